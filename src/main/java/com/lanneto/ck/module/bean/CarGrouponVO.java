/*
 * Holds one group-buy car model's display data: name, guide price, carousel image address and
 * specification values. Each value is a String with a plain getter and setter. No method converts
 * or checks a value, so numbers such as the guide price stay as text and any parsing is up to the
 * caller. A field that was never set reads back as null.
 */
package com.lanneto.ck.module.bean;

/**
 * 团购车型
 */
public class CarGrouponVO {

	/** 车型名称 */
	private String name;

	/** 指导价 */
	private String msrp;

	/** 轮播图 */
	private String carousel_url;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the guide price text exactly as stored; no unit or number format is enforced here.
	 */
	public String getMsrp() {
		return msrp;
	}

	public void setMsrp(String msrp) {
		this.msrp = msrp;
	}

	public String getCarousel_url() {
		return carousel_url;
	}

	public void setCarousel_url(String carousel_url) {
		this.carousel_url = carousel_url;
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

}
