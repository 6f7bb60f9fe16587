/*
 * Shows a read-only vertical list of studio team members, passed in the intent as a serializable
 * ArrayList under "teamInfo", through LiveListAdapter with the team item layout. The list is
 * filled once in initData. Item and child clicks are registered but do nothing, and the title's
 * left image finishes the activity.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.LiveListAdapter;
import com.beldaren.app.beans.WorkRoomCustomersBean;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class StudioTeamInfoActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener{

    private TitleView title;//标题栏

    private View titleBarView;// 标题栏View

    private PullableRecyclerView recyclerView;
    private LiveListAdapter adapter;
    private List<WorkRoomCustomersBean> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studioteam_info);
        initView();
        initListener();

        initData();
    }

    @Override
    protected void initView() {

        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        //标题栏
        title = (TitleView) findViewById(R.id.title_aboutyipong);
        title.setLeftImage(R.drawable.btn_back, this);
        title.setMiddleText(R.string.studio_title, null);
        //团队列表
        recyclerView = (PullableRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        // datas and adapter are created only while still null, and the adapter is given the same
        // list, so rows appear by adding to datas and notifying.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new LiveListAdapter(R.layout.item_live_team, datas);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // The list has no item animations and no nested scrolling.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        recyclerView.setAdapter(adapter);

        //界面传值
        if (getIntent().hasExtra("teamInfo")) {
            // Without the extra the list stays empty; with it the members are appended once and
            // the adapter redraws.
            ArrayList<WorkRoomCustomersBean> teamInfos = (ArrayList<WorkRoomCustomersBean>) getIntent().getSerializableExtra("teamInfo");
            datas.addAll(teamInfos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title's left image is wired to this listener in initView.
            case R.id.img_top_left://返回
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Returning false reports child clicks as not handled.
     */
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }
}
