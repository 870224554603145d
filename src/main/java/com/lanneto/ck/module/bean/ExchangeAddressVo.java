/*
 * Holds a delivery address for a redemption: the recipient's real name, mobile number and address
 * text, all unchecked Strings.
 */
package com.lanneto.ck.module.bean;

/**
 * 兑换收货地址
 */
public class ExchangeAddressVo {

	/** 收货人 */
	private String strRealName;

	/** 手机号 */
	private String strMobile;

	/** 地址 */
	private String strAddress;

	public String getStrRealName() {
		return strRealName;
	}

	public void setStrRealName(String strRealName) {
		this.strRealName = strRealName;
	}

	public String getStrMobile() {
		return strMobile;
	}

	public void setStrMobile(String strMobile) {
		this.strMobile = strMobile;
	}

	public String getStrAddress() {
		return strAddress;
	}

	/**
	 * The address is a single text field; no province or city parts are split out.
	 */
	public void setStrAddress(String strAddress) {
		this.strAddress = strAddress;
	}

}
