/*
 * Resets a login password after SMS verification, then forces a new login. The send-code button
 * checks the mobile number and posts an SMS request of type "2". On success it starts a one-second
 * countdown on the button, driven by the handler and countdownRunnable. Submit checks the mobile
 * number and the code, then that a code was sent on this screen, then the password length and that
 * both entries match. It then posts the MD5 of the password with the code and mobile number. A
 * successful reset logs an analytics event, logs the user out, opens the login screen and finishes
 * all other activities except the main one.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.SmsInputMsgVo;
import com.lanneto.ck.module.bean.UserResetPasswordInputMsgVo;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.RequestHelper.ResultCallback;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ResetLoginPwdActivity extends BaseActivity {
	private EditText passwordInput;
	private EditText passwordAgainInput;
	private String password;
	private String passwordAgain;
	private TextView submitButton;
	private TextView sendSmsButton;
	private EditText mobileInput;
	private EditText smsCodeInput;
	private String smsCode;
	private String mobile;
	/**
	 * Set only by a successful SMS response and never reset, so any later submit passes the
	 * code-sent check.
	 */
	private boolean smsSent = false;
	TextView titleView; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setListener() {
		submitButton.setOnClickListener(this);
		sendSmsButton.setOnClickListener(this);
	}
	/**
	 * Seconds left on the resend countdown; it is set back to 60 when it reaches zero.
	 */
	private int countdownSeconds = 60;
	@Override
	protected void setData() {

		titleView.setText("重设登录密码");
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.reset_login_pwd_activity;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		submitButton = (TextView) findViewById(R.id.tv_ok);
		titleView = (TextView) findViewById(R.id.tv_mid);
		sendSmsButton = (TextView) findViewById(R.id.tv_sms_code);
		mobileInput = (EditText) findViewById(R.id.et_user_mobile);
		smsCodeInput = (EditText) findViewById(R.id.et_sms_code);
		passwordInput = (EditText) findViewById(R.id.et_login_pwd);
		passwordAgainInput = (EditText) findViewById(R.id.et_login_pwd_again);
		TextUtils2.checkNoSpaceAndChinese(passwordInput);
		TextUtils2.checkNoSpaceAndChinese(passwordAgainInput);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (clickId) {
		case R.id.iv_left:
			back();
			break;
		case R.id.tv_sms_code:
			// The number is trimmed and checked for empty before its format is checked, so each
			// case gets its own message.
			mobile = mobileInput.getText().toString().trim();
			if ("".equals(mobile)) {
				ToastUtils.setCustomToastLongInCenter(context, getString(R.string.login_input_mobile));
				return;
			} else {
				if (!TextUtils2.isMobileValid(mobile)) {
					ToastUtils.setCustomToastLongInCenter(context, getString(R.string.login_input_mobile_err));
					return;
				}
			}
			requestSmsCode();
			break;
		case R.id.tv_ok:
			password = passwordInput.getText().toString().trim();
			passwordAgain = passwordAgainInput.getText().toString().trim();
			smsCode = smsCodeInput.getText().toString().trim();
			mobile = mobileInput.getText().toString().trim();
			if ("".equals(mobile)) {
				ToastUtils.setCustomToastLongInCenter(context, getString(R.string.login_input_mobile));
				return;
			} else {
				if (!TextUtils2.isMobileValid(mobile)) {
					ToastUtils.setCustomToastLongInCenter(context, getString(R.string.login_input_mobile_err));
					return;
				}
			}
			if ("".equals(smsCode)) {
				ToastUtils.setCustomToastLongInCenter(context, getString(R.string.login_input_code));
				return;
			} else {
				// This checks only that a code was sent, not what the code is; the server checks
				// the code.
				if (!smsSent) {
					ToastUtils.setCustomToastLongInCenter(context, getString(R.string.unget_sms_code));
					return;
				}
			}
			// The length is taken after trimming, so surrounding spaces do not count toward the
			// minimum of 6.
			int length = password.length();
			if ("".equals(password)) {
				ToastUtils.setCustomToastLongInCenter(context, getString(R.string.login_input_pwd));
				return;
			} else {
				if (length < 6) {
					ToastUtils.setCustomToastLongInCenter(context, getString(R.string.login_input_pwd_length_err));
					return;
				} else {
					// The same length message is shown when TextUtils2.getCharacterNum counts more
					// than the trimmed length.
					if (TextUtils2.getCharacterNum(password) > length) {
						ToastUtils.setCustomToastLongInCenter(context, getString(R.string.login_input_pwd_length_err));
						return;
					}

					// The match check runs only after both length rules pass.
					if (!password.equals(passwordAgain)) {
						ToastUtils.setCustomToastLongInCenter(context, getString(R.string.login_input_pwd_length_dif));
						return;
					}
				}
			}
			resetPassword();
			break;

		default:
			break;
		}
	}

	/**
	 * Uses the mobile, smsCode and password fields stored by the last submit check.
	 */
	private void resetPassword() {
		UserResetPasswordInputMsgVo userResetPasswordVo = new UserResetPasswordInputMsgVo();
		userResetPasswordVo.setRegistcode(smsCode);
		userResetPasswordVo.setMobilePhone(mobile);
		// Only the MD5 hash of the password is sent.
		userResetPasswordVo.setPassword(Md5Utils.md5(password));
		// Type "2" matches the type requestSmsCode sends.
		userResetPasswordVo.setSmsType("2");
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.FORGET_PASSWORD_URL, JsonUtils.objectToJson(userResetPasswordVo), resetPwdCallback, context);
	}
	private final ResultCallback resetPwdCallback = new ResultCallback() {
		@Override
		public void onSuccess(String result, String caller) {
			MessageResultVo messageVo = JsonUtils.jsonToObject(result, MessageResultVo.class);
			if (messageVo.getResultcode().equals("true")) {
				Map<String, String> map = new HashMap<String, String>();
				String userId = UserDao.getInstance(context).getUserId(); 
				map.put("userId",userId);
				MobclickAgent.onEvent(context, "changeLoginPassword", map);
				String reason = messageVo.getReason();
				ToastUtils.setCustomToastLongInCenter(context, "修改登录密码成功，请重新登录！");
				// The user is logged out before the login screen opens, and the other activities
				// are finished last.
				UserDao.getInstance(context).loginOut(context);
				LoginActivity.startActivityFromDecodeGesture(context);
				AppApplication.getInstance().finishAllActivityButMain();
			} else {
				String reason = messageVo.getReason();
				ToastUtils.setCustomToastLongInCenter(context, reason);
			}
		}

		@Override
		public void onFailure(Exception e, String reason, String caller) {
			if (reason == null || reason.equals("")) {
				ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
			} else {
				ToastUtils.setCustomToastLongInCenter(context, reason);
			}
		}
	};

	/**
	 * Created with the activity, so it posts to the main thread's looper, where the button can be
	 * changed.
	 */
	Handler handler = new Handler();

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("重置登录密码");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("重置登录密码");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Pending ticks are removed before teardown, so none touches the button after the activity
		// is destroyed.
		handler.removeCallbacks(countdownRunnable);
		super.onDestroy();
	}

	Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			// The count drops before it is shown, so the first tick, one second after the send,
			// reads 59.
			countdownSeconds--;
			sendSmsButton.setEnabled(false);
			sendSmsButton.setText(countdownSeconds + getString(R.string.resent_sms));
			// After 60 ticks the count hits zero, is reset for the next send, and the button is
			// enabled again.
			if (countdownSeconds <= 0) {
				countdownSeconds = 60;
				handler.removeCallbacks(countdownRunnable);
				sendSmsButton.setEnabled(true);
				sendSmsButton.setText(getString(R.string.click_get));
			} else {
				handler.postDelayed(this, 1000);
			}
		}
	};
	private final ResultCallback sendSmsCallback = new ResultCallback() {
		@Override
		public void onSuccess(String result, String caller) {
			MessageResultVo messageVo = JsonUtils.jsonToObject(result, MessageResultVo.class);
			if (messageVo.getResultcode().equals("true")) {
				smsSent = true;
				// Any pending tick is removed first, so a second successful send restarts the
				// countdown instead of running two chains at double speed.
				handler.removeCallbacks(countdownRunnable);
				sendSmsButton.setEnabled(false);
				handler.postDelayed(countdownRunnable, 1000);
				// Even on success the toast shows the server's reason text.
				String reason = messageVo.getReason();
				ToastUtils.setCustomToastLongInCenter(context, reason);
			} else {
				String reason = messageVo.getReason();
				ToastUtils.setCustomToastLongInCenter(context, reason);
			}
		}

		@Override
		public void onFailure(Exception e, String reason, String caller) {
			if (reason == null || reason.equals("")) {
				ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
			} else {
				ToastUtils.setCustomToastLongInCenter(context, reason);
			}
		}
	};

	private void requestSmsCode() {
		SmsInputMsgVo smsVo = new SmsInputMsgVo();
		smsVo.setMobilePhone(mobile);
		// The user id is added only when someone is logged in; otherwise only the mobile number
		// and type are sent.
		if (UserDao.getInstance(context).isLoginIn()) {
			smsVo.setUserId(UserDao.getInstance(context).getUserId());
		}
		smsVo.setSmsType("2");
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.SEND_SMS_CODE_URL, JsonUtils.objectToJson(smsVo), sendSmsCallback, context);
	}
}
