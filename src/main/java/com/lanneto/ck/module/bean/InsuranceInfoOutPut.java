/*
 * Holds a chosen car insurance plan: the car model, the insurance company, the plan type and name,
 * the premium, the vehicle and vessel tax, a premium reduction and the list of coverage items. It
 * supports Java serialization, but writing an instance succeeds only if the list object and each
 * InsuranceTypeOutput in it can be serialized too. All money values are Strings, and nothing here
 * adds premium and tax or applies the reduction.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已选车险方案
 */
public class InsuranceInfoOutPut implements Serializable {

	/**
	 * Serialization version ID; a changed value stops plans serialized under the old one from
	 * loading.
	 */
	private static final long serialVersionUID = 1L;

	/** 车型ID */
	private String carId;

	/** 保险公司ID */
	private String insurance_company_id;

	/** 保险公司名称 */
	private String insurance_company_name;

	/** 方案类型 */
	private String type;

	/** 方案名称 */
	private String type_name;

	/** 保费 */
	private String premiumPrice;

	/** 车船税 */
	private String taxation;

	/** 保费减免 */
	private String insuranceReduction;

	/** 险种 */
	private List<InsuranceTypeOutput> itemList;

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getInsurance_company_id() {
		return insurance_company_id;
	}

	public void setInsurance_company_id(String insurance_company_id) {
		this.insurance_company_id = insurance_company_id;
	}

	public String getInsurance_company_name() {
		return insurance_company_name;
	}

	public void setInsurance_company_name(String insurance_company_name) {
		this.insurance_company_name = insurance_company_name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getPremiumPrice() {
		return premiumPrice;
	}

	public void setPremiumPrice(String premiumPrice) {
		this.premiumPrice = premiumPrice;
	}

	public String getTaxation() {
		return taxation;
	}

	public void setTaxation(String taxation) {
		this.taxation = taxation;
	}

	public String getInsuranceReduction() {
		return insuranceReduction;
	}

	public void setInsuranceReduction(String insuranceReduction) {
		this.insuranceReduction = insuranceReduction;
	}

	public List<InsuranceTypeOutput> getItemList() {
		return itemList;
	}

	/**
	 * Stores the caller's list object itself, so later changes to that list show up here.
	 */
	public void setItemList(List<InsuranceTypeOutput> itemList) {
		this.itemList = itemList;
	}

}
