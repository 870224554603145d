/*
 * Describes one gold-coin item for redemption lists: ID, name, type, state, small picture,
 * required coins and start time, all Strings, with Java serialization support. Nothing here parses
 * the coin count or the start time, so comparing a user's coins with integral_num needs a numeric
 * conversion first.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 金币商品
 */
public class IntegralCommodityVo implements Serializable {

	/**
	 * Serialization version ID; changing it rejects objects saved under the old value.
	 */
	private static final long serialVersionUID = 1L;

	/** 商品ID */
	private String id;

	/** 商品名称 */
	private String product_name;

	/** 商品类型 */
	private String product_type;

	/** 商品状态 */
	private String product_state;

	/** 小图 */
	private String small_pic;

	/** 所需金币 */
	private String integral_num;

	/** 开始时间 */
	private String begin_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getProduct_state() {
		return product_state;
	}

	public void setProduct_state(String product_state) {
		this.product_state = product_state;
	}

	public String getSmall_pic() {
		return small_pic;
	}

	public void setSmall_pic(String small_pic) {
		this.small_pic = small_pic;
	}

	public String getIntegral_num() {
		return integral_num;
	}

	public void setIntegral_num(String integral_num) {
		this.integral_num = integral_num;
	}

	/**
	 * Returns the start time as stored text, in whatever format the source used.
	 */
	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

}
