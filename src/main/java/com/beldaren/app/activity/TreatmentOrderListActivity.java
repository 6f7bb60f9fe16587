/*
 * Lists the orders returned by the available-order request for the treatment practice type,
 * fetched in pages of 20, and leaves out those sponsored by the logged-in user. initData sends the
 * first request with a loading dialog; onRefresh and onLoadMore resend it for page 1 or for the
 * next page and record in isLoadMore which pull is pending. mHandler receives each reply, rebuilds
 * or extends datas, toggles the empty-list label and ends the matching pull through finishPull.
 * When a load-more fails, it steps pageIndex back. The title bar's left image closes the screen,
 * and its right text opens MyTreatmentActivity.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.adapter.TreatmentListAdapter;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OrderInfo;
import com.beldaren.app.beans.ResultOrderListInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待完成订单
 *
 */
public class TreatmentOrderListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener, TreatmentListAdapter.PostOptionsListener {

    private static final String TAG = TreatmentOrderListActivity.class.getSimpleName();
    private View titleBarView;
    private TitleView titleTV;
    private TextView datasAllTV;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private TreatmentListAdapter adapter;
    /**
     * Backing list passed to the adapter in initView; each reply changes its contents but the
     * field is never reassigned.
     */
    private List<OrderInfo> datas;
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    /**
     * Practice type sent with every page request; initData sets it before the first call.
     */
    private int behaviorId;
    /**
     * pageIndex is 1-based; each request asks for pageSize rows of that page.
     */
    private int pageIndex = 1, pageSize = 20;
    private ObjectResultBean<ResultOrderListInfoBean> orderBean;
    private StorageManager storageManager;
    /**
     * True after a load-more until the next refresh; initData leaves it false, so the first reply
     * is handled as a refresh.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatmentorderlist_layout);
        // datas and storageManager must be set before initView, which hands both to the adapter.
        datas = new ArrayList<OrderInfo>();
        storageManager = StorageManager.getInstance(this);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        titleTV = (TitleView) findViewById(R.id.treatmentorder_title);
        titleTV.setLeftImage(R.drawable.btn_back, this);
        titleTV.setMiddleText(getResources().getString(R.string.dwtreatment_title), this);
        titleTV.setRightText(getResources().getString(R.string.mydwtreatment), this);
        titleTV.setRightTextColor(getResources().getColor(R.color.bg_text_main_blue));
        datasAllTV = (TextView) findViewById(R.id.treatmentorder_datas_all);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.treatmentorder_refresh_view);
        recyclerView = (PullableRecyclerView) findViewById(R.id.treatmentorder_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new TreatmentListAdapter(this,datas,recyclerView,storageManager);
        adapter.setPostOptionsListener(this);
        recyclerView.setAdapter(adapter);
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        behaviorId = AppConstants.PRACTICE_TYPE_TREAT;
        BeldaRenNetWorkUtils.getAvailableOrderListInfo(behaviorId,pageIndex,pageSize,mHandler);
        // Only this first request opens the dialog; pull requests are sent without it.
        mLoadingDialog.show();
    }

    @Override
    protected void UpdateUi() {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        pageIndex = 1;
        isLoadMore = false;
        BeldaRenNetWorkUtils.getAvailableOrderListInfo(behaviorId,pageIndex,pageSize,mHandler);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is advanced before the request, and a failed reply steps it back. Example: with
        // pages 1 and 2 shown, a failed load-more for page 3 returns pageIndex to 2, so the next
        // load-more asks for page 3 again.
        isLoadMore = true;
        pageIndex++;
        BeldaRenNetWorkUtils.getAvailableOrderListInfo(behaviorId,pageIndex,pageSize,mHandler);
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // There is no default case, so other codes leave the dialog open. Codes 0 and 128
            // close the dialog, finish a pending pull and step a failed load-more back.
            switch (msg.what){
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    if(isLoadMore){
                        pageIndex--;
                    }
                    finishPull();
                    break;
                case MessageCode.MESSAGE_GETAVAILABLEORDERLISTINFO_SUCCESS:
                    mLoadingDialog.dismiss();
                    if(msg.obj != null){
                        orderBean = (ObjectResultBean<ResultOrderListInfoBean>)msg.obj;
                        if(orderBean.getData().getData() != null){
                            // After a load-more, an empty page only ends the pull and keeps the
                            // rows; after a refresh, it clears the list and shows the empty label.
                            if(orderBean.getData().getData().size() == 0){
                                if(isLoadMore){
                                    refreshLayout.loadmoreFinish(0);
                                }else{
                                    datasAllTV.setVisibility(View.VISIBLE);
                                    datas.clear();
                                    adapter.setData(datas);
                                    refreshLayout.refreshFinish(0);
                                }
                            }else{
                                // The label is hidden first and shown again below if filtering
                                // leaves the list empty.
                                datasAllTV.setVisibility(View.GONE);
                                if(!isLoadMore){
                                    // A refresh replaces the rows; a load-more appends after the
                                    // rows already shown.
                                    datas.clear();
                                }
                                for(int i =0; i < orderBean.getData().getData().size(); i++){
                                    // Orders sponsored by the current user are skipped. If all 20
                                    // returned rows are the user's own, nothing is added, and the
                                    // empty label is shown when the list is empty. parseInt throws
                                    // NumberFormatException when the stored user id is not an
                                    // integer.
                                    if(orderBean.getData().getData().get(i).getSponsorId() != Integer.parseInt(BeldaRenApplication.secData.getUser_id())){
                                        datas.add(orderBean.getData().getData().get(i));
                                    }
                                }
                                adapter.setData(datas);
                                if(datas.isEmpty()){
                                    datasAllTV.setVisibility(View.VISIBLE);
                                }
                                if(isLoadMore){
                                    refreshLayout.loadmoreFinish(0);
                                }else{
                                    refreshLayout.refreshFinish(0);
                                }
                            }
                        }else{
                            // A reply without data, or without a list, leaves the rows untouched
                            // and only ends the pending pull.
                            finishPull();
                        }
                    }else{
                        finishPull();
                    }
                    break;

                case MessageCode.MESSAGE_GETAVAILABLEORDERLISTINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    if(isLoadMore){
                        pageIndex--;
                    }
                    finishPull();
                    break;
            }
        }
    };

    private void finishPull() {
        // The pending pull is identified only by isLoadMore, so that flag must be set before each
        // request is sent.
        if(isLoadMore){
            refreshLayout.loadmoreFinish(0);
        }else{
            refreshLayout.refreshFinish(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_top_left:
                finish();
                break;
            case R.id.tv_top_right:
                Intent intent = new Intent(TreatmentOrderListActivity.this, MyTreatmentActivity.class);
                // Passes fragid "1" as a string extra to MyTreatmentActivity.
                intent.putExtra("fragid", "1");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void PostOptions(View view, int position, String optionType) {
        // Only the "finish" option acts here, by closing this screen; the adapter's other option
        // types are ignored.
        if(optionType.equals("finish")){
            finish();
        }
    }
}
