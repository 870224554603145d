/*
 * Gold coin trade history request: the user ID, the page marker goldMinId and a trade time, all
 * Strings.
 */
package com.lanneto.ck.module.bean;

/**
 * 金币交易记录请求实体类
 */
public class GoldCoinTradeInVo {

	/** 用户ID */
	private String userId;

	/** 翻页标识 */
	private String goldMinId;

	/** 交易时间 */
	private String tradeTime;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGoldMinId() {
		return goldMinId;
	}

	public void setGoldMinId(String goldMinId) {
		this.goldMinId = goldMinId;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	/**
	 * The trade time is free text; no date format is parsed or checked here.
	 */
	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

}
