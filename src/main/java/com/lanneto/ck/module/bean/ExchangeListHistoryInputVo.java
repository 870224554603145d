/*
 * Request for pages of redemption history, holding the user ID and a String id that serves as the
 * page marker.
 */
package com.lanneto.ck.module.bean;

/**
 * 兑换记录请求实体类
 */
public class ExchangeListHistoryInputVo {

	/** 用户ID */
	private String userId;

	/** 翻页标识 */
	private String id;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
