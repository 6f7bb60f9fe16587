/*
 * Shows a pull-to-refresh list of videos with an optional ad row on top, filled from network
 * replies that arrive on one Handler. onCreateView builds the shared list, the adapter over it and
 * the dialogs, then requests the ad and page 1. onRefresh and onLoadMore set loadType and
 * PageIndex and send new requests; the Handler reads both fields to merge pages and to close the
 * right indicator. Row taps from the adapter come back through PostOptions, which may send a
 * praise request whose reply the Handler applies to the row saved in currentPraiseData.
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
import com.beldaren.app.beans.AdBean;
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

public class YPVideoHotFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener,
		VideoAdapter.PostOptionsListener {
	private static final String TAG = YPVideoHotFragment.class.getName();
	private View view;
	private PullToRefreshLayout refreshlayout;
	private PullableRecyclerView recyclerview;
	/**
	 * Page number of the last list request: it starts at 1, refresh sets it back to 1, load-more
	 * raises it, and a failed load-more lowers it again.
	 */
	private int PageIndex = 1;
	private int PageSize = 20;
	/**
	 * The Handler reads this to pick which indicator to finish. It stays at none for the first
	 * load, so that reply finishes neither indicator.
	 */
	private int loadType = AppConstants.LOAD_TYPE_NONE; // 加载数据类型 0-默认 1-下拉刷新 2-上拉加载
	private MyToast mMyToast;
	private LoadingDialog mLoadingDialog;
	private VideoAdapter adapter;
	/**
	 * Backing list shared with the adapter. The view types used here are 0 for the ad row kept at
	 * index 0, 2 for a video and 4 for the end-of-list footer.
	 */
	private LinkedList<VideoAllDataBean> datas;
	private NoticeDialog noticeDialog;
	/**
	 * Set by PostOptions to the row tapped last.
	 */
	private int currentOptionsPosition;
	/**
	 * Row whose praise request was sent last, read when the praise reply arrives.
	 */
	private VideoAllDataBean currentPraiseData;
	/**
	 * Receives every network reply and hides the loading dialog on each message, whatever its
	 * kind.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadingDialog.dismiss();
			switch (msg.what) {
			case MessageCode.MESSAGE_VIDEOLIST_SUCCESS:
				ListResultBean<VideoListBean> resultListBean = (ListResultBean<VideoListBean>) msg.obj;
				// Leaving the switch here still reaches the refreshFinish and loadmoreFinish calls at the end.
				if (resultListBean == null) {
					break;
				}
				List<VideoListBean> dataList = resultListBean.getData();
				if (dataList != null && dataList.size() > 0) {
					// An earlier ad reply may already have put the ad row at index 0, so it is
					// saved before a page-1 clear and put back first.
					VideoAllDataBean adInfoBean = null;
					if (!datas.isEmpty() && datas.getFirst().getViewType() == 0) {
						adInfoBean = datas.getFirst();
					}
					int start = 0;
					if (PageIndex == 1) {
						datas.clear();
						if (adInfoBean != null) {
							datas.add(adInfoBean);
						}
					} else {
						start = datas.size();
					}
					// Each server item is wrapped as a view-type-2 row and appended after earlier
					// pages. For example, an ad row plus a page of 20 gives 21 rows, and a second
					// page of 20 gives 41.
					for (int i = 0; i < dataList.size(); i++) {
						VideoAllDataBean bean = new VideoAllDataBean();
						bean.setViewType(2);
						bean.setVideoListBean(dataList.get(i));
						datas.add(bean);
					}
					int count = datas.size();
					adapter.notifyDataSetChanged();
				} else {
					// An empty page marks the end of the list. Any existing footer is removed
					// first, so repeated empty replies still leave a single footer.
					if (datas != null && datas.size() > 0) {
						// 上拉加载,如果结束, 在最后添加一个底部
						if (datas.getLast().getViewType() == 4) {
							datas.removeLast();
						}
						VideoAllDataBean bean = new VideoAllDataBean();
						bean.setViewType(4);
						datas.addLast(bean);
						adapter.notifyDataSetChanged();
					}

				}
				break;
			case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS:
				ListResultBean<AdBean> Adresult = (ListResultBean<AdBean>) msg.obj;
				List<AdBean> listAd = Adresult.getData();
				// A new ad row replaces the one at index 0 instead of adding a second, so a
				// refresh, which requests ads again, keeps one ad row.
				if (listAd != null && listAd.size() > 0) {
					VideoAllDataBean adBean = new VideoAllDataBean();
					adBean.setViewType(0);
					adBean.setAdArrayList(listAd);
					if (!datas.isEmpty() && datas.getFirst().getViewType() == 0) {
						datas.set(0, adBean);
					} else {
						datas.addFirst(adBean);
					}

					adapter.notifyDataSetChanged();
				}
				break;
			case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:
				// Flips the saved row's praise flag and moves its count by one in the same
				// direction, e.g. praised with 5 becomes unpraised with 4. The direction follows
				// the row's current flag, not which request was sent.
				int currentPraiseCount = currentPraiseData.getVideoListBean().getPraiseCount();
				if (currentPraiseData.getVideoListBean().isIsPraise() == true) {// 变成未点赞
					currentPraiseData.getVideoListBean().setIsPraise(false);
					currentPraiseData.getVideoListBean().setPraiseCount((currentPraiseCount - 1));
				} else {// 变成点赞
					currentPraiseData.getVideoListBean().setIsPraise(true);
					currentPraiseData.getVideoListBean().setPraiseCount((currentPraiseCount + 1));
				}
				// The row is looked up again because an ad row inserted at the front since the tap
				// shifts positions. If a refresh removed the row, no redraw is requested.
				int praisePosition = datas.indexOf(currentPraiseData);
				if (praisePosition >= 0) {
					adapter.notifyItemChanged(praisePosition);
				}
				break;
			case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
				String videoId = (String) msg.obj;
				if (!TextUtils.isEmpty(videoId)) {
				}
				break;
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				// Undoes the increment made by onLoadMore, so the next load-more asks for the same
				// page again. If page 3 fails, PageIndex goes back to 2 and the next pull requests
				// 3.
				if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
					PageIndex--;
				}
				mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
				break;
			case MessageCode.MESSAGE_VIDEOLIST_FAILURE:
				if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
					PageIndex--;
				}
				break;
			}
			// Only the list reply or a failure finishes a refresh or load-more, and loadType is
			// then reset so later messages do not finish it again.
			if (msg.what == MessageCode.MESSAGE_VIDEOLIST_SUCCESS || msg.what == MessageCode.MESSAGE_VIDEOLIST_FAILURE || msg.what == MessageCode.MESSAGE_CONNECTION_ERRORCODE) {
				if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
					refreshlayout.refreshFinish(0);
				} else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
					refreshlayout.loadmoreFinish(0);
				}
				loadType = AppConstants.LOAD_TYPE_NONE;
			}
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
			savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_video_list, container, false);
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		// The list must exist before initView because the adapter is built over this same
		// instance. initListener needs the views and adapter that initView creates, and initData
		// runs last.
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
		recyclerview.setAdapter(adapter);
		mMyToast = new MyToast(mContext);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(mContext);
		noticeDialog = new NoticeDialog(mContext);
		noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
		noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
		noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
		noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string
				.more_operations_can_be_done_after_logging_in_text));
		noticeDialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
			}
		});
		// OK on the login prompt closes it and opens the login screen. PostOptions shows this
		// prompt when no login info was loaded.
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
		adapter.setPostOptionsListener(this);
		// The adapter reports whether its content may scroll, and the pull-to-refresh layout is
		// told to allow or block scrolling to match.
		adapter.setRefreshViewScorllerManagerListener(new RefreshViewScorllerManagerListener() {
			@Override
			public void canScoller(boolean isCanScoller) {
				refreshlayout.setCanScroll(isCanScoller);
			}
		});
	}

	@Override
	protected void initData() {
		// The Handler hides this dialog on the first reply of any kind.
		mLoadingDialog.show();
		BeldaRenNetWorkUtils.AdvertisementInfo(704, handler);
		BeldaRenNetWorkUtils.getVedioList(PageIndex, PageSize, handler);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		loadType = AppConstants.LOAD_TYPE_REFRESH;
		// Going back to page 1 makes the list reply clear old rows while keeping the ad row, and
		// the ad is fetched again alongside.
		PageIndex = 1;
		BeldaRenNetWorkUtils.AdvertisementInfo(704, handler);
		BeldaRenNetWorkUtils.getVedioList(PageIndex, PageSize, handler);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		loadType = AppConstants.LOAD_TYPE_LOADMORE;
		PageIndex++;
		BeldaRenNetWorkUtils.getVedioList(PageIndex, PageSize, handler);
	}

	@Override
	public void PostOptions(int position, String optionType) {
		// The adapter sends praise, undoPraise, comment or detail as optionType. Any other value
		// only saves the position.
		currentOptionsPosition = position;
		VideoListBean data = datas.get(position).getVideoListBean();
		if (optionType.equals("praise")) {
			if (loginInfo == null) {
				noticeDialog.show();
			} else {
				// The row object, not its position, is kept for the reply, since positions can
				// shift before the reply arrives. Integer.parseInt throws if the video ID is not
				// numeric.
				currentPraiseData = datas.get(position);
				BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()), AppConstants.PRAISE_TYPE_VIDEO, true, handler);
			}
		} else if (optionType.equals("undoPraise")) {
			if (loginInfo == null) {
				noticeDialog.show();
			} else {
				currentPraiseData = datas.get(position);
				BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()), AppConstants.PRAISE_TYPE_VIDEO, false, handler);
			}
		} else if (optionType.equals("comment")) {// 评论
			if (loginInfo == null) {
				noticeDialog.show();
			} else {
				Intent mIntent = new Intent(mContext, AllCommentActivity.class);
				mIntent.putExtra("videoId", data.getVideoID());
				startActivity(mIntent);
			}

		} else if (optionType.equals("detail")) {// 详情
			// Detail raises the preview count locally and redraws that row, with no login check
			// and no request.
			int previewCount = datas.get(currentOptionsPosition).getVideoListBean().getPreviewCount();
			datas.get(currentOptionsPosition).getVideoListBean().setPreviewCount((previewCount + 1));
			adapter.notifyItemChanged(currentOptionsPosition);
		}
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
