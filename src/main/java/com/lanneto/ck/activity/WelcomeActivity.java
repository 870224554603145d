/*
 * Runs the splash screen: it starts push services, asks AppStartManager for app start data, then
 * moves on to MainFragmentActivity. setData clears the memory cache, registers the broadcast
 * receiver, initialises JPush, sets up notification builder 1 and sends the stored user id to
 * JPush. firstRequestWeb sets the application's enabled flag from the login state and starts the
 * app start request. The manager answers through appStartCallback: toNext posts whatNext to the
 * handler after a delay, and update installs or downloads a new APK. The handler is where alias
 * requests and the move to the main screen run; the destroyed flag stops that move once the
 * activity is gone.
 */
package com.lanneto.ck.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.AppStartManager;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.bean.AppStartResponseVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.ApkInstaller;
import com.lanneto.ck.utils.LogUtils;
import com.lanneto.ck.utils.StringUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.smartimageview.SmartImageView;

import java.util.LinkedHashSet;
import java.util.Set;

public class WelcomeActivity extends BaseActivity {
	/** 显示广告图片 */
	private SmartImageView logoImage;

	/**
	 * Delay in milliseconds used when there is no response, or the response has no ad image URL.
	 */
	private final long shortDelay = 1000;

	/**
	 * Delay in milliseconds used when the response has a non-empty image URL, giving the splash
	 * image longer on screen.
	 */
	private final long longDelay = 2000;
	boolean enable = true;

	/**
	 * Static, so it is shared by every instance; it is true between onResume and onPause.
	 */
	public static boolean isResumed = false;

	public static final String messageReceivedAction = "com.lanneto.ck.push.MESSAGE_RECEIVED_ACTION";
	public static final String titleKey = "title";
	public static final String messageKey = "message";
	public static final String extrasKey = "extras";
	private static final String logTag = "WelcomeActivity";
	private static final int whatNext = 1000;
	private static final int msgUnused = 1003;
	private static final int whatSetAlias = 1004;

	/**
	 * Set in onDestroy so that a whatNext message still waiting in the handler does not start the
	 * main screen after this activity is gone.
	 */
	private boolean destroyed = false;

	private MessageReceiver messageReceiver;

	/**
	 * Puts the whole bundle into the intent as a single extra under key, and adds nothing when key
	 * is empty; the slide transition is set after startActivity and the optional finish.
	 */
	@Override
	public void skip(String key, Bundle bundle, Class<?> pClass, boolean pIsFinish) {
		LogUtils.info("context=" + this);
		Intent intent = new Intent();
		intent.setClass(context, pClass);
		if (!TextUtils.isEmpty(key))
			intent.putExtra(key, bundle);
		context.startActivity(intent);
		if (pIsFinish)
			context.finish();
		context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	protected void onResume() {
		isResumed = true;
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("欢迎");
		com.umeng.analytics.MobclickAgent.onResume(this);
		JPushInterface.resumePush(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		isResumed = false;
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("欢迎");
		com.umeng.analytics.MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerMessageReceiver in setData.
		unregisterReceiver(messageReceiver);
		destroyed = true;
		super.onDestroy();
	}

	@Override
	protected int getContentViewByID() {
		// 加载闪屏广告界面
		getWindow().setBackgroundDrawable(null);
		return R.layout.welcome_activity;
	}

	/**
	 * 监听
	 */
	@Override
	protected void setListener() {
		// The callback has to be registered here for toNext and update to reach this activity.
		AppStartManager.getInstance().setToNextCallBack(appStartCallback);

	}

	/**
	 * 检测更新回调类
	 */
	@SuppressWarnings("unused")
	private final AppStartManager.AppStartCallback<AppStartResponseVo> appStartCallback = new AppStartManager.AppStartCallback<AppStartResponseVo>() {

		private AppStartResponseVo lastResponse;

		// Chooses how long the splash stays before handing over. A response with has_new "true" is
		// sent at once; a non-empty img_url waits 2000 ms; anything else, including null, waits
		// 1000 ms.
		@Override
		public void toNext(AppStartResponseVo response) {
			lastResponse = response;
			Message msg = new Message();
			msg.obj = response;
			msg.what = whatNext;
			// A null response returns early because the checks below read fields of response.
			if (response == null) {
				handler.sendMessageDelayed(msg, shortDelay);
				return;
			}

			//有新版本时立即跳转
			if (response != null && response.getHas_new() != null && response.getHas_new().equals("true")) {
				handler.sendMessage(msg);
			} else {
				//有广告图片时延长停留时间
				if (response.getImg_url() != null && !response.getImg_url().equals("")) {
					handler.sendMessageDelayed(msg, longDelay);
				} else {
					handler.sendMessageDelayed(msg, shortDelay);
				}
			}
		}

		@Override
		public void update(AppStartResponseVo response, final String apkPath) {
			String appurl = response.getApp_url();
			String isForce = response.getIs_force();
			if (AppStartManager.getInstance().isApkExit(context, apkPath, response)) {// 判断
																						// 是否已有相应版本的apk文件

				handler.post(new Runnable() {
					@Override
					public void run() {
						ApkInstaller.get().installApk(context, apkPath);
						if (response.getIs_force().equals("true")) {
							//应用退出
							AppApplication.getInstance().finishAllActivity();
						}
					}
				});
			} else {
				if (isForce.equals("true")) {

					handler.post(new Runnable() {
						@Override
						public void run() {
							Dialog dialog = createUpdateDialog(WelcomeActivity.this, appurl, response.getIs_force(), apkPath);
							if (dialog != null) {
								dialog.show();
							}
						}
					});
				} else {
					ToastUtils.setCustomToastLongInCenter2(context, context.getString(R.string.updat_begin));
					AppStartManager.getInstance().startDownload(appurl, null, null, apkPath);
				}
			}
		}
	};

	/**
	 * 下载对话框
	 * 
	 * @param activity
	 * @param appurl
	 * @param is_force
	 * @return 下载进度对话框，activity 正在结束时为 null
	 */
	private Dialog createUpdateDialog(Activity activity, String appurl, String is_force, final String apkPath) {
		// Returns null while the activity is finishing; the caller shows the dialog only when it
		// is not null.
		if (activity instanceof Activity && activity.isFinishing())
			return null;
		final Dialog dialog = new Dialog(activity, R.style.Dialog_Alarm);
		dialog.setCanceledOnTouchOutside(false);
		// Consuming the back and search keys, together with setCanceledOnTouchOutside(false),
		// means the user cannot dismiss the progress dialog.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}

				return false;
			}
		});

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.update_pro, null, false);
		final LinearLayout llnumberLayout = (LinearLayout) view.findViewById(R.id.ll_number_bar);
		final ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
		TextView tvPecent = (TextView) view.findViewById(R.id.tv_pecent);
		// The number row is visible only for forced updates and is removed from layout otherwise.
		if (is_force.equals("true")) {
			llnumberLayout.setVisibility(View.VISIBLE);
		} else {
			llnumberLayout.setVisibility(View.GONE);
		}
		// The download starts while the dialog is being built, and the manager receives the
		// progress bar and percent text to update.
		AppStartManager.getInstance().startDownload(appurl, pb, tvPecent, apkPath);
		dialog.setContentView(view);
		return dialog;
	}

	@Override
	protected void setData() {
		if (mApplication.isHasMemoryCache()) {
			mApplication.clearMemoryCache();
		}
		setGestureVerify(false);
		com.umeng.onlineconfig.OnlineConfigAgent.getInstance().updateOnlineConfig(this);
		//初始化推送
		registerMessageReceiver(); // used for receive msg
		initPush();
		setupPushNotification();
		// Only a non-empty trimmed user id is sent to JPush.
		String userId = UserDao.getInstance(context).getUserId().toString().trim();
		if (!"".equals(userId)) {
			setPushAliases(userId);
		}
	}

	@Override
	protected void firstRequestWeb() {
		// The application's enabled flag follows the login state before the start request is made.
		if (UserDao.getInstance(context).isLogined()) {
			mApplication.enabled = true;
		} else {
			mApplication.enabled = false;
		}
		// The splash image view is passed to the manager along with this activity.
		AppStartManager.getInstance().startRequestAppStart(this, false, logoImage);// 通知app服务器定台更新
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		logoImage = (SmartImageView) findViewById(R.id.img_welcome_logo);
	}

	private void initPush() {
		JPushInterface.init(getApplicationContext());
	}

	public void registerMessageReceiver() {
		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// The filter listens only for messageReceivedAction.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(messageReceivedAction);
		registerReceiver(messageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the message and extras and builds a text from them, adding the extras line
			// only when extras is not empty.
			if (messageReceivedAction.equals(intent.getAction())) {
				String messge = intent.getStringExtra(messageKey);
				String extras = intent.getStringExtra(extrasKey);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(messageKey + " : " + messge + "\n");
				if (!StringUtils.isEmpty(extras)) {
					showMsg.append(extrasKey + " : " + extras + "\n");
				}
			}
		}
	}

	private void setupPushNotification() {
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
		builder.statusBarDrawable = R.drawable.ic_launcher;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		builder.notificationDefaults = Notification.DEFAULT_SOUND;
		// Registers this builder under id 1: launcher icon, notification removed when tapped,
		// default sound.
		JPushInterface.setPushNotificationBuilder(1, builder);
	}

	private void setupCustomPushNotification() {
		CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this,
				R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);
		builder.layoutIconDrawable = R.drawable.ic_launcher;
		builder.developerArg0 = "developerArg2";
		// Registers a custom layout builder under id 2.
		JPushInterface.setPushNotificationBuilder(2, builder);
	}

	private void setPushAliases(String aliaStr) {
		if (TextUtils.isEmpty(aliaStr)) {
			return;
		}
		// Splits on commas into a LinkedHashSet, which drops duplicates and keeps their order, for
		// example "a,b,a" becomes {a, b}; the set goes through the handler as a whatSetAlias
		// message.
		String[] aliasTemp = aliaStr.split(",");
		Set<String> aliSet = new LinkedHashSet<String>();
		for (String string : aliasTemp) {
			aliSet.add(string);
		}
		handler.sendMessage(handler.obtainMessage(whatSetAlias, aliSet));
	}

	private final TagAliasCallback aliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 is success. Code 6002 posts the same tags again after 60000 ms, but only when
			// there is a network connection. Any other code is only logged.
			switch (code) {
			case 0:
				LogUtils.i(logTag, "Set tag and alias success");

				break;

			case 6002:
				LogUtils.i(logTag, "Failed to set alias and tags due to timeout. Try again after 60s.");
				if (StringUtils.isConnected(getApplicationContext())) {
					handler.sendMessageDelayed(handler.obtainMessage(whatSetAlias, tags), 1000 * 60);
				} else {
					LogUtils.i(logTag, "No network");
				}
				break;

			default:
				LogUtils.e(logTag, "Failed with errorCode = " + code);
			}
		}
	};

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case whatSetAlias:
				// The alias argument is null, so the set from setPushAliases is sent to JPush as
				// tags.
				JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, aliasCallback);
				break;
			case msgUnused:
				break;
			case whatNext:
				// Returns before super.handleMessage, so nothing more runs for a message that
				// arrives after onDestroy.
				if (destroyed) {
					return;
				}
				AppStartResponseVo response = (AppStartResponseVo) msg.obj;
				// The "msg" and "notificationId" extras from the intent that started this activity
				// are passed on, with -1 when there is no id.
				String msgStr = getIntent().getStringExtra("msg");
				int notificationId = getIntent().getIntExtra("notificationId", -1);

				Bundle bundle = new Bundle();
				bundle.putSerializable("appStart", response);
				bundle.putString("msg", msgStr);
				bundle.putInt("notificationId", notificationId);
				// Finishes the splash screen so that back from the main screen does not return
				// here.
				skip("bundle", bundle, MainFragmentActivity.class, true);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so the user cannot leave the splash screen with it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Does nothing, so the base class's back action has no effect on this screen.
	 */
	@Override
	protected void back() {

	}
}
