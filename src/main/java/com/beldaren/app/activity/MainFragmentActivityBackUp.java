/*
 * Hosts three tab pages in a ViewPager and keeps a three-button RadioGroup in step with it. On
 * start it requests basic data over the network and writes the hospitals, districts and diseases
 * it gets back into local storage when the reply reaches mHandler. onCreate must run its steps in
 * order: the adapter is built before initView attaches it to the pager, and the listeners need the
 * views already bound. Tab taps and page swipes drive each other: checking a button moves the
 * pager, and selecting a page checks its button.
 */
package com.beldaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.MainPagerAdapter;
import com.beldaren.app.beans.BasicDataDiseaseBean;
import com.beldaren.app.beans.BasicDataDistrictBean;
import com.beldaren.app.beans.BasicDataHospitalBean;
import com.beldaren.app.beans.BasicDataResultBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.fragments.HomeFragment;
import com.beldaren.app.fragments.PracticeFragment;
import com.beldaren.app.fragments.SelfFragment;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.MyToast;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentActivityBackUp extends BaseFragmentActivity implements View.OnClickListener {
	
	//Debug***********************
	private static final String TAG = "MainFragmentActivity";
	
	private ViewPager mViewPager;
	private MainPagerAdapter adapter;
	private RadioGroup mRadioGroup;
	private RadioButton radioBtnLeft, radioBtnMiddle, radioBtnRight;
	private MyToast mMyToast;
	/**
	 * Time in milliseconds of the last back press that showed the exit prompt; starting at 0 makes
	 * the first press always prompt.
	 */
	private long exitTime = 0;

	/**
	 * List order fixes the page indices: 0, 1 and 2 match the left, middle and right buttons.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	
	/**********************************
	 * Comments:Database storage
	 **********************************/
	private StorageManager	mStorageManager;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_fragment_backup);
		
		// mHandler writes through mStorageManager, so it is set before initData starts the
		// request.
		mStorageManager = StorageManager.getInstance(this);
		initFragments();
		initView();
		initListener();
		initData();
	}
	
	private void initFragments() {
		HomeFragment mHomeFragment = new HomeFragment();
		PracticeFragment mPracticeFragment = new PracticeFragment();
		SelfFragment mSelfFragment = new SelfFragment();
		
		fragments.add(mHomeFragment);
		fragments.add(mPracticeFragment);
		fragments.add(mSelfFragment);
		FragmentManager manager = getSupportFragmentManager();
		// Created here so that initView can hand it to the pager.
		adapter = new MainPagerAdapter(manager, fragments);
	}

	@Override
	protected void initView() {
		mViewPager = (ViewPager) findViewById(R.id.main_viewPager);
		mRadioGroup = (RadioGroup) findViewById(R.id.main_radioGroup);
		radioBtnLeft = (RadioButton) findViewById(R.id.radio_left);
		radioBtnMiddle = (RadioButton) findViewById(R.id.radio_middle);
		radioBtnRight = (RadioButton) findViewById(R.id.radio_right);
		mViewPager.setAdapter(adapter);
		// A limit of 4 is more than the three pages, so once a page is created it stays alive
		// instead of being destroyed when swiped away.
		mViewPager.setOffscreenPageLimit(4);
		mViewPager.setCurrentItem(0);
		// The check happens before initListener registers the listener, so no callback fires; the
		// left text colour is therefore set by hand on the next line.
		mRadioGroup.check(R.id.radio_left);
		radioBtnLeft.setTextColor(getResources().getColor(R.color.bg_btn_blue));
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
	}

	@Override
	protected void initListener() {
		mViewPager.setOnPageChangeListener(new OnPageChangeListenerImpl());
		mRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListenerImpl());
	}

	@Override
	protected void initData() {
		// The fixed timestamp and 0 are passed as given; the reply arrives later as a Message on
		// mHandler.
		BeldaRenNetWorkUtils.getBasicDatas("2017/01/11 00:00:00", 0, mHandler);
	}

	@Override
	protected void UpdateUi() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	// A second back press within two seconds exits the app
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean isHandled;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// Example: with exitTime 0, a press at t=10000 gives 10000 > 2000, so it shows the
			// toast and sets exitTime to 10000; a second press at t=11500 gives 1500, so the
			// activity finishes and the process exits.
			if (System.currentTimeMillis() - exitTime > 2000)
			{
				Toast.makeText(getApplicationContext(), getString(R.string.msg_exit), Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			}
			else
			{
				finish();
				System.exit(0);
			}
			// The back press is consumed in both branches, so the default back handling never
			// runs.
			isHandled = true;
		}
		else
		{
			isHandled = super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}
	
	private class OnCheckedChangeListenerImpl implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each case colours the checked button blue and the other two gray, then scrolls the
			// pager with animation to the matching index.
			switch (checkedId) {
			case R.id.radio_left:
				radioBtnLeft.setTextColor(getResources().getColor(R.color.bg_btn_blue));
				radioBtnMiddle.setTextColor(getResources().getColor(R.color.bg_text_light_gray));
				radioBtnRight.setTextColor(getResources().getColor(R.color.bg_text_light_gray));
				mViewPager.setCurrentItem(0, true);
				break;
			case R.id.radio_middle:
				radioBtnLeft.setTextColor(getResources().getColor(R.color.bg_text_light_gray));
				radioBtnMiddle.setTextColor(getResources().getColor(R.color.bg_btn_blue));
				radioBtnRight.setTextColor(getResources().getColor(R.color.bg_text_light_gray));
				mViewPager.setCurrentItem(1, true);
				break;
			case R.id.radio_right:
				radioBtnLeft.setTextColor(getResources().getColor(R.color.bg_text_light_gray));
				radioBtnMiddle.setTextColor(getResources().getColor(R.color.bg_text_light_gray));
				radioBtnRight.setTextColor(getResources().getColor(R.color.bg_btn_blue));
				mViewPager.setCurrentItem(2, true);
				break;
			default:
				break;
			}
		}
	}

	private class OnPageChangeListenerImpl implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Checking a button fires onCheckedChanged, which calls setCurrentItem with the same
			// index that is already showing.
			if(arg0 == 0){
				mRadioGroup.check(R.id.radio_left);
			}
			if(arg0 == 1){
				mRadioGroup.check(R.id.radio_middle);
			}
			if(arg0 == 2){
				mRadioGroup.check(R.id.radio_right);
			}
		}

	}
	
private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			/******************************************
			 * Comments: Store basic datas of application
			 *******************************************/
			case MessageCode.MESSAGE_GET_BASIC_DATA_SUCCESS:
					// A success message is expected to carry a BasicDataResultBean; if it is null,
					// nothing is stored.
					BasicDataResultBean result=(BasicDataResultBean)msg.obj;
					if (result != null){
						
						List<BasicDataHospitalBean> Hospitals	=result.getData().getHospitals();
						List<BasicDataDistrictBean> Districts	=result.getData().getDistricts();
						List<BasicDataDiseaseBean>  Diseases	=result.getData().getDiseases();
						
						// HOSPITAL
						if(Hospitals!=null && Hospitals.size()>0){
							// Each table is replaced only when its new list is non-empty, so a
							// null or empty list leaves the stored rows in place. A delete result
							// of -1 skips the insert, which keeps the old rows.
							int deleteHospital=mStorageManager.deleteBasicDataHospital();
							
							// insert only if the old data was deleted
							if(deleteHospital != -1){
								mStorageManager.insertBasicDataHospital(Hospitals);
							}
							
						} 
						
						// DISTRICT
						if(Districts!=null && Districts.size()>0){
							int deleteHospital=mStorageManager.deleteBasicDataDistrict();
								
							// insert only if the old data was deleted
							if(deleteHospital != -1){
								mStorageManager.insertBasicDataDistrict(Districts);
							}
								
						} 
						
						// DISEASE
						if(Diseases!=null && Diseases.size()>0){
							
							int deleteHospital=mStorageManager.deleteBasicDataDisease();
							
							// insert only if the delete succeeded
							if(deleteHospital != -1){
								mStorageManager.insertBasicDataDisease(Diseases);
							}							
						} 
					}
					
					
				
				// Other message codes fall through to default and are ignored.
				break;

			default:
				break;
			}
		}

		
	};
}
