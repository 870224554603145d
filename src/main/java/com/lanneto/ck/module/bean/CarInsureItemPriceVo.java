/*
 * One price entry, the element type of CarInsuranceItemVo's json list, holding the amount, fee,
 * price and no-deductible price as unparsed strings.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 险种报价
 */
public class CarInsureItemPriceVo implements Serializable {
    private String insuerAmount;//保额
    /**
     * Held beside insuerPrice with no rule linking the two.
     */
    private String insuerFee;
    private String insuerPrice;//价格
    private String no_deductible_Price;//不计免赔报价

    public String getInsuerAmount() {
        return insuerAmount;
    }

    public void setInsuerAmount(String insuerAmount) {
        this.insuerAmount = insuerAmount;
    }

    public String getInsuerFee() {
        return insuerFee;
    }

    public void setInsuerFee(String insuerFee) {
        this.insuerFee = insuerFee;
    }

    public String getInsuerPrice() {
        return insuerPrice;
    }

    public void setInsuerPrice(String insuerPrice) {
        this.insuerPrice = insuerPrice;
    }

    public String getNo_deductible_Price() {
        return no_deductible_Price;
    }

    /**
     * Accessor names keep the mixed case, so bean tools see no_deductible_Price.
     */
    public void setNo_deductible_Price(String no_deductible_Price) {
        this.no_deductible_Price = no_deductible_Price;
    }
}
