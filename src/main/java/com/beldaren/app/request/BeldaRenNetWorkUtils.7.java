package com.beldaren.app.request;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.beldaren.app.beans.BaseResultBean;
import com.beldaren.app.beans.BasicBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.PromotionDetailResultBean;
import com.beldaren.app.beans.PromotionInfoResultBean;
import com.beldaren.app.beans.RegisterInfoBean;
import com.beldaren.app.beans.VersionInfo;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.utils.Encrypt3DESUtils;
import com.beldaren.app.utils.WebUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.security.SecureRandom;
import java.util.List;

import okhttp3.Call;

/**
 * Static request helpers that report back only through the caller's Handler. Each call sends one
 * message whose what-code tells success or failure, and 0 when WebUtils reports no connection.
 */
public class BeldaRenNetWorkUtils extends BaseParams {

	public static void submitComplainInfo(int ComplainID, int ComplainType, String ComplainComment,
			final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getComplainUrl();
			postParameter.put("ComplainID", ComplainID);
			postParameter.put("ComplainType", ComplainType);
			postParameter.put("ComplainComment", ComplainComment);
			Log.i("url", "==" + url);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {

				public void onResponse(String response) {
					Log.i("response", "submitComplainInfo==" + response);
					ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							mHandler.sendMessage(createMsg(323, result.getResultMessage()));
						} else {
							mHandler.sendMessage(createMsg(324, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(324);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(324);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	public static void getApplyOrderAgentInfo(int orderId, String username, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			// The username is percent-encoded because it is placed in the query string. The
			// orderId is an int and needs no encoding.
			String url = UrlConfigAPI.getApplyOrderAgentUrl() + "?orderId=" + orderId + "&username="
					+ Uri.encode(username);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {

				public void onResponse(String response) {
					ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
					if (result == null) {
						mHandler.sendEmptyMessage(343);
					} else {
						// A null result maps to failure 343. A result other than "0" or "1" sends
						// no message at all, so the caller gets no reply in that case.
						if (result.getResult() == null) {
							mHandler.sendEmptyMessage(343);
						} else if (result.getResult().equals("0")) {
							mHandler.sendMessage(createMsg(343, result.getResultMessage()));
						} else if (result.getResult().equals("1")) {
							mHandler.sendMessage(createMsg(342, result.getResultMessage()));
						}
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(343);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0);
		}

	}


	public static void getHasPaymentPasswordInfo(final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getHasPaymentPasswordUrl();
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {

				public void onResponse(String response) {
					ObjectResultBean<Boolean> result = GsonUtils.json2Object(response, Boolean.class);
					if (result == null) {
						mHandler.sendEmptyMessage(357);
					} else {
						// A null result reports 357. Any value other than "0" or "1" sends
						// nothing.
						if (result.getResult() == null) {
							mHandler.sendEmptyMessage(357);
						} else if (result.getResult().equals("0")) {
							mHandler.sendMessage(createMsg(357, result.getResultMessage()));
						} else if (result.getResult().equals("1")) {
							// On success the message carries the parsed Boolean data rather than
							// the server message.
							mHandler.sendMessage(createMsg(356, result.getData()));
						}
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(357);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	public static void getSetPaymentPasswordInfo(String Password, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			// nextInt(9999) yields 0 to 9998, and lifting values below 1000 keeps the nonce at
			// four digits in the range 1000 to 9998. For example, 42 becomes 1042 and 5321 stays
			// 5321.
			int random = new SecureRandom().nextInt(9999);
			if (random < 1000) {
				random = random + 1000;
			}
			// Every parameter must be in postParameter before the sign is computed, because the
			// sign covers the JSON of the whole map. A put after this point would be sent but not
			// signed.
			postParameter.put("Password", Password);
			// The same random value goes into the URL, into the sign and into postWithURLEncrypt.
			// All three must use one nonce.
			String url = UrlConfigAPI.getSetPaymentPasswordUrl(random,
					Encrypt3DESUtils.getSign(random, new Gson().toJson(postParameter)));

			// Success sends 358 with no payload. Failure sends 359, with the server message when a
			// result was parsed.
			BeldarenHttpClient.getInstance().postWithURLEncrypt(random, url, null, postParameter,
					new Response.Listener<String>() {

						public void onResponse(String response) {
							ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
							if (result != null) {
								if (result.getResult().equals("1")) {
									mHandler.sendEmptyMessage(358);
								} else {
									mHandler.sendMessage(createMsg(359, result.getResultMessage()));
								}
							} else {
								mHandler.sendEmptyMessage(359);
							}
						}
					}, new Response.ErrorListener() {

						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(359);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	public static void getChangePaymentPasswordInfo(String OldPassword, String Password, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			// Same four-digit nonce rule as the set-password call, giving a range of 1000 to 9998.
			int random = new SecureRandom().nextInt(9999);
			if (random < 1000) {
				random = random + 1000;
			}
			postParameter.put("OldPassword", OldPassword);
			postParameter.put("Password", Password);
			// The sign is taken over both OldPassword and Password, so both puts must stay above
			// this line.
			String url = UrlConfigAPI.getChangePaymentPasswordUrl(random,
					Encrypt3DESUtils.getSign(random, new Gson().toJson(postParameter)));
			BeldarenHttpClient.getInstance().postWithURLEncrypt(random, url, null, postParameter,
					new Response.Listener<String>() {

						public void onResponse(String response) {
							ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
							if (result != null) {
								if (result.getResult().equals("1")) {
									mHandler.sendEmptyMessage(360);
								} else {
									mHandler.sendMessage(createMsg(361, result.getResultMessage()));
								}
							} else {
								mHandler.sendEmptyMessage(361);
							}
						}
					}, new Response.ErrorListener() {

						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(361);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	public static void getResetPaymentPasswordInfo(String Mobile, String VerifyCode, String Password,
			final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			// Same four-digit nonce rule, giving a range of 1000 to 9998.
			int random = new SecureRandom().nextInt(9999);
			if (random < 1000) {
				random = random + 1000;
			}
			postParameter.put("Mobile", Mobile);
			postParameter.put("VerifyCode", VerifyCode);
			postParameter.put("Password", Password);
			// The sign covers Mobile, VerifyCode and Password. Any new field must be put before
			// this call.
			String url = UrlConfigAPI.getResetPaymentPasswordUrl(random,
					Encrypt3DESUtils.getSign(random, new Gson().toJson(postParameter)));
			BeldarenHttpClient.getInstance().postWithURLEncrypt(random, url, null, postParameter,
					new Response.Listener<String>() {

						public void onResponse(String response) {
							ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
							if (result != null) {
								if (result.getResult().equals("1")) {
									mHandler.sendEmptyMessage(368);
								} else {
									mHandler.sendMessage(createMsg(369, result.getResultMessage()));
								}
							} else {
								mHandler.sendEmptyMessage(369);
							}
						}
					}, new Response.ErrorListener() {

						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(369);
						}
					});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * This is a GET through OkHttpUtils rather than BeldarenHttpClient, and it adds no post
	 * parameters. Transport errors and a null body report 22.
	 */
	public static void getBasicRuleDataInfo(final Handler mHandler) {
		if (WebUtils.isConnected()) {
			String url = UrlConfigAPI.getBasicRuleDataUrl();
			OkHttpUtils.get().url(url).build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e) {
					mHandler.sendEmptyMessage(22);
				}

				@Override
				public void onResponse(String response) {
					Log.i("response", "getBasicRuleDataInfo==" + response);
					if (null != response) {
						BasicBean result = GsonUtils.json2Result(response, BasicBean.class);
						if (null != result) {
							// A parsed BasicBean goes out as 354. A parse that yields null goes
							// out as 355 with a null object.
							mHandler.sendMessage(createMsg(354, result));
						} else {
							mHandler.sendMessage(createMsg(355, result));
						}

					} else {
						mHandler.sendEmptyMessage(22);
					}
				}
			});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 获取小红点信息
	 */
	public static void getMessageCountInfo(String type, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getMessageCountUrl(type);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {

				public void onResponse(String response) {
					Log.i("response", "getMessageCountInfo==" + response);
					ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							mHandler.sendMessage(createMsg(370, result.getData()));
						} else {
							// On failure this sends the result code, not the result message as the
							// other calls do.
							mHandler.sendMessage(createMsg(371, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(371);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(371);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 标记消息为已读(单条)
	 */
	public static void markMessageStatus(String type, List<Integer> Entities, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			// The list of message ids is posted as "Entities". Passing an empty list still sends
			// the request.
			postParameter.put("Entities", Entities);
			String url = UrlConfigAPI.getMarkMessageStatuUrl(type);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {

				public void onResponse(String response) {

					// This is the only call here that accepts a null Handler. Every branch,
					// including the offline one, checks it before sending.
					if (null != mHandler) {
						ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
						if (result == null) {
							mHandler.sendEmptyMessage(373);
						} else {
							// A null result reports 373. Any value other than "1" reports 373 with
							// the server message.
							if (result.getResult() == null) {
								mHandler.sendEmptyMessage(373);
							} else if (result.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(372, result.getData()));
							} else {
								mHandler.sendMessage(createMsg(373, result.getResultMessage()));
							}
						}
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					if (null != mHandler) {
						mHandler.sendEmptyMessage(373);
					}
				}
			});
		} else {

			if (null != mHandler) {
				mHandler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * 标记消息为已读(所有)
	 */
	public static void markAllMessageStatus(String type, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getMarkAllMessageStatuUrl(type);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {

				public void onResponse(String response) {
					ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							mHandler.sendMessage(createMsg(374, result.getData()));
						} else {
							mHandler.sendMessage(createMsg(375, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(375);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(375);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 获取客服信息
	 */
	public static void getServicesInfo(int id, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getServicesUrl(id);
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {

				public void onResponse(String response) {
					Log.i("response", "getServicesInfo==" + response);
					ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							mHandler.sendMessage(createMsg(376, result.getData()));
						} else {
							mHandler.sendMessage(createMsg(377, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(377);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(377);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 升级
	 */
	public static void getVersionInfo(final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getVersionInfoUrl();
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {

				public void onResponse(String response) {
					Log.i("response", "getVersionInfo==" + response);
					ListResultBean<VersionInfo> result = GsonUtils.json2List(response, VersionInfo.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							// The whole ListResultBean is sent on success, so the receiver reads
							// the VersionInfo list from it.
							mHandler.sendMessage(createMsg(386, result));
						} else {
							mHandler.sendMessage(createMsg(387, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(387);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(387);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 使用邀请码
	 */
	public static void commitInvitationCode(String InviteCode, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			postParameter.put("InviteCode", InviteCode);
			String url = UrlConfigAPI.getUseInvitationCodeUrl();
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {

				public void onResponse(String response) {
					BaseResultBean result = GsonUtils.json2BaseBean(response);
					if (result != null) {
						if (result.getResult().equals("1")) {
							// The full BaseResultBean is passed on success, not just its data.
							mHandler.sendMessage(createMsg(390, result));
						} else {
							mHandler.sendMessage(createMsg(391, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(391);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(391);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 获取推广信息
	 */
	public static void getPromotionInfo(final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getPromotionInfoUrl();
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {

				public void onResponse(String response) {
					ObjectResultBean<PromotionInfoResultBean> result = GsonUtils.json2Object(response,
							PromotionInfoResultBean.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							// The whole result wrapper is sent on success, and the receiver
							// unpacks the PromotionInfoResultBean from it.
							mHandler.sendMessage(createMsg(392, result));
						} else {
							mHandler.sendMessage(createMsg(393, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(393);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(393);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 获取推广明细(分页)
	 */
	public static void getPromotionDetail(int PageIndex, int PageSize, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			// PageIndex and PageSize are passed through unchanged, so the caller owns the paging
			// values.
			postParameter.put("PageIndex", PageIndex);
			postParameter.put("PageSize", PageSize);
			String url = UrlConfigAPI.getPromotionDetailUrl();
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					ListResultBean<PromotionDetailResultBean> result = GsonUtils.json2List(response,
							PromotionDetailResultBean.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							mHandler.sendMessage(createMsg(400, result));
						} else {
							mHandler.sendMessage(createMsg(401, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(401);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(401);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 更新体验时间
	 */
	public static void updatePracticeTime(int OrderId, String PracticeDate, boolean IsAdd, final Handler mHandler) {
		if (WebUtils.isConnected()) {
			instance(true);
			postParameter.put("OrderId", OrderId);
			// PracticeDate is sent only when IsAdd is true. When IsAdd is false the request
			// carries just OrderId and IsAdd.
			if (IsAdd) {
				postParameter.put("PracticeDate", PracticeDate);
			}
			postParameter.put("IsAdd", IsAdd);
			String url = UrlConfigAPI.getUpdatePracticeTimeUrl();
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// The response is parsed with json2List and assigned to a BaseResultBean. Only
					// the result and message fields are read here.
					BaseResultBean result = GsonUtils.json2List(response, BaseResultBean.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							mHandler.sendMessage(createMsg(402, result));
						} else {
							mHandler.sendMessage(createMsg(403, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(403);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(403);
				}
			});
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Success sends 337 with the parsed RegisterInfoBean, and failure sends 338.
	 */
	public static void registerYunXin(final Handler mHandler) {
		// Unlike the other calls here, there is no offline branch, so with no connection the
		// Handler receives no message.
		if (WebUtils.isConnected()) {
			instance(true);
			String url = UrlConfigAPI.getRegisterYunXinUrl();
			BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					ObjectResultBean<RegisterInfoBean> result = GsonUtils.json2Object(response, RegisterInfoBean.class);
					if (result != null) {
						if (result.getResult().equals("1")) {
							mHandler.sendMessage(createMsg(337, result.getData()));
						} else {
							mHandler.sendMessage(createMsg(338, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(338);
					}
				}

			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(338);
				}
			});
		}
	}

}
