package com.lanneto.ck.module.bean;

/**
 * Plate registration request: a user id, a registration mobile and a refer string on
 * BaseInputMessageVo. The mobile is stored as given with no format check, and all three fields
 * start null.
 */
public class PlateRegistrationInputVo extends BaseInputMessageVo {

    private String userId;
    private String registration_mobile;
    private String refer;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRegistration_mobile() {
        return registration_mobile;
    }

    public void setRegistration_mobile(String registration_mobile) {
        this.registration_mobile = registration_mobile;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }
}
