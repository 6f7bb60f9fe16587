/*
 * Live-streaming codes, grouped by stream platform, payment, status, my-live module, charge type,
 * resolution, decoding, meeting type and state, playback media type, sort order and creator type.
 * Values overlap between groups and also within one: TYPE_LIVE_FUZHEN and TYPE_LIVE_JOIN are both
 * 4, and TYPE_LIVE_CUSTOMER_ASS and TYPE_LIVE_TEAM are both 3. A Java switch therefore cannot give
 * those pairs separate case labels.
 */
package com.beldaren.app.constant;

import java.io.Serializable;

/**
 * @Description: 直播自定义常量类
 */
public class LiveConstant implements Serializable {

    public static final int LIVE_LOGO_BLUR_SIZE = 20;

    //直播流平台（0 手机；1 PC）
    public static final int LIVE_STREAM_PLATFORM_APP = 0;
    public static final int LIVE_STREAM_PLATFORM_PC = 1;

    //支付类型
    public static final int PAY_TYPE_SPEAK = 0;
    /**
     * These pay types (0 to 3) are a different set from the 23xx charge types in AppConstants, and
     * the two are not interchangeable.
     */
    public static final int PAY_TYPE_TICKET = 1;
    public static final int PAY_TYPE_APPLY = 2;
    public static final int PAY_TYPE_RECORD = 3;

    //直播类型（-1-全部0-预告，1-进行中，2-历史，3-封馆）
    public static final int STATUS_LIVE_ALL = -1;
    /**
     * STATUS_LIVE_ALL (-1) is a filter value that lies outside the real states 0 to 4.
     */
    public static final int STATUS_LIVE_PRE = 0;
    public static final int STATUS_LIVE_ING = 1;
    public static final int STATUS_LIVE_HISTORY = 2;
    public static final int STATUS_LIVE_BAN = 3;
    public static final int STATUS_LIVE_ING_HISTORY = 4;//PC直播过

    //我的直播模块
    public static final int MODULE_MY_LIVE_PRE = 1;//段位声望显示的预约直播
    public static final int MODULE_MY_LIVE_HISTORY = 2;
    public static final int MODULE_MY_LIVE_JOIN = 3;
    public static final int MODULE_MY_LIVE_WATCH_HISTORY = 4;//段位声望显示的历史看过的直播
    public static final int MODULE_MY_LIVE_REVIEW = 5;//段位声望显示的回放

    // 收费类型
    public static final int TYPE_LIVE_EXPENSE_TICKET = 0;//门票
    /**
     * The order is reversed from the pay types: here 0 is ticket and 1 is speak, while
     * PAY_TYPE_SPEAK is 0 and PAY_TYPE_TICKET is 1.
     */
    public static final int TYPE_LIVE_EXPENSE_SPEAK = 1;//旁听
    public static final int TYPE_LIVE_EXPENSE_BOTH = 2;//门票+旁听
    public static final int TYPE_LIVE_EXPENSE_FREE = 3;//全免费

    //直播清晰度
    public static final String TYPE_LIVE_RESOLUTION_HD = "HD";//高清
    /**
     * Resolution and decode values are case-sensitive strings, so compare them with equals.
     */
    public static final String TYPE_LIVE_RESOLUTION_SD = "SD";//标清
    public static final String TYPE_LIVE_RESOLUTION_FLUENCY = "Fluency";//流畅
    //解码方式
    public static final String TYPE_LIVE_DECODE_HARDWARE = "hardware";//硬解
    public static final String TYPE_LIVE_DECODE_SOFTWARE = "software";//软解
    //会议类型
    public static final int TYPE_LIVE_SECRET = 1;//机密会议
    public static final int TYPE_LIVE_PUBLIC = 0;//公开会议
    // 会议状态
    public static final int TYPE_LIVE_PRE = 0;//预告
    public static final int TYPE_LIVE_ING = 1;//正在
    public static final int TYPE_LIVE_HISTORY = 2;//讲师分享
    public static final int TYPE_LIVE_FUZHEN = 4;//线下坐诊
    public static final int TYPE_LIVE_APPLY = 3;//机构
    public static final int TYPE_LIVE_JOIN = 4;
    //直播回放视频类型
    public static final String PLAY_MEDIATYPE_VIDEO = "videoondemand";//录像
    public static final String PLAY_MEDIATYPE_LIVE = "livestream";//直播
    // 筛选 0正序 1倒序
    public static final int LIVE_SORT_ASE = 0;//收入 正序
    public static final int LIVE_SORT_DESC = 1;//收入 倒序
    // 会议状态_筛选
    public static final int TYPE_LIVE_STUDIO_ALL = 0;//会议状态：预告，正在，讲师分享，线下坐诊
    public static final int TYPE_LIVE_STUDIO_DOC = 1;//会议状态：讲师分享
    /**
     * The studio filter values are not sequential: 0 means all, DOC is 1, ENTERPRISE is 3 and ASS
     * is 4.
     */
    public static final int TYPE_LIVE_STUDIO_ASS = 4;//会议状态：组织观看
    public static final int TYPE_LIVE_STUDIO_ENTERPRISE = 3;//会议状态：组织直播

    // 创建直播-用户类型
    public static final int TYPE_LIVE_CUSTOMER_NORMAL = 0;//普通用户
    public static final int TYPE_LIVE_CUSTOMER_DOC = 1;//认证医生
    public static final int TYPE_LIVE_CUSTOMER_ASS = 3;//医学组织
    public static final int TYPE_LIVE_CUSTOMER_ENTERPRISE = 4;//企业机构
    public static final int TYPE_LIVE_TEAM = 3;//讲师团队
    public static final int TYPE_LIVE_REVIEW = 2;//直播回放
    public static final int TYPE_LIVE_BRO = 4;//旁听

}
