/*
 * Data holder for one car model offered for booking: its name, down payment, monthly payment and a
 * detail link. All values are kept as strings exactly as received.
 */
package com.lanneto.ck.module.bean;

/**
 * 预约购车车型
 */
public class BookingCarInfoVo {

	/** 车型名称 */
	private String name;

	/** 首付 */
	private String first_pay;

	/** 月供 */
	private String month_pay;

	/** 详情链接 */
	private String detail_uri;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFirst_pay() {
		return first_pay;
	}

	public void setFirst_pay(String first_pay) {
		this.first_pay = first_pay;
	}

	public String getMonth_pay() {
		return month_pay;
	}

	public void setMonth_pay(String month_pay) {
		this.month_pay = month_pay;
	}

	public String getDetail_uri() {
		return detail_uri;
	}

	public void setDetail_uri(String detail_uri) {
		this.detail_uri = detail_uri;
	}

}
