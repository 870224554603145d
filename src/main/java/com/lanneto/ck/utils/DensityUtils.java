/*
 * Converts between dp and px using the display density.
 */
package com.lanneto.ck.utils;

import android.content.Context;

/**
 * dp与px互换
 */
public class DensityUtils {

	/** dp转px（四舍五入） */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest value for non-negative inputs: 10dp
		// at density 1.5 is 15px, and 11dp gives 16.5 + 0.5, which becomes 17.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dp2px(Context context, int dpValue) {
		return dip2px(context, dpValue);
	}

	/** px转dp（四舍五入） */
	public static int px2dp(Context context, int pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static float px2dp(Context context, float pxValue) {
		// This float overload returns the exact ratio without rounding.
		return pxValue / context.getResources().getDisplayMetrics().density;
	}
}
