/*
 * Request body for buying a product, extending BaseInputMessageVo. How pay_pwd is read depends on
 * pay_type: with "0" it holds a payment password, and with "1" an SMS code. dp_id is an optional
 * coupon id sent alongside the amount and the source.
 */
package com.lanneto.ck.module.bean;

/**
 * 购买理财产品请求实体类
 */
public class BuyInputVo extends BaseInputMessageVo {

	/** 用户ID */
	private String userId;

	/** 产品ID */
	private String ap_id;

	/** 红包ID */
	private String dp_id;

	/** 购买金额 */
	private String amount;

	/** 支付方式 0:支付密码 1:短信验证码 */
	private String pay_type;

	/** 支付密码或验证码 */
	private String pay_pwd;

	/** 来源 */
	private String source;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAp_id() {
		return ap_id;
	}

	public void setAp_id(String ap_id) {
		this.ap_id = ap_id;
	}

	public String getDp_id() {
		return dp_id;
	}

	public void setDp_id(String dp_id) {
		this.dp_id = dp_id;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * Returns the raw code string. Compare it with "0" or "1" rather than parsing it.
	 */
	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public String getPay_pwd() {
		return pay_pwd;
	}

	public void setPay_pwd(String pay_pwd) {
		this.pay_pwd = pay_pwd;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
