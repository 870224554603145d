package com.lanneto.ck.module.bean;

/**
 * Plate-draw preparation response: activity and draw status, activity time, prize, a rate string,
 * two registration time fields and three sharing fields, all strings on MessageResultVo.
 */
public class PlatePrepareResponseVo extends MessageResultVo {

    private String activityStatus;
    private String activity_time;
    private String drawPrize;
    private String drawStatus;
    /**
     * hqbRate is kept as text, so any numeric use must parse it first.
     */
    private String hqbRate;
    /**
     * regist_time and registration_time are two separate fields with their own accessors; setting
     * one leaves the other null.
     */
    private String regist_time;
    private String registration_time;
    /**
     * The three share_ fields are independent strings; nothing here checks that the address or
     * callback is a well-formed URL.
     */
    private String share_address;
    private String share_callback;
    private String share_content;

    /**
     * The accessors come in a different order than the fields. Each one is a direct read or write
     * with no default, so an unset value comes back null.
     */
    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getDrawStatus() {
        return drawStatus;
    }

    public void setDrawStatus(String drawStatus) {
        this.drawStatus = drawStatus;
    }

    public String getRegistration_time() {
        return registration_time;
    }

    public void setRegistration_time(String registration_time) {
        this.registration_time = registration_time;
    }

    public String getRegist_time() {
        return regist_time;
    }

    public void setRegist_time(String regist_time) {
        this.regist_time = regist_time;
    }

    public String getActivity_time() {
        return activity_time;
    }

    public void setActivity_time(String activity_time) {
        this.activity_time = activity_time;
    }

    public String getDrawPrize() {
        return drawPrize;
    }

    public void setDrawPrize(String drawPrize) {
        this.drawPrize = drawPrize;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_address() {
        return share_address;
    }

    public void setShare_address(String share_address) {
        this.share_address = share_address;
    }

    public String getShare_callback() {
        return share_callback;
    }

    public void setShare_callback(String share_callback) {
        this.share_callback = share_callback;
    }

    public String getHqbRate() {
        return hqbRate;
    }

    public void setHqbRate(String hqbRate) {
        this.hqbRate = hqbRate;
    }
}
