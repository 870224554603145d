/*
 * Request body for a car model's details, holding the model id and a user id. It does not extend
 * BaseInputMessageVo.
 */
package com.lanneto.ck.module.bean;

/**
 * 车型详情请求实体类
 */
public class CarDetailInputMsgVo {

	/** 车型ID */
	private String id;

	/** 用户ID */
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
