/*
 * Carries the reply with the list of gold-coin exchange rules, together with the user's coin
 * number and a has_next paging flag as Strings.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * 金币兑换规则返回对象
 * 
 *
 */
public class GoldExchangeRuleResponseVo extends MessageResultVo {

	private static final long serialVersionUID = -179176060518789573L;
	/**
	 * This is a public static field that is not final, holding the class's simple name as a plain
	 * string.
	 */
	public static String simpleName = "GoldExchangeRuleResponseVo";

	private String coin_num;

	private String has_next;

	/**
	 * Both has_next accessors override inherited ones and use this class's own field, so the
	 * getter returns whatever the setter stored here.
	 */
	@Override
    public String getHas_next() {
		return has_next;
	}

	@Override
    public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	public String getCoin_num() {
		return coin_num;
	}

	public void setCoin_num(String coin_num) {
		this.coin_num = coin_num;
	}

	/**
	 * This field is declared after the accessors but behaves like the others. It is null until
	 * setExchangeRuleList is called, and the setter keeps the given list reference.
	 */
	private List<GoldcoinExchangeRule> exchangeRuleList;

	public List<GoldcoinExchangeRule> getExchangeRuleList() {
		return exchangeRuleList;
	}

	public void setExchangeRuleList(List<GoldcoinExchangeRule> exchangeRuleList) {
		this.exchangeRuleList = exchangeRuleList;
	}
}
