/*
 * Wealth-product request: the fields of BaseInputMessageVo plus a user ID.
 */
package com.lanneto.ck.module.bean;

/**
 * 理财产品请求实体类
 */
public class ProductInputMsgVo extends BaseInputMessageVo {

	/** 用户ID */
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
