package com.beldaren.app.request;

import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.CommentsBean;
import com.beldaren.app.beans.DetailInfo;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.HomePageInfo;
import com.beldaren.app.beans.HospitalInfo;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.PostDetailInfo;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.utils.Encrypt3DESUtils;
import com.beldaren.app.utils.WebUtils;
import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

/**
 * Static wrappers around the app's API calls. Each one reports back only through the given
 * Handler. A what of 0 means there is no network, and each call has its own success and failure
 * what codes. The failure what is sent when the server answers with a result other than the
 * success value. It is also sent, as an empty message with no obj, when the body cannot be parsed
 * or the request errors.
 */
public class BeldaRenNetWorkUtils extends BaseParams {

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
                                    mHandler.sendMessage(createMsg(273, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(274, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(274);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(274);
                        }
                    });
        } else {
            // Offline, no request is made and only what 0 is sent.
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(277, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(278, resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(278);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(278);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(275, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(276, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(276);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(276);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(279, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(280, resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(280);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(280);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(281, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(288, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(288);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(288);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(289, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(290, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(290);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(290);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                mHandler.sendEmptyMessage(292);
                            } else if (resultBean.getResult() == null) {
                                mHandler.sendEmptyMessage(292);
                            } else {
                                if (resultBean.getResult().equals("0")) {
                                    mHandler.sendMessage(createMsg(292,
                                            resultBean.getResultCode()));
                                } else {
                                    mHandler.sendMessage(createMsg(291,
                                            resultBean));
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(292);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(295, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(296, resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(296);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(296);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(297, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(304, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(304);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(304);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(305, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(306, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(306);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(306);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(307, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(308, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(308);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(308);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(309, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(310, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(310);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(310);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(311, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(312, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(312);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(312);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(313, resultBean.getResultMessage()));
                                } else {
                                    mHandler.sendMessage(createMsg(320, resultBean.getResultMessage()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(320);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(320);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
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
                                    mHandler.sendMessage(createMsg(321, resultBean));
                                } else {
                                    mHandler.sendMessage(createMsg(322, resultBean.getResultCode()));
                                }
                            } else {
                                mHandler.sendEmptyMessage(322);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(322);
                        }
                    });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

}
