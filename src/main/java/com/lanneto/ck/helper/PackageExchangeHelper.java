/*
 * Static helpers for packets. toCommand opens the exchange screen or the login screen, and
 * packageExchangeRequest and packageExchangeResponse send a code and show the outcome.
 * packageItemExchange acts on one active packet according to its type: types 0, 4, 6 and 7 go back
 * to caller callbacks, while types 1 and 5 post their own requests after a real-name check. The
 * static operaMoneyListener, set through setOperaMoneyListener, is shared by every caller and is
 * told the amount when a cash packet is used.
 */
package com.lanneto.ck.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.activity.RedPackageExchangeActivity;
import com.lanneto.ck.callback.MoneyListener;
import com.lanneto.ck.module.bean.DialogMsg;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.MobileRechargeInputVo;
import com.lanneto.ck.module.bean.PackageExchangeInputMsgVo;
import com.lanneto.ck.module.bean.PackageResponseVo;
import com.lanneto.ck.module.bean.PackageyUseMoneInputMsgVo;
import com.lanneto.ck.module.custody_xw.BankDepositLogic;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;

public class PackageExchangeHelper {

	public final static int REQUEST_CODE_FAILURE = 101111;
	public final static int REQUEST_CODE_SUCCESS = 102222;

	/**
	 * Packet type codes, matched against ap_type in getType and in packageItemExchange.
	 */
	public final static int TYPE_RULE_0 = 0;
	public final static int TYPE_RULE_1 = 1;
	public final static int STATUS_DISABLED = 0;
	public final static int STATUS_ENABLED = 1;
	public final static int TYPE_RULE_4 = 4;
	/** 手机话费充值 */
	public final static int TYPE_RULE_5 = 5;
	public final static int TYPE_RULE_6 = 6;
	public final static int TYPE_RULE_7 = 7;

	/** 激活 */
	public final static int STATUS_ACTIVE = 1;
	public final static int STATUS_TWO = 2;
	public final static int STATUS_THREE = 3;
	public final static int STATUS_FOUR = 4;


	/**
	 * One listener shared by all callers: a later setOperaMoneyListener replaces the earlier one,
	 * and setting null stops the notifications.
	 */
	private static MoneyListener operaMoneyListener;

	/**
	 * 设置可用余额改变回调
	 */
	public static void setOperaMoneyListener(MoneyListener listener) {
		operaMoneyListener = listener;
	}

	public static void toCommand(Activity activity, String from) {

		if (UserDao.getInstance(activity).isLoginIn()) {
			Intent intent = new Intent(activity, RedPackageExchangeActivity.class);
			intent.putExtra("from", from);
			// Started for result with request code 10024, so the calling activity gets the outcome
			// in onActivityResult.
			activity.startActivityForResult(intent, 10024);
		} else {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}

	}

	/**
	 * 根据类型获取描述
	 */
	public static String getType(Context context, int type) {
		// Types without a case, such as 2 or 3, return the empty string.
		String strType = "";
		switch (type) {
			case TYPE_RULE_0:
				strType = context.getString(R.string.rule41);
				break;
			case TYPE_RULE_1:
				strType = context.getString(R.string.rule4);
				break;
			case TYPE_RULE_4:
				strType = context.getString(R.string.rule42);
				break;
			case TYPE_RULE_5:
				strType = context.getString(R.string.rule43);
				break;
			case TYPE_RULE_6:
				strType = context.getString(R.string.rule44);
				break;
			case TYPE_RULE_7:
				strType = context.getString(R.string.rule45);
				break;
		}
		return strType;
	}

	/**
	 * 红包兑换请求
	 */
	public static void packageExchangeRequest(Context context, String exchangeCode,
			RequestHelper.ResultCallback resultCallback) {
		// exchangeCode must not be null; an empty code only shows a toast and sends nothing.
		if (exchangeCode.equals("")) {
			ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.packet_use_code));
		} else {
			PackageExchangeInputMsgVo inputMsgVo = new PackageExchangeInputMsgVo();
			inputMsgVo.setUserId(UserDao.getInstance(context).getUserId());
			inputMsgVo.setCode(exchangeCode);
			RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.EXCHANGE_BY_PHONE_URL, JsonUtils.objectToJson(inputMsgVo), resultCallback, context);
		}
	}

	/**
	 * 红包兑换结果处理
	 */
	public static void packageExchangeResponse(final Context context, String result, final EditText codeInput, PackageListCallback packageListCallback) {
		MessageResultVo messageResultVo = JsonUtils.jsonToObject(result, MessageResultVo.class);
		// Both branches show the server's reason and clear the input on confirm; on success the
		// list is refreshed first and the check icon replaces the error icon.
		if (messageResultVo.getResultcode().equals("true")) {
			packageListCallback.packageListBack();

			DialogMsg dialogMsg = new DialogMsg();
			dialogMsg.setContent(messageResultVo.getReason());
			Dialog dialog = DialogUtils.getInstance().showDialogPackage(context, dialogMsg, new DialogUtils.ConfirmClickListener<String>() {
				@Override
				public void doPositiveClick(String result) {
					codeInput.setText("");
				}

				@Override
				public void doNegativeClick(String result) {
				}
			}, R.drawable.icon_check02);
			if (dialog != null) {
				dialog.show();
			}
		} else {
			DialogMsg dialogMsg = new DialogMsg();
			dialogMsg.setContent(messageResultVo.getReason());
			Dialog dialog = DialogUtils.getInstance().showDialogPackage(context, dialogMsg, new DialogUtils.ConfirmClickListener<String>() {
				@Override
				public void doPositiveClick(String result) {
					codeInput.setText("");
				}

				@Override
				public void doNegativeClick(String result) {
				}
			}, R.drawable.icon_error);
			if (dialog != null) {
				dialog.show();
			}
		}
	}

	/**
	 * 红包使用处理
	 */
	public static void packageItemExchange(final Context context, final PackageResponseVo packageListResponseVo,
			View view, final PackageListCallback listCallback, final PackageListCallback useCoinCallBack,
			final PackageListCallback openPackageCallBack, final PackageListCallback mobilePackageCallBack) {
		// Only packets whose ap_status parses to STATUS_ACTIVE are handled. Non-numeric status or
		// type strings make parseInt throw, and types with no case do nothing.
		if (Integer.parseInt(packageListResponseVo.getAp_status()) == PackageExchangeHelper.STATUS_ACTIVE) {
			switch (Integer.valueOf(Integer.parseInt(packageListResponseVo.getAp_type()))) {
				// Types 7 and 4 share the coin callback.
				case PackageExchangeHelper.TYPE_RULE_7:
				case PackageExchangeHelper.TYPE_RULE_4:
					useCoinCallBack.packageListBack();
					break;
				case PackageExchangeHelper.TYPE_RULE_0:
					openPackageCallBack.packageListBack();
					break;
				case PackageExchangeHelper.TYPE_RULE_5:
					// Phone recharge needs real-name verification: an AUTH_UN or AUTH_PR status
					// shows a toast and returns before any request is sent.
					String atcStatus = AppApplication.getInstance().getLoginInfo().getRechargeAtcInfo().getAtcStatus();
					if (BankDepositLogic.AUTH_UN.equals(atcStatus) || BankDepositLogic.AUTH_PR.equals(atcStatus)) {
						ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.realname_first));
						return;
					}
					final DialogMsg dialogMsg = new DialogMsg();
					final MobileRechargeInputVo rechargeInputVo = new MobileRechargeInputVo();
					rechargeInputVo.setUserId(UserDao.getInstance(context).getUserId());
					rechargeInputVo.setAp_id(packageListResponseVo.getAp_id());
					// Submits the packet id with the user id; the reply is shown in a dialog
					// rather than a toast.
					RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.RECHARGE_SUBMIT_URL, JsonUtils.objectToJson(rechargeInputVo), new RequestHelper.ResultCallback() {
						@Override
						public void onSuccess(String result, String tag) {
							MessageResultVo messageResultVo = JsonUtils.jsonToObject(result, MessageResultVo.class);
							if (messageResultVo.getResultcode().equals("true")) {
								dialogMsg.setContent(context.getString(R.string.huafei_1));
								dialogMsg.setContentTip(context.getString(R.string.huafei_2));
								Dialog dialog = DialogUtils.getInstance().showDialogMobileRechagre(context, dialogMsg, null, R.drawable.icon_check02);
								if (dialog != null) {
									dialog.show();
								}

								// Handler() binds to the looper of the thread that runs this
								// callback, and it refreshes the list 2000 ms after the success
								// dialog appears.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										listCallback.packageListBack();
									}
								}, 2000);
							} else {
								dialogMsg.setContent(messageResultVo.getReason());
								dialogMsg.setContentTip("");
								Dialog dialog = DialogUtils.getInstance().showDialogMobileRechagre(context, dialogMsg, null, R.drawable.icon_error);
								if (dialog != null) {
									dialog.show();
								}
							}
						}

						@Override
						public void onFailure(Exception exception, String result, String tag) {
							if (result != null && !result.equals("")) {
								ToastUtils.setCustomToastLongInCenter(context, result);
							} else {
								ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.net_time_out));
							}
						}
					}, context);
					break;
				case PackageExchangeHelper.TYPE_RULE_6:
					mobilePackageCallBack.packageListBack();
					break;
				case PackageExchangeHelper.TYPE_RULE_1:
					// Same real-name check as in the recharge case.
					String atcStatus2 = AppApplication.getInstance().getLoginInfo().getRechargeAtcInfo().getAtcStatus();
					if (BankDepositLogic.AUTH_UN.equals(atcStatus2) || BankDepositLogic.AUTH_PR.equals(atcStatus2)) {
						ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.realname_first));
						return;
					}
					PackageyUseMoneInputMsgVo packageyUseMoneInputMsgVo = new PackageyUseMoneInputMsgVo();
					packageyUseMoneInputMsgVo.setAp_id(packageListResponseVo.getAp_id());
					packageyUseMoneInputMsgVo.setUserId(UserDao.getInstance(context).getUserId());
					RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.USE_CASH_URL, JsonUtils.objectToJson(packageyUseMoneInputMsgVo), new RequestHelper.ResultCallback() {
						@Override
						public void onSuccess(String result, String tag) {
							MessageResultVo messageResultVo = JsonUtils.jsonToObject(result, MessageResultVo.class);
							if (messageResultVo.getResultcode().equals("true")) {
								// The packet's ap_money goes to the shared money listener with
								// true, before the list refresh and the success toast.
								String ap_money = packageListResponseVo.getAp_money();
								if (operaMoneyListener != null) {
									operaMoneyListener.operaMoney(ap_money, true);
								}
								listCallback.packageListBack();
								ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.packet_use_money_success2));

							} else {
								ToastUtils.setCustomToastLongInCenter(context, messageResultVo.getReason());
							}
						}

						@Override
						public void onFailure(Exception exception, String result, String tag) {
							// Shows the server text when there is any, otherwise the timeout
							// message.
							if (result != null && !result.equals("")) {
								ToastUtils.setCustomToastLongInCenter(context, result);
							} else {
								ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.net_time_out));
							}
						}
					}, context);
					break;
			}
		}
	}

	/**
	 * Single no-argument hook, used both for list refreshes and for handing a packet type back to
	 * the caller.
	 */
	public interface PackageListCallback {
		public void packageListBack();
	}

}
