/*
 * Confirms a recharge by SMS code. The save-recharge response from the launch intent supplies the
 * order number, status, reserved mobile and receiving account name. A resend countdown starts
 * shortly after the screen opens. Submitting the code posts it with the order number to the pay
 * URL, and PayHandlerUtil.createJYTPay handles both success and failure replies. A resend request
 * to the SMS URL restarts the one-second tick, and PayHandlerUtil's time listener can stop and
 * reset the countdown. Results 602 and 603 from later screens are forwarded to the caller.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.callback.TimeListener;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.JYTPayConfirmInputMsgVo;
import com.lanneto.ck.module.bean.JYTSmsInputVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.SaveRechargeResponseVo;
import com.lanneto.ck.pay.utils.PayHandlerUtil;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 充值短信验证页面
 */
public class RechargeSMSActivity extends BaseActivity {

	private static final String TAG = "RechargeSMSActivity";
	private EditText smsCodeInput;
	private TextView moneyText, smsTipText, companyText, nextStepButton,
			sendSmsButton;
	/**
	 * mobile is first read from the "mobile" extra, then replaced in setData by the reserved
	 * mobile from rechargeResult; the second value is the one used for the SMS and confirm
	 * requests.
	 */
	private String smsCode, mobile;
	/** 充值金额 */
	String money;

	private JYTPayConfirmInputMsgVo payConfirmInput;
	private int fromType = -1;
	/**
	 * Defaults to true when the "isFirst" extra is missing; it is passed unchanged to
	 * createJYTPay.
	 */
	boolean isFirst = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.recharge_sms_activity;
	}

	@Override
	protected void setListener() {
		// Registering the time listener lets PayHandlerUtil stop the resend countdown by calling
		// operaTime(true).
		PayHandlerUtil.setOperaTimeListener(timeListener);
		nextStepButton.setOnClickListener(this);
		sendSmsButton.setOnClickListener(this);

	}

	SaveRechargeResponseVo rechargeResult;

	@Override
	protected void setData() {
		// Keeps the first three characters and everything from index 7 on. Example: "13800001234"
		// is shown as "138 **** 1234".
		mobile = rechargeResult.getBankReservedMobile();
		String mobileString = mobile.substring(0, 3) + " **** "
				+ mobile.substring(7, mobile.length());
		smsTipText.setText(getString(R.string.bank_sms_tip, mobileString));

		moneyText.setText(money);
		companyText.setText(rechargeResult.getReceiveAccountName());
		// Starts the countdown 300 ms after the data is shown, so the resend button is disabled
		// from the start.
		handler.postDelayed(runnable, 300);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		moneyText = (TextView) this.findViewById(R.id.tv_recharge_moeny);
		smsTipText = (TextView) this.findViewById(R.id.tv_bank_sms_tip);
		companyText = (TextView) this.findViewById(R.id.tv_money_company);
		smsCodeInput = (EditText) this.findViewById(R.id.et_sms_code);
		sendSmsButton = (TextView) this.findViewById(R.id.tv_sms_code);
		nextStepButton = (TextView) this.findViewById(R.id.tv_next_step);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (clickId) {
		case R.id.iv_back:
			back();

			break;
		case R.id.tv_next_step:
			smsCode = smsCodeInput.getText().toString().trim();
			// An empty code refocuses the field and stops before any request is built.
			if ("".equals(smsCode)) {
				smsCodeInput.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.login_input_code));
				return;
			}
			submitConfirm();

			break;
		case R.id.tv_sms_code:
			// Empty and invalid mobiles get separate toasts, and no SMS is requested in either
			// case.
			if ("".equals(mobile)) {
				// 手机号码为空
				ToastUtils
						.setCustomWhiteToastLongInCenter(context, getString(R.string.login_input_mobile));
				return;
			}
			if (!TextUtils2.isMobileValid(mobile)) {
				ToastUtils.setCustomWhiteToastLongInCenter(
						context, getString(R.string.login_input_mobile_err));
			} else{
				requestSmsCode();
			}
			break;
		}
	}

	/**
	 * 提交短信验证
	 */
	private void submitConfirm() {
		payConfirmInput = new JYTPayConfirmInputMsgVo();
		payConfirmInput = (JYTPayConfirmInputMsgVo) BaseParameterHelper
				.baseParameter(context, payConfirmInput);
		// The order number and status come from the save-recharge reply, which ties this
		// confirmation to that order.
		payConfirmInput.setOrderNo(rechargeResult.getOrderNo());
		payConfirmInput.setVerifyCode(smsCode);
		payConfirmInput.setAtCstatus(rechargeResult.getAtCstatus());
		payConfirmInput.setBankReservedMobile(mobile);
		payConfirmInput = (JYTPayConfirmInputMsgVo) BaseParameterHelper
				.baseParameter(context, payConfirmInput);
		RequestHelper.getInstance().startPostRequestWithDialog(
				AppConstants.PAY_URL,
				JsonUtils.objectToJson(payConfirmInput), confirmCallBack,
				context);
	}

	private final RequestHelper.ResultCallback confirmCallBack = new RequestHelper.ResultCallback() {

		@Override
		public void onSuccess(String result, String repCode) {
			MessageResultVo resultVo = JsonUtils.jsonToObject(result,
					MessageResultVo.class);
			// A null parse result or a result code other than "true" takes the else branch; only
			// success also logs a "recharge" analytics event with user id and amount.
			if (null != resultVo
					&& resultVo.getResultcode().equals("true")) {
				PayHandlerUtil.createJYTPay(context, fromType, isFirst, money,
						resultVo.getReturnCode(), resultVo.getReason());
				HashMap<String, String> umengMap = new HashMap<String, String>();
				umengMap.put("userId",UserDao.getInstance(context).getUserId());
				umengMap.put("money", money);
				MobclickAgent.onEvent(context, "recharge",umengMap);

			} else {
				// A reply that cannot be parsed is reported as a network timeout, and createJYTPay
				// is not called.
				if (null == resultVo) {
					ToastUtils.setCustomWhiteToastLongInCenter(
							context, getString(R.string.net_time_out));
					return;
				}
				String strTip = resultVo.getReason();
				// 充值失败
				PayHandlerUtil.createJYTPay(context, fromType, isFirst, money,
						resultVo.getReturnCode(), strTip);
			}
		}

		@Override
		public void onFailure(Exception error, String msg, String repCode) {
			// A non-empty failure message from RequestHelper is shown; otherwise the generic
			// timeout text is used.
			if (msg != null && !msg.equals("")) {
				ToastUtils.setCustomWhiteToastLongInCenter(context, msg);
			} else {
				ToastUtils.setCustomWhiteToastLongInCenter(
						context, getString(R.string.net_time_out));
			}
		}
	};

	/**
	 * 获取短信验证码
	 */
	private void requestSmsCode() {
		JYTSmsInputVo information = new JYTSmsInputVo();
		information = (JYTSmsInputVo) BaseParameterHelper.baseParameter(
				context, information);
		information.setBankReservedMobile(mobile);
		information.setOrderNo(rechargeResult.getOrderNo());
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.SMS_URL,
				JsonUtils.objectToJson(information), sendSmsCallBack, context);
	}

	private final RequestHelper.ResultCallback sendSmsCallBack = new RequestHelper.ResultCallback() {

		@Override
		public void onSuccess(String result, String repCode) {
			MessageResultVo resultVo = JsonUtils.jsonToObject(result,
					MessageResultVo.class);
			if (resultVo.getResultcode().equals("true")) {

				// Removing the pending tick before posting a new one keeps only one countdown
				// chain running. second is not reset here.
				handler.removeCallbacks(runnable);
				sendSmsButton.setEnabled(false);
				handler.postDelayed(runnable, 1000);
			} else {
				String strTip = resultVo.getReason();
				ToastUtils.setCustomWhiteToastLongInCenter(context, strTip);
			}
		}

		@Override
		public void onFailure(Exception error, String msg, String repCode) {
			if (msg != null && !msg.equals("")) {
				ToastUtils.setCustomWhiteToastLongInCenter(context, msg);
			} else {
				ToastUtils.setCustomWhiteToastLongInCenter(
						context, getString(R.string.net_time_out));
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 支付短信码确认页面
		 */
		MobclickAgent.onPageStart("支付短信码确认页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * 支付短信码确认页面
		 */
		MobclickAgent.onPageEnd("支付短信码确认页面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops pending ticks so the runnable no longer updates views after the screen is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	protected void getIntentInfo() {
		money = this.getIntent().getStringExtra("money");
		mobile = this.getIntent().getStringExtra("mobile");
		fromType = getIntent().getIntExtra("fromType", -1);
		// rechargeResult is required: setData, submitConfirm and requestSmsCode all read it
		// without a null check.
		isFirst = getIntent().getBooleanExtra("isFirst", true);
		rechargeResult = (SaveRechargeResponseVo) this.getIntent()
				.getSerializableExtra("resultVo");
	}

	/**
	 * Seconds left before resend is allowed; every tick lowers it by one, and resetCountdown
	 * restores 60.
	 */
	private int second = 60;
	private final TimeListener timeListener = new TimeListener() {

		@Override
		public void operaTime(boolean isStopResend) {
			if (isStopResend) {
				// 结束操作
				resetCountdown();
			}
		}
	};

	/**
	 * 重置倒计时
	 */
	private void resetCountdown() {
		// Restores 60, cancels pending ticks and re-enables the button with its normal label.
		second = 60;
		handler.removeCallbacks(runnable);
		sendSmsButton.setEnabled(true);
		sendSmsButton.setText(getString(R.string.click_get));
	}

	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Decrements before display, so from 60 the first tick shows 59. After 60 ticks the
			// value reaches 0 and the countdown resets instead of posting again.
			second--;
			sendSmsButton.setEnabled(false);
			sendSmsButton.setText(second + getString(R.string.resent_sms));
			if (second <= 0) {
				resetCountdown();
			} else {
				handler.postDelayed(this, 1000);
			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode: 602 and 603 are forwarded to the caller, and any other result
		// just closes this screen.
		switch (resultCode) {
		case 602:
			this.setResult(602, new Intent());
			finish();
			break;
		case 603:
			this.setResult(603, new Intent());
			finish();
			break;
		default:
			finish();
		}
	}
}
