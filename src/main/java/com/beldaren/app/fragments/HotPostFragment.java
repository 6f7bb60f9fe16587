/*
 * Shows a pull-to-refresh list whose first row is an advertisement banner and whose other rows are
 * hot posts, and lets the user praise, highlight, delete or comment on a post. Every network reply
 * arrives as a Message on mHandler. mHandler edits the shared datas list, passes it to the
 * adapter, ends any pull gesture and dismisses the loading dialog. Per-post actions go through a
 * wrapping handler that first finds the post's row in datas again, so the reply updates that
 * post's current row. Each load clears datas and puts a header placeholder at index 0 before the
 * requests go out, because the ad reply overwrites index 0 and the post reply appends after it.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.AllCommentActivity;
import com.beldaren.app.adapter.DoctorCommunityAdapter;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.DoctorCommunityBean;
import com.beldaren.app.beans.DoctorCommunityResultBean;
import com.beldaren.app.beans.HotPostInfo;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own refresh listener and as the adapter's post-option listener: PostOptions sends
 * the requests and mHandler applies their replies.
 */
public class HotPostFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener,
		View.OnClickListener, DoctorCommunityAdapter.PostOptionsListener {
	private View view;
	private LoadingDialog loadingDialog;
	private MyToast mToast;
	/**
	 * Read once in onCreateView from the stored login info and handed to the adapter; it is not
	 * read again on resume or refresh.
	 */
	private boolean isIsAuthentication;

	private DoctorCommunityAdapter adapter;
	private LinkedList<DoctorCommunityBean> datas;
	private PullToRefreshLayout refresh_view;
	private PullableRecyclerView recyclerview;

	private int PageIndex = 1;
	private int PageSize = 15;
	private int loadmoreType = 0;//上拉下拉状态，0无状态，1下拉，2上拉
	
	/**
	 * Row index in datas of the post an option targets. It is set from the clicked position in
	 * PostOptions, then replaced by the index found again (or -1) when that post's reply arrives.
	 */
	private int currentOptionsPosition;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_hotpost, null);
		isIsAuthentication = StorageManager.getInstance(mContext).getUserLoginInfo().isIsAuthentication();
		// The list must exist before initView, which hands this same list object to the adapter
		// constructor.
		datas=new LinkedList<DoctorCommunityBean>();
		// initView must run first, because initListener and initData use the adapter, recyclerview
		// and loadingDialog it creates.
		initView();
		initListener();
		initData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			// The banner turns automatically only while the fragment is resumed; onPause stops it.
			adapter.startTurning(ApplicationConfig.bannerTurnTime);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null)
			adapter.stopTurning();
	}
    
	@Override
	protected void initView() {
		refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		recyclerview = (PullableRecyclerView) view.findViewById(R.id.recyclerview);
		
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerview.setLayoutManager(mLayoutManager);
		
		// The adapter gets the same datas list that mHandler edits, and each reply passes it again
		// through setData.
		adapter = new DoctorCommunityAdapter(mContext, datas, screenWidth,isIsAuthentication);
		adapter.setPostOptionsListener(this);
		recyclerview.setAdapter(adapter);
		loadingDialog = new LoadingDialog(mContext);
		loadingDialog.setLoadingText(mContext.getResources().getString(R.string.please_waiting_text));
		mToast = new MyToast(mContext);
		mToast.getMsgText().setTextColor(Color.WHITE);
	}

	@Override
	protected void initListener() {
		recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				adapter.closeAll();
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
		
		// Lets a row in the adapter switch the pull-to-refresh layout's own scrolling on or off.
		adapter.setOnRefreshLayoutCanScroll(new OnRefreshLayoutCanScroll() {

			@Override
			public void setCanScrollMove(boolean isCanScroll) {
				refresh_view.setCanScroll(isCanScroll);
			}

		});
		
		refresh_view.setOnRefreshListener(this);
	}

	@Override
	protected void initData() {
		 // Two requests go out, but the dialog is dismissed by whichever reply mHandler handles
		 // first.
		 loadingDialog.show();
		 initPostData();
		//获取头部广告数据
		 BeldaRenNetWorkUtils.AdvertisementInfo(702,mHandler);
		//获取热门帖子
		BeldaRenNetWorkUtils.getDoctorCommunityHotPostsList(mHandler);
	}
	
	private void initPostData(){
		//开始下载数据前把原有帖子清空
		datas.clear();
		
		DoctorCommunityBean mBean=new DoctorCommunityBean();
		mBean.setViewType(0);
		// The banner row always sits at index 0. The ad reply only replaces it, so a view-type-0
		// placeholder is put there first and stays empty if no ads come back.
		datas.addFirst(mBean);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS:
				@SuppressWarnings("unchecked")
				ListResultBean <AdBean> Adresult=(ListResultBean <AdBean>)msg.obj;
				List<AdBean> listAd = Adresult.getData();
				// With a null or empty ad list, the placeholder from initPostData stays at index
				// 0.
				if (listAd != null && listAd.size() > 0) {
					DoctorCommunityBean mBean= new DoctorCommunityBean();
					mBean.setViewType(0);
					mBean.setmImageCycleInfos(listAd);
					datas.set(0, mBean);
				}
				break;
			case MessageCode.MESSAGE_DOCTORCOMMUNITY_HOTPOSTLIST_SUCCESS:

				DoctorCommunityResultBean.HotPostResultBean result=(DoctorCommunityResultBean.HotPostResultBean) msg.obj;
				List<HotPostInfo> HotPostInfos=result.getData();
												
				// Posts are appended after the header in reply order, each as view type 3; a null
				// or empty list adds nothing.
				if (HotPostInfos != null && HotPostInfos.size() > 0) {
					for (int i = 0; i < HotPostInfos.size(); i++) {
						DoctorCommunityBean  mBean2= new DoctorCommunityBean();
						mBean2.setViewType(3);
						mBean2.setHotPostInfo(HotPostInfos.get(i));
						datas.addLast(mBean2);
					}
				}
				break;
				
			case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:
				// All replies below act on the row of the post their request was sent for; its
				// position is looked up again when the reply arrives and is -1 if the row is gone.
				if (currentOptionsPosition < 0) break;
				// Toggles from the stored state, not from whether praise or undoPraise was sent.
				// For example, isPraise true with count 5 becomes false with 4, and false with 5
				// becomes true with 6.
				int currentPraiseCount = datas.get(currentOptionsPosition).getHotPostInfo().getPraiseCount();
				if (datas.get(currentOptionsPosition).getHotPostInfo().isIsPraise()) {
					datas.get(currentOptionsPosition).getHotPostInfo().setIsPraise(false);
					datas.get(currentOptionsPosition).getHotPostInfo().setPraiseCount(currentPraiseCount - 1);
				}else{
					datas.get(currentOptionsPosition).getHotPostInfo().setIsPraise(true);
					datas.get(currentOptionsPosition).getHotPostInfo().setPraiseCount(currentPraiseCount + 1);
				}
				adapter.notifyItemChanged(currentOptionsPosition);
				break;
			case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
				if (!TextUtils.isEmpty((String) msg.obj)) {
				    mToast.setLongMsg((String) msg.obj);
				}
				break;
				
			case MessageCode.MESSAGE_DOCTORCOMMUNITY_DELETE_POST_SUCCESS:
				if (!TextUtils.isEmpty((String) msg.obj)) {
				    mToast.setLongMsg((String) msg.obj);
				}
				if (currentOptionsPosition < 0) break;
				// Removing a row shifts the later rows up, so the whole list is notified instead
				// of one item.
				datas.remove(currentOptionsPosition);
				adapter.notifyDataSetChanged();
				break;
			case MessageCode.MESSAGE_DOCTORCOMMUNITY_DELETE_POST_FAILURE:
				if (!TextUtils.isEmpty((String) msg.obj)) {
				    mToast.setLongMsg((String) msg.obj);
				}
				break;	
			case MessageCode.MESSAGE_DOCTORCOMMUNITY_CREAMPOST_SUCCESS:
				if (!TextUtils.isEmpty((String) msg.obj)) {
				    mToast.setLongMsg((String) msg.obj);
				}
				if (currentOptionsPosition < 0) break;
				// Flips the highlight flag from its stored value, whichever of addDigest or
				// undoDigest was sent.
				if (datas.get(currentOptionsPosition).getHotPostInfo().isHighlight()) {
					datas.get(currentOptionsPosition).getHotPostInfo().setHighlight(false);
				}else{
					datas.get(currentOptionsPosition).getHotPostInfo().setHighlight(true);
				}
				adapter.notifyItemChanged(currentOptionsPosition);
				break;
			case MessageCode.MESSAGE_DOCTORCOMMUNITY_CREAMPOST_FAILURE:
				if (!TextUtils.isEmpty((String) msg.obj)) {
				    mToast.setLongMsg((String) msg.obj);
				}
				break;

			default:
				break;
			}

			// Runs after every message, including failures and unknown codes.
			adapter.setData(datas);
			// loadmoreType is not reset here, so after a pull-down each later reply, option
			// replies included, calls refreshFinish again.
			if (loadmoreType == 1)
				refresh_view.refreshFinish(0);
			else if (loadmoreType == 2)
				refresh_view.loadmoreFinish(0);
			loadingDialog.dismiss();
		}
	};

	/**
	 * Builds one handler per request that captures the post's bean instead of its position.
	 */
	private Handler optionsHandler(final DoctorCommunityBean bean) {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The row is found again by indexOf when the reply arrives. This is what makes the
				// mHandler cases act on the post's current row or skip at -1.
				currentOptionsPosition = datas.indexOf(bean);
				// Calls handleMessage directly instead of sending the message, so the update runs
				// at once on this handler's thread with the fresh index.
				mHandler.handleMessage(msg);
			}
		};
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void PostOptions(View view, int position, String optionType) {
		this.currentOptionsPosition=position;
	    // The user id is stored as a string; parseInt throws NumberFormatException if it is not a
	    // decimal integer.
	    final int userId=Integer.parseInt(loginInfo.getUserId());
	    final HotPostInfo data=datas.get(position).getHotPostInfo();
	    final Handler replyHandler=optionsHandler(datas.get(position));
		// Highlighting in either direction needs the user to be the owner, and deleting accepts
		// the owner or the creator. Praise, undoPraise and comment have no check.
		if (optionType.equals("addDigest")) {
			if (userId==data.getOwnerId()) {
				BeldaRenNetWorkUtils.creamPosts(data.getPostID(), true, replyHandler);
			}else{
				mToast.setLongMsg(getString(R.string.label_options_no_permission));
			}
		}else if (optionType.equals("undoDigest")) {
			if (userId==data.getOwnerId()) {
				BeldaRenNetWorkUtils.creamPosts(data.getPostID(), false, replyHandler);				
			}else{
				mToast.setLongMsg(getString(R.string.label_options_no_permission));
			}
	    }else if (optionType.equals("delete")) {
	    	if (userId==data.getOwnerId() || userId==data.getCreatorId()) {
	    		loadingDialog.show();
	    		// The dialog shown here is dismissed by mHandler when the delete reply arrives.
	    		BeldaRenNetWorkUtils.deletePosts(new int[]{data.getPostID()}, replyHandler);
	    	}else{
	    		mToast.setLongMsg(getString(R.string.label_options_no_permission));
	    	}
		}else if (optionType.equals("praise")) {        
		    BeldaRenNetWorkUtils.Praise(data.getPostID(), AppConstants.PRAISE_TYPE_PPOST, true, replyHandler);
		}else if (optionType.equals("undoPraise")) {
		    BeldaRenNetWorkUtils.Praise(data.getPostID(), AppConstants.PRAISE_TYPE_PPOST,false, replyHandler);		
	    }else if (optionType.equals("comment")) {
	    	Intent mIntent=new Intent(mContext,AllCommentActivity.class);
	    	mIntent.putExtra("postId", data.getPostID());
	    	startActivity(mIntent);		
	    }	
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		loadmoreType = 1;
		initPostData();
		PageIndex = 1;
		// Sends the same ad and hot-post requests as initData but shows no loading dialog; the
		// first reply closes the pull-down indicator.
		BeldaRenNetWorkUtils.AdvertisementInfo(702,mHandler);
		BeldaRenNetWorkUtils.getDoctorCommunityHotPostsList(mHandler);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		loadmoreType = 2;
		// No further page is requested; the pull-up indicator is closed at once with status 0.
		refresh_view.loadmoreFinish(0);
	}

}
