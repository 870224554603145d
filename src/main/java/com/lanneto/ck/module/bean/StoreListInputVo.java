/*
 * Store-list request filtered by a single type string.
 */
package com.lanneto.ck.module.bean;

/**
 * 门店列表请求实体类
 */
public class StoreListInputVo {

	/** 类型 */
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
