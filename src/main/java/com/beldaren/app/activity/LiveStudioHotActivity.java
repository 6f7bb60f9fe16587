/*
 * Shows hot studios as swipeable tabs, one page per studio category. initData reads the tab titles
 * from a string array resource. It makes a doctor-studio or association-studio fragment for each
 * title that equals the matching string resource, hands the fragments and titles to a
 * FragmentAdapter on the ViewPager, and links the tab strip to the pager. Back closes the screen.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.FragmentAdapter;
import com.beldaren.app.fragments.AssociationStudioFragment;
import com.beldaren.app.fragments.DoctorStudioFragment;
import com.beldaren.app.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播热门工作室
 */
public class LiveStudioHotActivity extends BaseFragmentActivity implements View.OnClickListener {

    private View titleBarView;
    private ImageView back;
    private TextView titleName;

    private PagerSlidingTabStrip pagerTab;
    private ViewPager viewPager;
    private FragmentAdapter adapter;
    private List<String> titles;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_studio_list);

        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();

        back = (ImageView) findViewById(R.id.back);
        titleName = (TextView) findViewById(R.id.titleName);
        pagerTab = (PagerSlidingTabStrip) findViewById(R.id.pagerTab);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        titleName.setText(R.string.live_home_studio_title);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (titles == null) {
            titles = new ArrayList<>();
        }
        // The order of this array sets the order of the tabs.
        String[] categorys = mContext.getResources().getStringArray(R.array.hot_studio_title);
        for (int i = 0; i < categorys.length; i++) {
            // Every title is added, but a fragment is added only when the title matches one of the
            // two strings. The two lists line up only when every array entry is one of them.
            titles.add(categorys[i]);
            if (categorys[i].equals(mContext.getResources().getString(R.string.hot_studio_title_doctor))) {//专家工作室
                DoctorStudioFragment doctorStudioFragment = new DoctorStudioFragment();
                fragments.add(doctorStudioFragment);
            } else if (categorys[i].equals(mContext.getResources().getString(R.string.hot_studio_title_association))) {//协会工作室
                AssociationStudioFragment associationStudioFragment = new AssociationStudioFragment();
                fragments.add(associationStudioFragment);
            }
        }
        // The adapter pairs fragments and titles by index, so fragment i appears under title i.
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // 将tabs与viewpager绑定
        pagerTab.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
