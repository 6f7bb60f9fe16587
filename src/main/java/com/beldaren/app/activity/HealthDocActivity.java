/*
 * Shows one health record as tabbed pages. The tab titles come from a string-array resource, and
 * each title is paired with a fragment chosen by comparing it with three title strings. onCreate
 * runs initView, initData and initListener in that order, and initData depends on the pager views
 * that initView finds. The record Id and the isDoctor flag are read from the launching intent
 * before the fragments are built, because the consultation fragment is configured with both when
 * it is created.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.FragmentAdapter;
import com.beldaren.app.fragments.HealthDocHealthHistoryFragment;
import com.beldaren.app.fragments.HealthDocPersonaInfoFragment;
import com.beldaren.app.fragments.MyOnlineConsultFragment;
import com.beldaren.app.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class HealthDocActivity extends BaseFragmentActivity implements View.OnClickListener {

    private List<Fragment> fragments;
    private List<String> titles;
    private FragmentAdapter adapter;

    private PagerSlidingTabStrip pagerTab;
    private ViewPager viewPager;

    private View titleBarView;  //title布局
    private ImageView backIV;
    /**
     * Record id from the "Id" extra. It stays 0 when the extra is absent.
     */
    public int Id;
    /**
     * Set from the "isDoctor" extra and false by default. It decides the consult type given to the
     * consultation fragment.
     */
    public boolean isDoctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_healthdoc_layout);

        initView();

        initData();

        //添加监听
        initListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow closes this screen. Any other click is ignored.
            case R.id.healthdoc_iv_back:
                finish();
                break;
            default:
                break;
        }
    }


    public int getId() {
        return Id;
    }

    public  void setId(int id)
    {
        this.Id = id;
    }


    public boolean isDoctor() {
        return isDoctor;
    }

    public void setDoctor(boolean doctor) {
        isDoctor = doctor;
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        // Passes the title bar view to the base class's mImmersionBar as its status bar view
        // before init.
        mImmersionBar.statusBarView(titleBarView).init();

        backIV = (ImageView) findViewById(R.id.healthdoc_iv_back);

        pagerTab = (PagerSlidingTabStrip) findViewById(R.id.pagerTab);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initListener() {
        backIV.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        if (getIntent().hasExtra("Id")) {
            Id = getIntent().getIntExtra("Id", 0);
        }

        if (getIntent().hasExtra("isDoctor")) {
            isDoctor = getIntent().getBooleanExtra("isDoctor", false);
        }

        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (titles == null) {
            titles = new ArrayList<>();
        }

        // Every array entry becomes a tab title, but a fragment is added only when the entry
        // equals the base, case or consult title string. Titles and fragments therefore line up by
        // index only while every entry is one of those three.
        String[] categorys = mContext.getResources().getStringArray(R.array.health_doc_title_list);
        for (int i = 0; i < categorys.length; i++)
        {
            titles.add(categorys[i]);
            if (categorys[i].equals(mContext.getResources().getString(R.string.health_doc_title_base)))
            {
                HealthDocPersonaInfoFragment fragment = new HealthDocPersonaInfoFragment();
                fragments.add(fragment);
            }
            else if (categorys[i].equals(mContext.getResources().getString(R.string.health_doc_title_case)))
            {
                HealthDocHealthHistoryFragment fragment = new HealthDocHealthHistoryFragment();
                fragments.add(fragment);
            }
            else if (categorys[i].equals(mContext.getResources().getString(R.string.health_doc_title_consult)))
            {
                MyOnlineConsultFragment fragment = new MyOnlineConsultFragment();
                // Doctors get consult type 2 and all other users get type 1. The fragment also
                // receives the record Id, which is 0 if no "Id" extra was passed.
                if (isDoctor)
                {
                    fragment.setConsultType(2);
                }
                else
                {
                    fragment.setConsultType(1);
                }
                fragment.setHealthdocId(Id);
                fragments.add(fragment);
            }
        }
        // The adapter takes both lists together. The tab strip is bound only after the pager has
        // its adapter.
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        pagerTab.setViewPager(viewPager);
    }

}
