/*
 * Plain bean with five strings, special_src, special_url, remark, title_name and url_check, each
 * with a getter and setter.
 */
package com.lanneto.ck.module.bean;

public class SpecialVo {
	
	private String special_src;
	private String special_url;
	private String remark;
	private String title_name;
	/**
	 * url_check is only a string; nothing here tests the URL or interprets the value.
	 */
	private String url_check;

	
	public String getUrl_check() {
		return url_check;
	}
	public void setUrl_check(String url_check) {
		this.url_check = url_check;
	}

	public String getSpecial_src() {
		return special_src;
	}
	public void setSpecial_src(String special_src) {
		this.special_src = special_src;
	}


	public String getSpecial_url() {
		return special_url;
	}

	public void setSpecial_url(String special_url) {
		this.special_url = special_url;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTitle_name() {
		return title_name;
	}
	public void setTitle_name(String title_name) {
		this.title_name = title_name;
	}
	
}
