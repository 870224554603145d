/*
 * Pairs a loan term with an is_default marker. Both are Strings passed through unchanged.
 */
package com.lanneto.ck.module.bean;

public class CarFinancialPlanCycleVo {

	/**
	 * Text, so whether a cycle counts as the default depends on how the reader compares this
	 * string.
	 */
	private String is_default;

	private String term;

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

}
