/*
 * Screen for resetting the login password with a mobile number and an SMS code. setData injects
 * the presenter through the app component's subcomponent, and every click handler dereferences it.
 * The SMS button asks the presenter to send a code, which then runs the countdown on btnGetRandom.
 * The OK button hands all four trimmed inputs and isGetSmsClicked to the presenter, which
 * validates them, posts the request and calls Success on this activity when it succeeds. Page and
 * session tracking go to MobclickAgent in onResume and onPause.
 */
package com.lanneto.ck.module.forgetloginpwd;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.fragmentation.base.BaseActivity;
import com.lanneto.ck.utils.TextUtils2;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

/**
 * 重置登录密码
 */
public class ForgetLoginPwdActivity extends BaseActivity implements IForgetLoginPwdView {
    @Bind(R.id.et_user_mobile)
    EditText etLoginMobile;
    @Bind(R.id.et_sms_code)
    EditText etRandomNum;
    @Bind(R.id.et_login_pwd)
    EditText etPwd;
    @Bind(R.id.et_login_pwd_again)
    EditText etPwdAgain;
    @Bind(R.id.tv_ok)
    TextView btnOK;
    @Bind(R.id.tv_sms_code)
    TextView btnGetRandom;
    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Inject
    ForgetLoginPwdPresenter forgetLoginPwdPresenter;

    /**
     * Makes onStart add the input checks to the password fields once, not every time the screen
     * comes back.
     */
    private boolean isFirst = true;
    /**
     * Only ever assigned true, never reset; reset passes it to the validator's SMS-code check.
     */
    private boolean isGetSmsClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.forget_pwd_activity;
    }

    @Override
    protected void setData() {

        // The module holds this activity as the IForgetLoginPwdView, so the presenter reports
        // success back to this same instance.
        AppApplication.getInstance().getAppComponent()
                .plus(new ForgetLoginPwdModule(this))
                .inject(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isFirst) {
            TextUtils2.checkNoSpaceAndChinese(etPwd);
            TextUtils2.checkNoSpaceAndChinese(etPwdAgain);
            isFirst = false;
        }

    }


    @OnClick(R.id.tv_ok)
    public void onResetPwdClick() {
        // This only gathers the inputs; validation, toasts and the request all happen in the
        // presenter, which uses this activity as its context.
        forgetLoginPwdPresenter.reset(this, getUserMobile(),getSmsCode(), getPassword(), getPasswordAgain(), isGetSmsClicked);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        back();
    }

    @OnClick(R.id.tv_sms_code)
    public void onSmsCodeClick() {
        isGetSmsClicked = true;
        // The flag is set before the presenter checks the number, so it becomes true even when no
        // code is sent. The button is passed on so a successful reply can start the countdown on
        // it.
        forgetLoginPwdPresenter.getSmsCode(this,getUserMobile(),btnGetRandom);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("重置登录密码");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("重置登录密码");
        MobclickAgent.onPause(this);
    }

    /**
     * Each getter trims leading and trailing whitespace, so a field holding only spaces reads as
     * an empty string.
     */
    @Override
    public String getUserMobile() {
        return etLoginMobile.getText().toString().trim();
    }

    @Override
    public String getSmsCode() {
        return etRandomNum.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return etPwd.getText().toString().trim();
    }

    @Override
    public String getPasswordAgain() {
        return etPwdAgain.getText().toString().trim();
    }

    /**
     * Called by the presenter after a successful reset reply. Finishing the activity also stops a
     * running SMS countdown at its next tick.
     */
    @Override
    public void Success() {
        finish();
    }
}
