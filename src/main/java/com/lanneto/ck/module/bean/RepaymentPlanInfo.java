/*
 * Serializable bean for one repayment plan record: ids, term number, due date, day count, amounts,
 * flags and creation time, all as strings. No field is parsed or checked, so each keeps whatever
 * text it was given. Any arithmetic, such as amount minus repayed_amount, needs both strings
 * parsed first.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

public class RepaymentPlanInfo implements Serializable {
	
	/**
	 * Pinned so that serialized instances stay readable after compatible changes such as added
	 * fields. Changing a field's type still breaks reading of older data.
	 */
	private static final long serialVersionUID = 1L;
	/** 主键ID */
	private String id;
	/** 订单编号 */
	private String order_no;
	/** 期数 */
	private String term;
	/** 还款日期 */
	private String repayment_date;
	/** 还款天数 */
	private String repayment_day;
	/** 还款金额 */
	private String amount;
	/** 已还款金额 */
	private String repayed_amount;
	/** 是否还款 */
	private String is_repayed;
	/** 是否适用 */
	private String is_usable;
	/** 生成时间 */
	private String create_time;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrder_no() {
		return order_no;
	}
	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
	public String getTerm() {
		return term;
	}
	public void setTerm(String term) {
		this.term = term;
	}
	public String getRepayment_date() {
		return repayment_date;
	}
	public void setRepayment_date(String repayment_date) {
		this.repayment_date = repayment_date;
	}
	public String getRepayment_day() {
		return repayment_day;
	}
	public void setRepayment_day(String repayment_day) {
		this.repayment_day = repayment_day;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getRepayed_amount() {
		return repayed_amount;
	}
	public void setRepayed_amount(String repayed_amount) {
		this.repayed_amount = repayed_amount;
	}
	public String getIs_repayed() {
		return is_repayed;
	}
	public void setIs_repayed(String is_repayed) {
		this.is_repayed = is_repayed;
	}
	public String getIs_usable() {
		return is_usable;
	}
	public void setIs_usable(String is_usable) {
		this.is_usable = is_usable;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
