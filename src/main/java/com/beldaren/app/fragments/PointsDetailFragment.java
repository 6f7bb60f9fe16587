/*
 * Shows the user's points records as a paged list in a pull-to-refresh RecyclerView. Each fetch
 * sends pageIndex, pageSize and mHandler to BeldaRenNetWorkUtils.getMyPointsList. The result comes
 * back as a Message on mHandler, which ends the pull animation that loadType selects and then
 * merges the rows or reports the error. onRefresh, onLoadMore, the first load and the EventBus
 * subscriber set pageIndex and loadType before each request. An event with code 2059, which
 * PointsPayFragment posts after a successful top-up, reloads from page 1.
 */
package com.beldaren.app.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.adapter.MyPointsDetailAdapter;
import com.beldaren.app.beans.MyPointDetailInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的积分信息
 *
 */
public class PointsDetailFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
	private View view;
	private PullToRefreshLayout refreshLayout;
	private PullableRecyclerView recyclerView;
	private List<MyPointDetailInfo> datas;
	private MyPointsDetailAdapter adapter;
	private MyToast mMyToast;
	private LoadingDialog mLoadingDialog;

	/**
	 * Page number sent with the next request. When a success arrives with this at 1, the list is
	 * replaced instead of appended to.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	/** 0--第一次加载   1--刷新   2--加载更多 **/
	private int loadType = AppConstants.LOAD_TYPE_NONE;

	// 消息处理
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every reply, including pull actions that never showed the dialog.
			mLoadingDialog.dismiss();

			// For LOAD_TYPE_NONE, the first load, neither finish call runs because no pull
			// animation is active.
			if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
				refreshLayout.refreshFinish(0);
			} else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
				refreshLayout.loadmoreFinish(0);
			}

			switch (msg.what) {
				case MessageCode.MESSAGE_GETMYPOINTSLIST_SUCCESS:
					// A page-1 result replaces the list. Later pages append, so with pageSize 20 a
					// successful page 3 adds its rows after the first 40.
					if (pageIndex == 1) {
						datas.clear();
						adapter.notifyDataSetChanged();
					}
					List<MyPointDetailInfo> pointsList = (List<MyPointDetailInfo>) msg.obj;
					if (pointsList != null && pointsList.size() != 0) {
						datas.addAll(pointsList);
						adapter.notifyDataSetChanged();
					}
					break;
				case MessageCode.MESSAGE_GETMYPOINTSLIST_FAILURE:
					// Undoes the increment made in onLoadMore so the next load-more asks for the
					// same page again. For example, a failed page 3 sets the counter back to 2,
					// and the next pull requests 3 again. The guard keeps the counter at 1 or
					// higher.
					if (loadType == AppConstants.LOAD_TYPE_LOADMORE && pageIndex > 1) {
						pageIndex = pageIndex - 1;
					}
					// The message object is shown through its string form.
					if (!TextUtils.isEmpty("" + msg.obj)) {
						mMyToast.setLongMsg("" + msg.obj);
					}
					break;
				case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
					if (loadType == AppConstants.LOAD_TYPE_LOADMORE && pageIndex > 1) {
						pageIndex = pageIndex - 1;
					}
					mMyToast.setLongMsg(getString(R.string.label_network_error));
					break;
			}
		}
	};

	/**
	 * Sticky delivery also hands over the last posted event of this type if it was posted before
	 * registration. MAIN mode runs the reload on the UI thread, where mHandler's state is also
	 * changed.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void disposeMessage(BaseEventMessage message) {
		if (message != null && message.messageCode == 2059) {
			// 刷新数据
			pageIndex = 1;
			loadType = AppConstants.LOAD_TYPE_REFRESH;
			getPointsDetails();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering in onCreate and unregistering in onDestroy keeps the subscriber active for
		// the fragment's whole lifetime, not just while its view exists.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mypoints_layout_detail, container, false);
		initView();
		initData();
		initListener();
		return view;
	}

	@Override
	protected void initView() {
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.mypointsdetail_refresh_view);
		recyclerView = (PullableRecyclerView) view.findViewById(R.id.mypointsdetail_recyclerview);

		mMyToast = new MyToast(mContext);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(mContext);
	}

	@Override
	protected void initListener() {
		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	protected void initData() {
		datas = new ArrayList<MyPointDetailInfo>();
		adapter = new MyPointsDetailAdapter(datas);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(adapter);

		// Only the first load shows the loading dialog. Pull refresh and load-more rely on the
		// layout's own indicators.
		mLoadingDialog.show();
		getPointsDetails();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pageIndex = 1;
		loadType = AppConstants.LOAD_TYPE_REFRESH;
		getPointsDetails();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		loadType = AppConstants.LOAD_TYPE_LOADMORE;
		// The page is advanced before the request is made. The failure branches in mHandler step
		// it back.
		pageIndex = pageIndex + 1;
		getPointsDetails();
	}

	private void getPointsDetails() {
		BeldaRenNetWorkUtils.getMyPointsList(pageIndex, pageSize, mHandler);
	}
}
