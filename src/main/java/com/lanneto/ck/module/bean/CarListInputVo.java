/*
 * Request parameters for a car-model list query: a page number, car id and company id, all
 * strings. The fields are public and also have accessors, and MessageResultVo's result fields come
 * along through inheritance.
 */
package com.lanneto.ck.module.bean;

/**
 * @Description 查询车型列表请求参数
 */
public class CarListInputVo extends MessageResultVo {
    public String page_no;
    public String car_id;
    public String company_id;

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getPage_no() {
        return page_no;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }
}
