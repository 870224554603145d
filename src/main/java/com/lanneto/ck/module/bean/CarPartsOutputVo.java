/*
 * Response wrapping a single CarPartsVo alongside the result fields inherited from
 * MessageResultVo.
 */
package com.lanneto.ck.module.bean;

public class CarPartsOutputVo extends MessageResultVo{
	
	private CarPartsVo carPartsVo;

	public CarPartsVo getCarPartsVo() {
		return carPartsVo;
	}

	public void setCarPartsVo(CarPartsVo carPartsVo) {
		this.carPartsVo = carPartsVo;
	}
	
	
}
