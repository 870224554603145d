/*
 * View contract the presenter relies on: four input getters, and Success, called after a
 * successful reset.
 */
package com.lanneto.ck.module.forgetloginpwd;

public interface IForgetLoginPwdView {
    /**
     * 获取用户手机号
     */
    String getUserMobile();

    /**
     * 获取验证码
     */
    String getSmsCode();

    /**
     * 获取密码
     */
    String getPassword();

    /**
     * 获取确认密码
     */
    String getPasswordAgain();


    void Success();


}
