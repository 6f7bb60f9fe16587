/*
 * Shows the user's own live studio screen: seven fragments declared in the layout sit inside a
 * pull-to-refresh scroll view under a title bar that changes with scroll position. Each onResume
 * asks the network layer for the user's current status, and the reply arrives on mHandler, which
 * stores the updated login info and then calls showAllFragment. That method picks which fragments
 * are visible from the work room audit and type ids and then calls refrshData, which asks each
 * visible fragment to load its data. The list fragments report back through isComplete, which ends
 * the pull-to-refresh animation.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.fragments.StudioTitleFragment;
import com.beldaren.app.fragments.YPLiveMineFragment;
import com.beldaren.app.fragments.BeldaRenBroLiveFragment;
import com.beldaren.app.fragments.BeldaRenFuZhenFragment;
import com.beldaren.app.fragments.BeldaRenJoinLiveFragment;
import com.beldaren.app.fragments.BeldaRenLiveHistoryFragment;
import com.beldaren.app.fragments.BeldaRenMyAttentionFragment;
import com.beldaren.app.fragments.BeldaRenPreLiveListFragment;
import com.beldaren.app.interfaces.OnDataCompleteListener;
import com.beldaren.app.interfaces.ScrollViewChangeListener;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ScreenUtils;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableScrollView;

/**
 * 类描述：我的直播工作室界面
 */
public class MyLiveStudioActivity extends BaseFragmentActivity implements View.OnClickListener,
		PullToRefreshLayout.OnRefreshListener, OnDataCompleteListener{

	/**
	 * Takes its text from YPLiveMineFragment's simple name, not from this activity's.
	 */
	public static final String TAG = YPLiveMineFragment.class.getSimpleName();

	private PullToRefreshLayout liveRefreshView;
	private ImageView imageLive;
	/**
	 * Each show or hide pass replaces this with a fresh transaction, so nothing carries over from
	 * one pass to the next.
	 */
	private FragmentTransaction fragmentTransaction = null;
	private FragmentManager fragmentManager = null;
	private BeldaRenMyAttentionFragment attention;
	private BeldaRenBroLiveFragment brolive;
	private BeldaRenFuZhenFragment fuzhen;
	private BeldaRenJoinLiveFragment joinlive;
	private BeldaRenPreLiveListFragment prelive;
	private BeldaRenLiveHistoryFragment historylive;
	private StudioTitleFragment studiotitle;

	private PullableScrollView scrollview;
	private RelativeLayout titleLayout;
	private ImageView btn_back;
	private TextView title;

	private int statusBarHeight = 0;  // 状态栏的高度，4.4以上顶部多出一个状态栏高度的高度，需用此变量处理界面

	private String studioName 	= "";	// 工作室名称

	/**
	 * Is set only to LOAD_TYPE_REFRESH in this class, and is passed unchanged to every fragment
	 * loader in refrshData.
	 */
	private int loadType = AppConstants.LOAD_TYPE_REFRESH;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The flag is set before setContentView, so content is laid out behind the status bar from
		// the first layout pass.
		if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) { // 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_my_live_studio);


		fragmentManager = getSupportFragmentManager();

		// getIdentifier returns 0 when no such system dimen exists, so the real height is read
		// only for a positive id.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}

		// If no height could be read, 30dp is used instead so the title bar still clears the
		// status bar.
		if(statusBarHeight <= 0){
			statusBarHeight = ScreenUtils.dip2px(mContext, 30);
		}

		// The order matters: initView needs fragmentManager and statusBarHeight, initListener uses
		// the views and fragments that initView looks up, and initData writes into title.
		initView();
		initListener();
		initData();

	}

	@Override
	protected void initView() {


		// These fragments are found by id in the inflated layout and must exist there; a null here
		// would fail later when a listener is set or a transaction shows or hides it.
		studiotitle = (StudioTitleFragment)fragmentManager.findFragmentById(R.id.studio);
		prelive = (BeldaRenPreLiveListFragment)fragmentManager.findFragmentById(R.id.prelive);
		historylive = (BeldaRenLiveHistoryFragment)fragmentManager.findFragmentById(R.id.historylive);
		joinlive = (BeldaRenJoinLiveFragment)fragmentManager.findFragmentById(R.id.joinlive);
		brolive = (BeldaRenBroLiveFragment)fragmentManager.findFragmentById(R.id.brolive);
		fuzhen = (BeldaRenFuZhenFragment)fragmentManager.findFragmentById(R.id.fuzhen);
		attention = (BeldaRenMyAttentionFragment)fragmentManager.findFragmentById(R.id.myattention);

		liveRefreshView = (PullToRefreshLayout) findViewById(R.id.pull_refresh);
		scrollview = (PullableScrollView)findViewById(R.id.scrollview);

		titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.title);
		imageLive = (ImageView) findViewById(R.id.iv_live_btn);


		// The translucent status bar lets content draw under it, so the title bar is pushed down
		// by exactly the status bar height.
		RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
		rlParams.topMargin = statusBarHeight;
		titleLayout.setLayoutParams(rlParams);   // 处理不同系统的顶部高度

		titleLayout.setBackgroundColor(0x00000000);  //透明
		title.setVisibility(View.GONE);

		// Gives the studio header 50dp of top padding so its content starts below the transparent
		// title bar.
		studiotitle.setTopPadding(ScreenUtils.dip2px(mContext, 50));  // 处理不同系统的顶部高度

	}

	@Override
	protected void initListener() {


		// Only pull-down refresh is enabled, which is why onLoadMore can stay empty.
		scrollview.setCanRefresh(true);
		scrollview.setCanLoadMore(false);

		liveRefreshView.setOnRefreshListener(this);
		btn_back.setOnClickListener(this);

		imageLive.setOnClickListener(this);


		// Five list fragments report to isComplete; attention is not registered, so its loading
		// never ends the refresh animation.
		prelive.setDataCompleteListener(this);
		historylive.setDataCompleteListener(this);
		joinlive.setDataCompleteListener(this);
		brolive.setDataCompleteListener(this);
		fuzhen.setDataCompleteListener(this);
		scrollview.setScrollViewChangeListener(new ScrollViewChangeListener() {
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {

				// Past 100dp of scroll the bar turns opaque white, shows the title, drops its top
				// margin and turns off the translucent status bar; below 100dp all of this is
				// undone. At exactly 100dp neither branch runs, so the bar keeps its last state.
				if(t > ScreenUtils.dip2px(mContext, 100)){
					titleLayout.setBackgroundColor(0xffffffff);
					title.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
					rlParams.topMargin = 0;
					titleLayout.setLayoutParams(rlParams);   // 处理不同系统的顶部高度

					if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) { // 取消透明状态栏
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					}
				}else if(t < ScreenUtils.dip2px(mContext, 100)){
					titleLayout.setBackgroundColor(0x00000000);
					title.setVisibility(View.INVISIBLE);

					RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
					rlParams.topMargin = statusBarHeight;
					titleLayout.setLayoutParams(rlParams);   // 处理不同系统的顶部高度

					if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) { // 透明状态栏
						getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					}
				}
			}
		});

	}

	@Override
	protected void initData() {
		// Is null when the launching intent carries no "studioName" extra.
		studioName = getIntent().getStringExtra("studioName");
		title.setText(studioName);
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so returning from CreateLiveActivity makes the fragments be picked
		// and their data reloaded again.
		super.onResume();

		// 获取user的实时状态
		BeldaRenNetWorkUtils.updateUserStatus(mHandler);

	}

	@Override
	public void onClick(View v) {
		// Clicks on any other view are ignored.
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;

			case R.id.iv_live_btn:
				createLive();
				break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

		// Resets the load type before reloading, so every fragment is asked for a refresh rather
		// than an extra page.
		loadType = AppConstants.LOAD_TYPE_REFRESH;
		refrshData();

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

	}

	@Override
	public void isComplete(int type) {

		// Type 1 ends a refresh and type 2 ends a load-more; any other value is ignored. Whichever
		// registered fragment reports first ends the animation for the whole screen.
		switch (type){

			case 1:
				if(liveRefreshView!=null){
					liveRefreshView.refreshFinish(0);
				}

				break;

			case 2:
				if(liveRefreshView != null){
					liveRefreshView.loadmoreFinish(0);
				}

				break;
		}
	}

	/**
	 * 描述：跳转 创建新直播界面
	 */
	private void createLive() {
		// An explicit intent with no extras; the new screen gets nothing from this one.
		Intent intent = new Intent();
		intent.setClass(mContext, CreateLiveActivity.class);
		startActivity(intent);
	}

	/**
	 * 根据用户状态显示对应的fragment
	 */
	private void showAllFragment() {

		fragmentTransaction = fragmentManager.beginTransaction();

		// Audit id 2 with type 1 or 2 shows all seven fragments, audit id 2 with type 3 or 4 shows
		// all but fuzhen, and any other combination hides the studio header, pre-live and history
		// lists.
		if (loginInfo.getWorkRoomAuditId() ==2 &&
				(loginInfo.getWorkRoomTypeId() ==1 || loginInfo.getWorkRoomTypeId() ==2)) {

			fragmentTransaction.show(prelive)
					.show(historylive)
					.show(joinlive)
					.show(brolive)
					.show(fuzhen)
					.show(attention)
					.show(studiotitle);

		}else if (loginInfo.getWorkRoomAuditId() ==2 &&
				(loginInfo.getWorkRoomTypeId() ==3 || loginInfo.getWorkRoomTypeId() ==4)) {

			fragmentTransaction.show(prelive)
					.show(historylive)
					.show(joinlive)
					.show(brolive)
					.hide(fuzhen)
					.show(attention)
					.show(studiotitle);

		}else{

			fragmentTransaction.hide(prelive)
			.hide(historylive)
			.show(joinlive)
			.show(brolive)
			.show(fuzhen)
			.show(attention)
			.hide(studiotitle);

		}

		// commitAllowingStateLoss is used because this runs from a handler callback that may
		// arrive after the activity has saved its state, when a plain commit would throw
		// IllegalStateException.
		fragmentTransaction.commitAllowingStateLoss();

		// Data is loaded only after visibility is set, and only for the fragments the same branch
		// rules make visible.
		refrshData();

	}

	/**
	 * 隐藏所有fragment
	 */
	private void hideAllFragment(){

		// Hides all seven fragments in a single transaction.
		fragmentTransaction = fragmentManager.beginTransaction();

		fragmentTransaction.hide(studiotitle)
				.hide(prelive)
				.hide(historylive)
				.hide(joinlive)
				.hide(brolive)
				.hide(fuzhen)
				.hide(attention);

		fragmentTransaction.commitAllowingStateLoss();
	}

	//根据用户状态，刷新页面
	public void refrshData() {

		// Uses the same three branches as showAllFragment. Integer.parseInt throws
		// NumberFormatException if the user id is not a decimal integer, which would stop the
		// remaining loads.
		if (loginInfo.getWorkRoomAuditId() ==2 &&
				(loginInfo.getWorkRoomTypeId() ==1 || loginInfo.getWorkRoomTypeId() ==2)) {

			studiotitle.getMyStudioDetails(loginInfo.getUserId());
			prelive.getPreLiveListInfo(loginInfo.getWorkRoomTypeId(),Integer.parseInt(loginInfo.getUserId()),loadType);
			historylive.getLiveHistoryListInfo(loginInfo.getWorkRoomTypeId(),Integer.parseInt(loginInfo.getUserId()),loadType);
			joinlive.getJoinLiveListInfo(loginInfo.getWorkRoomTypeId(),Integer.parseInt(loginInfo.getUserId()),loadType);
			brolive.getBroLiveListInfo(loginInfo.getWorkRoomTypeId(),Integer.parseInt(loginInfo.getUserId()),loadType);
			fuzhen.getFuZhenListInfo(loginInfo.getWorkRoomTypeId(),Integer.parseInt(loginInfo.getUserId()),loadType);

		}else if (loginInfo.getWorkRoomAuditId() ==2 &&
				(loginInfo.getWorkRoomTypeId() ==3 || loginInfo.getWorkRoomTypeId() ==4)){

			studiotitle.getMyStudioDetails(loginInfo.getUserId());
			prelive.getPreLiveListInfo(loginInfo.getWorkRoomTypeId(),Integer.parseInt(loginInfo.getUserId()),loadType);
			historylive.getLiveHistoryListInfo(loginInfo.getWorkRoomTypeId(),Integer.parseInt(loginInfo.getUserId()),loadType);
			joinlive.getJoinLiveListInfo(loginInfo.getWorkRoomTypeId(),Integer.parseInt(loginInfo.getUserId()),loadType);
			brolive.getBroLiveListInfo(loginInfo.getWorkRoomTypeId(),Integer.parseInt(loginInfo.getUserId()),loadType);
		}else {
			joinlive.getJoinLiveListInfo(loginInfo.getWorkRoomTypeId(),Integer.parseInt(loginInfo.getUserId()),loadType);
			brolive.getBroLiveListInfo(loginInfo.getWorkRoomTypeId(),Integer.parseInt(loginInfo.getUserId()),loadType);
			fuzhen.getFuZhenListInfo(loginInfo.getWorkRoomTypeId(),Integer.parseInt(loginInfo.getUserId()),loadType);
		}
		// The attention list is loaded in every branch, since showAllFragment shows it in every
		// case.
		attention.getMyAttentioninfo(loginInfo.getUserId());

	}

	// 子线程和UI线程之间的消息传递
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Only the success code is handled; any other message leaves the fragments and data as
			// they were.
			switch (msg.what) {
				case MessageCode.MESSAGE_UPDATEUSERSTATUS_SUCCESS: // 用户状态结果

					UserStatusResultBean userStatu = (UserStatusResultBean) msg.obj;

					if (userStatu != null && userStatu.getData() != null) {

						// The stored login info is read again, four status fields are set from the
						// reply, and the result is written back and kept in loginInfo, which
						// showAllFragment and refrshData then read.
						loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();

						// 是否已审核
						loginInfo.setIsAuthentication(userStatu.getData().isIsCertificate());

						// 是否签约
						loginInfo.setIsSign(userStatu.getData().isIsContract());

						// 是否开通工作室 状态
						loginInfo.setWorkRoomAuditId(userStatu.getData().getWorkRoomAuditId());

						// 工作室类型id
						loginInfo.setWorkRoomTypeId(userStatu.getData().getWorkRoomTypeId());

						StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);

					}

					// Runs even when the reply or its data is null, in which case the previously
					// held loginInfo decides what is shown.
					showAllFragment();


					break;

			}
		}

	};
}
