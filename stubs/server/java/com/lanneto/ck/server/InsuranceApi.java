// Stand-in for the app's backend (the real one can't be had here): the car insurance calls of the stand-in server:
// insured cities, the owner's car, the vehicle models that fit it, the captcha image, the quote with its premiums
// computed from the chosen risks and the seeded rates, the delivery details and the order, the payment check code,
// the payment page (paid from the account balance) and the user's policies, computed from the request and the Store.
package com.lanneto.ck.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * 车险。种子数据在 seed.json 的 carInsurance 键下；车辆、报价单（strSessionId）和图片验证码在本类。
 * 报价单的状态 order_status：1 已报价待下单，2 已确认报价待填配送信息，3 待支付，5 已支付，6 支付失败。
 */
public class InsuranceApi {
    /** 每个商业险种的不计免赔在请求里的键（应用的 CarInsuranceQuote） */
    private static final String[][] BJMP_KEYS = {{"risk_100000", "risk_200003"}, {"risk_100001", "risk_200004"},
            {"risk_100002", "risk_200001"}, {"risk_100003", "risk_200005"}, {"risk_100004", "risk_200006"},
            {"risk_100006", "risk_200008"}, {"risk_100008", "risk_200002"}, {"risk_100009", "risk_200009"}};
    private static final String PAY_PAGE = "https://www.portal.example/insurance-mobile/insurance/mobile/insurancePay";
    /** 验证码图片上的数字，每个 3×5 点 */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    private final Store store;
    private final JSONObject conf;
    /** 车辆 {car_id, userId, carBaseInfo, ownerInfo} */
    private final List<JSONObject> cars = new ArrayList<JSONObject>();
    /** 报价单 {id, strSessionId, userId, car_id, vehicle, order_status, quoteDetails, order, payToken} */
    private final List<JSONObject> sessions = new ArrayList<JSONObject>();
    /** 图片验证码，键为车辆ID */
    private final Map<String, String> captchas = new HashMap<String, String>();
    private final Random random = new SecureRandom();

    public InsuranceApi(Server server) {
        this.store = server.store;
        this.conf = store.seed.getJSONObject("carInsurance");
        on(server, "index", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                // 投保城市、配送城市和首页广告
                JSONObject answer = Server.ok("");
                answer.put("bannerPath", conf.getString("bannerPath"));
                answer.put("insuranceCity", conf.getJSONArray("insuranceCity"));
                answer.put("sendInfoCity", conf.getJSONArray("sendInfoCity"));
                return answer;
            }
        });
        on(server, "toOwnerCarPage", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return ownerCarPage(req);
            }
        });
        on(server, "saveUserInfo", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return saveUserInfo(req);
            }
        });
        on(server, "saveQuote", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return saveQuote(req);
            }
        });
        on(server, "updateQuote", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return updateQuote(req);
            }
        });
        on(server, "saveOrderDetail", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return saveOrderDetail(req);
            }
        });
        on(server, "saveInsuranceInfo", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return saveInsuranceInfo(req);
            }
        });
        on(server, "getPaymentCheckCode", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return paymentCheckCode(req);
            }
        });
        on(server, "getPaymentURL", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return paymentUrl(req);
            }
        });
        on(server, "getOrderList", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return orderList(req);
            }
        });
        server.on("carInsuranceCompany/getCarInsuranceCompanyList", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                synchronized (store) {
                    return companyList(req);
                }
            }
        });
        server.on("carInsurancePlan/getCarInsurancePlan", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                synchronized (store) {
                    return plan(req);
                }
            }
        });
        server.on("getCheckCode", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return Server.page("image/png", captcha(req));
            }
        });
        server.page("insurancePay", new Server.Page() {
            @Override
            public String html(Map<String, String> params) {
                return payPage(params);
            }
        });
    }

    /** 接口都在 /insurance-mobile/insurance/mobile/ 下；处理时锁住 store */
    private void on(Server server, String name, final Server.Handler handler) {
        server.on("insurance/mobile/" + name, new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                synchronized (store) {
                    return handler.handle(req);
                }
            }
        });
    }

    // ---------------------------------------------------------------- car and owner

    /** 车主车辆页：校验城市、车牌和手机号；该用户投保过的同一车牌的车辆和车主信息带回 */
    private JSONObject ownerCarPage(JSONObject req) {
        if (store.userById(req.getString("userId")) == null) {
            return Server.fail("请先登录", "not_login");
        }
        JSONObject city = city(req.getString("strCityCode"));
        if (city == null) {
            return Server.fail("请选择投保城市", "city_error");
        }
        String plate = req.getString("strFrameNO");
        boolean newCar = "1".equals(req.getString("strIsNewCar"));
        if (!newCar && (plate == null || !plate.startsWith(city.getString("prefix"))
                || !plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}"))) {
            return Server.fail("车牌号格式错误", "plate_error");
        }
        if (!isMobile(req.getString("strPhoneNO"))) {
            return Server.fail("手机号码格式错误", "mobile_error");
        }
        JSONObject answer = Server.ok("");
        answer.put("isJS", city.getIntValue("isJS"));
        if (!newCar) {
            for (JSONObject car : cars) {
                if (car.getString("userId").equals(req.getString("userId"))
                        && plate.equals(car.getJSONObject("carBaseInfo").getString("plate_number"))) {
                    answer.put("carBaseInfo", car.getJSONObject("carBaseInfo"));
                    answer.put("ownerInfo", car.getJSONObject("ownerInfo"));
                }
            }
        }
        return answer;
    }

    /** 保存车辆和车主信息，回答与品牌型号相符的车型 */
    private JSONObject saveUserInfo(JSONObject req) {
        JSONObject user = store.userById(req.getString("userId"));
        if (user == null) {
            return Server.fail("请先登录", "not_login");
        }
        JSONObject car = req.getJSONObject("carBaseInfo");
        JSONObject owner = req.getJSONObject("ownerInfo");
        if (car == null || owner == null) {
            return Server.fail("请填写车辆和车主信息", "info_empty");
        }
        JSONObject city = city(car.getString("city_code"));
        if (city == null) {
            return Server.fail("请选择投保城市", "city_error");
        }
        String vin = car.getString("vin");
        if (vin == null || !vin.matches("[A-Z0-9]{17}")) {
            return Server.fail("车辆代码格式错误", "vin_error");
        }
        if (Server.isEmpty(car.getString("engine_no")) || Server.isEmpty(car.getString("model"))) {
            return Server.fail("请输入发动机号和品牌型号", "car_info_empty");
        }
        if ("1".equals(car.getString("is_new"))) {
            if (Server.isEmpty(car.getString("vehicle_invoice_num")) || date(car.getString("vehicle_invoice_date")) == null) {
                return Server.fail("请输入新车购置发票号和发票日期", "invoice_error");
            }
        } else {
            if (date(car.getString("register_date")) == null) {
                return Server.fail("请输入注册日期", "register_date_error");
            }
            if ("1".equals(car.getString("is_transfer")) && date(car.getString("transfer_date")) == null) {
                return Server.fail("请输入过户日期", "transfer_date_error");
            }
        }
        if (Server.isEmpty(owner.getString("name")) || !isCardNo(owner.getString("card_id"))) {
            return Server.fail("请输入车主姓名和正确的身份证号码", "owner_error");
        }
        if (!isMobile(owner.getString("mobile"))) {
            return Server.fail("手机号码格式错误", "mobile_error");
        }
        String email = owner.getString("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Server.fail("车主邮箱格式错误", "email_error");
        }
        // 同一用户同一车架号的车辆改为新填的信息
        JSONObject kept = null;
        for (JSONObject c : cars) {
            if (c.getString("userId").equals(user.getString("userId")) && vin.equals(c.getJSONObject("carBaseInfo").getString("vin"))) {
                kept = c;
            }
        }
        if (kept == null) {
            kept = new JSONObject();
            kept.put("car_id", String.valueOf(cars.size() + 1));
            kept.put("userId", user.getString("userId"));
            cars.add(kept);
        }
        kept.put("carBaseInfo", car);
        kept.put("ownerInfo", owner);

        String typed = car.getString("model").replaceAll("\\s", "").toUpperCase();
        JSONArray models = new JSONArray();
        for (JSONObject m : Store.list(conf, "vehicleModels")) {
            if (m.getString("VehicleInfo").replaceAll("\\s", "").toUpperCase().contains(typed)) {
                JSONObject model = new JSONObject();
                model.put("VehicleInfo", m.getString("VehicleInfo"));
                model.put("VehicleCode", m.getString("VehicleCode"));
                model.put("Seat", m.getString("Seat"));
                models.add(model);
            }
        }
        JSONObject answer = Server.ok("");
        answer.put("vehicleModels", models);
        answer.put("car_id", kept.getString("car_id"));
        answer.put("isJS", city.getIntValue("isJS"));
        return answer;
    }

    /** 验证码图片：GET ?json={userId, car_id}，每次生成新的4位数字，同时打印在后台控制台上 */
    private byte[] captcha(JSONObject req) {
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (store) {
            JSONObject car = car(req.getString("userId"), req.getString("car_id"));
            if (car != null) {
                captchas.put(car.getString("car_id"), code);
                System.out.println("[captcha for car " + car.getString("car_id") + "] " + code);
            }
        }
        int scale = 6;
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, random.nextInt(12) == 0 ? 0xB0B0B0 : 0xF2F2F2);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String dots = DIGITS[code.charAt(i) - '0'];
            for (int d = 0; d < dots.length(); d++) {
                if (dots.charAt(d) == '1') {
                    int left = (i * 4 + 1 + d % 3) * scale;
                    int top = (1 + d / 3) * scale;
                    for (int x = left; x < left + scale; x++) {
                        for (int y = top; y < top + scale; y++) {
                            image.setRGB(x, y, 0x1F4E9A);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- quote

    /** 选定车型后开报价单：要图片验证码的城市先校验验证码；回答可投保的险种（riskList，首行交强险）和不可投保的险种（bktbList） */
    private JSONObject saveQuote(JSONObject req) {
        JSONObject car = car(req.getString("userId"), req.getString("car_id"));
        if (car == null) {
            return Server.fail("请先填写车辆信息", "car_not_exist");
        }
        JSONObject base = car.getJSONObject("carBaseInfo");
        JSONObject city = city(base.getString("city_code"));
        if ("1".equals(city.getString("isJS"))) {
            String kept = captchas.remove(car.getString("car_id"));
            if (kept == null || !kept.equalsIgnoreCase(String.valueOf(req.getString("strCheckCode")).trim())) {
                return Server.fail("验证码错误，请重新输入", "check_code_error");
            }
        }
        JSONObject vehicle = Store.find(Store.list(conf, "vehicleModels"), "VehicleCode", req.getString("strVehicleCode"));
        if (vehicle == null) {
            return Server.fail("请选择对应车型", "vehicle_error");
        }
        JSONObject session = new JSONObject();
        session.put("id", sessions.size() + 1);
        session.put("strSessionId", "CXS" + System.currentTimeMillis() + (sessions.size() + 1));
        session.put("userId", car.getString("userId"));
        session.put("car_id", car.getString("car_id"));
        session.put("vehicle", vehicle);
        session.put("order_status", "0");
        sessions.add(session);

        JSONArray riskList = new JSONArray();
        JSONArray bktbList = new JSONArray();
        JSONObject force = new JSONObject();
        force.put("key", "risk_force");
        force.put("name", conf.getJSONObject("force").getString("name"));
        force.put("value", "1");
        force.put("data", yesNo());
        riskList.add(force);
        for (JSONObject risk : Store.list(conf, "risks")) {
            JSONObject row = new JSONObject();
            row.put("key", risk.getString("key"));
            row.put("name", risk.getString("name"));
            row.put("fjRisks", risk.getString("fjRisks"));
            JSONArray options = new JSONArray();
            for (JSONObject o : Store.list(risk, "options")) {
                JSONObject option = new JSONObject();
                option.put("showOption", o.getString("showOption"));
                option.put("valueOption", o.getString("valueOption"));
                options.add(option);
            }
            row.put("data", options);
            if (risk.containsKey("bjmp")) {
                JSONObject bjmp = new JSONObject();
                bjmp.put("value", "0");
                bjmp.put("data", yesNo());
                row.put("bjmpRisk", bjmp);
            }
            if (insurable(risk, base)) {
                row.put("value", risk.getString("default"));
                riskList.add(row);
            } else {
                row.put("value", "");
                bktbList.add(row);
            }
        }
        JSONObject answer = Server.ok("");
        answer.put("riskList", riskList);
        answer.put("bktbList", bktbList);
        answer.put("strSessionId", session.getString("strSessionId"));
        return answer;
    }

    /** 按选定的险种和种子费率算保费；规则：至少一条商业险，车损险须同时投保三者险，附加险须先投保车损险 */
    private JSONObject updateQuote(JSONObject req) {
        JSONObject session = session(req);
        if (session == null) {
            return Server.fail("报价已失效，请重新报价", "session_error");
        }
        if (session.getIntValue("order_status") >= 3) {
            return Server.fail("该订单已提交，不能修改报价", "order_submitted");
        }
        JSONObject car = car(session.getString("userId"), session.getString("car_id"));
        JSONObject base = car.getJSONObject("carBaseInfo");
        JSONObject vehicle = session.getJSONObject("vehicle");
        BigDecimal price = new BigDecimal(vehicle.getString("price"));
        int seats = vehicle.getIntValue("Seat");

        Map<String, BigDecimal> premiums = new HashMap<String, BigDecimal>();
        JSONArray items = new JSONArray();
        BigDecimal biz = BigDecimal.ZERO;
        for (JSONObject risk : Store.list(conf, "risks")) {
            String key = risk.getString("key");
            String value = Server.isEmpty(req.getString(key)) ? "0" : req.getString(key).trim();
            JSONObject option = Store.find(Store.list(risk, "options"), "valueOption", value);
            if (option == null) {
                return Server.fail(risk.getString("name") + "的选项有误", "risk_value_error");
            }
            if ("0".equals(value)) {
                continue;
            }
            if (!insurable(risk, base)) {
                return Server.fail(risk.getString("name") + "不可投保", "risk_not_insurable");
            }
            BigDecimal premium = premium(risk, option, price, seats, premiums);
            String shown = "risk".equals(risk.getString("basis")) ? ""
                    : "price".equals(risk.getString("basis")) && !option.containsKey("rate") ? price.setScale(2).toPlainString()
                    : option.getString("showOption");
            premiums.put(key, premium);
            items.add(item(risk.getString("name"), shown, premium));
            biz = biz.add(premium.setScale(2, BigDecimal.ROUND_HALF_UP));
            if (risk.containsKey("bjmp") && "1".equals(req.getString(bjmpKey(key)))) {
                BigDecimal bjmp = premium.multiply(new BigDecimal(risk.getString("bjmp")));
                items.add(item("不计免赔(" + risk.getString("name") + ")", "", bjmp));
                biz = biz.add(bjmp.setScale(2, BigDecimal.ROUND_HALF_UP));
            }
        }
        if (premiums.isEmpty()) {
            return Server.fail("至少选择一条商业险种", "no_risk");
        }
        for (JSONObject risk : Store.list(conf, "risks")) {
            if (risk.getString("fjRisks") == null) {
                continue;
            }
            boolean main = premiums.containsKey(risk.getString("key"));
            for (String fj : risk.getString("fjRisks").split(",")) {
                if (!main && premiums.containsKey(fj)) {
                    return Server.fail("请先选择" + risk.getString("name"), "main_risk_needed");
                }
            }
            if (main && !premiums.containsKey("risk_100001")) {
                return Server.fail("购买" + risk.getString("name") + ",需同时购买第三者责任险", "third_party_needed");
            }
        }

        Calendar begin = Calendar.getInstance();
        begin.add(Calendar.DAY_OF_MONTH, 1);
        String beginDate = new SimpleDateFormat("yyyy-MM-dd").format(begin.getTime());
        JSONObject details = new JSONObject();
        JSONObject bizRisk = new JSONObject();
        bizRisk.put("bizBeginDate", beginDate);
        bizRisk.put("bizTotalPremium", biz.setScale(2).toPlainString());
        bizRisk.put("riskList", items);
        details.put("bizRisk", bizRisk);
        BigDecimal total = biz;
        if ("1".equals(req.getString("risk_force"))) {
            JSONObject f = conf.getJSONObject("force");
            BigDecimal premium = new BigDecimal(seats < 6 ? f.getString("premium") : f.getString("premiumSixSeats"));
            BigDecimal tax = new BigDecimal(f.getString("tax"));
            JSONArray forceItems = new JSONArray();
            forceItems.add(item(f.getString("name"), "", premium));
            forceItems.add(item(f.getString("taxName"), "", tax));
            JSONObject forceRisk = new JSONObject();
            forceRisk.put("forceBeginDate", beginDate);
            forceRisk.put("forceTotalPremium", premium.add(tax).setScale(2).toPlainString());
            forceRisk.put("riskList", forceItems);
            details.put("forceRisk", forceRisk);
            total = total.add(premium).add(tax);
        }
        details.put("totalPremium", total.setScale(2).toPlainString());
        session.put("quoteDetails", details);
        session.put("order_status", "1");
        JSONObject answer = Server.ok("");
        answer.put("strSessionId", session.getString("strSessionId"));
        answer.put("quoteDetails", details);
        return answer;
    }

    // ---------------------------------------------------------------- order and payment

    /** 确认报价：回答配送城市 */
    private JSONObject saveOrderDetail(JSONObject req) {
        JSONObject session = session(req);
        if (session == null || session.getJSONObject("quoteDetails") == null) {
            return Server.fail("报价已失效，请重新报价", "session_error");
        }
        if (session.getIntValue("order_status") >= 3) {
            return Server.fail("该订单已提交", "order_submitted");
        }
        session.put("order_status", "2");
        JSONObject answer = Server.ok("");
        answer.put("sendInfoCity", conf.getJSONArray("sendInfoCity"));
        answer.put("strSessionId", session.getString("strSessionId"));
        return answer;
    }

    /** skipFlag 1：保存配送信息，生成待支付的订单；2：待支付或支付失败的订单详情；3：已支付的订单详情 */
    private JSONObject saveInsuranceInfo(JSONObject req) {
        JSONObject session = session(req);
        if (session == null || session.getJSONObject("quoteDetails") == null) {
            return Server.fail("报价已失效，请重新报价", "session_error");
        }
        int status = session.getIntValue("order_status");
        String flag = req.getString("skipFlag");
        if ("1".equals(flag)) {
            if (status >= 3) {
                return Server.fail("该订单已提交", "order_submitted");
            }
            JSONObject send = req.getJSONObject("sendInfo");
            if (send == null || Server.isEmpty(send.getString("name")) || !isMobile(send.getString("mobile"))
                    || Server.isEmpty(send.getString("address")) || Server.isEmpty(send.getString("send_date"))
                    || Server.isEmpty(send.getString("recognizee_address"))) {
                return Server.fail("请填写完整的配送信息", "send_info_error");
            }
            JSONObject province = Store.find(Store.list(conf, "sendInfoCity"), "code", send.getString("province_code"));
            JSONObject city = province == null ? null : Store.find(Store.list(province, "children"), "code", send.getString("city_code"));
            JSONObject town = city == null ? null : Store.find(Store.list(city, "children"), "code", send.getString("town_code"));
            if (town == null) {
                return Server.fail("请选择省份地区", "area_error");
            }
            JSONObject car = car(session.getString("userId"), session.getString("car_id"));
            JSONObject base = car.getJSONObject("carBaseInfo");
            JSONObject details = session.getJSONObject("quoteDetails");
            JSONObject order = new JSONObject();
            order.put("order_no", "CX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", session.getIntValue("id")));
            order.put("is_id_verifi", city(base.getString("city_code")).getString("idVerify"));
            order.put("total_premium", details.getString("totalPremium"));
            order.put("organization_name", conf.getString("organizationName"));
            order.put("plate_number", Server.isEmpty(base.getString("plate_number")) ? "新车" : base.getString("plate_number"));
            order.put("force_begin_date", details.getJSONObject("forceRisk") == null ? "" : details.getJSONObject("forceRisk").getString("forceBeginDate"));
            order.put("biz_begin_date", details.getJSONObject("bizRisk").getString("bizBeginDate"));
            order.put("name", send.getString("name"));
            order.put("mobile", send.getString("mobile"));
            order.put("address", province.getString("text") + city.getString("text") + town.getString("text") + send.getString("address"));
            order.put("send_date", send.getString("send_date"));
            order.put("recognizee_address", send.getString("recognizee_address"));
            order.put("owner_mobile", car.getJSONObject("ownerInfo").getString("mobile"));
            session.put("order", order);
            session.put("order_status", "3");
        } else if ("2".equals(flag) ? status != 3 && status != 6 : !"3".equals(flag) || status != 5) {
            return Server.fail("订单状态已变更，请刷新", "order_status_error");
        }
        JSONObject answer = Server.ok("");
        answer.put("strSessionId", session.getString("strSessionId"));
        answer.put("orderDetail", session.getJSONObject("order"));
        return answer;
    }

    /** 支付验证码：发到车主手机（短信类型 carInsurance） */
    private JSONObject paymentCheckCode(JSONObject req) {
        JSONObject session = session(req);
        if (session == null || !unpaid(session)) {
            return Server.fail("订单状态已变更，请刷新", "order_status_error");
        }
        String mobile = session.getJSONObject("order").getString("owner_mobile");
        String code = store.newSmsCode(mobile, "carInsurance");
        System.out.println("[SMS to " + mobile + "] " + code);
        return Server.ok("验证码已发送至" + Server.maskMobile(mobile));
    }

    /** 支付链接：要验证的订单先校验车主手机收到的验证码；链接带一次性的 token */
    private JSONObject paymentUrl(JSONObject req) {
        JSONObject session = session(req);
        if (session == null || !unpaid(session)) {
            return Server.fail("订单状态已变更，请刷新", "order_status_error");
        }
        JSONObject order = session.getJSONObject("order");
        if ("1".equals(order.getString("is_id_verifi"))
                && !store.useSmsCode(order.getString("owner_mobile"), "carInsurance", req.getString("strCheckCode"))) {
            return Server.fail("验证码错误", "dynamic_pwd_is_error");
        }
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        session.put("payToken", token);
        JSONObject answer = Server.ok("");
        answer.put("strSessionId", session.getString("strSessionId"));
        answer.put("paymentURL", PAY_PAGE + "?token=" + token);
        return answer;
    }

    /** 收银页：打开时显示订单和可用余额；提交（confirm=1）时从可用余额扣保费，余额不足时订单为支付失败 */
    private String payPage(Map<String, String> params) {
        synchronized (store) {
            JSONObject session = Server.isEmpty(params.get("token")) ? null : Store.find(sessions, "payToken", params.get("token"));
            if (session == null || !unpaid(session)) {
                return Server.html("车险支付", "<p>支付链接已失效</p>");
            }
            JSONObject order = session.getJSONObject("order");
            JSONObject user = store.userById(session.getString("userId"));
            BigDecimal premium = new BigDecimal(order.getString("total_premium"));
            if (!"1".equals(params.get("confirm"))) {
                return Server.html("车险支付", "<p>订单号：" + order.getString("order_no") + "</p><p>" + order.getString("organization_name")
                        + " " + order.getString("plate_number") + "</p><p>应付保费：" + order.getString("total_premium") + "元</p>"
                        + "<p>可用余额：" + user.getString("avaliableAmount") + "元</p>"
                        + "<form method=\"post\" action=\"/insurance-mobile/insurance/mobile/insurancePay\">"
                        + "<input type=\"hidden\" name=\"token\" value=\"" + params.get("token") + "\">"
                        + "<input type=\"hidden\" name=\"confirm\" value=\"1\"><button type=\"submit\">确认支付</button></form>");
            }
            session.remove("payToken");
            if (!store.moveBalance(user, premium.negate(), "insurance", "车险保费 " + order.getString("plate_number"))) {
                session.put("order_status", "6");
                return Server.html("车险支付", "<p>可用余额不足，支付失败</p>");
            }
            session.put("order_status", "5");
            order.put("pay_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return Server.html("车险支付", "<p>支付成功</p><p>已支付保费：" + order.getString("total_premium") + "元</p>");
        }
    }

    /** 我的车险：已报价的报价单，新的在前，按 lastId 分页 */
    private JSONObject orderList(JSONObject req) {
        if (store.userById(req.getString("userId")) == null) {
            return Server.fail("请先登录", "not_login");
        }
        int lastId = Server.isEmpty(req.getString("lastId")) ? 0 : Integer.parseInt(req.getString("lastId").trim());
        int pageSize = conf.getIntValue("pageSize");
        JSONArray list = new JSONArray();
        int last = lastId;
        boolean hasNext = false;
        for (int i = sessions.size() - 1; i >= 0; i--) {
            JSONObject s = sessions.get(i);
            if (!s.getString("userId").equals(req.getString("userId")) || s.getIntValue("order_status") < 1
                    || (lastId > 0 && s.getIntValue("id") >= lastId)) {
                continue;
            }
            if (list.size() == pageSize) {
                hasNext = true;
                break;
            }
            JSONObject car = car(s.getString("userId"), s.getString("car_id"));
            String plate = car.getJSONObject("carBaseInfo").getString("plate_number");
            String status = s.getString("order_status");
            JSONObject item = new JSONObject();
            item.put("organization_name", conf.getString("organizationName"));
            item.put("owner_name", car.getJSONObject("ownerInfo").getString("name"));
            item.put("plate_number", Server.isEmpty(plate) ? "新车" : plate);
            item.put("vm_name", s.getJSONObject("vehicle").getString("VehicleInfo"));
            item.put("total_premium", s.getJSONObject("quoteDetails").getString("totalPremium"));
            item.put("session_id", s.getString("strSessionId"));
            item.put("order_status", status);
            item.put("status_text", "3".equals(status) ? "待支付" : "5".equals(status) ? "已支付" : "6".equals(status) ? "支付失败" : "待下单");
            list.add(item);
            last = s.getIntValue("id");
        }
        JSONObject answer = Server.ok("");
        answer.put("orderList", list);
        answer.put("lastId", String.valueOf(last));
        answer.put("has_next", String.valueOf(hasNext));
        return answer;
    }

    // ---------------------------------------------------------------- plans for a car order

    /** 购车订单的车险公司：首推的一家在前 */
    private JSONObject companyList(JSONObject req) {
        if (Store.find(store.hotSaleCars, "id", req.getString("car_id")) == null) {
            return Server.fail("该车型不存在", "car_not_exist");
        }
        JSONArray list = new JSONArray();
        for (JSONObject c : Store.list(conf, "companies")) {
            JSONObject company = new JSONObject();
            company.put("name", c.getString("name"));
            company.put("picture_url", c.getString("picture_url"));
            company.put("remark", c.getString("remark"));
            company.put("is_default", list.isEmpty() ? "1" : "0");
            list.add(company);
        }
        JSONObject answer = Server.ok("");
        answer.put("carInsuranceCompanyList", list);
        return answer;
    }

    /**
     * 购车订单的车险方案：三种套餐（大众智选、品质优选、个性主张）的险种，保费按车的指导价（新车、5座）、种子费率和
     * 保险公司的折扣算出；套餐选定的险种默认勾选，带不计免赔
     */
    private JSONObject plan(JSONObject req) {
        JSONObject car = Store.find(store.hotSaleCars, "id", req.getString("car_id"));
        JSONObject company = Store.find(Store.list(conf, "companies"), "id", req.getString("insurance_company_id"));
        if (car == null || company == null) {
            return Server.fail("该车型暂无车险方案", "plan_not_exist");
        }
        BigDecimal price = new BigDecimal(car.getString("msrp")).multiply(new BigDecimal(10000));
        BigDecimal discount = new BigDecimal(company.getString("discount"));
        JSONObject force = conf.getJSONObject("force");
        JSONObject vo = new JSONObject();
        vo.put("car_id", car.getString("id"));
        vo.put("car_name", car.getString("name"));
        vo.put("insurance_company_id", company.getString("id"));
        vo.put("insurance_company_name", company.getString("name"));
        vo.put("taxation", force.getString("tax"));
        vo.put("notice", conf.getString("planNotice"));
        String[] names = {"dzzx", "pzyx", "gxzz"};
        List<JSONObject> plans = Store.list(conf, "plans");
        for (int t = 0; t < plans.size(); t++) {
            JSONObject chosen = plans.get(t).getJSONObject("risks");
            String type = String.valueOf(t + 1);
            JSONArray items = new JSONArray();
            items.add(planItem(company, type, "risk_force", force.getString("name"), "1", "0",
                    BigDecimal.ZERO, new BigDecimal(force.getString("premium")), null));
            Map<String, BigDecimal> premiums = new HashMap<String, BigDecimal>();
            for (JSONObject risk : Store.list(conf, "risks")) {
                String key = risk.getString("key");
                List<JSONObject> options = Store.list(risk, "options");
                JSONObject option = chosen.containsKey(key) ? Store.find(options, "valueOption", chosen.getString(key)) : options.get(1);
                BigDecimal premium = premium(risk, option, price, 5, premiums).multiply(discount);
                premiums.put(key, premium);
                BigDecimal amount = "price".equals(risk.getString("basis")) || "risk".equals(risk.getString("basis")) ? price
                        : new BigDecimal(option.getString("valueOption"));
                items.add(planItem(company, type, key, risk.getString("name"), "0", chosen.containsKey(key) ? "1" : "0",
                        amount, premium, risk.getString("bjmp")));
            }
            vo.put(names[t] + "_name", plans.get(t).getString("name"));
            vo.put(names[t] + "_info", items.toJSONString());
        }
        JSONObject answer = Server.ok("");
        answer.put("carInsurancePlanVo", vo);
        return answer;
    }

    private static JSONObject planItem(JSONObject company, String type, String id, String name, String force, String selected,
                                       BigDecimal amount, BigDecimal premium, String bjmp) {
        JSONObject price = new JSONObject();
        price.put("insuerAmount", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        price.put("insuerFee", "");
        price.put("insuerPrice", premium.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        price.put("no_deductible_Price", bjmp == null ? "0.00"
                : premium.multiply(new BigDecimal(bjmp)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        JSONArray json = new JSONArray();
        json.add(price);
        JSONObject item = new JSONObject();
        item.put("id", id);
        item.put("type", type);
        item.put("name", name);
        item.put("json", json.toJSONString());
        item.put("insure_category", force);
        item.put("no_deductible", "不计免赔");
        item.put("no_deductible_flag", bjmp == null ? "0" : "1");
        item.put("is_force", force);
        item.put("is_default_select", selected);
        item.put("is_glass", "risk_100006".equals(id) ? "1" : "0");
        item.put("insure_company_id", company.getString("id"));
        item.put("insure_company_name", company.getString("name"));
        item.put("insuranceChecked", "1".equals(force) ? "1" : selected);
        item.put("bjmpChecked", bjmp != null && "1".equals(selected) ? "1" : "0");
        return item;
    }

    // ---------------------------------------------------------------- helpers

    /**
     * 一个险种选项的保费：选项上的固定保费；basis price 为 base + rate × 新车购置价；amount 为 rate × 保额 × 座位数；
     * risk 为 rate × 所指险种（已算出的）保费
     */
    private static BigDecimal premium(JSONObject risk, JSONObject option, BigDecimal price, int seats, Map<String, BigDecimal> premiums) {
        String basis = risk.getString("basis");
        if (option.containsKey("premium")) {
            return new BigDecimal(option.getString("premium"));
        } else if ("price".equals(basis)) {
            String rate = option.containsKey("rate") ? option.getString("rate") : risk.getString("rate");
            return new BigDecimal(risk.getString("base")).add(price.multiply(new BigDecimal(rate)));
        } else if ("amount".equals(basis)) {
            int insured = "driver".equals(risk.getString("seats")) ? 1 : seats - 1;
            return new BigDecimal(option.getString("valueOption")).multiply(new BigDecimal(risk.getString("rate"))).multiply(new BigDecimal(insured));
        }
        BigDecimal of = premiums.get(risk.getString("of"));
        return of == null ? BigDecimal.ZERO : of.multiply(new BigDecimal(risk.getString("rate")));
    }

    private JSONObject city(String cityCode) {
        for (JSONObject province : Store.list(conf, "insuranceCity")) {
            JSONObject city = Store.find(Store.list(province, "children"), "code", cityCode);
            if (city != null) {
                return city;
            }
        }
        return null;
    }

    private JSONObject car(String userId, String carId) {
        JSONObject car = Store.find(cars, "car_id", carId);
        return car != null && car.getString("userId").equals(userId) ? car : null;
    }

    private JSONObject session(JSONObject req) {
        JSONObject session = Store.find(sessions, "strSessionId", req.getString("strSessionId"));
        return session != null && session.getString("userId").equals(req.getString("userId")) ? session : null;
    }

    private static boolean unpaid(JSONObject session) {
        return "3".equals(session.getString("order_status")) || "6".equals(session.getString("order_status"));
    }

    /** 有车龄上限的险种（如划痕险）：新车或注册未满上限年数的车才可投保 */
    private static boolean insurable(JSONObject risk, JSONObject car) {
        if (!risk.containsKey("maxCarAge") || "1".equals(car.getString("is_new"))) {
            return true;
        }
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, -risk.getIntValue("maxCarAge"));
        Date registered = date(car.getString("register_date"));
        return registered != null && registered.after(limit.getTime());
    }

    private static String bjmpKey(String key) {
        for (String[] pair : BJMP_KEYS) {
            if (pair[0].equals(key)) {
                return pair[1];
            }
        }
        return null;
    }

    private static JSONArray yesNo() {
        JSONArray data = new JSONArray();
        String[][] options = {{"不投保", "0"}, {"投保", "1"}};
        for (String[] o : options) {
            JSONObject option = new JSONObject();
            option.put("showOption", o[0]);
            option.put("valueOption", o[1]);
            data.add(option);
        }
        return data;
    }

    private static JSONObject item(String name, String value, BigDecimal premium) {
        JSONObject item = new JSONObject();
        item.put("name", name);
        item.put("value", value);
        item.put("premium", premium.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        return item;
    }

    /** 日期：2015年06月12日 或 2015-06-12 */
    static Date date(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = Pattern.compile("(\\d{4})[年-](\\d{1,2})[月-](\\d{1,2})日?").matcher(text.trim());
        if (!m.matches()) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
            format.setLenient(false);
            return format.parse(m.group(1) + "-" + m.group(2) + "-" + m.group(3));
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** 身份证号：15位数字，或18位带校验码 */
    private static boolean isCardNo(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("[1-9]\\d{14}")) {
            return true;
        }
        if (!id.matches("[1-9]\\d{16}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

}
