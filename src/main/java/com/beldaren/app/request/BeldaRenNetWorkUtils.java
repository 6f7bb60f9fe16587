package com.beldaren.app.request;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.AliPayEncryptResult;
import com.beldaren.app.beans.AppointmentDiagnosisDetailsBean;
import com.beldaren.app.beans.AppointmentDiagnosisResultInfo;
import com.beldaren.app.beans.AppointmentResultInfo;
import com.beldaren.app.beans.AppointmentVisitDetailsBean;
import com.beldaren.app.beans.AppointmentVisitResultInfo;
import com.beldaren.app.beans.AssociationInfo;
import com.beldaren.app.beans.BaseResultBean;
import com.beldaren.app.beans.BasicBean;
import com.beldaren.app.beans.BasicDataResultBean;
import com.beldaren.app.beans.BindInfo;
import com.beldaren.app.beans.BodyPartInfo;
import com.beldaren.app.beans.BuyMemberResultInfo;
import com.beldaren.app.beans.CertificationInfo;
import com.beldaren.app.beans.CertificationInfoBean;
import com.beldaren.app.beans.CheckInResultBean;
import com.beldaren.app.beans.CheckPhoneAndInvitationCodeInfo;
import com.beldaren.app.beans.CommentInfo;
import com.beldaren.app.beans.CommentReplyResult;
import com.beldaren.app.beans.CommentsBean;
import com.beldaren.app.beans.CommmentResult;
import com.beldaren.app.beans.ContractInfo;
import com.beldaren.app.beans.ContractInfoBean;
import com.beldaren.app.beans.CouponResultInfo;
import com.beldaren.app.beans.CreateStudioInfo;
import com.beldaren.app.beans.CustomerCertificateType;
import com.beldaren.app.beans.CustomerMedicalRecordInfo;
import com.beldaren.app.beans.CustomerMedicalRecordResultBean;
import com.beldaren.app.beans.CustomerOnlineConsultInfo;
import com.beldaren.app.beans.DetailInfo;
import com.beldaren.app.beans.DoctorCommunityResultBean;
import com.beldaren.app.beans.DoctorHealthInfo;
import com.beldaren.app.beans.DoctorWorkRoomResult;
import com.beldaren.app.beans.EvaluationInfo;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.FindDoctorSubjectResult;
import com.beldaren.app.beans.FollowStudioResultBean;
import com.beldaren.app.beans.HomePageInfo;
import com.beldaren.app.beans.HospitalInfo;
import com.beldaren.app.beans.InviterBean;
import com.beldaren.app.beans.IsThirdReisterBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.LiveRelativeVideoInfo;
import com.beldaren.app.beans.LoginResultBean;
import com.beldaren.app.beans.MedicalRecordListBean;
import com.beldaren.app.beans.MemberListInfo;
import com.beldaren.app.beans.MemberResultInfo;
import com.beldaren.app.beans.MessageBean;
import com.beldaren.app.beans.MessageInfoBean;
import com.beldaren.app.beans.MyPointDetailInfo;
import com.beldaren.app.beans.MyPointsInfoBean;
import com.beldaren.app.beans.MyWalletDetailInfo;
import com.beldaren.app.beans.MyWalletInfoBean;
import com.beldaren.app.beans.NurseTitleInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OnlineConsultCountInfo;
import com.beldaren.app.beans.OnlineConsultInfoBean;
import com.beldaren.app.beans.OnlineConsultResultBean;
import com.beldaren.app.beans.OrderDetailInfo;
import com.beldaren.app.beans.OrderInfo;
import com.beldaren.app.beans.PassWordInfo;
import com.beldaren.app.beans.PaymentCreateResultBean;
import com.beldaren.app.beans.PeerStyleInfo;
import com.beldaren.app.beans.PersonalInfo;
import com.beldaren.app.beans.PersonalInfoBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.beans.PostDetailInfo;
import com.beldaren.app.beans.PraiseResultBean;
import com.beldaren.app.beans.ProcessingConsultResult;
import com.beldaren.app.beans.PromotionDetailResultBean;
import com.beldaren.app.beans.PromotionInfoResultBean;
import com.beldaren.app.beans.RegisterInfoBean;
import com.beldaren.app.beans.ResultDocotrListInfoBean;
import com.beldaren.app.beans.ResultDoctorListInfoBean;
import com.beldaren.app.beans.ResultLiveListInfoBean;
import com.beldaren.app.beans.ResultLiveMessageListInfoBean;
import com.beldaren.app.beans.ResultLiveMessageReplyListInfoBean;
import com.beldaren.app.beans.ResultOrderListInfoBean;
import com.beldaren.app.beans.ResultStudioListBean;
import com.beldaren.app.beans.ResultStudioStatusReplyListInfoBean;
import com.beldaren.app.beans.RewardDetailListBean;
import com.beldaren.app.beans.RewardResultBean;
import com.beldaren.app.beans.ScheduleResultBean;
import com.beldaren.app.beans.SettingInfo;
import com.beldaren.app.beans.StudioStatusDetailBean;
import com.beldaren.app.beans.StudioStatusInfo;
import com.beldaren.app.beans.StudioStatusListBean;
import com.beldaren.app.beans.StudioStatusListInfoBean;
import com.beldaren.app.beans.StudioStatusListResult;
import com.beldaren.app.beans.SubjectFieldResultBean;
import com.beldaren.app.beans.SymptomListResultBean;
import com.beldaren.app.beans.UserLivePayInfo;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.beans.ValidatePhoneAndIDCardInfo;
import com.beldaren.app.beans.VerifyLiveSecretKeyInfo;
import com.beldaren.app.beans.VersionInfo;
import com.beldaren.app.beans.VideoDatasResultBean;
import com.beldaren.app.beans.VideoListBean;
import com.beldaren.app.beans.VideoTagInfo;
import com.beldaren.app.beans.WFSearchDetailBean;
import com.beldaren.app.beans.WFSearchResult;
import com.beldaren.app.beans.WFsearchResultInfo;
import com.beldaren.app.beans.WanFangInfoResultBean;
import com.beldaren.app.beans.WechatPayEncryptResult;
import com.beldaren.app.beans.WorkRoomCustomerInfo;
import com.beldaren.app.beans.WorkRoomSubjectResult;
import com.beldaren.app.beans.YPHealthDocPersonalInfoBean;
import com.beldaren.app.beans.YPHealthDocPersonalResultBean;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.beans.YPLiveStudioInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.request.params.CommitEvaluationParam;
import com.beldaren.app.request.params.CreateLiveParam;
import com.beldaren.app.request.params.CreatePaymentOrderParam;
import com.beldaren.app.request.params.CreateStudioParam;
import com.beldaren.app.request.params.GetAliPayInfoParam;
import com.beldaren.app.request.params.GetCouponListParam;
import com.beldaren.app.request.params.GetDoctorWorkRoomsParams;
import com.beldaren.app.request.params.GetWechatPayInfoParam;
import com.beldaren.app.request.params.LiveRecordParam;
import com.beldaren.app.request.params.LiveScorePayParam;
import com.beldaren.app.request.params.MakeAppointmentParam;
import com.beldaren.app.request.params.PublishVideoParams;
import com.beldaren.app.request.params.SubscribeTreatStateParam;
import com.beldaren.app.request.params.UpdateLiveStateParam;
import com.beldaren.app.utils.Encrypt3DESUtils;
import com.beldaren.app.utils.WebUtils;
import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Every request reports back through the given Handler with Message.what codes. what=0 always
 * means no connection was found before sending. Each call then has its own pair of codes, one for
 * success and one for failure. Parse failures and transport errors use the failure code with no
 * payload, while a server failure puts the server's text in obj.
 */
public class BeldaRenNetWorkUtils extends BaseParams {
    /**
     * The server's result field is compared as a string: "1" for success and "0" for failure.
     */
    private static final String SUCCESS = "1";
    private static final String FAILURE = "0";

    /**
     * The object is only set when it is given. A null obj leaves msg.obj at its default, so
     * callers can send a code with no payload.
     */
    public static Message createMsg(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        if (obj != null) {
            msg.obj = obj;
        }
        return msg;
    }

    public static void getBasicDatas(String updateTime, int typeId, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        } else {
            OkHttpUtils.post()
                    .url(UrlConfigAPI.getBasicDatasUrl(updateTime, typeId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            // An empty body is turned into what=22 before parsing, so GsonUtils
                            // never sees an empty string from this call.
                            if (TextUtils.isEmpty(response)) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_BASIC_DATA_FAILURE);
                                return;
                            }
                            BasicDataResultBean result = GsonUtils.json2Result(response, BasicDataResultBean.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_BASIC_DATA_FAILURE);
                            } else {
                                if (result.getResult() == null) {
                                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_BASIC_DATA_FAILURE);
                                } else {
                                    if (result.getResult().equals(FAILURE)) {
                                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_BASIC_DATA_SUCCESS, result.getResultMessage()));
                                    } else if (result.getResult().equals(SUCCESS)) {
                                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_BASIC_DATA_SUCCESS, result));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_BASIC_DATA_FAILURE);
                        }
                    });
        }
    }

    public static void FileUpload(List<PhotoInfo> files, final Handler mHandler, final String fileFrom) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        } else {
            // LinkedHashMap keeps the files in list order. Two photos with the same file name
            // share a key, and only the later file is uploaded. A null or empty list still sends
            // the request, with no files under "mFile".
            Map<String, File> fileMap = new LinkedHashMap<String, File>();
            if (files != null && files.size() > 0) {
                for (PhotoInfo ph : files) {
                    fileMap.put(ph.getFileName(), ph.getFile());
                }
            }
            OkHttpUtils.post()
                    .addFiles("mFile", fileMap)
                    .url(UrlConfigAPI.getFileUploadUrl())
                    .build()
                    .execute(new FileCallBack() {
                        @Override
                        public void onResponse(String response) {
                            FileUploadResultBean result = GsonUtils.json2Result(response, FileUploadResultBean.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_FILE_UPLOAD_FAILURE);
                            } else {
                                // fileFrom is copied onto the result before any branch, so the
                                // failure message from a parsed response still comes from the same
                                // call that set it. The success bean tells the receiver which
                                // upload it answers.
                                result.setFileFrom(fileFrom);
                                if (result.getResult() == null) {
                                    // A parsed reply with no result field still sends the server's
                                    // message with code 20, while a null parse sends code 20 with
                                    // no payload.
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_FILE_UPLOAD_FAILURE, result.getResultMessage()));
                                } else {
                                    if (result.getResult().equals(FAILURE)) {
                                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_FILE_UPLOAD_FAILURE, result.getResultMessage()));
                                    } else if (result.getResult().equals(SUCCESS)) {
                                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS, result));
                                    }
                                }
                            }
                        }

                        @Override
                        public String parseNetworkResponse(okhttp3.Response response) throws Exception {
                            return super.parseNetworkResponse(response);
                        }

                        @Override
                        public void onError(Call arg0, Exception arg1) {
                            // The parent callback runs first, and what=20 is sent afterwards, so
                            // the handler hears about every transport error.
                            super.onError(arg0, arg1);
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_FILE_UPLOAD_FAILURE);
                        }
                    });
        }
    }

    /**
     * 万方api使用的access_token
     */
    public static void getWFToken(final int type, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        } else {
            instance(true);
            String url = UrlConfigAPI.getWFTokenUrl();
            // No fields are added for this call, so postParameter is posted just as instance(true)
            // left it.
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Listener<String>() {
                @Override
                public void onResponse(String response) {
                    WanFangInfoResultBean.WFTokenResultBean result = GsonUtils.json2Result(response, WanFangInfoResultBean.WFTokenResultBean.class);
                    if (result == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_WF_TOKEN_FAILURE);
                    } else {
                        if (result.getResult() == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_WF_TOKEN_FAILURE);
                        } else {
                            if (result.getResult().equals(FAILURE)) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_WF_TOKEN_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals(SUCCESS)) {
                                // The caller's type rides back on the token result, so the
                                // receiver of 4369 knows which request asked for the token.
                                result.setType(type);
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_WF_TOKEN_SUCCESS, result));
                            }
                        }
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_WF_TOKEN_FAILURE);
                }
            });
        }
    }

    /**
     * 获取万方下载积分配置接口
     */
    public static void getWFScoreConfig(final WFsearchResultInfo info, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        } else {
            instance(true);
            String url = UrlConfigAPI.getWFScoreConfigUrl();
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Listener<String>() {
                @Override
                public void onResponse(String response) {
                    WanFangInfoResultBean.WFScoreConfigResultBean result = GsonUtils.json2Result(response, WanFangInfoResultBean.WFScoreConfigResultBean.class);
                    if (result == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_WF_SCORE_CONFIG_FAILURE);
                    } else {
                        if (result.getResult() == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_WF_SCORE_CONFIG_FAILURE);
                        } else {
                            if (result.getResult().equals(FAILURE)) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_WF_SCORE_CONFIG_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals(SUCCESS)) {
                                // The article info passed in is attached to the config result, so
                                // the receiver of 4371 knows which article the score config
                                // belongs to without keeping its own state.
                                result.setDownLoadInfo(info);
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_WF_SCORE_CONFIG_SUCCESS, result));
                            }
                        }
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_WF_SCORE_CONFIG_FAILURE);
                }
            });
        }
    }

    /**
     * 万方文献下载扣除积分
     */
    public static void getWFDeductIntegral(WFsearchResultInfo downloadInfo, int Score, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        } else {
            instance(true);
            String url = UrlConfigAPI.getWFDeductIntegralUrl();
            // These fields are put after instance(true), and the request reads them from
            // postParameter. Score is sent as a number, and ArticleType takes the article's DBID.
            postParameter.put("ArticleID", downloadInfo.getArticleID());
            postParameter.put("ArticleTitle", downloadInfo.getTitle());
            postParameter.put("Score", Score);
            postParameter.put("ArticleType", downloadInfo.getDBID());
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Listener<String>() {
                @Override
                public void onResponse(String response) {
                    BaseResultBean result = GsonUtils.json2Result(response, BaseResultBean.class);
                    if (result == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_WF_DEDUCTINTEGRAL_FAILURE);
                    } else {
                        if (result.getResult() == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_WF_DEDUCTINTEGRAL_FAILURE);
                        } else {
                            if (result.getResult().equals(FAILURE)) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_WF_DEDUCTINTEGRAL_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals(SUCCESS)) {
                                // On success this sends the server's message string, not the bean.
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_WF_DEDUCTINTEGRAL_SUCCESS, result.getResultMessage()));
                            }
                        }
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_WF_DEDUCTINTEGRAL_FAILURE);
                }
            });
        }
    }

    /**
     * 万方文献检索
     *
     * @param ObjName   关键字检索范围
     * @param ObjValue  关键字
     * @param sortBy    排序规则
     * @param start     分页：当前开始的序号
     * @param span      分页：当前页的最大记录数
     */
    public static void WFSearch(String ObjName, String ObjValue, String sortBy, int start, int span, final String token, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        } else {
            instance(false);
            String query;
            // "cql.anywhere" takes the "all" form and every other field takes "=". ObjName must
            // not be null. For example, Title, "heart" and "date" give: Title="heart" AND
            // DBID<>"WF_NSTL" sortby date. Both forms always exclude the WF_NSTL database.
            if (ObjName.equals("cql.anywhere")) {
                query = ObjName + " all " + "\"" + ObjValue + "\"" + " AND DBID<>\"WF_NSTL\"" + " sortby " + sortBy;
            } else {
                query = ObjName + "=" + "\"" + ObjValue + "\"" + " AND DBID<>\"WF_NSTL\"" + " sortby " + sortBy;
            }
            String url = UrlConfigAPI.getWFSearchUrl(query, token);
            // Paging values are sent as strings. For example, start 20 with span 10 asks for the
            // page of up to 10 records that begins at index 20.
            postParameter.put("startIndex", "" + start);
            postParameter.put("pageSize", "" + span);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // No result field is checked here. Any response that parses counts as success
                    // (what=1), and a null parse or a transport error gives what=2.
                    WFSearchResult result = GsonUtils.json2Result(response, WFSearchResult.class);
                    if (result != null) {
                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SEARCH_WF_SUCCESS, result));
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_SEARCH_WF_FAILURE);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_SEARCH_WF_FAILURE);
                }
            });
        }
    }

    /**
     * 万方文献检索详情
     *
     * @param tableid 文献ID
     */
    public static void WFSearchDetail(String tableid, final String token, final String DBName, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        } else {
            instance(false);
            String url = UrlConfigAPI.getWFSearchDetailUrl(tableid, token, DBName);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Like the search, only a non-null parse is checked. It gives what=3, and a
                    // null parse or an error gives what=4.
                    WFSearchDetailBean result = GsonUtils.json2Result(response, WFSearchDetailBean.class);
                    if (result != null) {
                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SEARCH_WF_DETAIL_SUCCESS, result));
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_SEARCH_WF_DETAIL_FAILURE);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_SEARCH_WF_DETAIL_FAILURE);
                }
            });
        }
    }

    /**
     * 获取日程信息
     */
    public static void getUserScheduleInfo(final boolean isFirst, final int weekType, final Calendar currentUtc, String type, long timestamp, final Handler mHandler) {
        // When offline this still sends a ScheduleResultBean rather than an empty message. That
        // way the receiver of what=0 gets back the week, weekType and isFirst of the request that
        // could not run. Every other branch below carries the same three fields for the same
        // reason.
        if (!WebUtils.isConnected()) {
            ScheduleResultBean result = new ScheduleResultBean();
            result.setCurrentUtc(currentUtc);
            result.setWeekType(weekType);
            result.setFirst(isFirst);
            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CONNECTION_ERRORCODE, result));
        } else {
            instance(true);
            String url = UrlConfigAPI.getUserScheduleUrl(timestamp);
            // The timestamp is used twice: once to build the URL and once as a post field.
            postParameter.put("type", type);
            postParameter.put("timestamp", timestamp);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Listener<String>() {
                @Override
                public void onResponse(String response) {
                    ScheduleResultBean result = GsonUtils.json2Result(response, ScheduleResultBean.class);
                    if (result != null) {
                        result.setCurrentUtc(currentUtc);
                        result.setWeekType(weekType);
                        result.setFirst(isFirst);
                        if (result.getResult().equals(SUCCESS)) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_USERSCHEDULE_SUCCESS, result));
                        } else {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_USERSCHEDULE_FAILURE, result));
                        }
                    } else {
                        // The parse failed, so a fresh bean is built only to carry currentUtc,
                        // weekType and isFirst back with the failure code.
                        ScheduleResultBean resultBean = new ScheduleResultBean();
                        resultBean.setCurrentUtc(currentUtc);
                        resultBean.setWeekType(weekType);
                        resultBean.setFirst(isFirst);
                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_USERSCHEDULE_FAILURE, resultBean));
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ScheduleResultBean result = new ScheduleResultBean();
                    result.setCurrentUtc(currentUtc);
                    result.setWeekType(weekType);
                    result.setFirst(isFirst);
                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_USERSCHEDULE_FAILURE, result));
                }
            });
        }
    }

    /**
     * 注册
     */
    public static void Register(String UserName, String VerifyCode, String IntroducerCode, String PassWord, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        } else {
            instance(true);
            postParameter.put("UserName", UserName);
            postParameter.put("VerifyCode", VerifyCode);
            postParameter.put("IntroducerCode", IntroducerCode);
            postParameter.put("PassWord", PassWord);
            // The action number is drawn from 0 to 9998 and lifted into four digits by adding 1000
            // to anything below 1000, so it always lies in 1000..9998. For example, a draw of 437
            // becomes 1437, and a draw of 5210 stays 5210.
            int action = new SecureRandom().nextInt(9999);
            if(action < 1000) {
                action = 1000 + action;
            }
            // The sign is computed from the JSON of postParameter at this point, so every field
            // has to be put before this line. A field added after it would not be covered by the
            // sign. The same action value is passed to both the URL and the encrypted post, and
            // the two must match.
            String url = UrlConfigAPI.getRegisterUrl(action, Encrypt3DESUtils.getSign(action, new Gson().toJson(postParameter)));
            BeldarenHttpClient.getInstance().postWithURLEncrypt(action, url, null, postParameter, new Listener<String>() {
                @Override
                public void onResponse(String response) {
                    ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
                    // Register replies to both a null parse and a null result with the bare
                    // failure code 8. A failure reported by the server carries its message
                    // instead.
                    if (result == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_REGISTER_FAILURE);
                    } else {
                        if (result.getResult() == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_REGISTER_FAILURE);
                        } else {
                            if (result.getResult().equals(FAILURE)) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_REGISTER_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals(SUCCESS)) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_REGISTER_SUCCESS, result.getResultMessage()));
                            }
                        }
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_REGISTER_FAILURE);
                }
            });
        }
    }

    /**
     * 登录
     */
    public static void Login(String UserName, String PassWord, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        } else {
            instance(true);
            postParameter.put("UserName", UserName);
            postParameter.put("PassWord", PassWord);
            // The action is drawn the same way as in Register and falls in 1000..9998. For
            // example, a draw of 12 becomes 1012.
            int action = new SecureRandom().nextInt(9999);
            if(action < 1000) {
                action = 1000 + action;
            }
            // The sign is built over the JSON of postParameter as it stands now, so UserName and
            // PassWord must already be in the map. The action passed here must be the same one
            // handed to postWithURLEncrypt below.
            String url = UrlConfigAPI.getLoginUrl(action, Encrypt3DESUtils.getSign(action, new Gson().toJson(postParameter)));
            BeldarenHttpClient.getInstance().postWithURLEncrypt(action, url, null, postParameter, new Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LoginResultBean result = GsonUtils.json2Result(response, LoginResultBean.class);
                    if (result == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_LOGIN_FAILURE);
                    } else {
                        if (result.getResult() == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_LOGIN_FAILURE);
                        } else {
                            if (result.getResult().equals(FAILURE)) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_LOGIN_FAILURE, result.getResultMessage()));

                            } else if (result.getResult().equals(SUCCESS)) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_LOGIN_SUCCESS, result));
                            }
                        }
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_LOGIN_FAILURE);
                }
            });
        }
    }

    /**
     * 检查用户状态
     */
    public static void updateUserStatus(final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        } else {
            instance(true);
            String url = UrlConfigAPI.getUpdateUserStatusUrl();
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Listener<String>() {
                @Override
                public void onResponse(String response) {
                    UserStatusResultBean result = GsonUtils.json2Result(response, UserStatusResultBean.class);
                    if (result == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATEUSERSTATUS_FAILURE);
                    } else {
                        if (result.getResult() == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATEUSERSTATUS_FAILURE);
                        } else {
                            if (result.getResult().equals(FAILURE)) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATEUSERSTATUS_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals(SUCCESS)) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATEUSERSTATUS_SUCCESS, result));
                            }
                        }
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATEUSERSTATUS_FAILURE);
                }
            });
        }
    }

    /**
     * 检查打卡
     */
    public static void getCheckInInfo(final Handler mHandler) {
        // The order is reversed from the calls above: the connected path comes first, and the else
        // branch sends what=0.
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getCheckInUrl();
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Listener<String>() {
                public void onResponse(String response) {
                    CheckInResultBean result = GsonUtils.json2Result(response, CheckInResultBean.class);
                    if (result != null) {
                        if (result.getResult().equals(SUCCESS)) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CHECKIN_SUCCESS, result));
                        } else {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CHECKIN_FAILURE, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_CHECKIN_FAILURE);
                    }
                }
            }, new ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_CHECKIN_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取合同信息
     */
    public static void getContractInfo(final Handler handler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String URL = UrlConfigAPI.getContractInfoUrl();
            BeldarenHttpClient.getInstance().postWithURL(URL, null, postParameter, new Listener<String>() {
                public void onResponse(String response) {
                    Log.i("response", "getContractInfo=" + response);
                    ContractInfoBean bean = GsonUtils.json2Result(response, ContractInfoBean.class);
                    if (bean != null) {
                        if (bean.getResult().equals(SUCCESS)) {
                            handler.sendMessage(createMsg(MessageCode.MESSAGE_GETCONTRACTINFO_SUCCESS, bean));
                        } else {
                            // Here failure sends the server's resultCode in obj, not its message.
                            // The same holds for the certificate and personal info calls below.
                            handler.sendMessage(createMsg(MessageCode.MESSAGE_GETCONTRACTINFO_FAILURE, bean.getResultCode()));
                        }
                    } else {
                        handler.sendEmptyMessage(MessageCode.MESSAGE_GETCONTRACTINFO_FAILURE);
                    }
                }
            }, new ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    handler.sendEmptyMessage(MessageCode.MESSAGE_GETCONTRACTINFO_FAILURE);
                }
            });
        } else {
            handler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取认证信息
     */
    public static void getCertificateInfo(final Handler handler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String URL = UrlConfigAPI.getCertificateInfoUrl();
            BeldarenHttpClient.getInstance().postWithURL(URL, null, postParameter, new Listener<String>() {
                public void onResponse(String response) {
                    CertificationInfoBean bean = GsonUtils.json2Result(response, CertificationInfoBean.class);
                    if (bean != null) {
                        if (bean.getResult().equals(SUCCESS)) {
                            handler.sendMessage(createMsg(MessageCode.MESSAGE_CERTIFICATEINFO_SUCCESS, bean));
                        } else {
                            // As with the contract call, the failure payload is the resultCode.
                            handler.sendMessage(createMsg(MessageCode.MESSAGE_CERTIFICATEINFO_FAILURE, bean.getResultCode()));
                        }
                    } else {
                        handler.sendEmptyMessage(MessageCode.MESSAGE_CERTIFICATEINFO_FAILURE);
                    }
                }
            }, new ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    handler.sendEmptyMessage(MessageCode.MESSAGE_CERTIFICATEINFO_FAILURE);
                }
            });
        } else {
            handler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 用户中心--个人资料的获取
     */
    public static void getPersonalInfo(final Handler handler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String URL = UrlConfigAPI.getPersonalInfoUrl();
            Log.i("postParameter", "" + postParameter);
            BeldarenHttpClient.getInstance().postWithURL(URL, null, postParameter, new Listener<String>() {
                public void onResponse(String response) {
                    Log.i("getPersonalInfo==", response);
                    PersonalInfoBean bean = GsonUtils.json2Result(response, PersonalInfoBean.class);
                    if (bean != null) {
                        if (bean.getResult().equals(SUCCESS)) {
                            handler.sendMessage(createMsg(MessageCode.MESSAGE_GETPERSONALINFO_SUCCESS, bean));
                        } else {
                            // Success and failure use codes 25 and 32, which do not follow the
                            // consecutive pairs used by the other calls.
                            handler.sendMessage(createMsg(MessageCode.MESSAGE_GETPERSONALINFO_FAILURE, bean.getResultCode()));
                        }
                    } else {
                        handler.sendEmptyMessage(MessageCode.MESSAGE_GETPERSONALINFO_FAILURE);
                    }
                }
            }, new ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    handler.sendEmptyMessage(MessageCode.MESSAGE_GETPERSONALINFO_FAILURE);
                }
            });
        } else {
            handler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

/**
 * @Description 此类主要是返回的数据网络调用
 */
    /**
     * 上传个人信息
     *
     * @param personalInfo
     * @param mHandler
     */
    public static void submitPersonalInfo(PersonalInfo personalInfo, final Handler mHandler) {
        // 判断网络状况
        if (WebUtils.isConnected()) {
            // postParameter is a static field inherited from BaseParams and shared by every method
            // of this class, so instance(true) runs before any put, and the map is filled and
            // handed to the client within this one call.
            instance(true);
            String url = UrlConfigAPI.getSubmitPersonalInfoUrl();

            // The user id comes from BeldaRenApplication.secData, not from personalInfo. The key is
            // spelled UserId here and UserID in the certification and sign-up uploads; each key is
            // sent exactly as written.
            postParameter.put("UserId", BeldaRenApplication.secData.getUser_id());
            postParameter.put("Nickname", personalInfo.getNickname());
            postParameter.put("Phone", personalInfo.getPhone());
            postParameter.put("Email", personalInfo.getEmail());
            postParameter.put("Birthday", personalInfo.getBirthday());
            postParameter.put("Gender", personalInfo.getGender());
            postParameter.put("Education", personalInfo.getEducation());
            postParameter.put("College", personalInfo.getCollege());
            postParameter.put("Major", personalInfo.getMajor());
            postParameter.put("Seniority", personalInfo.getSeniority());
            postParameter.put("Introduction", personalInfo.getIntroduction());
            postParameter.put("Experience", personalInfo.getExperience());
            postParameter.put("Achievement", personalInfo.getAchievement());
            postParameter.put("ImageArray", personalInfo.getImageArray());
            postParameter.put("VedioArray", personalInfo.getVedioArray());

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "submitPersonalInfo==" + response);
                            ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
                            if (result != null) {
                                if (result.getResult().equals("1")) {
                                    // Result "1" is success with the server's message as 9; 16 is
                                    // used for a rejection, an unparsed reply and a network error
                                    // alike.
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SUBMITPERSONALINFO_SUCCESS, result.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SUBMITPERSONALINFO_FAILURE, result.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_SUBMITPERSONALINFO_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_SUBMITPERSONALINFO_FAILURE);
                        }
                    });
        } else {
            // Every method in this class sends 0 when there is no connection, and no request is
            // made in that case.
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 上传身份认证信息
     *
     * @param certificationInfo
     * @param mHandler
     */
    public static void UpdateCertificationInfo(CertificationInfo certificationInfo, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getUpdateCertificationUrl();

            postParameter.put("AuditState", certificationInfo.getAuditState());
            // The user id is taken from BeldaRenApplication.secData, not from certificationInfo.
            postParameter.put("UserID", BeldaRenApplication.secData.getUser_id());
            postParameter.put("RealName", certificationInfo.getRealName());
            postParameter.put("Hospital", certificationInfo.getHospital());
            postParameter.put("HospitalId", certificationInfo.getHospitalId());
            postParameter.put("Address", certificationInfo.getAddress());
            postParameter.put("Subject", certificationInfo.getSubject());
            postParameter.put("SubjectId", certificationInfo.getSubjectId());
            postParameter.put("DiseaseId", certificationInfo.getDiseaseId());
            postParameter.put("Disease", certificationInfo.getDisease());
            postParameter.put("OperationAreas", certificationInfo.getOperationAreas());
            postParameter.put("Title", certificationInfo.getTitle());
            postParameter.put("TitleId", certificationInfo.getTitleId());
            postParameter.put("IdImageArray", certificationInfo.getIdImageArray());
            postParameter.put("CertImageArray", certificationInfo.getCertImageArray());
            postParameter.put("TitleImageArray", certificationInfo.getTitleImageArray());
            postParameter.put("ContactAddress", certificationInfo.getContactAddress());
            postParameter.put("Identity", certificationInfo.getIdentity());
            postParameter.put("Certificate", certificationInfo.getCertificate());
            postParameter.put("IDCardIndate", certificationInfo.getIDCardIndate());
            postParameter.put("InviterPhone", certificationInfo.getInviterPhone());
            postParameter.put("CustomerType", certificationInfo.getCustomerType());

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
                            if (result != null) {
                                if (result.getResult().equals("1")) {
                                    // 23 carries the server's message on success and 24 carries it
                                    // on a rejection.
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATECERTIFICATIONINFO_SUCCESS, result.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATECERTIFICATIONINFO_FAILURE, result.getResultMessage()));
                                }
                            } else {
                                // An unparsed reply, and a network error below, report 16 rather
                                // than 24, so the handler for this upload has to treat 16 as a
                                // failure as well as 24.
                                mHandler.sendEmptyMessage(16);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(16);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 上传签约信息
     *
     * @param contractInfo
     * @param mHandler
     */
    public static void UpdateSignUpInfo(ContractInfo contractInfo, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getUpdateSignUpUrl();

            postParameter.put("AuditState", contractInfo.getAuditState());
            // The user id is taken from BeldaRenApplication.secData, not from contractInfo.
            postParameter.put("UserID", BeldaRenApplication.secData.getUser_id());
            postParameter.put("DiagnosisPrice", contractInfo.getDiagnosisPrice());
            postParameter.put("OpsPrice", contractInfo.getOpsPrice());
            postParameter.put("EducationPrice", contractInfo.getEducationPrice());

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
                            if (result != null) {
                                if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATESIGNUPINFO_SUCCESS, result.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATESIGNUPINFO_FAILURE, result.getResultMessage()));
                                }
                            } else {
                                // 37 is success and 38 covers a rejection, an unparsed reply and a
                                // network error; unlike the certification upload, this method
                                // never falls back to 16.
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATESIGNUPINFO_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATESIGNUPINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 积分信息
     *
     * @param mHandler
     */
    public static void getMyPointsInfo(final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getMyPointsInfoUrl();
            // No parameters are added, so the request carries postParameter as instance(true) left
            // it.
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            MyPointsInfoBean result = GsonUtils.json2Result(response, MyPointsInfoBean.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(32);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(32);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMYPOINTSINFO_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                // On "1" the whole bean is the message object as 39, while "0"
                                // sends only the server's message as 40, and a missing or unparsed
                                // reply sends 32 with no object.
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMYPOINTSINFO_SUCCESS, result));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(32);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 积分明细
     *
     * @param
     * @param mHandler
     */
    public static void getMyPointsList(int page, int pageSize, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            // The paging values are ints, so they need no escaping: page 2 with pageSize 20
            // appends "?pageIndex=2&pageSize=20" to the base URL.
            String url = UrlConfigAPI.getMyPointsListUrl() +
                    "?pageIndex=" + page +
                    "&pageSize=" + pageSize;
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ListResultBean<MyPointDetailInfo> result = GsonUtils.json2List(response, MyPointDetailInfo.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMYPOINTSLIST_FAILURE);
                            } else if (result.getResultCode() == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMYPOINTSLIST_FAILURE);
                            } else if (result.getResultCode().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMYPOINTSLIST_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                // 41 carries only the list data, not the whole result bean; 48
                                // serves for a missing reply, a "0" reply with its message, and a
                                // network error.
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMYPOINTSLIST_SUCCESS, result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMYPOINTSLIST_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 提现积分接口
     *
     * @param mHandler
     */
    public static void submitMyPoints(String PassWord, String points, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            SecureRandom rand = new SecureRandom();
            // nextInt(9999) yields 0 to 9998, and the lift below keeps the value at four digits:
            // 37 becomes 1037 and 999 becomes 1999, so num always lies between 1000 and 9998. This
            // one num is passed to getSign, to the URL and to postWithURLEncrypt, so all three
            // must receive the same value.
            int num = rand.nextInt(9999);
            if (num < 1000) {
                num = num + 1000;
            }
            postParameter.put("amount", points);
            postParameter.put("PassWord", PassWord);
            // The sign in the URL is computed from the map as serialized at this point, so every
            // put for this request has to come before this line; a parameter added afterwards
            // would not be covered by that sign.
            String json = new Gson().toJson(postParameter);
            String url = UrlConfigAPI.getUpdateMyPointsUrl(num, Encrypt3DESUtils.getSign(num, json));

            BeldarenHttpClient.getInstance().postWithURLEncrypt(num, url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_SUBMITMYPOINTS_FAILURE);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_SUBMITMYPOINTS_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SUBMITMYPOINTS_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                // 49 carries the whole parsed result; 50 covers a missing reply, a
                                // "0" reply with the server's message, and a network error.
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SUBMITMYPOINTS_SUCCESS, result));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_SUBMITMYPOINTS_FAILURE);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 钱包信息
     *
     * @param mHandler
     */
    public static void getMyWallet(final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getMyWalletUrl();
            // No parameters are added; the request carries postParameter as instance(true) left
            // it.
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            MyWalletInfoBean result = GsonUtils.json2Result(response, MyWalletInfoBean.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMYWALLETINFO_FAILURE);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMYWALLETINFO_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMYWALLETINFO_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                // 51 carries the whole wallet bean; 52 covers a missing reply, a
                                // "0" reply with the server's message, and a network error.
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMYWALLETINFO_SUCCESS, result));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMYWALLETINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 绑定银行卡和支付宝
     *
     * @param
     * @param mHandler
     */
    public static void submitBindCardOrAliPay(final BindInfo bindInfo, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);

            String url = UrlConfigAPI.getSubmitCardOrAliPayUrl();

            postParameter.put("AccountType", bindInfo.getAccountType());
            postParameter.put("AccountName", bindInfo.getAccountName());
            postParameter.put("BankName", bindInfo.getBankName());
            postParameter.put("AccountCode", bindInfo.getAccountCode());
            postParameter.put("AccountId", bindInfo.getAccountId());

            Log.i("url", "==" + url);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "submitBindCardOrAliPay==" + response);
                            ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
                            if (result != null) {
                                if (result.getResult().equals("1")) {
                                    // bindInfo is read when the reply arrives, not when the
                                    // request is sent, so its AccountType should stay unchanged
                                    // until a message comes back. Type 0 reports 55 on success and
                                    // 56 on failure; any other type reports 53 and 54.
                                    if (bindInfo.getAccountType() == 0) {
                                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SUBMITBINDALIPAYINFO_SUCCESS, result.getResultMessage()));
                                    } else {
                                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SUBMITBINDCARDINFO_SUCCESS, result.getResultMessage()));
                                    }
                                } else {
                                    if (bindInfo.getAccountType() == 0) {
                                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SUBMITBINDALIPAYINFO_FAILURE, result.getResultMessage()));
                                    } else {
                                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SUBMITBINDCARDINFO_FAILURE, result.getResultMessage()));
                                    }
                                }
                            } else {
                                // An unparsed reply follows the same AccountType split: 56 for
                                // type 0, 54 for every other type.
                                if (bindInfo.getAccountType() == 0) {
                                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_SUBMITBINDALIPAYINFO_FAILURE);
                                } else {
                                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_SUBMITBINDCARDINFO_FAILURE);
                                }
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network error also follows the AccountType split, so the screen
                            // never sees a generic failure code from this method.
                            if (bindInfo.getAccountType() == 0) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_SUBMITBINDALIPAYINFO_FAILURE);
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_SUBMITBINDCARDINFO_FAILURE);
                            }
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /***
     * 绑定银行卡列表 绑定支付宝
     *
     * @param page
     * @param limit
     * @param mHandler
     */
    public static void getMyAccountList(int page, int limit, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            // The limit argument is sent under the name pageSize: page 1 with limit 10 appends
            // "?pageIndex=1&pageSize=10".
            String url = UrlConfigAPI.getMyAccountListUrl() +
                    "?pageIndex=" + page +
                    "&pageSize=" + limit;

            Log.i("url", "==" + url);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getMyCountList==" + response);
                            ListResultBean<BindInfo> result = GsonUtils.json2List(response, BindInfo.class);
                            if (result != null) {
                                if (result.getResult().equals("1")) {
                                    // On success the whole ListResultBean goes out as 57. On
                                    // failure the message object is the result code rather than
                                    // the server's message, so a handler for 64 reads a code, and
                                    // gets no object at all for an unparsed reply or a network
                                    // error.
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMYACCOUNTLIST_SUCCESS, result));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMYACCOUNTLIST_FAILURE, result.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMYACCOUNTLIST_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMYACCOUNTLIST_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 我的钱包列表
     *
     * @param type
     * @param page
     * @param limit
     * @param mHandler
     */
    public static void getMyWalletList(int type, int page, int limit, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            // type comes first, then paging: type 1, page 3 and limit 10 append
            // "?type=1&pageIndex=3&pageSize=10".
            String url = UrlConfigAPI.getMyWalletListUrl() +
                    "?type=" + type +
                    "&pageIndex=" + page +
                    "&pageSize=" + limit;

            Log.i("url", "==" + url);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getMyWalletList==" + response);
                            ListResultBean<MyWalletDetailInfo> result = GsonUtils.json2List(response, MyWalletDetailInfo.class);
                            if (result != null) {
                                if (result.getResult().equals("1")) {
                                    // On success the whole ListResultBean goes out as 65; on
                                    // failure the object is the result code, not the message, and
                                    // an unparsed reply or network error sends 66 with no object.
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMYWALLETLIST_SUCCESS, result));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMYWALLETLIST_FAILURE, result.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMYWALLETLIST_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMYWALLETLIST_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /***
     * 提现通知接口
     *
     * @param passWord  用户密码
     * @param accountId 账户id
     * @param amount    提现金额
     * @param mHandler
     */
    public static void SubmitWithdrawInfo(String passWord, String accountId, String amount, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            SecureRandom rand = new SecureRandom();
            // Same four-digit rule as in submitMyPoints: 0 to 9998, with anything under 1000
            // raised by 1000, so 512 becomes 1512 and num always lies between 1000 and 9998. The
            // same value feeds getSign, the URL and postWithURLEncrypt.
            int num = rand.nextInt(9999);
            if (num < 1000) {
                num = num + 1000;
            }
            postParameter.put("AccountId", accountId);
            postParameter.put("Amount", amount);
            postParameter.put("PassWord", passWord);
            // AccountId, Amount and PassWord must all be in the map before it is serialized here,
            // because the sign placed in the URL is computed from this JSON together with num.
            String json = new Gson().toJson(postParameter);
            String url = UrlConfigAPI.getSubmitWithdrawUrl(num, Encrypt3DESUtils.getSign(num, json));
            BeldarenHttpClient.getInstance().postWithURLEncrypt(num, url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "SubmitWithdrawInfo==" + response);
                            ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
                            if (result != null) {
                                if (result.getResult().equals("1")) {
                                    // 67 carries the server's message on success; 68 carries it on
                                    // a rejection and has no object for an unparsed reply or a
                                    // network error.
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SUBMITWITHDRAWINFO_SUCCESS, result.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SUBMITWITHDRAWINFO_FAILURE, result.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_SUBMITWITHDRAWINFO_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_SUBMITWITHDRAWINFO_FAILURE);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /***
     * 订单
     *
     * @param key
     * @param pageIndex
     * @param pageSize
     * @param mHandler
     */
    public static void getSteadPaymentList(String key, int pageIndex, int pageSize, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            // Paging goes into the URL through UrlConfigAPI; the map is sent as instance(true)
            // left it.
            String url = UrlConfigAPI.getSteadPaymentListUrl(pageIndex, pageSize);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<ResultOrderListInfoBean> result = GsonUtils.json2Object(response, ResultOrderListInfoBean.class);
                            if (result != null) {
                                if (result.getResult().equals("1")) {
                                    // 344 carries the whole parsed result; 345 carries the
                                    // server's message on a rejection and no object otherwise.
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETSTRADPAYMENTLIST_SUCCESS, result));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETSTRADPAYMENTLIST_FAILURE, result.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETSTRADPAYMENTLIST_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETSTRADPAYMENTLIST_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 拒绝订单
     *
     * @param orderId
     * @param mHandler
     */
    public static void rejectOrderAgent(int orderId, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            // The order id goes into the URL through UrlConfigAPI; nothing is added to the map.
            String url = UrlConfigAPI.getRejectOrderAgentUrl(orderId);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            BaseResultBean result = GsonUtils.json2Object(response, BaseResultBean.class);
                            if (result != null) {
                                if (result.getResult().equals("1")) {
                                    // 352 carries the whole BaseResultBean; 353 carries the
                                    // server's message on a rejection and no object for an
                                    // unparsed reply or a network error.
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_REJECTORDERAGENT_SUCCESS, result));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_REJECTORDERAGENT_FAILURE, result.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_REJECTORDERAGENT_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_REJECTORDERAGENT_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

/**
 * Static network request methods for settings, feedback, messages and doctor community topics
 * and posts. Each method sends its request and posts a result message to the given handler.
 */
    /** 获取个人信息设置信息（查询类） */
    public static void getSettingInfo(final Handler mHandler) {
        // Every method here reports "no network" as what 0 without sending anything. Each request
        // otherwise has its own success/failure pair of what values, and the failure value is
        // reused for a bad response, an unparsable body and a Volley error.
        if (WebUtils.isConnected()) {//判断网络可用
            // postParameter is a static map shared by every method in this class. Each method puts
            // its own fields only after instance(true) and before handing the map to the client.
            instance(true);
            String url = UrlConfigAPI.getSettingInfoUrl();
            Log.i("url", "==" + url);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("response", "getSettingInfo==" + response);
                    // This method's failure message carries the result code, not the result
                    // message. Handlers for 70 must read obj as a code, and obj is null when the
                    // body could not be parsed or the request failed.
                    ObjectResultBean<SettingInfo> result = GsonUtils.json2Object(response, SettingInfo.class);
                    if (result != null) {
                        // On success the whole bean is passed as obj, not just its data, so the
                        // handler for 69 unwraps it.
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETSETTINGINFO_SUCCESS, result));
                        } else {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETSETTINGINFO_FAILURE, result.getResultCode()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETSETTINGINFO_FAILURE);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETSETTINGINFO_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /** 更新个人信息设置信息 */
    public static void updateSettingInfo(SettingInfo settingInfo, final Handler mHandler) {
        if (WebUtils.isConnected()) {//判断网络可用
            instance(true);
            String url = UrlConfigAPI.getUpdateSettingInfoUrl();
            // The key spellings, including the "IHide" casing, are sent exactly as written.
            // Renaming them changes the fields the server receives.
            postParameter.put("IsHIdeRealName", settingInfo.getIsHIdeRealName());
            postParameter.put("IsHIdeAvatar", settingInfo.getIsHIdeAvatar());
            postParameter.put("IsDisablePushMes", settingInfo.getIsDisablePushMes());
            Log.i("url", "==" + url);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("response", "updateSettingInfo==" + response);
                    // The reply is parsed with String as its data type, and only the result
                    // message is forwarded for both 71 and 72.
                    ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
                    if (result != null) {
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATESETTINGINFO_SUCCESS, result.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATESETTINGINFO_FAILURE, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATESETTINGINFO_FAILURE);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATESETTINGINFO_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /** 修改密码 */
    public static void changePassWordInfo(PassWordInfo passWordInfo, final Handler mHandler) {
        if (WebUtils.isConnected()) {//判断网络可用
            instance(true);
            // These puts come after instance(true) and before the sign is built; see the sign step
            // below.
            postParameter.put("OldPassword", passWordInfo.getOldPassword());
            postParameter.put("Password", passWordInfo.getPassword());
            // The value must be four digits: nextInt(9999) gives 0 to 9998, and anything below
            // 1000 is lifted by 1000, so the range is 1000 to 9998. For example, 37 becomes 1037
            // and 4521 stays 4521. Values from 1000 to 1999 come up about twice as often as the
            // rest.
            int rand = new SecureRandom().nextInt(9999);
            if (rand < 1000) {
                rand = rand + 1000;
            }
            // The sign is computed from the JSON of postParameter as it stands here. Both password
            // fields must already be in the map, and nothing may be put after this line, or the
            // signed text would differ from the body that is sent.
            String url = UrlConfigAPI.getChangePassWordUrl(rand, Encrypt3DESUtils.getSign(rand, new Gson().toJson(postParameter)));
            // Pass the same rand that went into the URL and the sign. A fresh number here would no
            // longer match them.
            BeldarenHttpClient.getInstance().postWithURLEncrypt(rand, url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("response", "changePassWordInfo==" + response);
                    ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
                    if (result != null) {
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CHANGEPASSWORDINFO_SUCCESS, result.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CHANGEPASSWORDINFO_FAILURE, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_CHANGEPASSWORDINFO_FAILURE);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_CHANGEPASSWORDINFO_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /** 意见反馈 */
    public static void submitFeedbackInfo(String feedback, final Handler mHandler) {
        if (WebUtils.isConnected()) {//判断网络可用
            instance(true);
            String url = UrlConfigAPI.getSubmitFeedbackUrl();
            // The feedback text goes in unchanged as the "Text" field.
            postParameter.put("Text", feedback);
            Log.i("url", "==" + url);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("response", "submitFeedbackInfo==" + response);
                    ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
                    if (result != null) {
                        if (result.getResult().equals("1") ) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SUBMITFEEDBACKINFO_SUCCESS, result.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SUBMITFEEDBACKINFO_FAILURE, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_SUBMITFEEDBACKINFO_FAILURE);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_SUBMITFEEDBACKINFO_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /** 获取消息列表 */
    public static void getMessageListInfo(String pageIndex, String pageSize, final Handler mHandler) {
        if (WebUtils.isConnected()) {//判断网络可用
            instance(true);
            String url = UrlConfigAPI.getMessageListUrl();
            // Paging values travel as strings in the body here. The doctor community list methods
            // put them in the URL instead.
            postParameter.put("pageIndex", pageIndex);
            postParameter.put("pageSize", pageSize);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // This method checks for a null result code itself, and treats "0" and "1"
                    // separately instead of using "1" versus everything else.
                    ListResultBean<MessageBean> result = GsonUtils.json2List(response, MessageBean.class);
                    if (result == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMESSAGELISTINFO_FAILURE);
                    } else {
                        if (result.getResult() == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMESSAGELISTINFO_FAILURE);
                        } else if (result.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMESSAGELISTINFO_FAILURE, result.getResultMessage()));
                        } else if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMESSAGELISTINFO_SUCCESS, result.getData()));
                        }
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMESSAGELISTINFO_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /** 删除消息 */
    public static void delMessageInfo(List<Integer> MessageIDArr, final Handler mHandler) {
        if (WebUtils.isConnected()) {//判断网络可用
            instance(true);
            String url = UrlConfigAPI.getDelMessageUrl();
            // The ID list is put in as a list object, so it goes out as a JSON array in the body.
            postParameter.put("MessageIDArr", MessageIDArr);
            Log.i("url", "==" + url);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("response", "delMessageInfo==" + response);
                    ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
                    if (result != null) {
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DELETEMESSAGEINFO_SUCCESS, result.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DELETEMESSAGEINFO_FAILURE, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_DELETEMESSAGEINFO_FAILURE);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_DELETEMESSAGEINFO_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /** 获取医圈广告 */
    public static void getDoctorCommunityAD(final Handler mHandler) {
        if (WebUtils.isConnected()) {//判断网络可用
            instance(true);
            String url = UrlConfigAPI.getDoctorCommunityADUrl();
            // Only the offline case (0) and the Volley error case (104) ever reach the handler
            // from this method.
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // the response is not handled
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_AD_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /** 获取医圈热门话题 */
    public static void getDoctorCommunityTopTopicList(final Handler mHandler) {
        if (WebUtils.isConnected()) {//判断网络可用
            instance(true);
            String url = UrlConfigAPI.getDoctorCommunityTopTopicListUrl();
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // On success the full hot-topic bean goes to what 105. On failure, what 112
                    // carries only the result code.
                    DoctorCommunityResultBean.HotTopicInfoResultBean result = GsonUtils.json2Result(response, DoctorCommunityResultBean.HotTopicInfoResultBean.class);
                    if (result != null) {
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPTOPIC_SUCCESS, result));
                        } else {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPTOPIC_FAILURE, result.getResultCode()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPTOPIC_FAILURE);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPTOPIC_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取话题列表
     * @param pageIndex
     * @param pageSize
     * @param mHandler
     */
    public static void getDoctorCommunityTopicList(int pageIndex, int pageSize, final Handler mHandler) {
        if (WebUtils.isConnected()) {//判断网络可用
            instance(true);
            // Paging is encoded in the URL, so the body is just the map as instance(true) left it.
            String url = UrlConfigAPI.getDoctorCommunityTopicListUrl(pageIndex, pageSize);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Success 113 carries the whole topic list bean. Failure 114 carries the
                    // result code, not a message.
                    DoctorCommunityResultBean.TopicListResultBean result = GsonUtils.json2Result(response, DoctorCommunityResultBean.TopicListResultBean.class);
                    if (result != null) {
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPICLIST_SUCCESS, result));
                        } else {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPICLIST_FAILURE, result.getResultCode()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPICLIST_FAILURE);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPICLIST_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取热门帖子列表
     * @param mHandler
     */
    public static void getDoctorCommunityHotPostsList(final Handler mHandler) {
        if (WebUtils.isConnected()) {//判断网络可用
            instance(true);
            String url = UrlConfigAPI.getDoctorCommunityHotPostsListUrl();
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("response", "getDoctorCommunityHotPostsList==" + response);
                    // Success 115 hands over the full hot-post bean. The same bean type is used
                    // again for a topic's post list, with different what values.
                    DoctorCommunityResultBean.HotPostResultBean result = GsonUtils.json2Result(response, DoctorCommunityResultBean.HotPostResultBean.class);
                    if (result != null) {
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_HOTPOSTLIST_SUCCESS, result));
                        } else {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_HOTPOSTLIST_FAILURE, result.getResultCode()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_HOTPOSTLIST_FAILURE);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_HOTPOSTLIST_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /** 删除帖子 */
    public static void deletePosts(int[] PostIds, final Handler mHandler) {
        if (WebUtils.isConnected()) {//判断网络可用
            instance(true);
            // The IDs are sent as an int array under "PostIds". An empty array is still sent as a
            // request.
            postParameter.put("PostIds", PostIds);
            String url = UrlConfigAPI.getDeletePostsUrl();
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Only the base result fields are read. Both 117 and 118 carry the server's
                    // result message.
                    BaseResultBean result = GsonUtils.json2Result(response, BaseResultBean.class);
                    if (result != null) {
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_DELETE_POST_SUCCESS, result.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_DELETE_POST_FAILURE, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_DELETE_POST_FAILURE);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_DELETE_POST_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /** 创建话题 */
    public static void createTipic(String Subject, String Content, FileUploadResultBean.FileUploadInfo PictureInfo, final Handler mHandler) {
        if (WebUtils.isConnected()) {//判断网络可用
            instance(true);
            postParameter.put("Subject", Subject);
            postParameter.put("Content", Content);
            // With no picture, neither "LogoPicture" nor "PictureUrl" is sent. With one, both the
            // whole upload info and its URL go in the body.
            if (PictureInfo != null) {
                postParameter.put("LogoPicture", PictureInfo);
                postParameter.put("PictureUrl", PictureInfo.getUrl());
            }
            String url = UrlConfigAPI.getCreateTopicUrl();
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Success is 119 and failure is 120, and both carry the result message.
                    BaseResultBean result = GsonUtils.json2Result(response, BaseResultBean.class);
                    if (result != null) {
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_CREATE_TOPIC_SUCCESS, result.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_CREATE_TOPIC_FAILURE, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_CREATE_TOPIC_FAILURE);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_CREATE_TOPIC_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }


    /** 创建帖子 */
    public static void createPost(int TopicId, String Title, String Content, List<FileUploadResultBean.FileUploadInfo> PostPictures, final Handler mHandler) {
        if (WebUtils.isConnected()) {//判断网络可用
            instance(true);
            // Unlike the picture in createTipic, PostPictures is put in whatever its value,
            // including null or an empty list.
            postParameter.put("TopicId", TopicId);
            postParameter.put("Title", Title);
            postParameter.put("Content", Content);
            postParameter.put("PostPictures", PostPictures);

            String url = UrlConfigAPI.getCreatePostUrl();
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Success 131 and failure 132 each carry the result message. 132 also covers
                    // parse and Volley failures, and in those cases obj is null.
                    BaseResultBean result = GsonUtils.json2Result(response, BaseResultBean.class);
                    if (result != null) {
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_CREATE_POST_SUCCESS, result.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_CREATE_POST_FAILURE, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_CREATE_POST_FAILURE);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_CREATE_POST_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }


    /** 获取话题详情 */
    public static void getTopicDetail(int topicId, final Handler mHandler) {
        if (WebUtils.isConnected()) {//判断网络可用
            instance(true);
            // The topic ID is in the URL, so no fields are added to the body.
            String url = UrlConfigAPI.getTopicDetailUrl(topicId);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    DoctorCommunityResultBean.TopicDetailResultBean result = GsonUtils.json2Result(response, DoctorCommunityResultBean.TopicDetailResultBean.class);
                    if (result != null) {
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPIC_DETAIL_SUCCESS, result));
                        } else {
                            // Unlike the list methods, a failed detail lookup forwards the result
                            // message under 128, not the result code.
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPIC_DETAIL_FAILURE, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPIC_DETAIL_FAILURE);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPIC_DETAIL_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }


    /** 获取相应话题的帖子列表 */
    public static void getTopicDetailPostList(int topicId, int pageIndex, int pageSize, final Handler mHandler) {
        if (WebUtils.isConnected()) {//判断网络可用
            instance(true);
            // The topic ID and paging all go in the URL.
            String url = UrlConfigAPI.getTopicDetailPostsListUrl(topicId, pageIndex, pageSize);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("response", "getTopicDetailPostList==" + response);
                    // This reuses the hot-post bean type, but reports under 129/130, so handlers
                    // must tell it apart from the hot list by its what value.
                    DoctorCommunityResultBean.HotPostResultBean result = GsonUtils.json2Result(response, DoctorCommunityResultBean.HotPostResultBean.class);
                    if (result != null) {
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPIC_DETAIL_POSTLIST_SUCCESS, result));
                        } else {
                            // Failure 130 carries the result code, not a message.
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPIC_DETAIL_POSTLIST_FAILURE, result.getResultCode()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPIC_DETAIL_POSTLIST_FAILURE);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPIC_DETAIL_POSTLIST_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }


    /** 加入话题 */
    public static void joinTopic(int topicId, boolean isJoin, final Handler mHandler) {
        if (WebUtils.isConnected()) {//判断网络可用
            instance(true);
            // Both the topic and the isJoin flag are encoded in the URL. One endpoint serves
            // either value of the flag.
            String url = UrlConfigAPI.getJoinTopicUrl(topicId, isJoin);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Success 133 and failure 134 both carry the result message.
                    BaseResultBean result = GsonUtils.json2Result(response, BaseResultBean.class);
                    if (result != null) {
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_JOIN_TOPIC_SUCCESS, result.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_JOIN_TOPIC_FAILURE, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_JOIN_TOPIC_FAILURE);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_JOIN_TOPIC_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /** 加精帖子 */
    public static void creamPosts(int PostId, boolean IsCream, final Handler mHandler) {
        if (WebUtils.isConnected()) {//判断网络可用
            instance(true);
            // The post ID and the boolean flag go in the body, not the URL, unlike joinTopic.
            postParameter.put("PostId", PostId);
            postParameter.put("IsCream", IsCream);

            String url = UrlConfigAPI.getCreamPostsUrl();
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    BaseResultBean result = GsonUtils.json2Result(response, BaseResultBean.class);
                    if (result != null) {
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_CREAMPOST_SUCCESS, result.getResultMessage()));
                        } else {
                            // The failure code here is 144, not the next number after the success
                            // code 137. Handlers must match it exactly.
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_CREAMPOST_FAILURE, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_CREAMPOST_FAILURE);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_CREAMPOST_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

/**
 * Static helpers that each send one POST request and report the outcome to the caller's Handler as
 * a message code. Every method except searchPost sends 0 when there is no connection. A success
 * code and a failure code are paired per request.
 */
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE);
					} else if (result.getResult() == null) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE);
					} else if (result.getResult().equals("0")) {
						mHandler.sendMessage(
								createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE, result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						// On success the whole parsed bean goes to the handler. A "0" result sends
						// only the server's message text.
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS, result));
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// A transport error sends the same code as an unparseable reply, with no
					// detail from the VolleyError.
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE); // 网络无连接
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_FAILURE);
					} else if (result.getResult() == null) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_FAILURE);
					} else if (result.getResult().equals("0")) {
						mHandler.sendMessage(
								createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_FAILURE, result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						// Success carries the server's message text here, not the parsed bean, so
						// the caller gets no data back from a collect request.
						mHandler.sendMessage(
								createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_SUCCESS, result.getResultMessage()));
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE); // 网络无连接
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
									createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPICSEARCH_SUCCESS, result));
						} else {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPICSEARCH_FAILURE,
									result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPICSEARCH_FAILURE);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPICSEARCH_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE); // 网络无连接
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
									createMsg(MessageCode.MESSAGE_SEARCHPOST_SUCCESS, result));
						} else {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SEARCHPOST_FAILURE,
									result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_SEARCHPOST_FAILURE);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_SEARCHPOST_FAILURE);
				}
			});
		} else {
			// Unlike the other methods, a missing connection here is reported as 336, the same
			// code used for a failed search. The caller cannot tell the two cases apart by message
			// code.
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_SEARCHPOST_FAILURE); // 网络无连接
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
									createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECTPOST_SUCCESS, result));
						} else {
							// Failure here passes the result code rather than the message text.
							// This differs from the search methods above, so the handler must read
							// a code for 148.
							mHandler.sendMessage(
									createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECTPOST_FAILURE, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECTPOST_FAILURE);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECTPOST_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE); // 网络无连接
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
									createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECTTOPIC_SUCCESS, result));
						} else {
							// As in collectPost, failure passes the result code, not the message
							// text.
							mHandler.sendMessage(
									createMsg(MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECTTOPIC_FAILURE,
											result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECTTOPIC_FAILURE);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECTTOPIC_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE); // 网络无连接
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_VIDEOLIST_SUCCESS, result));
						} else {
							mHandler.sendMessage(
									createMsg(MessageCode.MESSAGE_VIDEOLIST_FAILURE, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_VIDEOLIST_FAILURE);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_VIDEOLIST_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE); // 网络无连接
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_VIDEOLIST_SUCCESS, result));
						} else {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_VIDEOLIST_FAILURE, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_VIDEOLIST_FAILURE);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_VIDEOLIST_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE); // 网络无连接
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_NEWEST_VIDEOLIST_SUCCESS, result));
						} else {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_NEWEST_VIDEOLIST_FAILURE, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_NEWEST_VIDEOLIST_FAILURE);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_NEWEST_VIDEOLIST_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE); // 网络无连接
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_VIDEOCOLLECTLIST_SUCCESS, result));
						} else {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_VIDEOCOLLECTLIST_FAILURE, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_VIDEOCOLLECTLIST_FAILURE);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_VIDEOCOLLECTLIST_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE); // 网络无连接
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_VIDEOCOLLECTLIST_SUCCESS, result));
						} else {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_VIDEOCOLLECTLIST_FAILURE, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_VIDEOCOLLECTLIST_FAILURE);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_VIDEOCOLLECTLIST_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE); // 网络无连接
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_VIDEOSEARCHLIST_SUCCESS, result));
						} else {
							mHandler.sendMessage(
									createMsg(MessageCode.MESSAGE_VIDEOSEARCHLIST_FAILURE, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_VIDEOSEARCHLIST_FAILURE);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_VIDEOSEARCHLIST_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE); // 网络无连接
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS, result));
						} else {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_ADVERTISEMENTINFO_FAILURE, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_ADVERTISEMENTINFO_FAILURE);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_ADVERTISEMENTINFO_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE); // 网络无连接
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETPEERSTYLELISTINFO_SUCCESS, result));
						} else {
							mHandler.sendMessage(
									createMsg(MessageCode.MESSAGE_GETPEERSTYLELISTINFO_FAILURE, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETPEERSTYLELISTINFO_FAILURE);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETPEERSTYLELISTINFO_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE); // 网络无连接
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
									createMsg(MessageCode.MESSAGE_GETSEARCHDOCTORLISTINFO_SUCCESS, result));
						} else {
							mHandler.sendMessage(
									createMsg(MessageCode.MESSAGE_GETSEARCHDOCTORLISTINFO_FAILURE, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETSEARCHDOCTORLISTINFO_FAILURE);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETSEARCHDOCTORLISTINFO_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE); // 网络无连接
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
									createMsg(MessageCode.MESSAGE_SUBMITORDERINFO_SUCCESS, result.getResultMessage()));
						} else {
							mHandler.sendMessage(
									createMsg(MessageCode.MESSAGE_SUBMITORDERINFO_FAILURE, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_SUBMITORDERINFO_FAILURE);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_SUBMITORDERINFO_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE); // 网络无连接
		}
	}

/**
 * Static request methods for orders, cases and doctors. Each method builds a URL, posts it
 * through the HTTP client and sends a result message to the supplied handler.
 */
    /**
     * 获取可以被采纳的订单
     * 
     * @param behaviorId
     * @param pageIndex
     * @param pageSize
     * @param mHandler
     */
    public static void getAvailableOrderListInfo(int behaviorId, int pageIndex,
            int pageSize, final Handler mHandler) {
        // 判断是否联网
        if (WebUtils.isConnected()) {
            // Every method calls instance(true) before it fills or passes postParameter. Methods
            // that carry their values in the query string add nothing to it and pass it on as that
            // call leaves it.
            instance(true);
            // For example, behaviorId 3, pageIndex 1 and pageSize 20 give
            // "?behaviorId=3&pageIndex=1&pageSize=20" after the base URL. Int values are appended
            // without encoding.
            String requestUrl = UrlConfigAPI.getAvailableOrdersUrl() + "?behaviorId=" + behaviorId + "&pageIndex="
                    + pageIndex + "&pageSize=" + pageSize;
            Log.i("url", "==" + requestUrl);
            BeldarenHttpClient.getInstance().postWithURL(requestUrl, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getAvailableOrderListInfo==" + response);
                            ObjectResultBean<ResultOrderListInfoBean> resultBean = GsonUtils
                                    .json2Object(response, ResultOrderListInfoBean.class);
                            // A null bean and a server result other than "1" both end in 128. The
                            // first sends an empty message with no obj, and the second carries
                            // getResultCode() as obj, so the handler for 128 must allow a missing
                            // obj.
                            if (resultBean != null) {
                                // Only the exact string "1" counts as success, and the whole bean
                                // travels with 121.
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETAVAILABLEORDERLISTINFO_SUCCESS, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETAVAILABLEORDERLISTINFO_FAILURE,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETAVAILABLEORDERLISTINFO_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            // A Volley transport error reports the same 128 as a server-side
                            // failure. The handler cannot tell the two apart by what, only by
                            // whether obj is set.
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETAVAILABLEORDERLISTINFO_FAILURE);
                        }
                    });
        } else {
            // 0 is the shared "not connected" code. Every method in this class sends it when
            // WebUtils.isConnected() is false, and no request is made.
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }

    }

    /**
     * 获取已发布订单列表
     * 
     * @param type
     * @param pageIndex
     * @param pageSize
     * @param keywords
     * @param mHandler
     */
    public static void getPublishedOrderListInfo(int type, int pageIndex,
            int pageSize, String keywords, final Handler mHandler) {
        // 判断是否联网
        if (WebUtils.isConnected()) {
            instance(true);
            // Only keywords is free text, so only it goes through WebUtils.Urlencode with UTF-8.
            // The int values are appended as they are.
            String requestUrl = UrlConfigAPI.getPublishedOrdersUrl() + "?type=" + type + "&pageIndex="
                    + pageIndex + "&pageSize=" + pageSize + "&keywords="
                    + WebUtils.Urlencode(keywords, "UTF-8");
            BeldarenHttpClient.getInstance().postWithURL(requestUrl, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<ResultOrderListInfoBean> resultBean = GsonUtils
                                    .json2Object(response, ResultOrderListInfoBean.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETPUBLISHEDORDERLISTINFO_SUCCESS, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETPUBLISHEDORDERLISTINFO_FAILURE,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETPUBLISHEDORDERLISTINFO_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETPUBLISHEDORDERLISTINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取接单订单列表
     */
    public static void getTakingOrderListInfo(int pageIndex, int pageSize,
            String keywords, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            // As in getPublishedOrderListInfo, only keywords is encoded. The paging values are
            // plain ints.
            String requestUrl = UrlConfigAPI.getTakingOrdersUrl() + "?pageIndex=" + pageIndex + "&pageSize="
                    + pageSize + "&keywords=" + WebUtils.Urlencode(keywords, "UTF-8");
            Log.i("url", "==" + requestUrl);
            BeldarenHttpClient.getInstance().postWithURL(requestUrl, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getTakingOrderListInfo==" + response);
                            ObjectResultBean<ResultOrderListInfoBean> resultBean = GsonUtils
                                    .json2Object(response, ResultOrderListInfoBean.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETTAKINGORDERLISTINFO_SUCCESS, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETTAKINGORDERLISTINFO_FAILURE,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETTAKINGORDERLISTINFO_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETTAKINGORDERLISTINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }

    }

    /**
     * 获取关注订单列表
     * 
     * @param pageIndex
     * @param pageSize
     * @param mHandler
     */
    public static void getFollowedOrderListInfo(int pageIndex, int pageSize,
            final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            // For example, pageIndex 2 and pageSize 10 give "?pageIndex=2&pageSize=10".
            String requestUrl = UrlConfigAPI.getFollowedOrdersUrl() + "?pageIndex=" + pageIndex
                    + "&pageSize=" + pageSize;
            BeldarenHttpClient.getInstance().postWithURL(requestUrl, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<ResultOrderListInfoBean> resultBean = GsonUtils
                                    .json2Object(response, ResultOrderListInfoBean.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETFOLLOWEDORDERLISTINFO_SUCCESS, resultBean));
                                } else {
                                    // This failure path carries getResultMessage() rather than
                                    // getResultCode(). The handler for 134 therefore gets message
                                    // text where most list failures in this class get a code.
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETFOLLOWEDORDERLISTINFO_FAILURE,
                                            resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETFOLLOWEDORDERLISTINFO_FAILURE);
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETFOLLOWEDORDERLISTINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取关注医生列表 getFollowedDoctorListInfo
     * 
     */
    public static void getFollowedDoctorListInfo(int pageIndex, int pageSize, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String requestUrl = UrlConfigAPI.getFollowedDoctorsUrl() + "?pageIndex=" + pageIndex
                    + "&pageSize=" + pageSize;
            Log.i("url", "==" + requestUrl);
            BeldarenHttpClient.getInstance().postWithURL(requestUrl, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getFollowedDoctorListInfo==" + response);
                            // Followed doctors parse into ResultDoctorListInfoBean. This is not
                            // the type used by getAvailableDoctorsListInfo.
                            ObjectResultBean<ResultDoctorListInfoBean> resultBean = GsonUtils
                                    .json2Object(response, ResultDoctorListInfoBean.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETFOLLOWEDUSERLISTINFO_SUCCESS,
                                            resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETFOLLOWEDUSERLISTINFO_FAILURE,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETFOLLOWEDUSERLISTINFO_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETFOLLOWEDUSERLISTINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取病程
     * 
     * @param PageIndex
     * @param PageSize
     * @param mHandler
     */
    public static void getCaseListInfo(int PageIndex, int PageSize, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String requestUrl = UrlConfigAPI.getCaseListUrl() + "?pageIndex=" + PageIndex
                    + "&pageSize=" + PageSize;
            Log.i("url", "==" + requestUrl);
            BeldarenHttpClient.getInstance().postWithURL(requestUrl, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getCaseListInfo==" + response);
                            // Case lists parse with json2List into a ListResultBean, not with
                            // json2Object. The handler for 135 receives a
                            // ListResultBean<MedicalRecordListBean>.
                            ListResultBean<MedicalRecordListBean> resultBean = GsonUtils.json2List(
                                    response, MedicalRecordListBean.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCASELISTINFO_SUCCESS, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCASELISTINFO_FAILURE,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCASELISTINFO_FAILURE);
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCASELISTINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取收藏的病程
     * 
     * @param PageIndex
     * @param PageSize
     * @param mHandler
     */
    public static void getCaseCollectListInfo(int PageIndex, int PageSize, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            // The query keys here are capitalised, PageIndex and PageSize, while getCaseListInfo
            // sends pageIndex and pageSize. Keep each method's spelling when editing, because the
            // two are not interchangeable strings.
            String requestUrl = UrlConfigAPI.getCaseCollectListUrl() + "?PageIndex=" + PageIndex
                    + "&PageSize=" + PageSize;
            Log.i("url", "==" + requestUrl);
            BeldarenHttpClient.getInstance().postWithURL(requestUrl, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getCaseCollectListInfo==" + response);
                            ListResultBean<MedicalRecordListBean> resultBean = GsonUtils.json2List(
                                    response, MedicalRecordListBean.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCASECOLLECTLISTINFO_SUCCESS,
                                            resultBean));
                                } else {
                                    // The failure code 144 does not follow 137 directly. The
                                    // handler must match this exact pair, not 137 and 138.
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCASECOLLECTLISTINFO_FAILURE,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCASECOLLECTLISTINFO_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCASECOLLECTLISTINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * getCaseSearchListInfo
     * 
     * @param mHandler
     */
    public static void getCaseSearchListInfo(String Keyword, String SubjectId,
            int PageIndex, int PageSize, int SortType, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String requestUrl = UrlConfigAPI.getCaseSearchListUrl();
            // The search criteria travel in postParameter, not in the query string. They are put
            // after instance(true), the same order every body-carrying method here keeps.
            postParameter.put("Keyword", Keyword);
            postParameter.put("SubjectId", SubjectId);
            postParameter.put("PageIndex", PageIndex);
            postParameter.put("PageSize", PageSize);
            // SortType is sent as the int passed in. Its values are not checked here.
            postParameter.put("SortType", SortType);
            Log.i("url", "==" + requestUrl);
            BeldarenHttpClient.getInstance().postWithURL(requestUrl, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getCaseSearchListInfo==" + response);
                            ListResultBean<MedicalRecordListBean> resultBean = GsonUtils.json2List(
                                    response, MedicalRecordListBean.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETCASESEARCHLISTINFO_SUCCESS, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETCASESEARCHLISTINFO_FAILURE,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCASESEARCHLISTINFO_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCASESEARCHLISTINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取热搜词列表
     * 
     * @param mHandler
     */
    public static void getCaseHotKeywordListInfo(String SubjectId, int ObjectType,
            final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String requestUrl = UrlConfigAPI.getCaseHotKeywordListUrl();
            // SubjectId is a String here and in getCaseSearchListInfo, and it is put as given.
            postParameter.put("SubjectId", SubjectId);
            postParameter.put("ObjectType", ObjectType);
            Log.i("url", "==" + requestUrl);
            BeldarenHttpClient.getInstance().postWithURL(requestUrl, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getCaseSearchListInfo==" + response);
                            // Hot keywords come back as a list of plain strings. The whole
                            // ListResultBean<String> travels with 147.
                            ListResultBean<String> resultBean = GsonUtils.json2List(response,String.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETCASEKEYHOTWORDLISTINFO_SUCCESS, resultBean));
                                } else {
                                    // As with 134, the failure obj for 148 is the result message,
                                    // not the result code.
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETCASEKEYHOTWORDLISTINFO_FAILURE,
                                            resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCASEKEYHOTWORDLISTINFO_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCASEKEYHOTWORDLISTINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * getAvailableDoctorsListInfo(获取可供选择的医生列表)
     * 
     */
    public static void getAvailableDoctorsListInfo(int pageIndex, int pageSize, int orderId,
            final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            // The order id goes first, under the key "id". For example, orderId 7, pageIndex 1 and
            // pageSize 10 give "?id=7&pageIndex=1&pageSize=10".
            String requestUrl = UrlConfigAPI.getAvailableDoctorsListUrl() + "?id=" + orderId
                    + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
            BeldarenHttpClient.getInstance().postWithURL(requestUrl, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // This parses into ResultDocotrListInfoBean, a different type from the
                            // ResultDoctorListInfoBean used by getFollowedDoctorListInfo. The
                            // handler for 151 must expect this type.
                            ObjectResultBean<ResultDocotrListInfoBean> resultBean = GsonUtils
                                    .json2Object(response, ResultDocotrListInfoBean.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETAVAILABLEDOCTORLISTINFO_SUCCESS, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETAVAILABLEDOCTORLISTINFO_FAILURE,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETAVAILABLEDOCTORLISTINFO_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETAVAILABLEDOCTORLISTINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 采纳订单操作
     * @param id
     * @param Remark
     * @param TimeArray
     * @param mHandler
     */
    public static void getOrderTakeInfo(int id, String Remark, List<Long> TimeArray,
            final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            // The take request carries all its data in the post body, under the keys Remark,
            // TimeArray and Id.
            String requestUrl = UrlConfigAPI.getOrderTakeUrl();
            postParameter.put("Remark", Remark);
            // TimeArray is put as the List itself, with Long elements, not as a joined string.
            postParameter.put("TimeArray", TimeArray);
            postParameter.put("Id", id);
            BeldarenHttpClient.getInstance().postWithURL(requestUrl, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<String> resultBean = GsonUtils.json2Object(response,
                                    String.class);
                            if (resultBean == null) {
                                // The success and failure codes for taking an order are 153 and
                                // 256, which are far apart.
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETORDERTAKEINFO_FAILURE);
                            } else {
                                // A null result goes to 256 before any equals call is made. A
                                // result other than "0" or "1" sends no message at all, so in that
                                // case the handler hears nothing back from this request.
                                if (resultBean.getResult() == null) {
                                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETORDERTAKEINFO_FAILURE);
                                } else if (resultBean.getResult().equals("0")) {
                                    // A result of "0" still carries the server's result message as
                                    // obj. Only the null bean, the null result and the transport
                                    // error send 256 empty.
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETORDERTAKEINFO_FAILURE,
                                            resultBean.getResultMessage()));
                                } else if (resultBean.getResult().equals("1")) {
                                    // On success the payload is the result message text, not the
                                    // bean, unlike the list requests above.
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETORDERTAKEINFO_SUCCESS,
                                            resultBean.getResultMessage()));
                                }
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETORDERTAKEINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 确定医生接口 getConfirmDoctorInfo
     * 
     */
    public static void getConfirmDoctorInfo(int id, int DoctorId,
            String DealTime, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String requestUrl = UrlConfigAPI.getConfirmDoctorUrl();
            // getConfirmDoctorInfo takes (id, DoctorId, ...), while getOrderFinishInfo and
            // getOrderCancelInfo take (DoctorId, id, ...). Both are ints, so swapped arguments
            // still compile.
            postParameter.put("DoctorId", DoctorId);
            postParameter.put("DealTime", DealTime);
            postParameter.put("Id", id);
            Log.i("url", "==" + requestUrl);
            BeldarenHttpClient.getInstance().postWithURL(requestUrl, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getConfirmDoctorInfo==" + response);
                            ObjectResultBean<String> resultBean = GsonUtils.json2Object(response,
                                    String.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    // Confirm, finish, cancel and refund pass the result message
                                    // text as obj on both success and failure, never the bean.
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETCONFIRMDOCTORINFO_SUCCESS,resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETCONFIRMDOCTORINFO_FAILURE,
                                            resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCONFIRMDOCTORINFO_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCONFIRMDOCTORINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 完成订单接口 getOrderFinishInfo
     * 
     * @param id
     * @param DoctorId
     * @param mHandler
     */
    public static void getOrderFinishInfo(int DoctorId, int id, String DealTime,
            final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String requestUrl = UrlConfigAPI.getOrderFinishUrl();
            // The parameter order is DoctorId then id, the reverse of getConfirmDoctorInfo. The
            // keys put here are the same.
            postParameter.put("DoctorId", DoctorId);
            postParameter.put("DealTime", DealTime);
            postParameter.put("Id", id);
            Log.i("url", "==" + requestUrl);
            BeldarenHttpClient.getInstance().postWithURL(requestUrl, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getOrderFinishInfo==" + response);
                            ObjectResultBean<String> resultBean = GsonUtils.json2Object(response,
                                    String.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETORDERFINISHINFO_SUCCESS,resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETORDERFINISHINFO_FAILURE,
                                            resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETORDERFINISHINFO_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETORDERFINISHINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 取消订单接口 getOrderCancelInfo
     */
    public static void getOrderCancelInfo(int DoctorId, int id, String DealTime,
            final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String requestUrl = UrlConfigAPI.getOrderCancelUrl();
            // The keys match getOrderFinishInfo: DoctorId, DealTime and Id. Only the URL and the
            // reply codes 261 and 262 differ.
            postParameter.put("DoctorId", DoctorId);
            postParameter.put("DealTime", DealTime);
            postParameter.put("Id", id);
            Log.i("url", "==" + requestUrl);
            BeldarenHttpClient.getInstance().postWithURL(requestUrl, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getOrderCancelInfo==" + response);
                            ObjectResultBean<String> resultBean = GsonUtils.json2Object(response,
                                    String.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETORDERCANCELINFO_SUCCESS,resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETORDERCANCELINFO_FAILURE,
                                            resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETORDERCANCELINFO_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETORDERCANCELINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取订单详情接口 getOrderDetailInfo
     */
    public static void getOrderDetailInfo(int id, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            // The order id is the only query value. The whole OrderDetailInfo bean travels with
            // 263.
            String requestUrl = UrlConfigAPI.getOrderDetailUrl() + "?id=" + id;
            BeldarenHttpClient.getInstance().postWithURL(requestUrl, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<OrderDetailInfo> resultBean = GsonUtils.json2Object(
                                    response, OrderDetailInfo.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETORDERDETAILINFO_SUCCESS,
                                            resultBean));
                                } else {
                                    // The failure obj here is the result code, unlike the order
                                    // actions below, which pass message text.
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETORDERDETAILINFO_FAILURE,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETORDERDETAILINFO_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETORDERDETAILINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 申请退款
     * @param orderId
     * @param mHandler
     */
    public static void getOrderRefundApplyInfo(int orderId, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String requestUrl = UrlConfigAPI.getOrderRefundApplyUrl();
            // A refund sends only the order id, under the key "Id", in the post body.
            postParameter.put("Id", orderId);
            Log.i("url", "==" + requestUrl);
            BeldarenHttpClient.getInstance().postWithURL(requestUrl, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getOrderRefundApplyInfo==" + response);
                            ObjectResultBean<String> resultBean = GsonUtils.json2Object(response,
                                    String.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETORDERREFUNDAPPLYINFO_SUCCESS,resultBean.getResultMessage()));
                                } else {
                                    // The failure code 272 does not follow 265 directly. The
                                    // handler must match this exact pair.
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETORDERREFUNDAPPLYINFO_FAILURE,
                                            resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETORDERREFUNDAPPLYINFO_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETORDERREFUNDAPPLYINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

/**
 * Static wrappers around the app's API calls. Each one reports back only through the given
 * Handler. A what of 0 means there is no network, and each call has its own success and failure
 * what codes. The failure what is sent when the server answers with a result other than the
 * success value. It is also sent, as an empty message with no obj, when the body cannot be parsed
 * or the request errors.
 */
    /**
     * Pays an order from the balance with a signed request. Success sends 273 and failure sends
     * 274, both carrying the server message as obj.
     */
    public static void getOrderBalancePayInfo(String PassWord, int orderId, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            // The password and id must be in postParameter before the sign is built below, because
            // the sign covers the JSON of the whole map. A key put after that line would be sent
            // but not signed.
            postParameter.put("PassWord", PassWord);
            postParameter.put("Id", orderId);
            // nextInt(9999) yields 0 to 9998. Adding 1000 to values under 1000 keeps the seed at
            // four digits, so 37 becomes 1037 and the range is 1000 to 9998.
            Random random = new SecureRandom();
            int seed = random.nextInt(9999);
            if (seed < 1000) {
                seed += 1000;
            }
            // The same seed goes into the sign, the URL and postWithURLEncrypt. If any of the
            // three got a different value, they would no longer match.
            String url = UrlConfigAPI.getOrderBalancePayUrl(seed, Encrypt3DESUtils.getSign(seed, new Gson().toJson(postParameter)));
            BeldarenHttpClient.getInstance().postWithURLEncrypt(seed, url, null, postParameter,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The data payload is read as a plain String, and only the result flag
                            // and message are used.
                            ObjectResultBean<String> resultBean = GsonUtils.json2Object(response, String.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETORDERBALANCEPAYINFO_SUCCESS, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETORDERBALANCEPAYINFO_FAILURE, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETORDERBALANCEPAYINFO_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETORDERBALANCEPAYINFO_FAILURE);
                        }
                    });
        } else {
            // Offline, no request is made and only what 0 is sent.
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * Fetches the user's hospital. Success sends 277 with the whole bean as obj. Failure sends 278
     * with the result code rather than the message.
     */
    public static void getMyHospitalInfo(final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getMyHospitalUrl();
            Log.i("url", "==" + url);
            // No keys are put here, so the body is whatever postParameter holds after
            // instance(true).
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getMyHospitalInfo==" + response);
                            ObjectResultBean<HospitalInfo> resultBean = GsonUtils.json2Object(response, HospitalInfo.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMYHOSPITALINFO_SUCCESS, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMYHOSPITALINFO_FAILURE, resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMYHOSPITALINFO_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMYHOSPITALINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * Follows or unfollows a user. Success sends 275 and failure sends 276, both with the server
     * message.
     */
    public static void getFollowUserInfo(String UserId, boolean IsFollow, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getFollUserUrl();
            // UserId must be a decimal integer string. A null or non-numeric value makes parseInt
            // throw here, on the caller's thread, before any request is made or Handler message is
            // sent.
            postParameter.put("UserID", Integer.parseInt(UserId));
            postParameter.put("IsFollow", IsFollow);
            Log.i("url", "==" + url);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getFollowUserInfo==" + response);
                            ObjectResultBean<String> resultBean = GsonUtils.json2Object(response, String.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETFOLLOWUSERINFO_SUCCESS, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETFOLLOWUSERINFO_FAILURE, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETFOLLOWUSERINFO_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETFOLLOWUSERINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * Loads one page of comments. Success sends 279 with the list bean, and failure sends 280 with
     * the result code.
     */
    public static void getCommentsInfo(int CommentsID, int CommentsType, int PageIndex, int PageSize, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getCommentsUrl();
            postParameter.put("CommentsID", CommentsID);
            postParameter.put("CommentsType", CommentsType);
            postParameter.put("PageIndex", PageIndex);
            postParameter.put("PageSize", PageSize);

            Log.i("url", "==" + url);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getCommentsInfo==" + response);
                            // Parsed with json2List, unlike the other calls here, because the data
                            // field holds a list of CommentsBean.
                            ListResultBean<CommentsBean> resultBean = GsonUtils.json2List(response, CommentsBean.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCOMMENTSINFO_SUCCESS, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCOMMENTSINFO_FAILURE, resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCOMMENTSINFO_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCOMMENTSINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * Deletes all the given comment ids in one request. Success sends 281 and failure sends 288,
     * both with the server message.
     */
    public static void getDelCommentsInfo(List<Integer> CommentIDs, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getDelCommentUrl();
            postParameter.put("CommentIDs", CommentIDs);

            Log.i("url", "==" + url);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getDelCommentsInfo==" + response);
                            ObjectResultBean<String> resultBean = GsonUtils.json2Object(response, String.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETDELCOMMENTSINFO_SUCCESS, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETDELCOMMENTSINFO_FAILURE, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETDELCOMMENTSINFO_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETDELCOMMENTSINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * Posts a reply to a comment. ReplyID and CommentContent go in the body next to the comment's
     * id and type. Success sends 289 and failure sends 290 with the server message.
     */
    public static void getReplyCommentsInfo(int CommentsID, int CommentsType, int ReplyID, String CommentContent, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getReplyCommentUrl();
            postParameter.put("CommentsID", CommentsID);
            postParameter.put("CommentsType", CommentsType);
            postParameter.put("ReplyID", ReplyID);
            postParameter.put("CommentContent", CommentContent);

            Log.i("url", "==" + url);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getReplyCommentsInfo==" + response);
                            ObjectResultBean<String> resultBean = GsonUtils.json2Object(response, String.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETREPLYCOMMENTSINFO_SUCCESS, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETREPLYCOMMENTSINFO_FAILURE, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETREPLYCOMMENTSINFO_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETREPLYCOMMENTSINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * Loads a home page. An empty UserId stands for the logged-in user, whose id is read from
     * secData. Any other value is parsed as an int.
     */
    public static void getMyHomePageInfo(String UserId, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getMyHomePageUrl();
            // Calling equals on the literal keeps a null UserId from throwing on this line. A null
            // falls through to parseInt, which throws NumberFormatException, as does any
            // non-numeric id.
            String userid = "";
            if (userid.equals(UserId)) {
                postParameter.put("UserId", BeldaRenApplication.secData.getUser_id());
            } else {
                postParameter.put("UserId", Integer.parseInt(UserId));
            }

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<HomePageInfo> resultBean = GsonUtils.json2Object(response, HomePageInfo.class);
                            // This call tests its result differently from the others. A null bean
                            // or a null result is failure (292). Then "0" means failure with the
                            // result code, and every other value, not only "1", sends 291 with the
                            // bean.
                            if (resultBean == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMYHOMEPAGEINFO_FAILURE);
                            } else if (resultBean.getResult() == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMYHOMEPAGEINFO_FAILURE);
                            } else {
                                if (resultBean.getResult().equals("0")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMYHOMEPAGEINFO_FAILURE,
                                            resultBean.getResultCode()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMYHOMEPAGEINFO_SUCCESS,
                                            resultBean));
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMYHOMEPAGEINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * postId travels in the query string, not the body. It is appended as a decimal int, so it
     * needs no escaping. Success sends 295 with the bean, and failure sends 296 with the result
     * code.
     */
    public static void getPostDetailInfo(int postId, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getPostDetailUrl() + "?postId=" + postId;
            Log.i("url", "==" + url);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getPostDetailInfo==" + response);
                            ObjectResultBean<PostDetailInfo> resultBean = GsonUtils.json2Object(response, PostDetailInfo.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETPOSTDETAIL_SUCCESS, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETPOSTDETAIL_FAILURE, resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETPOSTDETAIL_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETPOSTDETAIL_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * Sets the avatar from an earlier upload result, putting the FileUploadInfo object into the
     * map whole. Success sends 297 and failure sends 304 with the server message.
     */
    public static void getUpdateAvatorInfo(FileUploadResultBean.FileUploadInfo imgInfo, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getUpdateAvatarUrl();
            postParameter.put("Avatar", imgInfo);

            Log.i("url", "==" + url);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getUpdateAvatorInfo==" + response);
                            ObjectResultBean<String> resultBean = GsonUtils.json2Object(response, String.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETUPDATEAVATORINFO_SUCCESS, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETUPDATEAVATORINFO_FAILURE, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETUPDATEAVATORINFO_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETUPDATEAVATORINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * Success sends 305 with the whole bean, but failure sends 306 with only the message. The
     * handler must therefore cast obj to a different type for each what.
     */
    public static void getPointsShopInfo(final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getPointsShopUrl();
            Log.i("url", "==" + url);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getPointsShopInfo==" + response);
                            ObjectResultBean<String> resultBean = GsonUtils.json2Object(response, String.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETPOINTSHOPINFO_SUCCESS, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETPOINTSHOPINFO_FAILURE, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETPOINTSHOPINFO_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETPOINTSHOPINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * Requests a verification code for a mobile number, signed the same way as the balance
     * payment. Success sends 307 and failure sends 308 with the server message.
     */
    public static void getVerifyCodeInfo(String mobile, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            // Same seed rule as above: always four digits, 1000 to 9998.
            Random random = new SecureRandom();
            int seed = random.nextInt(9999);
            if (seed < 1000) {
                seed += 1000;
            }
            // Put before the sign on the next line so the mobile number is covered by it.
            postParameter.put("mobile", mobile);
            String url = UrlConfigAPI.getRequestVerifyCodeUrl(seed, Encrypt3DESUtils.getSign(seed, new Gson().toJson(postParameter)));
            BeldarenHttpClient.getInstance().postWithURLEncrypt(seed, url, null, postParameter,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<String> resultBean = GsonUtils.json2Object(response, String.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETVERIFYCODEINFO_SUCCESS, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETVERIFYCODEINFO_FAILURE, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETVERIFYCODEINFO_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETVERIFYCODEINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * Checks a verification code. Unlike the request for one, this call is not signed. Success
     * sends 309 and failure sends 310 with the server message.
     */
    public static void getCheckVerifyCodeInfo(String Mobile, String VerifyCode, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getCheckVerifyCodeUrl();
            postParameter.put("Mobile", Mobile);
            postParameter.put("VerifyCode", VerifyCode);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<String> resultBean = GsonUtils.json2Object(response, String.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCHECKVERIFYCODEINFO_SUCCESS, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCHECKVERIFYCODEINFO_FAILURE, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCHECKVERIFYCODEINFO_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCHECKVERIFYCODEINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * Resets the password with a signed request. Success sends 311 and failure sends 312 with the
     * server message.
     */
    public static void getResetPasswordInfo(String Password, String Mobile, String VerifyCode, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            // All three fields are put before the seed and sign, so the sign covers all of them.
            postParameter.put("Password", Password);
            postParameter.put("Mobile", Mobile);
            postParameter.put("VerifyCode", VerifyCode);
            Random random = new SecureRandom();
            int seed = random.nextInt(9999);
            if (seed < 1000) {
                seed += 1000;
            }
            String url = UrlConfigAPI.getResetPasswordUrl(seed, Encrypt3DESUtils.getSign(seed, new Gson().toJson(postParameter)));
            BeldarenHttpClient.getInstance().postWithURLEncrypt(seed, url, null, postParameter,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getResetPasswordInfo==" + response);
                            ObjectResultBean<String> resultBean = GsonUtils.json2Object(response, String.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETRESETPASSWORDINFO_SUCCESS, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETRESETPASSWORDINFO_FAILURE, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETRESETPASSWORDINFO_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETRESETPASSWORDINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * Changes the account's mobile number with a signed request. Success sends 313 and failure
     * sends 320 with the server message.
     */
    public static void getChangeMobileInfo(String OldMobile, String Password, String Mobile, String VerifyCode, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            // All four fields, old number included, must be in the map before the sign is built so
            // each is covered by it.
            postParameter.put("OldMobile", OldMobile);
            postParameter.put("Password", Password);
            postParameter.put("Mobile", Mobile);
            postParameter.put("VerifyCode", VerifyCode);
            Random random = new SecureRandom();
            int seed = random.nextInt(9999);
            if (seed < 1000) {
                seed += 1000;
            }
            String url = UrlConfigAPI.getChangeMobileUrl(seed, Encrypt3DESUtils.getSign(seed, new Gson().toJson(postParameter)));
            BeldarenHttpClient.getInstance().postWithURLEncrypt(seed, url, null, postParameter,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("response", "getChangeMobileInfo==" + response);
                            ObjectResultBean<String> resultBean = GsonUtils.json2Object(response, String.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCHANGEMOBILEINFO_SUCCESS, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCHANGEMOBILEINFO_FAILURE, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCHANGEMOBILEINFO_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCHANGEMOBILEINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * Loads a detail record chosen by type and id. Success sends 321 with the bean, and failure
     * sends 322 with the result code.
     */
    public static void getDetailInfo(int DetailType, int DetailID, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getDetailInfoUrl();
            postParameter.put("DetailType", DetailType);
            postParameter.put("DetailID", DetailID);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<DetailInfo> resultBean = GsonUtils.json2Object(response, DetailInfo.class);
                            if (resultBean != null) {
                                if (resultBean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETDETAILINFO_SUCCESS, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETDETAILINFO_FAILURE, resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETDETAILINFO_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETDETAILINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

/**
 * Static request helpers that report back only through the caller's Handler. Each call sends one
 * message whose what-code tells success or failure, and 0 when WebUtils reports no connection.
 */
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETSUBMITCOMPLAININFO_SUCCESS, result.getResultMessage()));
						} else {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETSUBMITCOMPLAININFO_FAILURE, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETSUBMITCOMPLAININFO_FAILURE);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETSUBMITCOMPLAININFO_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETAPPLYORDERAGENTINFO_FAILURE);
					} else {
						// A null result maps to failure 343. A result other than "0" or "1" sends
						// no message at all, so the caller gets no reply in that case.
						if (result.getResult() == null) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETAPPLYORDERAGENTINFO_FAILURE);
						} else if (result.getResult().equals("0")) {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETAPPLYORDERAGENTINFO_FAILURE, result.getResultMessage()));
						} else if (result.getResult().equals("1")) {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETAPPLYORDERAGENTINFO_SUCCESS, result.getResultMessage()));
						}
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETAPPLYORDERAGENTINFO_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_HASPAYMENTPASSWORDINFO_FAILURE);
					} else {
						// A null result reports 357. Any value other than "0" or "1" sends
						// nothing.
						if (result.getResult() == null) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_HASPAYMENTPASSWORDINFO_FAILURE);
						} else if (result.getResult().equals("0")) {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_HASPAYMENTPASSWORDINFO_FAILURE, result.getResultMessage()));
						} else if (result.getResult().equals("1")) {
							// On success the message carries the parsed Boolean data rather than
							// the server message.
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_HASPAYMENTPASSWORDINFO_SUCCESS, result.getData()));
						}
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_HASPAYMENTPASSWORDINFO_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
									mHandler.sendEmptyMessage(MessageCode.MESSAGE_SETPAYMENTPASSWORDINFO_SUCCESS);
								} else {
									mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SETPAYMENTPASSWORDINFO_FAILURE, result.getResultMessage()));
								}
							} else {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_SETPAYMENTPASSWORDINFO_FAILURE);
							}
						}
					}, new Response.ErrorListener() {

						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_SETPAYMENTPASSWORDINFO_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
									mHandler.sendEmptyMessage(MessageCode.MESSAGE_CHANGEPAYMENTPASSWORDINFO_SUCCESS);
								} else {
									mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CHANGEPAYMENTPASSWORDINFO_FAILURE, result.getResultMessage()));
								}
							} else {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_CHANGEPAYMENTPASSWORDINFO_FAILURE);
							}
						}
					}, new Response.ErrorListener() {

						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_CHANGEPAYMENTPASSWORDINFO_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
									mHandler.sendEmptyMessage(MessageCode.MESSAGE_RESETPAYMENTPASSWORDINFO_SUCCESS);
								} else {
									mHandler.sendMessage(createMsg(MessageCode.MESSAGE_RESETPAYMENTPASSWORDINFO_FAILURE, result.getResultMessage()));
								}
							} else {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_RESETPAYMENTPASSWORDINFO_FAILURE);
							}
						}
					}, new Response.ErrorListener() {

						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_RESETPAYMENTPASSWORDINFO_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETBASICRULEDATA_SUCCESS, result));
						} else {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETBASICRULEDATA_FAILURE, result));
						}

					} else {
						mHandler.sendEmptyMessage(22);
					}
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMESSAGECOUNT_SUCCESS, result.getData()));
						} else {
							// On failure this sends the result code, not the result message as the
							// other calls do.
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETMESSAGECOUNT_FAILURE, result.getResultCode()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMESSAGECOUNT_FAILURE);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETMESSAGECOUNT_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_MARKMESSAGESTATUS_FAILURE);
						} else {
							// A null result reports 373. Any value other than "1" reports 373 with
							// the server message.
							if (result.getResult() == null) {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_MARKMESSAGESTATUS_FAILURE);
							} else if (result.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_MARKMESSAGESTATUS_SUCCESS, result.getData()));
							} else {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_MARKMESSAGESTATUS_FAILURE, result.getResultMessage()));
							}
						}
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					if (null != mHandler) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_MARKMESSAGESTATUS_FAILURE);
					}
				}
			});
		} else {

			if (null != mHandler) {
				mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_MARKALLMESSAGESTATUS_SUCCESS, result.getData()));
						} else {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_MARKALLMESSAGESTATUS_FAILURE, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_MARKALLMESSAGESTATUS_FAILURE);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_MARKALLMESSAGESTATUS_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETSERVICESINFO_SUCCESS, result.getData()));
						} else {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETSERVICESINFO_FAILURE, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETSERVICESINFO_FAILURE);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETSERVICESINFO_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETVERSIONINFO_SUCCESS, result));
						} else {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETVERSIONINFO_FAILURE, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETVERSIONINFO_FAILURE);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETVERSIONINFO_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_USE_RINVITATION_CODE_SUCCESS, result));
						} else {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_USE_RINVITATION_CODE_FAILURE, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_USE_RINVITATION_CODE_FAILURE);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_USE_RINVITATION_CODE_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_PROMOTIONINFO_SUCCESS, result));
						} else {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_PROMOTIONINFO_FAILURE, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_PROMOTIONINFO_FAILURE);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_PROMOTIONINFO_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_PROMOTIONDETAIL_SUCCESS, result));
						} else {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_PROMOTIONDETAIL_FAILURE, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_PROMOTIONDETAIL_FAILURE);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_PROMOTIONDETAIL_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATE_PRACTICETIME_SUCCESS, result));
						} else {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATE_PRACTICETIME_FAILURE, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATE_PRACTICETIME_FAILURE);
					}
				}
			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATE_PRACTICETIME_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_MOMENTS_REGISTER_SUCCESS, result.getData()));
						} else {
							mHandler.sendMessage(createMsg(MessageCode.MESSAGE_MOMENTS_REGISTER_FAILURE, result.getResultMessage()));
						}
					} else {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_MOMENTS_REGISTER_FAILURE);
					}
				}

			}, new Response.ErrorListener() {

				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_MOMENTS_REGISTER_FAILURE);
				}
			});
		}
	}

/**
 * Static request helpers. Each one checks connectivity, fills the inherited postParameter map,
 * posts it to one endpoint and reports back only through the caller's Handler. Message what 0
 * always means there was no connection and no request was made. Every other endpoint has its own
 * success/failure pair of what codes, and a Volley error or an unparsable reply is reported with
 * that endpoint's failure code.
 */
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
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_CREATE_STUDIO_FAILURE);
                            else {
                                // Only "1" and "0" are handled. Any other result value posts no
                                // message, so the caller hears nothing back.
                                if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CREATE_STUDIO_SUCCESS, result.getResultMessage()));
                                } else if (result.getResult().equals("0")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CREATE_STUDIO_FAILURE,
                                            result.getResultMessage()));
                                }
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A transport failure and an unparsable reply both end as an empty
                            // 405. Only a server-side "0" carries the result message.
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CREATE_STUDIO_FAILURE);
                        }
                    });
        } else {
            // Without a connection nothing is posted and only what 0 is sent.
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_CREATE_LIVE_FAILURE);
                            else {
                                // 408 is success and 409 is failure. A result other than "1" or
                                // "0" posts nothing.
                                if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CREATE_LIVE_SUCCESS, result.getResultMessage()));
                                } else if (result.getResult().equals("0")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CREATE_LIVE_FAILURE,
                                            result.getResultMessage()));
                                }
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CREATE_LIVE_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_STUDIOS_SUCCESS, result.getData()));
                                        } else {
                                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_STUDIOS_FAILURE,
                                                    result.getResultMessage()));
                                        }
                                    } else {
                                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_STUDIOS_FAILURE);
                                    }
                                }
                            }, new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_STUDIOS_FAILURE);
                                }
                            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_STUDIOS_DETAILS_FAILURE);
                            else if (result.getResult() == null)
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_STUDIOS_DETAILS_FAILURE);
                            else {
                                // "0" sends 513 with the server message and "1" sends 512 with the
                                // parsed studio. Any other value posts nothing.
                                if (result.getResult().equals("0")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_STUDIOS_DETAILS_FAILURE, result.getResultMessage()));
                                } else if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_STUDIOS_DETAILS_SUCCESS, result.getData()));
                                }
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_STUDIOS_DETAILS_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_MY_LIVESTREAMS_SUCCESS, result.getData()));
                                        } else {
                                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_MY_LIVESTREAMS_FAILURE,
                                                    result.getResultMessage()));
                                        }
                                    } else {
                                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_MY_LIVESTREAMS_FAILURE);
                                    }
                                }
                            }, new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_MY_LIVESTREAMS_FAILURE);
                                }
                            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_LIVESTREAMS_SUCCESS, result.getData()));
                                        } else {
                                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_LIVESTREAMS_FAILURE,
                                                    result.getResultMessage()));
                                        }
                                    } else {
                                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_LIVESTREAMS_FAILURE);
                                    }
                                }
                            }, new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_LIVESTREAMS_FAILURE);
                                }
                            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_V2_GET_PRE_LIVE_FAILURE);
                    } else if (result.getResult() == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_V2_GET_PRE_LIVE_FAILURE);
                    } else {
                        // result holds one string, so at most one of these two ifs can fire. A
                        // value other than "0" or "1" sends no message.
                        if (result.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_V2_GET_PRE_LIVE_FAILURE, result.getResultMessage()));
                        }
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_V2_GET_PRE_LIVE_SUCCESS, result.getData()));
                        }
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_V2_GET_PRE_LIVE_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_V2_GET_LIVE_FAILURE);
                    } else if (result.getResult() == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_V2_GET_LIVE_FAILURE);
                    } else {
                        // At most one branch fires. 631 is failure and 630 carries the list.
                        if (result.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_V2_GET_LIVE_FAILURE, result.getResultMessage()));
                        }
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_V2_GET_LIVE_SUCCESS, result.getData()));
                        }
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_V2_GET_LIVE_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_V2_GET_NEWEST_LIVE_FAILURE);
                    } else if (result.getResult() == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_V2_GET_NEWEST_LIVE_FAILURE);
                    } else {
                        // 10106 is failure and 10090 carries the newest live. Any other result
                        // value posts nothing.
                        if (result.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_V2_GET_NEWEST_LIVE_FAILURE, result.getResultMessage()));
                        }
                        if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_V2_GET_NEWEST_LIVE_SUCCESS, result.getData()));
                        }
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_V2_GET_NEWEST_LIVE_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_LIVESTREAMS_BY_ID_FAILURE);
                                    else {
                                        // "0" sends 518 with the server message and "1" sends 517
                                        // with the parsed live. A result that is neither posts
                                        // nothing.
                                        if (result.getResult().equals("0")) {
                                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_LIVESTREAMS_BY_ID_FAILURE, result.getResultMessage()));
                                        } else if (result.getResult().equals("1")) {
                                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_LIVESTREAMS_BY_ID_SUCCESS, result.getData()));
                                        }
                                    }
                                }
                            }, new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_LIVESTREAMS_BY_ID_FAILURE);
                                }
                            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATE_LIVE_STATE_FAILURE);
                            else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATE_LIVE_STATE_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATE_LIVE_STATE_SUCCESS, result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATE_LIVE_STATE_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_LIVE_SCORE_PAY_FAILURE);
                            else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_LIVE_SCORE_PAY_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_LIVE_SCORE_PAY_SUCCESS, result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_LIVE_SCORE_PAY_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_FOLLOWWORKROOMS_FAILURE);
                            else if (result.getResult() == null)
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_FOLLOWWORKROOMS_FAILURE);
                            else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_FOLLOWWORKROOMS_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_FOLLOWWORKROOMS_SUCCESS, result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_FOLLOWWORKROOMS_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_MYWORKROOM_SUCCESS, result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_MYWORKROOM_FAILURE,
                                            result.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_MYWORKROOM_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_MYWORKROOM_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

/**
 * 网络加载核心类，处理与服务器交互的逻辑
 */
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_FOLLOWWORKROOM_FAILURE);
							} else if (LiveResult.getResult() == null) {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_FOLLOWWORKROOM_FAILURE);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_FOLLOWWORKROOM_FAILURE,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								// On success Data becomes the message object, and on "0"
								// ResultMessage does. The object's type therefore depends on which
								// code arrives.
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_FOLLOWWORKROOM_SUCCESS,
										LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Every Volley error, including timeouts and HTTP error statuses, maps
							// to the same failure code. No detail from the error reaches the
							// handler.
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_FOLLOWWORKROOM_FAILURE);
						}
					});
		} else {
			// Offline is reported as message 0 by every method in this class, and no request is
			// sent. The handler cannot tell which call was skipped.
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_WORKROOM_VIDEO_FAILURE);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_WORKROOM_VIDEO_FAILURE,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_WORKROOM_VIDEO_SUCCESS,
										LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_WORKROOM_VIDEO_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_SET_LIVE_RECORD_FAILURE);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SET_LIVE_RECORD_FAILURE,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SET_LIVE_RECORD_SUCCESS,
										LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_SET_LIVE_RECORD_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATE_USER_RECORD_FAILURE);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATE_USER_RECORD_FAILURE,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATE_USER_RECORD_SUCCESS,
										LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATE_USER_RECORD_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_LIVE_MESSAGE_LIST_FAILURE);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_LIVE_MESSAGE_LIST_FAILURE,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_LIVE_MESSAGE_LIST_SUCCESS,
										LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_LIVE_MESSAGE_LIST_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_LIVE_MESSAGE_DETAILS_FAILURE);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_LIVE_MESSAGE_DETAILS_FAILURE,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_LIVE_MESSAGE_DETAILS_SUCCESS,
										LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_LIVE_MESSAGE_DETAILS_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_CREATE_LIVE_MESSAGE_FAILURE);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CREATE_LIVE_MESSAGE_FAILURE,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CREATE_LIVE_MESSAGE_SUCCESS,
										LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_CREATE_LIVE_MESSAGE_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_LIVE_MESSAGE_REPLY_LIST_FAILURE);
							} else if (LiveResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(
										MessageCode.MESSAGE_LIVE_MESSAGE_REPLY_LIST_FAILURE,
										LiveResult.getResultMessage()));
							} else if (LiveResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(
										MessageCode.MESSAGE_LIVE_MESSAGE_REPLY_LIST_SUCCESS, LiveResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_LIVE_MESSAGE_REPLY_LIST_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
									mHandler.sendMessage(createMsg(MessageCode.MESSAGE_ADD_LIVE_MESSAGE_REPLY_INFO_SUCCESS,
											MessageResultInfo.getResultMessage()));
								} else {
									mHandler.sendMessage(createMsg(MessageCode.MESSAGE_ADD_LIVE_MESSAGE_REPLY_INFO_FAILURE,
											MessageResultInfo.getResultMessage()));
								}
							} else {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_ADD_LIVE_MESSAGE_REPLY_INFO_FAILURE);
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_ADD_LIVE_MESSAGE_REPLY_INFO_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_STUDIOSTATUS_LIST_FAILURE);
							} else if (StudioStatusResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_STUDIOSTATUS_LIST_FAILURE,
										StudioStatusResult.getResultMessage()));
							} else if (StudioStatusResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_STUDIOSTATUS_LIST_SUCCESS,
										StudioStatusResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_STUDIOSTATUS_LIST_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_STUDIOSTATUS_LIST_FAILURE);
							} else if (StudioStatusResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_STUDIOSTATUS_LIST_FAILURE,
										StudioStatusResult.getResultMessage()));
							} else if (StudioStatusResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_STUDIOSTATUS_LIST_SUCCESS,
										StudioStatusResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_STUDIOSTATUS_LIST_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_STUDIOSTATUS_BYID_FAILURE);
							} else if (StudioStatusResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_STUDIOSTATUS_BYID_FAILURE,
										StudioStatusResult.getResultMessage()));
							} else if (StudioStatusResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_STUDIOSTATUS_BYID_SUCCESS
										, StudioStatusResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_STUDIOSTATUS_BYID_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_STUDIOSTATUS_COMMENT_FAILURE);
							} else if (StatusStudioCommentResult.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_STUDIOSTATUS_COMMENT_FAILURE,
										StatusStudioCommentResult.getResultMessage()));
							} else if (StatusStudioCommentResult.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_STUDIOSTATUS_COMMENT_SUCCESS,
										StatusStudioCommentResult.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_STUDIOSTATUS_COMMENT_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
		}
	}

/**
 * Static helpers that each post one request and report the outcome to the caller's Handler as a
 * message code. Every request fills postParameter, a static map shared by all methods here, and 0
 * always means no connection, in which case no request is made.
 */
    /**
     * 获取工作室动态详情
     *
     * @param id
     * @param mHandler
     */
    public static void getStudioStatusDetailInfo(final String id, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getStudioStatusDetailUrl();
            // Uses the same codes, 569 and 576, as getStudioStatusDetails, so a handler serving
            // both cannot tell from the code which request answered.
            postParameter.put("Id", id);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            ObjectResultBean<StudioStatusDetailBean> bean = GsonUtils.json2Object(s, StudioStatusDetailBean.class);
                            if (bean == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_STUDIOSTATUS_DETAIL_FAILURE);
                                return;
                            }
                            // Only "0" and "1" are handled. Any other result value sends nothing,
                            // so a caller waiting for 569 or 576 gets no message.
                            if (bean.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_STUDIOSTATUS_DETAIL_FAILURE, bean.getResultMessage()));
                            } else if (bean.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_STUDIOSTATUS_DETAIL_SUCCESS, bean.getData()));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Network and HTTP errors use the same failure code as a "0" result,
                            // but with no message text.
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_STUDIOSTATUS_DETAIL_FAILURE);
                        }
                    });
        } else {
            // No request is made while offline; 0 is the shared no-connection code.
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 根据ID获取工作室动态
     *
     * @param studioStatusId
     * @param mHandler
     */
    public static void getStudioStatusDetails(int studioStatusId, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getStatusByIdUrl();

            postParameter.put("Id", studioStatusId);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            // Same codes as getStudioStatusDetailInfo, but the data is parsed as
                            // StudioStatusInfo and the id is sent as an int.
                            ObjectResultBean<StudioStatusInfo> bean = GsonUtils.json2Object(s, StudioStatusInfo.class);
                            if (bean == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_STUDIOSTATUS_DETAIL_FAILURE);
                                return;
                            }
                            if (bean.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_STUDIOSTATUS_DETAIL_FAILURE, bean.getResultMessage()));
                            } else if (bean.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_STUDIOSTATUS_DETAIL_SUCCESS, bean.getData()));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_STUDIOSTATUS_DETAIL_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取动态回复列表
     *
     * @param studioStatusId
     * @param IndexPage
     * @param PageSize
     * @param mHandler
     */
    public static void getStudioStatusReplyList(String studioStatusId, int IndexPage, int PageSize,
                                                final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getStudioStatusDetailReplyUrl();

            postParameter.put("studioStatusId", studioStatusId);
            // The argument IndexPage is sent under the key PageIndex. Keys must match what the
            // server reads, including the lower-case studioStatusId.
            postParameter.put("PageIndex", IndexPage);
            postParameter.put("PageSize", PageSize);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            ObjectResultBean<ResultStudioStatusReplyListInfoBean> bean = GsonUtils.json2Object(s,
                                    ResultStudioStatusReplyListInfoBean.class);
                            if (bean == null) {
                                // Reply-list failures use 578 and success uses 577 with the parsed
                                // ResultStudioStatusReplyListInfoBean.
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_STUDIOSTATUS_DETAIL_REPLYLIST_FAILURE);
                                return;
                            }
                            if (bean.getResult().equals("0")) {
                                mHandler.sendMessage(
                                        createMsg(MessageCode.MESSAGE_STUDIOSTATUS_DETAIL_REPLYLIST_FAILURE, bean.getResultMessage()));
                            } else if (bean.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_STUDIOSTATUS_DETAIL_REPLYLIST_SUCCESS,
                                        bean.getData()));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // A Volley error yields an empty 578, so msg.obj is null, unlike a
                            // server-side "0" result.
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_STUDIOSTATUS_DETAIL_REPLYLIST_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 提交动态举报
     *
     * @param mHandler
     */
    public static void submitReport(String userId, int workRoomId, String content,
                                    String contact ,String studioStatusId, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.submitStudioStatusReportUrl();
            postParameter.put("userId", userId);
            postParameter.put("content", content);
            postParameter.put("contact", contact);
            postParameter.put("studioStatusId", studioStatusId);
            // The report posts workRoomId as an int and the other ids as strings, matching the
            // parameter types.
            postParameter.put("workRoomId", workRoomId);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    ObjectResultBean<String> bean = GsonUtils.json2Object(s,String.class);
                    if (bean == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_STUDIOSTATUS_ADDREPORT_FAILURE);
                        return;
                    }
                    if (bean.getResult().equals("0")) {
                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_STUDIOSTATUS_ADDREPORT_FAILURE, bean.getResultMessage()));
                    } else if (bean.getResult().equals("1")) {
                        // Success passes data as a String to 579. Failure passes the server's
                        // message to 580.
                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_STUDIOSTATUS_ADDREPORT_SUCCESS, bean.getData()));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_STUDIOSTATUS_ADDREPORT_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 发布资源
     *
     * @param userId
     * @param title
     * @param content
     * @param resourceTypeId
     * @param mHandler
     */

    public static void submitStudioStatusInfo(String userId, int workRoomId, String title, String content,
                                              int resourceTypeId,List<FileUploadResultBean.FileUploadInfo> datas, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.submitStudioStatusUrl();

            postParameter.put("userId", userId);
            postParameter.put("workRoomId", workRoomId);
            postParameter.put("title", title);
            postParameter.put("content",content);
            postParameter.put("resourceTypeId",resourceTypeId);
            // The file list built from earlier uploads is put as one field next to the text
            // fields.
            postParameter.put("fileList",datas);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            ObjectResultBean<String> bean = GsonUtils.json2Object(s, String.class);
                            if (bean != null) {
                                // Unlike the detail lookups, success here carries resultMessage
                                // rather than data, and every result other than "1" becomes 582.
                                if (bean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SUBMITSTUDIOSTATUS_SUCCESS,
                                            bean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SUBMITSTUDIOSTATUS_FAILURE,
                                            bean.getResultMessage()));
                                }
                            } else {
                                // A response that could not be parsed reports 582 without a
                                // message.
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_SUBMITSTUDIOSTATUS_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_SUBMITSTUDIOSTATUS_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取七牛的token
     */
    public static void getQiniuToken(String fileName, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            // The file name travels in the query string as given. This request puts no fields of
            // its own into postParameter.
            String url = UrlConfigAPI.getQiniuTokenUrl() + "?filename=" + fileName;

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    ObjectResultBean<String> bean = GsonUtils.json2Object(s, String.class);
                    if (bean == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETQINIUTOKEN_FAILURE);
                        return;
                    }
                    if (bean.getResult().equals("0")) {
                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETQINIUTOKEN_FAILURE, bean.getResultMessage()));
                    } else if (bean.getResult().equals("1")) {
                        // On success the token string from data is the payload of 583. A "0"
                        // result carries the server's message as 584.
                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETQINIUTOKEN_SUCCESS, bean.getData()));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETQINIUTOKEN_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 七牛视频上传
     * @param file
     * @param fileName
     * @param uptoken
     * @param mHandler
     */
    public static void uploadQiniuVideo(File file,String fileName,String uptoken,final Handler mHandler) {
        if (WebUtils.isConnected()) {
            // A new UploadManager with default configuration is built for each upload. The final
            // null passed to put means no upload options are given.
            // beldaren.qiniu.upload (host:port) pins the upload host, e.g. a local stand-in server.
            String upHost = System.getProperty("beldaren.qiniu.upload");
            Configuration config = upHost == null ? new Configuration.Builder().build()
                    : new Configuration.Builder().zone(new FixedZone(new String[]{upHost})).build();
            UploadManager uploadManager = new UploadManager(config);
            uploadManager.put(file, fileName, uptoken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info,
                                             JSONObject res) {
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                            // res is read for the stored key, so a missing body counts as failure
                            // even when info reports OK.
                            if (info.isOK() && res != null) {
                                // 七牛返回的文件名
                                String fileKey = res.optString("key");
                                // 585 carries the key the storage service returned, which can
                                // differ from the fileName passed in.
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPLOADQINIUVIDEO_SUCCESS, fileKey));
                            } else {
                                // Failure carries the error text from ResponseInfo as the payload
                                // of 592.
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPLOADQINIUVIDEO_FAILURE, info.error));
                            }
                        }
                    }, null);
        }
    }


    /**
     * 检测是否已注册
     *
     * @param TypeId
     * @param OpenId
     */
    public static void getThirdPartyregisterInfo(int TypeId, String OpenId, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getThirdPartyRegisterUrl();
            postParameter.put("Type", TypeId);
            postParameter.put("OpenId", OpenId);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    ObjectResultBean<IsThirdReisterBean> bean = GsonUtils.json2Object(s, IsThirdReisterBean.class);
                    if (bean == null) {
                        // Parse failure, network error and a "0" result all report 594. Only "0"
                        // carries text.
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETTHIRDPARTYREGISTERINFO_FAILURE);
                        return;
                    } else if (bean.getResult() == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETTHIRDPARTYREGISTERINFO_FAILURE);
                        return;
                    }
                    if (bean.getResult().equals("0")) {
                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETTHIRDPARTYREGISTERINFO_FAILURE, bean.getResultMessage()));
                    } else if (bean.getResult().equals("1")) {
                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETTHIRDPARTYREGISTERINFO_SUCCESS, bean.getData()));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETTHIRDPARTYREGISTERINFO_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 第三方登录
     *
     * @param TypeId
     * @param OpenId
     */
    public static void getThirdPartyLoginInfo(int TypeId, String OpenId, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getThirdPartyLoginUrl();
            postParameter.put("Type", TypeId);
            postParameter.put("OpenId", OpenId);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    LoginResultBean bean = GsonUtils.json2Result(s, LoginResultBean.class);
                    if (bean == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETTHIRDPARTYLOGININFO_FAILURE);
                        return;
                    } else if (bean.getResult() == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETTHIRDPARTYLOGININFO_FAILURE);
                        return;
                    }
                    if (bean.getResult().equals("0")) {
                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETTHIRDPARTYLOGININFO_FAILURE, bean.getResultMessage()));
                    } else if (bean.getResult().equals("1")) {
                        // On success the whole LoginResultBean goes into the message, not just its
                        // data, so msg.obj holds that bean.
                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETTHIRDPARTYLOGININFO_SUCCESS, bean));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETTHIRDPARTYLOGININFO_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 注册
     *
     * @param UserName
     * @param VerifyCode
     * @param IntroducerCode
     * @param PassWord
     */
    public static void NewRegister(String UserName, String VerifyCode, String IntroducerCode, String PassWord,
                                   int ThirdAcountTypeId, String OpendId, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            // These keys are the field names both the body and the sign are built from, so keep
            // them exactly as written, OpendId and ThirdAcountTypeId included. Renaming one
            // changes both.
            postParameter.put("UserName", UserName);
            postParameter.put("VerifyCode", VerifyCode);
            postParameter.put("IntroducerCode", IntroducerCode);
            postParameter.put("PassWord", PassWord);
            postParameter.put("ThirdAcountTypeId", ThirdAcountTypeId);
            postParameter.put("OpendId", OpendId);
            // nextInt(9999) yields 0 to 9998, and anything below 1000 is lifted by 1000, so the
            // code always has four digits and lies in 1000 to 9998. For example, 437 becomes 1437,
            // while 5210 stays as it is.
            Random random=new SecureRandom();
            // four-digit value used for signing the request
            int randomCode = random.nextInt(9999);
            if(randomCode < 1000){
                randomCode = randomCode +1000;
            }
            // The sign covers the JSON of postParameter as it stands at this point, so every field
            // must be put before this line. A field added after signing would be sent but not
            // covered by the sign.
            String sign = Encrypt3DESUtils.getSign(randomCode, new Gson().toJson(postParameter));
            String url = UrlConfigAPI.getRegisterUrl(randomCode, sign);
            // The same randomCode must go to the sign, the URL and this call. Drawing a fresh
            // value for any one of them would pair a sign with a code it was not made from.
            BeldarenHttpClient.getInstance().postWithURLEncrypt(randomCode, url, null, postParameter, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    ObjectResultBean<String> bean = GsonUtils.json2Object(s, String.class);
                    // Any result other than "1" is reported as failure 598 with the server's
                    // message. A missing bean sends an empty 598.
                    if (bean != null) {
                        if (bean.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_NEWREGISTER_SUCCESS, bean.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_NEWREGISTER_FAILURE, bean.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_NEWREGISTER_FAILURE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_NEWREGISTER_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 删除我的工作室资源
     *
     * @param id
     * @param mHandler
     */
    public static void deleteStudioInfo(String id, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getDeleteStudioUrl();
            postParameter.put("Id", id);
            // The target URL is logged before the request is sent.
            Log.i("url", "==" + url);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            // The raw response is logged before parsing, so it is visible even
                            // when parsing returns null.
                            Log.i("response", "deleteStudioInfo==" + s);
                            ObjectResultBean<String> bean = GsonUtils.json2Object(s, String.class);
                            if (bean != null) {
                                if (bean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DELETESTUDIOINFO_SUCCESS,
                                            bean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DELETESTUDIOINFO_FAILURE,
                                            bean.getResultMessage()));
                                }
                            } else {
                                // An unparsable response and a network error both send an empty
                                // 608.
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_DELETESTUDIOINFO_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_DELETESTUDIOINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 删除我的帖子
     *
     * @param id
     * @param mHandler
     */
    public static void deleteStudioMessageInfo(String id, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getDeleteStudioMessageUrl();
            postParameter.put("Id", id);
            Log.i("url", "==" + url);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            // Same logging as deleteStudioInfo. Post deletion reports 609 on
                            // success and 610 otherwise.
                            Log.i("response", "deleteStudioMessageInfo==" + s);
                            ObjectResultBean<String> bean = GsonUtils.json2Object(s, String.class);
                            if (bean != null) {
                                if (bean.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DELETESTUDIOMESSAGEINFO_SUCCESS,
                                            bean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DELETESTUDIOMESSAGEINFO_FAILURE,
                                            bean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_DELETESTUDIOMESSAGEINFO_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_DELETESTUDIOMESSAGEINFO_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取直播观看人数
     *
     * @param id
     * @param mHandler
     */
    public static void getLiveStreamCustomerCount(String id, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getLiveStreamCustomerCountUrl();
            postParameter.put("Id", id);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            ObjectResultBean<String> bean = GsonUtils.json2Object(s, String.class);
                            if (bean != null) {
                                if (bean.getResult().equals("1")) {
                                    // The viewer count arrives as a String in data and is passed
                                    // on as is with 614.
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETLIVESTREAMCUSTOMERCOUNT_SUCCESS,bean.getData()));
                                } else {
                                    // Any result other than "1" reports 615 with the server's
                                    // message.
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETLIVESTREAMCUSTOMERCOUNT_FAILURE,
                                            bean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETLIVESTREAMCUSTOMERCOUNT_FAILURE);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETLIVESTREAMCUSTOMERCOUNT_FAILURE);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }


    /**
     * 创建支付订单
     *
     * @param amount
     * @param customerId
     * @param changeTypeId
     * @param reforToId
     * @param paymentTypeId
     * @param pwd
     * @param reforToTypeId
     * @param Remark
     */
    public static void getPaymentCreate(double amount, String customerId, int changeTypeId, int reforToId, int paymentTypeId,
                                        String pwd, int reforToTypeId, String Remark, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getPaymentCreateUrl();
            // Amount is put as a double, so the body carries a decimal number; the Password field
            // is sent in this body.
            postParameter.put("Amount", amount);
            postParameter.put("CustomerId", customerId);
            postParameter.put("ChangeTypeId", changeTypeId);
            postParameter.put("ReforToId", reforToId);
            postParameter.put("PaymentTypeId", paymentTypeId);
            postParameter.put("Password", pwd);
            postParameter.put("ReforToTypeId", reforToTypeId);
            postParameter.put("Remark", Remark);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // The response is parsed as a whole PaymentCreateResultBean, and a null bean
                    // or null result both map to 617.
                    PaymentCreateResultBean bean = GsonUtils.json2Result(s, PaymentCreateResultBean.class);
                    if (bean == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETPAYMENTCREATE_FAILURE);
                        return;
                    } else if (bean.getResult() == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETPAYMENTCREATE_FAILURE);
                        return;
                    }
                    if (bean.getResult().equals("0")) {
                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETPAYMENTCREATE_FAILURE, bean.getResultMessage()));
                    } else if (bean.getResult().equals("1")) {
                        // Success passes the whole PaymentCreateResultBean as msg.obj.
                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETPAYMENTCREATE_SUCCESS, bean));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETPAYMENTCREATE_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }


    /**
     * 创建支付订单
     * @param param
     * @param mHandler
     */
    public static void createPaymentOrder(CreatePaymentOrderParam param,final Handler mHandler){
        if (WebUtils.isConnected()) {
            instance(true);
            // Shares codes 616 and 617 with getPaymentCreate, so one handler can serve both. This
            // endpoint also sends PayFromType, DiscountTypeId, RealAmount and CustomerCouponId.
            String url = UrlConfigAPI.getPaymentCreateUrlNew();
            postParameter.put("Remark", param.getRemark());
            postParameter.put("Amount", param.getAmount());
            postParameter.put("CustomerId", param.getCustomerId());
            postParameter.put("ChangeTypeId", param.getChangeTypeId());
            postParameter.put("ReforToTypeId", param.getReforToTypeId());
            postParameter.put("ReforToId", param.getReforToId());
            postParameter.put("PaymentTypeId", param.getPaymentTypeId());
            postParameter.put("Password", param.getPassword());
            postParameter.put("PayFromType", param.getPayFromType());
            postParameter.put("DiscountTypeId", param.getDiscountTypeId());
            postParameter.put("RealAmount", param.getRealAmount());
            postParameter.put("CustomerCouponId", param.getCustomerCouponId());

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    PaymentCreateResultBean bean = GsonUtils.json2Result(s, PaymentCreateResultBean.class);
                    if (bean == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETPAYMENTCREATE_FAILURE);
                        return;
                    } else if (bean.getResult() == null) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETPAYMENTCREATE_FAILURE);
                        return;
                    }
                    if (bean.getResult().equals("0")) {
                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETPAYMENTCREATE_FAILURE, bean.getResultMessage()));
                    } else if (bean.getResult().equals("1")) {
                        // As in getPaymentCreate, the full bean is the success payload.
                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETPAYMENTCREATE_SUCCESS, bean));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETPAYMENTCREATE_FAILURE);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

/**
 * 网络请求工具
 */
    /**
     * 获取用户付费状态
     */
    public static void getCustomerPaymentStatus(String id, final Handler mHandler) {

        // Every request method here follows one pattern. When offline it posts only code 0 and
        // sends nothing. Otherwise it returns at once and posts a success or failure code later
        // from a Volley callback. Codes come in pairs: an even success code and the next odd
        // failure code, here 624 and 625.
        if (WebUtils.isConnected()) {
            // As in every method here, this call comes before the first put into postParameter, so
            // new parameters belong after it.
            instance(true);
            String url = UrlConfigAPI.getCustomerPaymentStatusUrl();
            // The key here is lower-case "id", while the other methods send "Id". The key names
            // have to match what the server reads.
            postParameter.put("id", id);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            // A null result means the body could not be turned into the bean. It
                            // is reported the same way as a network error.
                            ObjectResultBean<Boolean> result = GsonUtils.json2Object(response,
                                    Boolean.class);

                            if (null == result) {
                                mHandler.sendEmptyMessage(625);
                            } else if (null == result.getResult()) {
                                mHandler.sendEmptyMessage(625);
                            } else if (result.getResult().equals("0")) {
                                // The failure code 625 is posted both empty and through createMsg
                                // with the server message, so the handler cannot count on a
                                // payload for it.
                                mHandler.sendMessage(createMsg(625,
                                        result.getResultMessage()));
                            } else {
                                mHandler.sendMessage(createMsg(624,
                                        result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // The VolleyError itself is not passed on; the handler sees only the
                            // bare failure code.
                            mHandler.sendEmptyMessage(625);
                        }
                    });

        } else {
            // Code 0 means "not connected" for every method in this class. A handler shared by
            // several requests cannot tell from it which request was skipped.
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 预约直播
     */
    public static void getAppointmentLiveStream(String id, final Handler mHandler) {

        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getAppointmentLiveStreamUrl();
            postParameter.put("Id", id);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            ObjectResultBean<Boolean> result = GsonUtils.json2Object(response,
                                    Boolean.class);

                            if (null == result) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETAPPOINTMENTLIVESTREAM_FAILURE);
                            } else {

                                // Unlike the payment status check, only "1" is success here. Every
                                // other result code, including "0", posts 627 with the server
                                // message.
                                if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETAPPOINTMENTLIVESTREAM_SUCCESS, result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETAPPOINTMENTLIVESTREAM_FAILURE,
                                            result.getResultMessage()));
                                }

                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETAPPOINTMENTLIVESTREAM_FAILURE);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 创建健康档案
     */
    public static void getCreateCustomerHealthyRecord(YPHealthDocPersonalInfoBean healthInfo,
            final Handler mHandler) {

        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getCreateCustomerHealthyRecordUrl();
            // No Id is sent on creation, unlike the update further down. The success payload on
            // 632 is read as a plain String.
            postParameter.put("Name", healthInfo.getName());
            postParameter.put("Sex", healthInfo.getSex());
            postParameter.put("Age", healthInfo.getAge());
            postParameter.put("Height", healthInfo.getHeight());
            postParameter.put("Weight", healthInfo.getWeight());
            postParameter.put("BloodType", healthInfo.getBloodType());

            Log.i("url", "==" + url);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            Log.i("response", "getCreateCustomerHealthyRecord==" + response);

                            ObjectResultBean<String> result = GsonUtils.json2Object(response,
                                    String.class);

                            if (null != result) {

                                // Here and in the methods up to the medical record deletion, the
                                // result code is compared directly, without the separate null-code
                                // branch used by the payment status check.
                                if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_CREATECUSTOMERHEALTHYRECORD_SUCCESS,
                                            result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_CREATECUSTOMERHEALTHYRECORD_FAILURE,
                                            result.getResultMessage()));
                                }

                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_CREATECUSTOMERHEALTHYRECORD_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CREATECUSTOMERHEALTHYRECORD_FAILURE);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取医生的用户健康档案列表
     */
    public static void getDoctorHealthyRecords(int PageIndex, int PageSize, final Handler mHandler) {

        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getDoctorHealthyRecordsUrl();
            // This list is not narrowed by an Id parameter, unlike the customer list below.
            // PageIndex and PageSize are passed through as given.
            postParameter.put("PageIndex", PageIndex);
            postParameter.put("PageSize", PageSize);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            // This one uses json2List instead of json2Object, so the result is a
                            // ListResultBean of DoctorHealthInfo. Its codes are 1056 and 1057, not
                            // a 6xx pair like the rest.
                            ListResultBean<DoctorHealthInfo> result = GsonUtils.json2List(response,
                                    DoctorHealthInfo.class);

                            if (null != result) {

                                if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETDOCTORHEALTHYRECORDS_SUCCESS,
                                            result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETDOCTORHEALTHYRECORDS_FAILURE,
                                            result.getResultMessage()));
                                }

                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETDOCTORHEALTHYRECORDS_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETDOCTORHEALTHYRECORDS_FAILURE);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取用户的健康档案列表
     */
    public static void getCustomerHealthyRecords(int userId, int PageIndex, int PageSize,
            final Handler mHandler) {

        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getCustomerHealthyRecordsUrl();
            // The user id travels under the key "Id". On success, the page of records arrives on
            // 634 as a YPHealthDocPersonalResultBean.
            postParameter.put("Id", userId);
            postParameter.put("PageIndex", PageIndex);
            postParameter.put("PageSize", PageSize);

            Log.i("url", "==" + url);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            Log.i("response", "getCustomerHealthyRecords==" + response);

                            ObjectResultBean<YPHealthDocPersonalResultBean> result =
                                    GsonUtils.json2Object(response,
                                            YPHealthDocPersonalResultBean.class);

                            if (null != result) {

                                if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETCUSTOMERHEALTHYRECORDS_SUCCESS,
                                            result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETCUSTOMERHEALTHYRECORDS_FAILURE,
                                            result.getResultMessage()));
                                }

                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERHEALTHYRECORDS_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERHEALTHYRECORDS_FAILURE);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 删除指定的健康档案
     */
    public static void deleteCustomerHealthyRecord(int id, final Handler mHandler) {

        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getDeleteCustomerHealthyRecordUrl();
            // The record is chosen only by its Id. The success payload on 636 is read as a String.
            postParameter.put("Id", id);

            Log.i("url", "==" + url);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            Log.i("response", "deleteCustomerHealthyRecord==" + response);

                            ObjectResultBean<String> result = GsonUtils.json2Object(response,
                                    String.class);

                            if (null != result) {

                                if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_DELETECUSTOMERHEALTHYRECORDS_SUCCESS,
                                            result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_DELETECUSTOMERHEALTHYRECORDS_FAILURE,
                                            result.getResultMessage()));
                                }

                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_DELETECUSTOMERHEALTHYRECORDS_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_DELETECUSTOMERHEALTHYRECORDS_FAILURE);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取健康档案信息
     */
    public static void getCustomerHealthyRecord(int Id, final Handler mHandler) {

        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getCustomerHealthyRecordUrl();
            // On success, 638 carries a single YPHealthDocPersonalInfoBean, the same bean type
            // that the create and update methods read their fields from.
            postParameter.put("Id", Id);

            Log.i("url", "==" + url);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            Log.i("response", "getCustomerHealthyRecord==" + response);

                            ObjectResultBean<YPHealthDocPersonalInfoBean> result =
                                    GsonUtils.json2Object(response,
                                            YPHealthDocPersonalInfoBean.class);

                            if (null != result) {

                                if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETCUSTOMERHEALTHYRECORD_SUCCESS,
                                            result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETCUSTOMERHEALTHYRECORD_FAILURE,
                                            result.getResultMessage()));
                                }

                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERHEALTHYRECORD_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERHEALTHYRECORD_FAILURE);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 更新健康档案
     */
    public static void updateCustomerHealthyRecord(YPHealthDocPersonalInfoBean healthInfo,
            final Handler mHandler) {

        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getUpdateCustomerHealthyRecordUrl();
            // This sends the same six fields as creation, plus the Id taken from the bean itself.
            postParameter.put("Id", healthInfo.getId());
            postParameter.put("Name", healthInfo.getName());
            postParameter.put("Sex", healthInfo.getSex());
            postParameter.put("Age", healthInfo.getAge());
            postParameter.put("Height", healthInfo.getHeight());
            postParameter.put("Weight", healthInfo.getWeight());
            postParameter.put("BloodType", healthInfo.getBloodType());

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            ObjectResultBean<String> result = GsonUtils.json2Object(response,
                                    String.class);

                            if (null != result) {

                                if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_UPDATECUSTOMERHEALTHYRECORD_SUCCESS,
                                            result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_UPDATECUSTOMERHEALTHYRECORD_FAILURE,
                                            result.getResultMessage()));
                                }

                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATECUSTOMERHEALTHYRECORD_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATECUSTOMERHEALTHYRECORD_FAILURE);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 创建电子病历
     */
    public static void createCustomerMedicalRecord(CustomerMedicalRecordInfo infoBean,
            final Handler mHandler) {

        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getCreateCustomerMedicalRecordUrl();
            postParameter.put("Title", infoBean.getTitle());
            postParameter.put("Description", infoBean.getDescription());
            // CustomerHealthyRecordId ties the medical record to a health record. Pictures is sent
            // as whatever getPictures returns.
            postParameter.put("CustomerHealthyRecordId", infoBean.getCustomerHealthyRecordId());
            postParameter.put("Pictures", infoBean.getPictures());

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            ObjectResultBean<String> result = GsonUtils.json2Object(response,
                                    String.class);

                            if (null != result) {

                                if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_CREATECUSTOMERMEDICALRECORD_SUCCESS,
                                            result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_CREATECUSTOMERMEDICALRECORD_FAILURE,
                                            result.getResultMessage()));
                                }

                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_CREATECUSTOMERMEDICALRECORD_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CREATECUSTOMERMEDICALRECORD_FAILURE);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取电子病历列表
     */
    public static void getCustomerMedicalRecords(int Id, int PageIndex, int PageSize,
            final Handler mHandler) {

        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getCustomerMedicalRecordsUrl();
            // Paging works the same as for the health record list. On success, the page arrives on
            // 644 as a CustomerMedicalRecordResultBean.
            postParameter.put("Id", Id);
            postParameter.put("PageIndex", PageIndex);
            postParameter.put("PageSize", PageSize);

            Log.i("url", "==" + url);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            Log.i("response", "getCustomerMedicalRecords==" + response);

                            ObjectResultBean<CustomerMedicalRecordResultBean> result =
                                    GsonUtils.json2Object(response,
                                            CustomerMedicalRecordResultBean.class);

                            if (null != result) {

                                if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETCUSTOMERMEDICALRECORDS_SUCCESS,
                                            result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            MessageCode.MESSAGE_GETCUSTOMERMEDICALRECORDS_FAILURE,
                                            result.getResultMessage()));
                                }

                            } else {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERMEDICALRECORDS_FAILURE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERMEDICALRECORDS_FAILURE);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 删除指定电子病历
     */
    public static void deleteCustomerMedicalRecord(int Id, final Handler mHandler) {

        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getDeleteCustomerMedicalRecordUrl();
            postParameter.put("Id", Id);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            ObjectResultBean<String> result = GsonUtils.json2Object(response,
                                    String.class);

                            // From here on, each method checks for a missing result code before
                            // comparing it. A body without one posts the bare failure code, here
                            // 647.
                            if (null == result) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_DELETECUSTOMERMEDICALRECORD_FAILURE);
                            } else if (null == result.getResult()) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_DELETECUSTOMERMEDICALRECORD_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(
                                        MessageCode.MESSAGE_DELETECUSTOMERMEDICALRECORD_FAILURE,
                                        result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(
                                        MessageCode.MESSAGE_DELETECUSTOMERMEDICALRECORD_SUCCESS,
                                        result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_DELETECUSTOMERMEDICALRECORD_FAILURE);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取电子病历信息
     */
    public static void getCustomerMedicalRecord(int Id, final Handler mHandler) {

        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getCustomerMedicalRecordUrl();
            postParameter.put("Id", Id);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            // On success, 648 carries a CustomerMedicalRecordInfo, the same bean
                            // type that creation reads its fields from.
                            ObjectResultBean<CustomerMedicalRecordInfo> result =
                                    GsonUtils.json2Object(response,
                                            CustomerMedicalRecordInfo.class);

                            if (null == result) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERMEDICALRECORD_FAILURE);
                            } else if (null == result.getResult()) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERMEDICALRECORD_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(
                                        MessageCode.MESSAGE_GETCUSTOMERMEDICALRECORD_FAILURE,
                                        result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(
                                        MessageCode.MESSAGE_GETCUSTOMERMEDICALRECORD_SUCCESS,
                                        result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERMEDICALRECORD_FAILURE);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取用户收藏的直播间列表
     */
    public static void getCollectLiveStreams(String userId, int PageIndex, int PageSize,
            final Handler mHandler) {

        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getCollectLiveStreamsUrl();
            // userId is a String here, while getCollectWorkRoomDynamics takes an int. Both are
            // sent under "Id".
            postParameter.put("Id", userId);
            postParameter.put("PageIndex", PageIndex);
            postParameter.put("PageSize", PageSize);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            // On success, 650 carries a ResultLiveListInfoBean.
                            ObjectResultBean<ResultLiveListInfoBean> result =
                                    GsonUtils.json2Object(response, ResultLiveListInfoBean.class);

                            if (null == result) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCOLLECTLIVESTREAMS_FAILURE);
                            } else if (null == result.getResult()) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCOLLECTLIVESTREAMS_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(
                                        MessageCode.MESSAGE_GETCOLLECTLIVESTREAMS_FAILURE, result
                                                .getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(
                                        MessageCode.MESSAGE_GETCOLLECTLIVESTREAMS_SUCCESS, result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCOLLECTLIVESTREAMS_FAILURE);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取用户收藏的工作室动态列表
     */
    public static void getCollectWorkRoomDynamics(int userId, int PageIndex, int PageSize,
            final Handler mHandler) {

        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getCollectWorkRoomDynamicsUrl();
            postParameter.put("Id", userId);
            postParameter.put("PageIndex", PageIndex);
            postParameter.put("PageSize", PageSize);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            // On success, 652 carries a StudioStatusListResult.
                            ObjectResultBean<StudioStatusListResult> result =
                                    GsonUtils.json2Object(response, StudioStatusListResult.class);

                            if (null == result) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCOLLECTWORKROOMDYNAMICS_FAILURE);
                            } else if (null == result.getResult()) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCOLLECTWORKROOMDYNAMICS_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(
                                        MessageCode.MESSAGE_GETCOLLECTWORKROOMDYNAMICS_FAILURE,
                                        result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(
                                        MessageCode.MESSAGE_GETCOLLECTWORKROOMDYNAMICS_SUCCESS,
                                        result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCOLLECTWORKROOMDYNAMICS_FAILURE);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * 获取直播评论列表
     */
    public static void getLiveCommments(int liveId, int PageIndex, int PageSize,
            final Handler mHandler) {

        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getLiveCommmentsUrl();
            // The live id is sent under the same "Id" key that the user-scoped lists use for the
            // user id.
            postParameter.put("Id", liveId);
            postParameter.put("PageIndex", PageIndex);
            postParameter.put("PageSize", PageSize);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            // On success, 662 carries a CommmentResult. The failure code is 663.
                            ObjectResultBean<CommmentResult> result =
                                    GsonUtils.json2Object(response, CommmentResult.class);

                            if (null == result) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_LIVE_COMMENTS_FAILURE);
                            } else if (null == result.getResult()) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_LIVE_COMMENTS_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_LIVE_COMMENTS_FAILURE,
                                        result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(
                                        MessageCode.MESSAGE_GET_LIVE_COMMENTS_SUCCESS, result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_LIVE_COMMENTS_FAILURE);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

/**
 * 请求数据类
 *
 */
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_LIVE_COMMENT_DETAILS_FAILURE);
								return;
							}
							
							if (result.getResult() == null) {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_LIVE_COMMENT_DETAILS_FAILURE);
								return;
							}
							
							// The result code is compared as an exact string. Any value other than
							// "0" or "1", such as "2" or " 1", sends no message at all, so the
							// handler never hears back about this request.
							if (result.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_LIVE_COMMENT_DETAILS_FAILURE, result.getResultMessage()));
							} else if (result.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_LIVE_COMMENT_DETAILS_SUCCESS, result.getData()));
							} 
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_LIVE_COMMENT_DETAILS_FAILURE);
						}
					});
		}else {
			// Offline, no request is made and what 0 is sent. Every method in this class uses 0
			// for this, so a handler that starts several of these calls cannot tell which one
			// lacked a network.
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_LIVE_COMMENT_REPLYS_FAILURE);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_LIVE_COMMENT_REPLYS_FAILURE);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_LIVE_COMMENT_REPLYS_FAILURE, result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_LIVE_COMMENT_REPLYS_SUCCESS, result.getData()));
					} 
				}
				
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_LIVE_COMMENT_REPLYS_FAILURE);
				}
				
			});
		}else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_DEFAULT_COMMENT_FAILURE);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_DEFAULT_COMMENT_FAILURE);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_DEFAULT_COMMENT_FAILURE, result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_DEFAULT_COMMENT_SUCCESS, result.getData()));
					} 
				}
				
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_DEFAULT_COMMENT_FAILURE);
				}
				
			});
		}else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_DEFAULT_COMMENT_DETAILS_FAILURE);
								return;
							}
							
							if (result.getResult() == null) {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_DEFAULT_COMMENT_DETAILS_FAILURE);
								return;
							}
							
							if (result.getResult().equals("0")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_DEFAULT_COMMENT_DETAILS_FAILURE, result.getResultMessage()));
							} else if (result.getResult().equals("1")) {
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_DEFAULT_COMMENT_DETAILS_SUCCESS, result.getData()));
							} 
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_DEFAULT_COMMENT_DETAILS_FAILURE);
						}
					});
		}else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_DEFAULT_COMMENT_REPLYS_FAILURE);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_DEFAULT_COMMENT_REPLYS_FAILURE);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_DEFAULT_COMMENT_REPLYS_FAILURE, result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_DEFAULT_COMMENT_REPLYS_SUCCESS, result.getData()));
					} 
				}
				
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_DEFAULT_COMMENT_REPLYS_FAILURE);
				}
				
			});
		}else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_SEND_VIDEO_COMMENT_FAILURE);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_SEND_VIDEO_COMMENT_FAILURE);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SEND_VIDEO_COMMENT_FAILURE, result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SEND_VIDEO_COMMENT_SUCCESS, result.getData()));
					} 
				}
				
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_SEND_VIDEO_COMMENT_FAILURE);
				}
				
			});
		}else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_SEND_SPACE_COMMENT_FAILURE);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_SEND_SPACE_COMMENT_FAILURE);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SEND_SPACE_COMMENT_FAILURE, result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_SEND_SPACE_COMMENT_SUCCESS, result.getData()));
					} 
				}
				
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_SEND_SPACE_COMMENT_FAILURE);
				}
				
			});
		}else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_WORKROOM_SUBJECT_FAILURE);
						return;
					}

					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_WORKROOM_SUBJECT_FAILURE);
						return;
					}

					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_WORKROOM_SUBJECT_FAILURE,
								result.getResultMessage()));
					}else  if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_WORKROOM_SUBJECT_SUCCESS,
								result.getData()));
					}

				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_WORKROOM_SUBJECT_FAILURE);
				}
			});			
		}else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_DOCTOR_WORKROOM_FAILURE);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_DOCTOR_WORKROOM_FAILURE);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_DOCTOR_WORKROOM_FAILURE,result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_DOCTOR_WORKROOM_SUCCESS,result.getData()));
					} 
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_DOCTOR_WORKROOM_FAILURE);
				}
			});			
		}else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERADMIRECONFIG_FAILURE);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERADMIRECONFIG_FAILURE);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCUSTOMERADMIRECONFIG_FAILURE,result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCUSTOMERADMIRECONFIG_SUCCESS,result.getData()));
					} 
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERADMIRECONFIG_FAILURE);
				}
			});
			
		}else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERADMIRERECORDS_FAILURE);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERADMIRERECORDS_FAILURE);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCUSTOMERADMIRERECORDS_FAILURE,result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCUSTOMERADMIRERECORDS_SUCCESS,result.getData()));
					} 
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERADMIRERECORDS_FAILURE);
				}
			});
			
		}else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_CREATECUSTOMERONLINECONSULT_FAILURE);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_CREATECUSTOMERONLINECONSULT_FAILURE);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CREATECUSTOMERONLINECONSULT_FAILURE,result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CREATECUSTOMERONLINECONSULT_SUCCESS,result.getData()));
					} 
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_CREATECUSTOMERONLINECONSULT_FAILURE);
				}
			});
			
		}else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERONLINECONSULTS_FAILURE);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERONLINECONSULTS_FAILURE);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCUSTOMERONLINECONSULTS_FAILURE,result.getResultMessage()));
					} else if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCUSTOMERONLINECONSULTS_SUCCESS,result.getData()));
					} 
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERONLINECONSULTS_FAILURE);
				}
			});
			
		}else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATE_CONSULT_STATE_FAILURE);
						return;
					}
					
					if (result.getResult() == null) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATE_CONSULT_STATE_FAILURE);
						return;
					}
					
					if (result.getResult().equals("0")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATE_CONSULT_STATE_FAILURE,result.getResultMessage()));
						return;
					}
					
					// A "0" code has already returned above, so this check behaves like the
					// else-if used in the other methods. Codes other than "0" and "1" still send
					// nothing.
					if (result.getResult().equals("1")) {
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATE_CONSULT_STATE_SUCCESS,result.getData()));
					}
				}
			}, new com.android.volley.Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATE_CONSULT_STATE_FAILURE);
				}
			});
			
		}else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
		}
	}

/**
 * All methods share the static postParameter field inherited from BaseParams. Results come back
 * only as Handler messages. Calls that check the parsed result pair an even success code with the
 * next odd failure code, for example 1024 and 1025 for evaluation tags.
 */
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
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                        mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CONSULT_MESSAGE_HISTORY_SUCCESS, response));
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The VolleyError is not passed on, so the caller sees only the code.
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONSULT_MESSAGE_HISTORY_FAILURE);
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
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_EVALUATION_TAGS_FAILURE);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_EVALUATION_TAGS_FAILURE);
                        } else if (info.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_EVALUATION_TAGS_FAILURE, info.getResultMessage()));
                        } else if (info.getResult().equals("1")) {
                            // On success obj is the parsed tag list from getData().
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_EVALUATION_TAGS_SUCCESS, info.getData()));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport error maps to the same code as a rejected result but with no
                        // obj. A failure with a null obj therefore means a transport error, an
                        // unparsed body or a missing result. A non-null obj is the server's
                        // message.
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_EVALUATION_TAGS_FAILURE);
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
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_COMMIT_EVALUATION_FAILURE);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_COMMIT_EVALUATION_FAILURE);
                        } else if (info.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_COMMIT_EVALUATION_FAILURE, info.getResultMessage()));
                        } else if (info.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_COMMIT_EVALUATION_SUCCESS, info.getData()));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_COMMIT_EVALUATION_FAILURE);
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
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_EVALUATION_FAILURE);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_EVALUATION_FAILURE);
                        } else if (info.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_EVALUATION_FAILURE, info.getResultMessage()));
                        } else if (info.getResult().equals("1")) {
                            // On success obj is the EvaluationInfo from getData().
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_EVALUATION_SUCCESS, info.getData()));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_EVALUATION_FAILURE);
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
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CREATE_NEWSTUDIO_FAILURE);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CREATE_NEWSTUDIO_FAILURE);
                        } else if (info.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CREATE_NEWSTUDIO_FAILURE, info.getResultMessage()));
                        } else if (info.getResult().equals("1")) {
                            // On success this sends getResultMessage() rather than getData(), so
                            // 1030 carries the server's message text, not created data.
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CREATE_NEWSTUDIO_SUCCESS, info.getResultMessage()));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_CREATE_NEWSTUDIO_FAILURE);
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
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETWORKROOMCUSTOMERINFO_FAILURE);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETWORKROOMCUSTOMERINFO_FAILURE);
                        } else {
                            // These are two separate ifs rather than an else-if chain. Since the
                            // result cannot equal both "0" and "1", at most one message is sent,
                            // the same as in the chained form.
                            if (info.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETWORKROOMCUSTOMERINFO_FAILURE, info.getResultMessage()));
                            }
                            if (info.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETWORKROOMCUSTOMERINFO_SUCCESS, info.getData()));
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETWORKROOMCUSTOMERINFO_FAILURE);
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
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETWORKROOMINFO_FAILURE);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETWORKROOMINFO_FAILURE);
                        } else {
                            if (info.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETWORKROOMINFO_FAILURE, info.getResultMessage()));
                            }
                            if (info.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETWORKROOMINFO_SUCCESS, info.getData()));
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETWORKROOMINFO_FAILURE);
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
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERFOLLOWWORKROOMS_FAILURE);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERFOLLOWWORKROOMS_FAILURE);
                        } else if (info.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCUSTOMERFOLLOWWORKROOMS_FAILURE, info.getResultMessage()));
                        } else if (info.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCUSTOMERFOLLOWWORKROOMS_SUCCESS, info.getData()));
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
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DATAVIDEOSEARCHLIST_SUCCESS, info.getData()));
                            } else {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DATAVIDEOSEARCHLIST_FAILURE, info.getResultCode()));
                            }
                        } else {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_DATAVIDEOSEARCHLIST_FAILURE);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_DATAVIDEOSEARCHLIST_FAILURE);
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
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_VIDEOTAGSLIST_SUCCESS, info.getData()));
                            } else {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_VIDEOTAGSLIST_FAILURE, info.getResultCode()));
                            }
                        } else {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_VIDEOTAGSLIST_FAILURE);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_VIDEOTAGSLIST_FAILURE);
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
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETWORKROOMUNHANDLEBUSINESS_SUCCESS, info.getData()));
                            } else {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETWORKROOMUNHANDLEBUSINESS_FAILURE, info.getResultCode()));
                            }
                        } else {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETWORKROOMUNHANDLEBUSINESS_FAILURE);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETWORKROOMUNHANDLEBUSINESS_FAILURE);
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
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_ADDCUSTOMER_SUCCESS, info.getData()));
                            } else {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_ADDCUSTOMER_FAILURE, info.getResultCode()));
                            }
                        } else {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_ADDCUSTOMER_FAILURE);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_ADDCUSTOMER_FAILURE);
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
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_DELETECUSTOMERONLINECONSULT_FAILURE);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_DELETECUSTOMERONLINECONSULT_FAILURE);
                        } else if (info.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DELETECUSTOMERONLINECONSULT_FAILURE, info.getResultMessage()));
                        } else if (info.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_DELETECUSTOMERONLINECONSULT_SUCCESS, info.getData()));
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
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_BODYPARTINFO_FAILURE);
                        } else if (info.getResult() == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_BODYPARTINFO_FAILURE);
                        } else if (info.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_BODYPARTINFO_FAILURE, info.getResultMessage()));
                        } else if (info.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_BODYPARTINFO_SUCCESS, info.getData()));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(MessageCode.MESSAGE_BODYPARTINFO_FAILURE);
                    }
                });
    }

/**
 * 网络请求参数类
 */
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETSYMPTOMDATAINFO_FAILURE);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETSYMPTOMDATAINFO_FAILURE);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETSYMPTOMDATAINFO_FAILURE,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETSYMPTOMDATAINFO_SUCCESS,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Network and HTTP errors send the same 1077 as a bad reply, so the
							// code alone does not show which one happened.
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETSYMPTOMDATAINFO_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_CHECKPHONEANDINVITATIONCODE_FAILURE);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_CHECKPHONEANDINVITATIONCODE_FAILURE);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CHECKPHONEANDINVITATIONCODE_FAILURE,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_CHECKPHONEANDINVITATIONCODE_SUCCESS,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_CHECKPHONEANDINVITATIONCODE_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETDOCTORWORKROOMSBYSYMPTOMID_FAILURE);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETDOCTORWORKROOMSBYSYMPTOMID_FAILURE);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETDOCTORWORKROOMSBYSYMPTOMID_FAILURE,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETDOCTORWORKROOMSBYSYMPTOMID_SUCCESS,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETDOCTORWORKROOMSBYSYMPTOMID_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETADEPEDOMAINBYSUBJECTID_FAILURE);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETADEPEDOMAINBYSUBJECTID_FAILURE);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETADEPEDOMAINBYSUBJECTID_FAILURE,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETADEPEDOMAINBYSUBJECTID_SUCCESS,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETADEPEDOMAINBYSUBJECTID_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETINVITERS_FAILURE);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETINVITERS_FAILURE);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETINVITERS_FAILURE,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETINVITERS_SUCCESS,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETINVITERS_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_VERIFYINVITER_FAILURE);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_VERIFYINVITER_FAILURE);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_VERIFYINVITER_FAILURE,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_VERIFYINVITER_SUCCESS,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_VERIFYINVITER_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERONLINECONSULT_FAILURE);
					} else if (result.getResult() == null) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERONLINECONSULT_FAILURE);
					} else if (result.getResult().equals("0")) {// 错误
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCUSTOMERONLINECONSULT_FAILURE,
								result.getResultMessage()));
					} else if (result.getResult().equals("1")) {// 成功
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCUSTOMERONLINECONSULT_SUCCESS,
								result.getData()));
					}
				}
			}, new com.android.volley.Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERONLINECONSULT_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_EDITWORKROOM_FAILURE);
					} else if (result.getResult() == null) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_EDITWORKROOM_FAILURE);
					} else if (result.getResult().equals("0")) {// 错误
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_EDITWORKROOM_FAILURE,
								result.getResultMessage()));
					} else if (result.getResult().equals("1")) {// 成功
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_EDITWORKROOM_SUCCESS,
								result.getData()));
					}
				}
			}, new com.android.volley.Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_EDITWORKROOM_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_FINDDOCTORSUBJECTINFO_FAILURE);
					} else if (result.getResult() == null) {
						mHandler.sendEmptyMessage(MessageCode.MESSAGE_FINDDOCTORSUBJECTINFO_FAILURE);
					} else if (result.getResult().equals("0")) {// 错误
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_FINDDOCTORSUBJECTINFO_FAILURE,
								result.getResultMessage()));
					} else if (result.getResult().equals("1")) {// 成功
						mHandler.sendMessage(createMsg(MessageCode.MESSAGE_FINDDOCTORSUBJECTINFO_SUCCESS,
								result.getData()));
					}
				}
			}, new com.android.volley.Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessage(MessageCode.MESSAGE_FINDDOCTORSUBJECTINFO_FAILURE);
				}
			});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERCERTIFICATETYPE_FAILURE);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERCERTIFICATETYPE_FAILURE);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCUSTOMERCERTIFICATETYPE_FAILURE,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETCUSTOMERCERTIFICATETYPE_SUCCESS,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETCUSTOMERCERTIFICATETYPE_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETNURSETITLEINFO_FAILURE);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETNURSETITLEINFO_FAILURE);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETNURSETITLEINFO_FAILURE,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETNURSETITLEINFO_SUCCESS,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETNURSETITLEINFO_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_PUBLISH_VIDEO_FAILURE);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_PUBLISH_VIDEO_FAILURE);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_PUBLISH_VIDEO_FAILURE,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_PUBLISH_VIDEO_SUCCESS,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_PUBLISH_VIDEO_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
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
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_MAKE_APPOINTMENT_FAILURE);
							} else if (result.getResult() == null) {
								mHandler.sendEmptyMessage(MessageCode.MESSAGE_MAKE_APPOINTMENT_FAILURE);
							} else if (result.getResult().equals("0")) {// 错误
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_MAKE_APPOINTMENT_FAILURE,
										result.getResultMessage()));
							} else if (result.getResult().equals("1")) {// 成功
								mHandler.sendMessage(createMsg(MessageCode.MESSAGE_MAKE_APPOINTMENT_SUCCESS,
										result.getData()));
							}
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mHandler.sendEmptyMessage(MessageCode.MESSAGE_MAKE_APPOINTMENT_FAILURE);
						}
					});
		} else {
			mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
		}
	}

/**
 * Static request helpers for the appointment, payment, membership, coupon and consultation calls.
 * Each method reports back only through the given Handler. An even "what" code means success, the
 * next odd code means failure, and 0 means no connection. A handler must accept the failure code
 * both with a message object and without one.
 */
    /***
     * 申请预约-检查/治疗记录
     * @param UserId
     * @param WorkRoomId
     * @param KeyWord
     * @param PageIndex
     * @param PageSize
     */
    public static void getCustomerSubscribeTreatRecords(String UserId, String WorkRoomId,
                                                        String KeyWord, int PageIndex, int PageSize,
                                                        final Handler mHandler) {
        // The connection check comes before any parameter is set. When offline, no request is
        // built and what 0 is posted before this method returns.
        if (WebUtils.isConnected()) {
            // Every method here calls instance(true) before filling postParameter. The puts below
            // always follow it.
            instance(true);
            String url = UrlConfigAPI.getCustomerSubscribeTreatRecords();

            // Empty or null filters are left out of the body rather than sent as empty strings.
            // PageIndex and PageSize are always sent.
            if (!TextUtils.isEmpty(UserId)) {
                postParameter.put("UserId", UserId);
            }
            if (!TextUtils.isEmpty(WorkRoomId)) {
                postParameter.put("WorkRoomId", WorkRoomId);
            }
            if (!TextUtils.isEmpty(KeyWord)) {
                postParameter.put("KeyWord", KeyWord);
            }
            postParameter.put("PageIndex", PageIndex);
            postParameter.put("PageSize", PageSize);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // A null result means the body could not be turned into an
                            // ObjectResultBean of this type. It is reported as failure 1113 with
                            // no message object.
                            ObjectResultBean<AppointmentDiagnosisResultInfo> result = GsonUtils.json2Object(response, AppointmentDiagnosisResultInfo.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_APPOINTMENT_DIAGNOSIS_FAILURE);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_APPOINTMENT_DIAGNOSIS_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_APPOINTMENT_DIAGNOSIS_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_APPOINTMENT_DIAGNOSIS_SUCCESS, result.getData()));
                            }
                        }
                    },

                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Transport and HTTP errors share the failure code with unparseable
                            // responses. The VolleyError detail is not passed on.
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_APPOINTMENT_DIAGNOSIS_FAILURE);
                        }
                    }

            );

        } else {
            // What 0 is shared by every method in this class. A handler serving several of these
            // requests cannot tell which one found the network down.
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /***
     * 获取外诊记录
     * @param UserId
     * @param WorkRoomId
     * @param KeyWord
     * @param PageIndex
     * @param PageSize
     * @param mHandler
     */
    public static void getCustomerSubscribeOutTreatRecords(String UserId, String WorkRoomId,
                                                        String KeyWord, int PageIndex, int PageSize,
                                                        final Handler mHandler) {
        // Same flow as getCustomerSubscribeTreatRecords, with 1120 for success and 1121 for
        // failure.
        if (WebUtils.isConnected()) {
            instance(true);

            String url = UrlConfigAPI.getCustomerSubscribeOutTreatRecords();
            if (!TextUtils.isEmpty(UserId)) {
                postParameter.put("UserId", UserId);
            }
            if (!TextUtils.isEmpty(WorkRoomId)) {
                postParameter.put("WorkRoomId", WorkRoomId);
            }
            if (!TextUtils.isEmpty(KeyWord)) {
                postParameter.put("KeyWord", KeyWord);
            }
            postParameter.put("PageIndex", PageIndex);
            postParameter.put("PageSize", PageSize);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Data is parsed as AppointmentVisitResultInfo here, not the diagnosis
                        // type used for the treatment records.
                        ObjectResultBean<AppointmentVisitResultInfo> result = GsonUtils.json2Object(response, AppointmentVisitResultInfo.class);
                        if (result == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_APPOINTMENT_VISIT_FAILURE);
                        } else if (result.getResult() == null) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_APPOINTMENT_VISIT_FAILURE);
                        } else if (result.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_APPOINTMENT_VISIT_FAILURE, result.getResultMessage()));
                        } else if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(MessageCode.MESSAGE_APPOINTMENT_VISIT_SUCCESS, result.getData()));
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(MessageCode.MESSAGE_APPOINTMENT_VISIT_FAILURE);
                    }
                }
            );

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /***
     * 申请预检-检查/治疗详情
     * @param SubscribeId
     * @param mHandler
     */
    public static void getSubscribeTreatDetails(int SubscribeId, final Handler mHandler) {
        // Codes 1122 for success and 1123 for failure. SubscribeId is an int, so it is always
        // sent, including 0.
        if (WebUtils.isConnected()) {
            instance(true);

            String url = UrlConfigAPI.getSubscribeTreatDetails();
            postParameter.put("SubscribeId", SubscribeId);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<AppointmentDiagnosisDetailsBean> result = GsonUtils.json2Object(response, AppointmentDiagnosisDetailsBean.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_APPOINTMENT_DIAGNOSIS_DETAILS_FAILURE);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_APPOINTMENT_DIAGNOSIS_DETAILS_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_APPOINTMENT_DIAGNOSIS_DETAILS_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_APPOINTMENT_DIAGNOSIS_DETAILS_SUCCESS, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_APPOINTMENT_DIAGNOSIS_DETAILS_FAILURE);
                        }
                    }
            );

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /***
     * 申请预检-外诊详情
     * @param VisitId
     * @param mHandler
     */
    public static void getSubscribeOutTreatDetails(int VisitId, final Handler mHandler) {
        // Codes 1124 for success and 1125 for failure. VisitId is always sent, including 0.
        if (WebUtils.isConnected()) {
            instance(true);

            String url = UrlConfigAPI.getSubscribeOutTreatDetails();
            postParameter.put("VisitId", VisitId);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<AppointmentVisitDetailsBean> result = GsonUtils.json2Object(response, AppointmentVisitDetailsBean.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_APPOINTMENT_VISIT_DETAILS_FAILURE);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_APPOINTMENT_VISIT_DETAILS_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_APPOINTMENT_VISIT_DETAILS_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_APPOINTMENT_VISIT_DETAILS_SUCCESS, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_APPOINTMENT_VISIT_DETAILS_FAILURE);
                        }
                    }
            );

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /***
     * 设置预约状态
     * @param subscribeTreatStateParam
     * @param mHandler
     */
    public static void setSubscribeTreatState(SubscribeTreatStateParam subscribeTreatStateParam,
                                              final Handler mHandler) {
        // Codes 1136 for success and 1137 for failure.
        if (WebUtils.isConnected()) {
            instance(true);

            String url = UrlConfigAPI.setSubscribeTreatState();
            // A null subscribeTreatStateParam throws here, before any request goes out.
            postParameter.put("BusinessId", subscribeTreatStateParam.getBusinessId());
            postParameter.put("BusinessType", subscribeTreatStateParam.getBusinessType());
            postParameter.put("ActionType", subscribeTreatStateParam.getActionType());

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Data is parsed as String only so that Result and ResultMessage can
                            // be read. The data itself is not used.
                            ObjectResultBean<String> result = GsonUtils.json2Object(response, String.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATE_SUBSCRIBETREATSTATE_FAILURE);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATE_SUBSCRIBETREATSTATE_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATE_SUBSCRIBETREATSTATE_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                // Success returns the caller's own subscribeTreatStateParam rather
                                // than server data. The handler can then tell which business item
                                // and action type were applied.
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_UPDATE_SUBSCRIBETREATSTATE_SUCCESS, subscribeTreatStateParam));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_UPDATE_SUBSCRIBETREATSTATE_FAILURE);
                        }
                    }
            );

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /***
     * 获取微信支付相关信息
     * @param getWechatPayInfoParam
     * @param mHandler
     */
    public static void getWechatPayInfo(GetWechatPayInfoParam getWechatPayInfoParam, final Handler mHandler) {
        // Codes 1126 for success and 1127 for failure.
        if (WebUtils.isConnected()) {
            instance(true);

            String url = UrlConfigAPI.getWechatPayInfoUrl();
            // All four fields are sent exactly as the param getters return them, with no empty
            // check.
            postParameter.put("Amount", getWechatPayInfoParam.getAmount());
            postParameter.put("PayType", getWechatPayInfoParam.getPayType());
            postParameter.put("RefertoNumber", getWechatPayInfoParam.getRefertoNumber());
            postParameter.put("PayFromType", getWechatPayInfoParam.getPayFromType());

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // On success the handler gets the WechatPayEncryptResult from the
                            // response data.
                            ObjectResultBean<WechatPayEncryptResult> result = GsonUtils.json2Object(response, WechatPayEncryptResult.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_WECHATPAYINFO_FAILURE);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_WECHATPAYINFO_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_WECHATPAYINFO_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_WECHATPAYINFO_SUCCESS, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_WECHATPAYINFO_FAILURE);
                        }
                    }
            );

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /***
     * 获取支付宝支付相关信息
     * @param getAliPayInfoParam
     * @param mHandler
     */
    public static void getAliPayInfo(GetAliPayInfoParam getAliPayInfoParam, final Handler mHandler) {
        // Codes 1128 for success and 1129 for failure.
        if (WebUtils.isConnected()) {
            instance(true);
            String url = UrlConfigAPI.getAliPayInfoUrl();
            // Unlike the WeChat request, no PayType is sent here. Only amount, reference number
            // and source type go out.
            postParameter.put("Amount", getAliPayInfoParam.getAmount());
            postParameter.put("RefertoNumber", getAliPayInfoParam.getRefertoNumber());
            postParameter.put("PayFromType", getAliPayInfoParam.getPayFromType());

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<AliPayEncryptResult> result = GsonUtils.json2Object(response, AliPayEncryptResult.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_ALIPAYINFO_FAILURE);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_ALIPAYINFO_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_ALIPAYINFO_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_ALIPAYINFO_SUCCESS, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_ALIPAYINFO_FAILURE);
                        }
                    }
            );

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /***
     * 获取会员信息
     * @param userId
     * @param mHandler
     */
    public static void getMemberInfo(int userId, final Handler mHandler) {
        // Codes 1138 for success and 1139 for failure.
        if (WebUtils.isConnected()) {
            instance(true);

            String url = UrlConfigAPI.getMemberInfoUrl();

            // userId is sent under the key "Id", not "UserId".
            postParameter.put("Id", userId);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<MemberResultInfo> result = GsonUtils.json2Object(response, MemberResultInfo.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_MEMBER_INFO_FAILURE);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_MEMBER_INFO_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_MEMBER_INFO_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_MEMBER_INFO_SUCCESS, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_MEMBER_INFO_FAILURE);
                        }
                    }
            );
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /***
     * 获取会员列表
     * @param mHandler
     */
    public static void getMemberList(final Handler mHandler){
        // Codes 1140 for success and 1141 for failure.
        if(WebUtils.isConnected()){
            instance(true);

            String url = UrlConfigAPI.getMemberListUrl();
            // Nothing is put into postParameter after instance(true). The request body is whatever
            // postParameter holds at this point.
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The data is a list, so json2List and ListResultBean are used instead
                            // of json2Object and ObjectResultBean. The success message carries
                            // that list.
                            ListResultBean<MemberListInfo> result = GsonUtils.json2List(response, MemberListInfo.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_MEMBER_LIST_FAILURE);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_MEMBER_LIST_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_MEMBER_LIST_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_MEMBER_LIST_SUCCESS, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_MEMBER_LIST_FAILURE);
                        }
                    }
            );
        }else{
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /***
     * 购买会员
     * @param MemberLevel
     * @param mHandler
     */
    public static void buyMember(int MemberLevel, final Handler mHandler) {
        // Codes 1142 for success and 1143 for failure.
        if (WebUtils.isConnected()) {
            instance(true);

            String url = UrlConfigAPI.getBuyMemberUrl();

            // MemberLevel is always sent, including 0.
            postParameter.put("MemberLevel", MemberLevel);
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<BuyMemberResultInfo> result = GsonUtils.json2Object(response, BuyMemberResultInfo.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_BUY_MEMBER_FAILURE);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_BUY_MEMBER_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_BUY_MEMBER_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_BUY_MEMBER_SUCCESS, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_BUY_MEMBER_FAILURE);
                        }
                    }
            );
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /**
     * Coupon list query with codes 1144 for success and 1145 for failure. A null
     * getCouponListParam throws before any request goes out.
     */
    public static void getCouponList(GetCouponListParam getCouponListParam, final Handler mHandler) {
        if (WebUtils.isConnected()) {
            instance(true);

            String url = UrlConfigAPI.getCouponListUrl();
            // Every field of getCouponListParam is sent, including paging, with no empty check.
            // This differs from the record queries, which drop empty filters.
            postParameter.put("UserId", getCouponListParam.getUserId());
            postParameter.put("Amount", getCouponListParam.getAmount());
            postParameter.put("CouponType", getCouponListParam.getCouponType());
            postParameter.put("WorkRoomId", getCouponListParam.getWorkRoomId());
            postParameter.put("CouponUseState", getCouponListParam.getCouponUseState());
            postParameter.put("PageIndex", getCouponListParam.getPageIndex());
            postParameter.put("PageSize", getCouponListParam.getPageSize());
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<CouponResultInfo> result = GsonUtils.json2Object(response, CouponResultInfo.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_COUPON_INFO_FAILURE);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_COUPON_INFO_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_COUPON_INFO_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GET_COUPON_INFO_SUCCESS, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GET_COUPON_INFO_FAILURE);
                        }
                    }
            );
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /***
     * 验证手机号码和身份证
     * @param phone
     * @param idCard
     * @param mHandler
     */
    public static void validatePhoneAndIDCard(String phone, String idCard, final Handler mHandler) {
        // Codes 1152 for success and 1153 for failure.
        if (WebUtils.isConnected()) {
            instance(true);

            String url = UrlConfigAPI.getValidatePhoneAndIDCardUrl();

            // phone and idCard are each left out when empty. With both empty, the request still
            // goes out with neither key.
            if (!TextUtils.isEmpty(phone)) {
                postParameter.put("phone", phone);
            }
            if (!TextUtils.isEmpty(idCard)) {
                postParameter.put("idCard", idCard);
            }

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ObjectResultBean<ValidatePhoneAndIDCardInfo> result = GsonUtils.json2Object(response, ValidatePhoneAndIDCardInfo.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_VALIDATE_INFO_FAILURE);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_VALIDATE_INFO_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_VALIDATE_INFO_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_VALIDATE_INFO_SUCCESS, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_VALIDATE_INFO_FAILURE);
                        }
                    }
            );
        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

    /***
     * 根据用户ID获取进行中的会诊单
     * @param UserId
     * @param mHandler
     */
    public static void getProcessingConsult(String UserId, final Handler mHandler) {
        // Codes 1154 for success and 1155 for failure.
        if (WebUtils.isConnected()) {
            instance(true);

            String url = UrlConfigAPI.getProcessingConsultUrl();

            // UserId is put without the empty check used by the record queries above, so an empty
            // string is sent as is.
            postParameter.put("UserId", UserId);

            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // On success the handler gets the ProcessingConsultResult from the
                            // response data.
                            ObjectResultBean<ProcessingConsultResult> result = GsonUtils.json2Object(response, ProcessingConsultResult.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETPROCESSINGCONSULT_FAILURE);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETPROCESSINGCONSULT_FAILURE);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETPROCESSINGCONSULT_FAILURE, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(MessageCode.MESSAGE_GETPROCESSINGCONSULT_SUCCESS, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_GETPROCESSINGCONSULT_FAILURE);
                        }
                    }
            );

        } else {
            mHandler.sendEmptyMessage(MessageCode.MESSAGE_CONNECTION_ERRORCODE);
        }
    }

	/**
	 * 获取好友（联系人）信息
	 */
	public static void getContactList(List<String> userIds, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		instance(true);
		postParameter.put("UserIds", userIds);
		BeldarenHttpClient.getInstance().postWithURL(UrlConfigAPI.getContactsUrl(), null, postParameter, listener, errorListener);
	}
}
