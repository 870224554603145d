/*
 * Adds distance and sign-in/sign-out time-window fields to the pricing and claim limits inherited
 * from InsureRuleBase. All are Strings with plain accessors. No method compares times or
 * distances, so checking a trip or a time against these bounds is left to callers, which must
 * parse the text first.
 */
package com.lanneto.ck.module.bean;

public class InsureRule extends InsureRuleBase{
	private String distance;  //最小公里数 ,
	private String errorRange; //浮动范围公里,
	/**
	 * Despite its name, this field is a single String, not a collection. Any list structure inside
	 * it must be parsed by the caller.
	 */
	private String claimRuleList;
	private String companyStartTime; // 公司上班签到时间（开始）,
	private String companyEndTime;   // 公司上班签到时间（结束）,
	private String homeStartTime;    //公司下班签退时间（开始）,
	private String homeEndTime;      //公司下班签退时间（结束）
	/**
	 * The interval is kept as text, so a stored "300" must be parsed to 300 before any arithmetic.
	 */
	private String timeInterval;	 //	时间间隔，单位秒
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getErrorRange() {
		return errorRange;
	}
	public void setErrorRange(String errorRange) {
		this.errorRange = errorRange;
	}
	public String getClaimRuleList() {
		return claimRuleList;
	}
	public void setClaimRuleList(String claimRuleList) {
		this.claimRuleList = claimRuleList;
	}
	public String getCompanyStartTime() {
		return companyStartTime;
	}
	public void setCompanyStartTime(String companyStartTime) {
		this.companyStartTime = companyStartTime;
	}
	public String getCompanyEndTime() {
		return companyEndTime;
	}
	public void setCompanyEndTime(String companyEndTime) {
		this.companyEndTime = companyEndTime;
	}
	public String getHomeStartTime() {
		return homeStartTime;
	}
	public void setHomeStartTime(String homeStartTime) {
		this.homeStartTime = homeStartTime;
	}
	public String getHomeEndTime() {
		return homeEndTime;
	}
	public void setHomeEndTime(String homeEndTime) {
		this.homeEndTime = homeEndTime;
	}
	public String getTimeInterval() {
		return timeInterval;
	}
	public void setTimeInterval(String timeInterval) {
		this.timeInterval = timeInterval;
	}
}
