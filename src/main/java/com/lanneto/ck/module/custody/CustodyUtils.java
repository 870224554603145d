/*
 * Shows real-name verification and recharge dialogs, and opens FuyouActivity with a title and a
 * url for verification, recharge or withdrawal. One shared instance is kept, but each get call
 * replaces the static activity that every dialog, intent and toast uses, so get must be called
 * with the current activity first. startToAuthentic posts the logged-in user's id, and a non-empty
 * success result is opened as the verification page; on failure a toast appears.
 */
package com.lanneto.ck.module.custody;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.BaseUserInfoInputVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.dialog.CustomDialog;
import com.lanneto.ck.view.dialog.DialogClickListener;

/**
 * 实名认证账户相关工具类
 * 
 * */
public class CustodyUtils {
	/**
	 * Static and overwritten by every get call, so all methods use whichever activity was passed
	 * last.
	 */
	private static Activity mActivity;
	private static CustodyUtils INSTANCE;

	private CustodyUtils() {
		// private constructor ensures only this instance can be created. Used
		// for singleton pattern.
	}

	/**
	 * Double-checked lazy creation of the single instance; the activity is assigned before and
	 * outside the lock on every call.
	 */
	public static CustodyUtils get(Activity activity) {
		mActivity = activity;
		if (INSTANCE == null) {
			synchronized (CustodyUtils.class) {
				if (INSTANCE == null) {
					INSTANCE = new CustodyUtils();
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * 购买理财，未实名认证弹窗
	 * 
	 * @param okListener
	 *            确定实名认证
	 * @param cancelListener
	 *            取消实名认证
	 * @return 弹窗
	 * */
	public CustomDialog showNameDialog(DialogClickListener okListener,
			DialogClickListener cancelListener) {
		return new CustomDialog.DialogBuilder(mActivity)
				.setContentView(R.layout.name_offim_dialog_view)
				.setText(R.id.btn_ok, "立即认证")
				.setText(R.id.dialog_cancel, "放弃购买")
				.setText(R.id.tv_content,
						"为了更好的为您提供金融服务，现在购买理财需要实名认证，只需一步！")
				.setOnClickListener(R.id.dialog_ok, okListener)
				.setOnClickListener(R.id.dialog_cancel, cancelListener)
				.setCancelable(false).setKeyBackable(false).fullWidth().show();
	}

	/**
	 * 充值弹窗
	 * 
	 * @param title
	 *            提示内容
	 * @param settingBtnText
	 *            点按钮提示
	 * @param clickListener
	 *            提示 充值 点击事件
	 * @param closeListener
	 *            关闭弹窗点击监听
	 * @return 弹窗
	 * 
	 * */
	public CustomDialog showRechargeDialog(String title,
			String settingBtnText, DialogClickListener clickListener,
			DialogClickListener closeListener) {
		return new CustomDialog.DialogBuilder(mActivity)
				.setContentView(R.layout.dialog_one_text_one_text)
				.setText(R.id.tv_title_text, title)
				.setText(R.id.tv_setting, settingBtnText)
				.setOnClickListener(R.id.tv_setting, clickListener)
				.setOnClickListener(R.id.iv_close, closeListener)
				.setCancelable(false).setKeyBackable(false).fullWidth().show();
	}

	/**
	 * 跳转到实名认证界面
	 * */
	public void skipToAuthentic(String url) {
		// The three skip methods differ only in the title extra; the transition is applied right
		// after startActivity so it affects this launch.
		Intent intent = new Intent(mActivity, FuyouActivity.class);
		intent.putExtra("title", "实名认证");
		intent.putExtra("html", url);
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	/**
	 * 跳转到充值界面
	 * */
	public void skipToRecharge(String url) {
		Intent intent = new Intent(mActivity, FuyouActivity.class);
		intent.putExtra("title", "充值");
		intent.putExtra("html", url);
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	/**
	 * 跳转到提现界面
	 * */
	public void skipToWithdraw(String url) {
		Intent intent = new Intent(mActivity, FuyouActivity.class);
		intent.putExtra("title", "提现");
		intent.putExtra("html", url);
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	/**
	 * 点击立即认证
	 * */
	public void startToAuthentic() {
		// Requires a logged-in user, since the login info is dereferenced directly; only the user
		// id is set on the JSON request body.
		UserLoginResponseVo userLoginResponseVo = AppApplication.getInstance()
				.getLoginInfo();

		BaseUserInfoInputVo vo = new BaseUserInfoInputVo();
		vo.setUserId(userLoginResponseVo.getUserId());
		RequestHelper.getInstance().startPostRequestWithDialog(
				AppConstants.BANK_OPEN_URL, JsonUtils.objectToJson(vo),
				requestCallBack, mActivity);
	}

	/**
	 * Its callbacks read mActivity when the response arrives, so a get call with another activity
	 * in between changes where the page opens or the toast shows.
	 */
	private final RequestHelper.ResultCallback requestCallBack = new RequestHelper.ResultCallback() {
		@Override
		public void onSuccess(String url, String result) {
			// A null or empty address ends here with no message; the result argument is not used.
			if (TextUtils.isEmpty(url)) {
				// 没得到正确的url
				return;
			}
			CustodyUtils.this.skipToAuthentic(url);
		}

		@Override
		public void onFailure(Exception e, String code, String result) {
			// A null or empty code shows the net_time_out string; any other code is shown as the
			// toast text itself.
			if (null == code || code.equals("")) {
				ToastUtils.setCustomToastLongInCenter(mActivity,
						mActivity.getString(R.string.net_time_out));
			} else {
				ToastUtils.setCustomToastLongInCenter(mActivity, code);
			}

		}
	};

}
