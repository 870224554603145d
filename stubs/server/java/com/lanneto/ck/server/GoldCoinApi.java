// Stand-in for the app's backend (the real one can't be had here): the gold-coin mall (index, goods, exchanges and
// the lottery with its stated chance of a win), the exchange records and the coin history, the daily shakes for
// coins, the share reward and the rules page; computed from the request and the Store.
package com.lanneto.ck.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 金币：商城首页、商品列表和详情、兑换和抽奖、兑换记录、金币记录、摇一摇、分享奖励。
 * 种子里的键：mallGoods（商品）、mallIndex（广告、专栏、分组）、goldCoin（摇一摇和分享的规则）、
 * goldCoins（各用户的金币数）、coinHistory（金币记录）、exchangeRecords（兑换记录）。
 */
public class GoldCoinApi {
    private final Server server;
    private final Store store;
    private final Random random = new SecureRandom();
    /** 用户当天的 {摇的次数, 摇到的金币, 是否已分享}，键为 用户ID/日期 */
    private final Map<String, int[]> days = new HashMap<String, int[]>();

    public GoldCoinApi(Server server) {
        this.server = server;
        this.store = server.store;
        register();
    }

    private void register() {
        // 商城首页（IndexVo）：广告、专栏，每个分组的前 groupSize 件商品
        on("queryIndex", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject index = store.seed.getJSONObject("mallIndex");
                JSONArray groups = new JSONArray();
                for (Object o : index.getJSONArray("groups")) {
                    JSONObject group = (JSONObject) o;
                    List<JSONObject> goods = goodsOfType(group.getString("showType"), "0");
                    JSONArray list = new JSONArray();
                    for (JSONObject good : goods.subList(0, Math.min(goods.size(), index.getIntValue("groupSize")))) {
                        list.add(commodity(good));
                    }
                    JSONObject g = new JSONObject();
                    g.put("name", group.getString("name"));
                    g.put("showType", group.getString("showType"));
                    g.put("integralCommodityVoList", list);
                    groups.add(g);
                }
                JSONObject answer = Server.ok("");
                answer.put("bannerVoList", index.getJSONArray("bannerVoList"));
                answer.put("specialVoList", index.getJSONArray("specialVoList"));
                answer.put("integralCommodityIndexVoList", groups);
                return answer;
            }
        });

        // 用户的金币数（UserGoldcoinOutputVo）
        on("queryUserGoldcoin", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                if (user == null) {
                    return Server.fail("请先登录", "not_login");
                }
                JSONObject answer = Server.ok("");
                answer.put("userGold", String.valueOf(coins(user)));
                return answer;
            }
        });

        // 某分组的商品（ShopListMoreVo），按商品ID分页：id 为 "0" 时第一页，否则为上一页的 last_id
        on("integralCommodityListMobile", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                List<JSONObject> goods = goodsOfType(req.getString("show_type"), req.getString("id"));
                int size = store.seed.getJSONObject("mallIndex").getIntValue("pageSize");
                JSONArray data = new JSONArray();
                for (JSONObject good : goods.subList(0, Math.min(size, goods.size()))) {
                    data.add(commodity(good));
                }
                return page(data, goods.size() > size);
            }
        });

        // 商品详情（IntegralCommodityDetailVo）：按用户的金币和库存给出按钮的文字和能否点击
        on("getIntegralCommoditySingleById", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                synchronized (store) {
                    JSONObject good = Store.find(store.mallGoods, "id", req.getString("id"));
                    if (good == null) {
                        return Server.fail("该商品不存在", "product_not_exist");
                    }
                    return detail(good, store.userById(req.getString("userId")));
                }
            }
        });

        // 兑换商品或参加抽奖：扣金币、记兑换记录和金币记录
        on("buyIntegralCommodity", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                synchronized (store) {
                    return buy(req);
                }
            }
        });

        // 兑换记录（ExchangeListHistoryVo），新的在前，按记录ID分页
        on("getHistoryForPage", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                synchronized (store) {
                    if (store.userById(req.getString("userId")) == null) {
                        return Server.fail("请先登录", "not_login");
                    }
                    List<JSONObject> mine = before(list("exchangeRecords"), req.getString("userId"), req.getString("id"));
                    int size = store.seed.getJSONObject("goldCoin").getIntValue("pageSize");
                    return page(new JSONArray(new ArrayList<Object>(mine.subList(0, Math.min(size, mine.size())))),
                            mine.size() > size);
                }
            }
        });

        // 金币记录（GoldCoinTradeOutVo）：tradeTime 为月份 yyyy-MM，空时为最近一条记录的月份；goldMinId 为翻页的游标
        on("findGoldCoinHistoryByPage", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                synchronized (store) {
                    JSONObject user = store.userById(req.getString("userId"));
                    if (user == null) {
                        return Server.fail("请先登录", "not_login");
                    }
                    List<JSONObject> all = before(list("coinHistory"), user.getString("userId"), "");
                    String month = req.getString("tradeTime");
                    if (Server.isEmpty(month) && !all.isEmpty()) {
                        month = all.get(0).getString("op_time").substring(0, 7);
                    }
                    List<JSONObject> mine = new ArrayList<JSONObject>();
                    for (JSONObject h : before(all, user.getString("userId"), req.getString("goldMinId"))) {
                        if (h.getString("op_time").startsWith(month)) {
                            mine.add(h);
                        }
                    }
                    int size = store.seed.getJSONObject("goldCoin").getIntValue("pageSize");
                    JSONObject answer = page(new JSONArray(new ArrayList<Object>(mine.subList(0, Math.min(size, mine.size())))),
                            mine.size() > size);
                    answer.put("userGold", String.valueOf(coins(user)));
                    return answer;
                }
            }
        });

        // 金币数和当天还能摇的次数（CoinTotalNumResponseVo）
        on("getCoinNum", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                synchronized (store) {
                    JSONObject user = store.userById(req.getString("userId"));
                    if (user == null) {
                        return Server.fail("请先登录", "not_login");
                    }
                    JSONObject rules = store.seed.getJSONObject("goldCoin");
                    int[] day = today(user);
                    int remaining = Math.max(0, rules.getIntValue("shakeTimesPerDay") - day[0]);
                    JSONObject answer = Server.ok("");
                    if (remaining == 0) {
                        answer = Server.ok("今天的摇一摇次数已用完，明天再来吧");
                        answer.put("returnCode", "shake_times_limit");
                    } else if (day[1] >= rules.getIntValue("shakeGoldPerDay")) {
                        answer = Server.ok("今天摇到的金币已达上限，明天再来吧");
                        answer.put("returnCode", "shake_gold_limit");
                    }
                    answer.put("coin_num", String.valueOf(coins(user)));
                    answer.put("shake_remaining_number", String.valueOf(remaining));
                    return answer;
                }
            }
        });

        // 摇一摇（GoldCoinResponseVo）：每人每天 shakeTimesPerDay 次，按 shakeWinChance 的机会摇到金币，
        // 每天摇到的金币不超过 shakeGoldPerDay，金币池 goldPool 不足时不能摇
        on("getYIYOpNum", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                synchronized (store) {
                    return shake(req);
                }
            }
        });

        // 分享后的回调：当天第一次分享奖励 shareCoins 金币（op_num 大于0）
        on("shareCallBack", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                synchronized (store) {
                    JSONObject user = store.userById(req.getString("userId"));
                    if (user == null) {
                        return Server.fail("请先登录", "not_login");
                    }
                    int[] day = today(user);
                    int reward = day[2] == 0 ? store.seed.getJSONObject("goldCoin").getIntValue("shareCoins") : 0;
                    day[2] = 1;
                    if (reward > 0) {
                        addCoins(user, reward, "分享奖励");
                    }
                    JSONObject answer = Server.ok(reward > 0 ? "分享成功，获得" + reward + "金币" : "分享成功");
                    answer.put("op_num", reward);
                    answer.put("coin_num", String.valueOf(coins(user)));
                    return answer;
                }
            }
        });

        // 金币规则页（金币记录页的“规则”链接 goldDetail，商城横幅 goldRule.html）：种子 goldCoin 的规则
        Server.Page rulesPage = new Server.Page() {
            @Override
            public String html(Map<String, String> params) {
                JSONObject rules = store.seed.getJSONObject("goldCoin");
                return Server.html("金币规则", "<h3>金币规则</h3><p>每天可摇一摇" + rules.getIntValue("shakeTimesPerDay") + "次，每天最多摇到"
                        + rules.getIntValue("shakeGoldPerDay") + "金币。</p><p>每天第一次分享奖励" + rules.getIntValue("shareCoins")
                        + "金币。</p><p>金币可在商城兑换商品或参加抽奖。</p>");
            }
        };
        server.page("goldDetail", rulesPage);
        server.page("goldRule.html", rulesPage);
    }

    private void on(String path, Server.Handler handler) {
        server.on(path, handler);
    }

    private JSONObject shake(JSONObject req) {
        JSONObject user = store.userById(req.getString("userId"));
        if (user == null) {
            return Server.fail("请先登录", "not_login");
        }
        JSONObject rules = store.seed.getJSONObject("goldCoin");
        int limit = rules.getIntValue("shakeTimesPerDay");
        int goldLimit = rules.getIntValue("shakeGoldPerDay");
        int min = rules.getIntValue("shakeCoinsMin");
        int pool = rules.getIntValue("goldPool");
        int[] day = today(user);
        JSONObject answer;
        if (day[0] >= limit) {
            answer = Server.fail("今天的摇一摇次数已用完，明天再来吧", "shake_times_limit");
        } else if (day[1] >= goldLimit) {
            answer = Server.fail("今天摇到的金币已达上限，明天再来吧", "shake_gold_limit");
        } else if (pool < min) {
            answer = Server.fail("金币已被摇光了，请稍后再来", "shake_not_gold");
        } else {
            day[0]++;
            int won = 0;
            if (random.nextDouble() < rules.getDoubleValue("shakeWinChance")) {
                won = min + random.nextInt(rules.getIntValue("shakeCoinsMax") - min + 1);
                won = Math.min(won, Math.min(goldLimit - day[1], pool));
                day[1] += won;
                rules.put("goldPool", pool - won);
                addCoins(user, won, "摇一摇");
            }
            answer = Server.ok(won > 0 ? "恭喜您摇到" + won + "金币" : "什么也没摇到，再试试吧");
            answer.put("returnCode", "success");
            answer.put("op_num", won);
        }
        answer.put("shakeType", "GOLD");
        answer.put("coin_num", String.valueOf(coins(user)));
        answer.put("shake_remaining_number", String.valueOf(Math.max(0, limit - day[0])));
        answer.put("share_desc", rules.getString("shareDesc"));
        answer.put("share_link", rules.getString("shareLink"));
        answer.put("share_callback", rules.getString("shareCallback"));
        return answer;
    }

    private JSONObject buy(JSONObject req) {
        JSONObject user = store.userById(req.getString("userId"));
        if (user == null) {
            return Server.fail("请先登录", "not_login");
        }
        JSONObject good = Store.find(store.mallGoods, "id", req.getString("integralCommodityId"));
        if (good == null || !"1".equals(good.getString("status"))) {
            return Server.fail("该商品不在兑换期内", "product_not_on_sale");
        }
        String type = good.getString("product_type");
        if (!Server.isEmpty(req.getString("product_type")) && !type.equals(req.getString("product_type"))) {
            return Server.fail("商品类型不符", "product_type_error");
        }
        boolean lottery = "5".equals(type);
        if (lottery ? !Server.isEmpty(good.getString("winner")) : good.getIntValue("product_num") <= 0) {
            return Server.fail(lottery ? "该抽奖已开奖" : "该商品已兑完", "product_sold_out");
        }
        JSONObject json = new JSONObject();
        if ("1".equals(type) || "4".equals(type)) {
            if (Server.isEmpty(req.getString("realName"))) {
                return Server.fail("请填写收货人姓名", "realname_empty");
            }
            if (Server.isEmpty(req.getString("strUserAddress"))) {
                return Server.fail("请填写收货地址", "address_empty");
            }
            json.put("strRealName", req.getString("realName").trim());
            json.put("strMobile", user.getString("mobile_phone"));
            json.put("strAddress", req.getString("strUserAddress").trim());
        }
        int price = good.getIntValue("integral_num");
        if (coins(user) < price) {
            return Server.fail("您的金币不足", "gold_not_enough");
        }
        String name = good.getString("product_name");
        addCoins(user, -price, (lottery ? "抽奖：" : "兑换：") + name);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, good.getIntValue("ticket_days"));
        String endDate = new SimpleDateFormat("yyyy-MM-dd").format(end.getTime());
        if ("2".equals(type)) {
            json.put("ticket_end_time", endDate);
            json.put("card_pwd", digits(16));
        } else if ("3".equals(type)) {
            json.put("exchange_code", digits(12));
            json.put("create_time", now());
            json.put("using_time", endDate);
        }
        JSONArray records = store.seed.getJSONArray("exchangeRecords");
        JSONObject record = new JSONObject();
        record.put("id", String.valueOf(records.size() + 1));
        record.put("userId", user.getString("userId"));
        record.put("elh_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        record.put("type", type);
        record.put("ic_product_id", good.getString("id"));
        record.put("ic_product_name", name);
        record.put("ic_product_pic", good.getString("small_pic"));
        record.put("integral_num", String.valueOf(price));
        record.put("json", json.isEmpty() ? "" : json.toJSONString());
        record.put("mobile", user.getString("mobile_phone"));
        records.add(record);
        if (!lottery) {
            good.put("product_num", String.valueOf(good.getIntValue("product_num") - 1));
            return Server.ok("兑换成功");
        }
        // 抽奖：每次参加以 win_chance 的机会开出本次为中奖；消耗的金币满 totalGoldNum 时本次必中。开奖后所有参与记录为已开奖
        int times = good.getIntValue("consumption_quantity") + 1;
        good.put("consumption_quantity", String.valueOf(times));
        boolean win = random.nextDouble() < good.getDoubleValue("win_chance")
                || (long) times * price >= good.getLongValue("totalGoldNum");
        if (!win) {
            return Server.ok("参与成功，等待开奖");
        }
        good.put("winner", user.getString("mobile_phone"));
        for (Object o : records) {
            JSONObject r = (JSONObject) o;
            if (good.getString("id").equals(r.getString("ic_product_id"))) {
                r.put("type", "6");
            }
        }
        return Server.ok("恭喜您中奖了");
    }

    /** 商品详情；抽奖商品的 product_content_json 为 {totalGoldNum, mobile（中奖用户）} */
    private JSONObject detail(JSONObject good, JSONObject user) {
        JSONObject answer = Server.ok("");
        for (String key : new String[]{"id", "product_name", "integral_num", "product_type", "product_num", "small_pic",
                "big_pic", "product_info", "exchange_process", "use_range", "use_validity", "note", "consumption_quantity"}) {
            answer.put(key, good.getString(key));
        }
        int coins = user == null ? 0 : coins(user);
        boolean enough = coins >= good.getIntValue("integral_num");
        String status = good.getString("status");
        String text;
        if ("5".equals(good.getString("product_type"))) {
            JSONObject content = new JSONObject();
            content.put("totalGoldNum", good.getString("totalGoldNum"));
            String winner = good.getString("winner");
            content.put("mobile", Server.isEmpty(winner) ? "" : "中奖用户：" + Server.maskMobile(winner));
            answer.put("product_content_json", content.toJSONString());
            if (!Server.isEmpty(winner)) {
                status = "6";
                text = "已开奖";
            } else {
                text = "1".equals(status) ? (enough ? "立即抽奖" : "金币不足") : "已下架";
            }
            enough = enough && "1".equals(status);
        } else if (!"1".equals(status)) {
            text = "已下架";
            enough = false;
        } else if (good.getIntValue("product_num") <= 0) {
            text = "已兑完";
            enough = false;
        } else {
            text = enough ? "立即兑换" : "金币不足";
        }
        answer.put("status", status);
        answer.put("statusText", text);
        answer.put("isClick", String.valueOf(enough));
        return answer;
    }

    /** 列表和首页里的商品（IntegralCommodityVo）；product_state 1 为可兑换 */
    private static JSONObject commodity(JSONObject good) {
        JSONObject vo = new JSONObject();
        for (String key : new String[]{"id", "product_name", "product_type", "small_pic", "integral_num"}) {
            vo.put(key, good.getString(key));
        }
        vo.put("product_state", "1");
        vo.put("begin_time", "");
        return vo;
    }

    /** 某分组上架的商品，ID 大于 afterId 的，按 ID 排序 */
    private List<JSONObject> goodsOfType(String showType, String afterId) {
        long after = Server.isEmpty(afterId) ? 0 : Long.parseLong(afterId);
        List<JSONObject> result = new ArrayList<JSONObject>();
        synchronized (store) {
            for (JSONObject good : store.mallGoods) {
                if (good.getString("show_type").equals(showType) && !"2".equals(good.getString("status"))
                        && Long.parseLong(good.getString("id")) > after) {
                    result.add(good);
                }
            }
        }
        sortById(result, 1);
        return result;
    }

    /** 用户的记录，新的在前；cursor 非空且不为 "0" 时只取 ID 小于它的 */
    private List<JSONObject> before(List<JSONObject> list, String userId, String cursor) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject item : store.ofUser(list, userId)) {
            if (Server.isEmpty(cursor) || "0".equals(cursor) || Long.parseLong(item.getString("id")) < Long.parseLong(cursor)) {
                result.add(item);
            }
        }
        sortById(result, -1);
        return result;
    }

    private static void sortById(List<JSONObject> list, final int order) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return order * Long.valueOf(a.getString("id")).compareTo(Long.valueOf(b.getString("id")));
            }
        });
    }

    private static JSONObject page(JSONArray data, boolean hasNext) {
        JSONObject answer = Server.ok("");
        answer.put("data", data);
        answer.put("last_id", data.isEmpty() ? "0" : data.getJSONObject(data.size() - 1).getString("id"));
        answer.put("has_next", String.valueOf(hasNext));
        return answer;
    }

    private List<JSONObject> list(String key) {
        return Store.list(store.seed, key);
    }

    private int coins(JSONObject user) {
        JSONObject all = store.seed.getJSONObject("goldCoins");
        return all.containsKey(user.getString("userId")) ? all.getIntValue(user.getString("userId")) : 0;
    }

    /** 改动用户的金币并记一条金币记录（op_type_code 1 收入，2 支出） */
    private void addCoins(JSONObject user, int delta, String depict) {
        String userId = user.getString("userId");
        store.seed.getJSONObject("goldCoins").put(userId, String.valueOf(coins(user) + delta));
        JSONArray history = store.seed.getJSONArray("coinHistory");
        JSONObject h = new JSONObject();
        h.put("id", String.valueOf(history.size() + 1));
        h.put("userId", userId);
        h.put("op_type_code", delta > 0 ? "1" : "2");
        h.put("op_num", (delta > 0 ? "+" : "") + delta);
        h.put("depict", depict);
        h.put("op_time", now());
        history.add(h);
    }

    private int[] today(JSONObject user) {
        String key = user.getString("userId") + "/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int[] day = days.get(key);
        if (day == null) {
            day = new int[3];
            days.put(key, day);
        }
        return day;
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
