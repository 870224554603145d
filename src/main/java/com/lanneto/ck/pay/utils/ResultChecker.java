/*
 * Verifies a signed JSON result. checkSign parses content with fastjson and rebuilds the signing
 * string from every non-empty field except sign through BaseHelper.sortParam. It then signs that
 * string with the key chosen by payType and compares the result, ignoring case, with the received
 * sign.
 */
package com.lanneto.ck.pay.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 连连支付结果验签：除 sign 外的非空字段排序后按 Md5Algorithm 签名，与 sign 比较
 */
public class ResultChecker {

    public static final int RESULT_INVALID_PARAM = 0; // 结果无法解析或没有签名
    public static final int RESULT_CHECK_SIGN_FAILED = 1; // 验签失败
    public static final int RESULT_CHECK_SIGN_SUCCEED = 2; // 验签成功

    public static final int PAY_RECHARGE = 1; // 充值（FirstRechargeActivity 的商户密钥）
    public static final int PAY_CAR = 2; // 购车/团购（LianLianPayUtils 的商户密钥）

    private final String content;

    public ResultChecker(String content) {
        this.content = content;
    }

    public int checkSign(int payType) {
        JSONObject result;
        try {
            result = JSON.parseObject(content);
        } catch (Exception e) {
            return RESULT_INVALID_PARAM;
        }
        // Unparsable text, a null parse result or a missing sign all return RESULT_INVALID_PARAM
        // rather than a failed check.
        if (result == null || result.getString("sign") == null) {
            return RESULT_INVALID_PARAM;
        }
        // Every payType other than PAY_CAR, not only PAY_RECHARGE, selects the second key.
        String key = payType == PAY_CAR ? LianLianPayUtils.MD5_KEY : "YOUR_MD5_KEY";
        String sign = Md5Algorithm.getInstance().sign(BaseHelper.sortParam(result), key);
        return result.getString("sign").equalsIgnoreCase(sign) ? RESULT_CHECK_SIGN_SUCCEED : RESULT_CHECK_SIGN_FAILED;
    }
}
