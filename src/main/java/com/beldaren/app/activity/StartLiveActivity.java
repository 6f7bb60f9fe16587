/*
 * Shows the details of one live stream, whose id comes from the "liveId" intent extra, and turns a
 * tap on the confirm button into broadcasting, watching, replaying, entering a key or paying.
 * Every network request passes mHandler, and its handleMessage switches on msg.what. It stores
 * each reply in fields such as liveInfo, livePayInfo and payType, and the later steps read those
 * fields. The confirm path runs in order: reload details with IS_GET_DETAILS false, fetch the
 * user's pay status, then confirmOptions picks the action. A payment made in PayActivity comes
 * back through onActivityResult as a payment-status query, and a true result runs the pay-status
 * step again. The comment list is requested with arguments 1 and 3 and refills a RecyclerView.
 */
package com.beldaren.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.MessageList3Adapter;
import com.beldaren.app.beans.MessageInfoBean;
import com.beldaren.app.beans.MyPointsInfo;
import com.beldaren.app.beans.MyPointsInfoBean;
import com.beldaren.app.beans.PictureBean;
import com.beldaren.app.beans.ResultLiveMessageListInfoBean;
import com.beldaren.app.beans.UserLivePayInfo;
import com.beldaren.app.beans.VerifyLiveSecretKeyInfo;
import com.beldaren.app.beans.WorkRoomBean;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.Constants;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.interfaces.ShareResultCallBack;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.LiveScorePayParam;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.utils.ShareUtils;
import com.beldaren.app.utils.emutils.EMUtils;
import com.beldaren.app.view.InputDialog;
import com.beldaren.app.view.InputKeysDialog;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StartLiveActivity extends BaseFragmentActivity implements OnClickListener, ShareResultCallBack {

    /**
     * Log tag for the share callbacks at the end of the class.
     */
    public static final String TAG = StartLiveActivity.class.getSimpleName();

    /**
     * One toast reused for every short message; initView sets its text to white.
     */
    private MyToast mMyToast;

    /**
     * Shown before each request. handleMessage dismisses it first for every message, so the first
     * reply to arrive closes it, even while another request is still pending.
     */
    private LoadingDialog mLoadingDialog;

    private ImageLoader imageLoader;

    private DisplayImageOptions options;

    /**
     * Built lazily on the first showTipsDialog call and then reused; its OK listener is replaced
     * on every call, so the last caller decides what OK does.
     */
    private NoticeDialog tipsDialog;

    /**
     * Built once in showChargeDialog; its OK listener reads payType and liveInfo at click time,
     * not at build time.
     */
    private NoticeDialog chargeDialog;

    private UserLivePayInfo userLivePayInfo;

    private MyPointsInfo pointsInfo;

    /**
     * Pay status of the logged-in user for this stream, from the reply whose payload is a
     * UserLivePayInfo. confirmOptions and setLiveStatus read its paid flags.
     */
    private UserLivePayInfo livePayInfo;

    private InputDialog inputDialog;

    private InputKeysDialog inputKeysDialog;

    private ImageView btn_back;

    private ImageView btn_share;

    private TextView btnconfirm;

    private TextView share_tv_wechat;

    private TextView share_tv_sinaweibo;

    private TextView share_tv_qq;

    private TextView share_moments;

    private TextView share_tv_beldaren;

    private TextView live_teacher;

    private TextView live_time;

    private TextView live_introduce;

    private TextView live_title;

    private ShareUtils shareUtils;

    private ImageView img_background;

    /**
     * Stays 0 when the intent has no "liveId" extra, and that 0 is then still sent in every
     * request.
     */
    private int liveStreamId;

    /**
     * Latest details reply, or null until the first one succeeds. Most action methods dereference
     * it without a check, so they must only run after details have loaded.
     */
    private YPLiveInfoBean liveInfo;

    /**
     * Decides which expense, message text and change type the charge dialog and the points-pay
     * path use. liveApply, liveCharge and recordCharge set it just before showing the dialog.
     */
    private int payType = LiveConstant.PAY_TYPE_TICKET;

    /**
     * The OK listener in showTipsDialog compares against the literals 1, 2 and 3, so these four
     * values must stay in step with it. 0 only dismisses, 1 opens login, 2 opens points recharge,
     * 3 starts broadcasting.
     */
    private static final int TIPS_DIALOG_TYPE_NORMAL = 0;

    private static final int TIPS_DIALOG_TYPE_LOGIN = 1;

    private static final int TIPS_DIALOG_TYPE_RECHARGE = 2;

    private static final int TIPS_DIALOG_TYPE_LIVIING = 3;

    /**
     * True means a details reply only refreshes the screen. The confirm button sets it false so
     * that the next reply goes on to the ban check or getUserPayStatus. onResume sets it back to
     * true.
     */
    private boolean IS_GET_DETAILS = true;
    
    /**
     * Cleared after the free-live tip is shown, so that tip appears at most once per activity
     * instance even though details are reloaded.
     */
    private boolean IS_FIRST = true;
    
    private ImageView messageIV;
    private RecyclerView recyclerView;
    private MessageList3Adapter adapter;
    /**
     * The same list object is passed to the adapter and refilled in place by the comment-list
     * reply.
     */
    private List<MessageInfoBean> datas;
    private TextView moreMessageTV;

    private static final int REQUEST_CODE_FORWARD_PERSON = 1;

    private static final int REQUEST_CODE_FORWARD_TEAM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On KitKat and later the content draws under a translucent status bar, which is why
        // initView pushes the back and share buttons down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        this.setContentView(R.layout.activity_start_live);

        // initView must run first: initListener needs the views, and initData shows
        // mLoadingDialog, which initView creates.
        this.initView();

        this.initListener();

        this.initData();
    }

    @Override
    protected void initView() {

        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_share = (ImageView) findViewById(R.id.btn_share);

        img_background = (ImageView) findViewById(R.id.img_background);
        live_title = (TextView) findViewById(R.id.live_title);
        live_teacher = (TextView) findViewById(R.id.live_teacher);
        live_time = (TextView) findViewById(R.id.live_time);
        live_introduce = (TextView) findViewById(R.id.live_introduce);

        btnconfirm = (TextView) findViewById(R.id.btnconfirm);
        share_tv_wechat = (TextView) findViewById(R.id.share_tv_wechat);
        share_tv_sinaweibo = (TextView) findViewById(R.id.share_tv_sinaweibo);
        share_tv_qq = (TextView) findViewById(R.id.share_tv_qq);
        share_moments = (TextView) findViewById(R.id.share_moments);
        share_tv_beldaren = (TextView) findViewById(R.id.share_tv_beldaren);

        // Back button sits 15dp from the left and 10dp below the status bar, so it is not hidden
        // under the translucent bar.
        MarginLayoutParams layoutParams = (MarginLayoutParams) btn_back.getLayoutParams();

        layoutParams.setMargins(ScreenUtil.dip2px(15), getStatusBarHeight() + ScreenUtil.dip2px(10), 0, 0);

        // Share button mirrors the back button: 15dp from the right, 10dp below the status bar.
        MarginLayoutParams layoutParamshare = (MarginLayoutParams) btn_share.getLayoutParams();

        layoutParamshare.setMargins(0, getStatusBarHeight() + ScreenUtil.dip2px(10), ScreenUtil.dip2px(15), 0);

        // Passes screenWidth and the reference sizes 750/2 and 530/2, converted by px2dip. The
        // returned height is applied to the background image only; its width comes from the
        // layout.
        int bgHeight = ImageVideoUtils.reSizeBannerHeight(screenWidth, ScreenUtil.px2dip(750f / 2f), ScreenUtil.px2dip(530f / 2f));

        LayoutParams bgParams = img_background.getLayoutParams();

        bgParams.height = bgHeight;

        img_background.setLayoutParams(bgParams);

        // Single toast instance; the white text colour is set once here.
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);

        mLoadingDialog = new LoadingDialog(mContext);
        
        // datas is created before the adapter so that adapter and handler share one list;
        // replacing the list object instead of clearing it would disconnect the adapter.
        datas=new ArrayList<MessageInfoBean>();
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MessageList3Adapter(mContext, datas);
        recyclerView.setAdapter(adapter);
        
        messageIV=(ImageView)findViewById(R.id.live_messageiv);
        moreMessageTV=(TextView)findViewById(R.id.live_moremessagetv);
    }

    @Override
    protected void initListener() {
        // Every tappable view, including the share targets and the comment links, routes into this
        // activity's onClick switch.
        btn_back.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btnconfirm.setOnClickListener(this);
        share_tv_wechat.setOnClickListener(this);
        share_tv_sinaweibo.setOnClickListener(this);
        share_tv_qq.setOnClickListener(this);
        share_moments.setOnClickListener(this);
        share_tv_beldaren.setOnClickListener(this);

        messageIV.setOnClickListener(this);
        moreMessageTV.setOnClickListener(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the flag makes a details reply that arrives after returning from another
        // screen only refresh the display, without re-entering the pay flow.
        IS_GET_DETAILS = true;
        // Re-fetches the comment list on each resume so that a comment added in MessageAddActivity
        // appears. On first start this runs after initData, so the list is requested twice.
        BeldaRenNetWorkUtils.getLiveMessageList(liveStreamId, 1, 3, mHandler);
    }

    @Override
    protected void initData() {

        // Without the extra, liveStreamId keeps its default of 0.
        if (this.getIntent().hasExtra("liveId")) {

            liveStreamId = this.getIntent().getIntExtra("liveId", 0);
        }

        imageLoader = ImageLoader.getInstance();

        options = ImageOptionUtils.getBaseImageOptions();

        // First load runs with IS_GET_DETAILS still true, so the reply only fills the screen and
        // may show the free-live tip.
        this.getLiveDetails();


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:

                finish();

                break;
            case R.id.share_tv_wechat:

                // shareUtils is created in setLiveInfo, so share taps before the first details
                // reply do nothing.
                if (shareUtils != null) { shareUtils.doShare(Wechat.NAME, mContext, this); }

                break;
            case R.id.share_moments:

                if (shareUtils != null) { shareUtils.doShare(WechatMoments.NAME, mContext, this); }

                break;
            case R.id.share_tv_sinaweibo:

                if (shareUtils != null) { shareUtils.doShare(SinaWeibo.NAME, mContext, this); }

                break;
            case R.id.share_tv_qq:

                if (shareUtils != null) { shareUtils.doShare(QQ.NAME, mContext, this); }

                break;
            case R.id.btn_share:

                // The header share button opens ShareActivity instead of sharing directly through
                // shareUtils.
                shareLive();

                break;
                
            case R.id.live_messageiv://发表评论
                // Posting a comment needs a logged-in user; otherwise a login tip is shown, and
                // its OK opens LoginActivity.
                if(loginInfo==null){
                    showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
                    return;
                }
                Intent addIntent = new Intent(this, MessageAddActivity.class);
                addIntent.putExtra("liveId", liveStreamId);
                startActivity(addIntent);
                
                break;
                
            case R.id.live_moremessagetv://查看更多评论
                // Viewing more comments needs no login and passes the same stream id on.
                Intent msgListIntent = new Intent(mContext, MessageListActivity.class);
                msgListIntent.putExtra("liveId", liveStreamId);
                startActivity(msgListIntent);
                break;
                
            case R.id.btnconfirm:

                // Logged-out users get the login tip. Logged-in users trigger a fresh details
                // request with IS_GET_DETAILS false, so the action uses current state rather than
                // the state loaded when the screen opened.
                if (loginInfo == null) {

                    showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);

                } else {

                    IS_GET_DETAILS = false;

                    getLiveDetails();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Looks up the platform's "status_bar_height" dimension by name and returns 0 when the
     * identifier is not found, which leaves the buttons 10dp from the top.
     */
    public int getStatusBarHeight() {

        int result = 0;

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * A Handler built with no Looper argument binds to the thread that constructs the activity,
     * the main thread, so every branch may touch views directly.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // Dismissing here, before the switch, also closes the dialog for comment-list and
            // error replies; branches that send a new request call show() again.
            mLoadingDialog.dismiss();

            switch (msg.what) {

                // msg.what 0 is handled as a network error and only shows a toast.
                case 0:

                    mMyToast.setLongMsg(R.string.label_network_error);

                    break;

                case MessageCode.MESSAGE_GETMYPOINTSINFO_SUCCESS:

                    // Points reply: a null bean or a null data object both end in the
                    // points-failure tip, and nothing is paid.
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

                    // Compares the required expense with the parsed balance. For example, a ticket
                    // expense of 50 against scorePoints "30" gives 50 > 30, so the recharge tip
                    // appears, and its OK opens PointsPayActivity. A non-numeric balance string
                    // makes Integer.parseInt throw.
                    if (liveInfo != null && payType == LiveConstant.PAY_TYPE_TICKET && liveInfo.getTicketExpense() > Integer.parseInt(pointsInfo.getScorePoints())) {

                        showTipsDialog(getString(R.string.tips_live_details_score_not_enough), TIPS_DIALOG_TYPE_RECHARGE);

                        return;

                    } else if (liveInfo != null && payType == LiveConstant.PAY_TYPE_APPLY && liveInfo.getApplyExpense() > Integer.parseInt(pointsInfo.getScorePoints())) {

                        showTipsDialog(getString(R.string.tips_live_details_score_not_enough), TIPS_DIALOG_TYPE_RECHARGE);

                        return;
                    }

                    // Ticket pays getTicketExpense with change type 822, and apply pays
                    // getApplyExpense with 821. For any other payType, amount and change type are
                    // left unset on the param.
                    LiveScorePayParam payParam = new LiveScorePayParam();

                    if (payType == LiveConstant.PAY_TYPE_TICKET) {
                        payParam.setScoreAmount(liveInfo.getTicketExpense());
                        payParam.setChangeTypeId(822);
                    } else if (payType == LiveConstant.PAY_TYPE_APPLY) {
                        payParam.setScoreAmount(liveInfo.getApplyExpense());
                        payParam.setChangeTypeId(821);
                    }

                    payParam.setRefertoId(liveInfo.getId());

                    // Shown again because the dismiss at the top of handleMessage already closed
                    // it.
                    mLoadingDialog.show();

                    BeldaRenNetWorkUtils.liveScorePay(payParam, mHandler);

                    break;

                case MessageCode.MESSAGE_GETMYPOINTSINFO_FAILURE:

                    showTipsDialog(getString(R.string.tips_live_details_score_get_failure), TIPS_DIALOG_TYPE_NORMAL);

                    break;

                case MessageCode.MESSAGE_GET_LIVESTREAMS_BY_ID_SUCCESS:

                    // A reply with an empty push URL gets the deleted-stream tip and returns
                    // before setLiveInfo, so the screen keeps whatever it showed before.
                    liveInfo = (YPLiveInfoBean) msg.obj;

                    if (liveInfo != null) {

                        if (TextUtils.isEmpty(liveInfo.getPushUrl())) {

                            showTipsDialog(getString(R.string.tips_live_details_delete), TIPS_DIALOG_TYPE_NORMAL);

                            return;
                        }

                        // Only a confirm-button reload continues here: a banned stream shows the
                        // ban tip, and any other state fetches pay status, whose reply leads to
                        // confirmOptions.
                        if (!IS_GET_DETAILS) {

                            if (liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_BAN) {

                                showTipsDialog(getString(R.string.tips_live_details_ban), TIPS_DIALOG_TYPE_NORMAL);

                            } else {

                                getUserPayStatus();//再次发起请求
                            }
                        }

                        // The screen is refreshed on both first loads and confirm reloads.
                        setLiveInfo();
                    }

                    break;

                case MessageCode.MESSAGE_GET_LIVESTREAMS_BY_ID_FAILURE:

                    // "" + msg.obj turns a null payload into the text "null". So a null payload
                    // shows nothing, an empty string shows the default failure text, and any other
                    // text such as "Timeout" is shown as it stands.
                    if (TextUtils.isEmpty("" + msg.obj)) {

                        mMyToast.setLongMsg(R.string.tips_get_live_stream_failure);

                    } else {

                        if (("" + msg.obj).equals("null")) {
                        } else {
                            mMyToast.setLongMsg("" + msg.obj);
                        }
                    }

                    break;

                case MessageCode.MESSAGE_LIVE_SCORE_PAY_SUCCESS:

                    // If payment succeeds before the stream has started, the user only sees a wait
                    // tip. In other states it toasts and asks for pay status again, so
                    // confirmOptions now sees the paid flag and opens the stream.
                    if (payType == LiveConstant.PAY_TYPE_APPLY && liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_PRE) { //预约
                        showTipsDialog(mContext.getResources().getString(R.string.please_wait_patiently_for_the_success_of_the_registration_text), TIPS_DIALOG_TYPE_NORMAL);
                    } else if (payType == LiveConstant.PAY_TYPE_TICKET && liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_PRE) { //付费
                        showTipsDialog(mContext.getResources().getString(R.string.reserve_success_please_wait), TIPS_DIALOG_TYPE_NORMAL);
                    } else {
                        mMyToast.setLongMsg(R.string.tips_live_score_pay_success);
                        getUserPayStatus();//再次发起请求
                    }

                    break;

                case MessageCode.MESSAGE_LIVE_SCORE_PAY_FAILURE:

                    // Same text rules as the details failure: a null payload is silent, an empty
                    // string shows the default, and other text is shown as it stands.
                    if (TextUtils.isEmpty("" + msg.obj)) {

                        mMyToast.setLongMsg(R.string.tips_live_score_pay_failure);

                    } else {

                        if (("" + msg.obj).equals("null")) {
                        } else {
                            mMyToast.setLongMsg("" + msg.obj);
                        }
                    }

                    break;

                case 535:

                    // The reply whose payload is a UserLivePayInfo. It is stored for later reads,
                    // and a non-null value moves on to confirmOptions.
                    livePayInfo = (UserLivePayInfo) msg.obj;

                    if (livePayInfo != null) {

                        confirmOptions();

                    }

                    break;

                case 536:

                    // Unlike the other failure branches, an empty payload here shows nothing; only
                    // real text other than "null" is toasted.
                    if (!TextUtils.isEmpty("" + msg.obj)) {

                        if (("" + msg.obj).equals("null")) {
                        } else {
                            mMyToast.setLongMsg("" + msg.obj);
                        }
                    }

                    break;

                case 537:

                    // Reply to validateKeys. On success the action is chosen by stream state; the
                    // key check replaces the pay checks that confirmOptions would otherwise make.
                    VerifyLiveSecretKeyInfo verifyInfo = (VerifyLiveSecretKeyInfo) msg.obj;

                    if (verifyInfo.isSucceed()) {

                        WorkRoomBean workRoomInfo = liveInfo.getWorkRoom();

                        switch (liveInfo.getLiveStreamStateId()) {
                            case LiveConstant.STATUS_LIVE_PRE:

                                // A user counts as the broadcaster when their user id string
                                // equals the work room's createCustomerId turned into a string.
                                if (loginInfo != null && workRoomInfo != null && loginInfo.getUserId().equals("" + workRoomInfo.getCreateCustomerId())) {

                                    startLive();

                                } else {

                                    showTipsDialog(getString(R.string.tips_live_details_live_not_started), TIPS_DIALOG_TYPE_NORMAL);
                                }

                                break;
                            case LiveConstant.STATUS_LIVE_ING:

                                if (loginInfo != null && workRoomInfo != null && loginInfo.getUserId().equals("" + workRoomInfo.getCreateCustomerId())) {

                                    startLive();

                                } else {

                                    watchLive();
                                }

                                break;
                            case LiveConstant.STATUS_LIVE_HISTORY:

                                watchLiveHistory();

                                break;
                            case LiveConstant.STATUS_LIVE_BAN:

                                showTipsDialog(getString(R.string.tips_live_details_ban), TIPS_DIALOG_TYPE_NORMAL);

                                break;
                            default:
                                break;
                        }

                    } else {

                        mMyToast.setLongMsg(R.string.tips_live_details_verify_keys_failure);
                    }

                    break;

                case 544:

                    // Key-check failure: an empty payload falls back to the generic verify-failure
                    // text, and "null" is silent.
                    if (TextUtils.isEmpty("" + msg.obj)) {

                        mMyToast.setLongMsg(R.string.tips_live_details_verify_keys_failure);

                    } else {

                        if (("" + msg.obj).equals("null")) {
                        } else {
                            mMyToast.setLongMsg("" + msg.obj);
                        }
                    }

                    break;
                    
                case MessageCode.MESSAGE_LIVE_MESSAGE_LIST_SUCCESS: //获取直播评论列表
                    
                    // The return skips the list update, but the loading dialog has already been
                    // dismissed above.
                    if(msg.obj==null){
                        return;
                    }
                    // The shared list is cleared and refilled in place, so the adapter's reference
                    // stays valid. The "more" link is hidden when the reply holds no comments.
                    datas.clear();
                    resultBean = (ResultLiveMessageListInfoBean) msg.obj;
                    
                    if(resultBean.getData().size()==0){
                        datas.clear();
                        adapter.setData(datas);
                        moreMessageTV.setVisibility(View.GONE);
                    }else{
                        moreMessageTV.setVisibility(View.VISIBLE);
                        for(int i=0;i<resultBean.getData().size();i++){
                            datas.add(resultBean.getData().get(i));
                        }
                        adapter.setData(datas);
                    }
    
                    break;

                case 624:

                    mLoadingDialog.dismiss();

                    if (msg.obj == null) {

                        return;
                    }

                    // The payload is a Boolean; true asks for pay status again so confirmOptions
                    // re-evaluates with the updated paid flags. False does nothing further.
                    Boolean paymentStatus = (Boolean) msg.obj;

                    if (paymentStatus) {

                        getUserPayStatus();//再次发起请求

                    }

                    break;

                case 625:

                    // The only action here is closing the loading dialog.
                    mLoadingDialog.dismiss();

                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Last comment-list reply; only handleMessage writes it.
     */
    ResultLiveMessageListInfoBean resultBean;

    /**
     * Shows the loading dialog and requests the wallet; the reply arrives at mHandler.
     */
    private void getMyWalletInfo() {

        mLoadingDialog.show();

        BeldaRenNetWorkUtils.getMyWallet(mHandler);
    }

    /**
     * Requests the points balance. The MESSAGE_GETMYPOINTSINFO replies then either pay with points
     * or show a tip.
     */
    private void getUserScoreInfo() {

        mLoadingDialog.show();

        BeldaRenNetWorkUtils.getMyPointsInfo(mHandler);
    }

    /**
     * Two requests share one loading dialog, and the first reply to arrive dismisses it. The
     * details reply drives the action flow, and the list reply fills the comments.
     */
    private void getLiveDetails() {

        mLoadingDialog.show();

        BeldaRenNetWorkUtils.getLiveStreamById(liveStreamId, mHandler);
        
        BeldaRenNetWorkUtils.getLiveMessageList(liveStreamId, 1, 3, mHandler);
    }

    private void getUserPayStatus() {

        // Does nothing when logged out, so confirmOptions cannot run for a logged-out user. The
        // user id string must parse as an int.
        if (loginInfo != null) {

            mLoadingDialog.show();

            BeldaRenNetWorkUtils.getUserLivePayInfo(Integer.parseInt(loginInfo.getUserId()), liveStreamId, mHandler);
        }
    }

    private void validateKeys(String liveKeys) {

        // The reply comes back as the key-check success or failure message handled in mHandler.
        mLoadingDialog.show();

        BeldaRenNetWorkUtils.verifyLiveSecretKey(liveKeys, liveStreamId, mHandler);
    }

    /**
     * Chooses the action for the confirm button from stream state, stream mode and the fetched pay
     * flags. If the stream has no work room it returns without any feedback.
     */
    private void confirmOptions() {

        WorkRoomBean workRoomInfo = liveInfo.getWorkRoom();

        if (workRoomInfo == null) {
            return;
        }

        switch (liveInfo.getLiveStreamStateId()) {

            case LiveConstant.STATUS_LIVE_PRE://待直播

                // Modes 1 and 2 always ask for a key first, even for the broadcaster; the key
                // reply then decides between broadcasting and watching.
                if (liveInfo.getLiveStreamModeId() == 1 || liveInfo.getLiveStreamModeId() == 2) { //加密密钥和加密门票

                    showInputKeysDialog();

                } else if (loginInfo != null && workRoomInfo != null && loginInfo.getUserId().equals("" + workRoomInfo.getCreateCustomerId())) {//主播

                    startLive();

                } else if (liveInfo.getLiveStreamModeId() == 3 && livePayInfo != null && !livePayInfo.isPayApplyExpense()) { //预约

                    // A maxAudienceCount of -1 means no limit. For example, max 100 with
                    // applyCount 100 gives 100 >= 100, so the full toast is shown and no payment
                    // starts.
                    if (liveInfo.getMaxAudienceCount() != -1 && liveInfo.getApplyCount() >= liveInfo.getMaxAudienceCount()) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.the_number_of_this_live_is_full_text));
                        return;
                    }
                    if (livePayInfo != null && !livePayInfo.isPayApplyExpense()) {
                        liveApply();
                    }

                } else if (livePayInfo != null && !livePayInfo.isPayAppointmentExpense() && liveInfo.getLiveStreamModeId() == 0 && liveInfo.getTicketExpense() > 0) {
                    liveCharge();
                } else {

                    showTipsDialog(getString(R.string.tips_live_details_live_not_started), TIPS_DIALOG_TYPE_NORMAL);
                }

                break;

            case LiveConstant.STATUS_LIVE_ING://直播中

                if (liveInfo.getLiveStreamModeId() == 1 || liveInfo.getLiveStreamModeId() == 2) { //加密密钥和加密门票

                    showInputKeysDialog();

                } else if (loginInfo != null && workRoomInfo != null && loginInfo.getUserId().equals("" + workRoomInfo.getCreateCustomerId())) {//判断用户是否为主播，是则直接开始直播

                    startLive();

                } else if (liveInfo.getLiveStreamModeId() == 3 && livePayInfo != null && !livePayInfo.isPayApplyExpense()) {//预约

                    if (liveInfo.getMaxAudienceCount() != -1 && liveInfo.getApplyCount() >= liveInfo.getMaxAudienceCount()) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.the_number_of_this_live_is_full_text));
                        return;
                    }
                    if (livePayInfo != null && !livePayInfo.isPayApplyExpense()) {
                        liveApply();
                    }

                } else if (livePayInfo != null && !livePayInfo.isPayAppointmentExpense() && liveInfo.getLiveStreamModeId() == 0 && liveInfo.getTicketExpense() > 0) {
                    liveCharge();
                } else {

                    watchLive();
                }

                break;

            case LiveConstant.STATUS_LIVE_HISTORY://直播已结束

                if (liveInfo.getLiveStreamModeId() == 1 || liveInfo.getLiveStreamModeId() == 2) { //加密密钥和加密门票

                    showInputKeysDialog();

                } else if (liveInfo.getLiveStreamVideoExpense() > 0 && livePayInfo != null && !livePayInfo.isPayLsVideoExpense()) { //付费直播录像

                    recordCharge();

                } else {

                    watchLiveHistory();
                }

                break;

            case LiveConstant.STATUS_LIVE_BAN://封禁

                showTipsDialog(getString(R.string.tips_live_details_ban), TIPS_DIALOG_TYPE_NORMAL);

                break;
            default:
                break;
        }
    }
    
    /**
     * liveApply, liveCharge and recordCharge each set payType before showChargeDialog, because
     * both the dialog text and its OK intent read it.
     */
    private void liveApply() {
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
        }
        else{
            payType = LiveConstant.PAY_TYPE_APPLY;
            showChargeDialog();
        }
    }
    
    private void liveCharge() {
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
        }
        else{
            payType = LiveConstant.PAY_TYPE_TICKET;
            showChargeDialog();
        }
    }
    
    private void recordCharge() {
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
        }
        else{
            payType = LiveConstant.PAY_TYPE_RECORD;
            showChargeDialog();
        }
    }
    
    /**
     * When the work room reports a stream already live, a different non-zero stream id blocks with
     * a tip. The same id asks for confirmation with type 3, whose OK calls actionstartLive.
     * Otherwise broadcasting starts directly.
     */
    private void startLive() {
        WorkRoomBean workRoom = liveInfo.getWorkRoom();
        if (workRoom != null && workRoom.getLivingStreamStateId() == LiveConstant.STATUS_LIVE_ING) {
            if (workRoom.getLiveStreamId() != 0 && workRoom.getLiveStreamId() != liveInfo.getId()) {
                showTipsDialog(mContext.getResources().getString(R.string.you_have_other_ongoing_live_broadcast_please_turn_off_first_and_start_a_new_live_broadcast_text), TIPS_DIALOG_TYPE_NORMAL);
            } else {
                showTipsDialog(mContext.getResources().getString(R.string.live_broadcast_has_begun_whether_to_continue_live_text), TIPS_DIALOG_TYPE_LIVIING);
            }
        } else {
            actionstartLive();
        }
    }
    
    private void actionstartLive() {
        if (loginInfo != null) {
            // Logs into the messaging service with the stored account name and token, passing null
            // as the callback. LiveActivity then gets the push URL, a fixed "SD" resolution and
            // the full details.
            EMUtils.getInstance().Login(loginInfo.getYunXinUserName(), loginInfo.getYunXinToken(), null);
        }
        
        String mUrlMedia = liveInfo.getPushUrl();

        String mVideoResolution = "SD";

        Intent intent = new Intent(mContext, LiveActivity.class);

        intent.putExtra("mediaPath", mUrlMedia);

        intent.putExtra("videoResolution", mVideoResolution);

        intent.putExtra("liveInfo", liveInfo);

        startActivity(intent);
    }
    
    private void watchLive() {
        String url = liveInfo.getRtmpPullUrl();
        String mediaType = "livestream";
        String decodeType = "software";

        Intent intent = new Intent();
        // Platform id is a boxed value, hence the null checks. The PC platform opens
        // LivePlayHActivity; the app platform, a null value or any other value opens
        // LivePlayActivity.
        if (liveInfo.getLiveStreamPlatformId() != null && liveInfo.getLiveStreamPlatformId() == LiveConstant.LIVE_STREAM_PLATFORM_APP) {
            intent.setClass(mContext, LivePlayActivity.class);
        } else if (liveInfo.getLiveStreamPlatformId() != null && liveInfo.getLiveStreamPlatformId() == LiveConstant.LIVE_STREAM_PLATFORM_PC) {
            intent.setClass(mContext, LivePlayHActivity.class);
        } else {
            intent.setClass(mContext, LivePlayActivity.class);
        }
        // Live viewing uses the RTMP pull URL with media type "livestream" and software decoding.
        intent.putExtra("media_type", mediaType);
        intent.putExtra("decode_type", decodeType);
        intent.putExtra("videoPath", url);
        intent.putExtra("liveInfo", liveInfo);
        startActivity(intent);

    }
    
    private void watchLiveHistory() {
        // Replay uses getNetEaseUrl as video-on-demand with isHistory true. An empty URL shows the
        // contact-administrator tip instead of opening a player.
        String url = liveInfo.getNetEaseUrl();
        if (!TextUtils.isEmpty(url)) {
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
            intent.putExtra("isHistory", true);
            
            startActivity(intent);
        } else {
            showTipsDialog(mContext.getResources().getString(R.string.you_cannot_watch_the_live_history_for_the_time_being_please_contact_the_administrator_text), TIPS_DIALOG_TYPE_NORMAL);
        }
    }

    private void shareLive() {

        // Does nothing before details have loaded.
        if (liveInfo == null) { return; }

        Intent mIintent = new Intent(mContext, ShareActivity.class);

        mIintent.putExtra("shareTitle", liveInfo.getTitle());

        switch (liveInfo.getLiveStreamStateId()) {
            case LiveConstant.STATUS_LIVE_PRE:

                mIintent.putExtra("shareContent", liveInfo.getAnchor() + String.format(mContext.getResources().getString(R.string.someone_live_begin_at_this_time_text), liveInfo.getStartDateTime()));

                break;
            case LiveConstant.STATUS_LIVE_ING:

                mIintent.putExtra("shareContent", liveInfo.getAnchor() + mContext.getResources().getString(R.string.someones_live_start_text));

                break;
            case LiveConstant.STATUS_LIVE_HISTORY:

                mIintent.putExtra("shareContent", liveInfo.getAnchor() + mContext.getResources().getString(R.string.someone_live_ended_watch_the_video_text));

                break;
            default:
                break;
        }

        mIintent.putExtra("shareContent", liveInfo.getDescription());

        // An empty string is sent when the stream has no picture.
        mIintent.putExtra("shareImageUrl", liveInfo.getPicture() == null ? "" : liveInfo.getPicture().getUrl());

        // For example, id 42 and user "7" give "...LiveStreamShare?liveStreamId=42&customerId=7".
        // A logged-out user is sent as customerId 0.
        mIintent.putExtra("shareUrl", Constants.getBaseUrl() + "VideoAndMedicalCase/LiveStreamShare?liveStreamId=" + liveInfo.getId() + "&customerId=" + (loginInfo == null ? 0 : loginInfo.getUserId()));

        startActivity(mIintent);
    }

    private void showChargeDialog() {

        // The dialog is built only once, so anything the OK listener needs must be read inside
        // onClick, not captured here.
        if (chargeDialog == null) {

            chargeDialog = new NoticeDialog(mContext);
            chargeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));

            chargeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            chargeDialog.setCancelListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    chargeDialog.dismiss();
                }
            });

            chargeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            chargeDialog.setOkListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    chargeDialog.dismiss();

                    // Starts PayActivity with request code 101, which onActivityResult matches.
                    // The amount and change type follow payType and state: apply uses
                    // CHARGE_TYPE_LIVE_APPOINT, a ticket before start uses LIVE_APPLY, a ticket
                    // while live uses LIVE_TICKET, and a recording uses LIVE_VIDEO.
                    Intent intent = new Intent(StartLiveActivity.this, PayActivity.class);
                    intent.putExtra("reforToId", liveInfo.getId());
                    intent.putExtra("userId", loginInfo.getUserId());
                    if (payType == LiveConstant.PAY_TYPE_APPLY) {
                        intent.putExtra("amount", liveInfo.getApplyExpense());
                        intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_LIVE_APPOINT);
                    } else if (payType == LiveConstant.PAY_TYPE_TICKET && liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_PRE) {
                        intent.putExtra("amount", liveInfo.getTicketExpense());
                        intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_LIVE_APPLY);
                    } else if (payType == LiveConstant.PAY_TYPE_TICKET && liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_ING) {
                        intent.putExtra("amount", liveInfo.getTicketExpense());
                        intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_LIVE_TICKET);
                    } else if (payType == LiveConstant.PAY_TYPE_RECORD) {
                        intent.putExtra("amount", liveInfo.getLiveStreamVideoExpense());
                        intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_LIVE_VIDEO);
                    }
                    intent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_NONE);

                    int REQUEST_CODE = 101; //请求码
                    startActivityForResult(intent, REQUEST_CODE);
                }
            });
        }

        // The message is rebuilt on every show. A ticket in any state other than before start uses
        // the watching-needs-payment text, and the amount is put into the string resource's
        // placeholder.
        if (payType == LiveConstant.PAY_TYPE_APPLY) {
            chargeDialog.getMsgText().setText(String.format(mContext.getResources().getString(R.string.the_live_not_begin_do_you_want_to_make_a_reservation_the_reservation_will_be_paid_points_text), "" + liveInfo.getApplyExpense()));
        } else if (payType == LiveConstant.PAY_TYPE_TICKET && liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_PRE) {
            chargeDialog.getMsgText().setText(String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_live_text), "" + liveInfo.getTicketExpense()));
        } else if (payType == LiveConstant.PAY_TYPE_TICKET) {
            chargeDialog.getMsgText().setText(String.format(mContext.getResources().getString(R.string.watching_live_broadcast_needs_to_be_paid_text), "" + liveInfo.getTicketExpense()));
        } else if (payType == LiveConstant.PAY_TYPE_RECORD) {
            chargeDialog.getMsgText().setText(String.format(mContext.getResources().getString(R.string.watching_live_record_needs_to_be_paid_text), "" + liveInfo.getLiveStreamVideoExpense()));
        }

        chargeDialog.show();
    }

    private void showTipsDialog(String tips, int type) {

        // Title, button texts and the cancel action are set once. The OK action below is reset on
        // every call, because it depends on type.
        if (tipsDialog == null) {

            tipsDialog = new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));

            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));

            tipsDialog.setCancelListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
        }

        tipsDialog.setOkListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();

                // Literal values matching the TIPS_DIALOG_TYPE constants: 1 opens login, 2 opens
                // points recharge, 3 continues broadcasting. Type 0 and any other value only
                // dismiss the dialog.
                if (type == 1) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else if (type == 2) {
                    Intent intent = new Intent(mContext, PointsPayActivity.class);
                    startActivity(intent);
                } else if (type == 3) {
                    actionstartLive();
                }

            }
        });

        tipsDialog.getMsgText().setText(tips);

        tipsDialog.show();
    }

    private void showInputKeysDialog() {
        // Built once. The get-keys button dials the service number, cancel only dismisses, and OK
        // validates the entered key.
        if (inputKeysDialog == null) {
            inputKeysDialog = new InputKeysDialog(mContext);
            inputKeysDialog.setTitle(R.string.label_input_keys_dialog_title);

            inputKeysDialog.setGetKeysListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputKeysDialog.dismiss();
                    // ACTION_DIAL only opens the dialer with the service number filled in; the
                    // call is not placed until the user does so. The number is read from the
                    // "beldaren_sp" prefs under "ServiceTel".
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ShareDataUtils.getSharedStringData(mContext, "beldaren_sp", "ServiceTel")));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

            inputKeysDialog.setCancelListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputKeysDialog.dismiss();
                }
            });

            inputKeysDialog.setOkListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The input is trimmed. Blank input reuses the dialog title string as the
                    // toast and keeps the dialog open. Otherwise the keyboard is hidden before
                    // dismissing and the key is sent for checking.
                    String liveKeys = inputKeysDialog.getInputText().getText().toString().trim();
                    
                    if (TextUtils.isEmpty(liveKeys)) {
                        mMyToast.setLongMsg(R.string.label_input_keys_dialog_title);
                    } else {
                        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(inputKeysDialog.getInputText().getWindowToken(), 0);
                        inputKeysDialog.dismiss();

                        validateKeys(liveKeys);
                    }
                }
            });
        }

        // Clears the field on every show, so a previously entered key is not prefilled.
        inputKeysDialog.getInputText().setText("");
        inputKeysDialog.show();
    }

    private void setLiveInfo() {

        if (!TextUtils.isEmpty(liveInfo.getTitle())) {
            live_title.setText(liveInfo.getTitle());
        }

        // Created on the first details reply and then updated in place. Its existence is what
        // enables the share buttons in onClick.
        if (shareUtils == null) {
            shareUtils = new ShareUtils();
        }

        shareUtils.setShareTitle(liveInfo.getTitle());

        // Share text depends on state; a banned or unknown state leaves the previous content
        // unchanged.
        switch (liveInfo.getLiveStreamStateId()) {
            case LiveConstant.STATUS_LIVE_PRE:

                shareUtils.setShareContent(liveInfo.getAnchor() + String.format(mContext.getResources().getString(R.string.someone_live_begin_at_this_time_text), liveInfo.getStartDateTime()));

                break;
            case LiveConstant.STATUS_LIVE_ING:

                shareUtils.setShareContent(liveInfo.getAnchor() + mContext.getResources().getString(R.string.someones_live_start_text));

                break;
            case LiveConstant.STATUS_LIVE_HISTORY:

                shareUtils.setShareContent(liveInfo.getAnchor() + mContext.getResources().getString(R.string.someone_live_ended_watch_the_video_text));

                break;
            default:
                break;
        }

        String sharePicture = "";

        PictureBean sharePic = liveInfo.getPicture();

        if (sharePic != null) {
            sharePicture = liveInfo.getPicture().getUrl();
        }

        shareUtils.setShareImageUrl(sharePicture);
        shareUtils.setShareUrl(Constants.getBaseUrl() + "VideoAndMedicalCase/LiveStreamShare?liveStreamId=" + liveInfo.getId() + "&customerId=" + (loginInfo == null ? 0 : loginInfo.getUserId()));

        String liveTeacher = "";

        if (!TextUtils.isEmpty(liveInfo.getAnchor())) {
            liveTeacher = liveInfo.getAnchor();
        }

        if (!TextUtils.isEmpty(liveTeacher)) {
            live_teacher.setText(formatString(mContext.getResources().getString(R.string.speaker_text), liveTeacher));
        }

        PictureBean pictureInfo = liveInfo.getPicture();

        if (pictureInfo != null) {

            imageLoader.displayImage(pictureInfo.getUrl(), img_background, options);
        }

        // Builds the time range. For example, start "10:00" and end "11:00" give "10:00 —— 11:00",
        // while only an end time gives " —— 11:00". The view keeps its layout text when both are
        // empty.
        StringBuffer liveTime = new StringBuffer();

        if (!TextUtils.isEmpty(liveInfo.getStartDateTime())) {

            liveTime.append(liveInfo.getStartDateTime());
        }

        if (!TextUtils.isEmpty(liveInfo.getEndDateTime())) {

            liveTime.append(" —— " + liveInfo.getEndDateTime());
        }

        if (!TextUtils.isEmpty(liveTime.toString())) {
            live_time.setText(liveTime.toString());
        }

        if (!TextUtils.isEmpty(liveInfo.getDescription())) {
            live_introduce.setText(liveInfo.getDescription());
        }

        WorkRoomBean workRoomInfo = liveInfo.getWorkRoom();
        
        // The free-live tip appears once, only on a plain details load, only for viewers who are
        // not the broadcaster (logged out, no work room, or a different id), and only for mode 0
        // with a free expense mode before or during the stream.
        if (IS_GET_DETAILS && IS_FIRST && (loginInfo==null || loginInfo!=null && (workRoomInfo == null || !loginInfo.getUserId().equals("" + workRoomInfo.getCreateCustomerId()))) && liveInfo.getLiveStreamModeId() == 0&&liveInfo.getExpenseModeId()==LiveConstant.TYPE_LIVE_EXPENSE_FREE&&(liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_PRE||liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_ING)) {
            showTipsDialog(getString(R.string.tips_live_details_live_is_free), TIPS_DIALOG_TYPE_NORMAL);

            IS_FIRST=false;
        }

        // Button labels are set only when a work room exists; otherwise the button keeps its
        // current text.
        if (workRoomInfo != null) {

            switch (liveInfo.getLiveStreamStateId()) {
                case LiveConstant.STATUS_LIVE_PRE:
                    // Before start, the broadcaster sees the start-live label and everyone else
                    // sees watch-live.
                    if (loginInfo != null && loginInfo.getUserId().equals("" + workRoomInfo.getCreateCustomerId())) {
                        btnconfirm.setText(R.string.label_live_details_start_live);
                    } else {
                        if (liveInfo.getLiveStreamModeId() == 3) {
                            btnconfirm.setText(R.string.label_live_details_watch_live);
                        } else {
                            btnconfirm.setText(R.string.label_live_details_watch_live);
                        }
                    }
                    break;
                case LiveConstant.STATUS_LIVE_ING:
                    if (loginInfo != null && loginInfo.getUserId().equals("" + workRoomInfo.getCreateCustomerId())) {
                        btnconfirm.setText(R.string.label_live_details_living);
                    } else {
                        if (liveInfo.getLiveStreamModeId() == 3) {
                            btnconfirm.setText(R.string.label_live_details_watch_live);
                        } else {
                            btnconfirm.setText(R.string.label_live_details_watch_live);
                        }
                    }
                    break;
                case LiveConstant.STATUS_LIVE_HISTORY:

                    btnconfirm.setText(R.string.label_live_details_watch_history);
                    
                    // For a finished stream the actual start and end times replace the scheduled
                    // range, using the same " —— " join; they are applied only when at least one
                    // of them is present.
                    StringBuffer realliveTime = new StringBuffer();

                    if (!TextUtils.isEmpty(liveInfo.getRealStartDateTime())) {
                        realliveTime.append(liveInfo.getRealStartDateTime());
                    }

                    if (!TextUtils.isEmpty(liveInfo.getRealEndDateTime())) {
                        realliveTime.append(" —— " + liveInfo.getRealEndDateTime());
                    }

                    if (!TextUtils.isEmpty(realliveTime.toString())) {
                        live_time.setText(realliveTime.toString());
                    }
                    break;
                case LiveConstant.STATUS_LIVE_BAN:
                    btnconfirm.setText(R.string.label_live_details_watch_live);
                    break;
                default:
                    break;
            }
        }
    }

    private void configLiveStatus() {

    }

    /**
     * Sets button labels from the pay flags. An empty loginUserId stands for a logged-out viewer.
     * For mode 3 non-broadcasters it reads livePayInfo, so it needs a pay-status reply first.
     */
    private void setLiveStatus() {

        WorkRoomBean workRoomInfo = liveInfo.getWorkRoom();

        String loginUserId = "";

        if (loginInfo != null) {
            loginUserId = loginInfo.getUserId();
        }

        if (workRoomInfo != null) {

            switch (liveInfo.getLiveStreamStateId()) {

                case LiveConstant.STATUS_LIVE_PRE:

                    // Before start, a mode 3 viewer sees the applied label once apply has been
                    // paid, and the apply label otherwise.
                    if (!loginUserId.equals("" + workRoomInfo.getCreateCustomerId()) && liveInfo.getLiveStreamModeId() == 3) {

                        if (livePayInfo.isPayApplyExpense()) {
                            btnconfirm.setText(R.string.label_live_details_applyed);
                        } else {
                            btnconfirm.setText(R.string.label_live_details_apply);
                        }

                    } else if (!loginUserId.equals("" + workRoomInfo.getCreateCustomerId())) {
                        btnconfirm.setText(R.string.label_live_details_watch_live);
                    }

                    break;

                case LiveConstant.STATUS_LIVE_ING:

                    // While live, a mode 3 viewer who has paid to apply sees watch-live instead of
                    // the applied label.
                    if (!loginUserId.equals("" + workRoomInfo.getCreateCustomerId()) && liveInfo.getLiveStreamModeId() == 3) {

                        if (livePayInfo.isPayApplyExpense()) {
                            btnconfirm.setText(R.string.label_live_details_watch_live);
                        } else {
                            btnconfirm.setText(R.string.label_live_details_apply);
                        }

                    } else if (!loginUserId.equals("" + workRoomInfo.getCreateCustomerId())) {
                        btnconfirm.setText(R.string.label_live_details_watch_live);
                    }

                    break;

                case LiveConstant.STATUS_LIVE_HISTORY:

                    btnconfirm.setText(R.string.label_live_details_watch_history);

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Share callbacks from doShare, which gets this activity as its result callback. All four log;
     * only onComplete also shows a toast.
     */
    @Override
    public void ShareOnBegin(boolean isBegin) {

        if (isBegin) {
            Log.i(TAG, mContext.getResources().getString(R.string.share_already_start_text));
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

        Log.i(TAG, mContext.getResources().getString(R.string.share_success_text) + platform.getName());

        mMyToast.setLongMsg(getString(R.string.share_success));
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {

        Log.i(TAG, mContext.getResources().getString(R.string.share_failure_text));
    }

    @Override
    public void onCancel(Platform platform, int action) {

        Log.i(TAG, mContext.getResources().getString(R.string.share_canceled_text));
    }

    /**
     * res must hold a format specifier for str, as used for the speaker line in setLiveInfo.
     */
    private String formatString(String res, String str) {
        return String.format(res, str);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only a successful result from the charge dialog's PayActivity (code 101) is acted on
            // here. It reads PaymentId (0 if absent) and queries payment status; a true reply
            // fetches pay status again.
            if (resultCode == RESULT_OK && requestCode == 101) {

                int paymentId = data.getIntExtra("PaymentId", 0);
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.getCustomerPaymentStatus("" + paymentId, mHandler);

            } else if (liveInfo != null) {

                String text = "";

                switch (liveInfo.getLiveStreamStateId()) {
                    case LiveConstant.STATUS_LIVE_PRE:

                        text = liveInfo.getAnchor() + String.format(mContext.getResources().getString(R.string.someone_live_begin_at_this_time_text), liveInfo.getStartDateTime());

                        break;
                    case LiveConstant.STATUS_LIVE_ING:

                        text = liveInfo.getAnchor() + mContext.getResources().getString(R.string.someones_live_start_text);

                        break;
                    case LiveConstant.STATUS_LIVE_HISTORY:

                        text = liveInfo.getAnchor() + mContext.getResources().getString(R.string.someone_live_ended_watch_the_video_text);

                        break;
                    default:
                        break;
                }

                if (liveInfo.getPicture() == null || TextUtils.isEmpty(liveInfo.getPicture().getUrl())) {
                }
            }
        }
    }
}
