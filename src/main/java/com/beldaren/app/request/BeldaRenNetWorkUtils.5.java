package com.beldaren.app.request;

import android.os.Handler;
import android.util.Log;

import com.android.volley.VolleyError;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.MedicalRecordListBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OrderDetailInfo;
import com.beldaren.app.beans.ResultDocotrListInfoBean;
import com.beldaren.app.beans.ResultDoctorListInfoBean;
import com.beldaren.app.beans.ResultOrderListInfoBean;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.utils.WebUtils;
import java.util.List;
import okhttp3.Response;

/**
 * Static request methods for orders, cases and doctors. Each method builds a URL, posts it
 * through the HTTP client and sends a result message to the supplied handler.
 */
public class BeldaRenNetWorkUtils extends BaseParams {
   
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
                                            121, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            128,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(128);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            // A Volley transport error reports the same 128 as a server-side
                            // failure. The handler cannot tell the two apart by what, only by
                            // whether obj is set.
                            mHandler.sendEmptyMessage(128);
                        }
                    });
        } else {
            // 0 is the shared "not connected" code. Every method in this class sends it when
            // WebUtils.isConnected() is false, and no request is made.
            mHandler.sendEmptyMessage(0);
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
                                            129, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            130,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(130);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(130);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                            131, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            132,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(132);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(132);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                            133, resultBean));
                                } else {
                                    // This failure path carries getResultMessage() rather than
                                    // getResultCode(). The handler for 134 therefore gets message
                                    // text where most list failures in this class get a code.
                                    mHandler.sendMessage(createMsg(
                                            134,
                                            resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(134);
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(134);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(149,
                                            resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(150,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(150);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(150);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(135, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(136,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(136);
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(136);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(137,
                                            resultBean));
                                } else {
                                    // The failure code 144 does not follow 137 directly. The
                                    // handler must match this exact pair, not 137 and 138.
                                    mHandler.sendMessage(createMsg(144,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(144);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(144);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                            145, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            146,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(146);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(146);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                            147, resultBean));
                                } else {
                                    // As with 134, the failure obj for 148 is the result message,
                                    // not the result code.
                                    mHandler.sendMessage(createMsg(
                                            148,
                                            resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(148);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(148);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                            151, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            152,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(152);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(152);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(256);
                            } else {
                                // A null result goes to 256 before any equals call is made. A
                                // result other than "0" or "1" sends no message at all, so in that
                                // case the handler hears nothing back from this request.
                                if (resultBean.getResult() == null) {
                                    mHandler.sendEmptyMessage(256);
                                } else if (resultBean.getResult().equals("0")) {
                                    // A result of "0" still carries the server's result message as
                                    // obj. Only the null bean, the null result and the transport
                                    // error send 256 empty.
                                    mHandler.sendMessage(createMsg(256,
                                            resultBean.getResultMessage()));
                                } else if (resultBean.getResult().equals("1")) {
                                    // On success the payload is the result message text, not the
                                    // bean, unlike the list requests above.
                                    mHandler.sendMessage(createMsg(153,
                                            resultBean.getResultMessage()));
                                }
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(256);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                            257,resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            258,
                                            resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(258);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(258);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                            259,resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            260,
                                            resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(260);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(260);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                            261,resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            262,
                                            resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(262);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(262);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(263,
                                            resultBean));
                                } else {
                                    // The failure obj here is the result code, unlike the order
                                    // actions below, which pass message text.
                                    mHandler.sendMessage(createMsg(264,
                                            resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(264);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(264);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                            265,resultBean.getResultMessage()));
                                } else {
                                    // The failure code 272 does not follow 265 directly. The
                                    // handler must match this exact pair.
                                    mHandler.sendMessage(createMsg(
                                            272,
                                            resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(272);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError paramVolleyError) {
                            mHandler.sendEmptyMessage(272);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

}
