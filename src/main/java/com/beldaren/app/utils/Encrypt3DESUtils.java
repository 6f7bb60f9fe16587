package com.beldaren.app.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数 3DES 加解密与签名。random 即请求里的 random（1000..9998），服务端回传的 RanNo 同理。
 */
public class Encrypt3DESUtils {

    // Scheme: key = decimal text of random repeated to 24 bytes, IV = its first 8 bytes; DESede/CBC/PKCS5, Base64 (NO_WRAP).
    private static Cipher cipher(int mode, int random) throws Exception {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 24) {
            sb.append(random);
        }
        byte[] key = sb.substring(0, 24).getBytes("UTF-8");
        Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "DESede"), new IvParameterSpec(key, 0, 8));
        return c;
    }

    /** 加密请求 JSON，得到 Base64 文本作为 POST 正文 */
    public static String encryptParams(int random, String json) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, random).doFinal(json.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 解密服务端返回的 Data；密文无效时返回 null */
    public static String decryptParams(int random, String data) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, random).doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** URL 中的 sign：MD5(random + 请求 JSON) */
    public static String getSign(int random, String json) {
        return MD5Utils.MD5Encode(random + json);
    }
}
