/*
 * Lets a user enter three prices for treatment, operation and teaching, and submits them as a
 * signup contract. On creation it asks the server for the saved contract, and the handler fills in
 * stored non-zero prices. It also locks or unlocks the fields and shows the audit status. Each
 * resume reloads the stored login info and asks for a fresh user status, and the handler writes
 * that status back to storage. The submit button reads the certification flag from that login
 * info, checks each price in turn and sends the contract only when all three pass. The input
 * filters keep each price to two decimals and eight characters.
 */
package com.beldaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.ContractInfo;
import com.beldaren.app.beans.ContractInfoBean;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.AndroidBug5497Workaround;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

public class SignupActivity extends BaseActivity implements View.OnClickListener{

	private View titleBarView;
	private TitleView titleView;
	private EditText treatmentET, operationET, teachingET;
	private Button submitBtn;
	private TextView sing_status;
	private LoginInfo loginInfo;
	/**
	 * Built once in initData and reused by every submit, so it keeps prices from earlier attempts
	 * until they are overwritten.
	 */
	private ContractInfo contractInfo;
	private ContractInfoBean resultBean;
	private int auditState=0;   //0(初始化),1(审核中),2（审核通过），3（审核拒绝）
	private MyToast mMyToast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup_layout);
		// Views are found before initData and initListener run, because both of them use the view
		// fields.
		initView();
		initData();
		initListener();
		AndroidBug5497Workaround.assistActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		loginInfo =null;
		// Reread on every resume so the submit check sees the stored flags, and then refreshed
		// again when the status reply arrives.
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		BeldaRenNetWorkUtils.updateUserStatus(mHandler);
	}

	@Override
	public void initView() {
		// 修改状态栏字体颜色为暗色
		titleBarView =findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView)
				.statusBarDarkFont(true, 0.2f)
				.init();
		titleView = (TitleView) findViewById(R.id.signup_titleview);
		// The left image gets this activity as its listener, so a tap on it reaches onClick with
		// the id R.id.img_top_left.
		titleView.setMiddleText(R.string.certificate1signup_signup, null);
		titleView.setLeftImage(R.drawable.btn_back,this);
		treatmentET= (EditText) findViewById(R.id.signup_edt_treatmentexp);
		operationET= (EditText) findViewById(R.id.signup_edt_operationexp);
		teachingET= (EditText) findViewById(R.id.signup_edt_teachingexp);
		submitBtn= (Button) findViewById(R.id.signup_btn_submit);
		sing_status = (TextView) findViewById(R.id.sing_status);
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);

	}

	@Override
	public void initData() {
		contractInfo=new ContractInfo();
		BeldaRenNetWorkUtils.getContractInfo(mHandler);
	}

	@Override
	public void initListener() {
		// The decimal filter runs first, and then the length filter caps the field at 8
		// characters.
		treatmentET.setFilters(new InputFilter[] { lengthfilter,new InputFilter.LengthFilter(8)});
		operationET.setFilters(new InputFilter[] { lengthfilter,new InputFilter.LengthFilter(8)});
		teachingET.setFilters(new InputFilter[] { lengthfilter,new InputFilter.LengthFilter(8)});
		submitBtn.setOnClickListener(this);
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_top_left:
			finish();
			break;
		case R.id.signup_btn_submit:
			//提交前判断是否已认证，否：没资格签约；是：提交信息
			if(!loginInfo.isIsAuthentication()){
				mMyToast.setLongMsg(getString(R.string.signup_certificate));
			}else {
				String treatmentExp=treatmentET.getText().toString().trim();
				String operationExp=operationET.getText().toString().trim();
				String teachingExp=teachingET.getText().toString().trim();
				// The fields are checked in order: treatment, operation, teaching. The first empty
				// or zero value shows its own toast and stops the chain. Each price that passes is
				// stored on contractInfo before the next field is checked.
				if(TextUtils.isEmpty(treatmentExp)){
					mMyToast.setLongMsg(getString(R.string.empty_treatment));
				}else {
					// Text that reads as zero or is not a number is refused here. Any other
					// text goes on to Double.parseDouble.
					if(isZeroPrice(treatmentExp)){
						mMyToast.setLongMsg(getString(R.string.empty_treatment_0));
					}else {
						contractInfo.setDiagnosisPrice(Double.parseDouble(treatmentExp));
						if(TextUtils.isEmpty(operationExp)){
							mMyToast.setLongMsg(getString(R.string.empty_operation));
						}else{
							if(isZeroPrice(operationExp)){
								mMyToast.setLongMsg(getString(R.string.empty_operation_0));
							}else {
								contractInfo.setOpsPrice(Double.parseDouble(operationExp));
								if(TextUtils.isEmpty(teachingExp)){
									mMyToast.setLongMsg(getString(R.string.empty_teaching));
								}else {
									if(isZeroPrice(teachingExp)){
										mMyToast.setLongMsg(getString(R.string.empty_teaching_0));
									}else {
										contractInfo.setEducationPrice(Double.parseDouble(teachingExp));
										// This runs only when all three prices are non-empty,
										// numeric and non-zero.
										BeldaRenNetWorkUtils.UpdateSignUpInfo(contractInfo,mHandler);

									}


								}
							}
						}
					}

				}

			}
			break;
		}
	}

	/**
	 * For example, "0.00" parses to 0 and returns true, "abc" throws and returns true, and "12.5"
	 * returns false.
	 */
	public static boolean isZeroPrice(String value){
		try {
			return Double.parseDouble(value)==0;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/**
	 * Receives the replies to the contract fetch, the submit and the status refresh. It is created
	 * on the UI thread, so it can touch the views directly.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				mMyToast.setLongMsg(getString(R.string.label_network_error));
				break;
			case MessageCode.MESSAGE_GETCONTRACTINFO_SUCCESS:
				resultBean= (ContractInfoBean) msg.obj;
				if(resultBean!=null){
					ContractInfo contractInfo=resultBean.getData();
					if(contractInfo!=null){
						// Only non-null, non-zero prices are copied into the fields, so unset
						// prices leave the fields empty for input.
						if(contractInfo.getDiagnosisPrice()!=null&&contractInfo.getDiagnosisPrice()!=0){
							treatmentET.setText(Tools.getDoublePriceAfter(contractInfo.getDiagnosisPrice()));
						}
						if(contractInfo.getOpsPrice()!=null&&contractInfo.getOpsPrice()!=0){
							operationET.setText(Tools.getDoublePriceAfter(contractInfo.getOpsPrice()));
						}
						if(contractInfo.getEducationPrice()!=null&&contractInfo.getEducationPrice()!=0){
							teachingET.setText(Tools.getDoublePriceAfter(contractInfo.getEducationPrice()));
						}
						if(contractInfo.getAuditState()!=null&&!"".equals(contractInfo.getAuditState())){
							auditState=contractInfo.getAuditState();
							contractInfo.setAuditState(auditState);
							// States 0 and 3 leave the fields editable. States 1 and 2 make them
							// unfocusable and show the matching status text.
							if(auditState==0){
								treatmentET.setFocusable(true);
								operationET.setFocusable(true);
								teachingET.setFocusable(true);
								sing_status.setVisibility(View.GONE);
							}else if(auditState==1){
								treatmentET.setFocusable(false);
								operationET.setFocusable(false);
								teachingET.setFocusable(false);
								sing_status.setVisibility(View.VISIBLE);
								sing_status.setText(getResources().getString(R.string.certificate_Verifying));
							}else if(auditState==2){
								treatmentET.setFocusable(false);
								operationET.setFocusable(false);
								teachingET.setFocusable(false);
								sing_status.setVisibility(View.VISIBLE);
								sing_status.setText(getResources().getString(R.string.certificate_Verified));
								// When the contract is approved, the stored login info is reloaded
								// and marked as signed, so other screens that read storage see the
								// contract.
								loginInfo =StorageManager.getInstance(mContext)
										.getUserLoginInfo();
								loginInfo.setIsSign(true);
								StorageManager.getInstance(mContext)
										.updateUserLoginInfo(loginInfo);
							}else if(auditState==3){
								treatmentET.setFocusable(true);
								operationET.setFocusable(true);
								teachingET.setFocusable(true);
								sing_status.setVisibility(View.VISIBLE);
								sing_status.setText(getResources().getString(R.string.certificate_Rejected));
							}
						}
					}
				}
				break;
			case MessageCode.MESSAGE_UPDATESIGNUPINFO_SUCCESS:
				if(msg.obj!=null){
					mMyToast.setLongMsg(R.string.signup_success);
				}
				// After a successful submit the fields are locked and the pending-review text is
				// shown, the same display as audit state 1. This happens even when no message
				// object came back.
				treatmentET.setFocusable(false);
				operationET.setFocusable(false);
				teachingET.setFocusable(false);
				sing_status.setVisibility(View.VISIBLE);
				sing_status.setText(getResources().getString(R.string.certificate_Verifying));
				break;
			case MessageCode.MESSAGE_UPDATESIGNUPINFO_FAILURE:
				if(msg.obj!=null){
					mMyToast.setLongMsg(msg.obj.toString());
				}
				break;
				case MessageCode.MESSAGE_UPDATEUSERSTATUS_SUCCESS:
					//获取用户状态信息成功
					UserStatusResultBean statusResult = (UserStatusResultBean) msg.obj;
					// The certificate, contract and work-room values from the reply overwrite the
					// stored login info. The field loginInfo then holds the updated copy that the
					// submit check reads.
					if (statusResult != null && statusResult.getData() != null) {
						loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
						loginInfo.setIsAuthentication(statusResult.getData().isIsCertificate());
						loginInfo.setIsSign(statusResult.getData().isIsContract());
						loginInfo.setWorkRoomAuditId(statusResult.getData().getWorkRoomAuditId());
						loginInfo.setWorkRoomTypeId(statusResult.getData().getWorkRoomTypeId());
						StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
					}

					break;
			}
		}
	};
	InputFilter lengthfilter = new InputFilter() {
		//保留小数点后两位
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
								   Spanned dest, int dstart, int dend) {
			
			
			// An empty source means a deletion, and returning null accepts it unchanged.
			if ("".equals(source.toString())) {
				return null;
			} else {
				String dValue = dest.toString();
				// The text as it would read after this edit is inspected.
				String newValue = dValue.substring(0, dstart) + source.subSequence(start, end)
						+ dValue.substring(dend);
				// For example, dest "12.3" with "45" typed at the end gives "12.345". The part
				// after the dot, "345", is 1 digit too long, so only "4" is kept and the field
				// reads "12.34".
				String[] splitArray = newValue.split("\\.");
				if (splitArray.length > 1) {
					String dotValue = splitArray[1];
					
					// diff counts the decimals beyond DECIMAL_DIGITS. That many characters are
					// cut from the end of the source, but never more than the source holds.
					int diff = dotValue.length() - DECIMAL_DIGITS;
					if (diff > 0) {
						return source.subSequence(start, Math.max(start, end - diff));
					}
				}
				// Null accepts the source as typed, which happens when there is no dot or at most
				// two decimals.
				return null;
			}
			
		}
	};
	private static final int DECIMAL_DIGITS = 2;
}
