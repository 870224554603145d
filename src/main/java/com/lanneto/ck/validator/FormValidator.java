/*
 * Checks login, registration and password-reset fields one rule at a time. At the first failed
 * rule it shows a short toast and returns false. The methods keep no state.
 */
package com.lanneto.ck.validator;

import android.app.Activity;

import com.lanneto.ck.R;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;

/**
 * 登录、注册、找回密码的表单校验，不通过时弹出提示
 */
public class FormValidator {

    /** 用户名即手机号 */
    public boolean validUsername(Activity activity, String username) {
        // Usernames get exactly the mobile checks and toasts.
        return validMobile(activity, username);
    }

    public boolean validMobile(Activity activity, String mobile) {
        // Empty and malformed numbers get separate messages; the format rule is
        // TextUtils2.isMobileValid.
        if (mobile == null || "".equals(mobile)) {
            ToastUtils.showShortToast(activity, R.string.login_input_mobile);
            return false;
        }
        if (!TextUtils2.isMobileValid(mobile)) {
            ToastUtils.showShortToast(activity, R.string.login_input_mobile_err);
            return false;
        }
        return true;
    }

    /** 密码6-20位，不能含汉字 */
    public boolean validPassword(Activity activity, String password) {
        if (password == null || "".equals(password)) {
            ToastUtils.showShortToast(activity, R.string.login_input_pwd);
            return false;
        }
        int length = password.length();
        // getCharacterNum counts Chinese and fullwidth chars as 2, so a count above the length
        // means such a char is present. Example: "abc中de" has length 6 but counts 7.
        if (length < 6 || length > 20 || TextUtils2.getCharacterNum(password) > length) {
            ToastUtils.showShortToast(activity, R.string.login_input_pwd_length_err);
            return false;
        }
        return true;
    }

    public boolean validPasswordSame(Activity activity, String password, String passwordAgain) {
        // A null first password fails as a mismatch; two empty strings pass here.
        if (password == null || !password.equals(passwordAgain)) {
            ToastUtils.showShortToast(activity, R.string.login_input_pwd_length_dif);
            return false;
        }
        return true;
    }

    /**
     * @param isGetSmsClicked 是否已点过获取验证码
     */
    public boolean validSmsCode(Activity activity, String smsCode, boolean isGetSmsClicked) {
        if (smsCode == null || "".equals(smsCode)) {
            ToastUtils.showShortToast(activity, R.string.login_input_code);
            return false;
        }
        // Checked only after the code is non-empty, so an empty field is reported first.
        if (!isGetSmsClicked) {
            ToastUtils.showShortToast(activity, R.string.unget_sms_code);
            return false;
        }
        return true;
    }
}
