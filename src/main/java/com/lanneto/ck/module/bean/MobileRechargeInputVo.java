/*
 * Phone top-up request holding the user ID and the ID of the red packet to apply, both as strings.
 */
package com.lanneto.ck.module.bean;

/**
 * 话费充值请求实体类
 */
public class MobileRechargeInputVo {

	/** 用户ID */
	private String userId;

	/** 红包ID */
	private String ap_id;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAp_id() {
		return ap_id;
	}

	public void setAp_id(String ap_id) {
		this.ap_id = ap_id;
	}

}
