/*
 * Request for withdrawal information, carrying only the user ID.
 */
package com.lanneto.ck.module.bean;

/**
 * 提现信息请求实体类
 */
public class WithdrawalInputVo {

	/** 用户ID */
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
