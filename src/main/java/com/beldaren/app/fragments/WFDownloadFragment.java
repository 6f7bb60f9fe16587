/*
 * Runs a paged search of WF articles and a points-charged PDF download from one screen. Every
 * search, whether it starts from the search box, a field tab, a sort tab, pull-to-refresh or
 * load-more, first sets extent, keyWords, sort, startIndex and loadmoreType and then asks for a
 * type-1 token. The token reply in mHandler sends the search with those fields, and the result
 * reply fills or extends the list according to loadmoreType. A download goes from the adapter's
 * callback to a local record check, then a price request, a confirm dialog, a type-2 token
 * carrying the user's score, the file fetch, a local record insert and a points deduction request.
 * Network replies arrive as messages on mHandler, which reads the shared fields again, so those
 * fields must be set before each request is sent.
 */
package com.beldaren.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.MainFragmentActivity1;
import com.beldaren.app.activity.WanFangMyDownloadActivity;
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
 * Acts as its own click, refresh and download listener, so onClick, onRefresh, onLoadMore and
 * onDownload all feed the same shared search and download state.
 */
public class WFDownloadFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, WFSearchResultAdapter.OnDownloadListener {
    private static final String TAG = WFDownloadFragment.class.getName();
    private View view;

    private TitleView wfdownload_title_view;    // 万方下载标题
    private LinearLayout ll_wfdownload_logo;    // 万方Logo

    private TextView tv_wfdownload_all, tv_wfdownload_title, tv_wfdownload_keywords, tv_wfdownload_creator; // 全部、标题、关键词、作者
    private RelativeLayout rl_wf_search;    // 万方搜索
    private ImageView iv_wf_search; // 搜索图标
    private EditText et_wf_search;  // 搜索输入框
    private LinearLayout ll_sort_title;     // 排序
    private TextView tv_sortbydate, tv_sortbyrelevance, tv_sortbycitedcount;    // 按时间、相关性、被引量
    private View line_sortbydate, line_sortbyrelevance, line_sortbycitedcount;  // 按时间、相关性、被引量横线

    private PullToRefreshLayout refresh_view;   // 下拉刷新与上拉加载
    private PullableListView listview;  // 列表控件

    private WFSearchResultAdapter adapter;
    private List<WFsearchResultInfo> datas;

    /**
     * A single Intent is reused for every navigation, and its target class is reset with setClass
     * before each startActivity.
     */
    private Intent mIntent;
    private LoadingDialog loadingDialog; // 加载对话框
    private MyToast mMyToast; // 提示框

    /**
     * Search field sent to WFSearch. The default matches the first tab; the other three tabs
     * replace it with Title, KeyWords or Creator.
     */
    private String extent = "cql.anywhere";
    /**
     * Holds the last trimmed text read from the search box. The field tabs and sort tabs search
     * with whatever it holds, including an empty string.
     */
    private String keyWords = "";
    /**
     * Sort order sent with each search. The three sort tabs set it to date, relevance or
     * CitedCount.
     */
    private String sort = "date";
    /**
     * 1-based record offset. A new search or a refresh resets it to 1, and each load-more adds
     * pageSize, so pages start at 1, 21, 41 and so on.
     */
    private int startIndex = 1; // 起始位置
    private int pageSize = 20; // 每页数量
    /**
     * Read when a search reply or failure arrives, to choose between replacing the list, finishing
     * the pull-down header, or appending and finishing the pull-up footer.
     */
    private int loadmoreType = 0;       // 加载数据类型 （0：初始化 1：下拉刷新 2：加载更多）

    private StorageManager mStorageManager = null;
    private NoticeDialog mDialog;
    /**
     * Points a download costs. -1 means no price is known yet, and 0 is set for a re-download
     * within five minutes. Otherwise the value is parsed from the score config reply and compared
     * with the user's score before downloading.
     */
    private int deductIntegral = -1;
    /**
     * Article picked in onDownload. It is kept so that the later async steps (price lookup,
     * confirm, file fetch, record insert, deduction) all act on the same article.
     */
    private WFsearchResultInfo downloadInfo;
    /**
     * Set when a search starts and cleared when its reply, a failure or an empty token reply
     * arrives. While it is set, the search icon ignores taps.
     */
    private boolean isDownloading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list and adapter are created before initView because initView binds the adapter to
        // the list view. initListener later registers this fragment as the adapter's download
        // listener.
        view = inflater.inflate(R.layout.activity_wanfangdownload, container, false);
        datas = new ArrayList<WFsearchResultInfo>();
        adapter = new WFSearchResultAdapter(mContext, datas);
        initView();
        initListener();
        initData();
        return view;
    }

    @Override
    protected void initView() {
        wfdownload_title_view = (TitleView) view.findViewById(R.id.wfdownload_title_view);
        ll_wfdownload_logo = (LinearLayout) view.findViewById(R.id.ll_wfdownload_logo);

        tv_wfdownload_all = (TextView) view.findViewById(R.id.tv_wfdownload_all);
        tv_wfdownload_title = (TextView) view.findViewById(R.id.tv_wfdownload_title);
        tv_wfdownload_keywords = (TextView) view.findViewById(R.id.tv_wfdownload_keywords);
        tv_wfdownload_creator = (TextView) view.findViewById(R.id.tv_wfdownload_creator);
        rl_wf_search = (RelativeLayout) view.findViewById(R.id.ll_wf_search);
        iv_wf_search = (ImageView) view.findViewById(R.id.iv_wf_search);
        et_wf_search = (EditText) view.findViewById(R.id.et_wf_search);

        ll_sort_title = (LinearLayout) view.findViewById(R.id.ll_sort_title);
        tv_sortbydate = (TextView) view.findViewById(R.id.tv_sortbydate);
        tv_sortbyrelevance = (TextView) view.findViewById(R.id.tv_sortbyrelevance);
        tv_sortbycitedcount = (TextView) view.findViewById(R.id.tv_sortbycitedcount);
        line_sortbydate = view.findViewById(R.id.line_sortbydate);
        line_sortbyrelevance = view.findViewById(R.id.line_sortbyrelevance);
        line_sortbycitedcount = view.findViewById(R.id.line_sortbycitedcount);

        refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listview = (PullableListView) view.findViewById(R.id.listview);
        listview.setAdapter(adapter);

        // Both dialogs must exist before any listener fires, since searches, downloads and every
        // handler case show or dismiss them.
        initNoticeDialog();
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setLoadingText(mContext.getResources().getString(R.string.downloading_please_wait_text));
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
    }

    @Override
    protected void initListener() {
        wfdownload_title_view.setLeftImage(R.drawable.btn_back, this);

        // 标题栏
        wfdownload_title_view.setMiddleText(mContext.getResources().getString(R.string.wanfang_download_text), this);
        wfdownload_title_view.setRightText(mContext.getResources().getString(R.string.mine_download_text), this);
        wfdownload_title_view.setRightTextColor(getResources().getColor(R.color.bg_title_middle_btn));

        tv_wfdownload_all.setOnClickListener(this);
        tv_wfdownload_title.setOnClickListener(this);
        tv_wfdownload_keywords.setOnClickListener(this);
        tv_wfdownload_creator.setOnClickListener(this);
        iv_wf_search.setOnClickListener(this);
        // Keyboard search, Done or Enter starts a new search only when the trimmed text is not
        // empty, but the action is consumed either way. Unlike the search icon, this path does not
        // check isDownloading.
        et_wf_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    keyWords = et_wf_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyWords)) {
                        loadmoreType = 0;
                        startIndex = 1;
                        searchData();
                        InputMethodManager imm = (InputMethodManager) mContext
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(
                                et_wf_search.getWindowToken(), 0);// 隐藏软键盘
                    }
                    return true;
                }
                return false;
            }
        });
        tv_sortbydate.setOnClickListener(this);
        tv_sortbyrelevance.setOnClickListener(this);
        tv_sortbycitedcount.setOnClickListener(this);
        refresh_view.setOnRefreshListener(this);
        // Download taps in list rows come back to onDownload below.
        adapter.setDownloadListener(this);
    }

    @Override
    protected void initData() {
        mIntent = new Intent();
        // onDownload uses mStorageManager to look up past downloads and downloadFile uses it to
        // record them, so initData must run before any download is tapped.
        mStorageManager = StorageManager.getInstance(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                // Closes the host activity, not only this fragment.
                getActivity().finish();
                break;
            case R.id.tv_top_right:

                // loginInfo comes from the base class. When it is null, the user is sent to login
                // instead of the download list.
                if (super.loginInfo != null) {
                    mIntent.setClass(mContext, WanFangMyDownloadActivity.class);
                    startActivity(mIntent);
                } else {
                    mIntent.setClass(mContext, LoginActivity.class);
                    startActivity(mIntent);
                }

                break;
            case R.id.tv_wfdownload_all:
                // Each field tab highlights itself, swaps extent and starts a fresh first page
                // with the current keyWords. The four cases differ only in the flag and the extent
                // value.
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
            case R.id.iv_wf_search:
                keyWords = et_wf_search.getText().toString().trim();
                // Ignored while a search is still pending, so repeated taps do not stack token
                // requests. An empty box only shows a prompt.
                if (!isDownloading) {
                    if (TextUtils.isEmpty(keyWords)) {
                        mMyToast.setLongMsg(R.string.input_content);
                    } else {
                        loadmoreType = 0;
                        startIndex = 1;
                        searchData();
                        InputMethodManager imm = (InputMethodManager) mContext
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(
                                et_wf_search.getWindowToken(), 0);// 隐藏软键盘
                    }
                }
                break;
            case R.id.tv_sortbydate:
                // Sort tabs move the underline and restart from the first page with the new order,
                // keeping extent and keyWords.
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
            default:
                break;
        }
    }

    @Override
    public void onDownload(WFsearchResultInfo info) {
        downloadInfo = info;
        // If the user is not logged in, the user is sent to login and the download flow is
        // skipped. downloadInfo is still set before this check.
        if (super.loginInfo != null) {
            // The stored record for this user and article decides how the price is found. With no
            // record, or one older than five minutes, the price comes from the server; a newer
            // record skips that request and charges zero.
            WFMyDownloadInfo myInfo = mStorageManager.getWFDownload(super.loginInfo.getUserId(), info.getArticleID());
            if (myInfo == null) {
                loadingDialog.show();
                BeldaRenNetWorkUtils.getWFScoreConfig(info, mHandler);
            } else {
                // Age is now minus the stored download time, compared with 5 * 60 * 1000 = 300000
                // ms. A record from 2 minutes ago (120000 ms) takes the else branch; one from 6
                // minutes ago (360000 ms) fetches the price again.
                if (System.currentTimeMillis() - Utils.getTimeMillisFromDate(myInfo.getDownloadTime()) > 5 * 60 * 1000) {
                    BeldaRenNetWorkUtils.getWFScoreConfig(info, mHandler);
                    loadingDialog.show();
                } else {
                    // The confirm dialog opens at once with 0 in the format string. Confirming
                    // still runs the full token and download steps.
                    deductIntegral = 0;
                    mDialog.getMsgText().setText(String.format(mContext.getResources().getString(R.string.this_will_deduct_10_points_are_you_sure_to_download_this_text), "" + deductIntegral));
                    mDialog.show();
                }
            }
        } else {
            mIntent.setClass(mContext, LoginActivity.class);
            startActivity(mIntent);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down restarts at the first page. Type 1 makes the reply replace the list and finish
        // the header.
        loadmoreType = 1;
        startIndex = 1;
        searchData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadmoreType = 2;
        // With pageSize 20, startIndex goes from 1 to 21, then to 41. The reply appends to datas
        // rather than replacing it.
        startIndex = startIndex + pageSize;
        searchData();
    }

    /**
     * 显示菜单
     */
    private void showMenu() {
        // Acts only when hosted by MainFragmentActivity1. With no activity or any other host, it
        // does nothing.
        if (getActivity() != null && getActivity() instanceof MainFragmentActivity1) {
            MainFragmentActivity1 mainFragmentActivity1 = (MainFragmentActivity1) getActivity();
            mainFragmentActivity1.showMenu();
        }
    }

    /**
     * 搜  索
     */
    private void searchData() {
        // The flag is set before the request so the search icon stays blocked until a reply clears
        // it. The search itself runs later in the token-success case and uses the fields as they
        // are at that moment.
        isDownloading = true;
        loadingDialog.show();
        // 1-登陆搜索
        BeldaRenNetWorkUtils.getWFToken(1, mHandler);
    }

    /**
     * 初始化提示对话框
     */
    private void initNoticeDialog() {
        // 初始化提示对话框
        mDialog = new NoticeDialog(mContext);
        mDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
        mDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
        mDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
        mDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the download only when an article is pending, by asking for a type-2
                // token. The dialog closes either way.
                if (downloadInfo != null) {
                    loadingDialog.show();
                    // 2-登陆下载
                    BeldaRenNetWorkUtils.getWFToken(2, mHandler);
                }
                mDialog.dismiss();
            }
        });
    }

    /**
     * 排序菜单
     */
    private void initSortMenuStatus(int flag) {
        // All three underlines are hidden first, so exactly one shows for flags 1 to 3 and none
        // shows for any other flag.
        line_sortbydate.setVisibility(View.INVISIBLE);
        line_sortbyrelevance.setVisibility(View.INVISIBLE);
        line_sortbycitedcount.setVisibility(View.INVISIBLE);
        switch (flag) {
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

    /**
     * 搜索头菜单
     */
    private void initSearchTitleStatus(int flag) {
        // All four tabs are first reset to gray on white, and the selected one then turns white on
        // bg_corner. The search box background depends on the flag: flag 1 gets no left corner,
        // flag 4 gets no right corner, and 2 and 3 get all corners.
        tv_wfdownload_all.setTextColor(getResources().getColor(R.color.gray));
        tv_wfdownload_all.setBackgroundColor(getResources().getColor(R.color.white));
        tv_wfdownload_title.setTextColor(getResources().getColor(R.color.gray));
        tv_wfdownload_title.setBackgroundColor(getResources().getColor(R.color.white));
        tv_wfdownload_keywords.setTextColor(getResources().getColor(R.color.gray));
        tv_wfdownload_keywords.setBackgroundColor(getResources().getColor(R.color.white));
        tv_wfdownload_creator.setTextColor(getResources().getColor(R.color.gray));
        tv_wfdownload_creator.setBackgroundColor(getResources().getColor(R.color.white));
        switch (flag) {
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
     * 执行下载
     *
     * @param userName
     * @param passwd
     * @param secretKey
     * @param token
     */
    private void downloadFile(String userName, String passwd, String secretKey, String token) {
        // When offline, message 0 is sent, so the handler dismisses the loading dialog as it does
        // for other failures.
        if (WebUtils.isConnected()) {
            loadingDialog.show();
            // The URL is built from the pending article plus the user name, password, secret key
            // and token taken from the type-2 token reply.
            String url = UrlConfigAPI.getWFDownloadUrl(downloadInfo, userName, passwd, secretKey, token);
            // FileCallBack saves the response into the ApplicationConfig.WFDownloadUrl directory
            // as the article ID plus .pdf, so downloading one article again writes the same file
            // name.
            OkHttpUtils.get().url(url).build().execute(new FileCallBack(ApplicationConfig.WFDownloadUrl, downloadInfo.getArticleID() + ".pdf") {
                @Override
                public void onResponse(File file) {
                    // 下载成功
                    WFMyDownloadInfo infoInfo = new WFMyDownloadInfo();
                    infoInfo.setFileName(downloadInfo.getArticleID() + ".pdf");
                    infoInfo.setArticleId(downloadInfo.getArticleID());
                    infoInfo.setArticleTitle(downloadInfo.getTitle());
                    infoInfo.setDownloadTime(Utils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    infoInfo.setUserId(loginInfo.getUserId());
                    mStorageManager.insertWFDownloadInfo(infoInfo);
                    // 扣分
                    BeldaRenNetWorkUtils.getWFDeductIntegral(downloadInfo, deductIntegral, mHandler);
                }

                @Override
                public void inProgress(float progress, long total) {

                }

                @Override
                public void onError(Call call, Exception e) {
                    // On failure no record is stored and no deduction is requested.
                    loadingDialog.dismiss();
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.download_failure_text));
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, so every
     * reply below runs on that thread and touches views from there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 0 also arrives from downloadFile when offline. It only closes the dialog,
                // clears the flag and ends any pending pull gesture, and it leaves the list as it
                // was.
                case 0:
                    loadingDialog.dismiss();
                    isDownloading = false;
                    if (loadmoreType == 1) {
                        refresh_view.refreshFinish(0);
                    } else if (loadmoreType == 2) {
                        refresh_view.loadmoreFinish(0);
                    }
                    break;
                case 1: // 搜索结果
                    loadingDialog.dismiss();
                    isDownloading = false;
                    // For types 0 and 1 the adapter is cleared, datas is refilled from the reply
                    // and the list scrolls to the top; for type 2 the records are appended to
                    // datas. A null result changes no data, but the layout switch below still
                    // runs.
                    WFSearchResult result = (WFSearchResult) msg.obj;
                    if (loadmoreType == 0) {
                        if (result != null) {
                            adapter.clearData();
                            datas.addAll(result.getRecords());
                            adapter.setData(datas);
                            listview.setSelection(0);
                        }
                    } else if (loadmoreType == 1) {
                        refresh_view.refreshFinish(0);
                        if (result != null) {
                            adapter.clearData();
                            datas.addAll(result.getRecords());
                            adapter.setData(datas);
                            listview.setSelection(0);
                        }
                    } else if (loadmoreType == 2) {
                        refresh_view.loadmoreFinish(0);
                        if (result != null) {
                            datas.addAll(result.getRecords());
                            adapter.setData(datas);
                        }
                    }
                    // After any search reply the logo is hidden and the list and sort bar are
                    // shown, so the first result replaces the start screen.
                    if (ll_wfdownload_logo.getVisibility() != View.GONE)
                        ll_wfdownload_logo.setVisibility(View.GONE);
                    if (refresh_view.getVisibility() != View.VISIBLE)
                        refresh_view.setVisibility(View.VISIBLE);
                    if (ll_sort_title.getVisibility() != View.VISIBLE)
                        ll_sort_title.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Case 2 hides the list and sort bar, and the logo is not shown again.
                    loadingDialog.dismiss();
                    isDownloading = false;
                    if (loadmoreType == 1) {
                        refresh_view.refreshFinish(0);
                    } else if (loadmoreType == 2) {
                        refresh_view.loadmoreFinish(0);
                    }
                    refresh_view.setVisibility(View.GONE);
                    ll_sort_title.setVisibility(View.GONE);
                    break;
                case MessageCode.MESSAGE_WF_TOKEN_SUCCESS: // 万方返回的Token
                    WanFangInfoResultBean.WFTokenResultBean resultBean = (WanFangInfoResultBean.WFTokenResultBean) msg.obj;
                    if (resultBean != null) {
                        // Type 1 comes from searchData: it runs the search with the current fields
                        // and then gives the same token to the adapter. Type 2 comes from the
                        // confirm dialog's OK button.
                        if (resultBean.getType() == 1) {
                            // 1-登陆搜索
                            BeldaRenNetWorkUtils.WFSearch(extent, keyWords, sort, startIndex, pageSize, resultBean.getData().getWFToken(), mHandler);
                            adapter.setToken(resultBean.getData().getWFToken());
                        } else if (resultBean.getType() == 2) {
                            // 2-登陆下载
                            if (resultBean.getData().getCurrentTotalScore() < deductIntegral) {
                                loadingDialog.dismiss();
                                mMyToast.setLongMsg(mContext.getResources().getString(R.string.not_enough_points_please_recharge_and_download_it_text));
                            } else {
                                downloadFile(resultBean.getData().getWFUserName(), resultBean.getData().getWFPassword(), resultBean.getData().getSecretKey(), resultBean.getData().getWFToken());
                            }
                        }
                    } else {
                        // A null token reply ends the wait but does not finish a pending pull
                        // gesture.
                        loadingDialog.dismiss();
                        isDownloading = false;
                    }
                    break;
                case MessageCode.MESSAGE_WF_TOKEN_FAILURE:
                    loadingDialog.dismiss();
                    isDownloading = false;
                    // Same handling as case 0: any pending pull-down or load-more gesture is ended
                    // so its spinner stops.
                    if (loadmoreType == 1) {
                        refresh_view.refreshFinish(0);
                    } else if (loadmoreType == 2) {
                        refresh_view.loadmoreFinish(0);
                    }
                    break;
                case MessageCode.MESSAGE_WF_DEDUCTINTEGRAL_SUCCESS: // 扣分成功
                    loadingDialog.dismiss();
                    // The success toast is shown whatever msg.obj holds. The file and its local
                    // record already exist by this point.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.download_success_text));
                    } else {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.download_success_text));
                    }
                    break;
                case MessageCode.MESSAGE_WF_DEDUCTINTEGRAL_FAILURE: // 扣分失败
                    loadingDialog.dismiss();
                    // The failure toast is shown whatever msg.obj holds. The file and record
                    // written in downloadFile stay in place.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.download_failure_text));
                    } else {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.download_failure_text));
                    }
                    break;
                case MessageCode.MESSAGE_WF_SCORE_CONFIG_SUCCESS: // 获取扣分积分配置回调
                    loadingDialog.dismiss();
                    WanFangInfoResultBean.WFScoreConfigResultBean info = (WanFangInfoResultBean.WFScoreConfigResultBean) msg.obj;
                    if (info != null) {
                        // The price is taken from the one of four config values whose key matches
                        // the article's DBID, parsed with Integer.parseInt.
                        if (downloadInfo.getDBID().equals("WF_QK")) {
                            deductIntegral = Integer.parseInt(info.getData().getWF_QK());
                        } else if (downloadInfo.getDBID().equals("WF_XW")) {
                            deductIntegral = Integer.parseInt(info.getData().getWF_XW());
                        } else if (downloadInfo.getDBID().equals("WF_HY")) {
                            deductIntegral = Integer.parseInt(info.getData().getWF_HY());
                        } else if (downloadInfo.getDBID().equals("WF_NSTL")) {
                            deductIntegral = Integer.parseInt(info.getData().getWF_NSTL());
                        }
                        // The confirm dialog opens only when deductIntegral is not -1; otherwise
                        // the cannot-download toast is shown instead.
                        if (deductIntegral != -1) {
                            mDialog.getMsgText().setText(String.format(mContext.getResources().getString(R.string.this_will_deduct_10_points_are_you_sure_to_download_this_text), "" + deductIntegral));
                            mDialog.show();
                        } else {
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.failure_to_obtain_point_information_and_cannot_be_downloaded_text));
                        }
                    }
                    break;
                case MessageCode.MESSAGE_WF_SCORE_CONFIG_FAILURE: // 获取扣分积分配置失败回调
                    loadingDialog.dismiss();
                    // Shows the server's message when it is present, or the default no-price text
                    // when it is empty.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    } else {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.failure_to_obtain_point_information_and_cannot_be_downloaded_text));
                    }
                    break;
            }
        }
    };
}
