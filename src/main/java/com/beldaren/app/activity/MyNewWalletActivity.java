/*
 * Shows the user's wallet balance and routes to the recharge, withdrawal, account-binding,
 * payment-password, points and transaction-history screens. Data arrives asynchronously. onCreate
 * and onResume fire BeldaRenNetWorkUtils requests that reply through mHandler, which stores the
 * wallet bean, the withdrawal rules and a copied list of bound accounts in fields. onClick then
 * reads those fields, so a tap before a reply lands sees an empty account list, a null wallet bean
 * or a null rule string. Recharge goes through PayActivity for a result; onActivityResult then
 * asks for the payment status, and a true status triggers a fresh wallet fetch.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.BasicBean;
import com.beldaren.app.beans.BindInfo;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.MyWalletInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyNewWalletPopupWindow;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 我的钱包（新样式）
 */
public class MyNewWalletActivity extends BaseActivity implements View.OnClickListener{


	private View titleBarView; // 状态栏加的

	private TitleView titleView;

	private TextView balanceTV;

	private LinearLayout pointLayout;
	private LinearLayout payLayout;
	private LinearLayout withdrawLayout;
	private View withdrawView;
	private LinearLayout alipayLayout;
	private View alipayView;
	private LinearLayout cardLayout;
	private View cardView;
	private LinearLayout payPasswordLayout;

	private LoadingDialog mLoadingDialog;
	private MyToast mMyToast;

	/**
	 * Last successful wallet reply, kept whole so the withdraw tap can read the available-withdraw
	 * amount. It stays null until the first success, and while it is null the withdraw tap stops
	 * with a network-error toast.
	 */
	private MyWalletInfoBean mywalletResultBean;

	/**
	 * Paging values sent with every account-list request. Nothing here changes them, so only the
	 * first page of up to 15 accounts is ever asked for.
	 */
	private int pageIndex = 1;
	private int pageSize = 15;

	private MyNewWalletPopupWindow popupWindow;

	/**
	 * Holds copies of the bound accounts. It is created in onCreate before any request, so the
	 * handler and onResume can clear it without a null check. It is passed whole to
	 * NewWithdrawActivity and searched by account type for the two bind screens.
	 */
	private ArrayList<BindInfo> bindInfos = null;

	private ListResultBean<BindInfo> resultListBean1;

	/**
	 * These three rule fields start at 0 or null and are filled only by the basic-rule success
	 * reply. Until then a null day string makes every withdraw tap show the weekday toast.
	 */
	private int WithdrawCountInOneDay;// 一天可以提现次数
	private String WithdrowDayOfWeek; // 允许星期X 允许提现
	private int WithdrawMinAmount; // 提现最低限额

	/**
	 * Forwarded to both bind screens; it stays empty when the launching intent carries no realName
	 * extra.
	 */
	private String realName = "";

	/**
	 * Receives the results of BeldaRenNetWorkUtils calls, keyed by msg.what. Most cases close the
	 * loading dialog opened before the request.
	 */
	private Handler mHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 提示
				case 0:
					mMyToast.setLongMsg(R.string.label_network_error);
					break;
				case MessageCode.MESSAGE_GETBASICRULEDATA_FAILURE:
					// Only a non-empty server message is shown; a failed rule load leaves the
					// withdrawal rule fields at their defaults.
					if (!TextUtils.isEmpty((String) msg.obj)) {
						mMyToast.setLongMsg(msg.obj.toString());
					}
					break;

				case MessageCode.MESSAGE_GETMYWALLETINFO_SUCCESS: // 我的钱包
					mLoadingDialog.dismiss();
					if (msg.obj != null) {
						mywalletResultBean = (MyWalletInfoBean) msg.obj;
						// The balance is displayed as the server sent it in the bean's data, with
						// no formatting here.
						balanceTV.setText(mywalletResultBean.getData().getBalance());
					}
					break;

				case MessageCode.MESSAGE_GETMYWALLETINFO_FAILURE:
					mLoadingDialog.dismiss();
					break;

				case MessageCode.MESSAGE_GETMYACCOUNTLIST_SUCCESS: // 我的账号列表
					mLoadingDialog.dismiss();
					if (msg.obj != null) {
						// Replaces the list with copies, so two replies after quick resumes do
						// not duplicate accounts.
						resultListBean1 = (ListResultBean<BindInfo>) msg.obj;
						bindInfos.clear();
						if(resultListBean1.getData().size()>0) {
							// Example: a reply holding three accounts leaves bindInfos with three
							// new BindInfo objects, each copying code, id, name, type and bank
							// name from the reply.
							for (int i = 0; i <resultListBean1.getData().size() ; i++) {
								BindInfo bindInfo  = new BindInfo();
								bindInfo.setAccountCode(resultListBean1.getData().get(i).getAccountCode());
								bindInfo.setAccountId(resultListBean1.getData().get(i).getAccountId());
								bindInfo.setAccountName(resultListBean1.getData().get(i).getAccountName());
								bindInfo.setAccountType(resultListBean1.getData().get(i).getAccountType());
								bindInfo.setBankName(resultListBean1.getData().get(i).getBankName());
								bindInfos.add(bindInfo);
							}
						}
					}
					break;

				case MessageCode.MESSAGE_GETMYACCOUNTLIST_FAILURE:
					mLoadingDialog.dismiss();

					break;

				case MessageCode.MESSAGE_GETBASICRULEDATA_SUCCESS: // 基础信息(提现规则)
					// No dismiss here, because the dialog shown in initData is closed by the
					// wallet reply.
					if (msg.obj != null) {
						BasicBean resultBean = (BasicBean) msg.obj;
						if (resultBean != null) {
							WithdrawCountInOneDay = resultBean.getWithdrawCountInOneDay();
							WithdrowDayOfWeek = resultBean.getWithdrowDayOfWeek();
							WithdrawMinAmount = resultBean.getWithdrawMinAmount();
						}
					}
					break;

				case MessageCode.MESSAGE_HASPAYMENTPASSWORDINFO_SUCCESS: // 是否有支付密码
					mLoadingDialog.dismiss();
					if (msg.obj != null) {
						// The flag is forwarded as the HasPaymentPassword extra, and
						// PaymentPasswordActivity opens whether the answer is true or false.
						boolean HasPaymentPassword = (Boolean) msg.obj;

						Intent mIntent = new Intent(mContext, PaymentPasswordActivity.class);
						mIntent.putExtra("HasPaymentPassword", HasPaymentPassword);
						startActivity(mIntent);
					}
					break;

				case MessageCode.MESSAGE_HASPAYMENTPASSWORDINFO_FAILURE: // 查询支付密码失败
					mLoadingDialog.dismiss();
					if (!TextUtils.isEmpty((String) msg.obj)) {
						mMyToast.setLongMsg(msg.obj.toString());
					}

					break;

				case 624: // 充值支付状态
					mLoadingDialog.dismiss();
					// Boolean status reply. When it is true, the dialog is reopened and the wallet
					// is fetched again so the balance shows the recharge. When it is false, only
					// the dialog closes.
					if (msg.obj != null) {
						Boolean paymentStatus = (Boolean) msg.obj;

						if (paymentStatus) {
							mLoadingDialog.show();
							BeldaRenNetWorkUtils.getMyWallet(mHandler);
						}
					}
					break;

				case 625:
					mLoadingDialog.dismiss();
					break;

					default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynewwallet_layout);
		// Created before initView and initData, and before the first onResume clears and refills
		// it.
		bindInfos = new ArrayList<>();

		if (getIntent().hasExtra("realName")) {
			realName = getIntent().getStringExtra("realName");
		}

		// Order matters: initView binds the views and creates the toast and dialog that
		// initListener and initData use.
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {

		titleBarView = findViewById(R.id.title_blue_bar);
		// Pads the status-bar area with the blue bar view through the immersion helper inherited
		// from BaseActivity.
		mImmersionBar.statusBarView(titleBarView).init();

		titleView = (TitleView) findViewById(R.id.mynewwallet_title);
		titleView.setTitleBackgroung(R.drawable.bg_newtitle_shape);
		titleView.setMiddleText(R.string.personalcenter_wallet, null);
		titleView.setMiddleTextColor(mContext.getResources().getColor(R.color.white));
		// The left and right title icons both report clicks to this activity's onClick.
		titleView.setLeftImage(R.drawable.back_white,this);
		titleView.setRightImage(R.drawable.mynewwallet_jyjl_icon,this);
		titleView.setBottomLineGone();
		balanceTV = (TextView) findViewById(R.id.mynewwallet_tv_balance);

		pointLayout = (LinearLayout) findViewById(R.id.mynewwallet_layout_point);
		payLayout = (LinearLayout) findViewById(R.id.mynewwallet_layout_pay);
		withdrawLayout = (LinearLayout) findViewById(R.id.mynewwallet_layout_withdraw);
		withdrawView = findViewById(R.id.mynewwallet_view_withdraw);
		alipayLayout = (LinearLayout) findViewById(R.id.mynewwallet_layout_alipay);
		alipayView = findViewById(R.id.mynewwallet_view_alipay);
		cardLayout = (LinearLayout) findViewById(R.id.mynewwallet_layout_card);
		cardView = findViewById(R.id.mynewwallet_view_card);
		payPasswordLayout = (LinearLayout) findViewById(R.id.mynewwallet_layout_paypassword);

		// Created at the end of initView but before initData, which shows the dialog at once.
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(this);
	}

	@Override
	protected void initListener() {
		pointLayout.setOnClickListener(this);
		payLayout.setOnClickListener(this);
		withdrawLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		cardLayout.setOnClickListener(this);
		payPasswordLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {

		// When loginInfo is null, no visibility is set here and the layout's own defaults stay in
		// place.
		if (loginInfo != null) {
			// 非制作人且未认证时隐藏提现相关入口
			if(loginInfo.getWorkRoomTypeId() == 0&& !loginInfo.isIsAuthentication() ){
				withdrawLayout.setVisibility(View.GONE);
				withdrawView.setVisibility(View.GONE);
				alipayLayout.setVisibility(View.GONE);
				alipayView.setVisibility(View.GONE);
				cardLayout.setVisibility(View.GONE);
				cardView.setVisibility(View.GONE);
			}else {
				withdrawLayout.setVisibility(View.VISIBLE);
				withdrawView.setVisibility(View.VISIBLE);
				alipayLayout.setVisibility(View.VISIBLE);
				alipayView.setVisibility(View.VISIBLE);
				cardLayout.setVisibility(View.VISIBLE);
				cardView.setVisibility(View.VISIBLE);
			}
		}

		// One dialog spans both requests, and only the wallet reply's success or failure case
		// dismisses it.
		mLoadingDialog.show();
		//加载钱包
		BeldaRenNetWorkUtils.getMyWallet(mHandler); // 我的钱包

		//加载提现规则
		BeldaRenNetWorkUtils.getBasicRuleDataInfo(mHandler);// 从远程请求提现规则

	}


	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every return to this screen, so accounts bound in BindAlipayActivity or
		// BindCardActivity are picked up. Case 57 refills the cleared list.
		bindInfos.clear();

		//获取我的账号
		BeldaRenNetWorkUtils.getMyAccountList(pageIndex, pageSize, mHandler);// 远程请求我的账户列表
		// Refetched on every resume without showing the dialog, so the balance updates after
		// returning from other screens. On first launch this follows the wallet fetch already
		// started in initData.
		BeldaRenNetWorkUtils.getMyWallet(mHandler);

	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.mynewwallet_layout_point:
				Intent pointIntent = new Intent(this,MyPointsActivity.class);
				mContext.startActivity(pointIntent);
			break;

			case R.id.mynewwallet_layout_pay:
				Intent intent = new Intent(this, PayActivity.class);
				// Recharge starts with amount 0.0 and isRecharge true. Request code 101 is what
				// onActivityResult matches to read the payment id.
				intent.putExtra("userId", loginInfo.getUserId());
				intent.putExtra("amount", 0.0d);
				intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_WALLET);
				intent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_NONE);
				intent.putExtra("isRecharge", true);
				startActivityForResult(intent, 101);
			break;

			case R.id.mynewwallet_layout_withdraw:
				// Withdrawal gates, checked in order: at least one bound account, a loaded wallet
				// bean, then today's weekday appearing in the rule string.
				if (bindInfos.size() == 0) {
					mMyToast.setLongMsg(getResources().getString(R.string.mywallet_bind_first));// 请先绑定账户
					return;
				}

				if (mywalletResultBean == null) {
					mMyToast.setLongMsg(R.string.label_network_error);
					return;
				}

				// Tools.getWeekOfDate gives today's weekday text, and a plain substring test
				// against the rule string decides. A null or empty rule always falls through to
				// the weekday toast.
				String s = Tools.getWeekOfDate(new Date());
				if (!TextUtils.isEmpty(WithdrowDayOfWeek) && WithdrowDayOfWeek.contains(s)) {
					Intent intent1 = new Intent(this, NewWithdrawActivity.class);
					// The whole copied account list travels as an intent extra, together with the
					// available amount and the minimum amount.
					intent1.putExtra("bindInfos", bindInfos);
					intent1.putExtra("AvailableWithdrawAmount", mywalletResultBean.getData().getAvailableWithdrawAmount());
					intent1.putExtra("WithdrawMinAmount", WithdrawMinAmount);
					startActivity(intent1);
				} else {
					mMyToast.setLongMsg(getResources().getString(R.string.mywallet_WithdrowDayOfWeek));
				}
			break;

			case R.id.mynewwallet_layout_alipay: // 绑定支付宝
				BindInfo bindInfo = null;
				if (bindInfos.size() > 0) {
					// Scans every account and keeps a copy of the last one with type 0. For
					// example, types [1, 0, 0] copy the entry at index 2. With no match, a null
					// bindInfo extra is sent.
					for (int i = 0; i < bindInfos.size(); i++) {
						if (bindInfos.get(i).getAccountType() == 0) {
							bindInfo = new BindInfo();
							bindInfo.setAccountCode(bindInfos.get(i).getAccountCode());
							bindInfo.setAccountId(bindInfos.get(i).getAccountId());
							bindInfo.setAccountName(bindInfos.get(i).getAccountName());
							bindInfo.setAccountType(bindInfos.get(i).getAccountType());
							bindInfo.setBankName(bindInfos.get(i).getBankName());
						}
					}
				}

				Intent alipayIntent = new Intent(this, BindAlipayActivity.class);
				alipayIntent.putExtra("bindInfo", bindInfo);
				alipayIntent.putExtra("realName", realName);
				startActivity(alipayIntent);
			break;

			case R.id.mynewwallet_layout_card: // 绑定银行卡
				BindInfo bindInfo1 = null;
				if (bindInfos.size() > 0) {
					// Same scan for type 1: the last matching account is copied, or null is sent
					// when none exists.
					for (int i = 0; i < bindInfos.size(); i++) {
						if (bindInfos.get(i).getAccountType() == 1) {
							bindInfo1 = new BindInfo();
							bindInfo1 = new BindInfo();
							bindInfo1.setAccountCode(bindInfos.get(i).getAccountCode());
							bindInfo1.setAccountId(bindInfos.get(i).getAccountId());
							bindInfo1.setAccountName(bindInfos.get(i).getAccountName());
							bindInfo1.setAccountType(bindInfos.get(i).getAccountType());
							bindInfo1.setBankName(bindInfos.get(i).getBankName());
						}
					}
				}
				Intent cardPayIntent = new Intent(this, BindCardActivity.class);
				cardPayIntent.putExtra("bindInfo", bindInfo1);
				cardPayIntent.putExtra("realName", realName);
				startActivity(cardPayIntent);
			break;

			case R.id.mynewwallet_layout_paypassword: // 支付密码
				// The dialog stays up until the password-info reply; its success case opens
				// PaymentPasswordActivity and its failure case shows any server message.
				mLoadingDialog.show();
				BeldaRenNetWorkUtils.getHasPaymentPasswordInfo(mHandler);// 判断用户是否有支付密码
			break;

			case R.id.img_top_left:
				finish();
			break;
			case R.id.img_top_right: // 交易记录
				Intent dealIntent = new Intent(this,DealHistoryActivity.class);
				startActivity(dealIntent);
			break;
			default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored.
		if (resultCode == RESULT_OK) {
			switch (resultCode) {

				case RESULT_OK:
					switch (requestCode) {
					case 101:
						// PaymentId defaults to 0 when PayActivity set none, and it is sent to the
						// status request as a decimal string.
						int paymentId = data.getIntExtra("PaymentId", 0);

						mLoadingDialog.show();
						BeldaRenNetWorkUtils.getCustomerPaymentStatus(paymentId + "", mHandler);

						break;
					default:
						break;
					}
				break;
			}
		}
	}
}
