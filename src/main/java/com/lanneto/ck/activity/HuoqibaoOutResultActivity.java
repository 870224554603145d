/*
 * Result screen for a transfer out. It shows the amount string passed in the "outMoney" extra, and
 * when the user leaves through the back view it reports RESULT_CODE to its caller, finishes and
 * plays a slide-out animation.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class HuoqibaoOutResultActivity extends BaseActivity {
	/**
	 * HuoqibaoOutActivity checks for this value in onActivityResult and then closes itself too.
	 */
	public static final int RESULT_CODE = 201;
	TextView outMoneyText;
	String outMoney;

	@Override
	protected void setListener() {
		getViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	protected void setData() {
		outMoneyText.setText(outMoney);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			back();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void back() {
		// The result is set before finish so the caller receives it; the transition override after
		// finish animates the exit.
		setResult(RESULT_CODE);
		finish();
		context.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		outMoneyText = getViewById(R.id.tv_out_money);
		
	}

	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
		outMoney = getIntent().getStringExtra("outMoney");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("活期宝转出结果");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("活期宝转出结果");
		MobclickAgent.onPause(this);
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.huoqibao_out_result_activity;
	}

}
