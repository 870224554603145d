// Stand-in for the app's backend (the real one can't be had here): the huoqibao (demand account) calls of the stand-in
// server: the account's view, transfer in and out, the in / out records and the daily interest (paged by their
// cursors), the automatic-transfer setting and the intro page, computed from the request and the Store.
package com.lanneto.ck.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活期宝。余额在用户的 hqbAmount 字段，可用余额用 store.moveBalance 改动；转入转出记录、每日收益和自动转入设置在本类。
 * 种子数据在 seed.json 的 huoqibao 键下。
 */
public class HuoqibaoApi {
    private final Store store;
    private final JSONObject conf;
    /** 转入转出记录 {id, userId, type ("1" 转入, "2" 转出), amount, createtime}，id 递增 */
    private final List<JSONObject> records = new ArrayList<JSONObject>();
    /** 每日收益 {id, userId, createtime (yyyy-MM-dd), interest} */
    private final List<JSONObject> interests = new ArrayList<JSONObject>();
    /** 自动转入设置，键为用户ID：{autoChargeInto, autoReservedAmount} */
    private final Map<String, JSONObject> autoSettings = new HashMap<String, JSONObject>();

    public HuoqibaoApi(Server server) {
        this.store = server.store;
        this.conf = store.seed.getJSONObject("huoqibao");
        for (JSONObject r : Store.list(conf, "records")) {
            addRecord(r.getString("userId"), r.getString("type"), new BigDecimal(r.getString("amount")), r.getString("createtime"));
        }
        // 种子收益按“几天前”给出，日期从今天算起
        for (JSONObject i : Store.list(conf, "interests")) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -i.getIntValue("daysAgo"));
            JSONObject interest = new JSONObject();
            interest.put("id", String.valueOf(interests.size() + 1));
            interest.put("userId", i.getString("userId"));
            interest.put("createtime", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            interest.put("interest", i.getString("interest"));
            interests.add(interest);
        }

        server.on("hqb/getLenderHQBInfo", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return info(req);
            }
        });
        server.on("hqb/chargeIntoAmount", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return chargeInto(req);
            }
        });
        server.on("hqb/rollOutAmount", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return rollOut(req);
            }
        });
        server.on("hqb/loadHQBRecordList", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return recordList(req);
            }
        });
        server.on("hqb/loadHQBInterestList", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return interestList(req);
            }
        });
        server.on("hqb/autoChargeIntoSet", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return autoChargeIntoSet(req);
            }
        });
        // 介绍页（未登录时 HuoqibaoUnloginActivity 打开 introduceUrl）：年化收益率和活动文字；页面的登录链接由应用拦下，打开登录页
        server.page("hqbIntroduce.html", new Server.Page() {
            @Override
            public String html(Map<String, String> params) {
                return Server.html("活期宝介绍", "<h3>活期宝</h3><p>年化收益率：" + product().getString("product_revenue")
                        + "%</p><p>" + conf.getString("hqbActivity").replace("&", "</p><p>") + "</p>"
                        + "<a href='http://www.login.com/'>登录后转入</a>");
            }
        });
    }

    // ---------------------------------------------------------------- handlers

    /** 活期宝首页（HQBInfoResponseVo） */
    private JSONObject info(JSONObject req) {
        JSONObject user = store.userById(req.getString("userId"));
        if (user == null) {
            return Server.fail("请先登录", "not_login");
        }
        BigDecimal rate = new BigDecimal(product().getString("product_revenue"));
        JSONObject auto = autoSetting(user.getString("userId"));
        JSONObject answer = Server.ok("");
        synchronized (store) {
            answer.put("strBalance", Server.money(new BigDecimal(user.getString("hqbAmount"))));
            answer.put("strFaAvailableBalance", user.getString("avaliableAmount"));
        }
        answer.put("product_revenue", rate.toPlainString());
        answer.put("strYestodayInterest", Server.money(interestSum(user.getString("userId"), day(-1))));
        answer.put("strCumulative", Server.money(interestSum(user.getString("userId"), null)));
        // 万份收益：一万元一天的收益
        answer.put("thousandsOfIncome", Server.money(rate.multiply(new BigDecimal("100")).divide(new BigDecimal("365"), 2, BigDecimal.ROUND_DOWN)));
        answer.put("strHQBLimitAmount", conf.getString("limitAmount"));
        answer.put("strHQBIntroduceUrl", conf.getString("introduceUrl"));
        answer.put("strHQBProtocolUrl", product().getString("investment_url"));
        answer.put("hqbActivity", conf.getString("hqbActivity"));
        answer.put("autoChargeInto", auto.getString("autoChargeInto"));
        answer.put("autoReservedAmount", auto.getString("autoReservedAmount"));
        return answer;
    }

    /** 转入：pay_type "0" 交易密码（md5），"1" 短信验证码（类型 11）；可用余额转入活期宝，不超过限额 */
    private JSONObject chargeInto(JSONObject req) {
        JSONObject user = store.userById(req.getString("userId"));
        if (user == null) {
            return Server.fail("请先登录", "not_login");
        }
        BigDecimal amount = amount(req.getString("strIntoAmount"));
        if (amount == null) {
            return Server.fail("请输入正确的转入金额", "amount_error");
        }
        JSONObject refused = checkPay(user, req.getString("pay_type"), req.getString("strIntoPayPwd"), "11");
        if (refused != null) {
            return refused;
        }
        BigDecimal limit = new BigDecimal(conf.getString("limitAmount"));
        synchronized (store) {
            BigDecimal hqb = new BigDecimal(user.getString("hqbAmount"));
            if (hqb.add(amount).compareTo(limit) > 0) {
                return Server.fail("活期宝最多可持有" + conf.getString("limitAmount") + "元", "over_limit");
            }
            if (!store.moveBalance(user, amount.negate(), "huoqibao", "活期宝转入")) {
                return Server.fail("可用余额不足", "balance_not_enough");
            }
            user.put("hqbAmount", Server.money(hqb.add(amount)));
        }
        Date now = new Date();
        addRecord(user.getString("userId"), "1", amount, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        JSONObject answer = Server.ok("转入成功");
        answer.put("strIntoAmount", Server.money(amount));
        answer.put("strInTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
        // T+1 计息，计息次日收益到账
        answer.put("strCountInterestTime", day(1));
        answer.put("strGiveInterestTime", day(2));
        return answer;
    }

    /** 转出：活期宝余额转回可用余额 */
    private JSONObject rollOut(JSONObject req) {
        JSONObject user = store.userById(req.getString("userId"));
        if (user == null) {
            return Server.fail("请先登录", "not_login");
        }
        BigDecimal amount = amount(req.getString("strOutAmount"));
        if (amount == null) {
            return Server.fail("请输入正确的转出金额", "amount_error");
        }
        // 应用的转出只弹确认框，以 pay_type "1" 送固定的 "111111"：确认即同意，不再校验；"0" 时校验交易密码
        if ("0".equals(req.getString("pay_type"))) {
            JSONObject refused = checkPay(user, "0", req.getString("strOutPayPwd"), "12");
            if (refused != null) {
                return refused;
            }
        }
        synchronized (store) {
            BigDecimal hqb = new BigDecimal(user.getString("hqbAmount"));
            if (amount.compareTo(hqb) > 0) {
                return Server.fail("转出金额不能大于可转出金额", "balance_not_enough");
            }
            user.put("hqbAmount", Server.money(hqb.subtract(amount)));
            store.moveBalance(user, amount, "huoqibao", "活期宝转出");
        }
        addRecord(user.getString("userId"), "2", amount, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JSONObject answer = Server.ok("转出成功");
        answer.put("strOutAmount", Server.money(amount));
        return answer;
    }

    /** 转入（type 1）或转出（type 2）记录，新的在前；balanceRecordId 为 "0" 从头，否则接在该记录之后 */
    private JSONObject recordList(JSONObject req) {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        synchronized (this) {
            for (JSONObject r : store.ofUser(records, req.getString("userId"))) {
                if (r.getString("type").equals(req.getString("type"))) {
                    mine.add(0, r);
                }
            }
        }
        return page(mine, req.getString("balanceRecordId"), "listMapBalanceRecord", "balanceRecordId",
                new String[]{"amount", "createtime"});
    }

    /** 每日收益，新的在前，按 balanceInterestId 分页；另给累计收益 */
    private JSONObject interestList(JSONObject req) {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        synchronized (this) {
            for (JSONObject i : store.ofUser(interests, req.getString("userId"))) {
                int at = 0;
                while (at < mine.size() && mine.get(at).getString("createtime").compareTo(i.getString("createtime")) > 0) {
                    at++;
                }
                mine.add(at, i);
            }
        }
        JSONObject answer = page(mine, req.getString("balanceInterestId"), "listMapBalanceInterest", "balanceInterestId",
                new String[]{"createtime", "interest"});
        answer.put("strCumulative", Server.money(interestSum(req.getString("userId"), null)));
        return answer;
    }

    /** 自动转入：autoChargeInto "1" 打开并保留 autoReservedAmount 元在账户，"0" 关闭 */
    private JSONObject autoChargeIntoSet(JSONObject req) {
        JSONObject user = store.userById(req.getString("userId"));
        if (user == null) {
            return Server.fail("请先登录", "not_login");
        }
        String on = req.getString("autoChargeInto");
        String reserved = "";
        if ("1".equals(on)) {
            String text = req.getString("autoReservedAmount");
            if (text == null || !text.trim().matches("\\d+(\\.\\d{1,2})?")) {
                return Server.fail("请输入正确的保留金额", "amount_error");
            }
            reserved = new BigDecimal(text.trim()).stripTrailingZeros().toPlainString();
        } else if (!"0".equals(on)) {
            return Server.fail("设置有误", "param_error");
        }
        JSONObject setting = new JSONObject();
        setting.put("autoChargeInto", on);
        setting.put("autoReservedAmount", reserved);
        synchronized (this) {
            autoSettings.put(user.getString("userId"), setting);
        }
        return Server.ok("设置成功");
    }

    // ---------------------------------------------------------------- helpers

    /** 交易密码（md5）或短信验证码，错误时返回拒绝的回答 */
    private JSONObject checkPay(JSONObject user, String payType, String pwd, String smsType) {
        if ("0".equals(payType)) {
            String kept = user.getString("payPassword");
            if (Server.isEmpty(kept)) {
                return Server.fail("请先设置交易密码", "pay_password_unset");
            }
            return kept.equals(pwd) ? null : Server.fail("交易密码错误", "pay_password_error");
        }
        if ("1".equals(payType)) {
            return store.useSmsCode(user.getString("mobile_phone"), smsType, pwd) ? null
                    : Server.fail("动态验证码错误", "dynamic_pwd_is_error");
        }
        return Server.fail("支付方式有误", "pay_type_error");
    }

    /** 从 cursor（"0" 为从头）之后取一页，给出本页最后一条的 id 作下一页的 cursor */
    private JSONObject page(List<JSONObject> list, String cursor, String listKey, String cursorKey, String[] fields) {
        int from = 0;
        if (!Server.isEmpty(cursor) && !"0".equals(cursor)) {
            from = list.size();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getString("id").equals(cursor)) {
                    from = i + 1;
                }
            }
        }
        int to = Math.min(list.size(), from + conf.getIntValue("pageSize"));
        JSONArray rows = new JSONArray();
        for (JSONObject item : list.subList(from, to)) {
            JSONObject row = new JSONObject();
            for (String f : fields) {
                row.put(f, item.getString(f));
            }
            rows.add(row);
        }
        String hasNext = String.valueOf(to < list.size());
        JSONObject answer = Server.ok("");
        answer.put(listKey, rows);
        answer.put("hasNextPage", hasNext);
        answer.put("has_next", hasNext);
        answer.put(cursorKey, to > from ? list.get(to - 1).getString("id") : cursor);
        return answer;
    }

    private synchronized void addRecord(String userId, String type, BigDecimal amount, String time) {
        JSONObject record = new JSONObject();
        record.put("id", String.valueOf(records.size() + 1));
        record.put("userId", userId);
        record.put("type", type);
        record.put("amount", Server.money(amount));
        record.put("createtime", time);
        records.add(record);
    }

    /** 某用户某天（day 为 null 时全部）的收益之和 */
    private synchronized BigDecimal interestSum(String userId, String day) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject i : store.ofUser(interests, userId)) {
            if (day == null || day.equals(i.getString("createtime"))) {
                sum = sum.add(new BigDecimal(i.getString("interest")));
            }
        }
        return sum;
    }

    private synchronized JSONObject autoSetting(String userId) {
        JSONObject setting = autoSettings.get(userId);
        if (setting == null) {
            setting = new JSONObject();
            setting.put("autoChargeInto", conf.getString("autoChargeInto"));
            setting.put("autoReservedAmount", conf.getString("autoReservedAmount"));
        }
        return setting;
    }

    /** 活期宝产品（productType 为 "1"） */
    private JSONObject product() {
        return Store.find(store.products, "productType", "1");
    }

    /** 正的、最多两位小数的金额，否则 null */
    private static BigDecimal amount(String text) {
        if (text == null || !text.trim().matches("\\d+(\\.\\d{1,2})?")) {
            return null;
        }
        BigDecimal amount = new BigDecimal(text.trim());
        return amount.signum() > 0 ? amount : null;
    }

    /** 今天加 offset 天的日期 yyyy-MM-dd */
    private static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }
}
