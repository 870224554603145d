/*
 * Sends a POST with a string body and reports the outcome to a ResultCallback, with an optional
 * loading dialog chosen by a nullable Boolean: null for none, false for the normal dialog, true
 * for the transparent one. dispatchRequest checks connectivity and params, then posts the
 * transport choice to the FailureHandler built in the constructor, so the request starts on that
 * handler's Looper thread on a later message pass. The constant MODE_POST_DEFAULT picks the
 * transport and routes through postWithDialogMode to PostHelper; changing that constant selects
 * the xUtils, Volley or AsyncTask paths instead. Results of the AsyncTask paths pass through
 * handleResponse, which turns a status and body into at most one callback.
 */
package com.lanneto.ck.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.lanneto.ck.R;
import com.lanneto.ck.net.ExceptionHandle;
import com.lanneto.ck.net.ResponseCallback;
import com.lanneto.ck.service.PostHelper;
import com.lanneto.ck.view.LoadingDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 统一请求调用
 *
 */
public class RequestHelper {
    /** Xutils请求*/
	public static final int MODE_XUTILS = 1;
	/** Volley请求*/
	public static final int MODE_VOLLEY = 2;
	/** json异步请求*/
	public static final int MODE_JSON_ASYNC = 3;
	/** java异步请求*/
	public static final int MODE_JAVA_ASYNC = 4;
    /**
     * Selects the PostHelper branch in dispatchRequest; MODE_POST_OPTIONAL is only an alias with
     * the same value.
     */
    public static final int MODE_POST_DEFAULT = 5;
	public static final int MODE_POST_OPTIONAL = MODE_POST_DEFAULT;
	
	private static final RequestHelper INSTANCE = new RequestHelper();

    public interface ResultCallback {
        void onSuccess(String result, String tag);
        void onFailure(Exception e, String erroMsg, String tag);
    }

    /**
     * Created in the private constructor, which runs while the class initializes INSTANCE. The
     * handler therefore binds to the Looper of the thread that first touches RequestHelper, and
     * that thread must have one.
     */
    private FailureHandler handler;

    private RequestHelper() {
        handler = new FailureHandler();
    }

    public static RequestHelper getInstance() {
        return INSTANCE;
    }

    public void startPostRequestWithDialog( final String url, final String params,
                                           final ResultCallback callback, final Context context) {
        // false selects the normal, non-transparent dialog.
        dispatchRequest(url, params, callback, context, false);
    }

    public void startPostRequestWithDialogTran(final String url, final String params,
                                               final ResultCallback callback, final Context context) {
        // true selects the transparent dialog, through startPostDialogTran on the default path.
        dispatchRequest(url, params, callback, context, true);
    }

    private void dispatchRequest(final String url, final String params,
                                 final ResultCallback callback, final Context context, final Boolean showDialog) {
        if(!XUtilsHelper.getInstance().isHasNet(context)){
            // No network: failure with a null exception, the no_net text and the URL as tag,
            // before anything is posted.
            callback.onFailure(null, context.getString(R.string.no_net), url);
            return;
        }
        if(params == null){
            // A null params body only shows the timeout toast and returns without calling the
            // callback.
            ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.net_time_out));
            return;
        }
        // The request is deferred to the handler's thread, so dispatchRequest returns before any
        // dialog appears or request starts.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // With the constant set to MODE_POST_DEFAULT only the last case runs: a null
                // showDialog posts without a dialog, otherwise postWithOptionalDialog checks the
                // Activity first.
                switch (MODE_POST_DEFAULT) {
                    case MODE_XUTILS:
                        if (null == showDialog) {
                            postWithXutils(url, params, callback, context, null);
                        } else {
                            showDialogAndRequest(url, params, callback, context, showDialog);
                        }
                        break;
                    case MODE_VOLLEY:
                        if (null == showDialog) {
                            postWithVolley(url, params, callback, context, null);
                        } else {
                            showDialogAndPostVolley(url, params, callback, context, showDialog);
                        }
                        break;
                    case MODE_JSON_ASYNC:
                        if (null == showDialog){
                            postWithJsonAsync(url, params, callback, context, null);
                        } else {
                            showDialogAndPostJson(url, params, callback, context, showDialog);
                        }
                        break;
                    case MODE_JAVA_ASYNC:
                        if (null == showDialog) {
                            postWithJavaAsync(url, params, callback, context, null);
                        } else {
                            showDialogAndPostJava(url, params, callback, context, showDialog);
                        }
                        // 无break，继续执行下一分支
                    case MODE_POST_DEFAULT:
                        if (null == showDialog) {
                            postWithDialogMode(url, params, callback, null, context);
                        } else {
                            postWithOptionalDialog(url, params, callback, context, showDialog);
                        }
                        break;
                }
            }
        });
    }

    public void startPostRequest(final String url, final String params,
                                 final ResultCallback callback, final Context context) {
        // null means no dialog; postWithDialogMode then calls PostHelper.startPost.
        dispatchRequest(url, params, callback, context, null);
     }

    private void showDialogAndRequest(final String url, final String params, final ResultCallback callback,
                                     Context context, boolean showDialog) {
        // The Boolean is passed as LoadingDialog's last flag, so true gives the transparent dialog
        // used by startPostRequestWithDialogTran.
        final LoadingDialog dialog = new LoadingDialog(context,
                R.style.Dialog_Loading, showDialog);
        dialog.show();
        postWithXutils(url, params, callback, context, dialog);
    }

    private void postWithXutils(final String url, final String params,
                                final ResultCallback callback, final Context context,
                                final LoadingDialog dialog) {
        XUtilsHelper.getInstance().setPostRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog(dialog);
                if (responseInfo != null) {
                    String result = responseInfo.result;
                    if (null != result && !"".equals(result)) {
                        callback.onSuccess(result, url);
                    } else {
                        callback.onFailure(null, "", url);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissDialog(dialog);
                if (null == msg) {
                    // Unlike RequestDispatcher, a missing library message is replaced by
                    // net_time_out, not non_error.
                    msg = context.getString(R.string.net_time_out);
                }
                callback.onFailure(error, msg, url);

            }
        });

    }

    private void dismissDialog(LoadingDialog dialog) {
        if (dialog != null)
            dialog.dismiss();
    }

    private void showDialogAndPostVolley(String url, final String params,
                                         final ResultCallback callback, final Context context, boolean showDialog) {
        final LoadingDialog dialog = new LoadingDialog(context,
                R.style.Dialog_Loading, showDialog);
        dialog.show();
        postWithVolley(url, params, callback, context, dialog);
    }

    private void postWithVolley(final String url, final String params,
                                final ResultCallback callback, final Context context, final LoadingDialog dialog) {
        VolleyRequestHelper.getInstance().startPostRequest(url, params,
                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty body is reported as a failure with an empty message; the tag is
                        // the URL.
                        String result = response.toString();
                        if (null != result && !"".equals(result)) {
                            callback.onSuccess(result, url);
                        } else {
                            callback.onFailure(null, "", url);
                        }
                    }
                }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String msg = error.getMessage();
                        if (null == msg) {
                            // A null Volley error message falls back to the net_time_out string.
                            msg = context.getString(R.string.net_time_out);
                        }
                        callback.onFailure(error, msg, url);
                    }
                });

    }

    private void showDialogAndPostJson(final String url, final String params,
                                       final ResultCallback callback, final Context context, boolean showDialog) {
        final LoadingDialog dialog = new LoadingDialog(context,
                R.style.Dialog_Loading, showDialog);
        dialog.show();
        postWithJsonAsync(url, params, callback, context, dialog);
    }

    private void postWithJsonAsync(final String url, final String params,
                                   final ResultCallback callback, final Context context, final LoadingDialog dialog) {
        new AsyncTask<Void, Void, Pair<Integer, String>>() {
            @Override
            protected Pair<Integer, String> doInBackground(Void... args) {
                // Runs on the AsyncTask background thread; the status and body pair goes to
                // onPostExecute on the main thread.
                return HttpUtils.getInstance().postRequestWithJson(url, params);
            }

            @Override
            protected void onPostExecute(Pair<Integer, String> response) {
                // Dismiss first, then report, so the callback sees the dialog already closed.
                dismissDialog(dialog);
                handleResponse(response, callback, context, url);
            }
        }.execute();

    }

    private void showDialogAndPostJava(final String url, final String params,
                                       final ResultCallback callback, final Context context, boolean showDialog) {
        // A finishing Activity gets no dialog and no request; the method returns without calling
        // the callback.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final LoadingDialog dialog = new LoadingDialog(context,
                R.style.Dialog_Loading, showDialog);
        dialog.show();
        postWithJavaAsync(url, params, callback, context, dialog);
    }

    private void postWithJavaAsync(final String url, final String params,
                                   final ResultCallback callback, final Context context, final LoadingDialog dialog) {
        new AsyncTask<Void, Void, Pair<Integer, String>>() {

            @Override
            protected Pair<Integer, String> doInBackground(Void... args) {
                // MethodPostClient also receives the Context, unlike the HttpUtils path.
                return MethodPostClient.getInstance().postMethodWithJson(context, url, params);
            }

            protected void onPostExecute(Pair<Integer, String> response) {
                dismissDialog(dialog);
                handleResponse(response, callback, context, url);
            }

        }.execute();

    }

    private void postWithOptionalDialog(final String url, final String params,
                                        final ResultCallback callback, Context context, boolean showDialog) {
        // Same finishing-Activity guard: nothing is sent and the callback is not called.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        postWithDialogMode(url, params, callback, showDialog, context);
    }

    private void postWithDialogMode(final String url, final String params,
                                    final ResultCallback callback, Boolean showDialog, Context context) {
        // Three-way branch on the Boolean: null calls startPost, true calls startPostDialogTran,
        // false calls startPostDialog. In each, success passes the response through, and failure
        // passes the error's message with a null exception; the tag is an empty string here, not
        // the URL.
        if (null == showDialog) {
            PostHelper.startPost(context, params, url, new ResponseCallback() {
                @Override
                public void success(String response) {
                    callback.onSuccess(response, "");
                }

                @Override
                public void failure(ExceptionHandle.ResponeThrowable error) {
                    callback.onFailure(null, error.getMessage(), "");
                }
            });
        } else if (showDialog) {
            PostHelper.startPostDialogTran(context, params, url, new ResponseCallback() {
                @Override
                public void success(String response) {
                    callback.onSuccess(response, "");
                }

                @Override
                public void failure(ExceptionHandle.ResponeThrowable error) {
                    callback.onFailure(null, error.getMessage(), "");
                }
            });
        } else {
            PostHelper.startPostDialog(context, params, url, new ResponseCallback() {
                @Override
                public void success(String response) {
                    callback.onSuccess(response, "");
                }

                @Override
                public void failure(ExceptionHandle.ResponeThrowable error) {
                    callback.onFailure(null, error.getMessage(), "");
                }
            });
        }
    }

    /**
     * A null pair produces no callback. Status 200 with a non-empty body calls onSuccess, and 200
     * with an empty or null body calls onFailure with an empty message. 10234 calls onFailure with
     * the net_time_out text; any other status, for example 404, calls neither.
     */
    private void handleResponse(Pair<Integer, String> response, ResultCallback callback, Context context, String tag) {
        int state;
        if (response != null) {
            state = response.first;
            String result = response.second;
            if (state == 200) {
                if (result != null && !"".equals(result)) {
                    callback.onSuccess(result, tag);
                } else {
                    callback.onFailure(null, "", tag);
                }
            }

            if (state == 10234) {
                callback.onFailure(null, context.getString(R.string.net_time_out), tag);
            }
        }
    }

    /**
     * Handles only messages whose what is 400. For those, obj must be the ResultCallback, and the
     * Bundle carries the dialog under "dialog", the tag under "url" and the message under "msg".
     * The dialog is dismissed when present, then onFailure is called with a null exception. The
     * same instance also runs the Runnables posted by dispatchRequest.
     */
    class FailureHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 400:
                    ResultCallback callback = (ResultCallback) msg.obj;
                    LoadingDialog dialog = (LoadingDialog) msg.getData().getSerializable("dialog");
                    String tag = msg.getData().getString("url");
                    String erroMsg = msg.getData().getString("msg");
                    if (dialog != null)
                        dialog.dismiss();
                    callback.onFailure(null, erroMsg, tag);
                    break;
            }
        }
    }
}
