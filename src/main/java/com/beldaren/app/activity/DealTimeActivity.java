/*
 * Lets the user build a list of future date-times in editable rows and submits them, with a
 * remark, for the order given by the "id" extra. Each row added by setDealTimeInfoLayout appends a
 * view to addDealTimeLayout and an empty string to dates, so position i in dates mirrors child i
 * of the layout. A row's pick button stores its position in timeViewIndex and opens the one shared
 * picker, and checkDate validates the choice and writes it into that slot. Submit converts the
 * filled slots to timestamps and sends them, and mHandler handles the reply on the main thread.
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
import android.widget.LinearLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.DateUtil;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DealTimeActivity extends BaseActivity implements
		View.OnClickListener {

	private View titleBarView;

	private TitleView titleView;
	private Button dealtimeBtn;
	/** ET 时间*/
	private EditText dealtimeET;
	/** 处理时间 包含处理时间 adddealTime add*/
	private LinearLayout addDealTimeLayout,addLayout,serviceLayout;
	private Button submitBtn;
	/**
	 * One pattern is shared by checkDate, getDateDiff and the timestamp conversion on submit, so
	 * the stored strings parse back the same way they were formatted.
	 */
	private String dateFormatStr = "yyyy-MM-dd HH:mm";
	/**
	 * Holds one entry per row in addDealTimeLayout, in the same order; "" marks a row whose time
	 * has not been picked yet.
	 */
	private List<String> dates;
	private TimePickerView timePickerView;
	private LoadingDialog mLoadingDialog;
	private MyToast mMyToast;
	/**
	 * id is sent with the submission; medicalBehaviorId only chooses the success message;
	 * timeViewIndex is the row that last opened the picker, and checkDate reads it back.
	 */
	private int id,medicalBehaviorId,timeViewIndex;
	private EditText remarkET;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dealtime_layout);
		initView();
		// Runs after initView because setDealTimeInfoLayout adds the first row to
		// addDealTimeLayout, which initView looks up.
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
		titleView = (TitleView) findViewById(R.id.dealtime_title);
		titleView.setLeftImage(R.drawable.btn_back, this);
		titleView.setMiddleText(getResources().getString(R.string.dealtime_detail_title), this);

		dealtimeBtn = (Button) findViewById(R.id.dealwithdetail_btn_dealtime);
		dealtimeET = (EditText)findViewById(R.id.dealwithdetail_et_dealtime);
		addDealTimeLayout = (LinearLayout)findViewById(R.id.dealwithdetail_layout_adddealtime);
		addLayout = (LinearLayout)findViewById(R.id.dealwithdetail_layout_add);
		remarkET = (EditText)findViewById(R.id.dealwithdetail_et_remark);
		submitBtn = (Button)findViewById(R.id.dealwithdetail_btn_submit);
		serviceLayout = (LinearLayout)findViewById(R.id.dealwithdetail_layout_service);


		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(this);

		initTimePicker();
	}

	@Override
	protected void initListener() {
		dealtimeBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		addLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Both values stay 0 when their extras are absent.
		if (getIntent().hasExtra("id")) {
			id = getIntent().getIntExtra("id", 0);
		}
		if (getIntent().hasExtra("medicalBehaviorId")) {
			medicalBehaviorId = getIntent().getIntExtra("medicalBehaviorId", 0);
		}
		dates = new ArrayList<String>();
		// Starts the screen with one row, whose delete button is hidden.
		setDealTimeInfoLayout();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_top_left:
				finish();
				break;
			case R.id.dealwithdetail_layout_add:
				setDealTimeInfoLayout();
				break;
			case R.id.dealwithdetail_btn_submit:
				// Rejects submission when no rows remain.
				if (dates.isEmpty()) {
					mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_select_the_appointment_time_text));
					return;
				}
				List<Long> timeArray = new ArrayList<Long>();
				for (int i = 0; i < dates.size(); i++) {
					String timeStr = dates.get(i);
					// Rows left unpicked hold "" and are skipped, so only chosen times are sent.
					if (!TextUtils.isEmpty(timeStr))
						timeArray.add(Long.parseLong(Tools.date2TimeStamp(timeStr, dateFormatStr)));
				}

				// Also rejects the case where every row is still empty; for example, a single
				// untouched row gives dates [""] and an empty timeArray.
				if (timeArray.isEmpty()) {
					mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_select_the_appointment_time_text));
					return;
				}
				// The dialog closes when mHandler receives the request's reply.
				mLoadingDialog.show();
				BeldaRenNetWorkUtils.getOrderTakeInfo(id,remarkET.getText().toString(), timeArray, mHandler);
				break;

			default:
				break;
		}
	}

	/**
	 * 服务 Handler
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismisses the dialog first, for every message code, including unrecognised ones.
			mLoadingDialog.dismiss();
			switch (msg.what) {
				case MessageCode.MESSAGE_GETORDERTAKEINFO_SUCCESS:
					// The success text depends on medicalBehaviorId, with a generic text for any
					// other value; the screen then opens MyTreatmentActivity with fragid "1" and
					// closes itself.
					if (medicalBehaviorId == AppConstants.PRACTICE_TYPE_TREAT) {
						mMyToast.setLongMsg(R.string.mytreatment_dealwithtreatment_success);
					}else if (medicalBehaviorId == AppConstants.PRACTICE_TYPE_OPERATION) {
						mMyToast.setLongMsg(R.string.mytreatment_dealwithoperation_success);
					}else if (medicalBehaviorId == AppConstants.PRACTICE_TYPE_TEACHING) {
						mMyToast.setLongMsg(R.string.mytreatment_dealwithteaching_success);
					}else {
						mMyToast.setLongMsg(R.string.mytreatment_dealwith_success);
					}
					Intent intent = new Intent(mContext, MyTreatmentActivity.class);
					intent.putExtra("fragid", "1");
					startActivity(intent);
					finish();
					break;
				case MessageCode.MESSAGE_GETORDERTAKEINFO_FAILURE:
					// A failure shows the text carried in msg.obj, if there is any.
					if (msg.obj != null)
						mMyToast.setLongMsg(msg.obj.toString());
					break;
				case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
					mLoadingDialog.dismiss();
					mMyToast.setLongMsg(getString(R.string.label_network_error));
					break;
				default:
					break;
			}
		};
	};

	private void initTimePicker(){
		// Every row shares this one picker, so the row being edited is identified through
		// timeViewIndex, which is set before show(); the flag array enables year through minute
		// and leaves out seconds, matching the minute precision of dateFormatStr.
		timePickerView = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date,View view) {
				checkDate(date);
			}
		}).setType(new boolean[]{true, true, true, true, true,false}).build();
		timePickerView.setDate(Calendar.getInstance());
	}

	private void setDealTimeInfoLayout() {
		final View timeView = getLayoutInflater().inflate(R.layout.item_dealtime_layout, null);
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		timeView.setLayoutParams(layoutparams);
		Button deleteBtn  = (Button) timeView. findViewById(R.id.item_btn_delete);
		Button dealBtn= (Button) timeView. findViewById(R.id.dealwithdetail_item_btn_dealtime);
		// Only a row added to an empty layout hides its delete button, so that first row cannot
		// remove itself.
		if (addDealTimeLayout.getChildCount() == 0) {
			deleteBtn.setVisibility(View.INVISIBLE);
		}
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is looked up at click time because earlier deletions shift later
				// rows; removing from dates at the same position keeps the two lists aligned.
				timeViewIndex = addDealTimeLayout.indexOfChild(timeView);
				if (dates.size() > timeViewIndex) {
					dates.remove(timeViewIndex);
				}
				addDealTimeLayout.removeView(timeView);
			}
		});
		dealBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Remembers which row opened the picker so that checkDate fills that row.
				timeViewIndex = addDealTimeLayout.indexOfChild(timeView);
				timePickerView.show();
			}
		});
		// Appends the slot and the view together so their positions stay paired.
		dates.add("");
		addDealTimeLayout.addView(timeView);
	}

	/**
	 * Checks a picked date in this order: it must be after now (compare results 1 and 0 are
	 * rejected), then within the getDateDiff window, then not already held by any row. Only then
	 * is it shown in row timeViewIndex and stored at the same position in dates.
	 */
	private void checkDate(Date date){
		String currentDate = DateUtil.getCurrentDate(dateFormatStr);
		String choosedDate = DateUtil.getDateFormat(date, dateFormatStr);
		int dateState = Tools.compare_date(currentDate, choosedDate);
		if (dateState == 1 || dateState == 0) {
			mMyToast.setLongMsg(mContext.getResources().getString(R.string.sorry_appoint_time_must_be_later_than_current_time));
		} else if (!getDateDiff(currentDate, choosedDate)) {
			mMyToast.setLongMsg(mContext.getResources().getString(R.string.sorry_not_more_than_one_month));
		} else {
			// Re-picking the time a row already holds also counts as a duplicate, since dates
			// already contains it.
			if ((dates.contains(choosedDate))) {
				mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_select_appointment_text));
			}else{
				View v = addDealTimeLayout.getChildAt(timeViewIndex);
				if (v != null) {
					EditText dealtime = (EditText) v.findViewById(R.id.dealwithdetail_item_et_dealtime);
					if (dealtime != null)
						dealtime.setText(choosedDate);
				}
				dates.set(timeViewIndex,choosedDate);
			}
		}
	}


	private void setServiceLayout(){
		View view = getLayoutInflater().inflate(R.layout.item_accept_service, null);
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutparams);
		serviceLayout.addView(view);
	}

	/**
	 * Returns true when the chosen time is 0 to 30 whole days after now, because days is
	 * truncated. For example, 30 days 23 hours ahead gives days 30 and passes, while exactly 31
	 * days gives 31 and fails. A parse failure leaves flag false, which checkDate treats the same
	 * as out of range.
	 */
	private boolean getDateDiff(String currentDate, String choosedDate) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		boolean flag = false;
		try {
			java.util.Date d1 = df.parse(currentDate);
			java.util.Date d2 = df.parse(choosedDate);
			long diff = d2.getTime() - d1.getTime();// 差值为毫秒
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);
			if (days >= 0 && days < 31)
				flag = true;
		} catch (Exception e) {
		}
		return flag;
	}
}
