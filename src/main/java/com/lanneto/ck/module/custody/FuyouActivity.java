/*
 * Shows a full-screen page that renders an HTML string from the intent into a ProgressWebView,
 * titled with the intent's "title" extra. A WebChromeClient drives a progress bar and a blocking
 * overlay while the page loads, removes the page header once loading reaches 100, and turns
 * JavaScript alert and confirm calls into native dialogs. The page reports authentication,
 * recharge and withdraw results through mJsAccountCallBack. Each of these results refreshes the
 * account with a POST whose reply requestCallBack stores, then leaves through back(). back() posts
 * a refresh event on RxBus before finishing, and the hardware back key is routed through it too.
 */
package com.lanneto.ck.module.custody;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.lanneto.ck.R;
import com.lanneto.ck.fragmentation.base.BaseActivity;
import com.lanneto.ck.module.bean.AccountCenterResponseVo;
import com.lanneto.ck.module.bean.AccountInputMsgVo;
import com.lanneto.ck.module.bean.DialogMsg;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.tabmine.AccountLogic;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.LogUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.widget.ProgressWebView;
import com.hwangjr.rxbus.RxBus;

/**
 * @Description: 富友托管页面，加载 HTML 并处理 JS 回调
 */
public class FuyouActivity extends BaseActivity {

    @Bind(R.id.pb_web_view1)
    public ProgressWebView mProgressWebView;
    @Bind(R.id.ll)
    public LinearLayout ll;
    @Bind(R.id.progressBar_download)
    public ProgressBar progressBar_download;

    /**
     * Holds this activity as the Context passed to RequestHelper, UserDao and AccountLogic.
     */
    public Activity context = this;
    private String mTitle;
    private String mHtml;

    /**
     * Schedules the delayed 500 ms overlay hide and the 2000 ms exit after authentication.
     */
    Handler mHandler = new Handler();

    @Override
    protected int getContentViewByID() {
        return R.layout.fuyou_activity;
    }

    @Override
    protected void doSomethingBeforeSetContent(Bundle savedInstanceState) {
        super.doSomethingBeforeSetContent(savedInstanceState);
        // Keeps the keyboard hidden at first and resizes the window when it does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Android requires requestWindowFeature before the content view is set, so these window
        // settings belong in this pre-content hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
        mProgressWebView.setJsCallBack(mJsAccountCallBack);
    }

    @Override
    protected void setData() {
        AndroidBug5497Workaround.assistActivity(this);
        tv_mid.setText(mTitle);
        // Back stays disabled while loading. The progress callbacks re-enable it once the page
        // reaches 100.
        iv_left.setClickable(false);
        ll.setClickable(false);
        //设置进度条背景
        ll.setBackgroundResource(R.drawable.loading_dialog_bg);
        ll.setMinimumHeight(60);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        // The HOST_BASE_URL base lets relative links and scripts in the HTML resolve against that
        // host.
        mProgressWebView.loadDataWithBaseURL(AppConstants.HOST_BASE_URL, mHtml, "text/html", "utf-8", null);

        //设置下载监听
        mProgressWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are not handled in the WebView. The URL is handed to whichever app
                // answers ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Removes the first element carrying both classes ui-header and ui-bar-b. The script runs
        // once loading reaches 100.
        final String js = "document.getElementsByClassName('ui-header ui-bar-b')[0].remove()";
        mProgressWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The views can already be nulled by unbind when a late progress event arrives, so
                // the callback stops there.
                if (progressBar_download == null || mProgressWebView == null) {
                    return;
                }
                LogUtils.eHttp("newProgress==>" + newProgress);
                //更新进度条
                progressBar_download.setProgress(newProgress);
                // Progress 100 can arrive more than once, for example after a later navigation, so
                // this branch can run repeatedly.
                if (newProgress == 100) {
                    mProgressWebView.setVisibility(View.VISIBLE);
                    //加载完成之后移除页面头部
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        mProgressWebView.loadUrl("javascript:" + js);
                    } else {
                        // On KitKat and later, the overlay is hidden and back re-enabled as soon
                        // as the script finishes.
                        mProgressWebView.evaluateJavascript(js, value -> {
                            ll.setVisibility(View.GONE);
                            iv_left.setClickable(true);
                        });
                    }
                    // Hides the bar and overlay 500 ms after completion on every API level, which
                    // covers the older path that has no callback.
                    mHandler.postDelayed(() -> {
                        if (progressBar_download == null) {
                            return;
                        }
                        progressBar_download.setVisibility(View.GONE);
                        ll.setVisibility(View.GONE);
                        iv_left.setClickable(true);
                    }, 500);
                } else {
                    // Below 100, the overlay and bar reappear and back is disabled again only if
                    // they had been hidden. This happens when a new load starts after an earlier
                    // one finished.
                    if (ll.getVisibility() == View.GONE) {
                        ll.setVisibility(View.VISIBLE);
                        iv_left.setClickable(false);
                        progressBar_download.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            // Shows the alert text in a one-button dialog but confirms at once, so the page's
            // script continues without waiting for the dialog. Returning true suppresses the
            // WebView's own dialog.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                LogUtils.eHttp("onJsAlert===>");
                DialogMsg dialogMsg = new DialogMsg();
                dialogMsg.setContent(message);
                Dialog dialog = DialogUtils.getInstance().showDialogOne(FuyouActivity.this, dialogMsg, null);
                if (dialog != null) {
                    dialog.show();
                }
                result.confirm();
                return true;
            }

            // The page's confirm() result is settled only by the dialog's buttons: positive
            // confirms and negative cancels.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                LogUtils.eHttp("onJsConfirm===>");
                DialogMsg dialogMsg = new DialogMsg();
                dialogMsg.setContent(message);
                Dialog dialog = DialogUtils.showDialogTwo2(FuyouActivity.this, dialogMsg, new DialogUtils.ConfirmClickListener<String>() {
                    @Override
                    public void doPositiveClick(String str) {
                        result.confirm();
                    }

                    @Override
                    public void doNegativeClick(String str) {
                        result.cancel();
                    }
                });
                if (dialog != null) {
                    dialog.show();
                }
                return true;
            }

            // This handler, the timeout and the prompt handlers only log, then keep the default
            // WebChromeClient behaviour.
            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                LogUtils.eHttp("onJsBeforeUnload===>");
                return super.onJsBeforeUnload(view, url, message, result);
            }

            // 设置响应js 的Timeout事件
            @Override
            public boolean onJsTimeout() {
                LogUtils.eHttp("onJsTimeout===>");
                return super.onJsTimeout();
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                LogUtils.eHttp("onJsPrompt===>");
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        mTitle = getIntent().getStringExtra("title");
        mHtml = getIntent().getStringExtra("html");
    }

    @Override
    public void onClick(View v) {
        // Only the left title icon is handled, and it leaves through back() like the back key
        // does.
        switch (v.getId()) {
            case R.id.iv_left:
                back();
                break;
        }
    }

    @Override
    public void back() {
        //发送消息 通知刷新
        RxBus.get().post("refreshFromFuyouHtml", true);
        finish();
        // The slide transition is applied after finish so it affects this activity's closing
        // animation.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * Wraps the user id in an AccountInputMsgVo, serializes it to JSON and posts it to
     * ACCOUNT_CENTER_URL. The reply goes to requestCallBack.
     */
    public void updateAccount(String userId) {
        AccountInputMsgVo input = new AccountInputMsgVo();
        input.setUserId(userId);
        String paramStr = JsonUtils.objectToJson(input);
        RequestHelper.getInstance().startPostRequest(AppConstants.ACCOUNT_CENTER_URL, paramStr, requestCallBack, context);
    }

    /**
     * Parses the reply twice: first as MessageResultVo to check that resultcode equals "true",
     * then as AccountCenterResponseVo for AccountLogic.updateLoginInfo. A null at any step, any
     * other code, and onFailure all end without feedback.
     */
    protected final RequestHelper.ResultCallback requestCallBack = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String result, String params) {
            if (result == null) {
                return;
            }
            MessageResultVo resultVo = JsonUtils.jsonToObject(result, MessageResultVo.class);
            if (resultVo == null) {
                return;
            }
            if (resultVo.getResultcode() == null) {
                return;
            }
            if (resultVo.getResultcode().equals("true")) {
                AccountCenterResponseVo loginResponseVo = JsonUtils.jsonToObject(result, AccountCenterResponseVo.class);
                AccountLogic.get(context).updateLoginInfo(loginResponseVo);

            } else if (resultVo.getReason() != null && !resultVo.getReason().equals("")) {
            }
        }

        @Override
        public void onFailure(Exception e, String result, String params) {
        }
    };

    /**
     * Receives the page's results. Only authentication, recharge and withdraw have bodies; the
     * other four callbacks do nothing.
     */
    private ProgressWebView.JsCallBack mJsAccountCallBack = new ProgressWebView.JsCallBack() {
        @Override
        public void authenticCallBack(String result) {
            AccountCenterResponseVo loginResponseVo = JsonUtils.json2ObjectNoAES(result, AccountCenterResponseVo.class);
            // Only a parsed result whose resultcode is "true" counts as success. Anything else
            // leaves the user on the page without a message.
            if (loginResponseVo != null && "true".equals(loginResponseVo.getResultcode())) {
                ToastUtils.setCustomToastLongInCenter2(FuyouActivity.this, "认证成功");
                LogUtils.eHttp("认证==>回调成功");
                updateAccount(UserDao.getInstance(context).getUserId());
                // The account refresh starts first, and back() runs 2000 ms later while the
                // success toast is shown.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        back();
                    }
                }, 2000);
            }
        }

        @Override
        public void buyBondCallBack(String result) {

        }

        @Override
        public void rechargeCallBack(String result) {
            //充值回调
            if (TextUtils.isEmpty(result)) {
                ToastUtils.setCustomToastLongInCenter2(FuyouActivity.this, "充值失败");
            } else {
                RechargeOutputVo vo = JsonUtils.json2ObjectNoAES(result, RechargeOutputVo.class);
                if (vo == null) {
                    ToastUtils.setCustomToastLongInCenter2(FuyouActivity.this, "充值失败");
                } else {
                    String success = vo.getSuccess();
                    String code = vo.getCode();
                    if (!TextUtils.isEmpty(success) && success.equals("true")) {
                        ToastUtils.setCustomToastLongInCenter2(FuyouActivity.this, "充值成功");
                    } else {
                        if (!TextUtils.isEmpty(code)) {
                            ToastUtils.setCustomToastLongInCenter2(FuyouActivity.this, code);
                        } else {
                            ToastUtils.setCustomToastLongInCenter2(FuyouActivity.this, "充值失败");
                        }
                    }
                }
            }
            // Whatever the outcome, the finish event is posted, the account refreshed and the page
            // closed.
            RxBus.get().post("Finish_From_Recharge_Or_WithDraw_Success", true);
            LogUtils.eHttp("充值==>回调成功" + result);
            updateAccount(UserDao.getInstance(context).getUserId());
            back();
        }

        @Override
        public void withDrawCallBack(String result) {

            // The withdraw result string is shown as the toast text unparsed. The follow-up steps
            // match the recharge flow.
            ToastUtils.setCustomToastLongInCenter2(FuyouActivity.this, result);
            RxBus.get().post("Finish_From_Recharge_Or_WithDraw_Success", true);
            LogUtils.eHttp("提现==>回调成功" + result);
            //提现回调
            updateAccount(UserDao.getInstance(context).getUserId());
            back();

        }

        @Override
        public void changePayPwdCallBack(String s) {

        }

        @Override
        public void changeBankCardCallBack(String s) {

        }

        @Override
        public void changeBankMobileCallBack(String s) {

        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back key through back() so the refresh event is posted. Returning true
        // consumes the key, so the default handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
