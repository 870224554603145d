/*
 * Request for a user's insurance order list, paged by a minimum order id and a page size, with an
 * interface version string.
 */
package com.lanneto.ck.module.bean;

public class MyInsuranceListInputVo {
	/**
	 * Integer rather than int, so this and pagesize read null when unset instead of defaulting to
	 * zero; code that unboxes them must handle null.
	 */
	private Integer min_insureOrder_id;
	private String userId;
	private Integer pagesize;
	/**
	 * 接口版本号
	 */
	private String bussinessVersion;
	
	
	
	public Integer getMin_insureOrder_id() {
		return min_insureOrder_id;
	}
	public void setMin_insureOrder_id(Integer min_insureOrder_id) {
		this.min_insureOrder_id = min_insureOrder_id;
	}
	public Integer getPagesize() {
		return pagesize;
	}
	public void setPagesize(Integer pagesize) {
		this.pagesize = pagesize;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getBussinessVersion() {
		return bussinessVersion;
	}
	public void setBussinessVersion(String bussinessVersion) {
		this.bussinessVersion = bussinessVersion;
	}
}
