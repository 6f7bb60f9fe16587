/*
 * Shows one studio's detail page: header, owner, star grade, live banner, team grid, fee buttons
 * and three embedded list fragments. onCreate makes the status bar translucent and measures its
 * height, then runs initView, initListener and initData in that order. Each onResume or
 * pull-to-refresh requests the studio details, and mHandler receives the reply on the main thread
 * and calls bindData, which fills the views and asks the fragments to load. The fragments call
 * isComplete to end the refresh animation. Follow, fee confirmation, points and payment replies
 * come back through the same mHandler, which shares studioData, currentPayType and the dialogs
 * with the click handlers.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.LiveCustomsAdapter;
import com.beldaren.app.beans.MyPointsInfo;
import com.beldaren.app.beans.MyPointsInfoBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.beans.PictureBean;
import com.beldaren.app.beans.WorkRoomCustomersBean;
import com.beldaren.app.beans.YPLiveStudioInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.fragments.BeldaRenLiveHistoryFragment;
import com.beldaren.app.fragments.BeldaRenPreLiveListFragment;
import com.beldaren.app.fragments.BeldaRenRelatedVideoFragment;
import com.beldaren.app.interfaces.OnDataCompleteListener;
import com.beldaren.app.interfaces.ScrollViewChangeListener;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.LiveScorePayParam;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.ScreenUtils;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播间
 */
public class LiveStudioActivity extends BaseFragmentActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, PullToRefreshLayout.OnRefreshListener, OnDataCompleteListener {

	/**
	 * Kinds passed to showTipsDialog. On OK, FACE, OPERATION and EFERRAL are stored as
	 * currentPayType, which later selects the payment amount and change type. RECHARGE opens the
	 * points top-up screen, while NORMAL and RENZHEN only dismiss the dialog.
	 */
	private static final int TIPS_DIALOG_TYPE_FACE = 0;
	private static final int TIPS_DIALOG_TYPE_OPERATION = 1;
	private static final int TIPS_DIALOG_TYPE_EFERRAL = 2;
	private static final int TIPS_DIALOG_TYPE_NORMAL = 3;
	private static final int TIPS_DIALOG_TYPE_RENZHEN = 4;
	private static final int TIPS_DIALOG_TYPE_RECHARGE = 5;

	/**
	 * Read from the "studioID" intent extra, defaulting to 0. It keys both the details request and
	 * the related-video fragment.
	 */
	private int studioID;
	private TextView title;
	private ImageView btn_back;
	private TextView liveTitle,livingTag;
	private RelativeLayout titleLayout,avatar_rl;
	private CircleImageView studio_avatar;
	private ImageView studio_star;
	private ImageView studio_bg;
	private TextView studio_title,viewCount;
	private TextView studio_host;
	private TextView studio_describe;
	private TextView studio_attention;
	private TextView date_face;
	private TextView date_operation;
	private TextView date_eferral;
	private TextView date_studio;

	private LinearLayout layoutLiving, three_part;
	private ImageView livingPic;

	private RecyclerView recyclerview;
	private LiveCustomsAdapter liveListAdapter;
	/**
	 * Backing list of the adapter, holding at most the first 8 members. The adapter keeps this
	 * same list object, so bindData clears and refills it instead of replacing it.
	 */
	private ArrayList<WorkRoomCustomersBean> studioCustoms;
	/**
	 * Every member of the studio. It is handed whole to the team screen from onItemClick.
	 */
	private ArrayList<WorkRoomCustomersBean> studioCustomsAll;
	/**
	 * Stays null until the first details reply carries data. Click handlers check it before use,
	 * and bindData assumes it is set.
	 */
	private YPLiveStudioInfo studioData;

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private BeldaRenPreLiveListFragment prelive;
	private BeldaRenLiveHistoryFragment historyLive;
	private BeldaRenRelatedVideoFragment relativevideo;
	
	private NoticeDialog noticeDialog;
	private NoticeDialog tipsDialog;
	private MyPointsInfo pointsInfo;
	private PullToRefreshLayout liveRefreshView;
	private LoadingDialog mLoadingDialog;
	private MyToast mMyToast;

	/**
	 * Starts as NONE and becomes REFRESH on the first pull. Nothing sets it back, so later reloads
	 * from onResume also pass REFRESH to the fragments.
	 */
	private int loadType = AppConstants.LOAD_TYPE_NONE;
	/**
	 * Stays -1 until a fee dialog is confirmed. The points reply reads it to pick the balance
	 * check and the payment amount.
	 */
	private int currentPayType = -1;

	private PullableScrollView scrollview;
	private LinearLayout ll_team;
	/**
	 * Top margin for the transparent title bar, so the bar sits below the translucent status bar
	 * instead of under it.
	 */
	private int statusBarHeight = 0;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Stays empty until bindData finds a logo URL. The avatar click opens the image viewer only
	 * when this is non-empty.
	 */
	private String studioAvatarUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status bar lets the blurred header image draw behind it. initView
		// offsets the title bar by statusBarHeight to make up for this.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_live_studio);

		// Looks up the system dimension by name. getIdentifier returns 0 when it is missing, and
		// then, or when the size comes back non-positive, 30dp is used instead.
		int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resId);
		}
		if (statusBarHeight <= 0) {
			statusBarHeight = ScreenUtils.dip2px(mContext, 30);
		}

		// Both must exist before initView looks up fragments and before bindData loads images.
		fragmentManager = getSupportFragmentManager();
		imageLoader = ImageLoader.getInstance();
		options = ImageOptionUtils.getBaseImageOptions();

		// The order matters. initListener dereferences views and fragments found by initView, and
		// initData needs the recycler view.
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.title);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		titleLayout = (RelativeLayout) findViewById(R.id.tilte_white);
		avatar_rl = (RelativeLayout) findViewById(R.id.avatar_rl);
		studio_avatar = (CircleImageView) findViewById(R.id.studio_avatar);
		studio_star = (ImageView) findViewById(R.id.studio_star);
		studio_attention = (TextView) findViewById(R.id.studio_attention);
		studio_title = (TextView) findViewById(R.id.studio_title);
		studio_host = (TextView) findViewById(R.id.studio_host);
		studio_describe = (TextView) findViewById(R.id.studio_describe);

		recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

		studio_bg = (ImageView) findViewById(R.id.studio_bg);
		ll_team = (LinearLayout) findViewById(R.id.ll_team);

		three_part = (LinearLayout) findViewById(R.id.three_part);
		date_face = (TextView) findViewById(R.id.date_face);
		date_operation = (TextView) findViewById(R.id.date_operation);
		date_eferral = (TextView) findViewById(R.id.date_eferral);
		date_studio = (TextView) findViewById(R.id.date_studio);

		layoutLiving = (LinearLayout) findViewById(R.id.layoutLiving);
		viewCount = (TextView) findViewById(R.id.viewCount);
		liveTitle = (TextView) findViewById(R.id.liveTitle);
		livingPic = (ImageView) findViewById(R.id.livingPic);
		livingTag = (TextView)findViewById(R.id.livingTag);
		liveRefreshView = (PullToRefreshLayout) findViewById(R.id.pull_refresh);

		scrollview = (PullableScrollView) findViewById(R.id.scrollview);

		fragmentTransaction = fragmentManager.beginTransaction();
		// The three fragments are declared in the layout and found by id, not added in code.
		// initListener and getStudioLiveInfo dereference them without null checks.
		prelive = (BeldaRenPreLiveListFragment) fragmentManager.findFragmentById(R.id.prelive);
		historyLive = (BeldaRenLiveHistoryFragment) fragmentManager.findFragmentById(R.id.historyLive);
		relativevideo = (BeldaRenRelatedVideoFragment) fragmentManager.findFragmentById(R.id.relativevideo);

		fragmentTransaction.commitAllowingStateLoss();

		mMyToast = new MyToast(mContext);
		mMyToast.getMsgText().setTextColor(0xffffffff);
		mLoadingDialog = new LoadingDialog(mContext);

		// The bar starts transparent over the header and pushed down by the status bar height,
		// with its title hidden until the page scrolls.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
		params.topMargin = statusBarHeight;

		titleLayout.setLayoutParams(params);
		titleLayout.setBackgroundColor(Color.TRANSPARENT);

		title.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initListener() {
		// Only pull-to-refresh is enabled, which is why onLoadMore can stay empty.
		scrollview.setCanRefresh(true);
		scrollview.setCanLoadMore(false);
		scrollview.setScrollViewChangeListener(new ScrollViewChangeListener() {

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				// The threshold is 100dp, for example 200px at density 2. Above it the bar turns
				// white, shows the title, drops its top margin and clears the translucent flag so
				// the system draws the status bar; below it every step is reversed. A scroll of
				// exactly 100dp matches neither branch and leaves the bar as it was.
				if (t > ScreenUtils.dip2px(mContext, 100)) {
					titleLayout.setBackgroundColor(Color.WHITE);
					title.setVisibility(View.VISIBLE);

					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
					params.topMargin = 0;
					titleLayout.setLayoutParams(params);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					}
				} else if (t < ScreenUtils.dip2px(mContext, 100)) {
					titleLayout.setBackgroundColor(Color.TRANSPARENT);
					title.setVisibility(View.INVISIBLE);

					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
					params.topMargin = statusBarHeight;
					titleLayout.setLayoutParams(params);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					}
				}
			}
		});

		liveRefreshView.setOnRefreshListener(this);
		
		avatar_rl.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		studio_attention.setOnClickListener(this);
		date_face.setOnClickListener(this);
		date_operation.setOnClickListener(this);
		date_eferral.setOnClickListener(this);
		date_studio.setOnClickListener(this);
		layoutLiving.setOnClickListener(this);

		// Each fragment reports back through isComplete, which ends the pull-to-refresh animation.
		prelive.setDataCompleteListener(this);
		historyLive.setDataCompleteListener(this);
		relativevideo.setDataCompleteListener(this);
	}

	@Override
	protected void initData() {
		if(studioCustoms==null){
			studioCustoms = new ArrayList<>();
		}
		
		if(studioCustomsAll==null){
			studioCustomsAll = new ArrayList<>();
		}
		
		// An 8-column grid with every item spanning 1 column, so the at most 8 members kept by
		// bindData fit in one row.
		GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 8);

		mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		recyclerview.setLayoutManager(mLayoutManager);
		// Nested scrolling is off, so the grid moves with the outer scroll view and does not
		// scroll on its own.
		recyclerview.setNestedScrollingEnabled(false);

		if(liveListAdapter==null){
			// Created once over studioCustoms. Later binds only change that list and notify the
			// adapter.
			liveListAdapter = new LiveCustomsAdapter(mContext, R.layout.item_teamavater, studioCustoms);
		}

		liveListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
			@Override
			public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
				return 1;
			}
		});
		recyclerview.setAdapter(liveListAdapter);

		studioID = getIntent().getIntExtra("studioID", 0);

		// The fee row stays hidden until bindData sees a studio type of 1 or 2.
		three_part.setVisibility(View.GONE);
		
		liveListAdapter.setOnItemClickListener(this);
	}

	@Override
	protected void onResume(){
		super.onResume();

		// Runs on every resume, including returns from the login, payment and detail screens, so
		// the page reloads each time. mHandler dismisses the dialog whichever message arrives.
		mLoadingDialog.show();
		getStudioInfo();
	}

	@Override
	public void onClick(View v) {
		/** 获取应用户登录信息 */
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		
		// With no login, the fee buttons show the login prompt. Otherwise they show a confirmation
		// with the fee put into the string, and confirming only records currentPayType.
		case R.id.date_face:
			if (loginInfo == null) {
				showNoticeDialog();
				return;
			}
			
			if(studioData!=null){
                showTipsDialog(
                        String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_treatment_text), ""
                                +studioData.getDiagnosisExpense()),
                        TIPS_DIALOG_TYPE_FACE);
            }
			break;
		case R.id.date_operation:
			if (loginInfo == null) {
				showNoticeDialog();
				return;
			}
			
			if(studioData!=null){
                showTipsDialog(
                        String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_operation_text), ""
                                +studioData.getOpreationExpense()),
                        TIPS_DIALOG_TYPE_OPERATION);
            }
			break;
		case R.id.date_eferral:
			if (loginInfo == null) {
				showNoticeDialog();
				return;
			}
			
			if(studioData!=null){
                showTipsDialog(
                        String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_subsequent_text), ""
                                +studioData.getSubsequentExpense()),
                        TIPS_DIALOG_TYPE_EFERRAL);
            }
			break;
		case R.id.date_studio:
			if (studioData == null) {
				return;
			}
			// The status list receives the creator id as a string, the names, the avatar URL (or
			// an empty string when there is no picture), the grade and the studio id.
			Intent intent = new Intent(mContext, StudioStatusListActivity.class);
            intent.putExtra("createCustomerId", ""+studioData.getCreateCustomerId());
            intent.putExtra("name", studioData.getName());
            intent.putExtra("createCustomerName", studioData.getCreateCustomerName());
            intent.putExtra("avatarUrl", studioData.getPicture() != null ? studioData.getPicture().getUrl() : "");
            intent.putExtra("grade", studioData.getGrade());
            intent.putExtra("workRoomId", studioData.getId());
            startActivity(intent);
			break;
		
		case R.id.avatar_rl:
            if (!TextUtils.isEmpty(studioAvatarUrl)) {
                // The viewer takes a list, so the single avatar URL is wrapped in a one-element
                // list.
                List<PhotoInfo> photoDatas = new ArrayList<PhotoInfo>();
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setUrlPath(studioAvatarUrl);
                photoDatas.add(photoInfo);

                Intent mIntent = new Intent(mContext, ShowBigImageActivity.class);
                mIntent.putExtra("PhotoDatas", (Serializable) photoDatas);
                startActivity(mIntent);
            }
            break;
		case R.id.layoutLiving:
			// The banner opens the live screen only while the stream state is live.
			if(studioData==null || studioData.getLivingStreamStateId()!=LiveConstant.STATUS_LIVE_ING){
				return;
			}
			
			Intent mIntent = new Intent(mContext, StartLiveActivity.class);
			mIntent.putExtra("liveId", studioData.getLiveStreamId());
			startActivity(mIntent);
			
	        break;
	        
		case R.id.studio_attention:
			if (loginInfo == null) {
				showNoticeDialog();
				return;
			}
			
			if(studioData!=null){
				// Sends the opposite of the current followed flag, so the request toggles it. The
				// user id must be numeric, or Integer.parseInt throws NumberFormatException.
				BeldaRenNetWorkUtils.getFollowWorkRoom(Integer.parseInt(loginInfo.getUserId()), studioData.getId(), !studioData.isFollowed(), mHandler);
			}
			break;
		}
	}

	/** 获取工作室详情 */
	private void getStudioInfo() {
		// The reply arrives in mHandler as the details success or failure message.
		BeldaRenNetWorkUtils.getStudioDetails(studioID, mHandler);
	}

	/** 获取工作室直播室内容 */
	private void getStudioLiveInfo(int studioCreatorId) {
		// Reads studioData, so it must only run after details arrive. The pre-live and history
		// lists take the current loadType, while related videos are keyed by studio id rather than
		// creator id.
		prelive.getOtherPreLiveListInfo(studioCreatorId, loadType, studioData.getCreateCustomerId());
		historyLive.getOtherLiveHistoryListInfo(studioCreatorId, loadType);
		
		relativevideo.getWorkRoomVideos(studioID);
	}

	private void bindData() {
		// Called only from mHandler after studioData is set. The fragment loads start before the
		// header views are filled.
		getStudioLiveInfo(studioData.getCreateCustomerId());

		int studioType = studioData.getWookRoomTypeId();
		// Types 1 and 2 reveal the fee row. Nothing here hides it again.
		if ((studioType == 1) || (studioType == 2)) {
			three_part.setVisibility(View.VISIBLE);
		}

		// The owner gets no follow button. The user id string is compared with the creator id
		// turned into a string.
		if(loginInfo!=null && (studioData!=null && loginInfo.getUserId().equals(studioData.getCreateCustomerId()+""))){
			studio_attention.setVisibility(View.INVISIBLE);
		}

		PictureBean logoPic = studioData.getPicture();
		if (logoPic != null && !TextUtils.isEmpty(logoPic.getUrl())) {
			studioAvatarUrl = logoPic.getUrl();

			// The avatar bitmap, blurred with radius 20, becomes the header background, but only
			// when loading succeeds.
			imageLoader.displayImage(logoPic.getUrl(), studio_avatar, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String s, View view) {

				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					studio_bg.setImageBitmap(ImageVideoUtils.getBlurBitmap(bitmap, 20));
				}

				@Override
				public void onLoadingCancelled(String s, View view) {

				}
			});
		}

		title.setText(studioData.getName());
		studio_title.setText(studioData.getName());

		if (!TextUtils.isEmpty(studioData.getCreateCustomerName())) {
			studio_host.setText(String.format("%s%s",getString(R.string.beldaren_live_default_studio_ower_name),studioData.getCreateCustomerName()));
		}

		if (!TextUtils.isEmpty(studioData.getDescription())) {
			studio_describe.setText(studioData.getDescription());
		}

		if(studioData.isFollowed()){
			studio_attention.setText(R.string.studio_alreadyattention);
		} else {
			studio_attention.setText(R.string.my_attention);
		}
        
        // Each whole grade from 1 to 10 picks its own star image, and grade 0 or less hides the
        // star; for example, grade 3 shows img_live_star1h. A grade above 10 matches no branch, so
        // the star keeps its previous state.
        if (studioData.getGrade() <= 0) {
            studio_star.setVisibility(View.INVISIBLE);
        } else if (studioData.getGrade() <= 1) {
            studio_star.setVisibility(View.VISIBLE);
            studio_star.setImageResource(R.drawable.img_live_starh);
        } else if (studioData.getGrade() <= 2) {
            studio_star.setVisibility(View.VISIBLE);
            studio_star.setImageResource(R.drawable.img_live_star1);
        } else if (studioData.getGrade() <= 3) {
            studio_star.setVisibility(View.VISIBLE);
            studio_star.setImageResource(R.drawable.img_live_star1h);
        } else if (studioData.getGrade() <= 4) {
            studio_star.setVisibility(View.VISIBLE);
            studio_star.setImageResource(R.drawable.img_live_star2);
        } else if (studioData.getGrade() <= 5) {
            studio_star.setVisibility(View.VISIBLE);
            studio_star.setImageResource(R.drawable.img_live_star2h);
        } else if (studioData.getGrade() <= 6) {
            studio_star.setVisibility(View.VISIBLE);
            studio_star.setImageResource(R.drawable.img_live_star3);
        } else if (studioData.getGrade() <= 7) {
            studio_star.setVisibility(View.VISIBLE);
            studio_star.setImageResource(R.drawable.img_live_star3h);
        } else if (studioData.getGrade() <= 8) {
            studio_star.setVisibility(View.VISIBLE);
            studio_star.setImageResource(R.drawable.img_live_star4);
        } else if (studioData.getGrade() <= 9) {
            studio_star.setVisibility(View.VISIBLE);
            studio_star.setImageResource(R.drawable.img_live_star4h);
        } else if (studioData.getGrade() <= 10) {
            studio_star.setVisibility(View.VISIBLE);
            studio_star.setImageResource(R.drawable.img_live_star5);
        }

		if(studioData.getLivingStreamStateId()==LiveConstant.STATUS_LIVE_ING){
			layoutLiving.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(studioData.getLiveStreamTitle())){
				liveTitle.setText(studioData.getLiveStreamTitle());
			} else {
				liveTitle.setText("");
			}
			
			// The banner height comes from reSizeBannerHeight, given the screen width and a 750 by
			// 530 reference size passed through px2dip.
			int reSizeHeight = ImageVideoUtils.reSizeBannerHeight(screenWidth, ScreenUtil.px2dip(750), ScreenUtil.px2dip(530));
			
			ViewGroup.LayoutParams picP = livingPic.getLayoutParams();
			picP.height = reSizeHeight;
			livingPic.setLayoutParams(picP);

			imageLoader.displayImage(studioData.getLivingStreamPicture().getUrl(), livingPic, options);
		} else {
			layoutLiving.setVisibility(View.GONE);
		}
		
		// Both lists are cleared on every bind, so repeated refreshes do not pile up members.
		studioCustoms.clear();
		studioCustomsAll.clear();
		// A single member hides the team row, and a null or empty list leaves the grid empty.
		// Otherwise all members go to studioCustomsAll and the first 8 to the grid; for example,
		// 12 members keeps indexes 0 to 7 in the grid.
		if(studioData != null && studioData.getWorkRoomCustomers() != null && studioData.getWorkRoomCustomers().size()==1){
			ll_team.setVisibility(View.INVISIBLE);
		} else if(studioData.getWorkRoomCustomers()==null || studioData.getWorkRoomCustomers().isEmpty()){
		} else {
			studioCustomsAll.addAll(studioData.getWorkRoomCustomers());
			// the grid shows at most 8 members
			for (int j = 0; j < studioData.getWorkRoomCustomers().size(); j++) {
				if (j == 8) {
					break;
				} else {
					studioCustoms.add(studioData.getWorkRoomCustomers().get(j));
				}
			}
		}
		
		// The adapter must be told after the list changes in place.
		liveListAdapter.notifyDataSetChanged();
	}

	private void getNetEaseRoomInfo(int roomId) {
		// The room id is sent as a string.
		NIMClient.getService(ChatRoomService.class).fetchRoomInfo("" + roomId)
				.setCallback(new RequestCallback<ChatRoomInfo>() {
					@Override
					public void onSuccess(ChatRoomInfo chatRoomInfo) {
						if (chatRoomInfo != null) {
							// Counts above 10000 are shown in ten-thousands using integer
							// division, so 25300 shows as 2 plus the unit text, while exactly
							// 10000 shows as the plain number. Failures leave the text as it is.
							if (chatRoomInfo.getOnlineUserCount() > 10000) {
								viewCount.setText((chatRoomInfo.getOnlineUserCount() / 10000) + mContext.getResources().getString(R.string.ten_thousand_text));
							} else {
								viewCount.setText("" + chatRoomInfo.getOnlineUserCount());
							}
						}
					}

					@Override
					public void onFailed(int i) {

					}

					@Override
					public void onException(Throwable throwable) {

					}
				});
	}

    private void showNoticeDialog() {
        // Built once and reused. Only the message and OK action are set again on each call.
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(mContext);
            noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));

            noticeDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noticeDialog.dismiss();
                }
            });
        }

        noticeDialog.getMsgText()
                .setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
        // On OK, the dialog closes and the login screen opens.
        noticeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeDialog.dismiss();

                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        });

        noticeDialog.show();
    }
    
    /**
	 * show tips dialog
	 */
	private void showTipsDialog(String tips, final int type) {
		// A single dialog is shared by every tip. Its OK listener is replaced on each call so that
		// it captures this call's type.
		if (tipsDialog == null) {
			tipsDialog = new NoticeDialog(mContext);

			tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
			tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
			tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));

			tipsDialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					tipsDialog.dismiss();
				}
			});
		}

		tipsDialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tipsDialog.dismiss();
				
				// Confirming a fee only stores the pay type. RECHARGE instead opens the points
				// top-up screen and returns.
				if (type == TIPS_DIALOG_TYPE_FACE) {
					currentPayType = TIPS_DIALOG_TYPE_FACE;
				} else if (type == TIPS_DIALOG_TYPE_OPERATION) {
					currentPayType = TIPS_DIALOG_TYPE_OPERATION;
				} else if (type == TIPS_DIALOG_TYPE_EFERRAL) {
					currentPayType = TIPS_DIALOG_TYPE_EFERRAL;
				} else if (type == TIPS_DIALOG_TYPE_RENZHEN) {

				} else if (type == TIPS_DIALOG_TYPE_RECHARGE) {
					Intent intent = new Intent(mContext, PointsPayActivity.class);
					startActivity(intent);
					return;
				}
			}
		});

		tipsDialog.getMsgText().setText(tips);
		tipsDialog.show();
	}
	
	/**
	 * Shows the loading dialog and requests the points balance. The reply arrives as a points
	 * success or failure message.
	 */
	private void getUserScoreInfo() {
		mLoadingDialog.show();
        BeldaRenNetWorkUtils.getMyPointsInfo(mHandler);
    }
    
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever its code, closes the loading dialog first.
            mLoadingDialog.dismiss();

            switch (msg.what) { 
            case MessageCode.MESSAGE_GET_STUDIOS_DETAILS_SUCCESS:
            	// A null payload skips bindData and leaves the page as it was.
            	studioData = (YPLiveStudioInfo)msg.obj;
            	if (studioData != null) {
            		bindData();
            	}
            	break;
            	
            case MessageCode.MESSAGE_GET_STUDIOS_DETAILS_FAILURE:
                // Ends the refresh animation, then shows the server text when it is non-empty or a
                // default failure string otherwise.
                isComplete(1);
                if (!TextUtils.isEmpty(msg.obj + "")) {
                    mMyToast.setLongMsg(msg.obj + "");
                } else {
                    mMyToast.setLongMsg(R.string.tips_get_studio_detail_failure);
                }
                break;
            case MessageCode.MESSAGE_GET_FOLLOWWORKROOM_SUCCESS:
            	// The displayed label is compared with the followed-state text to pick the toast
            	// and the new label. The studioData flag is then flipped so the next click sends
            	// the opposite request.
            	if (studio_attention.getText().equals("已关注")) {
            		mMyToast.setLongMsg(R.string.tips_studio_unfollow_success);
            		
            		studio_attention.setText(R.string.my_attention);
            	} else {
            		mMyToast.setLongMsg(R.string.tips_studio_follow_success);

            		studio_attention.setText(R.string.studio_alreadyattention);
            	}
            	
            	studioData.setFollowed(!studioData.isFollowed());
            	
                break;
            case MessageCode.MESSAGE_GET_FOLLOWWORKROOM_FAILURE:
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj + "")) {
                    mMyToast.setLongMsg(msg.obj + "");
                } else {
                	// With no server text, the current label decides whether the unfollow or the
                	// follow failure message is shown.
                	if (studio_attention.getText().equals("已关注")) {
                		mMyToast.setLongMsg(R.string.tips_studio_unfollow_failure);
                	} else {
                		mMyToast.setLongMsg(R.string.tips_studio_follow_failure);
                	}
                }
                break;
                
            case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                isComplete(1);
                mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                break;
            case MessageCode.MESSAGE_GETMYPOINTSINFO_SUCCESS:
                // A missing result or missing data shows the score failure tip as a NORMAL dialog,
                // which OK just dismisses.
                MyPointsInfoBean pointsResult = (MyPointsInfoBean) msg.obj;
                if (pointsResult == null) {
                    showTipsDialog(getString(R.string.tips_live_details_score_get_failure), TIPS_DIALOG_TYPE_NORMAL);
                    return;
                }

                pointsInfo = pointsResult.getData();
                if (pointsInfo == null) {
                    showTipsDialog(getString(R.string.tips_live_details_score_get_failure), TIPS_DIALOG_TYPE_NORMAL);
                    return;
                }
                
                // For FACE and EFERRAL the fee is compared with the balance, parsed as an int. For
                // example, a fee of 300 against "200" points shows the recharge dialog and stops
                // here.
                if(currentPayType == TIPS_DIALOG_TYPE_FACE){
                	if(studioData!=null && studioData.getDiagnosisExpense()>Integer.parseInt(pointsInfo.getScorePoints())){
                		showTipsDialog(getString(R.string.tips_live_details_score_not_enough), TIPS_DIALOG_TYPE_RECHARGE);
                        return;
                	}
                } else if(currentPayType == TIPS_DIALOG_TYPE_EFERRAL){
                	if(studioData!=null && studioData.getSubsequentExpense()>Integer.parseInt(pointsInfo.getScorePoints())){
                		showTipsDialog(getString(R.string.tips_live_details_score_not_enough), TIPS_DIALOG_TYPE_RECHARGE);
                        return;
                	}
                }
                
                // The amount and change type id follow currentPayType. With -1, neither is set
                // before the request is sent.
                LiveScorePayParam mLiveScorePayParam = new LiveScorePayParam();
                if(currentPayType == TIPS_DIALOG_TYPE_FACE){
                	mLiveScorePayParam.setScoreAmount(studioData.getDiagnosisExpense());
                	mLiveScorePayParam.setChangeTypeId(819);
                } else if(currentPayType == TIPS_DIALOG_TYPE_EFERRAL){
                	mLiveScorePayParam.setScoreAmount(studioData.getSubsequentExpense());
                	mLiveScorePayParam.setChangeTypeId(820);
                } else if(currentPayType == TIPS_DIALOG_TYPE_OPERATION){
                	mLiveScorePayParam.setScoreAmount(studioData.getOpreationExpense());
                	mLiveScorePayParam.setChangeTypeId(826);
                }

                // The dialog was dismissed at the top of handleMessage, so it is shown again while
                // the payment runs.
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.liveScorePay(mLiveScorePayParam, mHandler);
                break;
            case MessageCode.MESSAGE_LIVE_SCORE_PAY_FAILURE:
                if (!TextUtils.isEmpty(msg.obj + "")) {
                    mMyToast.setLongMsg(msg.obj + "");
                } else {
                    mMyToast.setLongMsg(R.string.tips_live_score_pay_failure);
                }
                break;
            case MessageCode.MESSAGE_LIVE_SCORE_PAY_SUCCESS:
                mMyToast.setLongMsg(R.string.tips_live_score_pay_success);

                // After payment, the service number stored under "ServiceTel" in the "beldaren_sp"
                // preferences is opened in the dialer. ACTION_DIAL only fills in the number and
                // places no call.
                String tel = ShareDataUtils.getSharedStringData(mContext, "beldaren_sp", "ServiceTel");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case MessageCode.MESSAGE_GETMYPOINTSINFO_FAILURE:
                showTipsDialog(getString(R.string.tips_live_details_score_get_failure), TIPS_DIALOG_TYPE_NORMAL);
                break;
            }
        }
    };

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// The grid holds at most 8 cells, so only the cell at index 7 passes this check. It opens
		// the team screen with the full member list, so with 12 members, tapping it shows all 12.
		if(position>=7){
    		Intent mIntent = new Intent(mContext, StudioTeamInfoActivity.class);
    		mIntent.putExtra("teamInfo", studioCustomsAll);
    		startActivity(mIntent);
    	}
	}
	
	@Override
	public void isComplete(int status) {
		// Fragments report 1 when a refresh finishes and 2 when a load-more finishes; a failed
		// details request reports 1 too. Either may arrive after the pull view is gone, hence the
		// null checks.
		switch (status) {
		case 1:
			if(liveRefreshView!=null){
				liveRefreshView.refreshFinish(0);
			}
			
			break;
			
		case 2:
			if(liveRefreshView!=null){
				liveRefreshView.loadmoreFinish(0);
			}
			
			break;
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Marks the load as a refresh, then reloads details. bindData passes loadType to the
		// fragments, and they end the animation through isComplete.
		loadType = AppConstants.LOAD_TYPE_REFRESH;
        getStudioInfo();
	}

	/**
	 * Load-more is disabled on the scroll view in initListener, so this never needs to act.
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

	}
}
