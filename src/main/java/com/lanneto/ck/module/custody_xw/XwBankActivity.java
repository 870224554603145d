/*
 * Hosts a ProgressWebView that loads either an HTML string or a URL from the launching intent.
 * While the page loads, a loading overlay follows its progress. At completion a page header
 * element is stripped by JavaScript, and page alerts and confirms become app dialogs. The page
 * reports account operations through JsAccountCallBack. Each report is parsed as JSON and shown as
 * a toast; on success it refreshes account data with a POST, posts an RxBus event and closes the
 * activity. setData reads the extras that getIntentInfo stores, so it loads nothing unless those
 * fields were filled before it runs. The back key and the header's left icon walk WebView history
 * before finishing.
 */
package com.lanneto.ck.module.custody_xw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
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
import com.lanneto.ck.module.custody.AndroidBug5497Workaround;
import com.lanneto.ck.module.tabmine.AccountLogic;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.LogUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.hwangjr.rxbus.RxBus;

import android.os.Build;

/**
 * 该类封装xw存管相关页面的WebView加载及页面回调处理
 * 用的webview标签为ProgressWebView
 */

public class XwBankActivity extends BaseActivity {
    /**
     * The bound fields are public because the generated ViewBinder assigns them directly from
     * outside the class.
     */
    @Bind(R.id.pb_web_view1)
    public ProgressWebView mProgressWebView;
    @Bind(R.id.ll)
    public LinearLayout ll;
    @Bind(R.id.progressBar_download)
    public ProgressBar progressBar_download;
    @Bind(R.id.ll_header)
    public LinearLayout ll_header;


    private String mTitle;
    /**
     * When both extras are present, setData loads this HTML and ignores mUrl.
     */
    private String mHtml;
    private String mUrl;

    /**
     * Alias of this activity, used inside the anonymous callbacks for requests and user lookups.
     */
    public Activity context = this;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * delayed runnables touch views on that thread.
     */
    Handler mHandler = new Handler();
    @Override
    protected int getContentViewByID() {
        return R.layout.xw_bank_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // Routes the page's account-operation reports to mJsAccountCallBack.
        mProgressWebView.setJsCallBack(mJsAccountCallBack);

        // These buttons call the same success helpers as the page callbacks; clicking one closes
        // the screen without any page result.
        getViewById(R.id.tv_authentic_success).setOnClickListener(this);
        getViewById(R.id.tv_recharge_success).setOnClickListener(this);
        getViewById(R.id.tv_withDraw_success).setOnClickListener(this);
        getViewById(R.id.tv_buyBond_success).setOnClickListener(this);
        getViewById(R.id.tv_pay_pwd_success).setOnClickListener(this);
        getViewById(R.id.tv_bank_card_success).setOnClickListener(this);
        getViewById(R.id.tv_bank_mobile_success).setOnClickListener(this);

        // The buttons are hidden right after they are wired, so in this code they cannot be
        // clicked.
        getViewById(R.id.tv_authentic_success).setVisibility(View.GONE);
        getViewById(R.id.tv_recharge_success).setVisibility(View.GONE);
        getViewById(R.id.tv_withDraw_success).setVisibility(View.GONE);
        getViewById(R.id.tv_buyBond_success).setVisibility(View.GONE);
        getViewById(R.id.tv_pay_pwd_success).setVisibility(View.GONE);
        getViewById(R.id.tv_bank_card_success).setVisibility(View.GONE);
        getViewById(R.id.tv_bank_mobile_success).setVisibility(View.GONE);

        mProgressWebView.goForward();
    }

    @Override
    protected void setData() {
        AndroidBug5497Workaround.assistActivity(this);
        // The left icon and overlay stay unclickable until loading completes; both re-enable paths
        // live in the chrome client below.
        iv_left.setClickable(false);
        ll.setClickable(false);
        ll.setBackgroundResource(R.drawable.loading_dialog_bg);
        ll.setMinimumHeight(60);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        // Example: html="<p>x</p>" with url also set loads the HTML, with relative links resolved
        // against HOST_BASE_URL; an empty html with a non-empty url loads the URL.
        if (!TextUtils.isEmpty(mHtml)) {
            mProgressWebView.loadDataWithBaseURL(AppConstants.HOST_BASE_URL, mHtml, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(mUrl)) {
            mProgressWebView.loadUrl(mUrl);
        } else {
            // With neither extra set, this returns before the download listener and chrome client
            // are installed, so the overlay keeps its initial state.
            return;
        }

        //设置WebView下载监听
        mProgressWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Hands the download URL to whichever app handles ACTION_VIEW instead of
                // downloading inside the WebView.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Removes the first element carrying both the ui-header and ui-bar-b classes from the
        // loaded page.
        final  String js = "document.getElementsByClassName('ui-header ui-bar-b')[0].remove()";
        mProgressWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The views can be nulled by unbind while the WebView still reports progress, so
                // late callbacks are dropped.
                if (progressBar_download == null || mProgressWebView == null) {
                    return;
                }
                LogUtils.eHttp("newProgress==>" + newProgress);
                // newProgress runs from 0 to 100 and drives the download bar directly.
                progressBar_download.setProgress(newProgress);
                // Only the exact value 100 counts as loaded; every lower value takes the else
                // branch.
                if (newProgress == 100) {
                    mProgressWebView.setVisibility(View.VISIBLE);
                    // evaluateJavascript exists only from API 19 (KITKAT); older devices run the
                    // script through a javascript: URL with no completion callback.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        mProgressWebView.loadUrl("javascript:" + js);
                    } else {
                        mProgressWebView.evaluateJavascript(js,
                                new ValueCallback() {
                                    @Override
                                    public void onReceiveValue(Object value) {
                                        // On API 19 and up the overlay can disappear as soon as
                                        // the script returns, before the 500 ms timer fires.
                                        ll.setVisibility(View.GONE);
                                        iv_left.setClickable(true);
                                    }
                                });
                    }
                    // After 500 ms, hides the progress bar and overlay and re-enables the left
                    // icon on every API level; this guard also covers late unbinds.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar_download == null) {
                                return;
                            }
                            progressBar_download.setVisibility(View.GONE);
                            ll.setVisibility(View.GONE);
                            iv_left.setClickable(true);
                        }
                    }, 500);

                } else {
                    // A new load (progress below 100) re-shows the overlay once; checking
                    // visibility keeps later progress ticks from repeating the work.
                    if (ll.getVisibility() == View.GONE) {
                        ll.setVisibility(View.VISIBLE);
                        iv_left.setClickable(false);
                        progressBar_download.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty page title is ignored, so the header keeps its previous text.
                if (!TextUtils.isEmpty(title)) {
                    tv_mid.setText(title);
                }
            }

            // The alert becomes an app dialog, but the result is confirmed at once, so page script
            // resumes without waiting for the user; returning true suppresses the WebView's own
            // dialog.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtils.eHttp("onJsAlert===>");
                DialogMsg dialogMsg = new DialogMsg();
                dialogMsg.setContent(message);
                Dialog dialog = DialogUtils.getInstance().showDialogOne(XwBankActivity.this, dialogMsg, null);
                if (dialog != null) {
                    dialog.show();
                }
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                LogUtils.eHttp("onJsConfirm===>");
                DialogMsg dialogMsg = new DialogMsg();
                dialogMsg.setContent(message);
                Dialog dialog = DialogUtils.showDialogTwo2(XwBankActivity.this, dialogMsg, new DialogUtils.ConfirmClickListener<String>() {
                    @Override
                    public void doPositiveClick(String s) {
                        result.confirm();
                    }

                    @Override
                    public void doNegativeClick(String s) {
                        result.cancel();
                    }
                });
                if (dialog != null) {
                    dialog.show();
                }
                return true;
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
                // The next three handlers only log and then keep the WebView's default behaviour.
                LogUtils.eHttp("onJsBeforeUnload===>");
                return super.onJsBeforeUnload(view, url, message, result);
            }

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
        // Extras are read by the keys "title", "html" and "url"; any key that is absent leaves its
        // field null.
        mTitle = getIntent().getStringExtra("title");
        mHtml = getIntent().getStringExtra("html");
        mUrl = getIntent().getStringExtra("url");
    }

    @Override
    public void onClick(View v) {
        // Dispatches the hidden test buttons to their success helpers; the iv_left case routes the
        // header's left icon to back().
        switch (v.getId()) {
            case R.id.tv_authentic_success:
                authenticSuccess();
                break;
            case R.id.tv_recharge_success:
                rechargeSuccess();
                break;
            case R.id.tv_withDraw_success:
                withDrawSuccess();
                break;
            case R.id.tv_buyBond_success:
                buyBondSuccess();
                break;
            case R.id.tv_pay_pwd_success:
                changePayPwddSuccess();
                break;
            case R.id.tv_bank_card_success:
                changeBankCardSuccess();
                break;
            case R.id.tv_bank_mobile_success:
                changeBankMobileSuccess();
                break;
            case R.id.iv_left:
                back();
                break;
            default:
                break;
        }
    }

    @Override
    public void back() {
        // Example: at history index 2, back() goes back one page; at index 1 it finishes even
        // though canGoBack is true, so entry 0 is never shown again.
        WebBackForwardList backForwardList = mProgressWebView.copyBackForwardList();
        int currentIndex = backForwardList.getCurrentIndex();

        if (mProgressWebView.canGoBack()&&currentIndex>1) {
            mProgressWebView.goBack();
        } else {
            finishThis();
        }
    }

    private void finishThis() {
        // overridePendingTransition must follow finish() to apply the slide-out animation to this
        // exit.
        this.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * Posts the user id as JSON to the account-center endpoint; the reply arrives in
     * requestCallBack after this returns.
     */
    public void updateAccount(String userid) {
        AccountInputMsgVo accountInputMsgVo = new AccountInputMsgVo();
        accountInputMsgVo.setUserId(userid);
        String json = JsonUtils.objectToJson(accountInputMsgVo);
        RequestHelper.getInstance().startPostRequest(AppConstants.ACCOUNT_CENTER_URL, json, requestCallBack, context);
    }

    /**
     * Parses the reply twice: first as MessageResultVo to read the result code, then, when the
     * code is the string "true", as AccountCenterResponseVo, which AccountLogic stores as the new
     * login info. Any null along the way, and any other code, ends with no effect.
     */
    protected final RequestHelper.ResultCallback requestCallBack = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String result, String emptyJson) {
            if (result == null) {
                return;
            }
            MessageResultVo messageResultVo = JsonUtils.jsonToObject(result, MessageResultVo.class);
            if (messageResultVo == null) {
                return;
            }
            String resultCode = messageResultVo.getResultcode();
            if (resultCode == null) {
                return;
            }

            /**
             * 处理业务
             */
            if (resultCode.equals("true")) { //请求成功

                AccountCenterResponseVo accountCenterResponseVo = JsonUtils.jsonToObject(result, AccountCenterResponseVo.class);
                AccountLogic.get(context).updateLoginInfo(accountCenterResponseVo);
            } else {
                if (messageResultVo.getReason() == null || messageResultVo.getReason().equals("")) {
                    return;
                }
            }
        }

        @Override
        public void onFailure(Exception e, String emptyJson, String message) {

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through back(), so history navigation comes before closing;
        // other keys are reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    /**
     * Every callback follows the same pattern: parse content with json2ObjectNoAES and compare
     * resultcode with the string "true". On a match it shows a fixed success toast, starts
     * updateAccount for the stored user id and runs the matching success helper. Otherwise it
     * shows the server reason, or a fixed failure text when the reason is empty.
     */
    private ProgressWebView.JsAccountCallBack mJsAccountCallBack = new ProgressWebView.JsAccountCallBack() {

        @Override
        public void authenticCallBack(String content) {
            LogUtils.eHttp("认证==>回调" + content);
            MessageResultVo messageResultVo = JsonUtils.json2ObjectNoAES(content, MessageResultVo.class);
            String resultcode = messageResultVo.getResultcode();
            String reason = messageResultVo.getReason();

            if (resultcode.equals("true")) {
                ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, "实名认证成功");
                // updateAccount only starts the request; authenticSuccess then finishes the screen
                // 2 s later, whether or not the reply has arrived.
                updateAccount(UserDao.getInstance(context).getUserId());
                authenticSuccess();
            } else {
                if (!TextUtils.isEmpty(reason)) {
                    ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, reason);
                }else {
                    ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, "实名认证失败");
                }
            }
        }

        @Override
        public void rechargeCallBack(String content) {
            LogUtils.eHttp("充值==>回调" + content);
            MessageResultVo messageResultVo = JsonUtils.json2ObjectNoAES(content, MessageResultVo.class);
            String resultcode = messageResultVo.getResultcode();
            String reason = messageResultVo.getReason();
            // Here an empty or absent resultcode is treated as a failure before the string
            // comparison.
            if (!TextUtils.isEmpty(resultcode) && resultcode.equals("true")) {
                ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, "充值成功");
                updateAccount(UserDao.getInstance(context).getUserId());
                rechargeSuccess();
            } else {
                if (!TextUtils.isEmpty(reason)) {
                    ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, reason);
                }else {
                    ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, "充值失败");
                }
            }
        }

        @Override
        public void withDrawCallBack(String content) {
            LogUtils.eHttp("提现==>回调成功" + content);
            MessageResultVo messageResultVo = JsonUtils.json2ObjectNoAES(content, MessageResultVo.class);
            String resultcode = messageResultVo.getResultcode();
            String reason = messageResultVo.getReason();

            if (resultcode.equals("true")) {
                ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, "提现申请已提交");
                // The other operations finish the screen at once after starting the refresh, so
                // the account update completes after the activity has closed.
                updateAccount(UserDao.getInstance(context).getUserId());
                withDrawSuccess();
            } else {
                if (!TextUtils.isEmpty(reason)) {
                    ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, reason);
                }else {
                    ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, "提现申请提交失败");
                }
            }
        }

        @Override
        public void buyBondCallBack(String content) {
            MessageResultVo messageResultVo = JsonUtils.json2ObjectNoAES(content, MessageResultVo.class);
            String resultcode = messageResultVo.getResultcode();
            String reason = messageResultVo.getReason();

            if (resultcode.equals("true")) {
                ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, "购买成功");
                updateAccount(UserDao.getInstance(context).getUserId());
                buyBondSuccess();
            } else {
                if (!TextUtils.isEmpty(reason)) {
                    ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, reason);
                }else {
                    ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, "购买失败");
                }
            }
        }

        @Override
        public void changePayPwdCallBack(String content) {
            MessageResultVo messageResultVo = JsonUtils.json2ObjectNoAES(content, MessageResultVo.class);
            String resultcode = messageResultVo.getResultcode();
            String reason = messageResultVo.getReason();

            if (resultcode.equals("true")) {
                ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, "修改交易密码成功");
                updateAccount(UserDao.getInstance(context).getUserId());
                changePayPwddSuccess();

            } else {
                if (!TextUtils.isEmpty(reason)) {
                    ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, reason);
                }else {
                    ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, "修改交易密码失败");
                }
            }
        }

        @Override
        public void changeBankCardCallBack(String content) {
            MessageResultVo messageResultVo = JsonUtils.json2ObjectNoAES(content, MessageResultVo.class);
            String resultcode = messageResultVo.getResultcode();
            String reason = messageResultVo.getReason();

            if (resultcode.equals("true")) {
                ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, "换卡申请成功");
                updateAccount(UserDao.getInstance(context).getUserId());
                changeBankCardSuccess();
            } else {
                if (!TextUtils.isEmpty(reason)) {
                    ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, reason);
                }else {
                    ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, "换卡申请失败");
                }
            }
        }

        @Override
        public void changeBankMobileCallBack(String content) {
            MessageResultVo messageResultVo = JsonUtils.json2ObjectNoAES(content, MessageResultVo.class);
            String resultcode = messageResultVo.getResultcode();
            String reason = messageResultVo.getReason();
            if (resultcode.equals("true")) {
                ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, "修改预留手机号成功");
                updateAccount(UserDao.getInstance(context).getUserId());
                changeBankMobileSuccess();

            } else {
                if (!TextUtils.isEmpty(reason)) {
                    ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, reason);
                }else {
                    ToastUtils.setCustomToastLongInCenter2(XwBankActivity.this, "修改预留手机号失败");
                }
            }
        }
    };

    /**
     * Posts true under the "fromAuthentication" tag, then finishes after 2000 ms, unlike the other
     * helpers, which finish immediately.
     */
    private void authenticSuccess() {
        RxBus.get().post("fromAuthentication", true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishThis();
            }
        }, 2000);
    }

    /**
     * The remaining helpers each post true under their own RxBus tag, so only subscribers
     * registered for that tag react, and then close the screen with the slide animation.
     */
    private void rechargeSuccess() {
        RxBus.get().post("Finish_From_Recharge_Success", true);
        finishThis();
    }

    private void withDrawSuccess() {
        RxBus.get().post("Finish_WithDraw_Success", true);
        finishThis();
    }

    private void buyBondSuccess() {
        RxBus.get().post("Finish_BuyBond_Success", true);
        finishThis();
    }

    private void changePayPwddSuccess() {
        RxBus.get().post("Finish_Change_Pay_Pwd_Success", true);
        finishThis();
    }

    private void changeBankCardSuccess() {
        RxBus.get().post("Finish_Change_Bank_Card_Success", true);
        finishThis();
    }

    private void changeBankMobileSuccess() {
        RxBus.get().post("Finish_Change_Mobile_Success", true);
        finishThis();
    }
}
