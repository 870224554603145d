/*
 * Paged car-model list reply: a result code, reason, last id, page number, has-next flag and a
 * list of CarInfoNewVo, which toString renders as JSON.
 */
package com.lanneto.ck.module.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * @Description 车型的LIST列表
 */
public class CarListOutputVo extends MessageResultVo {
    /**
     * The overriding accessors below read and write these public fields, so code using the
     * MessageResultVo type still reaches these copies.
     */
    public String resultcode;
    public String reason;

    @Override
    public String getResultcode() {
        return resultcode;
    }

    @Override
    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public void setReason(String reason) {
        this.reason = reason;
    }

    private String last_id;//尾部ID，用于查看更多,传入下个页面使用
    private String page_no;//分页标示
    private String has_next;//是否有下个分页
    private List<CarInfoNewVo> carPartsList;

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public String getPage_no() {
        return page_no;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    @Override
    public String getHas_next() {
        return has_next;
    }

    @Override
    public void setHas_next(String has_next) {
        this.has_next = has_next;
    }

    /**
     * Exposes carPartsList under the bean name data, so getter-based JSON shows data rather than
     * carPartsList.
     */
    public List<CarInfoNewVo> getData() {
        return carPartsList;
    }

    public void setData(List<CarInfoNewVo> carPartsList) {
        this.carPartsList = carPartsList;
    }

    /**
     * Output comes from fastjson's JSON.toJSONString and so follows the getters, including data
     * for the list.
     */
    @Override
    public String toString() {
        String jsonString = JSON.toJSONString(this);
        return jsonString;
    }
}
