/*
 * Credit limit response that extends MessageResultVo and adds the maximum limit as text.
 */
package com.lanneto.ck.module.bean;

/**
 * 信用卡额度响应实体类
 */
public class CreditResponse extends MessageResultVo {

	/** 最高额度 */
	private String maxLimit;

	public String getMaxLimit() {
		return maxLimit;
	}

	public void setMaxLimit(String maxLimit) {
		this.maxLimit = maxLimit;
	}

}
