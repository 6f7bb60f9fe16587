/*
 * Shows a two-button prompt whose message and confirm action depend on the "from" extra: "login"
 * and "authentication" open the login or doctor-certification screen, and "payways" asks the
 * server to assign the payer given in "otherPay". Any other value opens the phone-update screen
 * with "oldMobile". Only the "payways" path stays open: it shows a loading dialog, starts the
 * request with mHandler, and closes once the handler gets a success message.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

public class TipsActivity extends BaseActivity implements View.OnClickListener {
    private TextView cancelTV, confirmTV, tipsTV;
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    private String oldMobile;
    /**
     * from and otherPay start as "" rather than null, so the equals checks and the string
     * concatenation work when the extras are missing.
     */
    private String from = "";
    private String otherPay = "";
    /**
     * Order id sent with the payer request; left at 0 when the "id" extra is absent.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_layout);
        initView();
        initListener();
        initData();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed first for every message code, so the loading dialog closes whether the
            // request succeeds, fails or hits a network error.
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_GETAPPLYORDERAGENTINFO_SUCCESS: {
                    // The success toast appears only when the reply carries non-empty text; the
                    // result is set to RESULT_OK and the screen closes either way.
                    if (!TextUtils.isEmpty((CharSequence) msg.obj)) {
                        mMyToast.setLongMsg(String.format(mContext.getResources().getString(R.string.the_payment_set_has_been_successful_please_notify_the_payer_to_pay_text), otherPay));
                    }
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }
                case MessageCode.MESSAGE_GETAPPLYORDERAGENTINFO_FAILURE: {
                    // A non-empty server message is shown as-is; otherwise a generic
                    // wrong-phone-number text is shown, and the prompt stays open so the user can
                    // retry.
                    if (!TextUtils.isEmpty((CharSequence) msg.obj)) {
                        mMyToast.setLongMsg(msg.obj.toString());
                    } else {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.sorry_the_phone_number_is_incorrect_please_confirm_whether_the_payer_has_been_registered_or_not_text));
                    }
                    break;
                }

                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected void initView() {
        cancelTV = (TextView) findViewById(R.id.tips_tv_negative);
        confirmTV = (TextView) findViewById(R.id.tips_tv_positive);
        tipsTV = (TextView) findViewById(R.id.tips_text);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(0xFFFFFFFF);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        cancelTV.setOnClickListener(this);
        confirmTV.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("oldMobile")) {
            oldMobile = getIntent().getStringExtra("oldMobile");
        }
        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }
        if (getIntent().hasExtra("otherPay")) {
            otherPay = getIntent().getStringExtra("otherPay");
        }
        if (getIntent().hasExtra("id")) {
            id = getIntent().getIntExtra("id", 0);
        }
        if ("login".equals(from)) {
            tipsTV.setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
        } else if ("authentication".equals(from)) {
            tipsTV.setText(mContext.getResources().getString(R.string.only_after_authentication_can_it_be_viewed_text));
        } else if ("payways".equals(from)) {
            // Appends the payer's identifier to the question text.
            tipsTV.setText(mContext.getResources().getString(R.string.is_it_necessary_to_choose_a_payer_text) + otherPay);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tips_tv_negative:
                // Closing without setResult leaves the caller with RESULT_CANCELED.
                finish();
                break;
            case R.id.tips_tv_positive:
                if ("login".equals(from)) {
                    Intent phoneIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(phoneIntent);
                    finish();
                } else if ("authentication".equals(from)) {
                    Intent phoneIntent = new Intent(mContext, CertificationToDoctor1Activity.class);
                    startActivity(phoneIntent);
                    finish();
                } else if ("payways".equals(from)) {
                    mLoadingDialog.show();
                    BeldaRenNetWorkUtils.getApplyOrderAgentInfo(id, otherPay, mHandler);
                } else {
                    Intent phoneIntent = new Intent(mContext, UpdatePhoneActivity.class);
                    phoneIntent.putExtra("oldMobile", oldMobile);
                    startActivity(phoneIntent);
                    setResult(11, phoneIntent);
                    finish();
                }

                break;

        }
    }

}
