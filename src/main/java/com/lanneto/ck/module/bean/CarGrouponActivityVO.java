/*
 * One group-buy activity for a car model: ids, cover image, countdown, prices, participant counts,
 * fee, status, and three JSON-text fields for colors, configuration and store. Every property is a
 * String passed through unchanged. Counts, prices and the status code are therefore compared or
 * parsed by the reader, and the JSON fields stay raw text that this class never parses. The same
 * type appears in CarGroupListOutputVo's list, in CarGrouponActivityOutputVo and in
 * AppStartResponseVo.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * @ClassName: CarGrouponActivityVO
 * @Description: 团购活动VO
 * 
 */
public class CarGrouponActivityVO implements Serializable {

	/** 活动车型ID */
	private String car_id;

	/**
	 * 封面展示图
	 */
	private String cover_picture_url;

	/**
	 * 倒计时时间（分钟）
	 */
	private String countdown_time;

	/**
	 * 团购价格（万元）所有的参团人共享此价格
	 */
	private String groupon_price;

	/**
	 * 车辆款式表ID
	 */
	private String id;

	/**
	 * 剩余人数
	 */
	private String less_number;

	/**
	 * 车的指导价
	 */
	private String car_msrp;

	/**
	 * 车型描述
	 */
	private String car_name;

	/**
	 * 已参与的人数
	 */
	private String attended_number;

	/**
	 * 活动参与费（元）
	 */
	private String attend_fee;
	/**
	 * 活动状态
	 * 0、活动待开始 1、活动开始 2、活动截止
	 */
	private String status;

	/**
	 * 车款颜色集合
	 */
	private String color_json;

	/**
	 * 车款配置集合
	 */
	private String car_info_json;

	/**
	 * 商家信息
	 */
	private String store_json;


	/**
	 * car_id and id are two separate properties, and nothing here derives one from the other.
	 */
	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getCover_picture_url() {
		return cover_picture_url;
	}

	public void setCover_picture_url(String cover_picture_url) {
		this.cover_picture_url = cover_picture_url;
	}

	/**
	 * The countdown is a stored String; it does not decrease over time, so it is only as current
	 * as the last set.
	 */
	public String getCountdown_time() {
		return countdown_time;
	}

	public void setCountdown_time(String countdown_time) {
		this.countdown_time = countdown_time;
	}

	/**
	 * Returned as text with no unit conversion; the field comment gives ten-thousand-yuan units
	 * while attend_fee is in yuan.
	 */
	public String getGroupon_price() {
		return groupon_price;
	}

	public void setGroupon_price(String groupon_price) {
		this.groupon_price = groupon_price;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * less_number and attended_number are set independently. If 4 people join, both must be
	 * updated, or the pair disagrees.
	 */
	public String getLess_number() {
		return less_number;
	}

	public void setLess_number(String less_number) {
		this.less_number = less_number;
	}

	public String getCar_msrp() {
		return car_msrp;
	}

	public void setCar_msrp(String car_msrp) {
		this.car_msrp = car_msrp;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getAttended_number() {
		return attended_number;
	}

	public void setAttended_number(String attended_number) {
		this.attended_number = attended_number;
	}

	public String getAttend_fee() {
		return attend_fee;
	}

	public void setAttend_fee(String attend_fee) {
		this.attend_fee = attend_fee;
	}

	/**
	 * Compared as text, so "1" and "01" are different values.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the stored JSON text as is; callers parse it themselves, and malformed text surfaces
	 * only then.
	 */
	public String getColor_json() {
		return color_json;
	}

	public void setColor_json(String color_json) {
		this.color_json = color_json;
	}

	public String getCar_info_json() {
		return car_info_json;
	}

	public void setCar_info_json(String car_info_json) {
		this.car_info_json = car_info_json;
	}

	/**
	 * Store details arrive as JSON text, not as an object, so the store fields are not
	 * type-checked here.
	 */
	public String getStore_json() {
		return store_json;
	}

	public void setStore_json(String store_json) {
		this.store_json = store_json;
	}
}
