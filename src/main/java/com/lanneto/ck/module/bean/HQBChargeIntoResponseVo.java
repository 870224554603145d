/*
 * Carries the reply to a transfer into the 活期宝: the amount, the time of transfer in, and the times
 * when interest starts counting and is paid.
 */
package com.lanneto.ck.module.bean;

/**
 * 活期宝转入对象
 * 
 *
 */
public class HQBChargeIntoResponseVo extends MessageResultVo {

	private String strIntoAmount;

	private String strInTime;

	private String strCountInterestTime;

	private String strGiveInterestTime;

	public HQBChargeIntoResponseVo() {
	}

	/**
	 * This constructor fills only the inherited resultcode, which suits a reply that carries just
	 * a status. The four String fields stay null.
	 */
	public HQBChargeIntoResponseVo(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getStrInTime() {
		return strInTime;
	}

	public void setStrInTime(String strInTime) {
		this.strInTime = strInTime;
	}

	public String getStrCountInterestTime() {
		return strCountInterestTime;
	}

	public void setStrCountInterestTime(String strCountInterestTime) {
		this.strCountInterestTime = strCountInterestTime;
	}

	public String getStrGiveInterestTime() {
		return strGiveInterestTime;
	}

	public void setStrGiveInterestTime(String strGiveInterestTime) {
		this.strGiveInterestTime = strGiveInterestTime;
	}

	public String getStrIntoAmount() {
		return strIntoAmount;
	}

	public void setStrIntoAmount(String strIntoAmount) {
		this.strIntoAmount = strIntoAmount;
	}
}
