package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.adapter.TreatmentListAdapter;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OrderInfo;
import com.beldaren.app.beans.ResultOrderListInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the available orders for behaviour 302, leaving out those the current user sponsored. Pull
 * down reloads the first page and pull up appends the next page.
 */
public class OperationListActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshLayout.OnRefreshListener, TreatmentListAdapter.PostOptionsListener {
	private TitleView titleTV;
	private PullToRefreshLayout refreshLayout;
	private PullableRecyclerView recyclerView;
	private List<OrderInfo> datas;
	private TreatmentListAdapter adapter;
	/**
	 * Pages are 1-based. onRefresh resets this to 1 and onLoadMore increments it before each
	 * request.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	private TextView datasAllTV;
	private LoadingDialog mLoadingDialog;
	private MyToast mMyToast;
	private StorageManager storageManager;
	private int behaviorId; // 行为Id 301会诊，302手术，303教学
	private ObjectResultBean<ResultOrderListInfoBean> orderBean;
	private View titleBarView;
	private boolean isLoadMore = false;
	private static final String TAG = "OperationListActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_treatmentorderlist_layout);
		datas = new ArrayList<OrderInfo>();
		storageManager = StorageManager.getInstance(this);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView)
				.statusBarDarkFont(true, 0.2f).init();
		titleTV = (TitleView) findViewById(R.id.treatmentorder_title);
		titleTV.setLeftImage(R.drawable.btn_back, this);
		titleTV.setMiddleText(
				getResources().getString(R.string.dwoperation_title), this);
		titleTV.setRightText(getResources().getString(R.string.mydwtreatment),
				this);
		titleTV.setRightTextColor(getResources().getColor(
				R.color.bg_text_main_blue));
		datasAllTV = (TextView) findViewById(R.id.treatmentorder_datas_all);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.treatmentorder_refresh_view);
		recyclerView = (PullableRecyclerView) findViewById(R.id.treatmentorder_recyclerview);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);
		adapter = new TreatmentListAdapter(this, datas, recyclerView,
				storageManager);
		adapter.setPostOptionsListener(this);
		recyclerView.setAdapter(adapter);
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(this);
	}

	@Override
	protected void initListener() {
		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	protected void initData() {
		// Fixed to 302 here, so only this behaviour's orders are requested. The field comment
		// lists 301, 302 and 303.
		behaviorId = AppConstants.PRACTICE_TYPE_OPERATION;
		BeldaRenNetWorkUtils.getAvailableOrderListInfo(behaviorId, pageIndex,
				pageSize, mHandler);
		mLoadingDialog.show();
	}

	@Override
	protected void UpdateUi() {

	}

	/**
	 * 0 is a network error and 121 carries a page of orders. 128 only closes the loading dialog.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				mLoadingDialog.dismiss();
				mMyToast.setLongMsg(getString(R.string.label_network_error));
				break;
			case MessageCode.MESSAGE_GETAVAILABLEORDERLISTINFO_SUCCESS:
				mLoadingDialog.dismiss();
				if (msg.obj != null) {
					orderBean = (ObjectResultBean<ResultOrderListInfoBean>) msg.obj;
					if (orderBean.getData().getData() != null) {
						if (orderBean.getData().getData().size() == 0) {
							// An empty page during load more keeps the rows already shown. An
							// empty page on refresh clears the list and shows datasAllTV.
							if (isLoadMore) {
								refreshLayout.loadmoreFinish(0);
							} else {
								datasAllTV.setVisibility(View.VISIBLE);
								datas.clear();
								adapter.setData(datas);
								refreshLayout.refreshFinish(0);
							}
						} else {
							datasAllTV.setVisibility(View.GONE);
							// A refresh replaces the list, while load more appends to it.
							if (!isLoadMore) {
								datas.clear();
							}
							for (int i = 0; i < orderBean.getData().getData()
									.size(); i++) {
								// Orders whose sponsor id equals the logged-in user's id are
								// skipped. The user id must parse as an int, or parseInt throws
								// here.
								if (orderBean.getData().getData().get(i)
										.getSponsorId() != Integer
										.parseInt(BeldaRenApplication.secData
												.getUser_id())) {
									datas.add(orderBean.getData().getData()
											.get(i));
								}
							}
							// A page whose orders were all skipped still counts as loaded, so
							// pageIndex keeps advancing.
							adapter.setData(datas);
							if (isLoadMore) {
								refreshLayout.loadmoreFinish(0);
							} else {
								refreshLayout.refreshFinish(0);
							}
						}
					}
				}
				break;
			case MessageCode.MESSAGE_GETAVAILABLEORDERLISTINFO_FAILURE:
				mLoadingDialog.dismiss();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Resetting the flag makes the handler clear the list instead of appending.
		pageIndex = 1;
		isLoadMore = false;
		BeldaRenNetWorkUtils.getAvailableOrderListInfo(behaviorId, pageIndex,
				pageSize, mHandler);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Set before the request so the 121 reply is appended to the current rows.
		isLoadMore = true;
		pageIndex += 1;
		BeldaRenNetWorkUtils.getAvailableOrderListInfo(behaviorId, pageIndex,
				pageSize, mHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_top_left:
			finish();
			break;
		case R.id.tv_top_right:
			Intent intent = new Intent(this, MyTreatmentActivity.class);
			intent.putExtra("fragid", "1");
			startActivity(intent);
			break;
		}
	}

	@Override
	public void PostOptions(View view, int position, String optionType) {
		// The adapter can close this screen by posting the option "finish". optionType must not be
		// null.
		if (optionType.equals("finish")) {
			finish();
		}
	}
}
