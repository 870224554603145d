package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * Contribution response: a total amount string and a list of BasePaymentSituation entries on
 * MessageResultVo.
 */
public class PaymentSituationResponseVo extends MessageResultVo {

	//总金额
	private String total_amount;
	//供款情况列表
	private List<BasePaymentSituation> paymentSituationList;

	public PaymentSituationResponseVo() {
		super();
	}

	/**
	 * Sets the inherited resultcode and reason after super(). The total and the list stay null, so
	 * callers reading them from this form must handle null.
	 */
	public PaymentSituationResponseVo(String resultcode, String reason) {
		super();
		this.resultcode = resultcode;
		this.reason = reason;
	}

	public String getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

	public List<BasePaymentSituation> getPaymentSituationList() {
		return paymentSituationList;
	}

	public void setPaymentSituationList(
			List<BasePaymentSituation> paymentSituationList) {
		this.paymentSituationList = paymentSituationList;
	}

}
