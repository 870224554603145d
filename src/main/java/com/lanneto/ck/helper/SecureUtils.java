/*
 * Sets or clears FLAG_SECURE on the activity's window to match a stored boolean preference, doing
 * nothing if the activity or its window is null.
 */
package com.lanneto.ck.helper;

import android.app.Activity;
import android.view.WindowManager;

import com.lanneto.ck.utils.SharedPrefUtils;

/**
 * 界面安全：每次回到前台时按安全设置里的“禁止截屏”开关（no_scream）给窗口加上或去掉安全标志，
 * 开启时防止截屏、录屏和在最近任务中显示内容。
 */
public class SecureUtils {

	public static void reSetSecure(Activity activity) {
		if (activity != null && activity.getWindow() != null) {
			// A missing preference reads as false, so the flag is cleared by default.
			if (SharedPrefUtils.getBoolSharePre(activity, "no_scream", false)) {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
			} else {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
			}
		}
	}
}
