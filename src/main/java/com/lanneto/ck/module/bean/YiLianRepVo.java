/*
 * Stores eight string values, among them an amount, a trade time and a signature, each with one
 * getter and one setter and no checks.
 */
package com.lanneto.ck.module.bean;

public class YiLianRepVo {
	/**
	 * Field names start with capitals, so the setters assign without this; JavaBean property names
	 * come from the getters, such as version for getVersion.
	 */
	private String Version;
	private String MerchantId;
	private String MerchOrderId;
	private String Amount;
	private String TradeTime;
	private String OrderId;
	/**
	 * Stored as handed in; nothing here computes it or checks it against the other fields.
	 */
	private String Sign;
	private String UrlNotify;
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public String getMerchantId() {
		return MerchantId;
	}
	public void setMerchantId(String merchantId) {
		MerchantId = merchantId;
	}
	public String getMerchOrderId() {
		return MerchOrderId;
	}
	public void setMerchOrderId(String merchOrderId) {
		MerchOrderId = merchOrderId;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getTradeTime() {
		return TradeTime;
	}
	public void setTradeTime(String tradeTime) {
		TradeTime = tradeTime;
	}
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getSign() {
		return Sign;
	}
	public void setSign(String sign) {
		Sign = sign;
	}
	public String getUrlNotify() {
		return UrlNotify;
	}
	public void setUrlNotify(String urlNotify) {
		UrlNotify = urlNotify;
	}
	
	
}
