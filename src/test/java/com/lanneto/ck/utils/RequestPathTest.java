package com.lanneto.ck.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.R;
import com.lanneto.ck.StartApp;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.UserLoginInputMsgVo;
import com.lanneto.ck.server.Server;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 界面所依赖的请求路径（RequestHelper → PostHelper → RetrofitClient）的出错分支 */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so both slots start as null in every test.
     */
    private final String[] result = new String[3];

    private final RequestHelper.ResultCallback callback = new RequestHelper.ResultCallback() {
        public void onSuccess(String body, String tag) {
            result[0] = body;
        }

        public void onFailure(Exception e, String msg, String tag) {
            result[1] = msg;
        }
    };

    private void post(String url, String json) throws Exception {
        RequestHelper.getInstance().startPostRequest(url, json, callback, context);
        StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return result[0] != null || result[1] != null;
            }
        }, 5000);
    }

    @Test
    public void noNetworkFailsAtOnceWithItsMessage() throws Exception {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // No looper run comes before the assertion, so this test needs the failure to be reported
        // synchronously, before any request is sent.
        RequestHelper.getInstance().startPostRequest(AppConstants.USER_LOGIN_URL, "{}", callback, context);
        assertEquals(context.getString(R.string.no_net), result[1]);
    }

    @Test
    public void falseResultcodeComesBackWithItsReason() throws Exception {
        StartApp.server();
        UserLoginInputMsgVo vo = new UserLoginInputMsgVo();
        vo.setNk_mobile("13800000000");
        vo.setPassword(Md5Utils.md5("not-the-password"));
        post(AppConstants.USER_LOGIN_URL, JsonUtils.objectToJson(vo));
        // A resultcode of "false" still comes through onSuccess; the reason is in the body for the
        // caller to read.
        assertNotNull(result[0]);
        MessageResultVo answer = JsonUtils.jsonToObject(result[0], MessageResultVo.class);
        assertEquals("false", answer.getResultcode());
        assertEquals("登录密码错误", answer.getReason());
    }

    @Test
    public void emptyBodyFailsWithAnEmptyMessage() throws Exception {
        StartApp.server().on("emptyAnswer", new Server.Handler() {
            public JSONObject handle(JSONObject req) {
                return null;
            }
        });
        // The path is the web base URL followed by the handler name registered above; the test
        // expects the null answer to end in onFailure with an empty message.
        post(AppConstants.PHONE_WEB_BASE_URL + "emptyAnswer", "{}");
        assertEquals("", result[1]);
    }
}
