/*
 * Holds the purchase prices, validity length and claim limits that InsureRule inherits, as String
 * fields with plain accessors. The class does no pricing or claim counting itself.
 */
package com.lanneto.ck.module.bean;

public class InsureRuleBase {
	private String firstBuyPrice;  //第一次购买金额 ,
	/**
	 * This class does not decide which of the two repeat-purchase prices applies. A caller picks
	 * between moreBuyPriceClaim and moreBuyPriceNoClaim.
	 */
	private String moreBuyPriceClaim;//第一次购买有理赔后金额,
	private String moreBuyPriceNoClaim;//第一次购买无理赔后金额,
	private String effectiveDays;	//  有效天数
	private String claimsTotalMoney;//	有理赔后总赔偿金额
	/**
	 * Numeric limits are Strings, so comparing a claim count against this one needs parsing first.
	 */
	private String claimsMaxTimes;//	最大理赔次数
	public String getFirstBuyPrice() {
		return firstBuyPrice;
	}
	public void setFirstBuyPrice(String firstBuyPrice) {
		this.firstBuyPrice = firstBuyPrice;
	}
	public String getMoreBuyPriceClaim() {
		return moreBuyPriceClaim;
	}
	public void setMoreBuyPriceClaim(String moreBuyPriceClaim) {
		this.moreBuyPriceClaim = moreBuyPriceClaim;
	}
	public String getMoreBuyPriceNoClaim() {
		return moreBuyPriceNoClaim;
	}
	public void setMoreBuyPriceNoClaim(String moreBuyPriceNoClaim) {
		this.moreBuyPriceNoClaim = moreBuyPriceNoClaim;
	}
	public String getEffectiveDays() {
		return effectiveDays;
	}
	public void setEffectiveDays(String effectiveDays) {
		this.effectiveDays = effectiveDays;
	}
	public String getClaimsTotalMoney() {
		return claimsTotalMoney;
	}

	public void setClaimsTotalMoney(String claimsTotalMoney) {
		this.claimsTotalMoney = claimsTotalMoney;
	}

	public String getClaimsMaxTimes() {
		return claimsMaxTimes;
	}

	public void setClaimsMaxTimes(String claimsMaxTimes) {
		this.claimsMaxTimes = claimsMaxTimes;
	}
}
