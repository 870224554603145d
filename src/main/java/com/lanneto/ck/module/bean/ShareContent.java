/*
 * Content for a share action: title, link, an icon resource ID, a callback URL and the sharing
 * user's ID.
 */
package com.lanneto.ck.module.bean;

/**
 * 微信分享内容
 */
public class ShareContent {

	/** 标题 */
	private String title;

	/** 链接 */
	private String link;

	/** 图标资源ID */
	private Integer logoId;

	/** 分享回调地址 */
	private String callBackUrl;

	/** 用户ID */
	private String userId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * Boxed Integer, so it stays null when no icon was set, and unboxing that null throws.
	 */
	public Integer getLogoId() {
		return logoId;
	}

	public void setLogoId(Integer logoId) {
		this.logoId = logoId;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
