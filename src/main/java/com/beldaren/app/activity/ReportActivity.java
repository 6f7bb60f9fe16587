/*
 * Lets the user report a studio status. It reads the target identifiers from the launching intent,
 * requires both text fields to be filled, submits them with the user id, and finishes once the
 * server confirms. onCreate runs initView, initData and initListener in that order. The network
 * reply comes back through mHandler on the main thread.
 */
package com.beldaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

/**
 * 举报
 * 
 * 
 */

public class ReportActivity extends BaseActivity implements View.OnClickListener {
	private TitleView title;
	/**
	 * Stays null when the intent lacks the extra, and is passed to submitReport even then.
	 */
	private String studioStatusId;
	/**
	 * Remains 0 when the intent carries no workRoomId extra.
	 */
	private int workRoomId;
	private EditText et_opinion, et_contact;
	private TextView confirmTV;
	private MyToast mMyToast;
	private LoadingDialog mLoadingDialog;
	private View titleBarView;

	@Override
	protected void initView() {
		
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
		
		title = (TitleView) findViewById(R.id.reportadd_title);
		title.setLeftImage(R.drawable.btn_back, this);
		title.setMiddleText(mContext.getResources().getString(R.string.report_text), null);
		et_opinion = (EditText) findViewById(R.id.reportadd_et_content);
		et_contact = (EditText) findViewById(R.id.reportadd_et_contact);
		
		confirmTV = (TextView) findViewById(R.id.reportadd_tv_confirm);
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(this);
	}

	@Override
	protected void initListener() {
		confirmTV.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		if (getIntent().hasExtra("studioStatusId"))
			studioStatusId = getIntent().getStringExtra("studioStatusId");
		if (getIntent().hasExtra("workRoomId"))
			workRoomId = getIntent().getIntExtra("workRoomId", 0);
	}
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// The dialog is dismissed only in the two report cases; any other code leaves it
			// showing.
			switch (msg.what) {
            case MessageCode.MESSAGE_STUDIOSTATUS_ADDREPORT_SUCCESS://提交举报成功
            	mLoadingDialog.dismiss();
    			mMyToast.setLongMsg(R.string.report_text_success);
    			// Finishes right after the success toast, so the screen closes on success.
    			finish();
    			break;
            case MessageCode.MESSAGE_STUDIOSTATUS_ADDREPORT_FAILURE://提交举报失败
            	mLoadingDialog.dismiss();
            	// A failure with a null obj shows no toast; only the dialog is dismissed.
            	if(msg.obj!=null){
            		mMyToast.setLongMsg(R.string.report_text_failure);
            	}
            	break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_report);
		initView();
		initData();
		initListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reportadd_tv_confirm:
			// The text is checked untrimmed, so whitespace-only input passes and is sent as typed.
			if (TextUtils.isEmpty(et_opinion.getText().toString())) {
				mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_input_report_content_text));
				return;
			}
			if (TextUtils.isEmpty(et_contact.getText().toString())) {
				mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_input_contact_text));
				return;
			}
			mLoadingDialog.show();
			// loginInfo is not set in this class; when it is null, the report is sent with an
			// empty user id.
			if (loginInfo != null) {
				BeldaRenNetWorkUtils.submitReport(loginInfo.getUserId(), workRoomId, et_opinion.getText().toString(), et_contact.getText().toString(), studioStatusId,mHandler);
			} else {
				BeldaRenNetWorkUtils.submitReport("", workRoomId, et_opinion.getText().toString(), et_contact.getText().toString(), studioStatusId,mHandler);
			}
			break;
		case R.id.img_top_left:
			finish();// 返回
			break;
		default:
			break;
		}
	}

}
