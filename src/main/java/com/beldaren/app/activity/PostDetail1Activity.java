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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.PostDetailInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.TitleView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PostDetail1Activity extends BaseActivity implements
        View.OnClickListener {
    private View titleBarView;
    private TitleView titleView;
    private WebView webView;
    private LoginInfo loginInfo;
    private NoticeDialog noticeDialog;
    private String postId;

    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    private LinearLayout replyLayout;
    private EditText replyET;

    /**
     * Comment id sent with a reply; set to the post id each time the page asks to reply.
     */
    public int commentsID;
    public int commentsType = AppConstants.COMMENT_TYPE_POST;// 帖子 2帖子评论
    public int replyID;// 被评论者id
    public String commentContent;
    public String replyNickName = "";//被评论者昵称

    private CircleImageView usericonCI;
    private TextView nameTV;
    private TextView timeTV;
    private ImageView complaintIV;

    /**
     * Favourite state from the detail response; the collect request sends its opposite, and each
     * success message flips it together with the icon.
     */
    private boolean isCollect;

    /**
     * The three share fields start from intent extras and are overwritten when the detail response
     * arrives.
     */
    private String shareTitle = "";
    private String shareContent = "";
    private String shareImageUrl = "";

    private int backId;
    private int backPostId;
    private int backUserId;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private String invitecode = "";//邀请码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postdetail1_layout);

        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();

        // Login info is read here only for the invite code; initData reads it again before
        // building the page URL.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        if (loginInfo != null) {
            invitecode = loginInfo.getIntroducerCode();
        }

        // initView must run first, because initListener uses complaintIV and initData uses
        // webView, mLoadingDialog and replyLayout.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        titleView = (TitleView) findViewById(R.id.postdetail1_title_view);
        titleView.setLeftImage(R.drawable.btn_back, this);
        // The share button reports to this activity's onClick (img_top_right1), not to the shared
        // listener field.
        titleView.setRightImage1(R.drawable.btn_share, this);

        // Without this extra postId stays null, and initData's Integer.parseInt then throws.
        if (getIntent().hasExtra("postId")) {
            postId = getIntent().getStringExtra("postId");
        }
        if (getIntent().hasExtra("postName")) {
            titleView.setMiddleText(getIntent().getStringExtra("postName"),
                    this);
        }
        complaintIV = (ImageView) findViewById(R.id.postdetail1_iv_complaint);
        usericonCI = (CircleImageView) findViewById(R.id.postdetail1_usericon);
        nameTV = (TextView) findViewById(R.id.postdetail1_tv_realname);
        timeTV = (TextView) findViewById(R.id.postdetail1_tv_time);

        replyLayout = (LinearLayout) findViewById(R.id.postdetail1_ll_commit_comment);
        replyET = (EditText) findViewById(R.id.postdetail1_et_comment_reply);
        replyET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Sends on the keyboard's send, done or search action, or on a hardware Enter key
                // event.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    commentContent = replyET.getText().toString().trim();
                    if (TextUtils.isEmpty(commentContent)) {
                        mMyToast.setLongMsg(getString(R.string.comments_replay_content));
                        // Both paths return false, so the editor's default handling of the action
                        // still runs.
                        return false;
                    }
                    BeldaRenNetWorkUtils.getReplyCommentsInfo(commentsID,
                            commentsType, replyID, commentContent, mHandler);

                }
                return false;
            }
        });
        // Created after the editor listener is registered, which is fine: that listener can only
        // fire after onCreate has returned.
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);

        webView = (WebView) findViewById(R.id.postdetail1_webView);
        webView.getSettings().setDefaultTextEncodingName("utf-8");// 设置加载进来的页面文本编码
        webView.getSettings().setJavaScriptEnabled(true);// 设置支持JavaScript
        // A fully transparent background lets the layout behind the WebView show through while the
        // page loads.
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));

        initNoticeDialog();
    }

    private void initNoticeDialog() {
        noticeDialog = new NoticeDialog(mContext);

        noticeDialog.getTitleText().setText(
                mContext.getResources().getString(R.string.tip_text));
        noticeDialog.getMsgText().setText(
                mContext.getResources().getString(
                        R.string.are_you_sure_to_delete_text));
        noticeDialog.getCancelText().setText(mContext.getResources()
                .getString(R.string.cancel_text));
        noticeDialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.getOkText().setText(
                mContext.getResources().getString(R.string.confirm_text));
        noticeDialog.setOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();

                // Quotes each value as a JavaScript string; for example, backId 5, backPostId 12
                // and backUserId 3 give javascript:DeleteComments('5','12','3').
                webView.loadUrl("javascript:DeleteComments('" + backId + "','"
                        + backPostId + "','" + backUserId + "')");
            }
        });
    }

    @Override
    protected void initListener() {
        // The complaint icon uses the shared listener field, whose postdetail1_iv_complaint case
        // opens ComplainActivity.
        complaintIV.setOnClickListener(listener);

    }

    @Override
    protected void initData() {
        // The header request goes out before the page load; Integer.parseInt throws
        // NumberFormatException when postId is null or not numeric.
        BeldaRenNetWorkUtils.getPostDetailInfo(Integer.parseInt(postId), mHandler);
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        // Visitors without a login, or without a user id, get the page built with "0" as the user
        // id.
        if (loginInfo == null || loginInfo.getUserId() == null) {
            webView.loadUrl(UrlConfigAPI.getPostDetailUrl(postId, "0"));
        } else {
            webView.loadUrl(UrlConfigAPI.getPostDetailUrl(postId,
                    loginInfo.getUserId()));
        }
        System.out
                .println(UrlConfigAPI.getPostDetailUrl(postId, loginInfo == null ? null : loginInfo.getUserId()));
        // The dialog stays up until the chrome client below reports progress 100.
        mLoadingDialog.show();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mLoadingDialog.dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("url==" + url);
                // A reply request needs all three markers. After a split on "&", part 0's value
                // after '=' becomes replyID and part 2's value becomes the nickname for the hint;
                // for example, "...=7&...=3&...=Tom" gives replyID 7 and hint text for Tom.
                if (url.contains("yp://comment")
                        && url.contains("CommentsID")
                        && url.contains("ReplyID")) {
                    // The box is shown even when the URL has no '&'; replyID and commentsID then
                    // keep their earlier values.
                    replyLayout.setVisibility(View.VISIBLE);
                    if (url.contains("&")) {
                        String urls[] = url.split("&");

                        String aUrl = urls[0];
                        replyID = Integer.parseInt(aUrl.subSequence(
                                aUrl.indexOf("=") + 1, aUrl.length()).toString());

                        String bUrl = urls[1];
                        // The target id comes from postId, not from the URL's second part.
                        commentsID = Integer.parseInt(postId);

                        // Expects at least three '&'-separated parts.
                        String cUrl = urls[2];
                        if (!TextUtils.isEmpty(cUrl)) {
                            replyNickName = cUrl.subSequence(
                                    cUrl.indexOf("=") + 1, cUrl.length()).toString();
                            String nickNameStr = "";
                            try {
                                // Decoding as ISO-8859-1 maps each percent-escape to one char, and
                                // hence one byte. Re-reading those bytes as UTF-8 restores a name
                                // that was sent as percent-encoded UTF-8 bytes. If either charset
                                // is unsupported, the hint shows an empty name.
                                nickNameStr = new String(URLDecoder.decode(
                                        replyNickName, "iso8859-1")
                                        .getBytes("iso8859-1"), "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            replyET.setHint(String.format(mContext.getResources().getString(R.string.replay_to_someone_text), nickNameStr));
                        }
                    }
                    return true;
                } else if (url.contains("yp://delcomment")) {
                    if (url.contains("&")) {
                        String urls[] = url.split("&");

                        String aUrl = urls[1];
                        backId = Integer.parseInt(aUrl.subSequence(
                                aUrl.indexOf("=") + 1, aUrl.length()).toString());

                        String bUrl = urls[2];
                        backPostId = Integer.parseInt(bUrl.subSequence(
                                bUrl.indexOf("=") + 1, bUrl.length()).toString());

                        String cUrl = urls[3];
                        backUserId = Integer.parseInt(cUrl.subSequence(
                                cUrl.indexOf("=") + 1, cUrl.length()).toString());
                        System.out.println("backId==" + backId);
                        System.out.println("backPostId==" + backPostId);
                        System.out.println("backUserId==" + backUserId);

                        noticeDialog.show();
                    }
                    return true;
                } else if (url.equals("yp://comment")) {
                    Intent intent = new Intent();
                    intent.setClass(PostDetail1Activity.this,
                            AllCommentActivity.class);
                    intent.putExtra("postId", Integer.parseInt(postId));
                    startActivity(intent);
                    return true;
                } else if (url.contains("yp://profile") && url.contains("=")) {
                    String urls[] = url.split("=");

                    String url1 = urls[0];
                    String url2 = urls[1];

                    Intent intent = new Intent(PostDetail1Activity.this,
                            MineActivity.class);
                    if (!url2.equals(loginInfo.getUserId())) {
                        intent.putExtra("userId", url2);
                    }
                    startActivity(intent);
                    return true;
                } else if (url.equals("yp://TouSu")) {
                    Intent mIntent = new Intent(mContext, ComplainActivity.class);
                    mIntent.putExtra("ComplainID", Integer.parseInt(postId));
                    mIntent.putExtra("ComplainType", 2);
                    startActivity(mIntent);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        // These extras only set defaults; a later detail response replaces all three.
        if (getIntent().hasExtra("shareTitle")) {
            shareTitle = getIntent().getStringExtra("shareTitle");
        }
        if (getIntent().hasExtra("shareContent")) {
            shareContent = getIntent().getStringExtra("shareContent");
        }
        if (getIntent().hasExtra("shareImageUrl")) {
            shareImageUrl = getIntent().getStringExtra("shareImageUrl");
        }
    }

    /**
     * Shared by the complaint icon and the favourite icon that mHandler installs with
     * setRightImage.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_top_right:
                    // Sends the opposite of the current state; isCollect and the icon change only
                    // when the success message arrives.
                    BeldaRenNetWorkUtils.Collect(Integer.parseInt(postId), AppConstants.COLLECT_TYPE_PPOST,
                            !isCollect, mHandler);
                    break;
                case R.id.postdetail1_iv_complaint:
                    Intent mIntent = new Intent(mContext, ComplainActivity.class);
                    mIntent.putExtra("ComplainID", Integer.parseInt(postId));
                    mIntent.putExtra("ComplainType", 2);
                    startActivity(mIntent);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Most recent post-detail response, cast from the message object.
     */
    ObjectResultBean<PostDetailInfo> resultBean;

    /**
     * Created without a Looper, so it binds to the thread that builds the activity, the main
     * thread; handlers can therefore touch views directly.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_GETREPLYCOMMENTSINFO_SUCCESS:// 回复帖子
                    mLoadingDialog.dismiss();
                    // The reply box is hidden after success and after failure alike.
                    replyLayout.setVisibility(View.GONE);
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.reply_to_someone_success_text));
                        // Reloads the page so the new reply shows; this uses loginInfo's user id,
                        // so a logged-in user is expected here.
                        webView.loadUrl(UrlConfigAPI.getPostDetailUrl(postId,
                                loginInfo.getUserId()));
                    }
                    break;
                case MessageCode.MESSAGE_GETREPLYCOMMENTSINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    replyLayout.setVisibility(View.GONE);
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(msg.obj.toString());
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_SUCCESS:// 收藏/取消
                    String changecollectResult = (String) msg.obj;
                    if (!TextUtils.isEmpty(changecollectResult)) {
                    }
                    // Flips state and icon; for example, isCollect true becomes false and shows
                    // btn_top_shoucang.
                    if (isCollect) {
                        titleView.setRightImage(R.drawable.btn_top_shoucang,
                                listener);
                        isCollect = false;
                    } else {
                        titleView.setRightImage(
                                R.drawable.btn_top_shoucang_02, listener);
                        isCollect = true;
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_FAILURE:
                    String checkShoucangResult = (String) msg.obj;
                    if (!TextUtils.isEmpty(checkShoucangResult)) {
                    }
                    break;
                // Null data means the post could not be loaded: a toast is shown and the screen
                // closes. Otherwise the header, share fields and favourite icon are filled.
                case MessageCode.MESSAGE_GETPOSTDETAIL_SUCCESS:
                    if (msg.obj != null) {
                        resultBean = (ObjectResultBean<PostDetailInfo>) msg.obj;
                        if (resultBean.getData() != null) {
                            isCollect = resultBean.getData().isIsCollect();
                            titleView.setMiddleText(resultBean.getData().getTitle(), PostDetail1Activity.this);

                            shareTitle = resultBean.getData().getTitle();
                            shareContent = resultBean.getData().getIntro();
                            shareImageUrl = resultBean.getData().getThumbPictureUrl();

                            nameTV.setText(resultBean.getData().getCreatorName());
                            // Shows the creation time, parsed from the UTC date string, relative
                            // to the current time.
                            timeTV.setText(Utils.showTime(System.currentTimeMillis(), Utils.getTimeMillis1FromDate(resultBean.getData().getCreatedOnUtc())));
                            if (!TextUtils.isEmpty(resultBean.getData().getThumbPictureUrl())) {
                                // The avatar loads from the thumbnail URL, and only when that URL
                                // is non-empty.
                                imageLoader.displayImage(resultBean.getData().getThumbPictureUrl(), usericonCI, options);
                            }

                            if (isCollect) {
                                titleView.setRightImage(R.drawable.btn_top_shoucang_02,
                                        listener);
                            } else {
                                titleView.setRightImage(R.drawable.btn_top_shoucang,
                                        listener);
                            }
                        } else {
                            mMyToast.setLongMsg(getString(R.string.post_not_exist));
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Handles only the title-bar buttons registered with this activity: back and share.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
            case R.id.img_top_right1:
                Intent mIintent = new Intent(mContext, ShareActivity.class);
                mIintent.putExtra("shareTitle", shareTitle);
                // With an invite code, shareContent is replaced by the invite-code text. Without
                // one, no shareContent extra is sent, even if the field holds the post's intro.
                if (!TextUtils.isEmpty(invitecode)) {
                    mIintent.putExtra("shareContent", mContext.getResources().getString(R.string.please_remember_use_my_invite_code_text) + invitecode);
                }
                mIintent.putExtra("shareImageUrl", shareImageUrl);
                startActivity(mIintent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
