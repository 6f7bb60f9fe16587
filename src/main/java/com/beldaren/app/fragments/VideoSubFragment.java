/*
 * Shows a pull-to-refresh, paged list of videos, filtered by a subject taken from the fragment
 * arguments or by a search keyword. Each request goes through BeldaRenNetWorkUtils.getSearchVideos
 * with mHandler as the callback; the handler ends the refresh or load-more animation, hides the
 * loading dialog and either rolls back the page counter or passes the result to setVideoInfo. The
 * list rows are videos (item type 0) and ads (item type 1) held in datas. Sticky EventBus messages
 * reload the list when the login state changes and patch single rows after praise or collect
 * actions in the detail or share screens. Lifecycle callbacks and a detach listener pause or
 * release the JZVideoPlayer instances so playback stops off screen.
 */
package com.beldaren.app.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.BannerWebViewActivity;
import com.beldaren.app.activity.CertificationToDoctor1Activity;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.NewShareActivity;
import com.beldaren.app.activity.RewardActivity;
import com.beldaren.app.activity.VideoDetailNewActivity;
import com.beldaren.app.adapter.VideoMultipItemAdapter;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.SubjectInfo;
import com.beldaren.app.beans.VideoDatasResultBean;
import com.beldaren.app.beans.VideoListBean;
import com.beldaren.app.beans.VideoListInfo;
import com.beldaren.app.beans.VideoMutipleItemInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.eventbus.CollectEventObject;
import com.beldaren.app.eventbus.PraiseEventObject;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 视频子页面
 */

public class VideoSubFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    private PullableRecyclerView videoList;

    private PullToRefreshLayout refreshLayout;

    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    private NoticeDialog noticeDialog;

    /**
     * Created in initData, so initListener must run after initData or its listener setup fails on
     * a null adapter.
     */
    private VideoMultipItemAdapter videoAdapter;

    /**
     * Handed to the adapter in initData; the click and event code treat an index in this list as
     * the adapter position of the same row.
     */
    private List<VideoMutipleItemInfo> datas;

    /**
     * One-based page counter: onLoadMore raises it before sending the request, and a failed
     * load-more lowers it again.
     */
    private int PageIndex = 1;//页数
    private int PageSize = 10;//每页条数
    private String Keyword = "";//关键字
    /**
     * Stays -1 when no subject argument is given; resetParams leaves it alone, so a keyword search
     * stays inside the subject.
     */
    private int SubjectId = -1;//专题ID
    private int SortType = 1;//排序方式
    private int VideoTagId = -1;//Tab类型ID

    /**
     * Read by mHandler to pick which refresh animation to finish and whether a failure should undo
     * the page increment.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE; //刷新类型 0 初始化 1下拉刷新 2加载更多
    /**
     * Recomputed from loginInfo on every request, with -1 sent when nobody is logged in.
     */
    private int userId = -1;

    //1:认证医生 2:普通用户
    private int VideoAPPShowTypeId;

    private View view;

    //专题对象
    private SubjectInfo subjectInfo;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before the switch so the pull animation stops on success and failure alike;
            // after resetParams loadType is LOAD_TYPE_NONE and neither branch runs.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH)
                refreshLayout.refreshFinish(0);

            else if (loadType == AppConstants.LOAD_TYPE_LOADMORE)
                refreshLayout.loadmoreFinish(0);

            // Dismissed on every reply, including requests made without showing it first.
            mLoadingDialog.dismiss();
            switch (msg.what) {

                // what 0 (no network, with a toast) and 1047 are the failure cases; the list keeps
                // its current content, and a failed load-more steps back to its previous page.
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    // No break follows, so after the toast control falls into the failure branch
                    // and shares its page rollback.
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                case MessageCode.MESSAGE_DATAVIDEOSEARCHLIST_FAILURE:
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                        // If page 3 was requested and failed, PageIndex drops back to 2, so the
                        // next pull-up asks for page 3 again instead of skipping it.
                        PageIndex -= 1;
                    }
                    break;
                case MessageCode.MESSAGE_DATAVIDEOSEARCHLIST_SUCCESS:
                    // A null result leaves the list unchanged, the same as a failure, but without
                    // the page rollback.
                    VideoDatasResultBean resultBean = (VideoDatasResultBean) msg.obj;
                    if (resultBean != null) {
                        setVideoInfo(resultBean);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The "subjectInfo" argument is optional; without it SubjectId keeps its default of
            // -1.
            subjectInfo = (SubjectInfo) getArguments().getSerializable("subjectInfo");
        }

        if (subjectInfo != null) {
            SubjectId = subjectInfo.getId();
        }

        // Paired with the unregister in onDestroy so the subscriber lives exactly as long as the
        // fragment instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first because the other two steps use the views it looks up, and
        // initListener needs the adapter that initData creates.
        view = inflater.inflate(R.layout.fragment_video_subject, container, false);
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // FULLSCREEN_ORIENTATION is a static field of the player class, so it is set again on
        // every resume in case another screen changed it.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /*处理 点击电源键或者切换Activity 视频暂停*/
    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
        // Simulates a tap on the start button only when a player is actively playing, so a paused
        // or idle player is not started by accident.
        if (player != null && player.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
            player.startButton.performClick();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding the fragment releases every player rather than pausing one, so returning to
            // this tab shows the rows stopped.
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    protected void initView() {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
        videoList = (PullableRecyclerView) view.findViewById(R.id.videoList);

        mMyToast = new MyToast(mContext);
        // White text is set once here, so every later toast from this fragment uses it.
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        // The pull-to-refresh callbacks onRefresh and onLoadMore of this fragment drive the
        // paging.
        refreshLayout.setOnRefreshListener(this);

        videoAdapter.setOnRewardListener(new VideoMultipItemAdapter.OnRewardListener() {
            @Override
            public void onRewardInList(VideoListBean videoInfo) {
                // Login state is re-read from storage at tap time instead of relying on the cached
                // field, so a login made elsewhere is seen at once.
                loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                if (loginInfo == null) {
                    //打开登录界面
                    showNoticeDialog(0);

                } else {
                    Intent mIntent = new Intent(mContext, RewardActivity.class);
                    // The video ID arrives as a string and is parsed to int for the reward screen,
                    // so a non-numeric ID throws here.
                    mIntent.putExtra("reforToId", Integer.parseInt(videoInfo.getVideoID()));
                    mIntent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
                    mIntent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_VIDEO);
                    startActivity(mIntent);
                }
            }
        });

        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position from the adapter is used directly as an index into datas.
                VideoMutipleItemInfo itemInfo = datas.get(position);

                // Type 1 rows are ads; their only clickable child handled here is the ad image.
                if (itemInfo.getItemType() == 1) {
                    switch (view.getId()) {
                        case R.id.adImage://广告图点击

                            AdBean adInfo = itemInfo.getVideoListInfo().getAdInfo();

                            // Ad types other than 1 and 4 fall through with no action.
                            if (adInfo.getAdType() == 1) {//自定义广告，Source 为链接地址
                                Intent mIntent = new Intent(mContext, BannerWebViewActivity.class);
                                mIntent.putExtra("url", adInfo.getSource());
                                mIntent.putExtra("title", adInfo.getTitle());
                                mContext.startActivity(mIntent);
                            } else if (adInfo.getAdType() == 4) {//视频广告 ，Source为视频id

                                Intent intent = new Intent(mContext, VideoDetailNewActivity.class);
                                intent.putExtra("videoId", adInfo.getSource());
                                startActivity(intent);
                            }
                            break;
                    }
                }

                // Type 0 rows are videos; the same row can reach only one of the two type blocks.
                if (itemInfo.getItemType() == 0 && itemInfo != null && itemInfo.getVideoListInfo() != null) {
                    final VideoListBean videoItemInfo = itemInfo.getVideoListInfo().getVideoListBean();
                    switch (view.getId()) {
                        case R.id.videoInfo://视频播放

                            if (videoItemInfo != null) {
                                //更新视频点播量加一
                                datas.get(position).getVideoListInfo().getVideoListBean().setPreviewCount(videoItemInfo.getPreviewCount() + 1);
                                videoAdapter.notifyItemChanged(position);

                                Intent intent = new Intent(mContext, VideoDetailNewActivity.class);
                                intent.putExtra("videoId", videoItemInfo.getVideoID());
                                // The row position travels to the detail screen so praise or
                                // collect events coming back can find and update this row in
                                // disposeMessage.
                                intent.putExtra("Position", position);
                                intent.putExtra("videoUrl", videoItemInfo.getCloudUrl().trim());
                                intent.putExtra("videoTitle", videoItemInfo.getVideoName());
                                intent.putExtra("videoThumbUrl", videoItemInfo.getVideoImageUrl());
                                startActivity(intent);
                            }
                            break;

                        case R.id.share://分享

                            if (itemInfo != null && itemInfo.getItemType() == 0) {
                                if (itemInfo.getVideoListInfo() != null) {
                                    Intent intent = new Intent(mContext, NewShareActivity.class);
                                    intent.putExtra("shareTitle", videoItemInfo.getVideoName());
                                    intent.putExtra("shareContent", videoItemInfo.getVideoText());
                                    intent.putExtra("shareImageUrl", videoItemInfo.getVideoImageUrl());
                                    // A logged-out user is sent to the share URL builder as user
                                    // ID "0".
                                    intent.putExtra("shareUrl", UrlConfigAPI.getVideoDetailUrl(videoItemInfo.getVideoID(), loginInfo != null ? loginInfo.getUserId() : "0"));
                                    intent.putExtra("wechatShareUrl", UrlConfigAPI.getWechatShareVideoDetailUrl(videoItemInfo.getVideoID(), videoItemInfo.getVideoName()));
                                    intent.putExtra("reforToId", Integer.parseInt(videoItemInfo.getVideoID()));
                                    intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
                                    intent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_VIDEO);
                                    intent.putExtra("IsPraise", videoItemInfo.isIsPraise());
                                    intent.putExtra("PraiseType", AppConstants.PRAISE_TYPE_VIDEO);
                                    intent.putExtra("IsCollect", videoItemInfo.isIsCollect());
                                    intent.putExtra("CollectType", AppConstants.COLLECT_TYPE_VIDEO);
                                    intent.putExtra("Position", position);
                                    startActivity(intent);
                                }
                            }
                            break;
                    }
                }

                // Every child click releases all players, whichever view was tapped, so a list
                // video never keeps playing behind the screen that opens.
                JZVideoPlayer.releaseAllVideos();
                return false;
            }
        });

        videoList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a player view, such as ad rows, return null here and are skipped.
                JZVideoPlayer jzPlayer = (JZVideoPlayer) view.findViewById(R.id.videoView);
                // Acts only when the detached row holds the data source the media manager is
                // currently using, so scrolling other rows away leaves playback alone.
                if (jzPlayer != null && JZUtils.dataSourceObjectsContainsUri(jzPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentPlayer = JZVideoPlayerManager.getCurrentJzvd();
                    // A fullscreen player is left running even though its row scrolled away.
                    if (currentPlayer != null && currentPlayer.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        currentPlayer.startButton.performClick();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Caches login info for getVideoList and the share URL; disposeMessage keeps this field
        // current later.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();

        datas = new ArrayList<>();

        LinearLayoutManager videoManager = new LinearLayoutManager(mContext);
        videoManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoList.setLayoutManager(videoManager);
        videoAdapter = new VideoMultipItemAdapter(mContext, false, screenWidth, datas);
        videoList.setAdapter(videoAdapter);

        // Starts the first request with page 1 and LOAD_TYPE_NONE, so the reply clears the list
        // without ending any pull animation.
        resetParams();
        getVideoList();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Going back to page 1 makes setVideoInfo clear the list before adding the new results.
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        // Saved playback progress is cleared and players released so refreshed rows do not resume
        // old positions.
        JZVideoPlayer.clearSavedProgress(mContext, null);
        JZVideoPlayer.releaseAllVideos();
        getVideoList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // Raised before the request; mHandler undoes it if the load fails.
        PageIndex += 1;
        getVideoList();
    }

    /**
     * 视频检索
     */
    private void getVideoList() {
        if (loginInfo == null) {
            userId = -1;
        } else {
            // The stored user ID is a string parsed to int, so a non-numeric value throws here.
            userId = Integer.parseInt(loginInfo.getUserId());
        }
        if (loginInfo != null && loginInfo.isIsAuthentication()) {
            // The show type is 1 only for an authenticated login and 2 for both guests and
            // unauthenticated users.
            VideoAPPShowTypeId = 1;
        } else {
            VideoAPPShowTypeId = 2;
        }
        // Runs asynchronously; the reply comes back through mHandler, which reads PageIndex and
        // loadType as they are when the reply arrives.
        BeldaRenNetWorkUtils.getSearchVideos(Keyword, SubjectId, SortType, VideoTagId, PageIndex, PageSize, userId, VideoAPPShowTypeId, mHandler);
    }

    /**
     * 恢复搜索参数
     */
    private void resetParams() {
        // SubjectId and SortType are not reset here, so the subject filter and sort order carry
        // over into new searches.
        PageIndex = 1;
        Keyword = "";//关键字
        VideoTagId = -1;//Tab类型ID
        loadType = AppConstants.LOAD_TYPE_NONE;
    }

    /**
     * 视频检索
     *
     * @param keyWord
     */
    public void searchVideo(String keyWord) {
        resetParams();
        // The keyword is set after resetParams, which would otherwise blank it.
        Keyword = keyWord;
        getVideoList();
    }

    //设置视频数据
    private void setVideoInfo(VideoDatasResultBean resultBean) {

        // Page 1 replaces the list: for a refresh or new search, the old rows are removed and the
        // view scrolls to the top before the new rows are added.
        if (PageIndex == 1) {
            datas.clear();
            videoAdapter.notifyDataSetChanged();
            //列表滑动到顶部
            videoList.scrollToPosition(0);
        }

        List<VideoListBean> dataList = resultBean.getVideos();
        if (dataList != null && dataList.size() > 0) {

            // Taken before appending, so with 10 rows shown and 10 new videos the inserted range
            // is positions 10 to 19.
            int startPosition = videoAdapter.getItemCount();
            for (VideoListBean videoInfo : dataList) {
                VideoListInfo listInfo = new VideoListInfo();
                listInfo.setVideoListBean(videoInfo);
                datas.add(new VideoMutipleItemInfo(0, listInfo));
            }
            videoAdapter.notifyItemRangeInserted(startPosition, dataList.size());
        }

        // An ad in the reply is appended after that page's videos; in the example above it would
        // land at position 20, so each page can add one ad row.
        AdBean adBean = resultBean.getVideoAdvertisement();
        if (adBean != null) {
            VideoListInfo listInfo = new VideoListInfo();
            listInfo.setAdInfo(adBean);
            datas.add(new VideoMutipleItemInfo(1, listInfo));
            videoAdapter.notifyItemInserted(datas.size() - 1);
        }
    }

    //EventBus通信机制的使用:处理登录状态变化及视频列表界面返回的点赞、收藏
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            PraiseEventObject praiseEventObject;
            CollectEventObject collectEventObject;

            switch (message.messageCode) {

                // Reloads login info from storage and reloads the list from page 1 with the
                // loading dialog shown.
                case 2019:
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    mLoadingDialog.show();
                    resetParams();
                    getVideoList();
                    break;

                // Drops the cached login and reloads from page 1, so requests go out with userId
                // -1 and show type 2.
                case 2020:
                    loginInfo = null;
                    mLoadingDialog.show();
                    resetParams();
                    getVideoList();
                    break;

                // Only refreshes the cached login info; the list is not reloaded.
                case 2039:
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    break;

                case 2023:
                    praiseEventObject = (PraiseEventObject) message.message;

                    // The position comes from the intent extra set on click; -1 means no row, and
                    // only video-type praise events change a row.
                    if (praiseEventObject != null && praiseEventObject.getPraiseType() == AppConstants.PRAISE_TYPE_VIDEO && praiseEventObject.getPosition() != -1 && datas != null && datas.size() > 0) {
                        datas.get(praiseEventObject.getPosition()).getVideoListInfo().getVideoListBean().setIsPraise(praiseEventObject.isPraise());
                        videoAdapter.notifyItemChanged(praiseEventObject.getPosition());
                    }
                    break;

                case 2024:
                    collectEventObject = (CollectEventObject) message.message;

                    // Same rule as praise: only video-type collect events with a real position
                    // update the row's collect flag and redraw it.
                    if (collectEventObject != null && collectEventObject.getCollectType() == AppConstants.COLLECT_TYPE_VIDEO && collectEventObject.getPosition() != -1 && datas != null && datas.size() > 0) {
                        datas.get(collectEventObject.getPosition()).getVideoListInfo().getVideoListBean().setIsCollect(collectEventObject.isCollect());
                        videoAdapter.notifyItemChanged(collectEventObject.getPosition());
                    }
                    break;
            }
        }
    }

    /**
     * 展示提示框
     *
     * @param type
     */
    private void showNoticeDialog(final int type) {
        // Created once and reused; the title and button texts never change, so they are set only
        // on first use.
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(mContext);

            noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));

            noticeDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                }
            });
        }

        // The message text is set on every call because the same dialog serves both type 0 and
        // type 1.
        if (type == 0) {
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
        } else if (type == 1) {
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.be_a_certified_doctor_first_text));
        }

        // The OK listener is replaced on every call so it captures the current type and opens the
        // matching screen.
        noticeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                if (type == 0) {
                    //打开登录界面
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);

                } else if (type == 1) {
                    //打开认证界面
                    Intent intent = new Intent(mContext, CertificationToDoctor1Activity.class);
                    startActivity(intent);
                }
            }
        });
        // Other type values show the dialog with whatever message it held before.
        noticeDialog.show();
    }
}
