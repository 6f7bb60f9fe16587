/*
 * Shows the account settings screen: three privacy and notification toggles, links to other pages,
 * a version check and a logout button. initData starts two network requests, and their results
 * come back as Messages to MyHandler on the main thread. The settings reply fills the shared
 * settingInfo object, caches each flag in the "beldaren_sp" preferences and sets the toggles. Each
 * toggle change edits settingInfo and sends the whole object back to the server, and a successful
 * update rewrites all three cached flags. The login state is read again on every click, so rows
 * that need an account show a login prompt instead.
 */
package com.beldaren.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.SettingInfo;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.beans.VersionInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.utils.emutils.LogoutHelper;
import com.beldaren.app.utils.emutils.PreferenceManager;
import com.beldaren.app.utils.emutils.YunXinCache;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.zcw.togglebutton.ToggleButton;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private View titleBarView;
    private ImageView back, options;
    private LinearLayout ll_changepassword, ll_opinion, ll_aboutyipong;
    private LinearLayout use_invitation_code;
    private Button btn_loginout;
    private LoadingDialog mLoadingDialog;
    private Handler mHandler;
    private StorageManager mStorageManager;
    private MyToast mMyToast;
    private NoticeDialog noticeDialog;
    private ToggleButton tb_messagenotic, tb_hidehead, tb_hidename;
    /**
     * Last settings reply from the server, kept so the handler can read its data object.
     */
    private ObjectResultBean<SettingInfo> resultBean;
    /**
     * The one object sent in every update request. Its three flags are the strings "true" or
     * "false", filled from the server reply and then changed by the toggles.
     */
    private SettingInfo settingInfo;
    private LinearLayout checkUpdateLayout;
    /**
     * Last version-list reply, scanned for the entry with version type 1.
     */
    private ListResultBean<VersionInfo> versionResult;
    private TextView versionTV;
    /**
     * Entry with version type 1 found by a version check. It stays set between checks, so a later
     * reply without such an entry compares against the earlier one.
     */
    private VersionInfo curVersion;
    private LinearLayout service_agreement;
    private View changepassword_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Created before any request is started, so initData and the toggle listeners both post
        // their replies to this handler.
        mHandler = new MyHandler();
        mStorageManager = StorageManager.getInstance(this);
        // Read here so initView can hide the rows that need an account. onClick reads it again on
        // each click.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        // Order matters: initData uses versionTV and mLoadingDialog, which initView sets up, and
        // settingInfo is created in initData before initListener attaches the toggles that edit
        // it.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = this.findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();
        back = (ImageView) findViewById(R.id.back);
        options = (ImageView) findViewById(R.id.options);
        changepassword_view = findViewById(R.id.settings_view_changepassword);
        ll_changepassword = (LinearLayout) findViewById(R.id.ll_settings_changepassword);
        use_invitation_code = (LinearLayout) findViewById(R.id.use_invitation_code);
        ll_opinion = (LinearLayout) findViewById(R.id.ll_settings_opinion);
        service_agreement = (LinearLayout) findViewById(R.id.service_agreement);
        ll_aboutyipong = (LinearLayout) findViewById(R.id.ll_settings_aboutyipong);
        checkUpdateLayout = (LinearLayout) findViewById(R.id.settings_layout_checkupdate);
        versionTV = (TextView) findViewById(R.id.tv_settings_version);
        tb_hidename = (ToggleButton) findViewById(R.id.tb_settings_hidename);
        tb_hidehead = (ToggleButton) findViewById(R.id.tb_settings_hidehead);
        tb_messagenotic = (ToggleButton) findViewById(R.id.tb_settings_messagenotic);

        btn_loginout = (Button) findViewById(R.id.btn_loginout);
        // Without a stored login, the password row and its divider are removed from the layout
        // (GONE). The logout button is only INVISIBLE, so it still takes up its space.
        if(loginInfo==null) {
            changepassword_view.setVisibility(View.GONE);
            ll_changepassword.setVisibility(View.GONE);
            btn_loginout.setVisibility(View.INVISIBLE);
        } else {
            changepassword_view.setVisibility(View.VISIBLE);
            ll_changepassword.setVisibility(View.VISIBLE);
            btn_loginout.setVisibility(View.VISIBLE);
        }
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        options.setOnClickListener(this);
        ll_changepassword.setOnClickListener(this);
        use_invitation_code.setOnClickListener(this);
        ll_aboutyipong.setOnClickListener(this);
        ll_opinion.setOnClickListener(this);
        service_agreement.setOnClickListener(this);
        btn_loginout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        tb_hidename.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Flags are sent as the strings "true" or "false", not as booleans. The other two
                // flags in settingInfo keep their current values, so every request carries all
                // three.
                if (on)
                    settingInfo.setIsHIdeRealName("true");
                else
                    settingInfo.setIsHIdeRealName("false");
                // The reply comes back as MESSAGE_UPDATESETTINGINFO_SUCCESS or _FAILURE, and the
                // local cache is only rewritten on success.
                BeldaRenNetWorkUtils.updateSettingInfo(settingInfo, mHandler);
            }
        });
        tb_hidehead.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

            @Override
            public void onToggle(boolean on) {
                if (on)
                    settingInfo.setIsHIdeAvatar("true");
                else
                    settingInfo.setIsHIdeAvatar("false");
                BeldaRenNetWorkUtils.updateSettingInfo(settingInfo, mHandler);
            }
        });
        tb_messagenotic.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

            @Override
            public void onToggle(boolean on) {
                // The toggle value is passed on as it is: on sets the flag to "true", matching how
                // the settings reply turns this toggle on for "true".
                if (on)
                    settingInfo.setIsDisablePushMes("true");
                else
                    settingInfo.setIsDisablePushMes("false");
                BeldaRenNetWorkUtils.updateSettingInfo(settingInfo, mHandler);
            }
        });

    }

    @Override
    protected void initData() {
        versionTV.setText(getVersionName(mContext));
        // Only the settings reply cases close this dialog (success, failure or connection error).
        // The user status reply leaves it alone.
        mLoadingDialog.show();
        // Created before the request, so the reply handler and the toggle listeners share one
        // object.
        settingInfo = new SettingInfo();
        //获取个人隐私设置
        BeldaRenNetWorkUtils.getSettingInfo(mHandler);
        // Its reply only decides whether the invitation-code row becomes visible.
        BeldaRenNetWorkUtils.updateUserStatus(mHandler);
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) {
        // Reads versionName from getPackageInfo, which returns null when the lookup throws.
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取版本号
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        // Same lookup as getVersionName, returning the integer versionCode instead of the display
        // name.
        return getPackageInfo(context).versionCode;
    }

    /**
     * Looks up this app's own package by its package name. Any exception is printed and null is
     * returned, so callers get either the info or null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Inner Handler created on the UI thread in onCreate, so every case runs on the main thread
     * and may touch views and fields directly. Codes not listed only reach the base handleMessage.
     */
    private class MyHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A connection error closes the dialog and shows a toast but changes no toggle or
                // cache value.
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                case MessageCode.MESSAGE_GETSETTINGINFO_SUCCESS:
                    mLoadingDialog.dismiss();
                    // A null payload still closes the dialog but leaves the toggles at their
                    // layout defaults and settingInfo empty.
                    if (msg.obj != null) {
                        resultBean = (ObjectResultBean<SettingInfo>) msg.obj;
                        // Each server flag is copied into settingInfo, cached under the
                        // "beldaren_sp" preferences, and shown on its toggle. Only the exact string
                        // "true" turns a toggle on. null or any other value turns it off.
                        settingInfo.setIsHIdeRealName(resultBean.getData().getIsHIdeRealName());
                        ShareDataUtils.setSharedStringData(SettingsActivity.this, "beldaren_sp", "IsHIdeRealName", resultBean.getData().getIsHIdeRealName());
                        if ("true".equals(resultBean.getData().getIsHIdeRealName()))
                            tb_hidename.setToggleOn();
                        else
                            tb_hidename.setToggleOff();
                        settingInfo.setIsHIdeAvatar(resultBean.getData().getIsHIdeAvatar());
                        ShareDataUtils.setSharedStringData(SettingsActivity.this, "beldaren_sp", "IsHIdeAvatar", resultBean.getData().getIsHIdeAvatar());
                        if ("true".equals(resultBean.getData().getIsHIdeAvatar()))
                            tb_hidehead.setToggleOn();
                        else
                            tb_hidehead.setToggleOff();
                        settingInfo.setIsDisablePushMes(resultBean.getData().getIsDisablePushMes());
                        ShareDataUtils.setSharedStringData(SettingsActivity.this, "beldaren_sp", "IsDisablePushMes", resultBean.getData().getIsDisablePushMes());
                        if ("true".equals(resultBean.getData().getIsDisablePushMes()))
                            tb_messagenotic.setToggleOn();
                        else
                            tb_messagenotic.setToggleOff();
                    }
                    break;
                case MessageCode.MESSAGE_GETSETTINGINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    break;
                // The cache is filled from the local settingInfo, not from the reply, so it
                // mirrors what was sent. This case does not touch the loading dialog.
                case MessageCode.MESSAGE_UPDATESETTINGINFO_SUCCESS:

                    if (msg.obj != null) {
                        ShareDataUtils.setSharedStringData(SettingsActivity.this, "beldaren_sp", "IsHIdeRealName", settingInfo.getIsHIdeRealName());
                        ShareDataUtils.setSharedStringData(SettingsActivity.this, "beldaren_sp", "IsHIdeAvatar", settingInfo.getIsHIdeAvatar());
                        ShareDataUtils.setSharedStringData(SettingsActivity.this, "beldaren_sp", "IsDisablePushMes", settingInfo.getIsDisablePushMes());
                    }
                    break;
                // On failure, settingInfo and the toggles keep what the user set, while the cached
                // flags keep their earlier values.
                case MessageCode.MESSAGE_UPDATESETTINGINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                    }
                    break;
                case MessageCode.MESSAGE_UPDATEUSERSTATUS_SUCCESS:
                    // A null payload or null data leaves the row as it is.
                    UserStatusResultBean statusResult = (UserStatusResultBean)msg.obj;
                    if (statusResult != null){
                        UserStatusResultBean.UserStatus userStatus = statusResult.getData();
                        if (userStatus != null){
                            // The row is only ever made visible here, and its starting visibility
                            // comes from the layout. A code that is already used leaves it
                            // unchanged.
                            if (!userStatus.isInviteCodeUsed()){
                                use_invitation_code.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GETVERSIONINFO_SUCCESS:
                    if (msg.obj != null) {
                        versionResult = (ListResultBean<VersionInfo>) msg.obj;
                        if (versionResult.getData() != null) {
                            // If several entries have version type 1, the last one in the list
                            // wins.
                            for (int i = 0; i < versionResult.getData().size(); i++) {
                                if (versionResult.getData().get(i).getVersionType() == 1) {
                                    curVersion = versionResult.getData().get(i);
                                }
                            }
                            // The check is exact string equality with the installed versionName
                            // and has no ordering. Equal strings or no matching entry show the
                            // up-to-date toast, and any other string, even an older one, opens the
                            // download page.
                            if (curVersion == null || curVersion.getVersion().equals(getVersionName(mContext))) {
                                mMyToast.setLongMsg(R.string.beldaren_current_version);
                            } else {
                                // A plain ACTION_VIEW intent is used, so whichever app handles the
                                // link opens the page.
                                Intent mIntent = new Intent();
                                mIntent.setAction("android.intent.action.VIEW");
                                Uri url = Uri.parse("http://downloads.example/Download/adindex.html");
                                mIntent.setData(url);
                                startActivity(mIntent);
                            }
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GETVERSIONINFO_FAILURE:
                    if (msg.obj != null) {
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * One dialog is built lazily and reused, and only its message and OK action change per call.
     * Type 0 asks for login and opens LoginActivity, and type 1 asks for doctor certification. Any
     * other type keeps the previous message, and its OK button only dismisses.
     */
    private void showNoticeDialog(final int type) {
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(mContext);
            noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            noticeDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                }
            });
        }
        if (type == 0)
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
        else if (type == 1)
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.be_a_certified_doctor_first_text));

        // Set again on every call because the listener captures this call's type. Setting it only
        // once would keep the first type for good.
        noticeDialog.setOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                if (type == 0){
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }else if (type == 1){
                    Intent intent = new Intent(mContext, CertificationToDoctor1Activity.class);
                    startActivity(intent);
                }

            }
        });
        noticeDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Re-read on each click, so a login or logout done on another screen is seen without
        // recreating this activity.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_settings_changepassword:
                if(loginInfo == null) {
                    showNoticeDialog(0);
                    break;
                }
                Intent mIntent = new Intent(SettingsActivity.this, ChangePasswordActivity.class);
                startActivity(mIntent);
                break;
            case R.id.use_invitation_code:
                if(loginInfo == null) {
                    showNoticeDialog(0);
                    break;
                }
                Intent userInvitationCodeIntent = new Intent(mContext,UserInvitationCodeActivity.class);
                startActivity(userInvitationCodeIntent);
                break;
            // The update check needs no login and shows no loading dialog. Its reply is handled by
            // the GETVERSIONINFO cases.
            case R.id.settings_layout_checkupdate:
                BeldaRenNetWorkUtils.getVersionInfo(mHandler);
                break;
            case R.id.ll_settings_opinion:
                if(loginInfo == null) {
                    showNoticeDialog(0);
                    break;
                }
                Intent mIntent2 = new Intent(SettingsActivity.this, OpinionActivity.class);
                startActivity(mIntent2);
                break;
            // Open to logged-out users. The target page gets its title and address through the
            // "title" and "url" extras.
            case R.id.service_agreement:
                Intent mIntent3 = new Intent(SettingsActivity.this, ServiceAgreementActivity.class);
                mIntent3.putExtra("title", mContext.getResources().getString(R.string.service_agreement_text));
                mIntent3.putExtra("url", UrlConfigAPI.getServiceAgreementUrl());
                startActivity(mIntent3);
                break;
            case R.id.ll_settings_aboutyipong:
                Intent mIntent4 = new Intent(SettingsActivity.this, AboutBeldarenActivity.class);
                startActivity(mIntent4);
                break;
            // Logout clears the session in a fixed sequence: the chat SDK session, the app logout
            // helper, the stored login record, the cached user name and token, the chat cache, and
            // then the application data reset.
            case R.id.btn_loginout:
                // 注销当前账户
                NIMClient.getService(AuthService.class).logout();
                LogoutHelper.logout();
                final int delete = mStorageManager.deleteUserLoginInfo();
                PreferenceManager.getInstance().removeCurrentUserName();
                PreferenceManager.getInstance().removeYunXinToken();
                YunXinCache.clear();
                BeldaRenApplication.initSecData();
                // A return of -1 from deleteUserLoginInfo only skips the success toast. The rest
                // of the logout still runs.
                if (delete != -1) {
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.you_have_successfully_quit_the_system_text));
                }
                //解除极光推送服务
                JPushInterface.setAlias(mContext, "", null);
                // Two events are posted on the default EventBus so that other screens subscribed
                // to these codes can react to the logout.
                EventBus.getDefault().post(new BaseEventMessage(2050, null));
                EventBus.getDefault().post(new BaseEventMessage(2020, null));

                // The screen closes right after logout, so the hidden-row state set in initView is
                // never left out of date.
                finish();
                break;
            default:
                break;

        }
    }

}
