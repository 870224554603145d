/*
 * Takes a recharge amount for the user's bound bank card and posts it to the custody recharge
 * endpoint. The reply is handed to BankDepositLogic.toWxWeb with the recharge title. getIntentInfo
 * fills card, name, ID and user id, preferring the account-center extra over the login extra.
 * setData masks the card number and registers with RxBus, and onDestroy unregisters. Results from
 * a started screen are passed back to the caller as 602 or 603, and any other result just
 * finishes; an RxBus success event also closes the screen.
 */
package com.lanneto.ck.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.helper.FundsHelper;
import com.lanneto.ck.module.bean.AccountCenterResponseVo;
import com.lanneto.ck.module.bean.RiskItem;
import com.lanneto.ck.module.bean.SaveRechargeInputVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.custody_xw.BankDepositLogic;
import com.lanneto.ck.pay.utils.BaseHelper;
import com.lanneto.ck.pay.utils.Md5Algorithm;
import com.lanneto.ck.pay.utils.PayHandlerUtil;
import com.lanneto.ck.pay.utils.PayOrder;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.PriceInputUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.ProgressWebView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RechargeActivity extends BaseActivity {
    TextView bankNoView;
    TextView okButton;
    EditText moneyEditText;
    PayOrder payOrder;
	protected ProgressWebView webView;
    private String bankCardNo;
    private String rechargeMoney;
    private String bankImgUrl;
    /**
     * Defaults to -1 when the intent has no "fromType" extra. It is passed to
     * PayHandlerUtil.createHandler.
     */
    private Integer fromType = -1;
    private String userId;
    private String orderNo;
    private String realName;
    private String cardId;
    private String notifyUrl;
    private Handler payHandler;
    /**
     * loadStart calls Success directly, so the page counts as having data as soon as loading
     * begins. Only Error switches to the retry view.
     */
    private final ProgressWebView.DisplayCompleteListener webViewListener = new ProgressWebView.DisplayCompleteListener(){

        @Override
        public void Error(int errorCode, String errorMessage, String detail) {
            setDataTryView();
        }

        @Override
        public void Success(String contentHtml) {
            setHasDataView(true);
        }

        @Override
        public void HtmlContent(String contentHtml) {
        }

        @Override
        public void loadStart() {
            Success("");
        }
    };
    
    /**
     * 进入充值界面
     * @param loginVo 用户的资料
     * @param accountCenterResponseVo 用户的资料，可以为空
     */
    public static void startRechargeActivity(Context context,int fromType,
    		UserLoginResponseVo loginVo,AccountCenterResponseVo accountCenterResponseVo){
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("userLoginResponseVo", loginVo);
        intent.putExtra("accountCenterResponseVo", accountCenterResponseVo);
        intent.putExtra("fromType", fromType);
        ((Activity)context).startActivityForResult(intent,200);
        ((Activity)context).overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }
    @Override
    protected int getContentViewByID() {
        return R.layout.recharge_activity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setListener() {
        getViewById(R.id.tv_ok).setOnClickListener(this);
    }
    
    @Override
    protected void firstRequestWeb() {
        // The hint page URL is the base address with the current user id appended.
        webView.loadUrl(AppConstants.BANK_RECHARGE_HINT_URL+
                UserDao.getInstance(context).getUserId());
    }

    @Override
    protected void setData() {
        RxBus.get().register(this);
        tv_mid.setText(getString(R.string.recharge));
        String bankCard = "";
        // Masks all but the last four digits in groups of four. For example, a 16-digit number
        // loops i from 0 to 11 and adds spaces before i = 4 and 8. That gives "**** **** ****",
        // and then a space and the last four digits are appended.
        for (int i = 0; i < bankCardNo.length()-4; i++) {
            if(i > 3 && i % 4 == 0){
                bankCard += " ";
            }
            bankCard += "*";
        }
        bankCard += " "+bankCardNo.substring(bankCardNo.length()-4,
                bankCardNo.length());
        bankNoView.setText(bankCard);
        FundsHelper.addEditTextChangeListener(moneyEditText,12);
        // Receives rechargeMoney as it is now. It is only assigned in onClick, so at this point it
        // holds no user input yet.
        payHandler = PayHandlerUtil.createHandler(context, fromType, false, rechargeMoney);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Shows the right icon, which opens AllBankRechargeLimitActivity in onClick.
        iv_right.setVisibility(View.VISIBLE);
        webView = (ProgressWebView) findViewById(R.id.pb_web_view2);
        // The web view is looked up directly and may be absent from the layout, hence the null
        // check before configuring it.
        if(webView != null){
            webView.setBackgroundColor(getResources().getColor(R.color.transparent));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setDisplayCompleteListener(webViewListener);
        }
        bankNoView = getViewById(R.id.tv_my_bank_no);
        moneyEditText = getViewById(R.id.et_recharge_money);
        okButton = getViewById(R.id.tv_ok);
        PriceInputUtils.setPricePoint(moneyEditText, 6);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
        case R.id.iv_left:
            back();
            break;
        case R.id.tv_ok:
        	// The validation steps run in order and each one returns or stops on failure. A lone
        	// "." or ".0" becomes "0.00" so it is not treated as empty. Empty input shows a toast.
        	// The text is then normalized by getPrettyNumber and written back with the cursor at
        	// the end, and must pass isMoney2.
        	rechargeMoney=moneyEditText.getText().toString().trim();
			// 兼容提交“.”
			if(".".equals(rechargeMoney)||".0".equals(rechargeMoney)){
				rechargeMoney = "0.00";
			}
			if ("".equals(rechargeMoney) || rechargeMoney == null) {
				if ("0".equals(rechargeMoney) || "0.0".equals(rechargeMoney)
						|| "0.00".equals(rechargeMoney))
					ToastUtils.setCustomWhiteToastLongInCenter(context,
							getString(R.string.input_recharge_money_zero_hint));
				else
					ToastUtils.setCustomWhiteToastLongInCenter(context,
							getString(R.string.acc_recharge_total_toast));
				return;
			}
			rechargeMoney = TextUtils2.getPrettyNumber(rechargeMoney);
			moneyEditText.setText(rechargeMoney);
			moneyEditText.setSelection(rechargeMoney.length());
			// 判断金额是否正确
			if (!TextUtils2.isMoney2(rechargeMoney)) {
				moneyEditText.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context,
						getString(R.string.acc_money_format_erro));
				return;
			}
			// Parsed only after isMoney2 has accepted the format. Amounts below 1 are rejected
			// here, before the zero check below.
			if (Float.parseFloat(rechargeMoney) < 1) {
				moneyEditText.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context,
						getString(R.string.acc_money_big_1));
				return;
			}
			// 提交金额不能为0
			if ("0".equals(rechargeMoney) || "0.0".equals(rechargeMoney)
					|| "0.00".equals(rechargeMoney)) {
				ToastUtils.setCustomWhiteToastLongInCenter(context,
						getString(R.string.input_recharge_money_zero_hint));
			} else {
				requestRecharge();
			}
        	break;
        case R.id.iv_right:
            skip(AllBankRechargeLimitActivity.class, false);
            break;
        }
    }

    @Override
    protected void getIntentInfo() {
        this.fromType = getIntent().getIntExtra("fromType", -1);
        AccountCenterResponseVo accountVo = (AccountCenterResponseVo) getIntent().
                getSerializableExtra("accountCenterResponseVo");
        // The account-center extra wins when present. Otherwise card data comes from the login
        // extra's getRechargeAtcInfo. When neither exists, only super.getIntentInfo runs and the
        // card fields stay null.
        if(accountVo != null){
            bankCardNo = accountVo.getBankCard();
            bankImgUrl = accountVo.getBankImgUrl();
            userId = accountVo.getUserId();
            realName = accountVo.getRealName();
            cardId = accountVo.getCardId();
        }else{
            UserLoginResponseVo loginResponseVo = (UserLoginResponseVo) getIntent().
                    getSerializableExtra("userLoginResponseVo");
            if(loginResponseVo != null){
                bankCardNo = loginResponseVo.getRechargeAtcInfo().getBankCard();
                bankImgUrl = loginResponseVo.getRechargeAtcInfo().getBankImgUrl();
                userId = loginResponseVo.getUserId();
                realName = loginResponseVo.getRechargeAtcInfo().getRealname();
                cardId = loginResponseVo.getRechargeAtcInfo().getCardId();
            }else{
                super.getIntentInfo();
                return;
            }
        }
    }
    private void requestRecharge(){
        SaveRechargeInputVo inputVo = new SaveRechargeInputVo();
        // baseParameter fills the common request fields, and its result is cast back to
        // SaveRechargeInputVo. The body uses the regular objectToJson serializer with
        // requestCallBack, unlike the NoAES pair used elsewhere.
        SaveRechargeInputVo baseInput = (SaveRechargeInputVo) BaseParameterHelper.baseParameter(context, inputVo);
        baseInput.setUserId(userId);
        baseInput.setAmount(rechargeMoney);
        baseInput.setMobile_phone_type(AppConstants.PLATFORM_ANDROID);
        baseInput.setSource("2");
        RequestHelper.getInstance().startPostRequestWithDialog(
                AppConstants.CUNGUAN_SAVE_RECHARGE_URL,
                JsonUtils.objectToJson(baseInput), requestCallBack, this);
    }
    @Override
    protected void setServerTrueDatas(String sResponse) {
    	super.setServerTrueDatas(sResponse);
    	// The raw reply string goes to toWxWeb unparsed, with the recharge title.
    	BankDepositLogic.toWxWeb(this,getString(R.string.recharge), sResponse);
	}
    
    /**
     * Builds a PayOrder from the screen's card, holder, ID and amount fields plus a 14-digit
     * yyyyMMddHHmmss local timestamp. The timestamp is also used as the risk item's register time.
     */
    private PayOrder buildPayOrder(){
        PayOrder payOrder = new PayOrder();
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
        String date =   s.format(new Date());
        payOrder.setBusi_partner("101001");
        payOrder.setNo_order(orderNo);
        payOrder.setDt_order(date);
        payOrder.setName_goods(getString(R.string.recharge));
        payOrder.setNotify_url(notifyUrl);
        payOrder.setSign_type("MD5");
        payOrder.setValid_order("10080");
        payOrder.setUser_id(UserDao.getInstance(context).getUserId());
        payOrder.setId_no(cardId);
        payOrder.setAcct_name(realName);
        payOrder.setMoney_order(rechargeMoney);
        RiskItem riskItem = new RiskItem();
        riskItem.setFrms_ware_category("2009");
        riskItem.setUser_info_mercht_userno(UserDao.getInstance(context).getUserId());
        riskItem.setUser_info_dt_register(date);
        riskItem.setUser_info_full_name(realName);
        riskItem.setUser_info_id_no(cardId);
        riskItem.setUser_info_identify_state("0");
        payOrder.setRisk_item(JsonUtils.objectToJsonNoAES(riskItem));
        payOrder.setCard_no(bankCardNo);
        payOrder.setNo_agree("");
        payOrder.setOid_partner("YOUR_OID_PARTNER");
        // sortParam runs before setSign, so the MD5 signature covers every field set above.
        String sign_before = BaseHelper.sortParam(payOrder);
        payOrder.setSign(Md5Algorithm.getInstance().sign(sign_before,
                "YOUR_MD5_SIGN_KEY"));
        return payOrder;
    }
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("非第一次充值");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("非第一次充值");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded by resultCode only, whatever the request code. 602 and 603 are
		// passed back to the caller with an empty intent, and any other code simply finishes.
		switch (resultCode) {
		case 602:
			Intent intent = new Intent();
			setResult(602,intent);
			finish();
			break;
		case 603:
			Intent cancedInttent = new Intent();
			setResult(603,cancedInttent);
			finish();
			break;
		default:
			finish();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		RxBus.get().unregister(this);
		super.onDestroy();
	}

	/**
	 * RxBus calls this for events tagged "Finish_From_Recharge_Success". Only a true payload
	 * closes the screen.
	 */
	@Subscribe(tags={@Tag("Finish_From_Recharge_Success")})
	public void rechargeSuccess(Boolean moment){
		if(moment){
			finish();
		}
	}
}
