/*
 * Holds the input data for one car order as a mutable bean: a caller fills the fields through the
 * setters, and later code reads them back through the getters. No method here validates, converts
 * or derives anything. Each field therefore stays null until it is set and keeps exactly the
 * reference it was given. Money amounts are BigDecimal and times are Date. The order id, red
 * packet id and coded status fields are Integer, unlike the all-String output bean CarOrderOutVO.
 */
package com.lanneto.ck.module.bean;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Inherits whatever BaseInputMessageVo declares; only the order fields below and their accessors
 * are defined here.
 */
public class CarOrderInputVO extends BaseInputMessageVo{
	/**
	 * 订单ID
	 */
	private Integer id;

	/**
	 * Returns null for an order that has not been given an id, so a caller must check before
	 * unboxing it to int, or a NullPointerException is thrown.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	/**
	 * 用户ID
	 */
	private String userId;
	
	/**
	 * 订单流水号
	 */
	private String order_no;
	
	/**
	 * The creation time has no setter logic of its own. getCreate_time hands back this same Date
	 * object, so a caller that mutates it changes the time stored in this bean.
	 */
	private Date create_time;

	/**
	 * 汽车ID
	 */
	private String car_id;
	
	/**
	 * 汽车名称
	 */
	private String car_info;
	
	/**
	 * 门店
	 */
	private String store_id;
	
	/**
	 * 门店信息
	 */
	private String store_info;
	
	/**
	 * 金融公司
	 */
	private String financial_company_id;
	
	/**
	 * 金融方案
	 */
	private String financial_plan;
	
	/**
	 * 保险公司
	 */
	private String insurance_company_id;
	
	/**
	 * 保险计划
	 */
	private String insurance_info;
	
	/**
	 * 精品加装
	 */
	private String parts_info;
	
	/**
	 * 尊享服务
	 */
	private String zunxiang_info;
	
	/**
	 * 上牌费
	 */
	private BigDecimal registration_fee;
	
	/**
	 * 购置税
	 */
	private BigDecimal purchase_tax;
	
	/**
	 * The total price is stored as given. Nothing here adds the fees, tax or other amounts into
	 * it, so it agrees with them only if the caller computed it that way.
	 */
	private BigDecimal total_price;
	
	/**
	 * 意向金
	 */
	private BigDecimal intention_pay;
	
	/**
	 * 定金
	 */
	private BigDecimal earnest_money;
	
	/**
	 * 应付首付
	 */
	private BigDecimal payable_downpayment;
	
	/**
	 * 活动id
	 */
	private String activity_id;

	/**
	 * 营销活动部分优惠金额
	 */
	private BigDecimal activity_preferential;
	
	/**
	 * 红包ID
	 */
	private Integer red_id;
	
	/**
	 * 红包优惠金额
	 */
	private BigDecimal red_amount;
	
	/**
	 * 实付首付
	 */
	private BigDecimal actual_downpayment; //等于应付首付 - 营销活动部分优惠金额 - 红包优惠金额
	
	/**
	 * 订单下单人的手机号
	 */
	private String phone;
	
	/**
	 * 订单下单人姓名
	 */
	private String realName;
	
	/**
	 * 用户输入的邀请码
	 */
	private String invite_code;
	
	/**
	 * 全款下单为2，定金下单为1
	 */
	private Integer trans_type;

	/**
	 * 订单状态
	 * 1  = '订单新建, 2.全款支付 3.定金支付 4.尾款支付  5.订单关闭 
	 */
	private Integer order_status;
	
	/**
	 * 订单状态追踪
	 * 1  = '订单新建, 2.全款支付 3.定金支付 4.尾款支付  5.订单关闭 6.待点评
	 */
	private String order_trail;
	
	/**
	 * 订单来源
	 */
	private Integer order_from;
	
	/**
	 * 红包是否已赠送
	 */
	private Integer red_give;
	
	/**
	 * 红包赠送时间
	 */
	private Date red_give_time;
	
	/**
	 * 定金支付时间
	 */
	private Date earnest_pay_time;
	
	/**
	 * 订单关闭时间
	 */
	private Date close_time;
	/**
	 * 订单的卖点step（0.默认，1.融资政策，2.门店保险）
	 */
	private String step;

	/**
	 * 拼团参团订单标识(1-订单支付成功,0-订单支付失败)
	 */
	private String isPayResult;
	

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getCar_info() {
		return car_info;
	}

	public void setCar_info(String car_info) {
		this.car_info = car_info;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_info() {
		return store_info;
	}

	public void setStore_info(String store_info) {
		this.store_info = store_info;
	}

	public String getFinancial_company_id() {
		return financial_company_id;
	}

	public void setFinancial_company_id(String financial_company_id) {
		this.financial_company_id = financial_company_id;
	}

	public String getFinancial_plan() {
		return financial_plan;
	}

	public void setFinancial_plan(String financial_plan) {
		this.financial_plan = financial_plan;
	}

	public String getInsurance_company_id() {
		return insurance_company_id;
	}

	public void setInsurance_company_id(String insurance_company_id) {
		this.insurance_company_id = insurance_company_id;
	}

	public String getInsurance_info() {
		return insurance_info;
	}

	public void setInsurance_info(String insurance_info) {
		this.insurance_info = insurance_info;
	}

	public String getParts_info() {
		return parts_info;
	}

	public void setParts_info(String parts_info) {
		this.parts_info = parts_info;
	}

	public String getZunxiang_info() {
		return zunxiang_info;
	}

	public void setZunxiang_info(String zunxiang_info) {
		this.zunxiang_info = zunxiang_info;
	}

	/**
	 * BigDecimal is immutable, so returning the stored reference cannot let a caller change the
	 * stored amount.
	 */
	public BigDecimal getRegistration_fee() {
		return registration_fee;
	}

	public void setRegistration_fee(BigDecimal registration_fee) {
		this.registration_fee = registration_fee;
	}

	public BigDecimal getPurchase_tax() {
		return purchase_tax;
	}

	public void setPurchase_tax(BigDecimal purchase_tax) {
		this.purchase_tax = purchase_tax;
	}

	public BigDecimal getIntention_pay() {
		return intention_pay;
	}

	public void setIntention_pay(BigDecimal intention_pay) {
		this.intention_pay = intention_pay;
	}

	public BigDecimal getEarnest_money() {
		return earnest_money;
	}

	public void setEarnest_money(BigDecimal earnest_money) {
		this.earnest_money = earnest_money;
	}

	public BigDecimal getPayable_downpayment() {
		return payable_downpayment;
	}

	public void setPayable_downpayment(BigDecimal payable_downpayment) {
		this.payable_downpayment = payable_downpayment;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public BigDecimal getActivity_preferential() {
		return activity_preferential;
	}

	public void setActivity_preferential(BigDecimal activity_preferential) {
		this.activity_preferential = activity_preferential;
	}

	/**
	 * The red packet id is an Integer while activity_id is a String, so callers pass the two ids
	 * in different types.
	 */
	public Integer getRed_id() {
		return red_id;
	}

	public void setRed_id(Integer red_id) {
		this.red_id = red_id;
	}

	public BigDecimal getRed_amount() {
		return red_amount;
	}

	public void setRed_amount(BigDecimal red_amount) {
		this.red_amount = red_amount;
	}

	public BigDecimal getActual_downpayment() {
		return actual_downpayment;
	}

	/**
	 * The setter stores the value without checking it against the payable down payment and the two
	 * discounts. For example, payable 50000 with activity 2000 and red packet 500 needs 47500
	 * computed by the caller with BigDecimal.subtract and passed in.
	 */
	public void setActual_downpayment(BigDecimal actual_downpayment) {
		this.actual_downpayment = actual_downpayment;
	}

	public BigDecimal getTotal_price() {
		return total_price;
	}

	public void setTotal_price(BigDecimal total_price) {
		this.total_price = total_price;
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

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	/**
	 * Returns the raw code with no check that it is 1 or 2. It is null if never set, and unboxing
	 * null to int throws NullPointerException.
	 */
	public Integer getTrans_type() {
		return trans_type;
	}

	public void setTrans_type(Integer trans_type) {
		this.trans_type = trans_type;
	}

	public Integer getOrder_status() {
		return order_status;
	}

	/**
	 * Accepts any Integer; nothing here restricts it to the listed codes or keeps it in step with
	 * order_trail.
	 */
	public void setOrder_status(Integer order_status) {
		this.order_status = order_status;
	}

	/**
	 * The trail is a free String, so its format is decided by the code that writes it; this bean
	 * only stores and returns it.
	 */
	public String getOrder_trail() {
		return order_trail;
	}
	public void setOrder_trail(String order_trail) {
		this.order_trail = order_trail;
	}

	public Integer getOrder_from() {
		return order_from;
	}

	public void setOrder_from(Integer order_from) {
		this.order_from = order_from;
	}

	public Integer getRed_give() {
		return red_give;
	}

	public void setRed_give(Integer red_give) {
		this.red_give = red_give;
	}

	public Date getRed_give_time() {
		return red_give_time;
	}

	public void setRed_give_time(Date red_give_time) {
		this.red_give_time = red_give_time;
	}

	public Date getCreate_time() {
		return create_time;
	}

	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}

	public Date getEarnest_pay_time() {
		return earnest_pay_time;
	}

	public void setEarnest_pay_time(Date earnest_pay_time) {
		this.earnest_pay_time = earnest_pay_time;
	}

	/**
	 * Like the other Date fields, the close time is returned as the same object the setter
	 * received, with no defensive copy.
	 */
	public Date getClose_time() {
		return close_time;
	}

	public void setClose_time(Date close_time) {
		this.close_time = close_time;
	}

	/**
	 * Step is a String code, and the setter does not check it against the values listed on the
	 * field.
	 */
	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	/**
	 * The payment-result flag is a String, so callers compare it as text such as "1", not as a
	 * number.
	 */
	public String getIsPayResult() {
		return isPayResult;
	}

	public void setIsPayResult(String isPayResult) {
		this.isPayResult = isPayResult;
	}
}
