/*
 * SMS verification-code request: the user ID, the mobile number to send to, and smsType, a
 * free-form string naming the kind of code. No set of allowed types is defined here.
 */
package com.lanneto.ck.module.bean;

/**
 * 短信验证码请求实体类
 */
public class SmsInputMsgVo {

	/** 用户ID */
	private String userId;

	/** 手机号 */
	private String mobilePhone;

	/** 短信类型 */
	private String smsType;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getSmsType() {
		return smsType;
	}

	public void setSmsType(String smsType) {
		this.smsType = smsType;
	}

}
