/*
 * Prepares payment-order data. sortParam turns a PayOrder or any map into the sorted key=value
 * string that Md5Algorithm signs, toJSONString serializes the order with fastjson for sending, and
 * string2JSON parses text into an org.json object.
 */
package com.lanneto.ck.pay.utils;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * 连连支付订单参数处理
 */
public class BaseHelper {

    /**
     * 待签名串：非空参数按参数名排序，k1=v1&k2=v2...（不含 sign）
     */
    public static String sortParam(PayOrder order) {
        // fastjson's toJSON turns the bean into a map whose keys come from PayOrder's getters.
        return sortParam((Map<String, Object>) JSON.toJSON(order));
    }

    static String sortParam(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by natural String order, whatever order the source map had.
        for (Map.Entry<String, Object> e : new TreeMap<String, Object>(params).entrySet()) {
            String value = e.getValue() == null ? "" : e.getValue().toString();
            // Example: {money_order=1.00, sign=x, id_no=null, acct_name=A} gives
            // acct_name=A&money_order=1.00, because sign, null values and empty values are all
            // dropped.
            if ("sign".equals(e.getKey()) || value.length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(value);
        }
        return sb.toString();
    }

    public static String toJSONString(PayOrder order) {
        return JSON.toJSONString(order);
    }

    /**
     * 字符串转 JSONObject，解析失败返回空对象
     */
    public static JSONObject string2JSON(String str) {
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
