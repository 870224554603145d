/*
 * Registration request built on BaseInputMessageVo: mobile number, login password, the SMS code
 * sent for registration, a registration type and an invite code. All are strings with no checks
 * here.
 */
package com.lanneto.ck.module.bean;

/**
 * 注册请求实体类
 */
public class UserRegisterInputMsgVo extends BaseInputMessageVo {

	/** 手机号 */
	private String mobilePhone;

	/** 登录密码(md5) */
	private String password;

	/** 短信验证码 */
	private String registCode;

	/** 注册类型 */
	private String registType;

	/** 邀请码 */
	private String inviteCode;

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * The value is stored as given, with no hashing here, so the caller must convert the password
	 * to the form the field comment names before calling this setter.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getRegistCode() {
		return registCode;
	}

	public void setRegistCode(String registCode) {
		this.registCode = registCode;
	}

	public String getRegistType() {
		return registType;
	}

	public void setRegistType(String registType) {
		this.registType = registType;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

}
