/*
 * Shows a paged list of reward records for the type and id passed in the launching Intent.
 * initData reads both extras and requests page 1. Pull-down asks for page 1 again and pull-up asks
 * for the next page, each using the same page size. Every reply arrives on mHandler, which ends
 * the current gesture, merges the page into datas and redraws the adapter that shares that list.
 * PageIndex and loadType are the state the gesture callbacks share with the handler, so each
 * request sets them before it is sent.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.RewardDetailAdapter;
import com.beldaren.app.beans.RewardDetailInfo;
import com.beldaren.app.beans.RewardDetailListBean;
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
 * 赞赏明细页面
 */
public class RewardDetailActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    /** 返回键*/
    private ImageView backIV;
    /** 赞赏明细列表*/
    private PullableRecyclerView recyclerView;
    /**
     * Built over datas itself, so the list shows whatever datas holds after notifyDataSetChanged.
     */
    private RewardDetailAdapter rewardDetailAdapter;
    /**
     * 请求出来的数据
     **/
    private List<RewardDetailInfo> datas;
    /**刷新控件**/
    private PullToRefreshLayout refreshLayout;

    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    /** 标题栏*/
    private View titleBarView;
    //页数
    private int PageIndex = 1;
    //每页多少数据
    private int PageSize = 10;
    /**
     * ReferTypeId and Id stay 0 when the Intent lacks the extra, because initData then never
     * assigns them, and the request is still sent with 0.
     */
    private int ReferTypeId;
    private int Id;
    //上拉下拉标志
    private int loadType = AppConstants.LOAD_TYPE_NONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarddetail_layout);
        // Must exist before initView, which hands this same list to the adapter.
        datas = new ArrayList<>();
        initView();
        // Runs after initView because the request started here replies to mHandler, and mHandler
        // uses the dialog, refresh layout and adapter made in initView.
        initData();
        initListener();
    }

    /**
     * A Handler built without a Looper binds to the thread constructing the activity, so replies
     * reach the views on that thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // The first load leaves loadType at LOAD_TYPE_NONE, so no gesture is finished for it.
            // After a gesture, loadType keeps its value for every later reply.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
                // Undoes the increment from onLoadMore for any code but 658. For example, a page 3
                // reply with another code drops PageIndex back to 2, so the next pull-up asks for
                // page 3 again.
                if (msg.what != 658) {
                    PageIndex--;
                }
            }
            switch (msg.what) {
                case MessageCode.MESSAGE_GETCUSTOMERADMIRERECORDS_SUCCESS:
                    RewardDetailListBean detailDatas=(RewardDetailListBean)msg.obj;
                    if (detailDatas != null) {
                        List<RewardDetailInfo> detailList=detailDatas.getData();
                        if (detailList != null && !detailList.isEmpty()) {
                            // Page 1 means the first load or a refresh, so its rows replace the
                            // old ones, while later pages are appended. A null or empty page
                            // changes nothing and leaves earlier rows on screen.
                            if (PageIndex == 1) {
                                datas.clear();
                            }
                            for (RewardDetailInfo rewardDetailInfo : detailList) {
                                datas.add(rewardDetailInfo);
                            }
                            rewardDetailAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // This code only shows the no-signal toast. Any other code just closes the dialog,
                // ends the gesture and, after a load-more, steps the page index back.
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rewarddetail_iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();

        backIV = (ImageView) findViewById(R.id.rewarddetail_iv_back);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (PullableRecyclerView) findViewById(R.id.rewardDetailList);
        LinearLayoutManager videoManager = new LinearLayoutManager(mContext);
        videoManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(videoManager);
        rewardDetailAdapter = new RewardDetailAdapter(mContext, R.layout.item_rewarddetail_layout, datas);
        recyclerView.setAdapter(rewardDetailAdapter);
        mMyToast = new MyToast(mContext);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        mMyToast.getMsgText().setTextColor(-1);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        backIV.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("ReferTypeId")) {
            ReferTypeId = getIntent().getIntExtra("ReferTypeId", AppConstants.REWARD_TYPE_NONE);
        }
        if (getIntent().hasExtra("Id")) {
            Id = getIntent().getIntExtra("Id", 0);
        }
        // The first request goes out while loadType is still LOAD_TYPE_NONE.
        BeldaRenNetWorkUtils.getCustomerAdmireRecords(ReferTypeId, Id, PageIndex, PageSize, mHandler);
    }

    //下拉重新请求数据
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        // A refresh always restarts at page 1, which makes the handler replace the list.
        PageIndex = 1;
        BeldaRenNetWorkUtils.getCustomerAdmireRecords(ReferTypeId, Id, PageIndex, PageSize, mHandler);
    }

    //上拉请求数据
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // Incremented before the request so that the request names the page wanted.
        PageIndex++;
        BeldaRenNetWorkUtils.getCustomerAdmireRecords(ReferTypeId, Id, PageIndex, PageSize, mHandler);
    }
}
