/*
 * Starts the NIM SDK and its UI kits once per EaseManager instance. initSDK first sets up
 * preferences and the context cache, then calls NIMClient.init with stored login info and with
 * options built here. In the app's main process it goes on to set up pinyin lookup, UIKit with its
 * session, contact and location helpers, the notification toggle, message reminders and the
 * audio/video call kit. getOptions and loadStatusBarNotificationConfig build storage, thumbnail
 * and status-bar settings and reuse a saved notification config when one exists. Both read the
 * context kept in YunXinCache, so they depend on initSDK having stored it first.
 */
package com.beldaren.app.utils.emutils;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.wrapper.MessageRevokeTip;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.beldaren.app.R;
import com.beldaren.app.activity.LoadActivity;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.utils.SystemUtils;
import com.beldaren.app.utils.emutils.preference.UserPreferences;

import java.io.IOException;

/**
 * NIM SDK 辅助类
 */
public class EaseManager {
    /**
     * 完成相关数据的同步
     */
    public interface DataSyncListener {
        void onSyncComplete(boolean success);
    }

    private static EaseManager instance;

    /**
     * Guards initSDK so repeated calls do nothing; it is set only after the whole setup has run.
     */
    private boolean sdkInited = false;

    public synchronized static EaseManager getInstance() {
        if (instance == null) {
            instance = new EaseManager();
        }
        return instance;
    }

    /**
     * **************************** 初始化 ***************************************
     */
    /**
     * SDK初始化（启动后台服务，若已经存在用户登录信息， SDK 将完成自动登录）
     */
    public synchronized boolean initSDK(Context context) {
        // Synchronized together with the flag, so concurrent calls start the SDK just once; the
        // method returns true whether or not it did any work this time.
        if (!sdkInited) {
            // These two calls must come first, because getLoginInfo and getOptions read
            // PreferenceManager, and getOptions and loadStatusBarNotificationConfig read the
            // context from YunXinCache.
            PreferenceManager.init(context);
            YunXinCache.setContext(context);
            // SDK初始化
            NIMClient.init(context, getLoginInfo(), getOptions(context));

            // 以下逻辑只在主进程初始化时执行
            if (inMainProcess(context)) {
                PinYin.init(context);
                PinYin.validate();
                // UIKit is set up before the call kit, whose user and team providers delegate to
                // NimUIKit, UserInfoHelper and TeamHelper.
                initUIKit(context);
                // 通知栏提醒开关
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                // 初始化消息提醒
                NIMInitManager.getInstance().init(true);
                // 初始化网络通话
                initAVChatKit(context);
            }
            sdkInited = true;
        }
        return true;
    }

    /**
     * 网络通话模块
     */
    private void initAVChatKit(Context context) {
        AVChatOptions avChatOptions = new AVChatOptions() {
            @Override
            public void logout(Context context) {
            }
        };
        // Tapping a call notification opens LoadActivity, and the app logo serves as the
        // notification icon.
        avChatOptions.entranceActivity = LoadActivity.class;
        avChatOptions.notificationIconRes = R.drawable.img_app_logo;
        AVChatKit.init(avChatOptions);
        // 设置用户相关资料提供者
        AVChatKit.setContext(context);
        // Both providers forward to UIKit helpers, so call screens show the same names and
        // profiles as the chat screens.
        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return NimUIKit.getUserInfoProvider().getUserInfo(account);
            }

            @Override
            public String getUserDisplayName(String account) {
                return UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P);
            }
        });
        // 设置群组数据提供者
        AVChatKit.setTeamDataProvider(new ITeamDataProvider() {
            @Override
            public String getDisplayNameWithoutMe(String teamId, String account) {
                return TeamHelper.getDisplayNameWithoutMe(teamId, account);
            }

            @Override
            public String getTeamMemberDisplayName(String teamId, String account) {
                return TeamHelper.getTeamMemberDisplayName(teamId, account);
            }
        });
    }


    /**
     * 配置 SDK 的 options
     * @param context
     * @return
     */
    private SDKOptions getOptions(Context context) {
        SDKOptions options = new SDKOptions();
        StatusBarNotificationConfig config = loadStatusBarNotificationConfig();
        // A saved notification config takes precedence over the defaults. With none saved, the
        // defaults from loadStatusBarNotificationConfig are saved and used, so later starts read
        // the same values back.
        StatusBarNotificationConfig userConfig = PreferenceManager.getInstance().getStatusConfig();
        if (userConfig == null) {
            userConfig = config;
            PreferenceManager.getInstance().setStatusConfig(config);
        }
        // 配置保存图片，文件，log等数据的目录
        String sdkPath = ApplicationConfig.PicAndVideoUrl;
        // Images, files and logs go under ApplicationConfig.PicAndVideoUrl, not under
        // getAppCacheDir.
        options.sdkStorageRootPath = sdkPath;
        // 配置数据库加密秘钥
        options.databaseEncryptKey = "<DATABASE_ENCRYPT_KEY>";
        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;
        // 配置附件缩略图的尺寸大小，表示向服务器请求缩略图文件的大小
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();
        // 用户信息提供者
        options.userInfoProvider = new NimUserInfoProvider(YunXinCache.getContext());
        // 定制通知栏提醒文案（可选，如果不定制将采用SDK默认文案）
        options.messageNotifierCustomization = messageNotifierCustomization;
        // 在线多端同步未读数
        options.sessionReadAck = true;
        // 动图缩略图下载优化：下载原图所见即所得
        options.animatedImageThumbnailEnabled = true;
        // 通知栏配置
        options.statusBarNotificationConfig = userConfig;
        options.asyncInitSDK=true;
        options.reducedIM=false;
        options.checkManifestConfig=false;
        options.enableTeamMsgAck=true;
        return options;
    }

    private LoginInfo getLoginInfo() {
        String account = PreferenceManager.getInstance().getCurrentUsername();
        String token = PreferenceManager.getInstance().getYunXinToken();
        LoginInfo info = null;
        // Returns auto-login info only when both account and token are non-empty; otherwise null
        // goes to NIMClient.init. A saved account with an empty token yields null.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            // Also puts the account into YunXinCache before any login has completed.
            YunXinCache.setAccount(account);
            info = new LoginInfo(account, token);
        }

        return info;
    }

    public boolean inMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = SystemUtils.getProcessName(context);
        // The main process is recognised by its process name matching the package name; any other
        // process of the app gets only NIMClient.init.
        return packageName.equals(processName);
    }

    /**
     * Static, so it already exists when getOptions reads it during initSDK; only the revoke tip
     * gets custom text.
     */
    private static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return null; // 采用SDK默认文案
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null; // 采用SDK默认文案
        }

        @Override
        public String makeRevokeMsgTip(String revokeAccount, IMMessage item) {
            return MessageRevokeTip.getRevokeTipContent(item, revokeAccount);
        }
    };

    /**
     * 初始化UIKit模块
     */
    private void initUIKit(Context context) {
        // 初始化，使用 uikit 默认的用户信息提供者

        NimUIKit.init(context);

        // 设置地理位置提供者。如果需要发送地理位置消息，该参数必须提供。如果不需要，可以忽略。
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());

        // 会话窗口的定制初始化。
        SessionHelper.init();

        // 通讯录列表定制初始化
        ContactHelper.init();
    }

    /**
     * 获取应用的Cache目录
     *
     * @param context
     * @return
     */
    static String getAppCacheDir(Context context) {
        String storageRootPath = null;
        try {
            // SD卡应用扩展存储区(APP卸载后，该目录下被清除，用户也可以在设置界面中手动清除)，请根据APP对象资源的重要性&大小来建立目录.，如：图片、音频可放在此
            if (context.getExternalCacheDir() != null) {//有SD卡，或SD卡没有被移除
                // Prefers the app's external cache directory, resolved to a canonical path; an
                // IOException leaves the path null, and the fallback below takes over.
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Falls back when there is no external cache directory or when resolving it failed, using
        // the external storage root plus "/" and the package name of YunXinCache's context.
        if (TextUtils.isEmpty(storageRootPath)) {
            // SD卡不存在或SD卡存在，但没有“读/写external storage”权限
            storageRootPath = Environment.getExternalStorageDirectory() + "/" + YunXinCache.getContext().getPackageName();
        }

        return storageRootPath;
    }


    /**
     * Merges a saved config with the defaults. The user's own choices are kept, but entrance
     * activity, folding and colour always come from fresh defaults. The result is saved back and
     * set on the options.
     */
    private static void initStatusBarNotificationConfig(SDKOptions option) {
        // load 用户的 StatusBarNotificationConfig 设置项
        StatusBarNotificationConfig config = loadStatusBarNotificationConfig();
        StatusBarNotificationConfig userConfig = UserPreferences.getStatusConfig();
        // SDK statusBarNotificationConfig 生效
        if (userConfig == null) {
            userConfig = config;
        } else {
            userConfig.notificationEntrance = config.notificationEntrance; // 替换 Activity
            userConfig.notificationFolded = config.notificationFolded;
            userConfig.notificationColor = config.notificationColor;
        }

        UserPreferences.setStatusConfig(userConfig);
        option.statusBarNotificationConfig = userConfig;
    }

    private static StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        // Builds the default config, and each call also stores it in YunXinCache.
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // 点击通知需要跳转到的界面
        config.notificationEntrance = LoadActivity.class;
        config.notificationSmallIconId = R.drawable.img_app_logo;
        config.notificationSound = "android.resource://" + YunXinCache.getContext().getPackageName() + "/raw/msg";
        config.notificationFolded = true;
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        // The LED blinks green for 1000 ms on and 1500 ms off, so one cycle lasts 2.5 s.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        // save cache
        YunXinCache.setNotificationConfig(config);
        return config;
    }
}
