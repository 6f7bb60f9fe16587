/*
 * Lets the user change the password through three fields: old, new and a confirmation. A tap on
 * the confirm button runs the checks in onClick and, if they all pass, sends a PassWordInfo
 * through BeldaRenNetWorkUtils with mHandler as the callback. mHandler reports the result and, on
 * success, opens LoginActivity and closes this screen. passWordInfo is shared state filled by the
 * text watchers and by onClick. It is created in initData, which onCreate runs before initListener
 * attaches the watchers.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.PassWordInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

public class ChangePasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText et_old;// 旧密码
	private EditText et_new;// 新密码
	private EditText et_newAgain;// 新密码再录一遍
	private Button btn_sure;// 确定
	private TitleView title;
	private MyToast mMyToast;

	private PassWordInfo passWordInfo;

	private View titleBarView;

	/**
	 * The no-argument Handler is bound to the looper of the thread that creates the activity, so
	 * these results are handled on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				mMyToast.setLongMsg(getString(R.string.label_network_error));
				break;
			// On success the toast is shown only when msg.obj is non-null, but the move to the
			// login screen and finish happen either way.
			case MessageCode.MESSAGE_CHANGEPASSWORDINFO_SUCCESS:
				if (msg.obj != null) {
					mMyToast.setLongMsg(getResources().getString(
							R.string.changepassword_success));
				}

				Intent mIntent = new Intent();
				mIntent.setClass(ChangePasswordActivity.this,
						LoginActivity.class);
				mIntent.putExtra("isFromChangePW", true);
				startActivity(mIntent);

				finish();
				break;
			case MessageCode.MESSAGE_CHANGEPASSWORDINFO_FAILURE:
				// On failure the message object's text is shown directly as the error.
				if (msg.obj != null) {
					mMyToast.setLongMsg(msg.obj.toString());
				}
				break;
			default:
				break;
			}
		};
	};

	private TextWatcher oldWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text is not stored, so passWordInfo keeps the last non-empty value typed. The
			// request sends this stored old password; the new one is set from the trimmed string
			// checked in onClick.
			if (s.length() > 0)
				passWordInfo.setOldPassword(s.toString());
		}
	};

	private TextWatcher newWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any value stored here is replaced in onClick by the trimmed new password just before
			// sending.
			if (s.length() > 0)
				passWordInfo.setPassword(s.toString());
		}
	};

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);

		title = (TitleView) findViewById(R.id.title_changepassword);
		title.setLeftImage(R.drawable.btn_back, this);
		title.setMiddleText(R.string.settings_changepassword, null);
		et_old = (EditText) findViewById(R.id.et_changepassword_oldpassword);
		et_new = (EditText) findViewById(R.id.et_changepassword_newpassword);
		et_newAgain = (EditText) findViewById(R.id.et_changepassword_newpassword_again);
		btn_sure = (Button) findViewById(R.id.bt_changepassword_sure);
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);

		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f)
				.init();
	}

	@Override
	protected void initListener() {
		btn_sure.setOnClickListener(this);
		et_old.addTextChangedListener(oldWatcher);
		et_new.addTextChangedListener(newWatcher);
	}

	@Override
	protected void initData() {
		passWordInfo = new PassWordInfo();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepossword);
		initView();
		initData();
		initListener();
	}

	@Override
	public void onClick(View v) {
		// Checks run in a fixed order and stop at the first failure: empty fields, each marked on
		// its own field; then a confirmation mismatch; then the 6-character minimums; and last, an
		// old password equal to the new one.
		switch (v.getId()) {
		case R.id.bt_changepassword_sure:
			String str_old = et_old.getText().toString().trim();
			String str_new = et_new.getText().toString().trim();
			String str_newAgain = et_newAgain.getText().toString().trim();
			if (Utils.isEmpty(str_old)) {
				et_old.setError(Html.fromHtml("<font color=#FE0000>"
						+ mContext.getResources().getString(
								R.string.centent_not_empty_text) + "</font>"));
				return;
			}
			if (Utils.isEmpty(str_new)) {
				et_new.setError(Html.fromHtml("<font color=#FE0000>"
						+ mContext.getResources().getString(
								R.string.centent_not_empty_text) + "</font>"));
				return;
			}
			if (Utils.isEmpty(str_newAgain)) {
				et_newAgain.setError(Html.fromHtml("<font color=#FE0000>"
						+ mContext.getResources().getString(
								R.string.centent_not_empty_text) + "</font>"));
				return;
			}
			if (!str_new.equals(str_newAgain)) {
				mMyToast.setLongMsg(getResources().getString(
						R.string.changepassword_password_not_same));
				return;
			}

			// The old password is counted as typed, spaces included; the new one is counted
			// trimmed, as it is sent.
			if (et_old.length() < 6) {
				mMyToast.setLongMsg(getString(R.string.pw_length));
				return;
			}

			// Example: old "abc123", new "abc12" and confirm "abc12" pass the empty and match
			// checks, then stop here because 5 < 6.
			if (str_new.length() < 6) {
				mMyToast.setLongMsg(getString(R.string.pw_length));
				return;
			}

			if (str_newAgain.length() < 6) {
				mMyToast.setLongMsg(getString(R.string.pw_length));
				return;
			}

			// This compares the trimmed old text with the trimmed new text.
			if (str_old.equals(str_new)) {
				mMyToast.setLongMsg(getResources().getString(
						R.string.changepassword_is_same));
				return;
			}

			passWordInfo.setPassword(str_new);
			BeldaRenNetWorkUtils.changePassWordInfo(passWordInfo, mHandler);
			break;

		// Closes the screen without sending anything; the title's left image was given this
		// activity as its click listener in initView.
		case R.id.img_top_left:
			finish();
			break;

		default:
			break;
		}
	}
}
