/*
 * Turns screen broadcasts into a boolean callback. requestScreenStateUpdate stores the listener
 * and registers a single receiver on the given context the first time it is called; later calls
 * only swap the listener. stopScreenStateUpdate unregisters the receiver. The registered flag
 * makes repeated calls harmless, so the receiver is never registered twice or unregistered twice.
 */
package com.lanneto.ck.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕亮屏、锁屏
 */
public class ScreenObserver {

	private final Context context;
	private final ScreenBroadcastReceiver screenReceiver = new ScreenBroadcastReceiver();
	private ScreenStateListener screenStateListener;
	private boolean registered;

	public ScreenObserver(Context context) {
		this.context = context;
	}

	/**
	 * 开始监听：之后每次亮屏、解锁时回调true，锁屏时回调false。
	 */
	public void requestScreenStateUpdate(ScreenStateListener listener) {
		// Replaces any earlier listener even when already registered, so only the latest listener
		// is notified.
		screenStateListener = listener;
		if (!registered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			context.registerReceiver(screenReceiver, filter);
			registered = true;
		}
	}

	/** 停止监听 */
	public void stopScreenStateUpdate() {
		if (registered) {
			context.unregisterReceiver(screenReceiver);
			registered = false;
		}
	}

	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive while no listener is set are ignored.
			if (screenStateListener == null) {
				return;
			}
			String action = intent.getAction();
			// SCREEN_ON and USER_PRESENT both map to true, so turning the screen on and then
			// unlocking reports true twice.
			if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
				screenStateListener.onScreenStateChange(true);
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				screenStateListener.onScreenStateChange(false);
			}
		}
	}

	public interface ScreenStateListener {
		/** isScreenOn为true时亮屏，false时锁屏 */
		void onScreenStateChange(boolean isScreenOn);
	}
}
