/*
 * Shows a paged list of orders behind one header row, loaded through BeldaRenNetWorkUtils and
 * answered on mHandler. onCreateView runs initView, initData and initListener in that order.
 * initData builds the adapter on the shared datas list and fetches page 1 under a loading dialog.
 * Pull-to-refresh resets pageIndex to 1 and load-more advances it, each recording loadType before
 * the request. The handler uses loadType to end the matching gesture, rebuilds the list when
 * pageIndex is 1, appends each order as a row and steps pageIndex back when a load-more fails.
 */
package com.beldaren.app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.adapter.MydwtreatmentAdapter;
import com.beldaren.app.beans.MydwtreatmentBean;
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

public class MydwtreatmentFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener,
        MydwtreatmentAdapter.PostOptionsListener {

    private View view;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private MydwtreatmentAdapter adapter;
    /**
     * Rows shared with the adapter by reference; index 0 is the view-type 11 header and each order
     * row after it has view type 2.
     */
    private List<MydwtreatmentBean> datas;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    /**
     * 1-based page number sent with each request; it already holds the requested page when the
     * reply arrives, so the handler reads it to tell a first page from a later one.
     */
    private int pageIndex=1;
    private int pageSize=20;
    /**
     * Stays LOAD_TYPE_NONE for the first load, so that reply ends no gesture; after that it keeps
     * the last gesture's type, since the handler never resets it.
     */
    private int loadType=AppConstants.LOAD_TYPE_NONE;//0-正在加载
    //1-下拉刷新
    //2-上拉加载更多

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mydwtreatment_layout, container, false);
        // initView must run before initData, which shows mLoadingDialog and binds recyclerView;
        // both would still be null otherwise.
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.mydwtreatment_refreshview);
        recyclerView = (PullableRecyclerView) view.findViewById(R.id.mydwtreatment_recyclerview);

        //toast 及对话框
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(0xffffffff);
        mLoadingDialog = new LoadingDialog(getActivity());
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected void initData() {
        initAdapter();
        mLoadingDialog.show();
        getDatas();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Only the page number resets here; the old rows stay on screen until a successful reply
        // for page 1 clears them.
        pageIndex=1;
        loadType=AppConstants.LOAD_TYPE_REFRESH;
        getDatas();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is advanced before the request so getDatas sends the new value; a failed reply
        // undoes it.
        loadType=AppConstants.LOAD_TYPE_LOADMORE;
        pageIndex ++;
        getDatas();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Every reply, success or not, closes the dialog, which only the first load shows.
            mLoadingDialog.dismiss();

            if(loadType==AppConstants.LOAD_TYPE_REFRESH){
                refreshLayout.refreshFinish(0);
            }else if(loadType==AppConstants.LOAD_TYPE_LOADMORE){
                refreshLayout.loadmoreFinish(0);
            }
            switch (msg.what){
                case MessageCode.MESSAGE_GETTAKINGORDERLISTINFO_SUCCESS:
                    // Example: after pages 1 and 2, a refresh sets pageIndex to 1, so this clears
                    // both pages and re-adds the header before appending; the header from
                    // initAdapter is replaced the same way on the first load.
                    if (pageIndex==1){
                        datas.clear();
                        addHeadView();//头条
                        adapter.notifyDataSetChanged();
                    }
                    ObjectResultBean<ResultOrderListInfoBean> orderBean= (ObjectResultBean<ResultOrderListInfoBean>) msg.obj;
                    if(orderBean!=null){
                        ResultOrderListInfoBean orderResult=orderBean.getData();
                        if(orderResult!=null){
                            List<OrderInfo> orderList=orderResult.getData();
                            if(orderList!=null&&orderList.size()>0){
                                for(int i=0;i<orderList.size();i ++){
                                    MydwtreatmentBean bean=new MydwtreatmentBean();
                                    bean.setViewType(2);
                                    bean.setOrderInfo(orderList.get(i));
                                    datas.add(bean);
                                }
                            }
                            // Runs even when the order list is null or empty, so a refresh that
                            // returns nothing leaves only the header.
                            adapter.setData(datas);
                        }

                    }
                    break;
                // Code 0 shows the network-error toast; it and 132 step a failed load-more back.
                // Other codes are ignored apart from the dialog and gesture handling above.
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    // falls through
                case MessageCode.MESSAGE_GETTAKINGORDERLISTINFO_FAILURE:
                    // Example: a load-more at pageIndex 3 that fails goes back to 2, so the next
                    // load-more asks for page 3 again; a failed refresh or first load keeps page
                    // 1.
                    if(loadType==AppConstants.LOAD_TYPE_LOADMORE){
                        pageIndex --;
                    }
                    break;
            }
        }
    };
    //重写适配器MydwtreatmentAdapter PostOptionsListener中的方法
    @Override
    public void PostOptions(View view, int position, String optionType) {
        // Only the failure option type is handled; any other type from the adapter does nothing.
        if("failure".equals(optionType)){//失效
            mMyToast.setLongMsg(getString(R.string.mydealwithorder_failure));
        }

    }

    private void initAdapter() {
        datas=new ArrayList<>();
        addHeadView();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MydwtreatmentAdapter(mContext, datas, recyclerView, StorageManager.getInstance(mContext));
        adapter.setPostOptionsListener(this);// 增加回调
        recyclerView.setAdapter(adapter);
    }
    /**
     * Callers add this first so the header sits at index 0.
     */
    private void addHeadView(){//增加头一条View
        MydwtreatmentBean bean=new MydwtreatmentBean();
        bean.setViewType(11);
        datas.add(bean);
    }
    private void getDatas(){
        // Sends the current pageIndex and a pageSize of 20 with an empty string as the third
        // argument; the reply comes back on mHandler.
        BeldaRenNetWorkUtils.getTakingOrderListInfo(pageIndex,pageSize,"",mHandler);//待处理订单列表！
    }
}
