/*
 * Shows a paged, optionally keyword-filtered list of live studios for the customer type passed in
 * the intent, and opens a studio screen when a row is tapped. Each request goes through
 * BeldaRenNetWorkUtils.getStudioList with the current PageIndex, PageSize, customerType and
 * keyWords. The reply arrives asynchronously as a Message on mHandler, which wraps each studio and
 * appends it to datas, the list the adapter renders. Refresh, load-more and keyword search all
 * change the shared paging fields before requesting, and the handler reads loadType to close the
 * matching pull indicator.
 */
package com.beldaren.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.StudioMultipItemAdapter;
import com.beldaren.app.beans.ResultStudioListBean;
import com.beldaren.app.beans.StudioMutipleItemInfo;
import com.beldaren.app.beans.YPLiveStudioInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播室列表
 */

public class StudioListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    public static final String TAG = StudioListActivity.class.getSimpleName();

    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private StudioMultipItemAdapter adapter;
    private List<StudioMutipleItemInfo> datas;
    private View titleBarView;

    /**
     * One-based page number read at request time. Refresh and search reset it to 1, load-more
     * increments it before requesting, and a network error steps it back.
     */
    private int PageIndex = 1;
    /**
     * Fixed page size sent with every request; nothing changes it.
     */
    private int PageSize = 20;
    private EditText et_keywords;
    private TitleView title;

    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    /**
     * Set only by onRefresh and onLoadMore and never reset, so a search or the first load reuses
     * whatever value it last had.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    /**
     * Starts empty so the first request is unfiltered; a search replaces it only with non-empty
     * text.
     */
    private String keyWords = "";

    /**
     * Stays 0 when the intent carries no customerType extra. Only 1 and 4 produce rows in the
     * handler.
     */
    private int customerType; // 类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initListener and initData
        // both use views found there, so this order matters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_list);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        // Pads the status bar over the title bar view and requests dark status-bar icons.
        mImmersionBar
                .statusBarView(titleBarView)
                .statusBarDarkFont(true, 0.2f)
                .init();
        title = (TitleView) findViewById(R.id.title_aboutyipong);
        // The activity is the click listener here, and onClick finishes the screen for
        // R.id.img_top_left.
        title.setLeftImage(R.drawable.btn_back, this);
        // Placeholder title, replaced in initData once customerType is known.
        title.setMiddleText(R.string.app_name, null);

        et_keywords = (EditText) findViewById(R.id.searchText);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (PullableRecyclerView) findViewById(R.id.recyclerView);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        et_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Accepts the IME search or done action or a hardware Enter key. For IME actions
                // the KeyEvent can be null, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    // The trimmed keyword is stored only when it is not empty. An empty search
                    // therefore keeps the filter used by later refresh and load-more pages.
                    String inputKeyWords = et_keywords.getText().toString().trim();

                    // The keyboard is hidden for both empty and non-empty input.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_keywords.getWindowToken(), 0);
                    if (TextUtils.isEmpty(inputKeyWords)) {
                        mMyToast.setLongMsg(R.string.beldaren_live_search_empty_keyword);
                    } else {
                        keyWords = inputKeyWords;
                        // Old rows are cleared and the page reset before requesting, so the new
                        // results replace the list instead of being appended to it.
                        if (datas != null) {
                            datas.clear();
                            adapter.notifyDataSetChanged();
                        }
                        PageIndex = 1;
                        getStudioListInfo();
                    }
                    // Returning true consumes the editor action.
                    flag = true;
                }
                return flag;
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("customerType")) {
            customerType = getIntent().getIntExtra("customerType", 1);
        }

        // The adapter is built over this same list instance, so clearing or appending to datas and
        // then calling notifyDataSetChanged is how the screen updates.
        if (datas == null) {
            datas = new ArrayList<>();
        }

        if (adapter == null) {
            adapter = new StudioMultipItemAdapter(datas);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        //取消默认动画
        recyclerView.setItemAnimator(null);
        // Turns off nested scrolling so that only the pull-to-refresh layout handles scrolling.
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);

        // Type 1 gets the doctor-studio title. Every other value, including the default 0, gets
        // the association title.
        if (customerType == 1) {
            title.setMiddleText(R.string.beldaren_live_title_studio_doctor, this);
        } else {
            title.setMiddleText(R.string.beldaren_live_title_association, this);
        }

        // First page, unfiltered, because keyWords is still empty.
        getStudioListInfo();
    }

    private void getStudioListInfo() {
        BeldaRenNetWorkUtils.getStudioList(PageIndex, PageSize, customerType, keyWords, mHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
        }
    }

    /**
     * Refresh starts again from page 1 with the current keyword and clears the visible rows before
     * the reply arrives.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        if (datas != null) {
            datas.clear();
            adapter.notifyDataSetChanged();
        }
        getStudioListInfo();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // The page is advanced before the reply. For example, going from page 2 to 3 and then
        // getting a network error puts it back to 2, so the next pull asks for page 3 again.
        PageIndex++;
        getStudioListInfo();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child-view clicks are not handled.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position is used directly as an index into datas.
        YPLiveStudioInfo studioInfo = datas.get(position).getStudioInfo();

        // The logged-in user id is compared as a string with createCustomerId turned into a
        // string; for example, 42 becomes "42". The owner opens MyLiveStudioActivity by studio
        // name. Anyone else, including a user who is not logged in, opens LiveStudioActivity by
        // studio id.
        if (loginInfo != null && loginInfo.getUserId().equals(studioInfo.getCreateCustomerId() + "")) {
            Intent mIntent = new Intent(mContext, MyLiveStudioActivity.class);
            mIntent.putExtra("studioName", studioInfo.getName());
            startActivity(mIntent);
        } else {
            Intent mIntent = new Intent(mContext, LiveStudioActivity.class);
            mIntent.putExtra("studioID", studioInfo.getId());
            // Association lists (type 4) add a marker extra for the studio screen.
            if (customerType == 4) {
                mIntent.putExtra("Association", "Association");
            }
            startActivity(mIntent);
        }
    }

    /**
     * Created without a Looper argument during activity construction, so messages are handled on
     * the main thread and can touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed and the pull indicator finished for every reply, before the
            // outcome is checked.
            mLoadingDialog.dismiss();

            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    //网络环境不好
                    mMyToast.setLongMsg(R.string.label_network_error);
                    // Page 1 is never decremented, so PageIndex stays at least 1.
                    if (PageIndex > 1) {
                        PageIndex--;
                    }
                    break;
                case MessageCode.MESSAGE_GET_STUDIOS_SUCCESS: {
                    // 直播室列表返回
                    ResultStudioListBean studioresult = (ResultStudioListBean) msg.obj;
                    if (studioresult == null) {
                        break;
                    }
                    List<YPLiveStudioInfo> data = studioresult.getData();
                    // A null list, or an empty first page, leaves datas unchanged, which is
                    // already empty after a refresh or a search.
                    if (data == null || (PageIndex == 1 && data.size() == 0)) {
                        break;
                    }
                    // An empty later page only shows a toast. PageIndex is not stepped back, so if
                    // page 4 comes back empty, the next load-more requests page 5.
                    if (PageIndex != 1 && data.size() == 0) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_more_results_text));
                        break;
                    }

                    // Type 1 rows use item type 0 and type 4 rows use item type 1. For any other
                    // customerType nothing is added, but the adapter is still notified.
                    if (customerType == 1) {
                        // 医生
                        for (YPLiveStudioInfo studioInfo : data) {
                            StudioMutipleItemInfo studioMutipleItemInfo = new StudioMutipleItemInfo(0, studioInfo);
                            datas.add(studioMutipleItemInfo);
                        }
                    } else if (customerType == 4) {
                        // 协会
                        for (YPLiveStudioInfo studioInfo : data) {
                            StudioMutipleItemInfo studioMutipleItemInfo = new StudioMutipleItemInfo(1, studioInfo);
                            datas.add(studioMutipleItemInfo);
                        }
                    }
                    adapter.notifyDataSetChanged();

                }
                break;
            }
        }
    };
}
