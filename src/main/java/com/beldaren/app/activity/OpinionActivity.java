/*
 * Collects free-text feedback and sends it through BeldaRenNetWorkUtils.submitFeedbackInfo, which
 * reports back by posting a message to mHandler. The handler shows a toast and closes the screen
 * on success, or shows a toast and keeps it open on failure. A separate tap on the call icon opens
 * the phone dialer with the number shown in tv_phone.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.MyToast;

/**
 * 意见反馈
 * 
 */
public class OpinionActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back, options, iv_call;
	private TextView tv_phone;
	private Button btn_submit;
	private EditText et_opinion;
	private MyToast mMyToast;
	private View titleBarView;

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_blue_bar);
		mImmersionBar.statusBarView(titleBarView).init();
		back = (ImageView) findViewById(R.id.back);
		options = (ImageView) findViewById(R.id.options);
		iv_call = (ImageView) findViewById(R.id.iv_opinion_call);
		tv_phone = (TextView) findViewById(R.id.tv_opinion_phone);
		btn_submit = (Button) findViewById(R.id.bt_opinion_submit);
		et_opinion = (EditText) findViewById(R.id.et_opinion);
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		options.setOnClickListener(this);
		iv_call.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	/**
	 * Receives the asynchronous result of submitFeedbackInfo. The toast appears only when msg.obj
	 * is non-null, but a success message finishes the activity either way. A failure leaves the
	 * screen open so the text can be resubmitted, and any other message code is ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MessageCode.MESSAGE_SUBMITFEEDBACKINFO_SUCCESS:
				if (msg.obj != null) {
					mMyToast.setLongMsg(R.string.feedback_success);
				}
				finish();
				break;
			case MessageCode.MESSAGE_SUBMITFEEDBACKINFO_FAILURE:
				if (msg.obj != null) {
					mMyToast.setLongMsg(R.string.feedback_fail);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opinion);
		// initView must run before initListener because the listeners are attached to the views it
		// looks up; initData does nothing here.
		initView();
		initData();
		initListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.bt_opinion_submit:
			// Whitespace-only input counts as empty: "   " trims to "", so a toast is shown and no
			// request is sent.
			if (TextUtils.isEmpty(et_opinion.getText().toString().trim())) {
				mMyToast.setLongMsg(R.string.opinion_empty_text);
			} else {
				// The text is trimmed again here, and the outcome arrives later on mHandler rather
				// than as a return value.
				BeldaRenNetWorkUtils.submitFeedbackInfo(et_opinion.getText().toString().trim(), mHandler);
			}
			break;
		case R.id.iv_opinion_call:
			// Dialing is skipped when the displayed number is blank. ACTION_DIAL with a "tel:" URI
			// opens the dialer with the number filled in rather than placing the call.
			if (!Utils.isEmpty(tv_phone.getText().toString().trim())) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ tv_phone.getText()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		}
	}
}
