package com.beldaren.app.request;

import android.os.Handler;
import android.util.Log;

import com.android.volley.VolleyError;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.BaseResultBean;
import com.beldaren.app.beans.DoctorCommunityResultBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OrderInfo;
import com.beldaren.app.beans.PeerStyleInfo;
import com.beldaren.app.beans.PraiseResultBean;
import com.beldaren.app.beans.ResultDocotrListInfoBean;
import com.beldaren.app.beans.VideoListBean;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.utils.WebUtils;

/**
 * Static helpers that each send one POST request and report the outcome to the caller's Handler as
 * a message code. Every method except searchPost sends 0 when there is no connection. A success
 * code and a failure code are paired per request.
 */
public class BeldaRenNetWorkUtils extends BaseParams {

	/**
	 * 点赞，取消点赞
	 */
	public static void Praise(final int PraiseID, final int PraiseType, final boolean IsPraise,
			final Handler mHandler) {
		if (WebUtils.isConnected()) {
			// postParameter is a static field shared by every method in this class. Entries are
			// put into it only after instance(true) has been called.
			instance(true);
			postParameter.put("PraiseID", PraiseID);
			postParameter.put("PraiseType", PraiseType);
			postParameter.put("IsPraise", IsPraise);
			String url = UrlConfigAPI.getPraiseUrl();
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					PraiseResultBean result = GsonUtils.json2Result(response, PraiseResultBean.class);
					// A null bean or a null result string is reported with the same failure code
					// as a network error, so the handler gets no message text in those cases.
					if (result == null) {
						mHandler.sendEmptyMessage(65672);
					} else if (result.getResult() == null) {
						mHandler.sendEmptyMessage(65672);
					} else if (result.getResult().equals("0")) {
						mHandler.sendMessage(
								createMsg(65672, result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						// On success the whole parsed bean goes to the handler. A "0" result sends
						// only the server's message text.
						mHandler.sendMessage(createMsg(65671, result));
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// A transport error sends the same code as an unparseable reply, with no
					// detail from the VolleyError.
					mHandler.sendEmptyMessage(65672);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0); // 网络无连接
		}
	}

	/**
	 * 收藏，取消收藏
	 */
	public static void Collect(final int CollectID, final int CollectType, final boolean IsCollect,
			final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			postParameter.put("CollectID", CollectID);
			postParameter.put("CollectType", CollectType);
			postParameter.put("IsCollect", IsCollect);
			String url = UrlConfigAPI.getCollectUrl();
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					BaseResultBean result = GsonUtils.json2Result(response, BaseResultBean.class);
					if (result == null) {
						mHandler.sendEmptyMessage(294);
					} else if (result.getResult() == null) {
						mHandler.sendEmptyMessage(294);
					} else if (result.getResult().equals("0")) {
						mHandler.sendMessage(
								createMsg(294, result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						// Success carries the server's message text here, not the parsed bean, so
						// the caller gets no data back from a collect request.
						mHandler.sendMessage(
								createMsg(293, result.getResultMessage()));
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(294);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0); // 网络无连接
		}
	}

	/**
	 * 搜索话题列表
	 */
	public static void searchTopic(int pageIndex, int pageSize, String keyWords, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			// Paging and keyword go into the URL built by UrlConfigAPI. postParameter is sent with
			// no entries of its own.
			String url = UrlConfigAPI.getSearchTopicUrl(pageIndex, pageSize, keyWords);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					DoctorCommunityResultBean.TopicListResultBean result = GsonUtils.json2Result(response,
							DoctorCommunityResultBean.TopicListResultBean.class);
					if (result != null) {
						// Only a null bean falls back to the empty failure message. A bean whose
						// result string is null reaches equals() directly.
						if (result.getResult().equals("1")) {
							mHandler.sendMessage(
									createMsg(145, result));
						} else {
							mHandler.sendMessage(createMsg(146,
									result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(146);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(146);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0); // 网络无连接
		}
	}

	/**
	 * 搜索帖子列表
	 */
	public static void searchPost(int pageIndex, int pageSize, String keyWords, int TopicId, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			// TopicId goes into the URL along with the paging values and keyword.
			String url = UrlConfigAPI.getSearchPostUrl(pageIndex, pageSize, keyWords, TopicId);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					DoctorCommunityResultBean.HotPostResultBean result = GsonUtils.json2Result(response,
							DoctorCommunityResultBean.HotPostResultBean.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							mHandler.sendMessage(
									createMsg(329, result));
						} else {
							mHandler.sendMessage(createMsg(336,
									result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(336);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(336);
				}
			});
		} else {
			// Unlike the other methods, a missing connection here is reported as 336, the same
			// code used for a failed search. The caller cannot tell the two cases apart by message
			// code.
			mHandler.sendEmptyMessage(336); // 网络无连接
		}
	}

	/**
	 * 我的收藏帖子列表
	 */
	public static void collectPost(int pageIndex, int pageSize, boolean IsCreate, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			// IsCreate goes into the URL along with the paging values, not into the body.
			String url = UrlConfigAPI.getCollectPostUrl(pageIndex, pageSize, IsCreate);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					DoctorCommunityResultBean.HotPostResultBean result = GsonUtils.json2Result(response,
							DoctorCommunityResultBean.HotPostResultBean.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							mHandler.sendMessage(
									createMsg(147, result));
						} else {
							// Failure here passes the result code rather than the message text.
							// This differs from the search methods above, so the handler must read
							// a code for 148.
							mHandler.sendMessage(
									createMsg(148, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(148);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(148);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0); // 网络无连接
		}
	}

	/**
	 * 我的收藏话题列表
	 */
	public static void collectTopic(int pageIndex, int pageSize, boolean IsCreate, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			// Paging and IsCreate are carried in the URL. The body gets nothing added.
			String url = UrlConfigAPI.getCollectTopicUrl(pageIndex, pageSize, IsCreate);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					DoctorCommunityResultBean.TopicListResultBean result = GsonUtils.json2Result(response,
							DoctorCommunityResultBean.TopicListResultBean.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							mHandler.sendMessage(
									createMsg(149, result));
						} else {
							// As in collectPost, failure passes the result code, not the message
							// text.
							mHandler.sendMessage(
									createMsg(150,
											result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(150);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(150);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0); // 网络无连接
		}
	}

	/**
	 * 视频列表
	 */
	public static void getVedioList(int Type, int PageIndex, int PageSize, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getVedioListUrl();
			postParameter.put("Type", Type);
			postParameter.put("PageIndex", PageIndex);
			postParameter.put("PageSize", PageSize);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					Log.i("response", "getVedioList==" + response);
					ListResultBean<VideoListBean> result = GsonUtils.json2List(response, VideoListBean.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							mHandler.sendMessage(createMsg(85, result));
						} else {
							mHandler.sendMessage(
									createMsg(86, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(86);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(86);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0); // 网络无连接
		}
	}

	/**
	 * 视频列表
	 */
	public static void getVedioList(int PageIndex, int PageSize, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getVedioListUrl();
			// Same URL and codes as the overload above, but Type is left out of the body.
			postParameter.put("PageIndex", PageIndex);
			postParameter.put("PageSize", PageSize);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ListResultBean<VideoListBean> result = GsonUtils.json2List(response, VideoListBean.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							mHandler.sendMessage(createMsg(85, result));
						} else {
							mHandler.sendMessage(createMsg(86, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(86);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(86);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0); // 网络无连接
		}
	}

	/**
	 * Newest-video list. It has the same body as the two-argument getVedioList but a different URL
	 * and its own codes, 388 and 389.
	 */
	public static void getNewestVedioList(int PageIndex, int PageSize, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getNewestVedioListUrl();
			postParameter.put("PageIndex", PageIndex);
			postParameter.put("PageSize", PageSize);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ListResultBean<VideoListBean> result = GsonUtils.json2List(response, VideoListBean.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							mHandler.sendMessage(createMsg(388, result));
						} else {
							mHandler.sendMessage(createMsg(389, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(389);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(389);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0); // 网络无连接
		}
	}

	/**
	 * 收藏视频列表
	 */
	public static void getVedioCollectList(int Type, int PageIndex, int PageSize, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getVedioCollectListUrl();
			postParameter.put("Type", Type);
			postParameter.put("PageIndex", PageIndex);
			postParameter.put("PageSize", PageSize);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ListResultBean<VideoListBean> result = GsonUtils.json2List(response, VideoListBean.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							mHandler.sendMessage(createMsg(87, result));
						} else {
							mHandler.sendMessage(createMsg(88, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(88);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(88);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0); // 网络无连接
		}
	}

	/**
	 * 收藏视频列表
	 */
	public static void getVedioCollectList(int PageIndex, int PageSize, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getVedioCollectListUrl();
			// Same URL and codes as the overload above, without Type.
			postParameter.put("PageIndex", PageIndex);
			postParameter.put("PageSize", PageSize);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ListResultBean<VideoListBean> result = GsonUtils.json2List(response, VideoListBean.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							mHandler.sendMessage(createMsg(87, result));
						} else {
							mHandler.sendMessage(createMsg(88, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(88);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(88);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0); // 网络无连接
		}
	}

	/**
	 * 视频搜索视频列表
	 */
	public static void getVedioSearchList(String Keyword, int SubjectId, int PageIndex, int PageSize,
			int SortType, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getVedioSearchListUrl();
			// Keyword is put into the body as given, with no encoding or null check.
			postParameter.put("Keyword", Keyword);
			postParameter.put("SubjectId", SubjectId);
			postParameter.put("PageIndex", PageIndex);
			postParameter.put("PageSize", PageSize);
			postParameter.put("SortType", SortType);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					Log.i("response", "getVedioSearchList==" + response);
					ListResultBean<VideoListBean> result = GsonUtils.json2List(response, VideoListBean.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							// Success and failure codes are 89 and 96. Failure passes the result
							// code.
							mHandler.sendMessage(createMsg(89, result));
						} else {
							mHandler.sendMessage(
									createMsg(96, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(96);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(96);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0); // 网络无连接
		}
	}

	/**
	 * 广告信息列表
	 */
	public static void AdvertisementInfo(int Type, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.AdvertisementInfo();
			postParameter.put("Type", Type);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ListResultBean<AdBean> result = GsonUtils.json2List(response, AdBean.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							// The handler receives the whole list bean on success and only the
							// result code on failure.
							mHandler.sendMessage(createMsg(97, result));
						} else {
							mHandler.sendMessage(createMsg(98, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(98);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(98);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0); // 网络无连接
		}
	}

	/**
	 * 同辈风采列表
	 */
	public static void getPeerStyleListInfo(String pageIndex, String pageSize, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getPeerStyleListUrl();
			// Both page values arrive as strings and are parsed here, before any request is sent.
			// A null or non-numeric value throws NumberFormatException out of this method instead
			// of sending 102.
			postParameter.put("PageIndex", Integer.parseInt(pageIndex));
			postParameter.put("PageSize", Integer.parseInt(pageSize));
			Log.i("url", "==" + url);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					Log.i("response", "getPeerStyleListInfo==" + response);
					ListResultBean<PeerStyleInfo> result = GsonUtils.json2List(response, PeerStyleInfo.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							// Success passes the list bean; failure passes the result code.
							mHandler.sendMessage(createMsg(101, result));
						} else {
							mHandler.sendMessage(
									createMsg(102, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(102);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(102);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0); // 网络无连接
		}
	}

	/**
	 * 转诊下单-搜索医生列表
	 */
	public static void getSearchDoctorListInfo(String name, int pageIndex, int pageSize, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			// All parameters go in the query string, and postParameter gets no entries. Only the
			// name is UTF-8 URL-encoded. For example, pageIndex 1 and pageSize 10 give "<search
			// url>/2?name=<encoded name>&pageIndex=1&pageSize=10".
			String url = UrlConfigAPI.getSearchDoctorUrl() + "/2?" + "name=" + WebUtils.Urlencode(name, "utf-8") + "&pageIndex="
					+ pageIndex + "&pageSize=" + pageSize;
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					ObjectResultBean<ResultDocotrListInfoBean> result = GsonUtils.json2Object(response, ResultDocotrListInfoBean.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							// Success passes the object bean; failure passes the result code.
							mHandler.sendMessage(
									createMsg(135, result));
						} else {
							mHandler.sendMessage(
									createMsg(136, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(136);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(136);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0); // 网络无连接
		}
	}

	/**
	 * 提交转诊单信息
	 */
	public static void submitOrderInfo(OrderInfo orderInfo, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getSubmitOrderInfoUrl();
			// orderInfo must not be null. Every field is read from it before the connection result
			// matters to the request.
			postParameter.put("Title", orderInfo.getTitle());
			postParameter.put("MedicalBehaviorId", orderInfo.getMedicalBehaviorId());
            postParameter.put("Directive", orderInfo.isDirective());
			postParameter.put("SubjectId", orderInfo.getSubjectId());
			postParameter.put("Description", orderInfo.getDescription());
			postParameter.put("SpecialDesc", orderInfo.getSpecialDesc());
			postParameter.put("HospitalId", orderInfo.getHospitalId());
			postParameter.put("HospitalName", orderInfo.getHospitalName());
			postParameter.put("HospitalAddress", orderInfo.getHospitalAddress());
			postParameter.put("SponsorName", orderInfo.getSponsorName());
			// SponsorId is taken from the application's signed-in user data, not from orderInfo. A
			// sponsor id set on the order object is never sent.
			postParameter.put("SponsorId", BeldaRenApplication.secData.getUser_id());
			postParameter.put("SponsorAvatar", orderInfo.getSponsorAvatar());
			postParameter.put("OrderPicArray", orderInfo.getOrderPicArray());
			postParameter.put("ReceiverId", orderInfo.getReceiverId());
			postParameter.put("ReceiverName", orderInfo.getReceiverName());
			Log.i("url", "==" + url);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					Log.i("response", "submitOrderInfo==" + response);
					// Success and failure both pass the server's message text to the handler, not
					// the parsed bean.
					ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							mHandler.sendMessage(
									createMsg(119, result.getResultMessage()));
						} else {
							mHandler.sendMessage(
									createMsg(120, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(120);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(120);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0); // 网络无连接
		}
	}

}
