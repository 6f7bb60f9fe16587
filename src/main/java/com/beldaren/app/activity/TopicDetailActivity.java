/*
 * Shows one topic as a single scrolling list with a header row, pinned posts, a page of posts and,
 * when a page comes back empty, an "empty" marker row. Loading runs as a two-step chain: a
 * topic-detail request whose success or failure handler then asks for the current page of posts,
 * so the header is in the list before posts are appended. Row actions from the adapter go through
 * PostOptions, which records the row position, and the matching network reply in mHandler updates
 * that same row. Every reply, whatever its kind, ends by closing the refresh or load-more
 * animation and hiding the loading dialog.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.TopicDetalAdapter;
import com.beldaren.app.beans.DoctorCommunityResultBean;
import com.beldaren.app.beans.HotPostInfo;
import com.beldaren.app.beans.TeamLeaderInfo;
import com.beldaren.app.beans.TopicDetailBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.LinkedList;
import java.util.List;

/**
 * Also acts as the refresh listener for the pull-to-refresh layout and as the adapter's row-action
 * listener, so all user input and every network reply pass through this one object.
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, TopicDetalAdapter.PostOptionsListener {
    private static final String TAG = "TopicDetailActivity";

    private View titleBarView;
    private TitleView topicdetail_title;
    private PullToRefreshLayout refresh_view;
    private PullableRecyclerView recyclerview;
    private ImageView img_add;

    /**
     * Shared list owned by this activity and passed to the adapter. Index 0 is the header row
     * (view type 0), followed by pinned posts (type 1), then posts (type 2) and possibly an empty
     * marker (type 3).
     */
    private LinkedList<TopicDetailBean> datas;
    private TopicDetalAdapter adapter;

    /**
     * Starts at 1. It is reset to 1 on every full reload and raised by one for each pull-up load.
     */
    private int pageIndex = 1;// 页码
    private int pageSize = 15;// 每页条数
    /**
     * Also decides which animation the handler closes after each reply: 1 closes the pull-down
     * refresh, and 2 closes the pull-up load and drops back to 0.
     */
    private int loadmoreType = 0;// 下拉加载（0）、下拉刷新（1）、上拉加载（2）

    private int topicId = 0;// 话题ID
    private String topicSubject = "";// 话题主题

    private MyToast mToast;
    private LoadingDialog loadingDialog;

    /**
     * Set by PostOptions before a request is sent, and read by the handler when the reply arrives.
     * Delete, join, digest and praise replies all act on the row at this index.
     */
    private int currentOptionsPosition;// 当前操作位置
    /**
     * Only chooses which success toast the digest reply shows. The highlight flag itself is
     * flipped from the row's current state.
     */
    private boolean isDigest = false;// 是否精华帖子，true是

    /**
     * Built with no Looper argument, so it is bound to the thread that creates the activity, the
     * main thread. That lets it touch the list, the adapter and the views directly.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:// 通用错误
                    mToast.setLongMsg(getString(R.string.label_network_error));
                    if (loadmoreType == 2) {
                        // Undoes the increment made in onLoadMore, so the failed page is asked for
                        // again next time. For example, if a request for page 2 fails, pageIndex
                        // goes back to 1 and the next pull-up requests page 2 again.
                        pageIndex--;
                    }

                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_DELETE_POST_SUCCESS:// 删除帖子
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.delete_success_text));
                    }
                    // Removes the row at the stored position and redraws the whole list. This
                    // assumes the list has not been reloaded between the user's choice and this
                    // reply.
                    datas.remove(currentOptionsPosition);
                    adapter.notifyDataSetChanged();

                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_DELETE_POST_FAILURE:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg((String) msg.obj);
                    }

                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPIC_DETAIL_SUCCESS:// 获取话题详情
                    DoctorCommunityResultBean.TopicDetailResultBean teamLeaderResultBean = (DoctorCommunityResultBean.TopicDetailResultBean) msg.obj;
                    if (teamLeaderResultBean != null) {
                        // The header row is filled from the topic data. It is added with addFirst
                        // only after the pinned posts are appended, which still leaves it at index
                        // 0 ahead of them.
                        TopicDetailBean teanLeaderBean = new TopicDetailBean();
                        teanLeaderBean.setViewType(0);
                        TeamLeaderInfo mTeamLeaderInfo = teamLeaderResultBean.getData();
                        teanLeaderBean.setmTeamLeaderInfo(mTeamLeaderInfo);

                        // 置顶帖子
                        List<HotPostInfo> topPostList = teamLeaderResultBean.getData().getTopPosts();
                        if (topPostList != null && topPostList.size() > 0) {
                            for (HotPostInfo info : topPostList) {
                                TopicDetailBean topPostBean = new TopicDetailBean();
                                topPostBean.setViewType(1);
                                topPostBean.setmTopPostInfos(info);
                                datas.addLast(topPostBean);
                            }
                            // Tells the adapter how many pinned rows follow the header. For
                            // example, 3 pinned posts mean rows 1 to 3 are pinned, and regular
                            // posts begin at row 4.
                            adapter.setTopPostSize(topPostList.size());
                        }

                        datas.addFirst(teanLeaderBean);
                        adapter.setData(datas);
                    }

                    // 获取话题下的帖子列表
                    BeldaRenNetWorkUtils.getTopicDetailPostList(topicId, pageIndex, pageSize, mHandler);

                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPIC_DETAIL_FAILURE:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg((String) msg.obj);
                    }

                    // 获取话题下的帖子列表
                    BeldaRenNetWorkUtils.getTopicDetailPostList(topicId, pageIndex, pageSize, mHandler);

                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPIC_DETAIL_POSTLIST_SUCCESS:// 获取话题下的帖子列表
                    DoctorCommunityResultBean.HotPostResultBean postResultBean = (DoctorCommunityResultBean.HotPostResultBean) msg.obj;
                    List<HotPostInfo> postList = postResultBean.getData();
                    if (postList != null && postList.size() > 0) {
                        for (HotPostInfo info : postList) {
                            TopicDetailBean postBean = new TopicDetailBean();
                            postBean.setViewType(2);
                            postBean.setmHotPostInfos(info);
                            datas.addLast(postBean);
                        }
                        adapter.setData(datas);
                    } else {
                        TopicDetailBean postBean = new TopicDetailBean();
                        postBean.setViewType(3);
                        datas.addLast(postBean);
                        adapter.setData(datas);
                    }

                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_JOIN_TOPIC_SUCCESS:// 加入/退出话题

                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        // Reads the joined state of the row at the stored position, which is
                        // expected to be the header. It flips that state and picks the exit or
                        // join toast to match, but only when the reply carries a non-empty
                        // message.
                        if (datas.get(currentOptionsPosition).getmTeamLeaderInfo().isIsJoin()) {// 退出成功
                            datas.get(currentOptionsPosition).getmTeamLeaderInfo().setIsJoin(false);
                            mToast.setLongMsg(R.string.topicdetail_exit_success);
                        } else {// 加入成功
                            datas.get(currentOptionsPosition).getmTeamLeaderInfo().setIsJoin(true);
                            mToast.setLongMsg(R.string.topicdetail_take_success);
                        }
                    }
                    adapter.notifyItemChanged(currentOptionsPosition);

                    // After the change, the whole list is dropped and rebuilt from the server.
                    // Setting loadmoreType to 1 makes the handler's tail close the refresh
                    // animation once the rebuild's replies arrive.
                    datas.clear();
                    adapter.clearData();

                    // 刷新
                    loadmoreType = 1;
                    pageIndex = 1;
                    BeldaRenNetWorkUtils.getTopicDetail(topicId, mHandler);

                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_JOIN_TOPIC_FAILURE:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                    }

                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_CREAMPOST_SUCCESS:// 加精选/取消精选
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        // The toast follows the action the user asked for, as recorded in
                        // PostOptions.
                        if (isDigest) {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.add_fine_success_text));
                        } else {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.cancel_fine_success_text));
                        }
                    }
                    // Flips the local highlight flag so the row redraws without a reload.
                    if (datas.get(currentOptionsPosition).getmHotPostInfos().isHighlight()) {
                        datas.get(currentOptionsPosition).getmHotPostInfos().setHighlight(false);
                    } else {
                        datas.get(currentOptionsPosition).getmHotPostInfos().setHighlight(true);
                    }
                    adapter.notifyItemChanged(currentOptionsPosition);

                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_CREAMPOST_FAILURE:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg((String) msg.obj);
                    }

                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:// 点赞/取消点赞

                    // Flips the liked state and changes the count by one in the same direction.
                    // For example, a post with 5 likes that the user had not liked becomes liked
                    // with 6, and undoing it returns to 5.
                    int currentPraiseCount = datas.get(currentOptionsPosition).getmHotPostInfos().getPraiseCount();
                    if (datas.get(currentOptionsPosition).getmHotPostInfos().isIsPraise()) {// 取消点赞
                        datas.get(currentOptionsPosition).getmHotPostInfos().setIsPraise(false);
                        datas.get(currentOptionsPosition).getmHotPostInfos().setPraiseCount(currentPraiseCount - 1);
                    } else {// 点赞
                        datas.get(currentOptionsPosition).getmHotPostInfos().setIsPraise(true);
                        datas.get(currentOptionsPosition).getmHotPostInfos().setPraiseCount(currentPraiseCount + 1);
                    }
                    adapter.notifyItemChanged(currentOptionsPosition);
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg((String) msg.obj);
                    }

                    break;
                default:
                    break;
            }

            // 刷新完成
            if (loadmoreType == 1) {
                refresh_view.refreshFinish(0);
            } else if (loadmoreType == 2) {
                refresh_view.loadmoreFinish(0);
                loadmoreType = 0;
            }

            // Also closes the dialog shown in onResume. This is why the first reply of a reload
            // hides it, even though the post-list reply is still to come.
            loadingDialog.dismiss();
        }

        ;
    };

    /**
     * Confirmation dialog for leaving the topic. It is built once in initView and shown from
     * PostOptions on "exit".
     */
    private NoticeDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topicdetail);

        // If an extra is missing, the defaults stay in place: topic id 0 and an empty subject.
        if (getIntent().hasExtra("topicId")) {
            topicId = getIntent().getIntExtra("topicId", 0);
        }
        if (getIntent().hasExtra("topicSubject")) {
            topicSubject = getIntent().getStringExtra("topicSubject");
        }

        // The list must exist before initView, because the adapter is built with this same list
        // instance.
        datas = new LinkedList<TopicDetailBean>();

        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {

        titleBarView = findViewById(R.id.title_white_bar);
        // Sets up the immersive status bar over the white title bar view, with dark status-bar
        // icons.
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        topicdetail_title = (TitleView) findViewById(R.id.topicdetail_title);
        // All three title-bar parts report clicks to this activity's onClick.
        topicdetail_title.setLeftImage(R.drawable.btn_back, this);
        topicdetail_title.setMiddleText(topicSubject, this);
        topicdetail_title.setRightImage(R.drawable.btn_sousuo, this);
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        recyclerview = (PullableRecyclerView) findViewById(R.id.recyclerview);
        img_add = (ImageView) findViewById(R.id.img_add);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        // Adapter and activity share datas, so changes made in the handler are visible to the
        // adapter once it is notified.
        adapter = new TopicDetalAdapter(this, datas);

        adapter.setPostOptionsListener(this);
        recyclerview.setAdapter(adapter);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingText(mContext.getResources().getString(R.string.please_waiting_text));

        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);

        initNoticeDialog();

    }

    @Override
    protected void initListener() {
        refresh_view.setOnRefreshListener(this);
        // Every change in scroll state calls closeAll on the adapter.
        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                adapter.closeAll();
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Lets the adapter turn the refresh layout's drag on and off through a callback.
        adapter.setOnRefreshLayoutCanScroll(new OnRefreshLayoutCanScroll() {
            @Override
            public void setCanScrollMove(boolean isCanScroll) {
                refresh_view.setCanScroll(isCanScroll);
            }
        });
        img_add.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    private void initNoticeDialog() {
        mDialog = new NoticeDialog(this);
        mDialog.setMsgText(mContext.getResources().getString(R.string.are_you_sure_to_quit_text));
        mDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
        mDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
        mDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
        // Confirming sends a request to leave the topic. Its reply arrives as the join-topic
        // success or failure message.
        mDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // 退出话题
                BeldaRenNetWorkUtils.joinTopic(topicId, false, mHandler);
            }
        });
    }

    /**
     * Runs each time the activity comes to the front, including on return from creating a post, so
     * the list is rebuilt every time. loadmoreType is left unchanged here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        datas.clear();
        adapter.clearData();
        pageIndex = 1;

        // Only the topic request is sent here. The post list follows from the handler once that
        // reply arrives.
        BeldaRenNetWorkUtils.getTopicDetail(topicId, mHandler);

        loadingDialog.show();
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.img_add:
                mIntent.setClass(this, CreatePostActivity.class);
                // The key is "TopicId", with a capital T. It is used for both the create-post and
                // search screens.
                mIntent.putExtra("TopicId", topicId);
                startActivity(mIntent);

                break;
            case R.id.img_top_left:// 返回
                finish();

                break;
            case R.id.img_top_right:// 搜索
                mIntent.setClass(this, PostSearchActivity.class);
                mIntent.putExtra("TopicId", topicId);
                startActivity(mIntent);

                break;
            default:
                break;
        }
    }

    /**
     * A full reload: the list is cleared first, so the reply rebuilds it from the header down.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        datas.clear();
        adapter.clearData();

        loadmoreType = 1; // 下拉刷新
        pageIndex = 1;
        BeldaRenNetWorkUtils.getTopicDetail(topicId, mHandler);
    }

    /**
     * Asks only for the next page of posts, which is appended below the existing rows. A network
     * error rolls pageIndex back.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadmoreType = 2;// 上啦加载
        pageIndex++;

        BeldaRenNetWorkUtils.getTopicDetailPostList(topicId, pageIndex, pageSize, mHandler);
    }

    /**
     * The position is recorded first so the handler can find the row when the reply arrives.
     * Integer.parseInt throws NumberFormatException if the logged-in user id is not numeric.
     */
    @Override
    public void PostOptions(View view, int position, String optionType) {
        currentOptionsPosition = position;
        int userId = Integer.parseInt(loginInfo.getUserId());
        // The post data is read for every option, but only the post actions use it. The complain,
        // join and exit options use the header's topic data or the topic id.
        HotPostInfo data = datas.get(position).getmHotPostInfos();

        if (optionType.equals("addDigest")) {// 加精选
            // Digest changes are allowed only when the user matches the post's owner id. Otherwise
            // a no-permission toast is shown and no request is sent.
            if (userId == data.getOwnerId()) {// 操作权限：话题创建人
                isDigest = true;
                BeldaRenNetWorkUtils.creamPosts(data.getPostID(), true, mHandler);
            } else {
                mToast.setLongMsg(getString(R.string.label_options_no_permission));
            }
        } else if (optionType.equals("undoDigest")) {// 取消加精选
            if (userId == data.getOwnerId()) {// 操作权限：话题创建人
                isDigest = false;
                BeldaRenNetWorkUtils.creamPosts(data.getPostID(), false, mHandler);
            } else {
                mToast.setLongMsg(getString(R.string.label_options_no_permission));
            }
        } else if (optionType.equals("delete")) {// 删除帖子
            // Deleting is allowed for a user matching either the owner id or the creator id. The
            // post id is sent as a one-element array.
            if (userId == data.getOwnerId() || userId == data.getCreatorId()) {// 操作权限：帖子创建人、话题创建人
                BeldaRenNetWorkUtils.deletePosts(new int[]{data.getPostID()}, mHandler);
            } else {
                mToast.setLongMsg(getString(R.string.label_options_no_permission));
            }
        } else if (optionType.equals("praise")) {// 点赞
            // Liking and unliking use the same call with a true or false flag. The reply toggles
            // the local state, whichever flag was sent.
            BeldaRenNetWorkUtils.Praise(data.getPostID(), AppConstants.PRAISE_TYPE_PPOST, true, mHandler);
        } else if (optionType.equals("undoPraise")) {// 取消点赞
            BeldaRenNetWorkUtils.Praise(data.getPostID(), AppConstants.PRAISE_TYPE_PPOST, false, mHandler);
        } else if (optionType.equals("comment")) {// 评论
            Intent mIntent = new Intent(mContext, AllCommentActivity.class);
            mIntent.putExtra("postId", data.getPostID());
            startActivity(mIntent);
        } else if (optionType.equals("complain")) {// 投诉话题
            Intent mIntent = new Intent(mContext, ComplainActivity.class);
            // The complaint target is the id from the header row's topic data, with type 1.
            mIntent.putExtra("ComplainID", datas.get(position).getmTeamLeaderInfo().getId());
            mIntent.putExtra("ComplainType", 1);// 类型：话题
            startActivity(mIntent);
        } else if (optionType.equals("join")) {// 加入
            BeldaRenNetWorkUtils.joinTopic(topicId, true, mHandler);
        } else if (optionType.equals("exit")) {// 退出
            // Leaving the topic waits for the dialog's confirm button. Joining is sent at once,
            // with no prompt.
            mDialog.show();
        }
    }

}
