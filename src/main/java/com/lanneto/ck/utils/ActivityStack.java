/*
 * Keeps one process-wide list of activities so they can be finished all at once or singly. Callers
 * register activities with addActivity; finishActivity finishes every listed activity and empties
 * the list. finishSingleActivity removes one activity and finishes it, and the by-class variant
 * searches the list and hands its match to it.
 */
package com.lanneto.ck.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
	/**
	 * Shared mutable static state; addActivity's contains check keeps each activity in the list at
	 * most once.
	 */
	public static List<Activity> activities = new LinkedList<Activity>();

	public static void addActivity(Activity activity) {
		if (!activities.contains(activity))
			activities.add(activity);
	}

	/**
	 * 程序中所有的Activiy执行finish（）方法就等于程序退出了
	 */
	public static void finishActivity() {
		// Finishes every tracked activity and then empties the list.
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	/**
	 * 只finish指定的某个Activity
	 * 
	 * @param activity
	 *            需要关闭的Activity
	 */
	public static void finishSingleActivity(Activity activity) {
		if (activity != null) {
			if (activities.contains(activity))
				activities.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 通过指定的Activity的类型来finish指定的Activity
	 * @param cls
	 *            需要关闭的Activity的类型
	 */
	public static void finishSingleActivityByClass(Class cls) {
		// If no activity matches, temp stays null and finishSingleActivity does nothing.
		Activity temp = null;
		// 把需要关闭的Activity先找出来
		for (Activity activity : activities) {
			// The loop does not stop at a match, so when several activities share the class, the
			// last one in the list is finished.
			if (activity.getClass().equals(cls)) {
				temp = activity;
			}
		}
		// 执行关闭操作
		finishSingleActivity(temp);
	}
}
