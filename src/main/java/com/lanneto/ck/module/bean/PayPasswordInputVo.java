/*
 * Request to set a payment password: the user ID and the password string exactly as the caller
 * assigns it, with no encoding done here.
 */
package com.lanneto.ck.module.bean;

/**
 * 设置支付密码请求实体类
 */
public class PayPasswordInputVo {

	/** 用户ID */
	private String userId;

	/** 支付密码 */
	private String payPassword;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPayPassword() {
		return payPassword;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

}
