/*
 * Serializable record of one vehicle's registration details: location, new or used, plate, VIN,
 * engine number, model, registration and transfer dates, and purchase invoice data. Every value is
 * a string, including the "1"/"0" flags and the dates, so no parsing or checking happens in this
 * class.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 车辆基本信息
 */
public class CarBaseInfoVo implements Serializable {

	/**
	 * Serialized instances stay readable only while this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/** 省份名称 */
	private String province_name;

	/** 城市名称 */
	private String city_name;

	/** 城市编码 */
	private String city_code;

	/** 是否新车 1:是 0:否 */
	private String is_new;

	/** 车牌号 */
	private String plate_number;

	/** 车架号 */
	private String vin;

	/** 发动机号 */
	private String engine_no;

	/** 品牌型号 */
	private String model;

	/** 注册日期 */
	private String register_date;

	/** 是否过户 1:是 0:否 */
	private String is_transfer;

	/** 过户日期 */
	private String transfer_date;

	/** 购车发票号 */
	private String vehicle_invoice_num;

	/** 购车发票日期 */
	private String vehicle_invoice_date;

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	/**
	 * Returns the raw flag, "1" or "0" per the field comment. Callers compare strings rather than
	 * parse a boolean.
	 */
	public String getIs_new() {
		return is_new;
	}

	public void setIs_new(String is_new) {
		this.is_new = is_new;
	}

	public String getPlate_number() {
		return plate_number;
	}

	public void setPlate_number(String plate_number) {
		this.plate_number = plate_number;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getEngine_no() {
		return engine_no;
	}

	public void setEngine_no(String engine_no) {
		this.engine_no = engine_no;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getRegister_date() {
		return register_date;
	}

	public void setRegister_date(String register_date) {
		this.register_date = register_date;
	}

	/**
	 * Same "1"/"0" string convention as is_new.
	 */
	public String getIs_transfer() {
		return is_transfer;
	}

	public void setIs_transfer(String is_transfer) {
		this.is_transfer = is_transfer;
	}

	public String getTransfer_date() {
		return transfer_date;
	}

	public void setTransfer_date(String transfer_date) {
		this.transfer_date = transfer_date;
	}

	public String getVehicle_invoice_num() {
		return vehicle_invoice_num;
	}

	public void setVehicle_invoice_num(String vehicle_invoice_num) {
		this.vehicle_invoice_num = vehicle_invoice_num;
	}

	public String getVehicle_invoice_date() {
		return vehicle_invoice_date;
	}

	public void setVehicle_invoice_date(String vehicle_invoice_date) {
		this.vehicle_invoice_date = vehicle_invoice_date;
	}

}
