package com.beldaren.app.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.beldaren.app.beans.BaseResultBean;
import com.beldaren.app.beans.BasicDataResultBean;
import com.beldaren.app.beans.CertificationInfoBean;
import com.beldaren.app.beans.CheckInResultBean;
import com.beldaren.app.beans.ContractInfoBean;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.LoginResultBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.PersonalInfoBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.beans.ScheduleResultBean;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.beans.WFSearchDetailBean;
import com.beldaren.app.beans.WFSearchResult;
import com.beldaren.app.beans.WFsearchResultInfo;
import com.beldaren.app.beans.WanFangInfoResultBean;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.utils.Encrypt3DESUtils;
import com.beldaren.app.utils.WebUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;

import okhttp3.Call;
import okhttp3.Response;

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
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(22);
                                return;
                            }
                            BasicDataResultBean result = GsonUtils.json2Result(response, BasicDataResultBean.class);
                            if (result == null) {
                                mHandler.sendEmptyMessage(22);
                            } else {
                                if (result.getResult() == null) {
                                    mHandler.sendEmptyMessage(22);
                                } else {
                                    if (result.getResult().equals(FAILURE)) {
                                        mHandler.sendMessage(createMsg(21, result.getResultMessage()));
                                    } else if (result.getResult().equals(SUCCESS)) {
                                        mHandler.sendMessage(createMsg(21, result));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            mHandler.sendEmptyMessage(22);
                        }
                    });
        }
    }

    public static void FileUpload(List<PhotoInfo> files, final Handler mHandler, final String fileFrom) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(20);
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
                                    mHandler.sendMessage(createMsg(20, result.getResultMessage()));
                                } else {
                                    if (result.getResult().equals(FAILURE)) {
                                        mHandler.sendMessage(createMsg(20, result.getResultMessage()));
                                    } else if (result.getResult().equals(SUCCESS)) {
                                        mHandler.sendMessage(createMsg(19, result));
                                    }
                                }
                            }
                        }

                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return super.parseNetworkResponse(response);
                        }

                        @Override
                        public void onError(Call arg0, Exception arg1) {
                            // The parent callback runs first, and what=20 is sent afterwards, so
                            // the handler hears about every transport error.
                            super.onError(arg0, arg1);
                            mHandler.sendEmptyMessage(20);
                        }
                    });
        }
    }

    /**
     * 万方api使用的access_token
     */
    public static void getWFToken(final int type, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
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
                        mHandler.sendEmptyMessage(4370);
                    } else {
                        if (result.getResult() == null) {
                            mHandler.sendEmptyMessage(4370);
                        } else {
                            if (result.getResult().equals(FAILURE)) {
                                mHandler.sendMessage(createMsg(4370, result.getResultMessage()));
                            } else if (result.getResult().equals(SUCCESS)) {
                                // The caller's type rides back on the token result, so the
                                // receiver of 4369 knows which request asked for the token.
                                result.setType(type);
                                mHandler.sendMessage(createMsg(4369, result));
                            }
                        }
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(4370);
                }
            });
        }
    }

    /**
     * 获取万方下载积分配置接口
     */
    public static void getWFScoreConfig(final WFsearchResultInfo info, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
        } else {
            instance(true);
            String url = UrlConfigAPI.getWFScoreConfigUrl();
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Listener<String>() {
                @Override
                public void onResponse(String response) {
                    WanFangInfoResultBean.WFScoreConfigResultBean result = GsonUtils.json2Result(response, WanFangInfoResultBean.WFScoreConfigResultBean.class);
                    if (result == null) {
                        mHandler.sendEmptyMessage(4372);
                    } else {
                        if (result.getResult() == null) {
                            mHandler.sendEmptyMessage(4372);
                        } else {
                            if (result.getResult().equals(FAILURE)) {
                                mHandler.sendMessage(createMsg(4372, result.getResultMessage()));
                            } else if (result.getResult().equals(SUCCESS)) {
                                // The article info passed in is attached to the config result, so
                                // the receiver of 4371 knows which article the score config
                                // belongs to without keeping its own state.
                                result.setDownLoadInfo(info);
                                mHandler.sendMessage(createMsg(4371, result));
                            }
                        }
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(4372);
                }
            });
        }
    }

    /**
     * 万方文献下载扣除积分
     */
    public static void getWFDeductIntegral(WFsearchResultInfo downloadInfo, int Score, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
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
                        mHandler.sendEmptyMessage(4374);
                    } else {
                        if (result.getResult() == null) {
                            mHandler.sendEmptyMessage(4374);
                        } else {
                            if (result.getResult().equals(FAILURE)) {
                                mHandler.sendMessage(createMsg(4374, result.getResultMessage()));
                            } else if (result.getResult().equals(SUCCESS)) {
                                // On success this sends the server's message string, not the bean.
                                mHandler.sendMessage(createMsg(4373, result.getResultMessage()));
                            }
                        }
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(4374);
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
            mHandler.sendEmptyMessage(0);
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
                        mHandler.sendMessage(createMsg(1, result));
                    } else {
                        mHandler.sendEmptyMessage(2);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(2);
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
            mHandler.sendEmptyMessage(0);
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
                        mHandler.sendMessage(createMsg(3, result));
                    } else {
                        mHandler.sendEmptyMessage(4);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(4);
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
            mHandler.sendMessage(createMsg(0, result));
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
                            mHandler.sendMessage(createMsg(4376, result));
                        } else {
                            mHandler.sendMessage(createMsg(4377, result));
                        }
                    } else {
                        // The parse failed, so a fresh bean is built only to carry currentUtc,
                        // weekType and isFirst back with the failure code.
                        ScheduleResultBean resultBean = new ScheduleResultBean();
                        resultBean.setCurrentUtc(currentUtc);
                        resultBean.setWeekType(weekType);
                        resultBean.setFirst(isFirst);
                        mHandler.sendMessage(createMsg(4377, resultBean));
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ScheduleResultBean result = new ScheduleResultBean();
                    result.setCurrentUtc(currentUtc);
                    result.setWeekType(weekType);
                    result.setFirst(isFirst);
                    mHandler.sendMessage(createMsg(4377, result));
                }
            });
        }
    }

    /**
     * 注册
     */
    public static void Register(String UserName, String VerifyCode, String IntroducerCode, String PassWord, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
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
                        mHandler.sendEmptyMessage(8);
                    } else {
                        if (result.getResult() == null) {
                            mHandler.sendEmptyMessage(8);
                        } else {
                            if (result.getResult().equals(FAILURE)) {
                                mHandler.sendMessage(createMsg(8, result.getResultMessage()));
                            } else if (result.getResult().equals(SUCCESS)) {
                                mHandler.sendMessage(createMsg(7, result.getResultMessage()));
                            }
                        }
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(8);
                }
            });
        }
    }

    /**
     * 登录
     */
    public static void Login(String UserName, String PassWord, final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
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
                        mHandler.sendEmptyMessage(18);
                    } else {
                        if (result.getResult() == null) {
                            mHandler.sendEmptyMessage(18);
                        } else {
                            if (result.getResult().equals(FAILURE)) {
                                mHandler.sendMessage(createMsg(18, result.getResultMessage()));

                            } else if (result.getResult().equals(SUCCESS)) {
                                mHandler.sendMessage(createMsg(17, result));
                            }
                        }
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(18);
                }
            });
        }
    }

    /**
     * 检查用户状态
     */
    public static void updateUserStatus(final Handler mHandler) {
        if (!WebUtils.isConnected()) {
            mHandler.sendEmptyMessage(0);
        } else {
            instance(true);
            String url = UrlConfigAPI.getUpdateUserStatusUrl();
            BeldarenHttpClient.getInstance().postWithURL(url, null, postParameter, new Listener<String>() {
                @Override
                public void onResponse(String response) {
                    UserStatusResultBean result = GsonUtils.json2Result(response, UserStatusResultBean.class);
                    if (result == null) {
                        mHandler.sendEmptyMessage(328);
                    } else {
                        if (result.getResult() == null) {
                            mHandler.sendEmptyMessage(328);
                        } else {
                            if (result.getResult().equals(FAILURE)) {
                                mHandler.sendMessage(createMsg(328, result.getResultMessage()));
                            } else if (result.getResult().equals(SUCCESS)) {
                                mHandler.sendMessage(createMsg(327, result));
                            }
                        }
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(328);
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
                            mHandler.sendMessage(createMsg(325, result));
                        } else {
                            mHandler.sendMessage(createMsg(326, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(326);
                    }
                }
            }, new ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(326);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                            handler.sendMessage(createMsg(35, bean));
                        } else {
                            // Here failure sends the server's resultCode in obj, not its message.
                            // The same holds for the certificate and personal info calls below.
                            handler.sendMessage(createMsg(36, bean.getResultCode()));
                        }
                    } else {
                        handler.sendEmptyMessage(36);
                    }
                }
            }, new ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    handler.sendEmptyMessage(36);
                }
            });
        } else {
            handler.sendEmptyMessage(0);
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
                            handler.sendMessage(createMsg(33, bean));
                        } else {
                            // As with the contract call, the failure payload is the resultCode.
                            handler.sendMessage(createMsg(34, bean.getResultCode()));
                        }
                    } else {
                        handler.sendEmptyMessage(34);
                    }
                }
            }, new ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    handler.sendEmptyMessage(34);
                }
            });
        } else {
            handler.sendEmptyMessage(0);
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
                            handler.sendMessage(createMsg(25, bean));
                        } else {
                            // Success and failure use codes 25 and 32, which do not follow the
                            // consecutive pairs used by the other calls.
                            handler.sendMessage(createMsg(32, bean.getResultCode()));
                        }
                    } else {
                        handler.sendEmptyMessage(32);
                    }
                }
            }, new ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    handler.sendEmptyMessage(32);
                }
            });
        } else {
            handler.sendEmptyMessage(0);
        }
    }
}
