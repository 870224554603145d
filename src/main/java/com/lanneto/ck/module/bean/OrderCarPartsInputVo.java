/*
 * Car-parts order bean on MessageResultVo: a float total price and a list of CarPartsVo. As a
 * float, the total keeps only about seven significant digits.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

public class OrderCarPartsInputVo  extends MessageResultVo{
	private float carPartTotalPirce;
	private List<CarPartsVo> list;
	public float getCarPartTotalPirce() {
		return carPartTotalPirce;
	}
	public void setCarPartTotalPirce(float carPartTotalPirce) {
		this.carPartTotalPirce = carPartTotalPirce;
	}
	public List<CarPartsVo> getList() {
		return list;
	}
	public void setList(List<CarPartsVo> list) {
		this.list = list;
	}
	
	
}
