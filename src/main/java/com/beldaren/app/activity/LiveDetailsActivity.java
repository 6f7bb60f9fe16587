/*
 * Shows one live stream, picked by the "liveId" intent extra, as a screen with a header of stream
 * details, a paged comment list and a bottom bar for commenting, rewarding, collecting and
 * sharing. Every network call passes mHandler, so each reply comes back to one main-thread switch
 * that closes spinners and updates the shared fields liveInfo, workRoomInfo and datas. The main
 * button first fetches the user's pay status, and only when that reply arrives does liveOptions
 * choose between a charge dialog, the key dialog, starting the stream or opening a player. Payment
 * and comment-detail screens report back through onActivityResult. Sticky EventBus messages reload
 * the details when the stored login changes.
 */
package com.beldaren.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.CommentAdapter;
import com.beldaren.app.beans.CommentInfo;
import com.beldaren.app.beans.CommmentResult;
import com.beldaren.app.beans.PictureBean;
import com.beldaren.app.beans.UserLivePayInfo;
import com.beldaren.app.beans.VerifyLiveSecretKeyInfo;
import com.beldaren.app.beans.WorkRoomBean;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.Constants;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.eventbus.CollectEventObject;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.AndroidBug5497Workaround;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.PermissionUtils;
import com.beldaren.app.utils.ScreenUtils;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.utils.emutils.EMUtils;
import com.beldaren.app.view.InputKeysDialog;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.PayNoticeDialog;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click, pull-to-refresh and comment-row child-click listener, so each of
 * those callbacks below dispatches on the view id or the row position.
 */
public class LiveDetailsActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Dialog types decide what showTipsDialog's buttons do. LOGIN makes OK open the login screen,
     * LIVIING makes OK start the stream, DELETED closes this screen on either button, and NORMAL
     * only dismisses.
     */
    private static final int TIPS_DIALOG_TYPE_NORMAL = 0;
    private static final int TIPS_DIALOG_TYPE_LOGIN = 1;
    private static final int TIPS_DIALOG_TYPE_LIVIING = 3;
    private static final int TIPS_DIALOG_TYPE_DELETED = 4;
    private ImageView liveLogo;
    private ImageView back;
    private ImageView commentReward;
    private ImageView commentCollect;
    private ImageView commentShare;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private EditText writeComment;
    private TextView liveTitle;
    private TextView liveAuthor;
    private TextView liveContent;
    private TextView liveBtn;
    private TextView attention;
    private CommentAdapter adapter;
    private List<CommentInfo> datas;
    private LoadingDialog mLoadingDialog;
    private MyToast mToast;
    /**
     * Index into datas of the last comment row tapped. The praise and comment-detail replies in
     * mHandler read and replace the entry at whatever index is stored here when they arrive.
     */
    private int clickCommentPosition;
    private InputKeysDialog inputKeysDialog;
    /**
     * Selects which spinner mHandler closes. The pull gestures set REFRESH or LOADMORE, and
     * comment reloads after posting or returning from details set NONE. The value stays until it
     * is next set, so later replies of any kind also call the matching finish method.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    /**
     * One-based comment page. In setLiveComments, page 1 replaces the list and higher pages append
     * to it. onLoadMore increments this before sending its request.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Assigned only by the details reply, and null until that reply arrives. The collect, share
     * and pay-info paths check it for null before using it.
     */
    private YPLiveInfoBean liveInfo;
    /**
     * Copied from liveInfo on every details load. It drives the follow toggle, and its creator id
     * is compared with the logged-in user id to find out whether the viewer owns the stream.
     */
    private WorkRoomBean workRoomInfo;
    /**
     * Makes the play report in setLiveInfo go out once per activity instance, although details are
     * reloaded after every login event and every appointment.
     */
    private boolean IS_FIRST = true;
    /**
     * Tells pay-info replies caused by the main button, which go on to liveOptions, apart from the
     * refetch after a successful payment, which only relabels the button.
     */
    private boolean IS_CLICK_BTN = false;
    private NoticeDialog tipsDialog;
    private PayNoticeDialog chargeDialog;
    private View detailView;
    private View commentEmptyView;
    private View commentHeaderView;
    /**
     * Stays 0 when the intent has no "liveId" extra, because the read is skipped. It becomes -1
     * only if the extra exists but is not an int.
     */
    private int liveId;


    /**
     * Because the subscription is sticky, the last posted event of this type is also delivered at
     * register time in onCreate, so a details reload can run in addition to the one initData
     * starts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            switch (message.messageCode) {
                // Codes 2019, 2035 and 2052 behave the same way: they re-read the stored login and
                // request details again. setLiveInfo then recomputes owner checks and button
                // labels for the current user.
                case 2019:
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    getLiveDetails();
                    break;
                // Clearing loginInfo makes every later login check show the login prompt. Details
                // are then reloaded so the labels become the guest ones.
                case 2020:
                    loginInfo = null;
                    getLiveDetails();
                    break;
                case 2035:
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    getLiveDetails();
                    break;
                case 2052:
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    getLiveDetails();
                    break;
                // The message carries a CollectEventObject. It is applied only when it is of the
                // live collect type and details have already loaded; otherwise it is ignored.
                case 2024:
                    CollectEventObject collectEventObject = (CollectEventObject) message.message;
                    if (collectEventObject != null) {
                        if (collectEventObject.getCollectType() == AppConstants.COLLECT_TYPE_LIVE && liveInfo != null) {
                            liveInfo.setCollection(collectEventObject.isCollect());
                            commentCollect.setSelected(liveInfo.isCollection());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Every reply from the BeldaRenNetWorkUtils calls that receive mHandler arrives here. Because
     * the Handler is created in a field initializer, it is bound to the main looper. Before the
     * code is checked, each message closes the pull-to-refresh or load-more spinner chosen by
     * loadType and dismisses the loading dialog, whichever request it answers.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            mLoadingDialog.dismiss();
            switch (msg.what) {
                // What 0 is treated as: a network error, shown as a toast with nothing else
                // changed.
                case 0:
                    mToast.setLongMsg(R.string.label_network_error);
                    break;
                case MessageCode.MESSAGE_GET_LIVESTREAMS_BY_ID_SUCCESS:
                    // liveInfo is assigned before the null check, so a null reply object clears
                    // any details loaded earlier.
                    liveInfo = (YPLiveInfoBean) msg.obj;
                    if (liveInfo != null) {
                        // A stream with an empty push URL is treated as deleted. The DELETED
                        // dialog type closes the screen whichever button is pressed.
                        if (TextUtils.isEmpty(liveInfo.getPushUrl())) {
                            showTipsDialog(getString(R.string.tips_live_details_delete),
                                    TIPS_DIALOG_TYPE_DELETED);
                        } else {
                            setLiveInfo();
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GET_LIVESTREAMS_BY_ID_FAILURE:
                    // The server's error text is shown when it is present; otherwise a generic
                    // failure string is used.
                    String errorMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        mToast.setLongMsg("" + errorMsg);
                    } else {
                        mToast.setLongMsg(R.string.tips_get_live_stream_failure);
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_SUCCESS:
                    // The toast is chosen from the state before the request. If the stream was
                    // collected, the request was a cancel. Only after that is the local flag
                    // flipped and the star icon updated to match.
                    if (liveInfo.isCollection()) {
                        mToast.setLongMsg(R.string.livedetail_collect_cancel_success_text);
                    } else {
                        mToast.setLongMsg(R.string.livedetail_collect_success_text);
                    }
                    liveInfo.setCollection(!liveInfo.isCollection());
                    commentCollect.setSelected(liveInfo.isCollection());
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_FAILURE:
                    // On failure the flag is left unchanged, and the message again uses the
                    // current state to tell a failed cancel from a failed collect.
                    if (liveInfo.isCollection()) {
                        mToast.setLongMsg(R.string.livedetail_collect_cancel_failure_text);
                    } else {
                        mToast.setLongMsg(R.string.livedetail_collect_failure_text);
                    }
                    break;
                case MessageCode.MESSAGE_GET_FOLLOWWORKROOM_SUCCESS:
                    // The local followed flag is not changed here, so the message and label depend
                    // on the state before the request. After a new follow, the button is hidden,
                    // just as setLiveInfo hides it for a followed studio.
                    if (workRoomInfo != null) {
                        if (workRoomInfo.isIsFollowed()) {
                            mToast.setLongMsg(R.string.tips_studio_unfollow_success);
                            attention.setText(R.string.my_attention);
                        } else {
                            mToast.setLongMsg(R.string.tips_studio_follow_success);
                            attention.setText(R.string.studio_alreadyattention);
                            attention.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GET_FOLLOWWORKROOM_FAILURE:
                    // The server text, when present, and then the follow or unfollow failure
                    // string are both passed to mToast, in that order.
                    String attentionMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(attentionMsg)) {
                        mToast.setLongMsg(attentionMsg);
                    }
                    if (workRoomInfo != null) {
                        if (workRoomInfo.isIsFollowed()) {
                            mToast.setLongMsg(R.string.tips_studio_unfollow_failure);
                        } else {
                            mToast.setLongMsg(R.string.tips_studio_follow_failure);
                        }
                    }
                    break;
                case 537:
                    // Only a successful check opens content, and the route depends on the stream
                    // state id: 1 goes to watchLive, 2 to watchLiveHistory, and 3 shows the ban
                    // dialog. Any other state, or a failed check, gives the failure toast.
                    VerifyLiveSecretKeyInfo verifyInfo = (VerifyLiveSecretKeyInfo) msg.obj;
                    if (verifyInfo.isSucceed() && liveInfo.getLiveStreamStateId() == 1) {
                        watchLive();
                    } else if (verifyInfo.isSucceed() && liveInfo.getLiveStreamStateId() == 2) {
                        watchLiveHistory();
                    } else if (verifyInfo.isSucceed() && liveInfo.getLiveStreamStateId() == 3) {
                        showTipsDialog(getString(R.string.tips_live_details_ban), TIPS_DIALOG_TYPE_NORMAL);
                    } else {
                        mToast.setLongMsg(R.string.tips_live_details_verify_keys_failure);
                    }
                    break;
                case 544:
                    String verifyError = (String) msg.obj;
                    if (!TextUtils.isEmpty(verifyError)) {
                        mToast.setLongMsg(verifyError);
                    } else {
                        mToast.setLongMsg(R.string.tips_live_details_verify_keys_failure);
                    }
                    break;
                case MessageCode.MESSAGE_GET_LIVE_COMMENTS_SUCCESS:
                    // A null result is ignored. The list goes to setLiveComments, which uses the
                    // current PageIndex to decide between replacing the list and appending to it.
                    CommmentResult commmentResult = (CommmentResult) msg.obj;
                    if (commmentResult != null) {
                        List<CommentInfo> commentList = commmentResult.getData();
                        setLiveComments(commentList);
                    }
                    break;
                case MessageCode.MESSAGE_CREATE_LIVE_MESSAGE_SUCCESS:
                    // After a post, the input is cleared and page 1 is reloaded with type NONE.
                    // The new comment then appears in a fresh list, and no pull spinner is closed.
                    writeComment.setText("");
                    PageIndex = 1;
                    loadType = AppConstants.LOAD_TYPE_NONE;
                    getLiveComments();
                    break;
                case MessageCode.MESSAGE_CREATE_LIVE_MESSAGE_FAILURE:
                    String commentError = (String) msg.obj;
                    if (!TextUtils.isEmpty(commentError)) {
                        mToast.setLongMsg(commentError);
                    } else {
                        mToast.setLongMsg(R.string.message_add_text_submit_failure);
                    }
                    break;
                case 535:
                    // The button label is always refreshed from the pay status. liveOptions runs
                    // only for a reply that a button tap caused, and the flag is cleared then, so
                    // the label refresh that follows a payment does not act a second time.
                    UserLivePayInfo livePayInfo = (UserLivePayInfo) msg.obj;
                    if (livePayInfo != null) {
                        updateLivePayStatus(livePayInfo);
                        if (IS_CLICK_BTN) {
                            liveOptions(livePayInfo);
                            IS_CLICK_BTN = false;
                        }
                    }
                    break;
                case 624:
                    // A true status toasts success and fetches pay info again so the label shows
                    // the paid state. A false status toasts failure. A null object does nothing.
                    if (msg.obj != null) {
                        Boolean paymentStatus = (Boolean) msg.obj;
                        if (paymentStatus) {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_success));
                            getLivePayInfo();
                        } else {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_failure));
                        }
                    }
                    break;
                case 625:
                    mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_failure));
                    break;
                case MessageCode.MESSAGE_GETAPPOINTMENTLIVESTREAM_SUCCESS:
                    // Details are reloaded after an appointment so the appointed flag and the
                    // label change. The loading dialog is shown again because the next reply
                    // dismisses it.
                    Boolean isSuccessed = (Boolean) msg.obj;
                    if (isSuccessed) {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_success));
                        mLoadingDialog.show();
                        getLiveDetails();
                    }
                    break;
                case MessageCode.MESSAGE_GET_LIVE_COMMENT_DETAILS_SUCCESS:
                    // The fresh copy replaces the tapped entry in place, and the whole list is
                    // redrawn, header rows included.
                    CommentInfo commentInfo = (CommentInfo) msg.obj;
                    datas.set(clickCommentPosition, commentInfo);
                    adapter.notifyDataSetChanged();
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
                    String priseError = (String) msg.obj;
                    if (!TextUtils.isEmpty(priseError)) {
                        mToast.setLongMsg(priseError);
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:
                    // Praise succeeded: reload the clicked comment
                    CommentInfo currentCommentInfo = datas.get(clickCommentPosition);
                    // The reply comes back as MESSAGE_GET_LIVE_COMMENT_DETAILS_SUCCESS, which
                    // swaps the updated comment into the same index.
                    BeldaRenNetWorkUtils.getLiveCommmentDetails(currentCommentInfo.getId(), mHandler);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // EventBus keeps a reference to a registered subscriber until it is unregistered, so this
        // call stops events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            // With a translucent status bar, content draws underneath it. initView compensates by
            // pushing the back button down by the status bar height.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_live_details);
        // Order matters. initView must run first because initData adds the inflated header views
        // and shows mLoadingDialog, and initListener attaches to views that initView looks up.
        initView();
        initData();
        initListener();
        // Registration comes after initData, so a sticky event delivered here sends a second
        // details request. Both replies go to the same handler, and the later one wins.
        EventBus.getDefault().register(this);
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void initView() {
        liveLogo = (ImageView) findViewById(R.id.liveLogo);
        back = (ImageView) findViewById(R.id.back);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (PullableRecyclerView) findViewById(R.id.recyclerView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) back.getLayoutParams();
        // Only the top margin is set, equal to the status bar height, so the back button sits
        // below the translucent bar.
        layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(mContext), 0, 0);
        // The cover image is sized to 16:9 of the screen width. For example, 1080 * 9 / 16 = 607
        // in integer arithmetic; multiplying first avoids losing the fraction early.
        int bgHeight = screenWidth * 9 / 16;
        ViewGroup.LayoutParams bgParams = liveLogo.getLayoutParams();
        bgParams.height = bgHeight;
        liveLogo.setLayoutParams(bgParams);
        writeComment = (EditText) findViewById(R.id.writeComment);
        commentReward = (ImageView) findViewById(R.id.commentReward);
        commentCollect = (ImageView) findViewById(R.id.commentCollect);
        commentShare = (ImageView) findViewById(R.id.commentShare);
        // The header is inflated with no parent and then handed to the adapter. Its views are
        // therefore found through detailView, because they are not part of the activity layout.
        detailView = LayoutInflater.from(mContext).inflate(R.layout.item_live_details_header, null);
        liveTitle = (TextView) detailView.findViewById(R.id.liveTitle);
        liveAuthor = (TextView) detailView.findViewById(R.id.liveAuthor);
        attention = (TextView) detailView.findViewById(R.id.attention);
        liveContent = (TextView) detailView.findViewById(R.id.liveContent);
        liveBtn = (TextView) detailView.findViewById(R.id.liveBtn);
        // The empty placeholder and the comment header are also adapter headers. setLiveComments
        // removes the placeholder once any comments arrive.
        commentEmptyView = LayoutInflater.from(mContext).inflate(R.layout.view_comment_empty, null);
        commentHeaderView = LayoutInflater.from(mContext).inflate(R.layout.view_comment_header, null);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        attention.setOnClickListener(this);
        liveBtn.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        commentReward.setOnClickListener(this);
        commentCollect.setOnClickListener(this);
        commentShare.setOnClickListener(this);
        writeComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Send, Done and Search all submit and return true to consume the action. Any
                // other IME action returns false and is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String comments = writeComment.getText().toString().trim();
                    // The keyboard is hidden before the empty check, so it closes whether or not a
                    // comment is sent.
                    Utils.hideSoftInputFromWindow(mContext);
                    if (TextUtils.isEmpty(comments)) {
                        mToast.setLongMsg(R.string.input_tips_no_comments);
                        handled = true;
                    } else {
                        publishComment(comments);
                        handled = true;
                    }
                }
                return handled;
            }
        });
    }

    @Override
    protected void initData() {
        // datas is the same list the adapter wraps. setLiveComments changes it in place and then
        // notifies the adapter.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new CommentAdapter(mContext, R.layout.item_default_comment, datas);
        }
        // Headers are added in this order: details, comment header, empty view. Comment rows come
        // after all of them, which is why setLiveComments offsets its inserts by the header count.
        adapter.addHeaderView(detailView);
        adapter.addHeaderView(commentHeaderView);
        adapter.addHeaderView(commentEmptyView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // With no item animator, the inserts and full refreshes in setLiveComments redraw rows
        // without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        if (getIntent().hasExtra("liveId")) {
            liveId = getIntent().getIntExtra("liveId", -1);
        }
        // The details and comments requests share one loading dialog, and the first reply to
        // arrive dismisses it.
        mLoadingDialog.show();
        getLiveDetails();
        getLiveComments();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.attention:
                // Following needs a login; a guest gets the prompt that leads to the login screen.
                if (loginInfo == null) {
                    showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
                } else {
                    attentionStudio();
                }
                break;
            case R.id.liveBtn:
                if (loginInfo == null) {
                    showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
                } else {
                    // The pay info is fetched first, and the flag makes its reply go on to
                    // liveOptions. If details have not loaded, getLivePayInfo sends nothing and
                    // the flag stays set until a later pay-info reply.
                    IS_CLICK_BTN = true;
                    getLivePayInfo();
                }
                break;
            case R.id.commentReward:
                liveReward();
                break;
            case R.id.commentCollect:
                liveCollect();
                break;
            case R.id.commentShare:
                shareLive();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh always restarts at page 1, so setLiveComments replaces the list.
        PageIndex = 1;
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        getLiveComments();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page advances before the request, so the reply is appended after the rows already
        // shown.
        PageIndex++;
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        getLiveComments();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is used directly as an index into datas and stored for the praise and
        // detail replies.
        clickCommentPosition = position;
        CommentInfo commentInfo = datas.get(position);
        switch (view.getId()) {
            case R.id.commentLayout:
                // Opens comment details with request code 102; the result is handled in
                // onActivityResult.
                Intent mIntent = new Intent(mContext, CommentDetailsActivity.class);
                mIntent.putExtra("commentId", commentInfo.getId());
                mIntent.putExtra("commentType", 0);
                mIntent.putExtra("businessId", liveId);
                startActivityForResult(mIntent, 102);
                break;
            case R.id.layoutPraise:
                commentPrise(commentInfo);
                break;
        }
        // Returning false means no extra handling is reported to the adapter.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 comes from the payment screen. The PaymentId extra defaults to 0, and the
        // status reply comes back through mHandler as message 624 or 625.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            int paymentId = data.getIntExtra("PaymentId", 0);
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getCustomerPaymentStatus("" + paymentId, mHandler);
        }
        // 102 is the comment details screen. Comments are reloaded from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            PageIndex = 1;
            loadType = AppConstants.LOAD_TYPE_NONE;
            getLiveComments();
        }
    }

    /**
     * 获取直播信息详情
     */
    private void getLiveDetails() {
        // The reply comes back as the LIVESTREAMS_BY_ID success or failure message. Callers that
        // want a spinner show mLoadingDialog themselves before calling.
        BeldaRenNetWorkUtils.getLiveStreamById(liveId, mHandler);
    }

    /**
     * 打赏
     */
    private void liveReward() {
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
        } else {
            Intent rewardIntent = new Intent(mContext, RewardActivity.class);
            rewardIntent.putExtra("reforToId", liveId);
            rewardIntent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
            // The live reward type is used only while the stream is in progress. Every other
            // state, and the case where details have not loaded, uses the video reward type.
            if (liveInfo != null && liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_ING) {
                rewardIntent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_LIVE);
            } else {
                rewardIntent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_LIVE_VIDEO);
            }
            startActivity(rewardIntent);
        }
    }

    /**
     * 收藏直播
     */
    private void liveCollect() {
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
        } else if (liveInfo != null) {
            // The request asks for the opposite of the current flag, for example false when the
            // stream is already collected. The handler flips the local flag only on success.
            BeldaRenNetWorkUtils.Collect(liveId, AppConstants.COLLECT_TYPE_LIVE, (liveInfo.isCollection() ? false : true), mHandler);
        }
    }

    /**
     * 获取评论
     */
    private void getLiveComments() {
        // PageIndex and PageSize are read at call time, so callers set the page before calling.
        BeldaRenNetWorkUtils.getLiveCommments(liveId, PageIndex, PageSize, mHandler);
    }

    /**
     * 发送评论
     *
     * @param commentsInfo
     */
    private void publishComment(String commentsInfo) {
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
        } else {
            // A liveId of -1 comes from an unreadable extra; in that case no comment is posted and
            // no dialog appears.
            if (liveId != -1) {
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.createLiveMessage(loginInfo.getUserId(), commentsInfo, liveId, mHandler);
            }
        }
    }

    /**
     * 评论点赞
     */
    private void commentPrise(CommentInfo commentInfo) {
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
        } else {
            // The praise target state is the negation of the tapped row's praise flag.
            // datas.get(clickCommentPosition) is the same entry as commentInfo, because
            // onItemChildClick sets both.
            BeldaRenNetWorkUtils.Praise(commentInfo.getId(), AppConstants.PRAISE_TYPE_LIVE_COMMENT, (datas.get(clickCommentPosition).isPraise() ? false : true), mHandler);
        }
    }

    private void setLiveComments(List<CommentInfo> commentsList) {
        // Page 1 clears the list and scrolls to the top before the new rows are added, so a
        // refresh never shows stale comments.
        if (PageIndex == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
        // A null or empty page adds nothing, and the list is left as it is.
        if (commentsList != null && commentsList.size() > 0) {
            adapter.removeHeaderView(commentEmptyView);
            // The start position is computed after the placeholder header is removed. Example:
            // with two headers left, page 1 of 20 inserts at positions 2 to 21, and page 2 then
            // starts at 2 + 20 = 22.
            int startPosition = adapter.getHeaderLayoutCount() + datas.size();
            datas.addAll(commentsList);
            adapter.notifyItemRangeInserted(startPosition, commentsList.size());
        }
    }

    /**
     * 获取用户直播付费信息
     */
    private void getLivePayInfo() {
        // A login and loaded details are both needed; otherwise no request is sent and no dialog
        // is shown. The stored user id is a string and is parsed to an int for the call.
        if (loginInfo != null && liveInfo != null) {
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getUserLivePayInfo(Integer.parseInt(loginInfo.getUserId()), liveInfo.getId(), mHandler);
        }
    }

    /**
     * 验证直播暗号
     *
     * @param liveKeys
     */
    private void validateKeys(String liveKeys) {
        mLoadingDialog.show();
        // The verification reply comes back as message 537 or 544.
        BeldaRenNetWorkUtils.verifyLiveSecretKey(liveKeys, liveInfo.getId(), mHandler);
    }

    /**
     * 关注工作室
     */
    private void attentionStudio() {
        // Nothing happens until details have loaded workRoomInfo. The request asks for the
        // opposite of the current followed flag.
        if (workRoomInfo != null) {
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getFollowWorkRoom(Integer.parseInt(loginInfo.getUserId()),
                    workRoomInfo.getId(), (workRoomInfo.isIsFollowed() ? false : true), mHandler);
        }
    }


    /**
     * 设置直播基本信息
     */
    private void setLiveInfo() {
        // Empty title, author or description values leave whatever text the views already show.
        if (!TextUtils.isEmpty(liveInfo.getTitle())) {
            liveTitle.setText(liveInfo.getTitle());
        }
        String liveAuthorStr = "";
        if (!TextUtils.isEmpty(liveInfo.getAnchor())) {
            liveAuthorStr = liveInfo.getAnchor();
        }
        if (!TextUtils.isEmpty(liveAuthorStr)) {
            liveAuthor.setText(String.format(getString(R.string.live_details_author), liveAuthorStr));
        }
        if (!TextUtils.isEmpty(liveInfo.getDescription())) {
            liveContent.setText(liveInfo.getDescription());
        }
        PictureBean pictureInfo = liveInfo.getPicture();
        if (pictureInfo != null) {
            GlideUtils.init().url(pictureInfo.getUrl()).targetView(liveLogo).showImage(null);
        }

        workRoomInfo = liveInfo.getWorkRoom();

        // Ownership is tested by comparing the string user id with the creator id turned into a
        // string. Owners, and viewers who already follow the studio, do not see the follow button.
        if (loginInfo != null && loginInfo.getUserId().equals("" + workRoomInfo.getCreateCustomerId())) {
            attention.setVisibility(View.INVISIBLE);
        } else {
            if (workRoomInfo.isIsFollowed()) {
                attention.setVisibility(View.INVISIBLE);
            } else {
                attention.setVisibility(View.VISIBLE);
            }
        }

        if (IS_FIRST) {
            // Sent only on the first details load. The second argument is 1 while the stream is in
            // progress and 2 otherwise.
            BeldaRenNetWorkUtils.ReportLiveStreamVideoPlay(liveId, (liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_ING ? 1 : 2), 1);
            IS_FIRST = false;
        }

        commentCollect.setSelected(liveInfo.isCollection());

        switch (liveInfo.getLiveStreamStateId()) {
            // Before start, owners get the start label and no reward or collect buttons. For
            // others, mode 3 with applying enabled shows the reserve label, with its price or as
            // reserved. Mode 0 shows the apply label: already applied, priced, or free. Any other
            // mode shows the watch label. Example: mode 0, not appointed, ticketExpense 30 formats
            // live_details_apply with "30".
            case LiveConstant.STATUS_LIVE_PRE:
                commentReward.setVisibility(View.GONE);
                commentCollect.setVisibility(View.VISIBLE);
                if (loginInfo != null && loginInfo.getUserId().equals("" + workRoomInfo.getCreateCustomerId())) {
                    commentReward.setVisibility(View.GONE);
                    commentCollect.setVisibility(View.GONE);
                    liveBtn.setText(R.string.label_live_details_start_live);
                } else {
                    if (liveInfo.getLiveStreamModeId() == 3 && liveInfo.isIsApply()) {
                        if (liveInfo.isApplyed()) {
                            liveBtn.setText(R.string.live_details_reserved);
                        } else {
                            liveBtn.setText(String.format(getString(R.string.live_details_reserve), "" + liveInfo.getApplyExpense()));
                        }
                    } else {
                        if (liveInfo.getLiveStreamModeId() == 0) {
                            if (liveInfo.isAppointed()) {
                                liveBtn.setText(R.string.live_details_applyed);
                            } else {
                                if (liveInfo.getTicketExpense() > 0) {
                                    liveBtn.setText(String.format(getString(R.string.live_details_apply), "" + liveInfo.getTicketExpense()));
                                } else {
                                    liveBtn.setText(R.string.live_details_apply_free);
                                }
                            }
                        } else {
                            liveBtn.setText(R.string.label_live_details_watch_live);
                        }
                    }
                }
                break;
            // While the stream is in progress, the owner sees the living label without reward or
            // collect buttons, and everyone else sees the watch label.
            case LiveConstant.STATUS_LIVE_ING:
                commentReward.setVisibility(View.VISIBLE);
                commentCollect.setVisibility(View.VISIBLE);
                if (loginInfo != null && loginInfo.getUserId().equals("" + workRoomInfo.getCreateCustomerId())) {
                    commentReward.setVisibility(View.GONE);
                    commentCollect.setVisibility(View.GONE);
                    liveBtn.setText(R.string.label_live_details_living);
                } else {
                    liveBtn.setText(R.string.label_live_details_watch_live);
                }
                break;
            // For a finished stream, both branches show the history label; only owners lose the
            // reward and collect buttons.
            case LiveConstant.STATUS_LIVE_HISTORY:
                commentReward.setVisibility(View.VISIBLE);
                commentCollect.setVisibility(View.VISIBLE);
                if (loginInfo != null && loginInfo.getUserId().equals("" + workRoomInfo.getCreateCustomerId())) {
                    commentReward.setVisibility(View.GONE);
                    commentCollect.setVisibility(View.GONE);
                    liveBtn.setText(R.string.label_live_details_watch_history);
                } else {
                    liveBtn.setText(R.string.label_live_details_watch_history);
                }
                break;
            // For a banned stream, only the label changes; the bar buttons keep the visibility
            // from the previous load.
            case LiveConstant.STATUS_LIVE_BAN:
                liveBtn.setText(R.string.label_live_details_watch_live);
                break;
        }
    }

    /**
     * The labels mirror setLiveInfo's, but they use the paid flags from the pay-info reply. In
     * mode 0, either a paid appointment or the appointed flag counts as applied. Visibility is not
     * touched.
     */
    private void updateLivePayStatus(UserLivePayInfo livePayInfo) {
        switch (liveInfo.getLiveStreamStateId()) {
            case LiveConstant.STATUS_LIVE_PRE:
                if (loginInfo != null && loginInfo.getUserId().equals("" + workRoomInfo.getCreateCustomerId())) {
                    liveBtn.setText(R.string.label_live_details_start_live);
                } else {
                    if (liveInfo.getLiveStreamModeId() == 3 && liveInfo.isIsApply()) {
                        if (livePayInfo.isPayApplyExpense()) {
                            liveBtn.setText(R.string.live_details_reserved);
                        } else {
                            liveBtn.setText(String.format(getString(R.string.live_details_reserve), "" + liveInfo.getApplyExpense()));
                        }
                    } else {
                        if (liveInfo.getLiveStreamModeId() == 0) {
                            if (livePayInfo.isPayAppointmentExpense() || liveInfo.isAppointed()) {
                                liveBtn.setText(R.string.live_details_applyed);
                            } else {
                                if (liveInfo.getTicketExpense() > 0) {
                                    liveBtn.setText(String.format(getString(R.string.live_details_apply), "" + liveInfo.getTicketExpense()));
                                } else {
                                    liveBtn.setText(R.string.live_details_apply_free);
                                }
                            }
                        } else {
                            liveBtn.setText(R.string.label_live_details_watch_live);
                        }
                    }
                }
                break;
            case LiveConstant.STATUS_LIVE_ING:
                if (loginInfo != null && loginInfo.getUserId().equals("" + workRoomInfo.getCreateCustomerId())) {
                    liveBtn.setText(R.string.label_live_details_living);
                } else {
                    liveBtn.setText(R.string.label_live_details_watch_live);
                }
                break;
            case LiveConstant.STATUS_LIVE_HISTORY:
                liveBtn.setText(R.string.label_live_details_watch_history);
                break;
            case LiveConstant.STATUS_LIVE_BAN:
                liveBtn.setText(R.string.label_live_details_watch_live);
                break;
        }
    }

    private void liveOptions(UserLivePayInfo livePayInfo) {
        // Runs only for a pay-info reply that a button tap caused, and it uses both the stream's
        // settings and the user's paid flags to choose one action.
        switch (liveInfo.getLiveStreamStateId()) {
            case LiveConstant.STATUS_LIVE_PRE:
                if (loginInfo != null && loginInfo.getUserId().equals("" + workRoomInfo.getCreateCustomerId())) {
                    // An owner goes through checkLive, which checks whether the studio is already
                    // streaming before starting.
                    checkLive();
                } else {
                    // Before start, modes 1 and 2 can only say the stream has not begun; keys are
                    // asked for only once the stream is in progress.
                    if (liveInfo.getLiveStreamModeId() == 1 || liveInfo.getLiveStreamModeId() == 2) {
                        showTipsDialog(getString(R.string.tips_live_details_live_not_started), TIPS_DIALOG_TYPE_NORMAL);
                    } else {
                        if (liveInfo.getLiveStreamModeId() == 3 && liveInfo.isIsApply()) {
                            if (!livePayInfo.isPayApplyExpense()) {
                                // A max audience count of -1 skips the capacity check. Example: a
                                // maximum of 100 with applyCount 100 shows the full message
                                // instead of the charge dialog.
                                if (liveInfo.getMaxAudienceCount() != -1 && liveInfo.getApplyCount() >= liveInfo.getMaxAudienceCount()) {
                                    mToast.setLongMsg(mContext.getResources().getString(R.string.the_number_of_this_live_is_full_text));
                                } else {
                                    liveCharge(AppConstants.CHARGE_TYPE_LIVE_APPOINT);
                                }
                            } else {
                                showTipsDialog(getString(R.string.tips_live_details_live_not_started), TIPS_DIALOG_TYPE_NORMAL);
                            }
                        } else {
                            if (liveInfo.getLiveStreamModeId() == 0) {
                                // Mode 0 charges only when the user has neither applied nor paid
                                // the appointment; liveCharge turns a zero ticket into the free
                                // confirmation.
                                if (!liveInfo.isAppointed() && !livePayInfo.isPayAppointmentExpense()) {
                                    liveCharge(AppConstants.CHARGE_TYPE_LIVE_APPLY);
                                } else {
                                    showTipsDialog(getString(R.string.tips_live_details_live_not_started), TIPS_DIALOG_TYPE_NORMAL);
                                }
                            } else {
                                showTipsDialog(getString(R.string.tips_live_details_live_not_started), TIPS_DIALOG_TYPE_NORMAL);
                            }
                        }
                    }
                }
                break;
            case LiveConstant.STATUS_LIVE_ING:
                if (loginInfo != null && loginInfo.getUserId().equals("" + workRoomInfo.getCreateCustomerId())) {
                    checkLive();
                } else {
                    // While the stream is in progress, modes 1 and 2 need a key. The key dialog's
                    // verification reply then opens the player.
                    if (liveInfo.getLiveStreamModeId() == 1 || liveInfo.getLiveStreamModeId() == 2) {
                        showInputKeysDialog();
                    } else {
                        if (liveInfo.getLiveStreamModeId() == 3 && liveInfo.isIsApply()) {
                            if (!livePayInfo.isPayApplyExpense()) {
                                if (liveInfo.getMaxAudienceCount() != -1 && liveInfo.getApplyCount() >= liveInfo.getMaxAudienceCount()) {
                                    mToast.setLongMsg(mContext.getResources().getString(R.string.the_number_of_this_live_is_full_text));
                                } else {
                                    liveCharge(AppConstants.CHARGE_TYPE_LIVE_APPOINT);
                                }
                            } else {
                                watchLive();
                            }
                        } else {
                            // In mode 0, only a positive ticket price needs payment. An
                            // appointment, a paid appointment or a paid ticket each lets the user
                            // watch directly.
                            if (liveInfo.getLiveStreamModeId() == 0 && liveInfo.getTicketExpense() > 0) {
                                if (!liveInfo.isAppointed() && !livePayInfo.isPayAppointmentExpense() && !livePayInfo.isPayTicketExpense()) {
                                    liveCharge(AppConstants.CHARGE_TYPE_LIVE_TICKET);
                                } else {
                                    watchLive();
                                }
                            } else {
                                watchLive();
                            }
                        }
                    }
                }
                break;
            case LiveConstant.STATUS_LIVE_HISTORY:
                // A finished stream in modes 1 or 2 also needs a key. Otherwise only a logged-in
                // non-owner is charged, when the video has a price and it has not been paid;
                // everyone else goes straight to the recording.
                if (liveInfo.getLiveStreamModeId() == 1 || liveInfo.getLiveStreamModeId() == 2) {
                    showInputKeysDialog();
                } else {
                    if (loginInfo != null && !loginInfo.getUserId().equals("" + workRoomInfo.getCreateCustomerId())
                            && liveInfo.getLiveStreamVideoExpense() > 0 && !livePayInfo.isPayLsVideoExpense()) {
                        liveCharge(AppConstants.CHARGE_TYPE_LIVE_VIDEO);
                    } else {
                        watchLiveHistory();
                    }
                }
                break;
            case LiveConstant.STATUS_LIVE_BAN:
                // A banned stream only shows the ban notice, whoever taps the button.
                showTipsDialog(getString(R.string.tips_live_details_ban), TIPS_DIALOG_TYPE_NORMAL);
                break;
        }
    }

    /**
     * 显示提示框
     *
     * @param tips
     */
    private void showTipsDialog(String tips, int type) {
        // The dialog is created once and reused. Its OK and Cancel listeners are replaced on every
        // call, so each one captures the type passed in this time.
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
        tipsDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                if (type == TIPS_DIALOG_TYPE_LOGIN) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (type == TIPS_DIALOG_TYPE_LIVIING) {
                        startLive();
                    } else if (type == TIPS_DIALOG_TYPE_DELETED) {
                        finish();
                    }
                }
            }
        });
        tipsDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a deleted stream, Cancel also closes the screen, so the details of a deleted
                // stream are not left open behind the dialog.
                if (type == TIPS_DIALOG_TYPE_DELETED) {
                    finish();
                } else {
                    tipsDialog.dismiss();
                }
            }
        });
        tipsDialog.getMsgText().setText(tips);
        tipsDialog.show();
    }

    private void showInputKeysDialog() {
        // The dialog and its listeners are created once, since they do not depend on any
        // arguments. Only the input is cleared before each show.
        if (inputKeysDialog == null) {
            inputKeysDialog = new InputKeysDialog(mContext);
            inputKeysDialog.setTitle(R.string.label_input_keys_dialog_title);
            inputKeysDialog.setGetKeysListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputKeysDialog.dismiss();
                    // ACTION_DIAL opens the dialer with the service number from the "beldaren_sp"
                    // preferences key "ServiceTel" without placing the call.
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:" + ShareDataUtils.getSharedStringData(mContext, "beldaren_sp", "ServiceTel")));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            inputKeysDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputKeysDialog.dismiss();
                }
            });
            inputKeysDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String liveKeys = inputKeysDialog.getInputText().getText().toString().trim();
                    // An empty key shows the dialog title text as the toast, and the dialog stays
                    // open. A non-empty key hides the keyboard, closes the dialog and sends the
                    // verification.
                    if (TextUtils.isEmpty(liveKeys)) {
                        mToast.setLongMsg(R.string.label_input_keys_dialog_title);
                    } else {
                        InputMethodManager im = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(inputKeysDialog.getInputText().getWindowToken(), 0);
                        inputKeysDialog.dismiss();
                        validateKeys(liveKeys);
                    }
                }
            });
        }
        inputKeysDialog.getInputText().setText("");
        inputKeysDialog.show();
    }

    private void liveCharge(int payType) {
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
        } else {
            // Applying to a stream with no ticket price skips payment and asks the user to confirm
            // a free appointment instead.
            if (payType == AppConstants.CHARGE_TYPE_LIVE_APPLY && liveInfo.getTicketExpense() == 0) {
                showFreeChargeDialog();
            } else {
                double amount = 0;
                // The amount is chosen by payment type. Apply and ticket use the ticket price,
                // appoint uses the apply price, and video uses the recording price. Any other type
                // leaves the amount at 0.
                switch (payType) {
                    case AppConstants.CHARGE_TYPE_LIVE_APPLY:
                        amount = liveInfo.getTicketExpense();
                        break;
                    case AppConstants.CHARGE_TYPE_LIVE_TICKET:
                        amount = liveInfo.getTicketExpense();
                        break;
                    case AppConstants.CHARGE_TYPE_LIVE_APPOINT:
                        amount = liveInfo.getApplyExpense();
                        break;
                    case AppConstants.CHARGE_TYPE_LIVE_VIDEO:
                        amount = liveInfo.getLiveStreamVideoExpense();
                        break;
                }
                showChargeDialog(payType, amount);
            }
        }
    }

    /**
     * Shares the chargeDialog instance with showChargeDialog, so both listeners are reset on each
     * call. OK sends the appointment request without a loading dialog, and the reply reloads the
     * details.
     */
    private void showFreeChargeDialog() {
        if (chargeDialog == null) {
            chargeDialog = new PayNoticeDialog(mContext);
        }
        chargeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeDialog.dismiss();
            }
        });
        chargeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeDialog.dismiss();
                BeldaRenNetWorkUtils.getAppointmentLiveStream("" + liveInfo.getId(), mHandler);
            }
        });
        chargeDialog.setContentText(mContext.getResources().getString(R.string.live_charge_free_text));
        chargeDialog.show();
    }

    private void showChargeDialog(int payType, double amount) {
        if (chargeDialog == null) {
            chargeDialog = new PayNoticeDialog(mContext);
        }
        // The listeners are replaced on each call so OK captures this call's payType and amount.
        chargeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeDialog.dismiss();
            }
        });
        chargeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeDialog.dismiss();
                // The payment screen is started with request code 101, and its PaymentId result is
                // checked in onActivityResult.
                Intent intent = new Intent(LiveDetailsActivity.this, PayActivity.class);
                intent.putExtra("reforToId", liveInfo.getId());
                intent.putExtra("userId", loginInfo.getUserId());
                intent.putExtra("amount", amount);
                intent.putExtra("changeTypeId", payType);
                intent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_NONE);
                startActivityForResult(intent, 101);
            }
        });
        // The confirmation text is formatted with the price that matches the payment type, taken
        // again from liveInfo.
        if (payType == AppConstants.CHARGE_TYPE_LIVE_APPOINT) {
            chargeDialog.setContentText(String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_appoint_live_text), "" + liveInfo.getApplyExpense()));
        } else if (payType == AppConstants.CHARGE_TYPE_LIVE_APPLY) {
            chargeDialog.setContentText(String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_live_text), "" + liveInfo.getTicketExpense()));
        } else if (payType == AppConstants.CHARGE_TYPE_LIVE_TICKET) {
            chargeDialog.setContentText(String.format(mContext.getResources().getString(R.string.watching_live_broadcast_needs_to_be_paid_text), "" + liveInfo.getTicketExpense()));
        } else if (payType == AppConstants.CHARGE_TYPE_LIVE_VIDEO) {
            chargeDialog.setContentText(String.format(mContext.getResources().getString(R.string.watching_live_record_needs_to_be_paid_text), "" + liveInfo.getLiveStreamVideoExpense()));
        }
        chargeDialog.show();
    }

    private void checkLive() {
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
        } else {
            WorkRoomBean workRoom = liveInfo.getWorkRoom();
            // If the studio is already streaming, a live stream id of 0 or this stream's id asks
            // whether to continue, and OK then starts the stream. Another stream id only gives a
            // notice. If the studio is not streaming, the stream starts at once.
            if (workRoom != null && workRoom.getLivingStreamStateId() == LiveConstant.STATUS_LIVE_ING) {
                if (workRoom.getLiveStreamId() == 0 || workRoom.getLiveStreamId() == liveInfo.getId()) {
                    showTipsDialog(mContext.getResources().getString(R.string.live_broadcast_has_begun_whether_to_continue_live_text), TIPS_DIALOG_TYPE_LIVIING);
                } else {
                    showTipsDialog(mContext.getResources().getString(R.string.you_have_other_ongoing_live_broadcast_please_turn_off_first_and_start_a_new_live_broadcast_text), TIPS_DIALOG_TYPE_NORMAL);
                }
            } else {
                startLive();
            }
        }
    }

    private void startLive() {
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
        } else {
            String[] needPermissions = PermissionUtils.requestLivePermission(mContext);
            // Permissions are requested only when PermissionUtils returns some. RxPermissions
            // emits true only when all of them are granted; otherwise the permission dialog is
            // shown.
            if (needPermissions != null && needPermissions.length > 0) {
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(needPermissions)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    realStartLive();
                                } else {
                                    PermissionUtils.showPermissionDialog(mContext);
                                }
                            }
                        });
            } else {
                realStartLive();
            }
        }
    }

    private void realStartLive() {
        // The login is started with a null callback and is not waited for; the live screen opens
        // right after it with the push URL, the fixed "SD" resolution and the whole liveInfo.
        EMUtils.getInstance().Login(loginInfo.getYunXinUserName(), loginInfo.getYunXinToken(), null);
        String mUrlMedia = liveInfo.getPushUrl();
        String mVideoResolution = "SD";
        Intent intent = new Intent(mContext, LiveActivity.class);
        intent.putExtra("mediaPath", mUrlMedia);
        intent.putExtra("videoResolution", mVideoResolution);
        intent.putExtra("liveInfo", liveInfo);
        startActivity(intent);
    }

    private void watchLive() {
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
        } else {
            String url = liveInfo.getRtmpPullUrl();
            String mediaType = "livestream";
            String decodeType = "software";
            Intent intent = new Intent();
            // The PC platform id selects LivePlayHActivity. The app platform id, a null id or any
            // other id selects LivePlayActivity.
            if (liveInfo.getLiveStreamPlatformId() != null && liveInfo.getLiveStreamPlatformId() == LiveConstant.LIVE_STREAM_PLATFORM_APP) {
                intent.setClass(mContext, LivePlayActivity.class);
            } else if (liveInfo.getLiveStreamPlatformId() != null && liveInfo.getLiveStreamPlatformId() == LiveConstant.LIVE_STREAM_PLATFORM_PC) {
                intent.setClass(mContext, LivePlayHActivity.class);
            } else {
                intent.setClass(mContext, LivePlayActivity.class);
            }
            intent.putExtra("media_type", mediaType);
            intent.putExtra("decode_type", decodeType);
            intent.putExtra("videoPath", url);
            intent.putExtra("liveInfo", liveInfo);
            startActivity(intent);
        }
    }


    private void watchLiveHistory() {
        String url = liveInfo.getNetEaseUrl();
        // An empty recording URL gives a notice and opens nothing. When a URL exists, a logged-in
        // user is reported first, with true for a free recording, and the reply to that report
        // also passes through mHandler.
        if (!TextUtils.isEmpty(url)) {
            if (loginInfo != null && liveInfo != null) {
                BeldaRenNetWorkUtils.getAddCustomer(liveInfo.getId(),
                        (liveInfo.getLiveStreamVideoExpense() == 0 ? true : false), mHandler);
            }
            String mediaType = "videoondemand";
            String decodeType = "software";
            Intent intent = new Intent();
            if (liveInfo.getLiveStreamPlatformId() != null && liveInfo.getLiveStreamPlatformId() == LiveConstant.LIVE_STREAM_PLATFORM_APP) {
                intent.setClass(mContext, LivePlayActivity.class);
            } else if (liveInfo.getLiveStreamPlatformId() != null && liveInfo.getLiveStreamPlatformId() == LiveConstant.LIVE_STREAM_PLATFORM_PC) {
                intent.setClass(mContext, LivePlayHActivity.class);
            } else {
                intent.setClass(mContext, LivePlayActivity.class);
            }
            intent.putExtra("media_type", mediaType);
            intent.putExtra("decode_type", decodeType);
            intent.putExtra("videoPath", url);
            intent.putExtra("liveInfo", liveInfo);
            // The player is chosen by platform id as in watchLive, and it is marked as a recording
            // with "isHistory".
            intent.putExtra("isHistory", true);
            startActivity(intent);
        } else {
            showTipsDialog(mContext.getResources().getString(R.string.you_cannot_watch_the_live_history_for_the_time_being_please_contact_the_administrator_text),
                    TIPS_DIALOG_TYPE_NORMAL);
        }
    }

    private void shareLive() {
        if (liveInfo == null) {
            return;
        }
        Intent mIntent = new Intent(mContext, NewShareActivity.class);
        mIntent.putExtra("showLink", true);
        mIntent.putExtra("showPrise", false);
        mIntent.putExtra("showReward", false);
        mIntent.putExtra("showCollect", false);
        mIntent.putExtra("shareTitle", liveInfo.getTitle());
        // The share text and the extra share URL depend on the state. A banned stream gets
        // neither, and only the title, image and link are shared.
        switch (liveInfo.getLiveStreamStateId()) {
            case LiveConstant.STATUS_LIVE_PRE:
                mIntent.putExtra("shareContent", liveInfo.getAnchor() +
                        String.format(mContext.getResources().getString(R.string.someone_live_begin_at_this_time_text), liveInfo.getStartDateTime()));
                mIntent.putExtra("wechatShareUrl", UrlConfigAPI.getWechatShareLiveDetailUrl(true, "" + liveId, liveInfo.getTitle()));
                break;
            case LiveConstant.STATUS_LIVE_ING:
                mIntent.putExtra("shareContent", liveInfo.getAnchor() + mContext.getResources().getString(R.string.someones_live_start_text));
                mIntent.putExtra("wechatShareUrl", UrlConfigAPI.getWechatShareLiveDetailUrl(false, "" + liveId, liveInfo.getTitle()));
                break;
            case LiveConstant.STATUS_LIVE_HISTORY:
                mIntent.putExtra("shareContent", liveInfo.getAnchor() +
                        mContext.getResources().getString(R.string.someone_live_ended_watch_the_video_text));
                mIntent.putExtra("wechatShareUrl", UrlConfigAPI.getWechatShareLiveDetailUrl(false, "" + liveId, liveInfo.getTitle()));
                break;
        }
        if (liveInfo.getPicture() != null) {
            mIntent.putExtra("shareImageUrl", liveInfo.getPicture().getUrl());
        }
        // The link carries liveStreamId and customerId query parameters; a guest sends
        // customerId=0, for example liveStreamId=42&customerId=0.
        mIntent.putExtra("shareUrl", Constants.getBaseUrl()
                + "VideoAndMedicalCase/LiveStreamShare?liveStreamId="
                + liveInfo.getId() + "&customerId=" + (loginInfo == null ? 0 : loginInfo.getUserId()));
        startActivity(mIntent);
    }
}
