/*
 * One monthly payment option: the per-month amount, the term and an is_default flag. All three are
 * strings, so any parsing into numbers or booleans is left to callers.
 */
package com.lanneto.ck.module.bean;

public class MonthPayVo {
	private String month_pay;
	private String term;
	private String is_default;
	public String getMonth_pay() {
		return month_pay;
	}
	public void setMonth_pay(String month_pay) {
		this.month_pay = month_pay;
	}
	public String getTerm() {
		return term;
	}
	public void setTerm(String term) {
		this.term = term;
	}
	public String getIs_default() {
		return is_default;
	}
	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

}
