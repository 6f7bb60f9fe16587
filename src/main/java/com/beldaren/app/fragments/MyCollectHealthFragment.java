/*
 * Shows the signed-in user's collected studio status posts in a pull-to-refresh list, ten per
 * page. onCreateView runs initView, initData and initListener in that order: initListener attaches
 * to the adapter that initData creates, and initData needs the views from initView. Refresh and
 * load-more set loadType and PageIndex, then call getCollectList, whose reply reaches mHandler.
 * mHandler closes the matching indicator and hands rows to setStatusData, which replaces or
 * appends them in datas. An uncollect tap goes through a wrapping Handler that stores the tapped
 * item in cancelInfo and forwards to mHandler, which removes that item on success.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dmcbig.mediapicker.PreviewActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.StudioStatusNewDetailActivity;
import com.beldaren.app.activity.StudioStatusNewWebActivity;
import com.beldaren.app.adapter.StudioStatusMultiAdapter;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.StudioStatusInfo;
import com.beldaren.app.beans.StudioStatusListResult;
import com.beldaren.app.beans.StudioStatusMultiInfo;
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
 * 健康百科收藏数据页
 */

public class MyCollectHealthFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    private View view;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private StudioStatusMultiAdapter adapter;
    /**
     * Backing list the adapter was built over. Rows change only by editing this list and then
     * calling an adapter notify method. It is read by both click listeners and mHandler.
     */
    private List<StudioStatusMultiInfo> datas;
    /**
     * Index of the last tapped item.
     */
    private int currentPosition;
    /**
     * Item whose collection cancel reply is being handled. The 293 reply removes this item from datas.
     */
    private StudioStatusMultiInfo cancelInfo;

    private LoadingDialog mLoadingDialog;
    /**
     * Records which gesture started the pending list request. mHandler uses it to close the
     * matching indicator and to decide whether a failed page must be rolled back. A successful
     * page sets it back to NONE.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    private MyToast mToast;
    /**
     * One-based page for the next request. onRefresh resets it to 1, onLoadMore increments it, and
     * a failed load-more decrements it again. setStatusData treats page 1 as a full replacement.
     */
    private int PageIndex = 1;
    private int PageSize = 10;

    @Override
    public void onResume() {
        super.onResume();
        // The full-screen orientation is a static setting, and the video tap sets it to SENSOR.
        // Resetting it on each resume puts it back to landscape after returning from a video.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_refresh_recyclerview, container, false);
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (PullableRecyclerView) view.findViewById(R.id.recyclerView);
        mLoadingDialog = new LoadingDialog(mContext);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        //item中button的点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StudioStatusMultiInfo info = datas.get(position);
                if (info != null) {
                    currentPosition = position;
                    StudioStatusInfo studioStatusInfo = info.getStudioStatusInfo();
                    switch (view.getId()) {
                        case R.id.collect: //取消单个图文或视频的收藏
                            // false asks the server to remove the collection. The reply comes back
                            // to mHandler as 293 or 294, with cancelInfo set to this item.
                            BeldaRenNetWorkUtils.Collect(studioStatusInfo.getStudioStatusId(), AppConstants.COLLECT_TYPE_SPACE, false, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // cancelInfo is set just before forwarding, so the success
                                    // branch in mHandler removes the item this request was for. If
                                    // two uncollect replies arrive, each one overwrites cancelInfo
                                    // before its own forward.
                                    cancelInfo = info;
                                    mHandler.handleMessage(msg);
                                }
                            });
                            break;
                        case R.id.statusLayout:
                            // Mode id 1 opens the web activity. Any other mode opens the detail
                            // activity. Both pass the id under the key "studioStatusId".
                            if(studioStatusInfo.getWorkRoomDynamicModeId()==1){
                                Intent mIntent=new Intent(mContext, StudioStatusNewWebActivity.class);
                                mIntent.putExtra("studioStatusId",studioStatusInfo.getStudioStatusId());
                                startActivity(mIntent);
                            }else{
                                    Intent mIntent = new Intent(mContext, StudioStatusNewDetailActivity.class);
                                    mIntent.putExtra("studioStatusId", studioStatusInfo.getStudioStatusId());
                                    startActivity(mIntent);
                            }
                            break;
                    }
                }
                return false;
            }
        });
        adapter.setStatusClickListener(new StudioStatusMultiAdapter.StatusClickListener() {
            @Override
            public void StatusClick(BaseViewHolder helper, View v, StudioStatusInfo data, int position) {
                switch (v.getId()) {
                    case R.id.photo_select:
                        // Each file URL becomes a Media whose other fields are empty or zero. A
                        // null or empty file list opens the preview with an empty list. The
                        // adapter's position argument is passed on under "position".
                        List<FileUploadResultBean.FileUploadInfo> list = data.getFileList();
                        ArrayList<Media> selects = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                Media media = new Media(list.get(i).getUrl(), "", 0, 0, 0, 0, "");
                                selects.add(media);
                            }
                        }
                        Intent intent = new Intent(mContext, PreviewActivity.class);
                        intent.putExtra("fromList", "0");
                        intent.putExtra("max_select_count", 40);
                        intent.putExtra("pre_raw_List", selects);
                        intent.putExtra("position", position);
                        startActivity(intent);
                        break;
                    case R.id.photo_select1:
                        // Resource type 1 previews the files as images, without a position extra.
                        // Any other type plays the first file as a video, so it expects at least
                        // one file in the list.
                        if (data.getResourceTypeId() == 1) {
                            List<FileUploadResultBean.FileUploadInfo> list1 = data.getFileList();
                            ArrayList<Media> selects1 = new ArrayList<>();
                            if (list1 != null && list1.size() > 0) {
                                for (int i = 0; i < list1.size(); i++) {
                                    Media media = new Media(list1.get(i).getUrl(), "", 0, 0, 0, 0, "");
                                    selects1.add(media);
                                }
                            }
                            Intent intent1 = new Intent(mContext, PreviewActivity.class);
                            intent1.putExtra("fromList", "0");
                            intent1.putExtra("max_select_count", 40);
                            intent1.putExtra("pre_raw_List", selects1);
                            startActivity(intent1);
                        } else {
                            // Saved progress is cleared and every other player is released before
                            // full-screen playback starts. SENSOR lets the video follow device
                            // rotation.
                            JZVideoPlayer.clearSavedProgress(mContext, null);
                            JZVideoPlayer.releaseAllVideos();
                            JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                            JZVideoPlayerStandard.startFullscreen(mContext, JZVideoPlayerStandard.class, data.getFileList().get(0).getUrl(), "");
                        }
                        break;
                }

            }
        });
    }

    @Override
    protected void initData() {
        // Both null checks keep the existing list and adapter when the view is recreated on the
        // same fragment instance. Rows loaded earlier are then reattached, and no new page-1
        // request is made.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new StudioStatusMultiAdapter(mContext, screenWidth, datas, true);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setLayoutManager(mLayoutManager);
        // With no item animator, the range inserts and full refreshes in mHandler redraw without
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_5px_gray));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        // Only an empty list triggers the first load, which starts from page 1.
        if (datas.isEmpty()) {
            PageIndex = 1;
            getCollectList();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        getCollectList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        PageIndex++;
        getCollectList();
    }

    /**
     * 获取健康百科收藏信息的列表
     */
    private void getCollectList() {
        // The stored user id is a string. Integer.parseInt throws NumberFormatException if it is
        // not a plain integer.
        BeldaRenNetWorkUtils.getCollectWorkRoomDynamics(Integer.parseInt(loginInfo.getUserId()), PageIndex, PageSize, mHandler);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The indicator is closed before the switch, so every reply ends a pending pull,
            // including replies to uncollect requests.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }

            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_SUCCESS://收藏成功
                    // remove matches by equals, so it removes the first matching element. The full
                    // notify then redraws all rows.
                    datas.remove(cancelInfo);
                    adapter.notifyDataSetChanged();
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_FAILURE://收藏失败
                    // The server's text is shown when it is non-empty. Otherwise the default
                    // uncollect-failure string is shown.
                    String tips = (String) msg.obj;
                    if (!TextUtils.isEmpty(tips)) {
                        mToast.setLongMsg("" + msg.obj);
                    } else {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.collect_cancel_collect_failure_text));
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    // falls through
                case MessageCode.MESSAGE_GETCOLLECTWORKROOMDYNAMICS_FAILURE://获取数据失败
                    // This undoes the increment from onLoadMore so the next pull asks for the same
                    // page again. For example, a failed load of page 3 sets PageIndex back to 2. A
                    // failed refresh leaves PageIndex at 1 and loadType unchanged.
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE && PageIndex > 1) {
                        PageIndex--;
                        loadType = AppConstants.LOAD_TYPE_NONE;
                    }
                    break;
                case MessageCode.MESSAGE_GETCOLLECTWORKROOMDYNAMICS_SUCCESS://获取数据
                    // A null result leaves the list as it is, but loadType is still reset.
                    StudioStatusListResult statusData = (StudioStatusListResult) msg.obj;
                    if (statusData != null) {
                        List<StudioStatusInfo> statuList = statusData.getData();
                        setStatusData(statuList);
                    }
                    loadType = AppConstants.LOAD_TYPE_NONE;
                    break;
            }
        }
    };

    /**
     * @param statuList
     * @description:刷新页面数据
     */
    private void setStatusData(List<StudioStatusInfo> statuList) {
        // Page 1 clears the list and scrolls to the top before adding rows, so a refresh replaces
        // the rows instead of appending to them.
        if (PageIndex == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
        if (statuList != null && statuList.size() > 0) {
            // With 10 rows already shown and a new page of 10, the range starts at 10 and covers 10
            // rows.
            int startPosition = datas.size();
            for (StudioStatusInfo statusInfo : statuList) {
                // Mode id 0 is wrapped with first argument 5. Every other mode is wrapped with 0.
                if(statusInfo.getWorkRoomDynamicModeId()==0){
                    datas.add(new StudioStatusMultiInfo(5, statusInfo));
                }else{
                    datas.add(new StudioStatusMultiInfo(0, statusInfo));
                }
            }
            // Only the appended range is announced, so rows already shown keep their state.
            adapter.notifyItemRangeInserted(startPosition, statuList.size());
        }
    }

}
