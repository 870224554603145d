/*
 * Paged order response: the common result fields plus a page of CarOrderVO entries and last_id,
 * the paging marker for the following page.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * 订单分页响应实体类
 */
public class OutPutPagingVo extends MessageResultVo {

	/** 分页标识 */
	private String last_id;

	/** 订单 */
	private List<CarOrderVO> data;

	public String getLast_id() {
		return last_id;
	}

	public void setLast_id(String last_id) {
		this.last_id = last_id;
	}

	public List<CarOrderVO> getData() {
		return data;
	}

	public void setData(List<CarOrderVO> data) {
		this.data = data;
	}

}
