package com.lanneto.ck.module.bean;

public class FindFinancialPlanVo extends BaseInputMessageVo {
	
	/**
	 * Integer IDs, unlike the String car_id in CarOrderVO. Unset values are null, and unboxing
	 * them throws NullPointerException.
	 */
	private Integer car_id; // 车辆ID
	private Integer company_id;
	/**
	 * @return the car_id
	 */
	public Integer getCar_id() {
		return car_id;
	}
	/**
	 * @param car_id the car_id to set
	 */
	public void setCar_id(Integer car_id) {
		this.car_id = car_id;
	}
	/**
	 * @return the company_id
	 */
	public Integer getCompany_id() {
		return company_id;
	}
	/**
	 * @param company_id the company_id to set
	 */
	public void setCompany_id(Integer company_id) {
		this.company_id = company_id;
	}
	
}
