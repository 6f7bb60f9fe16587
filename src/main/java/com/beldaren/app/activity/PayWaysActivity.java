/*
 * Lets the user choose between paying now and having another person pay, then starts the matching
 * flow and reports completion back to the caller. Launch extras supply the publish id, order
 * number, amount, optional tip title and message, and whether the pay-for-other option is shown.
 * initData reads these extras after initView and initListener have bound the views. Tapping an
 * option sets currentPayWays and repaints both selectors, and the confirm button runs startPay,
 * which opens PayActivity or TipsActivity for a result. Both result paths can end in finishPay,
 * which returns result code 1 to the caller and closes the screen.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

/**
 * 支付方式选择
 */
public class PayWaysActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell the two
     * launched screens apart.
     */
    private static final int REQUEST_PAY = 1000001;
    private static final int REQUEST_PHONE = 1000002;
    /**
     * Values of currentPayWays; updateWaysState and startPay switch on exactly these two.
     */
    private static final int WAYS_IMMEDIATELY = 0;
    private static final int WAYS_STEAD = 1;

    private int id = 0;//发布ID
    private String orderId = "";//订单号
    private String paymoney = "";//支付的钱
    private String tipsMessage = "";//支付提示
    private String tipsTitleStr = "";//支付标题
    private int currentPayWays = WAYS_IMMEDIATELY;//支付方式
    /**
     * Defaults to true, so the pay-for-other row stays visible unless the launching intent
     * explicitly passes false.
     */
    private boolean hasSteadPayment = true;//是否允许代付

    private ImageView immediatelyPay;
    private LinearLayout steadPayLayout;
    private EditText steadPayPhone;
    private ImageView steadPay;
    private LinearLayout tipsLayout;
    private TextView tipsTitle;
    private TextView tipsText;
    private TextView negative;
    private TextView positive;

    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payways_layout);

        // Order matters: initData writes into views that initView looks up, so it must run last.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        immediatelyPay = (ImageView) findViewById(R.id.immediatelyPay);
        steadPayLayout = (LinearLayout) findViewById(R.id.steadPayLayout);
        steadPayPhone = (EditText) findViewById(R.id.steadPayPhone);
        steadPay = (ImageView) findViewById(R.id.steadPay);
        tipsLayout = (LinearLayout) findViewById(R.id.tipsLayout);
        tipsTitle = (TextView) findViewById(R.id.tipsTitle);
        tipsText = (TextView) findViewById(R.id.tipsText);
        negative = (TextView) findViewById(R.id.negative);
        positive = (TextView) findViewById(R.id.positive);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        immediatelyPay.setOnClickListener(this);
        steadPay.setOnClickListener(this);
        negative.setOnClickListener(this);
        positive.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Each extra is read only when present, so a missing key keeps the field default (0 or
        // empty string) instead of the null that getStringExtra returns for an absent key.
        if (getIntent().hasExtra("id")) {
            id = getIntent().getIntExtra("id", 0);
        }
        if (getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");
        }
        if (getIntent().hasExtra("paymoney")) {
            paymoney = getIntent().getStringExtra("paymoney");
        }
        hasSteadPayment = getIntent().getBooleanExtra("hasSteadPayment", true);
        if (getIntent().hasExtra("tipsMessage")) {
            tipsMessage = getIntent().getStringExtra("tipsMessage");
        }
        if (getIntent().hasExtra("tipsTitle")) {
            tipsTitleStr = getIntent().getStringExtra("tipsTitle");
        }
        // The tip block is hidden when no message came in; a title on its own does not make it
        // visible.
        if (!TextUtils.isEmpty(tipsMessage)) {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsText.setText(tipsMessage);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
        // Without a title extra, the title view keeps the text set in the layout.
        if (!TextUtils.isEmpty(tipsTitleStr)) {
            tipsTitle.setText(tipsTitleStr);
        }
        if (hasSteadPayment) {
            steadPayLayout.setVisibility(View.VISIBLE);
        } else {
            steadPayLayout.setVisibility(View.GONE);
        }
        // Paints the initial selection, which is pay-now because currentPayWays starts at
        // WAYS_IMMEDIATELY.
        updateWaysState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.immediatelyPay:
                currentPayWays = WAYS_IMMEDIATELY;
                updateWaysState();
                break;
            case R.id.steadPay:
                currentPayWays = WAYS_STEAD;
                updateWaysState();
                break;
            case R.id.negative:
                // Closing here sets no result, so the caller receives the default cancelled
                // result.
                finish();
                break;
            case R.id.positive:
                startPay();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_PAY:
                if (resultCode == RESULT_OK) {
                    // The payment screen hands back a PaymentId, or 0 if the extra is absent. The
                    // id is sent as a string, and the reply arrives in mHandler, which dismisses
                    // the loading dialog shown here.
                    int paymentId = data.getIntExtra("PaymentId", 0);
                    mLoadingDialog.show();
                    BeldaRenNetWorkUtils.getCustomerPaymentStatus(paymentId + "", mHandler);
                }
                break;
            case REQUEST_PHONE:
                // An OK result from the other-payer confirmation screen is treated as finished,
                // without any status query.
                if (resultCode == RESULT_OK) {
                    finishPay();
                }
                break;
        }
    }

    private void updateWaysState() {
        // The selected and unselected drawables are swapped so that exactly one option looks
        // chosen.
        switch (currentPayWays) {
            case WAYS_IMMEDIATELY:
                immediatelyPay.setBackgroundResource(R.drawable.btn_xuanze_zhifu);
                steadPay.setBackgroundResource(R.drawable.btn_weixuanze_zhifu);
                break;
            case WAYS_STEAD:
                immediatelyPay.setBackgroundResource(R.drawable.btn_weixuanze_zhifu);
                steadPay.setBackgroundResource(R.drawable.btn_xuanze_zhifu);
                break;
        }
    }

    private void startPay() {
        switch (currentPayWays) {
            case WAYS_IMMEDIATELY:
                // An amount that fails to parse leaves 0. So "abc" or an empty paymoney gets the
                // zero-amount warning, while "12.5" opens the payment screen with 12.5.
                double amount = 0;
                try {
                    amount = Double.parseDouble(paymoney);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (amount <= 0) {
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.mypoints_zero_paymoney));
                } else {
                    // The payment screen receives the publish id (not the order number) as
                    // reforToId, together with the logged-in user id and fixed charge and reward
                    // type constants.
                    Intent intent = new Intent(mContext, PayActivity.class);
                    intent.putExtra("reforToId", id);
                    intent.putExtra("userId", loginInfo.getUserId());
                    intent.putExtra("amount", amount);
                    intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_WORK);
                    intent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_NONE);
                    startActivityForResult(intent, REQUEST_PAY);
                }
                break;
            case WAYS_STEAD:
                // The entry is trimmed, so a phone of only spaces counts as empty. It is also
                // rejected when it equals the logged-in user name.
                String otherPhone = steadPayPhone.getText().toString().trim();
                if (TextUtils.isEmpty(otherPhone)) {
                    mMyToast.setLongMsg(getString(R.string.empty_pay_other));
                } else if (otherPhone.equals(loginInfo.getUserName())) {
                    mMyToast.setLongMsg(getString(R.string.agentpay_no_self));
                } else {
                    Intent intent = new Intent(mContext, TipsActivity.class);
                    intent.putExtra("otherPay", otherPhone);
                    intent.putExtra("from", "payways");
                    intent.putExtra("id", id);
                    startActivityForResult(intent, REQUEST_PHONE);
                }
                break;
        }
    }

    private void finishPay() {
        Intent mIntent = new Intent();
        // Result code 1 is returned rather than RESULT_OK (-1), so callers must check for 1.
        setResult(1, mIntent);
        finish();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed before the switch, so every reply clears it, including codes
            // not listed below.
            mLoadingDialog.dismiss();
            switch (msg.what) {
                // A message with what 0 is shown as the no-signal text.
                case 0:
                    mMyToast.setLongMsg(mContext.getResources()
                            .getString(R.string.no_signals));
                    break;
                case 624:
                    // obj is cast to Boolean. A null or false value is reported as a failure, and
                    // the screen stays open.
                    Boolean paymentStatus = (Boolean) msg.obj;
                    if (paymentStatus != null && paymentStatus) {
                        mMyToast.setLongMsg(mContext.getResources()
                                .getString(R.string.default_payment_success));
                        finishPay();
                    } else {
                        mMyToast.setLongMsg(mContext.getResources()
                                .getString(R.string.default_payment_failure));
                    }
                    break;
                // Code 625 shows the same failure text without looking at obj.
                case 625:
                    mMyToast.setLongMsg(mContext.getResources()
                            .getString(R.string.default_payment_failure));
                    break;
            }
        }
    };

}
