/*
 * One selectable car-insurance coverage: key and name, the chosen sum insured, its rider keys, the
 * list of sums to choose from and a deductible-waiver block. value is not tied to data here, so
 * whoever changes the choice must keep it one of data's entries. isChecked is public with no
 * accessor, so callers read and set it directly.
 */
package com.lanneto.ck.module.carinsurance;

import java.util.List;

/**
 * 车险险种可选项
 */
public class CarInsuraceChooseBean {

	/** 险种key，如 risk_100000 */
	private String key;

	/** 险种名称 */
	private String name;

	/** 选中的保额值 */
	private String value;

	/** 附加险key，逗号分隔 */
	private String fjRisks;

	/** 保额可选项 */
	private List<CarInsuranceTouBao> data;

	/** 不计免赔 */
	private CarInsuraceBjmpRisk bjmpRisk;

	/** 是否勾选 "1"/"0"，界面状态 */
	public String isChecked;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getFjRisks() {
		return fjRisks;
	}

	public void setFjRisks(String fjRisks) {
		this.fjRisks = fjRisks;
	}

	public List<CarInsuranceTouBao> getData() {
		return data;
	}

	public void setData(List<CarInsuranceTouBao> data) {
		this.data = data;
	}

	public CarInsuraceBjmpRisk getBjmpRisk() {
		return bjmpRisk;
	}

	public void setBjmpRisk(CarInsuraceBjmpRisk bjmpRisk) {
		this.bjmpRisk = bjmpRisk;
	}

}
