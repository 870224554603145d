/*
 * Shows the bank recharge limit web page in the shared web layout; setData appends the current
 * user's id from UserDao directly to a fixed URL, with no separator added here.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;

/**
 * 所有银行充值限额：网页
 */
public class AllBankRechargeLimitActivity extends BaseActivity {

	@Override
	protected int getContentViewByID() {
		return R.layout.html_new_activity;
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void setData() {
		tv_mid.setText("银行限额");
		pbWebView.loadUrl(AppConstants.ALL_BANK_RECHARGE_LIMIT_URL + UserDao.getInstance(context).getUserId());
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
	}

}
