/*
 * Response for funds flow history grouped by day, with an fh_id, a has_next flag and inherited
 * result fields.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

public class FundsFlowMobileResponseVo extends MessageResultVo {
	private static final long serialVersionUID = 1L;
	/**
	 * Public static text equal to the class's simple name, shared by all instances.
	 */
	public static String simpleName = "FundsFlowMobileResponseVo";
	private String fh_id;
	private List<FundsFlowDateGroup> dailyGroupList;
	private String has_next;

	/**
	 * Overrides the inherited has_next accessors, so reads and writes go to this class's own
	 * has_next field.
	 */
	@Override
	public String getHas_next() {
		return has_next;
	}

	@Override
	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	public String getFh_id() {
		return fh_id;
	}

	/**
	 * Takes an Integer but stores its text. A null argument leaves any earlier value: setFh_id(42)
	 * then setFh_id(null) still returns "42".
	 */
	public void setFh_id(Integer fhId) {
		if (fhId != null)
			fh_id = fhId.toString();
	}

	public List<FundsFlowDateGroup> getDailyGroupList() {
		return dailyGroupList;
	}

	public void setDailyGroupList(List<FundsFlowDateGroup> dailyGroupList) {
		this.dailyGroupList = dailyGroupList;
	}
}
