/*
 * One transfer record, holding its amount and creation time as text that must be parsed before any
 * arithmetic.
 */
package com.lanneto.ck.module.bean;

/**
 * 活期宝转入转出记录
 */
public class HQBDealDetailResponseVo {

	/** 金额 */
	private String amount;

	/** 时间 */
	private String createtime;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

}
