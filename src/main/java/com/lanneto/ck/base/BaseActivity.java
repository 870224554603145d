/*
 * Abstract base for the app's screens. onCreate picks a layout, binds views and registers the
 * activity with the application object. It then runs a fixed setup sequence that wires the shared
 * title-bar views, an optional progress WebView and the subclass hooks initView, setData,
 * setListener and firstRequestWeb. Lifecycle callbacks share a preferences flag, so that returning
 * from the background, or the screen turning off, can send a logged-in user with a gesture
 * password to gesture verification. The skip overloads start other screens only when the network
 * is available, and three request callbacks parse server replies into MessageResultVo and route
 * them to overridable success, error and failure hooks.
 */
package com.lanneto.ck.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.activity.GestureActivity;
import com.lanneto.ck.activity.SetGestureActivity;
import com.lanneto.ck.activity.VerifyGestureActivity;
import com.lanneto.ck.helper.SecureUtils;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.receiver.HomePressReceiver;
import com.lanneto.ck.receiver.ScreenObserver;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.InputHideUtils;
import com.lanneto.ck.utils.LockManager;
import com.lanneto.ck.utils.LogUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.SharedPrefUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.XUtilsHelper;
import com.lanneto.ck.view.ProgressWebView;
import com.lanneto.ck.view.PullToRefreshView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Activity的基类
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class BaseActivity extends FragmentActivity implements OnClickListener {
	/**
	 * Name of the private preferences file that holds the foreground flag; saveBoolean and
	 * getBooleanInfof use only this file, whatever Context is passed to them.
	 */
	private static final String SP_NAME = "SPNAME";
	/**
	 * Key under which onStop records that the app left the foreground, and which setGestureLogic
	 * later reads back.
	 */
	public final static String SP_KEY_IS_FOREGROUND = "ISFOREGROUND_KEY";
	/**
	 * Static, so the value is shared by every screen; it is only assigned in calcScreenSize and
	 * stays 0 until that runs.
	 */
	public static float density; // 屏幕密度
	public static int dpi; // 屏幕像素密度
	protected IniCompleteListener iniCompleteListener;
	public AppApplication mApplication;
	/**
	 * Alias of this activity, used as the Context for preferences, toasts and navigation,
	 * including inside the anonymous callbacks where a plain this would mean the callback object.
	 */
	protected BaseActivity context = BaseActivity.this;
	protected LayoutInflater inflater;
	/**
	 * Shared title-bar views looked up in iniCommonView; each stays null when the subclass layout
	 * lacks the matching id, so callers must null-check them.
	 */
	public TextView tv_left, tv_mid, tv_right;
	public ImageView iv_left;
	public ImageView iv_right;
	/**
	 * Id of the last view passed to onClick; it is saved before the switch so that overriding
	 * onClick methods can read it after calling super.
	 */
	protected int clickId;
	/** 屏幕宽高 */
	int mScreenWidth, mScreenHeight;
	/**
	 * Both observers are created in iniCommonView and stopped in onDestroy, so they live exactly
	 * as long as this activity.
	 */
	protected HomePressReceiver homePressReceiver;
	protected ScreenObserver mScreenObserver;

	/**
	 * Filled only by addErrViewParent; until then they are null and the retry layer cannot be
	 * shown.
	 */
	protected ImageView ivDataTry, ivDataNo;

	public void setIniCompleteListener(IniCompleteListener iniCompleteListener) {
		this.iniCompleteListener = iniCompleteListener;
	}

	public interface BackListener {
		public void goBack();
	}

	public interface IniCompleteListener {
		public void viewIniComplete();
	}

	/**
	 * Defaults to true, so every screen takes part in the gesture lock unless a subclass calls
	 * setGestureVerify(false); setGestureLogic and doSomethingOnScreenOff both consult it.
	 */
	private boolean isVerify = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, since the default implementation calls
		// requestWindowFeature, which the platform rejects once content has been set.
		doSomethingBeforeSetContent(savedInstanceState);
		// A subclass returns -1 from getContentViewByID to supply a View through getContentView
		// instead of a layout resource id.
		if (getContentViewByID() == -1) {
			setContentView(getContentView());
		} else {
			setContentView(getContentViewByID());
		}
		// Binding follows setContentView because ButterKnife looks up the views that the layout
		// has just created.
		ButterKnife.bind(this); 
		mApplication = AppApplication.getInstance();
		mApplication.addActivity(this);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Keeps the soft keyboard hidden when the screen opens, and pans the window rather than
		// resizing it when the keyboard does appear.
		getWindow().setSoftInputMode(	
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Runs last so that the shared views, subclass hooks and observers see a fully inflated
		// layout and an initialized mApplication.
		iniCommonView(savedInstanceState);
	}

	/** 普通的返回操作 */
	protected void back() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	/** 按下keydown */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, and returning true stops the default handling, so back
		// always finishes with the slide animation; subclasses change this by overriding back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 添加fragment */
	protected void addFragment(int viewId, Fragment fragment, String tag) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(viewId, fragment, tag);
		// Without addToBackStack the back key will not undo this add; the commit is asynchronous
		// and, like any commit, fails if it is called after state has been saved.
		fragmentTransaction.commit();
	}

	/** 添加fragment */
	protected void addFragment(int viewId, Fragment fragment, String tag, String backStackName) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(viewId, fragment, tag);
		// The backStackName lets a later popBackStack by name return to the state before this add.
		fragmentTransaction.addToBackStack(backStackName);
		fragmentTransaction.commit();
	}

	/** 替换fragment */
	protected void replaceFragment(int viewId, Fragment fragment, String tag) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(viewId, fragment, tag);
		fragmentTransaction.commit();
	}

	/** 替换fragment */
	protected void replaceFragment(int viewId, Fragment fragment, String tag, String backStackName) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(viewId, fragment, tag);
		fragmentTransaction.addToBackStack(backStackName);
		fragmentTransaction.commit();
	}

	/** 删除fragment */
	protected void removeFragment(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.remove(fragment);
		fragmentTransaction.commit();
	}

	/** 根据ID获取Fragment实例 */
	public Fragment getFragmentById(int id) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = fragmentManager.findFragmentById(id);
		return fragment;
	}

	/** 根据TAG获取Fragment实例 */
	protected Fragment getFragmentByTag(String tag) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		return fragment;
	}

	/** 获取颜色 */
	protected int getBaseColor(int id) {
		return getResources().getColor(id);
	}

	/** 获取layoutId */
	protected abstract int getContentViewByID();

	/** 获取布局 */
	protected View getContentView() {
		// Consulted only when getContentViewByID returns -1; returning null there leaves the
		// activity without content.
		return null;
	}

	/** 在setContentView之前会执行此方法 */
	protected void doSomethingBeforeSetContent(Bundle savedInstanceState) {
		// 去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/** 初始化view */
	protected abstract void initView(Bundle savedInstanceState);

	/** 设置数据 */
	protected abstract void setData();

	/** 设置监听 */
	protected abstract void setListener();
	
	/** 加载数据 */
	public  void startLoading(boolean tag){
		
	}
	/**
	 * Both startLoading overloads are empty hooks that subclasses override to start loading data.
	 */
	protected void startLoading(){		
	}
	/**
	 * Inflates the shared error layout and adds its ll_server_tip layer full-size over the given
	 * parent, but only when that parent is a FrameLayout; any other parent, or null, leaves
	 * llServerTip, ivDataTry and ivDataNo unchanged. The retry image is wired to onClick, which
	 * routes iv_data_try to retryRequestServer.
	 */
	public void addErrViewParent( View viewPanrent) {
		// 获取根错误视图
		if(viewPanrent!=null){
			if( viewPanrent instanceof FrameLayout){
				View view = getLayoutInflater().inflate(R.layout.data_error_bg, null);
				llServerTip=(LinearLayout)view.findViewById(R.id.ll_server_tip);
				ivDataTry=(ImageView)view.findViewById(R.id.iv_data_try);
				ivDataNo=(ImageView)view.findViewById(R.id.iv_data_no);
				((FrameLayout)viewPanrent).addView(llServerTip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				if (ivDataTry != null) {
					ivDataTry.setOnClickListener(this);
				}
			}
		}
	}
	/**
	 * 错误提示层
	 */
	protected LinearLayout llServerTip;
	
	
	/** 初始化公共View */
	private void iniCommonView(Bundle savedInstanceState) {
		// Runs before any view lookup so that subclasses can read intent extras that initView and
		// setData may need.
		getIntentInfo();
		iv_left = getViewById(R.id.iv_left);
		tv_left = getViewById(R.id.tv_left);
		tv_mid = getViewById(R.id.tv_mid);
		tv_right = getViewById(R.id.tv_right);
		iv_right = getViewById(R.id.iv_right);
		if (iv_left != null) {
			iv_left.setOnClickListener(this);
			iv_left.setVisibility(View.VISIBLE);
		}
		if (tv_left != null) {
			tv_left.setOnClickListener(this);
			tv_left.setVisibility(View.GONE);
			tv_left.setText("上一步");
		}
		if (tv_right != null) {
			tv_right.setOnClickListener(this);
		}
		if (iv_right != null) {
			iv_right.setOnClickListener(this);
		}
		// Because this runs before initView, tv_right starts out showing the same text as tv_left;
		// a subclass must set its own label in initView or later.
		if (tv_left != null && tv_right != null) {
			tv_right.setText(tv_left.getText().toString().trim());
		}
		// The WebView is optional. When the layout has pb_web_view, it gets software rendering, a
		// transparent background, JavaScript and no cache, and its load events drive the error
		// layer through displayListener.
		pbWebView =(ProgressWebView) findViewById(R.id.pb_web_view); 
		if(pbWebView!=null){
			pbWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			pbWebView.setBackgroundColor(getResources().getColor(R.color.transparent)); 
			pbWebView.getSettings().setJavaScriptEnabled(true);
			pbWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			pbWebView.setDisplayCompleteListener(displayListener);
		}
		// Fixed order: views first, then data, then listeners. The error layer is hidden between
		// setData and setListener, and firstRequestWeb comes after everything is wired.
		initView(savedInstanceState);
		setData();
		setHasDataView(true);
		setListener();
		firstRequestWeb();
		homePressReceiver = new HomePressReceiver();
		homePressReceiver.startScreenBroadcastReceiver(context);
		mScreenObserver = new ScreenObserver(this);
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
			
			@Override
			public void onScreenStateChange(boolean isScreenOn) {
				// Screen-on currently does nothing; screen-off may launch gesture verification.
				if(isScreenOn){
					doSomethingOnScreenOn();
				}else{
					doSomethingOnScreenOff();
				}
			}
		});
	}  
	/**
	 * 首次请求WEB
	 */
	protected void firstRequestWeb() {
	}
	/**
	 * ProgressWebView
	 */
	protected ProgressWebView pbWebView;
	/**
	 * Ties WebView loading to the error layer: the start of a load and a success both hide it, an
	 * error shows the retry image, and page HTML is ignored.
	 */
	private final ProgressWebView.DisplayCompleteListener displayListener =  new ProgressWebView.DisplayCompleteListener() {
		@Override
		public void loadStart() {
			Success("");
		}
		@Override
		public void Success(String searchKey) {
			setHasDataView(true);
		}
		@Override
		public void Error(int errorCode, String description, String failingUrl) {
			setDataTryView();
		}
		@Override
		public void HtmlContent(String htmlContent) {
		}
	};
	/**
	 * 刷新重试
	 */
	protected void retryRequestServer() {
		// Passing false shows the error layer; subclasses override this method to actually resend
		// their request.
		setHasDataView(false);
	}
	/**
	 * 设置重试请求
	 */
	protected void setDataTryView() {
		setDataTryView(llServerTip, ivDataNo, ivDataTry);
	}
	public void setDataTryView(LinearLayout llServerTip, ImageView ivDataNo, ImageView ivDataTry) {
		// A new Handler binds to the calling thread's Looper, so this must be called from a thread
		// that has one, normally the main thread; the 100 ms delay lets the layer appear after the
		// current event has finished.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Only llServerTip is checked here; the retry image becomes visible and the
				// empty-data image is hidden.
				if (llServerTip != null) {
					llServerTip.setVisibility(View.VISIBLE);
					ivDataNo.setVisibility(View.GONE);
					ivDataTry.setVisibility(View.VISIBLE);
				}
			}
		}, 100);
	}
	/**
	 * 布局gone处理
	 */
	protected void setHasDataView(boolean hasNull) {
		// Despite the parameter name, true hides the error layer and false shows it; for example,
		// setHasDataView(false) after a failed request makes the layer visible.
		setHasDataView(hasNull, llServerTip);
	}

	/**
	 * 布局gone处理
	 */
	protected void setHasDataView(boolean hasNull, LinearLayout llServerTip) {
		// A null layer is ignored, so on screens without the error layout these calls do nothing.
		if (llServerTip != null) {
			if ( hasNull ) {
				llServerTip.setVisibility(View.GONE);
			} else {
				llServerTip.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 隐藏指定的提示层
	 */
	public void setHasDataView(LinearLayout llServerTip) {
		setHasDataView(true, llServerTip);
	}

	/**
	 * 隐藏提示层
	 */
	public void setHasDataView() {
		setHasDataView(llServerTip);
	}

	/**      
	 * 获取WebView设置
	 */
	public void iniWebviewLoacation(ProgressWebView webview) {
		// Enables file access, zoom, JavaScript with automatic windows, DOM storage, databases and
		// geolocation (stored in the app's files directory), and turns caching off; a null view is
		// ignored.
		if(webview==null){
			return ;
		}
		WebSettings webSettings = webview.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(getFilesDir().getPath());

		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
	
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsHidePrompt() {
				super.onGeolocationPermissionsHidePrompt();
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String orign, GeolocationPermissions.Callback callback) {
				// Grants location to the requesting origin for this request only, because the
				// third argument asks WebView not to remember the choice.
				callback.invoke(orign, true, false);
				super.onGeolocationPermissionsShowPrompt(orign, callback);
			}
		});
	}

	/** 获取Activity的根布局 */
	public static View getActivityRootView(Activity activity) {
		// The content frame's first child is the root of the layout given to setContentView; it is
		// null when no content has been set.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected <A extends View> A getViewById(int id) {
		// Unchecked cast: the generic type is inferred from the assignment, so a wrong type fails
		// with ClassCastException at the caller, and a missing id yields null.
		return (A) findViewById(id);
	}
	protected <A extends View> A getViewById(View parentLayout,int id) {
		return (A) parentLayout.findViewById(id);
	}
	/** 获取传递的数据 */
	protected void getIntentInfo() {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		// The "home" flag is cleared on every start and resume, before the gesture check runs.
		SharedPrefUtils.setBoolSharePre(context, "home", false);
		super.onStart();
		setGestureLogic();
	}

	@Override
	protected void onResume() {
		SharedPrefUtils.setBoolSharePre(context, "home", false);
		super.onResume();
		setGestureLogic();
		SecureUtils.reSetSecure(this);
	}

	@Override 
	protected void onStop() {
		// Asks the application whether the app is still in the foreground. Only a move to the
		// background is recorded, so switching between the app's own screens leaves the stored
		// flag untouched.
		isForeGround = mApplication.isRunningForeground(context);
		if (!isForeGround) {
			saveBoolean(context, SP_KEY_IS_FOREGROUND, isForeGround);
		}
		super.onStop();
	}

	/**
	 * Mirrors the last stored foreground state; setGestureLogic and onStop overwrite it.
	 */
	protected boolean isForeGround = true;

	/**
	 * 监听是否在前后台，并监听手势
	 */
	private void setGestureLogic() {
		// The stored value defaults to false, so the gesture check runs when onStop saved false or
		// the key was never written. For example, after pressing home, onStop saves false; the
		// next onStart reads false, calls gestureVerify if all three conditions hold, then saves
		// true.
		isForeGround = getBooleanInfof(context, SP_KEY_IS_FOREGROUND);
		if (!isForeGround) {
			boolean flag = isGestureVerify();
			boolean flag2 = UserDao.getInstance(context).isLoginIn();
			boolean flag3 = LockManager.getInstance(context).isHasPwd();
			if (flag && flag2 && flag3) {
				mApplication.gestureVerify(context);
			}
		}
		// Resetting to true makes the check fire once per return from the background; onResume,
		// which follows onStart, then reads true and does nothing.
		if (!isForeGround) {
			saveBoolean(context, SP_KEY_IS_FOREGROUND, true);
		}
	}
	/**
	 * 保存信息
	 * @param key
	 * @param booleanInfo
	 */
	public void saveBoolean(Context context ,String key, Boolean booleanInfo) {
		// commit writes synchronously on the calling thread, so the flag is stored before onStop
		// continues.
		context.getSharedPreferences(SP_NAME, MODE_PRIVATE).edit().putBoolean(key, booleanInfo).commit();
	}

	/**
	 * 获取信息
	 * @param key
	 * @return
	 */
	public Boolean getBooleanInfof(Context context ,String key) {
		// A key that was never written reads as false.
		return context.getSharedPreferences(SP_NAME, MODE_PRIVATE).getBoolean(key, false);
	}

	public boolean isGestureVerify() {
		return isVerify;
	}

	public void setGestureVerify(boolean isVerify) {
		this.isVerify = isVerify;
	}

	 
	private void doSomethingOnScreenOn(){
		
		
	}	
	/** 屏幕锁屏 */
	private void doSomethingOnScreenOff() {
		// The static flag is set below once verification has been launched, and it blocks further
		// launches while it stays true; it is not reset in this class.
		if (GestureActivity.gestureSetup) {
			return;
		}
		if (isGestureVerify() && UserDao.getInstance(context).isLoginIn() && LockManager.getInstance(context).isHasPwd()) {
			// When an earlier verification had succeeded, that flag is reset and any verify or
			// set-gesture screen still on top is finished, so that a fresh verification screen
			// replaces it.
			if (GestureActivity.gestureVerified) {
				GestureActivity.gestureVerified = false;
				Activity activity = mApplication.getTopActivityInstance();
				if ((activity instanceof VerifyGestureActivity) || (activity instanceof SetGestureActivity)) {
					activity.finish();
				}
			}
			Intent loadIntent = new Intent();
			loadIntent.setClass(getApplicationContext(), VerifyGestureActivity.class);
			loadIntent.putExtra("fromType", "other");
			loadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(loadIntent);
			GestureActivity.gestureSetup = true;
		}
	}

	@Override
	protected void onDestroy() {
		// Teardown mirrors setup: unregister from the application list, stop both observers, then
		// unbind views before the framework destroys the activity.
		mApplication.removeActivity(context);
		if (mScreenObserver != null) {
			mScreenObserver.stopScreenStateUpdate();
		}
		if (homePressReceiver != null) {
			homePressReceiver.stopScreenStateUpdate(context);
		}
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		clickId = v.getId();
		switch (v.getId()) { 
			case R.id.iv_left: 
				back();
				break;
			 // Only the back image and the retry image are handled here; other shared views such
			 // as tv_right reach this method but do nothing unless a subclass overrides it.
			 case R.id.iv_data_try:
				 retryRequestServer();
				    break;
		}
	}

	public void skip(Class<?> clazz, boolean finish) {
		LogUtils.info("context=" + context);
		// Every skip overload checks the network first; with no network it shows a toast and
		// returns without starting or finishing anything.
		if (!XUtilsHelper.getInstance().isHasNet(context)) {
			ToastUtils.setCustomToastLongInCenter(this, context.getString(R.string.no_net));
			return;
		}
		Intent intent = new Intent(context, clazz);
		// finish runs after startActivity, and the slide transition is applied afterwards, which
		// works both when this screen finishes and when it stays.
		context.startActivity(intent);
		if (finish) {
			context.finish();
		}
		context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * The caller's intent is started as given, so any extras or flags already set on it are kept.
	 */
	public void skip(Intent intent, boolean finish) {
		LogUtils.info("context=" + context);
		if (!XUtilsHelper.getInstance().isHasNet(context)) {
			ToastUtils.setCustomToastLongInCenter(this, context.getString(R.string.no_net));
			return;
		}
		context.startActivity(intent);
		if (finish) {
			context.finish();
		}
		context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	public void skip(String key, String value, Class<?> clazz, boolean finish) {
		skip(context, key, value, clazz, finish);
	}

	/**
	 * Static so that any Activity can use it; a null or empty key means no extra is added and the
	 * value is ignored.
	 */
	public static void skip(Activity context, String key, String value, Class<?> clazz, boolean finish) {
		LogUtils.info("context=" + context);
		if (!XUtilsHelper.getInstance().isHasNet(context)) {
			ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.no_net));
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, clazz);
		if (!TextUtils.isEmpty(key)) {
			intent.putExtra(key, value);
		}
		context.startActivity(intent);
		if (finish) {
			context.finish();
		}
		context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * Extras are added per key; when key is empty, the key1 pair is still added by the second
	 * check.
	 */
	public void skip(String key, String value, String key1, String value1, Class<?> clazz, boolean finish) {
		LogUtils.info("context=" + context);
		if (!XUtilsHelper.getInstance().isHasNet(context)) {
			ToastUtils.setCustomToastLongInCenter(this, context.getString(R.string.no_net));
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, clazz);
		if (!TextUtils.isEmpty(key)) {
			intent.putExtra(key, value);
			intent.putExtra(key1, value1);
		}
		if (!TextUtils.isEmpty(key1)) {
			intent.putExtra(key1, value1);
		}
		context.startActivity(intent);
		if (finish) {
			context.finish();
		}
		context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * Each of the three pairs is added only when its key is non-empty, so callers can pass null
	 * for unused pairs.
	 */
	public void skip(String key, String value, String key1, String value1, String key2, String value2, Class<?> clazz, boolean finish) {
		LogUtils.info("context=" + context);
		if (!XUtilsHelper.getInstance().isHasNet(context)) {
			ToastUtils.setCustomToastLongInCenter(this, context.getString(R.string.no_net));
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, clazz);
		if (!TextUtils.isEmpty(key)) {
			intent.putExtra(key, value);
		}
		if (!TextUtils.isEmpty(key1)) {
			intent.putExtra(key1, value1);
		}
		if (!TextUtils.isEmpty(key2)) {
			intent.putExtra(key2, value2);
		}
		context.startActivity(intent);
		if (finish) {
			context.finish();
		}
		context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	public void skip(String key, Serializable value, Class<?> clazz, boolean finish) {
		LogUtils.info("context=" + context);
		if (!XUtilsHelper.getInstance().isHasNet(context)) {
			ToastUtils.setCustomToastLongInCenter(this, context.getString(R.string.no_net));
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, clazz);
		if (!TextUtils.isEmpty(key)) {
			intent.putExtra(key, value);
		}
		context.startActivity(intent);
		if (finish) {
			context.finish();
		}
		context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	public void skip(String key, Serializable value, String key1, Serializable value2, Class<?> clazz, boolean finish) {
		LogUtils.info("context=" + context);
		if (!XUtilsHelper.getInstance().isHasNet(context)) {
			ToastUtils.setCustomToastLongInCenter(this, context.getString(R.string.no_net));
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, clazz);
		if (!TextUtils.isEmpty(key)) {
			intent.putExtra(key, value);
		}
		if (!TextUtils.isEmpty(key1)) {
			intent.putExtra(key1, value2);
		}
		context.startActivity(intent);
		if (finish) {
			context.finish();
		}
		context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
 
	public void skip(String key, ArrayList<Parcelable> listInfos, Class<?> clazz, boolean finish) {
		LogUtils.info("context=" + context);
		if (!XUtilsHelper.getInstance().isHasNet(context)) {
			ToastUtils.setCustomToastLongInCenter(this, context.getString(R.string.no_net));
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, clazz);
		if (!TextUtils.isEmpty(key)) {
			intent.putParcelableArrayListExtra(key, listInfos);
		}
		context.startActivity(intent);
		if (finish) {
			context.finish();
		}
		context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * The bundle is stored as a single nested extra under key, not merged into the intent's own
	 * extras.
	 */
	public void skip(String key, Bundle bundle, Class<?> clazz, boolean finish) {
		LogUtils.info("context=" + context);
		if ((XUtilsHelper.getInstance().isHasNet(context)==false)){
			ToastUtils.setCustomToastLongInCenter(this, context.getString(R.string.no_net));
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, clazz);
		if (!TextUtils.isEmpty(key)) {
			intent.putExtra(key, bundle);
		}
		context.startActivity(intent);
		if (finish) {
			context.finish();
		}
		context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	/**
	 * 跳到指定页面
	 * @param key
	 * @param value
	 * @param clazz
	 * @param finish
	 */
	public void skip(String key, int value, Class<?> clazz, boolean finish) {
		LogUtils.info("context=" + context);
		if (!XUtilsHelper.getInstance().isHasNet(context)) {
			ToastUtils.setCustomToastLongInCenter(this, context.getString(R.string.no_net));
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, clazz);
		if (!TextUtils.isEmpty(key)) {
			intent.putExtra(key, value);
		}
		context.startActivity(intent);
		if (finish) {
			context.finish();
		}
		context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
 
	/**
	 * Fills the static density fields and this screen's size from the default display, then logs
	 * them. For example, a device reporting 480 dpi matches DENSITY_XXHIGH and logs "==xxhdpi",
	 * while a value with no case, such as 420, logs the non-standard text.
	 */
	void calcScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		dpi = dm.densityDpi;
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		String densityBucketText = "";
		switch (dpi) {
			case DisplayMetrics.DENSITY_LOW:
				densityBucketText = "==" + "ldpi";
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				densityBucketText = "==" + "mdpi";
				break;
			case DisplayMetrics.DENSITY_HIGH:
				densityBucketText = "==" + "hdpi";
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				densityBucketText = "==" + "xhdpi";
				break;
			case DisplayMetrics.DENSITY_XXHIGH: 
				densityBucketText = "==" + "xxhdpi";
				break;
			default:
				densityBucketText = "不属于常规屏幕";
		}
		String resolutionText = " 分辨率:" + mScreenWidth + "x" + mScreenHeight; 
		String dpiText = " 像素密度:" + dpi + "PPI";
		String densityText = " 屏幕密度:" + density + "DPI";
		String sizeText = " 宽度:" + mScreenWidth + " 高度:" + mScreenHeight;
		LogUtils.i("lanneto", densityBucketText + resolutionText + dpiText + densityText + sizeText);
	}

    @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
		// On touch down, the keyboard is hidden when InputHideUtils.isShouldHideInput decides so
		// for the focused view and this event; the event then continues through normal dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (InputHideUtils.isShouldHideInput(view, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            if (imm != null) {
	                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	            }   
	        }
	        return super.dispatchTouchEvent(ev);
	    }
	    // Other events skip Activity's own dispatch and go straight to the window and then to
	    // onTouchEvent, the same two steps the framework takes apart from its down-only
	    // user-interaction callback.
	    if (getWindow().superDispatchTouchEvent(ev)) {
	        return true;
	    }
	    return onTouchEvent(ev);
	}
	  /**
		 * 设置服务器真实数据:某各个界面实现
		 */
		protected void setServerTrueDatas(String result) {

		}
		/**
		 * 设置服务器false数据:某各个界面实现
		 */
		protected void setServerFalseDatas(MessageResultVo vo) {
			// Default handling for a false result shows the server's reason; it is only called
			// when that reason is non-empty.
			ToastUtils.setCustomToastLongInCenter(context, vo.getReason());
		}

  
		/**
		 * 设置服务器回掉函数处理
		 */
		protected final RequestHelper.ResultCallback requestCallBack = new RequestHelper.ResultCallback() {
			@Override
			public void onSuccess(String result, String url) {
				// A null result is dropped silently, as is a reply that fails to parse or has no
				// resultcode. Only the exact string "true" counts as success, and a non-success
				// reply with an empty reason gives no feedback.
				if (result == null) {
					return;
				}

				// Uses the default JSON conversion, which the NoAes callbacks replace with
				// json2ObjectNoAES; the raw result string, not the parsed object, is what reaches
				// setServerTrueDatas.
				MessageResultVo messageResultVo = JsonUtils.jsonToObject(result, MessageResultVo.class);
				if (messageResultVo != null) {
					if (messageResultVo.getResultcode() != null) {
						if (messageResultVo.getResultcode().equals("true")) {
							setServerTrueDatas(result);
						} else {
							if (messageResultVo.getReason() != null && !messageResultVo.getReason().equals("")) {
								setServerFalseDatas(messageResultVo);
							}
						}
					}
				}
			}

			@Override
			public void onFailure(Exception error, String msg, String url) {
				// This callback shows its failure toast inline, so overriding
				// setServerFailtureDatas does not change it; a null or empty message falls back to
				// the timeout text.
				if (msg != null && !msg.equals("")) {
					ToastUtils.setCustomToastLongInCenter(context, msg);
				} else {
					ToastUtils.setCustomToastLongInCenter(context, getBaseContext().getString(R.string.net_time_out));
				}
			}
 

		};
		
		
		/**
		 * 设置服务器真实数据:某各个界面实现
		 */
		protected void setServerTrueDatas2(String result) {

		}
		/**
		 * 设置服务器false数据:某各个界面实现
		 */
		protected void setServerFalseDatas2(MessageResultVo vo) {
			ToastUtils.setCustomToastLongInCenter(context, vo.getReason());
		}

		/**
		 * Failure hook for requestCallBackNoAes2; a null or empty message falls back to the
		 * timeout text.
		 */
		protected void setServerFailtureDatas2(String msg) {
		
			if (msg != null && !msg.equals("")) {
				ToastUtils.setCustomToastLongInCenter(context, msg);
			} else {
				ToastUtils.setCustomToastLongInCenter(context, getBaseContext().getString(R.string.net_time_out));
			}
		}
		protected void setServerFailtureDatas(String msg) {
			
				if (msg != null && !msg.equals("")) {
					ToastUtils.setCustomToastLongInCenter(context, msg);
				} else {
					ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
				}
			}
		 /**
		  * 不使用aes解密
		  */
		protected final RequestHelper.ResultCallback requestCallBackNoAes = new RequestHelper.ResultCallback() {
			@Override
			public void onSuccess(String result, String url) {
				if (result == null) {
					return;
				}
				
				// Same routing as requestCallBack, but parsed with json2ObjectNoAES, and failures
				// go through setServerFailtureDatas so subclasses can override them.
				MessageResultVo messageResultVo = JsonUtils.json2ObjectNoAES(result, MessageResultVo.class);
				if (messageResultVo != null) {
					if (messageResultVo.getResultcode() != null) {
						if (messageResultVo.getResultcode().equals("true")) {
							setServerTrueDatas(result);
						} else {
							if (messageResultVo.getReason() != null && !messageResultVo.getReason().equals("")) {
								setServerFalseDatas(messageResultVo);
							}
						}
					}
				}
			}

			@Override
			public void onFailure(Exception error, String msg, String url) {
				setServerFailtureDatas(msg);
			}

		};
		/**
		 * 不使用aes解密
		 */
		protected final RequestHelper.ResultCallback requestCallBackNoAes2 = new RequestHelper.ResultCallback() {
			@Override
			public void onSuccess(String result, String url) {
				if (result == null) {
					return;
				}
				
				// Same parsing again, but results go to the "2" hooks, which lets one screen tell
				// two requests apart by the callback it passed.
				MessageResultVo messageResultVo = JsonUtils.json2ObjectNoAES(result, MessageResultVo.class);
				if (messageResultVo != null) {
					if (messageResultVo.getResultcode() != null) {
						if (messageResultVo.getResultcode().equals("true")) {
							setServerTrueDatas2(result);
						} else {
							if (messageResultVo.getReason() != null && !messageResultVo.getReason().equals("")) {
								setServerFalseDatas2(messageResultVo);
							}
						}
					}
				}
			}
			
			@Override
			public void onFailure(Exception error, String msg, String url) {
				setServerFailtureDatas2(msg);
			}
			
		};
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		}
		/**
		 * 是仍有下一页
		 * @param isHasNext
		 * @param pullToRefreshView
		 */
		public void setHasNext(String isHasNext, PullToRefreshView pullToRefreshView){
			if(isHasNext!=null && pullToRefreshView!=null)
			{
				// Only the exact lowercase string "true" means another page; "TRUE" or "1" turn
				// paging off, and null arguments leave the view untouched.
				boolean flag=isHasNext.equals("true");
				setHasNext(flag, pullToRefreshView);
			}
		}
		/**
		 * 是仍有下一页
		 * @param flag
		 * @param pullToRefreshView
		 */
		public void setHasNext(boolean flag, PullToRefreshView pullToRefreshView){
			// Unlike the string overload, this one does not null-check pullToRefreshView.
			pullToRefreshView.setIsHasNext(flag);
		}

		public String getMemoryCache(String key) {
			// Values live in the application object, so all screens share them for the life of the
			// process.
			return mApplication.getMemoryCache(key);
		}

		public void setMemoryCache(String key, String value) {
			mApplication.setMemoryCache(key, value);
		}
}
