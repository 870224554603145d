/*
 * One serializable list entry pairing a car series with its order number, both strings.
 */
package com.lanneto.ck.module.carmodule;

import java.io.Serializable;

/**
 * 订单列表中的一条：车系与订单编号
 */
public class CarOrderBrandVO implements Serializable {

	/**
	 * Fixed serial version for Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	/** 车系 */
	private String car_series;

	/** 订单编号 */
	private String order_no;

	public String getCar_series() {
		return car_series;
	}

	public void setCar_series(String car_series) {
		this.car_series = car_series;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

}
