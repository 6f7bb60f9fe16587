/*
 * Shows the doctors the user follows as a paged, pull-to-refresh list and lets each row unfollow
 * its doctor. Requests go to the network helper with pageIndex and pageSize, and mHandler receives
 * both list and unfollow replies. isLoadMore tells the handler whether a page replaces the list or
 * is appended to it, and which refresh-layout indicator to close. The adapter reports row actions
 * through PostOptions, which sends the unfollow request; a successful unfollow reloads from page 1
 * through onRefresh.
 */
package com.beldaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.AttentionToDoctorAdapter;
import com.beldaren.app.beans.DoctorInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.ResultDoctorListInfoBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.ListDividerItemDecoration;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类 名：关注医生
 */
public class AttentionToDoctorActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, AttentionToDoctorAdapter.PostOptionsListener {
    private static final String TAG = "AttentionToDoctorActivity";
    // 标题栏占位View
    private View titleBarView;
    // Activity头部标题
    private TitleView titleTV;
    // 下拉刷新和加载更多
    private PullToRefreshLayout refreshLayout;
    // 关注列表控件
    private PullableRecyclerView recyclerView;
    // 列表适配器
    private AttentionToDoctorAdapter adapter;
    // 数据装载集合
    private List<DoctorInfo> datas;
    // 关注医生列表请求结果
    private ObjectResultBean<ResultDoctorListInfoBean> doctorBean;
    // Tips显示
    private MyToast mMyToast;
    // Loading提示框
    private LoadingDialog mLoadingDialog;
    // 当前页码
    private int pageIndex = 1;
    // 当前页显示数量
    private int pageSize = 15;
    // 当前操作位置
    private int currentOptionsPosition;
    // 是否加载更多
    private boolean isLoadMore = false;
    // 取消关注
    private boolean isFollow = false;

    private Handler mHandler = new Handler() {
        // Runs on the main thread; list and unfollow replies both arrive here and are told apart
        // by msg.what.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case MessageCode.MESSAGE_GETFOLLOWEDUSERLISTINFO_SUCCESS:// 获取关注医生信息成功
                mLoadingDialog.dismiss();
                if (msg.obj != null) {
                    // The payload's outer getData gives the list result and its inner getData
                    // gives the page of doctors; an empty page is handled separately from a filled
                    // one.
                    doctorBean = (ObjectResultBean<ResultDoctorListInfoBean>) msg.obj;
                    if (doctorBean.getData().getData().size() == 0) {// 没有数据
                        // A load-more that returns nothing keeps the rows already shown, while an
                        // empty refresh clears them.
                        if (isLoadMore) {// 加载更多，无更多数据
                            refreshLayout.loadmoreFinish(0);
                        } else {
                            datas.clear();
                            adapter.setData(datas);
                            refreshLayout.refreshFinish(0);
                        }
                    } else {
                        // A refresh replaces the list, and a load-more appends the new doctors
                        // after the existing ones: 15 shown plus a page of 4 gives 19.
                        if (!isLoadMore) {
                            datas.clear();
                        }
                        for (int i = 0; i < doctorBean.getData().getData().size(); i++) {
                            datas.add(doctorBean.getData().getData().get(i));
                        }
                        adapter.setData(datas);
                        if (isLoadMore) {
                            refreshLayout.loadmoreFinish(0);
                        } else {
                            refreshLayout.refreshFinish(0);
                        }
                    }
                }
                // Reset after any success, so a later request counts as a refresh unless
                // onLoadMore sets it again.
                isLoadMore = false;
                break;
            case MessageCode.MESSAGE_CONNECTION_ERRORCODE:// 网络错误
                mMyToast.setLongMsg(getString(R.string.label_network_error));
                // falls through: the failed load is finished as on 150
            case MessageCode.MESSAGE_GETFOLLOWEDUSERLISTINFO_FAILURE:// 获取关注医生信息失败
                mLoadingDialog.dismiss();
                if (isLoadMore) {
                    // Stepping the page back lets the next load-more request the same page again:
                    // page 3 fails, pageIndex returns to 2, and the next pull sends 3.
                    pageIndex -= 1;
                    isLoadMore = false;
                    refreshLayout.loadmoreFinish(0);
                } else {
                    refreshLayout.refreshFinish(0);
                }
                break;
            case MessageCode.MESSAGE_GETFOLLOWUSERINFO_SUCCESS:// 取消关注成功
                mLoadingDialog.dismiss();
                // The success toast and the reload happen only when the payload string is
                // non-empty.
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.unfollow_doctor_success_text));
                    // Reloads from page 1 so the unfollowed doctor leaves the list.
                    onRefresh(refreshLayout);
                }
                break;
            case MessageCode.MESSAGE_GETFOLLOWUSERINFO_FAILURE:// 取消关注失败
                mLoadingDialog.dismiss();
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    mMyToast.setLongMsg((String) msg.obj);
                }
                break;
            default:
                break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attentiontodoctor_layout);
        // The list is created before initView because the adapter built there is given this same
        // list.
        datas = new ArrayList<DoctorInfo>();
        initView();
        initListener();
        initData();

    }

    @Override
    protected void initView() {
        // 找到标题栏占位View
        titleBarView = findViewById(R.id.title_white_bar);
        // 头部
        titleTV = (TitleView) findViewById(R.id.attentiontodoctor_title);
        titleTV.setLeftImage(R.drawable.btn_back, this);
        titleTV.setMiddleText(mContext.getResources().getString(R.string.follow_doctor_text), this);
        // 列表
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.attentiontodoctor_refresh_view);
        recyclerView = (PullableRecyclerView) findViewById(R.id.attentiontodoctor_recyclerview);

        // 设置列表布局
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // 给列表添加分割线
        ListDividerItemDecoration itemDecoration = new ListDividerItemDecoration(this,LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        // The adapter gets the activity as its PostOptionsListener, so row actions come back to
        // PostOptions.
        adapter = new AttentionToDoctorAdapter(this, datas, recyclerView);
        adapter.setPostOptionsListener(this);
        // 设置适配器
        recyclerView.setAdapter(adapter);

        // 提示
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);

        // 沉浸式状态栏
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        // Loading
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        // 下拉刷新和加载更多
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The loading dialog is shown only for the first load; refresh and load-more rely on the
        // pull indicators, and the handler dismisses the dialog on each list or unfollow reply.
        BeldaRenNetWorkUtils.getFollowedDoctorListInfo(pageIndex, pageSize, mHandler);
        mLoadingDialog.show();
    }

    @Override
    protected void UpdateUi() {
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新
        pageIndex = 1;
        // isLoadMore set to false with page 1 makes the handler clear and refill the list.
        isLoadMore = false;
        BeldaRenNetWorkUtils.getFollowedDoctorListInfo(pageIndex, pageSize, mHandler);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // 加载更多
        isLoadMore = true;
        // Advanced before sending, and a failed reply steps it back.
        pageIndex += 1;
        BeldaRenNetWorkUtils.getFollowedDoctorListInfo(pageIndex, pageSize, mHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Only the left title image closes the screen; clicks on the middle title text, which also
        // uses this listener, fall to default and do nothing.
        case R.id.img_top_left:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    public void PostOptions(View view, int position, String optionType) {
        currentOptionsPosition = position;
        // position indexes datas, the list the adapter was built on, and the doctor's id is sent
        // as a string.
        DoctorInfo data = datas.get(position);
        int userId = data.getId();
        // Only "cancelFollow" is acted on; isFollow is never changed in this class, so false is
        // always passed.
        if (optionType.equals("cancelFollow")) {// 取消关注
            BeldaRenNetWorkUtils.getFollowUserInfo("" + userId, isFollow, mHandler);
        }
    }

}
