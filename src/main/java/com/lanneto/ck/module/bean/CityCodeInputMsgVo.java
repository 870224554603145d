/*
 * Request for a city list, holding only the ID of the province whose cities are wanted.
 */
package com.lanneto.ck.module.bean;

/**
 * 城市列表请求实体类
 */
public class CityCodeInputMsgVo {

	/** 省份ID */
	private String provinceId;

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

}
