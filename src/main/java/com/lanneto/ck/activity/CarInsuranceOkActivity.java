/*
 * Shows a placed car insurance order and lets the user go on to payment. The order arrives through
 * the intent from startActivity; if there is none, it is requested with the session id and filled
 * in when the response is parsed. The pay button either posts at once with an empty check code or,
 * when the order needs identity verification, first opens an SMS code dialog. The SMS dialog, the
 * countdownTask runnable and handler share the smsCodeButton field to run a per-second countdown
 * on the code button. A successful payment response closes the dialog and opens the returned
 * payment URL in HtmlInsurancePayActivity.
 */
package com.lanneto.ck.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.InsuranceSubmitter;
import com.lanneto.ck.module.bean.CarInsuranceOrderInputVo;
import com.lanneto.ck.module.bean.InsuranceOrderDetailVo;
import com.lanneto.ck.module.bean.InsurancePayOutpuyVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.OrderDetailOutputVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class CarInsuranceOkActivity extends BaseActivity{
	/**
	 * Parsed order; must be non-null before fillOrderDetail, onClick or submitCheckCode run, since
	 * each reads it without a check.
	 */
	OrderDetailOutputVo orderDetailOutput;
	TextView orderNoView;
	TextView totalPremiumView;
	TextView organizationNameView;
	TextView plateNumberView;
	TextView forceBeginDateView;
	TextView bizBeginDateView;
	TextView mobileView;
	TextView nameView;
	TextView addressView;
	TextView sendDateView;
	TextView recognizeeAddressView;
	TextView payButton;
	LinearLayout servicePhoneLayout;
	LinearLayout nextLayout; 
	
	/**
	 * Display mode passed by the caller; "3" switches the screen to a read-only detail view.
	 */
	String skipFlag ;
	private TextView smsCodeButton;
	/**
	 * Kept so the payment response can dismiss the dialog if it is still showing.
	 */
	private Dialog smsDialog;
	String userMobile;

	/**
	 * Puts the order under "iniData" and the flag under "skipFlag", the keys getIntentInfo reads
	 * back.
	 */
	public static void startActivity(BaseActivity activity,OrderDetailOutputVo orderDetailOutput,String skipFlag){
		activity.skip("iniData", orderDetailOutput, "skipFlag", skipFlag,
				CarInsuranceOkActivity.class,false);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	@Override
	protected int getContentViewByID() {
		return R.layout.car_insurance_ok_activity;
	}

	@Override
	protected void getIntentInfo() {
		orderDetailOutput = (OrderDetailOutputVo) getIntent().getSerializableExtra("iniData");
		skipFlag = getIntent().getStringExtra("skipFlag");
	}

	@Override
	protected void setListener() {
		getViewById(R.id.tv_ok).setOnClickListener(this);
	}

	@Override
	protected void setData() {
		userMobile = UserDao.getInstance(context).getUserMobile();
		// The default title is set first so the skipFlag "3" branch below can overwrite it.
		tv_mid.setText(getString(R.string.car_insurance_order_ok_title));
		if(skipFlag.equals("3")){
			servicePhoneLayout.setVisibility(View.VISIBLE);
			nextLayout.setVisibility(View.GONE);
			tv_mid.setText("订单详情");
		}
		// With no order in the intent, the order is requested using the "sessionId" extra, and the
		// parsed response is then filled in by setServerTrueDatas2.
		if(orderDetailOutput == null){
			String sessionId = getIntent().getStringExtra("sessionId");
			InsuranceSubmitter.insuranceBuChongSubmit(context, skipFlag, sessionId, null, requestCallBackNoAes2);
		}else{
			fillOrderDetail();
		}
	}
	
	private void fillOrderDetail() {
		InsuranceOrderDetailVo orderDetail2 = orderDetailOutput.getOrderDetail();
		orderNoView.setText(orderDetail2.getOrder_no());
		totalPremiumView.setText(getString(R.string.renminbi)+orderDetail2.getTotal_premium().trim());
		organizationNameView.setText(orderDetail2.getOrganization_name());
		plateNumberView.setText(orderDetail2.getPlate_number());
		forceBeginDateView.setText(orderDetail2.getForce_begin_date());
		bizBeginDateView.setText(orderDetail2.getBiz_begin_date());
		mobileView.setText(orderDetail2.getMobile());
		nameView.setText(orderDetail2.getName());
		addressView.setText(orderDetail2.getAddress());
		sendDateView.setText(orderDetail2.getSend_date());
		recognizeeAddressView.setText(orderDetail2.getRecognizee_address());
		// The button label copies the premium view's text, so it already carries the currency
		// prefix added two lines above.
		payButton.setText("去支付"+totalPremiumView.getText().toString().trim());
	}
	
	@Override
	protected void setServerTrueDatas2(String result) {
		super.setServerTrueDatas2(result);
		// Replaces the order field so later clicks and payment requests use the fetched order.
		orderDetailOutput = JsonUtils.json2ObjectNoAES(result, OrderDetailOutputVo.class);
		fillOrderDetail();
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		orderNoView = getViewById(R.id.tv_order_no);
		servicePhoneLayout = getViewById(R.id.ll_service_phone);
		nextLayout = getViewById(R.id.ll_next);
		
		totalPremiumView = getViewById(R.id.tv_total_premium);
		organizationNameView = getViewById(R.id.tv_organization_name);
		plateNumberView = getViewById(R.id.tv_plate_number);
		forceBeginDateView = getViewById(R.id.tv_force_begin_date);
		bizBeginDateView = getViewById(R.id.tv_biz_begin_date);
		nameView = getViewById(R.id.tv_name);
		mobileView = getViewById(R.id.tv_mobile);
		addressView = getViewById(R.id.tv_address);
		sendDateView = getViewById(R.id.tv_send_date);
		recognizeeAddressView = getViewById(R.id.tv_recognizee_address);
		payButton = getViewById(R.id.tv_ok);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (clickId) {
		case R.id.tv_ok://去支付
			// An is_id_verifi value of "1" requires an SMS code before payment; otherwise payment
			// is posted with an empty code.
			if(orderDetailOutput.getOrderDetail().getIs_id_verifi().equals("1")){
				showSmsDialog();
			}else{
				submitCheckCode("");
			}
			break;
		case R.id.iv_left:
			back();
			break;
		default:
			break;
		}
	}
	
	
	
	private void showSmsDialog(){
		// Builds HTML text with the owner's mobile number wrapped in a font tag coloured from
		// R.color.main_orange.
		Spanned mobile = Html.fromHtml("我们已向您<font color="+getResources().getColor(R.color.main_orange)+">"+orderDetailOutput.getOrderDetail().getOwner_mobile()+"</font>手机上发送一条验证码，请输入收到的验证码");
		smsDialog = DialogUtils.showSmsDialog(context, mobile,new DialogUtils.SmsDialogListener<String, TextView>() {

			@Override
			public void getSmsCode(String param, final TextView getSmsCodeButton) {
				CarInsuranceOrderInputVo vo = new CarInsuranceOrderInputVo();
				vo.setUserId(UserDao.getInstance(context).getUserId());
				vo.setStrSessionId(orderDetailOutput.getStrSessionId());
				// Asks the server to send a code for this order's session; the countdown starts
				// only when the reply's resultcode is "true".
				RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.PAYMENT_CHECK_CODE_URL, JsonUtils.objectToJsonNoAES(vo), 
						new RequestHelper.ResultCallback() {
							@Override
							public void onSuccess(String result, String resultGson) {
								if (result == null) {
									return;
								}
								MessageResultVo messageResultVo = JsonUtils.json2ObjectNoAES(result, MessageResultVo.class);
								if(messageResultVo == null){
									return;
								}
								if(messageResultVo.getResultcode() == null){
									return;
								}
								if(messageResultVo.getResultcode().equals("true")){
									getIniCode(getSmsCodeButton);
								}else{
									// A failed reply with an empty or null reason is dropped
									// silently; otherwise the reason goes to the shared failure
									// handler.
									if(messageResultVo.getReason() == null || messageResultVo.getReason().equals("")){
										return;
									}else{
										setServerFalseDatas(messageResultVo);
									}
								}
							}

							@Override
							public void onFailure(Exception e, String error, String resultGson) {
								if(error != null && !error.equals("")){
									ToastUtils.setCustomToastLongInCenter(context, error);
								}else{
									ToastUtils.setCustomToastLongInCenter(context, getBaseContext().getString(R.string.net_time_out));
								}
							}
						}, context);
			}

			@Override
			public void vdrifiSms(String smsCode) {
				submitCheckCode(smsCode);
			}

			@Override
			public void getIniCode(TextView smsTextView) {
				// Stores the button so countdownTask can update it on each tick.
				smsCodeButton = smsTextView;
				smsCodeButton.setBackgroundResource(R.color.progress_gray);
				smsCodeButton.setClickable(false);
				// The text must be a number followed by one character, because countdownTask
				// parses it back.
				smsCodeButton.setText("60秒");
				handler.postDelayed(countdownTask, 1000);
			}

			@Override
			public void dialogDismiss(String message) {
				// Stops the pending tick so the countdown does not keep running after the dialog
				// closes.
				handler.removeCallbacks(countdownTask);
			}
		});
		if (smsDialog != null) {
			smsDialog.show();
		}
	}
	
	/**
	 * 提交验证码
	 */
	private void submitCheckCode(String checkCode){
		
		CarInsuranceOrderInputVo vo = new CarInsuranceOrderInputVo();
		vo.setUserId(UserDao.getInstance(context).getUserId());
		vo.setStrSessionId(orderDetailOutput.getStrSessionId());
		vo.setStrCheckCode(checkCode);
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.PAYMENT_URL, JsonUtils.objectToJsonNoAES(vo), 
				requestCallBackNoAes,context);
			
	}
	
	/**
	 * 去支付
	 */
	@Override
	protected void setServerTrueDatas(String result) {
		super.setServerTrueDatas(result);
		// Closing the dialog here also covers the case where payment was posted from the SMS
		// dialog.
		if(smsDialog != null && smsDialog.isShowing()){
			smsDialog.dismiss();
		}
		InsurancePayOutpuyVo insuranceOutpuyVo = JsonUtils.json2ObjectNoAES(result, InsurancePayOutpuyVo.class);
		if(insuranceOutpuyVo == null){
			return;
		}
		// Only a non-empty payment URL opens the payment page; an empty one leaves the user on
		// this screen.
		if(!insuranceOutpuyVo.getPaymentURL().equals("") ){
			context.skip("url", insuranceOutpuyVo.getPaymentURL(), "title", "支付", "isParam", "isParam",
					HtmlInsurancePayActivity.class,false);
			context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	/**
	 * 开启定时任务
	 */
	Handler handler = new Handler();
	/**
	 * Each run drops the last character of the button text and subtracts one, e.g. "60秒" gives 60
	 * - 1 = 59 and shows "59秒"; at 0 the button is re-enabled with its original label and no
	 * further tick is posted.
	 */
	private Runnable countdownTask = new Runnable() {
		
		@Override
		public void run() {
			String getButtonAuthCode = smsCodeButton.getText().toString().trim();
			int sencondTime = Integer.parseInt(getButtonAuthCode.substring(0,getButtonAuthCode.length()-1))-1;
			if(sencondTime <= 0){
				smsCodeButton.setBackgroundResource(R.drawable.rectangle_selector_orange);
				smsCodeButton.setClickable(true);
				smsCodeButton.setText("获取验证码");
			}else{
				smsCodeButton.setBackgroundResource(R.color.progress_gray);
				smsCodeButton.setClickable(false);
				smsCodeButton.setText((sencondTime) + "秒");
				handler.postDelayed(countdownTask, 1000);
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onPageStart(getString(R.string.car_insurance_order_ok_title));
        MobclickAgent.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.car_insurance_order_ok_title));
        MobclickAgent.onPause(this);
	}
}
