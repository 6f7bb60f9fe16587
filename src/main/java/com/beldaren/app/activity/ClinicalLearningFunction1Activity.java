/*
 * Shows a clinical learning video feed built as one list with three row kinds: row 0 holds the
 * advertisement banner (view type 0), row 1 the category selector (view type 1), and each later
 * row a video (view type 2). initData adds the two header rows, then requests the first page of
 * videos and the banner ads. Replies come back through handler, which appends video rows, swaps
 * the banner row or updates praise counts, then closes the loading dialog and pull indicator.
 * Pull-to-refresh rebuilds from page one, load-more appends the next page, and picking a category
 * drops the video rows and reloads.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.ClinicalLearningFuction1Adapter;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.beans.VideoAllDataBean;
import com.beldaren.app.beans.VideoListBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.ListDividerItemDecoration;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ClinicalLearningFunction1Activity extends BaseFragmentActivity implements View.OnClickListener,
		PullToRefreshLayout.OnRefreshListener,OnRefreshLayoutCanScroll,
		ClinicalLearningFuction1Adapter.OnClickTypeListener,ClinicalLearningFuction1Adapter.PostOptionsListener {
	private View                titleBarView;
	private TitleView title;
	private PullToRefreshLayout pl_refresh;
	private RecyclerView rl_list;
	private ClinicalLearningFuction1Adapter adapter;
	private LoadingDialog       mLoadingDialog;
	private MyToast mMyToast;
	/**
	 * Row index of the last item acted on in PostOptions; the praise reply in handler updates this
	 * row, so it must still point at the same video when the reply arrives.
	 */
	private int currentOptionsPosition;

	private final int TYPE_ORIGINAL = 201;//  1 原创
	private final int TYPE_CLINICAL = 202;// 2 临床实践
	private final int TYPE_INTERVIEW = 203;//3 专家访谈
	/**
	 * Pages start at 1 and advance by one per load-more; after two load-mores the request asks for
	 * page 3 with 15 items.
	 */
	private int PageIndex =1;
	private int PageSize =15;
	/**
	 * Chooses whether handler calls loadmoreFinish or refreshFinish after a reply. onType leaves
	 * it unchanged, so a category switch closes the indicator kind of the last pull.
	 */
	private boolean isLoadMore;
	/**
	 * Category code sent with each video request; it starts equal to TYPE_ORIGINAL and onType
	 * changes it.
	 */
	private int Type =201;
	private ListResultBean<VideoListBean> resultListBean;
	private LoginInfo loginInfo;
	private List<VideoAllDataBean> listDatas;
	protected void initView() {
		//沉浸式状态栏设置
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

		title = (TitleView) findViewById(R.id.title_clinicalFunction1);
		title.setLeftImage(R.drawable.btn_back,this);
		title.setMiddleText(R.string.clinical_function1_title,null);
		title.setRightImage(R.drawable.btn_sousuo,this);
		title.setRightImage1(R.drawable.btn_shoucang,this);

		pl_refresh= (PullToRefreshLayout) findViewById(R.id.pl_clinicalFunction1);
		rl_list= (RecyclerView) findViewById(R.id.recyclerview_clinicalFunction1);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rl_list.setLayoutManager(mLayoutManager);
		rl_list.addItemDecoration(new ListDividerItemDecoration(this, OrientationHelper.VERTICAL));
		//toast
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(0xffffffff);
		mLoadingDialog = new LoadingDialog(this);
	}
	protected void initListener() {
		pl_refresh.setOnRefreshListener(this);
		adapter.setOnRefreshLayoutCanScroll(this);
		adapter.setOnClickTypeListener(this);
	}
	protected void initData() {
		// listDatas must already exist when the adapter is built, which onCreate ensures;
		// initListener runs after this because it registers listeners on this adapter.
		adapter = new ClinicalLearningFuction1Adapter(this,listDatas,screenWidth);
		adapter.setPostOptionsListener(this);
		rl_list.setAdapter(adapter);

		// The header rows are added before any request so the advertisement reply can overwrite
		// index 0 and video replies land after index 1.
		initBannerData();
		mLoadingDialog.show();
		BeldaRenNetWorkUtils.getVedioList(TYPE_ORIGINAL,PageIndex,PageSize,handler);

		//网络请求广告位信息
		BeldaRenNetWorkUtils.AdvertisementInfo(704,handler);
	}

	private void initBannerData() {
		VideoAllDataBean adBean = new VideoAllDataBean();
		adBean.setViewType(0);
		// Placeholder without ads; the advertisement reply replaces it at index 0.
		listDatas.add(adBean);

		VideoAllDataBean typeBean = new VideoAllDataBean();
		typeBean.setViewType(1);
		listDatas.add(typeBean);
		adapter.setData(listDatas);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clinicallearning_function1);
		// Read before onType can check it; onType treats a null value as no logged-in user.
		loginInfo =  StorageManager.getInstance(mContext).getUserLoginInfo();
		listDatas = new ArrayList<>();
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on each resume so a login or authentication completed in another screen counts
		// when the user returns here.
		loginInfo =  StorageManager.getInstance(mContext).getUserLoginInfo();
		//开始banner轮播
		if(adapter!=null){
			// Banner rotation runs only while the screen is in the foreground; onPause stops it.
			adapter.startTurning(ApplicationConfig.bannerTurnTime);
		}
	}

	@Override
	protected void onPause(){
		super.onPause();
		//暂停banner轮播
		if(adapter != null) {
			adapter.stopTurning();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_top_left:
				finish();
				break;
			case R.id.img_top_right:
				Intent mIntent = new Intent(this, SearchBySelecetActivity.class);
				startActivity(mIntent);
				break;
			case R.id.img_top_right1:
				Intent mIntent1 = new Intent(this, CollectVideoActivity.class);
				startActivity(mIntent1);
				break;
		}

	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Clearing the whole list and re-adding the two header rows keeps index 0 ready for the
		// advertisement reply; page 1 is then fetched again for the current Type.
		listDatas.clear();
		initBannerData();
		adapter.setData(listDatas);
		isLoadMore = false;
		PageIndex=1;
		BeldaRenNetWorkUtils.getVedioList(Type,PageIndex,PageSize,handler);

		//网络请求广告位信息
		BeldaRenNetWorkUtils.AdvertisementInfo(704,handler);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		isLoadMore = true;
		// The page number is raised before the request, and handler appends the new rows after
		// those already shown.
		PageIndex++;
		BeldaRenNetWorkUtils.getVedioList(Type,PageIndex,PageSize,handler);
	}

	@Override
	public void setCanScrollMove(boolean isCanScroll) {
		pl_refresh.setCanScroll(isCanScroll);
	}

	@Override
	public void onType(int type) {
		// Video rows are dropped first so the new category's first page replaces them; the header
		// rows at indices 0 and 1 stay.
		deleteListDatas();
		if(type == 1){
			Type = TYPE_ORIGINAL;
		}else if(type ==2){
			// Clinical practice videos need a logged-in, authenticated user. Without login the
			// login screen opens and this screen stays; without authentication the doctor
			// certification screen opens and this screen closes. In both cases Type keeps its
			// value and no request is sent.
			Intent mIntent = new Intent();
			if(loginInfo == null){
				mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_login_frist_text));
				mIntent.setClass(mContext,LoginActivity.class);
				startActivity(mIntent);
				return;
			}

			if(!loginInfo.isIsAuthentication()){
				mMyToast.setLongMsg(mContext.getResources().getString(R.string.the_user_is_not_authenticated_text));
				mIntent.setClass(mContext,CertificationToDoctor1Activity.class);
				startActivity(mIntent);
				finish();
				return;
			}
			Type = TYPE_CLINICAL;
		}else if(type == 3){
			Type = TYPE_INTERVIEW;
		}
		// A type value other than 1, 2 or 3 keeps the previous Type and still reloads page 1 for
		// it.
		PageIndex =1;
		mLoadingDialog.show();
		BeldaRenNetWorkUtils.getVedioList(Type,PageIndex,PageSize,handler);
	}

	private void deleteListDatas(){
		if(listDatas!= null && listDatas.size() >0){
			// After a removal i steps back so the row that slid into the same index is checked.
			// Example: view types [0,1,2,2] remove index 2, i returns to 1, the loop reaches 2
			// again and removes the last row, leaving [0,1].
			for (int i =0;i<listDatas.size();i++){
				if(listDatas.get(i).getViewType() == 2){
					listDatas.remove(i);
					i--;
				}
			}
		}
	}

	@Override
	public void PostOptions(View view,final int position, final String optionType) {
		currentOptionsPosition = position;

		if(loginInfo != null){
			Integer.parseInt(loginInfo.getUserId());
		}
		// position indexes listDatas with the header rows included, so it is expected to name a
		// video row whose VideoListBean is set.
		final VideoListBean data= listDatas.get(position).getVideoListBean();

		if(optionType.equals("praise")){
			// The flag is true for praise and false for undoPraise; the on-screen count changes
			// only when the success reply reaches handler.
			BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()), AppConstants.PRAISE_TYPE_VIDEO,true,handler);
		}else if(optionType.equals("undoPraise")){
			BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()), AppConstants.PRAISE_TYPE_VIDEO,false,handler);
		}else if(optionType.equals("comment")){
			Intent mIntent = new Intent(mContext, AllCommentActivity.class);
			mIntent.putExtra("videoId",data.getVideoID());
			startActivity(mIntent);
		}else if(optionType.equals("detail")){
			// Opening a video's detail only raises its preview count in the local list and redraws
			// that row.
			int previewCount1 = listDatas.get(currentOptionsPosition).getVideoListBean().getPreviewCount();
			listDatas.get(currentOptionsPosition).getVideoListBean().setPreviewCount(previewCount1+1);
			adapter.notifyItemChanged(currentOptionsPosition);
		}
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:
					//点赞
					int currentPraiseCount = listDatas.get(currentOptionsPosition).getVideoListBean().getPraiseCount();
					// The reply carries no count, so the stored flag is flipped and the count
					// moved by one: a row with 10 praises and isPraise false becomes 11 and true.
					if(listDatas.get(currentOptionsPosition).getVideoListBean().isIsPraise()){
						listDatas.get(currentOptionsPosition).getVideoListBean().setIsPraise(false);
						listDatas.get(currentOptionsPosition).getVideoListBean().setPraiseCount(currentPraiseCount-1);
					}else{
						listDatas.get(currentOptionsPosition).getVideoListBean().setIsPraise(true);
						listDatas.get(currentOptionsPosition).getVideoListBean().setPraiseCount(currentPraiseCount+1);
					}
					adapter.notifyItemChanged(currentOptionsPosition);
					break;
				case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
					String praiseRet = (String) msg.obj;
					if (!TextUtils.isEmpty(praiseRet)){
					}
					break;
				case MessageCode.MESSAGE_VIDEOLIST_SUCCESS:
					// Each page is appended; refresh and category changes remove the old video
					// rows beforehand, so appending serves first load, refresh, load-more and
					// category change alike.
					resultListBean = (ListResultBean<VideoListBean>) msg.obj;
					if(resultListBean.getData() != null &&resultListBean.getData().size()>0){
						for(int i=0;i<resultListBean.getData().size();i++){
							VideoAllDataBean videoAllDataBean = new VideoAllDataBean();
							videoAllDataBean.setViewType(2);
							videoAllDataBean.setVideoListBean(resultListBean.getData().get(i));
							listDatas.add(videoAllDataBean);
						}
						adapter.setData(listDatas);
					}
					break;
				case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS:
					ListResultBean<AdBean>  Adresult = (ListResultBean<AdBean>) msg.obj;
					List<AdBean> listAd = Adresult.getData();
					if (listAd !=null&&listAd.size()>0){
						VideoAllDataBean adBean = new VideoAllDataBean();
						adBean.setViewType(0);
						adBean.setAdArrayList(listAd);
						// Replaces the placeholder that initBannerData put at index 0; an empty or
						// null ad list keeps the placeholder.
						listDatas.set(0,adBean);
						adapter.setData(listDatas);
					}
					break;
			}
			// Runs after every message code, praise replies included, so the loading dialog and
			// pull indicator close once any reply arrives.
			mLoadingDialog.dismiss();
			if (isLoadMore) {
				pl_refresh.loadmoreFinish(0);
			} else {
				pl_refresh.refreshFinish(0);
			}
			super.handleMessage(msg);
		}
	};

}
