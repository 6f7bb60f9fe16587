/*
 * Lists the diseases of one subject and returns the one the user picks. initData reads the subject
 * id, shows a loading dialog and requests basic data, and the reply arrives in mHandler. On
 * success, any non-empty disease list is written to local storage. After every reply, whether
 * success or connection error, the subject's diseases are reloaded from StorageManager into the
 * adapter, so stored data is shown even offline. Picking a row sends it back as "result" with
 * result code 3, while pull-to-refresh and load-more only end their animations.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.BegoodatAdapter;
import com.beldaren.app.beans.BasicDataDiseaseBean;
import com.beldaren.app.beans.BasicDataResultBean;
import com.beldaren.app.beans.DiseaseInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.ListDividerItemDecoration;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BegoodatActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener,
        BegoodatAdapter.ResultSelectedListener {

    private static final String TAG = "BegoodatActivity";
    private View titleBarView;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recycleView;
    private BegoodatAdapter adapter;

    private TitleView titleView;

    /**
     * Stays 0 when the intent carries no "subjectId" extra.
     */
    private int subjectId;
    /**
     * Starts as an empty list handed to the adapter; replaced by the stored list after the first
     * reply.
     */
    private List<DiseaseInfo> begoodatList;

    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    private StorageManager mStorageManager;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed for every message, so the dialog never outlives a reply of any kind.
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
                case MessageCode.MESSAGE_GET_BASIC_DATA_SUCCESS:
                    BasicDataResultBean resultData = (BasicDataResultBean) msg.obj;
                    if (null != resultData && null != resultData.getData()) {
                        List<BasicDataDiseaseBean> diseases = resultData.getData().getDiseases();
                        if (null != diseases && diseases.size() > 0) {
                            // Only a non-empty list overwrites storage; an empty or missing one
                            // keeps the diseases stored before.
                            mStorageManager.updateBasicDataDisease(diseases);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs for every message type, including the network error, so the list always falls
            // back to what storage holds.
            begoodatList = mStorageManager.findAllDiseaseInfos(subjectId);
            adapter.setData(begoodatList);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begoodat_layout);
        // Must exist before initView, because the adapter is built with this list.
        begoodatList = new ArrayList<>();
        initView();
        // Runs after initView because it shows mLoadingDialog, which initView creates.
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        titleView = (TitleView) findViewById(R.id.begoodat_title);
        titleView.setLeftImage(R.drawable.btn_back, this);
        titleView.setMiddleText(mContext.getResources().getString(R.string.goodat_text), this);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.begoodat_refresh_view);
        recycleView = (PullableRecyclerView) findViewById(R.id.begoodat_recyclerview);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(mLayoutManager);
        ListDividerItemDecoration itemDecoration = new ListDividerItemDecoration(this, 1);
        recycleView.addItemDecoration(itemDecoration);

        adapter = new BegoodatAdapter(this, begoodatList, recycleView, this);
        recycleView.setAdapter(adapter);

        mLoadingDialog = new LoadingDialog(mContext);
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("subjectId")) {
            subjectId = getIntent().getIntExtra("subjectId", -1);
        }
        // Set before the request is sent, because the handler reads from it on any reply.
        mStorageManager = StorageManager.getInstance(this);
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getBasicDatas("2017/01/11 00:00:00", 2, mHandler);

    }


    /**
     * No reload happens here; both pull gestures just finish their animation at once.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        refreshLayout.loadmoreFinish(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the chosen DiseaseInfo under "result" with result code 3, so the calling screen must
     * check for code 3 to read it.
     */
    @Override
    public void onSelected(DiseaseInfo info) {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("result",info);
        intent.putExtras(mBundle);
        setResult(3, intent);
        finish();
    }
}
