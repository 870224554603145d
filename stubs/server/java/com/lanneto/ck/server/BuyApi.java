// Stand-in for the app's backend (the real one can't be had here): buying a fixed-term product (product detail, the
// buy with its custody bank page), the coupons that fit a purchase, and the risk questionnaire page that sets the
// user's score; computed from the request and the Store.
package com.lanneto.ck.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 定期理财的购买：产品详情、买入（回答存管银行页面）、可用优惠券、风险测评问卷。
 */
public class BuyApi {
    private final Server server;
    private final Store store;
    private final CustodyApi custody;

    public BuyApi(Server server, CustodyApi custody) {
        this.server = server;
        this.store = server.store;
        this.custody = custody;
        register();
    }

    private void register() {
        // 产品详情（ProductDetailResponseVo）：剩余可投、还款方式、状态
        server.on("findProdctDetail", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject product = Store.find(store.products, "dp_id", req.getString("dp_id"));
                if (product == null) {
                    return Server.fail("该产品不存在", "product_not_exist");
                }
                JSONObject answer = Server.ok("");
                synchronized (store) {
                    answer.put("productEntryResponseVo", product.clone());
                }
                return answer;
            }
        });

        // 买入定期产品：校验后登记待办，回答存管银行的页面（htmlResult）；在页面上输入交易密码确认后才扣款、记投资、
        // 减剩余可投、用掉优惠券
        server.on("product/buy", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                synchronized (store) {
                    return buy(req);
                }
            }
        });

        // 风险测评问卷：打开时是问卷表单，提交后按得分定出风险等级写入用户的 score
        server.page("inquisition", new Server.Page() {
            @Override
            public String html(Map<String, String> params) {
                synchronized (store) {
                    return inquisition(params);
                }
            }
        });
    }

    private JSONObject buy(JSONObject req) {
        final JSONObject user = store.userById(req.getString("userId"));
        if (user == null) {
            return Server.fail("请先登录", "not_login");
        }
        if (!"1".equals(user.getString("bank_atc_status"))) {
            return Server.fail("请先开通银行存管账户", "not_authentication");
        }
        if ("0".equals(user.getString("score"))) {
            return Server.fail("请先完成风险测评", "no_score");
        }
        final JSONObject product = Store.find(store.products, "dp_id", req.getString("dp_id"));
        if (product == null || !"0".equals(product.getString("productType"))) {
            return Server.fail("该产品不存在", "product_not_exist");
        }
        String status = product.getString("dp_status");
        if (!"1".equals(status) && !"2".equals(status)) {
            return Server.fail("该产品当前不可购买", "product_not_on_sale");
        }
        final BigDecimal amount = Server.amount(req.getString("amount"));
        if (amount == null || amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 0) {
            return Server.fail("请输入正确的购买金额", "amount_error");
        }
        // 交易密码：pay_type "0" 为 md5 的交易密码，"1" 为短信验证码（类型7）；不带时在存管银行的页面上输入
        String payType = req.getString("pay_type");
        if ("0".equals(payType) && !Server.isEmpty(user.getString("payPassword"))
                && !user.getString("payPassword").equals(req.getString("pay_pwd"))) {
            return Server.fail("交易密码错误", "pay_password_error");
        }
        if ("1".equals(payType) && !store.useSmsCode(user.getString("mobile_phone"), "7", req.getString("pay_pwd"))) {
            return Server.fail("短信验证码错误", "dynamic_pwd_is_error");
        }
        final String apId = req.getString("ap_id");
        JSONObject refused = refusal(user, product, amount, apId);
        if (refused != null) {
            return refused;
        }
        JSONObject coupon = coupon(user, product, amount, apId);
        return custody.page(user, "购买" + product.getString("dp_product_name"), "goCunGuanBuyResult",
                "<p>出借金额：" + amount.setScale(2).toPlainString() + "元" + (coupon == null ? ""
                        : "，使用" + coupon.getString("ap_money") + "元" + coupon.getString("ap_type_name")) + "</p>",
                new Server.Handler() {
                    @Override
                    public JSONObject handle(JSONObject form) {
                        synchronized (store) {
                            JSONObject refused = refusal(user, product, amount, apId);
                            return refused != null ? refused : invest(user, product, amount, apId);
                        }
                    }
                });
    }

    /** 下单时和确认时都要满足的：不超过剩余可投和可用余额，选的优惠券仍可用；满足时为 null */
    private JSONObject refusal(JSONObject user, JSONObject product, BigDecimal amount, String apId) {
        if (amount.compareTo(new BigDecimal(product.getString("surplus_money"))) > 0) {
            return Server.fail("购买金额不能超过剩余可投金额", "surplus_money_not_enough");
        }
        if (amount.compareTo(new BigDecimal(user.getString("avaliableAmount"))) > 0) {
            return Server.fail("可用余额不足，请先充值", "balance_not_enough");
        }
        if (!Server.isEmpty(apId) && !"0".equals(apId) && coupon(user, product, amount, apId) == null) {
            return Server.fail("该优惠券不可用", "package_error");
        }
        return null;
    }

    /** 选的优惠券（可用时），没选或不可用时为 null */
    private JSONObject coupon(JSONObject user, JSONObject product, BigDecimal amount, String apId) {
        return Store.find(usablePackages(user.getString("userId"), "0", amount.toPlainString(),
                product.getString("product_term_name")), "ap_id", apId);
    }

    /** 银行页面确认后的买入：扣款、减剩余可投、记投资、用掉优惠券 */
    private JSONObject invest(JSONObject user, JSONObject product, BigDecimal amount, String apId) {
        JSONObject coupon = coupon(user, product, amount, apId);
        String name = product.getString("dp_product_name");
        String status = product.getString("dp_status");
        store.moveBalance(user, amount.negate(), "invest", name);
        BigDecimal surplus = new BigDecimal(product.getString("surplus_money")).subtract(amount);
        product.put("surplus_money", surplus.toPlainString());
        if (surplus.signum() == 0) {
            product.put("dp_status", "3"); // 售罄即满标
        }
        product.put("investNum", String.valueOf(product.getIntValue("investNum") + 1));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        long lrId = 500;
        for (JSONObject i : store.investments) {
            lrId = Math.max(lrId, Long.parseLong(i.getString("lr_id")));
        }
        JSONObject investment = new JSONObject();
        investment.put("lr_id", String.valueOf(lrId + 1));
        investment.put("userId", user.getString("userId"));
        investment.put("dp_id", product.getString("dp_id"));
        investment.put("dp_product_name", name);
        investment.put("dp_status", status);
        investment.put("investment_money", amount.setScale(2).toPlainString());
        investment.put("product_revenue", product.getString("product_revenue"));
        investment.put("term", product.getString("product_term_name"));
        investment.put("invest_time", now);
        investment.put("interest_date", new SimpleDateFormat("yyyy-MM-dd").format(next.getTime()));
        investment.put("contract_url", product.getString("investment_url"));
        if (coupon != null) {
            investment.put("ap_id", apId);
            coupon.put("ap_status", "3");
            coupon.put("used_time", now);
        }
        store.investments.add(investment);
        return Server.ok("购买成功");
    }

    /** 用户可用于这笔交易的红包：未使用、类型相符、起用金额和期限条件满足（role 为空时不看期限） */
    private List<JSONObject> usablePackages(String userId, String type, String operMoney, String role) {
        List<JSONObject> result = store.ofUser(store.packages, userId);
        BigDecimal money;
        try {
            money = new BigDecimal(operMoney.trim());
        } catch (RuntimeException e) {
            money = BigDecimal.ZERO;
        }
        for (int i = result.size() - 1; i >= 0; i--) {
            JSONObject p = result.get(i);
            boolean fits = "1".equals(p.getString("ap_status"))
                    && (Server.isEmpty(type) || type.equals(p.getString("ap_type")))
                    && money.compareTo(new BigDecimal(p.getString("ap_using_money"))) >= 0
                    && (Server.isEmpty(role) || Server.isEmpty(p.getString("role"))
                    || Integer.parseInt(p.getString("role")) <= Integer.parseInt(role.trim()));
            if (!fits) {
                result.remove(i);
            }
        }
        return result;
    }

    /** 问卷：没有完整答案时给出表单，答全后计分、写入风险等级并给出结果页 */
    private String inquisition(Map<String, String> params) {
        JSONObject user = store.userById(params.get("userId"));
        if (user == null) {
            return Server.html("风险测评", "<p>请先登录</p>");
        }
        JSONArray questions = store.seed.getJSONArray("riskQuestions");
        JSONArray levels = store.seed.getJSONArray("riskLevels");
        int total = 0;
        boolean complete = true;
        for (int i = 0; i < questions.size(); i++) {
            String answer = params.get("q" + (i + 1));
            JSONArray options = questions.getJSONObject(i).getJSONArray("options");
            int chosen = -1;
            for (int j = 0; j < options.size(); j++) {
                if (String.valueOf((char) ('A' + j)).equals(answer)) {
                    chosen = j;
                }
            }
            if (chosen < 0) {
                complete = false;
            } else {
                total += options.getJSONObject(chosen).getIntValue("points");
            }
        }
        if (!complete) {
            StringBuilder form = new StringBuilder();
            if (params.containsKey("q1")) {
                form.append("<p class=\"error\">请回答全部问题</p>");
            }
            form.append("<form method=\"post\" action=\"/cg_android/jyuser/recharge/inquisition\">")
                    .append("<input type=\"hidden\" name=\"userId\" value=\"").append(user.getString("userId")).append("\">");
            for (int i = 0; i < questions.size(); i++) {
                JSONObject q = questions.getJSONObject(i);
                form.append("<p>").append(i + 1).append(". ").append(q.getString("title")).append("</p>");
                JSONArray options = q.getJSONArray("options");
                for (int j = 0; j < options.size(); j++) {
                    form.append("<label><input type=\"radio\" name=\"q").append(i + 1).append("\" value=\"")
                            .append((char) ('A' + j)).append("\">").append(options.getJSONObject(j).getString("text"))
                            .append("</label><br>");
                }
            }
            form.append("<button type=\"submit\">提交</button></form>");
            return Server.html("风险测评", form.toString());
        }
        JSONObject level = levels.getJSONObject(0);
        for (int i = 0; i < levels.size(); i++) {
            if (total >= levels.getJSONObject(i).getIntValue("minPoints")) {
                level = levels.getJSONObject(i);
            }
        }
        user.put("score", level.getString("score"));
        return Server.html("风险测评结果", "<p>您的得分：" + total + "分，风险承受能力：" + level.getString("name") + "</p>"
                + "<button onclick=\"window.android.goSocreResult()\">返回</button>"
                + "<script>window.onload=function(){window.android.goSocreOnloadResult();};</script>");
    }

}
