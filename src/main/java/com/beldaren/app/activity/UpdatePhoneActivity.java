/*
 * Asks the user to confirm their password before changing their phone number. initData reads the
 * "oldMobile" extra. On submit, the trimmed password is checked and then verified with a Login
 * call for that mobile. mHandler opens ModifyPhoneActivity with the mobile and password on
 * success, and shows a wrong-password message on failure.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

public class UpdatePhoneActivity extends BaseActivity implements View.OnClickListener {
    private View titleBarView;
    private TitleView titleView;
    private EditText passwordET;
    private Button submitBtn;

    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    private String oldMobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatephone_layout);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true,0.2f).init();
        titleView = findViewById(R.id.updatephone_title);
        // Registers this activity as the left image's listener; onClick handles R.id.img_top_left
        // by finishing.
        titleView.setLeftImage(R.drawable.btn_back,this);
        titleView.setMiddleText(mContext.getResources().getString(R.string.verify_password_text),null);
        passwordET = findViewById(R.id.updatephone_et_newpassword);
        submitBtn = findViewById(R.id.updatephone_btn_submit);

        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        submitBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without the extra, oldMobile stays null and is passed to Login as it is.
        if (getIntent().hasExtra("oldMobile")){
            oldMobile = getIntent().getStringExtra("oldMobile");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.updatephone_btn_submit:
                String pw = passwordET.getText().toString().trim();
                if (TextUtils.isEmpty(pw)){
                    mMyToast.setLongMsg(getString(R.string.resetpassword_empty_newpw));
                } else if (pw.length() < 6){
                    mMyToast.setLongMsg(getString(R.string.pw_length));
                } else {
                    // The verification reply is delivered to mHandler.
                    BeldaRenNetWorkUtils.Login(oldMobile,pw,mHandler);
                }
                break;
            case R.id.img_top_left:
                finish();
                break;
        }
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                case MessageCode.MESSAGE_LOGIN_SUCCESS: //验证密码正确 跳到修改新手机号页面
                    mLoadingDialog.dismiss();
                    // Moves on only when the success message carries a result object.
                    if (msg.obj != null){
                        Intent intent = new Intent(UpdatePhoneActivity.this,ModifyPhoneActivity.class);
                        intent.putExtra("oldMobile",oldMobile);
                        // The password is read again from the field, trimmed as on submit.
                        intent.putExtra("Password",passwordET.getText().toString().trim());
                        startActivity(intent);
                        // Finishing here means Back from the next screen does not return to this
                        // check.
                        finish();
                    }
                    break;
                case MessageCode.MESSAGE_LOGIN_FAILURE: //验证密码不正确
                    mLoadingDialog.dismiss();
                    // The wrong-password text is shown only when the failure message carries an
                    // object.
                    if (msg.obj != null){
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.wrong_password_please_input_again_text));
                    }
                    break;
            }
        }
    };
}
