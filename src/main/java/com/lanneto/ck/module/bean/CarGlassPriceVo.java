/*
 * Pairs a glass type code with its price, both kept as Strings.
 */
package com.lanneto.ck.module.bean;

public class CarGlassPriceVo {
	
	/**
	 * H：国产
	 * J:进口
	 */
	private String glassType;
	
	/**
	 * Text, so arithmetic on prices needs a parse, and that parse fails on non-numeric input.
	 */
	private String price;

	public String getGlassType() {
		return glassType;
	}

	public void setGlassType(String glassType) {
		this.glassType = glassType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	
	

}
