/*
 * Shows a pull-to-refresh list of the newest videos, without an ad row, filled from network
 * replies handled on one Handler. onCreateView builds the shared list, the adapter and the
 * dialogs, then requests page 1. onRefresh and onLoadMore set loadType and PageIndex and request
 * again, and the Handler appends or replaces rows using range and item notifications. Row taps
 * come back through PostOptions, which saves the row in praiseData before a praise request so the
 * reply can update it.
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
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.LinkedList;
import java.util.List;

public class YPVideoNewestFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener,
		VideoAdapter.PostOptionsListener {
	private static final String TAG = YPVideoHotFragment.class.getName();
	private View view;
	private PullToRefreshLayout refreshlayout;
	private PullableRecyclerView recyclerview;
	/**
	 * Page 1 tells the list reply to clear the rows before adding; load-more raises this value
	 * before each request.
	 */
	private int PageIndex = 1;
	private int PageSize = 20;
	private int loadType = AppConstants.LOAD_TYPE_NONE; // 加载数据类型 0-默认 1-下拉刷新 2-上拉加载
	private MyToast mMyToast;
	private LoadingDialog mLoadingDialog;
	private VideoAdapter adapter;
	/**
	 * Shared with the adapter. Rows are view type 2 for videos and 4 for the end-of-list footer.
	 */
	private LinkedList<VideoAllDataBean> datas;
	private NoticeDialog noticeDialog;
	/**
	 * Position of the row tapped last.
	 */
	private int currentOptionsPosition;
	/**
	 * The row whose praise request was sent last; the praise reply updates this row.
	 */
	private VideoAllDataBean praiseData;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, including praise replies, hides the loading dialog.
			mLoadingDialog.dismiss();
			switch (msg.what) {
			case MessageCode.MESSAGE_NEWEST_VIDEOLIST_SUCCESS:
				ListResultBean<VideoListBean> resultListBean = (ListResultBean<VideoListBean>) msg.obj;
				// A null result skips the list update but still finishes the refresh or
				// load-more indicator below.
				if (resultListBean == null) {
					break;
				}
				List<VideoListBean> dataList = resultListBean.getData();
				if (dataList != null && dataList.size() > 0) {
					// A first-page reply clears the old rows and reports the whole change before
					// appending, so the range notification below starts at 0.
					if (PageIndex == 1) {
						datas.clear();
						adapter.notifyDataSetChanged();
					}
					int start = datas.size();
					for (int i = 0; i < dataList.size(); i++) {
						VideoAllDataBean bean = new VideoAllDataBean();
						bean.setViewType(2);
						bean.setVideoListBean(dataList.get(i));
						datas.add(bean);
					}
					// Only the appended rows are reported. With 20 rows and a page of 20, start
					// and count are both 20, so rows 20 to 39 are announced.
					int count = datas.size() - start;
					adapter.notifyItemRangeInserted(start, count);
				} else {
					if (datas != null && datas.size() > 0) {
						// 上拉加载,如果结束, 在最后添加一个底部
						if (datas.getLast().getViewType() == 4) {
							datas.removeLast();
							// After removeLast, datas.size() equals the index the footer had, e.g.
							// 21 rows shrink to 20 and row 20 is reported removed.
							adapter.notifyItemRemoved(datas.size());
						}
						VideoAllDataBean bean = new VideoAllDataBean();
						bean.setViewType(4);
						datas.addLast(bean);
						// The new footer is reported at the last index, so any number of empty
						// replies still leaves a single footer.
						adapter.notifyItemInserted(datas.size() - 1);
					}

				}
				break;
			case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:
				// Finds the saved row by identity. If a refresh has cleared it, the reply changes
				// nothing.
				int praisePosition = datas.indexOf(praiseData);
				if (praisePosition < 0) {
					break;
				}
				// Flips the praise flag and moves the count by one the same way, e.g. unpraised
				// with 7 becomes praised with 8.
				int currentPraiseCount = datas.get(praisePosition).getVideoListBean().getPraiseCount();
				if (datas.get(praisePosition).getVideoListBean().isIsPraise() == true) {// 变成未点赞
					datas.get(praisePosition).getVideoListBean().setIsPraise(false);
					datas.get(praisePosition).getVideoListBean().setPraiseCount((currentPraiseCount - 1));
				} else {// 变成点赞
					datas.get(praisePosition).getVideoListBean().setIsPraise(true);
					datas.get(praisePosition).getVideoListBean().setPraiseCount((currentPraiseCount + 1));
				}
				adapter.notifyItemChanged(praisePosition);
				break;
			case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
				String videoId = (String) msg.obj;
				if (!TextUtils.isEmpty(videoId)) {
				}
				break;
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
				break;
			}
			// Runs after every message, not only list replies, and finishes whichever indicator
			// loadType names.
			if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
				refreshlayout.refreshFinish(0);
			} else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
				refreshlayout.loadmoreFinish(0);
			}
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
			savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_video_list, container, false);
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		// Created before initView because the adapter wraps this same list.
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
		adapter = new VideoAdapter(mContext, datas,screenWidth);
		// Tap callbacks are connected here; initListener only sets the refresh listener.
		adapter.setPostOptionsListener(this);
		recyclerview.setAdapter(adapter);
		mMyToast = new MyToast(mContext);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(mContext);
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
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initListener() {
		refreshlayout.setOnRefreshListener(this);
	}

	@Override
	protected void initData() {
		// The Handler hides this dialog on the first reply. loadType is still none, so that reply
		// finishes no indicator.
		mLoadingDialog.show();
		BeldaRenNetWorkUtils.getNewestVedioList(PageIndex, PageSize, handler);
	}

	@Override
	public void PostOptions(int position, String optionType) {
		currentOptionsPosition = position;
		VideoListBean data = datas.get(position).getVideoListBean();
		if (optionType.equals("praise")) {
			if (loginInfo == null) {
				noticeDialog.show();
			} else {
				// The row object is saved, not its position, because the list may change before
				// the reply arrives. parseInt throws on a non-numeric video ID.
				praiseData = datas.get(position);
				BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()), AppConstants.PRAISE_TYPE_VIDEO, true, handler);
			}
		} else if (optionType.equals("undoPraise")) {
			if (loginInfo == null) {
				noticeDialog.show();
			} else {
				praiseData = datas.get(position);
				BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()), AppConstants.PRAISE_TYPE_VIDEO, false, handler);
			}
		} else if (optionType.equals("comment")) {
			// Without login info the comment tap is ignored, and no login prompt is shown.
			if (loginInfo != null) {
				Intent mIntent = new Intent(mContext, AllCommentActivity.class);
				mIntent.putExtra("videoId", data.getVideoID());
				startActivity(mIntent);
			}
		} else if (optionType.equals("detail")) {// 详情
			// Raises the preview count locally and redraws that row; no login or request is
			// needed.
			int previewCount = datas.get(currentOptionsPosition).getVideoListBean().getPreviewCount();
			datas.get(currentOptionsPosition).getVideoListBean().setPreviewCount((previewCount + 1));
			adapter.notifyItemChanged(currentOptionsPosition);
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		loadType = AppConstants.LOAD_TYPE_REFRESH;
		// Page 1 makes the next list reply clear and replace the rows.
		PageIndex = 1;
		BeldaRenNetWorkUtils.getNewestVedioList(PageIndex, PageSize, handler);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		loadType = AppConstants.LOAD_TYPE_LOADMORE;
		// Raised before the request, so PageIndex already names the page whose reply the Handler
		// appends.
		PageIndex++;
		BeldaRenNetWorkUtils.getNewestVedioList(PageIndex, PageSize, handler);
	}

	/**
	 * Does nothing until the view and adapter exist and the list holds rows.
	 */
	public void scrollToTop() {
		if (recyclerview != null && adapter != null && adapter.getItemCount() != 0) {
			recyclerview.scrollToPosition(0);
		}
	}
}
