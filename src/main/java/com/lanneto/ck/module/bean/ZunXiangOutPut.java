/*
 * Holds fee figures for one pricing reply: a registration fee and a service fee, each with its
 * reduced amount, and a third fee with its original price, reduction, reduced price and total. All
 * nine values are strings set independently, and no setter derives one from another. A total or
 * reduced price is therefore only as consistent as whoever fills it in.
 */
package com.lanneto.ck.module.bean;

/**
 * 尊享返现(自定义费用) 出参实体类
 * 
 *
 */
public class ZunXiangOutPut {

	// 尊享费用
	private String registration_fee;
	// 尊享费用优惠后金额
	private String registrationReduction;
	// 服务费
	private String service_fee;
	// 服务费优惠后金额
	private String serviceFeeReduction;
	// 中信费用
	private String zxfy_fee;
	// 中信费用优惠前
	private String zxfy_original_price;
	// 中信费用优惠
	private String zxfy_reduction_fee;
	// 中信费用优惠后
	private String zxfy_reduction_price;
	// 中信费用总金额
	private String zxfy_totalPrice;

	public String getRegistration_fee() {
		return registration_fee;
	}

	public void setRegistration_fee(String registration_fee) {
		this.registration_fee = registration_fee;
	}

	public String getRegistrationReduction() {
		return registrationReduction;
	}

	public void setRegistrationReduction(String registrationReduction) {
		this.registrationReduction = registrationReduction;
	}

	public String getService_fee() {
		return service_fee;
	}

	public void setService_fee(String service_fee) {
		this.service_fee = service_fee;
	}

	public String getServiceFeeReduction() {
		return serviceFeeReduction;
	}

	public void setServiceFeeReduction(String serviceFeeReduction) {
		this.serviceFeeReduction = serviceFeeReduction;
	}

	public String getZxfy_fee() {
		return zxfy_fee;
	}

	public void setZxfy_fee(String zxfy_fee) {
		this.zxfy_fee = zxfy_fee;
	}

	public String getZxfy_original_price() {
		return zxfy_original_price;
	}

	public void setZxfy_original_price(String zxfy_original_price) {
		this.zxfy_original_price = zxfy_original_price;
	}

	public String getZxfy_reduction_fee() {
		return zxfy_reduction_fee;
	}

	public void setZxfy_reduction_fee(String zxfy_reduction_fee) {
		this.zxfy_reduction_fee = zxfy_reduction_fee;
	}

	/**
	 * Nothing ties this to zxfy_original_price minus zxfy_reduction_fee: if a caller sets the
	 * original to 100 and the reduction to 20 but never sets this, it stays null rather than 80.
	 */
	public String getZxfy_reduction_price() {
		return zxfy_reduction_price;
	}

	public void setZxfy_reduction_price(String zxfy_reduction_price) {
		this.zxfy_reduction_price = zxfy_reduction_price;
	}

	public String getZxfy_totalPrice() {
		return zxfy_totalPrice;
	}

	public void setZxfy_totalPrice(String zxfy_totalPrice) {
		this.zxfy_totalPrice = zxfy_totalPrice;
	}

}
