/*
 * Final registration step. It takes the username, verification code and introducer code from the
 * Intent, collects a password and agreement consent, and registers. mHandler then chains the
 * steps: registration success logs in with the same credentials. Login success stores the login
 * data, signs into NIM when a NIM name is present, sets the JPush alias and requests the user
 * status. Both the status success and failure cases open ChooseIdentityActivity and finish. The
 * loading dialog stays up from submit until the login result arrives.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.LoginResultBean;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.emutils.EMUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

public class NewRegisterActivity extends BaseActivity implements View.OnClickListener
{
    private LoadingDialog mLoadingDialog;
    private View titleBarView;
    private TitleView titleView;
    private EditText passwordET;
    private Button finishBtn;
    private ImageView agreementIV;
    private TextView agreementTV;
    /**
     * Starts as true and is toggled by the agreement icon; submit is refused while it is false.
     */
    private boolean isAgree = true;//是否同意协议
    private MyToast mMyToast;
    private LoginResultBean loginResult;
    /**
     * Username, verification code and introducer code come only from the Intent and stay null when
     * the extra is missing.
     */
    private String loginUserName;
    private String verifyCode;
    private String introducerCode;
    /**
     * Kept because registration success reuses it for the automatic login.
     */
    private String loginPassWord;
    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true,0.2f).init();

        titleView = (TitleView) findViewById(R.id.register_titleveiw);
        titleView.setLeftImage(R.drawable.btn_back,this);
        titleView.setMiddleText(mContext.getResources().getString(R.string.login_register_text),null);

        passwordET = (EditText) findViewById(R.id.register_edt_password);
        finishBtn = (Button) findViewById(R.id.register_btn_finish);
        agreementIV = (ImageView) findViewById(R.id.register_iv_agreement);
        agreementTV = (TextView) findViewById(R.id.register_tv_agreement);

        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        finishBtn.setOnClickListener(this);
        agreementIV.setOnClickListener(this);
        agreementTV.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Each extra is read only if present. A missing username or code is caught at submit,
        // while introducerCode may stay null and is passed through as is.
        if (getIntent().hasExtra("loginUserName")){
            loginUserName = getIntent().getStringExtra("loginUserName");
        }
        if (getIntent().hasExtra("verifyCode")){
            verifyCode = getIntent().getStringExtra("verifyCode");
        }
        if (getIntent().hasExtra("introducerCode")){
            introducerCode = getIntent().getStringExtra("introducerCode");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_regitser1_layout);
        // initView must come first because initData and initListener rely on nothing else being
        // set up, and initListener needs the views it finds.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register_iv_agreement:
                // Flips consent and swaps the icon, showing register_xz_icon1 when not agreed.
                if(isAgree){
                    agreementIV.setImageResource(R.drawable.register_xz_icon1);
                    isAgree = false;
                }else {
                    agreementIV.setImageResource(R.drawable.register_xz_icon);
                    isAgree = true;
                }
                break;
            case R.id.register_tv_agreement:
                Intent mIntent = new Intent(this, ServiceAgreementActivity.class);
                mIntent.putExtra("title",mContext.getResources().getString(R.string.service_agreement_text));
                mIntent.putExtra("url", UrlConfigAPI.getServiceAgreementUrl());
                startActivity(mIntent);
                break;

            case R.id.register_btn_finish://注册

                if (!isAgree) {
                    mMyToast.setLongMsg(getString(R.string.register_agree_text));
                    return;
                }
                // The raw text is checked first, then the trimmed text, so "     " passes here but
                // fails at the later empty check.
                if (TextUtils.isEmpty(passwordET.getText().toString())) {
                    mMyToast.setLongMsg(getString(R.string.empty_password));
                    return;
                }
                loginPassWord = passwordET.getText().toString().trim();
                if (TextUtils.isEmpty(loginUserName)) {
                    mMyToast.setLongMsg(getString(R.string.empty_username));
                    return;
                }
                // The username must be exactly 11 characters, so a 10-digit entry is rejected.
                if (loginUserName.length() != 11) {
                    mMyToast.setLongMsg(getString(R.string.invalid_username));
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    mMyToast.setLongMsg(getString(R.string.empty_verifycode));
                    return;
                }
                if (TextUtils.isEmpty(loginPassWord)) {
                    mMyToast.setLongMsg(getString(R.string.empty_password));
                    return;
                }
                // Length is measured after trimming, so "  abc12  " becomes 5 characters and is
                // rejected; 6 to 20 characters pass.
                if (!(loginPassWord.length() >= 6 && loginPassWord.length() <= 20)) {
                    mMyToast.setLongMsg(getString(R.string.register_pw_length));
                    return;
                }
                mLoadingDialog.show();
                // This dialog is not dismissed on registration success; it stays up through the
                // login that follows.
                BeldaRenNetWorkUtils.Register(loginUserName,
                        verifyCode, introducerCode, loginPassWord, mHandler);
                break;
            case R.id.img_top_left://返回
                finish();
                break;
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE: // 请求错误
                    // A connection error only dismisses the dialog, with no toast.
                    mLoadingDialog.dismiss();
                    break;

                case MessageCode.MESSAGE_REGISTER_SUCCESS: // 注册
                    // Logs in straight away with the same username and password; the reply arrives
                    // in the LOGIN cases.
                    BeldaRenNetWorkUtils.Login(loginUserName, loginPassWord, mHandler);
                    break;

                case MessageCode.MESSAGE_REGISTER_FAILURE: // 注册失败
                    mLoadingDialog.dismiss();
                    // msg.obj is cast to String; a null or empty message falls back to the generic
                    // failure text.
                    if (!TextUtils.isEmpty((String) msg.obj))
                        mMyToast.setLongMsg((String) msg.obj);
                    else
                        mMyToast.setLongMsg(getString(R.string.register_failure));
                    break;

                case MessageCode.MESSAGE_LOGIN_SUCCESS: // 登录
                    mLoadingDialog.dismiss();
                    loginResult = (LoginResultBean) msg.obj;
                    // A missing result or data shows the login-failure toast and leaves the user
                    // on this screen.
                    if (loginResult != null && loginResult.getData() != null) {
						// NIM login is only attempted when a NIM user name came back.
						if (!TextUtils.isEmpty(loginResult.getData().getYunXinUserName())) {
							EMUtils.getInstance().Login(loginResult.getData().getYunXinUserName(), loginResult.getData()
									.getYunXinToken(), mHandler);
						}
                        // Overwrites the user name with the entered phone before storing the login
                        // data.
                        loginResult.getData().setUserName(loginUserName);
                        StorageManager.getInstance(mContext).insertUserLoginInfo(loginResult.getData());
                        //重置alias,并开启极光推送
                        JPushInterface.setAlias(mContext, loginResult.getData().getUserId(),null);
                        // Resumed after the alias is set to the new user ID.
                        JPushInterface.resumePush(BeldaRenApplication.applicationContext);
                        //更新用户状态
                        BeldaRenNetWorkUtils.updateUserStatus(mHandler);
                    } else {
                    	mMyToast.setLongMsg(getString(R.string.login_failure));
					}
                    break;

                case MessageCode.MESSAGE_LOGIN_FAILURE: // 登录失败
                    mLoadingDialog.dismiss();
                    // "" + msg.obj turns the object into text for both the emptiness check and the
                    // toast.
                    if (msg.obj != null && !TextUtils.isEmpty("" + msg.obj)) {
                        mMyToast.setLongMsg("" + msg.obj);
                    } else {
                        mMyToast.setLongMsg(getString(R.string.login_failure));
                    }
                    break;

                case MessageCode.MESSAGE_UPDATEUSERSTATUS_SUCCESS: // 用户状态
                    // Copies the certification, contract and work-room values into the stored
                    // login info, then navigates whether or not data came back.
                    UserStatusResultBean statusResult = (UserStatusResultBean)msg.obj;
                    if (statusResult != null && statusResult.getData() != null)
                    {
                        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                        loginInfo.setIsAuthentication(statusResult.getData().isIsCertificate());
                        loginInfo.setIsSign(statusResult.getData().isIsContract());
                        loginInfo.setWorkRoomAuditId(statusResult.getData().getWorkRoomAuditId());
                        loginInfo.setWorkRoomTypeId(statusResult.getData().getWorkRoomTypeId());
                        StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
                    }
                    mLoadingDialog.dismiss();
                    startActivity(new Intent(mContext, ChooseIdentityActivity.class));
                    finish();
                    break;
                // Status failure still opens the identity chooser, so registration completes even
                // when this request fails.
                case MessageCode.MESSAGE_UPDATEUSERSTATUS_FAILURE: // 用户状态获取失败
                    mLoadingDialog.dismiss();
                    startActivity(new Intent(mContext, ChooseIdentityActivity.class));
                    finish();
                    break;
            }
        }
    };
}
