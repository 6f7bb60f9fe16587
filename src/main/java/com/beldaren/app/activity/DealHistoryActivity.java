/*
 * Shows the user's wallet transactions as a paged list that can be filtered by type, refreshed by
 * pulling down and extended by pulling up. Every request goes through getMyWalletList with the
 * current type, pageIndex and pageSize, and the handler puts the results in datas, the list the
 * adapter displays. isLoadMore, set by the caller before each request, tells the handler whether
 * to append a page or replace the list. A filter choice from the popup or a pull-to-refresh resets
 * to page 1, while load-more advances one page and steps back if the request fails.
 */
package com.beldaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.DealHistoryListAdapter;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.MyWalletDetailInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyNewWalletDetailPopupWindow;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包-交易历史
 */

public class DealHistoryActivity extends BaseActivity implements View.OnClickListener, MyNewWalletDetailPopupWindow.FinishListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private View titleBarView;
    private ImageView backIV;
    private TextView catTV;
    private LinearLayout catLayout;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private MyNewWalletDetailPopupWindow popupWindow;
    private DealHistoryListAdapter adapter;
    private List<MyWalletDetailInfo> datas;

    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;

    /**
     * Filter sent with every request; set only by onFinished to 0 to 3 and kept across refreshes
     * and load-mores.
     */
    private int type = 0;
    /**
     * 1-based page number; with pageSize 15, page 2 asks for the next 15 entries after the first
     * 15.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private ListResultBean<MyWalletDetailInfo> resultListBean;
    /**
     * Read by the handler to choose between appending and replacing, and between loadmoreFinish
     * and refreshFinish.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dealhiatory_layout);
        // Created before initView because the adapter is built on this same list, and changes to
        // it show up through notifyDataSetChanged.
        datas = new ArrayList<>();
        initView();
        initData();
        initListener();

    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).
                statusBarDarkFont(true, 0.2f).init();
        backIV = (ImageView) findViewById(R.id.dealhistory_iv_back);
        catLayout = (LinearLayout) findViewById(R.id.mynewwallet_layout_cat);
        catTV = (TextView) findViewById(R.id.mynewwallet_tv_cat);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.mynewwallet_refresh_view);
        recyclerView = (PullableRecyclerView) findViewById(R.id.mynewwallet_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        if (null == adapter) {
            adapter = new DealHistoryListAdapter(R.layout.item_mynewwallet_layout, datas);
        }

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        backIV.setOnClickListener(this);
        catTV.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * The first load uses type 0 and page 1, and is the only request that shows the loading
     * dialog.
     */
    @Override
    protected void initData() {
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getMyWalletList(type, pageIndex, pageSize, mHandler);
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_GETMYWALLETLIST_SUCCESS:// 获取钱包明细成功
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        // Each entry is copied field by field into a new MyWalletDetailInfo before
                        // it is added to datas.
                        resultListBean = (ListResultBean<MyWalletDetailInfo>) msg.obj;
                        if (resultListBean.getData().size() > 0) {
                            // Cleared only for page 1; for example, 15 entries from a refresh
                            // followed by 7 from a load-more leave 22 rows.
                            if (!isLoadMore) {
                                datas.clear();
                            }
                            List<MyWalletDetailInfo> myWalletDetailInfos = new ArrayList<>();
                            for (int i = 0; i < resultListBean.getData().size(); i++) {
                                MyWalletDetailInfo myWalletDetailInfo = new MyWalletDetailInfo();
                                myWalletDetailInfo.setAmount(resultListBean.getData().get(i).getAmount());
                                myWalletDetailInfo.setAmountID(resultListBean.getData().get(i).getAmountID());
                                myWalletDetailInfo.setBalance(resultListBean.getData().get(i).getBalance());
                                myWalletDetailInfo.setDealTime(resultListBean.getData().get(i).getDealTime());
                                myWalletDetailInfo.setStatus(resultListBean.getData().get(i).getStatus());
                                myWalletDetailInfo.setTime(resultListBean.getData().get(i).getTime());
                                myWalletDetailInfo.setChangeType(resultListBean.getData().get(i).getChangeType());
                                myWalletDetailInfos.add(myWalletDetailInfo);
                            }

                            datas.addAll(myWalletDetailInfos);
                            adapter.notifyDataSetChanged();
                            if (isLoadMore) {
                                refreshLayout.loadmoreFinish(0);
                            } else {
                                refreshLayout.refreshFinish(0);
                            }
                        } else {
                            // An empty load-more keeps the rows already shown, while an empty page
                            // 1 clears them so a filter with no matches shows an empty list.
                            if (isLoadMore) {
                                refreshLayout.loadmoreFinish(0);
                            } else {
                                datas.clear();
                                adapter.notifyDataSetChanged();
                                refreshLayout.refreshFinish(0);
                            }
                        }
                    }
                    break;
                // 0 shows a toast; both 0 and a failed request (66) close the loading dialog and
                // the refresh layout, and step a load-more's page index back.
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:// 网络错误
                    mMyToast.setLongMsg(R.string.label_network_error);
                    // falls through
                case MessageCode.MESSAGE_GETMYWALLETLIST_FAILURE:// 获取钱包明细失败
                    mLoadingDialog.dismiss();
                    if (isLoadMore) {
                        // Stepping back means the next pull-up asks for the same page again; for
                        // example, page 3 fails, pageIndex returns to 2 and the retry increments
                        // it back to 3.
                        pageIndex--;
                        refreshLayout.loadmoreFinish(0);
                    } else {
                        refreshLayout.refreshFinish(0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dealhistory_iv_back://返回
                finish();
                break;
            case R.id.mynewwallet_tv_cat://筛选
                // A new popup is built on each tap; its withdraw option is shown only when
                // loginInfo exists and its work room type id is not 0.
                popupWindow = new MyNewWalletDetailPopupWindow(mContext, this, screenWidth, screenHeight);
                if(loginInfo!=null && loginInfo.getWorkRoomTypeId()!=0){
                    popupWindow.setWithdrawLayoutVisible(true);
                }else{
                    popupWindow.setWithdrawLayoutVisible(false);
                }
                popupWindow.showAsDropDown(catLayout);
                break;

        }
    }

    /**
     * Each handled status becomes the new type with a fresh page-1 request that replaces the list;
     * any other status leaves the filter and list unchanged.
     */
    @Override
    public void onFinished(int status) {
        switch (status) {
            case 0:
                pageIndex = 1;
                isLoadMore = false;
                type = 0;
                BeldaRenNetWorkUtils.getMyWalletList(type, pageIndex, pageSize, mHandler);
                break;
            case 1:
                pageIndex = 1;
                isLoadMore = false;
                type = 1;
                BeldaRenNetWorkUtils.getMyWalletList(type, pageIndex, pageSize, mHandler);
                break;
            case 2:
                pageIndex = 1;
                isLoadMore = false;
                type = 2;
                BeldaRenNetWorkUtils.getMyWalletList(type, pageIndex, pageSize, mHandler);
                break;
            case 3:
                pageIndex = 1;
                isLoadMore = false;
                type = 3;
                BeldaRenNetWorkUtils.getMyWalletList(type, pageIndex, pageSize, mHandler);
                break;
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A refresh keeps the current filter and only resets paging.
            pageIndex = 1;
            isLoadMore = false;
            BeldaRenNetWorkUtils.getMyWalletList(type, pageIndex, pageSize, mHandler);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            isLoadMore = true;
            // The page is advanced before the request, so the handler's failure branch is what
            // undoes it.
            pageIndex++;
            BeldaRenNetWorkUtils.getMyWalletList(type, pageIndex, pageSize, mHandler);
        }

    };
}
