/*
 * A car owner's identity and contact details: name, ID card number, mobile and email. Each is a
 * plain string with no checks here.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 车主信息
 */
public class OwnerInfoVo implements Serializable {

	/**
	 * Fixed serial version; change it only if copies serialized earlier should be rejected.
	 */
	private static final long serialVersionUID = 1L;

	/** 姓名 */
	private String name;

	/** 身份证号 */
	private String card_id;

	/** 手机号 */
	private String mobile;

	/** 邮箱 */
	private String email;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
