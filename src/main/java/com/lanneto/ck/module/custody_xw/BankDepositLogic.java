/*
 * Static helpers for the bank custody flow: they build confirmation dialogs through DialogUtils
 * and send the user either to verification or to the XwBankActivity web page.
 * startAuthenticationUser chooses the route from a state string. For the in-progress state it
 * posts an activation request. On a "true" result code it passes the response JSON to toWxWeb,
 * which parses it again and opens XwBankActivity through skip with the returned HTML. skip checks
 * connectivity, then starts the target activity with up to two string extras and a slide
 * animation. No state is kept between calls.
 */
package com.lanneto.ck.module.custody_xw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextUtils;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.AuthenticationActivity;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.DialogMsg;
import com.lanneto.ck.module.bean.MessageResultHtmlVo;
import com.lanneto.ck.module.bean.SaveRechargeInputVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.LogUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.XUtilsHelper;

/**
 * 银行存管页面跳转，go 跳转相关页面
 */
public class BankDepositLogic {

    /**
     * 认证成功或未认证
     */
    public static String AUTH_ED = "1"; // 认证
    /**
     * startAuthenticationUser compares the incoming state with these three values using equals;
     * any other string, including an empty one, ends in the "state not found" toast.
     */
    public static String AUTH_UN = "0"; // 未认证

    public static String AUTH_PR = "2";// 认证中

	/**
	 * The left button is the survey action and the right one cancels; the listener decides what
	 * each click does. The dialog is shown only when DialogUtils returns one.
	 */
	public static void showQuestionSurveyDialog(Context mContext, DialogUtils.ConfirmClickListener confirmClickListener) {
        DialogMsg msg = new DialogMsg();
        msg.setTitle("请完成以下风险测评");
        msg.setContent("根据相关法规，买入前请先进行测评，以便了解自身的风险承受能力，做出理性的投资决策");
        msg.setLeftBtn("立即测评");
        msg.setRightBtn("取消");
        Dialog dialog = DialogUtils.getInstance().showDialogTwo(mContext, msg, confirmClickListener);
        if (dialog != null) {
            dialog.show();
        }
    }
	
	/**
	 * 跳转认证请求
	 */
	public static void showAuthenticationDialog(Context mContext, DialogUtils.ConfirmClickListener confirmClickListener) {
		// Unlike the home-page variant below, this one uses the two-button dialog with an explicit
		// title.
		DialogMsg msg = new DialogMsg();
		msg.setTitle("温馨提示");
		msg.setContent(mContext.getString(R.string.to_deposit_tip));
		msg.setLeftBtn(mContext.getString(R.string.go_authentication_use));
		msg.setRightBtn(mContext.getString(R.string.go_authentication_no));
		Dialog dialog = DialogUtils.getInstance().showDialogTwo(mContext, msg, confirmClickListener);
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * Public overloads let callers pass either plain text or styled text; both go through the
	 * private method with the other argument set to null.
	 */
	public static void showChangeDialog(Context mContext, String contentStr, DialogUtils.ConfirmClickListener confirmClickListener) {
		showChangeDialog(mContext, contentStr, null, confirmClickListener);
	}

	public static void showChangeDialog(Context mContext, Spanned contentSpanned, DialogUtils.ConfirmClickListener confirmClickListener) {
		showChangeDialog(mContext, null, contentSpanned, confirmClickListener);
	}

	private static void showChangeDialog(Context mContext, String contentStr, Spanned contentSpanned, DialogUtils.ConfirmClickListener confirmClickListener) {
		DialogMsg msg = new DialogMsg();
		msg.setTitle("温馨提示");
		// Plain text takes priority: if contentStr is non-empty the Spanned is ignored, and if
		// both are empty or null the dialog has no content set.
		if(!TextUtils.isEmpty(contentStr)){
			msg.setContent(contentStr);
		}else if(contentSpanned!=null){
			msg.setContentSpanned(contentSpanned);
		}
		msg.setLeftBtn(mContext.getString(R.string.ok));
		msg.setRightBtn(mContext.getString(R.string.cancel));
		Dialog dialog = DialogUtils.getInstance().showDialogTwo(mContext, msg, confirmClickListener);
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * 首页提醒认证用户
	 */
	public static void showHomeAuthenticationDialogTip(Context mContext, DialogUtils.ConfirmClickListener confirmClickListener) {
		// No title is set here, and the dialog comes from showDialogAuthentication instead of
		// showDialogTwo.
		DialogMsg msg = new DialogMsg();
		msg.setContent(mContext.getString(R.string.to_deposit_tip));
		msg.setLeftBtn(mContext.getString(R.string.go_authentication_use));
		msg.setRightBtn(mContext.getString(R.string.go_authentication_no));
		Dialog dialog = DialogUtils.getInstance().showDialogAuthentication(mContext, msg, confirmClickListener);
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * resultJson is the raw server response; uid is not an identifier lookup here but is stored as
	 * the "title" extra of the started page.
	 */
	public static void toWxWeb(Activity mContext, String uid, String resultJson) {
		MessageResultHtmlVo vo = JsonUtils.jsonToObject(resultJson, MessageResultHtmlVo.class);
		if (vo.getResultcode().equals("true")) {
			// The HTML from the response goes to XwBankActivity under key "html". The current
			// activity is kept open (isfinish false).
			skip(mContext, "html", vo.getHtmlResult(), "title", uid, XwBankActivity.class, false);
			LogUtils.e(vo.getHtmlResult());
		} else {
			ToastUtils.setCustomToastLongInCenter(mContext, vo.getReason());
		}
	}

	/**
	 * 开通用户，根据类型跳转
	 */
	public static void startAuthenticationUser(final Activity mContext, String authenticentState) {
		// AUTH_UN opens the verification screen directly, AUTH_PR asks the server to activate the
		// account, and AUTH_ED does nothing.
		if (authenticentState.equals(AUTH_UN)) {// 未认证
			AuthenticationActivity.startAuthenticationActivity(mContext);
		} else if (authenticentState.equals(AUTH_PR)) {// 认证中
			// The request body is the shared base parameters plus the current user id and the
			// Android platform marker, serialized to JSON.
			final SaveRechargeInputVo params = (SaveRechargeInputVo) BaseParameterHelper.baseParameter(mContext, new SaveRechargeInputVo());
			params.setUserId(UserDao.getInstance(mContext).getUserId());
			params.setMobile_phone_type(AppConstants.PLATFORM_ANDROID);
			RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CUNGUAN_ACTIVATE_URL, JsonUtils.objectToJson(params), new RequestHelper.ResultCallback() {

				@Override
				public void onSuccess(String result, String UID) {
					// Each empty stage (no body, unparsable JSON, no result code) returns silently
					// without a toast.
					if (result == null)
						return;
					MessageResultHtmlVo vo = JsonUtils.jsonToObject(result, MessageResultHtmlVo.class);
					if (vo == null)
						return;
					if (vo.getResultcode() == null)
						return;
					if (vo.getResultcode().equals("true")) {
						if (vo.getResultcode().equals("true")) {
							// The full response string is re-parsed in toWxWeb, and the label
							// "用户激活" becomes the page title extra.
							toWxWeb(mContext, "用户激活", result);
							LogUtils.e(vo.getHtmlResult());
						} else {
							ToastUtils.setCustomToastLongInCenter(mContext, vo.getReason());
						}
					} else {
						// A failed result code shows a toast only when the server gave a non-empty
						// reason.
						if (vo.getReason() == null || vo.getReason().equals(""))
							return;
						ToastUtils.setCustomToastLongInCenter(mContext, vo.getReason());
					}
				}

				@Override
				public void onFailure(Exception ex, String errorString, String UID) {
					// With no error text the generic timeout message is shown instead.
					if (errorString == null || errorString.equals("")) {
						ToastUtils.setCustomToastLongInCenter(mContext, mContext.getString(R.string.net_time_out));
					} else {
						ToastUtils.setCustomToastLongInCenter(mContext, errorString);
					}
				}
			}, mContext);
		} else if (authenticentState.equals(AUTH_ED)) {
		} else {
			ToastUtils.setCustomToastLongInCenter(mContext, "无法找到认证状态");
		}
	}

	/**
	 * 页面间跳转
	 */
	public static void skip(Activity aty, String key, String value, String key2, String value2, Class<?> class1, boolean isfinish) {
		// With no network it shows a toast and returns before any intent is built, so the target
		// page never opens.
		LogUtils.info("this=" + aty);
		if (!XUtilsHelper.getInstance().isHasNet(aty)) {
			ToastUtils.setCustomToastLongInCenter(aty, aty.getString(R.string.no_net));
			return;
		}
		Intent intent = new Intent();
		intent.setClass(aty, class1);
		// When key is non-empty both pairs are added. key2 is also added on its own when it is
		// non-empty, so a call with an empty key but a set key2 still carries the second extra.
		if (!TextUtils.isEmpty(key)) {
			intent.putExtra(key, value);
			intent.putExtra(key2, value2);
		}
		if (!TextUtils.isEmpty(key2)) {
			intent.putExtra(key2, value2);
		}

		aty.startActivity(intent);
		// Finishing happens after startActivity so the new page is already queued. The transition
		// override follows both paths.
		if (isfinish) {
			aty.finish();
		}
		aty.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
