// Stand-in for the app's backend (the real one can't be had here): the bank-custody ("存管") calls of the stand-in
// server and the custody bank's pages. Each custody call checks the request against the Store and answers htmlResult,
// a plain HTML page of the bank; submitting its form posts to cunguan/bankSubmit, which does the change and answers the
// JSON that the page hands to the app's bridge window.android.goXxxResult(json). Also the withdrawal form's data and the
// pay-password calls.
package com.lanneto.ck.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.utils.Md5Utils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 银行存管：开户、激活、充值、提现、修改交易密码 / 银行卡 / 预留手机号；提现的省市数据；设置、重置交易密码。
 * 存管接口只登记一笔待办（orders），真正的改动在用户提交银行页面（cunguan/bankSubmit）时进行。
 */
public class CustodyApi {
    private static final String SUBMIT_PATH = "/cg_android/jyuser/cunguan/bankSubmit";

    private final Store store;
    /** 银行页面的待办：单号 -> {op, userId, ...} */
    private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
    private int orderSeq = 0;

    public CustodyApi(Server server) {
        this.store = server.store;

        // 开通存管账户（实名、绑卡）：银行页面上设置交易密码
        server.on("cunguan/auth", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                if (user == null) {
                    return Server.fail("请先登录", "not_login");
                }
                if (!"0".equals(user.getString("bank_atc_status"))) {
                    return Server.fail("您已开通存管账户", "opened");
                }
                String name = req.getString("acct_name");
                String idNo = req.getString("id_no");
                String card = req.getString("card_no");
                String mobile = req.getString("mobile");
                if (Server.isEmpty(name)) {
                    return Server.fail("请输入真实姓名", "name_empty");
                }
                if (idNo == null || !idNo.matches("\\d{15}|\\d{17}[0-9Xx]")) {
                    return Server.fail("身份证号格式不正确", "id_no_error");
                }
                synchronized (store) {
                    for (JSONObject u : store.users) {
                        if (u != user && idNo.equalsIgnoreCase(u.getString("cardId"))) {
                            return Server.fail("该身份证号已开通存管账户", "id_no_used");
                        }
                    }
                }
                if (bankOf(card) == null) {
                    return Server.fail("暂不支持该银行卡，请更换银行卡", "card_error");
                }
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return Server.fail("请输入正确的银行预留手机号", "mobile_error");
                }
                JSONObject order = order("auth", user);
                order.put("realname", name);
                order.put("cardId", idNo.toUpperCase());
                order.put("bankCard", card);
                order.put("bankReservedMobile", mobile);
                return page(order, "开通存管账户", "goCunGuangResult",
                        "<p>" + name + "，银行卡 " + tail(card) + "</p>" + input("payPassword", "设置6位数字交易密码")
                                + input("payPasswordAgain", "再次输入交易密码"));
            }
        });

        // 存量用户激活存管账户（状态“2”）：银行页面上设置交易密码
        server.on("cunguan/activateStockedUser", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                if (user == null) {
                    return Server.fail("请先登录", "not_login");
                }
                if (!"2".equals(user.getString("bank_atc_status"))) {
                    return Server.fail("当前账户无需激活", "no_activate");
                }
                return page(order("activate", user), "用户激活", "goActivateResult",
                        "<p>" + user.getString("realname") + "，银行卡 " + tail(user.getString("bankCard")) + "</p>"
                                + input("payPassword", "设置6位数字交易密码") + input("payPasswordAgain", "再次输入交易密码"));
            }
        });

        // 充值（存管）：银行页面上输入交易密码
        server.on("cunguan/saveReCharge", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = openedUser(req);
                if (user == null) {
                    return Server.fail("请先开通存管账户", "not_opened");
                }
                BigDecimal amount = Server.amount(req.getString("amount"));
                if (amount == null || amount.compareTo(BigDecimal.ONE) < 0) {
                    return Server.fail("充值金额不能小于1元", "amount_error");
                }
                JSONObject order = order("recharge", user);
                order.put("amount", amount.toPlainString());
                return page(order, "充值", "goRechargeResult", "<p>从银行卡 " + tail(user.getString("bankCard")) + " 充值 "
                        + amount.toPlainString() + " 元</p>" + input("payPassword", "交易密码"));
            }
        });

        // 提现页的省份（CityCodeResponseVo）
        server.on("withdrawal/withdrawal", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONArray codes = new JSONArray();
                for (JSONObject p : store.provinces) {
                    JSONObject code = new JSONObject();
                    code.put("code", p.getString("code"));
                    code.put("province_name", p.getString("name"));
                    codes.add(code);
                }
                JSONObject answer = Server.ok("");
                answer.put("cityCodes", codes);
                return answer;
            }
        });

        // 某省的城市
        server.on("withdrawal/getCityListByProvinceId", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject province = Store.find(store.provinces, "code", req.getString("provinceId"));
                if (province == null) {
                    return Server.fail("请选择省份", "province_error");
                }
                JSONArray codes = new JSONArray();
                for (JSONObject c : Store.list(province, "cities")) {
                    JSONObject code = new JSONObject();
                    code.put("code", c.getString("code"));
                    code.put("city_name", c.getString("name"));
                    codes.add(code);
                }
                JSONObject answer = Server.ok("");
                answer.put("cityCodes", codes);
                return answer;
            }
        });

        // 存管提现（请求不带 pay_type；带的由 RechargeApi 直接办理）：交易密码在银行页面上输入
        server.on("withdrawal/saveWithdrawal", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = openedUser(req);
                if (user == null) {
                    return Server.fail("请先开通存管账户", "not_opened");
                }
                BigDecimal amount = Server.amount(req.getString("amount"));
                if (amount == null || amount.signum() <= 0) {
                    return Server.fail("请输入正确的提现金额", "amount_error");
                }
                if (amount.compareTo(new BigDecimal(user.getString("avaliableAmount"))) > 0) {
                    return Server.fail("可用余额不足", "balance_not_enough");
                }
                String provinceCode = req.getString("provinceCode");
                if (provinceCode != null) {
                    JSONObject province = Store.find(store.provinces, "code", provinceCode);
                    if (province == null || Store.find(Store.list(province, "cities"), "code", req.getString("cityCode")) == null) {
                        return Server.fail("请选择开户行所在省市", "city_error");
                    }
                    if (Server.isEmpty(req.getString("openedBranchName"))) {
                        return Server.fail("请输入开户支行", "branch_empty");
                    }
                }
                JSONObject order = order("withdraw", user);
                order.put("amount", amount.toPlainString());
                return page(order, "提现", "goWithdrawResult", "<p>提现 " + amount.toPlainString() + " 元到银行卡 "
                        + tail(user.getString("bankCard")) + "</p>" + input("payPassword", "交易密码"));
            }
        });

        // 修改交易密码：银行页面上输入原交易密码和新交易密码
        server.on("cunguan/checkPayPwd", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = openedUser(req);
                if (user == null) {
                    return Server.fail("请先开通存管账户", "not_opened");
                }
                return page(order("payPwd", user), "修改交易密码", "goResetpassResult", input("payPassword", "原交易密码")
                        + input("newPayPassword", "新交易密码") + input("newPayPasswordAgain", "再次输入新交易密码"));
            }
        });

        // 更换银行卡：银行页面上输入新卡号和交易密码
        server.on("cunguan/bindBankCard", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = openedUser(req);
                if (user == null) {
                    return Server.fail("请先开通存管账户", "not_opened");
                }
                return page(order("bankCard", user), "修改银行卡号", "goBindBankResult", "<p>当前银行卡 "
                        + tail(user.getString("bankCard")) + "</p>" + input("bankCard", "新银行卡号") + input("payPassword", "交易密码"));
            }
        });

        // 修改银行预留手机号：银行页面上输入新手机号和交易密码
        server.on("cunguan/modifyMobile", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = openedUser(req);
                if (user == null) {
                    return Server.fail("请先开通存管账户", "not_opened");
                }
                return page(order("mobile", user), "修改预留手机号", "goModifyMobileResult", "<p>当前预留手机号 "
                        + Server.maskMobile(user.getString("bankReservedMobile")) + "</p>" + input("mobile", "新预留手机号")
                        + input("payPassword", "交易密码"));
            }
        });

        // 银行页面的提交：按单号做改动，回答页面交给 window.android 的 JSON
        server.on("cunguan/bankSubmit", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject order;
                synchronized (orders) {
                    order = orders.get(req.getString("orderNo"));
                }
                if (order == null) {
                    return Server.fail("页面已失效，请重新操作", "order_error");
                }
                JSONObject user = store.userById(order.getString("userId"));
                JSONObject answer = submit(order.getString("op"), order, user, req);
                if ("true".equals(answer.getString("resultcode"))) {
                    synchronized (orders) {
                        orders.remove(req.getString("orderNo"));
                    }
                }
                return answer;
            }
        });

        // 设置交易密码（还没有交易密码时）
        server.on("user/setPaypassword", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                if (user == null) {
                    return Server.fail("请先登录", "not_login");
                }
                if ("true".equals(user.getString("isPayPwd"))) {
                    return Server.fail("您已设置交易密码", "pay_password_set");
                }
                if (Server.isEmpty(req.getString("payPassword"))) {
                    return Server.fail("请输入交易密码", "pay_password_empty");
                }
                setPayPassword(user, req.getString("payPassword"));
                return Server.ok("交易密码设置成功");
            }
        });

        // 重置交易密码：身份证号、注册手机号和短信验证码（类型3）
        server.on("user/resetPaypassword", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                if (user == null) {
                    return Server.fail("请先登录", "not_login");
                }
                String cardId = req.getString("cardId");
                if (Server.isEmpty(user.getString("cardId")) || !user.getString("cardId").equalsIgnoreCase(cardId)) {
                    return Server.fail("身份证号与开户信息不符", "card_id_error");
                }
                String mobile = req.getString("mobilePhone");
                if (!user.getString("mobile_phone").equals(mobile)) {
                    return Server.fail("手机号与注册手机号不符", "mobile_error");
                }
                if (Server.isEmpty(req.getString("payPassword"))) {
                    return Server.fail("请输入交易密码", "pay_password_empty");
                }
                if (!store.useSmsCode(mobile, "3", req.getString("registcode"))) {
                    return Server.fail("短信验证码错误", "dynamic_pwd_is_error");
                }
                setPayPassword(user, req.getString("payPassword"));
                return Server.ok("交易密码重置成功");
            }
        });
    }

    /** 银行页面提交后的改动 */
    private JSONObject submit(String op, JSONObject order, JSONObject user, JSONObject req) {
        String pwd = req.getString("payPassword");
        if ("auth".equals(op) || "activate".equals(op)) {
            if (pwd == null || !pwd.matches("\\d{6}")) {
                return Server.fail("交易密码为6位数字", "pay_password_format");
            }
            if (!pwd.equals(req.getString("payPasswordAgain"))) {
                return Server.fail("两次输入的交易密码不一致", "pay_password_different");
            }
            synchronized (store) {
                if ("auth".equals(op)) {
                    for (String key : new String[]{"realname", "cardId", "bankCard", "bankReservedMobile"}) {
                        user.put(key, order.getString(key));
                    }
                    setBank(user, user.getString("bankCard"));
                }
                user.put("atcStatus", "1");
                user.put("bank_atc_status", "1");
                user.put("use_status", "1");
            }
            setPayPassword(user, Md5Utils.md5(pwd));
            return Server.ok("auth".equals(op) ? "存管账户开通成功" : "存管账户激活成功");
        }
        if (!user.getString("payPassword").equals(Md5Utils.md5(pwd))) {
            return Server.fail("交易密码错误", "pay_password_error");
        }
        if ("confirm".equals(op)) {
            return ((Server.Handler) order.get("confirm")).handle(req);
        }
        if ("recharge".equals(op)) {
            store.moveBalance(user, new BigDecimal(order.getString("amount")), "recharge", "充值");
            return Server.ok("充值成功");
        }
        if ("withdraw".equals(op)) {
            if (!store.moveBalance(user, new BigDecimal(order.getString("amount")).negate(), "withdraw", "提现")) {
                return Server.fail("可用余额不足", "balance_not_enough");
            }
            return Server.ok("提现申请已提交");
        }
        if ("payPwd".equals(op)) {
            String newPwd = req.getString("newPayPassword");
            if (newPwd == null || !newPwd.matches("\\d{6}")) {
                return Server.fail("交易密码为6位数字", "pay_password_format");
            }
            if (!newPwd.equals(req.getString("newPayPasswordAgain"))) {
                return Server.fail("两次输入的交易密码不一致", "pay_password_different");
            }
            setPayPassword(user, Md5Utils.md5(newPwd));
            return Server.ok("交易密码修改成功");
        }
        if ("bankCard".equals(op)) {
            String card = req.getString("bankCard");
            if (bankOf(card) == null) {
                return Server.fail("暂不支持该银行卡，请更换银行卡", "card_error");
            }
            synchronized (store) {
                user.put("bankCard", card);
                setBank(user, card);
            }
            return Server.ok("银行卡更换成功");
        }
        String mobile = req.getString("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Server.fail("请输入正确的银行预留手机号", "mobile_error");
        }
        synchronized (store) {
            user.put("bankReservedMobile", mobile);
        }
        return Server.ok("预留手机号修改成功");
    }

    /** 已开通存管账户的用户，否则 null */
    private JSONObject openedUser(JSONObject req) {
        JSONObject user = store.userById(req.getString("userId"));
        return user != null && "1".equals(user.getString("bank_atc_status")) ? user : null;
    }

    private JSONObject order(String op, JSONObject user) {
        JSONObject order = new JSONObject();
        order.put("op", op);
        order.put("userId", user.getString("userId"));
        synchronized (orders) {
            order.put("orderNo", "CG" + System.currentTimeMillis() + (++orderSeq));
            orders.put(order.getString("orderNo"), order);
        }
        return order;
    }

    /** 卡号（16到19位数字）前缀所属的银行（种子 banks 的 cardBin），不支持时为 null */
    private JSONObject bankOf(String card) {
        if (card == null || !card.matches("\\d{16,19}")) {
            return null;
        }
        for (JSONObject bank : store.banks) {
            if (bank.getString("cardBin") != null && card.startsWith(bank.getString("cardBin"))) {
                return bank;
            }
        }
        return null;
    }

    private void setBank(JSONObject user, String card) {
        JSONObject bank = bankOf(card);
        user.put("bankName", bank.getString("bankName"));
        user.put("bankImgUrl", bank.getString("bankImgUrl"));
    }

    private void setPayPassword(JSONObject user, String md5) {
        synchronized (store) {
            user.put("payPassword", md5);
            user.put("isPayPwd", "true");
        }
    }


    private static String tail(String card) {
        return card == null || card.length() < 4 ? "" : "尾号" + card.substring(card.length() - 4);
    }

    private static String input(String name, String hint) {
        return "<p><input type=\"password\" name=\"" + name + "\" placeholder=\"" + hint + "\"></p>";
    }

    /** 别的业务（如买入定期）的银行页面：登记待办，页面上输入交易密码；提交时交易密码无误才由 confirm 办理 */
    JSONObject page(JSONObject user, String title, String bridge, String content, Server.Handler confirm) {
        JSONObject order = order("confirm", user);
        order.put("confirm", confirm);
        return page(order, title, bridge, content + input("payPassword", "交易密码"));
    }

    /**
     * 银行页面（MessageResultHtmlVo）：表单提交到 SUBMIT_PATH，把回答交给 window.android 的 bridge 方法
     */
    private static JSONObject page(JSONObject order, String title, String bridge, String fields) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<div class=\"ui-header ui-bar-b\">银行存管</div><h3>" + title + "</h3>"
                + "<form id=\"bank\" method=\"post\" action=\"" + SUBMIT_PATH + "\" onsubmit=\"return bankSubmit()\">"
                + "<input type=\"hidden\" name=\"orderNo\" value=\"" + order.getString("orderNo") + "\">" + fields
                + "<p><button type=\"submit\">确认</button></p></form><script>\n"
                + "function bankSubmit() {\n"
                + "  var f = document.getElementById('bank'), data = {};\n"
                + "  for (var i = 0; i < f.elements.length; i++) { if (f.elements[i].name) data[f.elements[i].name] = f.elements[i].value; }\n"
                + "  var x = new XMLHttpRequest();\n"
                + "  x.open('POST', f.getAttribute('action'), false);\n"
                + "  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n"
                + "  x.send('json=' + encodeURIComponent(JSON.stringify(data)));\n"
                + "  window.android." + bridge + "(x.responseText);\n"
                + "  return false;\n"
                + "}\n</script></body></html>";
        JSONObject answer = Server.ok("");
        answer.put("htmlResult", html);
        return answer;
    }
}
