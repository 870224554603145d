/*
 * Delivery details for a paper policy: recipient name and mobile, then province, city and
 * district, each as a code and a display name. It also holds the street address, the insured's
 * address and the delivery date. Each code and its name are separate fields and nothing keeps them
 * in step, so whoever sets one of a pair must set the other. Every value, the date included, is a
 * string.
 */
package com.lanneto.ck.module.bean;

/**
 * 保单配送信息
 */
public class SendInfo {

	/** 收件人 */
	private String name;

	/** 手机号 */
	private String mobile;

	/** 省份编码 */
	private String province_code;

	/** 省份名称 */
	private String province_name;

	/** 城市编码 */
	private String city_code;

	/** 城市名称 */
	private String city_name;

	/** 区县编码 */
	private String town_code;

	/** 区县名称 */
	private String town_name;

	/** 详细地址 */
	private String address;

	/** 被保险人地址 */
	private String recognizee_address;

	/** 配送日期 */
	private String send_date;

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

	public String getProvince_code() {
		return province_code;
	}

	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getTown_code() {
		return town_code;
	}

	public void setTown_code(String town_code) {
		this.town_code = town_code;
	}

	public String getTown_name() {
		return town_name;
	}

	public void setTown_name(String town_name) {
		this.town_name = town_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Kept apart from address, so the delivery address and the insured's address can differ.
	 */
	public String getRecognizee_address() {
		return recognizee_address;
	}

	public void setRecognizee_address(String recognizee_address) {
		this.recognizee_address = recognizee_address;
	}

	/**
	 * The date is plain text and its format is not checked here.
	 */
	public String getSend_date() {
		return send_date;
	}

	public void setSend_date(String send_date) {
		this.send_date = send_date;
	}

}
