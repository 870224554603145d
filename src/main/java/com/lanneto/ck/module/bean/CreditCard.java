/*
 * Holds one saved bank card for a user: numeric id and lender_id, the card number, the holder
 * name, the target bank id and name, and payMoney. Each accessor stores or returns the value
 * unchanged. The Integer fields can be null, which callers that unbox them to int must handle.
 */
package com.lanneto.ck.module.bean;

public class CreditCard {
	private Integer id;
	private Integer lender_id; //用户id
	private String bankCardNo; //银行卡号
	private String customer_name; // 用户名
	private String target_bank_id;
	private String target_bank_name; //银行名称 CMB(招商银行)
	/**
	 * payMoney is text rather than a number, so it must be parsed before any arithmetic or
	 * comparison.
	 */
	private String payMoney;
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getLender_id() {
		return lender_id;
	}
	public void setLender_id(Integer lender_id) {
		this.lender_id = lender_id;
	}
	public String getBankCardNo() {
		return bankCardNo;
	}
	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	public String getCustomer_name() {
		return customer_name;
	}
	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}
	public String getTarget_bank_id() {
		return target_bank_id;
	}
	public void setTarget_bank_id(String target_bank_id) {
		this.target_bank_id = target_bank_id;
	}
	public String getTarget_bank_name() {
		return target_bank_name;
	}
	public void setTarget_bank_name(String target_bank_name) {
		this.target_bank_name = target_bank_name;
	}
	public String getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
	
	 
}
