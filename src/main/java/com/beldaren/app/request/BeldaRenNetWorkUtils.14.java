package com.beldaren.app.request;

import android.os.Handler;

import com.android.volley.VolleyError;
import com.beldaren.app.beans.AppointmentResultInfo;
import com.beldaren.app.beans.AssociationInfo;
import com.beldaren.app.beans.CheckPhoneAndInvitationCodeInfo;
import com.beldaren.app.beans.CustomerCertificateType;
import com.beldaren.app.beans.DoctorWorkRoomResult;
import com.beldaren.app.beans.FindDoctorSubjectResult;
import com.beldaren.app.beans.InviterBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.NurseTitleInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OnlineConsultInfoBean;
import com.beldaren.app.beans.SubjectFieldResultBean;
import com.beldaren.app.beans.SymptomListResultBean;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.request.params.MakeAppointmentParam;
import com.beldaren.app.request.params.PublishVideoParams;
import com.beldaren.app.utils.WebUtils;

/**
 * 网络请求参数类
 */
public class BeldaRenNetWorkUtils extends BaseParams {
	/**
	 * 获取症状标签
	 */
	public static void getSymptomDatas(boolean IsCommoned, int SexTypeId, int BodyPartId, int PageIndex, int PageSize,
			final Handler mHandler) {
		// Every method here follows one pattern. When offline it sends message 0 and makes no
		// request. When online it fills postParameter, posts, and answers on mHandler with an even
		// code for success and the next odd code for failure, here 1076 and 1077.
		if (WebUtils.isConnected()) {
			// instance(true) comes before every put in each method, so any new parameter belongs
			// after it.
			instance(true);
			// IsCommoned is put only when true. False is left out of the request rather than sent
			// as false.
			if(IsCommoned){
				postParameter.put("IsCommoned", IsCommoned);
			}
				// SexTypeId and BodyPartId are put on every call, so 0 is still sent as a value.
				postParameter.put("SexTypeId", SexTypeId);
				postParameter.put("BodyPartId", BodyPartId);
			postParameter.put("PageIndex", PageIndex);
			postParameter.put("PageSize", PageSize);
			String url = UrlConfigAPI.getSymptomDatasUrl();
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ObjectResultBean<SymptomListResultBean> result = GsonUtils.json2Object(response,
									SymptomListResultBean.class);
							// A reply that cannot be parsed and one with no Result both send a
							// bare 1077 with no object. Only Result "0" passes the server's
							// message text to the handler.
							if (result == null) {
								mHandler.sendEmptyMessage(1077);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(1077);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(1077,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(1076,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Network and HTTP errors send the same 1077 as a bad reply, so the
							// code alone does not show which one happened.
							mHandler.sendEmptyMessage(1077);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	
	/**
	 * 核对手机和验证码
	 */
	public static void checkPhoneAndInvitationCode(String phoneNumber,String phoneCode,String invitationCode,
			final Handler mHandler) {
		// Replies with 1078 on success and 1079 on failure. All three strings are put under the
		// keys Mobile, VerifyCode and InviteCode exactly as passed.
		if (WebUtils.isConnected()) {
			instance(true);
			postParameter.put("Mobile", phoneNumber);
			postParameter.put("VerifyCode", phoneCode);
			postParameter.put("InviteCode", invitationCode);
			String url = UrlConfigAPI.checkPhoneAndInvitationCodeUrl();
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ObjectResultBean<CheckPhoneAndInvitationCodeInfo> result = GsonUtils.json2Object(response,
									CheckPhoneAndInvitationCodeInfo.class);
							if (result == null) {
								mHandler.sendEmptyMessage(1079);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(1079);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(1079,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(1078,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(1079);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 根据症状查找医生or师资信息
	 */
	public static void  getDoctorWorkRoomsBySymptomId(int SymptomId,int PageIndex,int PageSize,
			final Handler mHandler) {
		// Replies with 1080 on success and 1081 on failure. The data is a DoctorWorkRoomResult.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getDoctorWorkRoomsBySymptomIdUrl();
			postParameter.put("SymptomId", SymptomId);
			postParameter.put("PageIndex", PageIndex);
			postParameter.put("PageSize", PageSize);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ObjectResultBean<DoctorWorkRoomResult> result = GsonUtils.json2Object(response,
									DoctorWorkRoomResult.class);
							if (result == null) {
								mHandler.sendEmptyMessage(1081);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(1081);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(1081,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(1080,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(1081);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 根据科室Id查找二级科目
	 */
	public static void getAdeptDomainsBySubjectId(int OneSubjectId,
			final Handler mHandler) {
		// Replies with 1088 on success and 1089 on failure. The data is a SubjectFieldResultBean.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getAdeptDomainsBySubjectIdUrl();
			postParameter.put("OneSubjectId", OneSubjectId);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ObjectResultBean<SubjectFieldResultBean> result = GsonUtils.json2Object(response,
									SubjectFieldResultBean.class);
							if (result == null) {
								mHandler.sendEmptyMessage(1089);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(1089);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(1089,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(1088,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(1089);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	
	/**
	 * 获取所有从事治疗的各类人员
	 */
	public static void getInviters(final Handler mHandler) {
		// Replies with 1090 on success and 1091 on failure.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getInvitersUrl();
			// No parameters are put before posting.
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,new com.android.volley.Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// The reply is parsed with json2List into a ListResultBean, unlike the
							// single-object replies of most other methods here.
							ListResultBean<InviterBean> result = GsonUtils.json2List(response,
									InviterBean.class);
							if (result == null) {
								mHandler.sendEmptyMessage(1091);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(1091);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(1091,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(1090,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(1091);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	
	/**
	 邀请码属于哪类专家
	 */
	public static void getVerifyInviter(String Phone,
			final Handler mHandler) {
		// Replies with 1092 on success and 1093 on failure. The value sent is the phone number,
		// under the key Phone.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getVerifyInviterUrl();
			postParameter.put("Phone", Phone);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,new com.android.volley.Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// The success data is a plain String.
							ObjectResultBean<String> result = GsonUtils.json2Object(response,
									String.class);
							if (result == null) {
								mHandler.sendEmptyMessage(1093);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(1093);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(1093,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(1092,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(1093);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}
	

	/**
	 获取在线干预
	 */
	public static void getCustomerOnlineConsult(int Id,
			final Handler mHandler) {
		// Replies with 1094 on success and 1095 on failure. The data is an OnlineConsultInfoBean.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getCustomerOnlineConsultUrl();
			postParameter.put("Id", Id);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,new com.android.volley.Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					ObjectResultBean<OnlineConsultInfoBean> result = GsonUtils.json2Object(response,
							OnlineConsultInfoBean.class);
					if (result == null) {
						mHandler.sendEmptyMessage(1095);
					} else if (result.getResult() == null) {
						mHandler.sendEmptyMessage(1095);
					} else if (result.getResult().equals("0")) {// 错误
						mHandler.sendMessage(createMsg(1095,
								result.getResultMessage()));
					} else if (result.getResult().equals("1")) {// 成功
						mHandler.sendMessage(createMsg(1094,
								result.getData()));
					}
				}
			}, new com.android.volley.Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(1095);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	
	/**
	 *编辑发表工作室信息
	 */
	public static void editWorkRoom(AssociationInfo associationInfo,
			final Handler mHandler) {
		// Replies with 1096 on success and 1097 on failure. associationInfo must not be null,
		// because its getters run before the request is built.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getEditWorkRoomUrl();
			postParameter.put("WorkRoomId", associationInfo.getWorkRoomId());
			postParameter.put("Name", associationInfo.getName());
			postParameter.put("Description", associationInfo.getDescription());
			postParameter.put("Picture", associationInfo.getPicture());
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,new com.android.volley.Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// The success data is a plain String.
					ObjectResultBean<String> result = GsonUtils.json2Object(response,
							String.class);
					if (result == null) {
						mHandler.sendEmptyMessage(1097);
					} else if (result.getResult() == null) {
						mHandler.sendEmptyMessage(1097);
					} else if (result.getResult().equals("0")) {// 错误
						mHandler.sendMessage(createMsg(1097,
								result.getResultMessage()));
					} else if (result.getResult().equals("1")) {// 成功
						mHandler.sendMessage(createMsg(1096,
								result.getData()));
					}
				}
			}, new com.android.volley.Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(1097);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	
	/**
	 *找医生科室信息
	 */
	public static void getFindDoctorSubjectInfo(int PageIndex,int PageSize,
			final Handler mHandler) {
		// Replies with 1096 on success and 1097 on failure, the same codes editWorkRoom sends. The
		// data is a FindDoctorSubjectResult.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getFindDoctorSubjectUrl();
			postParameter.put("PageIndex",PageIndex);
			postParameter.put("PageSize",PageSize);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,new com.android.volley.Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					ObjectResultBean<FindDoctorSubjectResult> result = GsonUtils.json2Object(response,
							FindDoctorSubjectResult.class);
					if (result == null) {
						mHandler.sendEmptyMessage(1097);
					} else if (result.getResult() == null) {
						mHandler.sendEmptyMessage(1097);
					} else if (result.getResult().equals("0")) {// 错误
						mHandler.sendMessage(createMsg(1097,
								result.getResultMessage()));
					} else if (result.getResult().equals("1")) {// 成功
						mHandler.sendMessage(createMsg(1096,
								result.getData()));
					}
				}
			}, new com.android.volley.Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(1097);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}
	

	
	/**
	 *上报直播视频播放记录
	 */
	public static void ReportLiveStreamVideoPlay(int LiveStreamId,int RefertoTypeId,int ClientTypeId) {
		// There is no handler. Nothing happens when offline, the parsed reply is discarded and
		// errors are ignored, so the caller never learns whether the report arrived.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getLiveReportUrl();
			postParameter.put("LiveStreamId",LiveStreamId);
			postParameter.put("RefertoTypeId",RefertoTypeId);
			postParameter.put("ClientTypeId",ClientTypeId);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,new com.android.volley.Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					GsonUtils.json2Object(response,
							String.class);
				}
			}, new com.android.volley.Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});
		} 
	}
	


	/**
	 * 患者证件类型
	 */
	public static void getCustomerCertificateType(final Handler mHandler) {
		// Replies with 1104 on success and 1105 on failure. No parameters are put before posting.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getCustomerCertificateTypeUrl();
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ObjectResultBean<CustomerCertificateType> result = GsonUtils.json2Object(response,
									CustomerCertificateType.class);
							if (result == null) {
								mHandler.sendEmptyMessage(1105);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(1105);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(1105,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(1104,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(1105);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	
	/**
	 * 专业人员类型
	 */
	public static void getNurseTitleInfo(final Handler mHandler) {
		// Replies with 1106 on success and 1107 on failure. No parameters are put before posting.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getNurseTitleInfoUrl();
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// Parsed with json2List, so the result is a ListResultBean of
							// NurseTitleInfo.
							ListResultBean<NurseTitleInfo> result = GsonUtils.json2List(response,
									NurseTitleInfo.class);
							if (result == null) {
								mHandler.sendEmptyMessage(1107);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(1107);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(1107,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(1106,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(1107);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 发表视频
	 */
	public static void publishVideo(PublishVideoParams publishVideoParams,final Handler mHandler) {
		// Replies with 1108 on success and 1109 on failure. publishVideoParams must not be null,
		// because its getters run before the request is built.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getPublishVideoUrl();
			postParameter.put("Title", publishVideoParams.getTitle());
			postParameter.put("Subject", publishVideoParams.getSubject());
			postParameter.put("SubjectId", publishVideoParams.getSubjectId());
			postParameter.put("Description", publishVideoParams.getDescription());
			postParameter.put("TitleImageId", publishVideoParams.getTitleImageId());
			postParameter.put("VideoUrl", publishVideoParams.getVideoUrl());
			postParameter.put("WorkRoomId", publishVideoParams.getWorkRoomId());
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// The success data is a Boolean.
							ObjectResultBean<Boolean> result = GsonUtils.json2Object(response,
									Boolean.class);
							if (result == null) {
								mHandler.sendEmptyMessage(1109);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(1109);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(1109,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(1108,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(1109);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	
	
	/**
	 * 预约服务
	 */
	public static void getCreatesubscribetreat(MakeAppointmentParam mMakeAppointmentParam, final Handler mHandler) {
		// Replies with 1110 on success and 1111 on failure. mMakeAppointmentParam must not be
		// null, because its getters run before the request is built.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getCreatesubscribetreat();
			postParameter.put("SubscribeType",mMakeAppointmentParam.getSubscribeType());
			postParameter.put("UserName",mMakeAppointmentParam.getUserName());
			postParameter.put("UserPhone",mMakeAppointmentParam.getUserPhone());
			postParameter.put("OrderDate",mMakeAppointmentParam.getOrderDate());
			postParameter.put("Description",mMakeAppointmentParam.getDescription());
			postParameter.put("WorkRoomId",mMakeAppointmentParam.getWorkRoomId());
			postParameter.put("Price",mMakeAppointmentParam.getPrice());
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
					new com.android.volley.Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// The success data is an AppointmentResultInfo.
							ObjectResultBean<AppointmentResultInfo> result = GsonUtils.json2Object(response,
									AppointmentResultInfo.class);
							if (result == null) {
								mHandler.sendEmptyMessage(1111);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(1111);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(1111,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(1110,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(1111);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}
}
