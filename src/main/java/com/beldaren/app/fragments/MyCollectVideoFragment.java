/*
 * Shows the user's collected short videos as a paged, pull-to-refresh list and keeps the rows in
 * step with like and collect changes made on other screens. onCreateView inflates the layout and
 * then calls initView, initData and initListener in that order; initListener needs the adapter
 * that initData builds over the shared datas list. Each page request and each cancel-collect
 * request replies into mHandler, which stops the pull spinner chosen by loadType, steps PageIndex
 * back on a failed load-more and edits datas. Sticky EventBus messages, received between onCreate
 * and onDestroy, update loginInfo or patch single rows by position.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.beldaren.app.activity.NewShareActivity;
import com.beldaren.app.activity.VideoDetailNewActivity;
import com.beldaren.app.adapter.VideoMultipItemAdapter;
import com.beldaren.app.beans.ListResultBean;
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
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  我的收藏-短视频 Fragment
 */
public class MyCollectVideoFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener{
    //加载更多时的当前页
    private int PageIndex = 1;
    //加载更多时的每页条数
    private int PageSize = 10;
    //初始加载是0，下拉刷新是1，加载更多是2
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    //视频列表的适配器
    private VideoMultipItemAdapter videoAdapter;
    //当前点击的item
    private int currentPosition;
    //正在取消收藏的item
    private VideoMutipleItemInfo cancelCollectItem;
    //根布局
    private View view;
    //刷新布局
    private PullToRefreshLayout refreshLayout;
    //短视频列表
    private PullableRecyclerView videoList;
    //列表绑定数据
    private List<VideoMutipleItemInfo> datas;
    //自定义土司
    private MyToast mMyToast;
    //加载中
    private LoadingDialog mLoadingDialog;
    /**
     * Runs on the main thread, and because it is sticky the latest posted message of this type is
     * delivered as soon as register runs in onCreate, even if it was posted earlier. The like and
     * collect cases use the event's position directly as an index into datas, so they depend on
     * that index still matching this list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message){
        if(null != message){
            switch (message.messageCode){
                case 2019:
                    //登录
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    break;
                case 2020:
                    //退出登录
                    loginInfo = null;
                    break;
                case 2039:
                    //个人资料的更新
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    break;
                case 2023:
                    //点赞
                    PraiseEventObject praiseEventObject = (PraiseEventObject) message.message;
                    // Only video likes with a real position, not -1, are applied: the flag is set
                    // on that row's bean and just that row is rebound.
                    if (null != datas && null != praiseEventObject && praiseEventObject.getPraiseType() == AppConstants.PRAISE_TYPE_VIDEO && praiseEventObject.getPosition() != -1) {
                        datas.get(praiseEventObject.getPosition()).getVideoListInfo().getVideoListBean().setIsPraise(praiseEventObject.isPraise());
                        videoAdapter.notifyItemChanged(praiseEventObject.getPosition());
                    }
                    break;
                case 2024:
                    //收藏
                    CollectEventObject collectEventObject = (CollectEventObject) message.message;
                    if (null != datas && null != collectEventObject && collectEventObject.getCollectType() == AppConstants.COLLECT_TYPE_VIDEO && collectEventObject.getPosition() != -1) {
                        // A cancelled collect removes the row because this list holds only
                        // collected videos; notifyDataSetChanged rebinds everything since every
                        // later index shifts down by one.
                        if(!collectEventObject.isCollect()){
                            //收藏取消，列表中移除
                            datas.remove(collectEventObject.getPosition());
                            videoAdapter.notifyDataSetChanged();
                        }else{
                            //收藏
                            datas.get(collectEventObject.getPosition()).getVideoListInfo().getVideoListBean().setIsCollect(collectEventObject.isCollect());
                            // A collect that is still on only updates the flag and rebinds that
                            // single row.
                            videoAdapter.notifyItemChanged(collectEventObject.getPosition());
                        }
                    }
                    break;
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the view and datas exist, which is why disposeMessage
        // checks datas for null before touching rows.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no further event reaches this fragment once it is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initView looks its widgets up from it after this call.
        view = inflater.inflate(R.layout.fragment_collectvideo_layout, container, false);
        //初始化控件
        initView();
        //初始化数据
        initData();
        //初始化控件的监听事件
        initListener();
        return view;
    }
    @Override
    protected void initView() {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
        videoList = (PullableRecyclerView)view.findViewById(R.id.videoList);
        //自定义土司
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        //加载中
        mLoadingDialog = new LoadingDialog(mContext);
    }
    /**
     * 全屏播放时使用横屏
     */
    @Override
    public void onResume() {
        super.onResume();
        // FULLSCREEN_ORIENTATION is a static of the player library shared by every player, so it
        // is set again on every resume of this fragment.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * 视频暂停播放
     */
    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
        if (jzvd != null) {
            // Clicking the start button of a playing player pauses it, so the click is made only
            // in the PLAYING state; a player that is already paused is left alone rather than
            // restarted.
            if (jzvd.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                jzvd.startButton.performClick();
            }
        }
    }
    @Override
    protected void initListener() {
        //刷新的监听，上拉，下拉
        refreshLayout.setOnRefreshListener(this);
        //视频列表中点击监听
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VideoMutipleItemInfo itemInfo = datas.get(position);
                //仅处理视频类型的item
                if(itemInfo.getItemType() == 0){
                    // Only rows that carry video info are handled; currentPosition records the
                    // tapped row before the id switch.
                    if(null != itemInfo && itemInfo.getVideoListInfo() != null){
                        final VideoListBean videoItemInfo = itemInfo.getVideoListInfo().getVideoListBean();
                        // Remembered as the row last tapped.
                        currentPosition = position;
                        switch (view.getId()){
                            case R.id.videoInfo://视频区域
                                if (null != videoItemInfo) {
                                    //更新预览次数
                                    datas.get(position).getVideoListInfo().getVideoListBean().setPreviewCount(videoItemInfo.getPreviewCount() + 1);
                                    //更新列表
                                    videoAdapter.notifyItemChanged(position);
                                    //跳转视频详情
                                    VideoListBean videoInfo = itemInfo.getVideoListInfo().getVideoListBean();
                                    Intent intent = new Intent(mContext, VideoDetailNewActivity.class);
                                    intent.putExtra("videoId", videoInfo.getVideoID());
                                    // The row index is sent along; the like and collect events
                                    // handled in disposeMessage carry a position that is used as
                                    // an index into datas.
                                    intent.putExtra("Position", position);
                                    // getCloudUrl must not be null here, because trim is called on
                                    // it.
                                    intent.putExtra("videoUrl", videoInfo.getCloudUrl().trim());
                                    intent.putExtra("videoTitle",videoInfo.getVideoName());
                                    intent.putExtra("videoThumbUrl",videoInfo.getVideoImageUrl());
                                    startActivity(intent);
                                }
                                break;
                            case R.id.collectvideo_tv_cancel://取消收藏
                                if(null != itemInfo && null != itemInfo.getVideoListInfo()){
                                    VideoListBean videoInfo = itemInfo.getVideoListInfo().getVideoListBean();
                                    // The id is parsed as an int, so a non-numeric id throws here.
                                    // Type 2 with false asks for the collect to be cancelled, and
                                    // the reply comes back to mHandler as 293 or 294, with
                                    // cancelCollectItem set to this row.
                                    BeldaRenNetWorkUtils.Collect(Integer.parseInt(videoInfo.getVideoID()), AppConstants.COLLECT_TYPE_VIDEO, false, new Handler(){
                                        @Override
                                        public void handleMessage(Message msg) {
                                            // cancelCollectItem is set when the reply arrives,
                                            // then the message is forwarded to mHandler, whose
                                            // removal case looks this item up by identity in datas
                                            // rather than by position, so rows added or removed in
                                            // the meantime do not shift the target.
                                            cancelCollectItem = itemInfo;
                                            // Called directly instead of posted, so mHandler's
                                            // logic runs at once on this handler's thread,
                                            // including the spinner check on loadType.
                                            mHandler.handleMessage(msg);
                                        }
                                    });
                                }
                                break;
                            case R.id.share://分享
                                // Share, like and reward are shown on the share screen while its
                                // collect button is hidden, and the current like and collect flags
                                // are passed so it can show them.
                                if(null != itemInfo && itemInfo.getItemType() == 0 && null != itemInfo.getVideoListInfo()){
                                    VideoListBean videoInfo = itemInfo.getVideoListInfo().getVideoListBean();
                                    //跳转分享页面
                                    Intent intent = new Intent(mContext, NewShareActivity.class);
                                    //分享的标题
                                    intent.putExtra("shareTitle", videoInfo.getVideoName());
                                    //分享的内容
                                    intent.putExtra("shareContent", videoItemInfo.getVideoText());
                                    //图片
                                    intent.putExtra("shareImageUrl", videoInfo.getVideoImageUrl());
                                    //分享Url
                                    intent.putExtra("shareUrl", UrlConfigAPI.getVideoDetailUrl(videoInfo.getVideoID(), loginInfo != null ? loginInfo.getUserId() : "0"));
                                    //微信分享Url
                                    intent.putExtra("wechatShareUrl", UrlConfigAPI.getWechatShareVideoDetailUrl(videoItemInfo.getVideoID(), videoItemInfo.getVideoName()));
                                    // The id is parsed as an int here as well, so a non-numeric
                                    // video id throws before the share screen opens.
                                    intent.putExtra("reforToId", Integer.parseInt(videoInfo.getVideoID()));
                                    //更新分享数
                                    intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
                                    //分享
                                    intent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_VIDEO);
                                    //是否已点赞
                                    intent.putExtra("IsPraise", videoInfo.isIsPraise());
                                    //点赞的类型
                                    intent.putExtra("PraiseType", AppConstants.PRAISE_TYPE_VIDEO);
                                    //是否已收藏
                                    intent.putExtra("IsCollect", videoInfo.isIsCollect());
                                    //收藏的类型
                                    intent.putExtra("CollectType", AppConstants.COLLECT_TYPE_VIDEO);
                                    //分享链接显示
                                    intent.putExtra("showLink", true);
                                    //点赞显示
                                    intent.putExtra("showPrise", true);
                                    //打赏显示
                                    intent.putExtra("showReward", true);
                                    //收藏显示
                                    intent.putExtra("showCollect", false);
                                    // Passed so the share screen gets the row index, as with the
                                    // detail screen.
                                    intent.putExtra("Position", position);
                                    startActivity(intent);
                                }
                                break;
                        }
                        // For a video row with info this runs after any child tap, whether or not
                        // its id matched a case above, so every player is stopped when one of
                        // those rows is tapped.
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
                return false;
            }
        });
        videoList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Each detached row is checked for a player whose sources contain the URL the
                // media manager is currently playing; rows playing something else are ignored.
                JZVideoPlayer jzvd = (JZVideoPlayer)view.findViewById(R.id.videoView);
                if (jzvd != null && JZUtils.dataSourceObjectsContainsUri(jzvd.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    //非全屏播放时，移出屏幕即暂停
                    if (currentJzvd != null && currentJzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN
                            && currentJzvd.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                        // A windowed player that is playing is paused when its row scrolls off
                        // screen; a fullscreen player keeps playing because it is no longer shown
                        // inside the list row.
                        currentJzvd.startButton.performClick();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        //获取当前登录用户
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        //初始化数据列表集合
        datas = new ArrayList<>();
        //实例化短视频的布局管理器
        LinearLayoutManager videoManager = new LinearLayoutManager(mContext);
        //设置为垂直方向
        videoManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置短视频列表的布局
        videoList.setLayoutManager(videoManager);
        //初始化短视频适配器
        videoAdapter = new VideoMultipItemAdapter(mContext,true,screenWidth,datas);
        // The adapter is given datas itself, so the list changes only by editing datas and then
        // calling one of the adapter's notify methods.
        videoList.setAdapter(videoAdapter);
        PageIndex = 1;
        // For this first request loadType is normally LOAD_TYPE_NONE, so the handler stops no
        // spinner when the reply arrives.
        getVideoList();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        // Restarting at page 1 makes setData clear the list before adding the new page.
        PageIndex = 1;
        getVideoList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // Raised before the request is sent; if it fails the handler steps it back, for example 3
        // becomes 2, so the next pull asks for page 3 again.
        PageIndex++;
        getVideoList();
    }
    /**
     * 网络获取收藏的短视频列表数据
     */
    private void getVideoList(){
        // The reply comes back to mHandler as a list success, a list failure or a connection error
        // code.
        BeldaRenNetWorkUtils.getVedioCollectList(PageIndex,PageSize,mHandler);
    }
    /**
     * 获取列表返回的数据
     * @param dataList
     */
    private void setData(List<VideoListBean> dataList){
        //数据清空
        if (PageIndex == 1) {
            // Page 1 replaces the whole list: for example, refreshing after three pages of 10
            // clears all 30 rows, rebinds and scrolls to the top before the new page is added.
            datas.clear();
            videoAdapter.notifyDataSetChanged();
            videoList.scrollToPosition(0);
        }
        // A null or empty page adds nothing, so an empty first page leaves the list empty; for a
        // full page startPosition is the count before adding, for example 20 rows plus 10 new ones
        // inserts positions 20 to 29.
        if (dataList != null && dataList.size() > 0) {
            //获取当前数据集合最后item的位置
            int startPosition = videoAdapter.getItemCount();
            //添加数据
            for (VideoListBean videoInfo: dataList) {
                VideoListInfo listInfo = new VideoListInfo();
                listInfo.setVideoListBean(videoInfo);
                // Each bean is wrapped as item type 0, the only type the click listener acts on.
                datas.add(new VideoMutipleItemInfo(0,listInfo));
            }
            //刷新列表
            videoAdapter.notifyItemRangeInserted(startPosition, dataList.size());
        }
    }
    /**
     * Handles every network reply for this screen: list pages as well as cancel-collect results
     * forwarded from the row click handler.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // loadType keeps the pull action until its list reply, so every reply until then stops
            // the matching spinner, including collect replies. With 0 neither spinner is stopped.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            switch (msg.what){
                // A connection error shows the no-signal toast and then takes the list failure
                // path below.
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    //网络请求失败
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    // falls through
                case MessageCode.MESSAGE_VIDEOCOLLECTLIST_FAILURE:
                    //加载更多失败时退回页码
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE && PageIndex > 1) {
                        // Only a failed load-more past page 1 is rolled back, for example page 4
                        // back to 3, and loadType is then cleared; a failed refresh leaves
                        // PageIndex at 1 and keeps loadType.
                        PageIndex--;
                        loadType = AppConstants.LOAD_TYPE_NONE;
                    }
                    break;
                case MessageCode.MESSAGE_VIDEOCOLLECTLIST_SUCCESS:
                    //获取短视频列表的记录
                    ListResultBean<VideoListBean> resultListBean = (ListResultBean<VideoListBean>) msg.obj;
                    if(resultListBean != null){
                        List<VideoListBean> dataList = resultListBean.getData();
                        // A null result adds nothing and, if this was page 1, leaves the list as
                        // it was.
                        setData(dataList);
                    }
                    // Cleared after each list success, so later cancel-collect replies stop no
                    // spinner.
                    loadType = AppConstants.LOAD_TYPE_NONE;
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_SUCCESS://移除收藏
                    // Removes the row this cancel was sent for, if it is still in the list.
                    int cancelIndex = datas.indexOf(cancelCollectItem);
                    // indexOf gives -1 when the item is no longer in datas, for example after a
                    // collect event or a refresh has already replaced the rows; nothing is removed
                    // then.
                    if (cancelIndex != -1) {
                        datas.remove(cancelIndex);
                        // The whole list is rebound because every row after the removed one moves
                        // up by one.
                        videoAdapter.notifyDataSetChanged();
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_FAILURE:
                    // The failure payload is cast to String; text from the reply is shown when
                    // present, otherwise the fixed cancel-collect failure text.
                    String errorMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        mMyToast.setLongMsg(""+msg.obj);
                    } else {
                        //请求数据失败
                        mMyToast.setLongMsg(R.string.collect_cancel_collect_failure_text);
                    }
                    break;
            }
        }
    };
}
