/*
 * Shows the user's consultations as tabs built from a string-array resource, with no login check.
 * initView sets the title text, and initData then creates one fragment for each recognised label
 * before it binds the ViewPager and tab strip. The three list fields are filled once and passed
 * together to FragmentAdapter.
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
import com.beldaren.app.fragments.MyGuideConsultFragment;
import com.beldaren.app.fragments.MyOnlineConsultFragment;
import com.beldaren.app.fragments.MyVideoConsultFragment;
import com.beldaren.app.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/*
*我的咨询
* */
public class MyConsultActivity extends BaseFragmentActivity implements View.OnClickListener {

    private View titleBarView;
    private ImageView back;
    private TextView titleName;
    private PagerSlidingTabStrip pagerTab;
    private ViewPager viewPager;

    private List<Fragment> fragments;
    private List<String> titles;
    private FragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myconsult_layout);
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
        // The title text is set in code from a string resource after the views are found.
        titleName.setText(R.string.myconsult_title_text);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Created on first use; titles and fragments are filled side by side in the loop below.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (titles == null) {
            titles = new ArrayList<>();
        }
        String[] categorys = mContext.getResources().getStringArray(R.array.myconsult_type);
        for (int i = 0; i < categorys.length; i++) {
            titles.add(categorys[i]);
            // Every entry becomes a title, but a fragment is added only when the entry equals one
            // of the three consult label strings.
            if (categorys[i].equals(mContext.getResources().getString(R.string.myconsult_online_text))) {
                MyOnlineConsultFragment onlineConsultFragment = new MyOnlineConsultFragment();
                // Only this fragment is given a consult type; the video and guide fragments are
                // used as constructed.
                onlineConsultFragment.setConsultType(1); //在线咨询
                fragments.add(onlineConsultFragment);
            } else if (categorys[i].equals(mContext.getResources().getString(R.string.myconsult_video_text))) {
                MyVideoConsultFragment videoConsultFragment = new MyVideoConsultFragment();
                fragments.add(videoConsultFragment);
            } else if (categorys[i].equals(mContext.getResources().getString(R.string.myconsult_recover_text))) {
                MyGuideConsultFragment guideConsultFragment = new MyGuideConsultFragment();
                fragments.add(guideConsultFragment);
            }
        }
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The strip is bound only after the pager has its adapter, so the strip can read the
        // pager's pages.
        pagerTab.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
