/*
 * Shows a certification screen and a signup screen as two fragments in one container, switched by
 * two tab-like layouts. The "fromSelf" intent extra picks the tab that is selected first. Each tab
 * change calls clearState to reset both tabs' colours and backgrounds, restyles the chosen tab,
 * then calls showFragment. showFragment hides every fragment created so far and shows or adds the
 * requested one in a single transaction.
 */
package com.beldaren.app.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.fragments.CertificationFragment;
import com.beldaren.app.fragments.SignupFragment;

/**
 * 认证/注册
 */
public class Certificate1SignupActivity extends
		BaseActivity {
	private ImageView backBtn;
	private LinearLayout frameLayout;
	private FragmentManager fm;
	private TextView CertificationTv, SignupTv;
	private View CertificationLayout, SignupLayout;
	/**
	 * Both fragment fields stay null until their tab is first shown; hideFragments and
	 * showFragment rely on that null check to decide between hide/show and add.
	 */
	private CertificationFragment fragment1;
	private SignupFragment fragment2;
	private String fromSelf = "";

	private View titleBarView;

	/**
	 * One listener serves the back button and both tabs, dispatching on the view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.certificate1signup_img_back:
				finish();
				break;
			case R.id.certificate1signup_layout_certificate:
				clearState();
				CertificationTv.setTextColor(getResources().getColor(
						R.color.white));
				CertificationLayout.setBackgroundResource(R.drawable.bg_left_corner);
				showFragment(1);
				break;
			case R.id.certificate1signup_layout_signup:
				clearState();
				SignupTv.setTextColor(getResources().getColor(R.color.white));
				SignupLayout.setBackgroundResource(R.drawable.bg_right_corner);
				showFragment(2);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu map SDK is initialised before the layout is inflated, so it is ready before
		// any map view is created.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_certificate1signup_layout);
		// The extra must be read before initView, which branches on fromSelf to pick the first
		// tab.
		if (getIntent().hasExtra("fromSelf")) {
			fromSelf = getIntent().getStringExtra("fromSelf");
		}
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f)
				.init();

		backBtn = (ImageView) findViewById(R.id.certificate1signup_img_back);
		frameLayout = (LinearLayout) findViewById(R.id.fragmentLayout);
		CertificationTv = (TextView) findViewById(R.id.certificate1signup_tv_certificate);
		SignupTv = (TextView) findViewById(R.id.certificate1signup_tv_signup);
		CertificationLayout = findViewById(R.id.certificate1signup_layout_certificate);
		SignupLayout = findViewById(R.id.certificate1signup_layout_signup);
		fm = getFragmentManager();
		// With no extra the certification tab is selected without calling clearState first. "1"
		// selects the same tab after clearState, and "2" selects signup. Any other value,
		// including a null string extra, matches no branch, so no tab is styled and no fragment is
		// added.
		if ("".equals(fromSelf)) {
			CertificationTv.setTextColor(getResources().getColor(R.color.white));
			CertificationLayout.setBackgroundResource(R.drawable.bg_left_corner);
			showFragment(1);
		} else if ("1".equals(fromSelf)) {
			clearState();
			CertificationTv.setTextColor(getResources().getColor(R.color.white));
			CertificationLayout.setBackgroundResource(R.drawable.bg_left_corner);
			showFragment(1);
		} else if ("2".equals(fromSelf)) {
			clearState();
			SignupTv.setTextColor(getResources().getColor(R.color.white));
			SignupLayout.setBackgroundResource(R.drawable.bg_right_corner);
			showFragment(2);
		}
	}

	@Override
	protected void initListener() {
		CertificationLayout.setOnClickListener(clickListener);
		SignupLayout.setOnClickListener(clickListener);
		backBtn.setOnClickListener(clickListener);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void UpdateUi() {

	}

	/**
	 * Example: the first call with 1 adds fragment1. A later call with 2 hides fragment1 and adds
	 * fragment2. Calling with 1 again hides both and shows the kept fragment1, so its state
	 * survives tab switches. Any other i only hides.
	 */
	public void showFragment(int i) {
		FragmentTransaction ft = fm.beginTransaction();
		hideFragments(ft);
		switch (i) {
		case 1:
			if (fragment1 != null) {
				ft.show(fragment1);
			} else {
				fragment1 = new CertificationFragment();
				ft.add(R.id.certificate1signup_content, fragment1);
			}
			break;
		case 2:
			if (fragment2 != null) { // 判断是不是第一次点击
				ft.show(fragment2);
			} else {
				fragment2 = new SignupFragment();
				ft.add(R.id.certificate1signup_content, fragment2);
			}
			break;
		}
		ft.commit();
	}

	public void hideFragments(FragmentTransaction ft) {
		if (fragment1 != null) {
			ft.hide(fragment1);
		}
		if (fragment2 != null) {
			ft.hide(fragment2);
		}
	}

	/**
	 * Resets both tabs to their unselected look; callers then highlight exactly one tab.
	 */
	public void clearState() {
		CertificationTv.setTextColor(getResources().getColor(
				R.color.bg_text_main_blue));
		SignupTv.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
		CertificationLayout.setBackgroundResource(R.drawable.bg_left_corner_def);
		SignupLayout.setBackgroundResource(R.drawable.bg_right_corner_def);
	}

}
