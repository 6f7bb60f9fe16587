/*
 * Shows the user's followed orders as a paged vertical list topped by a header row, fetched from
 * the network and appended page by page. Creating the view builds the widgets, creates the adapter
 * over datas and sends the first request behind a loading dialog. Pull-to-refresh resets pageIndex
 * to 1 and pull-up advances it; both call getDatas, whose reply arrives in mHandler. The handler
 * rebuilds the list on page 1, appends order rows on later pages, and rolls pageIndex back when a
 * load-more fails or adds nothing.
 */
package com.beldaren.app.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.beldaren.app.activity.DealwithDetailActivity;
import com.beldaren.app.adapter.MyAttentionAdapter;
import com.beldaren.app.beans.MyAttentionBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OrderInfo;
import com.beldaren.app.beans.ResultOrderListInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的订单列表
 *
 */

public class AttentionFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, MyAttentionAdapter.PostOptionsListener {

    private View view;
    private PullToRefreshLayout refreshLayout; //刷新控件
    private PullableRecyclerView recyclerView;
    private MyAttentionAdapter adapter; //适配器
    /**
     * Rows given to the adapter: index 0 holds the header row from addHeadView, and one row per
     * order follows it.
     */
    private List<MyAttentionBean> datas;

    private MyToast mMyToast;

    private int pageIndex = 1 , pageSize = 20; //翻页索引 和每页条数
    /**
     * Records which pull gesture started the pending request, so the handler knows which indicator
     * to finish and whether a page must be given back; the first load keeps LOAD_TYPE_NONE and
     * finishes neither.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;

    private LoadingDialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_attention_layout, container, false);

        initView();
        initData();
        initListener();

        return view;
    }


    @Override
    protected void initView() {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.attention_refreshview);
        recyclerView = (PullableRecyclerView) view.findViewById(R.id.attention_recyclerview);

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

        // The dialog is shown only for this first load, but mHandler dismisses it on every reply.
        mLoadingDialog.show();
        getDatas();

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        pageIndex = 1;
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        getDatas();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // Advanced before the request; mHandler decrements it again if the request fails or
        // returns no orders, so the same page is asked for next time.
        pageIndex += 1;
        getDatas();
    }

    @Override
    public void PostOptions(View view, int position, String optionType) {
        // Only the "layout" option is acted on, and only for a signed user; position is used
        // directly as an index into datas, whose index 0 is the header row.
        if ("layout".equals(optionType)) {
            if (loginInfo.isIsSign()) {
                Intent intent = new Intent(mContext, DealwithDetailActivity.class);
                intent.putExtra("id", datas.get(position).getOrderInfo().getId());
                startActivity(intent);
            } else {
                mMyToast.setLongMsg(getString(R.string.sign_please));
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Every reply, success or failure, ends the pending load, so the dialog and the
            // indicator matching loadType are closed before the message code is examined.
            mLoadingDialog.dismiss();

            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }

            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                        pageIndex -= 1;
                    }
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                case MessageCode.MESSAGE_GETFOLLOWEDORDERLISTINFO_SUCCESS://关注的订单列表
                    // A page-1 reply replaces the list: old rows go, a fresh header is put back at
                    // index 0, and the adapter is told before order rows are appended.
                    if (pageIndex == 1) {
                        datas.clear();
                        addHeadView();
                        adapter.notifyDataSetChanged();
                    }

                    // Row count before appending; an unchanged count after a load-more means the
                    // page held no orders. For example, pulling up to page 3 and getting nothing
                    // drops pageIndex back to 2, so the next pull-up asks for page 3 again.
                    int sizeBefore = datas.size();
                    ObjectResultBean<ResultOrderListInfoBean> orderBean = (ObjectResultBean) msg.obj;
                    if (orderBean != null) {

                        ResultOrderListInfoBean orderResult = orderBean.getData();
                        if (orderResult != null) {

                            List<OrderInfo> orderList = orderResult.getData();
                            if (orderList != null && orderList.size() > 0) {
                                for (int i = 0; i < orderList.size(); i++) {
                                    MyAttentionBean bean = new MyAttentionBean();
                                    bean.setViewType(2);
                                    bean.setOrderInfo(orderBean.getData().getData().get(i));

                                    datas.add(bean);
                                }
                            }

                            adapter.setData(datas);
                        }
                    }
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE && datas.size() == sizeBefore) {
                        pageIndex -= 1;
                    }
                    break;
            }
        }
    };

    /**
     * 加载适配器
     */
    private void initAdapter() {
        // The list starts with the header row before the adapter is built on it, so the header is
        // shown while the first page loads.
        datas = new ArrayList<>();
        addHeadView();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MyAttentionAdapter(mContext, datas, recyclerView, StorageManager.getInstance(mContext));
        adapter.setPostOptionsListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void addHeadView() {
        MyAttentionBean bean = new MyAttentionBean();
        bean.setViewType(11);
        datas.add(bean);
    }

    /**
     * 从网络获取数据
     */
    private void getDatas() {
        BeldaRenNetWorkUtils.getFollowedOrderListInfo(pageIndex, pageSize,  mHandler);
    }

}
