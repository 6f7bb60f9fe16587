/*
 * Shows the signed-in user's collected videos in a paged pull-to-refresh list and lets each row be
 * praised, un-praised or opened for comments. onCreate builds the views, then initData wires the
 * adapter to the shared listDatas list and asks for page 1, and only then attaches the refresh
 * listener. Network replies come back as Message objects to the handler, which replaces or extends
 * listDatas according to isLoadMore and closes the pull indicator. Row actions reach PostOptions,
 * which remembers currentOptionsPosition so that a later praise reply knows which row to update.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.CollectVideoAdapter;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.VideoListBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.ListDividerItemDecoration;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;

import java.util.ArrayList;

/**
 * 描述：视频收藏列表页
 */
public class CollectVideoActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, CollectVideoAdapter.PostOptionsListener  {
    private View titleBarView;
    private TitleView titleView;
    private PullToRefreshLayout pullLayout;
    private RecyclerView recyclerView;
    private CollectVideoAdapter adapter;
    private ArrayList<VideoListBean> listDatas;
    /**
     * Page numbers start at 1: refresh resets to 1 and load-more increments before asking, so two
     * load-mores after a refresh request page 3 with 15 items.
     */
    private int PageIndex = 1;
    private int PageSize = 15;
    private final int TYPE_ORIGINAL = 201;
    private final int TYPE_CLINICAL = 202;
    private final int TYPE_INTERVIEW = 203;
    private ListResultBean<VideoListBean> resultListBean;
    /**
     * Set just before each request and read when the reply arrives, it decides whether the reply
     * appends to listDatas or replaces it.
     */
    private boolean isLoadMore = false;
    /**
     * Index into listDatas of the row whose action was last sent; the praise success reply changes
     * only this row.
     */
    private int currentOptionsPosition;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        // Pads the white title bar under the status bar and uses dark status-bar icons so they
        // stay visible on white.
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        titleView = (TitleView) findViewById(R.id.title_collect_video);
        titleView.setMiddleText(R.string.video_mycollect, null);
        // This activity is the click listener, so onClick closes the screen for the view with id
        // img_top_left.
        titleView.setLeftImage(R.drawable.btn_back, this);
        pullLayout = (PullToRefreshLayout) findViewById(R.id.pl_collect_video);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview_collect_video);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new ListDividerItemDecoration(this, 1));
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        pullLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The adapter keeps this same list instance, so later changes in the handler reach it
        // through setData or notifyItemChanged.
        listDatas = new ArrayList<>();
        adapter = new CollectVideoAdapter(listDatas, this);
        adapter.setPostOptionsListener(this);
        recyclerView.setAdapter(adapter);
        // The loading dialog shown here is dismissed when the list success message arrives.
        BeldaRenNetWorkUtils.getVedioCollectList(TYPE_ORIGINAL, PageIndex, PageSize, handler);
        mLoadingDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_video);
        // initData needs recyclerView and mLoadingDialog, so initView must run first.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;

        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = false;
        PageIndex = 1;
        BeldaRenNetWorkUtils.getVedioCollectList(TYPE_ORIGINAL, PageIndex, PageSize, handler);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = true;
        PageIndex++;
        BeldaRenNetWorkUtils.getVedioCollectList(TYPE_ORIGINAL, PageIndex, PageSize, handler);
    }

    /**
     * Created while the activity is built on the main thread, this Handler runs its messages
     * there, so it may touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_VIDEOCOLLECTLIST_SUCCESS:
                    // 收藏视频列表
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        resultListBean = (ListResultBean<VideoListBean>)msg.obj;
                        // An empty page stops the pull indicator. After a refresh it also clears
                        // the list.
                        if (resultListBean.getData().size() == 0) {
                            // After a refresh, an empty page means no collections remain, so the
                            // old rows are cleared; after a load-more the rows already shown stay.
                            if (!isLoadMore) {
                                listDatas.clear();
                                adapter.setData(listDatas);
                            }
                            if (isLoadMore) {
                                pullLayout.loadmoreFinish(0);
                            } else {
                                pullLayout.refreshFinish(0);
                            }
                            break;
                        }
                        // A non-empty page replaces the list after a refresh and is appended after
                        // a load-more; for example 15 rows plus a 7-item page gives 22 rows.
                        if (!isLoadMore) {
                            listDatas.clear();
                        }
                        if (resultListBean.getData() != null && resultListBean.getData().size() > 0) {
                            for (int i=0;i<resultListBean.getData().size();i++) {
                                VideoListBean bean =resultListBean.getData().get(i);
                                listDatas.add(bean);
                            }
                            adapter.setData(listDatas);
                        }
                        // Closes whichever indicator, refresh or load-more, started this request.
                        if(isLoadMore){
                            pullLayout.loadmoreFinish(0);
                        }else{
                            pullLayout.refreshFinish(0);
                        }
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:
                    //赞
                    int currentPraiseCount = listDatas.get(currentOptionsPosition).getPraiseCount();
                    if(listDatas.get(currentOptionsPosition).isIsPraise()){
                        listDatas.get(currentOptionsPosition).setIsPraise(false);
                        listDatas.get(currentOptionsPosition).setPraiseCount(currentPraiseCount-1);
                    }else{
                        listDatas.get(currentOptionsPosition).setIsPraise(true);
                        listDatas.get(currentOptionsPosition).setPraiseCount(currentPraiseCount+1);
                    }
                    adapter.notifyItemChanged(currentOptionsPosition);
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
                    if (!TextUtils.isEmpty((String)msg.obj)) {
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    public void PostOptions(View view, int position, String optionType) {
        // Saved before the request so the asynchronous praise reply is applied to this row.
        currentOptionsPosition = position;
        if(loginInfo != null){
            Integer.parseInt(loginInfo.getUserId());
        }
        VideoListBean data = listDatas.get(position);
        // Only "praise", "undoPraise" and "comment" act; any other option type does nothing. The
        // video ID text is parsed as an int, so a non-numeric ID throws NumberFormatException.
        if(optionType.equals("praise")){
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()),AppConstants.PRAISE_TYPE_VIDEO,true,handler);
        }else if(optionType.equals("undoPraise")){
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()),AppConstants.PRAISE_TYPE_VIDEO,false,handler);
        }else if(optionType.equals("comment")){
            // Opens the comment screen for this video, passing its ID as the string extra
            // "videoId".
            Intent mIntent = new Intent(mContext, AllCommentActivity.class);
            mIntent.putExtra("videoId",data.getVideoID());
            startActivity(mIntent);
        }
    }
}
