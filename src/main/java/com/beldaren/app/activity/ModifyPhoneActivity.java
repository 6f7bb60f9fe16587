/*
 * Changes the account's phone number in two steps. First a verification code is requested for the
 * new number; then the old number and password from the intent are sent along with the new number
 * and the code. Both requests report back as Messages on mHandler. A 60-second TimeCount locks the
 * send-code button while it runs, and each failure path cancels it and restores the button. A
 * successful change clears the stored login and the push alias, then sends the user to
 * LoginActivity.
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

import cn.jpush.android.api.JPushInterface;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

public class ModifyPhoneActivity extends  BaseActivity implements View.OnClickListener{

	private TitleView titleView;
	private EditText phoneET,codeET;
	private Button codeBtn,confirmBtn;
	private String oldMobile,password;
	private LoadingDialog mLoadingDialog;
	private MyToast mMyToast;
	private View titleBarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifyphone_layout);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true,0.2f).init();
		titleView = (TitleView)findViewById(R.id.modifyphone_title);
		titleView.setLeftImage(R.drawable.btn_back, this);
        titleView.setMiddleText(mContext.getResources().getString(R.string.change_phone_number_text), null);
		phoneET = (EditText)findViewById(R.id.modifyphone_edt_phone);
		codeET = (EditText)findViewById(R.id.modifyphone_edt_yanzheng);
		codeBtn = (Button)findViewById(R.id.modifyphone_btn_sendcode);
		confirmBtn = (Button)findViewById(R.id.modifyphone_btn_confirm);
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(this);
	}

	@Override
	protected void initListener() {
		codeBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Both extras are optional. A missing one stays null and is sent to getChangeMobileInfo as
		// null.
		if(getIntent().hasExtra("oldMobile")){
			oldMobile = getIntent().getStringExtra("oldMobile");
		}
		if(getIntent().hasExtra("Password")){
			password = getIntent().getStringExtra("Password");
		}
		// Runs 60000 ms in 1000 ms ticks. onTick divides the remaining time by 1000, so 45,000 ms
		// left shows "(45)" on the button.
		time = new TimeCount(60000, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel stops further ticks once the views are gone. The direct onFinish call puts the
		// button back to its idle text and makes it clickable.
		if(time != null){
			time.cancel();
			time.onFinish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifyphone_btn_sendcode:
			String phoneNumber = phoneET.getText().toString().trim();
			if(TextUtils.isEmpty(phoneNumber)){
				mMyToast.setLongMsg(getString(R.string.login_phonenumber));
				return;
			}
			if(!Tools.isMobile(phoneNumber)){
				mMyToast.setLongMsg(getString(R.string.invalid_phonenumber));
				return;
			}
			// The countdown starts before the request goes out, so the button is locked at once.
			// The failure and connection-error cases in mHandler unlock it.
			time.start();
			BeldaRenNetWorkUtils.getVerifyCodeInfo(phoneNumber,mHandler);
			break;
		case R.id.modifyphone_btn_confirm:
			String sPhoneNumber = phoneET.getText().toString().trim();
			String code = codeET.getText().toString().trim();
			if(TextUtils.isEmpty(sPhoneNumber)){
				mMyToast.setLongMsg(getString(R.string.login_phonenumber));
				return;
			}
			if(!Tools.isMobile(sPhoneNumber)){
				mMyToast.setLongMsg(getString(R.string.invalid_phonenumber));
				return;
			}
			if(TextUtils.isEmpty(code)){
				mMyToast.setLongMsg(getString(R.string.empty_verifycode));
				return;
			}
			// Confirming does not depend on the countdown; it only needs a valid number and a
			// non-empty code.
			BeldaRenNetWorkUtils.getChangeMobileInfo(oldMobile,password,sPhoneNumber,code,mHandler);
			break;
		case R.id.img_top_left:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Runs on the thread that created it, so it can update the views directly.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MessageCode.MESSAGE_GETVERIFYCODEINFO_SUCCESS:
				mLoadingDialog.dismiss();
				if (msg.obj != null) {
					mMyToast.setLongMsg(R.string.send_code_success);			
				}
				break;
			case MessageCode.MESSAGE_GETVERIFYCODEINFO_FAILURE:
				mLoadingDialog.dismiss();
				time.cancel();
				time.onFinish();
				// Shows the server's text when there is some, otherwise the generic failure
				// string.
				if (msg.obj != null && !TextUtils.isEmpty(msg.obj+"")) {
					mMyToast.setLongMsg(msg.obj+"");
				}else{
					mMyToast.setLongMsg(R.string.send_code_fail);			
				}
				break;
			// Both requests share this code, so a network error during confirm also resets the
			// countdown.
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				mLoadingDialog.dismiss();
				time.cancel();
				time.onFinish();
				mMyToast.setLongMsg(getString(R.string.label_network_error));
				break;
			case MessageCode.MESSAGE_GETCHANGEMOBILEINFO_SUCCESS:
				mLoadingDialog.dismiss();
				if (msg.obj != null) {
					mMyToast.setLongMsg(R.string.changephone_success);	
					Intent intent = new Intent(ModifyPhoneActivity.this, LoginActivity.class);
					// Login data is cleared before LoginActivity starts, so the login screen opens
					// with no stored session.
					resetLoginInfo();
					startActivity(intent);
					finish();
				}
				break;
			case MessageCode.MESSAGE_GETCHANGEMOBILEINFO_FAILURE:
				mLoadingDialog.dismiss();
				time.cancel();
				time.onFinish();
				if (msg.obj != null) {
					mMyToast.setLongMsg(msg.obj+"");
				}
				break;
			}
		};
	};
	/**
	 * Deletes the saved login through StorageManager, resets app data with initSecData, and sets
	 * an empty JPush alias.
	 */
	private void resetLoginInfo() {
		StorageManager.getInstance(mContext).deleteUserLoginInfo();
		BeldaRenApplication.initSecData();
		JPushInterface.setAlias(mContext, "", null);
	}
	/**
	 * Created in initData. onClick and mHandler use it without a null check, so initData must run
	 * first.
	 */
	private TimeCount time;
	private class TimeCount extends CountDownTimer {  
		  public TimeCount(long millisInFuture, long countDownInterval) {  
		   super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔    
		  }  
		  @Override  
		  public void onFinish() {//计时完毕时触发  
			  codeBtn.setText(mContext.getResources().getString(R.string.send_code_text));
			  codeBtn.setClickable(true);
		  }  
		  
		  @Override  
		  public void onTick(long millisUntilFinished){//计时过程显示  
			  // Called on every tick, which keeps the button disabled for the whole countdown.
			  codeBtn.setClickable(false);
			  codeBtn.setText(mContext.getResources().getString(R.string.retrieve_text)+"("+millisUntilFinished /1000 + ")");
		  }  
	} 
}
