/*
 * Holds the full detail of one car model: identity, prices, pictures, notes, licensing limits,
 * specifications, and cost parts such as the bare-car price, GPS fee and purchase tax. Every field
 * is a String with a matching getter and setter. Nothing here parses, totals or checks the values,
 * so a caller that adds up the cost parts must parse each one and handle null for any field left
 * unset.
 */
package com.lanneto.ck.module.bean;

/**
 * 车型信息
 */
public class CarInfoNewVo {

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

	/** 轮播图 */
	private String carousel_url;

	/** 颜色 */
	private String color;

	/** 优惠信息 */
	private String youhui_info;

	/** 注意事项 */
	private String attention;

	/** 上牌限制 */
	private String license_limit;

	/** 排量 */
	private String displacement;

	/** 发动机 */
	private String engine;

	/** 变速箱 */
	private String gearbox;

	/** 油耗 */
	private String oil_consumption;

	/** 尺寸 */
	private String size;

	/** 轴距 */
	private String wheelbase;

	/** 裸车价 */
	private String car_price;

	/** GPS费用 */
	private String gps_prices;

	/** 购置税 */
	private String purchase_tax;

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
	 * The field note gives the unit as ten-thousand yuan, so a stored "12.5" means 125,000 yuan;
	 * price and car_price carry no such unit note.
	 */
	public String getMsrp() {
		return msrp;
	}

	public void setMsrp(String msrp) {
		this.msrp = msrp;
	}

	/**
	 * Returns the price text as stored; it is kept separate from msrp and car_price, and the code
	 * derives none of these from another.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * The accessors follow the field name remark1 exactly, so code that reads this value must call
	 * getRemark1.
	 */
	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public String getCarousel_url() {
		return carousel_url;
	}

	public void setCarousel_url(String carousel_url) {
		this.carousel_url = carousel_url;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getYouhui_info() {
		return youhui_info;
	}

	public void setYouhui_info(String youhui_info) {
		this.youhui_info = youhui_info;
	}

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public String getLicense_limit() {
		return license_limit;
	}

	public void setLicense_limit(String license_limit) {
		this.license_limit = license_limit;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getGearbox() {
		return gearbox;
	}

	public void setGearbox(String gearbox) {
		this.gearbox = gearbox;
	}

	public String getOil_consumption() {
		return oil_consumption;
	}

	public void setOil_consumption(String oil_consumption) {
		this.oil_consumption = oil_consumption;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getWheelbase() {
		return wheelbase;
	}

	public void setWheelbase(String wheelbase) {
		this.wheelbase = wheelbase;
	}

	/**
	 * Returns the bare-car price; the class keeps it apart from gps_prices and purchase_tax and
	 * computes no total from them.
	 */
	public String getCar_price() {
		return car_price;
	}

	public void setCar_price(String car_price) {
		this.car_price = car_price;
	}

	public String getGps_prices() {
		return gps_prices;
	}

	public void setGps_prices(String gps_prices) {
		this.gps_prices = gps_prices;
	}

	public String getPurchase_tax() {
		return purchase_tax;
	}

	public void setPurchase_tax(String purchase_tax) {
		this.purchase_tax = purchase_tax;
	}

}
