/*
 * Lists the hospitals stored locally for one district and returns the one the user taps. The
 * district name comes from the "area" extra. StorageManager resolves that name to a DistrictInfo
 * and then loads that district's HospitalInfo records into the adapter. Choosing an item sends the
 * HospitalInfo back under "result" with result code 1 and closes the screen. Pull-to-refresh and
 * load-more are turned off, so their callbacks do nothing.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.ListItemAdapter;
import com.beldaren.app.beans.DistrictInfo;
import com.beldaren.app.beans.HospitalInfo;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.ListDividerItemDecoration;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FirstPracticeActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, ListItemAdapter.ResultSelectedListener {
    private static final String TAG = FirstPracticeActivity.class.getSimpleName();

    private View titleBarView;
    private TitleView titleView;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recycleView;
    private ListItemAdapter adapter;
    private List<HospitalInfo> firstPracticeList;

    private StorageManager mStorageManager;
    /**
     * Starts as an empty string when no "area" extra is passed, and that empty name is still
     * looked up.
     */
    private String area ="";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstpractice_layout);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        titleView = (TitleView) findViewById(R.id.firstpractice_title);
        titleView.setLeftImage(R.drawable.btn_back, this);
        titleView.setMiddleText(mContext.getResources().getString(R.string.first_practice_place_text), this);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.firstpractice_refresh_view);
        recycleView = (PullableRecyclerView) findViewById(R.id.firstpractice_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(mLayoutManager);
        ListDividerItemDecoration itemDecoration = new ListDividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        recycleView.addItemDecoration(itemDecoration);
        // With both gestures disabled, onRefresh and onLoadMore are left empty.
        recycleView.setCanLoadMore(false);
        recycleView.setCanRefresh(false);
        firstPracticeList = new ArrayList<HospitalInfo>();
        // The adapter starts on an empty list and reports taps to this activity through
        // onSelected.
        adapter = new ListItemAdapter(this, firstPracticeList,recycleView,this);
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("area")){
            area =getIntent().getStringExtra("area");
        }
        mStorageManager = StorageManager.getInstance(this);
        // If no district matches the name, the list stays empty.
        DistrictInfo info = mStorageManager.findDistrictIdByName(area);
        if (info != null){
            // The field now points at the list returned from storage. It reaches the adapter
            // through setData only when it has at least one entry.
            firstPracticeList = mStorageManager.findAllHospitalInfosById(info);
            if (firstPracticeList != null && firstPracticeList.size() > 0){
                adapter.setData(firstPracticeList);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon in the title bar closes the screen without setting a result.
            case R.id.img_top_left:
                finish();
                break;
        }
    }

    @Override
    public void onSelected(HospitalInfo info) {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("result",info);
        intent.putExtras(mBundle);
        setResult(1, intent);
        finish();
    }
}
