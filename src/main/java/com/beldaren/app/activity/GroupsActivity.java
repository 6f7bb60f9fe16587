/*
 * A group list screen with a title bar and a back image. It publishes itself through the static
 * instance field while it exists. initData and onResume add nothing beyond the framework defaults,
 * so the screen loads no list.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.view.View;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.view.TitleView;

/**
 * 旧环信群聊列表界面。显示期间 instance 指向自身，群变化时 MomentsFragmentActivity 调 onResume 刷新。
 * 环信替身不提供群列表查询，所以列表为空。
 */
public class GroupsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This is set in onCreate and cleared in onDestroy, so it is null whenever the screen is not
     * alive. Callers have to check it before use.
     */
    public static GroupsActivity instance;

    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);
        instance = this;
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        mImmersionBar.statusBarView(findViewById(R.id.title_white_bar)).statusBarDarkFont(true, 0.2f).init();
        titleView = findViewById(R.id.groups_title_view);
    }

    @Override
    protected void initListener() {
        titleView.setLeftImage(R.drawable.btn_back, this);
        titleView.setMiddleText(R.string.contacts_group, this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_top_left) {
            finish();
        }
    }
}
