/*
 * Lists videos for a search keyword in a pull-to-refresh RecyclerView and lets the user open,
 * share or reward a video, or follow an advert row. Every query goes through getVideoList, which
 * sends the current keyword, page index, user id and show type to the network helper. The reply
 * arrives on mHandler, which closes whichever refresh or load-more indicator loadType names and
 * then appends the results through setVideoInfo. PageIndex and loadType are the shared paging
 * state: searchVideo and resetParams reset them, onRefresh returns to page one and onLoadMore
 * advances by one page. EventBus messages keep the login state and the praise and collect flags in
 * step, and inline JZVideoPlayer playback is stopped or released when rows scroll away, items are
 * tapped or the screen closes.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.VideoMultipItemAdapter;
import com.beldaren.app.beans.AdBean;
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
 * 视频列表页面
 */
public class VideoListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    //返回按钮
    private ImageView back;
    //标题
    private TextView titleName;
    //搜索字段
    private String keyWords = "";
    //页码
    private int PageIndex = 1;
    //每页条数
    private int PageSize = 10;
    //查询关键字
    private String Keyword = "";
    //视频专题Id
    private int SubjectId = -1;
    //排序类型
    private int SortType = 1;
    //视频分类Id
    private int VideoTagId = -1;
    //搜索框
    private EditText videoSearch;
    //刷新
    private PullToRefreshLayout refreshLayout;
    //列表加载方式--0：搜索调用，1：下拉刷新调用，2：上拉加载调用
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    //视频列表
    private PullableRecyclerView videoList;
    /**
     * Created in initData over datas, so initListener, which attaches listeners to it, has to run
     * after initData.
     */
    private VideoMultipItemAdapter videoAdapter;
    /**
     * The adapter's backing list, changed in place and followed by notify calls; item type 0 holds
     * a video row and type 1 an advert row.
     */
    private List<VideoMutipleItemInfo> datas;
    //登陆用户ID,默认未登陆为-1
    private int userId = -1;
    //视频显示类型,已认证用户为1,其他为2
    private int VideoAPPShowTypeId;
    /**
     * The title bar is handed to the immersion bar helper in initView.
     */
    private View titleBarView;
    /**
     * Built on first use by showNoticeDialog and reused after that.
     */
    private NoticeDialog noticeDialog;
    private MyToast mMyToast;
    /**
     * Shown before event-driven reloads and dismissed by mHandler on every reply, whether it
     * succeeds or fails.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * 异步消息处理,主要操作接口返回的数据
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The indicator is closed before the result is examined, so it stops even when the
            // request fails; searches use LOAD_TYPE_NONE and close neither indicator.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            mLoadingDialog.dismiss();
            switch (msg.what) {
                // 1046 carries the result bean; 0 (no network, with a toast) and 1047 report a
                // failed request, and a failed load-more steps back to its previous page.
                case MessageCode.MESSAGE_DATAVIDEOSEARCHLIST_SUCCESS:
                    // The result is applied only when the bean is non-null; a null bean leaves the
                    // list as it was.
                    VideoDatasResultBean resultBean = (VideoDatasResultBean) msg.obj;
                    if (resultBean != null) {
                        setVideoInfo(resultBean);
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                case MessageCode.MESSAGE_DATAVIDEOSEARCHLIST_FAILURE:
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                        // Example: from page 2, onLoadMore asks for page 3; on failure PageIndex
                        // goes back to 2, so the next pull asks for page 3 again.
                        PageIndex = PageIndex - 1;
                    }
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acrtivity_videolist);
        initView();
        initData();
        initListener();
        // Registration happens after the views and the adapter exist, because the subscriber is
        // sticky and may receive a stored event at once, which touches mLoadingDialog and
        // videoAdapter.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        // After the superclass resumes, the static full-screen orientation shared by all
        // JZVideoPlayer instances is set again, so it applies whenever this screen comes back to
        // the front.
        super.onResume();
        //全屏播放时横屏
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onDestroy() {
        // Saved playback positions are cleared and every player is released before EventBus
        // unregistration and the superclass teardown.
        JZVideoPlayer.clearSavedProgress(mContext, null);
        JZVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open; otherwise the normal
        // back handling runs.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();
        back = (ImageView) findViewById(R.id.back);
        titleName = (TextView) findViewById(R.id.titleName);
        videoSearch = (EditText) findViewById(R.id.videoSearch);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        videoList = (PullableRecyclerView) findViewById(R.id.videoList);
        titleName.setText(R.string.beldaren_video_text);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        videoSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search runs for the IME search or done action, or for an Enter key event;
                // event can be null when the action comes from the soft keyboard, hence the null
                // check.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)) {
                    // An empty keyword still searches, with Keyword set to the empty string; only
                    // a non-empty keyword is recorded by the statistics event.
                    String keyWord = videoSearch.getText().toString().trim();
                    searchVideo(keyWord);
                    if (!TextUtils.isEmpty(keyWord)) {
                        StatService.onEvent(mContext, "ANDROID_VIDEO_SEARCH", keyWord, 1);
                    }
                    // Returning true consumes the action; any other action returns false and keeps
                    // the editor's default behaviour.
                    return true;
                }
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(this);
        videoAdapter.setOnRewardListener(new VideoMultipItemAdapter.OnRewardListener() {
            @Override
            public void onRewardInList(VideoListBean videoInfo) {
                // Login state is read fresh from storage on each reward tap and stored in
                // loginInfo, which getVideoList and the share link also read.
                loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                if (loginInfo == null) {
                    // Type 0 shows the log-in prompt, whose OK button opens LoginActivity.
                    showNoticeDialog(0);
                } else {
                    Intent rewardIntent = new Intent(mContext, RewardActivity.class);
                    //被打赏id
                    rewardIntent.putExtra("reforToId", Integer.parseInt(videoInfo.getVideoID()));
                    //打赏类型id
                    rewardIntent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
                    //打赏分类id
                    rewardIntent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_VIDEO);
                    startActivity(rewardIntent);
                }
            }
        });
        //多类型布局点击事件
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas directly because datas is the list backing the adapter.
                VideoMutipleItemInfo itemInfo = datas.get(position);
                //0：视频列表数据,1:广告位数据
                if (itemInfo.getItemType() == 1) {
                    switch (view.getId()) {
                        case R.id.adImage:
                            AdBean adInfo = itemInfo.getVideoListInfo().getAdInfo();
                            // Ad type 1 opens the ad's source as a web page with its title, type 4
                            // treats the source as a video ID, and any other type does nothing.
                            if (adInfo.getAdType() == 1) {
                                Intent mIntent = new Intent(mContext, BannerWebViewActivity.class);
                                mIntent.putExtra("url", adInfo.getSource());
                                mIntent.putExtra("title", adInfo.getTitle());
                                mContext.startActivity(mIntent);
                            } else if (adInfo.getAdType() == 4) {
                                //4.视频
                                Intent intent = new Intent(mContext, VideoDetailNewActivity.class);
                                intent.putExtra("videoId", adInfo.getSource());
                                startActivity(intent);
                            }
                            break;
                    }
                }
                //0：视频列表数据,1:广告位数据
                if (itemInfo.getItemType() == 0 && itemInfo != null && itemInfo.getVideoListInfo() != null) {
                    VideoListBean videoItemInfo = itemInfo.getVideoListInfo().getVideoListBean();
                    switch (view.getId()) {
                        case R.id.videoInfo:
                            if (videoItemInfo != null) {
                                // Raises the preview count locally and redraws that row before
                                // opening the detail screen, so the list shows the new count
                                // without a reload.
                                datas.get(position).getVideoListInfo().getVideoListBean().setPreviewCount(videoItemInfo.getPreviewCount() + 1);
                                videoAdapter.notifyItemChanged(position);
                                Intent intent = new Intent(mContext, VideoDetailNewActivity.class);
                                intent.putExtra("videoId", videoItemInfo.getVideoID());
                                // The row position travels with the intent; the praise and collect
                                // events handled in disposeMessage carry a position that selects
                                // the row to update.
                                intent.putExtra("Position", position);
                                intent.putExtra("videoUrl", videoItemInfo.getCloudUrl().trim());
                                intent.putExtra("videoTitle", videoItemInfo.getVideoName());
                                intent.putExtra("videoThumbUrl", videoItemInfo.getVideoImageUrl());
                                startActivity(intent);
                            }
                            break;
                        case R.id.share:
                            if (itemInfo != null && itemInfo.getItemType() == 0 && itemInfo.getVideoListInfo() != null) {
                                // The share link carries the user ID, or "0" when nobody is logged
                                // in, and the intent also carries the current praise and collect
                                // flags and the row position.
                                Intent intent = new Intent(mContext, NewShareActivity.class);
                                //分享标题
                                intent.putExtra("shareTitle", videoItemInfo.getVideoName());
                                //分享内容
                                intent.putExtra("shareContent", videoItemInfo.getVideoText());
                                //分享封面图
                                intent.putExtra("shareImageUrl", videoItemInfo.getVideoImageUrl());
                                //分享链接
                                intent.putExtra("shareUrl", UrlConfigAPI.getVideoDetailUrl(videoItemInfo.getVideoID(), loginInfo != null ? loginInfo.getUserId() : "0"));
                                //分享微信小程序链接
                                intent.putExtra("wechatShareUrl", UrlConfigAPI.getWechatShareVideoDetailUrl(videoItemInfo.getVideoID(), videoItemInfo.getVideoName()));
                                //打赏被打赏id
                                intent.putExtra("reforToId", Integer.parseInt(videoItemInfo.getVideoID()));
                                //打赏类型id
                                intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
                                //打赏分类id
                                intent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_VIDEO);
                                //点赞状态
                                intent.putExtra("IsPraise", videoItemInfo.isIsPraise());
                                //点赞类型，2_视频
                                intent.putExtra("PraiseType", AppConstants.PRAISE_TYPE_VIDEO);
                                //收藏状态
                                intent.putExtra("IsCollect", videoItemInfo.isIsCollect());
                                //收藏类型，2_视频
                                intent.putExtra("CollectType", AppConstants.COLLECT_TYPE_VIDEO);
                                //当前布局Item位置
                                intent.putExtra("Position", position);
                                startActivity(intent);
                            }
                            break;
                    }
                }
                //释放所有
                JZVideoPlayer.releaseAllVideos();
                // Any child click in either row type ends by releasing all inline players,
                // including clicks that open no screen, and false is returned in every case.
                return false;
            }
        });
        //滑动监听
        videoList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only a player whose data source is the one now playing is considered, so
                // detaching idle rows does nothing.
                JZVideoPlayer jzvd = (JZVideoPlayer) view.findViewById(R.id.videoView);
                if (jzvd != null && JZUtils.dataSourceObjectsContainsUri(jzvd.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    // 非全屏时滑出屏幕则停止播放
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        // Playback stops through the player's own start button, the same path a
                        // user tap takes.
                        currentJzvd.startButton.performClick();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        //创建bean列表
        datas = new ArrayList<>();
        //使用线性布局
        LinearLayoutManager videoManager = new LinearLayoutManager(mContext);
        videoManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoList.setLayoutManager(videoManager);
        videoAdapter = new VideoMultipItemAdapter(mContext, false, screenWidth, datas);
        videoList.setAdapter(videoAdapter);
        //获取上一层的搜索词
        if (getIntent().hasExtra("keyWords")) {
            keyWords = getIntent().getStringExtra("keyWords");
        }
        videoSearch.setText(keyWords);
        //定把光标位置设定在EditText文本的末尾
        videoSearch.setSelection(videoSearch.getText().length());
        // The first query runs with the keyword from the intent, or with the empty string when no
        // keyWords extra was passed.
        searchVideo(keyWords);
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
        // Refresh goes back to page one and drops saved progress and inline players, because
        // setVideoInfo will clear and rebuild the list.
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        JZVideoPlayer.clearSavedProgress(mContext, null);
        JZVideoPlayer.releaseAllVideos();
        getVideoList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // The page is advanced before the request, and mHandler steps it back if the request
        // fails.
        PageIndex = PageIndex + 1;
        getVideoList();
    }

    /**
     * 重置参数
     */
    private void resetParams() {
        // SubjectId and SortType are not reset here and keep their initial values of -1 and 1;
        // LOAD_TYPE_NONE means the reply closes neither indicator.
        PageIndex = 1;
        VideoTagId = -1;
        loadType = AppConstants.LOAD_TYPE_NONE;
    }

    /**
     * 搜索
     *
     * @param keyWord
     */
    public void searchVideo(String keyWord) {
        // Resetting first makes every search start at page one, so setVideoInfo replaces the list
        // rather than appending to it.
        resetParams();
        Keyword = keyWord;
        getVideoList();
    }

    /**
     * 获取视频列表
     */
    private void getVideoList() {
        // userId is -1 when nobody is logged in; otherwise the stored user ID string is parsed to
        // an int.
        if (loginInfo == null) {
            userId = -1;
        } else {
            userId = Integer.parseInt(loginInfo.getUserId());
        }
        //登陆了并且已认证
        if (loginInfo != null && loginInfo.isIsAuthentication()) {
            VideoAPPShowTypeId = 1;
        } else {
            VideoAPPShowTypeId = 2;
        }
        // The reply is delivered to mHandler as a Message, so the list changes in handleMessage
        // rather than here.
        BeldaRenNetWorkUtils.getSearchVideos(Keyword, SubjectId, SortType, VideoTagId, PageIndex, PageSize, userId, VideoAPPShowTypeId, mHandler);
    }

    /**
     * 设置视频列表
     */
    private void setVideoInfo(VideoDatasResultBean resultBean) {
        // Page one clears the list, notifies the adapter and scrolls to the top before any new
        // rows are added.
        if (PageIndex == 1) {
            datas.clear();
            videoAdapter.notifyDataSetChanged();
            videoList.scrollToPosition(0);
        }
        List<VideoListBean> dataList = resultBean.getVideos();
        if (dataList != null && dataList.size() > 0) {
            // Rows go after the current count: with 10 rows present and a page of 10 videos, rows
            // 10 to 19 are inserted and an advert, if any, lands at 20.
            int startPosition = videoAdapter.getItemCount();
            for (VideoListBean videoInfo : dataList) {
                VideoListInfo listInfo = new VideoListInfo();
                listInfo.setVideoListBean(videoInfo);
                datas.add(new VideoMutipleItemInfo(0, listInfo));
            }
            videoAdapter.notifyItemRangeInserted(startPosition, dataList.size());
        }
        //视频列表底部广告位
        AdBean adBean = resultBean.getVideoAdvertisement();
        // An advert row follows each page that returns one, so adverts can sit between pages as
        // well as at the end.
        if (adBean != null) {
            VideoListInfo listInfo = new VideoListInfo();
            listInfo.setAdInfo(adBean);
            datas.add(new VideoMutipleItemInfo(1, listInfo));
            videoAdapter.notifyItemInserted(datas.size() - 1);
        }
    }

    /**
     * 接收eventBus发送的消息
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            switch (message.messageCode) {
                // 2019 and 2020 reload the list from page one under the new login state, read from
                // storage or cleared, and keep the loading dialog up until mHandler replies.
                case 2019:
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    mLoadingDialog.show();
                    resetParams();
                    getVideoList();
                    break;
                case 2020:
                    loginInfo = null;
                    mLoadingDialog.show();
                    resetParams();
                    getVideoList();
                    break;
                // 2039 only refreshes the cached login info and does not reload the list.
                case 2039:
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    break;
                case 2023:
                    PraiseEventObject praiseEventObject = (PraiseEventObject) message.message;
                    // The update applies only to video praise events with a set position in a
                    // non-empty list, and the row at that position is read as a video row.
                    if (praiseEventObject != null && praiseEventObject.getPraiseType() == AppConstants.PRAISE_TYPE_VIDEO && praiseEventObject.getPosition() != -1 && datas != null && datas.size() > 0) {
                        datas.get(praiseEventObject.getPosition()).getVideoListInfo().getVideoListBean().setIsPraise(praiseEventObject.isPraise());
                        videoAdapter.notifyItemChanged(praiseEventObject.getPosition());
                    }
                    break;
                case 2024:
                    CollectEventObject collectEventObject = (CollectEventObject) message.message;
                    // Collect events follow the same checks as the praise events above.
                    if (collectEventObject != null && collectEventObject.getCollectType() == AppConstants.COLLECT_TYPE_VIDEO && collectEventObject.getPosition() != -1 && datas != null && datas.size() > 0) {
                        datas.get(collectEventObject.getPosition()).getVideoListInfo().getVideoListBean().setIsCollect(collectEventObject.isCollect());
                        videoAdapter.notifyItemChanged(collectEventObject.getPosition());
                    }
                    break;
            }
        }
    }

    private void showNoticeDialog(final int type) {
        // The dialog and its cancel action are built only once; later calls reuse them.
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(mContext);
            noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            noticeDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noticeDialog.dismiss();
                }
            });
        }
        // The message and the OK action are set on every call, so a reused dialog follows the
        // latest type: 0 leads to LoginActivity and 1 to CertificationToDoctor1Activity.
        if (type == 0) {
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
        } else if (type == 1) {
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.be_a_certified_doctor_first_text));
        }
        noticeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeDialog.dismiss();
                if (type == 0) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else if (type == 1) {
                    Intent intent = new Intent(mContext, CertificationToDoctor1Activity.class);
                    startActivity(intent);
                }
            }
        });
        noticeDialog.show();
    }
}
