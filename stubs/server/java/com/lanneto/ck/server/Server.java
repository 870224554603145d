// Stand-in for the app's backend (the real one can't be had here): a small HTTP server on 127.0.0.1 that speaks the
// app's wire protocol (POST, form field `json`, AES text through the app's own CryptoUtils or plain JSON, a flat
// answer with resultcode/reason/returnCode/has_next) and computes every answer from the request and the Store.
package com.lanneto.ck.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.utils.CryptoUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 后台替身。接口按路径的最后一段（重名时用更长的后缀）放在 handlers 里，新增接口只需 put 一个 Handler。
 * 路径里的 "//" 和重复的段（/car/car/mobile/...）不影响查找。
 */
public class Server {

    /** 一个接口：请求 JSON（已解密）到回答 JSON */
    public interface Handler {
        JSONObject handle(JSONObject req);
    }

    /** 一个网页（WebView 打开或表单提交）：查询串和表单的参数到 HTML */
    public interface Page {
        String html(Map<String, String> params);
    }

    /** page(...) 的回答里放 contentType 的键 */
    private static final String PAGE = "_page";

    public final Store store;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Map<String, Page> pages = new HashMap<String, Page>();
    private final int wantedPort;
    private HttpServer http;

    /** port 为 0 时使用空闲端口 */
    public Server(int port) {
        this(port, Store.fromSeed());
    }

    public Server(int port, Store store) {
        this.wantedPort = port;
        this.store = store;
        addHandlers();
    }

    public void on(String pathSuffix, Handler handler) {
        handlers.put(pathSuffix, handler);
    }

    /** 已登记的接口（没有时为 null） */
    public Handler handler(String pathSuffix) {
        return handlers.get(pathSuffix);
    }

    /** 网页按路径的最后一段（或最后两段，如 "overtime/index"）查找 */
    public void page(String name, Page page) {
        pages.put(name, page);
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), wantedPort), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    // ---------------------------------------------------------------- wire

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        // 先按最后两段（overtime/index），再按最后一段查找网页
        String parent = path.substring(0, Math.max(path.lastIndexOf('/'), 0));
        Page page = pages.get(parent.substring(parent.lastIndexOf('/') + 1) + path.substring(path.lastIndexOf('/')));
        if (page == null) {
            page = pages.get(path.substring(path.lastIndexOf('/') + 1));
        }
        if (page != null) {
            Map<String, String> params = new HashMap<String, String>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            send(exchange, page.html(params), "text/html; charset=UTF-8");
            return;
        }
        if (body.length() == 0 && exchange.getRequestURI().getRawQuery() != null) {
            body = exchange.getRequestURI().getRawQuery();
        }
        String value = formField(body, "json");

        // 能解析为 JSON 即明文；否则还原 %2B %3D %2F 后用 CryptoUtils 解密；空值按密文处理
        boolean aes;
        JSONObject req = new JSONObject();
        Object plain = parsePlain(value);
        if (plain != null) {
            aes = false;
            if (plain instanceof JSONObject) {
                req = (JSONObject) plain;
            }
        } else if (value.length() == 0) {
            aes = true;
        } else {
            String text = new CryptoUtils().decrypt(value.replace("%2B", "+").replace("%3D", "=").replace("%2F", "/"));
            aes = text != null;
            Object parsed = text == null ? null : parsePlain(text);
            if (parsed instanceof JSONObject) {
                req = (JSONObject) parsed;
            }
        }

        // 用 GET 打开的网页和文件：地址里的参数并入请求，路径的最后一段放在 "_file"（如 501.pdf）
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                if (!req.containsKey(key)) {
                    req.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        req.put("_file", path.substring(path.lastIndexOf('/') + 1));

        JSONObject answer;
        Handler handler = route(path);
        if (handler == null && "GET".equals(exchange.getRequestMethod())) {
            // 没有的网页和图片（如广告图）：404
            System.out.println("[server] 没有 " + path);
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        if (handler == null) {
            System.out.println("[server] 未知接口 " + path);
            answer = fail("未知接口", "unknown_api");
        } else {
            try {
                answer = handler.handle(req);
            } catch (RuntimeException e) {
                System.out.println("[server] " + path + " 出错: " + e);
                e.printStackTrace(System.out);
                answer = fail("服务器繁忙，请稍后再试", "server_error");
            }
        }

        if (answer != null && answer.containsKey(PAGE)) {
            byte[] content = answer.getBytes("body");
            exchange.getResponseHeaders().set("Content-Type", answer.getString(PAGE));
            exchange.sendResponseHeaders(200, content.length);
            exchange.getResponseBody().write(content);
            exchange.getResponseBody().close();
            return;
        }

        // 接口回答 null 时返回空的返回体
        String text = answer == null ? "" : JSON.toJSONString(answer);
        if (aes && answer != null) {
            text = new CryptoUtils().encrypt(text).replace("+", "%2B").replace("=", "%3D").replace("/", "%2F");
        }
        send(exchange, text, aes ? "text/plain; charset=UTF-8" : "application/json; charset=UTF-8");
    }

    private static void send(HttpExchange exchange, String text, String contentType) throws IOException {
        send(exchange, text.getBytes("UTF-8"), contentType);
    }

    private static void send(HttpExchange exchange, byte[] bytes, String contentType) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** 按最长的后缀查找接口：/car//car/mobile/addOrder 依次试 car/car/mobile/addOrder … addOrder */
    private Handler route(String path) {
        List<String> segments = new ArrayList<String>();
        for (String s : path.replace("?", "").split("/")) {
            if (s.length() > 0) {
                segments.add(s);
            }
        }
        for (int i = 0; i < segments.size(); i++) {
            StringBuilder key = new StringBuilder();
            for (int j = i; j < segments.size(); j++) {
                key.append(j > i ? "/" : "").append(segments.get(j));
            }
            Handler handler = handlers.get(key.toString());
            if (handler != null) {
                return handler;
            }
        }
        // 找不到时按上一级路径找：…/account/contract/501.pdf 由 account/contract、…/carPlanService/订单号 由 carPlanService 回答
        int slash = path.lastIndexOf('/');
        return slash > 0 ? route(path.substring(0, slash)) : null;
    }

    private static Object parsePlain(String text) {
        String t = text.trim();
        if (!(t.startsWith("{") || t.startsWith("[") || t.startsWith("\""))) {
            return null;
        }
        try {
            return JSON.parse(t);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String formField(String body, String name) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return "";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), "UTF-8");
    }

    // ---------------------------------------------------------------- answers

    public static JSONObject ok(String reason) {
        JSONObject answer = new JSONObject();
        answer.put("resultcode", "true");
        answer.put("reason", reason);
        answer.put("returnCode", "00");
        answer.put("has_next", "false");
        return answer;
    }

    /** 网页或文件的回答（contentType 和内容），原样返回而不是 JSON */
    public static JSONObject page(String contentType, byte[] body) {
        JSONObject page = new JSONObject();
        page.put(PAGE, contentType);
        page.put("body", body);
        return page;
    }

    /** 一张简单的网页 */
    public static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    /** 网页作为接口的回答（见 page(contentType, body)） */
    public static JSONObject htmlAnswer(String html) {
        return page("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** 金额文字（可带空白）到数值，空或不是数时为 null */
    public static BigDecimal amount(String text) {
        try {
            return isEmpty(text) ? null : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 两位小数的金额文字 */
    public static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static JSONObject fail(String reason, String returnCode) {
        JSONObject answer = new JSONObject();
        answer.put("resultcode", "false");
        answer.put("reason", reason);
        answer.put("returnCode", returnCode);
        answer.put("has_next", "false");
        return answer;
    }

    /** 138****0000 */
    static String maskMobile(String mobile) {
        return mobile == null || mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** 版本号逐段比较，"6.2.0" 比 "6.1.0" 新 */
    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** 登录、注册共用的回答（UserLoginResponseVo） */
    JSONObject loginAnswer(JSONObject user, String reason) {
        JSONObject answer = ok(reason);
        answer.put("userId", user.getString("userId"));
        answer.put("mobile_phone", user.getString("mobile_phone"));
        answer.put("clipUserId", maskMobile(user.getString("mobile_phone")));
        answer.put("avaliableAmount", user.getString("avaliableAmount"));
        answer.put("monthlyInterest", user.getString("monthlyInterest"));
        answer.put("product_revenue", user.getString("product_revenue"));
        answer.put("is_vip", user.getString("is_vip"));
        answer.put("score", user.getString("score"));
        answer.put("registrationDoc", user.getString("registrationDoc"));
        answer.put("hasMessage", String.valueOf(store.hasUnreadNotice(user)));
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        answer.put("greetingTip", hour < 12 ? "上午好" : hour < 18 ? "下午好" : "晚上好");
        JSONObject atc = new JSONObject();
        for (String key : new String[]{"atcStatus", "cardId", "bankCard", "bankName", "bankImgUrl", "realname",
                "isPayPwd", "use_status", "bank_atc_status", "bankReservedMobile"}) {
            atc.put(key, user.getString(key));
        }
        atc.put("typeCompanyPay", store.app.getString("typeCompanyPay"));
        answer.put("rechargeAtcInfo", atc);
        return answer;
    }

    // ---------------------------------------------------------------- handlers

    private void addHandlers() {
        // 启动页：版本更新、闪屏、首页（热卖车、拼团、广告、消息）和理财页数据（AppStartResponseVo）
        on("appStart", new Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject app = store.app;
                JSONObject user = store.userById(req.getString("userId"));
                String appVersion = req.getString("app_version");
                boolean hasNew = !isEmpty(appVersion) && compareVersion(app.getString("version"), appVersion) > 0;
                JSONObject answer = ok("");
                answer.put("has_new", String.valueOf(hasNew));
                answer.put("version", app.getString("version"));
                answer.put("is_force", app.getString("is_force"));
                answer.put("app_url", app.getString("app_url"));
                answer.put("new_features", app.getJSONArray("new_features"));
                answer.put("img_url", app.getString("img_url"));
                answer.put("activityUrl", app.getString("activityUrl"));
                answer.put("hotSaleCars", store.hotSaleCars);
                answer.put("grouponActivities", store.grouponActivities);
                JSONObject banners = new JSONObject();
                banners.put("activities", store.bannersAt("home"));
                answer.put("banners", banners);
                answer.put("hasMessage", String.valueOf(user != null && store.hasUnreadNotice(user)));
                answer.put("productList", store.products);
                answer.put("investment_num", store.investmentNum());
                answer.put("lendRecordLastURL", app.getString("lendRecordLastURL"));
                return answer;
            }
        });

        // 理财产品列表（ProductEntryMobileResponseVo），一页给全，has_next 为 false
        on("findProdct", new Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject answer = ok("");
                answer.put("productList", store.products);
                answer.put("investment_num", store.investmentNum());
                answer.put("lendRecordLastURL", store.app.getString("lendRecordLastURL"));
                JSONObject banners = new JSONObject();
                banners.put("activities", store.bannersAt("finance"));
                answer.put("banners", banners);
                return answer;
            }
        });

        // 登录：nk_mobile 为手机号或用户ID（静默登录），password 为 md5
        on("userLogin", new Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userByMobileOrId(req.getString("nk_mobile"));
                if (user == null) {
                    return fail("该用户不存在", "user_not_exist");
                }
                if (!user.getString("password").equals(req.getString("password"))) {
                    return fail("登录密码错误", "password_error");
                }
                return loginAnswer(user, "登录成功");
            }
        });

        // 发送短信验证码：smsType 0 注册，1 找回密码，其余为已登录用户的操作
        on("sendSmsCode", new Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                String mobile = req.getString("mobilePhone");
                if (isEmpty(mobile)) {
                    JSONObject user = store.userById(req.getString("userId"));
                    mobile = user == null ? null : user.getString("mobile_phone");
                }
                String smsType = req.getString("smsType");
                if (isEmpty(mobile) || !mobile.matches("1\\d{10}")) {
                    return fail("请输入正确的手机号", "mobile_error");
                }
                boolean registered = store.userByMobile(mobile) != null;
                if ("0".equals(smsType) && registered) {
                    return fail("该手机号已注册", "mobile_registered");
                }
                if (!"0".equals(smsType) && !registered) {
                    return fail("该手机号未注册", "mobile_not_registered");
                }
                String code = store.newSmsCode(mobile, smsType);
                System.out.println("[SMS to " + mobile + "] " + code);
                return ok("验证码已发送至" + maskMobile(mobile));
            }
        });

        // 注册：校验短信验证码（类型0）和邀请码，建用户，回答同登录
        on("addUser", new Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                String mobile = req.getString("mobilePhone");
                String password = req.getString("password");
                if (isEmpty(mobile) || !mobile.matches("1\\d{10}")) {
                    return fail("请输入正确的手机号", "mobile_error");
                }
                if (isEmpty(password)) {
                    return fail("请输入登录密码", "password_empty");
                }
                if (store.userByMobile(mobile) != null) {
                    return fail("该手机号已注册", "mobile_registered");
                }
                String inviterId = null;
                String inviteCode = req.getString("inviteCode");
                if (!isEmpty(inviteCode)) {
                    JSONObject inviter = Store.find(store.users, "inviteCode", inviteCode.trim());
                    if (inviter == null) {
                        inviter = store.userByMobile(inviteCode.trim());
                    }
                    if (inviter == null) {
                        return fail("邀请码不存在", "invite_code_error");
                    }
                    inviterId = inviter.getString("userId");
                }
                if (!store.useSmsCode(mobile, "0", req.getString("registCode"))) {
                    return fail("短信验证码错误", "dynamic_pwd_is_error");
                }
                JSONObject user = store.addUser(mobile, password, inviterId, req.getString("distributed_type"));
                return loginAnswer(user, "注册成功");
            }
        });

        // 找回 / 重置登录密码：smsType "1" 找回，"2" 重置，验证码按同一类型校验
        on("forgetpassword", new Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                String mobile = req.getString("mobilePhone");
                JSONObject user = store.userByMobile(mobile);
                if (user == null) {
                    return fail("该手机号未注册", "mobile_not_registered");
                }
                if (isEmpty(req.getString("password"))) {
                    return fail("请输入新密码", "password_empty");
                }
                String smsType = isEmpty(req.getString("smsType")) ? "1" : req.getString("smsType");
                if (!store.useSmsCode(mobile, smsType, req.getString("registcode"))) {
                    return fail("短信验证码错误", "dynamic_pwd_is_error");
                }
                synchronized (store) {
                    user.put("password", req.getString("password"));
                }
                return ok("登录密码修改成功");
            }
        });

        // 各业务的接口：每个业务一个类（XxxApi），构造时用 server.on(...) 登记自己的接口
        new HuoqibaoApi(this);
        new BuyApi(this, new CustodyApi(this));
        new RechargeApi(this);
        new AccountApi(this);
        new PackageApi(this);
        new MessageApi(this);
        new GoldCoinApi(this);
        // 车险在购车之前登记：购车订单的车险方案由车险方案接口算出
        new InsuranceApi(this);
        new CarApi(this);
        new LifeApi(this);
    }

    /** 单独运行：java com.lanneto.ck.server.Server [端口] */
    public static void main(String[] args) throws IOException {
        Server server = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("[server] " + server.baseUrl());
    }
}
