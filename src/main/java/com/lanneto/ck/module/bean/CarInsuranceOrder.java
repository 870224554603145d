/*
 * One row of an insurance order list, held only as strings, with MessageResultVo as superclass so
 * each row also carries that class's result fields. No value is parsed or checked. total_premium
 * stays text, so any arithmetic on it must parse it first. status_text and order_status are stored
 * separately, and nothing keeps them consistent.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 保险订单列表
 */
public class CarInsuranceOrder extends MessageResultVo implements Serializable {
    private String organization_name;//保险公司
    private String owner_name;//姓名
    private String plate_number;//车牌号
    private String vm_name;//车型
    private String total_premium;//车险费用
    /**
     * Accessor names keep the underscore, so bean-property tools see the property as session_id
     * rather than sessionId.
     */
    private String session_id;//session_id
    private String status_text;//状态
    private String order_status;//状态

    public String getOrganization_name() {
        return organization_name;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getVm_name() {
        return vm_name;
    }

    public void setVm_name(String vm_name) {
        this.vm_name = vm_name;
    }

    public String getTotal_premium() {
        return total_premium;
    }

    public void setTotal_premium(String total_premium) {
        this.total_premium = total_premium;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }
}
