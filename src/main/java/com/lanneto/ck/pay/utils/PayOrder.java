/*
 * Plain bean for one payment order, with a getter and setter for each field and no logic. fastjson
 * reads the getters both when BaseHelper builds the signing string and when it builds the JSON
 * sent to payAuth.
 */
package com.lanneto.ck.pay.utils;

/**
 * 连连支付订单（getter 供 BaseHelper 排序和序列化）
 */
public class PayOrder {

    private String acct_name; // 银行账户姓名
    private String busi_partner; // 商户业务类型
    private String card_no; // 银行卡号
    /**
     * Filled by LianLianPayUtils in the pattern yyyyMMddHHmmss.
     */
    private String dt_order; // 商户订单时间
    private String id_no; // 身份证号
    /**
     * Kept as text and passed through unchanged into both the signing string and the JSON.
     */
    private String money_order; // 交易金额
    private String name_goods; // 商品名称
    /**
     * LianLianPayUtils sets this to an empty string, so it is excluded from the signed string.
     */
    private String no_agree; // 签约协议号
    private String no_order; // 商户订单号
    private String notify_url; // 服务器异步通知地址
    private String oid_partner; // 商户编号
    /**
     * Holds JSON text for the risk object, signed as one value.
     */
    private String risk_item; // 风控参数
    /**
     * sortParam always skips this key, so the sign never covers itself. It must be set after all
     * other fields.
     */
    private String sign; // 签名
    private String sign_type; // 签名方式
    private String user_id; // 商户用户唯一编号
    private String valid_order; // 订单有效时间(分钟)

    /**
     * Getter names keep the snake_case field names. Renaming a getter therefore changes the key in
     * both the signed string and the serialized JSON.
     */
    public String getAcct_name() { return acct_name; }
    public void setAcct_name(String acct_name) { this.acct_name = acct_name; }
    public String getBusi_partner() { return busi_partner; }
    public void setBusi_partner(String busi_partner) { this.busi_partner = busi_partner; }
    public String getCard_no() { return card_no; }
    public void setCard_no(String card_no) { this.card_no = card_no; }
    public String getDt_order() { return dt_order; }
    public void setDt_order(String dt_order) { this.dt_order = dt_order; }
    public String getId_no() { return id_no; }
    public void setId_no(String id_no) { this.id_no = id_no; }
    public String getMoney_order() { return money_order; }
    public void setMoney_order(String money_order) { this.money_order = money_order; }
    public String getName_goods() { return name_goods; }
    public void setName_goods(String name_goods) { this.name_goods = name_goods; }
    public String getNo_agree() { return no_agree; }
    public void setNo_agree(String no_agree) { this.no_agree = no_agree; }
    public String getNo_order() { return no_order; }
    public void setNo_order(String no_order) { this.no_order = no_order; }
    public String getNotify_url() { return notify_url; }
    public void setNotify_url(String notify_url) { this.notify_url = notify_url; }
    public String getOid_partner() { return oid_partner; }
    public void setOid_partner(String oid_partner) { this.oid_partner = oid_partner; }
    public String getRisk_item() { return risk_item; }
    public void setRisk_item(String risk_item) { this.risk_item = risk_item; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public String getSign_type() { return sign_type; }
    public void setSign_type(String sign_type) { this.sign_type = sign_type; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getValid_order() { return valid_order; }
    public void setValid_order(String valid_order) { this.valid_order = valid_order; }
}
