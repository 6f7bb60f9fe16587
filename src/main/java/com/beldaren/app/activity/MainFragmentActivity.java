/*
 * The main tabbed screen shows one of five fragments at a time in a single container, swapping
 * them with hide and show transactions when a bottom tab is clicked. During creation it starts
 * several network requests whose replies come back through mHandler, which caches basic data,
 * stores the service phone number, updates two unread badges and may raise a dialog about a
 * consult in progress. Sticky EventBus messages reload or drop loginInfo, refresh the badges and
 * switch between the studio and find-doctor tabs. The launch intent can also open a banner page, a
 * live room from a data URI, or a screen chosen by notification extras. initView must run before
 * EventBus registration and initData, because both reach views and dialogs that initView creates.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.BasicDataDiseaseBean;
import com.beldaren.app.beans.BasicDataDistrictBean;
import com.beldaren.app.beans.BasicDataHospitalBean;
import com.beldaren.app.beans.BasicDataResultBean;
import com.beldaren.app.beans.BasicDataSystemEnumsBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.OnlineConsultCountInfo;
import com.beldaren.app.beans.OnlineConsultInfoBean;
import com.beldaren.app.beans.ProcessingConsultResult;
import com.beldaren.app.beans.VersionInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.fragments.FindDoctorFragment;
import com.beldaren.app.fragments.LiveFragment;
import com.beldaren.app.fragments.NewSelfFragment;
import com.beldaren.app.fragments.StudioFragment;
import com.beldaren.app.fragments.VideoFragment;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.PermissionUtils;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.utils.emutils.SessionHelper;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;

import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks for the five tab layouts. Tab state lives in the lazily created fragment fields
 * and in the selected flag of each layout.
 */
public class MainFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {

	private FragmentManager mFragmentManager;
	/**
	 * Refilled by every beginTransaction call, because a committed FragmentTransaction cannot be
	 * committed again.
	 */
	private FragmentTransaction mTransaction;
	
	/**
	 * Keys shared by addFragment and showSelectFragment. An index outside 1 to 5 reaches the
	 * default branches, so every fragment ends up hidden and no tab is selected.
	 */
	private static final int INDEX_VIDEO = 1;
	private static final int INDEX_LIVE = 2;
	private static final int INDEX_FINDDOCTOR = 3;
	private static final int INDEX_STUDIO = 4;
	private static final int INDEX_SELF = 5;
	
	/**
	 * Each fragment stays null until its tab is first selected, then is kept for the life of the
	 * activity. Null means it was never added to the container.
	 */
	private VideoFragment videoFragment;
	private LiveFragment liveFragment;
	private FindDoctorFragment findDoctorFragment;
	private StudioFragment studioFragment;
	private NewSelfFragment selfFragment;

	private RelativeLayout videoLayout;
	private RelativeLayout liveLayout;
	private RelativeLayout findDoctorLayout;
	private RelativeLayout studioLayout;
	private RelativeLayout selfLayout;
	
	private TextView studioMsgCount;//工作室未处理业务
	/**
	 * Shows the unread system notice count. Like studioMsgCount, it is hidden when the count is
	 * zero or the request fails, and it shows at most "99".
	 */
	private TextView systemMsgCount;

	private LoadingDialog mLoadingDialog;
	private MyToast mMyToast;

	/**
	 * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
	 * always count as more than 2000 ms ago.
	 */
	private long exitTime = 0;
	
	/**
	 * Read from the launch intent only in onCreate. onNewIntent does not look at these extras
	 * again.
	 */
	private String bannerSource = "";
	private String bannerTitle = "";
	private boolean openBanner = false;

	/**
	 * Set by event 2050 and consumed in onResume, so the switch to the video tab happens on the
	 * next resume and only once.
	 */
	private boolean TO_INDEX_VIDEO = false;
	/**
	 * Built on the first reminder and reused afterwards.
	 */
	private NoticeDialog noticeDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mainfragment_layout);

		mFragmentManager = getSupportFragmentManager();

		// 初始化views
		initView();

		// Registering after initView matters: a sticky event is delivered right at registration,
		// and disposeMessage then calls showStudioFragment, which reads the tab layouts.
		EventBus.getDefault().register(this);

		// 初始化data
		initData();

		// 设置listener
		initListener();

		if (getIntent().hasExtra("bannerSource")) {
			bannerSource = getIntent().getStringExtra("bannerSource");
		}
		if (getIntent().hasExtra("bannerTitle")) {
			bannerTitle = getIntent().getStringExtra("bannerTitle");
		}
		if (getIntent().hasExtra("openBanner")){
			openBanner = getIntent().getBooleanExtra("openBanner",false);
		}
		// The banner page opens only when openBanner is true and both the title and the URL are
		// non-empty.
		if (openBanner && !TextUtils.isEmpty(bannerTitle) && !TextUtils.isEmpty(bannerSource)){
			Intent mIntent = new Intent(mContext,BannerWebViewActivity.class);
			mIntent.putExtra("url",bannerSource);
			mIntent.putExtra("title",bannerTitle);
			startActivity(mIntent);
		}

		// Each of these may start another activity, so up to three screens can be launched above
		// this one in a single onCreate.
		onParseIntent();

		noticeIntent();
	}

	@Override
	public void onBackPressed() {
		// The player gets the back press first. The exit logic runs only when the player does not
		// consume it.
		if (!JZVideoPlayer.backPress()) {
			// Press at t shows the toast. A second press before t+2000 ms exits. A second press at
			// t+2500 shows the toast again and restarts the window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(mContext, getString(R.string.msg_exit), Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
				super.onBackPressed();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Set again on every resume so this screen's players go fullscreen in landscape.
		JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		// loginInfo is reloaded from storage on every resume, and the studio or find-doctor tab
		// visibility follows it.
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		showStudioFragment();
		if(TO_INDEX_VIDEO){
			showSelectFragment(INDEX_VIDEO);
			TO_INDEX_VIDEO = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		// Clears saved progress for every video (a null URL) and releases the players before the
		// subscription is dropped.
		JZVideoPlayer.clearSavedProgress(mContext,null);
		JZVideoPlayer.releaseAllVideos();
		
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void initView() {
		videoLayout = (RelativeLayout) findViewById(R.id.videoLayout);
		liveLayout = (RelativeLayout) findViewById(R.id.liveLayout);
		findDoctorLayout = (RelativeLayout) findViewById(R.id.findDoctorLayout);
		studioLayout = (RelativeLayout) findViewById(R.id.studioLayout);
		selfLayout = (RelativeLayout) findViewById(R.id.selfLayout);
		studioMsgCount = (TextView) findViewById(R.id.studioMsgCount);
		systemMsgCount = (TextView) findViewById(R.id.systemMsgCount);
		
		// Selecting the video tab here creates videoFragment first, so the app starts on that tab.
		showSelectFragment(INDEX_VIDEO);

		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		// initData shows this dialog right away, so initView has to create it before initData
		// runs.
		mLoadingDialog = new LoadingDialog(mContext);
	}

	@Override
	protected void initListener() {
		videoLayout.setOnClickListener(this);
		liveLayout.setOnClickListener(this);
		findDoctorLayout.setOnClickListener(this);
		studioLayout.setOnClickListener(this);
		selfLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Several requests start below. The handler dismisses the dialog on the first reply of any
		// kind, not after all of them.
		mLoadingDialog.show();

		//获取APP版本信息
		BeldaRenNetWorkUtils.getVersionInfo(mHandler);

		String basicDataUpdateTime = ShareDataUtils.getSharedStringData(mContext,
				"beldaren_sp", "basicDataUpdateTime");
		// With no stored value, a fixed default timestamp is sent. After a successful reply, the
		// stored value becomes today's date at midnight.
		if(TextUtils.isEmpty(basicDataUpdateTime)){
			basicDataUpdateTime = "2017/01/11 00:00:00";
		}
		BeldaRenNetWorkUtils.getBasicDatas(basicDataUpdateTime, 0, mHandler);

		//获取工作室未处理业务Count
		getStudioMessage();
		getSystemMessage();
		//Request the processing consulting
		getProcessingConsult();

		//动态权限申请
		String[] needPermissions = PermissionUtils.requestAllNeedPermission(mContext);
		// Only the permissions PermissionUtils reports as needed are requested, one result per
		// permission. The consumer does nothing with the results.
		if(needPermissions!=null && needPermissions.length>0){
			RxPermissions rxPermissions = new RxPermissions(MainFragmentActivity.this); // where this is an Activity or Fragment instance
			rxPermissions.requestEach(needPermissions)
								.subscribe(new Consumer<Permission>() {
				                    @Override
				                    public void accept(Permission permission) throws Exception {
				                    }
				                });

		}
	}

	/**
	 * The Handler is built on the main thread during field initialization, so it runs on the main
	 * looper and can touch views directly.
	 */
	@SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
            // Every reply dismisses the loading dialog, whatever request it belongs to.
            mLoadingDialog.dismiss();
			switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
                    
                case MessageCode.MESSAGE_GET_BASIC_DATA_SUCCESS:
                	
                	// The list getters are called on resultData.getData() once resultData itself
                	// is non-null.
                	BasicDataResultBean resultData = (BasicDataResultBean) msg.obj;

                	if(resultData != null){
    					List<BasicDataHospitalBean> Hospitals = resultData.getData().getHospitals();
    					List<BasicDataDistrictBean> Districts = resultData.getData().getDistricts();
    					List<BasicDataDiseaseBean> Diseases = resultData.getData().getDiseases();
    					List<BasicDataSystemEnumsBean> SystemEnums = resultData.getData().getSystemEnums();

    					// A table is overwritten only by a non-empty list. A null or empty list
    					// leaves the cached rows as they are.
    					if (null != Hospitals && Hospitals.size() > 0) {
    						StorageManager.getInstance(mContext).updateBasicDataHospital(Hospitals);
    					}
    					if (null != Districts && Districts.size() > 0) {
    						StorageManager.getInstance(mContext).upadteBasicDataDistrict(Districts);
    					}
    					if (null != Diseases && Diseases.size() > 0) {
    						StorageManager.getInstance(mContext).updateBasicDataDisease(Diseases);
    					}
    					if (null != SystemEnums && SystemEnums.size() > 0) {
    						StorageManager.getInstance(mContext).updateBasicDataSystemenums(SystemEnums);
    					}
                	}

					// The timestamp is saved even when msg.obj is null. Calendar.MONTH starts at
					// 0, hence the +1. Month and day are not zero-padded, so single-digit values
					// are written with one digit.
					Calendar mCalendar = Calendar.getInstance();
					int year = mCalendar.get(Calendar.YEAR);
					int month = mCalendar.get(Calendar.MONTH) + 1;
					int day = mCalendar.get(Calendar.DATE);
					// 获取当前最新时间并持久化存储
					StringBuffer sb = new StringBuffer();
					sb.append(year).append("/").append(month).append("/").append(day).append(" 00:00:00");
					ShareDataUtils.setSharedStringData(mContext,
							"beldaren_sp", "basicDataUpdateTime",
							sb.toString());
					break;
                    
				case MessageCode.MESSAGE_GETVERSIONINFO_SUCCESS:
					
					@SuppressWarnings("unchecked")
					ListResultBean<VersionInfo> versionResult = (ListResultBean<VersionInfo>) msg.obj;

					// Only the first VersionInfo entry is read, and only its service phone number
					// is kept in preferences.
					if(versionResult != null){
						List<VersionInfo> versionInfos = versionResult
								.getData();
						if (versionInfos != null && !versionInfos.isEmpty()) {
							VersionInfo versionInfo = versionInfos.get(0);
							if (null != versionInfo) {
								ShareDataUtils.setSharedStringData(mContext,
										"beldaren_sp", "ServiceTel",
										versionInfo.getServiceTel());
							}
						}
					}

					break;
				case MessageCode.MESSAGE_GETMESSAGECOUNT_FAILURE ://获取未读的系统通知数量失败
					systemMsgCount.setVisibility(View.GONE);
					break;
				case MessageCode.MESSAGE_GETMESSAGECOUNT_SUCCESS ://获取未读的系统通知数量成功
					// A non-numeric or null count makes parseInt throw. The exception is caught,
					// the count stays 0, and the badge is hidden.
					String msgCount = (String) msg.obj;
					int systenMessage = 0;
					try {
						systenMessage = Integer.parseInt(msgCount);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if(systenMessage > 0){
						systemMsgCount.setVisibility(View.VISIBLE);
						// Counts above 99 are capped. For example, 150 shows "99" and 7 shows "7".
						systemMsgCount.setText(systenMessage > 99 ? "99":systenMessage+"");
					}else {
						systemMsgCount.setVisibility(View.GONE);
					}
					break;
				case MessageCode.MESSAGE_GETVERSIONINFO_FAILURE :
					// A failed version request deletes the stored login and calls
					// BeldaRenApplication.initSecData.
					StorageManager.getInstance(mContext).deleteUserLoginInfo();
					BeldaRenApplication.initSecData();
					break;
				//工作室消息
				case MessageCode.MESSAGE_GETWORKROOMUNHANDLEBUSINESS_FAILURE:
					studioMsgCount.setVisibility(View.GONE);
					break;
				case MessageCode.MESSAGE_GETWORKROOMUNHANDLEBUSINESS_SUCCESS:
					OnlineConsultCountInfo onlineConsultCountInfo = (OnlineConsultCountInfo) msg.obj;
					// A null payload leaves the studio badge in whatever state it already had.
					if(onlineConsultCountInfo != null){
						int studioMessage = onlineConsultCountInfo.getTotal();
						if(studioMessage > 0){
							studioMsgCount.setVisibility(View.VISIBLE);
							studioMsgCount.setText(studioMessage > 99 ? "99":studioMessage + "");
						}else {
							studioMsgCount.setVisibility(View.GONE);
						}
					}
					break;
				//Request the processing consulting
				case MessageCode.MESSAGE_GETPROCESSINGCONSULT_SUCCESS:
					ProcessingConsultResult processingConsultResult = (ProcessingConsultResult) msg.obj;
					if(processingConsultResult != null){
						OnlineConsultInfoBean consultInfo = processingConsultResult.getConsultInfo();
						// The dialog appears only when the server flags a reminder and includes
						// the consult details.
						if(processingConsultResult.isNeedRemind() && consultInfo != null){
							showNoticeDialog(consultInfo);
						}
					}
					break;
				default:
					break;
			}
		}
	};

	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.videoLayout :
				showSelectFragment(INDEX_VIDEO);
				break;
			case R.id.liveLayout :
				showSelectFragment(INDEX_LIVE);
				break;
			case R.id.findDoctorLayout :
				showSelectFragment(INDEX_FINDDOCTOR);
				break;
			case R.id.studioLayout :
				showSelectFragment(INDEX_STUDIO);
				break;
			case R.id.selfLayout :
				showSelectFragment(INDEX_SELF);
				// Opening the self tab also refreshes the unread system count, but only while
				// logged in.
				if(loginInfo != null){
					getSystemMessage();
				}
				break;
			default :
				break;
		}
	}
	
	private void getStudioMessage() {
		BeldaRenNetWorkUtils.getWorkRoomUnHandleBusiness(mHandler);
	}
	
	private void getSystemMessage() {
		// The "Unread" filter selects which count comes back as MESSAGE_GETMESSAGECOUNT_SUCCESS or
		// FAILURE.
		BeldaRenNetWorkUtils.getMessageCountInfo("Unread", mHandler);
	}

	private void getProcessingConsult(){
		// Without loginInfo no request is sent, so the reminder dialog cannot appear. Event 2019
		// reloads loginInfo and calls this again.
		if(loginInfo != null){
			BeldaRenNetWorkUtils.getProcessingConsult(loginInfo.getUserId(),mHandler);
		}
	}

	private void showNoticeDialog(final OnlineConsultInfoBean consultInfo){
		// The title, button labels and cancel action are set only once. The message and OK action
		// are set again on each call below.
		if(noticeDialog == null){
			noticeDialog = new NoticeDialog(mContext);
			noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
			noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
			noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
			noticeDialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noticeDialog.dismiss();
				}
			});
		}
		String consultTips;
		// Online, health and video consults each name their own kind in the tip. Any other type id
		// falls back to the online wording.
		if(consultInfo.getConsultTypeId() == AppConstants.CONSULTTYPE_ONLINE){
			consultTips = String.format(getString(R.string.tips_has_processing_consult),getString(R.string.myconsult_online_text));
		}else if(consultInfo.getConsultTypeId() == AppConstants.CONSULTTYPE_HEALTH){
			consultTips = String.format(getString(R.string.tips_has_processing_consult),getString(R.string.myconsult_recover_text));
		}else if(consultInfo.getConsultTypeId() == AppConstants.CONSULTTYPE_VIDEO){
			consultTips = String.format(getString(R.string.tips_has_processing_consult),getString(R.string.myconsult_video_text));
		}else {
			consultTips = String.format(getString(R.string.tips_has_processing_consult),getString(R.string.myconsult_online_text));
		}
		noticeDialog.getMsgText().setText(consultTips);
		// The OK listener is replaced on every call, so it always acts on the latest consultInfo.
		noticeDialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
				if(consultInfo != null){
					// An unpaid consult only closes the dialog. A paid one opens the consult
					// session with the doctor's NetEasy id.
					if(consultInfo.isPaid()){
						SessionHelper.startConsult(mContext,consultInfo.getDoctorNetEasyId(),consultInfo,false,true);
					}
				}
			}
		});
		noticeDialog.show();

	}
	
	private void resetLayoutStatus() {
		videoLayout.setSelected(false);
		liveLayout.setSelected(false);
		findDoctorLayout.setSelected(false);
		studioLayout.setSelected(false);
		selfLayout.setSelected(false);
	}

	private void showStudioFragment(){
		// Workroom types 1, 2 and 5 need authentication, while 3 and 4 do not. These show the
		// studio tab in place of find-doctor. For example, type 2 without authentication, type 0,
		// any other type or no login all show find-doctor.
		if (loginInfo != null
				&& loginInfo.isIsAuthentication()
				&& (loginInfo.getWorkRoomTypeId() == 1
				|| loginInfo.getWorkRoomTypeId() == 2 || loginInfo.getWorkRoomTypeId() == 5)) {
			studioLayout.setVisibility(View.VISIBLE);
			findDoctorLayout.setVisibility(View.GONE);
		}else if(loginInfo != null && (loginInfo.getWorkRoomTypeId() == 3 || loginInfo.getWorkRoomTypeId() == 4)){
			studioLayout.setVisibility(View.VISIBLE);
			findDoctorLayout.setVisibility(View.GONE);
		}else if(loginInfo != null && loginInfo.getWorkRoomTypeId() == 0){
			studioLayout.setVisibility(View.GONE);
			findDoctorLayout.setVisibility(View.VISIBLE);
		}else {
			studioLayout.setVisibility(View.GONE);
			findDoctorLayout.setVisibility(View.VISIBLE);
		}
	}
	
	private void addFragment(int index){
		// Creates and adds the fragment for index on first use, then hides every fragment that
		// exists, including one just added. showSelectFragment shows the chosen one in a second
		// transaction.
		mTransaction = mFragmentManager.beginTransaction();
		switch (index) {
		case INDEX_VIDEO:
			if(videoFragment == null){
				videoFragment = new VideoFragment();
				mTransaction.add(R.id.contentLayout, videoFragment);
			}
			break;
		case INDEX_LIVE:
			if(liveFragment == null){
				liveFragment = new LiveFragment();
				mTransaction.add(R.id.contentLayout, liveFragment);
			}
			break;
		case INDEX_FINDDOCTOR:
			if(findDoctorFragment == null){
				findDoctorFragment = new FindDoctorFragment();
				mTransaction.add(R.id.contentLayout, findDoctorFragment);
			}
			break;
		case INDEX_STUDIO:
			if(studioFragment == null){
				studioFragment = new StudioFragment();
				mTransaction.add(R.id.contentLayout, studioFragment);
			}
			break;
		case INDEX_SELF:
			if(selfFragment == null){
				selfFragment = new NewSelfFragment();
				mTransaction.add(R.id.contentLayout, selfFragment);
			}
			break;
		default:
			break;
		}
		
		// Hiding everything here lets showSelectFragment show exactly one fragment without
		// tracking which one was visible before.
		if(videoFragment != null){
			mTransaction.hide(videoFragment);
		}
		
		if(liveFragment != null){
			mTransaction.hide(liveFragment);
		}
		
		if(findDoctorFragment != null){
			mTransaction.hide(findDoctorFragment);
		}
		
		if(studioFragment != null){
			mTransaction.hide(studioFragment);
		}
		
		if(selfFragment != null){
			mTransaction.hide(selfFragment);
		}
		
		mTransaction.commit();
	}
	
	private void showSelectFragment(int index){
		
		resetLayoutStatus();
		addFragment(index);
		
		// This transaction is committed after the one in addFragment. Commits run in order, so the
		// show comes after the hide-all.
		mTransaction = mFragmentManager.beginTransaction();
		switch (index) {
		case INDEX_VIDEO:
			mTransaction.show(videoFragment);
			videoLayout.setSelected(true);
			break;
		case INDEX_LIVE:
			mTransaction.show(liveFragment);
			liveLayout.setSelected(true);
			break;
		case INDEX_FINDDOCTOR:
			mTransaction.show(findDoctorFragment);
			findDoctorLayout.setSelected(true);
			break;
		case INDEX_STUDIO:
			mTransaction.show(studioFragment);
			studioLayout.setSelected(true);
			break;
		case INDEX_SELF:
			mTransaction.show(selfFragment);
			selfLayout.setSelected(true);
			break;
		default:
			break;
		}
		
		mTransaction.commit();
	}
	

	/**
	 * Sticky and on the main thread: the last event posted before registration is delivered when
	 * onCreate registers, and handlers may touch views.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void disposeMessage(BaseEventMessage message) {
		// 如果message为空，则返回
		if (message == null){
			return;
		}

		// 根据事件类型判断处理方式
		switch (message.messageCode) {
			// Codes handled here: 2050 defers a switch to the video tab. 2056 refreshes the system
			// count. 2027 and 2051 refresh the studio count. 2019 reloads loginInfo and refreshes
			// everything. 2020 drops loginInfo and hides both badges. 2039 only reloads loginInfo.
			case 2050:
				TO_INDEX_VIDEO = true;
				break;
			case 2056:
				getSystemMessage();
				break;
			case 2027:
			case 2051:
				getStudioMessage();
				break;
			case 2019:
				loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
				getSystemMessage();
				getStudioMessage();
				getProcessingConsult();
				break;
			case 2020:
				loginInfo = null;
				studioMsgCount.setVisibility(View.GONE);
				systemMsgCount.setVisibility(View.GONE);
				break;
			case 2039:
				loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
				break;
			default:
				break;
		}		
		// Runs for every non-null event, including unhandled codes, so tab visibility always
		// follows the current loginInfo.
		showStudioFragment();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replacing the intent makes onParseIntent and noticeIntent read the new extras and data,
		// not those from the first launch.
		setIntent(intent);
		onParseIntent();

		noticeIntent();
	}

	// Opens the screen that matches the notification type
	private void initIntent(String typeId,String referoId,String isCreator,String messageText){
		// typeId must be non-null, because a switch on a String throws NullPointerException for
		// null. Type ids not listed here open the notice list.
		Intent mIntent = new Intent();
		switch (typeId){
			case "501":
			case "520":
			case "521":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.MessageNoticActivity");
				startActivity(mIntent);
				break;
			// These type ids, together with 537 to 539 and 506, open nothing.
			case "513":
				break;
			case "514":
				break;
			case "515":
				break;
			case "537":
			case "538":
			case "539":
				break;
			case "516":
			case "517":
			case "518":
			case "519":
			case "522":
			case "523":
			case "524":
			case "526":
			case "535":
			case "536":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.LiveDetailsActivity");
				// An empty referoId becomes 0. A non-empty one that is not an integer throws
				// NumberFormatException here.
				mIntent.putExtra("liveId",!TextUtils.isEmpty(referoId) ? Integer.parseInt(referoId) : 0);
				startActivity(mIntent);
				break;
			case "504":
			case "510":
			case "527":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.VideoDetailNewActivity");
				mIntent.putExtra("videoId",referoId);
				startActivity(mIntent);
				break;
			case "505":
			case "511":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.MedicalRecordDetail1Activity");
				mIntent.putExtra("caseId",referoId);
				startActivity(mIntent);
				break;
			case "506":
				break;
			case "507":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.DealHistoryActivity");
				startActivity(mIntent);
				break;
			case "508":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.MyPointsActivity");
				startActivity(mIntent);
				break;
			case "509":
			case "503":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.PostDetail1Activity");
				mIntent.putExtra("postId",referoId);
				startActivity(mIntent);
				break;
			case "530":
			case "529":
			case "528":
                mIntent.setClassName(mContext, "com.beldaren.app.activity.OnlineConsultListActivity");
                // The consult type is the offset from 527. For example, "528" gives 1, "529" gives
                // 2 and "530" gives 3.
                mIntent.putExtra("ConsultTypeId", Integer.valueOf(typeId)-527);
                startActivity(mIntent);
                break;
			case "531":
            case "532":
            case "533":
                mIntent.setClassName(mContext, "com.beldaren.app.activity.MyConsultActivity");
                startActivity(mIntent);
                break;
			case "534":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.StudioStatusNewWebActivity");
				// The extra holds an Integer when referoId is set and an empty String otherwise,
				// so the receiving screen may see either type. Cases 540 to 545 and 525 behave the
				// same way.
				mIntent.putExtra("studioStatusId",TextUtils.isEmpty(referoId) ? "" : Integer.parseInt(referoId));
				startActivity(mIntent);
				break;
			case "540":
			case "542":
			case "544":
			case "545":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.AppointmentDiagnosisDetailsActivity");
				mIntent.putExtra("SubscribeId",TextUtils.isEmpty(referoId) ? "" : Integer.parseInt(referoId));
				startActivity(mIntent);
				break;
			case "541":
			case "543":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.AppointmentVisitDetailsActivity");
				mIntent.putExtra("VisitId",TextUtils.isEmpty(referoId) ? "" : Integer.parseInt(referoId));
				startActivity(mIntent);
				break;
			case "546":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.MemberDetailsActivity");
				startActivity(mIntent);
				break;
			case "525" :
                mIntent.setClassName(mContext, "com.beldaren.app.activity.StudioStatusNewDetailActivity");
				mIntent.putExtra("studioStatusId",TextUtils.isEmpty(referoId) ? "" : Integer.parseInt(referoId));
				startActivity(mIntent);
				break;
                
            // messageText must be non-null, and a non-empty referoId must parse as an int. The
            // text check runs before isCreator, so a matching text opens DealwithDetailActivity
            // whatever isCreator holds.
            case "502":
                
                if (messageText.contains(getString(R.string.dealwith_new))) {
                    mIntent.setClassName(mContext, "com.beldaren.app.activity.DealwithDetailActivity");
                } else if ("1".equals(isCreator)) {
                    mIntent.setClassName(mContext, "com.beldaren.app.activity.MyaftreatmentDetailActivity");
                } else if ("0".equals(isCreator)) {
                    if (messageText.contains(getString(R.string.dealwith_daiweizhifu))) {
                        mIntent.setClassName(mContext, "com.beldaren.app.activity.MySteadPaymentDetailActivity");
                    } else {
                        mIntent.setClassName(mContext, "com.beldaren.app.activity.MydwtreatmentDetailActivity");
                    }
                } else {
                    mIntent.setClassName(mContext, "com.beldaren.app.activity.MessageNoticActivity");
                }
                
                mIntent.putExtra("id", !TextUtils.isEmpty(referoId) ? Integer.parseInt(referoId) : 0);
                startActivity(mIntent);
                
                break;
                
			default:
				mIntent.setClassName(mContext, "com.beldaren.app.activity.MessageNoticActivity");
				startActivity(mIntent);
				break;
		}
	}

	//唤醒app设置的
	private void onParseIntent() {
		// Handles launches from a URI. Only its "id" query parameter is used.
		if (getIntent() == null || getIntent().getData() == null) {
			return;
		}
		Intent mIntent = new Intent(mContext,StartLiveActivity.class);
		if(!TextUtils.isEmpty(getIntent().getData().getQueryParameter("id"))) {
			try {
				// A non-numeric id is caught and logged, and no live screen opens. A missing or
				// empty id also opens nothing.
				mIntent.putExtra("liveId", Integer.parseInt(getIntent().getData().getQueryParameter("id")));
				startActivity(mIntent);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	private void noticeIntent() {
		// All four extras must be present before routing. An extra that is present may still hold
		// null, and initIntent needs a non-null typeId.
		if (getIntent().hasExtra("typeId") && getIntent().hasExtra("referoId") && getIntent().hasExtra("isCreator") && getIntent().hasExtra("messageText")) {
			String typeId = getIntent().getStringExtra("typeId");
			String referoId = getIntent().getStringExtra("referoId");
			String isCreator = getIntent().getStringExtra("isCreator");
			String messageText = getIntent().getStringExtra("messageText");

			initIntent(typeId,referoId,isCreator,messageText);
		}
	}

}
