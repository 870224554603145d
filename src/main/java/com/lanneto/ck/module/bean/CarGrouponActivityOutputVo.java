/*
 * Response wrapping a single CarGrouponActivityVO on top of MessageResultVo's result fields. The
 * activity is stored and returned by reference.
 */
package com.lanneto.ck.module.bean;

/**
 * @ClassName: CarGrouponActivityOutputVo
 * @Description: 团购信息
 * 
 */
public class CarGrouponActivityOutputVo extends MessageResultVo {
	private CarGrouponActivityVO carGrouponActivityVO;

	public CarGrouponActivityVO getCarGrouponActivityVO() {
		return carGrouponActivityVO;
	}

	public void setCarGrouponActivityVO(CarGrouponActivityVO carGrouponActivityVO) {
		this.carGrouponActivityVO = carGrouponActivityVO;
	}


}
