// Stand-in for the app's backend (the real one can't be had here): the red-packet and credit-card repayment calls
// (list by status, exchange codes, cash and phone-credit packets, the packets a repayment may use, the repayment
// itself with its cards and records, its hint page), computed from the request and the Store.
package com.lanneto.ck.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 红包：列表（ap_status "1,4" 可用，"3" 已使用，"2" 已过期；按 rowNumId 分页）、兑换码（种子 packageCodes，每个只能用一次）、
 * 现金红包转入余额、话费红包充值、还款时可用的红包。信用卡还款：准入、提交（校验交易密码或短信验证码，扣余额，保存卡，记一笔还款）、
 * 卡列表、删除卡、还款记录（按 creditTransHistoryId 分页）。
 */
public class PackageApi {
    static final int PAGE_SIZE = 10;
    /** 单笔还款上限和每日还款笔数（应用里的提示“每日最多还款3笔，单笔不超过10000元”） */
    static final BigDecimal MAX_REPAY = new BigDecimal("10000");
    static final int MAX_REPAY_PER_DAY = 3;

    private final Server server;
    private final Store store;
    /** 已兑换的兑换码 */
    private final Set<String> usedCodes = new HashSet<String>();
    /** 用户保存的信用卡（种子 creditCards）{id, userId, bankCardNo, target_bank_id, target_bank_name, customer_name} */
    private final List<JSONObject> cards = new ArrayList<JSONObject>();
    /** 信用卡还款记录（种子 creditRepayments）{id, userId, strCreditCardNo, strCreateTime, strFacePrice, strStatus, ...} */
    private final List<JSONObject> repayments = new ArrayList<JSONObject>();
    private int lastCardId;

    public PackageApi(Server server) {
        this.server = server;
        this.store = server.store;
        cards.addAll(Store.list(store.seed, "creditCards"));
        repayments.addAll(Store.list(store.seed, "creditRepayments"));
        for (JSONObject c : cards) {
            lastCardId = Math.max(lastCardId, c.getIntValue("id"));
        }
        addHandlers();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }


    /** 用户的一个红包（按 ap_id） */
    private JSONObject packetOf(JSONObject user, String apId) {
        JSONObject packet = Store.find(store.packages, "ap_id", apId);
        return packet != null && user.getString("userId").equals(packet.getString("userId")) ? packet : null;
    }

    /** 红包不可用时的原因，可用时为 null */
    private static String notUsable(JSONObject packet, String type) {
        if (packet == null) {
            return "红包不存在";
        }
        String status = packet.getString("ap_status");
        if ("3".equals(status)) {
            return "该红包已使用";
        }
        if ("2".equals(status) || today().compareTo(packet.getString("ap_end_time")) > 0) {
            return "该红包已过期";
        }
        if ("4".equals(status) || today().compareTo(packet.getString("ap_start_time")) < 0) {
            return "该红包未到开始使用日期";
        }
        if (!type.equals(packet.getString("ap_type"))) {
            return "该红包不能用于此项业务";
        }
        return null;
    }

    private static void markUsed(JSONObject packet) {
        packet.put("ap_status", "3");
        packet.put("used_time", now());
    }

    /** list 中 rowNumId 行之后的一页，写入 answer 的 data、rowNumId、has_next */
    private static JSONObject page(JSONObject answer, List<JSONObject> list, String rowNumId) {
        int from = Server.isEmpty(rowNumId) ? 0 : Integer.parseInt(rowNumId.trim());
        int to = Math.min(list.size(), from + PAGE_SIZE);
        answer.put("data", from < to ? list.subList(from, to) : new ArrayList<JSONObject>());
        answer.put("rowNumId", String.valueOf(Math.max(from, to)));
        answer.put("has_next", String.valueOf(to < list.size()));
        return answer;
    }

    /** 新的在前 */
    private static void newestFirst(List<JSONObject> list, final String idField) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.valueOf(b.getString(idField)).compareTo(Long.valueOf(a.getString(idField)));
            }
        });
    }

    private int repaymentsToday(String userId) {
        int n = 0;
        for (JSONObject r : store.ofUser(repayments, userId)) {
            if (r.getString("strCreateTime").startsWith(today())) {
                n++;
            }
        }
        return n;
    }

    private void addHandlers() {
        // 我的红包列表：ap_status 为逗号分隔的状态，rowNumId 为已取的行数
        server.on("findReceivePackageByH5ToPhone", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                if (user == null) {
                    return Server.fail("请先登录", "not_login");
                }
                List<String> statuses = Arrays.asList(String.valueOf(req.getString("ap_status")).split(","));
                List<JSONObject> list = new ArrayList<JSONObject>();
                synchronized (store) {
                    for (JSONObject p : store.ofUser(store.packages, user.getString("userId"))) {
                        if (statuses.contains(p.getString("ap_status"))) {
                            list.add(p);
                        }
                    }
                }
                newestFirst(list, "ap_id");
                return page(Server.ok(""), list, req.getString("rowNumId"));
            }
        });

        // 可用于一笔业务的红包：at_type 类型、可用、金额达到使用条件（ap_using_money）、期限达到 role（有 role 时）
        server.on("findCanUseReceivePackageToPageByWx", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                if (user == null) {
                    return Server.fail("请先登录", "not_login");
                }
                BigDecimal operMoney = Server.amount(req.getString("oper_money"));
                String role = req.getString("role");
                List<JSONObject> list = new ArrayList<JSONObject>();
                synchronized (store) {
                    for (JSONObject p : store.ofUser(store.packages, user.getString("userId"))) {
                        if (notUsable(p, String.valueOf(req.getString("at_type"))) == null && operMoney != null
                                && operMoney.compareTo(new BigDecimal(p.getString("ap_using_money"))) >= 0
                                && (Server.isEmpty(role) || Integer.parseInt(role) >= p.getIntValue("role"))) {
                            list.add(p);
                        }
                    }
                }
                newestFirst(list, "ap_id");
                return page(Server.ok(""), list, req.getString("rowNumId"));
            }
        });

        // 兑换码换红包：每个码只能用一次，换得的红包即日起可用
        server.on("exchangeByphone", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                if (user == null) {
                    return Server.fail("请先登录", "not_login");
                }
                String code = req.getString("code") == null ? "" : req.getString("code").trim().toUpperCase();
                JSONObject template = Store.find(Store.list(store.seed, "packageCodes"), "code", code);
                if (template == null) {
                    return Server.fail("兑换码不存在", "code_not_exist");
                }
                synchronized (store) {
                    if (!usedCodes.add(code)) {
                        return Server.fail("该兑换码已被使用", "code_used");
                    }
                    long maxId = 9000;
                    for (JSONObject p : store.packages) {
                        maxId = Math.max(maxId, Long.parseLong(p.getString("ap_id")));
                    }
                    JSONObject packet = (JSONObject) template.clone();
                    packet.remove("code");
                    packet.remove("days");
                    packet.put("ap_id", String.valueOf(maxId + 1));
                    packet.put("userId", user.getString("userId"));
                    packet.put("ap_status", "1");
                    packet.put("ap_start_time", today());
                    Calendar end = Calendar.getInstance();
                    end.add(Calendar.DAY_OF_YEAR, template.getIntValue("days"));
                    packet.put("ap_end_time", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
                    store.packages.add(packet);
                    return Server.ok("兑换成功，获得" + packet.getString("ap_money") + "元" + packet.getString("ap_type_name"));
                }
            }
        });

        // 现金红包转入可用余额
        server.on("receivePackageUse/useCash", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                if (user == null) {
                    return Server.fail("请先登录", "not_login");
                }
                synchronized (store) {
                    JSONObject packet = packetOf(user, req.getString("ap_id"));
                    String why = notUsable(packet, "1");
                    if (why != null) {
                        return Server.fail(why, "package_error");
                    }
                    store.moveBalance(user, new BigDecimal(packet.getString("ap_money")), "package", "现金红包");
                    markUsed(packet);
                }
                return Server.ok("红包使用成功");
            }
        });

        // 话费红包：为用户的手机号充值话费
        server.on("user/recharge/submit", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                if (user == null) {
                    return Server.fail("请先登录", "not_login");
                }
                synchronized (store) {
                    JSONObject packet = packetOf(user, req.getString("ap_id"));
                    String why = notUsable(packet, "5");
                    if (why != null) {
                        return Server.fail(why, "package_error");
                    }
                    markUsed(packet);
                    packet.put("recharge_mobile", user.getString("mobile_phone"));
                }
                return Server.ok("话费充值成功");
            }
        });

        // 信用卡还款准入：maxLimit "1" 表示今日还款笔数已满
        server.on("creditCard/access", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                if (user == null) {
                    return Server.fail("请先登录", "not_login");
                }
                boolean full = repaymentsToday(user.getString("userId")) >= MAX_REPAY_PER_DAY;
                JSONObject answer = Server.ok(full ? "每日最多还款" + MAX_REPAY_PER_DAY + "笔，今日已达上限" : "");
                answer.put("maxLimit", full ? "1" : "0");
                return answer;
            }
        });

        // 还款页的提示（CreditApplyFragment）：单笔上限和每日笔数
        server.page("credit_hint.html", new Server.Page() {
            @Override
            public String html(Map<String, String> params) {
                return Server.html("温馨提示", "<p>每日最多还款" + MAX_REPAY_PER_DAY + "笔，单笔不超过" + MAX_REPAY + "元。</p>"
                        + "<p>还款金额从账户可用余额中扣除，使用红包时扣除还款金额减红包金额。</p>");
            }
        });

        // 信用卡还款：amount 为还款金额，redId 为所用红包；扣除 amount 减红包金额，保存卡并记一笔还款
        server.on("creditCard/creditCardSubmit", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                if (user == null) {
                    return Server.fail("请先登录", "not_login");
                }
                String cardNo = req.getString("bankCardNo") == null ? "" : req.getString("bankCardNo").replace(" ", "");
                if (!cardNo.matches("\\d{15,19}")) {
                    return Server.fail("信用卡卡号只能输入15-19位数字", "card_no_error");
                }
                if (Server.isEmpty(req.getString("targetBankId")) || Server.isEmpty(req.getString("targetBankName"))) {
                    return Server.fail("请选择银行", "bank_error");
                }
                BigDecimal amount = Server.amount(req.getString("amount"));
                if (amount == null || amount.signum() <= 0) {
                    return Server.fail("请输入大于0的金额", "amount_error");
                }
                if (amount.compareTo(MAX_REPAY) > 0) {
                    return Server.fail("单笔还款不超过" + MAX_REPAY + "元", "amount_error");
                }
                synchronized (store) {
                    String userId = user.getString("userId");
                    if (repaymentsToday(userId) >= MAX_REPAY_PER_DAY) {
                        return Server.fail("每日最多还款" + MAX_REPAY_PER_DAY + "笔，今日已达上限", "max_limit");
                    }
                    JSONObject packet = null;
                    BigDecimal pay = amount;
                    if (!Server.isEmpty(req.getString("redId"))) {
                        packet = packetOf(user, req.getString("redId"));
                        String why = notUsable(packet, "6");
                        if (why != null) {
                            return Server.fail(why, "package_error");
                        }
                        if (amount.compareTo(new BigDecimal(packet.getString("ap_using_money"))) < 0) {
                            return Server.fail("还款金额未达到红包使用条件", "package_error");
                        }
                        pay = amount.subtract(new BigDecimal(packet.getString("ap_money")));
                        if (pay.signum() <= 0) {
                            return Server.fail("还款金额需大于红包金额", "package_error");
                        }
                    }
                    if ("1".equals(req.getString("pay_type"))) {
                        if (!store.useSmsCode(user.getString("mobile_phone"), "8", req.getString("payPassword"))) {
                            return Server.fail("短信验证码错误", "dynamic_pwd_is_error");
                        }
                    } else if (Server.isEmpty(user.getString("payPassword"))
                            || !user.getString("payPassword").equals(req.getString("payPassword"))) {
                        return Server.fail("交易密码错误", "pay_password_error");
                    }
                    if (!store.moveBalance(user, pay.negate(), "credit", "信用卡还款")) {
                        return Server.fail("可用余额不足", "balance_not_enough");
                    }
                    if (packet != null) {
                        markUsed(packet);
                    }
                    JSONObject card = null;
                    for (JSONObject c : store.ofUser(cards, userId)) {
                        if (cardNo.equals(c.getString("bankCardNo"))) {
                            card = c;
                        }
                    }
                    if (card == null) {
                        card = new JSONObject();
                        card.put("id", ++lastCardId);
                        card.put("userId", userId);
                        card.put("lender_id", Integer.valueOf(userId));
                        card.put("bankCardNo", cardNo);
                        cards.add(card);
                    }
                    card.put("target_bank_id", req.getString("targetBankId"));
                    card.put("target_bank_name", req.getString("targetBankName"));
                    card.put("customer_name", user.getString("realname"));
                    JSONObject record = new JSONObject();
                    record.put("id", String.valueOf(repayments.size() + 1));
                    record.put("userId", userId);
                    record.put("strCreditCardNo", cardNo);
                    record.put("strTargetBankName", req.getString("targetBankName"));
                    record.put("strCustomerName", user.getString("realname"));
                    record.put("strFacePrice", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    record.put("strPayMoney", pay.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    record.put("strCreateTime", now());
                    record.put("strStatus", "1");
                    repayments.add(record);
                }
                return Server.ok("提交成功");
            }
        });

        // 用户保存的信用卡
        server.on("creditCard/findCreditCardsOfUser", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                if (user == null) {
                    return Server.fail("请先登录", "not_login");
                }
                JSONObject answer = Server.ok("");
                answer.put("creditCardForList", store.ofUser(cards, user.getString("userId")));
                return answer;
            }
        });

        // 删除信用卡（按卡的 id）
        server.on("creditCard/delete", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                synchronized (store) {
                    JSONObject card = Store.find(cards, "id", req.getString("id"));
                    if (card == null) {
                        return Server.fail("该信用卡不存在", "card_not_exist");
                    }
                    cards.remove(card);
                }
                return Server.ok("删除成功");
            }
        });

        // 还款记录：新的在前，creditTransHistoryId 为上一页最后一条的 id（"0" 为第一页）
        server.on("creditCard/getCreditRepaymentList", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                if (user == null) {
                    return Server.fail("请先登录", "not_login");
                }
                String cursor = req.getString("creditTransHistoryId");
                long after = Server.isEmpty(cursor) || "0".equals(cursor) ? Long.MAX_VALUE : Long.parseLong(cursor);
                List<JSONObject> list = new ArrayList<JSONObject>();
                synchronized (store) {
                    for (JSONObject r : store.ofUser(repayments, user.getString("userId"))) {
                        if (Long.parseLong(r.getString("id")) < after) {
                            list.add(r);
                        }
                    }
                }
                newestFirst(list, "id");
                List<JSONObject> page = list.subList(0, Math.min(PAGE_SIZE, list.size()));
                JSONObject answer = Server.ok("");
                answer.put("listCreditcardTransHistory", page);
                answer.put("isHasNextPage", String.valueOf(list.size() > PAGE_SIZE));
                answer.put("creditTransHistoryId", page.isEmpty() ? cursor : page.get(page.size() - 1).getString("id"));
                return answer;
            }
        });
    }
}
