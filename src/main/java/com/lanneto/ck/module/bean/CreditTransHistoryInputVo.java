/*
 * Repayment history request holding a user ID and a paging marker.
 */
package com.lanneto.ck.module.bean;

/**
 * 信用卡还款记录请求实体类
 */
public class CreditTransHistoryInputVo {

	/** 用户ID */
	private String userId;

	/** 翻页标识 */
	private String creditTransHistoryId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCreditTransHistoryId() {
		return creditTransHistoryId;
	}

	/**
	 * Sets the page marker as plain text; nothing here checks it, and null stays null.
	 */
	public void setCreditTransHistoryId(String creditTransHistoryId) {
		this.creditTransHistoryId = creditTransHistoryId;
	}

}
