/*
 * Login input that adds nk_mobile and password strings to BaseInputMessageVo, with plain accessors
 * and no checks on either value.
 */
package com.lanneto.ck.module.bean;

public class UserLoginInputMsgVo extends BaseInputMessageVo{
	private String nk_mobile;
	private String password;
	public String getNk_mobile() {
		return nk_mobile;
	}
	public void setNk_mobile(String nk_mobile) {
		this.nk_mobile = nk_mobile;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	
}
