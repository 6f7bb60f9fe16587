/*
 * Runs a wallet screen that shows the balance, total income and withdrawn amount, and lets the
 * user withdraw or manage bound payout accounts. BeldaRenNetWorkUtils calls report back as
 * messages to mHandler, which fills the shared state: resultBean for wallet data, bindInfos for
 * bound accounts, and the withdrawal rule fields. The withdraw button checks that state before it
 * opens WithDrawActivity. The settings icon opens a CustomerPopupWindow whose choice comes back
 * through onFinished, which routes to a card-binding screen, an Alipay-binding screen or a
 * payment-password check. onResume reloads the account list and wallet each time the screen
 * returns to the front.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.BasicBean;
import com.beldaren.app.beans.BindInfo;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.MyWalletInfoBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.CustomerPopupWindow;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

import java.util.ArrayList;
import java.util.Date;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener, CustomerPopupWindow.FinishListener {

    private View titleBarView;
    // 标题栏控件
    /**
     * 标题栏布局
     */
    private TitleView titleView;
    private TextView balanceTV;
    private LinearLayout incomeLayout;
    private TextView incomeTV;
    private LinearLayout withdrawLayout;
    private TextView withdrawTV;
    private Button withdrawBtn;
    private TextView withdrawRuleTV;
    /**
     * Null until the first successful wallet response; the withdraw button treats null as a
     * network error.
     */
    private MyWalletInfoBean resultBean;
    // 等待框
    private LoadingDialog mLoadingDialog;
    // Toast提示框
    private MyToast mMyToast;
    private CustomerPopupWindow popupWindow;
    /**
     * Emptied in onResume and refilled by the account-list response; read by the withdraw check
     * and onFinished, and sent whole to WithDrawActivity.
     */
    private ArrayList<BindInfo> bindInfos=null;
    private ListResultBean<BindInfo> resultListBean;
    /**
     * Never changed here, so only page 1 with up to 15 accounts is requested.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Comes from the launching intent, or stays empty, and is forwarded to both binding screens.
     */
    private String realName = "";
    /**
     * Filled only by the basic-rule response; until then they hold 0 or null, and a null weekday
     * string makes every withdrawal attempt show the weekday toast.
     */
    private int WithdrawCountInOneDay;
    private String WithdrowDayOfWeek;
    private int WithdrawMinAmount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mywallet_layout);
        // Created before initView and onResume run, so the clear() calls and the handler never see
        // a null list.
        bindInfos = new ArrayList<BindInfo>();
        if(getIntent().hasExtra("realName")){
            realName = getIntent().getStringExtra("realName");
        }
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        titleView = (TitleView) findViewById(R.id.mywallet_title);
        titleView
                .setMiddleText(getResources().getString(R.string.mywallet_title), this);
        // 设置左侧图标
        titleView.setLeftImage(R.drawable.btn_back, this);

        // 设置右侧图标
        titleView.setRightImage(R.drawable.btn_mingxi, this);

        // 设置右侧图标
        titleView.setRightImage1(R.drawable.btn_shezhi2, this);

        balanceTV = (TextView) findViewById(R.id.mywallet_tv_balance);
        incomeLayout = (LinearLayout) findViewById(R.id.mywallet_layout_totalincome);
        incomeTV = (TextView) findViewById(R.id.mywallet_tv_totalincome);
        withdrawLayout = (LinearLayout) findViewById(R.id.mywallet_layout_withdraw);
        withdrawTV = (TextView) findViewById(R.id.mywallet_tv_withdraw);
        withdrawBtn = (Button) findViewById(R.id.mywallet_btn_withdraw);
        withdrawRuleTV = (TextView) findViewById(R.id.mywallet_tv_withdrawrule);

        // Toast提示框
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        // 等待框
        mLoadingDialog = new LoadingDialog(this);

    }

    @Override
    protected void initListener() {
        withdrawBtn.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        withdrawLayout.setOnClickListener(this);
        withdrawRuleTV.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only the wallet, account-list and payment-password replies dismiss this dialog; the rule
        // replies leave it alone.
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getMyWallet(mHandler);
        BeldaRenNetWorkUtils.getBasicRuleDataInfo(mHandler);
    }

    /**
     * Built in a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread and may update views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_GETMYWALLETINFO_SUCCESS:
                    // 请求成功
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        resultBean = (MyWalletInfoBean) msg.obj;
                        // The balance gets the currency-sign string prefix, while income and
                        // withdrawn amounts are shown as received.
                        balanceTV.setText(getResources().getString(R.string.mywallet_rmb_sign)
                                + resultBean.getData().getBalance());
                        incomeTV.setText(resultBean.getData().getTotal());
                        withdrawTV.setText(resultBean.getData().getWithdraw());
                    }
                    break;
                case MessageCode.MESSAGE_GETMYWALLETINFO_FAILURE:
                    // 请求失败
                    mLoadingDialog.dismiss();
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    // 请求失败
                    mLoadingDialog.dismiss();
                    // Toast提醒
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                // Each received account is copied into bindInfos. Because the list is cleared
                // before copying, repeated resumes do not duplicate entries.
                case MessageCode.MESSAGE_GETMYACCOUNTLIST_SUCCESS:
                    // 请求成功
                    mLoadingDialog.dismiss();
                    if (null != msg.obj) {
                       resultListBean = (ListResultBean<BindInfo>)msg.obj;
                       bindInfos.clear();
	    	        	if(resultListBean.getData().size()>0){
                             for(int i=0;i<resultListBean.getData().size();i++){
                                 BindInfo bindInfo = new BindInfo();
                                 bindInfo.setAccountCode(resultListBean.getData().get(i).getAccountCode());
                                 bindInfo.setAccountId(resultListBean.getData().get(i).getAccountId());
                                 bindInfo.setAccountName(resultListBean.getData().get(i).getAccountName());
                                 bindInfo.setAccountType(resultListBean.getData().get(i).getAccountType());
                                 bindInfo.setBankName(resultListBean.getData().get(i).getBankName());
                                 bindInfos.add(bindInfo);
                             }
                        }
                    }

                    break;
                case MessageCode.MESSAGE_GETMYACCOUNTLIST_FAILURE:
                    // 请求失败
                    mLoadingDialog.dismiss();
                    break;
                case MessageCode.MESSAGE_HASPAYMENTPASSWORDINFO_SUCCESS://判断用户是否设置了支付密码成功
                    mLoadingDialog.dismiss();
                    if (null != msg.obj) {
                        // The reply is unboxed to a boolean, and PaymentPasswordActivity opens
                        // whatever its value.
                        boolean HasPaymentPassword = (boolean) msg.obj;
                        Intent mIntent = new Intent(mContext,PaymentPasswordActivity.class);
                        mIntent.putExtra("HasPaymentPassword",HasPaymentPassword);
                        startActivity(mIntent);
                    }
                    break;
                case MessageCode.MESSAGE_HASPAYMENTPASSWORDINFO_FAILURE://判断用户是否设置了支付密码失败
                    mLoadingDialog.dismiss();
                    // Toast提醒
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg(msg.obj.toString());
                    }
                    break;
                case MessageCode.MESSAGE_GETBASICRULEDATA_SUCCESS://获取基础信息数据成功
                    if (null != msg.obj) {
                       BasicBean result = (BasicBean)msg.obj;
                        if(result!=null){
                            WithdrawCountInOneDay = result.getWithdrawCountInOneDay();
                            WithdrowDayOfWeek = result.getWithdrowDayOfWeek();
                            WithdrawMinAmount = result.getWithdrawMinAmount();
                        }
                    }

                    break;
                case MessageCode.MESSAGE_GETBASICRULEDATA_FAILURE://获取基础信息数据失败
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg(msg.obj.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_top_left:
                this.finish();
                break;
            case R.id.img_top_right:
                Intent intent = new Intent(this, MyWalletDetailActivity.class);
                startActivity(intent);
                break;
                case R.id.img_top_right1:
                    // The third argument depends on the screen width: 1080 / 2 - 150 = 390, 540 /
                    // 2 - 50 = 220, and any other width gives half the width minus 100.
                    if (screenWidth == 1080) {
                        popupWindow = new CustomerPopupWindow(mContext, this,
                                screenWidth / 2 - 150, screenHeight);
                    } else if (screenWidth == 540) {
                        popupWindow = new CustomerPopupWindow(mContext, this,
                                screenWidth / 2 - 50, screenHeight);
                    } else {
                        popupWindow = new CustomerPopupWindow(mContext, this,
                                screenWidth / 2 - 100, screenHeight);
                    }
                    // Shifts the popup right from the title bar's left edge so that it ends 20 px
                    // short of screenWidth.
                    int xoffset = screenWidth - popupWindow.getWidth() - 20; // 设置x坐标偏移
                    popupWindow.showAsDropDown(titleView, xoffset, 0);
                    break;
            case R.id.mywallet_layout_totalincome:
                Intent incomeIntent = new Intent(this, MyWalletDetailActivity.class);
                startActivity(incomeIntent);
                break;
            case R.id.mywallet_layout_withdraw:
                Intent withdrawIntent = new Intent(this, MyWalletDetailActivity.class);
                startActivity(withdrawIntent);
                break;
            case R.id.mywallet_tv_withdrawrule:
                Intent intent11 = new Intent(this, WithdrawRuleActivity.class);
                startActivity(intent11);
                break;
            case R.id.mywallet_btn_withdraw:
                // Checks run in order: at least one bound account, then wallet data loaded, then
                // today must be an allowed withdrawal day.
                if(bindInfos.size()==0){
                    mMyToast.setLongMsg(getResources().getString(R.string.mywallet_bind_first));
                }else if(resultBean==null){
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                }else{
                    // A substring test, so the current day string only needs to appear somewhere
                    // in the server's WithdrowDayOfWeek text.
                    String s = Tools.getWeekOfDate(new Date());
                    if(!TextUtils.isEmpty(WithdrowDayOfWeek)&&WithdrowDayOfWeek.contains(s)){
                        Intent intent1 = new Intent(this, WithDrawActivity.class);
                        intent1.putExtra("bindInfos",bindInfos);
                        intent1.putExtra("balance",resultBean.getData().getBalance());
                        intent1.putExtra("WithdrawMinAmount",WithdrawMinAmount);
                        startActivity(intent1);
                    }else{
                        mMyToast.setLongMsg(getResources().getString(R.string.mywallet_WithdrowDayOfWeek));
                    }
                   
                }
                break;
        }
    }

    @Override
    public void onFinished(int status) {
        // Finds the bound account of each type: type 0 goes to the Alipay screen and type 1 to the
        // card screen. If a list holds several accounts of the same type, the last one wins. A
        // type with no match stays null, and the binding screen receives no account.
        BindInfo bindInfo = null;
        BindInfo bindInfo1 = null;
        if (bindInfos.size() > 0) {
        	for(int i=0;i<bindInfos.size();i++){
        		if(bindInfos.get(i).getAccountType()==0){
        			bindInfo = new BindInfo();
                    bindInfo.setAccountCode(bindInfos.get(i).getAccountCode());
                    bindInfo.setAccountId(bindInfos.get(i).getAccountId());
                    bindInfo.setAccountName(bindInfos.get(i).getAccountName());
                    bindInfo.setAccountType(bindInfos.get(i).getAccountType());
                    bindInfo.setBankName(bindInfos.get(i).getBankName());
        		}else if(bindInfos.get(i).getAccountType()==1){
                    bindInfo1 = new BindInfo();
                    bindInfo1.setAccountCode(bindInfos.get(i).getAccountCode());
                    bindInfo1.setAccountId(bindInfos.get(i).getAccountId());
                    bindInfo1.setAccountName(bindInfos.get(i).getAccountName());
                    bindInfo1.setAccountType(bindInfos.get(i).getAccountType());
                    bindInfo1.setBankName(bindInfos.get(i).getBankName());
        		}
        	}
        }
        // The popup's status picks the action: 1 binds a card, 2 binds Alipay, and 3 asks the
        // server whether a payment password exists, with the reply handled in mHandler. Any other
        // value does nothing.
        if (status == 1) {
            Intent intent = new Intent(this, BindCardActivity.class);
            intent.putExtra("bindInfo",bindInfo1);
            intent.putExtra("realName",realName);
            startActivity(intent);
        } else if (status == 2) {
            Intent intent = new Intent(this, BindAlipayActivity.class);
            intent.putExtra("bindInfo",bindInfo);
            intent.putExtra("realName",realName);
            startActivity(intent);
        } else if (status == 3) {
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getHasPaymentPasswordInfo(mHandler);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the request, so a failed or empty reply leaves no accounts from an
        // earlier visit.
        bindInfos.clear();
        BeldaRenNetWorkUtils.getMyAccountList(pageIndex, pageSize,
                mHandler);
        BeldaRenNetWorkUtils.getMyWallet(mHandler);
    }
}
