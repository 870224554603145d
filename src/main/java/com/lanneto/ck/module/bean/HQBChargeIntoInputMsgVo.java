/*
 * Carries a gateway top-up request into the 活期宝: the user, a payment platform code, the amount and
 * the pay password. All are held as Strings.
 */
package com.lanneto.ck.module.bean;

/**
 * 活期宝网关充值 输入对象
 * 
 *
 */
public class HQBChargeIntoInputMsgVo extends BaseInputMessageVo {

	private String userId;
	private String pay_type;
	/**
	 * The amount arrives as text, so parsing and range checks happen wherever this object is
	 * consumed.
	 */
	private String strIntoAmount;
	private String strIntoPayPwd;

	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getStrIntoPayPwd() {
		return strIntoPayPwd;
	}
	public void setStrIntoPayPwd(String strIntoPayPwd) {
		this.strIntoPayPwd = strIntoPayPwd;
	}
	public String getStrIntoAmount() {
		return strIntoAmount;
	}
	public void setStrIntoAmount(String strIntoAmount) {
		this.strIntoAmount = strIntoAmount;
	}
	/**
	 * 支付方式
	 * 
	 * @return
	 */
	public String getPay_type() {
		return pay_type;
	}
	/**
	 * 支付平台 1连连钱包 2易宝 3汇付
	 * 
	 * @param pay_type
	 */
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	
}
