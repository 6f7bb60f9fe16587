/*
 * Runs a reward payment screen: it loads the reward settings and the member's discount from the
 * server, lets the user pick a preset amount or type one, shows the payable amount after discount,
 * and pays by Alipay, WeChat or wallet. Every server reply arrives as a Message on mHandler, which
 * hides the loading dialog and then moves the flow on by msg.what. The shared
 * createPaymentOrderParam holds the chosen payment type for onClick, the handler and startPay.
 * paymentOrderInfo is set when the order reply arrives, before startPay and finishPay read it.
 * inputAmount and realAmount are recomputed from the amount field on every edit, and the order
 * carries them.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.RewardAdapter;
import com.beldaren.app.beans.AliPayEncryptResult;
import com.beldaren.app.beans.AliPayResult;
import com.beldaren.app.beans.MemberResultInfo;
import com.beldaren.app.beans.MyWalletInfo;
import com.beldaren.app.beans.MyWalletInfoBean;
import com.beldaren.app.beans.PaymentCreateInfo;
import com.beldaren.app.beans.PaymentCreateResultBean;
import com.beldaren.app.beans.RewardInfoBean;
import com.beldaren.app.beans.RewardResultBean;
import com.beldaren.app.beans.WechatPayDecryptResult;
import com.beldaren.app.beans.WechatPayEncryptResult;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardActivity extends BaseActivity implements View.OnClickListener {

    private View titleBarView;
    private ImageView back;
    private TextView title;
    private TextView rewardetail;
    private LinearLayout rewardListLayout;

    private RecyclerView rewardLists;
    private RewardAdapter adapter;
    private List<RewardInfoBean> datas;
    private EditText rewardAmount;
    private EditText rewardText;
    private ImageView waysAlipay, waysWechat, waysWallet;
    /**
     * Null until the order-creation reply brings data; startPay and finishPay read it, and they
     * run only after that reply.
     */
    private PaymentCreateInfo paymentOrderInfo;
    /**
     * Built in initData with Alipay as the default. Its payment type id is the one record of the
     * chosen way, and the same object is refilled for each order attempt.
     */
    private CreatePaymentOrderParam createPaymentOrderParam;
    private LinearLayout favorableLayout;
    private TextView memberValue, realValue, confirmPay;

    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    private InputDialog inputDialog;
    private NoticeDialog noticeDialog;

    /**
     * Stays null until the settings reply succeeds. While it is null, confirmPay refuses every
     * amount, because the min/max check cannot run.
     */
    private RewardResultBean rewardConfigInfo;
    /**
     * When non-null, updateAmountInfo applies the member discount and createOrderPayment marks the
     * order with DISCOUNT_TYPE_MEMBER.
     */
    private MemberResultInfo memberResultInfo;

    /**
     * These three come from the starting Intent. They are copied into each payment order, and
     * reforToId and reforToTypeId also go to the reward detail screen.
     */
    private int reforToId;
    private int changeTypeId;
    private int reforToTypeId;

    /**
     * Passed to showNoticeDialog, where it picks both the message and what the OK button opens.
     */
    private static final int TYPE_LOGIN = 0; //未登录
    private static final int TYPE_NEED_PASSWARD = 1; //支付密码

    /**
     * Both are rewritten by updateAmountInfo after every text change. realAmount is the figure
     * checked against the wallet balance and sent as the order's real amount.
     */
    private double inputAmount; //实际输入的金额
    private double realAmount; //实付的金额

    private static final int DECIMAL_DIGITS = 2;//小数的位数
    /**
     * Runs on each edit of the amount field. It judges the text the field would hold after the
     * edit, not just the typed characters.
     */
    InputFilter lengthfilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion; returning null accepts the change as it is.
            if ("".equals(source.toString())) {
                return null;
            }
            String dValue = dest.toString();
            // Builds the candidate text by replacing dest[dstart, dend) with the typed part. For
            // example, dest "12.5" with "6" typed at 4..4 gives "12.56".
            String newValue = dValue.substring(0, dstart) + source.subSequence(start, end) + dValue.substring(dend);
            // The point is escaped because split takes a regex. A text ending in a point, such as
            // "12.", splits to one element, so it passes unchecked.
            String[] splitArray = newValue.split("\\.");
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                // Caps the digits after the point at DECIMAL_DIGITS, counted on the text the
                // field would hold after the change. With "12.5" and "6" typed, diff is 2 - 2 = 0,
                // so "12.56" is accepted. With "12.56" and "7" typed, diff is 1 and the typed text
                // is cut to nothing.
                int diff = dotValue.length() - DECIMAL_DIGITS;
                if (diff > 0) {
                    // Keeps only as many typed characters as still fit, trimming from the end.
                    // Pasting "567" after "12." gives diff 1, so "56" is kept. Math.max stops the
                    // end from falling below start.
                    return source.subSequence(start, Math.max(start, end - diff));
                }
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_layout);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        rewardetail = findViewById(R.id.rewardetail);
        rewardListLayout = findViewById(R.id.rewardListLayout);
        rewardLists = findViewById(R.id.rewardList);
        rewardAmount = findViewById(R.id.rewardAmount);
        rewardText = findViewById(R.id.rewardText);
        waysAlipay = findViewById(R.id.waysAlipay);
        waysWechat = findViewById(R.id.waysWechat);
        waysWallet = findViewById(R.id.waysWallet);
        favorableLayout = findViewById(R.id.favorableLayout);
        memberValue = findViewById(R.id.memberValue);
        realValue = findViewById(R.id.realValue);
        confirmPay = findViewById(R.id.confirmPay);

        // The filters run in array order: first the two-decimal cap, then a limit of 8 characters
        // on the whole text, point included.
        rewardAmount.setFilters(new InputFilter[]{lengthfilter, new InputFilter.LengthFilter(8)});

        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);

        // The dialog and the list adapter are built here, so they exist before any server reply
        // reaches mHandler.
        initInputDialog();
        initAdapter();
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        rewardetail.setOnClickListener(this);
        waysAlipay.setOnClickListener(this);
        waysWechat.setOnClickListener(this);
        waysWallet.setOnClickListener(this);
        confirmPay.setOnClickListener(this);

        // Each edit re-prices, including edits made by setText when a preset amount is tapped.
        rewardAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateAmountInfo();
            }
        });
    }

    @Override
    protected void initData() {
        // Without a stored login the screen closes before any request is sent. Later code calls
        // loginInfo.getUserId() on the assumption that it is non-null.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        if (loginInfo == null) {
            finish();
            return;
        }
        // Each extra falls back to its default when the caller did not supply it.
        reforToId = getIntent().getIntExtra("reforToId", 0);
        changeTypeId = getIntent().getIntExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
        reforToTypeId = getIntent().getIntExtra("reforToTypeId", AppConstants.REWARD_TYPE_NONE);
        createPaymentOrderParam = new CreatePaymentOrderParam();
        createPaymentOrderParam.setPaymentTypeId(AppConstants.PAYMENT_TYPE_ALIPAY);
        // Two requests are started here, but the first reply to reach mHandler hides the dialog.
        mLoadingDialog.show();

        BeldaRenNetWorkUtils.getCustomerAdmireConfig(mHandler);
        getMemberInfo();//获取会员信息
    }

    @Override
    public void onClick(View v) {
        // Tapping a payment way only records its type id and redraws the markers. Nothing is sent
        // until confirmPay.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.waysAlipay:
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
            case R.id.confirmPay:
                if (loginInfo == null) {
                    showNoticeDialog(TYPE_LOGIN);
                    return;
                }
                // The amount checks run in this order: empty text, zero, settings range, and then
                // whether the payment app is installed. The first check that fails shows its toast
                // and stops.
                String str = rewardAmount.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    mMyToast.setMsg(mContext.getResources().getString(R.string.reward_input_amount_text));
                    break;
                }

                // If parsing fails, inputAmount keeps the value afterTextChanged already set.
                // updateAmountInfo sets 0 for such text, so the zero check below rejects it.
                try {
                    inputAmount = Double.parseDouble(str);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (inputAmount == 0) {
                    mMyToast.setMsg(mContext.getResources().getString(R.string.reward_input_amount_text));
                    break;
                }
                // Both bounds are inclusive. With min 1 and max 200, 200 passes and 200.01 fails.
                // The check uses the typed amount, not the discounted one.
                if (rewardConfigInfo == null || inputAmount < rewardConfigInfo.getMinAmount() || inputAmount > rewardConfigInfo.getMaxAmount()) {
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.reward_input_right_amount_text));
                    break;
                }

                if (createPaymentOrderParam.getPaymentTypeId() == AppConstants.PAYMENT_TYPE_WECHAT && !RequestUtils.isInstallWeiXinApp(mContext)) {
                    mMyToast.setLongMsg(getString(R.string.payways_need_installweixinpay));
                    break;
                }

                if (createPaymentOrderParam.getPaymentTypeId() == AppConstants.PAYMENT_TYPE_ALIPAY && !RequestUtils.isInstallAliPayApp(mContext)) {
                    mMyToast.setLongMsg(getString(R.string.payways_need_installalipay));
                    break;
                }
                mLoadingDialog.show();
                // Wallet payments first fetch the balance. The other ways go straight to order
                // creation with an empty password.
                if (createPaymentOrderParam.getPaymentTypeId() == AppConstants.PAYMENT_TYPE_WALLET) {
                    //钱包支付
                    getMyWalletInfo();
                } else {
                    createOrderPayment("");
                }

                break;
            case R.id.rewardetail:
                // The detail screen reads these two extras under the keys "ReferTypeId" and "Id".
                Intent intent = new Intent(this, RewardDetailActivity.class);
                intent.putExtra("ReferTypeId", reforToTypeId);
                intent.putExtra("Id", reforToId);
                startActivity(intent);
                break;
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_GETCUSTOMERADMIRECONFIG_SUCCESS:
                    rewardConfigInfo = (RewardResultBean) msg.obj;
                    if (rewardConfigInfo != null) {
                        setRewardConfigInfo();
                    }
                    break;
                case MessageCode.MESSAGE_GETCUSTOMERADMIRECONFIG_FAILURE:
                    // The preset grid is hidden. rewardConfigInfo stays null, so confirmPay will
                    // still refuse amounts.
                    rewardListLayout.setVisibility(View.GONE);
                    break;
                case MessageCode.MESSAGE_GET_MEMBER_INFO_SUCCESS:
                    memberResultInfo = (MemberResultInfo) msg.obj;
                    if (memberResultInfo != null) {
                        // Recomputes at once, so the discount appears for an amount already typed.
                        updateAmountInfo();
                    }
                    break;
                case MessageCode.MESSAGE_GETPAYMENTCREATE_SUCCESS:
                    PaymentCreateResultBean paymentCreateResultBean = (PaymentCreateResultBean) msg.obj;
                    if (paymentCreateResultBean == null) {
                        // A wallet order carries the password and startPay treats its creation as
                        // the payment, so a wallet failure here shows the payment failure text
                        // rather than the order failure text.
                        if (createPaymentOrderParam.getPaymentTypeId() == AppConstants.PAYMENT_TYPE_WALLET) {
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.payment_failure_text));
                        } else {
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.payways_create_order_failure));
                        }
                        return;
                    }
                    paymentOrderInfo = paymentCreateResultBean.getData();
                    if (paymentOrderInfo == null) {
                        if (createPaymentOrderParam.getPaymentTypeId() == AppConstants.PAYMENT_TYPE_WALLET) {
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.payment_failure_text));
                        } else {
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.payways_create_order_failure));
                        }
                        return;
                    }
                    // By this point paymentOrderInfo is non-null; startPay and finishPay depend on
                    // that.
                    startPay();
                    break;
                case MessageCode.MESSAGE_GETPAYMENTCREATE_FAILURE:
                    String failureMsg = (String) msg.obj;
                    if (TextUtils.isEmpty(failureMsg)) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.payways_create_order_failure));
                    } else {
                        mMyToast.setLongMsg(failureMsg);
                    }
                    break;
                case MessageCode.MESSAGE_GET_WECHATPAYINFO_SUCCESS:
                    WechatPayEncryptResult wechatPayEncryptResult = (WechatPayEncryptResult) msg.obj;
                    if (wechatPayEncryptResult == null) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.payways_get_wechatpay_failure));
                        return;
                    }
                    decryptWechatPayInfo(wechatPayEncryptResult);
                    break;
                case MessageCode.MESSAGE_GET_WECHATPAYINFO_FAILURE:
                    // The object is turned into text by string concatenation. The default failure
                    // text shows when that text is empty.
                    String wechatMessage = "" + msg.obj;
                    if (TextUtils.isEmpty(wechatMessage)) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.payways_get_wechatpay_failure));
                    } else {
                        mMyToast.setLongMsg(wechatMessage);
                    }

                    break;
                case MessageCode.MESSAGE_GET_ALIPAYINFO_SUCCESS:
                    AliPayEncryptResult aliPayEncryptResult = (AliPayEncryptResult) msg.obj;
                    if (aliPayEncryptResult == null) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.payways_get_alipay_failure));
                        return;
                    }
                    decryptAliPayInfo(aliPayEncryptResult);
                    break;
                case MessageCode.MESSAGE_GET_ALIPAYINFO_FAILURE:
                    String aliPayMessage = "" + msg.obj;
                    if (TextUtils.isEmpty(aliPayMessage)) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.payways_get_alipay_failure));
                    } else {
                        mMyToast.setLongMsg(aliPayMessage);
                    }
                    break;
                case MessageCode.MESSAGE_HASPAYMENTPASSWORDINFO_SUCCESS:
                    // The reply chooses between the TYPE_NEED_PASSWARD notice and the password
                    // input. The input is cleared before each show, so an earlier entry is not
                    // sent again.
                    Boolean HasPaymentPassword = (Boolean) msg.obj;
                    if (HasPaymentPassword != null && HasPaymentPassword) {
                        showNoticeDialog(TYPE_NEED_PASSWARD);
                    } else {
                        inputDialog.getInputText().setText("");
                        inputDialog.show();
                    }
                    break;
                case MessageCode.MESSAGE_HASPAYMENTPASSWORDINFO_FAILURE:
                    String hasPasswordString = (String) msg.obj;
                    // An empty failure message shows no toast at all.
                    if (!TextUtils.isEmpty(hasPasswordString)) {
                        mMyToast.setLongMsg(msg.obj.toString());
                    }
                    break;
                case MessageCode.MESSAGE_GETMYWALLETINFO_SUCCESS:
                    MyWalletInfoBean walletResultInfo = (MyWalletInfoBean) msg.obj;
                    if (walletResultInfo == null) {
                        mMyToast.setLongMsg(R.string.mywallet_info_error);
                        return;
                    }
                    MyWalletInfo walletInfo = walletResultInfo.getData();
                    if (walletInfo == null) {
                        mMyToast.setLongMsg(R.string.mywallet_info_error);
                        return;
                    }
                    // If the balance cannot be parsed it stays 0, so any positive realAmount is
                    // refused.
                    double myWalletBalance = 0;
                    try {
                        myWalletBalance = Double.parseDouble(walletInfo.getBalance());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Compares the discounted amount. If an input of 10 were discounted to 8, a
                    // balance of 9 would be enough.
                    if (realAmount > myWalletBalance) {
                        mMyToast.setLongMsg(R.string.mypoints_mywallet_wrong);
                    } else {
                        // Shown again because this handler hid it at the start of the message.
                        mLoadingDialog.show();
                        //获取是否设置支付密码
                        BeldaRenNetWorkUtils.getHasPaymentPasswordInfo(mHandler);
                    }
                    break;
                case MessageCode.MESSAGE_ALIPAY_RESULT:
                    // The map is the one the Alipay worker thread posted from payV2.
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.payment_success_text));
                        // Runs only on success, so the screen closes with RESULT_OK only when the
                        // Alipay SDK reports a payment.
                        finishPay();
                    } else {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.payment_failure_text));
                    }
                    break;
            }
        }
    };

    private void initAdapter() {
        // datas is the same list the adapter shows, so setRewardConfigInfo only has to append and
        // notify.
        datas = new ArrayList<>();
        adapter = new RewardAdapter(mContext, datas);
        // Preset amounts are laid out five per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        rewardLists.setLayoutManager(manager);
        // Nested scrolling is off, so the grid scrolls with its parent instead of on its own.
        rewardLists.setNestedScrollingEnabled(false);
        rewardLists.setHasFixedSize(true);
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        //设置分割线
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_10px_white));
        rewardLists.addItemDecoration(divider);
        rewardLists.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.reward_item_tv_amount:
                        // Keeps exactly one preset selected: the tapped position is set and every
                        // other one is cleared.
                        for (int i = 0; i < datas.size(); i++) {
                            if (i == position) {
                                datas.get(i).setSelect(true);
                            } else {
                                datas.get(i).setSelect(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        //赋值
                        rewardAmount.setText(datas.get(position).getAmount());
                        updateAmountInfo();
                        break;
                }
                return false;
            }
        });
    }

    private void initInputDialog() {
        inputDialog = new InputDialog(mContext);
        inputDialog.setTitle(R.string.dialog_payment_title);
        inputDialog.setCancelText(R.string.dialog_payment_cancel);
        inputDialog.setOkText(R.string.dialog_payment_ok);
        // Accepts digits only and masks them, with at most 6 characters.
        inputDialog.getInputText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        inputDialog.getInputText().setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(6)});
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
                // An empty entry shows a toast and leaves the dialog open for another try.
                if (TextUtils.isEmpty(inputText)) {
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.the_payment_password_cannot_be_empty_text));
                } else {
                    inputDialog.dismiss();
                    mLoadingDialog.show();
                    // The wallet type is set again and the typed password becomes the order
                    // password. The reply reaches MESSAGE_GETPAYMENTCREATE_SUCCESS, where startPay
                    // finishes the wallet path.
                    createPaymentOrderParam.setPaymentTypeId(AppConstants.PAYMENT_TYPE_WALLET);
                    createOrderPayment(inputText);
                }
            }
        });
    }

    private void showNoticeDialog(final int type) {
        // Built once and reused; the title, button texts and cancel action are set only on this
        // first build.
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(mContext);
            noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));

            noticeDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                }
            });
        }

        // The message and the OK listener are replaced on every call, so OK always acts on the
        // type passed most recently.
        if (type == TYPE_LOGIN) {
            noticeDialog.getMsgText().setText(R.string.tips_live_details_need_login);
        } else if (type == TYPE_NEED_PASSWARD) {
            noticeDialog.getMsgText().setText(mContext.getResources()
                    .getString(R.string.not_set_the_payment_password_for_your_account_security_please_set_up_the_payment_password_first_text));
        }
        noticeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                if (type == TYPE_LOGIN) {
                    Intent intent = new Intent(mContext, LoginActivity.class); //登录
                    startActivity(intent);
                } else if (type == TYPE_NEED_PASSWARD) {
                    Intent mIntent = new Intent(mContext, PaymentPasswordActivity.class);
                    // The flag is passed as true to the password screen.
                    mIntent.putExtra("HasPaymentPassword", true);
                    startActivity(mIntent);
                }
            }
        });
        noticeDialog.show();
    }


    /**
     * 获取钱包信息
     */
    private void getMyWalletInfo() {
        // The reply arrives as MESSAGE_GETMYWALLETINFO_SUCCESS, where the balance check decides
        // whether to go on.
        BeldaRenNetWorkUtils.getMyWallet(mHandler);
    }

    /**
     * 获取会员信息
     */
    private void getMemberInfo() {
        // The member reply arrives as MESSAGE_GET_MEMBER_INFO_SUCCESS and leads to
        // updateAmountInfo.
        BeldaRenNetWorkUtils.getMemberInfo(Integer.parseInt(loginInfo.getUserId()), mHandler);
    }

    /**
     * 更新支付方式
     */
    private void updatePaywaysState() {
        // All three markers are cleared first, then the current type is marked. A type outside the
        // three cases leaves none marked.
        waysAlipay.setImageResource(R.drawable.btn_unselected_icon);
        waysWechat.setImageResource(R.drawable.btn_unselected_icon);
        waysWallet.setImageResource(R.drawable.btn_unselected_icon);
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
        }
        updateAmountInfo();
    }

    /**
     * If getDiscount returned 0.9 for an input of 100, realAmount would be
     * Tools.getPriceAsDouble(90) and the saving 10. Because the saving is above 0, the discount
     * row is shown; a factor of 1 gives 0 and hides it.
     */
    private void updateAmountInfo() {
        //金额
        String str = rewardAmount.getText().toString().trim();
        try {
            inputAmount = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            // Empty or partial text such as "." counts as 0, so realAmount and the shown total
            // become 0.
            inputAmount = 0;
        }
        if (memberResultInfo != null) {
            realAmount = Tools.getPriceAsDouble(inputAmount * MemberResultInfo.getDiscount(memberResultInfo, changeTypeId));
            double discountPrice = inputAmount - realAmount;
            if (discountPrice > 0) {
                favorableLayout.setVisibility(View.VISIBLE);
            } else {
                favorableLayout.setVisibility(View.GONE);
            }
            memberValue.setText(String.format(getString(R.string.pay_favorable_value), Tools.getDoublePrice(discountPrice)));
            realValue.setText(String.format(getString(R.string.pay_real_value), "" + realAmount));
        } else {
            // With no member info there is no discount. The real amount is the input, passed
            // through the same price helper.
            favorableLayout.setVisibility(View.GONE);
            realAmount = Tools.getPriceAsDouble(inputAmount);
            realValue.setText(String.format(getString(R.string.pay_real_value), "" + realAmount));
        }
    }

    /**
     * Fills the shared param for every payment way. passWords is empty for Alipay and WeChat and
     * holds the typed password for the wallet.
     */
    private void createOrderPayment(String passWords) {
        //创建订单
        createPaymentOrderParam.setAmount(inputAmount);
        // Stays -1 when the stored user id does not parse as an int.
        int customerId = -1;
        try {
            customerId = Integer.parseInt(loginInfo.getUserId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The user's note wins; the settings description is the fallback. Because the param object
        // is reused, an earlier remark stays if neither is present.
        String rewardRemark = rewardText.getText().toString().trim();
        if (!TextUtils.isEmpty(rewardRemark)) {
            createPaymentOrderParam.setRemark(rewardRemark);
        } else {
            if (rewardConfigInfo != null) {
                createPaymentOrderParam.setRemark(rewardConfigInfo.getDescription());
            }
        }
        createPaymentOrderParam.setCustomerId(customerId);
        createPaymentOrderParam.setChangeTypeId(changeTypeId);
        createPaymentOrderParam.setReforToId(reforToId);
        createPaymentOrderParam.setPassword(passWords);
        createPaymentOrderParam.setReforToTypeId(reforToTypeId);

        createPaymentOrderParam.setPayFromType(AppConstants.PAYFROM_TYPE_APP_SERVER);
        // Taken from the last updateAmountInfo run, which matches the field's current text.
        createPaymentOrderParam.setRealAmount(realAmount);
        // The discount type follows whether member info arrived, not whether the discount changed
        // the amount.
        if (memberResultInfo != null) {
            createPaymentOrderParam.setDiscountTypeId(AppConstants.DISCOUNT_TYPE_MEMBER);
        } else {
            createPaymentOrderParam.setDiscountTypeId(AppConstants.DISCOUNT_TYPE_NONE);
        }
        BeldaRenNetWorkUtils.createPaymentOrder(createPaymentOrderParam, mHandler);
    }

    /**
     * 开始支付
     */
    private void startPay() {
        // The SDK routes use the amount and pre-order number from the server's order reply, not
        // the local values.
        switch (createPaymentOrderParam.getPaymentTypeId()) {
            case AppConstants.PAYMENT_TYPE_ALIPAY: //支付宝
                mLoadingDialog.show();
                GetAliPayInfoParam aliPayInfoParam = new GetAliPayInfoParam();
                aliPayInfoParam.setAmount(paymentOrderInfo.getRealAmount());
                aliPayInfoParam.setRefertoNumber(paymentOrderInfo.getPreOrderNumber());
                aliPayInfoParam.setPayFromType(AppConstants.PAYFROM_TYPE_APP_SERVER);
                BeldaRenNetWorkUtils.getAliPayInfo(aliPayInfoParam, mHandler);
                break;
            case AppConstants.PAYMENT_TYPE_WECHAT://微信
                mLoadingDialog.show();
                GetWechatPayInfoParam wechatPayInfoParam = new GetWechatPayInfoParam();
                wechatPayInfoParam.setAmount(paymentOrderInfo.getRealAmount());
                wechatPayInfoParam.setRefertoNumber(paymentOrderInfo.getPreOrderNumber());
                wechatPayInfoParam.setPayType("APP");
                wechatPayInfoParam.setPayFromType(AppConstants.PAYFROM_TYPE_APP_SERVER);
                BeldaRenNetWorkUtils.getWechatPayInfo(wechatPayInfoParam, mHandler);
                break;
            // The wallet order was created with the password, so it is reported as paid right
            // away.
            case AppConstants.PAYMENT_TYPE_WALLET: //钱包
                mMyToast.setLongMsg(mContext.getResources().getString(R.string.payment_success_text));
                finishPay();
                break;
        }
    }

    /**
     * 支付宝
     */
    private void decryptAliPayInfo(AliPayEncryptResult aliPayEncryptResult) {
        mLoadingDialog.dismiss();
        // The payload is decrypted with the reply's RanNo. If the result is empty, the flow stops
        // with no message shown.
        final String aliPayParams = Encrypt3DESUtils.decryptParams(aliPayEncryptResult.getRanNo(), aliPayEncryptResult.getData());
        if (!TextUtils.isEmpty(aliPayParams)) {
            // payV2 blocks until the user finishes in Alipay, so it runs on a new thread and posts
            // its result map back through mHandler. The true argument lets the SDK show its own
            // loading view.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(RewardActivity.this);
                    Map<String, String> result = alipay.payV2(aliPayParams, true);
                    Message msg = new Message();
                    msg.what = MessageCode.MESSAGE_ALIPAY_RESULT;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 在子线程中发起支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * 微信支付
     */
    private void decryptWechatPayInfo(WechatPayEncryptResult wechatPayEncryptResult) {
        mLoadingDialog.dismiss();
        // The decrypted text is parsed as JSON; a null parse result shows the WeChat failure
        // toast.
        String decryptStr = Encrypt3DESUtils.decryptParams(wechatPayEncryptResult.getRanNo(), wechatPayEncryptResult.getData());
        WechatPayDecryptResult wechatPayDecryptResult = GsonUtils.json2Result(decryptStr, WechatPayDecryptResult.class);
        if (wechatPayDecryptResult == null) {
            mMyToast.setLongMsg(mContext.getResources().getString(R.string.payways_get_wechatpay_failure));
        } else {
            WeiXinPay.getInstance().startWechatPay(mContext, wechatPayDecryptResult, new WXPayResultListener() {
                @Override
                public void payResultListener(BaseResp onResp) {
                    // As on the Alipay path, only errCode 0 closes the screen. On any other code
                    // the user stays here and can try again.
                    if (onResp.errCode == 0) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.payment_success_text));
                        finishPay();
                    } else {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.payment_failure_text));
                    }
                }
            });
        }
    }

    private void finishPay() {
        Intent intent = new Intent();
        // Hands the server's PaymentId back to the calling screen with RESULT_OK. It is only
        // reached after an order reply has set paymentOrderInfo.
        intent.putExtra("PaymentId", paymentOrderInfo.getPaymentId());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setRewardConfigInfo() {
        // The hint shows the allowed range, for example "1" and "200" in the string's two slots.
        rewardAmount.setHint(String.format(getString(R.string.reward_pay_price_range_hint)
                , "" + rewardConfigInfo.getMinAmount(),
                "" + rewardConfigInfo.getMaxAmount()));
        String amountStr = rewardConfigInfo.getAdmireAmount();
        if (TextUtils.isEmpty(amountStr)) {
            rewardListLayout.setVisibility(View.GONE);
        } else {
            // A comma-separated setting such as "5,10,20" adds three presets. A value with no
            // comma, such as "5", adds one.
            if (amountStr.contains(",")) {
                String[] amounts = amountStr.split(",");
                if (amounts.length > 0) {
                    for (int i = 0; i < amounts.length; i++) {
                        RewardInfoBean rewardInfoBean = new RewardInfoBean();
                        rewardInfoBean.setAmount(amounts[i]);
                        datas.add(rewardInfoBean);
                    }
                }
            } else {
                RewardInfoBean rewardInfoBean = new RewardInfoBean();
                rewardInfoBean.setAmount(amountStr);
                datas.add(rewardInfoBean);
            }
            // Only appends to datas, so a second settings reply would add the presets again.
            adapter.notifyDataSetChanged();
        }
    }
}
