package com.beldaren.app.request;

import android.os.Handler;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.BaseResultBean;
import com.beldaren.app.beans.BindInfo;
import com.beldaren.app.beans.CertificationInfo;
import com.beldaren.app.beans.ContractInfo;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.MyPointDetailInfo;
import com.beldaren.app.beans.MyPointsInfoBean;
import com.beldaren.app.beans.MyWalletDetailInfo;
import com.beldaren.app.beans.MyWalletInfoBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.PersonalInfo;
import com.beldaren.app.beans.ResultOrderListInfoBean;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.utils.Encrypt3DESUtils;
import com.beldaren.app.utils.WebUtils;
import java.security.SecureRandom;

/**
 * @Description 此类主要是返回的数据网络调用
 */
public class BeldaRenNetWorkUtils extends BaseParams {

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
                                    mHandler.sendMessage(createMsg(9, result.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(16, result.getResultMessage()));
                                }
                            } else {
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
            // Every method in this class sends 0 when there is no connection, and no request is
            // made in that case.
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(23, result.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(24, result.getResultMessage()));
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
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(37, result.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(38, result.getResultMessage()));
                                }
                            } else {
                                // 37 is success and 38 covers a rejection, an unparsed reply and a
                                // network error; unlike the certification upload, this method
                                // never falls back to 16.
                                mHandler.sendEmptyMessage(38);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(38);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendMessage(createMsg(40, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                // On "1" the whole bean is the message object as 39, while "0"
                                // sends only the server's message as 40, and a missing or unparsed
                                // reply sends 32 with no object.
                                mHandler.sendMessage(createMsg(39, result));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(32);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(48);
                            } else if (result.getResultCode() == null) {
                                mHandler.sendEmptyMessage(48);
                            } else if (result.getResultCode().equals("0")) {
                                mHandler.sendMessage(createMsg(48, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                // 41 carries only the list data, not the whole result bean; 48
                                // serves for a missing reply, a "0" reply with its message, and a
                                // network error.
                                mHandler.sendMessage(createMsg(41, result.getData()));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(48);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(50);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(50);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(50, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                // 49 carries the whole parsed result; 50 covers a missing reply, a
                                // "0" reply with the server's message, and a network error.
                                mHandler.sendMessage(createMsg(49, result));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(50);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(52);
                            } else if (result.getResult() == null) {
                                mHandler.sendEmptyMessage(52);
                            } else if (result.getResult().equals("0")) {
                                mHandler.sendMessage(createMsg(52, result.getResultMessage()));
                            } else if (result.getResult().equals("1")) {
                                // 51 carries the whole wallet bean; 52 covers a missing reply, a
                                // "0" reply with the server's message, and a network error.
                                mHandler.sendMessage(createMsg(51, result));
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(52);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                        mHandler.sendMessage(createMsg(55, result.getResultMessage()));
                                    } else {
                                        mHandler.sendMessage(createMsg(53, result.getResultMessage()));
                                    }
                                } else {
                                    if (bindInfo.getAccountType() == 0) {
                                        mHandler.sendMessage(createMsg(56, result.getResultMessage()));
                                    } else {
                                        mHandler.sendMessage(createMsg(54, result.getResultMessage()));
                                    }
                                }
                            } else {
                                // An unparsed reply follows the same AccountType split: 56 for
                                // type 0, 54 for every other type.
                                if (bindInfo.getAccountType() == 0) {
                                    mHandler.sendEmptyMessage(56);
                                } else {
                                    mHandler.sendEmptyMessage(54);
                                }
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network error also follows the AccountType split, so the screen
                            // never sees a generic failure code from this method.
                            if (bindInfo.getAccountType() == 0) {
                                mHandler.sendEmptyMessage(56);
                            } else {
                                mHandler.sendEmptyMessage(54);
                            }
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(57, result));
                                } else {
                                    mHandler.sendMessage(createMsg(64, result.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(64);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(64);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(65, result));
                                } else {
                                    mHandler.sendMessage(createMsg(66, result.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(66);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(66);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(67, result.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(68, result.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(68);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(68);
                        }
                    });

        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(344, result));
                                } else {
                                    mHandler.sendMessage(createMsg(345, result.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(345);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(345);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(352, result));
                                } else {
                                    mHandler.sendMessage(createMsg(353, result.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(353);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(353);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

}
