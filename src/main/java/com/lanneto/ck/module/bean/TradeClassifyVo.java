/*
 * One trade category: a display name paired with its value, both strings.
 */
package com.lanneto.ck.module.bean;

/**
 * 交易分类
 */
public class TradeClassifyVo {

	/** 分类名称 */
	private String name;

	/** 分类值 */
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
