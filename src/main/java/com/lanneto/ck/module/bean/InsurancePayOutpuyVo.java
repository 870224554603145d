/*
 * Adds a payment URL and a session id string to what MessageResultVo carries, each with a plain
 * getter and setter.
 */
package com.lanneto.ck.module.bean;

public class InsurancePayOutpuyVo extends MessageResultVo{

	private String paymentURL;
	private String strSessionId;

	public String getPaymentURL() {
		return paymentURL;
	}

	public void setPaymentURL(String paymentURL) {
		this.paymentURL = paymentURL;
	}

	public String getStrSessionId() {
		return strSessionId;
	}

	public void setStrSessionId(String strSessionId) {
		this.strSessionId = strSessionId;
	}
}
