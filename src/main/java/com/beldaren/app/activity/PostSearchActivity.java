/*
 * Searches posts within one topic by keyword and shows them in a list where the user can
 * highlight, delete, praise or comment on a post. A search starts from the keyboard's action key,
 * which calls getSearchData. The network helper answers later through mHandler, which fills or
 * appends to the datas list that the adapter shares. Pull-to-refresh resets to page 1 and
 * load-more moves to the next page before making the same request. Post actions from the adapter
 * arrive in PostOptions, which records the chosen row in currentOptionsPosition so the handler can
 * update that row when the reply comes.
 */
package com.beldaren.app.activity;

import android.content.Intent;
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
import com.beldaren.app.beans.HotPostInfo;
import com.beldaren.app.constant.AppConstants;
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

public class PostSearchActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, DoctorCommunityAdapter.PostOptionsListener {
    private static final String TAG = "PostSearchActivity";

    private View titleBarView;
    private EditText et_search;
    private TextView tv_search;
    private PullToRefreshLayout refresh_view;
    private PullableRecyclerView recyclerview;

    private DoctorCommunityAdapter adapter;

    /**
     * Page number sent with each request: 1 for a new search or a refresh, and incremented by
     * load-more. The handler treats page 1 as replacing the whole list.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Trimmed text from the search box, kept so that refresh and load-more repeat the last search.
     */
    private String keyWords = "";
    private MyToast mToast;
    private LoadingDialog loadingDialog;

    /**
     * Records which pull gesture is pending, so the handler can end the matching animation.
     * onRefresh and onLoadMore set it, and it keeps its last value afterwards.
     */
    private int loadmoreType = 0;//0,默认不是加载更多,1下拉刷新,2加载更多

    /**
     * Topic to search within, read from the launching intent's TopicId extra; -1 means none was
     * given.
     */
    private int TopicId = -1;

    /**
     * Row index of the last post action from the adapter. The handler's highlight, delete and
     * praise cases update the row at this index.
     */
    private int currentOptionsPosition;

    /**
     * Whether the logged-in user is authenticated. It is read once at creation and passed to the
     * adapter.
     */
    private boolean isIsAuthentication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_nothing);
        setContentView(R.layout.activity_topicsearch);
        // Read before initView, because the adapter built there takes this flag.
        isIsAuthentication = StorageManager.getInstance(mContext).getUserLoginInfo().isIsAuthentication();
        // The list must exist before initView, which hands it to the adapter. The adapter and the
        // handler then work on this same list.
        datas = new LinkedList<>();
        if (getIntent().hasExtra("TopicId")) {
            TopicId = getIntent().getIntExtra("TopicId", -1);
        }
        // Without a topic the screen closes. finish only requests closing, so the setup calls
        // below still run.
        if (TopicId == -1) {
            finish();
        }

        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView)
                .statusBarDarkFont(true, 0.2f)
                .init();

        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);

        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        recyclerview = (PullableRecyclerView) findViewById(R.id.recyclerview);
        // 设置布局管理器。
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        // Both pull gestures start disabled on the list view.
        recyclerview.setCanLoadMore(false);
        recyclerview.setCanRefresh(false);
        adapter = new DoctorCommunityAdapter(PostSearchActivity.this, datas, screenWidth, isIsAuthentication);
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

        // Any of the listed keyboard actions, or an Enter key event, starts a new search from page
        // 1. An empty query only shows the hint toast.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    keyWords = et_search.getText().toString().trim();

                    if (TextUtils.isEmpty(keyWords)) {
                        mToast.setLongMsg(getString(R.string.label_search_hint));
                    } else {
                        pageIndex = 1;
                        getSearchData();
                    }

                }
                // Returning false lets the editor's own handling of the action run as well.
                return false;
            }
        });

        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any change of scroll state calls closeAll on the adapter before the default
                // handling.
                adapter.closeAll();
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Through this callback the adapter can turn the refresh layout's scrolling on or off.
        adapter.setOnRefreshLayoutCanScroll(new OnRefreshLayoutCanScroll() {
            @Override
            public void setCanScrollMove(boolean isCanScroll) {
                refresh_view.setCanScroll(isCanScroll);
            }
        });

        refresh_view.setOnRefreshListener(this);

        adapter.setPostOptionsListener(this);

    }

    @Override
    protected void initData() {

    }

    /**
     * Sends the current page, page size, keywords and topic. The reply arrives as a message to
     * mHandler, which dismisses the dialog shown here.
     */
    private void getSearchData() {
        BeldaRenNetWorkUtils.searchPost(pageIndex, pageSize, keyWords, TopicId, mHandler);
        loadingDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tv_search view closes the screen; searches start only from the keyboard action.
            case R.id.tv_search:
                finish();
                break;
        }
    }

    /**
     * Created with no looper argument during construction, so it runs on the thread that built the
     * activity and can update views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_SEARCHPOST_SUCCESS:
                    // The first page replaces the whole list; later pages are appended to it. A null
                    // or empty first page leaves the list empty.
                    if (pageIndex == 1) {
                        datas.clear();
                    }
                    // Each returned post is wrapped in a bean with view type 3 and added at the
                    // end. For example, a 15-post page 2 after a 15-post page 1 gives 30 rows.
                    DoctorCommunityResultBean.HotPostResultBean result = (DoctorCommunityResultBean.HotPostResultBean) msg.obj;
                    List<HotPostInfo> postInfos = result.getData();
                    if (postInfos != null && postInfos.size() > 0) {
                        for (int i = 0; i < postInfos.size(); i++) {
                            DoctorCommunityBean mBean = new DoctorCommunityBean();
                            mBean.setViewType(3);
                            mBean.setHotPostInfo(postInfos.get(i));
                            datas.addLast(mBean);
                        }
                    }
                    adapter.setData(datas);
                    break;

                case MessageCode.MESSAGE_SEARCHPOST_FAILURE:
                    // A failure shows the server's message only when it is non-empty.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg((String) msg.obj);
                    }
                    break;

                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mToast.setLongMsg(getString(R.string.label_network_error));
                    break;


                case MessageCode.MESSAGE_DOCTORCOMMUNITY_CREAMPOST_SUCCESS:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg((String) msg.obj);
                    }
                    // On success the row's local highlight flag is flipped rather than read back
                    // from the server, and only that row is redrawn.
                    if (adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().isHighlight()) {
                        adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setHighlight(false);
                    } else {
                        adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setHighlight(true);
                    }
                    adapter.notifyItemChanged(currentOptionsPosition);
                    break;

                case MessageCode.MESSAGE_DOCTORCOMMUNITY_CREAMPOST_FAILURE:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg((String) msg.obj);
                    }
                    break;

                case MessageCode.MESSAGE_DOCTORCOMMUNITY_DELETE_POST_SUCCESS:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg((String) msg.obj);
                    }
                    // The removed row is the one at currentOptionsPosition. The whole list is
                    // redrawn because every later row shifts up by one.
                    adapter.getDatas().remove(currentOptionsPosition);
                    adapter.notifyDataSetChanged();
                    break;

                case MessageCode.MESSAGE_DOCTORCOMMUNITY_DELETE_POST_FAILURE:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg((String) msg.obj);
                    }
                    break;

                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:
                    // On success the praise flag is toggled and the count moves by one. A praised
                    // post with 5 becomes unpraised with 4; an unpraised post with 5 becomes
                    // praised with 6.
                    int currentPraiseCount = adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().getPraiseCount();
                    if (adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().isIsPraise()) {
                        adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setIsPraise(false);
                        adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setPraiseCount(currentPraiseCount - 1);
                    } else {
                        adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setIsPraise(true);
                        adapter.getDatas().get(currentOptionsPosition).getHotPostInfo().setPraiseCount(currentPraiseCount + 1);
                    }
                    adapter.notifyItemChanged(currentOptionsPosition);
                    break;

                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mToast.setLongMsg((String) msg.obj);
                    }
                    break;

            }

            // Whatever message arrived, the pending pull animation is ended and the loading dialog
            // is closed.
            if (loadmoreType == 1) {
                refresh_view.refreshFinish(0);
            } else if (loadmoreType == 2) {
                refresh_view.loadmoreFinish(0);
            }
            loadingDialog.dismiss();
        }
    };

    private LinkedList<DoctorCommunityBean> datas;

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Refresh empties the list at once and then reloads page 1 of the last keywords.
        datas.clear();
        adapter.notifyDataSetChanged();
        loadmoreType = 1;
        pageIndex = 1;
        getSearchData();
    }


    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadmoreType = 2;
        // The page is advanced before the request. Because it is no longer 1, the handler appends
        // the results.
        pageIndex++;
        getSearchData();
    }

    @Override
    public void PostOptions(View view, int position, String optionType) {
        // Stored so the handler applies the reply to this row.
        currentOptionsPosition = position;
        // The stored user id is a string; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int userId = Integer.parseInt(loginInfo.getUserId());
        HotPostInfo data = adapter.getDatas().get(position).getHotPostInfo();
        // Adding or removing a highlight requires the user to be the post's owner. Deleting
        // accepts the owner or the creator. Praise and comment have no check.
        if (optionType.equals("addDigest")) {
            if (userId == data.getOwnerId()) {
                BeldaRenNetWorkUtils.creamPosts(data.getPostID(), true, mHandler);
            } else {
                mToast.setLongMsg(getString(R.string.label_options_no_permission));
            }
        } else if (optionType.equals("undoDigest")) {
            if (userId == data.getOwnerId()) {
                BeldaRenNetWorkUtils.creamPosts(data.getPostID(), false, mHandler);
            } else {
                mToast.setLongMsg(getString(R.string.label_options_no_permission));
            }
        } else if (optionType.equals("delete")) {
            if (userId == data.getOwnerId() || userId == data.getCreatorId()) {
                loadingDialog.show();
                // Delete sends a one-element id array and, unlike the other actions, shows the
                // loading dialog.
                BeldaRenNetWorkUtils.deletePosts(new int[]{data.getPostID()}, mHandler);
            } else {
                mToast.setLongMsg(getString(R.string.label_options_no_permission));
            }

        } else if (optionType.equals("praise")) {
            BeldaRenNetWorkUtils.Praise(data.getPostID(), AppConstants.PRAISE_TYPE_PPOST, true, mHandler);
        } else if (optionType.equals("undoPraise")) {
            BeldaRenNetWorkUtils.Praise(data.getPostID(), AppConstants.PRAISE_TYPE_PPOST, false, mHandler);
        } else if (optionType.equals("comment")) {
            Intent mIntent = new Intent(mContext, AllCommentActivity.class);
            mIntent.putExtra("postId", data.getPostID());
            startActivity(mIntent);
        } else if (optionType.equals("isIsAuthentication")) {
            mToast.setLongMsg(mContext.getResources().getString(R.string.be_a_certified_doctor_first_text));
            Intent intent = new Intent(this, CertificationToDoctor1Activity.class);
            startActivity(intent);
        }
    }
}
