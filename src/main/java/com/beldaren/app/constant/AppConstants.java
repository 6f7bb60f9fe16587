/*
 * Shared integer and string codes for charges, rewards, consultations, discounts, payments,
 * praise, collecting, comments, loading, studios, messages and notifications. A number means
 * something only inside its own group: 1 is at once a consult type, a consult status, a discount
 * type and a praise type. Where the praise, collect and comment groups overlap, they give matching
 * kinds the same number (2 video, 3 bingan, 7 live, 9 space). Notification targets are kept as
 * fully qualified activity class names, and notice types as numeric strings, so both are compared
 * as text.
 */
package com.beldaren.app.constant;

public class AppConstants {

	/**
	 * 咨询,直播,讲师,观看支付
	 */
	public static final int CHARGE_TYPE_WORK = 2301;// 作品打赏支付
	public static final int CHARGE_TYPE_POINT = 2302;// 购买积分
	public static final int CHARGE_TYPE_LIVE_APPLY = 2303;// 直播报名
	public static final int CHARGE_TYPE_LIVE_TICKET = 2304;// 观看门票
	public static final int CHARGE_TYPE_LIVE_SPEAK = 2305;// 音频付费
	public static final int CHARGE_TYPE_LIVE_APPOINT = 2306;// 预约时间
	public static final int CHARGE_TYPE_LIVE_VIDEO = 2307;// 录像观看
	public static final int CHARGE_TYPE_ADVISORY = 2308;// 开通智库
	public static final int CHARGE_TYPE_REWARD = 2309;// 文章打赏
	public static final int CHARGE_TYPE_WALLET = 2310;// 钱包充值
	public static final int CHARGE_TYPE_CONSULT_HEALTH = 2311;// 图文咨询
	public static final int CHARGE_TYPE_CONSULT_VIDEO = 2312;// 视频咨询
	public static final int CHARGE_TYPE_INSURANCE = 2313;// 保险
	public static final int CHARGE_TYPE_TREAT = 2314;// 医术
	public static final int CHARGE_TYPE_MEMBER = 2315;// 会员

	/**
	 * 打赏类型
	 */
	public static final int REWARD_TYPE_NONE = 0;
	/**
	 * Reward types run from 2101 to 2108, and REWARD_TYPE_NONE (0) means no reward; the 21xx
	 * prefix keeps them apart from the 23xx charge types.
	 */
	public static final int REWARD_TYPE_VIDEO = 2101;
	public static final int REWARD_TYPE_LIVE = 2102;
	public static final int REWARD_TYPE_LIVE_VIDEO = 2103;
	public static final int REWARD_TYPE_DOCTOR_STUDIO = 2104;
	public static final int REWARD_TYPE_ADVISORY = 2105;
	public static final int REWARD_TYPE_STUDIO = 2106;
	public static final int REWARD_TYPE_CONSULT_HEALTH = 2107;
	public static final int REWARD_TYPE_CONSULT_VIDEO = 2108;

	/**
	 * 咨询类型
	 */
	public static final int CONSULTTYPE_ONLINE = 1;
	public static final int CONSULTTYPE_HEALTH = 2;
	public static final int CONSULTTYPE_VIDEO = 3;

	/**
	 * 咨询状态
	 */
	public static final int CONSULT_STATUS_WAIT = 0;
	/**
	 * Consult status runs WAIT 0, ING 1, FINISH 2.
	 */
	public static final int CONSULT_STATUS_ING = 1;
	public static final int CONSULT_STATUS_FINISH = 2;

	/**
	 * The update codes equal CONSULT_STATUS_ING and CONSULT_STATUS_FINISH, so an update code
	 * compares equal to the status it moves to; no update code has the value 0.
	 */
	public static final int UPDATE_CONSULT_STATUS_ING = 1;
	public static final int UPDATE_CONSULT_STATUS_FINISH = 2;

	/**
	 * 优惠类型
	 */
	public static final int DISCOUNT_TYPE_NONE = 0;
	/**
	 * Discount type 0 is the no-discount value, beside member 1 and coupon 2.
	 */
	public static final int DISCOUNT_TYPE_MEMBER = 1;
	public static final int DISCOUNT_TYPE_COUPON = 2;

	/**
	 * 讲师实操类型
	 */
	public static final int PRACTICE_TYPE_TREAT = 301;// 诊疗
	/**
	 * LocalBasicData.getPracticeScheduleType switches on exactly these three values (301, 302,
	 * 303) to produce labels, and returns an empty string for any other id.
	 */
	public static final int PRACTICE_TYPE_OPERATION = 302;// 手术
	public static final int PRACTICE_TYPE_TEACHING = 303;// 教学

	/**
	 * 支付类型
	 */
	public static final int PAYMENT_TYPE_ALIPAY = 901;
	/**
	 * Payment types are 901, 902, 903, 905 and 910, which is not a contiguous range, so code that
	 * dispatches on them must use these exact values rather than a bounds check.
	 */
	public static final int PAYMENT_TYPE_WECHAT = 902;
	public static final int PAYMENT_TYPE_UNIONPAY = 903;
	public static final int PAYMENT_TYPE_WALLET = 905;
	public static final int PAYMENT_TYPE_COUPON = 910;

	/**
	 * WeChat pay types are case-sensitive strings rather than ints, so compare them with equals.
	 */
	public static final String WECHATPAY_TYPE_APP = "APP";
	public static final String WECHATPAY_TYPE_JSAPI = "JSAPI";
	public static final String WECHATPAY_TYPE_NATIVE = "NATIVE";

	/**
	 * 服务提供方
	 */
	public static final int PAYFROM_TYPE_PUBLIC_SERVER = 1;// 内部服务，公用
	/**
	 * Provider types cover 1 to 5 but are declared out of numeric order (APP_INSURANCE 4 comes
	 * before APP_SERVER 3); only the values matter, not the order of declaration.
	 */
	public static final int PAYFROM_TYPE_H5_INSURANCE = 2;// 商城保险
	public static final int PAYFROM_TYPE_APP_INSURANCE = 4;// APP保险
	public static final int PAYFROM_TYPE_APP_SERVER = 3;// APP服务
	public static final int PAYFROM_TYPE_H5_SERVER = 5;// APP-H5服务

	/**
	 * These are the boolean literals under a name; as static final compile-time constants they are
	 * inlined into every class that uses them, so changing any constant here needs those classes
	 * recompiled.
	 */
	public static final boolean PRAISE_VALUE_TRUE = true;
	public static final boolean PRAISE_VALUE_FALSE = false;

	/**
	 * Praise types 1 to 9 are content kinds, and 10 to 12 are the live, video and space comment
	 * kinds.
	 */
	public static final int PRAISE_TYPE_PPOST = 1;
	public static final int PRAISE_TYPE_VIDEO = 2;
	public static final int PRAISE_TYPE_BINGAN = 3;
	public static final int PRAISE_TYPE_ARTICLE = 4;
	public static final int PRAISE_TYPE_LIVE_GUIDE = 5;
	public static final int PRAISE_TYPE_LIVE_INFORMATION = 6;
	public static final int PRAISE_TYPE_LIVE = 7;
	public static final int PRAISE_TYPE_LIVE_VIDEO = 8;
	public static final int PRAISE_TYPE_SPACE = 9;
	public static final int PRAISE_TYPE_LIVE_COMMENT = 10;
	public static final int PRAISE_TYPE_VIDEO_COMMENT = 11;
	public static final int PRAISE_TYPE_SPACE_COMMENT = 12;

	/**
	 * Collect types are a subset of the praise numbering: 1, 2, 3, 7 and 9 have the same values as
	 * the matching PRAISE_TYPE_ constants.
	 */
	public static final int COLLECT_TYPE_PPOST = 1;
	public static final int COLLECT_TYPE_VIDEO = 2;
	public static final int COLLECT_TYPE_BINGAN = 3;
	public static final int COLLECT_TYPE_LIVE = 7;
	public static final int COLLECT_TYPE_SPACE = 9;

	/**
	 * Comment types 1 to 9 line up by number with praise types 1 to 9.
	 */
	public static final int COMMENT_TYPE_POST = 1;
	public static final int COMMENT_TYPE_VIDEO = 2;
	public static final int COMMENT_TYPE_BINGAN = 3;
	public static final int COMMENT_TYPE_ARTICLE = 4;
	public static final int COMMENT_TYPE_GUIDE = 5;
	public static final int COMMENT_TYPE_INFORMATION = 6;
	public static final int COMMENT_TYPE_LIVE = 7;
	public static final int COMMENT_TYPE_LIVE_VIDEO = 8;
	public static final int COMMENT_TYPE_SPACE = 9;

	/**
	 * SEND_COMMENT_ values 1 to 3 equal COMMENT_TYPE_POST, COMMENT_TYPE_VIDEO and
	 * COMMENT_TYPE_BINGAN.
	 */
	public static final int SEND_COMMENT_POST = 1;
	public static final int SEND_COMMENT_VIDEO = 2;
	public static final int SEND_COMMENT_BINGAN = 3;

	public static final int LOAD_TYPE_NONE = 0;
	public static final int LOAD_TYPE_REFRESH = 1;
	public static final int LOAD_TYPE_LOADMORE = 2;

	/**
	 * 工作室关注类型
	 */
	public static final int STUDIO_ATTENTION_TYPE_DOCTOR = 1;
	public static final int STUDIO_ATTENTION_TYPE_ASSOCIATION = 2;

	/**
	 * 工作室动态类型
	 */
	public static final int STUDIO_STATUS_TYPE_ALL = -1;
	/**
	 * STUDIO_STATUS_TYPE_ALL is -1 so that it cannot collide with the real kinds, space 0 and
	 * article 1.
	 */
	public static final int STUDIO_STATUS_TYPE_SPACE = 0;
	public static final int STUDIO_STATUS_TYPE_ARTICLE = 1;

	/**
	 * These request codes (111, 112, 114, 115) differ from one another and from ConstantStatus's
	 * 10101, so a result callback can tell them apart; a new code has to avoid all of them.
	 */
	public static final int CERTIFICATION_REQUESTCODE = 112;
	public static final int CREATECONSULT_REQUESTCODE = 111;
	public static final int ENDCONSULT_REQUESTCODE = 115;
	public static final int STUDIOSTATUSLIST_REQUESTCODE = 114;

	/**
	 * Message types 0 to 6 are the built-in kinds, and CUSTOMER sits at 100, well away from that
	 * range.
	 */
	public static final int MESSAGE_TYPE_TEXT = 0;
	public static final int MESSAGE_TYPE_PIC = 1;
	public static final int MESSAGE_TYPE_AUDIO = 2;
	public static final int MESSAGE_TYPE_VIDEO = 3;
	public static final int MESSAGE_TYPE_LOCATION = 4;
	public static final int MESSAGE_TYPE_NOTIFYCATION = 5;
	public static final int MESSAGE_TYPE_FILE = 6;
	public static final int MESSAGE_TYPE_CUSTOMER = 100;

	/**
	 * Each key string differs from its constant name; for example, EXTRA_NOTICE_ID is the key
	 * "referoId". Searching for the constant alone therefore misses places that use the literal
	 * key.
	 */
	public static final String EXTRA_NOTICE_TEXT = "messageText";// 信息提示
	public static final String EXTRA_NOTICE_TYPE = "typeId";// 信息类型
	public static final String EXTRA_NOTICE_ID = "referoId";// 信息id
	public static final String EXTRA_NOTICE_PRACTICE_TYPE = "isCreator";// 实操信息类型

	/**
	 * The compiler does not check these class-name strings, so moving or renaming one of the
	 * activities means changing the matching string by hand.
	 */
	public static final String NOTICE_CUSTOMER_CONSULTLIST = "com.beldaren.app.activity.MyConsultActivity";// 咨询用户
	public static final String NOTICE_DOCTOR_CONSULTLIST = "com.beldaren.app.activity.OnlineConsultListActivity";// 咨询医生
	public static final String NOTICE_LIVE_DETAIL = "com.beldaren.app.activity.LiveDetailsActivity";// 直播房间
	public static final String NOTICE_MEMBER_DETAIL = "com.beldaren.app.activity.MemberDetailsActivity";// 会员
	public static final String NOTICE_CASE_DETAIL = "com.beldaren.app.activity.MedicalRecordDetail1Activity";// 医案详情
	public static final String NOTICE_VIDEO_DETAIL = "com.beldaren.app.activity.VideoDetailNewActivity";// 视频详情
	public static final String NOTICE_ARTICLE_DETAIL = "com.beldaren.app.activity.StudioStatusNewWebActivity";// 文章详情
	public static final String NOTICE_SPACE_DETAIL = "com.beldaren.app.activity.StudioStatusNewDetailActivity";// 空间详情
	public static final String NOTICE_POST_DETAIL = "com.beldaren.app.activity.PostDetail1Activity";// 话题详情
	public static final String NOTICE_WALLET_HISTORY = "com.beldaren.app.activity.DealHistoryActivity";// 钱包记录
	public static final String NOTICE_POINT_HOME = "com.beldaren.app.activity.MyPointsActivity";// 积分首页
	/**
	 * Even the no-link case names a concrete class, so every NOTICE_ target here is a non-empty
	 * class name.
	 */
	public static final String NOTICE_NONE = "com.beldaren.app.activity.LoadActivity";// 无关联
	public static final String NOTICE_MESSAGE_LIST = "com.beldaren.app.activity.MessageNoticActivity";// 相关信息列表
	public static final String NOTICE_MAIN = "com.beldaren.app.activity.MainFragmentActivity";// 首页
	public static final String NOTICE_APPOINTMENT_VISIT = "com.beldaren.app.activity.AppointmentVisitDetailsActivity";// 预约坐诊
	public static final String NOTICE_APPOINTMENT_TREAT = "com.beldaren.app.activity.AppointmentDiagnosisDetailsActivity";// 预约诊断

	/**
	 * Practice notice flags are the strings "1" and "0", not ints or booleans, so compare them as
	 * text.
	 */
	public static final String NOTICE_PRACTICE_USER_SEND = "1";// 申请实操信息
	public static final String NOTICE_PRACTICE_USER_RECEIVE = "0";// 教医实操信息
	public static final String NOTICE_PRACTICE_DETAIL_YZ = "com.beldaren.app.activity.MyaftreatmentDetailActivity";// 申请讲医详情
	public static final String NOTICE_PRACTICE_DETAIL_JZ = "com.beldaren.app.activity.MydwtreatmentDetailActivity";// 教医详情
	public static final String NOTICE_PRACTICE_DETAIL_DZF = "com.beldaren.app.activity.MySteadPaymentDetailActivity";// 待支付
	public static final String NOTICE_PRACTICE_DETAIL_JD = "com.beldaren.app.activity.DealwithDetailActivity";// 处理方详情

	/**
	 * Notice codes are numeric strings from 501 to 546, so compare them with equals, because == on
	 * Strings tests identity. The code, not the description, identifies a notice: some
	 * descriptions repeat, as with 503 and 508.
	 */
	public static final String NOTICE_TYPE_501 = "501";// 直播观看
	public static final String NOTICE_TYPE_502 = "502";// 文章打赏
	public static final String NOTICE_TYPE_503 = "503";// 在线提问点赞
	public static final String NOTICE_TYPE_504 = "504";// 医案点赞
	public static final String NOTICE_TYPE_505 = "505";// 回复
	public static final String NOTICE_TYPE_506 = "506";// 粉丝提醒医生(医生通过)
	public static final String NOTICE_TYPE_507 = "507";// 关注我的
	public static final String NOTICE_TYPE_508 = "508";// 在线提问点赞
	public static final String NOTICE_TYPE_509 = "509";// 医案点赞
	public static final String NOTICE_TYPE_510 = "510";// 回复
	public static final String NOTICE_TYPE_511 = "511";// 新提问（用户信息）
	public static final String NOTICE_TYPE_513 = "513";// 新提问（医生信息）
	public static final String NOTICE_TYPE_514 = "514";// 创建直播通过
	public static final String NOTICE_TYPE_515 = "515";// 三天后有限期，续费提醒
	public static final String NOTICE_TYPE_516 = "516";// 开通通知
	public static final String NOTICE_TYPE_517 = "517";// 空间点赞
	public static final String NOTICE_TYPE_518 = "518";// 空间回复
	public static final String NOTICE_TYPE_519 = "519";// 视频点赞
	public static final String NOTICE_TYPE_520 = "520";// 视频回复
	public static final String NOTICE_TYPE_521 = "521";// 邀请进入
	public static final String NOTICE_TYPE_522 = "522";// 开播提醒
	public static final String NOTICE_TYPE_523 = "523";// 开播提醒
	public static final String NOTICE_TYPE_524 = "524";// 实操申请
	public static final String NOTICE_TYPE_525 = "525";// 实操申请通过
	public static final String NOTICE_TYPE_526 = "526";// 标记申请
	public static final String NOTICE_TYPE_527 = "527";// 标记申请处理
	public static final String NOTICE_TYPE_528 = "528";// 咨询预约提醒
	public static final String NOTICE_TYPE_529 = "529";// 咨询预约处理
	public static final String NOTICE_TYPE_530 = "530";// 服务赠送
	public static final String NOTICE_TYPE_531 = "531";// 预约到期提醒
	public static final String NOTICE_TYPE_532 = "532";// 积分兑换提醒
	public static final String NOTICE_TYPE_533 = "533";// 内容审核
	public static final String NOTICE_TYPE_534 = "534";// 内容审核通知
	public static final String NOTICE_TYPE_535 = "535";// 视频观看
	public static final String NOTICE_TYPE_536 = "536";// 动态打赏
	public static final String NOTICE_TYPE_537 = "537";// 直播打赏
	public static final String NOTICE_TYPE_538 = "538";// 视频打赏
	public static final String NOTICE_TYPE_539 = "539";// 空间打赏
	public static final String NOTICE_TYPE_540 = "540";// 小助手
	public static final String NOTICE_TYPE_541 = "541";// 智库开通
	public static final String NOTICE_TYPE_542 = "542";
	public static final String NOTICE_TYPE_543 = "543";
	public static final String NOTICE_TYPE_544 = "544";
	public static final String NOTICE_TYPE_545 = "545";// 视频打赏
	public static final String NOTICE_TYPE_546 = "546";// 首次认证提醒
}
