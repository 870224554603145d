/*
 * Null-or-empty string check, plus a pass-through to NetworkUtils for whether a network is
 * connected.
 */
package com.lanneto.ck.utils;

import android.content.Context;

/**
 * 字符串与网络状态工具
 */
public class StringUtils {

	/** null或空串 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 当前是否有已连接的网络 */
	public static boolean isConnected(Context context) {
		return NetworkUtils.isNetworkConnected(context);
	}
}
