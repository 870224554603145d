package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * Order detail response: a session id string and an InsuranceOrderDetailVo on MessageResultVo. It
 * declares Serializable but no serialVersionUID, so Java computes the id from the shape of the
 * class.
 */
public class OrderDetailOutputVo extends MessageResultVo implements Serializable {
    private String strSessionId;
    private InsuranceOrderDetailVo orderDetail;

    public String getStrSessionId() {
        return strSessionId;
    }

    public void setStrSessionId(String strSessionId) {
        this.strSessionId = strSessionId;
    }

    public InsuranceOrderDetailVo getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(InsuranceOrderDetailVo orderDetail) {
        this.orderDetail = orderDetail;
    }
}
