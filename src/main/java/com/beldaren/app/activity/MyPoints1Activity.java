/*
 * Gives the base points activity two tabs, points detail and pay, through supplyTabs.
 */
package com.beldaren.app.activity;

import android.os.Bundle;

import com.beldaren.app.R;
import com.beldaren.app.fragments.PointsDetailFragment;
import com.beldaren.app.fragments.PointsPayFragment;

import java.util.List;

public class MyPoints1Activity extends MyPointsFragmentActivity {

	public static final int POINTS_FRAGMENT_DETAIL = 0;
	public static final int POINTS_FRAGMENT_PAY = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected int supplyTabs(List<TabInfo> tabList) {
		// The ids passed here are the positions that setNavigate can jump to.
		tabList.add(new TabInfo(POINTS_FRAGMENT_DETAIL, getString(R.string.mypoints_pointsdetail), PointsDetailFragment.class));
		tabList.add(new TabInfo(POINTS_FRAGMENT_PAY, getString(R.string.mypoints_pay), PointsPayFragment.class));
		return 1;
	}
	/**
	 * A public way to call the inherited navigate by tab position.
	 */
	public void setNavigate(int pos) {
		navigate(pos);
	}
}
