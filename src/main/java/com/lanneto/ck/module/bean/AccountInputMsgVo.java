/*
 * Request body that adds only a user id to the fields of BaseInputMessageVo.
 */
package com.lanneto.ck.module.bean;

/**
 * 资金账户请求实体类（用户ID）
 */
public class AccountInputMsgVo extends BaseInputMessageVo {

	/** 用户ID */
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
