/*
 * Shows a paged, pull-to-refresh list of studios and opens a studio's detail screen when its card
 * is tapped. Every load goes through getStudioData, which asks BeldaRenNetWorkUtils for page
 * PageIndex of PageSize rows and receives the reply on mHandler. onRefresh and onLoadMore set
 * loadType and PageIndex before they request. The handler reads both values to decide which
 * indicator to close and whether to replace or append rows. datas is the same list the adapter was
 * built over, so it must only change together with the matching adapter notify call.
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
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.StudioDetailActivity;
import com.beldaren.app.adapter.StudioMultiAdapter;
import com.beldaren.app.beans.ResultStudioListBean;
import com.beldaren.app.beans.StudioMultiInfo;
import com.beldaren.app.beans.YPLiveStudioInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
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

public class DoctorStudioFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener{
    /**
     * Root view inflated in onCreateView; initView looks up its children from it, so it must be
     * set first.
     */
    private View                    view;
    private PullToRefreshLayout     refreshLayout;
    private PullableRecyclerView    recyclerView;
    private StudioMultiAdapter adapter;
    private List<StudioMultiInfo>   datas;
    /**
     * Tells mHandler which indicator to close. It keeps its last value after a reply. While it is
     * LOAD_TYPE_NONE, as on the first load, neither indicator is closed.
     */
    private int                     loadType = AppConstants.LOAD_TYPE_NONE;
    /**
     * 1-based page to request next; a value of 1 makes a successful reply replace the list instead
     * of appending to it.
     */
    private int                     PageIndex = 1;
    private int                     PageSize = 10;
    private LoadingDialog mLoadingDialog;
    private NoticeDialog            tipsDialog;
    private MyToast mToast;

    /**
     * Sticky delivery means a login or logout event posted before registration in onCreate still
     * reaches this fragment once it registers. Code 2019 reloads the inherited loginInfo from
     * storage, 2020 clears it, and other codes are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            switch (message.messageCode) {
                case 2019: //登录
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    break;

                case 2020: //退出登录
                    loginInfo = null;
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // initView has to run before initListener and initData, which both use the views it finds.
        view = inflater.inflate(R.layout.layout_refresh_recyclerview, container, false);
        initView();
        initListener();
        initData();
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

    }

    @Override
    protected void initData() {
        // datas and adapter survive view recreation, so a rebuilt view shows the rows already
        // loaded and does not request them again.
        if(datas == null){
            datas = new ArrayList<>();
        }
        if(adapter == null) {
            adapter = new StudioMultiAdapter(mContext, screenWidth, 1, datas);
        }
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // With no item animator, inserts and full refreshes are drawn at once.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);

        //设置分隔线
        DividerItemDecoration mItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_5dp_gray));
        recyclerView.addItemDecoration(mItemDecoration);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);

        // Only an empty list triggers the first request. loadType is still LOAD_TYPE_NONE then, so
        // the reply closes no indicator.
        if(datas.isEmpty()) {
            getStudioData();
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes datas directly because the adapter was constructed over this same list.
        StudioMultiInfo itemInfo = datas.get(position);
        if(itemInfo == null){
            return false;
        }
        // Only type 1 rows carry a studio and rows of other types are ignored; every path returns
        // false.
        if(itemInfo.getItemType() == 1) {
            YPLiveStudioInfo studioInfo = itemInfo.getStudioInfo();
            if(studioInfo == null){
                return false;
            }
            switch (view.getId()) {
                case R.id.studiodocotr_layout:
                    Intent studioIntent = new Intent(mContext, StudioDetailActivity.class);
                    studioIntent.putExtra("studioId",studioInfo.getId());
                    startActivity(studioIntent);
                    break;

                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        getStudioData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // The page is advanced before the request. A no-network reply undoes it; a server
        // failure or an empty page does not.
        PageIndex++;
        getStudioData();
    }

    /**
     * The dialog is built on the first call and reused afterwards. Its OK button dismisses it and
     * opens LoginActivity, while cancel only dismisses it.
     */
    private  void showNoticeDialog(){
        if(tipsDialog == null) {
            tipsDialog = new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipsDialog.getMsgText().setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));

            tipsDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });

            tipsDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            });

        }
        tipsDialog.show();
    }

    private void getStudioData(){
        // The reply arrives later on mHandler, which reads PageIndex and loadType as they are at
        // that moment, not as they were when this request was sent.
        BeldaRenNetWorkUtils.getStudioList(PageIndex, PageSize, 1, "", mHandler);
    }

    private void setStudioData(List<YPLiveStudioInfo> studioInfos){
        // Rows are appended after the current ones and only the new range is notified; with 10
        // rows shown and 10 received, positions 10 to 19 are reported as inserted.
        int startPosition = datas.size();
        for(YPLiveStudioInfo studioInfo : studioInfos){
            datas.add(new StudioMultiInfo(1,studioInfo));
        }
        adapter.notifyItemRangeInserted(startPosition, studioInfos.size());
    }

    /**
     * Built without a Looper argument, so it is bound to the Looper of the thread that constructs
     * the fragment, and every list change below happens on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ResultStudioListBean studioResult;
            // The indicator is closed before the outcome is checked, so it stops after a failure
            // too.
            if(loadType == AppConstants.LOAD_TYPE_REFRESH){
                //刷新
                refreshLayout.refreshFinish(0);
            }else if(loadType == AppConstants.LOAD_TYPE_LOADMORE){
                //翻页加载
                refreshLayout.loadmoreFinish(0);
            }
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE: //网络断开了
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    // Rolls back the advance made in onLoadMore so the same page is asked for next
                    // time, never going below 1.
                    if(loadType == AppConstants.LOAD_TYPE_LOADMORE && PageIndex > 1){
                        PageIndex--;
                    }

                    break;

                case MessageCode.MESSAGE_GET_STUDIOS_SUCCESS: //工作室列表信息
                    studioResult = (ResultStudioListBean)msg.obj;
                    if(studioResult != null){
                        List<YPLiveStudioInfo> studioInfos = studioResult.getData();
                        // On page 1 the old rows are dropped before inserting, so a refresh
                        // replaces the list. For example, with 30 rows shown, a refresh that
                        // returns 10 clears the list and then inserts positions 0 to 9. A null or
                        // empty page 1 leaves the list empty.
                        if(PageIndex == 1) {
                            datas.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if(studioInfos != null && !studioInfos.isEmpty()){
                            setStudioData(studioInfos);
                        }
                    }
                    break;

            }
        }
    };

}
