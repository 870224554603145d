/*
 * Carries one car insurance selection as flat String fields: one risk_ field per coverage code,
 * plus the user id and session id. Every field has a matching getter and setter, and none of them
 * parse, validate or link fields to each other. A field that is never set stays null.
 */
package com.lanneto.ck.module.carinsurance;

/**
 * All values are Strings, so flags and amounts alike are kept as text, and any conversion happens
 * wherever the quote is read.
 */
public class CarInsuranceQuote {

	
	/**
	 * risk_force is the only risk field without a six-digit code after its prefix; otherwise it is
	 * handled exactly like the others.
	 */
	private String risk_force;
	
	//商业三者险
	private String risk_200001;
	
	//车上人员责任险（司机）
	private String risk_200002;
	
	//车上人员责任险（乘客）
	private String risk_200003;
	
	//全车盗抢险
	private String risk_200004;
	
	//玻璃单独破碎险
	private String risk_200005;
	
	//自燃损失险
	private String risk_200006;
	
	//发动机特别损失险
	private String risk_200008;
	
	//不计免赔特约险
	private String risk_200009;
	
	//绝对免赔
	private String risk_100000;
	
	//不计免赔
	private String risk_100001;
	
	//车辆损失
	private String risk_100002;
	
	//指定驾驶员
	private String risk_100003;
	
	//订机上人员
	private String risk_100004;
	
	//玻璃破碎
	private String risk_100006;
	
	//挂车
	private String risk_100007;
	
	//第三者
	private String risk_100008;
	
	//单方事故绝对免赔
	private String risk_100009;
	
	//用户id
	private String userId;
	
	//session
	private String strSessionId;

	/**
	 * userId and strSessionId sit beside the risk fields in the same object, so one instance
	 * carries both the choices and the caller's identity.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getStrSessionId() {
		return strSessionId;
	}

	public void setStrSessionId(String strSessionId) {
		this.strSessionId = strSessionId;
	}

	/**
	 * Accessor names repeat the field names verbatim, underscore and code included, which is what
	 * any bean-style mapping that derives property names from getters and setters will see.
	 */
	public String getRisk_force() {
		return risk_force;
	}

	public void setRisk_force(String risk_force) {
		this.risk_force = risk_force;
	}

	/**
	 * Codes fall into a 2000xx group and a 1000xx group; 200007 and 100005 have no field, so no
	 * accessor exists for them.
	 */
	public String getRisk_200001() {
		return risk_200001;
	}

	public void setRisk_200001(String risk_200001) {
		this.risk_200001 = risk_200001;
	}

	public String getRisk_200002() {
		return risk_200002;
	}

	public void setRisk_200002(String risk_200002) {
		this.risk_200002 = risk_200002;
	}

	public String getRisk_200003() {
		return risk_200003;
	}

	public void setRisk_200003(String risk_200003) {
		this.risk_200003 = risk_200003;
	}

	public String getRisk_200004() {
		return risk_200004;
	}

	public void setRisk_200004(String risk_200004) {
		this.risk_200004 = risk_200004;
	}

	public String getRisk_200005() {
		return risk_200005;
	}

	public void setRisk_200005(String risk_200005) {
		this.risk_200005 = risk_200005;
	}

	public String getRisk_200006() {
		return risk_200006;
	}

	public void setRisk_200006(String risk_200006) {
		this.risk_200006 = risk_200006;
	}

	public String getRisk_200008() {
		return risk_200008;
	}

	public void setRisk_200008(String risk_200008) {
		this.risk_200008 = risk_200008;
	}

	public String getRisk_200009() {
		return risk_200009;
	}

	public void setRisk_200009(String risk_200009) {
		this.risk_200009 = risk_200009;
	}

	public String getRisk_100000() {
		return risk_100000;
	}

	public void setRisk_100000(String risk_100000) {
		this.risk_100000 = risk_100000;
	}

	public String getRisk_100001() {
		return risk_100001;
	}

	public void setRisk_100001(String risk_100001) {
		this.risk_100001 = risk_100001;
	}

	public String getRisk_100002() {
		return risk_100002;
	}

	public void setRisk_100002(String risk_100002) {
		this.risk_100002 = risk_100002;
	}

	public String getRisk_100003() {
		return risk_100003;
	}

	public void setRisk_100003(String risk_100003) {
		this.risk_100003 = risk_100003;
	}

	public String getRisk_100004() {
		return risk_100004;
	}

	public void setRisk_100004(String risk_100004) {
		this.risk_100004 = risk_100004;
	}

	public String getRisk_100006() {
		return risk_100006;
	}

	public void setRisk_100006(String risk_100006) {
		this.risk_100006 = risk_100006;
	}

	public String getRisk_100007() {
		return risk_100007;
	}

	public void setRisk_100007(String risk_100007) {
		this.risk_100007 = risk_100007;
	}

	public String getRisk_100008() {
		return risk_100008;
	}

	public void setRisk_100008(String risk_100008) {
		this.risk_100008 = risk_100008;
	}

	public String getRisk_100009() {
		return risk_100009;
	}

	public void setRisk_100009(String risk_100009) {
		this.risk_100009 = risk_100009;
	}

	
		
}
