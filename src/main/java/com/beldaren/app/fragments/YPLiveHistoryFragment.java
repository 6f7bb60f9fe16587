/*
 * Shows a pull-to-refresh list of past live streams, with an advertising banner as the list
 * header. onCreateView runs initView, initListener and initData in that order. initData resets the
 * list and the page, then fires the banner request and the stream request, and both replies come
 * back through the one mHandler. onRefresh and onLoadMore set loadType and PageIndex before they
 * request, and the handler reads those same fields to close the matching spinner and to step the
 * page back when a load-more brings nothing. Tapping a row, or a type-7 banner slide, opens
 * StartLiveActivity with a live id.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.BannerWebViewActivity;
import com.beldaren.app.activity.StartLiveActivity;
import com.beldaren.app.adapter.YPLiveHistoryAdapter;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.ResultLiveListInfoBean;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.viewholder.LiveBannerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 一朋直播 直播历史
 *
 */
public class YPLiveHistoryFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = YPLiveHistoryFragment.class.getSimpleName();

    private View rootView;

    private PullToRefreshLayout refreshView;
    private RecyclerView recyclerView;

    private YPLiveHistoryAdapter adapter;

    /**
     * The adapter is built on this same list object, so rows are added and cleared here and the
     * adapter is only told to redraw; replacing the list after the adapter exists would leave the
     * adapter showing the old one.
     */
    private List<YPLiveInfoBean> datas;

    /**
     * Set by onRefresh or onLoadMore before each request and read when a reply arrives: it picks
     * the spinner to finish and decides whether PageIndex is rolled back.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    /**
     * Computed once in resetBannerHeight and used both for the banner's own layout height and for
     * every slide holder, so the slides match the banner.
     */
    private int bannerHeight;

    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;

    // 分页页数
    private int PageIndex = 1;
    // 分页每页条数
    private int PageSize = 15;
    // 直播状态列表编号
    private int StatusId = 2;
    // 主讲嘉宾编号
    private int UserId = -1;
    // 关键词
    private String keyWords = "";

    // 轮播图
    private View bannerView;
    private ConvenientBanner headBanner;
    private View bottomLine;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first, because initListener and initData use the refreshView and
        // recyclerView fields that it fills.
        rootView = inflater.inflate(R.layout.fragment_live_history, container, false);
        initView();
        initListener();
        initData();
        return rootView;
    }

    @Override
    protected void initView() {
        refreshView = rootView.findViewById(R.id.refreshView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        initBannerView();
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        refreshView.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Item animations are switched off, so the full notifyDataSetChanged calls after each
        // reply redraw the list without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);

        // An existing list and adapter are kept when the view is built again, but the list is
        // emptied and paging is reset, so the first request starts at page 1.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.clear();
        PageIndex = 1;
        loadType = AppConstants.LOAD_TYPE_NONE;

        if (adapter == null) {
            adapter = new YPLiveHistoryAdapter(mContext, R.layout.item_live_history, datas);
        }
        // Drops any banner header left from an earlier view; setBannerInfo adds the header back
        // only when the ad reply has at least one slide.
        adapter.removeAllHeaderView();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // Both requests go out with loadType NONE, so their replies finish no spinner and never
        // roll the page back.
        getBannerInfo();
        getLiveHistoryInfo();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The rows and the header are cleared before the request, so the list rebuilds from page 1
        // and the banner reappears only if the new ad reply has slides.
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        if (datas != null) {
            datas.clear();
        }
        if (adapter != null) {
            adapter.removeAllHeaderView();
            adapter.notifyDataSetChanged();
        }
        getBannerInfo();
        getLiveHistoryInfo();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // The page number rises here and is stepped back in the handler when the page fails or
        // brings back no rows.
        PageIndex = PageIndex + 1;
        getLiveHistoryInfo();
    }

    /**
     * 设置轮播图View
     */
    private void initBannerView() {

        // Inflated without a parent, because this view is placed in the list only as an adapter
        // header.
        bannerView = View.inflate(mContext, R.layout.view_live_head_banner, null);
        headBanner = bannerView.findViewById(R.id.headBanner);
        bottomLine = bannerView.findViewById(R.id.bottomLine);

        resetBannerHeight();
    }

    private void resetBannerHeight() {

        // The screen width and the 750 and 480 reference sizes, each run through px2dip, give the
        // fixed banner height.
        bannerHeight = ImageVideoUtils.reSizeBannerHeight(screenWidth,
                ScreenUtil.px2dip(750f),
                ScreenUtil.px2dip(480f));
        ViewGroup.LayoutParams topParams = headBanner.getLayoutParams();
        topParams.height = bannerHeight;
        headBanner.setLayoutParams(topParams);

        // The pager's parent is asked not to intercept its touches, and whatever the pager reports
        // through isCanRefresh goes straight to refreshView.setCanScroll, so the pager decides
        // when the refresh layout may scroll.
        headBanner.getViewPager().getParent().requestDisallowInterceptTouchEvent(true);
        headBanner.getViewPager().setOnRefreshListener(new CBLoopViewPager.OnRefreshListener() {
            @Override
            public void isCanRefresh(boolean isCanRefresh) {
                if (refreshView != null) {
                    refreshView.setCanScroll(isCanRefresh);
                }
            }
        });
    }

    /**
     * 获取广告轮播图
     */
    private void getBannerInfo() {
        // The reply reaches mHandler as MESSAGE_ADVERTISEMENTINFO_SUCCESS or as a connection
        // error.
        BeldaRenNetWorkUtils.AdvertisementInfo(
                716,
                mHandler);
    }

    private void setBannerInfo(final List<AdBean> banners) {

        // The header is added on each successful ad reply; onRefresh and initData remove it before
        // they request again.
        adapter.addHeaderView(bannerView);

        headBanner.setPages(new CBViewHolderCreator<LiveBannerHolder>() {
            @Override
            public LiveBannerHolder createHolder() {
                return new LiveBannerHolder(mContext, bannerHeight, true);
            }
        }, banners);

        headBanner.setPageIndicator(new int[]{R.drawable.img_page_indicator, R.drawable.img_page_indicator_focused});
        headBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        headBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                AdBean adInfo = banners.get(headBanner.getCurrentItem());
                // Type 1 opens the source as a URL in BannerWebViewActivity with the ad title,
                // type 7 reads the source as a numeric live id, and any other type does nothing.
                if (adInfo.getAdType() == 1) {
                    Intent mIntent = new Intent(mContext, BannerWebViewActivity.class);
                    mIntent.putExtra("url", adInfo.getSource());
                    mIntent.putExtra("title", adInfo.getTitle());
                    mContext.startActivity(mIntent);

                } else if (adInfo.getAdType() == 7) {

                    // -1 marks an unusable id: a source such as "abc" fails parseInt, the value
                    // stays -1, and no screen opens.
                    int liveId = -1;
                    try {
                        liveId = Integer.parseInt(adInfo.getSource());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (liveId != -1) {
                        Intent mIntent = new Intent(mContext, StartLiveActivity.class);
                        mIntent.putExtra("liveId", liveId);
                        startActivity(mIntent);
                    }
                }
            }
        });

        // Turning starts only when the banner is not already turning, so a repeated ad reply does
        // not start it a second time.
        if (headBanner != null && !headBanner.isTurning()) {
            headBanner.startTurning(ApplicationConfig.bannerTurnTime);
        }
    }

    private void getLiveHistoryInfo() {
        // Requests page PageIndex of PageSize rows with the fixed filter values; the reply arrives
        // as MESSAGE_GET_LIVESTREAMS_SUCCESS, as MESSAGE_GET_LIVESTREAMS_FAILURE, or as a
        // connection error.
        BeldaRenNetWorkUtils.getLiveStreams(PageIndex,
                PageSize,
                StatusId,
                UserId,
                1,
                keyWords,
                mHandler);
    }

    private void setLiveHistoryInfo(List<YPLiveInfoBean> historyList) {

        // Only rows whose state equals STATUS_LIVE_HISTORY and whose IsShowApp flag is true are
        // appended. A page of 15 in which 3 rows fail adds 12 rows; a page in which every row
        // fails adds none, yet the page still counts as loaded and PageIndex is not stepped back.
        for (YPLiveInfoBean historyInfo : historyList) {
            if (historyInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_HISTORY && historyInfo.getIsShowApp()) {
                datas.add(historyInfo);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every reply, success or not, first closes the dialog and the spinner that matches
            // loadType, so the spinner that started the request closes whatever the outcome.
            mLoadingDialog.dismiss();

            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshView.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshView.loadmoreFinish(0);
            }

            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    // Example: a load-more moved the page from 2 to 3; a connection error puts it
                    // back to 2, so the next pull asks for page 3 again.
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                        PageIndex = PageIndex - 1;
                    }
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS:
                    ListResultBean<AdBean> Adresult = (ListResultBean<AdBean>) msg.obj;
                    // The banner header is added only for a non-empty slide list; otherwise the
                    // list shows no header.
                    if (Adresult != null) {
                        List<AdBean> topAds = Adresult.getData();
                        if (topAds != null && !topAds.isEmpty()) {
                            setBannerInfo(topAds);
                        }
                    }
                    break;

                case MessageCode.MESSAGE_GET_LIVESTREAMS_SUCCESS:
                    ResultLiveListInfoBean liveDatas = (ResultLiveListInfoBean) msg.obj;
                    if (liveDatas != null) {
                        List<YPLiveInfoBean> historyList = liveDatas.getData();
                        // An empty or missing page during load-more undoes the increment made in
                        // onLoadMore; on refresh or on the first load PageIndex is already 1 and
                        // stays 1.
                        if (historyList != null && !historyList.isEmpty()) {
                            setLiveHistoryInfo(historyList);
                        } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                            PageIndex = PageIndex - 1;
                        }
                    } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                        PageIndex = PageIndex - 1;
                    }
                    break;
                case MessageCode.MESSAGE_GET_LIVESTREAMS_FAILURE:
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                        PageIndex = PageIndex - 1;
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns false, so child clicks inside a row are not handled here.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Rows are read from datas by the click position, and a null row opens nothing.
        YPLiveInfoBean liveInfo = datas.get(position);
        if (liveInfo != null) {
            Intent mIntent = new Intent(mContext, StartLiveActivity.class);
            mIntent.putExtra("liveId", liveInfo.getId());
            startActivity(mIntent);
        }
    }

}
