/*
 * Holds process-wide configuration as static fields: storage paths, stored-value and broadcast
 * keys, payment channel names, numeric mode and request codes, boolean flags, and the web
 * endpoints the app calls. The endpoint section is layered. Environment roots come first, then
 * seven base fields each pick a release or a test root, and most endpoint strings are built by
 * joining a path onto one of those bases. The selector condition is a method call, not a
 * compile-time constant, so the bases and every URL built from them are computed at class
 * initialization, in declaration order. Several fields are not final, and reassigning one changes
 * it for every later reader in the process.
 */
package com.lanneto.ck.utils;

import android.os.Environment;

/**
 * Declares only static fields and no constructor, so Java supplies a public no-argument one; no
 * instance is needed to read any value.
 */
public class AppConstants {

    /**
     * Set once, during class initialization, by asking Android for the external storage root and
     * turning it into a string. It is not refreshed afterwards. Because the field is not final,
     * reading it starts initialization of the whole class, including every derived URL. Reading a
     * static final String literal does not, because javac copies that text into the reading class.
     */
    public static String EXTERNAL_STORAGE_DIR = Environment
            .getExternalStorageDirectory().toString();

    /**
     * Not final, so assigning a new value anywhere changes it for every later reader. It starts
     * with a slash so it can follow a directory string that does not end in one.
     */
    public static String DOWNLOAD_APK_PATH = "/downlond/Demoapp.apk/";

    /**
     * Like the three keys after it, this one is not final. Data stored under the old text is not
     * found once a new text is used to look it up.
     */
    public static String APP_VERSION_KEY = "app_vesion";

    public static String SYSTEM_TYPE_KEY = "system_type";

    public static String PHONE_TYPE_KEY = "phone_type";

    public static String MOBILE_PHONE_TYPE_KEY = "mobile_phone_type";

    /**
     * Not final, so its text can be replaced at run time, and the change is seen by every reader
     * in the process.
     */
    public static String PLATFORM_ANDROID = "Android";

    /**
     * A compile-time constant, so javac copies its text into each class that reads it; changing it
     * takes effect only where those classes are recompiled.
     */
    public static final String UMENG_SHARE_TAG = "com.umeng.share";
    //新手导航标识
    public static final String NEW_INDEX_TAG = "newIndex";

    /**
     * The three newIndex tags must stay distinct strings; if two matched, they would read and
     * write the same entry.
     */
    public static final String NEW_INDEX2_TAG = "newIndex2";

    public static final String NEW_INDEX3_TAG = "newIndex3";

    /**
     * Channel names keep the mixed case shown; String.equals is case-sensitive, so a value with
     * other capitals such as "lianlian" does not match.
     */
    public static final String LIANLIAN_CHANNEL = "LIANLIAN";

    public static final String JINYUNTONG_CHANNEL = "JinYunTong";

    public static final String XIANFENG_CHANNEL = "XianFeng";

    public static final String YILIAN_CHANNEL = "YiLian";

    /**
     * A complete address with its query already embedded, ending in a ReturnUrl parameter, so it
     * is used as-is and never joined to a base. Switching between release and test roots leaves it
     * unchanged.
     */
    public static final String FUELCARD_URL = "http://open.chediandian.com/fuelcard/index?ApiKey=YOUR_API_KEY&ApiST=1460343563&ApiSign=YOUR_API_SIGN&ReturnUrl=/fuelcard/index";

    /**
     * A fixed external address that none of the base selectors below affect.
     */
    public static final String WEICHE_URL = "http://cha.weiche.me/bd";

    /**
     * Differs from FUELCARD_URL in its ApiKey, ApiST and ApiSign values and has no ReturnUrl
     * parameter.
     */
    public static final String FUELCARD_URL_ALT = "http://open.chediandian.com/fuelcard/index?ApiKey=YOUR_API_KEY_2&ApiST=1461159659&ApiSign=YOUR_API_SIGN_2";

    public static final String MOCAR_MICROSITE_URL = "http://app.mocar.cn/microsite/index.html?_int=home-panel&ch=139";

    /**
     * Its query already sets state, so any further parameter must be appended with '&', not '?'.
     */
    public static final String MOCAR_NTALK_URL = "http://app.mocar.cn/microsite/ntalk.php?state=demoapp";

    /**
     * A mutable int shared process-wide, starting at 20; reassigning it affects every later
     * reader.
     */
    public static int PAGE_SIZE = 20;

    /**
     * 5 * 60 * 1000 is computed in int as 300000, then widened to long. A product above
     * 2147483647, about 24.8 days in milliseconds, would wrap before the widening, so a larger
     * value would need an L suffix on a factor.
     */
    public static long CACHE_DURATION_MS = 5 * 60 * 1000;

    /**
     * At 30000, this is 30 seconds when read as milliseconds, the same as the read timeout.
     */
    public static final int CONNECT_TIMEOUT_MS = 30000;
    public static final int READ_TIMEOUT_MS = 30000;
    /**
     * At 10000, a third of the connect and read values.
     */
    public static final int WRITE_TIMEOUT_MS = 10000;
    /**
     * The slash at each end lets it sit between a directory string and a file name without adding
     * separators.
     */
    public static final String FULL_IMAGE_PATH = "/full_image/";

    /**
     * TYPE_ values hold numbers as strings. Comparisons must therefore be string comparisons: the
     * int 0 never equals "0".
     */
    public static final String TYPE_0 = "0";

    public static final String TYPE_1 = "1";

    public static final String TYPE_2 = "2";

    public static final String TYPE_3 = "3";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Same value as MODE_1, so a switch that used both as case labels would not compile.
     */
    public static final int VERSION_ONE = 1;

    /**
     * Kept distinct from CAR_STORE_LIST_RECORD_TAG so the two record lists are stored under
     * different keys.
     */
    public static final String CAR_INSURANCE_RECORD_TAG = "CAR_INSURANCE_LOCAL_RECORD_TAG";
    //车险搜索店铺记录TAG;
    public static final String CAR_STORE_LIST_RECORD_TAG = "CAR_STORE_LIST_LOCAL_RECORD_TAG";

    /**
     * MODE_1 to MODE_5 run from 1 to 5 in order. As static final int literals, they are
     * compile-time constants and can serve as switch case labels.
     */
    public static final int MODE_1 = 1;

    public static final int MODE_2 = 2;

    public static final int MODE_3 = 3;

    public static final int MODE_4 = 4;

    public static final int MODE_5 = 5;

    /**
     * CODE_ values are grouped by hundreds: 101 to 106 and 201 to 203 here, then 301 to 303, 401
     * to 404 and 501 to 504 further down. No two share a value, so all of them can be case labels
     * in one switch.
     */
    public static final int CODE_101 = 101;

    public static final int CODE_102 = 102;

    public static final int CODE_103 = 103;

    public static final int CODE_104 = 104;

    public static final int CODE_105 = 105;

    public static final int CODE_106 = 106;

    /**
     * The 200 series starts here and stops at 203.
     */
    public static final int CODE_201 = 201;

    public static final int CODE_202 = 202;

    public static final int CODE_203 = 203;

    /**
     * Same text as TYPE_1 and TYPE_1_ALT. String literals are interned, so all three refer to one
     * String object, and even == between them is true.
     */
    public static final String FLAG_ONE = "1";

    /**
     * Each FLAG_COVER_ value repeats its own field name, which keeps all eleven distinct from one
     * another.
     */
    public static final String FLAG_COVER_MY_ZCSM_ALL = "FLAG_COVER_MY_ZCSM_ALL";

    public static final String FLAG_COVER_MY_FLLB = "FLAG_COVER_MY_FLLB";

    public static final String FLAG_COVER_MY_YHXE = "FLAG_COVER_MY_YHXE";

    public static final String FLAG_COVER_MY_HB_ALL = "FLAG_COVER_MY_HB_ALL";

    public static final String FLAG_COVER_MY_HKGK_ALL = "FLAG_COVER_MY_HKGK_ALL";

    public static final String FLAG_COVER_MAIN_ALL = "FLAG_COVER_MAIN_ALL";

    /**
     * The JR_ group continues through FLAG_COVER_JR_XZYHJ; a new flag needs its own text to avoid
     * colliding with these.
     */
    public static final String FLAG_COVER_JR_SZJSJYSY_ALL = "FLAG_COVER_JR_SZJSJYSY_ALL";

    public static final String FLAG_COVER_JR_JTCZ = "FLAG_COVER_JR_JTCZ";

    public static final String FLAG_COVER_JR_HDQHJM = "FLAG_COVER_JR_HDQHJM";

    public static final String FLAG_COVER_JR_YQSYJE = "FLAG_COVER_JR_YQSYJE";

    public static final String FLAG_COVER_JR_XZYHJ = "FLAG_COVER_JR_XZYHJ";

    //主页显示新手引导页的广播
    public static final String SHOW_MAIN_XSYD_ACTION = "ACTION_SHOW_MAIN_XSYD";

    //DETAIL页发生店铺变化的广播
    public static final String CAR_DETAIL_STORE_CHANGE_ACTION = "ACTION_CAR_DETAIL_STORE_CHANGE";

    //车险报价页里保存投保信息的广播
    public static final String CAR_INSURANCE_SAVE_PLAN_ACTION = "ACTION_CAR_INSURANCE_SAVE_PLAN";

    /**
     * Same text as TYPE_0, so equals treats the two constants as one value.
     */
    public static final String TYPE_0_ALT = "0";

    /**
     * Same text as TYPE_1 and FLAG_ONE.
     */
    public static final String TYPE_1_ALT = "1";

    /**
     * Same text as TYPE_2.
     */
    public static final String TYPE_2_ALT = "2";

    /**
     * 车险下单key
     */
    public static final String CAR_ORDER_VO_NAME = "CarOrderVO";

    /**
     * Continues the string series after TYPE_3.
     */
    public static final String TYPE_4 = "4";

    /**
     * The 300 series follows the 200 series above.
     */
    public static final int CODE_301 = 301;

    public static final int CODE_302 = 302;

    public static final int CODE_303 = 303;

    /**
     * The 400 series has four members, 401 to 404.
     */
    public static final int CODE_401 = 401;

    public static final int CODE_402 = 402;

    public static final int CODE_403 = 403;

    public static final int CODE_404 = 404;

    /**
     * The 500 series has four members, 501 to 504.
     */
    public static final int CODE_501 = 501;

    public static final int CODE_502 = 502;

    public static final int CODE_503 = 503;

    public static final int CODE_504 = 504;

    /**
     * The string type values skip from 4 to 7, 8, 11, 12, 15 and 16; no constant exists for the
     * values in between.
     */
    public static final String TYPE_7 = "7";

    public static final String TYPE_8 = "8";

    public static final String TYPE_11 = "11";

    public static final String TYPE_12 = "12";

    public static final String TYPE_15 = "15";

    public static final String TYPE_16 = "16";

    /**
     * Same value as MODE_2 and CODE_ free; it cannot share a switch with MODE_2 as a case label.
     */
    public static final int DEFAULT_TWO = 2;

    /**
     * FLAG_FALSE_A and FLAG_FALSE_B are compile-time false. javac treats an if guarded only by one
     * of them as conditional compilation and leaves the body out of the bytecode.
     */
    public static final boolean FLAG_FALSE_A = false;

    /**
     * Unlike FLAG_TRUE, it is not final. It is read at run time, can be switched by any caller,
     * and code that tests it is never folded away.
     */
    public static boolean MUTABLE_FLAG_TRUE = true;

    public static final boolean FLAG_TRUE = true;

    public static final boolean FLAG_FALSE_B = false;

    // 自定义scheme协议规则
    public static final String SCHEME_HTTP = "http";
    /**
     * Both scheme strings are lowercase, with no colon or slashes, so they compare against a bare
     * scheme name rather than a full prefix.
     */
    public static final String APP_SCHEME = "demoapp";

    // sdcard的crash信息目录及其子目录
    public static final String CRASH_PATH = "/crash/";

    /**
     * Test roots use plain http on fixed hosts and ports. The selectors pick them only when their
     * version check is false.
     */
    public static final String TEST_PHONE_WEB_URL =
            "http://203.0.113.53:7037/jyonline-phone-web/";

    /**
     * No trailing slash, matching WEB_HOST_URL, so paths joined to HOST_BASE_URL must begin with
     * one.
     */
    public static final String TEST_HOST_URL =
            "http://203.0.113.53:7037";

    public static final String TEST_MALL_URL =
            "http://203.0.113.53:8666/mall-web/";

    public static final String TEST_ACT_URL =
            "http://203.0.113.52:8888/jyonline-act-web/phone/";

    public static final String TEST_INSURANCE_URL =
            "http://203.0.113.53:8999/jyonline-insurance-web/";

    /**
     * Ends in car/, so the car endpoints keep the same relative paths in both environments.
     */
    public static final String TEST_CAR_URL =
            "http://203.0.113.52:81/car/";

    public static final String TEST_INSURANCE_MOBILE_URL =
            "http://203.0.113.44/insurance-mobile/";

    /**
     * Release roots, all https on one host. Each ends with a slash except WEB_HOST_URL, so most
     * paths joined to them start without one.
     */
    public static final String CG_ANDROID_URL =
            "https://www.portal.example/cg_android/";

    /**
     * No trailing slash, in line with TEST_HOST_URL.
     */
    public static final String WEB_HOST_URL =
            "https://www.portal.example";

    public static final String MALL_URL =
            "https://www.portal.example/cg_mall/";

    public static final String ACT_URL =
            "https://www.portal.example/cg_act/phone/";

    public static final String INSURANCE_URL =
            "https://www.portal.example/insurance/";

    public static final String CAR_URL =
            "https://www.portal.example/car/";

    public static final String INSURANCE_MOBILE_URL =
            "https://www.portal.example/insurance-mobile/";

    /**
     * The ALT release roots repeat the values above, but the selectors read only the non-ALT
     * fields. Editing an ALT root changes no URL derived in this class.
     */
    public static final String CG_ANDROID_URL_ALT =
            "https://www.portal.example/cg_android/";

    public static final String WEB_HOST_URL_ALT =
            "https://www.portal.example";

    public static final String MALL_URL_ALT =
            "https://www.portal.example/cg_mall/";

    public static final String ACT_URL_ALT =
            "https://www.portal.example/cg_act/phone/";

    public static final String INSURANCE_URL_ALT =
            "https://www.portal.example/insurance/";

    public static final String CAR_URL_ALT =
            "https://www.portal.example/car/";

    public static final String INSURANCE_MOBILE_URL_ALT =
            "https://www.portal.example/insurance-mobile/";

    // 版本名以V或U开头时使用正式地址，否则使用测试地址
    public static final String PHONE_WEB_BASE_URL =
            "V6.1.0".startsWith("V") || "V6.1.0".startsWith("U") ? CG_ANDROID_URL : TEST_PHONE_WEB_URL;

    /**
     * Each selector repeats the same literal check. "V6.1.0" starts with V, so every selector
     * currently resolves to its release root; here HOST_BASE_URL becomes WEB_HOST_URL. Changing
     * environments means editing the check in all seven selectors alike.
     */
    public static final String HOST_BASE_URL =
            "V6.1.0".startsWith("V") || "V6.1.0".startsWith("U") ? WEB_HOST_URL : TEST_HOST_URL;

    /**
     * Resolves to MALL_URL under the same check.
     */
    public static final String MALL_BASE_URL =
            "V6.1.0".startsWith("V") || "V6.1.0".startsWith("U") ? MALL_URL : TEST_MALL_URL;

    public static final String ACT_BASE_URL =
            "V6.1.0".startsWith("V") || "V6.1.0".startsWith("U") ? ACT_URL : TEST_ACT_URL;

    /**
     * Resolves to INSURANCE_URL under the same check; the agreement and claims URLs below follow
     * it.
     */
    public static final String INSURANCE_BASE_URL =
            "V6.1.0".startsWith("V") || "V6.1.0".startsWith("U") ? INSURANCE_URL : TEST_INSURANCE_URL;

    public static final String CAR_BASE_URL =
            "V6.1.0".startsWith("V") || "V6.1.0".startsWith("U") ? CAR_URL : TEST_CAR_URL;

    /**
     * The last base. The endpoint fields below name these bases by simple name, and Java rejects
     * such a reference placed above the field it names, so the bases must stay declared first.
     */
    public static final String INSURANCE_MOBILE_BASE_URL =
            "V6.1.0".startsWith("V") || "V6.1.0".startsWith("U") ? INSURANCE_MOBILE_URL : TEST_INSURANCE_MOBILE_URL;

    // html
    public static final String PROTOCOL_HTML_URL = PHONE_WEB_BASE_URL + "html/protocol.html";

    /**
     * The concatenation runs at class initialization because PHONE_WEB_BASE_URL is not a
     * compile-time constant. With the release root chosen, the result is CG_ANDROID_URL followed
     * by html/riskwarning-agreement.html.
     */
    public static final String RISK_WARNING_URL = PHONE_WEB_BASE_URL
            + "html/riskwarning-agreement.html";

    public static final String RECHARGE_HINT_URL = PHONE_WEB_BASE_URL
            + "html/hintUrl-recharge.html";

    /**
     * Same text as RECHARGE_HINT_URL; both follow PHONE_WEB_BASE_URL.
     */
    public static final String RECHARGE_HINT_URL_ALT = PHONE_WEB_BASE_URL
            + "html/hintUrl-recharge.html";

    /**
     * A static page path with no query separator.
     */
    public static final String TX_HINT_URL = PHONE_WEB_BASE_URL
            + "html/hintUrl-tx.html";

    // "用户登录"接口
    public static final String USER_LOGIN_URL = PHONE_WEB_BASE_URL
            + "jyuser/user/userLogin?";

    // "购买产品"接口
    public static final String BUY_PRODUCT_URL = PHONE_WEB_BASE_URL
            + "jyproduct/product/buy?";

    // "启动页"接口
    public static final String APP_START_URL = PHONE_WEB_BASE_URL
            + "jymobile/version/appStart?";

    // "产品列表页"接口
    public static final String FIND_PRODUCT_URL = PHONE_WEB_BASE_URL
            + "jyproduct/product/findProdct?";
    //投资列表
    public static final String FIND_JOB_INVESTMENT_URL = PHONE_WEB_BASE_URL
            + "jyinvestment/findJobInvestmentInfo?";
    // "产品详情页"接口
    public static final String FIND_PRODUCT_DETAIL_URL = PHONE_WEB_BASE_URL
            + "jyproduct/product/findProdctDetail?";

    // "产品详情页投资记录"接口
    public static final String FIND_SLAVE_INVEST_DETAIL_URL = PHONE_WEB_BASE_URL
            + "jyuser/account/findSlaveInvestDetail?";

    // "公告页"接口
    public static final String FIND_NOTICE_LIST_URL = PHONE_WEB_BASE_URL
            + "findNoticeListByPage?";

    // "公告详情页"接口
    public static final String NOTICE_DETAIL_URL = PHONE_WEB_BASE_URL
            + "notice_detail?notice_id=";

    // "我的保险"接口
    public static final String MY_INSURANCE_LIST_URL = PHONE_WEB_BASE_URL
            + "insure/myInsurance/list?";

    /**
     * Ends with a slash, so text appended by a caller continues the path rather than forming a
     * query.
     */
    public static final String OVERTIME_CLAIMS_URL = INSURANCE_BASE_URL
            + "user/overtime/claimsRecord/";

    public static final String INDOORSMAN_CLAIMS_URL = INSURANCE_BASE_URL
            + "user/indoorsman/claimsRecord/";

    /**
     * Same text as HELP_PLAN_CAR_AGREEMENT_URL further down.
     */
    public static final String CAR_AGREEMENT_HTML_URL = INSURANCE_BASE_URL
            + "html/3.0/helpplan-agreement-car.html";

    /**
     * Same text as HELP_PLAN_PERSON_AGREEMENT_URL further down.
     */
    public static final String PERSON_AGREEMENT_HTML_URL = INSURANCE_BASE_URL
            + "html/3.0/helpplan-agreement-person.html";

    // "我的账户中心"接口
    public static final String ACCOUNT_CENTER_URL = PHONE_WEB_BASE_URL
            + "jyuser/account/center?";

    // "收益统计"接口
    public static final String MONTHLY_INCOME_URL = PHONE_WEB_BASE_URL
            + "jyuser/account/findMonthlyIncome?";

    // "借款记录"接口
    public static final String LEND_RECORD_URL = PHONE_WEB_BASE_URL
            + "jyproduct/product/findLendRecord?";

    // "回款提醒"-"详情"接口
    public static final String REPAY_PLAN_URL = PHONE_WEB_BASE_URL
            + "jyuser/account/findRepayPlan?";

    // "交易明细"-"详情"接口
    public static final String SLAVE_TRADE_DETAIL_URL = PHONE_WEB_BASE_URL
            + "jyuser/account/findSlaveTradeDetail?";

    // "分类查询交易明细"接口
    public static final String CLASSIFY_TRADE_DETAIL_URL = PHONE_WEB_BASE_URL
            + "jyuser/account/classifyTradeDetail";

    // "阅币操作"接口
    public static final String YIY_OP_NUM_URL = PHONE_WEB_BASE_URL
            + "goldcoin/getYIYOpNum?";

    // "查询规则"接口
    public static final String EXCHANGE_RULE_URL = PHONE_WEB_BASE_URL
            + "goldcoin/findExchangeRule?";

    // "实物兑换"接口
    public static final String EXCHANGE_GOODS_URL = PHONE_WEB_BASE_URL
            + "goldcoin/exchangeOfGoods?";

    // "用户注册"
    public static final String ADD_USER_URL = PHONE_WEB_BASE_URL
            + "jyuser/user/addUser?";
    // "用户忘记登录密码或重设支付密码"
    public static final String FORGET_PASSWORD_URL = PHONE_WEB_BASE_URL
            + "jyuser/user/forgetpassword?";

    // "充值"
    public static final String RECHARGE_URL = PHONE_WEB_BASE_URL
            + "jyuser/recharge/reCharge?";

    /**
     * The trailing '?' means a caller appends name=value pairs directly, joining them with '&'.
     */
    public static final String SAVE_RECHARGE_URL = PHONE_WEB_BASE_URL
            + "jyuser/recharge/saveReCharge?";

    /**
     * Built on CAR_BASE_URL, so switching environments moves this and every other car endpoint
     * together.
     */
    public static final String CAR_RECHARGE_URL = CAR_BASE_URL
            + "car/mobile/recharge?";

    /**
     * Shares the car/mobile path of CAR_RECHARGE_URL and differs only in the final segment.
     */
    public static final String CAR_GROUPON_RECHARGE_URL = CAR_BASE_URL
            + "car/mobile/grouponRecharge?";

    /**
     * Also a car/mobile endpoint that expects its query to be appended after the '?'.
     */
    public static final String CAR_UPDATE_ORDER_URL = CAR_BASE_URL
            + "car/mobile/updateOrder?";

    // "确定支付"
    public static final String PAY_URL = PHONE_WEB_BASE_URL
            + "jyuser/recharge/user/pay?";

    // "获取短信验证码"
    public static final String SEND_SMS_CODE_URL = PHONE_WEB_BASE_URL
            + "jyuser/user/sendSmsCode?";

    // "验证短信验证码"
    public static final String SMS_URL = PHONE_WEB_BASE_URL
            + "jyuser/recharge/user/sms?";

    // "设置支付密码"
    public static final String SET_PAY_PASSWORD_URL = PHONE_WEB_BASE_URL
            + "jyuser/user/setPaypassword?";

    // "安全中心"
    public static final String SAFETY_PAGE_URL = PHONE_WEB_BASE_URL
            + "jyuser/user/intoSafetyPage?";

    // "重设支付密码"
    public static final String RESET_PAY_PASSWORD_URL = PHONE_WEB_BASE_URL
            + "jyuser/user/resetPaypassword?";

    // "提现"
    public static final String SAVE_WITHDRAWAL_URL = PHONE_WEB_BASE_URL
            + "jyuser/withdrawal/saveWithdrawal?";

    // 预约收款
    public static final String BOOK_REVENUE_URL = PHONE_WEB_BASE_URL
            + "jyuser/user/bookRevenue?";

    // 反馈
    public static final String FEEDBACK_URL = PHONE_WEB_BASE_URL
            + "jyuser/user/feedback?";

    // 预约-创建订单
    public static final String CAR_CREATE_ORDER_URL = CAR_BASE_URL
            + "booking/mobile/createOrder?";

    // 邀请码
    public static final String INVITE_CODE_URL = PHONE_WEB_BASE_URL
            + "jyuser/account/getInviteCode?";

    // "活动收益列表"
    public static final String ACTIVITY_INCOME_LIST_URL = PHONE_WEB_BASE_URL
            + "jyuser/account/ajaxFindActivtyIncomeList?";

    // hqb-出借人信息
    public static final String HQB_LENDER_INFO_URL = PHONE_WEB_BASE_URL
            + "user/hqb/getLenderHQBInfo?";

    // hqb-转入
    public static final String HQB_CHARGE_INTO_URL = PHONE_WEB_BASE_URL
            + "user/hqb/chargeIntoAmount?";

    // hqb-转出
    public static final String HQB_ROLL_OUT_URL = PHONE_WEB_BASE_URL
            + "user/hqb/rollOutAmount?";

    // hqb-利息
    public static final String HQB_INTEREST_LIST_URL = PHONE_WEB_BASE_URL
            + "user/hqb/loadHQBInterestList?";

    // hqb-交易记录
    public static final String HQB_RECORD_LIST_URL = PHONE_WEB_BASE_URL
            + "user/hqb/loadHQBRecordList?";

    // hqb-自动转入
    public static final String HQB_AUTO_CHARGE_URL = PHONE_WEB_BASE_URL
            + "user/hqb/autoChargeIntoSet?";

    // "红包列表页"接口
    public static final String RECEIVE_PACKAGE_H5_URL = ACT_BASE_URL
            + "findReceivePackageByH5ToPhone?";

    // "红包列表页"接口
    public static final String RECEIVE_PACKAGE_PAGE_URL = ACT_BASE_URL
            + "findReceivePackageByPage?";

    // "现金可使用"接口
    public static final String USE_CASH_URL = PHONE_WEB_BASE_URL
            + "receivePackageUse/useCash?";

    // "充值提交"接口
    public static final String RECHARGE_SUBMIT_URL = PHONE_WEB_BASE_URL
            + "user/recharge/submit?";

    // "提现申请"接口
    public static final String WITHDRAWAL_URL = PHONE_WEB_BASE_URL
            + "jyuser/withdrawal/withdrawal?";

    // 城市列表
    public static final String CITY_LIST_URL = PHONE_WEB_BASE_URL
            + "jyuser/withdrawal/getCityListByProvinceId?";

    // 邀请码GET传值
    public static final String INVITE_CODE_GET_URL = PHONE_WEB_BASE_URL
            + "jyuser/account/getInviteCodeGet?userId=";

    // "活动收益列表"GET方式
    public static final String ACTIVITY_INCOME_LIST_GET_URL = PHONE_WEB_BASE_URL
            + "jyuser/account/ajaxFindActivtyIncomeListGet?rowNumId=0&userId=";

    // "使用投资券-我能用的券"页面接口
    public static final String CAN_USE_PACKAGE_WX_URL = ACT_BASE_URL
            + "findCanUseReceivePackageToPageByWx?";

    // "现金券兑换"页面接口
    public static final String EXCHANGE_BY_PHONE_URL = ACT_BASE_URL
            + "exchangeByphone?";

    // 预约-首页
    public static final String CAR_BOOKING_INDEX_URL = CAR_BASE_URL
            + "booking/mobile/index?";

    // 用户规则页
    public static final String USER_RULES_HTML_URL = PHONE_WEB_BASE_URL
            + "html/userules.html";

    /**
     * Has no '?', so a caller adding parameters must supply the separator itself.
     */
    public static final String PASS_RED_PACKAGE_HTML_URL = PHONE_WEB_BASE_URL
            + "html/passRedPackage.html";

    // 使用指南_常见问题
    public static final String UNDERSTANDING_HTML_URL = PHONE_WEB_BASE_URL
            + "html/understanding.html";

    /**
     * Separate page from UNDERSTANDING_HTML_URL, differing by the -2 suffix.
     */
    public static final String UNDERSTANDING2_HTML_URL = PHONE_WEB_BASE_URL
            + "html/understanding-2.html";

    // 关于我们
    public static final String ABOUT_HTML_URL = PHONE_WEB_BASE_URL
            + "html/about.html";

    /**
     * Same text as ABOUT_HTML_URL, as is ABOUT_HTML_URL_ALT2; all three change together only
     * through PHONE_WEB_BASE_URL.
     */
    public static final String ABOUT_HTML_URL_ALT = PHONE_WEB_BASE_URL
            + "html/about.html";

    /**
     * Same text as ABOUT_HTML_URL.
     */
    public static final String ABOUT_HTML_URL_ALT2 = PHONE_WEB_BASE_URL
            + "html/about.html";

    /**
     * Ends with userId=, so only the identifier is appended. For an id of 42, the string ends in
     * bankLimit?userId=42. An id with reserved characters must be encoded before it is appended.
     */
    public static final String BANK_LIMIT_URL = PHONE_WEB_BASE_URL
            + "jyuser/account/bankLimit?userId=";

    /**
     * Also ends with userId=, so the identifier goes straight onto the end.
     */
    public static final String BANK_RECHARGE_HINT_URL = PHONE_WEB_BASE_URL
            + "jyuser/account/bankRechargeHint?userId=";

    // 提现提示信息
    public static final String WITHDRAWAL_NOTICE_URL = PHONE_WEB_BASE_URL
            + "jyuser/account/withdrawalNotice?userId=";

    /**
     * Ends with userId=, like WITHDRAWAL_NOTICE_URL.
     */
    public static final String WITHDRAWAL_HINT_URL = PHONE_WEB_BASE_URL
            + "jyuser/account/withdrawalHint?userId=";

    /**
     * A static page under the html folder of PHONE_WEB_BASE_URL.
     */
    public static final String HQB_INTRODUCE_HTML_URL = PHONE_WEB_BASE_URL
            + "html/hqbIntroduce.html";

    /**
     * Paired with NON_INN_HTML_URL; the two differ only in the page file name.
     */
    public static final String INN_HTML_URL = PHONE_WEB_BASE_URL
            + "html/demoappInn.html";

    public static final String NON_INN_HTML_URL = PHONE_WEB_BASE_URL
            + "html/nonDemoappInn.html";

    /**
     * No extension and no '?'; any query must be added by the caller.
     */
    public static final String COMMON_PROBLEMS_URL = PHONE_WEB_BASE_URL
            + "commonProblems";

    /**
     * No trailing separator, like COMMON_PROBLEMS_URL.
     */
    public static final String CREDIT_CARD_ACCESS_URL = PHONE_WEB_BASE_URL
            + "creditCard/access";

    /**
     * A static page with no query.
     */
    public static final String CREDIT_CARD_INTRODUCE_HTML_URL = PHONE_WEB_BASE_URL
            + "html/creditCardIntroduce.html";

    //   信用协议
    public static final String CREDIT_AGREEMENT_HTML_URL = PHONE_WEB_BASE_URL
            + "html/credit_agreement.html";

    //   还款记录列表
    public static final String CREDIT_REPAYMENT_LIST_URL = PHONE_WEB_BASE_URL
            + "creditCard/getCreditRepaymentList?";

    //   已添加的信用卡列表
    public static final String CREDIT_CARDS_OF_USER_URL = PHONE_WEB_BASE_URL
            + "creditCard/findCreditCardsOfUser?";

    //   删除信用卡列表
    public static final String CREDIT_CARD_DELETE_URL = PHONE_WEB_BASE_URL
            + "creditCard/delete?";

    //   申请信用卡还款
    public static final String CREDIT_CARD_SUBMIT_URL = PHONE_WEB_BASE_URL
            + "creditCard/creditCardSubmit?";

    //   抢车牌介绍
    public static final String GRAB_PLATE_INTRODUCE_HTML_URL = PHONE_WEB_BASE_URL
            + "html/grabPlateIntroduce.html";

    /**
     * The query already carries isPhone=android and ends with userId=, so the id goes straight on
     * the end. Any further parameter must then be added with '&'.
     */
    public static final String OVERTIME_INDEX_URL = INSURANCE_BASE_URL
            + "overtime/index?isPhone=android&userId=";

    /**
     * Built the same way as OVERTIME_INDEX_URL, with the same isPhone=android value and the id
     * appended last.
     */
    public static final String INDOORSMAN_INDEX_URL = INSURANCE_BASE_URL
            + "indoorsman/index?isPhone=android&userId=";

    // 抢车牌
    public static final String PLATE_PREPARE_URL = PHONE_WEB_BASE_URL
            + "plate/prepare?";

    // 抢车牌报名
    public static final String PLATE_REGISTRATION_URL = PHONE_WEB_BASE_URL
            + "plate/registrationApply?";

    // 抢车牌奖品
    public static final String PLATE_PRIZE_URL = PHONE_WEB_BASE_URL
            + "plate/determinePrize?";

    // 保险条例
    public static final String POLICY_URL = PHONE_WEB_BASE_URL
            + "policy?product_term=";

    /**
     * The trailing '?' expects the caller's query pairs to follow directly.
     */
    public static final String RECHARGE_INQUISITION_URL = PHONE_WEB_BASE_URL
            + "jyuser/recharge/inquisition?";
    // 积分商城首页页面
    public static final String MALL_QUERY_INDEX_URL = MALL_BASE_URL
            + "baseMobile/queryIndex?";
    //兑换记录列表
    public static final String MALL_EXCHANGE_HISTORY_URL = MALL_BASE_URL
            + "exchangeListHistoryMobile/getHistoryForPage?";
    // 积分商城我的阅币
    public final static String MALL_USER_GOLDCOIN_URL = MALL_BASE_URL
            + "baseMobile/queryUserGoldcoin?";
    //获取商品详情
    public final static String MALL_COMMODITY_BY_ID_URL = MALL_BASE_URL
            + "integralCommodityMobile/getIntegralCommoditySingleById?";
    //商品列表
    public final static String MALL_COMMODITY_LIST_URL = MALL_BASE_URL
            + "integralCommodityMobile/integralCommodityListMobile?";
    //车辆信息列表
    public static final String CAR_INFO_LIST_URL = CAR_BASE_URL
            + "car/mobile/carInfo/getCarInfoList?";

    //拼团活动列表
    public static final String GROUPON_ACT_LIST_URL = CAR_BASE_URL
            + "mobile/getGrouponActListByPage?";

    //车辆详情
    public static final String CAR_INFO_BY_ID_URL = CAR_BASE_URL
            + "car/mobile/carInfo/getCarInfoById?";

    //拼团详情
    public static final String GROUPON_ACT_DETAIL_URL = CAR_BASE_URL
            + "mobile/getGrouponActDetail?";

    //拼团下单
    public static final String ADD_GROUPON_ORDER_URL = CAR_BASE_URL
            + "car/mobile/addGrouponOrder?";

    // 购车方案下单
    public static final String ADD_CAR_HSBM_ORDER_URL = CAR_BASE_URL
            + "/car/mobile/addCarHSBMOrder?";

    // 拼团规则
    public static final String GROUPON_RULES_URL = CAR_BASE_URL
            + "/mobile/grouponRules";

    //车险下单
    public static final String ADD_CAR_ORDER_URL = CAR_BASE_URL
            + "car/mobile/addOrder?";

    //服务协议
    public static final String SERVICE_PROTOCOL_URL = CAR_BASE_URL
            + "order/service-protocol";

    // 积分兑换商品
    public static final String BUY_INTEGRAL_COMMODITY_URL = MALL_BASE_URL
            + "integralCommodityMobile/buyIntegralCommodity?";

    // 积分列表
    public static final String GOLD_DETAIL_URL = MALL_BASE_URL
            + "goldDetail";

    // 车辆信息和店铺列表(智能车险)
    public static final String CAR_NEW_INFO_RECKON_URL = CAR_BASE_URL
            + "car/mobile/carInfo/getCarNewInfoForReckon";

    // 金融方案(智能车险)
    public static final String FINANCIAL_PLAN_URL = CAR_BASE_URL
            + "/car/mobile/financialPlan/getFinancialPlan";

    // 智能车险列表
    public static final String USER_ORDER_LIST_URL = CAR_BASE_URL
            + "car/mobile/queryUserOrderList";

    // 付定金(智能车险)
    public static final String CAR_EARNEST_ORDER_URL = CAR_BASE_URL
            + "car/mobile/getCarOrderForEarnestMoney";

    // 官网车险首页
    public static final String INSURANCE_INDEX_URL = INSURANCE_MOBILE_BASE_URL
            + "insurance/mobile/index";

    // 保存订单信息
    public static final String SAVE_ORDER_DETAIL_URL = INSURANCE_MOBILE_BASE_URL
            + "/insurance/mobile/saveOrderDetail";

    // 更新报价
    public static final String UPDATE_QUOTE_URL = INSURANCE_MOBILE_BASE_URL
            + "insurance/mobile/updateQuote";

    // 保存投保信息
    public static final String SAVE_INSURANCE_INFO_URL = INSURANCE_MOBILE_BASE_URL
            + "/insurance/mobile/saveInsuranceInfo";

    // 获取支付启动链接
    public static final String PAYMENT_URL = INSURANCE_MOBILE_BASE_URL
            + "/insurance/mobile/getPaymentURL";

    // 获取支付验证码
    public static final String PAYMENT_CHECK_CODE_URL = INSURANCE_MOBILE_BASE_URL
            + "/insurance/mobile/getPaymentCheckCode";

    // 选择车型
    public static final String OWNER_CAR_PAGE_URL = INSURANCE_MOBILE_BASE_URL
            + "insurance/mobile/toOwnerCarPage";

    // 保存个人信息
    public static final String SAVE_USER_INFO_URL = INSURANCE_MOBILE_BASE_URL
            + "insurance/mobile/saveUserInfo";

    // 保存用户选中报价
    public static final String SAVE_QUOTE_URL = INSURANCE_MOBILE_BASE_URL
            + "insurance/mobile/saveQuote";

    // 验证码
    public static final String CHECK_CODE_URL = INSURANCE_MOBILE_BASE_URL
            + "insurance/mobile/getCheckCode";

    // 保险订单列表
    public static final String ORDER_LIST_INSURANCE_URL = INSURANCE_MOBILE_BASE_URL
            + "/insurance/mobile/getOrderList";

    //免责协议
    public static final String AGREEMENT_URL = MALL_BASE_URL
            + "agreement";

    /**
     * Has no '?', so parameters need a separator from the caller.
     */
    public static final String HELP_PLAN_BUY_URL = INSURANCE_BASE_URL
            + "helpPlanBuy";

    /**
     * Same text as CAR_AGREEMENT_HTML_URL; either field yields the same address.
     */
    public static final String HELP_PLAN_CAR_AGREEMENT_URL = INSURANCE_BASE_URL
            + "html/3.0/helpplan-agreement-car.html";

    /**
     * Same text as PERSON_AGREEMENT_HTML_URL.
     */
    public static final String HELP_PLAN_PERSON_AGREEMENT_URL = INSURANCE_BASE_URL
            + "html/3.0/helpplan-agreement-person.html";

    /**
     * The third agreement page in the set, under the same html/3.0 folder.
     */
    public static final String HELP_PLAN_WEI_AGREEMENT_URL = INSURANCE_BASE_URL
            + "html/3.0/helpplan-agreement-wei.html";

    //保险保障详情
    public static final String HELP_PLAN_INFO_URL = INSURANCE_BASE_URL
            + "helpPlanInfo";

    /**
     * Declared after PHONE_WEB_BASE_URL, so the base has its value when this concatenation runs.
     */
    public static final String ILLEGAL_AUTHORIZE_URL = PHONE_WEB_BASE_URL + "illega/authorize";

    /**
     * The trailing '?' means query pairs are appended directly.
     */
    public static final String COIN_NUM_URL = PHONE_WEB_BASE_URL + "goldcoin/getCoinNum?";


    //年缴纳情况
    public static final String PAYMENT_YEAR_URL = PHONE_WEB_BASE_URL + "jyuser/account/findPaymentSituationByYear";

    //月缴纳情况
    public static final String PAYMENT_MONTH_URL = PHONE_WEB_BASE_URL + "jyuser/account/findPaymentSituationByMonth";

    //所有银行充值限额
    public static final String ALL_BANK_RECHARGE_LIMIT_URL = PHONE_WEB_BASE_URL + "/jyuser/account/allBankRechargeLimit?userId=";

    /**
     * A static page with no query separator.
     */
    public static final String CREDIT_HINT_HTML_URL = PHONE_WEB_BASE_URL + "html/credit_hint.html";

    //获取所有店铺列表
    public static final String ALL_STORE_LIST_URL = CAR_BASE_URL + "car/mobile/store/getAllStoreList";

    /**
     * A sibling of ALL_STORE_LIST_URL whose path has no store/ segment; both follow CAR_BASE_URL.
     */
    public static final String ALL_STORE_OTHER_LIST_URL = CAR_BASE_URL + "car/mobile/getAllStoreOtherList";
    //车险方案详情
    public static final String CAR_INSURANCE_PLAN_URL = CAR_BASE_URL
            + "car/mobile/carInsurancePlan/getCarInsurancePlan";
    //车险订单
    public static final String USER_ORDER_LIST_URL_ALT = CAR_BASE_URL
            + "/car/mobile/queryUserOrderList";
    //车险公司列表
    public static final String CAR_INSURANCE_COMPANY_URL = CAR_BASE_URL
            + "car/mobile/carInsuranceCompany/getCarInsuranceCompanyList";
    //车辆配件列表
    public static final String CAR_PARTS_LIST_URL = CAR_BASE_URL
            + "car/mobile/carParts/getCarPartsList";

    //车险订单
    public static final String USER_ORDER_LIST_URL_ALT2 = CAR_BASE_URL
            + "car/mobile/queryUserOrderList";

    //拼团订单列表
    public static final String USER_GROUPON_ORDER_LIST_URL = CAR_BASE_URL
            + "/car/mobile/queryUserGrouponOrderList";

    // 查询订单
    public static final String CAR_QUERY_ORDER_URL = CAR_BASE_URL
            + "car/mobile/queryOrder";

    // 查询拼团订单
    public static final String GROUPON_ORDER_QUERY_URL = CAR_BASE_URL
            + "/car/mobile/queryGrouponOrder";

    // 生成订单号
    public static final String CAR_PLAN_ORDER_NO_URL = CAR_BASE_URL
            + "carPlanService/orderNo?app=android";

    // 拼团下单
    public static final String ADD_GROUPON_ORDER_URL_ALT = CAR_BASE_URL
            + "/mobile/addGrouponOrder";

    //阅币历史记录
    public final static String GOLD_COIN_HISTORY_URL = MALL_BASE_URL
            + "exchangeListHistoryMobile/findGoldCoinHistoryByPage";

    // 银行卡开户
    public static final String BANK_OPEN_URL = PHONE_WEB_BASE_URL
            + "jyuser/bank/open?";

    //存管授权
    public static final String CUNGUAN_AUTH_URL = PHONE_WEB_BASE_URL +
            "jyuser/cunguan/auth";

    //存管充值
    public static final String CUNGUAN_SAVE_RECHARGE_URL = PHONE_WEB_BASE_URL +
            "jyuser/recharge/cunguan/saveReCharge";

    //校验存管支付密码
    public static final String CUNGUAN_CHECK_PAY_PWD_URL = PHONE_WEB_BASE_URL +
            "jyuser/cunguan/checkPayPwd";

    //绑卡
    public static final String CUNGUAN_BIND_CARD_URL = PHONE_WEB_BASE_URL +
            "jyuser/cunguan/bindBankCard";

    //修改手机号
    public static final String CUNGUAN_MODIFY_MOBILE_URL = PHONE_WEB_BASE_URL +
            "jyuser/cunguan/modifyMobile";

    //激活存量用户
    public static final String CUNGUAN_ACTIVATE_URL = PHONE_WEB_BASE_URL +
            "jyuser/cunguan/activateStockedUser";
}
