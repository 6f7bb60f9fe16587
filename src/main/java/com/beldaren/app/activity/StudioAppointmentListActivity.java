/*
 * Shows a paged, searchable list of appointment records for one studio, chosen by the studioId
 * intent extra. onCreate runs initView, then initData, then initListener, in that order. initData
 * creates the adapter that initListener then attaches a click listener to, so this order must be
 * kept. Every request goes through getCustomerSubscribeTreatRecords, which sends the shared fields
 * studioId, keyWords, PageIndex and PageSize to the network layer, and every reply comes back to
 * mHandler. loadType records which gesture started the request, so the handler knows which pull
 * indicator to close and whether to undo a page step.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.AppointmentDiagnosisAdapter;
import com.beldaren.app.beans.AppointmentDiagnosisInfo;
import com.beldaren.app.beans.AppointmentDiagnosisResultInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class StudioAppointmentListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private ImageView back;
    private TextView titleName;
    private View titleBarView;
    private EditText search;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private AppointmentDiagnosisAdapter adapter;
    private List<AppointmentDiagnosisInfo> datas;
    private MyToast mToast;
    private LoadingDialog mLoadingDialog;
    /**
     * Set just before each request and read back in mHandler when the reply arrives.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;//加载类型 0初始化，1下拉刷新，2上拉加载
    /**
     * 1-based page number: onRefresh and refreshData reset it to 1, onLoadMore raises it before
     * the request, and mHandler may lower it again.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    private int studioId;
    private String keyWords = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingDialog.dismiss();
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
                // On load-more, any reply code other than 1112 undoes the increment made in
                // onLoadMore. For example, a failed request for page 3 leaves PageIndex at 2, so
                // the next pull asks for page 3 again.
                if (msg.what != 1112) {
                    PageIndex--;
                }
            }
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_APPOINTMENT_DIAGNOSIS_SUCCESS:
                    // Page 1 means a fresh list (first load, pull-down or search), so the old rows
                    // are dropped before the new page is added. Later pages are appended. For
                    // example, refresh sets PageIndex to 1, which clears the list and then adds up
                    // to 10 rows, while a load-more to page 2 appends.
                    if (PageIndex == 1) {
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    }
                    AppointmentDiagnosisResultInfo resultInfo = (AppointmentDiagnosisResultInfo) msg.obj;
                    if (resultInfo != null) {
                        List<AppointmentDiagnosisInfo> dataList = resultInfo.getData();
                        // A null result or an empty page leaves the current rows as they are.
                        if (dataList != null && !dataList.isEmpty()) {
                            datas.addAll(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // getCustomerSubscribeTreatRecords also sends this code when no one is logged in.
                // That message carries no obj, so no toast appears in that case.
                case 1113:
                    if (msg.obj != null && !TextUtils.isEmpty(msg.obj + "")) {
                        mToast.setLongMsg(msg.obj + "");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_appointment_list);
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
        titleName.setText(R.string.make_appointment_diagnosis_treatment_details);
        search = (EditText) findViewById(R.id.search);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (PullableRecyclerView) findViewById(R.id.recyclerView);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Only a tap on the rootLayout child opens the detail screen, passing that record's
        // SubscribeId. The position indexes datas directly, which is the same list the adapter was
        // built with.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AppointmentDiagnosisInfo currentInfo = datas.get(position);
                if (currentInfo != null) {
                    switch (view.getId()) {
                        case R.id.rootLayout:
                            Intent mIntent = new Intent(mContext, AppointmentDiagnosisDetailsActivity.class);
                            mIntent.putExtra("SubscribeId", currentInfo.getSubscribeId());
                            startActivity(mIntent);
                            break;

                    }
                }
                return false;
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search runs on the keyboard's search or done action, or on a hardware Enter
                // key. The trimmed text replaces keyWords and the list restarts from page 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    keyWords = search.getText().toString().trim();
                    refreshData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        datas = new ArrayList<>();
        // The adapter receives the same datas list that mHandler later clears and fills, so the
        // handler only edits it in place and calls notifyDataSetChanged.
        adapter = new AppointmentDiagnosisAdapter(mContext, true, datas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // -1 is the default when the extra is absent, and in that case the activity is finished.
        studioId = getIntent().getIntExtra("studioId", -1);
        if (studioId == -1) {
            finish();
        }
        // For the first load loadType is still LOAD_TYPE_NONE, so the handler closes no pull
        // indicator and never steps the page back.
        getCustomerSubscribeTreatRecords();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        getCustomerSubscribeTreatRecords();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        PageIndex++;
        getCustomerSubscribeTreatRecords();
    }

    private void getCustomerSubscribeTreatRecords() {
        // With no stored login info, no request is sent and the handler gets an empty failure reply.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        if (loginInfo != null) {
            BeldaRenNetWorkUtils.getCustomerSubscribeTreatRecords("", studioId + "", keyWords, PageIndex, PageSize, mHandler);
        } else {
            mHandler.sendEmptyMessage(1113);
        }
    }

    /**
     * Used by the search box. With loadType set to LOAD_TYPE_NONE, the handler closes neither
     * indicator and never lowers PageIndex, even on a failed reply.
     */
    private void refreshData() {
        loadType = AppConstants.LOAD_TYPE_NONE;
        PageIndex = 1;
        getCustomerSubscribeTreatRecords();
    }
}
