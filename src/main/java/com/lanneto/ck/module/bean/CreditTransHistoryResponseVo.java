/*
 * Response for one page of card transaction history: a list of PayCardInfo entries, a next-page
 * flag, and creditTransHistoryId, with result fields inherited from MessageResultVo.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

public class CreditTransHistoryResponseVo extends MessageResultVo {
	/**
	 * The next-page flag is a String, so callers compare text rather than test a boolean.
	 */
	private String isHasNextPage;
	/**
	 * Package access rather than private, so same-package code can read or replace the list
	 * without the setter.
	 */
	List<PayCardInfo> listCreditcardTransHistory;
	private String creditTransHistoryId;
	


	public List<PayCardInfo> getListCreditcardTransHistory() {
		return listCreditcardTransHistory;
	}


	public void setListCreditcardTransHistory(
			List<PayCardInfo> listCreditcardTransHistory) {
		this.listCreditcardTransHistory = listCreditcardTransHistory;
	}


	public String getIsHasNextPage() {
		return isHasNextPage;
	}


	public void setIsHasNextPage(String isHasNextPage) {
		this.isHasNextPage = isHasNextPage;
	}


	public String getCreditTransHistoryId() {
		return creditTransHistoryId;
	}


	public void setCreditTransHistoryId(String creditTransHistoryId) {
		this.creditTransHistoryId = creditTransHistoryId;
	}


}
