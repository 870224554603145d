/*
 * Carries a transfer out of the 活期宝: the user, the pay password, the amount and a payment type. It
 * mirrors HQBChargeIntoInputMsgVo, with out-named fields, and all values are Strings.
 */
package com.lanneto.ck.module.bean;

/**
 * 活期宝转出 输入对象
 * 
 *
 */
public class HQBRollOutInputMsgVo extends BaseInputMessageVo {

	private String userId;
	private String strOutPayPwd;
	private String strOutAmount;
	private String pay_type;

	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getStrOutPayPwd() {
		return strOutPayPwd;
	}
	public void setStrOutPayPwd(String strOutPayPwd) {
		this.strOutPayPwd = strOutPayPwd;
	}
	public String getStrOutAmount() {
		return strOutAmount;
	}
	public void setStrOutAmount(String strOutAmount) {
		this.strOutAmount = strOutAmount;
	}
	public String getPay_type() {
		return pay_type;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	
}
