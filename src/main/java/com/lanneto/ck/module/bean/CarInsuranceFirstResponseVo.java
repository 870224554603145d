/*
 * Response object that adds a car's base info, its owner info and an int flag to the fields of
 * MessageResultVo, and is Serializable.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

public class CarInsuranceFirstResponseVo extends MessageResultVo implements Serializable {
    private CarBaseInfoVo carBaseInfo;
    private OwnerInfoVo ownerInfo;
    /**
     * Primitive int, so it reads 0 until setIsJS is called, while the two object fields stay null.
     */
    private int isJS;

    public int getIsJS() {
        return isJS;
    }

    public void setIsJS(int isJS) {
        this.isJS = isJS;
    }

    public OwnerInfoVo getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(OwnerInfoVo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public CarBaseInfoVo getCarBaseInfo() {
        return carBaseInfo;
    }

    public void setCarBaseInfo(CarBaseInfoVo carBaseInfo) {
        this.carBaseInfo = carBaseInfo;
    }
}
