/*
 * Shows the page at PASS_RED_PACKAGE_HTML_URL in the inherited pbWebView with a transparent
 * background, and closes when the back icon is tapped.
 */
package com.lanneto.ck.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.utils.AppConstants;

public class CommandPackageRuleActivity extends BaseActivity{

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected int getContentViewByID() {
		return R.layout.command_package_rule_activity;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		
	}
	
	@Override
	protected void setListener() {
		getViewById(R.id.iv_back).setOnClickListener(this);
	}
	
	@Override
	protected void setData() {
		pbWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		pbWebView.loadUrl(AppConstants.PASS_RED_PACKAGE_HTML_URL);
	}
	
	@Override
	public void onClick(View view) {
		// Only the back icon is handled; back() is overridden here to just finish, with no
		// transition animation.
		if (view.getId() == R.id.iv_back) {
			back();
			return;
		}
	}

	@Override
	protected void back() {
		finish();
	}
}
