/*
 * Lets the user buy points: the typed amount is previewed as points at the scoreSetting rate, and
 * confirming opens PayActivity with the amount and the point-charge type. On start it fetches the
 * user's points info, whose scoreSetting replaces the default rate of 10. A sticky EventBus
 * message with code 2054 carries a payment id; the activity then queries that payment's status
 * and, on success, posts code 2059, resets the form and closes. Every network reply arrives on
 * mHandler, which dismisses the loading dialog first and then shows a toast or updates state by
 * message code.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.MyPointsInfo;
import com.beldaren.app.beans.MyPointsInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PointsPayActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private View titleBarView;
    private EditText payAmount;
    private TextView pointCount;
    private TextView confirmRecharge;
    private MyToast mMyToast;
    /**
     * Points per unit of money; the default 10 holds until getMyPointsInfo returns a parseable
     * rate, and it stays if parsing fails.
     */
    private int scoreSetting = 10;
    private LoadingDialog mLoadingDialog;

    /**
     * Sticky, so a 2054 posted before registration is still delivered when register runs; removing
     * it stops the same payment id from being checked twice.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            if (message.messageCode == 2054) {
                EventBus.getDefault().removeStickyEvent(message);
                String PaymentId = (String) message.message;
                if (!TextUtils.isEmpty(PaymentId)) {
                    // Dismissed by mHandler, which dismisses it on every reply it receives,
                    // whatever the code.
                    mLoadingDialog.show();
                    BeldaRenNetWorkUtils.getCustomerPaymentStatus(PaymentId, mHandler);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_pay);
        initView();
        initListener();
        // Registered after initView because a pending sticky event is delivered inside register(),
        // and disposeMessage needs the mLoadingDialog that initView creates.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate, so EventBus stops holding and calling this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        titleBarView = this.findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setMiddleText(getResources().getString(R.string.points_pay_title), this);
        titleView.setLeftImage(R.drawable.btn_back, this);

        payAmount = (EditText) findViewById(R.id.payAmount);
        pointCount = (TextView) findViewById(R.id.pointCount);
        confirmRecharge = (TextView) findViewById(R.id.confirmRecharge);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(-1);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        payAmount.addTextChangedListener(payMoneyWatcher);
        confirmRecharge.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Shows 0 points before any input. A rate that arrives later is not shown until the next
        // edit of the amount.
        setPointCount("0");
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getMyPointsInfo(mHandler);
    }

    private TextWatcher payMoneyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputed after every edit, using whatever scoreSetting holds at that moment.
            setPointCount(s.toString().trim());
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmRecharge:
                startPay();
                break;
            case R.id.img_top_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Empty input or input that is not a whole number, such as "12.5", fails to parse and shows 0
     * points. At rate 10, "12" shows 120. The product is an int, so at rate 10 an input above
     * about 214 million wraps around.
     */
    private void setPointCount(String inputAmount) {
        int pointNum = 0;
        try {
            pointNum = Integer.parseInt(inputAmount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        pointCount.setText(String.format(getString(R.string.mypoints_pay_point_count), "" + scoreSetting * pointNum));
    }

    /**
     * Unlike the preview, this accepts decimals, so "12.5" is sent as 12.5. Text that fails to
     * parse stays 0 and gets the zero-amount message, the same as "0" or a negative value.
     */
    private void startPay() {
        double amount = 0;
        String amountText = payAmount.getText().toString().trim();
        if (TextUtils.isEmpty(amountText)) {
            mMyToast.setLongMsg(getResources().getString(R.string.mypoints_empty_paymoney));
        } else {
            try {
                amount = Double.parseDouble(amountText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (amount <= 0) {
                mMyToast.setLongMsg(mContext.getResources().getString(R.string.mypoints_zero_paymoney));
            } else {
                // No result is requested from PayActivity; the only path back shown here is the
                // 2054 event handled in disposeMessage.
                Intent intent = new Intent(mContext, PayActivity.class);
                intent.putExtra("userId", loginInfo.getUserId());
                intent.putExtra("amount", amount);
                intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_POINT);
                intent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_NONE);
                startActivity(intent);
            }
        }
    }

    /**
     * Reached only after a confirmed successful payment. The 2059 event carries a null payload, so
     * subscribers react to the code alone.
     */
    private void refreshPage() {
        EventBus.getDefault().post(new BaseEventMessage(2059, null));
        payAmount.setText("");
        setPointCount("0");
        finish();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case 0:
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                case 624:
                    // 624 carries the status as a Boolean. True toasts success and closes through
                    // refreshPage; false toasts failure and leaves the form open for another try.
                    Boolean paymentStatus = (Boolean) msg.obj;
                    if (paymentStatus) {
                        mMyToast.setLongMsg(R.string.topup_success_text);
                        refreshPage();
                    } else {
                        mMyToast.setLongMsg(R.string.topup_failure_text);
                    }
                    break;
                // 625 is handled as a failed top-up and shows the same message as a false status.
                case 625:
                    mMyToast.setLongMsg(R.string.topup_failure_text);
                    break;
                // Only the rate changes here; the visible point count is not recomputed until the
                // amount is edited.
                case MessageCode.MESSAGE_GETMYPOINTSINFO_SUCCESS:
                    MyPointsInfoBean resultBean = (MyPointsInfoBean) msg.obj;
                    if (resultBean != null) {
                        MyPointsInfo pointsInfo = resultBean.getData();
                        if (pointsInfo != null) {
                            try {
                                scoreSetting = Integer.parseInt(pointsInfo.getScoreSetting());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GETMYPOINTSINFO_FAILURE:
                    // Concatenation turns a null obj into the text "null", so the isEmpty check
                    // only skips an empty string payload.
                    String result = msg.obj + "";
                    if (!TextUtils.isEmpty(result)) {
                        mMyToast.setLongMsg(result + "");
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
