/*
 * Shows one studio status post, with its author, relative time, title, text and a photo or video
 * grid, above a paged list of comments, and lets the user comment, like comments, reward, collect
 * and share. onCreate runs initView, which inflates the header views, then initData, which reads
 * the extras, builds the comment adapter with three header views and fires the details and
 * first-page requests, then initListener. initListener must come after initData because it
 * attaches to the adapter that initData creates. Every network reply lands in mHanlder, which
 * stops whichever pull indicator loadType names, dismisses the loading dialog and dispatches on
 * msg.what. PageIndex, loadType and clickCommentPosition are shared between the triggers and the
 * handler, so each trigger sets them before it sends a request.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PreviewActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.CommentAdapter;
import com.beldaren.app.adapter.StudioStatusPhotoListAdapter;
import com.beldaren.app.beans.CommentInfo;
import com.beldaren.app.beans.CommmentResult;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.beans.StudioStatusInfo;
import com.beldaren.app.beans.WorkRoomBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.AndroidBug5497Workaround;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;
import com.beldaren.app.view.divideritemdecoration.GridDividerItemDecoration;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click handler for the back button, the header reward button and the bottom action
 * icons, and as the pull-to-refresh listener that drives comment paging.
 */
public class StudioStatusNewDetailActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener {
    private View titleBarView;
    private ImageView back;
    private TextView titleName;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private EditText writeComment;
    private ImageView commentReward, commentCollect, commentShare;

    private View detailView, commentEmptyView, commentHeaderView;
    //详情
    private CircleImageView userIcon;
    private TextView userName, createTime, commentCount;
    private TextView statusTitle, statusContent;
    private RecyclerView statusPhotos;
    private LinearLayout layoutReward, reward;
    private StudioStatusPhotoListAdapter photoAdapter;
    private GridDividerItemDecoration itemDecoration;
    private List<PhotoInfo> photoDatas;

    private CommentAdapter adapter;
    private List<CommentInfo> datas;

    /**
     * Tells mHanlder which pull indicator to stop when a reply arrives; LOAD_TYPE_NONE stops
     * neither.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    /**
     * One-based page number sent with every comment request; setComments replaces the list only
     * when it is 1 and appends otherwise.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * studioStatusId stays -1 when the extra is absent, and initData closes the screen in that
     * case; clickCommentPosition is the datas index of the last tapped comment, read later by the
     * praise and comment-detail replies.
     */
    private int studioStatusId = -1, workRoomCreaterId = -1, clickCommentPosition;
    /**
     * The caller's row index, echoed back in the result intent so the caller can update the
     * comment count on that row.
     */
    private int position = 0;
    /**
     * Null until the details reply arrives; share, collect and the back result check for this.
     */
    private StudioStatusInfo studioStatusInfo;
    private LoadingDialog mLoadingDialog;
    private MyToast mToast;
    private NoticeDialog tipsDialog;

    /**
     * The subscriber is sticky, so an event posted before registration is delivered when onCreate
     * registers, and it runs on the main thread. Message code 2043 reloads the first comment page
     * as a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void disposeMessage(BaseEventMessage baseEventMessage) {
        if (baseEventMessage != null) {
            switch (baseEventMessage.messageCode) {
                case 2043:

                    // Going back to page 1 makes setComments replace the list instead of appending
                    // to it.
                    PageIndex = 1;

                    // Marking this as a refresh makes the handler stop the pull-down indicator
                    // when the reply comes back.
                    loadType = AppConstants.LOAD_TYPE_REFRESH;

                    getStatusComments();

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_status_new_details);
        EventBus.getDefault().register(this);
        // initView must come first because initData adds detailView and the two inflated header
        // views to the adapter.
        initView();
        // initData creates the adapter that initListener then hooks into, so these two calls
        // cannot be swapped.
        initData();
        initListener();

        // Applied after setContentView so it can act on the inflated content while the soft
        // keyboard opens over the comment box.
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        // Pads the blue title bar by the status bar height so the immersive bar does not overlap
        // it.
        mImmersionBar.statusBarView(titleBarView).init();
        back = (ImageView) findViewById(R.id.back);
        titleName = (TextView) findViewById(R.id.titleName);
        titleName.setText(R.string.studio_status_title);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (PullableRecyclerView) findViewById(R.id.recyclerView);
        writeComment = (EditText) findViewById(R.id.writeComment);
        commentReward = (ImageView) findViewById(R.id.commentReward);
        commentCollect = (ImageView) findViewById(R.id.commentCollect);
        commentShare = (ImageView) findViewById(R.id.commentShare);

        initHeadView();

        // Inflated with no parent because the adapter adds them as header views in initData.
        commentEmptyView = LayoutInflater.from(mContext).inflate(R.layout.view_comment_empty, null);
        commentHeaderView = LayoutInflater.from(mContext).inflate(R.layout.view_comment_header, null);

        mToast = new MyToast(mContext);
        // The toast text is drawn in white.
        mToast.getMsgText().setTextColor(Color.WHITE);

        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        commentReward.setOnClickListener(this);

        commentCollect.setOnClickListener(this);
        commentShare.setOnClickListener(this);
        // Search, Done and Send are all treated as submit. Trimmed empty text shows a tip instead
        // of sending. Returning true consumes the action so the keyboard does not also run its
        // default behaviour.
        writeComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND) {
                    String comments = writeComment.getText().toString().trim();
                    // The keyboard is hidden in both branches, including when the input is empty.
                    Utils.hideSoftInputFromWindow(mContext);
                    if (TextUtils.isEmpty(comments)) {
                        mToast.setLongMsg(R.string.input_tips_no_comments);
                    } else {
                        Utils.hideSoftInputFromWindow(mContext);
                        publishComment(comments);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // The tapped position is saved first because the praise reply later reads it back. The
        // comment row opens the comment thread with type 2 and this status as its business id, and
        // the like area toggles the like.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickCommentPosition = position;
                CommentInfo commentInfo = datas.get(position);
                switch (view.getId()) {
                    case R.id.commentLayout:
                        Intent mIntent = new Intent(mContext, CommentDetailsActivity.class);
                        mIntent.putExtra("commentId", commentInfo.getId());
                        mIntent.putExtra("commentType", 2);
                        mIntent.putExtra("businessId", studioStatusId);
                        startActivity(mIntent);
                        break;
                    case R.id.layoutPraise:
                        commentPrise(commentInfo);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        //获取传递参数
        if (getIntent().hasExtra("studioStatusId")) {
            // The current field value is the default, so an extra of the wrong type leaves -1 and
            // the check below closes the screen.
            studioStatusId = getIntent().getIntExtra("studioStatusId", studioStatusId);
        }
        if (getIntent().hasExtra("workRoomCreaterId")) {
            workRoomCreaterId = getIntent().getIntExtra("workRoomCreaterId", workRoomCreaterId);
        }
        if (getIntent().hasExtra("position")) {
            position = getIntent().getIntExtra("position", 0);
        }

        // -1 means no status id was passed, so there is nothing to load.
        if (studioStatusId == -1) {
            finish();
        }

        if (datas == null) {
            datas = new ArrayList<CommentInfo>();
        }
        if (adapter == null) {
            adapter = new CommentAdapter(mContext, R.layout.item_default_comment, datas);
        }
        // Headers stay in this order: post details, the comment heading, then the empty-comments
        // view, which setComments removes once any comment arrives.
        adapter.addHeaderView(detailView);
        adapter.addHeaderView(commentHeaderView);
        adapter.addHeaderView(commentEmptyView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Item animations are off, so inserts and full rebinds after a like redraw directly.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // One dialog covers both requests, and the handler dismisses it on whichever reply comes
        // first.
        mLoadingDialog.show();
        getStatusDetails();
        getStatusComments();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The back button returns the same result as onBackPressed: the latest comment
                // count (0 if the details never loaded) and the caller's row position.
                Intent commentIntent = new Intent();
                commentIntent.putExtra("commentCount",
                        studioStatusInfo != null ? studioStatusInfo.getCustomerCommentCounts() : 0);
                commentIntent.putExtra("position", position);
                setResult(RESULT_OK, commentIntent);
                finish();
                break;
            // The header reward button and the bottom reward icon both go to the same flow.
            case R.id.reward:
                statusReward();
                break;
            case R.id.commentReward:
                statusReward();
                break;
            case R.id.commentCollect:
                statusCollect();
                break;
            case R.id.commentShare:
                // Sharing needs the loaded title, content and files, so the icon does nothing
                // before the details arrive.
                if (studioStatusInfo != null) {
                    statusShare();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // JZVideoPlayer.backPress returns true when the player used the key itself, for example to
        // leave full screen, and then the screen stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        Intent commentIntent = new Intent();
        commentIntent.putExtra("commentCount",
                studioStatusInfo != null ? studioStatusInfo.getCustomerCommentCounts() : 0);
        commentIntent.putExtra("position", position);
        setResult(RESULT_OK, commentIntent);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Clears saved playback progress and releases every player so no video keeps playing once
        // the screen is gone.
        JZVideoPlayer.clearSavedProgress(mContext, null);
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down always reloads from page 1.
        PageIndex = 1;
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        getStatusComments();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is advanced before the request, so the reply is appended after the rows already
        // shown.
        PageIndex++;
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        getStatusComments();
    }

    /**
     * The reward button lives inside this header, and its clicks reach onClick under R.id.reward.
     */
    private void initHeadView() {
        detailView = LayoutInflater.from(mContext).inflate(R.layout.item_status_details_header, null);
        userIcon = (CircleImageView) detailView.findViewById(R.id.userIcon);
        userName = (TextView) detailView.findViewById(R.id.userName);
        createTime = (TextView) detailView.findViewById(R.id.createTime);
        commentCount = (TextView) detailView.findViewById(R.id.commentCount);
        statusTitle = (TextView) detailView.findViewById(R.id.statusTitle);
        statusContent = (TextView) detailView.findViewById(R.id.statusContent);
        statusPhotos = (RecyclerView) detailView.findViewById(R.id.statusPhotos);
        layoutReward = (LinearLayout) detailView.findViewById(R.id.layoutReward);
        reward = (LinearLayout) detailView.findViewById(R.id.reward);
        reward.setOnClickListener(this);
    }

    /**
     * Fetches the status; the reply arrives as MESSAGE_STUDIOSTATUS_DETAIL_SUCCESS and is rendered
     * by setStatusDetails.
     */
    private void getStatusDetails() {
        BeldaRenNetWorkUtils.getStudioStatusDetails(studioStatusId, mHanlder);
    }

    /**
     * Re-renders the whole header from studioStatusInfo and can run more than once, for example
     * after a comment is sent and the details are reloaded.
     */
    private void setStatusDetails() {
        if (studioStatusInfo != null) {
            // Column count for the photo grid: exactly one file gives a single full-width column,
            // and anything else, including no list, gives 3. For example, 4 images give 3 columns.
            int photoSize;
            if (studioStatusInfo.getFileList() != null) {
                if (studioStatusInfo.getFileList().size() == 1) {
                    photoSize = 1;
                } else {
                    photoSize = 3;
                }
            } else {
                photoSize = 3;
            }
            //打赏按钮显示
            if (loginInfo != null) {
                if (loginInfo.getUserId().equals(studioStatusInfo.getCreatorId())) {
                    layoutReward.setVisibility(View.GONE);
                    commentReward.setVisibility(View.GONE);
                } else {
                    layoutReward.setVisibility(View.VISIBLE);
                    commentReward.setVisibility(View.GONE);
                }
            } else {
                layoutReward.setVisibility(View.VISIBLE);
                commentReward.setVisibility(View.VISIBLE);
            }
            //WorkRoomBean
            WorkRoomBean workRoomBean = studioStatusInfo.getWorkRoom();
            if (workRoomBean != null && workRoomBean.getPicture() != null) {
                GlideUtils.init()
                        .url(workRoomBean.getPicture().getUrl())
                        .targetView(userIcon)
                        .thumbNail(0.5f)
                        .showImage(null);
            }
            if (workRoomBean != null) {
                userName.setText("" + workRoomBean.getName());
            }
            //距离当前时间
            if (!TextUtils.isEmpty(studioStatusInfo.getCreateTime())) {
                // Shows how long ago the post was created, measured from now.
                createTime.setText(Utils.showTime(System.currentTimeMillis(),
                        Utils.getTimeMillisFromDate(studioStatusInfo.getCreateTime())));
            }
            String comments;
            // Caps the shown count: 12000 shows as "9999+", while 42 shows as "42".
            if (studioStatusInfo.getCustomerCommentCounts() > 9999) {
                comments = "9999+";
            } else {
                comments = "" + studioStatusInfo.getCustomerCommentCounts();
            }
            commentCount.setText(String.format(mContext.getString(R.string.studio_status_comment_count), comments));
            // The collect icon's selected state mirrors the server's collection flag.
            commentCollect.setSelected(studioStatusInfo.isCollection());
            //标题
            if (!TextUtils.isEmpty(studioStatusInfo.getTitle())) {
                statusTitle.setVisibility(View.VISIBLE);
                statusTitle.setText("" + studioStatusInfo.getTitle());
            } else {
                statusTitle.setVisibility(View.GONE);
            }
            //内容
            if (!TextUtils.isEmpty(studioStatusInfo.getContent())) {
                statusContent.setVisibility(View.VISIBLE);
                statusContent.setText("" + studioStatusInfo.getContent());
            } else {
                statusContent.setVisibility(View.GONE);
            }
            // The decoration, list and adapter are created once and reused when this method runs
            // again.
            if (itemDecoration == null) {
                itemDecoration = new GridDividerItemDecoration(mContext, R.style.listDivider);
            }
            if (photoDatas == null) {
                photoDatas = new ArrayList<PhotoInfo>();
            }
            if (photoAdapter == null) {
                photoAdapter = new StudioStatusPhotoListAdapter(mContext, photoDatas, screenWidth);
            }

            // A new layout manager is built on each call so the column count follows the current
            // number of files.
            CustomStaggeredGridLayoutManager photoManager =
                    new CustomStaggeredGridLayoutManager(photoSize, 1);
            // Removing before adding keeps the divider from being added twice when the header is
            // rendered again.
            statusPhotos.removeItemDecoration(itemDecoration);
            statusPhotos.addItemDecoration(itemDecoration);
            statusPhotos.setLayoutManager(photoManager);
            statusPhotos.setAdapter(photoAdapter);

            List<FileUploadResultBean.FileUploadInfo> imageArray = studioStatusInfo.getFileList();
            // The list is cleared first so a re-render does not repeat photos.
            photoDatas.clear();
            if (imageArray != null && imageArray.size() > 0) {
                for (int i = 0; i < imageArray.size(); i++) {
                    PhotoInfo info = new PhotoInfo();
                    // The thumbnail is shown when present, and the full URL is used otherwise.
                    if (!TextUtils.isEmpty(studioStatusInfo.getFileList().get(i).getThumbUrl())) {
                        info.setUrlPath(imageArray.get(i).getThumbUrl());
                    } else {
                        info.setUrlPath(imageArray.get(i).getUrl());
                    }
                    info.setType(1);
                    // upload kind: 2 video, 1 gif, 0 image
                    if (studioStatusInfo.getResourceTypeId() == 2) {
                        info.setUploadKind(2);
                    } else if (imageArray.get(i).getUrl().endsWith(".gif")) {
                        info.setUploadKind(1);
                    } else {
                        info.setUploadKind(0);
                    }
                    photoDatas.add(info);
                }
            }
            // The listener is set again on each render so it reads the current studioStatusInfo.
            photoAdapter.setOnItemClickListener(new StudioStatusPhotoListAdapter.onItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    switch (view.getId()) {
                        // Opens the previewer on all of the post's full-size URLs, starting at the
                        // tapped index; the other Media fields are left empty or zero.
                        case R.id.photo_select:
                            /**
                             * 图片点击事件
                             *
                             */
                            List<FileUploadResultBean.FileUploadInfo> pre_mList =
                                    studioStatusInfo.getFileList();

                            ArrayList<Media> selects = new ArrayList<>();

                            if (pre_mList != null &&
                                    pre_mList.size() > 0) {
                                for (int i = 0; i < pre_mList.size(); i++) {
                                    Media media = new Media(pre_mList.get(i).getUrl(), "", 0, 0, 0l, 0, "");
                                    selects.add(media);
                                }
                            }

                            Intent intent = new Intent(
                                    mContext,
                                    PreviewActivity.class);

                            intent.putExtra("fromList", "0");
                            intent.putExtra("max_select_count", 40);
                            intent.putExtra("pre_raw_List", selects);
                            intent.putExtra("position", position);
                            startActivity(intent);
                            break;

                        // For resource type 1 the tile opens the image previewer, with no start
                        // position. Otherwise it plays the first file full screen.
                        case R.id.photo_select1:
                            /**
                             * 视频点击事件
                             *
                             */
                            if (studioStatusInfo.getResourceTypeId() == 1) {
                                List<FileUploadResultBean.FileUploadInfo> pre_mList1 =
                                        studioStatusInfo.getFileList();

                                ArrayList<Media> selects1 = new ArrayList<>();

                                if (pre_mList1 != null &&
                                        pre_mList1.size() > 0) {
                                    for (int i = 0; i < pre_mList1.size(); i++) {
                                        Media media = new Media(pre_mList1.get(i).getUrl(), "", 0, 0, 0l, 0, "");
                                        selects1.add(media);
                                    }
                                }

                                Intent intent1 = new Intent(
                                        mContext,
                                        PreviewActivity.class);

                                intent1.putExtra("fromList", "0");
                                intent1.putExtra("max_select_count", 40);
                                intent1.putExtra("pre_raw_List", selects1);
                                startActivity(intent1);
                            } else {
                                // Any running player is released first so only this video plays.
                                JZVideoPlayer.clearSavedProgress(mContext, null);
                                JZVideoPlayer.releaseAllVideos();
                                // The full-screen orientation is a static setting, so it applies
                                // to every player in the app from here on.
                                JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                                JZVideoPlayerStandard.startFullscreen(mContext, JZVideoPlayerStandard.class,
                                        studioStatusInfo.getFileList().get(0).getUrl(), "");

                            }

                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Requests page PageIndex of PageSize comments for this status; the reply arrives as
     * MESSAGE_GET_DEFAULT_COMMENT_SUCCESS.
     */
    private void getStatusComments() {
        BeldaRenNetWorkUtils.getDefaultCommments(studioStatusId, 9, PageIndex, PageSize, mHanlder);
    }

    private void setComments(List<CommentInfo> commentList) {
        // On page 1 the list is emptied and scrolled to the top before the new rows are added.
        if (PageIndex == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
        // An empty or null page changes nothing more.
        if (commentList != null && commentList.size() > 0) {
            adapter.removeHeaderView(commentEmptyView);
            // The count taken before adding includes the header views, so it is the adapter
            // position of the first new row. With 2 headers and 20 comments it is 22, so the next
            // 20 rows go in at 22 to 41.
            int startPosition = adapter.getItemCount();
            datas.addAll(commentList);
            adapter.notifyItemRangeInserted(startPosition, commentList.size());
        }
    }

    /**
     * A logged-out user gets the login prompt. Otherwise the comment is sent with the user id
     * parsed as an int. On success the handler clears the box and reloads both the details and
     * page 1.
     */
    private void publishComment(String comments) {
        if (loginInfo == null) {
            showTipsDialog();
        } else {
            BeldaRenNetWorkUtils.sendSpaceCommentAndReply(true,
                    Integer.parseInt(loginInfo.getUserId()), 0, comments, studioStatusId, -1, mHanlder);
        }
    }

    private void commentPrise(CommentInfo commentInfo) {
        if (loginInfo == null) {
            showTipsDialog();
        } else {
            mLoadingDialog.show();
            // Sends the opposite of the comment's current like state, so each tap toggles it. The
            // success reply re-fetches that comment.
            BeldaRenNetWorkUtils.Praise(commentInfo.getId(), AppConstants.PRAISE_TYPE_SPACE_COMMENT,
                    !datas.get(clickCommentPosition).isPraise(), mHanlder);
        }
    }

    /**
     * 打赏
     */
    private void statusReward() {
        if (loginInfo == null) {
            showTipsDialog();
        } else {
            // Opens the reward screen for this status, tagged with the reward charge type and the
            // studio reward type.
            Intent rewardIntent = new Intent(mContext, RewardActivity.class);
            rewardIntent.putExtra("reforToId", studioStatusId);
            rewardIntent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
            rewardIntent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_DOCTOR_STUDIO);
            startActivity(rewardIntent);
        }
    }

    /**
     * 收藏
     */
    private void statusCollect() {
        if (loginInfo == null) {
            showTipsDialog();
        } else if (studioStatusInfo != null) {
            // Asks for the opposite of the current collection state; the handler flips the local
            // flag on success.
            BeldaRenNetWorkUtils.Collect(studioStatusId, AppConstants.COLLECT_TYPE_SPACE, !studioStatusInfo.isCollection(), mHanlder);
        }
    }

    /**
     * 图文分享
     */
    private void statusShare() {
        // The share image is the first file's thumbnail, else its full URL, else an empty string
        // when there are no files.
        List<FileUploadResultBean.FileUploadInfo> fileList =
                studioStatusInfo.getFileList();

        FileUploadResultBean.FileUploadInfo file = null;

        if (fileList != null && fileList.size() > 0) {
            file = fileList.get(0);
        }

        String imgUrl = "";

        if (file != null && !TextUtils.isEmpty(file.getThumbUrl())) {
            imgUrl = file.getThumbUrl();
        } else if (file != null) {
            imgUrl = file.getUrl();
        }

        Intent intent = new Intent(mContext, NewShareActivity.class);
        intent.putExtra("shareTitle", studioStatusInfo.getTitle());
        intent.putExtra("shareContent", studioStatusInfo.getContent());
        intent.putExtra("shareImageUrl", imgUrl);
        // The link is built from the status id and title. QQ, Weibo and the extra options are
        // hidden in the share sheet.
        intent.putExtra("shareUrl", UrlConfigAPI.getWechatShareWeHealthDetailUrl(
                "" + studioStatusInfo.getStudioStatusId(), studioStatusInfo.getTitle()));
        intent.putExtra("showQQ", false);
        intent.putExtra("showWeibo", false);
        intent.putExtra("showOptions", false);
        startActivity(intent);
    }

    /**
     * 未登录dialog提示
     */
    private void showTipsDialog() {
        // The dialog is built on first use and reused; OK closes it and opens the login screen,
        // and Cancel only closes it.
        if (tipsDialog == null) {
            tipsDialog = new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipsDialog.getMsgText().setText(mContext.getResources().getString(R.string.tips_live_details_need_login));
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
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        tipsDialog.show();
    }

    /**
     * Created on the main thread, so every reply is handled there. Each message first stops the
     * indicator named by loadType and dismisses the loading dialog, whichever request it answers.
     */
    private Handler mHanlder = new Handler() {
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
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_STUDIOSTATUS_DETAIL_SUCCESS:
                    // The reply is stored before rendering because later clicks and the back
                    // result read it.
                    studioStatusInfo = (StudioStatusInfo) msg.obj;
                    setStatusDetails();
                    break;
                case MessageCode.MESSAGE_GET_DEFAULT_COMMENT_SUCCESS:
                    // A null result is ignored, leaving the current list as it is.
                    if (msg.obj != null) {
                        CommmentResult commmentResult = (CommmentResult) msg.obj;
                        List<CommentInfo> commentList = commmentResult.getData();
                        setComments(commentList);
                    }
                    break;
                case MessageCode.MESSAGE_SEND_SPACE_COMMENT_SUCCESS:
                    writeComment.setText("");
                    PageIndex = 1;
                    // NONE keeps the two reloads from stopping a pull indicator, and page 1 makes
                    // the comment reply replace the list.
                    loadType = AppConstants.LOAD_TYPE_NONE;
                    getStatusDetails();
                    getStatusComments();
                    break;
                case MessageCode.MESSAGE_GET_DEFAULT_COMMENT_DETAILS_SUCCESS:
                    // The fresh copy of the liked comment replaces the entry at the saved index,
                    // then the whole list is rebound.
                    CommentInfo commentInfo = (CommentInfo) msg.obj;
                    datas.set(clickCommentPosition, commentInfo);
                    adapter.notifyDataSetChanged();
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:
                    // Once a like succeeds, the same comment is fetched again to get its updated
                    // state.
                    CommentInfo comment = datas.get(clickCommentPosition);
                    BeldaRenNetWorkUtils.getDefaultCommmentDetails(comment.getId(), mHanlder);
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_SUCCESS:
                    // The reply only signals success, so the local flag is flipped to match the
                    // request that was sent.
                    studioStatusInfo.setCollection(studioStatusInfo.isCollection() ? false : true);
                    commentCollect.setSelected(studioStatusInfo.isCollection());
                    break;
                case MessageCode.MESSAGE_SEND_SPACE_COMMENT_FAILURE:
                    // The server's error text is shown if present, or a generic send-failure
                    // message otherwise.
                    String spaceCommentError = (String) msg.obj;
                    if (!TextUtils.isEmpty(spaceCommentError)) {
                        mToast.setLongMsg(spaceCommentError);
                    } else {
                        mToast.setLongMsg(R.string.send_failure);
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
                    // A like failure shows a toast only when the server returned some text.
                    String priseError = (String) msg.obj;
                    if (!TextUtils.isEmpty(priseError)) {
                        mToast.setLongMsg(priseError);
                    }
                    break;
            }
        }
    };
}
