/*
 * Runs the purchase screen for one fixed-term product that arrives as a serialized intent extra.
 * bindProduct copies the product into fields and requests its detail, which refreshes
 * surplusMoney, the payment-type text and the button state. Each edit of the amount posts
 * MSG_UPDATE_MONEY to the handler, which recomputes the expected income and orderMoney and drops a
 * coupon whose threshold the amount no longer meets. The OK button runs login,
 * custody-authentication, questionnaire and amount checks before submitBuy posts to
 * BUY_PRODUCT_URL. Coupon picks come back through onActivityResult into hongbaoResult, and an
 * RxBus "Finish_BuyBond_Success" event closes the screen.
 */
package com.lanneto.ck.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.BuyInputVo;
import com.lanneto.ck.module.bean.MessageResultHtmlVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.ProductDetailInputMsgVo;
import com.lanneto.ck.module.bean.ProductDetailResponseVo;
import com.lanneto.ck.module.bean.ProductEntryResponseVo;
import com.lanneto.ck.module.bean.PwdPayDialogInfo;
import com.lanneto.ck.module.bean.SmsInputMsgVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.custody_xw.BankDepositLogic;
import com.lanneto.ck.pay.utils.PayHandlerUtil;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DensityUtils;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.GuideOverlay;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.SharedPrefUtils;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.widget.PwdPayDialog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 购买界面
 */
public class FinanceBuyActivity extends BaseActivity {

	public static final int REQUEST_CODE_BUY = 101;
	public static final int REQUEST_CODE_PACKAGE = 102;
	/**
	 * Only message code the handler acts on; hongbaoResult and the text watcher both send it to
	 * recompute income.
	 */
	private static final int MSG_UPDATE_MONEY = 1000;

	private String dpId;
	private String productRevenue;
	private Integer productTerm;
	private String productName;
	/**
	 * Coupon threshold from the coupon picker; the handler drops the coupon when the typed amount
	 * is below it.
	 */
	private String apUsingMoney = "0";

	/**
	 * Amount shared by onClick, submitBuy and the pay dialog callbacks; onClick trims it and
	 * reformats it before submitBuy reads it.
	 */
	String buyMoney;

	private TextView okButton;
	/**
	 * Empty means no coupon chosen; sent as ap_id with every purchase request.
	 */
	private String apId = "";
	private LinearLayout protocolLayout;
	private TextView moneyRiskTipView;
	private TextView investProtocolView;

	private final String defaultApType = "0";
	private LinearLayout hongbaoLayout;
	private ImageView hongbaoLineView;
	private TextView hongbaoText;
	private String apName;
	/**
	 * "0" means no coupon; the handler skips the threshold logic and hongbaoResult does not set it
	 * back by itself.
	 */
	private String apMoney = "0";
	private String apLastDate = "";
	private EditText moneyInput;
	/**
	 * Captured in beforeTextChanged and read later by the handler. resetInput in initView fires
	 * the watcher, so it is assigned before any MSG_UPDATE_MONEY is handled.
	 */
	private CharSequence inputSequence;
	/**
	 * Always the typed amount formatted to two decimals, for example "1000" becomes "1000.00"; it
	 * is shown as the order amount in the password dialog.
	 */
	private String orderMoney;
	private TextView expectedIncomeView;
	/**
	 * Starts from the intent product and is replaced by the detail response; null skips the
	 * surplus check in onClick.
	 */
	private String surplusMoney;
	private TextView bottomTipView;
	private TextView paymentTypeView;
	private ProductEntryResponseVo productVo;
	private View coverXgxyView;
	private View coverYjsyView;

	/**
	 * Opens the screen for a result with request code 200 and a right-to-left slide; the product
	 * must be Serializable to travel as the "productVo" extra.
	 */
	public static void startFinaceBuyActivity(Activity context, ProductEntryResponseVo productVo){
		Intent intent = new Intent(context, FinanceBuyActivity.class);
		intent.putExtra("productVo", productVo);
		context.startActivityForResult(intent,200);
		context.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
	}

	@Override
	protected void setListener() {
		okButton.setOnClickListener(this);
		hongbaoLayout.setOnClickListener(this);
		hongbaoText.setOnClickListener(this);
		protocolLayout.setOnClickListener(this);
		investProtocolView.setOnClickListener(this);
		moneyRiskTipView.setOnClickListener(this);
	}

	@Override
	protected void setData() {
		// Registration is paired with the unregister in onDestroy; without it buySuccess would
		// never receive the finish event.
		RxBus.get().register(this);
		TextView textView = getViewById(R.id.tv_protocol);
		textView.setText(Html.fromHtml("<u>"+getString(R.string.buy_protocol)+"</u>"));
		textView.setOnClickListener(this);

		// 1月期产品隐藏优惠券选择
		if(productVo != null && "1".equals(productVo.getProduct_term_name())){
			// A term name of "1" hides both coupon views, which also changes which first-run
			// guides are shown below.
			hongbaoLayout.setVisibility(View.GONE);
			hongbaoLineView.setVisibility(View.GONE);
			getViewById(R.id.ll_package_tips).setVisibility(View.VISIBLE);
		}else{
			hongbaoLayout.setVisibility(View.VISIBLE);
			hongbaoLineView.setVisibility(View.VISIBLE);
			getViewById(R.id.ll_package_tips).setVisibility(View.GONE);
		}
		//引导
		GuideOverlay guideOverlay = new GuideOverlay(this);
		// The guide flags live in shared preferences and are set to true once handled, so each
		// guide page is added at most once per install.
		if (!SharedPrefUtils.getMaskBoolSharePre(this, "FLAG_COVER_JR_YQSYJE", false)) {
			GuideOverlay.GuidePage page2 = new GuideOverlay.GuidePage("当输入购买金额时可显示预期收益金额", com.lanneto.ck.R.drawable.hand_left,
					new View[]{coverYjsyView});
			page2.setLocation(-DensityUtils.dip2px(context, 52), -DensityUtils.dip2px(context, 8));
			page2.setViewBg(context.getResources().getDrawable(com.lanneto.ck.R.drawable.guide_cover_rectangle_bg));
			guideOverlay.addPage(page2);
			// With the coupon row hidden this is the only page, so it is shown at once; otherwise
			// it waits and shows together with the coupon page below.
			if(hongbaoLayout.getVisibility() == View.GONE){
				guideOverlay.show();
			}
			SharedPrefUtils.setMaskBoolSharePre(this, "FLAG_COVER_JR_YQSYJE", true);
		}
		if(hongbaoLayout.getVisibility() == View.VISIBLE){
			if (!SharedPrefUtils.getMaskBoolSharePre(this, "FLAG_COVER_JR_XZYHJ", false)) {
				GuideOverlay.GuidePage page2 = new GuideOverlay.GuidePage("点击可选择使用优惠券", com.lanneto.ck.R.drawable.hand_left,
						new View[]{hongbaoLayout});
				page2.setLocation(-DensityUtils.dip2px(context, 52), -DensityUtils.dip2px(context, 8));
				page2.setViewBg(context.getResources().getDrawable(com.lanneto.ck.R.drawable.guide_cover_rectangle_bg));
				guideOverlay.addPage(page2);
				// Shows every page added so far, so the income page from above appears in the same
				// overlay when both flags were unset.
				guideOverlay.show();
				SharedPrefUtils.setMaskBoolSharePre(this, "FLAG_COVER_JR_XZYHJ", true);
			}
		}
	}

	@Override
	protected void firstRequestWeb() {
		//绑定产品
		bindProduct(productVo);
	}

	/**
	 * Views are looked up here before setListener and setData use them; a missing id leaves a null
	 * that the later listener calls would hit.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		hongbaoLineView = getViewById(com.lanneto.ck.R.id.iv_my_hongbao_line);
		protocolLayout = getViewById(com.lanneto.ck.R.id.ll_protocol);
		bottomTipView = getViewById(com.lanneto.ck.R.id.tv_bottom_tip);
		investProtocolView = getViewById(com.lanneto.ck.R.id.tv_invest_protocol);
		moneyRiskTipView = getViewById(com.lanneto.ck.R.id.tv_money_risk_tip);
		expectedIncomeView = getViewById(com.lanneto.ck.R.id.tv_money);
		hongbaoText = getViewById(com.lanneto.ck.R.id.tv_my_hongbao);
		moneyInput = getViewById(com.lanneto.ck.R.id.et_pay_money);
		okButton = getViewById(com.lanneto.ck.R.id.btn_ok);
		hongbaoLayout = getViewById(com.lanneto.ck.R.id.ll_select_my_hongbao);
		coverYjsyView = getViewById(com.lanneto.ck.R.id.ll_cover_yjsy);
		coverXgxyView = getViewById(com.lanneto.ck.R.id.ll_cover_xgxy);
		paymentTypeView = getViewById(com.lanneto.ck.R.id.tv_payment_type);
		// Attached before resetInput so that clearing the field runs the watcher and seeds
		// inputSequence.
		moneyInput.addTextChangedListener(moneyTextWatcher);
		// 重置输入框
		resetInput();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// clickId is set by super.onClick from the clicked view.
		switch (clickId) {
		case com.lanneto.ck.R.id.tv_protocol:
			protocolLayout.setVisibility(View.VISIBLE);
			break;
		case com.lanneto.ck.R.id.ll_protocol:
			protocolLayout.setVisibility(View.GONE);
			break;
		case com.lanneto.ck.R.id.tv_invest_protocol:
			protocolLayout.setVisibility(View.GONE);
			// Needs productVo, which bindProduct keeps only when the intent carried a product.
			skip("isParam", "false", "url", productVo.getInvestment_url(), "title", "投资服务协议", HtmlNewActivity.class, false);
			break;
		case com.lanneto.ck.R.id.tv_money_risk_tip:
			protocolLayout.setVisibility(View.GONE);
			skip("isParam", "false", "url", AppConstants.RISK_WARNING_URL,
					"title", "出借资金风险提示书", HtmlNewActivity.class, false);
			break;
		case com.lanneto.ck.R.id.btn_ok:

			// Re-read on every tap so a login that happened after the screen opened is picked up.
			userId = UserDao.getInstance(context).getUserId();
			userMobile = UserDao.getInstance(context).getUserMobile();
			if (!UserDao.getInstance(context).isLoginIn()) {
				ToastUtils
						.setCustomToastLongInCenter(context,
								getString(R.string.no_login));
				return;
			}
			// Checks run in a fixed order: login, custody authentication, questionnaire, non-zero
			// amount, minimum, remaining quota, balance. The first failure shows its message and
			// returns without buying.
			buyMoney = moneyInput.getText().toString().trim();
			//check存管鉴权状态
			final UserLoginResponseVo vo = AppApplication.getInstance().getLoginInfo();
			final String bankAtcStatus = vo.getRechargeAtcInfo().getBank_atc_status();
			// An unauthenticated or pending status opens the authentication dialog instead of
			// buying; its positive button starts authentication with that same status.
			if(bankAtcStatus.equals(BankDepositLogic.AUTH_UN) || BankDepositLogic.AUTH_PR.equals(bankAtcStatus)){
				BankDepositLogic.showAuthenticationDialog(FinanceBuyActivity.this, new DialogUtils.ConfirmClickListener() {
					@Override
					public void doPositiveClick(Object obj) {
						BankDepositLogic.startAuthenticationUser(FinanceBuyActivity.this, bankAtcStatus);
					}

					@Override
					public void doNegativeClick(Object obj) {

					}
				});
				return;
			}
			String custody_score = vo.getScore();
			// A score of "0" sends the user to the questionnaire page instead of buying.
			if(!TextUtils.isEmpty(custody_score) && custody_score.equals("0")){//问卷调查
				BankDepositLogic.showQuestionSurveyDialog(FinanceBuyActivity.this, new DialogUtils.ConfirmClickListener() {
					@Override
					public void doPositiveClick(Object obj) {
						Intent intent = new Intent(FinanceBuyActivity.this, HtmlSocreActivity.class);
						intent.putExtra("url", AppConstants.RECHARGE_INQUISITION_URL);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_right_in,
								R.anim.slide_left_out);
					}

					@Override
					public void doNegativeClick(Object obj) {

					}
				});
				return;
			}
			// Only the literal texts "", "0", "0.0" and "0.00" are caught here; "0.000" passes,
			// parses to 0 and is then rejected by the 99 minimum below.
			if("".equals(buyMoney) || "0".equals(buyMoney) || "0.0".equals(buyMoney) || "0.00".equals(buyMoney) || null == buyMoney){
				moneyInput.requestFocus();
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.input_buymoney_tip));
				return;
			}
			moneyInput.requestFocus();
			buyMoney = TextUtils2.getPrettyNumber(buyMoney);
			// After getPrettyNumber the text must parse as a number. Writing it back into the input
			// re-triggers the income update.
			double parseInt = Double.parseDouble(buyMoney);
			// setSelection after setText keeps the cursor at the end of the rewritten amount.
			moneyInput.setText(buyMoney);
			moneyInput.setSelection(buyMoney.length());
			// minBuyMoney is "99", so 98.5 is rejected and 99 passes.
			if (parseInt < Integer.parseInt(minBuyMoney)) {
				moneyInput.requestFocus();
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.input_buymoney_big99_tip,minBuyMoney));
				return;
			}
			// Compared as floats: with surplusMoney "5000", an amount of 5000.01 is refused and
			// 5000 is accepted.
			if(null != surplusMoney && Float.parseFloat(buyMoney) > Float.parseFloat(surplusMoney)){
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.check_buy_money));
				return;
			}
			// An amount above the logged-in user's available balance opens the
			// DialogUtils.showCZDialg dialog with that amount and stops; nothing is submitted.
			if(Float.parseFloat(buyMoney) >  Float.parseFloat(AppApplication.getInstance().getLoginInfo().getAvaliableAmount())){
				moneyInput.requestFocus();
				DialogUtils.showCZDialg(context, Double.parseDouble(buyMoney), new DialogUtils.SuccessListener() {

					@Override
					public void onSuccess() {

					}
				});
				return;
			}
			submitBuy();
			break;
		// Both the coupon row and its label open the coupon picker, after the same empty and
		// minimum checks as buying.
		case com.lanneto.ck.R.id.ll_select_my_hongbao:
		case com.lanneto.ck.R.id.tv_my_hongbao:

			buyMoney = moneyInput.getText().toString().trim();
			if("".equals(buyMoney) || "0".equals(buyMoney) || "0.0".equals(buyMoney) || "0.00".equals(buyMoney) || null == buyMoney){
				moneyInput.requestFocus();
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.input_buymoney_tip));
				return;
			}
			moneyInput.requestFocus();
			moneyInput.setSelection(moneyInput.length());
			buyMoney = TextUtils2.getPrettyNumber(buyMoney);
			moneyInput.setText(buyMoney);
			moneyInput.setSelection(buyMoney.length());
			if(Double.parseDouble(buyMoney) < Integer.parseInt(minBuyMoney)){
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.input_buymoney_big99_tip,minBuyMoney));
				return;
			}
			Intent intent = new Intent();
			intent.setClass(context, UsingPackageActivity.class);// 跳转界面选择加息劵
			intent.putExtra("AP_ID",apId);
			intent.putExtra("AP_TYPE", defaultApType);
			intent.putExtra("oper_money", buyMoney);
			// productTerm comes from bindProduct; the picker gets the term, the amount and the
			// current coupon id.
			intent.putExtra("role", productTerm.toString());
			// The picker's answer is read in onActivityResult.
			startActivityForResult(intent, REQUEST_CODE_PACKAGE);
			break;
			default:
				break;
		}
	}

	/**
	 * Holds the last pay type from submitPayment; still null on the direct submitBuy path.
	 */
	String payType;
	String userMobile;
	/**
	 * Created in showPayPwdDialog; submitPayment and smsCallback write status text into it, so it
	 * must exist before they run.
	 */
	PwdPayDialog payPwdDialog;

	/**
	 * With payType null the ternary takes the else branch, so pay_pwd is sent as the current
	 * payPwd, "" until submitPayment sets it.
	 */
	private void submitBuy() {
		// 直接提交购买请求
		BuyInputVo msg = new BuyInputVo();
		msg.setAmount(buyMoney);
		msg.setDp_id(dpId);
		msg.setPay_type(payType);
		msg.setPay_pwd("0".equals(payType) ? Md5Utils
				.md5(payPwd) : payPwd);
		msg.setUserId(userId);
		msg.setAp_id(apId);
		msg.setSource("1");
		// BaseParameterHelper adds the shared request fields to msg before it is serialized to
		// JSON.
		BaseParameterHelper.baseParameter(context, msg);
		RequestHelper.getInstance().startPostRequestWithDialog(
				AppConstants.BUY_PRODUCT_URL, JsonUtils.objectToJson(msg),
				buyCallback, context);
	}

	/**
	 * Static-password payment sends type "0" and SMS-code payment sends type "1"; the
	 * dynamic-password callback does nothing.
	 */
	private void showPayPwdDialog() {
		PwdPayDialogInfo pwdPayDialogInfo = new PwdPayDialogInfo();
		pwdPayDialogInfo.orderInfoTitle = "购买定期理财";
		pwdPayDialogInfo.orderMoney = orderMoney;
		pwdPayDialogInfo.orderTel = UserDao.getInstance(context)
				.getUserMobile();
		pwdPayDialogInfo.type = 0;
		// The dialog shows the orderMoney computed by the handler, the user's mobile number and a
		// fixed title.
		payPwdDialog = PwdPayDialog.getInstance(context, pwdPayDialogInfo);
		payPwdDialog.show();
		payPwdDialog.setPayPWDDialogClickListener(new PwdPayDialog.PayPwdListener() {

			@Override
			public void onStaticPayRequest(String safeType, String pwd) {
				submitPayment(buyMoney, pwd,
						"0");
			}

			@Override
			public void onRequestSmsCodes(String safeType) {
				//发送短信验证码
				requestSmsCode();
			}

			@Override
			public void onDynamicPayRequest(String pwd, String safeType) {

			}

			// Fires with the SMS code once entered; the code is sent unhashed because the type is
			// "1".
			@Override
			public void onDynamicAutoSubmit(String safeType, String smsCode) {
				//提交验证码支付接口
				submitPayment(buyMoney, smsCode,
						"1");
			}

		});
	}


	Map<String, String> params;
	/**
	 * Minimum purchase, parsed with Integer.parseInt wherever it is compared, so it must stay a
	 * whole number.
	 */
	private final String minBuyMoney = "99";//起投金额
	private String payPwd = "";


	/**
	 * Stores type and password in fields so a later submitBuy sends the same pay data.
	 */
	private void submitPayment(String amount,String payPwd1, String type) {
		payType = type;
		payPwd = payPwd1;
		// An empty password is reported inside the dialog and nothing is sent.
		if("".equals(payPwd)){
			payPwdDialog.setPwdStatusInfo("*"+getString(R.string.acc_withdraw_pay_pwd_toast));
			return;
		}
		BuyInputVo msg = new BuyInputVo();
		msg.setAmount(amount);
		msg.setDp_id(dpId);
		msg.setPay_type(payType);
		// Type "0" sends the MD5 of the password; type "1" sends the SMS code as typed.
		msg.setPay_pwd("0".equals(payType) ? Md5Utils
				.md5(payPwd) : payPwd);
		msg.setUserId(userId);
		msg.setAp_id(apId);
		msg.setSource("1");
		BaseParameterHelper.baseParameter(context, msg);
		RequestHelper.getInstance().startPostRequestWithDialog(
				AppConstants.BUY_PRODUCT_URL, JsonUtils.objectToJson(msg),
				buyCallback, context);
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.finance_pro_buy_activity;
	}

	/**
	 * Reads the coupon chosen in the picker into the ap* fields, then recomputes income and
	 * orderMoney.
	 */
	public void hongbaoResult(Intent data) {

		apId = data.getStringExtra("AP_ID");
		apName = data.getStringExtra("AP_Name");
		apMoney = data.getStringExtra("AP_Money");
		apUsingMoney = data.getStringExtra("AP_usingMoney");
		apLastDate = data.getStringExtra("AP_lastDate");
		// A null, empty or "0" id clears the label; otherwise it reads money, the yuan unit, name,
		// expiry date and the "到期" suffix.
		if (apId == null || "".equals(apId) || "0".equals(apId)) {
			hongbaoText.setText("");
		} else {

			hongbaoText.setText( apMoney +getString(R.string.yuan)+ apName + " " + apLastDate + "到期");
		}
		// Routed through the handler so the coupon threshold check runs against the current
		// amount.
		handler.sendEmptyMessage(MSG_UPDATE_MONEY);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("购买页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("购买页面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Matches on resultCode, not requestCode: the coupon picker must finish with result code
		// 102 for its choice to be applied.
		super.onActivityResult(requestCode, resultCode, data);
		// 使用优惠券
		if (resultCode == REQUEST_CODE_PACKAGE) {
			hongbaoResult(data);
		}
	}

	@Override
	protected void onDestroy() {
		RxBus.get().unregister(this);
		super.onDestroy();
	}

	/**
	 * Does nothing for a null product. Term name must be numeric for Integer.valueOf, and
	 * getScurtyMode must be non-null for the equals check.
	 */
	private void bindProduct(ProductEntryResponseVo product){
		if(product != null){
			productVo = product;
			dpId = productVo.getDp_id();
			productRevenue = productVo.getProduct_revenue();
			productName = "买入-"+productVo.getProduct_term_name()+"月期"+productVo.getProduct_alias_term();
			// A term name of "3" gives productTerm 3, which the income formula multiplies by.
			productTerm = Integer.valueOf(productVo.getProduct_term_name());
			surplusMoney = productVo.getSurplus_money();
			tv_mid.setText(productName);
			// An empty mode hides the bottom tip; any other text is shown as is.
			if(!productVo.getScurtyMode().equals("")){
				bottomTipView.setVisibility(View.VISIBLE);
				bottomTipView.setText(productVo.getScurtyMode());
			}else{
				bottomTipView.setVisibility(View.GONE);
			}
			//设置输入框金额提示
			moneyInput.setHint(getString(R.string.input_buymoney_hint_tip,surplusMoney));
			// Sets the button from the intent's status now; the detail callback sets it again from
			// fresher data.
			updateButtonState(productVo.getDp_status());

			//获取产品详情
			if(!"".equals(dpId) && null != dpId){
				// The detail request is sent only with a non-empty dp id; its answer goes to
				// productDetailCallback.
				ProductDetailInputMsgVo msg = new ProductDetailInputMsgVo();
				msg.setDp_id(dpId);
				RequestHelper.getInstance().startPostRequest(AppConstants.FIND_PRODUCT_DETAIL_URL,
						JsonUtils.objectToJson(msg), productDetailCallback, context);
			}
		}
	}

	/**
	 * Any component posting true on this tag closes the screen; false is ignored.
	 */
	@Subscribe(tags = { @Tag("Finish_BuyBond_Success") })
	public void buySuccess(Boolean isSuccess) {
		if (isSuccess) {
			finish();
		}
	}

	@Override
	protected void getIntentInfo() {
		// Read before the base class step runs, so later setup sees the product.
		productVo = (ProductEntryResponseVo) getIntent().getSerializableExtra("productVo");
		super.getIntentInfo();
	}

	private String unusedText2;
	private String unusedText;


	private void requestSmsCode() {
		SmsInputMsgVo msg = new SmsInputMsgVo();
		msg.setUserId(userId);
		msg.setMobilePhone(userMobile);
		// The SMS type code is fixed for this purchase flow; the result goes to smsCallback.
		msg.setSmsType("7");
		RequestHelper.getInstance().startPostRequestWithDialog(
				AppConstants.SEND_SMS_CODE_URL, JsonUtils.objectToJson(msg), smsCallback,
				context);
	}

	/**
	 * setText("") also fires the watcher, which posts an update that takes the empty-input branch.
	 */
	private void resetInput() {
		moneyInput.setText("");
		expectedIncomeView.setText("0.00");
		hongbaoText.setText("");
	}

	private void updateButtonState(String dpStatus) {
		// Only statuses "1" and "2" make the button orange and clickable; every other value greys
		// it out.
		if (dpStatus.equals("1") || dpStatus.equals("2")) {
			okButton.setBackgroundResource(com.lanneto.ck.R.color.main_orange);
			okButton.setClickable(true);
		} else {
			okButton.setClickable(false);
			okButton.setBackgroundResource(com.lanneto.ck.R.color.gray);
		}
	}

	//------------------callback------------------
	/** 获取产品详细信息 */
	private final RequestHelper.ResultCallback productDetailCallback = new RequestHelper.ResultCallback() {
		// Runs only when the request itself succeeds; a "true" result code then refreshes quota,
		// payment type, hint and button from the detail.
		@Override
		public void onSuccess(String successResponse, String url) {
			ProductDetailResponseVo productDetail = JsonUtils.jsonToObject(successResponse,ProductDetailResponseVo.class);
			if ("true".equals(productDetail.getResultcode())) {
				surplusMoney = productDetail.getProductEntryResponseVo().getSurplus_money();
				String paymentTypeTemplate = getString(R.string.tab_money_content_bottom9);
				paymentTypeView.setText(String.format(paymentTypeTemplate, productDetail.getProductEntryResponseVo().getPayment_type()));
				//设置输入框金额提示
				moneyInput.setHint(getString(R.string.input_buymoney_hint_tip,surplusMoney));
				updateButtonState(productDetail.getProductEntryResponseVo().getDp_status());
			} else {
				ToastUtils.setCustomBlackToastLongInCenter(context, productDetail.getReason());
			}
		}

		@Override
		public void onFailure(Exception e, String error_code, String error_msg) {
			// A non-empty error_code is shown as the toast text; otherwise the network time-out
			// string is shown. The other two callbacks use the same rule.
			if (error_code != null && !error_code.equals("")) {
				ToastUtils.setCustomToastLongInCenter(context, error_code);
			} else {
				ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
			}
		}
	};

	private String userId;
	/** 发送短信验证码获取结果 */
	private final RequestHelper.ResultCallback smsCallback = new RequestHelper.ResultCallback() {
		@Override
		public void onSuccess(String successResponse, String url) {
			MessageResultVo msgResult = JsonUtils.jsonToObject(
					successResponse, MessageResultVo.class);
			// A reply that parses to null is ignored with no message.
			if (msgResult != null) {
				String msg = msgResult.getReason();
				String resultcode = msgResult.getResultcode();
				// On success the dialog starts its resend countdown and the server's reason is
				// toasted; on failure the reason appears in the dialog with a leading "*".
				if (resultcode.equals("true")) {
					payPwdDialog.setSmsCountDownRun();
					ToastUtils.setCustomToastLongInCenter(context, msg);
				}else{
					payPwdDialog.setPwdStatusInfo("*"+msg);
				}
			}
		}

		@Override
		public void onFailure(Exception e, String error_code,
								String error_msg) {
			if (error_code != null && !error_code.equals("")) {
				ToastUtils.setCustomToastLongInCenter(context, error_code);
			} else {
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.net_time_out));
			}
		}
	};

	/** 购买结果 */
	private final RequestHelper.ResultCallback buyCallback = new RequestHelper.ResultCallback() {
		@Override
		public void onSuccess(String successResponse, String url) {
			// The raw response goes to BankDepositLogic.toWxWeb before parsing, whatever the
			// result code.
			BankDepositLogic.toWxWeb(context,productName,successResponse);
			MessageResultHtmlVo msgResult = JsonUtils.jsonToObject(successResponse,
					MessageResultHtmlVo.class);
			// Only a "true" result refreshes the login info and logs the analytics "buy" event.
			if ("true".equals(msgResult.getResultcode())) {
				// 购买成功更新登录信息
				PayHandlerUtil.updateLoginInfo(context);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userId", userId);
				map.put("productName", productName);
				// The logged amount is read from the input at reply time, not from buyMoney.
				map.put("money", moneyInput.getText().toString().trim());
				MobclickAgent.onEvent(context, "buy", map);
			}
		}

		@Override
		public void onFailure(Exception e, String error_code,
								String error_msg) {
			if (error_code != null && !error_code.equals("")) {
				ToastUtils.setCustomToastLongInCenter(context, error_code);
			} else {
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.net_time_out));
			}
		}
	};

	/** 监听输入金额 */
	TextWatcher moneyTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
								  int arg3) {
			// Does not compute here; the handler does the work when the main looper delivers the
			// message.
			handler.sendEmptyMessage(MSG_UPDATE_MONEY);
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
			// Keeps the watched text for the handler to parse.
			inputSequence = arg0;
		}

		@Override
		public void afterTextChanged(Editable arg0) {

		}
	};

	/**
	 * Runs on the main thread and is the only place that writes expectedIncomeView and orderMoney
	 * after setup.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == MSG_UPDATE_MONEY){
				// Empty input shows and stores "0.00" without touching productRevenue, which can
				// still be unset at that point.
				if (inputSequence.toString() == null || "".equals(inputSequence.toString())) {
					expectedIncomeView.setText("0.00");
					orderMoney = "0.00";
				} else {
					// 更新预期收益
					double money;
					// Text that is not a number, such as a lone ".", falls back to "0.00" and
					// returns early.
					try {
						money = Double.parseDouble(inputSequence.toString());
					} catch (NumberFormatException e) {
						expectedIncomeView.setText("0.00");
						orderMoney = "0.00";
						return;
					}
					// Income is annual rate percent times amount over 12 months times term. Rate
					// 6, amount 1000, term 3 gives 6*1000/100/12*3 = 15.0.
					double income = Double.parseDouble(productRevenue
							.toString())
							* money / 100 / 12 * productTerm;
					// apMoney must be an integer string here or parseInt throws; the parsed value
					// is not used further.
					int hongbaoMoney = Integer.parseInt(apMoney.toString());

					// ROUND_DOWN truncates: rate 7, amount 1000, term 1 gives 5.8333, shown as
					// 5.83.
					BigDecimal bg = new BigDecimal(String.valueOf(income)).setScale(2, BigDecimal.ROUND_DOWN);

					expectedIncomeView.setText(bg.toString());
					// 判断是否使用优惠券
					if (!"0".equals(apMoney)) {
						// Every branch sets orderMoney to the typed amount; the coupon does not
						// change it in this handler.
						if (apUsingMoney == null || "".equals(apUsingMoney)) {
							orderMoney = String.format("%.2f", (Double.parseDouble(inputSequence.toString())));
						} else {
							// Below the threshold the coupon is dropped: threshold "500" and
							// amount 300 clear apId, the label and apMoney, leaving orderMoney
							// "300.00".
							if (money < Integer.parseInt(apUsingMoney)) {
								// 购买金额=输入金额
								orderMoney = String.format("%.2f", (Double.parseDouble(inputSequence.toString())));
								// 购买金额低于优惠券使用金额时，去掉优惠券信息
								if(Double.parseDouble(inputSequence.toString()) < Double.parseDouble(apUsingMoney)){
									// Clearing apId means the next purchase request is sent
									// without the coupon.
									apId = "";
									hongbaoText.setText("");
									apMoney = "0";
								}
							} else {
								// 购买金额=输入金额
								orderMoney = String.format("%.2f", (Double.parseDouble(inputSequence.toString())));

							}
						}
					} else {//没有选择优惠券
						// Without a coupon the order amount is just the typed amount to two
						// decimals.
						orderMoney = String.format("%.2f", (Double.parseDouble(inputSequence.toString())));
					}
				}
			}

			// Passes every message on to the base Handler after MSG_UPDATE_MONEY is processed.
			super.handleMessage(msg);
		}
	};
}
