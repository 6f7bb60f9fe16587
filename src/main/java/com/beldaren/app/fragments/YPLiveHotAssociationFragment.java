/*
 * Shows an ad banner and a short list of studios on the live home page, and a refresh button pages
 * through that list. onCreateView runs initView, initListener and initData in order; initData
 * shows the loading dialog and fires the ad and studio requests, and every reply lands in
 * mHandler. The host must set the data-complete listener before any reply arrives and the banner
 * scroll listener before the banner is touched, because the handler and the banner pager call them
 * directly. The host can reload through getAssocicationFragmentInfo, and each reply reports the
 * stored loadType back through dataCompleteListener.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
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
import com.beldaren.app.activity.MyLiveStudioActivity;
import com.beldaren.app.activity.StartLiveActivity;
import com.beldaren.app.activity.StudioListActivity;
import com.beldaren.app.adapter.YPLiveHotAssociationAdapter;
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
 * 一朋直播大首页工作室
 *
 */
public class YPLiveHotAssociationFragment extends BaseFragment implements
        View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener{

    public static final String TAG = YPLiveHotAssociationFragment.class.getSimpleName();

    private View rootView;

    private ConvenientBanner banner;// 轮播
    private TextView associationTitle;// 标题
    private ImageView associationMore;// 更多
    private RecyclerView associationRecycler;// 工作室列表
    private LinearLayout btnRefresh;// 刷新
    private View emptyView;
    private TextView tv_emptyview;

    private YPLiveHotAssociationAdapter adapter;

    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;

    // 首页工作室列表
    private ResultStudioListBean studioResult;
    /**
     * The adapter holds this same list object, and each studio reply replaces its contents instead
     * of appending, so only one page of studios is on screen at a time.
     */
    private List<YPLiveStudioInfo> datas;
    private int PageIndex = 1;
    /**
     * Three studios per page, and the refresh button moves through at most pages 1 to 10 before it
     * wraps back to 1.
     */
    private int PageSize = 3;
    private int maxPageIndex = 10;
    // 上次传入的加载类型
    private int loadType = AppConstants.LOAD_TYPE_NONE;

    /**
     * Computed in resetBannerHeight and also handed to each slide holder, so the slides match the
     * banner's height.
     */
    private int bannerHeight;

    // 刷新回调
    private OnDataCompleteListener dataCompleteListener;
    /**
     * Used to hide or show this fragment itself when a studio page comes back empty.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    // 上下刷新控制
    private OnBannerScrollListener listener;

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every reply, the ad reply included, closes the dialog and calls dataCompleteListener
            // with the last loadType, so one load that fires both requests reports back twice.
            mLoadingDialog.dismiss();
            dataCompleteListener.isComplete(loadType);

            switch(msg.what){
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    // The refresh button, disabled in onClick, is enabled again on a connection
                    // error, a studio success or a studio failure, but not on the ad reply.
                    btnRefresh.setClickable(true);
                    break;
                case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS:
                    ListResultBean<AdBean> Adresult = (ListResultBean<AdBean>)msg.obj;
                    List<AdBean> topAds = Adresult.getData();
                    // A non-null slide list, even an empty one, goes to setBannerInfo, which hides
                    // the banner when the list is empty.
                    if(topAds != null){
                        setBannerInfo(topAds);
                    }
                    break;
                case MessageCode.MESSAGE_GET_STUDIOS_SUCCESS:
                    // 查询直播间工作室列表

                    btnRefresh.setClickable(true);

                    studioResult = (ResultStudioListBean)msg.obj;
                    if(studioResult != null){
                        List<YPLiveStudioInfo> studioList = studioResult.getData();
                        if(studioList != null && !studioList.isEmpty()){

                            // A non-empty page replaces the list, so pressing refresh swaps the
                            // three studios shown rather than growing the list.
                            datas.clear();
                            datas.addAll(studioList);
                            adapter.notifyDataSetChanged();

                        }else {

                            // An empty page 1 means there are no studios, so the fragment hides
                            // itself; an empty later page shows the fragment again and keeps the
                            // previous rows on screen.
                            if(PageIndex == 1){
                                fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.hide(YPLiveHotAssociationFragment.this).commit();
                            }else {
                                fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.show(YPLiveHotAssociationFragment.this).commit();
                            }
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GET_STUDIOS_FAILURE:
                    btnRefresh.setClickable(true);
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_hot_association, container, false);
        initView();
        initListener();
        initData();
        return rootView;
    }

    @Override
    protected void initView() {

        banner = rootView.findViewById(R.id.banner);
        associationTitle = rootView.findViewById(R.id.associationTitle);
        associationMore = rootView.findViewById(R.id.associationMore);
        associationRecycler = rootView.findViewById(R.id.associationRecycler);
        btnRefresh = rootView.findViewById(R.id.btnRefresh);

        // 添加空页面
        emptyView = View.inflate(getContext(), R.layout.view_emptyview, null);
        // The empty view is created here and attached to the adapter in initData, where its text
        // is also set.
        tv_emptyview = emptyView.findViewById(R.id.emptyview_text);

        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
        // Captured here so that the handler can later hide or show this fragment.
        fragmentManager = getFragmentManager();

        resetBannerHeight();
    }

    @Override
    protected void initListener() {
        associationMore.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        associationRecycler.setLayoutManager(mLayoutManager);

        // The list and the adapter are created new on each initData call.
        datas = new ArrayList<>();
        adapter = new YPLiveHotAssociationAdapter(R.layout.item_live_hot_association, datas);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        associationRecycler.setNestedScrollingEnabled(false);
        associationRecycler.setAdapter(adapter);

        // The adapter shows this view while datas is empty, including before the first studio
        // reply arrives.
        adapter.setEmptyView(emptyView);
        tv_emptyview.setText(R.string.label_empty_layout_no_data);

        // The dialog shown here is closed by whichever of the two replies arrives first.
        mLoadingDialog.show();
        getBannerData();
        getAssocicationListInfo();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

            case R.id.associationMore:// 更多
                Intent mIntent = new Intent(mContext, StudioListActivity.class);
                // The customer type 4 sent to the full list screen is the same type that
                // getStudioList uses here.
                mIntent.putExtra("customerType", 4);
                startActivity(mIntent);
                break;
            case R.id.btnRefresh:// 刷新
                // The button stays disabled until a reply with what 406 or a failure arrives.
                btnRefresh.setClickable(false);
                // Example: on page 4 with hasNextPage true, the request goes to page 5. On page
                // 10, when the last reply said there is no next page, or before any reply has
                // come, it wraps to page 1.
                if(studioResult != null
                        && studioResult.getHasNextPage()
                        && PageIndex < maxPageIndex){
                    PageIndex = PageIndex + 1;
                }else {
                    PageIndex = 1;
                }
                getAssocicationListInfo();
                break;
        }
    }

    /**
     * 计算轮播图比例高度
     */
    private void resetBannerHeight(){

        bannerHeight = ImageVideoUtils.reSizeBannerHeight(screenWidth,
                ScreenUtil.px2dip(750f),
                ScreenUtil.px2dip(480f));
        ViewGroup.LayoutParams topParams = banner.getLayoutParams();
        topParams.height = bannerHeight;
        banner.setLayoutParams(topParams);

        banner.getViewPager().getParent().requestDisallowInterceptTouchEvent(true);
        banner.getViewPager().setOnRefreshListener(new CBLoopViewPager.OnRefreshListener() {
            @Override
            public void isCanRefresh(boolean isCanRefresh) {
                // The pager's isCanRefresh flag is passed unchanged to the host's isCanScroll, so
                // this listener must be set before the banner is touched.
                listener.isCanScroll(isCanRefresh);
            }
        });
    }

    private void getBannerData(){
        // The reply reaches mHandler as MESSAGE_ADVERTISEMENTINFO_SUCCESS or as a connection
        // error.
        BeldaRenNetWorkUtils.AdvertisementInfo(
                715,
                mHandler);
    }

    private void setBannerInfo(final List<AdBean> banners) {

        // An empty list only hides the banner; it still goes through setPages and startTurning
        // below.
        if(banners.isEmpty()){
            banner.setVisibility(View.GONE);
        }else {
            banner.setVisibility(View.VISIBLE);
        }

        banner.setPages(new CBViewHolderCreator<LiveBannerHolder>() {
            @Override
            public LiveBannerHolder createHolder() {
                return new LiveBannerHolder(mContext, bannerHeight, true);
            }
        }, banners);

        banner.setPageIndicator(new int[]{R.drawable.img_page_indicator, R.drawable.img_page_indicator_focused});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                AdBean adInfo = banners.get(banner.getCurrentItem());
                // Type 1 opens the source as a URL with the ad title, type 7 reads the source as a
                // numeric live id, and any other type does nothing.
                if (adInfo.getAdType() == 1) {
                    Intent mIntent = new Intent(mContext, BannerWebViewActivity.class);
                    mIntent.putExtra("url", adInfo.getSource());
                    mIntent.putExtra("title", adInfo.getTitle());
                    mContext.startActivity(mIntent);

                } else if (adInfo.getAdType() == 7) {

                    // -1 marks an unusable id: a source that fails parseInt leaves -1, and no
                    // screen opens.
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
        // not start it twice.
        if (banner != null && !banner.isTurning()) {
            banner.startTurning(ApplicationConfig.bannerTurnTime);
        }
    }
    /**
     * 查询工作室列表
     */
    public void getAssocicationListInfo(){

        // Asks for page PageIndex of PageSize studios with customer type 4 and a null fourth
        // argument; the reply comes as MESSAGE_GET_STUDIOS_SUCCESS, as
        // MESSAGE_GET_STUDIOS_FAILURE, or as a connection error.
        BeldaRenNetWorkUtils.getStudioList(
                PageIndex,
                PageSize,
                4, null,
                mHandler);
    }

    /**
     * Reload driven by the host: it stores loadType for the handler to report back, restarts at
     * page 1 and fetches both the banner and the studios again, without showing the loading
     * dialog.
     */
    public void getAssocicationFragmentInfo(int loadType) {
        this.loadType = loadType;
        PageIndex = 1;
        getBannerData();
        getAssocicationListInfo();
    }

    public void setBannerScrollListener(OnBannerScrollListener listener){
        this.listener = listener;
    }
    public void setDataCompleteListener(OnDataCompleteListener listener){
        this.dataCompleteListener = listener;
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns false, so child clicks inside a row are not handled here.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        YPLiveStudioInfo studioInfo = datas.get(position);

        // The user id string is compared with the studio creator's id turned into a string. The
        // user's own studio opens MyLiveStudioActivity by name; any other studio, or any tap when
        // no one is logged in, opens LiveStudioActivity by id with the "Association" marker extra.
        if(loginInfo != null
                && loginInfo.getUserId().equals("" + studioInfo.getCreateCustomerId())){

            Intent mIntent = new Intent(mContext, MyLiveStudioActivity.class);
            mIntent.putExtra("studioName", studioInfo.getName());
            startActivity(mIntent);

        }else {

            Intent mIntent = new Intent(mContext, LiveStudioActivity.class);
            mIntent.putExtra("studioID", studioInfo.getId());
            mIntent.putExtra("Association", "Association");
            startActivity(mIntent);
        }

    }
}
