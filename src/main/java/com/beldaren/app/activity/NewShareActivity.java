/*
 * Shows a bottom sheet, opened through an intent, from which the user can share content to WeChat,
 * WeChat Moments, QQ or Sina Weibo through ShareSDK, copy a link, or praise, reward or collect an
 * item. onCreate sets the orientation and layout. initView then binds the views and starts the
 * slide-in animation, initListener routes every row to onClick, and initData reads the extras into
 * fields, sets which rows are visible and builds one ShareUtils instance. Share clicks hand that
 * ShareUtils to ShareSDK with this activity as the result callback. Praise and collect clicks send
 * network requests whose results come back on mHandler, which toggles the local state, posts an
 * EventBus message and closes the sheet.
 */
package com.beldaren.app.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.Constants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.eventbus.CollectEventObject;
import com.beldaren.app.eventbus.PraiseEventObject;
import com.beldaren.app.interfaces.ShareResultCallBack;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ShareUtils;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for all rows and as the ShareResultCallBack for every share, so
 * share progress and results come back to the methods below.
 */
public class NewShareActivity extends BaseActivity implements View.OnClickListener, ShareResultCallBack {

    private static final String TAG = "NewShareActivity";
    private MyToast mMyToast;
    private View emptyLayout;
    private LinearLayout contentLayout;
    private LinearLayout wechatLayout;
    private LinearLayout momentsLayout;
    private LinearLayout qqLayout;
    private LinearLayout weiboLayout;
    private LinearLayout linkLayout;
    private LinearLayout likeLayout;
    private LinearLayout zhixieLayout;
    private LinearLayout collectLayout;
    private LinearLayout cancelLayout;
    private NoticeDialog tipsDialog;


    private LinearLayout optionsLayout;
    private ShareUtils shareUtils;
    /**
     * Empty strings rather than null let the TextUtils.isEmpty checks in initData and onClick
     * choose fallbacks when an extra is absent.
     */
    private String shareTitle = "";
    private String shareContent = "";
    private String shareImageUrl = "";
    private String shareUrl = "";
    /**
     * When non-empty, this replaces shareUrl only for the WeChat and Moments targets.
     */
    private String wechatShareUrl = "";
    /**
     * Defaults used when the intent has no matching show extra, so every row is visible unless the
     * caller hides it.
     */
    private boolean showWechat = true;
    private boolean showMoments = true;
    private boolean showQQ = true;
    private boolean showWeibo = true;
    private boolean showOptions = true;
    private boolean showLink = true;
    private boolean showPrise = true;
    private boolean showReward = true;
    private boolean showCollect = true;

    /**
     * Identify the target item; they are passed unchanged to the praise and collect requests and
     * to RewardActivity.
     */
    private int reforToId;
    private int changeTypeId;
    private int reforToTypeId;


    /**
     * Current praise and collect state as given by the caller; each one is flipped only after the
     * server reports success.
     */
    private boolean IsPraise;
    private int PraiseType;
    private boolean IsCollect;
    private int CollectType;
    /**
     * Stays -1 unless the caller passes a Position; it is copied into the praise and collect
     * events, presumably so a list screen can find the row to update.
     */
    private int Position = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the fade-in transition applies to this activity's entrance.
        overridePendingTransition(R.anim.activity_alpha_show, 0);
        super.onCreate(savedInstanceState);
        // Orientation follows the caller's horizontal flag, so a landscape screen can open the
        // sheet without rotating.
        boolean horizontal = getIntent().getBooleanExtra("horizontal", false);
        if (horizontal) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_item_share_layout);
        // Order matters: initListener and initData use the views that initView looks up.
        initView();
        initListener();
        initData();
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade-out replaces the default exit transition; every
        // close path, including share start and request success, goes through here.
        overridePendingTransition(0, R.anim.activity_alpha_hide);
    }

    /**
     * Slides contentLayout in from the bottom or out toward it; only the in direction is requested
     * here.
     */
    private void showViewAnimation(boolean isShow) {
        Animation mTranslateAnimation;
        if (isShow) {
            mTranslateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.view_bottom_in);
        } else {
            mTranslateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.view_bottom_out);
        }
        contentLayout.startAnimation(mTranslateAnimation);
    }

    @Override
    protected void initView() {
        emptyLayout = findViewById(R.id.emptyLayout);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        showViewAnimation(true);
        wechatLayout = (LinearLayout) findViewById(R.id.share_layout_wechat);
        momentsLayout = (LinearLayout) findViewById(R.id.share_layout_moments);
        qqLayout = (LinearLayout) findViewById(R.id.share_layout_qq);
        weiboLayout = (LinearLayout) findViewById(R.id.share_layout_weibo);
        linkLayout = (LinearLayout) findViewById(R.id.share_layout_link);
        likeLayout = (LinearLayout) findViewById(R.id.share_layout_like);
        zhixieLayout = (LinearLayout) findViewById(R.id.share_layout_zhixie);
        collectLayout = (LinearLayout) findViewById(R.id.share_layout_shoucang);
        cancelLayout = (LinearLayout) findViewById(R.id.share_layout_cancel);
        optionsLayout = (LinearLayout) findViewById(R.id.optionsLayout);
        mMyToast = new MyToast(mContext);
        // -1 is the ARGB int for opaque white, used as the toast text color.
        mMyToast.getMsgText().setTextColor(-1);
    }

    @Override
    protected void initListener() {
        emptyLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        momentsLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        zhixieLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The keys must match the names the launching screen uses; any missing key leaves the
        // field default set above.
        if (getIntent().hasExtra("Position")) {
            Position = getIntent().getIntExtra("Position", Position);
        }
        if (getIntent().hasExtra("shareTitle")) {
            shareTitle = getIntent().getStringExtra("shareTitle");
        }

        if (getIntent().hasExtra("shareContent")) {
            shareContent = getIntent().getStringExtra("shareContent");
        }

        if (getIntent().hasExtra("shareImageUrl")) {
            shareImageUrl = getIntent().getStringExtra("shareImageUrl");
        }

        if (getIntent().hasExtra("shareUrl")) {
            shareUrl = getIntent().getStringExtra("shareUrl");
        }


        if (getIntent().hasExtra("wechatShareUrl")) {
            wechatShareUrl = getIntent().getStringExtra("wechatShareUrl");
        }


        if (getIntent().hasExtra("reforToId")) {
            reforToId = getIntent().getIntExtra("reforToId", 0);
        }

        if (getIntent().hasExtra("changeTypeId")) {
            changeTypeId = getIntent().getIntExtra("changeTypeId", 0);
        }

        if (getIntent().hasExtra("reforToTypeId")) {
            reforToTypeId = getIntent().getIntExtra("reforToTypeId", AppConstants.REWARD_TYPE_NONE);
        }

        if (getIntent().hasExtra("IsPraise")) {
            IsPraise = getIntent().getBooleanExtra("IsPraise", false);
        }
        // Selected state marks an already-praised or already-collected item so the row can be
        // drawn that way.
        likeLayout.setSelected(IsPraise);

        if (getIntent().hasExtra("PraiseType")) {
            PraiseType = getIntent().getIntExtra("PraiseType", 0);
        }

        if (getIntent().hasExtra("IsCollect")) {
            IsCollect = getIntent().getBooleanExtra("IsCollect", false);
        }
        collectLayout.setSelected(IsCollect);

        if (getIntent().hasExtra("CollectType")) {
            CollectType = getIntent().getIntExtra("CollectType", 0);
        }

        // Each show flag reads the extra with the field's true as its default. For example,
        // showQQ=false hides the QQ row, while an absent showQQ leaves it visible.
        if (getIntent().getBooleanExtra("showWechat", showWechat)) {
            wechatLayout.setVisibility(View.VISIBLE);
        } else {
            wechatLayout.setVisibility(View.GONE);
        }

        if (getIntent().getBooleanExtra("showMoments", showMoments)) {
            momentsLayout.setVisibility(View.VISIBLE);
        } else {
            momentsLayout.setVisibility(View.GONE);
        }

        if (getIntent().getBooleanExtra("showQQ", showQQ)) {
            qqLayout.setVisibility(View.VISIBLE);
        } else {
            qqLayout.setVisibility(View.GONE);
        }

        if (getIntent().getBooleanExtra("showWeibo", showWeibo)) {
            weiboLayout.setVisibility(View.VISIBLE);
        } else {
            weiboLayout.setVisibility(View.GONE);
        }
        if (getIntent().getBooleanExtra("showOptions", showOptions)) {
            optionsLayout.setVisibility(View.VISIBLE);
        } else {
            optionsLayout.setVisibility(View.GONE);
        }

        if (getIntent().getBooleanExtra("showLink", showLink)) {
            linkLayout.setVisibility(View.VISIBLE);
        } else {
            linkLayout.setVisibility(View.GONE);
        }

        if (getIntent().getBooleanExtra("showPrise", showPrise)) {
            likeLayout.setVisibility(View.VISIBLE);
        } else {
            likeLayout.setVisibility(View.GONE);
        }

        if (getIntent().getBooleanExtra("showReward", showReward)) {
            zhixieLayout.setVisibility(View.VISIBLE);
        } else {
            zhixieLayout.setVisibility(View.GONE);
        }

        if (getIntent().getBooleanExtra("showCollect", showCollect)) {
            collectLayout.setVisibility(View.VISIBLE);
        } else {
            collectLayout.setVisibility(View.GONE);
        }

        shareUtils = new ShareUtils();
        shareUtils.setShareTitle(shareTitle);
        shareUtils.setShareContent(shareContent);

        // With no image URL, the bundled app logo bitmap is shared instead.
        if (!TextUtils.isEmpty(shareImageUrl)) {
            shareUtils.setShareImageUrl(shareImageUrl);
        } else {
            Bitmap shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_app_logo);
            shareUtils.setShareImage(shareBitmap);
        }

        // With no shareUrl, the share points at the base URL plus DownLoad/index.html.
        if (!TextUtils.isEmpty(shareUrl)) {
            shareUtils.setShareUrl(shareUrl);
        } else {
            shareUtils.setShareUrl(Constants.getBaseUrl() + "DownLoad/index.html");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emptyLayout:
                finish();
                break;
            case R.id.share_layout_wechat:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // ShareSDK reports whether the WeChat client is usable; without it a toast is
                // shown and no share is attempted.
                boolean client = wechat.isClientValid();
                if (!client) {
                    mMyToast.setLongMsg(R.string.sharesdk_install_wechat);
                    return;
                }
                // This overwrites the URL in the shared ShareUtils. That is why the QQ and Weibo
                // cases set their URL again before sharing.
                if (!TextUtils.isEmpty(wechatShareUrl)) {
                    shareUtils.setShareUrl(wechatShareUrl);
                }
                shareUtils.doShare(Wechat.NAME, mContext, this);
                break;
            case R.id.share_layout_moments:
                Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                boolean momentClient = moments.isClientValid();
                if (!momentClient) {
                    mMyToast.setLongMsg(R.string.sharesdk_install_wechat);
                    return;
                }
                if (!TextUtils.isEmpty(wechatShareUrl)) {
                    shareUtils.setShareUrl(wechatShareUrl);
                }
                shareUtils.doShare(WechatMoments.NAME, mContext, this);
                break;
            case R.id.share_layout_qq:
                // Puts back the intent's shareUrl or the download-page fallback, in case an
                // earlier WeChat click left wechatShareUrl in shareUtils.
                if (!TextUtils.isEmpty(shareUrl)) {
                    shareUtils.setShareUrl(shareUrl);
                } else {
                    shareUtils.setShareUrl(Constants.getBaseUrl() + "DownLoad/index.html");
                }
                shareUtils.doShare(QQ.NAME, mContext, this);
                break;
            case R.id.share_layout_weibo:
                if (!TextUtils.isEmpty(shareUrl)) {
                    shareUtils.setShareUrl(shareUrl);
                } else {
                    shareUtils.setShareUrl(Constants.getBaseUrl() + "DownLoad/index.html");
                }
                shareUtils.doShare(SinaWeibo.NAME, mContext, this);
                break;
            case R.id.share_layout_link:
                // Copies the raw shareUrl extra, not the download-page fallback that initData may
                // have set on shareUtils.
                ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Activity.CLIPBOARD_SERVICE);
                clip.setText(shareUrl);
                mMyToast.setLongMsg(mContext.getResources().getString(R.string.share_copy_success));
                finish();
                break;
            case R.id.share_layout_like:
                // Praise, reward and collect need a logged-in user. With loginInfo null, the login
                // prompt is shown and no request is sent.
                if (loginInfo == null) {
                    showTipsDialog();
                    break;
                }
                // Sends the desired new state, the opposite of IsPraise. The result arrives later
                // on mHandler, and the sheet stays open until then.
                BeldaRenNetWorkUtils.Praise(reforToId, PraiseType, !IsPraise, mHandler);
                break;
            case R.id.share_layout_zhixie:
                if (loginInfo == null) {
                    showTipsDialog();
                    break;
                }
                // Forwards the target ids to RewardActivity and closes the sheet at once, without
                // waiting for any result.
                Intent rewardIntent = new Intent(mContext, RewardActivity.class);
                rewardIntent.putExtra("reforToId", reforToId);
                rewardIntent.putExtra("changeTypeId", changeTypeId);
                rewardIntent.putExtra("reforToTypeId", reforToTypeId);
                startActivity(rewardIntent);
                finish();
                break;
            case R.id.share_layout_shoucang:
                if (loginInfo == null) {
                    showTipsDialog();
                    break;
                }
                // Works like praise: it asks for the opposite of IsCollect and waits for mHandler.
                BeldaRenNetWorkUtils.Collect(reforToId, CollectType, !IsCollect, mHandler);
                break;
            case R.id.share_layout_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Cancel and error only log; the user sees no message for them.
        Log.i(TAG, mContext.getResources().getString(R.string.share_canceled_text));
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Log.i(TAG, mContext.getResources().getString(R.string.share_success_text) + platform.getName());
        // The share success toast is the only share result the user sees.
        mMyToast.setLongMsg(getString(R.string.share_success));
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Log.i(TAG, mContext.getResources().getString(R.string.share_failure_text));
    }

    @Override
    public void ShareOnBegin(boolean isBegin) {
        // Once ShareSDK reports that the share has begun, the sheet closes, so the later callbacks
        // above run after finish has been called.
        if (isBegin) {
            Log.i(TAG, mContext.getResources().getString(R.string.share_already_start_text));
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK result closes the sheet, whatever the requestCode.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Receives the results of the Praise and Collect requests. Message codes and obj contents come
     * from BeldaRenNetWorkUtils.
     */
    private Handler mHandler = new Handler() {
        // Runs on the thread whose Looper created this Handler, the main thread during activity
        // construction, so it can touch views directly.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /**点赞-成功**/
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:
                    // Flipped only on success, so after a failure the row still shows the state
                    // the server last confirmed.
                    IsPraise = IsPraise ? false : true;
                    likeLayout.setSelected(IsPraise);
                    PraiseEventObject praiseEventObject = new PraiseEventObject(PraiseType, IsPraise, Position);
                    // Posts the new praise state and Position on the default EventBus under code
                    // 2023, so subscribers can update without a reload.
                    EventBus.getDefault().post(new BaseEventMessage(2023, praiseEventObject));
                    finish();
                    break;
                /**点赞-失败**/
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
                    // On failure, msg.obj is treated as a String message and shown only when it is
                    // non-empty.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    }
                    break;
                /**收藏-成功**/
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_SUCCESS:
                    IsCollect = IsCollect ? false : true;
                    collectLayout.setSelected(IsCollect);

                    CollectEventObject CollectEventObject = new CollectEventObject(CollectType, IsCollect, Position);
                    // Same as praise, but for collect, with event code 2024.
                    EventBus.getDefault().post(new BaseEventMessage(2024, CollectEventObject));
                    finish();
                    break;
                /**收藏-失败**/
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_FAILURE:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    // A connection error shows a fixed network message and leaves both states
                    // unchanged.
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Built lazily on the first call and reused afterwards, so its texts and listeners are set
     * only once.
     */
    private void showTipsDialog() {
        if (tipsDialog == null) {
            tipsDialog = new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipsDialog.getMsgText().setText(mContext.getResources().getString(R.string.tips_live_details_need_login));
            tipsDialog.setCancelListener(new View.OnClickListener() {
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.setOkListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The dialog closes before LoginActivity opens. The sheet itself stays open,
                    // so loginInfo is checked again on the next click.
                    tipsDialog.dismiss();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        tipsDialog.show();
    }
}
