/*
 * Shows one comment, of the live, video or space type, as a list header above its paged replies,
 * and lets the user praise the comment or post a reply. onCreate builds the views and reads
 * commentId, commentType and businessId from the intent. It then sends a detail request and a
 * reply request, and every network result comes back through mHandler, which fills commentDetails,
 * appends to datas or resets the input box. commentType picks the request method at each step.
 * replyerToId is set by tapping a reply and cleared by tapping the comment, and it decides who the
 * next reply is sent to. Pull-to-refresh and load-more share pageIndex and loadType with the
 * handler.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.CommentReplyAdapter;
import com.beldaren.app.beans.CommentInfo;
import com.beldaren.app.beans.CommentReplyInfo;
import com.beldaren.app.beans.CommentReplyResult;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.AndroidBug5497Workaround;
import com.beldaren.app.utils.DateUtil;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论详情页
 */
public class CommentDetailsActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter
        .OnItemChildClickListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Only these three values make the screen send requests; any other commentType sends no
     * detail, reply, praise or publish request.
     */
    public static final int COMMENT_TYPE_LIVE = 0;//直播评论
    public static final int COMMENT_TYPE_VIDEO = 1;//点播评论
    public static final int COMMENT_TYPE_SPACE = 2;//动态评论
    private View titleBarView;
    private ImageView back;
    private TextView titleName;

    private MyToast mToast;//全局提示(Toast)
    private LoadingDialog mLoadingDialog;//加载等待框
    private NoticeDialog tipsDialog;//弹框

    private PullToRefreshLayout refreshLayout;//刷新
    private PullableRecyclerView recyclerView;
    private CommentReplyAdapter adapter;
    private List<CommentReplyInfo> datas;
    /**
     * mHandler reads this to decide whether a response closes the pull-down indicator, the pull-up
     * indicator or neither (NONE).
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;//加载类型（1：下拉刷新，2：上拉加载）
    /**
     * Starts at 1; a response for page 1 makes setCommentReply clear the list before adding to it.
     */
    private int pageIndex = 1;//页码
    private int pageSize = 15;//每页记录数

    /**
     * Inflated without a parent and added as the adapter's header in initAdapter, so the comment
     * scrolls together with its replies.
     */
    private View commentView;//评论内容布局
    private View spaceLine;
    private LinearLayout commentLayout;
    private TextView commentUser;
    private CircleImageView userAvatar;
    private TextView commentInfo;
    private TextView commentTime;
    private TextView replyCount;
    private LinearLayout layoutPraise;
    private TextView prise;

    private EditText writeComment;
    private ImageView commentReward;//打赏
    private ImageView commentCollect;//收藏
    private ImageView commentShare;//分享

    /**
     * -1 marks a value the intent did not supply; initData closes the screen if commentId or
     * commentType stays -1.
     */
    private int commentId = -1;//评论ID
    private int commentType = -1;//评论类型
    /**
     * Only passed on when sending video and space replies.
     */
    private int businessId = -1;//业务ID
    /**
     * Empty means the next reply targets the comment's author; otherwise it holds, as text, the id
     * of the reply author being answered.
     */
    private String replyerToId = "";//被回复者ID

    /**
     * Null until the first detail response arrives; praising, and replying to the comment itself,
     * do nothing until it is set.
     */
    private CommentInfo commentDetails;//评论详情

    private SimpleDateFormat simpleDateFormat;//简单时间格式化(yyyy-MM-dd HH:mm:ss)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_details);
        // Parses the comment's date string in setCommentInfo before it becomes a relative time.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // initView must run first, because initData shows mLoadingDialog and adds commentView as
        // the header, and both are created there.
        this.initView();
        this.initData();
        this.initListener();
        AndroidBug5497Workaround.assistActivity(this);//适配键盘布局
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();

        back = findViewById(R.id.back);
        titleName = findViewById(R.id.titleName);
        titleName.setText(mContext.getResources().getString(R.string.coment_reply_detail_text));

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        writeComment = findViewById(R.id.writeComment);
        commentReward = findViewById(R.id.commentReward);
        commentCollect = findViewById(R.id.commentCollect);
        commentShare = findViewById(R.id.commentShare);
        writeComment.setHint(getResources().getString(R.string.comment_write_reply));
        // The three action icons are hidden on this screen; they still get click listeners, but
        // onClick has no case for them.
        commentReward.setVisibility(View.GONE);
        commentCollect.setVisibility(View.GONE);
        commentShare.setVisibility(View.GONE);

        commentView = LayoutInflater.from(mContext).inflate(R.layout.item_default_comment, null);
        spaceLine = commentView.findViewById(R.id.spaceLine);
        commentLayout = commentView.findViewById(R.id.commentLayout);
        userAvatar = commentView.findViewById(R.id.userAvatar);
        commentUser = commentView.findViewById(R.id.commentUser);
        commentInfo = commentView.findViewById(R.id.commentInfo);
        commentTime = commentView.findViewById(R.id.commentTime);
        replyCount = commentView.findViewById(R.id.replyCount);
        layoutPraise = commentView.findViewById(R.id.layoutPraise);
        prise = commentView.findViewById(R.id.prise);
        spaceLine.setVisibility(View.VISIBLE);

        mLoadingDialog = new LoadingDialog(mContext);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        layoutPraise.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        commentReward.setOnClickListener(this);
        commentCollect.setOnClickListener(this);
        commentShare.setOnClickListener(this);
        writeComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search, done and send keyboard actions all submit. The keyboard is hidden
                // first, and empty or whitespace-only text shows a toast instead of sending.
                // Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId ==
                        EditorInfo.IME_ACTION_SEND) {
                    String replyInfo = writeComment.getText().toString().trim();
                    Utils.hideSoftInputFromWindow(mContext);
                    if (TextUtils.isEmpty(replyInfo)) {
                        mToast.setLongMsg(R.string.input_tips_no_reply);
                    } else {
                        publishReply(replyInfo);
                    }
                    return true;
                }
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Each extra is read only when present, so a missing one keeps the -1 default.
        if (getIntent().hasExtra("commentId")) {
            this.commentId = getIntent().getIntExtra("commentId", commentId);
        }
        if (getIntent().hasExtra("commentType")) {
            this.commentType = getIntent().getIntExtra("commentType", commentType);
        }
        if (getIntent().hasExtra("businessId")) {
            this.businessId = getIntent().getIntExtra("businessId", businessId);
        }

        // Without a comment id and type nothing can be loaded, so the screen closes.
        if (commentId == -1 || commentType == -1) {
            finish();
        }

        this.initAdapter();
        // Shown once for both requests; mHandler dismisses it on whichever response arrives first.
        mLoadingDialog.show();
        this.getCommentDetail();
        this.getReplys();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Sets RESULT_OK with an empty intent before closing, the same as onBackPressed,
                // so the caller gets a result either way.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.commentLayout://评论
                // Tapping the comment header clears any chosen reply target, so the next reply
                // goes to the comment's author.
                replyerToId = "";
                writeComment.setHint(getResources().getString(R.string.comment_write_reply));
                break;
            case R.id.layoutPraise:
                this.commentPrise();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommentReplyInfo currentReply = datas.get(position);
        switch (view.getId()) {
            case R.id.replyInfo:
                // The tapped reply's author becomes the target. If that author is the logged-in
                // user, the hint falls back to the generic text, but the target id is still kept.
                // Otherwise the hint shows the reply label and the author's name.
                replyerToId = currentReply.getReplyerId() + "";
                if (loginInfo != null && loginInfo.getUserId().equals(replyerToId)) {
                    writeComment.setHint(getResources().getString(R.string.comment_write_reply));
                } else {
                    writeComment.setHint(getResources().getString(R.string.messagedetail_text_reply) + ":" + currentReply
                            .getReplyer());
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Going back to page 1 makes setCommentReply replace the list, and the comment details are
        // fetched again so the counts and praise state update too.
        pageIndex = 1;
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        this.getCommentDetail();
        this.getReplys();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Moves to the next page, for example from 1 to 2 with pageSize 15; only replies are
        // fetched, and they are appended.
        pageIndex++;
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        this.getReplys();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // The list and the adapter are created only once. The adapter is given datas itself, so
        // every later change to datas needs a notify call.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new CommentReplyAdapter(mContext, R.layout.item_default_comment_reply, datas);
        }
        adapter.addHeaderView(commentView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        //关闭列表动画，防止条目闪动
        recyclerView.setItemAnimator(null);
        //关闭滑动粘性
        recyclerView.setNestedScrollingEnabled(false);

        // Clicks on child views inside reply rows go to onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取评论详情数据
     */
    private void getCommentDetail() {
        // Live comments use their own detail request. Video and space comments share the default
        // request and differ only in the EventBus event code posted before it. The result returns
        // through mHandler.
        if (commentType == COMMENT_TYPE_LIVE) {
            BeldaRenNetWorkUtils.getLiveCommmentDetails(commentId, mHandler);
        } else if (commentType == COMMENT_TYPE_VIDEO) {
            EventBus.getDefault().post(new BaseEventMessage(2036, null));
            BeldaRenNetWorkUtils.getDefaultCommmentDetails(commentId, mHandler);
        } else if (commentType == COMMENT_TYPE_SPACE) {
            EventBus.getDefault().post(new BaseEventMessage(2043, null));
            BeldaRenNetWorkUtils.getDefaultCommmentDetails(commentId, mHandler);
        }
    }

    /**
     * 评论的点赞
     */
    private void commentPrise() {
        // When logged in, a tap does nothing until commentDetails has loaded, because the toggle
        // reads its current praise state.
        if (loginInfo == null) {
            this.showTipsDialog();
        } else if (commentDetails != null) {
            mLoadingDialog.show();
            if (commentType == COMMENT_TYPE_LIVE) {
                // Sends the opposite of the current praise state: a praised comment gets unpraised
                // and an unpraised one gets praised. The praise type constant follows commentType.
                // On success, mHandler reloads the details, which updates the count and the
                // selected state.
                BeldaRenNetWorkUtils.Praise(commentId, AppConstants.PRAISE_TYPE_LIVE_COMMENT, commentDetails.isPraise() ?
                        false : true, mHandler);
            } else if (commentType == COMMENT_TYPE_VIDEO) {
                BeldaRenNetWorkUtils.Praise(commentId, AppConstants.PRAISE_TYPE_VIDEO_COMMENT, commentDetails.isPraise() ?
                        false : true, mHandler);
            } else if (commentType == COMMENT_TYPE_SPACE) {
                BeldaRenNetWorkUtils.Praise(commentId, AppConstants.PRAISE_TYPE_SPACE_COMMENT, commentDetails.isPraise() ?
                        false : true, mHandler);
            }
        }
    }

    /**
     * 设置评论数据
     */
    private void setCommentInfo() {
        if (commentDetails != null) {
            GlideUtils.init()
                    .url(commentDetails.getCommenterHeaderImgUrl())
                    .targetView(userAvatar)
                    .thumbNail(0.5f)
                    .showImage(new RequestOptions().placeholder(R.drawable.img_default_avatar_user));
            commentUser.setText(commentDetails.getCommenter());
            commentInfo.setText(commentDetails.getCommentContent());
            String lastTime = DateUtil.showLastTime(System.currentTimeMillis(), DateUtil.getTimeMillis1FromDate
                    (commentDetails.getCommentDateTime(), simpleDateFormat));
            commentTime.setText(lastTime);
            String replyCounts = "";
            // Counts above 9999 are capped for display: 12345 shows as 9999+, while 9999 shows as
            // 9999. The praise count below uses the same cap.
            if (commentDetails.getReplyCount() > 9999) {
                replyCounts = "9999+";
            } else {
                replyCounts = commentDetails.getReplyCount() + "";
            }
            replyCount.setText(String.format(mContext.getString(R.string.live_details_comment_reply_count),
                    replyCounts));
            String priseCount = commentDetails.getCustomerPraiseCount() > 9999 ? "9999+" : commentDetails
                    .getCustomerPraiseCount() + "";
            prise.setText(priseCount);
            // The praise layout's selected state mirrors isPraise.
            if (commentDetails.isPraise()) {
                layoutPraise.setSelected(true);
            } else {
                layoutPraise.setSelected(false);
            }
        }
    }

    /**
     * 获取评论回复列表
     */
    private void getReplys() {
        // Live comments use the live reply request and the other two types use the default one.
        // The two return to mHandler under different message codes, and both end in
        // setCommentReply.
        if (commentType == COMMENT_TYPE_LIVE) {
            BeldaRenNetWorkUtils.getLiveCommmentReplys(commentId, pageIndex, pageSize, mHandler);
        } else if (commentType == COMMENT_TYPE_VIDEO) {
            BeldaRenNetWorkUtils.getDefaultCommmentReplys(commentId, pageIndex, pageSize, mHandler);
        } else if (commentType == COMMENT_TYPE_SPACE) {
            BeldaRenNetWorkUtils.getDefaultCommmentReplys(commentId, pageIndex, pageSize, mHandler);
        }
    }

    /**
     * 设置评论的回复列表
     *
     * @param replyInfos
     */
    private void setCommentReply(List<CommentReplyInfo> replyInfos) {
        // A first page replaces the list: it is cleared, the adapter is notified and the view
        // scrolls to the top before the new items are added.
        if (pageIndex == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }

        if (replyInfos != null && replyInfos.size() > 0) {
            // getItemCount includes the header view, so new rows are inserted after the header and
            // the existing replies. With the header and 15 replies the count is 16, and the next
            // page of 15 fills positions 16 to 30.
            int startPosition = adapter.getItemCount();
            datas.addAll(replyInfos);
            adapter.notifyItemRangeInserted(startPosition, replyInfos.size());
        }
    }

    /**
     * 发表回复
     *
     * @param replyContent
     */
    private void publishReply(String replyContent) {
        if (loginInfo == null) {
            this.showTipsDialog();
        } else if (commentId != -1 && (commentDetails != null || !TextUtils.isEmpty(replyerToId))) {
            mLoadingDialog.show();
            if (commentType == COMMENT_TYPE_LIVE) {//直播
                if (TextUtils.isEmpty(replyerToId)) {
                    replyerToId = commentDetails.getCommenterId() + "";
                }
                BeldaRenNetWorkUtils.getMessageReplyInfo(loginInfo.getUserId(), replyerToId, replyContent, commentId,
                        mHandler);
            } else if (commentType == COMMENT_TYPE_VIDEO) {//点播
                // isReplyToComment is true only when no reply was tapped, meaning the reply
                // answers the comment itself; the target id is then filled with the comment
                // author's id.
                boolean isReplyToComment = false;
                if (TextUtils.isEmpty(replyerToId)) {
                    isReplyToComment = true;
                    replyerToId = commentDetails.getCommenterId() + "";
                }
                BeldaRenNetWorkUtils.sendVideCommentAndReply(businessId, 2, commentId,
                        Integer.parseInt(replyerToId), isReplyToComment, replyContent, mHandler);
            } else if (commentType == COMMENT_TYPE_SPACE) {//动态
                boolean isReplyToComment = false;
                if (TextUtils.isEmpty(replyerToId)) {
                    isReplyToComment = true;
                    replyerToId = commentDetails.getCommenterId() + "";
                }
                BeldaRenNetWorkUtils.sendSpaceCommentAndReply(isReplyToComment, Integer.parseInt(loginInfo.getUserId()),
                        commentId, replyContent, businessId, Integer.parseInt(replyerToId), mHandler);
            }
        }
    }

    /**
     * 显示去登陆提示
     */
    private void showTipsDialog() {
        // The dialog is built once and reused; later calls only show it again.
        if (tipsDialog == null) {
            tipsDialog = new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipsDialog.getMsgText().setText(R.string.tips_live_details_need_login);
            tipsDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    //跳转到登录
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        tipsDialog.show();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every response first dismisses the loading dialog and closes whichever indicator
            // loadType names, and only then is it dispatched on msg.what.
            mLoadingDialog.dismiss();
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            switch (msg.what) {
                case MessageCode.MESSAGE_GET_LIVE_COMMENT_DETAILS_SUCCESS:
                case MessageCode.MESSAGE_GET_DEFAULT_COMMENT_DETAILS_SUCCESS://获取评论详情(成功)
                    // Live and default detail results are handled alike: msg.obj is the
                    // CommentInfo shown in the header.
                    commentDetails = (CommentInfo) msg.obj;
                    setCommentInfo();
                    break;
                case MessageCode.MESSAGE_GET_DEFAULT_COMMENT_REPLYS_SUCCESS://获取默认评论回复信息（成功）
                    CommentReplyResult defaultReplys = (CommentReplyResult) msg.obj;
                    if (defaultReplys != null) {
                        setCommentReply(defaultReplys.getData());
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:
                    // After a successful praise the details are fetched again rather than changed
                    // locally, so the count and state come from the detail response.
                    getCommentDetail();//重新加载评论详情
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE://评论(回复)点赞(数据请求失败)
                    String praiseErrorStr = (String) msg.obj;
                    if (!TextUtils.isEmpty(praiseErrorStr)) {
                        mToast.setLongMsg(praiseErrorStr);
                    }
                    break;
                case MessageCode.MESSAGE_SEND_VIDEO_COMMENT_SUCCESS://点播评论回复(成功)
                    // After a reply is sent, the input and the target are cleared and page 1 is
                    // reloaded. loadType NONE keeps these reload responses from closing the
                    // refresh indicators.
                    writeComment.setText("");
                    replyerToId = "";
                    pageIndex = 1;
                    loadType = AppConstants.LOAD_TYPE_NONE;
                    getCommentDetail();
                    getReplys();
                    // Posts the same event code that getCommentDetail posts before video detail
                    // requests.
                    EventBus.getDefault().post(new BaseEventMessage(2036, null));
                    break;
                case MessageCode.MESSAGE_SEND_SPACE_COMMENT_SUCCESS://动态评论回复(成功)
                    writeComment.setText("");
                    replyerToId = "";
                    pageIndex = 1;
                    loadType = AppConstants.LOAD_TYPE_NONE;
                    getCommentDetail();
                    getReplys();
                    EventBus.getDefault().post(new BaseEventMessage(2043, null));
                    break;
                case MessageCode.MESSAGE_ADD_LIVE_MESSAGE_REPLY_INFO_SUCCESS://直播评论回复(评论)(成功)
                    writeComment.setText("");
                    replyerToId = "";
                    pageIndex = 1;
                    loadType = AppConstants.LOAD_TYPE_NONE;
                    getCommentDetail();
                    getReplys();
                    break;
                case MessageCode.MESSAGE_GET_LIVE_COMMENT_REPLYS_SUCCESS://获取直播评论回复信息（成功）
                    CommentReplyResult liveReplys = (CommentReplyResult) msg.obj;
                    if (liveReplys != null) {
                        setCommentReply(liveReplys.getData());
                    }
                    break;
                case MessageCode.MESSAGE_ADD_LIVE_MESSAGE_REPLY_INFO_FAILURE://直播评论(回复)(数据请求失败)
                    // Shows the message from msg.obj when it is not empty, otherwise a generic
                    // send-failure text; the input keeps the typed reply.
                    String liveCommentError = (String) msg.obj;
                    if (!TextUtils.isEmpty(liveCommentError)) {
                        mToast.setLongMsg(liveCommentError);
                    } else {
                        mToast.setLongMsg(R.string.send_failure);
                    }
                    break;
                case MessageCode.MESSAGE_SEND_VIDEO_COMMENT_FAILURE://点播评论(回复)(数据请求失败)
                    String videoCommentError = (String) msg.obj;
                    if (!TextUtils.isEmpty(videoCommentError)) {
                        mToast.setLongMsg(videoCommentError);
                    } else {
                        mToast.setLongMsg(R.string.send_failure);
                    }
                    break;
                case MessageCode.MESSAGE_SEND_SPACE_COMMENT_FAILURE://动态评论(回复)(数据请求失败)
                    String spaceCommentError = (String) msg.obj;
                    if (!TextUtils.isEmpty(spaceCommentError)) {
                        mToast.setLongMsg(spaceCommentError);
                    } else {
                        mToast.setLongMsg(R.string.send_failure);
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE://网络错误
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                default:
                    break;
            }
        }
    };
}
