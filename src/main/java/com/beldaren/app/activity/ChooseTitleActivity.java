/*
 * Lists professional titles for the user to pick and returns the chosen one to the caller. The
 * CertificateType intent extra picks the source. A value of 2 loads nurse titles over the network,
 * and the reply arrives in mHandler. Any other value, including the default 1, fills the list at
 * once from the LocalBasicData.Professional enum. Both paths copy entries into TitleInfo objects
 * in the shared datas list that backs the adapter, while loadType records whether a
 * pull-to-refresh or a load-more started the load so the matching finish call is made.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.TitleAdapter;
import com.beldaren.app.beans.NurseTitleInfo;
import com.beldaren.app.beans.TitleInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.LocalBasicData;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *    职称列表
 */

public class ChooseTitleActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    public static final String CERTIFICATE_TYPE = "CertificateType";

    private View               titleBarView;
    private TitleView          titleView;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recycleView;
    private TitleAdapter adapter;
    private List<TitleInfo> datas;
    private LoadingDialog   mLoadingDialog;
    private MyToast         mMyToast;
    /**
     * Read from the intent in onCreate before initView and initData run, since setData branches on
     * it during initData.
     */
    private int CertificateType = 1; // 证件类型 1医师 2护士

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_layout);
        if(getIntent().hasExtra(CERTIFICATE_TYPE)){
            // The default 1 is kept when the extra is absent, so a caller that passes nothing gets
            // the local title list.
            CertificateType = getIntent().getIntExtra(CERTIFICATE_TYPE, 1);
        }
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        titleView = (TitleView) findViewById(R.id.district_title);
        titleView.setLeftImage(R.drawable.btn_back, this);
        titleView.setMiddleText(mContext.getResources().getString(R.string.title_text), this);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.district_refresh_view);
        recycleView = (PullableRecyclerView) findViewById(R.id.district_recyclerview);
        refreshLayout.setCanPull(true, false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(mLayoutManager);
        recycleView.setItemAnimator(null);
        recycleView.setNestedScrollingEnabled(false);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recyclerview_divider_1px_gray));
        recycleView.addItemDecoration(divider);

        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(0xffffffff);
        // The toast and loading dialog are created here because initData calls setData next, which
        // may show the dialog straight away.
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.setLoadingText(getResources().getString(R.string.please_waiting_text));
    }

    @Override
    protected void initData() {
        // The null checks keep the same list and adapter if initData runs again; datas must stay
        // the list the adapter holds, since later loads change it in place and then call
        // notifyDataSetChanged.
        if(datas == null){
            datas = new ArrayList<TitleInfo>();
        }
        if (adapter == null) {
            adapter = new TitleAdapter(datas);
        }
        recycleView.setAdapter(adapter);
        setData();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        // Must run after initData, because adapter is created there and would still be null before
        // it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps straight into datas because the adapter was built on that list
                // with no extra header rows.
                TitleInfo info = datas.get(position);
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("result", info);
                intent.putExtras(mBundle);
                // The result code is the literal 5, so the caller has to check for 5; the chosen
                // TitleInfo travels as a Serializable under the key result.
                setResult(5, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Setting loadType before setData lets whichever path answers close the pull indicator
        // that started the load.
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        setData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        setData();
    }

    /**
     * Starts as LOAD_TYPE_NONE, so the first load from initData closes neither indicator; only
     * onRefresh and onLoadMore change it afterwards.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The pull indicator and loading dialog are closed before the message code is checked,
            // so they close on success, on a network error and on any other code.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                case MessageCode.MESSAGE_GETNURSETITLEINFO_SUCCESS:
                    // Only a non-empty reply replaces the list; a null or empty list leaves the
                    // earlier entries on screen. Each NurseTitleInfo is copied into a TitleInfo,
                    // so the adapter and the result returned in onItemClick use one type whichever
                    // source filled the list.
                    List<NurseTitleInfo> nurseList = (List<NurseTitleInfo>) msg.obj;
                    if (nurseList != null && nurseList.size() > 0) {
                        datas.clear();
                        for(NurseTitleInfo nurseTitle : nurseList){
                            TitleInfo info = new TitleInfo();
                            info.setId(nurseTitle.getTitleId());
                            info.setValue(nurseTitle.getTitle());
                            datas.add(info);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    private void setData(){
        // The nurse path is asynchronous and finishes inside mHandler; the other path completes
        // here, so it closes the pull indicator itself.
        if(CertificateType == 2){
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getNurseTitleInfo(mHandler);
        }else{
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            // The list is cleared before refilling, so a refresh or load-more rebuilds the same
            // full set of enum values rather than appending duplicates.
            datas.clear();
            for(LocalBasicData.Professional pro : LocalBasicData.Professional.values()){
                TitleInfo info = new TitleInfo();
                info.setId(pro.getId());
                info.setValue(pro.getValue());
                datas.add(info);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
