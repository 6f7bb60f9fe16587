/*
 * Shows a paged list of the videos that belong to one work room, and opens a video detail screen
 * when an item is tapped. The room id comes from the "workRoomId" intent extra, with 0 when the
 * extra is absent. initData builds the adapter and makes the first request. Pull-to-refresh and
 * load-more set PageIndex and loadType and ask again. mHandler receives each reply, ends the
 * active indicator, moves the page back after a failed load-more, and hands video lists to
 * setVideosInfo. setVideosInfo replaces the list for page 1 and adds to it for later pages.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.WorkRoomVideoAdapter;
import com.beldaren.app.beans.LiveRelativeVideoInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WorkRoomVideoActivity extends BaseActivity implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener,
                        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener{
    private static final String TAG = WorkRoomVideoActivity.class.getSimpleName();
    private WorkRoomVideoAdapter adapter;
    private List<LiveRelativeVideoInfo> datas;
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    private int PageIndex = 1;
    /**
     * Each request asks for up to 20 videos.
     */
    private int PageSize = 20;
    private View titleBarView;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private TitleView title;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    private View emptyview;
    private TextView tv_emptyview;
    private LinearLayout search_layout;
    private int workRoomId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livelist);
        // Must be read before initData, because initData sends the first request with this id.
        workRoomId = getIntent().getIntExtra("workRoomId",0);
        initView();
        // The first request goes out in initData, before the refresh listener is set in
        // initListener.
        initData();
        initListener();

    }


    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        title = findViewById(R.id.title_aboutyipong);
        title.setLeftImage(R.drawable.btn_back,this);
        title.setMiddleText(R.string.live_relative_video, null);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        emptyview = View.inflate(mContext, R.layout.view_emptyview, null);
        tv_emptyview = emptyview.findViewById(R.id.emptyview_text);
        search_layout = findViewById(R.id.search_layout);
        // The shared list layout has a search bar that this screen hides.
        search_layout.setVisibility(View.GONE);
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
        if(datas==null) {
            datas = new ArrayList<>();
        }
        if(adapter==null) {
            adapter = new WorkRoomVideoAdapter(mContext,R.layout.item_live_history,datas);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        tv_emptyview.setText(R.string.label_empty_layout_no_data);
        mLoadingDialog.show();
        getWorkRoomVideos();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning false means item child clicks are not handled here.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Indexes datas, the same list the adapter was built with, so positions match what is
        // shown.
        LiveRelativeVideoInfo videoInfo = datas.get(position);
        if (videoInfo != null) {
            Intent mIntent = new Intent(mContext, VideoDetailNewActivity.class);
            mIntent.putExtra("videoId", videoInfo.getVideoId() + "");
            mIntent.putExtra("videoUrl", videoInfo.getCloudUrl().trim());
            mIntent.putExtra("videoTitle", videoInfo.getVideoName());
            mIntent.putExtra("videoThumbUrl", videoInfo.getVideoImageUrl());
            // Passes the video's id as a string, its trimmed cloud URL, title and thumbnail, and
            // an isStudioVideo flag set to true.
            mIntent.putExtra("isStudioVideo", true);
            startActivity(mIntent);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Refresh does not clear the list here. The old items stay visible until setVideosInfo
        // clears them when the page 1 reply arrives.
        PageIndex = 1;
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        getWorkRoomVideos();

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Increments before requesting. A failed request moves the page back, but an empty reply
        // keeps the new value.
        PageIndex++;
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        getWorkRoomVideos();
    }

    public void getWorkRoomVideos() {
        BeldaRenNetWorkUtils.getWorkRoomVideos(PageIndex,PageSize,workRoomId,mHandler);
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(loadType == AppConstants.LOAD_TYPE_REFRESH){
                refreshLayout.refreshFinish(0);
            }else if(loadType == AppConstants.LOAD_TYPE_LOADMORE){
                refreshLayout.loadmoreFinish(0);
            }
            mLoadingDialog.dismiss();

            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(R.string.label_network_error);
                    // The PageIndex > 1 check keeps the page at 1 or above. For example, a failed
                    // load-more of page 3 sets it back to 2.
                    if(loadType == AppConstants.LOAD_TYPE_LOADMORE && PageIndex > 1){
                        PageIndex--;
                    }
                    break;
                case MessageCode.MESSAGE_GET_WORKROOM_VIDEO_SUCCESS:
                    final List<LiveRelativeVideoInfo> videos = (List<LiveRelativeVideoInfo>)msg.obj;
                    // An empty or null list returns early. The list is left as it was and the page
                    // number is kept.
                    if(videos==null || videos.isEmpty()){
                        return;
                    }

                    setVideosInfo(videos);
                    break;
                case MessageCode.MESSAGE_GET_WORKROOM_VIDEO_FAILURE:
                    // The failure reply object is shown in its text form.
                    mMyToast.setLongMsg(""+msg.obj);
                    if(loadType == AppConstants.LOAD_TYPE_LOADMORE && PageIndex > 1){
                        PageIndex--;
                    }
                    break;
            }

            if(loadType == AppConstants.LOAD_TYPE_REFRESH){
                refreshLayout.refreshFinish(0);
            }else if(loadType == AppConstants.LOAD_TYPE_LOADMORE){
                refreshLayout.loadmoreFinish(0);
            }

        }
    };

    private void setVideosInfo(List<LiveRelativeVideoInfo> videos) {
        // Page 1 replaces the list and later pages add to it. For example, a refresh reply with 20
        // videos replaces 40 items already shown with those 20, while a page 2 reply brings 20
        // items up to 40.
        if (PageIndex == 1){
            datas.clear();
        }
        datas.addAll(videos);
        adapter.notifyDataSetChanged();
    }
}
