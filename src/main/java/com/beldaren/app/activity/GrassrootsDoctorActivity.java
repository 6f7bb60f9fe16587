/*
 * Shows a fixed screen with a title bar whose back icon closes the activity. Loading data and
 * setting listeners need no work here.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.view.View;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.view.TitleView;

public class GrassrootsDoctorActivity extends BaseActivity implements View.OnClickListener {

    private View titleBarView;
    private TitleView titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grassroots_doctor);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        // Pads the status bar area with the title bar view and uses dark status-bar icons.
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setLeftImage(R.drawable.btn_back, this);
        // The title text has no click listener; only the back icon goes through onClick.
        titleView.setMiddleText(R.string.title_grassroots_doctor, null);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.img_top_left:
                finish();
                break;
        }
    }
}
