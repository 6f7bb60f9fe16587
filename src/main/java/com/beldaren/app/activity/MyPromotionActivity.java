/*
 * Shows a paged list of promotion detail records under two summary counts taken from the launching
 * intent. onCreate wires the views, and initData builds the adapter over the shared datas list and
 * fetches page 1. Pull-to-refresh resets PageIndex to 1 and load-more increments it; each then
 * calls getPromotionInfo, which passes PageIndex, PageSize and mHandler to the network helper.
 * Responses arrive as Messages in mHandler, which replaces or appends datas, rolls the page back
 * after a failed load-more, and finishes whichever gesture loadType records, so loadType and
 * PageIndex are set before every request.
 */
package com.beldaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.MyPromotionAdapter;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.PromotionDetailResultBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyPromotionActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private static final String TAG = MyPromotionActivity.class.getName();
    private MyToast mToast;
    private TitleView titleView;
    private View titleBarView;
    private PullableListView orderList;
    private TextView userCount;
    private TextView orderCount;
    private LoadingDialog mLoadingDialog;
    private PullToRefreshLayout refreshView;
    private LinearLayout titleLayout;
    private TextView emptyTV;


    private MyPromotionAdapter adapter;
    private List<PromotionDetailResultBean> datas;

    private String userTotal = "";
    private String orderTotal = "";

    /**
     * Read by the handler to pick refreshFinish or loadmoreFinish and to decide whether to roll
     * PageIndex back; the initial load keeps LOAD_TYPE_NONE, so neither finish call runs for it.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE; //1 refresh 2 loadmore

    /**
     * One-based page sent with each request; when it is 1, the handler replaces datas instead of
     * appending to it.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Inflated once by initFootView, then detached and reattached by the handler around each
     * response.
     */
    private View listFooterView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypromotion);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        titleView = (TitleView) findViewById(R.id.titleView);
        userCount = (TextView) findViewById(R.id.userCount);
        orderCount = (TextView) findViewById(R.id.orderCount);
        refreshView = (PullToRefreshLayout) findViewById(R.id.refreshView);
        orderList = (PullableListView) findViewById(R.id.orderList);
        titleLayout = (LinearLayout) findViewById(R.id.tableTitle);
        emptyTV= (TextView) findViewById(R.id.emptyTV);

        mLoadingDialog = new LoadingDialog(mContext);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);

        initFootView();
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread creating
     * the activity, and the views are touched there.
     */
    private Handler mHandler = new Handler() {
        //接收消息
        public void handleMessage(android.os.Message msg) {
            // Runs for every message, including refresh and load-more replies where the dialog was
            // never shown.
            mLoadingDialog.dismiss();
            // Removing before the re-add below keeps a single footer at the list bottom; the first
            // response is what first attaches it.
            if (listFooterView != null) {
                orderList.removeFooterView(listFooterView);
            }
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mToast.setLongMsg(R.string.label_network_error);
                    // Undoes the increment made in onLoadMore, e.g. a failed page 3 drops
                    // PageIndex back to 2 so the next pull asks for page 3 again; the guard stops
                    // it going below 1.
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE && PageIndex > 1) {
                        PageIndex--;
                    }
                    break;
                case MessageCode.MESSAGE_GET_PROMOTIONDETAIL_SUCCESS: {
                    ListResultBean<PromotionDetailResultBean> result = (ListResultBean<PromotionDetailResultBean>) msg.obj;
                    List<PromotionDetailResultBean> list = result.getData();
                    // A first-page result replaces the whole list, whether it came from the
                    // initial load or a refresh.
                    if (PageIndex == 1) {
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Rows are appended to the same list object the adapter was built over.
                    if (list != null && list.size() > 0) {
                        datas.addAll(list);
                    } else {
                        // Only an empty first page switches to the empty state; an empty later
                        // page leaves the list as it is.
                        if (PageIndex == 1) {
                            emptyTV.setVisibility(View.VISIBLE);
                            titleLayout.setVisibility(View.GONE);
                            refreshView.setVisibility(View.GONE);

                        }
                    }
                }
                break;
                case MessageCode.MESSAGE_GET_PROMOTIONDETAIL_FAILURE: {
                    String errorMsg = (String) msg.obj;
                    // Same rollback as for a connection error, so a failed page is requested again
                    // next time.
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE && PageIndex > 1) {
                        PageIndex--;
                    }
                    // Prefers the message carried in msg.obj and falls back to a fixed string when
                    // it is null or empty.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        mToast.setLongMsg(errorMsg);
                    } else {
                        mToast.setLongMsg(R.string.my_promotion_get_info_failure);
                    }
                }
                break;
                default:
                    break;
            }
            if (listFooterView != null) {
                orderList.addFooterView(listFooterView);
            }
            // Ends the pull gesture that started this request.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshView.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshView.loadmoreFinish(0);
            }
        }
    };

    @Override
    protected void initListener() {
        titleView.setMiddleText(R.string.my_promotion_title, this);
        titleView.setLeftImage(R.drawable.btn_back, this);

        refreshView.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Each count is shown exactly as passed; a missing extra falls back to a resource string.
        if (getIntent().hasExtra("userTotal")) {
            userTotal = getIntent().getStringExtra("userTotal");
        } else {
            userTotal = mContext.getResources().getString(R.string.no_one_text);
        }

        if (getIntent().hasExtra("orderTotal")) {
            orderTotal = getIntent().getStringExtra("orderTotal");
        } else {
            orderTotal = mContext.getResources().getString(R.string.no_order_text);
        }
        userCount.setText(userTotal);
        orderCount.setText(orderTotal);
        // Created only when absent; the adapter shares datas, so the handler's edits to datas are
        // what the list displays.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new MyPromotionAdapter(mContext, datas);
        }
        orderList.setAdapter(adapter);

        // First fetch runs with PageIndex 1 and loadType NONE.
        mLoadingDialog.show();
        getPromotionInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title's back image closes the screen.
            case R.id.img_top_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Restarting at page 1 makes the handler clear datas before adding the result.
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        getPromotionInfo();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Incremented before the request; the handler decrements it again if the request fails.
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        PageIndex++;
        getPromotionInfo();
    }


    private void getPromotionInfo() {
        // The helper is given mHandler, and its replies are dispatched by the switch on msg.what
        // there.
        BeldaRenNetWorkUtils.getPromotionDetail(PageIndex, PageSize, mHandler);
    }

    /**
     * 下拉加载时的FootView
     */
    private void initFootView() {
        // Inflated with no parent, and only on the first call.
        if (listFooterView == null) {
            listFooterView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_promoment_footer, null);
        }
    }


    /**
     * Appends five beans whose numbers end in 0 to 4, with a random order count from 0 to 999 and
     * an amount from 0 to 99999.
     */
    private void setTestData() {
        for (int i = 0; i < 5; i++) {
            PromotionDetailResultBean bean = new PromotionDetailResultBean();
            bean.setMobel("1380000000" + i);
            bean.setMakeOrderNumber(new Random().nextInt(1000));
            bean.setExpandAmount((double) new Random().nextInt(100000));
            datas.add(bean);
        }
    }
}
