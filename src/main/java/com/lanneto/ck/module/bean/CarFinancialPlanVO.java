/*
 * Serializable record of one finance plan for a car model. It holds the car and company ids, the
 * company name, term info, notice text, service charge and reduction. The down-payment information
 * is kept as one unparsed JSON string.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 金融方案
 */
public class CarFinancialPlanVO implements Serializable {

	/**
	 * Serialized instances stay readable only while this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/** 车型ID */
	private String car_id;

	/** 金融公司ID */
	private String financial_company;

	/** 金融公司名称 */
	private String company_name;

	/** 期限信息 */
	private String cycle_info;

	/** 首付信息(JSON) */
	private String first_payment_info;

	/** 须知 */
	private String notice_info;

	/** 手续费 */
	private String service_charge;

	/** 手续费减免 */
	private String service_charge_reduction;

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getFinancial_company() {
		return financial_company;
	}

	public void setFinancial_company(String financial_company) {
		this.financial_company = financial_company;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCycle_info() {
		return cycle_info;
	}

	public void setCycle_info(String cycle_info) {
		this.cycle_info = cycle_info;
	}

	/**
	 * The JSON is returned as raw text, and any parsing is left to the caller.
	 */
	public String getFirst_payment_info() {
		return first_payment_info;
	}

	public void setFirst_payment_info(String first_payment_info) {
		this.first_payment_info = first_payment_info;
	}

	public String getNotice_info() {
		return notice_info;
	}

	public void setNotice_info(String notice_info) {
		this.notice_info = notice_info;
	}

	public String getService_charge() {
		return service_charge;
	}

	public void setService_charge(String service_charge) {
		this.service_charge = service_charge;
	}

	public String getService_charge_reduction() {
		return service_charge_reduction;
	}

	public void setService_charge_reduction(String service_charge_reduction) {
		this.service_charge_reduction = service_charge_reduction;
	}

}
