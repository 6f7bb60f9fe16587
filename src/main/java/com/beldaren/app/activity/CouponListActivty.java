/*
 * Shows a paged, pull-to-refresh list of coupons that match the consultation type, price and
 * workroom passed in the intent, and returns the tapped coupon to the caller. initData loads the
 * login info, builds the adapter, then the request parameters, then requests page 1. Refresh
 * resets to page 1 and load-more moves to the next page. Every reply goes through mHandler, which
 * stops the matching spinner, steps the page back on a load-more error, and clears or appends
 * rows. Leaving by back also returns RESULT_OK, but with no EXTRA_COUPON extra.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.CouponAdapter;
import com.beldaren.app.beans.CouponInfo;
import com.beldaren.app.beans.CouponResultInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.GetCouponListParam;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivty extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Key of the chosen coupon in the result intent; the other three keys are read from the
     * starting intent in initRequestParams.
     */
    public static final String EXTRA_COUPON = "chosenCoupon";
    public static final String EXTRA_TYPE = "consultType";
    public static final String EXTRA_PRICE = "consultPrice";
    public static final String EXTRA_WORKROOM_ID = "workroomId";

    //视图相关
    private View titleBarView;
    private ImageView back;
    private TextView titleName;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    //辅助类
    private MyToast mToast;
    private LoadingDialog mLoadingDialog;
    //适配器相关
    private CouponAdapter adapter;
    private List<CouponInfo> datas;
    //网络请求相关
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    /**
     * 1-based page counter kept in step with couponListParam, which is what the request actually
     * sends.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private GetCouponListParam couponListParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();
        back = (ImageView) findViewById(R.id.back);
        titleName = (TextView) findViewById(R.id.titleName);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (PullableRecyclerView) findViewById(R.id.recyclerView);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
        titleName.setText(com.beldaren.app.R.string.coupon_list_title);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Must be loaded before initRequestParams, which reads it for the user id.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        // Dismissed by mHandler when the first reply or error arrives.
        mLoadingDialog.show();
        initAdapter();
        initRequestParams();
        getCouponList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Intent mIntent = new Intent();
                // An empty intent with RESULT_OK, so the caller has to check whether EXTRA_COUPON
                // is present to tell back apart from a selection.
                setResult(RESULT_OK, mIntent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Going back to page 1 makes setCouponInfo clear the list before the new rows are added.
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        pageIndex = 1;
        couponListParam.setPageIndex(pageIndex);
        getCouponList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // The page is advanced before the request. If the request fails, mHandler steps it back,
        // so a retry asks for the same page again.
        ++pageIndex;
        couponListParam.setPageIndex(pageIndex);
        getCouponList();
    }

    @Override
    public void onBackPressed() {
        Intent mIntent = new Intent();
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingDialog.dismiss();
            // Both finish calls pass 0; a reply to the first load stops neither spinner.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);

            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            switch (msg.what) {

                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    // Example: page 1 is shown, load-more asks for 2 and fails, pageIndex returns
                    // to 1, and the next load-more asks for 2 again. Refresh errors need no
                    // rollback because refresh always uses page 1.
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE && pageIndex > 1) {
                        --pageIndex;
                        couponListParam.setPageIndex(pageIndex);
                    }
                    mToast.setLongMsg(mContext.getResources().getString(com.beldaren.app.R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_GET_COUPON_INFO_SUCCESS:
                    CouponResultInfo couponResultInfo = (CouponResultInfo) msg.obj;
                    if (couponResultInfo != null) {
                        setCouponInfo(couponResultInfo);
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    private void initRequestParams() {
        if (couponListParam == null) {
            couponListParam = new GetCouponListParam();
        }
        // Defaults when extras are absent are workroom 0, price 0.00 and the advisory type, which
        // maps to coupon type 1.
        int workroomId = getIntent().getIntExtra(EXTRA_WORKROOM_ID, 0);
        double amount = getIntent().getDoubleExtra(EXTRA_PRICE, 0.00);
        int consultType = getIntent().getIntExtra(EXTRA_TYPE, AppConstants.CHARGE_TYPE_ADVISORY);
        // Consult types map to coupon types 1, 2 and 3; any other value leaves the coupon type
        // unset on the new parameter object.
        if (consultType == AppConstants.CHARGE_TYPE_ADVISORY) {
            couponListParam.setCouponType(1);
        } else if (consultType == AppConstants.CHARGE_TYPE_CONSULT_HEALTH) {
            couponListParam.setCouponType(2);
        } else if (consultType == AppConstants.CHARGE_TYPE_CONSULT_VIDEO) {
            couponListParam.setCouponType(3);
        }
        couponListParam.setPageIndex(pageIndex);
        couponListParam.setPageSize(pageSize);
        // Use state 1 is fixed for every page; only the page index changes after this.
        couponListParam.setCouponUseState(1);
        couponListParam.setWorkRoomId(workroomId);
        couponListParam.setAmount(amount);
        if (loginInfo != null) {
            // Integer.parseInt throws NumberFormatException if the stored user id is not a decimal
            // integer; with no login the user id is not set.
            couponListParam.setUserId(Integer.parseInt(loginInfo.getUserId()));
        }

    }

    private void initAdapter() {
        datas = new ArrayList<CouponInfo>();
        // The adapter holds the same list as datas, so every change to datas is followed by an
        // explicit notify call.
        adapter = new CouponAdapter(mContext, true, datas);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_5dp_gray));
        recyclerView.addItemDecoration(divider);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index datas directly, because rows are only ever added to or cleared
                // from that list.
                CouponInfo currentCoupon = datas.get(position);
                if (currentCoupon != null) {
                    finishSelect(currentCoupon);
                }
            }
        });
    }

    private void getCouponList() {
        BeldaRenNetWorkUtils.getCouponList(couponListParam, mHandler);
    }

    private void setCouponInfo(CouponResultInfo couponResultInfo) {
        List<CouponInfo> couponList = couponResultInfo.getCouponList();
        // The decision is based on the page being sent rather than on loadType, so the first load
        // and a refresh both start from an empty list.
        if (couponListParam.getPageIndex() == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
        if (couponList != null && couponList.size() > 0) {
            // Rows are appended after the current count. For example, with 10 rows shown and 10
            // new ones, the insert covers positions 10 to 19.
            int startPosition = adapter.getItemCount();
            datas.addAll(couponList);
            startPosition = startPosition < 0 ? 0 : startPosition;
            adapter.notifyItemRangeInserted(startPosition, couponList.size());
        }
    }

    private void finishSelect(CouponInfo selectCoupon) {
        // The caller reads the coupon back under EXTRA_COUPON from the RESULT_OK intent.
        Intent mIntent = new Intent();
        mIntent.putExtra(EXTRA_COUPON, selectCoupon);
        setResult(RESULT_OK, mIntent);
        finish();
    }
}
