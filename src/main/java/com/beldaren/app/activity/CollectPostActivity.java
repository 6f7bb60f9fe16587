/*
 * Shows a paged, pull-to-refresh list of posts: the user's collected posts (type 1) or published
 * posts (type 2). Each row can trigger digest, delete, praise, comment and uncollect actions.
 * Every request goes through BeldaRenNetWorkUtils with mHandler as the callback, so all replies
 * arrive in handleMessage. That method updates datas and the adapter, then finishes any pending
 * refresh or load-more gesture. Row actions store the tapped index in currentOptionsPosition, and
 * the handler's success branches read that index when the reply arrives.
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

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.CollectPostAdapter;
import com.beldaren.app.beans.DoctorCommunityResultBean;
import com.beldaren.app.beans.HotPostInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏帖子和创建帖子的页面
 */
public class CollectPostActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, CollectPostAdapter.PostOptionsListener {

    private static final String TAG = "CollectPostActivity";
    private TitleView collectpost_title;
    private PullableRecyclerView recyclerView;
    private PullToRefreshLayout refresh_view;
    private CollectPostAdapter adapter;
    private List<HotPostInfo> datas;
    /**
     * Read from the "type" extra: 1 lists collected posts and 2 lists published posts. 0, which is
     * also the value when the extra is absent, closes the screen.
     */
    private int type;

    /**
     * 1-based page number sent with each request. It is reset to 1 on refresh, raised before a
     * load-more, and lowered again if that load-more hits a network error.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private int loadmoreType = 0; //0是默认值,1是下拉刷新，2是上拉加载更多
    private MyToast mToast;
    private LoadingDialog loadingDialog;
    /**
     * Passed to collectPost to choose which list the server returns: false for type 1 and true for
     * type 2. It stays false for any other type.
     */
    private boolean IsCreate;
    /**
     * Holds only the most recent tap, so each reply is applied to whichever row was tapped last,
     * not necessarily the row whose request produced it.
     */
    private int currentOptionsPosition;
    /**
     * Records whether the last digest request added (true) or removed (false) the digest, and is
     * used only to choose the success toast text.
     */
    private boolean isDigest = false;

    private View titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collectpost);

        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }

        // finish() only schedules closing; onCreate keeps running, so the views are still built
        // and the first request is still sent.
        if (type == 0) {
            finish();
        }

        datas = new ArrayList<>();

        initView();
        initListener();
        initData();
    }


    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        collectpost_title = (TitleView) findViewById(R.id.collectpost_title);
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        collectpost_title.setLeftImage(R.drawable.btn_back, this);
        if (type == 1) {
            collectpost_title.setMiddleText(mContext.getResources().getString(R.string.my_collected_posts_text), this);
            IsCreate = false;
        } else if (type == 2) {
            collectpost_title.setMiddleText(mContext.getResources().getString(R.string.my_published_posts_text), this);
            IsCreate = true;
        }

        recyclerView = (PullableRecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new CollectPostAdapter(this, datas, type);
        adapter.setPostOptionsListener(this);
        recyclerView.setAdapter(adapter);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingText(mContext.getResources().getString(R.string.please_waiting_text));
    }

    @Override
    protected void initListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                adapter.closeAll();
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
        // The adapter reports through this callback whether the pull-to-refresh layout may scroll,
        // and the flag is passed straight to refresh_view.
        adapter.setOnRefreshLayoutCanScroll(new OnRefreshLayoutCanScroll() {
            @Override
            public void setCanScrollMove(boolean isCanScroll) {
                refresh_view.setCanScroll(isCanScroll);
            }
        });

        refresh_view.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The first page is requested while loadmoreType is still 0, so its reply finishes no
        // gesture.
        getPostList();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取帖子列表
     */
    private void getPostList() {
        // The reply is delivered as a Message to mHandler, not returned, so the list changes only
        // inside handleMessage.
        BeldaRenNetWorkUtils.collectPost(pageIndex, pageSize, IsCreate, mHandler);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
        }
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main thread's looper and its messages run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECTPOST_SUCCESS://帖子列表

                    DoctorCommunityResultBean.HotPostResultBean result = (DoctorCommunityResultBean.HotPostResultBean) msg.obj;
                    List<HotPostInfo> list = result.getData();
                    // A null or empty page adds nothing. A load-more past the last page therefore
                    // leaves the list unchanged, but pageIndex stays raised.
                    if (list != null && list.size() > 0) {
                        datas.addAll(list);
                        // The whole accumulated list is handed to the adapter, not just the new
                        // page.
                        adapter.setData(datas);
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_DELETE_POST_SUCCESS://删除帖子
                    mToast.setLongMsg(mContext.getResources().getString(R.string.delete_success_text)/*"删除成功"*/);
                    // Removes the row at the stored index. For example, deleting row 3 of 10
                    // shifts rows 4 to 9 up by one, and the whole list is redrawn.
                    datas.remove(currentOptionsPosition);
                    adapter.notifyDataSetChanged();
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_DELETE_POST_FAILURE://删除失败
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg((String) msg.obj);
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE://网络错误
                    mToast.setLongMsg(getString(R.string.label_network_error));
                    // Only a failed load-more rolls the page back, so the next load-more asks for
                    // the same page again. For example, a failed request for page 2 returns
                    // pageIndex to 1, and the next pull asks for 2 again.
                    if (loadmoreType == 2) {
                        pageIndex--;
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_CREAMPOST_SUCCESS://加精帖子
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        if (isDigest) {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.add_fine_success_text)/*"加精成功"*/);
                        } else {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.cancel_fine_success_text)/*"取消加精成功"*/);
                        }
                    }
                    // The highlight flag on the stored row is flipped locally rather than read
                    // from the reply. The toast above appears only when msg.obj is a non-empty
                    // string.
                    if (datas.get(currentOptionsPosition).isHighlight()) {
                        datas.get(currentOptionsPosition).setHighlight(false);
                    } else {
                        datas.get(currentOptionsPosition).setHighlight(true);
                    }
                    adapter.notifyItemChanged(currentOptionsPosition);
                    break;

                case MessageCode.MESSAGE_DOCTORCOMMUNITY_CREAMPOST_FAILURE://加精失败
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg((String) msg.obj);
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE://点赞失败
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg((String) msg.obj);
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS://点赞成功
                    // The count is adjusted locally from the row's current flag. A row shown as
                    // praised with 5 becomes unpraised with 4, otherwise it becomes praised with
                    // 6; the reply's content is not read.
                    int currentPraiseCount = datas.get(currentOptionsPosition).getPraiseCount();
                    if (datas.get(currentOptionsPosition).isIsPraise()) {
                        datas.get(currentOptionsPosition).setIsPraise(false);
                        datas.get(currentOptionsPosition).setPraiseCount(currentPraiseCount - 1);
                    } else {
                        datas.get(currentOptionsPosition).setIsPraise(true);
                        datas.get(currentOptionsPosition).setPraiseCount(currentPraiseCount + 1);
                    }
                    adapter.notifyItemChanged(currentOptionsPosition);

                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_SUCCESS://取消收藏帖子
                    // A successful uncollect drops the row from the list the same way a delete
                    // does, but shows no toast.
                    datas.remove(currentOptionsPosition);
                    adapter.notifyDataSetChanged();

                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_FAILURE://取消收藏失败
                    mToast.setLongMsg(getString(R.string.label_topicdetail_undo_collect_failure));
                    break;
            }
            // After a refresh, loadmoreType keeps its value, so every later reply, including option
            // results, finishes that gesture again. A load-more is finished once.
            if (loadmoreType == 1) {
                refresh_view.refreshFinish(0);
            } else if (loadmoreType == 2) {
                refresh_view.loadmoreFinish(0);
                loadmoreType = 0;
            }

            // Runs after every message, including replies to requests that never showed the
            // dialog; in this screen only delete shows it.
            loadingDialog.dismiss();
        }
    };


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The local list and the adapter are both emptied before page 1 is requested, so the list
        // stays blank until the reply arrives.
        loadmoreType = 1;
        pageIndex = 1;
        datas.clear();
        adapter.clearData();
        getPostList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadmoreType = 2;
        // The page is raised before the request. For example, after the first page the next pull
        // asks for page 2 with the same pageSize of 15.
        pageIndex++;
        getPostList();
    }


    @Override
    public void PostOptions(View view, int position, String optionType) {
        // Stored before any permission check, so refused actions and the comment action also
        // overwrite it.
        currentOptionsPosition = position;
        // The logged-in user id string is parsed on every tap; a non-numeric value throws
        // NumberFormatException.
        int userId = Integer.parseInt(loginInfo.getUserId());
        HotPostInfo data = datas.get(position);
        if (optionType.equals("addDigest")) {//加精
            // Adding or removing a digest is allowed only for the post's owner, while delete below
            // also allows the post's creator.
            if (userId == data.getOwnerId()) {
                isDigest = true;
                BeldaRenNetWorkUtils.creamPosts(data.getPostID(), true, mHandler);
            } else {
                mToast.setLongMsg(getString(R.string.label_options_no_permission));
            }

        } else if (optionType.equals("undoDigest")) {//取消加精
            if (userId == data.getOwnerId()) {
                isDigest = false;
                BeldaRenNetWorkUtils.creamPosts(data.getPostID(), false, mHandler);
            } else {
                mToast.setLongMsg(getString(R.string.label_options_no_permission));
            }
        } else if (optionType.equals("delete")) {//删除
            if (userId == data.getOwnerId() || userId == data.getCreatorId()) {
                loadingDialog.show();
                BeldaRenNetWorkUtils.deletePosts(new int[]{data.getPostID()}, mHandler);
            } else {
                mToast.setLongMsg(getString(R.string.label_options_no_permission));
            }

        } else if (optionType.equals("praise")) {//赞
            // Praise and undo-praise have no permission check. The handler picks the direction
            // from the row's current isIsPraise flag, not from which request was sent.
            BeldaRenNetWorkUtils.Praise(data.getPostID(), AppConstants.PRAISE_TYPE_PPOST, true, mHandler);
        } else if (optionType.equals("undoPraise")) {//取消赞
            BeldaRenNetWorkUtils.Praise(data.getPostID(), AppConstants.PRAISE_TYPE_PPOST, false, mHandler);
        } else if (optionType.equals("comment")) {//评论
            // Commenting sends no request here; it only opens AllCommentActivity with the post id.
            Intent mIntent = new Intent(mContext, AllCommentActivity.class);
            mIntent.putExtra("postId", data.getPostID());
            startActivity(mIntent);
        } else if (optionType.equals("unCollect")) {//取消收藏
            BeldaRenNetWorkUtils.Collect(data.getPostID(), AppConstants.COLLECT_TYPE_PPOST, false, mHandler);
        }
    }
}
