/*
 * Holds one insurance order's details as plain String fields, each with a getter and a setter. No
 * method validates, converts or derives a value, so every field stays null until its setter is
 * called, and it then returns exactly what was last set. The class implements Serializable without
 * declaring serialVersionUID. The runtime therefore derives the version id from the class
 * structure, and adding, removing or retyping a field changes it.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

public class InsuranceOrderDetailVo implements Serializable {

	private String order_no;
	/**
	 * The flag is a String, not a boolean, so callers must compare its text. A value such as "1"
	 * is never converted, and a null or empty value matches neither case.
	 */
	private String is_id_verifi;//	1需要上传身份照0不需要
	private String total_premium;//	总保费
	private String organization_name;//	代理点名称
	private String plate_number;	//车牌号
	private String force_begin_date;// 	交强险生效时间
	private String biz_begin_date;//	商业险生效时间
	private String name;//	联系人
	private String mobile;//联系人手机号码
	private String address;
	private String send_date;//配送时间
	private String recognizee_address;//详细地址
	private String owner_mobile;//车主手机号

	/**
	 * Accessor names copy the field names, underscores included, so getIs_id_verifi stays paired
	 * with is_id_verifi. Renaming one without the other breaks that pairing.
	 */
	public String getIs_id_verifi() {
		return is_id_verifi;
	}

	public void setIs_id_verifi(String is_id_verifi) {
		this.is_id_verifi = is_id_verifi;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getTotal_premium() {
		return total_premium;
	}

	public void setTotal_premium(String total_premium) {
		this.total_premium = total_premium;
	}

	public String getOrganization_name() {
		return organization_name;
	}

	public void setOrganization_name(String organization_name) {
		this.organization_name = organization_name;
	}

	public String getPlate_number() {
		return plate_number;
	}

	public void setPlate_number(String plate_number) {
		this.plate_number = plate_number;
	}

	public String getForce_begin_date() {
		return force_begin_date;
	}

	public void setForce_begin_date(String force_begin_date) {
		this.force_begin_date = force_begin_date;
	}

	public String getBiz_begin_date() {
		return biz_begin_date;
	}

	public void setBiz_begin_date(String biz_begin_date) {
		this.biz_begin_date = biz_begin_date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSend_date() {
		return send_date;
	}

	public void setSend_date(String send_date) {
		this.send_date = send_date;
	}

	public String getRecognizee_address() {
		return recognizee_address;
	}

	public void setRecognizee_address(String recognizee_address) {
		this.recognizee_address = recognizee_address;
	}

	public String getOwner_mobile() {
		return owner_mobile;
	}

	public void setOwner_mobile(String owner_mobile) {
		this.owner_mobile = owner_mobile;
	}
}
