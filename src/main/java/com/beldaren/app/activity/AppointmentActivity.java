/*
 * Shows the user's appointments as swipeable tabs, one fragment per tab, with a tab strip bound to
 * the pager. Tab titles come from a string array resource. Each title is compared with two other
 * resource strings to decide whether it gets a diagnosis-list or a visit-list fragment. Fragments
 * and titles are handed to FragmentAdapter together, so their positions line up.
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
import com.beldaren.app.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约页面，包括已经诊断和回访的预约列表
 */
public class AppointmentActivity extends BaseFragmentActivity implements View.OnClickListener{

	private View titleBarView;
	private ImageView back;
	private TextView titleName;
	private PagerSlidingTabStrip pagerTab;
	private ViewPager viewPager;
	private List<String> titles;
	private List<Fragment> fragments;
	private FragmentAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment);
		
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		
		titleBarView = findViewById(R.id.title_blue_bar);
		// The status bar is styled against the blue title bar view found just before.
		mImmersionBar.statusBarView(titleBarView).init();
		
		back = (ImageView) findViewById(R.id.back);
		titleName = (TextView) findViewById(R.id.titleName);
		pagerTab = (PagerSlidingTabStrip) findViewById(R.id.pagerTab);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		
		titleName.setText(R.string.my_appointment_title);
	}

	@Override
	protected void initListener() {
		
		back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
		// The lists are created only if still null, and initData runs once, from onCreate.
		if (fragments == null){
			fragments = new ArrayList<Fragment>();
		}
		
		if (titles == null){
			titles = new ArrayList<String>();
		}
		
		String[] categorys = mContext.getResources().getStringArray(R.array.my_appointment_title_array);
		
		for (int i = 0; i < categorys.length; i++) {
			
			titles.add(categorys[i]);
			
			// Titles are matched by their displayed text, so the array entries must equal these
			// strings exactly to get a fragment.
			if (categorys[i].equals(mContext.getResources().getString(R.string.my_appointment_title_array_treatment))){
				
				AppointmentDiagnosisFragment f1 = new AppointmentDiagnosisFragment();
				fragments.add(f1);
				
			}else if (categorys[i].equals(mContext.getResources().getString(R.string.my_appointment_title_array_visits))){
				
				AppointmentVisitFragment f2 = new AppointmentVisitFragment();
				fragments.add(f2);
				
			}
		}
		
		adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
		viewPager.setAdapter(adapter);
		// Attached after setAdapter, because the strip reads its page titles from the pager's
		// adapter.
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
