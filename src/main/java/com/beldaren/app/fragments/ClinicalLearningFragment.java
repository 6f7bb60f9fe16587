/*
 * Shows a pull-to-refresh list of clinical case records with an ad banner row at its head. Row 0
 * of listDatas is a banner placeholder of view type 0 that an ad reply replaces in place, and case
 * records are appended as view type 1 rows, one page of PageSize at a time. All list, ad and
 * praise replies land on one handler, which merges data, rolls the page back after a failed
 * load-more, updates praise state and ends the refresh or load-more animation. Row actions from
 * the adapter come back through PostOptions, which sends praise requests, opens comments or raises
 * a preview count.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.AllCommentActivity;
import com.beldaren.app.activity.CollectMedicalRecordActivity;
import com.beldaren.app.activity.MainFragmentActivity1;
import com.beldaren.app.activity.SearchCaseBySelecetActivity;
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

public class ClinicalLearningFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, OnRefreshLayoutCanScroll,
        ClinicalLearningFuction2Adapter.PostOptionsListener {
    private static final String TAG = ClinicalLearningFragment.class.getName();
    private View view;
    /**
     * top title
     **/
    private TitleView title;
    private PullToRefreshLayout pl_refresh;    //下拉刷新控件
    private RecyclerView rl_list;       //列表控件

    private List<MedicalRecordAllDateaBean> listDatas;   //列表数据源
    private ClinicalLearningFuction2Adapter adapter;  //适配器

    private LoadingDialog mLoadingDialog;
    /**
     * 控制
     **/
    private int PageIndex = 1;
    private int PageSize = 15;
    /**
     * isLoadMore picks which PullToRefreshLayout finish call runs and stays true until the next
     * refresh, while isLoadMorePending marks a load-more whose reply is still due, so only that
     * reply can roll PageIndex back.
     */
    private boolean isLoadMore = false;
    private boolean isLoadMorePending = false;
    private boolean isFirstResume = true;
    //当前操作位置
    private int currentOptionsPosition;
    //点赞反馈所属的病历
    private MedicalRecordListBean praiseRecord;
    private MyToast mMyToast;
    private ListResultBean<MedicalRecordListBean> resultListBean;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // initView must run first because initData uses rl_list and mLoadingDialog, and initData
        // must come before initListener, which registers on the adapter that initData creates.
        view = inflater.inflate(R.layout.activity_clinicallearning_function2, container, false);
        listDatas = new ArrayList<>();
        initView();
        initData();
        initListener();
        return view;
    }
    @Override
    protected void initView() {
        title = (TitleView) view.findViewById(R.id.title_clinicalFunction2);
        title.setLeftImage(R.drawable.btn_back,this);
        title.setMiddleText(R.string.clinical_function2_title,null);
        title.setRightImage(R.drawable.btn_sousuo,this);  //搜索符合条件病历
        title.setRightImage1(R.drawable.btn_shoucang,this); //收藏病历

        pl_refresh  = (PullToRefreshLayout) view.findViewById(R.id.pl_clinicalFunction2);
        rl_list = (RecyclerView) view.findViewById(R.id.recyclerview_clinicalFunction2);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_list.setLayoutManager(mLayoutManager);
        rl_list.addItemDecoration(new ListDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL)); //添加样式

        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);


    }

    @Override
    protected void initListener() {
        pl_refresh.setOnRefreshListener(this);
        adapter.setOnRefreshLayoutCanScroll(this);  //关闭或启用刷新控件
        adapter.setPostOptionsListener(this);
    }

    @Override
    protected void initData() {

        // The adapter is built on listDatas, and setData is called after each change here so new
        // rows are shown.
        adapter = new ClinicalLearningFuction2Adapter(mContext, listDatas, screenWidth);
        rl_list.setAdapter(adapter);
        mLoadingDialog.show();

        // The banner placeholder goes in before the first page, so case rows start at index 1 and
        // the ad reply can set index 0.
        initBannerData();
        BeldaRenNetWorkUtils.getCaseListInfo(PageIndex, PageSize, handler);
        BeldaRenNetWorkUtils.AdvertisementInfo(705, handler);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.startTurning(ApplicationConfig.bannerTurnTime);
        }
        // This runs on every resume except the first one, which comes just after initData has
        // asked for page 1.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            onRefresh(pl_refresh);  //每次刷新
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.stopTurning();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_top_left:
                getActivity().finish();
                break;
            case R.id.img_top_right:  //跳转按条件搜索病历界面
                Intent mIntent = new Intent(mContext, SearchCaseBySelecetActivity.class);
                startActivity(mIntent);
                break;
            case R.id.img_top_right1: //跳转收藏界面
                Intent mIntent1 = new Intent(mContext, CollectMedicalRecordActivity.class);
                startActivity(mIntent1);
                break;
            default:break;
        }
    }

    @Override
    public void PostOptions(View view, int position, String optionType) {
        currentOptionsPosition = position;  //当前进行的操作的item 位置
        if (loginInfo != null) {
            int userID = Integer.parseInt(loginInfo.getUserId());  //当前用户ID
        }
        // The record is read before any branch, so position must be a valid index in listDatas;
        // the praise handler below captures this record.
        MedicalRecordListBean data = listDatas.get(position).getMedicalRecordList();
        // Each praise request has its own handler, which names the record it was sent for
        // before passing the reply on.
        Handler praiseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                praiseRecord = data;
                handler.handleMessage(msg);
            }
        };
        // Praise and undo differ only in the boolean sent; Integer.parseInt throws
        // NumberFormatException if the case id is not numeric.
        if (optionType.equals("praise")) {  //点击点赞
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getCaseID()), AppConstants.PRAISE_TYPE_BINGAN, true, praiseHandler);
        } else if (optionType.equals("undoPraise")) {  //取消点赞
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getCaseID()), AppConstants.PRAISE_TYPE_BINGAN, false, praiseHandler);
        } else if (optionType.equals("comment")) {  //点击评论
            Intent mIntent = new Intent(mContext, AllCommentActivity.class);
            mIntent.putExtra("caseId", data.getCaseID());
            startActivity(mIntent);
        } else if (optionType.equals("detail")) {  //点击条目
            int previewCount = listDatas.get(currentOptionsPosition).getMedicalRecordList().getPreviewCount();   //预览数
            listDatas.get(currentOptionsPosition).getMedicalRecordList().setPreviewCount(previewCount + 1);
            adapter.notifyItemChanged(currentOptionsPosition);
        }
    }

    //控制刷新控件
    @Override
    public void setCanScrollMove(boolean isCanScroll) {
        // Called by the adapter to turn the pull gestures on or off.
        pl_refresh.setCanScroll(isCanScroll);
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

        // Refresh rebuilds the list from scratch: clear it, re-add the banner placeholder, show
        // that, reset paging to page 1, then ask again for page 1 and the ads.
        listDatas.clear();
        initBannerData();
        adapter.setData(listDatas);
        isLoadMore = false;
        isLoadMorePending = false;
        PageIndex = 1;
        BeldaRenNetWorkUtils.getCaseListInfo(PageIndex, PageSize, handler);
        BeldaRenNetWorkUtils.AdvertisementInfo(705, handler);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // e.g. while on page 2, a load-more asks for page 3; an empty or failed reply sets
        // PageIndex back to 2.
        isLoadMore = true;
        isLoadMorePending = true;
        // The page advances before the request; a failed or empty load rolls it back.
        PageIndex = PageIndex + 1;
        BeldaRenNetWorkUtils.getCaseListInfo(PageIndex, PageSize, handler);
    }

    private void showMenu() {
        if (getActivity() != null && getActivity() instanceof MainFragmentActivity1) {
            MainFragmentActivity1 activity = (MainFragmentActivity1) getActivity();
            activity.showMenu();
        }
    }
    /**
     * Adds a view-type 0 row with no ads, which holds index 0 until an ad reply replaces it.
     */
    private void initBannerData() {
        MedicalRecordAllDateaBean adBean = new MedicalRecordAllDateaBean();
        adBean.setViewType(0);
        listDatas.add(adBean);
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment has left its activity is dropped, because
            // getString would throw there.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case MessageCode.MESSAGE_GETCASELISTINFO_SUCCESS:
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        // Each record becomes one view-type 1 row after the existing rows; an
                        // empty page during a pending load-more rolls PageIndex back, while an
                        // empty page on refresh leaves it at 1.
                        resultListBean = (ListResultBean<MedicalRecordListBean>)msg.obj;
                        if (resultListBean.getData() != null && resultListBean.getData().size() > 0) {
                            for (int i = 0; i < resultListBean.getData().size(); i++) {
                                MedicalRecordAllDateaBean bean = new MedicalRecordAllDateaBean();
                                bean.setViewType(1);  //病历数据类型
                                bean.setMedicalRecordList(resultListBean.getData().get(i));
                                listDatas.add(bean);
                            }
                            adapter.setData(listDatas);
                        } else if (isLoadMorePending) {
                            PageIndex--;
                        }
                    }
                    // Cleared on every success reply, refresh replies included, so a later failure
                    // cannot roll the page back.
                    isLoadMorePending = false;
                    break;
                case MessageCode.MESSAGE_GETCASELISTINFO_FAILURE:
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    if (isLoadMorePending) {
                        PageIndex--;
                        isLoadMorePending = false;
                    }
                    break;
                case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS:
                    // The ads replace the placeholder at index 0 only when the list is non-empty;
                    // an empty ad list keeps the bare placeholder.
                    ListResultBean<AdBean> Adresult = (ListResultBean<AdBean>) msg.obj;
                    List<AdBean> listAd = Adresult.getData();
                    if (listAd != null && listAd.size() > 0) {
                        MedicalRecordAllDateaBean adBean = new MedicalRecordAllDateaBean();
                        adBean.setViewType(0);  //广告类型
                        adBean.setAdArrayList(listAd);
                        listDatas.set(0, adBean);
                        adapter.setData(listDatas);
                    }
                    break;
                case MessageCode.MESSAGE_ADVERTISEMENTINFO_FAILURE:
                    // Ad failures show a network-error toast, whereas case-list failures show
                    // none.
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:  //点赞反馈
                    // Toggles the praise flag and changes the count by exactly one from the local
                    // value, ignoring any server figure. praiseRecord is the record this request
                    // was sent for, even when another row was tapped or the list reloaded since.
                    int currentPraiseCount = praiseRecord.getPraiseCount();
                    // e.g. an unpraised record with count 4 becomes praised with 5, and a praised
                    // one with 5 becomes unpraised with 4.
                    if (praiseRecord.isIsPraise()) {
                        praiseRecord.setIsPraise(false);
                        praiseRecord.setPraiseCount(currentPraiseCount - 1);
                    } else {
                        praiseRecord.setIsPraise(true);
                        praiseRecord.setPraiseCount(currentPraiseCount + 1);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
                    // The failure reply's msg.obj is shown as toast text only when it is a
                    // non-empty string.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
            // Every message that reaches the attached fragment, whether handled or not, closes the
            // loading dialog. It also ends the refresh or load-more state, chosen by isLoadMore.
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
