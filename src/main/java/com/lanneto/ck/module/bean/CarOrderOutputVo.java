/*
 * Wraps an order response: the result fields inherited from MessageResultVo, a normal order, a
 * group-buy order, and the repayment plan list with the plan currently shown.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;
import java.util.List;

public class CarOrderOutputVo extends MessageResultVo implements Serializable{
	
	private CarOrderOutVO carOrderVO;
	
	/**
	 * 拼团订单
	 */
	private CarOrderOutVO carGrouponOrderVO ;
	
	/**
	 * 每期的还款计划明细
	 */
	private List<RepaymentPlanInfo> planList;
	
	/**
	 * 正在使用的还款计划
	 */
	private RepaymentPlanInfo showPlanInfo;

	public RepaymentPlanInfo getShowPlanInfo() {
		return showPlanInfo;
	}

	public void setShowPlanInfo(RepaymentPlanInfo showPlanInfo) {
		this.showPlanInfo = showPlanInfo;
	}

	public List<RepaymentPlanInfo> getPlanList() {
		return planList;
	}

	public void setPlanList(List<RepaymentPlanInfo> planList) {
		this.planList = planList;
	}

	/**
	 * Sets the inherited resultcode and reason and leaves every order and plan field null, so a
	 * reply built this way carries only the result.
	 */
	public CarOrderOutputVo(String resultcode, String reason) {
		this.resultcode=resultcode;
		this.reason=reason;
	}

	/**
	 * Leaves all fields null; callers fill them through the setters.
	 */
	public CarOrderOutputVo() {
		
	}

	public CarOrderOutVO getCarOrderVO() {
		return carOrderVO;
	}

	public void setCarOrderVO(CarOrderOutVO carOrderVO) {
		this.carOrderVO = carOrderVO;
	}

	public CarOrderOutVO getCarGrouponOrderVO() {
		return carGrouponOrderVO;
	}

	public void setCarGrouponOrderVO(CarOrderOutVO carGrouponOrderVO) {
		this.carGrouponOrderVO = carGrouponOrderVO;
	}
}
