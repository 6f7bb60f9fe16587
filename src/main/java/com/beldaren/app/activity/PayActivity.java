/*
 * Runs a payment screen that either charges a fixed amount given in the launching Intent or lets
 * the user type a top-up amount, then pays it by Alipay, WeChat Pay, the in-app wallet or a
 * coupon. Network requests are handed mHandler, and its switch moves the flow on: member info
 * feeds the discounted price, a created payment order leads to startPay, and encrypted pay info is
 * decrypted and passed to the Alipay or WeChat SDK. The chosen payment type lives in
 * createPaymentOrderParam and is read by the price refresh, the order builder and startPay.
 * Insurance payments skip order creation and request pay info directly. finishPay returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.AliPayEncryptResult;
import com.beldaren.app.beans.AliPayResult;
import com.beldaren.app.beans.CouponInfo;
import com.beldaren.app.beans.MemberResultInfo;
import com.beldaren.app.beans.MyWalletInfo;
import com.beldaren.app.beans.MyWalletInfoBean;
import com.beldaren.app.beans.PaymentCreateInfo;
import com.beldaren.app.beans.PaymentCreateResultBean;
import com.beldaren.app.beans.WechatPayDecryptResult;
import com.beldaren.app.beans.WechatPayEncryptResult;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.GsonUtils;
import com.beldaren.app.request.RequestUtils;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.CreatePaymentOrderParam;
import com.beldaren.app.request.params.GetAliPayInfoParam;
import com.beldaren.app.request.params.GetWechatPayInfoParam;
import com.beldaren.app.utils.Encrypt3DESUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.InputDialog;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.wxpayapi.WXPayResultListener;
import com.beldaren.app.wxpayapi.WeiXinPay;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener, so one switch in onClick handles back, the four
 * payment-way icons and the confirm button.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys read in initData; isRecharge and changeTypeId are read there with literal keys
     * instead of constants.
     */
    public static final String EXTRA_AMOUNT = "amount";
    public static final String EXTRA_BUSINESS_ID = "reforToId";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_WORKROOM_ID = "workroomId";
    public static final String EXTRA_INSURANCE_ORDER_NUM = "insuranceOrderNum";
    public static final String EXTRA_INSURANCE = "isInsurance";
    public static final String EXTRA_INSURANCE_ORDER_ID = "insuranceOrderId";

    /**
     * Request code used to start the coupon picker and to recognise its reply in onActivityResult.
     */
    private static final int REQUEST_SELECT_COUPON = 3423523;

    /**
     * Most digits lengthfilter lets through after the decimal point.
     */
    private static final int DECIMAL_DIGITS = 2;

    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    private InputDialog inputDialog;
    private NoticeDialog noticeDialog;

    private TextView confirmPay;

    /**
     * Face amount: set from the Intent, then re-parsed from the payAmount field on every text
     * change, payment-way change and recharge confirm. realAmount is the amount after member
     * discount or coupon; it is what the wallet balance check, the order's real amount and
     * insurance pay info use.
     */
    private double amount = 0;
    private double realAmount;
    private int reforToId;
    private String userId;

    private TextView paySign;
    private TextView payAmountTitle;
    private EditText payAmount;
    private TextView realValue;

    /**
     * Charge type from the Intent; through hasDiscount and hasCoupon it decides whether member
     * discounts and the coupon row apply, and it is sent with the order.
     */
    private int changeTypeId;

    /**
     * In recharge mode the user types the amount, the wallet row is hidden and the confirm text is
     * validated before any request.
     */
    private boolean isRecharge = false;
    private int workroomId;
    private String insuranceOrderNum;
    /**
     * Insurance mode skips member info and the server order; pay info is built from
     * insuranceOrderNum and realAmount instead.
     */
    private boolean isInsurance = false;

    private ImageView waysAlipay;
    private ImageView waysWechat;
    private ImageView waysWallet;
    private ImageView waysCoupon;

    private LinearLayout payAmountLayout;
    private LinearLayout favorableLayout;
    private TextView memberValue;
    private TextView couponValue;

    private ImageView back;
    private TextView title;

    private RelativeLayout walletLayout;
    private RelativeLayout couponLayout;
    private RelativeLayout memberValueLayout;
    private RelativeLayout couponValueLayout;
    private View titleBarView;
    private RelativeLayout titleLayout;

    /**
     * Cleared each time the picker opens and set only from the picker's OK reply, so it holds at
     * most the coupon from the latest pick.
     */
    private CouponInfo chosenCoupon;

    /**
     * Null until the member-info reply arrives; while null no member discount is computed or sent.
     */
    private MemberResultInfo memberResultInfo;
    private CreatePaymentOrderParam createPaymentOrderParam;
    /**
     * Server order from createOrderPayment; its pre-order number and real amount feed the Alipay
     * and WeChat pay-info requests, and its payment id goes back to the caller in finishPay.
     */
    private PaymentCreateInfo paymentOrderInfo;

    // Limits the amount input to DECIMAL_DIGITS digits after the decimal point
    private InputFilter lengthfilter = new InputFilter() {
        // Returning null accepts the insert unchanged; a non-null result replaces the inserted
        // text.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Stays null unless the edit would leave more than DECIMAL_DIGITS digits after the
            // dot.
            CharSequence retSource = null;

            // An empty source is a deletion, which cannot add decimals, so it passes unchecked.
            if (!"".equals(source.toString())) {
                String dValue = dest.toString();
                // Builds the text the field would hold after this edit, so the check runs on the
                // whole result rather than on the insert alone.
                String newValue = dValue.substring(0, dstart) + source.subSequence(start, end) + dValue.substring(dend);
                // Example: field "12.3" and "45" typed at the end give "12.345"; the part after
                // the dot has 3 digits, diff is 1, and the insert is cut to "4", leaving "12.34".
                String[] splitArray = newValue.split("\\.");
                if (splitArray.length > 1) {
                    String dotValue = splitArray[1];
                    int diff = dotValue.length() - DECIMAL_DIGITS;
                    if (diff > 0) {
                        // Trims diff characters off the end of the insert; Math.max stops the end
                        // index falling below start, so when diff is at least the insert length,
                        // as when "456" is pasted after "1.23", the whole insert is dropped.
                        retSource = source.subSequence(start, Math.max(start, end - diff));
                    }
                }
            }

            return retSource;
        }
    };

    /**
     * Created on the main thread while the activity is built, so every reply is handled on the UI
     * thread and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            // Every reply first ends the loading state; branches that start another request show
            // the dialog again.
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
                // Requested only after the wallet balance check passes. A true payload opens
                // noticeDialog, whose OK leads to PaymentPasswordActivity; false or null clears
                // and opens the password dialog, whose OK creates the wallet order.
                case MessageCode.MESSAGE_HASPAYMENTPASSWORDINFO_SUCCESS:
                    Boolean HasPaymentPassword = (Boolean) (msg.obj);
                    if ((null != HasPaymentPassword)
                            && (HasPaymentPassword.booleanValue())) {
                        noticeDialog.show();
                    } else {
                        inputDialog.getInputText().setText("");
                        inputDialog.show();
                    }
                    break;
                case MessageCode.MESSAGE_HASPAYMENTPASSWORDINFO_FAILURE:
                    if (!TextUtils.isEmpty("" + msg.obj)) {
                        mMyToast.setLongMsg("" + msg.obj);
                    }
                    break;
                case MessageCode.MESSAGE_GETMYWALLETINFO_SUCCESS:
                    MyWalletInfoBean mywalletResultBean = (MyWalletInfoBean) (msg.obj);
                    if ((null != mywalletResultBean)) {
                        MyWalletInfo myWalletInfo = mywalletResultBean.getData();
                        if (null != myWalletInfo) {
                            // Balance falls back to 0 when it cannot be parsed, so any positive
                            // realAmount then fails the check and shows the insufficient-balance
                            // toast.
                            double myWalletBalance = 0;
                            try {
                                myWalletBalance = Double.parseDouble(myWalletInfo.getBalance());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Compares the discounted realAmount, not amount: with amount 100 and
                            // a 0.8 member factor realAmount is 80, so a balance of 90 passes.
                            if (realAmount > myWalletBalance) {
                                mMyToast.setLongMsg(getResources().getString(R.string.mypoints_mywallet_wrong));
                            } else {
                                mLoadingDialog.show();
                                BeldaRenNetWorkUtils.getHasPaymentPasswordInfo(mHandler);
                            }
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GETMYWALLETINFO_FAILURE:
                    if (!TextUtils.isEmpty("" + msg.obj)) {
                        mMyToast.setLongMsg("" + msg.obj);
                    }
                    break;
                case MessageCode.MESSAGE_GET_MEMBER_INFO_SUCCESS:
                    // Member info can arrive after the user has switched payment way;
                    // updateAmountInfo recomputes realAmount from the current field text so the
                    // discount applies in either order.
                    memberResultInfo = (MemberResultInfo) msg.obj;
                    if (memberResultInfo != null) {
                        updateAmountInfo();
                    }
                    break;
                case MessageCode.MESSAGE_GETPAYMENTCREATE_SUCCESS:
                    // A null bean or null data shows the wallet payment-failure text when paying
                    // by wallet and the order-creation failure text for every other way.
                    PaymentCreateResultBean paymentCreateResultBean = (PaymentCreateResultBean) (msg.obj);
                    if (paymentCreateResultBean == null) {
                        if (createPaymentOrderParam.getPaymentTypeId() == AppConstants.PAYMENT_TYPE_WALLET) {
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.payment_failure_text));
                        } else {
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.payways_create_order_failure));
                        }
                    } else {
                        paymentOrderInfo = paymentCreateResultBean.getData();
                        if (paymentOrderInfo == null) {
                            if (createPaymentOrderParam.getPaymentTypeId() == AppConstants.PAYMENT_TYPE_WALLET) {
                                mMyToast.setLongMsg(mContext.getResources()
                                        .getString(R.string.payment_failure_text));
                            } else {
                                mMyToast.setLongMsg(mContext.getResources()
                                        .getString(R.string.payways_create_order_failure));
                            }
                        } else {
                            // Order created: startPay dispatches on the payment type still held in
                            // createPaymentOrderParam.
                            startPay();
                        }
                    }

                    break;
                case MessageCode.MESSAGE_GETPAYMENTCREATE_FAILURE:
                    if (!TextUtils.isEmpty("" + msg.obj)) {
                        mMyToast.setLongMsg("" + msg.obj);
                    } else {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.payways_create_order_failure));
                    }
                    break;
                case MessageCode.MESSAGE_GET_ALIPAYINFO_SUCCESS:
                    AliPayEncryptResult aliPayInfo = (AliPayEncryptResult) (msg.obj);
                    if (aliPayInfo == null) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.payways_get_alipay_failure));
                    } else {
                        decryptAliPayInfo(aliPayInfo);
                    }

                    break;
                case MessageCode.MESSAGE_GET_ALIPAYINFO_FAILURE:
                    if (!TextUtils.isEmpty("" + msg.obj)) {
                        mMyToast.setLongMsg("" + msg.obj);
                    } else {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.payways_get_alipay_failure));
                    }
                    break;
                case MessageCode.MESSAGE_ALIPAY_RESULT:
                    // Result returned by the Alipay SDK
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    // msg.obj is the map from PayTask.payV2 posted by decryptAliPayInfo's worker
                    // thread; getResult's return value is not used, only resultStatus decides the
                    // outcome.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Only this exact status string counts as paid; any other value, null
                    // included, shows the failure toast and leaves the screen open for another
                    // try.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.payment_success_text));
                        finishPay();
                    } else {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.payment_failure_text));
                    }
                    break;
                case MessageCode.MESSAGE_GET_WECHATPAYINFO_SUCCESS:
                    WechatPayEncryptResult wechatPayInfo = (WechatPayEncryptResult) (msg.obj);
                    if (wechatPayInfo == null) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.payways_get_wechatpay_failure));
                    } else {
                        decryptWechatPayInfo(wechatPayInfo);
                    }

                    break;
                case MessageCode.MESSAGE_GET_WECHATPAYINFO_FAILURE:
                    if (!TextUtils.isEmpty("" + msg.obj)) {
                        mMyToast.setLongMsg("" + msg.obj);
                    } else {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.payways_get_wechatpay_failure));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * initView must run first because initData shows dialogs and sets view text. initListener runs
     * last so the TextWatcher is not attached yet when updateUI sets the amount text;
     * updateAmountInfo reads createPaymentOrderParam, which initData creates only after updateUI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_layout);

        initView();
        initData();
        initListener();
    }

    /**
     * Clearing mHandler lets the Alipay worker thread's null check drop its result once the screen
     * is gone.
     */
    @Override
    protected void onDestroy() {

        mHandler = null;

        super.onDestroy();
    }

    @Override
    protected void initView() {

        titleBarView = findViewById(R.id.title_blue_bar);
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);

        payAmountLayout = (LinearLayout) findViewById(R.id.payAmountLayout);

        payAmountTitle = (TextView) findViewById(R.id.payAmountTitle);
        paySign = (TextView) findViewById(R.id.paySign);

        payAmountTitle = (TextView) findViewById(R.id.payAmountTitle);
        payAmount = (EditText) findViewById(R.id.payAmount);
        // lengthfilter caps decimals at two and LengthFilter caps the whole text at 8 characters,
        // so "99999.99" is the longest accepted value.
        payAmount.setFilters(new InputFilter[]{lengthfilter, new InputFilter.LengthFilter(8)});

        waysAlipay = (ImageView) findViewById(R.id.waysAlipay);
        waysWechat = (ImageView) findViewById(R.id.waysWechat);
        waysWallet = (ImageView) findViewById(R.id.waysWallet);
        waysCoupon = (ImageView) findViewById(R.id.waysCoupon);

        walletLayout = (RelativeLayout) findViewById(R.id.walletLayout);
        couponLayout = (RelativeLayout) findViewById(R.id.couponLayout);

        favorableLayout = (LinearLayout) findViewById(R.id.favorableLayout);
        memberValueLayout = (RelativeLayout) findViewById(R.id.memberValueLayout);
        couponValueLayout = (RelativeLayout) findViewById(R.id.couponValueLayout);
        // The discount rows stay hidden until updateAmountInfo finds a member saving or a coupon.
        favorableLayout.setVisibility(View.GONE);
        memberValue = (TextView) findViewById(R.id.memberValue);
        couponValue = (TextView) findViewById(R.id.couponValue);

        realValue = (TextView) findViewById(R.id.realValue);

        confirmPay = (TextView) findViewById(R.id.confirmPay);

        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);

        mLoadingDialog = new LoadingDialog(mContext);

        // Both dialogs are built once here and reused for every wallet payment attempt.
        initInputDialog();
        initNoticeDialog();

    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);

        waysAlipay.setOnClickListener(this);
        waysWechat.setOnClickListener(this);
        waysWallet.setOnClickListener(this);
        waysCoupon.setOnClickListener(this);
        confirmPay.setOnClickListener(this);
        payAmount.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                // Each edit re-parses the amount and recomputes realAmount and the saving rows for
                // the current payment type.
                updateAmountInfo();
            }

        });
    }

    @Override
    protected void initData() {

        isRecharge = getIntent().getBooleanExtra("isRecharge", false);

        amount = getIntent().getDoubleExtra(EXTRA_AMOUNT, 0d);
        // realAmount equals amount until member info or a payment-way change recomputes it.
        realAmount = amount;
        reforToId = getIntent().getIntExtra(EXTRA_BUSINESS_ID, 0);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        changeTypeId = getIntent().getIntExtra("changeTypeId", 0);
        workroomId = getIntent().getIntExtra(EXTRA_WORKROOM_ID, 0);
        insuranceOrderNum = getIntent().getStringExtra(EXTRA_INSURANCE_ORDER_NUM);
        isInsurance = getIntent().getBooleanExtra(EXTRA_INSURANCE, false);

        updateUI();

        // Created after updateUI; anything that reads the payment type has to run after this
        // point. Alipay is preset here but its icon is not refreshed by this method.
        createPaymentOrderParam = new CreatePaymentOrderParam();
        // Alipay is selected by default
        createPaymentOrderParam.setPaymentTypeId(AppConstants.PAYMENT_TYPE_ALIPAY);

        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        if (null != loginInfo) {
            // Insurance payments never fetch member info, so memberResultInfo stays null and no
            // member discount applies to them; with no stored login, member info is not requested
            // either.
            if (!isInsurance) {
                mLoadingDialog.show();
                getMemberInfo();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.waysAlipay:
                // A payment-way click only records the type and refreshes icons and prices;
                // nothing is requested until confirmPay.
                createPaymentOrderParam.setPaymentTypeId(AppConstants.PAYMENT_TYPE_ALIPAY);
                updatePaywaysState();
                break;
            case R.id.waysWechat:
                createPaymentOrderParam.setPaymentTypeId(AppConstants.PAYMENT_TYPE_WECHAT);
                updatePaywaysState();
                break;
            case R.id.waysWallet:
                createPaymentOrderParam.setPaymentTypeId(AppConstants.PAYMENT_TYPE_WALLET);
                updatePaywaysState();
                break;
            case R.id.waysCoupon:
                selectCoupon();
                break;
            case R.id.confirmPay:
                if (isRecharge) {
                    // Trimmed text, so a field holding only spaces counts as empty.
                    String amountText = payAmount.getText().toString().trim();
                    if (TextUtils.isEmpty(amountText)) {
                        //充值金额为空
                        mMyToast.setMsg(mContext.getResources().getString(R.string.mynewwallet_yopup_amount_empty_text));
                        return;
                    } else {
                        try {
                            amount = Double.parseDouble(amountText);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // A non-numeric entry leaves amount unchanged here, but the TextWatcher
                        // already set it to 0 for the same text, so this check rejects it; "0.00"
                        // is rejected too.
                        if (amount == 0) {
                            //充值金额不能为0
                            mMyToast.setMsg(mContext.getResources().getString(R.string.mynewwallet_yopup_amount_zero_text));
                            return;
                        }
                    }
                }
                // WeChat and Alipay each need their app installed before any request; wallet and
                // coupon skip this check.
                if (createPaymentOrderParam.getPaymentTypeId() == AppConstants.PAYMENT_TYPE_WECHAT
                        && !RequestUtils.isInstallWeiXinApp(mContext)) {
                    mMyToast.setLongMsg(getString(R.string.payways_need_installweixinpay));
                } else if (createPaymentOrderParam.getPaymentTypeId() == AppConstants.PAYMENT_TYPE_ALIPAY
                        && !RequestUtils.isInstallAliPayApp(mContext)) {
                    mMyToast.setLongMsg(getString(R.string.payways_need_installalipay));
                } else {
                    // Insurance skips createOrderPayment and asks for pay info directly with
                    // realAmount and insuranceOrderNum.
                    if (isInsurance) {
                        mLoadingDialog.show();
                        if (createPaymentOrderParam.getPaymentTypeId() == AppConstants.PAYMENT_TYPE_WECHAT) {
                            createWechatPayInfo();
                        } else if (createPaymentOrderParam.getPaymentTypeId() == AppConstants.PAYMENT_TYPE_ALIPAY) {
                            createAliPayInfo();
                        }
                    } else {
                        mLoadingDialog.show();
                        // Wallet payment first fetches the balance; the password check, password
                        // dialog and order follow from handler replies. Every other way creates
                        // the order straight away with an empty password.
                        if (createPaymentOrderParam.getPaymentTypeId() == AppConstants.PAYMENT_TYPE_WALLET) {
                            getMyWalletInfo();
                        } else {
                            createOrderPayment("");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the earlier payment type selected.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_COUPON: {
                    // The picker replies with the coupon under the "chosenCoupon" extra; only a
                    // non-null coupon switches the payment type to coupon.
                    chosenCoupon = (CouponInfo) data
                            .getSerializableExtra("chosenCoupon");
                    if (null != chosenCoupon) {
                        createPaymentOrderParam.setPaymentTypeId(AppConstants.PAYMENT_TYPE_COUPON);
                        updatePaywaysState();
                    }
                }
                break;
            }
        }
    }

    private void updateUI() {
        // Recharge styling: white title bar with dark status icons, an editable empty amount field
        // and no wallet row.
        if (isRecharge) {
            titleBarView.setBackground(getResources().getDrawable(R.color.white));
            mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
            titleLayout.setBackgroundResource(R.color.white);
            back.setImageResource(R.drawable.btn_back);
            title.setText(getResources().getString(R.string.pay_title_recharge));
            title.setTextColor(mContext.getResources().getColor(R.color.textcolor1));
            payAmountLayout.setBackgroundResource(R.color.white);
            payAmountTitle.setText(getResources().getString(R.string.pay_recharge_value_title));
            payAmountTitle.setTextColor(getResources().getColor(R.color.textcolor3));
            paySign.setTextColor(getResources().getColor(R.color.textcolor2));
            payAmount.setTextColor(getResources().getColor(R.color.textcolor2));
            payAmount.setFocusable(true);
            payAmount.setText("");
            walletLayout.setVisibility(View.GONE);
            confirmPay.setText(getResources().getString(R.string.pay_confirm_recharge));
        } else {
            mImmersionBar.statusBarView(titleBarView).init();
            // Fixed amount shown read-only, with realAmount still equal to amount at this point.
            payAmount.setText("" + amount);
            payAmount.setFocusable(false);
            realValue.setText(String.format(getString(R.string.pay_real_value), "" + realAmount));
            if (isInsurance) {
                walletLayout.setVisibility(View.GONE);
            } else {
                walletLayout.setVisibility(View.VISIBLE);
            }
        }

        // The coupon row follows hasCoupon in both modes.
        if (hasCoupon()) {
            couponLayout.setVisibility(View.VISIBLE);
        } else {
            couponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Member discounts apply to every charge type except insurance and membership.
     */
    private boolean hasDiscount() {
        if (changeTypeId == AppConstants.CHARGE_TYPE_INSURANCE
                || changeTypeId == AppConstants.CHARGE_TYPE_MEMBER) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the advisory charge type and the two consult types accept coupons.
     */
    private boolean hasCoupon() {
        if (changeTypeId == AppConstants.CHARGE_TYPE_ADVISORY
                || changeTypeId == AppConstants.CHARGE_TYPE_CONSULT_HEALTH
                || changeTypeId == AppConstants.CHARGE_TYPE_CONSULT_VIDEO) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets all four icons, then marks the current type, so at most one shows selected.
     */
    private void updatePaywaysState() {
        waysAlipay.setImageResource(R.drawable.btn_unselected_icon);
        waysWechat.setImageResource(R.drawable.btn_unselected_icon);
        waysWallet.setImageResource(R.drawable.btn_unselected_icon);
        waysCoupon.setImageResource(R.drawable.btn_unselected_icon);

        switch (createPaymentOrderParam.getPaymentTypeId()) {
            case AppConstants.PAYMENT_TYPE_ALIPAY:
                waysAlipay.setImageResource(R.drawable.btn_selected_icon);
                break;
            case AppConstants.PAYMENT_TYPE_WECHAT:
                waysWechat.setImageResource(R.drawable.btn_selected_icon);
                break;
            case AppConstants.PAYMENT_TYPE_WALLET:
                waysWallet.setImageResource(R.drawable.btn_selected_icon);
                break;
            case AppConstants.PAYMENT_TYPE_COUPON:
                waysCoupon.setImageResource(R.drawable.btn_selected_icon);
                break;
            default:
                break;
        }

        // Prices depend on the payment type, so they are recomputed after every change.
        updateAmountInfo();
    }

    /**
     * Re-reads the field rather than trusting amount; blank or non-numeric text counts as 0.
     */
    private void updateAmountInfo() {
        String amountText = payAmount.getText().toString().trim();
        try {
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            amount = 0;
        }

        switch (createPaymentOrderParam.getPaymentTypeId()) {
            case AppConstants.PAYMENT_TYPE_ALIPAY:
            case AppConstants.PAYMENT_TYPE_WECHAT:
            case AppConstants.PAYMENT_TYPE_WALLET:
                if (hasDiscount() && memberResultInfo != null) {
                    // Hides the coupon saving row that a previous coupon selection may have shown.
                    couponValueLayout.setVisibility(View.GONE);
                    // The member factor multiplies the amount: amount 100 with factor 0.85 gives
                    // realAmount 85 and a shown saving of 15; factor 1 gives saving 0 and hides
                    // the favourable rows.
                    realAmount = Tools.getPriceAsDouble(amount
                            * MemberResultInfo.getDiscount(memberResultInfo, changeTypeId));
                    double discountPrice = amount - realAmount;
                    if (discountPrice > 0) {
                        favorableLayout.setVisibility(View.VISIBLE);
                        memberValueLayout.setVisibility(View.VISIBLE);
                    } else {
                        favorableLayout.setVisibility(View.GONE);
                    }
                    memberValue.setText(String.format(getString(R.string.pay_favorable_value),
                            Tools.getDoublePrice(discountPrice)));
                    realValue.setText(String.format(getString(R.string.pay_real_value),
                            "" + realAmount));
                } else {
                    // No member saving: realAmount is the amount passed through
                    // Tools.getPriceAsDouble.
                    favorableLayout.setVisibility(View.GONE);
                    realAmount = Tools.getPriceAsDouble(amount);
                    realValue.setText(String.format(getString(R.string.pay_real_value),
                            "" + realAmount));
                }
                break;
            case AppConstants.PAYMENT_TYPE_COUPON:
                // A coupon covers the whole amount
                favorableLayout.setVisibility(View.VISIBLE);
                // The coupon saving row shows the whole amount and the member row is hidden.
                memberValueLayout.setVisibility(View.GONE);
                couponValueLayout.setVisibility(View.VISIBLE);
                couponValue.setText(String.format(getString(R.string.pay_favorable_value),
                        Tools.getPrice(amount)));
                // realAmount becomes 0, and that is what createOrderPayment sends as the order's
                // real amount.
                realAmount = Tools.getPriceAsDouble(0);
                realValue.setText(String.format(getString(R.string.pay_real_value), "" + realAmount));
                break;
            default:
                break;
        }
    }

    /**
     * Sends workroomId, charge type and current amount to CouponListActivty; its reply comes back
     * to onActivityResult under REQUEST_SELECT_COUPON.
     */
    private void selectCoupon() {
        chosenCoupon = null;
        Intent mIntent = new Intent(mContext, CouponListActivty.class);
        mIntent.putExtra("workroomId", workroomId);
        mIntent.putExtra("consultType", changeTypeId);
        mIntent.putExtra("consultPrice", amount);
        startActivityForResult(mIntent, REQUEST_SELECT_COUPON);
    }

    private void initInputDialog() {
        inputDialog = new InputDialog(mContext);
        inputDialog.setTitle(R.string.dialog_payment_title);
        inputDialog.setCancelText(R.string.dialog_payment_cancel);
        inputDialog.setOkText(R.string.dialog_payment_ok);
        // Numeric masked entry, limited to 6 characters by the filter below.
        inputDialog.getInputText().setInputType(
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        inputDialog.getInputText().setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(6)});

        inputDialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
            }
        });
        inputDialog.setOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String inputText = inputDialog.getInputText().getText().toString().trim();
                // An empty entry keeps the dialog open with a toast.
                if (TextUtils.isEmpty(inputText)) {
                    mMyToast.setLongMsg(mContext.getResources().getString(
                            R.string.the_payment_password_cannot_be_empty_text));
                } else {
                    inputDialog.dismiss();
                    mLoadingDialog.show();
                    // The type is set again right before the order so the typed password always
                    // goes out with a wallet order.
                    createPaymentOrderParam.setPaymentTypeId(AppConstants.PAYMENT_TYPE_WALLET);
                    createOrderPayment(inputText);
                }
            }
        });

    }

    private void initNoticeDialog() {
        noticeDialog = new NoticeDialog(mContext);
        // 标题
        noticeDialog.getTitleText().setText(
                mContext.getResources().getString(R.string.tip_text));
        // 内容
        noticeDialog
                .getMsgText()
                .setText(
                        mContext.getResources()
                                .getString(
                                        R.string.not_set_the_payment_password_for_your_account_security_please_set_up_the_payment_password_first_text));
        // 确认取消
        noticeDialog.getCancelText().setText(
                mContext.getResources().getString(R.string.cancel_text));
        noticeDialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.getOkText().setText(
                mContext.getResources().getString(R.string.confirm_text));
        noticeDialog.setOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                Intent mIntent = new Intent(mContext, PaymentPasswordActivity.class);
                // This screen always passes true for "HasPaymentPassword".
                mIntent.putExtra(
                        "HasPaymentPassword", true);
                startActivity(mIntent);
            }
        });
    }

    private void getMemberInfo() {
        // loginInfo is non-null here because initData checks it before calling.
        BeldaRenNetWorkUtils.getMemberInfo(Integer.parseInt(loginInfo.getUserId()), mHandler);
    }

    private void getMyWalletInfo() {
        BeldaRenNetWorkUtils.getMyWallet(mHandler);
    }

    /**
     * Fills every order field from current state, then picks the discount kind from the payment
     * type, then sends the request whose reply reaches the handler's payment-create cases.
     */
    private void createOrderPayment(String passWords) {
        createPaymentOrderParam.setAmount(amount);
        // customerId stays -1 when userId is missing or not a number, since Integer.parseInt
        // throws NumberFormatException for both.
        int customerId = -1;
        try {
            customerId = Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        createPaymentOrderParam.setCustomerId(customerId);
        createPaymentOrderParam.setChangeTypeId(changeTypeId);
        createPaymentOrderParam.setReforToId(reforToId);
        // The password is empty for every way except the wallet order started from the input
        // dialog.
        createPaymentOrderParam.setPassword(passWords);
        createPaymentOrderParam.setReforToTypeId(AppConstants.REWARD_TYPE_NONE);
        createPaymentOrderParam.setRemark("");
        createPaymentOrderParam.setPayFromType(AppConstants.PAYFROM_TYPE_APP_SERVER);
        createPaymentOrderParam.setRealAmount(realAmount);
        // Default discount kind, replaced below only when a member discount or coupon applies.
        createPaymentOrderParam.setDiscountTypeId(AppConstants.DISCOUNT_TYPE_NONE);

        switch (createPaymentOrderParam.getPaymentTypeId()) {
            case AppConstants.PAYMENT_TYPE_ALIPAY:
            case AppConstants.PAYMENT_TYPE_WECHAT:
            case AppConstants.PAYMENT_TYPE_WALLET:
                // Member discount
                if (hasDiscount() && memberResultInfo != null) {
                    // Same condition as in updateAmountInfo, so the discount kind matches the
                    // realAmount computed there.
                    createPaymentOrderParam.setDiscountTypeId(AppConstants.DISCOUNT_TYPE_MEMBER);
                }
                break;
            case AppConstants.PAYMENT_TYPE_COUPON:
                // Coupon discount
                if (hasCoupon() && chosenCoupon != null) {
                    // The coupon id is sent only if the charge type accepts coupons and a coupon
                    // was picked; otherwise the order keeps no discount with a realAmount of 0.
                    createPaymentOrderParam.setDiscountTypeId(AppConstants.DISCOUNT_TYPE_COUPON);
                    createPaymentOrderParam.setCustomerCouponId(chosenCoupon.getCouponId());
                }
                break;
            default:
                break;
        }

        BeldaRenNetWorkUtils.createPaymentOrder(createPaymentOrderParam, mHandler);
    }

    private void startPay() {
        // Alipay and WeChat need a second request for signed pay info, so the loading dialog comes
        // back; wallet and coupon are treated as paid once the order exists.
        switch (createPaymentOrderParam.getPaymentTypeId()) {
            case AppConstants.PAYMENT_TYPE_ALIPAY:
                mLoadingDialog.show();
                createAliPayInfo();
                break;
            case AppConstants.PAYMENT_TYPE_WECHAT:
                mLoadingDialog.show();
                createWechatPayInfo();
                break;
            case AppConstants.PAYMENT_TYPE_WALLET:
                mMyToast.setLongMsg(mContext.getResources().getString(R.string.payment_success_text));
                finishPay();
                break;
            case AppConstants.PAYMENT_TYPE_COUPON:
                mMyToast.setLongMsg(mContext.getResources().getString(R.string.payment_success_text));
                finishPay();
                break;
            default:
                break;
        }
    }

    private void createWechatPayInfo() {
        GetWechatPayInfoParam wechatPayInfoParam = new GetWechatPayInfoParam();
        // Insurance uses the local realAmount and insurance order number; otherwise amount and
        // pre-order number come from paymentOrderInfo, which must already be set by a created
        // order.
        if (isInsurance) {
            wechatPayInfoParam.setAmount(realAmount);
            wechatPayInfoParam.setRefertoNumber(insuranceOrderNum);
            wechatPayInfoParam.setPayType("APP");
            wechatPayInfoParam.setPayFromType(AppConstants.PAYFROM_TYPE_APP_INSURANCE);
        } else {
            wechatPayInfoParam.setAmount(paymentOrderInfo.getRealAmount());
            wechatPayInfoParam.setRefertoNumber(paymentOrderInfo.getPreOrderNumber());
            wechatPayInfoParam.setPayType("APP");
            wechatPayInfoParam.setPayFromType(AppConstants.PAYFROM_TYPE_APP_SERVER);
        }
        BeldaRenNetWorkUtils.getWechatPayInfo(wechatPayInfoParam, mHandler);
    }

    private void decryptWechatPayInfo(WechatPayEncryptResult encryptResult) {
        // Dismissed before the SDK opens so the loading dialog does not cover the WeChat flow.
        mLoadingDialog.dismiss();

        // The reply's ranNo and data are passed to Encrypt3DESUtils to recover the JSON pay
        // request.
        String decryptStr = Encrypt3DESUtils.decryptParams(encryptResult.getRanNo(), encryptResult.getData());

        WechatPayDecryptResult decryptResult = GsonUtils.json2Result(decryptStr, WechatPayDecryptResult.class);

        // Unreadable JSON ends the flow with the pay-info failure toast.
        if (decryptResult == null) {
            mMyToast.setLongMsg(mContext.getResources().getString(R.string.payways_get_wechatpay_failure));
        } else {
            WeiXinPay.getInstance().startWechatPay(mContext, decryptResult, new WXPayResultListener() {

                @Override
                public void payResultListener(BaseResp resp) {
                    // errCode 0 is the only success case; any other code keeps the screen open so
                    // the user can pay again.
                    if (resp.errCode == 0) {// 成功
                        mMyToast.setLongMsg(mContext.getResources()
                                .getString(R.string.payment_success_text));
                        finishPay();
                    } else {// 失败
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.payment_failure_text));
                    }
                }
            });
        }
    }

    private void createAliPayInfo() {
        GetAliPayInfoParam aliPayInfoParam = new GetAliPayInfoParam();
        // Same source split as for WeChat: insurance values locally, otherwise from the server
        // order.
        if (isInsurance) {
            aliPayInfoParam.setAmount(realAmount);
            aliPayInfoParam.setRefertoNumber(insuranceOrderNum);
            aliPayInfoParam.setPayFromType(AppConstants.PAYFROM_TYPE_APP_INSURANCE);
        } else {
            aliPayInfoParam.setAmount(paymentOrderInfo.getRealAmount());
            aliPayInfoParam.setRefertoNumber(paymentOrderInfo.getPreOrderNumber());
            aliPayInfoParam.setPayFromType(AppConstants.PAYFROM_TYPE_APP_SERVER);
        }
        BeldaRenNetWorkUtils.getAliPayInfo(aliPayInfoParam, mHandler);
    }

    private void decryptAliPayInfo(AliPayEncryptResult encryptResult) {
        mLoadingDialog.dismiss();

        final String aliPayParams = Encrypt3DESUtils.decryptParams(
                encryptResult.getRanNo(), encryptResult.getData());

        // An empty decrypted string ends the flow with no toast; the loading dialog is already
        // dismissed.
        if (!TextUtils.isEmpty(aliPayParams)) {

            // The Alipay SDK call blocks, so it runs off the main thread
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(PayActivity.this);
                    // payV2 blocks until the Alipay SDK returns its result map, which is why this
                    // runs on a separate thread.
                    Map<String, String> result = alipay.payV2(aliPayParams, true);

                    Message msg = new Message();
                    msg.what = MessageCode.MESSAGE_ALIPAY_RESULT;
                    msg.obj = result;
                    // Reads mHandler once into a local so the null check and the send use the same
                    // reference while onDestroy may clear the field.
                    Handler handler = mHandler;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

    }

    private void finishPay() {
        // Insurance returns RESULT_OK with an empty Intent; other payments need paymentOrderInfo
        // set, because they return its payment id.
        if (isInsurance) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);

            finish();
        } else {
            if (changeTypeId == AppConstants.CHARGE_TYPE_POINT) {
                // Point charges also post the payment id as text on the default EventBus before
                // the screen closes.
                EventBus.getDefault().post(new BaseEventMessage(2054, "" + paymentOrderInfo.getPaymentId()));
            }

            Intent intent = new Intent();
            intent.putExtra("PaymentId", paymentOrderInfo.getPaymentId());
            setResult(RESULT_OK, intent);

            finish();
        }
    }

}
