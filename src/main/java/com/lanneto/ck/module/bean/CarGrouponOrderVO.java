package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * @ClassName: CarGrouponOrderVO
 * @Description: 团购订单VO
 * 
 */
public class CarGrouponOrderVO implements Serializable {
	/**
	 * id, order_no and groupon_id are separate properties, and no code here links them.
	 */
	private String id;
	/**
	 * userId and realName use camel case while the other fields use underscores. Any name-based
	 * mapping sees them under exactly these names.
	 */
	private String userId;
	/** 身份证号码 */
	private String id_number;
    
	/**
	 * 订单编号
	 */
    private String order_no;
	/**
	 * 车型
	 */
    private String car_id;
	/**
	 * 车型名称
	 */
    private String car_name;
	/**
	 * 车型图片
	 */
    private String car_pic;
	/**
	 * 车系
	 */
    private String car_series;
	/**
	 * 品牌
	 */
    private String car_brand;
	/**
	 * 指导价：万元
	 */
    private String car_msrp;
	/**
	 * 所属商家ID
	 */
    private String store_id;
	/**
	 * 所属商家名称
	 */
    private String store_name;
	/**
	 * 活动来源的商家
	 */
    private String store_id_source;
	/**
	 * 活动来源的活动ID
	 */
    private String groupon_id;
	/**
	 * 参与费（元）
	 */
    private String attend_fee;
	/**
	 * 差几人成团活动结束
	 */
    private String less_number;
	/**
	 * 已参与人数
	 */
    private String attended_number;
	/**
	 * 完成率=已参与人数/活动报名所需总人数
	 */
    private String percent;
	/**
	 * 0、成团中
	 * 1、已结束，已成团
	 * 2、已结束，未成团
	 * 3、已作废
	 */
    private String groupon_status;
	/**
	 * 团购价（元）
	 */
    private String groupon_price;
	/**
	 * 成团时间，用来显示成团的时候到店的时间
	 */
    private String groupon_end_time;
	/**
	 * 拼团结束时间 拼团中的时候显示剩余时间使用
	 */
    private String countdown_time;
	/**
	 * 封面展示图
	 */
    private String cover_picture_url;
	/**
	 * 车色
	 */
    private String car_color;
	/**
	 * 	订单购买方式：
	 *	 0微信支付
	 *	 1支付宝支付
	 */
    private String buy_type;
	/**
	 * 手机号
	 */
    private String phone;
	/**
	 * 真实姓名
	 */
    private String realName;
	/**
	 * 
	 * @Title: order_status
	 * @Description: 订单状态：被直接放在团购订单中减少一次查询
	 * 0、待支付； 1、支付成功；2、支付失败，3、已退款
	 */
    private String order_status;
	/**
	 *  手机端：0、android 1、iphone 2、微信车贷  
	 */
    private String order_from;
	/**
	 * 参与费支付时间
	 */
    private String attend_fee_pay_time;
	/**
	 * 创建时间
	 */
    private String create_time;
	/**
	 * 关单时间
	 */
    private String close_time;
    
	/**
	 * The class is a Serializable data holder. Every accessor below reads or overwrites one String
	 * field with no checks, so null means the value was never set.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns the identity number exactly as it was set.
	 */
	public String getId_number() {
		return id_number;
	}

	public void setId_number(String id_number) {
		this.id_number = id_number;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	/**
	 * car_id, car_name, car_pic, car_series and car_brand are set one by one, and changing car_id
	 * does not refresh the others.
	 */
	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getCar_pic() {
		return car_pic;
	}

	public void setCar_pic(String car_pic) {
		this.car_pic = car_pic;
	}

	public String getCar_series() {
		return car_series;
	}

	public void setCar_series(String car_series) {
		this.car_series = car_series;
	}

	public String getCar_brand() {
		return car_brand;
	}

	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}

	/**
	 * Held as text; the field comment puts the guide price in ten-thousand-yuan units, which
	 * differs from the order's yuan amounts.
	 */
	public String getCar_msrp() {
		return car_msrp;
	}

	public void setCar_msrp(String car_msrp) {
		this.car_msrp = car_msrp;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	/**
	 * The source store is kept separately from store_id, so an order can name one store as its
	 * owner and another as the origin of the activity.
	 */
	public String getStore_id_source() {
		return store_id_source;
	}

	public void setStore_id_source(String store_id_source) {
		this.store_id_source = store_id_source;
	}

	public String getGroupon_id() {
		return groupon_id;
	}

	public void setGroupon_id(String groupon_id) {
		this.groupon_id = groupon_id;
	}

	public String getAttend_fee() {
		return attend_fee;
	}

	public void setAttend_fee(String attend_fee) {
		this.attend_fee = attend_fee;
	}

	/**
	 * Not derived from attended_number; callers keep the two in step themselves.
	 */
	public String getLess_number() {
		return less_number;
	}

	public void setLess_number(String less_number) {
		this.less_number = less_number;
	}

	public String getAttended_number() {
		return attended_number;
	}

	public void setAttended_number(String attended_number) {
		this.attended_number = attended_number;
	}

	/**
	 * Not computed here from attended_number. If attended_number moves from 3 to 4, percent keeps
	 * its old text until setPercent is also called.
	 */
	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	/**
	 * Returns the group status code as text; it is independent of order_status, and each must be
	 * set separately.
	 */
	public String getGroupon_status() {
		return groupon_status;
	}

	public void setGroupon_status(String groupon_status) {
		this.groupon_status = groupon_status;
	}

	/**
	 * Documented in yuan, whereas CarGrouponActivityVO documents its groupon_price in
	 * ten-thousand-yuan units. If both comments hold, 12.5 there is 125000 here, so copying
	 * between them needs a conversion.
	 */
	public String getGroupon_price() {
		return groupon_price;
	}

	public void setGroupon_price(String groupon_price) {
		this.groupon_price = groupon_price;
	}

	/**
	 * Distinct from countdown_time below: one is documented as the time the group formed, the
	 * other as the end of the group-buy window. Setting one leaves the other unchanged.
	 */
	public String getGroupon_end_time() {
		return groupon_end_time;
	}

	public void setGroupon_end_time(String groupon_end_time) {
		this.groupon_end_time = groupon_end_time;
	}

	public String getCountdown_time() {
		return countdown_time;
	}

	public void setCountdown_time(String countdown_time) {
		this.countdown_time = countdown_time;
	}

	public String getCover_picture_url() {
		return cover_picture_url;
	}

	public void setCover_picture_url(String cover_picture_url) {
		this.cover_picture_url = cover_picture_url;
	}

	public String getCar_color() {
		return car_color;
	}

	public void setCar_color(String car_color) {
		this.car_color = car_color;
	}

	/**
	 * Payment method code stored as text; values outside the documented codes are accepted
	 * unchanged.
	 */
	public String getBuy_type() {
		return buy_type;
	}

	public void setBuy_type(String buy_type) {
		this.buy_type = buy_type;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * Order payment state, kept in this bean beside groupon_status; the two are never reconciled
	 * here.
	 */
	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	/**
	 * Documented codes start at 0 for android, while BaseInputMessageVo documents system_type
	 * starting at 1 for android, so a value copied between them needs mapping.
	 */
	public String getOrder_from() {
		return order_from;
	}

	public void setOrder_from(String order_from) {
		this.order_from = order_from;
	}

	/**
	 * Timestamps here are plain text with no fixed format, so comparing two of them as strings
	 * orders them correctly only if both use the same format.
	 */
	public String getAttend_fee_pay_time() {
		return attend_fee_pay_time;
	}

	public void setAttend_fee_pay_time(String attend_fee_pay_time) {
		this.attend_fee_pay_time = attend_fee_pay_time;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getClose_time() {
		return close_time;
	}

	public void setClose_time(String close_time) {
		this.close_time = close_time;
	}

}
