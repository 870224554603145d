// Stand-in for the app's backend (the real one can't be had here): the in-memory store of the stand-in server,
// seeded from the one data file seed.json (stubs/server/data, on the test class path).
package com.lanneto.ck.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 内存数据：应用启动数据、产品、公告、广告、商城商品、银行、省市、用户和短信验证码。
 * 列表中的元素是可修改的 JSONObject，处理接口时直接改动即可。
 */
public class Store {
    /** 整个种子数据：各业务的接口类（XxxApi）从这里取自己的键 */
    public final JSONObject seed;
    public final JSONObject app;
    public final List<JSONObject> banners;
    public final List<JSONObject> notices;
    public final List<JSONObject> products;
    public final List<JSONObject> hotSaleCars;
    public final List<JSONObject> grouponActivities;
    public final List<JSONObject> mallGoods;
    public final List<JSONObject> banks;
    public final List<JSONObject> provinces;
    public final List<JSONObject> users;
    /** 用户的资金流水：moveBalance 每动一次余额记一笔 {fh_id, userId, category, dp_product_name, fh_amount, trade_time} */
    public final List<JSONObject> trades;
    /** 用户的投资记录（定期产品），买入时增加 {lr_id, userId, dp_id, dp_product_name, dp_status, investment_money, ...} */
    public final List<JSONObject> investments;
    /** 用户的红包 / 加息券 {ap_id, userId, ap_money, ap_type, ap_status, ...}；ap_status 1 可用，3 已使用，2 已过期 */
    public final List<JSONObject> packages;
    private final JSONObject newUser;
    /** 短信验证码，键为 手机号/短信类型 */
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Random random = new SecureRandom();

    public Store(JSONObject seed) {
        this.seed = seed;
        app = seed.getJSONObject("app");
        banners = list(seed, "banners");
        notices = list(seed, "notices");
        products = list(seed, "products");
        hotSaleCars = list(seed, "hotSaleCars");
        grouponActivities = list(seed, "grouponActivities");
        mallGoods = list(seed, "mallGoods");
        banks = list(seed, "banks");
        provinces = list(seed, "provinces");
        users = list(seed, "users");
        trades = list(seed, "trades");
        investments = list(seed, "investments");
        packages = list(seed, "packages");
        newUser = seed.getJSONObject("newUser");
    }

    /** 从类路径上的 seed.json 建立数据 */
    public static Store fromSeed() {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return new Store(JSON.parseObject(new String(out.toByteArray(), "UTF-8")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<JSONObject> list(JSONObject seed, String key) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        JSONArray array = seed.getJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                result.add(array.getJSONObject(i));
            }
        }
        return result;
    }

    public synchronized JSONObject userById(String userId) {
        return find(users, "userId", userId);
    }

    public synchronized JSONObject userByMobile(String mobile) {
        return find(users, "mobile_phone", mobile);
    }

    /** 按手机号或用户ID查找（静默登录时 nk_mobile 里是用户ID） */
    public synchronized JSONObject userByMobileOrId(String key) {
        JSONObject user = userByMobile(key);
        return user != null ? user : userById(key);
    }

    public static JSONObject find(List<JSONObject> list, String field, String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        for (JSONObject item : list) {
            if (value.equals(item.getString(field))) {
                return item;
            }
        }
        return null;
    }

    /** 注册新用户，用户ID顺延，邀请码由用户ID生成 */
    public synchronized JSONObject addUser(String mobile, String md5Password, String inviterId, String channel) {
        long maxId = 10000;
        for (JSONObject u : users) {
            maxId = Math.max(maxId, Long.parseLong(u.getString("userId")));
        }
        JSONObject user = (JSONObject) newUser.clone();
        String userId = String.valueOf(maxId + 1);
        user.put("userId", userId);
        user.put("mobile_phone", mobile);
        user.put("password", md5Password);
        user.put("inviteCode", "CK" + userId);
        user.put("inviterId", inviterId);
        user.put("distributed_type", channel);
        users.add(user);
        return user;
    }

    /** 生成6位随机验证码，按手机号和短信类型保存，新码替换旧码 */
    public synchronized String newSmsCode(String mobile, String smsType) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "/" + smsType, code);
        return code;
    }

    /** 校验验证码，正确时作废该码 */
    public synchronized boolean useSmsCode(String mobile, String smsType, String code) {
        String key = mobile + "/" + smsType;
        String kept = smsCodes.get(key);
        if (kept == null || !kept.equals(code)) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    /**
     * 改动用户的可用余额 avaliableAmount（两位小数）并记一笔资金流水（category 为流水分类，name 为显示的名称）；
     * 减后为负时不改动，返回 false
     */
    public synchronized boolean moveBalance(JSONObject user, BigDecimal delta, String category, String name) {
        BigDecimal after = new BigDecimal(user.getString("avaliableAmount")).add(delta);
        if (after.signum() < 0) {
            return false;
        }
        user.put("avaliableAmount", after.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        JSONObject trade = new JSONObject();
        trade.put("fh_id", String.valueOf(trades.size() + 1));
        trade.put("userId", user.getString("userId"));
        trade.put("category", category);
        trade.put("dp_product_name", name);
        trade.put("fh_amount", (delta.signum() > 0 ? "+" : "") + delta.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        trade.put("trade_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        trades.add(trade);
        return true;
    }

    /** 某用户在 list 中的记录（按 userId 字段） */
    public synchronized List<JSONObject> ofUser(List<JSONObject> list, String userId) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject item : list) {
            if (userId != null && userId.equals(item.getString("userId"))) {
                result.add(item);
            }
        }
        return result;
    }

    /** 某位置（home / finance）的广告 */
    public synchronized JSONArray bannersAt(String place) {
        JSONArray result = new JSONArray();
        for (JSONObject b : banners) {
            if (place.equals(b.getString("place"))) {
                result.add(b);
            }
        }
        return result;
    }

    /** 用户是否有未读公告：有ID大于其已读公告ID的公告 */
    public synchronized boolean hasUnreadNotice(JSONObject user) {
        long read = user == null ? Long.MAX_VALUE : Long.parseLong(user.getString("readNoticeId"));
        for (JSONObject n : notices) {
            if (Long.parseLong(n.getString("id")) > read) {
                return true;
            }
        }
        return false;
    }

    /** 累计投资人次：平台原有人次（app.investment_num）加上各产品的投资笔数 investNum */
    public synchronized String investmentNum() {
        long num = Long.parseLong(app.getString("investment_num"));
        for (JSONObject p : products) {
            num += p.getIntValue("investNum");
        }
        return String.valueOf(num);
    }
}
