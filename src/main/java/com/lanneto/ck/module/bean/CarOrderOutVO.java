/*
 * Carries one car order out to the caller in display form. Every value, including prices, fees,
 * ids, status codes and times, is held as a String, so any number or date formatting is done by
 * whoever fills it before the setters are called. Compared with the input bean, it adds names for
 * the car, store, finance and insurance companies, sales manager details, group-buy progress and
 * picture addresses. It also adds one structured value, the current CarOrderTrail. The class has
 * no logic: each getter returns the last value set, or null if none was set.
 */
package com.lanneto.ck.module.bean;

import com.lanneto.ck.module.carmodule.CarOrderTrail;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, including currOrderTrail, so a
 * CarOrderTrail instance must also be serializable for writeObject on a filled bean to succeed.
 */
public class CarOrderOutVO implements Serializable{
	
	/**
	 * The id is a String here although CarOrderInputVO uses an Integer. Code copying between the
	 * two must convert it, for example Integer 42 to "42" through String.valueOf.
	 */
	private String id;
	
	/**
	 * 订单流水号
	 */
	private String order_no;
	
	/**
	 * 汽车ID
	 */
	private String car_id;
	
	/**
	 * 汽车名称
	 */
	private String car_name;
	/**
	 * 车辆品牌
	 */
	private String car_brand;
	
	/**
	 * 汽车图片
	 */
	private String car_pic;
	
	/**
	 * 汽车价格
	 */
	private String car_price;
	
	/**
	 * 厂商指导价
	 */
	private String car_msrp;
	
	/**
	 * 车辆购置税
	 */
	private String car_purchase_tax;
	
	
	
	/**
	 * 门店
	 */
	private String store_id;
	
	/**
	 * 门店信息
	 */
	private String store_name;
	
	/**
	 * 金融公司
	 */
	private String financial_company_id;
	/**
	 * The name shown next to financial_company_id; the two are set separately, so nothing keeps
	 * them consistent.
	 */
	private String financial_company_name;
	
	/**
	 * 金融方案
	 */
	private String financial_plan;
	
	/**
	 * 保险公司
	 */
	private String insurance_company_id;
	/**
	 * Set separately from insurance_company_id, with no check that both refer to the same company.
	 */
	private String insurance_company_name;
	
	/**
	 * 保险计划保费
	 */
	private String insurance_info;
	
	/**
	 * 精品加装总价
	 */
	private String parts_info;
	
	/**
	 * 尊享服务
	 */
	private String zunxiang_info;
	
	/**
	 * 上牌费
	 */
	private String registration_fee;
	
	/**
	 * 购置税
	 */
	private String purchase_tax;
	
	/**
	 * The total price as text. As with every amount in this class, an empty or non-numeric string
	 * is accepted unchanged.
	 */
	private String total_price;
	
	/**
	 * 意向金
	 */
	private String intention_pay;
	
	
	/**
	 * The service charge exists only in this output bean; CarOrderInputVO has no matching field.
	 */
	private String service_charge;  // 服务费
	
	/**
	 * 定金
	 */
	private String earnest_money;
	
	/**
	 *                    应付首付
	 */
	private String payable_downpayment;
	
	/**
	 * 用户ID
	 */
	private String userId;
	
	/**
	 * 活动ID
	 */
	private String activity_id;
	
	/**
	 * 营销活动部分优惠金额
	 */
	private String activity_preferential;
	
	/**
	 * 红包ID
	 */
	private String red_id;
	
	/**
	 * 红包优惠金额
	 */
	private String red_amount;
	
	/**
	 * 实付首付
	 */
	private String actual_downpayment; //等于应付首付 - 营销活动部分优惠金额 - 红包优惠金额
	
	private String phone; //订单下单人的手机号
	
	private String realName;  //订单下单人的姓名
	
	private String invite_code;  //用户输入的邀请码
	
	/**
	 * 全款 为2，定金为1
	 */
	private String trans_type;   //1 定金交易 2 全款交易

	/**
	 * 订单状态
	 */
	private String order_status;
	
	/**
	 * 订单状态追踪
	 */
	private String order_trail;
	
	/**
	 * Like service_charge, these two prices have no counterpart in CarOrderInputVO.
	 */
	private String car_gps_prices; //GPS定位器
	
	private String car_hshc_price; //划痕赔偿
	
	/**
	 * Times are kept as text, unlike the Date fields of CarOrderInputVO, so the format the client
	 * sees is fixed by whoever sets them.
	 */
	private String earnest_pay_time; //定金的支付时间
	
	private String close_time; //订单关闭时间
	
	private String create_time;
	
	/**
	 * buy_status is a separate flag from order_status; the class does not derive one from the
	 * other.
	 */
	private String buy_status; // 购车状态,表示是否买车,1代表买车,0代表没有买车
	
	/**
	 * order_from is a String here but an Integer in the input bean.
	 */
	private String order_from;
	/**
	 * red_give holds "1" or "0" as text, per its note, while the input bean keeps the same flag as
	 * an Integer.
	 */
	private String red_give;//红包是否赠送,1为赠送,0为不赠送
	private String red_give_time; //赠送红包时间
	
	/**
	 * car_info and store_info exist alongside car_name and store_name, and each is set on its own.
	 */
	private String car_info; //购车信息
	
	private String store_info; //购车门店
	
	/**
	 * The sales manager name and phone are plain text, with no format check on the phone number.
	 */
	private String sale_manager;
	private String sale_manager_tel;
	/**
	 * The only field that is not a String is this CarOrderTrail object. It is set independently of
	 * the order_trail String.
	 */
	private CarOrderTrail currOrderTrail;  //当前订单状态
	private String car_series;//车型
	/**
	 * firstPayInfoVo holds a String, so structured first-payment data must be turned into text
	 * before it is set.
	 */
	private String  firstPayInfoVo;
	
	/**
	 * Group-buy amounts are text like the other prices, so a value such as "1000.00" reaches the
	 * client exactly as it was set.
	 */
	private String attend_fee; //参团金额
	private String groupon_price;  //拼团价格
	private String buy_type;  // 购买方式
	private String car_color;//拼团车的颜色

	/**
	 * The group-buy status is text. groupon_status_name and groupon_status_remark are separate
	 * fields, so whatever sets the status code must also set the matching name and remark.
	 */
	private String groupon_status;     //拼团详情页面： 0:进行中;1:拼团成功;2:拼团失败
	/**
	 * The countdown and head counts are Strings too, so no arithmetic happens here; for example,
	 * less_number is not computed from attended_number.
	 */
	private String countdown_time;  //倒计时
	private String attended_number;  //参团人数
	private String less_number;  //差人数

	private String cover_picture_url;  // 封面图片
	private String groupon_status_name;  // 拼团状态中文表示
	private String groupon_status_remark;  // 拼团状态备注

	// 订单封面图片地址(选装充电桩的拼团订单,使用选装的充电桩的图片)
	private String order_picture_url;

	/**
	 * 参团支付成功时间
	 */
	private String attend_fee_pay_time;

	public String getSale_manager_tel() {
		return sale_manager_tel;
	}
	public void setSale_manager_tel(String sale_manager_tel) {
		this.sale_manager_tel = sale_manager_tel;
	}
	public String getSale_manager() {
		return sale_manager;
	}
	public void setSale_manager(String sale_manager) {
		this.sale_manager = sale_manager;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getCar_name() {
		return car_name;
	}
	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}
	/**
	 * car_price, car_msrp and total_price are independent strings, and none is derived from
	 * another here.
	 */
	public String getCar_price() {
		return car_price;
	}
	public void setCar_price(String car_price) {
		this.car_price = car_price;
	}
	public String getCar_pic() {
		return car_pic;
	}
	public void setCar_pic(String car_pic) {
		this.car_pic = car_pic;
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
	public String getFinancial_company_id() {
		return financial_company_id;
	}
	public void setFinancial_company_id(String financial_company_id) {
		this.financial_company_id = financial_company_id;
	}
	public String getFinancial_company_name() {
		return financial_company_name;
	}
	public void setFinancial_company_name(String financial_company_name) {
		this.financial_company_name = financial_company_name;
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
	public String getInsurance_company_name() {
		return insurance_company_name;
	}
	public void setInsurance_company_name(String insurance_company_name) {
		this.insurance_company_name = insurance_company_name;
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
	public String getRegistration_fee() {
		return registration_fee;
	}
	public void setRegistration_fee(String registration_fee) {
		this.registration_fee = registration_fee;
	}
	public String getPurchase_tax() {
		return purchase_tax;
	}
	public void setPurchase_tax(String purchase_tax) {
		this.purchase_tax = purchase_tax;
	}
	public String getTotal_price() {
		return total_price;
	}
	public void setTotal_price(String total_price) {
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
	public String getBuy_status() {
		return buy_status;
	}
	public void setBuy_status(String buy_status) {
		this.buy_status = buy_status;
	}
	public String getRed_give() {
		return red_give;
	}
	public void setRed_give(String red_give) {
		this.red_give = red_give;
	}
	public String getOrder_from() {
		return order_from;
	}
	public void setOrder_from(String order_from) {
		this.order_from = order_from;
	}
	public String getRed_give_time() {
		return red_give_time;
	}
	public void setRed_give_time(String red_give_time) {
		this.red_give_time = red_give_time;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getCar_gps_prices() {
		return car_gps_prices;
	}
	public void setCar_gps_prices(String car_gps_prices) {
		this.car_gps_prices = car_gps_prices;
	}
	public String getCar_hshc_price() {
		return car_hshc_price;
	}
	public void setCar_hshc_price(String car_hshc_price) {
		this.car_hshc_price = car_hshc_price;
	}
	public String getIntention_pay() {
		return intention_pay;
	}
	public void setIntention_pay(String intention_pay) {
		this.intention_pay = intention_pay;
	}
	public String getEarnest_money() {
		return earnest_money;
	}
	public void setEarnest_money(String earnest_money) {
		this.earnest_money = earnest_money;
	}
	public String getPayable_downpayment() {
		return payable_downpayment;
	}
	public void setPayable_downpayment(String payable_downpayment) {
		this.payable_downpayment = payable_downpayment;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getCar_brand() {
		return car_brand;
	}
	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}
	public String getCar_msrp() {
		return car_msrp;
	}
	public void setCar_msrp(String car_msrp) {
		this.car_msrp = car_msrp;
	}
	/**
	 * car_purchase_tax and purchase_tax are separate fields; the bean does not copy one into the
	 * other.
	 */
	public String getCar_purchase_tax() {
		return car_purchase_tax;
	}
	public void setCar_purchase_tax(String car_purchase_tax) {
		this.car_purchase_tax = car_purchase_tax;
	}
	public String getActivity_id() {
		return activity_id;
	}
	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}
	public String getActivity_preferential() {
		return activity_preferential;
	}
	public void setActivity_preferential(String activity_preferential) {
		this.activity_preferential = activity_preferential;
	}
	public String getRed_id() {
		return red_id;
	}
	public void setRed_id(String red_id) {
		this.red_id = red_id;
	}
	public String getRed_amount() {
		return red_amount;
	}
	public void setRed_amount(String red_amount) {
		this.red_amount = red_amount;
	}
	/**
	 * Returned as text. This bean does not recompute it from payable_downpayment,
	 * activity_preferential and red_amount.
	 */
	public String getActual_downpayment() {
		return actual_downpayment;
	}
	public void setActual_downpayment(String actual_downpayment) {
		this.actual_downpayment = actual_downpayment;
	}
	/**
	 * Returns the transaction type as text, "1" or "2" by the field's notes, rather than the
	 * Integer used on input.
	 */
	public String getTrans_type() {
		return trans_type;
	}
	public void setTrans_type(String trans_type) {
		this.trans_type = trans_type;
	}
	public String getOrder_status() {
		return order_status;
	}
	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	public String getOrder_trail() {
		return order_trail;
	}
	public void setOrder_trail(String order_trail) {
		this.order_trail = order_trail;
	}
	public String getEarnest_pay_time() {
		return earnest_pay_time;
	}
	public void setEarnest_pay_time(String earnest_pay_time) {
		this.earnest_pay_time = earnest_pay_time;
	}
	public String getClose_time() {
		return close_time;
	}
	public void setClose_time(String close_time) {
		this.close_time = close_time;
	}
	public String getCar_info() {
		return car_info;
	}
	public void setCar_info(String car_info) {
		this.car_info = car_info;
	}
	public String getStore_info() {
		return store_info;
	}
	public void setStore_info(String store_info) {
		this.store_info = store_info;
	}
	public String getService_charge() {
		return service_charge;
	}
	public void setService_charge(String service_charge) {
		this.service_charge = service_charge;
	}
	/**
	 * Returns the stored CarOrderTrail itself, so changes made through the returned object show up
	 * in this bean.
	 */
	public CarOrderTrail getCurrOrderTrail() {
		return currOrderTrail;
	}
	public void setCurrOrderTrail(CarOrderTrail currOrderTrail) {
		this.currOrderTrail = currOrderTrail;
	}
	public String getCar_series() {
		return car_series;
	}
	public void setCar_series(String car_series) {
		this.car_series = car_series;
	}
	public String getFirstPayInfoVo() {
		return firstPayInfoVo;
	}
	public void setFirstPayInfoVo(String firstPayInfoVo) {
		this.firstPayInfoVo = firstPayInfoVo;
	}
	public String getAttend_fee() {
		return attend_fee;
	}
	public void setAttend_fee(String attend_fee) {
		this.attend_fee = attend_fee;
	}
	public String getGroupon_price() {
		return groupon_price;
	}
	public void setGroupon_price(String groupon_price) {
		this.groupon_price = groupon_price;
	}
	public String getBuy_type() {
		return buy_type;
	}
	public void setBuy_type(String buy_type) {
		this.buy_type = buy_type;
	}
	public String getCar_color() {
		return car_color;
	}
	public void setCar_color(String car_color) {
		this.car_color = car_color;
	}
	public String getCountdown_time() {
		return countdown_time;
	}
	public void setCountdown_time(String countdown_time) {
		this.countdown_time = countdown_time;
	}
	/**
	 * Returns null until set, so "1".equals(getGroupon_status()) is a comparison that also copes
	 * with an unset status.
	 */
	public String getGroupon_status() {
		return groupon_status;
	}
	public void setGroupon_status(String groupon_status) {
		this.groupon_status = groupon_status;
	}
	public String getAttended_number() {
		return attended_number;
	}
	public void setAttended_number(String attended_number) {
		this.attended_number = attended_number;
	}
	public String getLess_number() {
		return less_number;
	}
	public void setLess_number(String less_number) {
		this.less_number = less_number;
	}
	public String getCover_picture_url() {
		return cover_picture_url;
	}
	public void setCover_picture_url(String cover_picture_url) {
		this.cover_picture_url = cover_picture_url;
	}
	public String getGroupon_status_name() {
		return groupon_status_name;
	}
	public void setGroupon_status_name(String groupon_status_name) {
		this.groupon_status_name = groupon_status_name;
	}
	public String getGroupon_status_remark() {
		return groupon_status_remark;
	}
	public void setGroupon_status_remark(String groupon_status_remark) {
		this.groupon_status_remark = groupon_status_remark;
	}

	/**
	 * Returns the order picture address, which may differ from cover_picture_url; neither falls
	 * back to the other here.
	 */
	public String getOrder_picture_url() {
		return order_picture_url;
	}

	public void setOrder_picture_url(String order_picture_url) {
		this.order_picture_url = order_picture_url;
	}

	public String getAttend_fee_pay_time() {
		return attend_fee_pay_time;
	}

	/**
	 * Stores the payment time as given; as with the other times, no parsing happens.
	 */
	public void setAttend_fee_pay_time(String attend_fee_pay_time) {
		this.attend_fee_pay_time = attend_fee_pay_time;
	}
}
