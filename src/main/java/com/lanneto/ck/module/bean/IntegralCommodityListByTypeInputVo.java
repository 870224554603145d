/*
 * Item list request by display type, extending BaseInputMessageVo with a page marker id and the
 * show_type value, both Strings.
 */
package com.lanneto.ck.module.bean;

/**
 * 按类型查询商品列表请求实体类
 */
public class IntegralCommodityListByTypeInputVo extends BaseInputMessageVo {

	/** 翻页标识 */
	private String id;

	/** 展示类型 */
	private String show_type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShow_type() {
		return show_type;
	}

	public void setShow_type(String show_type) {
		this.show_type = show_type;
	}

}
