/*
 * Answers connectivity questions from the active network reported by ConnectivityManager. With no
 * active network, both checks return false.
 */
package com.lanneto.ck.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanneto.ck.R;

/**
 * 判断网络连接的工具类
 */
public class NetworkUtils {

	/**
	 * 判断当前网络分为两种，一种是不可以用，一种是可以用
	 */
	public static boolean isNetworkConnected(Context context) {
		// Returns true only when an active network exists and is connected.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取网络信息
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		// 判断网络
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * 判断当前网络是否是WiFi
	 *
	 * @param context
	 * @return boolean
	 */
	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network info is fetched twice, once for the null check and once for its type.
		if (cm.getActiveNetworkInfo() != null) {
			return cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
		}
		return false;
	}

	public static boolean isNetworkConnectedToast(Context context) {
		boolean networkConnected = isNetworkConnected(context);
		if (!networkConnected) {
			// Shows the no_net string as a short toast before returning false; when connected, it
			// returns true without a toast.
			ToastUtils.showShortToast(context, R.string.no_net);
		}
		return networkConnected;
	}

}
