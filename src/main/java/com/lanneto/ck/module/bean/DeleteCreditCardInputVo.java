/*
 * Request to delete a credit card, holding only that card's ID.
 */
package com.lanneto.ck.module.bean;

/**
 * 删除信用卡请求实体类
 */
public class DeleteCreditCardInputVo {

	/** 信用卡ID */
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
