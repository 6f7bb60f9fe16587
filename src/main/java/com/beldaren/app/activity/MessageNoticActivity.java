/*
 * Shows the user's notification messages in a paged pull-to-refresh list, where a single message
 * can be marked read or deleted and all of them marked read at once. Every network call goes
 * through BeldaRenNetWorkUtils with mHandler. The handler closes the loading dialog, finishes the
 * pull indicator chosen by loadType, then updates listDatas and the adapter according to msg.what.
 * pageIndex, loadType and currentOptionsPosition are written on the request side and read by the
 * handler when the reply comes. Mark-read replies post BaseEventMessage events on the default
 * EventBus, and a successful delete reloads from page 1.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.MessageNotice1Adapter;
import com.beldaren.app.beans.MessageBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 消息通知页面
 */
public class MessageNoticActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, MessageNotice1Adapter.PostOptionsListener {
    private ImageView back;
    private TextView options;
    private PullToRefreshLayout pl_refresh;
    private RecyclerView rl_list;
    private MessageNotice1Adapter adapter;
    private ArrayList<MessageBean> listDatas;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    private View titleBarView;

    /**
     * Set by the pull gestures and reset to LOAD_TYPE_NONE after each reply, so only the reply to
     * a gesture finishes an indicator.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE; // 刷新方式  1 下拉刷新  2 加载更多

    /**
     * 1-based page sent by getMessageList; the handler clears the list whenever it is 1.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    /**
     * Set by PostOptions and read by the single-message mark-read reply to find the row to update.
     */
    private int currentOptionsPosition;    // 当前操作的item position

    /**
     *@methodsName: onCreate 初始化
     *@param: [savedInstanceState]
     *@return: void
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagenotic);

        // adapter is created in initData, and the scroll listener added in initListener
        // dereferences it once scrolling starts.
        initView();
        initData();
        initListener();
    }

    /**
     * @methodsName: initView 初始化view
     * @param: []
     * @return: void
     */
    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();

        back = (ImageView) findViewById(R.id.back);
        options = (TextView) findViewById(R.id.options);
        pl_refresh = (PullToRefreshLayout) findViewById(R.id.pl_messagenotic);
        rl_list = (RecyclerView) findViewById(R.id.recyclerview_messagenotic);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_list.setLayoutManager(mLayoutManager);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    /**
     * @methodsName: initListener 绑定点击事件
     * @param: []
     * @return: void
     */
    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        options.setOnClickListener(this);
        pl_refresh.setOnRefreshListener(this);

        // Fires on every scroll state change, including settling back to idle, so closeAll runs
        // several times per gesture.
        rl_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                adapter.closeAll();
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    protected void initData() {
        listDatas = new ArrayList<>();
        adapter = new MessageNotice1Adapter(mContext, listDatas);
        adapter.setPostOptionsListener(this);
        rl_list.setAdapter(adapter);
        // Only the first load shows the dialog; loadType is still NONE here, so the reply finishes
        // no pull indicator.
        mLoadingDialog.show();
        getMessageList();
    }
    
    /**
     * @methodsName: onClick 事件回调
     * @param: [v]
     * @return: void
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.options:
                mLoadingDialog.show();
                // The reply flags all loaded rows locally instead of reloading the list.
                BeldaRenNetWorkUtils.markAllMessageStatus("Read", mHandler);
                break;
            default:
                break;
        }
    }

    /**
     * @methodsName: onRefresh 刷新
     * @param: [pullToRefreshLayout]
     * @return: void
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        // Page 1 makes the handler drop the old rows before adding the reply.
        pageIndex = 1;
        getMessageList();
    }

    /**
     * @methodsName: onLoadMore 加载
     * @param: [pullToRefreshLayout]
     * @return: void
     */
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // Advanced before the request, so the reply's page 1 check sees the new number.
        pageIndex++;
        getMessageList();
    }

    /**
     * @methodsName: PostOptions 事件回调处理
     * @param: [position, optionType]
     * @return: void
     */
    @Override
    public void PostOptions(int position, String optionType) {
        currentOptionsPosition = position;
        // Each option sends a one-element id list. The reply comes later, so the handler finds the
        // row through currentOptionsPosition rather than position.
        if (optionType.equals("delete")) {
            List<Integer> messageIds = new ArrayList<>();
            messageIds.add(listDatas.get(position).getMessageID());
            BeldaRenNetWorkUtils.delMessageInfo(messageIds,mHandler);
        } else if (optionType.equals("read")) {
            List<Integer> messageIds = new ArrayList<>();
            messageIds.add(listDatas.get(position).getMessageID());
            BeldaRenNetWorkUtils.markMessageStatus("Read", messageIds,mHandler);
        }
    }

    /**
     * @methodsName: getMessageList 获取消息列表
     * @param: []
     * @return: void
     */
    private void getMessageList() {
        // Page and size are sent as decimal strings, e.g. the second page of 15 rows as "2" and
        // "15".
        BeldaRenNetWorkUtils.getMessageListInfo(pageIndex + "", pageSize + "", mHandler);
    }

    /**
     * The anonymous Handler keeps a reference to the activity; lint's warning about that is
     * suppressed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mLoadingDialog.dismiss();
            // A reply while loadType is NONE, such as the first load or an action reply, leaves
            // both indicators alone.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                pl_refresh.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                pl_refresh.loadmoreFinish(0);
            }
            loadType = AppConstants.LOAD_TYPE_NONE;
            switch (msg.what) {
                case MessageCode.MESSAGE_GETMESSAGELISTINFO_SUCCESS:  // 获取通知消息成功
                    // Page 1 clears the list even when the reply is empty, so a refresh that
                    // returns nothing empties the screen; later pages only append.
                    if (pageIndex == 1) {
                        listDatas.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // msg.obj is cast unchecked to a MessageBean list; a null or empty list adds
                    // no rows.
                    List<MessageBean> messageList = (List<MessageBean>) msg.obj;
                    if (messageList != null && messageList.size() > 0) {
                        listDatas.addAll(messageList);
                        adapter.setData(listDatas);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case MessageCode.MESSAGE_MARKMESSAGESTATUS_SUCCESS: // 标记一条消息为已读
                    // Only the row at currentOptionsPosition is flagged and redrawn; no reload is
                    // requested.
                    listDatas.get(currentOptionsPosition).setIsRead(true);
                    adapter.notifyItemChanged(currentOptionsPosition);
                    EventBus.getDefault().post(new BaseEventMessage(2056, null));
                    break;
                case MessageCode.MESSAGE_MARKALLMESSAGESTATUS_SUCCESS: // 标记全部消息为已读
                    // All loaded rows are flagged and the list redrawn; the toast and both events
                    // still follow when no rows are loaded.
                    if(listDatas != null && listDatas.size() > 0) {
                        for (int i = 0; i < listDatas.size(); i++) {
                            listDatas.get(i).setIsRead(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.the_message_all_marked_as_read_state_text));
                    // 标记消息已读刷新未读消息数
                    EventBus.getDefault().post(new BaseEventMessage(2056, null));
                    EventBus.getDefault().post(new BaseEventMessage(2053, null));
                    break;
                case MessageCode.MESSAGE_DELETEMESSAGEINFO_SUCCESS:  // 删除消息
                    // A success reply with a null msg.obj shows nothing and keeps the current
                    // list.
                    if(msg.obj != null) {
                        // 删除成功
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.delete_success_text));
                        // 重新获取数据，刷新列表
                        loadType = AppConstants.LOAD_TYPE_NONE;
                        // Reloading from page 1 replaces every row, so positions match the
                        // server's list again once the deleted row is gone.
                        pageIndex = 1;
                        getMessageList();
                    }
                    break;
                case MessageCode.MESSAGE_MARKMESSAGESTATUS_FAILURE: // 标记消息已读失败
                    // The server's failure text is shown only when non-empty; a null msg.obj
                    // counts as empty.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    }
                    break;
                case MessageCode.MESSAGE_MARKALLMESSAGESTATUS_FAILURE: // 标记全部消息已读失败
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:     //网络错误
                    // Codes not listed in this switch do nothing beyond closing the dialog and
                    // indicator above.
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
            }

        }
    };
}
