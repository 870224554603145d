/*
 * User details returned for a recharge: real name, ID card number and bank card number, as plain
 * strings. It does not extend MessageResultVo, so it carries no result flag of its own.
 */
package com.lanneto.ck.module.bean;

/**
 * 充值用户信息
 */
public class ReChargeReponseVo {

	/** 姓名 */
	private String realName;

	/** 身份证号 */
	private String cardId;

	/** 银行卡号 */
	private String bankCard;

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

}
