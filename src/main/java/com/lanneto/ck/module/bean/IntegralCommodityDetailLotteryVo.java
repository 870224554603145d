/*
 * Lottery item detail holding the user's mobile number and total gold coin count, with the count
 * kept as a String rather than a number.
 */
package com.lanneto.ck.module.bean;

/**
 * 抽奖商品详情
 */
public class IntegralCommodityDetailLotteryVo {

	/** 手机号 */
	private String mobile;

	/** 金币总数 */
	private String totalGoldNum;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTotalGoldNum() {
		return totalGoldNum;
	}

	public void setTotalGoldNum(String totalGoldNum) {
		this.totalGoldNum = totalGoldNum;
	}

}
