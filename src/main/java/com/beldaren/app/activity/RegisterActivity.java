/*
 * This is the first registration step. It collects a phone number, a verification code and an
 * optional invitation code, asks the server to send and then check the codes, and on success opens
 * NewRegisterActivity with all three values. Network replies arrive on mHandler. TimeCount locks
 * the send button for sixty seconds after each send request, and failure paths cancel it early so
 * the user can retry. The activity is also a sticky EventBus subscriber, registered in onCreate
 * and unregistered in onDestroy, so another screen can close it by posting an event.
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
import com.beldaren.app.beans.CheckPhoneAndInvitationCodeInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册页面
 * 
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private EditText userET, verCodeET, inviteCodeET;
	private Button sendCodeBtn, registerBtn;
	/**
	 * Written in onClick just before each request, so checkResult forwards the values that were
	 * actually checked, not whatever the fields show later.
	 */
	private String invitationCode, phoneNumber, phoneCode;
	private TitleView titleView;
	private MyToast mMyToast;
	/**
	 * Created in initData; onDestroy and mHandler both call it, so it must exist before any
	 * request can reply.
	 */
	private TimeCount time;
	private LoadingDialog mLoadingDialog ;
	private View titleBarView;
	
	/**
	 * Sticky with main-thread delivery: an event posted before registration is still delivered on
	 * register, and finish runs on the UI thread. Only message code 2019 acts; other codes are
	 * ignored.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void disposeMessage(BaseEventMessage message) {
		if (message == null) {
			return;
		}
		switch (message.messageCode) {
		case 2019:
			finish();
			break;

		default:
			break;
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Every reply dismisses the loading dialog before its code is examined.
			mLoadingDialog.dismiss();
			switch (msg.what) {
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				// cancel stops pending ticks but does not call onFinish, so onFinish is called
				// directly to restore the button text and make the button clickable again.
				time.cancel();
				time.onFinish();
				break;
			case MessageCode.MESSAGE_GETVERIFYCODEINFO_SUCCESS:
				if (msg.obj != null) {
					mMyToast.setLongMsg(R.string.send_code_success);
				}
				break;
			case MessageCode.MESSAGE_GETVERIFYCODEINFO_FAILURE:
				time.cancel();
				time.onFinish();
				// Concatenating with "" turns any object into text, and a non-empty server message
				// takes priority over the generic string.
				if (msg.obj != null && !TextUtils.isEmpty(""+msg.obj)) {
					mMyToast.setLongMsg(""+msg.obj);
				} else {
					mMyToast.setLongMsg(R.string.send_code_fail);
				}
				break;
			case MessageCode.MESSAGE_CHECKPHONEANDINVITATIONCODE_SUCCESS://验证结果成功
				CheckPhoneAndInvitationCodeInfo result = (CheckPhoneAndInvitationCodeInfo) msg.obj;
				checkResult(result);
				break;
			case MessageCode.MESSAGE_CHECKPHONEANDINVITATIONCODE_FAILURE://验证结果失败
				String errMsg = (String) msg.obj;
				if(!TextUtils.isEmpty(errMsg)){
					mMyToast.setLongMsg(errMsg);
					// Returning here skips the generic message, so only one toast appears.
					return;
				}
				mMyToast.setLongMsg(getString(R.string.invalid_verify_and_invitation_code));
				break;
			default:
				break;
			}
		}
	};
	/**检查验证结果*/
	private void checkResult(CheckPhoneAndInvitationCodeInfo result){
		// The checks run in order, so when both codes are wrong only the verification-code message
		// is shown.
		if(result==null){//验证码及邀请码
			mMyToast.setLongMsg(getString(R.string.invalid_verify_and_invitation_code));
		}else if (!result.isVerifyCodeRight()) {
			mMyToast.setLongMsg(getString(R.string.invalid_verify_code));
		} else if (!result.isInviteCodeRight()) {
			mMyToast.setLongMsg(getString(R.string.invalid_invitation_code));
		} else {
			// The phone, code and invitation values stored in onClick are passed as extras under
			// these keys.
			Intent intent = new Intent(mContext, NewRegisterActivity.class);
			intent.putExtra("loginUserName", phoneNumber);
			intent.putExtra("verifyCode", phoneCode);
			intent.putExtra("introducerCode", invitationCode);
			startActivity(intent);
		}
	}
	
	/**发送验证码按钮的倒计时，参数为总时间和计时的单位时间*/
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {//计时完毕时触发
			sendCodeBtn.setText("" + mContext.getResources().getString(R.string.send_code_text));
			sendCodeBtn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {//计时过程显示
			sendCodeBtn.setClickable(false);
			// For example, 59400 ms left divides by 1000 to show 59.
			sendCodeBtn.setText(mContext.getResources().getString(R.string.retrieve_text) + "(" + millisUntilFinished / 1000 + ")");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register1_layout);
		
		EventBus.getDefault().register(this);
		initView();
		initListener();
		initData();
	};

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		time.cancel();
		super.onDestroy();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
		
		titleView = (TitleView) findViewById(R.id.register_titleveiw);
		titleView.setMiddleText(R.string.login_register_text, null);
		titleView.setLeftImage(R.drawable.btn_back, this);

		userET = (EditText) findViewById(R.id.register_edt_user);
		sendCodeBtn = (Button) findViewById(R.id.register_btn_sendcode);
		verCodeET = (EditText) findViewById(R.id.register_edt_yanzheng);
		inviteCodeET = (EditText) findViewById(R.id.register_edt_invitation);
		registerBtn = (Button) findViewById(R.id.register_next_btn);
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(mContext);
	}

	@Override
	protected void initListener() {
		sendCodeBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// A sixty-second lock with one-second ticks.
		time = new TimeCount(60 * 1000, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_btn_sendcode:// 验证码
			phoneNumber = userET.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				mMyToast.setLongMsg(getString(R.string.login_phonenumber));
				return;
			}
			// Only the length is checked: any trimmed entry of exactly 11 characters passes,
			// digits or not.
			if (phoneNumber.length() != 11) {
				mMyToast.setLongMsg(getString(R.string.invalid_phonenumber));
				return;
			}
			mLoadingDialog.show();
			// The timer starts before the request so the button stays locked while it is in
			// flight; a failure reply unlocks it through mHandler.
			time.start();
			BeldaRenNetWorkUtils.getVerifyCodeInfo(phoneNumber, mHandler);
			break;
		case R.id.register_next_btn:// 下一步
			phoneNumber = userET.getText().toString().trim();
			phoneCode = verCodeET.getText().toString().trim();
			// The invitation code is not validated here and may be empty; the server check decides
			// whether it is right.
			invitationCode = inviteCodeET.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				mMyToast.setLongMsg(getString(R.string.login_phonenumber));
				return;
			}
			if (phoneNumber.length() != 11) {
				mMyToast.setLongMsg(getString(R.string.invalid_phonenumber));
				return;
			}
			if (TextUtils.isEmpty(phoneCode)) {
				mMyToast.setLongMsg(getString(R.string.empty_verifycode));
				return;
			}
			checkPhoneAndInvitationCode();
			break;
		case R.id.img_top_left:// 注册返回
			finish();
			break;
		default:
			break;
		}
	}
	
	/**检查邀请码及验证码*/
	private void checkPhoneAndInvitationCode(){
		// The dialog is dismissed when mHandler receives the reply.
		mLoadingDialog.show();
		BeldaRenNetWorkUtils.checkPhoneAndInvitationCode(phoneNumber, phoneCode, invitationCode, mHandler);
	}
}
