/*
 * Searches doctors by keyword in a pull-to-refresh list and returns the chosen doctor to the
 * calling screen. On creation it sends a first request for page 1 with whatever text the search
 * box holds. The search button, pull-to-refresh and load-more share pageIndex, pageSize and
 * isLoadMore. mHandler appends or replaces rows in datas, ends the pull gesture, and steps
 * pageIndex back when a load-more fails. When the adapter reports a chosen doctor through
 * onFinished, the activity returns it with result code 1 and closes.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.SearchDoctorAdapter;
import com.beldaren.app.beans.DoctorInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.ResultDocotrListInfoBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchDoctorActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener,SearchDoctorAdapter.FinishListener {

    private static final String TAG = SearchDoctorActivity.class.getSimpleName();
    private ImageView backBtn;//返回按钮
    private EditText searchEt;//搜索框
    private TextView searchTv;//搜索按钮
    private PullableRecyclerView recyclerView;//列表
    private SearchDoctorAdapter adapter;//adapter
    private List<DoctorInfo> datas;
    private PullToRefreshLayout refreshLayout;
    private ObjectResultBean<ResultDocotrListInfoBean> doctorBean; //服务器返回数据
    /**
     * One-based page number. A refresh or a new search resets it to 1, load-more increments it
     * before sending, and a failed load-more decrements it so the next attempt asks for the same
     * page again.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Describes the request sent last and is read by mHandler to choose between appending and
     * replacing and between loadmoreFinish and refreshFinish.
     */
    private boolean isLoadMore = false;
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;

    private StorageManager storageManager;

    private View titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftreatment_searchdoctor);
        // datas and storageManager must exist before initView, because the adapter is built with
        // both.
        datas = new ArrayList<>();
        storageManager = StorageManager.getInstance(this);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        backBtn = (ImageView) findViewById(R.id.searchdoctor_btn_back);
        searchEt = (EditText) findViewById(R.id.searchdoctor_et_search);
        searchTv = (TextView) findViewById(R.id.searchdoctor_tv_search);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.searchdoctor_refresh_view);
        recyclerView = (PullableRecyclerView) findViewById(R.id.searchdoctor_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter also gets this activity as its FinishListener, which is how a selection
        // reaches onFinished.
        adapter = new SearchDoctorAdapter(this, datas, recyclerView, this, storageManager);
        recyclerView.setAdapter(adapter);

        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        backBtn.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        searchTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        BeldaRenNetWorkUtils.getSearchDoctorListInfo(searchEt.getText().toString().trim(), pageIndex, pageSize, mHandler);
    }

    @Override
    protected void UpdateUi() {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Repeats the current text from page 1; the handler then replaces the rows.
        pageIndex = 1;
        isLoadMore = false;
        BeldaRenNetWorkUtils.getSearchDoctorListInfo(searchEt.getText().toString().trim(), pageIndex, pageSize, mHandler);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = true;
        pageIndex++;
        BeldaRenNetWorkUtils.getSearchDoctorListInfo(searchEt.getText().toString().trim(), pageIndex, pageSize, mHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.searchdoctor_btn_back:
                finish();
                break;
            // Unlike the refresh path, an empty box is ignored here, so no request is sent.
            case R.id.searchdoctor_tv_search:
                // Only input that is non-empty after trimming is sent, starting again from the
                // first page.
                if(!"".equals(searchEt.getText().toString().trim())){
                    pageIndex = 1;
                    isLoadMore = false;
                    BeldaRenNetWorkUtils.getSearchDoctorListInfo(searchEt.getText().toString().trim(), pageIndex, pageSize, mHandler);
                }
                break;
        }
    }

    //监听点击Item,获得当前医生信息
    @Override
    public void onFinished(DoctorInfo doctorInfo) {
        // The DoctorInfo is returned under "doctorInfo" with result code 1 before the activity
        // finishes.
        Intent intent = new Intent();
        //创建一个存放医生信息的Bundle
        Bundle bundle = new Bundle();
        bundle.putSerializable("doctorInfo", doctorInfo);
        intent.putExtras(bundle);
        setResult(1,intent);
        finish();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // A connection error shows a toast and is handled like a request failure: on
                // load-more the page is stepped back, and the matching pull gesture is ended.
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    if (isLoadMore) {
                        pageIndex--;
                        refreshLayout.loadmoreFinish(0);
                    } else {
                        refreshLayout.refreshFinish(0);
                    }
                    break;
                case MessageCode.MESSAGE_GETSEARCHDOCTORLISTINFO_SUCCESS://获取搜索专家列表信息
                    mLoadingDialog.dismiss();
                    if (message.obj != null) {
                        doctorBean = (ObjectResultBean<ResultDocotrListInfoBean>) message.obj;
                        // An empty page on load-more keeps the existing rows. On any other request
                        // it clears datas and gives the adapter the empty list.
                        if (doctorBean.getData().getData().size() == 0) {
                            if (isLoadMore) {
                                refreshLayout.loadmoreFinish(0);
                            } else {
                                datas.clear();
                                adapter.setData(datas);
                                refreshLayout.refreshFinish(0);
                            }
                            return;
                        }
                        // Rows are replaced unless this reply is for load-more, in which case the
                        // new doctors are appended in server order.
                        if (!isLoadMore) {
                            datas.clear();
                        }
                        for (int i = 0; i < doctorBean.getData().getData().size(); i++) {
                            datas.add(doctorBean.getData().getData().get(i));
                        }
                        adapter.setData(datas);
                        if (isLoadMore) {
                            refreshLayout.loadmoreFinish(0);
                        } else {
                            refreshLayout.refreshFinish(0);
                        }
                    }
                    break;
                // A failed request ends the pull gesture; a failed load-more also steps the page
                // back.
                case MessageCode.MESSAGE_GETSEARCHDOCTORLISTINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    if (isLoadMore) {
                        pageIndex--;
                        refreshLayout.loadmoreFinish(0);
                    } else {
                        refreshLayout.refreshFinish(0);
                    }
                    break;
            }
        }
    };
}
