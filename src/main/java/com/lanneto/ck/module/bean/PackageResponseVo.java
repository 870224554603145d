package com.lanneto.ck.module.bean;

/**
 * One voucher entry: id, amount, start and end times, use time, voucher amount, source, status,
 * type code and name, an amount-operate string, activity name, item type and two role fields. It
 * extends MessageListResultVo, so each entry also carries the result fields and has_next. Every
 * field except item_type is a String.
 */
public class PackageResponseVo extends MessageListResultVo{
	private static final long serialVersionUID = 1L;

	private String ap_id;   //卡券id
	
	/**
	 * Money values stay strings here and in voucher_money, so any arithmetic needs parsing first,
	 * and a null or non-numeric value fails at that step.
	 */
	private String ap_money; //卡券金额
	
	private String ap_start_time; //卡券开始时间
	
	private String ap_end_time; //卡卷结束时间
	
	private String used_time;  //使用时间
	
	private String voucher_money; //代金券 金额
	
	private String ap_source;
	
	/**
	 * Holds the raw status string; PackageInputMsgVo defines the STATU_ codes 1 to 4 for the
	 * matching request field.
	 */
	private String ap_status;
	
	private String ap_type;    //卡券类型  
	
	private String ap_type_name;  //卡券类型
	
	private String ap_money_operate;
	
	private String acitivity_name;//活动名
	
	/**
	 * A primitive int, so it reads 0 when never set, unlike the String fields, which read null.
	 */
	private int item_type;
	
	private String role;    //活动的属性
	
	private String role_plain;
	

	public String getAp_type_name() {
		return ap_type_name;
	}

	public void setAp_type_name(String ap_type_name) {
		this.ap_type_name = ap_type_name;
	}

	public String getAp_id() {
		return ap_id;
	}

	public void setAp_id(String ap_id) {
		this.ap_id = ap_id;
	}

	public String getAp_money() {
		return ap_money;
	}

	public void setAp_money(String ap_money) {
		this.ap_money = ap_money;
	}

	public String getAp_start_time() {
		return ap_start_time;
	}

	public void setAp_start_time(String ap_start_time) {
		this.ap_start_time = ap_start_time;
	}

	public String getAp_end_time() {
		return ap_end_time;
	}

	public void setAp_end_time(String ap_end_time) {
		this.ap_end_time = ap_end_time;
	}

	public String getUsed_time() {
		return used_time;
	}

	public void setUsed_time(String used_time) {
		this.used_time = used_time;
	}

	public String getVoucher_money() {
		return voucher_money;
	}

	public void setVoucher_money(String voucher_money) {
		this.voucher_money = voucher_money;
	}

	public String getAp_source() {
		return ap_source;
	}

	public void setAp_source(String ap_source) {
		this.ap_source = ap_source;
	}

	public String getAp_status() {
		return ap_status;
	}

	public void setAp_status(String ap_status) {
		this.ap_status = ap_status;
	}

	public String getAp_type() {
		return ap_type;
	}

	public void setAp_type(String ap_type) {
		this.ap_type = ap_type;
	}

	public String getAp_money_operate() {
		return ap_money_operate;
	}

	public void setAp_money_operate(String ap_money_operate) {
		this.ap_money_operate = ap_money_operate;
	}

	public int getItem_type() {
		return item_type;
	}

	public void setItem_type(int item_type) {
		this.item_type = item_type;
	}

	public String getAcitivity_name() {
		return acitivity_name;
	}

	public void setAcitivity_name(String acitivity_name) {
		this.acitivity_name = acitivity_name;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getRole_plain() {
		return role_plain;
	}

	public void setRole_plain(String role_plain) {
		this.role_plain = role_plain;
	}

	
}
