package com.lanneto.ck.module.bean;

import java.util.List;

public class CreditCardListResponseVo extends  MessageResultVo {
	/**
	 * Package-private rather than private, so code in com.lanneto.ck.module.bean can reach the field
	 * directly.
	 */
	List<CreditCard> creditCardForList;
	
	public List<CreditCard> getCreditCardForList() {
		return creditCardForList;
	}

	public void setCreditCardForList(List<CreditCard> creditCardForList) {
		this.creditCardForList = creditCardForList;
	}

	 
}
