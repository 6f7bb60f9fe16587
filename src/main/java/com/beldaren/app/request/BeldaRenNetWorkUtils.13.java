package com.beldaren.app.request;

import android.os.Handler;

import com.android.volley.VolleyError;
import com.beldaren.app.beans.BodyPartInfo;
import com.beldaren.app.beans.CreateStudioInfo;
import com.beldaren.app.beans.EvaluationInfo;
import com.beldaren.app.beans.FollowStudioResultBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OnlineConsultCountInfo;
import com.beldaren.app.beans.VideoDatasResultBean;
import com.beldaren.app.beans.VideoTagInfo;
import com.beldaren.app.beans.WorkRoomCustomerInfo;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.request.params.CommitEvaluationParam;
import com.beldaren.app.utils.WebUtils;

/**
 * All methods share the static postParameter field inherited from BaseParams. Results come back
 * only as Handler messages. Calls that check the parsed result pair an even success code with the
 * next odd failure code, for example 1024 and 1025 for evaluation tags.
 */
public class BeldaRenNetWorkUtils extends BaseParams{

    /**
     * 获取历史消息
     *
     * @param CustomerNetEasyId        我的信息云信
     * @param ConsultCustomerNetEasyId 对方云信
     * @param StartTime                开始时间
     * @param EndTime                  结束时间
     * @param Limit                    数量
     * @param mHandler                 回调接口
     */
    //获取历史消息
    public static void getConsultMessageHistory(String CustomerNetEasyId, String ConsultCustomerNetEasyId, String StartTime, String EndTime, final int Limit, final Handler mHandler) {
        // With no connection the handler gets what = 0 and no request is made. Every method with a
        // handler uses the same 0, so the code alone does not say which request it belongs to.
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        // This must come before the puts below, because the values go into the shared
        // postParameter field rather than a local map.
        instance(true);
        String url = UrlConfigAPI.getConsultMessageHistoryUrl();
        postParameter.put("CustomerNetEasyId", CustomerNetEasyId);// 我的云信
        postParameter.put("ConsultCustomerNetEasyId", ConsultCustomerNetEasyId);// 对方的云信
        postParameter.put("StartTime", StartTime);
        postParameter.put("EndTime", EndTime);
        // Limit goes in as an int. The other values are strings passed as given, null included.
        postParameter.put("Limit", Limit);// 条数
        BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The raw body is forwarded without parsing, so even a reply the server
                        // marks as failed arrives as 1072. Only a transport error gives 1073.
                        mHandler.sendMessage(createMsg(1072, response));
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The VolleyError is not passed on, so the caller sees only the code.
                        mHandler.sendEmptyMessage(1073);
                    }
                });
    }

    /**
     * 获取标签
     *
     * @param mHandler
     */
    public static void getEvaluationTags(final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        instance(true);
        String url = UrlConfigAPI.getEvaluationTagsUrl();
        BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                new com.android.volley.Response.Listener<String>() {
                    public void onResponse(String response) {
                        // A null parse result, a null result field and result "0" all map to 1025,
                        // but only "0" carries the server message as obj. A result other than "0"
                        // or "1" sends no message at all, so the caller hears nothing back.
                        ListResultBean<String> info = GsonUtils.json2List(response, String.class);
                        if (info == null) {
                            mHandler.sendEmptyMessage(1025);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(1025);
                        } else if (info.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(1025, info.getResultMessage()));
                        } else if (info.getResult().equals("1")) {
                            // On success obj is the parsed tag list from getData().
                            mHandler.sendMessage(createMsg(1024, info.getData()));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport error maps to the same code as a rejected result but with no
                        // obj. A failure with a null obj therefore means a transport error, an
                        // unparsed body or a missing result. A non-null obj is the server's
                        // message.
                        mHandler.sendEmptyMessage(1025);
                    }
                });
    }

    /**
     * 提交评价
     *
     * @param parans
     * @param mHandler
     */
    public static void commitEvaluation(CommitEvaluationParam parans, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        instance(true);
        String url = UrlConfigAPI.commitEvaluationUrl();
        // Every value is read from parans as it is, with no check or default here. Each key's
        // spelling must match what the server expects.
        postParameter.put("CreateCustomerId", parans.getCreateCustomerId());// 评论的客户
        postParameter.put("Content", parans.getContent());// 评价内容
        postParameter.put("Score", parans.getScore());// 分数
        postParameter.put("CustomerOnlineConsultId", parans.getCustomerOnlineConsultId());// 客户咨询评价Id
        postParameter.put("WorkRoomId", parans.getWorkRoomId());// 被评论的工作室
        postParameter.put("TagName", parans.getTagName());// 标签
        BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                new com.android.volley.Response.Listener<String>() {
                    public void onResponse(String response) {
                        // This uses the same checks as the tag request, with 1026 for success and
                        // 1027 for failure.
                        ObjectResultBean<String> info = GsonUtils.json2Object(response, String.class);
                        if (info == null) {
                            mHandler.sendEmptyMessage(1027);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(1027);
                        } else if (info.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(1027, info.getResultMessage()));
                        } else if (info.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(1026, info.getData()));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(1027);
                    }
                });
    }

    /**
     * 获取评价信息
     *
     * @param evaluationId
     * @param mHandler
     */
    public static void getCustomerEvaluation(final int evaluationId, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        instance(true);
        String url = UrlConfigAPI.getCustomerEvaluationUrl();
        // The evaluation is looked up by Id alone.
        postParameter.put("Id", evaluationId);// 评论Id
        BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                new com.android.volley.Response.Listener<String>() {
                    public void onResponse(String response) {
                        ObjectResultBean<EvaluationInfo> info = GsonUtils.json2Object(response, EvaluationInfo.class);
                        if (info == null) {
                            mHandler.sendEmptyMessage(1029);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(1029);
                        } else if (info.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(1029, info.getResultMessage()));
                        } else if (info.getResult().equals("1")) {
                            // On success obj is the EvaluationInfo from getData().
                            mHandler.sendMessage(createMsg(1028, info.getData()));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(1029);
                    }
                });
    }

    /**
     * 创建工作室
     *
     * @param studioInfo
     * @param mHandler
     */
    public static void createNewStudio(CreateStudioInfo studioInfo, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        instance(true);
        String url = UrlConfigAPI.createNewStudio();
        // Every field of studioInfo, including the booleans from the is getters, is sent in this
        // one request. None of them is validated or defaulted here.
        postParameter.put("Name", studioInfo.getName());
        postParameter.put("customerId", studioInfo.getCustomerId());
        postParameter.put("Picture", studioInfo.getPicture());
        postParameter.put("Description", studioInfo.getDescription());
        postParameter.put("Hospital", studioInfo.getHospital());
        postParameter.put("HospitalId", studioInfo.getHospitalId());
        postParameter.put("Department", studioInfo.getDepartment());
        postParameter.put("AdeptDomain", studioInfo.getAdeptDomain());
        postParameter.put("Technical", studioInfo.getTechnical());
        postParameter.put("OnlineConsultExpense", studioInfo.getOnlineConsultExpense());
        postParameter.put("VideoConsultExpense", studioInfo.getVideoConsultExpense());
        postParameter.put("RehabilitationGuidanceExpense", studioInfo.getRehabilitationGuidanceExpense());
        postParameter.put("OnlineDiagnoseExpense", studioInfo.getOnlineDiagnoseExpense());
        postParameter.put("PersonalExperience", studioInfo.getPersonalExperience());
        postParameter.put("PersonalShare", studioInfo.getPersonalShare());
        postParameter.put("PersonalIntro", studioInfo.getPersonalIntro());
        postParameter.put("MaxDiagnosisCount", studioInfo.getMaxDiagnosisCount());
        postParameter.put("LivingStreamWeekAndTimeSections", studioInfo.getLivingStreamWeekAndTimeSections());
        postParameter.put("DiagnosisWeekAndTimeSections", studioInfo.getDiagnosisWeekAndTimeSections());
        postParameter.put("OnlineConsultWeekAndTimeSections", studioInfo.getOnlineConsultWeekAndTimeSections());
        postParameter.put("Seniority", studioInfo.getSeniority());
        postParameter.put("IsOnlineConsult", studioInfo.isOnlineConsult());
        postParameter.put("IsRecoveryGuide", studioInfo.isRecoveryGuide());
        postParameter.put("IsVideoConsult", studioInfo.isVideoConsult());
        postParameter.put("IsFaceDiagnose", studioInfo.isFaceDiagnose());
        postParameter.put("IsOutDiagnosis", studioInfo.isOutDiagnosis());
        postParameter.put("SeniorityDate", studioInfo.getSeniorityDate());
        postParameter.put("AdeptField", studioInfo.getAdeptField());
        postParameter.put("TreatExpense", studioInfo.getTreatExpense());
        BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                new com.android.volley.Response.Listener<String>() {
                    public void onResponse(String response) {
                        ObjectResultBean<String> info = GsonUtils.json2Object(response, String.class);
                        if (info == null) {
                            mHandler.sendEmptyMessage(1031);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(1031);
                        } else if (info.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(1031, info.getResultMessage()));
                        } else if (info.getResult().equals("1")) {
                            // On success this sends getResultMessage() rather than getData(), so
                            // 1030 carries the server's message text, not created data.
                            mHandler.sendMessage(createMsg(1030, info.getResultMessage()));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(1031);
                    }
                });
    }

    /**
     * 查询工作室客户信息
     *
     * @param Id
     * @param mHandler
     */
    public static void getNewWorkRoomCustomer(int Id, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        instance(true);
        String url = UrlConfigAPI.getNewWorkRoomCustomerUrl();
        postParameter.put("Id", Id);
        BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                new com.android.volley.Response.Listener<String>() {
                    public void onResponse(String response) {
                        // The reply is parsed as WorkRoomCustomerInfo. On result "1", 1040 carries
                        // it as obj, and 1041 covers every failure path checked here.
                        ObjectResultBean<WorkRoomCustomerInfo> info = GsonUtils.json2Object(response, WorkRoomCustomerInfo.class);
                        if (info == null) {
                            mHandler.sendEmptyMessage(1041);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(1041);
                        } else {
                            // These are two separate ifs rather than an else-if chain. Since the
                            // result cannot equal both "0" and "1", at most one message is sent,
                            // the same as in the chained form.
                            if (info.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(1041, info.getResultMessage()));
                            }
                            if (info.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(1040, info.getData()));
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(1041);
                    }
                });
    }

    /**
     * 查询工作室
     *
     * @param Id
     * @param mHandler
     */
    public static void getNewWorkRoom(final int Id, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        instance(true);
        String url = UrlConfigAPI.getNewWorkRoomUrl();
        postParameter.put("Id", Id);
        BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                new com.android.volley.Response.Listener<String>() {
                    public void onResponse(String response) {
                        // The studio is read back into the same CreateStudioInfo type used to
                        // create it. On result "1", 1042 carries it as obj.
                        ObjectResultBean<CreateStudioInfo> info = GsonUtils.json2Object(response, CreateStudioInfo.class);
                        if (info == null) {
                            mHandler.sendEmptyMessage(1043);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(1043);
                        } else {
                            if (info.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(1043, info.getResultMessage()));
                            }
                            if (info.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(1042, info.getData()));
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(1043);
                    }
                });
    }

    /**
     * 获取关注的工作室
     *
     * @param followTypeId
     * @param PageIndex
     * @param PageSize
     * @param mHandler
     */
    public static void getCustomerFollowWorkRooms(int followTypeId, int PageIndex, int PageSize, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        instance(true);
        String url = UrlConfigAPI.getCustomerFollowWorkRoomsUrl();
        postParameter.put("FollowTypeId", followTypeId);
        // PageIndex and PageSize pass through unchanged, so paging bounds are left to the server.
        postParameter.put("PageIndex", PageIndex);
        postParameter.put("PageSize", PageSize);
        BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                new com.android.volley.Response.Listener<String>() {
                    public void onResponse(String response) {
                        // A reply with result "1" gives 1044 with the FollowStudioResultBean page
                        // as obj. A null parse, a missing result or "0" gives 1045.
                        ObjectResultBean<FollowStudioResultBean> info = GsonUtils.json2Object(response, FollowStudioResultBean.class);
                        if (info == null) {
                            mHandler.sendEmptyMessage(1045);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(1045);
                        } else if (info.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(1045, info.getResultMessage()));
                        } else if (info.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(1044, info.getData()));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(530);
                    }
                });
    }

    /**
     * 搜索视频
     *
     * @param Keyword            搜索关键字
     * @param SubjectId          科室
     * @param SortType           排序
     * @param VideoTagId         视频标签
     * @param PageIndex          分页，第几页
     * @param PageSize           数量
     * @param customerId
     * @param VideoAPPShowTypeId
     * @param mHandler
     */
    public static void getSearchVideos(String Keyword, int SubjectId, int SortType, int VideoTagId, int PageIndex, int PageSize, int customerId, int VideoAPPShowTypeId, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        instance(true);
        String url = UrlConfigAPI.getSearchVideosUrl();
        // Keyword is sent as given, null included. The int filters are always sent, so every
        // request carries a value for each of them.
        postParameter.put("Keyword", Keyword);
        postParameter.put("SubjectId", SubjectId);
        postParameter.put("SortType", SortType);
        postParameter.put("VideoTagId", VideoTagId);
        postParameter.put("PageIndex", PageIndex);
        postParameter.put("PageSize", PageSize);
        postParameter.put("customerId", customerId);
        postParameter.put("VideoAPPShowTypeId", VideoAPPShowTypeId);
        BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                new com.android.volley.Response.Listener<String>() {
                    public void onResponse(String response) {
                        // Any result other than "1" counts as failure. The failure message carries
                        // getResultCode() as obj, not the result message used by the tag and
                        // evaluation calls.
                        ObjectResultBean<VideoDatasResultBean> info = GsonUtils.json2Object(response, VideoDatasResultBean.class);
                        if (info != null) {
                            if (info.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(1046, info.getData()));
                            } else {
                                mHandler.sendMessage(createMsg(1047, info.getResultCode()));
                            }
                        } else {
                            mHandler.sendEmptyMessage(1047);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(1047);
                    }
                });
    }

    /**
     * 获取视频标签
     *
     * @param mHandler
     */
    public static void getVideoTags(final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        instance(true);
        String url = UrlConfigAPI.getVideoTagsUrl();
        BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                new com.android.volley.Response.Listener<String>() {
                    public void onResponse(String response) {
                        // The same rule as the video search applies: 1048 carries the VideoTagInfo
                        // list, and any other result gives 1049 with the result code.
                        ListResultBean<VideoTagInfo> info = GsonUtils.json2List(response, VideoTagInfo.class);
                        if (info != null) {
                            if (info.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(1048, info.getData()));
                            } else {
                                mHandler.sendMessage(createMsg(1049, info.getResultCode()));
                            }
                        } else {
                            mHandler.sendEmptyMessage(1049);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(1049);
                    }
                });
    }


    /**
     * 获取未处理的问题数量
     *
     * @param mHandler
     */
    public static void getWorkRoomUnHandleBusiness(final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        instance(true);
        String url = UrlConfigAPI.getWorkRoomUnHandleBusinessUrl();
        BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                new com.android.volley.Response.Listener<String>() {
                    public void onResponse(String response) {
                        // On result "1", 1058 carries the OnlineConsultCountInfo as obj. Any other
                        // result gives 1059 with the result code.
                        ObjectResultBean<OnlineConsultCountInfo> info = GsonUtils.json2Object(response, OnlineConsultCountInfo.class);
                        if (info != null) {
                            if (info.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(1058, info.getData()));
                            } else {
                                mHandler.sendMessage(createMsg(1059, info.getResultCode()));
                            }
                        } else {
                            mHandler.sendEmptyMessage(1059);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(1059);
                    }
                });
    }

    /**
     * 添加直播观看客户
     *
     * @param liveId
     * @param isFree
     * @param mHandler
     */
    public static void getAddCustomer(int liveId, boolean isFree, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        instance(true);
        // The values are put before the URL is fetched. That order does not matter, as long as
        // instance(true) has already run.
        postParameter.put("LiveStreamVideoId", liveId);
        postParameter.put("isFree", isFree);
        // ClientTypeId is always sent as 1 here, while getPlayVideoReport takes it from the
        // caller.
        postParameter.put("ClientTypeId", 1);
        String url = UrlConfigAPI.getAddCustomerUrl();
        BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                new com.android.volley.Response.Listener<String>() {
                    public void onResponse(String response) {
                        // Only "1" counts as success here, with 1060 carrying getData(). Any other
                        // result gives 1061 with the result code.
                        ObjectResultBean<String> info = GsonUtils.json2Object(response, String.class);
                        if (info != null) {
                            if (info.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(1060, info.getData()));
                            } else {
                                mHandler.sendMessage(createMsg(1061, info.getResultCode()));
                            }
                        } else {
                            mHandler.sendEmptyMessage(1061);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(1061);
                    }
                });
    }

    /**
     * 删除单条在线咨询
     *
     * @param Id
     * @param mHandler
     */
    public static void deleteCustomerOnlineConsult(int Id, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        instance(true);
        String url = UrlConfigAPI.getDeleteCustomerOnlineConsultUrl();
        postParameter.put("Id", Id);
        BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                new com.android.volley.Response.Listener<String>() {
                    public void onResponse(String response) {
                        // Result "1" gives 1062 with getData(). A null parse, a missing result or
                        // "0" gives 1063, the last with the server message.
                        ObjectResultBean<String> info = GsonUtils.json2Object(response, String.class);
                        if (info == null) {
                            mHandler.sendEmptyMessage(1063);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(1063);
                        } else if (info.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(1063, info.getResultMessage()));
                        } else if (info.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(1062, info.getData()));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(647);
                    }
                });
    }

    /**
     * 统计视频播放数量
     *
     * @param VideoId
     * @param ClientTypeId
     */
    public static void getPlayVideoReport(int VideoId, int ClientTypeId) {
        // With no connection the report is dropped silently, because this method has no handler to
        // notify.
        if (!WebUtils.isConnected()) {
            return;
        }
        instance(true);
        String url = UrlConfigAPI.getPlayVideoReportUrl();
        postParameter.put("VideoId", VideoId);
        postParameter.put("ClientTypeId", ClientTypeId);
        BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                new com.android.volley.Response.Listener<String>() {
                    public void onResponse(String response) {
                        // The parsed result is discarded and errors are ignored, so the caller
                        // never learns whether the play was counted.
                        GsonUtils.json2Object(response, String.class);
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * 获取问诊部位列表
     *
     * @param mHandler
     */
    public static void getBodyParts(final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        instance(true);
        String url = UrlConfigAPI.getBodyPartsUrl();
        BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                new com.android.volley.Response.Listener<String>() {
                    public void onResponse(String response) {
                        // The reply is parsed as a list of BodyPartInfo. On "1", 1074 carries that
                        // list, and a null parse, a missing result or "0" gives 1075.
                        ListResultBean<BodyPartInfo> info = GsonUtils.json2List(response, BodyPartInfo.class);
                        if (info == null) {
                            mHandler.sendEmptyMessage(1075);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(1075);
                        } else if (info.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(1075, info.getResultMessage()));
                        } else if (info.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(1074, info.getData()));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(1075);
                    }
                });
    }

}
