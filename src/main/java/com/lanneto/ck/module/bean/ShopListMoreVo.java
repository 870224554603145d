/*
 * Paged goods-list response: the common result fields, a page of IntegralCommodityVo items and
 * last_id, the marker for fetching the page after this one.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * 商品列表分页响应实体类
 */
public class ShopListMoreVo extends MessageResultVo {

	/** 分页标识 */
	private String last_id;

	/** 商品 */
	private List<IntegralCommodityVo> data;

	public String getLast_id() {
		return last_id;
	}

	public void setLast_id(String last_id) {
		this.last_id = last_id;
	}

	public List<IntegralCommodityVo> getData() {
		return data;
	}

	public void setData(List<IntegralCommodityVo> data) {
		this.data = data;
	}

}
