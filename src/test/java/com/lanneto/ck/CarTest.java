/*
 * Drives the car-buying screens under Robolectric against the in-process Server: browsing cars and
 * group buys from the home tab, choosing a store and finance plan, confirming and paying orders,
 * following an order's trail, booking a car, joining a group buy and submitting a sell request.
 * Many activities are started directly with start and the extras they read, and private fields
 * such as orderNo, payOrderNo or fragments are read by reflection through field. Checks mostly
 * wait on screen text with assertShows and on toasts with assertToast, while newUser and
 * logInWithLianLian set up store records and the pay channel the app receives at login.
 */
package com.lanneto.ck;

import static com.lanneto.ck.StartApp.click;
import static com.lanneto.ck.StartApp.collect;
import static com.lanneto.ck.StartApp.edit;
import static com.lanneto.ck.StartApp.never;
import static com.lanneto.ck.StartApp.page;
import static com.lanneto.ck.StartApp.returnResult;
import static com.lanneto.ck.StartApp.text;
import static com.lanneto.ck.StartApp.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.activity.CarDetailActivity;
import com.lanneto.ck.activity.CarOrderControlActivity;
import com.lanneto.ck.activity.CarStoreListActivity;
import com.lanneto.ck.activity.ChooseCarStoreActivity;
import com.lanneto.ck.activity.FinanceSolutionActivity;
import com.lanneto.ck.activity.FinanceSolutionDetailActivity;
import com.lanneto.ck.activity.OrderAffirmActivity;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.server.Server;
import com.lanneto.ck.utils.Md5Utils;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 购车：车辆详情、门店、金融方案、订单和订单轨迹、拼团、花生帮卖、预约购车 */
@RunWith(RobolectricTestRunner.class)
public class CarTest {
    private Server server;

    @Before
    public void startServer() throws Exception {
        server = StartApp.server();
    }

    /** 车辆详情 → 换门店 → 金融方案 → 方案详情 → 确认订单：订单保存，在购车订单里带着轨迹列出 */
    @Test
    public void buyACarOnAFinancePlan() throws Exception {
        // Bank status 1; logInWithLianLian makes the pay channel at login the one under which the
        // intent payment gets a pay order number.
        newUser("13700001601", "1");
        logInWithLianLian("13700001601");
        // Car 201 is opened with the id extra the page reads, and it first shows its default
        // store.
        final CarDetailActivity detail = start(CarDetailActivity.class, new Intent().putExtra("id", "201"));
        assertShows(detail, "北京朝阳门店");

        // 门店：选择门店 → 门店列表 → 上海浦东门店 → 完成
        Activity choose = StartApp.follow(click(detail, R.id.tv_car_tichemendian), 3000);
        assertTrue(choose instanceof ChooseCarStoreActivity);
        Activity list = StartApp.follow(click(choose, R.id.tv_change_store), 3000);
        assertTrue(list instanceof CarStoreListActivity);
        // pick taps the store row, and returnResult carries the choice back to the choosing page.
        pick(list, R.id.public_allcity_list, "上海浦东门店");
        returnResult(list, choose);
        assertEquals("上海浦东门店", text(choose, R.id.tv_store_name));
        // Confirming on the choosing page hands the store on to the car detail page.
        click(choose, R.id.tv_ok);
        assertEquals("上海浦东门店", text(detail, R.id.tv_car_tichemendian));

        // 金融方案：先锋融资租赁 → 方案详情（默认首付一成、2年）→ 下一步：订单创建
        Activity solutions = StartApp.follow(click(detail, R.id.tv_ok), 3000);
        assertTrue(solutions instanceof FinanceSolutionActivity);
        pick(solutions, R.id.listview, "先锋融资租赁");
        Activity plan = StartApp.follow(solutions, 3000);
        assertTrue(plan instanceof FinanceSolutionDetailActivity);
        StartApp.waitFor(never(), 300);
        // (110000 − 11000) × (1 + 6% × 2) ÷ 24
        assertShows(plan, "4620");
        Activity affirm = StartApp.follow(click(plan, R.id.tv_ok), 3000);
        assertTrue(affirm instanceof OrderAffirmActivity);
        StartApp.waitFor(never(), 300);
        assertShows(affirm, "上海浦东门店", "先锋融资租赁分期服务", "，月供¥4620.00", "支付意向金1000.00元");

        // 确认：提交资质一步，再经连连支付付意向金（替身答复未支付，页面留下）
        click(affirm, R.id.tv_ok);
        // assertPayOrder waits until affirm's payOrderNo field holds a value starting with LL.
        assertPayOrder(affirm, "payOrderNo");
        assertEquals(null, shadowOf(affirm).getNextStartedActivity());
        assertTrue(!affirm.isFinishing());

        // 购车订单：订单号、意向金和轨迹的第一步（待支付意向金，可去支付）
        Activity orders = start(CarOrderControlActivity.class, new Intent());
        // The order number is read from affirm's private field and has to appear on the orders
        // page, together with the intent money and the first trail step.
        String orderNo = String.valueOf(field(affirm, "orderNo"));
        assertShows(orders, orderNo, "意向金:", "1000.00", "订单已提交，待支付意向金", "去支付");
    }

    /** 首页（TabHomeFragment，放在应用的 MainFragment 里）：热卖车、拼团；车辆列表；点车进入详情 */
    @Test
    public void browseCarsAndGroupBuys() throws Exception {
        MainFragmentActivity main = (MainFragmentActivity) StartApp.launch();
        // The loop keeps the last MainFragment found; the next line fails if none was found.
        com.lanneto.ck.fragmentation.ui.fragment.MainFragment parent = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lanneto.ck.fragmentation.ui.fragment.MainFragment) {
                parent = (com.lanneto.ck.fragmentation.ui.fragment.MainFragment) f;
            }
        }
        com.lanneto.ck.fragmentation.ui.fragment.TabHomeFragment home =
                com.lanneto.ck.fragmentation.ui.fragment.TabHomeFragment.newInstance(parent.getArguments());
        // The home fragment is created with the parent's arguments and added into
        // fl_tab_container; commitNow runs the transaction at once, so getView returns its view.
        parent.getChildFragmentManager().beginTransaction().add(R.id.fl_tab_container, home).commitNow();
        StartApp.waitFor(never(), 500);
        View page = home.getView();
        assertShows(page, "本田思域 1.5T 劲动版", "热销车型 零利率分期", "立即报名");
        // 广告：第一张（pushType 1）打开活动页
        StartApp.waitFor(never(), 500);
        // The first view under ad_container that has a click listener, found depth-first, is the
        // first banner.
        View banner = firstClickable(page.findViewById(R.id.ad_container));
        assertTrue(banner.performClick());
        Activity html = StartApp.follow(main, 3000);
        assertTrue(html instanceof com.lanneto.ck.activity.HtmlNewActivity);
        assertEquals("https://www.portal.example/cg_act/phone/newcomer.html", html.getIntent().getStringExtra("url"));
        // 生活服务：查违章要先登录，7折车险敬请期待，我要卖车到花生帮卖
        assertTrue(page.findViewById(R.id.ll_illegal_query).performClick());
        assertTrue(StartApp.follow(main, 3000) instanceof LoginActivity);
        assertTrue(page.findViewById(R.id.ll_7zhe_chexian).performClick());
        assertToast("敬请期待");
        assertTrue(page.findViewById(R.id.ll_to_tab_sell_car).performClick());
        assertTrue(StartApp.follow(main, 3000) instanceof com.lanneto.ck.activity.CarHelpSalesActivity);

        assertTrue(page.findViewById(R.id.ll_groupbuy_more).performClick());
        Activity more = StartApp.follow(main, 3000);
        assertTrue(more instanceof com.lanneto.ck.activity.GrouponMoreListActivity);
        assertShows(more, "10人成团");

        // 热卖车 → 车辆详情：落地价 = 车价 + GPS + 购置税
        AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.grid_view);
        // Position 1 of the hot car grid opens the second car's detail page.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Activity detail = StartApp.follow(main, 3000);
        assertTrue(detail instanceof CarDetailActivity);
        StartApp.waitFor(never(), 300);
        // The landing price 129942.00 is shown next to the car price 118000.00.
        assertShows(detail, "丰田卡罗拉 1.2T 精英版", "129942.00", "¥ 118000.00", "北京海淀门店");

        // 更多车型 → 车辆列表 → 车辆详情
        int registered = CarDetailActivity.refreshCars.size();
        assertTrue(page.findViewById(R.id.ll_car_more).performClick());
        Activity cars = StartApp.follow(main, 3000);
        assertTrue(cars instanceof com.lanneto.ck.activity.CarMoreListActivity);
        StartApp.waitFor(never(), 300);
        pick(cars, R.id.listview, "本田思域");
        detail = StartApp.follow(cars, 3000);
        assertTrue(detail instanceof CarDetailActivity);
        StartApp.waitFor(never(), 300);
        assertShows(detail, "本田思域 1.5T 劲动版");
        // 关掉车辆列表：它在别的页面登记的刷新监听随之撤下
        org.robolectric.util.ReflectionHelpers.<org.robolectric.android.controller.ActivityController<?>>getField(shadowOf(cars), "controller").pause().stop().destroy();
        // The count is back where it was, so destroying the list removed its listener.
        assertEquals(registered, CarDetailActivity.refreshCars.size());
    }

    /** 订单：我的订单列表；购车订单的各品牌页和轨迹；定金一步的订单详情、精品和尊享服务；首付一步的订单详情 */
    @Test
    public void ordersAndTheirDetails() throws Exception {
        // The seeded account already has orders in the store.
        logIn("13800000000");
        Activity mine = start(com.lanneto.ck.activity.MyOrdersActivity.class, new Intent());
        assertShows(mine, "丰田卡罗拉 1.2T 精英版", "大众朗逸 1.5L 自动舒适版", "2024-04-01 10:00:00");

        // 购车订单：每个品牌一页，第一页是最新的订单，停在定金待支付
        CarOrderControlActivity control = start(CarOrderControlActivity.class, new Intent());
        assertShows(control, "CO2024050100001", "定金:", "5000.00", "定金待支付", "大众朗逸");
        // toPay taps the first trail row's pay link on page 0, whose order waits for the deposit.
        Activity detail = toPay(control, 0);
        assertTrue(detail instanceof com.lanneto.ck.activity.MyOrderDetailActivity);
        // 首付 118000 × 20%，月供 (118000 − 23600) × (1 + 4.5% × 3) ÷ 36
        assertShows(detail, "首付¥23600.00", "，月供¥2976.22", "北京海淀门店");
        // 先勾选同意；确认保险一步后付定金，后台的支付通道不是连连支付时提示没有通道
        click(detail, R.id.ll_next);
        // Without the agreement box checked, the next step is refused with a toast.
        assertToast("请确认方案并勾选同意");
        // 离开再回来（onResume）：后台给的保险方案留着，确认一步照样带上
        org.robolectric.android.controller.ActivityController<?> again = org.robolectric.util.ReflectionHelpers.getField(shadowOf(detail), "controller");
        // Pause then resume runs onPause and onResume without recreating the page, so fields
        // loaded before must survive.
        again.pause().resume();
        ((android.widget.CheckBox) detail.findViewById(R.id.cb_agree)).setChecked(true);
        click(detail, R.id.ll_next);
        // Plain logIn leaves the store's pay channel as it is, so paying the deposit gives the
        // no-channel tip.
        assertToast(detail.getString(R.string.pay_no_tongdao_tips));

        // 精品：默认选中的合计；尊享服务：该订单的服务页
        Activity parts = StartApp.follow(click(detail, R.id.tv_to_jingpin), 3000);
        assertTrue(parts instanceof com.lanneto.ck.activity.CarJingPinListActivity);
        StartApp.waitFor(never(), 300);
        // The parts selected by default add up to 998.00.
        assertShows(parts, "998.00");
        Activity zunxiang = StartApp.follow(click(detail, R.id.tv_to_zunxiang), 3000);
        String zunxiangUrl = shadowOf((android.webkit.WebView) zunxiang.findViewById(R.id.pb_web_view)).getLastLoadedUrl();
        // The service page's WebView loaded the order's plan service path with app=android, and
        // page fetches it to check the store name.
        assertTrue(zunxiangUrl.endsWith("/carPlanService/CO2024050100001?app=android"));
        assertTrue(page(zunxiangUrl).contains("北京海淀门店"));
        assertShows(start(com.lanneto.ck.activity.CarZunXiangServiceActivity.class, new Intent()), "尊享服务");

        // 第二页：首付待支付的订单，首付款 = 首付 + 服务费 + 上牌费 − 定金
        ((android.support.v4.view.ViewPager) control.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Pause after switching the ViewPager to page 1, so that the second brand's fragment has
        // built its trail.
        StartApp.waitFor(never(), 800);
        Activity firstPay = toPay(control, 1);
        assertTrue(firstPay instanceof com.lanneto.ck.activity.MyOrderDetailFirstPayActivity);
        // The first-payment page shows both amounts of the first-pay-step order.
        assertShows(firstPay, "¥33000.00", "¥30500.00");

        // 支付结果页：按订单当前一步显示
        Activity result = start(com.lanneto.ck.activity.OrderPayResultActivity.class, new Intent().putExtra("orderNo", "CO2024050100001"));
        // A longer pause, as the result page loads the order before showing its current step.
        StartApp.waitFor(never(), 2500);
        assertShows(result, "定金支付结果", "丰田卡罗拉", "定金待支付");
    }

    /** 购车订单某一页的轨迹上点“去支付” */
    private static Activity toPay(CarOrderControlActivity control, int page) throws Exception {
        // Reads the private fragments list of the order control page and takes the view of the
        // fragment for the given page.
        View view = ((android.support.v4.app.Fragment) ((List<?>) field(control, "fragments")).get(page)).getView();
        android.widget.ExpandableListView trail = (android.widget.ExpandableListView) view.findViewById(R.id.expand_list_view_order_record);
        // getChildView builds the row for group 0, child 0 directly, and tapping its ll_to_pay
        // starts the activity followed from control.
        View child = trail.getExpandableListAdapter().getChildView(0, 0, false, null, trail);
        assertTrue(child.findViewById(R.id.ll_to_pay).performClick());
        Activity next = StartApp.follow(control, 3000);
        StartApp.waitFor(never(), 300);
        return next;
    }

    /** 预约购车：首页（邀请码、分期期数、车型），填写真实姓名后预约；预约过的再点时给出原因 */
    @Test
    public void bookADiscountCar() throws Exception {
        JSONObject user = newUser("13700001604", "1");
        logIn("13700001604");
        Activity index = start(com.lanneto.ck.activity.FavorableBuyActivity.class, new Intent());
        // The booking index shows the invite code the store gave this user.
        assertShows(index, user.getString("inviteCode"), "*36期", "大众朗逸 1.5L 自动舒适版");
        assertTrue(StartApp.shownPage(index, R.id.wv).contains("最长可分36期"));
        Activity book = StartApp.follow(click(index, R.id.tv_buy_car), 3000);
        assertTrue(book instanceof com.lanneto.ck.activity.OrderCarActivity);
        assertShows(book, "13700001604");
        click(book, R.id.tv_ok);
        // Booking without a real name is refused; after one is entered, the booking succeeds.
        assertToast(book.getString(R.string.feedback_realname_ple));
        edit(book, R.id.et_realname, "李四");
        click(book, R.id.tv_ok);
        assertToast("预约成功，门店顾问将尽快与您联系");
        // The booking page sets RESULT_OK_CODE, and returnResult hands it to index, after which a
        // second tap is answered with the already-booked toast.
        assertEquals(com.lanneto.ck.activity.OrderCarActivity.RESULT_OK_CODE, shadowOf(book).getResultCode());
        returnResult(book, index);
        StartApp.waitFor(never(), 500);
        click(index, R.id.tv_buy_car);
        assertToast("您已预约，请等待门店联系");
        assertEquals(null, shadowOf(index).getNextStartedActivity());
    }

    /**
     * 表单规则：确认订单的邀请码（后台核对）；未录卡时的银行卡信息（姓名、身份证、16-19位卡号）；
     * 拼团的手机号为空；花生帮卖的车名、上牌时间、里程和手机号
     */
    @Test
    public void formRules() throws Exception {
        newUser("13700001605", "0");
        logInWithLianLian("13700001605");
        // A draft order is built in code (car 202, store 603, finance company 701, plan ratio 20
        // and term 1, the logged-in userId) and passed as the carOrderVO extra.
        com.lanneto.ck.module.bean.CarOrderOutVO draft = new com.lanneto.ck.module.bean.CarOrderOutVO();
        draft.setCar_id("202");
        draft.setStore_id("603");
        draft.setFinancial_company_id("701");
        draft.setFinancial_plan("{\"ratio\":\"20\",\"term\":\"1\"}");
        draft.setUserId(com.lanneto.ck.user.UserDao.getInstance(RuntimeEnvironment.getApplication()).getUserId());
        Activity affirm = start(OrderAffirmActivity.class, new Intent().putExtra("carOrderVO", draft));
        assertShows(affirm, "杭州西湖门店");
        edit(affirm, R.id.et_invited_code, "NOSUCH");
        click(affirm, R.id.tv_ok);
        // The invite code is checked by the server: NOSUCH is refused, while CK10001 leads to the
        // bank info page.
        assertToast("邀请码不存在");
        edit(affirm, R.id.et_invited_code, "CK10001");
        Activity bank = StartApp.follow(click(affirm, R.id.tv_ok), 3000);
        assertTrue(bank instanceof com.lanneto.ck.activity.InputBankMessageActivity);
        // Each row holds name, ID number, card number and the name of the expected string
        // resource, and the rows fail in order: empty name, Latin name, empty ID, ID ending 1234
        // (1239 is accepted), empty card, 15-digit card, 20-digit card.
        String[][] cases = {
                {"", "", "", "input_real_name_hint"},
                {"Li Si", "", "", "input_real_name_err_hint"},
                {"李四", "", "", "input_cardid_hint2"},
                {"李四", "110101199202021234", "", "input_cardid_hint"},
                {"李四", "110101199202021239", "", "input_bankno_hint"},
                {"李四", "110101199202021239", "622202020000765", "input_bankno_err_hint"},
                {"李四", "110101199202021239", "62220202000076543210", "input_bankno_err_hint"}};
        for (String[] c : cases) {
            edit(bank, R.id.et_real_name, c[0]);
            edit(bank, R.id.et_sfzh, c[1]);
            edit(bank, R.id.et_bank_no, c[2]);
            click(bank, R.id.tv_next_step);
            // getIdentifier turns the resource name in the row into its id, so the expected text
            // follows the app's strings.
            assertToast(bank.getString(bank.getResources().getIdentifier(c[3], "string", bank.getPackageName())));
        }
        // A 19-digit card passes, with name and ID kept from the last row, and leads to a pay
        // order number on orderNo.
        edit(bank, R.id.et_bank_no, "6222020200007654321");
        click(bank, R.id.tv_next_step);
        assertPayOrder(bank, "orderNo");

        // 拼团：手机号为空
        Activity groupon = start(com.lanneto.ck.activity.GrouponDetailActivity.class, new Intent().putExtra("id", "301"));
        // An empty phone on the group-buy page is refused before anything else.
        edit(groupon, R.id.et_mobile, "");
        click(groupon, R.id.tv_ok);
        assertToast(groupon.getString(R.string.input_bankmobile_hint));

        // 花生帮卖：车名为空、未选上牌时间、里程为空或以小数点开头结尾、手机号为空或不对
        Activity sell = start(com.lanneto.ck.activity.CarHelpSalesActivity.class, new Intent());
        // The store is picked first, since sellMyCar shows that a missing store is reported before
        // every other field.
        Activity stores = StartApp.follow(click(sell, R.id.tv_choose_shop), 3000);
        pick(stores, R.id.public_allcity_list, "上海浦东门店");
        returnResult(stores, sell);
        // Each row holds car name, mileage, phone and the expected toast; the rows fail in order
        // on name, date, missing mileage, the two malformed mileages, missing phone and the
        // rejected phone.
        String[][] rules = {
                {"", "", "", sell.getString(R.string.input_carname_hint)},
                {"宝马3系", "", "", "请选择上牌时间"},
                {"宝马3系", "", "", "请输入行驶里程"},
                {"宝马3系", ".5", "", "行驶里程格式错误"},
                {"宝马3系", "12.", "", "行驶里程格式错误"},
                {"宝马3系", "12.5", "", sell.getString(R.string.login_input_mobile)},
                {"宝马3系", "12.5", "12700001603", sell.getString(R.string.login_input_mobile_err2)}};
        for (int i = 0; i < rules.length; i++) {
            // The date is set through the page's picker callback just before row 2, so row 1 fails
            // on the date and every later row has one.
            if (i == 2) {
                ((com.lanneto.ck.widget.wheelview.LinkagePickView.OnDatePickedListener) sell).onWheelFinshClicked("2015年", "03月", "");
            }
            edit(sell, R.id.et_car_name, rules[i][0]);
            edit(sell, R.id.et_drive_miles, rules[i][1]);
            edit(sell, R.id.et_tel, rules[i][2]);
            click(sell, R.id.tv_ok);
            assertToast(rules[i][3]);
        }
        // No row may complete the form, so the page stays open.
        assertTrue(!sell.isFinishing());
    }

    /** 拼团：8位手机号被拒；报名后填银行卡信息付报名费（连连支付替身答复未支付），拼团订单列出 */
    @Test
    public void joinAGroupBuy() throws Exception {
        newUser("13700001602", "0");
        logInWithLianLian("13700001602");
        Activity detail = start(com.lanneto.ck.activity.GrouponDetailActivity.class, new Intent().putExtra("id", "301"));
        // The mobile field is prefilled with the logged-in user's number.
        assertEquals("13700001602", text(detail, R.id.et_mobile));
        assertTrue(StartApp.shownPage(detail, R.id.web_view_rules).contains("拼团规则"));
        // An 8-digit number is refused, and no activity starts.
        edit(detail, R.id.et_mobile, "13700001");
        click(detail, R.id.tv_ok);
        assertToast(detail.getString(R.string.login_input_mobile_err));
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        edit(detail, R.id.et_mobile, "13700001602");
        Activity bank = StartApp.follow(click(detail, R.id.tv_ok), 3000);
        assertTrue(bank instanceof com.lanneto.ck.activity.InputBankMessageGoupCarActivity);
        edit(bank, R.id.et_real_name, "李四");
        edit(bank, R.id.et_sfzh, "110101199202021239");
        edit(bank, R.id.et_bank_no, "6222020200007654321");
        click(bank, R.id.tv_next_step);
        assertPayOrder(bank, "orderNo");
        assertTrue(!bank.isFinishing());

        Activity orders = start(com.lanneto.ck.activity.GrouponControlActivity.class, new Intent());
        // The order number is read from the detail page's private field and has to appear in the
        // group-buy orders.
        assertShows(orders, "待支付报名费", "11.20万", "全款", "白色", "北京朝阳门店", String.valueOf(field(detail, "orderNo")));
        Activity result = start(com.lanneto.ck.activity.GrouponPayResultActivity.class,
                new Intent().putExtra("orderNo", String.valueOf(field(detail, "orderNo"))));
        StartApp.waitFor(never(), 2500);
        // The result page shows the 99 participation fee once it has loaded, hence the longer
        // pause.
        assertShows(result, "参与费用(元)：99");
    }

    /** 花生帮卖：全是数字的车名被拒；选门店、上牌时间、里程、手机号后提交，线索保存 */
    @Test
    public void sellMyCar() throws Exception {
        Activity sell = start(com.lanneto.ck.activity.CarHelpSalesActivity.class, new Intent());
        click(sell, R.id.tv_ok);
        // Submitting before a store is chosen is refused first.
        assertToast("请选择帮卖门店");
        Activity list = StartApp.follow(click(sell, R.id.tv_choose_shop), 3000);
        pick(list, R.id.public_allcity_list, "上海浦东门店");
        returnResult(list, sell);
        assertEquals("上海浦东门店", text(sell, R.id.tv_choose_shop));
        // A car name made only of digits is refused.
        edit(sell, R.id.et_car_name, "12345");
        click(sell, R.id.tv_ok);
        assertToast(sell.getString(R.string.input_carname_hint2));

        edit(sell, R.id.et_car_name, "宝马3系 2015款");
        ((com.lanneto.ck.widget.wheelview.LinkagePickView.OnDatePickedListener) sell).onWheelFinshClicked("2015年", "03月", "");
        // 6.5 is a well-formed mileage, unlike ".5" or "12." in formRules.
        edit(sell, R.id.et_drive_miles, "6.5");
        edit(sell, R.id.et_tel, "13700001603");
        click(sell, R.id.tv_ok);
        assertToast("提交成功，上海浦东门店的顾问将尽快与您联系");
        // A complete form finishes the page after the success toast naming the chosen store.
        assertTrue(sell.isFinishing());
    }

    // ---------------------------------------------------------------- driving the screens

    /** 后台的新用户：密码 a123456，存管状态 bank，实名和银行卡 */
    private JSONObject newUser(String mobile, String bank) {
        // Password a123456 and pay password 123456 are stored as MD5 hashes; real name, ID and
        // card are filled so the bank info pages can be prefilled or checked.
        JSONObject user = server.store.addUser(mobile, Md5Utils.md5("a123456"), null, "");
        user.put("bank_atc_status", bank);
        user.put("realname", "李四");
        user.put("cardId", "110101199202021239");
        user.put("bankCard", "6222020200007654321");
        user.put("payPassword", Md5Utils.md5("123456"));
        return user;
    }

    /** 登录时后台的支付通道为连连支付 */
    private void logInWithLianLian(String mobile) throws Exception {
        // The store's pay channel is saved, replaced only for the login, and restored in finally
        // even if the login fails, so later server answers see the old channel again.
        String appPay = server.store.app.getString("typeCompanyPay");
        server.store.app.put("typeCompanyPay", "LIANLIAN");
        try {
            logIn(mobile);
        } finally {
            server.store.app.put("typeCompanyPay", appPay);
        }
    }

    /** 从启动页进入，点“我的”登录 */
    private static void logIn(String mobile) throws Exception {
        MainFragmentActivity main = (MainFragmentActivity) StartApp.launch();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        Activity login = StartApp.follow(main, 3000);
        assertTrue(login instanceof LoginActivity);
        edit(login, R.id.et_login_name, mobile);
        edit(login, R.id.et_login_pwd, "a123456");
        click(login, R.id.tv_ok);
        // The login counts as done once the application holds login info.
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppApplication.getInstance().getLoginInfo() != null;
            }
        }, 3000));
    }

    /** 声明了的页面，像 Android 那样用它读取的 extras 启动 */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        // setClass points the intent at cls, so the activity receives exactly the extras the test
        // put in.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // setup drives the activity through its start-up lifecycle up to being visible, and the
        // pause after it lets its requests answer.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        StartApp.waitFor(never(), 800);
        return activity;
    }

    /** 列表里点文字为 label 的一行 */
    private static void pick(Activity activity, int listId, final String label) throws Exception {
        final AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        // Waits until the adapter has rows, since lists fill from server replies.
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        }, 3000));
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (contains(row, label)) {
                // performClick returns false when the row has no click listener; the tap then goes
                // through the list's item listener with the adapter's item id.
                if (!row.performClick()) {
                    list.performItemClick(row, i, adapter.getItemId(i));
                }
                StartApp.waitFor(never(), 300);
                return;
            }
        }
        // No row contains the label, so the test fails with that label.
        throw new AssertionError(label + " not in the list");
    }

    /**
     * Searches depth-first through the view tree for a TextView whose text contains the label.
     */
    private static boolean contains(View v, String label) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(label)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Object field(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        // Field.toString ends with the declaring class and the field name, so ".name" is matched
        // against each class's declared fields while walking up the superclasses.
        while (!java.util.Arrays.asList(c.getDeclaredFields()).toString().contains("." + name)) {
            c = c.getSuperclass();
        }
        java.lang.reflect.Field f = c.getDeclaredField(name);
        // Private fields need setAccessible before get.
        f.setAccessible(true);
        return f.get(o);
    }

    /** 等到页面（Activity 或 View）上显示出这些文字 */
    private static void assertShows(Object screen, String... wanted) throws Exception {
        // An activity is searched from its decor view, a fragment view from itself.
        final View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        final List<String> want = java.util.Arrays.asList(wanted);
        // The one-element array lets the callable keep its last snapshot, which the failure
        // message prints.
        final List<String>[] shown = new List[1];
        boolean all = StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                shown[0] = screenTexts(root);
                return shown[0].containsAll(want);
            }
        }, 3000);
        assertTrue(want + " in " + shown[0], all);
    }

    private static List<String> screenTexts(View root) {
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        // A root without a parent is measured and laid out at the display size before its texts
        // are collected.
        if (root.getParent() == null) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        return textsOf(root);
    }

    /**
     * Returns the first view, depth-first, that has click listeners, or null when there is none.
     */
    private static View firstClickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> textsOf(View v) {
        List<String> out = new java.util.ArrayList<String>();
        collect(v, out);
        return out;
    }

    private static List<String> texts(Activity activity) {
        return StartApp.texts(activity);
    }

    /** 等到最后一个 toast 是 expected */
    private static void assertToast(final String expected) throws Exception {
        // The wait's result is not asserted; the assertEquals after it reports the last toast if
        // the expected one never came.
        StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(toast());
            }
        }, 3000);
        assertEquals(expected, toast());
    }

    /** 等到页面拿到后台开出的连连支付单号 */
    private static void assertPayOrder(final Activity activity, final String name) throws Exception {
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // A pay order number is taken as present once the field's string starts with LL;
                // before that, String.valueOf gives "null".
                return String.valueOf(field(activity, name)).startsWith("LL");
            }
        }, 3000));
    }
}
