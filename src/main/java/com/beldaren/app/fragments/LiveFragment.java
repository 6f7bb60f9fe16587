/*
 * Drives the live-streaming home screen: a flipping strip of upcoming lives, a top card for the
 * newest live, two ad banners, a two-column grid of further lives and a horizontal row of studios.
 * Each section is filled the same way: a BeldaRenNetWorkUtils request is sent with mHandler, and
 * that handler's handleMessage copies the answer into views and adapters. The four loads run
 * together on a login or logout event, on pull-to-refresh and when the fragment is shown again,
 * and banner 2 is requested only after banner 1 has been filled. Tapping an upcoming live can lead
 * through a login prompt, a free or paid confirmation dialog and PayActivity, and the payment
 * result is checked back through the same handler. The steps share clickLiveInfo, the login info
 * and the isBanner1Loaded flag.
 */
package com.beldaren.app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.BannerWebViewActivity;
import com.beldaren.app.activity.LiveDetailsActivity;
import com.beldaren.app.activity.LiveNewListActivity;
import com.beldaren.app.activity.LiveStudioHotActivity;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.NewShareActivity;
import com.beldaren.app.activity.PayActivity;
import com.beldaren.app.activity.StudioDetailActivity;
import com.beldaren.app.adapter.LiveMultiAdapter;
import com.beldaren.app.adapter.StudioMultiAdapter;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.LiveMultiInfo;
import com.beldaren.app.beans.ResultLiveListInfoBean;
import com.beldaren.app.beans.ResultStudioListBean;
import com.beldaren.app.beans.StudioMultiInfo;
import com.beldaren.app.beans.UserLivePayInfo;
import com.beldaren.app.beans.WorkRoomBean;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.beans.YPLiveStudioInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.interfaces.OnBannerScrollListener;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ScreenUtils;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.PayNoticeDialog;
import com.beldaren.app.view.PreviewLiveBanner;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableNestedScrollView;
import com.beldaren.app.viewholder.LiveBannerHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the header links, as the click listener of each
 * PreviewLiveBanner in the flipper, and as the pull-to-refresh listener; only refresh does work,
 * because load more is turned off in initView.
 */
public class LiveFragment extends BaseFragment implements View.OnClickListener,PreviewLiveBanner.OnViewItemClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Root of the inflated layout; initView finds every other view through it, so it must be set
     * before initView runs.
     */
    private View view;
    private View titleBarView;
    private ImageView options;
    private EditText liveSearch;
    private RelativeLayout layoutPreview;
    private ViewFlipper VFPreLive;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableNestedScrollView pullableScrollView;

    /**
     * Page sizes sent with the requests: up to 6 upcoming lives, 9 lives (one for the top card,
     * the rest for the grid) and 10 studios.
     */
    private int preLiveSize = 6;
    /**
     * Every request asks for page 1; nothing in this class changes it.
     */
    private int PageIndex = 1;
    private int liveSize = 9;
    private int studioSize = 10;

    private TextView allLive;
    private ImageView livingLogo;
    private TextView liveState;
    private TextView attentionInfo;
    private TextView livingTitle;
    private CircleImageView studioLogo;
    private TextView studioName;
    private ConvenientBanner liveBanner1;
    private RecyclerView livingList;
    private ConvenientBanner liveBanner2;

    private TextView allStudio;
    private RecyclerView studioList;

    private LoadingDialog mLoadingDialog;
    private PayNoticeDialog chargeDialog;
    private MyToast mToast;
    private NoticeDialog tipsDialog;

    /**
     * Live shown in the top card, taken either from the first entry of the live list or from a
     * newest-live answer; the top card's click handlers read it and do nothing while it is null.
     */
    private YPLiveInfoBean newestLive;
    /**
     * Upcoming live last tapped in the flipper. The dialogs, the payment request and the result
     * toasts all read its id, fees and stream mode, so onViewItemClick must set it before any of
     * them run.
     */
    private YPLiveInfoBean clickLiveInfo;

    /**
     * Backing list handed to liveAdapter; it is cleared and refilled in place so the adapter keeps
     * working on the same list object.
     */
    private List<LiveMultiInfo> liveDatas;
    private LiveMultiAdapter liveAdapter;

    private List<StudioMultiInfo> studioDatas;
    private StudioMultiAdapter studioAdapter;

    /**
     * Tells the shared advertisement answer which banner it belongs to: false means the next
     * answer fills banner 1, true means it fills banner 2. setBannerInfo1 sets it and
     * setBannerInfo2 clears it.
     */
    private boolean isBanner1Loaded = false;
    /**
     * Starting values only; resetViewSize replaces previewLiveHeight and liveBannerHeight from the
     * screen width before the views use them.
     */
    private int previewLiveHeight = 180;
    private int livingHeight = 480;
    private int liveBannerHeight = 140;

    private OnBannerScrollListener listener;

    // 2019: logged in, 2020: logged out
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        // Runs on the main thread for each BaseEventMessage. Because it is sticky, it also runs
        // during register for the last event posted, which can be before onCreateView has built
        // the views. A login or logout first updates loginInfo; then any non-null message reloads
        // all four sections, so user-dependent parts such as the preview user id follow the new
        // state.
        if (message != null) {
            switch (message.messageCode) {
                case 2019 :
                    // Re-reads the stored login so later user id lookups use the account just
                    // signed in.
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    break;
                case 2020 :
                    loginInfo = null;
                    break;
                default :
                    break;
            }

            getPreLiveList();
            getLiveBanner1();
            getLiveList();
            getStudioList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the fragment for as long
        // as it exists, whether its view is shown or hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Stops the flipper's timer and drops its PreviewLiveBanner pages before the fragment goes
        // away; VFPreLive is still null if the view was never created.
        if (VFPreLive != null) {
            if (VFPreLive.isFlipping()) {
                VFPreLive.stopFlipping();
            }
            VFPreLive.removeAllViews();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment made visible again through a show transaction after hide reloads every
        // section, so the data is fetched again each time it comes back.
        if (!hidden) {
            getPreLiveList();
            getLiveBanner1();
            getLiveList();
            getStudioList();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are found, listeners attached and data prepared in that order; initListener needs
        // the views that initView looks up.
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_live_home, container, false);
        initView();
        initListener();
        initData();
        return view;
    }

    @Override
    protected void initView() {
        titleBarView = view.findViewById(R.id.title_blue_bar);
        options = (ImageView) view.findViewById(R.id.options);
        liveSearch = (EditText) view.findViewById(R.id.liveSearch);
        layoutPreview = (RelativeLayout) view.findViewById(R.id.layoutPreview);
        VFPreLive = (ViewFlipper) view.findViewById(R.id.VFPreLive);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.livehome_RefreshView);
        pullableScrollView = (PullableNestedScrollView) view.findViewById(R.id.livehome_ScrollView);
        // Only pull-down refresh is enabled; with load more off, the empty onLoadMore has nothing
        // to do.
        pullableScrollView.setCanRefresh(true);
        pullableScrollView.setCanLoadMore(false);
        allLive = (TextView) view.findViewById(R.id.allLive);
        livingLogo = (ImageView) view.findViewById(R.id.livingLogo);
        liveState = (TextView) view.findViewById(R.id.liveState);
        attentionInfo = (TextView) view.findViewById(R.id.attentionInfo);
        livingTitle = (TextView) view.findViewById(R.id.livingTitle);
        studioLogo = (CircleImageView) view.findViewById(R.id.studioLogo);
        studioName = (TextView) view.findViewById(R.id.studioName);
        liveBanner1 = (ConvenientBanner) view.findViewById(R.id.liveBanner1);
        livingList = (RecyclerView) view.findViewById(R.id.livingList);
        liveBanner2 = (ConvenientBanner) view.findViewById(R.id.liveBanner2);

        allStudio = (TextView) view.findViewById(R.id.allStudio);
        studioList = (RecyclerView) view.findViewById(R.id.studioList);

        // Shown during payment checks and the reload after an appointment; handleMessage dismisses
        // it on every answer.
        mLoadingDialog = new LoadingDialog(mContext);
        mToast = new MyToast(mContext);
        // Toast text is white for every message this fragment shows.
        mToast.getMsgText().setTextColor(Color.WHITE);

        mImmersionBar.statusBarView(titleBarView).init();

        // Must come after the lookups above, because it rewrites the layout params of the views
        // found there.
        resetViewSize();

        // Adapters are set up last, and both are built with screenWidth.
        initLivingAdatper();
        initStudioAdapter();
    }

    @Override
    protected void initListener() {
        // The share icon opens NewShareActivity with the live home title, text and link, and hides
        // the QQ, Weibo and extra option entries.
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewShareActivity.class);
                intent.putExtra("shareTitle", getString(R.string.wechat_share_title_live_home));
                intent.putExtra("shareContent", getString(R.string.wechat_share_content_live_home));
                intent.putExtra("shareUrl", UrlConfigAPI.getWechatShareLiveHomeUrl());
                intent.putExtra("showQQ", false);
                intent.putExtra("showWeibo", false);
                intent.putExtra("showOptions", false);
                startActivity(intent);
            }
        });

        allLive.setOnClickListener(this);
        allStudio.setOnClickListener(this);

        livingLogo.setOnClickListener(this);
        studioLogo.setOnClickListener(this);
        studioName.setOnClickListener(this);

        pullToRefreshLayout.setOnRefreshListener(this);

        liveSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard search or done action or a hardware Enter key. An empty or
                // blank keyword only shows a toast; returning true consumes the event, and any
                // other action returns false so it is handled elsewhere.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    String keyWords = liveSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWords)) {
                        mToast.setLongMsg(R.string.input_keyword_search_live);
                    } else {
                        openLiveList(keyWords);
                    }
                   return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allLive:
                // An empty keyword opens the full live list rather than a search.
                openLiveList("");

                break;
            case R.id.livingLogo:
                // Does nothing until a live list or newest-live answer has set newestLive.
                if (newestLive != null) {
                    Intent mIntent = new Intent(mContext, LiveDetailsActivity.class);
                    mIntent.putExtra("liveId", newestLive.getId());
                    startActivity(mIntent);
                }
                break;

            case R.id.studioLogo:
            case R.id.studioName:
                // Both the studio logo and the studio name open the newest live's studio, and only
                // when that live has a work room.
                if (newestLive != null && newestLive.getWorkRoom() != null) {
                    Intent studioIntent = new Intent(mContext, StudioDetailActivity.class);
                    studioIntent.putExtra("studioId", newestLive.getWorkRoom().getId());
                    startActivity(studioIntent);
                }
                break;

            case R.id.allStudio:
                startActivity(new Intent(mContext, LiveStudioHotActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flipping resumes only with more than one page, since a single preview has nothing to
        // flip to; onPause stops it again so the timer does not run while the fragment is paused.
        if (VFPreLive != null && !VFPreLive.isFlipping() && VFPreLive.getChildCount() > 1) {
            VFPreLive.startFlipping();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (VFPreLive != null && VFPreLive.isFlipping()) {
            VFPreLive.stopFlipping();
        }
    }

    private void resetViewSize() {
        // Both heights come from ScreenUtils.getViewHeight with screenWidth and the pairs 720/220
        // and 750/140; the two banners share the second height.
        previewLiveHeight = ScreenUtils.getViewHeight(screenWidth, 720, 220);
        liveBannerHeight = ScreenUtils.getViewHeight(screenWidth, 750, 140);

        ViewGroup.LayoutParams  previewParams  = layoutPreview.getLayoutParams();
        previewParams.height = previewLiveHeight;
        layoutPreview.setLayoutParams(previewParams);

        ViewGroup.LayoutParams livingLogoParams = livingLogo.getLayoutParams();
        // The top card image keeps a 16:9 shape: on a 1080 pixel wide screen, 1080 * 9 / 16 gives
        // 607 after integer division. Multiplying first keeps the fraction from being lost early.
        livingLogoParams.height = screenWidth * 9 / 16;
        livingLogo.setLayoutParams(livingLogoParams);

        ViewGroup.LayoutParams liveBanner1Params = liveBanner1.getLayoutParams();
        liveBanner1Params.height = liveBannerHeight;
        liveBanner1.setLayoutParams(liveBanner1Params);

        ViewGroup.LayoutParams liveBanner2Params = liveBanner2.getLayoutParams();
        liveBanner2Params.height = liveBannerHeight;
        liveBanner2.setLayoutParams(liveBanner2Params);
    }

    private void initLivingAdatper() {
        // The list and the adapter are created only once, so a rebuilt view reattaches the same
        // data; the layout manager is new on each call because each RecyclerView needs its own.
        if (liveDatas == null) {
            liveDatas = new ArrayList<>();
        }
        if (liveAdapter == null) {
            liveAdapter = new LiveMultiAdapter(mContext, screenWidth, 0, liveDatas);
        }
        // Two columns stacked vertically, so the 8 grid lives of a full answer show as four rows.
        GridLayoutManager liveManager = new GridLayoutManager(mContext, 2);
        liveManager.setOrientation(LinearLayoutManager.VERTICAL);
        livingList.setLayoutManager(liveManager);
        livingList.setAdapter(liveAdapter);

        // Handles taps on child views of grid items. Only items of type 0 carry a live, and that
        // is the only type this fragment adds. The cover opens the live's details, and the studio
        // logo or name opens its studio when it has a work room.
        liveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LiveMultiInfo itemInfo = liveDatas.get(position);
                if (itemInfo != null && itemInfo.getItemType() == 0) {
                    YPLiveInfoBean liveInfo = itemInfo.getLiveInfoBean();
                    if (liveInfo != null) {
                        switch (view.getId()) {
                            case R.id.layoutLiveLogo :
                                Intent mIntent = new Intent(mContext, LiveDetailsActivity.class);
                                mIntent.putExtra("liveId", liveInfo.getId());
                                startActivity(mIntent);
                                break;

                            case R.id.studioLogo :
                            case R.id.studioName :
                                if (liveInfo.getWorkRoom() != null) {
                                    Intent studioIntent = new Intent(mContext, StudioDetailActivity.class);
                                    studioIntent.putExtra("studioId", liveInfo.getWorkRoom().getId());
                                    startActivity(studioIntent);
                                }
                                break;
                        }
                    }
                }

                return false;
            }
        });
    }

    private void initStudioAdapter() {
        if (studioDatas == null) {
            studioDatas = new ArrayList<>();
        }
        if (studioAdapter == null) {
            studioAdapter = new StudioMultiAdapter(mContext, screenWidth, 0, studioDatas);
        }

        // Only the studio card area reacts, opening StudioDetailActivity with the studio id. The
        // position indexes studioDatas directly, which matches the rows because the adapter was
        // given that same list.
        studioAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StudioMultiInfo itemInfo = studioDatas.get(position);
                if (itemInfo != null && itemInfo.getItemType() == 0) {
                    YPLiveStudioInfo studioInfo = itemInfo.getStudioInfo();
                    if (studioInfo != null) {
                        switch (view.getId()) {
                            case R.id.layoutStudio :
                                Intent studioIntent = new Intent(mContext, StudioDetailActivity.class);
                                studioIntent.putExtra("studioId", studioInfo.getId());
                                startActivity(studioIntent);
                                break;
                        }
                    }
                }

                return false;
            }
        });

        // Studios scroll sideways in a single row.
        LinearLayoutManager studioManager = new LinearLayoutManager(mContext);
        studioManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        studioList.setLayoutManager(studioManager);
        studioList.setAdapter(studioAdapter);
    }


    /**
     * Shared by the search box and the all-lives link; the keyword, empty or not, travels as the
     * keyWords extra.
     */
    private void openLiveList(String keyWords) {
        Intent mIntent = new Intent(mContext, LiveNewListActivity.class);
        mIntent.putExtra("keyWords", keyWords);
        startActivity(mIntent);
    }

    /**
     * Every network answer arrives here, on the looper of the thread that built the fragment,
     * which is where the view updates run. The loading dialog is dismissed first for any message,
     * so one answer ends the spinner even if another request is still outstanding.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingDialog.dismiss();
            switch (msg.what) {
                // live list: the first item is shown on top, the rest in the grid
                case MessageCode.MESSAGE_V2_GET_LIVE_SUCCESS:
                    ResultLiveListInfoBean liveListInfoBean = (ResultLiveListInfoBean) msg.obj;
                    if (liveListInfoBean != null) {
                        List<YPLiveInfoBean> liveList = liveListInfoBean.getData();
                        if (liveList != null && !liveList.isEmpty()) {
                            // The first live goes to the top card and is skipped by the loop
                            // below; with 9 lives, index 0 fills the top card and indexes 1 to 8
                            // become grid items of type 0.
                            newestLive = liveList.get(0);
                            if (newestLive != null) {
                                setNewestInfo();
                            }

                            // Cleared only when the answer has entries, so an empty or missing
                            // list leaves the previous grid on screen.
                            liveDatas.clear();
                            for (int i = 0; i < liveList.size(); i++) {
                                YPLiveInfoBean liveInfoBean = liveList.get(i);
                                if (i > 0) {
                                    liveDatas.add(new LiveMultiInfo(0, liveInfoBean));
                                }
                            }

                            liveAdapter.notifyDataSetChanged();
                        }
                    }
                    break;

                // studio list
                case MessageCode.MESSAGE_GET_STUDIOS_SUCCESS:
                    ResultStudioListBean studioResult = (ResultStudioListBean) msg.obj;
                    if (studioResult != null) {
                        List<YPLiveStudioInfo> studioInfos = studioResult.getData();
                        if (studioInfos != null && !studioInfos.isEmpty()) {
                            // Replaced only on a non-empty answer; otherwise the old studio row
                            // stays.
                            studioDatas.clear();
                            for (YPLiveStudioInfo studioInfo : studioInfos) {
                                studioDatas.add(new StudioMultiInfo(0, studioInfo));
                            }

                            studioAdapter.notifyDataSetChanged();
                        }
                    }
                    // falls through
                // studio list failed
                case MessageCode.MESSAGE_GET_STUDIOS_FAILURE:
                    // The pull-to-refresh indicator is ended on every studio answer, failed or
                    // not, and on a timeout. The other three responses do not end it.
                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.refreshFinish(0);
                    }
                    break;

                // preview live list
                case MessageCode.MESSAGE_V2_GET_PRE_LIVE_SUCCESS:
                    ResultLiveListInfoBean liveresult = (ResultLiveListInfoBean) msg.obj;
                    // An empty or missing list hides the whole preview area; a non-empty one shows
                    // it and rebuilds the flipper's pages.
                    List<YPLiveInfoBean> preLiveList = liveresult.getData();
                    if (preLiveList != null && !preLiveList.isEmpty()) {
                        layoutPreview.setVisibility(View.VISIBLE);
                        setPreLiveList(preLiveList);
                    } else {
                        layoutPreview.setVisibility(View.GONE);
                    }
                    break;

                // advertisements: first answer fills banner 1, the next one banner 2
                case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS:
                    ListResultBean<AdBean> Adresult = (ListResultBean<AdBean>) msg.obj;
                    if (Adresult != null) {
                        // Banner 1's request is sent by the reloads and banner 2's only from
                        // setBannerInfo1, and both answers share one message code, so the flag
                        // tells them apart. If banner 1's answer has no ads, banner 2 is not
                        // requested in that round and the flag stays false.
                        if (isBanner1Loaded) {
                            isBanner1Loaded = false;
                            List<AdBean> top2Ads = Adresult.getData();
                            if (top2Ads != null && !top2Ads.isEmpty()) {
                                setBannerInfo2(top2Ads);
                            }
                        } else {
                            List<AdBean> top1Ads = Adresult.getData();
                            if (top1Ads != null && !top1Ads.isEmpty()) {
                                setBannerInfo1(top1Ads);
                            }
                        }
                    }
                    break;

                // payment status
                case 624:
                    mLoadingDialog.dismiss();
                    // Only a true result goes on to fetch the user's pay info for clickLiveInfo;
                    // false or a missing result does nothing more.
                    if (msg.obj != null) {
                        boolean isFinishPay = (Boolean) msg.obj;
                        if (isFinishPay) {
                            getUserPayStatus();
                        }
                    }
                    break;
                case 536 :
                    // Shows the failure toast matching the tapped live's stream mode: mode 3 uses
                    // the appoint text and mode 0 the apply text, and other modes show nothing.
                    if (clickLiveInfo.getLiveStreamModeId() == 3) {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_failure));
                    } else if (clickLiveInfo.getLiveStreamModeId() == 0) {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_failure));
                    }
                    break;

                // user live pay info
                case 535 :
                    // Shows the success toast only when the fee flag for the tapped live's mode is
                    // set, isPayApplyExpense for mode 3 and isPayAppointmentExpense for mode 0.
                    // The preview list is then reloaded for any non-null answer, so the flipper
                    // shows the new state.
                    UserLivePayInfo livePayInfo = (UserLivePayInfo) msg.obj;
                    if (livePayInfo != null) {
                        if (clickLiveInfo.getLiveStreamModeId() == 3) {
                            if (livePayInfo.isPayApplyExpense()) {
                                mToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_success));
                            }
                        } else if (clickLiveInfo.getLiveStreamModeId() == 0) {
                            if (livePayInfo.isPayAppointmentExpense()) {
                                mToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_success));
                            }
                        }

                        getPreLiveList();
                    }

                    break;

                case 625 :
                    // Same mode-dependent failure toast as the other failure answers.
                    if (clickLiveInfo.getLiveStreamModeId() == 3) {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_failure));
                    } else if (clickLiveInfo.getLiveStreamModeId() == 0) {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_failure));
                    }
                    break;

                // free appointment result
                case MessageCode.MESSAGE_GETAPPOINTMENTLIVESTREAM_SUCCESS :
                    // On success the loading dialog is shown again while the preview list reloads,
                    // and the next answer to arrive dismisses it; on failure the mode's failure
                    // toast is shown instead.
                    boolean isAppointSuccess = (boolean) msg.obj;
                    if (isAppointSuccess) {
                        if (clickLiveInfo.getLiveStreamModeId() == 3) {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_success));
                        } else if (clickLiveInfo.getLiveStreamModeId() == 0) {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_success));
                        }

                        mLoadingDialog.show();
                        getPreLiveList();
                    } else {
                        if (clickLiveInfo.getLiveStreamModeId() == 3) {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_failure));
                        } else if (clickLiveInfo.getLiveStreamModeId() == 0) {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_failure));
                        }
                    }
                    break;

                case MessageCode.MESSAGE_GETAPPOINTMENTLIVESTREAM_FAILURE :
                    // A failed free appointment request gets the failure toast for the tapped
                    // live's mode.
                    if (clickLiveInfo.getLiveStreamModeId() == 3) {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_failure));
                    } else if (clickLiveInfo.getLiveStreamModeId() == 0) {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_failure));
                    }
                    break;

                // newest live
                case MessageCode.MESSAGE_V2_GET_NEWEST_LIVE_SUCCESS:
                    // Fills the top card from a single-live answer rather than from the live list.
                    newestLive = (YPLiveInfoBean) msg.obj;
                    if (newestLive != null) {
                        setNewestInfo();
                    }
                    break;

                // connection timed out
                case 0:
                    // A timeout shows the no-signal toast and ends any refresh still spinning.
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.refreshFinish(0);
                    }
                    break;
            }
        }
    };

    private void getPreLiveList() {
        // Upcoming lives, first page of preLiveSize entries; the answer comes back to mHandler.
        BeldaRenNetWorkUtils.getPreLiveInfoV2(PageIndex, preLiveSize, -1, 0, "", mHandler);
    }

    private void getFirstLiveInfo() {
        BeldaRenNetWorkUtils.getGetNewestLive(mHandler);
    }

    private void getLiveList() {
        // The newest live plus the grid lives, first page of liveSize entries.
        BeldaRenNetWorkUtils.getLiveInfoV2(PageIndex, liveSize, -1, 0,"", mHandler);
    }

    private void getLiveBanner1() {
        // Banner 1's ads; its answer has the same message code as banner 2's, so isBanner1Loaded
        // decides where it goes.
        BeldaRenNetWorkUtils.AdvertisementInfo(714, mHandler);
    }

    private void getLiveBanner2() {
        // Sent only from setBannerInfo1, once banner 1 has been filled.
        BeldaRenNetWorkUtils.AdvertisementInfo(715, mHandler);
    }

    private void getStudioList() {
        // Its answer, success or failure, is what stops the pull-to-refresh indicator.
        BeldaRenNetWorkUtils.getStudioList(PageIndex, studioSize, 0, null, mHandler);
    }

    private void setPreLiveList(List<YPLiveInfoBean> preLiveList) {
        // A logged-out user is passed to each PreviewLiveBanner as id 0; a logged-in id is parsed
        // from its string form.
        int userId;
        if (loginInfo == null) {
            userId = 0;
        } else {
            userId = Integer.parseInt(loginInfo.getUserId());
        }

        // Old pages are stopped and removed first, so repeated answers replace the pages instead
        // of adding to them.
        if (VFPreLive != null) {
            if (VFPreLive.isFlipping()) {
                VFPreLive.stopFlipping();
            }
            VFPreLive.removeAllViews();
        }

        for (int i = 0; i < preLiveList.size(); i++) {
            // Each page gets its index, the list size and the user id, and reports taps back to
            // onViewItemClick.
            PreviewLiveBanner previewLiveBanner = new PreviewLiveBanner(mContext, i, preLiveList.get(i), preLiveList.size(), userId);
            previewLiveBanner.setOnViewItemClickListener(this);
            VFPreLive.addView(previewLiveBanner);
        }

        // Flipping starts only with two or more pages, so a single upcoming live stays still.
        if (VFPreLive != null && !VFPreLive.isFlipping() && VFPreLive.getChildCount() > 1) {
            VFPreLive.startFlipping();
        }
    }

    private void setNewestInfo() {
        // The cover is loaded only when the live has a picture, using thumbNail(0.5f); without
        // one, the previous image stays.
        if (newestLive.getPicture() != null) {
            GlideUtils.init().url(newestLive.getPicture().getUrl())
                    .targetView(livingLogo).thumbNail(0.5f).showImage(null);
        }

        // The label is red for a live in progress, with the free or paid text by expense mode, and
        // blue for a past live, with paid text when its video costs more than zero; any other
        // state leaves the label as it was.
        if (newestLive.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_ING) {
            liveState.setBackgroundResource(R.drawable.bg_all_corner_new_live_red);
            if (newestLive.getExpenseModeId() == LiveConstant.TYPE_LIVE_EXPENSE_FREE) {
                liveState.setText(R.string.live_state_living_free);
            } else {
                liveState.setText(R.string.live_state_living_charge);
            }

        } else if (newestLive.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_HISTORY) {
            liveState.setBackgroundResource(R.drawable.bg_all_corner_new_live_main_blue);
            if (newestLive.getLiveStreamVideoExpense() > 0) {
                liveState.setText(R.string.live_state_history_charge);
            } else {
                liveState.setText(R.string.live_state_history_free);
            }
        }
        // An empty title keeps the previous text.
        if (!TextUtils.isEmpty(newestLive.getTitle())){
            livingTitle.setText("" + newestLive.getTitle());
        }

        // Studio name, follower count and avatar change only when the live has a work room; the
        // count is inserted into the live_studio_attention_count format, and the avatar shows the
        // default user image while loading.
        WorkRoomBean workRoomInfo = newestLive.getWorkRoom();
        if (workRoomInfo != null) {
            studioName.setText("" + workRoomInfo.getName());

            attentionInfo.setText(String.format(getString(R.string.live_studio_attention_count), "" + workRoomInfo.getFollowCount()));

            if (workRoomInfo.getPicture() != null) {
                GlideUtils.init().url(workRoomInfo.getPicture().getUrl())
                        .targetView(studioLogo)
                        .thumbNail(0.5f)
                        .showImage(new RequestOptions().placeholder(R.drawable.img_default_avatar_user));
            }
        }
    }

    /**
     * Filling banner 1 also sets isBanner1Loaded and requests banner 2, so the next answer with
     * the same message code goes to setBannerInfo2.
     */
    private void setBannerInfo1(final List<AdBean> banners) {
        liveBanner1.setVisibility(View.VISIBLE);
        liveBanner1.setPages(new CBViewHolderCreator<LiveBannerHolder>() {
            @Override
            public LiveBannerHolder createHolder() {
                return new LiveBannerHolder(mContext, liveBannerHeight, true);
            }
        }, banners);
        liveBanner1.setPageIndicator(new int[] {R.drawable.img_page_indicator, R.drawable.img_page_indicator_focused});
        liveBanner1.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        liveBanner1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The ad is taken from the banner's current page, not from the position argument.
                AdBean adInfo = banners.get(liveBanner1.getCurrentItem());
                // 1: web page, 7: live details
                if (adInfo.getAdType() == 1) {
                    Intent mIntent = new Intent(mContext, BannerWebViewActivity.class);
                    mIntent.putExtra("url", adInfo.getSource());
                    mIntent.putExtra("title", adInfo.getTitle());
                    mContext.startActivity(mIntent);
                } else if (adInfo.getAdType() == 7) {
                    // Stays -1 when the source is not a number; the stack trace is printed and no
                    // screen opens.
                    int liveId = -1;
                    try {
                        liveId = Integer.parseInt(adInfo.getSource());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (liveId != -1) {
                        Intent mIntent = new Intent(mContext, LiveDetailsActivity.class);
                        mIntent.putExtra("liveId", liveId);
                        startActivity(mIntent);
                    }
                }
            }
        });
        // Auto-turning starts only when it is not already running, so a second fill does not start
        // it again.
        if (liveBanner1 != null && !liveBanner1.isTurning()) {
            liveBanner1.startTurning(ApplicationConfig.bannerTurnTime);
        }
        isBanner1Loaded = true;
        getLiveBanner2();
    }

    private void setBannerInfo2(final List<AdBean> banners) {
        // Same setup as banner 1, but it does not request anything further.
        liveBanner2.setVisibility(View.VISIBLE);
        liveBanner2.setPages(new CBViewHolderCreator<LiveBannerHolder>() {
            @Override
            public LiveBannerHolder createHolder() {
                return new LiveBannerHolder(mContext, liveBannerHeight, true);
            }
        }, banners);
        liveBanner2.setPageIndicator(new int[] {R.drawable.img_page_indicator, R.drawable.img_page_indicator_focused});
        liveBanner2.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        liveBanner2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AdBean adInfo = banners.get(liveBanner2.getCurrentItem());
                // 1: web page, 7: live details
                if (adInfo.getAdType() == 1) {
                    Intent mIntent = new Intent(mContext, BannerWebViewActivity.class);
                    mIntent.putExtra("url", adInfo.getSource());
                    mIntent.putExtra("title", adInfo.getTitle());
                    mContext.startActivity(mIntent);
                } else if (adInfo.getAdType() == 7) {
                    int liveId = -1;
                    try {
                        liveId = Integer.parseInt(adInfo.getSource());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (liveId != -1) {
                        Intent mIntent = new Intent(mContext, LiveDetailsActivity.class);
                        mIntent.putExtra("liveId", liveId);
                        startActivity(mIntent);
                    }
                }
            }
        });

        if (liveBanner2 != null && !liveBanner2.isTurning()) {
            liveBanner2.startTurning(ApplicationConfig.bannerTurnTime);
        }

        // Resets the flag so the advertisement answer of the next round fills banner 1 again.
        isBanner1Loaded = false;
    }

    private void getUserPayStatus() {
        // Needs a logged-in user; the loading dialog stays up until the pay info answer arrives.
        if (loginInfo != null) {
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getUserLivePayInfo(Integer.parseInt(loginInfo.getUserId()), clickLiveInfo.getId(), mHandler);
        }
    }

    /**
     * Mode 0 flow: a logged-out user gets the login prompt; a ticket fee of exactly 0.0 takes the
     * free confirmation, and any other fee takes the paid one.
     */
    private void liveApply() {
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login));
        } else {
            if (clickLiveInfo.getTicketExpense().doubleValue() == 0.0) {
                showFreeChargeDialog();
            } else {
                showChargeDialog(AppConstants.CHARGE_TYPE_LIVE_APPLY, clickLiveInfo.getTicketExpense(), clickLiveInfo.getId());
            }
        }
    }

    /**
     * Reuses the shared chargeDialog and sets both listeners again, so its OK button now sends the
     * free appointment request for clickLiveInfo instead of opening PayActivity.
     */
    private void showFreeChargeDialog() {
        if (chargeDialog == null) {
            chargeDialog = new PayNoticeDialog(mContext);
        }
        chargeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeDialog.dismiss();
            }
        });
        chargeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeDialog.dismiss();
                BeldaRenNetWorkUtils.getAppointmentLiveStream("" + clickLiveInfo.getId(), mHandler);
            }
        });
        chargeDialog.setContentText(mContext.getResources().getString(R.string.live_charge_free_text));
        chargeDialog.show();
    }

    /**
     * Mode 3 flow: after the login check, always a paid confirmation, using the apply fee.
     */
    private void liveAppoint() {
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login));
        } else {
            showChargeDialog(AppConstants.CHARGE_TYPE_LIVE_APPOINT, clickLiveInfo.getApplyExpense(), clickLiveInfo.getId());
        }
    }

    // changeTypeId 2306: appointment fee, 2303: ticket fee
    private void showChargeDialog(final int changeTypeId, final double expense, final int reforToId) {
        // Builds or reuses chargeDialog; the free dialog shares it, so listeners and text are set
        // again on every call. OK opens PayActivity with request code 101, and its result comes
        // back in onActivityResult.
        if (chargeDialog == null) {
            chargeDialog = new PayNoticeDialog(mContext);
        }
        chargeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeDialog.dismiss();
            }
        });
        chargeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeDialog.dismiss();
                Intent intent = new Intent(mContext, PayActivity.class);
                intent.putExtra("reforToId", reforToId);
                intent.putExtra("userId", loginInfo.getUserId());
                intent.putExtra("amount", Double.valueOf(expense));
                intent.putExtra("changeTypeId", changeTypeId);
                intent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_NONE);
                startActivityForResult(intent, 101);
            }
        });
        // The message is chosen by charge type and shows the fee as text; any other type keeps the
        // previous message.
        if (changeTypeId == AppConstants.CHARGE_TYPE_LIVE_APPOINT) {
            chargeDialog.setContentText(String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_appoint_live_text), "" + expense));
        } else if (changeTypeId == AppConstants.CHARGE_TYPE_LIVE_APPLY) {
            chargeDialog.setContentText(String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_live_text), "" + expense));
        }
        chargeDialog.show();
    }

    private void showTipsDialog(String tips) {
        // Built once with its title, buttons and listeners; later calls only change the message.
        // OK leads to LoginActivity.
        if (tipsDialog == null) {
            tipsDialog = new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipsDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }

        tipsDialog.getMsgText().setText(tips);
        tipsDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from request 101 checks the payment; a missing PaymentId extra is sent
        // as 0.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                int paymentId = data.getIntExtra("PaymentId", 0);
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.getCustomerPaymentStatus("" + paymentId, mHandler);
            }
        }
    }

    @Override
    public void onViewItemClick(YPLiveInfoBean liveInfo) {
        // Stored first so every later step of the appointment or payment flow works on this live.
        clickLiveInfo = liveInfo;
        if (liveInfo.getLiveStreamModeId() == 3) {
            // For mode 3, a live counts as full when its apply count is non-zero and reaches the
            // audience cap, as with 50 of 50; a count of 0 with a cap of 0 is not full. Otherwise
            // liveAppoint runs only if isIsApply is set and isApplyed is not.
            if (liveInfo.getApplyCount() != 0 && liveInfo.getApplyCount() >= liveInfo.getMaxAudienceCount()) {
                mToast.setLongMsg(mContext.getResources().getString(R.string.the_number_of_appoint_is_full_text));
            } else if (liveInfo.isIsApply() && !liveInfo.isApplyed()) {
                liveAppoint();
            }
        } else if (liveInfo.getLiveStreamModeId() == 0) {
            // For mode 0, liveApply runs only if isAppoint is set and isAppointed is not; other
            // modes do nothing.
            if (liveInfo.isAppoint() && !liveInfo.isAppointed()) {
                liveApply();
            }
        }
    }

    public void setBannerScrollListener(OnBannerScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Sends the same four loads as a login change; banner 2 follows once banner 1 has been
        // filled.
        getPreLiveList();
        getLiveBanner1();
        getLiveList();
        getStudioList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }
}
