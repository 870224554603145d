/*
 * Shows the help centre's guide and FAQ web page: setData sets the header title and loads a fixed
 * URL into the base class's web view, and the other hooks are empty.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.utils.AppConstants;

/**
 * 帮助中心：使用指南_常见问题网页
 */
public class HelpCenterActivity extends BaseActivity {

	@Override
	protected int getContentViewByID() {
		return R.layout.html_new_activity;
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void setData() {
		tv_mid.setText("帮助中心");
		pbWebView.loadUrl(AppConstants.UNDERSTANDING_HTML_URL);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
	}

}
