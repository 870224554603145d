// Stand-in for the JPush SDK (not served by any registry): the receiver of operation results.
// The stand-in JPushInterface broadcasts an operation's result with the extra "operation"; onReceive hands it on.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String operation = intent.getStringExtra("operation");
		JPushMessage message = new JPushMessage();
		if ("tag".equals(operation)) {
			onTagOperatorResult(context, message);
		} else if ("check_tag".equals(operation)) {
			onCheckTagOperatorResult(context, message);
		} else if ("alias".equals(operation)) {
			onAliasOperatorResult(context, message);
		} else if ("mobile".equals(operation)) {
			onMobileNumberOperatorResult(context, message);
		}
	}

	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
	}

	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
	}

	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
	}

	public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
	}
}
