/*
 * Lets the user type or scan an invitation code and submit it. A code passed in the "inviteCode"
 * extra pre-fills the field. The scan button opens QRCodeScanActivity, and its result fills the
 * field. Confirm trims the field, rejects an empty code, then commit shows the dialog and sends
 * the code. mHandler reports the outcome and, on success, sends a broadcast and closes the screen.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

/**
 * 使用邀请码
 */
public class UserInvitationCodeActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = UserInvitationCodeActivity.class.getName();
	private EditText invitationCode;
	private ImageView scanView;
	private Button confirm;
    private TitleView titleView;

	/**
	 * Starts empty so initData's check still works when no extra is passed; confirm overwrites it
	 * with the trimmed field text before commit.
	 */
	private String inviteCode = "";
	private LoadingDialog mLoadingDialog;
	private MyToast toast;

    /**
     * Request code matched in onActivityResult to recognise the scanner's result.
     */
    private static final int REQUEST_INVITECODE = 11111111;
    private View titleBarView;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinvitationcode);
		
		initView();
		initData();
		initListener();
	}
	
	@Override
	protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true,0.2f).init();
        titleView = findViewById(R.id.titleView);
		invitationCode = findViewById(R.id.invitationCode);
		scanView = findViewById(R.id.scanView);
		confirm = findViewById(R.id.confirm);
		
		mLoadingDialog = new LoadingDialog(mContext);
		toast = new MyToast(mContext);
		toast.getMsgText().setTextColor(Color.WHITE);
	}
	
	@Override
	protected void initListener() {
		// This activity receives the title's back click, handled in onClick as R.id.img_top_left.
		titleView.setLeftImage(R.drawable.btn_back, this);
		scanView.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		titleView.setMiddleText(R.string.settings_use_invitation_code, this);
		if(getIntent().hasExtra("inviteCode")){
			inviteCode = getIntent().getStringExtra("inviteCode");
		}
		
		// An empty or missing code leaves the field as the layout defines it.
		if(!TextUtils.isEmpty(inviteCode)){
			invitationCode.setText(inviteCode);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_top_left:
		        finish();
		        break;
			case R.id.scanView:
				Intent mIntent = new Intent(mContext,QRCodeScanActivity.class);
                // The flag extra is read by QRCodeScanActivity; the code comes back in the
                // "inviteCode" result extra.
                mIntent.putExtra("isGetinvitation", true);
                startActivityForResult(mIntent, REQUEST_INVITECODE);
				break;
			case R.id.confirm:
				inviteCode = invitationCode.getText().toString().trim();
				if(TextUtils.isEmpty(inviteCode)){
					toast.setLongMsg(R.string.userinvitationcode_empty_code);
					return;
				}
				commit();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_INVITECODE://邀请码
				// Only a RESULT_OK reply reaches here; a missing or empty code shows the
				// invalid-code toast and keeps the field unchanged.
				String ResultStr = data.getStringExtra("inviteCode");
				if(!TextUtils.isEmpty(ResultStr)){
					invitationCode.setText(ResultStr);
				} else {
					toast.setLongMsg(R.string.userinvitationcode_invalid_code);
				}
				break;
			}
		}
	}

	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Dismissed for every reply, since commit showed it before the request.
			mLoadingDialog.dismiss();
			switch (msg.what) {
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE://网络连接失败
				toast.setLongMsg(getString(R.string.label_network_error));
				break;
			case MessageCode.MESSAGE_USE_RINVITATION_CODE_SUCCESS:// 成功
				toast.setLongMsg(R.string.userinvitationcode_use_successed);
				// The broadcast is sent before finish so listeners learn of the change while this
				// screen closes.
				updateStatus();
				finish();
				break;
			case MessageCode.MESSAGE_USE_RINVITATION_CODE_FAILURE:// 失败
				// A server message, when present, is shown instead of the default failure text.
				String failureMsg = (String) msg.obj;
				if(!TextUtils.isEmpty(failureMsg)){
					toast.setLongMsg(failureMsg);
				} else {
					toast.setLongMsg(R.string.userinvitationcode_use_failured);
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 提交使用邀请码
	 */
	private void commit() {
		// The dialog stays up until mHandler receives the reply.
		mLoadingDialog.show();
		BeldaRenNetWorkUtils.commitInvitationCode(inviteCode, mHandler);
	}
	
	private void updateStatus(){
		// Announces success with an action-string broadcast; any receiver registered for
		// "action_user_invitation_code_successed" gets it.
		Intent intent = new Intent("action_user_invitation_code_successed");
		sendBroadcast(intent);
	}
}
