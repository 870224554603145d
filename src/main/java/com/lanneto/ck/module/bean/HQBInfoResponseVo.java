/*
 * Carries the 活期宝 summary shown to a user: balances, yesterday's and cumulative income, rates,
 * limits, page links, the auto-transfer settings and an activity text. Every value is a String, so
 * formatting and units are decided by whoever fills it. The object extends MessageResultVo and
 * adds no logic beyond getters and setters.
 */
package com.lanneto.ck.module.bean;

/**
 * 活期宝信息对象
 * 
 *
 */
public class HQBInfoResponseVo extends MessageResultVo {

	private static final long serialVersionUID = 1L;
	/**
	 * This is a public static field that is not final and holds the simple class name as text. Any
	 * code can reassign it.
	 */
	public static String simpleName = "HQBInfoResponseVo";
	private String strBalance; //当前投资金额
	private String strYestodayInterest;// 昨日收益
	private String strCumulative; //累计收益
	private String strSevenDayInterest;//七日年化收益率
	private String strHQBLimitAmount; //转入零钱宝限额
	private String strFaAvailableBalance;// 钱包余额
	private String strHQBIntroduceUrl;//零钱宝介绍链接
	private String strHQBProtocolUrl;//零钱宝协议链接
	private String product_revenue;//每天的收益
	/**
	 * These two settings have the same names and String types as the fields in HQBAutoIntoInputVO,
	 * so a value read here can be sent back unchanged in that request.
	 */
	private String autoChargeInto;//开启自动转入开关
	private String autoReservedAmount;//设置的保留余额
	private String thousandsOfIncome;//每千份收益
	private String hqbActivity;//零钱宝的活动
	/**
	 * The no-argument constructor leaves every field null, so the caller fills them one by one
	 * through the setters.
	 */
	public HQBInfoResponseVo() {

	}

	/**
	 * This constructor stores only the inherited resultcode. It fits an error reply where none of
	 * the summary fields are filled.
	 */
	public HQBInfoResponseVo(String resultcode) {
		this.resultcode = resultcode;
	}

	/**
	 * The getters and setters that follow store and return the strings exactly as given, with no
	 * parsing.
	 */
	public String getStrBalance() {
		return strBalance;
	}

	public void setStrBalance(String strBalance) {
		this.strBalance = strBalance;
	}

	public String getStrYestodayInterest() {
		return strYestodayInterest;
	}

	public void setStrYestodayInterest(String strYestodayInterest) {
		this.strYestodayInterest = strYestodayInterest;
	}

	public String getStrCumulative() {
		return strCumulative;
	}

	public void setStrCumulative(String strCumulative) {
		this.strCumulative = strCumulative;
	}

	public String getStrSevenDayInterest() {
		return strSevenDayInterest;
	}

	public void setStrSevenDayInterest(String strSevenDayInterest) {
		this.strSevenDayInterest = strSevenDayInterest;
	}

	public String getStrHQBLimitAmount() {
		return strHQBLimitAmount;
	}

	public void setStrHQBLimitAmount(String strHQBLimitAmount) {
		this.strHQBLimitAmount = strHQBLimitAmount;
	}

	public String getStrFaAvailableBalance() {
		return strFaAvailableBalance;
	}

	public void setStrFaAvailableBalance(String strFaAvailableBalance) {
		this.strFaAvailableBalance = strFaAvailableBalance;
	}

	public String getStrHQBIntroduceUrl() {
		return strHQBIntroduceUrl;
	}

	public void setStrHQBIntroduceUrl(String strHQBIntroduceUrl) {
		this.strHQBIntroduceUrl = strHQBIntroduceUrl;
	}

	public String getStrHQBProtocolUrl() {
		return strHQBProtocolUrl;
	}

	public void setStrHQBProtocolUrl(String strHQBProtocolUrl) {
		this.strHQBProtocolUrl = strHQBProtocolUrl;
	}

	public String getProduct_revenue() {
		return product_revenue;
	}

	public void setProduct_revenue(String product_revenue) {
		this.product_revenue = product_revenue;
	}

	public String getAutoChargeInto() {
		return autoChargeInto;
	}

	public void setAutoChargeInto(String autoChargeInto) {
		this.autoChargeInto = autoChargeInto;
	}

	public String getAutoReservedAmount() {
		return autoReservedAmount;
	}

	public void setAutoReservedAmount(String autoReservedAmount) {
		this.autoReservedAmount = autoReservedAmount;
	}

	public String getThousandsOfIncome() {
		return thousandsOfIncome;
	}

	public void setThousandsOfIncome(String thousandsOfIncome) {
		this.thousandsOfIncome = thousandsOfIncome;
	}

	public String getHqbActivity() {
		return hqbActivity;
	}

	public void setHqbActivity(String hqbActivity) {
		this.hqbActivity = hqbActivity;
	}
	
	

}
