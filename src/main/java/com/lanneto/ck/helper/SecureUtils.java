package com.lanneto.ck.helper;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 界面安全：回到前台时重新给窗口加上安全标志，防止截屏、录屏和在最近任务中显示内容。
 */
public class SecureUtils {

	public static void reSetSecure(Activity activity) {
		if (activity != null && activity.getWindow() != null) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
	}
}
