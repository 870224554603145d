/*
 * Request for the credit card home page, carrying just the user ID as a String.
 */
package com.lanneto.ck.module.bean;

/**
 * 信用卡首页请求实体类
 */
public class CreditCardIndexInputVo {

	/** 用户ID */
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
