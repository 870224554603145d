/*
 * Describes one exchange history entry: id, date, type, the product's id, picture and name, a
 * mobile number, an integral_num count and a json text field, plus inherited result fields. Every
 * value is a String, set and read unchanged.
 */
package com.lanneto.ck.module.bean;

public class ExchangeHistoryVo extends MessageResultVo {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while field changes stay
	 * compatible; changing it makes old serialized data fail to load.
	 */
	private static final long serialVersionUID = -2866165502178317619L;
	private String id;
	private String elh_date;
	private String type;
	private String ic_product_id;
	/**
	 * Raw text that nothing here parses, so its content and shape are whatever the producer wrote.
	 */
	private String json;
	private String mobile;
	private String ic_product_pic;
	private String ic_product_name;
	/**
	 * The count is text, so parse it before adding or comparing; "9" sorts after "10" as a string.
	 */
	private String integral_num;
	
	public String getIc_product_name() {
		return ic_product_name;
	}
	public void setIc_product_name(String ic_product_name) {
		this.ic_product_name = ic_product_name;
	}
	public String getIntegral_num() {
		return integral_num;
	}
	public void setIntegral_num(String integral_num) {
		this.integral_num = integral_num;
	}
	public String getElh_date() {
		return elh_date;
	}
	public void setElh_date(String elh_date) {
		this.elh_date = elh_date;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getIc_product_id() {
		return ic_product_id;
	}
	public void setIc_product_id(String ic_product_id) {
		this.ic_product_id = ic_product_id;
	}
	public String getJson() {
		return json;
	}
	public void setJson(String json) {
		this.json = json;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIc_product_pic() {
		return ic_product_pic;
	}
	public void setIc_product_pic(String ic_product_pic) {
		this.ic_product_pic = ic_product_pic;
	}
	
	
}
