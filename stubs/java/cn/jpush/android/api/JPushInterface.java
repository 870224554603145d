// Stand-in for the JPush SDK (not served by any registry): the static calls the app makes.
// No push service exists here: a push reaches the app only through deliverNotification, which does on this device what
// the SDK does when a notification arrives; tag/alias calls are answered at once.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JPushInterface {

	private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<Integer, BasicPushNotificationBuilder>();

	/** Starting and resuming the push connection: there is no push server to connect to. */
	public static void init(Context context) {
	}

	public static void resumePush(Context context) {
	}

	/** Page statistics in the SDK; nothing to count here. */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
		builders.put(id, builder);
	}

	public static void clearNotificationById(Context context, int notificationId) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			nm.cancel(notificationId);
		}
	}

	/**
	 * Delivers a notification push as the SDK would: shows it (with the builder that the app set for id 1) and broadcasts
	 * cn.jpush.android.intent.NOTIFICATION_RECEIVED to the app's receivers; opening it (its content intent) broadcasts
	 * cn.jpush.android.intent.NOTIFICATION_OPENED. Both carry the alert and the notification id.
	 */
	public static Notification deliverNotification(Context context, int notificationId, String title, String alert) {
		Intent received = pushIntent(context, "cn.jpush.android.intent.NOTIFICATION_RECEIVED", notificationId, title, alert);
		Intent opened = pushIntent(context, "cn.jpush.android.intent.NOTIFICATION_OPENED", notificationId, title, alert);
		BasicPushNotificationBuilder builder = builders.get(1);
		Notification notification = new Notification.Builder(context, "jpush")
				.setSmallIcon(builder != null ? builder.statusBarDrawable : android.R.drawable.stat_notify_chat)
				.setContentTitle(title).setContentText(alert)
				.setContentIntent(PendingIntent.getBroadcast(context, notificationId, opened,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build();
		if (builder != null) {
			notification.flags |= builder.notificationFlags;
			notification.defaults |= builder.notificationDefaults;
		}
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
		context.sendBroadcast(received);
		return notification;
	}

	private static Intent pushIntent(Context context, String action, int notificationId, String title, String alert) {
		Intent intent = new Intent(action);
		intent.addCategory(context.getPackageName());
		intent.setPackage(context.getPackageName());
		intent.putExtra("cn.jpush.android.NOTIFICATION_ID", notificationId);
		intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
		intent.putExtra("cn.jpush.android.ALERT", alert);
		return intent;
	}

	/**
	 * Answers the callback with code 0 (success) and the given alias and tags, on the main thread, and broadcasts each
	 * operation's result (cn.jpush.android.intent.RECEIVE_MESSAGE) to the app's JPushMessageReceiver.
	 */
	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
		for (String operation : new String[]{alias != null ? "alias" : null, tags != null ? "tag" : null}) {
			if (operation != null) {
				Intent result = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE");
				result.addCategory(context.getPackageName());
				result.setPackage(context.getPackageName());
				context.sendBroadcast(result.putExtra("operation", operation));
			}
		}
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}
}
