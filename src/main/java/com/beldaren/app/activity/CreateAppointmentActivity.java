/*
 * Collects a name, phone number, date and description for a treatment or follow-up appointment,
 * checks them, and submits them through BeldaRenNetWorkUtils, whose reply arrives on mHandler.
 * onCreate runs initView, then initListener, then initData. initView must come before initData
 * because initData writes into titleName, and initView's initTimePick builds the pvTime picker
 * that the date field's click shows. One MakeAppointmentParam is seeded in initData with room,
 * price and subscribe type, then completed with the form fields on commit. On success, startPay
 * either opens PayActivity or shows a success toast, and then closes this screen either way.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.AppointmentResultInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.MakeAppointmentParam;
import com.beldaren.app.utils.DateUtil;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

import java.util.Calendar;
import java.util.Date;

/**
 * 创建预约页面 诊治/随访
 * 
 */
public class CreateAppointmentActivity extends BaseActivity implements View.OnClickListener {
	private int workRoomId;
	private int appointmentTypeId;
	private double appointmentPrice;

	private ImageView back;
	private TextView titleName;
	private EditText appointmentName;
	private EditText appointmentPhone;
	private TextView appointmentDate;
	private EditText appointmentDesc;
	private Button appointmentCommit;
	private MyToast mMyToast;
	private LoadingDialog mLoadingDialog;

	private MakeAppointmentParam mMakeAppointmentParam;
	private TimePickerView pvTime;

	private View titleBarView;

	public static final int REQUESTCODE_START_PAY = 28472268;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_appointment);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_blue_bar);
		mImmersionBar.statusBarView(titleBarView).init();
		back = findViewById(R.id.back);
		titleName = findViewById(R.id.titleName);

		appointmentName = findViewById(R.id.appointmentName);
		appointmentPhone = findViewById(R.id.appointmentPhone);
		appointmentDate = findViewById(R.id.appointmentDate);
		appointmentDesc = findViewById(R.id.appointmentDesc);
		appointmentCommit = findViewById(R.id.appointmentCommit);
		mMyToast = new MyToast(mContext);
		mMyToast.getMsgText().setTextColor(Color.WHITE);

		mLoadingDialog = new LoadingDialog(mContext);

		initTimePick();
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		appointmentDate.setOnClickListener(this);
		appointmentCommit.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		// A missing "workRoomId" extra reads as -1, which finishes the activity; the rest of this
		// method still runs once.
		workRoomId = getIntent().getIntExtra("workRoomId", -1);
		// A missing type defaults to 3, so the screen falls into the treatment branch below.
		appointmentTypeId = getIntent().getIntExtra("appointmentTypeId", 3);
		appointmentPrice = getIntent().getDoubleExtra("appointmentPrice", 0);
		if (workRoomId == -1) {
			finish();
		}
		mMakeAppointmentParam = new MakeAppointmentParam();
		mMakeAppointmentParam.setWorkRoomId(workRoomId);
		mMakeAppointmentParam.setPrice(appointmentPrice);
		// Type 3 becomes subscribe type 2 and type 4 becomes 1. Any other value leaves both the
		// title and the subscribe type unset. Only subscribe type 2 can reach payment in startPay.
		if (3 == appointmentTypeId) {
			titleName.setText(R.string.make_appointment_diagnosis_treatment);
			mMakeAppointmentParam.setSubscribeType(2);
		} else if (4 == appointmentTypeId) {
			titleName.setText(R.string.make_appointment_visits);
			mMakeAppointmentParam.setSubscribeType(1);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.appointmentDate:
				// The soft keyboard is hidden first so it does not stay over the picker.
				Utils.hideSoftInputFromWindow(mContext);
				pvTime.show();
				break;
			case R.id.appointmentCommit:
				String name = appointmentName.getText().toString().trim();
				String phone = appointmentPhone.getText().toString().trim();
				String date = appointmentDate.getText().toString().trim();
				String info = appointmentDesc.getText().toString().trim();
				// Every field is trimmed, so whitespace alone counts as empty. The checks run in
				// this order, and the first failure shows its toast and aborts without touching
				// the param.
				if (TextUtils.isEmpty(name)) {
					mMyToast.setLongMsg(getString(R.string.make_appointment_input_name));
					return;
				}
				if (TextUtils.isEmpty(phone)) {
					mMyToast.setLongMsg(getString(R.string.make_appointment_input_phoneNum));
					return;
				}
				if (TextUtils.isEmpty(date)) {
					mMyToast.setLongMsg(getString(R.string.make_appointment_input_date));
					return;
				}
				if (TextUtils.isEmpty(info)) {
					mMyToast.setLongMsg(getString(R.string.make_appointment_input_ms));
					return;
				}
				// Only the length is checked: an 11-character entry passes, and a 10-character one
				// is rejected, whatever the characters.
				if (phone.length() != 11) {
					mMyToast.setLongMsg(getString(R.string.make_appointment_input_phone_error));
					return;
				}
				mMakeAppointmentParam.setUserName(name);
				mMakeAppointmentParam.setUserPhone(phone);
				mMakeAppointmentParam.setOrderDate(date);
				mMakeAppointmentParam.setDescription(info);
				// The dialog stays up until mHandler receives a message; handleMessage dismisses
				// it before looking at the message code.
				mLoadingDialog.show();
				BeldaRenNetWorkUtils.getCreatesubscribetreat(mMakeAppointmentParam, mHandler);
				break;
			default:
				break;
		}
	}


	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadingDialog.dismiss();
			switch (msg.what) {
				case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
					mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
					break;
				case MessageCode.MESSAGE_MAKE_APPOINTMENT_SUCCESS: {
					// A null result on success leaves the screen open with no toast and no
					// payment.
					AppointmentResultInfo resultInfo = (AppointmentResultInfo) msg.obj;
					if (resultInfo != null) {
						startPay(resultInfo);
					}
				}
				break;
				// A non-empty server message is shown as it is; otherwise the generic failure
				// string is shown.
				case MessageCode.MESSAGE_MAKE_APPOINTMENT_FAILURE: {
					if (!TextUtils.isEmpty((String) msg.obj)) {
						mMyToast.setLongMsg((String) msg.obj);
					} else {
						mMyToast.setLongMsg(getString(R.string.make_appointment_failure));
					}
				}
				default:
					break;
			}
		}
	};

	private void initTimePick() {
		pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// The chosen date must be later than the current instant; otherwise a toast
				// appears and the field keeps its old value.
				if (date.compareTo(new Date()) > 0) {
					// Only year, month and day are kept, and that string becomes orderDate on
					// commit.
					String startTime = DateUtil.getDateFormat(date,"yyyy-MM-dd");
					if (!TextUtils.isEmpty(startTime)) {
						appointmentDate.setText(startTime);
					}
				} else {
					mMyToast.setLongMsg(getString(R.string.create_studio_dateinfo));
				}
			}
		})
				.setType(new boolean[]{true, true, true, false, false, false})
				.build();
		// The picker opens on the current date.
		pvTime.setDate(Calendar.getInstance());

	}

	private void startPay(AppointmentResultInfo appointmentResultInfo) {
		// Payment starts only when the returned order price is above zero and the subscribe type
		// is 2. For example, a follow-up (subscribe type 1) with price 50 only shows the success
		// toast.
		if (appointmentResultInfo.getOrderPrice() > 0 && (mMakeAppointmentParam.getSubscribeType() == 2)) {
			Intent intent = new Intent(mContext, PayActivity.class);
			intent.putExtra("reforToId", appointmentResultInfo.getOrderId());
			intent.putExtra("userId", loginInfo.getUserId());
			intent.putExtra("amount", appointmentResultInfo.getOrderPrice());
			intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_TREAT);
			intent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_NONE);
			startActivity(intent);
		}
		else{
			mMyToast.setLongMsg(getString(R.string.make_appointment_success));
		}
		// finish runs on both branches, so this screen is gone once PayActivity starts and gets no
		// result back from it.
		finish();

	}
}
