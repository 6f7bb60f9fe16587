/*
 * Shows a searchable, paged list of live broadcasts in a vertical list with pull-to-refresh and
 * load-more. onCreate builds the views, then initData sets up the list, takes an optional keyword
 * from the launching intent and sends the first request, and only then are the listeners attached.
 * A search, a refresh or a load-more each set loadType and PageIndex first and then call
 * getLiveList. The reply comes back on mHandler, which reads those same two fields to stop the
 * right indicator, clear the list for page 1, append rows, or step the page back.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.LiveMultiAdapter;
import com.beldaren.app.beans.LiveMultiInfo;
import com.beldaren.app.beans.ResultLiveListInfoBean;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LiveNewListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout
        .OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    private View titleBarView;
    private ImageView back;
    private TextView titleName;
    private ImageView options;

    private LoadingDialog mLoadingDialog;
    private MyToast mToast;

    //列表界面
    private EditText liveSearch;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView liveList;
    private LiveMultiAdapter liveAdapter;
    /**
     * Rows shown by liveAdapter, which receives this list at construction; the handler changes it
     * and then tells the adapter which range changed.
     */
    private List<LiveMultiInfo> liveDatas;

    //加载信息 (0:只加载数据 1:下拉刷新 2:上拉加载)
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    /**
     * Page number sent with each request, starting at 1; page 1 means the handler replaces the
     * current rows instead of appending.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Sent with every request and never changed in this class.
     */
    private int userID = -1;//用户ID
    /**
     * Filled from the intent extra or the search box and sent with every request, so refresh and
     * load-more keep the last search.
     */
    private String keyWords = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livelist_new);

        // initView must run first because initData uses liveList, liveSearch and mLoadingDialog,
        // and initListener uses back, options and refreshLayout.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();

        back = (ImageView) findViewById(R.id.back);
        titleName = (TextView) findViewById(R.id.titleName);
        options = (ImageView) findViewById(R.id.options);
        options.setImageResource(R.drawable.img_live_share);
        options.setVisibility(View.VISIBLE);
        liveSearch = (EditText) findViewById(R.id.liveSearch);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        liveList = (PullableRecyclerView) findViewById(R.id.liveList);

        titleName.setText(R.string.live_list_title);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewShareActivity.class);
                intent.putExtra("shareTitle", getString(R.string.wechat_share_title_live_list));
                intent.putExtra("shareContent", getString(R.string.wechat_share_content_live_list));
                intent.putExtra("shareUrl", UrlConfigAPI.getWechatShareLiveListUrl("0"));
                intent.putExtra("showQQ", false);
                intent.putExtra("showWeibo", false);
                intent.putExtra("showOptions", false);
                startActivity(intent);
            }
        });
        liveSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions usually arrive with a null event, so the event is checked for null
                // before its key code is read. A hardware Enter key arrives as an event with
                // KEYCODE_ENTER.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent
                        .KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    // keyWords is assigned only after the empty check, so an empty submit keeps
                    // the current search for later refresh or load-more.
                    String input = liveSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        mToast.setLongMsg(R.string.input_keyword_search_live);
                    } else {
                        keyWords = input;
                        // LOAD_TYPE_NONE stops the handler from finishing a refresh or load-more
                        // that never started, and page 1 makes it replace the old results.
                        loadType = AppConstants.LOAD_TYPE_NONE;
                        PageIndex = 1;
                        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(liveSearch.getWindowToken(), 0);
                        getLiveList();
                    }
                    // Returning true consumes the key or action, even when the box is empty; any
                    // other action returns false and gets default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        if (liveDatas == null) {
            liveDatas = new ArrayList<>();
        }
        if (liveAdapter == null) {
            liveAdapter = new LiveMultiAdapter(mContext, screenWidth, 2, liveDatas);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        liveList.setLayoutManager(mLayoutManager);
        // With no item animator, rows that are cleared or inserted change at once, without
        // animation.
        liveList.setItemAnimator(null);
        liveList.setNestedScrollingEnabled(false);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recyclerview_divider_5dp_gray));
        liveList.addItemDecoration(divider);

        liveAdapter.setOnItemChildClickListener(this);
        liveList.setAdapter(liveAdapter);

        // A keyword passed by the caller is used for the first request.
        if (getIntent().hasExtra("keyWords")) {
            keyWords = getIntent().getStringExtra("keyWords");
        }
        if (!TextUtils.isEmpty(keyWords)) {
            // Puts the keyword in the search box so the active filter is visible.
            liveSearch.setText(keyWords);
        }

        // The dialog is shown only for this first load; the handler dismisses it on every reply.
        mLoadingDialog.show();
        getLiveList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
        // The adapter position is used directly as an index into liveDatas.
        LiveMultiInfo liveItem = liveDatas.get(position);
        // Only rows of item type 2, the type setLiveInfo gives every row, can open a live room.
        if (liveItem != null && (liveItem == null || liveItem.getItemType() == 2)) {
            final YPLiveInfoBean liveInfo = liveItem.getLiveInfoBean();
            if (liveInfo != null) {
                Intent mIntent;
                // Only a tap on the layoutLive child starts LiveDetailsActivity with the row's id;
                // other child views do nothing here.
                switch (view.getId()) {
                    case R.id.layoutLive://查看直播间
                        mIntent = new Intent(mContext, LiveDetailsActivity.class);
                        mIntent.putExtra("liveId", liveInfo.getId());
                        startActivity(mIntent);
                        break;
                }
            }
        }
        return false;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh keeps keyWords and asks for page 1 again, so the current search is reloaded
        // from the top.
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        getLiveList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // PageIndex is advanced before the request. The handler lowers it again when the page
        // fails or comes back empty.
        PageIndex++;
        getLiveList();
    }

    /**
     * 获取直播列表
     */
    private void getLiveList() {
        // Nothing here waits for a reply already in flight. The handler acts on whatever loadType
        // and PageIndex hold when a reply arrives.
        BeldaRenNetWorkUtils.getLiveInfoV2(PageIndex, PageSize, userID, 0, keyWords, mHandler);
    }

    /**
     * UI执行handler
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The indicator is stopped before the result is checked, so it also ends on errors and
            // on unknown message codes.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    // Example: a load-more from page 1 raises PageIndex to 2. If that request
                    // fails, PageIndex goes back to 1, and the next load-more asks for page 2
                    // again.
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE && PageIndex > 1) {
                        PageIndex--;
                    }
                    break;
                case MessageCode.MESSAGE_V2_GET_LIVE_SUCCESS://直播列表
                    ResultLiveListInfoBean liveListInfoBean = (ResultLiveListInfoBean) msg.obj;
                    // A null result changes neither the rows nor PageIndex.
                    if (liveListInfoBean != null) {
                        List<YPLiveInfoBean> liveList = liveListInfoBean.getData();
                        // Clearing happens before the empty check, so a new search or refresh that
                        // finds nothing leaves an empty list along with the no-result toast.
                        if (PageIndex == 1) {
                            liveDatas.clear();
                            liveAdapter.notifyDataSetChanged();
                        }
                        if (liveList != null && !liveList.isEmpty()) {
                            setLiveInfo(liveList);
                        } else {
                            // The toast shows for an empty page of any number. Example: an empty
                            // page 3 lowers PageIndex to 2, so the next load-more asks for page 3
                            // again.
                            mToast.setLongMsg(R.string.live_search_no_result);
                            if (PageIndex > 1) {
                                PageIndex--;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void setLiveInfo(List<YPLiveInfoBean> liveList) {
        // The start position is read before the new rows are added. With 20 rows it is 20.
        int startPosition = liveAdapter.getItemCount();
        for (YPLiveInfoBean liveInfoBean : liveList) {
            // Every new row gets item type 2, the only type onItemChildClick acts on.
            liveDatas.add(new LiveMultiInfo(2, liveInfoBean));
        }
        // Only the appended range is announced, so rows already shown are not rebound.
        liveAdapter.notifyItemRangeInserted(startPosition, liveList.size());
    }
}
