/*
 * Shows a paged list of orders that can be pulled to refresh or pushed to load more. Each resume
 * or refresh restarts at page 1, and each load-more asks for the next page. The handler receives
 * every reply and closes the loading dialog and the matching pull animation. On success it
 * replaces or extends the shared datas list and switches between the list and the empty view.
 * Tapping a row opens that order's detail screen.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.SteadPaymentAdapter;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OrderInfo;
import com.beldaren.app.beans.ResultOrderListInfoBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class SteadPaymentActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener{
	private View titleBarView;
	private ImageView back,options;
	private PullToRefreshLayout refresh_view;
	private PullableListView listview;
	private ViewFlipper viewFlipper;
	private View headView;
	private SteadPaymentAdapter adapter;
	private List<OrderInfo> datas;
	private LoadingDialog loadingDialog;
	private MyToast mToast;
	
	private String keywords="";
	private int pageIndex=1;
	private int pageSize=15;
	/**
	 * Tells the handler which pull animation to finish. onResume sets it to 1 before the first
	 * request.
	 */
	private int loadmoreType=0;//1-refresh,2-loadmore

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_steadpayment);
		datas=new ArrayList<OrderInfo>();
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		titleBarView =findViewById(R.id.title_blue_bar);
		mImmersionBar.statusBarView(titleBarView)
				.init();
		back=(ImageView) findViewById(R.id.back);
		options=(ImageView) findViewById(R.id.options);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		refresh_view=(PullToRefreshLayout) findViewById(R.id.refresh_view);
		listview=(PullableListView) findViewById(R.id.listview);
		headView= LayoutInflater.from(mContext).inflate(R.layout.item_iv_adimage, null);
		// The header takes list position 0, so order rows start at position 1.
		listview.addHeaderView(headView);
		adapter=new SteadPaymentAdapter(mContext, datas);
		listview.setAdapter(adapter);
		// The empty view shows until a reply with orders arrives.
		displayList(false);
		mToast = new MyToast(mContext);
		mToast.getMsgText().setTextColor(Color.WHITE);
		loadingDialog = new LoadingDialog(mContext);

	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		options.setOnClickListener(this);
		refresh_view.setOnRefreshListener(this);
		listview.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded from page 1 each time the screen returns, so changes made on the
		// detail screen show up.
		loadingDialog.show();
		loadmoreType=1;
		pageIndex=1;
		getSteadPaymentData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.options:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		loadmoreType=1;
		pageIndex=1;
		getSteadPaymentData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		loadmoreType=2;
		// The page is advanced before the request, and the handler steps it back if that page
		// fails.
		pageIndex++;
		getSteadPaymentData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position!=0) {
			Intent intent= new Intent(mContext, MySteadPaymentDetailActivity.class);
			// Positions are shifted by one for the header, so position 3 opens datas.get(2).
			intent.putExtra("id", datas.get(position-1).getId());
			startActivity(intent);
		}
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			// The loading dialog is dismissed for every reply, whether success or failure.
			loadingDialog.dismiss();
			if(loadmoreType==1){
				refresh_view.refreshFinish(0);
			} else if(loadmoreType==2){
				refresh_view.loadmoreFinish(0);
				// A failed page is requested again on the next load-more.
				if((msg.what==MessageCode.MESSAGE_GETSTRADPAYMENTLIST_FAILURE||msg.what==MessageCode.MESSAGE_CONNECTION_ERRORCODE)&&pageIndex>1){
					pageIndex--;
				}
			}
			switch (msg.what) {
			case MessageCode.MESSAGE_GETSTRADPAYMENTLIST_SUCCESS:
				// A page 1 reply clears the old rows first, so a refresh replaces the list instead
				// of appending duplicates.
				if(pageIndex==1){
					datas.clear();
					adapter.notifyDataSetChanged();
				}
				ObjectResultBean<ResultOrderListInfoBean> result=(ObjectResultBean<ResultOrderListInfoBean>) msg.obj;
				if(result!=null){
					ResultOrderListInfoBean orderResult=result.getData();
					if(orderResult!=null){
						// A total count of 0 shows the empty view. Any orders in the reply are
						// still appended.
						if(orderResult.getTotalCount()==0){
							displayList(false);
						}else {
							displayList(true);
						}
						List<OrderInfo> orders=orderResult.getData();
						if(orders!=null&&orders.size()>0){
							datas.addAll(orders);
							adapter.notifyDataSetChanged();
						}
					}else {
						displayList(false);
					}
				}else {
					displayList(false);
				}
				break;
			case MessageCode.MESSAGE_GETSTRADPAYMENTLIST_FAILURE:
				// A failure reply carries a String, and a null or empty one falls back to the
				// default error text.
				if(TextUtils.isEmpty((String) msg.obj)){
					mToast.setLongMsg(R.string.steadpayment_data_error);
				}else {
					mToast.setLongMsg((String) msg.obj);
				}
				break;
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				mToast.setLongMsg(getString(R.string.label_network_error));
				break;
			}
		}
	};
	private void displayList(boolean displayList) {
		if(displayList){
			// Child 0 holds the list, and child 1 is shown when there is nothing to list.
			viewFlipper.setDisplayedChild(0);
		} else {
			viewFlipper.setDisplayedChild(1);
		}
	}
	private void getSteadPaymentData(){
		// Keywords are always empty here, and each page asks for 15 orders.
		BeldaRenNetWorkUtils.getSteadPaymentList(keywords, pageIndex, pageSize, mHandler);
		
	}
}
