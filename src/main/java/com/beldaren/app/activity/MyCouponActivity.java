/*
 * Shows the signed-in user's coupons as one tab per coupon category, with each tab title carrying
 * a count taken from a single coupon-list request. onCreate builds the views, then initData reads
 * the stored login, shows the loading dialog and sends the request with mHandler as the reply
 * target. mHandler dismisses the dialog and calls initViewPager, which builds a CouponFragment and
 * title for each category and gives both to a FragmentAdapter behind the ViewPager and tab strip.
 * Any error or failure reply still builds the tabs, with every count at 0.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.FragmentAdapter;
import com.beldaren.app.beans.CouponResultInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.fragments.CouponFragment;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.GetCouponListParam;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private ImageView back;
	private TextView titleName;

	private PagerSlidingTabStrip pagerTab;
	private ViewPager viewPager;


	private LoadingDialog mLoadingDialog;
	private MyToast mToast;

	/**
	 * Created on the first getCouponList call and reused after that; each call overwrites every
	 * field it sets.
	 */
	private GetCouponListParam couponListParam;

	private FragmentAdapter adapter;
	/**
	 * Both lists are created on the first initViewPager call and kept. Each call appends one
	 * fragment and one title per category, and the two lists stay index-aligned for the adapter.
	 */
	private List<Fragment> fragments;
	private List<String> titles;


	private View titleBarView;

	/**
	 * Every message dismisses the loading dialog before the switch, even a what value that has no
	 * case. A connection error and a failure both pass null, so the tabs are still built.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadingDialog.dismiss();
			switch (msg.what) {
				case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
					initViewPager(null);
					break;
				case MessageCode.MESSAGE_GET_COUPON_INFO_SUCCESS:
					CouponResultInfo couponResultInfo = (CouponResultInfo) msg.obj;
					initViewPager(couponResultInfo);
					break;
				case MessageCode.MESSAGE_GET_COUPON_INFO_FAILURE:
					initViewPager(null);
					break;
			}
		}
	};


	/*
	 *
	 * @see com.beldaren.app.BaseFragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_my_coupon_list);
		initView();
		initData();
		initListener();
	}

	/*
	 *
	 * @see com.beldaren.app.BaseFragmentActivity#initView()
	 */
	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_blue_bar);
		mImmersionBar.statusBarView(titleBarView).init();

		back = (ImageView) findViewById(R.id.back);
		titleName = (TextView) findViewById(R.id.titleName);

		pagerTab = (PagerSlidingTabStrip) findViewById(R.id.pagerTab);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		titleName.setText(R.string.coupon_list_title);

		// The dialog must exist before initData runs, because initData shows it, so onCreate calls
		// initView first.
		mLoadingDialog = new LoadingDialog(mContext);
		mToast = new MyToast(mContext);
		mToast.getMsgText().setTextColor(Color.WHITE);
	}

	/*
	 *
	 * @see com.beldaren.app.BaseFragmentActivity#initListener()
	 */
	@Override
	protected void initListener() {
		back.setOnClickListener(this);
	}

	/*
	 *
	 * @see com.beldaren.app.BaseFragmentActivity#initData()
	 */
	@Override
	protected void initData() {
		// loginInfo is not declared here. getCouponList reads the value stored here to fill in the
		// user id.
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		if (loginInfo == null) {
			// finish() does not end this method, so return before the dialog and the request
			// below run without a user id.
			finish();
			return;
		}

		mLoadingDialog.show();
		getCouponList();
	}

	/*
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;

			default:
				break;
		}
	}

	private void initViewPager(CouponResultInfo couponResultInfo){
		if(fragments == null){
			fragments = new ArrayList<Fragment>();
		}
		if(titles == null){
			titles = new ArrayList<String>();
		}

		// Each string in the array becomes one tab, matched by its text against three string
		// resources: unused maps to state 1, used to 2 and expired to 3. A string matching none of
		// them gets no state and a count of 0.
		String[] categorys = mContext.getResources().getStringArray(R.array.coupon_type_title_array);
			for (int i = 0; i < categorys.length; i++) {
				CouponFragment couponFragment = new CouponFragment();
				int couponCount = 0;
				if(categorys[i].equals(getString(R.string.coupon_state_type_unused))){
					couponFragment.setCouponState(1);
					// The count is taken only when a result exists and its count is positive. A
					// null result, zero or a negative value leaves 0.
					if(couponResultInfo!=null&&couponResultInfo.getNoUseCount()>0){
						couponCount = couponResultInfo.getNoUseCount();
					}
				}else if(categorys[i].equals(getString(R.string.coupon_state_type_used))) {
					couponFragment.setCouponState(2);
					if(couponResultInfo!=null&&couponResultInfo.getOnUseCount()>0){
						couponCount = couponResultInfo.getOnUseCount();
					}
				}else if(categorys[i].equals(getString(R.string.coupon_state_type_expired))) {
					couponFragment.setCouponState(3);
					if(couponResultInfo!=null&&couponResultInfo.getWithoutInDateCount()>0){
						couponCount = couponResultInfo.getWithoutInDateCount();
					}
				}
				// String.format fills the coupon_count pattern with the count as text. For
				// example, a noUseCount of 3 puts "3" into the unused tab's title.
				titles.add(categorys[i]+String.format(getString(R.string.coupon_count),couponCount+""));
				fragments.add(couponFragment);
			}
			// A new adapter is built on every call and bound to the pager, and the tab strip is
			// then re-attached so it reads the new titles.
			adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
			viewPager.setAdapter(adapter);
			pagerTab.setViewPager(viewPager);
	}

	/**
	 * Requests the first page of five coupons with type, use state, work room and amount all set
	 * to 0, so the reply's per-state counts fill the tab titles.
	 */
	private void getCouponList(){
		if(couponListParam == null){
			couponListParam = new GetCouponListParam();
		}

		couponListParam.setCouponType(0);
		couponListParam.setPageIndex(1);
		couponListParam.setPageSize(5);
		couponListParam.setCouponUseState(0);
		couponListParam.setWorkRoomId(0);
		couponListParam.setAmount(0.0);

		if(loginInfo != null){
			// Integer.parseInt throws NumberFormatException if the stored user id is not a decimal
			// integer.
			couponListParam.setUserId(Integer.parseInt(loginInfo.getUserId()));
		}

		// The reply arrives later as a message on mHandler, which ends the loading dialog.
		BeldaRenNetWorkUtils.getCouponList(couponListParam,mHandler);
	}
}
