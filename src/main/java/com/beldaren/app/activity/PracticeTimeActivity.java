/*
 * Shows a practice-time selection layout with cancel and confirm buttons. onCreate builds the
 * views, then attaches the click listeners, then calls initData, which does nothing.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;

/**
 * 执业时间选择页面
 */
public class PracticeTimeActivity extends BaseActivity implements View.OnClickListener {

    private TextView cancelTV, confirmTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practicetime_layout);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        cancelTV = (TextView) findViewById(R.id.practicetime_tv_negative);
        confirmTV = (TextView) findViewById(R.id.practicetime_tv_positive);
    }

    @Override
    protected void initListener() {
        cancelTV.setOnClickListener(this);
        confirmTV.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.practicetime_tv_negative:
                finish();
                break;
            case R.id.practicetime_tv_positive:
                finish();
                break;
        }
    }
}
