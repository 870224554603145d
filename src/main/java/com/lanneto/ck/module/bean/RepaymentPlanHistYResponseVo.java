/*
 * Yearly repayment record holding only the repayment time as a string, with no result fields.
 */
package com.lanneto.ck.module.bean;

/**
 * 年度回款情况
 */
public class RepaymentPlanHistYResponseVo {

	/** 回款时间 */
	private String payment_time;

	public String getPayment_time() {
		return payment_time;
	}

	public void setPayment_time(String payment_time) {
		this.payment_time = payment_time;
	}

}
