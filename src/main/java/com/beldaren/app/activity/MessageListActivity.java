/*
 * Shows the paged list of messages for one live-stream room, identified by the "liveId" intent
 * extra, in a pull-to-refresh recycler list. The first load, a pull-to-refresh, a load-more and a
 * successful add-message result each call BeldaRenNetWorkUtils.getLiveMessageList with mHandler.
 * The handler closes the loading dialog and the pull indicator, then merges the page into datas,
 * the same list the adapter was built over. pageIndex and isLoadMore are set by the request side
 * and read by the handler when the reply arrives. From them it decides whether to replace or
 * append rows, and whether to roll the page number back.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.MessageListAdapter;
import com.beldaren.app.beans.MessageInfoBean;
import com.beldaren.app.beans.ResultLiveMessageListInfoBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 直播间留言列表
 */
public class MessageListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener, MessageListAdapter.PostOptionsListener {
    private static final String UMENG_PAGE_NAME = "MessageListActivity";
    private static final int TIPS_DIALOG_TYPE_LOGIN = 1;   // 登录
    /**
     * Request code for MessageAddActivity; onActivityResult matches it to reload the first page.
     */
    private static final int CODE_ADD_MESSAGE_SUCCESS = 0x3081;  // 添加留言的请求码

    private TitleView allmessage_title;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    /**
     * Backing list shared with MessageListAdapter; the handler mutates it in place and then
     * notifies the adapter, so it must stay the same instance after initView.
     */
    private List<MessageInfoBean> datas;
    private PullableRecyclerView recyclerView;
    private PullToRefreshLayout refreshLayout;
    private ResultLiveMessageListInfoBean resuleBean;
    private View titleBarView;
    private NoticeDialog tipsDialog;  // 提示弹窗
    private MessageListAdapter adapter;

    /**
     * 1-based page of the last request; reset to 1 by refresh and after adding a message, raised
     * by load-more and lowered again when that load fails.
     */
    private int pageIndex = 1;  // 页码
    private int pageSize = 15;  // 每页行数
    /**
     * Tells the handler which pull indicator to finish and whether a failed reply should undo the
     * page increment.
     */
    private boolean isLoadMore = false;  // 是否加载更多
    /**
     * Stays 0 when the intent carries no "liveId" extra, and that 0 is then sent with every
     * request.
     */
    private int liveStreamId;  // 直播间ID
    private int currentOptionsPosition;  // 当前操作的item position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allmessage);

        // datas must exist before initView hands it to the adapter, and initData runs last because
        // its reply needs the views, adapter and dialogs.
        datas = new ArrayList<>();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        allmessage_title = (TitleView) findViewById(R.id.allmessage_title);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        recyclerView = (PullableRecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MessageListAdapter(this, datas);
        adapter.setPostOptionsListener(this);
        recyclerView.setAdapter(adapter);

        allmessage_title.setLeftImage(R.drawable.btn_back, this);
        allmessage_title.setMiddleText(getResources().getString(R.string.message_text_messagelist), this);

        allmessage_title.setRightText(this.getResources().getString(R.string.message_text_publish), this);
        allmessage_title.getRightText().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_r_blue));
        allmessage_title.setRightTextColor(getResources().getColor(R.color.white));
        // Padding is in raw pixels, while the margins below are converted from dp.
        allmessage_title.getRightText().setPadding(20, 10, 20, 10);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Margins of 10dp left and right and 5dp top and bottom, converted to pixels for the
        // screen density.
        layoutParams.setMargins(ImageVideoUtils.dip2px(10f, mContext), ImageVideoUtils.dip2px(5f, mContext),
                ImageVideoUtils.dip2px(10f, mContext), ImageVideoUtils.dip2px(5f, mContext));
        allmessage_title.getRightText().setLayoutParams(layoutParams);

        
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);

    }
    
    /**
     * @methodsName: showTipsDialog 显示提示弹窗
     * @param: [showTitle, type]
     * @return: void
     */
    private void showTipsDialog(final String showTitle, final int type) {
        // The dialog, its texts and its cancel listener are built once and reused; the OK listener
        // and the message are replaced on each call so the latest type takes effect.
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
        tipsDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                // Only the login type leads anywhere; for any other type OK just closes the
                // dialog.
                if(type == TIPS_DIALOG_TYPE_LOGIN) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        tipsDialog.getMsgText().setText(showTitle);
        tipsDialog.show();

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        if(getIntent().hasExtra("liveId")) {
            liveStreamId = getIntent().getIntExtra("liveId", 0);
        }
        BeldaRenNetWorkUtils.getLiveMessageList(liveStreamId, pageIndex, pageSize, mHandler);
        // The loading dialog appears only for the first load and the post-add reload; pull
        // gestures rely on the refresh layout's own indicator.
        mLoadingDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_top_left:
                finish();
                break;
            // Publishing needs loginInfo from BaseActivity; the add screen receives the same room
            // id, and its RESULT_OK triggers a reload in onActivityResult.
            case R.id.tv_top_right:
                if (loginInfo == null) {
                    showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
                } else {
                    Intent addIntent = new Intent(this, MessageAddActivity.class);
                    addIntent.putExtra("liveId", liveStreamId);
                    startActivityForResult(addIntent, CODE_ADD_MESSAGE_SUCCESS);
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = false;
        // Starting again at page 1 makes the handler clear datas before adding the reply.
        pageIndex = 1;
        BeldaRenNetWorkUtils.getLiveMessageList(liveStreamId, pageIndex, pageSize, mHandler);

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = true;
        // The page is advanced before the request; the handler steps it back if the request fails
        // or cannot connect.
        pageIndex = pageIndex + 1;
        BeldaRenNetWorkUtils.getLiveMessageList(liveStreamId, pageIndex, pageSize, mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * @methodsName: PostOptions 点击事件回调处理
     * @param: [view, position, optionType]
     * @return: void
     */
    @Override
    public void PostOptions(View view, int position, String optionType) {
        currentOptionsPosition = position;
        // Only the "detail" option is handled; position indexes datas, so it must match the
        // adapter's current rows.
        if("detail".equals(optionType)) {
            Intent detailIntent = new Intent(this, MessageDetailActivity.class);
            detailIntent.putExtra("liveStreamMessageId", datas.get(position).getLivestreamMessageId());
            startActivity(detailIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_ADD_MESSAGE_SUCCESS: // 添加留言
                if (resultCode == RESULT_OK) {
                    mLoadingDialog.show();
                    // Back to page 1 so the handler clears datas and scrolls to the top before
                    // showing the reloaded list.
                    pageIndex = 1;
                    BeldaRenNetWorkUtils.getLiveMessageList(liveStreamId, pageIndex, pageSize, mHandler);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Default-constructed Handler bound to the Looper of the thread that builds the activity, so
     * replies are handled there; msg.what picks the outcome and msg.obj carries the result bean.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog and the matching pull indicator are closed first for every outcome, so no
            // spinner is left running.
            mLoadingDialog.dismiss();
            if (isLoadMore) {
                refreshLayout.loadmoreFinish(0);
            } else {
                refreshLayout.refreshFinish(0);
            }
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:  // 网络错误
                    // Undo the load-more increment so the next attempt asks for the same page:
                    // failing on page 3 leaves pageIndex at 2, and the next load-more requests 3
                    // again.
                    if (isLoadMore && pageIndex > 1) {
                        pageIndex = pageIndex - 1;
                    }
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                case MessageCode.MESSAGE_LIVE_MESSAGE_LIST_SUCCESS:  // 获取直播间留言列表成功
                    if(msg.obj != null) {
                        resuleBean = (ResultLiveMessageListInfoBean) msg.obj;
                        if(resuleBean != null) {
                            List<MessageInfoBean> msgList = resuleBean.getData();
                            if(msgList != null && !msgList.isEmpty()) {
                                // Page 1 replaces the whole list and scrolls to the top; later
                                // pages are appended. A null or empty page changes nothing, so
                                // earlier rows remain.
                                if(pageIndex == 1) {
                                    datas.clear();
                                    recyclerView.scrollToPosition(0);
                                }
                                datas.addAll(msgList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    break;
                case MessageCode.MESSAGE_LIVE_MESSAGE_LIST_FAILURE: // 加载失败
                    // Same rollback as for a connection error, but with no toast.
                    if (isLoadMore && pageIndex > 1) {
                        pageIndex = pageIndex - 1;
                    }
                    mLoadingDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
}
