/*
 * Shows a screen with a title bar whose text is the special service label. The back arrow finishes
 * the activity, and there is no data loading.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.view.View;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.view.TitleView;

public class SpecialServiceActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "SpecialServiceActivity";

	private View titleBarView;
	private TitleView specialservice_title_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialservice);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		// 修改状态栏字体颜色为暗色
		titleBarView =findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView)
				.statusBarDarkFont(true, 0.2f)
				.init();

		specialservice_title_view = (TitleView) findViewById(R.id.specialservice_title_view);
	}

	@Override
	protected void initListener() {
		// This activity is also the listener for the middle text, but that tap falls to the
		// default case in onClick and does nothing.
		specialservice_title_view.setMiddleText(mContext.getResources().getString(R.string.special_service_text), this);
		specialservice_title_view.setLeftImage(R.drawable.btn_back, this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_top_left:
				// The id is that of the title view's left image set in initListener.
				finish();
				break;

			default:
				break;
		}
	}

}
