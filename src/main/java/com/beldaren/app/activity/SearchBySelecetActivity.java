/*
 * Searches videos by keyword within an optional subject, sorted by time or by popularity, and
 * lists the results with pull-down refresh and pull-up paging. At start and after each subject
 * choice it fetches hot keywords and lays them out as wrapping rows of tappable chips that fill
 * the search box. Every network reply (keywords, search pages and praise toggles) ends in the one
 * handler, which reads PageIndex, isLoadMore and currentOptionsPosition as left by the action that
 * sent the request. The search button, the sort tabs and refresh restart at page 1, while
 * load-more appends.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.CollectVideoAdapter;
import com.beldaren.app.beans.DiseaseInfo;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.VideoListBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.divideritemdecoration.ListDividerItemDecoration;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;

/**
 * 搜索页面 选择自定义title
 */
public class SearchBySelecetActivity extends BaseActivity
        implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, CollectVideoAdapter.PostOptionsListener {

    //标题栏背景颜色部分
    private View titleBarView;

    private ImageView title_left;
    private LinearLayout kindLayout;
    private EditText searchET;
    private TextView searchTV, kindTV;
    private TextView tv_time, tv_hot;
    private View view_line;
    /**
     * One sixth of the screen width. The sort indicator is one unit wide, sits one unit in from
     * the left, and moves three units to reach the popularity tab.
     */
    private int unitLength;
    /**
     * Starts at 0, matching SortType 1, so the time tab is selected at launch.
     */
    private int state; //0为按时间排	1为按热度排
    private int PageIndex = 1;
    private int PageSize = 15;
    /**
     * 1 goes with the time tab and 2 with the popularity tab; the tabs set it together with state.
     */
    private int SortType = 1;
    /**
     * Stays -1 until a subject is picked. It is sent as an int in searches and as the string "-1"
     * when fetching hot keywords.
     */
    private int subjectId = -1;
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    private PullableRecyclerView recycleView;
    private PullToRefreshLayout refreshLayout;

    private ListResultBean<VideoListBean> resultListBean;
    private ListResultBean<String> stringListBean;
    /**
     * The same list is given to the adapter; the handler clears it and appends to it.
     */
    private ArrayList<VideoListBean> listDatas; //搜索出来的数据
    /**
     * Replaced by the reply's own list whenever a keyword reply has data; the reply list is cast
     * to ArrayList, not copied.
     */
    private ArrayList<String> listdatas;//关键字
    private LinearLayout ll_keyword;
    private TextView hotwordTV, nothingTV;

    /**
     * Tells the handler whether a search reply is a further page to append or a first page that
     * replaces the list.
     */
    private boolean isLoadMore = false;
    private CollectVideoAdapter adapter;
    /**
     * The row of the praise reply being handled. Each praise request's own handler finds its row
     * again when the reply arrives, or sets -1 when a refresh or new search has dropped it.
     */
    private int currentOptionsPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_nothing);
        setContentView(R.layout.activity_search_selecet);
        initView();
        initData();
        initListener();

    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        kindLayout = (LinearLayout) findViewById(R.id.ll_top_kind);
        searchET = (EditText) findViewById(R.id.et_top);
        searchTV = (TextView) findViewById(R.id.tv_top_search);
        kindTV = (TextView) findViewById(R.id.top_tv_kind);
        title_left = (ImageView) findViewById(R.id.iv_top_left);

        tv_time = (TextView) findViewById(R.id.tv_search_selecet_time);
        tv_hot = (TextView) findViewById(R.id.tv_search_selecet_hot);
        ll_keyword = (LinearLayout) findViewById(R.id.ll_search_selecet_keyword);
        hotwordTV = (TextView) findViewById(R.id.search_tv_search_selecet_keyword);
        nothingTV = (TextView) findViewById(R.id.search_tv_nothing);


        // For example, a 1080 px wide screen gives 180, so the line spans 180 to 360 px under the
        // time tab.
        unitLength = screenWidth / 6;
        view_line = findViewById(R.id.view_search_selecet_line);
        LinearLayout.LayoutParams lp_line = (LinearLayout.LayoutParams) view_line.getLayoutParams();
        lp_line.setMargins(unitLength, 0, 0, 0);
        lp_line.width = unitLength;
        view_line.setLayoutParams(lp_line);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pl_search_video);
        recycleView = (PullableRecyclerView) findViewById(R.id.recyclerview_search_video);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(mLayoutManager);
        recycleView.addItemDecoration(new ListDividerItemDecoration(this, 1));

        mMyToast = new MyToast(this);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        mMyToast.getMsgText().setTextColor(-1);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        title_left.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_hot.setOnClickListener(this);
        kindLayout.setOnClickListener(this);
        searchTV.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected void initData() {
        listDatas = new ArrayList<VideoListBean>();
        // Adapter and activity share listDatas, so the handler's edits to it are what the list
        // shows.
        adapter = new CollectVideoAdapter(listDatas, this);
        adapter.setPostOptionsListener(this);
        recycleView.setAdapter(adapter);

        listdatas = new ArrayList<String>();
        // Hot keywords for the default subject -1 are fetched once at start; the argument 2 is
        // passed as it stands.
        BeldaRenNetWorkUtils.getCaseHotKeywordListInfo(subjectId + "", 2, handler);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_left:
                finish();
                break;
            case R.id.ll_top_kind:
                Intent intent1 = new Intent(this, DepartmentActivity.class);
                // The reply is matched on result code 2 in onActivityResult, not on this request
                // code.
                startActivityForResult(intent1, 2);
                break;
            case R.id.tv_top_search:
                // Text that is blank after trimming shows a hint and sends nothing.
                if (TextUtils.isEmpty(searchET.getText().toString().trim())) {
                    mMyToast.setLongMsg(R.string.input_content);
                } else {
                    mLoadingDialog.show();
                    nothingTV.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    ll_keyword.setVisibility(View.GONE);
                    hotwordTV.setVisibility(View.GONE);
                    // A new search starts again at page 1, and isLoadMore false makes the reply
                    // replace the list.
                    PageIndex = 1;
                    isLoadMore = false;
                    BeldaRenNetWorkUtils.getVedioSearchList(searchET.getText().toString().trim(), subjectId, PageIndex,
                            PageSize, SortType, handler);
                }
                break;
            case R.id.tv_search_selecet_time:
                // Acts only when the popularity tab is selected, so tapping the tab already
                // selected sends nothing.
                if (state == 1) {
                    state = 0;
                    // Moves the line from three units right back to its laid-out spot. With
                    // fill-after, the line stays drawn where the last animation ended while its
                    // layout never changes, so each animation starts from one of these two
                    // positions.
                    Animation animation1 = new TranslateAnimation(unitLength * 3, 0, 0, 0);
                    animation1.setFillAfter(true);
                    animation1.setDuration(300);
                    view_line.startAnimation(animation1);
                    PageIndex = 1;
                    isLoadMore = false;
                    SortType = 1;
                    // Searches with whatever text is in the box; unlike the search button, this
                    // path does not check for empty text.
                    adapter.clearData();
                    mLoadingDialog.show();
                    nothingTV.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    ll_keyword.setVisibility(View.GONE);
                    hotwordTV.setVisibility(View.GONE);
                    BeldaRenNetWorkUtils.getVedioSearchList(searchET.getText().toString().trim(), subjectId, PageIndex,
                            PageSize, SortType, handler);
                }

                break;
            case R.id.tv_search_selecet_hot:
                // Mirrors the time tab: acts only when time is selected, moves the line three
                // units right and switches to sort type 2.
                if (state == 0) {
                    state = 1;
                    Animation animation2 = new TranslateAnimation(0, unitLength * 3, 0, 0);
                    animation2.setFillAfter(true);
                    animation2.setDuration(300);
                    view_line.startAnimation(animation2);
                    PageIndex = 1;
                    isLoadMore = false;
                    SortType = 2;
                    adapter.clearData();
                    mLoadingDialog.show();
                    nothingTV.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    ll_keyword.setVisibility(View.GONE);
                    hotwordTV.setVisibility(View.GONE);
                    BeldaRenNetWorkUtils.getVedioSearchList(searchET.getText().toString().trim(), subjectId, PageIndex,
                            PageSize, SortType, handler);
                }

                break;
        }
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply closes the loading dialog, whichever request it answers.
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_GETCASEKEYHOTWORDLISTINFO_SUCCESS:
                    if (msg.obj != null) {
                        // The old keywords and chip rows are dropped only when the reply carries
                        // an object; a null reply keeps listdatas as it was.
                        listdatas.clear();
                        ll_keyword.removeAllViews();
                        stringListBean = (ListResultBean<String>) msg.obj;
                        if ((stringListBean.getData() != null)
                                && (stringListBean.getData().size() > 0)) {
                            listdatas = (ArrayList<String>) stringListBean.getData();
                        }
                    }
                    // Chips are built only for a non-empty keyword list. An empty reply leaves the
                    // rows cleared above with nothing added.
                    if (listdatas != null && listdatas.size() > 0) {
                        createLinelayout();
                    }
                    break;
                case MessageCode.MESSAGE_VIDEOSEARCHLIST_SUCCESS:
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        resultListBean = (ListResultBean<VideoListBean>) msg.obj;

                        // An empty page during load-more only ends the gesture and keeps the rows
                        // already shown. An empty first page clears the list and shows the
                        // nothing-found text.
                        if (resultListBean.getData() == null || resultListBean.getData().size() == 0) { //has  no data
                            if (isLoadMore) {
                                refreshLayout.loadmoreFinish(0);
                            } else {
                                adapter.clearData();
                                nothingTV.setVisibility(View.VISIBLE);
                                refreshLayout.refreshFinish(0);
                            }

                        } else {
                            // A first page (search, tab or refresh) replaces the list, and a
                            // load-more page is appended after it.
                            if (!isLoadMore) {
                                listDatas.clear();
                            }
                            if ((resultListBean.getData() != null)
                                    && (resultListBean.getData().size() > 0)) {
                                VideoListBean bean;
                                for (int i = 0; i < resultListBean.getData().size(); i++) {
                                    bean = resultListBean.getData().get(i);
                                    listDatas.add(bean);
                                }
                                // The adapter receives the same listDatas again after the append.
                                adapter.setData(listDatas);

                            }
                            // Ends whichever gesture matches isLoadMore; for a search started by a
                            // button or tab this still calls refreshFinish.
                            if (isLoadMore) {
                                refreshLayout.loadmoreFinish(0);
                            } else {
                                refreshLayout.refreshFinish(0);
                            }

                        }
                    }

                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS:
                    // -1 means a refresh or new search dropped the row before the reply came, so
                    // nothing is changed.
                    if (currentOptionsPosition < 0) {
                        break;
                    }
                    // The toggle follows the row's local state, not which request was sent. For
                    // example, a praised row with 5 becomes unpraised with 4, and an unpraised row
                    // with 5 becomes praised with 6.
                    int currentPraiseCount = listDatas.get(currentOptionsPosition).getPraiseCount();
                    if (listDatas.get(currentOptionsPosition).isIsPraise()) {
                        listDatas.get(currentOptionsPosition).setIsPraise(false);
                        listDatas.get(currentOptionsPosition).setPraiseCount(currentPraiseCount - 1);
                    } else {
                        listDatas.get(currentOptionsPosition).setIsPraise(true);
                        listDatas.get(currentOptionsPosition).setPraiseCount(currentPraiseCount + 1);
                    }
                    // Only the changed row is redrawn.
                    adapter.notifyItemChanged(currentOptionsPosition);
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
                    // The failure reply carries a message string, and a toast appears only when it
                    // is non-empty.
                    String errMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errMsg)) {
                        mMyToast.setLongMsg(errMsg);
                    }
                    break;
            }
            // The base handleMessage runs after every case.
            super.handleMessage(msg);
        }

    };


    /**
     * Lays out listdatas as rows of keyword chips in ll_keyword, starting a new horizontal row
     * whenever the next chip would pass the usable width.
     */
    public void createLinelayout() {  //创建横向布局
        int margin15 = (int) this.getResources().getDimension(R.dimen.margin15);
        int margin10 = (int) this.getResources().getDimension(R.dimen.margin10);
        int margin5 = (int) this.getResources().getDimension(R.dimen.margin5);
        // TextView.setTextSize(float) takes sp, so the pixel dimension is converted before use.
        float textSize = (float) Utils.px2sp(this, getResources().getDimension(R.dimen.textSize13));
        int keywordWidth = 0;
        int textWidth = 0;
        // Works on a copy so that removing placed keywords leaves listdatas intact.
        ArrayList<String> list = new ArrayList<String>();
        list.addAll(listdatas);
        // Each pass builds one row and places at least one keyword, so the loop ends once the copy
        // is empty.
        while (list.size() > 0) {  //关键字的添加

            //进行设置布局高宽
            LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // These row margins (margin15 left, margin5 right) are subtracted from the screen
            // width in the fit test below.
            lp_layout.setMargins(margin15, margin10, margin5, 0);
            LinearLayout newLayout = new LinearLayout(this);
            newLayout.setOrientation(LinearLayout.HORIZONTAL);
            newLayout.setLayoutParams(lp_layout);
            ll_keyword.addView(newLayout);
            //进行设置单个文字的布局
            LinearLayout.LayoutParams lp_text = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_text.setMargins(0, 0, margin10, 0);


            // num counts the keywords tried in the current row; 1 marks the row's first keyword.
            int num = 0;
            int i = 0;
            while ((list.size() > 0)) {

                // i is 0 on every pass, so this always reads the head of the remaining keywords.
                final String str = list.get(i);
                TextView textView = new TextView(this);
                textView.setText(str);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a chip only fills the search box and does not start a search.
                        searchET.setText(str);
                    }
                });
                textView.setTextSize(textSize);
                textView.setTextColor(getResources().getColor(R.color.bg_text_light_gray));
                textView.setPadding(margin15, margin5, margin15, margin5);
                textView.setBackgroundResource(R.drawable.shape_hotkey);
                textView.setLayoutParams(lp_text);

                // Estimated chip width: the text's measured width, plus padding of margin15 on
                // each side, plus the margin10 right margin. For example, 200 px of text with
                // margin15 45 and margin10 30 counts as 320 px.
                textWidth = (int) (textView.getPaint().measureText(str))
                        + margin15 * 2 + margin10;
                keywordWidth = keywordWidth + textWidth;
                num++;
                // The running row total is compared with the screen width minus the row margins.
                // With a 1080 px screen, margin15 45 and margin5 15 the limit is 1020, so three
                // 320 px chips (960) fit and a fourth (1280) starts a new row.
                if (keywordWidth < (screenWidth - margin15 - margin5)) {
                    newLayout.addView(textView);
                    // The placed keyword is removed, and i-- then i++ leave i at 0, so the next
                    // keyword shifts into the head position.
                    list.remove(i);
                    i--;
                    i++;
                } else {
                    // a keyword wider than a whole row still gets its own row
                    if (num == 1) {
                        newLayout.addView(textView);
                        list.remove(i);
                    }
                    // A keyword that did not fit stays at the head of the list and opens the next
                    // row.
                    break;
                }
            }
            // Resets the running width so that the next row is measured from zero.
            keywordWidth = 0;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code; data must carry a DiseaseInfo under
        // "result".
        switch (resultCode) {
            case 2:
                Bundle bun = data.getExtras();
                DiseaseInfo diseaseInfo = (DiseaseInfo) bun.getSerializable("result");
                subjectId = diseaseInfo.getSubjectId();
                kindTV.setText(diseaseInfo.getSubjectName());
                // Only the hot keywords are reloaded for the new subject; the result list stays
                // until the next search.
                BeldaRenNetWorkUtils.getCaseHotKeywordListInfo(subjectId + "", 2, handler);
                break;
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh re-runs the current box text, subject and sort from page 1.
        PageIndex = 1;
        isLoadMore = false;
        BeldaRenNetWorkUtils.getVedioSearchList(searchET.getText().toString().trim(), subjectId, PageIndex,
                PageSize, SortType, handler);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = true;
        // Advanced before the request so that the request names the next page; the reply is
        // appended because isLoadMore is true.
        PageIndex++;
        BeldaRenNetWorkUtils.getVedioSearchList(searchET.getText().toString().trim(), subjectId, PageIndex,
                PageSize, SortType, handler);
    }

    @Override
    public void PostOptions(View view, int position, String optionType) {
        // Set before the request; the praise handler below resets it from the row's current index
        // when the reply arrives.
        currentOptionsPosition = position;
        if(loginInfo != null){
            Integer.parseInt(loginInfo.getUserId());
        }
        // Captured by the reply handler so the row can be found again by its bean.
        VideoListBean data = listDatas.get(position);
        // The reply goes to handler with the row of this request, wherever later taps, refreshes
        // or searches have left it.
        Handler praiseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // indexOf matches by VideoListBean's equals and gives -1 once the row is no longer
                // in listDatas.
                currentOptionsPosition = listDatas.indexOf(data);
                // Called directly rather than sent, so the shared handler runs at once with the
                // recomputed row, including its dialog dismissal.
                handler.handleMessage(msg);
            }
        };
        if (optionType.equals("praise")) {
            // The video id must parse as a decimal int, or Integer.parseInt throws
            // NumberFormatException before the request is sent.
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()), AppConstants.PRAISE_TYPE_VIDEO, true, praiseHandler);
        } else if (optionType.equals("undoPraise")) {
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getVideoID()), AppConstants.PRAISE_TYPE_VIDEO, false, praiseHandler);
        } else if (optionType.equals("comment")) {
            Intent mIntent = new Intent(mContext, AllCommentActivity.class);
            // The comment screen receives the video id as a string under "videoId", without
            // parsing.
            mIntent.putExtra("videoId", data.getVideoID());
            startActivity(mIntent);
        }
    }
}
