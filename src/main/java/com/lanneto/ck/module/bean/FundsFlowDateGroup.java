/*
 * Groups funds flow entries under one date string; the entries are kept as a list that is stored
 * and returned as given.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * 按日期分组的资金流水
 */
public class FundsFlowDateGroup {

	/** 日期 */
	private String date;

	/** 当日流水 */
	private List<FundsFlowResponseVo> data;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<FundsFlowResponseVo> getData() {
		return data;
	}

	public void setData(List<FundsFlowResponseVo> data) {
		this.data = data;
	}

}
