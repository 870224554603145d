/*
 * Describes one voucher entry in a list reply: its type, id, amounts, start, end and use times,
 * source and status, all stored as strings. It extends MessageListResultVo, so each entry also
 * carries the inherited result fields, and UsingListPackageResponseVo holds a list of these
 * entries. Amounts and times are kept as text, so any parsing or arithmetic on them must be done
 * by whoever reads them.
 */
package com.lanneto.ck.module.bean;

public class UsingPackageResponseVo extends MessageListResultVo {

    private static final long serialVersionUID = 1L;
    /**
     * 红包类型名称
     */
    private String ap_type_name;
    /**
     * 卡券ID/即同系统资金流水号
     */
    private String ap_id;
   
    /**
     * 卡券包金额
     */
    private String ap_money;
   
    /**
     * 卡券生效时间
     */
    private String ap_start_time;
   
    /**
     * 卡券失效时间
     */
    private String ap_end_time;
  
    /**
     * 使用时间
     */
    private String used_time;


    /**
     * 返现红包金额
     */
    private String voucher_money;
 
    /**
     * 红包的触发来源
     */
    private String ap_source;
    /**
     * 红包状态，即红包是'使用中，过期，使用'
     */
    private String ap_status;
    /**
     * 红包类型
     */
    private String ap_type;
    /**
     * 变更资金
     */
    private String ap_money_operate;
    /**
     * 使用中待返现资金
     */
    private String ap_using_money;
    
    
    public String getAp_type_name() {
        return ap_type_name;
    }

    public void setAp_type_name(String ap_type_name) {
        this.ap_type_name = ap_type_name;
    }

    public String getAp_id() {
        return ap_id;
    }

    public void setAp_id(String ap_id) {
        this.ap_id = ap_id;
    }

    /**
     * ap_money, voucher_money, ap_money_operate and ap_using_money are separate strings with no
     * link between them; setting one never updates another.
     */
    public String getAp_money() {
        return ap_money;
    }

    public void setAp_money(String ap_money) {
        this.ap_money = ap_money;
    }

    public String getAp_start_time() {
        return ap_start_time;
    }

    public void setAp_start_time(String ap_start_time) {
        this.ap_start_time = ap_start_time;
    }

    /**
     * Start and end times are stored as given, so nothing here ensures the end comes after the
     * start or that both follow one format.
     */
    public String getAp_end_time() {
        return ap_end_time;
    }

    public void setAp_end_time(String ap_end_time) {
        this.ap_end_time = ap_end_time;
    }

    public String getUsed_time() {
        return used_time;
    }

    public void setUsed_time(String used_time) {
        this.used_time = used_time;
    }

    public String getVoucher_money() {
        return voucher_money;
    }

    public void setVoucher_money(String voucher_money) {
        this.voucher_money = voucher_money;
    }

    public String getAp_source() {
        return ap_source;
    }

    public void setAp_source(String ap_source) {
        this.ap_source = ap_source;
    }

    /**
     * Status is free text; the setter accepts any string, not only the states the field note
     * lists.
     */
    public String getAp_status() {
        return ap_status;
    }

    public void setAp_status(String ap_status) {
        this.ap_status = ap_status;
    }

    public String getAp_type() {
        return ap_type;
    }

    public void setAp_type(String ap_type) {
        this.ap_type = ap_type;
    }

    public String getAp_money_operate() {
        return ap_money_operate;
    }

    public void setAp_money_operate(String ap_money_operate) {
        this.ap_money_operate = ap_money_operate;
    }

    /**
     * Returns null until setAp_using_money has been called, like every getter here.
     */
    public String getAp_using_money() {
        return ap_using_money;
    }

    public void setAp_using_money(String ap_using_money) {
        this.ap_using_money = ap_using_money;
    }
    
    


    
}
