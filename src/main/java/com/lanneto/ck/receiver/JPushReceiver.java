/*
 * Handles JPush broadcasts by action string. Registration, notification arrival, rich push and
 * connection changes are only logged. Custom messages are re-broadcast locally, and only while
 * WelcomeActivity.isResumed is true. When the user opens a notification, its alert text is routed:
 * to WelcomeActivity if the app has exited, to TransparentDialogActivity when the top activity is
 * anything other than VerifyGestureActivity, and otherwise to the static messageListener.
 */
package com.lanneto.ck.receiver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.activity.TransparentDialogActivity;
import com.lanneto.ck.activity.VerifyGestureActivity;
import com.lanneto.ck.activity.WelcomeActivity;
import com.lanneto.ck.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {

	private static final String logTag = "JPush";
	/**
	 * A single static slot: each setMessageListener call replaces the previous listener, and the
	 * listener stays referenced until it is replaced.
	 */
	private static MessageListener messageListener;

	public static void setMessageListener(MessageListener listener) {
		messageListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(logTag, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			Log.d(logTag, "[MyReceiver] 接收Registration Id : " + regId);

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Log.d(logTag, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			 forwardMessage(context, bundle);
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			Log.d(logTag, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			Log.d(logTag, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Log.d(logTag, "[MyReceiver] 用户点击打开了通知");
			final String alert = bundle.getString("cn.jpush.android.ALERT");
			
			// The top activity and the exit state are read at click time and decide which of the
			// three routes the alert takes.
			Activity act = AppApplication.getInstance().getTopActivityInstance();
			boolean isExit = AppApplication.getInstance().isExit();
			int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			if(isExit){
				Intent i = new Intent(context, WelcomeActivity.class);
				i.putExtra("msg", alert);
				i.putExtra("notificationId", notificationId);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}else{
				// A null top activity also takes this branch.
				if(act == null || !(act instanceof VerifyGestureActivity)){
					Intent i = new Intent(context, TransparentDialogActivity.class);
					//打开自定义的Activity
					i.putExtra("msg", alert);
					i.putExtra("notificationId", notificationId);
					// CLEAR_TOP removes activities stacked above an existing instance of the
					// dialog activity instead of adding another copy on top.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(i);
				}else{
					// With no listener set, the alert is dropped while VerifyGestureActivity is on
					// top.
					if(messageListener != null){
						messageListener.message(alert);
					}
				}
			}
		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

			Log.d(logTag, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Log.w(logTag, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Log.d(logTag, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String extrasToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 以广播转发自定义消息
	private void forwardMessage(Context context, Bundle bundle) {
		// While WelcomeActivity is not resumed, custom messages are dropped.
		if (WelcomeActivity.isResumed) {
			String message = bundle.getString("cn.jpush.android.MESSAGE");
			String extras = bundle.getString("cn.jpush.android.EXTRA");
			
			Intent msgIntent = new Intent("com.lanneto.ck.push.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message);
			// Extras are attached only when they parse as a JSON object with at least one key.
			// "{}" and invalid JSON are both left out, and the message is broadcast without them.
			if (!StringUtils.isEmpty(extras)) {
				try {
					JSONObject extraJson = new JSONObject(extras);
					if (extraJson.length() > 0) {
						msgIntent.putExtra("extras", extras);
					}
				} catch (JSONException e) {

				}

			}
			context.sendBroadcast(msgIntent);
		}
	}

	private void showAlertDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("Title");
		builder.setMessage(message);
		builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog infoDialog = builder.create();
		infoDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		infoDialog.show();
	}

	/**
	 * 获得属于桌面的应用的应用包名称
	 */
	public String getLauncherPackageName(Context context) {
		// 通过系统的选择促使回到桌面的程序获得正在用于做桌面的程序名字
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// When no default home app is chosen, the resolver's activity info reports the "android"
		// package, which this method maps to an empty string.
		final ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
		// android为系统包名
		if (res.activityInfo == null) {
			return "";
		}
		if (res.activityInfo.packageName.equals("android")) {
			return "";
		} else {
			return res.activityInfo.packageName;
		}
	}

	/**
	 * Receives the alert text of an opened notification while VerifyGestureActivity is the top
	 * activity.
	 */
	public interface MessageListener {
		public void message(String message);
	}
}
