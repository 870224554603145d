/*
 * Sets a "home" boolean flag through SharedPrefUtils when the system closes its dialogs for the
 * "homekey" reason; all other reasons are ignored. The receiver registers and unregisters itself
 * at runtime, so the stop call must follow a start call on the same context.
 */
package com.lanneto.ck.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanneto.ck.utils.LogUtils;
import com.lanneto.ck.utils.SharedPrefUtils;

/**
 * 监听是否按Home键
 */
public class HomePressReceiver extends BroadcastReceiver {
	final String reasonKey = "reason";
	final String homeKeyValue = "homekey";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtils.info("Home监听" + action);
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) { // 关闭系统级的对话框，按home
			String reason = intent.getStringExtra(reasonKey);
			if (reason != null) {
				if (reason.equals(homeKeyValue)) { // 所按的是不是home键
					// 按下home键，记录标记
					SharedPrefUtils.setBoolSharePre(context, "home", true);
					return;
				}
			}
		}
	}

	/**
	 * 开始监听Home广播
	 */
	public void startScreenBroadcastReceiver(Context context) {
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.registerReceiver(this, intentFilter);
	}

	/**
	 * 停止Home广播监听
	 */
	public void stopScreenStateUpdate(Context context) {
		context.unregisterReceiver(this);
	}

}
