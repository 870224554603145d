/*
 * Gold-coin request: the fields of BaseInputMessageVo plus the user ID.
 */
package com.lanneto.ck.module.bean;

/**
 * 用户金币请求实体类
 */
public class UserGoldcoinInputVo extends BaseInputMessageVo {

	/** 用户ID */
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
