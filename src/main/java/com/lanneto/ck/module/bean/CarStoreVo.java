/*
 * Describes a dealer store with its ID, name, city, address, first letter and a locally saved car
 * record. It supports Java serialization, and every field is a String.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 车商门店
 */
public class CarStoreVo implements Serializable {

	/**
	 * Serialization version ID; a changed value makes copies serialized under the old one
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/** 门店ID */
	private String id;

	/** 门店名称 */
	private String name;

	/** 城市 */
	private String city;

	/** 地址 */
	private String address;

	/** 首字母 */
	private String first_letter;

	/** 本地记录的车型ID */
	private String saveLocalCarRecord;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Returns the stored first letter; no code here derives it from the store name.
	 */
	public String getFirst_letter() {
		return first_letter;
	}

	public void setFirst_letter(String first_letter) {
		this.first_letter = first_letter;
	}

	public String getSaveLocalCarRecord() {
		return saveLocalCarRecord;
	}

	public void setSaveLocalCarRecord(String saveLocalCarRecord) {
		this.saveLocalCarRecord = saveLocalCarRecord;
	}

}
