/*
 * Runs the withdrawal screen: the launching intent supplies the bound payout accounts, the
 * available balance and the minimum amount, and the user picks an account, enters an amount and
 * taps withdraw. Once the local checks pass, a payment-password status request is sent, and its
 * reply, handled in mHandler, decides whether the notice dialog or the password input dialog
 * opens. Confirming a password in the input dialog submits the withdrawal with the chosen account
 * id and the amount saved during validation, and a success reply closes the screen. A custom input
 * filter limits the amount to two decimal places.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.BindInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.InputDialog;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;

import java.util.ArrayList;

public class NewWithdrawActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backIV;
    private TextView ruleTV;
    private LinearLayout alipayLayout;
    private Button alipayBtn;
    private LinearLayout cardLayout;
    private Button cardBtn;
    private TextView amountTV;
    private EditText amountET;
    private TextView allAmountTV;
    private Button withdrawBtn;

    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;

    private View titleBarView;

    /**
     * Bound payout accounts from the intent; in initData an account type of 0 fills
     * alipayAccountId and a type of 1 fills cardAccountId.
     */
    private ArrayList<BindInfo> bindInfos;

    /**
     * Kept as the raw string extra so it can be shown and copied into the amount field as-is; it
     * is parsed to double only during validation.
     */
    private String AvailableWithdrawAmount;

    /**
     * Integer extra that defaults to 0 when absent, in which case the minimum check passes for any
     * positive amount.
     */
    private int WithdrawMinAmount;

    private String accountId;//提现方式ID
    private String alipayAccountId;//支付宝ID
    private String cardAccountId;//银行卡ID
    /**
     * Set when the withdraw button passes its checks and read later by the password dialog's OK
     * handler, so the amount submitted is the one that was validated even if the field changes
     * while dialogs are open.
     */
    private String cashnumber;

    /**
     * Overwritten by each non-null password-status reply and passed on to PaymentPasswordActivity
     * from the notice dialog.
     */
    private boolean HasPaymentPassword = true;

    private InputDialog inputDialog;
    private NoticeDialog noticeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newwithdraw_layout);

        // initView must run first because initData hides the layouts and writes amountTV that it
        // looks up.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true,0.2f).init();
        backIV = (ImageView)findViewById(R.id.withdraw_iv_back);
        ruleTV = (TextView)findViewById(R.id.withdraw_tv_rule);
        alipayLayout = (LinearLayout)findViewById(R.id.withdraw_layout_alipayno);
        alipayBtn = (Button)findViewById(R.id.withdraw_btn_alipay);
        cardLayout = (LinearLayout)findViewById(R.id.withdraw_layout_cardno);
        cardBtn = (Button)findViewById(R.id.withdraw_btn_card);
        amountTV = (TextView)findViewById(R.id.mynewwallet_withdraw_tv_amount);
        amountET = (EditText)findViewById(R.id.withdraw_et_amount);
        // lengthfilter runs first and trims extra decimals, then LengthFilter caps the whole text,
        // dot included, at 8 characters; lengthfilter is a field initializer, so it already exists
        // when onCreate runs.
        amountET.setFilters(new InputFilter[] {lengthfilter,new InputFilter.LengthFilter(8)});
        allAmountTV = (TextView)findViewById(R.id.withdraw_tv_all);
        withdrawBtn = (Button)findViewById(R.id.withdraw_btn);

        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);

        mLoadingDialog = new LoadingDialog(this);

        initInputDialog();

        initNoticeDialog();
    }

    @Override
    protected void initListener() {
        backIV.setOnClickListener(this);
        ruleTV.setOnClickListener(this);
        alipayBtn.setOnClickListener(this);
        cardBtn.setOnClickListener(this);
        allAmountTV.setOnClickListener(this);
        withdrawBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        WithdrawMinAmount = getIntent().getIntExtra("WithdrawMinAmount",0);
        bindInfos = (ArrayList<BindInfo>)getIntent().getSerializableExtra("bindInfos");
        // With no bound accounts neither id is set and both layouts stay visible, so a withdraw
        // tap stops at the empty-ways toast.
        if(bindInfos != null && bindInfos.size() > 0){
            // A single account hides the layout of the other type, leaving only its own option on
            // screen.
            if(bindInfos.size() == 1){
                if(bindInfos.get(0).getAccountType() == 0){
                    alipayAccountId = bindInfos.get(0).getAccountId();
                    cardLayout.setVisibility(View.GONE);
                }
                if(bindInfos.get(0).getAccountType() == 1){
                    cardAccountId = bindInfos.get(0).getAccountId();
                    alipayLayout.setVisibility(View.GONE);
                }
            }else{
                // With several accounts both layouts stay visible, and a later entry of the same
                // type overwrites an earlier one, so the last alipay and the last card entries
                // win.
                for (int i = 0;i < bindInfos.size();i++){
                    if(bindInfos.get(i).getAccountType() == 0){
                        alipayAccountId = bindInfos.get(i).getAccountId();
                    }
                    if (bindInfos.get(i).getAccountType() == 1){
                        cardAccountId = bindInfos.get(i).getAccountId();
                    }
                }
            }
        }

        AvailableWithdrawAmount = getIntent().getStringExtra("AvailableWithdrawAmount");
        // Without the extra the amount label keeps its layout text.
        if(AvailableWithdrawAmount != null){
            amountTV.setText(String.format(mContext.getResources().getString(R.string.mynewwallet_withdraw_amount_text),AvailableWithdrawAmount));
        }
    }

    /**
     * Created on the main thread while the activity is constructed, so the network replies posted
     * to it run on the UI thread; every listed case dismisses the loading dialog first.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE://请求数据错误
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                case MessageCode.MESSAGE_HASPAYMENTPASSWORDINFO_SUCCESS:
                    mLoadingDialog.dismiss();
                    // A null result leaves HasPaymentPassword as it was and opens neither dialog.
                    if(msg.obj != null){
                        HasPaymentPassword = (boolean)msg.obj;
                        if(HasPaymentPassword){
                            noticeDialog.show();
                        }else{
                            // Clears any password typed in an earlier attempt before the dialog
                            // reappears.
                            inputDialog.getInputText().setText("");
                            inputDialog.show();
                        }
                    }
                    break;
                case MessageCode.MESSAGE_HASPAYMENTPASSWORDINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    // A failure with no message text shows no toast.
                    if(!TextUtils.isEmpty((String)msg.obj)){
                        mMyToast.setLongMsg(msg.obj.toString());
                    }
                    break;
                case MessageCode.MESSAGE_SUBMITWITHDRAWINFO_SUCCESS:
                    mLoadingDialog.dismiss();
                    if(msg.obj != null){
                        mMyToast.setLongMsg(R.string.withdraw_success);
                    }
                    // Finishes on any submit success, while the toast appears only when the reply
                    // carries a non-null result.
                    finish();
                    break;
                case MessageCode.MESSAGE_SUBMITWITHDRAWINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    if(msg.obj != null){
                        mMyToast.setLongMsg(msg.obj.toString());
                    }
                    break;
            }
        };
    };

    private void initNoticeDialog() {
        noticeDialog = new NoticeDialog(mContext);
        noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
        noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.not_set_the_payment_password_for_your_account_security_please_set_up_the_payment_password_first_text));
        noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
        noticeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
        // The OK action forwards the flag value from the latest status reply.
        noticeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                Intent mIntent = new Intent(mContext,PaymentPasswordActivity.class);
                mIntent.putExtra("HasPaymentPassword",HasPaymentPassword);
                startActivity(mIntent);
            }
        });
    }

    private void initInputDialog() {
        inputDialog = new InputDialog(mContext);
        inputDialog.setTitle(R.string.dialog_payment_title);
        inputDialog.setCancelText(R.string.dialog_payment_cancel);
        inputDialog.setOkText(R.string.dialog_payment_ok);
        // Numeric keypad with masked digits, capped at 6 characters by the filter below.
        inputDialog.getInputText().setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        inputDialog.getInputText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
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
                // Blank input only shows a toast and keeps the dialog open.
                if(TextUtils.isEmpty(inputText)){
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.the_payment_password_cannot_be_empty_text));
                }else{
                    // Dismissed before the request so only the loading dialog is visible; the
                    // reply arrives in mHandler's submit cases.
                    inputDialog.dismiss();
                    mLoadingDialog.show();
                    //提交提现信息
                    BeldaRenNetWorkUtils.SubmitWithdrawInfo(inputText, accountId, cashnumber, mHandler);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.withdraw_iv_back:
                finish();
                break;
            case R.id.withdraw_tv_rule:
                Intent intent = new Intent(this,WithdrawRuleActivity.class);
                startActivity(intent);
                break;
            case R.id.withdraw_btn_alipay:
                // The two buttons act as a radio pair: the tapped one gets the selected background
                // and the other the unselected one, and accountId takes that type's id, which is
                // null when no account of that type was bound.
                alipayBtn.setBackgroundResource(R.drawable.btn_selected_icon);
                cardBtn.setBackgroundResource(R.drawable.btn_unselected_icon);
                accountId = alipayAccountId;
                break;
            case R.id.withdraw_btn_card:
                cardBtn.setBackgroundResource(R.drawable.btn_selected_icon);
                alipayBtn.setBackgroundResource(R.drawable.btn_unselected_icon);
                accountId = cardAccountId;
                break;
            case R.id.withdraw_tv_all:
                // Copies the available-amount string from the intent into the field.
                amountET.setText(AvailableWithdrawAmount);
                break;
            case R.id.withdraw_btn:
                // accountId is set only by tapping a method button, so nothing is selected by
                // default, even when just one account is bound.
                if(TextUtils.isEmpty(accountId)){
                    mMyToast.setLongMsg(getString(R.string.withdraw_empty_ways));
                    return;
                }
                cashnumber = amountET.getText().toString().trim();
                // Non-numeric text such as "." becomes "", so the next check reports it as missing
                // instead of throwing.
                try {
                    Double.parseDouble(cashnumber);
                } catch (NumberFormatException e) {
                    cashnumber = "";
                }
                if(TextUtils.isEmpty(cashnumber) || Double.parseDouble(cashnumber) == 0){
                    mMyToast.setLongMsg(getString(R.string.withdraw_empty_cash));
                    return;
                }
                // Example: with an available "120.50" and an entry of "130", 130.0 > 120.5, so the
                // wrong-amount toast appears.
                if(Double.parseDouble(cashnumber) > Double.parseDouble(AvailableWithdrawAmount)){
                    mMyToast.setLongMsg(getString(R.string.withdraw_wrong_cash));
                    return;
                }

                // Example: with a minimum of 100 and an entry of "50", 50.0 < 100.0; the toast
                // joins the withdraw_WithdrawMinAmount string, 100 and the rmb_text string.
                if(Double.parseDouble(cashnumber) < Double.parseDouble(WithdrawMinAmount + "")){
                    mMyToast.setLongMsg(getString(R.string.withdraw_WithdrawMinAmount) + WithdrawMinAmount + mContext.getResources().getString(R.string.rmb_text));
                    return;
                }
                // Only the password status is requested here; the withdrawal itself is submitted
                // from the input dialog.
                mLoadingDialog.show();
                //获取支付密码设置信息
                BeldaRenNetWorkUtils.getHasPaymentPasswordInfo(mHandler);

                break;
        }

    }

    private static final int DECIMAL_DIGITS = 2;//小数的位数

    //限制提现金额，小数点后两位
    InputFilter lengthfilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence returnSource = null;
            // 删除等特殊字符，直接返回
            if ("".equals(source.toString())) {
                return null;
            }
            String dValue = dest.toString();
            // "12.3" splits into "12" and "3"; text without a dot gives one element, and the edit
            // passes unchanged.
            String[] splitArray = dValue.split("\\.");
            // Applies only when the existing text has digits after a dot and the edit is after
            // the dot; "12." splits to one element, so a first decimal digit is always accepted.
            if (splitArray.length > 1 && dstart > dValue.indexOf('.')) {
                String dotValue = splitArray[1];
                // diff counts how far one more decimal would go past two. Example: with dest
                // "12.3", diff is 0 and "4" is kept; with dest "12.34", diff is 1, so source "5"
                // becomes subSequence(0, 0), which is empty, and the key is dropped.
                int diff = (dotValue.length() + 1) - DECIMAL_DIGITS;//限制小数位数
                if (diff > 0) {
                    returnSource = source.subSequence(start, end - diff);
                }
            }
            // Returning null tells the framework to keep the source as typed.
            return returnSource;
        }
    };

}
