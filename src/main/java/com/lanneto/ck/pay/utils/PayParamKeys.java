package com.lanneto.ck.pay.utils;

/**
 * 支付请求参数关键字常量
 */
class PayParamKeys {
    // 设备号
    public static final String deviceParam        = "device";
    // SessionId
    public static final String sidParam           = "sid";
    // 商户号
    public static final String partnerParam    = "partner";

    // 三字码
    public static final String transcodeParam  = "transcode";
    // 编码
    public static final String charsetParam    = "charset";
    // 签名方式
    public static final String signTypeParam   = "sign_type";
    // 签名
    public static final String signParam       = "sign";
    // 请求地址
    public static final String urlParam        = "URL";
    // data分隔符
    public static final String separatorParam    = "&";

    // 客户端版本
    public static final String versionParam    = "version";
    // IMEI
    public static final String imeiParam       = "imei";
    // IMSI
    public static final String imsiParam       = "imsi";
    // key
    public static final String keyParam        = "key";
    // 操作参数
    public static final String actionParam     = "action";
    // 升级参数
    public static final String updateParam    = "update";
    // 数据参数
    public static final String dataParam    = "data";
    // 客户端平台
    public static final String platformParam    = "platform";
    // User-Agent
    public static final String userAgentParam    = "user_agent";
}
