package com.beldaren.app.request;

import android.os.Handler;

import com.android.volley.VolleyError;
import com.beldaren.app.beans.CommentInfo;
import com.beldaren.app.beans.CommentReplyResult;
import com.beldaren.app.beans.CommmentResult;
import com.beldaren.app.beans.CustomerOnlineConsultInfo;
import com.beldaren.app.beans.DoctorWorkRoomResult;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OnlineConsultInfoBean;
import com.beldaren.app.beans.OnlineConsultResultBean;
import com.beldaren.app.beans.RewardDetailListBean;
import com.beldaren.app.beans.RewardResultBean;
import com.beldaren.app.beans.WorkRoomSubjectResult;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.request.params.GetDoctorWorkRoomsParams;
import com.beldaren.app.utils.WebUtils;

/**
 * 请求数据类
 *
 */
public class BeldaRenNetWorkUtils extends BaseParams {

	/**
	 * 获取视频评论详情
	 * @param commentId 评论ID
	 * @param mHandler
	 */
	public static void getLiveCommmentDetails(int commentId,final Handler mHandler) {
		// On success, what 664 carries a CommentInfo. Every failure uses 665.
		if (WebUtils.isConnected()) {
			// Every method calls instance(true) before the first put into the shared
			// postParameter. Keep that order when adding a request here.
			instance(true);
			String url = UrlConfigAPI.getLiveCommmentDetailsUrl();
			postParameter.put("Id", commentId);
			// mHandler is final because the anonymous listeners below capture it.
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, 
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ObjectResultBean<CommentInfo> result = GsonUtils.json2Object(response, CommentInfo.class);
							// A null parse, a missing result code, a "0" code and a Volley error
							// all report 665. Only the "0" path attaches a server message. The
							// other three use sendEmptyMessage, which leaves obj null, so the 665
							// branch must cope with a null obj.
							if (result == null) {
								mHandler.sendEmptyMessage(665);
								return;
							}
							
							if (result.getResult() == null) {
								mHandler.sendEmptyMessage(665);
								return;
							}
							
							// The result code is compared as an exact string. Any value other than
							// "0" or "1", such as "2" or " 1", sends no message at all, so the
							// handler never hears back about this request.
							if (result.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(665, result.getResultMessage()));
							} else if (result.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(664, result.getData()));
							} 
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(665);
						}
					});
		}else {
			// Offline, no request is made and what 0 is sent. Every method in this class uses 0
			// for this, so a handler that starts several of these calls cannot tell which one
			// lacked a network.
			mHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 获取视频评论回复列表
	 * @param commentId
	 * @param PageIndex
	 * @param PageSize
	 * @param mHandler
	 */
	public static void getLiveCommmentReplys(int commentId,int PageIndex,int PageSize,final Handler mHandler) {
		// On success, what 560 carries a CommentReplyResult. Every failure uses 561. The
		// default-comment counterpart reports 8970 and 8986 instead.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getLiveCommmentReplysUrl();
			postParameter.put("Id", commentId);
			postParameter.put("PageIndex", PageIndex);
			postParameter.put("PageSize", PageSize);
			
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ObjectResultBean<CommentReplyResult> result = GsonUtils.json2Object(response, CommentReplyResult.class);
					if (result == null) {
						mHandler.sendEmptyMessage(561);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(561);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(561, result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(560, result.getData()));
					} 
				}
				
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(561);
				}
				
			});
		}else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 获取点播评论列表
	 * @param CommentsID
	 * @param CommentsType
	 * @param PageIndex
	 * @param PageSize
	 * @param mHandler
	 */
	public static void getDefaultCommments(int CommentsID,int CommentsType,int PageIndex,int PageSize,final Handler mHandler){
		// On success, what 10602 carries a CommmentResult. Every failure uses 10618.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getDefaultCommentsUrl();
			postParameter.put("CommentsID", CommentsID);
			postParameter.put("CommentsType", CommentsType);
			postParameter.put("PageIndex", PageIndex);
			postParameter.put("PageSize", PageSize);
			
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ObjectResultBean<CommmentResult> result = GsonUtils.json2Object(response, CommmentResult.class);
					if (result == null) {
						mHandler.sendEmptyMessage(10618);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(10618);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(10618, result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(10602, result.getData()));
					} 
				}
				
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(10618);
				}
				
			});
		}else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 获取点播评论详情
	 * @param commentId
	 * @param mHandler
	 */
	public static void getDefaultCommmentDetails(int commentId,final Handler mHandler) {
		// On success, what 10634 carries a CommentInfo. Every failure uses 10650. The live version
		// reports 664 and 665 for the same bean type.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getDefaultCommentDetailsUrl();
			postParameter.put("Id", commentId);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, 
					new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ObjectResultBean<CommentInfo> result = GsonUtils.json2Object(response, CommentInfo.class);
							if (result == null) {
								mHandler.sendEmptyMessage(10650);
								return;
							}
							
							if (result.getResult() == null) {
								mHandler.sendEmptyMessage(10650);
								return;
							}
							
							if (result.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(10650, result.getResultMessage()));
							} else if (result.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(10634, result.getData()));
							} 
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(10650);
						}
					});
		}else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 获取点播评论回复列表
	 * @param commentId
	 * @param PageIndex
	 * @param PageSize
	 * @param mHandler
	 */
	public static void getDefaultCommmentReplys(int commentId,int PageIndex,int PageSize,final Handler mHandler) {
		// On success, what 8970 carries a CommentReplyResult. Every failure uses 8986.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getDefaultCommentReplysUrl();
			postParameter.put("Id", commentId);
			postParameter.put("PageIndex", PageIndex);
			postParameter.put("PageSize", PageSize);
			
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ObjectResultBean<CommentReplyResult> result = GsonUtils.json2Object(response, CommentReplyResult.class);
					if (result == null) {
						mHandler.sendEmptyMessage(8986);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(8986);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(8986, result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(8970, result.getData()));
					} 
				}
				
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(8986);
				}
				
			});
		}else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 发送视频评论和回复
	 * @param CommentsID
	 * @param CommentsType
	 * @param ReplyID
	 * @param ReplyToCustomerId 仅在ReplyID不为0时提交
	 * @param isReplyToComment
	 * @param CommentContent
	 * @param mHandler
	 */
	public static void sendVideCommentAndReply(int CommentsID,int CommentsType,int ReplyID,int ReplyToCustomerId,boolean isReplyToComment,String CommentContent,final Handler mHandler) {
		// On success, what 8971 is sent. Every failure uses 8987.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.sendVideoComment();
			postParameter.put("CommentsID", CommentsID);
			postParameter.put("CommentsType", CommentsType);
			postParameter.put("ReplyID", ReplyID);
			
			// ReplyToCustomerId is added only for a non-zero ReplyID. With ReplyID 0 the key is
			// not put, and whatever ReplyToCustomerId was passed is ignored.
			if(ReplyID != 0){
				postParameter.put("ReplyToCustomerId", ReplyToCustomerId);
			}
			
			postParameter.put("isReplyToComment", isReplyToComment);
			postParameter.put("CommentContent", CommentContent);
			
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					// The data is parsed as a plain String. A success delivers that String with
					// what 8971.
					ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
					if (result == null) {
						mHandler.sendEmptyMessage(8987);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(8987);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(8987, result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(8971, result.getData()));
					} 
				}
				
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(8987);
				}
				
			});
		}else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 发送空间评论和回复
	 * @param isReplyToComment
	 * @param userId
	 * @param replyerTo
	 * @param content
	 * @param studioStatusId
	 * @param replyerToCustomerId 仅在replyerTo不为0时提交
	 * @param mHandler
	 */
	public static void sendSpaceCommentAndReply(boolean isReplyToComment,int userId,int replyerTo,String content,int studioStatusId,int replyerToCustomerId,final Handler mHandler) {
		// On success, what 8972 is sent. Every failure uses 8988.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.sendSpaceComment();
			postParameter.put("isReplyToComment", isReplyToComment);
			postParameter.put("userId", userId);
			postParameter.put("replyerTo", replyerTo);
			postParameter.put("content", content);
			// replyerToCustomerId is added only for a non-zero replyerTo. With replyerTo 0 the
			// argument is ignored.
			if(replyerTo  != 0){
				postParameter.put("replyerToCustomerId", replyerToCustomerId);
			}
			postParameter.put("studioStatusId", studioStatusId);
			
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					// The data is parsed as a plain String. A success delivers that String with
					// what 8972.
					ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
					if (result == null) {
						mHandler.sendEmptyMessage(8988);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(8988);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(8988, result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(8972, result.getData()));
					} 
				}
				
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(8988);
				}
				
			});
		}else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 获取科室列表
	 * 
	 * @param PageIndex
	 *            第几页
	 * @param PageSize
	 *            每页记录数
	 * @param usedPart
	 * @param mHandler
	 */
	public static void getSubjects(int PageIndex, int PageSize,boolean usedPart, final Handler mHandler) {
		// On success, what 656 carries a WorkRoomSubjectResult. Every failure uses 657.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getSubjectsUrl();
			postParameter.put("PageIndex", PageIndex);
			postParameter.put("PageSize", PageSize);
			postParameter.put("usedPart", usedPart);
			BeldarenHttpClient.getInstance().postWithURL(url,null,postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ObjectResultBean<WorkRoomSubjectResult> result = GsonUtils
							.json2Object(response, WorkRoomSubjectResult.class);
					if (result == null) {
						mHandler.sendEmptyMessage(657);
						return;
					}

					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(657);
						return;
					}

					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(657,
								result.getResultMessage()));
					}else  if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(656,
								result.getData()));
					}

				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(657);
				}
			});			
		}else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 获取名医工作室
	 * 
	 * @param params
	 * @param mHandler
	 */
	public static void getDoctorWorkRooms(GetDoctorWorkRoomsParams params,
			final Handler mHandler) {
		// On success, what 660 carries a DoctorWorkRoomResult. Every failure uses 661.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getDoctorWorkRoomsNewUrl();
			// The fields of params are copied one to one, except getServiceType, which goes under
			// the key "WorkRoomBusinessTypeId". params must not be null, or the first getter
			// throws here, after instance(true) and before any request.
			postParameter.put("KeyWord", params.getKeyWord());
			postParameter.put("WorkRoomBusinessTypeId",
					params.getServiceType());
			postParameter.put("Subjects", params.getSubjects());
			postParameter.put("Technical", params.getTechnical());
			postParameter.put("MinPrice", params.getMinPrice());
			postParameter.put("MaxPrice", params.getMaxPrice());
			postParameter.put("DistrictId", params.getDistrictId());
			postParameter.put("Id", params.getId());
			postParameter.put("PageIndex", params.getPageIndex());
			postParameter.put("PageSize", params.getPageSize());
			
			BeldarenHttpClient.getInstance().postWithURL(url,null,postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ObjectResultBean<DoctorWorkRoomResult> result = GsonUtils.json2Object(response, DoctorWorkRoomResult.class);
					if (result == null) {
						mHandler.sendEmptyMessage(661);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(661);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(661,result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(660,result.getData()));
					} 
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(661);
				}
			});			
		}else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 获取打赏声明
	 * 
	 * @param mHandler
	 */
	public static void getCustomerAdmireConfig(final Handler mHandler) {
		// On success, what 654 carries a RewardResultBean. Every failure uses 655.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getCustomerAdmireConfigUrl();
			// Nothing is put here, so the post carries postParameter exactly as instance(true)
			// leaves it.
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,  new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ObjectResultBean<RewardResultBean> result = GsonUtils.json2Object(response, RewardResultBean.class);
					if (result == null) {
						mHandler.sendEmptyMessage(655);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(655);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(655,result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(654,result.getData()));
					} 
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(655);
				}
			});
			
		}else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 获取打赏记录列表
	 * 
	 * @param ReferTypeId
	 * @param Id
	 * @param PageIndex
	 * @param PageSize
	 * @param mHandler
	 */
	public static void getCustomerAdmireRecords(int ReferTypeId,int Id,int PageIndex,int PageSize, final Handler mHandler) {
		// On success, what 658 carries a RewardDetailListBean. Every failure uses 659.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getCustomerAdmireRecordsUrl();
			postParameter.put("ReferTypeId", ReferTypeId);
			postParameter.put("Id", Id);
			// The same Id value goes out under both "Id" and "ReferToId". If one key is changed,
			// the other must change with it or the two will disagree.
			postParameter.put("ReferToId", Id);
			postParameter.put("PageIndex", PageIndex);
			postParameter.put("PageSize", PageSize);
			
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ObjectResultBean<RewardDetailListBean> result = GsonUtils.json2Object(response, RewardDetailListBean.class);
					if (result == null) {
						mHandler.sendEmptyMessage(659);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(659);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(659,result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(658,result.getData()));
					} 
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(659);
				}
			});
			
		}else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 生成在线咨询
	 * 
	 * @param infoBean
	 * @param mHandler
	 */
	public static void createCustomerOnlineConsult(
			CustomerOnlineConsultInfo infoBean, final Handler mHandler) {
		// On success, what 9066 carries an OnlineConsultInfoBean. Every failure uses 9083.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getCreateCustomerOnlineConsultUrl();
			// infoBean must not be null, or getTitle throws here before the request is sent.
			postParameter.put("Title", infoBean.getTitle());
			postParameter.put("Content", infoBean.getContent());
			postParameter.put("WorkRoomId", infoBean.getWorkRoomId());
			postParameter.put("CustomerId", infoBean.getCustomerId());
			postParameter.put("CustomerHealthyRecordId",
					infoBean.getCustomerHealthyRecordId());
			postParameter.put("ConsultTypeId", infoBean.getConsultTypeId());
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ObjectResultBean<OnlineConsultInfoBean> result = GsonUtils.json2Object(response, OnlineConsultInfoBean.class);
					if (result == null) {
						mHandler.sendEmptyMessage(9083);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(9083);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(9083,result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(9066,result.getData()));
					} 
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(9083);
				}
			});
			
		}else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 获得在线咨询
	 * 
	 * @param ConsultTypeId
	 * @param WorkRoomId
	 * @param CustomerId
	 * @param Title
	 * @param StatusId
	 * @param CustomerHealthyRecordId
	 * @param PageIndex
	 * @param PageSize
	 * @param mHandler
	 */
	public static void getCustomerOnlineConsults(int ConsultTypeId,
			int WorkRoomId, int CustomerId, String Title, int StatusId,
			int CustomerHealthyRecordId, int PageIndex, int PageSize,
			final Handler mHandler) {
		// On success, what 9098 carries an OnlineConsultResultBean. Every failure uses 9115. Each
		// argument is sent under its own name, whatever its position in the signature.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getCustomerOnlineConsultsUrl();
			postParameter.put("WorkRoomId", WorkRoomId);
			postParameter.put("CustomerId", CustomerId);
			postParameter.put("Title", Title);
			postParameter.put("StatusId", StatusId);
			postParameter.put("CustomerHealthyRecordId",
					CustomerHealthyRecordId);
			postParameter.put("ConsultTypeId", ConsultTypeId);
			postParameter.put("PageIndex", PageIndex);
			postParameter.put("PageSize", PageSize);
			
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ObjectResultBean<OnlineConsultResultBean> result = GsonUtils.json2Object(response, OnlineConsultResultBean.class);
					if (result == null) {
						mHandler.sendEmptyMessage(9115);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(9115);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(9115,result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(9098,result.getData()));
					} 
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(9115);
				}
			});
			
		}else {
			mHandler.sendEmptyMessage(0);
		}
	
	}
	
	/**
	 *修改在线问诊状态
	 * @param consultId
	 * @param consultState
	 * @param mHandler
	 */
	public static void updateConsultState(int consultId,int consultState,final Handler mHandler) {
		// consultState is sent under the key "StateId". On success, what 1032 is sent. Every
		// failure uses 1033.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.updateConsultStateUrl();
			postParameter.put("Id", consultId);
			postParameter.put("StateId", consultState);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					// The data is parsed as a Boolean, so a success delivers a Boolean in obj with
					// what 1032.
					ObjectResultBean<Boolean> result = GsonUtils.json2Object(response, Boolean.class);
					if (result == null) {
						mHandler.sendEmptyMessage(1033);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(1033);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(1033,result.getResultMessage()));
						return;
					}
					
					// A "0" code has already returned above, so this check behaves like the
					// else-if used in the other methods. Codes other than "0" and "1" still send
					// nothing.
					if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(1032,result.getData()));
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(1033);
				}
			});
			
		}else {
			mHandler.sendEmptyMessage(0);
		}
	}
}
