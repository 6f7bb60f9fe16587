/*
 * A form for binding, or changing, an Alipay account. onCreate loads the stored login info and an
 * optional "realName" extra before the views are set up, and the name field is filled from that
 * extra. initData then fills every field from an optional "bindInfo" extra, overriding that name,
 * and relabels the button as a change. On confirm the input is checked in order: name, number,
 * repeated number, matching numbers and, for authenticated users, a name equal to realName. Then
 * the request is submitted with account type 0, and mHandler dismisses the loading dialog and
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
 * Function:    绑定支付宝
 */
public class BindAlipayActivity extends BaseActivity implements View.OnClickListener {
    private EditText countNameET;
    private EditText alipayNumberET;
    private EditText againET;
    private Button confirmBtn;

    private BindInfo bindInfo;
    /**
     * Read in onCreate; its authentication flag decides whether the name must match realNameFrom.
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
                // open either way.
                case MessageCode.MESSAGE_SUBMITBINDALIPAYINFO_SUCCESS:
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(R.string.mywallet_bindalipay_success);
                    }
                    break;
                // Failure shows the text the server sent in msg.obj.
                case MessageCode.MESSAGE_SUBMITBINDALIPAYINFO_FAILURE:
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
        setContentView(R.layout.activity_bindalipay_layout);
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
        titleView = (TitleView) findViewById(R.id.mywallet_bindalipay_title);
        titleView.setMiddleText(getResources().getString(R.string.mywallet_bindalipay), this);
        titleView.setLeftImage(R.drawable.btn_back, this);

        countNameET = (EditText) findViewById(R.id.bindalipay_edt_name);
        alipayNumberET = (EditText) findViewById(R.id.bindalipay_edt_alipayno);
        againET = (EditText) findViewById(R.id.bindalipay_edt_alipaynoagain);
        confirmBtn = (Button) findViewById(R.id.bindalipay_btn_confirm);

        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        mLoadingDialog = new LoadingDialog(this);
        // May be overwritten in initData when an existing binding is passed in.
        if (!"".equals(realNameFrom)) {
            countNameET.setText(realNameFrom);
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
            this.countNameET.setText(this.bindInfo.getAccountName());
            this.alipayNumberET.setText(this.bindInfo.getAccountCode());
            // The confirm field gets the same code, so saving unchanged values passes the match
            // check.
            this.againET.setText(this.bindInfo.getAccountCode());
            this.confirmBtn.setText(getResources().getString(R.string.mywallet_alipay_change));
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
            case R.id.bindalipay_btn_confirm:
                // 验证并且提交信息
                String countName = this.countNameET.getText().toString().trim();
                String alipayNumber = this.alipayNumberET.getText().toString().trim();
                String again = this.againET.getText().toString().trim();

                if (TextUtils.isEmpty(countName)) {
                    mMyToast.setLongMsg(getString(R.string.mywallet_bindalipay_inputname));
                    return;
                }

                if (TextUtils.isEmpty(alipayNumber)) {
                    mMyToast.setLongMsg(getString(R.string.mywallet_bindalipay_inputalipay));
                    return;
                }

                if (TextUtils.isEmpty(again)) {
                    mMyToast.setLongMsg(getString(R.string.mywallet_bindalipay_inputconfirmalipay));
                    return;
                }
                // Exact, case-sensitive comparison: "abc" and "ABC" are rejected as different.
                if (!alipayNumber.equals(again)) {
                    mMyToast.setLongMsg(getString(R.string.mywallet_bindalipay_wrong));
                    return;
                }
                // Written into bindInfo before the authentication check, so a rejected attempt
                // leaves these values there until the next confirm overwrites them.
                bindInfo.setAccountName(countName);
                bindInfo.setAccountCode(alipayNumber);
                // 0: 支付宝
                bindInfo.setAccountType(0);
                // Authenticated users must type exactly the name passed as realName; e.g. realName
                // "Li" with input "li" is rejected and nothing is sent.
                if (loginInfo.isIsAuthentication()) {
                    if (!countName.equals(realNameFrom)) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_keep_in_line_with_the_real_name_in_the_authentication_information_text));
                        return;
                    }
                }
                // Each reply the handler knows dismisses this dialog again.
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.submitBindCardOrAliPay(bindInfo, mHandler);
                break;
            default:
                break;

        }

    }
}
