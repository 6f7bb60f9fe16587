/*
 * Shows a pull-to-refresh community topic feed in a RecyclerView whose one list, datas, holds a
 * header item at index 0, then hot topics, then pages of regular topics. Building the view, or a
 * pull-down refresh, resets the list to the header and sends three requests (advertisements, top
 * topics, first topic page). Their replies are handled on mHandler as they arrive, each editing
 * datas in place before the whole list is pushed to the adapter. Pulling up requests only the next
 * topic page, and loadmoreType tells the handler which gesture to finish.
 */
package com.beldaren.app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.adapter.DoctorCommunityAdapter;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.DoctorCommunityBean;
import com.beldaren.app.beans.DoctorCommunityResultBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.TopicInfo;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.LinkedList;
import java.util.List;

public class TopicFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener,View.OnClickListener {

    private PullToRefreshLayout refresh_view;
    private PullableRecyclerView recyclerview;
    private ImageView img_add;
    private LoadingDialog loadingDialog;
    private MyToast mToast;
    private DoctorCommunityAdapter adapter;
    private LinkedList<DoctorCommunityBean> datas;
    /**
     * 1-based page of regular topics last requested; onLoadMore raises it before requesting, and
     * the handler lowers it again when that page fails or comes back empty.
     */
    private int PageIndex = 1;
    private int PageSize = 15;
    private int loadmoreType = 0;//0：初始状态，1：刷新，2：加载
    private boolean isIsAuthentication;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_topic, null);
        // Read before initView because the adapter constructor takes this flag; datas is created
        // first for the same reason, so the adapter and the handler work on the same list
        // instance.
        isIsAuthentication = StorageManager.getInstance(mContext).getUserLoginInfo().isIsAuthentication();
        datas = new LinkedList<>();
        initView();
        initListener();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner rotation runs only while the fragment is resumed, and onPause stops it again; the
        // null check covers calls made before onCreateView has built the adapter.
        if(adapter!=null){
            adapter.startTurning(ApplicationConfig.bannerTurnTime);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adapter!=null){
            adapter.stopTurning();
        }
    }

    @Override
    protected void initView() {
        refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        recyclerview = (PullableRecyclerView) view.findViewById(R.id.recyclerview);
        img_add = (ImageView)view.findViewById(R.id.img_add);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        adapter = new DoctorCommunityAdapter(mContext, datas ,screenWidth,isIsAuthentication);
        recyclerview.setAdapter(adapter);
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setLoadingText(mContext.getResources().getString(R.string.please_waiting_text));
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(0xffffffff);
    }

    @Override
    protected void initListener() {
        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Every scroll state change, including the start of a drag, calls closeAll on the
                // adapter before the default handling.
                adapter.closeAll();
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Lets the adapter switch the pull-to-refresh layout's scrolling on or off through
        // setCanScroll.
        adapter.setOnRefreshLayoutCanScroll(new OnRefreshLayoutCanScroll() {
            @Override
            public void setCanScrollMove(boolean isCanScroll) {
                refresh_view.setCanScroll(isCanScroll);
            }
        });

        img_add.setOnClickListener(this);

        refresh_view.setOnRefreshListener(this);

    }

    @Override
    protected void initData() {
        // The handler dismisses the dialog after every message, so the first of the three replies
        // closes it.
        loadingDialog.show();
        initTopicData();
        BeldaRenNetWorkUtils.AdvertisementInfo(702, mHandler);
        BeldaRenNetWorkUtils.getDoctorCommunityTopTopicList(mHandler);
        BeldaRenNetWorkUtils.getDoctorCommunityTopicList(PageIndex,PageSize,mHandler);
    }

    /**
     * Leaves exactly one view-type 0 item at index 0; the advertisement reply needs that slot for
     * set(0, ...), and hot topics are inserted right after it.
     */
    private void initTopicData() {
        datas.clear();
        DoctorCommunityBean mBean = new DoctorCommunityBean();
        mBean.setViewType(0);
        datas.addFirst(mBean);
    }

    /**
     * Only the failure paths and the topic-list reply read loadmoreType to roll back the page;
     * after any message the full list goes to the adapter, the pending refresh or load-more
     * animation is ended and the dialog is dismissed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE: {
                    loadingDialog.dismiss();
                    mToast.setLongMsg(getString(R.string.label_network_error));
                }
                // falls through: a failed load-more steps back to its page
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPICLIST_FAILURE:{
                    if(loadmoreType==2){
                        PageIndex--;
                    }
                    break;
                }
                case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS:{
                    ListResultBean<AdBean> Adresult = (ListResultBean<AdBean>) msg.obj;
                    List<AdBean> listAd = Adresult.getData();
                    // A null or empty advertisement list keeps the placeholder header from
                    // initTopicData.
                    if(listAd!=null && listAd.size()>0){
                        DoctorCommunityBean mBean = new DoctorCommunityBean();
                        mBean.setViewType(0);
                        mBean.setmImageCycleInfos(listAd);
                        datas.set(0,mBean);
                    }
                    break;
                }
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPTOPIC_SUCCESS:{
                    DoctorCommunityResultBean.HotTopicInfoResultBean mHotTopicInfoResultBean = (DoctorCommunityResultBean.HotTopicInfoResultBean) msg.obj;
                    List<TopicInfo> HotTopics = mHotTopicInfoResultBean.getData();
                    if(HotTopics!=null && HotTopics.size()>0){
                        for (int i = 0; i < HotTopics.size(); i++) {
                            DoctorCommunityBean mBean = new DoctorCommunityBean();
                            mBean.setViewType(1);
                            mBean.setHotTopicInfo(HotTopics.get(i));
                            // Inserting at i+1 keeps hot topics directly under the header even if
                            // a topic page was already appended: [header, t1] with h1, h2 becomes
                            // [header, h1, t1], then [header, h1, h2, t1].
                            datas.add((i+1),mBean);
                        }
                        adapter.setTopTopicSize(HotTopics.size());
                    }
                    break;
                }
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPICLIST_SUCCESS:{
                    DoctorCommunityResultBean.TopicListResultBean mTopicListResultBean = (DoctorCommunityResultBean.TopicListResultBean) msg.obj;
                    List<TopicInfo> TopicInfos = mTopicListResultBean.getData();
                    if(TopicInfos!=null && TopicInfos.size()>0){
                        for (int i = 0; i < TopicInfos.size(); i++) {
                            DoctorCommunityBean mBean = new DoctorCommunityBean();
                            mBean.setViewType(2);
                            mBean.setTopicInfos(TopicInfos.get(i));
                            datas.addLast(mBean);
                        }
                    }else if(loadmoreType==2){
                        PageIndex--;
                    }
                    break;
                }
            }
            adapter.setData(datas);
            // loadmoreType is not reset after finishing, so while it is 1 each of the three
            // refresh replies calls refreshFinish.
            if(loadmoreType==1){
                refresh_view.refreshFinish(0);
            }else if(loadmoreType==2){
                refresh_view.loadmoreFinish(0);
            }
            loadingDialog.dismiss();
        }
    };

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resets the list and page, then repeats the three requests of initData, without showing
        // the loading dialog.
        loadmoreType = 1;
        initTopicData();
        PageIndex = 1;
        BeldaRenNetWorkUtils.AdvertisementInfo(702, mHandler);
        BeldaRenNetWorkUtils.getDoctorCommunityTopTopicList(mHandler);
        BeldaRenNetWorkUtils.getDoctorCommunityTopicList(PageIndex,PageSize,mHandler);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more fetches only the regular topic list; the header and hot topics stay in place.
        loadmoreType = 2;
        PageIndex++;
        BeldaRenNetWorkUtils.getDoctorCommunityTopicList(PageIndex,PageSize,mHandler);
    }
}
