/*
 * Request for demand-deposit account info, carrying only the user ID.
 */
package com.lanneto.ck.module.bean;

/**
 * 活期宝信息请求实体类
 */
public class HQBInfoInputMsgVo {

	/** 用户ID */
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
