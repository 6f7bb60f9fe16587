/*
 * Shows a pull-to-refresh, paged list whose first row is a banner slot, followed by entries
 * fetched page by page. initData and onRefresh insert a banner placeholder at index 0, then
 * request both a list page and the advertisements. An advertisement reply replaces the placeholder
 * in place, while list replies append entries after it. pageIndex and isLoadMore are shared
 * between the pull callbacks and mHandler: load-more advances the page, a network error rolls it
 * back, and the flag decides which pull animation mHandler ends. Banner rotation in the adapter
 * starts in onResume and stops in onPause, and entry options send a logged-out or unverified user
 * to TipsActivity.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.PeerStyleAdapter;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.PeerStyleBean;
import com.beldaren.app.beans.PeerStyleInfo;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.LinkedList;
import java.util.List;

/**
 * 同行风采
 */
@SuppressWarnings("unchecked")
public class PeerStyleActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, PeerStyleAdapter.PostOptionsListener {
    private static final String TAG = "PeerStyleActivity";

    private View titleBarView;
    private TitleView peerstyle_title;

    private PullToRefreshLayout refresh_view;
    private PullableRecyclerView recyclerview;

    private PeerStyleAdapter adapter;
    /**
     * The adapter receives this list through its constructor and each setData call. Index 0 holds
     * the banner row (view type 1), and the remaining positions hold entry rows (view type 2).
     */
    private LinkedList<PeerStyleBean> datas;

    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;

    private ListResultBean<PeerStyleInfo> peerStyleListInfos;

    /**
     * A 1-based page number sent as a string; pageSize 15 is sent unchanged with every list
     * request.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    /**
     * Decides whether mHandler calls loadmoreFinish or refreshFinish, and whether a network error
     * rolls pageIndex back.
     */
    private boolean isLoadMore = false;//true代表加载更多,false代表刷新

    private boolean isIsAuthentication = false;//标识是否实名认证

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peerstyle);

        // Authentication status is read once here and handed to the adapter constructor; it stays
        // false when no one is logged in.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        if (loginInfo != null) {
            isIsAuthentication = StorageManager.getInstance(mContext)
                    .getUserLoginInfo().isIsAuthentication();
        }
        // Created before initView, because the adapter is built with this list.
        datas = new LinkedList<PeerStyleBean>();

        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adapter != null) {
            // The rotation interval comes from the application config.
            adapter.startTurning(ApplicationConfig.bannerTurnTime);//需要在onResume() 和 onPause()中调用对应方法，以控制循环轮播图
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (adapter != null) {
            adapter.stopTurning();
        }
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        peerstyle_title = (TitleView) findViewById(R.id.peerstyle_title);

        peerstyle_title.setLeftImage(R.drawable.btn_back, this);
        peerstyle_title.setMiddleText(R.string.peerstyle_tv_title, this);


        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        recyclerview = (PullableRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        adapter = new PeerStyleAdapter(this, datas, recyclerview, screenWidth, isIsAuthentication);
        adapter.setPostOptionsListener(this);
        recyclerview.setAdapter(adapter);
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        refresh_view.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // mHandler dismisses the dialog on every message, so the first reply from either request
        // closes it.
        mLoadingDialog.show();
        initBanner();
        BeldaRenNetWorkUtils.getPeerStyleListInfo(pageIndex + "", pageSize + "", mHandler);
        // The reply comes back under the advertisement success code and fills the banner slot.
        BeldaRenNetWorkUtils.AdvertisementInfo(706, mHandler);
    }

    //初始化轮播图数据
    private void initBanner() {
        PeerStyleBean bean = new PeerStyleBean();
        bean.setViewType(1);
        // addFirst puts the placeholder at index 0, which the advertisement reply later overwrites
        // with set(0, ...).
        datas.addFirst(bean);
        adapter.setData(datas);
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
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {//刷新
        // Resets the list to only the banner placeholder before page 1 is fetched again. Any
        // earlier banner ads are gone until a new advertisement reply with data arrives.
        datas.clear();
        initBanner();
        adapter.setData(datas);
        pageIndex = 1;
        isLoadMore = false;
        BeldaRenNetWorkUtils.getPeerStyleListInfo(pageIndex + "", pageSize + "", mHandler);
        BeldaRenNetWorkUtils.AdvertisementInfo(706, mHandler);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {//加载更多
        isLoadMore = true;
        // The page advances before the request. If it fails with a connection error, mHandler
        // subtracts it again, so the next pull asks for the same page.
        pageIndex += 1;
        BeldaRenNetWorkUtils.getPeerStyleListInfo(pageIndex + "", pageSize + "", mHandler);
    }

    @Override
    public void PostOptions(View view, int position, String optionType) {
        // A logged-out user goes to the login tip whatever the option type. Only logged-in users
        // reach the authentication branch, which needs an exact match on the type string.
        if (loginInfo == null) {
            Intent intent = new Intent(this, TipsActivity.class);
            intent.putExtra("from", "login");
            startActivity(intent);
        } else if (optionType.equals("isIsAuthentication")) {
            Intent intent = new Intent(this, TipsActivity.class);
            intent.putExtra("from", "authentication");
            startActivity(intent);
        }
    }

    //Handler处理网络请求返回的数据
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE: //failed
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    // Only load-more rolls the page back; a failed refresh leaves pageIndex at 1.
                    if (isLoadMore) {
                        pageIndex -= 1;
                    }
                    break;
                case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS:
                    @SuppressWarnings("rawtypes")
                    ListResultBean<AdBean> Adresult = (ListResultBean) msg.obj;
                    List<AdBean> listAd = Adresult.getData();
                    // A null or empty ad list leaves the current banner row untouched, such as the
                    // bare placeholder after a refresh.
                    if (listAd != null && listAd.size() > 0) {
                        PeerStyleBean bean = new PeerStyleBean();
                        bean.setViewType(1);
                        bean.setmImageCycleInfos(listAd);
                        // Overwriting index 0 keeps the banner as the first row whether or not
                        // list entries have already arrived.
                        datas.set(0, bean);
                        adapter.setData(datas);
                    }
                    break;
                case MessageCode.MESSAGE_GETPEERSTYLELISTINFO_SUCCESS:
                    peerStyleListInfos = (ListResultBean<PeerStyleInfo>) msg.obj;
                    // Each returned entry is wrapped in a type 2 row and appended. An empty page
                    // adds nothing, so loading more past the last page only ends the animation.
                    if (peerStyleListInfos.getData() != null && peerStyleListInfos.getData().size() > 0) {
                        for (int i = 0; i < peerStyleListInfos.getData().size(); i++) {
                            PeerStyleBean bean1 = new PeerStyleBean();
                            bean1.setViewType(2);
                            bean1.setmPeerStyleInfo(peerStyleListInfos.getData().get(i));
                            datas.add(bean1);
                        }
                        adapter.setData(datas);
                    }
                    break;
            }
            // Runs after the switch for every message, so whichever reply arrives first closes the
            // dialog and ends the pull animation.
            mLoadingDialog.dismiss();
            if (isLoadMore) {
                refresh_view.loadmoreFinish(0);
            } else {
                refresh_view.refreshFinish(0);
            }
        }
    };

}
