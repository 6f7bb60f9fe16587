/*
 * Shows a paged, pull-to-refresh vertical list of clinical-type entries (TYPE_CLINICAL, 202),
 * fetched through BeldaRenNetWorkUtils and delivered back to the handler field. onActivityCreated
 * reads the stored login, creates listDatas, then builds the views, listener and first request in
 * that order. Refresh resets to page 1 and clears the rows, while load-more asks for the next
 * page. The handler appends each page as view-type-2 rows and toggles the praise state of the row
 * whose position PostOptions last recorded. isHaveRightreview strips those rows and sends a
 * logged-out or unauthenticated user to login or certification.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.AllCommentActivity;
import com.beldaren.app.activity.CertificationToDoctor1Activity;
import com.beldaren.app.activity.LoginActivity;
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
 * 临床实操
 */
public class ClinicalOperationFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener,OnRefreshLayoutCanScroll,VideoListAdapter.PostOptionsListener{
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private VideoListAdapter adapter;
    private List<VideoAllDataBean> listDatas;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    private ListResultBean<VideoListBean> resultListBean;
    private final int TYPE_ORIGINAL = 201;//临床原创
    private final int TYPE_CLINICAL = 202;//临床实操
    private final int TYPE_INTERVIEW = 203;//临床访谈
    private int PageIndex = 1;//页码
    private int PageSize = 20;//条数
    private boolean isLoadMore = false; // 是否加载更多
    private int currentOptionsPosition;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The login is read once here and later checked by PostOptions and isHaveRightreview;
        // listDatas must exist before initView because the adapter is built over this same list.
        loginInfo = StorageManager.getInstance(getActivity()).getUserLoginInfo();
        listDatas = new ArrayList<>();
        initView();
        initListener();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_clinicaloperation_layout, container, false);
        super.onCreate(savedInstanceState);
        return v;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void initView() {
        // Both views are looked up in the activity's window, not in the inflated view, which only
        // works once this fragment's view is attached; that is the case from onActivityCreated on.
        refreshLayout = (PullToRefreshLayout) getActivity().findViewById(R.id.fragment_clinicaloperation_refreshlayout);
        recyclerView = (PullableRecyclerView) getActivity().findViewById(R.id.fragment_clinicaloperation_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter shares listDatas, so rows added by the handler or removed by deleteListDatas
        // show up after a notify call. screenWidth is inherited from BaseFragment.
        adapter = new VideoListAdapter(getActivity(), listDatas,TYPE_CLINICAL,screenWidth);
        adapter.setPostOptionsListener(this);
        recyclerView.setAdapter(adapter);
        mMyToast = new MyToast(getActivity());
        mMyToast.getMsgText().setTextColor(0xffffffff);
        mLoadingDialog = new LoadingDialog(getActivity());
    }

    /**
     * 判断是不是认证医生
     */
    public void isHaveRightreview() {
        // 用于判断当前是否有有权限看视频课程或者稿件
        Intent mIntent = new Intent();
        // Both branches clear the list rows, show a long toast and open the matching screen; an
        // authenticated user falls through with nothing done.
        if(loginInfo == null){
            // 未登陆，跳登陆
            deleteListDatas();
            mMyToast.setLongMsg(getResources().getString(R.string.please_login_frist_text));
            mIntent.setClass(mContext, LoginActivity.class);
            startActivity(mIntent);
        }else if(!loginInfo.isIsAuthentication()){
            // 未认证，跳认证
            deleteListDatas();
            mMyToast.setLongMsg(getResources().getString(R.string.the_user_is_not_authenticated_text));
            mIntent.setClass(mContext, CertificationToDoctor1Activity.class);
            startActivity(mIntent);
        }
    }
    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The dialog shown here is dismissed by the handler on whatever message comes back.
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getVedioList(TYPE_CLINICAL,PageIndex,PageSize,handler);
    }

    @Override
    public void PostOptions(View view, int position, String optionType) {
        currentOptionsPosition = position;
        // A logged-in user needs a numeric id. Otherwise this throws before any option is
        // handled; a logged-out user goes on, as in the other video lists.
        if(loginInfo != null){
            Integer.parseInt(loginInfo.getUserId());
        }
        // position must index listDatas, and the video id must parse as an int for the praise
        // calls, or they throw.
        VideoListBean data = listDatas.get(position).getVideoListBean();
        if(optionType.equals("praise")){
            //视频点赞
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()),AppConstants.PRAISE_TYPE_VIDEO,true,handler);
        }else if(optionType.equals("undoPraise")){
            //取消视频点赞
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()),AppConstants.PRAISE_TYPE_VIDEO,false,handler);
        }else if(optionType.equals("comment")){
            //跳转评论页面
            Intent mIntent = new Intent(mContext, AllCommentActivity.class);
            mIntent.putExtra("videoId", data.getVideoID());
            startActivity(mIntent);
        } else if(optionType.equals("detail")){
            //增加浏览
            int previewCount = listDatas.get(currentOptionsPosition).getVideoListBean().getPreviewCount();
            listDatas.get(currentOptionsPosition).getVideoListBean().setPreviewCount(previewCount + 1);
            adapter.notifyItemChanged(currentOptionsPosition);
        }
    }

    @Override
    public void setCanScrollMove(boolean isCanScroll) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        listDatas.clear();
        adapter.notifyDataSetChanged();
        // Setting -1 makes the handler's range check ignore a praise reply that arrives after the
        // list was cleared.
        currentOptionsPosition = -1;
        isLoadMore = false;
        PageIndex = 1;
        BeldaRenNetWorkUtils.getVedioList(TYPE_CLINICAL,PageIndex,PageSize,handler);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = true;
        // The page number grows before the request: with PageSize 20, going from page 1 to 2 asks
        // for items 21 to 40.
        PageIndex++;
        BeldaRenNetWorkUtils.getVedioList(TYPE_CLINICAL,PageIndex,PageSize,handler);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_VIDEOLIST_SUCCESS:
                    // Each returned item is wrapped with view type 2 and appended in order; a null
                    // or empty page adds nothing, but the dialog and refresh finishing below still
                    // run.
                    resultListBean = (ListResultBean<VideoListBean>) msg.obj;
                    if (resultListBean.getData() != null && resultListBean.getData().size() > 0) {
                        for(int i = 0; i < resultListBean.getData().size(); i++){
                            VideoAllDataBean bean = new VideoAllDataBean();
                            bean.setViewType(2);
                            bean.setVideoListBean(resultListBean.getData().get(i));
                            listDatas.add(bean);
                        }
                        adapter.setData(listDatas);
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:
                    // The position is checked against the current list because a refresh may have
                    // cleared it or reset the position to -1.
                    if(currentOptionsPosition >= 0 && currentOptionsPosition < listDatas.size()){
                    int currentPraiseCount = listDatas.get(currentOptionsPosition).getVideoListBean().getPraiseCount();
                    // The toggle follows the row's current flag, not which request was sent: a
                    // praised row with 5 becomes unpraised with 4, an unpraised one with 5 becomes
                    // praised with 6.
                    if(listDatas.get(currentOptionsPosition).getVideoListBean().isIsPraise()){
                        listDatas.get(currentOptionsPosition).getVideoListBean().setIsPraise(false);
                        listDatas.get(currentOptionsPosition).getVideoListBean().setPraiseCount(currentPraiseCount-1);
                    }else{
                        listDatas.get(currentOptionsPosition).getVideoListBean().setIsPraise(true);
                        listDatas.get(currentOptionsPosition).getVideoListBean().setPraiseCount(currentPraiseCount+1);
                    }
                    adapter.notifyItemChanged(currentOptionsPosition);
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
                    String errorMsg = (String) msg.obj;
                    // Only a non-empty server message is shown; a null or empty one shows no
                    // toast.
                    if(!TextUtils.isEmpty(errorMsg)){
                        mMyToast.setLongMsg(errorMsg);
                    }
                    break;
                default:
                    break;
            }
            // This runs for every message code, including unknown ones. isLoadMore picks which
            // gesture to finish, so the first load and refreshes, where it is false, end with
            // refreshFinish.
            mLoadingDialog.dismiss();
            if (isLoadMore) {
                refreshLayout.loadmoreFinish(0);
            } else {
                refreshLayout.refreshFinish(0);
            }
            super.handleMessage(msg);
        }
    };
    /**
     * 未登陆或未认证，列表数据消逝
     */
    private void deleteListDatas(){
        if(listDatas != null && listDatas.size() > 0){
            for(int i = 0 ; i < listDatas.size() ; i++){
                if(listDatas.get(i).getViewType() == 2){
                    // Removing shifts the next row into index i, so i is stepped back to test that
                    // row too; with types 2, 2, 1 both type-2 rows are removed and the type-1 row
                    // stays.
                    listDatas.remove(i);
                    i--;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
