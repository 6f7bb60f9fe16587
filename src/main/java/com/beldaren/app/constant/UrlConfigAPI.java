/*
 * Static factories for the request URLs the app uses. Most join a path that starts with a slash
 * onto Constants.getUrlHead(), and some page and HTML addresses join a path without a slash onto
 * Constants.getBaseUrl(). A few point at fixed external hosts: the share pages, an article search
 * and download API, a payment gateway, and a REST host used for a token and for contacts. No field
 * is stored, so each call rebuilds its string from whatever Constants returns at that moment.
 * Parameters are placed straight into paths or query strings. Only some go through
 * WebUtils.Urlencode, so the others must already be URL-safe. Two methods also produce a
 * signature: the barcode URL signs a sorted parameter string through SignUtils, and the download
 * URL encrypts credentials plus the current time through AESUtil.
 */
package com.beldaren.app.constant;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.beldaren.app.alipay.SignUtils;
import com.beldaren.app.beans.WFsearchResultInfo;
import com.beldaren.app.utils.AESUtil;
import com.beldaren.app.utils.WebUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, and every method is public static, so callers use it without creating an
 * instance.
 */
public class UrlConfigAPI {

    /**
     * Shared prefix for each getWechatShare* method. It ends in a hash route, so every route
     * appended after it sits in the URL fragment. Browsers don't send the fragment to the server,
     * so the page itself resolves the route.
     */
    public static String getWechatShareBaseUrl(){
        return "http://www.app-vendor.example/wechat/?#/";
    }
    //视频详情
    public static String getWechatShareVideoDetailUrl(String videoId, String videoName){
        return getWechatShareBaseUrl() + "VideoDetail/"
                + videoId +"/"
                + WebUtils.Urlencode(videoName,"UTF-8");
    }
    //视频直播首页
    public static String getWechatShareLiveHomeUrl(){
        return getWechatShareBaseUrl() + "LiveHome";
    }
    //直播预约列表
    public static String getWechatShareLiveListYuUrl(){
        return getWechatShareBaseUrl() + "LiveListyuAll";
    }
    //直播列表
    public static String getWechatShareLiveListUrl(String studioId){
        return getWechatShareBaseUrl() + "LiveList/" + studioId;
    }
    //直播详情
    public static String getWechatShareLiveDetailUrl(boolean isLiveYu, String liveId, String liveName){
        if (isLiveYu) {//预约
            return getWechatShareBaseUrl() + "LiveListyuDetail/"
                    + liveId +"/"
                    + WebUtils.Urlencode(liveName,"UTF-8");
        } else {//直播
            return getWechatShareBaseUrl() + "LiveDetail/"
                    + liveId +"/"
                    + WebUtils.Urlencode(liveName,"UTF-8");
        }

    }
    //查找医生首页
    public static String getWechatShareFindDoctorHomeUrl(){
        // Fixed route with no parameters.
        return getWechatShareBaseUrl() + "FindHome";
    }
    //工作室列表
    public static String getWechatShareStudioListUrl(String subjectId){
        // subjectId is appended raw as the final segment, the same pattern as
        // getWechatShareLiveListUrl.
        return getWechatShareBaseUrl() + "StudioList/" + subjectId;
    }
    //工作室详情
    public static String getWechatShareStudioDetailUrl(String studioId, String studioName){
        // Same shape as the video detail route: the id is raw and the name is encoded as the last
        // segment.
        return getWechatShareBaseUrl() + "StudioDetail/"
                + studioId +"/"
                + WebUtils.Urlencode(studioName,"UTF-8");
    }
    //我的健康播报列表
    public static String getWechatShareWeHealthListUrl(String studioId){
        // studioId goes in raw; this is the list counterpart of getWechatShareWeHealthDetailUrl.
        return getWechatShareBaseUrl() + "WeHealthList/" + studioId;
    }
    //我的播报详情
    public static String getWechatShareWeHealthDetailUrl(String weHealthId, String weHealthTitle){
        // The title is encoded because it is free text; the id is used as given.
        return getWechatShareBaseUrl() + "WeHealthDetail/"
                + weHealthId + "/"
                + WebUtils.Urlencode(weHealthTitle,"UTF-8");
    }

	public static String getContactsUrl(){
    	// From here on, most methods return getUrlHead plus a fixed path. Since those paths start
    	// with a slash, getUrlHead is joined without a separator.
    	return Constants.getUrlHead()+ "/User/Friends";
    }

	public static String getWXPayResultUrl() {
		// One of two WeChat pay result endpoints; the order flow has its own endpoint in
		// getOrderWXPayResultUrl.
		return Constants.getUrlHead()+ "/WayPay/WayPayReturn";
	}

	public static String getOrderWXPayResultUrl() {
		// Result endpoint for order payments, kept apart from getWXPayResultUrl, so the caller
		// picks one by the kind of payment.
		return Constants.getUrlHead()+ "/Order/WX/PaidCallback";
	}

	public static String getAliPayResultUrl() {
		// Built on getBaseUrl, and the path has no leading slash, unlike the getUrlHead paths
		// around it.
		return Constants.getBaseUrl() + "Plugins/PaymentAliPay/Notify";
	}

	/**
	 * Builds a full gateway request for a precreate trade. The order fields become a JSON
	 * biz_content, a parameter string is signed, and the signature and parameters are joined into
	 * a query string. notifyUrl is passed through as notify_url; getAliPayResultUrl returns an
	 * address of that kind.
	 */
	public static String getAliPayBarCodeUrl( String subject,String body, String orderId,double price, String notifyUrl){
		// A HashMap keeps no key order, so the order of fields in the JSON below is not fixed
		// between runs.
		Map<String,Object> map=new HashMap<String, Object>();
		map.put("body", body);
		map.put("notify_url", notifyUrl);
		map.put("out_trade_no", orderId);
		map.put("subject", subject);
		// price is boxed as a Double, so Gson writes it as a JSON number with its decimal part.
		// For example, 10 becomes 10.0 and 12.5 stays 12.5.
		map.put("total_amount", price);

		String biz_content=new Gson().toJson(map);

		// A single Date is taken once and formatted twice below, so the timestamp that is signed
		// and the one placed in the URL are the same second even if the clock ticks between the
		// two format calls.
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate    =   new Date(System.currentTimeMillis());
		StringBuffer sb = new StringBuffer();
		// The signed string lists its keys in ascending alphabetical order (app_id, biz_content,
		// charset, method, sign_type, timestamp, version), each as key=value joined by &.
		sb.append("app_id=");
		sb.append("&biz_content="+biz_content);
		sb.append("&charset=UTF-8");
		sb.append("&method=alipay.trade.precreate");
		sb.append("&sign_type=RSA");
		sb.append("&timestamp="+sdf.format(curDate));
		sb.append("&version=1.0");
		// The signature covers the exact text built above. Changing any value, or the order of the
		// appends, changes the signature.
		String sign=SignUtils.sign(sb.toString(), "");
		// The query string carries the same values in a different order. Only timestamp (which has
		// a space and colons) and the signature are passed through WebUtils.Urlencode.
		String url="https://openapi.alipay.com/gateway.do?timestamp="+ WebUtils.Urlencode(sdf.format(curDate),"utf-8")+"&method=alipay.trade.precreate&app_id=&sign_type=RSA&sign="+WebUtils.Urlencode(sign,"utf-8")+"&version=1.0&biz_content="+biz_content;
		return url;
	}

	public static String getWFTokenUrl(){
		// Token, score setting and deduction endpoints live on the app's own server. The search,
		// detail and download URLs below go to a fixed external host and take a token argument
		// instead.
		return Constants.getUrlHead()+ "/Wanfang/GetWFToken";
	}

	public static String getWFScoreConfigUrl(){
		return Constants.getUrlHead()+ "/Wanfang/DeductScoreSetting";
	}

    public static String getWFDeductIntegralUrl(){
		return Constants.getUrlHead()+ "/Wanfang/DeductIntegral";
	}

	public static String getWFSearchUrl(String query, String token){
		// Only query is encoded, because it is user text; token is appended as given.
		return "http://api.med.wanfangdata.com.cn/Article/Search?query="+ WebUtils.Urlencode(query,"UTF-8") +"&token="+token;
	}

	public static String getWFSearchDetailUrl(String articleId, String token, String type){
		// None of the three values is encoded, so articleId, token and type must already be
		// URL-safe.
		return "http://api.med.wanfangdata.com.cn/Article/Detail?articleId="+articleId+"&token="+token+"&type="+type;
	}
	/**
	 * Suppresses the Android lint warning about building a SimpleDateFormat without an explicit
	 * Locale.
	 */
	@SuppressLint("SimpleDateFormat")
    public static String getWFDownloadUrl(WFsearchResultInfo downloadInfo,String wfUserName,String  wfPassWord,String wfSecretKey,String wfToken){
		// The formatter uses the device's default time zone and second precision, so the signed
		// time is local wall-clock time.
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate    =   new Date(System.currentTimeMillis());
		// Joins user name, password and the current time with '|' as the plaintext for the
		// signature. Because of the time part, the result changes every second.
		String  info = wfUserName + "|" + wfPassWord + "|" + sdf.format(curDate);
		// The pipe-joined text is encrypted with wfSecretKey through AESUtil, and the result is
		// URL-encoded below as the sign parameter.
		String signstr = AESUtil.Encrypt(info, wfSecretKey);
		// articleId comes from getArticleID() and the type parameter from getDBID() of the search
		// result passed in. downloadInfo must therefore be non-null and carry both.
		return "http://api.med.wanfangdata.com.cn/Article/Download?articleId="+downloadInfo.getArticleID()+
				"&sign="+ WebUtils.Urlencode(signstr,"UTF-8") +"&token="+wfToken+"&type="+downloadInfo.getDBID();
	}

	/**
	 * Asks for basic data changed since midnight today, local time.
	 */
	public static String getBasicDatasUrl(){
		Calendar mCalendar= Calendar.getInstance();
		int year=mCalendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1.
		int month=mCalendar.get(Calendar.MONTH) + 1;
		int day=mCalendar.get(Calendar.DAY_OF_MONTH);
		StringBuffer sb=new StringBuffer();
		// Numbers are not zero-padded, so month 3, day 5 gives year/3/5 00:00:00. The whole string
		// is then passed through WebUtils.Urlencode, because it contains slashes, a space and
		// colons.
		sb.append(year).append("/").append(month).append("/").append(day).append(" 00:00:00");
		return Constants.getUrlHead()+"/BasicDatas?timestamp="+WebUtils.Urlencode(sb.toString(),"UTF-8");
	}

	/**
	 * Overload with an explicit update time and type. updateTime is encoded as in the no-argument
	 * version, and typeId is written in decimal.
	 */
	public static String getBasicDatasUrl(String updateTime,int typeId){
		StringBuffer postUrl=new StringBuffer();
		postUrl.append(Constants.getUrlHead()+"/BasicDatas?timestamp=");
		postUrl.append(WebUtils.Urlencode(updateTime, "UTF-8"));
		postUrl.append("&typeId="+typeId);
		return postUrl.toString();
	}

    /**
     * The v2 live comment endpoints. getLiveMessageListUrl and getLiveMessageDetailsUrl further
     * down return the same paths without the v2 prefix.
     */
    public static String getLiveCommmentsUrl() {
        return Constants.getUrlHead() + "/v2/LivingStream/GetMessages";
    }
    public static String getLiveCommmentDetailsUrl() {
        return Constants.getUrlHead() + "/v2/LivingStream/GetMessage";
    }
    public static String getLiveCommmentReplysUrl() {
        // The last segment starts with a lowercase g, while getLiveMessageReplyListUrl uses
        // GetMessageReplys without v2. Both strings are used exactly as written.
        return Constants.getUrlHead() + "/v2/LivingStream/getMessageReplys";
    }
    public static String getDefaultCommentsUrl() {
        // The /customer comment endpoints are a separate set from the live-stream ones above.
        return Constants.getUrlHead() + "/customer/getCustomerComments";
    }
    public static String getDefaultCommentDetailsUrl() {
        return Constants.getUrlHead() + "/customer/getCustomerComment";
    }
    public static String getDefaultCommentReplysUrl() {
        return Constants.getUrlHead() + "/customer/getCustomerCommentReplys";
    }
    public static String sendVideoComment() {
        // Posts to the v2 reply path; getReplyCommentUrl returns the same path without v2.
        return Constants.getUrlHead() + "/v2/User/Reply";
    }
    public static String sendSpaceComment() {
        // The v2 form of submitStudioStatusCommentUrl.
        return Constants.getUrlHead() + "/v2/LivingStream/CreateWorkRoomDynamicReply";
    }


    public static String getSubjectsUrl(){
        return Constants.getUrlHead()+"/WorkRoom/GetSubjects";
    }
    public static String getDoctorWorkRoomsUrl(){
        return Constants.getUrlHead()+"/WorkRoom/GetDoctorWorkRooms";
    }
    public static String getDoctorWorkRoomsNewUrl(){
        // The "New" variant of getDoctorWorkRoomsUrl; both are kept and return different paths.
        return Constants.getUrlHead()+"/WorkRoom/GetDoctorWorkRoomsNew";
    }
    public static String getFileUploadUrl(){
        return Constants.getUrlHead()+"/file/upload";
    }

    public static String getUserScheduleUrl(long timestamp){
		// timestamp becomes a decimal path segment. Its unit is whatever the caller and server
		// agree on; this code doesn't convert it.
		return Constants.getUrlHead()+ "/User/Week/Calendar"+ "/"+timestamp;
	}

    public static String getRegisterUrl(int random, String sign){
		// Methods that take random and sign append both as query parameters. The int is written in
		// decimal, and sign is inserted as given, so any escaping it needs is the caller's job.
		return Constants.getUrlHead()+ "/User/Register?random="+ random + "&sign="+sign;
	}

	public static String getUpdateUserStatusUrl(){
		return Constants.getUrlHead()+ "/User/MyStatus";
	}

	public static String getLoginUrl(int random, String sign){
		// Same random/sign query shape as registration.
		return Constants.getUrlHead()+ "/User/Login?random="+ random + "&sign="+sign;
	}

	public static String getSubmitPersonalInfoUrl()
	{
		return Constants.getUrlHead()+"/User/BasicInfo/Update";
	}
	public static String getUpdateCertificationUrl()
	{
		return Constants.getUrlHead()+"/User/Certificate/Apply";
	}

	public static String getPersonalInfoUrl(){
		return Constants.getUrlHead()+ "/User/BasicInfo";
	}


	public static String getCertificateInfoUrl()
	{
		return Constants.getUrlHead()+"/User/Certificate";
	}
	public static String getContractInfoUrl()
	{
		return Constants.getUrlHead()+"/User/Contract";
	}

	public static String getUpdateSignUpUrl()
	{
		return Constants.getUrlHead()+"/User/Contract/Apply";
	}

	public static String getMyPointsInfoUrl(){
		return Constants.getUrlHead()+ "/User/MyScore";
	}

	public static String getMyPointsListUrl(){
		return Constants.getUrlHead()+ "/User/MyScoreList";
	}

	public static String getUpdateMyPointsUrl(int random, String sign){
		// The balance payment for points also needs a random/sign pair, unlike the plain points
		// queries above.
		return Constants.getUrlHead()+ "/User/BalancePay" + "?random="+ random + "&sign=" + sign;
	}

	public static String getMyWalletUrl(){
		return Constants.getUrlHead()+ "/User/MyWallet";
	}

	public static String getSubmitCardOrAliPayUrl()
	{
		return Constants.getUrlHead()+"/User/BindAccount";
	}

	public static String getMyAccountListUrl()
	{
		return Constants.getUrlHead()+"/User/MyAccountList";
	}

	public static String getMyWalletListUrl(){
		return Constants.getUrlHead()+ "/User/MyWalletList";
	}

	public static String getSubmitWithdrawUrl(int random, String sign){
		// Withdrawal uses the random/sign query like the other money and password actions.
		return Constants.getUrlHead()+ "/User/Withdraw"+ "?random="+ random + "&sign="+sign;
	}

	public static String getSettingInfoUrl() {
		return Constants.getUrlHead() + "/User/GetSettingInfo";
	}
	public static String getUpdateSettingInfoUrl() {
		return Constants.getUrlHead() + "/User/UpdateSettingInfo";
	}

	public static String getChangePassWordUrl(int random, String sign)
	{
		// The password change carries random/sign in the query.
		return Constants.getUrlHead()+"/User/ChangePassword"+ "?random="+ random + "&sign=" + sign;
	}

	public static String getSubmitFeedbackUrl()
	{
		return Constants.getUrlHead()+"/User/Feedback";
	}
	public static String getMessageListUrl() {
		return Constants.getUrlHead() + "/User/MessageList";
	}

	public static String getDelMessageUrl() {
		return Constants.getUrlHead() + "/User/DelMessage";
	}

	public static String getDoctorCommunityADUrl()
	{
		return Constants.getUrlHead()+"/Community/CommunityAD";
	}
	public static String getCheckInUrl()
	{
		return Constants.getUrlHead()+"/User/CheckIn";
	}

	public static String getDoctorCommunityTopTopicListUrl()
	{
		return Constants.getUrlHead()+"/Community/TopTopicList";
	}
	public static String getDoctorCommunityTopicListUrl(int pageIndex, int pageSize)
	{
		// Paging values are written in decimal as given. No range check happens here, so 0 or
		// negative values reach the server unchanged.
		return Constants.getUrlHead()+"/Community/TopicList"+ "?pageIndex="+ pageIndex + "&pageSize=" + pageSize;
	}
	public static String getDoctorCommunityHotPostsListUrl()
	{
		return Constants.getUrlHead()+"/Community/HotPostsList";
	}
	public static String getDeletePostsUrl()
	{
		return Constants.getUrlHead()+"/Community/DeletePosts";
	}
	public static String getCreateTopicUrl()
	{
		return Constants.getUrlHead()+"/Community/CreateTopic";
	}
	public static String getCreatePostUrl()
	{
		return Constants.getUrlHead()+"/Community/CreatePost";
	}
	public static String getJoinTopicUrl(int topicId , boolean isJoin)
	{
		// The boolean is written as true or false, so isJoin=false asks the server to leave the
		// topic under the same path.
		return Constants.getUrlHead()+"/Community/JoinTopic"+ "?topicId="+ topicId + "&isJoin=" + isJoin;
	}
	public static String getCreamPostsUrl()
	{
		return Constants.getUrlHead()+"/Community/CreamPosts";
	}
	public static String getPraiseUrl()
	{
		return Constants.getUrlHead()+"/Community/Praise";
	}
	public static String getCollectUrl()
	{
		return Constants.getUrlHead()+"/Community/Collect";
	}
	public static String getSearchTopicUrl(int pageIndex, int pageSize, String keyWords)
	{
		// keyWords is encoded because it is free text; the paging ints are written as is.
		return Constants.getUrlHead()+"/Community/TopicSearch"+ "?pageIndex="+ pageIndex + "&pageSize=" + pageSize + "&keyWords="
				+ WebUtils.Urlencode(keyWords,"UTF-8");
	}
	public static String getSearchPostUrl(int pageIndex, int pageSize, String keyWords, int TopicId)
	{
		// TopicId is turned into text and encoded. Digits and a minus sign need no escaping, so 42
		// gives TopicID=42.
		return Constants.getUrlHead()+"/Community/PostSearch"+ "?pageIndex="+ pageIndex + "&pageSize=" + pageSize + "&keyWords="
				+ WebUtils.Urlencode(keyWords,"UTF-8") + "&TopicID="
				+ WebUtils.Urlencode(TopicId+"","UTF-8");
	}
	public static String getCollectPostUrl(int pageIndex, int pageSize, boolean IsCreate)
	{
		// IsCreate is written as true or false, and that one flag chooses between created and
		// collected posts on the server.
		return Constants.getUrlHead()+"/Community/MyPostList"+"?pageIndex="+pageIndex+ "&pageSize=" + pageSize + "&IsCreate="+IsCreate;
	}

	public static String getCollectTopicUrl(int pageIndex, int pageSize, boolean IsCreate)
	{
		// Same query shape as getCollectPostUrl, for topics.
		return Constants.getUrlHead()+"/Community/MyTopicList"+"?pageIndex="+pageIndex+ "&pageSize=" + pageSize + "&IsCreate="+IsCreate;
	}
	public static String getTopicDetailUrl(int topicId)
	{
		// topicId is written in decimal as the only query parameter.
		return Constants.getUrlHead()+"/Community/TopicDetail"+"?topicId="+topicId;
	}
	public static String getTopicDetailPostsListUrl(int topicId, int pageIndex, int pageSize)
	{
		// Joins the topic id with paging in one query.
		return Constants.getUrlHead()+"/Community/PostList"+"?topicId="+topicId+"&pageIndex="+pageIndex+ "&pageSize=" + pageSize;
	}
	public static String getVedioListUrl()
	{
		return Constants.getUrlHead()+"/Video/VideoList";
	}
	public static String getNewestVedioListUrl()
	{
		return Constants.getUrlHead()+"/Video/NewestVideos";
	}
	public static String getVedioCollectListUrl()
	{
		return Constants.getUrlHead()+"/Video/VideoCollectList";
	}
	public static String getVedioSearchListUrl()
	{
		return Constants.getUrlHead()+"/Video/VideoSearch";
	}
	public static String AdvertisementInfo()
	{
		return Constants.getUrlHead()+"/Community/AdvertisementInfo";
	}
	public static String getPeerStyleListUrl()
	{
		return Constants.getUrlHead()+"/User/PeerStyle";
	}
	public static String getSearchDoctorUrl()
	{
		return Constants.getUrlHead()+"/User/SearchDoctor";
	}
	public static String getSubmitOrderInfoUrl()
	{
		return Constants.getUrlHead()+"/Order/Create";
	}

	public static String getAvailableOrdersUrl()
	{
		return Constants.getUrlHead()+"/Order/AvailableOrders";
	}

	public static String getPublishedOrdersUrl()
	{
		return Constants.getUrlHead()+"/User/PublishedOrders";
	}

	public static String getTakingOrdersUrl()
	{
		return Constants.getUrlHead()+"/User/TakingOrders";
	}

	public static String getFollowedOrdersUrl()
	{
		return Constants.getUrlHead()+"/User/FollowedOrders";
	}

	public static String getFollowedDoctorsUrl()
	{
		return Constants.getUrlHead()+"/User/FollowedUsers";
	}

	public static String getCaseListUrl()
	{
		return Constants.getUrlHead()+"/Case/CaseList";
	}

	public static String getCaseCollectListUrl()
	{
		return Constants.getUrlHead()+"/Case/CaseCollectList";
	}

	public static String getCaseSearchListUrl()
	{
		return Constants.getUrlHead()+"/Case/CaseSearch";
	}

	public static String getCaseHotKeywordListUrl()
	{
		return Constants.getUrlHead()+"/Community/HotKeyword";
	}
	public static String getAvailableDoctorsListUrl()
	{
		return Constants.getUrlHead()+"/Order/AvailableDoctors";
	}

	public static String getOrderTakeUrl()
	{
		return Constants.getUrlHead()+"/Order/Take";
	}

	public static String getConfirmDoctorUrl()
	{
		return Constants.getUrlHead()+"/Order/ConfirmDoctor";
	}

	public static String getOrderFinishUrl()
	{
		return Constants.getUrlHead()+"/Order/Finish";
	}

	public static String getOrderCancelUrl()
	{
		return Constants.getUrlHead()+"/Order/Cancel";
	}

	public static String getOrderDetailUrl()
	{
		return Constants.getUrlHead()+"/Order/Detail";
	}

	public static String getOrderRefundApplyUrl()
	{
		return Constants.getUrlHead()+"/Order/Refund/Apply";
	}

	public static String getOrderBalancePayUrl(int random, String sign)
	{
		// Order balance payment follows the random/sign query convention.
		return Constants.getUrlHead()+"/Order/BalancePay"+ "?random="+ random + "&sign=" + sign;
	}

	public static String getMyHospitalUrl()
	{
		return Constants.getUrlHead()+"/User/MyHospital";
	}

	public static String getFollUserUrl()
	{
		return Constants.getUrlHead()+"/User/FollowUser";
	}

    public static String getVideoDetailUrl(String videoId, String customerId){
        // customerId and videoId are inserted raw, and ClientTypeId is fixed in the string. The
        // page is under getBaseUrl.
        return Constants.getBaseUrl() + "VideoAndMedicalCase/VideoDetail?VideoId=" + videoId + "&customerId=" + customerId + "&ClientTypeId=1";
    }


    public static String getNewVideoDetailUrl(String videoId, String customerId){
        // Same parameters as getVideoDetailUrl, but the path is withoutVideoDetail.
        return Constants.getBaseUrl() + "VideoAndMedicalCase/withoutVideoDetail?VideoId=" + videoId + "&customerId=" + customerId + "&ClientTypeId=1";
    }

    public static String getCienceArticleDetailUrl(String id, String userId){
        return Constants.getBaseUrl() + "userhome/sciencearticledetail?id=" + id + "&customerId=" + userId;
    }

    public static String getVideoDetailUrlForShare(String videoId, String customerId){
        // Uses postVideoId and adds showtype=v, so it targets a different page than
        // getVideoDetailUrl.
        return Constants.getBaseUrl() + "VideoAndMedicalCase/VideoPostDetail?postVideoId=" + videoId + "&customerId=" + customerId + "&showtype=v";
    }
    public static String getMedicalRecordUrl(String caseId, String customerId){
        // Prints the URL to standard output, which Android sends to logcat, and then returns the
        // same string.
        System.out.println("caseurl==="+Constants.getBaseUrl() + "VideoAndMedicalCase/MedicalCasePostDetail?postCaseId=" + caseId + "&customerId=" + customerId);
        return Constants.getBaseUrl() + "VideoAndMedicalCase/MedicalCasePostDetail?postCaseId=" + caseId + "&customerId=" + customerId;
    }
    public static String getPostDetailUrl(String postId, String customerId){
        // This overload builds a page address under getBaseUrl with postId and customerId. The
        // no-argument getPostDetailUrl returns an API path under getUrlHead instead.
        return Constants.getBaseUrl() + "Forums/PostDetail?postId=" + postId + "&customerId=" + customerId;
    }
	public static String getCommentsUrl()
	{
		return Constants.getUrlHead()+"/User/Comments";
	}

	public static String getDelCommentUrl()
	{
		return Constants.getUrlHead()+"/User/DelComments";
	}

	public static String getReplyCommentUrl()
	{
		return Constants.getUrlHead()+"/User/Reply";
	}

	public static String getMyHomePageUrl()
	{
		return Constants.getUrlHead()+"/User/MyHomePage";
	}

	public static String getPostDetailUrl()
	{
		return Constants.getUrlHead()+"/Community/PostDetail";
	}

	public static String getUpdateAvatarUrl()
	{
		return Constants.getUrlHead()+"/User/Avatar";
	}

	public static String getPointsShopUrl()
	{
		return Constants.getUrlHead()+"/Community/ShopSkipUrl";
	}

	public static String getRequestVerifyCodeUrl(int random, String sign)
	{
		// The verify-code request uses random/sign. The check endpoint below takes neither.
		return Constants.getUrlHead()+"/RequestVerifyCode"+ "?random="+ random + "&sign=" + sign;
	}

	public static String getCheckVerifyCodeUrl()
	{
		return Constants.getUrlHead()+"/CheckVerifyCode";
	}

	public static String getResetPasswordUrl(int random, String sign)
	{
		// Password reset carries random/sign like login and registration.
		return Constants.getUrlHead()+"/ResetPassword"+ "?random="+ random + "&sign=" + sign;
	}

	public static String getChangeMobileUrl(int random, String sign)
	{
		// The mobile number change also requires random/sign.
		return Constants.getUrlHead()+"/User/ChangeMobile"+"?random="+ random + "&sign=" + sign;
	}

	public static String getDetailInfoUrl()
	{
		return Constants.getUrlHead()+"/Community/GetDetailInfo";
	}

	public static String getComplainUrl()
	{
		return Constants.getUrlHead()+"/Community/Complain";
	}

	public static String getApplyOrderAgentUrl()
	{
		return Constants.getUrlHead()+"/Order/ApplyOrderAgent";
	}

	public static String getSteadPaymentListUrl(int pageIndex, int pageSize)
	{
		// Paging for agent orders is written in decimal, like the community lists.
		return Constants.getUrlHead()+"/Order/AgentOrders"+"?pageIndex="+pageIndex+"&pageSize="+pageSize;
	}

	public static String getRejectOrderAgentUrl(int orderId)
	{
		// orderId goes straight into the query in decimal.
		return Constants.getUrlHead()+"/Order/RejectOrderAgent?orderId="+orderId;
	}

	public static String getBasicRuleDataUrl(){
		// A getBaseUrl-based data endpoint, unlike getBasicDatasUrl, which is under getUrlHead.
		return Constants.getBaseUrl()+ "VideoAndMedicalCase/GetBasicData";
	}

	public static String getHasPaymentPasswordUrl()
	{
		return Constants.getUrlHead()+"/User/HasPaymentPassword";
	}

	public static String getSetPaymentPasswordUrl(int random, String sign)
	{
		// Setting, changing and resetting the payment password all append random/sign. Only the
		// check at getHasPaymentPasswordUrl doesn't.
		return Constants.getUrlHead()+"/SetPaymentPassword"+ "?random="+ random + "&sign="+sign;
	}

	public static String getChangePaymentPasswordUrl(int random, String sign)
	{
		return Constants.getUrlHead()+"/ChangePaymentPassword"+ "?random="+ random + "&sign=" + sign;
	}

	public static String getResetPaymentPasswordUrl(int random, String sign){
		return Constants.getUrlHead()+"/ResetPaymentPassword"+ "?random="+ random + "&sign=" + sign;
	}

	public static String getMessageCountUrl(String type) {
		// type is appended raw as a path segment. Count, mark and mark-all share this shape and
		// differ only in the middle segment.
		return Constants.getUrlHead() + "/Message/Count/"+type;
	}

	public static String getMarkMessageStatuUrl(String type) {
		return Constants.getUrlHead() + "/Message/MarkAs/" + type;
	}

	public static String getMarkAllMessageStatuUrl(String type) {
		return Constants.getUrlHead() + "/Message/MarkAllAs/" + type;
	}

	public static String getServicesUrl(int id) {
		// The id is written into the Id query parameter in decimal.
		return Constants.getUrlHead() + "/Order/Services?Id=" + id;
	}

	public static String getHuanXinToken() {
		// The host is fixed in the string rather than taken from Constants.
		return "https://a1.easemob.com/ORG_NAME/APP_NAME/token";
	}

	public static String getAddContactUrl(String owner_username, String friend_username) {
		// Both user names become raw path segments under the same fixed host as getHuanXinToken.
		return "https://a1.easemob.com/ORG_NAME/APP_NAME/users/"+owner_username+"/contacts/users/"+friend_username;
	}

	public static String getVersionInfoUrl() {
		return Constants.getUrlHead() + "/Common/CheckAppVersion";
	}

	public static String getServiceAgreementUrl() {
		// Static HTML and image addresses under getBaseUrl, without a leading slash.
		return Constants.getBaseUrl() + "Insurance/InsuranceServices.html";
	}

	public static String getWorkRoomServiceUrl() {
		return Constants.getBaseUrl() + "html/WorkRoomService.html";
	}

	public static String getInsuranceAdvantageUrl() {
		return Constants.getBaseUrl() + "Insurance/InsuranceAdvantage.html";
	}

	public static String getInsuranceDetailsUrl() {
		return Constants.getBaseUrl() + "Insurance/InsuranceDetails.html";
	}

	public static String getInsurancePicUrl() {
		// Returns an image path, not an HTML page, under the same Insurance folder.
		return Constants.getBaseUrl() + "Insurance/images/PracticeInsurance.jpg";
	}

	public static String getMultiplePracticeUrl() {
		return Constants.getBaseUrl() + "Insurance/MultiplePractice.html";
	}

	public static String getUseInvitationCodeUrl() {
		return Constants.getUrlHead() + "/User/MyInviteCode";
	}

	public static String getPromotionInfoUrl() {
		return Constants.getUrlHead() + "/User/ExpandDetails";
	}

	public static String getPromotionDetailUrl() {
		return Constants.getUrlHead() + "/User/MyExpands";
	}

	public static String getUpdatePracticeTimeUrl() {
		return Constants.getUrlHead() + "/Order/PracticeDate";
	}

	public static String getRegisterYunXinUrl() {
		return Constants.getUrlHead() + "/User/RegisterYunXin";
	}

	public static String createStudio() {
		// The v1 work room creation path; createNewStudio returns the v2 path.
		return Constants.getUrlHead() + "/LivingStream/CreateWorkRoom";
	}

	public static String createNewStudio() {
		return Constants.getUrlHead() + "/v2/LivingStream/CreateWorkRoom";
	}

	public static String createLive() {
		return Constants.getUrlHead() + "/v2/LivingStream/CreateLiveStream";
	}

	public static String getStudiosUrl() {
		return Constants.getUrlHead() + "/LivingStream/GetWorkRooms";
	}

	public static String getStudioDetailsUrl() {
		return Constants.getUrlHead() + "/LivingStream/GetWorkRoomById";
	}

	public static String getMyLiveStreamsUrl() {
		return Constants.getUrlHead() + "/LivingStream/GetMyLiveStreams";
	}

	public static String getLiveStreamsUrl() {
		// The v2 live list. Most other LivingStream calls below use the unversioned paths.
		return Constants.getUrlHead() + "/v2/LivingStream/GetLiveStreams";
	}

	public static String getGetNewestLiveUrl() {
		return Constants.getUrlHead() + "/v2/LivingStream/GetNewestLiveStream";
	}

	public static String getLiveStreamByIdUrl() {
		return Constants.getUrlHead() + "/v2/LivingStream/GetLiveStreamById";
	}

	public static String getUpdateLiveStateUrl() {
		return Constants.getUrlHead() + "/LivingStream/UpdateLiveStreamState";
	}

	public static String getLiveScorePayUrl() {
		return Constants.getUrlHead() + "/LivingStream/ChangeCustomerScore";
	}

	public static String getFollowWorkRoomsUrl() {
		return Constants.getUrlHead() + "/LivingStream/GetFollowWorkRooms";
	}

	public static String getMyWorkRoom() {
		return Constants.getUrlHead() + "/LivingStream/GetMyWorkRoom";
	}

	public static String FollowWorkRoom() {
		return Constants.getUrlHead() + "/LivingStream/FollowWorkRoom";
	}

	public static String getCustomerPayInfoUrl() {
		return Constants.getUrlHead() + "/v2/LivingStream/GetCustomerPayInfo";
	}

	public static String getVerifyLiveSecretKeyUrl() {
		return Constants.getUrlHead() + "/LivingStream/VerifySecretKey";
	}

	public static String getWorkRoomVideosUrl() {
		return Constants.getUrlHead() + "/LivingStream/WorkRoomVideo";
	}

	public static String setLiveRecordUrl() {
		return Constants.getUrlHead() + "/LivingStream/SetAlwaysRecord";
	}

	public static String UpdateAudienceRecordUrl() {
		return Constants.getUrlHead() + "/LivingStream/UpdateLiveStreamCustomer";
	}

	public static String getLiveMessageListUrl() {
		return Constants.getUrlHead() + "/LivingStream/GetMessages";
	}

	public static String getLiveMessageDetailsUrl() {
		return Constants.getUrlHead() + "/LivingStream/GetMessage";
	}

	public static String getCreateLiveMessageUrl() {
		return Constants.getUrlHead() + "/LivingStream/CreateMessage";
	}

	public static String getLiveMessageReplyListUrl() {
		return Constants.getUrlHead() + "/LivingStream/GetMessageReplys";
	}

	public static String getMessageReplyInfoUrl() {
		return Constants.getUrlHead() + "/LivingStream/CreateMessageReply";
	}

	public static String getStudioStatusListUrl() {
		return Constants.getUrlHead() + "/LivingStream/GetWorkRoomDynamics";
	}

	public static String getStudioStatusListV2Url() {
		return Constants.getUrlHead() + "/v2/LivingStream/GetWorkRoomDynamics";
	}

	public static String getStudioStatusInfoByIdUrl() {
		// Returns the same path as getStatusByIdUrl; the two methods are interchangeable.
		return Constants.getUrlHead() + "/LivingStream/GetWorkRoomDynamicById";
	}

	public static String submitStudioStatusCommentUrl() {
		// Unversioned form of sendSpaceComment.
		return Constants.getUrlHead() + "/LivingStream/CreateWorkRoomDynamicReply";
	}

	public static String getStudioStatusDetailUrl() {
		return Constants.getUrlHead() + "/LivingStream/GetWorkRoomDynamic";
	}

	public static String getStatusByIdUrl() {
		return Constants.getUrlHead() + "/LivingStream/GetWorkRoomDynamicById";
	}

	public static String getStudioStatusDetailReplyUrl() {
		return Constants.getUrlHead() + "/LivingStream/GetWorkRoomDynamicReplys";
	}

	public static String submitStudioStatusReportUrl() {
		return Constants.getUrlHead() + "/LivingStream/CreateWorkRoomDynamicInform";
	}

	public static String submitStudioStatusUrl() {
		return Constants.getUrlHead() + "/LivingStream/CreateWorkRoomDynamic";
	}

	public static String getQiniuTokenUrl() {
		// The path is all lowercase, unlike most others here; it is used exactly as written.
		return Constants.getUrlHead() + "/common/getqiniuclouduploadtoken";
	}

	public static String getThirdPartyRegisterUrl() {
		return Constants.getUrlHead() + "/user/getRegistedWithOpenId";
	}

	public static String getThirdPartyLoginUrl() {
		return Constants.getUrlHead() + "/user/thirdpartylogin";
	}

	public static String getDeleteStudioUrl() {
		return Constants.getUrlHead() + "/LivingStream/DeleteWorkRoomDynamic";
	}

	public static String getDeleteStudioMessageUrl() {
		return Constants.getUrlHead() + "/LivingStream/DeleteWorkRoomDynamicReply";
	}

	public static String getLiveStreamCustomerCountUrl() {
		return Constants.getUrlHead() + "/LivingStream/GetLiveStreamCustomerCount";
	}

	public static String getPaymentCreateUrl() {
		return Constants.getUrlHead() + "/payment/create";
	}

	public static String getPaymentCreateUrlNew() {
		// The "new" create endpoint sits beside getPaymentCreateUrl, and callers choose between
		// them.
		return Constants.getUrlHead() + "/payment/newcreate";
	}

	public static String getCustomerPaymentStatusUrl() {
		return Constants.getUrlHead() + "/payment/getCustomerPaymentStatus";
	}

	public static String getAppointmentLiveStreamUrl() {
		return Constants.getUrlHead() + "/v2/LivingStream/AppointmentLiveStream";
	}

	public static String getCreateCustomerHealthyRecordUrl() {
		return Constants.getUrlHead() + "/Customer/CreateCustomerHealthyRecord";
	}

	public static String getCustomerHealthyRecordsUrl() {
		return Constants.getUrlHead() + "/Customer/GetCustomerHealthyRecords";
	}

	public static String getDoctorHealthyRecordsUrl() {
		return Constants.getUrlHead() + "/Customer/GetDoctorHealthyRecords";
	}

	public static String getDeleteCustomerHealthyRecordUrl() {
		return Constants.getUrlHead() + "/Customer/DeleteCustomerHealthyRecord";
	}

	public static String getCustomerHealthyRecordUrl() {
		return Constants.getUrlHead() + "/Customer/GetCustomerHealthyRecord";
	}

	public static String getUpdateCustomerHealthyRecordUrl() {
		return Constants.getUrlHead() + "/Customer/UpdateCustomerHealthyRecord";
	}

	public static String getCreateCustomerMedicalRecordUrl() {
		return Constants.getUrlHead() + "/Customer/CreateCustomerMedicalRecord";
	}

	public static String getCustomerMedicalRecordsUrl() {
		return Constants.getUrlHead() + "/Customer/GetCustomerMedicalRecords";
	}

	public static String getDeleteCustomerMedicalRecordUrl() {
		return Constants.getUrlHead() + "/Customer/DeleteCustomerMedicalRecord";
	}

	public static String getCustomerMedicalRecordUrl() {
		return Constants.getUrlHead() + "/Customer/GetCustomerMedicalRecord";
	}

	public static String getCollectLiveStreamsUrl() {
		return Constants.getUrlHead() + "/v2/LivingStream/GetCollectLiveStreams";
	}

	public static String getCollectWorkRoomDynamicsUrl() {
		return Constants.getUrlHead() + "/v2/LivingStream/GetCollectWorkRoomDynamics";
	}

	public static String getCustomerAdmireConfigUrl() {
		return Constants.getUrlHead() + "/customer/GetCustomerAdmireConfig";
	}

	public static String getCustomerAdmireRecordsUrl() {
		return Constants.getUrlHead() + "/customer/GetCustomerAdmireRecords";
	}

	public static String getCreateCustomerOnlineConsultUrl() {
		return Constants.getUrlHead() + "/customer/CreateCustomerOnlineConsult";
	}

	public static String getCustomerOnlineConsultsUrl() {
		return Constants.getUrlHead() + "/customer/GetCustomerOnlineConsults";
	}

	public static String getEvaluationTagsUrl() {
		return Constants.getUrlHead() + "/customer/GetCustomerOnlineConsultTags";
	}

	public static String commitEvaluationUrl() {
		return Constants.getUrlHead() + "/customer/CreateCustomerOnlineConsultEvaluation";
	}

	public static String getCustomerEvaluationUrl() {
		return Constants.getUrlHead() + "/customer/GetCustomerOnlineConsultEvaluation";
	}

	public static String updateConsultStateUrl() {
		return Constants.getUrlHead() + "/customer/UpdateCustomerOnlineConsultState";
	}

	public static String getConsultMessageHistoryUrl() {
		return Constants.getUrlHead() + "/customer/GetCustomerOnlineConsultSessionMsg";
	}

	public static String getNewWorkRoomUrl() {
		return Constants.getUrlHead() + "/v2/LivingStream/GetWorkRoom";
	}

	public static String getNewWorkRoomCustomerUrl() {
		return Constants.getUrlHead() + "/v2/LivingStream/GetWorkRoomCustomer";
	}

	public static String getCustomerFollowWorkRoomsUrl() {
		return Constants.getUrlHead() + "/v2/LivingStream/GetCustomerFollowWorkRooms";
	}

	public static String getSearchVideosUrl() {
		return Constants.getUrlHead() + "/Video/getSearchVideos";
	}

	public static String getVideoTagsUrl() {
		return Constants.getUrlHead() + "/Video/getVideoTags";
	}

	public static String getWorkRoomUnHandleBusinessUrl() {
		return Constants.getUrlHead() + "/customer/GetWorkRoomUnHandleBusiness";
	}

	public static String getAddCustomerUrl() {
		return Constants.getUrlHead() + "/LivingStreamVideo/AddCustomer";
	}

	public static String getDeleteCustomerOnlineConsultUrl() {
		return Constants.getUrlHead() + "/customer/DeleteCustomerOnlineConsult";
	}

	public static String getPlayVideoReportUrl() {
		return Constants.getUrlHead() + "/Common/PlayVideoReport";
	}

	public static String getBodyPartsUrl() {
		return Constants.getUrlHead() + "/CapacityGuide/GetBodyParts";
	}

	public static String getSymptomDatasUrl() {
		return Constants.getUrlHead() + "/CapacityGuide/GetSymptomDatas";
	}

	public static String checkPhoneAndInvitationCodeUrl() {
		// This path sits directly under getUrlHead, not under /User or /customer.
		return Constants.getUrlHead() + "/CheckVerifyCodeAndInviteCode";
	}

	public static String getDoctorWorkRoomsBySymptomIdUrl() {
		return Constants.getUrlHead() + "/WorkRoom/GetDoctorWorkRoomsBySymptomId";
	}

	public static String getAdeptDomainsBySubjectIdUrl() {
		return Constants.getUrlHead() + "/Common/GetAdeptDomainsBySubjectId";
	}

	public static String getInvitersUrl() {
		return Constants.getUrlHead() + "/customer/GetInviters";
	}

	public static String getVerifyInviterUrl() {
		return Constants.getUrlHead() + "/customer/VerifyInviter";
	}

	public static String getCustomerOnlineConsultUrl() {
		return Constants.getUrlHead() + "/customer/GetCustomerOnlineConsult";
	}

	public static String getEditWorkRoomUrl() {
		return Constants.getUrlHead() + "/LivingStream/EditWorkRoom";
	}

	public static String getFindDoctorSubjectUrl() {
		return Constants.getUrlHead() + "/WorkRoom/GetSubjectsNew";
	}

	public static String getLiveReportUrl() {
		return Constants.getUrlHead() + "/Common/LiveStreamVideoPlayReport";
	}

	public static String getCustomerCertificateTypeUrl() {
		return Constants.getUrlHead() + "/customer/GetCustomerCertificateType";
	}

	public static String getNurseTitleInfoUrl() {
		return Constants.getUrlHead() + "/common/GetNurseTitle";
	}

	public static String getPublishVideoUrl() {
		return Constants.getUrlHead() + "/WorkRoom/PushWorkRoomVideo";
	}

	public static String getCreatesubscribetreat() {
		// The subscription treatment paths below all live under /customer.
		return Constants.getUrlHead() + "/customer/createsubscribetreat";
	}
	public static String getCustomerSubscribeTreatRecords() {
		return Constants.getUrlHead() + "/customer/GetCustomerSubscribeTreatRecords";
	}
	public static String getCustomerSubscribeOutTreatRecords() {
		return Constants.getUrlHead() + "/customer/GetCustomerSubscribeOutTreatRecords";
	}
	public static String getSubscribeTreatDetails() {
		return Constants.getUrlHead() + "/customer/SubscribeTreatDetails";
	}

	public static String getSubscribeOutTreatDetails() {
		return Constants.getUrlHead() + "/customer/SubscribeOutTreatDetails";
	}
	public static String setSubscribeTreatState() {
		return Constants.getUrlHead() + "/customer/SetSubscribeTreatStatus";
	}

	public static String getWechatPayInfoUrl() {
		// The WeChat and Alipay pay info endpoints share the /payment prefix and differ only in
		// the last segment.
		return Constants.getUrlHead() + "/payment/getappwechatpayinfo";
	}
	public static String getAliPayInfoUrl() {
		return Constants.getUrlHead() + "/payment/getappalipayinfo";
	}

	public static String getMemberInfoUrl() {
		return Constants.getUrlHead() + "/customer/customerlevel";
	}
	public static String getMemberListUrl() {
		return Constants.getUrlHead() + "/customer/MemberBenefits";
	}

	public static String getBuyMemberUrl() {
		return Constants.getUrlHead() + "/customer/buymember";
	}
	public static String getCouponListUrl() {
		return Constants.getUrlHead() + "/customer/customercoupons";
	}

	public static String getValidatePhoneAndIDCardUrl() {
		// Uses the ApiNewInsurance prefix, which no other method here uses.
		return Constants.getUrlHead() + "/ApiNewInsurance/ValidateRecognizeeInfo";
	}

	public static String getProcessingConsultUrl() {
		// Fetches the online consult that is still open, under the same /customer prefix as the
		// other consult endpoints.
		return Constants.getUrlHead() + "/customer/NoCloseCustomerOnlineConsult";
	}
}
