/*
 * A chat screen that shows the conversation partner's ID in its title. It exposes itself through
 * activityInstance so that other screens can close it. The back image finishes it.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.view.View;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.view.TitleView;

/**
 * 旧环信聊天界面（仅旧的环信界面使用）：标题为会话对象 "userId"，"chatType" 2 为群聊、3 为聊天室。
 * 显示期间 activityInstance 指向自身，退群/解散群时由 GroupDetailsActivity 关闭。
 */
public class MomentsChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This is set in onCreate and cleared in onDestroy, so it is null whenever no chat screen is
     * alive.
     */
    public static MomentsChatActivity activityInstance;

    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moments_chat);
        activityInstance = this;
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        mImmersionBar.statusBarView(findViewById(R.id.title_white_bar)).statusBarDarkFont(true, 0.2f).init();
        titleView = findViewById(R.id.momentschat_title_view);
    }

    @Override
    protected void initListener() {
        String userId = getIntent().getStringExtra("userId");
        titleView.setLeftImage(R.drawable.btn_back, this);
        // A missing "userId" extra gives an empty title instead of passing null to the title view.
        titleView.setMiddleText(userId == null ? "" : userId, this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points here. A newer chat screen created before
        // this one is destroyed therefore keeps its reference.
        if (activityInstance == this) {
            activityInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_top_left) {
            finish();
        }
    }
}
