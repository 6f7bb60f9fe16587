/*
 * Lists orders in a pull-to-refresh list, twenty per page, with a header row always first.
 * initData builds the adapter on datas, shows the loading dialog and requests page 1. Pulling down
 * resets pageIndex to 1 and pulling up increments it, and both set loadType so mHandler knows
 * which pull indicator to close. On a successful page 1 the list is cleared and the header added
 * back before orders are appended, and a failed load-more steps pageIndex back so the same page is
 * requested next time. mHandler, running on the main thread, shares pageIndex, loadType and datas
 * with the refresh callbacks.
 */
package com.beldaren.app.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.adapter.MyaftreatmentAdapter;
import com.beldaren.app.beans.MyaftreatmentBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OrderInfo;
import com.beldaren.app.beans.ResultOrderListInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交订单
 */
public class MyaftreatmentFragment extends BaseFragment implements
        PullToRefreshLayout.OnRefreshListener {

    private View view;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;

    private LoadingDialog mLoadingDialog;//加载提示框
    private MyToast mMyToast;//提示消息框

    private List<MyaftreatmentBean> datas;
    private MyaftreatmentAdapter adapter;

    /**
     * Page to request; it starts at 1, which the success branch treats as a full reload.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Kind of the last load; it stays LOAD_TYPE_NONE for the first load, so neither pull indicator
     * is closed then.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            mLoadingDialog.dismiss();
            // Closes the pull indicator that started this load on every reply, whether it
            // succeeded or failed.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:// 网络异常
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    // falls through: a failed load-more steps back to its page
                case MessageCode.MESSAGE_GETPUBLISHEDORDERLISTINFO_FAILURE:
                    // For example, at page 1 a pull-up sets pageIndex to 2; if that load fails it
                    // goes back to 1, so the next pull-up asks for page 2 again.
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                        pageIndex--;
                    }
                    break;
                case MessageCode.MESSAGE_GETPUBLISHEDORDERLISTINFO_SUCCESS:
                    // Page 1 replaces everything: the list is cleared and the header row added
                    // back, so the header stays at index 0.
                    if (pageIndex == 1) {
                        datas.clear();
                        addHeadView();
                        adapter.notifyDataSetChanged();
                    }
                    ObjectResultBean<ResultOrderListInfoBean> orderBean = (ObjectResultBean<ResultOrderListInfoBean>) msg.obj;
                    if (orderBean != null) {
                        ResultOrderListInfoBean orderListResult = orderBean.getData();
                        if (orderListResult != null) {
                            List<OrderInfo> orderList = orderListResult.getData();
                            if (orderList != null && orderList.size() > 0) {
                                for (int i = 0; i < orderList.size(); i++) {
                                    MyaftreatmentBean bean = new MyaftreatmentBean();
                                    // Each order is wrapped with view type 2, which differs from
                                    // the header's type 11.
                                    bean.setViewType(2);
                                    bean.setOrderInfo(orderList.get(i));
                                    datas.add(bean);
                                }
                            }
                            // Runs even when no orders came back, so the adapter always gets the
                            // current list, for example only the header when a refresh returns
                            // nothing.
                            adapter.setData(datas);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_myaftreatment_layout, container, false);
        initView();
        // initView must run first, because initData uses the dialog and recyclerView that initView
        // creates.
        initData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.myaftreatment_refreshview);
        recyclerView = (PullableRecyclerView) view.findViewById(R.id.myaftreatment_recyclerview);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        initAdapter();
        // The dialog is dismissed by mHandler when the reply arrives.
        mLoadingDialog.show();
        getDatas();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Back to page 1 so the success branch rebuilds the list from scratch.
        pageIndex = 1;
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        getDatas();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // Incremented before the request; mHandler undoes it if the load fails.
        pageIndex++;
        getDatas();
    }

    private void initAdapter() {
        // A new list with the header as its first item is handed to the adapter, which shares it
        // with mHandler.
        datas = new ArrayList<MyaftreatmentBean>();
        addHeadView();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MyaftreatmentAdapter(mContext,datas,recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void addHeadView(){
        MyaftreatmentBean bean = new MyaftreatmentBean();
        // View type 11 marks the header row; it carries no order.
        bean.setViewType(11);
        datas.add(bean);
    }

    /**
     * 获取数据
     */
    private void getDatas(){
        // Requests the current pageIndex page of pageSize orders, and the reply arrives on
        // mHandler.
        BeldaRenNetWorkUtils.getPublishedOrderListInfo(301, pageIndex, pageSize, "", mHandler);
    }
}
