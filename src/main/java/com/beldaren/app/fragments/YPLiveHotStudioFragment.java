/*
 * Shows a banner carousel and a two-column grid of studios, loading both through network calls
 * that post their results to one shared Handler. The Handler closes the loading dialog, reports
 * the stored load type to the parent, and then fills the banner or replaces the list contents. The
 * "try another" button steps through pages up to maxPageIndex and then wraps back to 1, while a
 * refresh from the parent resets to page 1 and fetches both again. The parent must set both
 * listeners before any reply or banner drag arrives, because the Handler and the banner callback
 * call them without checks.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.BannerWebViewActivity;
import com.beldaren.app.activity.LiveStudioActivity;
import com.beldaren.app.activity.LivelistActivity;
import com.beldaren.app.activity.MyLiveStudioActivity;
import com.beldaren.app.activity.StartLiveActivity;
import com.beldaren.app.activity.StudioListActivity;
import com.beldaren.app.adapter.YPLiveHotStudioAdapter;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.ResultStudioListBean;
import com.beldaren.app.beans.YPLiveStudioInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.interfaces.OnBannerScrollListener;
import com.beldaren.app.interfaces.OnDataCompleteListener;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.viewholder.LiveBannerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 首页-一直播工作室Fragment
 */

public class YPLiveHotStudioFragment extends BaseFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Simple class name, usable as a log or fragment tag.
     */
    public static final String TAG = YPLiveHotStudioFragment.class.getSimpleName();
    //工作室RecyclerView
    private RecyclerView studioRecycler;
    //工作室的适配器
    private YPLiveHotStudioAdapter adapter;
    //工作室的数据集合
    private List<YPLiveStudioInfo> datas;
    //一直播工作室更多
    private ImageView hotStudioMore;

    //视图
    private View rootView;
    //banner
    private ConvenientBanner studioBanner;
    //工作室列表请求结果
    private ResultStudioListBean studioResult;
    //空数据视图
    private View emptyView;
    private TextView tv_emptyview;
    //试一试
    private LinearLayout btnRefresh;

    //分页参数
    private int PageIndex = 1;
    /**
     * Number of studios asked for in each page request.
     */
    private int PageSize = 6;
    /**
     * Highest page the refresh button moves to before it wraps back to page 1.
     */
    private int maxPageIndex = 10;
    //上拉加载和下拉刷新统一标识，0：加载数据；1：下拉刷新；2：上拉加载
    private int loadType = AppConstants.LOAD_TYPE_NONE;

    /**
     * Computed once in resetBannerHeight and reused by every banner page holder.
     */
    private int bannerHeight;
    private OnBannerScrollListener listener;
    private OnDataCompleteListener dataCompleteListener;
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    /**
     * Network replies arrive here on the thread that built the fragment, so views can be updated
     * directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message, banner replies included, so whichever reply arrives first
            // closes the dialog shown in initData.
            mLoadingDialog.dismiss();
            // Reported once per message, so a single refresh produces one report for the banner
            // reply and another for the list reply.
            dataCompleteListener.isComplete(loadType);
            switch (msg.what) {
                case MessageCode.MESSAGE_GET_STUDIOS_SUCCESS:
                    // Re-enables the button that onClick disabled, so only one page request is in
                    // flight at a time.
                    btnRefresh.setClickable(true);
                    studioResult = (ResultStudioListBean) msg.obj;
                    if (studioResult != null) {
                        List<YPLiveStudioInfo> studioList = studioResult.getData();
                        // A null or empty page keeps the previous items; clear and addAll change
                        // the same list object the adapter was built with.
                        if (studioList != null && !studioList.isEmpty()) {
                            datas.clear();
                            datas.addAll(studioList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GET_STUDIOS_FAILURE:
                    btnRefresh.setClickable(true);
                    break;
                case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS:
                    // Unchecked cast; the message must carry a list of ads.
                    ListResultBean<AdBean> Adresult = (ListResultBean<AdBean>) msg.obj;
                    if (Adresult != null) {
                        List<AdBean> topAds = Adresult.getData();
                        if (topAds != null && !topAds.isEmpty()) {
                            setBannerInfo(topAds);
                        }
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    btnRefresh.setClickable(true);
                    // The no-signal text is shown and the current list stays as it is.
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_hot_studio, container, false);
        initView();
        initListener();
        initData();
        return rootView;
    }

    @Override
    protected void initView() {
        studioBanner = (ConvenientBanner) rootView.findViewById(R.id.studioBanner);
        hotStudioMore = (ImageView) rootView.findViewById(R.id.hotStudioMore);
        studioRecycler = (RecyclerView) rootView.findViewById(R.id.studioRecycler);
        btnRefresh = (LinearLayout) rootView.findViewById(R.id.btnRefresh);
        //空数据页面
        emptyView = View.inflate(getContext(), R.layout.view_emptyview, null);
        tv_emptyview = (TextView) emptyView.findViewById(R.id.emptyview_text);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
        resetBannerHeight();
    }

    @Override
    protected void initListener() {
        hotStudioMore.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //设置RecyclerView两列网格布局
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        // Two columns, set again each time the view is created.
        studioRecycler.setLayoutManager(mLayoutManager);
        //初始化集合数据（再次回到页面时防止数据清空）
        if (datas == null) {
            // Kept across view recreation, so items already loaded survive a return to this page.
            datas = new ArrayList<>();
        }
        //初始化适配器（再次回到页面时防止数据清空）
        if (adapter == null) {
            // Built over datas itself, so the Handler's changes to datas reach the adapter.
            adapter = new YPLiveHotStudioAdapter(R.layout.item_live_hot_studio, datas);
        }
        // Turns off nested scroll dispatch, so the grid does not scroll on its own inside an
        // enclosing scroll container.
        studioRecycler.setNestedScrollingEnabled(false);
        studioRecycler.setAdapter(adapter);
        //Item的点击事件
        adapter.setOnItemClickListener(this);
        //Item的子控件的点击事件
        adapter.setOnItemChildClickListener(this);
        //空数据配置
        adapter.setEmptyView(emptyView);
        tv_emptyview.setText(R.string.label_empty_layout_no_data);
        // Shown before both requests; the first reply to arrive dismisses it.
        mLoadingDialog.show();
        getBannerData();
        getStudioListInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRefresh: //试试看点击事件
                btnRefresh.setClickable(false);
                // Example: at page 3 with a next page, 3 < 10 gives page 4; at page 10, or with no
                // next page or no result yet, it resets to 1.
                if (studioResult != null && studioResult.getHasNextPage() && PageIndex < maxPageIndex) {
                    PageIndex++;
                } else {
                    PageIndex = 1;
                }
                getStudioListInfo();
                break;
            case R.id.hotStudioMore: //进入工作室列表
                Intent mIntent = new Intent(mContext, StudioListActivity.class);
                // Opens the studio list screen with customerType set to 1.
                mIntent.putExtra("customerType", 1);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    /**
     * 进入直播间页面
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes datas directly, which is the same list the adapter shows.
        YPLiveStudioInfo studioInfo = datas.get(position);
        // The creator id is turned into a string to compare with the logged-in user id: the owner
        // opens their own studio by name, and others open it by id.
        if (loginInfo != null && loginInfo.getUserId().equals("" + studioInfo.getCreateCustomerId())) {
            Intent mIntent = new Intent(mContext, MyLiveStudioActivity.class);
            mIntent.putExtra("studioName", studioInfo.getName());
            startActivity(mIntent);
        } else {
            Intent mIntent = new Intent(mContext, LiveStudioActivity.class);
            mIntent.putExtra("studioID", studioInfo.getId());
            startActivity(mIntent);
        }
    }

    /**
     * 配置banner大小
     */
    private void resetBannerHeight() {
        // Scales the banner height to the screen width using two reference sizes, then applies it
        // to the banner's layout params.
        bannerHeight = ImageVideoUtils.reSizeBannerHeight(screenWidth, ScreenUtil.px2dip(750f), ScreenUtil.px2dip(480f));
        ViewGroup.LayoutParams topParams = studioBanner.getLayoutParams();
        topParams.height = bannerHeight;
        studioBanner.setLayoutParams(topParams);
        // Asks the pager's parent not to take over touches, so horizontal swipes stay with the
        // banner.
        studioBanner.getViewPager().getParent().requestDisallowInterceptTouchEvent(true);
        studioBanner.getViewPager().setOnRefreshListener(new CBLoopViewPager.OnRefreshListener() {
            @Override
            public void isCanRefresh(boolean isCanRefresh) {
                // Passes the pager's can-refresh flag to the parent; this fails if no scroll
                // listener has been set.
                listener.isCanScroll(isCanRefresh);
            }
        });
    }

    /**
     * 查询Banner轮播图
     */
    private void getBannerData() {
        // The reply comes back to mHandler as the advertisement success message.
        BeldaRenNetWorkUtils.AdvertisementInfo(714, mHandler);
    }

    /**
     * 设置banner显示
     */
    private void setBannerInfo(final List<AdBean> banners) {
        studioBanner.setVisibility(View.VISIBLE);
        // Called on each ad reply, so the pages are replaced every time.
        studioBanner.setPages(new CBViewHolderCreator<LiveBannerHolder>() {
            @Override
            public LiveBannerHolder createHolder() {
                return new LiveBannerHolder(mContext, bannerHeight, true);
            }
        }, banners);
        //设置banner滚轮指示器
        studioBanner.setPageIndicator(new int[]{R.drawable.img_page_indicator, R.drawable.img_page_indicator_focused});
        studioBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        studioBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The ad is taken from the banner's current page, not from the position argument.
                AdBean adInfo = banners.get(studioBanner.getCurrentItem());
                if (adInfo.getAdType() == 1) {
                    Intent mIntent = new Intent(mContext, BannerWebViewActivity.class);
                    mIntent.putExtra("url", adInfo.getSource());
                    mIntent.putExtra("title", adInfo.getTitle());
                    mContext.startActivity(mIntent);
                } else if (adInfo.getAdType() == 7) {
                    //个人直播间
                    int liveId = -1;
                    // The source must parse as an int; otherwise liveId stays -1 and nothing
                    // opens.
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
                } else if (adInfo.getAdType() == 8) { //直播列表
                    Intent mIntent = new Intent(mContext, LivelistActivity.class);
                    mIntent.putExtra("StatusId", 0);
                    // The title is sent as a string resource id, not as text.
                    mIntent.putExtra("title", R.string.prepare_live);
                    mIntent.putExtra("datatype", 0);
                    mIntent.putExtra("isSelf", false);
                    mIntent.putExtra("OrderMode", 0);
                    mContext.startActivity(mIntent);
                }
            }
        });
        // Starts turning only if the banner is not already turning, so repeated ad replies do not
        // restart the timer.
        if (studioBanner != null && !studioBanner.isTurning()) {
            studioBanner.startTurning(ApplicationConfig.bannerTurnTime);
        }
    }

    /**
     * 获取工作室列表
     */
    public void getStudioListInfo() {
        // Fetches the page given by PageIndex with PageSize items; the result reaches mHandler as
        // the studio success or failure message.
        BeldaRenNetWorkUtils.getStudioList(PageIndex, PageSize, 1, null, mHandler);
    }

    /**
     * @param loadType 上拉加载 or 下拉刷新
     */
    public void getStudioFragmentInfo(int loadType) {
        // Stored so that the Handler reports this type back to the parent when replies arrive.
        this.loadType = loadType;
        // A refresh always starts again from the first page, whatever page the button had reached.
        PageIndex = 1;
        getBannerData();
        getStudioListInfo();
    }

    public void setBannerScrollListener(OnBannerScrollListener listener) {
        this.listener = listener;
    }

    public void setDataCompleteListener(OnDataCompleteListener dataCompleteListener) {
        this.dataCompleteListener = dataCompleteListener;
    }
}
