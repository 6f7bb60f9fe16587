/*
 * Shows up to three videos of one work room in a three-column grid, and opens either a single
 * video or the room's full video list. A host calls getWorkRoomVideos or getWorkRoomVideosInfo
 * with a room id. The id is kept for the more link, and the reply comes back later as a Message on
 * mHandler. The handler refills the datas list, which the adapter was built on, and then notifies
 * the adapter, so item clicks index the same list the grid shows. onCreateView must have run
 * before a reply arrives, since the handler uses the dialog, toast, list and adapter that initView
 * creates.
 */
package com.beldaren.app.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.VideoDetailNewActivity;
import com.beldaren.app.activity.WorkRoomVideoActivity;
import com.beldaren.app.adapter.MyVideoAdapter;
import com.beldaren.app.beans.LiveRelativeVideoInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的视频
 */
public class MyVideoFragment extends BaseFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private View view;
    private TextView moreTV;
    private View lineView;

    private RecyclerView recyclerview;
    private MyVideoAdapter adapter;
    private View emptyview;
    private TextView tv_emptyview;
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    private List<LiveRelativeVideoInfo> datas;
    /**
     * Page number sent with each request; this class never changes it from 1, so every successful
     * reply replaces the list instead of appending to it.
     */
    private int PageIndex = 1;
    /**
     * Three videos per request, which fills exactly one row of the three-column grid set up in
     * initView.
     */
    private int PageSize = 3;
    /**
     * Room id from the last request, reused by the more link; it stays 0 until a fetch is made.
     */
    private int workRoomId = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_myvideo_layout, container, false);
        // initView must run before initListener, which attaches listeners to moreTV and to the
        // adapter that initView creates.
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.studiodetail_myvideo_tv_more:
                // Opens the full video list for the room last requested; workRoomId is still 0 if
                // no fetch has been made yet.
                Intent mIntent = new Intent(mContext, WorkRoomVideoActivity.class);
                mIntent.putExtra("workRoomId", workRoomId);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    protected void initView() {
        moreTV = (TextView) view.findViewById(R.id.studiodetail_myvideo_tv_more);
        lineView = view.findViewById(R.id.studiodetail_myvideo_line);

        recyclerview = (RecyclerView) view.findViewById(R.id.studiodetail_myvideo_recyclerview);

        emptyview = View.inflate(getContext(), R.layout.view_emptyview, null);
        tv_emptyview = (TextView) emptyview.findViewById(R.id.emptyview_text);
        tv_emptyview.setVisibility(View.GONE);
        // The null checks keep the same list and adapter when the view is rebuilt for the same
        // fragment instance, so data loaded earlier stays with the adapter.
        if (datas == null) {
            datas = new ArrayList<LiveRelativeVideoInfo>();
        }
        if (adapter == null) {
            // The adapter holds this same list instance, so mHandler only has to change datas and
            // call notify to update the grid.
            adapter = new MyVideoAdapter(mContext, screenWidth, R.layout.studiodetail_item_myvideo, datas);
        }
        adapter.setEmptyView(emptyview);
        GridLayoutManager liveManager = new GridLayoutManager(mContext, 3);
        liveManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(liveManager);
        // No item animator, so whole-list refreshes redraw without change animations.
        recyclerview.setItemAnimator(null);
        // Nested scrolling is off, which leaves scrolling to any enclosing scrolling container
        // instead of the grid.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        moreTV.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {

    }

    public void getWorkRoomVideosInfo(int workRoomId) {
        this.workRoomId = workRoomId;
        // The result is not returned; it arrives later as a Message on mHandler.
        BeldaRenNetWorkUtils.getWorkRoomVideos(PageIndex, PageSize, workRoomId, mHandler);
    }

    public void getWorkRoomVideos(int workRoomId) {
        // Sends the same request as getWorkRoomVideosInfo, so either entry point works.
        this.workRoomId = workRoomId;
        BeldaRenNetWorkUtils.getWorkRoomVideos(PageIndex, PageSize, workRoomId, mHandler);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns false because child views inside an item get no special handling here.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes datas directly, which matches the grid because the adapter shows
        // this list with no header rows.
        LiveRelativeVideoInfo videoInfo = datas.get(position);
        if (videoInfo != null) {
            Intent mIntent = new Intent(mContext, VideoDetailNewActivity.class);
            mIntent.putExtra("videoId", videoInfo.getVideoId() + "");
            // trim removes whitespace around the cloud URL, which requires getCloudUrl to be
            // non-null.
            mIntent.putExtra("videoUrl", videoInfo.getCloudUrl().trim());
            mIntent.putExtra("videoTitle", videoInfo.getVideoName());
            mIntent.putExtra("videoThumbUrl", videoInfo.getVideoImageUrl());
            mIntent.putExtra("isStudioVideo", true);
            startActivity(mIntent);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every reply, whether it is a success or a failure.
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE://网络出错
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
                case MessageCode.MESSAGE_GET_WORKROOM_VIDEO_SUCCESS://获取工作室视频
                    List<LiveRelativeVideoInfo> videos = (List<LiveRelativeVideoInfo>) msg.obj;
                    // A null or empty result clears the list, so videos of a previously loaded
                    // room are not left showing.
                    if (videos == null || videos.isEmpty()) {
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        setVideosInfo(videos);
                    }
                    break;
                case MessageCode.MESSAGE_GET_WORKROOM_VIDEO_FAILURE://获取工作室视频 失败
                    mMyToast.setLongMsg(msg.obj + "");
                    break;
            }
        }
    };

    private void setVideosInfo(List<LiveRelativeVideoInfo> topvideosinfo) {
        // With PageIndex at 1 the old items are dropped first, so a reply of 3 videos leaves
        // exactly 3 in datas.
        if (PageIndex == 1) {
            datas.clear();
        }
        datas.addAll(topvideosinfo);
        adapter.notifyDataSetChanged();
    }

}
