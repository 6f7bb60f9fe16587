/*
 * Shows a paged list of medical records for the health record id taken from the host
 * HealthDocActivity, and lets the user open, add or delete them. A doctor never sees the add
 * button; for other users an id of 0 swaps the list for an empty message and no request is sent.
 * Page 1 loads in initData and again on every onResume, and pull gestures reset or advance
 * PageIndex. Deleting goes through DeleteActivity: its OK result sends a delete request, and the
 * success reply reloads page 1. All replies arrive in mHandler.
 */
package com.beldaren.app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.CreateHealthDocActivity;
import com.beldaren.app.activity.DeleteActivity;
import com.beldaren.app.activity.HealthDocActivity;
import com.beldaren.app.activity.HealthDocDetailActivity;
import com.beldaren.app.adapter.HealthDocHealthHistoryAdapter;
import com.beldaren.app.beans.CustomerMedicalRecordInfo;
import com.beldaren.app.beans.CustomerMedicalRecordResultBean;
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

public class HealthDocHealthHistoryFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private View view;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView liveList;
    private ImageView addIV;
    private TextView emptyTV;

    private HealthDocHealthHistoryAdapter healthAdapter;

    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    private int PageIndex = 1;
    private int PageSize = 10;
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    private boolean refreshPage = false;

    private List<CustomerMedicalRecordInfo> datas;
    /**
     * Health record id from the host; 0 means there is none, and getDataList then sends nothing.
     */
    private int Id;
    /**
     * Copied from the host; hides the add button and is passed to the adapter and the detail
     * screen.
     */
    private boolean isDoctor = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_healthdochealthhistory_layout, container, false);
        initView();
        // initData must run before initListener, which attaches to the adapter initData creates,
        // and after initView, which creates the views it uses.
        initData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        liveList = view.findViewById(R.id.healthList);
        addIV = view.findViewById(R.id.healthdochealthhistory_iv_add);
        emptyTV = view.findViewById(R.id.healthdochealthhistory_tv_empty);

        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(-1);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        addIV.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        healthAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position maps straight into datas, which holds one entry per row.
                CustomerMedicalRecordInfo data = datas.get(position);
                switch (view.getId()) {
                    case R.id.healthdochealthhistory_layout:
                        Intent intent = new Intent(mContext, HealthDocDetailActivity.class);
                        intent.putExtra("Id", data.getId());
                        intent.putExtra("isDoctor", isDoctor);
                        startActivity(intent);
                        break;
                    case R.id.healthdochealthhistory_iv_del:
                        Intent delIntent = new Intent(mContext, DeleteActivity.class);
                        delIntent.putExtra("Id", data.getId());
                        // Request code 0x65 routes the DeleteActivity result back to
                        // onActivityResult.
                        startActivityForResult(delIntent, 0x65);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        HealthDocActivity activity = (HealthDocActivity) getActivity();
        Id = activity.getId();
        isDoctor = activity.isDoctor();

        // Doctor mode hides only the add button and leaves the list visible even when Id is 0.
        if (isDoctor) {
            addIV.setVisibility(View.GONE);
        } else {
            if (Id == 0) {
                addIV.setVisibility(View.GONE);
                emptyTV.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                addIV.setVisibility(View.VISIBLE);
                emptyTV.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }

        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        // The null checks keep the same list and adapter when onCreateView runs again on this
        // fragment object, so rows already loaded are reused.
        if (datas == null) {
            datas = new ArrayList<>();
        }

        LinearLayoutManager liveManager = new LinearLayoutManager(mContext);
        liveManager.setOrientation(LinearLayoutManager.VERTICAL);
        liveList.setLayoutManager(liveManager);

        if (healthAdapter == null) {
            healthAdapter = new HealthDocHealthHistoryAdapter(mContext,
                    R.layout.healthdochealthhistory_item_layout, datas, screenWidth, isDoctor);
        }

        liveList.setNestedScrollingEnabled(false);
        liveList.setAdapter(healthAdapter);

        // getDataList closes this dialog itself when Id is 0, since no reply will arrive then.
        mLoadingDialog.show();
        getDataList();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        //下拉刷新
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        getDataList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        //连接加载更多
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        PageIndex++;
        getDataList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, so the list picks up changes made while
        // another screen, such as the create screen, was on top; on first display this follows the
        // load started in initData.
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        getDataList();
    }

    private void getDataList() {
        if (Id != 0) {
            BeldaRenNetWorkUtils.getCustomerMedicalRecords(Id, PageIndex, PageSize, mHandler);
        } else {
            mLoadingDialog.dismiss();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every message code, together with the indicator chosen by loadType.
            mLoadingDialog.dismiss();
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
                // Reply to getCustomerMedicalRecords. Page 1 clears the rows before the reply is
                // checked, so a null or empty page-1 reply leaves the list empty; later pages only
                // append.
                case 0x284:
                    if (PageIndex == 1) {
                        datas.clear();
                        healthAdapter.notifyDataSetChanged();
                    }

                    CustomerMedicalRecordResultBean resultBean = (CustomerMedicalRecordResultBean) msg.obj;
                    if (resultBean != null) {
                        List<CustomerMedicalRecordInfo> list = resultBean.getData();
                        if (list != null && list.size() > 0) {
                            datas.addAll(list);
                            healthAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 0x286:
                    // "" + msg.obj turns a null obj into the text "null", so this check fails only
                    // when obj's string form is empty.
                    if (!TextUtils.isEmpty("" + msg.obj)) {
                        mMyToast.setLongMsg(R.string.delete_success);
                        //更新列表
                        loadType = AppConstants.LOAD_TYPE_REFRESH;
                        PageIndex = 1;
                        mLoadingDialog.show();
                        getDataList();
                    }
                    break;
                // 0x287 carries a message in msg.obj, shown as is when its text is non-empty.
                case 0x287:
                    if (!TextUtils.isEmpty("" + msg.obj)) {
                        mMyToast.setLongMsg(msg.obj + "");
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.healthdochealthhistory_iv_add:
                Intent addIntent = new Intent(mContext, CreateHealthDocActivity.class);
                // The new record is created under the same health record Id this list shows.
                addIntent.putExtra("Id", Id);
                startActivity(addIntent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data sends the delete; a missing Id extra becomes 0 and is sent
        // as such.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0x65:
                    //删除
                    if (data != null) {
                        int id = data.getIntExtra("Id", 0);
                        mLoadingDialog.show();
                        BeldaRenNetWorkUtils.deleteCustomerMedicalRecord(id, mHandler);
                    }
                    break;
            }
        }
    }
}
