/*
 * Searches published orders by keyword and pages the results into a pull-to-refresh list. A
 * keyboard search, a pull-down refresh or a pull-up load each call
 * BeldaRenNetWorkUtils.getPublishedOrderListInfo with the current page and the trimmed text, and
 * the reply comes back as a message to mHandler. pageIndex and isLoadMore are shared by the
 * request side and the handler: the handler reads isLoadMore to choose between replacing and
 * appending rows and to pick which gesture to end, and it lowers pageIndex again when a load-more
 * request fails.
 */
package com.beldaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.MyaftreatmentAdapter;
import com.beldaren.app.beans.MyaftreatmentBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.ResultOrderListInfoBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/*
*我的康复--已发布--搜索界面
* */

public class MyAfTreatmentSearchActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    private View titleBarView;
    private EditText searchET;
    private TextView searchTV;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private MyaftreatmentAdapter adapter;
    private List<MyaftreatmentBean> datas;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;

    /**
     * Passed unchanged as the first argument of every list request.
     */
    private int type;
    /**
     * Page last requested: set to 1 by a search or refresh, raised by load-more, and lowered again
     * if that load fails.
     */
    private int pageIndex = 1; //页码
    private int pageSize = 20; //页面大小
    /**
     * True while the newest request is a pull-up load, so the handler appends rows and ends the
     * load-more gesture instead of the refresh one.
     */
    private boolean isLoadMore = false;
    private ObjectResultBean<ResultOrderListInfoBean> orderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_nothing);
        setContentView(R.layout.activity_myaftreatment_layout);
        // The list must exist before initView, because the adapter is built around this same list
        // object, which the handler later clears and fills.
        datas = new ArrayList<>();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        // Pads the white title bar below the status bar and asks for dark status bar icons so they
        // stay visible on white.
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        searchET = (EditText) findViewById(R.id.myaftreatment_et_search);
        searchTV = (TextView) findViewById(R.id.myaftreatment_tv_search);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.myaftreatment_refresh_view);
        recyclerView = (PullableRecyclerView) findViewById(R.id.myaftreatment_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MyaftreatmentAdapter(this, datas, recyclerView);
        recyclerView.setAdapter(adapter);
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        searchTV.setOnClickListener(this);
        // Any of the listed IME actions, or a hardware Enter key, starts a search.
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEND)
                        || (actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (actionId == EditorInfo.IME_ACTION_GO)
                        || (actionId == EditorInfo.IME_ACTION_DONE)
                        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                    String keywords = searchET.getText().toString().trim();
                    // Text that is empty or only whitespace shows a toast and sends no request.
                    if (TextUtils.isEmpty(keywords)) {
                        mMyToast.setLongMsg(getString(R.string.no_empty));
                    } else {
                        // a new search starts again from the first page
                        pageIndex = 1;
                        isLoadMore = false;
                        BeldaRenNetWorkUtils.getPublishedOrderListInfo(type, pageIndex, pageSize, keywords, mHandler);
                        mLoadingDialog.show();
                    }
                }
                // Returning false does not consume the action, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh re-runs the current text from page 1; unlike the keyboard path, it neither
        // checks for empty text nor shows the loading dialog.
        pageIndex = 1;
        isLoadMore = false;
        BeldaRenNetWorkUtils.getPublishedOrderListInfo(type, pageIndex, pageSize, searchET.getText().toString().trim(), mHandler);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = true;
        // The page is raised before the request, e.g. from 1 to 2 for the second page of 20; both
        // failure branches undo this.
        pageIndex++;
        BeldaRenNetWorkUtils.getPublishedOrderListInfo(type, pageIndex, pageSize, searchET.getText().toString().trim(), mHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myaftreatment_tv_search:
                // Tapping the search text view finishes the activity.
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Created on the main thread, so replies from the network helper are handled on the UI thread,
     * where the views and datas may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_GETPUBLISHEDORDERLISTINFO_SUCCESS:
                    // Dismissed on every reply, including refresh and load-more replies whose
                    // requests never showed the dialog.
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        orderBean = (ObjectResultBean<ResultOrderListInfoBean>) msg.obj;
                        // An empty page ends the pull gesture; an empty refresh or new search
                        // also clears the earlier results.
                        if ((orderBean.getData().getData() == null) || (orderBean.getData().getData().size() == 0)) {
                            // An empty load-more page leaves the rows already shown untouched.
                            if (isLoadMore) {
                                refreshLayout.loadmoreFinish(0);
                            } else {
                                datas.clear();
                                adapter.setData(datas);
                                refreshLayout.refreshFinish(0);
                            }
                        } else {
                            // A search or refresh replaces the rows, while load-more keeps them
                            // and appends; e.g. 20 rows plus a second page of 5 gives 25.
                            if (!isLoadMore) {
                                datas.clear();
                            }
                            if((orderBean.getData().getData() != null) && (orderBean.getData().getData().size() > 0)){
                                for (int i = 0; i < orderBean.getData().getData().size(); i++) {
                                    MyaftreatmentBean bean = new MyaftreatmentBean();
                                    // Each order is wrapped in a MyaftreatmentBean with view type
                                    // 2 before it is added to the shared list.
                                    bean.setViewType(2);
                                    bean.setOrderInfo(orderBean.getData().getData().get(i));
                                    datas.add(bean);
                                }
                                adapter.setData(datas);
                            }
                            if (isLoadMore) {
                                refreshLayout.loadmoreFinish(0);
                            } else {
                                refreshLayout.refreshFinish(0);
                            }
                        }
                    }
                    break;

                case MessageCode.MESSAGE_GETPUBLISHEDORDERLISTINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    if (isLoadMore) {
                        // Undoes the increment from onLoadMore so the next pull asks for the same
                        // page again; e.g. a failed page 3 leaves pageIndex at 2.
                        pageIndex--;
                        refreshLayout.loadmoreFinish(0);
                    } else {
                        refreshLayout.refreshFinish(0);
                    }
                    break;

                case MessageCode.MESSAGE_CONNECTION_ERRORCODE: //网络数据请求失败
                    mLoadingDialog.dismiss();
                    if (isLoadMore) {
                        pageIndex--;
                        refreshLayout.loadmoreFinish(0);
                    } else {
                        refreshLayout.refreshFinish(0);
                    }
                    // Only a connection error shows a toast; a plain failure reply just ends the
                    // gesture.
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                default:

                    break;
            }
        }
    };
}
