/*
 * Re-sends the credentials stored in UserDao to the login URL. When the response's resultcode is
 * "true", it stores the parsed login data in AppApplication and notifies the caller. The callback
 * sits in a static field, so it is shared across instances and a second startRequestLogin replaces
 * one still pending. Every finishing path clears the field, so a stored callback is invoked at
 * most once.
 */
package com.lanneto.ck.helper;

import android.content.Context;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.UserLoginInputMsgVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;

public class LoginRequester {

    private static LoginCallback loginCallback;
    protected final RequestHelper.ResultCallback responseCallback = new RequestHelper.ResultCallback() {

        @Override
        public void onFailure(Exception e, String errorStr, String tag) {
            loginCallback = null;
        }

        @Override
        public void onSuccess(String json, String tag) {
            if (null == json) {
                loginCallback = null;
                return;
            }
            MessageResultVo vo = JsonUtils.jsonToObject(json, MessageResultVo.class);
            if (vo == null) {
                loginCallback = null;
                return;
            }
            if (vo.getResultcode() == null) {
                loginCallback = null;
                return;
            }
            // onLoginResponse must run before the field is cleared, because it reads loginCallback
            // to notify the caller.
            if (vo.getResultcode().equals("true")) {
                onLoginResponse(json);
            }
            loginCallback = null;
        }
    };

    public void startRequestLogin(Context context, LoginCallback loginCallback) {
        LoginRequester.loginCallback = loginCallback;
        UserLoginInputMsgVo vo = new UserLoginInputMsgVo();
        String userId = UserDao.getInstance(context).getUserId();
        vo.setNk_mobile(userId);
        vo.setPassword(UserDao.getInstance(context).getUserPwd());
        vo = (UserLoginInputMsgVo) BaseParameterHelper.baseParameter(context, vo);
        // With no stored user id no request is sent, and the callback is dropped without being
        // invoked.
        if (userId == null || userId.equals("")) {
            LoginRequester.loginCallback = null;
            return;
        }
        // Serialised with objectToJson, not the NoAES variant used by the other request helpers.
        String reqJson = JsonUtils.objectToJson(vo);
        RequestHelper.getInstance().startPostRequest(AppConstants.USER_LOGIN_URL, reqJson, responseCallback, context);
    }

    /**
     * Protected, so a subclass that overrides it decides itself whether loginCallback is called.
     */
    protected void onLoginResponse(String json) {
        // 解析
        UserLoginResponseVo vo = JsonUtils.jsonToObject(json, UserLoginResponseVo.class);
        // 保存登录信息
        AppApplication.getInstance().setLoginInfo(vo);
        if (loginCallback != null) {
            loginCallback.operaMoney();
        }
    }

    public interface LoginCallback {
        void operaMoney();
    }

}
