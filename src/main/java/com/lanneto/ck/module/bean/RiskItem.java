/*
 * Risk-control parameters for a payment channel: goods category, the merchant's user number,
 * registration time, full name, ID number and real-name status. Every value is a string. The
 * snake_case field and accessor names are kept unchanged, so renaming one changes the property
 * name that any field- or getter-based serializer produces.
 */
package com.lanneto.ck.module.bean;

/**
 * 连连支付风控参数
 */
public class RiskItem {

	/** 商品类目 */
	private String frms_ware_category;

	/** 商户用户唯一编号 */
	private String user_info_mercht_userno;

	/** 注册时间 */
	private String user_info_dt_register;

	/** 姓名 */
	private String user_info_full_name;

	/** 身份证号 */
	private String user_info_id_no;

	/** 是否实名认证 */
	private String user_info_identify_state;

	public String getFrms_ware_category() {
		return frms_ware_category;
	}

	public void setFrms_ware_category(String frms_ware_category) {
		this.frms_ware_category = frms_ware_category;
	}

	public String getUser_info_mercht_userno() {
		return user_info_mercht_userno;
	}

	public void setUser_info_mercht_userno(String user_info_mercht_userno) {
		this.user_info_mercht_userno = user_info_mercht_userno;
	}

	/**
	 * The registration time is free text, so its format is whatever the caller sets; nothing here
	 * checks it.
	 */
	public String getUser_info_dt_register() {
		return user_info_dt_register;
	}

	public void setUser_info_dt_register(String user_info_dt_register) {
		this.user_info_dt_register = user_info_dt_register;
	}

	public String getUser_info_full_name() {
		return user_info_full_name;
	}

	public void setUser_info_full_name(String user_info_full_name) {
		this.user_info_full_name = user_info_full_name;
	}

	public String getUser_info_id_no() {
		return user_info_id_no;
	}

	public void setUser_info_id_no(String user_info_id_no) {
		this.user_info_id_no = user_info_id_no;
	}

	public String getUser_info_identify_state() {
		return user_info_identify_state;
	}

	public void setUser_info_identify_state(String user_info_identify_state) {
		this.user_info_identify_state = user_info_identify_state;
	}

}
