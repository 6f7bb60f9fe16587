/*
 * Shows a two-tab community screen, with topics and hot posts, below a rotating ad banner in one
 * RecyclerView. onCreate builds the views and fires network requests that report back through
 * mHandler. Each reply is turned into DoctorCommunityBean rows, and these are cached in topicDatas
 * or hotpostsDatas. The active tab's cache is pushed into the adapter from position 1, leaving
 * position 0 for the banner. Pull-to-refresh, load-more and per-post actions (digest, delete,
 * praise) reuse the same handler. The row index of the latest action is saved in
 * currentOptionsPosition, and the result is applied to that row.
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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.DoctorCommunityAdapter;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.DoctorCommunityBean;
import com.beldaren.app.beans.DoctorCommunityResultBean;
import com.beldaren.app.beans.HotPostInfo;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.TopicInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MenuPopupWindow;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.LinkedList;
import java.util.List;

/**
 * @Description(功能介绍)医生社区页面
 */

public class DoctorCommunityActivity extends BaseFragmentActivity implements View.OnClickListener, MenuPopupWindow.FinishListener,
        PullToRefreshLayout.OnRefreshListener, DoctorCommunityAdapter.PostOptionsListener {
    private static final String TAG = DoctorCommunityActivity.class.getName();
    private ImageView btn_back;
    private RelativeLayout rl_top_title;
    private LinearLayout ll_top_title_middle;
    private TextView tv_top_topic;
    private TextView tv_top_post;
    private ImageView btn_search;
    private ImageView btn_more;
    private PullToRefreshLayout refresh_view;
    private PullableRecyclerView recyclerview;
    private ImageView img_add;
    private DoctorCommunityAdapter adapter;
    /**
     * List handed to the adapter in initView; the adapter's getDatas() is what the post actions
     * index into.
     */
    private LinkedList<DoctorCommunityBean> datas;
    /**
     * Cache for the topic tab: up to three pinned topics (view type 1) at the front, then paged
     * topics (view type 2) appended at the end.
     */
    private LinkedList<DoctorCommunityBean> topicDatas;
    /**
     * Cache for the post tab: hot posts (view type 3), loaded in one request with no paging.
     */
    private LinkedList<DoctorCommunityBean> hotpostsDatas;
    /**
     * Set by PostOptions before a request is sent. The success cases in mHandler read it back to
     * find the row to change, so it must still point at the same row when the reply arrives.
     */
    private int currentOptionsPosition;//当前操作的position
    private boolean isIsAuthentication;

    private MyToast mToast;
    private LoadingDialog loadingDialog;

    private MenuPopupWindow menuPop;
    /**
     * 1-based page number for the topic list; onLoadMore increments it and onRefresh resets it to
     * 1.
     */
    private int PageIndex = 1;
    private int PageSize = 15;
    private int loadmoreType = 0;//0.第一次加载;1.下拉刷新;2.加载更多
    private int selectType = 0;//0.话题;1.帖子
    /**
     * Used only to choose the toast text after a digest reply; the highlight flag itself is
     * toggled from the row's current state.
     */
    private boolean isDigest = false;//是否加精

    /**
     * Created without a Looper during construction, so it is bound to the main thread and can
     * touch views and the adapter directly. The network helpers post their results here, with
     * msg.what choosing the case and msg.obj carrying the result.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS://广告
                    // Ads replace the banner row: a bean of view type 0 holding the ad list is
                    // inserted at adapter position 0. An empty or null list leaves the placeholder
                    // added by getBannerDatas.
                    ListResultBean<AdBean> Adresult = (ListResultBean<AdBean>) msg
                            .obj;
                    List<AdBean> listAd = Adresult.getData();
                    if (listAd != null && listAd.size() > 0) {
                        DoctorCommunityBean mBean = new DoctorCommunityBean();
                        mBean.setViewType(0);
                        mBean.setmImageCycleInfos(listAd);
                        adapter.insertData(0, mBean);
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPTOPIC_SUCCESS://获取置顶热门话题结果
                    DoctorCommunityResultBean.HotTopicInfoResultBean mHotTopicInfoResultBean = (DoctorCommunityResultBean.HotTopicInfoResultBean) msg.obj;
                    List<TopicInfo> HotTopics = mHotTopicInfoResultBean.getData();
                    // Inserting at index i keeps the server order and puts the pinned topics ahead
                    // of any paged topics already appended. With five results, only indices 0, 1
                    // and 2 are added and setTopTopicSize receives 3.
                    if (HotTopics != null && HotTopics.size() > 0) {
                        // 最多显示3个置顶话题
                        if (HotTopics.size() > 3) {
                            for (int i = 0; i < 3; i++) {
                                DoctorCommunityBean mBean = new DoctorCommunityBean();
                                mBean.setViewType(1);
                                mBean.setHotTopicInfo(HotTopics.get(i));
                                topicDatas.add(i, mBean);
                            }
                            // The cache is always filled, but the adapter is only updated while
                            // the topic tab is showing. Otherwise the rows appear when the user
                            // switches back.
                            if (selectType == 0) {
                                adapter.setData(1, topicDatas);
                                adapter.setTopTopicSize(3);
                            }
                        } else {
                            // With one or two results, every result is inserted and the top-topic
                            // size equals the list size.
                            for (int i = 0; i < HotTopics.size(); i++) {
                                DoctorCommunityBean mBean = new DoctorCommunityBean();
                                mBean.setViewType(1);
                                mBean.setHotTopicInfo(HotTopics.get(i));
                                topicDatas.add(i, mBean);
                            }
                            if (selectType == 0) {
                                adapter.setData(1, topicDatas);
                                adapter.setTopTopicSize(HotTopics.size());
                            }
                        }
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPICLIST_SUCCESS://获取话题列表结果
                    DoctorCommunityResultBean.TopicListResultBean mTopicListResultBean = (DoctorCommunityResultBean.TopicListResultBean) msg.obj;
                    List<TopicInfo> TopicInfos = mTopicListResultBean.getData();
                    if (TopicInfos != null && TopicInfos.size() > 0) {
                        for (int i = 0; i < TopicInfos.size(); i++) {
                            DoctorCommunityBean mBean = new DoctorCommunityBean();
                            mBean.setViewType(2);
                            mBean.setTopicInfos(TopicInfos.get(i));
                            // Appended after whatever is already in topicDatas. Pinned topics are
                            // inserted at the front, so they stay first whichever reply arrives
                            // first.
                            topicDatas.addLast(mBean);
                        }
                        if (selectType == 0) {
                            adapter.setData(1, topicDatas);
                        }

                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_HOTPOSTLIST_SUCCESS://获取热门帖子列表结果
                    DoctorCommunityResultBean.HotPostResultBean result = (DoctorCommunityResultBean.HotPostResultBean) msg.obj;
                    List<HotPostInfo> HotPostInfos = result.getData();
                    if (HotPostInfos != null && HotPostInfos.size() > 0) {
                        for (int i = 0; i < HotPostInfos.size(); i++) {
                            DoctorCommunityBean mBean = new DoctorCommunityBean();
                            mBean.setViewType(3);
                            mBean.setHotPostInfo(HotPostInfos.get(i));
                            // Inserting at index i while i counts up from 0 keeps the server
                            // order, placing the new posts ahead of anything already cached.
                            // onRefresh clears the cache first, so a refresh does not keep old
                            // rows.
                            hotpostsDatas.add(i, mBean);
                        }
                        if (selectType == 1) {
                            adapter.setData(1, hotpostsDatas);
                        }
                    }
                    break;

                case MessageCode.MESSAGE_DOCTORCOMMUNITY_DELETE_POST_SUCCESS://删除帖子
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.delete_success));
                    }
                    // Removes the row saved by PostOptions. The toast depends on a non-empty
                    // message, but the row is removed on any success reply.
                    adapter.getDatas().remove(currentOptionsPosition);
                    adapter.notifyDataSetChanged();
                    break;

                case MessageCode.MESSAGE_DOCTORCOMMUNITY_DELETE_POST_FAILURE:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg((String) msg.obj);
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_CREAMPOST_SUCCESS://加精
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        if (isDigest) {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.add_fine_success_text));
                        } else {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.cancel_fine_success_text));
                        }
                    }
                    // Flips the row's highlight flag, whatever isDigest holds, and then redraws
                    // only that row.
                    if (adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().isHighlight()) {
                        adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setHighlight(false);
                    } else {
                        adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setHighlight(true);
                    }
                    adapter.notifyItemChanged(currentOptionsPosition);
                    break;

                case MessageCode.MESSAGE_DOCTORCOMMUNITY_CREAMPOST_FAILURE://结果
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg((String) msg.obj);
                    }
                    break;

                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS://点赞成功
                    // Flips the praise state and adjusts the count by one. For example, a post
                    // with count 5 that is not praised becomes praised with count 6, and tapping
                    // again takes it back to 5.
                    int currentPraiseCount = adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().getPraiseCount();
                    if (adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().isIsPraise()) {
                        adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setIsPraise(false);
                        adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setPraiseCount(currentPraiseCount - 1);
                    } else {
                        adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setIsPraise(true);
                        adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setPraiseCount(currentPraiseCount + 1);
                    }
                    adapter.notifyItemChanged(currentOptionsPosition);
                    break;

                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE://点赞失败
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg((String) msg.obj);
                    }
                    break;

            }
            // Runs after every message, including failures and action replies. It ends whichever
            // pull gesture loadmoreType last recorded and hides the loading dialog. loadmoreType
            // is not reset here.
            if (loadmoreType == 1) {
                refresh_view.refreshFinish(0);
            } else if (loadmoreType == 2) {
                refresh_view.loadmoreFinish(0);
            }
            loadingDialog.dismiss();
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorcommunity);
        // Authentication state is read once from stored login info. It controls the add button and
        // is passed to the adapter, so a change made elsewhere only shows after the activity is
        // recreated.
        isIsAuthentication = StorageManager.getInstance(mContext).getUserLoginInfo().isIsAuthentication();
        // The lists must exist before initView, because the adapter is built around datas there.
        // initView must run before initListener and initData, because they use the views and the
        // adapter it creates.
        datas = new LinkedList<DoctorCommunityBean>();
        topicDatas = new LinkedList<DoctorCommunityBean>();
        hotpostsDatas = new LinkedList<DoctorCommunityBean>();
        initView();
        initListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 顶部广告图片开始轮播
        if (adapter != null) {
            // Banner rotation runs only while the activity is in the foreground; onPause stops it.
            adapter.startTurning(ApplicationConfig.bannerTurnTime);
        }
    }

    /**
     * 轮播结束
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.stopTurning();
        }
    }

    @Override
    protected void initView() {
        rl_top_title = (RelativeLayout) findViewById(R.id.rl_top_title);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        ll_top_title_middle = (LinearLayout) findViewById(R.id.ll_top_title_middle);
        tv_top_topic = (TextView) findViewById(R.id.tv_top_topic);
        tv_top_post = (TextView) findViewById(R.id.tv_top_post);
        btn_search = (ImageView) findViewById(R.id.btn_search);
        btn_more = (ImageView) findViewById(R.id.btn_more);
        // Popup width is chosen by exact screen width: 1080 gives 540 - 150 = 390, 540 gives 270 -
        // 50 = 220, and any other width w gives w/2 - 100 (720 gives 260).
        if (screenWidth == 1080) {
            menuPop = new MenuPopupWindow(this, this, (screenWidth / 2) - 150,
                    screenHeight);
        } else if (screenWidth == 540) {
            menuPop = new MenuPopupWindow(this, this, (screenWidth / 2) - 50,
                    screenHeight);
        } else {
            menuPop = new MenuPopupWindow(this, this, (screenWidth / 2) - 100,
                    screenHeight);
        }
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        recyclerview = (PullableRecyclerView) findViewById(R.id.recyclerview);
        img_add = (ImageView) findViewById(R.id.img_add);
        // The add-topic button is shown only to authenticated users. onClick repeats this rule
        // when the topic tab is chosen again.
        if (isIsAuthentication) {//认证过
            img_add.setVisibility(View.VISIBLE);
        } else {//未认证
            img_add.setVisibility(View.GONE);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        adapter = new DoctorCommunityAdapter(mContext, datas, screenWidth, isIsAuthentication);
        recyclerview.setAdapter(adapter);

        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setLoadingText(mContext.getResources().getString(R.string.please_waiting_text));
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);

    }

    @Override
    protected void initListener() {
        btn_back.setOnClickListener(this);
        tv_top_topic.setOnClickListener(this);
        tv_top_post.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        btn_more.setOnClickListener(this);

        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change closes every open item in the adapter, so an open item
                // does not stay open while the list moves.
                adapter.closeAll();
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Lets the adapter turn the pull-to-refresh gesture on or off, for example while a row
        // handles its own touch movement.
        adapter.setOnRefreshLayoutCanScroll(new OnRefreshLayoutCanScroll() {
            @Override
            public void setCanScrollMove(boolean isCanScroll) {
                refresh_view.setCanScroll(isCanScroll);
            }
        });

        img_add.setOnClickListener(this);
        refresh_view.setOnRefreshListener(this);
        adapter.setPostOptionsListener(this);
    }

    @Override
    protected void initData() {
        // The dialog stays up until the first handler message dismisses it. The other requests may
        // still be in flight at that point.
        loadingDialog.show();
        getBannerDatas();
        getTopicDatas();
        getHotPostDatas();
    }

    private void getBannerDatas() {
        // Clears every adapter row and inserts a view type 0 placeholder at position 0. This keeps
        // the banner slot reserved before the ad reply arrives, and the tab rows start at index 1.
        adapter.clearData();
        DoctorCommunityBean mBean = new DoctorCommunityBean();
        mBean.setViewType(0);
        adapter.addData(0, mBean);
        BeldaRenNetWorkUtils.AdvertisementInfo(702, mHandler);
    }

    private void getTopicDatas() {
        // Pinned topics and the first page are requested together. Their replies may arrive in
        // either order; the handler's insert-at-front and append-at-end logic keeps pinned topics
        // first.
        BeldaRenNetWorkUtils.getDoctorCommunityTopTopicList(mHandler);
        BeldaRenNetWorkUtils.getDoctorCommunityTopicList(PageIndex, PageSize, mHandler);
    }

    private void getHotPostDatas() {
        BeldaRenNetWorkUtils.getDoctorCommunityHotPostsList(mHandler);
    }


    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_top_topic:
                // Switching to topics shows the search button and re-applies the authentication
                // rule to the add button. It then puts the cached topic rows into the adapter from
                // position 1.
                ll_top_title_middle.setBackgroundResource(R.drawable.btn_middle_top_left);
                tv_top_topic.setTextColor(getResources().getColor(R.color.white));
                tv_top_post.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
                btn_search.setVisibility(View.VISIBLE);
                img_add.setVisibility(isIsAuthentication ? View.VISIBLE : View.GONE);
                selectType = 0;
                adapter.setData(1, topicDatas);
                break;
            case R.id.tv_top_post:
                ll_top_title_middle.setBackgroundResource(R.drawable.btn_middle_top_right);
                tv_top_topic.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
                tv_top_post.setTextColor(getResources().getColor(R.color.white));
                btn_search.setVisibility(View.GONE);
                img_add.setVisibility(View.GONE);
                selectType = 1;
                // Post-tab rows replace the adapter rows after position 0, leaving the banner row
                // in place.
                adapter.clearData(1);
                adapter.setData(1, hotpostsDatas);
                break;
            case R.id.btn_search:
                mIntent.setClass(this, TopicSearchActivity.class);
                startActivity(mIntent);
                break;
            case R.id.btn_more:
                // Right-aligns the menu under the title bar with a 20-pixel margin. On a 1080-wide
                // screen, if the popup reports the 390 width it was built with, the offset is 1080
                // - 390 - 20 = 670.
                int xoffset = screenWidth - menuPop.getWidth() - 20;
                Log.i(TAG, xoffset + "");
                menuPop.showAsDropDown(rl_top_title, xoffset, 0);
                break;
            case R.id.img_add:
                mIntent.setClass(this, CreateTopicActivity.class);
                startActivityForResult(mIntent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinished(int status) {
        Intent mIntent = new Intent();
        // Menu choices 1 and 2 open the post list with type 1 or 2; choices 3 and 4 open the topic
        // list with the same two types. Any other status does nothing.
        switch (status) {
            case 1://我的发布
                mIntent.setClass(this, CollectPostActivity.class);
                mIntent.putExtra("type", 1);
                startActivity(mIntent);
                break;
            case 2://我的收藏
                mIntent.setClass(this, CollectPostActivity.class);
                mIntent.putExtra("type", 2);
                startActivity(mIntent);
                break;
            case 3://我的发布
                mIntent.setClass(this, CollectTopicActivity.class);
                mIntent.putExtra("type", 1);
                startActivity(mIntent);
                break;
            case 4://我的收藏
                mIntent.setClass(this, CollectTopicActivity.class);
                mIntent.putExtra("type", 2);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resets the banner and then refetches only the active tab. The active tab's cache is
        // cleared first, so handler inserts rebuild it rather than adding to stale rows. The other
        // tab's cache is kept as it was.
        adapter.clearData(0);
        getBannerDatas();
        // Set before any reply can arrive, so the handler ends the refresh animation rather than a
        // load-more.
        loadmoreType = 1;
        if (selectType == 0) {
            topicDatas.clear();
            // Page numbering restarts, so the next load-more requests page 2.
            PageIndex = 1;
            getTopicDatas();
        } else if (selectType == 1) {
            hotpostsDatas.clear();
            getHotPostDatas();
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadmoreType = 2;
        if (selectType == 0) {
            // The next topic page is appended to the end of topicDatas by the handler. The post
            // tab has no paging, so its load-more ends at once.
            PageIndex++;
            BeldaRenNetWorkUtils.getDoctorCommunityTopicList(PageIndex, PageSize, mHandler);
        } else if (selectType == 1) {
            refresh_view.loadmoreFinish(0);
        }
    }

    @Override
    public void PostOptions(View view, final int position, String optionType) {
        // Saved first, because the delete, digest and praise replies apply their changes to this
        // row in mHandler.
        currentOptionsPosition = position;
        // Integer.parseInt throws NumberFormatException if the stored user id is not a decimal
        // integer.
        int userId = Integer.parseInt(loginInfo.getUserId());
        HotPostInfo data = adapter.getDatas().get(position).getHotPostInfo();
        if (optionType.equals("addDigest")) {//加精
            // Adding or removing a digest is allowed only when the user is the post's owner.
            // Delete also allows the creator. Other users get a no-permission toast and no request
            // is sent.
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
                // Only delete shows the loading dialog; mHandler dismisses it when any reply
                // arrives.
                loadingDialog.show();
                BeldaRenNetWorkUtils.deletePosts(new int[]{data.getPostID()}, mHandler);
            } else {
                mToast.setLongMsg(getString(R.string.label_options_no_permission));
            }

        } else if (optionType.equals("praise")) {//点赞
            // Praise and undo-praise send the same request with true or false. The handler flips
            // the local state from the row rather than from this flag.
            BeldaRenNetWorkUtils.Praise(data.getPostID(), AppConstants.PRAISE_TYPE_PPOST, true, mHandler);
        } else if (optionType.equals("undoPraise")) {
            BeldaRenNetWorkUtils.Praise(data.getPostID(), AppConstants.PRAISE_TYPE_PPOST, false, mHandler);
        } else if (optionType.equals("comment")) {//评论
            Intent mIntent = new Intent(mContext, AllCommentActivity.class);
            mIntent.putExtra("postId", data.getPostID());
            startActivity(mIntent);
        } else if (optionType.equals("isIsAuthentication")) {//是否认证
            mToast.setLongMsg(mContext.getResources().getString(R.string.be_a_certified_doctor_first_text));
            Intent intent = new Intent(this, CertificationToDoctor1Activity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode and ignores requestCode. A result code of 1 from any started
        // activity, such as topic creation, reloads the screen as a pull-to-refresh would, leaving
        // loadmoreType at 1.
        switch (resultCode) {
            case 1:
                // 下拉刷新界面数据
                onRefresh(refresh_view);
                break;
            default:
                break;
        }
    }


}
