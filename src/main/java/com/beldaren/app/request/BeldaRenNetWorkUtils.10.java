package com.beldaren.app.request;

import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.IsThirdReisterBean;
import com.beldaren.app.beans.LoginResultBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.PaymentCreateResultBean;
import com.beldaren.app.beans.ResultStudioStatusReplyListInfoBean;
import com.beldaren.app.beans.StudioStatusDetailBean;
import com.beldaren.app.beans.StudioStatusInfo;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.request.params.CreatePaymentOrderParam;
import com.beldaren.app.utils.Encrypt3DESUtils;
import com.beldaren.app.utils.WebUtils;

import java.io.File;
import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * Static helpers that each post one request and report the outcome to the caller's Handler as a
 * message code. Every request fills postParameter, a static map shared by all methods here, and 0
 * always means no connection, in which case no request is made.
 */
public class BeldaRenNetWorkUtils extends BaseParams {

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
                                mHandler.sendEmptyMessage(576);
                                return;
                            }
                            // Only "0" and "1" are handled. Any other result value sends nothing,
                            // so a caller waiting for 569 or 576 gets no message.
                            if (bean.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(576, bean.getResultMessage()));
                            } else if (bean.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(569, bean.getData()));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Network and HTTP errors use the same failure code as a "0" result,
                            // but with no message text.
                            mHandler.sendEmptyMessage(576);
                        }
                    });
        } else {
            // No request is made while offline; 0 is the shared no-connection code.
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(576);
                                return;
                            }
                            if (bean.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(576, bean.getResultMessage()));
                            } else if (bean.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(569, bean.getData()));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            mHandler.sendEmptyMessage(576);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(578);
                                return;
                            }
                            if (bean.getResult().equals("0")) {
                                mHandler.sendMessage(
                                        createMsg(578, bean.getResultMessage()));
                            } else if (bean.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(577,
                                        bean.getData()));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // A Volley error yields an empty 578, so msg.obj is null, unlike a
                            // server-side "0" result.
                            mHandler.sendEmptyMessage(578);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                        mHandler.sendEmptyMessage(580);
                        return;
                    }
                    if (bean.getResult().equals("0")) {
                        mHandler.sendMessage(createMsg(580, bean.getResultMessage()));
                    } else if (bean.getResult().equals("1")) {
                        // Success passes data as a String to 579. Failure passes the server's
                        // message to 580.
                        mHandler.sendMessage(createMsg(579, bean.getData()));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mHandler.sendEmptyMessage(580);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(581,
                                            bean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(582,
                                            bean.getResultMessage()));
                                }
                            } else {
                                // A response that could not be parsed reports 582 without a
                                // message.
                                mHandler.sendEmptyMessage(582);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            mHandler.sendEmptyMessage(582);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                        mHandler.sendEmptyMessage(584);
                        return;
                    }
                    if (bean.getResult().equals("0")) {
                        mHandler.sendMessage(createMsg(584, bean.getResultMessage()));
                    } else if (bean.getResult().equals("1")) {
                        // On success the token string from data is the payload of 583. A "0"
                        // result carries the server's message as 584.
                        mHandler.sendMessage(createMsg(583, bean.getData()));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mHandler.sendEmptyMessage(584);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
            Configuration config = new Configuration.Builder().build();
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
                                mHandler.sendMessage(createMsg(585, fileKey));
                            } else {
                                // Failure carries the error text from ResponseInfo as the payload
                                // of 592.
                                mHandler.sendMessage(createMsg(592, info.error));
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
                        mHandler.sendEmptyMessage(594);
                        return;
                    } else if (bean.getResult() == null) {
                        mHandler.sendEmptyMessage(594);
                        return;
                    }
                    if (bean.getResult().equals("0")) {
                        mHandler.sendMessage(createMsg(594, bean.getResultMessage()));
                    } else if (bean.getResult().equals("1")) {
                        mHandler.sendMessage(createMsg(593, bean.getData()));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mHandler.sendEmptyMessage(594);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                        mHandler.sendEmptyMessage(596);
                        return;
                    } else if (bean.getResult() == null) {
                        mHandler.sendEmptyMessage(596);
                        return;
                    }
                    if (bean.getResult().equals("0")) {
                        mHandler.sendMessage(createMsg(596, bean.getResultMessage()));
                    } else if (bean.getResult().equals("1")) {
                        // On success the whole LoginResultBean goes into the message, not just its
                        // data, so msg.obj holds that bean.
                        mHandler.sendMessage(createMsg(595, bean));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mHandler.sendEmptyMessage(596);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                            mHandler.sendMessage(createMsg(597, bean.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(598, bean.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(598);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mHandler.sendEmptyMessage(598);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(601,
                                            bean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(608,
                                            bean.getResultMessage()));
                                }
                            } else {
                                // An unparsable response and a network error both send an empty
                                // 608.
                                mHandler.sendEmptyMessage(608);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            mHandler.sendEmptyMessage(608);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(609,
                                            bean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(610,
                                            bean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(610);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            mHandler.sendEmptyMessage(610);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(614,bean.getData()));
                                } else {
                                    // Any result other than "1" reports 615 with the server's
                                    // message.
                                    mHandler.sendMessage(createMsg(615,
                                            bean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(615);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            mHandler.sendEmptyMessage(615);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                        mHandler.sendEmptyMessage(617);
                        return;
                    } else if (bean.getResult() == null) {
                        mHandler.sendEmptyMessage(617);
                        return;
                    }
                    if (bean.getResult().equals("0")) {
                        mHandler.sendMessage(createMsg(617, bean.getResultMessage()));
                    } else if (bean.getResult().equals("1")) {
                        // Success passes the whole PaymentCreateResultBean as msg.obj.
                        mHandler.sendMessage(createMsg(616, bean));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mHandler.sendEmptyMessage(617);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                        mHandler.sendEmptyMessage(617);
                        return;
                    } else if (bean.getResult() == null) {
                        mHandler.sendEmptyMessage(617);
                        return;
                    }
                    if (bean.getResult().equals("0")) {
                        mHandler.sendMessage(createMsg(617, bean.getResultMessage()));
                    } else if (bean.getResult().equals("1")) {
                        // As in getPaymentCreate, the full bean is the success payload.
                        mHandler.sendMessage(createMsg(616, bean));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mHandler.sendEmptyMessage(617);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }
}
