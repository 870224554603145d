/*
 * Shows the rules page: setData sets the base title to the rule string and loads the user-rules
 * URL into the base class's web view.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.utils.AppConstants;

public class PackageProtocolActivity extends BaseActivity {

	@Override
	protected int getContentViewByID() {
		return R.layout.html_new_activity;
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void setData() {
		tv_mid.setText(getString(R.string.rule));
		pbWebView.loadUrl(AppConstants.USER_RULES_HTML_URL);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
	}

}
