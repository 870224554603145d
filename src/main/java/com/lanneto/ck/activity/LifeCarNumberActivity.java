/*
 * Shows the plate-lottery introduction as a static web page loaded from a fixed URL in setData.
 * Only iv_back is handled, calling back(), which just finishes the screen. onResume and onPause
 * track an analytics page session.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.utils.AppConstants;
import com.umeng.analytics.MobclickAgent;

/**
 * 摇车牌介绍页
 */
public class LifeCarNumberActivity extends BaseActivity {
    @Override
    protected void setData() {
        // No user id is appended, unlike the other web screens, so every user sees the same page.
        pbWebView.loadUrl(AppConstants.GRAB_PLATE_INTRODUCE_HTML_URL);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
            case R.id.iv_back:
                back();
                break;
        }
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match between onPageStart here and onPageEnd in onPause.
        MobclickAgent.onPageStart("摇车牌未开启");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("摇车牌未开启");
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.life_car_number_activity;
    }
}
