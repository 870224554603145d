/*
 * Month and money pair, set through the only constructor. The fields are public and also have
 * getmMonth-style accessors that keep the m prefix.
 */
package com.lanneto.ck.module.bean;

/**
 * 显示的数据
 *
 */
public class TestMonthItemBean {
    public String mMonth;
    public String mMoney;

    public String getmMonth() {
        return mMonth;
    }

    public void setmMonth(String mMonth) {
        this.mMonth = mMonth;
    }

    public String getmMoney() {
        return mMoney;
    }

    public void setmMoney(String mMoney) {
        this.mMoney = mMoney;
    }

    /**
     * Declaring this constructor removes the default one, so code that needs a no-argument
     * constructor cannot create this class.
     */
    public TestMonthItemBean(String month, String money) {
        mMonth = month;
        mMoney = money;
    }
}
