/*
 * Shows the comments on one post, video or case as a pull-to-refresh list, and lets the user add a
 * comment, reply to one, or delete one of their own. The ID and type read from the intent in
 * initData are kept in fields and sent with every list, post and delete request. All network
 * results come back as messages to mHandler, which fills the shared datas list, or resets to page
 * 1 and reloads after a post or delete succeeds. The isLoadMore flag, set by the refresh
 * callbacks, tells the handler whether to replace or append rows and which indicator to close.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.adapter.AllCommentAdapter;
import com.beldaren.app.beans.CommentsBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评论界面
 */
public class AllCommentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener, AllCommentAdapter.PostOptionsListener {
	
	private static final String TAG = AllCommentActivity.class.getSimpleName();
	
	private View titleBarView;
	private TitleView allcomment_title;//标题
	/**
	 * Created in initView; every handler branch dismisses it, so it must exist before any reply
	 * arrives.
	 */
	private LoadingDialog mLoadingDialog;
	private NoticeDialog noticeDialog;
	private MyToast mMyToast;
	private ListResultBean<CommentsBean> resuleBean;
	private EditText replyET;
	private LinearLayout replyLayout;
	private PullToRefreshLayout refreshLayout;//上拉下拉刷新控件
	private PullableRecyclerView recyclerView; 
	
	public String commentContent;//评论内容
	public int commentsID;//评论/回复的帖子,视频或病例ID
	public int commentsType; //被评论的对象类型 1:帖子，2:视频，3:病例
	public int replyID;//回复评论的ID

	private int currentOptionsPosition;//当前选中的位置
	private List<CommentsBean> datas;//数据源
	private AllCommentAdapter adapter;
	private List<Integer> commentIDs;//要删除的评论的ID列表
	/**
	 * One-based page number. onRefresh and the reload after a post or delete reset it to 1, and
	 * onLoadMore adds 1 before each request.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	private boolean isLoadMore = false;
	private boolean isReply = false;
	
	/**
	 * Runs on the main thread, so every change to datas, the adapter and the flags happens on one
	 * thread.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Closes whichever indicator matches the pending request, so the header or footer
			// stops spinning after a failed request.
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE://网络错误
				mLoadingDialog.dismiss();
				mMyToast.setLongMsg(getString(R.string.label_network_error));
				if (isLoadMore){
					refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				}else{
					refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
				}
				break;
			case MessageCode.MESSAGE_GETCOMMENTSINFO_SUCCESS://获取评论列表成功
				mLoadingDialog.dismiss();
				if (msg.obj != null){
					resuleBean = (ListResultBean<CommentsBean>) msg.obj;
					// An empty page during load-more leaves the list as it is. An empty result on
					// refresh clears the rows so the adapter shows nothing.
					if (resuleBean.getData().size() == 0){//暂时无内容
						if (isLoadMore){
							refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						}else{
							datas.clear();
							adapter.setData(datas);
							refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
						}
					}else{
						// On refresh the rows are replaced. On load-more they are appended: with
						// 20 rows shown, a page-2 reply of 20 items gives 40.
						if (!isLoadMore){
							datas.clear();
						}

						for (int i = 0; i < resuleBean.getData().size(); i++) {
							datas.add(resuleBean.getData().get(i));
						}

						adapter.setData(datas);

						if (isLoadMore){
							refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						}else{
							refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
						}
					}
				}
				break;
			// The reply body is not used. The list is re-read from page 1 so the deleted row
			// disappears.
			case MessageCode.MESSAGE_GETDELCOMMENTSINFO_SUCCESS:
				mLoadingDialog.dismiss();
				if (msg.obj != null){
				}
				// Re-requests the first page of the list with the current page size.
				isLoadMore = false;
				pageIndex = 1;
				BeldaRenNetWorkUtils.getCommentsInfo(commentsID, commentsType, pageIndex, pageSize, mHandler);
				break;
			case MessageCode.MESSAGE_GETREPLYCOMMENTSINFO_SUCCESS://提交评论/回复成功
				mLoadingDialog.dismiss();

				replyET.setText("");
				replyET.setHint(mContext.getResources().getString(R.string.comment_text));
				if (msg.obj != null){
					if (isReply){
						mMyToast.setLongMsg(mContext.getResources().getString(R.string.reply_to_someone_success_text));
					}else{
						mMyToast.setLongMsg(mContext.getResources().getString(R.string.comment_success_text));
					}
				}
				// Sets replyID back to 0, its value before any reply was chosen, and clears
				// isReply. The next send then targets the item itself rather than the last comment
				// replied to.
				replyID = 0;
				isReply = false;
				isLoadMore = false;
				pageIndex = 1;
				BeldaRenNetWorkUtils.getCommentsInfo(commentsID, commentsType, pageIndex, pageSize, mHandler);
				break;
			case MessageCode.MESSAGE_GETREPLYCOMMENTSINFO_FAILURE://提交评论/回复失败
				mLoadingDialog.dismiss();
				// Hides the reply bar but keeps replyID and isReply, so reopening it still targets
				// the same comment.
				replyLayout.setVisibility(View.GONE);
				if (msg.obj != null){
					mMyToast.setLongMsg(msg.obj.toString());
				}
				break;
			case MessageCode.MESSAGE_GETDELCOMMENTSINFO_FAILURE:
				mLoadingDialog.dismiss();
				if (msg.obj != null){
					mMyToast.setLongMsg(msg.obj.toString());
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allcomment);
		
		// Both lists must exist before initView. The adapter is built over datas, and the delete
		// dialog sends commentIDs.
		datas = new ArrayList<CommentsBean>();
		commentIDs = new ArrayList<>();

		initView();
		initListener();
		initData();	
	}

	@Override
	protected void initView() {
		
		titleBarView = findViewById(R.id.title_white_bar);
		allcomment_title = (TitleView) findViewById(R.id.allcomment_title);
		replyET = (EditText) findViewById(R.id.et_comment_reply);
		replyLayout = (LinearLayout) findViewById(R.id.ll_commit_comment);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		recyclerView = (PullableRecyclerView) findViewById(R.id.recyclerView);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);

		adapter = new AllCommentAdapter(this,datas);
		adapter.setPostOptionsListener(this);
		recyclerView.setAdapter(adapter);

		allcomment_title.setLeftImage(R.drawable.btn_back, this);
		allcomment_title.setMiddleText(mContext.getResources().getString(R.string.all_comments_text), this);

		//全局消息提示框
		mMyToast = new MyToast(AllCommentActivity.this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		
		//全局登录等待框
		mLoadingDialog = new LoadingDialog(AllCommentActivity.this);
		
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true,0.2f).init();
		
		replyET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				// Sends on the IME send, search or done action, or on a hardware Enter key.
				// Returning false lets the keyboard go on with its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {


					// The text is trimmed, so input that is only whitespace is rejected like empty
					// input.
					commentContent = replyET.getText().toString().trim();//获取回复内容
					if (TextUtils.isEmpty(commentContent)){
						mMyToast.setLongMsg(getString(R.string.comments_replay_content));
					}else{
						BeldaRenNetWorkUtils.getReplyCommentsInfo(commentsID,commentsType, replyID,commentContent,mHandler);
					}
				}
				return false;
			}
		});

		initNoticeDialog();
	}

	/**
	 * Builds the delete confirmation once. Confirm sends whatever commentIDs holds, so PostOptions
	 * must fill that list before showing the dialog.
	 */
	private void initNoticeDialog() {
		
		noticeDialog = new NoticeDialog(mContext);
		
		noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
		noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.are_you_sure_to_delete_text));
		noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
		noticeDialog.setCancelListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				noticeDialog.dismiss();

				
			}
		});
		
		noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
		noticeDialog.setOkListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				noticeDialog.dismiss();
				
				BeldaRenNetWorkUtils.getDelCommentsInfo(commentIDs,mHandler);
			}
		});
	}

	@Override
	protected void initListener() {
		
		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	protected void initData() {

		// The three extras are checked in order and a later one overwrites an earlier one. If
		// postId and caseId are both present, the case wins. With none, commentsID and
		// commentsType stay 0.
		if (getIntent().hasExtra("postId")){//帖子ID
			commentsID = getIntent().getIntExtra("postId",0);
			commentsType = AppConstants.COMMENT_TYPE_POST;
		}

		if (getIntent().hasExtra("videoId")){//视频ID
			// videoId and caseId arrive as strings and are parsed. A non-numeric value throws
			// NumberFormatException.
			commentsID = Integer.parseInt(getIntent().getStringExtra("videoId"));
			commentsType = AppConstants.COMMENT_TYPE_VIDEO;
		}

		if (getIntent().hasExtra("caseId")){//病例ID
			commentsID = Integer.parseInt(getIntent().getStringExtra("caseId"));
			commentsType = AppConstants.COMMENT_TYPE_BINGAN;
		}
		
		// The reply is delivered through mHandler on this thread later, so showing the dialog
		// after the request still comes before any dismiss.
		BeldaRenNetWorkUtils.getCommentsInfo(commentsID,commentsType, pageIndex, pageSize,mHandler);
		
		mLoadingDialog.show();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.img_top_left:
			finish();
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

		isLoadMore = false;
		pageIndex = 1;
		// The rows are cleared at once, before the reply arrives, so the list is empty while page
		// 1 loads.
		datas.clear();
		adapter.notifyDataSetChanged();
		BeldaRenNetWorkUtils.getCommentsInfo(commentsID, commentsType, pageIndex, pageSize, mHandler);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

		isLoadMore = true;
		// Moves to the next page, for example from 1 to 2. The handler then appends the results.
		pageIndex += 1;
		BeldaRenNetWorkUtils.getCommentsInfo(commentsID,commentsType, pageIndex, pageSize,mHandler);

	}
	/**
	 * 评论列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * 评论操作的回调：删除或回复
	 * @param view  触发操作的view
	 * 					position 当前列表位置
	 * 				    optionType 操作类型： isDeleted：删除， isReply：回复
	 */
	@Override
	public void PostOptions(View view, int position,String optionType) {
		currentOptionsPosition = position;

		if ("isDeleted".equals(optionType)){
			// A comment can be deleted only when its author ID equals the logged-in user's ID,
			// parsed from a string.
			if (datas.get(currentOptionsPosition).getCommentUserId() != Integer.parseInt(BeldaRenApplication.secData.getUser_id())){
				mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_right_to_delete_others_comment_text));
			}else{
				// 只删除本次选中的评论
				commentIDs.clear();
				commentIDs.add(datas.get(currentOptionsPosition).getCommentID());
				noticeDialog.show();
			}
		}else if ("isReply".equals(optionType)){
			// Remembers the target comment and switches on reply mode. The next send passes this
			// ID and the success toast uses the reply text.
			replyID = datas.get(currentOptionsPosition).getCommentID();
			replyLayout.setVisibility(View.VISIBLE);
			replyET.setText("");
			replyET.setHint(String.format(getString(R.string.replay_to_someone_text),datas.get(currentOptionsPosition).getCommentUserName()));
			isReply = true;
		}

	}
}
