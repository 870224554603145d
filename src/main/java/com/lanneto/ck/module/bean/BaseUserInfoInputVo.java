/*
 * Request body that adds a user id and real-name verification fields (name, ID number, card
 * number, reserved phone) to BaseInputMessageVo. Every value is a plain string that the caller
 * sets before sending.
 */
package com.lanneto.ck.module.bean;

/**
 * 用户实名信息请求实体类
 */
public class BaseUserInfoInputVo extends BaseInputMessageVo {

	/** 用户ID */
	private String userId;

	/** 姓名 */
	private String acct_name;

	/** 身份证号 */
	private String id_no;

	/** 银行卡号 */
	private String card_no;

	/** 银行预留手机号 */
	private String mobile;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAcct_name() {
		return acct_name;
	}

	public void setAcct_name(String acct_name) {
		this.acct_name = acct_name;
	}

	public String getId_no() {
		return id_no;
	}

	public void setId_no(String id_no) {
		this.id_no = id_no;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
