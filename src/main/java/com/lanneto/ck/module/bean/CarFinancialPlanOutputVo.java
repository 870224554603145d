/*
 * Response wrapping one CarFinancialPlanVO on top of MessageResultVo's result fields.
 */
package com.lanneto.ck.module.bean;

/**
 * @ClassName: CarFinancialPlanOutputVo
 * @Description: 车贷计划输出 
 */
public class CarFinancialPlanOutputVo extends MessageResultVo {

	private CarFinancialPlanVO carFinancialPlanVo;

	/**
	 * Writes into the inherited resultcode and reason fields and leaves the plan null, for
	 * responses that report only a code and a reason.
	 */
	public CarFinancialPlanOutputVo(String resultcode, String reason) {
		this.resultcode = resultcode;
		this.reason = reason;
	}

	public CarFinancialPlanOutputVo() {
		super();
	}

	public CarFinancialPlanVO getCarFinancialPlanVo() {
		return carFinancialPlanVo;
	}

	/**
	 * Stores the plan object by reference; later changes to it show through this response.
	 */
	public void setCarFinancialPlanVo(CarFinancialPlanVO carFinancialPlanVo) {
		this.carFinancialPlanVo = carFinancialPlanVo;
	}

}
