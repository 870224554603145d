/*
 * Shows an introduction web page to users who are not logged in, inside a ProgressWebView placed
 * in the fl_web container. setData sets the title and attaches two listeners to the web view, and
 * firstRequestWeb loads the fixed AppConstants URL. The page can ask the app to open the login
 * screen, and load results switch the screen between the page and the base class's retry view.
 * Page analytics start in onResume and end in onPause.
 */
package com.lanneto.ck.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.view.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

/**
 * @ Description: 活期宝未登录界面
 */
public class HuoqibaoUnloginActivity extends BaseActivity {

    @Override
    protected void setListener() {

    }

    /**
     * WebView 与 html页面交互监听
     */
    private final ProgressWebView.HtmlToAndroidListener htmlToAndroidListener = new ProgressWebView.HtmlToAndroidListener() {

        @Override
        public void toAndroid(int exeType, String extraValue) {
            // Only code 5 is acted on; any other code the page sends is ignored.
            switch (exeType) {
                //调用android客户端跳转到登录页面
                case 5:
                    skip(LoginActivity.class, true);
                    break;

            }
        }
    };

    protected final ProgressWebView.DisplayCompleteListener displayCompleteListener = new ProgressWebView.DisplayCompleteListener() {

        @Override
        public void loadStart() {
        }

        @Override
        public void Error(int errorCode, String description, String failingUrl) {
            // A failed load shows the base class's retry view, via setDataTryView, instead of the
            // page.
            setDataTryView();
        }

        @Override
        public void Success(String url) {
            // The web view is made visible only once a load succeeds.
            pbWebView.setVisibility(View.VISIBLE);
            setHasDataView(true);
        }

        @Override
        public void HtmlContent(String htmlContent) {

        }
    };

    @Override
    protected void setData() {
        tv_mid.setText("活期宝介绍");
        // Both listeners are attached here, before firstRequestWeb loads the URL, so that the
        // page's callbacks reach this activity.
        pbWebView.setDisplayCompleteListener(displayCompleteListener);
        pbWebView.setHtmlToAndroidListener(htmlToAndroidListener);
    }

    @Override
    protected void firstRequestWeb() {
        pbWebView.loadUrl(AppConstants.HQB_INTRODUCE_HTML_URL);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers fl_web as the container that the base class's error and retry views are placed
        // in.
        addErrViewParent(getViewById(R.id.fl_web));
        // A transparent background lets the activity layout show through while the page draws.
        pbWebView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
            case R.id.iv_left:
                back();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("活期宝未登录界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活期宝未登录界面");
        MobclickAgent.onPause(this);
    }


    @Override
    protected int getContentViewByID() {
        return R.layout.huoqibao_unlogin_activity;
    }
}
