/*
 * Shake-to-win request body that carries only the user ID string.
 */
package com.lanneto.ck.module.bean;

/**
 * 摇一摇请求实体类
 */
public class GoldInputMsgVo {

	/** 用户ID */
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
