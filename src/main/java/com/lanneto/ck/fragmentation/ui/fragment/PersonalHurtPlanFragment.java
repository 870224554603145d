/*
 * Shows the signup screen for a personal traffic-accident mutual-aid plan. When the view first
 * lazily initialises, it builds a clickable agreement line, sets the title, and queries the server
 * for the plan's amount and availability. That query fills moneyView, mutualAmount, planEnabled
 * and planRemark, which onPayClick later reads to decide whether to open the recharge dialog and
 * then the password pay dialog. The pay dialog's callbacks go to submitPay, which sends a hashed
 * password as payway "0" or an SMS code as "1", and to requestSmsCode; their responses write
 * status text into the shared payDialog. A successful purchase dismisses the dialog, shows a toast
 * and pops the back stack, and back() also calls setInterception(false) on the host.
 */
package com.lanneto.ck.fragmentation.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.callback.BackForwardListener;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.fragmentation.base.BaseActivity;
import com.lanneto.ck.fragmentation.base.BaseFragment;
import com.lanneto.ck.fragmentation.ui.view.UnderLineURLSpan;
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
import com.lanneto.ck.utils.RequestHelper.ResultCallback;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.widget.PwdPayDialog;
import com.lanneto.ck.widget.PwdPayDialog.PayPwdListener;

/**
 * 个人交通意外伤害互助
 */
public class PersonalHurtPlanFragment extends BaseFragment implements BackForwardListener{
	public final String tag = "PersonalHurtPlanFragment";
	/**
	 * Bundle key under which newInstance stores the number argument.
	 */
	private static final String argNumber = "arg_number";
	private CheckBox agreementCheckBox;
	private TextView protocolView, titleView, moneyView;

	/**
	 * Stays null until the recharge dialog reports success in onPayClick; the purchase and SMS
	 * callbacks write their status text into it.
	 */
	private PwdPayDialog payDialog;

	/**
	 * 计划是否可用，默认为：不可用。当从服务器中查询“计划可用”时，设置为true。
	 */
	private boolean planEnabled;
	/**
	 * 计划不可用时，说明为什么不可用的文字。
	 */
	private String planRemark;
	private HelpPlanBuyVO planBuyVo;
	/**
	 * Parsed from the query response, or 0 when the server sends no amount; onPayClick passes it
	 * to the recharge dialog.
	 */
	private double mutualAmount;
	/**
	 * Pay way of the most recent submitPay call: "0" for a static password, "1" for an SMS code.
	 */
	private String payType;

	public static PersonalHurtPlanFragment newInstance(int number) {
		PersonalHurtPlanFragment fragment = new PersonalHurtPlanFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(argNumber, number);
		fragment.setArguments(bundle);
		return fragment;
	}

	public PersonalHurtPlanFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.mutual_person_hurt_plan_fragment, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return fragmentView;
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		// setData starts the plan query, so until that reply arrives planEnabled stays false and a
		// tap on OK can only show planRemark.
		setData(fragmentView);
		setListener(fragmentView);
	}

	@Override
	public void initView(View fragmentView) {
		protocolView = getViewById(fragmentView, R.id.tv_read_protocal);
		titleView = getViewById(fragmentView, R.id.tv_mid);
		moneyView = getViewById(fragmentView, R.id.tv_submit_money);
		agreementCheckBox = getViewById(fragmentView, R.id.cb_agreement_status);
	}

	@Override
	protected void onEnterAnimationEnd(Bundle savedInstanceState) {
		super.onEnterAnimationEnd(savedInstanceState);
	}

	@Override
	public void setListener(View fragmentView) {
		getViewById(fragmentView, R.id.iv_left).setOnClickListener(this);
		// The host's back key is routed to this fragment only when the host is
		// MainFragmentActivity; back() resets the interception flag later.
		if(getActivity() instanceof MainFragmentActivity){
			((MainFragmentActivity) getActivity()).setBackListener(this);
			((MainFragmentActivity) getActivity()).setInterception(true);
		}
		getViewById(fragmentView, R.id.tv_ok).setOnClickListener(this);
	}

	@Override
	protected void setData(View fragmentView) {
		UnderLineURLSpan _123456789URLSpan = new UnderLineURLSpan(getActivity(), _mActivity, 0, AppConstants.HELP_PLAN_PERSON_AGREEMENT_URL, PersonalHurtPlanFragment.this);
        SpannableString msp = new SpannableString("本人已阅读 相关协议 ,并且接受相关的法律效力.\n申请理赔请致电400-000-0000\"");
        // Characters 6 to 9 of the text are "相关协议", so only those four characters act as the link;
        // changing the sentence means these offsets must change with it.
        msp.setSpan(_123456789URLSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolView.setLinkTextColor(getResources().getColor(R.color.under_line_color));
        protocolView.setText(msp);
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
        titleView.setText("个人交通意外伤害互助计划");
        // Runs asynchronously, and queryCallback handles the result.
        startLoading();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Dispatches on the base class's clickId field, not on v.
		switch (clickId) {
		case R.id.tv_ok:
			onPayClick();
			break;
		case R.id.iv_left:
			back();
			break;
		default:
			break;
		}
	}

	/**
	 * 点击确定按钮：校验协议与登录状态后弹出支付对话框。
	 */
	private void onPayClick() {
		// The checks run in order: the agreement checkbox first, then login, which opens
		// LoginActivity and stops, then plan availability.
		if (agreementCheckBox.isChecked()) {
			UserDao userDao = UserDao.getInstance(_mActivity);
			if (!userDao.isLoginIn()) {
				((BaseActivity) _mActivity).skip(LoginActivity.class, false);
				return;
			}
			// If the plan is unavailable and there is no remark, for example while the query is
			// still pending, the tap does nothing.
			if (!planEnabled) {
				if (planRemark != null && !planRemark.equals("")) {
					ToastUtils.showShortToast(getActivity(), planRemark);
				}
			} else {
				// Amounts below 0.01 are passed as 0. For example, 0.005 becomes 0 and 12.5 stays
				// 12.5.
				double mutual = mutualAmount < 0.01 ? 0 : new Double(mutualAmount);
				DialogUtils.showCZDialg(_mActivity, mutual, new DialogUtils.SuccessListener() {

					@Override
					public void onSuccess() {
						final PwdPayDialogInfo dialogInfo = new PwdPayDialogInfo();
						dialogInfo.orderInfoTitle = "购买保险";
						dialogInfo.type = 0;
						dialogInfo.orderTel = UserDao.getInstance(_mActivity).getUserMobile();
						// The order money is moneyView's displayed text, which is the formatted
						// help_plan_money string, not the numeric mutualAmount.
						dialogInfo.orderMoney = moneyView.getText().toString();
						payDialog = PwdPayDialog.getInstance(_mActivity, dialogInfo);
						payDialog.setPayPWDDialogClickListener(new PayPwdListener() {

							@Override
							public void onDynamicPayRequest(String payType, String payPwd) {

							}

							@Override
							public void onStaticPayRequest(String payType, String payPwd) {
								// Static-password path: payway "0", so submitPay MD5-hashes the
								// password before sending it.
								submitPay(dialogInfo.orderMoney, payPwd, "0");
							}

							@Override
							public void onRequestSmsCodes(String orderMoney) {
								requestSmsCode();
							}

							@Override
							public void onDynamicAutoSubmit(String dynamicId, String smsCode) {
								// SMS path: payway "1", so submitPay sends the code unchanged.
								submitPay(dialogInfo.orderMoney, smsCode, "1");
							}

						});
						if (payDialog != null)
							payDialog.show();
					}

				});
			}
		} else {
			ToastUtils.showShortToast(_mActivity, "请先同意协议");
		}
	}

	private void submitPay(String amount, String pwdOrSms, String payway) {
		payType = payway;
		HelpPlanBuyVO buyGoods = new HelpPlanBuyVO();
		buyGoods.setUserId(UserDao.getInstance(_mActivity).getUserId());
		buyGoods.setHelpType("pay_person_help");
		// The amount sent is moneyView's formatted text, the same string that is shown to the
		// user.
		buyGoods.setMutualAmount(moneyView.getText().toString());
		buyGoods.setPayType(payway);
		String pwdMD5;
		// Only payway "0" hashes its input; any other value sends pwdOrSms as is.
		if ("0".equals(payway)) {
			pwdMD5 = Md5Utils.md5(pwdOrSms);
		} else {
			pwdMD5 = pwdOrSms;
		}
		buyGoods.setPayPwd(pwdMD5);
		// Adds the app's common request parameters to the bean before it is serialised to JSON.
		BaseParameterHelper.baseParameter(_mActivity, buyGoods);
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.HELP_PLAN_BUY_URL, JsonUtils.objectToJson(buyGoods), new ResultCallback() {

			@Override
			public void onSuccess(String response, String url) {
				// A null response, unparsable JSON or a missing resultcode returns silently and
				// leaves the pay dialog open.
				if (response == null)
					return;
				MessageResultVo resultVo = JsonUtils.jsonToObject(response, MessageResultVo.class);
				if (resultVo == null) {
					return;
				}
				if (resultVo.getResultcode() == null) {
					return;
				}
				// Only the exact string "true" counts as success. Any other value shows the
				// server's reason in the dialog, or nothing when the reason is empty.
				if (resultVo.getResultcode().equals("true")) {
					setServerTrueDatas(response);
				} else {
					if (resultVo.getReason() == null || resultVo.getReason().equals("")) {
						return;
					}
					payDialog.setPwdStatusInfo(resultVo.getReason());
				}
			}

			@Override
			public void onFailure(Exception e, String msg, String url) {
				// An empty failure message is replaced with a timeout text so the dialog always
				// shows something.
				if (msg == null || msg.equals("")) {
					payDialog.setPwdStatusInfo("网络连接超时，请稍后重试");
				} else {
					payDialog.setPwdStatusInfo(msg);
				}
			}

		}, _mActivity);
	}

	@Override
	protected void setServerTrueDatas(String datas) {
		// The dialog is dismissed before the fragment is popped, so it does not outlive the
		// screen.
		if (payDialog != null) {
			payDialog.dismiss();
		}
		ToastUtils.setCustomBlackToastLongInCenter(getActivity(), "加入成功");
		back();
	}

	private void requestSmsCode() {
		SmsInputMsgVo smsMsg = new SmsInputMsgVo();
		smsMsg.setUserId(UserDao.getInstance(_mActivity).getUserId());
		String policyCode = UserDao.getInstance(_mActivity).getUserId();
		String userPhone = UserDao.getInstance(_mActivity).getUserMobile();
		smsMsg.setMobilePhone(UserDao.getInstance(_mActivity).getUserMobile());
		smsMsg.setSmsType("16");
		// The reply goes to smsCallback, which starts the dialog's countdown on success.
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.SEND_SMS_CODE_URL, JsonUtils.objectToJson(smsMsg), smsCallback, _mActivity);
	}

	private final ResultCallback smsCallback = new ResultCallback() {

		@Override
		public void onSuccess(String response, String url) {
			if (response == null)
				return;
			UserLoginResponseVo _userloginresponse = JsonUtils.jsonToObject(response, UserLoginResponseVo.class);
			if (_userloginresponse == null || _userloginresponse.getResultcode() == null) {
				return;
			}
			if (_userloginresponse.getResultcode().equals("true")) {
				// The countdown starts only on "true". Both branches show the server's reason with
				// a "*" prefix.
				payDialog.setSmsCountDownRun();
				String bill = _userloginresponse.getReason();
				payDialog.setPwdStatusInfo("*" + bill);
			} else {
				String bill = _userloginresponse.getReason();
				payDialog.setPwdStatusInfo("*" + bill);
			}
		}

		@Override
		public void onFailure(Exception e, String msg, String url) {
			if (msg != null && !msg.equals("")) {
				payDialog.setPwdStatusInfo("*" + msg);
			} else {
				// Falls back to the net_time_out string resource when the failure carries no
				// message.
				payDialog.setPwdStatusInfo("*" + getString(R.string.net_time_out));
			}
		}

	};

	/**
	 * 返回上一级。
	 */
	public void back() {
		// After popping, the host's interception flag is cleared so the back key is no longer
		// routed here.
		_mActivity.getSupportFragmentManager().popBackStack();
		if(getActivity() instanceof MainFragmentActivity){
			((MainFragmentActivity) getActivity()).setInterception(false);
		}
	}

	public void startLoading() {
		HelpPlanQueryInputVo qVO = new HelpPlanQueryInputVo();
		qVO.setHelpType("pay_person_help");
		// Unlike the purchase and SMS calls, this request uses no progress dialog.
		RequestHelper.getInstance().startPostRequest(AppConstants.HELP_PLAN_INFO_URL, JsonUtils.objectToJson(qVO), queryCallback, _mActivity);
	}

	private ResultCallback queryCallback = new ResultCallback() {

		// Holds the last parsed reply and is overwritten on each response.
		HelpPlanQueryOutVo queryOut;

		@Override
		public void onSuccess(String response, String url) {
			if (response == null)
				return;
			queryOut = JsonUtils.jsonToObject(response, HelpPlanQueryOutVo.class);
			if (queryOut == null) {
				return;
			}
			if (queryOut.getResultcode() == null) {
				return;
			}
			if (queryOut.getResultcode().equals("true")) {
				Resources res = PersonalHurtPlanFragment.this._mActivity.getResources();
				String mutalAmountStr = queryOut.mutualAmount;
				// A null amount gives 0, while a non-numeric string makes new Double throw
				// NumberFormatException.
				mutualAmount = (mutalAmountStr == null ? 0 : new Double(mutalAmountStr));
				// The raw server string, not the parsed double, is formatted into the label. For
				// example, "20" is shown through help_plan_money and mutualAmount becomes 20.0.
				String tips = String.format(res.getString(R.string.help_plan_money), mutalAmountStr);
				moneyView.setText(tips);
				String st = queryOut.status;
				// Only status "1" enables the plan; any other status stores the remark that
				// onPayClick shows as a toast.
				if ("1".equals(st)) {
					planEnabled = true;
				} else {
					planRemark = queryOut.remark;
				}
			} else {
				String rea = queryOut.getReason();
				if (rea == null || rea.equals("")) {
					return;
				}
				// the pay dialog only exists after the user has opened it
				if (payDialog != null) {
					payDialog.setPwdStatusInfo(queryOut.getReason());
				}
			}
		}

		@Override
		public void onFailure(Exception e, String msg, String url) {
			// Failures only set planRemark, so later taps on OK show this message while
			// planEnabled remains false.
			if (msg == null || msg.equals("")) {
				planRemark = "网络连接超时，请稍后重试";
			} else {
				planRemark = msg;
			}
		}
	};

	/*
	 * 监听返回键 实现接口自带的方法
	 */
	@Override
	public void onBackForward() {
		// The host's back key takes the same path as the back arrow.
		back();
	}

}
