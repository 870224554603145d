/*
 * Both fields are strings, so success must be compared as text; "true".equals(getSuccess()) also
 * copes with a null value.
 */
package com.lanneto.ck.module.custody;

/**
 * 存管充值页面回调结果：success 为 "true" 时成功，否则 code 为提示
 */
public class RechargeOutputVo {

    private String success;

    private String code;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
