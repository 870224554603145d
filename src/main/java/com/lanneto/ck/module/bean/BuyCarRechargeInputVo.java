/*
 * Request body for paying for a car order. It adds to BaseInputMessageVo the user and order ids,
 * the order type, the amount, the payer's name, ID and card numbers, and a source. The ids use
 * snake_case field names (user_id, order_id), unlike the userId used in other request types. The
 * amount is a string, so it is never parsed or validated here.
 */
package com.lanneto.ck.module.bean;

/**
 * 购车支付请求实体类
 */
public class BuyCarRechargeInputVo extends BaseInputMessageVo {

	/** 用户ID */
	private String user_id;

	/** 订单ID */
	private String order_id;

	/** 订单类型 */
	private String order_type;

	/** 金额 */
	private String amount;

	/** 姓名 */
	private String acct_name;

	/** 身份证号 */
	private String id_no;

	/** 银行卡号 */
	private String card_no;

	/** 来源 */
	private String source;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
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

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
