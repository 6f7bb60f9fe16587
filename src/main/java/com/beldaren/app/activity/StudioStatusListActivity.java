/*
 * Shows one studio's status feed as a paged, pull-to-refresh list beneath a header that holds the
 * studio name, creator, blurred avatar background and star grade, and lets the user comment,
 * reply, delete, report, publish and preview media. onCreate reads the launching intent's extras,
 * fires the first page request and then builds the header from those extras. Every network call
 * posts its outcome to the one handler, which dismisses the loading dialog, ends any refresh or
 * load-more animation and edits the shared datas list. Fields such as studioStatusId, replyerToId,
 * deleteId and updateIndex are set when an item action starts. The send button, onActivityResult
 * and the handler read them later, so they carry one pending action at a time.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dmcbig.mediapicker.PreviewActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.StudioStatusList1Adapter;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.ReplyInfoBean;
import com.beldaren.app.beans.StudioStatusListBean;
import com.beldaren.app.beans.StudioStatusListInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class StudioStatusListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener,
BaseQuickAdapter.OnItemClickListener, StudioStatusList1Adapter.PostOptionsListener{
	private RelativeLayout backLayout;
	private View titleBarView;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;;
	private PullableRecyclerView recyclerview;
	private PullToRefreshLayout refreshLayout;
	private List<StudioStatusListBean> datas;
	private StudioStatusList1Adapter adapter;
	private View headerView;
	private TitleView titleTV;
	private TextView workRoomTV;
	private TextView creatorTV;
	private ImageView starIV;
	private CircleImageView userIcon;
	private ImageView statusBackgroundIV;
	private String createCustomerId;
	private String createCustomerName;
	private String name;
	private String avatarUrl;
	private String replyContent;
	/**
	 * Status that the next comment is sent to and that updateStatusById reloads; it is set by the
	 * comment button, by comment-row taps and by the report action.
	 */
	private String studioStatusId = "";
	private LoadingDialog mLoadingDialog;
	private EditText replyET;
	private Button sendBtn;
	private LinearLayout replyLayout;
	private MyToast mMyToast;
	private NoticeDialog tipsDialog;
	private int grade;
	private int workRoomId;
	/**
	 * Status chosen for deletion; it is kept until DelPicActivity comes back with result code 3,
	 * when it is sent to deleteStudioInfo.
	 */
	private String deleteId = "";
	private static final int TIPS_DIALOG_TYPE_LOGIN = 1;
	private StudioStatusListInfoBean resuleBean;
	/**
	 * One-based page number. onLoadMore raises it before requesting, and the handler lowers it
	 * again when that request fails, so the same page is asked for on the next pull.
	 */
	private int PageIndex = 1;
	private int PageSize = 10;
	/**
	 * Records which gesture started the pending list request, so the handler knows whether to
	 * finish the refresh or the load-more indicator and whether a failure should roll PageIndex
	 * back.
	 */
	private int loadType = AppConstants.LOAD_TYPE_NONE;
	private NoticeDialog noticeDialog;
	/**
	 * Receives every network reply on the main thread. The dialog is dismissed and any refresh or
	 * load-more animation is finished before the switch, so each reply ends the spinner, whatever
	 * its code.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			mLoadingDialog.dismiss();
			if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
				refreshLayout.refreshFinish(0);
			} else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
				refreshLayout.loadmoreFinish(0);
			}
			switch (msg.what) {
				// network error
				case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
					mLoadingDialog.dismiss();
					// Example: a load-more for page 3 fails, so PageIndex returns to 2 and the
					// next pull asks for page 3 again. Resetting loadType stops a later error from
					// lowering it a second time.
					if (loadType == AppConstants.LOAD_TYPE_LOADMORE && PageIndex > 1) {
						PageIndex--;
						loadType = AppConstants.LOAD_TYPE_NONE;
					}
					mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
					break;
				// status list loaded
				case MessageCode.MESSAGE_STUDIOSTATUS_LIST_SUCCESS:
					// The load is over, so a later failure of another request leaves PageIndex alone.
					loadType = AppConstants.LOAD_TYPE_NONE;
					StudioStatusListInfoBean result = (StudioStatusListInfoBean) msg.obj;
					List<StudioStatusListBean> data = result.getData();
					// An empty first page clears the list and reports no matches. An empty later
					// page keeps the rows and only reports that there is nothing more.
					if (PageIndex == 1 && result != null && data != null && data.size() == 0) {
						datas.clear();
						adapter.notifyDataSetChanged();
						mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_matched_results_text));
					} else if (PageIndex != 1 && result != null && data != null && data.size() == 0) {
						mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_more_results_text));
					} else {
						// Page 1 replaces the list and scrolls to the top; other pages are
						// appended after the existing rows.
						if (PageIndex == 1) {
							datas.clear();
							recyclerview.scrollToPosition(0);
						}
						datas.addAll(data);
						// The server's hasNextPage flag alone decides whether pulling up may
						// request another page.
						if (!result.getHasNextPage()){
							recyclerview.setCanLoadMore(false);
						} else {
							recyclerview.setCanLoadMore(true);
						}
						adapter.notifyDataSetChanged();
					}

					break;
				// status list failed
				case MessageCode.MESSAGE_STUDIOSTATUS_LIST_FAILURE:
					mLoadingDialog.dismiss();
					if (loadType == AppConstants.LOAD_TYPE_LOADMORE && PageIndex > 1) {
						PageIndex--;
						loadType = AppConstants.LOAD_TYPE_NONE;
					}
					break;
				// comment posted
				case MessageCode.MESSAGE_STUDIOSTATUS_COMMENT_SUCCESS:
					mLoadingDialog.dismiss();
					mMyToast.setLongMsg(getResources().getString(R.string.messagedetail_text_reply_success));
					// Clearing replyerToId makes the next send a comment on the status itself
					// rather than a reply. The status is then reloaded so its comment list shows
					// the new entry.
					replyET.setText("");
					replyET.setHint("");
					replyerToId = "";
					updateStatusById();
					break;
				// comment failed
				case MessageCode.MESSAGE_STUDIOSTATUS_COMMENT_FAILURE:
					mLoadingDialog.dismiss();
					if (msg.obj != null){
						mMyToast.setLongMsg(msg.obj.toString());
					}
					break;
				// status deleted
				case MessageCode.MESSAGE_DELETESTUDIOINFO_SUCCESS:
					mLoadingDialog.dismiss();
					// updateIndex is a layout position that counts header views, so the header
					// count is subtracted to get the datas index. With one header, layout position
					// 3 removes datas[2].
					if(updateIndex != -1) {
						datas.remove(updateIndex - adapter.getHeaderLayoutCount());
						adapter.notifyDataSetChanged();
						updateIndex = -1;
					}
					break;
				// status delete failed
				case MessageCode.MESSAGE_DELETESTUDIOINFO_FAILURE:
					mLoadingDialog.dismiss();
					if (msg.obj != null){
						mMyToast.setLongMsg(msg.obj.toString());
					}
					break;
				// reload the affected status
				case MessageCode.MESSAGE_DELETESTUDIOMESSAGEINFO_SUCCESS:
					mLoadingDialog.dismiss();
					updateStatusById();
					break;
				case MessageCode.MESSAGE_DELETESTUDIOMESSAGEINFO_FAILURE:
					mLoadingDialog.dismiss();
					if (msg.obj != null){
						mMyToast.setLongMsg(msg.obj.toString());
					}
					break;
				// single status reloaded, replace it in the list
				case MessageCode.MESSAGE_STUDIOSTATUS_BYID_SUCCESS:
					mLoadingDialog.dismiss();
					StudioStatusListBean updateInfo = (StudioStatusListBean) msg.obj;
					if (updateInfo != null && updateIndex != -1){
						// Swaps the reloaded status into the row that started the action, using
						// the same header-offset arithmetic as deletion, and then clears
						// updateIndex.
						datas.set(updateIndex - adapter.getHeaderLayoutCount(), updateInfo);
						adapter.notifyDataSetChanged();
						updateIndex = -1;
					}
					break;
				case MessageCode.MESSAGE_STUDIOSTATUS_BYID_FAILURE:
					mLoadingDialog.dismiss();
					if (msg.obj != null){
						mMyToast.setLongMsg(msg.obj.toString());
					}
					break;
				default:
					break;

			}
		};
	};
	/**
	 * Empty means a comment goes to the status itself; otherwise it holds the id of the comment
	 * being replied to, or being deleted when result code 4 comes back.
	 */
	private String replyerToId = "";
	/**
	 * Layout position of the row whose action is pending; -1 means none, and the handler ignores
	 * row updates while it is -1.
	 */
	private int updateIndex = -1;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_studiostatus_list);
		// loginInfo stays null for a guest; the comment paths and onResume check for that before
		// using it.
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		imageLoader = ImageLoader.getInstance();
		options = ImageOptionUtils.getBaseImageOptions();
		datas = new ArrayList<>();
		// initView must run before initData, because initData shows mLoadingDialog. initHeaderView
		// runs last, because it reads the name, avatar and grade that initData takes from the
		// intent.
		initView();
		initListener();
		initData();
		initHeaderView();
	}

	@Override protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
		titleTV = (TitleView) findViewById(R.id.studiostatus_title);
		titleTV.setLeftImage(R.drawable.btn_back, this);
		titleTV.setMiddleText(mContext.getResources().getString(R.string.studio_text), this);
		titleTV.setRightText(mContext.getResources().getString(R.string.publish_text), this);
		titleTV.setRightTextColor(getResources().getColor(R.color.blue_stroke));
		replyLayout = (LinearLayout) findViewById(R.id.studiostatus_reply_layout);
		replyET = (EditText) findViewById(R.id.studiostatus_reply_et_content);
		sendBtn = (Button) findViewById(R.id.studiostatus_reply_btn_send);
		// The send button turns blue as soon as the field has any character and back to gray when
		// it is emptied.
		replyET.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0){
					sendBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_r_light_gray));
				} else {
					sendBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_r_blue));

				}
			}
		});
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshlayout);
		recyclerview = (PullableRecyclerView) findViewById(R.id.recyclerview);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerview.setLayoutManager(mLayoutManager);
		// The adapter holds the same datas list the handler edits, which is why each change there
		// is followed by notifyDataSetChanged.
		if (adapter == null){
			adapter = new StudioStatusList1Adapter(mContext, R.layout.layout_studiostatus_item, datas, screenWidth);
		}
		// Delete options start hidden; onResume turns the creator mode on once the logged-in user
		// is known to own the studio.
		adapter.setIsCreater(false);
		recyclerview.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
		adapter.setPostOptionsListener(this);
		mMyToast = new MyToast(mContext);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(mContext);
	}

	private void initHeaderView() {
		headerView = View.inflate(mContext, R.layout.layout_studiostatus_owner,null);
		backLayout = (RelativeLayout) headerView.findViewById(R.id.studiostatus_layout_background);
		workRoomTV = (TextView) headerView.findViewById(R.id.studiostatus_item_tv_name);
		workRoomTV.setText(name);
		creatorTV = (TextView) headerView.findViewById(R.id.studiostatus_item_tv_creator);
		creatorTV.setText(mContext.getResources().getString(R.string.creater_text) + createCustomerName);
		userIcon = (CircleImageView) headerView.findViewById(R.id.studiostatus_item_ci_usericon);
		statusBackgroundIV = (ImageView) headerView.findViewById(R.id.studiostatus_item_iv_background);
		starIV = (ImageView) headerView.findViewById(R.id.studiostatus_item_star);
		// The avatar fills the round icon, and a blurred copy of the loaded bitmap becomes the
		// header background. Nothing is loaded when no URL was passed.
		if (avatarUrl != null && !TextUtils.isEmpty(avatarUrl)){
			imageLoader.displayImage(avatarUrl, userIcon, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// blurred avatar as header background
					Drawable d = new BitmapDrawable(ImageVideoUtils.getBlurBitmap(loadedImage, 20));
					backLayout.setBackground(d);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		}
		// Grades 1 through 10 each pick one star image, and zero or below hides the star. Example:
		// grade 3 shows img_live_star1h. Above 10 no branch matches, so the view keeps its
		// inflated state.
		if (grade <= 0){
			starIV.setVisibility(View.INVISIBLE);
		} else if (grade <= 1){
			starIV.setVisibility(View.VISIBLE);
			starIV.setImageResource(R.drawable.img_live_starh);
		} else if (grade <= 2){
			starIV.setVisibility(View.VISIBLE);
			starIV.setImageResource(R.drawable.img_live_star1);
		} else if (grade <= 3){
			starIV.setVisibility(View.VISIBLE);
			starIV.setImageResource(R.drawable.img_live_star1h);
		} else if (grade <= 4) {
			starIV.setVisibility(View.VISIBLE);
			starIV.setImageResource(R.drawable.img_live_star2);
		} else if (grade <= 5){
			starIV.setVisibility(View.VISIBLE);
			starIV.setImageResource(R.drawable.img_live_star2h);
		} else if (grade <= 6){
			starIV.setVisibility(View.VISIBLE);
			starIV.setImageResource(R.drawable.img_live_star3);
		} else if (grade <= 7){
			starIV.setVisibility(View.VISIBLE);
			starIV.setImageResource(R.drawable.img_live_star3h);
		} else if (grade <= 8){
			starIV.setVisibility(View.VISIBLE);
			starIV.setImageResource(R.drawable.img_live_star4);
		} else if (grade <= 9){
			starIV.setVisibility(View.VISIBLE);
			starIV.setImageResource(R.drawable.img_live_star4h);
		} else if (grade <= 10){
			starIV.setVisibility(View.VISIBLE);
			starIV.setImageResource(R.drawable.img_live_star5);
		}
		// Adding the header shifts every item's layout position by the header count; the handler's
		// index arithmetic depends on this.
		adapter.addHeaderView(headerView);

	}

	@Override protected void initListener() {
		refreshLayout.setOnRefreshListener(this);
		sendBtn.setOnClickListener(this);
	}

	@Override protected void initData() {
		// A missing extra leaves the field at its default, so without workRoomId the list request
		// is made for id 0.
		if (getIntent().hasExtra("createCustomerId")){
			createCustomerId = getIntent().getStringExtra("createCustomerId");
		}
		if (getIntent().hasExtra("name")){
			name = getIntent().getStringExtra("name");
		}
		if (getIntent().hasExtra("createCustomerName")){
			createCustomerName = getIntent().getStringExtra("createCustomerName");
		}
		if (getIntent().hasExtra("avatarUrl")){
			avatarUrl = getIntent().getStringExtra("avatarUrl");
		}
		if (getIntent().hasExtra("grade")){
			grade = getIntent().getIntExtra("grade", 0);
		}
		if (getIntent().hasExtra("workRoomId")){
			workRoomId = getIntent().getIntExtra("workRoomId", 0);
		}
		mLoadingDialog.show();
		BeldaRenNetWorkUtils.getStudioStatusListInfo(workRoomId, PageIndex, PageSize, handler);
	}

	/**
	 * A refresh always restarts at page 1; the handler then replaces the list instead of appending
	 * to it.
	 */
	@Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		loadType = AppConstants.LOAD_TYPE_REFRESH;
		PageIndex = 1;
		BeldaRenNetWorkUtils.getStudioStatusListInfo(workRoomId, PageIndex, PageSize, handler);
	}

	@Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		loadType = AppConstants.LOAD_TYPE_LOADMORE;
		PageIndex ++;
		BeldaRenNetWorkUtils.getStudioStatusListInfo(workRoomId, PageIndex, PageSize, handler);
	}


	@Override protected void onResume() {
		super.onResume();
		// Only the studio's creator sees the publish action and the creator-only item options.
		// With no login, or a different user, the right title text is hidden.
		if (loginInfo != null && loginInfo.getUserId().equals(createCustomerId)){
			titleTV.showRightText();
			adapter.setIsCreater(true);
			adapter.notifyDataSetChanged();
		}
		else {
			titleTV.hideRightText();
		}
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.studiostatus_reply_btn_send:
				// Input is trimmed, so text that is only spaces counts as empty and is refused
				// with a prompt.
				replyContent = replyET.getText().toString().trim();
				if (TextUtils.isEmpty(replyContent)) {
					mMyToast.setLongMsg(getString(R.string.comments_replay_content));
					return;
				}
				mLoadingDialog.show();
				// The reply bar only becomes visible through the login-checked comment paths, so
				// loginInfo is set whenever this send runs. The bar is closed right after the
				// request is sent.
				BeldaRenNetWorkUtils.submitStatusStudioComment(loginInfo.getUserId(), replyerToId, replyContent, studioStatusId, handler);
				updateInputStatus(false);
				break;
			case R.id.img_top_left:
				finish();
				break;
			// Opens the publish screen with request code 101; a matching result triggers a refresh
			// from page 1 in onActivityResult.
			case R.id.tv_top_right:
				Intent intent2 = new Intent(mContext, PublishStudioStatusActivity.class);
				intent2.putExtra("workRoomId", workRoomId);
				startActivityForResult(intent2, 101);
				break;
			default:
				break;
		}
	}

	@Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		StudioStatusListBean dataInfo = datas.get(position);
		if (dataInfo != null) {
			// Remembers the tapped row so that a detail screen returning result 101 under request
			// 102 can remove it from the list.
			updateIndex = position;
			Intent mIntent = new Intent(mContext, StudioStatusDetailActivity.class);
			mIntent.putExtra("studioStatusId", dataInfo.getStudioStatusId());
			mIntent.putExtra("createCustomerId", createCustomerId);
			startActivityForResult(mIntent,102);
		}
	}

	@Override public void PostOptions(BaseViewHolder helper, View view, StudioStatusListBean item, int position) {
		switch (view.getId()) {
			case R.id.photo_select:
				List<FileUploadResultBean.FileUploadInfo> fileList = item.getFileList();
				ArrayList<Media> selects = new ArrayList<>();
				if (fileList != null && fileList.size() > 0){
					for (int i = 0;i < fileList.size();i ++){
						// Each preview entry carries only the file URL; the other Media fields are
						// left empty or zero.
						Media media = new Media(fileList.get(i).getUrl(), "", 0, 0, 0, 0, "");
						selects.add(media);
					}
				}
				Intent intent = new Intent(this, PreviewActivity.class);
				intent.putExtra("fromList", "0");
				intent.putExtra("max_select_count", 40);
				intent.putExtra("pre_raw_List", selects);
				// Passing the adapter's position makes the preview open at the tapped picture.
				intent.putExtra("position", position);
				startActivity(intent);
				break;
			case R.id.message_reply_layout_content:
				if (loginInfo == null){
					showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
					return;
				}
				// Here position indexes the status's reply list, not the feed. The reply id, the
				// status id and the row's layout position are stored for the later send or delete.
				replyerToId = item.getReplyList().get(position).getId();
				studioStatusId = item.getStudioStatusId();
				updateIndex = helper.getLayoutPosition();
				// own comment: offer deletion, otherwise reply to it
				if (loginInfo.getUserId().equals(item.getReplyList().get(position).getReplyerId())) {
					Intent intent1 = new Intent(this, DelPicActivity.class);
					intent1.putExtra("isDelComment", "true");
					startActivityForResult(intent1, 4);
				} else {
					updateInputStatus(true);
					replyET.setText("");
					replyET.setHint(getResources().getString(R.string.messagedetail_text_reply) + ":" + item.getReplyList().get(position).getReplyer());
				}
				break;
			case R.id.photo_select1:
					// Resource type 1 opens the whole file list in the image preview. Any other
					// type plays the first file's URL full screen as a video.
					if(item.getResourceTypeId() == 1){
						List<FileUploadResultBean.FileUploadInfo> fileList1 = item.getFileList();
						ArrayList<Media> selects1 = new ArrayList<>();
						if (fileList1 != null && fileList1.size() > 0){
							for (int i = 0;i < fileList1.size();i ++){
								Media media = new Media(fileList1.get(i).getUrl(), "", 0, 0, 0, 0, "");
								selects1.add(media);
							}
						}
						Intent intent1 = new Intent(this, PreviewActivity.class);
						intent1.putExtra("fromList", "0");
						intent1.putExtra("max_select_count", 40);
						intent1.putExtra("pre_raw_List", selects1);
						startActivity(intent1);
					} else {
						// Saved progress is cleared and other players released before starting, so
						// the clip starts from its beginning and only one video plays.
						JZVideoPlayer.clearSavedProgress(mContext, null);
						JZVideoPlayer.releaseAllVideos();
						JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
						JZVideoPlayerStandard.startFullscreen(mContext, JZVideoPlayerStandard.class,item.getFileList().get(0).getUrl(),"");
					}
				break;
			case R.id.studiostatus_item_tv_report:
				studioStatusId = item.getStudioStatusId();
				Intent reportIntent = new Intent(this, ReportActivity.class);
				reportIntent.putExtra("studioStatusId", studioStatusId);
				reportIntent.putExtra("workRoomId", workRoomId);
				startActivity(reportIntent);
				break;
			case R.id.studiostatus_item_tv_delete:
				deleteId = item.getStudioStatusId();
				// The row is remembered here because the delete request only starts after
				// DelPicActivity comes back with result code 3.
				updateIndex = helper.getLayoutPosition();
				Intent intent1 = new Intent(this, DelPicActivity.class);
				startActivityForResult(intent1, 3);
				break;
			case R.id.studiostatus_item_btn_comment:
				if (loginInfo == null){
					showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
					return;
				}
				updateInputStatus(true);
				// The comment button targets the status itself, so any earlier reply target is
				// cleared.
				replyerToId = "";
				studioStatusId = item.getStudioStatusId();
				updateIndex = helper.getLayoutPosition();
				break;
			default:
				break;
		}

	}

	private void showTipsDialog(String tips, final int type) {
		// The dialog and its cancel action are built once. Later calls reuse it and only change
		// the message and the OK action.
		if (tipsDialog == null) {
			tipsDialog = new NoticeDialog(mContext);
			tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
			tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
			tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
			tipsDialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tipsDialog.dismiss();
				}
			});
		}
		// The OK listener is set again on every call so that it captures the type of the current
		// request.
		tipsDialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipsDialog.dismiss();
				if (type == TIPS_DIALOG_TYPE_LOGIN) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		tipsDialog.getMsgText().setText(tips);
		tipsDialog.show();

	}
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode: 3 deletes the status in deleteId and 4 deletes the comment
		// in replyerToId. 101 either refreshes the feed or removes the remembered row, depending
		// on which request it answers.
		switch (resultCode) {
			case 3:
				mLoadingDialog.show();
				BeldaRenNetWorkUtils.deleteStudioInfo(deleteId, handler);
				break;
			case 4:
				mLoadingDialog.show();
				BeldaRenNetWorkUtils.deleteStudioMessageInfo(replyerToId, handler);
				break;
			case 101:
				if (requestCode == 101){
					mLoadingDialog.show();
					loadType = AppConstants.LOAD_TYPE_REFRESH;
					PageIndex = 1;
					BeldaRenNetWorkUtils.getStudioStatusListInfo(workRoomId, PageIndex, PageSize, handler);
				}else if (requestCode == 102){
					if(updateIndex != -1) {
						datas.remove(updateIndex);
						adapter.notifyDataSetChanged();
						updateIndex = -1;
					}
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Reloads only the status in studioStatusId; the handler swaps it into the row at updateIndex.
	 */
	private void updateStatusById(){
		mLoadingDialog.show();
		BeldaRenNetWorkUtils.getStudioStatusInfoById(studioStatusId, handler);
	}

	/**
	 * Showing focuses the field and raises the keyboard with the reply bar; hiding removes both.
	 * Nothing happens once mContext is null.
	 */
	private void updateInputStatus(boolean inputing) {
		if (mContext != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(mContext.INPUT_METHOD_SERVICE);
			if (inputing) {
				if (replyLayout != null) {
					replyLayout.setVisibility(View.VISIBLE);
				}
				replyET.setFocusable(true);
				replyET.setFocusableInTouchMode(true);
				replyET.requestFocus();
				imm.showSoftInput(replyET, 0);
			} else {
				if (replyLayout != null) {
					replyLayout.setVisibility(View.GONE);
				}
				imm.hideSoftInputFromWindow(replyET.getWindowToken(), 0);
			}
		}
	}


	@Override
	protected void onDestroy() {
		// The keyboard is dismissed while the window token is still valid, before the base class
		// tears the activity down.
		updateInputStatus(false);
		super.onDestroy();
		JZVideoPlayer.clearSavedProgress(mContext, null);
		JZVideoPlayer.releaseAllVideos();
	}
	@Override
	public void onBackPressed() {
		// When the video player takes the back press itself, for example to leave full screen, the
		// activity stays open.
		if (!JZVideoPlayer.backPress()) {
			super.onBackPressed();
		}
	}
}
