/*
 * Shows the districts of one province in a vertical list and returns the one the user picks to the
 * caller. The caller passes the province name and id as extras. initData puts an "all districts"
 * row first, adds the rows StorageManager finds for that id, and hands the list to the adapter.
 * When the adapter reports a tap, the chosen DistrictInfo goes back under "result" with result
 * code 0 and the screen closes.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.DistrictAdapter;
import com.beldaren.app.beans.DistrictInfo;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.ListDividerItemDecoration;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectDistrictActivity extends BaseActivity
        implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, DistrictAdapter.ResultSelectedListener {
    private static final String TAG = SelectDistrictActivity.class.getSimpleName();
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recycleView;
    private TitleView titleView;
    private DistrictAdapter adapter;
    private View titleBarView;
    private StorageManager mStorageManager;
    /**
     * The adapter is built around this same list, so it must exist before initView runs; initData
     * fills it.
     */
    private List<DistrictInfo> districtList;
    private String province="";
    /**
     * Province id taken from the launching intent; it is 0 when the extra is missing.
     */
    private int id=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_layout);
        // Created before initView because the adapter constructor receives this list instance.
        districtList=new ArrayList<>();
        initView();
        // Must follow initView, because it calls adapter.setData and adapter is only assigned
        // there.
        initData();
        initListener();
    }
    @Override
    protected void initView() {
        titleBarView=findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView)
                .statusBarDarkFont(true, 0.2f)
                .init();
        titleView=(TitleView)findViewById(R.id.district_title);
        titleView.setLeftImage(R.drawable.btn_back,this);
        titleView.setMiddleText(mContext.getResources().getString(R.string.region_text),this);

        refreshLayout=(PullToRefreshLayout)findViewById(R.id.district_refresh_view);
        recycleView=(PullableRecyclerView)findViewById(R.id.district_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(mLayoutManager);
        //添加自定义分割线
        ListDividerItemDecoration itemDecoration = new ListDividerItemDecoration(
                this, 1);
        recycleView.addItemDecoration(itemDecoration);
        // The activity itself is passed as the selection listener, so a tapped row ends up in
        // onSelected.
        adapter =new DistrictAdapter(this,districtList,recycleView,this);
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        province=getIntent().getStringExtra("province");
        id=getIntent().getIntExtra("id",0);
        mStorageManager=StorageManager.getInstance(this);
        // The first row stands for the whole province: it carries the province's own id and uses
        // the province name as its full name.
        DistrictInfo all=new DistrictInfo();
        all.setId(id);
        all.setName(getResources().getString(R.string.select_all_districts));
        all.setFullName(province);
        districtList.add(all);
        // With no province name only the "all districts" row is listed; otherwise the rows
        // returned for this id follow it.
        if(province!=null){
            List<DistrictInfo> lists=mStorageManager.findAllDistricts(id);
            districtList.addAll(lists);
        }
        adapter.setData(districtList);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    }
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }
    @Override
    public void onClick(View v) {
        // Only the back image in the title bar is handled; any other id does nothing.
        switch (v.getId()){
            case R.id.img_top_left:
                finish();
                break;
        }
    }

    @Override
    public void onSelected(DistrictInfo info) {
        Intent intent=new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("result",info);
        intent.putExtras(mBundle);
        // Result code 0 equals Activity.RESULT_CANCELED, which the system also reports on a back
        // press but with null data; SelectRangeActivity separates the two by checking data for
        // null.
        setResult(0,intent);
        finish();
    }
}
