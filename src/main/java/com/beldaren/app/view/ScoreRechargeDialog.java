/*
 * A dialog that collects a positive recharge amount and one of three payment ways, then hands them
 * to a RechargeOptionListener supplied by the caller. The constructor inflates the layout, sizes
 * the window and wires every button to onClick. onClick either updates the chosen pay way and the
 * button backgrounds, or validates the typed amount and reports to the listener. The dialog does
 * not close itself on cancel or confirm; that is left to the listener.
 */
package com.beldaren.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.app.R;
import com.beldaren.app.beans.MyPointsInfo;

public class ScoreRechargeDialog extends Dialog implements
		View.OnClickListener {
	
	/**
	 * Must be an Activity, because initView, show and dismiss all cast it, so any other Context
	 * fails with ClassCastException.
	 */
	private Context mContext;
	
	public static final int RECHARGE_TYPE_WALLET = 0;
	
	public static final int RECHARGE_TYPE_ALIPAY = 1;
	
	public static final int RECHARGE_TYPE_WECHAT =2;
	
	
	private EditText chargeNum;
	
	private TextView pointNum;
	
	private Button payWallet, payAliPay, payWeChat;
	
	private TextView rechargeCancel, rechargeOk;

	private MyPointsInfo pointsInfo;
	
	/**
	 * Defaults to the wallet and keeps the last choice across repeated show calls on the same
	 * instance.
	 */
	private int payWay = RECHARGE_TYPE_WALLET;
	
	private double rechargeNum = 0;
	
	public interface RechargeOptionListener {
		
		void showMessage(int resid);
		void showMessage(String msg);
		void rechargeCancel();
		void rechargeOk(double charegeNum, int payWay);
	}
	
	/**
	 * onClick calls this directly, so it has to be set before the user can press cancel or
	 * confirm.
	 */
	private RechargeOptionListener listener;

	public ScoreRechargeDialog(Context context, MyPointsInfo pointsInfo) {
		super(context);
		
		this.mContext = context;
		this.pointsInfo = pointsInfo;
		
		initView();
		initListener();
	}
	
	private void initView() {			
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_score_recharge, null);
		chargeNum = (EditText) v.findViewById(R.id.chargeNum);
		pointNum = (TextView) v.findViewById(R.id.pointNum);
		payWallet = (Button) v.findViewById(R.id.payWallet);
		payAliPay = (Button) v.findViewById(R.id.payAliPay);
		payWeChat = (Button) v.findViewById(R.id.payWeChat);
		
		rechargeCancel = (TextView) v.findViewById(R.id.rechargeCancel);
		rechargeOk = (TextView) v.findViewById(R.id.rechargeOk);
		
		setContentView(v);
		setCanceledOnTouchOutside(true);
		
		// The width is read from the host activity so the dialog can be 80% of the screen; for
		// example, 1080 px gives 864 px.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = (int) (dm.widthPixels * 0.8);
		getWindow().setAttributes(p);
	}
	
	private void initListener() {
		payWallet.setOnClickListener(this);
		payAliPay.setOnClickListener(this);
		payWeChat.setOnClickListener(this);
		rechargeCancel.setOnClickListener(this);
		rechargeOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The three pay buttons act as one choice group: the clicked one gets btn_xuanze_zhifu and
		// the other two get btn_weixuanze_zhifu.
		switch (v.getId()) {
		case R.id.payWallet:
			//钱包支付
			payWay = RECHARGE_TYPE_WALLET;
			payWallet.setBackgroundResource(R.drawable.btn_xuanze_zhifu);
			payAliPay.setBackgroundResource(R.drawable.btn_weixuanze_zhifu);
			payWeChat.setBackgroundResource(R.drawable.btn_weixuanze_zhifu);
			break;
		case R.id.payAliPay:
			//支付宝支付
			payWay = RECHARGE_TYPE_ALIPAY;
			payWallet.setBackgroundResource(R.drawable.btn_weixuanze_zhifu);
			payAliPay.setBackgroundResource(R.drawable.btn_xuanze_zhifu);
			payWeChat.setBackgroundResource(R.drawable.btn_weixuanze_zhifu);
			break;
		case R.id.payWeChat:
			//微信支付
			payWay = RECHARGE_TYPE_WECHAT;
			payWallet.setBackgroundResource(R.drawable.btn_weixuanze_zhifu);
			payAliPay.setBackgroundResource(R.drawable.btn_weixuanze_zhifu);
			payWeChat.setBackgroundResource(R.drawable.btn_xuanze_zhifu);
			break;
		case R.id.rechargeCancel:
			listener.rechargeCancel();
			break;
		case R.id.rechargeOk:
			//充值
			String inputText = chargeNum.getText().toString().trim();
			// Example: " 12.5 " trims to "12.5" and ends in rechargeOk(12.5, payWay); blank input
			// stops here with the empty tip.
			if(TextUtils.isEmpty(inputText)){
				listener.showMessage(R.string.tips_score_recharge_empty);
				return;
			}

			// Non-numeric text such as "abc" gets the same tip as blank input.
			try {
				rechargeNum = Double.parseDouble(inputText);
			} catch (NumberFormatException e) {
				listener.showMessage(R.string.tips_score_recharge_empty);
				return;
			}
			// Zero and negative amounts, such as "0" or "-3", are rejected with a separate tip.
			if(rechargeNum <= 0){
				listener.showMessage(R.string.tips_score_recharge_zero);
				return;
			}
			
			listener.rechargeOk(rechargeNum, payWay);

			break;
		default:
			break;
		}
	}
	
	@Override
	public void show() {
		// Once the host activity is finishing the call is dropped without effect, so callers need
		// no check of their own.
		if (mContext != null && !((Activity) mContext).isFinishing()) {
			super.show();
		}
	}

	@Override
	public void dismiss() {
		if (mContext != null && !((Activity) mContext).isFinishing()) {
			super.dismiss();
		}
	}

	public void setRechargeOptionListener(RechargeOptionListener listener) {
		this.listener = listener;
	}

}
