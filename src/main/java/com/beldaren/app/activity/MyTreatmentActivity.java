/*
 * Shows a three-tab "my visits" screen in which one shared field, fragmentType, decides both the
 * header styling and which of three fragments sits in R.id.content. The launching intent may
 * preset the tab through its "fragid" extra, and tapping a tab title changes it later. Every
 * change runs the same two steps in order: updateTitleLayout restyles the header, then
 * showFragment hides all known fragments and shows the one for the current type. Each fragment is
 * created lazily on first selection and then stays attached, so switching tabs keeps its state.
 * The search and "attention" buttons open other screens according to the current tab.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.fragments.AttentionFragment;
import com.beldaren.app.fragments.MyaftreatmentFragment;
import com.beldaren.app.fragments.MydwtreatmentFragment;

/**
 * 我的就诊
 */
public class MyTreatmentActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Tab codes used by fragmentType; both updateTitleLayout and showFragment switch on them, so a
	 * new tab needs a case in each.
	 */
	public static final int TYPE_APPOINTMENT = 1;// 已预约
	public static final int TYPE_ACCEPT = 2;// 已接诊
	public static final int TYPE_ATTENTION = 3;// 关注的医生

	/**
	 * Stays on the appointment tab unless initData receives a "fragid" extra of "1".
	 */
	private int fragmentType = TYPE_APPOINTMENT;

	private View titleBarView;

	private ImageView back;
	private ImageView search;
	private TextView attention;

	private LinearLayout titleLayout;
	private TextView appointmentTitle, acceptTitle, attentionTitle;
	private MyaftreatmentFragment fragment1;
	private MydwtreatmentFragment fragment2;
	private AttentionFragment fragment3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mytreatment_layout);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

		back = (ImageView) findViewById(R.id.back);
		search = (ImageView) findViewById(R.id.search);
		attention = (TextView) findViewById(R.id.attention);
		titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
		appointmentTitle = (TextView) findViewById(R.id.appointmentTitle);
		acceptTitle = (TextView) findViewById(R.id.acceptTitle);
		attentionTitle = (TextView) findViewById(R.id.attentionTitle);
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		search.setOnClickListener(this);
		attention.setOnClickListener(this);
		appointmentTitle.setOnClickListener(this);
		acceptTitle.setOnClickListener(this);
		attentionTitle.setOnClickListener(this);
	}

	@Override
	protected void initData() {

		// The extra's codes differ from the TYPE_ constants: "1" selects TYPE_ACCEPT (2), "2"
		// selects TYPE_APPOINTMENT (1), and a missing or other value keeps the default.
		String fragid = getIntent().getStringExtra("fragid");
		if ("1".equals(fragid)) {
			fragmentType = TYPE_ACCEPT;
		} else if ("2".equals(fragid)) {
			fragmentType = TYPE_APPOINTMENT;
		}
		// Header first, then content, so both reflect the fragmentType just chosen from the
		// intent.
		updateTitleLayout();
		showFragment();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the search screen for the current tab; on the attention tab nothing happens, and
		// updateTitleLayout hides this button there anyway.
		case R.id.search:
			if (fragmentType == TYPE_APPOINTMENT) {// 已预约
				Intent intent1 = new Intent(mContext, MyAfTreatmentSearchActivity.class);
				startActivity(intent1);
			} else if (fragmentType == TYPE_ACCEPT) {// 已接诊
				Intent intent2 = new Intent(mContext, MyDwTreatmentSearchActivity.class);
				startActivity(intent2);
			}
			break;
		case R.id.back:
			this.finish();
			break;
		case R.id.attention:// 去关注
			Intent intent3 = new Intent(mContext, AttentionToDoctorActivity.class);
			startActivity(intent3);
			break;
		case R.id.appointmentTitle:
			fragmentType = TYPE_APPOINTMENT;
			updateTitleLayout();
			showFragment();
			break;
		case R.id.acceptTitle:
			fragmentType = TYPE_ACCEPT;
			updateTitleLayout();
			showFragment();
			break;
		case R.id.attentionTitle:
			fragmentType = TYPE_ATTENTION;
			updateTitleLayout();
			showFragment();
			break;
		default:
			break;
		}

	}

	/**
	 * 显示Fragement
	 */
	public void showFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Picks up fragments the system restored after the activity was recreated.
		if (fragment1 == null) fragment1 = (MyaftreatmentFragment) fragmentManager.findFragmentByTag("fragment1");
		if (fragment2 == null) fragment2 = (MydwtreatmentFragment) fragmentManager.findFragmentByTag("fragment2");
		if (fragment3 == null) fragment3 = (AttentionFragment) fragmentManager.findFragmentByTag("fragment3");
		// Hides every fragment already known so only the one chosen below stays visible in
		// R.id.content.
		if (fragment1 != null) {
			transaction.hide(fragment1);
		}
		if (fragment2 != null) {
			transaction.hide(fragment2);
		}
		if (fragment3 != null) {
			transaction.hide(fragment3);
		}
		switch (fragmentType) {
		case TYPE_APPOINTMENT:
			// Created and added only on first selection, under the tag that the lookups above use
			// to find it again after the activity is recreated.
			if (fragment1 == null) {
				fragment1 = new MyaftreatmentFragment();
				transaction.add(R.id.content, fragment1, "fragment1");
			}
			transaction.show(fragment1);
			break;
		case TYPE_ACCEPT:
			if (fragment2 == null) {
				fragment2 = new MydwtreatmentFragment();
				transaction.add(R.id.content, fragment2, "fragment2");
			}
			transaction.show(fragment2);
			break;
		case TYPE_ATTENTION:
			if (fragment3 == null) {
				fragment3 = new AttentionFragment();
				transaction.add(R.id.content, fragment3, "fragment3");
			}
			transaction.show(fragment3);
			break;
		}
		// commit only schedules the transaction, so the fragment change appears after this method
		// returns.
		transaction.commit();
	}

	/**
	 * The header background drawable (left, center or right) marks the selected tab, and the
	 * selected title turns white while the others stay blue. Search shows on the first two tabs
	 * and the attention button only on the third; an unknown type leaves the header unchanged.
	 */
	private void updateTitleLayout() {
		switch (fragmentType) {
		case TYPE_APPOINTMENT:
			titleLayout.setVisibility(View.VISIBLE);
			search.setVisibility(View.VISIBLE);
			attention.setVisibility(View.GONE);
			titleLayout.setBackgroundResource(R.drawable.btn_top_left);
			appointmentTitle.setTextColor(getResources().getColor(R.color.white));
			acceptTitle.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
			attentionTitle.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
			break;
		case TYPE_ACCEPT:
			titleLayout.setVisibility(View.VISIBLE);
			search.setVisibility(View.VISIBLE);
			attention.setVisibility(View.GONE);
			titleLayout.setBackgroundResource(R.drawable.btn_top_center);
			appointmentTitle.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
			acceptTitle.setTextColor(getResources().getColor(R.color.white));
			attentionTitle.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
			break;
		case TYPE_ATTENTION:
			titleLayout.setVisibility(View.VISIBLE);
			search.setVisibility(View.GONE);
			attention.setVisibility(View.VISIBLE);
			titleLayout.setBackgroundResource(R.drawable.btn_top_right);
			appointmentTitle.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
			acceptTitle.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
			attentionTitle.setTextColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
	}

}
