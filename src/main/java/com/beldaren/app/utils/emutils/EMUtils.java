package com.beldaren.app.utils.emutils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Process-wide singleton that ties NIM login to the app's preferences and cache.
 */
public class EMUtils {

    private EaseModel easeModel = null;
    private static UserProfileManager userProManager;
    private static EMUtils instance = null;
    private static Context appContext;

    /**
     * get instance of EMUtils
     */
    public synchronized static EMUtils getInstance() {
        if (instance == null) {
            instance = new EMUtils();
        }
        return instance;
    }

    /**
     * Stores the context and builds the model and profile manager before initSDK, which is itself
     * guarded so a second call does not re-init the SDK.
     */
    public void init(Context context) {
        appContext = context;
        easeModel = new EaseModel(context);
        getUserProfileManager().init(context);
        EaseManager.getInstance().initSDK(context);
    }

    /**
     * get global UserProfileManager instance
     */
    public static UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
        }
        return userProManager;
    }

    /**
     * 创建Message
     *
     * @param code 类型
     * @param data 数据 可以为空
     * @return
     */
    public static Message createMsg(int code, Object data) {
        Message msg = new Message();
        msg.what = code;
        if (null != data) {
            msg.obj = data;
        }
        return msg;
    }

    /**
     * Posts 339 to the handler on success and 340 on any failure or exception. The handler may be
     * null, in which case the result is only persisted.
     */
    public void Login(final String account, final String token, final Handler mHandler) {
        // 使用account作为云信id
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // The account and token are saved only after a successful login, so the
                        // next cold start can auto-login through getLoginInfo.
                        PreferenceManager.getInstance().setCurrentUserName(account);
                        PreferenceManager.getInstance().setYunXinToken(token);
                        YunXinCache.setAccount(account);
                        if(mHandler!=null){
                            mHandler.sendEmptyMessage(339);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Codes 302 and 404 post the same 340 as every other failure.
                        if (code == 302 || code == 404) {
                            if(mHandler!=null){
                                mHandler.sendEmptyMessage(340);
                            }
                        } else {
                            //登录失败
                            if(mHandler!=null){
                                mHandler.sendEmptyMessage(340);
                            }
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if(mHandler!=null){
                            mHandler.sendEmptyMessage(340);
                        }
                    }
                };
        NimUIKitImpl.doLogin(info, callback);
    }
}
