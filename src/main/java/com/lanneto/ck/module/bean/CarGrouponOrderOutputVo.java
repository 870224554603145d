/*
 * Response wrapping a single CarGrouponOrderVO on top of MessageResultVo's result fields, stored
 * by reference.
 */
package com.lanneto.ck.module.bean;

/**
 * @ClassName: CarGrouponOrderOutputVo
 * @Description: 团购订单信息
 * 
 */
public class CarGrouponOrderOutputVo extends MessageResultVo {
	private CarGrouponOrderVO carGrouponOrderVO;

	public CarGrouponOrderVO getCarGrouponOrderVO() {
		return carGrouponOrderVO;
	}

	public void setCarGrouponOrderVO(CarGrouponOrderVO carGrouponOrderVO) {
		this.carGrouponOrderVO = carGrouponOrderVO;
	}

}
