/*
 * Device and version details a client sends with a request: distribution channel, IMEI, system
 * type, two phone-type fields, app version, business version and mall version. Every field is a
 * String with a plain getter and setter. Nothing here checks format or presence, so a field the
 * client omitted reads back as null.
 */
package com.lanneto.ck.module.bean;

public class BaseInputMessageVo {

	/**
	 * 分发渠道
	 */
	private String distributed_type;

	/**
	 * 手机IMEI
	 */
	private String mobile_imei;

	/**
	 * 1.android 2.ios
	 */
	private String system_type;

	/**
	 * Separate from mobile_phone_type below; setting one never fills the other, so code must read
	 * the field the client actually sends.
	 */
	private String phone_type;

	/**
	 * Independent of bussinessVersion and mall_version; the three versions are never compared or
	 * derived from one another here.
	 */
	private String app_version;
	
	/**
	 * 手机型号
	 */
	private String mobile_phone_type;
	
	/**
	 * 版本号
	 */
	private String bussinessVersion;
	
	/**
	 * 新商城版本号
	 */
	private String mall_version;
	
	

	public String getDistributed_type() {
		return distributed_type;
	}

	public void setDistributed_type(String distributed_type) {
		this.distributed_type = distributed_type;
	}

	public String getMobile_imei() {
		return mobile_imei;
	}

	public void setMobile_imei(String mobile_imei) {
		this.mobile_imei = mobile_imei;
	}

	/**
	 * Returns text, so the documented codes must be compared as "1" and "2", not as ints; any
	 * other value passes through unchanged.
	 */
	public String getSystem_type() {
		return system_type;
	}

	public void setSystem_type(String system_type) {
		this.system_type = system_type;
	}

	public String getPhone_type() {
		return phone_type;
	}

	public void setPhone_type(String phone_type) {
		this.phone_type = phone_type;
	}

	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public String getMobile_phone_type() {
		return mobile_phone_type;
	}

	public void setMobile_phone_type(String mobile_phone_type) {
		this.mobile_phone_type = mobile_phone_type;
	}

	public String getBussinessVersion() {
		return bussinessVersion;
	}

	public void setBussinessVersion(String bussinessVersion) {
		this.bussinessVersion = bussinessVersion;
	}

	public String getMall_version() {
		return mall_version;
	}

	public void setMall_version(String mall_version) {
		this.mall_version = mall_version;
	}
	
	
	

}
