/*
 * Shows the credit screen with its title from resources, opens CreditJoinActivity from the join
 * button, and reports page start and end plus resume and pause to the analytics agent.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class CreditActivity extends BaseActivity {
	@Override
	protected int getContentViewByID() {
		return R.layout.life_credit_activity;
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		
	}
	
	@Override
	protected void setListener() {
		getViewById(R.id.tv_jion).setOnClickListener(this);
	}

	@Override
	protected void setData() {
		tv_mid.setText(getString(R.string.tab_credit_title));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Dispatches on the inherited clickId after super.onClick; only tv_jion is handled.
		switch (clickId) {
		case R.id.tv_jion: 
			skip(CreditJoinActivity.class, false);
			break;
		}
	}
	
	@Override
	protected void back() {
		// Closes without the slide animation that other screens play on back.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("非示例信用卡");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("非示例信用卡");
		MobclickAgent.onPause(this);
	}
}
