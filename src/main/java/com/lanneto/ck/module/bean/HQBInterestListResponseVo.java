/*
 * Carries one page of past 活期宝 interest entries, each an HQBInterestResponseVo. It also holds a
 * next-page flag, an interest record id and the cumulative income. All of these are null until
 * set.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * 活期宝历史收益对象
 * 
 *
 */
public class HQBInterestListResponseVo extends MessageResultVo {

	private static final long serialVersionUID = 1L;
	public static String simpleName = "HQBInterestListResponseVo";

	private List<HQBInterestResponseVo> listMapBalanceInterest;
	/**
	 * The paging flag is held as a String, matching HQBDealDetailPageResponseVo.
	 */
	private String hasNextPage;
	private String balanceInterestId;
	private String strCumulative;

	public HQBInterestListResponseVo() {

	}

	/**
	 * This constructor sets only the inherited resultcode and leaves the list and Strings null.
	 */
	public HQBInterestListResponseVo(String resultcode) {
		this.resultcode = resultcode;
	}

	public List<HQBInterestResponseVo> getListMapBalanceInterest() {
		return listMapBalanceInterest;
	}

	/**
	 * The setter keeps the caller's list reference rather than a copy.
	 */
	public void setListMapBalanceInterest(List<HQBInterestResponseVo> listMapBalanceInterest) {
		this.listMapBalanceInterest = listMapBalanceInterest;
	}

	public String getHasNextPage() {
		return hasNextPage;
	}

	public void setHasNextPage(String hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public String getStrCumulative() {
		return strCumulative;
	}

	public void setStrCumulative(String strCumulative) {
		this.strCumulative = strCumulative;
	}

	public String getBalanceInterestId() {
		return balanceInterestId;
	}

	public void setBalanceInterestId(String balanceInterestId) {
		this.balanceInterestId = balanceInterestId;
	}

}
