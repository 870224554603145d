/*
 * Groups a begin date, a total premium and a list of RistItem entries into one Serializable bean
 * whose accessors store and return values unchanged.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID, Java derives one from the class structure, so editing its
 * fields changes that identifier.
 */
public class BizRisk implements Serializable {

	private String  bizBeginDate;
	
	private String  bizTotalPremium;

	/**
	 * For the bean to serialize, the list implementation and every RistItem in it must also be
	 * Serializable.
	 */
	private List<RistItem> riskList;

	public String getBizBeginDate() {
		return bizBeginDate;
	}

	public void setBizBeginDate(String bizBeginDate) {
		this.bizBeginDate = bizBeginDate;
	}

	public String getBizTotalPremium() {
		return bizTotalPremium;
	}

	public void setBizTotalPremium(String bizTotalPremium) {
		this.bizTotalPremium = bizTotalPremium;
	}

	public List<RistItem> getRiskList() {
		return riskList;
	}

	public void setRiskList(List<RistItem> riskList) {
		this.riskList = riskList;
	}
	
	
}
