/*
 * Lays out a retrieve-password form with a phone field, a send button, a password field and a
 * confirm button. onCreate inflates the layout and runs initView, initListener and initData in
 * turn. These find the four views and give both buttons one shared listener. initData and UpdateUi
 * have empty bodies.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;

public class RetrievepwActivity extends BaseActivity {

	private EditText phonenumber;
	private Button sendmessageBtn;
	private EditText password;
	private Button confirmBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve_layout);
		
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		phonenumber = (EditText) findViewById(R.id.retrieve_edt_phonenumber);
		sendmessageBtn = (Button) findViewById(R.id.retrieve_btn_sm);
		password = (EditText) findViewById(R.id.retrieve_edt_pw);
		confirmBtn = (Button) findViewById(R.id.retrieve_btn_sure);
		
	}

	@Override
	protected void initListener() {
		sendmessageBtn.setOnClickListener(clickListener);
		confirmBtn.setOnClickListener(clickListener);
	}

	@Override
	protected void initData() {
		
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The switch has only a default case, so a tap on either button takes no action.
			switch (v.getId()) {
			default:
				break;
			}
			
		}
	};

	@Override
	protected void UpdateUi() {
		
	}
}
