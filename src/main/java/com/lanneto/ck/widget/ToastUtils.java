/*
 * Shows toasts through one shared static Toast, which later calls reuse instead of creating a new
 * one. The first call fixes the context and duration, and later calls only change the text, so
 * showLong after showShort still uses the short duration.
 */
package com.lanneto.ck.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * Created on the first show and kept afterwards; hideToast cancels it without clearing the
	 * field, so the next call reuses it.
	 */
	private static Toast toast;

	public static void showShort(Context context, CharSequence text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	public static void showShort(Context context, int resId) {
		if (toast == null) {
			toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}

	public static void showLong(Context context, CharSequence text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	public static void showLong(Context context, int resId) {
		if (toast == null) {
			toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}

	public static void show(Context context, CharSequence text, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	public static void show(Context context, int resId, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, resId, duration);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}
	
	public static void hideToast() {
	    if (toast != null) {
	        toast.cancel();
	    }
	}
}
