/*
 * Pairs a store ID with its name, both plain Strings; unlike CarStoreVo, this class is not
 * Serializable.
 */
package com.lanneto.ck.module.bean;

/**
 * 门店
 */
public class CarStore {

	/** 门店ID */
	private String id;

	/** 门店名称 */
	private String name;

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

}
