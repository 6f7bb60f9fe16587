/*
 * Lets the user pick the whole country, a listed entry, or a district reached through
 * SelectDistrictActivity, and returns the choice to the caller. initData lists a nationwide row
 * followed by the provinces StorageManager returns, and the adapter reports taps to onSelected.
 * Rows of level "0" or "2" are returned at once. Any other level opens the district screen, whose
 * answer arrives in onActivityResult and is forwarded. The result code is 6 when the caller
 * supplied an "area" extra. Otherwise it is 4, and the caller's index is echoed back.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.RangeAdapter;
import com.beldaren.app.beans.DistrictInfo;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.ListDividerItemDecoration;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectRangeActivity extends BaseActivity
                                implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, RangeAdapter.ResultSelectedListener{
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recycleView;
    private TitleView titleView;
    private RangeAdapter adapter;
    private View titleBarView;
    private StorageManager mStorageManager;
    private List<DistrictInfo> rangeList;
    /**
     * Caller-supplied value that goes back unchanged with code-4 results; 0 when the extra is
     * absent.
     */
    private int index=0;
    /**
     * Acts as a flag: it becomes "area" whenever the launching intent has an "area" extra,
     * whatever that extra holds, and then results use code 6 without the index.
     */
    private String area="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province_layout);
        rangeList=new ArrayList<>();
        initView();
        initData();
        initListener();
    }
    @Override
    protected void initView() {
        titleBarView=findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView)
                .statusBarDarkFont(true, 0.2f)
                .init();

        titleView=(TitleView)findViewById(R.id.province_title);
        titleView.setLeftImage(R.drawable.btn_back,this);
        titleView.setMiddleText(mContext.getResources().getString(R.string.province_text),this);

        refreshLayout=(PullToRefreshLayout)findViewById(R.id.province_refresh_view);
        recycleView=(PullableRecyclerView)findViewById(R.id.province_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(mLayoutManager);
        //添加自定义分割线
        ListDividerItemDecoration itemDecoration = new ListDividerItemDecoration(
                mContext, 1);
        recycleView.addItemDecoration(itemDecoration);
        // Both pull gestures are switched off here, which matches the empty onRefresh and
        // onLoadMore bodies below.
        recycleView.setCanLoadMore(false);
        recycleView.setCanRefresh(false);
        adapter =new RangeAdapter(this,rangeList,recycleView,this);
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if(getIntent().hasExtra("area")){
            area="area";
        }
        index=getIntent().getIntExtra("index",0);
        mStorageManager=StorageManager.getInstance(mContext);
        // Nationwide row with id 1 and level "0", a level that onSelected treats as final, so it
        // is returned without opening the district list.
        DistrictInfo all=new DistrictInfo();
        all.setId(1);
        all.setLevel("0");
        all.setName(getResources().getString(R.string.beldaren_all_districts));
        all.setFullName(getResources().getString(R.string.beldaren_thewhole_country));
        rangeList.add(all);

        // Appended after the nationwide row, so that row stays at position 0.
        List<DistrictInfo> lists=mStorageManager.findAllProvinces();
        rangeList.addAll(lists);
        adapter.setData(rangeList);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_top_left:
                finish();
                break;
        }
    }

    @Override
    public void onSelected(DistrictInfo result) {
        // Example: tapping the nationwide row (level "0") returns it straight away, while a row
        // with level "1" opens SelectDistrictActivity for that entry. getLevel is dereferenced
        // here, so every row needs a non-null level.
        if(result.getLevel().equals("2") || result.getLevel().equals("0")){
            Intent intent=new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("result",result);
            if("area".equals(area)){
                intent.putExtras(mBundle);
                // Area mode: code 6 carrying only the selected entry.
                setResult(6,intent);
            }else {
                // Default mode: code 4, and the index received at launch goes back with the entry.
                mBundle.putInt("index",index);
                intent.putExtras(mBundle);
                setResult(4,intent);
            }
            finish();
        }else{
            Intent intent=new Intent(mContext,SelectDistrictActivity.class);
            intent.putExtra("province",result.getName());
            intent.putExtra("id",result.getId());
            // Request code 0; the reply is matched in onActivityResult by its result code, not by
            // this request code.
            startActivityForResult(intent, 0);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectDistrictActivity answers with result code 0. The back key also yields 0
        // (RESULT_CANCELED), but with null data, which the check below skips so the user stays on
        // this list.
        switch (resultCode){
            case 0:
                if(data!=null) {
                    if ("area".equals(area)) {
                        Intent intent = new Intent();
                        // The district screen's extras bundle is reused as this activity's result,
                        // so the "result" entry it already holds carries over; the get-and-put of
                        // "result" writes back the same object.
                        Bundle resultBundle = data.getExtras();
                        DistrictInfo result = (DistrictInfo) resultBundle.getSerializable("result");
                        resultBundle.putSerializable("result", result);
                        intent.putExtras(resultBundle);
                        setResult(6, intent);
                        finish();
                    }else {
                        Intent intent=new Intent();
                        Bundle resultBundle = data.getExtras();
                        DistrictInfo result=(DistrictInfo) resultBundle.getSerializable("result");
                        resultBundle.putSerializable("result",result);
                        // Same shape as a direct pick in default mode: code 4 plus the original
                        // index.
                        resultBundle.putInt("index",index);
                        intent.putExtras(resultBundle);
                        setResult(4,intent);
                        finish();
                    }
                }
                break;
        }
    }
}
