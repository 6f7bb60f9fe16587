/*
 * Shows a list of subjects fetched from the server and returns the one the user taps to the
 * caller. initData requests page 1 with up to 50 subjects. mHandler turns each SubjectInfo into a
 * DiseaseInfo holding only the subject id and name, appends it to departmentList and refreshes the
 * adapter. The adapter calls onSelected, which sends the chosen item back with result code 2
 * together with the unchanged "isDirectional" extra.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.DepartmentAdapter;
import com.beldaren.app.beans.DiseaseInfo;
import com.beldaren.app.beans.SubjectInfo;
import com.beldaren.app.beans.WorkRoomSubjectResult;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.ListDividerItemDecoration;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DepartmentActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, DepartmentAdapter.ResultSelectedListener {

	public static final int SUBJECT_RESULT_CODE = 2;
	private StorageManager mStorageManager;
	private View titleBarView;
	private TitleView titleView;
	private PullableRecyclerView recycleView;
	private PullToRefreshLayout refreshLayout;
	private DepartmentAdapter adapter;
	private List<DiseaseInfo> departmentList;
	private LoadingDialog mLoadingDialog;

	/**
	 * Echoed back in onSelected; it stays "" when the extra is absent.
	 */
	private String isDirectional = "";

	private MyToast mMyToast;
	/**
	 * Nothing here changes these values, so only the first page of 50 subjects is ever requested.
	 */
	private int PageIndex = 1;
	private int PageSize = 50;
	private static final String TAG = DepartmentActivity.class
			.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department_layout);
		mStorageManager = StorageManager.getInstance(this);
		// Created before initView because the adapter is built there around this list, and the
		// handler later fills this same instance.
		departmentList = new ArrayList<DiseaseInfo>();
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
		titleView = (TitleView) findViewById(R.id.department_title);
		titleView.setLeftImage(R.drawable.btn_back, this);
		titleView.setMiddleText(mContext.getResources().getString(R.string.department_text), this);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.department_refresh_view);
		recycleView = (PullableRecyclerView) findViewById(R.id.department_recyclerview);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		recycleView.setLayoutManager(mLayoutManager);
		ListDividerItemDecoration itemDecoration = new ListDividerItemDecoration(this, OrientationHelper.VERTICAL);
		recycleView.addItemDecoration(itemDecoration);
		adapter = new DepartmentAdapter(this, departmentList, recycleView,this);
		recycleView.setAdapter(adapter);

		mLoadingDialog = new LoadingDialog(mContext);
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
	}

	@Override
	protected void initListener() {
		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	protected void initData() {
		if (getIntent().hasExtra("isDirectional")) {
			isDirectional = getIntent().getStringExtra("isDirectional");
		}
		// The dialog stays open until mHandler receives any reply.
		mLoadingDialog.show();
		BeldaRenNetWorkUtils.getSubjects(PageIndex,PageSize,false, mHandler);
	}

	/**
	 * 服务 Handler
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissed for every message code.
			mLoadingDialog.dismiss();
			switch (msg.what) {
			case MessageCode.MESSAGE_GET_WORKROOM_SUBJECT_SUCCESS:
				WorkRoomSubjectResult subjectResult = (WorkRoomSubjectResult) msg.obj;
				if (subjectResult != null) {
					List<SubjectInfo> lists = subjectResult.getData();
					// A null or empty data list adds nothing but still refreshes the adapter,
					// while a null result skips the refresh.
					if (lists != null && lists.size() > 0) {
						for (SubjectInfo subjectInfo : lists) {
							DiseaseInfo diseaseInfo = new DiseaseInfo();
							diseaseInfo.setSubjectId(subjectInfo.getId());
							diseaseInfo.setSubjectName(subjectInfo.getSubjectName());
							// Appends without clearing the list; the request is made only once,
							// from initData.
							departmentList.add(diseaseInfo);
						}
					}
					adapter.notifyDataSetChanged();
				}
				break;
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				mMyToast.setLongMsg(R.string.label_network_error);
				break;
			// Other codes, such as failure replies, only close the dialog.
			default:
				break;
			}
		};
	};

	@Override
	public void onSelected(DiseaseInfo info) {
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("result", info);
		mBundle.putCharSequence("isDirectional",isDirectional);
		intent.putExtras(mBundle);
		setResult(SUBJECT_RESULT_CODE, intent);
		finish();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Nothing is reloaded; both gestures report completion at once, so the list stays as it
		// was first loaded.
		refreshLayout.refreshFinish(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		//load more;
		refreshLayout.loadmoreFinish(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_top_left:
				finish();
				break;
			default:
				break;
		}
	}
}
