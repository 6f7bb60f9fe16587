/*
 * Verifies a phone by SMS code as the first step of recovering the login password. The send-code
 * button checks the number, starts a 60-second TimeCount that locks the button, and requests a
 * code. The confirm button checks the number and code and asks the server to verify them. Replies
 * reach mHandler on the UI thread. Every error reply and a check success stop the countdown. On a
 * check success with data, the screen hands the number and code to ResetPasswordActivity and
 * closes itself.
 */
package com.beldaren.app.activity;

import android.content.Intent;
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

public class RetrievePasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private View titleBarView;
	private TitleView titleView;
	private MyToast mMyToast;
	private LoadingDialog mLoadingDialog;
	private EditText phoneET;
	private EditText codeET;
	private Button sendCodeBtn;
	private Button confirmBtn;

	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrevepw_layout);

		initView();
		initListener();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Cancelling before super.onDestroy stops further ticks from writing to the button of a
		// destroyed screen.
		time.cancel();
		super.onDestroy();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

		titleView = (TitleView) findViewById(R.id.retrievepw_title);
		// Passing this makes back taps arrive in onClick as img_top_left.
		titleView.setLeftImage(R.drawable.btn_back, this);
		titleView.setMiddleText(mContext.getResources().getString(
				R.string.request_password_text), null);
		phoneET = (EditText) findViewById(R.id.retrievepw_edt_phone);
		codeET = (EditText) findViewById(R.id.retrievepw_edt_yanzheng);
		sendCodeBtn = (Button) findViewById(R.id.retrievepw_btn_sendcode);
		confirmBtn = (Button) findViewById(R.id.retrievepw_btn_confirm);

		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);

		mLoadingDialog = new LoadingDialog(this);
	}

	@Override
	protected void initListener() {

		sendCodeBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		time = new TimeCount(60000, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_top_left:
			finish();
			break;
		case R.id.retrievepw_btn_sendcode:

			// The number sent for the code is kept only in this local, so confirm reads the input
			// again.
			final String phoneNumber = phoneET.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				mMyToast.setLongMsg(getString(R.string.login_phonenumber));
				return;
			}

			// 验证手机格式
			if (phoneNumber.length() != 11) {
				mMyToast.setLongMsg(getString(R.string.invalid_phonenumber));
				return;
			}

			// The timer starts before the request, so the button is locked even while waiting for
			// the reply.
			time.start();
			BeldaRenNetWorkUtils.getVerifyCodeInfo(phoneNumber, mHandler);

			break;
		case R.id.retrievepw_btn_confirm:
			final String sPhoneNumber = phoneET.getText().toString().trim();
			final String code = codeET.getText().toString().trim();
			if (TextUtils.isEmpty(sPhoneNumber)) {
				mMyToast.setLongMsg(getString(R.string.login_phonenumber));
				return;
			}

			// 验证手机格式
			if (sPhoneNumber.length() != 11) {
				mMyToast.setLongMsg(getString(R.string.invalid_phonenumber));
				return;
			}
			// The code only needs to be non-empty; no length is enforced before it is sent.
			if (TextUtils.isEmpty(code)) {
				mMyToast.setLongMsg(getString(R.string.empty_verifycode));
				return;
			}

			BeldaRenNetWorkUtils.getCheckVerifyCodeInfo(sPhoneNumber, code,
					mHandler);
			break;
		default:
			break;
		}
	}

	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			sendCodeBtn.setText(mContext.getResources().getString(
					R.string.send_code_text));
			sendCodeBtn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
			sendCodeBtn.setClickable(false);
			// Integer division turns 42700 ms into "(42)".
			sendCodeBtn.setText(mContext.getResources().getString(
					R.string.retrieve_text)
					+ "(" + millisUntilFinished / 1000 + ")");
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				mLoadingDialog.dismiss();
				// cancel does not call onFinish, so onFinish is run by hand to reset the button
				// text and make it clickable again.
				time.cancel();
				time.onFinish();
				mMyToast.setLongMsg(getString(R.string.label_network_error));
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
				time.cancel();
				time.onFinish();
				// Any non-null obj is shown as its string form unless that text is empty;
				// otherwise send_code_fail is shown.
				if (msg.obj != null && !TextUtils.isEmpty("" + msg.obj)) {
					mMyToast.setLongMsg("" + msg.obj);
				} else {
					mMyToast.setLongMsg(R.string.send_code_fail);
				}
				break;
			case MessageCode.MESSAGE_GETCHECKVERIFYCODEINFO_SUCCESS:
				// 检验验证码成功
				mLoadingDialog.dismiss();
				time.cancel();
				time.onFinish();

				// 设置密码
				if (msg.obj != null) {
					Intent intent = new Intent(RetrievePasswordActivity.this,
							ResetPasswordActivity.class);
					// The extras are taken from the current text of the inputs rather than from
					// the values that were sent for checking.
					intent.putExtra("VerifyCode", codeET.getText().toString().trim());
					intent.putExtra("Mobile", phoneET.getText().toString().trim());
					startActivity(intent);
					// Finishing removes this step from the back stack, so pressing back in
					// ResetPasswordActivity does not return here.
					RetrievePasswordActivity.this.finish();
				}
				break;
			case MessageCode.MESSAGE_GETCHECKVERIFYCODEINFO_FAILURE:
				// 校验验证码失败
				mLoadingDialog.dismiss();
				time.cancel();
				time.onFinish();
				// A failure with a null obj shows nothing.
				if (msg.obj != null) {
					mMyToast.setLongMsg(R.string.retrievepassword_failure_text);
				}
				break;
			default:
				break;
			}
		}
	};
}
