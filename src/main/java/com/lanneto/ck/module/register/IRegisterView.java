/*
 * Contract between the registration screen and its presenter: the presenter reads the four form
 * values here and reports a finished registration back through registerSuccess.
 */
package com.lanneto.ck.module.register;

import com.lanneto.ck.module.bean.UserLoginResponseVo;

public interface IRegisterView {
	String getUserName();                   //获取用户名

	String getPassword();                   //获取密码

	String getSmsCode();                   //获取验证码

	String getInviteCode();                 //获取邀请码

	void registerSuccess(UserLoginResponseVo registData);               //注册成功
}
