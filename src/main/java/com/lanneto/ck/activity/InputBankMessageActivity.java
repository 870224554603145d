/*
 * Collects the payer's real name, ID number and bank card number for a car purchase and checks
 * them on the device. It then posts them with the order data to CAR_RECHARGE_URL. If the reply's
 * result code is "true", the returned order number and callback URL go to
 * LianLianPayUtils.isPaySuccess, together with the entered values and a Handler built by
 * PayHandlerUtil.buyCarHandler. The payment outcome comes back through the BoolListener registered
 * in setListener. Launch data arrives as intent extras read in getIntentInfo, and setData relies
 * on those fields. Any result from a child activity finishes this screen, and codes 602 and 603
 * are passed back to the caller.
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
import com.lanneto.ck.helper.ValueListeners;
import com.lanneto.ck.module.bean.BuyCarRechargeInputVo;
import com.lanneto.ck.module.bean.SaveRechargeResponseVo;
import com.lanneto.ck.pay.utils.LianLianPayUtils;
import com.lanneto.ck.pay.utils.PayHandlerUtil;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.XUtilsHelper;
import com.lanneto.ck.view.LimitEditText;
import com.umeng.analytics.MobclickAgent;

/**
 * Description: 填写银行卡信息
 */
public class InputBankMessageActivity extends BaseActivity{
	private int fromType = -1;
	private String payMoney;
	private String orderId;
	/**
	 * These hold the values as they were at the last valid submit. The server reply handler reads
	 * them from here, so editing the fields afterwards does not change what is paid.
	 */
	private String acctName,idNo,cardNo;
	private String callBackUrl,orderNo;
	private Handler handler;
	TextView tvNextStep;
	LimitEditText etRealName;
	EditText etIdCard,etBankNo;
	TextView tvPayMoney;
	private String payType;

	/**
	 * The context is cast to Activity, so it must be one. The screen starts with request code 200,
	 * and the caller gets 602 or 603 back when a child screen returns those codes.
	 */
	public static void startInputBankMessageActivity(Context context,int fromType,String payMoney,String orderId,String payType) {
		Intent intent = new Intent(context, InputBankMessageActivity.class);
		intent.putExtra("fromType", fromType);
		intent.putExtra("payMoney", payMoney);
		intent.putExtra("orderId", orderId);
		intent.putExtra("payType", payType);
		((Activity) context).startActivityForResult(intent, 200);
		((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getContentViewByID() {
		return R.layout.input_bank_message_activity;
	}

	@Override
	protected void setListener() {
		tvNextStep.setOnClickListener(this);
		// Registers the outcome listener with PayHandlerUtil, which the Handler from setData is
		// built from.
		PayHandlerUtil.setOperaBuyCarRechargeListener(operaListener);
	}

	/**
	 * A true outcome opens the order result screen for orderId; a false one shows a "payment
	 * failed" toast.
	 */
	private final ValueListeners.BoolListener operaListener = new ValueListeners.BoolListener() {
		@Override
		public void operaMoney(boolean isSuccess) {
			if (isSuccess) {
				OrderPayResultActivity.startOrderPayResultActivity(context, orderId);
			} else {
				ToastUtils.setCustomToastLongInCenter(context, "支付失败");
			}
		}
	};
	
	@Override
	protected void firstRequestWeb() {

	}

	@Override
	protected void setData() {
		tv_mid.setText("填写银行卡信息");
		tvPayMoney.setText(payMoney);
		// The Handler is kept so that setServerTrueDatas can pass it to the payment call.
		handler = PayHandlerUtil.buyCarHandler(context, fromType, true, payMoney);
	}
	
	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
		// If fromType is absent it defaults to -1. The string extras become null if absent.
		fromType = getIntent().getIntExtra("fromType", -1);
		payMoney = getIntent().getStringExtra("payMoney");
		orderId = getIntent().getStringExtra("orderId");
		payType = getIntent().getStringExtra("payType");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		iv_right.setVisibility(View.VISIBLE);
		tvNextStep = getViewById(R.id.tv_next_step);
		etRealName = getViewById(R.id.et_real_name);
		etIdCard = getViewById(R.id.et_sfzh);
		etBankNo = getViewById(R.id.et_bank_no);
		tvPayMoney = getViewById(R.id.tv_pay_money);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (clickId) {
			case R.id.iv_left:
				back();
				break;
			case R.id.tv_next_step:
				// The network check comes first, so nothing is checked or sent while offline.
				if(!XUtilsHelper.getInstance().isHasNet(context)){//如果没有网络
					ToastUtils.setCustomWhiteToastLongInCenter(context, context.getString(R.string.no_net));
					return;
				}
				acctName = etRealName.getText().toString().trim();
				idNo = etIdCard.getText().toString().trim();
				cardNo = etBankNo.getText().toString().trim();
				// Checks run in a fixed order: name empty, name format, ID empty, ID format, card
				// empty, card length. The first failure focuses that field, shows its hint and
				// returns without sending.
				if("".equals(acctName)){
					etRealName.requestFocus();
					ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_real_name_hint));
					return;
				}
				if(!TextUtils2.isRealName(acctName)){
					etRealName.requestFocus();
					ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_real_name_err_hint));
					return;
				}
				if("".equals(idNo)){
					etIdCard.requestFocus();
					ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_cardid_hint2));
					return;
				}
				if(!TextUtils2.isCardNo(idNo)){
					etIdCard.requestFocus();
					ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_cardid_hint));
					return;
				}
				//银行卡
				if("".equals(cardNo)){
					etBankNo.requestFocus();
					ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_bankno_hint));
					return;
				}
				//银行卡号需为16-19位
				if(cardNo.length()<=15 || cardNo.length()>=20){
					etBankNo.requestFocus();
					ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_bankno_err_hint));
					return;
				}
				
				submitRecharge();
				break;
			case R.id.iv_right:
				skip(AllBankRechargeLimitActivity.class, false);
				break;
			default:
				break;
		}
	}

	private void submitRecharge() {
		BuyCarRechargeInputVo inputVo = new BuyCarRechargeInputVo();
		// baseParameter fills the common request fields and returns the object, which is cast back
		// to its type before the order fields are set.
		BuyCarRechargeInputVo inputVo2 = (BuyCarRechargeInputVo)BaseParameterHelper.baseParameter(context, inputVo);
		inputVo2.setUser_id(UserDao.getInstance(context).getUserId());
		inputVo2.setAmount(payMoney);
		inputVo2.setAcct_name(acctName);
		inputVo2.setCard_no(cardNo);
		inputVo2.setId_no(idNo);
		inputVo2.setOrder_id(orderId);
		// The order type is the payType extra given to the static starter.
		inputVo2.setOrder_type(payType);
		inputVo2.setSource("2");
		// The body is plain JSON built by objectToJsonNoAES, which matches the json2ObjectNoAES
		// parsing of the reply.
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_RECHARGE_URL,
				JsonUtils.objectToJsonNoAES(inputVo2), requestCallBackNoAes, this);
	}
	
	@Override
	protected void setServerTrueDatas(String serverData) {
		super.setServerTrueDatas(serverData);
		SaveRechargeResponseVo savaRechargeVo = JsonUtils.json2ObjectNoAES(serverData, SaveRechargeResponseVo.class);
		// Only the exact string "true" starts payment. Any other result code shows the server's
		// reason as a toast.
		if(savaRechargeVo.getResultcode().equals("true")){
			callBackUrl = savaRechargeVo.getCallBackUrl();
			orderNo = savaRechargeVo.getOrderNo();
			LianLianPayUtils.isPaySuccess(context,orderNo, callBackUrl, idNo, acctName, payMoney, cardNo, handler, this);
		}else{
			ToastUtils.setCustomWhiteToastLongInCenter(this, savaRechargeVo.getReason());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("填写银行卡信息");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("填写银行卡信息");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked. 602 and 603 are sent back with an empty Intent. Any other
		// code, including a cancel, finishes the screen without setting a result.
		switch(resultCode){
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
	
}
