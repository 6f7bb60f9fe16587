/*
 * Builds the find-doctor tab: a four-column department grid, a keyword search box, a guide entry,
 * a share button, an ad banner and an embedded status fragment. onCreateView only sets up views
 * and an empty grid. Each time the fragment is shown, onHiddenChanged shows a loading dialog,
 * requests departments through BeldaRenNetWorkUtils and asks the child status fragment to reload.
 * Replies come back on mHandler, which dismisses the dialog and fills the grid or the banner. A
 * keyword search and a department tap both end in openDoctorList, which opens DoctorListActivity
 * with the keyword, the department or both.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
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

import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.BannerWebViewActivity;
import com.beldaren.app.activity.DoctorListActivity;
import com.beldaren.app.activity.IntelMedicalGuideActivity;
import com.beldaren.app.activity.NewShareActivity;
import com.beldaren.app.adapter.SubjectAdapter;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.FindDoctorSubjectPartInfo;
import com.beldaren.app.beans.FindDoctorSubjectResult;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ScreenUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.viewholder.LiveBannerHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindDoctorFragment extends BaseFragment implements View.OnClickListener {
    private View            view;
    private View            titleBarView;
    private ConvenientBanner banner;
    private RecyclerView    subjectList;
    private SubjectAdapter  subjectAdapter;
    private List<FindDoctorSubjectPartInfo>   subjectData;
    private ImageView       options; //更多选择按钮
    private EditText        doctorSearch;
    private RelativeLayout  medicalAdvice;
    /**
     * Child fragment declared in this layout; getStatusInfos asks it to load its own status feed.
     */
    private MyWeiFragment statusSquare;
    /**
     * Placeholder until resetViewSize replaces it with a value derived from the screen width;
     * banner pages are created with whatever value it holds when the ads arrive.
     */
    private int             liveBannerHeight = 140;
    private MyToast         mToast;
    private LoadingDialog   mLoadingDialog;

    /**
     * Sticky delivery hands an earlier login or logout event to this fragment as soon as onCreate
     * registers it. Code 2019 reloads the inherited loginInfo from storage and 2020 clears it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            switch (message.messageCode) {
                case 2019: //登录
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    break;

                case 2020: //退出登录
                    loginInfo = null;
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only show/hide transactions trigger this. MainFragmentActivity adds the tab hidden and
        // then shows it, so the first display comes here too. initData only sets up an empty
        // grid, so departments and status are fetched here. This relies on initView having run,
        // since mLoadingDialog is created there.
        if(hidden == false){ //显示时刷新科室和动态信息
            // The dialog is shown once here but dismissed by the first message mHandler receives,
            // whichever request that message answers.
            mLoadingDialog.show();
            getSubjectInfo();
            getStatusInfos();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_find_doctor, container, false);
        initView();
        initListener();
        initData();
        return view;
    }

    @Override
    protected void initView() {
        titleBarView = view.findViewById(R.id.title_blue_bar);
        options = (ImageView) view.findViewById(R.id.options);


        doctorSearch = (EditText) view.findViewById(R.id.doctorSearch);
        medicalAdvice = (RelativeLayout) view.findViewById(R.id.medicalAdvice);

        subjectList = (RecyclerView) view.findViewById(R.id.subjectList);
        banner = (ConvenientBanner) view.findViewById(R.id.banner);
        // findFragmentById finds the child only if the inflated layout declares a fragment with
        // this id; if it returns null, the next line throws.
        statusSquare = (MyWeiFragment) getChildFragmentManager().findFragmentById(R.id.statusSquare);
        statusSquare.setEmptyInfoVisibility(View.VISIBLE);


        mLoadingDialog = new LoadingDialog(mContext);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);

        mImmersionBar.statusBarView(titleBarView).init();
        // Must run after banner is looked up above, since it resizes banner.
        resetViewSize();
    }

    /**
     * 更新图片显示大小
     */
    private void resetViewSize(){
        // ScreenUtils computes the height from the screen width. The result sizes the banner here
        // and is later handed to each LiveBannerHolder.
        liveBannerHeight = ScreenUtils.getViewHeight(screenWidth, 750, 140);
        ViewGroup.LayoutParams liveBanner1Params = banner.getLayoutParams();
        liveBanner1Params.height = liveBannerHeight;
        // Setting the params back is what makes the view lay out again with the new height.
        banner.setLayoutParams(liveBanner1Params);
    }

    @Override
    protected void initListener() {

        // Opens the share screen with this page's title, text and link, and sets all three boolean
        // extras to false.
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, NewShareActivity.class);
                intent.putExtra("shareTitle", getString(R.string.wechat_share_title_find_doctor_home));
                intent.putExtra("shareContent", getString(R.string.wechat_share_content_find_doctor_home));
                intent.putExtra("shareUrl", UrlConfigAPI.getWechatShareFindDoctorHomeUrl());

                intent.putExtra("showQQ",false);
                intent.putExtra("showWeibo",false);
                intent.putExtra("showOptions",false);
                startActivity(intent);
            }
        });

        doctorSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search or done action, or a hardware Enter key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    // A hardware key also produces a key-up event. Only the down event goes on,
                    // and the up is still consumed so the search does not run twice.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // Surrounding spaces are trimmed, so "  abc " searches for "abc" and an
                    // all-space entry shows the empty-keyword toast; either way the action is
                    // consumed.
                    String keyWords = doctorSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWords)) {
                        mToast.setLongMsg(R.string.input_keyword_search_live);
                    }else{
                        openDoctorList(keyWords, null);
                    }
                    return true;
                }
                return false;
            }
        });

        // Only medicalAdvice routes through this fragment's onClick.
        medicalAdvice.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only the empty grid is built here; its contents arrive after onHiddenChanged requests
        // them.
        initSubjectList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.medicalAdvice: //智能导医
                // The analytics event is recorded before the guide screen opens.
                StatService.onEvent(mContext, "ANDROID_GUIDE_CLICK", "智能导医", 1);
                Intent intent = new Intent(mContext, IntelMedicalGuideActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 医生科室信息
     */
    private void initSubjectList(){
        // subjectData is the list the adapter holds, so mHandler later refills it in place and
        // notifies the adapter rather than replacing the list.
        subjectData = new ArrayList<>();
        subjectAdapter = new SubjectAdapter(mContext,
                R.layout.item_find_doctor_home_subject, subjectData, (screenWidth - 3) / 4);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        ((GridLayoutManager) layoutManager).setOrientation(GridLayoutManager.VERTICAL);
        subjectList.setLayoutManager(layoutManager);
        subjectList.setItemAnimator(null);
        subjectList.setNestedScrollingEnabled(true);
        //设置分隔线
        DividerItemDecoration mItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_2px_gray));
        subjectList.addItemDecoration(mItemDecoration);
        DividerItemDecoration mItemDecorationHor = new DividerItemDecoration(mContext,DividerItemDecoration.HORIZONTAL);
        mItemDecorationHor.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_2px_gray));
        subjectList.addItemDecoration(mItemDecorationHor);
        subjectList.setAdapter(subjectAdapter);
        subjectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes subjectData directly because the adapter was built over it.
                FindDoctorSubjectPartInfo subjectInfo = subjectData.get(position);
                if(subjectInfo == null){
                    return false;
                }
                switch (view.getId()){
                    case R.id.itemLayout://打开医生列表
                        // A department tap passes an empty keyword together with the department.
                        openDoctorList("",subjectInfo);
                        break;

                    default:
                        break;
                }

                return false;
            }
        });
    }


    /**
     * 获取医生科室信息
     */
    private void getSubjectInfo(){
        // The reply is handled in mHandler under MESSAGE_FINDDOCTORSUBJECTINFO_SUCCESS.
        BeldaRenNetWorkUtils.getFindDoctorSubjectInfo(1,50,mHandler);
    }

    /**
     * 获取顶部广告
     */
    private void getBannerData() {
        // The reply is handled in mHandler under MESSAGE_ADVERTISEMENTINFO_SUCCESS, which fills
        // the banner.
        BeldaRenNetWorkUtils.AdvertisementInfo(716, mHandler);
    }


    /**
     * 获取医生动态信息
     */
    private void getStatusInfos(){
        // Skipped when no child fragment was found.
        if(statusSquare != null){
            statusSquare.getStudioStatusListInfo(true,-1,-1,1);
        }
    }
    /**
     * 打开医生列表
     * @param keyWords
     * @param subjectInfo
     */
    private void openDoctorList(String keyWords, FindDoctorSubjectPartInfo subjectInfo){
        // Either argument may be empty: a keyword search passes a null subjectInfo, and a
        // department tap passes an empty keyword.
        Intent mIntent = new Intent(mContext, DoctorListActivity.class);
        mIntent.putExtra("keyWords", keyWords);
        mIntent.putExtra("subjectInfo",subjectInfo);
        // The analytics label is the department's category, or the "all" menu string when no
        // department is given.
        StatService.onEvent(mContext, "ANDROID_DOCTOR_CATEGORY", (subjectInfo != null?subjectInfo.getCategory():getString(R.string.menu_subject_item_all)), 1);
        startActivity(mIntent);
    }

    /**
     * Runs on the Looper of the thread that creates the fragment and dismisses the loading dialog
     * for every message, success or failure.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingDialog.dismiss();
            FindDoctorSubjectResult  findDoctorSubjectResult;
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE: //网络断开了
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));

                    break;

                case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS: //顶部广告
                    // Unchecked cast; the handler relies on msg.what to tell which type msg.obj
                    // carries.
                    ListResultBean<AdBean> Adresult = (ListResultBean<AdBean>) msg.obj;
                    if(Adresult != null){
                        List<AdBean> top1Ads = Adresult.getData();
                        if (top1Ads != null && !top1Ads.isEmpty()) {
                            setBannerInfo(top1Ads);
                        }
                    }
                    break;

                case MessageCode.MESSAGE_FINDDOCTORSUBJECTINFO_SUCCESS: //医生科室信息
                    findDoctorSubjectResult = (FindDoctorSubjectResult)msg.obj;
                    if(findDoctorSubjectResult != null){
                        List<FindDoctorSubjectPartInfo>  subjectPartList = findDoctorSubjectResult.getData();
                        // A null or empty department list leaves the grid as it was, so a failed
                        // refresh does not blank it; a non-empty list replaces the grid's contents
                        // in place.
                        if(subjectPartList != null && subjectPartList.size() > 0){
                            subjectData.clear();
                            subjectData.addAll(subjectPartList);
                            subjectAdapter.notifyDataSetChanged();
                        }
                    }
                    break;

            }
        }
    };

    private void setBannerInfo(final List<AdBean> banners){
        banner.setVisibility(View.GONE);
        // Each page is built by a LiveBannerHolder sized with liveBannerHeight, so resetViewSize
        // must have run before the ads arrive.
        banner.setPages(new CBViewHolderCreator<LiveBannerHolder>(){
            @Override
            public LiveBannerHolder createHolder() {
                return new LiveBannerHolder(mContext, liveBannerHeight, true);
            }
        }, banners);
        banner.setPageIndicator(new int[]{R.drawable.img_page_indicator, R.drawable.img_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked ad is looked up by the banner's current item, not by the position
                // argument. Only adType 1 opens a web page with the ad's source and title, and
                // other types do nothing.
                AdBean adInfo = banners.get(banner.getCurrentItem());
                if(adInfo.getAdType() == 1){
                    Intent mIntent = new Intent(mContext, BannerWebViewActivity.class);
                    mIntent.putExtra("url",adInfo.getSource());
                    mIntent.putExtra("title",adInfo.getTitle());
                    mContext.startActivity(mIntent);
                }


            }
        });
        // Turning starts only if it is not already running, so a repeated ad reply does not
        // restart the timer.
        if (banner != null && !banner.isTurning()) {
            banner.startTurning(ApplicationConfig.bannerTurnTime);
        }

    }
}
