/*
 * Lets the user enter a top-up amount, previews how many points it buys, and opens PayActivity to
 * pay. initData fetches the points settings so that scoreSetting, the multiplier from amount to
 * points, can be updated. The TextWatcher recomputes the preview on every edit. After payment, a
 * sticky event with code 2054 carries a payment id, and the fragment asks the server for that
 * payment's status. The reply arrives in mHandler as message 624 or 625. A true status in 624
 * clears the input and posts event 2059 so the points list reloads.
 */
package com.beldaren.app.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.PayActivity;
import com.beldaren.app.beans.MyPointsInfo;
import com.beldaren.app.beans.MyPointsInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分购买
 *
 */
public class PointsPayFragment extends BaseFragment implements View.OnClickListener {
	private View view;
	private LoadingDialog mLoadingDialog;
	private MyToast mMyToast;

	private EditText payAmount;
	private TextView pointCount;
	private TextView confirmRecharge;

	/**
	 * Stays 10 until the server reply parses as an int. If parsing fails, it keeps its previous
	 * value.
	 */
	private int scoreSetting = 10;

	private TextWatcher payMoneyWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Fires on every edit, so the preview always reflects the current trimmed text.
			setPointCount(s.toString().trim());
		}
	};

	// 消息处理
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Also dismisses the dialog that disposeMessage shows before the status query.
			mLoadingDialog.dismiss();

			switch (msg.what) {
				case MessageCode.MESSAGE_GETMYPOINTSINFO_SUCCESS:
					MyPointsInfoBean resultBean = (MyPointsInfoBean) msg.obj;
					if (resultBean != null) {
						MyPointsInfo pointsInfo = resultBean.getData();
						if (pointsInfo != null) {
							try {
								// Only the multiplier changes here. The preview text is recomputed
								// at the next edit or in refreshPage.
								scoreSetting = Integer.parseInt(pointsInfo.getScoreSetting());
							}catch (NumberFormatException e){
								e.printStackTrace();
							}
						}
					}
					break;
				case MessageCode.MESSAGE_GETMYPOINTSINFO_FAILURE:
					if (!TextUtils.isEmpty("" + msg.obj)) {
						mMyToast.setLongMsg("" + msg.obj);
					}
					break;
				case 624:
					// The status is a Boolean in msg.obj. Only true leads to the success toast and
					// the page reset.
					Boolean paymentStatus = (Boolean) msg.obj;
					if (paymentStatus) {
						mMyToast.setLongMsg(R.string.topup_success_text);
						refreshPage();
					} else {
						mMyToast.setLongMsg(R.string.topup_failure_text);
					}
					break;
				case 625:
					mMyToast.setLongMsg(R.string.topup_failure_text);
					break;
				case 0:
					mMyToast.setLongMsg(R.string.label_network_error);
					break;
			}
		}
	};

	/**
	 * 支付回调处理
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void disposeMessage(BaseEventMessage message) {
		// The event payload is the payment id string. A null or empty id is ignored and no status
		// query is sent.
		if (message != null && message.messageCode == 2054) {
			String PaymentId = (String) message.message;
			if (!TextUtils.isEmpty(PaymentId)) {
				mLoadingDialog.show();
				BeldaRenNetWorkUtils.getCustomerPaymentStatus(PaymentId, mHandler);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mypoints_layout_pay, container, false);
		initView();
		initData();
		initListener();
		return view;
	}

	@Override
	public void onDestroy(){
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void initView() {
		payAmount = (EditText) view.findViewById(R.id.payAmount);
		pointCount = (TextView) view.findViewById(R.id.pointCount);
		confirmRecharge = (TextView) view.findViewById(R.id.confirmRecharge);

		mMyToast = new MyToast(mContext);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(mContext);
	}

	@Override
	protected void initListener() {
		payAmount.addTextChangedListener(payMoneyWatcher);
		confirmRecharge.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		setPointCount("0");

		mLoadingDialog.show();
		BeldaRenNetWorkUtils.getMyPointsInfo(mHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.confirmRecharge:
				startPay();
				break;
		}
	}

	/**
	 * 获取积分数量
	 */
	private void setPointCount(String inputAmount) {
		// Text that does not parse as an int, such as "" or "12.5", leaves pointNum at 0, so the
		// preview shows 0. "12" with the multiplier at 10 shows 120.
		int pointNum = 0;
		try {
			pointNum = Integer.parseInt(inputAmount);
		}catch (NumberFormatException e){
			e.printStackTrace();
		}
		pointCount.setText(String.format(getString(R.string.mypoints_pay_point_count), "" + scoreSetting * pointNum));
	}

	/**
	 * 充值
	 */
	private void startPay() {
		String str = payAmount.getText().toString().trim();
		// This parses as a double, unlike setPointCount, so "12.5" is accepted and sent as 12.5.
		double amount = 0;
		if (TextUtils.isEmpty(str)) {
			mMyToast.setLongMsg(getResources().getString(R.string.mypoints_empty_paymoney));
		} else {
			try {
				amount = Double.parseDouble(str);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// Non-numeric text leaves amount at 0, so it gets the zero-amount message rather than
			// an exception.
			if (amount <= 0) {
				mMyToast.setLongMsg(mContext.getResources().getString(R.string.mypoints_zero_paymoney));
			} else {
				Intent intent = new Intent(mContext, PayActivity.class);
				// loginInfo comes from BaseFragment. The extra keys and type constants are what
				// PayActivity receives.
				intent.putExtra("userId", loginInfo.getUserId());
				intent.putExtra("amount", amount);
				intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_POINT);
				intent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_NONE);
				startActivity(intent);
			}
		}
	}

	/**
	 * 刷新界面数据
	 */
	private void refreshPage() {
		// This is post, not postSticky, so only subscribers registered right now, such as
		// PointsDetailFragment, receive code 2059 and reload page 1.
		EventBus.getDefault().post(new BaseEventMessage(2059, null));
		// Clearing the field also triggers the TextWatcher, which parses "" as 0. The explicit
		// call below sets the preview to 0 either way.
		payAmount.setText("");
		setPointCount("0");
	}
}
