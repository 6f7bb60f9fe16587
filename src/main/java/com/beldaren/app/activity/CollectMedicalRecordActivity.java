/*
 * Shows the user's favourited case records as a paged, pull-to-refresh list, and lets each one be
 * praised, unpraised or opened for comments. onCreate runs initView, initData and initListener;
 * initData creates listDatas and the adapter and asks for page 1. Every request reports back
 * through one handler, which fills or extends listDatas, steps PageIndex back after a failed
 * load-more, applies praise results and ends the pull animation that matches isLoadMore. There is
 * no header row, so adapter positions index listDatas directly.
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
import com.beldaren.app.adapter.CollectMedicalRecordAdapter;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.MedicalRecordListBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.ListDividerItemDecoration;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;

import java.util.ArrayList;

/**
 * 收藏的病历
 */

public class CollectMedicalRecordActivity extends BaseActivity implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener, CollectMedicalRecordAdapter.PostOptionsListener {
    private View titleBarView;
    private TitleView titleView;
    private RecyclerView recyclerView;
    private PullToRefreshLayout pullLayout;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    private ListResultBean<MedicalRecordListBean> resultListBean;
    private ArrayList<MedicalRecordListBean> listDatas;
    private CollectMedicalRecordAdapter adapter;
    /**
     * Page number of the last page asked for, starting at 1; onLoadMore steps it up first and a
     * failed load-more steps it back.
     */
    private int PageIndex = 1;
    private int PageSize = 15;
    /**
     * onLoadMore sets it and onRefresh clears it; the handler uses it to choose between replacing
     * and appending rows, and between the two finish calls.
     */
    private boolean isLoadMore = false;
    /**
     * PostOptions writes this and the praise reply reads it, so the reply applies to the last row
     * acted on.
     */
    private int currentOptionsPosition;//当前需要操作的位置

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true,0.2f).init();
        titleView = (TitleView) findViewById(R.id.title_collect_medicalrecord);
        titleView.setMiddleText(R.string.video_mycollect,null);
        titleView.setLeftImage(R.drawable.btn_back,this);
        pullLayout = (PullToRefreshLayout) findViewById(R.id.pl_collect_medicalrecord);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_collect_medicalrecord);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new ListDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(-1);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        pullLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // listDatas is created here rather than in onCreate, so nothing may touch it before
        // initData runs.
        listDatas = new ArrayList<>();
        adapter = new CollectMedicalRecordAdapter(this, listDatas);
        adapter.setPostOptionsListener(this);
        recyclerView.setAdapter(adapter);
        BeldaRenNetWorkUtils.getCaseCollectListInfo(PageIndex, PageSize, handler);
        mLoadingDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicalrecord_collect);
        initView();
        initData();
        initListener();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_top_left:
                this.finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Rows are not cleared here; the old list stays on screen until the page 1 reply arrives
        // and the handler replaces it.
        isLoadMore = false;
        PageIndex = 1;
        BeldaRenNetWorkUtils.getCaseCollectListInfo(PageIndex, PageSize, handler);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = true;
        // Example: with pages 1 and 2 loaded, this asks for page 3; if that request fails,
        // PageIndex goes back to 2, while an empty page 3 leaves it at 3.
        PageIndex++;
        BeldaRenNetWorkUtils.getCaseCollectListInfo(PageIndex, PageSize, handler);
    }

    @Override
    public void PostOptions(View view, int position, String optionType) {
        currentOptionsPosition = position;
        if(loginInfo != null){
            Integer.parseInt(loginInfo.getUserId());
        }
//      多条数据病历
        MedicalRecordListBean data = listDatas.get(position);
        if(optionType.equals("praise")){//点赞
            // true praises and false undoes the praise; both report success with the same message
            // code and the handler flips the stored state.
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getCaseID()),AppConstants.PRAISE_TYPE_BINGAN,true,handler);
        }else if(optionType.equals("undoPraise")){//取消点赞
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getCaseID()),AppConstants.PRAISE_TYPE_BINGAN,false,handler);
        }else if(optionType.equals("comment")){//评论
            Intent mIntent = new Intent(mContext, AllCommentActivity.class);
            mIntent.putExtra("caseId",data.getCaseID());
            startActivity(mIntent);
        }
    }

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it
     * handles messages on the main thread and may change views and listDatas directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_GETCASECOLLECTLISTINFO_SUCCESS: //病历多条数据（收藏多条）
                    mLoadingDialog.dismiss();
                    if(msg.obj != null){
                        resultListBean = (ListResultBean<MedicalRecordListBean>) msg.obj;
                        // An empty or missing page stops the spinner; on a refresh it also clears
                        // the current rows.
                        if (resultListBean.getData() == null || resultListBean.getData().size() == 0) {
                            if (isLoadMore) {
                                pullLayout.loadmoreFinish(0);
                            } else {
                                listDatas.clear();
                                adapter.setData(listDatas);
                                pullLayout.refreshFinish(0);
                            }
                            break;
                        }
                        // A refresh that brings data replaces the whole list; a load-more appends
                        // after the rows already shown.
                        if(!isLoadMore){
                            listDatas.clear();
                        }
                        if (resultListBean.getData() != null&&resultListBean.getData().size() > 0) {
                            for (int i = 0; i < resultListBean.getData().size(); i++) {
                                MedicalRecordListBean bean = resultListBean.getData().get(i);
                                listDatas.add(bean);
                            }
                            adapter.setData(listDatas);
                        }
                        if (isLoadMore) {
                            pullLayout.loadmoreFinish(0);
                        } else {
                            pullLayout.refreshFinish(0);
                        }
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:// 网络错误
                    mMyToast.setLongMsg(R.string.label_network_error);
                    // falls through
                case MessageCode.MESSAGE_GETCASECOLLECTLISTINFO_FAILURE: //获取收藏病历失败
                    // Both failure paths close the dialog; a load-more also gives back its page
                    // number, so the next pull asks for the same page again.
                    mLoadingDialog.dismiss();
                    if (isLoadMore) {
                        PageIndex--;
                        pullLayout.loadmoreFinish(0);
                    } else {
                        pullLayout.refreshFinish(0);
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS: //点赞成功
                    // The row's current isPraise decides the direction: isPraise true with count 3
                    // becomes false with 2, and false with 3 becomes true with 4.
                    int currentPraiseCount = listDatas.get(currentOptionsPosition).getPraiseCount();
                    if(listDatas.get(currentOptionsPosition).isIsPraise()){
                        listDatas.get(currentOptionsPosition).setIsPraise(false);
                        listDatas.get(currentOptionsPosition).setPraiseCount(currentPraiseCount - 1);
                    }else{
                        listDatas.get(currentOptionsPosition).setIsPraise(true);
                        listDatas.get(currentOptionsPosition).setPraiseCount(currentPraiseCount + 1);
                    }
                    adapter.notifyItemChanged(currentOptionsPosition);
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE: //点赞失败
                    if(!TextUtils.isEmpty((String)msg.obj)){
                    }
                    break;
            }
            // The pull animation is ended only inside the list cases, so praise replies do not end
            // a refresh or load-more that is still running.
            super.handleMessage(msg);
        }
    };
}
