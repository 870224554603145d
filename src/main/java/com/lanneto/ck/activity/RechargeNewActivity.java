/*
 * Runs a repeat bank-card recharge. The card, reserved mobile, user id, name, card id and payment
 * channel come from the launch intent, read from the account-centre extra if present and otherwise
 * from the login extra. The user types an amount, which is normalised, checked for format and a
 * minimum of 1, then posted to the save-recharge URL. On a "true" result the payment channel
 * decides the next step: an SMS confirmation screen, or the XianFeng or YiLian pay utilities.
 * Result codes 602 and 603 returned by the SMS screen are passed back to this screen's caller.
 */
package com.lanneto.ck.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.helper.FundsHelper;
import com.lanneto.ck.module.bean.AccountCenterResponseVo;
import com.lanneto.ck.module.bean.SaveRechargeInputVo;
import com.lanneto.ck.module.bean.SaveRechargeResponseVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.bean.YiLianRepVo;
import com.lanneto.ck.pay.utils.XianFengPayUtils;
import com.lanneto.ck.pay.utils.YiLianPayUtils;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.PriceInputUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

/**
 * 非第一次充值
 */
public class RechargeNewActivity extends BaseActivity {

	/**
	 * Caller-supplied origin code read from the "fromType" extra, -1 if absent; nothing here
	 * branches on it, it is only handed on to the SMS screen and the pay utilities.
	 */
	private Integer fromType = -1;
	/**
	 * 银行卡号
	 */
	private String bankCard;
	/**
	 * 银行预留手机号
	 */
	private String reservedMobile;

	/**
	 * userId, realName and cardId, like bankCard and reservedMobile, are set once in getIntentInfo
	 * and copied unchanged into the recharge request.
	 */
	private String userId;
	private String realName;
	private String cardId;
	/**
	 * Payment channel name; setServerTrueDatas compares it with "JinYunTong", "XianFeng" and
	 * "YiLian", and any other value leaves the screen as it is after a successful save.
	 */
	String payCompanyType;
	/**
	 * The context is cast to Activity, so callers must pass an Activity; the screen starts for
	 * result with request code 200 and a slide-in animation.
	 */
	public static void startRechargeActivity(Context context,int fromType,
			UserLoginResponseVo userLoginResponseVo,
			AccountCenterResponseVo accountCenterResponseVo) {
		Intent intent = new Intent(context, RechargeNewActivity.class);
		intent.putExtra("userLoginResponseVo", userLoginResponseVo);
		intent.putExtra("accountCenterResponseVo", accountCenterResponseVo);
		intent.putExtra("fromType", fromType);
		((Activity) context).startActivityForResult(intent, 200);
		((Activity) context).overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	TextView bankNoText, rechargeButton;
	EditText moneyInput;
	protected ProgressWebView webView;
	@Override
	protected int getContentViewByID() {
		return R.layout.recharge_new_activity;
	}

	@Override
	protected void setListener() {
		getViewById(R.id.tv_ok).setOnClickListener(this);
	}

	@Override
	protected void firstRequestWeb() {

		// The hint page address is the fixed base with the current user id from UserDao appended.
		webView.loadUrl(AppConstants.BANK_RECHARGE_HINT_URL
				+ UserDao.getInstance(context).getUserId());
	}

	@Override
	protected void setData() {
		tv_mid.setText(getString(R.string.recharge));
		String bankNommber = "";
		// Masks every digit but the last four, with a space before each group after the first
		// four. Example for 16 digits: i runs 0 to 11, spaces go in before i = 4 and i = 8, giving
		// "**** **** ****", then " 1234" is appended.
		for (int i = 0; i < bankCard.length() - 4; i++) {
			if ((i > 3) && (i % 4 == 0)) {
				bankNommber = bankNommber + " ";
			}
			bankNommber += "*";
		}
		bankNoText.setText(bankNommber
				+ " "
				+ bankCard.substring(bankCard.length() - 4, bankCard.length()));

		FundsHelper.addEditTextChangeListener(moneyInput, 12);

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		iv_right.setVisibility(View.VISIBLE);

		webView = (ProgressWebView) this
				.findViewById(R.id.pb_web_view2);
		// Configured only when the layout has the view; the listener switches between the retry
		// view and the content view.
		if (webView != null) {
			webView.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setDisplayCompleteListener(webViewListener);
		}

		bankNoText = getViewById(R.id.tv_my_bank_no);
		moneyInput = getViewById(R.id.et_recharge_money);
		rechargeButton = getViewById(R.id.tv_ok);
		PriceInputUtils.setPricePoint(moneyInput, 6);

	}

	/**
	 * 充值的金额
	 */
	private String rechargeMoneyStr;
	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Branches on the inherited clickId, read after super.onClick(v), not on v itself.
		switch (clickId) {

		case R.id.iv_left:
			back();
			break;
		case R.id.tv_ok:

			rechargeMoneyStr = moneyInput.getText().toString().trim();
			// A lone "." or ".0" becomes "0.00", so such input is not treated as empty and goes on
			// to the later checks.
			if (".".equals(rechargeMoneyStr) || ".0".equals(rechargeMoneyStr)) {
				rechargeMoneyStr = "0.00";
			}
			// Empty input shows the enter-amount hint and stops before any parsing.
			if ("".equals(rechargeMoneyStr) || null == rechargeMoneyStr) {
				// 金额为空
				if ("0".equals(rechargeMoneyStr)
						|| "0.0".equals(rechargeMoneyStr)
						|| "0.00".equals(rechargeMoneyStr)) {
					ToastUtils.setCustomWhiteToastLongInCenter(
							context,
							getString(R.string.input_recharge_money_zero_hint));
				} else {
					ToastUtils.setCustomWhiteToastLongInCenter(
							context,
							getString(R.string.acc_recharge_total_toast));
				}
				return;
			}
			// The normalised amount is written back and the cursor moved to its end, so the field
			// shows exactly what will be submitted.
			rechargeMoneyStr = TextUtils2.getPrettyNumber(rechargeMoneyStr);
			moneyInput.setText(rechargeMoneyStr);
			moneyInput.setSelection(rechargeMoneyStr.length());
			// Input that fails isMoney2 refocuses the field and stops, so Float.parseFloat below
			// only sees text that passed this check.
			if (!TextUtils2.isMoney2(rechargeMoneyStr)) {
				// 金额格式错误
				moneyInput.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(
						context,
						getString(R.string.acc_money_format_erro));
				return;
			}
			// Amounts under 1 are refused. Example: "0.5" parses to 0.5, which is below 1, so the
			// minimum-amount toast shows and no request is sent.
			if (Float.parseFloat(rechargeMoneyStr) >= 1) {

				if ("0".equals(rechargeMoneyStr)
						|| "0.0".equals(rechargeMoneyStr)
						|| "0.00".equals(rechargeMoneyStr)) {
					ToastUtils.setCustomWhiteToastLongInCenter(
							context,
							getString(R.string.input_recharge_money_zero_hint));
				} else {
					submitRecharge();
				}
			} else {
				moneyInput.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(
						context,
						getString(R.string.acc_money_big_1));
			}

			break;
		case R.id.iv_right:
			skip(AllBankRechargeLimitActivity.class, false);

			break;
		default:
			break;
		}

	}

	@Override
	protected void back() {
		finish();
	}

	private final ProgressWebView.DisplayCompleteListener webViewListener = new ProgressWebView.DisplayCompleteListener() {

		@Override
		public void Error(int errorCode, String description, String failingUrl) {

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

			// Calling Success when loading starts shows the content view at once, without waiting
			// for the page to finish.
			Success("");

		}
	};

	@Override
	protected void getIntentInfo() {
		// The account-centre extra wins; the login extra is read only when it is absent, and both
		// paths fill the same six fields.
		fromType = getIntent().getIntExtra("fromType", -1);
		AccountCenterResponseVo accountCenter = (AccountCenterResponseVo) this.getIntent()
				.getSerializableExtra("accountCenterResponseVo");
		if (null != accountCenter) {
			bankCard = accountCenter.getBankCard();

			this.reservedMobile = accountCenter.getBankReservedMobile();
			this.userId = accountCenter.getUserId();
			this.realName = accountCenter.getRealName();
			this.cardId = accountCenter.getCardId();
			payCompanyType = accountCenter.getTypeCompanyPay();
			return;
		} else {
			UserLoginResponseVo loginResponse = (UserLoginResponseVo) this.getIntent()
					.getSerializableExtra("userLoginResponseVo");
			if (null != loginResponse) {
				bankCard = loginResponse.getRechargeAtcInfo().getBankCard();
				this.reservedMobile = loginResponse.getRechargeAtcInfo()
						.getBankReservedMobile();
				this.userId = loginResponse.getUserId();
				this.realName = loginResponse.getRechargeAtcInfo().getRealname();
				this.cardId = loginResponse.getRechargeAtcInfo().getCardId();
				payCompanyType = loginResponse.getRechargeAtcInfo().getTypeCompanyPay();
				return;
			}

		}

		// Reached only when neither extra is present, leaving all card fields null.
		super.getIntentInfo();
	}

	/**
	 * 提交充值
	 */
	private void submitRecharge() {
		// baseParameter's return value replaces request, so the fields set next go onto the object
		// that is actually serialised and posted.
		SaveRechargeInputVo request = new SaveRechargeInputVo();
		request = (SaveRechargeInputVo) BaseParameterHelper.baseParameter(
				context, request);
		request.setUserId(userId);
		request.setBankCard(bankCard);
		request.setCardId(cardId);
		request.setRealName(realName);
		request.setAmount(rechargeMoneyStr);
		request.setBankReservedMobile(reservedMobile);
		request.setSource("2");
		RequestHelper.getInstance().startPostRequestWithDialog(
				AppConstants.SAVE_RECHARGE_URL,
				JsonUtils.objectToJson(request), requestCallBack, this);
	}

	@Override
	protected void setServerTrueDatas(String strJson) {
		super.setServerTrueDatas(strJson);
		SaveRechargeResponseVo rechargeResult = (SaveRechargeResponseVo) JsonUtils
				.jsonToObject(strJson, SaveRechargeResponseVo.class);
		// Only the literal "true" counts as success; any other result shows the server's reason as
		// a toast.
		if (rechargeResult.getResultcode().equals("true")) {
			// 跳转到短信界面
			if ("JinYunTong".equals(payCompanyType)) {
				Intent intent = new Intent();
				intent.putExtra("resultVo", rechargeResult);
				intent.putExtra("money", rechargeMoneyStr);
				intent.putExtra("fromType", fromType);
				intent.putExtra("isFirst", false);
				intent.setClass(context, RechargeSMSActivity.class);

				// Request code 602 with isFirst false; the SMS screen's result then comes back
				// through onActivityResult.
				RechargeNewActivity.this.startActivityForResult(intent, 602);
			} else if ("XianFeng".equals(payCompanyType)) {
				XianFengPayUtils.getPayResultBundle(context, fromType, false,
						rechargeMoneyStr, rechargeResult, bankCard);
			} else if ("YiLian".equals(payCompanyType)) {
				YiLianRepVo yiLianRepVo = rechargeResult.getYiLianRepVo();
				YiLianPayUtils.getPayResult(context, fromType, false,
						rechargeMoneyStr, yiLianRepVo);
			}
		} else {
			ToastUtils.setCustomWhiteToastLongInCenter(this,
					rechargeResult.getReason());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 非第一次充值
		 */
		MobclickAgent.onPageStart("非第一次充值");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * 非第一次充值
		 */
		MobclickAgent.onPageEnd("非第一次充值");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode. 602 and 603 are forwarded to the caller; any
		// other result, cancellation included, just closes this screen.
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
