/*
 * Input for a car loan plan query: amount, monthly payment, rate, ratio, service charge and its
 * reduction, term, company name, retainage, and an is_fixed mode. Every value is a String kept
 * exactly as given, so parsing, ranges and units are left to the code that reads this bean.
 */
package com.lanneto.ck.module.bean;

/**
 * @ClassName: CarFinancialPlanInputVo
 * @Description: 车贷计划查询输入
 * 
 */
public class CarFinancialPlanInputVo {
	/** '1':平均;  0：等额本息;  -1：送期供 */
	private String is_fixed;

	/**
	 * Kept as text, so a value such as "100,000" reaches the reader unchanged and fails only when
	 * it is parsed as a number.
	 */
	private String money;

	private String month_pay;

	/**
	 * Independent of ratio below; setting one never changes the other.
	 */
	private String rate;

	private String ratio;

	private String service_charge;

	private String term;
	
	private String company_name;
	
	/**
	 * Stored apart from service_charge; nothing here subtracts the reduction from the charge.
	 */
	private String service_charge_reduction;
	
	/**
	 * Like every field here it may be null if the client omitted it; this class supplies no
	 * default.
	 */
	private String retainage;

	public String getIs_fixed() {
		return is_fixed;
	}

	/**
	 * Compared as text downstream, so "1", "0" and "-1" are distinct strings, and a value with
	 * surrounding spaces would match none of them.
	 */
	public void setIs_fixed(String is_fixed) {
		this.is_fixed = is_fixed;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMonth_pay() {
		return month_pay;
	}

	public void setMonth_pay(String month_pay) {
		this.month_pay = month_pay;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public String getService_charge() {
		return service_charge;
	}

	public void setService_charge(String service_charge) {
		this.service_charge = service_charge;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getService_charge_reduction() {
		return service_charge_reduction;
	}

	public void setService_charge_reduction(String service_charge_reduction) {
		this.service_charge_reduction = service_charge_reduction;
	}

	public String getRetainage() {
		return retainage;
	}

	public void setRetainage(String retainage) {
		this.retainage = retainage;
	}
	
}
