package com.beldaren.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mabeijianxi.smallvideorecord2.Log;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.DetailInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.eventbus.CollectEventObject;
import com.beldaren.app.eventbus.CommentEventObject;
import com.beldaren.app.eventbus.PraiseEventObject;
import com.beldaren.app.interfaces.ShareResultCallBack;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.AndroidBug5497Workaround;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ShareUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.JZVideoPlayerWithReward;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;

import java.net.URLDecoder;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频详情
 */
public class VideoDetailNewActivity extends BaseActivity implements View.OnClickListener, ShareResultCallBack {
    /**
     * Dialog modes passed to showTipsDialog; each picks both the message text and what the confirm
     * button does.
     */
    private static final int TYPE_LOGIN = 0;
    private static final int TYPE_DELETE = 1;

    private NoticeDialog tipsDialog;
    private ImageView back;
    private TextView titleName;
    private JZVideoPlayerWithReward videoView;
    private WebView webView;
    private EditText writeComment;
    private ImageView commentReward;
    private ImageView commentCollect;
    private ImageView commentShare;
    private int backId;
    private int backVideoId;
    private int backUserId;
    private MyToast mToast;
    /**
     * The id stays a string and goes through Integer.parseInt wherever a number is needed, so it
     * must be a decimal int. videoUrl, videoTitle and videoThumbUrl come from the Intent and are
     * filled from the server only while empty.
     */
    private String videoId;
    private String videoUrl;
    private String videoTitle;
    private String videoThumbUrl;
    private ShareUtils shareUtils;

    /**
     * Holds the server's detail record once MESSAGE_GETDETAILINFO_SUCCESS arrives; collect, share
     * and praise handling read its flags and texts.
     */
    private DetailInfo videoDetail;
    /**
     * Intent extra key; when true, the player thumbnail is scaled with CENTER_CROP.
     */
    public static final String EXTRA_IS_STUDIO = "isStudioVideo";
    private boolean isStudioVideo = false;
    /**
     * Makes initVideoView run its setup once, whether it is first called from initData with Intent
     * extras or later from the detail response.
     */
    private boolean isVideoInit = false;
    /**
     * List position from the Intent, -1 when absent; it is passed back unchanged in the collect
     * and comment EventBus events and to the share screen.
     */
    private int Position = -1;

    /**
     * With sticky = true, the latest sticky-posted BaseEventMessage is also delivered at
     * registration, and MAIN mode lets the branches touch views. Code 2019 re-reads login info
     * from storage, 2020 clears it, 2023 copies a video praise flag into videoDetail and 2036
     * reloads the page; other codes are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message == null) {
            return;
        }
        switch (message.messageCode) {
            case 2019: {
                loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                break;
            }
            case 2020: {
                loginInfo = null;
                break;
            }
            case 2023: {
                // Only video-type praise events update the flag; praise for other content types
                // arrives under the same code and is skipped.
                PraiseEventObject praiseEventObject = (PraiseEventObject) message.message;
                if (praiseEventObject != null && praiseEventObject.getPraiseType() == AppConstants.PRAISE_TYPE_VIDEO) {
                    videoDetail.setPraise(praiseEventObject.isPraise());
                }
                break;
            }
            case 2036: {
                webView.reload();
                break;
            }
        }
    }


    private LoadingDialog mLoadingDialog;
    /**
     * Receives the results of the network calls that are given mHandler: detail fetch, collect and
     * comment. Created on the main thread as a field initialiser, so handleMessage runs there and
     * may update views. Each message first dismisses the loading dialog, then msg.what selects the
     * reaction.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    //网络不畅
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_GETDETAILINFO_SUCCESS:
                    // A null wrapper and a null data field are treated the same: toast "video not
                    // exist" and close the screen.
                    ObjectResultBean<DetailInfo> detailInfo = (ObjectResultBean<DetailInfo>) msg.obj;
                    if (detailInfo == null) {
                        mToast.setLongMsg(getString(R.string.video_not_exist));
                        finish();
                    } else {
                        videoDetail = detailInfo.getData();
                        if (videoDetail == null) {
                            mToast.setLongMsg(getString(R.string.video_not_exist));
                            finish();
                        } else {
                            titleName.setText(videoDetail.getTitle() + "");
                            commentCollect.setSelected(videoDetail.isCollect());
                            // Intent values take priority, and server values, trimmed, fill only
                            // the empty ones. For example, a launch with videoUrl but no title
                            // plays the Intent URL under the server's title.
                            if (TextUtils.isEmpty(videoUrl)) {
                                videoUrl = videoDetail.getCloudUrl().trim();
                            }

                            if (TextUtils.isEmpty(videoTitle)) {
                                videoTitle = videoDetail.getTitle().trim();
                            }

                            if (TextUtils.isEmpty(videoThumbUrl)) {
                                videoThumbUrl = videoDetail.getThumbPictureUrl().trim();
                            }

                            // The page loads first; initVideoView then sets up the player, or does
                            // nothing if initData already did.
                            initWebView();

                            initVideoView();
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GETDETAILINFO_FAILURE:
                    //未获取到视频信息
                    mToast.setLongMsg(getString(R.string.video_not_exist));
                    finish();
                    break;
                // The local flag is flipped rather than re-read, matching videoCollect, which
                // requested !isCollect(). The new state and Position are then posted as event
                // 2024.
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_SUCCESS:
                    videoDetail.setCollect(!videoDetail.isCollect());
                    commentCollect.setSelected(videoDetail.isCollect());
                    CollectEventObject collectEventMessage = new CollectEventObject(AppConstants.COLLECT_TYPE_VIDEO, videoDetail.isCollect(), Position);
                    EventBus.getDefault().post(new BaseEventMessage(2024, collectEventMessage));
                    break;
                // Clears the input and reloads the page so the new comment shows, then posts event
                // 2034 with a CommentEventObject built from 2 and Position.
                case MessageCode.MESSAGE_SEND_VIDEO_COMMENT_SUCCESS:
                    writeComment.setText("");
                    webView.reload();
                    CommentEventObject commentEventMessage = new CommentEventObject(2, Position);
                    EventBus.getDefault().post(new BaseEventMessage(2034, commentEventMessage));
                    break;
                case MessageCode.MESSAGE_SEND_VIDEO_COMMENT_FAILURE:
                    // The server's error text is shown when present, otherwise the generic
                    // send-failure string.
                    String videoCommentError = (String) msg.obj;
                    if (!TextUtils.isEmpty(videoCommentError)) {
                        mToast.setLongMsg(videoCommentError);
                    } else {
                        mToast.setLongMsg(R.string.send_failure);
                    }
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must precede initView's findViewById calls, and initView must precede
        // initData, which uses mLoadingDialog and videoView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
        AndroidBug5497Workaround.assistActivity(this);
    }


    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the key itself, and then the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The field is static and shared by every JZVideoPlayer, so setting it on each resume
        // reapplies landscape fullscreen for this screen.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onPause() {
        super.onPause();
        // 3: playing
        if (videoView != null && videoView.currentState == 3) {
            // Tapping the start button programmatically toggles a playing video to paused when the
            // screen leaves the foreground, without releasing the player.
            videoView.startButton.performClick();
        }
    }

    @Override
    protected void onDestroy() {
        // Player teardown runs first, then EventBus unregisters before super.onDestroy, so no
        // further message reaches this activity.
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.clearSavedProgress(mContext, null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private View titleBarView;

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();
        back = findViewById(R.id.back);
        titleName = findViewById(R.id.titleName);
        videoView = findViewById(R.id.videoView);
        webView = findViewById(R.id.webView);
        writeComment = findViewById(R.id.writeComment);
        commentReward = findViewById(R.id.commentReward);
        commentCollect = findViewById(R.id.commentCollect);
        commentShare = findViewById(R.id.commentShare);
        writeComment.setHint(getResources().getString(R.string.comment_write_comment));
        writeComment.clearFocus();
        mLoadingDialog = new LoadingDialog(mContext);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        // The player fills the screen width at 16:9. For example, screenWidth 1080 gives 1080 * 9
        // / 16 = 607, because integer division truncates 607.5.
        ViewGroup.LayoutParams videoParams = videoView.getLayoutParams();
        videoParams.width = screenWidth;
        videoParams.height = screenWidth * 9 / 16;
        videoView.setLayoutParams(videoParams);
        // JavaScript is needed because comment deletion calls the page's DeleteComments function
        // through a javascript: URL. The zero-alpha background lets the layout behind the page
        // show through.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        commentReward.setOnClickListener(this);
        commentCollect.setOnClickListener(this);
        commentShare.setOnClickListener(this);
        // When a logged-out user focuses the comment box, focus is removed at once and the login
        // prompt appears, so typing never starts.
        writeComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && loginInfo == null) {
                    writeComment.clearFocus();
                    showTipsDialog(TYPE_LOGIN);
                }
            }
        });
        writeComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Done and Send all submit, and returning true consumes the action. Text
                // that is empty after trim shows a hint instead of being sent.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEND) ) {
                    //点击搜索要执行的动作
                    String commentStr = writeComment.getText().toString().trim();
                    Utils.hideSoftInputFromWindow(mContext);
                    if (TextUtils.isEmpty(commentStr)) {
                        mToast.setLongMsg(R.string.input_tips_no_comments);
                    } else {
                        publishComment(commentStr);
                    }
                    return true;
                }
                return false;
            }
        });
        // Each tap on the player's start button reports a play for the id the player passes back,
        // with 1 as the second argument.
        videoView.setCallBackListener(new JZVideoPlayer.OnClickCallBackListener() {
            @Override
            public void OnStartClickButton(int videoId) {
                BeldaRenNetWorkUtils.getPlayVideoReport(videoId, 1);
            }
        });

        // The reward overlay on the player follows the same path as the bottom-bar reward button.
        videoView.layoutReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoReward();
            }
        });
    }

    /**
     * shareMoments and shareWeChat differ only in the target platform. Both fill shareUtils from
     * videoDetail, build the link from videoId and videoTitle, and share only if the WeChat client
     * is valid, showing a toast otherwise. Results come back through this activity's
     * ShareResultCallBack methods.
     */
    public void shareMoments() {
        shareUtils.setShareTitle(videoDetail.getTitle());
        shareUtils.setShareContent(videoDetail.getIntro());
        shareUtils.setShareImageUrl(videoDetail.getThumbPictureUrl());
        shareUtils.setShareUrl(UrlConfigAPI.getWechatShareVideoDetailUrl(""+videoId,videoTitle));

        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        boolean clientValid = moments.isClientValid();
        if (!clientValid) {
            mToast.setLongMsg(R.string.sharesdk_install_wechat);
        } else {
            shareUtils.doShare(WechatMoments.NAME, mContext, VideoDetailNewActivity.this);
        }
    }

    public void shareWeChat() {

        shareUtils.setShareTitle(videoDetail.getTitle());
        shareUtils.setShareContent(videoDetail.getIntro());
        shareUtils.setShareImageUrl(videoDetail.getThumbPictureUrl());
        shareUtils.setShareUrl(UrlConfigAPI.getWechatShareVideoDetailUrl(""+videoId,videoTitle));

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        boolean clientValid = wechat.isClientValid();
        if (!clientValid) {
            mToast.setLongMsg(R.string.sharesdk_install_wechat);
        } else {
            shareUtils.doShare(Wechat.NAME, mContext, VideoDetailNewActivity.this);
        }
    }


    @Override
    protected void initData() {
        // A missing or empty videoId closes the screen before any request or player setup.
        // Position keeps -1 when its extra is absent.
        if (getIntent().hasExtra("videoId")) {
            videoId = getIntent().getStringExtra("videoId");
        }
        if (getIntent().hasExtra("Position")) {
            Position = getIntent().getIntExtra("Position",Position);
        }
        videoUrl = getIntent().getStringExtra("videoUrl");
        videoTitle = getIntent().getStringExtra("videoTitle");
        videoThumbUrl = getIntent().getStringExtra("videoThumbUrl");
        isStudioVideo = getIntent().getBooleanExtra(EXTRA_IS_STUDIO, false);
        if (TextUtils.isEmpty(videoId)) {
            finish();
            return;
        }
        if (isStudioVideo) {
            videoView.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // When the caller passed the URL, title and thumbnail, playback is ready without waiting
        // for the server; otherwise setup waits for the detail response.
        if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(videoTitle) && !TextUtils.isEmpty(videoThumbUrl)) {
            initVideoView();
        }
        // The loading dialog shown here is dismissed either by mHandler on any result or by the
        // page reaching 100% progress.
        shareUtils = new ShareUtils();
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getDetailInfo(2, Integer.parseInt(videoId), mHandler);
    }

    private void initVideoView() {
        if (!isVideoInit) {
            isVideoInit = true;
            // setUp receives the URL, the fixed value 1, the numeric id and the title; the
            // thumbnail is then loaded into the player's thumb image.
            videoView.setUp(videoUrl, 1, Integer.parseInt(videoId), videoTitle);
            GlideUtils.init().url(videoThumbUrl).targetView(videoView.thumbImageView).thumbNail(0.5f).showImage(null);
        }
    }

    private void initWebView() {
        // The user id "0" is used when logged out. The clients are set right after loadUrl; their
        // callbacks arrive later on the main thread, so they still see this load.
        webView.loadUrl(UrlConfigAPI.getNewVideoDetailUrl(videoId, loginInfo != null ? loginInfo.getUserId() : "0"));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A second path for dismissing the loading dialog, besides mHandler, once the page
                // is fully loaded.
                if (newProgress == 100) {
                    mLoadingDialog.dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("yp://sharefriend?title") && url.contains("&")) {
                    shareMoments();
                    return true;
                } else if (url.contains("yp://sharewebchat?title") && url.contains("&")) {
                    shareWeChat();
                    return true;
                } else if (url.contains("yp://admire")) {
                    // Reward links need a login; logged-out users get the prompt and the link is
                    // still consumed.
                    if (loginInfo == null) {
                        showTipsDialog(TYPE_LOGIN);
                        return true;
                    }
                    if (url.contains("=")) {
                        String videoIdStr = url.subSequence(url.indexOf("=") + 1, url.length()).toString();
                        Intent rewardIntent = new Intent(mContext, RewardActivity.class);
                        rewardIntent.putExtra("reforToId", Integer.parseInt(videoIdStr));
                        rewardIntent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
                        rewardIntent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_VIDEO);
                        startActivity(rewardIntent);
                    }
                    return true;
                } else if (url.contains("yp://redirectviewo?videoId")) {
                    String[] hostArray = url.split("&videoTitle");
                    if (hostArray.length > 0) {
                        String headUrl = hostArray[0];
                        String[] headArray = headUrl.split("videoId=");
                        if (headArray.length > 1) {
                            String currentVideoId = headArray[1];
                            startActivity(new Intent(mContext,VideoDetailNewActivity.class).putExtra("videoId",currentVideoId));
                        }
                    }
                    return true;
                } else if (url.contains("yp://video?url=")) {
                    // Video links are recognised and consumed without opening anything.
                    String[] urlArray = url.split("url=");
                    return true;
                } else if (url.contains("yp://comment?CommentsID")) {
                    String[] hostArray = url.split("&");
                    String intentId = hostArray[0];
                    int commentId = Integer.parseInt(intentId.subSequence(intentId.indexOf("=") + 1, intentId.length()).toString());
                    Intent mIntent = new Intent(mContext, CommentDetailsActivity.class);
                    mIntent.putExtra("commentId", commentId);
                    mIntent.putExtra("commentType", 1);
                    mIntent.putExtra("businessId", Integer.parseInt(videoId));
                    startActivity(mIntent);
                    return true;
                } else if (url.contains("yp://delcomment") && url.contains("&")) {
                    String[] idArray = url.split("&");
                    String backIdStr = idArray[1];
                    backId = Integer.parseInt(backIdStr.subSequence(backIdStr.indexOf("=") + 1, backIdStr.length()).toString());
                    String backVideoIdStr = idArray[2];
                    backVideoId = Integer.parseInt(backVideoIdStr.subSequence(backVideoIdStr.indexOf("=") + 1, backVideoIdStr.length()).toString());
                    String backUserIdStr = idArray[3];
                    backUserId = Integer.parseInt(backUserIdStr.subSequence(backUserIdStr.indexOf("=") + 1, backUserIdStr.length()).toString());
                    showTipsDialog(TYPE_DELETE);
                    return true;
                } else if(url.contains("yp://profile") && url.contains("=")) {
                    return true;
                }else if (url.equals("yp://comment")) {
                    //针对发布评论页面
                    return true;
                }else if(url.contains("yp://videoTag?tag=")){
                    // The text between the first and second '=' is URL-decoded as UTF-8, so
                    // "tag=cooking%20tips" becomes "cooking tips". A decode failure leaves
                    // keyWords empty, and then no list opens.
                    String[] tagArray = url.split("=");
                    String keyWords = "";
                    try {
                        keyWords = URLDecoder.decode(tagArray[1], "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(!TextUtils.isEmpty(keyWords)){
                        Intent mIntent = new Intent(mContext, VideoListActivity.class);
                        mIntent.putExtra("keyWords",keyWords);
                        startActivity(mIntent);
                    }
                    return true;
                }else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reward and collect check the login themselves; back and share do not.
        switch (v.getId()) {
            case R.id.back:
                //返回
                finish();
                break;
            case R.id.commentReward:
                //打赏
                videoReward();
                break;
            case R.id.commentCollect:
                //收藏
                videoCollect();
                break;
            case R.id.commentShare:
                //分享
                videoShare();
                break;
        }
    }

    /*
     * 视频打赏
     * */
    private void videoReward() {
        // Uses the same extras as the page's admire link, but with this screen's videoId.
        if (loginInfo == null) {
            showTipsDialog(TYPE_LOGIN);
        } else {
            Intent rewardIntent = new Intent(mContext, RewardActivity.class);
            rewardIntent.putExtra("reforToId", Integer.parseInt(videoId));
            rewardIntent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
            rewardIntent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_VIDEO);
            startActivity(rewardIntent);
        }
    }

    /*
     * 视频收藏
     * */
    private void videoCollect() {
        if (loginInfo == null) {
            showTipsDialog(TYPE_LOGIN);
        } else {
            // Requests the opposite of the current state; the local flag changes only when the
            // success message arrives on mHandler.
            BeldaRenNetWorkUtils.Collect(Integer.parseInt(videoId), AppConstants.COLLECT_TYPE_VIDEO, !videoDetail.isCollect(), mHandler);
        }
    }

    /*
     * 视频分享
     * */
    private void videoShare() {
        // Passes everything the share screen needs, including the praise state, praise type and
        // Position, with link and praise buttons shown and reward and collect hidden. shareUrl
        // uses the user id or "0", while wechatShareUrl is built from the id and title.
        Intent mIntent = new Intent(mContext, NewShareActivity.class);
        mIntent.putExtra("showLink", true);
        mIntent.putExtra("showPrise", true);
        mIntent.putExtra("showReward", false);
        mIntent.putExtra("showCollect", false);
        mIntent.putExtra("shareTitle", videoDetail.getTitle());
        mIntent.putExtra("shareContent", videoDetail.getIntro());
        mIntent.putExtra("shareImageUrl", videoDetail.getThumbPictureUrl());
        mIntent.putExtra("shareUrl", UrlConfigAPI.getVideoDetailUrl(videoId, loginInfo != null ? loginInfo.getUserId() : "0"));
        mIntent.putExtra("wechatShareUrl", UrlConfigAPI.getWechatShareVideoDetailUrl(""+videoId,videoTitle));

        mIntent.putExtra("reforToId", Integer.parseInt(videoId));
        mIntent.putExtra("IsPraise", videoDetail.isPraise());
        mIntent.putExtra("PraiseType", AppConstants.PRAISE_TYPE_VIDEO);
        mIntent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
        mIntent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_VIDEO);
        mIntent.putExtra("Position",Position);
        startActivity(mIntent);
    }

    /**
     * The login is checked again before sending, then the comment goes out with the fixed
     * arguments 2, 0, 0 and false, and the result arrives on mHandler.
     */
    private void publishComment(String commentStr) {
        if (loginInfo == null) {
            showTipsDialog(TYPE_LOGIN);
        } else {
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.sendVideCommentAndReply(Integer.parseInt(videoId), 2, 0,
                    0, false, commentStr, mHandler);
        }
    }

    /**
     * The dialog is built once and reused, while its message and confirm listener are replaced on
     * every call. Confirm therefore acts on the type of the latest showing, and cancel only
     * dismisses.
     */
    private void showTipsDialog(final int type) {
        if (tipsDialog == null) {
            tipsDialog = new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipsDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
        }
        if (type == TYPE_LOGIN) {
            tipsDialog.getMsgText().setText(R.string.tips_live_details_need_login);
        } else if (type == TYPE_DELETE) {
            tipsDialog.getMsgText().setText(mContext.getResources().getString(R.string.are_you_sure_to_delete_text));
        }
        tipsDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                if (type == TYPE_LOGIN) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else if (type == TYPE_DELETE) {
                    // Passes the ids saved from the last delcomment link to the page as quoted
                    // strings.
                    webView.loadUrl("javascript:DeleteComments('" + backId + "','" + backVideoId + "','" + backUserId + "')");
                }
            }
        });
        tipsDialog.show();
    }

    /**
     * Nothing happens when sharing begins or is cancelled; only completion shows a toast, and an
     * error is logged.
     */
    @Override
    public void ShareOnBegin(boolean isBegin) {

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        mToast.setLongMsg(getString(R.string.share_success));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // A failure is written to the log only, and the user sees no toast.
        Log.e("视频分享","分享失败："+throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
