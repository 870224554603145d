/*
 * Input message built on BaseInputMessageVo that carries a user id, a session id, a skip flag, a
 * SendInfo object and a check code. All of them pass through plain accessors without validation,
 * so each may be null.
 */
package com.lanneto.ck.module.bean;

public class CarInsuranceOrderInputVo extends BaseInputMessageVo {
    private String userId;
    private String strSessionId;
    /**
     * Kept as a string rather than a boolean, so callers compare text values.
     */
    private String skipFlag;
    private SendInfo sendInfo;
    private String strCheckCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStrSessionId() {
        return strSessionId;
    }

    public void setStrSessionId(String strSessionId) {
        this.strSessionId = strSessionId;
    }

    public SendInfo getSendInfo() {
        return sendInfo;
    }

    public void setSendInfo(SendInfo sendInfo) {
        this.sendInfo = sendInfo;
    }

    public String getStrCheckCode() {
        return strCheckCode;
    }

    public void setStrCheckCode(String strCheckCode) {
        this.strCheckCode = strCheckCode;
    }

    public String getSkipFlag() {
        return skipFlag;
    }

    public void setSkipFlag(String skipFlag) {
        this.skipFlag = skipFlag;
    }
}
