/*
 * Exchanges a red-package code. The trimmed code and the current user id are posted to the
 * exchange URL. A server success clears the field and marks an exchange as done, and a failure
 * shows the server's reason in the error line. The my-red-package button returns to the caller
 * when opened with from equal to "myRedPackage", with result 1233 if an exchange succeeded. For
 * any other from value it opens MyRedPackageActivity and forwards its result 10024.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.PackageExchangeInputMsgVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 红包兑换界面
 */
public class RedPackageExchangeActivity extends BaseActivity {

	TextView errorText, exchangeButton, myRedPackageButton;
	EditText codeInput;

	@Override
	protected int getContentViewByID() {
		return R.layout.red_package_exchange_activity;
	}

	@Override
	protected void setListener() {
		exchangeButton.setOnClickListener(this);
		myRedPackageButton.setOnClickListener(this);
	}

	@Override
	protected void setData() {
		tv_mid.setText(getString(R.string.red_package_exchange));
		errorText.setText("");
	}

	/**
	 * Set by a successful exchange and cleared when the result is handed back, so result 1233 is
	 * sent at most once for each successful exchange.
	 */
	private boolean exchangeSuccess = false;

	@Override
	protected void initView(Bundle savedInstanceState) {
		codeInput = getViewById(R.id.et_exchange);
		errorText = getViewById(R.id.tv_wrong);
		exchangeButton = getViewById(R.id.tv_exchange);
		myRedPackageButton = getViewById(R.id.tv_my_red_package);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (clickId) {
		case R.id.tv_exchange:
			String code = codeInput.getText().toString().trim();
			// An empty code puts a local error in the error line, and no request is sent.
			if (code.equals("")) {
				errorText.setText("错误提示："
						+ context.getString(R.string.packet_use_code));
				return;
			}
			PackageExchangeInputMsgVo request = new PackageExchangeInputMsgVo();
			request.setUserId(UserDao.getInstance(context).getUserId());
			request.setCode(code);
			RequestHelper.getInstance().startPostRequestWithDialog(
					AppConstants.EXCHANGE_BY_PHONE_URL,
					JsonUtils.objectToJson(request), requestCallBack, context);

			break;
		case R.id.tv_my_red_package:
			// A null or empty from makes this button do nothing.
			if (null != from && !from.equals("")) {
				if (from.equals("myRedPackage")) {
					if (exchangeSuccess) {
						exchangeSuccess = false;
						// Result 1233 tells the caller that an exchange happened; without a
						// success the screen just closes.
						setResult(1233,
								context.getIntent());
						finish();
					} else {
						finish();
					}
				} else {
					Intent intent = new Intent(context,
							MyRedPackageActivity.class);
					intent.putExtra("from", "life");
					startActivityForResult(intent,
							10024);
				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getString(R.string.red_package_exchange));
		MobclickAgent.onResume(this);
	}

	@Override
	protected void setServerTrueDatas(String strJson) {
		super.setServerTrueDatas(strJson);
		// Clears the input after success, so the same code is not resubmitted by accident.
		exchangeSuccess = true;
		errorText.setText("");
		ToastUtils.setCustomToastLongInCenter(
				context, "恭喜您,兑换成功");
		codeInput.setText("");
	}

	@Override
	protected void setServerFalseDatas(MessageResultVo resultVo) {
		errorText.setText("错误提示：" + resultVo.getReason());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.red_package_exchange));
		MobclickAgent.onPause(this);
	}

	String from = "";

	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
		// getStringExtra returns null when the extra is missing, which replaces the "" default.
		from = getIntent().getStringExtra("from");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 10024 from MyRedPackageActivity is passed back to this screen's caller and closes
		// this screen; other results leave it open.
		if (resultCode == 10024) {
			setResult(10024,
					context.getIntent());
			finish();
		}
	}
}
