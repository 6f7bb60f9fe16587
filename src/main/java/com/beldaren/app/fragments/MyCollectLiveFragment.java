/*
 * Lists the user's collected live streams in a pull-to-refresh list, ten per page. onCreateView
 * runs initView, initData and initListener in that order, because the listeners attach to the
 * liveAdapter that initData creates. initData requests page 1 only when datas is empty. Refresh
 * and load-more adjust loadType and PageIndex, then call getDataList, and mHandler takes both page
 * replies and uncollect replies. Uncollect taps pass through a wrapping Handler that sets
 * cancelInfo before forwarding, so mHandler knows which row to remove.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.LiveDetailsActivity;
import com.beldaren.app.adapter.CollectLiveItemAdapter;
import com.beldaren.app.beans.ResultLiveListInfoBean;
import com.beldaren.app.beans.YPLiveInfoBean;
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
 * 直播收藏数据页
 */

public class MyCollectLiveFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    private View view;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView liveList;
    private CollectLiveItemAdapter liveAdapter;
    /**
     * Backing list shared with liveAdapter. Edits to it must be followed by a notify call on the
     * adapter.
     */
    private List<YPLiveInfoBean> datas;
    /**
     * Index of the last tapped row.
     */
    private int currentPosition;
    /**
     * Row whose uncollect reply is being handled. It is set by the wrapping Handler just before
     * mHandler runs, and removed from datas on success.
     */
    private YPLiveInfoBean cancelInfo;

    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    private int PageIndex = 1;
    private int PageSize = 10;
    private int userType = 0;
    private int categoryId = 0;
    private String keyWords = "";

    /**
     * Records which gesture started the pending request. It selects which indicator to close and
     * whether a failed page is rolled back.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_collectlive_layout, container, false);
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
        liveList = (PullableRecyclerView) view.findViewById(R.id.liveList);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);

        liveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas directly, since liveAdapter was built over the same list.
                YPLiveInfoBean info = datas.get(position);
                currentPosition = position;
                switch (view.getId()) {
                    case R.id.layoutLive://观看直播
                        Intent mIntent = new Intent(mContext, LiveDetailsActivity.class);
                        // The stream id is passed under the key "liveId".
                        mIntent.putExtra("liveId", info.getId());
                        startActivity(mIntent);
                        break;
                    case R.id.collect://取消收藏
                        // false removes the collection. The reply arrives on mHandler as 293 or
                        // 294, with cancelInfo set to this row.
                        BeldaRenNetWorkUtils.Collect(info.getId(), AppConstants.COLLECT_TYPE_LIVE, false, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // Setting cancelInfo before forwarding ties the success branch to
                                // this row.
                                cancelInfo = info;
                                mHandler.handleMessage(msg);
                            }
                        });
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Reusing an existing list and adapter keeps loaded rows when the view is recreated, and
        // skips the initial request.
        if (datas == null)
            datas = new ArrayList<>();
        if (liveAdapter == null) {
            liveAdapter = new CollectLiveItemAdapter(mContext, R.layout.item_new_live_collect, datas);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        liveList.setLayoutManager(mLayoutManager);
        liveList.setItemAnimator(null);
        liveList.setNestedScrollingEnabled(false);
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_5px_gray));
        liveList.addItemDecoration(divider);
        liveList.setAdapter(liveAdapter);
        if (datas.isEmpty()) {
            PageIndex = 1;
            getDataList();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        getDataList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        PageIndex++;
        getDataList();
    }

    private void getDataList() {
        // The user id is passed as its stored string, without parsing.
        BeldaRenNetWorkUtils.getCollectLiveStreams(loginInfo.getUserId(), PageIndex, PageSize, mHandler);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed only when it is showing.
            if (mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            // Each reply closes the pending indicator, including replies to uncollect requests.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }

            switch (msg.what) {
                case MessageCode.MESSAGE_GETCOLLECTLIVESTREAMS_SUCCESS:
                    // A null result adds no rows, but loadType is still reset.
                    ResultLiveListInfoBean liveDatas = (ResultLiveListInfoBean) msg.obj;
                    if (liveDatas != null) {
                        List<YPLiveInfoBean> liveList = liveDatas.getData();
                        setData(liveList);
                    }
                    loadType = AppConstants.LOAD_TYPE_NONE;
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_SUCCESS: //收藏成功
                    // remove uses equals on the stored row, then the whole list is redrawn.
                    datas.remove(cancelInfo);
                    liveAdapter.notifyDataSetChanged();
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_FAILURE: //收藏失败
                    String tips = (String) msg.obj;
                    // A non-empty server message is shown. Otherwise the default uncollect-failure
                    // string is shown.
                    if (!TextUtils.isEmpty(tips)) {
                        mMyToast.setLongMsg("" + msg.obj);
                    } else {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.collect_cancel_collect_failure_text));
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE://请求失败
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    // falls through
                case MessageCode.MESSAGE_GETCOLLECTLIVESTREAMS_FAILURE:
                    // A failed load-more moves PageIndex back, for example from 4 to 3, so the
                    // next pull retries that page.
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE && PageIndex > 1) {
                        PageIndex--;
                        loadType = AppConstants.LOAD_TYPE_NONE;
                    }
                    break;
            }
        }
    };

    /**
     * @param listInfo
     * @description:刷新页面数据
     */
    private void setData(List<YPLiveInfoBean> listInfo) {
        // Page 1 replaces the list: rows are cleared and the list scrolls to the top before the
        // new rows are added.
        if (PageIndex == 1) {
            datas.clear();
            liveAdapter.notifyDataSetChanged();
            liveList.scrollToPosition(0);
        }
        if (listInfo != null && listInfo.size() > 0) {
            // With 10 rows shown and 10 more received, the notified range starts at 10 and spans 10
            // rows.
            int startPosition = datas.size();
            // Rows are appended as received, and only the new range is announced to the adapter.
            datas.addAll(listInfo);
            liveAdapter.notifyItemRangeInserted(startPosition, listInfo.size());
        }
    }

}
