/*
 * Shows one studio status post, picked by the id in the launching intent: its text, its creation
 * time, a grid of images or a video, and a paged list of replies that can be refreshed, extended,
 * answered and deleted. onCreate builds the views, and initData then starts two network requests,
 * one for the post detail and one for page 1 of the replies. Every network result comes back as a
 * Message to the single handler field, which updates the views and, after a successful comment or
 * reply deletion, reloads page one. PageIndex and isLoadMore are shared between the
 * pull-to-refresh callbacks and the handler, which undoes a page increment when a request fails.
 * Deletion goes through DelPicActivity, and the result code it returns decides whether the post or
 * the reply held in replyerToId is deleted.
 */
package com.beldaren.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.dmcbig.mediapicker.PreviewActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.MessageReplyListAdapter;
import com.beldaren.app.adapter.StudioStatusPhotoListAdapter;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.beans.ReplyInfoBean;
import com.beldaren.app.beans.ResultStudioStatusReplyListInfoBean;
import com.beldaren.app.beans.StudioStatusDetailBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.AndroidBug5497Workaround;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;
import com.beldaren.app.view.divideritemdecoration.GridDividerItemDecoration;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click, pull-to-refresh and reply-row option callbacks itself, so one instance is
 * the listener for all of them.
 */
public class StudioStatusDetailActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, MessageReplyListAdapter.PostOptionsListener {
    private View titleBarView;
    private TitleView titleTV;
    private TextView contentTV, createTimeTV, reportTV, deleteTV;
    private Button commentBtn, sendBtn;
    private RecyclerView itemRecyclerView, recyclerView;
    private StudioStatusPhotoListAdapter photo_adapter;
    private MessageReplyListAdapter adapter;
    private List<ReplyInfoBean> replyList;
    /**
     * studioStatusId stays empty when the intent lacks the extra. replyerToId is empty for a
     * top-level comment and holds a reply's id once a reply row is tapped; the same field is the
     * id sent when deleting a reply. createCustomerId is compared with the logged-in user to
     * choose between report and delete.
     */
    private String studioStatusId = "", replyerToId = "", replyContent, createCustomerId;
    /**
     * Filled from the detail response and forwarded to ReportActivity; it stays 0 until the detail
     * arrives.
     */
    private int workRoomId;

    private LinearLayout replyListLayout, replyLayout;//replyListLayout：回复列表容器，replyLayout：回复控件容器
    private EditText replyET;//回复内容输入框
    /**
     * 1-based page of replies last requested, 20 rows per request.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * True while the latest list request is a load-more, so the handler appends rows instead of
     * replacing them and calls the matching finish method.
     */
    private boolean isLoadMore = false;
    private PullToRefreshLayout refreshLayout;
    private PullableScrollView scrollView;
    private ResultStudioStatusReplyListInfoBean resuleBean;
    private List<PhotoInfo> photo_datas;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;

    /**
     * The only dialog type showTipsDialog acts on; its OK button opens LoginActivity.
     */
    private static final int TIPS_DIALOG_TYPE_LOGIN = 1;//登录
    private NoticeDialog tipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // studioStatusId must be read before initData, which sends it in both requests.
        setContentView(R.layout.activity_studiostatusdetail_layout);
        if (getIntent().hasExtra("studioStatusId")) {
            studioStatusId = getIntent().getStringExtra("studioStatusId");
        }
        // Order matters: initView creates the views, adapters and dialogs; initListener attaches
        // to those views; initData uses mLoadingDialog created in initView.
        initView();
        initListener();
        initData();
        AndroidBug5497Workaround.assistActivity(this);  //修复输入法遮挡界面的问题
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        // Binds the immersion status bar to the white title bar view with dark status icons.
        mImmersionBar
                .statusBarView(titleBarView)
                .statusBarDarkFont(true, 0.2f)
                .init();
        titleTV = (TitleView) findViewById(R.id.studiostatusdetail_title);
        titleTV.setLeftImage(R.drawable.btn_back, this);
        titleTV.setMiddleText(mContext.getResources().getString(R.string.detail_page_text), this);
        contentTV = (TextView) findViewById(R.id.studiostatusdetail_tv_content);
        createTimeTV = (TextView) findViewById(R.id.studiostatusdetail_tv_createtime);
        commentBtn = (Button) findViewById(R.id.studiostatusdetail_btn_comment);
        reportTV = (TextView) findViewById(R.id.studiostatusdetail_tv_report);
        deleteTV = (TextView) findViewById(R.id.studiostatusdetail_tv_delete);
        photo_datas = new ArrayList<>();
        itemRecyclerView = (RecyclerView) findViewById(R.id.studiostatusdetail_rv_picvideo);
        replyListLayout = (LinearLayout) findViewById(R.id.studiostatusdetail_layout_replylist);
        replyList = new ArrayList<>();

        //下拉刷新有关
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        scrollView = (PullableScrollView) findViewById(R.id.scrollViewRefresh);
        // Both pull directions are enabled; they arrive in onRefresh and onLoadMore.
        scrollView.setCanRefresh(true);
        scrollView.setCanLoadMore(true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter is given the same replyList instance the handler later clears and fills, and
        // setData hands it back after each change.
        adapter = new MessageReplyListAdapter(mContext, replyList);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(mContext);
        mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager1);
        //回复列表设置adapter
        recyclerView.setAdapter(adapter);
        // Tapping a reply row calls PostOptions on this activity.
        adapter.setPostOptionsListener(this);
        replyLayout = (LinearLayout) findViewById(R.id.studiostatusdetail_reply_layout);
        replyET = (EditText) findViewById(R.id.studiostatusdetail_reply_et_content);
        sendBtn = (Button) findViewById(R.id.studiostatusdetail_reply_btn_send);
        // The watcher only swaps the send button between a grey background when empty and a blue
        // one otherwise. It does not disable the button, so onClick checks for empty text again.
        replyET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    sendBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_r_light_gray));
                } else {
                    sendBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_r_blue));
                }

            }
        });
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        // The title bar's back image was already given this activity as its listener in initView
        // and is handled in onClick.
        commentBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        reportTV.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        deleteTV.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Read here, before onResume runs setReportBtnState, which compares it with the logged-in
        // user.
        if (getIntent().hasExtra("createCustomerId")) {
            createCustomerId = getIntent().getStringExtra("createCustomerId");
        }
        // One dialog covers both requests; the handler dismisses it on whichever message arrives
        // first.
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getStudioStatusDetailInfo(studioStatusId, handler);
        BeldaRenNetWorkUtils.getStudioStatusReplyList(studioStatusId, PageIndex, PageSize, handler);
    }

    /**
     * The author of the post sees delete and everyone else, including a logged-out user, sees
     * report. For example, a logged-in user id equal to createCustomerId hides report and shows
     * delete.
     */
    private void setReportBtnState() {
        if (loginInfo != null && loginInfo.getUserId().equals(createCustomerId)) {
            reportTV.setVisibility(View.GONE);
            deleteTV.setVisibility(View.VISIBLE);
        } else {
            reportTV.setVisibility(View.VISIBLE);
            deleteTV.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs in onResume so the buttons are updated after returning from LoginActivity.
        setReportBtnState();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // False tells the handler to replace the list and to call refreshFinish rather than
        // loadmoreFinish.
        isLoadMore = false;
        // Refresh always starts over at page 1. The list and its rows are emptied before the
        // response arrives.
        adapter.clearData();
        PageIndex = 1;
        BeldaRenNetWorkUtils.getStudioStatusReplyList(studioStatusId, PageIndex, PageSize, handler);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = true;
        // The page advances before the request, and the handler decrements it on failure so the
        // next load-more asks again. For example, with page 2 loaded, load-more asks for 3, and a
        // failure sets it back to 2.
        PageIndex++;
        BeldaRenNetWorkUtils.getStudioStatusReplyList(studioStatusId, PageIndex, PageSize, handler);
    }

    /**
     * The dialog is built once and reused; the cancel listener is set only on creation, but the OK
     * listener is replaced on every call so it captures the current type.
     */
    private void showTipsDialog(String tips, int type) {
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
                    //跳转登录页面
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);

                }
            }
        });
        tipsDialog.getMsgText().setText(tips);
        tipsDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.studiostatusdetail_tv_report://举报访问举报界面
                // The report screen gets both the post id and the work room id from the detail
                // response.
                Intent reportIntent = new Intent(this, ReportActivity.class);
                reportIntent.putExtra("studioStatusId", studioStatusId);
                reportIntent.putExtra("workRoomId", workRoomId);
                startActivity(reportIntent);
                break;
            case R.id.studiostatusdetail_tv_delete://删除
                // Launched for a result; onActivityResult deletes the post when DelPicActivity
                // returns result code 3.
                Intent intent = new Intent(this, DelPicActivity.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.studiostatusdetail_btn_comment://展示回复框
                if (loginInfo == null) {//未登录状态下，先提示登录
                    showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
                } else {
                    // Opens the input for a top-level comment, so replyerToId is cleared and a
                    // submission is not sent as a reply.
                    updateInputStatus(true);
                    replyET.setText("");
                    replyET.setHint("");
                    replyerToId = "";
                }
                break;
            case R.id.studiostatusdetail_reply_btn_send://发送回复
                if (loginInfo == null) {//未登录状态下，先提示登录
                    showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
                } else {
                    // Trimmed, so text made only of whitespace counts as empty and shows the
                    // toast.
                    replyContent = replyET.getText().toString().trim();
                    if (TextUtils.isEmpty(replyContent)) {
                        mMyToast.setLongMsg(getString(R.string.comments_replay_content));
                        break;
                    }
                    //提交回复信息，然后刷新回复列表
                    mLoadingDialog.show();
                    // replyerToId is empty for a top-level comment or holds the id of the reply
                    // being answered.
                    BeldaRenNetWorkUtils.submitStatusStudioComment(loginInfo.getUserId(), replyerToId, replyContent, studioStatusId, handler);
                    // The input closes right away without waiting for the response; the field's
                    // text is cleared only when the comment succeeds.
                    updateInputStatus(false);
                }
                break;
            case R.id.img_top_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void PostOptions(View view, String optionType, int position) {
        replyerToId = replyList.get(position).getId();
        if (loginInfo != null && loginInfo.getUserId().equals(replyList.get(position).getReplyerId())) {
            Intent intent1 = new Intent(this, DelPicActivity.class);
            intent1.putExtra("isDelComment", "true");
            startActivityForResult(intent1, 4);
        } else {
            updateInputStatus(true);
            replyET.setText("");
            replyET.setHint(getResources().getString(R.string.messagedetail_text_reply) + ":" + replyList.get(position).getReplyer());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the player's saved progress and releases any playing video when the screen
        // closes.
        JZVideoPlayer.clearSavedProgress(mContext, null);
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * 获取数据后改变控件显示状态
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE://网络连接失败
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    // falls through
                case MessageCode.MESSAGE_STUDIOSTATUS_DETAIL_REPLYLIST_FAILURE://回复列表获取失败
                    // Reached by connection errors and reply-list failures alike; on a load-more
                    // it undoes the page increment.
                    if (isLoadMore) {
                        PageIndex--;
                        refreshLayout.loadmoreFinish(0);
                    } else {
                        refreshLayout.refreshFinish(0);
                    }
                    break;
                case MessageCode.MESSAGE_STUDIOSTATUS_DETAIL_REPLYLIST_SUCCESS://回复列表获取成功
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        resuleBean = (ResultStudioStatusReplyListInfoBean) msg.obj;
                        resuleBean.getTotalCount();
                        // An empty page on load-more only ends the spinner and keeps the existing
                        // rows. An empty page on refresh clears the list and shows a white
                        // background.
                        if (resuleBean.getData().size() == 0) {//回复列表为空
                            if (isLoadMore) {
                                refreshLayout.loadmoreFinish(0);
                            } else {
                                replyListLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                replyList.clear();
                                adapter.setData(replyList);
                                refreshLayout.refreshFinish(0);
                            }
                        } else {//回复列表不为空
                            replyListLayout.setBackgroundColor(getResources().getColor(R.color.GreyWhite));
                            // A refresh replaces the rows and a load-more appends them. For
                            // example, 20 rows from page 1 plus 5 rows from page 2 gives 25.
                            if (!isLoadMore) {
                                replyList.clear();
                            }
                            for (int i = 0; i < resuleBean.getData().size(); i++) {
                                replyList.add(resuleBean.getData().get(i));
                            }
                            adapter.setData(replyList);
                            if (isLoadMore) {
                                refreshLayout.loadmoreFinish(0);
                            } else {
                                refreshLayout.refreshFinish(0);
                            }
                        }
                    }
                    break;
                case MessageCode.MESSAGE_STUDIOSTATUS_DETAIL_SUCCESS://获取工作室动态详情成功
                    final StudioStatusDetailBean detailBean = (StudioStatusDetailBean) msg.obj;
                    // Kept for the report screen, which needs the post's work room id.
                    workRoomId = detailBean.getWorkRoomId();
                    contentTV.setText(detailBean.getContent());
                    // The creation time goes through Utils.showTime together with the current time
                    // in milliseconds.
                    createTimeTV.setText(Utils.showTime(System.currentTimeMillis(), Utils.getTimeMillisFromDate(detailBean.getCreateTime())));
                    int spanCount;//每行个数
                    if (detailBean.getFileList() != null) {
                        // A single file gets one full-width column; two or more files, or no file
                        // list, get three columns.
                        spanCount = detailBean.getFileList().size() == 1 ? 1 : 3;
                    } else {
                        spanCount = 3;
                    }
                    CustomStaggeredGridLayoutManager manager = new CustomStaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
                    //设置layoutmanager
                    itemRecyclerView.setLayoutManager(manager);
                    //设置分割线
                    itemRecyclerView.addItemDecoration(new GridDividerItemDecoration(mContext, R.style.listDivider));
                    // Each detail response builds a new local photo list and adapter for the grid.
                    final List<FileUploadResultBean.FileUploadInfo> imageArray = detailBean.getFileList();
                    List<PhotoInfo> photo_datas = new ArrayList<>();
                    if (imageArray != null && imageArray.size() > 0) {
                        for (int i = 0; i < imageArray.size(); i++) {
                            PhotoInfo info = new PhotoInfo();
                            // The thumbnail URL is preferred for the grid, with a fallback to the
                            // full URL when it is empty.
                            if (!TextUtils.isEmpty(imageArray.get(i).getThumbUrl())) {
                                info.setUrlPath(imageArray.get(i).getThumbUrl());
                            } else {
                                info.setUrlPath(imageArray.get(i).getUrl());
                            }
                            info.setType(1);
                            // Resource type 2 marks every item as video (kind 2). Otherwise a URL
                            // ending in .gif gets kind 1 and any other URL gets kind 0.
                            if (detailBean.getResourceTypeId() == 2) {//视频
                                info.setUploadKind(2);
                            } else {
                                if (imageArray.get(i).getUrl().endsWith(".gif")) {
                                    info.setUploadKind(1);
                                } else {
                                    info.setUploadKind(0);
                                }
                            }
                            photo_datas.add(info);
                        }
                    }
                    // Given the screen width so the adapter can size the cells.
                    StudioStatusPhotoListAdapter photo_adapter = new StudioStatusPhotoListAdapter(mContext, photo_datas, screenWidth);
                    photo_adapter.setOnItemClickListener(new StudioStatusPhotoListAdapter.onItemClickListener() {//点击单个图片-在页面上预览图片
                        @Override
                        public void onItemClick(View view, int position) {
                            //图片/动图
                            if (detailBean.getResourceTypeId() == 1) {
                                List<FileUploadResultBean.FileUploadInfo> fileList = imageArray;
                                ArrayList<Media> selects = new ArrayList<>();
                                if (fileList != null && fileList.size() > 0) {
                                    for (int i = 0; i < fileList.size(); i++) {
                                        Media media = new Media(fileList.get(i).getUrl(), "", 0, 0, 0, 0, "");
                                        selects.add(media);
                                    }
                                }
                                Intent intent = new Intent(StudioStatusDetailActivity.this, PreviewActivity.class);
                                intent.putExtra("fromList", "0");
                                intent.putExtra("max_select_count", 40);//最大选择数
                                intent.putExtra("pre_raw_List", selects);
                                intent.putExtra("position", position);
                                startActivity(intent);
                            } else {
                                //播放视频
                                //jzvd全屏播放
                                JZVideoPlayer.clearSavedProgress(mContext, null);
                                JZVideoPlayer.releaseAllVideos();
                                // Full-screen playback follows the device sensor's orientation.
                                JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                                JZVideoPlayerStandard.startFullscreen(mContext, JZVideoPlayerStandard.class, imageArray.get(0).getUrl(), "");
                            }
                        }
                    });
                    itemRecyclerView.setAdapter(photo_adapter);
                    break;
                case MessageCode.MESSAGE_STUDIOSTATUS_COMMENT_SUCCESS://提交评论成功
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(getResources().getString(R.string.messagedetail_text_reply_success));
                    replyET.setText("");
                    replyET.setHint("");
                    replyerToId = "";
                    // After a successful comment the input is reset and replies reload from page
                    // one, as a refresh does.
                    isLoadMore = false;
                    adapter.clearData();
                    PageIndex = 1;
                    BeldaRenNetWorkUtils.getStudioStatusReplyList(studioStatusId, PageIndex, PageSize, handler);
                    break;
                case MessageCode.MESSAGE_STUDIOSTATUS_COMMENT_FAILURE://提交评论失败
                    mLoadingDialog.dismiss();
                    if (msg.obj != null)
                        mMyToast.setLongMsg(msg.obj.toString());
                    break;
                case MessageCode.MESSAGE_DELETESTUDIOINFO_SUCCESS://删除发布信息成功
                    mLoadingDialog.dismiss();
                    Intent intent2 = new Intent();
                    // Returns result code 101 to the caller and closes, since the post no longer
                    // exists.
                    setResult(101, intent2);
                    finish();
                    break;
                case MessageCode.MESSAGE_DELETESTUDIOINFO_FAILURE://删除发布信息失败
                    mLoadingDialog.dismiss();
                    if (msg.obj != null)
                        mMyToast.setLongMsg(msg.obj.toString());
                    break;
                case MessageCode.MESSAGE_DELETESTUDIOMESSAGEINFO_SUCCESS://删除留言信息成功
                    mLoadingDialog.dismiss();
                    replyET.setText("");
                    replyET.setHint("");
                    replyerToId = "";
                    // A deleted reply resets the reply target and reloads page one, the same way a
                    // successful comment does.
                    isLoadMore = false;
                    adapter.clearData();
                    PageIndex = 1;
                    BeldaRenNetWorkUtils.getStudioStatusReplyList(studioStatusId, PageIndex, PageSize, handler);
                    break;
                case MessageCode.MESSAGE_DELETESTUDIOMESSAGEINFO_FAILURE://删除留言信息失败
                    mLoadingDialog.dismiss();
                    if (msg.obj != null)
                        mMyToast.setLongMsg(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // When the video player handles the back press, for example by leaving full screen, the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code from DelPicActivity: 3 deletes the post, and 4 deletes the
        // reply whose id PostOptions stored in replyerToId.
        switch (resultCode) {
            case 3:
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.deleteStudioInfo(studioStatusId, handler);
                break;
            case 4:
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.deleteStudioMessageInfo(replyerToId, handler);
                break;
            default:
                break;
        }
    }

    /**
     * 评论/留言时，控制键盘的显示/隐藏
     */
    private void updateInputStatus(boolean toOpen) {
        if (mContext != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (toOpen) {
                if (replyLayout != null) {
                    replyLayout.setVisibility(View.VISIBLE);
                }
                // Focus is made possible before it is requested, otherwise requestFocus and
                // showSoftInput would not bring up the keyboard on the field.
                replyET.setFocusable(true);
                replyET.setFocusableInTouchMode(true);
                replyET.requestFocus();
                imm.showSoftInput(replyET, 0);
            } else {
                if (replyLayout != null) {
                    replyLayout.setVisibility(View.GONE);
                }

                imm.hideSoftInputFromWindow(replyET.getWindowToken(), 0);
            }
        }
    }
}
