/*
 * Shows a web page in the base class's pbWebView, loading the URL passed as the "recordListURL"
 * extra. initView registers fl_web as the parent for the base class's error view. firstRequestWeb
 * loads the URL only when it is non-null and non-empty.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class Top50PersonActivity extends BaseActivity {
    @Override
    protected int getContentViewByID() {
        return R.layout.top50_person_activity;
    }

    String recordListUrl;

    @Override
    protected void initView(Bundle savedInstanceState) {
        addErrViewParent(this.getViewById(R.id.fl_web));
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void firstRequestWeb() {
        if (recordListUrl != null && !"".equals(recordListUrl)) {
            pbWebView.loadUrl(recordListUrl);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
            // Only the iv_back id closes the screen, through back().
            case R.id.iv_back:
                back();
                break;
        }
    }

    @Override
    protected void getIntentInfo() {
        // The extra is read before super.getIntentInfo runs, so recordListUrl is already set for
        // any base-class handling that follows.
        recordListUrl = getIntent().getStringExtra("recordListURL");
        super.getIntentInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("近50笔交易");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("近50笔交易");
        MobclickAgent.onPause(this);
    }
}
