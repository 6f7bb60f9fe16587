/*
 * Loads a paged list of interview videos into a pull-to-refresh RecyclerView and handles praise,
 * comment and detail actions on its rows. Every network reply arrives as a Message on mHandler,
 * which appends rows to listDatas (the list the adapter also holds), updates praise state and
 * closes the loading and refresh indicators. Row actions come in through PostOptions, which
 * records the row in currentOptionsPosition. Each praise request gets its own handler that finds
 * the row's index again before passing the reply to mHandler. Refresh clears the list and requests
 * page 1, load-more requests the next page, and isLoadMore decides which finish call the handler
 * makes.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.AllCommentActivity;
import com.beldaren.app.adapter.VideoListAdapter;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.VideoAllDataBean;
import com.beldaren.app.beans.VideoListBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 微访谈
 */
public class MicroInterviewFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, OnRefreshLayoutCanScroll, VideoListAdapter.PostOptionsListener {
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private VideoListAdapter adapter;
    private ListResultBean<VideoListBean> resultListBean ;
    private final int TYPE_ORIGINAL=0XC9;//医苑原创
    private final int TYPE_CLINICAL=0XCA;//临床视频
    /**
     * Only TYPE_INTERVIEW is passed in this class, both to the adapter and to every list request.
     */
    private final int TYPE_INTERVIEW=0XCB;//视频类型为微访谈

    /**
     * The adapter is built around this same list instance, so rows appended here only need a
     * notify or setData to appear.
     */
    private List<VideoAllDataBean> listDatas;//视频列表
    /**
     * Set from the adapter's position in PostOptions and reset by praiseHandler. It can be -1 when
     * the row has left the list, which the praise case checks for.
     */
    private int currentOptionsPosition;//当前点击Item的位置
    /**
     * Page numbers start at 1, and each request asks for PageSize rows.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Only onRefresh and onLoadMore change this flag, so the first load from initData ends through
     * refreshFinish.
     */
    private boolean isLoadMore=false;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginInfo = StorageManager.getInstance(getActivity()).getUserLoginInfo();
        // The list must exist before initView, because the adapter keeps this reference. initData
        // needs the dialog that initView creates, so the three init calls must run in this order.
        listDatas = new ArrayList<>();
        initView();
        initListener();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_microinterview_layout, container, false);
        super.onCreate(savedInstanceState);
        return v;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
        // These views are looked up through the activity's view hierarchy, which contains the
        // fragment's inflated layout once onActivityCreated runs.
        refreshLayout = (PullToRefreshLayout)getActivity().findViewById(R.id.fragment_microinterview_refreshlayout);
        recyclerView=(PullableRecyclerView)getActivity().findViewById(R.id.fragment_microinterview_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // screenWidth comes from BaseFragment. It is handed to the adapter along with the
        // interview type.
        adapter = new VideoListAdapter(getActivity(),listDatas,TYPE_INTERVIEW,screenWidth);
        adapter.setPostOptionsListener(this);
        recyclerView.setAdapter(adapter);
        mMyToast = new MyToast(getActivity());
        mMyToast.getMsgText().setTextColor(Color.WHITE);

        mLoadingDialog=new LoadingDialog(getActivity());
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // mHandler dismisses this dialog after every message it handles, whether the request
        // succeeded or failed.
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getVedioList(TYPE_INTERVIEW,PageIndex,PageSize,mHandler);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_VIDEOLIST_SUCCESS://视频列表
                    // Rows are appended, not replaced. For example, a second page of 20 after 20
                    // existing rows gives 40. A null or empty page adds nothing and leaves the
                    // adapter untouched.
                    resultListBean = (ListResultBean<VideoListBean>) msg.obj;
                    if(resultListBean.getData() != null && resultListBean.getData().size() > 0) {
                        for (int i = 0; i < resultListBean.getData().size(); i++) {
                            VideoAllDataBean videoAllDataBean = new VideoAllDataBean();
                            // Every list row is wrapped with view type 2 before it goes to the
                            // adapter.
                            videoAllDataBean.setViewType(2);
                            videoAllDataBean.setVideoListBean(resultListBean.getData().get(i));
                            listDatas.add(videoAllDataBean);
                        }
                        adapter.setData(listDatas);
                    }
                    break;
                // The reply does not name a row. The toggle is applied to currentOptionsPosition,
                // which the request's own handler sets to its row's current index, and it flips the local flag.
                // For example, praised with 5 becomes unpraised with 4.
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS://点赞或取消点赞成功
                    // A -1 comes from praiseHandler when indexOf no longer finds the liked row,
                    // for example after a refresh cleared the list.
                    if (currentOptionsPosition < 0) break;
                    int currentPraiseCount = listDatas.get(currentOptionsPosition).getVideoListBean().getPraiseCount();
                    if (listDatas.get(currentOptionsPosition).getVideoListBean().isIsPraise()) {
                        listDatas.get(currentOptionsPosition).getVideoListBean().setIsPraise(false);
                        listDatas.get(currentOptionsPosition).getVideoListBean().setPraiseCount(currentPraiseCount - 1);
                    } else {
                        listDatas.get(currentOptionsPosition).getVideoListBean().setIsPraise(true);
                        listDatas.get(currentOptionsPosition).getVideoListBean().setPraiseCount(currentPraiseCount + 1);
                    }
                    adapter.notifyItemChanged(currentOptionsPosition);
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
                    String msgString = (String) msg.obj;
                    if (!TextUtils.isEmpty(msgString)) {
                        mMyToast.setLongMsg(msgString);
                    }
                    break;
            }
            // This runs after every case, including praise replies, so a praise reply also ends
            // the refresh or load-more indicator that matches isLoadMore.
            mLoadingDialog.dismiss();
            if(isLoadMore){
                refreshLayout.loadmoreFinish(0);
            }else{
                refreshLayout.refreshFinish(0);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void PostOptions(View view, int position, String optionType) {
        // The detail branch reads this field back, and any praise reply overwrites it through
        // praiseHandler.
        currentOptionsPosition = position;
        if(loginInfo != null){
            Integer.parseInt(loginInfo.getUserId());
        }
        VideoListBean data = listDatas.get(position).getVideoListBean();
        // Praise and undoPraise send the same request with true or false. The handler captures the
        // row object rather than its index, so a later change to the list cannot misdirect the
        // toggle. An unknown optionType only updates currentOptionsPosition.
        if(optionType.equals("praise")){     //点赞
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()),AppConstants.PRAISE_TYPE_VIDEO,true,praiseHandler(listDatas.get(position)));
        }else if(optionType.equals("undoPraise")){    //取消点赞
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()),AppConstants.PRAISE_TYPE_VIDEO,false,praiseHandler(listDatas.get(position)));
        }else if(optionType.equals("comment")){       //评论
            Intent mIntent =new Intent(mContext, AllCommentActivity.class);
            mIntent.putExtra("videoId",data.getVideoID());
            startActivity(mIntent);
        }else if(optionType.equals("detail")){         //详情
            // Opening details only raises the local preview count by one, for example from 7 to 8,
            // and redraws the row. This method sends no request for it.
            int previewCount = listDatas.get(currentOptionsPosition).getVideoListBean().getPreviewCount();
            listDatas.get(currentOptionsPosition).getVideoListBean().setPreviewCount(previewCount+1);
            adapter.notifyItemChanged(currentOptionsPosition);
        }
    }

    private Handler praiseHandler(final VideoAllDataBean item) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // indexOf looks the captured row up in the current list and returns -1 once the
                // list no longer contains it.
                currentOptionsPosition = listDatas.indexOf(item);
                // Calling handleMessage directly runs the shared switch at once, so the praise
                // case reads the index set on the line above.
                mHandler.handleMessage(msg);
            }
        };
    }

    @Override
    public void setCanScrollMove(boolean isCanScroll) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Old rows are cleared and the adapter notified before the request, so the reply's rows
        // start a fresh list from page 1.
        listDatas.clear();
        adapter.notifyDataSetChanged();
        isLoadMore=false;
        PageIndex = 1;
        BeldaRenNetWorkUtils.getVedioList(TYPE_INTERVIEW,PageIndex,PageSize,mHandler);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore=true;
        // The page number goes up before the request, and the handler appends whatever that page
        // returns.
        PageIndex++;
        BeldaRenNetWorkUtils.getVedioList(TYPE_INTERVIEW,PageIndex,PageSize,mHandler);
    }
}
