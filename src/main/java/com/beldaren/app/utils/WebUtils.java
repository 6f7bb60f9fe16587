/*
 * Checks connectivity through the application's static context, and URL-encodes strings with a
 * charset chosen by the caller.
 */
package com.beldaren.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beldaren.app.BeldaRenApplication;

import java.net.URLEncoder;

/**
 * 网络状态与 URL 编码
 */
public class WebUtils {

    /** 当前是否有可用网络 */
    public static boolean isConnected() {
        // Uses BeldaRenApplication.applicationContext, so it needs no context from the caller but
        // relies on that field being set beforehand.
        ConnectivityManager cm = (ConnectivityManager) BeldaRenApplication.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 按给定字符集做 URL 编码；null 得到 "" */
    public static String Urlencode(String str, String charset) {
        if (str == null) {
            return "";
        }
        try {
            // URLEncoder encodes spaces as "+", so "a b" becomes "a+b".
            return URLEncoder.encode(str, charset);
        } catch (Exception e) {
            // An unsupported charset name returns the input unencoded.
            return str;
        }
    }
}
