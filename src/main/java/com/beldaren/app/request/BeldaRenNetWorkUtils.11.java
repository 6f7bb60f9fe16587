package com.beldaren.app.request;

import android.os.Handler;
import android.util.Log;

import com.android.volley.VolleyError;
import com.beldaren.app.beans.CommmentResult;
import com.beldaren.app.beans.CustomerMedicalRecordInfo;
import com.beldaren.app.beans.CustomerMedicalRecordResultBean;
import com.beldaren.app.beans.DoctorHealthInfo;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.ResultLiveListInfoBean;
import com.beldaren.app.beans.StudioStatusListResult;
import com.beldaren.app.beans.YPHealthDocPersonalInfoBean;
import com.beldaren.app.beans.YPHealthDocPersonalResultBean;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.utils.WebUtils;

/**
 * 网络请求工具
 */
public class BeldaRenNetWorkUtils extends BaseParams {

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
                                mHandler.sendEmptyMessage(627);
                            } else {

                                // Unlike the payment status check, only "1" is success here. Every
                                // other result code, including "0", posts 627 with the server
                                // message.
                                if (result.getResult().equals("1")) {
                                    mHandler.sendMessage(createMsg(
                                            626, result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(627,
                                            result.getResultMessage()));
                                }

                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(627);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(0);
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
                                            632,
                                            result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            633,
                                            result.getResultMessage()));
                                }

                            } else {
                                mHandler.sendEmptyMessage(633);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(633);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(0);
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
                                            1056,
                                            result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            1057,
                                            result.getResultMessage()));
                                }

                            } else {
                                mHandler.sendEmptyMessage(1057);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(1057);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(0);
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
                                            634,
                                            result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            635,
                                            result.getResultMessage()));
                                }

                            } else {
                                mHandler.sendEmptyMessage(635);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(635);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(0);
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
                                            636,
                                            result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            637,
                                            result.getResultMessage()));
                                }

                            } else {
                                mHandler.sendEmptyMessage(637);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(637);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(0);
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
                                            638,
                                            result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            639,
                                            result.getResultMessage()));
                                }

                            } else {
                                mHandler.sendEmptyMessage(639);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(639);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(0);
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
                                            640,
                                            result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            641,
                                            result.getResultMessage()));
                                }

                            } else {
                                mHandler.sendEmptyMessage(641);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(641);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(0);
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
                                            642,
                                            result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            643,
                                            result.getResultMessage()));
                                }

                            } else {
                                mHandler.sendEmptyMessage(643);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(643);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(0);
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
                                            644,
                                            result.getData()));
                                } else {
                                    mHandler.sendMessage(createMsg(
                                            645,
                                            result.getResultMessage()));
                                }

                            } else {
                                mHandler.sendEmptyMessage(645);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(645);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(647);
                            } else if (null == result.getResult()) {
                                mHandler.sendEmptyMessage(647);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(
                                        647,
                                        result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(
                                        646,
                                        result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(647);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(649);
                            } else if (null == result.getResult()) {
                                mHandler.sendEmptyMessage(649);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(
                                        649,
                                        result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(
                                        648,
                                        result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(649);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(651);
                            } else if (null == result.getResult()) {
                                mHandler.sendEmptyMessage(651);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(
                                        651, result
                                                .getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(
                                        650, result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(651);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(653);
                            } else if (null == result.getResult()) {
                                mHandler.sendEmptyMessage(653);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(
                                        653,
                                        result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(
                                        652,
                                        result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(653);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(663);
                            } else if (null == result.getResult()) {
                                mHandler.sendEmptyMessage(663);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(663,
                                        result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                mHandler.sendMessage(createMsg(
                                        662, result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mHandler.sendEmptyMessage(663);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

}
