/*
 * Carries one page of 活期宝 transaction records with a next-page flag and a record id. It extends
 * MessageResultVo.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * 获取交易列表对象
 * 
 *
 */
public class HQBDealDetailPageResponseVo extends MessageResultVo {

	private static final long serialVersionUID = 1L;
	public static String simpleName = "HQBDealDetailPageResponseVo";

	private List<HQBDealDetailResponseVo> listMapBalanceRecord;
	/**
	 * hasNextPage is a String rather than a boolean, so callers compare it as text.
	 */
	private String hasNextPage;
	private String balanceRecordId;

	public HQBDealDetailPageResponseVo() {

	}

	/**
	 * This constructor sets only the inherited resultcode. The list and both Strings stay null
	 * until their setters run.
	 */
	public HQBDealDetailPageResponseVo(String resultcode) {
		this.resultcode = resultcode;
	}

	public List<HQBDealDetailResponseVo> getListMapBalanceRecord() {
		return listMapBalanceRecord;
	}

	public void setListMapBalanceRecord(List<HQBDealDetailResponseVo> listMapBalanceRecord) {
		this.listMapBalanceRecord = listMapBalanceRecord;
	}

	public String getHasNextPage() {
		return hasNextPage;
	}

	public void setHasNextPage(String hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public String getBalanceRecordId() {
		return balanceRecordId;
	}

	public void setBalanceRecordId(String balanceRecordId) {
		this.balanceRecordId = balanceRecordId;
	}

}
