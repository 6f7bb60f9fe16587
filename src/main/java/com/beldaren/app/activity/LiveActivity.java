/*
 * Runs the host side of a live broadcast: it reads the live record from the intent, picks a video
 * quality level, previews the camera through the capture library, and on the start button marks
 * the live as running on the server before pushing the stream. The level comes from a choice saved
 * for this live id or from a ten-second bandwidth test. Server replies and test results arrive on
 * dataHandler, capture events on handleMessage(int, Object), and chat-room events on two
 * observers. The room id from the live details lets the host enter the chat room; ending reports
 * state 2, and onDestroy releases the capture object.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.netease.LSMediaCapture.Statistics;
import com.netease.LSMediaCapture.lsLogUtil;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMessageHandler;
import com.netease.LSMediaCapture.view.NeteaseGLSurfaceView;
import com.netease.nim.uikit.api.model.SimpleCallback;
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
import com.beldaren.app.beans.PictureBean;
import com.beldaren.app.beans.RegisterInfoBean;
import com.beldaren.app.beans.WorkRoomBean;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.Constants;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.eventbus.CollectEventObject;
import com.beldaren.app.fragments.ChatRoomMessageFragment;
import com.beldaren.app.interfaces.OnLiveOptionListener;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.LiveRecordParam;
import com.beldaren.app.request.params.UpdateLiveStateParam;
import com.beldaren.app.utils.AndroidBug5497Workaround;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.utils.emutils.EMUtils;
import com.beldaren.app.utils.emutils.extension.LiveOptionsAttachment;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is also the capture library's message handler and the chat fragment's live-option
 * listener, so capture events and room commands both come back into this class.
 */
public class LiveActivity extends BaseFragmentActivity implements OnClickListener, lsMessageHandler, OnLiveOptionListener {

	/**
	 * Int codes matched against capture-library fields: outputStreamType is compared with
	 * RTMP_AND_FLV, RTMP and FLV, qosType is set to OpenQoS, and the camera position and codec
	 * fields are set from these values in paraSet.
	 */
	public static final int CAMERA_POSITION_BACK = 0;
	public static final int CAMERA_POSITION_FRONT = 1;
	public static final int CloseQoS = 1;
	public static final int FLV = 0;
	public static final int HAVE_AUDIO = 0;
	public static final int HAVE_AV = 2;
	public static final int HAVE_VIDEO = 1;
	public static final int LS_AUDIO_CODEC_AAC = 0;
	public static final int LS_AUDIO_CODEC_G711A = 3;
	public static final int LS_AUDIO_CODEC_G711U = 4;
	public static final int LS_AUDIO_CODEC_MP3 = 2;
	public static final int LS_AUDIO_CODEC_SPEEX = 1;
	public static final int LS_AUDIO_STREAMING_HIGH_QUALITY = 1;
	public static final int LS_AUDIO_STREAMING_LOW_QUALITY = 0;
	public static final int LS_VIDEO_CODEC_AVC = 0;
	public static final int LS_VIDEO_CODEC_H265 = 2;
	public static final int LS_VIDEO_CODEC_VP9 = 1;
	public static final int OpenQoS = 0;
	public static final int RTMP = 1;
	public static final int RTMP_AND_FLV = 2;

	private static final String TAG = LiveActivity.class.getSimpleName();
	// 直播界面（右上角）关注按钮，送礼，消息，折叠按钮
	private RelativeLayout layoutTop, layoutRight;
	// 直播界面（右下角）聊天区域
	private RelativeLayout layoutBottom, layoutBottom_rl, askLayout;
	private ChatRoomMessageFragment messageFragment;
	private View titleBarView;
	// 顶部信息栏，点赞按钮
	private CircleImageView avatar;
	private TextView studioName, likeCount, watchCount, follow;
	// 聊天区域
	private TextView askText;
	private RecyclerView msgRecycler;
	private View activityRootView;
	private View.OnLayoutChangeListener rootLayoutChangeListener;
	/**
	 * keyHeight is one third of the screen height, e.g. 1920 gives 640; the root layout listener
	 * treats a bottom-edge jump larger than this as the soft keyboard opening or closing.
	 */
	private int screenHeight = 0;
	private int keyHeight = 0;// 软件盘弹起后所占的高度阀值
	private ImageView closeBtn, priseBtn, shareBtn, switchBtn; // 关闭按钮
	private ImageView btnStartLive; // 开始直播按钮
	private ImageView closeBtnTemp, switchBtnTemp; // 关闭按钮,此按钮作为开始直播前的按钮
	private View layoutTemp; // 开始直播前的按钮栏（按钮及其文字）
	private TextView appointBtn;// 预约聊天按钮
	private DisplayImageOptions options;
	/**
	 * Static, so it is shared by every instance of this activity; getHandler creates it lazily on
	 * the main looper, and initMessageFragment posts its retries to it.
	 */
	private static Handler handler;
	private ImageLoader imageLoader;

	// 直播类外部参数
	private Looper mCameraLooper; // 相机的looper
	private Thread mCameraThread; // 相机的线程
	private Camera mCamera; // 相机
	private Thread mThread; // 直播线程
	private NeteaseGLSurfaceView mSurfaceView;
	/**
	 * Written on the init thread in startLive from the result of initLiveStream; startAV refuses
	 * to run while it is false, and finishLive uses it to choose its last teardown branch.
	 */
	private boolean m_liveStreamingInitFinished = false; // 标示直播参数是否初始化完成
	/**
	 * Set true by startAV and by capture event 24, false by event 25 and finishLive; onPause,
	 * onResume and several capture events act only while it is true.
	 */
	private boolean m_liveStreamingOn = false; // 标示正在直播
	/**
	 * Set before every intentional stop (finishLive, capture event 36, delete or disable from the
	 * room) so onPause does not push an ending stream into background encoding.
	 */
	private boolean m_tryToStopLivestreaming = false; // 标示需要停止直播
	/**
	 * Becomes true once startVideoPreviewOpenGL has been called; finishLive stops and destroys the
	 * preview only when it is set.
	 */
	private boolean m_startVideoCamera = false; // 标示是否预览起来
	private float mCurrentDistance;
	/**
	 * A negative value means no baseline distance yet; the first two-finger move stores the
	 * current distance instead of zooming.
	 */
	private float mLastDistance = -1;
	private String mliveStreamingURL = null; // 推流地址
	private lsMediaCapture.LSLiveStreamingParaCtx mLSLiveStreamingParaCtx = null; // 直播对象中的参数
	/**
	 * Broadcast by finishLive and capture event 25 with extra LiveStreamingStopFinished set to 2
	 * when a running stream was stopped and 1 in the other cases.
	 */
	private Intent mIntentLiveStreamingStopFinished = new Intent("LiveStreamingStopFinished"); // 推流停止后发送广播类
	private Intent mNetInfoIntent = new Intent("com.netease.netInfo");// 发送网络情况广播类
	/**
	 * Times of the last audio or video processing toast; handleMessage shows a new one only when
	 * at least 10000 ms have passed.
	 */
	private long mLastVideoProcessErrorAlertTime = 0;
	private long mLastAudioProcessErrorAlertTime = 0;
	// 程序外部设置的参数
	private int mVideoPreviewWidth; // 预览宽度
	private int mVideoPreviewHeight; // 预览高度
	/**
	 * Holds "HD", "SD" or any other value, which both setCameraSize and paraSet treat as the
	 * lowest level; it must be non-null before initCamera, because both call equals on it.
	 */
	private String mVideoResolution = null; // 视频清晰度参数
	// 程序参数
	private Statistics mStatistics = null; // 软件统计信息参数
	private lsMediaCapture mLSMediaCapture = null; // 直播主对象
	// 硬件编码开关
	private boolean mHardWareEncEnable = false;
	// 水印参数
	private boolean mWaterMarkOn = true;
	private String mWaterMarkFilePath; // 设置水印路径
	private String mWaterMarkFileName = "img_live_watermark.png"; // 设置水印的图片名字
	private File mWaterMarkAppFileDirectory = null; // file静态文件夹
	/**
	 * Starting values only; initCamera overwrites both from the chosen preview height before every
	 * preview start.
	 */
	private int mWaterMarkPosX = 380; // 水印X
	private int mWaterMarkPosY = 40;// 水印Y
	// 动态水印参数
	private boolean mDynamicWaterMarkOn = false;
	private int mDynamicWaterMarkFps = 20;
	private boolean mDynamicWaterMarkLooped = true;
	private int mDynamicWaterMarkPosX = 40;
	private int mDynamicWaterMarkPosY = 10;

	// 直播间信息
	private String roomId = "";
	private boolean hasEnterSuccess = false;
	private ChatRoomInfo roomInfo;
	private NoticeDialog confirmDialog;
	private AbortableFuture<EnterChatRoomResultData> enterRequest;
	/**
	 * Tells the MESSAGE_UPDATE_LIVE_STATE_SUCCESS case which request succeeded: true after the end
	 * confirmation (state 2) finishes the activity, false after the start button (state 1) starts
	 * streaming.
	 */
	private boolean IS_FINISH = false;

	/**
	 * startTimeMillis is stamped when streaming is requested and gives the duration shown in the
	 * end dialog; attentionTimeMillis throttles option 4 to one details request per 10 seconds.
	 */
	private long startTimeMillis = 0;
	private long attentionTimeMillis = 0;
	/**
	 * 直播间信息
	 */
	private YPLiveInfoBean liveInfo;
	// 相机的宽
	private int LIVE_WIDTH_1280 = 1280;
	private int LIVE_WIDTH_960 = 960;
	private int LIVE_WIDTH_800 = 800;
	private int LIVE_WIDTH_720 = 720;
	private int LIVE_WIDTH_640 = 640;
	private int LIVE_WIDTH_480 = 480;
	private int LIVE_WIDTH_320 = 320;
	// 选中的相机宽高
	private int selectCameraWidth = 0;
	private int selectCameraHeight = 0;
	// 判别是否在分享
	private boolean isShare = false;
	 /**
	  * Built once when the activity is created; each speed-test tick sends this same GET, whose
	  * URL comes from the system property beldaren.speedtest.url or the built-in default.
	  */
	 OkHttpClient client = new OkHttpClient();
	 Request.Builder builder = new Request.Builder();
	 Request request = builder.url(System.getProperty("beldaren.speedtest.url", "http://vcloud.163.com/")).build();
	 private TimeCount time;
	 /**
	  * Download estimates in kbit/s, one per successful test response; onFinish averages them into
	  * averageSpeed, which showSpeedDialog maps to a preselected level.
	  */
	 private List<Double> speeds = new ArrayList<Double>();
	 double averageSpeed=0;

     private MyToast mMyToast;
	 /**
	  * Once true, failing test requests stop posting message 628, so one failure or the timer's
	  * end closes the test a single time.
	  */
	 private boolean isTestFinish;
	 /**
	  * Counts enter failures with code 1000; the tenth such failure stops the re-login attempt.
	  */
	 private int attemptNumber = 0;
	/**
	 * 10秒钟测试网速
	 */
	private class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {//计时完毕时触发
			// Averages whatever samples arrived, e.g. 300, 500 and 700 kbit/s give 500; with no
			// samples averageSpeed stays 0 from startTest, and the dialog then preselects the
			// lowest level.
			if(speeds.size()>0){
				double speedSum=0;
				for(int i=0;i<speeds.size();i++){
					speedSum+=speeds.get(i);
				}
				averageSpeed=speedSum/speeds.size();
			}
			// Message 613 is always posted at the end, even with no samples, so the dialog appears
			// on the main thread through dataHandler.
			dataHandler.sendEmptyMessage(613);
		}

		@Override
		public void onTick(long millisUntilFinished) {//计时过程显示
			// Sampling is started before the request and stopped in both callbacks, so the
			// bandwidth library measures the bytes of this one download.
			DeviceBandwidthSampler.getInstance().startSampling();
			client.newCall(request).enqueue(new okhttp3.Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					DeviceBandwidthSampler.getInstance().stopSampling();
					if(!isTestFinish){
						Log.e("TAG", "onFailure:" + e);
						// The first failure while the test runs posts 628, which ends the test and
						// shows the retry dialog.
						dataHandler.sendEmptyMessage(628);
					}
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					DeviceBandwidthSampler.getInstance().stopSampling();
					Log.e("TAG", "=====onResponse:"+response);
					// The download rate is the sampler's current running estimate, not a value
					// computed from this single response, and it is appended on the OkHttp
					// callback thread.
					ConnectionQuality connectionQuality = ConnectionClassManager.getInstance().getCurrentBandwidthQuality();
					double downloadKBitsPerSecond = ConnectionClassManager.getInstance().getDownloadKBitsPerSecond();
					speeds.add(downloadKBitsPerSecond);
					Log.e("TAG", "=====connectionQuality:"+connectionQuality+" downloadKBitsPerSecond:"+downloadKBitsPerSecond+" kb/s");
				}
			});
		}
	}


	private AlertDialog.Builder speedSelectDialog;
	private LoadingDialog mLoadingDialog;
	private LoadingDialog mLoadingDialog1;

	/**
	 * Acts only on events for the current roomId; the connecting and logging-in states update the
	 * text of the progress dialog that enterRoom shows.
	 */
	Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {

		@Override
		public void onEvent(ChatRoomStatusChangeData chatRoomStatusChangeData) {
			if (chatRoomStatusChangeData.roomId.equals(roomId)) {
				if (chatRoomStatusChangeData.status == StatusCode.CONNECTING) {
					DialogMaker.updateLoadingMessage("连接中...");
				} else if (chatRoomStatusChangeData.status == StatusCode.LOGINING) {
					DialogMaker.updateLoadingMessage("登录中...");
				} else if (chatRoomStatusChangeData.status == StatusCode.LOGINED) {
				} else if (chatRoomStatusChangeData.status == StatusCode.UNLOGIN) {
					// An unlogged state matters only after a successful enter; before that, the
					// enter callbacks report failures.
					if (hasEnterSuccess) {
						NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId);
					}
				} else if (chatRoomStatusChangeData.status == StatusCode.NET_BROKEN) {
					mMyToast.setLongMsg(R.string.net_broken);
				}
			}
		}
	};

	/**
	 * Being kicked out leaves the chat room and finishes the activity, and the resulting onDestroy
	 * stops the stream through finishLive.
	 */
	Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
		@Override
		public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
			mMyToast.setLongMsg("您的账号已在另一设备上登录");
			Log.d(TAG,chatRoomKickOutEvent.getReason()+"");
			logoutChatRoom();
			finish();
		}
	};

	//弹窗(网络提示)
	private NoticeDialog tipsDialog;

	/**
	 * Created with the default constructor while the activity is built on the main thread, so
	 * every case runs on the UI thread even when the network utilities or the speed-test timer
	 * post from elsewhere.
	 */
	@SuppressLint("HandlerLeak")
	private Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message dismisses the request loading dialog, including the speed-test
			// messages 613 and 628, so each request that shows it needs exactly one reply.
			mLoadingDialog.dismiss();
			switch (msg.what) {
				case MessageCode.MESSAGE_GET_LIVESTREAMS_BY_ID_SUCCESS:// 直播详情
					// The details reply replaces the intent's liveInfo; a null result ends the
					// activity because later code reads its id and work room.
					liveInfo = (YPLiveInfoBean) msg.obj;
					if (liveInfo == null) {
						finish();
						return;
					}
					setLiveInfo();
					break;
				case MessageCode.MESSAGE_UPDATE_LIVE_STATE_SUCCESS:// 修改直播状态成功
					if (IS_FINISH) {
						// Event 2035 is posted on the EventBus before finishing so subscribers
						// learn the live has ended.
						EventBus.getDefault().post(new BaseEventMessage(2035, null));
						finish();
					} else {
						startLive();
					}
					break;
				case MessageCode.MESSAGE_UPDATE_LIVE_STATE_FAILURE:
					if (!TextUtils.isEmpty(msg.obj + "")) {
						mMyToast.setLongMsg(msg.obj + "");
					}
					break;
				case MessageCode.MESSAGE_GET_LIVESTREAMS_BY_ID_FAILURE:
					if (!TextUtils.isEmpty(msg.obj + "")) {
						mMyToast.setLongMsg(msg.obj + "");
					}
					finish();
					break;
				case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
					mMyToast.setLongMsg(R.string.label_network_error);
					break;
				case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:// 点赞
					// Only the local flag is flipped after the server accepts; the request itself
					// was sent with the inverted flag from the praise button.
					liveInfo.setIsPraise(!liveInfo.getIsPraise());
					priseBtn.setImageResource(liveInfo.getIsPraise() ? R.drawable.img_live_zan_already : R.drawable.img_live_zan);
					break;
				case MessageCode.MESSAGE_MOMENTS_REGISTER_SUCCESS:
					// 云信注册信息
					RegisterInfoBean registerInfo = (RegisterInfoBean) msg.obj;
					// After registration the new account id and token are stored in the saved
					// login info and then used to log in, with dataHandler receiving the result.
					if (registerInfo != null) {
						RegisterInfoBean.InfoBean info = registerInfo.getInfo();
						if (info != null) {
							if (loginInfo != null) {
								loginInfo.setYunXinUserName(info.getAccId());
								loginInfo.setYunXinToken(info.getToken());
								StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
							}
							// 登录完成后进入直播间
							EMUtils.getInstance().Login(info.getAccId(), info.getToken(), dataHandler);
						}
					}
					break;
				case MessageCode.MESSAGE_MOMENTS_REGISTER_FAILURE:
					// 注册网易云
					BeldaRenNetWorkUtils.registerYunXin(dataHandler);
					break;
				case 339:
					// Message 339 starts a fresh room entry through enterRoom.
					enterRoom();
					break;
				case 613:
					// Marking the test finished first stops late OkHttp failures from posting
					// another 628; cancelling the timer stops any further ticks.
					isTestFinish=true;
					mLoadingDialog1.dismiss();
					time.cancel();
					showSpeedDialog();
					break;
				case 628:
					isTestFinish=true;
					mLoadingDialog1.dismiss();
					time.cancel();
					showTipsDialog(getString(R.string.testspeed_failure_tip_text));
					break;
			}
		}
	};

	/**
	 * Sticky and on the main thread, so the latest posted BaseEventMessage is delivered as soon as
	 * onCreate registers; codes 2019 and 2039 reload the saved login info, 2020 clears it, 2024
	 * updates the live's collection flag.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void disposeMessage(BaseEventMessage message) {
		if (message != null) {
			switch (message.messageCode) {
				case 2019:
					// 用户信息本地保存
					loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
					break;
				case 2020:
					loginInfo = null;
					break;
				case 2039:
					loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
					break;
				case 2024:
					CollectEventObject collectEventObject = (CollectEventObject) message.message;
					// Only collect events of the live type change liveInfo, and only once liveInfo
					// exists.
					if (collectEventObject != null && (collectEventObject.getCollectType() == AppConstants.COLLECT_TYPE_LIVE) && liveInfo != null) {
						liveInfo.setCollection(collectEventObject.isCollect());
					}
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "activity onCreate");
		// Registering before initData lets a sticky login event refresh loginInfo before any
		// request that depends on it.
		EventBus.getDefault().register(this);
		// 设置亮屏参数
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_live_filter);
		imageLoader = ImageLoader.getInstance();
		options = ImageOptionUtils.getBaseImageOptions();
		// 实例化参数与监听，启动数据请求
		initView();
		initListener();
		initData();
		// 启动输入法监听获取软件盘状态
		AndroidBug5497Workaround.assistActivity(this);
	}

	@Override
	public void initView() {
		titleBarView = findViewById(R.id.title_transparent_bar);
		mImmersionBar.statusBarView(titleBarView).init();
		mSurfaceView = (NeteaseGLSurfaceView) findViewById(R.id.gl_surfaceView);
		layoutTop = (RelativeLayout) findViewById(R.id.layoutTop);// 直播间顶部（主播信息）
		avatar = (CircleImageView) findViewById(R.id.avatar);// 工作室头像
		studioName = (TextView) findViewById(R.id.studioName);// 工作室名称
		likeCount = (TextView) findViewById(R.id.likeCount);// 关注个数
		watchCount = (TextView) findViewById(R.id.watchCount);// 观看人数
		follow = (TextView) findViewById(R.id.follow);// 关注工作室
		closeBtn = (ImageView) findViewById(R.id.closeBtn);// 关闭按钮
		btnStartLive = (ImageView) findViewById(R.id.btnStartLive);// 开始直播按钮
		closeBtnTemp = (ImageView) findViewById(R.id.closeBtnTemp);// 临时关闭按钮
		switchBtnTemp = (ImageView) findViewById(R.id.switchBtnTemp);// 翻页按钮
		layoutTemp = findViewById(R.id.layoutTemp);// 开始直播前的按钮栏

		layoutBottom_rl = (RelativeLayout) findViewById(R.id.layoutBottom_rl);// 直播间底部（聊天区域）
		layoutBottom = (RelativeLayout) findViewById(R.id.layoutBottom);// 直播间底部（提问）
		askLayout = (RelativeLayout) findViewById(R.id.askLayout);// 提问栏
		askText = (TextView) findViewById(R.id.askText);// 提问
		appointBtn = (TextView) findViewById(R.id.appointBtn);// 预约按钮
		priseBtn = (ImageView) findViewById(R.id.priseBtn);
		shareBtn = (ImageView) findViewById(R.id.shareBtn);
		switchBtn = (ImageView) findViewById(R.id.switchBtn);

		// 控制控件的显示
		layoutBottom_rl.setVisibility(View.GONE);
		btnStartLive.setVisibility(View.VISIBLE);
		closeBtnTemp.setVisibility(View.VISIBLE);
		switchBtnTemp.setVisibility(View.VISIBLE);
		layoutTemp.setVisibility(View.VISIBLE);

		layoutRight = (RelativeLayout) findViewById(R.id.layoutRight);// 直播间右侧（关注工作室，礼物）
		layoutRight.setVisibility(View.GONE);
		activityRootView = findViewById(R.id.root_layout);
		screenHeight = getWindowManager().getDefaultDisplay().getHeight(); // 屏幕高度
		keyHeight = screenHeight / 3;// 更像软件盘弹起高度使用分屏法
		follow.setVisibility(View.GONE);
		askText.setText(R.string.label_beldaren_live_answer);// 提问文字
		appointBtn.setVisibility(View.GONE);
		mMyToast = new MyToast(mContext);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		// Two dialogs: mLoadingDialog covers server requests and is dismissed by any dataHandler
		// message; mLoadingDialog1 covers the speed test and is closed by messages 613 and 628.
		mLoadingDialog = new LoadingDialog(mContext);
		mLoadingDialog1 = new LoadingDialog(mContext);
		mLoadingDialog1.getLoadingText().setText(mContext.getResources().getString(R.string.test_speed_text));
		mLoadingDialog1.getLoadingText().setTextColor(getResources().getColor(R.color.white));
		mLoadingDialog1.getLoadingText().setVisibility(View.VISIBLE);
	}

	@Override
	protected void initListener() {
		btnStartLive.setOnClickListener(this);
		closeBtnTemp.setOnClickListener(this);
		switchBtnTemp.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		askLayout.setOnClickListener(this);
		priseBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		switchBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// 获取直播间信息
		liveInfo = (YPLiveInfoBean) getIntent().getSerializableExtra("liveInfo");
		if (liveInfo == null) {
			finish();
			return;
		}
		// Ten seconds in total, one tick per second.
		time = new TimeCount(10000, 1000);
		//实例化网易参数，启动直播
		if(isTested()){
		    String liveId=ShareDataUtils.getSharedStringData(this,"beldaren_sp","LiveId");
			String VideoResolution=ShareDataUtils.getSharedStringData(this,"beldaren_sp","VideoResolution");
			if(!TextUtils.isEmpty(liveId) && !TextUtils.isEmpty(VideoResolution) && (liveInfo.getId()+"").equals(liveId)){
				mVideoResolution=VideoResolution;
				initCamera();
			}
		}else{
			mVideoResolution="SD";
			initCamera();
			startTest();
		}
		getLiveDetails();
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "activity onDestroy");
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		if(time!=null){
            time.cancel();
		}
		logoutChatRoom();
		registerObservers(false);
		finishLive(); // 试着停止推流，将推流参数全部注销
	}
	//启动测速
	private void startTest(){
		mLoadingDialog1.show();
		speeds.clear();
		averageSpeed=0;
		isTestFinish=false;
		time.start();
	}

	/**
	 * True only when both preferences are non-empty and the saved LiveId equals this live's id as
	 * text, e.g. saved "42" and id 42 match; a different live forces a new test, since only one
	 * live's choice is kept.
	 */
	private boolean isTested(){
		String liveId=ShareDataUtils.getSharedStringData(this,"beldaren_sp","LiveId");
		String VideoResolution=ShareDataUtils.getSharedStringData(this,"beldaren_sp","VideoResolution");
		if(!TextUtils.isEmpty(liveId) && !TextUtils.isEmpty(VideoResolution) && (liveInfo.getId()+"").equals(liveId)){
			return  true;
		}
		return false;
	}
	//选择清晰度
	private void showSpeedDialog() {
		// Thresholds in kbit/s: above 1000 preselects position 0 ("HD"), above 200 up to 1000
		// position 1 ("SD"), 200 or less or no samples position 2 (the lowest level); e.g. 500
		// preselects 1.
		int speedPosition=2;
		if(averageSpeed>0 && averageSpeed<=200){
			speedPosition=2;
		}else if(averageSpeed>200 && averageSpeed <=1000){
			// 标清
			speedPosition=1;
		}else if(averageSpeed>1000){
			// 高清
			speedPosition=0;
		}
		// The builder is created once, so the checked default is fixed by the first test's
		// average; later showings reuse it.
		if(speedSelectDialog == null){
			String[] resolution_array = {getResources().getString(R.string.superd_text),getResources().getString(R.string.hd_text), getResources().getString(R.string.sd_text)};
			speedSelectDialog = new AlertDialog.Builder(mContext);
			speedSelectDialog.setTitle(mContext.getResources().getString(R.string.please_select_screen_resolution_text));
			// The item listener does nothing; the list keeps the checked row itself and the
			// confirm button reads it.
			speedSelectDialog.setSingleChoiceItems(resolution_array,speedPosition,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			speedSelectDialog.setNegativeButton(mContext.getResources().getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			speedSelectDialog.setPositiveButton(mContext.getResources().getString(R.string.confirm_text), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// which is BUTTON_POSITIVE here: the pick is the list's checked item, in the order of resolution_array
					which = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
					if (which == 2) {
						// 流畅
						mVideoResolution = "Fluency";
					} else if (which == 1) {
						// 标清
						mVideoResolution = "SD";
					} else if (which == 0) {
						// 高清
						mVideoResolution = "HD";
					}
					// Saving the live id and level makes isTested true, so the next press of the
					// start button goes live instead of testing again.
					ShareDataUtils.setSharedStringData(mContext,"beldaren_sp","LiveId",liveInfo.getId()+"");
					ShareDataUtils.setSharedStringData(mContext,"beldaren_sp","VideoResolution",mVideoResolution);
					// The preview and the stream parameters were set up at SD before the test, so
					// they are set up again at the chosen level.
					mLSMediaCapture.stopVideoPreview();
					mLSMediaCapture.destroyVideoPreview();
					mLSMediaCapture.uninitLsMediaCapture(true);
					// initCamera builds a new capture object at the saved level, probing camera
					// sizes and restarting the preview.
					initCamera();
				}
			});
		}
		speedSelectDialog.show();

	}

	@Override
	protected void onPause() {
		Log.i(TAG, "Activity onPause");
		if (mLSMediaCapture != null && !isShare && !m_tryToStopLivestreaming && m_liveStreamingOn) {
			if (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == RTMP_AND_FLV
					|| mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == RTMP) {
				mLSMediaCapture.backgroundVideoEncode();
			} else if (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == FLV) {
				mLSMediaCapture.backgroundAudioEncode();
			}
		}
		// The listener is removed here because onResume adds a fresh one each time, and listeners
		// would pile up otherwise.
		if (rootLayoutChangeListener != null) {
			activityRootView.removeOnLayoutChangeListener(rootLayoutChangeListener);
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "Activity onResume");
		super.onResume();
		// Returning from the share screen clears the flag, and a running stream resumes the same
		// encoder type that onPause put in the background.
		isShare = false;
		if (mLSMediaCapture != null && m_liveStreamingOn) {
			if (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == RTMP_AND_FLV
					|| mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == RTMP) {
				mLSMediaCapture.resumeVideoEncode();
			} else if (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == FLV) {
				mLSMediaCapture.resumeAudioEncode();
			}
		}
		rootLayoutChangeListener = new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
									   int oldRight, int oldBottom) {
				// Both bottoms must be non-zero to skip the first layout pass; e.g. with keyHeight
				// 640, a bottom moving from 1920 to 1100 (820 shrink) counts as the keyboard
				// opening and shows the fragment's input panel.
				if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
					// 控制软件盘弹出时，是否弹出聊天列表，与聊天窗口时对应的
					layoutBottom.setVisibility(View.GONE);
					// This reaches into the chat fragment, so it needs messageFragment to have
					// been attached by initMessageFragment.
					messageFragment.inputPanel.messageActivityBottomLayout.setVisibility(View.VISIBLE);
				} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
					layoutBottom.setVisibility(View.VISIBLE);
					messageFragment.inputPanel.messageActivityBottomLayout.setVisibility(View.GONE);
				}
			}
		};
		activityRootView.addOnLayoutChangeListener(rootLayoutChangeListener);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// View的点击事件接口
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closeBtn:// 关闭按钮
			// Type 0 is the end-live confirmation, with two buttons and the elapsed time prepended
			// to the text.
			showConfirmDialog(0, getString(R.string.tips_live_confirm_finish));
			break;
		case R.id.askLayout:// 视频聊天界面
			if (messageFragment != null) {
				messageFragment.showEditText();
			} else {
				// Before the chat fragment is attached, tapping the ask bar enters the room again
				// instead of opening the editor.
				enterRoom();
			}
			break;
		case R.id.priseBtn:// 点赞
			if (liveInfo != null && liveInfo.getWorkRoom() != null) {
				// The request carries the inverted praise flag; the success case in dataHandler
				// then flips the local flag and the icon.
				BeldaRenNetWorkUtils.Praise(liveInfo.getId(),AppConstants.PRAISE_TYPE_LIVE, !liveInfo.getIsPraise(), dataHandler);
			}
			break;
		case R.id.shareBtn:
			shareLive();
			break;
		case R.id.switchBtn:
			switchCamera();
			break;
		case R.id.btnStartLive:
			// Going live needs a saved level for this live; without one the button only runs the
			// bandwidth test.
			if(isTested()){
                layoutBottom_rl.setVisibility(View.VISIBLE);
                btnStartLive.setVisibility(View.GONE);
                closeBtnTemp.setVisibility(View.GONE);
                switchBtnTemp.setVisibility(View.GONE);
                layoutTemp.setVisibility(View.GONE);
                // The start time is taken when going live is requested, so the duration in the end
                // dialog includes the server round trip.
                startTimeMillis = System.currentTimeMillis();
				if (!TextUtils.isEmpty(roomId) && !hasEnterSuccess) {
					initChatRoom();
				}
				// 开始直播
				updateLiveStatus(1);// 修改直播状态
			}else{
                startTest();
			}
			break;
		case R.id.closeBtnTemp:// 临时关闭按钮
            finish();
			break;
		case R.id.switchBtnTemp:// 临时翻转按钮
			switchCamera();
			break;
		}
	}

	private void shareLive() {
		// Set before starting the share screen so the onPause that follows keeps the encoder
		// running.
		isShare = true;

		Intent mIntent = new Intent(mContext, NewShareActivity.class);
		mIntent.putExtra("showLink", true);
		mIntent.putExtra("showPrise", false);
		mIntent.putExtra("showCollect", false);
		mIntent.putExtra("showReward", false);
		mIntent.putExtra("shareTitle", liveInfo.getTitle());
		mIntent.putExtra("reforToId", liveInfo.getId());
		// The share text depends on the live state; a state outside these three adds no
		// shareContent extra.
		switch (liveInfo.getLiveStreamStateId()) {
		case LiveConstant.STATUS_LIVE_PRE:// 未开始
			mIntent.putExtra("shareContent", liveInfo.getAnchor()
					+ String.format(mContext.getResources().getString(R.string.someone_live_begin_at_this_time_text), liveInfo.getStartDateTime()));
			break;
		case LiveConstant.STATUS_LIVE_ING:// 直播中
			mIntent.putExtra("shareContent", liveInfo.getAnchor() + mContext.getResources().getString(R.string.someones_live_start_text));
			break;
		case LiveConstant.STATUS_LIVE_HISTORY:// 已结束
			mIntent.putExtra("shareContent", liveInfo.getAnchor() + mContext.getResources().getString(R.string.someone_live_ended_watch_the_video_text));
			break;
		}
		if (liveInfo.getPicture() != null) {
			mIntent.putExtra("shareImageUrl", liveInfo.getPicture().getUrl());
		}
		// A missing login puts customer id 0 into the share URL.
		mIntent.putExtra("shareUrl",
				Constants.getBaseUrl() + "VideoAndMedicalCase/LiveStreamShare?liveStreamId=" + liveInfo.getId() + "&customerId="
						+ (loginInfo == null ? 0 : loginInfo.getUserId()));
		startActivity(mIntent);
	}
	/**
	 * 初始化SDK参数
	 */
	private void initCamera(){
		// 获取推流地址
		mliveStreamingURL = getIntent().getStringExtra("mediaPath");
		setCameraSize();
		// 设置水印位置
		mWaterMarkPosX = mVideoPreviewHeight - 120;
		mWaterMarkPosY = 20;
		m_liveStreamingOn = false;
		m_tryToStopLivestreaming = false;
		// 实例化初始话直播参数
		lsMediaCapture.LsMediaCapturePara lsMediaCapturePara = new lsMediaCapture.LsMediaCapturePara();
		lsMediaCapturePara.Context = getApplicationContext();
		lsMediaCapturePara.lsMessageHandler = this;
		lsMediaCapturePara.videoPreviewWidth = mVideoPreviewWidth;
		lsMediaCapturePara.videoPreviewHeight = mVideoPreviewHeight;
		// 设置直播编码器，true 为滤镜编码器，false为普通编码器
		lsMediaCapturePara.useFilter = true;
		// 设置日志水平为INFO级别
		lsMediaCapturePara.logLevel = lsLogUtil.LogLevel.INFO;
		// 是否上传Log
		lsMediaCapturePara.uploadLog = false;
		// paraSet must follow this constructor, because its parameter objects are inner classes of
		// the capture object.
		mLSMediaCapture = new lsMediaCapture(lsMediaCapturePara, mliveStreamingURL);
		// 设置直播参数
		paraSet();
		// 设置SurfaceView参数
		mSurfaceView.setPreviewSize(mVideoPreviewWidth, mVideoPreviewHeight);
		// 启动视频预览
		if (mLSMediaCapture != null) {
			// The preview opens on the camera chosen in paraSet, which is always the front camera.
			mLSMediaCapture.startVideoPreviewOpenGL(mSurfaceView, mLSLiveStreamingParaCtx.sLSVideoParaCtx.cameraPosition.cameraPosition);
			m_startVideoCamera = true;
		}

	}
	/**
	 * 设置相机的分辨率
	 */
	private void setCameraSize() {
		// Each call opens and releases a camera on its own thread, so this is a blocking probe of
		// both cameras.
		List<Camera.Size> backCameraSupportSize = getCameraSupportSize(CAMERA_POSITION_BACK);
		List<Camera.Size> frontCameraSupportSize = getCameraSupportSize(CAMERA_POSITION_FRONT);
		// Preferred width by level: HD 960, SD 640, anything else 480. The height is chosen anew.
		selectCameraHeight = 0;
		if (mVideoResolution.equals("HD")) {
			selectCameraWidth = LIVE_WIDTH_960;
		} else if (mVideoResolution.equals("SD")) {
			selectCameraWidth = LIVE_WIDTH_640;
		} else {
			selectCameraWidth = LIVE_WIDTH_480;
		}
		// Maps width to height over both cameras; a width seen more than once keeps its last
		// height, but the map only answers whether a width exists.
		Map<Integer, Integer> supportSize = new HashMap<Integer, Integer>();
		if (null != backCameraSupportSize && 0 != backCameraSupportSize.size()) {
			for (Camera.Size size : backCameraSupportSize) {
				supportSize.put(size.width, size.height);
			}
		}
		if (null != frontCameraSupportSize && 0 != frontCameraSupportSize.size()) {
			for (Camera.Size size : frontCameraSupportSize) {
				supportSize.put(size.width, size.height);
			}
		}
		// Falls back in order 800, 720, 640, 480; e.g. HD wants 960 and, if absent, the first
		// supported of 800, 720, 640 is used. If none exists the width stays 480 even when
		// unsupported.
		if (!supportSize.containsKey(selectCameraWidth)) {
			selectCameraWidth = LIVE_WIDTH_800;
		}
		if (!supportSize.containsKey(selectCameraWidth)) {
			selectCameraWidth = LIVE_WIDTH_720;
		}
		if (!supportSize.containsKey(selectCameraWidth)) {
			selectCameraWidth = LIVE_WIDTH_640;
		}
		if (!supportSize.containsKey(selectCameraWidth)) {
			selectCameraWidth = LIVE_WIDTH_480;
		}
		if (null != backCameraSupportSize && 0 != backCameraSupportSize.size()) {
			for (Camera.Size size : backCameraSupportSize) {
				Log.i(TAG, "backCameraSupportSize  is " + size.width + "x" + size.height);
				// Prefers a height whose aspect ratio is above 4:3 and at most 16:9, e.g. at width
				// 640 a 640x480 size (exactly 4:3) is skipped and 640x360 (exactly 16:9) is taken.
				if (size.width == selectCameraWidth) {
					if (((double) (size.width) / (double) (size.height)) > (4.0 / 3.0)
							&& ((double) (size.width) / (double) (size.height)) <= (16.0 / 9.0)) {
						selectCameraHeight = size.height;
					}
				}
			}
			// Only when no in-range height was found does any height with the chosen width count,
			// and the last listed match wins.
			if (selectCameraHeight <= 0) {
				for (Camera.Size size : backCameraSupportSize) {
					Log.i(TAG, "backCameraSupportSize  is " + size.width + "x" + size.height);
					if (size.width == selectCameraWidth) {
						selectCameraHeight = size.height;
					}
				}
			}
		}
		// The front camera is checked after the back one, so its in-range height replaces the back
		// camera's; its fallback runs only if no height was found at all. With no size at that
		// width the height stays 0.
		if (null != frontCameraSupportSize && 0 != frontCameraSupportSize.size()) {
			for (Camera.Size size : frontCameraSupportSize) {
				Log.i(TAG, "frontCameraSupportSize  is " + size.width + "x" + size.height);
				if (size.width == selectCameraWidth) {
					if (((double) (size.width) / (double) (size.height)) > (4.0 / 3.0)
							&& ((double) (size.width) / (double) (size.height)) <= (16.0 / 9.0)) {
						selectCameraHeight = size.height;
					}
				}
			}
			if (selectCameraHeight <= 0) {
				for (Camera.Size size : frontCameraSupportSize) {
					Log.i(TAG, "frontCameraSupportSize  is " + size.width + "x" + size.height);
					if (size.width == selectCameraWidth) {
						selectCameraHeight = size.height;
					}
				}
			}
		}
		mVideoPreviewWidth = selectCameraWidth;
		mVideoPreviewHeight = selectCameraHeight;
	}
	/**
	 * 切换摄像头
	 */
	private void switchCamera() {
		if (mLSMediaCapture != null) {
			mLSMediaCapture.switchCamera();
		}
	}
	/**
	 * 开启直播视频和同步音频
	 */
	private void startAV() {
		// Streaming starts only after initLiveStream succeeded; it runs on the init thread created
		// in startLive.
		if (mLSMediaCapture != null && m_liveStreamingInitFinished) {
			mLSMediaCapture.startLiveStreaming();// 开启直播
			mLSMediaCapture.setCameraAutoFocus(true);// 设置自动对焦
			mLSMediaCapture.setVideoMirror(false); // 设置镜像
			m_liveStreamingOn = true;
			// The watermark goes on only for software encoding with an RTMP output, using the file
			// path set by copyaterMark during paraSet.
			if (!mHardWareEncEnable && mWaterMarkOn && (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == RTMP_AND_FLV
					|| mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == RTMP))
				mLSMediaCapture.setWaterMarkPara(mWaterMarkFilePath, mWaterMarkPosX, mWaterMarkPosY);
		}
	}

	/**
	 * 设置各种直播参数
	 * 
	 */
	public void paraSet() {
		// Each nested parameter object is an inner class and needs its enclosing instance, hence
		// the outer.new form for every level.
		mLSLiveStreamingParaCtx = mLSMediaCapture.new LSLiveStreamingParaCtx();
		mLSLiveStreamingParaCtx.eHaraWareEncType = mLSLiveStreamingParaCtx.new HardWareEncEnable();
		mLSLiveStreamingParaCtx.eOutFormatType = mLSLiveStreamingParaCtx.new OutputFormatType();
		mLSLiveStreamingParaCtx.eOutStreamType = mLSLiveStreamingParaCtx.new OutputStreamType();
		mLSLiveStreamingParaCtx.sLSAudioParaCtx = mLSLiveStreamingParaCtx.new LSAudioParaCtx();
		mLSLiveStreamingParaCtx.sLSAudioParaCtx.codec = mLSLiveStreamingParaCtx.sLSAudioParaCtx.new LSAudioCodecType();
		mLSLiveStreamingParaCtx.sLSVideoParaCtx = mLSLiveStreamingParaCtx.new LSVideoParaCtx();
		mLSLiveStreamingParaCtx.sLSVideoParaCtx.codec = mLSLiveStreamingParaCtx.sLSVideoParaCtx.new LSVideoCodecType();
		mLSLiveStreamingParaCtx.sLSVideoParaCtx.cameraPosition = mLSLiveStreamingParaCtx.sLSVideoParaCtx.new CameraPosition();
		mLSLiveStreamingParaCtx.sLSQoSParaCtx = mLSLiveStreamingParaCtx.new LSQoSParaCtx();
		// 此处暂时使用拷贝文件
		if (!mLSLiveStreamingParaCtx.eHaraWareEncType.hardWareEncEnable && mWaterMarkOn) {
			copyaterMark();
		}
		// Fixed choices for every level: front camera, RTMP and FLV output with RTMP format, AAC
		// mono 16-bit audio at 44100 Hz and 64000 bit/s, QoS on.
		mLSLiveStreamingParaCtx.sLSVideoParaCtx.cameraPosition.cameraPosition = CAMERA_POSITION_FRONT;
		mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType = RTMP_AND_FLV;

		mLSLiveStreamingParaCtx.eOutFormatType.outputFormatType = RTMP;

		mLSLiveStreamingParaCtx.eOutFormatType.outputFormatFileName = "/sdcard/media.flv";
		mLSLiveStreamingParaCtx.sLSAudioParaCtx.samplerate = 44100;
		mLSLiveStreamingParaCtx.sLSAudioParaCtx.bitrate = 64 * 1000;
		mLSLiveStreamingParaCtx.sLSAudioParaCtx.frameSize = 2048;
		mLSLiveStreamingParaCtx.sLSAudioParaCtx.audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
		mLSLiveStreamingParaCtx.sLSAudioParaCtx.channelConfig = AudioFormat.CHANNEL_IN_MONO;
		mLSLiveStreamingParaCtx.sLSAudioParaCtx.codec.audioCODECType = LS_AUDIO_CODEC_AAC;
		mLSLiveStreamingParaCtx.eHaraWareEncType.hardWareEncEnable = mHardWareEncEnable;
		mLSLiveStreamingParaCtx.sLSQoSParaCtx.qosType = OpenQoS;

		// 视频质量等级参数
		if (mVideoResolution.equals("HD")) {
			// 高清
			mLSLiveStreamingParaCtx.sLSVideoParaCtx.fps = 20;
			mLSLiveStreamingParaCtx.sLSVideoParaCtx.bitrate = 1500000;
			mLSLiveStreamingParaCtx.sLSVideoParaCtx.codec.videoCODECType = LS_VIDEO_CODEC_AVC;
			mLSLiveStreamingParaCtx.sLSVideoParaCtx.width = selectCameraWidth;
			mLSLiveStreamingParaCtx.sLSVideoParaCtx.height = selectCameraHeight;
		} else if (mVideoResolution.equals("SD")) {
			// 标清
			mLSLiveStreamingParaCtx.sLSVideoParaCtx.fps = 20;
			mLSLiveStreamingParaCtx.sLSVideoParaCtx.bitrate = 800000;
			mLSLiveStreamingParaCtx.sLSVideoParaCtx.codec.videoCODECType = LS_VIDEO_CODEC_AVC;
			mLSLiveStreamingParaCtx.sLSVideoParaCtx.width = selectCameraWidth;
			mLSLiveStreamingParaCtx.sLSVideoParaCtx.height = selectCameraHeight;
		} else {
			// 流畅
			mLSLiveStreamingParaCtx.sLSVideoParaCtx.fps = 15;
			mLSLiveStreamingParaCtx.sLSVideoParaCtx.bitrate = 250000;
			mLSLiveStreamingParaCtx.sLSVideoParaCtx.codec.videoCODECType = LS_VIDEO_CODEC_AVC;
			mLSLiveStreamingParaCtx.sLSVideoParaCtx.width = selectCameraWidth;
			mLSLiveStreamingParaCtx.sLSVideoParaCtx.height = selectCameraHeight;
		}
	}

	/**
	 * 开始直播
	 * 
	 */
	private void startLive() {

		// A non-null mThread means an init is still running, so a second start request only shows
		// a toast.
		if (mThread != null) {
			showToast("正在开启直播，请稍后...");
			return;
		}
		showToast("初始化中...");
		// 开始直播
		mThread = new Thread() {
			public void run() {
				// initLiveStream runs off the UI thread; on failure the finish is posted to the
				// main-looper handler 3000 ms later so the failure toast can be read first.
				m_liveStreamingInitFinished = mLSMediaCapture.initLiveStream(mLSLiveStreamingParaCtx);
				if (m_liveStreamingInitFinished) {
					startAV();
				} else {
					// 直播启动失败
					showToast("直播开启失败, 正在退出当前界面...");
					getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 3000);
				}
				// Clearing mThread at the end lets a later call start again, whether or not this
				// attempt succeeded.
				mThread = null;
			}
		};
		mThread.start();
	}

	private void showToast(final String text) {
		// Callers run on the init thread and on capture callbacks, so toasts from non-main threads
		// are posted to the UI thread.
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mMyToast.setLongMsg(text);
				}
			});
		} else {
			mMyToast.setLongMsg(text);
		}
	}

	private void initChatRoom() {
		// 每次进入前注册一次自己的状态
		registerObservers(true);
		enterRoom();
	}

	/**
	 * 设置云信监听
	 *
	 */
	private void registerObservers(boolean register) {
		// The same method with false removes both observers, which onDestroy does.
		NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
		NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
	}
	/**
	 * 用户手动进入直播间
	 */
	private void enterRoom() {
		// The cached members of this room are cleared so the entry starts from fresh data.
		ChatRoomMemberCache.getInstance().clearRoomCache(roomId);

		String chatRoomNick = "";
		String chatRoomAvatar = "";
		if (liveInfo != null && liveInfo.getWorkRoom() != null) {
			// 以工作室名称作为聊天室昵称
			chatRoomNick = liveInfo.getWorkRoom().getName().replace(getString(R.string.doctor_studio_text), "").replace(getString(R.string.nurse_studio_text), "");
			if (liveInfo.getWorkRoom().getPicture() != null) {
				chatRoomAvatar = liveInfo.getWorkRoom().getPicture().getUrl();
			}
		}
		// 更新自己的信息
		ChatRoomMemberUpdate update = new ChatRoomMemberUpdate();
		update.setNick(chatRoomNick);
		update.setAvatar(chatRoomAvatar);
		Map<String, Object> extension = new HashMap<>();
		extension.put("nick", chatRoomNick);
		extension.put("avatar", chatRoomAvatar);
		NIMClient.getService(ChatRoomService.class).updateMyRoomRole(roomId, update, false, extension)
				.setCallback(new RequestCallback<Void>() {

					@Override
					public void onSuccess(Void param) {
						if (loginInfo != null) {

							ChatRoomMemberCache.getInstance().fetchMember(roomId, loginInfo.getYunXinUserName(),
									new SimpleCallback<ChatRoomMember>() {

										@Override
										public void onResult(boolean success, ChatRoomMember result, int code) {
											if (result != null) {
												result.getAccount();
											}
										}
									});

						}

					}

					@Override
					public void onFailed(int code) {

					}

					@Override
					public void onException(Throwable exception) {

					}
				});

		// Cancelling the progress dialog aborts the pending enter request; onLoginDone clears the
		// request, so a late cancel does nothing.
		DialogMaker.showProgressDialog(this, null, "", true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (enterRequest != null) {
					enterRequest.abort();
					onLoginDone();
				}
			}
		}).setCanceledOnTouchOutside(false);
		// Reset before each attempt; only the success callback sets it, and the unlogged status
		// and the start button both read it.
		hasEnterSuccess = false;
		final EnterChatRoomData data = new EnterChatRoomData(roomId);

		enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1);
		enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
			@Override
			public void onSuccess(EnterChatRoomResultData result) {
				onLoginDone();
				// On success the member is stored with the room's id and the online members are
				// counted before the chat fragment is attached.
				roomInfo = result.getRoomInfo();

				ChatRoomMember member = result.getMember();
				member.setRoomId(roomInfo.getRoomId());
				ChatRoomMemberCache.getInstance().saveMyMember(member);

				hasEnterSuccess = true;
				getRoomMember();
			}

			@Override
			public void onFailed(int code) {
				onLoginDone();
				if (code == 13003) {
					mMyToast.setLongMsg("你已被拉入黑名单，不能再进入");
				} else if (code == 404) {
				} else if (code == 1000) {
					// Error 1000 reloads the saved login and either registers again, when no token
					// is stored, or logs in again; the count stops this at its tenth occurrence.
					loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    attemptNumber++;
                    if(attemptNumber!=10){
						if (loginInfo.getYunXinToken() == null) {
							BeldaRenNetWorkUtils.registerYunXin(dataHandler);
						} else {
							EMUtils.getInstance().Login(loginInfo.getYunXinUserName(), loginInfo.getYunXinToken(), dataHandler);
						}
					}
				} else {
					mMyToast.setLongMsg("登录查看发言");
				}
			}

			@Override
			public void onException(Throwable exception) {
				onLoginDone();
				mMyToast.setLongMsg("enter chat room exception, e=" + exception.getMessage());
			}
		});
	}
	
	private void initMessageFragment(final int onlineNormalCount) {
		// The fragment may not be found yet, so the lookup retries every 50 ms on the static
		// handler until it is.
		messageFragment = (ChatRoomMessageFragment) getSupportFragmentManager().findFragmentById(R.id.chat_room_message_fragment);
		if (messageFragment != null) {
			messageFragment.setLiveOptionListener(this);
			if (liveInfo.getWorkRoom() != null && liveInfo.getWorkRoom().getPicture() != null) {
				// The studio picture URL is passed only when the work room and its picture exist;
				// the room creator comes from the result of the enter.
				messageFragment.init(roomId, layoutBottom, watchCount, liveInfo.getWorkRoom().getPicture().getUrl(), roomInfo.getCreator(), liveInfo.getId(),
						onlineNormalCount, liveInfo.getAudienceBaseCount());
			} else {
				messageFragment.init(roomId, layoutBottom, watchCount, null, roomInfo.getCreator(), liveInfo.getId(), onlineNormalCount,
						liveInfo.getAudienceBaseCount());
			}
		} else {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					initMessageFragment(onlineNormalCount);
				}
			}, 50);
		}

	}
	/**
	 * 退出云信聊天室
	 */
	private void logoutChatRoom() {
		// Nothing is sent when no room id is known, e.g. when the details never arrived.
		if (!TextUtils.isEmpty(roomId)) {
			NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
			clearChatRoom();
		}
	}

	public void clearChatRoom() {
		ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
	}

	private void onLoginDone() {
		// Clearing the request makes a later cancel of the progress dialog a no-op.
		enterRequest = null;
		DialogMaker.dismissProgressDialog();
	}

	/**
	 * 获取房间在线成员数，并初始化聊天界面
	 */
	private void getRoomMember() {
		// Only the first 100 online normal members from offset 0 are read; admins, creators and
		// accounts starting with "user" are counted, e.g. creator, "user12" and "guest5" give 2.
		NIMClient.getService(ChatRoomService.class)
				.fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0, 100)
				.setCallback(new RequestCallback<List<ChatRoomMember>>() {
					@Override
					public void onSuccess(List<ChatRoomMember> chatRoomMembers) {
						int onlineNormalCount = 0;

						if (chatRoomMembers != null && !chatRoomMembers.isEmpty()) {
							for (ChatRoomMember member : chatRoomMembers) {
								if (member.getMemberType() == MemberType.ADMIN ||
										member.getMemberType() == MemberType.CREATOR ||
										member.getAccount().startsWith("user")) {
									// 统计管理员、创建者及user开头的账号
									onlineNormalCount ++;
								}
							}
						}

						if (roomInfo.getOnlineUserCount() > onlineNormalCount) {
							int offlineUserCount = roomInfo.getOnlineUserCount() - onlineNormalCount;
						}

						// 初始化聊天的Fragment
						initMessageFragment(onlineNormalCount);
					}

					@Override
					public void onFailed(int code) {
						// A failed or thrown fetch still attaches the chat fragment, with a count
						// of 0.
						initMessageFragment(0);
					}

					@Override
					public void onException(Throwable exception) {
						initMessageFragment(0);
					}
				});
	}
	protected final Handler getHandler() {
		// Created on the main looper the first time it is asked for, so posts from the init thread
		// run on the UI thread.
		if (handler == null) {
			handler = new Handler(getMainLooper());
		}
		return handler;
	}

	private void getLiveDetails() {
		// The reply comes back as the details success or failure message on dataHandler.
		BeldaRenNetWorkUtils.getLiveStreamById(liveInfo.getId(), dataHandler);

	}

	/**
	 * 显示直播详细数据
	 */
	private void setLiveInfo() {

		WorkRoomBean workRoomInfo = liveInfo.getWorkRoom();
		liveInfo.getIsPraise();
		// The praise icon follows the fresh details, so a stale local flag is replaced.
		priseBtn.setImageResource(liveInfo.getIsPraise() ? R.drawable.img_live_zan_already : R.drawable.img_live_zan);
		if (workRoomInfo != null) {
			// 设置工作室头像
			PictureBean pictureInfo = workRoomInfo.getPicture();
			if (pictureInfo != null) {
				imageLoader.displayImage(pictureInfo.getUrl(), avatar, options);
			}
			// 工作室名称
			studioName.setText(workRoomInfo.getName());
			// 关注状态
			follow.setText(workRoomInfo.isIsFollowed() ? R.string.studio_alreadyattention : R.string.my_attention);
			// 粉丝数
			if (workRoomInfo.getFollowCount() > 10000) {
				likeCount.setText(workRoomInfo.getFollowCount() / 10000 + "万");
			} else {
				likeCount.setText(workRoomInfo.getFollowCount() + "");
			}
			// 网易云聊天室ID
			roomId = workRoomInfo.getNetEaseRoomId() + "";
		}
	}

	/**
	 * 修改直播状态
	 * 
	 */
	private void updateLiveStatus(int liveStatus) {
		// The loading dialog shown here is dismissed by whichever dataHandler message arrives
		// next.
		mLoadingDialog.show();
		UpdateLiveStateParam param = new UpdateLiveStateParam();
		param.setStateId(liveStatus);// 状态 0:未开始，1:进行中，2:已结束
		param.setId(liveInfo.getId());
		param.setPlatformId(0); // 平台Id
		BeldaRenNetWorkUtils.updateLiveStatus(param, dataHandler);
	}

	/**
	 * 设置直播录像
	 * 
	 */
	private void setLiveRecord() {
		// Asks the server for a recording of this live with format 0, duration 120 and the live
		// title as file name; the reply comes to dataHandler.
		LiveRecordParam param = new LiveRecordParam();
		param.setId(liveInfo.getId());
		param.setNeedRecord(1);
		param.setFormat(0); // 录制格式
		param.setDuration(120); // 录制时长
		param.setFilename(liveInfo.getTitle());
		BeldaRenNetWorkUtils.setLiveRecord(param, dataHandler);
	}

	/**
	 * @param type 0:结束直播 1:直播被禁用 2、4:重启直播 3:直播被删除
	 * @param content 显示内容
	 */
	private void showConfirmDialog(final int type, String content) {

		// The dialog and its cancel listener are made once; the OK listener is replaced on every
		// call so it acts on the current type.
		if (confirmDialog == null) {
			confirmDialog = new NoticeDialog(mContext);
			confirmDialog.getTitleText().setText(R.string.tips_title);
			confirmDialog.getCancelText().setText(R.string.tips_cancel);
			confirmDialog.getOkText().setText(R.string.tips_confirm);
			confirmDialog.setCancelListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					confirmDialog.dismiss();
				}
			});
		}

		if (type == 0) {
			confirmDialog.setAllBut();
		} else {
			confirmDialog.setOnlyOneBut();
		}
		confirmDialog.setOkListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				switch (type) {
				case 0://结束直播
					// IS_FINISH is set before the state-2 request so its success reply finishes
					// the activity instead of starting a stream.
					IS_FINISH = true;
					updateLiveStatus(2);
					// 发送直播结束通知
					ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage("" + liveInfo.getWorkRoom().getNetEaseRoomId(),
							new LiveOptionsAttachment(3, liveInfo.getId()));
					NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, false);
					break;
				case 1:
					break;
				case 2://重启直播
				case 4: 
					// A restart is attempted only while not streaming, and the stop flag is
					// cleared first so onPause treats the stream as live again.
					if (mLSMediaCapture != null && !m_liveStreamingOn) {
						m_tryToStopLivestreaming = false;
						mLSMediaCapture.restartLiveStream();
					}
					break;
				case 3:
					IS_FINISH = true;
					finish();
					break;
				}
			}
		});
		if (type == 0) {
			// Elapsed time since going live, padded to two digits, e.g. 125000 ms gives minute 2
			// and second 5, shown as 02:05.
			long millis = System.currentTimeMillis() - startTimeMillis;
			long minute = (millis / (1000 * 60));
			long second = (millis / 1000 - minute * 60);
			Log.i(TAG, "直播时长1：" + minute + ":" + second);
			String minuteText = minute + "";
			if (minute < 10) {
				minuteText = "0" + minute;
			}
			String secondText = second + "";
			if (second < 10) {
				secondText = "0" + second;
			}
			content = String.format("本次直播时长:%s:%s \n %s", minuteText, secondText, content);
			confirmDialog.getMsgText().setText(content);
		} else {
			confirmDialog.getMsgText().setText(content);
		}
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	private void finishLive() {
		// The stop flag and the removal of queued dataHandler messages come first so late server
		// replies cannot restart anything during teardown.
		m_tryToStopLivestreaming = true;
		// 清除消息
		if (dataHandler != null) {
			dataHandler.removeCallbacksAndMessages(null);
		}
		// Three cases: a running stream is stopped and the capture released with extra 2; a
		// preview without a stream is torn down with extra 1; with neither and no finished init,
		// only the broadcast and release are done.
		if (mLSMediaCapture != null && m_liveStreamingOn) {// 在播放中，关闭音视频，向广播发消息
			mLSMediaCapture.stopLiveStreaming();
			if (m_startVideoCamera) {
				mLSMediaCapture.stopVideoPreview();
				mLSMediaCapture.destroyVideoPreview();
			}
			mLSMediaCapture.uninitLsMediaCapture(false);
			mLSMediaCapture = null;
			mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 2);
			sendBroadcast(mIntentLiveStreamingStopFinished);
		} else if (mLSMediaCapture != null && m_startVideoCamera) {// 在开启摄像头过程中，中止音视频，向广播发消息
			mLSMediaCapture.stopVideoPreview();
			mLSMediaCapture.destroyVideoPreview();
			if (mLSMediaCapture != null) {
				mLSMediaCapture.uninitLsMediaCapture(true);
				mLSMediaCapture = null;
			}
			mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
			sendBroadcast(mIntentLiveStreamingStopFinished);
		} else if (!m_liveStreamingInitFinished) { // 直播没初始化参数，直接销毁
			mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
			sendBroadcast(mIntentLiveStreamingStopFinished);
			if (mLSMediaCapture != null) {
				mLSMediaCapture.uninitLsMediaCapture(true);
				mLSMediaCapture = null;
			}
		}
		if (m_liveStreamingOn) {
			m_liveStreamingOn = false;
		}
	}

	/**
	 * 显示提示弹窗(网络提示)
	 *
	 * @param msg 提示内容
	 */
	private void showTipsDialog(String msg) {
		// The cancel button ends the activity, since going live needs a level from the test.
		if (tipsDialog == null) {
			tipsDialog = new NoticeDialog(mContext);
			tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
			tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
			tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
			tipsDialog.setCancelListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tipsDialog.dismiss();
					finish();
				}
			});
		}
		//必须先赋值
		tipsDialog.setOkListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipsDialog.dismiss();
				startTest();
			}
		});
		tipsDialog.getMsgText().setText(msg);
		tipsDialog.show();
	}

	/**
	 * @param cameraID 摄像头
	 *            设置 mCamera相机；相机CAMERA必须要在线程Looper里，相机才能工作
	 */
	public void openCamera(final int cameraID) {
		// The camera is opened on its own thread with a Looper so its callbacks have a looper to
		// run on; the semaphore starts at zero, so the caller blocks until the open has been
		// tried.
		final Semaphore lock = new Semaphore(0);
		final RuntimeException[] exception = new RuntimeException[1];
		mCameraThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				mCameraLooper = Looper.myLooper();
				try {
					mCamera = Camera.open(cameraID);
				} catch (RuntimeException e) {
					exception[0] = e; // 异常处理
				} finally {
					// The permit is released before Looper.loop, which blocks, so the caller wakes
					// while the camera thread keeps running until its looper is quit.
					lock.release();
					Looper.loop();
				}
			}
		});
		mCameraThread.start();
		lock.acquireUninterruptibly();
	}

	/**
	 * 重新获取相机的锁
	 */
	public void lockCamera() {
		try {
			// Regains the camera lock before release; any exception is ignored.
			mCamera.reconnect();
		} catch (Exception ex) {
		}
	}

	/**
	 * 释放相机
	 */
	public void releaseCamera() {
		// Calls lockCamera, clears the preview callback and stops the preview before release, and
		// nulls the field so the next probe starts clean.
		if (mCamera != null) {
			lockCamera();
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * @param cameraID 探测相机
	 * @return 相机列表
	 */
	public List<Camera.Size> getCameraSupportSize(int cameraID) {
		// Returns null when the camera could not be opened; the looper is quit in both cases so
		// the probe thread ends.
		List<Camera.Size> list = null;
		openCamera(cameraID);
		if (mCamera != null) {
			Camera.Parameters params = mCamera.getParameters();
			list = params.getSupportedPreviewSizes();
			releaseCamera();
		}
		if (mCameraLooper != null) {
			mCameraLooper.quit();
		}
		return list;
	}

	/**
	 * @param in
	 * @param out
	 * @throws IOException
	 *             复制文件
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		// Copies in 1024-byte chunks until read returns -1; closing both streams is left to the
		// caller.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * 加载水印到本地文件去
	 */
	@SuppressWarnings("deprecation")
	public void waterMark() {
		// Uses the external files directory when storage is mounted and the internal one
		// otherwise; each asset under LiveWaterMarks is copied there, and the path ends up naming
		// the last file copied.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) { // 有内存卡
			mWaterMarkAppFileDirectory = getExternalFilesDir(null);
		} else { // 无内存卡
			mWaterMarkAppFileDirectory = getFilesDir();
		}
		AssetManager assetManager = this.getAssets();
		String[] files = null;
		try {
			files = assetManager.list("LiveWaterMarks");
		} catch (IOException e) {
			Log.e("tag", "Failed to get asset file list.", e);
		}
		File fileDirectory;
		if (mWaterMarkAppFileDirectory != null) {
			fileDirectory = mWaterMarkAppFileDirectory;
		} else {
			fileDirectory = Environment.getExternalStorageDirectory();
			mWaterMarkFilePath = fileDirectory + "/" + mWaterMarkFileName;
		}
		for (String filename : files) {
			InputStream in = null;
			OutputStream out = null;
			try { // 取得输入流
				in = assetManager.open("LiveWaterMarks/" + filename);
				File outFile = new File(fileDirectory, filename);
				out = new FileOutputStream(outFile);
				copyFile(in, out);
				mWaterMarkFilePath = outFile.toString();
				in.close();
				in = null;
				out.flush();
				out.close();
				out = null;
			} catch (IOException e) {
				Log.e("tag", "Failed to copy asset file", e);
			}
		}
	}

	/**
	 * 直接复制到本地
	 */
	public void copyaterMark() {
		// Copies the one named watermark asset into ApplicationConfig.tempFilePath, creating the
		// folder and deleting any older copy first; the path is set before copying, so it is set
		// even if the copy fails.
		InputStream in;
		File dir;
		AssetManager assetManager = getResources().getAssets();
		try {
			in = assetManager.open("LiveWaterMarks/" + mWaterMarkFileName);
			File sdcardTempFile = new File(ApplicationConfig.tempFilePath);
			if (!sdcardTempFile.exists()) {
				sdcardTempFile.mkdirs();
			}
			dir = sdcardTempFile;
			File file = new File(dir.getAbsolutePath(), mWaterMarkFileName);
			mWaterMarkFilePath = file.getAbsolutePath();
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream fos = new FileOutputStream(file);
			copyFile(in, fos);
			fos.flush();
			fos.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleMessage(int type, Object arg1) {
		switch (type) {
		case 1:
		case 2:
			showToast("初始化直播失败");
			break;
		case 3: // 开始直播失败
			showToast("开始直播失败");
			break;
		case 4:
			if (m_liveStreamingOn) {
				showToast("停止直播失败");
			}
			break;
		case 5: // 音频处理失败
			// Processing errors are throttled to one toast per 10000 ms each, e.g. errors at 0, 3
			// and 11 seconds toast at 0 and 11 only.
			if (m_liveStreamingOn && (System.currentTimeMillis() - mLastAudioProcessErrorAlertTime >= 10000)) {
				showToast("音频处理失败");
				mLastAudioProcessErrorAlertTime = System.currentTimeMillis();
			}
			break;
		case 6: // 视频处理失败
			if (m_liveStreamingOn && (System.currentTimeMillis() - mLastVideoProcessErrorAlertTime >= 10000)) {
				showToast("视频处理失败");
				mLastVideoProcessErrorAlertTime = System.currentTimeMillis();
			}
			break;
		case 7:
			Log.i(TAG, "test: in handleMessage, MSG_START_PREVIEW_ERROR");
			showToast("无法打开相机,可能没有相关的权限");
			break;
		case 8:
			Log.i(TAG, "test: in handleMessage, MSG_RTMP_URL_ERROR");
			showToast("正在重连，请稍等...");
			break;
		case 9:
			showToast("暂时无法连接直播");
			break;
		case 12:
			showToast("无法开启录音,可能没有相关的权限");
			Log.i(TAG, "test: in handleMessage, MSG_AUDIO_RECORD_ERROR");
			break;
		case 13:
			Log.i(TAG, "test: in handleMessage, MSG_AUDIO_SAMPLE_RATE_NOT_SUPPORT_ERROR");
			break;
		case 14:
			Log.i(TAG, "test: in handleMessage, MSG_AUDIO_PARAMETER_NOT_SUPPORT_BY_HARDWARE_ERROR");
			break;
		case 15:
			Log.i(TAG, "test: in handleMessage, MSG_NEW_AUDIORECORD_INSTANCE_ERROR");
			break;
		case 16:
			Log.i(TAG, "test: in handleMessage, MSG_AUDIO_START_RECORDING_ERROR");
			break;
		case 17:
			showToast("当前网络环境较差...");
			Log.i(TAG, "test: in handleMessage, MSG_QOS_TO_STOP_LIVESTREAMING");
			break;
		case 23:
			Log.i(TAG, "test: MSG_START_PREVIEW_FINISHED");
			break;
		case 24: // 直播开启完成回调
			Log.i(TAG, "live start finished");
			showToast("直播开始");
			// Event 24 confirms streaming started; event 25 confirms it stopped and broadcasts
			// extra 1.
			m_liveStreamingOn = true;
			break;
		case 25: // 直播停止完成回调
			Log.i(TAG, "live stop finished");
			m_liveStreamingOn = false;
			mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
			sendBroadcast(mIntentLiveStreamingStopFinished);
			break;
		case 26:
			Log.i(TAG, "test: in handleMessage: MSG_STOP_VIDEO_CAPTURE_FINISHED");
			break;
		case 28:
			Log.i(TAG, "test: in handleMessage: MSG_STOP_AUDIO_CAPTURE_FINISHED");
			break;
		case 30:
			int bandwidth = (Integer) arg1;
			break;
		// 脱离直播时长过长
		case 36:
			// Event 36 stops the stream and offers a restart through the type 2 dialog, whose OK
			// calls restartLiveStream.
			m_tryToStopLivestreaming = true;
			mLSMediaCapture.stopLiveStreaming();
			showConfirmDialog(2, mContext.getString(R.string.label_live_network_error));
			break;
		case 41:
			showToast("暂时无法连接直播");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// A tap refocuses the camera; a two-finger move compares finger distance with the last
		// stored distance.
		case MotionEvent.ACTION_DOWN: // 单点聚焦
			if (mLSMediaCapture != null)
				mLSMediaCapture.setCameraFocus();
			break;
		case MotionEvent.ACTION_MOVE: // 双点手势拉近焦距
			if (event.getPointerCount() >= 2) {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				mCurrentDistance = (float) Math.sqrt(x * x + y * y);
				if (mLastDistance < 0) {
					mLastDistance = mCurrentDistance;
				} else {
					// Zoom steps only after a change of more than 5 pixels, and the baseline then
					// moves, e.g. 200 to 206 zooms in and stores 206, while 206 to 203 does
					// nothing.
					if (mCurrentDistance - mLastDistance > 5) {
						if (mLSMediaCapture != null) {
							mLSMediaCapture.setCameraZoomPara(true);
						}
						mLastDistance = mCurrentDistance;
					} else if (mLastDistance - mCurrentDistance > 5) {
						if (mLSMediaCapture != null) {
							mLSMediaCapture.setCameraZoomPara(false);
						}
						mLastDistance = mCurrentDistance;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		// Returning true consumes every touch on the activity.
		return true;
	}

	@Override
	public void onBackPressed() {
		// The chat fragment may consume Back first, e.g. to close its input.
		if (messageFragment != null) {
			if (messageFragment.onBackPressed()) {
				return;
			}
		}
		// The temporary close button is hidden only after going live, so Back then asks for the
		// end confirmation; before that it simply finishes.
		if (closeBtnTemp.getVisibility() == View.GONE)// 开始直播后
			showConfirmDialog(0, getString(R.string.tips_live_confirm_finish));
		else
			finish();
	}

	// 直播状态变更监听
	@Override
	public void options(int option, int liveId) {
		// Commands for live id 0, this live's id or the studio creator's id are handled, as are
		// all commands when liveInfo or its id is missing.
		if (liveId == 0 || liveInfo == null || liveInfo.getId() == 0 || liveId == liveInfo.getId() || liveInfo.getWorkRoom().getCreateCustomerId() == liveId) {
			switch (option) {
			case 0: // 删除
				// Delete and disable show their dialog and stop the stream at once; the delete
				// dialog's OK finishes, the disable dialog's OK does nothing more.
				showConfirmDialog(3, mContext.getString(R.string.label_live_delete));
				m_tryToStopLivestreaming = true;
				mLSMediaCapture.stopLiveStreaming();
				break;
			case 1: // 禁用
				showConfirmDialog(1, mContext.getString(R.string.label_live_disable));
				m_tryToStopLivestreaming = true;
				mLSMediaCapture.stopLiveStreaming();
				break;
			case 2: // restart
				showConfirmDialog(2, mContext.getString(R.string.label_live_enable));
				break;
			case 4: // 10秒限制
				// Option 4 re-requests the live details at most once every 10000 ms.
				if (System.currentTimeMillis() - attentionTimeMillis > 10000) {
					attentionTimeMillis = System.currentTimeMillis();
					BeldaRenNetWorkUtils.getLiveStreamById(liveInfo.getId(), dataHandler);
				}
				break;
			}
		}
	}

}
