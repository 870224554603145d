/*
 * Lets the user reset their payment password by checking an ID-card number, mobile number, SMS
 * code and a password typed twice, then posting a reset request. Tapping the SMS button checks the
 * mobile number and posts a send-code request. When that request succeeds, isSend becomes true and
 * a Handler runnable counts down on the button once per second. The confirm button sends the reset
 * only after isSend is true, and the password is MD5-hashed before it is sent. Both requests go
 * through RequestHelper with callbacks that show the server's message or a timeout toast.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.ResetPayPasswordInputVo;
import com.lanneto.ck.module.bean.SmsInputMsgVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 重置交易密码
 */
public class ResetPayPwdActivity extends BaseActivity {
	private TextView okText, getSmsCodeText;
	private String userId, cardId, mobilePhone, smsCode, payPassword,
			confirmPassword;
	private EditText cardIdEdit, mobileEdit, smsCodeEdit,
			payPasswordEdit, confirmPasswordEdit;
	private TextView titleText;
	/**
	 * Seconds left in the resend countdown; the runnable decrements it and puts it back to 60 when
	 * it reaches zero.
	 */
	private int second = 60;
	/**
	 * Set to true only after a send-code request succeeds and never set back to false, so later
	 * submissions from this screen pass the SMS-sent check.
	 */
	private boolean isSend = false;

	@Override
	protected int getContentViewByID() {
		return R.layout.reset_pay_pwd_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void setListener() {
		okText.setOnClickListener(this);
		getSmsCodeText.setOnClickListener(this);
	}

	@Override
	protected void setData() {
		
		 // Read once here; both requests send this stored userId.
		 userId = UserDao.getInstance(context).getUserId();
		titleText.setText("重设交易密码");
		
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		
		okText = (TextView) findViewById(R.id.tv_ok);
		titleText = (TextView) findViewById(R.id.tv_mid);
		getSmsCodeText = (TextView) findViewById(R.id.tv_sms_code);
		cardIdEdit = (EditText) findViewById(R.id.et_card_id);
		mobileEdit = (EditText) findViewById(R.id.et_user_mobile);
		smsCodeEdit = (EditText) findViewById(R.id.et_sms_code);
		payPasswordEdit = (EditText) findViewById(R.id.et_pay_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_pay_password_again);
		// Filters are attached to both password fields so the two entries are limited in the same
		// way.
		TextUtils2.checkNoSpaceAndChinese(payPasswordEdit);
		TextUtils2.checkNoSpaceAndChinese(confirmPasswordEdit);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Branches on the inherited clickId field, read after super.onClick(v), rather than on
		// v.getId().
		switch (clickId) {
		case R.id.tv_ok:
			cardId = cardIdEdit.getText().toString().trim();
			mobilePhone = mobileEdit.getText().toString().trim();
			smsCode = smsCodeEdit.getText().toString().trim();
			payPassword = payPasswordEdit.getText().toString().trim();
			confirmPassword = confirmPasswordEdit.getText().toString().trim();
			// The trimmed card number must be exactly 18 characters, so 17 or 19 characters are
			// rejected. The empty check is already covered by the length test.
			if ("".equals(cardId) || cardId.length() != 18) {
				cardIdEdit.requestFocus();
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.input_cardid_hint));
			} else if ("".equals(mobilePhone)) {
				mobileEdit.requestFocus();
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.login_input_mobile));
			} else if (!TextUtils2.isMobileValid(mobilePhone)) {
				mobileEdit.requestFocus();
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.login_input_mobile_err));
			} else if ("".equals(smsCode)) {
				smsCodeEdit.requestFocus();
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.login_input_code));
			} else if (!isSend) {
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.unget_sms_code));
			} else {
				int length = payPassword.length();
				if ("".equals(payPassword)) {
					payPasswordEdit.requestFocus();
					ToastUtils.setCustomToastLongInCenter(context,
							getString(R.string.login_input_pwd));
				} else if (length < 6) {
					payPasswordEdit.requestFocus();
					ToastUtils.setCustomToastLongInCenter(context,
							getString(R.string.login_input_pwd_length_err));
				} else if (TextUtils2.getCharacterNum(payPassword) > length) {
					ToastUtils.setCustomToastLongInCenter(context,
							getString(R.string.login_input_pwd_length_err));
				} else if (!payPassword.equals(confirmPassword)) {
					ToastUtils
							.setCustomToastLongInCenter(context,
									getString(R.string.login_input_pwd_length_dif));
				} else {
					resetPayPassword();
				}
			}
			break;
		case R.id.tv_sms_code:
			mobilePhone = mobileEdit.getText().toString().trim();
			if ("".equals(mobilePhone)) {
				mobileEdit.requestFocus();
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.login_input_mobile));
			} else if (!TextUtils2.isMobileValid(mobilePhone)) {
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.login_input_mobile_err));
			} else {
				requestSmsCode();
			}
			break;
		case R.id.iv_left:
			back();
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("重置交易密码");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("重置交易密码");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Removes any pending countdown tick so the runnable cannot update the button after the
		// activity is destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * 请求手机验证码
	 */
	private void requestSmsCode() {
		SmsInputMsgVo msgVo = new SmsInputMsgVo();
		msgVo.setUserId(userId);
		msgVo.setMobilePhone(mobilePhone);
		// The SMS type is always the fixed value "3". The mobile number is the value validated in
		// onClick just before this call.
		msgVo.setSmsType("3");
		RequestHelper.getInstance().startPostRequestWithDialog(
				AppConstants.SEND_SMS_CODE_URL, JsonUtils.objectToJson(msgVo),
				sendSmsCallback, context);
	}

	/**
	 * 重置交易密码
	 */
	private void resetPayPassword() {
		ResetPayPasswordInputVo msgVo = new ResetPayPasswordInputVo();
		msgVo.setUserId(userId);
		msgVo.setCardId(cardId);
		msgVo.setMobilePhone(mobilePhone);
		msgVo.setRegistcode(smsCode);
		// Only the MD5 digest of the password is sent; the confirmation entry is used only for the
		// local comparison.
		msgVo.setPayPassword(Md5Utils.md5(payPassword));
		RequestHelper.getInstance().startPostRequestWithDialog(
				AppConstants.RESET_PAY_PASSWORD_URL,
				JsonUtils.objectToJson(msgVo), resetPasswordCallback, context);
	}

	private final RequestHelper.ResultCallback resetPasswordCallback = new RequestHelper.ResultCallback() {
		@Override
		public void onSuccess(String response, String jsessionId) {
			MessageResultVo msgVo = JsonUtils.jsonToObject(response,
					MessageResultVo.class);
			String desportResultcode = msgVo.getResultcode();
			// Compares the literal "true", so a null result code takes the else branch and shows
			// the server's reason.
			if ("true".equals(desportResultcode)) {
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("userId", userId);
				MobclickAgent.onEvent(context, "changePayPassword", map);
				// The activity finishes first, then the slide transition and the success toast
				// follow, using the still-valid context.
				finish();
				overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.set_success));
			} else {
				String reason = msgVo.getReason();
				ToastUtils.setCustomToastLongInCenter(context, reason);
			}
		}

		@Override
		public void onFailure(Exception e, String result, String jsessionId) {
			// Shows the failure text when it is non-empty and otherwise falls back to the timeout
			// message.
			if (result != null && !result.equals("")) {
				ToastUtils.setCustomToastLongInCenter(context, result);
			} else {
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.net_time_out));
			}
		}
	};

	private final RequestHelper.ResultCallback sendSmsCallback = new RequestHelper.ResultCallback() {
		@Override
		public void onSuccess(String response, String jsessionId) {
			MessageResultVo msgVo = JsonUtils.jsonToObject(response,
					MessageResultVo.class);
			String desportResultcode = msgVo.getResultcode();
			if (desportResultcode.equals("true")) {
				// Unlocks the confirm button's final branch.
				isSend = true;
				// Any pending tick is removed before a new one is posted, so repeated successes do
				// not start two countdowns running at once.
				handler.removeCallbacks(runnable);
				getSmsCodeText.setEnabled(false);
				handler.postDelayed(runnable, 1000);
				String reason = msgVo.getReason();
				ToastUtils.setCustomToastLongInCenter(context, reason);
			} else {
				String reason = msgVo.getReason();
				ToastUtils.setCustomToastLongInCenter(context, reason);
			}
		}

		@Override
		public void onFailure(Exception e, String result, String jsessionId) {
			if (result != null && !result.equals("")) {
				ToastUtils.setCustomToastLongInCenter(context, result);
			} else {
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.net_time_out));
			}
		}
	};

	/**
	 * Created without a Looper argument while the activity is constructed, so the countdown
	 * runnable runs on that same thread and can touch views.
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {

			// For example, the first tick turns 60 into 59 and shows "59" followed by the resend
			// text. After 60 ticks, second reaches 0, is reset to 60, and the button is re-enabled
			// with the get-code text.
			second--;
			getSmsCodeText.setEnabled(false);
			getSmsCodeText.setText(second
					+ getString(R.string.resent_sms));
			if (second <= 0) {
				second = 60;
				handler.removeCallbacks(runnable);
				getSmsCodeText.setEnabled(true);
				getSmsCodeText.setText(getString(R.string.click_get));
			} else {
				// Reschedules itself one second later until the count runs out.
				handler.postDelayed(runnable, 1000);
			}

		}

	};

}
