/*
 * Lets a logged-in user search a remote literature service, page through the results and download
 * an article as a PDF while points are deducted. Searching runs searchData, which asks for a token
 * of type 1; the handler then calls WFSearch and fills the shared datas list according to
 * loadmoreType. A download starts in onDownload, fetches the point cost into deductIntegral and
 * shows a confirmation dialog. Confirming asks for a token of type 2, checks the user's score, and
 * then downloadFile saves the PDF, records it in storage and requests the deduction. Every step
 * reports back through mHandler, so the fields extent, keyWords, sort, startIndex, loadmoreType
 * and downloadInfo must be set before each request is made.
 */
package com.beldaren.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.WFSearchResultAdapter;
import com.beldaren.app.beans.WFMyDownloadInfo;
import com.beldaren.app.beans.WFSearchResult;
import com.beldaren.app.beans.WFsearchResultInfo;
import com.beldaren.app.beans.WanFangInfoResultBean;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.utils.WebUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 万方下载界面
 */

public class WanFangDownloadActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, WFSearchResultAdapter.OnDownloadListener {

    private static final String TAG = "WanFangDownloadActivity";
    /** 状态栏  */
    private View titleBarView;

    /** 头部View */
    private TitleView wfdownload_title_view;

    /**
     * The logo block stays visible until the first successful search result hides it; the sort bar
     * is shown at that point and hidden again on a search failure.
     */
    private LinearLayout ll_wfdownload_logo;
    private LinearLayout ll_sort_title;

    /**
     * The pull-to-refresh container; the handler ends its refresh or load-more animation according
     * to loadmoreType.
     */
    private PullToRefreshLayout refresh_view;
    private PullableListView listview;

    /**下载列表Adapter*/
    private WFSearchResultAdapter adapter;
    /**
     * The same list instance is passed to the adapter in onCreate; the handler appends each page's
     * records to it.
     */
    private List<WFsearchResultInfo> datas;

    /**
     * Four search-field tabs; each click sets extent to a different field and restarts the search
     * from the first page.
     */
    private TextView tv_wfdownload_all,tv_wfdownload_title, tv_wfdownload_keywords,tv_wfdownload_creator;
    private RelativeLayout rl_wf_search;
    private ImageView iv_wf_search;
    private EditText et_wf_search;

    /**
     * Underline views under the sort options; initSortMenuStatus keeps at most one of them
     * visible.
     */
    private View line_sortbydate,line_sortbyrelevance,line_sortbycitedcount;
    private TextView tv_sortbydate,tv_sortbyrelevance,tv_sortbycitedcount;

    /**
     * extent is the search field passed to WFSearch: "cql.anywhere", "Title", "KeyWords" or
     * "Creator", depending on the last tab clicked.
     */
    private String extent = "cql.anywhere";
    private String keyWords = "";
    /**
     * The sort key passed to WFSearch: "date", "relevance" or "CitedCount".
     */
    private String sort = "date";
    /**
     * A 1-based start offset. New searches and refreshes reset it to 1, and each load-more adds
     * pageSize, giving 1, 21, 41 with the page size of 20.
     */
    private int startIndex = 1;
    private int pageSize = 20;

    //refresh_view 刷新、加载更多的类型 -> 0:初始化搜索， 1:刷新， 2:加载更多
    private int loadmoreType = 0;
    /**加载Dialog*/
    private LoadingDialog loadingDialog;

    /**提示Dialog*/
    private NoticeDialog mDialog;

    //提示用户的Toast
    private MyToast mMyToast;

    /**
     * A single Intent is reused for every navigation; setClass replaces the previous target before
     * each startActivity call.
     */
    private Intent mIntent;
    /**
     * Used to look up and insert download records keyed by user id and article id.
     */
    private StorageManager mStorageManager;

    //点击下载的文献实体类
    private WFsearchResultInfo downloadInfo;

    //当前下载文献需要扣除的积分
    private int deductIntegral = -1;

    //标记正在进行搜索
    private boolean isDownloading = false;

    /**
     * The order matters here. The list and adapter must exist before initView attaches the adapter
     * to the ListView, and before initListener registers this activity as the adapter's download
     * listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wanfangdownload);
        datas = new ArrayList<>();
        adapter = new WFSearchResultAdapter(this, datas);
        initView();
        initListener();
        initData();
    }

    /**
     * Binds the views, attaches the adapter and builds the dialogs and toast used later by the
     * handler and the download flow.
     */
    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);

        //设置沉浸式
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true,0.2f).init();
        wfdownload_title_view = (TitleView) findViewById(R.id.wfdownload_title_view);

        ll_wfdownload_logo = (LinearLayout) findViewById(R.id.ll_wfdownload_logo);
        tv_wfdownload_all = (TextView) findViewById(R.id.tv_wfdownload_all);
        tv_wfdownload_title= (TextView) findViewById(R.id.tv_wfdownload_title);
        tv_wfdownload_keywords = (TextView) findViewById(R.id.tv_wfdownload_keywords);
        tv_wfdownload_creator = (TextView) findViewById(R.id.tv_wfdownload_creator);
        rl_wf_search = (RelativeLayout) findViewById(R.id.ll_wf_search);
        iv_wf_search = (ImageView) findViewById(R.id.iv_wf_search);
        et_wf_search = (EditText) findViewById(R.id.et_wf_search);
        ll_sort_title = (LinearLayout) findViewById(R.id.ll_sort_title);
        tv_sortbydate = (TextView) findViewById(R.id.tv_sortbydate);
        tv_sortbyrelevance = (TextView) findViewById(R.id.tv_sortbyrelevance);
        tv_sortbycitedcount = (TextView) findViewById(R.id.tv_sortbycitedcount);
        line_sortbydate = findViewById(R.id.line_sortbydate);
        line_sortbyrelevance = findViewById(R.id.line_sortbyrelevance);
        line_sortbycitedcount = findViewById(R.id.line_sortbycitedcount);
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (PullableListView) findViewById(R.id.listview);

        // Relies on the adapter created in onCreate just before initView runs.
        listview.setAdapter(adapter);
        //初始化下载提示Dialog
        initNoticeDialog();

        //初始化加载Dialog
        loadingDialog = new LoadingDialog(this);
        // One loading dialog is shared by searches, point lookups and downloads, so each handler
        // branch that ends a request dismisses it.
        loadingDialog.setLoadingText(mContext.getResources().getString(R.string.downloading_please_wait_text));

        // The toast's message text is set to white once here; every later message reuses this
        // toast.
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
    }

    /**
     * 初始化下载提示弹框
     */
    private void initNoticeDialog() {
        // Builds the confirmation dialog once; its message text is filled in later with the
        // current deductIntegral before each show.
        mDialog = new NoticeDialog(this);
        //标题
        mDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
        //取消按钮
        mDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
        // Cancelling only closes the dialog; downloadInfo and deductIntegral keep their values
        // until the next onDownload.
        mDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        //下载按钮
        mDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
        // Confirming requests a token with type 2, which the handler routes to the score check and
        // then to downloadFile.
        mDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no article has been chosen, no request is made and the dialog just closes.
                if (downloadInfo != null) {
                    loadingDialog.show();
                    //获取Token,进行下载
                    BeldaRenNetWorkUtils.getWFToken(2, mHandler);
                }
                mDialog.dismiss();
            }
        });
    }

    /**
     * Clicks on the title view's left image and right text arrive in onClick as img_top_left and
     * tv_top_right.
     */
    @Override
    protected void initListener() {
        wfdownload_title_view.setLeftImage(R.drawable.btn_back, this);
        wfdownload_title_view.setMiddleText(mContext.getResources().getString(R.string.wanfang_download_text), this);
        wfdownload_title_view.setRightText(mContext.getResources().getString(R.string.mine_download_text), this);
        wfdownload_title_view.setRightTextColor(getResources().getColor(R.color.bg_title_middle_btn));
        tv_wfdownload_all.setOnClickListener(this);
        tv_wfdownload_title.setOnClickListener(this);
        tv_wfdownload_keywords.setOnClickListener(this);
        tv_wfdownload_creator.setOnClickListener(this);
        iv_wf_search.setOnClickListener(this);

        //EditText的Enter回车键
        et_wf_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Search can be triggered from the keyboard as well as from the search icon.
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

                // IME search or done actions come with a null event, so the null check keeps a
                // hardware Enter key from causing a NullPointerException.
                if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // The keyword is trimmed, so input made only of spaces counts as empty and
                    // starts no search.
                    keyWords = et_wf_search.getText().toString().trim();
                    //如果搜索的关键字不为空，就进行搜索并关闭软键盘
                    if (!TextUtils.isEmpty(keyWords)) {
                        // A keyboard search always begins a fresh first page, the same as the
                        // search icon does.
                        loadmoreType = 0;
                        startIndex = 1;
                        searchData();

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_wf_search.getWindowToken(), 0);
                    }

                    // Returning true consumes the action even when the keyword was empty, so the
                    // keyboard does not run its default action.
                    return true;
                }

                // Any other editor action is left to the default handling.
                return false;
            }
        });
        tv_sortbydate.setOnClickListener(this);
        tv_sortbyrelevance.setOnClickListener(this);
        tv_sortbycitedcount.setOnClickListener(this);

        // Pull-down calls onRefresh and pull-up calls onLoadMore.
        refresh_view.setOnRefreshListener(this);

        // Download buttons in the list rows call back into onDownload.
        adapter.setDownloadListener(this);
    }

    /** 搜索*/
    private void searchData() {
        //设置正在搜索标志位true
        isDownloading = true;
        //打开等待Dialog
        loadingDialog.show();
        // 获取token
        BeldaRenNetWorkUtils.getWFToken(1, mHandler);
    }

    /**
     * mStorageManager is only used in onDownload and downloadFile, which run after a user action,
     * so creating it after the listeners are set is enough.
     */
    @Override
    protected void initData() {
        mIntent = new Intent();
        mStorageManager = StorageManager.getInstance(this);
    }

    /**
     * The tab and sort cases reuse the keyWords value saved by the last keyboard or icon search;
     * they do not read the text field again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Each tab case updates the tab styling, sets extent, and resets loadmoreType to 0 and
            // startIndex to 1 before searching.
            case R.id.tv_wfdownload_all:
                initSearchTitleStatus(1);
                extent = "cql.anywhere";
                loadmoreType = 0;
                startIndex = 1;
                searchData();
                break;
            case R.id.tv_wfdownload_title:
                initSearchTitleStatus(2);
                extent = "Title";
                loadmoreType = 0;
                startIndex = 1;
                searchData();
                break;
            case R.id.tv_wfdownload_keywords:
                initSearchTitleStatus(3);
                extent = "KeyWords";
                loadmoreType = 0;
                startIndex = 1;
                searchData();
                break;
            case R.id.tv_wfdownload_creator:
                initSearchTitleStatus(4);
                extent = "Creator";
                loadmoreType = 0;
                startIndex = 1;
                searchData();
                break;

            // The search icon re-reads the field, and its click is ignored while isDownloading is
            // true, meaning a search is still waiting for its result.
            case R.id.iv_wf_search:
                keyWords = et_wf_search.getText().toString().trim();

                //如果正在搜索不能点击
                if (!isDownloading) {
                    //判断是否输入搜索内容
                    if (TextUtils.isEmpty(keyWords)) {
                        // Shown only when the trimmed input is empty.
                        mMyToast.setLongMsg(R.string.input_content);
                    } else {
                        loadmoreType = 0;
                        startIndex = 1;
                        searchData();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_wf_search.getWindowToken(), 0);
                    }
                }
                break;
            // The sort cases follow the same pattern as the tabs: update the underline, set sort,
            // and search again from index 1.
            case R.id.tv_sortbydate:
                initSortMenuStatus(1);
                sort = "date";
                loadmoreType = 0;
                startIndex = 1;
                searchData();
                break;
            case R.id.tv_sortbyrelevance:
                initSortMenuStatus(2);
                sort = "relevance";
                loadmoreType = 0;
                startIndex = 1;
                searchData();
                break;
            case R.id.tv_sortbycitedcount:
                initSortMenuStatus(3);
                sort = "CitedCount";
                loadmoreType = 0;
                startIndex = 1;
                searchData();
                break;

            // The back arrow closes this screen.
            case R.id.img_top_left:
                this.finish();
                break;
            // "My downloads" opens the download list for a logged-in user, and the login screen
            // otherwise.
            case R.id.tv_top_right:
                if (loginInfo != null) {
                    mIntent.setClass(mContext, WanFangMyDownloadActivity.class);
                    startActivity(mIntent);
                } else {
                    mIntent.setClass(mContext, LoginActivity.class);
                    startActivity(mIntent);
                }
                break;
        }
    }

    /**
     *设置搜索框状态
     */
    private void initSearchTitleStatus(int type) {
        // Every tab is reset to gray on white first, and then only the chosen one is highlighted,
        // so exactly one tab looks selected for types 1 to 4. The search box background also
        // changes so its corners match the position of the selected tab.
        tv_wfdownload_all.setTextColor(getResources().getColor(R.color.gray));
        tv_wfdownload_all.setBackgroundColor(getResources().getColor(R.color.white));
        tv_wfdownload_title.setTextColor(getResources().getColor(R.color.gray));
        tv_wfdownload_title.setBackgroundColor(getResources().getColor(R.color.white));
        tv_wfdownload_keywords.setTextColor(getResources().getColor(R.color.gray));
        tv_wfdownload_keywords.setBackgroundColor(getResources().getColor(R.color.white));
        tv_wfdownload_creator.setTextColor(getResources().getColor(R.color.gray));
        tv_wfdownload_creator.setBackgroundColor(getResources().getColor(R.color.white));

        switch (type) {
            case 1:
                tv_wfdownload_all.setTextColor(getResources().getColor(R.color.white));
                tv_wfdownload_all.setBackgroundResource(R.drawable.bg_corner);
                rl_wf_search.setBackgroundResource(R.drawable.bg_edittext_no_leftcorner);
                break;
            case 2:
                tv_wfdownload_title.setTextColor(getResources().getColor(R.color.white));
                tv_wfdownload_title.setBackgroundResource(R.drawable.bg_corner);
                rl_wf_search.setBackgroundResource(R.drawable.bg_edittext_allcorner);
                break;
            case 3:
                tv_wfdownload_keywords.setTextColor(getResources().getColor(R.color.white));
                tv_wfdownload_keywords.setBackgroundResource(R.drawable.bg_corner);
                rl_wf_search.setBackgroundResource(R.drawable.bg_edittext_allcorner);
                break;
            case 4:
                tv_wfdownload_creator.setTextColor(getResources().getColor(R.color.white));
                tv_wfdownload_creator.setBackgroundResource(R.drawable.bg_corner);
                rl_wf_search.setBackgroundResource(R.drawable.bg_edittext_no_rightcorner);
                break;
        }
    }

    /**
     *设置排序菜单状态
     */
    private void initSortMenuStatus(int type) {
        // All underlines are hidden first; a type outside 1 to 3 leaves none visible.
        line_sortbydate.setVisibility(View.INVISIBLE);
        line_sortbyrelevance.setVisibility(View.INVISIBLE);
        line_sortbycitedcount.setVisibility(View.INVISIBLE);

        switch (type) {
            case 1:
                line_sortbydate.setVisibility(View.VISIBLE);
                break;
            case 2:
                line_sortbyrelevance.setVisibility(View.VISIBLE);
                break;
            case 3:
                line_sortbycitedcount.setVisibility(View.VISIBLE);
                break;
        }
    }

    //设置Handler
    private Handler mHandler = new Handler() {
        // The handler is created while the activity is being constructed on the main thread, so
        // every message is handled there and the code can touch views directly.
        @Override
        public void handleMessage(Message msg) {
            // The codes 1, 2 and 0 end a search (result, failure, generic end); the MessageCode
            // constants cover the token, point-cost and deduction steps.
            switch (msg.what) {
                // A result message carries a WFSearchResult in obj. What happens to the list
                // depends on loadmoreType: 0 and 1 replace it, 2 appends to it.
                case 1:
                    loadingDialog.dismiss();
                    isDownloading = false;
                    //获取返回对应的数据
                    WFSearchResult searchResult = (WFSearchResult) msg.obj;

                    //刷新，加载更多
                    if(loadmoreType == 0) {
                        //取最新数据
                        if (searchResult != null) {
                            // Clears the adapter and then refills the shared list with the new
                            // page, so a fresh search or refresh shows only the first page.
                            adapter.clearData();
                            datas.addAll(searchResult.getRecords());
                            adapter.setData(datas);
                            // Scrolls back to the top so a new search does not keep the previous
                            // scroll position.
                            listview.setSelection(0);
                        }
                    } else if(loadmoreType == 1) {
                        // The refresh animation is ended even when the result is null.
                        refresh_view.refreshFinish(0);
                        //取最新数据
                        if (searchResult != null) {
                            adapter.clearData();
                            datas.addAll(searchResult.getRecords());
                            adapter.setData(datas);
                            //每次刷新都需要设置listView，才能回到第一项
                            listview.setSelection(0);
                        }
                    } else if(loadmoreType == 2) {
                        // Load-more only appends, so page 21–40 follows 1–20 without clearing the
                        // list.
                        refresh_view.loadmoreFinish(0);
                        if (searchResult != null) {
                            datas.addAll(searchResult.getRecords());
                            adapter.setData(datas);
                        }
                    }

                    // After the first result the logo gives way to the list and the sort bar; the
                    // visibility checks skip calls when the state is already correct.
                    if (ll_wfdownload_logo.getVisibility() != View.GONE) {
                        ll_wfdownload_logo.setVisibility(View.GONE);
                    }
                    if (refresh_view.getVisibility() != View.VISIBLE) {
                        refresh_view.setVisibility(View.VISIBLE);
                    }
                    if (ll_sort_title.getVisibility() != View.VISIBLE) {
                        ll_sort_title.setVisibility(View.VISIBLE);
                    }
                    break;
                // Search failure hides the list and sort bar but does not bring the logo back.
                case 2:
                    //失败
                    loadingDialog.dismiss();
                    isDownloading = false;

                    if(loadmoreType == 1) {
                        refresh_view.refreshFinish(0);
                    } else if(loadmoreType == 2) {
                        refresh_view.loadmoreFinish(0);
                    }
                    refresh_view.setVisibility(View.GONE);
                    ll_sort_title.setVisibility(View.GONE);
                    break;
                // A generic end message, also sent by downloadFile when offline; it stops the
                // spinner and any pull animation but leaves the list alone.
                case 0:
                    loadingDialog.dismiss();
                    isDownloading = false;
                    if(loadmoreType == 1) {
                        refresh_view.refreshFinish(0);
                    } else if(loadmoreType == 2) {
                        refresh_view.loadmoreFinish(0);
                    }
                    break;

                // The branch is picked by the bean's type, matching the 1 that searchData passes
                // to getWFToken or the 2 passed by the confirmation dialog.
                case MessageCode.MESSAGE_WF_TOKEN_SUCCESS:

                    //获取Token成功
                    WanFangInfoResultBean.WFTokenResultBean bean =  (WanFangInfoResultBean.WFTokenResultBean) msg.obj;

                    if (bean != null) {

                        // For type 1, the loading dialog stays up and isDownloading stays true
                        // until the search result or failure message arrives. The adapter is also
                        // given the token.
                        if (bean.getType() == 1) {
                            //进行搜索
                            BeldaRenNetWorkUtils.WFSearch(extent, keyWords, sort, startIndex, pageSize
                                    , bean.getData().getWFToken(), mHandler);
                            //设置token到Adapter
                            adapter.setToken(bean.getData().getWFToken());
                        } else if (bean.getType() == 2) {
                            //进行下载的逻辑，先判断积分是否足够
                            if (bean.getData().getCurrentTotalScore() < deductIntegral) {
                                // Example: with a score of 8 and a deductIntegral of 10, the toast
                                // is shown and the download stops here.
                                loadingDialog.dismiss();
                                mMyToast.setLongMsg(mContext.getResources().
                                        getString(R.string.not_enough_points_please_recharge_and_download_it_text));
                                // This return leaves handleMessage entirely, so downloadFile is
                                // not reached.
                                return;
                            }

                            //积分足够，可以继续
                            downloadFile(bean.getData().getWFUserName(), bean.getData().getWFPassword()
                                    , bean.getData().getSecretKey(),bean.getData().getWFToken());
                        }

                    } else {
                        // A token message with no bean ends whatever was in progress without
                        // touching the list.
                        loadingDialog.dismiss();
                        isDownloading = false;
                    }
                    break;
                // Token failure ends a pending refresh or load-more animation, the same way code 0
                // does.
                case MessageCode.MESSAGE_WF_TOKEN_FAILURE:
                    loadingDialog.dismiss();
                    isDownloading = false;
                    if(loadmoreType == 1) {
                        refresh_view.refreshFinish(0);
                    } else if(loadmoreType == 2) {
                        refresh_view.loadmoreFinish(0);
                    }
                    break;
                // The point cost depends on downloadInfo's DBID, which must be one of "WF_QK",
                // "WF_XW", "WF_HY" or "WF_NSTL" to pick a config field. Integer.parseInt throws if
                // that field is not numeric.
                case MessageCode.MESSAGE_WF_SCORE_CONFIG_SUCCESS:
                    loadingDialog.dismiss();
                    WanFangInfoResultBean.WFScoreConfigResultBean configBean = (WanFangInfoResultBean.WFScoreConfigResultBean) msg.obj;
                    if (configBean != null) {
                        //获取下载扣除相应的积分
                        if(downloadInfo.getDBID().equals("WF_QK")){
                            deductIntegral = Integer.parseInt(configBean.getData().getWF_QK());
                        } else if(downloadInfo.getDBID().equals("WF_XW")) {
                            deductIntegral = Integer.parseInt(configBean.getData().getWF_XW());
                        } else if(downloadInfo.getDBID().equals("WF_HY")) {
                            deductIntegral = Integer.parseInt(configBean.getData().getWF_HY());
                        } else if(downloadInfo.getDBID().equals("WF_NSTL")) {
                            deductIntegral = Integer.parseInt(configBean.getData().getWF_NSTL());
                        }

                        // A value of -1 means no cost was found for this article type, so an error
                        // toast is shown instead of the confirmation dialog.
                        if (deductIntegral != -1) {
                            //刷新积分信息，并显示Dialog
                            mDialog.getMsgText().setText(String.format(mContext.getResources().getString(R.string.this_will_deduct_10_points_are_you_sure_to_download_this_text),
                                    deductIntegral + ""));
                            // The user confirms or cancels in mDialog; confirming continues with
                            // the type 2 token request.
                            mDialog.show();
                        }
                        else {
                            //根据文章的类型获取不到扣除的积分，进入失败的提示
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.failure_to_obtain_point_information_and_cannot_be_downloaded_text));
                        }
                    }
                    break;

                // When obj holds a non-empty message it is shown; otherwise the generic
                // point-lookup error is used.
                case MessageCode.MESSAGE_WF_SCORE_CONFIG_FAILURE:
                    loadingDialog.dismiss();
                    if(!TextUtils.isEmpty((String) msg.obj)){
                        mMyToast.setLongMsg((String) msg.obj);
                    } else {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.failure_to_obtain_point_information_and_cannot_be_downloaded_text));
                    }

                    break;

                // Both branches show the same success text; obj is checked but never displayed.
                case MessageCode.MESSAGE_WF_DEDUCTINTEGRAL_SUCCESS:
                    loadingDialog.dismiss();
                    if(!TextUtils.isEmpty((String) msg.obj)){
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.download_success_text));
                    } else {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.download_success_text));
                    }
                    break;

                // Both branches show the same failure text, whatever obj contains.
                case MessageCode.MESSAGE_WF_DEDUCTINTEGRAL_FAILURE:
                    loadingDialog.dismiss();
                    if(!TextUtils.isEmpty((String) msg.obj)){
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.download_failure_text));
                    } else {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.download_failure_text));
                    }
                    break;

                default:
                    break;
            }
        };
    };

    /**
     * A refresh reloads from index 1, and the handler replaces the list and then calls
     * refreshFinish.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadmoreType = 1;
        startIndex = 1;
        searchData();

    }

    /**
     * Load-more asks for the next page: startIndex goes from 1 to 21 with pageSize 20, and the
     * handler appends the records.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadmoreType = 2;
        startIndex = startIndex + pageSize;
        searchData();
    }

    /**
     * The selected article is saved as downloadInfo because the handler, the dialog and
     * downloadFile all read it later.
     */
    @Override
    public void onDownload(WFsearchResultInfo info) {

        downloadInfo = info;
        // Users who are not logged in are sent to the login screen and nothing is requested.
        if (loginInfo != null) {
            //先判断是否存在该已下载数据
            WFMyDownloadInfo dbinfo = mStorageManager.getWFDownload(loginInfo.getUserId(), info.getArticleID());

            // With no stored record for this user and article, the point cost is fetched first.
            if (dbinfo == null) {
                //先获取该文章扣除的积分
                loadingDialog.show();
                BeldaRenNetWorkUtils.getWFScoreConfig(info, mHandler);
            }
            else {
                // The window is 5 * 60 * 1000 = 300000 ms. A record from 3 minutes ago (180000 ms)
                // is inside it, while one from 6 minutes ago (360000 ms) is outside and the cost
                // is fetched again.
                if (System.currentTimeMillis() -
                        Utils.getTimeMillisFromDate(dbinfo.getDownloadTime()) > 5 * 60 * 1000) {
                    //大于五分钟
                    //先获取该文章扣除的积分
                    BeldaRenNetWorkUtils.getWFScoreConfig(info, mHandler);
                    loadingDialog.show();
                } else {
                    //小于五分钟,文章已经下载过,不再需要扣除积分
                    deductIntegral = 0;
                    //刷新积分信息，并显示Dialog
                    mDialog.getMsgText().setText(String.format(mContext.getResources().getString(R.string.this_will_deduct_10_points_are_you_sure_to_download_this_text),
                            deductIntegral + ""));
                    // Inside the window, the dialog opens right away with a cost of 0 and no
                    // point-cost request is made.
                    mDialog.show();
                }
            }
        } else {
            // The shared Intent is pointed at the login screen.
            mIntent.setClass(mContext, LoginActivity.class);
            startActivity(mIntent);
        }
    }

    /**
     * 下载文件
     * @param wfUserName 万方用户名
     * @param wfPassWord 万方密码
     * @param wfSecretKey 万方密钥
     * @param wfToken 万方Token
     */
    private void downloadFile(String wfUserName, String wfPassWord, String wfSecretKey, String wfToken) {
        // When offline, what 0 is sent so the handler dismisses the loading dialog.
        if (WebUtils.isConnected()) {

            loadingDialog.show();

            // The download URL is built from the selected article and the credentials and token
            // returned in the type 2 token bean.
            String url = UrlConfigAPI.getWFDownloadUrl(downloadInfo, wfUserName, wfPassWord, wfSecretKey, wfToken);

            // The file is saved in ApplicationConfig.WFDownloadUrl under the name
            // "<articleID>.pdf", so downloading the same article again writes to the same file
            // name.
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new FileCallBack(ApplicationConfig.WFDownloadUrl, downloadInfo.getArticleID() + ".pdf") {
                        // A failed download only shows a toast; no record is stored and no points
                        // are deducted.
                        @Override
                        public void onError(Call call, Exception e) {

                            loadingDialog.dismiss();
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.download_failure_text));
                        }

                        // The record is stored first, and its download time is what onDownload
                        // later compares against the five-minute window. The deduction request
                        // then runs with the current deductIntegral, which is 0 for a repeat
                        // download inside the window.
                        @Override
                        public void onResponse(File response) {

                            //下载成功后，插入数据库
                            WFMyDownloadInfo dbinfo = new WFMyDownloadInfo();
                            dbinfo.setFileName(downloadInfo.getArticleID() + ".pdf");
                            dbinfo.setArticleId(downloadInfo.getArticleID());
                            dbinfo.setArticleTitle(downloadInfo.getTitle());
                            dbinfo.setDownloadTime(Utils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
                            dbinfo.setUserId(loginInfo.getUserId());
                            mStorageManager.insertWFDownloadInfo(dbinfo);

                            //下载成功进行积分扣除
                            BeldaRenNetWorkUtils.getWFDeductIntegral(downloadInfo, deductIntegral, mHandler);
                        }

                        // Progress is ignored; the loading dialog stays up until the deduction
                        // result message arrives.
                        @Override
                        public void inProgress(float progress, long total) {
                        }
                    });

        } else {
            // Code 0 only ends the loading state; no record or deduction happens when offline.
            mHandler.sendEmptyMessage(0);
        }
    }
}
