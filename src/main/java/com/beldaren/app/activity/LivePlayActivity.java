/*
 * Plays a live stream or a recorded replay and, for live rooms, joins the matching NIM chat room,
 * while showing studio details and handling follow, like, share, paid questions and service calls.
 * onCreate reads the intent extras and the serialized live bean, then runs initView, initData and
 * initListener in that order; initData starts playback, enters the chat room and requests fresh
 * live details. Network replies come back as Message objects on mHandler, which replaces liveInfo,
 * pointsInfo and livePayInfo and drives the pay flow. Chat room callbacks lead to
 * initMessageFragment, and custom room messages reach options(). onDestroy releases the player
 * and, for live rooms, leaves the room and removes the observers.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.MyPointsInfo;
import com.beldaren.app.beans.MyPointsInfoBean;
import com.beldaren.app.beans.PictureBean;
import com.beldaren.app.beans.RegisterInfoBean;
import com.beldaren.app.beans.UserLivePayInfo;
import com.beldaren.app.beans.WorkRoomBean;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.Constants;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.eventbus.CollectEventObject;
import com.beldaren.app.fragments.ChatRoomMessageFragment;
import com.beldaren.app.interfaces.OnExitLivePlayListener;
import com.beldaren.app.interfaces.OnLiveOptionListener;
import com.beldaren.app.interfaces.OnRoomCreaterExitListener;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.LiveScorePayParam;
import com.beldaren.app.utils.AndroidBug5497Workaround;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.utils.emutils.EMUtils;
import com.beldaren.app.utils.emutils.PreferenceManager;
import com.beldaren.app.utils.emutils.extension.LiveOptionsAttachment;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.live.NEMediaController;
import com.beldaren.app.view.live.NEVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播播放页
 */
public class LivePlayActivity extends BaseFragmentActivity implements View.OnClickListener, OnExitLivePlayListener, OnRoomCreaterExitListener, OnLiveOptionListener {
	public static final String TAG = LivePlayActivity.class.getSimpleName();
	/**
	 * Player log levels; initData passes NELP_LOG_SILENT to setLogLevel.
	 */
	public static final int NELP_LOG_UNKNOWN = 0;
	public static final int NELP_LOG_DEFAULT = 1;
	public static final int NELP_LOG_VERBOSE = 2;
	public static final int NELP_LOG_DEBUG = 3;
	public static final int NELP_LOG_INFO = 4;
	public static final int NELP_LOG_WARN = 5;
	public static final int NELP_LOG_ERROR = 6;
	public static final int NELP_LOG_FATAL = 7;
	public static final int NELP_LOG_SILENT = 8;

	//退出播放页面
	private static final int TIPS_DIALOG_EXIT = 4;
	//禁用直播Id（主播触犯了有关法律、法规或相关规定，对直播部 分进行内容调整或封禁）
	private static final int TIPS_DIALOG_LIVE_DISABLE = 5;
	//启用直播（主播已更改了触犯法律相关部分的内容，同意并配合相关管理方要求，进行封禁部分的启用申请）
	private static final int TIPS_DIALOG_LIVE_ENABLE = 6;
	//删除（主播因为私人原因、或其他无法港剧的因素，不想继续直播）
	private static final int TIPS_DIALOG_LIVE_DELETE = 7;
	//暂停(主播部分暂停直播（但未结束整个直播间）)
	private static final int TIPS_DIALOG_LIVE_PAUSE = 8;
	//恢复(暂停直播后的状态恢复直播)
	private static final int TIPS_DIALOG_LIVE_RESUME = 9;

	/**
	 * Tip types 0 to 3 and the live-state types 4 to 9 above share one int space in
	 * showTipsDialog, so all values must stay distinct; types 4 to 9 get a single OK button and
	 * every other type gets both buttons.
	 */
	private static final int TIPS_DIALOG_TYPE_NORMAL = 0;
	//直播界面提问需要付费
	private static final int TIPS_DIALOG_TYPE_ZHIFU = 1;
	//直播间约面需要充值
	private static final int TIPS_DIALOG_TYPE_RECHARGE = 2;
	//面对面诊断需要支付
	private static final int TIPS_DIALOG_TYPE_FACE = 3;

	/**
	 * Public so that code outside the activity can reach the player; onDestroy releases it only
	 * when it is non-null.
	 */
	public NEVideoView mVideoView;
	private View titleBarView;
	private TextView studioName;
	private TextView likeCount;
	private TextView watchCount;
	private TextView follow;
	private RelativeLayout layoutTop;
	private LinearLayout layoutInfo;
	private RelativeLayout layoutBottom;
	private RelativeLayout layoutBottom_rl;
	private RelativeLayout layoutRight;
	private RelativeLayout askLayout;
	private RelativeLayout loading;
	private CircleImageView avatar;
	private ImageView closeBtn;
	private TextView appointBtn;
	private TextView askText;
	private ImageView priseBtn;
	private ImageView shareBtn;
	private ImageView switchBtn;
	private ImageView shareBtn_right;
	private ImageView priseBtn_right;
	private ImageView appointBtn_right;
	private ImageView closeBtn_right;
	private ImageView animation;
	private LinearLayout follow_layout;
	private AnimationDrawable animationDrawable;
	private NEMediaController mMediaController;
	//平台直播间基本数据
	private YPLiveInfoBean liveInfo;
	/**
	 * Latest pay status from message 535; it decides whether asking opens the input box or a pay
	 * prompt.
	 */
	private UserLivePayInfo livePayInfo;
	/**
	 * Points snapshot compared against the question or diagnosis cost before a points payment is
	 * sent.
	 */
	private MyPointsInfo pointsInfo;
	//网易云信直播间信息
	private ChatRoomInfo roomInfo;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	//网易云信直播间ID
	private String roomId;
	/**
	 * initData calls equals on mDecodeType and mMediaType, so the caller must supply both the
	 * "decode_type" and the "media_type" extras.
	 */
	private String mVideoPath;
	private String mMediaType;
	private String mDecodeType;
	/**
	 * Replay mode: hides the watch count and the ask entry, shows the right-hand buttons, and
	 * skips the chat room, the audience record and the room exit on destroy.
	 */
	private boolean isHistory = false;
	private MyToast mMyToast;
	/**
	 * Stays true when decode_type is neither "hardware" nor "software".
	 */
	private boolean mHardware = true;
	/**
	 * Passed to the video view and also checked by onPause and onResume before pausing or
	 * restarting.
	 */
	private boolean pauseInBackgroud = true;
	NEMediaPlayer mMediaPlayer = new NEMediaPlayer();
	/**
	 * In-flight room entry; onLoginDone clears it, so cancelling the progress dialog aborts a
	 * request only while one is pending.
	 */
	private AbortableFuture<EnterChatRoomResultData> enterRequest;
	private NoticeDialog noticeDialog;
	private NoticeDialog tipsDialog;
	/**
	 * Stays -1 until the user confirms a ZHIFU or FACE tip; the points and pay-success branches of
	 * mHandler read it to choose the amount and the follow-up step.
	 */
	private int currentPayType = -1;//当前需要支付的金额类型
	/**
	 * Reset to false at the start of every enterRoom and set true on success; the ask button and
	 * the UNLOGIN toast both depend on it.
	 */
	private boolean hasEnterSuccess = false;
	private ChatRoomMessageFragment messageFragment;
	//对于SoftInputMode为AdjustPan的，后续可以采用该方案解决键盘遮挡EditText 的问题
	private View activityRootView;
	private int screenHeight = 0; //屏幕高度
	/**
	 * One third of the screen height, set in initView; a root-layout height change larger than
	 * this counts as the soft keyboard opening or closing.
	 */
	private int keyHeight = 0; //软件盘弹起后所占高度阀值
	/**
	 * Time of the last details refetch triggered by option 4, used to allow at most one refetch
	 * every 10 seconds.
	 */
	private long attentionTimeMillis = 0;
	private LoadingDialog mLoadingDialog;
	private boolean isHaspayFace = false;//是否已经支付金额换取面对面
	/**
	 * Set by shareLive so that onPause leaves the video playing under the share screen; onResume
	 * clears it.
	 */
	private boolean isShare = false;//是否是分享
	/**
	 * onStart runs on every return to the screen, so this flag makes sure the replay padding is
	 * added only once.
	 */
	private boolean bottomPaddingApplied = false;
	/**
	 * Created on the first onResume only, so later resumes do not stack duplicate layout listeners
	 * on the root view.
	 */
	private View.OnLayoutChangeListener keyboardLayoutListener;

	//控制条显示时同时显示顶部和底部布局
	NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
		@Override
		public void onShown() {
			layoutTop.setVisibility(View.VISIBLE);
			layoutBottom.setVisibility(View.VISIBLE);
			mVideoView.invalidate();
		}
	};

	//控制条隐藏时同时隐藏顶部和底部布局
	NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
		@Override
		public void onHidden() {
			layoutTop.setVisibility(View.INVISIBLE);
			layoutBottom.setVisibility(View.INVISIBLE);
			mVideoView.invalidate();
		}
	};

	/**
	 * Every network call in this class reports back here on the main thread; because the loading
	 * dialog is dismissed before the switch, each reply, success or failure, hides the spinner
	 * that the caller showed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadingDialog.dismiss();
			switch (msg.what) {
				// Points flow: the cost is compared with the score points parsed as an int. For
				// example, a diagnosis expense of 50 with points "30" leads to a recharge prompt,
				// while points "80" sends a payment of 50 with change type 819.
				case MessageCode.MESSAGE_GETMYPOINTSINFO_SUCCESS:
					MyPointsInfoBean pointsResult = (MyPointsInfoBean) msg.obj;
					if (pointsResult != null) {
						pointsInfo = pointsResult.getData();
						if (pointsInfo != null) {
							//支付积分
							if (currentPayType == TIPS_DIALOG_TYPE_FACE && liveInfo.getWorkRoom() != null &&
									(liveInfo.getWorkRoom().getDiagnosisExpense() > Integer.parseInt(pointsInfo.getScorePoints()))) {
								// Not enough points; the RECHARGE tip's OK button opens
								// PointsPayActivity.
								showTipsDialog(getString(R.string.tips_live_details_score_not_enough), TIPS_DIALOG_TYPE_RECHARGE);
							} else if (currentPayType == TIPS_DIALOG_TYPE_ZHIFU && liveInfo.getSpeakExpense() > Integer.parseInt(pointsInfo.getScorePoints())) {
								showTipsDialog(getString(R.string.tips_live_details_score_not_enough), TIPS_DIALOG_TYPE_RECHARGE);
							} else {
								// Build the points payment; FACE pays the workroom diagnosis
								// expense, and ZHIFU pays the speak expense tied to this live id.
								LiveScorePayParam param = new LiveScorePayParam();
								if (currentPayType == TIPS_DIALOG_TYPE_FACE) {
									param.setScoreAmount(liveInfo.getWorkRoom().getDiagnosisExpense());
									param.setChangeTypeId(819);
								} else if (currentPayType == TIPS_DIALOG_TYPE_ZHIFU) {
									param.setScoreAmount(liveInfo.getSpeakExpense());
									param.setChangeTypeId(823);
									param.setRefertoId(liveInfo.getId());
								}
								// The result returns as MESSAGE_LIVE_SCORE_PAY_SUCCESS or
								// MESSAGE_LIVE_SCORE_PAY_FAILURE.
								BeldaRenNetWorkUtils.liveScorePay(param, mHandler);
							}
						} else {
							showTipsDialog(getString(R.string.tips_live_details_score_get_failure), TIPS_DIALOG_TYPE_NORMAL);
						}
					} else {
						showTipsDialog(getString(R.string.tips_live_details_score_get_failure), TIPS_DIALOG_TYPE_NORMAL);
					}
					break;
				case MessageCode.MESSAGE_GETMYPOINTSINFO_FAILURE:
					showTipsDialog(getString(R.string.tips_live_details_score_get_failure), TIPS_DIALOG_TYPE_NORMAL);
					break;
				// Message code 0 is shown as a no-network toast.
				case 0:
					mMyToast.setLongMsg("无网络");
					break;
				case MessageCode.MESSAGE_GET_LIVESTREAMS_BY_ID_SUCCESS:
					//直播间详情信息数据
					liveInfo = (YPLiveInfoBean) msg.obj;
					// The server copy replaces the intent bean entirely; a null body closes the
					// page, and otherwise the header views are refreshed from it.
					if (liveInfo == null) {
						finish();
						return;
					} else {
						setLiveInfo();
					}
					break;
				// Shows the server text, if any, and then closes the page, because it cannot run
				// without room details.
				case MessageCode.MESSAGE_GET_LIVESTREAMS_BY_ID_FAILURE:
					//获取直播间详情失败
					if (!TextUtils.isEmpty("" + msg.obj)) {
						mMyToast.setLongMsg("" + msg.obj);
					}
					finish();
					break;
				// liveInfo still holds the state from before the toggle here, so isFollowed being
				// true means the request that just succeeded was an unfollow. Only a new follow
				// hides the follow button and posts event 2052.
				case MessageCode.MESSAGE_GET_FOLLOWWORKROOM_SUCCESS:
					if (liveInfo.getWorkRoom().isIsFollowed()) {
						mMyToast.setLongMsg(R.string.tips_studio_unfollow_success);
						follow.setText(R.string.my_attention);
					} else {
						mMyToast.setLongMsg(R.string.tips_studio_follow_success);
						follow.setText(R.string.studio_alreadyattention);
						follow_layout.setVisibility(View.GONE);
						EventBus.getDefault().post(new BaseEventMessage(2052, null));
					}
					if (liveInfo != null) {
						WorkRoomBean workRoomBean = liveInfo.getWorkRoom();
						if (workRoomBean != null) {
							// Sends custom option 4 to the room with the creator id; the other
							// viewers' options() handles 4 by refetching details, at most once
							// every 10 seconds, so their follower counts update.
							ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(workRoomBean.getNetEaseRoomId() + "", new LiveOptionsAttachment(4, workRoomBean.getCreateCustomerId()));
							NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
							// The flag is flipped only after the toast branch above has read the
							// old value, and then the details are refetched to sync the counts.
							liveInfo.getWorkRoom().setIsFollowed(!workRoomBean.isIsFollowed());
							getLiveDetails();
						}
					}
					break;
				// Falls back to the follow or unfollow failure text, chosen by the current flag,
				// when the server sends no message.
				case MessageCode.MESSAGE_GET_FOLLOWWORKROOM_FAILURE:
					if (msg.obj == null || TextUtils.isEmpty(msg.obj + "")) {
						if (liveInfo.getWorkRoom().isIsFollowed()) {
							mMyToast.setLongMsg(R.string.tips_studio_unfollow_failure);
						} else {
							mMyToast.setLongMsg(R.string.tips_studio_follow_failure);
						}
					} else {
						mMyToast.setLongMsg("" + msg.obj);
					}
					break;
				// Pay status reply: a user who has already paid gets the input box, and otherwise
				// a ZHIFU tip offers to pay the speak expense.
				case 535:
					livePayInfo = (UserLivePayInfo) msg.obj;
					if (livePayInfo != null) {
						if (livePayInfo.isPaySpeakExpense()) {
							messageFragment.showEditText();
						} else {
							showTipsDialog("提问需要支付" + liveInfo.getSpeakExpense() + "元,确定吗?", TIPS_DIALOG_TYPE_ZHIFU);
						}
					}
					break;
				// After a payment succeeds, FACE opens the dialer through ActiontoFace and ZHIFU
				// opens the chat input.
				case MessageCode.MESSAGE_LIVE_SCORE_PAY_SUCCESS:
					mMyToast.setLongMsg(R.string.tips_live_score_pay_success);
					if(currentPayType == TIPS_DIALOG_TYPE_FACE){
						isHaspayFace = true;
						ActiontoFace();
					}else if(currentPayType == TIPS_DIALOG_TYPE_ZHIFU){
						messageFragment.showEditText();
					}
					break;
				case MessageCode.MESSAGE_LIVE_SCORE_PAY_FAILURE:
					if (TextUtils.isEmpty(msg.obj + "")) {
						mMyToast.setLongMsg(R.string.tips_live_score_pay_failure);
					} else {
						mMyToast.setLongMsg(msg.obj + "");
					}
					break;
				// Registration returns a fresh chat account id and token; both are saved into
				// loginInfo and storage before logging in, and a successful login arrives as 339.
				case MessageCode.MESSAGE_MOMENTS_REGISTER_SUCCESS://平台注册云信返回
					RegisterInfoBean registerInfo = (RegisterInfoBean) msg.obj;
					if (registerInfo != null && registerInfo.getInfo() != null && loginInfo != null) {
						RegisterInfoBean.InfoBean infoBean = registerInfo.getInfo();
						loginInfo.setYunXinUserName(infoBean.getAccId());
						loginInfo.setYunXinToken(infoBean.getToken());
						StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
						EMUtils.getInstance().Login(infoBean.getAccId(), infoBean.getToken(), mHandler);
					}
					break;
				case MessageCode.MESSAGE_MOMENTS_REGISTER_FAILURE://重新注册云信账号
					BeldaRenNetWorkUtils.registerYunXin(mHandler);
					break;
				// Login success re-enters the room; together with attemptNumber this closes the
				// recovery loop started by entry failure code 1000.
				case 339://登录云信成功
					enterRoom();
					break;
				// Payment status after PayActivity returns: a true result re-queries the pay
				// status, so message 535 can open the input box.
				case 624:
					mLoadingDialog.dismiss();
					Boolean paymentStatus = false;
					if (msg.obj != null) {
						paymentStatus = (Boolean) msg.obj;
						if (paymentStatus) {
							getUserPayStatus();
						}
					}
					break;
				case 625:
					mLoadingDialog.dismiss();
					break;
				// The praise request asked for the opposite of the current flag, so success flips
				// the local flag and swaps the icon to match.
				case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:
					//点赞
					liveInfo.setIsPraise(!liveInfo.getIsPraise());
					if (liveInfo.getIsPraise()) {
						priseBtn.setImageResource(R.drawable.img_live_zan_already);
					} else {
						priseBtn.setImageResource(R.drawable.img_live_zan);
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 订阅消息
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void disposeMessage(BaseEventMessage event) {
		// Sticky subscription: the last posted BaseEventMessage is delivered as soon as onCreate
		// registers. Codes 2020, 2019 and 2039 clear or reload the login info, and 2024 copies a
		// live collect change into liveInfo so that shareLive reports it.
		if (event != null) {
			switch (event.messageCode) {
				case 2020:
					//掉线的时候，清除用户信息
					loginInfo = null;
					break;
				case 2019:
					//获取用户最新信息
					loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
					break;
				case 2039:
					//获取用户最新信息
					loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
					break;
				case 2024:
					CollectEventObject collectEventObject = (CollectEventObject) event.message;
					if (collectEventObject != null) {
						if (collectEventObject.getCollectType() == AppConstants.COLLECT_TYPE_LIVE) {
							//直播收藏操作
							if (liveInfo != null) {
								liveInfo.setCollection(collectEventObject.isCollect());
							}
						}
					}
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Without a liveInfo extra the page finishes before registering with EventBus or building any
	 * views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen awake for the whole time the page is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// get parameters from caller
		mMediaType = getIntent().getStringExtra("media_type");
		mDecodeType = getIntent().getStringExtra("decode_type");
		mVideoPath = getIntent().getStringExtra("videoPath");
		isHistory = getIntent().getBooleanExtra("isHistory", false);
		liveInfo = (YPLiveInfoBean) getIntent().getSerializableExtra("liveInfo");
		if(liveInfo == null){
			finish();
			return;
		}
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_live_play_vertical);
		imageLoader = ImageLoader.getInstance();
		options = ImageOptionUtils.getBaseImageOptions();
		initView();
		initData();
		initListener();
		AndroidBug5497Workaround.assistActivity(this);
	}

	/**
	 * 注册聊天室
	 */
	private void initChatRoom() {
		// The observers are registered before entering, so status changes during entry are already
		// seen.
		registerObservers(true);
		enterRoom();
	}

	/**
	 * Binds the views and sets up the replay or live layout, the keyboard threshold and the
	 * buffering spinner.
	 */
	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_transparent_bar);
		mImmersionBar.statusBarView(titleBarView).init();
			mVideoView = (NEVideoView) findViewById(R.id.video_view);
			layoutTop = (RelativeLayout) findViewById(R.id.layoutTop);
			layoutInfo = (LinearLayout) findViewById(R.id.layoutInfo);
			avatar = (CircleImageView) findViewById(R.id.avatar);
			studioName = (TextView) findViewById(R.id.studioName);
			likeCount = (TextView) findViewById(R.id.likeCount);
			watchCount = (TextView) findViewById(R.id.watchCount);
			follow = (TextView) findViewById(R.id.follow);
			closeBtn = (ImageView) findViewById(R.id.closeBtn);
			layoutBottom = (RelativeLayout) findViewById(R.id.layoutBottom);
			askLayout = (RelativeLayout) findViewById(R.id.askLayout);
			askText = (TextView) findViewById(R.id.askText);
			appointBtn = (TextView) findViewById(R.id.appointBtn);
			priseBtn = (ImageView) findViewById(R.id.priseBtn);
			shareBtn = (ImageView) findViewById(R.id.shareBtn);
			switchBtn = (ImageView) findViewById(R.id.switchBtn);
			follow_layout = (LinearLayout) findViewById(R.id.follow_layout);
			layoutRight = (RelativeLayout) findViewById(R.id.layoutRight);
			shareBtn_right = (ImageView) findViewById(R.id.shareBtn_right);
			priseBtn_right = (ImageView) findViewById(R.id.priseBtn_right);
			appointBtn_right = (ImageView) findViewById(R.id.appointBtn_right);
			closeBtn_right = (ImageView) findViewById(R.id.closeBtn_right);
			layoutBottom_rl = (RelativeLayout) findViewById(R.id.layoutBottom_rl);
			activityRootView = findViewById(R.id.root_layout);
			screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
		// For example, a screen 1920 px high gives a keyHeight of 640.
		keyHeight = screenHeight / 3;//阀值设置为屏幕高度的1/3
			askText.setText(R.string.label_beldaren_live_ask);
			switchBtn.setVisibility(View.GONE);
			mMyToast = new MyToast(mContext);
			mMyToast.getMsgText().setTextColor(Color.WHITE);
			mLoadingDialog = new LoadingDialog(mContext);
			appointBtn.setVisibility(View.GONE);
			appointBtn_right.setVisibility(View.GONE);
			// A replay shows the right-hand button column instead of the bottom bar and hides the
			// viewer count and the ask entry.
			if (isHistory) {
				watchCount.setVisibility(View.GONE);
				layoutBottom_rl.setVisibility(View.GONE);
				layoutRight.setVisibility(View.VISIBLE);
				askLayout.setVisibility(View.INVISIBLE);
			} else {
				layoutRight.setVisibility(View.GONE);
				layoutBottom_rl.setVisibility(View.VISIBLE);
			}

			animation = (ImageView) findViewById(R.id.animation);
			loading = (RelativeLayout) findViewById(R.id.loading);
			// The loading image must hold an AnimationDrawable; it spins from start-up until the
			// first frame renders.
			animationDrawable = (AnimationDrawable) animation.getDrawable();
			animationDrawable.start();
			if (isHistory) {
				askLayout.setVisibility(View.GONE);
			}
			// Info codes 701 and 702 post their view changes through getHandler() onto the main
			// looper, while code 3 changes the views directly.
			mVideoView.setOnInfoListener(new NELivePlayer.OnInfoListener() {
				@Override
				public boolean onInfo(NELivePlayer neLivePlayer, int what, int extra) {
					if (loading != null) {
						// Any info event clears the loading overlay background, so the video shows
						// behind the spinner.
						loading.setBackgroundColor( 0);
					}
					switch (what) {
						case 701://开始缓冲
							if (animationDrawable != null && loading != null) {
								getHandler().post(new Runnable() {
									@Override
									public void run() {
										loading.setVisibility(View.VISIBLE);
										animationDrawable.start();
									}
								});
							}
							break;
						case 702://缓冲结束
							if (animationDrawable != null && loading != null) {
								getHandler().post(new Runnable() {
									@Override
									public void run() {
										loading.setVisibility(View.GONE);
										animationDrawable.stop();
									}
								});
							}
							break;
						case 3://开始渲染画面
							if (animationDrawable != null && loading != null) {
								loading.setVisibility(View.GONE);
								animationDrawable.stop();
							}
							break;
					}
					return false;
				}
			});

	}

	@Override
	protected void initListener() {
		follow.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		askLayout.setOnClickListener(this);
		appointBtn.setOnClickListener(this);
		priseBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		shareBtn_right.setOnClickListener(this);
		priseBtn_right.setOnClickListener(this);
		appointBtn_right.setOnClickListener(this);
		closeBtn_right.setOnClickListener(this);
		layoutInfo.setOnClickListener(this);
	}

	/**
	 * Order matters: login info, decoder choice and buffer strategy are set before the room is
	 * entered and details are requested, and the controller exists before playback is attached to
	 * it.
	 */
	@Override
	protected void initData() {
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		// Any other decode_type keeps the default hardware decoding.
		if (mDecodeType.equals("hardware")) {
			mHardware = true;
		} else if (mDecodeType.equals("software")) {
			mHardware = false;
		}

		// Buffer strategy 0 is used for "livestream" and 2 for every other media type.
		if (mMediaType.equals("livestream")) {
			mVideoView.setBufferStrategy(0);
		} else {
			mVideoView.setBufferStrategy(2);
		}
		// String concatenation means roomId is never null, so the isEmpty check below is the only
		// guard.
		roomId = liveInfo.getWorkRoom().getNetEaseRoomId() + "";
		//注册聊天室
		if (!TextUtils.isEmpty(roomId) && !isHistory) {
			initChatRoom();
		}
		getLiveDetails();
		mMediaController = new NEMediaController(mContext);
		if (isHistory) {
			mMediaController.setControllerVisibility(true);
		} else {
			mMediaController.setControllerVisibility(false);
		}
		// Playback starts only with a video path. The controller is built either way, and
		// onDestroy releases it.
		if (!TextUtils.isEmpty(mVideoPath)) {
			mVideoView.setMediaController(mMediaController);
			mVideoView.setMediaType(mMediaType);
			mVideoView.setHardwareDecoder(mHardware);
			mVideoView.setPauseInBackground(pauseInBackgroud);
			mVideoView.setVideoPath(mVideoPath);
			mMediaPlayer.setLogLevel(NELP_LOG_SILENT);
			mVideoView.requestFocus();
			mVideoView.setExitLivePlayListener(this);
			mVideoView.start();
		}
		// Records this viewer in the audience, for live rooms only and only when logged in.
		if (!isHistory && liveInfo != null && loginInfo != null) {
			BeldaRenNetWorkUtils.UpdateAudienceRecord(liveInfo.getId(), loginInfo.getUserId(), false, mHandler);
		}
	}

	/**
	 * Login info is re-read on every click so that a login done elsewhere takes effect at once.
	 */
	@Override
	public void onClick(View v) {
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		switch (v.getId()) {
			case R.id.closeBtn:
			case R.id.closeBtn_right:
				finish();
				break;
			case R.id.layoutInfo:
				if (liveInfo != null && liveInfo.getWorkRoom() != null) {
					Intent intent = new Intent(mContext, StudioDetailActivity.class);
					intent.putExtra("studioId", liveInfo.getWorkRoom().getId());
					startActivity(intent);
				}
				break;
			case R.id.follow:
				if (loginInfo == null) {
					showNoticeDialog();
				} else {
					// Requests the opposite of the current follow state; the reply is handled by
					// MESSAGE_GET_FOLLOWWORKROOM_SUCCESS or MESSAGE_GET_FOLLOWWORKROOM_FAILURE.
					BeldaRenNetWorkUtils.getFollowWorkRoom(Integer.parseInt(loginInfo.getUserId()),
							liveInfo.getWorkRoom().getId(),
							liveInfo.getWorkRoom().isIsFollowed() ? false : true,
							mHandler);
				}
				break;
			case R.id.appointBtn_right:
			case R.id.appointBtn:
				if (loginInfo == null) {
					showNoticeDialog();
				} else {
					ActiontoFace();
				}
				break;
			case R.id.shareBtn_right:
			case R.id.shareBtn:
				shareLive();
				break;
			case R.id.priseBtn_right:
			case R.id.priseBtn:
				if (liveInfo != null && liveInfo.getWorkRoom() != null) {
					BeldaRenNetWorkUtils.Praise(liveInfo.getId(), AppConstants.PRAISE_TYPE_LIVE, liveInfo.getIsPraise() ? false : true, mHandler);
				}
				break;
			case R.id.askLayout:
				if (loginInfo == null) {
					showNoticeDialog();
				} else {
					// The ask button does nothing until room entry has succeeded and the message
					// fragment is attached.
					if (hasEnterSuccess && messageFragment != null) {
						// A speak-only or combined expense mode with a positive price checks the
						// pay status first; every other mode opens the input directly.
						if (liveInfo.getExpenseModeId() == LiveConstant.TYPE_LIVE_EXPENSE_SPEAK || liveInfo.getExpenseModeId() == LiveConstant.TYPE_LIVE_EXPENSE_BOTH) {
							if (liveInfo.getSpeakExpense() > 0.0) {
								getUserPayStatus();
							} else {
								messageFragment.showEditText();
							}
						} else {
							messageFragment.showEditText();
						}
					}
				}
				break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		// While sharing, the video keeps playing under the share screen.
		if (pauseInBackgroud&&!isShare) {
			mVideoView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (mMediaController != null) {
			mMediaController.releaseResource();
		}
		if (mVideoView != null) {
			mVideoView.release_resource();
		}
		super.onDestroy();
		// Only live rooms were entered and observed, so only they leave the room and remove the
		// observers.
		if (!isHistory) {
			logoutChatRoom();
			registerObservers(false);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isHistory && !bottomPaddingApplied) {
			bottomPaddingApplied = true;
			// Measures with an unspecified size, then shifts the bottom layout right by the close
			// button's layout width.
			closeBtn.measure(0, 0);
			ViewGroup.LayoutParams lp = closeBtn.getLayoutParams();
			layoutBottom.setPadding(layoutBottom.getPaddingLeft() + lp.width, layoutBottom.getPaddingTop(), layoutBottom.getPaddingRight(), layoutBottom.getPaddingBottom());
		}
	}

	@Override
	protected void onResume() {
		// Playback restarts on resume unless the video view reports that it is paused.
		if (pauseInBackgroud && !mVideoView.isPaused()) {
			mVideoView.start();
		}
		super.onResume();
		isShare = false;
		//监听键盘
		if (keyboardLayoutListener == null) {
		// Compares old and new bottoms of the root layout. For example, with keyHeight 640, a
		// bottom going from 1920 to 1100 is a drop of 820, so the bottom bar hides and the
		// fragment's input bar shows; the reverse change restores them. Zero bottoms are ignored.
		keyboardLayoutListener = new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				//现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软件盘是弹起的
				if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
					//软件盘弹起后隐藏底部布局
					layoutBottom.setVisibility(View.GONE);
					if(messageFragment != null){
						messageFragment.inputPanel.messageActivityBottomLayout.setVisibility(View.VISIBLE);
					}
				} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
					layoutBottom.setVisibility(View.VISIBLE);
					if(messageFragment != null){
						messageFragment.inputPanel.messageActivityBottomLayout.setVisibility(View.GONE);
					}
				}
			}
		};
		activityRootView.addOnLayoutChangeListener(keyboardLayoutListener);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	//分享直播间
	private void shareLive(){
		// Set before leaving so that onPause does not pause playback.
		isShare = true;
		Intent intent = new Intent(mContext,NewShareActivity.class);
		intent.putExtra("showLink",true);
		intent.putExtra("showPrise",false);
		intent.putExtra("shareTitle",liveInfo.getTitle());
		intent.putExtra("reforToId",liveInfo.getId());
		// The extras depend on the stream state; a state outside these three cases adds no
		// content, collect or reward extras.
		switch (liveInfo.getLiveStreamStateId()){
			case LiveConstant.STATUS_LIVE_PRE://直播预告
				intent.putExtra("shareContent",liveInfo.getAnchor()+String.format(mContext.getResources().getString(R.string.someone_live_begin_at_this_time_text),liveInfo.getStartDateTime()));
				intent.putExtra("showCollect",false);
				intent.putExtra("showReward",false);
				break;
			case LiveConstant.STATUS_LIVE_ING://直播中
				intent.putExtra("shareContent",liveInfo.getAnchor()+mContext.getResources().getString(R.string.someones_live_start_text));
				intent.putExtra("showCollect",true);
				intent.putExtra("showReward",true);
				intent.putExtra("changeTypeId",AppConstants.CHARGE_TYPE_REWARD);
				intent.putExtra("reforToTypeId",AppConstants.REWARD_TYPE_LIVE);
				intent.putExtra("IsCollect",liveInfo.isCollection());
				intent.putExtra("CollectType",AppConstants.COLLECT_TYPE_LIVE);
				break;
			case LiveConstant.STATUS_LIVE_HISTORY://回看直播
				intent.putExtra("shareContent",liveInfo.getAnchor()+mContext.getResources().getString(R.string.someone_live_ended_watch_the_video_text));
				intent.putExtra("showCollect",true);
				intent.putExtra("showReward",true);
				intent.putExtra("changeTypeId",AppConstants.CHARGE_TYPE_REWARD);
				intent.putExtra("reforToTypeId",AppConstants.REWARD_TYPE_LIVE_VIDEO);
				intent.putExtra("IsCollect",liveInfo.isCollection());
				intent.putExtra("CollectType",AppConstants.COLLECT_TYPE_LIVE);
				break;
		}
		if(liveInfo.getPicture() != null){
			intent.putExtra("shareImageUrl",liveInfo.getPicture().getUrl());
		}
		// A logged-out viewer is sent as customerId 0.
		intent.putExtra("shareUrl", Constants.getBaseUrl()+"VideoAndMedicalCase/LiveStreamShare?liveStreamId="+liveInfo.getId()+"&customerId="+(loginInfo == null?0:loginInfo.getUserId()));
		startActivity(intent);
	}

	/**
	 * 获取用户积分信息
	 */
	private void getUserScoreInfo() {
		// The reply lands in the points branch of mHandler, which uses currentPayType.
		mLoadingDialog.show();
		BeldaRenNetWorkUtils.getMyPointsInfo(mHandler);
	}

	/**
	 * 获取直播间详情
	 */
	private void getLiveDetails() {
		// The spinner is hidden by mHandler when the reply arrives.
		mLoadingDialog.show();
		BeldaRenNetWorkUtils.getLiveStreamById(liveInfo.getId(), mHandler);
	}

	/**
	 * 获取用户支付状态
	 */
	private void getUserPayStatus() {
		// Does nothing while logged out; the answer arrives as message 535.
		if (loginInfo != null) {
			mLoadingDialog.show();
			BeldaRenNetWorkUtils.getUserLivePayInfo(Integer.parseInt(loginInfo.getUserId()), liveInfo.getId(), mHandler);
		}
	}

	/**
	 * 设置直播间信息
	 */
	private void setLiveInfo() {
		// Re-reads login info so the creator check below matches the current user.
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		WorkRoomBean workRoom = liveInfo.getWorkRoom();
		liveInfo.getIsPraise();
		priseBtn.setImageResource(liveInfo.getIsPraise() ? R.drawable.img_live_zan_already : R.drawable.img_live_zan);
		if (workRoom != null) {
			PictureBean pictureBean = workRoom.getPicture();
			if (pictureBean != null) {
				GlideUtils.init().url(pictureBean.getUrl()).targetView(avatar).thumbNail(0.5f).showImage(null);
			}
			studioName.setText(workRoom.getName());
			follow.setText(workRoom.isIsFollowed() ? R.string.studio_alreadyattention : R.string.my_attention);
			if (workRoom.isIsFollowed()) {
				follow_layout.setVisibility(View.GONE);
			} else {
				follow_layout.setVisibility(View.VISIBLE);
			}
			// The workroom creator viewing their own stream gets no follow or appoint buttons.
			if (loginInfo != null && loginInfo.getUserId().equals(workRoom.getCreateCustomerId() + "")) {
				follow_layout.setVisibility(View.GONE);
				appointBtn.setVisibility(View.GONE);
				appointBtn_right.setVisibility(View.GONE);
			}
			// Counts above 10000 are shown divided by 10000 with 万 appended; exactly 10000 still
			// shows the raw number.
			if (workRoom.getFollowCount() > 10000) {
				likeCount.setText((workRoom.getFollowCount() / 10000) + "万");
			} else {
				likeCount.setText(workRoom.getFollowCount() + "");
			}
		}
	}


	/**
	 * 注册/注销网易云信聊天室在线状态和踢出监听
	 */
	private void registerObservers(boolean register) {
		// Calling with true adds and false removes the same two observer instances, so the calls
		// must pair up between initChatRoom and onDestroy.
		NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
		NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
	}

	/**
	 * 在线状态变化
	 */
	Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
		@Override
		public void onEvent(ChatRoomStatusChangeData chatRoomStatusChangeData) {
			// Status changes for other rooms are ignored; UNLOGIN shows its error code only after
			// a successful entry.
			if (chatRoomStatusChangeData.roomId.equals(roomId)) {
				if (chatRoomStatusChangeData.status == StatusCode.CONNECTING) {
					DialogMaker.updateLoadingMessage("连接中...");
				} else if (chatRoomStatusChangeData.status == StatusCode.LOGINING) {
					DialogMaker.updateLoadingMessage("登录中...");
				} else if (chatRoomStatusChangeData.status == StatusCode.LOGINED) {
				} else if (chatRoomStatusChangeData.status == StatusCode.UNLOGIN) {
					if (hasEnterSuccess) {
						int code = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId);
						mMyToast.setLongMsg("连接失败，code=" + code);
					}
				} else if (chatRoomStatusChangeData.status == StatusCode.NET_BROKEN) {
					mMyToast.setLongMsg(R.string.net_broken);
				}
			}
		}
	};

	/**
	 * 被踢出、账号被禁用、掉线等
	 */
	Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
		@Override
		public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
			// Every kick-out reason shows the same multi-device message before the page leaves the
			// room and closes.
			mMyToast.setLongMsg("您的账号已在另一设备上登录");
			Log.d(TAG, chatRoomKickOutEvent.getReason() + "");
			logoutChatRoom();
			finish();
		}
	};

	/**
	 * 加入网易云信聊天室
	 */
	private void enterRoom() {
		//不管是否进入成功，先清除数据，为了防止拿到陈旧数据
		ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
		//更新聊天室成员信息
		if (loginInfo != null) {
			// Pushes the user's nickname and avatar as the room role and in its extension map,
			// without waiting for the outcome.
			ChatRoomMemberUpdate updateInfo = new ChatRoomMemberUpdate();
			updateInfo.setNick(loginInfo.getNickname());
			updateInfo.setAvatar(loginInfo.getUserHeaderImageUrl());
			Map<String, Object> extension = new HashMap<>();
			extension.put("nick", loginInfo.getNickname());
			extension.put("avatar", loginInfo.getUserHeaderImageUrl());
			NIMClient.getService(ChatRoomService.class).updateMyRoomRole(roomId, updateInfo, false, extension).setCallback(new RequestCallback<Void>() {
				@Override
				public void onSuccess(Void aVoid) {

				}

				@Override
				public void onFailed(int i) {

				}

				@Override
				public void onException(Throwable throwable) {

				}
			});
		}
		// Cancelling the progress dialog aborts a pending entry and clears it through onLoginDone.
		DialogMaker.showProgressDialog(this, null, "", true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (enterRequest != null) {
					enterRequest.abort();
					onLoginDone();
				}
			}
		}).setCanceledOnTouchOutside(false);
		hasEnterSuccess = false;
		EnterChatRoomData data = new EnterChatRoomData(roomId);
		// The request is kept in enterRequest so that cancelling the dialog can abort it.
		enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1);
		enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
			@Override
			public void onSuccess(EnterChatRoomResultData result) {
				LivePlayActivity.this.onLoginDone();
				roomInfo = result.getRoomInfo();
				ChatRoomMember member = result.getMember();
				// The member is tagged with the room id before caching, and only then does
				// fetching the member count start.
				member.setRoomId(roomInfo.getRoomId());
				ChatRoomMemberCache.getInstance().saveMyMember(member);
				hasEnterSuccess = true;
				roomInfo.getAnnouncement();
				getRoomMember();
			}

			@Override
			public void onFailed(int code) {
				LivePlayActivity.this.onLoginDone();
				// Code 1000 starts the register or login recovery; code 404 is passed over in
				// silence, and all other codes prompt for login.
				if (code == 13003) {
					mMyToast.setLongMsg("你已被拉入黑名单，不能再进入");
				} else if (code == 404) {
				} else if (code == 1000) {
					loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
					// attemptNumber is never reset; the retry runs only while it is below 10.
					attemptNumber++;
					if (attemptNumber < 10 && loginInfo != null) {
						//本地无云信token时先注册，否则重新登录云信
						if (loginInfo.getYunXinToken() == null) {
							//注册云信账号
							BeldaRenNetWorkUtils.registerYunXin(mHandler);
						} else {
							EMUtils.getInstance().Login(loginInfo.getYunXinUserName(), loginInfo.getYunXinToken(), mHandler);
						}
					}

				} else {
					mMyToast.setLongMsg("登录查看发言");
				}
			}

			@Override
			public void onException(Throwable exception) {
				LivePlayActivity.this.onLoginDone();
			}
		});
	}


	/**
	 * 初始化聊天室消息界面，fragment未就绪时延迟重试
	 */
	private void initMessageFragment(int onLineCount) {
		// Retries every 50 ms until the fragment is found. init hands the fragment layoutBottom
		// and watchCount so it can update them, and it reads roomInfo, which room entry success
		// sets.
		messageFragment = (ChatRoomMessageFragment) getSupportFragmentManager().findFragmentById(R.id.chat_room_message_fragment);
		if (messageFragment != null) {
			messageFragment.setRoomCreaterExitListener(this);
			messageFragment.setLiveOptionListener(this);
			// The workroom picture URL is passed only when both the workroom and its picture
			// exist, and null otherwise.
			if (liveInfo.getWorkRoom() != null && liveInfo.getWorkRoom().getPicture() != null) {
				messageFragment.init(roomId, layoutBottom, watchCount, liveInfo.getWorkRoom().getPicture().getUrl(), roomInfo.getCreator(), liveInfo.getId(), onLineCount, liveInfo.getAudienceBaseCount());
			} else {
				messageFragment.init(roomId, layoutBottom, watchCount, null, roomInfo.getCreator(), liveInfo.getId(), onLineCount, liveInfo.getAudienceBaseCount());
			}
		} else {
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					initMessageFragment(onLineCount);
				}
			}, 50);
		}
	}

	/**
	 * Counts the code-1000 recovery attempts started from enterRoom.
	 */
	private int attemptNumber = 0;

	/**
	 * 主动注销聊天室
	 */
	private void logoutChatRoom() {
		// An empty roomId means no room was joined, so there is nothing to exit.
		if (!TextUtils.isEmpty(roomId)) {
			NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
			clearChatRoom();
		}
	}

	/**
	 * Drops the cached members for roomId; enterRoom also does this before entering so stale
	 * members are not shown.
	 */
	public void clearChatRoom() {
		ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
	}

	/**
	 * 进入聊天室结束后的处理
	 */
	private void onLoginDone() {
		// Clearing the request first keeps a later dialog cancel from aborting a finished entry.
		enterRequest = null;
		DialogMaker.dismissProgressDialog();
	}

	/**
	 * 获取直播间在线经理、管理员、游客人数
	 */
	private void getRoomMember() {
		// Fetches up to 100 online normal members and counts admins, the creator and accounts
		// whose id starts with "user"; that count becomes the initial online count for the
		// fragment.
		NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0, 100).setCallback(new RequestCallback<List<ChatRoomMember>>() {
			@Override
			public void onSuccess(List<ChatRoomMember> param) {
				int count = 0;
				if (param != null && !param.isEmpty()) {
					for (ChatRoomMember member : param) {
						if (member.getMemberType() == MemberType.ADMIN || member.getMemberType() == MemberType.CREATOR || member.getAccount().startsWith("user")) {
							count++;
						}
					}
				}
				int remainOnline = roomInfo.getOnlineUserCount() - count;
				if (roomInfo.getOnlineUserCount() > count) {
				}
				initMessageFragment(count);
			}

			@Override
			public void onFailed(int code) {

			}

			@Override
			public void onException(Throwable exception) {

			}
		});
	}

	/**
	 * The fragment gets the back press first, for example to close its input panel, and the page
	 * closes only if it declines.
	 */
	@Override
	public void onBackPressed() {
		// 首先传递给fragment，如果fragment处理了，则不进一步处理
		if (messageFragment == null || !messageFragment.onBackPressed()) {
			super.onBackPressed();
		}
	}

	// 主线程共用handler
	private static Handler handler;

	/**
	 * Static, so all instances share one main-looper handler, created on first use.
	 */
	protected final Handler getHandler() {
		if (handler == null) {
			handler = new Handler(getMainLooper());
		}
		return handler;
	}

	/**
	 * 未登录提醒框
	 */
	private void showNoticeDialog() {
		// The dialog is built once, but the OK listener is set on every call.
		if(noticeDialog == null){
			noticeDialog = new NoticeDialog(mContext);
			noticeDialog.getTitleText().setText("提示");
			noticeDialog.getCancelText().setText("取消");
			noticeDialog.getOkText().setText("确定");
			noticeDialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noticeDialog.dismiss();
				}
			});
		}
		noticeDialog.getMsgText().setText("登录后才能进行更多操作");
		noticeDialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivityForResult(intent, 102);
			}
		});
		noticeDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 102 is the login screen; a logged-in result waits for the chat token and then
		// reloads.
		if (requestCode == 102) {
			loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
			if (loginInfo != null) {
				isSuccess();
			}
		}
		// Request 101 is PayActivity; its PaymentId (0 if absent) is checked, and the reply
		// arrives as 624 or 625.
		if(resultCode == Activity.RESULT_OK && requestCode == 101){
				int PaymentId  = data.getIntExtra("PaymentId",0);
				mLoadingDialog.show();
				BeldaRenNetWorkUtils.getCustomerPaymentStatus(PaymentId + "",mHandler);
		}
	}

	private boolean isSuccess() {
		// Polls every 50 ms until the login flow has stored a chat token, then reloads the details
		// and, for live rooms, enters the chat room.
		String yunxinToken = PreferenceManager.getInstance().getYunXinToken();
		if (TextUtils.isEmpty(yunxinToken)) {
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isSuccess();
				}
			}, 50);
			return false;
		} else {
			BeldaRenNetWorkUtils.getLiveStreamById(liveInfo.getId(), mHandler);
			//注册聊天室
			if (!isHistory) {
				initChatRoom();
			}
			return true;
		}
	}

	/**
	 * 提示框
	 */
	private void showTipsDialog(String msg, final int type) {
		// One dialog is reused; each call replaces the OK action, so the type of the latest call
		// decides what OK does.
		if (tipsDialog == null) {
			tipsDialog = new NoticeDialog(mContext);
			tipsDialog.getTitleText().setText("提示");
			tipsDialog.getCancelText().setText("取消");
			tipsDialog.getOkText().setText("确定");
			tipsDialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tipsDialog.dismiss();
				}
			});
		}
		// Live-state notices (types 4 to 9) show only the OK button.
		if (type == TIPS_DIALOG_EXIT ||
				type == TIPS_DIALOG_LIVE_DISABLE ||
				type == TIPS_DIALOG_LIVE_ENABLE ||
				type == TIPS_DIALOG_LIVE_DELETE ||
				type == TIPS_DIALOG_LIVE_PAUSE ||
				type == TIPS_DIALOG_LIVE_RESUME) {
			//只需要一个确定按钮
			tipsDialog.setOnlyOneBut();
		} else {
			tipsDialog.setAllBut();
		}
		tipsDialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipsDialog.dismiss();
				// ZHIFU pays in PayActivity under request 101, while FACE only records the pay
				// type; PAUSE just closes the dialog, and ENABLE and RESUME restart the video.
				if (type == TIPS_DIALOG_TYPE_ZHIFU) {
					currentPayType = TIPS_DIALOG_TYPE_ZHIFU;
					Intent intent = new Intent(LivePlayActivity.this,PayActivity.class);
					intent.putExtra("reforToId",liveInfo.getId());
					intent.putExtra("userId",loginInfo.getUserId());
					intent.putExtra("amount",liveInfo.getSpeakExpense());
					intent.putExtra("changeTypeId",AppConstants.CHARGE_TYPE_LIVE_SPEAK);
					intent.putExtra("reforToTypeId",AppConstants.REWARD_TYPE_NONE);
					startActivityForResult(intent,101);
				} else if (type == TIPS_DIALOG_TYPE_RECHARGE) {
					//跳转到充值页面
					Intent intent1 = new Intent(mContext, PointsPayActivity.class);
					startActivity(intent1);
				} else if (type == TIPS_DIALOG_TYPE_FACE) {
					currentPayType = TIPS_DIALOG_TYPE_FACE;
				} else if (type == TIPS_DIALOG_EXIT) {//退出直播页面
					finish();
				} else if (type == TIPS_DIALOG_LIVE_DISABLE) {//禁用
					finish();
				} else if (type == TIPS_DIALOG_LIVE_ENABLE) {//启用
					if (mVideoView != null) {
						mVideoView.start();
					}
				} else if (type == TIPS_DIALOG_LIVE_DELETE) {//删除
					finish();
				} else if (type == TIPS_DIALOG_LIVE_PAUSE) {//暂停
				} else if (type == TIPS_DIALOG_LIVE_RESUME) {//恢复
					if (mVideoView != null) {
						mVideoView.start();
					}
				}
			}
		});
		tipsDialog.getMsgText().setText(msg);
		tipsDialog.show();
	}

	@Override
	public void exitLive(boolean isExit) {

	}

	@Override
	public void onExit(boolean isExit) {

	}

	/**
	 * Handles custom room options sent to this viewer; delete, disable, pause and complete pause
	 * the video, and enable and resume wait for OK to restart it.
	 */
	@Override
	public void options(int optionType, int liveId) {
		// An option applies when liveId is 0, when liveInfo or its id is unset, or when liveId
		// equals the live id or the creator id.
		if(liveId == 0 || liveInfo == null || liveInfo.getId() == 0 || liveId == liveInfo.getId() || liveInfo.getWorkRoom().getCreateCustomerId() == liveId){
			switch (optionType) {
				case 0://禁用,关闭
					showTipsDialog(mContext.getString(R.string.label_play_live_delete),TIPS_DIALOG_LIVE_DELETE);
					if(mVideoView != null){
						mVideoView.pause();
					}
					break;
				case 1://禁用
					showTipsDialog(mContext.getString(R.string.label_play_live_disable), TIPS_DIALOG_LIVE_DISABLE);
					if(mVideoView != null){
						mVideoView.pause();
					}
					break;
				case 2://启用
					showTipsDialog(mContext.getString(R.string.label_play_live_enable), TIPS_DIALOG_LIVE_ENABLE);
					break;
				case 3://直播完成
					showTipsDialog(mContext.getString(R.string.label_live_play_live_complete), TIPS_DIALOG_EXIT);
					EventBus.getDefault().post(new BaseEventMessage(2035, null));
					if(mVideoView != null){
						mVideoView.pause();
					}
					break;
				case 4://关注数更新
					// Throttle: an update 4 seconds after the last refetch is skipped, and one
					// arriving after 10 seconds refetches.
					if ((System.currentTimeMillis() - attentionTimeMillis) > 10000) {
						attentionTimeMillis = System.currentTimeMillis();
						BeldaRenNetWorkUtils.getLiveStreamById(liveInfo.getId(), mHandler);
					}
					break;
				case 5://暂停
					showTipsDialog(mContext.getString(R.string.label_pause_live), TIPS_DIALOG_LIVE_PAUSE);
					if(mVideoView != null){
						mVideoView.pause();
					}
					break;
				case 6://恢复
					showTipsDialog(mContext.getString(R.string.label_resume_live), TIPS_DIALOG_LIVE_RESUME);
					break;

			}
		}
	}
	//拨打客服电话
	private void ActiontoFace() {
		// Reached from both appoint buttons and after a successful FACE payment.
		String tel = ShareDataUtils.getSharedStringData(mContext,"beldaren_sp","ServiceTel");
		// ACTION_DIAL only prefills the dialer with ServiceTel from the "beldaren_sp" preferences;
		// no call is placed.
		Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tel) );
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
