/*
 * Each test pins the edge cases of one TextUtils2 check, with strings just inside and just outside
 * the accepted form.
 */
package com.lanneto.ck.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 登录、注册、充值、提现所依赖的校验规则 */
public class TextUtils2Test {

    @Test
    public void mobileNumber() {
        assertTrue(TextUtils2.isMobileValid("13800000000"));
        // With the same length, a second digit of 2 is refused where 3 passes.
        assertFalse(TextUtils2.isMobileValid("12800000000"));
        // Ten and twelve digits both fail, so exactly eleven digits are needed.
        assertFalse(TextUtils2.isMobileValid("1380000000"));
        assertFalse(TextUtils2.isMobileValid("138000000001"));
        assertFalse(TextUtils2.isMobileValid(null));
    }

    @Test
    public void money() {
        assertTrue(TextUtils2.isMoney("100"));
        assertTrue(TextUtils2.isMoney("0.5"));
        assertTrue(TextUtils2.isMoney("100.25"));
        // Three decimals fail where two pass, and a leading zero on a whole number fails.
        assertFalse(TextUtils2.isMoney("100.255"));
        assertFalse(TextUtils2.isMoney("0100"));
        assertFalse(TextUtils2.isMoney("-1"));
        // isMoney needs digits after the point, while isMoney2 accepts a trailing or leading point
        // but not a point alone.
        assertFalse(TextUtils2.isMoney("12."));
        assertTrue(TextUtils2.isMoney2("12."));
        assertTrue(TextUtils2.isMoney2(".5"));
        assertFalse(TextUtils2.isMoney2("."));
    }

    @Test
    public void idCard() {
        // 18 characters ending in X and 15 digits both pass; 16 digits, a leading 0 or a changed
        // last character fail.
        assertTrue(TextUtils2.isCardNo("11010519491231002X"));
        assertTrue(TextUtils2.isCardNo("110105194912310"));
        assertFalse(TextUtils2.isCardNo("110105194912310021"));
        assertFalse(TextUtils2.isCardNo("01010519491231002X"));
        assertFalse(TextUtils2.isCardNo("1101051949123100"));
    }
}
