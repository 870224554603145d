/*
 * Carries an insurance plan submission: company name, plan type and name, total fee, tax and the
 * list of coverage items. Its field names differ from InsuranceInfoOutPut: this class uses
 * companyName and totalFee where that class has insurance_company_name and premiumPrice. Copying
 * one into the other therefore needs each pair of fields named explicitly.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * 车险方案提交实体类
 */
public class InsuranceInputVO {

	/** 保险公司名称 */
	private String companyName;

	/** 方案类型 */
	private String type;

	/** 方案名称 */
	private String typeName;

	/** 保费 */
	private String totalFee;

	/** 车船税 */
	private String taxation;

	/** 险种 */
	private List<InsuranceTypeInput> itemList;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * The total fee is text; no sum is computed here.
	 */
	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getTaxation() {
		return taxation;
	}

	public void setTaxation(String taxation) {
		this.taxation = taxation;
	}

	public List<InsuranceTypeInput> getItemList() {
		return itemList;
	}

	public void setItemList(List<InsuranceTypeInput> itemList) {
		this.itemList = itemList;
	}

}
