/*
 * One page of redemption history: the page marker last_id and its records, added on top of
 * MessageResultVo.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * 兑换记录分页响应实体类
 */
public class ExchangeListHistoryVo extends MessageResultVo {

	/** 分页标识 */
	private String last_id;

	/** 兑换记录 */
	private List<ExchangeHistoryVo> data;

	public String getLast_id() {
		return last_id;
	}

	public void setLast_id(String last_id) {
		this.last_id = last_id;
	}

	/**
	 * Returns the list as stored, which is null if it was never set.
	 */
	public List<ExchangeHistoryVo> getData() {
		return data;
	}

	public void setData(List<ExchangeHistoryVo> data) {
		this.data = data;
	}

}
