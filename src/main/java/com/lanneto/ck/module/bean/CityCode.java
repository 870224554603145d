/*
 * Links one code to a province name and a city name, all Strings, and supports Java serialization.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 省市编码
 */
public class CityCode implements Serializable {

	/**
	 * Version ID for Java serialization; changing it breaks reading back objects stored under the
	 * old ID.
	 */
	private static final long serialVersionUID = 1L;

	/** 编码 */
	private String code;

	/** 省份名称 */
	private String province_name;

	/** 城市名称 */
	private String city_name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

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

}
