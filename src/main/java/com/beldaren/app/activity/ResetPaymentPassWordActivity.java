/*
 * Resets the payment password in two server steps guarded by a phone code. The send-code button
 * checks the number, starts a 60-second TimeCount that locks the button, and asks
 * BeldaRenNetWorkUtils for a code. The confirm button validates the number, the code and the new
 * password, shows the loading dialog and asks the server to check the code. When mHandler gets the
 * check-success message it sends the reset request itself, and on reset success the activity
 * returns RESULT_OK to its caller and closes. The fields mobile, verifyCode and password carry the
 * confirm inputs between these steps.
 */
package com.beldaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class ResetPaymentPassWordActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "ResetPaymentPassWordActivity";
	private TitleView reset_title;
	private EditText et_mobile;
	private Button btn_sendcode;
	private EditText et_sendcode;
	private EditText et_password;
	private Button btn_confirm;
	private MyToast mMyToast;
	private LoadingDialog mLoadingDialog;
	private TimeCount time;
	/**
	 * These fields are written on each click, and the send-code click also overwrites mobile. The
	 * chained reset call reads whatever the most recent click stored, not the current text of the
	 * inputs.
	 */
	private String mobile;
	private String verifyCode;
	private String password;

	private View titleBarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpaymentpassword);
		initView();
		initListener();
		initData();

	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

		reset_title = (TitleView) findViewById(R.id.reset_title);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		btn_sendcode = (Button) findViewById(R.id.btn_sendcode);
		et_sendcode = (EditText) findViewById(R.id.et_sendcode);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		reset_title.setMiddleText(R.string.resetpaypd_title, this);
		reset_title.setLeftImage(R.drawable.btn_back, this);

		mMyToast = new MyToast(mContext);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(this);
	}

	@Override
	protected void initListener() {
		btn_sendcode.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// A total of 60000 ms with a tick every 1000 ms gives about 60 countdown steps.
		time = new TimeCount(60000, 1000);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks so that none of them touches the button after the activity is gone.
		if (time != null) {
			time.cancel();
			time.onFinish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_top_left:// 标题返回

			finish();
			break;
		case R.id.btn_sendcode:// 点击发送验证码
			mobile = et_mobile.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				mMyToast.setLongMsg(R.string.resetpaypd_mobile_not_empty);
				return;
			}
			// 验证手机格式
			if (mobile.length() != 11) {
				mMyToast.setLongMsg(getString(R.string.resetpaypd_invalid_phonenumber));
				return;
			}
			// The timer starts before the request, so the button locks at once even if the reply
			// is slow.
			time.start();
			BeldaRenNetWorkUtils.getVerifyCodeInfo(mobile, mHandler);
			break;

		case R.id.btn_confirm:
			mobile = et_mobile.getText().toString().trim();
			verifyCode = et_sendcode.getText().toString().trim();
			password = et_password.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				mMyToast.setLongMsg(R.string.resetpaypd_mobile_not_empty);
				return;
			}
			if (mobile.length() != 11) {
				mMyToast.setLongMsg(getString(R.string.resetpaypd_invalid_phonenumber));
				return;
			}
			if (TextUtils.isEmpty(verifyCode)) {
				mMyToast.setLongMsg(R.string.resetpaypd_verifycode_not_empty);
				return;
			}
			// The code must be exactly 4 characters; "123" or "12345" stop here.
			if (verifyCode.length() != 4) {
				mMyToast.setLongMsg(getString(R.string.resetpaypd_invalid_verifycode));
				return;
			}
			if (TextUtils.isEmpty(password)) {
				mMyToast.setLongMsg(R.string.resetpaypd_new_pd_not_empty);
				return;
			}
			// The dialog stays up through both the check and the reset request; only a reply in
			// mHandler dismisses it.
			mLoadingDialog.show();
			BeldaRenNetWorkUtils.getCheckVerifyCodeInfo(mobile, verifyCode, mHandler);
			break;
		default:
			break;

		}
	}

	// 倒计时
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			btn_sendcode.setText(mContext.getResources().getString(R.string.send_code_text));
			// Re-enables the button that onTick disabled.
			btn_sendcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
			btn_sendcode.setClickable(false);
			// millisUntilFinished is divided using integer math, so 59400 ms shows as "(59)".
			btn_sendcode
					.setText(mContext.getResources().getString(R.string.retrieve_text) + "(" + millisUntilFinished / 1000 + ")");
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				// A connection error closes the dialog but leaves the countdown running and shows
				// no message.
				mLoadingDialog.dismiss();
				break;
			case MessageCode.MESSAGE_GETVERIFYCODEINFO_SUCCESS:
				// 获取验证码成功
				mLoadingDialog.dismiss();
				if (msg.obj != null) {
					mMyToast.setLongMsg(R.string.send_code_success);
				}
				break;
			case MessageCode.MESSAGE_GETVERIFYCODEINFO_FAILURE:
				// 获取验证码失败
				mLoadingDialog.dismiss();
				// cancel stops the ticks but does not run onFinish. Calling onFinish here restores
				// the send button at once, so the user can ask for a code again.
				time.cancel();
				time.onFinish();
				// "" + msg.obj turns any object into text. A null obj or empty text falls back to
				// the generic send_code_fail string.
				if (msg.obj != null && !TextUtils.isEmpty("" + msg.obj)) {
					mMyToast.setLongMsg("" + msg.obj);
				} else {
					mMyToast.setLongMsg(R.string.send_code_fail);
				}
				break;
			case MessageCode.MESSAGE_GETCHECKVERIFYCODEINFO_SUCCESS:
				// 检验验证码成功
				BeldaRenNetWorkUtils.getResetPaymentPasswordInfo(mobile, verifyCode, password, mHandler);
				// 重置支付密码
				break;
			case MessageCode.MESSAGE_GETCHECKVERIFYCODEINFO_FAILURE:
				// 检验验证码失败
				mLoadingDialog.dismiss();
				// The cast expects obj to be a String or null. A null obj counts as empty and
				// brings up the verify-code error string.
				if (!TextUtils.isEmpty((String) msg.obj)) {
					mMyToast.setLongMsg((String) msg.obj);
				} else {
					mMyToast.setLongMsg(R.string.resetpaypd_error_verifycode);
				}
				break;
			case MessageCode.MESSAGE_RESETPAYMENTPASSWORDINFO_SUCCESS:
				// 重置支付密码成功
				mLoadingDialog.dismiss();
				// Tells the calling activity that the reset worked before this screen closes.
				setResult(RESULT_OK);
				finish();
				break;
			case MessageCode.MESSAGE_RESETPAYMENTPASSWORDINFO_FAILURE:
				// 重置支付密码失败
				mLoadingDialog.dismiss();
				if (!TextUtils.isEmpty((String) msg.obj)) {
					mMyToast.setLongMsg((String) msg.obj);
				} else {
					mMyToast.setLongMsg(R.string.resetpaypd_failure);
				}
				break;
			default:
				break;
			}
		}
	};
}
