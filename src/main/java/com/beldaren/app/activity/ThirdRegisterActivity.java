/*
 * Completes sign-up for a user who arrives from a third-party login. The phone number, SMS code
 * and password are checked locally, then sent together with the typeId and openId taken from the
 * intent. All network results come back to mHandler, which chains the steps register, then login
 * with the same credentials, then a user status update. Along the way it stores the login data
 * through StorageManager and sets the push alias. Either status outcome posts event code 2019 and
 * finishes the screen. A 60-second TimeCount locks the send-code text while it counts down.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.LoginResultBean;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.emutils.EMUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

import org.greenrobot.eventbus.EventBus;

public class ThirdRegisterActivity extends BaseActivity implements View.OnClickListener {

    private TitleView title;
    private EditText et_phone, et_password, et_code;
    private TextView sendCodeTV;
    private Button loginBtn;
    /**
     * Created in initData. The error handlers cancel it and onDestroy cancels it, so it stops
     * changing the send-code text.
     */
    private TimeCount time;
    private LoginResultBean loginResult;
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    private String loginUserName;
    private String loginPassWord;
    private String verifyCode;//验证码
    /**
     * Stays 0 when the intent carries no typeId extra; openId likewise stays null. Both are passed
     * to NewRegister as they are.
     */
    private int typeId;
    private String openId;//第三方登录的openid
    private View titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thirdregister);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // time is always set here, because initData runs from onCreate; cancelling stops pending
        // ticks once the views are gone.
        time.cancel();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        //状态栏
        titleBarView = findViewById(R.id.title_white_bar);
        //状态栏透明和间距处理
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        title = (TitleView) findViewById(R.id.newregister_title);
        title.setLeftImage(R.drawable.btn_back, this);
        title.setMiddleText("完善个人信息", null);
        et_phone = (EditText) findViewById(R.id.newregister_edt_phone);
        et_code = (EditText) findViewById(R.id.newregister_edt_code);
        et_password = (EditText) findViewById(R.id.newregister_edt_password);
        sendCodeTV = (TextView) findViewById(R.id.newregister_btn_sendcode);
        loginBtn = (Button) findViewById(R.id.newregister_btn_login);

        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        sendCodeTV.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The total is 60000 ms with a tick every 1000 ms, so the send-code label counts down
        // about one second per tick for a minute.
        time = new TimeCount(60000, 1000);
        if (getIntent().hasExtra("typeId")) {
            typeId = getIntent().getIntExtra("typeId", 0);
        }
        if (getIntent().hasExtra("openId")) {
            openId = getIntent().getStringExtra("openId");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newregister_btn_sendcode:
                loginUserName = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(loginUserName)) {
                    mMyToast.setLongMsg(getString(R.string.login_phonenumber));
                    return;
                }
                // Only the length is checked: any 11-character entry passes, digits or not.
                if (loginUserName.length() != 11) {
                    mMyToast.setLongMsg(getString(R.string.invalid_phonenumber));
                    return;
                }
                // The countdown starts before the request is sent, so the text locks at once; the
                // error and failure cases below cancel it and unlock the text.
                time.start();
                BeldaRenNetWorkUtils.getVerifyCodeInfo(loginUserName, mHandler);
                break;

            case R.id.newregister_btn_login:
                loginUserName = et_phone.getText().toString().trim();
                verifyCode = et_code.getText().toString().trim();
                loginPassWord = et_password.getText().toString().trim();
                if (TextUtils.isEmpty(loginUserName)) {
                    mMyToast.setLongMsg(getString(R.string.login_phonenumber));
                    return;
                }
                if (loginUserName.length() != 11) {
                    mMyToast.setLongMsg(getString(R.string.invalid_phonenumber));
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    mMyToast.setLongMsg(getString(R.string.hint_resetpaypd_verifycode));
                    return;
                }
                if (TextUtils.isEmpty(loginPassWord)) {
                    mMyToast.setLongMsg(getString(R.string.empty_password));
                    return;
                }
                // The accepted password length is 6 to 20 characters inclusive, so "abc123" passes
                // and a 21-character password is rejected.
                if (loginPassWord.length() < 6 || loginPassWord.length() > 20) {
                    mMyToast.setLongMsg(getString(R.string.register_pw_length));
                    return;
                }
                // The dialog stays up through register and login and is only dismissed by a result
                // handler, so every outcome case must dismiss it.
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.NewRegister(loginUserName, verifyCode, "", loginPassWord, typeId, openId, mHandler);
                break;

            case R.id.img_top_left:
                finish();
                break;
        }
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // This runs both when the minute ends and when the handler calls onFinish directly
            // after cancel; either way it restores the label and makes the text clickable again.
            sendCodeTV.setText("发送验证码");
            sendCodeTV.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            sendCodeTV.setClickable(false);
            // Integer division shows whole seconds left; for example, 45500 ms remaining shows 45.
            sendCodeTV.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 获取验证码
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    // Cancelling a CountDownTimer does not call onFinish, so it is called by hand
                    // to reset the send-code text at once.
                    time.cancel();
                    time.onFinish();
                    mLoadingDialog.dismiss();
                    break;
                case MessageCode.MESSAGE_GETVERIFYCODEINFO_FAILURE:
                    time.cancel();
                    time.onFinish();
                    mLoadingDialog.dismiss();
                    // Concatenating with "" turns any object into its string form; the null check
                    // keeps the literal "null" from being shown.
                    if (msg.obj != null && !TextUtils.isEmpty("" + msg.obj)) {
                        mMyToast.setLongMsg("" + msg.obj);
                    } else {
                        mMyToast.setLongMsg(R.string.send_code_fail);
                    }
                    break;

                case MessageCode.MESSAGE_GETVERIFYCODEINFO_SUCCESS:
                    mLoadingDialog.dismiss();
                    // The success toast only shows when the result carries an object.
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(R.string.send_code_success);
                    }
                    break;

                // 注册 登陆
                case MessageCode.MESSAGE_NEWREGISTER_SUCCESS:
                    // Registration success goes straight to login using the phone and password
                    // saved on the last button press; the loading dialog stays up until the login
                    // result arrives.
                    BeldaRenNetWorkUtils.Login(loginUserName, loginPassWord, mHandler);
                    break;
                case MessageCode.MESSAGE_NEWREGISTER_FAILURE:
                    mLoadingDialog.dismiss();
                    // The message object is cast to String, and TextUtils.isEmpty treats null as
                    // empty, so a missing message falls back to the generic text.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    } else {
                        mMyToast.setLongMsg(getString(R.string.register_failure));
                    }
                    break;

                case MessageCode.MESSAGE_LOGIN_SUCCESS:
                    mLoadingDialog.dismiss();
                    loginResult = (LoginResultBean) msg.obj;
                    if (loginResult != null && loginResult.getData() != null) {
                        // The IM login only runs when a username came back; its result is sent to
                        // this same handler.
                        if (!TextUtils.isEmpty(loginResult.getData().getYunXinUserName())) {
                            EMUtils.getInstance().Login(loginResult.getData().getYunXinUserName(), loginResult.getData().getYunXinToken(), mHandler);
                        }
                        //第一次注册用户名要写入数据库
                        loginResult.getData().setUserName(loginUserName);
                        //登录成功的时候要将用户信息写入数据库
                        StorageManager.getInstance(mContext).insertUserLoginInfo(loginResult.getData());
                        // The push alias is the user id from the login result.
                        JPushInterface.setAlias(mContext, loginResult.getData().getUserId(), null);
                        //恢复推送接收
                        JPushInterface.resumePush(BeldaRenApplication.applicationContext);
                        //获取用户状态
                        BeldaRenNetWorkUtils.updateUserStatus(mHandler);
                    } else
                        mMyToast.setLongMsg(getString(R.string.login_failure));
                    break;
                case MessageCode.MESSAGE_LOGIN_FAILURE:
                    mLoadingDialog.dismiss();
                    if (msg.obj != null && !TextUtils.isEmpty("" + msg.obj)) {
                        mMyToast.setLongMsg("" + msg.obj);
                    } else {
                        mMyToast.setLongMsg(getString(R.string.login_failure));
                    }
                    break;

                case MessageCode.MESSAGE_UPDATEUSERSTATUS_SUCCESS:
                    UserStatusResultBean statusResult = (UserStatusResultBean) msg.obj;
                    if (statusResult != null && statusResult.getData() != null) {
                        // loginInfo is re-read from storage so that the status flags are merged
                        // onto the record just inserted, then written back.
                        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                        loginInfo.setIsAuthentication(statusResult.getData().isIsCertificate());
                        loginInfo.setIsSign(statusResult.getData().isIsContract());
                        loginInfo.setWorkRoomAuditId(statusResult.getData().getWorkRoomAuditId());
                        loginInfo.setWorkRoomTypeId(statusResult.getData().getWorkRoomTypeId());
                        StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
                    }
                    mLoadingDialog.dismiss();
                    // The same event code 2019 is posted on both status success and status
                    // failure.
                    EventBus.getDefault().post(new BaseEventMessage(2019, null));
                    finish();
                    break;
                case MessageCode.MESSAGE_UPDATEUSERSTATUS_FAILURE:
                    mLoadingDialog.dismiss();
                    EventBus.getDefault().post(new BaseEventMessage(2019, null));
                    finish();
                    break;

            }
        }
    };
}
