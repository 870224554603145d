/*
 * Holds a single payment year string, with no parsing or range check.
 */
package com.lanneto.ck.module.bean;

public class RepaymentYearDialogVo {
	
	private String payment_year;

	public String getPayment_year() {
		return payment_year;
	}

	public void setPayment_year(String payment_year) {
		this.payment_year = payment_year;
	}
	
}
