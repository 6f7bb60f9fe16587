/*
 * Builds the tabbed page for creating a live room. It reads the tab names from a string array and
 * keeps only the public and encrypt entries, each paired with a new fragment. The public tab is
 * added only when login info exists and its workroom type id is not 3. The kept titles and
 * fragments feed an adapter on the ViewPager, and the tab strip is bound to that pager. The back
 * button hides the soft keyboard and then finishes.
 */
package com.beldaren.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.BeldaRenLiveFragmentAdapter;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.fragments.BeldaRenPublicFragment;
import com.beldaren.app.fragments.BeldaRenSecretFragment;
import com.beldaren.app.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名: CreateLiveActivity.java </br>
 * 描述: 创建直播间</br>
 */
public class CreateLiveActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = CreateLiveActivity.class.getSimpleName();
    private ImageView iv_back;
    private ViewPager viewPager;
    private BeldaRenLiveFragmentAdapter adapter;
    private PagerSlidingTabStrip liveTab;
    private List<String> titles;
    private List<Fragment> fragments;
    private View titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();
        liveTab = (PagerSlidingTabStrip) findViewById(R.id.tabs_page);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The lists are created only when null and are then appended to.
        if (titles == null) {
            titles = new ArrayList<>();
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        // The login info can be null, for example when no user is stored; in that case the public
        // tab is left out.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        // 加载TabView
        String[] categorys = mContext.getResources().getStringArray(R.array.beldaren_create_live);
        if (categorys != null && categorys.length > 0) {
            // Titles and fragments are appended together, so each title sits at the same index as
            // its fragment. Names matching neither string are skipped. For example, if the
            // workroom type is 3, only the encrypt tab remains.
            for (int i = 0; i < categorys.length; i++) {

                // 公开标签仅在已登录且工作室类型不为3时显示公开Fragment
                if (categorys[i].equals(mContext.getResources().getString(R.string.public_text)) && loginInfo != null
                        && loginInfo.getWorkRoomTypeId() != 3) {
                    titles.add(categorys[i]);
                    BeldaRenPublicFragment publicFragment = new BeldaRenPublicFragment();
                    fragments.add(publicFragment);
                } else if (categorys[i].equals(mContext.getResources().getString(R.string.encrypt_text))) { // 私密标签显示私密Fragment
                    titles.add(categorys[i]);
                    BeldaRenSecretFragment secretFragment = new BeldaRenSecretFragment();
                    fragments.add(secretFragment);
                }
            }
            // The adapter is built only when the array has entries, and its lists may still be
            // empty if every name was filtered out.
            adapter = new BeldaRenLiveFragmentAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(adapter);
            liveTab.setViewPager(viewPager);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                //隐藏软键盘
                if (CreateLiveActivity.this.getCurrentFocus() != null) {
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(CreateLiveActivity.this.getCurrentFocus().getWindowToken(), 0);
                }
                finish();
                break;
        }
    }
}
