/*
 * Defines, as compile-time int constants, the codes that name the outcome of each app request,
 * with usually one SUCCESS and one FAILURE value per request. It also holds two HTTP-status-valued
 * error codes, request codes for taking, picking and cropping media, search request and result
 * codes, and one broadcast action string in a nested class. A FAILURE code is not always its
 * SUCCESS code plus one (9 and 16, 153 and 256, 10090 and 10106), so always use the named constant
 * and never compute one from the other. Many unrelated pairs share the same values, so a value on
 * its own does not always say which request it came from. javac copies compile-time constants into
 * every class that reads them, so after changing a value, rebuild every user.
 */
package com.beldaren.app.constant;

/**
 * 
 * HANDLER消息码
 */
public class MessageCode {

	// 没有网络或请求超时
	public static final int MESSAGE_CONNECTION_ERRORCODE = 0;

	/* 未登录 */
	public static final int CONNECTION_ERROR_401 = 401;
	/* 服务器错误 */
	public static final int CONNECTION_ERROR_500 = 500;

	/**
	 * Has the value 17, the same as MESSAGE_LOGIN_SUCCESS below, so a comparison against one also
	 * matches the other. Java rejects duplicate case labels, so one switch cannot list both.
	 */
	public static final int MESSAGE_NEED_SHOW_USER_FRAGMENT = 17;

	/** 全文搜索-搜索结果返回 */
	public static final int MESSAGE_SEARCH_WF_SUCCESS = 1;
	/**
	 * The search codes take 1 to 6, right above MESSAGE_CONNECTION_ERRORCODE at 0. An int field
	 * left at its default of zero therefore reads as a connection error, not as having no code.
	 */
	public static final int MESSAGE_SEARCH_WF_FAILURE = 2;
	/** 全文搜索-搜索结果条目详情返回 */
	public static final int MESSAGE_SEARCH_WF_DETAIL_SUCCESS = 3;
	/**
	 * Detail failure is 4, one above its success code 3.
	 */
	public static final int MESSAGE_SEARCH_WF_DETAIL_FAILURE = 4;
	/**
	 * Codes 5 and 6 sit in the low 1..6 range with the search pairs, apart from the other WF
	 * codes, which run from 4369 upward.
	 */
	public static final int MESSAGE_WF_GET_MYDOWNLOAD_SUCCESS=5;
	public static final int MESSAGE_WF_GET_MYDOWNLOAD_FAILURE=6;
	/**
	 * The WF token, score-config and deduct pairs take 4369 to 4374 consecutively, and each
	 * failure is its success plus one.
	 */
	public static final int MESSAGE_WF_TOKEN_SUCCESS = 4369;
	public static final int MESSAGE_WF_TOKEN_FAILURE = 4370;
	/**
	 * 4371/4372 follow the token pair directly.
	 */
	public static final int MESSAGE_WF_SCORE_CONFIG_SUCCESS = 4371;
	public static final int MESSAGE_WF_SCORE_CONFIG_FAILURE = 4372;
	/**
	 * 4373/4374 close the consecutive WF run before MESSAGE_ALIPAY_RESULT at 4375.
	 */
	public static final int MESSAGE_WF_DEDUCTINTEGRAL_SUCCESS = 4373;
	public static final int MESSAGE_WF_DEDUCTINTEGRAL_FAILURE = 4374;
	/**
	 * This is a single code with no SUCCESS/FAILURE split, so its value alone does not tell
	 * success from failure.
	 */
	public static final int MESSAGE_ALIPAY_RESULT = 4375;
	/**
	 * The barcode pair jumps to 4385/4386. Nothing here uses 4378 to 4383; 4376/4377 are the
	 * user-schedule and search codes, and 4384 is CONTACTSFRAGMENT_SEARCH_REQUEST_CODE (0X1120).
	 */
	public static final int MESSAGE_ALIPAY_BARCODE_SUCCESS = 4385;
	public static final int MESSAGE_ALIPAY_BARCODE_FAILURE = 4386;
	
	// 注册
	public static final int MESSAGE_REGISTER_SUCCESS = 7;
	/**
	 * Registration failure is 8. A second registration pair, MESSAGE_NEWREGISTER_SUCCESS/FAILURE
	 * at 597/598, appears further down, and a check against one pair does not match the other.
	 */
	public static final int MESSAGE_REGISTER_FAILURE = 8;
	// 提交完善资料
	public static final int MESSAGE_SUBMITPERSONALINFO_SUCCESS = 9;
	/**
	 * Failure jumps from success 9 to 16. No message code uses 10 to 15, but 11 to 15 are the
	 * values of the TAKE_PHOTO_*1, SELECT_*1 and CUT_PICTURE1 request codes below.
	 */
	public static final int MESSAGE_SUBMITPERSONALINFO_FAILURE = 16;

	/** 登录成功 返回 */
	public static final int MESSAGE_LOGIN_SUCCESS = 17;
	/** 登录失败 返回 */
	public static final int MESSAGE_LOGIN_FAILURE = 18;

	/* 拍照、选择图片/视频、裁剪的请求码 */
	public static final int CUT_PICTURE = 0x11115;
	/**
	 * 0X0F is 15. Each *1 variant equals the last hex digit of its unsuffixed partner plus 10;
	 * here CUT_PICTURE is 0x11115, so 5 + 10 = 15.
	 */
	public static final int CUT_PICTURE1 = 0X0F;
	/**
	 * 0x11113 is 69907. The five unsuffixed request codes are consecutive, from TAKE_PHOTO_PICTURE
	 * at 0x11111 to CUT_PICTURE at 0x11115.
	 */
	public static final int SELECT_PICTURE = 0x11113;
	/**
	 * 0X0d is 13, which is 3 + 10 from SELECT_PICTURE's last digit.
	 */
	public static final int SELECT_PICTURE1 = 0X0d;
	/**
	 * 0x11114 is 69908.
	 */
	public static final int SELECT_VIDEO = 0x11114;
	/**
	 * 0X0e is 14, the small partner of SELECT_VIDEO.
	 */
	public static final int SELECT_VIDEO1 = 0X0e;
	/**
	 * 0x11111 is 69905, above 0xFFFF (65535), so each unsuffixed request code needs 17 bits. An
	 * API that keeps only the low 16 bits of a request code cannot carry these values; the *1
	 * variants (11 to 15) fit easily.
	 */
	public static final int TAKE_PHOTO_PICTURE = 0x11111;
	/**
	 * 0X0B is 11, the small partner of TAKE_PHOTO_PICTURE.
	 */
	public static final int TAKE_PHOTO_PICTURE1 = 0X0B;
	/**
	 * 0x11112 is 69906.
	 */
	public static final int TAKE_PHOTO_VIDEO = 0x11112;

	/**
	 * 0X0c is 12, the small partner of TAKE_PHOTO_VIDEO.
	 */
	public static final int TAKE_PHOTO_VIDEO1 = 0X0c;


	/** 上传文件返回</br> 成功 */
	public static final int MESSAGE_FILE_UPLOAD_SUCCESS = 19;
	/** 上传文件返回</br>失败 */
	public static final int MESSAGE_FILE_UPLOAD_FAILURE = 20;

	/** 获取基础类型数据 返回</br> 成功 */
	public static final int MESSAGE_GET_BASIC_DATA_SUCCESS = 21;
	/** 获取基础类型数据 返回</br> 失败 */
	public static final int MESSAGE_GET_BASIC_DATA_FAILURE = 22;

	/** 更新认证信息 成功 */
	public static final int MESSAGE_UPDATECERTIFICATIONINFO_SUCCESS = 23;
	/** 更新认证信息 失败 */
	public static final int MESSAGE_UPDATECERTIFICATIONINFO_FAILURE = 24;

	// 获取个人资料
	public static final int MESSAGE_GETPERSONALINFO_SUCCESS = 25;
	/**
	 * Failure 32 comes after success 25. No code in the class uses 26 to 31.
	 */
	public static final int MESSAGE_GETPERSONALINFO_FAILURE = 32;

	// 证书信息
	public static final int MESSAGE_CERTIFICATEINFO_SUCCESS = 33;
	/**
	 * From here to 40 each pair steps by one, and each pair starts right after the one before.
	 */
	public static final int MESSAGE_CERTIFICATEINFO_FAILURE = 34;

	// 医生服务合同
	public static final int MESSAGE_GETCONTRACTINFO_SUCCESS = 35;
	public static final int MESSAGE_GETCONTRACTINFO_FAILURE = 36;

	// 我要入驻
	public static final int MESSAGE_UPDATESIGNUPINFO_SUCCESS = 37;
	public static final int MESSAGE_UPDATESIGNUPINFO_FAILURE = 38;

	// 我的积分
	public static final int MESSAGE_GETMYPOINTSINFO_SUCCESS = 39;
	public static final int MESSAGE_GETMYPOINTSINFO_FAILURE = 40;

	// 积分记录
	public static final int MESSAGE_GETMYPOINTSLIST_SUCCESS = 41;
	/**
	 * Failure 48 comes after success 41. No code uses 42 to 47.
	 */
	public static final int MESSAGE_GETMYPOINTSLIST_FAILURE = 48;

	// 提交积分兑换信息
	public static final int MESSAGE_SUBMITMYPOINTS_SUCCESS = 49;
	public static final int MESSAGE_SUBMITMYPOINTS_FAILURE = 50;

	// 账务管理
	public static final int MESSAGE_GETMYWALLETINFO_SUCCESS = 51;
	public static final int MESSAGE_GETMYWALLETINFO_FAILURE = 52;

	// 提交绑定银行卡信息
	public static final int MESSAGE_SUBMITBINDCARDINFO_SUCCESS = 53;
	public static final int MESSAGE_SUBMITBINDCARDINFO_FAILURE = 54;

	// 绑定支付宝
	public static final int MESSAGE_SUBMITBINDALIPAYINFO_SUCCESS = 55;
	public static final int MESSAGE_SUBMITBINDALIPAYINFO_FAILURE = 56;

	// 获取我的帐户列表
	public static final int MESSAGE_GETMYACCOUNTLIST_SUCCESS = 57;
	/**
	 * Failure 64 comes after success 57, and 58 to 63 stay unused.
	 */
	public static final int MESSAGE_GETMYACCOUNTLIST_FAILURE = 64;

	// 获取我的钱包列表数据
	public static final int MESSAGE_GETMYWALLETLIST_SUCCESS = 65;
	public static final int MESSAGE_GETMYWALLETLIST_FAILURE = 66;

	// 提交提现请求
	public static final int MESSAGE_SUBMITWITHDRAWINFO_SUCCESS = 67;
	public static final int MESSAGE_SUBMITWITHDRAWINFO_FAILURE = 68;

	// 获取系统参数设置
	public static final int MESSAGE_GETSETTINGINFO_SUCCESS = 69;
	public static final int MESSAGE_GETSETTINGINFO_FAILURE = 70;

	// 更新系统参数设置
	public static final int MESSAGE_UPDATESETTINGINFO_SUCCESS = 71;
	public static final int MESSAGE_UPDATESETTINGINFO_FAILURE = 72;

	// 修改密码
	public static final int MESSAGE_CHANGEPASSWORDINFO_SUCCESS = 73;
	/**
	 * Failure 80 comes after success 73.
	 */
	public static final int MESSAGE_CHANGEPASSWORDINFO_FAILURE = 80;

	// 意见反馈
	public static final int MESSAGE_SUBMITFEEDBACKINFO_SUCCESS = 81;
	public static final int MESSAGE_SUBMITFEEDBACKINFO_FAILURE = 82;

	// 获取消息列表
	public static final int MESSAGE_GETMESSAGELISTINFO_SUCCESS = 83;
	public static final int MESSAGE_GETMESSAGELISTINFO_FAILURE = 84;

	// 获取视频列表
	public static final int MESSAGE_VIDEOLIST_SUCCESS = 85;
	public static final int MESSAGE_VIDEOLIST_FAILURE = 86;

	// 获取我的收藏视频列表
	public static final int MESSAGE_VIDEOCOLLECTLIST_SUCCESS = 87;
	public static final int MESSAGE_VIDEOCOLLECTLIST_FAILURE = 88;

	// 视频搜索
	public static final int MESSAGE_VIDEOSEARCHLIST_SUCCESS = 89;
	/**
	 * Failure 96 comes after success 89.
	 */
	public static final int MESSAGE_VIDEOSEARCHLIST_FAILURE = 96;

	// 获取广告详情
	public static final int MESSAGE_ADVERTISEMENTINFO_SUCCESS = 97;
	public static final int MESSAGE_ADVERTISEMENTINFO_FAILURE = 98;

	// 删除消息
	public static final int MESSAGE_DELETEMESSAGEINFO_SUCCESS = 99;
	public static final int MESSAGE_DELETEMESSAGEINFO_FAILURE = 100;

	// 获取同行风采列表
	public static final int MESSAGE_GETPEERSTYLELISTINFO_SUCCESS = 101;
	public static final int MESSAGE_GETPEERSTYLELISTINFO_FAILURE = 102;

	/** 医生帖子精选推荐广告 */
	public static final int MESSAGE_DOCTORCOMMUNITY_AD_SUCCESS = 103;
	/**
	 * These community ad codes, 103/104, are separate from
	 * MESSAGE_ADVERTISEMENTINFO_SUCCESS/FAILURE at 97/98.
	 */
	public static final int MESSAGE_DOCTORCOMMUNITY_AD_FAILURE = 104;
	/** 医生话题列表头推荐话题 */
	public static final int MESSAGE_DOCTORCOMMUNITY_TOPTOPIC_SUCCESS = 105;
	/**
	 * Failure 112 comes after success 105.
	 */
	public static final int MESSAGE_DOCTORCOMMUNITY_TOPTOPIC_FAILURE = 112;
	/** 医生帖子列表 */
	public static final int MESSAGE_DOCTORCOMMUNITY_TOPICLIST_SUCCESS = 113;
	public static final int MESSAGE_DOCTORCOMMUNITY_TOPICLIST_FAILURE = 114;
	// 热门帖子
	public static final int MESSAGE_DOCTORCOMMUNITY_HOTPOSTLIST_SUCCESS = 115;
	public static final int MESSAGE_DOCTORCOMMUNITY_HOTPOSTLIST_FAILURE = 116;

	/** 医生帖子删除帖子 */
	public static final int MESSAGE_DOCTORCOMMUNITY_DELETE_POST_SUCCESS = 117;
	public static final int MESSAGE_DOCTORCOMMUNITY_DELETE_POST_FAILURE = 118;
	/** 医生帖子创建话题 */
	public static final int MESSAGE_DOCTORCOMMUNITY_CREATE_TOPIC_SUCCESS = 119;
	/**
	 * 119 and 120 are also MESSAGE_SUBMITORDERINFO_SUCCESS/FAILURE on the next pair, so a received
	 * 119 names both topic creation and order submission.
	 */
	public static final int MESSAGE_DOCTORCOMMUNITY_CREATE_TOPIC_FAILURE = 120;
	/** 提交订单 */
	public static final int MESSAGE_SUBMITORDERINFO_SUCCESS = 119;
	/**
	 * Equal to the topic-creation pair above, 119/120.
	 */
	public static final int MESSAGE_SUBMITORDERINFO_FAILURE = 120;
	/** 话题详情-头部 */
	public static final int MESSAGE_DOCTORCOMMUNITY_TOPIC_DETAIL_SUCCESS = 121;
	/**
	 * 121 and 128 are shared with MESSAGE_GETAVAILABLEORDERLISTINFO_SUCCESS/FAILURE just below.
	 */
	public static final int MESSAGE_DOCTORCOMMUNITY_TOPIC_DETAIL_FAILURE = 128;
	/** 可接订单列表 */
	public static final int MESSAGE_GETAVAILABLEORDERLISTINFO_SUCCESS = 121;
	/**
	 * Same values as the topic-detail pair above.
	 */
	public static final int MESSAGE_GETAVAILABLEORDERLISTINFO_FAILURE = 128;

	/** 医生话题详细post列表，如最新，热门等 */
	public static final int MESSAGE_DOCTORCOMMUNITY_TOPIC_DETAIL_POSTLIST_SUCCESS = 129;
	/**
	 * 129/130 are shared with the published-order list pair below.
	 */
	public static final int MESSAGE_DOCTORCOMMUNITY_TOPIC_DETAIL_POSTLIST_FAILURE = 130;
	/** 已发布订单列表 */
	public static final int MESSAGE_GETPUBLISHEDORDERLISTINFO_SUCCESS = 129;
	/**
	 * Same values as the topic post-list pair above.
	 */
	public static final int MESSAGE_GETPUBLISHEDORDERLISTINFO_FAILURE = 130;

	/** 话题详情—发布/编辑 */
	public static final int MESSAGE_DOCTORCOMMUNITY_CREATE_POST_SUCCESS = 131;
	/**
	 * 131/132 are shared with the taking-order list pair below.
	 */
	public static final int MESSAGE_DOCTORCOMMUNITY_CREATE_POST_FAILURE = 132;
	/** 已接订单列表 */
	public static final int MESSAGE_GETTAKINGORDERLISTINFO_SUCCESS = 131;
	/**
	 * Same values as the post-creation pair above.
	 */
	public static final int MESSAGE_GETTAKINGORDERLISTINFO_FAILURE = 132;

	/** 话题详情-参与话题 */
	public static final int MESSAGE_DOCTORCOMMUNITY_JOIN_TOPIC_SUCCESS = 133;
	/**
	 * 133/134 are also MESSAGE_GETFOLLOWEDORDERLISTINFO_SUCCESS/FAILURE, declared further down out
	 * of ascending order.
	 */
	public static final int MESSAGE_DOCTORCOMMUNITY_JOIN_TOPIC_FAILURE = 134;

	/** 搜索医生列表 */
	public static final int MESSAGE_GETSEARCHDOCTORLISTINFO_SUCCESS = 135;
	/**
	 * 135/136 are shared with the case-list pair below.
	 */
	public static final int MESSAGE_GETSEARCHDOCTORLISTINFO_FAILURE = 136;
	/** 病例列表 */
	public static final int MESSAGE_GETCASELISTINFO_SUCCESS = 135;
	/**
	 * Same values as the doctor-search pair above.
	 */
	public static final int MESSAGE_GETCASELISTINFO_FAILURE = 136;

	/** 精华帖 */
	public static final int MESSAGE_DOCTORCOMMUNITY_CREAMPOST_SUCCESS = 137;
	/**
	 * 137/144 are shared with the collected-case list pair below. Failure again skips 138 to 143.
	 */
	public static final int MESSAGE_DOCTORCOMMUNITY_CREAMPOST_FAILURE = 144;
	/** 收藏的病例列表 */
	public static final int MESSAGE_GETCASECOLLECTLISTINFO_SUCCESS = 137;
	/**
	 * Same values as the cream-post pair above.
	 */
	public static final int MESSAGE_GETCASECOLLECTLISTINFO_FAILURE = 144;

	/** 医生帖子搜索 */
	public static final int MESSAGE_DOCTORCOMMUNITY_TOPICSEARCH_SUCCESS = 145;
	/**
	 * 145/146 are shared with the case-search pair below.
	 */
	public static final int MESSAGE_DOCTORCOMMUNITY_TOPICSEARCH_FAILURE = 146;
	/** 病例搜索 */
	public static final int MESSAGE_GETCASESEARCHLISTINFO_SUCCESS = 145;
	/**
	 * Same values as the topic-search pair above.
	 */
	public static final int MESSAGE_GETCASESEARCHLISTINFO_FAILURE = 146;
	/** 关注用户的病例库关键字 */
	public static final int MESSAGE_GETCASEKEYHOTWORDLISTINFO_SUCCESS = 147;
	/**
	 * 147/148 are also MESSAGE_DOCTORCOMMUNITY_COLLECTPOST_SUCCESS/FAILURE.
	 */
	public static final int MESSAGE_GETCASEKEYHOTWORDLISTINFO_FAILURE = 148;
	/** 关注好友的病例列表 */
	public static final int MESSAGE_GETFOLLOWEDORDERLISTINFO_SUCCESS = 133;
	/**
	 * This reuses 133/134 from the join-topic pair, breaking the ascending order around it.
	 */
	public static final int MESSAGE_GETFOLLOWEDORDERLISTINFO_FAILURE = 134;
	/** 关注的用户列表 */
	public static final int MESSAGE_GETFOLLOWEDUSERLISTINFO_SUCCESS = 149;
	/**
	 * 149/150 are also MESSAGE_DOCTORCOMMUNITY_COLLECTTOPIC_SUCCESS/FAILURE.
	 */
	public static final int MESSAGE_GETFOLLOWEDUSERLISTINFO_FAILURE = 150;
	/** 可用医生列表 */
	public static final int MESSAGE_GETAVAILABLEDOCTORLISTINFO_SUCCESS = 151;
	/**
	 * 151/152 appear only here.
	 */
	public static final int MESSAGE_GETAVAILABLEDOCTORLISTINFO_FAILURE = 152;
	/** 获取接单成功返回 */
	public static final int MESSAGE_GETORDERTAKEINFO_SUCCESS = 153;
	/**
	 * Failure is 256, not 154. No code in the class falls between 154 and 255, and 257 starts the
	 * order block below.
	 */
	public static final int MESSAGE_GETORDERTAKEINFO_FAILURE = 256;

	/** 收藏帖子 */
	public static final int MESSAGE_DOCTORCOMMUNITY_COLLECTPOST_SUCCESS = 147;
	/**
	 * Same values as the case-keyword pair above (147/148).
	 */
	public static final int MESSAGE_DOCTORCOMMUNITY_COLLECTPOST_FAILURE = 148;

	/** 收藏话题 */
	public static final int MESSAGE_DOCTORCOMMUNITY_COLLECTTOPIC_SUCCESS = 149;
	/**
	 * Same values as the followed-user list pair above (149/150).
	 */
	public static final int MESSAGE_DOCTORCOMMUNITY_COLLECTTOPIC_FAILURE = 150;

	/** 主页 -收藏和解除收藏 */
	public static final int MESSAGE_DOCTORCOMMUNITY_COLLECT_SUCCESS = 293;
	/**
	 * 293/294 are written here but belong after the homepage pair at 291/292 in value.
	 */
	public static final int MESSAGE_DOCTORCOMMUNITY_COLLECT_FAILURE = 294;

	/** 主页 -关注人 */
	public static final int MESSAGE_GETFOLLOWUSERINFO_SUCCESS = 275;
	/**
	 * 275/276 follow the refund and balance-pay block (265 to 274) in value.
	 */
	public static final int MESSAGE_GETFOLLOWUSERINFO_FAILURE = 276;

	/** 我的医院信息 */
	public static final int MESSAGE_GETMYHOSPITALINFO_SUCCESS = 277;
	/**
	 * 277/278 step straight on from the follow-user pair.
	 */
	public static final int MESSAGE_GETMYHOSPITALINFO_FAILURE = 278;

	/** 获取接受接口，获取指定订单信息 */
	public static final int MESSAGE_GETCONFIRMDOCTORINFO_SUCCESS = 257;
	/**
	 * 257 is the first value after the 256 failure code above.
	 */
	public static final int MESSAGE_GETCONFIRMDOCTORINFO_FAILURE = 258;

	/** 医生完成订单返回 */
	public static final int MESSAGE_GETORDERFINISHINFO_SUCCESS = 259;
	/**
	 * 259/260 continue the order block that starts at 257.
	 */
	public static final int MESSAGE_GETORDERFINISHINFO_FAILURE = 260;

	/** 订单-看咨询详情-随访订单-取消 */
	public static final int MESSAGE_GETORDERCANCELINFO_SUCCESS = 261;
	public static final int MESSAGE_GETORDERCANCELINFO_FAILURE = 262;

	/** 订单-看咨询详情 */
	public static final int MESSAGE_GETORDERDETAILINFO_SUCCESS = 263;
	public static final int MESSAGE_GETORDERDETAILINFO_FAILURE = 264;

	/** 订单-申请退款返回 */
	public static final int MESSAGE_GETORDERREFUNDAPPLYINFO_SUCCESS = 265;
	/**
	 * Failure 272 comes after success 265, leaving 266 to 271 unused.
	 */
	public static final int MESSAGE_GETORDERREFUNDAPPLYINFO_FAILURE = 272;

	/** 订单-尾款支付 */
	public static final int MESSAGE_GETORDERBALANCEPAYINFO_SUCCESS = 273;
	/**
	 * 273/274 sit just under the follow-user pair at 275.
	 */
	public static final int MESSAGE_GETORDERBALANCEPAYINFO_FAILURE = 274;

	/** 帖子-评论 */
	public static final int MESSAGE_GETCOMMENTSINFO_SUCCESS = 279;
	/**
	 * 279/280 continue upward from the hospital-info pair at 277/278.
	 */
	public static final int MESSAGE_GETCOMMENTSINFO_FAILURE = 280;

	/** 帖子-删除评论 */
	public static final int MESSAGE_GETDELCOMMENTSINFO_SUCCESS = 281;
	/**
	 * Failure 288 comes after success 281.
	 */
	public static final int MESSAGE_GETDELCOMMENTSINFO_FAILURE = 288;

	/** 帖子-回复评论 */
	public static final int MESSAGE_GETREPLYCOMMENTSINFO_SUCCESS = 289;
	public static final int MESSAGE_GETREPLYCOMMENTSINFO_FAILURE = 290;

	/** 我的主页 */
	public static final int MESSAGE_GETMYHOMEPAGEINFO_SUCCESS = 291;
	/**
	 * 291/292 are followed in value by the collect pair, 293/294.
	 */
	public static final int MESSAGE_GETMYHOMEPAGEINFO_FAILURE = 292;

	/** 更新头像 */
	public static final int MESSAGE_GETUPDATEAVATORINFO_SUCCESS = 297;
	/**
	 * Failure 304 comes after success 297, and no code uses 298 to 303.
	 */
	public static final int MESSAGE_GETUPDATEAVATORINFO_FAILURE = 304;

	/*** 帖子-详情 */
	public static final int MESSAGE_GETPOSTDETAIL_SUCCESS = 295;
	/**
	 * 295/296 fill the gap between the collect pair, 293/294, and the avatar code 297.
	 */
	public static final int MESSAGE_GETPOSTDETAIL_FAILURE = 296;

	/** 获取积分商城信息 */
	public static final int MESSAGE_GETPOINTSHOPINFO_SUCCESS = 305;
	public static final int MESSAGE_GETPOINTSHOPINFO_FAILURE = 306;

	/** 获取验证码 */
	public static final int MESSAGE_GETVERIFYCODEINFO_SUCCESS = 307;
	public static final int MESSAGE_GETVERIFYCODEINFO_FAILURE = 308;

	/** 校验验证码 */
	public static final int MESSAGE_GETCHECKVERIFYCODEINFO_SUCCESS = 309;
	public static final int MESSAGE_GETCHECKVERIFYCODEINFO_FAILURE = 310;

	/**
	 * The reset-password pair 311/312 comes right after the verify-code pairs.
	 */
	public static final int MESSAGE_GETRESETPASSWORDINFO_SUCCESS = 311;
	public static final int MESSAGE_GETRESETPASSWORDINFO_FAILURE = 312;

	/** 修改手机号 */
	public static final int MESSAGE_GETCHANGEMOBILEINFO_SUCCESS = 313;
	/**
	 * Failure 320 comes after success 313.
	 */
	public static final int MESSAGE_GETCHANGEMOBILEINFO_FAILURE = 320;

	/** 远程问诊详情 */
	public static final int MESSAGE_GETDETAILINFO_SUCCESS = 321;
	public static final int MESSAGE_GETDETAILINFO_FAILURE = 322;

	/** 提交投诉 */
	public static final int MESSAGE_GETSUBMITCOMPLAININFO_SUCCESS = 323;
	public static final int MESSAGE_GETSUBMITCOMPLAININFO_FAILURE = 324;

	/** 签到 */
	public static final int MESSAGE_CHECKIN_SUCCESS = 325;
	public static final int MESSAGE_CHECKIN_FAILURE = 326;

	/** 修改用户状态 */
	public static final int MESSAGE_UPDATEUSERSTATUS_SUCCESS = 327;
	public static final int MESSAGE_UPDATEUSERSTATUS_FAILURE = 328;

	/** 搜索帖子 */
	public static final int MESSAGE_SEARCHPOST_SUCCESS = 329;
	/**
	 * Failure 336 comes after success 329.
	 */
	public static final int MESSAGE_SEARCHPOST_FAILURE = 336;

	/**
	 * The moments registration pair is 337/338, apart from both MESSAGE_REGISTER (7/8) and
	 * MESSAGE_NEWREGISTER (597/598).
	 */
	public static final int MESSAGE_MOMENTS_REGISTER_SUCCESS = 337;
	public static final int MESSAGE_MOMENTS_REGISTER_FAILURE = 338;

	/**
	 * Moments login has a third code, 341, just below the failure. A result can therefore be
	 * success, failure, or failure that needs registration.
	 */
	public static final int MESSAGE_MOMENTS_LOGIN_SUCCESS = 339;
	public static final int MESSAGE_MOMENTS_LOGIN_FAILURE = 340;

	/** 需要调用注册登录系列的回调 */
	public static final int MESSAGE_MOMENTS_LOGIN_FAILURE_NEED_REGISTER = 341;

	/** 获取已抢用户 */
	public static final int MESSAGE_GETAPPLYORDERAGENTINFO_SUCCESS = 342;
	/**
	 * 342/343 step by one straight after 341.
	 */
	public static final int MESSAGE_GETAPPLYORDERAGENTINFO_FAILURE = 343;

	/** 获取支付列表 */
	public static final int MESSAGE_GETSTRADPAYMENTLIST_SUCCESS = 344;
	public static final int MESSAGE_GETSTRADPAYMENTLIST_FAILURE = 345;

	/** 拒绝抢单用户 */
	public static final int MESSAGE_REJECTORDERAGENT_SUCCESS = 352;
	/**
	 * This jumps to 352/353, skipping 346 to 351.
	 */
	public static final int MESSAGE_REJECTORDERAGENT_FAILURE = 353;

	/** 获取基础规则数据 */
	public static final int MESSAGE_GETBASICRULEDATA_SUCCESS = 354;
	public static final int MESSAGE_GETBASICRULEDATA_FAILURE = 355;

	/** 是否设置支付密码 */
	public static final int MESSAGE_HASPAYMENTPASSWORDINFO_SUCCESS = 356;
	public static final int MESSAGE_HASPAYMENTPASSWORDINFO_FAILURE = 357;

	/** 设置支付密码 */
	public static final int MESSAGE_SETPAYMENTPASSWORDINFO_SUCCESS = 358;
	public static final int MESSAGE_SETPAYMENTPASSWORDINFO_FAILURE = 359;

	/** 修改支付密码 */
	public static final int MESSAGE_CHANGEPAYMENTPASSWORDINFO_SUCCESS = 360;
	public static final int MESSAGE_CHANGEPAYMENTPASSWORDINFO_FAILURE = 361;

	/** 重置支付密码 */
	public static final int MESSAGE_RESETPAYMENTPASSWORDINFO_SUCCESS = 368;
	/**
	 * This jumps to 368/369, skipping 362 to 367.
	 */
	public static final int MESSAGE_RESETPAYMENTPASSWORDINFO_FAILURE = 369;

	/** 获取新消息记录 */
	public static final int MESSAGE_GETMESSAGECOUNT_SUCCESS = 370;
	public static final int MESSAGE_GETMESSAGECOUNT_FAILURE = 371;

	/** 标记消息已读状态 */
	public static final int MESSAGE_MARKMESSAGESTATUS_SUCCESS = 372;
	public static final int MESSAGE_MARKMESSAGESTATUS_FAILURE = 373;

	/** 标记所有消息已读状态 */
	public static final int MESSAGE_MARKALLMESSAGESTATUS_SUCCESS = 374;
	public static final int MESSAGE_MARKALLMESSAGESTATUS_FAILURE = 375;

	/** 获取医生基础服务 */
	public static final int MESSAGE_GETSERVICESINFO_SUCCESS = 376;
	public static final int MESSAGE_GETSERVICESINFO_FAILURE = 377;

	/** 获取&刷新环信Token */
	public static final int MESSAGE_GETHUANXINTOKEN_SUCCESS = 384;
	/**
	 * This jumps to 384/385, skipping 378 to 383.
	 */
	public static final int MESSAGE_GETHUANXINTOKEN_FAILURE = 385;
	/** 版本更新 */
	public static final int MESSAGE_GETVERSIONINFO_SUCCESS = 386;
	public static final int MESSAGE_GETVERSIONINFO_FAILURE = 387;

	/** 最新视频列表 */
	public static final int MESSAGE_NEWEST_VIDEOLIST_SUCCESS = 388;
	public static final int MESSAGE_NEWEST_VIDEOLIST_FAILURE = 389;
	/** 我的邀请码提交 */
	public static final int MESSAGE_USE_RINVITATION_CODE_SUCCESS = 390;
	public static final int MESSAGE_USE_RINVITATION_CODE_FAILURE = 391;
	/** 获得推广信息 */
	public static final int MESSAGE_GET_PROMOTIONINFO_SUCCESS = 392;
	public static final int MESSAGE_GET_PROMOTIONINFO_FAILURE = 393;

	/** 我的推广信息详情 */
	public static final int MESSAGE_GET_PROMOTIONDETAIL_SUCCESS = 400;
	/**
	 * Failure 401 equals CONNECTION_ERROR_401 at the top of the class, so the value 401 alone
	 * cannot tell a promotion-detail failure from the not-logged-in error.
	 */
	public static final int MESSAGE_GET_PROMOTIONDETAIL_FAILURE = 401;

	/** 上传练习时长 */
	public static final int MESSAGE_UPDATE_PRACTICETIME_SUCCESS = 402;
	public static final int MESSAGE_UPDATE_PRACTICETIME_FAILURE = 403;
	/** 录播间创建 */
	public static final int MESSAGE_CREATE_STUDIO_SUCCESS = 404;
	/**
	 * 404/405 continue the run from the practice-time pair at 402/403.
	 */
	public static final int MESSAGE_CREATE_STUDIO_FAILURE = 405;

	/** 获取录播间列表 */
	public static final int MESSAGE_GET_STUDIOS_SUCCESS = 406;
	public static final int MESSAGE_GET_STUDIOS_FAILURE = 407;
	/** 获取录播间详情 */
	public static final int MESSAGE_GET_STUDIOS_DETAILS_SUCCESS = 512;
	/**
	 * 513 is also MESSAGE_GET_MY_LIVESTREAMS_SUCCESS below, so this failure and that success
	 * cannot be told apart by value.
	 */
	public static final int MESSAGE_GET_STUDIOS_DETAILS_FAILURE = 513;
	/** 直播间创建 */
	public static final int MESSAGE_CREATE_LIVE_SUCCESS = 408;
	/**
	 * Live creation uses 408/409, continuing the 402 to 407 range rather than the 512-and-up range
	 * around it.
	 */
	public static final int MESSAGE_CREATE_LIVE_FAILURE = 409;

	/** 获取直播列表 */
	public static final int MESSAGE_GET_LIVESTREAMS_SUCCESS = 515;
	/**
	 * 515/516 skip 514, which is MESSAGE_GET_MY_LIVESTREAMS_FAILURE.
	 */
	public static final int MESSAGE_GET_LIVESTREAMS_FAILURE = 516;
	/** 获取直播Details */
	public static final int MESSAGE_GET_LIVESTREAMS_BY_ID_SUCCESS = 517;
	public static final int MESSAGE_GET_LIVESTREAMS_BY_ID_FAILURE = 518;
	/** 更新直播状态 */
	public static final int MESSAGE_UPDATE_LIVE_STATE_SUCCESS = 519;
	public static final int MESSAGE_UPDATE_LIVE_STATE_FAILURE = 520;
	/** 直播积分支付 */
	public static final int MESSAGE_LIVE_SCORE_PAY_SUCCESS = 521;
	/**
	 * Failure 528 comes after success 521, skipping 522 to 527.
	 */
	public static final int MESSAGE_LIVE_SCORE_PAY_FAILURE = 528;
	/** 我的直播 */
	public static final int MESSAGE_GET_MY_LIVESTREAMS_SUCCESS = 513;
	/**
	 * Success 513 equals MESSAGE_GET_STUDIOS_DETAILS_FAILURE, and failure 514 is used only here.
	 */
	public static final int MESSAGE_GET_MY_LIVESTREAMS_FAILURE = 514;
	/** 我的关注工作室 */
	public static final int MESSAGE_GET_FOLLOWWORKROOMS_SUCCESS = 529;
	public static final int MESSAGE_GET_FOLLOWWORKROOMS_FAILURE = 530;
	/** 获取我的工作室信息 */
	public static final int MESSAGE_GET_MYWORKROOM_SUCCESS = 531;
	public static final int MESSAGE_GET_MYWORKROOM_FAILURE = 532;
	/** 根据工作室Id获取工作室信息 */
	public static final int MESSAGE_GET_FOLLOWWORKROOM_SUCCESS = 533;
	public static final int MESSAGE_GET_FOLLOWWORKROOM_FAILURE = 534;
	/** 直播支付结果 */
	public static final int MESSAGE_LIVE_PAY_RESULT_SUCCESS = 535;
	public static final int MESSAGE_LIVE_PAY_RESULT_FAILURE = 536;
	/** 验证直播秘钥 */
	public static final int MESSAGE_VERIFY_LIVE_SECRETKEY_SUCCESS = 537;
	/**
	 * Failure 544 comes after success 537.
	 */
	public static final int MESSAGE_VERIFY_LIVE_SECRETKEY_FAILURE = 544;

	/** 直播录播接口 */
	public static final int MESSAGE_GET_WORKROOM_VIDEO_SUCCESS = 545;
	public static final int MESSAGE_GET_WORKROOM_VIDEO_FAILURE = 546;

	/** 设置直播录制 **/
	public static final int MESSAGE_SET_LIVE_RECORD_SUCCESS = 547;
	public static final int MESSAGE_SET_LIVE_RECORD_FAILURE = 548;

	/** 更新用户录制记录 */
	public static final int MESSAGE_UPDATE_USER_RECORD_SUCCESS = 549;
	public static final int MESSAGE_UPDATE_USER_RECORD_FAILURE = 550;

	/**
	 * The live-message list pair 551/552 has no doc comment, but it follows the same
	 * success/failure split.
	 */
	public static final int MESSAGE_LIVE_MESSAGE_LIST_SUCCESS = 551;
	public static final int MESSAGE_LIVE_MESSAGE_LIST_FAILURE = 552;

	/**
	 * Failure 560 is also MESSAGE_GET_LIVE_COMMENT_REPLYS_SUCCESS.
	 */
	public static final int MESSAGE_CREATE_LIVE_MESSAGE_SUCCESS = 553;
	public static final int MESSAGE_CREATE_LIVE_MESSAGE_FAILURE = 560;

	/**
	 * 561 is both this success code and MESSAGE_GET_LIVE_COMMENT_REPLYS_FAILURE.
	 */
	public static final int MESSAGE_LIVE_MESSAGE_REPLY_LIST_SUCCESS = 561;
	public static final int MESSAGE_LIVE_MESSAGE_REPLY_LIST_FAILURE = 562;

	/**
	 * 560 and 561 overlap the two pairs above. For example, a received 561 matches both
	 * MESSAGE_LIVE_MESSAGE_REPLY_LIST_SUCCESS and this failure code, and 560 matches
	 * MESSAGE_CREATE_LIVE_MESSAGE_FAILURE and this success code.
	 */
	public static final int MESSAGE_GET_LIVE_COMMENT_REPLYS_SUCCESS = 560;
	public static final int MESSAGE_GET_LIVE_COMMENT_REPLYS_FAILURE = 561;

	/**
	 * 563/564 come right after the overlapping 560 to 562 values.
	 */
	public static final int MESSAGE_ADD_LIVE_MESSAGE_REPLY_INFO_SUCCESS = 563;
	public static final int MESSAGE_ADD_LIVE_MESSAGE_REPLY_INFO_FAILURE = 564;

	/** 工作室动态 **/
	public static final int MESSAGE_STUDIOSTATUS_LIST_SUCCESS = 565;
	public static final int MESSAGE_STUDIOSTATUS_LIST_FAILURE = 566;
	/** 发表工作室动态评论 **/
	public static final int MESSAGE_STUDIOSTATUS_COMMENT_SUCCESS = 567;
	public static final int MESSAGE_STUDIOSTATUS_COMMENT_FAILURE = 568;
	/** 获取工作室动态详情 **/
	public static final int MESSAGE_STUDIOSTATUS_DETAIL_SUCCESS = 569;
	/**
	 * Failure 576 comes after success 569.
	 */
	public static final int MESSAGE_STUDIOSTATUS_DETAIL_FAILURE = 576;
	/** 对工作室动态举报 **/
	public static final int MESSAGE_STUDIOSTATUS_ADDREPORT_SUCCESS = 579;
	/**
	 * The report pair, 579/580, is written before the reply-list pair, 577/578, though it is
	 * higher in value.
	 */
	public static final int MESSAGE_STUDIOSTATUS_ADDREPORT_FAILURE = 580;
	/** 根据动态ID获取动态详情回复列表 **/
	public static final int MESSAGE_STUDIOSTATUS_DETAIL_REPLYLIST_SUCCESS = 577;
	public static final int MESSAGE_STUDIOSTATUS_DETAIL_REPLYLIST_FAILURE = 578;
	/** 新增工作动态 **/
	public static final int MESSAGE_SUBMITSTUDIOSTATUS_SUCCESS = 581;
	public static final int MESSAGE_SUBMITSTUDIOSTATUS_FAILURE = 582;

	/** 获取用于上传的七牛token **/
	public static final int MESSAGE_GETQINIUTOKEN_SUCCESS = 583;
	public static final int MESSAGE_GETQINIUTOKEN_FAILURE = 584;

	/** 上传七牛视频地址，然后视频自动转m3u8 **/
	public static final int MESSAGE_UPLOADQINIUVIDEO_SUCCESS = 585;
	/**
	 * Failure 592 comes after success 585.
	 */
	public static final int MESSAGE_UPLOADQINIUVIDEO_FAILURE = 592;

	/** 第三方注册 */
	public static final int MESSAGE_GETTHIRDPARTYREGISTERINFO_SUCCESS = 593;
	public static final int MESSAGE_GETTHIRDPARTYREGISTERINFO_FAILURE = 594;
	/** 第三方登录 */
	public static final int MESSAGE_GETTHIRDPARTYLOGININFO_SUCCESS = 595;
	public static final int MESSAGE_GETTHIRDPARTYLOGININFO_FAILURE = 596;
	/** 注册 */
	public static final int MESSAGE_NEWREGISTER_SUCCESS = 597;
	public static final int MESSAGE_NEWREGISTER_FAILURE = 598;
	/** 根据直播间留言id,获取直播间留言详情 */
	public static final int MESSAGE_LIVE_MESSAGE_DETAILS_SUCCESS = 599;
	public static final int MESSAGE_LIVE_MESSAGE_DETAILS_FAILURE = 600;
	/** 删除工作室信息 */
	public static final int MESSAGE_DELETESTUDIOINFO_SUCCESS = 601;
	/**
	 * Failure 608 comes after success 601.
	 */
	public static final int MESSAGE_DELETESTUDIOINFO_FAILURE = 608;
	/** 删除工作室动态 */
	public static final int MESSAGE_DELETESTUDIOMESSAGEINFO_SUCCESS = 609;
	public static final int MESSAGE_DELETESTUDIOMESSAGEINFO_FAILURE = 610;
	/** 根据Id获取工作室动态 */
	public static final int MESSAGE_STUDIOSTATUS_BYID_SUCCESS = 611;
	public static final int MESSAGE_STUDIOSTATUS_BYID_FAILURE = 612;
	/** 网络测试接口 **/
	public static final int MESSAGE_SPEEDTEST_SUCCESS = 613;
	/**
	 * Failure is 628, not 614. 628 is also MESSAGE_V2_GET_PRE_LIVE_SUCCESS, and 614 to 627 belong
	 * to the pairs that follow.
	 */
	public static final int MESSAGE_SPEEDTEST_FAILURE = 628;
	/** 获取直播观看人数 */
	public static final int MESSAGE_GETLIVESTREAMCUSTOMERCOUNT_SUCCESS = 614;
	public static final int MESSAGE_GETLIVESTREAMCUSTOMERCOUNT_FAILURE = 615;
	/** 直播打赏，获取支付实例 */
	public static final int MESSAGE_GETPAYMENTCREATE_SUCCESS = 616;
	public static final int MESSAGE_GETPAYMENTCREATE_FAILURE = 617;
	/** 获取用户支付状态 */
	public static final int MESSAGE_GETCUSTOMERPAYMENTSTATUS_SUCCESS = 624;
	/**
	 * This jumps to 624/625, skipping 618 to 623.
	 */
	public static final int MESSAGE_GETCUSTOMERPAYMENTSTATUS_FAILURE = 625;
	/** 预约直播流地址获取与打赏 */
	public static final int MESSAGE_GETAPPOINTMENTLIVESTREAM_SUCCESS = 626;
	public static final int MESSAGE_GETAPPOINTMENTLIVESTREAM_FAILURE = 627;
	/** 获取直播分享地址信息 */
	public static final int MESSAGE_V2_GET_LIVE_SUCCESS = 630;
	/**
	 * 630/631 come straight after 628/629, which the speed-test failure and the pre-live pair
	 * below use.
	 */
	public static final int MESSAGE_V2_GET_LIVE_FAILURE = 631;

	/** 创建患者健康档案 */
	public static final int MESSAGE_CREATECUSTOMERHEALTHYRECORD_SUCCESS = 632;
	/**
	 * 632 to 649 run consecutively through the health- and medical-record pairs, each failure one
	 * above its success.
	 */
	public static final int MESSAGE_CREATECUSTOMERHEALTHYRECORD_FAILURE = 633;
	// 获取健康档案列表
	public static final int MESSAGE_GETCUSTOMERHEALTHYRECORDS_SUCCESS = 634;
	public static final int MESSAGE_GETCUSTOMERHEALTHYRECORDS_FAILURE = 635;
	// 删除健康档案
	public static final int MESSAGE_DELETECUSTOMERHEALTHYRECORDS_SUCCESS = 636;
	public static final int MESSAGE_DELETECUSTOMERHEALTHYRECORDS_FAILURE = 637;
	// 获取健康档案
	public static final int MESSAGE_GETCUSTOMERHEALTHYRECORD_SUCCESS = 638;
	public static final int MESSAGE_GETCUSTOMERHEALTHYRECORD_FAILURE = 639;
	// 更新健康档案
	public static final int MESSAGE_UPDATECUSTOMERHEALTHYRECORD_SUCCESS = 640;
	public static final int MESSAGE_UPDATECUSTOMERHEALTHYRECORD_FAILURE = 641;
	// 创建患者医疗档案
	public static final int MESSAGE_CREATECUSTOMERMEDICALRECORD_SUCCESS = 642;
	public static final int MESSAGE_CREATECUSTOMERMEDICALRECORD_FAILURE = 643;
	// 获取患者医疗档案列表
	public static final int MESSAGE_GETCUSTOMERMEDICALRECORDS_SUCCESS = 644;
	public static final int MESSAGE_GETCUSTOMERMEDICALRECORDS_FAILURE = 645;
	// 删除患者医疗档案
	public static final int MESSAGE_DELETECUSTOMERMEDICALRECORD_SUCCESS = 646;
	public static final int MESSAGE_DELETECUSTOMERMEDICALRECORD_FAILURE = 647;
	// 获取患者医疗档案
	public static final int MESSAGE_GETCUSTOMERMEDICALRECORD_SUCCESS = 648;
	public static final int MESSAGE_GETCUSTOMERMEDICALRECORD_FAILURE = 649;

	/** 获取收藏的直播 */
	public static final int MESSAGE_GETCOLLECTLIVESTREAMS_SUCCESS = 650;
	/**
	 * 650 to 665 continue the consecutive run through the collect, admire, subject, workroom and
	 * comment pairs.
	 */
	public static final int MESSAGE_GETCOLLECTLIVESTREAMS_FAILURE = 651;

	/** 获取收藏的工作室动态 */
	public static final int MESSAGE_GETCOLLECTWORKROOMDYNAMICS_SUCCESS = 652;
	public static final int MESSAGE_GETCOLLECTWORKROOMDYNAMICS_FAILURE = 653;

	/** 直播页面中，根据直播id获取打赏的设置 */
	public static final int MESSAGE_GETCUSTOMERADMIRECONFIG_SUCCESS = 654;
	public static final int MESSAGE_GETCUSTOMERADMIRECONFIG_FAILURE = 655;

	/** 根据工作室Id获取工作室专业领域 */
	public static final int MESSAGE_GET_WORKROOM_SUBJECT_SUCCESS = 656;
	public static final int MESSAGE_GET_WORKROOM_SUBJECT_FAILURE = 657;

	/** 获取直播打赏记录 */
	public static final int MESSAGE_GETCUSTOMERADMIRERECORDS_SUCCESS = 658;
	public static final int MESSAGE_GETCUSTOMERADMIRERECORDS_FAILURE = 659;

	/** 根据工作室id获取工作室信息 */
	public static final int MESSAGE_GET_DOCTOR_WORKROOM_SUCCESS = 660;
	public static final int MESSAGE_GET_DOCTOR_WORKROOM_FAILURE = 661;

	/** 根据动态id获取动态留言列表 */
	public static final int MESSAGE_GET_LIVE_COMMENTS_SUCCESS = 662;
	public static final int MESSAGE_GET_LIVE_COMMENTS_FAILURE = 663;

	/** 根据动态id获取动态留言详情 */
	public static final int MESSAGE_GET_LIVE_COMMENT_DETAILS_SUCCESS = 664;
	public static final int MESSAGE_GET_LIVE_COMMENT_DETAILS_FAILURE = 665;

	/** 获取预约记录 */
	public static final int MESSAGE_V2_GET_PRE_LIVE_SUCCESS = 628;
	/**
	 * 628 is also MESSAGE_SPEEDTEST_FAILURE, so the value 628 alone cannot tell a speed-test
	 * failure from a pre-live success.
	 */
	public static final int MESSAGE_V2_GET_PRE_LIVE_FAILURE = 629;

	/** 获取最新直播地址 **/
	public static final int MESSAGE_V2_GET_NEWEST_LIVE_SUCCESS = 10090;
	/**
	 * Success 10090 and failure 10106 differ by 16, not by one.
	 */
	public static final int MESSAGE_V2_GET_NEWEST_LIVE_FAILURE = 10106;

	/** 创建工作室 **/
	public static final int MESSAGE_CREATE_NEWSTUDIO_SUCCESS = 1030;
	/**
	 * 1030/1031 sit inside the 1024 to 1033 block shared with the evaluation and consult-state
	 * pairs.
	 */
	public static final int MESSAGE_CREATE_NEWSTUDIO_FAILURE = 1031;

	/** 更新咨询状态 **/
	public static final int MESSAGE_UPDATE_CONSULT_STATE_SUCCESS = 1032;
	public static final int MESSAGE_UPDATE_CONSULT_STATE_FAILURE = 1033;

	/** 处理点赞数据 **/
	public static final int MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS = 65671;
	/**
	 * 65671/65672 are the largest codes in the class, still well within int range.
	 */
	public static final int MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE = 65672;

	/**
	 * The default-comment pairs step by 16: 10602 to 10618 here and 10634 to 10650 next.
	 */
	public static final int MESSAGE_GET_DEFAULT_COMMENT_SUCCESS = 10602;
	public static final int MESSAGE_GET_DEFAULT_COMMENT_FAILURE = 10618;

	/**
	 * Failure 10650 is success 10634 plus 16.
	 */
	public static final int MESSAGE_GET_DEFAULT_COMMENT_DETAILS_SUCCESS = 10634;
	public static final int MESSAGE_GET_DEFAULT_COMMENT_DETAILS_FAILURE = 10650;

	/**
	 * The reply, video-comment and space-comment success codes run 8970 to 8972. Their failures
	 * run 8986 to 8988, each success plus 16.
	 */
	public static final int MESSAGE_GET_DEFAULT_COMMENT_REPLYS_SUCCESS = 8970;
	public static final int MESSAGE_GET_DEFAULT_COMMENT_REPLYS_FAILURE = 8986;

	/**
	 * The video-comment pair is 8971/8987.
	 */
	public static final int MESSAGE_SEND_VIDEO_COMMENT_SUCCESS = 8971;
	public static final int MESSAGE_SEND_VIDEO_COMMENT_FAILURE = 8987;

	/**
	 * The space-comment pair is 8972/8988.
	 */
	public static final int MESSAGE_SEND_SPACE_COMMENT_SUCCESS = 8972;
	public static final int MESSAGE_SEND_SPACE_COMMENT_FAILURE = 8988;

	/**
	 * This is declared as an inner, non-static class, but its one member is a static compile-time
	 * String constant. It is read as
	 * MessageCode.ReceiverAction.ACTION_USER_INVITATION_CODE_SUCCESSED without any instance. The
	 * value is copied into callers when they compile, so rebuild both senders and receivers after
	 * changing it.
	 */
	public class ReceiverAction {
		/** 用户完成邀请码的填写 */
		public static final String ACTION_USER_INVITATION_CODE_SUCCESSED = "action_user_invitation_code_successed";
	}

	/**
	 * The coupon and member pairs fill 1138 to 1145 downward in the order written; this coupon
	 * pair holds the top two.
	 */
	public static final int MESSAGE_GET_COUPON_INFO_SUCCESS = 1144;
	public static final int MESSAGE_GET_COUPON_INFO_FAILURE = 1145;

	/**
	 * 1142/1143 sit just below the coupon pair.
	 */
	public static final int MESSAGE_BUY_MEMBER_SUCCESS = 1142;
	public static final int MESSAGE_BUY_MEMBER_FAILURE = 1143;

	/**
	 * 1140/1141 are the next pair down.
	 */
	public static final int MESSAGE_GET_MEMBER_LIST_SUCCESS = 1140;
	public static final int MESSAGE_GET_MEMBER_LIST_FAILURE = 1141;

	/**
	 * 1138/1139 are the lowest pair of this block.
	 */
	public static final int MESSAGE_GET_MEMBER_INFO_SUCCESS = 1138;
	public static final int MESSAGE_GET_MEMBER_INFO_FAILURE = 1139;

	// 搜索请求码
	public static final int CONTACTSFRAGMENT_SEARCH_REQUEST_CODE = 0X1120;
	/**
	 * 0X1119 is 4377, equal to MESSAGE_GET_USERSCHEDULE_FAILURE.
	 */
	public static final int REPLYFRAGMENT_SEARCH_REQUEST_CODE = 0X1119;
	/**
	 * 0X1118 is 4376, equal to MESSAGE_GET_USERSCHEDULE_SUCCESS.
	 * CONTACTSFRAGMENT_SEARCH_REQUEST_CODE above, 0X1120, is 4384, just under the barcode codes at
	 * 4385/4386.
	 */
	public static final int SEARCH_RESULT_CODE = 0X1118;

	// 修改工作室/讲堂信息
	public static final int MESSAGE_EDITWORKROOM_SUCCESS = 1096;
	/**
	 * 1096/1097 are also MESSAGE_FINDDOCTORSUBJECTINFO_SUCCESS/FAILURE on the next lines.
	 */
	public static final int MESSAGE_EDITWORKROOM_FAILURE = 1097;
	/**
	 * Same values as the workroom-edit pair above.
	 */
	public static final int MESSAGE_FINDDOCTORSUBJECTINFO_SUCCESS = 1096;
	public static final int MESSAGE_FINDDOCTORSUBJECTINFO_FAILURE = 1097;

	// 获取擅长项目的病情描述和服务亮点
	public static final int MESSAGE_GETADEPEDOMAINBYSUBJECTID_SUCCESS = 1088;
	/**
	 * 1088/1089 lie between the symptom-workroom pair at 1080/1081 and the inviters pair at
	 * 1090/1091.
	 */
	public static final int MESSAGE_GETADEPEDOMAINBYSUBJECTID_FAILURE = 1089;

	// 验证用户电话和邀请码是否有效
	public static final int MESSAGE_CHECKPHONEANDINVITATIONCODE_SUCCESS = 1078;
	public static final int MESSAGE_CHECKPHONEANDINVITATIONCODE_FAILURE = 1079;

	// 获取症状数据
	public static final int MESSAGE_GETSYMPTOMDATAINFO_SUCCESS = 1076;
	public static final int MESSAGE_GETSYMPTOMDATAINFO_FAILURE = 1077;

	// 验证信息
	public static final int MESSAGE_VALIDATE_INFO_SUCCESS = 1152;
	public static final int MESSAGE_VALIDATE_INFO_FAILURE = 1153;

	// 获取进行中的咨询
	public static final int MESSAGE_GETPROCESSINGCONSULT_SUCCESS = 1154;
	public static final int MESSAGE_GETPROCESSINGCONSULT_FAILURE = 1155;

	// 根据病征id获取工作室/讲堂
	public static final int MESSAGE_GETDOCTORWORKROOMSBYSYMPTOMID_SUCCESS = 1080;
	public static final int MESSAGE_GETDOCTORWORKROOMSBYSYMPTOMID_FAILURE = 1081;

	// 邀请关注成员
	public static final int MESSAGE_GETINVITERS_SUCCESS = 1090;
	public static final int MESSAGE_GETINVITERS_FAILURE = 1091;

	// 获取用户日程
	public static final int MESSAGE_GET_USERSCHEDULE_SUCCESS = 4376;
	/**
	 * 4376/4377 are the same values as SEARCH_RESULT_CODE and REPLYFRAGMENT_SEARCH_REQUEST_CODE
	 * above.
	 */
	public static final int MESSAGE_GET_USERSCHEDULE_FAILURE = 4377;

	// 用户选择接受对方为邀请关注成员
	public static final int MESSAGE_VERIFYINVITER_SUCCESS = 1092;
	public static final int MESSAGE_VERIFYINVITER_FAILURE = 1093;

	// 获取视频标签列表
	public static final int MESSAGE_VIDEOTAGSLIST_SUCCESS = 1048;
	public static final int MESSAGE_VIDEOTAGSLIST_FAILURE = 1049;

	// 添加用户
	public static final int MESSAGE_ADDCUSTOMER_SUCCESS = 1060;
	public static final int MESSAGE_ADDCUSTOMER_FAILURE = 1061;

	// 资料视频搜索
	public static final int MESSAGE_DATAVIDEOSEARCHLIST_SUCCESS = 1046;
	public static final int MESSAGE_DATAVIDEOSEARCHLIST_FAILURE = 1047;

	// 记录影像的播放次数++
	public static final int MESSAGE_PLAYVIDEOREPORT_SUCCESS = 1064;
	public static final int MESSAGE_PLAYVIDEOREPORT_FAILURE = 1065;

	// 获取用户关注的讲堂
	public static final int MESSAGE_GETCUSTOMERFOLLOWWORKROOMS_SUCCESS = 1044;
	public static final int MESSAGE_GETCUSTOMERFOLLOWWORKROOMS_FAILURE = 1045;

	// 获取推荐讲堂(加载更多)
	public static final int MESSAGE_GETWORKROOMINFO_SUCCESS = 1042;
	public static final int MESSAGE_GETWORKROOMINFO_FAILURE = 1043;

	// 获取讲堂加载更多用户
	public static final int MESSAGE_GETWORKROOMCUSTOMERINFO_SUCCESS = 1040;
	public static final int MESSAGE_GETWORKROOMCUSTOMERINFO_FAILURE = 1041;

	// 获取工作室未处理业务
	public static final int MESSAGE_GETWORKROOMUNHANDLEBUSINESS_SUCCESS = 1058;
	public static final int MESSAGE_GETWORKROOMUNHANDLEBUSINESS_FAILURE = 1059;

	// 获取健康记录
	public static final int MESSAGE_GETDOCTORHEALTHYRECORDS_SUCCESS = 1056;
	public static final int MESSAGE_GETDOCTORHEALTHYRECORDS_FAILURE = 1057;

	// 线上咨询详情
	public static final int MESSAGE_GETCUSTOMERONLINECONSULT_SUCCESS = 1094;
	public static final int MESSAGE_GETCUSTOMERONLINECONSULT_FAILURE = 1095;

	// 获取咨询列表
	public static final int MESSAGE_GETCUSTOMERONLINECONSULTS_SUCCESS = 9098;
	/**
	 * Success 9098 and failure 9115 differ by 17.
	 */
	public static final int MESSAGE_GETCUSTOMERONLINECONSULTS_FAILURE = 9115;

	// 发布该患者的一个线上咨询
	public static final int MESSAGE_CREATECUSTOMERONLINECONSULT_SUCCESS = 9066;
	/**
	 * Success 9066 and failure 9083 differ by 17.
	 */
	public static final int MESSAGE_CREATECUSTOMERONLINECONSULT_FAILURE = 9083;

	// 删除该条指定的咨询
	public static final int MESSAGE_DELETECUSTOMERONLINECONSULT_SUCCESS = 1062;
	public static final int MESSAGE_DELETECUSTOMERONLINECONSULT_FAILURE = 1063;

	// 获取评价标签
	public static final int MESSAGE_GET_EVALUATION_TAGS_SUCCESS = 1024;
	public static final int MESSAGE_GET_EVALUATION_TAGS_FAILURE = 1025;

	// 发送评价
	public static final int MESSAGE_COMMIT_EVALUATION_SUCCESS = 1026;
	public static final int MESSAGE_COMMIT_EVALUATION_FAILURE = 1027;

	// 获取该名讲师的所有评价
	public static final int MESSAGE_GET_EVALUATION_SUCCESS = 1028;
	public static final int MESSAGE_GET_EVALUATION_FAILURE = 1029;

	// 获取之前的聊天记录
	public static final int MESSAGE_CONSULT_MESSAGE_HISTORY_SUCCESS = 1072;
	public static final int MESSAGE_CONSULT_MESSAGE_HISTORY_FAILURE = 1073;

	// 获取部位
	public static final int MESSAGE_BODYPARTINFO_SUCCESS = 1074;
	public static final int MESSAGE_BODYPARTINFO_FAILURE = 1075;

	// 发布视频
	public static final int MESSAGE_PUBLISH_VIDEO_SUCCESS = 1108;
	public static final int MESSAGE_PUBLISH_VIDEO_FAILURE = 1109;

	// 预约
	public static final int MESSAGE_MAKE_APPOINTMENT_SUCCESS = 1110;
	public static final int MESSAGE_MAKE_APPOINTMENT_FAILURE = 1111;

	// 预约接诊
	public static final int MESSAGE_APPOINTMENT_DIAGNOSIS_SUCCESS = 1112;
	public static final int MESSAGE_APPOINTMENT_DIAGNOSIS_FAILURE = 1113;

	// 预约回访
	public static final int MESSAGE_APPOINTMENT_VISIT_SUCCESS = 1120;
	public static final int MESSAGE_APPOINTMENT_VISIT_FAILURE = 1121;
	// 预约回访详情
	public static final int MESSAGE_APPOINTMENT_VISIT_DETAILS_SUCCESS = 1124;
	/**
	 * The visit-details pair, 1124/1125, is written before the diagnosis-details pair, 1122/1123,
	 * though it is higher in value.
	 */
	public static final int MESSAGE_APPOINTMENT_VISIT_DETAILS_FAILURE = 1125;

	// 预约接诊详情
	public static final int MESSAGE_APPOINTMENT_DIAGNOSIS_DETAILS_SUCCESS = 1122;
	public static final int MESSAGE_APPOINTMENT_DIAGNOSIS_DETAILS_FAILURE = 1123;

	// 获取微信支付信息
	public static final int MESSAGE_GET_WECHATPAYINFO_SUCCESS = 1126;
	public static final int MESSAGE_GET_WECHATPAYINFO_FAILURE = 1127;

	// 获取支付宝支付信息
	public static final int MESSAGE_GET_ALIPAYINFO_SUCCESS = 1128;
	public static final int MESSAGE_GET_ALIPAYINFO_FAILURE = 1129;

	// 更新预约接诊状态
	public static final int MESSAGE_UPDATE_SUBSCRIBETREATSTATE_SUCCESS = 1136;
	/**
	 * 1136/1137 sit just below the member-info pair at 1138.
	 */
	public static final int MESSAGE_UPDATE_SUBSCRIBETREATSTATE_FAILURE = 1137;

	// 获取护士归档的职称列表
	public static final int MESSAGE_GETNURSETITLEINFO_SUCCESS = 1106;
	public static final int MESSAGE_GETNURSETITLEINFO_FAILURE = 1107;
	// 获取证书类型列表
	public static final int MESSAGE_GETCUSTOMERCERTIFICATETYPE_SUCCESS = 1104;
	/**
	 * 1104/1105 and the nurse-title pair, 1106/1107, sit just under the publish-video pair at
	 * 1108/1109.
	 */
	public static final int MESSAGE_GETCUSTOMERCERTIFICATETYPE_FAILURE = 1105;
}
