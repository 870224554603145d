/*
 * Input bean that adds the strings cardId, registcode and mobilePhone to PayPasswordInputVo.
 * Nothing here checks their format, so validation falls to whoever handles the request.
 */
package com.lanneto.ck.module.bean;

public class ResetPayPasswordInputVo extends PayPasswordInputVo {
	
	private String cardId;
	private String registcode;
	private String mobilePhone;
	
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getRegistcode() {
		return registcode;
	}
	public void setRegistcode(String registcode) {
		this.registcode = registcode;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

}
