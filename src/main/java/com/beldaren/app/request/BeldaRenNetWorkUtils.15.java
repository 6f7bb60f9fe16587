package com.beldaren.app.request;

import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.beldaren.app.beans.AliPayEncryptResult;
import com.beldaren.app.beans.AppointmentDiagnosisDetailsBean;
import com.beldaren.app.beans.AppointmentDiagnosisResultInfo;
import com.beldaren.app.beans.AppointmentVisitDetailsBean;
import com.beldaren.app.beans.AppointmentVisitResultInfo;
import com.beldaren.app.beans.BuyMemberResultInfo;
import com.beldaren.app.beans.CouponResultInfo;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.MemberListInfo;
import com.beldaren.app.beans.MemberResultInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.ProcessingConsultResult;
import com.beldaren.app.beans.ValidatePhoneAndIDCardInfo;
import com.beldaren.app.beans.WechatPayEncryptResult;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.request.params.GetAliPayInfoParam;
import com.beldaren.app.request.params.GetCouponListParam;
import com.beldaren.app.request.params.GetWechatPayInfoParam;
import com.beldaren.app.request.params.SubscribeTreatStateParam;
import com.beldaren.app.utils.WebUtils;

/**
 * Static request helpers for the appointment, payment, membership, coupon and consultation calls.
 * Each method reports back only through the given Handler. An even "what" code means success, the
 * next odd code means failure, and 0 means no connection. A handler must accept the failure code
 * both with a message object and without one.
 */
public class BeldaRenNetWorkUtils extends BaseParams {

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
                                mHandler.sendEmptyMessage(1113);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(1113);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(1113, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(1112, result.getData()));
                            }
                        }
                    },

                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Transport and HTTP errors share the failure code with unparseable
                            // responses. The VolleyError detail is not passed on.
                            mHandler.sendEmptyMessage(1113);
                        }
                    }

            );

        } else {
            // What 0 is shared by every method in this class. A handler serving several of these
            // requests cannot tell which one found the network down.
            mHandler.sendEmptyMessage(0);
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
                            mHandler.sendEmptyMessage(1121);
                        } else if (result.getResult() == null) {
                            mHandler.sendEmptyMessage(1121);
                        } else if (result.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(1121, result.getResultMessage()));
                        } else if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(1120, result.getData()));
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(1121);
                    }
                }
            );

        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(1123);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(1123);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(1123, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(1122, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(1123);
                        }
                    }
            );

        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(1125);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(1125);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(1125, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(1124, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(1125);
                        }
                    }
            );

        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(1137);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(1137);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(1137, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                // Success returns the caller's own subscribeTreatStateParam rather
                                // than server data. The handler can then tell which business item
                                // and action type were applied.
                                mHandler.sendMessage(createMsg(1136, subscribeTreatStateParam));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(1137);
                        }
                    }
            );

        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(1127);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(1127);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(1127, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(1126, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(1127);
                        }
                    }
            );

        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(1129);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(1129);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(1129, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(1128, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(1129);
                        }
                    }
            );

        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(1139);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(1139);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(1139, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(1138, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(1139);
                        }
                    }
            );
        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(1141);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(1141);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(1141, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(1140, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(1141);
                        }
                    }
            );
        }else{
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(1143);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(1143);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(1143, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(1142, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(1143);
                        }
                    }
            );
        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(1145);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(1145);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(1145, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(1144, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(1145);
                        }
                    }
            );
        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(1153);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(1153);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(1153, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(1152, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(1153);
                        }
                    }
            );
        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(1155);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(1155);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(1155, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(1154, result.getData()));
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(1155);
                        }
                    }
            );

        } else {
            mHandler.sendEmptyMessage(0);
        }
    }
}
