/*
 * Shows the signed-in user's video consultations as a paged, searchable list and routes taps on
 * each record to chat, evaluation, payment, deletion, ending or booking again. Every network call
 * hands mHandler to BeldaRenNetWorkUtils, and each reply comes back as a Message that hides the
 * loading UI and then updates the list or reloads it. Paging state (PageIndex, loadType,
 * isLoadingMore) is shared between the pull-to-refresh callbacks, the request builder and the
 * handler. Screens opened for a result report back in onActivityResult, which starts the matching
 * delete, state-update or payment-check request. Sticky EventBus messages 2025, 2042 and 2055
 * trigger a fresh reload from page one.
 */
package com.beldaren.app.fragments;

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

/**
 * 视频会诊
 */
public class MyVideoConsultFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    /**
     * Root of the inflated layout. It must be assigned before initView runs, because every
     * findViewById call goes through it.
     */
    private View view;
    private EditText searchET;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    /**
     * PageIndex is 1-based and is sent with every list request; each page asks for PageSize (10)
     * records.
     */
    private int PageIndex = 1,PageSize = 10;
    /**
     * loadType picks which pull-indicator finish call the handler makes; the initial NONE value
     * makes neither call. ConsultTypeId never changes here and is sent both to the list request
     * and to the evaluation screen.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE,ConsultTypeId = AppConstants.CONSULTTYPE_VIDEO; // 加载类型：1刷新，2加载更多
    /**
     * The same list object is handed to the adapter's constructor; setConsultInfo changes it in
     * place and then notifies the adapter.
     */
    private List<OnlineConsultMultiInfo> datas;
    private HealthDocConsultAdapter adapter;
    private LoadingDialog mLoadingDialog;
    private MyToast mToast;
    /**
     * Search text sent with each list request. Every reload after an event, a delete, a payment or
     * a state change resets it to empty, so those reloads drop the current search.
     */
    private String keyWords = "";
    private NoticeDialog tipsDialog; // 提示登录框
    /**
     * Record from the most recent item-child click. openChat reads it after a payment succeeds, so
     * it must still be the record that was paid for.
     */
    private OnlineConsultInfoBean consultInfo; // 会诊对象
    private int currentPosition; // 当前点击位置
    /**
     * Set only by onLoadMore, so that a failed reply can undo that PageIndex increment.
     */
    private boolean isLoadingMore; // 是否正在加载更多

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroy. A sticky event posted earlier
        // is delivered at this point, while mLoadingDialog is still null, so disposeMessage
        // ignores it.
        super.onCreate(savedInstanceState);
        // 注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // 取消订阅者
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order of the calls below matters: initData needs the views and loading dialog from
        // initView, and initListener needs the adapter built in initData.
        view = inflater.inflate(R.layout.fragment_consult_layout_video,container,false);
        initView();
        initData();
        initListener();
        return view;
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message){
        // Events that arrive before onCreateView has built the loading dialog are dropped, not
        // queued.
        if(message != null && mLoadingDialog != null){
            switch (message.messageCode){
                // All three codes do the same thing: clear the search, go back to page 1, show the
                // dialog and reload.
                case 2025:
                    keyWords = "";
                    PageIndex = 1;
                    mLoadingDialog.show();
                    getConsultList();
                    break;
                case 2042:
                case 2055:
                    keyWords = "";
                    PageIndex = 1;
                    mLoadingDialog.show();
                    getConsultList();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        searchET = (EditText) view.findViewById(R.id.search);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (PullableRecyclerView) view.findViewById(R.id.recyclerView);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initData() {
        // A null login here makes getConsultList send message -1, which matches no handler case.
        // The handler then only hides the loading UI.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        // The list and adapter are kept if the fragment's view is rebuilt, but the new
        // RecyclerView still needs its layout manager and adapter set again.
        if(datas == null){
            datas = new ArrayList<>();
        }
        LinearLayoutManager liveManager = new LinearLayoutManager(mContext);
        liveManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(liveManager);
        if(adapter == null){
            adapter = new HealthDocConsultAdapter(mContext,2,datas);
        }
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // Page 1 makes setConsultInfo clear the old rows before adding the new ones.
        PageIndex = 1;
        mLoadingDialog.show();
        getConsultList();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSuccess = false;
                // Accepts the keyboard's search or done action, or any key event carrying the
                // Enter key code; returning true consumes it.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    // Trimmed text is used as it is; an empty string is also sent and searches
                    // with no keyword.
                    keyWords = searchET.getText().toString().trim();
                    // 搜索数据
                    PageIndex = 1;
                    mLoadingDialog.show();
                    getConsultList();
                    isSuccess = true;
                }
                return isSuccess;
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(loginInfo == null){
                    // 没有登录
                    showTipsDialog(getString(R.string.tips_live_details_need_login));
                }
                else{
                    OnlineConsultMultiInfo itemInfo = datas.get(position);
                    // setConsultInfo only adds items of type 2, so other types are ignored here.
                    if(itemInfo.getItemType() == 2){
                        currentPosition = position;
                        consultInfo = itemInfo.getConsultInfoBean();
                        switch (view.getId()){

                            // Unpaid and ended (status 2) shows the payment timeout toast; paid
                            // opens chat; unpaid and not yet ended does nothing.
                            case R.id.consultLayout:
                                // 聊天发消息
                                if(consultInfo != null && !consultInfo.isPaid() && consultInfo.getOnlineConsultStatus() == 2){
                                    // 未支付且已结束，提示支付超时
                                    mToast.setLongMsg(mContext.getResources().getString(R.string.consult_pay_time_out));
                                }
                                else{
                                    if(consultInfo != null && consultInfo.isPaid()){
                                        // 已经支付 打开聊天界面
                                        SessionHelper.startConsult(mContext, consultInfo.getDoctorNetEasyId(),consultInfo,false,true);
                                    }
                                }
                                break;
                            // Paid, ended and not yet evaluated opens evaluation. Unpaid with a
                            // positive expense and not ended opens the delete confirmation under
                            // request 101, handled in onActivityResult. Any other state does
                            // nothing.
                            case R.id.option1:
                                if(consultInfo.isPaid() && consultInfo.getOnlineConsultStatus() == 2 && !consultInfo.isEvaluated()){ // 已经支付，已经结束，没有评价
                                    consultEvaluat(consultInfo);
                                }
                                else if(!consultInfo.isPaid() && consultInfo.getExpense() > 0 && consultInfo.getOnlineConsultStatus() != 2){ // 没有支付，未结束
                                    // 删除记录
                                    Intent delIntent = new Intent(mContext,DeleteActivity.class);
                                    delIntent.putExtra("Id",consultInfo.getId());
                                    startActivityForResult(delIntent,101);
                                }
                                break;
                            // Example: unpaid, expense 0, status 1 fails the first test and the
                            // else-if, so it goes to finishConsult. Paid with status 2 passes the
                            // else-if and goes to consultAgain. Unpaid, expense above 0, status 1
                            // goes to payConsult.
                            case R.id.option2:
                                if(!consultInfo.isPaid() && consultInfo.getExpense() > 0 && consultInfo.getOnlineConsultStatus() != 2){ // 没有支付，未结束
                                    payConsult(consultInfo);
                                }
                                else if((!consultInfo.isPaid() && (consultInfo.getExpense() != 0)) || consultInfo.getOnlineConsultStatus() == 2){
                                    if(consultInfo.getOnlineConsultStatus() == 2){
                                        // 再次会诊
                                        consultAgain(consultInfo);
                                    }
                                }
                                else{
                                    // 支付了或者免费未结束
                                    finishConsult(consultInfo);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                return false;
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses a local variable, not the field, so a long press does not change which
                // record openChat targets.
                OnlineConsultMultiInfo itemInfo = datas.get(position);
                OnlineConsultInfoBean consultInfo = itemInfo.getConsultInfoBean();
                // Only paid, ended records can be deleted this way.
                if(consultInfo != null && consultInfo.getOnlineConsultStatus() == 2 && consultInfo.isPaid()){
                    // 可以删除 记录
                    Intent delIntent = new Intent(mContext,DeleteActivity.class);
                    delIntent.putExtra("Id",consultInfo.getId());
                    startActivityForResult(delIntent,101);
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // No loading dialog is shown here because the pull indicator is already visible; the
        // handler stops that indicator when the reply arrives.
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        getConsultList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // The page is advanced before the request is sent; the failure branch in mHandler steps it
        // back.
        PageIndex++;
        isLoadingMore = true;
        getConsultList();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mLoadingDialog.isShowing()){
                mLoadingDialog.dismiss();
            }
            if(loadType == AppConstants.LOAD_TYPE_REFRESH){
                refreshLayout.refreshFinish(0);
            }
            else if(loadType == AppConstants.LOAD_TYPE_LOADMORE){
                refreshLayout.loadmoreFinish(0);
            }
            switch (msg.what){
                case 0:
                    // Code 0 shows the no-signal toast and then runs the same page rollback as a
                    // list failure.
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    // falls through
                case MessageCode.MESSAGE_GETCUSTOMERONLINECONSULTS_FAILURE: // 获取在线会诊列表失败
                    // Example: a load-more sets PageIndex from 2 to 3 and fails, so it goes back
                    // to 2 and the next load-more asks for page 3 again. The PageIndex > 1 check
                    // keeps it at 1 or more.
                    if(isLoadingMore && PageIndex > 1){
                        PageIndex--;
                    }
                    isLoadingMore = false;
                    break;
                case MessageCode.MESSAGE_GETCUSTOMERONLINECONSULTS_SUCCESS: // 获取在线会诊列表成功
                    isLoadingMore = false;
                    OnlineConsultResultBean resultBean = (OnlineConsultResultBean) msg.obj;
                    // A null result leaves the list untouched.
                    if(resultBean != null){
                        List<OnlineConsultInfoBean> onlineConsultInfoBeans = resultBean.getData();
                        setConsultInfo(onlineConsultInfoBeans);
                    }
                    break;
                case MessageCode.MESSAGE_DELETECUSTOMERONLINECONSULT_FAILURE: // 删除在线会诊失败
                    // Joining with "" turns a null obj into the text "null", so only an
                    // empty-string obj skips the toast.
                    if(!TextUtils.isEmpty(""+msg.obj)){
                        mToast.setLongMsg(""+msg.obj);
                    }
                    break;
                case MessageCode.MESSAGE_DELETECUSTOMERONLINECONSULT_SUCCESS: // 删除在线会诊成功
                    // The same string test gates the success toast and the reload from page 1
                    // without a search.
                    if(!TextUtils.isEmpty(""+msg.obj)){
                        mToast.setLongMsg(R.string.delete_success);
                        keyWords = "";
                        PageIndex = 1;
                        mLoadingDialog.show();
                        getConsultList();
                    }
                    break;

                case 625: // 获取支付状态失败
                    // 支付失败
                    mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_failure));
                    break;

                case 624: // 获取支付状态成功
                    if(msg.obj == null){
                        mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_failure));
                    }
                    else{
                        // obj holds the Boolean payment status; false shows the failure toast.
                        Boolean paymentStatus = (Boolean) msg.obj;
                        if(!paymentStatus){
                            mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_failure));
                        }
                        else{
                            // 支付成功
                            mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_success));
                            keyWords = "";
                            PageIndex = 1;
                            mLoadingDialog.show();
                            getConsultList();

                            // Opens chat for consultInfo, the record last clicked before going to
                            // PayActivity.
                            openChat();
                        }
                    }
                    break;

                case MessageCode.MESSAGE_UPDATE_CONSULT_STATE_FAILURE: // 关闭失败
                    mToast.setLongMsg(mContext.getResources().getString(R.string.option_failure));
                    break;
                case MessageCode.MESSAGE_UPDATE_CONSULT_STATE_SUCCESS: // 关闭成功
                    Boolean isSuccess = (Boolean) msg.obj;
                    // Only true shows the success toast and reloads; false changes nothing on
                    // screen.
                    if(isSuccess){
                        // 成功 刷新界面
                        mToast.setLongMsg(mContext.getResources().getString(R.string.option_success));
                        keyWords = "";
                        PageIndex = 1;
                        mLoadingDialog.show();
                        getConsultList();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取在线会诊列表
     */
    private void getConsultList(){
        if(loginInfo == null){
            mHandler.sendEmptyMessage(-1);
            return;
        }
        // The user id must be a decimal integer string, or parseInt throws NumberFormatException.
        // The reply comes back through mHandler.
        BeldaRenNetWorkUtils.getCustomerOnlineConsults(ConsultTypeId, -1,Integer.parseInt(loginInfo.getUserId()), keyWords,
                -1, -1, PageIndex, PageSize, mHandler);
    }

    /**
     * 提示登录框
     */
    private void showTipsDialog(String tips){
        // The dialog is built and wired once and then reused; only the message text changes on
        // each call.
        if(tipsDialog == null){
            tipsDialog = new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipsDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming closes the dialog and opens the login screen; cancelling only
                    // closes it.
                    tipsDialog.dismiss();
                    Intent intent = new Intent(mContext, LoginActivity.class); // 登录界面
                    startActivity(intent);
                }
            });
        }
        tipsDialog.getMsgText().setText(tips);
        tipsDialog.show();
    }

    /**
     * 设置会诊数据
     */
    private void setConsultInfo(List<OnlineConsultInfoBean> consultList){
        // Page 1 replaces the list and scrolls back to the top; later pages append to it.
        if(PageIndex == 1){
            datas.clear(); // 清空数据
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
        if(consultList != null && consultList.size() > 0){
            // Example: 10 rows shown and page 2 returns 10, so rows are added at positions 10 to
            // 19. An empty later page adds nothing, and PageIndex stays advanced.
            int startPosition = adapter.getItemCount();
            for(OnlineConsultInfoBean consultInfo : consultList){
                datas.add(new OnlineConsultMultiInfo(2, consultInfo));
            }
            adapter.notifyItemRangeInserted(startPosition,consultList.size());
        }
    }

    private void consultEvaluat(OnlineConsultInfoBean infoBean){
        // canEdit is always true from this screen; the record id goes in as "advisoryId".
        Intent mIntent = new Intent(mContext, EvaluationActivity.class); // 评价界面
        mIntent.putExtra("advisoryId",infoBean.getId());
        mIntent.putExtra("workRoomId",infoBean.getWorkRoomId());
        mIntent.putExtra("ConsultTypeId",ConsultTypeId);
        mIntent.putExtra("canEdit",true);
        startActivity(mIntent);
    }

    private void finishConsult(OnlineConsultInfoBean infoBean){
        // The current status goes along with the id. An OK result under ENDCONSULT_REQUESTCODE
        // updates the record to status 2, which the click handlers treat as ended.
        Intent intent = new Intent(mContext,EndConsultActivity.class);
        intent.putExtra("Id",infoBean.getId());
        intent.putExtra("StatusId",infoBean.getOnlineConsultStatus());
        startActivityForResult(intent,AppConstants.ENDCONSULT_REQUESTCODE);
    }

    private void payConsult(OnlineConsultInfoBean consultInfo){
        // Request 102 makes onActivityResult check the payment status with the PaymentId that
        // PayActivity returns.
        Intent intent = new Intent(mContext,PayActivity.class);
        intent.putExtra("reforToId",consultInfo.getId());
        intent.putExtra("userId",loginInfo.getUserId());
        intent.putExtra("amount",consultInfo.getExpense());
        intent.putExtra("changeTypeId",AppConstants.CHARGE_TYPE_CONSULT_VIDEO);
        intent.putExtra("workroomId",consultInfo.getWorkRoomId());
        startActivityForResult(intent,102);

    }

    /**
     * 再次会诊
     */
    private void consultAgain(OnlineConsultInfoBean infoBean) {
        // Books again by opening the record's studio, keyed by its work room id.
        Intent studioIntent = new Intent(mContext, StudioDetailActivity.class);
        studioIntent.putExtra("studioId",infoBean.getWorkRoomId());
        startActivity(studioIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing "Id" extra defaults to 0; a null result intent sends no request. The delete
        // reply goes to mHandler.
        if(resultCode == Activity.RESULT_OK && requestCode == 101){
            // 删除
            if(data != null){
                int id = data.getIntExtra("Id",0);
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.deleteCustomerOnlineConsult(id,mHandler);
            }
        }

        if(resultCode == Activity.RESULT_OK && requestCode == AppConstants.ENDCONSULT_REQUESTCODE){
            // 提前结束
            if(data != null){
                int id = data.getIntExtra("Id",0);
                mLoadingDialog.show();
                // 2 is the status the click logic reads as ended.
                BeldaRenNetWorkUtils.updateConsultState(id, 2,mHandler);
            }
        }
        if(resultCode == Activity.RESULT_OK && requestCode == 102){
            // 支付返回
            int paymentId = data.getIntExtra("PaymentId",0);
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getCustomerPaymentStatus(""+paymentId, mHandler);
        }
    }

    // 跳转到聊天
    private void openChat() {
        // Nothing opens if no record has been clicked since the fragment was created.
        if (consultInfo != null) {
            // 已经支付 打开聊天界面
            SessionHelper.startConsult(mContext, consultInfo.getDoctorNetEasyId(), consultInfo, false,true);
        }
    }
}
