/*
 * Shows the fixed "尊享服务" page, whose only interaction is the back arrow, and reports page start
 * and end plus resume and pause to the analytics agent.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseListActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 尊享服务
 *
 */
public class CarZunXiangServiceActivity extends BaseListActivity {
	TextView titleText;
	LinearLayout container;
	ImageView backButton;

	@Override
	protected void setListener() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected void setData() {
		titleText.setText("尊享服务");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		titleText = getViewById(R.id.tv_mid);
		backButton = (ImageView) findViewById(R.id.iv_left);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Dispatches on the inherited clickId; only iv_left is handled, and it goes back.
		switch (clickId) {
		case R.id.iv_left:
			back();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same page name is passed to onPageStart here and to onPageEnd in onPause, so the
		// analytics agent can pair the two calls.
		MobclickAgent.onPageStart("尊享服务");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("尊享服务");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
		Bundle bundle = getIntent().getBundleExtra("bundle");
	}
	
	@Override
	protected int getContentViewByID() {
		return R.layout.car_zunxiang_service;
	}
	
	
	/**
	 * Ignores TAG and calls the inherited startLoading.
	 */
	protected void reload(String TAG) {

		super.startLoading();
	}

}
