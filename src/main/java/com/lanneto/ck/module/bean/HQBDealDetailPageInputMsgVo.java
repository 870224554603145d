/*
 * Paged request for transfer records: the user ID, a record type and the page marker
 * balanceRecordId.
 */
package com.lanneto.ck.module.bean;

/**
 * 活期宝转入转出记录请求实体类
 */
public class HQBDealDetailPageInputMsgVo {

	/** 用户ID */
	private String userId;

	/** 类型 */
	private String type;

	/** 翻页标识 */
	private String balanceRecordId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getType() {
		return type;
	}

	/**
	 * Any String is accepted as the type; no allowed values are enforced here.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getBalanceRecordId() {
		return balanceRecordId;
	}

	public void setBalanceRecordId(String balanceRecordId) {
		this.balanceRecordId = balanceRecordId;
	}

}
