/*
 * Shows a banner row followed by pages of 15 peer entries, with pull-to-refresh, load-more and
 * login or authentication prompts from the adapter. onCreateView reads the login info, creates the
 * LinkedList and runs initView, initListener and initData. initData puts a placeholder banner at
 * index 0 and requests both the first page and the advertisements. mHandler appends list pages
 * after the banner and swaps the placeholder for a banner carrying the advertisements. It also
 * steps pageIndex back when a load-more fails and ends the current gesture. The adapter's banner
 * turning starts in onResume and stops in onPause.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.MainFragmentActivity1;
import com.beldaren.app.activity.TipsActivity;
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

public class PeerStyleFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener,PeerStyleAdapter.PostOptionsListener{
    private static final String TAG = PeerStyleFragment.class.getName();
    private View view;
    private TitleView peerstyle_title;
    private PullToRefreshLayout refresh_view;
    private PullableRecyclerView recyclerview;
    private PeerStyleAdapter adapter;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    /**
     * Rows shared with the adapter; index 0 is kept for the view-type 1 banner row, and list
     * entries follow as view type 2.
     */
    private LinkedList<PeerStyleBean> datas;
    private int pageIndex=1;
    /**
     * 1-based page number and page size, sent to the server as strings.
     */
    private int pageSize= 15;
    /**
     * Records the last gesture so the handler ends the right one and knows whether a failure must
     * undo a page step; false for the first load and after a refresh.
     */
    private boolean isLoadMore=false;//是否上拉刷新，false为下拉刷新
    /**
     * Copied from the stored login info once when the view is created and passed to the adapter;
     * stays false when nobody is logged in.
     */
    private boolean isIsAuthentication=false;

    private ListResultBean<PeerStyleInfo> peerStyleListInfos;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_peerstyle,container,false);
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();//获取用户登录信息
        if(loginInfo!=null){
            isIsAuthentication=StorageManager.getInstance(mContext).getUserLoginInfo().isIsAuthentication();
        }
        datas=new LinkedList<>();
        initView();
        initListener();
        initData();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        if(adapter!=null){
            // Banner rotation is started with the interval from ApplicationConfig each time the
            // fragment resumes, and stopped again in onPause.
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
        peerstyle_title= (TitleView) view.findViewById(R.id.peerstyle_title);
        // The title registers this fragment as its click listener; onClick reacts only to the left
        // image id, by finishing the activity.
        peerstyle_title.setLeftImage(R.drawable.btn_back,this);
        peerstyle_title.setMiddleText(R.string.peerstyle_tv_title,this);
        refresh_view= (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        recyclerview= (PullableRecyclerView) view.findViewById(R.id.recyclerview);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);

        adapter = new PeerStyleAdapter(mContext, datas, recyclerview, screenWidth,isIsAuthentication);
        adapter.setPostOptionsListener(this);// 增加回调
        recyclerview.setAdapter(adapter);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(0xffffffff);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        refresh_view.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {//request
        mLoadingDialog.show();
        //初始化banner、广告轮播条
        initBanner();

        // The list and banner requests are both in flight at once; whichever replies first, the
        // banner stays at index 0 because list rows are only appended.
        BeldaRenNetWorkUtils.getPeerStyleListInfo(""+pageIndex,""+pageSize,mHandler);
        //广告轮播条
        BeldaRenNetWorkUtils.AdvertisementInfo(706,mHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_top_left://返回
                getActivity().finish();
                break;
        }
    }
    private Handler mHandler=new Handler(){
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment has left its activity is dropped, because
            // getString would throw there.
            if(!isAdded()){
                return;
            }
            switch (msg.what){
                case MessageCode.MESSAGE_GETPEERSTYLELISTINFO_SUCCESS://同行风采列表
                    peerStyleListInfos = (ListResultBean<PeerStyleInfo>) msg.obj;
                    // Rows are appended without clearing, because onRefresh empties the list
                    // itself before asking again.
                    if (peerStyleListInfos.getData() != null && peerStyleListInfos.getData().size() > 0) {
                        for (int i = 0; i < peerStyleListInfos.getData().size(); i++) {
                            PeerStyleBean infoBean = new PeerStyleBean();
                            infoBean.setViewType(2);
                            infoBean.setmPeerStyleInfo(peerStyleListInfos.getData().get(i));
                            datas.add(infoBean);
                        }
                        adapter.setData(datas);
                    }
                    break;
                case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS://广告
                    ListResultBean<AdBean> Adresult= (ListResultBean<AdBean>) msg.obj;
                    List<AdBean> listAd=Adresult.getData();
                    if(listAd!=null&&listAd.size()>0){
                        PeerStyleBean bean=new PeerStyleBean();
                        bean.setViewType(1);
                        bean.setmImageCycleInfos(listAd);
                        //更换头条list
                        datas.set(0,bean);
                        adapter.setData(datas);
                    }
                    break;
                case MessageCode.MESSAGE_GETPEERSTYLELISTINFO_FAILURE://列表失败
                    // A failed load-more steps the page back, so the next one asks for it again.
                    if(isLoadMore){
                        pageIndex--;
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    if(isLoadMore){
                        pageIndex--;
                    }
                    break;
            }
            // Runs for each reply, so a load that gets both a list reply and an advertisement
            // reply closes the dialog and ends the gesture once per reply.
            mLoadingDialog.dismiss();
            if(isLoadMore){
                refresh_view.loadmoreFinish(0);
            }else {
                refresh_view.refreshFinish(0);
            }
        }
    };

    @Override
    public void PostOptions(View view, int position, String optionType) {
        // Without login every option opens the tips screen for login; with login only the
        // isIsAuthentication option type opens it for authentication, and other types do nothing.
        if(loginInfo==null){
            Intent intent = new Intent(mContext, TipsActivity.class);
            intent.putExtra("from","login");
            startActivity(intent);
        }else{
            if(optionType.equals("isIsAuthentication")){//未认证或认证失败
                Intent intent = new Intent(mContext, TipsActivity.class);
                intent.putExtra("from","authentication");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clearing and re-adding the placeholder happen before the requests, so the old entries
        // vanish at once and index 0 exists for the advertisement reply.
        datas.clear();
        initBanner();
        adapter.setData(datas);
        pageIndex=1;
        isLoadMore = false;
        BeldaRenNetWorkUtils.getPeerStyleListInfo(""+pageIndex,""+pageSize,mHandler);
        //广告轮播条
        BeldaRenNetWorkUtils.AdvertisementInfo(706,mHandler);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Loading more fetches only the next list page; a failed reply steps pageIndex back. The
        // banner at index 0 is left as it is.
        isLoadMore = true;
        pageIndex++;
        BeldaRenNetWorkUtils.getPeerStyleListInfo(""+pageIndex,""+pageSize,mHandler);
    }

    private void showMenu(){
        // Acts only when the host is a MainFragmentActivity1; any other or missing host is
        // ignored.
        if(getActivity()!=null&&getActivity() instanceof MainFragmentActivity1) {
            MainFragmentActivity1 activity = (MainFragmentActivity1) getActivity();
            activity.showMenu();
        }
    }

    private void initBanner() {
        // Placeholder banner with view type 1 and no advertisements, pushed to the front with
        // addFirst.
        PeerStyleBean bean=new PeerStyleBean();
        bean.setViewType(1);
        datas.addFirst(bean);//放第一列
        adapter.setData(datas);
    }
}
