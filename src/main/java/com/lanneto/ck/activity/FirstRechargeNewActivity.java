/*
 * Runs a first recharge through one of three payment channels named by the "comPayType" extra. The
 * channel decides whether the bank-reserved mobile field is shown and required. onClick checks the
 * inputs the same way FirstRechargeActivity does, and submitRecharge posts them to the
 * save-recharge endpoint. On a "true" reply, setServerTrueDatas hands off by channel: an SMS
 * screen for "JinYunTong", XianFengPayUtils for "XianFeng" or YiLianPayUtils for "YiLian".
 * onActivityResult finishes this screen in every branch and returns 602 for results 601 and 602.
 */
package com.lanneto.ck.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.SaveRechargeInputVo;
import com.lanneto.ck.module.bean.SaveRechargeResponseVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.bean.YiLianRepVo;
import com.lanneto.ck.pay.utils.PayOrder;
import com.lanneto.ck.pay.utils.XianFengPayUtils;
import com.lanneto.ck.pay.utils.YiLianPayUtils;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.PriceInputUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 首次充值
 */
public class FirstRechargeNewActivity extends BaseActivity {
	// 来源
	private int fromType = -1;
	// 充值通道
	private String payType;
	TextView nextStepButton;
	EditText realNameInput;// 姓名
	EditText cardIdInput;// 身份证号
	EditText bankCardInput;// 银行卡号
	EditText rechargeMoneyInput;// 充值金额
	EditText bankMobileInput;// 银行预留手机号
	ImageView bankMobileLine;
	/**
	 * Cached in setData and used for both the hint URL and the request body.
	 */
	private String userId;
	private String realName;
	private String cardId;
	private String bankCard;
	private String bankMobile;
	private String money;
	PayOrder payOrder;

	/**
	 * Takes the channel from the logged-in user's recharge auth info, so that info must be present
	 * or this throws a NullPointerException.
	 */
	public static void startFirstRechargeActivity(Activity activity, int fromType) {
		Intent intent = new Intent(activity, FirstRechargeNewActivity.class);
		intent.putExtra("fromType", fromType);
		intent.putExtra("comPayType", AppApplication.getInstance().getLoginInfo().getRechargeAtcInfo().getTypeCompanyPay());
		activity.startActivityForResult(intent, 200);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * 首次充值
	 * 
	 * @param comPayType
	 *            充值通道（JinYunTong，金云通。XianFeng，先锋支付。YiLian，易联支付。）
	 */
	public static void startFirstRechargeActivity(Context activity, int fromType, String comPayType) {
		// Same launch with an explicit channel; the context must be an Activity, because it is
		// cast to one.
		Intent intent = new Intent(activity, FirstRechargeNewActivity.class);
		intent.putExtra("fromType", fromType);
		intent.putExtra("comPayType", comPayType);
		((Activity) activity).startActivityForResult(intent, 200);
		((Activity) activity).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 设置监听
	@Override
	protected void setListener() {
		nextStepButton.setOnClickListener(this);
	}

	@Override
	protected void firstRequestWeb() {
		// Uses the userId cached in setData.
		pbWebView.loadUrl(AppConstants.BANK_RECHARGE_HINT_URL + userId);// 提示页
	}

	@Override
	protected void setData() {
		userId = UserDao.getInstance(context).getUserId();
		PriceInputUtils.setPricePoint(rechargeMoneyInput, 6);
		tv_mid.setText(getString(R.string.recharge));
	}

	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
		fromType = getIntent().getIntExtra("fromType", -1);
		// Null when the extra is missing; every channel check puts the literal first, so a null
		// payType matches no channel and throws nothing.
		payType = getIntent().getStringExtra("comPayType");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		iv_right.setVisibility(View.VISIBLE);
		nextStepButton = getViewById(R.id.tv_next_step);
		realNameInput = getViewById(R.id.et_real_name);
		cardIdInput = getViewById(R.id.et_sfzh);
		bankCardInput = getViewById(R.id.et_bank_no);
		bankMobileInput = getViewById(R.id.et_bank_mobile);
		bankMobileLine = getViewById(R.id.iv_bank_mobile_line);
		rechargeMoneyInput = getViewById(R.id.et_recharge_money);
		TextUtils2.setPricePoint(rechargeMoneyInput);
		// Only the three known channels change the mobile field's visibility; any other value
		// leaves it as the layout defines it.
		if ("JinYunTong".equals(payType)) {
			bankMobileInput.setVisibility(View.VISIBLE);
			bankMobileLine.setVisibility(View.VISIBLE);
		} else if ("XianFeng".equals(payType)) {
			bankMobileInput.setVisibility(View.GONE);
			bankMobileLine.setVisibility(View.GONE);
		} else if ("YiLian".equals(payType)) {
			bankMobileInput.setVisibility(View.VISIBLE);
			bankMobileLine.setVisibility(View.VISIBLE);
		}
		// If bank_atc_status is "0" and use_status is "1", the stored name, ID and card are filled
		// in and locked; the mobile and amount fields stay editable.
		UserLoginResponseVo userInfo = AppApplication.getInstance().getLoginInfo();
		// 使用已有的认证信息并禁止修改
		if ("0".equals(userInfo.getRechargeAtcInfo().getBank_atc_status()) && "1".equals(userInfo.getRechargeAtcInfo().getUse_status())) {
			realNameInput.setEnabled(false);
			cardIdInput.setEnabled(false);
			bankCardInput.setEnabled(false);
			
			realNameInput.setText(userInfo.getRechargeAtcInfo().getRealname());
			cardIdInput.setText(userInfo.getRechargeAtcInfo().getCardId());
			bankCardInput.setText(userInfo.getRechargeAtcInfo().getBankCard());
		}
	}

	/**
	 * 监听method
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Branches on the base class's clickId field rather than on v.
		switch (clickId) {
		case R.id.tv_next_step:
			realName = realNameInput.getText().toString().trim();// 姓名
			cardId = cardIdInput.getText().toString().trim();// 身份证号
			bankCard = bankCardInput.getText().toString().trim();// 银行卡号
			bankMobile = bankMobileInput.getText().toString().trim();// 银行预留手机号
			money = rechargeMoneyInput.getText().toString().trim();// 充值金额
			// "." and ".0" become "0.00" so they reach the amount checks rather than the
			// empty-field message.
			if (".".equals(money) || ".0".equals(money)) {
				money = "0.00";
			}
			if ("".equals(realName)) {
				realNameInput.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_real_name_hint));
				return;
			}
			if (!TextUtils2.isRealName(realName)) {
				realNameInput.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_real_name_err_hint));
				return;
			}
			if ("".equals(cardId)) {
				cardIdInput.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_cardid_hint2));
				return;
			}
			if (!TextUtils2.isCardNo(cardId)) {
				cardIdInput.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_cardid_hint));
				return;
			}
			if ("".equals(bankCard)) {
				bankCardInput.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_bankno_hint));
				return;
			}
			// Only card numbers of 16 to 19 characters pass.
			if (bankCard.length() <= 15 || bankCard.length() >= 20) {
				bankCardInput.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_bankno_err_hint));
				return;
			}
			// The reserved mobile is required and format-checked only for the two channels that
			// show the field; for "XianFeng" it is not checked.
			if ("JinYunTong".equals(payType) || "YiLian".equals(payType)) {
				if ("".equals(bankMobile)) {
					bankMobileInput.requestFocus();
					ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_bankmobile_hint));
					return;
				}
				if (!TextUtils2.isMobileValid(bankMobile)) {
					bankMobileInput.requestFocus();
					ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_bankmobile_err_hint));
					return;
				}
			}
			if ("".equals(money) || money == null) {
				if ("0".equals(money) || "0.0".equals(money) || "0.00".equals(money)) {
					ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_recharge_money_zero_hint));
				} else {
					ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.acc_recharge_total_toast));
				}
				return;
			}
			// The reformatted amount is written back to the input before it is checked and sent.
			money = TextUtils2.getPrettyNumber(money);
			rechargeMoneyInput.setText(money);
			rechargeMoneyInput.setSelection(money.length());
			if (!TextUtils2.isMoney(money)) {
				rechargeMoneyInput.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.acc_money_format_erro));
				return;
			}
			// Parsed only after isMoney accepts the string; an amount such as 0.99 fails here.
			if (Float.parseFloat(money) < 1) {
				rechargeMoneyInput.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.acc_money_big_1));
				return;
			}
			
			if ("0".equals(money) || "0.0".equals(money) || "0.00".equals(money)) {
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_recharge_money_zero_hint));
				return;
			}
			submitRecharge();// 提交绑卡充值请求
			break;
		case R.id.iv_left:
			back();// 退回上一层界面
			break;
		case R.id.iv_right:
			skip(AllBankRechargeLimitActivity.class, false);// 跳转查看全部银行限额
			break;
		}
	}

	/***
	 * 发起网络请求，绑卡充值
	 */
	private void submitRecharge() {
		SaveRechargeInputVo inputVo = new SaveRechargeInputVo();
		inputVo = (SaveRechargeInputVo) BaseParameterHelper.baseParameter(context, inputVo);
		inputVo.setUserId(userId);// 用户id
		inputVo.setBankCard(bankCard);// 银行卡号
		inputVo.setCardId(cardId);// 证件号
		inputVo.setRealName(realName);// 姓名
		// Sent for every channel, including when the field is hidden.
		inputVo.setBankReservedMobile(bankMobile);// 预留手机号
		inputVo.setAmount(money);// 充值金额
		inputVo.setSource("2");// 来源
		// 充值验证接口
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.SAVE_RECHARGE_URL, JsonUtils.objectToJson(inputVo),
				requestCallBack, FirstRechargeNewActivity.this);
	}

	/**
	 * 后台返回充值参数后，按充值通道继续支付
	 */
	@Override
	protected void setServerTrueDatas(String result) {
		super.setServerTrueDatas(result);
		SaveRechargeResponseVo responseVo = JsonUtils.jsonToObject(result, SaveRechargeResponseVo.class);
		// Only resultcode "true" moves on to a channel; with an unknown payType nothing further
		// happens.
		if (responseVo.getResultcode().equals("true")) {
			if ("JinYunTong".equals(payType)) {
				// The SMS screen receives the whole reply plus amount, mobile, fromType and
				// isFirst true, and its result comes back to onActivityResult under request code
				// 101.
				Intent intent = new Intent();
				intent.putExtra("resultVo", responseVo);
				intent.putExtra("fromType", fromType);
				intent.putExtra("money", money);
				intent.putExtra("mobile", bankMobile);
				intent.putExtra("isFirst", true);
				intent.setClass(context, RechargeSMSActivity.class);
				startActivityForResult(intent, 101);
			} else if ("XianFeng".equals(payType)) {
				// Passes the bank card along with the reply.
				XianFengPayUtils.getPayResultBundle(context, fromType, true, money, responseVo, bankCard);
			} else if ("YiLian".equals(payType)) {
				// Only the nested YiLianRepVo part of the reply is passed on.
				YiLianRepVo yiLianRepVo = responseVo.getYiLianRepVo();
				YiLianPayUtils.getPayResult(context, fromType, true, money, yiLianRepVo);
			}
		} else {
			ToastUtils.setCustomWhiteToastLongInCenter(FirstRechargeNewActivity.this, responseVo.getReason());
		}
	}

	// 友盟数据统计
	@Override
	protected void onResume() {
		super.onResume();
		// Page start pairs with page end in onPause under the same page name.
		MobclickAgent.onPageStart("首次充值");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("首次充值");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 601 is turned into 602 for the caller, 602 is passed through, and any other code
		// finishes without setting a result.
		switch (resultCode) {
		case 601:
			setResult(602, new Intent());
			finish();
			break;
		case 602:
			setResult(602, new Intent());
			finish();
			break;
		default:
			finish();
			break;
		}
	}

	// 设置布局id
	@Override
	protected int getContentViewByID() {
		return R.layout.first_recharge_new_activity;
	}
}
