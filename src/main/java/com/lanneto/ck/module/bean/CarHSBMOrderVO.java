/*
 * Carries a sell-on-behalf car order: the car's name, licensing time, mileage, contact phone and
 * the chosen store's ID and name, all Strings behind plain accessors. The store ID and store name
 * are set through separate setters, so nothing here keeps them matched if only one of them
 * changes.
 */
package com.lanneto.ck.module.bean;

/**
 * 帮卖车订单
 */
public class CarHSBMOrderVO {

	/** 车型名称 */
	private String car_name;

	/** 上牌时间 */
	private String license_time;

	/** 行驶里程 */
	private String travel_mileage;

	/** 手机号 */
	private String phone;

	/** 门店ID */
	private String store_id;

	/** 门店名称 */
	private String store_name;

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getLicense_time() {
		return license_time;
	}

	public void setLicense_time(String license_time) {
		this.license_time = license_time;
	}

	public String getTravel_mileage() {
		return travel_mileage;
	}

	public void setTravel_mileage(String travel_mileage) {
		this.travel_mileage = travel_mileage;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

}
