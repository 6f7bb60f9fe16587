/*
 * Lists the studios the logged-in user follows and lets the user open a studio or unfollow it from
 * its row. The list request and the unfollow request both report to mHandler. List replies append
 * through setData, clearing first when PageIndex is 1, and an unfollow success removes cancelInfo,
 * the row whose request produced the reply. Without loginInfo no request is sent and only the
 * indicators are closed. Each view creation shows the loading dialog and reloads page 1.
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
import com.beldaren.app.adapter.AttentionAssociationItemAdapter;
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
 * 关注协会工作室界面
 */
public class AttentionAssociationFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private View view;

    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private AttentionAssociationItemAdapter adapter;
    /**
     * Rows given to the adapter; the list is kept across view recreation but cleared by every
     * page-1 reply.
     */
    private List<FollowStudioInfo> datas;

    private LoadingDialog mLoadingDialog;

    private int loadType = AppConstants.LOAD_TYPE_NONE;
    private int PageIndex = 1;
    private int PageSize = 100;
    private MyToast mToast;
    /**
     * Row of the latest unfollow reply. Each request's own handler sets it just before forwarding,
     * so the shared handler knows which row to remove.
     */
    private FollowStudioInfo cancelInfo;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_attentionassociation_layout, container, false);
        initView();
        initData();
        // initListener must follow initData, because it registers the click listener on the
        // adapter that initData creates.
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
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
                // The 533 reply removes cancelInfo, the row whose unfollow sent it.
                FollowStudioInfo studioInfo = datas.get(position);
                switch (view.getId()) {
                    case R.id.studioorganization_layout:
                        Intent studioIntent = new Intent(mContext, StudioDetailActivity.class);
                        studioIntent.putExtra("studioId", studioInfo.getId());
                        startActivity(studioIntent);
                        break;
                    case R.id.attention:
                        // Needs a logged-in user whose id parses as an int, since Integer.parseInt
                        // throws NumberFormatException otherwise. The per-request handler records
                        // the tapped row and calls mHandler.handleMessage directly, so the reply
                        // is processed at once on this handler's thread and also closes the
                        // indicators and the dialog.
                        BeldaRenNetWorkUtils.getFollowWorkRoom(Integer.parseInt(loginInfo.getUserId())
                                , studioInfo.getId(), false, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        cancelInfo = studioInfo;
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
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new AttentionAssociationItemAdapter(mContext, screenWidth, R.layout.attention_association_item_layout, datas);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_2px_gray));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        // Unlike a refresh, this shows the loading dialog and always restarts at page 1, so every
        // new view reloads the list.
        mLoadingDialog.show();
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
     * 获取关注的工作室列表
     */
    private void getDataList() {
        // With no user logged in nothing is requested, so this closes whichever indicator loadType
        // opened, and the dialog, which would otherwise stay up.
        if (loginInfo == null) {
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            mLoadingDialog.dismiss();
        } else {
            // Requests page PageIndex with PageSize rows; the reply reaches mHandler.
            BeldaRenNetWorkUtils.getCustomerFollowWorkRooms(2, PageIndex, PageSize, mHandler);
        }
    }

    private void setData(List<FollowStudioInfo> studioInfos) {
        // Page 1 clears and scrolls to the top even when the reply has no rows, so an empty first
        // page shows an empty list.
        if (PageIndex == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
        if (studioInfos != null && studioInfos.size() > 0) {
            // Offset by header rows so the notified range matches adapter positions; for example,
            // 1 header and 5 rows notify from position 6.
            int startPosition = adapter.getHeaderLayoutCount() + datas.size();
            datas.addAll(studioInfos);
            adapter.notifyItemRangeInserted(startPosition, studioInfos.size());
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, including an unfollow forwarded from initListener, first closes the
            // indicator chosen by the current loadType and dismisses the dialog.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_GETCUSTOMERFOLLOWWORKROOMS_SUCCESS:
                    FollowStudioResultBean resultBean = (FollowStudioResultBean) msg.obj;
                    System.out.println("" + resultBean);
                    // A null bean leaves the list unchanged, whereas an empty page 1 clears it.
                    if(resultBean!=null){
                        List<FollowStudioInfo> liveresult = resultBean.getData();
                        setData(liveresult);
                    }
                    break;
                case MessageCode.MESSAGE_GET_FOLLOWWORKROOM_SUCCESS:
                    // Removes by equals, so if cancelInfo is not in the list nothing changes;
                    // notifyDataSetChanged then rebinds all rows.
                    datas.remove(cancelInfo);
                    adapter.notifyDataSetChanged();
                    break;
                case MessageCode.MESSAGE_GET_FOLLOWWORKROOM_FAILURE:
                    // Shows the server's message when there is one, otherwise the fixed
                    // unfollow-failure text.
                    String errorMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        mToast.setLongMsg("" + msg.obj);
                    } else {
                        mToast.setLongMsg(R.string.tips_studio_unfollow_failure);
                    }
                    break;
            }
        }
    };

}
