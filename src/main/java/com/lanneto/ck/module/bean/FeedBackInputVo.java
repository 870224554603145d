/*
 * Feedback request that extends BaseInputMessageVo with the feedback text, a phone number, a
 * WeChat or QQ contact and a source code.
 */
package com.lanneto.ck.module.bean;

/**
 * 意见反馈请求实体类
 */
public class FeedBackInputVo extends BaseInputMessageVo {

	/** 反馈内容 */
	private String content;

	/** 手机号 */
	private String mobile_phone;

	/** 微信或QQ */
	private String wx_or_qq_number;

	/** 来源 */
	private int source;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public String getWx_or_qq_number() {
		return wx_or_qq_number;
	}

	public void setWx_or_qq_number(String wx_or_qq_number) {
		this.wx_or_qq_number = wx_or_qq_number;
	}

	/**
	 * The source is a primitive int, so an unset value reads as 0 rather than null.
	 */
	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

}
