/*
 * Request body for life-service calls that carries nothing but a user ID.
 */
package com.lanneto.ck.module.bean;

/**
 * 生活服务请求实体类（仅用户ID）
 */
public class LifeOnlyUIDInputMsgVo {

	/** 用户ID */
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
