/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.beldaren.app.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5Utils {

    /** 32 位小写十六进制的 MD5（UTF-8） */
    public static String MD5Encode(String origin) {
        try {
            byte[] b = MessageDigest.getInstance("MD5").digest(origin.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                // Masking with 0xff stops negative bytes from sign-extending, so the byte -1
                // prints as "ff".
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null origin, surfaces as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
