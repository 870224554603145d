/*
 * Plain bean for one history row: payment time, collect status and payment amount, each a string.
 * It does not extend MessageResultVo, so it has no result fields of its own.
 */
package com.lanneto.ck.module.bean;

public class RepaymentPlanHistMResponseVo {
	
	private String payment_time;
	private String collect_status;
	private String payment_amount;
	public String getPayment_time() {
		return payment_time;
	}
	public void setPayment_time(String payment_time) {
		this.payment_time = payment_time;
	}
	public String getCollect_status() {
		return collect_status;
	}
	public void setCollect_status(String collect_status) {
		this.collect_status = collect_status;
	}
	public String getPayment_amount() {
		return payment_amount;
	}
	public void setPayment_amount(String payment_amount) {
		this.payment_amount = payment_amount;
	}
}
