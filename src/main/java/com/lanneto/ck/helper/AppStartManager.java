/*
 * Runs the app-start handshake: startRequestAppStart stores the activity and splash view, clears
 * the last response and has startLoading post device, user and channel data to the start URL.
 * appStartListener parses the reply, loads the splash image, and then either shows the dialog from
 * showUpdateDialog or hands control to the AppStartCallback. dialogListener routes that dialog's
 * buttons back to the callback's toNext or update. All state sits on the one shared instance, so
 * setToNextCallBack must be called first and only one start flow should run at a time.
 * startDownload and isApkExit serve the download step.
 */
package com.lanneto.ck.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.AppStartInputMsgVo;
import com.lanneto.ck.module.bean.AppStartResponseVo;
import com.lanneto.ck.net.DownloadManager2;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.AppInfoHelper;
import com.lanneto.ck.utils.ChannelUtils;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.FileUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.SharedPrefUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.smartimageview.SmartImageView;

import java.util.List;

public class AppStartManager {

	/**
	 * Splash view that receives the server image URL; it may be null, and then the image step is
	 * skipped.
	 */
	private SmartImageView splashImage;

	/**
	 * Receiver of every outcome of the start flow; when it is null the flow stops after its toasts
	 * or dialog.
	 */
	private AppStartCallback<AppStartResponseVo> toNextCallback;

	/**
	 * Last parsed start reply. startRequestAppStart clears it, and it is passed, possibly null, to
	 * every toNext and update call.
	 */
	private AppStartResponseVo appStartResponse;

	public static AppStartManager INSTANCE = new AppStartManager();

	/**
	 * Activity from the latest startRequestAppStart; startLoading, both listeners and
	 * startDownload read it, so it must be set before any of them run.
	 */
	private Activity activity;

	public static final String DOWNLOAD_ID_KEY = "downloadId";

	/**
	 * Kept so that either button handler can dismiss the update dialog.
	 */
	private Dialog updateDialog;

	private final RequestHelper.ResultCallback appStartListener = new RequestHelper.ResultCallback() {

		@Override
		public void onSuccess(String result, String tag) {
			appStartResponse = JsonUtils.jsonToObject(result, AppStartResponseVo.class);
			// Only a resultcode of exactly "true" counts as success; a null parse or any other
			// code goes to the toast branch, which still continues the flow.
			if (appStartResponse != null && "true".equals(appStartResponse.getResultcode())) {
				if (appStartResponse != null) {
					String img_url = appStartResponse.getImg_url();
					if (splashImage != null) {
						splashImage.setImageUrl(img_url);
					}
					String has_new = appStartResponse.getHas_new();
					if (has_new != null && has_new.equals("true")) {
						// A new version is stored under "version", while the else branch below
						// resets that key to an empty string.
						SharedPrefUtils.setStringSharePre(activity, "version", appStartResponse.getVersion());
						// If a download is already running, the dialog is not shown again and
						// startup continues.
						if (AppApplication.getInstance().isUpdating() && toNextCallback != null) {
							toNextCallback.toNext(appStartResponse);
							return;
						}
						updateDialog = showUpdateDialog(activity, appStartResponse, dialogListener);
						if (updateDialog != null) {
							updateDialog.show();
						}
					} else {
						SharedPrefUtils.setStringSharePre(activity, "version", "");
						if (toNextCallback != null) {
							toNextCallback.toNext(appStartResponse);
						}
					}
				} 
			} else {
				// A null parse carries no reason of its own, so the timeout text is shown instead.
				String reason = appStartResponse != null ? appStartResponse.getReason() : activity.getString(R.string.net_time_out);
				ToastUtils.setCustomToastLongInCenter(activity, reason);
				if (toNextCallback != null) {
					toNextCallback.toNext(appStartResponse);
				}
			}
		}

		@Override
		public void onFailure(Exception error, String result, String tag) {
			// The flow continues even on a network failure; the response passed on is normally
			// still null because startRequestAppStart cleared it.
			if (toNextCallback != null) {
				toNextCallback.toNext(appStartResponse);
			}
			if (result != null && !result.equals("")) {
				ToastUtils.setCustomToastLongInCenter(activity, result);
			} else {
				ToastUtils.setCustomToastLongInCenter(activity, activity.getString(R.string.net_time_out));
			}
		}
	};

	/**
	 * Receives the response's is_force string as result; both null and "true" are treated as a
	 * forced update.
	 */
	private final DialogUtils.ConfirmClickListener<String> dialogListener = new DialogUtils.ConfirmClickListener<String>() {
		@Override
		public void doPositiveClick(String result) {

			// Without an external downloads directory there is nowhere to save the APK: a forced
			// update closes every activity, while an optional one just moves on.
			if(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) == null){
				ToastUtils.setCustomToastLongInCenter2(activity, "检测不到内存卡,请您稍后重试或重启手机");

				if (result == null || result.equals("true")) {
					AppApplication.getInstance().finishAllActivity();
					return;
				} else {
					//非强制更新时继续下一步
					if (toNextCallback != null) {
						toNextCallback.toNext(appStartResponse);
					}
				}
				return;
			}

			// Fixed target file inside the app's external downloads directory, handed to update
			// below.
			String path = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()+"/Lanneto.apk";
			if (updateDialog != null && updateDialog.isShowing()) {
				updateDialog.dismiss();
			}
			// For an optional update, startup continues and update is also called, so both
			// callbacks run; a forced update gets only update.
			if (result != null && !result.equals("true")) {
				//非强制更新时继续下一步
				if (toNextCallback != null) {
					toNextCallback.toNext(appStartResponse);
				}
			}
			if (toNextCallback != null) {
				toNextCallback.update(appStartResponse, path);
			}
		}

		@Override
		public void doNegativeClick(String result) {
			// Choosing later stores "download" = "3" in the default preferences before the dialog
			// is closed.
			PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("download", "3").apply();
			if (updateDialog != null && updateDialog.isShowing()) {
				updateDialog.dismiss();
			}
			if (result != null && !result.equals("true")) {
				//非强制更新时继续下一步
				if (toNextCallback != null) {
					toNextCallback.toNext(appStartResponse);
				}
			}
		}
	};

	private AppStartManager() {
	}

	public void setToNextCallBack(AppStartCallback<AppStartResponseVo> toNextCallback) {
		this.toNextCallback = toNextCallback;
	}

	public static AppStartManager getInstance() {
		return INSTANCE;
	}

	public void startRequestAppStart(Activity activity, boolean showDialog, SmartImageView splashImage) {

		this.splashImage = splashImage;
		appStartResponse = null;
		this.activity = activity;

		startLoading(showDialog, appStartListener);

	}

	public void startLoading(boolean showDialog, RequestHelper.ResultCallback callback) {

		AppStartInputMsgVo msgVo = new AppStartInputMsgVo();
		String imei = AppInfoHelper.getInstance().getImei(activity);
		msgVo.setMobile_imei(imei);
		String userId = UserDao.getInstance(activity).getUserId();
		msgVo.setUserId(userId);
		msgVo = (AppStartInputMsgVo) BaseParameterHelper.baseParameter(activity, msgVo);
		msgVo.setBussinessVersion("BV4.2");
		msgVo.setChannel(ChannelUtils.getChanelName(activity));
		if (showDialog)
			RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.APP_START_URL, JsonUtils.objectToJson(msgVo), callback, activity);
		else
			RequestHelper.getInstance().startPostRequest(AppConstants.APP_START_URL, JsonUtils.objectToJson(msgVo), callback, activity);
	}

	// 新版本Dialog
	public static Dialog showUpdateDialog(Activity activity, AppStartResponseVo vo, final DialogUtils.ConfirmClickListener<String> listener) {

		String has_new = vo.getHas_new();
		String isForce = vo.getIs_force();
		// Returns null for a finishing activity, so callers must check the result before calling
		// show.
		if (activity instanceof Activity && activity.isFinishing()) {
			return null;
		}
		final Dialog dialog = new Dialog(activity, R.style.Dialog_Alarm);
		dialog.setCanceledOnTouchOutside(false);
		// Back and search keys are consumed and outside touches are ignored, so only the two
		// buttons can close the dialog.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK)
					return true;
				else
					return false;
			}
		});

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.dialog_view_update, null, false);

		TextView tv_later = (TextView) contentView.findViewById(R.id.tv_later);
		TextView tv_update_content = (TextView) contentView.findViewById(R.id.tv_update_content);
		TextView tv_update = (TextView) contentView.findViewById(R.id.tv_update);

		if (has_new != null && "true".equals(has_new)) {// 如果有更新
			// A null is_force falls to the else branch, which hides the later button just as a
			// forced update does.
			if (isForce != null && !isForce.equals("true")) {// 不强制更新
				tv_later.setVisibility(View.VISIBLE);
			} else {// 强制更新
				tv_later.setVisibility(View.GONE);
			}
		}

		List<String> new_features = vo.getNew_features();
		if (new_features != null && new_features.size() > 0) {
			StringBuilder builder = new StringBuilder();
			int length = new_features.size();
			for (int i = 0; i < length; i++) {
				// Java evaluates this left to right, so i + 1 is added as a number before it
				// becomes text, giving 1 for the first item.
				builder.append(i + 1 + "");
				builder.append(". ");
				builder.append(new_features.get(i));
				builder.append("\r\n");
			}
			String str = builder.toString();
			// Drops the trailing line break: features A and B build "1. A\r\n2. B\r\n", which is
			// shown as "1. A\r\n2. B".
			tv_update_content.setText(str.substring(0, str.length() - 2));
		}

		tv_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {// 确定更新
				// Both buttons pass is_force, so the listener can tell a forced update from an
				// optional one.
				listener.doPositiveClick(isForce);
			}
		});
		tv_later.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {// 稍后更新
				listener.doNegativeClick(isForce);
			}
		});
		dialog.setContentView(contentView);
		return dialog;
	}

	public void startDownload(String path, final ProgressBar progressBar, final TextView tv_progress,String fileName) {

		// While an update is running, a second download is refused and a toast is shown instead.
		if(AppApplication.getInstance().isUpdating()){
			ToastUtils.setCustomBlackToastLongInCenter(activity, activity.getString(R.string.updat_doing));
			return;
		}

		DownloadManager2.get().startDownLoad(activity, true, fileName, path, new DownloadManager2.DownloadListener2() {
			@Override
			public void running(float current,float total) {
				if (progressBar != null) {
					// Percent received, truncated toward zero: 512 of 1024 gives 50.
					int progress =(int) (current / total * 100F);
					progressBar.setProgress(progress);
					tv_progress.setText(progress + "%");

					// Reaching 100 percent closes every activity of the app.
					if(progress == 100){
						AppApplication.getInstance().finishAllActivity();
					}
				}
			}

			@Override
			public void success(String path) {
				if (progressBar != null) {
					progressBar.setProgress(100);
				}

			}

			@Override
			public void error() {

			}
		});
	}

	/**
	 * True only when the file at savePath exists and its version name, without its first
	 * character, equals the server version; for example, x1.2 matches a server version of 1.2.
	 */
	public boolean isApkExit(Context context, String savePath, AppStartResponseVo vo) {
		if (FileUtils.isExistFile(savePath)) {
			String [] systemInfo = AppInfoHelper.getInstance().getSystemVersion(context,savePath);

			// 获取版本号
			String configVersionName = systemInfo[2];
			if (!TextUtils.isEmpty(configVersionName)) {
				int prefixLength = 1;
				String kRobotVersionName = configVersionName.substring(prefixLength,configVersionName.length());

				String version = vo.getVersion();
				if(!TextUtils.isEmpty(version) && kRobotVersionName.equals(version)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * toNext continues startup; update receives the response and the APK path built in
	 * dialogListener.
	 */
	public interface AppStartCallback<T> {

		void toNext(T result);

		void update(T result, String path);
	}
}
