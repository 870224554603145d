/*
 * A Dialog bound to an Activity that keeps one outside dismiss listener and can be stretched to
 * full width and pushed to the bottom of the screen. The constructor registers the dialog as its
 * own dismiss listener, so setOnDismissListener only stores the caller's listener and onDismiss
 * forwards to it. showAtBottom must run after the Activity has a window, since it reads display
 * metrics through it.
 */
package com.lanneto.ck.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lanneto.ck.R;

public class BottomDialog extends Dialog implements DialogInterface.OnDismissListener {

	/**
	 * Kept so showAtBottom can read the display size through the Activity's WindowManager.
	 */
	private Activity activity;
	private DialogInterface.OnDismissListener dismissListener;

	public BottomDialog(Activity activity) {
		this(activity, R.style.base_guide_dialog);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public BottomDialog(Activity activity, int style) {
		super(activity, style);
		// FLAG_TRANSLUCENT_STATUS exists from KitKat, so older releases skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		    WindowManager.LayoutParams winParams = getWindow().getAttributes();
		    winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		this.activity = activity;
		// Calls the super method directly, because the override below would only store the
		// listener and never install this dialog with the framework.
		super.setOnDismissListener(this);
	}

	protected Context getAppContext() {
		return getContext().getApplicationContext();
	}

	@Override
	public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
		this.dismissListener = listener;
	}

	public Activity getActivity() {
		return activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dismissListener != null) {
			dismissListener.onDismiss(dialog);
		}
	}

	public void showAtBottom() {
		// show() comes first so the window exists and its attributes reflect the shown dialog. The
		// y offset is the screen height minus the window height, for example 1920 - 600 = 1320.
		show();
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int dialogY = metrics.heightPixels;
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.x = 0;
		layoutParams.y = dialogY - layoutParams.height;
		getWindow().setAttributes(layoutParams);
	}
}
