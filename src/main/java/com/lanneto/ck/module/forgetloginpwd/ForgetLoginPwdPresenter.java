/*
 * Runs the two network steps of a password reset for the activity. getSmsCode checks the mobile
 * number, keeps the activity and the button, and posts an SMS request with mRequestCallBack. On a
 * "true" reply, setServerTrueDatas starts a one-second countdown on the button. reset runs the
 * validator chain and posts the code with the MD5-hashed password using mRequestCallBack2.
 * setServerTrueDatas2 then logs an analytics event, shows the server's reason and calls Success on
 * the view. Both callbacks and both overridden reply hooks belong to PullListLoader.
 */
package com.lanneto.ck.module.forgetloginpwd;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.validator.FormValidator;
import com.lanneto.ck.base.PullListLoader;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.SmsInputMsgVo;
import com.lanneto.ck.module.bean.UserResetPasswordInputMsgVo;
import com.lanneto.ck.service.PostHelper;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ForgetLoginPwdPresenter extends PullListLoader {
    private IForgetLoginPwdView mForgetLoginPwdView;
    private FormValidator mValidator;
    private UserDao mUserDao;
    /**
     * Set by reset and read by setServerTrueDatas2 for the UserDao lookup, the analytics event and
     * the toast.
     */
    private ForgetLoginPwdActivity context;
    /**
     * Set by getSmsCode; the SMS reply handler and the countdown use it for toasts, strings and
     * the isFinishing check.
     */
    private ForgetLoginPwdActivity mContext;
    /**
     * The button that the countdown disables and relabels; it is stored only after the mobile
     * number passes validation.
     */
    private TextView tv_sms_code;


    public ForgetLoginPwdPresenter(IForgetLoginPwdView forgetLoginPwdView, FormValidator validator, UserDao userDao) {
        this.mForgetLoginPwdView = forgetLoginPwdView;
        this.mValidator = validator;
        this.mUserDao = userDao;
    }

    /**
     * The checks run left to right and stop at the first one that fails. The order is mobile, SMS
     * code (with the pressed flag), password, then the two passwords matching.
     */
    private boolean verificationReset(ForgetLoginPwdActivity activity, String mobile, String random, String pwd, String pwdAgain, boolean isGetSmsClicked) {
        return mValidator.validMobile(activity, mobile) && mValidator.validSmsCode(activity, random, isGetSmsClicked) && mValidator.validPassword(activity, pwd)
                && mValidator.validPasswordSame(activity, pwd, pwdAgain);
    }


    public void reset(ForgetLoginPwdActivity context, String mobile, String random, String pwd, String pwdAgain, boolean isGetSmsClicked) {
        this.context = context;
        if (!verificationReset(context, mobile, random, pwd, pwdAgain, isGetSmsClicked)) {
            return;
        }
        // The password goes through Md5Utils.md5 before it is sent. The SMS type "1" is the same
        // value getSmsCode sends.
        UserResetPasswordInputMsgVo vo = new UserResetPasswordInputMsgVo();
        vo.setRegistcode(random);
        vo.setMobilePhone(mobile);
        vo.setPassword(Md5Utils.md5(pwd));
        vo.setSmsType("1");
        PostHelper.<MessageResultVo>startPostDialog(context, JsonUtils.<UserResetPasswordInputMsgVo>objectToJson(vo), AppConstants.FORGET_PASSWORD_URL, mRequestCallBack2);
    }

    @Override
    protected void setServerTrueDatas2(String response) {
        super.setServerTrueDatas2(response);
        MessageResultVo vo = JsonUtils.jsonToObject(response, MessageResultVo.class);
        // Only a resultcode of exactly "true" counts as success; any other value is not handled
        // here, so the screen stays open.
        if (vo.getResultcode().equals("true")) {
            HashMap<String, String> map = new HashMap<>();
            // The user id for the changeLoginPassword event comes from UserDao.getInstance with
            // the reset context, not from the injected mUserDao.
            UserDao userDao = UserDao.getInstance(context);
            String userId = userDao.getUserId();
            map.put("userId", userId);
            MobclickAgent.onEvent(context, "changeLoginPassword",map);
            String reason = vo.getReason();
            ToastUtils.setCustomToastLongInCenter(context, reason);
            // Success is called last, after the event and the toast.
            mForgetLoginPwdView.Success();
        }

    }

    /**
     * An empty number gets its own message before the format check. The activity trims the input,
     * so a number made only of spaces counts as empty.
     */
    private boolean verificationGetSmsCode(Activity activity, String modbile) {
        if ("".equals(modbile)) {
            ToastUtils.setCustomToastLongInCenter(activity, activity.getString(R.string.login_input_mobile));
            return false;
        } else if (!TextUtils2.isMobileValid(modbile)) {
            ToastUtils.setCustomToastLongInCenter(activity, activity.getString(R.string.login_input_mobile_err));
            return false;
        } else {
            return true;
        }
    }


    public void getSmsCode(ForgetLoginPwdActivity context, String mobile, TextView tv) {
        if (!verificationGetSmsCode(context, mobile)) {
            return;
        }
        // The button and the activity are stored only after validation passes; a failed check
        // leaves the earlier values in place.
        this.tv_sms_code = tv;
        this.mContext = context;
        SmsInputMsgVo vo = new SmsInputMsgVo();
        vo.setMobilePhone(mobile);
        vo.setSmsType("1");
        PostHelper.<MessageResultVo>startPostDialog(context, JsonUtils.<SmsInputMsgVo>objectToJson(vo), AppConstants.SEND_SMS_CODE_URL, mRequestCallBack);
    }

    @Override
    protected void setServerTrueDatas(String response) {
        super.setServerTrueDatas(response);
        MessageResultVo vo = JsonUtils.jsonToObject(response, MessageResultVo.class);
        if (vo.getResultcode().equals("true")) {
            // Cancelling any pending tick before posting leaves only one countdown chain on the
            // handler. The first tick comes one second later.
            handler.removeCallbacks(runnable);
            tv_sms_code.setEnabled(false);
            handler.postDelayed(runnable, 1000);
            String reason = vo.getReason();
            ToastUtils.setCustomToastLongInCenter(mContext, reason);
        } else {
            String reason = vo.getReason();
            ToastUtils.setCustomToastLongInCenter(mContext, reason);
        }
    }

    /**
     * new Handler() binds to the looper of the thread that creates the presenter, and each tick
     * runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Seconds left; it starts at 60 and is set back to 60 when the countdown ends or the activity
     * is finishing.
     */
    private int recLen = 60;
    // Counts down once per second on the SMS button until it can be pressed again
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // If the activity is closing, the tick returns without posting again, so no further
            // ticks touch its views.
            if (mContext.isFinishing()) {
                recLen = 60;
                return;
            }
            // The counter drops before it is shown. The first tick, one second after success,
            // shows 59; the 60th tick reaches 0, re-enables the button with the click_get text and
            // posts nothing more.
            recLen--;
            tv_sms_code.setEnabled(false);
            tv_sms_code.setText(recLen + mContext.getString(R.string.resent_sms));
            if (recLen <= 0) {
                recLen = 60;
                handler.removeCallbacks(runnable);
                tv_sms_code.setEnabled(true);
                tv_sms_code.setText(mContext.getString(R.string.click_get));
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };


}
