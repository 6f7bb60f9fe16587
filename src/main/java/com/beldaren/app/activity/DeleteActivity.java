/*
 * Overlay that fades in and confirms deleting the item whose "Id" extra it received. Tapping the
 * delete text returns RESULT_OK with the same Id, or 0 if the extra was missing. Tapping the
 * background or the close icon just closes the screen and leaves the default cancelled result.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;

public class DeleteActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout contentLayout;
	private LinearLayout deleteLayout;
	private TextView deleteTV;
	private ImageView closeIV;

	private int Id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Applies the fade-in enter animation; finish pairs it with a fade-out.
		overridePendingTransition(R.anim.activity_alpha_show, 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delete_layout);
		initView();
		initData();
		initListener();
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish, so every close path, whichever view triggered it, uses the
		// fade-out.
		overridePendingTransition(0, R.anim.activity_alpha_hide);
	}

	@Override
	protected void initView() {
		contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
		deleteLayout = (LinearLayout) findViewById(R.id.deleteLayout);
		deleteTV = (TextView) findViewById(R.id.delete_tv_text);
		closeIV = (ImageView) findViewById(R.id.delete_iv_delete);
	}

	@Override
	protected void initData() {
		Id = getIntent().getIntExtra("Id", 0);
	}

	@Override
	protected void initListener() {
		contentLayout.setOnClickListener(this);
		// deleteLayout has no case in onClick, so its clicks are ignored, although the listener
		// still makes it clickable.
		deleteLayout.setOnClickListener(this);
		deleteTV.setOnClickListener(this);
		closeIV.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contentLayout:
			finish();
			break;
		case R.id.delete_iv_delete:
			finish();
			break;
		case R.id.delete_tv_text:
			Intent intent = new Intent();
			intent.putExtra("Id", Id);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

}
