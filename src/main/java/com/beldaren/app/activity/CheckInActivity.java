/*
 * Shows a message passed in the intent's "message" extra, and closes on any touch of the root
 * layout.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;

public class CheckInActivity extends BaseActivity implements View.OnTouchListener {

	private TextView titleTV, messageTV;
	private String message = "";
	private RelativeLayout checkinLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkin_layout);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		// Without the extra, message stays an empty string and the text view shows nothing.
		if (getIntent().hasExtra("message")) {
			message = getIntent().getStringExtra("message");
		}
		titleTV = (TextView) findViewById(R.id.checkin_tv_title);
		messageTV = (TextView) findViewById(R.id.checkin_tv_message);
		checkinLayout = (RelativeLayout) findViewById(R.id.checkin_layout);
		messageTV.setText(message);
	}

	@Override
	protected void initListener() {
		checkinLayout.setOnTouchListener(this);
	}

	@Override
	protected void initData() {
	}

	/**
	 * Finishes on the first touch event of any kind and returns true to consume it.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent resignCause) {
		finish();
		return true;
	}

}
