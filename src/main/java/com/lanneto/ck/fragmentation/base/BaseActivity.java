/*
 * Base Android activity that runs one fixed setup sequence for every screen. It picks the content
 * view, registers with the application, wires the shared title bar, web view, pull-to-refresh list
 * and error overlay, then calls the subclass hooks in a set order. A shared-preferences flag is
 * written in onStop and read in onStart and onResume to notice a return from the background, and
 * the application is then asked for gesture-lock verification; a screen-off event opens the
 * verification activity directly. Request callbacks parse each server reply, branch on its result
 * code and hand off to overridable hooks. A family of skip methods checks the network before
 * starting another activity with a slide animation.
 */
package com.lanneto.ck.fragmentation.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.activity.GestureActivity;
import com.lanneto.ck.activity.SetGestureActivity;
import com.lanneto.ck.activity.VerifyGestureActivity;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.helper.SecureUtils;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.receiver.HomePressReceiver;
import com.lanneto.ck.receiver.ScreenObserver;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.InputHideUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.LockManager;
import com.lanneto.ck.utils.LogUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.SharedPrefUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.XUtilsHelper;
import com.lanneto.ck.view.ProgressWebView;
import com.lanneto.ck.view.PullToRefreshView;
import com.hwangjr.rxbus.RxBus;

import java.io.Serializable;
import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity implements View.OnClickListener {
    public AppApplication mApplication;
    /**
     * Preferences file shared by saveBoolean and getBooleanInfof; SP_KEY_IS_FOREGROUND in it holds
     * false after the app was stopped in the background, and true once a screen has come back and
     * run the gesture check.
     */
    private static final String SP_NAME = "SPNAME";
    public static final String SP_KEY_IS_FOREGROUND = "ISFOREGROUND_KEY";
    public TextView tv_mid;
    protected LayoutInflater inflater;
    /**
     * Per-screen switch read by both gesture paths (return from background and screen off); a
     * subclass calls setGestureVerify(false) to leave its screen out of both.
     */
    private boolean isVerify = true;
    public TextView tv_left;
    public TextView tv_right;
    public ImageView iv_left;
    public ImageView iv_right;
    /**
     * Set in onClick before any branching, so a subclass override that calls super first can read
     * which view was tapped.
     */
    protected int clickId;
    /**
     * Overwritten in onStop from the application's live check and in setGestureLogic from the
     * stored flag, so its value depends on which of those ran last.
     */
    protected boolean isForeGround = true;
    protected HomePressReceiver homePressReceiver;
    /**
     * Read at the end of onCreate to register with RxBus and again in onDestroy to unregister; a
     * subclass must set it before onCreate finishes (for example in doSomethingBeforeSetContent or
     * initView) and leave it unchanged so the two calls stay paired.
     */
    protected boolean rxBusEnable;
    protected IniCompleteListener iniCompleteListener;
    protected ProgressWebView pbWebView;
    /*data*/
    protected PullToRefreshView pullToListview;
    protected ListView listView;
    protected LinearLayout llServerTip;
    protected ImageView ivDataTry;
    protected ImageView ivDataNo;

    /**
     * Static, so shared by every activity instance; only calcScreenSize fills these, and they stay
     * 0 until it has run once.
     */
    public static float density;
    public static int dpi;
    int mScreenWidth;
    int mScreenHeight;
    protected ScreenObserver mScreenObserver;

    public void setIniCompleteListener(IniCompleteListener iniCompleteListener) {
        this.iniCompleteListener = iniCompleteListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because requestWindowFeature is only accepted by the platform
        // before any content is added to the window.
        doSomethingBeforeSetContent(savedInstanceState);
        // A return of -1 selects the code-built view from getContentView; the default
        // getContentView returns null, so a subclass that returns -1 must override it as well.
        if (getContentViewByID() == -1) {
            //代表使用布局代码
            setContentView(getContentView());
        } else {
            //加载布局文件
            setContentView(getContentViewByID());
        }

        mApplication = (AppApplication) getApplication();
        // Adds this screen to the application's activity list; onDestroy removes it again, so the
        // list tracks live screens.
        mApplication.addActivity(this);

        inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Must come after setContentView so every findViewById inside it can find the inflated
        // layout.
        iniCommonView(savedInstanceState);
        if (rxBusEnable) {
            RxBus.get().register(this);
        }
    }

    //back方法
    public void back() {
        // Calling overridePendingTransition right after finish applies the slide-out-to-right
        // exit, the reverse of the animation used by skip.
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    protected int getBaseColor(int colorId) {
        return getResources().getColor(colorId);
    }

    protected void doSomethingBeforeSetContent(Bundle savedInstanceState) {
        // Default hides the title bar; a subclass that overrides this without calling super keeps
        // the platform title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected abstract int getContentViewByID();

    protected View getContentView() {
        return null;
    }

    /**
     * Only a FrameLayout parent is used; any other view, or null, leaves the overlay fields as
     * they were. The inflated overlay fills the frame, and the fields it sets are what
     * setHasDataView and setDataTryView later show or hide; taps on the retry image reach onClick
     * and then retryRequestServer.
     */
    public void addErrViewParent(View mView) {
        if (mView != null && mView instanceof FrameLayout) {
            View layout = getLayoutInflater().inflate(R.layout.data_error_bg, null);
            llServerTip = (LinearLayout) layout.findViewById(R.id.ll_server_tip);
            ivDataTry = (ImageView) layout.findViewById(R.id.iv_data_try);
            ivDataNo = (ImageView) layout.findViewById(R.id.iv_data_no);
            ((FrameLayout) mView).addView(llServerTip, new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            if (ivDataTry != null) {
                ivDataTry.setOnClickListener(this);
            }
        }

    }

    protected void iniCommonView(Bundle savedInstanceState) {
        // Binds annotated views first, so they are ready before getIntentInfo and initView;
        // onDestroy unbinds them.
        ButterKnife.bind(this);

        // Runs before any view setup, so a subclass can read its intent extras and use them in
        // initView and setData.
        getIntentInfo();
        // Every title-bar view is optional and null-checked below, since a layout may include only
        // some of them.
        iv_left = getViewById(R.id.iv_left);
        tv_left = getViewById(R.id.tv_left);
        tv_mid = getViewById(R.id.tv_mid);
        tv_right = getViewById(R.id.tv_right);
        iv_right = getViewById(R.id.iv_right);
        //bind everything
        if (iv_left != null) {
            iv_left.setOnClickListener(this);
            // The left image is visible and the left text hidden by default; tapping the image
            // goes back through onClick.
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
        if (tv_left != null && tv_right != null) {
            tv_right.setText(tv_left.getText().toString().trim());
        }
        // The web view is optional; when present it is drawn with a software layer on a
        // transparent background, runs JavaScript, skips the cache, and reports load results to
        // displayListener.
        pbWebView = (ProgressWebView) findViewById(R.id.pb_web_view);
        if (pbWebView != null) {
            pbWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            pbWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
            // set WevView 设置webView缓存

            pbWebView.getSettings().setJavaScriptEnabled(true);

            pbWebView.getSettings().setCacheMode(
                    WebSettings.LOAD_NO_CACHE);

            pbWebView.setDisplayCompleteListener(displayListener);

        }

        // Fixed hook order: list wiring, initView, setData, hide the error overlay, setListener,
        // then the first request. setHasDataView(true) only acts if initView or setData already
        // attached an overlay through addErrViewParent.
        addPullView();
        initView(savedInstanceState);
        setData();
        setHasDataView(true);
        setListener();

        //执行请求
        firstRequestWeb();

        // The home-key receiver and the screen observer are both started here and stopped in
        // onDestroy.
        homePressReceiver = new HomePressReceiver();
        homePressReceiver.startScreenBroadcastReceiver(this);
        // Home键的监听

        mScreenObserver = new ScreenObserver(this);
        // Each activity instance has its own observer, so every live BaseActivity hears a
        // screen-off event; screen on has no effect.
        mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
            @Override
            public void onScreenStateChange(boolean screenOn) {
                if (screenOn) {
                    doSomethingOnScreenOn();
                } else {
                    doSomethingOnScreenOff();
                }
            }
        });
    }

    protected void firstRequestWeb() {

    }

    private void doSomethingOnScreenOn() {
    }


    /**
     * Maps web view load events onto the error overlay: a start or success hides it, an error
     * shows the retry view, and page HTML is ignored.
     */
    private final ProgressWebView.DisplayCompleteListener displayListener = new ProgressWebView.DisplayCompleteListener() {
        @Override
        public void Success(String s) {
            setHasDataView(true);
        }

        @Override
        public void Error(int i, String s, String s1) {
            setDataTryView();
        }

        @Override
        public void HtmlContent(String s) {

        }

        @Override
        public void loadStart() {
            // Treats the start of a load like a success, so a previous error overlay disappears as
            // soon as a new load begins.
            Success("");
        }
    };

    /**
     * Default wiring looks up the list and its pull container by fixed ids; if either is missing
     * from the layout, its field is simply null.
     */
    private void addPullView() {
        addPullView((PullToRefreshView) findViewById(R.id.pull_to_listview), (ListView) findViewById(R.id.listview));
    }

    /**
     * Refresh and load-more are both switched off by default; a subclass must enable them on
     * pullToListview for the listeners registered here to fire. The activity's class name is
     * passed as the second argument of the refresh registration.
     */
    public void addPullView(PullToRefreshView pullToListview, ListView listView) {
        this.pullToListview = pullToListview;
        this.listView = listView;
        if (pullToListview != null) {
            pullToListview.setOnLoadMoreListener(loadMoreListener);
            pullToListview.setOnRefreshListener(headerRefreshListener, this.getClass().getName());
            pullToListview.setRefreshAble(false);
            pullToListview.setLoadMoreAble(false);
        }
    }

    /**
     * 设置webView的属性
     *
     * @param webView 目标webView
     */
    public void iniWebviewLoacation(ProgressWebView webView) {
        // A null web view is ignored, so callers can pass an optional view directly.
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置定位的数据库路径
        settings.setGeolocationEnabled(true);

        // Stores geolocation data under the app's private files directory.
        settings.setGeolocationDatabasePath(this.getFilesDir().getPath());
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // 配置权限（同样在WebChromeClient中实现）
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                new AlertDialog.Builder(BaseActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog without choosing counts as a refusal, so
                                // the page's callback always gets an answer.
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * 获取activity的RootView，即包含整个屏幕布局的View对象
     */
    public static View getActivityRootView(Activity context) {
        // Returns the first child of the platform content frame, which is the root of the layout
        // set through setContentView; before that call the frame has no child and the result is
        // null.
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 屏幕关闭时启动手势验证页面
     */
    private void doSomethingOnScreenOff() {
        // Four checks must all hold: no verify screen has been launched yet (the static
        // gestureSetup flag), this screen allows verification, a user is logged in and a gesture
        // password exists. The static flag makes the first activity whose observer fires launch
        // the screen and the others skip it.
        if (!GestureActivity.gestureSetup && isGestureVerify() && UserDao.getInstance(this).isLoginIn() && LockManager.getInstance(this).isHasPwd()) {
            // When the gesture was already verified, the flag is cleared and a verify or
            // set-gesture screen on top is finished, so only the new verify screen started below
            // stays open.
            if (GestureActivity.gestureVerified) {
                GestureActivity.gestureVerified = false;
                Activity mapActivity = mApplication.getTopActivityInstance();
                if (mapActivity instanceof VerifyGestureActivity
                        || mapActivity instanceof SetGestureActivity) {
                    mapActivity.finish();
                }
            }
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), VerifyGestureActivity.class);
            intent.putExtra("fromType", "other");//来自其他操作
            // The intent is started from the application context, which the platform accepts only
            // with FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            GestureActivity.gestureSetup = true;
        }
    }

    /**
     * 根据id获取控件
     */
    protected <A extends View> A getViewById(int id) {
        // Unchecked cast: a wrong target type fails with ClassCastException where the result is
        // assigned, not here; a missing id gives null.
        return (A) findViewById(id);
    }

    protected <A extends View> A getViewById(View targetView,int id) {
        return (A) targetView.findViewById(id);
    }

    /**
     * 重写活动生命周期方法
     */
    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onStart() {
        //存储值
        SharedPrefUtils.setBoolSharePre(BaseActivity.this,"home",false);

        super.onStart();
        // Gesture check on return. Trace: the app goes to the background, so onStop stores false;
        // on return onStart reads false, may ask for verification and stores true; onResume then
        // reads true and skips, so the check runs once per return.
        setGestureLogic();
    }

    @Override
    protected void onResume() {
        //存储值
        SharedPrefUtils.setBoolSharePre(BaseActivity.this,"home",false);

        super.onResume();
        setGestureLogic();
        // Delegates to SecureUtils each time the screen resumes.
        SecureUtils.reSetSecure(BaseActivity.this);
    }

    @Override
    protected void onStop() {
        //判断应用是否在前台且可见
        isForeGround = mApplication.isRunningForeground(this);
        if (!isForeGround) {
            //应用在后台且在不可见状态
            saveBoolean(this, SP_KEY_IS_FOREGROUND, isForeGround);
        }

        super.onStop();
    }


    /**
     * 设置手势识别相关逻辑
     */
    private void setGestureLogic() {
        //获取应用是否在前台状态
        isForeGround = getBooleanInfof(this, SP_KEY_IS_FOREGROUND);
        if (!isForeGround) {
            //应用不在前台
            //判断是否开启手势密码
            boolean isVerify = isGestureVerify();
            boolean isLogin = UserDao.getInstance(this).isLoginIn();

            boolean hasPwd = LockManager.getInstance(this).isHasPwd();
            //需要验证且已登录且设置过手势密码的APP场景需要验证手势
            if (isVerify && isLogin && hasPwd){
                // Verification itself is delegated to the application.
                mApplication.gestureVerify(this);
            }
        }
        if (!isForeGround) {
            //应用调到前台了
            saveBoolean(this, SP_KEY_IS_FOREGROUND, true);
        }

    }


    // 保存数据
    public void saveBoolean(Context context, String key, Boolean value) {
        SharedPreferences settings = context.getSharedPreferences(
                SP_NAME, (Context.MODE_PRIVATE));
        // commit writes synchronously, so the flag is stored before onStop continues; its boolean
        // result is ignored.
        settings.edit().putBoolean(key, value).commit();
    }

    // 读取数据
    public Boolean getBooleanInfof(Context context, String key) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SP_NAME, Context.MODE_PRIVATE);
        // Returns false for a key that was never written.
        return mSharedPreferences.getBoolean(key, false);
    }

    // 控制是否开启手势验证
    public boolean isGestureVerify() {
        return isVerify;
    }

    public void setGestureVerify(boolean verify) {
        this.isVerify = verify;
    }

    @Override
    protected void onDestroy() {
        // Tear-down mirrors the setup in onCreate and iniCommonView: list entry, screen observer,
        // home receiver, view binding, then the event bus.
        mApplication.removeActivity(this);

        // The screen observer is stopped whether or not gesture verification is enabled.
        if (mScreenObserver != null) {
            mScreenObserver.stopScreenStateUpdate();
        }
        if (homePressReceiver != null) {
            homePressReceiver.stopScreenStateUpdate(this);
        }
        ButterKnife.unbind(this);
        if (rxBusEnable) {
            RxBus.get().unregister(this);
        }
        super.onDestroy();

    }

    /**
     * 具体的初始化控件的代码
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 获取intent传递的数据
     */
    protected void getIntentInfo() {
    }

    protected abstract void setData();

    /**
     * 具体的点击事件监听代码
     */
    protected abstract void setListener();

    @Override
    public void onClick(View v) {
        // Stored before dispatch so subclass handlers can read it. A subclass that overrides
        // onClick must call super to keep the back and retry actions.
        clickId = v.getId();

        if (v.getId() == R.id.iv_left) {
            // The title-bar back image uses onBackPressed, while the hardware back key is handled
            // in onKeyDown.
            onBackPressed();
        } else if (v.getId() == R.id.iv_data_try) {
            // Retry tap on the error overlay; the default retryRequestServer only shows the
            // overlay, so subclasses override it to send the request again.
            retryRequestServer();
        }
    }


    /**
     * skip to target activity
     */
    public void skip(Class<?> to, boolean isFinish) {
        // Each skip overload follows the same steps: log, stop with a no-network toast if there is
        // no connection (nothing started or finished), start the target, finish this screen if
        // asked, then slide in from the right.
        LogUtils.info("this=" + this);
        if (!XUtilsHelper.getInstance().isHasNet(this)) {
            ToastUtils.setCustomToastLongInCenter(this, getString(R.string.no_net));
            return;
        }
        Intent intent = new Intent(this, to);
        startActivity(intent);
        if (isFinish)
            this.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * skip to target activity that contain data
     */
    public void skip(Intent intent, boolean isFinish) {
        LogUtils.info("this=" + this);
        if (!XUtilsHelper.getInstance().isHasNet(this)) {
            ToastUtils.setCustomToastLongInCenter(this, getString(R.string.no_net));
            return;
        }
        startActivity(intent);
        if (isFinish)
            this.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 带数据跳转
     *
     * @param key
     * @param value
     * @param to
     * @param isFinish
     */
    public void skip(String key, String value, Class<?> to, boolean isFinish) {
        LogUtils.info("this=" + this);
        if (!XUtilsHelper.getInstance().isHasNet(this)) {
            ToastUtils.setCustomToastLongInCenter(this, getString(R.string.no_net));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, to);
        // A null or empty key adds no extra; the value is then dropped silently.
        if (!TextUtils.isEmpty(key))
            intent.putExtra(key, value);
        startActivity(intent);
        if (isFinish)
            this.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Static form for any activity; it behaves like the instance overloads but writes no log line.
     */
    public static void skip(Activity activity, String key, String value, Class<?> to, boolean isFinish) {
        if (!XUtilsHelper.getInstance().isHasNet(activity)) {
            ToastUtils.setCustomToastLongInCenter(activity, activity.getString(R.string.no_net));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, to);
        if (!TextUtils.isEmpty(key))
            intent.putExtra(key, value);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


    /**
     * 带数据跳转
     *
     * @param key1
     * @param key2
     * @param to
     * @param isFinish
     */
    public void skip(String key1, String value1, String key2, String value2, Class<?> to, boolean isFinish) {
        LogUtils.info("this=" + this);
        if (!XUtilsHelper.getInstance().isHasNet(this)) {
            ToastUtils.setCustomToastLongInCenter(this, getString(R.string.no_net));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, to);
        if (!TextUtils.isEmpty(key1)) {
            intent.putExtra(key1, value1);
            intent.putExtra(key2, value2);
        }
        if (!TextUtils.isEmpty(key2))
            intent.putExtra(key2, value2);
        startActivity(intent);
        if (isFinish)
            this.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 带数据跳转
     *
     * @param key1
     * @param key2
     * @param to
     * @param isFinish
     */
    public void skip(String key1, String value1, String key2, String value2, String key3, String value3, Class<?> to, boolean isFinish) {
        LogUtils.info("this=" + this);
        if (!XUtilsHelper.getInstance().isHasNet(this)) {
            ToastUtils.setCustomToastLongInCenter(this, getString(R.string.no_net));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, to);
        if (!TextUtils.isEmpty(key1))
            intent.putExtra(key1, value1);
        if (!TextUtils.isEmpty(key2))
            intent.putExtra(key2, value2);
        if (!TextUtils.isEmpty(key3))
            intent.putExtra(key3, value3);
        startActivity(intent);
        if (isFinish)
            this.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * skip to target activity that contain data of serializable
     */
    public void skip(String key, Serializable value, Class<?> to, boolean isFinish) {
        LogUtils.info("this=" + this);
        if (!XUtilsHelper.getInstance().isHasNet(this)) {
            ToastUtils.setCustomToastLongInCenter(this, getString(R.string.no_net));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, to);
        if (!TextUtils.isEmpty(key))
            intent.putExtra(key, value);
        startActivity(intent);
        if (isFinish)
            this.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * skip to target activity that contain data of serializable
     */
    public void skip(String key1, Serializable value1, String key2, Serializable value2, Class<?> to, boolean isFinish) {
        LogUtils.info("this=" + this);
        if (!XUtilsHelper.getInstance().isHasNet(this)) {
            ToastUtils.setCustomToastLongInCenter(this, getString(R.string.no_net));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, to);
        if (!TextUtils.isEmpty(key1))
            intent.putExtra(key1, value1);
        if (!TextUtils.isEmpty(key2))
            intent.putExtra(key2, value2);
        startActivity(intent);
        if (isFinish)
            this.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * skip to target activity that contain data of parcelable list
     */
    public void skip(String key, ArrayList<Parcelable> value,
                     Class<?> to, boolean isFinish) {
        LogUtils.info("this=" + this);
        if (!XUtilsHelper.getInstance().isHasNet(this)) {
            ToastUtils.setCustomToastLongInCenter(this, getString(R.string.no_net));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, to);
        if (!TextUtils.isEmpty(key))
            intent.putParcelableArrayListExtra(key, value);
        startActivity(intent);
        if (isFinish)
            this.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

    }

    /**
     * skip to target activity that contain data of bundle
     */
    public void skip(String key, Bundle value, Class<?> to, boolean isFinish) {
        LogUtils.info("this=" + this);
        if (!XUtilsHelper.getInstance().isHasNet(this)) {
            ToastUtils.setCustomToastLongInCenter(this, getString(R.string.no_net));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, to);
        if (!TextUtils.isEmpty(key))
            intent.putExtra(key, value);
        startActivity(intent);
        if (isFinish)
            this.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * skip to target activity that contain data of int
     */
    public void skip(String key, int value, Class<?> to, boolean isFinish) {
        LogUtils.info("this=" + this);
        if (!XUtilsHelper.getInstance().isHasNet(this)) {
            ToastUtils.setCustomToastLongInCenter(this, getString(R.string.no_net));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, to);
        // Stored as an int extra, so the target must read it with getIntExtra; a read as a string
        // returns null.
        if (!TextUtils.isEmpty(key))
            intent.putExtra(key, value);
        startActivity(intent);
        if (isFinish)
            this.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Fills the static density and dpi and this instance's pixel size from the default display,
     * then logs a summary. Example: densityDpi 320 matches DENSITY_XHIGH and gives "==xhdpi"; 420
     * matches no case and falls to the default text.
     */
    void calcScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        dpi = dm.densityDpi;
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        String densityDesc = "";
        switch (dpi) {
            case DisplayMetrics.DENSITY_LOW:
                densityDesc = "==" + "ldpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityDesc = "==" + "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityDesc = "==" + "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityDesc = "==" + "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                densityDesc = "==" + "xxhdpi";
                break;
            default:
                densityDesc = "不属于常规屏幕";
                break;
        }
        densityDesc += " 分辨率:" + mScreenWidth + "x" + mScreenHeight;
        densityDesc += " 像素密度:" + dpi + "PPI";
        densityDesc += " 屏幕密度:" + density + "DPI";
        densityDesc += " 宽度:" + mScreenWidth + " 高度:" + mScreenHeight;
        LogUtils.i("sampleapp", densityDesc);
    }

    /**
     * 进行重新请求的方法，请求失败后重写
     */
    protected void retryRequestServer() {
        // Default shows the error overlay again (hasData false); subclasses replace this with a
        // real retry.
        setHasDataView(false);
    }

    protected void setDataTryView() {
        setDataTryView(llServerTip, ivDataNo, ivDataTry);
    }

    public void setDataTryView(final LinearLayout targetView, final ImageView otherUnVisibleView, final ImageView targetVisibleView) {
        // The handler uses the calling thread's looper, so this must be called on a thread that
        // has one, such as the main thread; after 100 ms the overlay and retry image are shown and
        // the no-data image is hidden.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the container is null-checked before the two images are touched.
                if (targetView != null) {
                    targetView.setVisibility(View.VISIBLE);
                    otherUnVisibleView.setVisibility(View.GONE);
                    targetVisibleView.setVisibility(View.VISIBLE);
                }
            }
        }, 100);

    }

    protected void setHasDataView(boolean hasData) {
        setHasDataView(hasData, llServerTip);
    }

    /**
     * true hides the overlay, false shows it; a null target means no overlay was attached, and
     * nothing happens.
     */
    protected void setHasDataView(boolean hasData, LinearLayout targetView) {
        if (targetView != null) {
            if (hasData) {
                targetView.setVisibility(View.GONE);

            } else {
                //网络状态异常的View加载
                targetView.setVisibility(View.VISIBLE);


            }
        }
    }

    public void setHasDataView(LinearLayout targetView) {
        setHasDataView(true, targetView);
    }

    /**
     * Hides the default overlay; the same as setHasDataView(true).
     */
    public void setHasDataView() {
        setHasDataView(llServerTip);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On a touch-down, the keyboard is hidden when InputHideUtils says the touch falls outside
        // the focused input, then the event goes through the normal superclass dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();

            if (InputHideUtils.isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window and then onTouchEvent, the same steps as the
        // platform Activity, so dispatchTouchEvent overrides higher in the superclass chain run
        // only for ACTION_DOWN.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    protected void startLoading() {

    }

    /**
     * 单独提供手动关闭弹窗功能
     *
     * @param isShown true代表展示，false代表隐藏
     */
    public void startLoading(boolean isShown) {

    }

    protected void startRefresh() {
    }

    /**
     * Only the exact string "true" means another page exists: "True" or "1" give false. A null
     * string or null view changes nothing.
     */
    public void setHasNext(String has_next, PullToRefreshView pullToRefreshView) {
        if (has_next != null && pullToRefreshView != null) {
            setHasNext(has_next.equals("true"), pullToRefreshView);
        }
    }

    public void setHasNext(boolean hasNext, PullToRefreshView pullToRefreshView) {
        // No null check here, unlike the String overload, so the view must be non-null.
        pullToRefreshView.setIsHasNext(hasNext);
    }

    private void stopRefresh() {
        if (pullToListview != null) {
            // Saves the update time before ending the refresh animation.
            pullToListview.saveUpadateTime(this);
            pullToListview.setRefreshComplete();
        }
    }


    public interface IniCompleteListener {
        void viewIniComplete();
    }


    public interface BackListener {
        void goBack();
    }

    /**
     * Shared reply handler for single requests. A null body, an unparsable body or a null result
     * code returns silently; "true" passes the raw string on, so subclasses parse it again, and
     * any other code goes to setServerFalseDatas; transport failures go to onResponFailure.
     */
    protected final RequestHelper.ResultCallback requestCallBack
            = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String strData, String tag) {
            if (strData == null) {
                return;
            }
            MessageResultVo messageResult = JsonUtils.jsonToObject(strData, MessageResultVo.class);
            if (messageResult == null) {
                return;
            }
            if (messageResult.getResultcode() == null) {
                return;
            }
            if (messageResult.getResultcode().equals("true")) {
                setServerTrueDatas(strData);
            } else {
                setServerFalseDatas(messageResult);
            }
        }

        @Override
        public void onFailure(Exception e, String message, String status) {
            onResponFailure(e, message, status);
        }

    };

    /**
     * Same flow as requestCallBack; only the JsonUtils method used to parse the reply differs.
     */
    protected final RequestHelper.ResultCallback requestCallBackNoAes
            = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String strData, String tag) {
            if (strData == null) {
                return;
            }
            MessageResultVo messageResult = JsonUtils.json2ObjectNoAES(strData, MessageResultVo.class);
            if (messageResult == null) {
                return;
            }
            if (messageResult.getResultcode() == null) {
                return;
            }
            if (messageResult.getResultcode().equals("true")) {
                setServerTrueDatas(strData);
            } else {
                setServerFalseDatas(messageResult);
            }
        }

        @Override
        public void onFailure(Exception e, String message, String status) {
            onResponFailure(e, message, status);
        }

    };


    protected final RequestHelper.ResultCallback requestListCallBack
            = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String strData, String tag) {
            // Ends the refresh animation first, on success and failure alike, so it stops even
            // when the reply is then discarded.
            stopRefresh();
            if (strData == null) {
                return;
            }
            MessageResultVo messageResult = JsonUtils.jsonToObject(strData, MessageResultVo.class);
            if (messageResult == null) {
                return;
            }
            if (messageResult.getResultcode() == null) {
                return;
            }
            if (messageResult.getResultcode().equals("true")) {
                // Updates the more-pages state before the subclass gets the list data.
                setHasNext(messageResult.getHas_next(), pullToListview);
                setServerTrueListDatas(strData);
            } else {
                setServerFalseDatas(messageResult);
            }
        }

        @Override
        public void onFailure(Exception e, String message, String status) {
            stopRefresh();
            onResponFailure(e, message, status);
        }

    };

    /**
     * List variant that parses with json2ObjectNoAES; otherwise the same as requestListCallBack.
     */
    protected final RequestHelper.ResultCallback requestListCallBackNoAes
            = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String strData, String tag) {
            stopRefresh();
            if (strData == null) {
                return;
            }
            MessageResultVo messageResult = JsonUtils.json2ObjectNoAES(strData, MessageResultVo.class);
            if (messageResult == null) {
                return;
            }
            if (messageResult.getResultcode() == null) {
                return;
            }
            if (messageResult.getResultcode().equals("true")) {
                setHasNext(messageResult.getHas_next(), pullToListview);
                setServerTrueListDatas(strData);
            } else {
                setServerFalseDatas(messageResult);
            }
        }

        @Override
        public void onFailure(Exception e, String message, String status) {
            stopRefresh();
            onResponFailure(e, message, status);
        }

    };

    /**
     * 服务器返回成功（返回结果等于true）回调方法
     *
     * @param strData
     */
    protected void setServerTrueDatas(String strData) {
    }

    /**
     * 按照项目需求重写，正常返回是等于true，不同项目实现细节不太一样
     *
     * @param result
     */
    protected void setServerFalseDatas(final MessageResultVo result) {
        // A null or empty reason shows nothing; subclasses override this for project-specific
        // handling.
        if (result.getReason() != null && !result.getReason().equals("")) {
            ToastUtils.setCustomToastLongInCenter(this, result.getReason());
        }
    }

    /**
     * 服务器请求失败（没有请求成功）回调方法
     *
     * @param e
     * @param message
     * @param status
     */
    protected void onResponFailure(Exception e, String message,
                                   String status) {
        // Falls back to the net_time_out text when the failure carries no message.
        if (message != null && !message.equals("")) {
            ToastUtils.setCustomToastLongInCenter(this, message);
        } else {
            ToastUtils.setCustomToastLongInCenter(this, getString(R.string.net_time_out));
        }

    }


    /**
     * 默认的下拉刷新逻辑，原则上都需要实现，可以项目需求进行重写
     */
    protected final PullToRefreshView.HeaderRefreshListener headerRefreshListener = new PullToRefreshView.HeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            startRefresh();
        }
    };
    /**
     * 默认的加载更多逻辑，原则上都需要实现，可以项目需求进行重写
     */
    protected final PullToRefreshView.FooterRefreshListener loadMoreListener = new PullToRefreshView.FooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            startLoadMore();
        }
    };

    protected void startLoadMore() {
    }

    protected void setServerTrueListDatas(String strData) {
    }

    /**
     * Completes the load-more animation before parsing. A non-true reply shows its reason inline
     * rather than calling setServerFalseDatas, so overrides of that hook do not apply to load-more
     * replies.
     */
    protected final RequestHelper.ResultCallback loadMoreCallBack
            = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String strData, String tag) {
            if (pullToListview != null) {
                pullToListview.setLoadMoreComplete();
            }
            if (strData == null) {
                return;
            }
            MessageResultVo messageResult = JsonUtils.jsonToObject(strData, MessageResultVo.class);
            if (messageResult == null) {
                return;
            }
            if (messageResult.getResultcode() == null) {
                return;
            }
            if (messageResult.getResultcode().equals("true")) {
                setHasNext(messageResult.getHas_next(), pullToListview);
                setLoadMoreDatas(strData);
            } else {
                if (messageResult.getReason() == null || messageResult.getReason().equals("")) {
                } else {
                    ToastUtils.setCustomToastLongInCenter(BaseActivity.this, messageResult.getReason());
                }
            }
        }

        @Override
        public void onFailure(Exception e, String message, String status) {
            if (pullToListview != null) {
                pullToListview.setLoadMoreComplete();
            }
            onResponFailure(e, message, status);
        }

    };

    /**
     * Same as loadMoreCallBack except for the JsonUtils parse method.
     */
    protected final RequestHelper.ResultCallback loadMoreCallBackNoAes
            = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String strData, String tag) {
            if (pullToListview != null) {
                pullToListview.setLoadMoreComplete();
            }
            if (strData == null) {
                return;
            }
            MessageResultVo messageResult = JsonUtils.json2ObjectNoAES(strData, MessageResultVo.class);
            if (messageResult == null) {
                return;
            }
            if (messageResult.getResultcode() == null) {
                return;
            }
            if (messageResult.getResultcode().equals("true")) {
                setHasNext(messageResult.getHas_next(), pullToListview);
                setLoadMoreDatas(strData);
            } else {
                if (messageResult.getReason() == null || messageResult.getReason().equals("")) {
                } else {
                    ToastUtils.setCustomToastLongInCenter(BaseActivity.this, messageResult.getReason());
                }
            }
        }

        @Override
        public void onFailure(Exception e, String message, String status) {
            if (pullToListview != null) {
                pullToListview.setLoadMoreComplete();
            }
            onResponFailure(e, message, status);
        }

    };

    /**
     * The callbacks have already completed load-more before calling this; the default repeats that
     * completion, and subclasses override it to append the page data.
     */
    protected void setLoadMoreDatas(String strData) {
        if (pullToListview != null) {
            pullToListview.setLoadMoreComplete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In every screen except MainFragmentActivity, the back key is consumed here and closes
        // the screen through back() with its exit animation, without reaching the superclass
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && (!(BaseActivity.this instanceof MainFragmentActivity))) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
