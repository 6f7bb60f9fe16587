/*
 * Shows a paged, pull-to-refresh list of coupons for one use state, which setCouponState must set
 * before the view is created. A single GetCouponListParam carries user, state, page index and size
 * to every request, and mHandler receives each reply. The handler first ends the loading dialog
 * and any running gesture, then either replaces or appends rows, or on a connection error steps
 * the page back and shows a toast. Tapping the use button of a coupon with use state 1 opens the
 * doctor list filtered by the coupon's service type and maximum amount. The fragment is registered
 * with EventBus from onCreate to onDestroy.
 */
package com.beldaren.app.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.beldaren.app.activity.DoctorListActivity;
import com.beldaren.app.adapter.CouponAdapter;
import com.beldaren.app.beans.CouponInfo;
import com.beldaren.app.beans.CouponResultInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.GetCouponListParam;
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
 * * 诊疗卷
 * *
 */
public class CouponFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private CouponAdapter adapter;
    private List<CouponInfo> datas;
    private GetCouponListParam couponListParam;
    private View view;
    /**
     * loadType tells the handler which gesture to finish; it stays LOAD_TYPE_NONE for the first
     * load, so then only the dialog is dismissed.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE, pageIndex = 1, pageSize = 10, couponState;
    private LoadingDialog mLoadingDialog;
    private MyToast mToast;

    public CouponFragment() {
        // Required empty public constructor
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            int messageCode = message.messageCode;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy tie the subscription to the fragment's
        // lifetime; EventBus rejects a second registration of the same object.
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
        view = inflater.inflate(R.layout.fragment_coupon_list, container, false);
        // initData must follow initView because it uses the dialog and recycler view created
        // there.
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
        mToast.getMsgText().setTextColor(0xffffffff);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // A null login leaves the param's user id unset; a logged-in user's id must parse as an
        // int.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        pageIndex = 1;
        mLoadingDialog.show();
        initAdapter();
        initRequestParams();
        getCouponList();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        pageIndex = 1;
        couponListParam.setPageIndex(pageIndex);
        getCouponList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        pageIndex++;
        couponListParam.setPageIndex(pageIndex);
        getCouponList();
    }

    /**
     * couponState is only copied into the request in initRequestParams, which runs from initData,
     * so a call after the view is created does not change what is requested.
     */
    public void setCouponState(int couponState) {
        this.couponState = couponState;
    }

    private void initRequestParams() {
        // The same param object is kept and its fields are overwritten on each call, so paging
        // only needs setPageIndex.
        if (couponListParam == null) {
            couponListParam = new GetCouponListParam();
        }
        couponListParam.setCouponType(0);
        couponListParam.setPageIndex(pageIndex);
        couponListParam.setPageSize(pageSize);
        couponListParam.setCouponUseState(couponState);
        couponListParam.setWorkRoomId(0);
        couponListParam.setAmount(0.0);
        if (loginInfo != null) {
            couponListParam.setUserId(Integer.parseInt(loginInfo.getUserId()));
        }
    }

    private void initAdapter() {
        datas = new ArrayList<>();
        adapter = new CouponAdapter(mContext, false, datas);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_5dp_gray));
        recyclerView.addItemDecoration(divider);
        // With no item animator, inserts and clears appear without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas, the list the adapter was built over.
                CouponInfo currentCoupon = datas.get(position);
                if (currentCoupon != null) {
                    switch (view.getId()) {
                        case R.id.couponUse:
                            // Only a coupon whose use state id is 1 opens the doctor list; taps on
                            // other coupons do nothing.
                            if (currentCoupon.getCouponUseStateId() == 1) {
                                openDoctorList(currentCoupon);
                            }
                            break;
                    }
                }
                return false;
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissing and finishing run before the switch, so they happen for every reply code.
            mLoadingDialog.dismiss();
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            switch (msg.what) {
                case MessageCode.MESSAGE_GET_COUPON_INFO_SUCCESS:
                    CouponResultInfo couponResultInfo = (CouponResultInfo) msg.obj;
                    if (couponResultInfo != null) {
                        setCouponInfo(couponResultInfo);
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    // A failed load-more steps the page back, so a failed page 3 leaves pageIndex
                    // at 2 and the next pull asks for page 3 again; a failed refresh keeps page 1.
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE && pageIndex > 1) {
                        --pageIndex;
                        couponListParam.setPageIndex(pageIndex);
                    }
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                default:
                    break;
            }
        }
    };

    private void getCouponList() {
        BeldaRenNetWorkUtils.getCouponList(couponListParam, mHandler);
    }

    private void setCouponInfo(CouponResultInfo couponResultInfo) {
        List<CouponInfo> couponList = couponResultInfo.getCouponList();
        // The page number is read from the param, so page 1 replaces all rows and scrolls to the
        // top, while later pages append.
        if (couponListParam.getPageIndex() == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
        if (couponList != null && couponList.size() > 0) {
            // This is taken before addAll. With 10 rows the new page is inserted from position 10.
            int startPosition = adapter.getItemCount();
            datas.addAll(couponList);
            adapter.notifyItemRangeInserted(startPosition, couponList.size());
        }
    }

    private void openDoctorList(CouponInfo currentCoupon) {
        Intent mIntent = new Intent(mContext, DoctorListActivity.class);
        // The online title is the default, so a consult type matching none of the three cases is
        // sent as online.
        String serviceType = getString(R.string.coupon_type_title_online);
        switch (currentCoupon.getConsultTypeId()) {
            case AppConstants.CONSULTTYPE_ONLINE:
                serviceType = getString(R.string.coupon_type_title_online);
                break;
            case AppConstants.CONSULTTYPE_HEALTH:
                serviceType = getString(R.string.coupon_type_title_guide);
                break;
            case AppConstants.CONSULTTYPE_VIDEO:
                serviceType = getString(R.string.coupon_type_title_video);
                break;
        }
        mIntent.putExtra("ServiceType", serviceType);
        // The coupon's maximum amount goes along as MaxPrice for the doctor list.
        mIntent.putExtra("MaxPrice", currentCoupon.getMaximumAmount());
        startActivity(mIntent);
    }
}
