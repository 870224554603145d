/*
 * Stateless signer with one shared instance. sign appends "&key=" and the key to the content, then
 * returns Md5Utils.md5 of the combined string.
 */
package com.lanneto.ck.pay.utils;

import com.lanneto.ck.utils.Md5Utils;

/**
 * MD5 签名：md5(待签名串 + "&key=" + 商户MD5密钥)，小写十六进制
 */
public class Md5Algorithm {

    private static final Md5Algorithm instance = new Md5Algorithm();

    public static Md5Algorithm getInstance() {
        return instance;
    }

    public String sign(String content, String key) {
        return Md5Utils.md5(content + "&key=" + key);
    }
}
