/*
 * Lists the logged-in user's visit appointments page by page, with pull-to-refresh, load-more,
 * keyword search and cancellation of pending items. Every list request goes through
 * getCustomerSubscribeOutTreatRecords using the shared fields PageIndex, PageSize and keyWords,
 * and all replies, for both lists and cancellations, come back to the single mHandler. loadType
 * records which gesture started the request, so the handler can close the matching indicator and
 * roll back the page after a failed load-more. Cancelling stores the item in cancelInfo, confirms
 * through a reused NoticeDialog, sends a state update, and on success reloads page 1.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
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
import com.beldaren.app.adapter.AppointmentVisitAdapter;
import com.beldaren.app.beans.AppointmentVisitInfo;
import com.beldaren.app.beans.AppointmentVisitResultInfo;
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
 * 类 名：预约就诊
 */
public class AppointmentVisitFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    // 当前Layout根控件
    private View view;
    // 输入框
    private EditText search;
    // 下拉刷新和加载更多
    private PullToRefreshLayout refreshLayout;
    // 预约列表
    private PullableRecyclerView recyclerView;
    // 列表适配器
    private AppointmentVisitAdapter adapter;
    // 数据装载集合
    private List<AppointmentVisitInfo> datas;
    // Tips显示
    private MyToast mToast;
    // Loading显示
    private LoadingDialog mLoadingDialog;
    // 标识当前请求类型，0: 主动请求，1: 下拉刷新，2: 加载更多
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    // 请求当前页码数
    private int PageIndex = 1;
    // 请求每页显示条数
    private int PageSize = 10;
    // 请求关键字
    private String keyWords = "";
    // Notice Dialog
    private NoticeDialog tipsDialog;
    // 待取消的预约
    private AppointmentVisitInfo cancelInfo;

    // 异步回调接收Handler
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the main thread for both list and state-update replies, so loadType and
        // PageIndex are read here as the most recent request left them.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Called for every reply, whether or not the request that produced it showed the
            // dialog.
            mLoadingDialog.dismiss();
            // 下拉刷新和加载更多处理
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:// 网络错误
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    // Going back one page lets the next load-more ask for the same page again:
                    // PageIndex 3 fails and drops to 2, and the next onLoadMore sends 3 once more.
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {// 加载更多失败，回退页码
                        PageIndex -= 1;
                        loadType = AppConstants.LOAD_TYPE_NONE;
                    }
                    break;
                case MessageCode.MESSAGE_APPOINTMENT_VISIT_SUCCESS:// 获取就诊预约列表成功
                    loadType = AppConstants.LOAD_TYPE_NONE;
                    // Page 1 means a refresh, a search or the first load, so the old rows are
                    // dropped and replaced rather than appended to.
                    if (PageIndex == 1) {// 第一页，清除数据
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    }
                    AppointmentVisitResultInfo resultInfo = (AppointmentVisitResultInfo) msg.obj;
                    if (resultInfo != null) {
                        List<AppointmentVisitInfo> dataList = resultInfo.getData();
                        if (dataList != null) {
                            // An empty page leaves the list untouched, so on page 1 the list stays
                            // empty after the clear above.
                            if (!dataList.isEmpty()) {
                                datas.addAll(dataList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case MessageCode.MESSAGE_APPOINTMENT_VISIT_FAILURE:// 获取就诊预约列表失败
                    // Concatenating with an empty string turns the payload into a String for both
                    // the check and the toast.
                    if (!TextUtils.isEmpty(msg.obj + "")) {
                        mToast.setLongMsg(msg.obj + "");
                    }
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {// 加载更多失败，回退页码
                        PageIndex -= 1;
                        loadType = AppConstants.LOAD_TYPE_NONE;
                    }
                    break;
                case MessageCode.MESSAGE_UPDATE_SUBSCRIBETREATSTATE_SUCCESS:// 设置诊疗预约状态成功
                    SubscribeTreatStateParam updateInfo = (SubscribeTreatStateParam) msg.obj;
                    if (updateInfo != null) {
                        // Action type 1 is the cancellation set in updateDiagnosisState; any other
                        // action type reloads without a message.
                        if (updateInfo.getActionType() == 1) {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.tips_subscribetreat_cancel_success));
                        }
                        // Reloads from page 1 so the cancelled item shows its new status.
                        refreshData();
                    }
                    break;
                case MessageCode.MESSAGE_UPDATE_SUBSCRIBETREATSTATE_FAILURE:// 设置诊疗预约状态失败
                    if (!TextUtils.isEmpty(msg.obj + "")) {
                        mToast.setLongMsg(msg.obj + "");
                    } else {
                        // Falls back to a generic message when the returned text is empty.
                        mToast.setLongMsg(mContext.getResources().getString(R.string.tips_subscribetreat_options_failure));
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in view because initView looks up every child through it.
        view = inflater.inflate(R.layout.activity_appointment_diagnosis, container, false);
        initView();
        // initData must run before initListener, because initData creates the adapter that
        // initListener attaches its click listener to.
        initData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        // 找到Layout内各控件
        search = (EditText) view.findViewById(R.id.search);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (PullableRecyclerView) view.findViewById(R.id.recyclerView);
        // Toast
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        // 下拉刷新和加载更多
        refreshLayout.setOnRefreshListener(this);
        // 列表适配器点击事件监听
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas directly, because the adapter was built on this same
                // list.
                AppointmentVisitInfo currentInfo = datas.get(position);
                if (currentInfo != null) {
                    Intent mIntent;
                    switch (view.getId()) {
                        case R.id.rootLayout:// 根布局跳转预约就诊详情页
                            mIntent = new Intent(mContext, AppointmentVisitDetailsActivity.class);
                            // The key matches the one AppointmentVisitDetailsActivity reads, and
                            // that activity closes itself when the id is missing.
                            mIntent.putExtra("VisitId", currentInfo.getVisitId());
                            startActivity(mIntent);
                            break;
                        case R.id.cancel_btn:// 取消预约
                            // Only status 1 offers cancellation; taps on the button for any other
                            // status are ignored.
                            if (currentInfo.getVisitStatus() == 1) {// 状态1的预约允许取消
                                showTipsDialog(currentInfo);
                            }
                            break;
                    }
                }
                return false;
            }
        });
        // 搜索框监听，开始搜索
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean dealtn = false;
                // Accepts the keyboard's search or done action, or an Enter key event; event can
                // be null, hence the null check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {// 搜索、回车、完成键
                    // 获取查询内容
                    keyWords = search.getText().toString().trim();
                    // 刷新列表数据
                    refreshData();
                    // Returning true marks the action as handled.
                    dealtn = true;
                }
                return dealtn;
            }
        });
    }

    @Override
    protected void initData() {
        // 列表适配器
        datas = new ArrayList<AppointmentVisitInfo>();
        adapter = new AppointmentVisitAdapter(mContext, datas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // The first page is requested right after the adapter is set, with loadType still
        // LOAD_TYPE_NONE and PageIndex at 1.
        recyclerView.setAdapter(adapter);
        // 获取就诊预约列表
        getCustomerSubscribeOutTreatRecords();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {// 下拉刷新
        // PageIndex 1 makes the handler clear the list on success, and LOAD_TYPE_REFRESH makes it
        // close the pull indicator.
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        // 获取就诊预约列表
        getCustomerSubscribeOutTreatRecords();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {// 加载更多
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // The page is advanced before the request is sent, and the handler steps it back if the
        // request fails.
        PageIndex += 1;
        // 获取就诊预约列表
        getCustomerSubscribeOutTreatRecords();
    }

    /**
     * 方法介绍：获取就诊预约列表
     */
    private void getCustomerSubscribeOutTreatRecords() {
        // 获取预约人ID
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        // 获取当前预约人的预约记录列表
        if (loginInfo != null) {
            // The login info is read again for each request; with no logged-in user, no request is
            // sent and no reply reaches mHandler. The second argument is always an empty string
            // here.
            BeldaRenNetWorkUtils.getCustomerSubscribeOutTreatRecords(loginInfo.getUserId(), "", keyWords, PageIndex, PageSize, mHandler);
        }
    }

    /**
     * 方法介绍：刷新列表数据
     */
    private void refreshData() {
        // LOAD_TYPE_NONE is used because no pull gesture is active, so the handler finishes no
        // indicator; page 1 makes the result replace the list.
        loadType = AppConstants.LOAD_TYPE_NONE;
        PageIndex = 1;
        getCustomerSubscribeOutTreatRecords();
    }

    /**
     * 方法介绍：显示Tips对话框
     */
    private void showTipsDialog(final AppointmentVisitInfo currentInfo) {
        // The item is kept in a field because the OK listener, built only once, reads cancelInfo
        // at click time; reading the parameter instead would bind every later confirmation to the
        // first item tapped.
        cancelInfo = currentInfo;
        // The dialog, its texts and its listeners are created on first use only and reused on
        // every later call.
        if (tipsDialog == null) {
            tipsDialog = new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipsDialog.getMsgText().setText(mContext.getResources().getString(R.string.tips_subscribetreat_cancel));
            // 取消点击事件
            tipsDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
            // 确认点击事件
            tipsDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    // Acts on the item most recently passed to showTipsDialog.
                    updateDiagnosisState(cancelInfo);
                }
            });
        }
        tipsDialog.show();
    }

    /**
     * 方法介绍：更新诊疗状态
     */
    private void updateDiagnosisState(AppointmentVisitInfo currentInfo) {
        // Shown here and dismissed by mHandler when the update reply arrives.
        mLoadingDialog.show();
        SubscribeTreatStateParam param = new SubscribeTreatStateParam();
        param.setBusinessId(currentInfo.getVisitId());
        param.setBusinessType(1);// 业务类型
        // The handler's success branch checks this action type of 1 to show the cancellation
        // message.
        param.setActionType(1);// 操作（1：取消预约）
        // 更新诊疗状态
        BeldaRenNetWorkUtils.setSubscribeTreatState(param, mHandler);
    }
}
