/*
 * Request for a JYT SMS step: an order number and a bank-reserved mobile on BaseInputMessageVo,
 * the same pair the confirm request also carries.
 */
package com.lanneto.ck.module.bean;

public class JYTSmsInputVo extends BaseInputMessageVo {
	private String orderNo;
	private String bankReservedMobile;
	public String getBankReservedMobile() {
		return bankReservedMobile;
	}
	public void setBankReservedMobile(String bankReservedMobile) {
		this.bankReservedMobile = bankReservedMobile;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
