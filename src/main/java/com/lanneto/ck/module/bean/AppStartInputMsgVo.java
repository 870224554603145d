/*
 * Request body for app start that adds a user id and a channel string to BaseInputMessageVo.
 */
package com.lanneto.ck.module.bean;

/**
 * 启动请求实体类
 */
public class AppStartInputMsgVo extends BaseInputMessageVo {

	/** 用户ID */
	private String userId;

	/** 渠道 */
	private String channel;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

}
