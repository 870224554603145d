// Stand-in for the app's backend (the real one can't be had here): the mutual-aid plans (plan info, joining with the
// pay password or an SMS code), the life services (violation-query authorisation, plate-lottery sign-up), feedback, and
// the web pages those screens open (with the last 50 investments); computed from the request and the Store.
package com.lanneto.ck.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 互助计划、生活服务（违章查询授权、摇车牌报名）、意见反馈和这些页面打开的网页。种子数据在 seed.json 的 life 键下，
 * 加入的计划、反馈、报名记录和违章查询授权也放在那里（members、feedbacks、plateRegistrations、illegalAuthorized）。
 */
public class LifeApi {
    private final Store store;
    private final JSONObject conf;
    private final List<JSONObject> plans;
    /** 已加入的互助计划 {userId, helpType, name, mutualAmount, joinTime} */
    final List<JSONObject> members = new ArrayList<JSONObject>();
    /** 意见反馈 {userId, mobile_phone, content, wx_or_qq_number, source, createTime} */
    final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
    /** 摇车牌报名 {userId, registration_mobile, createTime} */
    final List<JSONObject> plateRegistrations = new ArrayList<JSONObject>();
    /** 已授权违章查询的用户ID */
    final Set<String> illegalAuthorized = new HashSet<String>();

    public LifeApi(Server server) {
        this.store = server.store;
        this.conf = store.seed.getJSONObject("life");
        this.plans = Store.list(conf, "helpPlans");
        // 保存的记录也挂在 life 键下，和种子数据放在一处
        conf.put("members", members);
        conf.put("feedbacks", feedbacks);
        conf.put("plateRegistrations", plateRegistrations);
        conf.put("illegalAuthorized", illegalAuthorized);

        // 互助计划信息（HelpPlanQueryOutVo）：互助金、状态（"1" 可加入）、不可加入时的说明
        server.on("helpPlanInfo", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject plan = Store.find(plans, "helpType", req.getString("helpType"));
                if (plan == null) {
                    return Server.fail("该互助计划不存在", "plan_not_exist");
                }
                JSONObject answer = Server.ok("");
                answer.put("mutualAmount", plan.getString("mutualAmount"));
                answer.put("status", plan.getString("status"));
                answer.put("remark", plan.getString("remark"));
                return answer;
            }
        });

        // 加入互助计划：payType "0" 为 md5 的交易密码，"1" 为短信验证码（类型按计划：15 车辆失联、16 交通意外）
        server.on("helpPlanBuy", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                synchronized (store) {
                    return joinPlan(req);
                }
            }
        });

        server.on("jyuser/user/feedback", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return feedback(req);
            }
        });

        // 违章查询授权：记下用户已授权
        server.on("illega/authorize", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                if (user == null) {
                    return Server.fail("请先登录", "not_login");
                }
                synchronized (illegalAuthorized) {
                    illegalAuthorized.add(user.getString("userId"));
                }
                return Server.ok("授权成功");
            }
        });

        // 摇车牌报名（PlateRegistrationResponseVo）：一个手机号报名一次，drawStatus "2" 为报名成功
        server.on("plate/registrationApply", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                synchronized (plateRegistrations) {
                    return registerPlate(req);
                }
            }
        });

        for (final String kind : new String[]{"overtime", "indoorsman"}) {
            server.page(kind + "/index", new Server.Page() {
                @Override
                public String html(Map<String, String> params) {
                    return insurancePage(kind, params.get("userId"));
                }
            });
        }
        for (final JSONObject plan : plans) {
            final String file = "helpplan-agreement-" + ("pay_car_help".equals(plan.getString("helpType")) ? "car" : "person") + ".html";
            server.page(file, new Server.Page() {
                @Override
                public String html(Map<String, String> params) {
                    return page(plan.getString("name"), "<p>加入本计划需缴纳互助金" + plan.getString("mutualAmount")
                            + "元，由平台从账户可用余额中扣除。</p><p>计划成员发生约定事件时，按计划规则申请互助金。</p>");
                }
            });
        }
        server.page("helpplan-agreement-wei.html", new Server.Page() {
            @Override
            public String html(Map<String, String> params) {
                return page("微互助平台会员公约", "<p>会员自愿加入互助计划，按计划缴纳互助金，如实申请理赔。</p>");
            }
        });
        server.page("grabPlateIntroduce.html", new Server.Page() {
            @Override
            public String html(Map<String, String> params) {
                return page("摇车牌", "<p>本期摇号时间：" + conf.getJSONObject("plate").getString("activity_time")
                        + "</p><p>已有" + plateRegistrations.size() + "人报名。</p>");
            }
        });
        server.page("commonProblems", new Server.Page() {
            @Override
            public String html(Map<String, String> params) {
                return page("常见问题", "<h4>如何充值？</h4><p>在“我的”页点击充值，通过存管银行完成。</p>"
                        + "<h4>忘记交易密码怎么办？</h4><p>在安全设置中通过短信验证码重置。</p>");
            }
        });
        for (final String inn : new String[]{"demoappInn.html", "nonDemoappInn.html"}) {
            server.page(inn, new Server.Page() {
                @Override
                public String html(Map<String, String> params) {
                    return page("关于财客栈", inn.startsWith("non") ? "<p>成为会员即可享受财客栈的专属服务。</p>"
                            : "<p>您已是财客栈会员，尊享专属服务。</p>");
                }
            });
        }
        // 近50笔出借记录（Top50PersonActivity 打开 appStart 给的 lendRecordLastURL）：最新的在前，手机号打码
        server.page("lendRecord.html", new Server.Page() {
            @Override
            public String html(Map<String, String> params) {
                StringBuilder rows = new StringBuilder("<table>");
                synchronized (store) {
                    for (int i = store.investments.size() - 1; i >= Math.max(0, store.investments.size() - 50); i--) {
                        JSONObject investment = store.investments.get(i);
                        JSONObject user = store.userById(investment.getString("userId"));
                        rows.append("<tr><td>").append(user == null ? "" : Server.maskMobile(user.getString("mobile_phone")))
                                .append("</td><td>").append(investment.getString("dp_product_name")).append("</td><td>")
                                .append(investment.getString("investment_money")).append("元</td><td>")
                                .append(investment.getString("invest_time")).append("</td></tr>");
                    }
                }
                return page("近50笔出借记录", rows.append("</table>").toString());
            }
        });
        server.page("passRedPackage.html", new Server.Page() {
            @Override
            public String html(Map<String, String> params) {
                return page("口令红包规则", "<p>在“我的”页兑换口令，红包存入我的红包，每个口令限兑换一次。</p>");
            }
        });
    }

    private JSONObject joinPlan(JSONObject req) {
        JSONObject user = store.userById(req.getString("userId"));
        if (user == null) {
            return Server.fail("请先登录", "not_login");
        }
        JSONObject plan = Store.find(plans, "helpType", req.getString("helpType"));
        if (plan == null) {
            return Server.fail("该互助计划不存在", "plan_not_exist");
        }
        if (!"1".equals(plan.getString("status"))) {
            return Server.fail(plan.getString("remark"), "plan_closed");
        }
        for (JSONObject m : store.ofUser(members, user.getString("userId"))) {
            if (plan.getString("helpType").equals(m.getString("helpType"))) {
                return Server.fail("您已加入该互助计划", "plan_joined");
            }
        }
        String payType = req.getString("payType");
        if ("0".equals(payType)) {
            if (Server.isEmpty(user.getString("payPassword"))) {
                return Server.fail("请先设置交易密码", "no_pay_password");
            }
            if (!user.getString("payPassword").equals(req.getString("payPwd"))) {
                return Server.fail("交易密码错误", "pay_password_error");
            }
        } else if ("1".equals(payType)) {
            if (!store.useSmsCode(user.getString("mobile_phone"), plan.getString("smsType"), req.getString("payPwd"))) {
                return Server.fail("短信验证码错误", "dynamic_pwd_is_error");
            }
        } else {
            return Server.fail("请选择支付方式", "pay_type_error");
        }
        BigDecimal amount = new BigDecimal(plan.getString("mutualAmount"));
        if (!store.moveBalance(user, amount.negate(), "plan", plan.getString("name"))) {
            return Server.fail("可用余额不足，请先充值", "balance_not_enough");
        }
        JSONObject member = new JSONObject();
        member.put("userId", user.getString("userId"));
        member.put("helpType", plan.getString("helpType"));
        member.put("name", plan.getString("name"));
        member.put("mutualAmount", plan.getString("mutualAmount"));
        member.put("joinTime", now());
        members.add(member);
        return Server.ok("加入成功");
    }

    /** 意见反馈：内容必填，联系方式选填（填时至少5位），发送人按手机号找到用户 */
    private JSONObject feedback(JSONObject req) {
        String content = req.getString("content");
        String contact = req.getString("wx_or_qq_number");
        if (Server.isEmpty(content)) {
            return Server.fail("请输入反馈内容", "content_empty");
        }
        if (!Server.isEmpty(contact) && contact.trim().length() < 5) {
            return Server.fail("请输入正确的QQ或微信号", "contact_error");
        }
        JSONObject user = store.userByMobile(req.getString("mobile_phone"));
        JSONObject feedback = new JSONObject();
        feedback.put("userId", user == null ? null : user.getString("userId"));
        feedback.put("mobile_phone", req.getString("mobile_phone"));
        feedback.put("content", content.trim());
        feedback.put("wx_or_qq_number", contact);
        feedback.put("source", req.getString("source"));
        feedback.put("createTime", now());
        synchronized (feedbacks) {
            feedbacks.add(feedback);
        }
        return Server.ok("感谢您的反馈");
    }

    private JSONObject registerPlate(JSONObject req) {
        String mobile = req.getString("registration_mobile");
        if (Server.isEmpty(mobile) || !mobile.matches("1\\d{10}")) {
            return Server.fail("请输入正确的手机号", "mobile_error");
        }
        if (Store.find(plateRegistrations, "registration_mobile", mobile) != null) {
            return Server.fail("该手机号已报名", "registered");
        }
        JSONObject registration = new JSONObject();
        registration.put("userId", req.getString("userId"));
        registration.put("registration_mobile", mobile);
        registration.put("createTime", now());
        plateRegistrations.add(registration);
        JSONObject plate = conf.getJSONObject("plate");
        JSONObject answer = Server.ok("报名成功");
        answer.put("drawStatus", "2");
        for (String key : new String[]{"activity_time", "hqbRate", "share_content", "share_address", "share_callback"}) {
            answer.put(key, plate.getString(key));
        }
        return answer;
    }

    /** 宅男险、加班险页面：产品和该用户的可用余额 */
    private String insurancePage(String kind, String userId) {
        JSONObject product = conf.getJSONObject("insurances").getJSONObject(kind);
        JSONObject user = store.userById(userId);
        return page(product.getString("name"), "<p>" + product.getString("content") + "</p><p>保费："
                + product.getString("price") + "元</p>" + (user == null ? "<p>请先登录</p>"
                : "<p>可用余额：" + user.getString("avaliableAmount") + "元</p>"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String page(String title, String body) {
        return Server.html(title, "<h3>" + title + "</h3>" + body);
    }
}
