/*
 * Builds the doctor community screen, where one RecyclerView shows a banner plus either a topic
 * list or a hot-post list, picked by two title tabs. onCreateView reads the certification flag,
 * creates the three lists and then calls initView, initListener and initData in that order,
 * because the adapter and listeners need both the views and the lists. Replies for the banner,
 * topics, posts and post options all reach mHandler. mHandler fills topicDatas or hotpostsDatas
 * and gives the adapter the one that matches selectType. The pendingReplies counter goes up before
 * each batch of requests and down per reply, and it decides when the loading dialog and the
 * pull-to-refresh animation end.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.AllCommentActivity;
import com.beldaren.app.activity.CertificationToDoctor1Activity;
import com.beldaren.app.activity.CollectPostActivity;
import com.beldaren.app.activity.CollectTopicActivity;
import com.beldaren.app.activity.CreateTopicActivity;
import com.beldaren.app.activity.MainFragmentActivity1;
import com.beldaren.app.activity.TopicSearchActivity;
import com.beldaren.app.adapter.DoctorCommunityAdapter;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.DoctorCommunityBean;
import com.beldaren.app.beans.DoctorCommunityResultBean;
import com.beldaren.app.beans.HotPostInfo;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.TopicInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MenuPopupWindow;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.LinkedList;
import java.util.List;

/**
 * 功能：医生社区页面
 */
public class DoctorCommunityFragment extends BaseFragment implements View.OnClickListener, MenuPopupWindow.FinishListener,
		PullToRefreshLayout.OnRefreshListener,DoctorCommunityAdapter.PostOptionsListener {
	/**
	 * Log tag, used when logging the menu's x-offset in onClick.
	 */
	private final static String TAG = DoctorCommunityFragment.class.getName();
	/**根View*/
	private View view;
	/**标题栏*/
	private RelativeLayout rl_top_title;
	/**返回*/
	private ImageView btn_back;
	/**标题Layout*/
	private LinearLayout ll_top_title_middle;
	/**话题*/
	private TextView tv_top_topic;
	/**帖子*/
	private TextView tv_top_post;
	/**搜索*/
	private ImageView btn_search;
	/**菜单*/
	private ImageView btn_more;
	/**弹出菜单*/
	private MenuPopupWindow menuPop;
	/**刷新Layout*/
	private PullToRefreshLayout refresh_view;
	/**List*/
	private PullableRecyclerView recyclerview;
	/**添加话题*/
	private ImageView img_add;

	//---------------------------------------------
	/**动态列表*/
	private LinkedList<DoctorCommunityBean> datas;
	/**精华贴*/
	private LinkedList<DoctorCommunityBean> hotpostsDatas;
	/**话题列表*/
	private LinkedList<DoctorCommunityBean> topicDatas;
	/**适配器*/
	private DoctorCommunityAdapter adapter;
	//---------------------------------------------
	/**第几页*/
	private int PageIndex=1;
	/**每页条数*/
	private int PageSize=15;
	//---------------------------------------------
	/**是否认证医生*/
	private boolean isIsAuthentication;
	//---------------------------------------------
	/**提示*/
	private MyToast mToast;
	/**加载框*/
	private LoadingDialog loading;
	//---------------------------------------------
	/**刷新类型*/
	private int loadmoreType=0;
	/**未返回的请求数*/
	private int pendingReplies=0;
	/**选择刷新的列表*/
	private int selectType=0;
	//---------------------------------------------
	/**当前操作位置*/
	private int currentOptionsPosition;
	/**
	 * Picks the toast after a digest reply. It is set to true for addDigest and false for
	 * undoDigest just before the request, and read only when the reply arrives, so it holds the
	 * last digest request sent.
	 */
	private boolean isDigest=false;
	//---------------------------------------------
	@Override @Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view itself.
		view = inflater.inflate(R.layout.fragment_doctorcommunity, container, false);
		// Read before initView, which uses the flag for the add button's visibility and passes it
		// to the adapter's constructor.
		isIsAuthentication=StorageManager.getInstance(mContext).getUserLoginInfo().isIsAuthentication();
		// The lists must exist before initView, because the adapter is built around datas and the
		// handler appends to topicDatas and hotpostsDatas.
		datas = new LinkedList<>();
		topicDatas = new LinkedList<>();
		hotpostsDatas = new LinkedList<>();
		initView();
		initListener();
		initData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Banner turning runs only while the fragment is resumed: it starts here with the
		// configured interval and stops in onPause.
		if(adapter!=null){
			adapter.startTurning(ApplicationConfig.bannerTurnTime);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(adapter!=null){
			adapter.stopTurning();
		}
	}

	@Override
	protected void initView() {
		rl_top_title=(RelativeLayout)view.findViewById(R.id.rl_top_title);
		btn_back=(ImageView)view.findViewById(R.id.btn_back);
		ll_top_title_middle=(LinearLayout)view.findViewById(R.id.ll_top_title_middle);
		tv_top_topic=(TextView)view.findViewById(R.id.tv_top_topic);
		tv_top_post=(TextView)view.findViewById(R.id.tv_top_post);
		btn_search=(ImageView)view.findViewById(R.id.btn_search);
		btn_more=(ImageView)view.findViewById(R.id.btn_more);
		// Sizing examples: a 1080 screen gives 1080/2-150 = 390, a 540 screen gives 540/2-50 =
		// 220, and any other width uses half minus 100, so 720 gives 260.
		if(screenWidth==1080){
			menuPop = new MenuPopupWindow(mContext, this, (screenWidth/2)-150, screenHeight);
		}else if(screenWidth==540){
			menuPop = new MenuPopupWindow(mContext, this, (screenWidth/2)-50, screenHeight);
		}else{
			menuPop = new MenuPopupWindow(mContext, this, (screenWidth/2)-100, screenHeight);
		}
		refresh_view=(PullToRefreshLayout)view.findViewById(R.id.refresh_view);
		recyclerview=(PullableRecyclerView)view.findViewById(R.id.recyclerview);
		img_add=(ImageView)view.findViewById(R.id.img_add);
		// The add-topic button is offered only to certified doctors; the topic tab's click applies
		// the same rule again.
		if(isIsAuthentication){
			img_add.setVisibility(View.VISIBLE);
		}else{
			img_add.setVisibility(View.GONE);
		}
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerview.setLayoutManager(mLayoutManager);
		// The adapter is given datas, the screen width and the certification flag; the tab lists
		// reach it later through setData.
		adapter=new DoctorCommunityAdapter(mContext,datas,screenWidth,isIsAuthentication);
		recyclerview.setAdapter(adapter);
		loading=new LoadingDialog(mContext);
		loading.setLoadingText(mContext.getResources().getString(R.string.please_waiting_text));
		mToast=new MyToast(mContext);
		mToast.getMsgText().setTextColor(Color.WHITE);
	}

	@Override
	protected void initListener() {
		btn_back.setOnClickListener(this);
		tv_top_topic.setOnClickListener(this);
		tv_top_post.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		btn_more.setOnClickListener(this);
		// adapter.closeAll runs on every scroll-state change, whether scrolling starts, settles or
		// stops.
		recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				adapter.closeAll();
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
		// Lets the adapter switch the pull-to-refresh layout's scrolling on or off through
		// setCanScroll.
		adapter.setOnRefreshLayoutCanScroll(new OnRefreshLayoutCanScroll() {
			@Override
			public void setCanScrollMove(boolean isCanScroll) {
				refresh_view.setCanScroll(isCanScroll);
			}
		});
		img_add.setOnClickListener(this);
		refresh_view.setOnRefreshListener(this);
		// Row actions from the adapter arrive in PostOptions below.
		adapter.setPostOptionsListener(this);
	}

	@Override
	protected void initData() {
		loading.show();
		// Four replies are expected: the banner, two topic requests (top topics and the first
		// page) and the hot posts. The dialog closes when the counter is back to zero.
		pendingReplies+=4;
		getBannerDatas();
		getTopicDatas();
		getHotPostDatas();
	}

	@Override
	public void onClick(View v) {
		// One Intent is made up front; only the branches that start an activity use it.
		Intent mIntent=new Intent();
		switch(v.getId()){
			case R.id.btn_back:
				// The back button opens the host activity's main menu instead of navigating back.
				showMenu();
				break;
			case R.id.tv_top_topic:
				ll_top_title_middle.setBackgroundResource(R.drawable.btn_middle_top_left);
				tv_top_topic.setTextColor(getResources().getColor(R.color.white));
				tv_top_post.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
				btn_search.setVisibility(View.VISIBLE);
				img_add.setVisibility(isIsAuthentication?View.VISIBLE:View.GONE);
				// selectType 0 marks the topic tab. onRefresh, onLoadMore and the handler read it
				// to choose which list to reload and show.
				selectType=0;
				adapter.setData(1,topicDatas);
				break;
			case R.id.tv_top_post:
				ll_top_title_middle.setBackgroundResource(R.drawable.btn_middle_top_right);
				tv_top_topic.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
				tv_top_post.setTextColor(getResources().getColor(R.color.white));
				btn_search.setVisibility(View.GONE);
				img_add.setVisibility(View.GONE);
				selectType=1;
				// The hot-post tab clears adapter section 1 before handing over hotpostsDatas;
				// search and add are hidden because they act on topics.
				adapter.clearData(1);
				adapter.setData(1,hotpostsDatas);
				break;
			case R.id.btn_search:
				mIntent.setClass(mContext, TopicSearchActivity.class);
				startActivity(mIntent);
				break;
			case R.id.btn_more:
				// The popup is placed so that its right side sits 20 pixels short of screenWidth,
				// measured from the title bar's left edge; with a width of 390 on a 1080 screen,
				// xoffset is 670.
				int xoffset = screenWidth - menuPop.getWidth() - 20;
				Log.i(TAG,"" + xoffset);
				menuPop.showAsDropDown(rl_top_title,xoffset, 0);
				break;
			case R.id.img_add:
				mIntent.setClass(mContext, CreateTopicActivity.class);
				// Request code 1 is sent, but onActivityResult switches on resultCode, so any
				// result code of 1 triggers a full refresh.
				startActivityForResult(mIntent,1);
				break;
			default:break;
		}
	}

	@Override
	public void PostOptions(View view, int position, String optionType) {
		// The replies for digest (137), delete (117) and praise (65671) work on the item at this
		// position; optionsHandler sets it again to the post's row when each reply arrives.
		currentOptionsPosition=position;
		// Integer.parseInt throws NumberFormatException if the stored user id is not a decimal
		// integer, before any option is handled.
		int userId=Integer.parseInt(loginInfo.getUserId());
		// Every option reads the post at this position, including those that never use it.
		HotPostInfo data=adapter.getDatas().get(position).getHotPostInfo();
		// The handler is bound to this row's bean, so the reply can find the row again by indexOf.
		Handler replyHandler=optionsHandler(adapter.getDatas().get(position));
		if(optionType.equals("addDigest")){//加精
			// Only the owner may add a digest. A refusal shows a toast, sends nothing and leaves
			// the counter unchanged.
			if(userId==data.getOwnerId()){
				isDigest=true;
				pendingReplies++;
				BeldaRenNetWorkUtils.creamPosts(data.getPostID(),true,replyHandler);
			}else{
				mToast.setLongMsg(getString(R.string.label_options_no_permission));
			}
		}else if(optionType.equals("undoDigest")){//取消加精
			if(userId==data.getOwnerId()){
				isDigest=false;
				pendingReplies++;
				BeldaRenNetWorkUtils.creamPosts(data.getPostID(),false,replyHandler);
			}else{
				mToast.setLongMsg(getString(R.string.label_options_no_permission));
			}
		}else if(optionType.equals("delete")){//删除
			// The owner or the creator may delete. Only delete shows the loading dialog, which
			// closes when the counter returns to zero.
			if((userId==data.getOwnerId())||(userId==data.getCreatorId())){
				loading.show();
				pendingReplies++;
				BeldaRenNetWorkUtils.deletePosts(new int[]{data.getPostID()},replyHandler);
			}else{
				mToast.setLongMsg(getString(R.string.label_options_no_permission));
			}
		}else if(optionType.equals("praise")){//点赞
			// Praise and undo-praise have no permission check; each adds one expected reply.
			pendingReplies++;
			BeldaRenNetWorkUtils.Praise(data.getPostID(),AppConstants.PRAISE_TYPE_PPOST,true,replyHandler);
		}else if(optionType.equals("undoPraise")){//取消点赞
			pendingReplies++;
			BeldaRenNetWorkUtils.Praise(data.getPostID(),AppConstants.PRAISE_TYPE_PPOST,false,replyHandler);
		}else if(optionType.equals("comment")){//评论
			// Comments open in another screen with the post id; no request is sent, so the counter
			// is untouched.
			Intent mIntent=new Intent(mContext,AllCommentActivity.class);
			mIntent.putExtra("postId",data.getPostID());
			startActivity(mIntent);
		}else if(optionType.equals("isIsAuthentication")){//未认证
			// Uncertified users get a toast and are sent to the certification flow.
			mToast.setLongMsg(mContext.getResources().getString(R.string.be_a_certified_doctor_first_text));
			Intent intent=new Intent(mContext,CertificationToDoctor1Activity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		//清空缓存
		adapter.clearData(0);
		//获取Banner
		getBannerDatas();
		//刷新类型
		loadmoreType=1;
 		// Topic tab: three replies are expected (banner, top topics, page 1), and PageIndex goes
 		// back to 1 so paging restarts. Hot-post tab: two replies (banner, hot posts), and
 		// PageIndex is left alone.
 		if(selectType==0){
			// The cached list is cleared before the request, so the reply's rows replace the old
			// ones instead of piling onto them.
			topicDatas.clear();
			PageIndex=1;
			pendingReplies+=3;
			getTopicDatas();
		}else if(selectType==1){
			hotpostsDatas.clear();
			pendingReplies+=2;
			getHotPostDatas();
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// loadmoreType 2 makes the handler end the load-more animation once the counter reaches
		// zero.
		loadmoreType=2;
		if(selectType==0){
			// Topic paging moves forward one page per pull: after the first page, the first
			// load-more asks for page 2 with 15 per page.
			PageIndex++;
			pendingReplies++;
			BeldaRenNetWorkUtils.getDoctorCommunityTopicList(PageIndex,PageSize,mHandler);
		}else if(selectType==1){
			// Hot posts are not paged, so load-more ends at once with no request and no change to
			// the counter.
			refresh_view.loadmoreFinish(0);
			loadmoreType=0;
		}

	}

	@Override
	public void onFinished(int status) {
		Intent mIntent=new Intent();
		// Menu statuses 1 to 4 open a collection screen with type 1 or 2; any other status starts
		// nothing.
		switch(status){
			case 1:
				mIntent.setClass(mContext,CollectPostActivity.class);
				mIntent.putExtra("type",1);
				startActivity(mIntent);
				break;
			case 2:
				mIntent.setClass(mContext,CollectPostActivity.class);
				mIntent.putExtra("type",2);
				startActivity(mIntent);
				break;
			case 3:
				mIntent.setClass(mContext,CollectTopicActivity.class);
				mIntent.putExtra("type",1);
				startActivity(mIntent);
				break;
			case 4:
				mIntent.setClass(mContext,CollectTopicActivity.class);
				mIntent.putExtra("type",2);
				startActivity(mIntent);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode; a result code of 1 reloads the banner and the
		// active tab.
		switch (resultCode) {
			case 1:
				onRefresh(refresh_view);
				break;
		}
	}

	/**
	 * 显示主菜单
	 */
	private void showMenu(){
		// The main menu opens only when the host is MainFragmentActivity1; otherwise the click
		// does nothing.
		if(getActivity()!=null&&getActivity() instanceof MainFragmentActivity1){
			MainFragmentActivity1 activity=(MainFragmentActivity1)getActivity();
			activity.showMenu();
		}
	}
	/**
	 * 获取Banner图片信息
	 */
	private void getBannerDatas(){
		// A placeholder banner row (viewType 0) goes in first, so the banner slot exists before
		// the reply; a filled row is inserted at position 0 once images arrive.
		adapter.clearData();
		DoctorCommunityBean mBean=new DoctorCommunityBean();
		mBean.setViewType(0);
		adapter.addData(0,mBean);
		// Its reply reaches mHandler and counts as one pending reply.
		BeldaRenNetWorkUtils.AdvertisementInfo(702,mHandler);
	}

	/**
	 * 获取话题列表
	 */
	private void getTopicDatas(){
		// Two requests mean two replies, and both add rows to topicDatas.
		BeldaRenNetWorkUtils.getDoctorCommunityTopTopicList(mHandler);
		BeldaRenNetWorkUtils.getDoctorCommunityTopicList(PageIndex,PageSize,mHandler);
	}

	/**
	 * 获取精华帖列表
	 */
	private void getHotPostDatas(){
		BeldaRenNetWorkUtils.getDoctorCommunityHotPostsList(mHandler);
	}

	/**
	 * Handles every reply of the list requests, and each option reply through optionsHandler, then
	 * updates the shared counter.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// A connection error only shows a toast, but it still counts as a reply below, so
				// the dialog can close.
				case MessageCode.MESSAGE_CONNECTION_ERRORCODE://网络问题
					mToast.setLongMsg(getString(R.string.label_network_error));
					break;
				//--------------------------------------获取Banner数据----------------------------------------
				case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS:
					@SuppressWarnings("unchecked")
					ListResultBean<AdBean> Adresult=(ListResultBean<AdBean>)msg.obj;
					List<AdBean> listAd=Adresult.getData();
					// A null or empty banner list leaves the placeholder row as it is.
					if (listAd!=null&&listAd.size() > 0) {
						DoctorCommunityBean mBean=new DoctorCommunityBean();
						mBean.setViewType(0);
						mBean.setmImageCycleInfos(listAd);
						adapter.insertData(0,mBean);
					}
					break;
				//----------------------------------获取话题列表------------------------------------------
				case MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPTOPIC_SUCCESS:
					DoctorCommunityResultBean.HotTopicInfoResultBean mHotTopicInfoResultBean = (DoctorCommunityResultBean.HotTopicInfoResultBean) msg.obj;
					List<TopicInfo> HotTopics=mHotTopicInfoResultBean.getData();

					// At most three top topics are used. With 5 returned, items 0 to 2 go to
					// indices 0 to 2 and the top size is 3; with 2 returned, both go in and the
					// size is 2; an empty list adds nothing.
					if (HotTopics!=null&&HotTopics.size()>0){
						if(HotTopics.size()>3){
							for (int i=0;i<3;i++){
								DoctorCommunityBean mBean=new DoctorCommunityBean();
								mBean.setViewType(1);
								mBean.setHotTopicInfo(HotTopics.get(i));
								// Top topics (type 1) and the paged list (type 2) share topicDatas.
								// Top topics are put at the front, whichever reply arrives first.
								topicDatas.add(i,mBean);
							}
							// The adapter is updated only on the topic tab; otherwise the rows
							// wait in topicDatas until that tab is clicked.
							if(selectType==0){
								adapter.setData(1,topicDatas);
								adapter.setTopTopicSize(3);
							}
						}else{
							for (int i=0;i<HotTopics.size();i++){
								DoctorCommunityBean mBean=new DoctorCommunityBean();
								mBean.setViewType(1);
								mBean.setHotTopicInfo(HotTopics.get(i));
								topicDatas.add(i,mBean);
							}
							if(selectType==0){
								adapter.setData(1,topicDatas);
								adapter.setTopTopicSize(HotTopics.size());
							}
						}
					}
					break;

				//----------------------------------获话题列表------------------------------------------
				case MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPICLIST_SUCCESS:
					DoctorCommunityResultBean.TopicListResultBean mTopicListResultBean = (DoctorCommunityResultBean.TopicListResultBean) msg.obj;
					List<TopicInfo> TopicInfos=mTopicListResultBean.getData();
					// Each page's topics are appended at the end as viewType 2 rows, after the top
					// topics and earlier pages.
					if (TopicInfos!=null&&TopicInfos.size()>0){
						for (int i=0;i<TopicInfos.size();i++){
							DoctorCommunityBean mBean=new DoctorCommunityBean();
							mBean.setViewType(2);
							mBean.setTopicInfos(TopicInfos.get(i));
							topicDatas.addLast(mBean);
						}
						if(selectType==0){
							adapter.setData(1,topicDatas);
						}
					}
					break;
				//----------------------------------获精贴列表------------------------------------------
				case MessageCode.MESSAGE_DOCTORCOMMUNITY_HOTPOSTLIST_SUCCESS:
					DoctorCommunityResultBean.HotPostResultBean result=(DoctorCommunityResultBean.HotPostResultBean)msg.obj;
					List<HotPostInfo> HotPostInfos=result.getData();
					// add(i) puts the posts at the front in reply order, so after a refresh clears
					// the list, it matches the reply exactly.
					if (HotPostInfos!=null&&HotPostInfos.size()>0){
						for (int i=0;i<HotPostInfos.size();i++){
							DoctorCommunityBean mBean=new DoctorCommunityBean();
							mBean.setViewType(3);
							mBean.setHotPostInfo(HotPostInfos.get(i));
							hotpostsDatas.add(i,mBean);
						}
						if(selectType==1){
							adapter.setData(1,hotpostsDatas);
						}
					}
					break;
				case MessageCode.MESSAGE_DOCTORCOMMUNITY_CREAMPOST_SUCCESS://加精
					// A null or empty message skips the toast, but the highlight is still toggled
					// below.
					if(!TextUtils.isEmpty((String)msg.obj)){
						if(isDigest){
							mToast.setLongMsg(mContext.getResources().getString(R.string.add_fine_success_text));
						}else{
							mToast.setLongMsg(mContext.getResources().getString(R.string.cancel_fine_success_text));
						}
					}
					// -1 means the post's row is gone, so no row is touched.
					if(currentOptionsPosition<0) break;
					// The highlight flag is flipped locally instead of reloading, and only this
					// row is redrawn.
					if(adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().isHighlight()){
						adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setHighlight(false);
					}else{
						adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setHighlight(true);
					}
					adapter.notifyItemChanged(currentOptionsPosition);
					break;
				case MessageCode.MESSAGE_DOCTORCOMMUNITY_DELETE_POST_SUCCESS://删除
					if(!TextUtils.isEmpty((String)msg.obj)){
						mToast.setLongMsg(getResources().getString(R.string.delete_success_text));
					}
					if(currentOptionsPosition<0) break;
					// The whole list is redrawn, since every row after the removed one shifts up
					// by one.
					adapter.getDatas().remove(currentOptionsPosition);
					adapter.notifyDataSetChanged();
					break;
				case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS://点赞
					if(currentOptionsPosition<0) break;
					// One success code serves both praise and undo, and the current flag decides
					// the direction: not praised with 7 becomes praised with 8, and praised with 7
					// becomes not praised with 6.
					int currentPraiseCount=adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().getPraiseCount();
					if(adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().isIsPraise()){
						adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setIsPraise(false);
						adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setPraiseCount(currentPraiseCount-1);
					}else{
						adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setIsPraise(true);
						adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setPraiseCount(currentPraiseCount+1);
					}
					adapter.notifyItemChanged(currentOptionsPosition);
					break;
				case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
					// A praise failure shows nothing; it only counts as a reply below.
					if(!TextUtils.isEmpty((String)msg.obj)){

					}
					break;
				case MessageCode.MESSAGE_DOCTORCOMMUNITY_DELETE_POST_FAILURE:
					if(!TextUtils.isEmpty((String)msg.obj)){
						mToast.setLongMsg((String)msg.obj);
					}
					break;
				case MessageCode.MESSAGE_DOCTORCOMMUNITY_CREAMPOST_FAILURE:
					if(!TextUtils.isEmpty((String)msg.obj)){
						mToast.setLongMsg((String)msg.obj);
					}
					break;
			}
			// This runs after every message, whatever its code. Each message counts as one reply;
			// the finish method and the loading dialog wait until all pending requests have
			// returned, then loadmoreType goes back to 0.
			if(pendingReplies>0){
				pendingReplies--;
			}
			if(pendingReplies==0){
				if(loadmoreType==1){
					//刷新完成
					refresh_view.refreshFinish(0);
				}else if(loadmoreType==2){
					//加载更多完成
					refresh_view.loadmoreFinish(0);
				}
				loadmoreType=0;
				//关闭提示框
				loading.dismiss();
			}
		};
	};

	/**
	 * Replies to an option act on the row of the post it was sent for: its position is looked up
	 * again when the reply arrives, and is -1 once a refresh or tab switch has removed the row.
	 */
	private Handler optionsHandler(final DoctorCommunityBean bean){
		return new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// The lookup and mHandler.handleMessage run in one call, so the field holds this
				// reply's row for the whole switch, and the reply also lowers pendingReplies
				// there.
				currentOptionsPosition=adapter.getDatas().indexOf(bean);
				mHandler.handleMessage(msg);
			}
		};
	}

}
