/*
 * Describes one points-exchange commodity in full, adding product, stock, timing, display and
 * click-state fields to what MessageResultVo carries. Every field is a String reached through a
 * plain getter and setter. Nothing here parses, validates or derives one field from another.
 * Related fields such as status and statusText can therefore disagree unless the code that fills
 * them keeps them in step.
 */
package com.lanneto.ck.module.bean;

public class IntegralCommodityDetailVo extends MessageResultVo{
	
	/**
	 * A fixed serialVersionUID keeps the version id stable. Adding fields does not by itself make
	 * earlier serialized instances unreadable, but changing this number does.
	 */
	private static final long serialVersionUID = -6826211715449983272L;
	private String id;//	商品id		
	private String product_name;//	商品名称		
	private String partner_name;//	合作伙伴名称,不需要显示就是没有值 		
	/**
	 * Points and stock counts are text. A caller checking whether a user can afford an item, or
	 * whether any stock remains, must parse them, and null or non-numeric text fails at that step.
	 */
	private String integral_num;//	兑换所需积分值
	private String product_type;//	类型
	/**
	 * Carries the product detail as unparsed text; this class never interprets it.
	 */
	private String product_content_json;//	商品明细		
	private String product_num;//	库存量		
	private String undercarriage_date;//	下架时间		
	private String small_pic;//	小图path		
	private String big_pic;//	大图path		
	private String product_info;//	商品介绍		
	private String exchange_process;//	兑换过程,讲解兑换的流程
	private String use_range;////适用范围
	private String use_validity;//		有效期限
	private String note;//客服特别提醒
	/**
	 * A numeric code stored as a String. Compare it as text with equals, because the stored "1"
	 * never equals an Integer 1.
	 */
	private String status;//1>上架|2>下架|3>删除
	private String shelves_date;//	上架时间		
	private String remark;//备注		
	private String consumption_quantity;	//商品消耗数量	显示消耗数量
	private String is_recommend;//	是否推荐	1:是;2:否	
	/**
	 * Set independently of status; no method recomputes it when status changes.
	 */
	private String statusText;//	缺货状态	上架，下架，删除	
	/**
	 * Holds the words true or false as text, not as a boolean. Use Boolean.parseBoolean or a
	 * string comparison, and note that parseBoolean returns false for null or any other text.
	 */
	private String isClick;//	是否点击过	true:点击过false：没点击过	
	/**
	 * Another count kept as text; nothing here assigns or checks its value.
	 */
	private String totalLuckyCount;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getPartner_name() {
		return partner_name;
	}
	public void setPartner_name(String partner_name) {
		this.partner_name = partner_name;
	}
	public String getIntegral_num() {
		return integral_num;
	}
	public void setIntegral_num(String integral_num) {
		this.integral_num = integral_num;
	}
	public String getProduct_type() {
		return product_type;
	}
	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}
	public String getProduct_content_json() {
		return product_content_json;
	}
	public void setProduct_content_json(String product_content_json) {
		this.product_content_json = product_content_json;
	}
	public String getProduct_num() {
		return product_num;
	}
	public void setProduct_num(String product_num) {
		this.product_num = product_num;
	}
	public String getUndercarriage_date() {
		return undercarriage_date;
	}
	public void setUndercarriage_date(String undercarriage_date) {
		this.undercarriage_date = undercarriage_date;
	}
	public String getSmall_pic() {
		return small_pic;
	}
	public void setSmall_pic(String small_pic) {
		this.small_pic = small_pic;
	}
	public String getBig_pic() {
		return big_pic;
	}
	public void setBig_pic(String big_pic) {
		this.big_pic = big_pic;
	}
	public String getProduct_info() {
		return product_info;
	}
	public void setProduct_info(String product_info) {
		this.product_info = product_info;
	}
	public String getExchange_process() {
		return exchange_process;
	}
	public void setExchange_process(String exchange_process) {
		this.exchange_process = exchange_process;
	}
	public String getUse_range() {
		return use_range;
	}
	public void setUse_range(String use_range) {
		this.use_range = use_range;
	}
	public String getUse_validity() {
		return use_validity;
	}
	public void setUse_validity(String use_validity) {
		this.use_validity = use_validity;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getShelves_date() {
		return shelves_date;
	}
	public void setShelves_date(String shelves_date) {
		this.shelves_date = shelves_date;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getConsumption_quantity() {
		return consumption_quantity;
	}
	public void setConsumption_quantity(String consumption_quantity) {
		this.consumption_quantity = consumption_quantity;
	}
	public String getIs_recommend() {
		return is_recommend;
	}
	public void setIs_recommend(String is_recommend) {
		this.is_recommend = is_recommend;
	}
	public String getStatusText() {
		return statusText;
	}
	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}
	public String getIsClick() {
		return isClick;
	}
	public void setIsClick(String isClick) {
		this.isClick = isClick;
	}
	public String getTotalLuckyCount() {
		return totalLuckyCount;
	}
	public void setTotalLuckyCount(String totalLuckyCount) {
		this.totalLuckyCount = totalLuckyCount;
	}



}
