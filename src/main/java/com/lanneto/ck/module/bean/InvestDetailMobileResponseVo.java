/*
 * Carries one page of investment detail rows plus paging markers, on top of what MessageResultVo
 * carries.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

public class InvestDetailMobileResponseVo extends MessageResultVo{
	public static String simpleName = "InvestDetailMobileResponseVo";
	private static final long serialVersionUID = 1L;

	/**
	 * Integer rather than int, so each id reads as null until set, and unboxing a null value
	 * throws NullPointerException.
	 */
	private Integer lr_id;

	private Integer minLr_id;

	private String setType;

	private String has_next;//:0,
	private String isHave;//":1,
	private String lsSize;//":14,
	public String getIsHave() {
		return isHave;
	}

	public void setIsHave(String isHave) {
		this.isHave = isHave;
	}

	public String getLsSize() {
		return lsSize;
	}

	public void setLsSize(String lsSize) {
		this.lsSize = lsSize;
	}

	public Integer getMinLr_id() {
		return minLr_id;
	}

	public void setMinLr_id(Integer minLr_id) {
		this.minLr_id = minLr_id;
	}

	public String getSetType() {
		return setType;
	}

	public void setSetType(String setType) {
		this.setType = setType;
	}

	/**
	 * Overrides the inherited accessor to use this class's own has_next field. A value set through
	 * this class is read back from here, not from any storage in MessageResultVo.
	 */
	@Override
	public String getHas_next() {
		return has_next;
	}

	@Override
	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	/**
	 * Elements sort by lr_id_transient in descending order through their compareTo.
	 */
	private List<InvestmentDetailResponseVo> investDetailList;

	public List<InvestmentDetailResponseVo> getInvestDetailList() {
		return investDetailList;
	}

	public void setInvestDetailList(
			List<InvestmentDetailResponseVo> investDetailList) {
		this.investDetailList = investDetailList;
	}

	public Integer getLr_id() {
		return lr_id;
	}

	public void setLr_id(Integer lr_id) {
		this.lr_id = lr_id;
	}

}
