/*
 * Maps any request Throwable to a ResponeThrowable with a numeric code and a user-facing Chinese
 * message, so callers handle one exception type.
 */
package com.lanneto.ck.net;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 请求异常转换为带错误码和提示语的 ResponeThrowable
 */
public class ExceptionHandle {
    /** 未知错误 */
    public static final int UNKNOWN = 1000;
    /** 解析错误 */
    public static final int PARSE_ERROR = 1001;
    /** 网络错误 */
    public static final int NETWORK_ERROR = 1002;
    /** 连接超时 */
    public static final int TIMEOUT_ERROR = 1003;
    /** 返回体为空 */
    public static final int EMPTY_BODY = 1004;

    public static ResponeThrowable handleException(Throwable e) {
        // An already converted error passes through unchanged, so converting twice never wraps a
        // wrapper.
        if (e instanceof ResponeThrowable) {
            return (ResponeThrowable) e;
        } else if (e instanceof HttpException) {
            // The HTTP status becomes the code: 404 gives code 404 and the message 网络错误(404).
            // Standard statuses stay below the 1000-range constants.
            int code = ((HttpException) e).code();
            return new ResponeThrowable(e, code, "网络错误(" + code + ")");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponeThrowable(e, TIMEOUT_ERROR, "网络连接超时");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponeThrowable(e, NETWORK_ERROR, "网络连接失败，请检查网络");
        } else if (e instanceof com.alibaba.fastjson.JSONException || e instanceof org.json.JSONException
                || e instanceof ParseException) {
            // Covers both JSON libraries plus ParseException; anything not matched above falls
            // through to UNKNOWN.
            return new ResponeThrowable(e, PARSE_ERROR, "数据解析错误");
        }
        return new ResponeThrowable(e, UNKNOWN, "未知错误");
    }

    /**
     * Keeps the original exception as the cause, so stack traces still show the real failure.
     */
    public static class ResponeThrowable extends Exception {
        public final int code;

        public ResponeThrowable(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
        }
    }
}
