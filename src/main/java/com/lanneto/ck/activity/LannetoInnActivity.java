/*
 * Shows an info page in the base class's pbWebView, titled from R.string.about_caikezhan, and
 * reports page start and end to Umeng under one name.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.utils.AppConstants;
import com.umeng.analytics.MobclickAgent;

/**
 * 财客栈
 */

public class LannetoInnActivity extends BaseActivity {

    private String vipStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.lanneto_inn_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setData() {
        tv_mid.setText(getString(R.string.about_caikezhan));
        // The VIP flag is read from the current login info each time setData runs.
        vipStatus = AppApplication.getInstance().getLoginInfo().getIs_vip();
        // Only "0" loads NON_INN_HTML_URL; any other value, null included, loads INN_HTML_URL.
        if ("0".equals(vipStatus)) {
            pbWebView.loadUrl(AppConstants.NON_INN_HTML_URL);
        } else
            pbWebView.loadUrl(AppConstants.INN_HTML_URL);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
            case R.id.iv_left:
                back();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("关于财客栈");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("关于财客栈");
        MobclickAgent.onPause(this);
    }
}
