/*
 * Withdrawal screen: takes the account snapshot passed in the intent, shows the available balance,
 * the masked card number and the masked real name, and loads two hint pages into web views.
 * Tapping OK checks the amount, compares it with the balance and, when the account requires it,
 * checks that a bank branch was picked through SelectBankActivity. Only then does it open a
 * payment password dialog. The dialog's callbacks either send the withdrawal or ask for an SMS
 * code, and both requests post JSON through RequestHelper. The fields money, branchId, userId,
 * userMobile and payDialog carry state from the click handler into these requests and their
 * callbacks.
 */
package com.lanneto.ck.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.callback.MoneyListener;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.AccountCenterResponseVo;
import com.lanneto.ck.module.bean.BankInfoVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.PwdPayDialogInfo;
import com.lanneto.ck.module.bean.SaveWithdrawalInputVo;
import com.lanneto.ck.module.bean.SmsInputMsgVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.utils.PriceInputUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.ProgressWebView;
import com.lanneto.ck.view.gridpassword.GridPasswordView;
import com.lanneto.ck.widget.PwdPayDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class WithDrawNewActivity extends BaseActivity {
	/**
	 * Used as the request code when SelectBankActivity is launched, and also as the resultCode
	 * that onActivityResult checks.
	 */
	public static final int REQUEST_SELECT_BANK = 203;
	/**
	 * Result returned to the caller after a successful withdrawal and after any failure that is
	 * not a password error.
	 */
	public static final int RESULT_WITHDRAW = 604;
	private String money;
	private String payPassword;
	private List<BankInfoVo> bankInfos = null;
	private TextView tvBalance;
	EditText etMoney;
	LinearLayout llBankName;
	TextView tvBankName;
	TextView tvOk;
	private String balance;
	private String branchId;
	private String bankName;
	private TextView tvRealName;
	private TextView tvBankNo;
	protected ProgressWebView webView;

	AccountCenterResponseVo accountVo;
	/**
	 * Held statically, so the listener set last applies to every instance of this screen. After a
	 * successful withdrawal it is notified with the amount and false.
	 */
	private static MoneyListener operaMoneyListener;

	public static void setOperaMoneyListener(MoneyListener operaMoneyListener) {
		WithDrawNewActivity.operaMoneyListener = operaMoneyListener;
	}

	TextView tvTitle;
	String payType;
	TextView tvNotice;
	String userMobile;
	EditText etBankBranchName;
	GridPasswordView gridPasswordView;
	PwdPayDialog payDialog;
	Dialog dialog;

	public static void startWithDrawActivity(Activity activity, AccountCenterResponseVo accountVo) {
		Intent intent = new Intent(activity, WithDrawNewActivity.class);
		intent.putExtra("accountVo", accountVo);
		// The account snapshot travels as a serializable extra under "accountVo", which
		// getIntentInfo reads back; the request code is 200.
		activity.startActivityForResult(intent, 200);

	}

	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void firstRequestWeb() {
		// pbWebView comes from the base activity and shows the hint page; the second web view gets
		// the notice page, with the user id appended to its URL.
		pbWebView.loadUrl(AppConstants.WITHDRAWAL_HINT_URL);
		webView.loadUrl(AppConstants.WITHDRAWAL_NOTICE_URL + UserDao.getInstance(context).getUserId());
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.withdraw_new_activity;
	}

	@Override
	protected void setListener() {
		this.tvOk.setOnClickListener(this);
		this.tvBankName.setOnClickListener(this);
		this.llBankName.setOnClickListener(this);
	}

	@Override
	protected void setData() {

		tv_mid.setText(getString(R.string.withdraw_cash));
		if (accountVo != null) {

			bankInfos = accountVo.getBankInfos();
			balance = accountVo.getFa_available_balance();
			// The balance text is kept in the balance field, because the OK handler parses it to
			// compare against the entered amount.
			tvBalance.setText(balance);

			String bankNo = accountVo.getBankCard();
			String realName = accountVo.getRealName();

			// Runs only for a non-empty card number longer than 4 characters. All characters
			// except the last four become stars, with a space before positions 4, 8 and so on. A
			// 16-digit number ending in 1234 becomes "**** **** **** 1234".
			if (bankNo != null && !"".endsWith(bankNo) && bankNo.length() > 4) {

				String se = "";
				for (int i = 0; i < bankNo.length() - 4; i++) {
					if (i > 3) {
						if (i % 4 == 0) {
							se = se + " ";
						}
					}
					se = se + "*";

				}
				tvBankNo.setText(se + " " + bankNo.substring(bankNo.length() - 4, bankNo.length()));
			}
			if (realName != null && !"".endsWith(realName)) {

				// Keeps the first character and adds two stars, whatever the name's length.
				tvRealName.setText(realName.substring(0, 1) + "**");
			}
		}

		userId = UserDao.getInstance(context).getUserId();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		webView = (ProgressWebView) findViewById(R.id.pb_web_view2);
		if (webView != null) {
			webView.setBackgroundColor(getResources().getColor(R.color.transparent));
			// JavaScript is turned on, and load results go to webListener, which switches the base
			// activity between its content view and its retry view.
			webView.getSettings().setJavaScriptEnabled(true);

			webView.setDisplayCompleteListener(webListener);

		}
		this.tvOk = getViewById(R.id.tv_ok);
		this.llBankName = getViewById(R.id.ll_bank_name);
		this.tvBankName = getViewById(R.id.tv_withdraw_bank_name);
		this.tvRealName = getViewById(R.id.tv_real_name);
		this.tvBalance = getViewById(R.id.tv_avalue_moeny);
		this.tvBankNo = getViewById(R.id.tv_my_bank_no);
		this.etMoney = getViewById(R.id.et_withdraw_money);
		PriceInputUtils.setPricePoint(etMoney, 7);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (clickId) {
		case R.id.iv_back:
			back();
			break;
		case R.id.tv_ok:
			// Each check below shows a toast and returns on failure, so the password dialog opens
			// only once every check has passed.
			money = etMoney.getText().toString().trim();
			userMobile = UserDao.getInstance(context).getUserMobile();
			// Bare "." and ".0" are rewritten to "0.00", so they fall into the zero-amount check
			// instead of failing the format check.
			if (".".equals(money) || ".0".equals(money)) {
				money = "0.00";
			}

			if (!"".equals(money) && money != null) {
				// The normalised value is written back into the field, so the user sees the same
				// text that gets validated and sent.
				money = TextUtils2.getPrettyNumber(money);
				etMoney.setText(money);
				if (!TextUtils2.isMoney(money)) {
					etMoney.requestFocus();
					ToastUtils.setCustomToastLongInCenter(context, getString(R.string.acc_money_format_erro));
					return;
				}
			} else {
				etMoney.requestFocus();
				// Reached only when the trimmed text is empty, so the cursor goes to position 0.
				etMoney.setSelection(money.length());
				ToastUtils.setCustomToastLongInCenter(context, getString(R.string.acc_withdraw_total_toast));
				return;
			}

			// Rejects zero written as "0", "0.0" or "0.00" after normalisation.
			if ("0".equals(money) || "0.0".equals(money) || "0.00".equals(money)) {
				etMoney.requestFocus();
				ToastUtils.setCustomToastLongInCenter(context, getString(R.string.input_withdraw_money_zero_hint));
				return;
			}

			double money2 = Double.parseDouble(money);

			// Commas are stripped before parsing, so a balance of "1,234.50" compares as 1234.5.
			// The balance field is set only when accountVo was present in setData.
			double avalue = Double.parseDouble(balance.replaceAll(",", ""));

			etMoney.setSelection(money.length());

			if (money2 > avalue) {
				etMoney.requestFocus();
				ToastUtils.setCustomToastLongInCenter(context, getString(R.string.input_withdraw_no_enugh_money_hint));
				return;
			}

			// The branch check applies only when the account flag is the string "true". branchId
			// is filled in by onActivityResult.
			if ("true".equals(accountVo.getIsNeedBankName())) {
				bankName = tvBankName.getText().toString().trim();
				if (branchId == null || "".equals(branchId)) {
					ToastUtils.setCustomToastLongInCenter(context, getString(R.string.select_bank_name));
					return;
				}
			}

			showPayDialog();

			break;
		case R.id.ll_bank_name:
		case R.id.tv_withdraw_bank_name:
			Intent intent = new Intent();
			intent.setClass(context, SelectBankActivity.class);
			intent.putExtra("branchId", branchId);
			intent.putExtra("bank_data", accountVo);
			startActivityForResult(intent, REQUEST_SELECT_BANK);
			break;
		}
	}

	private void showPayDialog() {
		PwdPayDialogInfo dialogInfo = new PwdPayDialogInfo();
		dialogInfo.orderInfoTitle = "提现";
		// The dialog shows the amount with two decimals, so "12.5" is displayed as "12.50".
		dialogInfo.orderMoney = String.format("%.2f", Double.parseDouble(money));
		dialogInfo.orderTel = UserDao.getInstance(context).getUserMobile();
		dialogInfo.type = 0;
		payDialog = PwdPayDialog.getInstance(context, dialogInfo);
		payDialog.show();

		payDialog.setPayPWDDialogClickListener(new PwdPayDialog.PayPwdListener() {
			@Override
			public void onStaticPayRequest(String pwd, String fullPwd) {
				// The static password path submits with pay type "0"; the dynamic auto-submit path
				// below uses "1".
				submitWithdraw(dialogInfo.orderMoney, fullPwd, "0");
			}

			@Override
			public void onRequestSmsCodes(String fullPwd) {
				requestSmsCode();
			}

			@Override
			public void onDynamicPayRequest(String smsCodes, String fullPwd) {
			}

			@Override
			public void onDynamicAutoSubmit(String dynamic, String pwd) {
				submitWithdraw(dialogInfo.orderMoney, pwd, "1");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 银行卡选择界面
		if (resultCode == REQUEST_SELECT_BANK) {
			branchId = data.getStringExtra("branchId");
			bankName = data.getStringExtra("bankName");
			if (bankName != null && !"".equals(bankName)) {
				tvBankName.setText(bankName);
			} else {
				branchId = "";
				tvBankName.setText(getString(R.string.select_bank_name));
			}
		}
	}

	@Override
	protected void getIntentInfo() {

		// accountVo is read before the base implementation runs.
		accountVo = (AccountCenterResponseVo) getIntent().getSerializableExtra("accountVo");
		super.getIntentInfo();
	}

	/**
	 * 提现
	 */
	private void submitWithdraw(String orderMoney, String fullPwd, String type) {
		payType = type;
		payPassword = fullPwd;
		// An empty password is reported inside the dialog, and no request is sent.
		if ("".equals(payPassword)) {
			payDialog.setPwdStatusInfo("*" + getString(R.string.acc_withdraw_pay_pwd_toast));
			return;
		}
		SaveWithdrawalInputVo requestVo = new SaveWithdrawalInputVo();
		if ("true".equals(accountVo.getIsNeedBankName())) {

			// The opened branch name field is given the selected branchId, and only when the
			// account requires a branch.
			requestVo.setOpenedBranchName(branchId);
		}
		// The common request parameters are filled into requestVo, and the result is cast back to
		// SaveWithdrawalInputVo. The amount sent is the normalised money field.
		SaveWithdrawalInputVo msg = (SaveWithdrawalInputVo) BaseParameterHelper.baseParameter(context, requestVo);
		msg.setPay_type(type);
		msg.setUserId(userId);
		msg.setAmount(money);

		// For pay type "0" the password is MD5-hashed before sending; for type "1" it is sent as
		// received.
		msg.setPayPassword("0".equals(type) ? Md5Utils.md5(payPassword) : payPassword);

		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.SAVE_WITHDRAWAL_URL, JsonUtils.objectToJson(msg), withdrawCallback, WithDrawNewActivity.this);
	}

	/**
	 * 请求提现短信验证码
	 */
	private void requestSmsCode() {
		SmsInputMsgVo msg = new SmsInputMsgVo();
		msg.setUserId(userId);
		msg.setMobilePhone(userMobile);
		// userMobile is set in the OK handler before the dialog opens, so it is already filled
		// when the dialog asks for a code.
		msg.setSmsType("4");
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.SEND_SMS_CODE_URL, JsonUtils.objectToJson(msg), smsCallback, context);

	}

	private final RequestHelper.ResultCallback smsCallback = new RequestHelper.ResultCallback() {
		@Override
		public void onSuccess(String result, String name) {
			MessageResultVo msgvo = JsonUtils.jsonToObject(result, MessageResultVo.class);
			if (msgvo != null) {
				String msg = msgvo.getReason();
				// On "true" the dialog starts its SMS countdown and the reason is toasted; any
				// other result code shows the reason inside the dialog, prefixed with "*".
				if (msgvo.getResultcode().equals("true")) {
					payDialog.setSmsCountDownRun();
					ToastUtils.setCustomToastLongInCenter(context, msg);
				} else {
					payDialog.setPwdStatusInfo("*" + msg);
				}
			}
		}

		@Override
		public void onFailure(Exception ex, String errorMsg, String errorCode) {
			// Shows the server's error message if there is one, otherwise the network timeout
			// text.
			if (errorMsg != null && !errorMsg.equals("")) {
				ToastUtils.setCustomToastLongInCenter(context, errorMsg);
			} else {
				ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
			}

		}
	};
	private final RequestHelper.ResultCallback withdrawCallback = new RequestHelper.ResultCallback() {
		@Override
		public void onSuccess(String result, String name) {
			MessageResultVo msgvo = JsonUtils.jsonToObject(result, MessageResultVo.class);
			// On success the static listener is told about the amount, a "withdraw" analytics
			// event records the user id and amount, and RESULT_WITHDRAW is returned before
			// finishing.
			if ("true".equals(msgvo.getResultcode())) {
				if (operaMoneyListener != null) {// 刷新账户余额
					operaMoneyListener.operaMoney(money, false);
				}
				ToastUtils.setCustomToastLongInCenter(context, getString(R.string.acc_withdraw_bank_time_success));
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userId", UserDao.getInstance(context).getUserId());
				map.put("money", money);
				MobclickAgent.onEvent(context, "withdraw", map);
				setResult(RESULT_WITHDRAW, new Intent());
				finish();

			} else {
				// Password errors keep the dialog open and reset its input so the user can retry.
				// Any other failure still returns RESULT_WITHDRAW and closes the screen.
				if ("dynamic_pwd_is_error".equals(msgvo.getReturnCode()) || "pay_password_error".equals(msgvo.getReturnCode())) {
					payDialog.setPwdStatusInfo(msgvo.getReason());
					payDialog.reSetVerifyPwd();
				} else {
					ToastUtils.setCustomToastLongInCenter(context, msgvo.getReason());
					setResult(RESULT_WITHDRAW, new Intent());
					finish();
				}
			}
		}

		@Override
		public void onFailure(Exception ex, String errorMsg, String errorCode) {
			if (errorMsg != null && !errorMsg.equals("")) {
				ToastUtils.setCustomToastLongInCenter(context, errorMsg);
			} else {
				ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Page analytics are started here and ended in onPause under the same name.
		MobclickAgent.onPageStart("提现");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("提现");
		MobclickAgent.onPause(this);
	}

	private final ProgressWebView.DisplayCompleteListener webListener = new ProgressWebView.DisplayCompleteListener() {

		@Override
		public void Error(int type, String data, String url) {
			setDataTryView();
		}

		@Override
		public void Success(String url) {
			setHasDataView(true);

		}

		@Override
		public void HtmlContent(String html) {
		}

		@Override
		public void loadStart() {
			// Calling Success when loading starts shows the content view right away, without
			// waiting for the page to finish.
			Success("");
		}
	};
}
