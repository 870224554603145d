/*
 * Screen that moves money from the user's available balance into 活期宝. The available balance,
 * transfer limit and current holding arrive as an HQBInfoResponseVo extra, which getIntentInfo
 * reads and updateInfo shows and keeps in fields. The confirm button checks the amount against
 * those fields and then opens a PwdPayDialog. The dialog's callbacks either request an SMS code or
 * call submitPayment, which records the pay type and posts the transfer. setServerTrueDatas opens
 * HuoqibaoInResultActivity with the parsed result, and a 200 result from that screen closes this
 * one.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.callback.MoneyListener;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.helper.LoginRequester;
import com.lanneto.ck.helper.PackageExchangeHelper;
import com.lanneto.ck.module.bean.HQBChargeIntoInputMsgVo;
import com.lanneto.ck.module.bean.HQBChargeIntoResponseVo;
import com.lanneto.ck.module.bean.HQBInfoResponseVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.PwdPayDialogInfo;
import com.lanneto.ck.module.bean.SmsInputMsgVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.pay.utils.PayHandlerUtil;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DensityUtils;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.GuideOverlay;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.utils.PriceInputUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.SharedPrefUtils;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.widget.PwdPayDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 活期宝 转入
 * 
 */

public class HuoqibaoInActivity extends BaseActivity {
	TextView availableMoneyView;
	TextView okButton;
	EditText buyMoneyInput;
	TextView mostInMoneyView;
	TextView errorTipsView;
	TextView allInView;

	/** 用户ID */
	String userId;

	/** 用户交易密码 */
	String payPassword;

	/** 转入金额 */
	String inputMoney;
	/** 可用余额 */
	String availableBalance;
	/** 转入限额 */
	String limitAmount;
	/** 余额 */
	String balance;

	/** 手机号 */
	String userMobile;
	/** 支付类型 0 密码，1 动态码*/
	String payType;
	PwdPayDialog payPwdDialog;// 支付窗口

	HQBChargeIntoResponseVo chargeResponse;
	HQBInfoResponseVo infoResponse;

	private static final Handler handler = new Handler();

	
	@Override
	protected void setListener() {
		getViewById(R.id.btn_huoqibao_in_ok).setOnClickListener(this);
		//充值
		getViewById(R.id.ll_click_recharge).setOnClickListener(this);
		getViewById(R.id.tv_click_recharge).setOnClickListener(this);
		
		//全部转入
		getViewById(R.id.tv_all_in).setOnClickListener(this);
		
		// 充值后更新界面
		PackageExchangeHelper.setOperaMoneyListener(operaMoneyListener);
		// The same listener is given to both helpers, so a finished recharge from either path
		// refreshes the available balance shown here.
		PayHandlerUtil.setOperaMoneyListener(operaMoneyListener);
		getViewById(R.id.iv_left).setOnClickListener(this);
	}

	@Override
	protected void setData() {
		// The guide overlay appears only once, because the flag is saved right after it is shown.
		// It points at coverView, so initView must already have assigned that field.
		tv_mid.setText("转入活期宝");
		//第一次
		boolean boolSharePre = SharedPrefUtils.getMaskBoolSharePre(this, "FLAG_COVER_JR_JTCZ", false);
		if (!boolSharePre) {
			GuideOverlay guideOverlay = new GuideOverlay(this);
			GuideOverlay.GuidePage page = new GuideOverlay.GuidePage("可用余额为0.00时,需要点击箭头充值", R.drawable.hand_left,
					new View[]{ coverView });
			page.setViewBg(context.getResources().getDrawable(R.drawable.guide_cover_rectangle_bg));
			// This shifts the hint 52dp left and 8dp up from the highlighted balance area.
			page.setLocation(-DensityUtils.dip2px(context, 52.0F),-DensityUtils.dip2px(context, 8.0F));
			guideOverlay.addPage(page);
			guideOverlay.show();
			SharedPrefUtils.setMaskBoolSharePre(this, "FLAG_COVER_JR_JTCZ", true);
		}
	}

	@Override
	protected void firstRequestWeb() {
		// No network request is made here; the screen is filled only from the info object taken
		// from the intent in getIntentInfo.
		updateInfo(infoResponse);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		availableMoneyView = getViewById(R.id.tv_huoqibao_avalue_money);
		buyMoneyInput = getViewById(R.id.et_huoqibao_buy_money);
		mostInMoneyView = getViewById(R.id.tv_most_in_money);
		errorTipsView = getViewById(R.id.tv_error_tips);
		allInView = getViewById(R.id.tv_all_in);
		
		buyMoneyInput.setText("");
		
		okButton = getViewById(R.id.btn_huoqibao_in_ok);
		TextUtils2.setPricePoint(buyMoneyInput);
		
		coverView = getViewById(R.id.ll_cover_kyye);
		PriceInputUtils.setPricePoint(buyMoneyInput, 7);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (clickId) {
		case R.id.iv_left:
			back();
			break;
		case R.id.ll_click_recharge:
		case R.id.tv_click_recharge:
			//充值
			UserLoginResponseVo loginInfo = AppApplication.getInstance().getLoginInfo();
			// Routing uses both values. A bank_atc_status of "0" opens the first-recharge screens,
			// and any other status opens the normal recharge screens. LIANLIAN has its own screen,
			// and JinYunTong, XianFeng and YiLian share the newer one. Any other pay company does
			// nothing. Request code 602 is used in every case.
			String typeCompanyPay = loginInfo.getRechargeAtcInfo().getTypeCompanyPay();
			String bank_atc_status = loginInfo.getRechargeAtcInfo().getBank_atc_status();
			
			if ("0".equals(bank_atc_status)) {
				if ("LIANLIAN".equals(typeCompanyPay)) {
					FirstRechargeActivity.startFirstRechargeActivity(context, 602);
				}else if ("JinYunTong".equals(typeCompanyPay) 
						|| "XianFeng".equals(typeCompanyPay)
						|| "YiLian".equals(typeCompanyPay)) {
					FirstRechargeNewActivity.startFirstRechargeActivity(context, 602,typeCompanyPay);
				}
				
			}else {
				if ("LIANLIAN".equals(typeCompanyPay)) {
					RechargeActivity.startRechargeActivity(context, 602, loginInfo,null);
				}else if ("JinYunTong".equals(typeCompanyPay)
						|| "XianFeng".equals(typeCompanyPay)
						|| "YiLian".equals(typeCompanyPay)) {
					RechargeNewActivity.startRechargeActivity(context, 602, loginInfo,null);
				}
			}
			
			
			break;
		case R.id.tv_all_in:
			//全部转入
			String strAvaliableAmount = availableMoneyView.getText().toString().replaceAll(",", "");
			buyMoneyInput.setText(strAvaliableAmount);
			buyMoneyInput.setSelection(strAvaliableAmount.length());
			break;
		case R.id.btn_huoqibao_in_ok:
			// 转入click
			userId = UserDao.getInstance(context).getUserId();
			userMobile = UserDao.getInstance(context).getUserMobile();

			boolean isLogin = UserDao.getInstance(context).isLoginIn();
			if (!isLogin) {
				errorTipsView.setVisibility(View.VISIBLE);
				errorTipsView
						.setText(getString(R.string.error_tips_tag) + getString(R.string.no_login));
				return;
			}

			inputMoney = buyMoneyInput.getText().toString().trim();
			// A lone point or ".0" is rewritten to "0.00" so it reaches the zero-amount message
			// below.
			if (".".equals(inputMoney) || ".0".equals(inputMoney)) {
				inputMoney = "0.00";
			}
			if (inputMoney == null || "".equals(inputMoney)) {
				//没有输入充值金额
				buyMoneyInput.requestFocus();
				errorTipsView.setVisibility(View.VISIBLE);
				
				errorTipsView.setText(getString(R.string.error_tips_tag)
						+ getString(R.string.input_inmoney_tip));
				return;
			}

			// The normalised value is written back into the field, so the user sees exactly the
			// amount that is validated and later sent as strIntoAmount.
			inputMoney = TextUtils2.getPrettyNumber(inputMoney);
			buyMoneyInput.setText(inputMoney);
			buyMoneyInput.setSelection(inputMoney.length());
			buyMoneyInput.requestFocus();
			// 验证输入金额格式
			if (!TextUtils2.isMoney(inputMoney)) {
				errorTipsView.setVisibility(View.VISIBLE);
				errorTipsView.setText(getString(R.string.error_tips_tag)
						+ getString(R.string.acc_money_format_erro));
				return;
			}

			if ("0".equals(inputMoney) || "0.0".equals(inputMoney)
					|| "0.00".equals(inputMoney)) {
				errorTipsView.setVisibility(View.VISIBLE);
				errorTipsView.setText(getString(R.string.error_tips_tag)
						+ getString(R.string.input_huoqibao_in_money_zero_hint));
				return;
			}

			//比较输入金额是否大于最大转入量
			//余额
			double inputMoneyDouble = Double.parseDouble(inputMoney);
			// These values come from updateInfo or the recharge listener and may contain commas,
			// which Double.parseDouble would reject. That is why the commas are removed first.
			double availableBalanceDouble = Double.parseDouble(availableBalance.replaceAll(",", ""));

			//转入上限额
			double limitMoneyDouble = Double.parseDouble(limitAmount);
			double balanceDouble = Double.parseDouble(balance.replaceAll(",", ""));
			// The room left under the cap is the limit minus what is already held. For example,
			// with a limit of 50000 and a balance of "49,000.00", an input of 1500 exceeds the
			// room of 1000 and is refused.
			if (inputMoneyDouble > (limitMoneyDouble - balanceDouble)) {
				errorTipsView
						.setVisibility(View.VISIBLE);
				errorTipsView.setText(getString(R.string.error_tips_tag)
						+ getString(R.string.input_huoqibao_most_money_hint, limitAmount));

				return;
			}
			
			if (inputMoneyDouble > limitMoneyDouble) {
				errorTipsView.setVisibility(View.VISIBLE);
				errorTipsView.setText(getString(R.string.error_tips_tag)
						+ getString(R.string.input_huoqibao_most_money_hint, limitAmount));
				return;
			}

			//比较输入金额是否大于用户的可用余额
			if (inputMoneyDouble > availableBalanceDouble) {
				errorTipsView
						.setVisibility(View.VISIBLE);
				errorTipsView.setText(getString(R.string.error_tips_tag)
						+ getString(R.string.input_withdraw_no_enugh_money_hint));

				return;
			}

			//判断是否有充值审核
			if ("0".equals(AppApplication.getInstance().getLoginInfo().getRechargeAtcInfo().getBank_atc_status())) {
				
				DialogUtils.showCZDialg(context, 0.00, new DialogUtils.SuccessListener() {
					
					@Override
					public void onSuccess() {
					}
				});
				return;
			}
			
			showPayDialog();
			break;
		}
	}
	
	

	private void showPayDialog() {
		final PwdPayDialogInfo dialogInfo = new PwdPayDialogInfo();
		dialogInfo.orderInfoTitle = "转入活期宝";
		double orderMoney = Double.parseDouble(inputMoney);
		// The dialog shows the amount with two decimals, e.g. 1500 becomes "1500.00".
		// submitPayment still sends the unformatted inputMoney field.
		dialogInfo.orderMoney = String.format("%.2f", orderMoney);
		dialogInfo.orderTel = UserDao.getInstance(context)
				.getUserMobile();
		dialogInfo.type = 0;
		payPwdDialog = PwdPayDialog.getInstance(context, dialogInfo);
		payPwdDialog.show();
		payPwdDialog
				.setPayPWDDialogClickListener(new PwdPayDialog.PayPwdListener() {
					@Override
					public void onStaticPayRequest(String userId, String pwd) {
						// A static password is submitted as pay type "0" and an auto-submitted
						// dynamic code as "1". onDynamicPayRequest sends nothing.
						submitPayment(dialogInfo.orderMoney, pwd, "0");
					}

					@Override
					public void onDynamicPayRequest(String userId, String smsCode) {
					}

					@Override
					public void onRequestSmsCodes(String userId) {
						requestSmsCode();
					}

					@Override
					public void onDynamicAutoSubmit(String userId, String pwd) {
						submitPayment(dialogInfo.orderMoney, pwd, "1");
					}
				});
	}

	/**
	 * 更新服务端返回的数据信息到UI
	 */
	protected void updateInfo(HQBInfoResponseVo infoResponse) {

		// A null response leaves the fields unchanged, including availableBalance, limitAmount and
		// balance that the confirm-click checks parse.
		if (infoResponse != null) {
			buyMoneyInput.setText("");
			availableBalance = infoResponse.getStrFaAvailableBalance();
			limitAmount = infoResponse.getStrHQBLimitAmount();
			balance = infoResponse.getStrBalance();

			availableMoneyView.setText(availableBalance);
			mostInMoneyView.setText(getString(R.string.huoqibao_in_time_string2, limitAmount));
		}
	}

	// after send sms request callback
	private final RequestHelper.ResultCallback smsRequestCallback = new RequestHelper.ResultCallback() {
		@Override
		public void onSuccess(String responseInfo, String orderinfo) {
			UserLoginResponseVo parseObject = JsonUtils.jsonToObject(
					responseInfo, UserLoginResponseVo.class);
			if (parseObject != null) {
				String reason = parseObject.getReason();

				// On "true" the dialog starts its SMS countdown and the reason is toasted.
				// Otherwise the reason is shown inside the dialog, prefixed with "*".
				if (parseObject.getResultcode().equals("true")) {
					payPwdDialog.setSmsCountDownRun();
					ToastUtils.setCustomBlackToastLongInCenter(context, reason);
				} else {
					payPwdDialog.setPwdStatusInfo("*" + reason);
				}
			}
		}

		@Override
		public void onFailure(Exception error, String msg, String orderinfo) {
			// If the failure carries no message, a generic timeout text is shown.
			if (msg != null && !msg.equals("")) {
				ToastUtils.setCustomToastLongInCenter(context, msg);
			} else {
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.net_time_out));
			}
		}
	};

	@Override
	protected void setServerFalseDatas(MessageResultVo msgInfo) {
		// The dialog's password entry is reset before the server's reason is displayed. payType
		// was stored by submitPayment.
		payPwdDialog.reSetVerifyPwd();
		if (payType.equals("0")) {
			payPwdDialog.setPwdStatusInfo(msgInfo.getReason());
		} else if (payType.equals("1")) {
			payPwdDialog.setPwdStatusInfo(msgInfo.getReason());
		}
	}

	@Override
	protected void setServerTrueDatas(String returnInfo) {
		super.setServerTrueDatas(returnInfo);
		HashMap<String, String> map = new HashMap<String, String>();
		 map.put("userId", UserDao.getInstance(context).getUserId());
	      MobclickAgent.onEvent(context, "HQB_in", map);
		// The dialog is dismissed even if parsing fails. In that case no result screen opens.
		chargeResponse = JsonUtils.jsonToObject(returnInfo,	HQBChargeIntoResponseVo.class);
		if (payPwdDialog != null) {
			payPwdDialog.dismiss();
		}

		if (chargeResponse != null) {			
			// Login info is refreshed before the result screen opens, so the stored balances
			// reflect the transfer.
			PayHandlerUtil.updateLoginInfo(context);
			
			Intent intent = new Intent(context, HuoqibaoInResultActivity.class);
			intent.putExtra("HQBInfoResponseVo", chargeResponse);
			// The charge result is sent under the key "HQBInfoResponseVo", which
			// HuoqibaoInResultActivity reads. onActivityResult checks only the result code, not
			// 1999.
			startActivityForResult(intent, 1999);
		}
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.huoqibao_in_activity;
	}

	private void requestSmsCode() {
		SmsInputMsgVo inputMsg = new SmsInputMsgVo();
		inputMsg.setUserId(userId);
		inputMsg.setMobilePhone(userMobile);
		// SMS type "11" is the code this request sends for the transfer verification message.
		inputMsg.setSmsType("11");
		String sendSmsCodeJsonString = JsonUtils.objectToJson(inputMsg);
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.SEND_SMS_CODE_URL,
				sendSmsCodeJsonString, smsRequestCallback, context);
	}

	// 转入结果页返回成功码时关闭当前页面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// HuoqibaoInResultActivity sets 200 in back(). Passing it on lets the screen that opened
		// this one also see a completed transfer.
		if (resultCode == 200) {
			setResult(200);
			finish();
		}
	}

	private final MoneyListener operaMoneyListener = new MoneyListener() {

		@Override
		public void operaMoney(String type, boolean canOpera) {
			// Each recharge notification triggers a fresh login request. Only its callback updates
			// availableBalance, which the confirm-click balance check then uses.
			LoginRequester loginRequester = new LoginRequester();
			loginRequester.startRequestLogin(context, new LoginRequester.LoginCallback() {

				@Override
				public void operaMoney() {
					UserLoginResponseVo parseObject = AppApplication.getInstance().getLoginInfo();
					availableBalance = parseObject.getAvaliableAmount();
					availableMoneyView.setText(availableBalance);
				}
			});
		}
	};

	/** 活期宝转入请求接口 */
	/**
	 * @param methodType 0 :密码支付  1：快捷支付
	 */
	private void submitPayment(String money, String pwd,String methodType) {
		payType = methodType;
		payPassword = pwd;
		if ("".equals(this.payPassword)) {
			payPwdDialog.setPwdStatusInfo("*" + getString(R.string.acc_withdraw_pay_pwd_toast));
			return;
		}
		int strLength = payPassword.length();
		// Passwords or codes shorter than 6 or longer than 20 characters are refused with a toast.
		// No request is sent.
		if (strLength < 6 || strLength > 20) {
			ToastUtils.setCustomToastLongInCenter(context, getString(R.string.login_input_pwd_length_err));
			return;
		}

		int characterNum = TextUtils2.getCharacterNum(payPassword);
		// The input is also refused when TextUtils2.getCharacterNum counts more than the string's
		// length.
		if (characterNum > strLength) {
			ToastUtils.setCustomToastLongInCenter(context, getString(R.string.login_input_pwd_length_err));
			return;
		}

		HQBChargeIntoInputMsgVo hqbChargeInputMsgVo = new HQBChargeIntoInputMsgVo();
		hqbChargeInputMsgVo.setUserId(userId);
		hqbChargeInputMsgVo.setStrIntoAmount(inputMoney);
		hqbChargeInputMsgVo.setPay_type(methodType);

		// 加密
		if("0".equals(methodType)){
			hqbChargeInputMsgVo.setStrIntoPayPwd(Md5Utils.md5(payPassword));
		}else{
			hqbChargeInputMsgVo.setStrIntoPayPwd(payPassword);
		}
		
		// The request object goes through BaseParameterHelper.baseParameter before serialization,
		// so any fields it sets are included in the posted JSON.
		BaseParameterHelper.baseParameter(context, hqbChargeInputMsgVo);

		// 请求网络
		String chargeIntoInputVoJson = JsonUtils.objectToJson(hqbChargeInputMsgVo);
		RequestHelper.getInstance().startPostRequestWithDialog(
				AppConstants.HQB_CHARGE_INTO_URL, chargeIntoInputVoJson, requestCallBack,
				context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("转入活期宝");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("转入活期宝");
		MobclickAgent.onPause(this);
	}

	private View coverView;
	@Override
	protected void getIntentInfo() {
		// infoResponse must be read here because firstRequestWeb passes it to updateInfo.
		infoResponse = (HQBInfoResponseVo) getIntent().getSerializableExtra("HQBInfoResponseVo");
		super.getIntentInfo();
	}
}
