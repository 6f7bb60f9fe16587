package com.beldaren.app.activity;

import android.os.Bundle;
import android.view.View;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.view.TitleView;

/**
 * 证件照片示例：说明身份证照片应如何拍摄上传。
 */
public class ReviewDemoActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_demo);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        mImmersionBar.statusBarView(findViewById(R.id.title_white_bar)).statusBarDarkFont(true, 0.2f).init();
        titleView = findViewById(R.id.reviewdemo_title_view);
    }

    @Override
    protected void initListener() {
        titleView.setLeftImage(R.drawable.btn_back, this);
        titleView.setMiddleText(R.string.review_demo_title, this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_top_left) {
            finish();
        }
    }
}
