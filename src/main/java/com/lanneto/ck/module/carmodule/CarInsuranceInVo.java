/*
 * Input for a car-insurance package query: the car's ID and the insurance company's ID, both
 * strings named in snake_case.
 */
package com.lanneto.ck.module.carmodule;

/**
 * 车险套餐查询入参
 */
public class CarInsuranceInVo {

	private String car_id;

	private String insurance_company_id;

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getInsurance_company_id() {
		return insurance_company_id;
	}

	public void setInsurance_company_id(String insurance_company_id) {
		this.insurance_company_id = insurance_company_id;
	}

}
