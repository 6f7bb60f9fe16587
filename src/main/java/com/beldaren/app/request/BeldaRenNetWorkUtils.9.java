package com.beldaren.app.request;

import android.os.Handler;

import com.android.volley.VolleyError;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.LiveRelativeVideoInfo;
import com.beldaren.app.beans.MessageInfoBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.ResultLiveMessageListInfoBean;
import com.beldaren.app.beans.ResultLiveMessageReplyListInfoBean;
import com.beldaren.app.beans.StudioStatusListBean;
import com.beldaren.app.beans.StudioStatusListInfoBean;
import com.beldaren.app.beans.StudioStatusListResult;
import com.beldaren.app.beans.UserLivePayInfo;
import com.beldaren.app.beans.VerifyLiveSecretKeyInfo;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.request.params.LiveRecordParam;
import com.beldaren.app.utils.WebUtils;

/**
 * 网络加载核心类，处理与服务器交互的逻辑
 */
public class BeldaRenNetWorkUtils extends BaseParams {

	/**
	 * 取消/关注工作室
	 *
	 * @param UserID
	 * @param WorkRoomId
	 * @param IsFollow
	 * @param mHandler
	 */
	public static void getFollowWorkRoom(int UserID, int WorkRoomId, boolean IsFollow, final Handler mHandler) {
		// mHandler must be non-null, because every path, including the offline one, sends to it.
		// The same holds for every method in this class.
		if (WebUtils.isConnected()) {
			// postParameter is a static field shared by every request method in this class.
			// instance(true) must run before the puts below. Building two requests at once from
			// different threads could mix their parameters.
			instance(true);
			String url = UrlConfigAPI.FollowWorkRoom();
			postParameter.put("UserID", UserID);
			postParameter.put("WorkRoomId", WorkRoomId);
			postParameter.put("IsFollow", IsFollow);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							// A null parse result is handled like a network error: the failure
							// code is sent with no object attached.
							ObjectResultBean<String> LiveResult = GsonUtils
									.json2Object(response, String.class);
							if (LiveResult == null) {
								mHandler.sendEmptyMessage(534);
							} else if (LiveResult.getResult() == null) {
								mHandler.sendEmptyMessage(534);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(534,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								// On success Data becomes the message object, and on "0"
								// ResultMessage does. The object's type therefore depends on which
								// code arrives.
								mHandler.sendMessage(createMsg(533,
										LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Every Volley error, including timeouts and HTTP error statuses, maps
							// to the same failure code. No detail from the error reaches the
							// handler.
							mHandler.sendEmptyMessage(534);
						}
					});
		} else {
			// Offline is reported as message 0 by every method in this class, and no request is
			// sent. The handler cannot tell which call was skipped.
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 获取用户直播支付信息
	 *
	 * @param UserId
	 * @param LiveId
	 * @param mHandler
	 */
	public static void getUserLivePayInfo(int UserId, int LiveId, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getCustomerPayInfoUrl();
			postParameter.put("UserId", UserId);
			postParameter.put("LiveId", LiveId);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ObjectResultBean<UserLivePayInfo> LiveResult = GsonUtils
									.json2Object(response, UserLivePayInfo.class);
							if (LiveResult == null) {
								mHandler.sendEmptyMessage(536);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(536,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(535,
										LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(536);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 校验直播密钥
	 *
	 * @param SecretKey
	 * @param LiveId
	 * @param mHandler
	 */
	public static void verifyLiveSecretKey(String SecretKey, int LiveId, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getVerifyLiveSecretKeyUrl();
			postParameter.put("SecretKey", SecretKey);
			postParameter.put("LiveId", LiveId);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ObjectResultBean<VerifyLiveSecretKeyInfo> LiveResult = GsonUtils
									.json2Object(response, VerifyLiveSecretKeyInfo.class);
							if (LiveResult == null) {
								// The failure code is 544, not the 538 that success code 537 might
								// suggest. Handlers must match on 544.
								mHandler.sendEmptyMessage(544);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(544,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(537,
										LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(544);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 据工作室id获取相关视频
	 *
	 * @param PageIndex
	 * @param PageSize
	 * @param WorkRoomId
	 * @param mHandler
	 */
	public static void getWorkRoomVideos(int PageIndex, int PageSize, int WorkRoomId,
										 final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getWorkRoomVideosUrl();
			postParameter.put("PageIndex", PageIndex);
			postParameter.put("PageSize", PageSize);
			postParameter.put("WorkRoomId", WorkRoomId);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							// This method parses with json2List, so on success Data is a list of
							// LiveRelativeVideoInfo rather than a single object.
							ListResultBean<LiveRelativeVideoInfo> LiveResult = GsonUtils
									.json2List(response, LiveRelativeVideoInfo.class);
							if (LiveResult == null) {
								// Empty or failed video pages both arrive as code 546. Only the
								// "0" branch attaches a ResultMessage.
								mHandler.sendEmptyMessage(546);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(546,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(545,
										LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(546);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 直播时录制视频
	 *
	 * @param params
	 * @param mHandler
	 */
	public static void setLiveRecord(LiveRecordParam params, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.setLiveRecordUrl();
			// params must be non-null. All five fields are read from it and sent as they are, with
			// no checks on format or duration.
			postParameter.put("Id", params.getId());
			postParameter.put("NeedRecord", params.getNeedRecord());
			postParameter.put("Format", params.getFormat());
			postParameter.put("Duration", params.getDuration());
			postParameter.put("Filename", params.getFilename());
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ObjectResultBean<String> LiveResult = GsonUtils.json2Object(response,
									String.class);
							if (LiveResult == null) {
								// Recording replies use codes 547 and 548. A "1" result passes
								// Data on as a String.
								mHandler.sendEmptyMessage(548);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(548,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(547,
										LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(548);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 更新听众在播放中的起停
	 *
	 * @param liveStreamId
	 * @param customerId
	 * @param isSpeak
	 * @param mHandler
	 */
	public static void UpdateAudienceRecord(int liveStreamId, String customerId, boolean isSpeak,
											final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.UpdateAudienceRecordUrl();
			postParameter.put("LiveStreamId", liveStreamId);
			// customerId is sent as a String, while liveStreamId goes out as an int under the key
			// "LiveStreamId".
			postParameter.put("CustomerId", customerId);
			postParameter.put("IsSpeak", isSpeak);
			// ClientTypeId is always sent as 1, whatever the caller passes.
			postParameter.put("ClientTypeId", 1);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ObjectResultBean<String> LiveResult = GsonUtils.json2Object(response,
									String.class);
							if (LiveResult == null) {
								mHandler.sendEmptyMessage(550);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(550,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(549,
										LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(550);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 获取留言列表
	 *
	 * @param livestreamId
	 * @param mHandler
	 */
	public static void getLiveMessageList(int livestreamId, int IndexPage, int PageSize,
										  final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getLiveMessageListUrl();
			// The key here is lowercase "livestreamId", unlike the "LiveStreamId" key sent by
			// UpdateAudienceRecord. Each key is sent exactly as written.
			postParameter.put("livestreamId", livestreamId);
			// The IndexPage argument goes out under the key "PageIndex". The same renaming appears
			// in the other paged methods.
			postParameter.put("PageIndex", IndexPage);
			postParameter.put("PageSize", PageSize);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ObjectResultBean<ResultLiveMessageListInfoBean> LiveResult = GsonUtils
									.json2Object(response, ResultLiveMessageListInfoBean.class);
							if (LiveResult == null) {
								mHandler.sendEmptyMessage(552);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(552,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(551,
										LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(552);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 获取留言详情
	 *
	 * @param livestreamId
	 * @param mHandler
	 */
	public static void getLiveMessageDetailsList(int livestreamId, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getLiveMessageDetailsUrl();
			// The livestream id is sent under the key "Id", not "livestreamId".
			postParameter.put("Id", livestreamId);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ObjectResultBean<MessageInfoBean> LiveResult = GsonUtils
									.json2Object(response, MessageInfoBean.class);
							if (LiveResult == null) {
								// Details use the 599/600 code pair, which is outside the range
								// used by the neighbouring message methods.
								mHandler.sendEmptyMessage(600);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(600,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(599,
										LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(600);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 发送留言
	 *
	 * @param userId
	 * @param msgContent
	 * @param livestreamId
	 * @param mHandler
	 */
	public static void createLiveMessage(String userId, String msgContent, int livestreamId,
										 final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getCreateLiveMessageUrl();
			postParameter.put("userId", userId);
			postParameter.put("msgContent", msgContent);
			postParameter.put("livestreamId", livestreamId);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ObjectResultBean<String> LiveResult = GsonUtils.json2Object(response,
									String.class);
							if (LiveResult == null) {
								// The failure code here is 560 while success is 553, so this pair
								// is not adjacent like most others in this class.
								mHandler.sendEmptyMessage(560);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(560,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(553,
										LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(560);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 获取留言回复列表
	 *
	 * @param livestreamMessageId
	 * @param mHandler
	 */
	public static void getLiveMessageReplyList(int livestreamMessageId, int IndexPage, int PageSize,
											   final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getLiveMessageReplyListUrl();
			postParameter.put("livestreamMessageId", livestreamMessageId);
			postParameter.put("PageIndex", IndexPage);
			postParameter.put("PageSize", PageSize);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ObjectResultBean<ResultLiveMessageReplyListInfoBean> LiveResult = GsonUtils
									.json2Object(response, ResultLiveMessageReplyListInfoBean.class);
							if (LiveResult == null) {
								mHandler.sendEmptyMessage(562);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(
										562,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(
										561, LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(562);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 回复留言。
	 *
	 * @param userId
	 * @param replyerToId
	 * @param replyContent
	 * @param livestreamMessageId
	 * @param mHandler
	 */
	public static void getMessageReplyInfo(String userId, String replyerToId, String replyContent,
										   int livestreamMessageId, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getMessageReplyInfoUrl();
			postParameter.put("userId", userId);
			postParameter.put("replyerToId", replyerToId);
			postParameter.put("replyContent", replyContent);
			// The message id is sent as a String here, while getLiveMessageReplyList sends the
			// same kind of id as an int.
			postParameter.put("livestreamMessageId", livestreamMessageId + "");
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ObjectResultBean<String> MessageResultInfo = GsonUtils
									.json2Object(response, String.class);
							if (MessageResultInfo != null) {
								// Unlike the other methods, any Result other than "1" counts as
								// failure here. The success message carries ResultMessage rather
								// than Data.
								if (MessageResultInfo.getResult().equals("1")) {
									mHandler.sendMessage(createMsg(563,
											MessageResultInfo.getResultMessage()));
								} else {
									mHandler.sendMessage(createMsg(564,
											MessageResultInfo.getResultMessage()));
								}
							} else {
								mHandler.sendEmptyMessage(564);
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(564);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 获取工作室播报列表
	 *
	 * @param mHandler
	 */
	public static void getStudioStatusListInfo(int workroomid, int IndexPage, int PageSize, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getStudioStatusListUrl();
			// The key is lowercase "workroomid", while getStudioStatusList sends "WorkRoomId". The
			// two list methods also call different URLs.
			postParameter.put("workroomid", workroomid);
			postParameter.put("PageIndex", IndexPage);
			postParameter.put("PageSize", PageSize);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ObjectResultBean<StudioStatusListInfoBean> StudioStatusResult = GsonUtils
									.json2Object(response, StudioStatusListInfoBean.class);
							if (StudioStatusResult == null) {
								mHandler.sendEmptyMessage(566);
							} else if (StudioStatusResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(566,
										StudioStatusResult.getResultMessage()));
							} else if (StudioStatusResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(565,
										StudioStatusResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(566);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Paged list from the V2 status-list URL, filtered by WorkRoomDynamicTypeId. Its replies use
	 * the same codes as getStudioStatusListInfo.
	 */
	public static void getStudioStatusList(int WorkRoomDynamicTypeId, int WorkRoomId, int IndexPage, int PageSize, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getStudioStatusListV2Url();
			postParameter.put("WorkRoomDynamicTypeId", WorkRoomDynamicTypeId);
			postParameter.put("WorkRoomId", WorkRoomId);//工作室ID
			postParameter.put("PageIndex", IndexPage);
			postParameter.put("PageSize", PageSize);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ObjectResultBean<StudioStatusListResult> StudioStatusResult = GsonUtils
									.json2Object(response, StudioStatusListResult.class);
							if (StudioStatusResult == null) {
								// This method and getStudioStatusListInfo reply through the same
								// 565/566 codes. A handler that issues both cannot tell the
								// replies apart by message code alone.
								mHandler.sendEmptyMessage(566);
							} else if (StudioStatusResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(566,
										StudioStatusResult.getResultMessage()));
							} else if (StudioStatusResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(565,
										StudioStatusResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(566);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 获取播报详情
	 *
	 * @param Id
	 * @param mHandler
	 */
	public static void getStudioStatusInfoById(String Id, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getStudioStatusInfoByIdUrl();
			postParameter.put("Id", Id);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ObjectResultBean<StudioStatusListBean> StudioStatusResult = GsonUtils
									.json2Object(response, StudioStatusListBean.class);
							if (StudioStatusResult == null) {
								// Details use the 611/612 code pair, separate from the 565/566
								// pair used by the list methods.
								mHandler.sendEmptyMessage(612);
							} else if (StudioStatusResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(612,
										StudioStatusResult.getResultMessage()));
							} else if (StudioStatusResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(611
										, StudioStatusResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(612);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 工作室播报评论提交
	 *
	 * @param userId
	 * @param replyerTo
	 * @param content
	 * @param studioStatusId
	 * @param mHandler
	 */
	public static void submitStatusStudioComment(String userId, String replyerTo,
												 String content, String studioStatusId, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.submitStudioStatusCommentUrl();
			postParameter.put("userId", userId);
			postParameter.put("replyerTo", replyerTo);
			postParameter.put("content", content);
			// studioStatusId is sent as a String, matching the String Id that
			// getStudioStatusInfoById takes.
			postParameter.put("studioStatusId", studioStatusId);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ObjectResultBean<String> StatusStudioCommentResult = GsonUtils
									.json2Object(response, String.class);
							if (StatusStudioCommentResult == null) {
								mHandler.sendEmptyMessage(568);
							} else if (StatusStudioCommentResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(568,
										StatusStudioCommentResult.getResultMessage()));
							} else if (StatusStudioCommentResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(567,
										StatusStudioCommentResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(568);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}


}
