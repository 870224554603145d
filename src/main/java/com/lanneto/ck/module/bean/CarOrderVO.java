/*
 * Holds one car purchase order as a flat record of text values. It covers the chosen car and its
 * prices, the finance and insurance choices, the store, the buyer's contact details, gifted red
 * packets, campaign discounts, down payment figures, and the order's status and times. Nothing is
 * computed or checked here: each setter stores its argument as given and each getter returns it,
 * so null stays null. Every field is a String, so amounts and times keep whatever format the
 * producer used and callers parse them. The class is Serializable, so whole orders can go through
 * Java serialization.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 汽车订单
 */
public class CarOrderVO implements Serializable {

    /**
     * Record identifier, held apart from order_no (the business order number); neither has a
     * format enforced here.
     */
    private String id;
    /**
     * The car fields are stored side by side as plain text, and nothing here ties car_id to
     * car_name, car_pic or car_price, so whoever fills the order keeps them consistent.
     */
    private String car_id;// 车辆id
    private String car_name;// 车辆型号
    private String car_pic;// 图片
    /**
     * Price is text, so compare or add prices only after parsing; as strings "9000" sorts after
     * "10000" because '9' > '1'.
     */
    private String car_price;// 车辆的价格
    private String create_time;// 订单的创建时间
    /**
     * The finance company id and its display name are separate fields, so setting one never
     * updates the other.
     */
    private String financial_company_id;// 金融公司名称id
    private String financial_company_name;// 金融公司名称名称
    private String financial_plan;// 金融方案
    /**
     * As with the finance company, the insurance id and name are set independently and can
     * disagree if only one is changed.
     */
    private String insurance_company_id;// 保险公司名称id
    private String insurance_company_name;// 保险公司名称名称
    private String insurance_info;// 商业险
    private String invite_code;// 邀请码
    private String order_from;// 订单来源
    private String order_no;// 业务单号
    private String parts_info;// 配件
    private String phone;// 联系电话
    private String purchase_tax;// 购车税
    /**
     * Unlike most fields this one is camelCase, as is userId, so bean-style mapping sees
     * properties realName and userId rather than underscored names.
     */
    private String realName;// 联系人
    /**
     * Several red packet ids live in this one string, per its comment; the separator is not
     * defined in this class, so producer and reader must agree on it.
     */
    private String red_give;// 赠送红包ID列表
    private String red_give_time;// 赠送红包时间
    private String registration_fee;// 上牌费
    private String service_charge;// 服务费
    private String store_id;// 门店id
    private String store_name;// 门店名字
    /**
     * The total is stored, not derived: nothing here adds car_price, purchase_tax,
     * registration_fee, service_charge or other charges. It can therefore differ from their sum if
     * any is set separately.
     */
    private String total_price;// 订单总价
    private String userId;// 用户id
    private String intention_pay;// 导购费
    private String car_hshc_price;// 书情回传价格
    /**
     * No set of allowed status values is defined here; any text, or null, is accepted.
     */
    private String buy_status;
    private String car_brand;
    private String car_msrp;
    private String car_purchase_tax;
    private String car_gps_prices;
    private String earnest_money;// 绑车保证金
    private String payable_downpayment;
    private String activity_id ;
    private String activity_preferential;
    /**
     * red_id and red_amount are distinct from red_give and red_give_time, so setting one pair
     * leaves the other untouched.
     */
    private String red_id;
    private String red_amount;
    /**
     * Stored independently of payable_downpayment; no discount, red packet or activity amount is
     * subtracted here.
     */
    private String actual_downpayment;
    private String zunxiang_info;

    /**
     * Accessor names copy the field names, underscores included, so getZunxiang_info exposes the
     * bean property zunxiang_info; renaming a field without its getter and setter changes the
     * property name that name-based mappers see.
     */
    public String getZunxiang_info() {
        return zunxiang_info;
    }

    public void setZunxiang_info(String zunxiang_info) {
        this.zunxiang_info = zunxiang_info;
    }

    public String getBuy_status() {
        return buy_status;
    }

    public void setBuy_status(String buy_status) {
        this.buy_status = buy_status;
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

    public String getCar_pic() {
        return car_pic;
    }

    public void setCar_pic(String car_pic) {
        this.car_pic = car_pic;
    }

    public String getCar_price() {
        return car_price;
    }

    public void setCar_price(String car_price) {
        this.car_price = car_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getOrder_from() {
        return order_from;
    }

    public void setOrder_from(String order_from) {
        this.order_from = order_from;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getParts_info() {
        return parts_info;
    }

    public void setParts_info(String parts_info) {
        this.parts_info = parts_info;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPurchase_tax() {
        return purchase_tax;
    }

    public void setPurchase_tax(String purchase_tax) {
        this.purchase_tax = purchase_tax;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRed_give() {
        return red_give;
    }

    public void setRed_give(String red_give) {
        this.red_give = red_give;
    }

    public String getRed_give_time() {
        return red_give_time;
    }

    public void setRed_give_time(String red_give_time) {
        this.red_give_time = red_give_time;
    }

    public String getRegistration_fee() {
        return registration_fee;
    }

    public void setRegistration_fee(String registration_fee) {
        this.registration_fee = registration_fee;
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

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIntention_pay() {
        return intention_pay;
    }

    public void setIntention_pay(String intention_pay) {
        this.intention_pay = intention_pay;
    }

    public String getService_charge() {
        return service_charge;
    }

    public void setService_charge(String service_charge) {
        this.service_charge = service_charge;
    }

    public String getCar_hshc_price() {
        return car_hshc_price;
    }

    public void setCar_hshc_price(String car_hshc_price) {
        this.car_hshc_price = car_hshc_price;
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

    public String getCar_purchase_tax() {
        return car_purchase_tax;
    }

    public void setCar_purchase_tax(String car_purchase_tax) {
        this.car_purchase_tax = car_purchase_tax;
    }

    public String getCar_gps_prices() {
        return car_gps_prices;
    }

    public void setCar_gps_prices(String car_gps_prices) {
        this.car_gps_prices = car_gps_prices;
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

    public String getActual_downpayment() {
        return actual_downpayment;
    }

    public void setActual_downpayment(String actual_downpayment) {
        this.actual_downpayment = actual_downpayment;
    }


    /**
     * These status and timing fields are declared after the accessors, but they are ordinary
     * instance fields that behave like those above.
     */
    private String trans_type;
    /**
     * Order status is free text with no allowed values or transitions checked here; callers decide
     * what each value means.
     */
    private String order_status;
    private String order_trail;
    /**
     * The time fields are text with no format fixed here, and null simply means the setter was
     * never called.
     */
    private String earnest_pay_time;
    private String close_time;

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
}
