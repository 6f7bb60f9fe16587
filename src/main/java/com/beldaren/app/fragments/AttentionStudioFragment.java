/*
 * Lists the studios the signed-in user follows, ten per page, with pull-to-refresh, pull-up
 * paging, unfollowing and a tap that opens a studio. initView, initData and initListener must run
 * in that order, because initData creates the adapter that initListener attaches its click
 * listener to. List replies and unfollow replies all land in mHandler, which closes the loading
 * UI, clears loadType and then acts on the message code. An unfollowed entry is removed from
 * datas; list pages replace or extend it through setData.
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
import com.beldaren.app.activity.StudioDetailActivity;
import com.beldaren.app.adapter.AttentionStudioItemAdapter;
import com.beldaren.app.beans.FollowStudioInfo;
import com.beldaren.app.beans.FollowStudioResultBean;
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
 * 工作室关注列表
 */

public class AttentionStudioFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private View view;
    private PullableRecyclerView recyclerView;
    private PullToRefreshLayout refreshLayout;
    private AttentionStudioItemAdapter adapter;
    private List<FollowStudioInfo> datas;

    private LoadingDialog mLoadingDialog;
    private MyToast mToast;

    private int loadType = AppConstants.LOAD_TYPE_NONE; //数据加载类型 0：原始加载，1：刷新，2：加载更多

    /**
     * PageIndex counts from 1 and is advanced before a load-more request; a connection error
     * during a load-more decrements it again.
     */
    private int PageIndex = 1, PageSize = 10;
    /**
     * Assigned just before an unfollow reply is passed on to mHandler, which removes this entry
     * from datas on success.
     */
    private FollowStudioInfo cancelInfo; //取消关注的条目

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_attentionstudio_layout, container, false);

        initView();
        initData();
        initListener();

        return view;
    }

    @Override
    protected void initView() {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (PullableRecyclerView) view.findViewById(R.id.recyclerView);

        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The unfollow reply arrives later in mHandler, with cancelInfo set to the entry
                // tapped for it.
                FollowStudioInfo artistInfo = datas.get(position);
                switch (view.getId()) {
                    case R.id.attention: //取消关注

                        // Integer.parseInt throws NumberFormatException if the stored user id is
                        // not a decimal integer, so the id must be numeric before this tap.
                        BeldaRenNetWorkUtils.getFollowWorkRoom(Integer.parseInt(loginInfo.getUserId()), artistInfo.getId(), false,
                                new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        // Assigned inside the reply rather than at tap time, so
                                        // when two unfollows are in flight each reply brings its
                                        // own entry into mHandler.
                                        cancelInfo = artistInfo;
                                        mHandler.handleMessage(msg);
                                    }
                                });

                        break;
                    // Opens the studio screen with this row's id under the "studioId" extra.
                    case R.id.studiodocotr_layout://进入工作室详情
                        Intent studioIntent = new Intent(mContext, StudioDetailActivity.class);
                        studioIntent.putExtra("studioId", artistInfo.getId());
                        startActivity(studioIntent);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // A view created again for the same fragment instance keeps the existing list and adapter;
        // the page-1 load below still clears and refills the list.
        if (datas == null) {
            datas = new ArrayList<>();
        }

        if (adapter == null) {
            adapter = new AttentionStudioItemAdapter(mContext, screenWidth, R.layout.attentionstudio_item_layout, datas);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false); //取消滑动冲突
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_5dp_gray));
        recyclerView.addItemDecoration(divider);

        recyclerView.setAdapter(adapter);

        mLoadingDialog.show();
        // Resetting PageIndex to 1 makes setData treat the reply as a fresh first page and clear
        // any rows kept from before.
        PageIndex = 1;
        getDataList();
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

    /**
     * 获取数据
     */
    private void getDataList() {
        // Without loginInfo no request is sent, so mHandler never runs; the dialog is dismissed
        // and a pending pull action is finished here.
        if (loginInfo == null) {

            mLoadingDialog.dismiss();
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }

        } else {
            BeldaRenNetWorkUtils.getCustomerFollowWorkRooms(1, PageIndex, PageSize, mHandler);
        }
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            // loadType is copied, then reset to NONE, so a later unfollow reply through this same
            // handler does not finish a pull indicator again; the connection-error branch reads
            // the copy.
            int finishedType = loadType;
            loadType = AppConstants.LOAD_TYPE_NONE;

            mLoadingDialog.dismiss();

            switch (msg.what) {
                case MessageCode.MESSAGE_GET_FOLLOWWORKROOM_SUCCESS: //取消关注

                    // cancelInfo is the entry whose unfollow button sent this request.
                    datas.remove(cancelInfo);
                    adapter.notifyDataSetChanged();
                    break;
                case MessageCode.MESSAGE_GET_FOLLOWWORKROOM_FAILURE: //取消关注失败
                    // The failure reply carries an optional text in msg.obj, cast to String; a
                    // null or empty text falls back to the generic unfollow-failure string.
                    String errorMsg = (String) msg.obj;
                    if(!TextUtils.isEmpty(errorMsg)){

                        mToast.setLongMsg("" + msg.obj);

                    } else {
                        mToast.setLongMsg(R.string.tips_studio_unfollow_failure);
                    }

                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    // Only a failed load-more (type 2 in the loadType field's comment) gives its
                    // page back; for example, pulling up from page 2 to 3 and losing the
                    // connection returns PageIndex to 2.
                    if (finishedType == 2) {
                        PageIndex--;
                    }
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_GETCUSTOMERFOLLOWWORKROOMS_SUCCESS: //获取用户关注的工作室

                    FollowStudioResultBean resultBean = (FollowStudioResultBean) msg.obj;
                    // A null result bean changes nothing; a null list from a non-null bean still
                    // reaches setData, which on page 1 clears the rows.
                    if (resultBean != null) {
                        List<FollowStudioInfo> liveresult = resultBean.getData();
                        setData(liveresult);
                    }
                    break;
            }
        }
    };

    /**
     * Page 1 replaces the rows: the list is cleared, the adapter told and the view scrolled to the
     * top before new rows are appended. Later pages only append, and a null or empty page adds
     * nothing.
     */
    private void setData(List<FollowStudioInfo> studioInfos) {
        if (PageIndex == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }

        if (studioInfos != null && studioInfos.size() > 0) {
            // With 10 rows already shown, startPosition is 10, and the 10 new rows are announced
            // as inserted starting from that position.
            int startPosition = adapter.getItemCount();
            datas.addAll(studioInfos);
            adapter.notifyItemRangeInserted(startPosition, studioInfos.size());
        }
    }

}
