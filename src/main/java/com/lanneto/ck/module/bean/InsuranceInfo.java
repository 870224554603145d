/*
 * Links a car model ID to an insurance company ID and name. InsuranceInfoOutPut repeats these
 * three fields and adds plan details, while this class is not Serializable.
 */
package com.lanneto.ck.module.bean;

/**
 * 车险方案所属车型与保险公司
 */
public class InsuranceInfo {

	/** 车型ID */
	private String carId;

	/** 保险公司ID */
	private String insurance_company_id;

	/** 保险公司名称 */
	private String insurance_company_name;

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

}
