/*
 * Shows the signed-in user's online consultation records in a pull-to-refresh list, with keyword
 * search, paging and per-row actions to pay, delete, end, rate, reopen the chat or consult again.
 * Every list load goes through getConsultRecordsList. Its network reply reaches mHandler, which
 * closes the loading dialog and the pull animation, then appends rows through setConsultInfo or
 * rolls back paging. Actions that need another screen start it for a result, and onActivityResult
 * turns that result into a delete, state update or payment-status request whose reply also lands
 * in mHandler and usually reloads page one. PageIndex, keyWords and loadType are shared by every
 * load, so each caller sets them before calling getConsultRecordsList.
 */
package com.beldaren.app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.DeleteActivity;
import com.beldaren.app.activity.EndConsultActivity;
import com.beldaren.app.activity.EvaluationActivity;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.PayActivity;
import com.beldaren.app.activity.StudioDetailActivity;
import com.beldaren.app.adapter.HealthDocConsultAdapter;
import com.beldaren.app.beans.OnlineConsultInfoBean;
import com.beldaren.app.beans.OnlineConsultMultiInfo;
import com.beldaren.app.beans.OnlineConsultResultBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.emutils.SessionHelper;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 在线问诊
 */

public class MyOnlineConsultFragment extends BaseFragment
                implements PullToRefreshLayout.OnRefreshListener {

    /**
     * Decides which request getConsultRecordsList sends. Any other value passed to setConsultType
     * sends no request and shows only the empty text.
     */
    public static final int CONSULT_TYPE_NORMAL = 1;//正常在线问诊入口
    public static final int CONSULT_TYPE_DOC = 2;//医生详情的在线咨询入口

    /**
     * Inflated in onCreateView; initView looks up every widget from it, so initView has to run
     * after inflation.
     */
    private View view;
    private LinearLayout searchLayout;
    private EditText searchET;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private TextView emptyTV;
    private LoadingDialog mLoadingDialog;
    private MyToast mToast;
    private NoticeDialog tipsDialog;

    private LinearLayout consultLayout;

    /**
     * Backing list shared with the adapter. It is created once and then cleared and appended in
     * place, so the adapter always reads this same list. Click handlers index it by adapter
     * position.
     */
    private List<OnlineConsultMultiInfo> datas;
    private HealthDocConsultAdapter adapter;
    /**
     * Row last touched through a child click. It is kept so openChat can open that consult's chat
     * once a payment is confirmed.
     */
    private OnlineConsultInfoBean consultInfo;
    private int currentPosition;
    /**
     * 1-based page asked for by the next load. Refresh, search and every reload reset it to 1;
     * load-more raises it before the request.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    /**
     * Set only by the two pull callbacks. The handler reads it on every reply to finish the
     * matching pull animation.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    /**
     * Search text sent with every load. Reloads after an action clear it, while a pull refresh
     * keeps it.
     */
    private String keyWords = "";
    private int consultType = CONSULT_TYPE_NORMAL;//问诊类型
    /**
     * Stays -1 unless setHealthdocId is called, and it is passed in both request variants.
     */
    private int healthdocId = -1;//医生id
    /**
     * Sent as the first request argument for the normal entry and passed on to the evaluation
     * screen.
     */
    private int ConsultTypeId = AppConstants.CONSULTTYPE_ONLINE;
    /**
     * True from onLoadMore until its reply, so a failed reply knows to undo the page increment.
     */
    private boolean isLoadingMore;

    /**
     * Sticky main-thread subscription. Registration happens in onCreate, so a sticky event posted
     * earlier is delivered right away, possibly before onCreateView has built the views. Codes
     * 2025, 2042 and 2055 clear the search and reload page one; 2026 carries a payment id and asks
     * for its status.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message){
        if (message != null){
            switch (message.messageCode){
                case 2025:
                case 2042:
                case 2055:
                    keyWords = "";
                    PageIndex = 1;
                    if (mLoadingDialog == null){
                        // The view is not created yet; initData loads page one when it is.
                        break;
                    }
                    mLoadingDialog.show();
                    getConsultRecordsList();
                    break;
                case 2026:
                    // If message.message is null or not an Integer, the cast throws, the exception
                    // is caught and PaymentId stays -1, so no request is made.
                    int PaymentId = -1;
                    try {
                        PaymentId = (int)message.message;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (PaymentId != -1){
                        // The dialog exists only after initView, but the status request is sent
                        // either way.
                        if (mLoadingDialog != null){
                            mLoadingDialog.show();
                        }
                        BeldaRenNetWorkUtils.getCustomerPaymentStatus(""+PaymentId, mHandler);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and removal in onDestroy cover the whole fragment lifetime, including
        // times when no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initData uses recyclerView and mLoadingDialog from initView, and
        // initListener attaches listeners to the adapter that initData creates.
        view = inflater.inflate(R.layout.fragment_consult_layout_online, container, false);
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
        searchET = (EditText) view.findViewById(R.id.search);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (PullableRecyclerView) view.findViewById(R.id.recyclerView);
        emptyTV = (TextView) view.findViewById(R.id.healthdocconsult_tv_empty);
        consultLayout = (LinearLayout) view.findViewById(R.id.consultLayout);
        mToast = new MyToast(mContext);
        // -1 as an ARGB colour int is opaque white.
        mToast.getMsgText().setTextColor(-1);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs on the search or done IME action or on an Enter key event. The event
                // is null for IME actions, so it is null-checked before its key code is read.
                // Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    keyWords = searchET.getText().toString().trim();
                    PageIndex = 1;
                    mLoadingDialog.show();
                    getConsultRecordsList();
                    return true;
                }
                return false;
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // loginInfo is read in initData; while it is null, every child click only shows
                // the login prompt.
                if (loginInfo == null){
                    showTipsDialog(getString(R.string.tips_live_details_need_login));
                }else {
                    OnlineConsultMultiInfo itemInfo = datas.get(position);
                    // Only rows of item type 2 carry a consult; clicks on other rows are ignored.
                    if (itemInfo.getItemType() == 2){
                        currentPosition = position;
                        consultInfo = itemInfo.getConsultInfoBean();
                        switch (view.getId()){
                            // Unpaid with status 2 shows the payment-timeout toast, paid opens the
                            // chat, and unpaid with any other status does nothing.
                            case R.id.consultLayout:
                                if (consultInfo != null && !consultInfo.isPaid() && consultInfo.getOnlineConsultStatus() == 2){
                                    mToast.setLongMsg(mContext.getResources().getString(R.string.consult_pay_time_out));
                                }else if (consultInfo != null && consultInfo.isPaid()){
                                    SessionHelper.startConsult(mContext, consultInfo.getDoctorNetEasyId(), consultInfo, false, true);
                                }
                                break;
                            // Paid, status 2 and not yet rated opens the evaluation screen. Unpaid
                            // with expense above 0 and status not 2 opens the delete screen with
                            // request code 101. Anything else does nothing.
                            case R.id.option1:
                                if (consultInfo.isPaid() && consultInfo.getOnlineConsultStatus() == 2 && !consultInfo.isEvaluated()){
                                    consultEvaluat(consultInfo);
                                }else if (!consultInfo.isPaid() && consultInfo.getExpense() > 0 && consultInfo.getOnlineConsultStatus() != 2){
                                    //删除
                                    Intent delIntent = new Intent(mContext, DeleteActivity.class);
                                    delIntent.putExtra("Id", consultInfo.getId());
                                    startActivityForResult(delIntent, 101);
                                }
                                break;
                            // Checked in order. Example: unpaid, expense 5, status 1 goes to pay.
                            // Paid, status 1 fails the first two tests and ends the consult.
                            // Unpaid, expense 0, status 1 also ends it. Any status-2 row passes
                            // the second test and consults again, while unpaid rows with a
                            // negative expense and a status other than 2 do nothing.
                            case R.id.option2:
                                if (!consultInfo.isPaid() && consultInfo.getExpense() > 0 && consultInfo.getOnlineConsultStatus() != 2){
                                    //付款
                                    payConsult(consultInfo);
                                }else if ((!consultInfo.isPaid() && consultInfo.getExpense() != 0) || consultInfo.getOnlineConsultStatus() == 2){
                                    if (consultInfo.getOnlineConsultStatus() == 2){
                                        consultAgain(consultInfo);
                                    }
                                }else {
                                    //结束
                                    finishConsult(consultInfo);
                                }
                                break;
                        }
                    }
                }
                return false;
            }
        });
        // A long press offers delete only for paid consults with status 2, with the same request
        // code as option1. It uses a local variable, so the consultInfo field is left unchanged,
        // and there is no login check.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineConsultMultiInfo itemInfo = datas.get(position);
                OnlineConsultInfoBean consultInfo = itemInfo.getConsultInfoBean();
                if (consultInfo != null && consultInfo.getOnlineConsultStatus() == 2 && consultInfo.isPaid()){
                    //删除
                    Intent delIntent = new Intent(mContext, DeleteActivity.class);
                    delIntent.putExtra("Id", consultInfo.getId());
                    startActivityForResult(delIntent, 101);
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Reread each time the view is created; between those times loginInfo keeps its value,
        // even after the login screen returns.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        // The list and adapter are kept when the view is recreated, so existing rows stay and the
        // new RecyclerView gets the same adapter.
        if (datas == null){
            datas = new ArrayList<>();
        }
        LinearLayoutManager liveManager = new LinearLayoutManager(mContext);
        liveManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(liveManager);
        if (adapter == null){
            adapter = new HealthDocConsultAdapter(mContext, 2, datas);
        }
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);//设置适配器
        // Every view creation shows the dialog and reloads page one with the current keywords.
        PageIndex = 1;
        mLoadingDialog.show();
        getConsultRecordsList();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // No loading dialog here; the reply finishes the refresh animation instead.
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        getConsultRecordsList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // The page is raised before the request, and a failed reply lowers it again. Example: page
        // 3 is shown, load-more asks for 4, and a failure returns PageIndex to 3.
        PageIndex++;
        isLoadingMore = true;
        getConsultRecordsList();
    }


    /**
     * 设置问诊类型
     * @param consultType
     */
    public void setConsultType(int consultType){
        // Read on every load, so calling this before the view is created decides the first
        // request.
        this.consultType = consultType;
    }

    /**
     * 设置医生id
     * @param healthdocId
     */
    public void setHealthdocId(int healthdocId){
        this.healthdocId = healthdocId;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every reply, including -1 and unknown codes, so any answer ends the dialog
            // and the pull.
            if (mLoadingDialog.isShowing()){
                mLoadingDialog.dismiss();
            }
            if (loadType == AppConstants.LOAD_TYPE_REFRESH){
                refreshLayout.refreshFinish(0);
            }else if (loadType == AppConstants.LOAD_TYPE_LOADMORE){
                refreshLayout.loadmoreFinish(0);
            }
            switch (msg.what){
                // A code-0 reply shows the no-signal toast and then gets the same paging rollback
                // as a failure.
                case 0:
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    // falls through
                case MessageCode.MESSAGE_GETCUSTOMERONLINECONSULTS_FAILURE:
                    // A failed load-more steps the page back, so the next one asks for it again.
                    if (isLoadingMore && PageIndex > 1){
                        PageIndex--;
                    }
                    isLoadingMore = false;
                    break;
                // A null result bean leaves the list as it is.
                case MessageCode.MESSAGE_GETCUSTOMERONLINECONSULTS_SUCCESS:
                    isLoadingMore = false;
                    OnlineConsultResultBean resultBean = (OnlineConsultResultBean) msg.obj;
                    if (resultBean != null){
                        List<OnlineConsultInfoBean> onlineConsultInfoBeans = resultBean.getData();
                        setConsultInfo(onlineConsultInfoBeans);
                    }
                    break;
                case MessageCode.MESSAGE_UPDATE_CONSULT_STATE_SUCCESS:
                    // A false result shows nothing and keeps the list.
                    Boolean isSuccess = (Boolean) msg.obj;
                    if (isSuccess){
                        mToast.setLongMsg(mContext.getResources().getString(R.string.option_success));
                        keyWords = "";
                        PageIndex = 1;
                        mLoadingDialog.show();
                        getConsultRecordsList();
                    }
                    break;
                case MessageCode.MESSAGE_UPDATE_CONSULT_STATE_FAILURE:
                    mToast.setLongMsg(mContext.getResources().getString(R.string.option_failure));
                    break;
                case MessageCode.MESSAGE_DELETECUSTOMERONLINECONSULT_SUCCESS:
                    // Concatenation turns a null obj into the text "null", so only an object whose
                    // string form is empty skips the toast and reload.
                    if (!TextUtils.isEmpty(""+msg.obj)){
                        mToast.setLongMsg(R.string.delete_success);
                        keyWords = "";
                        PageIndex = 1;
                        mLoadingDialog.show();
                        getConsultRecordsList();
                    }
                    break;
                case MessageCode.MESSAGE_DELETECUSTOMERONLINECONSULT_FAILURE:
                    if (!TextUtils.isEmpty(""+msg.obj)){
                        mToast.setLongMsg(""+msg.obj);
                    }
                    break;
                // This reply carries the payment status as a Boolean. Null or false shows the
                // failure toast; true shows success, reloads page one and opens the chat for
                // consultInfo.
                case 624:
                    if (msg.obj == null){
                        mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_failure));
                    }else {
                        Boolean paymentStatus = (Boolean) msg.obj;
                        if (!paymentStatus){
                            mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_failure));
                        }else {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_success));
                            keyWords = "";
                            PageIndex = 1;
                            mLoadingDialog.show();
                            getConsultRecordsList();
                            //开始聊天
                            openChat();
                        }
                    }
                    break;
                // This reply only shows the payment-failure toast.
                case 625:
                    mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_failure));
                    break;
            }
        }
    };

    /**
     * 获取在线问诊列表
     */
    private void getConsultRecordsList(){
        // The normal entry sends ConsultTypeId, which stays 1. The doctor entry sends 0 in that
        // slot, and all other arguments are the same. The user id must parse as an int, or
        // NumberFormatException is thrown. Without a login nothing is asked, and the -1 reply only
        // closes the dialog and the pull.
        if (loginInfo == null){
            mHandler.sendEmptyMessage(-1);
        }else if (consultType == CONSULT_TYPE_NORMAL){
            BeldaRenNetWorkUtils.getCustomerOnlineConsults(ConsultTypeId,-1, Integer.parseInt(loginInfo.getUserId()), keyWords, -1, healthdocId, PageIndex, PageSize, mHandler);
        }else if (consultType == CONSULT_TYPE_DOC){
            BeldaRenNetWorkUtils.getCustomerOnlineConsults(0,
                    -1, Integer.parseInt(loginInfo.getUserId()), keyWords, -1, healthdocId, PageIndex, PageSize, mHandler);
        }else {
            // No request is sent, so the reply handler does not run for this call.
            searchLayout.setVisibility(View.GONE);
            consultLayout.setVisibility(View.GONE);
            emptyTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置在线问诊初始化列表信息
     * @param consultList
     */
    private void setConsultInfo(List<OnlineConsultInfoBean> consultList){
        // Page 1 replaces the rows. The clear needs a full notify because the removed rows get no
        // range notice. Example: 10 rows are shown and page 1 returns 7, so the list is cleared,
        // startPosition is 0 and rows 0 to 6 are inserted.
        if (PageIndex == 1){
            datas.clear();
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
        // A null or empty page adds nothing. After a page-1 clear, that leaves the list empty.
        if (consultList != null && consultList.size() > 0){
            // Taken before the new rows are added.
            int startPosition = datas.size();
            for (OnlineConsultInfoBean consultInfo : consultList){
                datas.add(new OnlineConsultMultiInfo(2, consultInfo));
            }
            if (startPosition < 0){
                startPosition = 0;
            }
            // Example: 10 rows are shown and page 2 returns 4, so startPosition is 10 and
            // positions 10 to 13 are announced.
            adapter.notifyItemRangeInserted(startPosition, consultList.size());
        }
    }

    /**
     * 评价界面
     * @param
     */
    private void consultEvaluat(OnlineConsultInfoBean infoBean) {
        Intent mIntent = new Intent(mContext, EvaluationActivity.class);
        // The evaluation screen gets the consult id, its workroom id and ConsultTypeId, and
        // canEdit is always true here.
        mIntent.putExtra("advisoryId", infoBean.getId());
        mIntent.putExtra("workRoomId", infoBean.getWorkRoomId());
        mIntent.putExtra("ConsultTypeId", ConsultTypeId);
        mIntent.putExtra("canEdit", true);
        startActivity(mIntent);
    }

    /**
     * 显示结束会话弹窗
     * @param infoBean
     */
    private void finishConsult(OnlineConsultInfoBean infoBean){
        // Started for a result. On RESULT_OK, onActivityResult sends a state update to 2 for the
        // returned Id.
        Intent intent = new Intent(mContext, EndConsultActivity.class);
        intent.putExtra("Id", infoBean.getId());
        intent.putExtra("StatusId", infoBean.getOnlineConsultStatus());
        startActivityForResult(intent, AppConstants.ENDCONSULT_REQUESTCODE);
    }

    /**
     * 开始付款
     * @param consultInfo
     */
    private void payConsult(OnlineConsultInfoBean consultInfo){
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("reforToId", consultInfo.getId());
        // loginInfo is non-null here because the click handler only reaches payConsult after its
        // login check.
        intent.putExtra("userId", loginInfo.getUserId());
        intent.putExtra("amount", consultInfo.getExpense());
        intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_ADVISORY);
        intent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_NONE);
        intent.putExtra("workroomId", consultInfo.getWorkRoomId());
        // The request code 102 result brings back a PaymentId, whose status is then fetched.
        startActivityForResult(intent, 102);
    }

    /**
     * 再次咨询
     * @param infoBean
     */
    private void consultAgain(OnlineConsultInfoBean infoBean){
        Intent studioIntent = new Intent(mContext, StudioDetailActivity.class);
        // Consulting again opens the workroom's detail screen, keyed by the consult's workroom id.
        studioIntent.putExtra("studioId", infoBean.getWorkRoomId());
        startActivity(studioIntent);
    }

    /***登录提示弹窗***/
    private void showTipsDialog(String tips){
        // Built once and then reused; later calls change only the message text.
        if (tipsDialog == null){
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
            tipsDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        tipsDialog.getMsgText().setText(tips);
        tipsDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the delete screen. Its returned Id, or 0 when the extra is missing,
        // is deleted on the server.
        if (resultCode == Activity.RESULT_OK && requestCode == 101){
            if (data != null){
                int id = data.getIntExtra("Id", 0);
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.deleteCustomerOnlineConsult(id, mHandler);
            }
        }
        // The end-consult screen's Id, or 0 when missing, has its state set to 2.
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.ENDCONSULT_REQUESTCODE){
            if (data != null){
                int id = data.getIntExtra("Id", 0);
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.updateConsultState(id, 2, mHandler);
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            // A missing PaymentId falls back to 0, and the id is sent as a string.
            int paymentId = data.getIntExtra("PaymentId", 0);
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getCustomerPaymentStatus(""+paymentId, mHandler);
        }
    }

    /**
     * 开始聊天
     */
    private void openChat(){
        // consultInfo is null only until the first child click on a consult row.
        if (consultInfo != null){
            SessionHelper.startConsult(mContext, consultInfo.getDoctorNetEasyId(), consultInfo, false, true);
        }
    }

}
