package com.lanneto.ck.module.bean;

/**
 * Record of one credit-card repayment: card number, time, amount, status, account name and target
 * bank name, all held as strings. It extends nothing, so it carries no result code.
 */
public class PayCardInfo {
	/**
	 *信用卡号
	 */
	private String strCreditCardNo;
	/**
	 * 还款时间
	 */
	private String strCreateTime;
	/**
	 *还款金额
	 */
	private String strFacePrice;
	/**
	 *还款状态
	 */
	private String strStatus;

	/**
	 *户名
	 */
	private String strCustomerName;
	

	/**
	 * The time is a string, so any ordering or date math needs the caller to parse it.
	 */
	public String getStrCreateTime() {
		return strCreateTime;
	}
	public void setStrCreateTime(String strCreateTime) {
		this.strCreateTime = strCreateTime;
	}
	public String getStrCreditCardNo() {
		return strCreditCardNo;
	}
	public void setStrCreditCardNo(String strCreditCardNo) {
		this.strCreditCardNo = strCreditCardNo;
	}
	public String getStrCustomerName() {
		return strCustomerName;
	}
	public void setStrCustomerName(String strCustomerName) {
		this.strCustomerName = strCustomerName;
	}
	public String getStrFacePrice() {
		return strFacePrice;
	}
	public void setStrFacePrice(String strFacePrice) {
		this.strFacePrice = strFacePrice;
	}
	public String getStrStatus() {
		return strStatus;
	}
	public void setStrStatus(String strStatus) {
		this.strStatus = strStatus;
	}
	/**
	 * Declared after the accessors but still an ordinary instance field; where it is declared does
	 * not change its behaviour.
	 */
	private String strTargetBankName;
	public String getStrTargetBankName() {
		return strTargetBankName;
	}
	public void setStrTargetBankName(String strTargetBankName) {
		this.strTargetBankName = strTargetBankName;
	}
}
