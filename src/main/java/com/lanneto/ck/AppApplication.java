/*
 * Holds process-wide state reached through getInstance(): a stack of open activities, the login
 * info, a string memory cache, an exchange flag and the Dagger component. onCreate must run before
 * getInstance returns anything but null. It records the system version, sets up logging and
 * registers lifecycle callbacks that count resumed activities and drop destroyed ones from the
 * stack. Pages push themselves with addActivity, finishAllActivity and finishAllActivityButMain
 * close pages, and isRunningForeground reads the resumed count. isUpdating checks both the app's
 * own downloader and the system download manager.
 */
package com.lanneto.ck;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;

import com.lanneto.ck.activity.GestureActivity;
import com.lanneto.ck.activity.VerifyGestureActivity;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.injection.AppComponent;
import com.lanneto.ck.injection.AppModule;
import com.lanneto.ck.injection.DaggerAppComponent;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.net.DownloadManager2;
import com.lanneto.ck.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 应用入口：Activity栈、登录信息、内存缓存、Dagger组件
 */
public class AppApplication extends Application {

	/**
	 * Assigned in onCreate, so it is null before the application is created.
	 */
	private static AppApplication instance;

	/** 是否已登录（由UserDao、登录页、欢迎页设置） */
	public boolean enabled = false;
	/** 是否可以弹框 */
	public boolean debugEnabled = false;
	/** 系统版本名，如 "15" */
	public String systemVersionName;
	/** 系统版本号(SDK)，如 "35" */
	public String systemVersionCode;

	/**
	 * The last element is the top page; addActivity appends and skips an activity already present.
	 */
	private final LinkedList<Activity> activityStack = new LinkedList<Activity>();
	private final Map<String, String> memoryCache = new HashMap<String, String>();
	private UserLoginResponseVo loginInfo;
	private boolean exchaned;
	/** 处于resumed状态的Activity个数 */
	private int resumedCount;
	private AppComponent appComponent;

	public static AppApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		systemVersionName = Build.VERSION.RELEASE;
		systemVersionCode = String.valueOf(Build.VERSION.SDK_INT);
		LogUtils.debugEnabled = LogUtils.isApkDebugable(this);
		LogUtils.init(this);
		// 各页面自己统计onPageStart/onPageEnd
		MobclickAgent.openActivityDurationTrack(false);
		appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
		// These callbacks fire for every activity in the process, including pages that never call
		// addActivity.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
				// The count rises on resume and falls on pause, so it is zero only when no page is
				// resumed; e.g. moving from page A to page B goes 1, then 0 when A pauses, then 1
				// when B resumes.
				resumedCount++;
			}

			@Override
			public void onActivityPaused(Activity activity) {
				resumedCount--;
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// 未调用removeActivity的页面也移出栈
				activityStack.remove(activity);
			}
		});
	}

	public AppComponent getAppComponent() {
		return appComponent;
	}

	/** 入栈 */
	public void addActivity(Activity activity) {
		if (!activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	/** 出栈 */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** 栈顶的Activity，栈空时为null */
	public Activity getTopActivityInstance() {
		return activityStack.isEmpty() ? null : activityStack.getLast();
	}

	/** 结束所有Activity（退出应用） */
	public void finishAllActivity() {
		// Works on a copy so the stack can be cleared before any page is finished.
		List<Activity> list = new ArrayList<Activity>(activityStack);
		activityStack.clear();
		for (Activity activity : list) {
			activity.finish();
		}
	}

	/**
	 * 结束除主页面外的所有Activity
	 *
	 * @return 主页面，不在栈中时为null
	 */
	public MainFragmentActivity finishAllActivityButMain() {
		MainFragmentActivity main = null;
		// Loops over a copy because non-main pages are removed from the stack inside the loop;
		// removing from the live list while iterating it would throw
		// ConcurrentModificationException. If several main pages are stacked, the last one is
		// returned.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity instanceof MainFragmentActivity) {
				main = (MainFragmentActivity) activity;
			} else {
				activityStack.remove(activity);
				activity.finish();
			}
		}
		return main;
	}

	/** 应用是否已退出（没有任何页面） */
	public boolean isExit() {
		return activityStack.isEmpty();
	}

	/** 应用是否在前台：有页面处于resumed状态（activity在onStop中调用，此时自身已paused） */
	public boolean isRunningForeground(Activity activity) {
		// The activity argument is not read; the answer comes only from the resumed count.
		return resumedCount > 0;
	}

	/** 从后台回到前台时打开手势密码验证页面 */
	public void gestureVerify(Activity activity) {
		// gestureSetup is set true right after the verify page is started, so repeated calls start
		// at most one page until something resets it.
		if (GestureActivity.gestureSetup) {
			return;
		}
		// A verify page already on the stack also stops a second one from opening.
		for (Activity act : activityStack) {
			if (act instanceof VerifyGestureActivity) {
				return;
			}
		}
		Intent intent = new Intent(activity, VerifyGestureActivity.class);
		intent.putExtra("fromType", "other");
		activity.startActivity(intent);
		GestureActivity.gestureSetup = true;
	}

	/** 是否有升级包正在下载（DownloadManager2 或系统下载管理器） */
	public boolean isUpdating() {
		if (DownloadManager2.get().isDownloading()) {
			return true;
		}
		DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();
		// The status constants are bit flags, so OR-ing them matches downloads that are pending,
		// running or paused.
		query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
				| DownloadManager.STATUS_PAUSED);
		Cursor cursor = downloadManager.query(query);
		// A null cursor is treated as no active download.
		if (cursor == null) {
			return false;
		}
		// The finally block closes the cursor even if getCount throws.
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	public UserLoginResponseVo getLoginInfo() {
		return loginInfo;
	}

	public void setLoginInfo(UserLoginResponseVo loginInfo) {
		this.loginInfo = loginInfo;
	}

	public void clearLoginInfo() {
		loginInfo = null;
	}

	public String getMemoryCache(String key) {
		return memoryCache.get(key);
	}

	public void setMemoryCache(String key, String value) {
		memoryCache.put(key, value);
	}

	public boolean isHasMemoryCache() {
		return !memoryCache.isEmpty();
	}

	public void clearMemoryCache() {
		memoryCache.clear();
	}

	/** 是否兑换过商品（商城页据此刷新） */
	public boolean getExchaned() {
		return exchaned;
	}

	public void setExchaned(boolean exchaned) {
		this.exchaned = exchaned;
	}
}
