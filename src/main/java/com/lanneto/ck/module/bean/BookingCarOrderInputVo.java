/*
 * Request body for a car booking order. Unlike most request types here, it does not extend
 * BaseInputMessageVo, so it carries only these five string fields.
 */
package com.lanneto.ck.module.bean;

/**
 * 预约购车请求实体类
 */
public class BookingCarOrderInputVo {

	/** 用户ID */
	private String userId;

	/** 姓名 */
	private String realName;

	/** 手机号 */
	private String phone;

	/** 邀请码 */
	private String invite_code;

	/** 来源 */
	private String source;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
