/*
 * Output for a car-parts order. It has the same float total as the input bean, but the list is
 * named partList, so its accessor names differ.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

public class OrderCarPartsOutputVo  extends MessageResultVo{
	private float carPartTotalPirce;
	private List<CarPartsVo> partList;
	
	public float getCarPartTotalPirce() {
		return carPartTotalPirce;
	}
	public void setCarPartTotalPirce(float carPartTotalPirce) {
		this.carPartTotalPirce = carPartTotalPirce;
	}
	public List<CarPartsVo> getPartList() {
		return partList;
	}
	public void setPartList(List<CarPartsVo> partList) {
		this.partList = partList;
	}
}
