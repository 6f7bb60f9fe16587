package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class MedicalRecordDetail1Activity extends BaseActivity implements View.OnClickListener {

	private TitleView titleView;
	private TextView viewcountTV,praisecountTV,collectcountTV,commentcountTV;
	private ImageView praisecountIV,collectcountIV,commentcountIV,createIV;
	private WebView webView;
	private MyToast mMyToast;
	private LoadingDialog mLoadingDialog;

	/**
	 * Counts and flags start from the detail response and are then changed locally on each
	 * successful toggle, without asking the server again.
	 */
	private int viewCount,praiseCount,collectCount,commentCount;
	private boolean isPraise,isCollect;
	private String caseId;
	private String caseName;
	
	private  View titleBarView;
	private LinearLayout bottomLayout,replyLayout;
	/**
	 * The ids here and replyID below stay unset until a comment link is tapped in the page.
	 * commentsType keeps its default constant, and the reply request sends all three values.
	 */
	public int commentsID,commentsType = AppConstants.COMMENT_TYPE_BINGAN;
	public int replyID;
	public String replyNickName = "";	
	private EditText replyET;
	public String commentContent;
	private LoginInfo loginInfo;
	
	private NoticeDialog noticeDialog;
	/**
	 * These ids are held between tapping a delete link and confirming in noticeDialog, which sends
	 * them back to the page.
	 */
	private int backId,backCaseId,backUserId;
	/**
	 * The share fields stay empty strings until the detail response arrives, so sharing before
	 * then passes empty values.
	 */
	private String shareTitle = "" , shareContent = "" , shareImageUrl = "" ;
	private String invitecode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicalrecorddetail1_layout);
		// loginInfo is read once here; a null value means no user is logged in, and it is then
		// used as a guard throughout.
		loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
		if(loginInfo!=null) {
			invitecode = loginInfo.getIntroducerCode();
		}
		// initView must run before initData, because initData uses mLoadingDialog and webView,
		// which initView creates.
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This re-reads the introducer code from the same loginInfo object captured in onCreate.
		// It does not reload login info from storage.
		if(loginInfo!=null) {
			invitecode = loginInfo.getIntroducerCode();
		}
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		// Gives the white title bar room for the status bar and uses dark status-bar icons so they
		// show on the light background.
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
		titleView = (TitleView) findViewById(R.id.medicalrecorddetail1_title_view);
		titleView.setLeftImage(R.drawable.btn_back, this);
		titleView.setRightImage(R.drawable.btn_share, this);
		
		viewcountTV = (TextView) findViewById(R.id.medicalrecorddetail1_tv_viewcount);
		praisecountTV = (TextView) findViewById(R.id.medicalrecorddetail1_tv_praisecount);
		collectcountTV = (TextView) findViewById(R.id.medicalrecorddetail1_tv_collectcount);
		commentcountTV = (TextView) findViewById(R.id.medicalrecorddetail1_tv_commentcount);
		praisecountIV = (ImageView) findViewById(R.id.medicalrecorddetail1_iv_praisecount);
		collectcountIV = (ImageView) findViewById(R.id.medicalrecorddetail1_iv_collectcount);
		commentcountIV = (ImageView) findViewById(R.id.medicalrecorddetail1_iv_commentcount);
		
		createIV = (ImageView) findViewById(R.id.medicalrecorddetail1_iv_create);
		bottomLayout = (LinearLayout) findViewById(R.id.medicalrecorddetail1_layout_bottom);
		replyLayout = (LinearLayout) findViewById(R.id.medicalrecorddetail1_ll_commit_comment);
		replyET = (EditText) findViewById(R.id.medicalrecorddetail1_et_comment_reply);
		mMyToast = new MyToast(this);
		mMyToast.getMsgText().setTextColor(Color.WHITE);
		mLoadingDialog = new LoadingDialog(this);
		
		webView = (WebView) findViewById(R.id.medicalrecorddetail1_webView);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// JavaScript must be on, because the delete confirmation calls the page's DeleteComments
		// function through a javascript: URL.
		webView.getSettings().setJavaScriptEnabled(true);
		// An alpha of 0 makes the WebView background transparent, so the layout behind shows
		// through.
		webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		
		replyET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Send, search, done or a hardware Enter key each submit the reply. Any other
				// editor action is ignored.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
						|| actionId ==EditorInfo.IME_ACTION_DONE) {
					commentContent = replyET.getText().toString().trim();
					// Whitespace-only input counts as empty after trim, so it shows a prompt
					// instead of sending.
					if(TextUtils.isEmpty(commentContent)) {
					  mMyToast.setLongMsg(getString(R.string.comments_replay_content));
					} else {
						BeldaRenNetWorkUtils.getReplyCommentsInfo(commentsID,commentsType,replyID,commentContent,mHandler);
					}
				}
				// Returning false lets the keyboard's default handling for the action still run
				// after the reply is sent.
				return false;
			}
		});
		initNoticeDialog();
	}

	/**
	 * Sets up the dialog once; it is reused for every delete link, and only the stored ids change
	 * between uses.
	 */
	private void initNoticeDialog(){
		noticeDialog = new NoticeDialog(mContext);
		noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
		noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.are_you_sure_to_delete_text));
		noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
		noticeDialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				noticeDialog.dismiss();
			}
		});
		noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
		noticeDialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				noticeDialog.dismiss();
				// The ids are quoted into a javascript: URL, so the page's own DeleteComments
				// function runs the delete, not a network call from here.
				webView.loadUrl("javascript:DeleteComments('"+backId+"','"+backCaseId+"','"+backUserId+"')");
			}
		});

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
		if (getIntent().hasExtra("caseId")) {
			caseId = getIntent().getStringExtra("caseId");
		}
		// Two sources can close the dialog: page progress reaching 100, or mHandler receiving any
		// message. Whichever comes first closes it.
		mLoadingDialog.show();
	    BeldaRenNetWorkUtils.getDetailInfo(3, Integer.parseInt(caseId), mHandler);
	    if(loginInfo!=null) {
	    	// Logged-out users load the page with user id "0".
	    	webView.loadUrl(UrlConfigAPI.getMedicalRecordUrl(caseId, loginInfo.getUserId()));
		} else {
			webView.loadUrl(UrlConfigAPI.getMedicalRecordUrl(caseId, "0"));
		}
	    
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the page has loaded, and the loading dialog shown in initData can close
				// even if the detail request is still pending.
				if (newProgress==100) {
					mLoadingDialog.dismiss();
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("yp://comment") && url.contains("CommentsID") && url.contains("ReplyID")) { 
                	// Hides the create button and bottom bar and shows the reply box. The handler
                	// reverses these steps when the reply succeeds or fails.
                	createIV.setVisibility(View.GONE);
                	bottomLayout.setVisibility(View.GONE);
                	replyLayout.setVisibility(View.VISIBLE);
                	replyET.setText("");
					if (url.contains("&")) {
						// parameters: reply id, comment type, reply nick name
						String[] names = url.split("&");
						String replyids = names[0];
						// replyID is the text after the first "=" in the first "&" piece, so a
						// first piece ending in "=12" gives 12.
						replyID = Integer.parseInt(replyids.subSequence(replyids.indexOf("=") + 1,replyids.length()).toString());
						String replyType = names[1];
						// The reply targets this case, so commentsID is the case id, not a value
						// from the link.
						commentsID = Integer.parseInt(caseId);
						String replyUserName = names[2];
						if (!TextUtils.isEmpty(replyUserName)) {
							replyNickName = replyUserName.subSequence(replyUserName.indexOf("=") + 1,replyUserName.length()).toString();
							String decodename = "";
							try {
								// Percent-decoding as ISO-8859-1 keeps each byte as a single char.
								// getBytes then recovers those bytes, and they are reinterpreted
								// as UTF-8, which restores multibyte names.
								decodename = new String(URLDecoder.decode(replyNickName, "iso8859-1").getBytes("iso8859-1"),"utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							replyET.setHint(String.format(mContext.getResources().getString(R.string.reply_someone_text),decodename));

						}
                    }
                    return true;
                }else if(url.contains("yp://delcomment")){
					if (url.contains("&")) {
						String[] names = url.split("&");
						String pl = names[1];
						// Pieces 1 to 3 after splitting on "&" give, in order, the comment id,
						// case id and user id. Each is read after its first "=", and piece 0 is
						// skipped.
						backId = Integer.parseInt(pl.subSequence(pl.indexOf("=") + 1,pl.length()).toString());
						String ids = names[2];
						backCaseId = Integer.parseInt(ids.subSequence(ids.indexOf("=") + 1,ids.length()).toString());
						String gns = names[3];
						backUserId = Integer.parseInt(gns.subSequence(gns.indexOf("=") + 1,gns.length()).toString());
						// The dialog is shown only after all three ids are stored, so its OK
						// button always sends the values from the most recent delete link.
						noticeDialog.show();
					}
					return true;
				}else if(url.contains("yp://profile") && url.contains("=")){
					String[] namets = url.split("=");
					String userId = namets[0];
					// The second piece after splitting on "=" is the user id to open.
					String rid = namets[1];
					Intent intent = new Intent(MedicalRecordDetail1Activity.this, MineActivity.class);
					// When the user id matches the logged-in user, no extra is sent and
					// MineActivity opens without a userId.
					if(loginInfo == null || !rid.equals(loginInfo.getUserId())){
						intent.putExtra("userId",rid);
					}
					startActivity(intent);
					return true;
				}else if(url.equals("yp://comment")){
					Intent intent = new Intent();
					intent.setClass(MedicalRecordDetail1Activity.this, AllCommentActivity.class);
					intent.putExtra("caseId", caseId);
					startActivity(intent);
					return true;
				}else {
					// Any other URL gets WebViewClient's default handling, so normal links load
					// inside the WebView.
					return super.shouldOverrideUrlLoading(view, url);
				}
            }
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_top_left:
			finish();
			break;
		case R.id.img_top_right:
			Intent mIintent = new Intent(mContext,ShareActivity.class);
			mIintent.putExtra("showMoments", false);
			mIintent.putExtra("shareTitle", shareTitle);
			// The invite-code message is added only when a code exists; otherwise no shareContent
			// extra is sent.
			if(!TextUtils.isEmpty(invitecode)){
				mIintent.putExtra("shareContent", mContext.getResources().getString(R.string.please_remember_use_my_invite_code_text)+invitecode);
			}
			mIintent.putExtra("shareImageUrl", shareImageUrl);
			startActivity(mIintent);
			break;
		case R.id.medicalrecorddetail1_iv_create:
		  Intent intent = new Intent(mContext, CreateTopicActivity.class);
  		  intent.putExtra("caseName", caseName);
  		  startActivity(intent);
			break;
		case R.id.medicalrecorddetail1_iv_praisecount:
			mLoadingDialog.show();
			// Sends the opposite of the current praise state, so one button both likes and
			// unlikes. isPraise itself changes only when success comes back.
			BeldaRenNetWorkUtils.Praise(Integer.parseInt(caseId), AppConstants.PRAISE_TYPE_BINGAN,isPraise?false:true, mHandler);
			break;
		case R.id.medicalrecorddetail1_iv_collectcount:
			mLoadingDialog.show();
			BeldaRenNetWorkUtils.Collect(Integer.parseInt(caseId), AppConstants.COLLECT_TYPE_BINGAN,isCollect?false:true, mHandler);
			break;
		case R.id.medicalrecorddetail1_iv_commentcount:
			Intent mIntent = new Intent(mContext,AllCommentActivity.class);
			mIntent.putExtra("caseId", caseId);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Every message first dismisses the loading dialog, including error and failure messages, so
	 * no result leaves it open.
	 */
	@SuppressWarnings("unchecked")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			mLoadingDialog.dismiss();
			switch (msg.what) {
			// detail info result
			case MessageCode.MESSAGE_GETDETAILINFO_SUCCESS:
				 if (msg.obj!=null) {
					 ObjectResultBean<DetailInfo> detailInfo = (ObjectResultBean<DetailInfo>) msg.obj;
	      				// Null data means the case was not found. The activity shows a message and
	      				// closes, and setViewInfo is not called.
	      				if (detailInfo.getData() != null) {
	      					viewCount = detailInfo.getData().getPreviewCount();
	      					praiseCount = detailInfo.getData().getPraiseCount();
	      					collectCount = detailInfo.getData().getCollectionCount();
	      					commentCount = detailInfo.getData().getCommentCount();
	      					isCollect = detailInfo.getData().isCollect();
	      					isPraise = detailInfo.getData().isPraise();
	      					caseName = detailInfo.getData().getTitle();
	  						shareTitle = detailInfo.getData().getTitle();
	  						shareContent = detailInfo.getData().getIntro();
	  						shareImageUrl = detailInfo.getData().getThumbPictureUrl();
	  						setViewInfo();
	      				}else{
	      					mMyToast.setLongMsg(getString(R.string.case_not_exist));
	      					finish();
	      				}
				}
				break;
			// praise toggled
			case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:
				// Praise success flips the state. For example, isPraise false and praiseCount 99
				// becomes 100 with isPraise true, and the text shows "99+".
				if (isPraise) {
					praiseCount--;
					praisecountIV.setBackgroundResource(R.drawable.img_dianzan_normal02);
					isPraise = false;
				} else {
					praiseCount++;
					praisecountIV.setBackgroundResource(R.drawable.img_dianzan_select02);
					isPraise = true;
				}
				// Clamping keeps a local decrement from showing a negative count when the stored
				// value was already 0.
				if (praiseCount < 0) {
					praiseCount = 0;
				}
				if (praiseCount > 99) {
					praisecountTV.setText("99+");
				} else {
					praisecountTV.setText(String.valueOf(praiseCount));
				}
				break;
			case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
				if (!TextUtils.isEmpty((String)msg.obj)) {
				}
				break;
				
			// collect toggled
			case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_SUCCESS:
				if(!TextUtils.isEmpty((String)msg.obj)) {
				}
				// Collect success follows the same flip, clamp and "99+" cap as praise, using the
				// collect icons and collectCount.
				if (isCollect) {
					collectCount--;
					collectcountIV.setBackgroundResource(R.drawable.img_shoucang_normal);
					isCollect = false;
				} else {
					collectCount++;
					collectcountIV.setBackgroundResource(R.drawable.img_shoucang_select);
					isCollect = true;
				}
				if (collectCount < 0) {
					collectCount = 0;
				}
				if (collectCount > 99) {
					collectcountTV.setText("99+");
				} else {
					collectcountTV.setText(String.valueOf(collectCount));
				}
				break;
			case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_FAILURE:
				if (!TextUtils.isEmpty((String)msg.obj)) {
				}
				break;
			// reply posted
			case MessageCode.MESSAGE_GETREPLYCOMMENTSINFO_SUCCESS:
				mLoadingDialog.dismiss();
				// Success and failure both restore the bottom bar and hide the reply box, so the
				// user is never left in reply mode.
				replyLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
				createIV.setVisibility(View.VISIBLE);
				if (msg.obj != null) {
					mMyToast.setLongMsg(mContext.getResources().getString(R.string.reply_to_someone_success_text));
					// The page reloads so the new reply appears, using the user id from
					// BeldaRenApplication.secData rather than loginInfo.
					webView.loadUrl(UrlConfigAPI.getMedicalRecordUrl(caseId, BeldaRenApplication.secData.getUser_id()));
				}
				break;
				
			case MessageCode.MESSAGE_GETREPLYCOMMENTSINFO_FAILURE:
				mLoadingDialog.dismiss();
				replyLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
				createIV.setVisibility(View.VISIBLE);
				if (msg.obj != null) {
					mMyToast.setLongMsg(msg.obj.toString());
				}
				break;
			// network error
			case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
				mMyToast.setLongMsg(getString(R.string.label_network_error));
				break;
			}
		};
	};
	
	/**
	 * Applies the fields from the detail response to the title, the two toggle icons and all four
	 * counters. Each counter shows its value up to 99, so 42 shows "42" and 150 shows "99+".
	 */
	private void setViewInfo() {
		titleView.setMiddleText(shareTitle, this);
		if(isPraise){
		   praisecountIV.setBackgroundResource(R.drawable.img_dianzan_select02);
		}else{
		   praisecountIV.setBackgroundResource(R.drawable.img_dianzan_normal02);
		}
		
		if (isCollect) {
		  collectcountIV.setBackgroundResource(R.drawable.img_shoucang_select);
		} else {
		  collectcountIV.setBackgroundResource(R.drawable.img_shoucang_normal);
		}
		
        if (viewCount > 99) {
        	viewcountTV.setText("99+");
		} else {
			viewcountTV.setText(viewCount+"");
		}
		
		if (praiseCount > 99) {
		    praisecountTV.setText("99+");
		} else {
			praisecountTV.setText(praiseCount+"");
		}
		
		if (collectCount > 99) {
			collectcountTV.setText("99+");
		} else {
			collectcountTV.setText(collectCount+"");
		}
	   
		if (commentCount > 99) {
		  commentcountTV.setText("99+");
		} else {
		  commentcountTV.setText(commentCount+"");
		}
	}

}
