/*
 * Shows a paged list of the online consultations tied to the health record id that the host
 * HealthDocActivity supplies. onCreateView builds the views, then loads page 1 behind a loading
 * dialog. Pull-down or pull-up gestures reset or advance PageIndex before requesting again. Every
 * reply lands in mHandler, which closes the dialog and the indicator picked by loadType, then
 * merges rows into datas, the list the adapter shows. Tapping a row's consult area either warns
 * that payment timed out or opens a consult session.
 */
package com.beldaren.app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.HealthDocActivity;
import com.beldaren.app.adapter.HealthDocConsultAdapter;
import com.beldaren.app.beans.OnlineConsultInfoBean;
import com.beldaren.app.beans.OnlineConsultMultiInfo;
import com.beldaren.app.beans.OnlineConsultResultBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.emutils.SessionHelper;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HealthDocConsultHistoryFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private View view;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView liveList;

    private HealthDocConsultAdapter healthAdapter;

    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    /**
     * PageIndex is 1-based: onRefresh resets it to 1 and onLoadMore raises it by one, so after two
     * load-mores the next request asks for page 3 of PageSize 10 rows.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    /**
     * Chooses which indicator mHandler closes; it stays LOAD_TYPE_NONE for the first load, so only
     * the dialog closes then, and afterwards it keeps its last value.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;

    /**
     * Shared with the adapter by reference; mHandler changes it in place and then notifies the
     * adapter.
     */
    private List<OnlineConsultMultiInfo> datas;

    private int CustomerHealthyRecordId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_healthdocconsulthistory_layout, container, false);
        // Order matters: initData needs the views and dialog made in initView, and initListener
        // attaches to the adapter that initData builds.
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        liveList = view.findViewById(R.id.healthList);

        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(-1);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);

        healthAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineConsultInfoBean info = datas.get(position).getConsultInfoBean();
                switch (view.getId()) {
                    case R.id.consultLayout:
                        // An unpaid consult with status 2 only shows the timeout message, and a
                        // paid one opens the session with getDoctorNetEasyId(); any other state,
                        // or a null info, does nothing.
                        if (info != null && !info.isPaid() && info.getOnlineConsultStatus() == 2) {
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.consult_pay_time_out));
                        } else if (info != null && info.isPaid()) {
                            SessionHelper.startConsult(mContext, info.getDoctorNetEasyId(), info, false, true);
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        datas = new ArrayList<>();

        // The cast requires the host to be HealthDocActivity; any other host throws
        // ClassCastException here.
        HealthDocActivity activity = (HealthDocActivity) getActivity();
        CustomerHealthyRecordId = activity.getId();

        LinearLayoutManager liveManager = new LinearLayoutManager(mContext);
        liveManager.setOrientation(LinearLayoutManager.VERTICAL);
        liveList.setLayoutManager(liveManager);

        healthAdapter = new HealthDocConsultAdapter(mContext, 1, datas);

        liveList.setNestedScrollingEnabled(false);
        liveList.setAdapter(healthAdapter);

        mLoadingDialog.show();
        getConsultRecordsList();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        //下拉刷新
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        getConsultRecordsList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        //连接加载更多
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        PageIndex++;
        getConsultRecordsList();
    }

    /**
     * new Handler() binds to the looper of the thread that creates the fragment, so replies are
     * handled there and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dialog and indicator are closed before the what check, so they end for every message
            // code, including codes the switch ignores.
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }

            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    //网络访问失败
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                // Reply code of the consult list request; msg.obj is cast to
                // OnlineConsultResultBean and each entry is wrapped with the same value 1 passed
                // to the adapter.
                case 0x238A:
                    OnlineConsultResultBean onlineConsultResultBean = (OnlineConsultResultBean) msg.obj;
                    if (onlineConsultResultBean != null) {
                        List<OnlineConsultInfoBean> onlineConsultInfoBeans = onlineConsultResultBean.getData();
                        // A non-empty first-page reply replaces the whole list and later pages are
                        // appended; a null or empty reply leaves the rows already shown.
                        if (onlineConsultInfoBeans != null && !onlineConsultInfoBeans.isEmpty()) {
                            if (PageIndex == 1) {
                                datas.clear();
                            }
                            for (OnlineConsultInfoBean bean : onlineConsultInfoBeans) {
                                datas.add(new OnlineConsultMultiInfo(1, bean));
                            }
                            healthAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    private void getConsultRecordsList() {
        // Requests the online consult type for CustomerHealthyRecordId at the current PageIndex
        // and PageSize; the remaining filter arguments are fixed, and the reply is posted to
        // mHandler.
        BeldaRenNetWorkUtils.getCustomerOnlineConsults(AppConstants.CONSULTTYPE_ONLINE, -1, -1, "",
                -1, CustomerHealthyRecordId, PageIndex, PageSize, mHandler);
    }
}
