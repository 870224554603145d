/*
 * Callback pair for one request: the raw result string on success, or the converted error.
 */
package com.lanneto.ck.net;

/**
 * 网络请求结果回调（主线程）
 */
public interface ResponseCallback {
    void success(String result);

    void failure(ExceptionHandle.ResponeThrowable throwable);
}
