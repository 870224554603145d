/*
 * Login presenter. It validates the credentials, sends an MD5-hashed password to the login
 * endpoint, and on a response saves the user, tags the push registration with the user id, and
 * tells the view. Setting push tags runs through a Handler message, so the timeout callback can
 * re-post the same message after 60 seconds. The activity also calls it to initialise push, set
 * the notification style, and register a receiver that it later unregisters.
 */
package com.lanneto.ck.module.login;

import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.PullListLoader;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.UserLoginInputMsgVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.service.PostHelper;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.LogUtils;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.utils.StringUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.validator.FormValidator;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class LoginPresenter extends PullListLoader {
    private ILoginView mLoginView;
    private FormValidator mValidator;
    /**
     * Set by login() and later used by setServerTrueDatas for toasts, saving and analytics, so a
     * response is expected only after login() has run.
     */
    private LoginActivity context;
    private UserDao mUserDao;
    /**
     * 推送消息
     **/
    public static final String MESSAGE_RECEIVED_ACTION = "com.lanneto.ck.push.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private static final int MSG_SET_ALIAS = 1003;
    private static final int MSG_SET_TAGS = 1004;
    public static final int FROM_LOGIN_TO_REGIST_CODE = 303;
    public MessageReceiver mMessageReceiver;
    // 推送 Tags
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_TAGS:
                    JPushInterface.setAliasAndTags(AppApplication.getInstance().getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
            }
            super.handleMessage(msg);
        }
    };

    // 推送消息 设置 Tags
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    LogUtils.info("Set tag and alias success");
                    break;
                case 6002:
                    LogUtils.info("Failed to set alias and tags due to timeout. Try again after 60s.");
                    // 延迟 60 秒后再通过 Handler 设置 Tags
                    if (StringUtils.isConnected(AppApplication.getInstance().getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        LogUtils.info("No network");
                    }
                    break;
                default:
                    LogUtils.error("Failed with errorCode = " + code);
            }
        }
    };

    public LoginPresenter() {
    }

    public LoginPresenter(ILoginView loginView, FormValidator validator, UserDao userDao) {
        this.mLoginView = loginView;
        this.mValidator = validator;
        this.mUserDao = userDao;
    }

    /**
     * Short-circuits, so the password isn't checked when the username already fails.
     */
    private boolean verificationLogin(LoginActivity context, String username, String password) {
        return mValidator.validUsername(context, username) && mValidator.validPassword(context, password);
    }

    /**
     * Returns without a request if validation fails. Otherwise the mobile number and the MD5 of
     * the password are wrapped in the base parameters, turned into JSON, and posted with a
     * progress dialog to the login URL with mRequestCallBack.
     */
    public void login(LoginActivity context, String username, String password) {
        this.context = context;
        boolean status = verificationLogin(context, username, password);
        if (!status)
            return;
        // 组装请求参数
        UserLoginInputMsgVo userLoginInput = new UserLoginInputMsgVo();
        userLoginInput.setNk_mobile(username);
        userLoginInput.setPassword(Md5Utils.md5(password));
        String paramJson = JsonUtils.objectToJson(BaseParameterHelper.baseParameter(context, userLoginInput));
        PostHelper.startPostDialog(context, paramJson, AppConstants.USER_LOGIN_URL, mRequestCallBack);
    }

    @Override
    protected void setServerTrueDatas(String serverTrueDatas) {
        super.setServerTrueDatas(serverTrueDatas);
        // Handles the response string passed in by the PullListLoader base.
        UserLoginResponseVo userLoginResponse = JsonUtils.jsonToObject(serverTrueDatas, UserLoginResponseVo.class);
        String mUsername = mLoginView.getUserName();
        String mPwd = mLoginView.getPassword();
        // The credentials are read again from the view, not from the request. If either field has
        // been emptied, a time-out toast is shown and nothing is saved.
        if (mUsername == null || "".equals(mUsername) || (mPwd == null || "".equals(mPwd))) {
            ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.net_time_out));
        } else {
            // The stored password is the MD5 of the trimmed text, the same form sent in login().
            userLoginResponse.setUserPwd(Md5Utils.md5(mPwd));
            userLoginResponse.setFromRegist("0");
            mUserDao.saveLoginUser(context, userLoginResponse);
            String userId = userLoginResponse.getUserId();
            // A null userId also passes this check; setPushTag then returns early because of its
            // own emptiness test.
            if (!"".equals(userId)) {
                setPushTag(userId);
            }
            AppApplication.getInstance().enabled = true;
            Map<String, String> map = new HashMap<>();
            map.put("userId", userLoginResponse.getUserId());
            MobclickAgent.onEvent(context, "post", map);
            AppApplication.getInstance().debugEnabled = true;
            // The view is told last, after the user is saved and the flags are set, so its exit
            // path sees a logged-in user.
            mLoginView.loginSuccess();
        }
    }

    public void init() {
        JPushInterface.init(AppApplication.getInstance().getApplicationContext());
    }

    // 注册推送消息 MessageReceiver
    public void registerMessageReceiver(Activity context) {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Highest system priority, so this receiver is ordered before lower-priority receivers for
        // the push action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        context.registerReceiver(mMessageReceiver, filter);
    }

    // 设置推送通知栏的样式
    public void setStyleBasic(Activity context) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.drawable.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声
        // Registers the builder under id 1, so notifications sent with that builder id use this
        // icon, auto-cancel on tap and play the default sound.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    public class MessageReceiver extends BroadcastReceiver {
        private MessageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the push message action is handled; the receiver builds a text from the message
            // and any non-empty extras.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String message = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + message + "\n");
                if (!StringUtils.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
            }
        }
    }

    /**
     * 把逗号分隔的字符串拆分成 Tag 集合，交给 Handler 调用 JPush 设置 Tags
     */
    public void setPushTag(String tagString) {
        if (TextUtils.isEmpty(tagString))
            return;
        Set<String> tagSet = new LinkedHashSet<String>();
        // Trailing empty parts are dropped by split, and the LinkedHashSet removes duplicates in
        // order: "a,b,a," gives {a, b}.
        String[] sArray = tagString.split(",");
        for (String tagStr : sArray) {
            tagSet.add(tagStr);
        }
        // 调用JPush API设置Tag
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }
}
