/*
 * Response carrying a list of CarInsuranceCompanyVo entries on top of MessageResultVo's result
 * fields.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * @ClassName: CarInsuranceCompanyListOutputVo
 * @Description: 获取车险公司接口的出参
 * 
 */
public class CarInsuranceCompanyListOutputVo extends MessageResultVo {
	private List<CarInsuranceCompanyVo> carInsuranceCompanyList;

	/**
	 * Returns the stored list by reference, or null if it was never set; callers should handle
	 * null as well as an empty list.
	 */
	public List<CarInsuranceCompanyVo> getCarInsuranceCompanyList() {
		return carInsuranceCompanyList;
	}

	public void setCarInsuranceCompanyList(List<CarInsuranceCompanyVo> carInsuranceCompanyList) {
		this.carInsuranceCompanyList = carInsuranceCompanyList;
	}
	
}
