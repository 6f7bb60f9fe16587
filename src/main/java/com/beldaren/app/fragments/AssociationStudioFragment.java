/*
 * Shows a paged list of studios in a pull-to-refresh RecyclerView and opens a studio's detail
 * screen when its row is tapped. Requests go through BeldaRenNetWorkUtils with mHandler as the
 * callback. The handler closes the indicator chosen by loadType, then on success clears the list
 * for page 1 and appends the returned studios. onRefresh and onLoadMore set loadType and PageIndex
 * before each request, so the handler reads the state of the latest request. The fragment also
 * listens on EventBus for sticky login and logout messages to keep loginInfo current.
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
import com.beldaren.app.eventbus.EventMessageCode;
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
 * 工作室列表界面
 */
public class AssociationStudioFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Root of the inflated layout; initView looks up its children here, so it must be assigned
     * first.
     */
    private View view;

    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private StudioMultiAdapter adapter;
    /**
     * Rows given to the adapter at construction; each later change here is followed by an adapter
     * notify call. The list is kept across view recreation, so rows already loaded are not fetched
     * again.
     */
    private List<StudioMultiInfo> datas;

    private LoadingDialog mLoadingDialog;
    private NoticeDialog tipsDialog;

    /**
     * Tells the handler which indicator to close. It is set by onRefresh and onLoadMore and never
     * reset, so the first load, made under LOAD_TYPE_NONE, closes neither indicator.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    /**
     * 1-based page for the next request; a reply while this is 1 makes the handler clear the list
     * before appending.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    private MyToast mToast;

    /**
     * Because it is sticky, registering also delivers the last sticky BaseEventMessage posted
     * before this fragment existed; it runs on the main thread, and other codes are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            switch (message.messageCode) {
                case EventMessageCode.MESSAGE_CODE_LOGIN_SUCCESS:
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    break;
                case EventMessageCode.MESSAGE_CODE_LOGOUT_SUCCESS:
                    loginInfo = null;
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the pair spans the fragment's
        // whole life rather than each view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_refresh_recyclerview, container, false);
        initView();
        initListener();
        initData();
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
    }

    @Override
    protected void initData() {
        // The list and adapter are created once, so a second onCreateView reuses them.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new StudioMultiAdapter(mContext, screenWidth, 2, datas);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_2px_gray));
        recyclerView.addItemDecoration(divider);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        // Fetches only when nothing is loaded yet; the first load uses the default PageIndex of 1.
        if (datas.isEmpty()) {
            getStudioData();
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only type-2 rows carry a studio, and every row setStudioData adds is type 2. A click on
        // studioorganization_layout passes the studio id as the studioId extra.
        StudioMultiInfo itemInfo = datas.get(position);
        if (itemInfo != null && itemInfo.getItemType() == 2) {
            YPLiveStudioInfo studioInfo = itemInfo.getStudioInfo();
            if (studioInfo != null) {
                switch (view.getId()) {
                    case R.id.studioorganization_layout:
                        Intent studioIntent = new Intent(mContext, StudioDetailActivity.class);
                        studioIntent.putExtra("studioId", studioInfo.getId());
                        startActivity(studioIntent);
                        break;
                }
            }
        }
        return false;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        // Returning to page 1 makes the reply replace the list instead of appending to it.
        PageIndex = 1;
        getStudioData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // Advanced before the request, and the handler steps it back if the connection fails; for
        // example, page 3 moves to 4, a failure returns it to 3, and the next pull asks for page 4
        // again.
        PageIndex++;
        getStudioData();
    }

    private void showNoticeDialog() {
        if (tipsDialog == null) {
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

    /**
     * 获取工作室列表
     */
    private void getStudioData() {
        // Requests page PageIndex with PageSize rows; the reply arrives as a Message on mHandler.
        BeldaRenNetWorkUtils.getStudioList(PageIndex, PageSize, 4, "", mHandler);
    }

    private void setStudioData(List<YPLiveStudioInfo> studioInfos) {
        // The insert range starts at the adapter's count before appending; for example, with 10
        // rows present and 10 returned, positions 10 to 19 are notified.
        int startPosition = adapter.getItemCount();
        for (YPLiveStudioInfo studioInfo : studioInfos) {
            datas.add(new StudioMultiInfo(2, studioInfo));
        }
        adapter.notifyItemRangeInserted(startPosition, studioInfos.size());
    }

    /**
     * Built with no Looper argument, so it handles replies on the Looper of the thread that
     * created the fragment. Each reply first closes the indicator for loadType and dismisses the
     * dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    // Only a failed load-more steps PageIndex back; a failed refresh leaves the
                    // list as it was.
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE && PageIndex > 1) {
                        PageIndex--;
                    }
                    break;
                case MessageCode.MESSAGE_GET_STUDIOS_SUCCESS:
                    ResultStudioListBean studioResult = (ResultStudioListBean) msg.obj;
                    if (studioResult != null) {
                        List<YPLiveStudioInfo> studioInfos = studioResult.getData();
                        // Page 1 is cleared before appending, so a refresh replaces rows; a null
                        // result body skips this and leaves the list untouched.
                        if (PageIndex == 1) {
                            datas.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (studioInfos != null && !studioInfos.isEmpty()) {
                            setStudioData(studioInfos);
                        }
                    }
                    break;
            }
        }
    };

}
