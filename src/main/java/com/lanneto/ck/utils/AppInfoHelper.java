/*
 * Lazily created singleton offering three device and package queries. Each query returns a
 * fallback value instead of throwing for the failures it handles.
 */
package com.lanneto.ck.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备与应用信息
 */
public class AppInfoHelper {

	private static AppInfoHelper instance;

	private AppInfoHelper() {
	}

	public static synchronized AppInfoHelper getInstance() {
		if (instance == null) {
			instance = new AppInfoHelper();
		}
		return instance;
	}

	/**
	 * 手机串码。没有权限（或系统不再提供）时取不需要权限的ANDROID_ID，都取不到时为空串。
	 */
	public String getImei(Context context) {
		String imei = null;
		// getDeviceId can throw, for example SecurityException without the phone-state permission.
		// Any exception is swallowed and treated as no value.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imei = tm.getDeviceId();
			}
		} catch (Exception e) {
			imei = null;
		}
		// An empty id is treated the same as a missing one, so ANDROID_ID is used in both cases.
		if (imei == null || imei.length() == 0) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei == null ? "" : imei;
	}

	/**
	 * 安装包的信息：{包名, versionCode, versionName}；读不出时各项为null。
	 */
	public String[] getSystemVersion(Context context, String apkPath) {
		String[] info = new String[3];
		// Reads the manifest of an apk file, which does not have to be installed. Flags 0 request
		// no extra details.
		PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		if (packageInfo != null) {
			info[0] = packageInfo.packageName;
			// versionCode is converted to text, for example 61 becomes "61".
			info[1] = String.valueOf(packageInfo.versionCode);
			info[2] = packageInfo.versionName;
		}
		return info;
	}

	/** 是否安装了某个包名的应用 */
	public boolean isAppInstall(Activity activity, String packageName) {
		try {
			// The NameNotFoundException thrown for an absent package is the only "not installed"
			// signal here.
			return activity.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
