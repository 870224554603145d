/*
 * Holds the inputs of a password reset as strings: a phone number, a code, the new password and an
 * SMS type, on top of what BaseInputMessageVo carries; nothing here checks or transforms them.
 */
package com.lanneto.ck.module.bean;

public class UserResetPasswordInputMsgVo extends BaseInputMessageVo{
	private String mobilePhone;
	private String registcode;
	private String password;
	private String smsType;
	
	
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public String getRegistcode() {
		return registcode;
	}
	public void setRegistcode(String registcode) {
		this.registcode = registcode;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getSmsType() {
		return smsType;
	}
	public void setSmsType(String smsType) {
		this.smsType = smsType;
	}
	
}
