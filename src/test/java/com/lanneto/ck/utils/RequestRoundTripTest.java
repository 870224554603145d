/*
 * Each test starts its own Server and stops it afterwards, and every request goes to
 * server.baseUrl(), so no address is fixed in the test. login() serializes a login object into the
 * form field json, posts it, reads the whole answer and parses it back into a response object. The
 * test logs in once with the right password and once with a wrong one.
 */
package com.lanneto.ck.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanneto.ck.module.bean.UserLoginInputMsgVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.server.Server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 一个请求对象经 JsonUtils/CryptoUtils 加密放进表单字段 json，后台读出并回答，回答再解密成返回对象。 */
@RunWith(RobolectricTestRunner.class)
public class RequestRoundTripTest {
    private Server server;

    @Before
    public void start() throws Exception {
        // The @After method stop() runs even when a test fails, so each server made here is always
        // stopped.
        server = new Server(0);
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private UserLoginResponseVo login(String mobile, String password) throws Exception {
        UserLoginInputMsgVo vo = new UserLoginInputMsgVo();
        vo.setNk_mobile(mobile);
        // Only the MD5 digest of the password goes into the request, never the password itself.
        vo.setPassword(Md5Utils.md5(password));
        String field = JsonUtils.objectToJson(vo);
        // This proves the serialized field does not carry the mobile number as plain text.
        assertFalse(field.contains(mobile));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/cg_android/jyuser/user/userLogin").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        // URL-encoding keeps characters such as '+' or '&' in the field from being read as form
        // syntax.
        out.write(("json=" + URLEncoder.encode(field, "UTF-8")).getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, which ends the loop; each chunk of n bytes is appended
        // in order.
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        // jsonToObject is the counterpart of objectToJson and turns the UTF-8 body back into a
        // response object.
        return JsonUtils.jsonToObject(body.toString("UTF-8"), UserLoginResponseVo.class);
    }

    @Test
    public void loginRoundTrip() throws Exception {
        // The same mobile number is used in both calls, so only the password decides the outcome.
        UserLoginResponseVo ok = login("13800000000", "a123456");
        assertEquals("true", ok.getResultcode());
        assertEquals("10001", ok.getUserId());

        UserLoginResponseVo wrong = login("13800000000", "wrong1");
        assertEquals("false", wrong.getResultcode());
        assertFalse(wrong.getReason().isEmpty());
    }
}
