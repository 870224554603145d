// Stand-in for the app's backend (the real one can't be had here): the account endpoints of the stand-in server
// (account centre, my investments and their repayment plans and contracts, collections by year and month, funds flow,
// invitation pages, the banks' recharge limits and the recharge and withdrawal hint pages), computed from the user's
// stored investments and money movements in the Store.
package com.lanneto.ck.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户相关接口。投资记录 store.investments 的 dp_status：2 募集中，3 已满标，4 回款中，5 已回款；
 * 回款计划由投资金额、年化利率、期限（月）和计息日算出：按月付息、到期还本（产品为“到期还本付息”时一次还清），
 * 每期利息 = 金额×利率/100/12 舍去到分，末期补足总利息；回款中的投资到期日已过的各期为已回款，已回款的投资全部已回款。
 */
public class AccountApi {
    /**
     * Page size of findSlaveInvestDetail; the funds flow pages by TRADE_PAGE_SIZE (10) instead.
     */
    static final int INVEST_PAGE_SIZE = 5;
    static final int TRADE_PAGE_SIZE = 10;
    /**
     * Status strings that plans() writes into each plan row; center() and investDetail() tell paid
     * from unpaid rows by comparing against them, and the handlers send them on unchanged as
     * repay_status and collect_status.
     */
    static final String PAID = "已回款";
    static final String UNPAID = "待回款";

    private final Server server;
    private final Store store;

    /**
     * Takes the Store from the server when built, so server.store must already be set. Every
     * handler below reads the Store only when a request arrives, so each answer reflects the data
     * at that moment.
     */
    public AccountApi(Server server) {
        this.server = server;
        this.store = server.store;

        // 账户中心（AccountCenterResponseVo）：可用余额、活期宝、待收本息、总资产、昨日收益和存管、银行卡信息，提现可选的开户银行
        server.on("account/center", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return center(req);
            }
        });

        // 我的理财：按 dp_status（如 "2,3"）筛选，lr_id 从大到小分页，lr_id 为 "0" 时取第一页，否则取小于它的
        server.on("findSlaveInvestDetail", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return investDetail(req);
            }
        });

        // 回款计划：该用户在产品 dp_id 上各笔投资的各期回款
        server.on("findRepayPlan", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                // Rows come from plans(), which is already sorted by date. Several investments by
                // the same user in one product therefore give interleaved rows.
                JSONObject answer = Server.ok("");
                JSONArray list = new JSONArray();
                for (JSONObject plan : plans(req.getString("userId"))) {
                    if (plan.getString("dp_id").equals(req.getString("dp_id"))) {
                        JSONObject row = new JSONObject();
                        row.put("repay_date", plan.getString("date"));
                        row.put("repay_money", plan.getString("money"));
                        // "1" marks the last period, which carries the principal; "2" marks an
                        // interest-only period.
                        row.put("repay_type", plan.getBooleanValue("principal") ? "1" : "2");
                        row.put("repay_status", plan.getString("status"));
                        list.add(row);
                    }
                }
                answer.put("repayPlanList", list);
                return answer;
            }
        });

        // 回款概况（按年）：paymentDate 为年份，空时为今年；列出有回款的年份、该年有回款的月份和该年回款总额
        server.on("findPaymentSituationByYear", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                // An empty paymentDate means the current year. Plan dates are yyyy-MM-dd, so
                // substring(0, 4) is the year and substring(5, 7) is the month.
                String year = req.getString("paymentDate");
                if (Server.isEmpty(year)) {
                    year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
                }
                List<String> years = new ArrayList<String>();
                List<String> months = new ArrayList<String>();
                BigDecimal total = BigDecimal.ZERO;
                // The year list takes the years of all plans, whichever year is asked. Months and
                // the total count only plans in the asked year. Example: plans on 2023-05-10,
                // 2024-01-10 and 2024-03-10 with year 2024 give years [2023, 2024], months [01,
                // 03], and a total of the last two amounts.
                for (JSONObject plan : plans(req.getString("userId"))) {
                    String date = plan.getString("date");
                    if (!years.contains(date.substring(0, 4))) {
                        years.add(date.substring(0, 4));
                    }
                    if (date.startsWith(year)) {
                        total = total.add(new BigDecimal(plan.getString("money")));
                        if (!months.contains(date.substring(5, 7))) {
                            months.add(date.substring(5, 7));
                        }
                    }
                }
                Collections.sort(years);
                Collections.sort(months);
                JSONObject answer = Server.ok("");
                answer.put("currentYear", year);
                JSONArray yearList = new JSONArray();
                for (String y : years) {
                    JSONObject item = new JSONObject();
                    item.put("payment_year", y);
                    yearList.add(item);
                }
                answer.put("paymentYears", yearList);
                JSONArray monthList = new JSONArray();
                for (String m : months) {
                    JSONObject item = new JSONObject();
                    item.put("payment_time", m);
                    monthList.add(item);
                }
                answer.put("paymentSituationList", monthList);
                // Without a rounding mode, setScale(2) only pads the scale; a sum needing more
                // than two decimals would throw ArithmeticException.
                answer.put("total_amount", total.setScale(2).toPlainString());
                return answer;
            }
        });

        // 回款概况（按月）：paymentDate 为 "年-月"，列出该月的各笔回款
        server.on("findPaymentSituationByMonth", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                // The prefix is "yyyy-MM". A null paymentDate gives an empty list, while an empty
                // string matches every plan, because every string starts with "".
                String month = req.getString("paymentDate");
                JSONArray list = new JSONArray();
                for (JSONObject plan : plans(req.getString("userId"))) {
                    if (month != null && plan.getString("date").startsWith(month)) {
                        JSONObject row = new JSONObject();
                        row.put("payment_time", plan.getString("date"));
                        row.put("collect_status", plan.getString("status"));
                        row.put("payment_amount", plan.getString("money"));
                        list.add(row);
                    }
                }
                JSONObject answer = Server.ok("");
                answer.put("paymentSituationList", list);
                return answer;
            }
        });

        // 资金流水：按 categories（逗号分隔，空为全部）筛选，fh_id 从大到小分页，按日分组
        server.on("findSlaveTradeDetail", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return tradeDetail(req);
            }
        });

        // 资金流水的分类
        server.on("classifyTradeDetail", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject answer = Server.ok("");
                // The categories are sent exactly as they stand in the seed data.
                answer.put("tradeDetailClassifyList", store.seed.getJSONArray("tradeCategories"));
                return answer;
            }
        });

        // 投资合同：…/account/contract/<lr_id>.pdf（已放款的投资，回款中或已回款）或网页 …/account/contract?lr_id=
        server.on("account/contract", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                return contract(req);
            }
        });

        // 邀请好友页：用户的邀请码、邀请链接和已邀请人数
        server.on("getInviteCodeGet", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                // An unknown or missing userId gets a page asking the user to log in, not a
                // failure answer.
                if (user == null) {
                    return html("邀请好友", "<p>请先登录</p>");
                }
                return html("邀请好友", "<p>我的邀请码：<b>" + user.getString("inviteCode") + "</b></p>"
                        + "<p>邀请链接：https://www.portal.example/cg_android/register.html?inviteCode=" + user.getString("inviteCode") + "</p>"
                        + "<p>已邀请好友：" + invited(user).size() + "人</p>");
            }
        });

        // 我的邀请列表：被邀请的用户（手机号打码）及其是否已投资
        server.on("ajaxFindActivtyIncomeListGet", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                JSONObject user = store.userById(req.getString("userId"));
                StringBuilder rows = new StringBuilder();
                if (user != null) {
                    for (JSONObject friend : invited(user)) {
                        // A friend counts as having invested as soon as any investment record with
                        // the friend's userId exists, whatever its status.
                        rows.append("<tr><td>").append(Server.maskMobile(friend.getString("mobile_phone"))).append("</td><td>")
                                .append(store.ofUser(store.investments, friend.getString("userId")).isEmpty() ? "已注册" : "已投资")
                                .append("</td></tr>");
                    }
                }
                return html("我的邀请", rows.length() == 0 ? "<p>暂无邀请记录</p>" : "<table>" + rows + "</table>");
            }
        });

        // 投资服务协议（产品的 investment_url，买入的投资也以它为合同）：带 lr_id 时是这笔投资的协议
        server.page("invest-protocol.html", new Server.Page() {
            @Override
            public String html(Map<String, String> params) {
                // With a known lr_id, the page is the contract of that investment. Otherwise it is
                // the generic agreement text.
                JSONObject inv = Store.find(store.investments, "lr_id", params.get("lr_id"));
                return inv != null ? contractHtml(inv) : Server.html("投资服务协议", "<h3>投资服务协议</h3>"
                        + "<p>出借人通过平台向借款人出借资金，按产品约定的期限和年化收益率收取本息。</p>"
                        + "<p>出借资金由存管银行划转，平台不触碰出借资金。</p>");
            }
        });

        // 各银行的充值限额（AllBankRechargeLimitActivity）：种子 banks 的单笔和单日限额
        server.page("allBankRechargeLimit", new Server.Page() {
            @Override
            public String html(Map<String, String> params) {
                StringBuilder rows = new StringBuilder("<table><tr><th>银行</th><th>单笔限额</th><th>单日限额</th></tr>");
                for (JSONObject bank : store.banks) {
                    rows.append("<tr><td>").append(bank.getString("bankName")).append("</td><td>")
                            .append(bank.getString("singleLimit")).append("元</td><td>").append(bank.getString("dayLimit")).append("元</td></tr>");
                }
                return Server.html("银行限额", "<h3>银行限额</h3>" + rows.append("</table>"));
            }
        });

        // 充值页的提示：用户所绑银行卡的银行的限额
        server.page("bankRechargeHint", new Server.Page() {
            @Override
            public String html(Map<String, String> params) {
                JSONObject user = store.userById(params.get("userId"));
                // The user's bankName is used to find the row in store.banks. If either the user
                // or the bank is missing, only the minimum-amount line is shown.
                JSONObject bank = user == null ? null : Store.find(store.banks, "bankName", user.getString("bankName"));
                return Server.html("充值提示", "<p>充值金额不能小于1元。</p>" + (bank == null ? "" : "<p>" + bank.getString("bankName")
                        + "单笔限额" + bank.getString("singleLimit") + "元，单日限额" + bank.getString("dayLimit") + "元。</p>"));
            }
        });

        // 提现页的须知：可提现金额和到账的银行卡
        server.page("withdrawalNotice", new Server.Page() {
            @Override
            public String html(Map<String, String> params) {
                JSONObject user = store.userById(params.get("userId"));
                if (user == null) {
                    return Server.html("提现须知", "<p>请先登录</p>");
                }
                String card = user.getString("bankCard");
                return Server.html("提现须知", "<p>可提现金额：" + user.getString("avaliableAmount") + "元</p>"
                        + (Server.isEmpty(card) ? "" : "<p>到账银行卡：" + user.getString("bankName") + " 尾号"
                        + card.substring(Math.max(0, card.length() - 4)) + "</p>"));
            }
        });
    }

    // ---------------------------------------------------------------- account centre

    private JSONObject center(JSONObject req) {
        JSONObject user = store.userById(req.getString("userId"));
        // A missing user gets the fail answer with code not_login.
        if (user == null) {
            return Server.fail("请先登录", "not_login");
        }
        // The login answer is built here only so its clipUserId, greetingTip and
        // rechargeAtcInfo.typeCompanyPay can be copied into this answer.
        JSONObject login = server.loginAnswer(user, "");
        // avaliableAmount must be a present, numeric string, or the BigDecimal constructor throws.
        // A missing hqbAmount counts as 0.
        BigDecimal available = new BigDecimal(user.getString("avaliableAmount"));
        BigDecimal hqb = new BigDecimal(user.getString("hqbAmount") == null ? "0" : user.getString("hqbAmount"));
        // 待收本息：未回款各期的本息；累计收益：已回款各期的利息
        BigDecimal collect = BigDecimal.ZERO;
        BigDecimal earned = BigDecimal.ZERO;
        // An unpaid period adds its whole amount (the last period includes principal) to collect.
        // A paid period adds only its interest to earned. Example: 10000 at 6% for 3 months gives
        // periods of 50, 50 and 10050. With the first one paid, collect = 10100 and earned = 50.
        for (JSONObject plan : plans(user.getString("userId"))) {
            if (UNPAID.equals(plan.getString("status"))) {
                collect = collect.add(new BigDecimal(plan.getString("money")));
            } else {
                earned = earned.add(new BigDecimal(plan.getString("interest")));
            }
        }
        JSONObject answer = Server.ok("");
        answer.put("userId", user.getString("userId"));
        answer.put("mobilePhone", user.getString("mobile_phone"));
        answer.put("clipUserId", login.getString("clipUserId"));
        answer.put("greetingTip", login.getString("greetingTip"));
        answer.put("fa_available_balance", Server.money(available));
        answer.put("nonFixedAmount", Server.money(hqb));
        answer.put("unReceivedInterest", Server.money(collect));
        answer.put("fa_total_collect", Server.money(earned));
        // Total assets are cash plus 活期宝 plus unpaid principal and interest. Interest already
        // earned is not added again, since it has been paid into the available balance.
        answer.put("fa_total_amount", Server.money(available.add(hqb).add(collect)));
        answer.put("yesterdayInterest", Server.money(yesterdayInterest(user, hqb)));
        answer.put("amountFrozenInfo", "");
        answer.put("atCstatus", user.getString("atcStatus"));
        answer.put("realName", user.getString("realname"));
        // These fields are copied raw from the user record. A key the user lacks is put with a
        // null value.
        for (String key : new String[]{"bank_atc_status", "score", "bankCard", "cardId", "bankName", "bankImgUrl",
                "isPayPwd", "is_vip", "monthlyInterest", "use_status", "bankReservedMobile"}) {
            answer.put(key, user.getString(key));
        }
        answer.put("typeCompanyPay", login.getJSONObject("rechargeAtcInfo").getString("typeCompanyPay"));
        // 提现时选开户银行（BankInfoVo：bankCode、bankName），可选的银行即后台的银行列表
        JSONArray bankInfos = new JSONArray();
        for (JSONObject bank : store.banks) {
            JSONObject info = new JSONObject();
            info.put("bankCode", bank.getString("bankCode"));
            info.put("bankName", bank.getString("bankName"));
            bankInfos.add(info);
        }
        answer.put("bankInfos", bankInfos);
        // The flag is the string "true" whenever at least one bank is configured.
        answer.put("isNeedBankName", String.valueOf(!bankInfos.isEmpty()));
        return answer;
    }

    /** 昨日收益：活期宝余额按活期产品的年化利率计一天，加上昨天在计息期内（计息日至到期日）的定期投资各计一天 */
    private BigDecimal yesterdayInterest(JSONObject user, BigDecimal hqb) {
        BigDecimal interest = BigDecimal.ZERO;
        // The 活期宝 product is the first product whose productType is "1". If there is none, the 活期宝
        // balance earns nothing here.
        JSONObject hqbProduct = Store.find(store.products, "productType", "1");
        if (hqbProduct != null) {
            // product_revenue is an annual percentage, so one day is balance × rate / 36500,
            // truncated to cents. Example: 10000 × 3.65 / 36500 = 1.00.
            interest = hqb.multiply(new BigDecimal(hqbProduct.getString("product_revenue"))).divide(new BigDecimal(36500), 2, BigDecimal.ROUND_DOWN);
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Dates are compared as yyyy-MM-dd strings, whose lexical order matches calendar order.
        String day = date(yesterday.getTime());
        for (JSONObject inv : store.ofUser(store.investments, user.getString("userId"))) {
            String status = inv.getString("dp_status");
            String start = inv.getString("interest_date");
            // Only full (3) or repaying (4) investments with an interest date count. Yesterday
            // must fall on or after the interest date and before the maturity date, which is the
            // interest date plus term months.
            if (("3".equals(status) || "4".equals(status)) && !Server.isEmpty(start) && start.compareTo(day) <= 0
                    && day.compareTo(addMonths(start, inv.getIntValue("term"))) < 0) {
                // Each investment's daily interest is truncated to cents on its own before it is
                // added, so the sum can be a little below truncating the combined amount.
                interest = interest.add(new BigDecimal(inv.getString("investment_money")).multiply(new BigDecimal(inv.getString("product_revenue")))
                        .divide(new BigDecimal(36500), 2, BigDecimal.ROUND_DOWN));
            }
        }
        return interest;
    }

    // ---------------------------------------------------------------- investments and plans

    private JSONObject investDetail(JSONObject req) {
        String userId = req.getString("userId");
        // An empty or missing dp_status means no status filter.
        List<String> statuses = split(req.getString("dp_status"));
        // A cursor of 0, a negative number, an empty value or a non-number selects the first page.
        // Any other cursor keeps only ids strictly below it.
        long cursor = parseLong(req.getString("lr_id"));
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject inv : store.ofUser(store.investments, userId)) {
            // Every lr_id in the store must parse as a long, or the request throws
            // NumberFormatException.
            long lrId = Long.parseLong(inv.getString("lr_id"));
            if ((statuses.isEmpty() || statuses.contains(inv.getString("dp_status"))) && (cursor <= 0 || lrId < cursor)) {
                mine.add(inv);
            }
        }
        sortDesc(mine, "lr_id");
        // The page is a subList view over mine, holding the first five after the descending sort.
        List<JSONObject> page = mine.subList(0, Math.min(INVEST_PAGE_SIZE, mine.size()));
        // Plans are built once for the whole user and then matched to each investment on the page
        // by lr_id.
        List<JSONObject> plans = plans(userId);
        JSONArray list = new JSONArray();
        for (JSONObject inv : page) {
            BigDecimal received = BigDecimal.ZERO;
            BigDecimal waiting = BigDecimal.ZERO;
            for (JSONObject plan : plans) {
                if (plan.getString("lr_id").equals(inv.getString("lr_id"))) {
                    BigDecimal m = new BigDecimal(plan.getString("money"));
                    if (PAID.equals(plan.getString("status"))) {
                        received = received.add(m);
                    } else {
                        waiting = waiting.add(m);
                    }
                }
            }
            JSONObject item = new JSONObject();
            item.put("dp_id", inv.getString("dp_id"));
            item.put("lr_id_transient", inv.getString("lr_id"));
            item.put("dp_product_name", inv.getString("dp_product_name"));
            item.put("dp_status", inv.getString("dp_status"));
            // 列表把 interest_date 显示为“购买时间”
            item.put("interest_date", inv.getString("invest_time").substring(0, 10));
            item.put("investment_money", inv.getString("investment_money"));
            item.put("product_revenue", inv.getString("product_revenue"));
            item.put("reday_money", Server.money(received));
            item.put("wait_money", Server.money(waiting));
            item.put("contract_url", contractUrl(inv));
            list.add(item);
        }
        JSONObject answer = Server.ok("");
        answer.put("isHave", String.valueOf(!list.isEmpty()));
        answer.put("lsSize", String.valueOf(list.size()));
        answer.put("investDetailList", list);
        if (!page.isEmpty()) {
            // The smallest lr_id on the page, as a number, serves as the next cursor. Example: ids
            // 12 down to 1 give 12–8 on the first page and minLr_id 8; sending lr_id 8 then yields
            // 7–3.
            answer.put("minLr_id", Long.parseLong(page.get(page.size() - 1).getString("lr_id")));
        }
        // has_next is true only when the filtered list holds more than this page.
        answer.put("has_next", String.valueOf(mine.size() > page.size()));
        return answer;
    }

    /** 合同地址：已放款（回款中、已回款）的投资有 PDF 合同，其余为合同网页；投资记录自带 contract_url 时用它，带上 lr_id */
    private String contractUrl(JSONObject inv) {
        // A stored contract_url gets lr_id appended with "?" or "&", depending on whether it
        // already has a query. Example: …/p.html becomes …/p.html?lr_id=7, and …/p.html?a=1
        // becomes …/p.html?a=1&lr_id=7.
        if (!Server.isEmpty(inv.getString("contract_url"))) {
            String url = inv.getString("contract_url");
            return url + (url.contains("?") ? "&" : "?") + "lr_id=" + inv.getString("lr_id");
        }
        String base = "https://www.portal.example/cg_android/jyuser/account/contract";
        String status = inv.getString("dp_status");
        // Status 4 or 5 gives …/contract/7.pdf, which contract() reads back as lr_id 7 and serves
        // as a PDF. Every other status gives the web page …/contract?lr_id=7.
        return "4".equals(status) || "5".equals(status) ? base + "/" + inv.getString("lr_id") + ".pdf" : base + "?lr_id=" + inv.getString("lr_id");
    }

    /**
     * 用户各笔投资的各期回款 {lr_id, dp_id, date, interest, money, principal, status}，按日期排序。
     * 计息日为空（募集中）时按投资次日估算。
     */
    List<JSONObject> plans(String userId) {
        // Today's date decides which periods of a repaying investment already count as paid.
        String today = date(new Date());
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject inv : store.ofUser(store.investments, userId)) {
            BigDecimal amount = new BigDecimal(inv.getString("investment_money"));
            BigDecimal rate = new BigDecimal(inv.getString("product_revenue"));
            // fastjson's getIntValue gives 0 for a missing term, and the floor of 1 keeps at least
            // one period.
            int term = Math.max(1, inv.getIntValue("term"));
            String start = inv.getString("interest_date");
            if (Server.isEmpty(start)) {
                start = addDays(inv.getString("invest_time").substring(0, 10), 1);
            }
            // The total interest is amount × rate% × term / 12, truncated to cents. Example: 10000
            // at 7% for 3 months gives 175.00.
            BigDecimal totalInterest = amount.multiply(rate).multiply(new BigDecimal(term)).divide(new BigDecimal(1200), 2, BigDecimal.ROUND_DOWN);
            JSONObject product = Store.find(store.products, "dp_id", inv.getString("dp_id"));
            // A product that cannot be found is treated as monthly interest.
            boolean once = product != null && "到期还本付息".equals(product.getString("payment_type"));
            int periods = once ? 1 : term;
            // Example: 10000 × 7 / 1200 = 58.333…, truncated to 58.33. Periods 1 and 2 pay 58.33.
            // The last pays 175.00 − 116.66 = 58.34 plus the 10000 principal, which is 10058.34,
            // so truncation losses land in the final period.
            BigDecimal monthly = amount.multiply(rate).divide(new BigDecimal(1200), 2, BigDecimal.ROUND_DOWN);
            String status = inv.getString("dp_status");
            for (int i = 1; i <= periods; i++) {
                // A one-time repayment has a single period dated term months after the interest
                // date. Otherwise period i falls i months after it. Calendar clamps month ends, so
                // Jan 31 plus one month gives the last day of February.
                String date = addMonths(start, once ? term : i);
                // With a single period, this branch gives the whole total interest, since monthly
                // × 0 is subtracted.
                BigDecimal interest = i < periods ? monthly : totalInterest.subtract(monthly.multiply(new BigDecimal(periods - 1)));
                JSONObject plan = new JSONObject();
                plan.put("lr_id", inv.getString("lr_id"));
                plan.put("dp_id", inv.getString("dp_id"));
                plan.put("date", date);
                plan.put("principal", i == periods);
                plan.put("interest", Server.money(interest));
                plan.put("money", Server.money(i == periods ? interest.add(amount) : interest));
                // Status 5 marks every period paid. Status 4 marks periods paid once their date is
                // today or earlier. Statuses 2 and 3 leave all periods unpaid.
                plan.put("status", "5".equals(status) || ("4".equals(status) && date.compareTo(today) <= 0) ? PAID : UNPAID);
                result.add(plan);
            }
        }
        // Dates sort as yyyy-MM-dd strings. Collections.sort is stable, so periods on the same
        // date keep their investment order.
        Collections.sort(result, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.getString("date").compareTo(b.getString("date"));
            }
        });
        return result;
    }

    private JSONObject contract(JSONObject req) {
        // A file name such as "42.pdf" gives lr_id "42". Without one, the lr_id parameter is used.
        String file = req.getString("_file");
        String lrId = file != null && file.endsWith(".pdf") ? file.substring(0, file.length() - 4) : req.getString("lr_id");
        JSONObject inv = Store.find(store.investments, "lr_id", lrId);
        // An unknown investment gets the HTML "contract does not exist" page, even when a PDF was
        // asked for.
        if (inv == null) {
            return html("投资协议", "<p>合同不存在</p>");
        }
        if (file != null && file.endsWith(".pdf")) {
            return Server.page("application/pdf", pdf(contractLines(inv)));
        }
        return Server.htmlAnswer(contractHtml(inv));
    }

    private String contractHtml(JSONObject inv) {
        JSONObject user = store.userById(inv.getString("userId"));
        return Server.html("投资协议", "<h3>" + inv.getString("dp_product_name") + " 投资协议</h3><p>出借人："
                + (user == null ? "" : user.getString("realname")) + "</p><p>" + join(contractLines(inv), "</p><p>") + "</p>");
    }

    /**
     * Lines used by both the PDF and the web contract. pdf() encodes them as ISO-8859-1, so any
     * character outside that set would become '?' in the PDF.
     */
    private static String[] contractLines(JSONObject inv) {
        return new String[]{"Investment contract No. " + inv.getString("lr_id"),
                "Product: " + inv.getString("dp_id"),
                "Lender: user " + inv.getString("userId"),
                "Amount: " + inv.getString("investment_money"),
                "Annual rate: " + inv.getString("product_revenue") + "%",
                "Term: " + inv.getString("term") + " months",
                "Interest from: " + (Server.isEmpty(inv.getString("interest_date")) ? "-" : inv.getString("interest_date"))};
    }

    // ---------------------------------------------------------------- funds flow

    private JSONObject tradeDetail(JSONObject req) {
        // An empty or missing categories value means no category filter.
        List<String> categories = split(req.getString("categories"));
        // The fh_id cursor works like lr_id in investDetail: 0 or invalid gives the first page,
        // anything else keeps ids below it.
        long cursor = parseLong(req.getString("fh_id"));
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject trade : store.ofUser(store.trades, req.getString("userId"))) {
            long fhId = Long.parseLong(trade.getString("fh_id"));
            if ((categories.isEmpty() || categories.contains(trade.getString("category"))) && (cursor <= 0 || fhId < cursor)) {
                mine.add(trade);
            }
        }
        sortDesc(mine, "fh_id");
        List<JSONObject> page = mine.subList(0, Math.min(TRADE_PAGE_SIZE, mine.size()));
        // A LinkedHashMap keeps days in order of first appearance. Since the page is sorted newest
        // first, groups come out newest day first.
        Map<String, JSONArray> days = new LinkedHashMap<String, JSONArray>();
        for (JSONObject trade : page) {
            String time = trade.getString("trade_time");
            // trade_time must have at least 16 characters: 0–10 is the day and 11–16 is HH:mm.
            String day = time.substring(0, 10);
            if (!days.containsKey(day)) {
                days.put(day, new JSONArray());
            }
            JSONObject row = new JSONObject();
            row.put("fh_id_transient", trade.getString("fh_id"));
            row.put("fh_category", trade.getString("category"));
            row.put("dp_product_name", trade.getString("dp_product_name"));
            row.put("fh_amount", trade.getString("fh_amount"));
            row.put("fh_operate_time", time);
            row.put("format_trade_time", time.substring(11, 16));
            days.get(day).add(row);
        }
        JSONArray groups = new JSONArray();
        for (Map.Entry<String, JSONArray> e : days.entrySet()) {
            JSONObject group = new JSONObject();
            group.put("date", e.getKey());
            group.put("data", e.getValue());
            groups.add(group);
        }
        JSONObject answer = Server.ok("");
        answer.put("dailyGroupList", groups);
        // The last fh_id on the page is the next cursor. An empty page sends "0", which as a
        // cursor means the first page.
        answer.put("fh_id", page.isEmpty() ? "0" : page.get(page.size() - 1).getString("fh_id"));
        answer.put("has_next", String.valueOf(mine.size() > page.size()));
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    private List<JSONObject> invited(JSONObject user) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        // Walks store.users while holding the Store's monitor, so the scan cannot run alongside
        // other code that synchronizes on the same Store.
        synchronized (store) {
            for (JSONObject u : store.users) {
                if (user.getString("userId").equals(u.getString("inviterId"))) {
                    result.add(u);
                }
            }
        }
        return result;
    }

    /**
     * Wraps a full HTML page as a JSON answer, for handlers that answer through server.on.
     */
    private static JSONObject html(String title, String body) {
        return Server.htmlAnswer(Server.html(title, body));
    }

    /** 一页的 PDF（Helvetica，每行一段文字） */
    static byte[] pdf(String[] lines) {
        // The content stream begins text (BT), sets font F1 at 12 pt, moves to x 50, y 780, and
        // sets a 16-point line spacing. Each line is drawn with Tj, and T* moves down one line.
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String line : lines) {
            // Backslashes are escaped first, so the backslashes added for parentheses are not
            // doubled.
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        text.append(" ET");
        // Objects are numbered 1 to 5 in array order, and the "n 0 R" references depend on that
        // order. The MediaBox is A4 in points. /Length counts chars, which equal bytes here
        // because ISO-8859-1 writes one byte per char.
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<Integer>();
        for (int i = 0; i < objects.length; i++) {
            // Each object's offset is the builder length before it. These offsets are valid as
            // byte offsets only because of that single-byte encoding.
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        // The xref table starts with the free entry 0, then one fixed-width line per object with a
        // ten-digit offset. /Size is objects + 1, which is 6.
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        // startxref points at the byte where the xref table begins.
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        try {
            return pdf.toString().getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ids are compared as longs, largest first, so "10" sorts before "9", unlike a string
     * comparison.
     */
    private static void sortDesc(List<JSONObject> list, final String idField) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(Long.parseLong(b.getString(idField)), Long.parseLong(a.getString(idField)));
            }
        });
    }

    /**
     * Example: " 2, 3,,4 " gives [2, 3, 4]. A null value gives an empty list, which callers read
     * as "no filter".
     */
    private static List<String> split(String values) {
        List<String> result = new ArrayList<String>();
        if (values != null) {
            for (String v : values.split(",")) {
                if (v.trim().length() > 0) {
                    result.add(v.trim());
                }
            }
        }
        return result;
    }

    /**
     * Returns 0 for null, empty or non-numeric text; callers treat 0 as "first page".
     */
    private static long parseLong(String s) {
        try {
            return Server.isEmpty(s) ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String join(String[] parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            sb.append(i > 0 ? separator : "").append(parts[i]);
        }
        return sb.toString();
    }

    /**
     * A new SimpleDateFormat on each call, because that class is not thread-safe to share. The
     * result follows the default time zone.
     */
    private static String date(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    private static String addMonths(String day, int months) {
        return shift(day, Calendar.MONTH, months);
    }

    private static String addDays(String day, int days) {
        return shift(day, Calendar.DAY_OF_MONTH, days);
    }

    /**
     * Parses yyyy-MM-dd and shifts it with Calendar, which carries overflow into the next month or
     * year. Text that cannot be parsed throws IllegalArgumentException carrying that text.
     */
    private static String shift(String day, int field, int amount) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            c.add(field, amount);
            return date(c.getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException(day);
        }
    }
}
