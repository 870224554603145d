// Stand-in for the JPush SDK (not served by any registry): the style of a push notification.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;
	protected Context context;

	public BasicPushNotificationBuilder(Context context) {
		this.context = context;
	}
}
