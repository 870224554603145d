/*
 * Login screen that gathers credentials, hands them to the injected LoginPresenter, and reacts
 * when the presenter calls loginSuccess back through ILoginView. setData injects the presenter;
 * onStart, on its first pass only, sets up push notifications and registers a broadcast receiver
 * that onDestroy unregisters. A launch through startActivityFromDecodeGesture marks the intent so
 * that back() notifies the static loginListener. Registration results and the optional
 * "toCarInsurance" target change where the screen goes on exit.
 */
package com.lanneto.ck.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.activity.CarInsuranceFirstActivity;
import com.lanneto.ck.base.AppDatabaseHelper;
import com.lanneto.ck.fragmentation.base.BaseActivity;
import com.lanneto.ck.module.forgetloginpwd.ForgetLoginPwdActivity;
import com.lanneto.ck.module.register.RegisterActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.InputHideUtils;
import com.lanneto.ck.utils.TextUtils2;
import com.hwangjr.rxbus.RxBus;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements ILoginView {

    // 推送相关的初始化只在第一次 onStart() 时执行
    private boolean isFirst = true;
    private String to;// 登录界面返回后要跳转的目标界面
    @Bind(R.id.et_login_name)
    EditText et_login_name;
    @Bind(R.id.et_login_pwd)
    EditText et_login_pwd;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.tv_register)
    TextView tv_register;

    @Bind(R.id.tv_forget_password)
    TextView tv_forget_password;
    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Inject
    LoginPresenter mLoginPresenter;

    public static final int FROM_LOGIN_TO_REGIST_CODE = 303;
    public static final int FROM_LIFE_TO_LOGIN_CODE = 304;

    /**
     * 是否已经在前台运行
     */
    public static boolean isForeground = false;

    public interface LoginListener {
        public void loginSuccess();
    }

    /**
     * Static, so whichever caller set it last is notified; back() calls it only when the launch
     * intent carried the gesture marker.
     */
    public static LoginListener loginListener;

    public static void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    /**
     * 跳转到登陆页面，并关闭当前页面；登陆成功或返回时会通知 loginListener
     */
    public static void startActivityFromDecodeGesture(com.lanneto.ck.base.BaseActivity aty) {
        Intent intent = new Intent(aty, LoginActivity.class);
        intent.putExtra("startActivityFromDecodeGesture", "startActivityFromDecodeGesture");
        aty.startActivity(intent);
        aty.finish();
    }

    /**
     * getIntentInfo replaces the initial "" with the intent extra, which is null for any launch
     * other than startActivityFromDecodeGesture.
     */
    private String fromType = "";

    @Override
    protected void getIntentInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            to = intent.getStringExtra("to");
            fromType = getIntent().getStringExtra("startActivityFromDecodeGesture");
        }
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    /**
     * mLoginPresenter is assigned only by the injection in setData, so that must have run before
     * this click.
     */
    @OnClick(R.id.tv_ok)
    public void onLoginClick() {
        mLoginPresenter.login(this, getUserName(), getPassword());
    }

    /**
     * The request code is 303; onActivityResult reacts to 303 as a result code, not a request
     * code.
     */
    @OnClick(R.id.tv_register)
    public void onRegisterClick() {
        Intent intent = new Intent();
        intent.putExtra("isFromLogin", "true");
        intent.setClass(this, RegisterActivity.class);
        startActivityForResult(intent, FROM_LOGIN_TO_REGIST_CODE);
    }

    @OnClick(R.id.tv_forget_password)
    public void onForgetPwdClick() {
        skip(ForgetLoginPwdActivity.class, false);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        back();
    }

    /**
     * Shared exit path for the back icon and a successful login. A gesture launch notifies
     * loginListener, and it does so on a plain back press too, not only after a login. A logged-in
     * user whose launch asked for "toCarInsurance" is sent to the car-insurance screen before this
     * screen closes.
     */
    @Override
    public void back() {
        if (fromType != null) {
            if (fromType.equals("startActivityFromDecodeGesture")) {
                loginListener.loginSuccess();
            }
        }
        UserDao userDao = UserDao.getInstance(AppDatabaseHelper.appContext);
        // 已登录且目标为车险时，跳转到车险首页
        if (userDao.isLogined() && to != null && to.equals("toCarInsurance")) {
            skip(CarInsuranceFirstActivity.class, false);
        }
        super.back();
    }

    /**
     * Both getters trim the text, so "  abc " is validated and sent as "abc".
     */
    @Override
    public String getUserName() {
        return et_login_name.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return et_login_pwd.getText().toString().trim();
    }

    /**
     * Sets result 304 with the launching intent and posts "login_success" on RxBus. It leaves only
     * when fromType is null or the gesture marker; any other non-null fromType keeps the screen
     * open.
     */
    @Override
    public void loginSuccess() {
        setResult(FROM_LIFE_TO_LOGIN_CODE, getIntent());
        RxBus.get().post("login_success", true);
        if (fromType != null) {
            if (fromType.equals("startActivityFromDecodeGesture")) {
                back();
            }
        } else {
            back();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When registration finishes with result 303, that result and its data are passed to this
        // screen's caller. super.back() skips this class's back(), so no listener call or
        // car-insurance redirect happens.
        if (resultCode == FROM_LOGIN_TO_REGIST_CODE) {
            setResult(FROM_LOGIN_TO_REGIST_CODE, data);
            super.back();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isFirst limits push setup, receiver registration and the password input rule to one pass
        // per instance, so returning to the screen doesn't register a second receiver.
        if (isFirst) {
            // 初始化 sdk
            mLoginPresenter.init();
            mLoginPresenter.setStyleBasic(this);
            mLoginPresenter.registerMessageReceiver(this);
            TextUtils2.checkNoSpaceAndChinese(et_login_pwd);
            isFirst = false;
        }
    }

    @Override
    protected void onResume() {
        // The static flag is true between onResume and onPause, so other code can check whether
        // this screen is in front.
        isForeground = true;
        super.onResume();
        // The analytics page start here pairs with the page end in onPause under the same page
        // name.
        MobclickAgent.onPageStart("\u767b\u5f55");
        MobclickAgent.onResume(this);
        JPushInterface.resumePush(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        MobclickAgent.onPageEnd("\u767b\u5f55");
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * On a touch-down, the soft keyboard is hidden when InputHideUtils says the touch falls
     * outside the focused view; the event is then dispatched normally. Other events go to the
     * window first and fall back to onTouchEvent only if nothing there consumed them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InputHideUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Safe to dereference v here only because isShouldHideInput returns true for
                    // it.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    @Override
    protected void setData() {
        com.umeng.onlineconfig.OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        // Wraps this activity in a LoginModule as the ILoginView and injects the @Inject fields,
        // which is what gives mLoginPresenter its value.
        AppApplication.getInstance().getAppComponent().plus(new LoginModule(this)).inject(this);
        AppApplication.getInstance().debugEnabled = false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that onStart's first pass created and registered on this
        // activity.
        unregisterReceiver(mLoginPresenter.mMessageReceiver);
        super.onDestroy();
    }

}
