/*
 * Recharge request built on BaseInputMessageVo. It holds the user ID, amount and source, plus the
 * payer's real name, ID card, bank card and the mobile number registered with the bank. Nothing
 * here parses or checks any value.
 */
package com.lanneto.ck.module.bean;

/**
 * 充值请求实体类
 */
public class SaveRechargeInputVo extends BaseInputMessageVo {

	/** 用户ID */
	private String userId;

	/** 金额 */
	private String amount;

	/** 姓名 */
	private String realName;

	/** 身份证号 */
	private String cardId;

	/** 银行卡号 */
	private String bankCard;

	/** 银行预留手机号 */
	private String bankReservedMobile;

	/** 来源 */
	private String source;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * The amount stays text, so its format and precision are whatever the caller writes, and no
	 * floating-point rounding happens in this object.
	 */
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getBankReservedMobile() {
		return bankReservedMobile;
	}

	public void setBankReservedMobile(String bankReservedMobile) {
		this.bankReservedMobile = bankReservedMobile;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
