/*
 * Registration screen. Its fields are bound to the layout, and setData injects its two presenters.
 * Tapping the code button or the join button hands the trimmed form values to RegisterPresenter,
 * which calls registerSuccess when registration succeeds. LoginPresenter is set up only on the
 * first onStart, which registers a message receiver that onDestroy unregisters. onStart therefore
 * depends on setData having already injected mLoginPresenter.
 */
package com.lanneto.ck.module.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.activity.HtmlNewActivity;
import com.lanneto.ck.fragmentation.base.BaseActivity;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.login.LoginPresenter;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.TextUtils2;
import com.hwangjr.rxbus.RxBus;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

/**
 * 注册新用户页
 */
public class RegisterActivity extends BaseActivity implements IRegisterView {

	/**
	 * Read once from the launching Intent. Only the exact string "true" makes registerSuccess take
	 * the login path; null or any other value takes the default path.
	 */
	private String isFromLogin;
	/**
	 * Result code used when the screen was not opened from login. The login path uses 303 instead.
	 */
	public static final int FROM_LIFE_TO_REGIST_RESULT_CODE = 302;
	public static final String REGISTER_TYPE_PHONE = "1";
	/**
	 * Static, so it is shared by all instances. It is true only between onResume and onPause.
	 */
	public static boolean isForeground = false;

	@Inject
	LoginPresenter mLoginPresenter;
	@Inject
	RegisterPresenter mRegisterPresenter;
	@Bind(R.id.et_user_mobile)
	EditText et_user_mobile;
	@Bind(R.id.et_login_pwd)
	EditText et_login_pwd;
	@Bind(R.id.et_sms_code)
	EditText et_sms_code;
	@Bind(R.id.tv_sms_code)
	TextView tv_sms_code;
	@Bind(R.id.tv_click_invite_code)
	TextView tv_click_invite_code;
	@Bind(R.id.iv_click_invite_code)
	ImageView iv_click_invite_code;
	@Bind(R.id.et_invite_code)
	EditText et_invite_code;
	@Bind(R.id.iv_invite_code_line)
	ImageView iv_invite_code_line;
	@Bind(R.id.tv_join_lanneto)
	TextView tv_join_lanneto;
	@Bind(R.id.tv_agree)
	TextView tv_agree;
	@Bind(R.id.tv_protocol)
	TextView tv_protocol;
	@Bind(R.id.iv_back)
	ImageView iv_back;
	/**
	 * Set when the code button is tapped and never reset. It is passed to register so the
	 * presenter can tell whether a code was ever requested on this screen.
	 */
	private boolean isGetSmsClicked;

	@Override
	protected int getContentViewByID() {
		return R.layout.register_activity;
	}

	@Override
	protected void getIntentInfo() {
		Intent i = getIntent();
		if (i != null) {
			isFromLogin = i.getStringExtra("isFromLogin");
		}
	}

	/**
	 * Guards the one-time setup. onStart runs again whenever the screen returns from the
	 * background, and without this guard the receiver would be registered once per return.
	 */
	private boolean isFirst = true;
	@Override
	protected void onStart() {
		super.onStart();
		if(isFirst){
			mLoginPresenter.init();
			mLoginPresenter.setStyleBasic(RegisterActivity.this);
			mLoginPresenter.registerMessageReceiver(RegisterActivity.this);
			// Applied to the password field only once, inside the same first-start block.
			TextUtils2.checkNoSpaceAndChinese(et_login_pwd);
			isFirst = false;
		}
	}
	@Override
	protected void onResume() {
		// The flag is set before super.onResume, so it is already true while the rest of resume
		// runs.
		isForeground = true;
		super.onResume();
		MobclickAgent.onPageStart("注册");
		MobclickAgent.onResume(RegisterActivity.this);//统计时长
		JPushInterface.resumePush(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
		MobclickAgent.onPageEnd("注册");
		MobclickAgent.onPause(RegisterActivity.this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Expects the first onStart to have registered this receiver. Android throws when asked to
		// unregister a receiver that was never registered.
		unregisterReceiver(mLoginPresenter.mMessageReceiver);
		super.onDestroy();
	}

	@Override
	protected void setData() {
		com.umeng.onlineconfig.OnlineConfigAgent.getInstance().updateOnlineConfig(this);
		// Builds the register subcomponent around a module that holds this activity as the
		// IRegisterView, then fills both @Inject presenter fields. These fields must be set before
		// onStart or any click handler uses them.
		AppApplication.getInstance().getAppComponent().plus(new RegisterModule(this)).inject(this);

		//协议文字加下划线
		tv_protocol.setText(Html.fromHtml("<u>" + getString(R.string.register_protocol) + "</u>"));//协议
	}

	@OnClick(R.id.tv_sms_code)
	public void onSmsCodeClick() {//获取验证码
		isGetSmsClicked = true;
		// The code button itself is passed along so the presenter can act on it directly.
		mRegisterPresenter.getSmsCode(RegisterActivity.this, getUserName(),tv_sms_code);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
	}

	@OnClick({R.id.tv_click_invite_code, R.id.iv_click_invite_code})
	public void onShowInviteCodeClick() {//邀请码
		// This is one-way: the trigger label and icon are hidden for good, and nothing hides the
		// input again.
		getViewById(R.id.tv_click_invite_code).setVisibility(View.GONE);
		getViewById(R.id.iv_click_invite_code).setVisibility(View.GONE);
		et_invite_code.setVisibility(View.VISIBLE);
		iv_invite_code_line.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.tv_join_lanneto)
	public void onJoinLannetoClick() {//提交注册
		// If the invite field was never revealed, getInviteCode reads its current text, which may
		// simply be empty.
		mRegisterPresenter.register(RegisterActivity.this, getUserName(), getPassword(), getSmsCode(), getInviteCode(),isGetSmsClicked);
	}

	@OnClick({R.id.tv_agree, R.id.tv_protocol})
	public void onProtocolDetailClick() {//协议

		// Arguments are key and value pairs for the title, the agreement URL and isParam="false",
		// followed by the target activity.
		skip("title", "注册协议", "url", AppConstants.PROTOCOL_HTML_URL, "isParam", "false", HtmlNewActivity.class, false);
	}

	@OnClick(R.id.iv_back)
	public void onBackClick() {
		back();
	}

	@Override
	protected void setListener() {
	}

	@Override
	public String getUserName() {
		// Leading and trailing whitespace is removed, so " 13800000000 " is read as "13800000000".
		// All four getters trim in the same way.
		return et_user_mobile.getText().toString().trim();
	}

	@Override
	public String getPassword() {
		return et_login_pwd.getText().toString().trim();
	}

	@Override
	public String getSmsCode() {
		return et_sms_code.getText().toString().trim();
	}

	@Override
	public String getInviteCode() {
		return et_invite_code.getText().toString().trim();
	}

	@Override
	public void registerSuccess(UserLoginResponseVo registData) {

			Intent i = new Intent();
			// From login: the result is 303 with the registration data, and "login_success" is
			// posted on RxBus. Otherwise the result is 302 with from=regist and no data.
			if (isFromLogin != null && "true".equals(isFromLogin)) {
				i.putExtra("registData", registData);
				setResult(303, i);
				RxBus.get().post("login_success", true);
			} else {
				i.putExtra("from", "regist");
				setResult(FROM_LIFE_TO_REGIST_RESULT_CODE, i);
			}
			// The screen finishes on both paths, after its result has been set.
			finish();
	}

}
