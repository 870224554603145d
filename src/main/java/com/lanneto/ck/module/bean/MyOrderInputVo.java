/*
 * My-orders request holding the user ID and lastOrderId, the paging marker that picks which page
 * of orders is wanted.
 */
package com.lanneto.ck.module.bean;

/**
 * 我的订单请求实体类
 */
public class MyOrderInputVo {

	/** 用户ID */
	private String userId;

	/** 翻页标识 */
	private String lastOrderId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLastOrderId() {
		return lastOrderId;
	}

	public void setLastOrderId(String lastOrderId) {
		this.lastOrderId = lastOrderId;
	}

}
