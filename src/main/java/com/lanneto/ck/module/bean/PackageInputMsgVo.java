/*
 * Card-voucher list request: a user id, a source, a view status, a voucher type and a row-number
 * id on BaseInputMessageVo, plus the status code constants.
 */
package com.lanneto.ck.module.bean;

public class PackageInputMsgVo  extends BaseInputMessageVo{
	private String userId;
	/**
	 * Defaults to "1" unless a caller sets another value.
	 */
	private String source="1";
	private String ap_status;//查看状态   
	
	/**
	 * Joins the usable code 1 and the not-started code 4 with a comma. Compared as a whole string,
	 * it equals none of the single status constants below.
	 */
	public static final String STATU_USEABLE_="1,4";
	public static final String STATU_USEABLE="1";//卡券可用
	public static final String STATU_OVERDUE="2";//卡券已过期
	public static final String STATU_USED="3"; //卡券已使用
	public static final String STATU_USE_NO_BEGIN="4";//卡券未开始使用
	
	private String ap_type;  //卡券类型
	
	private String rowNumId;
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getAp_status() {
		return ap_status;
	}
	public void setAp_status(String ap_status) {
		this.ap_status = ap_status;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getAp_type() {
		return ap_type;
	}
	public void setAp_type(String ap_type) {
		this.ap_type = ap_type;
	}
	public String getRowNumId() {
		return rowNumId;
	}
	public void setRowNumId(String rowNumId) {
		this.rowNumId = rowNumId;
	}
	
	
}
