/*
 * Collects name, ID number, bank card and amount for a user's first recharge, checks them in
 * onClick, and posts them to the save-recharge endpoint through submitRecharge. On a reply with
 * resultcode "true", setServerTrueDatas stores the returned order number and callback URL.
 * buildPayOrder combines those with the cached user details into an MD5-signed PayOrder, and
 * MobileSecurePayer.payAuth starts payment with the handler built in setData. onActivityResult
 * finishes this screen in every branch, passing 602 or 603 back to the caller.
 */
package com.lanneto.ck.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.ReChargeReponseVo;
import com.lanneto.ck.module.bean.RiskItem;
import com.lanneto.ck.module.bean.SaveRechargeInputVo;
import com.lanneto.ck.module.bean.SaveRechargeResponseVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.pay.utils.BaseHelper;
import com.lanneto.ck.pay.utils.Md5Algorithm;
import com.lanneto.ck.pay.utils.MobileSecurePayer;
import com.lanneto.ck.pay.utils.PayHandlerUtil;
import com.lanneto.ck.pay.utils.PayOrder;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DensityUtils;
import com.lanneto.ck.utils.GuideOverlay;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.PriceInputUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.SharedPrefUtils;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.LimitEditText;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 首次充值
 */
public class FirstRechargeActivity extends BaseActivity {
	// 来源
	private int fromType = -1;
	TextView nextStepButton;
	LimitEditText realNameInput;// 姓名
	EditText cardIdInput;// 身份证号
	EditText bankCardInput;// 银行卡号
	EditText rechargeMoneyInput;// 充值金额

	/**
	 * Holds the name, ID and card as they were when the card checks passed; buildPayOrder reads
	 * these three from here, not from the plain fields.
	 */
	private ReChargeReponseVo rechargeInfo;
	private String realName;
	private String cardId;
	private String bankCard;
	private String money;
	/**
	 * Set together with callBackUrl from the server reply in setServerTrueDatas and read by
	 * buildPayOrder, so both only hold values after a successful save-recharge reply.
	 */
	private String orderNo;
	private String callBackUrl;
	/**
	 * Replaced by a new signed order on each successful reply before it is handed to payAuth.
	 */
	PayOrder payOrder;
	private View coverView;

	/**
	 * Starts this screen with request code 200 so the caller receives the result set in
	 * onActivityResult; the context must be an Activity, because it is cast to one and a
	 * ClassCastException is thrown otherwise.
	 */
	public static void startFirstRechargeActivity(Context activity, int fromType) {
		 Intent intent = new Intent(activity, FirstRechargeActivity.class);
		 intent.putExtra("fromType", fromType);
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
		// Appends the current user id to the hint-page URL and loads it into the base class web
		// view.
		pbWebView.loadUrl(AppConstants.BANK_RECHARGE_HINT_URL + UserDao.getInstance(context).getUserId());// 提示页
	}

	/**
	 * Built in setData and handed to payAuth together with the signed order.
	 */
	private Handler payHandler;

	@Override
	protected void setData() {
		tv_mid.setText(getString(R.string.recharge_verify_title));
		PriceInputUtils.setPricePoint(rechargeMoneyInput, 6);
		// fromType is passed by value, so the handler keeps whatever value getIntentInfo had
		// stored when setData ran.
		payHandler = PayHandlerUtil.createHandler(context, fromType, true, money);

		// 首次进入时显示银行限额引导遮罩
		if (!SharedPrefUtils.getBoolSharePre(FirstRechargeActivity.this, "FLAG_COVER_MY_YHXE", false)) {
			// The overlay is shown only while the stored flag is false; it targets coverView with
			// offsets of -52dp and -8dp, and the flag is then saved as true so later visits skip
			// it.
			GuideOverlay overlay = new GuideOverlay(FirstRechargeActivity.this);
			GuideOverlay.GuidePage guidePage = new GuideOverlay.GuidePage("点击查看\"银行限额\"", R.drawable.hand_left, new View[]{coverView});
			guidePage.setLocation(-DensityUtils.dip2px(context, 52.0F), -DensityUtils.dip2px(context, 8.0F));
			overlay.addPage(guidePage);
			overlay.show();
			SharedPrefUtils.setMaskBoolSharePre(FirstRechargeActivity.this, "FLAG_COVER_MY_YHXE", true);
		}
	}

	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
		// Falls back to -1 when the launcher passed no fromType.
		fromType = getIntent().getIntExtra("fromType", -1);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		coverView = getViewById(R.id.rl_cover_right_layout);
		iv_right.setVisibility(View.VISIBLE);
		nextStepButton = getViewById(R.id.tv_next_step);
		realNameInput = getViewById(R.id.et_real_name);
		cardIdInput = getViewById(R.id.et_sfzh);
		bankCardInput = getViewById(R.id.et_bank_no);
		rechargeMoneyInput = getViewById(R.id.et_recharge_money);
		TextUtils2.setPricePoint(rechargeMoneyInput);
		iv_right.setVisibility(View.VISIBLE);

		// If the cached recharge auth info has bank_atc_status "0" and use_status "1", the stored
		// name, ID and card are filled in and the three inputs are disabled; the login info and
		// its auth info must be non-null here.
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
			money = rechargeMoneyInput.getText().toString().trim();// 充值金额
			
			// "." and ".0" are turned into "0.00" so they are not treated as empty and go on to
			// the amount checks below.
			if (".".equals(money) || ".0".equals(money)) {
				money = "0.00";
			}
			// Checks run in screen order and stop at the first failure, focusing that field and
			// showing a centered toast.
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
			// Only card numbers of 16 to 19 characters pass; a 15- or 20-character number is
			// rejected.
			if (bankCard.length() <= 15 || bankCard.length() >= 20) {
				bankCardInput.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_bankno_err_hint));
				return;
			}
			if ("".equals(money) || money == null) {
				if ("0".equals(money) || "0.0".equals(money) || "0.00".equals(money)) {
					ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_recharge_money_zero_hint));
				} else {
					ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_recharge_money_hint));
				}
				return;
			}
			// 缓存用户信息
			rechargeInfo = new ReChargeReponseVo();
			// This snapshot is taken before the amount is checked, so it is updated even when a
			// later amount check fails.
			rechargeInfo.setRealName(realName);
			rechargeInfo.setCardId(cardId);
			rechargeInfo.setBankCard(bankCard);
			
			
			// The reformatted amount is written back into the input, with the cursor at its end,
			// before the format check, so the user sees the value that will be sent.
			money = TextUtils2.getPrettyNumber(money);
			rechargeMoneyInput.setText(money);
			rechargeMoneyInput.setSelection(money.length());
			if (!TextUtils2.isMoney(money)) {
				rechargeMoneyInput.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.acc_money_format_erro));
				return;
			}
			// Parsing happens only after isMoney accepts the string; an amount such as 0.5 stops
			// here.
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
		// Base parameters are filled in first, and the user-specific fields are then set on the
		// object returned.
		inputVo = (SaveRechargeInputVo) BaseParameterHelper.baseParameter(context, inputVo);
		inputVo.setUserId(UserDao.getInstance(context).getUserId());// 用户id
		inputVo.setBankCard(bankCard);// 银行卡号
		inputVo.setCardId(cardId);// 证件号
		inputVo.setRealName(realName);// 姓名
		inputVo.setAmount(money);// 充值金额
		inputVo.setSource("2");// 来源
		// 充值验证接口
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.SAVE_RECHARGE_URL, JsonUtils.objectToJson(inputVo),
				requestCallBack, FirstRechargeActivity.this);
	}

	/**
	 * 后台返回的未绑卡用户的充值参数，用于调移动安全支付
	 */
	@Override
	protected void setServerTrueDatas(String result) {
		super.setServerTrueDatas(result);
		// Only resultcode "true" goes on to payment; any other result shows the server's reason.
		SaveRechargeResponseVo responseVo = JsonUtils.jsonToObject(result, SaveRechargeResponseVo.class);
		if (responseVo.getResultcode().equals("true")) {
			
			// These fields must be set before buildPayOrder runs, because it reads them from here.
			orderNo = responseVo.getOrderNo();
			callBackUrl = responseVo.getCallBackUrl();
			
			if (TextUtils.isEmpty(money.toString().trim())) {
				Toast.makeText(FirstRechargeActivity.this, "必须填入银行卡卡号", Toast.LENGTH_LONG).show();
				return;
			}
			payOrder = buildPayOrder();
			// The signed order is serialized and passed to payAuth along with payHandler from
			// setData.
			String strOrder = BaseHelper.toJSONString(payOrder);
			MobileSecurePayer msp = new MobileSecurePayer();
			msp.payAuth(strOrder, payHandler, 1, FirstRechargeActivity.this, false);
		} else {
			ToastUtils.setCustomWhiteToastLongInCenter(FirstRechargeActivity.this, responseVo.getReason());
		}
	}

	// 构建签名后的支付订单
	private PayOrder buildPayOrder() {
		// A single 14-digit local timestamp serves as both the order time and the risk item's
		// register date.
		String dtOrder = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
		PayOrder payOrder = new PayOrder();
		payOrder.setBusi_partner("101001");
		payOrder.setNo_order(orderNo);
		payOrder.setDt_order(dtOrder);
		payOrder.setName_goods(getString(R.string.recharge));
		payOrder.setNotify_url(callBackUrl);
		payOrder.setSign_type("MD5");
		payOrder.setValid_order("10080");
		payOrder.setUser_id(UserDao.getInstance(context).getUserId());
		payOrder.setId_no(rechargeInfo.getCardId());
		payOrder.setAcct_name(rechargeInfo.getRealName());
		payOrder.setMoney_order(money);

		// Risk details are built as a separate object and stored on the order as a JSON string.
		RiskItem riskItem = new RiskItem();
		riskItem.setFrms_ware_category("2009");
		riskItem.setUser_info_mercht_userno(UserDao.getInstance(context).getUserId());
		riskItem.setUser_info_dt_register(dtOrder);
		riskItem.setUser_info_full_name(rechargeInfo.getRealName());
		riskItem.setUser_info_id_no(rechargeInfo.getCardId());
		riskItem.setUser_info_identify_state("0");

		payOrder.setRisk_item(JsonUtils.objectToJsonNoAES(riskItem));
		payOrder.setCard_no(rechargeInfo.getBankCard());
		payOrder.setNo_agree("");
		payOrder.setOid_partner("YOUR_OID_PARTNER");
		// Signing comes last because sortParam reads the order only once every field is set; a
		// field set after this line would be left out of the MD5 signature.
		String params = BaseHelper.sortParam(payOrder);
		payOrder.setSign(Md5Algorithm.getInstance().sign(params, "YOUR_MD5_KEY"));
		return payOrder;
	}

	// 友盟数据统计
	@Override
	protected void onResume() {
		super.onResume();
		// Page start here pairs with page end in onPause, so the analytics page time covers only
		// the time this screen is in front.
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
		// Only resultCode is checked: 602 and 603 go back to the caller unchanged, and any other
		// code closes this screen without setting a result.
		switch (resultCode) {
		case 602:
			setResult(602, new Intent());
			finish();
			break;
		case 603:
			setResult(603, new Intent());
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
		return R.layout.first_recharge_activity;
	}
}
