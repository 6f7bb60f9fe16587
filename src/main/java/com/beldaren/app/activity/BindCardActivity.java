/*
 * A form for binding, or changing, a bank card. onCreate loads the stored login info and an
 * optional "realName" extra, which prefills the name field once the views exist. initData then
 * fills all fields from an optional "bindInfo" extra, overriding that name, and relabels the
 * button as a change. On confirm the name, bank, card number and repeated number must be non-empty
 * and the two numbers must match. Authenticated users must also enter exactly realName. The
 * request is then submitted with account type 1, and mHandler dismisses the loading dialog and
 * toasts the server's answer.
 */
package com.beldaren.app.activity;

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
import com.beldaren.app.beans.BindInfo;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

/**
 * Function:    绑定银行卡
 */
public class BindCardActivity extends BaseActivity implements View.OnClickListener {
    private EditText realNameET;
    private EditText bankNameET;
    private EditText cardNumberET;
    private EditText againET;

    private Button confirmBtn;

    /**
     * Either the binding passed in for editing or a new one from initData; onClick fills it before
     * submitting.
     */
    private BindInfo bindInfo;

    /**
     * Read in onCreate; its authentication flag decides whether the name must equal realNameFrom.
     */
    protected LoginInfo loginInfo;
    private View titleBarView;
    private TitleView titleView;

    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    /**
     * Stays empty when no "realName" extra is passed.
     */
    private String realNameFrom = "";

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                // Success shows a fixed message only when a payload came back; the screen stays
                // open.
                case MessageCode.MESSAGE_SUBMITBINDCARDINFO_SUCCESS:
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(R.string.mywallet_bindcard_success);
                    }
                    break;
                // Failure shows the text the server returned in msg.obj.
                case MessageCode.MESSAGE_SUBMITBINDCARDINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(msg.obj.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindcard_layout);
        // Loaded before initView and initData so it is ready when the confirm button is tapped.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        if (getIntent().hasExtra("realName")) {
            realNameFrom = getIntent().getStringExtra("realName");
        }
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        titleView = (TitleView) findViewById(R.id.mywallet_bindcard_title);
        titleView.setMiddleText(getResources().getString(R.string.mywallet_bindcard), this);
        titleView.setLeftImage(R.drawable.btn_back, this);

        realNameET = (EditText) findViewById(R.id.bindcard_edt_name);
        bankNameET = (EditText) findViewById(R.id.bindcard_edt_bankname);
        cardNumberET = (EditText) findViewById(R.id.bindcard_edt_cardno);
        againET = (EditText) findViewById(R.id.bindcard_edt_cardnoagain);
        confirmBtn = (Button) findViewById(R.id.bindcard_btn_confirm);
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        mLoadingDialog = new LoadingDialog(this);
        // Prefill only; initData runs after this and replaces the name when an existing binding is
        // passed in.
        if (!"".equals(realNameFrom)) {
            realNameET.setText(realNameFrom);
        }
    }

    @Override
    protected void initListener() {
        confirmBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 初始化数据
        this.bindInfo = (BindInfo) getIntent().getSerializableExtra("bindInfo");
        if (this.bindInfo != null) {
            this.realNameET.setText(this.bindInfo.getAccountName());
            this.bankNameET.setText(this.bindInfo.getBankName());
            this.cardNumberET.setText(this.bindInfo.getAccountCode());
            // The repeat field gets the same number, so saving an unchanged card passes the match
            // check.
            this.againET.setText(this.bindInfo.getAccountCode());
            this.confirmBtn.setText(getResources().getString(R.string.mywallet_card_change));
        } else {
            this.bindInfo = new BindInfo();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.img_top_left:
                finish();
                break;
            case R.id.bindcard_btn_confirm:
                // 验证并且提交信息
                String realName = this.realNameET.getText().toString().trim();
                String bankName = this.bankNameET.getText().toString().trim();
                String cardNumber = this.cardNumberET.getText().toString().trim();
                String again = this.againET.getText().toString().trim();

                if (TextUtils.isEmpty(realName)) {
                    mMyToast.setLongMsg(getString(R.string.mywallet_bindcard_inputname));
                    return;
                }

                if (TextUtils.isEmpty(bankName)) {
                    mMyToast.setLongMsg(getString(R.string.mywallet_bindcard_inputbank));
                    return;
                }

                if (TextUtils.isEmpty(cardNumber)) {
                    mMyToast.setLongMsg(getString(R.string.mywallet_bindcard_inputaccount));
                    return;
                }
                if (TextUtils.isEmpty(again)) {
                    mMyToast.setLongMsg(getString(R.string.mywallet_bindcard_inputaccountagain));
                    return;
                }
                // Exact string comparison: "6222 01" and "622201" are different and are rejected.
                if (!cardNumber.equals(again)) {
                    mMyToast.setLongMsg(getString(R.string.mywallet_bindcard_wrong));
                    return;
                }
                // Stored before the authentication check, so a rejected attempt still leaves these
                // values in bindInfo until the next confirm.
                bindInfo.setAccountName(realName);
                bindInfo.setBankName(bankName);
                bindInfo.setAccountCode(cardNumber);
                // 1: 银行卡
                bindInfo.setAccountType(1);
                // Authenticated users must enter exactly the name passed as realName; any other
                // spelling stops here with a toast and nothing is sent.
                if (loginInfo.isIsAuthentication()) {
                    if (!realName.equals(realNameFrom)) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_keep_in_line_with_the_real_name_in_the_authentication_information_text));
                        return;
                    }
                }
                // The dialog stays up until the handler receives a connection error, success or
                // failure message.
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.submitBindCardOrAliPay(bindInfo, mHandler);
                break;
            default:
                break;

        }

    }
}
