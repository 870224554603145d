/*
 * Earnings list request that extends BaseInputMessageVo and adds its own userId plus the
 * balanceInterestId page marker, both Strings with plain accessors.
 */
package com.lanneto.ck.module.bean;

/**
 * 活期宝收益列表请求实体类
 */
public class HQBInterestListInputMsgVo extends BaseInputMessageVo {

	/** 用户ID */
	private String userId;

	/** 翻页标识 */
	private String balanceInterestId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBalanceInterestId() {
		return balanceInterestId;
	}

	public void setBalanceInterestId(String balanceInterestId) {
		this.balanceInterestId = balanceInterestId;
	}

}
