/*
 * Shows the details of a paid order. It reads "id", "orderId" and "status" from the launching
 * intent and displays the status right away. It then requests the order details by id, keeping a
 * loading dialog up until mHandler receives a result. The order number, type, title, creation time
 * and amount are filled in from the returned data. The detail button forwards the same id and
 * orderId to MyaftreatmentDetailActivity.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OrderDetailInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

public class PaySuccessActivity extends BaseActivity implements
		View.OnClickListener {
	private TitleView titleview;
	private TextView statusTV, operationNmaeTV, orderCodeTV, timeTV, typeTV,
			moneyTV;
	private MyToast mMyToast;
	private Button detailBtn;
	private LoadingDialog mLoadingDialog;
	/**
	 * Stays 0 when the intent has no "id" extra, and that 0 is still sent to getOrderDetailInfo.
	 */
	private int id = 0;
	private String orderId = "";
	/**
	 * getStringExtra can return null even after hasExtra is true, which is why status is
	 * null-checked before display.
	 */
	private String status = "";
	private View titleBarView;
	private ObjectResultBean<OrderDetailInfo> resultBean;

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView)
		        .statusBarDarkFont(true, 0.2f)
				.init();
		titleview = (TitleView) findViewById(R.id.paysuccess_title_view);
		titleview.setLeftImage(R.drawable.btn_back, this);
		titleview.setMiddleText(mContext.getResources().getString(
				R.string.payment_detail_page_text), this);
		statusTV = (TextView) findViewById(R.id.paysuccess_tv_status);
		operationNmaeTV = (TextView) findViewById(R.id.paysuccess_tv_operationname);
		orderCodeTV = (TextView) findViewById(R.id.paysuccess_tv_ordercode);
		timeTV = (TextView) findViewById(R.id.paysuccess_tv_time);
		typeTV = (TextView) findViewById(R.id.paysuccess_tv_type);
		moneyTV = (TextView) findViewById(R.id.paysuccess_tv_money);
		detailBtn = (Button) findViewById(R.id.paysuccess_btn_detail);
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(this);
	}

	@Override
	protected void initListener() {
		detailBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		if (this.getIntent().hasExtra("id")) {
			id = this.getIntent().getIntExtra("id", 0);
		}
		if (this.getIntent().hasExtra("orderId")) {
			orderId = this.getIntent().getStringExtra("orderId");
		}
		if (this.getIntent().hasExtra("status")) {
			status = this.getIntent().getStringExtra("status");
		}
		if (status != null) {
			statusTV.setText(status);
		}
		// The request is asynchronous, so the dialog is shown right after it. Each of the three
		// handled message codes dismisses the dialog.
		BeldaRenNetWorkUtils.getOrderDetailInfo(id, mHandler);
		mLoadingDialog.show();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A connection error only shows a toast, leaving the screen open with whatever status
			// text was already set.
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				mLoadingDialog.dismiss();
				mMyToast.setLongMsg(getString(R.string.label_network_error));
				break;
			case MessageCode.MESSAGE_GETORDERDETAILINFO_SUCCESS:
				mLoadingDialog.dismiss();
				if (msg.obj != null) {
					// getData() carries every order field used below.
					resultBean = (ObjectResultBean<OrderDetailInfo>) msg.obj;
					orderCodeTV
							.setText(resultBean.getData().getOrderNumber());
					// The medical behavior id is matched against three practice-type constants.
					// Any other value leaves typeTV with its layout text.
					if (resultBean.getData().getMedicalBehaviorId() == AppConstants.PRACTICE_TYPE_TREAT) {
						typeTV.setText(mContext.getResources().getString(
								R.string.treatment_text));
					} else if (resultBean.getData().getMedicalBehaviorId() == AppConstants.PRACTICE_TYPE_OPERATION) {
						typeTV.setText(mContext.getResources().getString(
								R.string.operation_text));
					} else if (resultBean.getData().getMedicalBehaviorId() == AppConstants.PRACTICE_TYPE_TEACHING) {
						typeTV.setText(mContext.getResources().getString(
								R.string.teaching_text));
					}
					operationNmaeTV.setText(resultBean.getData().getTitle());
					// Formats the creation timestamp as year-month-day with a 24-hour clock and
					// seconds.
					timeTV.setText(Tools.timeStamp2Date(resultBean.getData()
							.getCreatedTime(), "yyyy-MM-dd HH:mm:ss"));
					// The amount arrives as a string, is parsed to a double, and is formatted by
					// Tools.getDoublePriceAfter before the currency label from rmb_text is
					// appended.
					moneyTV.setText(Tools.getDoublePriceAfter(Double
							.parseDouble(resultBean.getData().getAmount()))
							+ mContext.getResources().getString(R.string.rmb_text));
				}
				break;
			// Unlike a connection error, a failed detail request closes the screen.
			case MessageCode.MESSAGE_GETORDERDETAILINFO_FAILURE:
				mLoadingDialog.dismiss();
				finish();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_paysuccess);
		// initView runs first because initData uses statusTV and mLoadingDialog, which it creates.
		initView();
		initData();
		initListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paysuccess_btn_detail:
			// Passes the id and orderId this screen received on to the detail screen.
			Intent intent = new Intent(mContext,
					MyaftreatmentDetailActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("orderId", orderId);
			mContext.startActivity(intent);
			break;
		// Handles the title view's left image, which was registered with this listener in
		// initView.
		case R.id.img_top_left:
			finish();
			break;
		}
	}
}
