package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * ClassName: AccountRePlanHistYearOutputMsgVo
 * Function:资金账户回款计划历史年响应实体类
 */
public class AccountRePlanHistYearOutputMsgVo  extends MessageListResultVo{
	/**
	 * currentYear and total_amount are kept as received strings.
	 */
	private String currentYear;
	/**
	 * paymentYears and paymentSituationList are stored by reference and may be null when the
	 * response has no entries.
	 */
	private List<RepaymentYearDialogVo> paymentYears;
	private String total_amount;
	private List<RepaymentPlanHistYResponseVo> paymentSituationList;

	public String getCurrentYear() {
		return currentYear;
	}

	public void setCurrentYear(String currentYear) {
		this.currentYear = currentYear;
	}

	public List<RepaymentYearDialogVo> getPaymentYears() {
		return paymentYears;
	}

	public void setPaymentYears(List<RepaymentYearDialogVo> paymentYears) {
		this.paymentYears = paymentYears;
	}

	public String getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

	public List<RepaymentPlanHistYResponseVo> getPaymentSituationList() {
		return paymentSituationList;
	}

	public void setPaymentSituationList(
			List<RepaymentPlanHistYResponseVo> paymentSituationList) {
		this.paymentSituationList = paymentSituationList;
	}
	

}
