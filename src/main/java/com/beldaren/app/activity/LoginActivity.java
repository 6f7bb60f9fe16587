/*
 * Login screen offering phone-and-password login and third-party login through WeChat or QQ
 * platforms from ShareSDK. Clicks are validated in clickListener and turned into network requests
 * that report back as Messages to mHandler, which chains the next step. A login success logs into
 * the chat SDK (or first requests chat registration), stores the login data, sets the push alias
 * and requests the user's status, and a status result posts an EventBus event with code 2019 that
 * disposeMessage answers by finishing. Third-party login first asks whether the openId is
 * registered, then either fetches login data through the same chain or opens
 * ThirdRegisterActivity; loginResult, loginUserName, thirdPartyType and openId carry state between
 * these callbacks.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.LoginApi;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.IsThirdReisterBean;
import com.beldaren.app.beans.LoginResultBean;
import com.beldaren.app.beans.RegisterInfoBean;
import com.beldaren.app.beans.UserInfo;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.interfaces.OnLoginListener;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.Tool;
import com.beldaren.app.utils.emutils.EMUtils;
import com.beldaren.app.utils.emutils.UserUpdateHelper;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    private View titleBarView;
    private TitleView titleView;
    private EditText userNameET;
    private EditText passwordET;
    private Button loginBtn;
    private TextView forgetpwTV;
    private ImageView wexinIV;
    private ImageView qqIV;
    private TextView agreementTV;
    /**
     * Set by either login-success case and read later by the chat-registration and 339 cases,
     * which therefore use the data of the most recent success message.
     */
    private LoginResultBean loginResult;
    /**
     * Filled only by the password login button; the third-party flow reads it but never sets it.
     */
    private String loginUserName;
    private String loginPassWord;
    private LoadingDialog mLoadingDialog;
    private boolean isFromChangePW = false;
    private MyToast mMyToast;
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.login_btn_login:// 登录
                    loginUserName = userNameET.getText().toString().trim();
                    loginPassWord = passwordET.getText().toString().trim();

                    // Checks run in order and stop at the first failure: empty username, length
                    // other than 11 characters (a 10-digit entry fails), empty password; only
                    // input passing all three shows the dialog and sends the request, whose reply
                    // arrives at mHandler.
                    if (TextUtils.isEmpty(loginUserName)) {
                        mMyToast.setLongMsg(getString(R.string.empty_username));
                    } else if (loginUserName.length() != 11) {
                        mMyToast.setLongMsg(getString(R.string.invalid_username));
                    } else if (TextUtils.isEmpty(loginPassWord)) {
                        mMyToast.setLongMsg(getString(R.string.empty_password));
                    } else {
                        mLoadingDialog.show();
                        BeldaRenNetWorkUtils.Login(loginUserName, loginPassWord, mHandler);
                    }
                    break;
                case R.id.login_tv_forgetpw:// 忘记密码
                    Intent forgetpwIntent = new Intent(LoginActivity.this, RetrievePasswordActivity.class);
                    startActivity(forgetpwIntent);
                    // This screen is closed, so it is not left beneath the password-recovery
                    // screen.
                    finish();
                    break;
                case R.id.login_tv_agreement:// 服务协议
                    Intent mIntent = new Intent(mContext, ServiceAgreementActivity.class);
                    mIntent.putExtra("title", mContext.getResources().getString(R.string.service_agreement_text));
                    mIntent.putExtra("url", UrlConfigAPI.getServiceAgreementUrl());
                    startActivity(mIntent);
                    break;
                // Both icons share login(View), which does nothing unless initData tagged the icon
                // with a platform.
                case R.id.iv_login_wechat:// 微信登录
                    login(v);
                    break;
                case R.id.iv_login_qq:// QQ登录
                    login(v);
                    break;
                case R.id.img_top_left:// back
                    finish();
                    break;
                case R.id.tv_top_right:// 注册
                    Intent registerIntent = new Intent(mContext, RegisterActivity.class);
                    startActivity(registerIntent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login1_layout);
        // Registration stays active until onDestroy, letting disposeMessage close this screen when
        // the status step posts its event.
        EventBus.getDefault().register(this);
        // After a password change, the username field is prefilled from BeldaRenApplication.secData.
        if (getIntent().hasExtra("isFromChangePW")) {
            isFromChangePW = getIntent().getBooleanExtra("isFromChangePW", false);
        }
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        titleView = (TitleView) findViewById(R.id.login_titleveiw);
        titleView.setMiddleText(R.string.login_login_text, null);
        titleView.setRightText(R.string.login_register_text, clickListener);
        titleView.setLeftImage(R.drawable.btn_back, clickListener);
        userNameET = (EditText) findViewById(R.id.login_edt_phonenumber);
        passwordET = (EditText) findViewById(R.id.login_edt_password);
        loginBtn = (Button) findViewById(R.id.login_btn_login);
        forgetpwTV = (TextView) findViewById(R.id.login_tv_forgetpw);
        wexinIV = (ImageView) findViewById(R.id.iv_login_wechat);
        qqIV = (ImageView) findViewById(R.id.iv_login_qq);
        agreementTV = (TextView) findViewById(R.id.login_tv_agreement);
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        loginBtn.setOnClickListener(clickListener);
        forgetpwTV.setOnClickListener(clickListener);
        wexinIV.setOnClickListener(clickListener);
        qqIV.setOnClickListener(clickListener);
        agreementTV.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        if (isFromChangePW) {
            userNameET.setText(BeldaRenApplication.secData.getUsername());
        }
        // An icon gets a Platform tag only when the platform name matches exactly and
        // Tool.canGetUserInfo accepts it; untagged icons ignore clicks.
        Platform[] Platformlist = ShareSDK.getPlatformList();
        if (Platformlist != null) {
            for (Platform platform : Platformlist) {
                if (platform.getName().equals("Wechat") && Tool.canGetUserInfo(platform)) {
                    wexinIV.setTag(platform);
                }
                if (platform.getName().equals("QQ") && Tool.canGetUserInfo(platform)) {
                    qqIV.setTag(platform);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void login(View v) {
        Object tag = v.getTag();
        if (tag != null) {
            Platform platform = (Platform) tag;
            String name = platform.getName();
            login(name);
        }
    }

    /**
     * Starts the platform's authorization through LoginApi; when onLogin fires, WeChat sets type 0
     * with the "openid" value from the result map and QQ sets type 1 with the platform argument as
     * openId, then the server is asked whether that account is registered. Any other name leaves
     * both fields as they were.
     */
    private void login(final String platformName) {
        LoginApi api = new LoginApi();
        // 设置登陆的平台后执行登陆的方法
        api.setPlatform(platformName);
        api.setOnLoginListener(new OnLoginListener() {
            // 输入完信息登陆后会执行
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                if (platformName.equals("Wechat")) {
                    thirdPartyType = 0;
                    openId = (String) res.get("openid");
                } else if (platformName.equals("QQ")) {
                    thirdPartyType = 1;
                    openId = platform;
                }
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.getThirdPartyregisterInfo(thirdPartyType, openId, mHandler);
                return false;
            }

            // 輸入完資訊註冊做會執行
            public boolean onRegister(UserInfo info) {
                // The registration callback has no effect beyond returning true.
                return true;
            }
        });
        api.login(this);
    }

    /**
     * Written in onLogin and reused by the registration check, the third-party login request and
     * the extras for ThirdRegisterActivity; the values persist between attempts.
     */
    int thirdPartyType = 0;
    String openId = "";

    /**
     * Created on the main thread, so every network and chat-SDK result posted here runs on the UI
     * thread; each code has one case and unknown codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mLoadingDialog.dismiss();
                    break;
                case MessageCode.MESSAGE_UPDATEUSERSTATUS_SUCCESS:// 获取用户审核和认证状态
                    mLoadingDialog.dismiss();
                    UserStatusResultBean statusResult = (UserStatusResultBean) msg.obj;
                    if (statusResult != null && statusResult.getData() != null) {
                        // Reloads the stored login info, overwrites its four status fields and
                        // writes it back; the 2019 event is posted even when the result was null,
                        // so the screen still closes.
                        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                        loginInfo.setIsAuthentication(statusResult.getData().isIsCertificate());
                        loginInfo.setIsSign(statusResult.getData().isIsContract());
                        loginInfo.setWorkRoomAuditId(statusResult.getData().getWorkRoomAuditId());
                        loginInfo.setWorkRoomTypeId(statusResult.getData().getWorkRoomTypeId());
                        StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
                    }
                    EventBus.getDefault().post(new BaseEventMessage(2019, null));
                    break;
                case MessageCode.MESSAGE_UPDATEUSERSTATUS_FAILURE:// 获取用户审核和认证状态.错误
                    mLoadingDialog.dismiss();
                    String errorMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        mMyToast.setLongMsg(errorMsg);
                    } else {
                        mMyToast.setLongMsg(getString(R.string.login_failure));
                    }
                    break;
                case MessageCode.MESSAGE_LOGIN_SUCCESS:// 登陆成功
                    mLoadingDialog.dismiss();
                    loginResult = (LoginResultBean) msg.obj;
                    if (loginResult != null && loginResult.getData() != null) {
                        // With a chat user name in the reply, the chat SDK logs in directly;
                        // otherwise chat registration is requested and its success case stores the
                        // new credentials and logs in.
                        if (!TextUtils.isEmpty(loginResult.getData().getYunXinUserName())) {
                            EMUtils.getInstance().Login(loginResult.getData().getYunXinUserName(), loginResult.getData().getYunXinToken(), mHandler);
                        } else {
                            BeldaRenNetWorkUtils.registerYunXin(mHandler);
                        }
                        // The typed phone number is attached to the returned data before it is
                        // stored locally.
                        loginResult.getData().setUserName(loginUserName);
                        StorageManager.getInstance(mContext).insertUserLoginInfo(loginResult.getData());
                        // 设置登录信息
                        JPushInterface.setAlias(mContext, loginResult.getData().getUserId(), null);
                        JPushInterface.resumePush(BeldaRenApplication.applicationContext);

                        // Its reply goes to the status cases above, which close this screen
                        // through the 2019 event.
                        BeldaRenNetWorkUtils.updateUserStatus(mHandler);// 获取用户审核和认证状态
                    } else {
                        mMyToast.setLongMsg(getString(R.string.login_failure));
                    }
                    break;
                case MessageCode.MESSAGE_LOGIN_FAILURE:// 登陆失败
                    mLoadingDialog.dismiss();
                    // Null must be checked first because concatenating a null obj yields the
                    // non-empty text "null", which would otherwise be shown instead of the default
                    // failure message.
                    if (msg.obj != null && !TextUtils.isEmpty(msg.obj + "")) {
                        mMyToast.setLongMsg(msg.obj + "");
                    } else {
                        mMyToast.setLongMsg(getString(R.string.login_failure));
                    }
                    break;
                case MessageCode.MESSAGE_MOMENTS_REGISTER_SUCCESS:// 获取云信注册id和token
                    RegisterInfoBean obj = (RegisterInfoBean) msg.obj;
                    if (obj != null) {
                        RegisterInfoBean.InfoBean yunxinInfo = obj.getInfo();
                        if (yunxinInfo != null) {
                            // The new credentials are saved to the stored login info only when a
                            // login result exists; the chat login runs either way.
                            if (loginResult != null) {
                                loginResult.getData().setYunXinUserName(yunxinInfo.getAccId());
                                loginResult.getData().setYunXinToken(yunxinInfo.getToken());
                                StorageManager.getInstance(mContext).updateUserLoginInfo(loginResult.getData());
                            }
                            EMUtils.getInstance().Login(yunxinInfo.getAccId(), yunxinInfo.getToken(), mHandler);
                        }
                    }
                    break;
                case MessageCode.MESSAGE_MOMENTS_REGISTER_FAILURE:// 获取云信注册id和token.超时
                    // A failure reissues the same registration request straight away.
                    BeldaRenNetWorkUtils.registerYunXin(mHandler);
                    break;
                case 339:// 同步服务器的变更头像到云信
                    Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
                    // Uses the data from the last login success; the nickname is always sent, the
                    // avatar only when its URL is non-null.
                    fields.put(UserInfoFieldEnum.Name, loginResult.getData().getNickname());
                    if (loginResult.getData().getUserHeaderImageUrl() != null) {
                        fields.put(UserInfoFieldEnum.AVATAR, loginResult.getData().getUserHeaderImageUrl());
                    }
                    UserUpdateHelper.update(fields, null);
                    break;
                case MessageCode.MESSAGE_GETTHIRDPARTYREGISTERINFO_SUCCESS:// 判断时候注册过微信或者QQ的结构
                    if (msg.obj != null) {
                        IsThirdReisterBean bean = (IsThirdReisterBean) msg.obj;
                        if (bean != null) {
                            // Registered accounts go on to fetch third-party login data with the
                            // dialog still showing; unregistered ones close the dialog and this
                            // screen and open ThirdRegisterActivity with the type and openId.
                            boolean isRegister = bean.isRegisted();
                            if (isRegister) {// 已注册
                                BeldaRenNetWorkUtils.getThirdPartyLoginInfo(thirdPartyType, openId, mHandler);
                            } else {// 未注册
                                mLoadingDialog.dismiss();
                                Intent intent = new Intent(mContext, ThirdRegisterActivity.class);
                                intent.putExtra("typeId", thirdPartyType);
                                intent.putExtra("openId", openId);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                    break;
                case 307:// 获取验证码成功回调
                    // Both verification-code replies dismiss the dialog; the success toast shows
                    // only when a payload is present.
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(R.string.send_code_success);
                    }
                    break;
                case 308:// 获取验证码错误回调
                    mLoadingDialog.dismiss();
                    if (msg.obj != null && !TextUtils.isEmpty(msg.obj + "")) {
                        mMyToast.setLongMsg(msg.obj + "");
                    } else {
                        mMyToast.setLongMsg(R.string.send_code_fail);
                    }
                    break;
                case MessageCode.MESSAGE_GETTHIRDPARTYLOGININFO_SUCCESS:// 第三方平台登录成功
                    mLoadingDialog.dismiss();
                    // Follows the same chain as password login: chat login or registration, local
                    // storage, push alias, then the status request.
                    loginResult = (LoginResultBean) msg.obj;
                    if (loginResult != null && loginResult.getData() != null) {
                        // 开启聊天SDK
                        if (!TextUtils.isEmpty(loginResult.getData().getYunXinUserName())) {
                            com.beldaren.app.utils.emutils.EMUtils.getInstance().Login(loginResult.getData().getYunXinUserName(), loginResult.getData().getYunXinToken(),
                                    mHandler);
                        } else {
                            BeldaRenNetWorkUtils.registerYunXin(mHandler);
                        }

                        // Stores whatever loginUserName holds at this point alongside the
                        // third-party login data.
                        loginResult.getData().setUserName(loginUserName);
                        StorageManager.getInstance(mContext).insertUserLoginInfo(loginResult.getData());

                        // 设置登录信息
                        JPushInterface.setAlias(mContext, loginResult.getData().getUserId(), null);
                        JPushInterface.resumePush(BeldaRenApplication.applicationContext);

                        BeldaRenNetWorkUtils.updateUserStatus(mHandler);// 获取用户审核和认证状态
                    } else {
                        mMyToast.setLongMsg(getString(R.string.login_failure));
                    }

                    break;
                case MessageCode.MESSAGE_GETTHIRDPARTYLOGININFO_FAILURE:// 第三方平台登录失败
                    mLoadingDialog.dismiss();
                    if (msg.obj != null && !TextUtils.isEmpty(msg.obj + "")) {
                        mMyToast.setLongMsg(msg.obj + "");
                    } else {
                        mMyToast.setLongMsg(getString(R.string.login_failure));
                    }
                    break;
            }
        }
    };

    /**
     * Delivered on the main thread; only code 2019 acts and other codes are ignored. Being sticky,
     * any sticky event already posted would also arrive at registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            switch (message.messageCode) {
                case 2019: // 当获取用户认证和审核成功后，退出登录界面
                    finish();
                    break;
            }
        }
    }

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and consumes the key; other keys take the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
