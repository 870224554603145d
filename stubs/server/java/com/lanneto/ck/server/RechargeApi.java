// Stand-in for the app's backend (the real one can't be had here): the bank-channel recharge (order, then the
// JinYunTong SMS and pay calls, or the LianLian / XianFeng / YiLian payment plug-ins) and the older withdrawal screen's
// withdrawal, computed from the request and the Store.
package com.lanneto.ck.server;

import com.alibaba.fastjson.JSONObject;
import com.lanneto.ck.utils.Md5Utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 银行通道充值：saveReCharge 按 app.typeCompanyPay 的通道建订单（JinYunTong 同时发短信验证码）；
 * 金运通的 user/sms 重发验证码，user/pay 校验验证码后入账。提现（旧提现页）：校验交易密码或短信验证码后扣余额。
 */
public class RechargeApi {

    private final Store store;
    /** 充值订单，键为订单号：{orderNo, userId, amount, channel, mobile, status}；status 0 未支付，1 已入账 */
    private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
    private int orderSeq;

    public RechargeApi(Server server) {
        this.store = server.store;

        // 建充值订单（SaveRechargeResponseVo），之后按通道走短信确认或支付插件
        server.on("recharge/saveReCharge", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return saveReCharge(req);
            }
        });

        // 金运通：向订单的预留手机号重发验证码
        server.on("recharge/user/sms", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject order = order(req.getString("orderNo"));
                if (order == null || !"JinYunTong".equals(order.getString("channel"))) {
                    return Server.fail("充值订单不存在", "order_not_exist");
                }
                if ("1".equals(order.getString("status"))) {
                    return Server.fail("该订单已充值成功", "999");
                }
                sendCode(order);
                return Server.ok("验证码已发送至" + Server.maskMobile(order.getString("mobile")));
            }
        });

        // 金运通：校验验证码，入账，returnCode "00"
        server.on("recharge/user/pay", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject order = order(req.getString("orderNo"));
                if (order == null || !"JinYunTong".equals(order.getString("channel"))) {
                    return Server.fail("充值订单不存在", "order_not_exist");
                }
                synchronized (order) {
                    if ("1".equals(order.getString("status"))) {
                        return Server.fail("该订单已充值成功", "999");
                    }
                    if (!store.useSmsCode(order.getString("mobile"), smsType(order), req.getString("verifyCode"))) {
                        return Server.fail("短信验证码错误", "dynamic_pwd_is_error");
                    }
                    JSONObject user = store.userById(order.getString("userId"));
                    store.moveBalance(user, new BigDecimal(order.getString("amount")), "recharge", "充值");
                    order.put("status", "1");
                }
                return Server.ok("充值成功");
            }
        });

        // 提现（WithDrawNewActivity 的信封回答）：pay_type "0" 交易密码（md5），"1" 短信验证码（类型4）
        // 同一接口：存管提现页面不带 pay_type（交易密码在银行页面上输入），交给 CustodyApi；旧提现页面带交易密码，直接扣款
        final Server.Handler custody = server.handler("withdrawal/saveWithdrawal");
        server.on("withdrawal/saveWithdrawal", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                if (custody != null && Server.isEmpty(req.getString("pay_type"))) {
                    return custody.handle(req);
                }
                return saveWithdrawal(req);
            }
        });
    }

    private JSONObject saveReCharge(JSONObject req) {
        JSONObject user = store.userById(req.getString("userId"));
        if (user == null) {
            return Server.fail("请先登录", "not_login");
        }
        BigDecimal amount = Server.amount(req.getString("amount"));
        if (amount == null || amount.compareTo(BigDecimal.ONE) < 0) {
            return Server.fail("充值金额不能小于1元", "amount_error");
        }
        String channel = store.app.getString("typeCompanyPay");
        String realName = req.getString("realName");
        String bankCard = req.getString("bankCard");
        if (Server.isEmpty(realName) || Server.isEmpty(req.getString("cardId")) || Server.isEmpty(bankCard)) {
            return Server.fail("请填写完整的银行卡信息", "bank_info_empty");
        }
        String mobile = Server.isEmpty(req.getString("bankReservedMobile"))
                ? user.getString("bankReservedMobile") : req.getString("bankReservedMobile");
        boolean needMobile = "JinYunTong".equals(channel) || "YiLian".equals(channel);
        if (needMobile && (Server.isEmpty(mobile) || !mobile.matches("1\\d{10}"))) {
            return Server.fail("请输入正确的银行预留手机号", "mobile_error");
        }

        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        JSONObject order = new JSONObject();
        synchronized (orders) {
            order.put("orderNo", "CZ" + time + String.format("%04d", ++orderSeq));
            orders.put(order.getString("orderNo"), order);
        }
        String orderNo = order.getString("orderNo");
        order.put("userId", user.getString("userId"));
        order.put("amount", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        order.put("channel", channel);
        order.put("mobile", mobile);
        order.put("status", "0");

        JSONObject answer = Server.ok("");
        answer.put("orderNo", orderNo);
        answer.put("callBackUrl", "https://www.portal.example/cg_android/jyuser/recharge/notify");
        answer.put("atCstatus", user.getString("atcStatus"));
        answer.put("bankReservedMobile", mobile);
        answer.put("receiveAccountName", realName);
        answer.put("lender_id", user.getString("userId"));
        answer.put("sdkSign", Md5Utils.md5(orderNo + user.getString("userId") + bankCard));
        if ("YiLian".equals(channel)) {
            JSONObject yiLian = new JSONObject();
            yiLian.put("Version", "2.0.0");
            yiLian.put("MerchOrderId", orderNo);
            yiLian.put("Amount", order.getString("amount"));
            yiLian.put("TradeTime", time);
            yiLian.put("OrderId", orderNo);
            yiLian.put("Sign", Md5Utils.md5(orderNo + order.getString("amount") + time));
            answer.put("yiLianRepVo", yiLian);
        }
        if ("JinYunTong".equals(channel)) {
            // 金运通下单即向预留手机号发验证码，短信确认页打开时就开始倒计时
            sendCode(order);
        }
        return answer;
    }

    private JSONObject saveWithdrawal(JSONObject req) {
        JSONObject user = store.userById(req.getString("userId"));
        if (user == null) {
            return Server.fail("请先登录", "not_login");
        }
        BigDecimal amount = Server.amount(req.getString("amount"));
        if (amount == null || amount.signum() <= 0) {
            return Server.fail("提现金额有误", "amount_error");
        }
        String password = req.getString("payPassword");
        if ("1".equals(req.getString("pay_type"))) {
            if (!store.useSmsCode(user.getString("mobile_phone"), "4", password)) {
                return Server.fail("短信验证码错误", "dynamic_pwd_is_error");
            }
        } else if (Server.isEmpty(password) || !password.equals(user.getString("payPassword"))) {
            return Server.fail("交易密码错误", "pay_password_error");
        }
        if (!store.moveBalance(user, amount.negate(), "withdraw", "提现")) {
            return Server.fail("可用余额不足", "balance_not_enough");
        }
        return Server.ok("提现申请成功");
    }

    private JSONObject order(String orderNo) {
        synchronized (orders) {
            return orderNo == null ? null : orders.get(orderNo);
        }
    }

    /** 验证码按订单保存：同一手机号的其他短信不会顶掉它 */
    private static String smsType(JSONObject order) {
        return "recharge/" + order.getString("orderNo");
    }

    private void sendCode(JSONObject order) {
        String code = store.newSmsCode(order.getString("mobile"), smsType(order));
        System.out.println("[SMS to " + order.getString("mobile") + "] " + code);
    }

}
