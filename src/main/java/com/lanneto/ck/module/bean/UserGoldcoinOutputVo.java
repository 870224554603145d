/*
 * Result bean adding a points value to MessageResultVo; the value is a string, so callers parse it
 * before doing any arithmetic.
 */
package com.lanneto.ck.module.bean;

/**
 * 用户积分响应消息
 */
public class UserGoldcoinOutputVo extends MessageResultVo {
	private String userGold; // 用户积分值
	
	public String getUserGold() {
		return userGold;
	}

	public void setUserGold(String userGold) {
		this.userGold = userGold;
	}
}
