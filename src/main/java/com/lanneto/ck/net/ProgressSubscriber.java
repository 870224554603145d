/*
 * Base Rx subscriber that ties a LoadingDialog to a request's lifetime. onStart shows the dialog
 * unless it is already showing, and onCompleted and onError dismiss it. Each raw error is
 * converted by ExceptionHandle.handleException before it reaches the abstract typed onError. The
 * dialog may be null, in which case the subscriber only forwards results.
 */
package com.lanneto.ck.net;

import android.content.Context;

import com.lanneto.ck.view.LoadingDialog;

import rx.Subscriber;

/**
 * 请求开始时显示加载框，结束或出错时关闭；错误经 ExceptionHandle 转换后回调
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {
    private LoadingDialog dialog;

    public ProgressSubscriber(Context context, LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        onError(ExceptionHandle.handleException(e));
    }

    public abstract void onError(ExceptionHandle.ResponeThrowable throwable);

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
