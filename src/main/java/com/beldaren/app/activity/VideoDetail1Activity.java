package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.DetailInfo;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.TitleView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 视频详情Activity（webView展示）
 */

public class VideoDetail1Activity extends BaseActivity implements OnClickListener {

	private TitleView titleView;
	private TextView viewcountTV;//观看次数
	private TextView praisecountTV;//点赞数量
	private TextView collectcountTV;//收藏数量
	private TextView commentcountTV;//评论数量
	private ImageView praisecountIV;//点赞
	private ImageView collectcountIV;//收藏
	private ImageView commentcountIV;//评论
	private ImageView createIV;//创建话题
	private WebView webView;//加载详情数据
	private LinearLayout bottomLayout;//底部菜单栏
	private LinearLayout replyLayout;//编辑评论回复
	private EditText replyET;//输入评论回复的内容

	/**
	 * Read from the "videoId" intent extra as text and parsed to int for the network calls; it is
	 * also put into every page and share URL.
	 */
	private String videoId;//视频id
	private String videoName="",
			shareTitle="",shareContent="",shareImageUrl="",shareUrl="";//视频标题及分享信息
	private String invitecode="";//邀请码
	/**
	 * Filled from the detail response; praiseCount and collectCount are then changed locally on
	 * each successful toggle rather than fetched again.
	 */
	private int viewCount,praiseCount,collectCount,commentCount;//观看数、点赞数、收藏数、评论数
	/**
	 * Choose which icon is drawn and which value the next praise or collect request sends.
	 */
	private boolean isCollect,isPraise;//是否收藏、是否点赞

	public int commentsID;//动态评论的ID
	public int commentsType=AppConstants.COMMENT_TYPE_VIDEO;//评论类型
	public int replyID; //回复评论的ID
	public String replyNickName="";//被回复人昵称
	public String commentContent;//回复内容

	private NoticeDialog noticeDialog;
	private int backId;//评论id
	private int backVideoId;//视频id
	private int backUserId;//用户id

	private LoadingDialog mLoadingDialog;
	private MyToast mMyToast;

	private NoticeDialog loginDialog;//未登录弹出框
	private LoginInfo loginInfo;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videodetail1_layout);
		// Read before initData so the page URL and share link get the user id or "0".
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		if(loginInfo!=null) {
			invitecode = loginInfo.getIntroducerCode();
		}
		initView();
		initListener();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// loginInfo is read again here, so a login made after this screen opened shows up here.
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		if(loginInfo!=null){
			invitecode = loginInfo.getIntroducerCode();
		}
	}

	@Override
	protected void initView() {
		titleView=(TitleView)findViewById(R.id.videodetail1_title_view);
		titleView.setLeftImage(R.drawable.btn_back, this);
		titleView.setMiddleTextAttribute();
		titleView.setRightImage(R.drawable.btn_share, this);

		viewcountTV=(TextView)findViewById(R.id.videodetail1_tv_viewcount);
		praisecountTV=(TextView)findViewById(R.id.videodetail1_tv_praisecount);
		collectcountTV=(TextView)findViewById(R.id.videodetail1_tv_collectcount);
		commentcountTV=(TextView)findViewById(R.id.videodetail1_tv_commentcount);

		praisecountIV=(ImageView)findViewById(R.id.videodetail1_iv_praisecount);
		collectcountIV=(ImageView)findViewById(R.id.videodetail1_iv_collectcount);
		commentcountIV=(ImageView)findViewById(R.id.videodetail1_iv_commentcount);
		createIV=(ImageView)findViewById(R.id.videodetail1_iv_create);

		bottomLayout=(LinearLayout)findViewById(R.id.videodetail1_layout_bottom);
		replyLayout=(LinearLayout)findViewById(R.id.videodetail1_ll_commit_comment);
		replyET=(EditText)findViewById(R.id.videodetail1_et_comment_reply);

		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(this);

		webView=(WebView)findViewById(R.id.videodetail1_webView);
		// 设置Web视图
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setJavaScriptEnabled(true);
		// A fully transparent background lets the layout behind the WebView show through.
		webView.setBackgroundColor(Color.argb(0, 0, 0, 0));

		replyET.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

				// Accepts the IME send, search or done actions or a hardware Enter; keyEvent is
				// null for plain IME actions, so it is checked before reading its key code.
				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH ||
						(keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
					commentContent=replyET.getText().toString().trim();
					if(TextUtils.isEmpty(commentContent)){
						mMyToast.setLongMsg(getString(R.string.comments_replay_content));
					}else{
						// The result comes back to mHandler as a reply success or failure message,
						// and both close the reply box.
						BeldaRenNetWorkUtils.getReplyCommentsInfo(commentsID, commentsType, replyID, commentContent, mHandler);
					}
				}

				// Returning false leaves the editor's default action handling in place.
				return false;
			}
		});

		initNoticeDialog();
	}

	//初始化对话框
	private void initNoticeDialog() {
		// Each dialog is built only while its field is null, so a second call creates nothing new.
		if(noticeDialog==null){
			// 删除提示对话框
			noticeDialog = new NoticeDialog(mContext);
			noticeDialog.getTitleText().setText(
					mContext.getResources().getString(R.string.tip_text));
			noticeDialog.getMsgText().setText(
					mContext.getResources().getString(R.string.are_you_sure_to_delete_text));
			noticeDialog.getCancelText().setText(
					mContext.getResources().getString(R.string.cancel_text));
			noticeDialog.setCancelListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					noticeDialog.dismiss();
				}
			});
			noticeDialog.getOkText().setText(
					mContext.getResources().getString(R.string.confirm_text));
			noticeDialog.setOkListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					noticeDialog.dismiss();
					// Calls the page's DeleteComments function with the three stored ids as quoted
					// strings, e.g. backId 12, backVideoId 5, backUserId 3 gives
					// javascript:DeleteComments('12','5','3').
					webView.loadUrl("javascript:DeleteComments('" + backId
							+ "','" + backVideoId + "','" + backUserId + "')");
				}
			});
		}

		if (loginDialog == null){
			// 登录提示对话框
			loginDialog = new NoticeDialog(mContext);
			loginDialog.getTitleText().setText(
					mContext.getResources().getString(R.string.tip_text));
			loginDialog.getMsgText().setText(
					mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
			loginDialog.getCancelText().setText(
					mContext.getResources().getString(R.string.cancel_text));
			loginDialog.setCancelListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					loginDialog.dismiss();
				}
			});
			loginDialog.getOkText().setText(
					mContext.getResources().getString(R.string.confirm_text));
			loginDialog.setOkListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					loginDialog.dismiss();
					Intent intent = new Intent(mContext,
							LoginActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	@Override
	protected void initListener() {
		createIV.setOnClickListener(this);
		praisecountIV.setOnClickListener(this);
		collectcountIV.setOnClickListener(this);
		commentcountIV.setOnClickListener(this);
	}

	@Override
	protected void initData() {

		if(getIntent().hasExtra("videoId")){
			videoId=getIntent().getStringExtra("videoId");
		}

		// The loading dialog covers both the detail request and the page load; it is dismissed by
		// the first handler message or when page progress reaches 100.
		mLoadingDialog.show();
		if(!TextUtils.isEmpty(videoId)){
			// Skipped when videoId is empty, so in that case only page progress dismisses the
			// dialog.
			BeldaRenNetWorkUtils.getDetailInfo(2, Integer.parseInt(videoId), mHandler);
		}

		if(loginInfo!=null) {
			// The logged-out case passes "0" as the user id.
			webView.loadUrl(UrlConfigAPI.getVideoDetailUrl(videoId,loginInfo.getUserId()));
		}else{
			webView.loadUrl(UrlConfigAPI.getVideoDetailUrl(videoId,"0"));
		}

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					mLoadingDialog.dismiss();
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		// 设置webViewClient的响应事件
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			// 重写WebViewClient的shouldOverrideUrlLoading方法，响应用户跳转在网页上的交互
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				boolean flah = true;
				if (url.contains("yp://video")) { // 播放视频
					// 此处响应用户对网页视频播放按钮的点击，传入视频的信息，进入视频播放界面
					if (url.contains("=")) {
						String videourl = url.subSequence(url.indexOf("=") + 1,
								url.length()).toString();
						Intent intent = new Intent(mContext,
								VideoPlayerActivity.class);
						intent.putExtra("videourl", videourl);
						startActivity(intent);
					}
				} else if (url.contains("yp://comment")
						&& url.contains("CommentsID")
						&& url.contains("ReplyID")) { // 展开评论框
					// 此处响应用户在网页上操作时的弹出评论框，消去评论的展开按钮，使评论框处于展开的状态
					createIV.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.GONE);
					replyLayout.setVisibility(View.VISIBLE);

					String[] names = null;
					// 此处将传入的参数进行拆分和格式化，得到参数回复Id，视频Id，以及回复的评论用户昵称
					if (url.contains("&")) {
						// Expects at least three '&' parts: the first holds ReplyID after '=', the
						// second is not used, and the third holds the nickname, e.g.
						// "...ReplyID=7&CommentsID=3&NickName=abc" gives replyID 7 and
						// replyNickName "abc".
						names = url.split("&");

						String s1 = names[0];
						replyID = Integer.parseInt(s1.subSequence(
								s1.indexOf("=") + 1, s1.length()).toString());

						String s = names[1];
						// The comment target id is taken from this screen's videoId, not from the
						// link.
						commentsID = Integer.parseInt(videoId);

						String s3 = names[2];
						if (!TextUtils.isEmpty(s3)) {
							replyNickName = s3.subSequence(s3.indexOf("=") + 1, s3.length()).toString();
							String username = "";
							try {
								// URL-decodes as ISO-8859-1 and re-reads those bytes as UTF-8, so
								// multibyte nicknames come out intact; if this throws, username
								// stays "" and the hint shows an empty name.
								username = new String(URLDecoder.decode(replyNickName,
										"iso8859-1").getBytes("iso8859-1"),
										"utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							replyET.setHint(String.format(mContext.getResources().getString(R.string.replay_to_someone_text), username));

						}
					}
				} else if (url.contains("yp://delcomment")) { // 删除回复
					// 此处响应用户对回复评论的删除操作，传入删除的容易那个评论的Id；
					// 这是程序暂停操作，等待用户再次确认对评论的删除操作
					String[] names = null;
					if (url.contains("&")) {
						// Expects at least four '&' parts; parts 1 to 3 give comment id, video id
						// and user id after their '=', and part 0 is ignored.
						names = url.split("&");
						String s1 = names[1];
						backId = Integer.parseInt(s1.subSequence(
								s1.indexOf("=") + 1, s1.length()).toString());

						String s2 = names[2];
						backVideoId = Integer.parseInt(s2.subSequence(
								s2.indexOf("=") + 1, s2.length()).toString());

						String s3 = names[3];
						backUserId = Integer.parseInt(s3.subSequence(
								s3.indexOf("=") + 1, s3.length()).toString());

						// Nothing is deleted here; deletion runs only from noticeDialog's OK
						// button.
						noticeDialog.show();
					}
				} else if (url.contains("yp://profile") && url.contains("=")) {
					// Splits on every '=', so otherUserId is the text between the first and second
					// '='.
					String[] name = url.split("=");
					String str = name[0];
					String otherUserId = name[1];
					Intent intent = new Intent(mContext, MineActivity.class);
					// The userId extra is added when logged out or when the id belongs to someone
					// else; the user's own id opens MineActivity with no extra.
					if(loginInfo==null || !otherUserId.equals(loginInfo.getUserId())){
						intent.putExtra("userId", otherUserId);
					}
					startActivity(intent);
				} else if (url.equals("yp://comment")) {

					// Viewing the full comment list needs a login, as the bottom-bar comment
					// button does.
					if(loginInfo==null){
						loginDialog.show();
					}else {
						Intent intent = new Intent();
						intent.setClass(VideoDetail1Activity.this, AllCommentActivity.class);
						intent.putExtra("videoId", videoId);
						startActivity(intent);
					}

				} else {
					flah = super.shouldOverrideUrlLoading(view, url);
				}
				return flah;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.videodetail1_iv_praisecount://点赞
				if(loginInfo==null){//未登录
					loginDialog.show();
				}else {
					mLoadingDialog.show();
					// Sends the opposite of isPraise; the local flag and count change only when
					// the success message arrives.
					BeldaRenNetWorkUtils.Praise(Integer.parseInt(videoId),AppConstants.PRAISE_TYPE_VIDEO,isPraise?false:true, mHandler);
				}
				break;
			case R.id.videodetail1_iv_collectcount://收藏
				if(loginInfo==null){//未登录
					loginDialog.show();
				}else {
					mLoadingDialog.show();
					// Works like praise: the request sends the opposite of isCollect, and state
					// changes only on success.
					BeldaRenNetWorkUtils.Collect(Integer.parseInt(videoId),AppConstants.COLLECT_TYPE_VIDEO,isCollect?false:true, mHandler);
				}
				break;
			case R.id.videodetail1_iv_commentcount://评论
				if(loginInfo==null){//未登录
					loginDialog.show();
				}else {
					Intent mIntent = new Intent(mContext,AllCommentActivity.class);
					mIntent.putExtra("videoId", videoId);
					startActivity(mIntent);
				}
				break;
			case R.id.videodetail1_iv_create://创建话题
				if(loginInfo==null){//未登录
					loginDialog.show();
				}else {
					Intent intent = new Intent(mContext,CreateTopicActivity.class);
					intent.putExtra("videoName", videoName);
					startActivity(intent);
				}
				break;

			// These ids belong to the TitleView's left and right images, whose clicks reach this
			// method through setLeftImage and setRightImage.
			case R.id.img_top_left:
				finish();
				break;
			case R.id.img_top_right://分享
				if(loginInfo!=null) {
					// The share link is rebuilt on each tap, so a login made meanwhile is
					// included.
					shareUrl = UrlConfigAPI.getVideoDetailUrlForShare(videoId,loginInfo.getUserId());
				}else{
					shareUrl = UrlConfigAPI.getVideoDetailUrlForShare(videoId,"0");
				}

				Intent mIintent = new Intent(mContext, ShareActivity.class);
				mIintent.putExtra("shareTitle", shareTitle);
				// The invite-code sentence is added only when a code exists; it is refreshed in
				// onResume.
				if(!TextUtils.isEmpty(invitecode)) {
					mIintent.putExtra("shareContent",mContext.getResources().getString(R.string.please_remember_use_my_invite_code_text)+invitecode);
				}
				mIintent.putExtra("shareImageUrl", shareImageUrl);
				mIintent.putExtra("shareUrl", shareUrl);
				startActivity(mIintent);

				break;
		}
	}

	/**
	 * Receives the results of every network call made here and dismisses the loading dialog first,
	 * whatever the message.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mLoadingDialog.dismiss();
			switch (msg.what) {
				case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
					mMyToast.setLongMsg(getString(R.string.label_network_error));
					break;

				case MessageCode.MESSAGE_GETDETAILINFO_SUCCESS://监听详情
					if(msg.obj!=null){
						ObjectResultBean<DetailInfo> detailInfo=(ObjectResultBean<DetailInfo>)msg.obj;
						if(detailInfo.getData()!=null) {
							viewCount = detailInfo.getData().getPreviewCount();
							praiseCount = detailInfo.getData().getPraiseCount();
							collectCount = detailInfo.getData().getCollectionCount();
							commentCount = detailInfo.getData().getCommentCount();
							isCollect = detailInfo.getData().isCollect();
							isPraise = detailInfo.getData().isPraise();
							videoName = detailInfo.getData().getTitle();
							shareTitle = detailInfo.getData().getTitle();
							shareContent = detailInfo.getData().getIntro();
							shareImageUrl = detailInfo.getData().getThumbPictureUrl();
							setViewInfo();
						}else{
							mMyToast.setLongMsg(getString(R.string.video_not_exist));
							finish();
						}
					}
					break;

				case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS://点赞
					// Flips the state locally, e.g. 99 praises and not praised becomes 100,
					// praised, shown as "99+".
					if(isPraise){//喜欢
						praiseCount--;
						praisecountIV.setBackgroundResource(R.drawable.img_dianzan_normal02);
						isPraise=false;
					}else{//不喜欢
						praiseCount++;
						praisecountIV.setBackgroundResource(R.drawable.img_dianzan_select02);
						isPraise=true;
					}

					// Clamps at zero so a local decrement can never show a negative count.
					if(praiseCount<0){
						praiseCount=0;
					}
					if(praiseCount>99){
						praisecountTV.setText("99+");
					}else{
						praisecountTV.setText(praiseCount+"");
					}

					break;

				case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
					String sd = (String) msg.obj;
					if (!TextUtils.isEmpty(sd)) {
					}
					break;

				case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_SUCCESS://收藏
					String str = (String) msg.obj;
					if (!TextUtils.isEmpty(str)) {
					}

					// Same toggle as praise: isCollect true means this success removed the
					// collect, so the count goes down and the normal icon returns.
					if(isCollect){//不收藏
						collectCount--;
						collectcountIV.setBackgroundResource(R.drawable.img_shoucang_normal);
						isCollect=false;
					}else{//收藏
						collectCount++;
						collectcountIV.setBackgroundResource(R.drawable.img_shoucang_select);
						isCollect=true;
					}

					if(collectCount<0){
						collectCount=0;
					}
					if(collectCount>99){
						collectcountTV.setText("99+");
					}else{
						collectcountTV.setText(collectCount+"");
					}
					break;

				case MessageCode.MESSAGE_GETREPLYCOMMENTSINFO_SUCCESS://回复评论成功
					// Success and failure both restore the bottom bar and hide the reply box.
					replyLayout.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.VISIBLE);
					createIV.setVisibility(View.VISIBLE);
					if (msg.obj != null) {
						mMyToast.setLongMsg(mContext.getResources().getString(R.string.reply_to_someone_success_text));
						// Reloads the page with the user id from BeldaRenApplication.secData so
						// the new reply appears.
						webView.loadUrl(UrlConfigAPI.getVideoDetailUrl(videoId, BeldaRenApplication.secData.getUser_id()));
					}
					break;

				case MessageCode.MESSAGE_GETREPLYCOMMENTSINFO_FAILURE://回复评论失败
					replyLayout.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.VISIBLE);
					createIV.setVisibility(View.VISIBLE);
					if (msg.obj != null) {
						// On failure, the message object is shown as the toast text.
						mMyToast.setLongMsg(msg.obj.toString());
					}
					break;
			}
		}
	};

	/**
	 * 设置页面上面的数据
	 */
	private void setViewInfo() {
		// The title, both icons and all four counts are refreshed from the current fields; views
		// above 9999 show "9999+" (10000 gives "9999+", 9999 gives "9999") and the other counts
		// cap at "99+".
		titleView.setMiddleText(shareTitle, this);
		if(isPraise){
			praisecountIV.setBackgroundResource(R.drawable.img_dianzan_select02);
		}else{
			praisecountIV.setBackgroundResource(R.drawable.img_dianzan_normal02);
		}
		if(isCollect){
			collectcountIV.setBackgroundResource(R.drawable.img_shoucang_select);
		}else{
			collectcountIV.setBackgroundResource(R.drawable.img_shoucang_normal);
		}

		if(viewCount>9999){
			viewcountTV.setText("9999+");
		}else{
			viewcountTV.setText(viewCount+"");
		}
		if(praiseCount>99){
			praisecountTV.setText("99+");
		}else{
			praisecountTV.setText(praiseCount+"");
		}
		if(collectCount>99){
			collectcountTV.setText("99+");
		}else{
			collectcountTV.setText(collectCount+"");
		}
		if(commentCount>99){
			commentcountTV.setText("99+");
		}else{
			commentcountTV.setText(commentCount+"");
		}
	}
}
