/*
 * Confirmation screen that tells its caller which deletion was confirmed. Confirm sets result code
 * 4 when the "isDelComment" extra equals "true" exactly and 3 otherwise, each with an empty
 * Intent. Cancel finishes without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;

/**
 * 删除图片
 */
public class DelPicActivity extends BaseActivity implements View.OnClickListener {

	public static final int RESULT_CODE_DELETE_PIC = 3;
	public static final int RESULT_CODE_DELETE_COMMENT = 4;
	private TextView cancelTV, confirmTV;
	/**
	 * Defaults to "", so a missing extra selects the picture result code.
	 */
	private String isDelComment = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delpic_layout);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		cancelTV = (TextView) findViewById(R.id.delpic_tv_negative);
		confirmTV = (TextView) findViewById(R.id.delpic_tv_positive);
	}

	@Override
	protected void initListener() {
		cancelTV.setOnClickListener(this);
		confirmTV.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		if (getIntent().hasExtra("isDelComment")) {
			isDelComment = getIntent().getStringExtra("isDelComment");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delpic_tv_negative:
			finish();
			break;
		case R.id.delpic_tv_positive:
			Intent intent = new Intent();
			if ("true".equals(isDelComment)) {
				setResult(RESULT_CODE_DELETE_COMMENT, intent);
			} else {
				setResult(RESULT_CODE_DELETE_PIC, intent);
			}
			finish();
			break;
		default:
			break;
		}
	}

}
