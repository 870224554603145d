/*
 * Order-list response: the common result fields, the orders as car-series and order-number pairs,
 * the detail of one order in t_data, a repayment plan, and the plan entry now on screen. planList
 * and showPlanInfo are independent fields, so keeping showPlanInfo one of planList's entries is up
 * to the caller.
 */
package com.lanneto.ck.module.carmodule;

import com.lanneto.ck.module.bean.CarOrderOutVO;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.RepaymentPlanInfo;

import java.util.List;

/**
 * 用户订单列表出参：data 为各车系订单，t_data 为第一个订单的详情
 */
public class CarOrderBrandOutPutVo extends MessageResultVo {

	private List<CarOrderBrandVO> data;

	/** 首屏订单详情 */
	private CarOrderOutVO t_data;

	/** 还款计划 */
	private List<RepaymentPlanInfo> planList;

	/** 当前显示的还款期 */
	private RepaymentPlanInfo showPlanInfo;

	public List<CarOrderBrandVO> getData() {
		return data;
	}

	public void setData(List<CarOrderBrandVO> data) {
		this.data = data;
	}

	public CarOrderOutVO getT_data() {
		return t_data;
	}

	public void setT_data(CarOrderOutVO t_data) {
		this.t_data = t_data;
	}

	public List<RepaymentPlanInfo> getPlanList() {
		return planList;
	}

	public void setPlanList(List<RepaymentPlanInfo> planList) {
		this.planList = planList;
	}

	public RepaymentPlanInfo getShowPlanInfo() {
		return showPlanInfo;
	}

	public void setShowPlanInfo(RepaymentPlanInfo showPlanInfo) {
		this.showPlanInfo = showPlanInfo;
	}

}
