/*
 * Creates an image-and-text consultation: the user enters a title and content, picks a health
 * record from HealthDocListActivity, and submits a CustomerOnlineConsultInfo. onCreate runs
 * initView, initData and then initListener. Confirm sends createCustomerOnlineConsult, and
 * mHandler handles the reply. A free consultation opens the chat and closes at once. A paid one
 * starts PayActivity for result under request code 102. onActivityResult then asks for the payment
 * status with the returned PaymentId, and mHandler opens the chat and finishes when that status is
 * true. consultInfo, set on success, links these steps.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.CustomerOnlineConsultInfo;
import com.beldaren.app.beans.OnlineConsultInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.emutils.SessionHelper;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

/**
 * 创建图文咨询
 *
 */
public class CreateConsultActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backIV;
	private EditText  titleET;
	private EditText contentET;
	private LinearLayout clientLayout;
	private TextView  clientNameTV;
	private TextView confirmTV;

	private int WorkRoomId;
	private int CustomerId;
	private int ConsultTypeId;
	private CustomerOnlineConsultInfo infoBean;
	private String clientName;
	/**
	 * 0 means no health record has been picked yet; confirm refuses to submit while it stays 0.
	 */
	private int clientId=0;

	/**
	 * Kept from the creation reply so openChat can still use it after the payment round trip.
	 */
	private OnlineConsultInfoBean consultInfo;
	private MyToast mToast;
	private LoadingDialog mLoadingDialog;
	private View titleBarView;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message closes the loading dialog, whichever request sent it.
			mLoadingDialog.dismiss();
			switch (msg.what) {
				case 0:
					mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
					break;
				case MessageCode.MESSAGE_CREATECUSTOMERONLINECONSULT_SUCCESS:
					consultInfo = (OnlineConsultInfoBean) msg.obj;
					if(consultInfo!=null){
						// When the consult already exists, the server's error message is shown and
						// the screen stays open.
						if(consultInfo.isExisted()){
							mToast.setLongMsg(consultInfo.getErrorMsg());
						}else{
							mToast.setLongMsg(mContext.getResources().getString
									(R.string.createconsult_success_text));
							// Only an expense of exactly 0 skips payment.
							if(consultInfo.getExpense()==0){
								openChat();
								finish();
							}else{
								Intent intent = new Intent(mContext, PayActivity.class);
								intent.putExtra("reforToId",consultInfo.getId());
								intent.putExtra("userId", loginInfo.getUserId());
								intent.putExtra("amount", consultInfo.getExpense());
								// The consult type picks the charge type. Any other type id adds
								// no "changeTypeId" extra.
								switch (ConsultTypeId){
									case AppConstants.CONSULTTYPE_ONLINE:
										intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_ADVISORY);
										break;
									case AppConstants.CONSULTTYPE_HEALTH:
										intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_CONSULT_HEALTH);
										break;
									case AppConstants.CONSULTTYPE_VIDEO:
										intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_CONSULT_VIDEO);
										break;
								}
								intent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_NONE);
								intent.putExtra("workroomId",WorkRoomId);
								// 102 is matched in onActivityResult to start the payment-status
								// query.
								startActivityForResult(intent, 102);
							}
						}
					}
					break;
				case MessageCode.MESSAGE_CREATECUSTOMERONLINECONSULT_FAILURE:
					String error= (String) msg.obj;
					if(!TextUtils.isEmpty(error)){
						mToast.setLongMsg(error);
					}else{
						mToast.setLongMsg(mContext.getResources().getString(R.string.createconsult_failure_text));
					}

					break;
				// Shows the payment failure toast but leaves the screen open, unlike the Boolean
				// status case below.
				case 625:
					mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_failure));
					break;
				case 624:
					// The status arrives as a Boolean. A null counts as failure, and the screen
					// finishes on both outcomes.
					Boolean paymentStatus= (Boolean) msg.obj;
					if (paymentStatus!=null&&paymentStatus) {
						mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_success));
						openChat();
					} else {
						mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_failure));
					}
					finish();
					break;
				default:
					break;
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_createconsult_layout);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_blue_bar);
		mImmersionBar.statusBarView(titleBarView).init();
		backIV= (ImageView) findViewById(R.id.createconsult_iv_back);
		titleET= (EditText) findViewById(R.id.createconsult_et_title);
		contentET= (EditText) findViewById(R.id.createconsult_et_content);
		clientLayout= (LinearLayout) findViewById(R.id.createconsult_layout_clientname);
		clientNameTV= (TextView) findViewById(R.id.createconsult_tv_clientname);
		confirmTV= (TextView) findViewById(R.id.createconsult_tv_confirm);
		mToast=new MyToast(mContext);
		mToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(mContext);
	}

	@Override
	protected void initListener() {
		backIV.setOnClickListener(this);
		clientLayout.setOnClickListener(this);
		confirmTV.setOnClickListener(this);
		contentET.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops the ancestors from taking over this gesture so the content box can scroll
				// its own text. Returning false keeps the EditText's normal touch handling.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		infoBean= new CustomerOnlineConsultInfo();
		// Each extra is copied only when present, so a missing one leaves both the field and the
		// bean at their defaults.
		if(getIntent().hasExtra("WorkRoomId")){
			WorkRoomId=getIntent().getIntExtra("WorkRoomId",0);
			infoBean.setWorkRoomId(WorkRoomId);
		}
		if(getIntent().hasExtra("CustomerId")){
			CustomerId=getIntent().getIntExtra("CustomerId",0);
			infoBean.setCustomerId(CustomerId);
		}
		if(getIntent().hasExtra("ConsultTypeId")){
			ConsultTypeId=getIntent().getIntExtra("ConsultTypeId",0);
			infoBean.setConsultTypeId(ConsultTypeId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.createconsult_iv_back:
				finish();
				break;
			case R.id.createconsult_layout_clientname:
				Intent intent = new Intent(mContext, HealthDocListActivity.class);
				// "isGetValue" asks the list to return the chosen record as a result rather than
				// just browse.
				intent.putExtra("isGetValue", true);
				startActivityForResult(intent, AppConstants.CREATECONSULT_REQUESTCODE);
				break;
			case R.id.createconsult_tv_confirm:
				// Title and content are not trimmed, so whitespace alone passes. The checks go
				// title, content, then health record.
				String title=titleET.getText().toString();
				if(!TextUtils.isEmpty(title)){
					infoBean.setTitle(title);
					String content=contentET.getText().toString();
					if(!TextUtils.isEmpty(content)){
						infoBean.setContent(content);
						if(clientId==0){
							mToast.setLongMsg(mContext.getResources().getString(R.string.createconsult_consult_doc_input_text));
						}else{
							mLoadingDialog.show();
							BeldaRenNetWorkUtils.createCustomerOnlineConsult(infoBean,mHandler);
						}
					}else{
						mToast.setLongMsg(mContext.getResources().getString(R.string.createconsult_consult_content_input_text));
					}
				}else{
					mToast.setLongMsg(mContext.getResources().getString(R.string.createconsult_consult_title_input_text));
				}
				break;
			default:
				break;
		}
	}

	private void openChat(){
		// With no consult info, no chat is opened.
		if(consultInfo!=null){
			SessionHelper.startConsult(mContext,consultInfo.getDoctorNetEasyId(),consultInfo,false,true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picked record's Id and Name fill the label and the bean. A null Intent changes
		// nothing.
		if(resultCode == RESULT_OK && requestCode == AppConstants.CREATECONSULT_REQUESTCODE){// 得到选择的健康档案
			if(data!=null){
				clientId = data.getIntExtra("Id", 0);
				clientName = data.getStringExtra("Name");
				clientNameTV.setText(clientName);
				infoBean.setCustomerHealthyRecordId(clientId);
			}
		}else if(resultCode == RESULT_OK && requestCode == 102){// 支付
			// A missing PaymentId reads as 0 and is sent as the string "0".
			int paymentId=data.getIntExtra("PaymentId",0);
			mLoadingDialog.show();
			BeldaRenNetWorkUtils.getCustomerPaymentStatus(paymentId+"",mHandler);
		}
	}
}
