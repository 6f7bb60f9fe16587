/*
 * Gathers app-wide messaging helpers around two SDKs in one lazily created instance. init stores
 * the application context, builds a settings model and profile manager, and starts NIM through
 * EaseManager. Login signs into NIM through UIKit, and on success it saves the account and token
 * that EaseManager reads for automatic login later. loginMoments signs into the older EMChat
 * service, and both report results as message codes posted to an optional Handler. Contact and
 * group sync listeners are kept in lists and told of completion in one pass, while the Notifier
 * plays the default notification sound with the context stored by init.
 */
package com.beldaren.app.utils.emutils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.beldaren.app.beans.EaseUser;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.EMStorageManager;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;

public class EMUtils {

    /**
     * Settings model built by init; it stays null until init runs.
     */
    private EaseModel easeModel = null;
    private static UserProfileManager userProManager;
    private static EMUtils instance = null;
    /**
     * Static so the nested Notifier can read it; init sets it from the context passed in.
     */
    private static Context appContext;

    /**
     * get instance of EMUtils
     */
    public synchronized static EMUtils getInstance() {
        // Lazy single instance; synchronized so concurrent first calls still create just one.
        if (instance == null) {
            instance = new EMUtils();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context;
        easeModel = new EaseModel(context);
        // appContext is stored before the SDK starts, so the Notifier can already play sounds when
        // the first messages arrive.
        getUserProfileManager().init(context);
        EaseManager.getInstance().initSDK(context);
    }

    /**
     * get global UserProfileManager instance
     */
    public static UserProfileManager getUserProfileManager() {
        // Created on first use; later calls return the same object.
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
        // With null data, obj stays null, so a receiver can recognise a message without data by
        // obj == null.
        if (null != data) {
            msg.obj = data;
        }
        return msg;
    }

    /**
     * Logs in to NIM through UIKit with the account as its id. On success, the account and token
     * are stored so that EaseManager.getLoginInfo can build login info from them on the next
     * start.
     */
    public void Login(final String account, final String token, final Handler mHandler) {
        // 使用account作为云信id
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        PreferenceManager.getInstance().setCurrentUserName(account);
                        PreferenceManager.getInstance().setYunXinToken(token);
                        YunXinCache.setAccount(account);
                        // The handler is optional; with null, the outcome is only stored or
                        // dropped.
                        if(mHandler!=null){
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_MOMENTS_LOGIN_SUCCESS);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Every failure code, including 302 and 404, posts the same failure
                        // message code.
                        if (code == 302 || code == 404) {
                            if(mHandler!=null){
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_MOMENTS_LOGIN_FAILURE);
                            }
                        } else {
                            //登录失败
                            if(mHandler!=null){
                                mHandler.sendEmptyMessage(MessageCode.MESSAGE_MOMENTS_LOGIN_FAILURE);
                            }
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if(mHandler!=null){
                            mHandler.sendEmptyMessage(MessageCode.MESSAGE_MOMENTS_LOGIN_FAILURE);
                        }
                    }
                };
        NimUIKitImpl.doLogin(info, callback);
    }

    /* ************************ 环信（旧版圈子） ************************ */

    private final List<EaseManager.DataSyncListener> syncContactListeners = new ArrayList<>();
    private final List<EaseManager.DataSyncListener> syncGroupListeners = new ArrayList<>();
    private final Notifier notifier = new Notifier();

    public static boolean isLoggedIn() {
        // Counts as logged in only when the old SDK reports a non-empty current user; null and ""
        // both count as logged out.
        return !TextUtils.isEmpty(EMChatManager.getInstance().getCurrentUser());
    }

    /**
     * Logs in to the old IM, creating the account first when it does not exist yet. Posts 339 on
     * success and 340 on failure; the handler may be null.
     */
    public static void loginMoments(final String username, final String password, final Handler handler) {
        EMChatManager.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Writes the same current-user-name preference that Login writes and that
                // EaseManager reads when building auto-login info.
                PreferenceManager.getInstance().setCurrentUserName(username);
                if (handler != null) {
                    handler.sendEmptyMessage(MessageCode.MESSAGE_MOMENTS_LOGIN_SUCCESS);
                }
            }

            @Override
            public void onError(int code, String message) {
                // On -1005 the account is created on the server and login is retried by calling
                // this method again. The retry reports the result itself, hence the return. If
                // creation throws, the failure code is posted instead.
                if (code == -1005) {
                    try {
                        EMChatManager.getInstance().createAccountOnServer(username, password);
                        loginMoments(username, password, handler);
                        return;
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    }
                }
                if (handler != null) {
                    handler.sendEmptyMessage(MessageCode.MESSAGE_MOMENTS_LOGIN_FAILURE);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public static void initMomentsSetting(Context context) {
        // Turns on notification, sound, vibration and speaker in a fresh local model, and stops a
        // chat-room owner from leaving both in the model and in the SDK's chat options.
        EaseModel model = new EaseModel(context);
        model.setSettingMsgNotification(true);
        model.setSettingMsgSound(true);
        model.setSettingMsgVibrate(true);
        model.setSettingMsgSpeaker(true);
        model.allowChatroomOwnerLeave(false);
        EMChatManager.getInstance().getChatOptions().allowChatroomOwnerLeave(false);
    }

    /**
     * Friend invitations of the old IM are no longer delivered, so none is ever unread.
     */
    public static int getUnreadAddressCountTotal() {
        return 0;
    }

    public static int getUnreadMsgCountTotal() {
        return EMChatManager.getInstance().getUnreadMsgsCount();
    }

    public static EaseUser getUserInfo(String username) {
        return EMStorageManager.getInstance().getUserInfo(username);
    }

    /**
     * Null and already-registered listeners are ignored, so each listener is notified at most once
     * per pass.
     */
    public void addSyncContactListener(EaseManager.DataSyncListener listener) {
        if (listener != null && !syncContactListeners.contains(listener)) {
            syncContactListeners.add(listener);
        }
    }

    public void removeSyncContactListener(EaseManager.DataSyncListener listener) {
        syncContactListeners.remove(listener);
    }

    public void addSyncGroupListener(EaseManager.DataSyncListener listener) {
        if (listener != null && !syncGroupListeners.contains(listener)) {
            syncGroupListeners.add(listener);
        }
    }

    public void removeSyncGroupListener(EaseManager.DataSyncListener listener) {
        syncGroupListeners.remove(listener);
    }

    /**
     * Contacts and groups of the old IM live on this device, so they are synced as soon as the
     * listeners are set.
     */
    public void setGlobalListeners() {
        // Only marks contacts and groups as synced in preferences; no listener is told here.
        PreferenceManager.getInstance().setContactSynced(true);
        PreferenceManager.getInstance().setGroupsSynced(true);
    }

    public void registerGroupAndContactListener() {
        // Iterates over copies, so a listener may remove itself inside onSyncComplete without a
        // ConcurrentModificationException. All contact listeners are told before any group
        // listener.
        for (EaseManager.DataSyncListener l : new ArrayList<>(syncContactListeners)) {
            l.onSyncComplete(true);
        }
        for (EaseManager.DataSyncListener l : new ArrayList<>(syncGroupListeners)) {
            l.onSyncComplete(true);
        }
    }

    public Notifier getNotifier() {
        return notifier;
    }

    /**
     * 新消息提醒：播放系统通知音
     */
    public static class Notifier {
        public void onNewMsg(EMMessage message) {
            // Does nothing when there is no message or when init has not yet stored a context.
            if (message == null || appContext == null) {
                return;
            }
            // Plays the device's default notification ringtone; getRingtone can return null, hence
            // the check before play.
            Ringtone ringtone = RingtoneManager.getRingtone(appContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }
}
