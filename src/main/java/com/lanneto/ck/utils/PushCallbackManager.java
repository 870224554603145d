/*
 * Receives the results of JPush tag, alias and mobile-number operations and only writes each
 * message to the log. No state is kept. The single shared instance lets callers send all four
 * kinds of result to one place.
 */
package com.lanneto.ck.utils;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

/**
 * 极光推送 tag、alias、手机号设置结果的回调，只记日志
 */
public class PushCallbackManager {
    /**
     * Log tag shared by all four callbacks.
     */
    private static final String TAG = "PushCallbackManager";
    private static final PushCallbackManager INSTANCE = new PushCallbackManager();

    private PushCallbackManager() {
    }

    public static PushCallbackManager getInstance() {
        return INSTANCE;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.i(TAG, "onTagOperatorResult: " + jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.i(TAG, "onCheckTagOperatorResult: " + jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.i(TAG, "onAliasOperatorResult: " + jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.i(TAG, "onMobileNumberOperatorResult: " + jPushMessage);
    }
}
