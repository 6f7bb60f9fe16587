/*
 * Shows a post screen whose title comes from the "info" extra. Below it sit a WebView and a
 * comment ListView, whose adapter gets three newly constructed CommentsBean objects; nothing is
 * loaded into the WebView. Of the title-bar buttons, only back is handled.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.CommentsAdapter;
import com.beldaren.app.beans.CommentsBean;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.TitleView;

import java.util.ArrayList;

public class PostDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = "PostDetailActivity";
    private View titleBarView;
    private TitleView titleView;
    private WebView wv_postdetail;
    private ListView listview_comments;
    private ArrayList<CommentsBean> listDatas;
    private CommentsAdapter adapter;
    /**
     * Defaults to empty, so without the "info" extra the title is blank.
     */
    private String info = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postdetail);
        if (getIntent().hasExtra("info")) {
            info = getIntent().getStringExtra("info");
        }

        // initView must run first, because initListener uses titleView and initData uses
        // listview_comments.
        initView();
        initListener();
        initData();

    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        titleView = (TitleView) findViewById(R.id.postdetail_title);
        titleView.setMiddleText(info, this);
        wv_postdetail = (WebView) findViewById(R.id.wv_postdetail);
        listview_comments = (ListView) findViewById(R.id.list_postdetail_comment);
    }

    @Override
    protected void initListener() {
        titleView.setLeftImage(R.drawable.btn_back, this);
        // Share and more both register this activity, but onClick has no case for them, so taps on
        // them do nothing.
        titleView.setRightImage(R.drawable.btn_share, this);
        titleView.setRightImage1(R.drawable.img_more01, this);
    }

    @Override
    protected void initData() {
        listDatas = new ArrayList<CommentsBean>();
        // Adds three CommentsBean objects built with their default constructor; no data is
        // fetched.
        for (int i = 0; i < 3; i++) {
            CommentsBean commentsBean = new CommentsBean();
            listDatas.add(commentsBean);
        }
        // screenWidth comes from BaseActivity and is passed so the adapter can size its rows.
        adapter = new CommentsAdapter(listDatas, this, screenWidth);
        listview_comments.setAdapter(adapter);
        // Called after setAdapter, so the height is worked out from the three rows the adapter now
        // holds.
        Utils.setListViewHeightBasedOnChildren(listview_comments);
    }

    @Override
    protected void UpdateUi() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
            default:
                break;
        }
    }
}
