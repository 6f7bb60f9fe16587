/*
 * Shows the PDF view layout under a title view whose back image closes the activity; initData
 * leaves the screen without loaded content.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.view.View;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.WFMyDownloadInfo;
import com.beldaren.app.view.TitleView;

import java.io.File;

public class PDFViewActivity extends BaseActivity implements View.OnClickListener {
	private TitleView pdfview_title_view;
	private File pdfFile;
	private WFMyDownloadInfo info;
    private static final String TAG="PDFViewActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdfview);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		pdfview_title_view = (TitleView) findViewById(R.id.pdfview_title_view);
	}

	@Override
	protected void initListener() {
		// Registers this activity as the click listener; onClick finishes the activity when the
		// clicked view's id is R.id.img_top_left.
		pdfview_title_view.setLeftImage(R.drawable.btn_back, this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_top_left:
			finish();
			break;
		}
	}
}
