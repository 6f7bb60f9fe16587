/*
 * Plays a live stream or a replay in landscape and, for live streams, joins the matching chat room
 * so viewers can follow, praise, share, ask questions and pay with points. onCreate reads the
 * intent extras, then initView, initData and initListener run in that order: initData requests the
 * stream details, enters the chat room and starts the video view. Every network result comes back
 * through mHandler, which updates liveInfo and the widgets and chains the next step, for example
 * points query, then score payment, then opening the input box. enterRoom, the two chat-room
 * observers and the handler's re-login cases share roomId, enterRequest, hasEnterSuccess and
 * attemptNumber. Options relayed from the message fragment open tip dialogs that pause, restart or
 * close playback.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.beldaren.app.beans.PraiseResultBean;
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
 * 横屏直播播放界面
 */
public class LivePlayHActivity extends BaseFragmentActivity implements View.OnClickListener, OnExitLivePlayListener, OnRoomCreaterExitListener, OnLiveOptionListener {
    /**
     * Tag used when logging the kick-out reason.
     */
    public static final String TAG = LivePlayHActivity.class.getSimpleName();

    /**
     * Marked landscape in initView, configured and started in initData, and released in onDestroy
     * before the chat room is left.
     */
    public NEVideoView mVideoView;
    private RelativeLayout layoutTop, askLayout, layoutRight;
    private LinearLayout layoutBottom;
    private LinearLayout layoutInfo;
    private CircleImageView avatar;  //头像
    private TextView studioName, follow, likeCount, watchCount, askText, appointBtn;
    private ImageView closeBtn, shareBtn, priseBtn, switchBtn, closeBtn_right, priseBtn_right, shareBtn_right, appointBtn_right;
    /**
     * Filled from the "media_type", "decode_type" and "videoPath" extras. initData calls equals on
     * the first two without a null check, so both extras must be present. An empty path skips
     * playback setup entirely.
     */
    private String mMediaType, mDecodeType, mVideoPath;
    /**
     * String form of the work room's chat-room id. Status events are matched against it, and every
     * chat-room call in this class uses it.
     */
    private String roomId;
    /**
     * True for a replay. A replay hides the watch count, the bottom bar and the ask entry, shows
     * the right-hand button column and the player controller, and enters the chat room only after
     * a login in isSuccess.
     */
    private boolean isHistory = false;
    /**
     * Starts true and stays true unless decode_type is exactly "software".
     */
    private boolean mHardware = true;
    /**
     * Never reassigned here. It makes onPause pause the video and onResume restart it, and it is
     * also passed to the video view.
     */
    private boolean pauseInBackgroud = true;
    private NEMediaController mMediaController;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    private ChatRoomMessageFragment messageFragment;
    private YPLiveInfoBean liveInfo;
    /**
     * Non-null only from enterChatRoomEx until onLoginDone, so cancelling the progress dialog
     * aborts only a request that is still pending.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    private ChatRoomInfo roomInfo;
    /**
     * Static, so every instance shares the one main-looper handler that getHandler creates lazily.
     */
    private static Handler handler;
    private RelativeLayout loading;
    private ImageView animation;
    private AnimationDrawable animationDrawable;
    private MyPointsInfo pointsInfo;
    private View activityRootView;
    private LinearLayout follow_layout;       //关注布局
    private NoticeDialog noticeDialog;
    /**
     * Tip dialog types. Types 1 and 3 are also the only values written into currentPayType.
     */
    private static final int TIPS_DIALOG_TYPE_NORMAL = 0;
    private static final int TIPS_DIALOG_TYPE_ZHIFU = 1;
    private static final int TIPS_DIALOG_TYPE_RECHARGE = 2;
    private static final int TIPS_DIALOG_TYPE_FACE = 3;
    /**
     * Types 4 to 9 are the playback-control notices. showTipsDialog gives them a single button.
     */
    private static final int TIPS_DIALOG_EXIT = 4;
    private static final int TIPS_DIALOG_LIVE_DISABLE = 5;
    private static final int TIPS_DIALOG_LIVE_ENABLE = 6;
    private static final int TIPS_DIALOG_LIVE_DELETE = 7;
    private static final int TIPS_DIALOG_LIVE_PAUSE = 8;
    private static final int TIPS_DIALOG_LIVE_RESUME = 9;
    private NoticeDialog tipsDialog;
    private UserLivePayInfo livePayInfo; //用户支付相关信息
    /**
     * Set only when the user confirms a pay dialog. The points and payment-success branches of
     * mHandler read it to choose the amount, the change type and the follow-up action. It keeps
     * the last chosen value afterwards.
     */
    private int currentPayType = -1; //当前支付类型 1表示支付发言；3表示面对面

    /**
     * Reset to false at the start of each enterRoom and set to true in its success callback. It
     * gates the ask entry and the connection-failure toast for the UNLOGIN state.
     */
    private boolean hasEnterSuccess = false;//是否成功进入
    /**
     * Set by initChatRoom. onDestroy checks it so observers are removed and the room is left only
     * if entry was started.
     */
    private boolean chatRoomStarted = false;
    /**
     * Makes the keyboard layout listener attach only once, even though onResume runs on every
     * return to the screen.
     */
    private boolean keyboardListenerAdded = false;
    /**
     * Taken from the display height in initView. The layout listener fills it from the visible
     * frame only if it is still 0.
     */
    private int screenHeight = 0;
    private int keyHeight = 0;
    private View titleBarView;
    /**
     * Time of the last refresh accepted in options case 4, used to allow at most one detail fetch
     * per 10 seconds.
     */
    private long attentionTimeMillis = 0;
    /**
     * Set after a face-to-face points payment succeeds, just before the dialer opens.
     */
    private boolean isHaspayFace = false;//是否是支付医生
    /**
     * Set by shareLive so onPause does not pause the video while the share screen covers it.
     * onResume clears it again.
     */
    private boolean isShare = false;
    /**
     * -1 means no layout has been measured yet, so the first layout change only records a baseline
     * keyboard height.
     */
    private int keyboardOldHeight = -1;
    private int keyboardNowHeight = -1;

    /**
     * Shows the top and bottom bars together with the player controller, then redraws the video
     * view.
     */
    NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
        @Override
        public void onShown() {
            layoutTop.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.VISIBLE);

            mVideoView.invalidate();
        }
    };

    /**
     * Counterpart of mOnShowListener: hides both bars (INVISIBLE keeps their space) and redraws
     * the video view.
     */
    NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
        @Override
        public void onHidden() {
            layoutTop.setVisibility(View.INVISIBLE);
            layoutBottom.setVisibility(View.INVISIBLE);

            mVideoView.invalidate();
        }
    };


    //网易云播放器初始
    NEMediaPlayer mMediaPlayer = new NEMediaPlayer();

    /**
     * Player log levels. Only NELP_LOG_SILENT is passed to setLogLevel in initData.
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

    /**
     * A sticky subscription, so the last event already posted is delivered as soon as onCreate
     * registers. Cases 2019 and 2039 reload loginInfo from storage, 2020 clears it, and 2024
     * copies a collect toggle into liveInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void disposeMessage(BaseEventMessage baseEventObject) {
        if (baseEventObject != null) {
            switch (baseEventObject.messageCode) {
                case 2019: //登录成功
                    this.loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    break;
                case 2020: //退出登录
                    this.loginInfo = null;
                    break;
                case 2039: //账号信息刷新
                    loginInfo = StorageManager.getInstance(mContext)
                            .getUserLoginInfo();
                    break;
                case 2024:
                    //更新收藏
                    CollectEventObject collectEventObject = (CollectEventObject) baseEventObject.message;
                    // Only a live-type collect event counts, and only once liveInfo is loaded.
                    // This keeps the share screen's "IsCollect" extra current.
                    if (collectEventObject != null && collectEventObject.getCollectType() == AppConstants.COLLECT_TYPE_LIVE && liveInfo != null) {
                        liveInfo.setCollection(collectEventObject.isCollect());
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake for as long as the player window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.mMediaType = getIntent().getStringExtra("media_type");
        this.mDecodeType = getIntent().getStringExtra("decode_type");
        this.mVideoPath = getIntent().getStringExtra("videoPath");
        this.isHistory = getIntent().getBooleanExtra("isHistory", false);
        // liveInfo is required. Without it the activity finishes before registering for events or
        // building views, and the rest of onCreate assumes it is non-null.
        liveInfo = (YPLiveInfoBean) getIntent().getSerializableExtra("liveInfo");
        if (liveInfo == null) {
            finish();
            return;
        }
        // Registered before initData so sticky login events can refresh loginInfo early.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_live_play_horizontal);
        this.imageLoader = ImageLoader.getInstance();
        this.options = ImageOptionUtils.getBaseImageOptions();
        // Order matters: initData uses mVideoView and the widgets found by initView, and
        // initListener wires those same widgets.
        initView();
        initData();
        initListener();

        /**
         * 解决使用沉浸模式后，软键盘将输入框顶起的问题
         */
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * chatRoomStarted is set first so onDestroy cleans up even if entry fails. Observers are
     * registered before enterRoom so the status events of this entry are seen.
     */
    private void initChatRoom() {
        chatRoomStarted = true;
        registerObservers(true);
        enterRoom();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_transparent_bar);
        // Gives the immersion bar a view to size as the status-bar spacer.
        mImmersionBar.statusBarView(titleBarView).init();
        mVideoView = (NEVideoView) findViewById(R.id.video_view);
        mVideoView.isLandscape = true;
        layoutTop = (RelativeLayout) findViewById(R.id.layoutTop);
        layoutInfo = (LinearLayout) findViewById(R.id.layoutInfo);
        avatar = (CircleImageView) findViewById(R.id.avatar);
        studioName = (TextView) findViewById(R.id.studioName);
        likeCount = (TextView) findViewById(R.id.likeCount);
        watchCount = (TextView) findViewById(R.id.watchCount);
        follow = (TextView) findViewById(R.id.follow);
        closeBtn = (ImageView) findViewById(R.id.closeBtn);

        layoutBottom = (LinearLayout) findViewById(R.id.layoutBottom);
        askLayout = (RelativeLayout) findViewById(R.id.askLayout);
        askText = (TextView) findViewById(R.id.askText);
        appointBtn = (TextView) findViewById(R.id.appointBtn);
        priseBtn = (ImageView) findViewById(R.id.priseBtn);
        shareBtn = (ImageView) findViewById(R.id.shareBtn);
        switchBtn = (ImageView) findViewById(R.id.switchBtn);
        activityRootView = findViewById(R.id.root_layout);
        // Height of the default display, used as the full-screen reference when measuring the soft
        // keyboard.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        layoutRight = (RelativeLayout) findViewById(R.id.layoutRight);
        shareBtn_right = (ImageView) findViewById(R.id.shareBtn_right);
        priseBtn_right = (ImageView) findViewById(R.id.priseBtn_right);
        appointBtn_right = (ImageView) findViewById(R.id.appointBtn_right);
        closeBtn_right = (ImageView) findViewById(R.id.closeBtn_right);
        layoutBottom_rl = (RelativeLayout) findViewById(R.id.layoutBottom_rl);
        follow_layout = (LinearLayout) findViewById(R.id.follow_layout);
        // One third of screenHeight, for example 1080 / 3 = 360.
        keyHeight = screenHeight / 3;
        askText.setText(R.string.label_beldaren_live_ask);
        switchBtn.setVisibility(View.GONE);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
        appointBtn.setVisibility(View.GONE);
        appointBtn_right.setVisibility(View.GONE);
        // Replays swap the bottom bar for the right-hand column, whose buttons are wired to the
        // same handlers in onClick.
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
        // The loading animation starts at once. It stops on a render-start or buffering-end event
        // from the player.
        animationDrawable = (AnimationDrawable) animation.getDrawable();
        animationDrawable.start();
        // For a replay this overrides the INVISIBLE set above with GONE, so the ask entry takes no
        // space.
        if (isHistory)
            askLayout.setVisibility(View.GONE);
        // Player info events drive the loading overlay. The two buffering cases post their view
        // changes through getHandler, while the render-start case changes the views in place.
        mVideoView.setOnInfoListener(new NELivePlayer.OnInfoListener() {
            @Override
            public boolean onInfo(NELivePlayer mp, int what, int extra) {
                if (loading != null) {
                    // Any info event clears the overlay background to transparent (color 0), so
                    // later buffering shows the video behind the spinner.
                    loading.setBackgroundColor(0);
                }
                switch (what) {
                    case 701: //缓冲开始
                        if (animationDrawable != null && loading != null)
                            getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    loading.setVisibility(View.VISIBLE);
                                    animationDrawable.start();
                                }
                            });
                        break;
                    case 702: //缓冲结束
                        if (animationDrawable != null && loading != null)
                            getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    loading.setVisibility(View.GONE);
                                    animationDrawable.stop();
                                }
                            });
                        break;
                    case 3: //开始渲染
                        if (animationDrawable != null && loading != null) {
                            loading.setVisibility(View.GONE);
                            animationDrawable.stop();
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, as the listener contract allows.
                return false;
            }
        });
    }


    @Override
    protected void initListener() {
        // Both button sets route to onClick. Paired ids share the same case there.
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

    @Override
    protected void initData() {
        // Read again here because onCreate has no login state before this point.
        this.loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        if (mDecodeType.equals("hardware")) {
            this.mHardware = true;
        } else if (mDecodeType.equals("software")) {
            this.mHardware = false;
        }
        // A "livestream" media type uses buffer strategy 0. Any other type uses 2.
        if (mMediaType.equals("livestream")) {
            mVideoView.setBufferStrategy(0);
        } else {
            mVideoView.setBufferStrategy(2);
        }
        roomId = "" + liveInfo.getWorkRoom().getNetEaseRoomId();

        // The chat room is entered only for live playback. Replays skip it here, and onDestroy
        // leaves the room whenever it was entered.
        if (!TextUtils.isEmpty(roomId) && !isHistory) {
            initChatRoom();
        }
        // Shows the loading dialog. The reply replaces liveInfo and calls setLiveInfo, or finishes
        // the activity on failure.
        getLiveDetails();
        //视频播放
        mMediaController = new NEMediaController(mContext);
        // The playback controller is visible only for replays.
        if (isHistory) {
            this.mMediaController.setControllerVisibility(true);
        } else {
            this.mMediaController.setControllerVisibility(false);
        }
        // Decoder, media type and background pause are set before setVideoPath and start, so they
        // apply to this stream.
        if (!TextUtils.isEmpty(mVideoPath)) {
            this.mVideoView.setMediaController(this.mMediaController);
            this.mVideoView.setMediaType(this.mMediaType);
            this.mVideoView.setHardwareDecoder(this.mHardware);
            this.mVideoView.setPauseInBackground(this.pauseInBackgroud);
            this.mVideoView.setVideoPath(this.mVideoPath);
            mMediaPlayer.setLogLevel(NELP_LOG_SILENT);
            this.mVideoView.requestFocus();
            this.mVideoView.setExitLivePlayListener(this);
            this.mVideoView.start();
        }
        // Only a live stream with a logged-in user is recorded as an audience visit.
        if (!isHistory && liveInfo != null && loginInfo != null)
            BeldaRenNetWorkUtils.UpdateAudienceRecord(liveInfo.getId(),
                    loginInfo.getUserId(), false, mHandler);
    }

    @Override
    public void onClick(View v) {
        // Reloaded on each click so a login finished elsewhere is seen without waiting for an
        // event.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        switch (v.getId()) {
            case R.id.closeBtn:
            case R.id.closeBtn_right:
                finish();
                break;
            case R.id.layoutInfo:
                if (liveInfo != null && liveInfo.getWorkRoom() != null) {
                    Intent studioIntent = new Intent(mContext, StudioDetailActivity.class);
                    studioIntent.putExtra("studioId", liveInfo.getWorkRoom().getId());
                    startActivity(studioIntent);
                }
                break;
            case R.id.follow:
                if (loginInfo == null) {
                    showNoticeDialog();
                    return;
                }
                // Requests the opposite of the current follow state. The user id must parse as an
                // int, or parseInt throws. The result arrives as the follow success or failure
                // message.
                BeldaRenNetWorkUtils.getFollowWorkRoom(Integer.parseInt(loginInfo.getUserId()), liveInfo.getWorkRoom().getId(), !liveInfo.getWorkRoom().isIsFollowed(), mHandler);
                break;
            case R.id.appointBtn_right:
            case R.id.appointBtn:
                if (loginInfo == null) {
                    showNoticeDialog();
                    return;
                }
                ActiontoFace();
                break;
            case R.id.shareBtn_right:
            case R.id.shareBtn:
                shareLive();
                break;
            case R.id.priseBtn_right:
            case R.id.priseBtn:
                // Asks for the opposite of the current praise flag. The handler flips liveInfo's
                // flag when the server confirms.
                if (liveInfo != null && liveInfo.getWorkRoom() != null)
                    BeldaRenNetWorkUtils.Praise(liveInfo.getId(), AppConstants.PRAISE_TYPE_LIVE, !liveInfo.getIsPraise(), mHandler);
                break;
            case R.id.askLayout:
                if (loginInfo == null) {
                    showNoticeDialog();
                    return;
                }
                // Does nothing until the chat room is entered. In a speak-charged mode with a
                // positive fee (say 5), the pay status is queried first and message 535 decides.
                // With a fee of 0 or another mode, the input box opens at once.
                if (hasEnterSuccess) {
                    if (liveInfo.getExpenseModeId() == LiveConstant.TYPE_LIVE_EXPENSE_SPEAK || liveInfo.getExpenseModeId() == LiveConstant.TYPE_LIVE_EXPENSE_BOTH) {
                        if ((liveInfo.getSpeakExpense() > 0))
                            getUserPayStatus();
                        else messageFragment.showEditText();
                    } else messageFragment.showEditText();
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
        // Skipped while sharing, so playback continues behind the share screen.
        if (pauseInBackgroud && !isShare) {
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, and the chat room is left after it. The
        // room is left only if initChatRoom ran.
        EventBus.getDefault().unregister(this);
        if (mMediaController != null)
            mMediaController.releaseResource();
        if (mVideoView != null)
            mVideoView.release_resource();
        super.onDestroy();
        if (chatRoomStarted) {
            logoutChatRoom();
            registerObservers(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume. The video is restarted only when the view does not report
        // itself paused.
        if (pauseInBackgroud && !mVideoView.isPaused()) {
            mVideoView.start();
        }
        super.onResume();
        // Clears the flag set by shareLive, so the next onPause pauses normally.
        isShare = false;
        // A listener is added on the first resume. It detects the soft keyboard from the visible frame
        // height.
        if (!keyboardListenerAdded) {
        keyboardListenerAdded = true;
        activityRootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                Rect visibleFrame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                if (screenHeight == 0)
                    screenHeight = visibleFrame.bottom;
                //键盘高度
                keyboardNowHeight = screenHeight - visibleFrame.bottom;
                // Acts only on a real change after the baseline. When the height drops to 0 or
                // less, the bottom menu returns and the fragment's input bar is hidden.
                if (keyboardOldHeight != -1 && keyboardNowHeight != keyboardOldHeight) {
                    //键盘高度变化
                    if (keyboardNowHeight <= 0) {//键盘收起时显示底部菜单
                        layoutBottom.setVisibility(View.VISIBLE);
                        if (messageFragment != null)
                            messageFragment.inputPanel.messageActivityBottomLayout.setVisibility(View.GONE);
                    }
                }
                keyboardOldHeight = keyboardNowHeight;
            }
        });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Builds the share screen's extras. isShare is set first so onPause will not pause the video.
     */
    private void shareLive() {
        isShare = true;
        Intent mIntent = new Intent(mContext, NewShareActivity.class);
        mIntent.putExtra("showLink", true);
        mIntent.putExtra("showPrise", false);
        mIntent.putExtra("shareTitle", liveInfo.getTitle());
        mIntent.putExtra("reforToId", liveInfo.getId());
        // The share text depends on the stream state. Collect and reward options appear only for
        // live and ended streams, with a different reward target for each. Any other state adds no
        // text.
        switch (liveInfo.getLiveStreamStateId()) {
            case LiveConstant.STATUS_LIVE_PRE:   //预告
                mIntent.putExtra("shareContent", "" +
                        liveInfo.getAnchor() + String.format(mContext.getResources().getString(R.string.someone_live_begin_at_this_time_text), liveInfo.getStartDateTime()));
                mIntent.putExtra("showCollect", false);
                mIntent.putExtra("showReward", false);
                break;
            case LiveConstant.STATUS_LIVE_ING:   //直播中
                mIntent.putExtra("shareContent", liveInfo.getAnchor() +
                        mContext.getResources().getString(R.string.someones_live_start_text));
                mIntent.putExtra("showCollect", true);
                mIntent.putExtra("showReward", true);
                mIntent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
                mIntent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_LIVE);
                mIntent.putExtra("IsCollect", liveInfo.isCollection());
                mIntent.putExtra("CollectType", AppConstants.COLLECT_TYPE_LIVE);
                break;
            case LiveConstant.STATUS_LIVE_HISTORY://已结束
                mIntent.putExtra("shareContent", liveInfo.getAnchor() +
                        mContext.getResources().getString(R.string.someone_live_ended_watch_the_video_text));
                mIntent.putExtra("showCollect", true);
                mIntent.putExtra("showReward", true);
                mIntent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
                mIntent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_LIVE_VIDEO);
                mIntent.putExtra("IsCollect", liveInfo.isCollection());
                mIntent.putExtra("CollectType", AppConstants.COLLECT_TYPE_LIVE);
                break;
        }
        if (liveInfo.getPicture() != null) {
            mIntent.putExtra("shareImageUrl", liveInfo.getPicture()
                    .getUrl());
        }
        // The share link always carries the stream id. customerId is 0 when no one is logged in.
        mIntent.putExtra("shareUrl", Constants.getBaseUrl()
                + "VideoAndMedicalCase/LiveStreamShare?liveStreamId="
                + liveInfo.getId() + "&customerId=" + (loginInfo == null ? 0 : loginInfo.getUserId()));
        startActivity(mIntent);
    }

    /**
     * Shows the loading dialog. The points reply is handled by the points success and failure
     * cases of mHandler.
     */
    private void getUserScoreInfo() {
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getMyPointsInfo(mHandler); //用户积分 查询
    }

    private void getLiveDetails() {
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getLiveStreamById(liveInfo.getId(), mHandler); //直播详情查询
    }

    /**
     * Does nothing when logged out. Otherwise the user id must parse as an int, and the reply
     * arrives as message 535.
     */
    private void getUserPayStatus() {
        if (loginInfo != null) {
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getUserLivePayInfo(Integer.parseInt(loginInfo.getUserId()), liveInfo.getId(), mHandler);
        }
    }

    /**
     * Refreshes the praise icons, studio avatar, name, follow state and follower count from the
     * newly loaded liveInfo.
     */
    private void setLiveInfo() {
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        WorkRoomBean workRoomInfo = liveInfo.getWorkRoom();
        liveInfo.getIsPraise();
        priseBtn.setImageResource(liveInfo.getIsPraise() ? R.drawable.img_live_zan_already : R.drawable.img_live_zan);
        priseBtn_right.setImageResource(liveInfo.getIsPraise() ? R.drawable.img_live_zan_already : R.drawable.img_live_zan);
        if (workRoomInfo != null) {
            PictureBean logoPicture = workRoomInfo.getPicture();
            if (logoPicture != null)
                GlideUtils.init().url(logoPicture.getUrl()).
                        targetView(avatar).thumbNail(0.5f).showImage(null);
            studioName.setText(workRoomInfo.getName());
            follow.setText(workRoomInfo.isIsFollowed() ? R.string.studio_alreadyattention : R.string.my_attention);//关注状态
            if (workRoomInfo.isIsFollowed()) {
                follow_layout.setVisibility(View.GONE);
            } else {
                follow_layout.setVisibility(View.VISIBLE);
            }
            // The room's creator viewing their own stream gets no follow or appointment buttons.
            if (loginInfo != null && loginInfo.getUserId().equals("" + workRoomInfo.getCreateCustomerId())) {
                follow_layout.setVisibility(View.GONE);
                appointBtn.setVisibility(View.GONE);
                appointBtn_right.setVisibility(View.GONE);
            }
            // Counts above 10000 are shown in units of ten thousand using integer division: 25300
            // shows "2" plus the unit label, while 10000 itself shows "10000".
            if (workRoomInfo.getFollowCount() > 10000)
                likeCount.setText((workRoomInfo.getFollowCount() / 10000) + mContext.getResources().getString(R.string.ten_thousand_text));
            else likeCount.setText("" + workRoomInfo.getFollowCount());
        }
    }

    @Override
    public void exitLive(boolean isExit) {
    }

    /**
     * 注册聊天室消息
     *
     * @param register false:注销 ，true 注册
     */
    private void registerObservers(boolean register) {
        // One flag adds or removes both observers. Removal works only because the same observer
        // fields are passed again.
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
    }

    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData status) {
            // Events for other rooms are ignored. CONNECTING and LOGINING update the progress
            // dialog text, LOGINED does nothing, and NET_BROKEN shows a toast.
            if (status.roomId.equals(roomId)) {
                if (status.status == StatusCode.CONNECTING) {
                    DialogMaker.updateLoadingMessage(mContext.getResources().getString(R.string.connecting_text));

                } else if (status.status == StatusCode.LOGINING) {
                    DialogMaker.updateLoadingMessage(mContext.getResources().getString(R.string.logining_text));

                } else if (status.status == StatusCode.LOGINED) {

                } else if (status.status == StatusCode.UNLOGIN) {
                    // The error code is shown only if the room had been entered, so failures
                    // during the first entry are left to enterRoom's callback.
                    if (hasEnterSuccess) {
                        int enterErrorCode = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId);
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.connect_failure_code_is_text) + enterErrorCode);
                    }
                } else if (status.status == StatusCode.NET_BROKEN) {

                    mMyToast.setLongMsg(R.string.net_broken);
                }
            }
        }
    };

    // 被踢出聊天室的广播监听
    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {

            // Shows a toast, leaves the room and closes the activity. The reason is only logged.
            mMyToast.setLongMsg(mContext.getResources().getString(R.string.your_account_logged_on_to_another_device_text));
            Log.d(TAG, chatRoomKickOutEvent.getReason() + "");
            logoutChatRoom();
            finish();
        }
    };

    private void enterRoom() {
        // Drops cached members of this room so a re-entry starts with fresh member data.
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        // For a logged-in user, the nickname and avatar are sent as the room role and repeated in
        // the extension map. No result of this update is acted on.
        if (loginInfo != null) {
            ChatRoomMemberUpdate chatRoomMemberUpdate = new ChatRoomMemberUpdate();
            chatRoomMemberUpdate.setNick(loginInfo.getNickname());
            chatRoomMemberUpdate.setAvatar(loginInfo.getUserHeaderImageUrl());
            Map<String, Object> extension = new HashMap<>();
            extension.put("nick",loginInfo.getNickname());
            extension.put("avatar",loginInfo.getUserHeaderImageUrl());
            //更新到服务器角色信息
            NIMClient.getService(ChatRoomService.class)
                    .updateMyRoomRole(roomId, chatRoomMemberUpdate, false,
                            extension)  //设置扩展信息
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void v) {

                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });

        }
        // A cancel aborts a pending entry and dismisses the dialog through onLoginDone. Touches
        // outside do not cancel it.
        DialogMaker.showProgressDialog(this, null, "", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (enterRequest != null) {
                    enterRequest.abort();
                    onLoginDone();
                }
            }
        }).setCanceledOnTouchOutside(false);
        // Cleared before each attempt so the ask entry stays disabled until this entry succeeds.
        hasEnterSuccess = false;
        // 进入聊天室
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        enterRequest = NIMClient.getService(ChatRoomService.class)
                .enterChatRoomEx(data, 1);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // Dismisses the dialog first, then caches the room info and the user's own member
                // with its room id. The member fetch runs only after hasEnterSuccess is set.
                onLoginDone();
                roomInfo = result.getRoomInfo();
                ChatRoomMember member = result.getMember();
                member.setRoomId(roomInfo.getRoomId());
                ChatRoomMemberCache.getInstance().saveMyMember(member); // 緩存自己進入聊天
                hasEnterSuccess = true;
                getRoomMember();
            }

            @Override
            public void onFailed(int code) {
                onLoginDone();
                // Code 13003 shows the blacklist toast and 404 is silent. 1000 starts the re-login
                // path, and any other code asks the user to log in.
                if (code == 13003) {
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.you_are_in_blacklist_cannot_get_in_text));
                } else if (code == 404) {
                } else if (code == 1000) {
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    // Each 1000 failure bumps attemptNumber. The re-login stops once the
                    // counter reaches 10, or when no login is stored. A missing token registers a new account first
                    // (0x151); otherwise it logs in directly, and 0x153 re-enters the room.
                    attemptNumber++;
                    if (loginInfo != null && attemptNumber < 10) {
                        /**
                         * 自动重连登录
                         */
                        if (loginInfo.getYunXinToken() == null)
                            BeldaRenNetWorkUtils.registerYunXin(mHandler);
                        else
                            EMUtils.getInstance().Login(loginInfo.getYunXinUserName(), loginInfo.getYunXinToken(), mHandler);
                    }
                } else {
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.login_and_see_speech_text));
                }
            }

            @Override
            public void onException(Throwable exception) {
                onLoginDone();
            }
        });
    }

    //重试次数
    private int attemptNumber = 0;

    /**
     * The fragment may not be attached yet. Until it is found, the lookup is retried every 50 ms
     * on the main handler. roomInfo must already be set by a successful entry.
     */
    private void initMessageFragment(int onlineNormalCount) {
        messageFragment = (ChatRoomMessageFragment) getSupportFragmentManager().findFragmentById(R.id.chat_room_message_fragment);
        if (messageFragment != null) {
            messageFragment.setRoomCreaterExitListener(this);
            messageFragment.setLiveOptionListener(this);
            // The studio picture URL is passed when there is one, otherwise null. The watch-count
            // view and bottom bar are handed over for the fragment to update.
            if (liveInfo.getWorkRoom() != null && liveInfo.getWorkRoom().getPicture() != null) {
                messageFragment.init(roomId, layoutBottom, watchCount, liveInfo.getWorkRoom().getPicture().getUrl(), roomInfo.getCreator(), liveInfo.getId(), onlineNormalCount, liveInfo.getAudienceBaseCount());
            } else {
                messageFragment.init(roomId, layoutBottom, watchCount, null, roomInfo.getCreator(), liveInfo.getId(), onlineNormalCount, liveInfo.getAudienceBaseCount());
            }
        } else {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initMessageFragment(onlineNormalCount);
                }
            }, 50);
        }
    }

    /**
     * Leaves the room and clears its member cache. Nothing happens when roomId is empty.
     */
    private void logoutChatRoom() {
        if (!TextUtils.isEmpty(roomId)) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
            clearChatRoom();
        }
    }

    public void clearChatRoom() {
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
    }

    /**
     * Clearing enterRequest keeps a later dialog cancel from aborting a request that has already
     * finished.
     */
    private void onLoginDone() {
        enterRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Bottom bar wrapper. initView shows it for live streams and hides it for replays.
     */
    private RelativeLayout layoutBottom_rl;

    /**
     * Fetches up to 100 online members starting at offset 0. Only admins, the creator and accounts
     * whose id starts with "user" are counted. With members admin, "user12" and "bot7" the count
     * is 2. If the fetch fails, the fragment is not initialized.
     */
    private void getRoomMember() {
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0, 100).setCallback(new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> members) {
                int onlineNormalCount = 0;
                if (members != null && !members.isEmpty()) {
                    for (ChatRoomMember roomMember : members) {
                        if (roomMember.getMemberType() == MemberType.ADMIN || roomMember.getMemberType() == MemberType.CREATOR || roomMember.getAccount().startsWith("user")) {//统计管理员、主播及账号以 user 开头的成员
                            onlineNormalCount += 1;
                        }
                    }
                }
                // The difference between the room's online count and the counted members is
                // computed but not used further in this method.
                if (roomInfo.getOnlineUserCount() > onlineNormalCount) {
                    int robot = roomInfo.getOnlineUserCount() - onlineNormalCount;  //当前直播间的机器人
                }
                initMessageFragment(onlineNormalCount);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    //添加键盘显示警后的退出方法
    @Override
    public void onBackPressed() {
        // The fragment handles back first, for example by closing its input. The activity closes
        // only when the fragment does not consume the press.
        if (messageFragment != null) {
            if (messageFragment.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Lazily creates the shared main-looper handler used for posted view updates and the 50 ms
     * retries.
     */
    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }


    /**
     * Receives every network reply for this screen. The loading dialog is dismissed first,
     * whatever the message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS: //点赞、取消点赞
                    // The local flag is flipped before the dialog text is chosen, so a new state
                    // of true gives the success text. A missing count shows 0.
                    liveInfo.setIsPraise(!liveInfo.getIsPraise());
                    priseBtn.setImageResource(liveInfo.getIsPraise() ? R.drawable.img_live_zan_already : R.drawable.img_live_zan);
                    priseBtn_right.setImageResource(liveInfo.getIsPraise() ? R.drawable.img_live_zan_already : R.drawable.img_live_zan);
                    PraiseResultBean result = (PraiseResultBean) msg.obj;
                    if (result != null) {
                        PraiseResultBean.PraiseInfo praiseInfo = result.getData();
                        if (praiseInfo != null) {
                            Long praiseCount = 0L;
                            if (praiseInfo.getPraiseCount() != null) {
                                praiseCount = praiseInfo.getPraiseCount();
                            }
                            if (liveInfo.getIsPraise()) {//点赞成功
                                showTipsDialog(String.format(getString(R.string.tips_studio_praise_success), praiseCount + ""), TIPS_DIALOG_TYPE_NORMAL);
                            } else {//取消点赞
                                showTipsDialog(String.format(getString(R.string.tips_studio_praise_failure), praiseCount + ""), TIPS_DIALOG_TYPE_NORMAL);
                            }
                        }
                    }
                    break;
                case 0: //加载视频失败
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_GET_FOLLOWWORKROOM_FAILURE: //关注、取消关注直播工作室失败
                    // A non-empty server message wins. Otherwise the text follows the
                    // still-unflipped follow flag: true means an unfollow attempt failed.
                    if (msg.obj != null && !TextUtils.isEmpty("" + msg.obj))
                        mMyToast.setLongMsg("" + msg.obj);
                    else {
                        if (liveInfo.getWorkRoom().isIsFollowed())
                            mMyToast.setLongMsg(R.string.tips_studio_unfollow_failure);
                        else mMyToast.setLongMsg(R.string.tips_studio_follow_failure);
                    }
                    break;
                case MessageCode.MESSAGE_GET_FOLLOWWORKROOM_SUCCESS: //关注、取消关注直播工作室成功
                    // The flag is not flipped yet here, so true means the user just unfollowed. A
                    // new follow also hides the follow button and posts event 2052.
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
                            // Tells the room about the follow change with attachment code 4, the
                            // same code options treats as a refresh. The local flag is then
                            // toggled and the details are reloaded.
                            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage("" + workRoomBean.getNetEaseRoomId(), new LiveOptionsAttachment(4, workRoomBean.getCreateCustomerId()));
                            NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
                            liveInfo.getWorkRoom().setIsFollowed(!workRoomBean.isIsFollowed());
                            getLiveDetails();
                        }
                    }
                    break;
                case 535: //用户支付播放权查询成功
                    // Already paid for speaking opens the input box. Otherwise a confirm dialog
                    // quotes the speak fee and leads to PayActivity.
                    livePayInfo = (UserLivePayInfo) msg.obj;
                    if (livePayInfo != null) {
                        if (livePayInfo.isPaySpeakExpense()) {
                            messageFragment.showEditText();
                        } else {
                            showTipsDialog(String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_questions_text), "" + liveInfo.getSpeakExpense()), TIPS_DIALOG_TYPE_ZHIFU);
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GETMYPOINTSINFO_SUCCESS:  //获取用户积分成功 查询
                    MyPointsInfoBean pointsResult = (MyPointsInfoBean) msg.obj;
                    if (pointsResult == null) {
                        showTipsDialog(getString(R.string.tips_live_details_score_get_failure), TIPS_DIALOG_TYPE_NORMAL);
                        break;
                    }
                    pointsInfo = pointsResult.getData();
                    if (pointsInfo == null) {
                        showTipsDialog(getString(R.string.tips_live_details_score_get_failure), TIPS_DIALOG_TYPE_NORMAL);
                        break;
                    }
                    // scorePoints must parse as an int. For a speak fee of 20, a balance of "15"
                    // leads to the recharge dialog. A balance of "30" goes on to a payment of 20
                    // points.
                    if (currentPayType == TIPS_DIALOG_TYPE_FACE && (liveInfo.getWorkRoom() != null && liveInfo.getWorkRoom().getDiagnosisExpense() > Integer.parseInt(pointsInfo.getScorePoints()))) {
                        showTipsDialog(getString(R.string.tips_live_details_score_not_enough), TIPS_DIALOG_TYPE_RECHARGE);
                        break;
                    } else if (currentPayType == TIPS_DIALOG_TYPE_ZHIFU && (liveInfo.getSpeakExpense() > Integer.parseInt(pointsInfo.getScorePoints()))) {
                        showTipsDialog(getString(R.string.tips_live_details_score_not_enough), TIPS_DIALOG_TYPE_RECHARGE);
                        break;
                    }
                    // Face payments send the room's diagnosis fee with change type 819. Speak
                    // payments send the speak fee with change type 823 plus the live id. If
                    // currentPayType is still -1, the params are sent empty.
                    LiveScorePayParam params = new LiveScorePayParam();
                    if (currentPayType == TIPS_DIALOG_TYPE_FACE) {
                        params.setScoreAmount(liveInfo.getWorkRoom().getDiagnosisExpense());
                        params.setChangeTypeId(819);
                    } else if (currentPayType == TIPS_DIALOG_TYPE_ZHIFU) {
                        params.setScoreAmount(liveInfo.getSpeakExpense());
                        params.setChangeTypeId(823);
                        params.setRefertoId(liveInfo.getId());
                    }
                    BeldaRenNetWorkUtils.liveScorePay(params, mHandler);
                    break;
                case MessageCode.MESSAGE_GETMYPOINTSINFO_FAILURE: //获取用户积分失败
                    showTipsDialog(getString(R.string.tips_live_details_score_get_failure), TIPS_DIALOG_TYPE_NORMAL);
                    break;
                case MessageCode.MESSAGE_LIVE_SCORE_PAY_SUCCESS: //积分支付成功
                    mMyToast.setLongMsg(R.string.tips_live_score_pay_success);
                    // After a successful points payment, a face payment opens the dialer and a
                    // speak payment opens the input box.
                    if (currentPayType == TIPS_DIALOG_TYPE_FACE) {
                        isHaspayFace = true;
                        ActiontoFace();
                    } else if (currentPayType == TIPS_DIALOG_TYPE_ZHIFU) {
                        messageFragment.showEditText();
                    }
                    break;
                case MessageCode.MESSAGE_LIVE_SCORE_PAY_FAILURE: //积分支付失败
                    if (msg.obj != null && !TextUtils.isEmpty("" + msg.obj)) {
                        mMyToast.setLongMsg("" + msg.obj);
                    } else mMyToast.setLongMsg(R.string.tips_live_score_pay_failure);
                    break;
                // A true payload re-queries the pay status, so a completed online payment unlocks
                // speaking through message 535.
                case 624:
                    //线上充值信息
                    if (msg.obj != null) {
                        Boolean isPay = (Boolean) msg.obj;
                        if (isPay) {
                            getUserPayStatus(); //支付成功后重新查询用户付费状态
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GET_LIVESTREAMS_BY_ID_SUCCESS: //获取直播详情
                    // The fresh details replace liveInfo entirely. A null reply closes the screen.
                    liveInfo = (YPLiveInfoBean) msg.obj;
                    if (liveInfo == null) {
                        finish();
                    } else {
                        setLiveInfo();
                    }
                    break;
                case MessageCode.MESSAGE_GET_LIVESTREAMS_BY_ID_FAILURE: //获取直播详情失败
                    if (msg.obj != null && !TextUtils.isEmpty("" + msg.obj))
                        mMyToast.setLongMsg("" + msg.obj);
                    // A failure to load details closes the screen, after showing the server
                    // message if there is one.
                    finish();
                    break;
                // New chat credentials are saved to the stored login and used to log in. A
                // successful login arrives as 0x153, which re-enters the room.
                case 0x151://用户注册云信账号成功
                    RegisterInfoBean obj = (RegisterInfoBean) msg.obj; //获取云信账号密码
                    if (obj != null) {
                        RegisterInfoBean.InfoBean info = obj.getInfo();
                        if (info != null) {
                            if (loginInfo != null) {
                                loginInfo.setYunXinUserName(info.getAccId());
                                loginInfo.setYunXinToken(info.getToken());
                                //重新缓存
                                StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
                                //用户登录监听
                                EMUtils.getInstance().Login(info.getAccId(), info.getToken(), mHandler);
                            }
                        }
                    }
                    break;
                case 0x152://用户注册云信账号失败
                    //重新注册云信账号
                    BeldaRenNetWorkUtils.registerYunXin(mHandler);
                    break;
                case 0x153://登录成功
                    enterRoom();
                    break;
            }
        }
    };

    /**
     * The dialog is created once and reused. Its confirm action is set again on every show and
     * starts login with request code 102.
     */
    private void showNoticeDialog() {
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(mContext, true);
            noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            noticeDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();//隐藏提示框
                }
            });
        }
        noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
        noticeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();//隐藏提示框
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivityForResult(intent, 102);
            }
        });
        noticeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super
                .onActivityResult(requestCode, resultCode, data);

        // After the login screen returns, the stored login is reloaded. If there is one, isSuccess
        // waits for the chat token before continuing.
        if (requestCode == 102) {//登录
            loginInfo = StorageManager.getInstance(mContext)
                    .getUserLoginInfo();
            if (loginInfo != null) {
                isSuccess();
            }
        }
        // Result of PayActivity, which showTipsDialog starts with request code 101. A missing
        // PaymentId is sent as 0.
        if (resultCode == RESULT_OK && requestCode == 101) {
            int paymentId = data.getIntExtra("PaymentId", 0);
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getCustomerPaymentStatus(paymentId + "", mHandler);
        }
    }

    /**
     * 判断是否成功
     */
    private boolean isSuccess() {
        // Polls every 50 ms until a chat token is stored. Then it reloads the details and, for a
        // replay, enters the chat room. The return value only reports which branch ran.
        String token = PreferenceManager.getInstance().getYunXinToken();
        if (TextUtils.isEmpty(token)) {//token 为空时稍后重试
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isSuccess();
                }
            }, 50);
            return false;
        } else {
            BeldaRenNetWorkUtils.getLiveStreamById(liveInfo.getId(), mHandler); //直播详情
            if (isHistory)
                initChatRoom();
            return true;
        }
    }


    /**
     * 提示框
     *
     * @param tip  提示文本
     * @param type 提示样式
     */
    private void showTipsDialog(String tip, final int type) {
        // One dialog instance is shared by all tip types. The button layout and the confirm action
        // are reset on each call, so the last type shown decides what confirm does.
        if (tipsDialog == null) {
            tipsDialog = new NoticeDialog(mContext, true);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipsDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();//隐藏提示框
                }
            });
        }
        if (type == TIPS_DIALOG_EXIT || type == TIPS_DIALOG_LIVE_DISABLE || type == TIPS_DIALOG_LIVE_ENABLE
                || type == TIPS_DIALOG_LIVE_DELETE || type == TIPS_DIALOG_LIVE_PAUSE || type == TIPS_DIALOG_LIVE_RESUME) {
            tipsDialog.setOnlyOneBut();
        } else {
            tipsDialog.setAllBut();
        }
        tipsDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();//隐藏提示框
                // Speak payment records the pay type and opens PayActivity with the fee as a
                // double. The result returns through onActivityResult code 101.
                if (type == TIPS_DIALOG_TYPE_ZHIFU) {//支付发言
                    currentPayType = TIPS_DIALOG_TYPE_ZHIFU;
                    Intent payIntent = new Intent(LivePlayHActivity.this, PayActivity.class);
                    payIntent.putExtra("reforToId", liveInfo.getId());
                    payIntent.putExtra("userId", loginInfo.getUserId());
                    payIntent.putExtra("amount", Double.valueOf(liveInfo.getSpeakExpense()));
                    payIntent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_LIVE_SPEAK);
                    payIntent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_NONE);
                    startActivityForResult(payIntent, 101);
                } else if (type == TIPS_DIALOG_TYPE_RECHARGE) {//积分充值
                    Intent rechargePointsIntent = new Intent(mContext, PointsPayActivity.class);
                    startActivity(rechargePointsIntent);
                } else if (type == TIPS_DIALOG_TYPE_FACE) {//面对面
                    // Face type only records the pay type. The points payment is then chosen in
                    // the points success case.
                    currentPayType = TIPS_DIALOG_TYPE_FACE;
                } else {
                    // Exit, disable and delete close the screen. Enable and resume restart the
                    // video. Normal and pause tips are only dismissed.
                    if (type == TIPS_DIALOG_EXIT || type == TIPS_DIALOG_LIVE_DISABLE || type == TIPS_DIALOG_LIVE_DELETE) {
                        finish();
                    } else if (type == TIPS_DIALOG_LIVE_ENABLE) {
                        if (mVideoView != null)
                            mVideoView.start();
                    } else if (type == TIPS_DIALOG_LIVE_RESUME) {
                        if (mVideoView != null)
                            mVideoView.start();
                    }
                }
            }
        });
        tipsDialog.getMsgText().setText(tip);
        tipsDialog.show();
    }

    @Override
    public void onExit(boolean isExit) {
    }

    @Override
    public void options(int optionType, int liveId) {
        // Accepted when either id is 0, when liveInfo is missing, or when liveId matches this
        // stream's id or the room creator's id. Other options are ignored.
        if (liveId == 0 || liveInfo == null || liveInfo.getId() == 0 || (liveId == liveInfo.getId()) || (liveInfo.getWorkRoom().getCreateCustomerId() == liveId)) {
            //限制操作权限
            switch (optionType) {
                // Disable, delete, end and pause show a notice and pause the video. Enable and
                // resume wait for the user to confirm before restarting.
                case 1://禁用
                    showTipsDialog(mContext.getString(R.string.label_play_live_disable), TIPS_DIALOG_LIVE_DISABLE);
                    if (mVideoView != null)
                        mVideoView.pause();
                    break;
                case 2://启用
                    showTipsDialog(mContext.getString(R.string.label_play_live_enable), TIPS_DIALOG_LIVE_ENABLE);
                    break;
                case 0://删除
                    showTipsDialog(mContext.getString(R.string.label_play_live_delete), TIPS_DIALOG_LIVE_DELETE);
                    if (mVideoView != null)
                        mVideoView.pause();
                    break;
                case 3://结束直播
                    showTipsDialog(mContext.getString(R.string.label_live_play_live_complete), TIPS_DIALOG_EXIT);
                    // Ending the stream also posts event 2035 to other subscribers.
                    EventBus.getDefault().post(new BaseEventMessage(2035, null));

                    if (mVideoView != null)
                        mVideoView.pause();
                    break;
                case 4://刷新
                    // Refreshes at most once every 10 s. After a refresh at t=0, one at t=4 s is
                    // ignored and one at t=11 s fetches details again.
                    if ((System.currentTimeMillis() - attentionTimeMillis) > 10 * 1000) {
                        attentionTimeMillis = System.currentTimeMillis();
                        BeldaRenNetWorkUtils.getLiveStreamById(liveInfo.getId(), mHandler);
                    }
                    break;
                case 5: //暂停直播
                    showTipsDialog(mContext.getString(R.string.label_pause_live), TIPS_DIALOG_LIVE_PAUSE);
                    if (mVideoView != null)
                        mVideoView.pause();
                    break;
                case 6: //恢复直播
                    showTipsDialog(mContext.getString(R.string.label_resume_live), TIPS_DIALOG_LIVE_RESUME);
                    break;
            }
        }
    }

    private void ActiontoFace() {
        // Reads the service number from shared preferences. ACTION_DIAL only fills in the dialer
        // and does not place the call.
        String tel = ShareDataUtils.getSharedStringData(mContext, "beldaren_sp", "ServiceTel");
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
