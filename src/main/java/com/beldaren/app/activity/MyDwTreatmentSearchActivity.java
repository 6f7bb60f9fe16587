/*
 * Searches the user's order list by a typed keyword and shows the results in a pull-to-refresh
 * list, 20 per page. Pressing a search or enter action on the keyboard, pulling down or pulling up
 * each sends a request with the current page index, and the reply comes back through mHandler. The
 * isLoadMore flag, set by the last request, tells the handler whether to append, replace or clear
 * rows and which pull animation to end. The rows live in datas, the same list the adapter was
 * built with.
 */
package com.beldaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.MydwtreatmentAdapter;
import com.beldaren.app.beans.MydwtreatmentBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.ResultOrderListInfoBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyDwTreatmentSearchActivity extends BaseActivity implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener{

	/**
	 * This is the list passed to the adapter's constructor. It is cleared and refilled in place,
	 * then handed back through setData.
	 */
	private List<MydwtreatmentBean> datas;
    private EditText searchET;
	private TextView searchTV;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
	private MydwtreatmentAdapter adapter;
	private StorageManager storageManager;
	private LoadingDialog mLoadingDialog;
	private View titleBarView;

	private MyToast mMyToast;//toast
	/**
	 * pageIndex is the 1-based page last requested. A failed load-more steps it back, so the next
	 * pull asks for the same page again.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	private boolean isLoadMore = false;
	/**
	 * Holds the most recent successful reply.
	 */
	private ObjectResultBean<ResultOrderListInfoBean> orderBean;


	/**
	 * 请求网络工具返回的结果
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MessageCode.MESSAGE_CONNECTION_ERRORCODE://请求网络工具返回失败
					mMyToast.setLongMsg(getString(R.string.label_network_error));
					// falls through: both failures end the pull and step a load-more back
				case MessageCode.MESSAGE_GETTAKINGORDERLISTINFO_FAILURE: //隐藏加载中动画
					mLoadingDialog.dismiss();
					if(isLoadMore) {
						// Example: a load-more raises pageIndex from 1 to 2. If it fails,
						// pageIndex drops back to 1, and the next load-more asks for page 2 again.
						pageIndex--;
						refreshLayout.loadmoreFinish(0);
					}else{
						refreshLayout.refreshFinish(0);
					}
					break;
				case MessageCode.MESSAGE_GETTAKINGORDERLISTINFO_SUCCESS: //获取代诊订单列表
					mLoadingDialog.dismiss();
					if (msg.obj != null) {
						orderBean = (ObjectResultBean<ResultOrderListInfoBean>) msg.obj;

						// An empty page ends the refresh or load-more animation and returns; an
						// empty refresh also clears the old rows.
						if (orderBean.getData().getData() == null || orderBean.getData().getData().size() == 0) {
							if(isLoadMore) {
								refreshLayout.loadmoreFinish(0);
							}else{
								datas.clear();
								adapter.setData(datas);
								refreshLayout.refreshFinish(0);
							}
							return;
						}

						if(!isLoadMore){
							datas.clear();
						}

						// Each order is wrapped in a MydwtreatmentBean with view type 2 and
						// appended after any rows kept by a load-more.
						if(orderBean.getData().getData()!=null&&orderBean.getData().getData().size()>0){
							for(int i=0;i<orderBean.getData().getData().size();i++){
								MydwtreatmentBean mydwtreatmentBean=new MydwtreatmentBean();
								mydwtreatmentBean.setViewType(2);
								mydwtreatmentBean.setOrderInfo(orderBean.getData().getData().get(i));
								datas.add(mydwtreatmentBean);
							}
							adapter.setData(datas);
						}

						// The pull animation is ended only after the rows are set.
						if(isLoadMore) {
							refreshLayout.loadmoreFinish(0);
						}else{
							refreshLayout.refreshFinish(0);
						}
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_right_in, R.anim.activity_nothing);
		setContentView(R.layout.activity_mydwtreatment_layout);
        // datas and storageManager must exist before initView, because initView passes both to the
        // adapter's constructor.
        datas = new ArrayList<>();
 		storageManager = StorageManager.getInstance(this);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        searchET= (EditText) findViewById(R.id.mydwtreatment_et_search);
        searchTV= (TextView) findViewById(R.id.mydwtreatment_tv_search);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.mydwtreatment_refresh_view);
		recyclerView = (PullableRecyclerView) findViewById(R.id.mydwtreatment_recyclerview);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);
		adapter = new MydwtreatmentAdapter(this,datas,recyclerView,storageManager);
		recyclerView.setAdapter(adapter);

		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(MyDwTreatmentSearchActivity.this);

	}

	@Override
	protected void initListener() {
		refreshLayout.setOnRefreshListener(this);
        searchTV.setOnClickListener(this);
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Go, next, send, search, done and a hardware enter key all start a search. An
				// empty keyword after trimming shows a toast and sends nothing.
				if (actionId == EditorInfo.IME_ACTION_GO
						|| actionId == EditorInfo.IME_ACTION_NEXT
						|| actionId == EditorInfo.IME_ACTION_SEND
						|| actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
						|| actionId == EditorInfo.IME_ACTION_DONE) {
					String keywords = searchET.getText().toString().trim();
					if (TextUtils.isEmpty(keywords)) {
						mMyToast.setLongMsg(getString(R.string.no_empty));
					} else {
						// A new search starts again from the first page and replaces the list.
						pageIndex = 1;
						isLoadMore = false;
						BeldaRenNetWorkUtils.getTakingOrderListInfo(pageIndex, pageSize, keywords, mHandler);
						mLoadingDialog.show();
					}
				}
				// Returning false leaves the editor action unconsumed, so the default handling for
				// it still runs.
				return false;
			}
		});
	}

	/*
	 * 初始化值
	 * @see com.beldaren.app.BaseActivity#initData()
	 */
	@Override
	protected void initData() {

	}

	// 下拉刷新
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// A pull-down always restarts at page 1 and replaces the list.
		pageIndex = 1;
		isLoadMore = false;
		// Pull actions send the text typed in searchET as the keyword.
		BeldaRenNetWorkUtils.getTakingOrderListInfo(pageIndex, pageSize, searchET.getText().toString().trim(), mHandler);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		isLoadMore = true;
		// pageIndex is raised before the request. The failure branch in mHandler undoes that
		// raise.
		pageIndex += 1;
		BeldaRenNetWorkUtils.getTakingOrderListInfo(pageIndex, pageSize, searchET.getText().toString().trim(), mHandler);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.mydwtreatment_tv_search:
                // Tapping searchTV closes the activity; it does not start a search.
                finish();
				break;
		}
	}
}
