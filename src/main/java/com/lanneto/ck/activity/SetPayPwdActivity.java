/*
 * Collects a new trade password twice, validates both entries locally, and posts an MD5 hash of
 * the first one to SET_PAY_PASSWORD_URL. Validation in onClick stops at the first failing rule
 * with a centered toast, and submitPayPassword runs only when every rule passes. A result code of
 * "true" marks the global login info as having a pay password, returns result 200 and closes the
 * screen. Any other response, or a failed request, only shows a toast and leaves the form open for
 * another try.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.PayPasswordInputVo;
import com.lanneto.ck.pay.utils.PayHandlerUtil;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

// 设置交易密码界面（没有交易密码时）
public class SetPayPwdActivity extends BaseActivity {


    /**
     * Both values are trimmed copies of the inputs, refreshed on every OK click.
     */
    private String payPwd;
    private String payPwdAgain;

    private EditText payPwdEdit;
    private EditText payPwdAgainEdit;
    private TextView tvOk;
    /**
     * Cached in setData and sent with the request; submitPayPassword relies on setData having run
     * first.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setListener() {
        tvOk.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        userId = UserDao.getInstance(context).getUserId();
        tvMid.setText("设置交易密码");
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.set_pay_pwd_activity;
    }

    private TextView tvMid;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvMid = getViewById(R.id.tv_mid);
        payPwdEdit = getViewById(R.id.et_pay_pwd);
        payPwdAgainEdit = getViewById(R.id.et_pay_pwd_again);
        tvOk = getViewById(R.id.tv_ok);

        TextUtils2.checkNoSpaceAndChinese(payPwdEdit);
        TextUtils2.checkNoSpaceAndChinese(payPwdAgainEdit);
    }

    @Override
    public void onClick(View v) {
        // The switch reads the inherited clickId, not v.getId(), and super.onClick runs before it.
        super.onClick(v);
        switch (clickId) {
            case R.id.tv_ok:
                payPwd = payPwdEdit.getText().toString().trim();
                payPwdAgain = payPwdAgainEdit.getText().toString().trim();
                // Lengths count characters of the trimmed text, so surrounding spaces do not count
                // toward the 6-character minimum; for example, " 12345 " trims to 5 characters and
                // is rejected.
                int length = payPwd.length();
                if ("".equals(payPwd)) {
                    ToastUtils.setCustomToastLongInCenter(context, getString(R.string.login_input_pwd_hint));
                    return;
                }
                if (length < 6) {
                    ToastUtils.setCustomToastLongInCenter(context, getString(R.string
                            .login_input_pwd_length_err));
                    return;
                }
                // Rejects the first entry with the length message whenever
                // TextUtils2.getCharacterNum reports a count above its String length.
                if (TextUtils2.getCharacterNum(payPwd) > length) {
                    ToastUtils.setCustomToastLongInCenter(context, getString(R.string
                            .login_input_pwd_length_err));
                    return;
                }

                if ("".equals(payPwdAgain)) {
                    ToastUtils.setCustomToastLongInCenter(context, getString(R.string.login_input_pwd));
                    return;
                }
                // The confirmation gets only the empty and length checks; the equality check below
                // covers the rest, since a confirmation equal to an accepted first entry has
                // already passed the same rules.
                if (payPwdAgain.length() < 6) {
                    ToastUtils.setCustomToastLongInCenter(context, getString(R.string
                            .login_input_pwd_length_err));
                    return;
                }

                if (!payPwd.equals(payPwdAgain)) {
                    ToastUtils.setCustomToastLongInCenter(context, getString(R.string
                            .login_input_pwd_different));
                    return;
                }
                submitPayPassword();

                break;
            case R.id.iv_left:
                back();
                break;
        }

    }

    // 提交交易密码
    private void submitPayPassword() {
        PayPasswordInputVo inputVo = new PayPasswordInputVo();
        inputVo.setUserId(userId);
        // The request carries the Md5Utils hash of payPwd, not the plain text.
        inputVo.setPayPassword(Md5Utils.md5(payPwd));
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants
                .SET_PAY_PASSWORD_URL, JsonUtils.objectToJson(inputVo), requestCallback, context);
    }

    private final RequestHelper.ResultCallback requestCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String message, String url) {
            // Assumes the body parses into a MessageResultVo; resultcode is compared as the string
            // "true".
            MessageResultVo resultVo = JsonUtils.jsonToObject(message, MessageResultVo.class);

                if ("true".equals(resultVo.getResultcode())) {
                    // 更新用户设置交易密码信息
                    AppApplication.getInstance().getLoginInfo().getRechargeAtcInfo().setIsPayPwd
                            ("true");
                    // Flags the shared login info as having a pay password, then calls
                    // PayHandlerUtil.updateLoginInfo with that flag already set.
                    PayHandlerUtil.updateLoginInfo(context);

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("userId", userId);
                    MobclickAgent.onEvent(context, "setPayPassword", map);
                    // Result code 200 tells the caller the password was set; the slide transition
                    // plays as the screen closes.
                    setResult(200);
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    ToastUtils.setCustomToastLongInCenter(context, getString(R.string.set_success));
                } else {
                    String msg = resultVo.getReason();
                    ToastUtils.setCustomToastLongInCenter(context, msg);
                }
        }

        @Override
        public void onFailure(Exception exception, String message, String url) {
            // A null or empty failure message falls back to the net_time_out string; otherwise the
            // received message is shown as is.
            if (message == null || message.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
            } else {
                ToastUtils.setCustomToastLongInCenter(context, message);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设置交易密码");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置交易密码");
        MobclickAgent.onPause(this);
    }
}
