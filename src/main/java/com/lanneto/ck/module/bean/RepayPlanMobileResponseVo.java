/*
 * Result bean holding a list of RepaymentPlanResponseVo rows. The list is kept by reference, so
 * later changes to it show through the getter.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

public class RepayPlanMobileResponseVo extends MessageResultVo{
	
	
	private List<RepaymentPlanResponseVo> repayPlanList;

	public List<RepaymentPlanResponseVo> getRepayPlanList() {
		return repayPlanList;
	}

	public void setRepayPlanList(List<RepaymentPlanResponseVo> repayPlanList) {
		this.repayPlanList = repayPlanList;
	}

	
}
