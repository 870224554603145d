package com.lanneto.ck.module.bean;

/**
 * Request to use one voucher: a user id, a source and a voucher id on BaseInputMessageVo. Source
 * defaults to "1", as it does in PackageInputMsgVo.
 */
public class PackageyUseMoneInputMsgVo extends BaseInputMessageVo {
	private String userId;
	private String source = "1";
	private String ap_id;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAp_id() {
		return ap_id;
	}

	public void setAp_id(String ap_id) {
		this.ap_id = ap_id;
	}


	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
