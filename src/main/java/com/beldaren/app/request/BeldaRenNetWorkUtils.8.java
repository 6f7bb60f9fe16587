package com.beldaren.app.request;

import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.beldaren.app.beans.BaseResultBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.ResultLiveListInfoBean;
import com.beldaren.app.beans.ResultStudioListBean;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.beans.YPLiveStudioInfo;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.request.params.CreateLiveParam;
import com.beldaren.app.request.params.CreateStudioParam;
import com.beldaren.app.request.params.LiveScorePayParam;
import com.beldaren.app.request.params.UpdateLiveStateParam;
import com.beldaren.app.utils.WebUtils;

/**
 * Static request helpers. Each one checks connectivity, fills the inherited postParameter map,
 * posts it to one endpoint and reports back only through the caller's Handler. Message what 0
 * always means there was no connection and no request was made. Every other endpoint has its own
 * success/failure pair of what codes, and a Volley error or an unparsable reply is reported with
 * that endpoint's failure code.
 */
public class BeldaRenNetWorkUtils extends BaseParams {

    /**
     * 创建工作室
     */
    public static void createStudio(final CreateStudioParam params,
                                    final Handler mHandler) {
        if (WebUtils.isConnected()) {
            // Every helper calls instance(true) before filling postParameter. Keep new puts after
            // this call.
            instance(true);
            String url = UrlConfigAPI.createStudio();
            postParameter.put("Name", params.getName());
            postParameter.put("Description", params.getDescription());
            postParameter.put("Hospital", params.getHospital());
            postParameter.put("Department", params.getDepartment());
            postParameter.put("AdeptDomain", params.getAdeptDomain());
            postParameter.put("ConsultExpense", params.getConsultExpense());
            postParameter.put("Picture", params.getPicture());
            postParameter.put("MaxDiagnosisCount", params.getMaxDiagnosisCount());
            postParameter.put("LivingStreamWeekAndTimeSections", params.getLivingStreamWeekAndTimeSections());
            postParameter.put("DiagnosisWeekAndTimeSections", params.getDiagnosisWeekAndTimeSections());
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            BaseResultBean result = GsonUtils.json2Object(response, BaseResultBean.class);
                            // 404 and 405 are Handler what codes for success and failure here, not
                            // HTTP status codes.
                            if (result == null)
                                mHandler.sendEmptyMessage(405);
                            else {
                                // Only "1" and "0" are handled. Any other result value posts no
                                // message, so the caller hears nothing back.
                                if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(404, result.getResultMessage()));
                                } else if (result.getResult().equals("0")) {
                                    mHandler.sendMessage(createMsg(405,
                                            result.getResultMessage()));
                                }
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A transport failure and an unparsable reply both end as an empty
                            // 405. Only a server-side "0" carries the result message.
                            mHandler.sendEmptyMessage(405);
                        }
                    });
        } else {
            // Without a connection nothing is posted and only what 0 is sent.
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 创建直播
     */
    public static void createLive(final CreateLiveParam param,
                                  final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.createLive();
            postParameter.put("Title", param.getTitle());
            postParameter.put("Description", param.getDescription());
            postParameter.put("Anchor", param.getAnchor());
            postParameter.put("LiveStreamModeId", param.getLiveStreamModeId());
            postParameter.put("StartDateTime", param.getStartDateTime());
            postParameter.put("EndDateTime", param.getEndDateTime());
            // The real start and end times are always sent as empty strings when creating; only
            // the planned StartDateTime and EndDateTime come from the param.
            postParameter.put("RealStartDateTime", "");
            postParameter.put("RealEndDateTime", "");
            postParameter.put("Picture", param.getPicture());
            postParameter.put("TicketExpense", param.getTicketExpense());
            postParameter.put("SpeakExpense", param.getSpeakExpense());
            postParameter.put("LiveStreamVideoExpense", param.getLiveStreamVideoExpense());
            postParameter.put("VisibleRange", param.getVisibleRange());
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            BaseResultBean result = GsonUtils.json2Object(response, BaseResultBean.class);
                            if (result == null)
                                mHandler.sendEmptyMessage(409);
                            else {
                                // 408 is success and 409 is failure. A result other than "1" or
                                // "0" posts nothing.
                                if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(408, result.getResultMessage()));
                                } else if (result.getResult().equals("0")) {
                                    mHandler.sendMessage(createMsg(409,
                                            result.getResultMessage()));
                                }
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(409);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 获得工作室列表
     */
    public static void getStudioList(final int PageIndex, final int PageSize, int customerType, String keyword, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            postParameter.put("PageIndex", PageIndex);
            postParameter.put("PageSize", PageSize);
            // CustomerTypeId is sent as the int passed in.
            if (!TextUtils.isEmpty("" + customerType)) {
                postParameter.put("CustomerTypeId", customerType);
            }
            // TextUtils.isEmpty is true for both null and "", so in either case Keywords is left
            // out instead of sent empty.
            if (!TextUtils.isEmpty(keyword)) {
                postParameter.put("Keywords", keyword);
            }
            String url = UrlConfigAPI.getStudiosUrl();
            BeldarenHttpClient.getInstance()
                    .postWithURL(
                            url,
                            null,
                            postParameter,
                            new com.android.volley.Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    ObjectResultBean<ResultStudioListBean> result = GsonUtils
                                            .json2Object(response, ResultStudioListBean.class);
                                    if (result != null) {
                                        // Any result other than "1", whether "0" or an unexpected
                                        // value, becomes failure 407 carrying the server's
                                        // message.
                                        if (result.getResult().equals("1")) {
                                            mHandler.sendMessage(createMsg(406, result.getData()));
                                        } else {
                                            mHandler.sendMessage(createMsg(407,
                                                    result.getResultMessage()));
                                        }
                                    } else {
                                        mHandler.sendEmptyMessage(407);
                                    }
                                }
                            }, new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    mHandler.sendEmptyMessage(407);
                                }
                            });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 获取工作室
     */
    public static void getStudioDetails(final int studioId, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getStudioDetailsUrl();
            postParameter.put("id", studioId);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<YPLiveStudioInfo> result = GsonUtils.json2Object(response, YPLiveStudioInfo.class);
                            // A reply with no result field is treated like an unparsable one and
                            // reported as an empty 513.
                            if (result == null)
                                mHandler.sendEmptyMessage(513);
                            else if (result.getResult() == null)
                                mHandler.sendEmptyMessage(513);
                            else {
                                // "0" sends 513 with the server message and "1" sends 512 with the
                                // parsed studio. Any other value posts nothing.
                                if (result.getResult().equals("0")) {
                                    mHandler.sendMessage(createMsg(513, result.getResultMessage()));
                                } else if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(512, result.getData()));
                                }
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(513);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 获得我的直播列表
     */
    public static void getMyLiveStreams(final int PageIndex, final int PageSize, int customerTypeId, int UserId, String keyWords,
                                        int typeId, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getMyLiveStreamsUrl();
            postParameter.put("userId", UserId);
            postParameter.put("customerTypeId", customerTypeId);
            // keyWords is put exactly as given, even when null or empty. getStudioList instead
            // omits an empty keyword.
            postParameter.put("keyWords", keyWords);
            postParameter.put("typeId", typeId);
            // Keys are sent exactly as spelled. This endpoint uses lower-case pageIndex and
            // pageSize, while getStudioList uses PageIndex and PageSize.
            postParameter.put("pageIndex", PageIndex);
            postParameter.put("pageSize", PageSize);
            BeldarenHttpClient.getInstance()
                    .postWithURL(
                            url,
                            null,
                            postParameter,
                            new com.android.volley.Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    ObjectResultBean<ResultLiveListInfoBean> result = GsonUtils
                                            .json2Object(response, ResultLiveListInfoBean.class);
                                    if (result != null) {
                                        // Any non-"1" result is reported as 514 with the server
                                        // message.
                                        if (result.getResult().equals("1")) {
                                            mHandler.sendMessage(createMsg(513, result.getData()));
                                        } else {
                                            mHandler.sendMessage(createMsg(514,
                                                    result.getResultMessage()));
                                        }
                                    } else {
                                        mHandler.sendEmptyMessage(514);
                                    }
                                }
                            }, new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    mHandler.sendEmptyMessage(514);
                                }
                            });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 获得直播列表
     */
    public static void getLiveStreams(final int PageIndex, final int PageSize, int StatusId, int UserId, int orderMode,
                                      String keyWords, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getLiveStreamsUrl();
            postParameter.put("UserId", UserId);
            postParameter.put("Keywords", keyWords);
            postParameter.put("StatusId", StatusId);
            // Keys are sent with mixed case (UserId, pageIndex, OrderMode). Renaming one changes
            // the key the server receives.
            postParameter.put("pageIndex", PageIndex);
            postParameter.put("pageSize", PageSize);
            postParameter.put("OrderMode", orderMode);
            BeldarenHttpClient.getInstance()
                    .postWithURL(
                            url,
                            null,
                            postParameter,
                            new com.android.volley.Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    ObjectResultBean<ResultLiveListInfoBean> result = GsonUtils
                                            .json2Object(response, ResultLiveListInfoBean.class);
                                    if (result != null) {
                                        // Success is 515 carrying the parsed list. Anything else
                                        // is 516.
                                        if (result.getResult().equals("1")) {
                                            mHandler.sendMessage(createMsg(515, result.getData()));
                                        } else {
                                            mHandler.sendMessage(createMsg(516,
                                                    result.getResultMessage()));
                                        }
                                    } else {
                                        mHandler.sendEmptyMessage(516);
                                    }
                                }
                            }, new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    mHandler.sendEmptyMessage(516);
                                }
                            });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 预告直播
     */
    public static void getPreLiveInfoV2(final int PageIndex, final int PageSize, int UserId, int orderMode,
                                        String keyWords, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getLiveStreamsUrl();
            postParameter.put("UserId", UserId);
            postParameter.put("Keywords", keyWords);
            // This is the same endpoint as getLiveStreams with StatusId fixed at 0. Only the
            // status and the 628/629 codes tell the two calls apart.
            postParameter.put("StatusId", 0);
            postParameter.put("pageIndex", PageIndex);
            postParameter.put("pageSize", PageSize);
            postParameter.put("OrderMode", orderMode);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    ObjectResultBean<ResultLiveListInfoBean> result = GsonUtils.json2Object(response, ResultLiveListInfoBean.class);
                    if (result == null) {
                        mHandler.sendEmptyMessage(629);
                    } else if (result.getResult() == null) {
                        mHandler.sendEmptyMessage(629);
                    } else {
                        // result holds one string, so at most one of these two ifs can fire. A
                        // value other than "0" or "1" sends no message.
                        if (result.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(629, result.getResultMessage()));
                        }
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(628, result.getData()));
                        }
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(629);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 获取状态为 4 的直播列表
     */
    public static void getLiveInfoV2(final int PageIndex, final int PageSize, int UserId, int orderMode, String keyWords, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getLiveStreamsUrl();
            postParameter.put("UserId", UserId);
            postParameter.put("Keywords", keyWords);
            // This is the same endpoint as getLiveStreams with StatusId fixed at 4, reported as
            // 630 on success and 631 on failure.
            postParameter.put("StatusId", 4);
            postParameter.put("pageIndex", PageIndex);
            postParameter.put("pageSize", PageSize);
            postParameter.put("OrderMode", orderMode);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    ObjectResultBean<ResultLiveListInfoBean> result = GsonUtils.json2Object(response, ResultLiveListInfoBean.class);
                    if (result == null) {
                        mHandler.sendEmptyMessage(631);
                    } else if (result.getResult() == null) {
                        mHandler.sendEmptyMessage(631);
                    } else {
                        // At most one branch fires. 631 is failure and 630 carries the list.
                        if (result.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(631, result.getResultMessage()));
                        }
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(630, result.getData()));
                        }
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(631);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 获取最新的直播
     */
    public static void getGetNewestLive(final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getGetNewestLiveUrl();
            // No key is put after instance(true), so the request body is whatever postParameter
            // holds once that call returns.
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    ObjectResultBean<YPLiveInfoBean> result = GsonUtils.json2Object(response, YPLiveInfoBean.class);
                    if (result == null) {
                        mHandler.sendEmptyMessage(10106);
                    } else if (result.getResult() == null) {
                        mHandler.sendEmptyMessage(10106);
                    } else {
                        // 10106 is failure and 10090 carries the newest live. Any other result
                        // value posts nothing.
                        if (result.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(10106, result.getResultMessage()));
                        }
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(10090, result.getData()));
                        }
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(10106);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 获取直播间
     */
    public static void getLiveStreamById(final int liveStreamId, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getLiveStreamByIdUrl();
            // This endpoint takes a lower-case "id" key, as getStudioDetails does. Other helpers
            // send "Id".
            postParameter.put("id", liveStreamId);
            BeldarenHttpClient.getInstance()
                    .postWithURL(
                            url,
                            null,
                            postParameter,
                            new com.android.volley.Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    ObjectResultBean<YPLiveInfoBean> result = GsonUtils
                                            .json2Object(response, YPLiveInfoBean.class);
                                    if (result == null)
                                        mHandler.sendEmptyMessage(518);
                                    else {
                                        // "0" sends 518 with the server message and "1" sends 517
                                        // with the parsed live. A result that is neither posts
                                        // nothing.
                                        if (result.getResult().equals("0")) {
                                            mHandler.sendMessage(createMsg(518, result.getResultMessage()));
                                        } else if (result.getResult().equals("1")) {
                                            mHandler.sendMessage(createMsg(517, result.getData()));
                                        }
                                    }
                                }
                            }, new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    mHandler.sendEmptyMessage(518);
                                }
                            });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 更新直播状态
     */
    public static void updateLiveStatus(final UpdateLiveStateParam param,
                                        final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getUpdateLiveStateUrl();
            // StateId, Id and PlatformId are sent exactly as the param returns them.
            postParameter.put("StateId", param.getStateId());
            postParameter.put("Id", param.getId());
            postParameter.put("PlatformId", param.getPlatformId());
            BeldarenHttpClient.getInstance().postWithURL(url, null,
                    postParameter, new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The data payload is parsed as a plain String and passed on as-is
                            // with 519.
                            ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
                            if (result == null)
                                mHandler.sendEmptyMessage(520);
                            else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(520, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(519, result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(520);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 积分消费扣款
     */
    public static void liveScorePay(final LiveScorePayParam payParam,
                                    final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getLiveScorePayUrl();
            postParameter.put("ChangeTypeId", payParam.getChangeTypeId());//积分操作类型
            postParameter.put("ScoreAmount", payParam.getScoreAmount());//操作积分
            // -1 means there is no related Id: RefertoId is then left out of the request entirely
            // rather than sent as -1.
            if (payParam.getRefertoId() != -1) {
                postParameter.put("RefertoId", payParam.getRefertoId());//积分操作关联Id
            }
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // A server "0", an unparsable reply and a network error all report
                            // 528. Only "1" reports 521, carrying the data string.
                            ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
                            if (result == null)
                                mHandler.sendEmptyMessage(528);
                            else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(528, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(521, result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(528);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 获取关注的工作室
     */
    public static void getFollowWorkRooms(String UserId, int followTypeId, int PageIndex, int PageSize, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getFollowWorkRoomsUrl();
            // Integer.parseInt throws NumberFormatException for a null or non-numeric UserId. That
            // happens here, on the calling thread, after instance(true) and before any request, so
            // the Handler gets no message at all.
            postParameter.put("Id", Integer.parseInt(UserId));
            postParameter.put("followTypeId", followTypeId);
            postParameter.put("PageIndex", PageIndex);
            postParameter.put("PageSize", PageSize);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // json2List parses data as a list of studios. 529 carries that list
                            // and 530 is every failure case, including a missing result field.
                            ListResultBean<YPLiveStudioInfo> result = GsonUtils.json2List(response, YPLiveStudioInfo.class);
                            if (result == null)
                                mHandler.sendEmptyMessage(530);
                            else if (result.getResult() == null)
                                mHandler.sendEmptyMessage(530);
                            else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(530, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(529, result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(530);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 获取我的工作室
     */
    public static void getMyWorkRoom(String userID, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getMyWorkRoom();
            // As in getFollowWorkRooms, a null or non-numeric userID throws NumberFormatException
            // here and no Handler message is ever sent.
            postParameter.put("Id", Integer.parseInt(userID));
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<YPLiveStudioInfo> result = GsonUtils.json2Object(response, YPLiveStudioInfo.class);
                            // Any non-"1" result becomes 532 with the server message. An
                            // unparsable reply becomes an empty 532.
                            if (result != null) {
                                if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(531, result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(532,
                                            result.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(532);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(532);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

}
