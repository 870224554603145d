/*
 * Screen that moves money out of the huoqibao balance into the account balance. The available
 * amount comes from the "HQBInfoResponseVo" extra read in getIntentInfo; showBalance displays it
 * and keeps its text in balance for the upper-limit check. A tap on the confirm view runs the
 * login, empty, format, zero, limit and real-name checks in that order, and a confirmation dialog
 * then leads to submitRollOut, which posts the transfer to HQB_ROLL_OUT_URL. The overridden
 * setServerFalseDatas and setServerTrueDatas handle the server's error or success payload. On
 * success, HuoqibaoOutResultActivity opens, and its result code 201 is passed on by
 * onActivityResult.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.HQBInfoResponseVo;
import com.lanneto.ck.module.bean.HQBRollOutInputMsgVo;
import com.lanneto.ck.module.bean.HQBRollOutResponseVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.PwdPayDialogInfo;
import com.lanneto.ck.module.bean.SmsInputMsgVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.custody_xw.BankDepositLogic;
import com.lanneto.ck.pay.utils.PayHandlerUtil;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.utils.PriceInputUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.widget.PwdPayDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class HuoqibaoOutActivity extends BaseActivity {
	/**
	 * Set from the launching intent's extra and read only by firstRequestWeb.
	 */
	HQBInfoResponseVo balanceInfo;
	TextView balanceText;
	EditText moneyInput;
	TextView confirmText;
	TextView errorTips;
	/**
	 * Parsed success payload; its strOutAmount is what the result screen shows.
	 */
	private HQBRollOutResponseVo rollOutResult;
	/**
	 * Cached on each confirm tap and again in submitRollOut; also tags the analytics event on
	 * success.
	 */
	String userId;
	String userMobile;
	/**
	 * Normalized amount string; submitRollOut sends this field as the amount.
	 */
	String outMoney;
	/**
	 * Display text of the available amount; it may contain thousands commas, which are stripped
	 * before comparing.
	 */
	String balance;
	/**
	 * Created only in showPayPwdDialog, so the server callbacks check it for null.
	 */
	PwdPayDialog payPwdDialog;
	String payPassword;
	//是否动态支付
	String payType;

	@Override
	protected void setListener() {
		getViewById(R.id.tv_huoqibao_out_ok).setOnClickListener(this);
		getViewById(R.id.iv_left).setOnClickListener(this);
	}

	@Override
	protected void setData() {
		tv_mid.setText("转出至余额");
	}

	@Override
	protected void firstRequestWeb() {
		// No network request is made here; the balance shown comes only from the intent extra.
		showBalance(balanceInfo);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		balanceText = getViewById(R.id.tv_huoqibao_avalue_money);
		moneyInput = getViewById(R.id.et_huoqibao_out_money);
		confirmText = getViewById(R.id.tv_huoqibao_out_ok);
		errorTips = getViewById(R.id.tv_error_tips);
		
		PriceInputUtils.setPricePoint(moneyInput, 7);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each validation step shows its message in errorTips and returns, so only the first
		// failing check is reported.
		switch (clickId) {
		case R.id.tv_huoqibao_out_ok:
			// User id and mobile are kept in fields so that the SMS request and the success
			// analytics can use them later.
			userId = UserDao.getInstance(context).getUserId();
			userMobile = UserDao.getInstance(context).getUserMobile();
			if (!UserDao.getInstance(context).isLoginIn()) {
				errorTips.setVisibility(View.VISIBLE);
				errorTips.setText(getString(R.string.error_tips_tag)
						+ getString(R.string.no_login));
				return;
			}
			outMoney = moneyInput.getText().toString().trim();
			// A bare "." or ".0" is turned into "0.00", so it is treated as a zero amount rather
			// than as empty input.
			if (".".equals(outMoney) || ".0".equals(outMoney)) {
				outMoney = "0.00";
			}
			if ("".equals(outMoney) || outMoney == null) {
				moneyInput.requestFocus();
				errorTips.setVisibility(View.VISIBLE);
				errorTips.setText(getString(R.string.error_tips_tag)
						+ getString(R.string.input_outmoney_tip));
				return;
			}
			// The normalized text is written back and the cursor is moved to its end, so the field
			// shows the exact value that is checked and sent.
			outMoney = TextUtils2.getPrettyNumber(outMoney);
			moneyInput.setText(outMoney);
			moneyInput.setSelection(outMoney.length());
			if (!TextUtils2.isMoney(outMoney)) {
				moneyInput.requestFocus();
				errorTips.setVisibility(View.VISIBLE);
				errorTips.setText(getString(R.string.error_tips_tag)
						+ getString(R.string.acc_money_format_erro));
				return;
			}
			// Zero is rejected in all three spellings before the balance comparison.
			if ("0".equals(outMoney) || "0.0".equals(outMoney) || "0.00".equals(outMoney)) {	
				moneyInput.requestFocus();
				errorTips.setVisibility(View.VISIBLE);
				errorTips.setText(getString(R.string.error_tips_tag) + getString(R.string.input_huoqibao_out_money_zero_hint));
				return;
			}
			// Commas are removed before parsing, e.g. a balance of "1,234.50" becomes 1234.50, so
			// an amount of 1300 is rejected here.
			if (Double.parseDouble(outMoney) > Double.parseDouble(balance
					.replaceAll(",", ""))) {
				moneyInput.requestFocus();
				moneyInput.setSelection(outMoney.length());
				errorTips.setVisibility(View.VISIBLE);
				errorTips.setText(getString(R.string.error_tips_tag) + "转出金额不能大于可转出金额！");
				return;
			}
			// Status comes from the login info held by the application object; both AUTH_UN and
			// AUTH_PR stop the transfer.
			String atcStatus = AppApplication.getInstance().getLoginInfo()
			.getRechargeAtcInfo().getAtcStatus();
			// 未实名认证时不能转出
			if (BankDepositLogic.AUTH_UN.equals(atcStatus) || BankDepositLogic.AUTH_PR.equals(atcStatus)) {
				errorTips.setVisibility(View.VISIBLE);
				errorTips.setText(getString(R.string.error_tips_tag)
						+ getString(R.string.realname_first));
				return;
			}
			BankDepositLogic.showChangeDialog(this, "您确定要转出至账户余额吗",
					new DialogUtils.ConfirmClickListener() {

						@Override
						public void doPositiveClick(Object object) {
						    // The amount is formatted to two decimals, e.g. "12.5" becomes
						    // "12.50", but submitRollOut puts the outMoney field, not this
						    // argument, into the request.
						    submitRollOut(String.format("%.2f", Double.parseDouble(outMoney) ), "111111", "1");
						}

						@Override
						public void doNegativeClick(Object object) {
						}
					});
			
			
			break;
		case R.id.iv_left:
			back();
			break;
		}
	}

	/**
	 * On null, the shown text and balance stay unchanged.
	 */
	protected void showBalance(HQBInfoResponseVo balanceInfo) {
		if (balanceInfo != null) {
			this.balance = balanceInfo.getStrBalance();
			balanceText.setText(balance);
		}
	}
	
	/**
	 * 处理逻辑支付界面提交支付后的结果 只处理错误结果
	 * 
	 * @param vo
	 */
	@Override
	protected void setServerFalseDatas(MessageResultVo vo) {
		// Acts only when a password dialog exists and a submit has set payType: it resets the
		// dialog's password entry and shows the server reason, the same way for both pay types.
		super.setServerFalseDatas(vo);
		if (payPwdDialog != null && payType != null) {
			payPwdDialog.reSetVerifyPwd();
			if (payType.equals("0")) {
				payPwdDialog.setPwdStatusInfo(vo.getReason());
			} else if (payType.equals("1")) {
				payPwdDialog.setPwdStatusInfo(vo.getReason());
			}
		}

	}
	
	/**
	 * 处理提交支付后 的结果 只处理正确支付结果
	 * 
	 * @param tips
	 */
	@Override
	protected void setServerTrueDatas(String tips) {
		super.setServerTrueDatas(tips);
		// If the payload does not parse, nothing happens beyond the base handling.
		this.rollOutResult = JsonUtils
				.jsonToObject(tips, HQBRollOutResponseVo.class);
		if (rollOutResult != null) {
			if (payPwdDialog != null) {
				payPwdDialog.dismiss();
			}
			// 统计转出事件
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", userId);
			MobclickAgent.onEvent(context, "HQB_out", map);
            PayHandlerUtil.updateLoginInfo(context);
			Intent pay = new Intent(context, HuoqibaoOutResultActivity.class);
			pay.putExtra("outMoney", rollOutResult.getStrOutAmount()
					);
			// onActivityResult ignores request code 1999 and reacts only to result code 201.
			startActivityForResult(pay, 1999);
		}
	}
	
	/**
	 * 请求短信验证
	 */
	private void requestSmsCode() {
		// Asks for an SMS code for the cached user id and mobile; the reply is handled by
		// smsCallback.
		SmsInputMsgVo inputMsgVo = new SmsInputMsgVo();
		inputMsgVo.setUserId(userId);
		inputMsgVo.setMobilePhone(userMobile);
		inputMsgVo.setSmsType("12");
		RequestHelper.getInstance().startPostRequestWithDialog(
				AppConstants.SEND_SMS_CODE_URL, JsonUtils.objectToJson(inputMsgVo),
				smsCallback, context);
	}
	
	/**
	 * 短信获取验证码 返回功能
	 */
	private final RequestHelper.ResultCallback smsCallback = new RequestHelper.ResultCallback() {

		@Override
		public void onSuccess(String tag, String info) {
			// The reply JSON arrives in tag. A resultcode of "true" starts the dialog's countdown
			// and toasts the reason; any other code shows the reason in the dialog with a leading
			// "*".
			UserLoginResponseVo loginVo = JsonUtils.jsonToObject(tag,
					UserLoginResponseVo.class);
			if (loginVo != null) {
				String resson = loginVo.getReason();
				if (loginVo.getResultcode().equals("true")) {
					// 开始倒计时
					payPwdDialog.setSmsCountDownRun();
					ToastUtils.setCustomToastLongInCenter(context,resson);
				} else {
					payPwdDialog.setPwdStatusInfo("*" + resson);
				}
			}
		}

		@Override
		public void onFailure(Exception error, String tag, String info) {
			// A non-empty tag is used as the message; otherwise the network timeout text is shown.
			if (tag != null && !tag.equals("")) {
				ToastUtils.setCustomToastLongInCenter(context,tag);
			} else {
				ToastUtils.setCustomToastLongInCenter(context,getString(R.string.net_time_out));
			}
		}
	};
	
	private void showPayPwdDialog() {
		// Builds the password dialog for outMoney formatted to two decimals. A static password
		// submits with type "0", a completed dynamic code auto-submits with type "1", and an SMS
		// request calls requestSmsCode.
		final PwdPayDialogInfo info = new PwdPayDialogInfo();
		info.orderInfoTitle = "转出至余额";
		info.orderMoney = String.format("%.2f", Double.parseDouble(outMoney) );
		info.orderTel = UserDao.getInstance(context).getUserMobile();
		info.type = 0;
		payPwdDialog = PwdPayDialog.getInstance(context, info);
		payPwdDialog.show();
		payPwdDialog.setPayPWDDialogClickListener(new PwdPayDialog.PayPwdListener() {
			@Override
			public void onStaticPayRequest(String failureTime, String password) {
				submitRollOut(info.orderMoney, password, "0");
			}

			@Override
			public void onRequestSmsCodes(String failureTime) {
				requestSmsCode();
			}

			@Override
			public void onDynamicPayRequest(String failureTime,
					String dynamicPassword) {

			}

			@Override
			public void onDynamicAutoSubmit(String failureTime,
					String dynamicPassword) {
				submitRollOut(info.orderMoney, dynamicPassword, "1");

			}

		});
	}
	
	/**
	 * 转出接口
	 * 
	 * @param orderMoney
	 * @param pwdPayUrl 支付密码
	 * @param type
	 */
	private void submitRollOut(String orderMoney, String pwdPayUrl,
			String type) {
		// These are stored before validation so setServerFalseDatas can tell which mode the last
		// submit used.
		this.payType = type;
		this.payPassword = pwdPayUrl;

		if ("".equals(payPassword)) {
			payPwdDialog.setPwdStatusInfo("*"+getString(R.string.acc_withdraw_pay_pwd_toast));
			return;
		}
		// Lengths outside 6 to 20 are rejected with a toast, e.g. a 5-character entry.
		int pwdLen = payPassword.length();
		if ((pwdLen < 6) || (pwdLen > 20)) {
			ToastUtils.setCustomToastLongInCenter(context,
					getString(R.string.login_input_pwd_length_err));
			return;
		}
		// When getCharacterNum counts more than the plain length, the same length message is
		// shown.
		if (TextUtils2.getCharacterNum(payPassword) > pwdLen) {
			ToastUtils.setCustomToastLongInCenter(context,
					getString(R.string.login_input_pwd_length_err));
			return;
		}
		HQBRollOutInputMsgVo inputMsg = new HQBRollOutInputMsgVo();
		userId = UserDao.getInstance(context).getUserId();
		inputMsg.setUserId(userId);
		inputMsg.setStrOutAmount(outMoney);	
		inputMsg.setPay_type(type);
		// Type "0" sends the MD5 of the password; any other type sends the value as entered.
		if("0".equals(type)){
			inputMsg.setStrOutPayPwd(Md5Utils.md5(payPassword));
		}else {
			inputMsg.setStrOutPayPwd(payPassword);
		}
		// Base parameters are added to the message before it is serialized to JSON.
		BaseParameterHelper.baseParameter(context, inputMsg);
		RequestHelper.getInstance().startPostRequestWithDialog(
				AppConstants.HQB_ROLL_OUT_URL, JsonUtils.objectToJson(inputMsg),
				requestCallBack, context);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("活期宝转出界面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("活期宝转出界面");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void getIntentInfo() {
		// The extra is read before super.getIntentInfo runs; if it is missing, balanceInfo stays
		// null.
		balanceInfo = (HQBInfoResponseVo) getIntent().getSerializableExtra("HQBInfoResponseVo");
		
		super.getIntentInfo();
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.huoqibao_out_activity;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 201 is HuoqibaoOutResultActivity.RESULT_CODE, which is set when the result screen is
		// left through back; this screen passes it on and closes as well.
		if(resultCode == 201){
			setResult(201);
			finish();
		}
		
	}

}
