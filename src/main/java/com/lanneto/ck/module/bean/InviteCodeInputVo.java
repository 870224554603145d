/*
 * Adds a user id string to what MessageResultVo carries, with a plain getter and setter.
 */
package com.lanneto.ck.module.bean;

public class InviteCodeInputVo extends  MessageResultVo{
	private String strUserId;

	public String getStrUserId() {
		return strUserId;
	}

	public void setStrUserId(String strUserId) {
		this.strUserId = strUserId;
	}
}
