/*
 * Runs the settings screen: it inflates the layout, binds the option rows, three toggles and the
 * logout button, then asks the server for the saved settings and the user status, and for the
 * version list when the user asks. Each request goes through BeldaRenNetWorkUtils with mHandler,
 * which applies the reply by setting toggles, writing the "beldaren_sp" shared preferences and
 * showing the invitation-code row. The toggles edit the shared settingInfo object and send the
 * whole object back, so whatever it holds at that moment is what the server receives. A broadcast
 * receiver, registered in initData and removed in onDestroy, hides the invitation-code row after a
 * code has been used.
 */
package com.beldaren.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.activity.AboutBeldarenActivity;
import com.beldaren.app.activity.ChangePasswordActivity;
import com.beldaren.app.activity.MainFragmentActivity1;
import com.beldaren.app.activity.OpinionActivity;
import com.beldaren.app.activity.ServiceAgreementActivity;
import com.beldaren.app.activity.UserInvitationCodeActivity;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.SettingInfo;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.beans.VersionInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.utils.emutils.LogoutHelper;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.zcw.togglebutton.ToggleButton;

public class SettingsFragment extends BaseFragment implements OnClickListener {
    private static final String TAG = SettingsFragment.class.getName();
    private View view;
    private TitleView title;
    private StorageManager mStorageManager;

    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;

    /**
     * Shared by the toggle handlers and mHandler: initData fills it with an empty SettingInfo, and
     * a successful settings reply replaces it with the server's object. Until that reply arrives,
     * a toggle edits and sends the empty object.
     */
    private SettingInfo settingInfo;

    private LinearLayout ll_changepassword;
    private LinearLayout use_invitation_code;
    private LinearLayout ll_opinion;
    private LinearLayout service_agreement;
    private LinearLayout ll_aboutyipong;
    private LinearLayout checkUpdateLayout;
    private TextView versionTV;
    private ToggleButton tb_hidename;
    private ToggleButton tb_hidehead;
    private ToggleButton tb_messagenotic;
    private Button btn_loginout;

    /**
     * Kept from the last version reply; curVersion is never cleared, so a later check whose list
     * has no entry of type 1 still compares against the entry found earlier.
     */
    private ListResultBean<VersionInfo> versionResult;
    private VersionInfo curVersion;

    /**
     * Hides the invitation-code row when the "action_user_invitation_code_successed" broadcast
     * arrives. The row is shown only by the user-status reply in mHandler, so this undoes that
     * step without a new request.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("action_user_invitation_code_successed")) {
                use_invitation_code.setVisibility(View.GONE);
            }
        }

    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The three init calls must run in this order: initListener needs the views found by
        // initView, and initData shows mLoadingDialog, which initView creates.
        view = inflater.inflate(R.layout.fragment_settings, container, false);
        initView();
        initListener();
        initData();
        return view;
    }

    @Override
    protected void initView() {
        title = (TitleView) view.findViewById(R.id.title_settings);
        // Passing this as the listener sends taps on the left image to onClick, where the
        // img_top_left case opens the menu.
        title.setLeftImage(R.drawable.nav_meau, this);
        title.setMiddleText(R.string.settings_setting, null);

        ll_changepassword = (LinearLayout) view.findViewById(R.id.ll_settings_changepassword);
        use_invitation_code = (LinearLayout) view.findViewById(R.id.use_invitation_code);
        ll_opinion = (LinearLayout) view.findViewById(R.id.ll_settings_opinion);
        service_agreement = (LinearLayout) view.findViewById(R.id.service_agreement);
        ll_aboutyipong = (LinearLayout) view.findViewById(R.id.ll_settings_aboutyipong);
        checkUpdateLayout = (LinearLayout) view.findViewById(R.id.settings_layout_checkupdate);
        versionTV = (TextView) view.findViewById(R.id.tv_settings_version);
        tb_hidename = (ToggleButton) view.findViewById(R.id.tb_settings_hidename);
        tb_hidehead = (ToggleButton) view.findViewById(R.id.tb_settings_hidehead);
        tb_messagenotic = (ToggleButton) view.findViewById(R.id.tb_settings_messagenotic);
        btn_loginout = (Button) view.findViewById(R.id.btn_loginout);

        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);

        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        ll_changepassword.setOnClickListener(this);
        use_invitation_code.setOnClickListener(this);
        service_agreement.setOnClickListener(this);
        ll_aboutyipong.setOnClickListener(this);
        ll_opinion.setOnClickListener(this);
        btn_loginout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);

        // Each toggle stores its state as the string "true" or "false" in settingInfo and then
        // sends the whole object, so one tap also resends the other two values as they stand.
        tb_hidename.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

            @Override
            public void onToggle(boolean on) {
                if (on)
                    settingInfo.setIsHIdeRealName("true");
                else
                    settingInfo.setIsHIdeRealName("false");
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
                // Turning this toggle on sets IsDisablePushMes to "true" and resumes the push
                // service; turning it off sets "false" and stops it. The settings reply in
                // mHandler reads the same field with the same mapping.
                if (on) {
                    settingInfo.setIsDisablePushMes("true");
                    openJPush();
                } else {
                    settingInfo.setIsDisablePushMes("false");
                    closeJPush();
                }
                BeldaRenNetWorkUtils.updateSettingInfo(settingInfo, mHandler);
            }
        });
    }

    @Override
    protected void initData() {
        mStorageManager = StorageManager.getInstance(mContext);
        versionTV.setText(SettingsFragment.getVersionName(mContext));
        // Dismissed only by the mHandler cases named in its comment. No user-status case dismisses
        // it, so the settings reply or a connection error is what closes it here.
        mLoadingDialog.show();
        settingInfo = new SettingInfo();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_user_invitation_code_successed");
        // Registered on mContext each time the view is built; onDestroy removes it.
        mContext.registerReceiver(mReceiver, filter);

        // Both requests reply through mHandler in whatever order they finish; the settings reply
        // sets the toggles, and the status reply may show the invitation-code row.
        BeldaRenNetWorkUtils.getSettingInfo(mHandler);

        BeldaRenNetWorkUtils.updateUserStatus(mHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_settings_changepassword:// 更改密码
                Intent mIntent = new Intent(mContext, ChangePasswordActivity.class);
                startActivity(mIntent);
                break;
            case R.id.use_invitation_code:// 使用邀请码
                Intent invite_intent = new Intent(mContext, UserInvitationCodeActivity.class);
                startActivity(invite_intent);
                break;
            case R.id.settings_layout_checkupdate:// 检查新版本

                // The reply is handled asynchronously in the version cases of mHandler; nothing is
                // shown until it arrives.
                BeldaRenNetWorkUtils.getVersionInfo(mHandler);
                break;
            case R.id.ll_settings_opinion:// 意见反馈
                Intent OpintionIntent = new Intent(mContext, OpinionActivity.class);
                startActivity(OpintionIntent);
                break;
            case R.id.service_agreement:// 服务条款
                Intent agreement = new Intent(mContext, ServiceAgreementActivity.class);
                // ServiceAgreementActivity receives the page title and the agreement URL as extras
                // under the keys "title" and "url".
                agreement.putExtra("title",
                        mContext.getResources().getString(R.string.service_agreement_text));
                agreement.putExtra("url", UrlConfigAPI.getServiceAgreementUrl());
                startActivity(agreement);
                break;
            case R.id.ll_settings_aboutyipong:// 关于集团
                Intent mIntent1 = new Intent(mContext, AboutBeldarenActivity.class);
                startActivity(mIntent1);
                break;
            case R.id.btn_loginout:// 退出登录
                // Logout clears local state first, then resets the push alias, then asks the host
                // activity to restore its menu. The toast appears only when deleteUserLoginInfo
                // does not return -1.
                LogoutHelper.logout();
                int delete = mStorageManager.deleteUserLoginInfo();
                BeldaRenApplication.initSecData();
                if (delete != -1) {
                    mMyToast.setLongMsg(mContext.getResources().getString(
                            R.string.you_have_successfully_quit_the_system_text));
                }

                JPushInterface.setAlias(mContext, "", null);

                // Calls restoreMenu on the host only when it is a MainFragmentActivity1; any other
                // host gets no menu change.
                restoreMenu();
                break;
            case R.id.img_top_left:
                showMenu();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registerReceiver call in initData.
        mContext.unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private void showMenu() {
        // The instanceof check already rules out null, so any host other than
        // MainFragmentActivity1 makes this a no-op.
        if (getActivity() != null && getActivity() instanceof MainFragmentActivity1) {
            MainFragmentActivity1 activity = (MainFragmentActivity1) getActivity();
            activity.showMenu();
        }
    }

    public void restoreMenu() {
        if (getActivity() != null && getActivity() instanceof MainFragmentActivity1) {
            MainFragmentActivity1 activity = (MainFragmentActivity1) getActivity();
            activity.restoreMenu();
        }
    }

    private void openJPush() {
        // Both push helpers use the application context, so they do not depend on the fragment
        // still being attached.
        JPushInterface.resumePush(BeldaRenApplication.applicationContext);
    }

    private void closeJPush() {
        JPushInterface.stopPush(BeldaRenApplication.applicationContext);
    }

    /**
     * Receives the network replies posted by the BeldaRenNetWorkUtils calls in this fragment, keyed
     * by msg.what. Cases 0, 69, 70 and 72 dismiss the loading dialog shown in initData; 71, 327
     * and 386 leave it as it is.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                mLoadingDialog.dismiss();
                mMyToast.setLongMsg(getString(R.string.label_network_error));
                break;
            case MessageCode.MESSAGE_GETSETTINGINFO_SUCCESS:
                mLoadingDialog.dismiss();
                // The first null check covers the cast source; resultBean and the settings it
                // holds are then checked in turn, and if any is null the toggles and stored
                // preferences stay unchanged.
                if (msg.obj != null) {
                    @SuppressWarnings("unchecked")
                    ObjectResultBean<SettingInfo> resultBean = (ObjectResultBean<SettingInfo>) msg.obj;
                    if (resultBean != null) {
                        // This local holds the reply; once checked it replaces the field, so the
                        // toggle handlers edit and send the values the server returned.
                        SettingInfo settingInfo = resultBean.getData();
                        if (settingInfo != null) {
                            SettingsFragment.this.settingInfo = settingInfo;
                            settingInfo.setIsHIdeRealName(settingInfo.getIsHIdeRealName());
                            // Each of the three values is written to "beldaren_sp" under its own
                            // key before its toggle is set. A toggle shows on only for the exact
                            // string "true"; null or any other value shows it off.
                            ShareDataUtils.setSharedStringData(
                                    mContext,
                                    "beldaren_sp",
                                    "IsHIdeRealName",
                                    settingInfo.getIsHIdeRealName());

                            if ("true".equals(settingInfo.getIsHIdeRealName()))
                                tb_hidename.setToggleOn();
                            else
                                tb_hidename.setToggleOff();

                            settingInfo.setIsHIdeAvatar(settingInfo.getIsHIdeAvatar());
                            ShareDataUtils.setSharedStringData(mContext,
                                    "beldaren_sp",
                                    "IsHIdeAvatar", settingInfo.getIsHIdeAvatar());

                            if ("true".equals(settingInfo.getIsHIdeAvatar()))
                                tb_hidehead.setToggleOn();
                            else
                                tb_hidehead.setToggleOff();

                            settingInfo.setIsDisablePushMes(settingInfo.getIsDisablePushMes());
                            ShareDataUtils.setSharedStringData(mContext,
                                    "beldaren_sp",
                                    "IsDisablePushMes", settingInfo.getIsDisablePushMes());

                            // Applies the push setting at load time as well as on tap, so the push
                            // service matches the stored value each time the settings are fetched.
                            if ("true".equals(settingInfo.getIsDisablePushMes())) {
                                tb_messagenotic.setToggleOn();
                                openJPush();
                            } else {
                                closeJPush();
                                tb_messagenotic.setToggleOff();
                            }
                        }
                    }
                }

                break;
            case MessageCode.MESSAGE_GETSETTINGINFO_FAILURE:
                mLoadingDialog.dismiss();
                break;
            case MessageCode.MESSAGE_UPDATESETTINGINFO_SUCCESS:
                // Unlike the failure case, this case does not dismiss the loading dialog.
                if (msg.obj != null) {

                    // Stores the values the toggles last set, under the same "beldaren_sp" keys that
                    // case 69 writes, but only when the reply carries an object.
                    ShareDataUtils.setSharedStringData(mContext,
                            "beldaren_sp", "IsHIdeRealName",
                            settingInfo.getIsHIdeRealName());
                    ShareDataUtils.setSharedStringData(mContext,
                            "beldaren_sp", "IsHIdeAvatar",
                            settingInfo.getIsHIdeAvatar());
                    ShareDataUtils.setSharedStringData(mContext,
                            "beldaren_sp", "IsDisablePushMes",
                            settingInfo.getIsDisablePushMes());
                }
                break;
            case MessageCode.MESSAGE_UPDATESETTINGINFO_FAILURE:
                mLoadingDialog.dismiss();
                if (msg.obj != null) {

                }
                break;
            case MessageCode.MESSAGE_UPDATEUSERSTATUS_SUCCESS:
                // A null reply leaves the row at whatever visibility the layout or receiver last
                // gave it. A status that reports the code as used never hides the row here.
                UserStatusResultBean statusResult = (UserStatusResultBean) msg.obj;
                if (statusResult != null) {
                    UserStatusResultBean.UserStatus userStatus = statusResult.getData();

                    if (userStatus != null && !userStatus.isInviteCodeUsed()) {
                        use_invitation_code.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case MessageCode.MESSAGE_GETVERSIONINFO_SUCCESS:
                if (msg.obj != null) {
                    // Unchecked cast: msg.obj must be a ListResultBean of VersionInfo when posted
                    // with this code.
                    versionResult = (ListResultBean<VersionInfo>) msg.obj;
                    if (versionResult.getData() != null) {
                        // Scans the whole list, and each match overwrites curVersion, so the last
                        // entry with versionType 1 wins. For example, with types [1, 2, 1], index
                        // 2 is kept.
                        for (int i = 0; i < versionResult.getData().size(); i++) {
                            if (versionResult.getData().get(i).getVersionType() == 1) {
                                curVersion = versionResult.getData().get(i);
                            }
                        }
                        // Compares version strings for exact equality with the installed
                        // versionName, not by order. For example, if "2.1" is installed and the
                        // server lists "2.0", the strings differ, so the download page opens. A
                        // null curVersion shows the up-to-date toast instead.
                        if (curVersion == null || curVersion.getVersion().equals(
                                SettingsFragment.getVersionName(mContext))) {

                            mMyToast.setLongMsg(R.string.beldaren_current_version);
                        } else {
                            Intent mIntent = new Intent();
                            mIntent.setAction("android.intent.action.VIEW");
                            // Opens the download page in whatever app handles ACTION_VIEW for this
                            // URI rather than downloading inside the app.
                            Uri url = Uri.parse("http://app.example/Download/adindex.html");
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
        }
    };

    /**
     * Reads versionName from getPackageInfo with no null check of its own.
     */
    public static String getVersionName(Context context) {

        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {

        return getPackageInfo(context).versionCode;
    }

    /**
     * Looks up this app's own package. If the lookup throws, the stack trace is printed and null
     * is returned.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {

            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

}
