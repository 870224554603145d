/*
 * Holds down payment figures: monthly payment, money, total service fee, earnest money, ratio and
 * actual down payment, all as text. Nothing is computed here, so the values stay as the producer
 * set them even if they disagree. It is Serializable.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

public class FirstPayInfoVo implements Serializable{
    private String month_pay;
    private String money;
    private String serviceTotalFee ;
    private String earnestMoney ;

    public String getMonth_pay() {
        return month_pay;
    }

    public void setMonth_pay(String month_pay) {
        this.month_pay = month_pay;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getServiceTotalFee() {
        return serviceTotalFee;
    }

    public void setServiceTotalFee(String serviceTotalFee) {
        this.serviceTotalFee = serviceTotalFee;
    }

    public String getEarnestMoney() {
        return earnestMoney;
    }

    public void setEarnestMoney(String earnestMoney) {
        this.earnestMoney = earnestMoney;
    }

    /**
     * Declared mid-class but an ordinary field like the rest; it is never applied to money or any
     * other value here.
     */
    private String ratio;
    public String getRatio() {
        return ratio;
    }
    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
	private String actual_downpayment; // 实际首付款
	
	public String getActual_downpayment() {
		return actual_downpayment;
	}
	public void setActual_downpayment(String actual_downpayment) {
		this.actual_downpayment = actual_downpayment;
	}
    
    
}
