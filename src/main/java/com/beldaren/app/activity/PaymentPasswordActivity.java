/*
 * Collects a payment password and submits it either as a first-time set or as a change from an old
 * password. The mode comes from the HasPaymentPassword launch extra. onCreate reads the flag
 * before initView, because initView uses it to label the confirm button and to show or hide the
 * old-password row and the forgot link. The confirm button validates the fields locally; only when
 * they pass does it show the loading dialog and hand the request to the network helper with
 * mHandler. mHandler turns the four set and change result codes into toasts and closes the screen
 * on success, and an OK result from the reset screen opened by the forgot link also closes this
 * one.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

public class PaymentPasswordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PaymentPasswordActivity";


    private View titleBarView;
    private TitleView paymentpd_title;
    private LinearLayout ll_oldpassword;
    private EditText et_oldpassword;
    private EditText et_password;
    private EditText et_confirmpassword;
    private Button btn_confirm;
    private TextView tv_forget;

    /**
     * Starts true, so without the extra the screen runs in set mode; when the extra is present,
     * its value replaces this default.
     */
    private boolean HasPaymentPassword = true;

    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentpassword);

        // The false default inside getBooleanExtra never applies here, because the key has already
        // been checked to exist.
        if (getIntent().hasExtra("HasPaymentPassword")) {
            HasPaymentPassword = getIntent().getBooleanExtra("HasPaymentPassword", false);
        }

        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        // Ties the status bar to the white title bar view and gives it dark font.
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        paymentpd_title = (TitleView) findViewById(R.id.paymentpd_title);

        ll_oldpassword = (LinearLayout) findViewById(R.id.ll_oldpassword);
        et_oldpassword = (EditText) findViewById(R.id.et_oldpassword);
        et_password = (EditText) findViewById(R.id.et_password);
        et_confirmpassword = (EditText) findViewById(R.id.et_confirmpassword);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_forget = (TextView) findViewById(R.id.tv_forget);

        paymentpd_title = (TitleView) findViewById(R.id.paymentpd_title);
        paymentpd_title.setMiddleText(R.string.title_set_payment_password, this);
        paymentpd_title.setLeftImage(R.drawable.btn_back, this);

        // When true, only the new and confirm fields are shown and confirm submits a set request.
        // Otherwise the old password is required and the forgot link is offered.
        if (HasPaymentPassword) {//设置支付密码
            btn_confirm.setText(R.string.btn_set_payment_password);
            tv_forget.setVisibility(View.GONE);
            ll_oldpassword.setVisibility(View.GONE);
        } else {//修改支付密码，需输入旧密码
            btn_confirm.setText(R.string.btn_change_payment_password);
            tv_forget.setVisibility(View.VISIBLE);
            ll_oldpassword.setVisibility(View.VISIBLE);
        }


        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        btn_confirm.setOnClickListener(this);
        tv_forget.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // img_top_left closes the screen without setting a result.
            case R.id.img_top_left:
                finish();
                break;
            case R.id.btn_confirm:
                if (HasPaymentPassword) {
                    commitSetPassword();
                } else {
                    commitChangePassword();
                }
                break;
            case R.id.tv_forget:
                // Request code 10000 is matched in onActivityResult.
                startActivityForResult(new Intent(mContext, ResetPaymentPassWordActivity.class), 10000);
                break;
        }
    }

    //提交设置支付密码
    private void commitSetPassword() {
        // Both inputs are trimmed, so leading or trailing spaces are neither sent nor compared.
        // Checks stop at the first failure: empty new, empty confirm, then mismatch. For example,
        // "1234" against "1235" gives the mismatch toast.
        String password = et_password.getText().toString().trim();
        String confirmpassword = et_confirmpassword.getText().toString().trim();

        if (TextUtils.isEmpty(password)) {
            mMyToast.setLongMsg(R.string.not_empty_new_payment_password);
        } else if (TextUtils.isEmpty(confirmpassword)) {
            mMyToast.setLongMsg(R.string.not_empty_confirm_payment_password);
        } else if (!password.equals(confirmpassword)) {
            mMyToast.setLongMsg(R.string.new_equals_confirm);
        } else {
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getSetPaymentPasswordInfo(password, mHandler);
        }
    }

    //提交修改支付密码
    private void commitChangePassword() {
        // Checks stop at the first failure in this order: old empty, new empty, confirm empty, new
        // same as old, new differing from confirm. With old "1111" and new "1111", the same-as-old
        // toast appears even if confirm differs.
        String oldPassword = et_oldpassword.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String confirmPassword = et_confirmpassword.getText().toString().trim();

        if (TextUtils.isEmpty(oldPassword)) {
            mMyToast.setLongMsg(R.string.not_empty_old_payment_password);
        } else if (TextUtils.isEmpty(password)) {
            mMyToast.setLongMsg(R.string.not_empty_new_payment_password);
        } else if (TextUtils.isEmpty(confirmPassword)) {
            mMyToast.setLongMsg(R.string.not_empty_confirm_payment_password);
        } else if (password.equals(oldPassword)) {
            mMyToast.setLongMsg(R.string.old_not_equals_new);
        } else if (!password.equals(confirmPassword)) {
            mMyToast.setLongMsg(R.string.new_equals_confirm);
        } else {
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getChangePaymentPasswordInfo(oldPassword, password, mHandler);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the reset screen counts: the success toast is shown and this
        // screen closes too.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            mMyToast.setLongMsg(R.string.reset_payment_password_success);
            finish();
        }
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_SETPAYMENTPASSWORDINFO_SUCCESS: //success
                    mMyToast.setLongMsg(R.string.set_payment_password_success);
                    finish();
                    break;
                case MessageCode.MESSAGE_SETPAYMENTPASSWORDINFO_FAILURE: //failed
                    // A non-empty server message in obj is shown as it is, while null or empty
                    // falls back to the local failure text. The cast expects obj to be a String or
                    // null.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    } else {
                        mMyToast.setLongMsg(R.string.set_payment_password_failure);
                    }
                    break;
                case MessageCode.MESSAGE_CHANGEPAYMENTPASSWORDINFO_SUCCESS: //success
                    mMyToast.setLongMsg(R.string.change_payment_password_success);
                    finish();
                    break;
                case MessageCode.MESSAGE_CHANGEPAYMENTPASSWORDINFO_FAILURE: //failed
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    } else {
                        mMyToast.setLongMsg(R.string.change_payment_password_failure);
                    }
                    break;
            }
            // Runs after the switch, so the dialog is cleared for every message, including codes
            // not listed.
            mLoadingDialog.dismiss();
        }
    };
}
