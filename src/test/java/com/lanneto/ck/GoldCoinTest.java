/*
 * Tests the coin features end to end under Robolectric, against the Server that StartApp.server
 * returns. Tests prepare data by writing into server.store.seed, for example a user's balance in
 * goldCoins, extra records or the goldCoin rules. They then log in through the UI and check both
 * the screens and the seed afterwards. logIn creates a new user on every call and keeps it in the
 * user field, which coins and the record builders read. The goldCoin rules object is copied before
 * each test and its values put back after it, since tests change shake chances and limits on it.
 */
package com.lanneto.ck;

import static com.lanneto.ck.StartApp.finishes;
import static com.lanneto.ck.StartApp.never;
import static com.lanneto.ck.StartApp.toast;
import static com.lanneto.ck.StartApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.activity.GoldenCoinShopActivity;
import com.lanneto.ck.activity.RockActivity;
import com.lanneto.ck.module.tabshop.ExchangeRecordsListActivity;
import com.lanneto.ck.module.tabshop.GoldenCoinRecordActivity;
import com.lanneto.ck.module.tabshop.ProduceExchangeActivity;
import com.lanneto.ck.module.tabshop.ShopDetailActivity;
import com.lanneto.ck.module.tabshop.ShopMoreListActivity;
import com.lanneto.ck.server.Store;
import com.lanneto.ck.server.Server;
import com.lanneto.ck.utils.Md5Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 金币：商城页、更多商品、兑换、抽奖、兑换记录、金币记录、摇一摇和分享，都从应用的启动界面走起 */
@RunWith(RobolectricTestRunner.class)
public class GoldCoinTest {
    private Server server;
    /**
     * The user made by the latest logIn call; coins and several tests read its userId and
     * mobile_phone.
     */
    private JSONObject user;

    /**
     * The goldCoin rules object inside the seed; changes made here are read from the seed for the
     * rest of the test.
     */
    private JSONObject rules;
    /**
     * Copy of the rules taken before the test, written back in restoreRules.
     */
    private JSONObject seedRules;

    @Before
    public void startServer() throws Exception {
        server = StartApp.server();
        rules = server.store.seed.getJSONObject("goldCoin");
        seedRules = (JSONObject) rules.clone();
    }

    @After
    public void restoreRules() {
        // Puts the seed values back under their keys, undoing the chances and limits a test set.
        rules.putAll(seedRules);
    }

    /**
     * With 1200 coins, the mall tab shows that balance, a group header and goods from the seed.
     */
    @Test
    public void mallTabShowsGroupsGoodsAndTheUsersCoins() throws Exception {
        MainFragmentActivity main = openMall(1200);
        assertEquals("1200", ((TextView) main.findViewById(R.id.tv_gold_coin)).getText().toString());
        // rows builds every adapter row, so items below the visible area are included.
        List<String> texts = rows((ListView) main.findViewById(R.id.listview));
        assertTrue(texts.toString(), texts.contains("热门兑换"));
        assertTrue(texts.toString(), texts.contains("10元话费充值卡"));
        assertTrue(texts.toString(), texts.contains("保温杯"));
    }

    @Test
    public void moreListPagesThroughAGroup() throws Exception {
        MainFragmentActivity main = openMall(1200);
        ListView list = (ListView) main.findViewById(R.id.listview);
        View header = null;
        // Stops at the first row whose group name reads 热门兑换; rows without tv_group_name are goods
        // rows and are passed over.
        for (int i = 0; i < list.getAdapter().getCount() && header == null; i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.tv_group_name);
            if (name != null && "热门兑换".equals(name.getText().toString())) {
                header = row;
            }
        }
        assertNotNull(header);
        assertTrue(header.findViewById(R.id.ll_group_more).performClick());
        final Activity more = StartApp.follow(main, 3000);
        assertTrue(more instanceof ShopMoreListActivity);
        final android.widget.GridView grid = (android.widget.GridView) more.findViewById(R.id.gridView1);
        // The group's first page holds four goods. Loading more brings the count to five, with
        // 50元购物卡 among them.
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 4;
            }
        }, 3000));
        pullUp(more);
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() == 5;
            }
        }, 3000));
        assertTrue(rows(grid).toString(), rows(grid).contains("50元购物卡"));
    }

    @Test
    public void exchangeAGoodWithAnAddress() throws Exception {
        MainFragmentActivity main = openMall(2000);
        Activity detail = openGood(main, "保温杯");
        assertEquals("立即兑换", ((TextView) detail.findViewById(R.id.tv_ok)).getText().toString());
        // click returns the page, so follow runs from the detail page.
        Activity exchange = StartApp.follow(click(detail, R.id.tv_ok), 3000);
        assertTrue(exchange instanceof ProduceExchangeActivity);
        type(exchange, R.id.et_user_name, "李四");
        click(exchange, R.id.tv_ok);
        // Without an address nothing is exchanged, and the balance stays at 2000.
        assertEquals("请填写收货地址", toast());
        assertEquals(2000, coins());

        type(exchange, R.id.et_user_address, "北京市朝阳区幸福路1号");
        click(exchange, R.id.tv_ok);
        Activity records = StartApp.follow(exchange, 3000);
        assertTrue(records instanceof ExchangeRecordsListActivity);
        // The exchange page finishes with result code 200 and the records page opens. The balance
        // falls from 2000 to 1200, so this good cost 800.
        assertTrue(exchange.isFinishing());
        assertEquals(200, shadowOf(exchange).getResultCode());
        assertEquals(1200, coins());
        assertTrue(rows(waitForRows(records)).contains("保温杯"));
    }

    @Test
    public void drawALotteryGood() throws Exception {
        // A win chance of 1.0 and an empty winner make the draw certain to win, with the good not
        // yet marked as drawn.
        JSONObject good = Store.find(server.store.mallGoods, "id", "406");
        good.put("win_chance", "1.0");
        good.put("winner", "");
        MainFragmentActivity main = openMall(500);
        Activity detail = openGood(main, "平板电脑抽奖");
        click(detail, R.id.tv_lottery_immediately);
        assertEquals("此次抽奖将消耗您100金币", ((TextView) detail.findViewById(R.id.tv_lettory_content)).getText().toString());
        Activity records = StartApp.follow(click(detail, R.id.tv_lottery_ok), 3000);
        assertTrue(records instanceof ExchangeRecordsListActivity);
        // One draw costs 100 coins, as the confirm text says: 500 becomes 400, and the good's
        // winner becomes this user's phone.
        assertEquals(400, coins());
        assertEquals(user.getString("mobile_phone"), good.getString("winner"));
        List<String> texts = rows(waitForRows(records));
        assertTrue(texts.toString(), texts.contains("平板电脑抽奖"));
        assertTrue(texts.toString(), texts.toString().contains("参与抽奖，已开奖"));

        // 已开奖：详情页显示中奖用户，不能再抽
        Activity again = openGood(main, "平板电脑抽奖");
        assertFalse(again.findViewById(R.id.tv_lottery_immediately).isClickable());
        // Masks the middle of the phone: with mobile 13600001005 the text reads 中奖用户：136****1005.
        assertEquals("中奖用户：" + user.getString("mobile_phone").substring(0, 3) + "****" + user.getString("mobile_phone").substring(7),
                ((TextView) again.findViewById(R.id.tv_condition)).getText().toString());
    }

    @Test
    public void exchangeRules() throws Exception {
        MainFragmentActivity main = openMall(1000);
        // 金币不足、已兑完：按钮不能点
        Activity detail = openGood(main, "蓝牙音箱");
        assertEquals("金币不足", ((TextView) detail.findViewById(R.id.tv_ok)).getText().toString());
        assertFalse(detail.findViewById(R.id.tv_ok).isEnabled());
        detail = openGood(main, "5元红包");
        assertEquals("已兑完", ((TextView) detail.findViewById(R.id.tv_ok)).getText().toString());
        assertFalse(detail.findViewById(R.id.tv_ok).isEnabled());
        // 要收货地址的商品没有姓名时不兑换
        detail = openGood(main, "保温杯");
        Activity exchange = StartApp.follow(click(detail, R.id.tv_ok), 3000);
        type(exchange, R.id.et_user_address, "北京市朝阳区幸福路1号");
        click(exchange, R.id.tv_ok);
        assertEquals("请填写收货人姓名", toast());
        assertFalse(exchange.isFinishing());
        // The missing name is caught before any coins are taken.
        assertEquals(1000, coins());
    }

    @Test
    public void exchangeRecordsPageAndCopyACode() throws Exception {
        MainFragmentActivity main = openMall(0);
        // Adds eleven records for this user. Each has its own exchange code, CODE1 to CODE11,
        // inside the json field, and an elh_date later than the one before.
        for (int i = 1; i <= 11; i++) {
            JSONObject r = new JSONObject();
            r.put("id", String.valueOf(900000 + i));
            r.put("userId", user.getString("userId"));
            r.put("elh_date", "2026-01-" + (10 + i));
            r.put("type", "3");
            r.put("ic_product_id", "402");
            r.put("ic_product_name", "洗车券一张");
            r.put("integral_num", "600");
            r.put("json", "{\"exchange_code\":\"CODE" + i + "\",\"using_time\":\"2099-12-31\"}");
            server.store.seed.getJSONArray("exchangeRecords").add(r);
        }
        Activity records = StartApp.follow(click(main, R.id.ll_exchange_record), 3000);
        assertTrue(records instanceof ExchangeRecordsListActivity);
        ListView list = waitForRows(records);
        // The first page shows ten records; loading more adds the eleventh.
        assertEquals(10, list.getAdapter().getCount());
        pullUp(records);
        assertEquals(11, list.getAdapter().getCount());

        StartApp.texts(records);
        // The first row shows CODE11, the record with the latest elh_date.
        TextView code = (TextView) list.getChildAt(0).findViewById(R.id.tv_ticket_code);
        assertEquals("CODE11", code.getText().toString());
        // A long click opens a popup. Clicking its content copies the code to the clipboard and
        // shows a toast.
        code.performLongClick();
        // Runs the tasks queued on the main looper so that the popup exists before it is looked
        // up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.PopupWindow popup = shadowOf(records.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.getContentView().performClick());
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) records.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("CODE11", clipboard.getText().toString());
        assertEquals("已复制", toast());
    }

    @Test
    public void coinHistoryListsTheExchangeAndAChosenMonth() throws Exception {
        MainFragmentActivity main = openMall(1000);
        // Adds an older +1000 record in a month of its own, to be found later through the month
        // picker.
        JSONObject old = new JSONObject();
        old.put("id", "0");
        old.put("userId", user.getString("userId"));
        old.put("op_type_code", "1");
        old.put("op_num", "+1000");
        old.put("depict", "开户奖励");
        old.put("op_time", "2021-03-15 10:00:00");
        server.store.seed.getJSONArray("coinHistory").add(old);
        Activity detail = openGood(main, "洗车券一张");
        Activity exchange = StartApp.follow(click(detail, R.id.tv_ok), 3000);
        // Confirming without typing anything succeeds for this good: 1000 minus 600 leaves 400.
        click(exchange, R.id.tv_ok);
        assertTrue(StartApp.follow(exchange, 3000) instanceof ExchangeRecordsListActivity);
        assertEquals(400, coins());

        StartApp.waitFor(never(), 500);
        Activity history = StartApp.follow(click(main, R.id.ll_gold_coin), 3000);
        assertTrue(history instanceof GoldenCoinRecordActivity);
        ListView list = waitForRows(history);
        List<String> texts = rows(list);
        assertTrue(texts.toString(), texts.contains("兑换：洗车券一张"));
        assertTrue(texts.toString(), texts.contains("-600"));
        assertEquals("400", ((TextView) history.findViewById(R.id.tv_coin_total)).getText().toString());

        ((GoldenCoinRecordActivity) history).onWheelFinshClicked("2021年", "03月", "");
        StartApp.waitFor(never(), 1000);
        assertEquals("2021-03", ((TextView) history.findViewById(R.id.tv_month)).getText().toString());
        texts = rows(list);
        assertTrue(texts.toString(), texts.contains("开户奖励"));
        assertFalse(texts.toString(), texts.contains("-600"));

        // 金币规则页：后台的摇一摇和分享规则
        Activity rulePage = StartApp.follow(click(history, R.id.tv_change_rule), 3000);
        // shownPage reads the web page shown in pb_web_view; the shake count in it comes from the
        // current rules.
        String page = StartApp.shownPage(rulePage, R.id.pb_web_view);
        assertTrue(page, page.contains("每天可摇一摇" + rules.getIntValue("shakeTimesPerDay") + "次"));
    }

    @Test
    public void monthPickerOpensOnTheMonthShown() throws Exception {
        MainFragmentActivity main = openMall(1000);
        // The current time in the record's format, so the record falls in the month the history
        // page opens on; substring(0, 7) is its yyyy-MM part.
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        JSONObject h = new JSONObject();
        h.put("id", "900001");
        h.put("userId", user.getString("userId"));
        h.put("op_type_code", "1");
        h.put("op_num", "+1000");
        h.put("depict", "开户奖励");
        h.put("op_time", now);
        server.store.seed.getJSONArray("coinHistory").add(h);
        Activity history = StartApp.follow(click(main, R.id.ll_gold_coin), 3000);
        ListView list = waitForRows(history);
        assertEquals(now.substring(0, 7), StartApp.text(history, R.id.tv_month));

        // 打开月份选择器，不动滚轮直接点“完成”
        click(history, R.id.tv_change_month);
        android.widget.PopupWindow picker = shadowOf(history.getApplication()).getLatestPopupWindow();
        // Clicking 完成 without turning a wheel must keep the month already shown, along with its
        // record.
        assertTrue(withText(picker.getContentView(), "完成").performClick());
        StartApp.waitFor(never(), 1000);
        assertEquals(now.substring(0, 7), StartApp.text(history, R.id.tv_month));
        assertTrue(rows(list).toString(), rows(list).contains("开户奖励"));
    }

    @Test
    public void shakeUntilTheDaysShakesRunOut() throws Exception {
        // A win chance of 1.0 makes every shake win.
        rules.put("shakeWinChance", 1.0);
        MainFragmentActivity main = logIn(0);
        RockActivity rock = openRock(main);
        assertEquals("今天还可以摇3次", tip(rock));
        // i is the count left after each shake: 2, 1, then 0. The result card shows the gain, so
        // if coins rise from 0 to 15 it reads 15个, and the page total matches the seed balance.
        for (int i = 2; i >= 0; i--) {
            int before = coins();
            shake(rock, R.id.ll_rock_gold_result);
            assertTrue(coins() > before);
            assertEquals((coins() - before) + "个", ((TextView) rock.findViewById(R.id.tv_gold_result_coin)).getText().toString());
            assertEquals(String.valueOf(coins()), ((TextView) rock.findViewById(R.id.tv_coin_total)).getText().toString());
            assertEquals("今天还可以摇" + i + "次", tip(rock));
            // Closes the result card so that the next round starts from the plain page.
            click(rock, R.id.iv_gold_back);
        }
        // 次数用完：不再摇，再次打开也不摇
        int coins = coins();
        // Once the shakes are used up, the page no longer has its detector registered. shakes then
        // returns false, and no coins are added.
        assertFalse(shakes(rock));
        rock.finish();
        RockActivity again = openRock(main);
        assertEquals("今天还可以摇0次", tip(again));
        assertFalse(shakes(again));
        assertEquals(coins, coins());

        // 金币记录里有这三次摇到的金币
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        // Tab 1 is the mall, which holds the coin-history entry ll_gold_coin.
        StartApp.waitFor(never(), 1500);
        Activity history = StartApp.follow(click(main, R.id.ll_gold_coin), 3000);
        List<String> texts = rows(waitForRows(history));
        // frequency counts exact row texts, so each of the three shakes added one history row
        // reading 摇一摇.
        assertEquals(texts.toString(), 3, java.util.Collections.frequency(texts, "摇一摇"));
    }

    @Test
    public void shakeLimits() throws Exception {
        // 没摇到：不加金币，3秒后可以再摇
        rules.put("shakeWinChance", 0.0);
        // Allows at most 1 coin won from shaking per day.
        rules.put("shakeGoldPerDay", 1);
        RockActivity rock = openRock(logIn(0));
        shake(rock, R.id.ll_rock_result);
        assertEquals(0, coins());
        assertEquals("今天还可以摇2次", tip(rock));
        // Waits past the 3-second pause before the next shake.
        StartApp.waitFor(never(), 3500);
        // 当天摇到的金币到上限：不再摇
        rules.put("shakeWinChance", 1.0);
        // A win is capped at the day's limit, so the balance becomes exactly 1.
        shake(rock, R.id.ll_rock_gold_result);
        assertEquals(1, coins());
        click(rock, R.id.iv_gold_back);
        // Now the server refuses with shake_gold_limit. The no-win view shows, the image returns
        // to shake_on, coins stay at 1 and the detector is removed.
        shake(rock, R.id.ll_rock_result);
        assertEquals("shake_gold_limit", shakeResult(rock).getReturnCode());
        assertEquals(R.drawable.shake_on, shadowOf(((android.widget.ImageView) rock.findViewById(R.id.iv_rocking)).getDrawable()).getCreatedFromResId());
        assertEquals(1, coins());
        assertFalse(shakes(rock));
    }

    @Test
    public void shareAfterAShakeGivesCoinsOnce() throws Exception {
        rules.put("shakeWinChance", 1.0);
        RockActivity rock = openRock(logIn(0));
        shake(rock, R.id.ll_rock_gold_result);
        // Sharing needs a certain app installed; without it, only a toast appears.
        click(rock, R.id.tv_gold_share);
        assertEquals("您尚未安装微信,请安装微信客户端", toast());

        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering that package with the shadow package manager lets sharing go ahead. The
        // first share of the day adds 10 coins, updates the total and hides the result card.
        shadowOf(rock.getPackageManager()).installPackage(weChat);
        int before = coins();
        click(rock, R.id.tv_gold_share);
        StartApp.waitFor(never(), 1000);
        assertEquals(before + 10, coins());
        assertEquals(String.valueOf(coins()), ((TextView) rock.findViewById(R.id.tv_coin_total)).getText().toString());
        assertEquals(View.GONE, rock.findViewById(R.id.ll_rock_gold_result).getVisibility());

        // 当天再分享：没有金币
        shake(rock, R.id.ll_rock_gold_result);
        before = coins();
        click(rock, R.id.tv_gold_share);
        StartApp.waitFor(never(), 1000);
        // A second share on the same day succeeds but adds nothing.
        assertEquals("分享成功", toast());
        assertEquals(before, coins());
    }

    @Test
    public void goldenCoinShopOpensTwiceWithBannerAndGoods() throws Exception {
        logIn(700);
        // One indicator child is expected per banner in the seed's mall index.
        int banners = server.store.seed.getJSONObject("mallIndex").getJSONArray("bannerVoList").size();
        // 再次打开时，上次的首页数据在 onCreate 里就画出，早于广告碎片放进列表头部
        for (int i = 0; i < 2; i++) {
            // Built directly with buildActivity rather than through navigation; setup runs the
            // page through create, start and resume.
            Activity shop = org.robolectric.Robolectric.buildActivity(GoldenCoinShopActivity.class).setup().get();
            StartApp.waitFor(never(), 1500);
            List<String> texts = StartApp.texts(shop);
            assertTrue(texts.toString(), texts.contains("700"));
            assertEquals(banners, ((ViewGroup) shop.findViewById(R.id.ll_indicator)).getChildCount());
            texts = rows((ListView) shop.findViewById(R.id.listview));
            assertTrue(texts.toString(), texts.contains("保温杯"));
        }
    }

    // ---------------------------------------------------------------- driving the screens

    /** 后台的新用户（密码 a123456）带 coins 金币，登录后点“商城” */
    private MainFragmentActivity openMall(int coins) throws Exception {
        MainFragmentActivity main = logIn(coins);
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        StartApp.waitFor(never(), 1500);
        return main;
    }

    private MainFragmentActivity logIn(int coins) throws Exception {
        // The mobile is made unique from the user count: with 5 users already, it becomes
        // 13600001005.
        String mobile = "1360000" + (1000 + server.store.users.size());
        // The stored password is the MD5 of a123456, the text login types.
        user = server.store.addUser(mobile, Md5Utils.md5("a123456"), null, "");
        // The balance is stored as a string under the new userId before the app starts.
        server.store.seed.getJSONObject("goldCoins").put(user.getString("userId"), String.valueOf(coins));
        // The app starts logged out for this new user, so tab 2 leads to the login page.
        MainFragmentActivity main = (MainFragmentActivity) StartApp.launch();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        Activity login = StartApp.follow(main, 3000);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.et_login_name, mobile);
        type(login, R.id.et_login_pwd, "a123456");
        click(login, R.id.tv_ok);
        assertTrue(finishes(login));
        return main;
    }

    private int coins() {
        // The balance is read from the seed, not from the screen. getIntValue parses the stored
        // string and gives 0 when the key is missing.
        return server.store.seed.getJSONObject("goldCoins").getIntValue(user.getString("userId"));
    }

    /** 商城页上点这件商品，等详情加载完 */
    private static Activity openGood(MainFragmentActivity main, String name) throws Exception {
        ListView list = (ListView) main.findViewById(R.id.listview);
        // Each list row holds a left and a right cell with one good each; hidden cells are
        // skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int side : new int[]{R.id.ll_left, R.id.ll_right}) {
                View cell = row.findViewById(side);
                if (cell != null && cell.getVisibility() == View.VISIBLE) {
                    List<String> texts = new ArrayList<String>();
                    collect(cell, texts);
                    if (texts.contains(name)) {
                        assertTrue(cell.performClick());
                        final Activity detail = StartApp.follow(main, 3000);
                        assertTrue(detail instanceof ShopDetailActivity);
                        // Waits until the placeholder v_temp is gone, which is when the detail has
                        // loaded.
                        StartApp.waitFor(new Callable<Boolean>() {
                            public Boolean call() {
                                return detail.findViewById(R.id.v_temp).getVisibility() == View.GONE;
                            }
                        }, 3000);
                        return detail;
                    }
                }
            }
        }
        // Fails the test when no visible cell shows the name.
        throw new AssertionError(name + " not in the mall");
    }

    private static ListView waitForRows(Activity activity) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        // Waits up to 3 s for a non-empty adapter and returns the list either way.
        StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        }, 3000);
        return list;
    }

    /** 首页的摇一摇图标（手机有加速度传感器） */
    private static RockActivity openRock(MainFragmentActivity main) throws Exception {
        // Adds an accelerometer when the shadow sensor manager has none, since the shake page
        // listens on it.
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) main.getSystemService(android.content.Context.SENSOR_SERVICE);
        if (sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        }
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(0).performClick();
        StartApp.waitFor(never(), 300);
        // iv_rock on the home tab opens the shake page.
        Activity rock = StartApp.follow(click(main, R.id.iv_rock), 3000);
        assertTrue(rock instanceof RockActivity);
        StartApp.waitFor(never(), 1000);
        return (RockActivity) rock;
    }

    /** 晃一下手机：加速度传感器把两次读数交给登记的监听器 */
    private static boolean shakes(Activity rock) throws Exception {
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) rock.getSystemService(android.content.Context.SENSOR_SERVICE);
        org.robolectric.shadows.ShadowSensorManager shadow = shadowOf(sensors);
        // With no registered detector, the page has stopped accepting shakes and nothing is sent.
        if (!shadow.hasListener(findDetector(rock))) {
            return false;
        }
        // Sends two readings, x of 0 then 30 with gravity on z, and the jump between them is what
        // the detector receives. Each reading is followed by a short wait.
        for (float x : new float[]{0f, 30f}) {
            shadow.sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{x, 0f, 9.8f}).setTimestamp(System.nanoTime()).build());
            StartApp.waitFor(never(), 100);
        }
        return true;
    }

    private static android.hardware.SensorEventListener findDetector(Activity rock) throws Exception {
        // Reads the private shakeDetector field by reflection: the same listener the page
        // registered.
        java.lang.reflect.Field f = RockActivity.class.getDeclaredField("shakeDetector");
        f.setAccessible(true);
        return (android.hardware.SensorEventListener) f.get(rock);
    }

    private static com.lanneto.ck.module.bean.GoldCoinResponseVo shakeResult(Activity rock) throws Exception {
        java.lang.reflect.Field f = RockActivity.class.getDeclaredField("shakeResult");
        f.setAccessible(true);
        return (com.lanneto.ck.module.bean.GoldCoinResponseVo) f.get(rock);
    }

    /** 摇一次，等摇一摇界面处理完后台的结果 */
    private static void shake(final Activity rock, int shown) throws Exception {
        final java.lang.reflect.Field f = RockActivity.class.getDeclaredField("shakeResult");
        f.setAccessible(true);
        // Keeps the current shakeResult object; a different object appearing in the field marks
        // the end of this shake.
        final Object before = f.get(rock);
        assertTrue(shakes(rock));
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return f.get(rock) != before;
            }
        }, 4000));
        // A short wait lets the page show its result before the expected view is checked.
        StartApp.waitFor(never(), 300);
        assertEquals(View.VISIBLE, rock.findViewById(shown).getVisibility());
    }

    private static String tip(Activity rock) {
        return ((TextView) rock.findViewById(R.id.tv_rock_tip)).getText().toString();
    }

    /** 列表每一行显示的文字 */
    private static List<String> rows(AdapterView<?> list) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Calls getView without a recycled view, so each row is built fresh from the adapter,
            // including rows off screen. The texts of all rows are flattened into one list.
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    private static View withText(View v, String text) {
        // Searches depth first and returns the first TextView whose text equals the given one, or
        // null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        // Adds the texts of non-empty TextViews in layout order, parents before children.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** 列表拉到底再上拉：下拉控件松手时加载下一页 */
    private static void pullUp(Activity activity) throws Exception {
        Object pull = activity.findViewById(R.id.pull_to_listview);
        // Calls the private startLoadMore of the pull view by reflection, then waits so the next
        // page can arrive.
        java.lang.reflect.Method m = pull.getClass().getDeclaredMethod("startLoadMore");
        m.setAccessible(true);
        m.invoke(pull);
        StartApp.waitFor(never(), 300);
    }

    private static Activity click(Activity activity, int id) throws Exception {
        StartApp.texts(activity); // 列表的头部在布局后才是列表的子视图
        // performClick returns false when no click listener ran, so the assertion also checks that
        // the view reacts to clicks.
        assertTrue(activity.findViewById(id).performClick());
        StartApp.waitFor(never(), 300);
        // Returns the page so it can be passed straight to follow.
        return activity;
    }
}
