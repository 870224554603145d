package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * ClassName: AccountRePlanHistMonOutputMsgVo
 * Function:资金账户回款计划历史月响应实体类
 */
public class AccountRePlanHistMonOutputMsgVo  extends MessageListResultVo{
	/**
	 * Stored by reference and may be null when the response has no list.
	 */
	private List<RepaymentPlanHistMResponseVo> paymentSituationList;

	public List<RepaymentPlanHistMResponseVo> getPaymentSituationList() {
		return paymentSituationList;
	}

	public void setPaymentSituationList(
			List<RepaymentPlanHistMResponseVo> paymentSituationList) {
		this.paymentSituationList = paymentSituationList;
	}

}
