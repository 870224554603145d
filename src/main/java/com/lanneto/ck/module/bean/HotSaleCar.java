/*
 * Describes a hot-selling car model for a list: ID, name, picture, guide price, price and remark1,
 * all Strings, with Java serialization support.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 热卖车型
 */
public class HotSaleCar implements Serializable {

	/**
	 * Serialization version ID; changing it makes objects saved under the old ID fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 车型ID */
	private String id;

	/** 车型名称 */
	private String name;

	/** 图片 */
	private String picture_url;

	/** 指导价(万元) */
	private String msrp;

	/** 价格 */
	private String price;

	/** 备注 */
	private String remark1;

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

	/**
	 * Same guide-price field as in CarInfoNewVo, in ten-thousand yuan per its note, so "8.98"
	 * means 89,800 yuan.
	 */
	public String getMsrp() {
		return msrp;
	}

	public void setMsrp(String msrp) {
		this.msrp = msrp;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

}
