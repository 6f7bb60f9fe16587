/*
 * Shows a paged list of case records under a banner row, and lets the user praise, comment on or
 * open each record. onCreate creates listDatas first, then calls initView, initData and
 * initListener in that order; initData creates the adapter that initListener registers with, so
 * swapping those two calls would hit a null adapter. Requests made through BeldaRenNetWorkUtils
 * report back to the single handler, which appends pages, fills the banner, applies praise results
 * and ends the pull-to-refresh state. PageIndex, the two load-more flags, listDatas and
 * currentOptionsPosition are shared between the user callbacks and that handler.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.ClinicalLearningFuction2Adapter;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.MedicalRecordAllDateaBean;
import com.beldaren.app.beans.MedicalRecordListBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.ListDividerItemDecoration;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *	临床学习
 */

public class ClinicalLearningFunction2Activity extends BaseActivity implements View.OnClickListener,
                                                PullToRefreshLayout.OnRefreshListener, OnRefreshLayoutCanScroll, ClinicalLearningFuction2Adapter.PostOptionsListener {
    private View titleBarView;
    private TitleView title;
    private PullToRefreshLayout pl_refresh;
    private RecyclerView rl_list;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    /**
     * Page number of the last page asked for, starting at 1; onLoadMore steps it up before asking,
     * and the handler steps it back when that page fails or comes back empty.
     */
    private int PageIndex = 1;
    private int PageSize = 15;
    /**
     * Chooses whether the handler ends the load-more or the refresh animation; onLoadMore sets it
     * and only onRefresh clears it, so it stays true across later replies until the next refresh.
     */
    private boolean isLoadMore = false;
    /**
     * True only while a load-more request is waiting; it tells the handler that a failed or empty
     * reply should undo the PageIndex step, and it is cleared once a list reply comes back.
     */
    private boolean isLoadMorePending = false;
    private boolean isFirstResume = true;
    private ListResultBean<MedicalRecordListBean> resultListBean;
    /**
     * Index 0 always holds the banner row (viewType 0) and the rows after it are case rows
     * (viewType 1); the ad reply overwrites index 0 and relies on that row already being there.
     */
    private List<MedicalRecordAllDateaBean> listDatas;//所有数据
    private ClinicalLearningFuction2Adapter adapter;
    /**
     * PostOptions sets this and the praise reply reads it later, so a praise result is applied to
     * whichever row was acted on last.
     */
    private int currentOptionsPosition;//当前需要操作的位置

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true,0.2f).init();
        title = (TitleView) findViewById(R.id.title_clinicalFunction2);
        title.setLeftImage(R.drawable.btn_back,this);
        title.setMiddleText(R.string.clinical_function2_title,null);
        title.setRightImage(R.drawable.btn_sousuo,this);
        title.setRightImage1(R.drawable.btn_shoucang,this);
        pl_refresh = (PullToRefreshLayout) findViewById(R.id.pl_clinicalFunction2);
        rl_list = (RecyclerView) findViewById(R.id.recyclerview_clinicalFunction2);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_list.setLayoutManager(mLayoutManager);
        rl_list.addItemDecoration(new ListDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(-1);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        pl_refresh.setOnRefreshListener(this);
        adapter.setOnRefreshLayoutCanScroll(this);
        adapter.setPostOptionsListener(this);
    }

    @Override
    protected void initData() {
        // listDatas must already exist here; onCreate creates it before calling initData.
        adapter = new ClinicalLearningFuction2Adapter(this, listDatas,screenWidth);
        rl_list.setAdapter(adapter);
        // The dialog is shown before both requests, and the handler dismisses it on whichever
        // reply arrives first.
        mLoadingDialog.show();
        // The placeholder banner row goes in before any reply can land, so case rows always follow
        // it and the ad reply has an index 0 to overwrite.
        initBannerData();
        BeldaRenNetWorkUtils.getCaseListInfo(PageIndex, PageSize, handler);//案列
        // Both requests post to the same handler, so their replies may come in either order; the
        // reserved slot at index 0 keeps the row layout the same either way.
        BeldaRenNetWorkUtils.AdvertisementInfo(705,handler);//广告数据
    }

    //初始化banner数据
    private void initBannerData() {
        // An empty bean of viewType 0 holds the banner slot until the ad reply fills it.
        MedicalRecordAllDateaBean adBean = new MedicalRecordAllDateaBean();
        adBean.setViewType(0);
        listDatas.add(adBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinicallearning_function2);
        listDatas = new ArrayList<>();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner auto-scroll runs only while the activity is in the foreground; onPause stops
        // it again.
        if(adapter != null){
            adapter.startTurning(ApplicationConfig.bannerTurnTime);
        }
        // Reloads from page 1 every time the activity comes back, for example after returning from
        // search or favourites; the first resume skips it, as initData has just asked for page 1.
        if(isFirstResume){
            isFirstResume = false;
        }else{
            this.onRefresh(pl_refresh);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(adapter != null){
            adapter.stopTurning();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_top_left:
                this.finish();
                break;
            case R.id.img_top_right:  //搜索
                Intent mIntent = new Intent(this, SearchCaseBySelecetActivity.class);
                startActivity(mIntent);
                break;
            case R.id.img_top_right1: //我的收藏
                Intent mIntent1 = new Intent(this, CollectMedicalRecordActivity.class);
                startActivity(mIntent1);
                break;
        }
    }

    @Override
    public void setCanScrollMove(boolean isCanScroll) {
        // The adapter calls this to switch scrolling of the refresh layout on or off.
        pl_refresh.setCanScroll(isCanScroll);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh drops every row at once and rebuilds only the banner placeholder, so the list
        // shows just the banner until page 1 returns.
        listDatas.clear();
        initBannerData();
        adapter.setData(listDatas);
        isLoadMore = false;
        // With isLoadMorePending cleared, any list reply that follows is treated as part of this
        // refresh and never steps PageIndex back.
        isLoadMorePending = false;
        PageIndex = 1;
        BeldaRenNetWorkUtils.getCaseListInfo(PageIndex, PageSize, handler);//案列
        BeldaRenNetWorkUtils.AdvertisementInfo(705,handler);//广告数据
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = true;
        isLoadMorePending = true;
        // Example: after page 1, PageIndex becomes 2 here; if page 2 fails or comes back empty,
        // the handler sets it back to 1, so the next pull asks for page 2 again.
        PageIndex++;
        BeldaRenNetWorkUtils.getCaseListInfo(PageIndex, PageSize, handler);//案列
    }

    @Override
    public void PostOptions(View view, int position, String optionType) {
        // Stored before any request is made so the praise reply can find its row.
        currentOptionsPosition = position;
        if(loginInfo != null){
            Integer.parseInt(loginInfo.getUserId());
        }
        // position counts the banner row, so it matches the adapter position and the first case
        // row is 1.
        MedicalRecordListBean data = listDatas.get(position).getMedicalRecordList();
        if(optionType.equals("praise")){//点赞
            // The boolean picks praise (true) or undo (false); both report success with the same
            // message code and the handler flips the stored state itself.
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getCaseID()),AppConstants.PRAISE_TYPE_BINGAN,true,handler);
        }else if(optionType.equals("undoPraise")){//取消点赞
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getCaseID()),AppConstants.PRAISE_TYPE_BINGAN,false,handler);
        }else if(optionType.equals("comment")){//评论
            Intent mIntent = new Intent(mContext, AllCommentActivity.class);
            mIntent.putExtra("caseId",data.getCaseID());
            startActivity(mIntent);
        }else if(optionType.equals("detail")){//详情
            // Only the local preview count is bumped and the row redrawn; no request is made from
            // here.
            int previewCount = listDatas.get(currentOptionsPosition).getMedicalRecordList().getPreviewCount();
            listDatas.get(currentOptionsPosition).getMedicalRecordList().setPreviewCount(previewCount + 1);
            adapter.notifyItemChanged(currentOptionsPosition);
        }
    }

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it
     * handles messages on the main thread and may touch views and listDatas directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_GETCASELISTINFO_SUCCESS: //病历多条数据
                    mLoadingDialog.dismiss();
                    if(msg.obj != null){
                        resultListBean = (ListResultBean<MedicalRecordListBean>) msg.obj;
                        // Each record is wrapped as a viewType 1 row and appended after the rows
                        // already there, so load-more pages extend the list and page 1 of a
                        // refresh follows the banner.
                        if (resultListBean.getData() != null&&resultListBean.getData().size() > 0) {
                            for (int i = 0; i < resultListBean.getData().size(); i++) {
                                MedicalRecordAllDateaBean bean = new MedicalRecordAllDateaBean();
                                bean.setViewType(1);
                                bean.setMedicalRecordList(resultListBean.getData().get(i));
                                listDatas.add(bean);
                            }
                            adapter.setData(listDatas);
                        } else if (isLoadMorePending) {
                            PageIndex--;
                        }
                    }
                    isLoadMorePending = false;
                    break;
                case MessageCode.MESSAGE_GETCASELISTINFO_FAILURE: //病历获取失败
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:   //网络无连接
                    // A failed refresh leaves PageIndex at 1; only a waiting load-more is undone.
                    if(isLoadMorePending){
                        PageIndex--;
                        isLoadMorePending = false;
                    }
                    break;
                case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS:  //广告多条数据
                    ListResultBean<AdBean> Adresult= (ListResultBean<AdBean>) msg.obj;
                    List<AdBean> listAd = Adresult.getData();
                    if(listAd != null&&listAd.size() > 0){
                        MedicalRecordAllDateaBean adBean = new MedicalRecordAllDateaBean();
                        adBean.setViewType(0);
                        adBean.setAdArrayList(listAd);
                        // Replaces the placeholder banner row instead of inserting one, so the
                        // case rows keep their positions; an empty ad list leaves the placeholder
                        // as it is.
                        listDatas.set(0,adBean);
                        adapter.setData(listDatas);
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS: //点赞成功
                    // The reply carries no state, so the row's current isPraise decides the
                    // direction: isPraise false with count 5 becomes true with 6, and true with 5
                    // becomes false with 4.
                    int currentPraiseCount = listDatas.get(currentOptionsPosition).getMedicalRecordList().getPraiseCount();
                    if(listDatas.get(currentOptionsPosition).getMedicalRecordList().isIsPraise()){
                        listDatas.get(currentOptionsPosition).getMedicalRecordList().setIsPraise(false);
                        listDatas.get(currentOptionsPosition).getMedicalRecordList().setPraiseCount(currentPraiseCount - 1);
                    }else{
                        listDatas.get(currentOptionsPosition).getMedicalRecordList().setIsPraise(true);
                        listDatas.get(currentOptionsPosition).getMedicalRecordList().setPraiseCount(currentPraiseCount + 1);
                    }
                    adapter.notifyItemChanged(currentOptionsPosition);
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE: //点赞失败
                    // The server's message is shown only when one was sent.
                    if(!TextUtils.isEmpty((String)msg.obj)){
                        mMyToast.setLongMsg((String)msg.obj);
                    }
                    break;
                case MessageCode.MESSAGE_ADVERTISEMENTINFO_FAILURE:   //网络错误
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
            }
            // Runs after every message, ad and praise replies included, so each of them also
            // closes the dialog and ends whichever pull animation isLoadMore points to.
            mLoadingDialog.dismiss();
            if (isLoadMore) {
                pl_refresh.loadmoreFinish(0);
            } else {
                pl_refresh.refreshFinish(0);
            }
            super.handleMessage(msg);
        }
    };
}
