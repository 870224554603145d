/*
 * Response describing one card for display: card number, target bank id and name, customer name
 * and phone, plus inherited result fields. These names are camelCase while CreditCard uses
 * customer_name and target_bank_id, so copying between the two by property name matches only
 * bankCardNo.
 */
package com.lanneto.ck.module.bean;

public class CreditCardIndexResponseVo extends MessageResultVo {
	private String bankCardNo; //银行卡 号
	private String targetBankId;
	private String targetBankName; //银行名称 CMB(招商银行)
	private String customerName; // 用户名
	private String customerTel;
	public String getBankCardNo() {
		return bankCardNo;
	}
	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	public String getTargetBankId() {
		return targetBankId;
	}
	public void setTargetBankId(String targetBankId) {
		this.targetBankId = targetBankId;
	}
	public String getTargetBankName() {
		return targetBankName;
	}
	public void setTargetBankName(String targetBankName) {
		this.targetBankName = targetBankName;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getCustomerTel() {
		return customerTel;
	}
	public void setCustomerTel(String customerTel) {
		this.customerTel = customerTel;
	}
	
	
}
