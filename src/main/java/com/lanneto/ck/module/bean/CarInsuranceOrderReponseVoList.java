/*
 * Paged reply holding CarInsuranceOrder rows and a lastId string on top of MessageResultVo's
 * fields. The list is stored and returned by reference, not copied.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;
import java.util.List;

public class CarInsuranceOrderReponseVoList extends MessageResultVo implements Serializable {
    private String lastId;
    private List<CarInsuranceOrder> orderList;

    public List<CarInsuranceOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<CarInsuranceOrder> orderList) {
        this.orderList = orderList;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
}
