package com.lanneto.ck.module.bean;

/**
 * ClassName: AccountRepaymentPlanHistInputMsgVo
 * Function:资金账户回款计划历史请求实体类
 */
public class AccountRepaymentPlanHistInputMsgVo extends AccountInputMsgVo{
	/**
	 * The date string is sent as set. Its format is not checked here.
	 */
	private String paymentDate;

	public String getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}
	
}
