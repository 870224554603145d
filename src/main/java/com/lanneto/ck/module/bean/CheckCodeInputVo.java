/*
 * Request body for a car model check, carrying only the user ID and the car model ID as Strings
 * with plain accessors.
 */
package com.lanneto.ck.module.bean;

/**
 * 车型校验请求实体类
 */
public class CheckCodeInputVo {

	/** 用户ID */
	private String userId;

	/** 车型ID */
	private String car_id;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

}
