/*
 * Shows a paged, pull-to-refresh list of topics: those the user took part in (type 1) or created
 * (type 2). Tapping a row opens that topic's detail screen. Each page request goes through
 * BeldaRenNetWorkUtils with mHandler, whose handleMessage appends results to datas, finishes the
 * pending refresh or load-more gesture and hides the loading dialog. onRefresh and onLoadMore set
 * loadmoreType and pageIndex before each request.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.CollectTopicAdapter;
import com.beldaren.app.beans.DoctorCommunityResultBean;
import com.beldaren.app.beans.TopicInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我创建的主题列表、我参与的主题的列表页面
 */
public class CollectTopicActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {

    private static final String TAG = "CollectTopicActivity";
    private TitleView collecttopic_title;
    private PullableListView listview;
    private PullToRefreshLayout refresh_view;
    private CollectTopicAdapter adapter;
    private List<TopicInfo> datas;
    /**
     * Read from the "type" extra: 1 lists topics the user took part in and 2 lists topics they
     * created. 0, the value when the extra is absent, closes the screen.
     */
    private int type;

    private int pageIndex = 1;
    private int pageSize = 15;
    private int loadmoreType = 0; //0是默认值,1是下拉刷新，2是上拉加载更多
    private LoadingDialog loadingDialog;
    private MyToast mToast;
    /**
     * Sent with each page request: false for type 1 and true for type 2. It stays false for any
     * other type.
     */
    private boolean IsCreate;
    private View titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collecttopic);

        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }

        // finish() does not stop onCreate, so the views are still built and the first request
        // still goes out.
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
        collecttopic_title = (TitleView) findViewById(R.id.collecttopic_title);
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        collecttopic_title.setLeftImage(R.drawable.btn_back, this);
        if (type == 1) {
            collecttopic_title.setMiddleText(mContext.getResources().getString(R.string.topic_i_involved_text)/*"我参与的话题"*/, this);
            IsCreate = false;
        } else if (type == 2) {
            collecttopic_title.setMiddleText(mContext.getResources().getString(R.string.topic_i_created_text)/*"我创建的话题"*/, this);
            IsCreate = true;
        }

        adapter = new CollectTopicAdapter(this, datas);
        listview = (PullableListView) findViewById(R.id.listview);
        listview.setAdapter(adapter);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingText(mContext.getResources().getString(R.string.please_waiting_text));
    }

    @Override
    protected void initListener() {
        refresh_view.setOnRefreshListener(this);
        listview.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        getCollectTopic();

    }

    /**
     * 获取话题列表
     */
    private void getCollectTopic() {
        BeldaRenNetWorkUtils.collectTopic(pageIndex, pageSize, IsCreate, mHandler);
        // Shown for every page request, including refreshes and load-mores; the handler hides it
        // on any reply.
        loadingDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECTTOPIC_SUCCESS://话题列表
                    DoctorCommunityResultBean.TopicListResultBean result = (DoctorCommunityResultBean.TopicListResultBean) msg.obj;
                    List<TopicInfo> list = result.getData();
                    // A null or empty page adds nothing, so the list keeps its current rows.
                    if (list != null && list.size() > 0) {
                        datas.addAll(list);
                        adapter.setData(datas);
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE://网络错误
                    mToast.setLongMsg(getString(R.string.label_network_error));
                    // A failed load-more rolls the page back only above page 1. For example, a
                    // failure on page 3 returns pageIndex to 2, and the next load-more asks for 3
                    // again.
                    if (loadmoreType == 2 && pageIndex > 1) {
                        pageIndex--;
                    }
                    break;
            }
            // loadmoreType is never reset, so the last gesture's finish call repeats on every
            // later reply until another gesture changes it.
            if (loadmoreType == 1) {
                refresh_view.refreshFinish(0);
            } else if (loadmoreType == 2) {
                refresh_view.loadmoreFinish(0);
            }

            loadingDialog.dismiss();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mIntent = new Intent(mContext, TopicDetailActivity.class);
        // The tapped position is used directly as an index into datas; the topic's id and subject
        // are passed to the detail screen.
        mIntent.putExtra("topicId", datas.get(position).getId());
        mIntent.putExtra("topicSubject", datas.get(position).getSubject());
        mContext.startActivity(mIntent);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The list is emptied and redrawn before page 1 is requested, so it stays blank until the
        // reply arrives.
        datas.clear();
        adapter.notifyDataSetChanged();
        loadmoreType = 1;
        pageIndex = 1;
        getCollectTopic();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadmoreType = 2;
        // The page is raised before the request, so after page 1 the next pull asks for page 2
        // with pageSize 15.
        pageIndex++;
        getCollectTopic();
    }
}
