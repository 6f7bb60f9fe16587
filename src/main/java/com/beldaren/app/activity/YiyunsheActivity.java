/*
 * Shows a personal-center screen with a white title bar and two tappable rows, with every tap
 * routed through the single onClick, where the points row opens PointsShopActivity and the back
 * case closes the screen. onCreate sets the layout first, then runs initView, initListener and
 * initData in that order, because the listeners are attached to views that initView looks up.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.view.TitleView;

public class YiyunsheActivity extends BaseActivity implements View.OnClickListener {
	private TitleView titleView;
	private LinearLayout baoxianLayout, jifenLayout;
	private View titleBarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiyunshe_layout);

		initView();
		initListener();
		initData();

	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		// The status bar is tied to the title bar view and given a dark font, so this only works
		// after setContentView has inflated the layout.
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

		titleView = (TitleView) findViewById(R.id.yiyunshe_title_view);
		titleView.setLeftImage(R.drawable.btn_back, this);
		titleView.setMiddleText(getResources().getString(R.string.personalcenter_yiyunshe), this);

		baoxianLayout = (LinearLayout) findViewById(R.id.yiyunshe_layout_baoxian);
		jifenLayout = (LinearLayout) findViewById(R.id.yiyunshe_layout_jifen);
	}

	@Override
	protected void initListener() {
		baoxianLayout.setOnClickListener(this);
		jifenLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.yiyunshe_layout_jifen:
				Intent intent = new Intent(this, PointsShopActivity.class);
				startActivity(intent);
				break;
			case R.id.img_top_left:
				finish();
				break;
			default:
				break;
		}
	}
}
