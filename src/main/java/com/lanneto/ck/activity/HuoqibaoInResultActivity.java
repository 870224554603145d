/*
 * Shows the outcome of a 活期宝 transfer-in. getIntentInfo reads the HQBChargeIntoResponseVo passed
 * under the key "HQBInfoResponseVo", and startLoading fills in the amount, transfer time and the
 * two interest dates. back() sets RESULT_CODE_SUCCESS, which HuoqibaoInActivity uses to finish
 * itself.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.HQBChargeIntoResponseVo;
import com.umeng.analytics.MobclickAgent;

/**
 * 活期宝 转入结果页面
 * 
 */

public class HuoqibaoInResultActivity extends BaseActivity {
	/**
	 * HuoqibaoInActivity.onActivityResult compares against the literal 200, so both values must
	 * stay equal.
	 */
	public static final int RESULT_CODE_SUCCESS = 200;
	
	TextView inMoneyView;
	TextView inTimeView;
	TextView computeProfitTimeView;
	TextView startProfitTimeView;

	HQBChargeIntoResponseVo chargeResult;
	HQBChargeIntoResponseVo intentResponse;

	@Override
	protected void setListener() {
		//返回
		getViewById(R.id.iv_back).setOnClickListener(this);

	}

	@Override
	protected void setData() {
		/*加载数据*/
		startLoading(intentResponse);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			back();
			break;
		}
	}

	@Override
	protected void back() {
		// Every exit through back(), including the iv_back button, reports success.
		setResult(RESULT_CODE_SUCCESS);
		finish();
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.huoqibao_in_result_activity;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		inMoneyView = getViewById(R.id.tv_result_in_money);
		inTimeView = getViewById(R.id.tv_result_in_time);
		computeProfitTimeView = getViewById(R.id.tv_result_in_compute_profi_time);
		startProfitTimeView = getViewById(R.id.tv_result_in_start_profi_time);

	}

	/**填充数据*/
	public void startLoading(HQBChargeIntoResponseVo RResponse) {
		// When the extra is missing, the text views keep their layout defaults.
		if (RResponse != null) {
			chargeResult = RResponse;
			inMoneyView.setText(chargeResult.getStrIntoAmount());
			inTimeView.setText(chargeResult.getStrInTime());
			computeProfitTimeView.setText(chargeResult.getStrCountInterestTime());
			startProfitTimeView.setText(chargeResult.getStrGiveInterestTime());

		}
	}

	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
		// The extra key matches the one HuoqibaoInActivity uses when starting this screen.
		intentResponse = (HQBChargeIntoResponseVo) getIntent().getSerializableExtra("HQBInfoResponseVo");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("活期宝转入结果");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("活期宝转入结果");
		MobclickAgent.onPause(this);
	}
}
