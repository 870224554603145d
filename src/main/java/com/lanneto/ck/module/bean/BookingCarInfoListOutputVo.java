/*
 * Response carrying a list of BookingCarInfoVo entries on top of MessageResultVo's result fields.
 * The list is stored and returned by reference and is null until set.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * @ClassName: BookingCarInfoListOutputVo
 * @Description: 获取预约登记的车辆列表
 * 
 */
public class BookingCarInfoListOutputVo extends MessageResultVo {
	private List<BookingCarInfoVo> bookingCarInfoList;

	public List<BookingCarInfoVo> getBookingCarInfoList() {
		return bookingCarInfoList;
	}

	public void setBookingCarInfoList(List<BookingCarInfoVo> bookingCarInfoList) {
		this.bookingCarInfoList = bookingCarInfoList;
	}

}
