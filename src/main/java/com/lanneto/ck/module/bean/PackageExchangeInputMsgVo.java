/*
 * Red-packet redemption request pairing the user ID with the entered redemption code, both
 * unchecked strings.
 */
package com.lanneto.ck.module.bean;

/**
 * 红包兑换请求实体类
 */
public class PackageExchangeInputMsgVo {

	/** 用户ID */
	private String userId;

	/** 兑换码 */
	private String code;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
