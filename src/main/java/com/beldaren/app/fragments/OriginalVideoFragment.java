/*
 * Lists original videos in pages of 20 with pull-to-refresh and load-more, and handles praise,
 * comment and detail taps from the adapter. onActivityCreated reads the login info, creates
 * listDatas, then runs initView, initListener and initData, so the views are looked up through the
 * activity once this fragment's layout is attached. Every request answers on handler. The handler
 * fills or rebuilds listDatas and toggles praise on the remembered row, then dismisses the dialog
 * and ends the refresh or load-more gesture. PageIndex only moves forward when a load-more reply
 * brings rows, so a failed or empty one needs no rollback.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.AllCommentActivity;
import com.beldaren.app.adapter.VideoListAdapter;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.VideoAllDataBean;
import com.beldaren.app.beans.VideoListBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 原创视频列表
 */
public class OriginalVideoFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener, OnRefreshLayoutCanScroll, VideoListAdapter.PostOptionsListener {
    private PullToRefreshLayout refreshLayout;//可以上拉下拉的刷新布局控件
    private PullableRecyclerView recyclerView;//可上拉下拉的列表控件
    private VideoListAdapter adapter;//视频列表适配器
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    /**
     * Rows shared with the adapter; each video becomes a view-type 2 row, so a position from the
     * adapter indexes this list directly.
     */
    private List<VideoAllDataBean> listDatas;
    private final int TYPE_ORIGINAL = 201;//原创视频列表
    private final int TYPE_CLINICAL = 202;//临床视频列表
    private final int TYPE_INTERVIEW = 203;//专访视频列表

    /**
     * Last page shown, 1-based; load-more asks for PageIndex + 1 and the handler commits the
     * increase only on a non-empty reply.
     */
    private int PageIndex = 1;//请求列表的当前页
    private int PageSize = 20;//请求列表的条数

    /**
     * Set by each gesture before its request. The handler reads it to choose between appending and
     * replacing, and between loadmoreFinish and refreshFinish. It is false for the first load.
     */
    private boolean isLoadMore = false;//是否是【上拉加载更多】请求，false表示【下拉刷新】请求

    //点赞或取消时，应该刷新的index位置
    private int currentOptionsPosition;

    /**
     * Holds the most recent list reply received by the handler.
     */
    private ListResultBean<VideoListBean> resultListBean;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before the views are built; PostOptions checks it for null.
        loginInfo = StorageManager.getInstance(getActivity()).getUserLoginInfo();//获取用户登录信息
        listDatas = new ArrayList<>();
        initView();
        initListener();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_originalvideo_layout, container, false);
        super.onCreate(savedInstanceState);

        return v;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initView() {
        // Looked up through the activity, so these calls need the fragment's layout to be in the
        // activity's view tree already, as it is by onActivityCreated.
        refreshLayout = (PullToRefreshLayout) getActivity().findViewById(R.id.fragment_originalvideo_refreshlayout);
        recyclerView = (PullableRecyclerView) getActivity().findViewById(R.id.fragment_originalvideo_recyclerview);
        /**设置布局管理器*/
        /**创建默认的线性LayoutManager*/
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets the same listDatas object, the original-video type and screenWidth.
        adapter = new VideoListAdapter(getActivity(), listDatas,
                TYPE_ORIGINAL,
                screenWidth);
        adapter.setPostOptionsListener(this);// 增加回调
        recyclerView.setAdapter(adapter);
        //toast 及对话框
        mMyToast = new MyToast(getActivity());
        mMyToast.getMsgText().setTextColor(0xffffffff);
        mLoadingDialog = new LoadingDialog(getActivity());
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The first load sets no flag, so its reply replaces the list and calls refreshFinish.
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getVedioList(TYPE_ORIGINAL, PageIndex, PageSize, handler);
    }

    @Override
    public void setCanScrollMove(boolean isCanScroll) {
    }

    /**
     * 【下拉刷新】
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The list is emptied when the reply arrives. The handler then appends page 1
        // to the empty list.
        isLoadMore = false;
        PageIndex = 1;
        BeldaRenNetWorkUtils.getVedioList(TYPE_ORIGINAL, PageIndex, PageSize, handler);
    }

    /**
     * 【上拉加载更多】
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = true;
        // PageIndex is left unchanged here. Example: with page 2 shown this asks for page 3, and
        // only a reply with rows makes PageIndex 3, so after a failure the next load-more asks for
        // page 3 again.
        BeldaRenNetWorkUtils.getVedioList(TYPE_ORIGINAL, PageIndex + 1, PageSize, handler);
    }

    /**
     * Adapter：PostOptionsListener
     *
     * @param position
     * @param optionType
     */
    @Override
    public void PostOptions(View view, int position, String optionType) {
        // The position is remembered so the praise reply (65671) updates this row. A second praise
        // tap before that reply moves the target to the new row.
        if (optionType.equals("praise") || optionType.equals("undoPraise")) {
            currentOptionsPosition = position;
        }
        if(loginInfo != null){
            Integer.parseInt(loginInfo.getUserId());
        }
        // The row's video is fetched for every option type, so position must be a valid index into
        // listDatas.
        VideoListBean data = listDatas.get(position).getVideoListBean();
        if (optionType.equals("praise")) {
            // The video id string is parsed as an int; the reply handler decides between liking
            // and unliking from the row's current state, not from this flag.
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()),
                    AppConstants.PRAISE_TYPE_VIDEO, true, handler);//点赞
        } else if (optionType.equals("undoPraise")) {
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()),
                    AppConstants.PRAISE_TYPE_VIDEO, false, handler);//取消点赞
        } else if (optionType.equals("comment")) {//评论
            Intent mIntent = new Intent(mContext, AllCommentActivity.class);
            mIntent.putExtra("videoId", data.getVideoID());
            startActivity(mIntent);
        } else if (optionType.equals("detail")) {//查看详情，浏览数加1
            // Detail only raises the local preview count by one and redraws that row; no request
            // is sent here.
            int currentPreviewCount = listDatas.get(position).getVideoListBean().getPreviewCount();
            listDatas.get(position).getVideoListBean().setPreviewCount(currentPreviewCount + 1);
            adapter.notifyItemChanged(position);
        }

    }

    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_VIDEOLIST_SUCCESS:
                    resultListBean = (ListResultBean<VideoListBean>) msg.obj;
                    // A refresh or first load empties the list before appending, while a load-more
                    // appends after the existing rows.
                    if (!isLoadMore) {
                        listDatas.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // An empty or null page adds nothing and does not call setData.
                    if (resultListBean.getData() != null && resultListBean.getData().size() > 0) {
                        for (int i = 0; i < resultListBean.getData().size(); i++) {
                            VideoAllDataBean videoAllDataBean = new VideoAllDataBean();
                            videoAllDataBean.setViewType(2);
                            videoAllDataBean.setVideoListBean(resultListBean.getData().get(i));
                            listDatas.add(videoAllDataBean);
                        }
                        adapter.setData(listDatas);
                        if (isLoadMore) {
                            PageIndex++;
                        }
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:
                    // Flips the remembered row from its current state. Example: isPraise false
                    // with a count of 5 becomes true with 6, and true with 6 becomes false with 5.
                    int currentPraiseCount = listDatas.get(currentOptionsPosition).getVideoListBean().getPraiseCount();
                    if (listDatas.get(currentOptionsPosition).getVideoListBean().isIsPraise()) {
                        listDatas.get(currentOptionsPosition).getVideoListBean().setIsPraise(false);
                        listDatas.get(currentOptionsPosition).getVideoListBean().setPraiseCount(currentPraiseCount - 1);
                    } else {
                        listDatas.get(currentOptionsPosition).getVideoListBean().setIsPraise(true);
                        listDatas.get(currentOptionsPosition).getVideoListBean().setPraiseCount(currentPraiseCount + 1);
                    }
                    adapter.notifyItemChanged(currentOptionsPosition);
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                    }
                    break;
                default:
                    break;
            }
            // Runs after every message, including praise replies, so a praise reply also calls
            // refreshFinish or loadmoreFinish according to the last list gesture.
            mLoadingDialog.dismiss();
            if (isLoadMore) {
                refreshLayout.loadmoreFinish(0);
            } else {
                refreshLayout.refreshFinish(0);
            }
            super.handleMessage(msg);
        }
    };
}
