/*
 * Nothing enforces which fields are set together. The caller fills userId with lastOrderId to get
 * a page, or order_no to get one order.
 */
package com.lanneto.ck.module.carmodule;

/**
 * 订单查询入参：按用户分页查列表，或按订单编号查详情
 */
public class CarQueryOrderInVo {

	private String userId;

	private String lastOrderId;

	private String order_no;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLastOrderId() {
		return lastOrderId;
	}

	public void setLastOrderId(String lastOrderId) {
		this.lastOrderId = lastOrderId;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

}
