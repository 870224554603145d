/*
 * List response for the mobile client: a list of ProductEntryResponseVo entries, an investment
 * count string, a URL string and a LifeResonpose banners object, all on top of MessageResultVo's
 * fields. toString renders the whole object as JSON through fastjson, so printing it walks every
 * getter, including those of each product entry.
 */
package com.lanneto.ck.module.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class ProductEntryMobileResponseVo extends MessageResultVo {
	private static final long serialVersionUID = 1L;
	/**
	 * A literal, not final, string; unlike TradeDetailClassifyResponseVo it is not taken from the
	 * class object, so renaming the class leaves it unchanged.
	 */
	public static String simpleName = "ProductEntryMobileResponseVo";
	private List<ProductEntryResponseVo> productList;
	private String investment_num;
	private String lendRecordLastURL;
	private LifeResonpose banners;
	public List<ProductEntryResponseVo> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductEntryResponseVo> productList) {
		this.productList = productList;
	}

	public String getInvestment_num() {
		return investment_num;
	}

	public void setInvestment_num(String investment_num) {
		this.investment_num = investment_num;
	}

	public String getLendRecordLastURL() {
		return lendRecordLastURL;
	}

	public void setLendRecordLastURL(String lendRecordLastURL) {
		this.lendRecordLastURL = lendRecordLastURL;
	}

	@Override
	public String toString() {
		// fastjson first builds a JSON object tree from the getters, and that tree's toString
		// produces the text.
		return JSON.toJSON(this).toString();
	}

	public LifeResonpose getBanners() {
		return banners;
	}

	public void setBanners(LifeResonpose banners) {
		this.banners = banners;
	}
}
