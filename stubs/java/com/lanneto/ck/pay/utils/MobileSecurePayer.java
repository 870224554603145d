// Stand-in for the LianLian pay SDK (billing service, not served): always answers unpaid.
package com.lanneto.ck.pay.utils;

import android.app.Activity;
import android.os.Handler;

/**
 * 连连支付入口：结果以 msg.what = 调用方给的 what、msg.obj = 结果 JSON 发给 handler。
 * 支付服务不可用，每笔订单都答复“用户中途取消支付”(ret_code 1006)，即未支付。
 */
public class MobileSecurePayer {

    static final String RESULT_UNPAID = "{\"ret_code\":\"1006\",\"ret_msg\":\"用户中途取消支付\"}";

    /**
     * @return 结果消息是否已交给 handler
     */
    public boolean payAuth(String orderJson, Handler handler, int what, Activity activity, boolean isTestMode) {
        return handler.sendMessage(handler.obtainMessage(what, RESULT_UNPAID));
    }
}
