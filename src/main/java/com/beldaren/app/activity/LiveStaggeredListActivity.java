/*
 * Shows live broadcasts in a two-column staggered grid, ten per page, with pull-to-refresh and
 * load-more but no search box, and a tap on a cell opens its live room. A refresh or load-more
 * sets loadType and PageIndex and then calls getLiveList. The reply reaches mHandler, which stops
 * the matching indicator, then appends a non-empty page through setLiveInfo (clearing first on
 * page 1), or handles an empty page by stepping back or clearing. keyWords and userID keep their
 * initial values, so every request differs only in page number.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.LiveStaggeredAdapter;
import com.beldaren.app.beans.ResultLiveListInfoBean;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LiveStaggeredListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout
        .OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    private View titleBarView;
    private ImageView back;
    private TextView titleName;
    private ImageView options;

    private LoadingDialog mLoadingDialog;
    private MyToast mToast;

    //列表界面
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView liveList;
    private LiveStaggeredAdapter liveAdapter;
    /**
     * Holds the beans themselves, so the grid position in onItemClick indexes this list directly.
     */
    private List<YPLiveInfoBean> liveDatas;

    //加载信息 (0:只加载数据 1:下拉刷新 2:上拉加载)
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    private int PageIndex = 1;
    /**
     * Ten items per request. An empty reply, not a short one, is what marks the end of the list
     * here.
     */
    private int PageSize = 10;
    private int userID = -1;//用户ID
    private String keyWords = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_staggered_list);

        // initData needs the views that initView finds. The first request is sent before
        // initListener attaches the refresh listener.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();

        back = (ImageView) findViewById(R.id.back);
        titleName = (TextView) findViewById(R.id.titleName);
        options = (ImageView) findViewById(R.id.options);
        options.setImageResource(R.drawable.img_live_share);
        options.setVisibility(View.VISIBLE);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        liveList = (PullableRecyclerView) findViewById(R.id.liveList);

        titleName.setText(R.string.live_list_title);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewShareActivity.class);
                intent.putExtra("shareTitle", getString(R.string.wechat_share_title_live_list));
                intent.putExtra("shareContent", getString(R.string.wechat_share_content_live_list));
                intent.putExtra("shareUrl", UrlConfigAPI.getWechatShareLiveListUrl("0"));
                intent.putExtra("showQQ", false);
                intent.putExtra("showWeibo", false);
                intent.putExtra("showOptions", false);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // A new list and adapter are created on each call and replace any earlier ones.
        liveDatas = new ArrayList<>();
        liveAdapter = new LiveStaggeredAdapter(mContext, screenWidth, liveDatas);
        // Two columns; each cell's height comes from the adapter's layout, so rows do not line up.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        liveList.setLayoutManager(mLayoutManager);
        liveList.setItemAnimator(null);
        liveList.setNestedScrollingEnabled(false);

        // Clicks are taken on the whole cell, not on child views.
        liveAdapter.setOnItemClickListener(this);
        liveList.setAdapter(liveAdapter);

        // The loading dialog covers only the first request; the handler dismisses it on every
        // reply.
        mLoadingDialog.show();
        getLiveList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        // A refresh asks for page 1, and setLiveInfo then replaces the existing cells.
        PageIndex = 1;
        getLiveList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // The page is raised before the request. The handler lowers it again if the request fails
        // or the page comes back empty.
        PageIndex++;
        getLiveList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final YPLiveInfoBean liveInfo = liveDatas.get(position);
        if (liveInfo != null) {
            Intent mIntent;
            mIntent = new Intent(mContext, LiveDetailsActivity.class);
            mIntent.putExtra("liveId", liveInfo.getId());
            startActivity(mIntent);
        }
    }

    /**
     * 获取直播列表
     */
    private void getLiveList() {
        BeldaRenNetWorkUtils.getLiveInfoV2(PageIndex, PageSize, userID, 0, keyWords, mHandler);
    }

    /**
     * UI执行handler
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    // Example: a failed load-more after PageIndex went from 2 to 3 puts it back to
                    // 2, so the next pull asks for page 3 again.
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                        PageIndex--;
                    }
                    break;
                case MessageCode.MESSAGE_V2_GET_LIVE_SUCCESS://直播列表
                    ResultLiveListInfoBean liveListInfoBean = (ResultLiveListInfoBean) msg.obj;
                    // A null result changes neither the cells nor PageIndex.
                    if (liveListInfoBean != null) {
                        List<YPLiveInfoBean> liveList = liveListInfoBean.getData();
                        // Clearing happens inside setLiveInfo for a non-empty page. An empty
                        // page 1 clears the list here; an empty later page steps the counter back.
                        if (liveList != null && !liveList.isEmpty()) {
                            setLiveInfo(liveList);
                        } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                            PageIndex--;
                        } else if (PageIndex == 1) {
                            liveDatas.clear();
                            liveAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void setLiveInfo(List<YPLiveInfoBean> liveList) {
        // Page 1 clears before appending, so a refresh replaces the cells instead of adding to
        // them.
        if (PageIndex == 1) {
            liveDatas.clear();
            liveAdapter.notifyDataSetChanged();
        }

        // The start position is taken before adding and clamped at 0. An empty list gives 0.
        // With 10 items it gives 10.
        int startPosition = liveDatas.size();
        if (startPosition < 0) {
            startPosition = 0;
        }
        // New beans are appended and announced as one inserted range starting where the old list
        // ended.
        liveDatas.addAll(liveList);
        liveAdapter.notifyItemRangeInserted(startPosition, liveList.size());
    }
}
