// Stand-in for the app's backend (the real one can't be had here): the car business (cars, stores, finance plans,
// car orders with their steps, group buys, selling a car, booking and its pages), computed from the request and the
// seeded cars, stores and finance plans; orders are kept per user in memory.
package com.lanneto.ck.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购车：车型、门店、金融方案、购车订单（订单轨迹）、拼团订单、花生帮卖、预约购车。
 * 订单的 trail 是订单轨迹的分组（新的在前），每组 {type, type_name, list:[{stage,status,status_name,remark,...}]}。
 */
public class CarApi {
    private static final String PAY_NOTIFY_URL = "https://www.portal.example/car/car/mobile/payNotify";
    private static final int PAGE_SIZE = 10;

    private final Server server;
    private final Store store;
    private final List<JSONObject> cars;
    private final List<JSONObject> stores;
    private final List<JSONObject> companies;
    private final List<JSONObject> plans;
    /** 购车订单和拼团订单（grouponOrder 为 true），按创建先后 */
    final List<JSONObject> orders = new ArrayList<JSONObject>();
    /** 花生帮卖的卖车线索 */
    final List<JSONObject> sellOrders = new ArrayList<JSONObject>();
    /** 预约购车 */
    final List<JSONObject> bookings = new ArrayList<JSONObject>();
    /** 已发往连连支付的支付单 {orderNo, order_no, amount, order_type, status} */
    final List<JSONObject> payments = new ArrayList<JSONObject>();

    public CarApi(Server server) {
        this.server = server;
        this.store = server.store;
        cars = Store.list(store.seed, "carInfos");
        stores = Store.list(store.seed, "carStores");
        companies = Store.list(store.seed, "carFinancialCompanies");
        plans = Store.list(store.seed, "carFinancialPlans");
        // 种子里的订单：按车和方案算出各项
        for (JSONObject order : Store.list(store.seed, "carOrders")) {
            order.put("id", String.valueOf(orders.size() + 1));
            order.put("grouponOrder", false);
            priceOrder(order);
            toInsuranceStep(order);
            orders.add(order);
        }
        register();

        // 尊享服务页（ZunXiangServiceHtmlActivity）：carPlanService/订单号，显示订单的车、门店和方案
        server.on("carPlanService", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject order = order(req.getString("_file"), false);
                if (order == null) {
                    return Server.fail("该订单不存在", "order_not_exist");
                }
                JSONObject car = Store.find(cars, "id", order.getString("car_id"));
                JSONObject shop = Store.find(stores, "id", order.getString("store_id"));
                JSONObject plan = JSON.parseObject(order.getString("financial_plan"));
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>尊享服务</title></head><body><h3>"
                        + car.getString("series") + "</h3><p>订单号：" + order.getString("order_no") + "</p><p>门店："
                        + shop.getString("name") + "</p><p>首付比例：" + plan.getString("ratio") + "%，分期：" + plan.getString("term") + "年</p></body></html>";
                return Server.htmlAnswer(html);
            }
        });
    }

    private interface Call {
        JSONObject answer(JSONObject req);
    }

    /** 登记接口；处理时锁住 store，订单等数据都在其保护下改动 */
    private void on(String path, final Call call) {
        server.on(path, new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                synchronized (store) {
                    return call.answer(req);
                }
            }
        });
    }

    private void register() {
        // 车辆列表（CarListOutputVo，列表的键为 data），page_no 从 1 起，回答下一页的 page_no
        on("carInfo/getCarInfoList", new Call() {
            public JSONObject answer(JSONObject req) {
                int page = Math.max(1, parseInt(req.getString("page_no"), 1));
                List<JSONObject> all = store.hotSaleCars;
                int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
                int to = Math.min(all.size(), from + PAGE_SIZE);
                JSONObject answer = Server.ok("");
                answer.put("data", new JSONArray(new ArrayList<Object>(all.subList(from, to))));
                answer.put("page_no", String.valueOf(page + 1));
                answer.put("has_next", String.valueOf(to < all.size()));
                return answer;
            }
        });

        // 车辆详情（CarInfoNewOutputVo）：车型和默认的提车门店
        on("carInfo/getCarInfoById", new Call() {
            public JSONObject answer(JSONObject req) {
                JSONObject car = Store.find(cars, "id", req.getString("id"));
                if (car == null) {
                    return Server.fail("该车型不存在", "car_not_exist");
                }
                JSONObject answer = Server.ok("");
                answer.put("carInfoNewVo", carInfo(car));
                answer.put("carStoreVo", Store.find(stores, "id", car.getString("store_id")));
                answer.put("shareTitle", listCar(car).getString("name") + " 分期购车");
                answer.put("shareUri", "https://www.portal.example/car/share/car.html?id=" + car.getString("id"));
                return answer;
            }
        });

        // 门店列表（carmodule.CarStoreOutputVo）：按首字母分组 [{B:[...]}, {H:[...]}]；type 1 为其他门店
        on("store/getAllStoreList", new Call() {
            public JSONObject answer(JSONObject req) {
                return storeList(false);
            }
        });
        on("getAllStoreOtherList", new Call() {
            public JSONObject answer(JSONObject req) {
                return storeList("1".equals(req.getString("type")));
            }
        });

        // 金融方案列表：有该车方案的金融公司，和该车的第一个方案（CarNewInfo4ReckonOutputVo）
        on("carInfo/getCarNewInfoForReckon", new Call() {
            public JSONObject answer(JSONObject req) {
                JSONObject car = Store.find(cars, "id", req.getString("car_id"));
                if (car == null) {
                    return Server.fail("该车型不存在", "car_not_exist");
                }
                JSONArray list = new JSONArray();
                JSONObject first = null;
                for (JSONObject plan : plans) {
                    if (car.getString("id").equals(plan.getString("car_id"))) {
                        JSONObject company = (JSONObject) Store.find(companies, "id", plan.getString("financial_company")).clone();
                        company.put("car_id", car.getString("id"));
                        list.add(company);
                        if (first == null) {
                            first = plan;
                        }
                    }
                }
                JSONObject answer = Server.ok("");
                answer.put("carFinancialCompanyList", list);
                if (first != null) {
                    answer.put("carFinancialPlanVO", planVo(car, first));
                }
                return answer;
            }
        });

        // 某金融公司对该车的方案（CarFinancialPlanOutputVo）
        on("financialPlan/getFinancialPlan", new Call() {
            public JSONObject answer(JSONObject req) {
                JSONObject car = Store.find(cars, "id", req.getString("car_id"));
                JSONObject plan = plan(req.getString("car_id"), req.getString("company_id"));
                if (car == null || plan == null) {
                    return Server.fail("该金融方案不存在", "plan_not_exist");
                }
                JSONObject answer = Server.ok("");
                answer.put("carFinancialPlanVo", planVo(car, plan));
                return answer;
            }
        });

        // 精品（配件）列表（CarPartsListOutputVo）：请求体只有 "TAG"；totlePrice 为默认选中的合计
        on("carParts/getCarPartsList", new Call() {
            public JSONObject answer(JSONObject req) {
                BigDecimal total = BigDecimal.ZERO;
                JSONArray list = new JSONArray();
                for (JSONObject part : Store.list(store.seed, "carParts")) {
                    list.add(part);
                    if ("1".equals(part.getString("is_default_select"))) {
                        total = total.add(money(part, "price"));
                    }
                }
                JSONObject answer = Server.ok("");
                answer.put("list", list);
                answer.put("totlePrice", total.toPlainString());
                return answer;
            }
        });

        // 下单：车、门店、金融方案（首付比例和期限须在方案之内，月供按方案重算），意向金待支付
        on("car/mobile/addOrder", new Call() {
            public JSONObject answer(JSONObject req) {
                return addOrder(req);
            }
        });

        // 待支付的订单（CarOrderOutputVo）
        on("getCarOrderForEarnestMoney", new Call() {
            public JSONObject answer(JSONObject req) {
                JSONObject order = order(req.getString("order_no"), false);
                if (order == null || !order.getString("userId").equals(req.getString("userId"))) {
                    return Server.fail("该订单不存在", "order_not_exist");
                }
                JSONObject answer = Server.ok("");
                answer.put("carOrderVO", out(order));
                return answer;
            }
        });

        // 订单的步骤：financial 提交资质（邀请码须存在），insurance 确认车辆与保险；状态在支付后才变
        on("car/mobile/updateOrder", new Call() {
            public JSONObject answer(JSONObject req) {
                JSONObject order = order(req.getString("order_no"), false);
                if (order == null) {
                    return Server.fail("该订单不存在", "order_not_exist");
                }
                if (isClosed(order)) {
                    return Server.fail("该订单已关闭", "order_closed");
                }
                String step = req.getString("step");
                if ("financial".equals(step)) {
                    String invite = req.getString("invite_code");
                    if (!Server.isEmpty(invite) && Store.find(store.users, "inviteCode", invite.trim()) == null
                            && store.userByMobile(invite.trim()) == null) {
                        return Server.fail("邀请码不存在", "invite_code_error");
                    }
                    order.put("invite_code", invite == null ? "" : invite.trim());
                } else if ("insurance".equals(step)) {
                    // 所选的车险方案（InsuranceInputVO 的套餐 type 和各险种的 id、noDeductibleSelect）按车险方案重算后存下
                    JSONObject input = req.containsKey("insurance_info") ? JSON.parseObject(req.getString("insurance_info")) : new JSONObject();
                    JSONObject chosen = new JSONObject();
                    for (JSONObject item : Store.list(input, "itemList")) {
                        chosen.put(item.getString("id"), item.getString("noDeductibleSelect"));
                    }
                    JSONObject info = insuranceInfo(order.getString("car_id"), req.getString("insurance_company_id"), input.getString("type"), chosen);
                    if (info == null) {
                        return Server.fail("请选择保险方案", "insurance_error");
                    }
                    order.put("insurance_info", info.toJSONString());
                    for (String key : new String[]{"insurance_company_id", "car_info", "zunxiang_info"}) {
                        if (req.containsKey(key)) {
                            order.put(key, req.getString(key));
                        }
                    }
                } else {
                    return Server.fail("未知的订单步骤", "step_error");
                }
                return Server.ok("订单已更新");
            }
        });

        // 购车订单的支付：支付的一步（order_type）和金额须为订单当前应付，开出连连支付的支付单（结果由支付回调通知）
        on("car/mobile/recharge", new Call() {
            public JSONObject answer(JSONObject req) {
                return recharge(req, false);
            }
        });
        on("car/mobile/grouponRecharge", new Call() {
            public JSONObject answer(JSONObject req) {
                return recharge(req, true);
            }
        });

        // 用户的购车订单：MyOrdersActivity 读 data 的各项和 last_id，CarOrderControlActivity 读 data 的
        // car_series/order_no 和首个订单 t_data
        on("queryUserOrderList", new Call() {
            public JSONObject answer(JSONObject req) {
                return orderList(req, false);
            }
        });
        on("queryUserGrouponOrderList", new Call() {
            public JSONObject answer(JSONObject req) {
                return orderList(req, true);
            }
        });

        // 一个订单（CarOrderOutputVo）：订单、轨迹、还款计划；带 userId 时须是该用户的订单
        on("car/mobile/queryOrder", new Call() {
            public JSONObject answer(JSONObject req) {
                JSONObject order = order(req.getString("order_no"), false);
                String userId = req.getString("userId");
                if (order == null || !Server.isEmpty(userId) && !userId.equals(order.getString("userId"))) {
                    return Server.fail("该订单不存在", "order_not_exist");
                }
                JSONObject answer = Server.ok("");
                answer.put("carOrderVO", out(order));
                answer.put("planList", new JSONArray());
                return answer;
            }
        });
        on("queryGrouponOrder", new Call() {
            public JSONObject answer(JSONObject req) {
                JSONObject order = order(req.getString("order_no"), true);
                if (order == null) {
                    return Server.fail("该订单不存在", "order_not_exist");
                }
                JSONObject answer = Server.ok("");
                answer.put("carGrouponOrderVO", out(order));
                return answer;
            }
        });

        // 拼团活动列表（CarGroupListOutputVo）和详情（CarGrouponActivityOutputVo）
        on("getGrouponActListByPage", new Call() {
            public JSONObject answer(JSONObject req) {
                JSONObject answer = Server.ok("");
                JSONArray data = new JSONArray();
                for (JSONObject g : store.grouponActivities) {
                    data.add(withCountdown(g));
                }
                answer.put("data", data);
                answer.put("page_no", "1");
                return answer;
            }
        });
        on("getGrouponActDetail", new Call() {
            public JSONObject answer(JSONObject req) {
                JSONObject groupon = Store.find(store.grouponActivities, "id", req.getString("id"));
                if (groupon == null) {
                    return Server.fail("该拼团活动不存在", "groupon_not_exist");
                }
                JSONObject answer = Server.ok("");
                answer.put("carGrouponActivityVO", grouponVo(groupon));
                return answer;
            }
        });

        // 拼团下单：活动进行中，手机号、门店、颜色、购买方式须有效，报名费待支付
        on("addGrouponOrder", new Call() {
            public JSONObject answer(JSONObject req) {
                return addGrouponOrder(req);
            }
        });

        // 花生帮卖：记下卖车线索
        on("addCarHSBMOrder", new Call() {
            public JSONObject answer(JSONObject req) {
                return addSellOrder(req);
            }
        });

        // 预约购车首页（BookingCarIndexOutputVo）和预约
        on("booking/mobile/index", new Call() {
            public JSONObject answer(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                JSONObject booking = store.seed.getJSONObject("carBooking");
                JSONObject answer = Server.ok("");
                for (String key : new String[]{"bannerUri", "webViewUrl", "fqqs", "shareInfo", "bookingCarInfoList"}) {
                    answer.put(key, booking.get(key));
                }
                answer.put("inviteCode", user == null ? "" : user.getString("inviteCode"));
                String reason = user == null ? "请先登录" : Store.find(bookings, "userId", user.getString("userId")) != null ? "您已预约，请等待门店联系" : "";
                answer.put("canBookingFlag", String.valueOf(reason.length() == 0));
                answer.put("canBookingReason", reason);
                return answer;
            }
        });
        on("booking/mobile/createOrder", new Call() {
            public JSONObject answer(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                if (user == null) {
                    return Server.fail("请先登录", "not_login");
                }
                if (Server.isEmpty(req.getString("realName"))) {
                    return Server.fail("请输入真实姓名", "realname_empty");
                }
                if (Store.find(bookings, "userId", user.getString("userId")) != null) {
                    return Server.fail("您已预约，请等待门店联系", "booked");
                }
                JSONObject booking = new JSONObject();
                booking.put("userId", user.getString("userId"));
                booking.put("realName", req.getString("realName").trim());
                booking.put("phone", Server.isEmpty(req.getString("phone")) ? user.getString("mobile_phone") : req.getString("phone"));
                booking.put("invite_code", req.getString("invite_code"));
                booking.put("create_time", now());
                bookings.add(booking);
                return Server.ok("预约成功，门店顾问将尽快与您联系");
            }
        });
        // 预约购车首页下方的规则页（webViewUrl）和各车型的详情页（detail_uri）
        final JSONObject booking = store.seed.getJSONObject("carBooking");
        server.page(file(booking.getString("webViewUrl")), new Server.Page() {
            @Override
            public String html(Map<String, String> params) {
                return Server.html("预约规则", "<p>每位用户可预约一次，预约后门店顾问将尽快与您联系。</p><p>最长可分"
                        + booking.getString("fqqs") + "期。</p>");
            }
        });
        for (final JSONObject car : Store.list(booking, "bookingCarInfoList")) {
            server.page(file(car.getString("detail_uri")), new Server.Page() {
                @Override
                public String html(Map<String, String> params) {
                    return Server.html(car.getString("name"), "<h3>" + car.getString("name") + "</h3><p>首付"
                            + car.getString("first_pay") + "，月供" + car.getString("month_pay") + "元</p>");
                }
            });
        }
    }

    /** 地址的最后两段（网页按它登记），如 booking/rules.html */
    private static String file(String url) {
        return url.substring(url.lastIndexOf('/', url.lastIndexOf('/') - 1) + 1);
    }

    // ---------------------------------------------------------------- cars, stores, plans

    private JSONObject listCar(JSONObject car) {
        return Store.find(store.hotSaleCars, "id", car.getString("id"));
    }

    /** CarInfoNewVo：列表里的车加上详情；price 为落地价（车价 + GPS + 购置税） */
    private JSONObject carInfo(JSONObject car) {
        JSONObject vo = (JSONObject) listCar(car).clone();
        vo.putAll(car);
        vo.put("price", money(car, "car_price").add(money(car, "gps_prices")).add(money(car, "purchase_tax")).toPlainString());
        return vo;
    }

    private static BigDecimal money(JSONObject o, String key) {
        String v = o.getString(key);
        return Server.isEmpty(v) ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private JSONObject storeList(boolean other) {
        Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
        for (JSONObject s : stores) {
            if (!other || "1".equals(s.getString("other"))) {
                String letter = s.getString("first_letter");
                if (!groups.containsKey(letter)) {
                    groups.put(letter, new JSONArray());
                }
                groups.get(letter).add(s);
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
            JSONObject group = new JSONObject();
            group.put(e.getKey(), e.getValue());
            list.add(group);
        }
        JSONObject answer = Server.ok("");
        answer.put("storeList", list);
        return answer;
    }

    private JSONObject plan(String carId, String companyId) {
        for (JSONObject plan : plans) {
            if (plan.getString("car_id").equals(carId) && plan.getString("financial_company").equals(companyId)) {
                return plan;
            }
        }
        return null;
    }

    /**
     * CarFinancialPlanVO：每个首付比例一项（首付 = 车价 × 比例，比例 0 时首付金额为保证金 10%），
     * 每项的月供按期限（年）计：(车价 − 首付) × (1 + 年利率 × 年数) ÷ 月数
     */
    private JSONObject planVo(JSONObject car, JSONObject plan) {
        BigDecimal price = money(car, "car_price");
        JSONArray firstPays = new JSONArray();
        for (Object r : plan.getJSONArray("ratios")) {
            String ratio = (String) r;
            BigDecimal rate = new BigDecimal(plan.getString("rate"));
            BigDecimal first = price.multiply(new BigDecimal("0".equals(ratio) ? "10" : ratio)).divide(new BigDecimal(100), 0, BigDecimal.ROUND_HALF_UP);
            BigDecimal loan = "0".equals(ratio) ? price : price.subtract(first);
            JSONArray monthPays = new JSONArray();
            for (Object t : plan.getJSONArray("terms")) {
                JSONObject m = new JSONObject();
                m.put("term", t);
                m.put("month_pay", monthPay(loan, rate, (String) t).toPlainString());
                m.put("is_default", String.valueOf(t.equals(plan.getString("default_term"))));
                monthPays.add(m);
            }
            JSONObject fp = new JSONObject();
            fp.put("ratio", ratio);
            fp.put("rate", plan.getString("rate"));
            fp.put("money", first.toPlainString());
            fp.put("is_fixed", "false");
            fp.put("retainage", "0");
            fp.put("is_default", String.valueOf(ratio.equals(plan.getString("default_ratio"))));
            fp.put("month_pays", monthPays);
            firstPays.add(fp);
        }
        JSONArray cycles = new JSONArray();
        for (Object t : plan.getJSONArray("terms")) {
            JSONObject c = new JSONObject();
            c.put("term", t);
            c.put("is_default", String.valueOf(t.equals(plan.getString("default_term"))));
            cycles.add(c);
        }
        JSONObject vo = new JSONObject();
        vo.put("car_id", car.getString("id"));
        vo.put("financial_company", plan.getString("financial_company"));
        vo.put("company_name", Store.find(companies, "id", plan.getString("financial_company")).getString("name"));
        vo.put("first_payment_info", firstPays.toJSONString());
        vo.put("cycle_info", cycles.toJSONString());
        vo.put("notice_info", plan.getString("notice_info"));
        vo.put("service_charge", plan.getString("service_charge"));
        vo.put("service_charge_reduction", plan.getString("service_charge_reduction"));
        return vo;
    }

    private static BigDecimal monthPay(BigDecimal loan, BigDecimal rate, String years) {
        int y = Integer.parseInt(years);
        BigDecimal total = loan.multiply(BigDecimal.ONE.add(rate.multiply(new BigDecimal(y)).divide(new BigDecimal(100))));
        return total.divide(new BigDecimal(y * 12), 2, BigDecimal.ROUND_HALF_UP);
    }

    // ---------------------------------------------------------------- orders

    private JSONObject addOrder(JSONObject req) {
        JSONObject user = store.userById(req.getString("userId"));
        if (user == null) {
            return Server.fail("请先登录", "not_login");
        }
        if (Store.find(cars, "id", req.getString("car_id")) == null || Store.find(stores, "id", req.getString("store_id")) == null) {
            return Server.fail("请选择车型和提车门店", "car_or_store_error");
        }
        if (plan(req.getString("car_id"), req.getString("financial_company_id")) == null) {
            return Server.fail("请选择金融方案", "plan_error");
        }
        JSONObject order = newOrder(user, false);
        for (String key : new String[]{"car_id", "store_id", "financial_company_id", "financial_plan", "realName", "order_from"}) {
            order.put(key, req.getString(key));
        }
        if (!priceOrder(order)) {
            return Server.fail("该金融方案已变更，请重新选择", "plan_changed");
        }
        order.put("phone", Server.isEmpty(req.getString("phone")) ? user.getString("mobile_phone") : req.getString("phone"));
        order.put("invite_code", "");
        order.put("trans_type", "1");
        addTrailGroup(order, "1", "意向金");
        addTrail(order, "101", "订单已提交，待支付意向金", "请在24小时内支付意向金，超时订单将关闭");
        orders.add(order);
        JSONObject answer = Server.ok("订单已创建");
        answer.put("carOrderVO", out(order));
        return answer;
    }

    /**
     * 按订单的车、门店、金融公司和所选方案（financial_plan 的首付比例 ratio 和期限 term）算出订单的各项：
     * 车价、落地价、首付、月供（按服务端的方案重算后写回 financial_plan）、意向金和定金。方案不成立时返回 false。
     */
    private boolean priceOrder(JSONObject order) {
        JSONObject car = Store.find(cars, "id", order.getString("car_id"));
        JSONObject shop = Store.find(stores, "id", order.getString("store_id"));
        JSONObject plan = plan(order.getString("car_id"), order.getString("financial_company_id"));
        JSONObject chosen = Server.isEmpty(order.getString("financial_plan")) ? null : JSON.parseObject(order.getString("financial_plan"));
        JSONObject firstPay = null;
        JSONObject monthPay = null;
        for (Object o : JSON.parseArray(planVo(car, plan).getString("first_payment_info"))) {
            if (chosen != null && ((JSONObject) o).getString("ratio").equals(chosen.getString("ratio"))) {
                firstPay = (JSONObject) o;
                for (Object m : firstPay.getJSONArray("month_pays")) {
                    if (((JSONObject) m).getString("term").equals(chosen.getString("term"))) {
                        monthPay = (JSONObject) m;
                    }
                }
            }
        }
        if (monthPay == null) {
            return false;
        }
        String company = Store.find(companies, "id", plan.getString("financial_company")).getString("name");
        chosen.put("is_fixed", firstPay.getString("is_fixed"));
        chosen.put("money", firstPay.getString("money"));
        chosen.put("rate", firstPay.getString("rate"));
        chosen.put("retainage", firstPay.getString("retainage"));
        chosen.put("month_pay", monthPay.getString("month_pay"));
        chosen.put("company_name", company);
        chosen.put("service_charge", plan.getString("service_charge"));
        chosen.put("service_charge_reduction", plan.getString("service_charge_reduction"));

        JSONObject info = carInfo(car);
        order.put("car_name", info.getString("name"));
        order.put("car_series", car.getString("series"));
        order.put("car_pic", info.getString("picture_url"));
        order.put("car_price", car.getString("car_price"));
        order.put("car_msrp", new BigDecimal(info.getString("msrp")).multiply(new BigDecimal(10000)).setScale(0).toPlainString());
        order.put("car_gps_prices", car.getString("gps_prices"));
        order.put("purchase_tax", car.getString("purchase_tax"));
        order.put("car_purchase_tax", car.getString("purchase_tax"));
        order.put("registration_fee", car.getString("registration_fee"));
        order.put("car_hshc_price", info.getString("price"));
        order.put("total_price", money(info, "price").add(money(car, "registration_fee")).toPlainString());
        order.put("store_name", shop.getString("name"));
        order.put("financial_company_name", company);
        order.put("financial_plan", chosen.toJSONString());
        order.put("service_charge", plan.getString("service_charge"));
        order.put("intention_pay", car.getString("intention_pay"));
        order.put("earnest_money", car.getString("earnest_money"));
        order.put("payable_downpayment", firstPay.getString("money"));
        // 实付首付 = 首付 + 服务费 + 上牌费 − 已付定金
        order.put("actual_downpayment", money(firstPay, "money").add(money(plan, "service_charge")).add(money(car, "registration_fee"))
                .subtract(money(car, "earnest_money")).toPlainString());
        return true;
    }

    /**
     * 到了定金一步（确认车辆与保险）的订单带上车险方案：保险公司为首推的一家（车险公司列表的第一家），方案为该车在这家的
     * 大众智选套餐的默认勾选。已有方案的订单不变
     */
    private void toInsuranceStep(JSONObject order) {
        if ("2".equals(order.getString("trans_type")) && !order.containsKey("insurance_info")) {
            String company = Store.list(store.seed.getJSONObject("carInsurance"), "companies").get(0).getString("id");
            order.put("insurance_company_id", company);
            order.put("insurance_info", insuranceInfo(order.getString("car_id"), company, "1", null).toJSONString());
        }
    }

    /**
     * 订单的车险方案（InsuranceInfoOutPut）：车险方案接口（carInsurancePlan）为该车和保险公司算出的第 type 个套餐
     * （1 大众智选，2 品质优选，3 个性主张）里的交强险和投保的险种；chosen 为险种 id 到是否选了不计免赔（"1"），为 null 时
     * 取套餐的默认勾选。保费 premiumPrice 为这些险种的保费、所选的不计免赔与车船税之和。方案算不出时为 null
     */
    private JSONObject insuranceInfo(String carId, String companyId, String type, JSONObject chosen) {
        JSONObject req = new JSONObject();
        req.put("car_id", carId);
        req.put("insurance_company_id", companyId);
        JSONObject vo = server.handler("carInsurancePlan/getCarInsurancePlan").handle(req).getJSONObject("carInsurancePlanVo");
        String[] kinds = {"dzzx", "pzyx", "gxzz"};
        int t = parseInt(type, 0) - 1;
        if (vo == null || t < 0 || t >= kinds.length) {
            return null;
        }
        BigDecimal total = money(vo, "taxation");
        JSONArray items = new JSONArray();
        for (Object o : JSON.parseArray(vo.getString(kinds[t] + "_info"))) {
            JSONObject item = (JSONObject) o;
            boolean force = "1".equals(item.getString("is_force"));
            if (!force && (chosen == null ? !"1".equals(item.getString("insuranceChecked")) : !chosen.containsKey(item.getString("id")))) {
                continue;
            }
            String bjmp = force || chosen == null ? item.getString("bjmpChecked") : "1".equals(chosen.getString(item.getString("id"))) ? "1" : "0";
            JSONObject price = JSON.parseArray(item.getString("json")).getJSONObject(0);
            total = total.add(money(price, "insuerPrice")).add("1".equals(bjmp) ? money(price, "no_deductible_Price") : BigDecimal.ZERO);
            JSONObject out = new JSONObject();
            for (String key : new String[]{"id", "name", "is_force", "is_glass", "is_default_select", "no_deductible_flag"}) {
                out.put(key, item.getString(key));
            }
            out.put("no_deductible_select", bjmp);
            out.put("json", price.toJSONString());
            items.add(out);
        }
        JSONObject info = new JSONObject();
        info.put("carId", vo.getString("car_id"));
        info.put("insurance_company_id", vo.getString("insurance_company_id"));
        info.put("insurance_company_name", vo.getString("insurance_company_name"));
        info.put("type", String.valueOf(t + 1));
        info.put("type_name", vo.getString(kinds[t] + "_name"));
        info.put("premiumPrice", total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        info.put("taxation", vo.getString("taxation"));
        info.put("itemList", items);
        return info;
    }

    private JSONObject newOrder(JSONObject user, boolean groupon) {
        JSONObject order = new JSONObject();
        order.put("id", String.valueOf(orders.size() + 1));
        order.put("order_no", (groupon ? "GO" : "CO") + new SimpleDateFormat("yyyyMMdd").format(new Date())
                + String.format("%05d", orders.size() + 1));
        order.put("userId", user.getString("userId"));
        order.put("create_time", now());
        order.put("grouponOrder", groupon);
        order.put("trail", new JSONArray());
        return order;
    }

    private JSONObject order(String orderNo, boolean groupon) {
        JSONObject order = Store.find(orders, "order_no", orderNo);
        return order != null && order.getBooleanValue("grouponOrder") == groupon ? order : null;
    }

    private static boolean isClosed(JSONObject order) {
        return "501".equals(order.getString("order_status")) || "503".equals(order.getString("order_status"));
    }

    /** 订单对外的样子：轨迹作为 JSON 文本 order_trail */
    private static JSONObject out(JSONObject order) {
        JSONObject vo = order.containsKey("end_time") ? withCountdown(order) : (JSONObject) order.clone();
        vo.remove("trail");
        vo.remove("grouponOrder");
        vo.put("order_trail", order.getJSONArray("trail").toJSONString());
        // 列表的状态：0 待支付（x01），1 已支付，2 已关闭
        String status = order.getString("order_status");
        vo.put("buy_status", isClosed(order) ? "2" : status.endsWith("01") ? "0" : "1");
        if (!order.getBooleanValue("grouponOrder")) {
            // 首付款的构成（FirstPayInfoVo）
            JSONObject plan = JSON.parseObject(order.getString("financial_plan"));
            JSONObject first = new JSONObject();
            first.put("ratio", plan.getString("ratio"));
            first.put("money", plan.getString("money"));
            first.put("month_pay", plan.getString("month_pay"));
            first.put("serviceTotalFee", money(order, "service_charge").add(money(order, "registration_fee")).toPlainString());
            first.put("earnestMoney", order.getString("earnest_money"));
            first.put("actual_downpayment", order.getString("actual_downpayment"));
            vo.put("firstPayInfoVo", first.toJSONString());
        }
        return vo;
    }

    private static void addTrailGroup(JSONObject order, String type, String name) {
        JSONObject group = new JSONObject();
        group.put("type", type);
        group.put("type_name", name);
        group.put("list", new JSONArray());
        order.getJSONArray("trail").add(0, group);
    }

    /** 当前阶段（第一组）新增一条轨迹，并作为订单的状态 */
    private static void addTrail(JSONObject order, String status, String name, String remark) {
        JSONObject group = order.getJSONArray("trail").getJSONObject(0);
        JSONObject entry = new JSONObject();
        entry.put("stage", group.getString("type"));
        entry.put("status", status);
        entry.put("status_name", name);
        entry.put("remark", remark);
        entry.put("show_flag", "1");
        entry.put("create_time", now());
        group.getJSONArray("list").add(0, entry);
        order.put("order_status", status);
    }

    private JSONObject orderList(JSONObject req, boolean groupon) {
        if (store.userById(req.getString("userId")) == null) {
            return Server.fail("请先登录", "not_login");
        }
        long last = parseInt(req.getString("lastOrderId"), 0);
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject o = orders.get(i);
            if (o.getString("userId").equals(req.getString("userId")) && o.getBooleanValue("grouponOrder") == groupon
                    && (last <= 0 || Long.parseLong(o.getString("id")) < last)) {
                mine.add(o);
            }
        }
        JSONArray data = new JSONArray();
        for (JSONObject o : mine.subList(0, Math.min(PAGE_SIZE, mine.size()))) {
            data.add(out(o));
        }
        JSONObject answer = Server.ok("");
        answer.put("data", data);
        answer.put("last_id", data.isEmpty() ? "0" : data.getJSONObject(data.size() - 1).getString("id"));
        answer.put("has_next", String.valueOf(mine.size() > PAGE_SIZE));
        if (!mine.isEmpty()) {
            answer.put("t_data", out(mine.get(0)));
            answer.put("planList", new JSONArray());
        }
        return answer;
    }

    private JSONObject recharge(JSONObject req, boolean groupon) {
        JSONObject user = store.userById(req.getString("user_id"));
        if (user == null) {
            return Server.fail("请先登录", "not_login");
        }
        JSONObject order = order(req.getString("order_id"), groupon);
        if (order == null || !order.getString("userId").equals(user.getString("userId"))) {
            return Server.fail("该订单不存在", "order_not_exist");
        }
        if (isClosed(order)) {
            return Server.fail("该订单已关闭", "order_closed");
        }
        if (Server.isEmpty(req.getString("acct_name")) || Server.isEmpty(req.getString("id_no")) || Server.isEmpty(req.getString("card_no"))) {
            return Server.fail("请填写持卡人姓名、身份证号和银行卡号", "card_info_empty");
        }
        String type = req.getString("order_type");
        if (!groupon && !Server.isEmpty(type) && !type.equals(order.getString("trans_type"))) {
            return Server.fail("订单状态已变更，请刷新后再支付", "order_type_error");
        }
        String due = groupon ? order.getString("attend_fee") : dueAmount(order);
        if (Server.isEmpty(req.getString("amount")) || new BigDecimal(req.getString("amount")).compareTo(new BigDecimal(due)) != 0) {
            return Server.fail("支付金额与订单应付金额不符", "amount_error");
        }
        JSONObject pay = new JSONObject();
        pay.put("orderNo", "LL" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", payments.size() + 1));
        pay.put("order_no", order.getString("order_no"));
        pay.put("amount", due);
        pay.put("order_type", groupon ? "groupon" : order.getString("trans_type"));
        pay.put("status", "unpaid");
        payments.add(pay);
        JSONObject answer = Server.ok("");
        answer.put("orderNo", pay.getString("orderNo"));
        answer.put("callBackUrl", PAY_NOTIFY_URL);
        return answer;
    }

    /** 订单当前应付：1 意向金，2 定金，3、4 首付款 */
    private static String dueAmount(JSONObject order) {
        String type = order.getString("trans_type");
        return "2".equals(type) ? order.getString("earnest_money")
                : "3".equals(type) || "4".equals(type) ? order.getString("actual_downpayment") : order.getString("intention_pay");
    }

    // ---------------------------------------------------------------- group buys

    /** 剩余时间 countdown_time（毫秒）按活动的截止时间 end_time 计 */
    private static JSONObject withCountdown(JSONObject o) {
        JSONObject vo = (JSONObject) o.clone();
        try {
            long left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o.getString("end_time")).getTime() - System.currentTimeMillis();
            vo.put("countdown_time", String.valueOf(Math.max(0, left)));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        return vo;
    }

    private JSONObject grouponVo(JSONObject groupon) {
        JSONObject vo = withCountdown(groupon);
        JSONObject car = Store.find(cars, "id", groupon.getString("car_id"));
        vo.put("car_info_json", carInfo(car).toJSONString());
        JSONArray colors = new JSONArray();
        for (String c : car.getString("color").split(" / ")) {
            colors.add(c);
        }
        vo.put("color_json", colors.toJSONString());
        JSONArray shops = new JSONArray();
        for (JSONObject s : stores) {
            JSONObject shop = new JSONObject();
            shop.put("id", s.getString("id"));
            shop.put("name", s.getString("name"));
            shops.add(shop);
        }
        vo.put("store_json", shops.toJSONString());
        return vo;
    }

    private JSONObject addGrouponOrder(JSONObject req) {
        JSONObject user = store.userById(req.getString("userId"));
        if (user == null) {
            return Server.fail("请先登录", "not_login");
        }
        JSONObject groupon = Store.find(store.grouponActivities, "id", req.getString("groupon_id"));
        if (groupon == null || !"2".equals(groupon.getString("status"))) {
            return Server.fail("该拼团活动已结束", "groupon_closed");
        }
        String phone = req.getString("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Server.fail("请输入正确的手机号", "mobile_error");
        }
        JSONObject shop = Store.find(stores, "id", req.getString("store_id"));
        if (shop == null) {
            return Server.fail("请选择提车门店", "store_error");
        }
        JSONObject car = Store.find(cars, "id", groupon.getString("car_id"));
        if (!JSON.parseArray(grouponVo(groupon).getString("color_json")).contains(req.getString("car_color"))) {
            return Server.fail("请选择车身颜色", "color_error");
        }
        if (!"1".equals(req.getString("buy_type")) && !"2".equals(req.getString("buy_type"))) {
            return Server.fail("请选择购买方式", "buy_type_error");
        }
        JSONObject order = newOrder(user, true);
        for (String key : new String[]{"car_id", "car_name", "groupon_price", "attend_fee", "cover_picture_url", "end_time",
                "attended_number", "less_number"}) {
            order.put(key, groupon.getString(key));
        }
        order.put("activity_id", groupon.getString("id"));
        order.put("car_series", car.getString("series"));
        order.put("car_pic", groupon.getString("cover_picture_url"));
        order.put("order_picture_url", groupon.getString("cover_picture_url"));
        order.put("car_msrp", groupon.getString("car_msrp"));
        order.put("store_id", shop.getString("id"));
        order.put("store_name", shop.getString("name"));
        order.put("buy_type", req.getString("buy_type"));
        order.put("car_color", req.getString("car_color"));
        order.put("phone", phone);
        order.put("realName", req.getString("realName"));
        order.put("order_from", req.getString("order_from"));
        order.put("groupon_status", "1");
        order.put("groupon_status_name", "待支付报名费");
        order.put("groupon_status_remark", "支付报名费后即参团成功");
        order.put("trans_type", "1");
        addTrailGroup(order, "1", "报名");
        addTrail(order, "101", "拼团订单已提交，待支付报名费", "支付报名费后即参团成功");
        orders.add(order);
        JSONObject answer = Server.ok("下单成功");
        answer.put("carGrouponOrderVO", out(order));
        return answer;
    }

    // ---------------------------------------------------------------- sell my car

    private JSONObject addSellOrder(JSONObject req) {
        String name = req.getString("car_name");
        if (Server.isEmpty(name) || name.trim().matches("\\d+")) {
            return Server.fail("请输入正确的车型名称", "car_name_error");
        }
        String phone = req.getString("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Server.fail("请输入正确的手机号", "mobile_error");
        }
        JSONObject shop = Store.find(stores, "id", req.getString("store_id"));
        if (shop == null) {
            return Server.fail("请选择门店", "store_error");
        }
        String license = req.getString("license_time");
        if (license == null || !license.matches("\\d{4}-\\d{2}") || license.compareTo(new SimpleDateFormat("yyyy-MM").format(new Date())) > 0) {
            return Server.fail("请选择上牌时间", "license_time_error");
        }
        String mileage = req.getString("travel_mileage");
        if (mileage == null || !mileage.matches("\\d+(\\.\\d+)?")) {
            return Server.fail("行驶里程格式错误", "mileage_error");
        }
        JSONObject lead = new JSONObject();
        lead.put("id", String.valueOf(sellOrders.size() + 1));
        lead.put("car_name", name.trim());
        lead.put("license_time", license);
        lead.put("travel_mileage", mileage);
        lead.put("phone", phone);
        lead.put("store_id", shop.getString("id"));
        lead.put("store_name", shop.getString("name"));
        lead.put("create_time", now());
        sellOrders.add(lead);
        return Server.ok("提交成功，" + shop.getString("name") + "的顾问将尽快与您联系");
    }

    // ---------------------------------------------------------------- helpers

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
