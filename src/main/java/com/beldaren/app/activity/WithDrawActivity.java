/*
 * Lets the user withdraw part of a balance to a bound card or Alipay account. The caller's intent
 * supplies the bound accounts, the balance and the minimum amount, and the user picks an account,
 * enters an amount and confirms. Confirmation runs local checks, then asks the server whether a
 * payment password exists. Through mHandler it then shows either a notice dialog or the six-digit
 * password dialog, whose OK button submits the withdrawal. accountId and cashnumber are set on the
 * confirm path and read later by the password dialog, so they hold the values from the last
 * confirm tap.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.BindInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.InputDialog;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.TitleView;

import java.util.ArrayList;

public class WithDrawActivity extends BaseActivity implements View.OnClickListener{

	private TitleView titleView ;
	private TextView cardNoTV ;
	private TextView alipayNoTV ;
	private Button  cardBtn ;
	private Button alipayBtn ;
	private TextView cashTV  ;
	private EditText cashnumberET ;
	private Button confirmBtn ;

	private LinearLayout cardNoLayout ;
	private LinearLayout alipayNoLayout ;


	/**
	 * Account ids are filled from bindInfos by type: type 0 goes here and type 1 goes to
	 * cardAccountId. Each stays null if no account of its type was passed.
	 */
	private  String alipayAccountId ;
	private  String cardAccountId ;

	private MyToast mMyToast ;

	private String cashnumber ;
	private String balance ;
	/**
	 * Stays null until the user taps one of the two account buttons, so confirming without a
	 * choice stops with the empty-ways toast.
	 */
	private String accountId ;

	private  int  WithdrawMinAmount ;

	private  ArrayList<BindInfo> bindInfos ;

	/**
	 * Replaced by the server's answer before either dialog opens. The notice dialog passes it on
	 * to PaymentPasswordActivity.
	 */
	private boolean HasPaymentPassword = true;//是否设置了支付密码

	private NoticeDialog noticeDialog;
	private InputDialog inputDialog;
	private LoadingDialog mLoadingDialog;
	private View titleBarView ;

    /**
     * Each handled reply dismisses the loading dialog shown before the request. A submit success
     * closes the activity even when no message object came back. A failure leaves the form open so
     * the user can try again.
     */
    private Handler mHandler = new Handler(){

    	public void handleMessage(Message msg) {

    		switch (msg.what) {
    		case MessageCode.MESSAGE_SUBMITWITHDRAWINFO_SUCCESS:
    			mLoadingDialog.dismiss();
    			if(msg.obj != null){

    				mMyToast.setLongMsg(R.string.withdraw_success);
    			}
    			finish();
    			break;
    		case MessageCode.MESSAGE_SUBMITWITHDRAWINFO_FAILURE:
    			mLoadingDialog.dismiss();
    			if(msg.obj != null){
    				mMyToast.setLongMsg(msg.obj.toString());
    			}
    			
    			break;
    			case	MessageCode.MESSAGE_HASPAYMENTPASSWORDINFO_SUCCESS:
					mLoadingDialog.dismiss();
					if(msg.obj != null){
						// true opens the notice dialog, which leads to PaymentPasswordActivity.
						// false clears any earlier entry and opens the password input dialog.
						HasPaymentPassword = (Boolean)msg.obj;
						if(HasPaymentPassword){
							noticeDialog.show();
						}else{
							inputDialog.getInputText().setText("");
							inputDialog.show();
						}
					}
					break;
				case MessageCode.MESSAGE_HASPAYMENTPASSWORDINFO_FAILURE:
					mLoadingDialog.dismiss();
					// The cast assumes the failure payload is a String, and a null or empty
					// payload shows nothing.
					if (!TextUtils.isEmpty((String) msg.obj)) {
						mMyToast.setLongMsg(msg.obj.toString());
					}
					break;
				case		MessageCode.MESSAGE_CONNECTION_ERRORCODE:
					mLoadingDialog.dismiss();
					mMyToast.setLongMsg(getString(R.string.label_network_error));
					break;
    		default:
    			break;
    		}

    	}

    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_layout);
		
		initView();
		initListener();
		initData();
		
	}

	@Override
	protected void initView() {

		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
		titleView = (TitleView) findViewById(R.id.withdraw_title);
		titleView.setMiddleText(getResources().getString(R.string.withdraw_title),this);
		titleView.setLeftImage(R.drawable.btn_back,this);
		cardNoTV = (TextView) findViewById(R.id.withdraw_tv_cardno);
		cardBtn = (Button) findViewById(R.id.withdraw_btn_cardno);
		alipayNoTV = (TextView)findViewById(R.id.withdraw_tv_alipayno);
		alipayBtn = (Button) findViewById(R.id.withdraw_btn_alipayno);
		cashTV = (TextView) findViewById(R.id.withdraw_tv_cash);
		cashnumberET = (EditText) findViewById(R.id.withdraw_edt_cashnumber);
		confirmBtn = (Button) findViewById(R.id.withdraw_btn_confirm);
		cardNoLayout = (LinearLayout)findViewById(R.id.withdraw_layout_cardno);
		alipayNoLayout = (LinearLayout)findViewById(R.id.withdraw_layout_alipayno);
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		
		mLoadingDialog = new LoadingDialog(this);
		
		initInputDialog();
		initNoticeDialog();
	}

	@Override
	protected void initListener() {
		confirmBtn.setOnClickListener(this);
		cardBtn.setOnClickListener(this);
		alipayBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
		// Defaults to 0 when the extra is missing, which lets any positive amount pass the minimum
		// check.
		WithdrawMinAmount = getIntent().getIntExtra("WithdrawMinAmount", 0);
		bindInfos = (ArrayList<BindInfo>) getIntent().getSerializableExtra("bindInfos");
		
		System.out.println("bindInfos===="+bindInfos);
		
		// With one account, only its own row is filled and the other type's row is hidden. With
		// several, both rows stay visible and, for each type, the last matching entry wins, so two
		// type-1 entries leave the second card. An entry of any other type fills nothing.
		if(bindInfos !=null && bindInfos.size()>0){
			if(bindInfos.size()==1){
				if(bindInfos.get(0).getAccountType()==0){
					alipayNoTV.setText(bindInfos.get(0).getAccountCode());
					alipayAccountId = bindInfos.get(0).getAccountId();
					
					cardNoLayout.setVisibility(View.GONE);
		
				}
				if(bindInfos.get(0).getAccountType()==1){
					cardNoTV.setText(bindInfos.get(0).getAccountCode());
					cardAccountId  = bindInfos.get(0).getAccountId();
				
					alipayNoLayout.setVisibility(View.GONE);
					
					
				}
			}else{
				for(int i=0;i<bindInfos.size();i++){
					if(bindInfos.get(i).getAccountType()==0){
						alipayNoTV.setText(bindInfos.get(i).getAccountCode());
						alipayAccountId = bindInfos.get(i).getAccountId();
					}
					if(bindInfos.get(i).getAccountType()==1){
						cardNoTV.setText(bindInfos.get(i).getAccountCode());
						cardAccountId  = bindInfos.get(i).getAccountId();
					}
				}
				
			}
		}
		// The full balance is prefilled as the amount, and it is also the upper bound checked on
		// confirm.
		balance = getIntent().getStringExtra("balance");
		if(balance != null){
			cashnumberET.setText(balance);
		}
		
		
		
	}
	
private void initNoticeDialog() {
		
		noticeDialog = new NoticeDialog(mContext);
		noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
		noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.not_set_the_payment_password_for_your_account_security_please_set_up_the_payment_password_first_text));
		noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
		noticeDialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noticeDialog.dismiss();
				}
			});
		noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
		noticeDialog.setOkListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noticeDialog.dismiss();
					Intent mIntent = new Intent(mContext,PaymentPasswordActivity.class);
					mIntent.putExtra("HasPaymentPassword", HasPaymentPassword);
					startActivity(mIntent);
				}
		});
		
	}
	
/**
 * Input is a numeric password capped at 6 characters. Pressing OK with blank text only shows a
 * warning and keeps the dialog open.
 */
private void initInputDialog() {
		
		inputDialog = new InputDialog(mContext);
		inputDialog.setTitle(R.string.dialog_payment_title);
		inputDialog.setCancelText(R.string.dialog_payment_cancel);
		inputDialog.setOkText(R.string.dialog_payment_ok);
		inputDialog.getInputText().setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		inputDialog.getInputText().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(6) });
		inputDialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputDialog.dismiss();
			}
		});
		inputDialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String inputText = inputDialog.getInputText().getText().toString().trim();
				if (TextUtils.isEmpty(inputText)) {
					mMyToast.setLongMsg(mContext.getResources().getString(R.string.the_payment_password_cannot_be_empty_text));
				}else {
					inputDialog.dismiss();
					mLoadingDialog.show();
					// Sends the password with the accountId and cashnumber saved by the last
					// confirm tap. The reply reaches mHandler as the submit success or failure
					// code.
					BeldaRenNetWorkUtils.SubmitWithdrawInfo(inputText,accountId,cashnumber,mHandler);
				}

			}
		});
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.withdraw_btn_cardno:			
			cardBtn.setBackgroundResource(R.drawable.btn_xuanze_zhifu);
			alipayBtn.setBackgroundResource(R.drawable.btn_weixuanze_zhifu);
			// Each account button swaps both backgrounds and the chosen id. If the tapped type has
			// no bound account, accountId becomes null again.
			accountId = cardAccountId;
			break;
		case R.id.withdraw_btn_alipayno:
			alipayBtn.setBackgroundResource(R.drawable.btn_xuanze_zhifu);
			cardBtn.setBackgroundResource(R.drawable.btn_weixuanze_zhifu);
			accountId = alipayAccountId;
			break;
		case R.id.withdraw_btn_confirm:
			if(TextUtils.isEmpty(accountId)){
				mMyToast.setLongMsg(getString(R.string.withdraw_empty_ways));
				return ;
			}
			
			cashnumber = cashnumberET.getText().toString().trim();
			try {
				Double.parseDouble(cashnumber);
			} catch (NumberFormatException e) {
				cashnumber = "";
			}
			// The checks run in order: account chosen, amount non-empty and non-zero, not above
			// balance, not below minimum. Text that is not a number, such as ".", counts as empty.
			// With balance "50" and minimum 10, "60" and "5" are rejected and "20" passes.
			if(TextUtils.isEmpty(cashnumber) || Double.parseDouble(cashnumber)==0.00 ){
				mMyToast.setLongMsg(getString(R.string.withdraw_empty_cash));
				return ;
			}
			if(Double.parseDouble(cashnumber)>Double.parseDouble(balance)){
				mMyToast.setLongMsg(getString(R.string.withdraw_wrong_cash));
				return ;
			}
			// The int minimum is turned into text and parsed, so both sides are compared as
			// doubles.
			if(Double.parseDouble(cashnumber)<Double.parseDouble(WithdrawMinAmount+"")){
				mMyToast.setLongMsg(getString(R.string.withdraw_WithdrawMinAmount)+WithdrawMinAmount+mContext.getResources().getString(R.string.rmb_text));
				return ;
			}
			// The withdrawal is not sent yet. The payment-password check decides which dialog
			// comes next.
			mLoadingDialog.show();
			BeldaRenNetWorkUtils.getHasPaymentPasswordInfo(mHandler);
			break;
		case  R.id.img_top_left:
			finish();
			break ;
		default:
			break;
			
		}
		
	}

}
