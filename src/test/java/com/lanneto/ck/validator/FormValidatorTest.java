/*
 * Each test calls one FormValidator method with bad input, checks that it returns false and that
 * the newest toast shows the expected message, then checks valid input.
 */
package com.lanneto.ck.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 登录、注册、找回密码的表单规则：不通过时提示原因 */
@RunWith(RobolectricTestRunner.class)
public class FormValidatorTest {
    /**
     * A real activity is built through Robolectric because the validator needs a context to show
     * its toasts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FormValidator validator = new FormValidator();

    /**
     * A refusal needs both a false result and that exact toast text, so a check that fails
     * silently also fails here.
     */
    private void refused(boolean valid, String toast) {
        assertFalse(valid);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mobile() {
        refused(validator.validMobile(activity, ""), "请输入手机号码");
        // Ten digits are refused by validUsername with the format message.
        refused(validator.validUsername(activity, "1380000000"), "请输入正确的手机号码");
        assertTrue(validator.validMobile(activity, "13800000000"));
    }

    @Test
    public void password() {
        refused(validator.validPassword(activity, ""), "请输入密码");
        // A 5-character and a 21-character password both fail, and so do non-ASCII characters.
        refused(validator.validPassword(activity, "a1234"), "密码须为6-20位字母、数字或符号");
        refused(validator.validPassword(activity, "a12345678901234567890"), "密码须为6-20位字母、数字或符号");
        refused(validator.validPassword(activity, "密码123456"), "密码须为6-20位字母、数字或符号");
        assertTrue(validator.validPassword(activity, "a123456"));
        refused(validator.validPasswordSame(activity, "a123456", "a123457"), "两次输入的密码不一致");
        assertTrue(validator.validPasswordSame(activity, "a123456", "a123456"));
    }

    @Test
    public void smsCode() {
        refused(validator.validSmsCode(activity, "", true), "请输入短信验证码");
        // A filled code is still refused when the third argument is false.
        refused(validator.validSmsCode(activity, "123456", false), "请先获取短信验证码");
        assertTrue(validator.validSmsCode(activity, "123456", true));
    }
}
