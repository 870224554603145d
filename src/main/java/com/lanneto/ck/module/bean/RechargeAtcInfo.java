/*
 * Result bean carrying a verification status, bound bank card details, a pay password flag, a
 * recharge method and two recharge availability codes, all as strings with plain accessors. Status
 * fields hold code text, so callers compare strings such as "20" rather than numbers. Any value
 * that was never set stays null.
 */
package com.lanneto.ck.module.bean;

public class RechargeAtcInfo extends MessageResultVo{
	private static final long serialVersionUID = 1L;
	private String atcStatus; //是否实名  10：未实名 ，20：已实名
	/**
	 * cardId is kept apart from bankCard; nothing here links the two or checks their format.
	 */
	private String cardId;
	//实名相关字段
	private String bankCard;  //银行卡ID
	private String bankName;  //银行卡名称
	private String bankImgUrl; //图片url
	private String realname;   //用户名
	/**
	 * Kept as a string rather than a boolean, so the accepted values depend entirely on whoever
	 * fills it.
	 */
	private String isPayPwd;   //是否支付密码
	private String typeCompanyPay;  //充值方式  1：第三方  2：银行卡
	/** 充值可用状态 0：可用 1:不可用 */
    private String use_status;
    /** 银行卡 充值可用状态 0：可用 1:不可用 */
    private String bank_atc_status;
    /**
     * Same property name and type as in SaveRechargeResponseVo, so both responses expose this
     * value under one key.
     */
    private String bankReservedMobile;

	public String getAtcStatus() {
		return atcStatus;
	}
	public void setAtcStatus(String atcStatus) {
		this.atcStatus = atcStatus;
	}
	public String getBankCard() {
		return bankCard;
	}
	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankImgUrl() {
		return bankImgUrl;
	}
	public void setBankImgUrl(String bankImgUrl) {
		this.bankImgUrl = bankImgUrl;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getIsPayPwd() {
		return isPayPwd;
	}
	public void setIsPayPwd(String isPayPwd) {
		this.isPayPwd = isPayPwd;
	}
	public String getTypeCompanyPay() {
		return typeCompanyPay;
	}
	public void setTypeCompanyPay(String typeCompanyPay) {
		this.typeCompanyPay = typeCompanyPay;
	}
	public String getBankReservedMobile() {
		return bankReservedMobile;
	}
	public void setBankReservedMobile(String bankReservedMobile) {
		this.bankReservedMobile = bankReservedMobile;
	}
	/**
	 * use_status and bank_atc_status are independent codes that no setter keeps in step, so a
	 * caller deciding whether to recharge has to read both.
	 */
	public String getUse_status() {
		return use_status;
	}
	public void setUse_status(String use_status) {
		this.use_status = use_status;
	}

	public String getBank_atc_status() {
		return bank_atc_status;
	}

	public void setBank_atc_status(String bank_atc_status) {
		this.bank_atc_status = bank_atc_status;
	}
}
