/*
 * Holds app-wide settings: the shared-preferences name, storage folders, upload limits, payment
 * keys and analytics event ids. Each folder path is built once, when the class first loads, from
 * Environment.getExternalStorageDirectory(). Each path ends with a slash, so a file name can be
 * appended directly.
 */
package com.beldaren.app.constant;

import android.os.Environment;

/**
 * 本类存放的是与app运行有关的常量
 *
 */
public class ApplicationConfig {

    public final static String BELDAREN_SP = "beldaren_sp";//soft preference
    /**
     * Written as year/month/day hour:minute:second with slashes, so any parser of this string must
     * use that pattern.
     */
    public static final String defauleBasicDataUpdateTime = "2017/01/11 00:00:00";

    public static final String LOG_PATH = Environment.getExternalStorageDirectory()
            + "/beldaren/log/";                             //log
    public static final String WFDownloadUrl = Environment.getExternalStorageDirectory()
            + "/beldaren/wfDownload/";                      //文件下载存储路径
    public static final String PicAndVideoUrl = Environment.getExternalStorageDirectory()
            + "/beldaren/PicAndVideo/";                     //升级，图片视频下载存储路径
    public static final String fileDownloadPath = Environment.getExternalStorageDirectory() // 聊天文件下载 存储路径
            + "/beldaren/files/";
    public static final String tempFilePath = Environment.getExternalStorageDirectory() // 临时 存储文件路径
            + "/beldaren/tempfiles/";

    /**
     * A picture selection allows up to 9 files.
     */
    public static final int PICTURE_MAX_COUNT = 9;
    /**
     * 10 * 1024 * 1024 = 10485760 bytes; the product is computed as an int and then widened to
     * long.
     */
    public static final long PICTURE_MAX_SIZE = 10 * 1024 * 1024;//Byte单位

    public static final int VIDEO_MAX_COUNT = 1;
    /**
     * 200 * 1024 * 1024 = 209715200 bytes still fits in an int before widening, but a limit of
     * 2048 MB or more would overflow unless it is written with a long literal.
     */
    public static final long VIDEO_MAX_SIZE = 200 * 1024 * 1024;//Byte单位

    /**
     * This field is not final, so any code can change the banner interval at runtime for every
     * reader.
     */
    public static long bannerTurnTime = 3000;

    public static final String WX_MCH_ID = "";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_PARTNER_KEY = "";

    // 支付宝
    public static final String PARTNER = "";
    public static final String SELLER = "";
    public static final String RSA_PRIVATE = "";

    public static final String ALIPAY_BARCODE_APPID = "";
    public static final String ALIPAY_BARCODE_RSA_PRIVATE = "";


    public static final boolean IS_DEBUG = false;

    // 百度分类统计
    public static final String BDMTJ_APP_DOCTOR_SUBJECT_EVENT_ID = "ANDROID_DOCTOR_SUBJECT";
    public static final String BDMTJ_APP_VIDEO_SUBJECT_EVENT_ID = "ANDROID_VIDEO_SUBJECT";
    public static final String BDMTJ_APP_GUIDE_PARTS_EVENT_ID = "ANDROID_GUIDE_PARTS";
    public static final String BDMTJ_APP_GUIDE_CLICK_EVENT_ID = "ANDROID_GUIDE_CLICK";
    public static final String BDMTJ_APP_GUIDE_SYMPTOM_EVENT_ID = "ANDROID_GUIDE_SYMPTOM";
    public static final String BDMTJ_APP_VIDEO_SEARCH_EVENT_ID = "ANDROID_VIDEO_SEARCH";
    public static final String BDMTJ_APP_DOCTOR_CATEGORY_EVENT_ID = "ANDROID_DOCTOR_CATEGORY";
    public static final int BDMTJ_DEFAULT_EVENT_COUNT = 1;
}
