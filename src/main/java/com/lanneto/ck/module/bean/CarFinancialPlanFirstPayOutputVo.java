/*
 * One down-payment option of a finance plan: default and fixed-amount flags, amount, ratio, rate,
 * final payment, and a list of term and monthly-payment entries. All scalar values are strings,
 * and this class is not Serializable, unlike the plan and company classes.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * 金融方案首付选项
 */
public class CarFinancialPlanFirstPayOutputVo {

	/** 是否默认 */
	private String is_default;

	/** 是否固定金额 */
	private String is_fixed;

	/** 首付金额 */
	private String money;

	/** 首付比例 */
	private String ratio;

	/** 利率 */
	private String rate;

	/** 尾款 */
	private String retainage;

	/** 期限与月供 */
	private List<MonthPayVo> month_pays;

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public String getIs_fixed() {
		return is_fixed;
	}

	public void setIs_fixed(String is_fixed) {
		this.is_fixed = is_fixed;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getRetainage() {
		return retainage;
	}

	public void setRetainage(String retainage) {
		this.retainage = retainage;
	}

	/**
	 * Returns the stored list reference itself, or null if it was never set.
	 */
	public List<MonthPayVo> getMonth_pays() {
		return month_pays;
	}

	public void setMonth_pays(List<MonthPayVo> month_pays) {
		this.month_pays = month_pays;
	}

}
