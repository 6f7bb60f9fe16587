/*
 * Shows a pull-to-refresh, paged list of available teaching-type orders, leaving out orders the
 * current user started. Each request passes behaviorId, pageIndex and pageSize to the network
 * utility, and the result returns as a message to mHandler, which replaces or appends to datas
 * depending on isLoadMore. Refresh resets to page 1 and load more advances one page. A failed load
 * more steps the page back, so the next attempt asks for the same page. The title's right text
 * opens MyTreatmentActivity.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.adapter.TreatmentListAdapter;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OrderInfo;
import com.beldaren.app.beans.ResultOrderListInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TeachingListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener,TreatmentListAdapter.PostOptionsListener{

    private static final String TAG = "TeachingListActivity";


    private View titleBarView;// 标题栏View
    private TitleView titleTV;
    private TextView datasAllTV;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private TreatmentListAdapter adapter;
    private List<OrderInfo> datas;

    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    private ObjectResultBean<ResultOrderListInfoBean> orderBean;
    private StorageManager storageManager;

    /**
     * Pages count from 1, with 20 rows requested each time.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Set by the last refresh or load-more call and read when the response arrives. It chooses
     * between replacing and appending the rows, and between refreshFinish and loadmoreFinish.
     */
    private boolean isLoadMore = false;


    private int behaviorId;//业务类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatmentorderlist_layout);
        // datas and storageManager must exist before initView, which hands both to the adapter.
        datas = new ArrayList<>();
        storageManager = StorageManager.getInstance(TeachingListActivity.this);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {

        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        titleTV = (TitleView) findViewById(R.id.treatmentorder_title);
        titleTV.setLeftImage(R.drawable.btn_back, this);
        titleTV.setMiddleText(getResources().getString(R.string.dwteaching_title), this);
        titleTV.setRightText(getResources().getString(R.string.mydwtreatment),this);
        titleTV.setRightTextColor(getResources().getColor(R.color.bg_text_main_blue));

        datasAllTV = (TextView) findViewById(R.id.treatmentorder_datas_all);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.treatmentorder_refresh_view);
        recyclerView = (PullableRecyclerView) findViewById(R.id.treatmentorder_recyclerview);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(TeachingListActivity.this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new TreatmentListAdapter(TeachingListActivity.this,datas,recyclerView,storageManager);
        adapter.setPostOptionsListener(this);
        recyclerView.setAdapter(adapter);

        mMyToast = new MyToast(TeachingListActivity.this);
        mMyToast.getMsgText().setTextColor(0xFFFFFFFF);

        mLoadingDialog = new LoadingDialog(TeachingListActivity.this);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {

        // The first load is fixed to the teaching type and is the only one that shows the loading
        // dialog; pulls rely on the layout's own indicator.
        behaviorId = AppConstants.PRACTICE_TYPE_TEACHING;
        BeldaRenNetWorkUtils.getAvailableOrderListInfo(behaviorId, pageIndex, pageSize, mHandler);
        mLoadingDialog.show();
    }

    @Override
    protected void UpdateUi() {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Refresh always restarts at page 1, and its response replaces the list.
        pageIndex = 1;
        isLoadMore = false;
        BeldaRenNetWorkUtils.getAvailableOrderListInfo(behaviorId, pageIndex, pageSize, mHandler);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // For example, after page 1 this asks for page 2, and the response is appended.
        isLoadMore = true;
        pageIndex++;
        BeldaRenNetWorkUtils.getAvailableOrderListInfo(behaviorId, pageIndex, pageSize, mHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
            case R.id.tv_top_right:
                Intent intent = new Intent(TeachingListActivity.this,MyTreatmentActivity.class);
                // Opens the user's own list with fragid "1".
                intent.putExtra("fragid","1");

                startActivity(intent);
                break;
        }
    }

    @Override
    public void PostOptions(View view, int position, String optionType) {
        // The adapter can close this screen by passing "finish"; other option types are ignored.
        if (optionType.equals("finish")) {
            finish();
        }
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_GETAVAILABLEORDERLISTINFO_SUCCESS: //订单列表
                    mLoadingDialog.dismiss();
                    // A null result or null row list only dismisses the dialog; the list and pull
                    // state are left as they are.
                    if(msg.obj != null) {
                        orderBean = (ObjectResultBean<ResultOrderListInfoBean>) msg.obj;
                        if(orderBean.getData().getData() != null) {
                            // An empty page on load more only ends the load indicator; on refresh
                            // it clears the list and shows the empty label.
                            if(orderBean.getData().getData().size() == 0) {
                                if (isLoadMore) {
                                    refreshLayout.loadmoreFinish(0);
                                } else {
                                    datasAllTV.setVisibility(View.VISIBLE);
                                    datas.clear();
                                    adapter.setData(datas);
                                    refreshLayout.refreshFinish(0);
                                }
                            } else {
                                datasAllTV.setVisibility(View.GONE);
                                // Refresh replaces the list; load more appends to it.
                                if (!isLoadMore) {
                                    datas.clear();
                                }
                                //排除自己发起的订单
                                for (int index = 0; index < orderBean.getData().getData().size(); index++) {
                                    // Orders whose sponsor id equals the current user's id are
                                    // skipped. For example, a page of 20 with 3 of the user's own
                                    // orders adds 17. The empty label was decided on the
                                    // unfiltered count.
                                    if(orderBean.getData().getData().get(index).getSponsorId() != Integer.parseInt(BeldaRenApplication.secData.getUser_id())) {
                                        datas.add(orderBean.getData().getData().get(index));
                                    }
                                }
                                adapter.setData(datas);
                                if (isLoadMore) {
                                    refreshLayout.loadmoreFinish(0);
                                } else {
                                    refreshLayout.refreshFinish(0);
                                }
                            }
                        }
                    }
                    break;
                // Failure and network error both undo a load more's page increment. For example, a
                // failed page-2 request leaves pageIndex at 1, so the next load more asks for page
                // 2 again.
                case MessageCode.MESSAGE_GETAVAILABLEORDERLISTINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    if (isLoadMore) {
                        pageIndex--;
                        refreshLayout.loadmoreFinish(0);
                    } else {
                        refreshLayout.refreshFinish(0);
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE: //网络错误
                    mLoadingDialog.dismiss();
                    // Only the network error case also shows a toast.
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    if (isLoadMore) {
                        pageIndex--;
                        refreshLayout.loadmoreFinish(0);
                    } else {
                        refreshLayout.refreshFinish(0);
                    }
                    break;
            }
        }
    };
}
