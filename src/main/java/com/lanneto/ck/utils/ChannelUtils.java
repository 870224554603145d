/*
 * Reads app metadata from the package manager: the versionName and a channel string from the
 * application meta-data, each falling back to an empty string. dip2px only delegates to
 * DensityUtils.
 */
package com.lanneto.ck.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道、版本工具
 */
public class ChannelUtils {

	/** 渠道名在清单meta-data中的键 */
	private static final String CHANNEL_KEY = "UMENG_CHANNEL";

	public static int dip2px(Context context, float dpValue) {
		return DensityUtils.dip2px(context, dpValue);
	}

	/** 应用的versionName，如"V6.1.0"；取不到时为空串 */
	public static String getAndroidVersion(Context context) {
		try {
			String versionName = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
			return versionName == null ? "" : versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 清单中UMENG_CHANNEL的值（市场渠道）；没有配置时为空串 */
	public static String getChanelName(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object channel = info.metaData.get(CHANNEL_KEY);
				if (channel != null) {
					// String.valueOf keeps non-string meta-data usable, so a numeric value such as
					// 360 is returned as "360".
					return String.valueOf(channel);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
}
