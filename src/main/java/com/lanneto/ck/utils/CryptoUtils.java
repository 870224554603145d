/*
 * Symmetric encryption for message text. encrypt turns UTF-8 text into AES-CBC ciphertext with
 * PKCS5 padding and returns it as single-line Base64. decrypt undoes those steps in reverse order.
 * Both methods use the same class-level key and IV bytes, and each call builds its own Cipher, so
 * calls share no mutable state.
 */
package com.lanneto.ck.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求和返回报文的AES加解密（AES/CBC/PKCS5Padding，Base64文本）
 */
public class CryptoUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "lanneto.ck.aes16".getBytes(Charset.forName("UTF-8"));
    private static final byte[] IV = "ck.lanneto.iv016".getBytes(Charset.forName("UTF-8"));

    /**
     * 加密，返回Base64文本，失败返回null
     */
    public String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            // NO_WRAP keeps long ciphertexts on one line; decrypt decodes with the same flag.
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null text, is logged and returned as null, so callers must
            // check the result.
            LogUtils.e("encrypt: " + e);
            return null;
        }
    }

    /**
     * 解密Base64文本，失败返回null
     */
    public String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            // Invalid Base64, or ciphertext with a wrong length or padding, makes a step throw,
            // and that also yields null.
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            LogUtils.e("decrypt: " + e);
            return null;
        }
    }
}
