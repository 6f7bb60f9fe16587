package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.BasicBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

/**
 * 提现规则：从服务器基础数据读取每日提现次数、可提现日和最低提现金额并显示。
 */
public class WithdrawRuleActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private TextView ruleTV;
    private LoadingDialog mLoadingDialog;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    new MyToast(mContext).setLongMsg(R.string.no_signals);
                    break;
                case MessageCode.MESSAGE_GETBASICRULEDATA_SUCCESS://获取提现规则成功
                    BasicBean bean = (BasicBean) msg.obj;
                    ruleTV.setText(getString(R.string.withdraw_rule_content, bean.getWithdrawCountInOneDay(),
                            bean.getWithdrowDayOfWeek() == null ? "" : bean.getWithdrowDayOfWeek(), bean.getWithdrawMinAmount()));
                    break;
                default://355、22 失败
                    new MyToast(mContext).setLongMsg(R.string.label_network_error);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_rule);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        mImmersionBar.statusBarView(findViewById(R.id.title_white_bar)).statusBarDarkFont(true, 0.2f).init();
        titleView = findViewById(R.id.withdrawrule_title_view);
        ruleTV = findViewById(R.id.withdrawrule_tv_content);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        titleView.setLeftImage(R.drawable.btn_back, this);
        titleView.setMiddleText(R.string.withdraw_rule_title, this);
    }

    @Override
    protected void initData() {
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getBasicRuleDataInfo(mHandler);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_top_left) {
            finish();
        }
    }
}
