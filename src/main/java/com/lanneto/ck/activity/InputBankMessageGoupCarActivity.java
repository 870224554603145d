/*
 * Collects the payer's real name, ID number and bank card number for a group-buy car order and
 * checks them on the device. It then posts them with the order id to CAR_GROUPON_RECHARGE_URL. If
 * the reply's result code is "true", the returned order number and callback URL go to
 * LianLianPayUtils.isPaySuccess, together with a Handler from PayHandlerUtil.carGroupHandler. The
 * payment outcome comes back as an int through the IntListener registered in setListener. The
 * screen reuses the bank input layout of the car-purchase flow. Unlike that flow, it sends no
 * order type. Results from child activities finish this screen, and codes 602 and 603 are passed
 * back to the caller.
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

import com.lanneto.ck.AppApplication;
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
public class InputBankMessageGoupCarActivity extends BaseActivity{
	private int fromType = -1;
	private String payMoney;
	private String orderId;
	/**
	 * These hold the values from the last valid submit, and setServerTrueDatas reads them when the
	 * reply arrives.
	 */
	private String acctName,idNo,cardNo;
	private String callBackUrl,orderNo;
	private Handler handler;
	TextView tvNextStep;
	LimitEditText etRealName;
	EditText etIdCard,etBankNo;
	TextView tvPayMoney;

	/**
	 * The context is cast to Activity, so it must be one. The screen starts with request code 200,
	 * and no payType extra is sent.
	 */
	public static void startInputBankMessageActivity(Context context,int fromType,String payMoney,String orderId) {
		Intent intent = new Intent(context, InputBankMessageGoupCarActivity.class);
		intent.putExtra("fromType", fromType);
		intent.putExtra("payMoney", payMoney);
		intent.putExtra("orderId", orderId);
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
		// Registers the int-based outcome listener with PayHandlerUtil for the group-buy flow.
		PayHandlerUtil.setOperaBuyGroupCarRechargeListener(operaListener);
	}

	/**
	 * Outcome 1 opens the group-buy result screen for orderId. Outcome 2 closes every activity
	 * except the main one, switches it to the account tab and tells the user to check the order
	 * later. Any other value does nothing.
	 */
	private final ValueListeners.IntListener operaListener = new ValueListeners.IntListener() {
		@Override
		public void operaMoney(int isSuccess) {
			if (isSuccess == 1) {
				GrouponPayResultActivity.startTuangouPayResultActivity(context, orderId);
			} else if (isSuccess == 2) {
				// finishAllActivityButMain returns the remaining main activity, whose mainFragment
				// is then moved to the account tab.
				AppApplication.getInstance().finishAllActivityButMain().mainFragment.startTabAccount(true);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				ToastUtils.setCustomToastLongInCenter(context, "请稍后查看订单");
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
		handler = PayHandlerUtil.carGroupHandler(context, fromType, true, payMoney);
	}
	
	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
		// If fromType is absent it defaults to -1. The string extras become null if absent.
		fromType = getIntent().getIntExtra("fromType", -1);
		payMoney = getIntent().getStringExtra("payMoney");
		orderId = getIntent().getStringExtra("orderId");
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
		if (clickId == R.id.iv_left) {
			back();
		} else if (clickId == R.id.tv_next_step) {
			// The network check comes first, so nothing is checked or sent while offline.
			if (!XUtilsHelper.getInstance().isHasNet(context)) {//如果没有网络
				ToastUtils.setCustomWhiteToastLongInCenter(context, context.getString(R.string.no_net));
				return;
			}
			acctName = etRealName.getText().toString().trim();
			idNo = etIdCard.getText().toString().trim();
			cardNo = etBankNo.getText().toString().trim();
			// Checks run in a fixed order: name empty, name format, ID empty, ID format, card
			// empty, card length. The first failure focuses that field, shows its hint and returns
			// without sending.
			if ("".equals(acctName)) {
				etRealName.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_real_name_hint));
				return;
			}
			if (!TextUtils2.isRealName(acctName)) {
				etRealName.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_real_name_err_hint));
				return;
			}
			if ("".equals(idNo)) {
				etIdCard.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_cardid_hint2));
				return;
			}
			if (!TextUtils2.isCardNo(idNo)) {
				etIdCard.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_cardid_hint));
				return;
			}
			//银行卡
			if ("".equals(cardNo)) {
				etBankNo.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_bankno_hint));
				return;
			}
			//银行卡号需为16-19位
			if (cardNo.length() <= 15 || cardNo.length() >= 20) {
				etBankNo.requestFocus();
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_bankno_err_hint));
				return;
			}

			submitRecharge();
		} else if (clickId == R.id.iv_right) {

			skip(AllBankRechargeLimitActivity.class, false);
		}
	}

	private void submitRecharge() {
		BuyCarRechargeInputVo inputVo = new BuyCarRechargeInputVo();
		// baseParameter fills the common request fields and returns the object, which is cast back
		// before the order fields are set. No order type is set in this flow.
		BuyCarRechargeInputVo inputVo2 = (BuyCarRechargeInputVo)BaseParameterHelper.baseParameter(context, inputVo);
		inputVo2.setUser_id(UserDao.getInstance(context).getUserId());
		inputVo2.setAmount(payMoney);
		inputVo2.setAcct_name(acctName);
		inputVo2.setCard_no(cardNo);
		inputVo2.setId_no(idNo);
		inputVo2.setOrder_id(orderId);
		inputVo2.setSource("2");
		// The request goes to the group-buy endpoint as plain JSON, matching the json2ObjectNoAES
		// parsing of the reply.
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_GROUPON_RECHARGE_URL,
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
			LianLianPayUtils.isPaySuccess(context, orderNo, callBackUrl, idNo, acctName, payMoney, cardNo, handler, this);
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
		// code finishes the screen without setting a result.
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
