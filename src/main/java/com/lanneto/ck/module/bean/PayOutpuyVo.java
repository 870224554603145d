package com.lanneto.ck.module.bean;

/**
 * Payment result on MessageResultVo with a payment URL and a banner path, both plain strings with
 * no checks.
 */
public class PayOutpuyVo  extends MessageResultVo{
	private String paymentURL;  
	private String bannerPath;
	public String getBannerPath() {
		return bannerPath;
	}
	public void setBannerPath(String bannerPath) {
		this.bannerPath = bannerPath;
	}
	public String getPaymentURL() {
		return paymentURL;
	}
	public void setPaymentURL(String paymentURL) {
		this.paymentURL = paymentURL;
	}
	
}
