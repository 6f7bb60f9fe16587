/*
 * Builds the personal center screen: onCreate inflates the layout, initView looks up the
 * status-bar spacer, the title view and six clickable rows, and initListener gives those six rows
 * one shared click listener. The listener switches on the clicked view's id and opens
 * PersonalInfoActivity or MineActivity. Taps on the other four rows reach the default branch and
 * do nothing. initData and UpdateUi are empty here.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.view.TitleView;

public class PersonalCenterActivity extends BaseActivity {

    private TitleView titleview;
    private LinearLayout personalinfo;
    private LinearLayout mine;
    private LinearLayout points;
    private LinearLayout wallet;
    private LinearLayout rcfriends;
    private LinearLayout special;
    private LinearLayout order;
    private LinearLayout scan;
    private View titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcenter_layout);
        // Order matters: initListener dereferences the row fields, which stay null until initView
        // assigns them.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = this.findViewById(R.id.title_white_bar);
        // mImmersionBar comes from BaseActivity; the white title bar view is handed to it as the
        // status-bar spacer, and dark status-bar icons are requested.
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        titleview = (TitleView) findViewById(R.id.personalcenter_title_view);
        personalinfo = (LinearLayout) findViewById(R.id.personalcenter_layout_personalinfo);
        mine = (LinearLayout) findViewById(R.id.personalcenter_layout_mine);
        points = (LinearLayout) findViewById(R.id.personalcenter_layout_points);
        wallet = (LinearLayout) findViewById(R.id.personalcenter_layout_wallet);
        rcfriends = (LinearLayout) findViewById(R.id.personalcenter_layout_rcfriends);
        scan = (LinearLayout) findViewById(R.id.personalcenter_layout_scan);
    }

    @Override
    protected void initListener() {
        personalinfo.setOnClickListener(clickListener);
        mine.setOnClickListener(clickListener);
        points.setOnClickListener(clickListener);
        wallet.setOnClickListener(clickListener);
        rcfriends.setOnClickListener(clickListener);
        scan.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void UpdateUi() {

    }

    /**
     * Shared by all six rows and routed only by view id, so a row wired in initListener without a
     * matching case here is silently ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.personalcenter_layout_personalinfo:
                    Intent personalInfoIntent = new Intent(PersonalCenterActivity.this, PersonalInfoActivity.class);
                    startActivity(personalInfoIntent);
                    break;
                case R.id.personalcenter_layout_mine:
                    Intent mineIntent = new Intent(PersonalCenterActivity.this, MineActivity.class);
                    startActivity(mineIntent);
                    break;
                default:
                    break;
            }
        }
    };
}
