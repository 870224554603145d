/*
 * Date formatting helpers. One reformats a date string from one pattern to another. The other
 * turns a time in seconds into a relative label for display.
 */
package com.lanneto.ck.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具
 */
public class DateUtils {

	/** 当前时间按给定格式输出 */
	public static String getCurrentTime(SimpleDateFormat format) {
		return format.format(new Date());
	}

	/**
	 * 日期字符串换格式，如converTime("2015年03月", "yyyy年MM月", "yyyy-MM")得"2015-03"。解析不了时原样返回。
	 */
	public static String converTime(String time, String fromPattern, String toPattern) {
		// null passes straight through. Only ParseException is caught, so an invalid pattern still
		// throws IllegalArgumentException.
		if (time == null) {
			return null;
		}
		try {
			// Patterns use the default locale. A new formatter is created on each call because
			// SimpleDateFormat is not thread-safe.
			Date date = new SimpleDateFormat(fromPattern).parse(time);
			return new SimpleDateFormat(toPattern).format(date);
		} catch (ParseException e) {
			return time;
		}
	}

	/**
	 * 以秒计的时间转成显示文字：一分钟内"刚刚"，一小时内"N分钟前"，今天"今天 HH:mm"，昨天"昨天 HH:mm"，
	 * 更早为日期加时间（时间按系统的12/24小时制）。
	 */
	public static String converTime(Context context, long timeSeconds) {
		// Converts seconds to milliseconds, for example 90 becomes 90000.
		long timeMillis = timeSeconds * 1000;
		long diff = System.currentTimeMillis() - timeMillis;
		// The diff >= 0 check keeps future times out of the relative labels; they fall through to
		// the later checks instead.
		if (diff >= 0 && diff < 60 * 1000) {
			return "刚刚";
		}
		if (diff >= 0 && diff < 60 * 60 * 1000) {
			// Integer division rounds down, so 150 seconds ago gives 2分钟前.
			return diff / (60 * 1000) + "分钟前";
		}
		String timeText = new SimpleDateFormat(DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a")
				.format(new Date(timeMillis));
		// Midnight today in the default time zone. Today spans from that point to 24h later, and
		// yesterday covers the 24h before it.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long startOfToday = today.getTimeInMillis();
		if (timeMillis >= startOfToday && timeMillis < startOfToday + 24 * 60 * 60 * 1000) {
			return "今天 " + timeText;
		}
		if (timeMillis >= startOfToday - 24 * 60 * 60 * 1000 && timeMillis < startOfToday) {
			return "昨天 " + timeText;
		}
		// Anything older than yesterday, or later than today, gets the full date.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeMillis)) + " " + timeText;
	}
}
