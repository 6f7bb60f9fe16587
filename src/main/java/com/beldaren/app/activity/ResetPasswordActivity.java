/*
 * Lets the user choose a new login password once a phone code has been verified;
 * RetrievePasswordActivity starts it with "VerifyCode" and "Mobile" extras. onCreate runs
 * initView, initListener and initData in that order, so the views exist before listeners attach
 * and the extras are read last. Tapping confirm validates both password fields. It then sends the
 * new password, the stored mobile and the stored code through BeldaRenNetWorkUtils, whose reply
 * arrives as a Message in mHandler.
 */
package com.beldaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

public class ResetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private View titleBarView;
	private TitleView titleView;
	private MyToast mMyToast;
	private LoadingDialog mLoadingDialog;

	/**
	 * Both fields hold the intent extras. When an extra is missing the field stays null, and null
	 * is passed to the request.
	 */
	private String VerifyCode;
	private String Mobile;
	private EditText newpwET;
	private EditText againET;
	private Button confirmBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpw_layout);

		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

		titleView = (TitleView) findViewById(R.id.resetpw_title);
		// The activity itself is passed as the listener, which is how back taps reach onClick
		// under img_top_left.
		titleView.setLeftImage(R.drawable.btn_back, this);
		titleView.setMiddleText(mContext.getResources().getString(
				R.string.reset_password_text), null);

		newpwET = (EditText) findViewById(R.id.resetpw_et_newpassword);
		againET = (EditText) findViewById(R.id.resetpw_et_newpassword_again);

		confirmBtn = (Button) findViewById(R.id.resetpw_btn_confirm);

		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);

		mLoadingDialog = new LoadingDialog(this);
	}

	@Override
	protected void initListener() {
		confirmBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		if (getIntent().hasExtra("VerifyCode")) {
			VerifyCode = getIntent().getStringExtra("VerifyCode");
		}
		if (getIntent().hasExtra("Mobile")) {
			Mobile = getIntent().getStringExtra("Mobile");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_top_left:
			finish();
			break;
		case R.id.resetpw_btn_confirm:

			// Both inputs are trimmed before every check, so "  abc123 " counts as six characters
			// and passes the length rule.
			String newpw = newpwET.getText().toString().trim();
			String againpw = againET.getText().toString().trim();
			if(TextUtils.isEmpty(newpw)){
				mMyToast.setLongMsg(getString(R.string.resetpassword_empty_newpw));
				return;
			}
			// The length must be 6 to 20 inclusive; for example "abc12" (5 characters) stops here
			// with the length toast.
			if(newpw.length()<6||newpw.length()>20){
				mMyToast.setLongMsg(getString(R.string.pw_length));
				return;
			}
			if(TextUtils.isEmpty(againpw)){
				mMyToast.setLongMsg(getString(R.string.resetpassword_empty_againpw));
				return;
			}
			if(againpw.length()<6||againpw.length()>20){
				mMyToast.setLongMsg(getString(R.string.pw_length));
				return;
			}
			// This is only reached once both entries are valid on their own, so a mismatch toast
			// never hides an empty-field or length error.
			if(!newpw.equals(againpw)){
				mMyToast.setLongMsg(getString(R.string.resetpassword_password_not_same));
				return;
			}
			
			BeldaRenNetWorkUtils.getResetPasswordInfo(
					newpw, Mobile, VerifyCode, mHandler);

			break;
		default:
			break;
		}

	}

	/**
	 * The no-argument Handler is bound to the Looper of the thread that builds the activity, the
	 * main thread, so it can touch the dialog and toast directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				mLoadingDialog.dismiss();
				mMyToast.setLongMsg(getString(R.string.label_network_error));
				break;
			case MessageCode.MESSAGE_GETRESETPASSWORDINFO_SUCCESS:
				mLoadingDialog.dismiss();
				// A success with a null obj only dismisses the dialog and leaves the screen open.
				if (msg.obj != null) {
					// 重置密码成功
					mMyToast.setLongMsg(R.string.resetpw_success);
					ResetPasswordActivity.this.finish();
				}
				break;
			case MessageCode.MESSAGE_GETRESETPASSWORDINFO_FAILURE:
				mLoadingDialog.dismiss();
				// A failure with a null obj closes the dialog without showing any message.
				if (msg.obj != null) {
					mMyToast.setLongMsg(R.string.resetpw_fail);
				}
				break;
			default:
				break;
			}
		}
	};
}
