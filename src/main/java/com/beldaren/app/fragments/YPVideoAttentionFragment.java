/*
 * Shows a paged, pull-to-refresh list of the videos the logged-in user follows, and handles
 * praise, comment, detail and unfollow taps on its rows. Every network request is given the shared
 * handler, whose replies rebuild or extend the datas list and then notify the adapter that
 * displays that same list. PageIndex and loadType are set before each list request and read when
 * its reply arrives, while currentOptionsPosition and praiseData record the last tapped row so
 * that later replies know which row to change. Views, listeners and data are set up in
 * onCreateView, and onResume loads the first page once a user is logged in.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.graphics.Color;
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
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.adapter.VideoAdapter;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.VideoAllDataBean;
import com.beldaren.app.beans.VideoListBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.interfaces.RefreshViewScorllerManagerListener;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.LinkedList;
import java.util.List;

public class YPVideoAttentionFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, VideoAdapter.PostOptionsListener {
    private final static String TAG = YPVideoAttentionFragment.class.getName();
    private View view;
    private PullToRefreshLayout refreshlayout;
    private PullableRecyclerView recyclerview;
    private VideoAdapter adapter;
    /**
     * Shared with the adapter as its backing list, so each change here must be followed by a
     * matching notify call on the adapter.
     */
    private LinkedList<VideoAllDataBean> datas;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    private NoticeDialog noticeDialog, attentionDialog;
    /**
     * Set by every PostOptions call and read later by the unfollow dialog and the unfollow reply,
     * so it always points at the row tapped most recently.
     */
    private int currentOptionsPosition;
    // The row whose praise request was sent last; the praise reply updates this row.
    private VideoAllDataBean praiseData;
    private int PageIndex = 1;
    private int PageSize = 20;
    private int loadType = AppConstants.LOAD_TYPE_NONE; //0：首次加载，1：下拉刷新，2:上拉加载更多
    /**
     * Cleared after the first load in onResume, so that later resumes do not reload the list.
     */
    private boolean isFirst = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_list, container, false);
        // Read before initData, which only requests data when a login is stored.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        // Created before initView because the adapter built there receives this list.
        datas = new LinkedList<>();
        initView();
        initListener();
        initData();
        return view;
    }

    @Override
    protected void initView() {
        refreshlayout = (PullToRefreshLayout) view.findViewById(R.id.refreshlayout);
        recyclerview = (PullableRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        // The adapter is constructed around datas, so rows appear only through that list.
        adapter = new VideoAdapter(mContext, datas, screenWidth);
        adapter.isShowAttention(true);
        recyclerview.setAdapter(adapter);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        refreshlayout.setOnRefreshListener(this);
        adapter.setPostOptionsListener(this);
        // Lets the adapter switch the refresh layout's scrolling on or off through canScoller.
        adapter.setRefreshViewScorllerManagerListener(new RefreshViewScorllerManagerListener() {

            @Override
            public void canScoller(boolean isCanScoller) {
                refreshlayout.setCanScroll(isCanScoller);
            }
        });
    }

    @Override
    protected void initData() {
        if (loginInfo != null) {
            mLoadingDialog.show();
            getData();
        }
    }


    private void getData() {
        BeldaRenNetWorkUtils.getVedioCollectList(PageIndex, PageSize, handler);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loginInfo == null) {
            // Without a login, both pull-to-refresh and load-more are turned off.
            recyclerview.setCanLoadMore(false);
            recyclerview.setCanRefresh(false);
        } else {
            recyclerview.setCanLoadMore(true);
            recyclerview.setCanRefresh(true);
            //首次进入当前页面时加载数据
            if (isFirst) {
                // Resets paging so that the reply is treated as page 1 and replaces the rows.
                loadType = AppConstants.LOAD_TYPE_NONE;
                PageIndex = 1;
                datas.clear();
                adapter.notifyDataSetChanged();
                mLoadingDialog.show();
                getData();
                isFirst = false;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Re-reads the stored login each time the fragment becomes visible, and prompts for
            // login if none is stored.
            loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
            if (loginInfo == null) {
                showLoginDialog();
            }
        }
    }

    /**
     * The no-argument Handler is bound to the Looper of the thread that creates the fragment, and
     * every request in this class posts its reply here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every reply, including praise and unfollow replies, which never showed the
            // dialog.
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_VIDEOCOLLECTLIST_SUCCESS:
                    ListResultBean<VideoListBean> resultListBean = (ListResultBean<VideoListBean>) msg.obj;
                    if (resultListBean != null) {
                        List<VideoListBean> dataList = resultListBean.getData();
                        if (dataList != null && dataList.size() > 0) {

                            // Page 1 comes from the first load or a refresh, so the old rows are
                            // dropped and the new page replaces them.
                            if (PageIndex == 1) {
                                datas.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // Example: with 20 rows and 5 new items, start is 20, count is 5, and
                            // rows 20 to 24 are inserted.
                            int start = datas.size();
                            for (int i = 0; i < dataList.size(); i++) {
                                VideoAllDataBean bean = new VideoAllDataBean();
                                // Each video is wrapped with view type 2; type 4 marks the
                                // end-of-list footer in this class.
                                bean.setViewType(2);
                                bean.setVideoListBean(dataList.get(i));
                                datas.add(bean);
                            }
                            int count = datas.size() - start;
                            adapter.notifyItemRangeInserted(start, count);
                        } else {
                            // no more data: make sure a single footer item ends the list
                            if (datas != null && datas.size() > 0) {
                                if (datas.getLast().getViewType() == 4) {
                                    datas.removeLast();
                                    // Example: 25 videos plus a footer give a size of 26; removing
                                    // the footer makes the size 25, and the removed row is
                                    // notified at index 25.
                                    adapter.notifyItemRemoved(datas.size());
                                }
                                VideoAllDataBean bean = new VideoAllDataBean();
                                bean.setViewType(4);
                                datas.addLast(bean);
                                adapter.notifyItemInserted(datas.size() - 1);
                            }
                        }
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:
                    // This acts on the row whose praise request was sent last, wherever it now is.
                    int praisePosition = datas.indexOf(praiseData);
                    // indexOf returns -1 when no row matches praiseData, and the reply is then
                    // dropped.
                    if (praisePosition < 0) {
                        break;
                    }
                    // Toggles the praise state locally from the row's current value. Example: a
                    // praised row with a count of 10 becomes unpraised with a count of 9.
                    int currentPraiseCount = datas.get(praisePosition).getVideoListBean().getPraiseCount();
                    if (datas.get(praisePosition).getVideoListBean().isIsPraise()) {
                        datas.get(praisePosition).getVideoListBean().setIsPraise(false);
                        datas.get(praisePosition).getVideoListBean().setPraiseCount(currentPraiseCount - 1);
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.like_text));
                    } else {
                        datas.get(praisePosition).getVideoListBean().setIsPraise(true);
                        datas.get(praisePosition).getVideoListBean().setPraiseCount(currentPraiseCount + 1);
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.canceled_like_text));
                    }
                    adapter.notifyItemChanged(praisePosition);
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
                    String errorMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errorMsg)) {

                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_SUCCESS:
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.canceled_follow_text));
                    // currentOptionsPosition is an int, so this calls remove by index, taking out
                    // the row stored by the last PostOptions call.
                    datas.remove(currentOptionsPosition);
                    adapter.notifyItemRemoved(currentOptionsPosition);
                    updateFooterView();
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_FAILURE:
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.fail_to_cancel_follow_text));
                    break;
                default:
                    break;
            }
            // loadType is not reset after a reply, so any later reply of any kind, such as a
            // praise reply, also finishes the indicator for the last pull action.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshlayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshlayout.loadmoreFinish(0);
            }
        }

        ;
    };

    @Override
    public void PostOptions(int position, String optionType) {
        // Stored before any branch runs, including the branches that return early for login.
        currentOptionsPosition = position;
        // The video ID must be numeric text, since Integer.parseInt throws NumberFormatException
        // otherwise.
        VideoListBean data = datas.get(position).getVideoListBean();
        if (optionType.equals("praise")) {
            if (loginInfo == null) {
                showLoginDialog();
                return;
            }
            // Remembered as an object rather than a position, so the reply finds the row even if
            // rows have moved.
            praiseData = datas.get(position);
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()), AppConstants.PRAISE_TYPE_VIDEO, true, handler);
        } else if (optionType.equals("undoPraise")) {
            if (loginInfo == null) {
                showLoginDialog();
                return;
            }
            praiseData = datas.get(position);
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()), AppConstants.PRAISE_TYPE_VIDEO, false, handler);
        } else if (optionType.equals("comment")) {//查看评论
            if (loginInfo == null) {
                showLoginDialog();
                return;
            }
            Intent mIntent = new Intent(mContext, AllCommentActivity.class);
            mIntent.putExtra("videoId", data.getVideoID());
            startActivity(mIntent);
        } else if (optionType.equals("detail")) {
            // Counts a view locally and refreshes the row without sending any request or requiring
            // a login.
            int previewCount = datas.get(currentOptionsPosition).getVideoListBean().getPreviewCount();
            datas.get(currentOptionsPosition).getVideoListBean().setPreviewCount(previewCount + 1);
            adapter.notifyItemChanged(currentOptionsPosition);
        } else if (optionType.equals("attention")) {
            if (loginInfo == null) {
                showLoginDialog();
                return;
            }
            // The actual unfollow request is sent only when the dialog's OK button is pressed.
            showAttentionDialog();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        // Going back to page 1 makes the handler replace the list rather than append to it.
        PageIndex = 1;
        BeldaRenNetWorkUtils.getVedioCollectList(PageIndex, PageSize, handler);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // Incremented before the request and never rolled back, so an empty or failed page still
        // advances the index.
        PageIndex += 1;
        BeldaRenNetWorkUtils.getVedioCollectList(PageIndex, PageSize, handler);
    }

    private void showLoginDialog() {
        // Built lazily on first use and reused afterwards, keeping its listeners.
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(mContext);
            noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
            noticeDialog.setCancelListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                }
            });

            noticeDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                    // OK closes the prompt and opens the login screen; onResume and
                    // setUserVisibleHint later pick up the new login.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        noticeDialog.show();

    }

    private void showAttentionDialog() {
        if (attentionDialog == null) {
            attentionDialog = new NoticeDialog(mContext);
            attentionDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            attentionDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            attentionDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            attentionDialog.getMsgText().setText(mContext.getResources().getString(R.string.do_you_want_to_stop_following_this_video_text));
            attentionDialog.setCancelListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    attentionDialog.dismiss();
                }
            });

            attentionDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attentionDialog.dismiss();
                    // Reads currentOptionsPosition when OK is pressed, not when the dialog opened,
                    // and the handler's unfollow branch removes that same index.
                    VideoListBean data = datas.get(currentOptionsPosition).getVideoListBean();
                    BeldaRenNetWorkUtils.Collect(Integer.parseInt(data.getVideoID()), AppConstants.COLLECT_TYPE_VIDEO, false, handler);
                }
            });
        }
        attentionDialog.show();
    }

    private void updateFooterView() {
        if (datas != null && datas.size() > 0) {
            // After a row is removed, a trailing footer is taken off and the whole list is rebound
            // with notifyDataSetChanged.
            if (datas.getLast().getViewType() == 4) {
                datas.removeLast();
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void scrollToTop() {
        // Guards against calls before onCreateView has created the views, and skips the scroll
        // when the list is empty.
        if (recyclerview != null && adapter != null) {
            if (adapter.getItemCount() != 0){
                recyclerview.scrollToPosition(0);
            }
        }
    }
}
