/*
 * Shows the screen for joining a personal vehicle mutual-help plan and paying for it through a
 * password dialog. setData builds the agreement text with a tappable link and calls startLoading;
 * the query's callback then fills in the amount and sets payable and remark. Tapping OK runs
 * checkAndPay, which checks the agreement box, then login, and then either opens a confirmation
 * dialog that leads to PwdPayDialog or toasts remark. The dialog's callbacks call submitPlan or
 * requestSmsCode, and their responses report back into the same payDialog. A successful purchase
 * dismisses the dialog and leaves through back, which also releases the back interception that
 * setListener switched on.
 */
package com.lanneto.ck.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseFragment;
import com.lanneto.ck.callback.BackForwardListener;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.HelpPlanBuyVO;
import com.lanneto.ck.module.bean.HelpPlanQueryInputVo;
import com.lanneto.ck.module.bean.HelpPlanQueryOutVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.PwdPayDialogInfo;
import com.lanneto.ck.module.bean.SmsInputMsgVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.widget.PwdPayDialog;
import com.lanneto.ck.widget.UnderLineURLSpan;

/**
 * 个人车辆失联互助计划页面
 *
 */
public class CarMissPlanFragment extends BaseFragment implements BackForwardListener {
    
	private  TextView protocolView;
	private  TextView titleView;
	private  TextView moneyView;
	private  CheckBox agreementBox;
	/**
	 * Null until the first confirmed payment. submitPlan and requestSmsCode are reached only from
	 * its listener, so their callbacks use it without a null check.
	 */
	private  PwdPayDialog payDialog;
	private  HelpPlanBuyVO planVo;
	//是否能支付
	private  boolean payable;
	//不可支付原因
	private  String remark;
    /**
     * Pay type from the last submitPlan call: "0" for the static password path, "1" for the SMS
     * auto-submit path.
     */
    private String payType;
	/**
	 * Parsed from the queried amount; it is 0 when the server sends none.
	 */
	private double mutualAmount;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// fragmentView is assigned before super.onCreateView, so it is already set when the base
		// class runs.
		fragmentView = inflater.inflate(R.layout.mutual_personal_car_miss_fragment, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return fragmentView;
	}

	@Override
	public void initView(View rootView) {
		protocolView = getViewById(rootView, R.id.tv_read_protocal);
		titleView = getViewById(rootView, R.id.tv_mid);
		moneyView = getViewById(rootView, R.id.tv_submit_money);
		agreementBox=getViewById(rootView, R.id.cb_agreement_status);
	}
	
	/**
	 * The activity is told to intercept back events and pass them to onBackForward, which is
	 * empty; back() switches that interception off again.
	 */
	@Override
	public void setListener(View rootView) {
		getViewById(rootView, R.id.iv_left).setOnClickListener(this);

		//拦截fragmentActivity事件
		if (getActivity() instanceof MainFragmentActivity) {
			((MainFragmentActivity) getActivity()).setBackListener(this);
			((MainFragmentActivity) getActivity()).setInterception(true);
		}
		getViewById(rootView, R.id.tv_ok).setOnClickListener(this);
	}
	
	@Override
	protected void setData(View rootView) {
		// The link opens the agreement URL; characters 6 to 10 are exactly the four characters
		// 相关协议 between the two spaces in the text below.
		UnderLineURLSpan spanLink = new UnderLineURLSpan(getActivity(), context, 1, AppConstants.HELP_PLAN_CAR_AGREEMENT_URL, this);
		SpannableString spannableString = new SpannableString("本人已阅读 相关协议 ,并且接受相关的法律效力.\n申请理赔请致电400-555-0100");
		spannableString.setSpan(spanLink, 6, 10,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocolView.setLinkTextColor(getResources().getColor(R.color.under_line_color));
	    protocolView.setText(spannableString);
	    protocolView.setMovementMethod(LinkMovementMethod.getInstance());
	    titleView.setText("个人机动车失联互助计划");
	    // The amount stays blank and payable stays false until queryCallback answers.
	    startLoading();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Branches on the clickId field after super.onClick(v) has run.
		int id = this.clickId;
		switch (id) {
		case R.id.iv_left:
			back();
			break;
		case R.id.tv_ok:
			checkAndPay();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order. An unchecked agreement stops with a toast, and a logged-out user is
	 * sent to LoginActivity without paying. Only then is payable consulted: if the query failed or
	 * returned a status other than "1", the stored remark is toasted instead, and nothing is shown
	 * when remark is empty.
	 */
	private void  checkAndPay(){
		if(agreementBox.isChecked()){
			if(!UserDao.getInstance(context).isLoginIn()){
				skip(LoginActivity.class,false);
				return;
			}
			if(payable){
				// Amounts below 0.01, negatives included, appear as 0 in the confirmation dialog;
				// for example 0.005 becomes 0, while 12.5 stays 12.5.
				double money = (mutualAmount < 0.01) ? 0 : new Double(mutualAmount).doubleValue();
				DialogUtils.showCZDialg(context,money, new DialogUtils.SuccessListener() {
					@Override
					public void onSuccess() {
							final PwdPayDialogInfo dialogInfo = new PwdPayDialogInfo();
							dialogInfo.orderInfoTitle = "购买保险";
							dialogInfo.type = 0;
							dialogInfo.orderTel = UserDao.getInstance(context).getUserMobile();
							// The order money is the formatted text on screen, not mutualAmount.
							dialogInfo.orderMoney = moneyView.getText().toString();
							payDialog = PwdPayDialog.getInstance(context, dialogInfo);
							payDialog.setPayPWDDialogClickListener(new PwdPayDialog.PayPwdListener() {
								
								@Override
								public void onStaticPayRequest(String resetUrl, String payPassword) {
									// The static password path sends pay type "0"; the SMS
									// auto-submit path below sends "1" with whatever the dialog
									// passes as the password.
									submitPlan(dialogInfo.orderMoney, payPassword, "0");
								}
								
								@Override
								public void onRequestSmsCodes(String smsType) {
									requestSmsCode();
								}
								
								@Override
								public void onDynamicPayRequest(String smsCodes, String orderMoney) {
								}

								@Override
								public void onDynamicAutoSubmit(String smsCodes, String payPassword) {
									submitPlan(dialogInfo.orderMoney, payPassword, "1");
								}
							});
						if (payDialog != null) {
							payDialog.show();
						}
					}
				});
			}else{
				if(remark!=null&&!remark.equals("")){
					ToastUtils.showShortToast(getActivity(), remark);
				}
			}
		}else{
			ToastUtils.showShortToast(context, "请先同意协议");
		}
	}
	/**
	 * 提交计划
	 * @param payMoney
	 * @param payPsd
	 * @param payType
	 */
	private void submitPlan(String payMoney, String payPsd, String payType){
		// Builds a new request on each call. With pay type "0" the password is MD5-hashed before
		// it is sent; otherwise it is sent as given. The amount sent is moneyView's displayed
		// text.
		this.payType  = payType;
		HelpPlanBuyVO planVo = new HelpPlanBuyVO();
		planVo.setUserId(UserDao.getInstance(context).getUserId());
		planVo.setHelpType("pay_car_help");
		planVo.setMutualAmount(moneyView.getText().toString());

		planVo.setPayType(payType);
		planVo.setPayPwd("0".equals(payType)? Md5Utils.md5(payPsd) : payPsd);
		BaseParameterHelper.baseParameter(context, planVo);
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.HELP_PLAN_BUY_URL,
				JsonUtils.objectToJson(planVo), new RequestHelper.ResultCallback() {
					@Override
					public void onSuccess(String jsonResonse, String enString) {
						if (jsonResonse == null)
							return;
						MessageResultVo resultVo = JsonUtils.jsonToObject(
								jsonResonse, MessageResultVo.class);
						if (resultVo == null)
							return;
						if (resultVo.getResultcode() == null)
							return;
						// Success is the exact string "true". Any other result code puts the
						// reason into the dialog, and a null or empty reason leaves the dialog
						// unchanged.
						if (resultVo.getResultcode().equals("true")) {
							 setServerTrueDatas(jsonResonse);
						} else {
							if (resultVo.getReason() == null
									|| resultVo.getReason().equals("")) {
								return;
							}
							payDialog.setPwdStatusInfo(resultVo.getReason());
						}

					}

					@Override
					public void onFailure(Exception ex, String failureMsg, String enString) {
						// A failure always reaches the dialog, with a fixed timeout message when
						// no message is given.
						if (failureMsg != null && !failureMsg.equals("")) {
							payDialog.setPwdStatusInfo(failureMsg);
						} else {
							payDialog.setPwdStatusInfo("网络连接超时，请稍后重试");
						}

					}
				}, context);
	}
	
	
	private  RequestHelper.ResultCallback  queryCallback  = new RequestHelper.ResultCallback() {
		// Holds the most recently parsed query response.
		HelpPlanQueryOutVo outVo;
		@Override
		public void onSuccess(String jsonResonse, String extra) {
			if (jsonResonse == null) return;
			outVo = JsonUtils.jsonToObject(jsonResonse, HelpPlanQueryOutVo.class);
			if (outVo == null) return;
			if (outVo.getResultcode() == null) return;
			if (outVo.getResultcode().equals("true")) {
				String money = outVo.mutualAmount;
				Resources resource = context.getResources();
				// A non-numeric amount string makes the Double constructor throw
				// NumberFormatException.
				mutualAmount = (money== null) ? 0 : new Double(money).doubleValue();
            	String moneyInfo = String.format(resource.getString(R.string.help_plan_money), money);
				moneyView.setText(moneyInfo);
				// payable is only ever set to true here; a status other than "1" stores the remark
				// that checkAndPay will later toast.
				if("1".equals(outVo.status)){
					payable = true;
				}else{
					remark  = outVo.remark ;
				}
			} else {
				if (outVo.getReason() == null|| outVo.getReason().equals("")) {
					return;
				}
				// the pay dialog only exists once the user has started a payment
				if (payDialog != null) {
					payDialog.setPwdStatusInfo(outVo.getReason());
				}
			}

		}
		@Override
		public void onFailure(Exception ex, String failureMsg, String extra) {
			// Stored so that the next OK tap toasts the failure, since payable stays false.
			remark = (failureMsg != null && !failureMsg.equals("")) ? failureMsg : "网络连接超时，请稍后重试";
			
		}
	};

	/**
	 * The query sends only the help type, so it does not depend on the user being logged in.
	 */
	@Override
	public void startLoading() {
		HelpPlanQueryInputVo queryInputVo = new HelpPlanQueryInputVo();
		queryInputVo.setHelpType("pay_car_help");
		RequestHelper.getInstance().startPostRequest(AppConstants.HELP_PLAN_INFO_URL,
				JsonUtils.objectToJson(queryInputVo), queryCallback, context);
		
	}
	@Override
	protected void setServerTrueDatas(String enString) {
		if(payDialog!=null){
			payDialog.dismiss();
		}
		ToastUtils.setCustomBlackToastLongInCenter(getActivity(), "加入成功");
		back();
	}
	
	
	@Override
	public void onBackForward() {}

	/**
	 * 短信验证码请求回调
	 */
	private  final RequestHelper.ResultCallback smsCallback = new RequestHelper.ResultCallback() {

		@Override
		public void onSuccess(String jsonResonse, String enString) {
			// On a "true" result the dialog starts its resend countdown; in both cases the
			// server's reason is shown in the dialog.
			UserLoginResponseVo resultVo = JsonUtils.jsonToObject(jsonResonse, UserLoginResponseVo.class);
			if (resultVo == null || resultVo.getResultcode() == null) return;
			if (resultVo.getResultcode().equals("true")) {
				payDialog.setSmsCountDownRun();
				String mesg = resultVo.getReason();
				payDialog.setPwdStatusInfo(mesg);
			} else {
				String mesg = resultVo.getReason();
				payDialog.setPwdStatusInfo(mesg);
			}
		}

		@Override
		public void onFailure(Exception ex, String failureMsg, String enString) {
			if (failureMsg != null && !failureMsg.equals("")) {
				payDialog.setPwdStatusInfo(failureMsg);
			} else {
				payDialog.setPwdStatusInfo(getString(R.string.net_time_out));
			}

		}
	};
    
    /**
     * 请求验证码
     */
    private  void requestSmsCode(){
		// Called only from the pay dialog's listener, so payDialog exists by the time smsCallback
		// reports.
		SmsInputMsgVo vo = new SmsInputMsgVo();
		vo.setUserId(UserDao.getInstance(context).getUserId());
		UserDao.getInstance(context).getUserId();
		UserDao.getInstance(context).getUserMobile();
		vo.setMobilePhone(UserDao.getInstance(context).getUserMobile());
		vo.setSmsType("15");
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.SEND_SMS_CODE_URL, JsonUtils.objectToJson(vo), smsCallback, context);
	}
    
    @Override
    public  void  back(){
    	// Pops this fragment and turns off the back interception enabled in setListener, so the
    	// activity handles back presses itself again.
    	context.getSupportFragmentManager().popBackStack();
		if (getActivity() instanceof MainFragmentActivity) {
			((MainFragmentActivity) getActivity()).setInterception(false);
		}
    }
}
