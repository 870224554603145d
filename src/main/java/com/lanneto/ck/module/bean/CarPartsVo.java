/*
 * Describes one car accessory item, with ID, name, picture, price, remark and a default-selection
 * flag, all Strings, and supports Java serialization.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 汽车精品
 */
public class CarPartsVo implements Serializable {

	/**
	 * Fixed version ID for Java serialization; changing it makes instances serialized under the
	 * old value fail to read back with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/** 精品ID */
	private String id;

	/** 名称 */
	private String name;

	/** 图片 */
	private String picture_url;

	/** 价格 */
	private String price;

	/** 备注 */
	private String remark;

	/** 是否默认选中 */
	private String is_default_select;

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

	public String getPicture_url() {
		return picture_url;
	}

	public void setPicture_url(String picture_url) {
		this.picture_url = picture_url;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Returns the default-selection flag as stored text; no boolean is derived from it here.
	 */
	public String getIs_default_select() {
		return is_default_select;
	}

	public void setIs_default_select(String is_default_select) {
		this.is_default_select = is_default_select;
	}

}
