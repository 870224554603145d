/*
 * Lists the account's asset figures in one text view, using the AccountCenterResponseVo passed in
 * the launching intent under the key "accountCenterResponseVo". getIntentInfo reads the object and
 * setData formats it line by line.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.AccountCenterResponseVo;

/**
 * 资产说明：账户页传来的accountCenterResponseVo中各项资产
 */
public class AccountAssertDesActivity extends BaseActivity {
	AccountCenterResponseVo accountInfo;

	@Override
	protected void getIntentInfo() {
		// The launching intent must carry this extra, since setData reads accountInfo without a
		// null check.
		accountInfo = (AccountCenterResponseVo) getIntent().getSerializableExtra("accountCenterResponseVo");
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.account_assert_des_activity;
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void setData() {
		// Each figure is appended exactly as its getter returns it, with no number formatting; a
		// null value appears as the text "null".
		tv_mid.setText("资产说明");
		// 与账户页一样，冻结金额为空时不显示
		String frozen = TextUtils.isEmpty(accountInfo.getAmountFrozenInfo()) ? "" : "\n冻结金额(元)：" + accountInfo.getAmountFrozenInfo();
		((TextView) getViewById(R.id.tv_assert_des)).setText("总资产(元)：" + accountInfo.getFa_total_amount()
				+ "\n可用余额(元)：" + accountInfo.getFa_available_balance() + frozen
				+ "\n活期宝(元)：" + accountInfo.getNonFixedAmount()
				+ "\n待收本息(元)：" + accountInfo.getUnReceivedInterest()
				+ "\n累计收益(元)：" + accountInfo.getFa_total_collect());
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
	}

}
