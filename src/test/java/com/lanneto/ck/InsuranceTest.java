/*
 * Drives the car insurance screens end to end under Robolectric, against a test Server whose Store
 * the tests also read and edit directly. Most tests start from openFirst, which registers a fresh
 * user and logs in to the insurance home screen. They then chain quote, chooseCover, details and
 * fillDetails to reach deeper screens, and each helper returns the Activity the next one needs.
 * Every UI step goes through click or pick, which pause through StartApp.waitFor so background
 * requests can land before the next assertion. Console output is captured for each test, so SMS
 * and captcha codes printed by the server can be read back with lastCode.
 */
package com.lanneto.ck;

import static com.lanneto.ck.StartApp.http;
import static com.lanneto.ck.StartApp.lastCode;
import static com.lanneto.ck.StartApp.never;
import static com.lanneto.ck.StartApp.toast;
import static com.lanneto.ck.StartApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.activity.CarInsuranceBuchongMessageActivity;
import com.lanneto.ck.activity.CarInsuranceCarTypeSeletedActivity;
import com.lanneto.ck.activity.CarInsuranceChooseActivity;
import com.lanneto.ck.activity.CarInsuranceCompanyListActivity;
import com.lanneto.ck.activity.CarInsuranceControlActivity;
import com.lanneto.ck.activity.CarInsuranceFirstActivity;
import com.lanneto.ck.activity.CarInsuranceNewInputActivity;
import com.lanneto.ck.activity.CarInsuranceOkActivity;
import com.lanneto.ck.activity.CarInsuranceOldInputActivity;
import com.lanneto.ck.activity.CarInsurancePriceDetailActivity;
import com.lanneto.ck.activity.CarOrderControlActivity;
import com.lanneto.ck.activity.HtmlInsurancePayActivity;
import com.lanneto.ck.activity.MyCarInsuranceActivity;
import com.lanneto.ck.activity.MyOrderDetailActivity;
import com.lanneto.ck.module.bean.InsuranceInfoOutPut;
import com.lanneto.ck.module.carinsurance.CarInsuraceChooseBean;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.server.Server;
import com.lanneto.ck.server.Store;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.widget.wheelview.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 车险：登录后回到车险首页，报价、险种选择、配送信息、支付、我的车险，各自从车险首页走起 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {
    /**
     * Counter for the mobile numbers openFirst generates. It is static so it keeps counting across
     * the new instance JUnit makes for each test, and each login gets a number not used before in
     * the run.
     */
    private static int users;
    /**
     * Receives System.out while a test runs; lastCode searches it for the codes the server prints.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * The stream that was System.out before capture; restoreConsole puts it back.
     */
    private PrintStream out;
    private Server server;
    /**
     * Mobile of the user openFirst registered last; later steps type it and look the user up by
     * it.
     */
    private String mobile;

    /**
     * Runs before each test: gets the server handle and redirects console output into the buffer.
     */
    @Before
    public void captureConsole() throws Exception {
        server = StartApp.server();
        out = StartApp.captureConsole(console);
    }

    @After
    public void restoreConsole() {
        // @After runs even when the test failed, so the console is always restored for the tests
        // that follow.
        System.setOut(out);
    }

    @Test
    public void loginReturnsToCarInsurance() throws Exception {
        Activity first = openFirst();
        assertTrue(first instanceof CarInsuranceFirstActivity);
        assertEquals("车险", ((TextView) first.findViewById(R.id.tv_mid)).getText().toString());
    }

    @Test
    public void quoteOfAnOldCar() throws Exception {
        // quote fills in an old car and picks its first model, so the cover list reflects that
        // car's registration date.
        Activity choose = quote(openFirst());
        assertTrue(choose instanceof CarInsuranceChooseActivity);
        List<String> texts = StartApp.texts(choose);
        assertTrue(texts.toString(), texts.contains("机动车损失险"));
        assertTrue(texts.toString(), texts.contains("50万"));
        // 注册超过三年的车不可投保划痕险
        assertEquals(8, riskNames(choose).size());
        assertFalse(riskNames(choose).toString(), riskNames(choose).contains("车身划痕损失险"));
    }

    @Test
    public void coverChoiceGivesThePremiums() throws Exception {
        Activity choose = quote(openFirst());
        // Ticking the box selects car damage cover; clicking the switch on the same row adds its
        // non-deductible cover, which is why a 不计免赔 line shows on the price page.
        row(choose, "机动车损失险").findViewById(R.id.cb_check).performClick();
        row(choose, "机动车损失险").findViewById(R.id.switch_button).performClick();
        // 三者险保额选 100万（选择器里没有“不投保”）
        row(choose, "第三者责任险").findViewById(R.id.tv_insured_money).performClick();
        // The selector has a single wheel; index 5 is the entry the next assertion pins to 100万.
        pick(5);
        assertEquals("100万", ((TextView) row(choose, "第三者责任险").findViewById(R.id.tv_insured_money)).getText().toString());
        // follow waits up to 3000 ms for the Activity started from the choice screen.
        Activity price = StartApp.follow(click(choose, R.id.tv_ok), 3000);
        assertTrue(price instanceof CarInsurancePriceDetailActivity);
        List<String> texts = StartApp.texts(price);
        // 车损险 539 + 149800 × 1.28% 及不计免赔 15%，三者险 100万 2124，交强险 950 + 车船税 360
        assertTrue(texts.toString(), texts.contains("机动车损失险 (149800.00)"));
        assertTrue(texts.toString(), texts.contains("2456.44"));
        assertTrue(texts.toString(), texts.contains("不计免赔(机动车损失险)"));
        assertTrue(texts.toString(), texts.contains("368.47"));
        assertTrue(texts.toString(), texts.contains("第三者责任险 (100万)"));
        assertTrue(texts.toString(), texts.contains("1310.00"));
        // 2456.44 + 368.47 + 2124 + 950 + 360 = 6258.91.
        assertTrue(texts.toString(), texts.contains("总计:  ¥6258.91"));
    }

    @Test
    public void deliveryDetailsMakeTheOrder() throws Exception {
        // chooseCover ticks only car damage, so this order has no non-deductible cover and keeps
        // the default third-party amount.
        Activity send = StartApp.follow(click(chooseCover(quote(openFirst())), R.id.tv_ok), 3000);
        assertTrue(send instanceof CarInsuranceBuchongMessageActivity);
        // Each submit reports only the first field that fails, in the order name, mobile, region,
        // so the fields are filled one at a time to walk through the messages.
        click(send, R.id.tv_ok);
        assertEquals("请输入收件人姓名", toast());
        type(send, R.id.et_name, "王五");
        // Ten digits fail the mobile format check; the eleven-digit number typed next passes.
        type(send, R.id.et_mobile, "1390000111");
        click(send, R.id.tv_ok);
        assertEquals("手机号码格式错误", toast());
        type(send, R.id.et_mobile, "13900001111");
        click(send, R.id.tv_ok);
        assertEquals("请选择省份地区", toast());
        // fillDetails completes the region, address, delivery date and ID address, then submits.
        Activity ok = fillDetails(send);
        assertTrue(ok instanceof CarInsuranceOkActivity);
        List<String> texts = StartApp.texts(ok);
        assertTrue(texts.toString(), texts.contains("蓝途财产保险"));
        assertTrue(texts.toString(), texts.contains("粤A12345"));
        // 2456.44 car damage + 1631 third party at the default 50万 + 950 + 360 = 5397.44, the same
        // figure the pay button shows.
        assertTrue(texts.toString(), texts.contains("¥5397.44"));
        assertTrue(texts.toString(), texts.contains("广东省广州市天河区体育西路1号"));
        assertTrue(texts.toString(), texts.contains("去支付¥5397.44"));
    }

    @Test
    public void payWithTheCodeListsThePolicy() throws Exception {
        Activity first = openFirst();
        // first is kept because the policy list is opened from it after paying.
        Activity ok = details(chooseCover(quote(first)));
        // Paying first opens an SMS-code dialog; ShadowDialog.getLatestDialog returns the most
        // recently shown dialog.
        click(ok, R.id.tv_ok);
        Dialog sms = ShadowDialog.getLatestDialog();
        click(sms, R.id.tv_send_code);
        // The server prints the code after a "SMS to <mobile>" marker; lastCode reads it from the
        // captured console.
        String code = lastCode(console, "SMS to " + mobile);
        ((EditText) sms.findViewById(R.id.et_content)).setText(code.equals("000000") ? "111111" : "000000");
        // The code typed just before is chosen to differ from the real one, so it must be refused
        // and the dialog must stay open for another try.
        click(sms, R.id.tv_update);
        assertEquals("验证码错误", toast());
        assertTrue(sms.isShowing());
        ((EditText) sms.findViewById(R.id.et_content)).setText(code);
        click(sms, R.id.tv_update);
        // A correct code starts the cashier Activity from the confirmation screen.
        Activity pay = StartApp.follow(ok, 3000);
        assertTrue(pay instanceof HtmlInsurancePayActivity);

        // 收银页：取 WebView 打开的页面，提交它的表单
        WebView web = (WebView) pay.findViewById(R.id.pb_web_view);
        // Takes the URL the WebView was told to load and swaps its fixed host prefix for
        // server.baseUrl(), so the GET (null body) goes to the test server.
        String form = http(shadowOf(web).getLastLoadedUrl().replace("https://www.portal.example", server.baseUrl()), null);
        assertTrue(form, form.contains("应付保费：5397.44元"));
        // The form's action path and hidden token are pulled out with regexes, as a browser would
        // submit them.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(form);
        Matcher token = Pattern.compile("name=\"token\" value=\"(\\w+)\"").matcher(form);
        // find must succeed before group(1) can be read, which is why both calls sit inside the
        // assertion.
        assertTrue(form, action.find() && token.find());
        // Posts the token with confirm=1 to the action path, the same request the form's submit
        // would send.
        String paid = http(server.baseUrl() + action.group(1), "token=" + token.group(1) + "&confirm=1");
        assertTrue(paid, paid.contains("支付成功"));
        // 20000.00 − 5397.44 = 14602.56, so the premium was taken from the balance exactly once.
        assertEquals("14602.56", server.store.userByMobile(mobile).getString("avaliableAmount"));

        Activity policies = StartApp.follow(click(first, R.id.tv_right), 3000);
        assertTrue(policies instanceof MyCarInsuranceActivity);
        // Fixed pause so the policy list request can fill the list before its texts are read.
        StartApp.waitFor(never(), 1000);
        List<String> texts = StartApp.texts(policies);
        assertTrue(texts.toString(), texts.contains("已支付"));
        assertTrue(texts.toString(), texts.contains("粤A12345"));
        assertTrue(texts.toString(), texts.contains("¥5397.44"));
    }

    @Test
    public void myPoliciesOpenAnUnpaidOrderAgain() throws Exception {
        Activity first = openFirst();
        // The order is created but never paid, so it shows as 待支付.
        details(chooseCover(quote(first)));
        Activity policies = StartApp.follow(click(first, R.id.tv_right), 3000);
        assertTrue(policies instanceof MyCarInsuranceActivity);
        StartApp.waitFor(never(), 1000);
        assertTrue(StartApp.texts(policies).toString(), StartApp.texts(policies).contains("待支付"));
        ListView list = (ListView) policies.findViewById(R.id.listview);
        // getChildAt indexes the visible children, headers included, so the header count is
        // skipped to reach the first order row.
        TextView pay = (TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tv_pay);
        assertEquals("去支付", pay.getText().toString());
        pay.performClick();
        // 去支付 on a listed order reopens the confirmation screen with the same total.
        Activity ok = StartApp.follow(policies, 3000);
        assertTrue(ok instanceof CarInsuranceOkActivity);
        assertTrue(StartApp.texts(ok).contains("去支付¥5397.44"));
    }

    @Test
    public void newCarQuoteAsksForTheCaptcha() throws Exception {
        Activity first = openFirst();
        click(first, R.id.tv_car_city);
        // pick(1) moves only the province wheel; that province has one city, so the plate prefix
        // is a single character.
        pick(1);
        assertEquals("京", ((TextView) first.findViewById(R.id.tv_city_jianchen)).getText().toString());
        // The switch marks the car as new, so the next screen is the new-car input form rather
        // than the old-car one.
        click(first, R.id.switch_new_car);
        type(first, R.id.et_mobile, mobile);
        Activity input = StartApp.follow(click(first, R.id.tv_ok), 3000);
        assertTrue(input instanceof CarInsuranceNewInputActivity);
        type(input, R.id.et_car_vin, "LFV2A21K8J3123456");
        type(input, R.id.et_engin_no, "EA211");
        type(input, R.id.et_model, "GTM7250");
        type(input, R.id.et_vehicle_invoice_num, "44001234");
        click(input, R.id.tv_vehicle_invoice_date);
        // With no indexes, pick leaves the wheels where they opened and just confirms.
        pick();
        type(input, R.id.et_name, "赵六");
        type(input, R.id.et_card_no, "110105198506120018");
        type(input, R.id.et_mail, "zhao@example.com");
        Activity models = StartApp.follow(click(input, R.id.tv_ok), 3000);
        assertTrue(models instanceof CarInsuranceCarTypeSeletedActivity);
        // StartApp.texts is run before the list's children are read, the same step quote and row
        // take.
        StartApp.texts(models);
        ((ListView) models.findViewById(R.id.listview)).getChildAt(0).performClick();

        // 图片验证码：输错时服务器拒绝，对话框关闭并显示原因
        Dialog captcha = captchaDialog(models);
        ((EditText) captcha.findViewById(R.id.et_content)).setText("abcd");
        // A wrong captcha is refused by the server; the captcha dialog closes and a separate
        // dialog shows the reason.
        click(captcha, R.id.tv_verified);
        assertFalse(captcha.isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("验证码错误，请重新输入"));
        // Dismissing the message dialog leaves the next captchaDialog call to find the new captcha
        // dialog as the latest one.
        ShadowDialog.getLatestDialog().dismiss();

        captcha = captchaDialog(models);
        ((EditText) captcha.findViewById(R.id.et_content)).setText(lastCode(console, "captcha for car \\d+"));
        // The correct code is the one the server printed after "captcha for car" followed by
        // digits.
        click(captcha, R.id.tv_verified);
        Activity choose = StartApp.follow(models, 3000);
        assertTrue(choose instanceof CarInsuranceChooseActivity);
        // 新车可投保划痕险
        assertTrue(riskNames(choose).toString(), riskNames(choose).contains("车身划痕损失险"));
    }

    @Test
    public void companyListAndPlanChoice() throws Exception {
        // 种子里停在定金一步的购车订单（丰田卡罗拉，指导价 13.18 万）：订单详情上点“选择保险方案”
        StartApp.logIn("13800000000", "a123456");
        Activity orders = Robolectric.buildActivity(CarOrderControlActivity.class).setup().get();
        StartApp.waitFor(never(), 800);
        ExpandableListView trail = (ExpandableListView) orders.findViewById(R.id.expand_list_view_order_record);
        // getChildView builds the first record's first child outside the list; performClick
        // returning true shows ll_to_pay has a click listener.
        assertTrue(trail.getExpandableListAdapter().getChildView(0, 0, false, null, trail).findViewById(R.id.ll_to_pay).performClick());
        Activity detail = StartApp.follow(orders, 3000);
        assertTrue(detail instanceof MyOrderDetailActivity);
        StartApp.waitFor(never(), 300);
        // The detail screen's 选择保险方案 entry opens the company list.
        final Activity companies = StartApp.follow(click(detail, R.id.tv_to_insurance), 3000);
        assertTrue(companies instanceof CarInsuranceCompanyListActivity);
        // Polls for up to 3000 ms until a company name appears, since the list fills only after
        // its request returns.
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StartApp.texts(companies).contains("安达财产保险");
            }
        }, 3000));
        // 车价 131800：交强险 950，车损险 539 + 1.28% 及不计免赔 15%，三者险 50万 1631 及不计免赔 15%，车船税 360
        List<String> texts = StartApp.texts(companies);
        // Worked figure: 131800 × 1.28% = 1687.04, plus 539 gives 2226.04, and its 15% is 333.91.
        // Third party is 1631 plus 244.65, then 950 and 360 are added: 5745.60.
        assertTrue(texts.toString(), texts.contains("大众智选") && texts.contains("5745.60") && texts.contains("首年保费九五折"));

        ListView list = (ListView) companies.findViewById(R.id.listview);
        // The first company row sits right after the headers; its ll_temp area opens the plan
        // editor.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.ll_temp).performClick();
        Activity control = StartApp.follow(companies, 3000);
        assertTrue(control instanceof CarInsuranceControlActivity);
        StartApp.waitFor(never(), 1000);
        TextView total = (TextView) control.findViewById(R.id.tv_total_money);
        assertEquals("5745.60", total.getText().toString());
        ListView items = (ListView) control.findViewById(R.id.is_listview);
        StartApp.texts(control);
        // Only the visible rows are scanned; the row named 机动车损失险 has its status box toggled off.
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView name = (TextView) items.getChildAt(i).findViewById(R.id.tv_insurance_name);
            if (name != null && "机动车损失险".equals(name.getText().toString())) {
                items.getChildAt(i).findViewById(R.id.ck_status).performClick();
            }
        }
        // 5745.60 − 2226.04 − 333.91 = 3185.65: dropping car damage also drops its non-deductible
        // cover, leaving 1631 + 244.65 + 950 + 360.
        assertEquals("3185.65", total.getText().toString());
        click(control, R.id.tv_ok);
        // Confirming the plan closes both the editor and the company list, returning to the order
        // detail.
        assertTrue(control.isFinishing());
        assertTrue(companies.isFinishing());

        // 下一步：订单存下改过的方案（支付通道不是连连支付，定金付不了）
        ((CheckBox) detail.findViewById(R.id.cb_agree)).setChecked(true);
        click(detail, R.id.ll_next);
        // Paying the deposit fails with the no-channel tip, but by then the order must already
        // hold the edited plan.
        assertEquals(detail.getString(R.string.pay_no_tongdao_tips), toast());
        // Reads the order straight from the seed data to see what the server stored.
        JSONObject order = Store.find(Store.list(server.store.seed, "carOrders"), "order_no", "CO2024050100001");
        InsuranceInfoOutPut plan = JSON.parseObject(order.getString("insurance_info"), InsuranceInfoOutPut.class);
        assertEquals("3185.65", plan.getPremiumPrice());
        // Only two items of the plan are left once car damage is removed.
        assertEquals(2, plan.getItemList().size());
        assertEquals("risk_100001", plan.getItemList().get(1).getId());
    }

    @Test
    public void formRules() throws Exception {
        Activity first = openFirst();
        type(first, R.id.et_car_num, "1234");
        type(first, R.id.et_mobile, mobile);
        // The city is checked first, so its message appears even though the plate is also invalid.
        click(first, R.id.tv_ok);
        assertEquals("请选择投保城市", toast());
        click(first, R.id.tv_car_city);
        pick();
        click(first, R.id.tv_ok);
        // Four plate characters are rejected; the five typed next pass, and the short mobile then
        // fails instead.
        assertEquals("车牌号格式错误", toast());
        type(first, R.id.et_car_num, "12345");
        type(first, R.id.et_mobile, "1380000");
        click(first, R.id.tv_ok);
        assertEquals("手机号码格式错误", toast());
        // None of the refused submits may have started another screen.
        assertNull(shadowOf(first).getNextStartedActivity());
        type(first, R.id.et_mobile, mobile);
        Activity input = StartApp.follow(click(first, R.id.tv_ok), 3000);

        fillOldCar(input);
        // A 16-character VIN is refused; the 17-character one typed next passes.
        type(input, R.id.et_car_vin, "LSVAB4BR5HN12345");
        click(input, R.id.tv_ok);
        assertEquals("车辆代码格式错误", toast());
        type(input, R.id.et_car_vin, "LSVAB4BR5HN123456");
        // This ID number differs from the accepted one only in its last character, so the check on
        // that final character must reject it.
        type(input, R.id.et_card_no, "440106199003074474");
        click(input, R.id.tv_ok);
        assertEquals("身份证号码格式不正确", toast());
        type(input, R.id.et_card_no, "440106199003074475");
        // With the transfer switch on and no date picked, submitting asks for the transfer date;
        // the switch is turned off again just after.
        click(input, R.id.switch_guohu);
        click(input, R.id.tv_ok);
        assertEquals("请输入过户日期", toast());
        click(input, R.id.switch_guohu);
        assertNull(shadowOf(input).getNextStartedActivity());

        // 没有相符的车型：车型页为空，不能下一步
        type(input, R.id.et_model, "XYZ999");
        // No model matches XYZ999; the model screen still opens, shows its empty view, and refuses
        // to go on.
        Activity models = StartApp.follow(click(input, R.id.tv_ok), 3000);
        assertTrue(models instanceof CarInsuranceCarTypeSeletedActivity);
        assertEquals(View.VISIBLE, models.findViewById(R.id.ll_empty).getVisibility());
        click(models, R.id.tv_ok);
        assertEquals("请选择对应车型", toast());
    }

    @Test
    public void riskRules() throws Exception {
        Activity choose = quote(openFirst());
        // 附加险须先选车损险
        row(choose, "玻璃单独破碎险").findViewById(R.id.cb_check).performClick();
        // A rider ticked before car damage is refused, and its box is set back to unchecked.
        assertEquals("请先选择机动车损失险~", toast());
        assertFalse(((CheckBox) row(choose, "玻璃单独破碎险").findViewById(R.id.cb_check)).isChecked());
        // 至少一条商业险
        row(choose, "第三者责任险").findViewById(R.id.cb_check).performClick();
        // Third party is ticked by default; unticking it leaves no commercial cover, so submitting
        // is refused and nothing starts.
        click(choose, R.id.tv_ok);
        assertEquals("至少选择一条商业险种～", toast());
        assertNull(shadowOf(choose).getNextStartedActivity());
        // 车损险须同时投保三者险：选车损险时三者险一并选上，不能再取消
        row(choose, "机动车损失险").findViewById(R.id.cb_check).performClick();
        // Ticking car damage also ticks third party; trying to untick third party afterwards is
        // refused with a toast and the box stays checked.
        assertTrue(((CheckBox) row(choose, "第三者责任险").findViewById(R.id.cb_check)).isChecked());
        row(choose, "第三者责任险").findViewById(R.id.cb_check).performClick();
        assertEquals("购买机动车损失险,需同时购买第三者责任险", toast());
        assertTrue(((CheckBox) row(choose, "第三者责任险").findViewById(R.id.cb_check)).isChecked());
        assertTrue(StartApp.follow(click(choose, R.id.tv_ok), 3000) instanceof CarInsurancePriceDetailActivity);
    }

    @Test
    public void cityPickedAgainInAnotherProvince() throws Exception {
        Activity first = openFirst();
        click(first, R.id.tv_car_city);
        // Province index 0, city index 1 gives a two-character prefix whose letter comes from the
        // chosen city.
        pick(0, 1);
        assertEquals("粤B", ((TextView) first.findViewById(R.id.tv_city_jianchen)).getText().toString());
        // 再选一次，换到只有一个城市的北京
        click(first, R.id.tv_car_city);
        // Only the province wheel moves this time; that province has one city, so the city wheel
        // must not keep the index 1 from the previous pick.
        pick(1);
        assertEquals("京", ((TextView) first.findViewById(R.id.tv_city_jianchen)).getText().toString());
    }

    @Test
    public void deliveryAreaPickedAgainInAnotherProvince() throws Exception {
        Activity send = StartApp.follow(click(chooseCover(quote(openFirst())), R.id.tv_ok), 3000);
        assertTrue(send instanceof CarInsuranceBuchongMessageActivity);
        click(send, R.id.tv_select_city);
        // Province, city and district wheels set to 0, 1, 1; the shown area joins the three names.
        pick(0, 1, 1);
        assertEquals("广东省深圳市南山区", StartApp.text(send, R.id.tv_select_city));
        // 再选一次，换到只有一个城市的北京市
        click(send, R.id.tv_select_city);
        // Moving only the province wheel must reset city and district to the new province's first
        // entries.
        pick(1);
        assertEquals("北京市北京市东城区", StartApp.text(send, R.id.tv_select_city));
    }

    @Test
    public void aCarQuotedAgainKeepsWhatWasSaved() throws Exception {
        Activity first = openFirst();
        click(first, R.id.tv_car_city);
        pick();
        // A lower-case plate is accepted.
        type(first, R.id.et_car_num, "ab123");
        type(first, R.id.et_mobile, mobile);
        Activity input = StartApp.follow(click(first, R.id.tv_ok), 3000);
        fillOldCar(input);
        click(input, R.id.switch_guohu);
        click(input, R.id.tv_guohu_time);
        // The transfer date is taken as the picker opened; the text is saved to compare after
        // reopening.
        pick();
        String transferDate = StartApp.text(input, R.id.tv_guohu_time);
        assertTrue(StartApp.follow(click(input, R.id.tv_ok), 3000) instanceof CarInsuranceCarTypeSeletedActivity);

        // 同一车牌再报价：车辆信息带回，过户的车原样提交
        input = StartApp.follow(click(first, R.id.tv_ok), 3000);
        // The VIN saved by the first quote is filled back in.
        assertEquals("LSVAB4BR5HN123456", StartApp.text(input, R.id.et_car_vin));
        assertEquals("已过户", StartApp.text(input, R.id.tv_is_guohu));
        assertTrue(StartApp.follow(click(input, R.id.tv_ok), 3000) instanceof CarInsuranceCarTypeSeletedActivity);
        // After a second submit, the transfer flag and date still come back unchanged.
        input = StartApp.follow(click(first, R.id.tv_ok), 3000);
        assertEquals("已过户", StartApp.text(input, R.id.tv_is_guohu));
        assertEquals(transferDate, StartApp.text(input, R.id.tv_guohu_time));
    }

    // ---------------------------------------------------------------- driving the screens

    /** 新用户（余额 20000 元）从登录页（to=toCarInsurance）登录，回到车险首页，等投保城市载入 */
    private Activity openFirst() throws Exception {
        // Example: on the first call users becomes 1, giving "13600000001"; the number stays
        // eleven digits up to 9999 calls.
        mobile = "1360000" + String.format("%04d", ++users);
        // The password is stored as the MD5 of the one typed at login; the 20000.00 balance funds
        // the premium later paid.
        server.store.addUser(mobile, Md5Utils.md5("a123456"), null, "").put("avaliableAmount", "20000.00");
        StartApp.launch();
        // The extra to=toCarInsurance makes a successful login go to the insurance home screen
        // instead of the default one.
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("to", "toCarInsurance")).setup().get();
        type(login, R.id.et_login_name, mobile);
        type(login, R.id.et_login_pwd, "a123456");
        click(login, R.id.tv_ok);
        final Activity first = StartApp.follow(login, 3000);
        assertTrue(first instanceof CarInsuranceFirstActivity);
        // The login screen must close itself after handing over.
        assertTrue(login.isFinishing());
        // Pause so the home screen's city data can load before a test opens the picker.
        StartApp.waitFor(never(), 500);
        return first;
    }

    /** 广州、车牌 12345、车辆和车主信息、第一个车型：到险种选择 */
    private Activity quote(Activity first) throws Exception {
        click(first, R.id.tv_car_city);
        // Default wheel positions give the province and city whose plate prefix is 粤A.
        pick();
        assertEquals("粤A", ((TextView) first.findViewById(R.id.tv_city_jianchen)).getText().toString());
        type(first, R.id.et_car_num, "12345");
        type(first, R.id.et_mobile, mobile);
        Activity input = StartApp.follow(click(first, R.id.tv_ok), 3000);
        assertTrue(input instanceof CarInsuranceOldInputActivity);
        fillOldCar(input);
        Activity models = StartApp.follow(click(input, R.id.tv_ok), 3000);
        assertTrue(models instanceof CarInsuranceCarTypeSeletedActivity);
        ListView list = (ListView) models.findViewById(R.id.listview);
        StartApp.texts(models);
        // Two model rows plus the footer view make three children.
        assertEquals(3, list.getChildCount()); // 两个车型和底部
        // Tapping the first model selects it; tv_ok then moves on to the choice screen.
        list.getChildAt(0).performClick();
        Activity choose = StartApp.follow(click(models, R.id.tv_ok), 3000);
        assertTrue(choose instanceof CarInsuranceChooseActivity);
        return choose;
    }

    private void fillOldCar(Activity input) throws Exception {
        type(input, R.id.et_car_vin, "LSVAB4BR5HN123456");
        type(input, R.id.et_engin_no, "cfb123456");
        type(input, R.id.et_model, "FV7146");
        // 2000 年注册的车（选择器打开在今天）
        click(input, R.id.tv_regist_time);
        // Only the first wheel moves to index 0; the other wheels keep the positions they opened
        // with.
        pick(0);
        type(input, R.id.et_name, "李四");
        type(input, R.id.et_card_no, "440106199003074475");
        type(input, R.id.et_mail, "lisi@example.com");
    }

    /** 勾选车损险（三者险默认已选）：到报价详情 */
    private Activity chooseCover(Activity choose) throws Exception {
        row(choose, "机动车损失险").findViewById(R.id.cb_check).performClick();
        // StartApp.texts runs before the third-party row is read, as in row.
        StartApp.texts(choose);
        // Third party must already be ticked, since ticking car damage selects it as well.
        assertTrue(((CheckBox) row(choose, "第三者责任险").findViewById(R.id.cb_check)).isChecked());
        return StartApp.follow(click(choose, R.id.tv_ok), 3000);
    }

    /** 报价详情“下一步”，填收件人、地区、地址、配送日期和身份证地址：到订单确认 */
    private Activity details(Activity price) throws Exception {
        // The price detail's next button opens the delivery form.
        Activity send = StartApp.follow(click(price, R.id.tv_ok), 3000);
        assertTrue(send instanceof CarInsuranceBuchongMessageActivity);
        return fillDetails(send);
    }

    private Activity fillDetails(Activity send) throws Exception {
        type(send, R.id.et_name, "王五");
        type(send, R.id.et_mobile, "13900001111");
        click(send, R.id.tv_select_city);
        // Region and, below, delivery date are accepted as the pickers open them.
        pick();
        type(send, R.id.et_address, "体育西路1号");
        click(send, R.id.tv_select_date);
        pick();
        type(send, R.id.et_recognizee_address, "广州市天河区体育东路2号");
        return StartApp.follow(click(send, R.id.tv_ok), 3000);
    }

    /** 车型页“下一步”：图片验证码对话框，等验证码图片载入 */
    private static Dialog captchaDialog(Activity models) throws Exception {
        // On the model screen, 下一步 shows a captcha dialog rather than starting a screen.
        click(models, R.id.tv_ok);
        final Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(captcha.isShowing());
        // Waits until the captcha image has a drawable, so a code is only entered once the captcha
        // has loaded.
        assertTrue(StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) captcha.findViewById(R.id.sm_image)).getDrawable() != null;
            }
        }, 3000));
        return captcha;
    }

    /**
     * Gathers the text of every TextView (EditText and Button included) in the dialog's view tree,
     * in tree order.
     */
    private static List<String> texts(Dialog dialog) {
        List<View> views = new ArrayList<View>();
        collect(dialog.getWindow().getDecorView(), views);
        List<String> texts = new ArrayList<String>();
        for (View v : views) {
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /** 险种选择页列出的商业险种 */
    private static List<String> riskNames(Activity choose) {
        ListView list = (ListView) choose.findViewById(R.id.listview);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((CarInsuraceChooseBean) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** 险种选择页上名称为 name 的一行 */
    private static View row(Activity choose, String name) {
        ListView list = (ListView) choose.findViewById(R.id.listview);
        for (int top = 0; top < list.getAdapter().getCount(); top++) {
            // 像手指一样把列表往下翻，直到这一行显示出来
            list.setSelection(top);
            StartApp.texts(choose);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Every visible child must contain tv_name, or this lookup throws.
                if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                    return row;
                }
            }
        }
        // Reached only when no scroll position showed the row.
        throw new AssertionError(name + " not shown");
    }

    /** 滚轮选择器：各列转到给定的位置（不给时不动），点“完成” */
    private static void pick(int... indexes) throws Exception {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        List<View> views = new ArrayList<View>();
        collect(popup.getContentView(), views);
        int column = 0;
        for (View v : views) {
            // column counts only the wheels already moved, so indexes map to the WheelViews in
            // tree order; extra indexes are ignored and wheels past the last index stay put.
            if (v instanceof WheelView && column < indexes.length) {
                ((WheelView) v).setCurrentItem(indexes[column++]);
            }
        }
        for (View v : views) {
            // Every TextView reading 完成 is clicked, which confirms the selection and closes the
            // picker.
            if (v instanceof TextView && "完成".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        // Pause so whatever the picker's confirm starts can finish.
        StartApp.waitFor(never(), 300);
    }

    /**
     * Depth-first, parent before children, so the list follows layout order.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static Activity click(Activity activity, int id) throws Exception {
        // performClick returns true only when a click listener ran, so a view with no handler
        // fails the test.
        assertTrue(activity.findViewById(id).performClick());
        StartApp.waitFor(never(), 500);
        // Returns the same Activity so calls can be nested inside StartApp.follow.
        return activity;
    }

    private static void click(Dialog dialog, int id) throws Exception {
        // Same as the Activity version, with no return since a dialog starts nothing to follow.
        assertTrue(dialog.findViewById(id).performClick());
        StartApp.waitFor(never(), 500);
    }
}
