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
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.StudioStatusInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.AndroidBug5497Workaround;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudioStatusNewWebActivity extends BaseActivity implements View.OnClickListener {

    private View titleBarView;
    private ImageView back;
    private TextView titleName;
    private WebView webView;

    private EditText writeComment;//写评论
    private ImageView commentReward;//评论打赏
    private ImageView commentCollect;//评论收藏
    private ImageView commentShare;//评论分享

    //传值
    private StudioStatusInfo studioStatusInfo;          //动态信息
    /**
     * -1 means no id was passed; initData finishes the activity in that case.
     */
    private int studioStatusId = -1; //工作室动态ID
    private int workRoomCreaterId = -1;//创建人

    private LoadingDialog mLoadingDialog;//进度条
    private MyToast mToast;//toast提示
    /**
     * Built on first use by showTipsDialog and reused afterwards.
     */
    private NoticeDialog tipsDialog;

    /**
     * Sticky, so registering in onCreate delivers the last posted BaseEventMessage right away on
     * the main thread, as well as later ones. Code 2019 reloads the stored login info, 2020 clears
     * it, and 2043 reloads the page; other codes are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage event) {
        if (event != null) {
            switch (event.messageCode) {
                case 2019: //登录
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    break;
                case 2020: //退出登录
                    loginInfo = null;
                    break;
                case 2043:
                    webView.reload();
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_status_new_web);
        EventBus.getDefault().register(this);
        // initView must run before initData and initListener, because both use the views, dialog
        // and toast it creates.
        initView();
        initData();
        initListener();
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops every pending network result so handleMessage does not touch views after
        // destruction.
        mHanlder.removeCallbacksAndMessages(null);
        // webView is set to null after destroy, which is why back handling and the comment-success
        // branch test it for null.
        if (webView != null) {
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // The back key first steps back through pages opened inside the WebView and leaves the
        // activity only when there is no history.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();

        back = (ImageView) findViewById(R.id.back);
        titleName = (TextView) findViewById(R.id.titleName);
        titleName.setText(mContext.getResources().getString(R.string.find_doctor_home_space_title));
        //webView
        webView = (WebView) findViewById(R.id.webView);

        //评论
        writeComment = (EditText) findViewById(R.id.writeComment);
        commentReward = (ImageView) findViewById(R.id.commentReward);
        commentCollect = (ImageView) findViewById(R.id.commentCollect);
        commentShare = (ImageView) findViewById(R.id.commentShare);

        commentReward.setVisibility(View.GONE);

        writeComment.setHint(getResources().getString(R.string.comment_write_comment));

        mLoadingDialog = new LoadingDialog(mContext);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(0xFFFFFFFF);

        //html配置
        webView.getSettings().setDefaultTextEncodingName("utf-8");//设置web页面的字符集为utf-8，好让webkit的默认编码方式与这一致
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));//透明背景


    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        commentReward.setOnClickListener(this);
        commentCollect.setOnClickListener(this);
        commentShare.setOnClickListener(this);

        //发布评论
        writeComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, search and done keys all submit: the text is trimmed, the keyboard hidden,
                // and an empty result shows a toast instead of sending. Returning true consumes
                // the action; any other action returns false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    String commentStr = writeComment.getText().toString().trim();
                    Utils.hideSoftInputFromWindow(mContext);
                    if (TextUtils.isEmpty(commentStr)) {
                        mToast.setLongMsg(R.string.input_tips_no_comments);
                    } else {
                        publishComment(commentStr);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        //界面传值
        if (getIntent().hasExtra("studioStatusId")) {
            studioStatusId = getIntent().getIntExtra("studioStatusId", studioStatusId);
        }

        // Without a valid id the return skips the details request and the page load, although
        // onCreate still calls initListener afterwards.
        if (studioStatusId == -1) {
            finish();
            return;
        }

        // The dialog is dismissed by whichever comes first: page progress reaching 100, or any
        // message arriving at mHanlder.
        mLoadingDialog.show();
        getStatusDetails();

        // The user id is read once when the URL is built, and "-1" is sent when nobody is logged
        // in.
        webView.loadUrl(UrlConfigAPI.getCienceArticleDetailUrl(studioStatusId + "", loginInfo != null ? loginInfo.getUserId() : "-1"));

        //监听加载进度
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mLoadingDialog.dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        //拦截页面中的评论和打赏链接
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // 当点击WebView 页面上的链接，Android 默认的是用系统浏览器去打开。
            // shouldOverrideUrlLoading()方法使得打开网页时不调用系统浏览器，而是在本WebView中显示。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("yp://comment?CommentsID")) {
                    int commentId = Integer.parseInt(url.subSequence(url.indexOf("=") + 1, url.length()).toString());
                    Intent mIntent = new Intent(mContext, CommentDetailsActivity.class);
                    mIntent.putExtra("commentId", commentId);
                    mIntent.putExtra("commentType", 2);
                    mIntent.putExtra("businessId", studioStatusId);
                    startActivity(mIntent);
                } else if (url.contains("yp://admire?id=")) {
                    statusReward();
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.commentReward:
                statusReward();
                break;
            case R.id.commentCollect:
                statusCollect();
                break;
            case R.id.commentShare:
                // Sharing waits for the details response, because statusShare reads
                // studioStatusInfo directly.
                if (studioStatusInfo != null) {
                    statusShare();
                }
                break;
        }
    }

    /**
     * Created as a field, so it exists before initData sends requests with it; each message
     * dismisses the loading dialog before being dispatched.
     */
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_STUDIOSTATUS_DETAIL_SUCCESS: //动态详情
                    // studioStatusInfo is set only here; until the details arrive, share and
                    // collect do nothing.
                    studioStatusInfo = (StudioStatusInfo) msg.obj;

                    setStatusDetails();
                    break;

                case MessageCode.MESSAGE_CONNECTION_ERRORCODE: //网络错误
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;

                case MessageCode.MESSAGE_SEND_SPACE_COMMENT_FAILURE: //评论发送失败
                    String spaceCommentError = (String) msg.obj;
                    if (!TextUtils.isEmpty(spaceCommentError)) {
                        mToast.setLongMsg(spaceCommentError);
                    } else {
                        mToast.setLongMsg(R.string.send_failure);
                    }
                    break;

                case MessageCode.MESSAGE_SEND_SPACE_COMMENT_SUCCESS: //评论发送成功

                    // Clearing the input and reloading the page makes the newly posted comment
                    // appear in the web content.
                    writeComment.setText("");
                    if (webView != null) {
                        webView.reload();
                    }
                    break;

                case MessageCode.MESSAGE_DOCTORCOMMUNITY_COLLECT_SUCCESS: //收藏状态切换
                    // The collect request asked for the inverse of the current flag, so on success
                    // the local flag is flipped instead of re-fetching the details, and the icon
                    // follows it.
                    studioStatusInfo.setCollection(!studioStatusInfo.isCollection());
                    commentCollect.setSelected(studioStatusInfo.isCollection());
                    break;
            }
        }
    };

    private void getStatusDetails() {
        BeldaRenNetWorkUtils.getStudioStatusDetails(studioStatusId, mHanlder);
    }

    private void setStatusDetails() {
        if (studioStatusInfo != null) {
            commentCollect.setSelected(studioStatusInfo.isCollection());
        }
    }

    /**
     * Logged-out users get the login prompt. Otherwise the comment is posted against
     * studioStatusId with the user id parsed from its stored string, and the result returns to
     * mHanlder as send success or failure.
     */
    private void publishComment(String comments) {
        if (loginInfo == null) {
            showTipsDialog();
        } else {
            BeldaRenNetWorkUtils.sendSpaceCommentAndReply(true, Integer.parseInt(loginInfo.getUserId()), 0, comments, studioStatusId, -1, mHanlder);
        }
    }

    private void statusReward() {
        if (loginInfo == null) {
            showTipsDialog();
        } else {
            // The reward screen receives the status id as its target, plus the reward charge type
            // and doctor-studio target type from AppConstants.
            Intent rewardIntent = new Intent(mContext, RewardActivity.class);
            rewardIntent.putExtra("reforToId", studioStatusId);
            rewardIntent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
            rewardIntent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_DOCTOR_STUDIO);
            startActivity(rewardIntent);
        }
    }

    private void statusCollect() {
        if (loginInfo == null) {
            showTipsDialog();
        } else if (studioStatusInfo != null) {
            // Does nothing until the details have loaded, because the requested state is the
            // inverse of the current collection flag.
            BeldaRenNetWorkUtils.Collect(studioStatusId, AppConstants.COLLECT_TYPE_SPACE, !studioStatusInfo.isCollection(), mHanlder);
        }
    }

    private void statusShare() {
        // The image is the first file's thumbnail if it is non-empty, otherwise that file's full
        // URL, and an empty string when there are no files. For example, a first file with an
        // empty thumbnail and URL u shares u.
        String shareImageUrl = "";
        List<FileUploadResultBean.FileUploadInfo> fileList = studioStatusInfo.getFileList();
        FileUploadResultBean.FileUploadInfo fileInfo = null;
        if (fileList != null && fileList.size() > 0) {
            fileInfo = fileList.get(0);
        }
        if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getThumbUrl())) {
            shareImageUrl = fileInfo.getThumbUrl();
        } else if (fileInfo != null) {
            shareImageUrl = fileInfo.getUrl();
        }

        Intent intent = new Intent(mContext, NewShareActivity.class);
        intent.putExtra("shareTitle", studioStatusInfo.getTitle());
        intent.putExtra("shareContent", studioStatusInfo.getContent());
        intent.putExtra("shareImageUrl", shareImageUrl);
        // The share link uses the id and title from the loaded details, not the studioStatusId
        // field.
        intent.putExtra("shareUrl", UrlConfigAPI.getWechatShareWeHealthDetailUrl(studioStatusInfo.getStudioStatusId() + "", studioStatusInfo.getTitle()));

        intent.putExtra("showQQ", false);
        intent.putExtra("showWeibo", false);
        intent.putExtra("showOptions", false);

        startActivity(intent);
    }

    private void showTipsDialog() {
        // The dialog is built once and reused. OK dismisses it and opens LoginActivity, and cancel
        // only dismisses it; later actions then see whatever loginInfo disposeMessage has set.
        if (tipsDialog == null) {
            tipsDialog = new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipsDialog.getMsgText().setText(mContext.getResources().getString(R.string.tips_live_details_need_login));

            tipsDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });

            tipsDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        tipsDialog.show();
    }


}
