/*
 * Shows the outcome of a WeChat payment and passes the raw response back to the payment flow.
 * onCreate and onNewIntent give the launching intent to the SDK, which calls back into onResp.
 * onResp stores the response and shows a success, failure or cancel message. A tap on either back
 * control makes onClick forward the stored response to the listener held by the WeiXinPay
 * singleton, and then the screen closes.
 */
package com.beldaren.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.beldaren.app.R;
import com.beldaren.app.wxpayapi.WXPayResultListener;
import com.beldaren.app.wxpayapi.WeiXinPay;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler,View.OnClickListener{

	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI api;
	private ImageView btn_result_back;
	private TextView tv_result_msg;
	private TextView tv_result_goback;
	/**
	 * Last response seen by onResp. It stays null until the SDK delivers one, and onClick forwards
	 * whatever it holds.
	 */
	private BaseResp resp;
	private WXPayResultListener listener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//启动动画
		overridePendingTransition(R.anim.activity_right_in, R.anim.activity_nothing);

		setContentView(R.layout.activity_wxpay_result);

		btn_result_back=(ImageView)findViewById(R.id.btn_result_back);
		tv_result_msg=(TextView)findViewById(R.id.tv_result_msg);
		tv_result_goback=(TextView)findViewById(R.id.tv_result_goback);
		btn_result_back.setOnClickListener(this);
		tv_result_goback.setOnClickListener(this);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// Lets the SDK read the intent and call onReq or onResp on this activity.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent pointing at the newest result when this instance is reused
		// instead of recreated.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.i(TAG, "req,req= " + req);
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i(TAG, "onResp,errCode= " + resp.errCode);
		String tansaction = resp.transaction;
		Log.i(TAG, "onResp,transaction= " + tansaction);
		this.resp = resp;
		// 5: 微信支付结果
		if (resp.getType() == 5) {

			// Only codes 0, -1 and -2 change the text. Any other code leaves the message as it
			// was, but the response is still stored for onClick.
			if (resp.errCode == 0) {
				showResult(getResources().getString(R.string.payment_success_text));
			}

			else if (resp.errCode == -1) {
				showResult(getResources().getString(R.string.payment_failure_text));
			}

			else if (resp.errCode == -2) {
				showResult(getResources().getString(R.string.payment_canceled_text));
			}
		}

	}

	@Override
	public void onClick(View v) {
		WeiXinPay mPay = WeiXinPay.getInstance();
		listener = mPay.getPayListener();
		// The listener is told before the switch runs, so each tap on either control reports the
		// stored response before finish.
		listener.payResultListener(resp);
		switch (v.getId()) {
		case R.id.btn_result_back:
			finish();
			break;
		case R.id.tv_result_goback:
			finish();
			break;

		default:
			break;
		}
	}

	private void showResult(String result) {
		tv_result_msg.setText(result);
	}
}
