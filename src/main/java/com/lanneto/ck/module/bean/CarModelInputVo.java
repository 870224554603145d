/*
 * Input message on BaseInputMessageVo carrying a car id, a user id, a check code, vehicle info, a
 * vehicle code and a seat count, all as unvalidated strings.
 */
package com.lanneto.ck.module.bean;

public class CarModelInputVo extends BaseInputMessageVo {
    private String car_id;
    private String userId;
    /**
     * 验证码
     */
    private String strCheckCode;
    /**
     * 车型信息
     */
    private String strVehicleInfo;
    /**
     * 厂商车型代码
     */
    private String strVehicleCode;
    /**
     * 座位数
     */
    private String nSeat;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getStrCheckCode() {
        return strCheckCode;
    }

    public void setStrCheckCode(String strCheckCode) {
        this.strCheckCode = strCheckCode;
    }

    public String getStrVehicleInfo() {
        return strVehicleInfo;
    }

    public void setStrVehicleInfo(String strVehicleInfo) {
        this.strVehicleInfo = strVehicleInfo;
    }

    public String getStrVehicleCode() {
        return strVehicleCode;
    }

    public void setStrVehicleCode(String strVehicleCode) {
        this.strVehicleCode = strVehicleCode;
    }

    /**
     * The seat count is text, so numeric use needs parsing. Because getNSeat has two leading
     * capitals, java.beans maps it to property NSeat, not nSeat.
     */
    public String getNSeat() {
        return nSeat;
    }

    public void setNSeat(String nSeat) {
        this.nSeat = nSeat;
    }
}
