/*
 * Shows the about-us web page in the shared web layout: setData titles the header and loads a
 * fixed URL into the base class's web view, and the other hooks do nothing.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.utils.AppConstants;

/**
 * 关于我们：网页
 */
public class AboutCenterActivity extends BaseActivity {

	@Override
	protected int getContentViewByID() {
		return R.layout.html_new_activity;
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void setData() {
		tv_mid.setText("关于我们");
		pbWebView.loadUrl(AppConstants.ABOUT_HTML_URL);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
	}

}
