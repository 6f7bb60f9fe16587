/*
 * Hosts one fragment chosen by the "fragmentType" extra. initData maps 1 to 4 onto the practice,
 * download, clinical learning and peer style fragments, uses 1 when the extra is missing, and
 * places the result in the contentView container.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.fragments.ClinicalLearningFragment;
import com.beldaren.app.fragments.PeerStyleFragment;
import com.beldaren.app.fragments.PracticeFragment;
import com.beldaren.app.fragments.WFDownloadFragment;

/** 医生工作者物理主页
 */
public class DoctorAreaActivity extends BaseFragmentActivity{
	private static final String TAG = DoctorAreaActivity.class.getSimpleName();
	/**
	 * These are the values callers pass as "fragmentType"; each one maps to a single fragment in
	 * initData.
	 */
	public static final int FRAGMENT_TYPE_PRACTICE = 1; //临床实践
	public static final int FRAGMENT_TYPE_WFDOWNLOAD = 2; //下载列表
	public static final int FRAGMENT_TYPE_CLINICALLEARNING = 3; //考核列表
	public static final int FRAGMENT_TYPE_PEERSTYLE = 4; //医界风采
	private Fragment selectedFragment = null;
	private LinearLayout contentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_area);
		initView();
		initListener();
		initData();
	}
	
	@Override
	protected void initView() {
		contentView = (LinearLayout)findViewById(R.id.contentView);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		int fragmentType = getIntent().getIntExtra("fragmentType", FRAGMENT_TYPE_PRACTICE);
		switch (fragmentType) {
		case FRAGMENT_TYPE_PRACTICE:
				selectedFragment = new PracticeFragment();
			break;
		case FRAGMENT_TYPE_WFDOWNLOAD:
				selectedFragment = new WFDownloadFragment();
				break;
		case FRAGMENT_TYPE_CLINICALLEARNING:
				selectedFragment = new ClinicalLearningFragment();
			break;
		case FRAGMENT_TYPE_PEERSTYLE:
				selectedFragment = new PeerStyleFragment();
			break;
		default:
			break;
		}
		
		// replace removes any fragment already in the container before adding the selected one.
		getSupportFragmentManager().beginTransaction().replace(R.id.contentView, selectedFragment).commit();
	}
}
