/*
 * Plain holder for an input message: a user id, owner info, car base info and a last-id string.
 * Each field is set and read through its own getter and setter with no checks, so any of them may
 * be null.
 */
package com.lanneto.ck.module.bean;

public class CarInsuranceInputMessgeVo {
    //用户ID
    private String userId;
    private OwnerInfoVo ownerInfo;
    private CarBaseInfoVo carBaseInfo;
    private String lastId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
}
