/*
 * Result bean grouping a BizRisk and a ForceRisk object with a totalPremium string. The total is
 * stored separately, and nothing here derives it from the two parts or checks it against them.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

public class QuoteDetails extends MessageResultVo implements Serializable {

	private BizRisk bizRisk;

	private ForceRisk forceRisk;

	private String totalPremium;

	public BizRisk getBizRisk() {
		return bizRisk;
	}

	public void setBizRisk(BizRisk bizRisk) {
		this.bizRisk = bizRisk;
	}

	public ForceRisk getForceRisk() {
		return forceRisk;
	}

	public void setForceRisk(ForceRisk forceRisk) {
		this.forceRisk = forceRisk;
	}

	public String getTotalPremium() {
		return totalPremium;
	}

	public void setTotalPremium(String totalPremium) {
		this.totalPremium = totalPremium;
	}
}
