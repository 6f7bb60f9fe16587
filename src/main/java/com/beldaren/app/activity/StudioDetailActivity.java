/*
 * Shows one studio's detail page, loaded by the integer "studioId" extra, and adapts it to whoever
 * is viewing. onCreate binds the views, builds an empty function strip, starts the details request
 * and wires the listeners. Every network reply comes back through the single handler, and a
 * successful details reply stores studioData and calls bindData. bindData picks the studio or
 * association header from the room type, then updatePageInfo splits on whether the logged-in user
 * created the studio: it sets functionType, loads the four embedded fragments, and requests either
 * pending counts or hot consults. The function strip, the hot-consult flipper and the bottom
 * consult menu share studioFunctionsInfos, hotConsult and currentFunctionId, so the tile chosen in
 * startConsult is the one consultMenuOption later acts on.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PreviewActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.StudioFunctionsAdapter;
import com.beldaren.app.beans.OnlineConsultCountInfo;
import com.beldaren.app.beans.OnlineConsultInfoBean;
import com.beldaren.app.beans.OnlineConsultResultBean;
import com.beldaren.app.beans.PictureBean;
import com.beldaren.app.beans.StudioFunctionsInfo;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.beans.YPLiveStudioInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.fragments.MyLiveHistoryFragment;
import com.beldaren.app.fragments.MyPreLiveFragment;
import com.beldaren.app.fragments.MyVideoFragment;
import com.beldaren.app.fragments.MyWeiFragment;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ScreenUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.utils.emutils.SessionHelper;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.LineBreakLayout;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives clicks from most header and menu views, touches on the hot-consult flipper, and
 * pull-to-refresh, which repeats the initial details request.
 */
public class StudioDetailActivity extends BaseFragmentActivity implements OnClickListener, OnTouchListener, PullToRefreshLayout.OnRefreshListener {

	private FragmentManager fragmentManager;
	/**
	 * Replaced by a fresh transaction in both hideAllFragment and showAllFragment, so it carries
	 * nothing from one call to the next.
	 */
	private FragmentTransaction fragmentTransaction;

	private ImageView backIV, options;
	private LinearLayout consultMenu, consultMenuReward, consultMenuCreate;
	private TextView consultMenuInfo;
	private RecyclerView functionList;

	private LinearLayout studioLayout;
	private PullToRefreshLayout pullToRefreshLayout;
	private PullableScrollView pullableScrollView;
	private Button createLiveBtn;
	private RelativeLayout studioLogolayout;
	private ImageView userIconIV;
	private TextView studioNameTV, firstAdressTV, positionTV, yearsTV;
	private TextView followTV, hotConsultMoreTV, liveMoreTV, scoreTV;
	private RatingBar startBar;
	/**
	 * Set in initView from the decoded height of the selected-star drawable and applied as the
	 * rating bar height; it stays 0 if decoding throws.
	 */
	private int starsImgHeight;
	private LineBreakLayout labelLayout;

	private LinearLayout hotConsultLayout;
	private LinearLayout associationLayout;
	private CircleImageView associationPicCI;
	private TextView associationNameTV, associationIntroTV, associationFollowTV;

	private RelativeLayout liveLayout;
	private RelativeLayout myLiveLayout;
	private ImageView myLivePicture, playIV, previousIV, nextIV;
	private ViewFlipper mViewFlipper;
	private TextView livingTitleTV, isLivingTV, amountTV;

	private MyPreLiveFragment myPreLiveFragment;
	private MyLiveHistoryFragment myLiveHistoryFragment;
	private MyVideoFragment myVideoFragment;
	private MyWeiFragment myWeiFragment;

	private LoadingDialog mLoadingDialog;
	private MyToast mMyToast;
	private NoticeDialog noticeDialog;
	private NoticeDialog tipNoticeDialog;

	/**
	 * Comes from the launching intent and is 0 when the extra is absent. It is sent unchanged with
	 * every details request and with the "more hot consults" screen.
	 */
	private int studioId;
	/**
	 * Passed as-is to the live-list fragment loaders; nothing in this class changes it.
	 */
	private int loadType = AppConstants.LOAD_TYPE_NONE;
	/**
	 * Chooses which tiles StudioFunctionsInfo.initDatas builds. updatePageInfo sets 4 or 5 for the
	 * studio's creator and 2 or 3 for other viewers. Under 4 and 5 a tile opens a management
	 * screen; under the others it starts a consult through startConsult.
	 */
	private int functionType = 2;
	/**
	 * Id of the tile last picked through startConsult, read by consultMenuOption. While it is
	 * still -1, that method launches nothing and only clears the selection.
	 */
	private int currentFunctionId = -1;

	private YPLiveStudioInfo studioData;
	private List<StudioFunctionsInfo> studioFunctionsInfos;
	private StudioFunctionsAdapter studioFunctionsAdapter;

	private View titleBarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_studiodetail_layout);

		fragmentManager = getSupportFragmentManager();

		// Read once, so every pull-to-refresh reloads the same studio.
		studioId = getIntent().getIntExtra("studioId", 0);
		// Null when no user is stored; many click paths check for that and offer the login dialog
		// instead of acting.
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		// initView must run first because initData hands functionList to the adapter and shows
		// mLoadingDialog, both created there. Listeners are attached last, so no click can arrive
		// before its views exist.
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops saved playback positions and stops any player started from the intro-video
		// shortcut, so playback does not outlive the page.
		JZVideoPlayer.clearSavedProgress(mContext, null);
		JZVideoPlayer.releaseAllVideos();
	}

	@Override
	public void onBackPressed() {
		// backPress returns true when the video player handled the back press itself, such as
		// leaving fullscreen; only when it did not does the activity handle back normally.
		if (!JZVideoPlayer.backPress()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_blue_bar);
		// Registers the title bar view with the immersion helper so the status bar area is laid
		// out with it.
		mImmersionBar.statusBarView(titleBarView).init();

		options = (ImageView) findViewById(R.id.options);
		backIV = (ImageView) findViewById(R.id.studiodetail_iv_back);

		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.studiodetail_RefreshView);
		pullableScrollView = (PullableScrollView) findViewById(R.id.studiodetail_ScrollView);
		studioLayout = (LinearLayout) findViewById(R.id.studiodetail_studio_layout);
		userIconIV = (ImageView) findViewById(R.id.studiodetail_iv_pic);
		studioNameTV = (TextView) findViewById(R.id.studiodetail_tv_studio);
		firstAdressTV = (TextView) findViewById(R.id.studiodetail_tv_firstaddress);
		positionTV = (TextView) findViewById(R.id.studiodetail_tv_position);
		yearsTV = (TextView) findViewById(R.id.studiodetail_tv_years);
		followTV = (TextView) findViewById(R.id.studiodetail_tv_follow);
		startBar = (RatingBar) findViewById(R.id.studiodetail_rb_score);
		// If decoding fails, starsImgHeight keeps 0 and the rating bar below is given a zero
		// height.
		try {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_start_selected);
			starsImgHeight = bmp.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ViewGroup.LayoutParams layoutParams = startBar.getLayoutParams();
		layoutParams.height = starsImgHeight;
		startBar.setLayoutParams(layoutParams);
		scoreTV = (TextView) findViewById(R.id.studiodetail_tv_score);
		labelLayout = (LineBreakLayout) findViewById(R.id.studiodetail_layout_lable);
		studioLogolayout = (RelativeLayout) findViewById(R.id.studioLogolayout);

		// Both sides of the logo frame come from the screen width through the same helper, with
		// 142 and 192 against a 750 base, so the frame keeps one aspect ratio on every screen
		// width.
		int studioLogoWidth = ScreenUtils.getViewHeight(screenWidth, 750, 142);
		int studioLogoHeight = ScreenUtils.getViewHeight(screenWidth, 750, 192);
		ViewGroup.LayoutParams studioLogoLayoutParams = studioLogolayout.getLayoutParams();
		studioLogoLayoutParams.width = studioLogoWidth;
		studioLogoLayoutParams.height = studioLogoHeight;
		studioLogolayout.setLayoutParams(studioLogoLayoutParams);

		associationLayout = (LinearLayout) findViewById(R.id.studiodetail_studio_association_layout);
		associationPicCI = (CircleImageView) findViewById(R.id.studiodetail_association_ci_pic);
		associationNameTV = (TextView) findViewById(R.id.studiodetail_asscoication_tv_name);
		associationIntroTV = (TextView) findViewById(R.id.studiodetail_asscoication_tv_intro);
		associationFollowTV = (TextView) findViewById(R.id.studiodetail_asscoication_tv_follow);

		hotConsultLayout = (LinearLayout) findViewById(R.id.studiodetail_hotconsult_layout);
		hotConsultMoreTV = (TextView) findViewById(R.id.studiodetail_hot_consult_more);

		liveLayout = (RelativeLayout) findViewById(R.id.studiodetail_live_layout);

		myLiveLayout = (RelativeLayout) findViewById(R.id.studiodetail_mylive_layout);
		livingTitleTV = (TextView) findViewById(R.id.studiodetail_mylive_tv_livingtitle);
		playIV = (ImageView) findViewById(R.id.studiodetail_mylive_iv_play);
		isLivingTV = (TextView) findViewById(R.id.studiodetail_mylive_tv_isliving);
		amountTV = (TextView) findViewById(R.id.studiodetail_mylive_tv_amount);
		myLivePicture = (ImageView) findViewById(R.id.studiodetail_mylive_iv_picture);
		liveMoreTV = (TextView) findViewById(R.id.studiodetail_live_tv_more);

		previousIV = (ImageView) findViewById(R.id.studiodetail_iv_previous);
		nextIV = (ImageView) findViewById(R.id.studiodetail_iv_next);
		mViewFlipper = (ViewFlipper) findViewById(R.id.studiodetail_flipper);
		// The touch listener feeds swipes to the gesture detector, while the click listener below
		// opens the consult on the page being shown.
		mViewFlipper.setOnTouchListener(this);
		mViewFlipper.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int currentPosition = mViewFlipper.getDisplayedChild();// 捕捉当前页索引
				// The displayed child index is used directly as an index into hotConsult. This
				// works because the handler adds exactly one page per hotConsult item, in list
				// order.
				OnlineConsultInfoBean consultInfo = hotConsult.get(currentPosition);
				if (consultInfo != null) {
					boolean isDoctors = false;
					boolean isPatient = false;
					// The viewer counts as patient or doctor when their IM account name equals the
					// consult's patient or doctor id. Both flags stay false for a third party or
					// when no one is logged in.
					if (loginInfo != null && loginInfo.getYunXinUserName().equals(consultInfo.getPatientNetEasyId()))
						isPatient = true;
					if (loginInfo != null && loginInfo.getYunXinUserName().equals(consultInfo.getDoctorNetEasyId()))
						isDoctors = true;
					SessionHelper.startConsult(mContext, consultInfo.getDoctorNetEasyId(), consultInfo, isDoctors, isPatient);
				}
			}

		});
		// Built once with StudioGestureListener; onTouch forwards every flipper touch event to it.
		mDetector = new GestureDetector(new StudioGestureListener());

		// The four fragments are declared in the layout and found by id. hideAllFragment keeps
		// them hidden until the first successful details load calls showAllFragment.
		myPreLiveFragment = (MyPreLiveFragment) fragmentManager.findFragmentById(R.id.myPreLive);
		myLiveHistoryFragment = (MyLiveHistoryFragment) fragmentManager.findFragmentById(R.id.myHistoryLive);
		myVideoFragment = (MyVideoFragment) fragmentManager.findFragmentById(R.id.myVideo);
		myWeiFragment = (MyWeiFragment) fragmentManager.findFragmentById(R.id.myWei);

		hideAllFragment();

		// Only pull-down refresh is enabled; onLoadMore is left empty.
		pullableScrollView.setCanLoadMore(false);
		pullableScrollView.setCanRefresh(true);
		mMyToast = new MyToast(mContext);
		// Makes the toast text white; set once here and reused for every message on this page.
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(mContext);

		consultMenu = (LinearLayout) findViewById(R.id.consultMenu);
		consultMenuReward = (LinearLayout) findViewById(R.id.consultMenuReward);
		consultMenuCreate = (LinearLayout) findViewById(R.id.consultMenuCreate);
		consultMenuInfo = (TextView) findViewById(R.id.consultMenuInfo);
		functionList = (RecyclerView) findViewById(R.id.functionList);
		createLiveBtn = (Button) findViewById(R.id.studiodeail_btn_createlive);

		// Both stay hidden until updatePageInfo decides their visibility from the room type and
		// from who is viewing.
		functionList.setVisibility(View.GONE);
		createLiveBtn.setVisibility(View.GONE);
	}

	@Override
	protected void initListener() {
		// The share action does nothing until studio details have loaded.
		options.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (studioData != null) {
					// The share text is the hospital followed by each non-empty department and
					// technical title, each prefixed by the separator string. For example,
					// hospital "H", department "D" and an empty title give "H", the separator,
					// then "D".
					StringBuffer buffer = new StringBuffer();
					if (!TextUtils.isEmpty(studioData.getHospital())) {
						buffer.append(studioData.getHospital());
					}
					if (!TextUtils.isEmpty(studioData.getDepartment())) {
						buffer.append(mContext.getString(R.string.default_text_point));
						buffer.append(studioData.getDepartment());
					}
					if (!TextUtils.isEmpty(studioData.getTechnical())) {
						buffer.append(mContext.getString(R.string.default_text_point));
						buffer.append(studioData.getTechnical());
					}
					PictureBean logoPic = studioData.getPicture();
					Intent intent = new Intent(mContext, NewShareActivity.class);
					intent.putExtra("shareTitle", studioData.getName());
					intent.putExtra("shareContent", buffer.toString());
					// The image extra is added only when the studio has a logo URL, so the share
					// screen gets no image key otherwise.
					if (logoPic != null && !TextUtils.isEmpty(logoPic.getUrl())) {
						intent.putExtra("shareImageUrl", logoPic.getUrl());
					}
					// The shared link is built from the studio id as text and its name.
					intent.putExtra("shareUrl", UrlConfigAPI.getWechatShareStudioDetailUrl("" + studioData.getId(), studioData.getName()));
					intent.putExtra("showQQ", false);
					intent.putExtra("showWeibo", false);
					intent.putExtra("showOptions", false);
					startActivity(intent);
				}
			}
		});
		backIV.setOnClickListener(this);
		studioLayout.setOnClickListener(this);
		myLiveLayout.setOnClickListener(this);
		previousIV.setOnClickListener(this);
		nextIV.setOnClickListener(this);
		hotConsultMoreTV.setOnClickListener(this);
		followTV.setOnClickListener(this);
		associationFollowTV.setOnClickListener(this);
		consultMenuReward.setOnClickListener(this);
		consultMenuCreate.setOnClickListener(this);
		liveMoreTV.setOnClickListener(this);
		pullToRefreshLayout.setOnRefreshListener(this);
		userIconIV.setOnClickListener(this);
		associationPicCI.setOnClickListener(this);
		associationLayout.setOnClickListener(this);
		createLiveBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The function list and adapter are created before the request, so updateStudioFunction,
		// which runs from the reply, always finds them. The handler dismisses the loading dialog
		// on any reply.
		initStudioFunction();
		mLoadingDialog.show();
		BeldaRenNetWorkUtils.getStudioDetails(studioId, handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.studiodetail_iv_back:
				finish();
				break;
			case R.id.studiodetail_iv_previous:
				if (mViewFlipper != null)
					mViewFlipper.showPrevious();
				break;
			case R.id.studiodetail_iv_next:
				if (mViewFlipper != null)
					mViewFlipper.showNext();
				break;
			case R.id.studiodetail_tv_follow:
				// Both follow buttons send the same request with the negation of the current
				// follow flag. The stored flag flips only when the success message arrives.
				if (loginInfo == null) {
					showNoticeDialog(0);
				} else {
					if (studioData != null) {
						// The stored user id is kept as a string and is parsed to an int for the
						// request.
						BeldaRenNetWorkUtils.getFollowWorkRoom(Integer.parseInt(loginInfo.getUserId()), studioData.getId(), !studioData.isFollowed(), handler);
					}
				}
				break;
			case R.id.studiodetail_asscoication_tv_follow:
				if (loginInfo == null) {
					showNoticeDialog(0);
				} else {
					if (studioData != null) {
						BeldaRenNetWorkUtils.getFollowWorkRoom(Integer.parseInt(loginInfo.getUserId()), studioData.getId(), !studioData.isFollowed(), handler);
					}
				}
				break;
			case R.id.studiodetail_mylive_layout:
				// Opens the broadcast that is live now, using the live stream id from the loaded
				// details.
				if (studioData != null) {
					Intent mIntent = new Intent(mContext, LiveDetailsActivity.class);
					mIntent.putExtra("liveId", studioData.getLiveStreamId());
					startActivity(mIntent);
				}
				break;
			case R.id.studiodetail_live_tv_more:
				// Lists the creator's past broadcasts. "isSelf" is true only when the logged-in
				// user id string equals the creator id in text form, for example "42" and 42 + "".
				Intent moreIntent = new Intent(mContext, LivelistActivity.class);
				moreIntent.putExtra("userID", studioData.getCreateCustomerId());
				moreIntent.putExtra("StatusId", 2);
				moreIntent.putExtra("title", R.string.live_history_text);
				moreIntent.putExtra("datatype", 2);
				if (loginInfo != null && loginInfo.getUserId().equals(studioData.getCreateCustomerId() + "")) {
					moreIntent.putExtra("isSelf", true);
				} else {
					moreIntent.putExtra("isSelf", false);
				}
				moreIntent.putExtra("workRoomName", studioData.getName());
				startActivity(moreIntent);
				break;
			case R.id.studiodetail_hot_consult_more:
				Intent intent = new Intent(mContext, OnlineConsultListActivity.class);
				intent.putExtra("studioId", studioId);
				intent.putExtra("isHot", true);
				startActivity(intent);
				break;
			case R.id.consultMenuReward:
				// Login info is read again from storage instead of using the copy from onCreate,
				// so a login completed in another screen since then counts.
				loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
				if (loginInfo == null) {
					showNoticeDialog(0);
				} else {
					// The consult menu is hidden before leaving, so it is not still open on
					// return.
					consultMenu.setVisibility(View.GONE);
					Intent rewardIntent = new Intent(mContext, RewardActivity.class);
					rewardIntent.putExtra("reforToId", studioData.getId());
					rewardIntent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
					rewardIntent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_STUDIO);
					startActivity(rewardIntent);
				}
				break;
			case R.id.consultMenuCreate:
				consultMenuOption();
				break;
			case R.id.studiodeail_btn_createlive:
				loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
				if (loginInfo == null) {
					showNoticeDialog(0);
				} else {
					createLive();
				}
				break;
			case R.id.studiodetail_association_ci_pic:
			case R.id.studiodetail_iv_pic:
				// A video introduction takes priority: a non-empty URL plays fullscreen. Otherwise
				// the logo picture, when present, opens in the image previewer as a one-item list.
				if (studioData != null && !TextUtils.isEmpty(studioData.getVideoIntroUrl())) {
					JZVideoPlayer.clearSavedProgress(mContext, null);
					JZVideoPlayer.releaseAllVideos();
					// FULLSCREEN_ORIENTATION is assigned through the class, so the sensor
					// orientation applies to every player started afterwards, not only this one.
					JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
					JZVideoPlayerStandard.startFullscreen(mContext, JZVideoPlayerStandard.class, studioData.getVideoIntroUrl(), "");
				} else if (studioData != null && studioData.getPicture() != null) {
					ArrayList<Media> selects = new ArrayList<>();
					Media media = new Media(studioData.getPicture().getUrl(), "", 0, 0, 0, 0, "");
					selects.add(media);

					Intent intent1 = new Intent(mContext, PreviewActivity.class);
					// The previewer receives the single picture at position 0, with the list and
					// count extras it reads.
					intent1.putExtra("fromList", "0");
					intent1.putExtra("max_select_count", 40);
					intent1.putExtra("pre_raw_List", selects);
					intent1.putExtra("position", 0);
					startActivity(intent1);
				}
				break;
			case R.id.studiodetail_studio_association_layout:
				// Only the creator is taken to the association editor; other logged-in users get
				// no action from this tap.
				if (loginInfo == null) {
					showNoticeDialog(0);
				} else if (loginInfo.getUserId().equals(studioData.getCreateCustomerId() + "")) {
					Intent updateAssociationIntent = new Intent(mContext, UpdateAssociationActivity.class);
					updateAssociationIntent.putExtra("Id", studioData.getId());
					startActivity(updateAssociationIntent);
				}
				break;
			case R.id.studiodetail_studio_layout:
				// Anyone but the creator, logged in or not, is shown the creator's profile. The
				// creator instead opens the studio editor in edit mode.
				if (loginInfo == null) {
					Intent createCustomerInfoIntent = new Intent(mContext, StudioCreateCustomerDetailActivity.class);
					createCustomerInfoIntent.putExtra("Id", studioData.getId());
					createCustomerInfoIntent.putExtra("customerId", studioData.getCreateCustomerId());
					createCustomerInfoIntent.putExtra("customerName", studioData.getCreateCustomerName());
					startActivity(createCustomerInfoIntent);
				} else if (loginInfo.getUserId().equals(studioData.getCreateCustomerId() + "")) {
					Intent createCustomerInfoIntent = new Intent(mContext, CreateDoctorStudioActivity.class);
					createCustomerInfoIntent.putExtra("Id", studioData.getId());
					createCustomerInfoIntent.putExtra("isEdit", true);
					startActivity(createCustomerInfoIntent);
				} else {
					Intent createCustomerInfoIntent = new Intent(mContext, StudioCreateCustomerDetailActivity.class);
					createCustomerInfoIntent.putExtra("Id", studioData.getId());
					createCustomerInfoIntent.putExtra("customerId", studioData.getCreateCustomerId());
					createCustomerInfoIntent.putExtra("customerName", studioData.getCreateCustomerName());
					startActivity(createCustomerInfoIntent);
				}
				break;
		}
	}

	/**
	 * Shown by tile 5 when the user has not signed. The dialog is built once and reused; the
	 * message and the OK action, which opens SignupActivity, are set again on each call.
	 */
	private void showPracticeNoticeDialog() {
		if (tipNoticeDialog == null) {
			tipNoticeDialog = new NoticeDialog(mContext);
			tipNoticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
			tipNoticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
			tipNoticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
			tipNoticeDialog.setCancelListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tipNoticeDialog.dismiss();
				}
			});
		}
		tipNoticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.function_consult_ycz_text));
		tipNoticeDialog.setOkListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tipNoticeDialog.dismiss();
				Intent intent = new Intent(mContext, SignupActivity.class);
				startActivity(intent);
			}
		});
		tipNoticeDialog.show();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns the detector's verdict. Because onDown returns false, the down event is not
		// claimed and the flipper's own click handling still runs; a fling returns true and
		// consumes the release.
		return mDetector.onTouchEvent(event);
	}

	/**
	 * Created on the thread that builds the activity, so replies posted to it run on that thread's
	 * looper, where the views may be changed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply dismisses the loading dialog, including replies to requests that never
			// showed it.
			mLoadingDialog.dismiss();
			switch (msg.what) {
				case MessageCode.MESSAGE_GET_STUDIOS_DETAILS_SUCCESS: {
					if (pullToRefreshLayout != null) {
						// Ends any pull-to-refresh in progress. Each details outcome, and the
						// connection error, makes this call so the refresh indicator never stays
						// open.
						pullToRefreshLayout.refreshFinish(0);
					}
					// A null payload leaves the views as they were but still replaces studioData
					// with null, so later clicks guarded by a null check do nothing.
					studioData = (YPLiveStudioInfo) msg.obj;
					if (studioData != null)
						bindData();
					break;
				}
				case MessageCode.MESSAGE_GET_STUDIOS_DETAILS_FAILURE: {
					if (pullToRefreshLayout != null) {
						pullToRefreshLayout.refreshFinish(0);
					}
					// The server's message is shown when there is one; otherwise a fixed failure
					// text is shown.
					if (msg.obj != null && !TextUtils.isEmpty("" + msg.obj)) {
						mMyToast.setLongMsg("" + msg.obj);
					} else {
						mMyToast.setLongMsg(R.string.tips_get_studio_detail_failure);
					}
					break;
				}
				case MessageCode.MESSAGE_GET_FOLLOWWORKROOM_SUCCESS: {
					// Comparing the label with the literal decides whether this success was an
					// unfollow or a follow. After a follow, both follow buttons are hidden, so no
					// further toggle is offered from this page.
					if (followTV.getText().equals("已关注")) {
						mMyToast.setLongMsg(R.string.tips_studio_unfollow_success);
						followTV.setText((R.string.my_attention));
					} else {
						mMyToast.setLongMsg(R.string.tips_studio_follow_success);
						followTV.setText(R.string.studio_alreadyattention);
						followTV.setVisibility(View.INVISIBLE);
						associationFollowTV.setVisibility(View.GONE);
					}
					// The local flag flips only on success, so the next request again sends the
					// opposite of the confirmed state.
					studioData.setFollowed(!studioData.isFollowed());
					break;
				}
				case MessageCode.MESSAGE_GET_FOLLOWWORKROOM_FAILURE: {
					// A non-empty server message is preferred; otherwise the fallback text depends
					// on whether the label currently reads as followed.
					if (!TextUtils.isEmpty("" + msg.obj)) {
						mMyToast.setLongMsg("" + msg.obj);
					} else {
						if (followTV.getText().equals("已关注")) {
							mMyToast.setLongMsg(R.string.tips_studio_unfollow_failure);
						} else {
							mMyToast.setLongMsg(R.string.tips_studio_follow_failure);
						}
					}
					break;
				}
				// Messages with this code carry a UserStatusResultBean. Its certification,
				// contract, audit and room-type values are copied into a freshly read login
				// record, which is saved back to storage and kept as loginInfo.
				case 327: {
					UserStatusResultBean statusResult = (UserStatusResultBean) msg.obj;
					if (statusResult != null && statusResult.getData() != null) {
						loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
						loginInfo.setIsAuthentication(statusResult.getData().isIsCertificate());
						loginInfo.setIsSign(statusResult.getData().isIsContract());
						loginInfo.setWorkRoomAuditId(statusResult.getData().getWorkRoomAuditId());
						loginInfo.setWorkRoomTypeId(statusResult.getData().getWorkRoomTypeId());
						StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
					}
					break;
				}
				// A reply to the owner-only getWorkRoomUnHandleBusiness request; the tiles are
				// rebuilt with its pending counts shown as badges.
				case MessageCode.MESSAGE_GETWORKROOMUNHANDLEBUSINESS_SUCCESS:
					OnlineConsultCountInfo onlineConsultCountInfo = (OnlineConsultCountInfo) msg.obj;
					if (onlineConsultCountInfo != null)
						updateStudioFunction(onlineConsultCountInfo);
					break;
				// A reply to the visitor-only consult request: each consult becomes one flipper
				// page. The section is hidden when the result or its list is null or empty.
				case MessageCode.MESSAGE_GETCUSTOMERONLINECONSULTS_SUCCESS: {
					OnlineConsultResultBean resultBean = (OnlineConsultResultBean) msg.obj;
					if (resultBean == null) {
						hotConsultLayout.setVisibility(View.GONE);
					} else {
						hotConsult = resultBean.getData();
						if (hotConsult != null && hotConsult.size() > 0) {
							hotConsultLayout.setVisibility(View.VISIBLE);
							// drop the items of an earlier load so the pages match hotConsult
							mViewFlipper.removeAllViews();
							for (int i = 0; i < resultBean.getData().size(); i++) {
								mViewFlipper.addView(getView(hotConsult.get(i)));
							}
						} else {
							hotConsultLayout.setVisibility(View.GONE);
						}
					}
					break;
				}
				// A network error also ends any pull-to-refresh and shows the no-signal text.
				case MessageCode.MESSAGE_CONNECTION_ERRORCODE: {
					if (pullToRefreshLayout != null) {
						pullToRefreshLayout.refreshFinish(0);
					}
					mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
					break;
				}
				// When the hot consults fail to load, the section is hidden rather than left
				// showing stale pages.
				case MessageCode.MESSAGE_GETCUSTOMERONLINECONSULTS_FAILURE:
					hotConsultLayout.setVisibility(View.GONE);
					break;
			}
		}
	};

	/**
	 * Filled by the consults reply; item i matches flipper child i.
	 */
	private List<OnlineConsultInfoBean> hotConsult;

	private GestureDetector mDetector; // 定义一个手势识别器

	/**
	 * Turns horizontal swipes on the flipper into page changes. Only onFling acts; the other
	 * callbacks return false or do nothing.
	 */
	private class StudioGestureListener implements OnGestureListener {

		final int FLING_MIN_DISTANCE = 100;// 最小距离
		final int FLING_MIN_VELOCITY = 200;// 最小速度

		// 触摸屏幕的刹那，该方法会被触发
		public boolean onDown(MotionEvent e) {
			return false;
		}

		// 短促的触摸了一下，会触发这个动作
		public void onShowPress(MotionEvent e) {

		}

		// 短促的点击了一下，才会触发这个动作
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		// 手指在屏幕上拖动动作时，该方法会被重复触发
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		// 长按屏幕，会触发该事件
		public void onLongPress(MotionEvent e) {

		}

		// 手指在屏幕上产生快速滑动时，该方法会被触发。
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A left swipe moves to the next page and a right swipe to the previous one. For
			// example, a start x of 500 and end x of 350 with velocityX of -800 gives 150 > 100
			// and 800 > 200, so the next page shows; a 60-pixel drag changes nothing.
			if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
				mViewFlipper.showNext();
			} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {

				mViewFlipper.showPrevious();
			}
			// Returns true for every fling, even one too short or too slow to turn the page.
			return true;
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// A refresh repeats only the details request. Its success runs bindData again, which also
		// reloads the fragments and the consult or count data.
		BeldaRenNetWorkUtils.getStudioDetails(studioId, handler);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		
	}

	public View getView(OnlineConsultInfoBean infoBean) {
		// Builds one flipper page from a consult's title, patient name and creation time string,
		// as given.
		View item = LayoutInflater.from(mContext).inflate(R.layout.studiodetail_item_consult_layout, null);
		TextView title = (TextView) item.findViewById(R.id.title);
		title.setText(infoBean.getTitle());
		TextView user = (TextView) item.findViewById(R.id.user);
		user.setText(infoBean.getPatientRealName());
		TextView time = (TextView) item.findViewById(R.id.time);
		time.setText(infoBean.getCreatedOnUtc());
		return item;
	}

	private void createLive() {
		Intent intent = new Intent();
		intent.setClass(mContext, CreateLiveActivity.class);
		startActivity(intent);
	}

	/**
	 * 隐藏所有的Fragment
	 */
	private void hideAllFragment() {
		// Committed with commitAllowingStateLoss, so the transaction does not throw if the
		// activity's state has already been saved.
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.hide(myPreLiveFragment).hide(myLiveHistoryFragment).hide(myVideoFragment).hide(myWeiFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void showAllFragment() {
		fragmentTransaction = fragmentManager.beginTransaction();
		// Called at the end of every bindData, so the fragments first appear after a successful
		// details load.
		fragmentTransaction.show(myPreLiveFragment).show(myLiveHistoryFragment).show(myVideoFragment).show(myWeiFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void bindData() {
		// Room types 1, 2 and 5 use the studio header; 3 and 4 use the association header. Any
		// other type leaves both headers as they were.
		if (studioData.getWookRoomTypeId() == 1 || studioData.getWookRoomTypeId() == 2 || studioData.getWookRoomTypeId() == 5) {
			studioLayout.setVisibility(View.VISIBLE);
			associationLayout.setVisibility(View.GONE);
			functionList.setVisibility(View.VISIBLE);

			if (studioData != null && !TextUtils.isEmpty(studioData.getVideoIntroUrl())) {
				findViewById(R.id.studioVideoTag).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.studioVideoTag).setVisibility(View.GONE);
			}
			PictureBean logoPic = studioData.getPicture();
			if (logoPic != null && !TextUtils.isEmpty(logoPic.getUrl())) {
				GlideUtils.init().url(logoPic.getUrl()).targetView(userIconIV).thumbNail(0.5f).showImage(null);
			}

			if (!TextUtils.isEmpty(studioData.getName())) {
				studioNameTV.setText(studioData.getName());
			}
			if (!TextUtils.isEmpty(studioData.getHospital())) {
				firstAdressTV.setText(studioData.getHospital());
			}
			StringBuffer buffer = new StringBuffer();
			if (!TextUtils.isEmpty(studioData.getDepartment())) {
				buffer.append(studioData.getDepartment());
			}
			if (!TextUtils.isEmpty(studioData.getTechnical())) {
				buffer.append(mContext.getString(R.string.default_text_point));
				buffer.append(studioData.getTechnical());
			}
			positionTV.setText(buffer.toString());
			// The grade is halved to fit the five-star bar; for example, grade 9 gives 4.5 stars
			// and the label "4.5".
			float realRating = studioData.getGrade() / 2.0f;
			startBar.setRating(realRating);
			scoreTV.setText("" + realRating);
			// The seniority value is passed as text into the years template string.
			yearsTV.setText(String.format(mContext.getString(R.string.studio_years), "" + studioData.getSeniority()));
			String adeptDomain = studioData.getAdeptField();
			if (!TextUtils.isEmpty(adeptDomain)) {
				// Labels are rebuilt from scratch on each bind. Splitting on single spaces yields
				// empty pieces where spaces repeat, and the trim test skips them; for example,
				// "Knee  Hip" gives the labels "Knee" and "Hip".
				labelLayout.removeAllViews();
				if (adeptDomain.contains(" ")) {
					String[] lableArray = adeptDomain.split(" ");
					for (String lable : lableArray) {
						if (!TextUtils.isEmpty(lable.trim())) {
							TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_lable, null);
							tv.setText(lable.trim());
							tv.setSelected(false);
							labelLayout.addView(tv);
						}
					}
				} else {
					if (!TextUtils.isEmpty(adeptDomain.trim())) {
						TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_lable, null);
						tv.setText(adeptDomain.trim());
						tv.setSelected(false);
						labelLayout.addView(tv);
					}
				}
			}
		} else if (studioData.getWookRoomTypeId() == 3 || studioData.getWookRoomTypeId() == 4) {
			studioLayout.setVisibility(View.GONE);
			associationLayout.setVisibility(View.VISIBLE);
			functionList.setVisibility(View.GONE);
			hotConsultLayout.setVisibility(View.GONE);

			if (studioData != null && !TextUtils.isEmpty(studioData.getVideoIntroUrl())) {
				findViewById(R.id.associationVideoTag).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.associationVideoTag).setVisibility(View.GONE);
			}
			PictureBean associationPic = studioData.getPicture();
			if (associationPic != null && !TextUtils.isEmpty(associationPic.getUrl())) {
				GlideUtils.init().url(associationPic.getUrl()).targetView(associationPicCI).thumbNail(0.5f).showImage(null);
			}
			if (!TextUtils.isEmpty(studioData.getName())) {
				associationNameTV.setText(studioData.getName());
			}
			if (!TextUtils.isEmpty(studioData.getDescription())) {
				associationIntroTV.setText(studioData.getDescription());
			}
		}
		// The live card shows only while the studio's stream is in the live state; otherwise it is
		// hidden.
		if (studioData.getLivingStreamStateId() == LiveConstant.STATUS_LIVE_ING) {
			myLiveLayout.setVisibility(View.VISIBLE);
			// A follow count of zero or less is shown as "0" with the same suffix.
			if (studioData.getFollowCount() > 0) {
				amountTV.setText(studioData.getFollowCount() + mContext.getResources().getString(R.string.studiodetail_amount_follow_text));
			} else {
				amountTV.setText("0" + mContext.getResources().getString(R.string.studiodetail_amount_follow_text));
			}
			if (!TextUtils.isEmpty(studioData.getLiveStreamTitle())) {
				livingTitleTV.setText(studioData.getLiveStreamTitle());
			} else {
				livingTitleTV.setText("");
			}

			if (studioData.getLivingStreamPicture() != null && !TextUtils.isEmpty(studioData.getLivingStreamPicture().getUrl())) {
				// The live cover is center-cropped, then given corners rounded with a 20-pixel
				// radius.
				GlideUtils.init().url(studioData.getLivingStreamPicture().getUrl()).targetView(myLivePicture).thumbNail(0.5f).showImage(new RequestOptions().centerCrop().transform(new RoundedCorners(20)));
			}
		} else {
			myLiveLayout.setVisibility(View.GONE);
		}
		updatePageInfo();
		showAllFragment();
	}

	private void updatePageInfo() {
		// Ownership check: the logged-in user id string must equal the creator id in text form,
		// for example "42" and 42 + "".
		if (loginInfo != null && loginInfo.getUserId().equals(studioData.getCreateCustomerId() + "")) {
			// The owner's own pre-live, history, video and status lists are loaded using the
			// stored user id and room type.
			myPreLiveFragment.getPreLiveListInfo(loginInfo.getWorkRoomTypeId(), studioData.getName(), Integer.parseInt(loginInfo.getUserId()), loadType);
			myLiveHistoryFragment.getLiveHistoryListInfo(loginInfo.getWorkRoomTypeId(), studioData.getName(), Integer.parseInt(loginInfo.getUserId()), loadType);
			myVideoFragment.getWorkRoomVideosInfo(studioData.getId());
			myWeiFragment.getStudioStatusListInfo(true, -1, -1, 1);
			followTV.setVisibility(View.INVISIBLE);
			associationFollowTV.setVisibility(View.INVISIBLE);
			labelLayout.setVisibility(View.GONE);
			hotConsultLayout.setVisibility(View.GONE);
			createLiveBtn.setVisibility(View.VISIBLE);
			// Owners of types 1 and 2 get functionType 4, and owners of type 5 get 5. Tiles are
			// built at once without badges, then rebuilt with counts when the pending-business
			// reply arrives.
			if (studioData.getWookRoomTypeId() == 1 || studioData.getWookRoomTypeId() == 2) {
				BeldaRenNetWorkUtils.getWorkRoomUnHandleBusiness(handler);
				functionList.setVisibility(View.VISIBLE);
				functionType = 4;
				updateStudioFunction(null);
			} else if (studioData.getWookRoomTypeId() == 3 || studioData.getWookRoomTypeId() == 4) {
				functionList.setVisibility(View.GONE);
			} else if (studioData.getWookRoomTypeId() == 5) {
				BeldaRenNetWorkUtils.getWorkRoomUnHandleBusiness(handler);
				functionList.setVisibility(View.VISIBLE);
				functionType = 5;
				updateStudioFunction(null);
			}
		} else {
			// Visitors request the studio's hot consults for the flipper; the reply comes back as
			// the consults success or failure message.
			BeldaRenNetWorkUtils.getCustomerOnlineConsults(0, studioData.getId(), -1, "", 2, -1, 1, 5, handler);
			myPreLiveFragment.getOtherPreLiveListInfo(studioData.getCreateCustomerId(), loadType, studioData.getCreateCustomerId());
			myLiveHistoryFragment.getOtherLiveHistoryListInfo(studioData.getCreateCustomerId(), loadType);
			myVideoFragment.getWorkRoomVideos(studioData.getId());
			myWeiFragment.getStudioStatusListInfo(false, studioData.getId(), studioData.getCreateCustomerId(), -1);

			// A user who already follows sees no follow buttons.
			if (studioData.isFollowed()) {
				followTV.setVisibility(View.INVISIBLE);
				associationFollowTV.setVisibility(View.INVISIBLE);
			} else {
				followTV.setVisibility(View.VISIBLE);
				associationFollowTV.setVisibility(View.VISIBLE);
			}
			createLiveBtn.setVisibility(View.GONE);
			// Visitors get functionType 2 for types 1 and 2 and functionType 3 for type 5. For
			// these types updateStudioFunction keeps only the open tiles.
			if (studioData.getWookRoomTypeId() == 1 || studioData.getWookRoomTypeId() == 2) {
				functionList.setVisibility(View.VISIBLE);
				functionType = 2;
				updateStudioFunction(null);
			} else if (studioData.getWookRoomTypeId() == 3 || studioData.getWookRoomTypeId() == 4) {
				functionList.setVisibility(View.GONE);
			} else if (studioData.getWookRoomTypeId() == 5) {
				functionList.setVisibility(View.VISIBLE);
				functionType = 3;
				updateStudioFunction(null);
			}
			// The strip is hidden when the studio offers none of the five services, because no
			// visitor tile would be open.
			if (!studioData.isOnlineConsult() && !studioData.isRecoveryGuide() && !studioData.isVideoConsult() && !studioData.isFaceDiagnose() && !studioData.isOutDiagnosis()) {
				functionList.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Creates the shared list and adapter once. The adapter starts with the initial functionType
	 * of 2 and is given the real type later, in updateStudioFunction.
	 */
	private void initStudioFunction() {
		studioFunctionsInfos = new ArrayList<>();
		studioFunctionsAdapter = new StudioFunctionsAdapter(mContext, functionType, studioFunctionsInfos);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
		divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_10px_white));
		functionList.setLayoutManager(mLayoutManager);
		functionList.setItemAnimator(null);
		functionList.addItemDecoration(divider);
		functionList.setAdapter(studioFunctionsAdapter);
		// Tile taps do nothing until studioData has loaded. For owners (types 4 and 5), an open
		// tile opens its management list and a closed one opens the studio editor. For visitors, a
		// tile starts the consult flow through startConsult.
		studioFunctionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				StudioFunctionsInfo currentInfo = studioFunctionsInfos.get(position);
				if (currentInfo != null && studioData != null) {
					switch (currentInfo.getFunctionId()) {
						case 0:
							if (functionType == 4 || functionType == 5) {
								if (currentInfo.isOpen()) {
									Intent mIntent = new Intent(mContext, OnlineConsultListActivity.class);
									mIntent.putExtra("studioId", studioData.getId());
									mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_ONLINE);
									startActivity(mIntent);
									break;
								} else {
									Intent mIntent = new Intent(mContext, CreateDoctorStudioActivity.class);
									mIntent.putExtra("Id", studioData.getId());
									mIntent.putExtra("isEdit", true);
									startActivity(mIntent);
									break;
								}
							} else {
								startConsult(currentInfo);
							}
							break;
						case 1:
							if (functionType == 4 || functionType == 5) {
								if (currentInfo.isOpen()) {
									Intent mIntent = new Intent(mContext, OnlineConsultListActivity.class);
									mIntent.putExtra("studioId", studioData.getId());
									mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_HEALTH);
									startActivity(mIntent);
									break;
								} else {
									Intent mIntent = new Intent(mContext, CreateDoctorStudioActivity.class);
									mIntent.putExtra("Id", studioData.getId());
									mIntent.putExtra("isEdit", true);
									startActivity(mIntent);
									break;
								}
							} else {
								startConsult(currentInfo);
							}
							break;
						case 2:
							if (functionType == 4 || functionType == 5) {
								if (currentInfo.isOpen()) {
									Intent mIntent = new Intent(mContext, OnlineConsultListActivity.class);
									mIntent.putExtra("studioId", studioData.getId());
									mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_VIDEO);
									startActivity(mIntent);
									break;
								} else {
									Intent mIntent = new Intent(mContext, CreateDoctorStudioActivity.class);
									mIntent.putExtra("Id", studioData.getId());
									mIntent.putExtra("isEdit", true);
									startActivity(mIntent);
									break;
								}
							} else {
								startConsult(currentInfo);
							}
							break;
						case 3:
							if (functionType == 4 || functionType == 5) {
								if (currentInfo.isOpen()) {
									Intent mIntent = new Intent(mContext, StudioAppointmentListActivity.class);
									mIntent.putExtra("studioId", studioData.getId());
									startActivity(mIntent);
									break;
								} else {
									Intent mIntent = new Intent(mContext, CreateDoctorStudioActivity.class);
									mIntent.putExtra("Id", studioData.getId());
									mIntent.putExtra("isEdit", true);
									startActivity(mIntent);
									break;
								}
							} else {
								startConsult(currentInfo);
							}
							break;
						// Tile 4 opens nothing for owners; for visitors it starts its consult like
						// the others.
						case 4:
							if (functionType != 4 && functionType != 5) {
								startConsult(currentInfo);
							}
							break;
						// Tile 5 acts only under functionType 4: a signed user goes to the doctor
						// area, and anyone else gets the signing dialog.
						case 5:
							if (functionType == 4) {
								if (loginInfo != null && loginInfo.isIsSign()) {
									Intent mIntent = new Intent(mContext, DoctorAreaActivity.class);
									mIntent.putExtra("fragmentType", 1);
									startActivity(mIntent);
									break;
								} else {
									showPracticeNoticeDialog();
								}
							}
							break;
						// Tiles 6 and 7 act only for owners, opening the status list or the video
						// publisher for this room.
						case 6:
							if (functionType == 4 || functionType == 5) {
								Intent mIntent = new Intent(mContext, StudioStatusNewListActivity.class);
								mIntent.putExtra("workRoomId", studioData.getId());
								mIntent.putExtra("workRoomCreaterId", studioData.getCreateCustomerId());
								mIntent.putExtra("statusType", AppConstants.STUDIO_STATUS_TYPE_ALL);
								mIntent.putExtra("isFunctionButton", true);
								startActivity(mIntent);
							}
							break;
						case 7:
							if (functionType == 4 || functionType == 5) {
								Intent mIntent = new Intent(mContext, PublishVideoActivity.class);
								mIntent.putExtra("workRoomId", studioData.getId());
								startActivity(mIntent);
							}
							break;
					}
				}
			}
		});
	}

	/**
	 * Rebuilds the tiles from initDatas on each call, so selection flags set earlier are reset. A
	 * non-null info supplies the badge counts.
	 */
	private void updateStudioFunction(OnlineConsultCountInfo onlineConsultCountInfo) {
		studioFunctionsInfos.clear();
		studioFunctionsInfos.addAll(StudioFunctionsInfo.initDatas(mContext, functionType));
		studioFunctionsAdapter.setFunctionType(functionType);
		for (int i = 0; i < studioFunctionsInfos.size(); i++) {
			StudioFunctionsInfo functionsInfo = studioFunctionsInfos.get(i);
			switch (functionsInfo.getFunctionId()) {
				case 0:
					if (studioData != null && studioData.isOnlineConsult()) {
						functionsInfo.setOpen(true);
					} else {
						functionsInfo.setOpen(false);
					}
					// A badge shows only for a positive count; null info, zero or a negative count
					// hides it. For example, an online consult count of 3 shows a badge of 3 on
					// tile 0.
					if (onlineConsultCountInfo == null || onlineConsultCountInfo.getOnlineConsultCount() <= 0) {
						functionsInfo.setShowMessageCount(false);
					} else {
						functionsInfo.setShowMessageCount(true);
						functionsInfo.setMessageCount(onlineConsultCountInfo.getOnlineConsultCount());
					}
					break;
				case 1:
					if (studioData != null && studioData.isRecoveryGuide()) {
						functionsInfo.setOpen(true);
					} else {
						functionsInfo.setOpen(false);
					}
					if (onlineConsultCountInfo == null || onlineConsultCountInfo.getRehabilitationGuidanceCount() <= 0) {
						functionsInfo.setShowMessageCount(false);
					} else {
						functionsInfo.setShowMessageCount(true);
						functionsInfo.setMessageCount(onlineConsultCountInfo.getRehabilitationGuidanceCount());
					}
					break;
				case 2:
					if (studioData != null && studioData.isVideoConsult()) {
						functionsInfo.setOpen(true);
					} else {
						functionsInfo.setOpen(false);
					}
					if (onlineConsultCountInfo == null || onlineConsultCountInfo.getVideoConsultCount() <= 0) {
						functionsInfo.setShowMessageCount(false);
					} else {
						functionsInfo.setShowMessageCount(true);
						functionsInfo.setMessageCount(onlineConsultCountInfo.getVideoConsultCount());
					}
					break;
				case 3:
					if (studioData != null && studioData.isFaceDiagnose()) {
						functionsInfo.setOpen(true);
					} else {
						functionsInfo.setOpen(false);
					}
					if (onlineConsultCountInfo == null || onlineConsultCountInfo.getOnlineDiagnoseCount() <= 0) {
						functionsInfo.setShowMessageCount(false);
					} else {
						functionsInfo.setShowMessageCount(true);
						functionsInfo.setMessageCount(onlineConsultCountInfo.getOnlineDiagnoseCount());
					}
					break;
				case 4:
					if (studioData != null && studioData.isOutDiagnosis()) {
						functionsInfo.setOpen(true);
					} else {
						functionsInfo.setOpen(false);
					}
					break;
				// Tile 5 is open only when the stored user has signed; it depends on loginInfo,
				// not on studioData.
				case 5:
					if (loginInfo != null && loginInfo.isIsSign()) {
						functionsInfo.setOpen(true);
					} else {
						functionsInfo.setOpen(false);
					}
					break;
				// Tiles 6 and 7 are always open.
				case 6:
					functionsInfo.setOpen(true);
					break;
				case 7:
					functionsInfo.setOpen(true);
					break;
			}
			studioFunctionsInfos.set(i, functionsInfo);
		}

		// Open tiles move ahead of closed ones, keeping their order within each group. Owners (4
		// and 5) keep the closed tiles at the end, while visitors see only the open ones. For
		// example, tile 0 closed with tiles 1 and 2 open gives 1, 2, 0 for an owner and 1, 2 for a
		// visitor.
		List<StudioFunctionsInfo> closedFunctions = new ArrayList<>();
		List<StudioFunctionsInfo> openedFunctions = new ArrayList<>();
		for (int i = 0; i < studioFunctionsInfos.size(); i++) {
			StudioFunctionsInfo functionsInfo = studioFunctionsInfos.get(i);
			if (functionsInfo.isOpen()) {
				openedFunctions.add(functionsInfo);
			} else {
				closedFunctions.add(functionsInfo);
			}
		}
		studioFunctionsInfos.clear();
		studioFunctionsInfos.addAll(openedFunctions);
		if (functionType == 4 || functionType == 5) {
			studioFunctionsInfos.addAll(closedFunctions);
		}
		studioFunctionsAdapter.notifyDataSetChanged();
	}

	/**
	 * Marks only the tapped tile as selected, remembers its id for consultMenuOption, and for ids
	 * 0 to 4 opens the bottom menu with a fee or free text. Any other id only changes the
	 * selection.
	 */
	private void startConsult(StudioFunctionsInfo selectedFunction) {
		for (int i = 0; i < studioFunctionsInfos.size(); i++) {
			StudioFunctionsInfo functionsInfo = studioFunctionsInfos.get(i);
			if (functionsInfo.getFunctionId() == selectedFunction.getFunctionId()) {
				functionsInfo.setSelected(true);
			} else {
				functionsInfo.setSelected(false);
			}
			studioFunctionsInfos.set(i, functionsInfo);
		}
		studioFunctionsAdapter.notifyDataSetChanged();
		currentFunctionId = selectedFunction.getFunctionId();
		switch (selectedFunction.getFunctionId()) {
			case 0:
				// A zero fee shows the free text; any other amount is formatted with
				// Tools.getPrice into the fee template.
				if (studioData.getOnlineConsultExpense().doubleValue() != 0) {
					consultMenuInfo.setText(String.format(getString(R.string.lable_title_zxzx_expense), Tools.getPrice(studioData.getOnlineConsultExpense().doubleValue())));
				} else {
					consultMenuInfo.setText(mContext.getResources().getString(R.string.onlineconsult_free_text));
				}
				consultMenu.setVisibility(View.VISIBLE);
				break;
			case 1:
				consultMenuInfo.setText(R.string.lable_title_kfzd_free);
				if (studioData.getRecoveryGuideExpense().doubleValue() != 0) {
					consultMenuInfo.setText(String.format(getString(R.string.lable_title_kfzd_expense), Tools.getPrice(studioData.getRecoveryGuideExpense().doubleValue())));
				} else {
					consultMenuInfo.setText(mContext.getResources().getString(R.string.recoveryguide_free_text));
				}
				consultMenu.setVisibility(View.VISIBLE);
				break;
			case 2:
				if (studioData.getVideoConsultExpense().doubleValue() != 0) {
					consultMenuInfo.setText(String.format(getString(R.string.lable_title_spzx_expense), Tools.getPrice(studioData.getVideoConsultExpense().doubleValue())));
				} else {
					consultMenuInfo.setText(mContext.getResources().getString(R.string.videoconsult_free_text));
				}
				consultMenu.setVisibility(View.VISIBLE);
				break;
			case 3:
				if (studioData.getFaceDiagnoseExpense().doubleValue() != 0) {
					consultMenuInfo.setText(String.format(getString(R.string.lable_title_ymz_expense), Tools.getPrice(studioData.getFaceDiagnoseExpense().doubleValue())));
				} else {
					consultMenuInfo.setText(mContext.getResources().getString(R.string.lable_title_ymz_free));
				}
				consultMenu.setVisibility(View.VISIBLE);
				break;
			case 4:
				consultMenuInfo.setText(mContext.getResources().getString(R.string.lable_title_ycz_free));
				consultMenu.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Acts on the tile remembered by startConsult. Ids 0 to 2 open consult creation with the
	 * matching consult type. Ids 3 and 4 open appointment creation, with the id as the appointment
	 * type and, for 3, the face-diagnosis fee. Afterwards the selection is cleared and the menu
	 * hidden, whether or not a screen was launched.
	 */
	private void consultMenuOption() {
		// Read again from storage, so a login completed since the page opened lets the user
		// continue.
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		if (loginInfo == null) {
			showNoticeDialog(0);
		} else {
			Intent mIntent;
			switch (currentFunctionId) {
				case 0:
					mIntent = new Intent(mContext, CreateConsultActivity.class);
					mIntent.putExtra("WorkRoomId", studioData.getId());
					mIntent.putExtra("CustomerId", studioData.getCreateCustomerId());
					mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_ONLINE);
					startActivity(mIntent);
					break;
				case 1:
					mIntent = new Intent(mContext, CreateConsultActivity.class);
					mIntent.putExtra("WorkRoomId", studioData.getId());
					mIntent.putExtra("CustomerId", studioData.getCreateCustomerId());
					mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_HEALTH);
					startActivity(mIntent);
					break;
				case 2:
					mIntent = new Intent(mContext, CreateConsultActivity.class);
					mIntent.putExtra("WorkRoomId", studioData.getId());
					mIntent.putExtra("CustomerId", studioData.getCreateCustomerId());
					mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_VIDEO);
					startActivity(mIntent);
					break;
				case 3:
					mIntent = new Intent(mContext, CreateAppointmentActivity.class);
					mIntent.putExtra("workRoomId", studioData.getId());
					mIntent.putExtra("appointmentTypeId", currentFunctionId);
					mIntent.putExtra("appointmentPrice", studioData.getFaceDiagnoseExpense());
					startActivity(mIntent);
					break;
				case 4:
					mIntent = new Intent(mContext, CreateAppointmentActivity.class);
					mIntent.putExtra("workRoomId", studioData.getId());
					mIntent.putExtra("appointmentTypeId", currentFunctionId);
					startActivity(mIntent);
					break;
			}
			// Every tile is deselected, so the highlight does not persist once the menu closes.
			for (int i = 0; i < studioFunctionsInfos.size(); i++) {
				StudioFunctionsInfo functionsInfo = studioFunctionsInfos.get(i);
				functionsInfo.setSelected(false);
				studioFunctionsInfos.set(i, functionsInfo);
			}
			studioFunctionsAdapter.notifyDataSetChanged();

			consultMenu.setVisibility(View.GONE);
		}
	}

	/**
	 * Type 0 asks the user to log in and type 1 to become a certified doctor. The dialog is built
	 * once and reused, with the message and OK target reset on each call. Any other type keeps the
	 * previous message and OK only dismisses; every caller in this class passes 0.
	 */
	private void showNoticeDialog(final int type) {
		if (noticeDialog == null) {
			noticeDialog = new NoticeDialog(mContext);
			noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
			noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
			noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
			noticeDialog.setCancelListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					noticeDialog.dismiss();
				}
			});
		}
		if (type == 0) {
			noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
		} else if (type == 1) {
			noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.be_a_certified_doctor_first_text));
		}
		noticeDialog.setOkListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
				if (type == 0) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
				} else if (type == 1) {
					Intent intent = new Intent(mContext, CertificationToDoctor1Activity.class);
					startActivity(intent);
				}
			}
		});
		noticeDialog.show();
	}
}
