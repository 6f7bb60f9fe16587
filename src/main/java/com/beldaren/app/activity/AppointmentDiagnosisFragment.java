/*
 * Lists the logged-in user's bookings page by page, with pull-to-refresh, load-more and a keyword
 * search. All requests go through the network utility and report back to the one mHandler.
 * mHandler first settles the refresh or load-more state, then switches on msg.what to append
 * records, show errors, confirm payment or confirm a status change. Item buttons either open the
 * details screen, start PayActivity for a result, or open a confirm dialog; a confirmed dialog
 * calls updateDiagnosisState. Every successful status change or payment restarts from page 1
 * through refreshData.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.adapter.AppointmentDiagnosisAdapter;
import com.beldaren.app.beans.AppointmentDiagnosisInfo;
import com.beldaren.app.beans.AppointmentDiagnosisResultInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.SubscribeTreatStateParam;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约问诊
 */
public class AppointmentDiagnosisFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener{
    private View view;
    /**
     * Pairs startActivityForResult in appointmentPay with the check in onActivityResult.
     */
    public static final int REQUESTCODE_START_PAY = 1000;

    private EditText search;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;

    /**
     * The same list object is handed to the adapter, so it is only cleared or appended in place
     * and the adapter is then notified.
     */
    private List<AppointmentDiagnosisInfo> datas;
    private AppointmentDiagnosisAdapter adapter;

    private LoadingDialog mLoadingDialog;
    private NoticeDialog tipsDialog;
    private MyToast mToast;

    /**
     * Together these describe the request in flight. loadType tells the handler which pull gesture
     * to finish. PageIndex is optimistic and is rolled back on a failed load-more. keyWords
     * persists, so later pages keep the last search.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    private int PageIndex = 1;
    private int PageSize = 10;
    private String keyWords = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.activity_appointment_diagnosis,container,false);
        // initData must run before initListener, because initData creates the adapter that
        // initListener attaches its click listener to.
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        search = (EditText) view.findViewById(R.id.search);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (PullableRecyclerView) view.findViewById(R.id.recyclerView);

        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);

        //列表子view点击监听
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // The position indexes datas directly, which relies on the adapter showing datas
                // with no header rows.
                final AppointmentDiagnosisInfo currentInfo = datas.get(position);
                if(currentInfo!=null){
                    switch (view.getId()){
                        case R.id.rootLayout:
                            //跳转至预约问诊详情
                            Intent mIntent = new Intent(mContext,AppointmentDiagnosisDetailsActivity.class);
                            mIntent.putExtra("SubscribeId",currentInfo.getSubscribeId());
                            startActivity(mIntent);
                            break;
                        case R.id.complete_btn:
                            //待付款进入支付界面，待诊治确认已完成
                            if(currentInfo.getSubscribeStatus()==1){
                                appointmentPay(currentInfo);
                            }else if(currentInfo.getSubscribeStatus()==3){
                                //弹出确认已完成弹窗
                                showTipsDialog(currentInfo,2);
                            }
                            break;
                        case R.id.cancel_btn:
                            // The cancel button asks for a refund (action 3) when the status is 3,
                            // and asks to cancel the booking (action 1) for every other status.
                            if(currentInfo.getSubscribeStatus()==3){
                                //弹出申请退款弹窗
                                showTipsDialog(currentInfo,3);
                            }else{
                                //弹出取消预约弹窗
                                showTipsDialog(currentInfo,1);
                            }
                            break;
                    }
                }
                return false;
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search or done action, or on a hardware Enter key event.
                // Any other action returns false so the editor handles it normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER)||actionId==EditorInfo.IME_ACTION_DONE) {

                    // The trimmed keyword is stored before refreshData, so this request and every
                    // later page use it.
                    keyWords = search.getText().toString().trim();
                    refreshData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        datas = new ArrayList<AppointmentDiagnosisInfo>();
        adapter = new AppointmentDiagnosisAdapter(mContext, false, datas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Turning nested scrolling off leaves the scroll and pull gestures to the enclosing
        // PullToRefreshLayout.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // Loads page 1 with LOAD_TYPE_NONE, so the handler finishes no pull gesture for this first
        // request.
        getCustomerSubscribeTreatRecords();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        getCustomerSubscribeTreatRecords();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page number is advanced before the reply. For example, going from 2 to 3 and then
        // failing makes the handler roll it back to 2, so the next pull asks for page 3 again.
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        PageIndex = PageIndex+1;
        getCustomerSubscribeTreatRecords();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_START_PAY){
            // 0 is the default when PayActivity returns no "PaymentId".
            int paymentId  = data.getIntExtra("PaymentId",0);
            //重新获取支付状态
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getCustomerPaymentStatus(""+paymentId, mHandler);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for every message, including list replies that never showed
            // it.
            mLoadingDialog.dismiss();
            if(loadType==AppConstants.LOAD_TYPE_REFRESH){
                refreshLayout.refreshFinish(0);
            }else if (loadType==AppConstants.LOAD_TYPE_LOADMORE){
                refreshLayout.loadmoreFinish(0);
                loadType = AppConstants.LOAD_TYPE_NONE;
                // Only a load-more that ends in a list failure or a what of 0 (the no-signal case
                // below) undoes the page increment.
                if(msg.what==MessageCode.MESSAGE_APPOINTMENT_DIAGNOSIS_FAILURE||msg.what==0){
                    //加载失败，页码回退
                    PageIndex = PageIndex-1;
                }
            }
            switch (msg.what) {
                case MessageCode.MESSAGE_APPOINTMENT_DIAGNOSIS_SUCCESS:
                    // Page 1 replaces the list and any later page appends to it; an empty or null
                    // page adds nothing.
                    if(PageIndex==1){
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    }
                    AppointmentDiagnosisResultInfo resultInfo =
                            (AppointmentDiagnosisResultInfo)msg.obj;
                    if(resultInfo!=null){
                        List<AppointmentDiagnosisInfo> dataList = resultInfo.getData();
                        if(dataList!=null&&!dataList.isEmpty()){
                            datas.addAll(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case MessageCode.MESSAGE_APPOINTMENT_DIAGNOSIS_FAILURE:
                    if(!TextUtils.isEmpty(msg.obj+"")){
                        mToast.setLongMsg(msg.obj+"");
                    }
                    break;
                case 0:
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;

                // 624 carries a Boolean payment status; only true counts as paid and reloads the
                // list, while false or null shows the failure toast.
                case 624:
                    //获取支付状态(成功)
                    Boolean paymentStatus = (Boolean)msg.obj;
                    if(paymentStatus!=null&&paymentStatus){
                        mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_success));
                        //更新预约问诊列表
                        refreshData();
                    }else{
                        //支付未成功
                        mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_failure));
                    }
                    break;
                case 625:
                    //获取支付状态(失败)
                    mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_failure));
                    break;

                // The reply echoes the request parameter, and its action type picks the matching
                // success text; the list is reloaded from page 1 either way.
                case MessageCode.MESSAGE_UPDATE_SUBSCRIBETREATSTATE_SUCCESS:
                    //成功更新
                    SubscribeTreatStateParam updateInfo = (SubscribeTreatStateParam)msg.obj;
                    if(updateInfo!=null){
                        //按操作类型提示成功
                        if(updateInfo.getActionType()==1){
                            mToast.setLongMsg(mContext.getResources().getString(R.string.tips_subscribetreat_cancel_success));
                        }else if(updateInfo.getActionType()==2){
                            mToast.setLongMsg(mContext.getResources().getString(R.string.tips_subscribetreat_complete_success));
                        }else if(updateInfo.getActionType()==3){
                            mToast.setLongMsg(mContext.getResources().getString(R.string.tips_subscribetreat_refound_success));
                        }
                        refreshData();
                    }
                    break;
                case MessageCode.MESSAGE_UPDATE_SUBSCRIBETREATSTATE_FAILURE:
                    if(!TextUtils.isEmpty(msg.obj+"")){
                        mToast.setLongMsg(msg.obj+"");
                    }else{
                        mToast.setLongMsg(mContext.getResources().getString(R.string.tips_subscribetreat_options_failure));
                    }
                    break;
            }
        }
    };

    /**
     * 获取预诊问诊记录
     */
    private void getCustomerSubscribeTreatRecords() {
        // Rereads the stored login on every request and keeps it in loginInfo, which
        // appointmentPay later uses for the user id. When no login is stored, no request is sent.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        if(loginInfo!=null){
            BeldaRenNetWorkUtils.getCustomerSubscribeTreatRecords(loginInfo.getUserId(),
                    "",keyWords,PageIndex,PageSize, mHandler);
        }
    }

    /**
     * Starts again from page 1 with LOAD_TYPE_NONE, so the handler finishes no pull gesture, and
     * the success branch clears the list before adding new records.
     */
    private void refreshData(){
        loadType = AppConstants.LOAD_TYPE_NONE;
        PageIndex = 1;
        getCustomerSubscribeTreatRecords();
    }

    /**
     * 更新预约问诊状态
     */
    private void updateDiagnosisState(AppointmentDiagnosisInfo diagnosisInfo, int actionType){
        mLoadingDialog.show();
        SubscribeTreatStateParam param = new SubscribeTreatStateParam();
        param.setBusinessId(diagnosisInfo.getSubscribeId());
        param.setBusinessType(2);
        param.setActionType(actionType);
        BeldaRenNetWorkUtils.setSubscribeTreatState(param, mHandler);
    }

    /**
     * 进入支付界面
     *  添加参数：changeTypeId,reforToTypeId，userId,amount，reforToId
     */
    private void appointmentPay(AppointmentDiagnosisInfo diagnosisInfo){
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("reforToId", diagnosisInfo.getSubscribeId());
        intent.putExtra("userId",loginInfo.getUserId());
        intent.putExtra("amount", diagnosisInfo.getPrice());
        intent.putExtra("changeTypeId",AppConstants.CHARGE_TYPE_TREAT);
        intent.putExtra("reforToTypeId",AppConstants.REWARD_TYPE_NONE);
        startActivityForResult(intent,REQUESTCODE_START_PAY);
    }

    /**
     * 显示弹框提示
     * @param actionType(1-取消预约（退款）,2-确认已完成,3-申请退款（疗效不满意，途中联系退款）)
     */
    private void showTipsDialog(
             final AppointmentDiagnosisInfo diagnosisInfo,final int actionType){
        // The dialog is built once and reused. Only its title, buttons and cancel listener are
        // fixed at creation.
        if(tipsDialog==null){
            tipsDialog = new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipsDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
        }
        switch (actionType){
            case 1:
                tipsDialog.getMsgText().setText(mContext.getResources().getString(R.string.tips_subscribetreat_cancel));
                break;
            case 2:
                tipsDialog.getMsgText().setText(mContext.getResources().getString(R.string.tips_subscribetreat_complete));
                break;
            case 3:
                tipsDialog.getMsgText().setText(mContext.getResources().getString(R.string.tips_subscribetreat_refound));
                break;
        }
        // The OK listener is replaced on every call, so confirming always acts on the booking and
        // action from the latest call, not the first one.
        tipsDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                updateDiagnosisState(diagnosisInfo,actionType);
            }
        });
        tipsDialog.show();
    }
}
