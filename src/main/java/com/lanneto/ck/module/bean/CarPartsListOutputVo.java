/*
 * Carries the parts for one car as a response. car_id names the car, list holds each CarPartsVo,
 * and totlePrice keeps a float total as given rather than summing the list; result fields are
 * inherited from MessageResultVo.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

public class CarPartsListOutputVo extends MessageResultVo{
	private String car_id;
	private float totlePrice;
	private List<CarPartsVo> list;
	public String getCar_id() {
		return car_id;
	}
	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}
	public float getTotlePrice() {
		return totlePrice;
	}
	public void setTotlePrice(float totlePrice) {
		this.totlePrice = totlePrice;
	}
	public List<CarPartsVo> getList() {
		return list;
	}
	public void setList(List<CarPartsVo> list) {
		this.list = list;
	}
	
}
