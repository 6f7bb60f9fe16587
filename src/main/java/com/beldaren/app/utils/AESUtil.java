/*
 * One static helper that AES-encrypts text and returns the result as single-line Base64.
 */
package com.beldaren.app.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密（万方下载签名）
 */
public class AESUtil {

    /** AES/ECB/PKCS5Padding，key 为密钥文本的 UTF-8 字节（16/24/32 字节），结果 Base64；失败返回 null */
    public static String Encrypt(String src, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(c.doFinal(src.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
