/*
 * Describes one insurance company option: name, picture address, remark and a default flag. The
 * flag is a String, not a boolean, so deciding which company is the default means comparing text.
 */
package com.lanneto.ck.module.bean;

/**
 * 保险公司
 */
public class CarInsuranceCompanyVo {

	/** 公司名称 */
	private String name;

	/** 图片 */
	private String picture_url;

	/** 备注 */
	private String remark;

	/** 是否默认 */
	private String is_default;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicture_url() {
		return picture_url;
	}

	public void setPicture_url(String picture_url) {
		this.picture_url = picture_url;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

}
