/*
 * Turns server replies into calls to overridable hooks through four response callbacks. Each
 * callback first calls stopPullToListViewLoading and clears isThreadStart, so both happen on every
 * success and failure, including early returns. A body whose MessageResultVo has resultcode "true"
 * goes to setServerTrueDatas or, for the callbacks ending in 2, to setServerTrueDatas2; a false
 * result with a non-empty reason is toasted; a failure is logged and passed to
 * setServerFailtureDatas. The NoAes callbacks parse with json2ObjectNoAES instead of jsonToObject.
 */
package com.lanneto.ck.base;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.net.ExceptionHandle;
import com.lanneto.ck.net.ResponseCallback;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.LogUtils;
import com.lanneto.ck.utils.ToastUtils;

public class PullListLoader {
    /**
     * Parses with jsonToObject and sends a true result to setServerTrueDatas with the unparsed
     * body, so subclasses parse their own type from it.
     */
    protected ResponseCallback mRequestCallBack = new ResponseCallback() {

        @Override
        public void success(String jsonObject) {
            stopPullToListViewLoading();
            isThreadStart = false;
            if (jsonObject == null) {
                return;
            }
            MessageResultVo vo = JsonUtils.jsonToObject(jsonObject, MessageResultVo.class);
            if (vo == null) {
                return;
            }
            if (vo.getResultcode() == null) {
                return;
            }
            if (vo.getResultcode().equals("true")) {
                setServerTrueDatas(jsonObject);
            } else {
                if (vo.getReason() == null || vo.getReason().equals("")) {
                    return;
                }
                setServerFalseDatas(vo);
            }
        }

        @Override
        public void failure(ExceptionHandle.ResponeThrowable throwable) {
            stopPullToListViewLoading();
            isThreadStart = false;

            LogUtils.eHttp(throwable.getMessage());//打印日志，便于检查错误
            setServerFailtureDatas(throwable);
        }

    };
    /**
     * Same as mRequestCallBack except that a true result goes to setServerTrueDatas2, so one
     * loader can handle two kinds of request separately.
     */
    protected ResponseCallback mRequestCallBack2 = new ResponseCallback() {

        @Override
        public void success(String jsonObject) {
            stopPullToListViewLoading();
            isThreadStart = false;
            if (jsonObject == null) {
                return;
            }
            MessageResultVo vo = JsonUtils.jsonToObject(jsonObject, MessageResultVo.class);
            if (vo == null) {
                return;
            }
            if (vo.getResultcode() == null) {
                return;
            }
            if (vo.getResultcode().equals("true")) {
                setServerTrueDatas2(jsonObject);
            } else {
                if (vo.getReason() == null || vo.getReason().equals("")) {
                    return;
                }
                setServerFalseDatas(vo);
            }
        }

        @Override
        public void failure(ExceptionHandle.ResponeThrowable throwable) {
            stopPullToListViewLoading();
            isThreadStart = false;

            LogUtils.eHttp(throwable.getMessage());//打印日志，便于检查错误
            setServerFailtureDatas(throwable);
        }

    };


    /**
     * Same routing as mRequestCallBack, parsed with json2ObjectNoAES.
     */
    protected ResponseCallback mRequestCallBackNoAes = new ResponseCallback() {

        @Override
        public void success(String jsonObject) {
            stopPullToListViewLoading();
            isThreadStart = false;
            if (jsonObject == null) {
                return;
            }
            MessageResultVo vo = JsonUtils.json2ObjectNoAES(jsonObject, MessageResultVo.class);
            if (vo == null) {
                return;
            }
            if (vo.getResultcode() == null) {
                return;
            }
            if (vo.getResultcode().equals("true")) {
                setServerTrueDatas(jsonObject);
            } else {
                if (vo.getReason() == null || vo.getReason().equals("")) {
                    return;
                }
                setServerFalseDatas(vo);
            }
        }

        @Override
        public void failure(ExceptionHandle.ResponeThrowable throwable) {
            stopPullToListViewLoading();
            isThreadStart = false;

            LogUtils.eHttp(throwable.getMessage());//打印日志，便于检查错误
            setServerFailtureDatas(throwable);

        }

    };
    /**
     * Same routing as mRequestCallBack2, parsed with json2ObjectNoAES.
     */
    protected ResponseCallback mRequestCallBackNoAes2 = new ResponseCallback() {

        @Override
        public void success(String jsonObject) {
            stopPullToListViewLoading();
            isThreadStart = false;
            if (jsonObject == null) {
                return;
            }
            MessageResultVo vo = JsonUtils.json2ObjectNoAES(jsonObject, MessageResultVo.class);
            if (vo == null) {
                return;
            }
            if (vo.getResultcode() == null) {
                return;
            }
            if (vo.getResultcode().equals("true")) {
                setServerTrueDatas2(jsonObject);
            } else {
                if (vo.getReason() == null || vo.getReason().equals("")) {
                    return;
                }
                setServerFalseDatas(vo);
            }
        }

        @Override
        public void failure(ExceptionHandle.ResponeThrowable throwable) {
            stopPullToListViewLoading();
            isThreadStart = false;

            LogUtils.eHttp(throwable.getMessage());//打印日志，便于检查错误
            setServerFailtureDatas(throwable);

        }
    };

    /**
     * Only cleared here, by each callback; nothing in this class sets it to true, so callers that
     * use it as a busy flag must set it before sending.
     */
    public boolean isThreadStart;

    /**
     * Empty hook called first by every callback, before the body is checked; override it to stop
     * the pull view's loading state.
     */
    public void stopPullToListViewLoading() {
    }

    /**
     * Empty by default, so a true result is ignored unless a subclass overrides it.
     */
    protected void setServerTrueDatas(String data) {

    }

    protected void setServerTrueDatas2(String data) {

    }

    /**
     * Empty by default; the error has already been logged when this runs.
     */
    protected void setServerFailtureDatas(ExceptionHandle.ResponeThrowable throwable) {

    }

    /**
     * Private, so a false result always shows the reason as a black centred toast on the
     * application context and subclasses cannot change it.
     */
    private void setServerFalseDatas(MessageResultVo vo) {
        ToastUtils.setCustomBlackToastLongInCenter(AppApplication.getInstance(), vo.getReason());
    }
}
