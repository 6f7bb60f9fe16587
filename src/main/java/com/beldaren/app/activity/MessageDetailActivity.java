/*
 * Shows one live-stream message with its paged reply list and a box for posting replies. onCreate
 * reads the id from the "liveStreamMessageId" extra and builds the views. initData then requests
 * the message details and the first reply page, and every result comes back through mHandler,
 * which fills the header or the list. Pull-to-refresh restarts at page 1 and replaces the list,
 * while load-more asks for the next page and appends it; isLoadMore picks replace or append, and
 * isLoadMorePending lets a network error undo the page step. Sending a reply needs a login and
 * non-empty text, and a successful send reloads page 1.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.ReplyListAdapter;
import com.beldaren.app.beans.MessageInfoBean;
import com.beldaren.app.beans.ReplyInfoBean;
import com.beldaren.app.beans.ResultLiveMessageReplyListInfoBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener, ReplyListAdapter.PostOptionsListener {
    private static final String TAG = "MessageDetailActivity";
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private PullToRefreshLayout refreshLayout;
    private ReplyListAdapter adapter;
    private List<ReplyInfoBean> datas;
    private PullableRecyclerView recyclerView;
    private TitleView messagedetail_title;
    private LinearLayout replyLayout;
    private EditText replyET;
    /**
     * 1-based number of the last reply page requested; pageSize fixes 20 replies per page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * True when the latest reply-list request came from onLoadMore, so its result is appended and
     * the load-more footer is closed instead of the refresh header.
     */
    private boolean isLoadMore = false;
    /**
     * Set only while a load-more request is in flight; the network-error branch uses it to step
     * pageIndex back, and a list success clears it.
     */
    private boolean isLoadMorePending = false;
    private String replyContent;
    /**
     * Receiver of the next reply; empty means no reply row has been picked, and in that case
     * onClick fills in the user's own id.
     */
    private String replyerToId = "";
    //消息详情
    private CircleImageView msgUserIV;
    private TextView msgUserNameTV;
    private TextView msgUserTimeTV;
    private TextView msgContentTV;
    private TextView replyCountTV;
    private Button sendBtn;
    private ResultLiveMessageReplyListInfoBean resuleBean;
    private int currentOptionsPosition;
    private NoticeDialog tipsDialog;
    private View titleBarView;
    /**
     * Dialog type whose OK button opens LoginActivity.
     */
    private static final int TIPS_DIALOG_TYPE_LOGIN = 1;
    private int liveStreamId;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:      // network error
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    // Example: with page 1 shown, load-more raises pageIndex to 2; a network error
                    // brings it back to 1, so the next load-more asks for page 2 again.
                    if (isLoadMorePending) {
                        isLoadMorePending = false;
                        pageIndex--;
                    }
                    // Closes the header or footer animation that matches the gesture which started
                    // the failed request.
                    if (isLoadMore) {
                        refreshLayout.loadmoreFinish(0);
                    } else {
                        refreshLayout.refreshFinish(0);
                    }
                    break;
                case MessageCode.MESSAGE_LIVE_MESSAGE_DETAILS_SUCCESS:    // message details loaded
                    MessageInfoBean messageDetails = (MessageInfoBean) msg.obj;
                    if (messageDetails != null) {
                        String msgUserImg = messageDetails.getMsgUserImg();
                        String msgUserName = messageDetails.getMsgUserName();
                        String msgTime = messageDetails.getMsgTime();
                        String msgContent = messageDetails.getMsgContent();
                        // Each header field is updated only when the server value is non-empty;
                        // otherwise the layout's existing text stays.
                        if (!TextUtils.isEmpty(msgUserImg)) {
                            imageLoader.displayImage(msgUserImg, msgUserIV, options);
                        }
                        if (!TextUtils.isEmpty(msgUserName)) {
                            msgUserNameTV.setText(msgUserName);
                        }
                        if (!TextUtils.isEmpty(msgTime)) {
                            // Keeps the five characters at indexes 11 to 15 of the time string, so
                            // the value must be at least 16 characters long or substring throws.
                            msgUserTimeTV.setText(msgTime.substring(11, 16));
                        }
                        if (!TextUtils.isEmpty(msgContent)) {
                            msgContentTV.setText(msgContent);
                        }
                    }
                    break;
                case MessageCode.MESSAGE_LIVE_MESSAGE_REPLY_LIST_SUCCESS:    // reply list loaded
                    isLoadMorePending = false;
                    if (msg.obj != null) {
                        resuleBean = (ResultLiveMessageReplyListInfoBean) msg.obj;
                        int totoalCount = resuleBean.getTotalCount();
                        // The header shows the server's total, not the number loaded: a total of
                        // 45 reads as the label followed by "（45）" even with only 20 rows loaded.
                        replyCountTV.setText(getResources().getString(R.string.messagedetail_text_reply) + "（" + totoalCount + "）");
                        // During load-more an empty page only closes the footer and keeps the
                        // existing rows; an empty page on refresh clears the list.
                        if (resuleBean.getData().size() == 0) {
                            if (isLoadMore) {
                                refreshLayout.loadmoreFinish(0);
                            } else {
                                datas.clear();
                                adapter.setData(datas);
                                refreshLayout.refreshFinish(0);
                            }

                        } else {
                            // A refresh replaces the rows and a load-more appends them, so pages
                            // of 20 and 7 give 27 rows.
                            if (!isLoadMore) {
                                datas.clear();
                            }
                            for (int i = 0; i < resuleBean.getData().size(); i++) {
                                datas.add(resuleBean.getData().get(i));
                            }
                            adapter.setData(datas);
                            if (isLoadMore) {
                                refreshLayout.loadmoreFinish(0);
                            } else {
                                refreshLayout.refreshFinish(0);
                            }
                        }
                    }
                    break;
                case MessageCode.MESSAGE_ADD_LIVE_MESSAGE_REPLY_INFO_SUCCESS:    // reply sent
                    mLoadingDialog.dismiss();
                    // The input, the hint and the chosen receiver are reset only when the payload
                    // is non-null, which sends the next reply back to the default receiver.
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(getResources().getString(R.string.messagedetail_text_reply_success));
                        replyET.setText("");
                        replyET.setHint("");
                        replyerToId = "";
                    }
                    // Reloads the reply list from the first page so that the new reply shows up.
                    isLoadMore = false;
                    isLoadMorePending = false;
                    pageIndex = 1;
                    BeldaRenNetWorkUtils.getLiveMessageReplyList(liveStreamId, pageIndex, pageSize, mHandler);
                    break;
                case MessageCode.MESSAGE_ADD_LIVE_MESSAGE_REPLY_INFO_FAILURE:    // reply failed
                    mLoadingDialog.dismiss();
                    // A failed send hides the whole reply bar and shows the server's text if there
                    // is any.
                    replyLayout.setVisibility(View.GONE);
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(msg.obj.toString());
                    }
                    break;
                case MessageCode.MESSAGE_LIVE_MESSAGE_DETAILS_FAILURE:    // message details failed
                    mMyToast.setLongMsg(getString(R.string.messagedetail_get_message_failure));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messageinfodetail);
        datas = new ArrayList<>();
        // Without the extra, liveStreamId stays 0, and that id is used for every request.
        if (getIntent().hasExtra("liveStreamMessageId")) {
            liveStreamId = getIntent().getIntExtra("liveStreamMessageId", 0);
        }
        // initView must run before initData, which writes to replyCountTV and shows
        // mLoadingDialog; datas is created first because the adapter is built around it.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        messagedetail_title = (TitleView) findViewById(R.id.messagedetail_title);
        msgUserIV = (CircleImageView) findViewById(R.id.messagedetail_user_iv_icon);
        msgUserNameTV = (TextView) findViewById(R.id.messagedetail_tv_username);
        msgUserTimeTV = (TextView) findViewById(R.id.messagedetail_tv_time);
        msgContentTV = (TextView) findViewById(R.id.message_tv_content);
        replyCountTV = (TextView) findViewById(R.id.messagedetail_tv_replycount);
        sendBtn = (Button) findViewById(R.id.messagedetail_reply_btn_send);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        recyclerView = (PullableRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new ReplyListAdapter(this, datas);
        // The activity is the adapter's PostOptionsListener, so taps on a reply's options come
        // back to PostOptions.
        adapter.setPostOptionsListener(this);
        recyclerView.setAdapter(adapter);
        replyLayout = (LinearLayout) findViewById(R.id.messagedetail_reply_layout);
        replyET = (EditText) findViewById(R.id.messagedetail_reply_et_content);

        messagedetail_title.setLeftImage(R.drawable.btn_back, this);
        messagedetail_title.setMiddleText(this.getResources().getString(R.string.messagedetail_text_title), this);

        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();

        replyET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button turns light gray when the box is empty and blue once it holds
                // any character, spaces included; only its background changes.
                if (s.length() == 0) {
                    sendBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_r_light_gray));
                } else {
                    sendBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_r_blue));
                }
            }
        });

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        sendBtn.setOnClickListener(this);

    }

    /**
     * Creates the notice dialog once and reuses it. The title and button labels are set only on
     * creation, while the message and the OK action are replaced on every call, so OK follows the
     * latest type. Only TIPS_DIALOG_TYPE_LOGIN makes OK open LoginActivity, and cancel just
     * dismisses the dialog.
     */
    private void showTipsDialog(String tips, final int type) {
        if (tipsDialog == null) {
            tipsDialog = new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipsDialog.setCancelListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                        }
                    }
            );
        }
        tipsDialog.setOkListener(
                new View.OnClickListener() {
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

    @Override
    protected void initData() {
        // The count starts at 0 until the first reply page reports its total.
        replyCountTV.setText(getResources().getString(R.string.messagedetail_text_reply) + "（0）");
        mLoadingDialog.show();
        // Both requests share mHandler, which dismisses the loading dialog on any message, so the
        // first reply to arrive hides it.
        BeldaRenNetWorkUtils.getLiveMessageDetailsList(liveStreamId, mHandler);
        BeldaRenNetWorkUtils.getLiveMessageReplyList(liveStreamId, pageIndex, pageSize, mHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.messagedetail_reply_btn_send:
                // Without a login, the tips dialog offers to open LoginActivity and nothing is
                // sent.
                if (loginInfo == null) { //未登录情况
                    showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
                    return;
                }
                // The content is trimmed, so a reply made only of spaces is rejected.
                replyContent = replyET.getText().toString().trim();
                if (TextUtils.isEmpty(replyContent)) {
                    mMyToast.setLongMsg(getString(R.string.comments_replay_content));
                    return;
                }
                // With no reply row picked, the reply is addressed to the sender's own id.
                if (TextUtils.isEmpty(replyerToId)) {
                    replyerToId = loginInfo.getUserId();
                }
                BeldaRenNetWorkUtils.getMessageReplyInfo(loginInfo.getUserId(), replyerToId, replyContent, liveStreamId, mHandler);
                break;
            case R.id.img_top_left:
                this.finish();
                break;
            default:
                break;
        }


    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = false;
        isLoadMorePending = false;
        pageIndex = 1;
        // The list is emptied and redrawn before the request, so the old rows disappear even if
        // the request then fails.
        datas.clear();
        adapter.notifyDataSetChanged();
        BeldaRenNetWorkUtils.getLiveMessageReplyList(liveStreamId, pageIndex, pageSize, mHandler);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = true;
        // The page number advances before the request and is rolled back only if it fails with a
        // network error, not if it comes back empty.
        pageIndex++;
        // Marks the step above as one the network-error branch can undo; after an empty page 3,
        // the next load-more asks for page 4.
        isLoadMorePending = true;

        BeldaRenNetWorkUtils.getLiveMessageReplyList(liveStreamId, pageIndex, pageSize, mHandler);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void PostOptions(View view, int position, String optionType) {
        // Every option tap records the position, but only the "detail" type makes the next reply
        // target that row's author, shown in the hint as the reply label, a colon and the name.
        currentOptionsPosition = position;
        if ("detail".equals(optionType)) {
            replyET.setHint(getResources().getString(R.string.messagedetail_text_reply) + ":" + datas.get(position).getReplyerName());
            replyerToId = datas.get(position).getReplyerId();
        }
    }


}
