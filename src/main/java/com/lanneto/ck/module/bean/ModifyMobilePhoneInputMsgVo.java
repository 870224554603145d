/*
 * Input for changing a user's mobile number: the user id plus the old and new numbers, each paired
 * with its own SMS code. It extends nothing, so it lacks the shared fields of BaseInputMessageVo.
 */
package com.lanneto.ck.module.bean;

public class ModifyMobilePhoneInputMsgVo {

	//用户ID
	private String userId;
	//原手机号码
	private String oldMobileNum;
	//原手机号码短信验证码
	private String  oldMobileSmsCode;
	//新手机号码
	private String newMobileNum;
	//新手机短信验证码
	private String  newMobileSmsCode;
	
	/**
	 * No accessor here compares the old and new numbers or checks either code; all five values are
	 * stored exactly as given.
	 */
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	/**
	 * 原手机号
	 * @return
	 */
	public String getOldMobileNum() {
		return oldMobileNum;
	}
	public void setOldMobileNum(String oldMobileNum) {
		this.oldMobileNum = oldMobileNum;
	}
	/**
	 * 原手机号验证码
	 * @return
	 */
	public String getOldMobileSmsCode() {
		return oldMobileSmsCode;
	}
	public void setOldMobileSmsCode(String oldMobileSmsCode) {
		this.oldMobileSmsCode = oldMobileSmsCode;
	}
	/**
	 * 新手机号
	 * @return
	 */
	public String getNewMobileNum() {
		return newMobileNum;
	}
	public void setNewMobileNum(String newMobileNum) {
		this.newMobileNum = newMobileNum;
	}
	/**
	 * 新手机号验证码
	 * @return
	 */
	public String getNewMobileSmsCode() {
		return newMobileSmsCode;
	}
	public void setNewMobileSmsCode(String newMobileSmsCode) {
		this.newMobileSmsCode = newMobileSmsCode;
	}

	
}
