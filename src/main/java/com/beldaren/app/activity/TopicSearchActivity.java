/*
 * Runs a keyword search over community topics and shows the matches as rows in a vertical list. A
 * keyboard action on the search field trims the text, resets to page 1 and calls getSearchData,
 * which sends the request with mHandler as callback and opens a loading dialog. The handler wraps
 * each returned TopicInfo in a row bean, replacing the rows on page 1 and appending them on later
 * pages. It then closes the dialog and, depending on loadmoreType, ends a pending pull. keyWords,
 * pageIndex and loadmoreType are shared between the request methods and the handler, so they must
 * be set before getSearchData runs.
 */
package com.beldaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.DoctorCommunityAdapter;
import com.beldaren.app.beans.DoctorCommunityBean;
import com.beldaren.app.beans.DoctorCommunityResultBean;
import com.beldaren.app.beans.TopicInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.LinkedList;
import java.util.List;

/**
 * 文字搜索话题
 *
 */
public class TopicSearchActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private static final String TAG = TopicSearchActivity.class.getSimpleName();
    private View titleBarView;
    private EditText et_search;
    private TextView tv_search;
    private PullToRefreshLayout refresh_view;
    private PullableRecyclerView recyclerview;
    private DoctorCommunityAdapter adapter;
    /**
     * Row list handed to the adapter at construction; the handler and onRefresh change it in place
     * and then pass it back to the adapter.
     */
    private LinkedList<DoctorCommunityBean> datas;
    /**
     * 1-based page number sent with each search; a new keyword or a refresh resets it to 1, and
     * load-more raises it by one.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private MyToast mToast;
    private LoadingDialog loadingDialog;
    /**
     * Last trimmed search text; pull refresh and load-more reuse it without rereading the field.
     */
    private String keyWords = "";
    /**
     * Tells the handler which pull to end: 0 none, 1 refresh, 2 load-more. Keyboard searches leave
     * it unchanged, so it keeps the value of the last pull.
     */
    private int loadmoreType = 0;
    private boolean isIsAuthentication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_nothing);
        setContentView(R.layout.activity_topicsearch);
        // Read once at creation and passed to the adapter in initView.
        isIsAuthentication = StorageManager.getInstance(mContext).getUserLoginInfo().isIsAuthentication();
        datas = new LinkedList<DoctorCommunityBean>();
        // datas must exist before initView, because the adapter is built on it there.
        initView();
        initListener();
        initData();
    }


    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        recyclerview = (PullableRecyclerView) findViewById(R.id.recyclerview);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setCanLoadMore(false);
        recyclerview.setCanRefresh(false);
        adapter = new DoctorCommunityAdapter(this, datas, screenWidth,isIsAuthentication);
        adapter.setIsTopicList(false);
        recyclerview.setAdapter(adapter);

        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingText(mContext.getResources().getString(R.string.please_waiting_text));
    }

    @Override
    protected void initListener() {
        tv_search.setOnClickListener(this);
        //监听软键盘事件
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of the listed IME actions, or an Enter key event, starts a search. If the
                // text is empty after trimming, a hint toast is shown instead of sending a
                // request.
                if (actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    keyWords = et_search.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWords)) {
                        mToast.setLongMsg(getString(R.string.label_search_hint));
                    } else {
                        pageIndex = 1;
                        getSearchData();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for it still runs.
                return false;
            }
        });
        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                adapter.closeAll();//关闭所有打开的条目
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The adapter reports through this callback whether refresh_view may scroll, and the
        // layout's flag is set to match.
        adapter.setOnRefreshLayoutCanScroll(new OnRefreshLayoutCanScroll() {
            @Override
            public void setCanScrollMove(boolean isCanScroll) {
                refresh_view.setCanScroll(isCanScroll);
            }
        });
        refresh_view.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {

    }


    private void getSearchData() {
        // The reply arrives on mHandler, which dismisses the dialog opened here at the end of
        // handleMessage for every message code, including unknown ones.
        BeldaRenNetWorkUtils.searchTopic(pageIndex, pageSize, keyWords, mHandler);
        loadingDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Built with the no-argument constructor during field initialisation on the UI thread, so
     * messages are handled on the main thread and may update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPICSEARCH_SUCCESS:
                    // The first page replaces the rows; later pages are added to them.
                    if (pageIndex == 1) {
                        datas.clear();
                    }
                    DoctorCommunityResultBean.TopicListResultBean result = (DoctorCommunityResultBean.TopicListResultBean) msg.obj;
                    List<TopicInfo> TopicInfos = result.getData();

                    // A null or empty data list adds nothing; on page 1 the list is already
                    // cleared, so the search shows no rows. Example: with pageSize 15, page 1
                    // fills 15 rows and a load-more for page 2 appends up to 15 more after them.
                    if (TopicInfos != null && TopicInfos.size() > 0) {
                        for (int i = 0; i < TopicInfos.size(); i++) {
                            DoctorCommunityBean mBean = new DoctorCommunityBean();
                            mBean.setViewType(2);
                            mBean.setTopicInfos(TopicInfos.get(i));
                            datas.addLast(mBean);
                        }
                    }
                    adapter.setData(datas);
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_TOPICSEARCH_FAILURE:
                    // Failure messages carry an optional text in msg.obj; a null or empty text
                    // shows no toast.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg((String) msg.obj);
                    }
                    break;

                default:
                    break;
            }
            // The pull is ended only after the message is handled, whatever its code.
            if (loadmoreType == 1) {
                refresh_view.refreshFinish(0);
            } else if (loadmoreType == 2) {
                refresh_view.loadmoreFinish(0);
            }
            loadingDialog.dismiss();
        }
    };

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The rows are cleared and redrawn before the reply arrives, so old results disappear
        // while the refresh runs; the handler clears again because pageIndex is 1.
        datas.clear();
        adapter.notifyDataSetChanged();
        loadmoreType = 1;
        pageIndex = 1;
        getSearchData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadmoreType = 2;
        // The page is advanced before the request, so the handler sees pageIndex above 1 and
        // appends instead of replacing.
        pageIndex++;
        getSearchData();
    }



}
