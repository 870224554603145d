/*
 * Request for a card payment: user, card, target bank, amount, chosen red packets, pay password,
 * pay type and discount amounts, on top of fields inherited from BaseInputMessageVo. Every value
 * is text, and none is parsed, split or validated in this class.
 */
package com.lanneto.ck.module.bean;

public class CreditCardInputVo extends BaseInputMessageVo {
	private String userId;
	private String bankCardNo;
	private String targetBankId;
	private String targetBankName; // 银行名
	private String amount; // 订单总价
	/**
	 * Several red packet ids arrive joined by "/" in this one string; this class does not split or
	 * check them.
	 */
	private String redId; // 红包的id，多个使用/线连接
	/**
	 * The pay password sits in this object as a plain String and getPayPassword returns it
	 * unchanged.
	 */
	private String payPassword;
	private String pay_type;// 支付类型
	/**
	 * The sample shows slash-separated amounts ending in a slash, the same style as redId;
	 * "8/1000/".split("/") yields two parts, 8 and 1000, because String.split drops trailing empty
	 * strings.
	 */
	private String discountAmount; // "8/1000/"
	
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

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

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getRedId() {
		return redId;
	}

	public void setRedId(String redId) {
		this.redId = redId;
	}

	public String getPayPassword() {
		return payPassword;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

}
