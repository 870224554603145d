/*
 * Shows a fixed introduction web page. initView loads CREDIT_CARD_INTRODUCE_HTML_URL into the
 * inherited pbWebView, setData sets a resource title, and the resume and pause hooks report one
 * page name to MobclickAgent.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.utils.AppConstants;
import com.umeng.analytics.MobclickAgent;

public class CreditJoinActivity extends BaseActivity {

    @Override
    protected void setData() {
        tv_mid.setText(getString(R.string.about_caikezhan));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        pbWebView.loadUrl(AppConstants.CREDIT_CARD_INTRODUCE_HTML_URL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageEnd in onPause uses this same name, so the start and end calls pair up.
        MobclickAgent.onPageStart("样例平台介绍");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("样例平台介绍");
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.html_new_activity;
    }

    @Override
    protected void setListener() {

    }
}
