/*
 * Carries the input for confirming a JYT payment: an order number, the bank-reserved mobile, an
 * SMS verification code and an atCstatus string, added to whatever BaseInputMessageVo supplies.
 * Every field starts null and is stored as given.
 */
package com.lanneto.ck.module.bean;

public class JYTPayConfirmInputMsgVo extends BaseInputMessageVo {
	private String orderNo;
	private String bankReservedMobile;
	private String verifyCode;
	private String atCstatus;
	public String getBankReservedMobile() {
		return bankReservedMobile;
	}
	public void setBankReservedMobile(String bankReservedMobile) {
		this.bankReservedMobile = bankReservedMobile;
	}
	public String getVerifyCode() {
		return verifyCode;
	}
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
	public String getAtCstatus() {
		return atCstatus;
	}
	public void setAtCstatus(String atCstatus) {
		this.atCstatus = atCstatus;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
