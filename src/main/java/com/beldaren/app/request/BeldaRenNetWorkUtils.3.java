package com.beldaren.app.request;

import android.os.Handler;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.beldaren.app.beans.BaseResultBean;
import com.beldaren.app.beans.DoctorCommunityResultBean;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.MessageBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.PassWordInfo;
import com.beldaren.app.beans.SettingInfo;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.utils.Encrypt3DESUtils;
import com.beldaren.app.utils.WebUtils;
import java.security.SecureRandom;
import java.util.List;

/**
 * Static network request methods for settings, feedback, messages and doctor community topics
 * and posts. Each method sends its request and posts a result message to the given handler.
 */
public class BeldaRenNetWorkUtils extends BaseParams {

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
                            mHandler.sendMessage(createMsg(69, result));
                        } else {
                            mHandler.sendMessage(createMsg(70, result.getResultCode()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(70);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(70);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                            mHandler.sendMessage(createMsg(71, result.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(72, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(72);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(72);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                            mHandler.sendMessage(createMsg(73, result.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(80, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(80);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(80);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                            mHandler.sendMessage(createMsg(81, result.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(82, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(82);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(82);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                        mHandler.sendEmptyMessage(84);
                    } else {
                        if (result.getResult() == null) {
                            mHandler.sendEmptyMessage(84);
                        } else if (result.getResult().equals("0")) {
                            mHandler.sendMessage(createMsg(84, result.getResultMessage()));
                        } else if (result.getResult().equals("1")) {
                            mHandler.sendMessage(createMsg(83, result.getData()));
                        }
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(84);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                            mHandler.sendMessage(createMsg(99, result.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(100, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(100);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(100);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                    mHandler.sendEmptyMessage(104);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                            mHandler.sendMessage(createMsg(105, result));
                        } else {
                            mHandler.sendMessage(createMsg(112, result.getResultCode()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(112);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(112);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                            mHandler.sendMessage(createMsg(113, result));
                        } else {
                            mHandler.sendMessage(createMsg(114, result.getResultCode()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(114);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(114);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                            mHandler.sendMessage(createMsg(115, result));
                        } else {
                            mHandler.sendMessage(createMsg(116, result.getResultCode()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(116);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(116);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                            mHandler.sendMessage(createMsg(117, result.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(118, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(118);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(118);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                            mHandler.sendMessage(createMsg(119, result.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(120, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(120);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(120);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                            mHandler.sendMessage(createMsg(131, result.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(132, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(132);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(132);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                            mHandler.sendMessage(createMsg(121, result));
                        } else {
                            // Unlike the list methods, a failed detail lookup forwards the result
                            // message under 128, not the result code.
                            mHandler.sendMessage(createMsg(128, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(128);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(128);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                            mHandler.sendMessage(createMsg(129, result));
                        } else {
                            // Failure 130 carries the result code, not a message.
                            mHandler.sendMessage(createMsg(130, result.getResultCode()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(130);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(130);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                            mHandler.sendMessage(createMsg(133, result.getResultMessage()));
                        } else {
                            mHandler.sendMessage(createMsg(134, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(134);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(134);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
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
                            mHandler.sendMessage(createMsg(137, result.getResultMessage()));
                        } else {
                            // The failure code here is 144, not the next number after the success
                            // code 137. Handlers must match it exactly.
                            mHandler.sendMessage(createMsg(144, result.getResultMessage()));
                        }
                    } else {
                        mHandler.sendEmptyMessage(144);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(144);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }
}
