/*
 * Searches medical cases by keyword and department and shows the results in a pull-to-refresh list
 * sorted by time or by popularity. On start it loads hot keywords for the current department, and
 * the handler lays them out as wrapped rows of tappable chips; tapping a chip fills the search
 * box. The search button, the two sort tabs, pull-to-refresh and load-more all send the same
 * search request built from the shared PageIndex, SortType, SubjectId and isLoadMore fields. The
 * one handler uses isLoadMore to decide whether a response replaces or extends listDatas. Picking
 * a department through DepartmentActivity changes SubjectId and reloads the hot keywords.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.CollectMedicalRecordAdapter;
import com.beldaren.app.beans.DiseaseInfo;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.MedicalRecordListBean;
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
 * 类的描述:病例搜索页面
 */
public class SearchCaseBySelecetActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, CollectMedicalRecordAdapter.PostOptionsListener {
    private ImageView title_left;
    private LinearLayout kindLayout;//选择科室布局
    private TextView kindTV;//科室显示
    private EditText searchET;//输入搜索关键词内容
    private TextView searchTV;//搜索
    private View view_line;//点击时间,热度下面的线
    /**
     * One sixth of screenWidth. The underline is one unit wide, starts one unit from the left, and
     * moves three units right for the popularity tab. For example, a 1080 px screen gives 180 px,
     * so the underline sits at 180 and slides to 720.
     */
    private int unitLength;//下划线单位长度
    /**
     * Must stay in step with SortType: state 0 goes with SortType 1 and state 1 with SortType 2.
     * The tab handlers check it so a tap on the tab that is already active does nothing.
     */
    private int state; //0默认时间 1热度
    private TextView tv_hot;//热度
    private TextView tv_time;//时间
    private LinearLayout ll_keyword;
    private TextView nothingTV;//没有该关键词
    private TextView hotwordTV;//热门关键词
    private PullableRecyclerView recycleView;
    private PullToRefreshLayout refreshLayout;
    private CollectMedicalRecordAdapter adapter;
    private ArrayList<MedicalRecordListBean> listDatas;
    /**
     * Last case-search response, cast from the handler message object.
     */
    private ListResultBean<MedicalRecordListBean> resultListBean;
    /**
     * PageIndex starts at 1. Refresh, a new search and each sort switch reset it to 1, and
     * load-more increments it before sending the request.
     */
    private int PageIndex = 1;
    private int PageSize = 15;
    private int SortType = 1;//排序方式：1按时间，2按热度
    /**
     * Department id sent as text with both the keyword request and the search request. "-1" is
     * used until a department is chosen in onActivityResult.
     */
    private String SubjectId = "-1";
    /**
     * Set by whichever request was sent last and read when its reply arrives, to choose between
     * appending and replacing and between loadmoreFinish and refreshFinish.
     */
    private boolean isLoadMore = false;
    /**
     * Hot keywords, separate from listDatas (the case rows). The handler replaces it with the
     * server's list, and createLinelayout reads it.
     */
    private ArrayList<String> listdatas;

    private ListResultBean<String> stringListBean;
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;

    private View titleBarView;
    /**
     * Must run after setContentView because every view is looked up here. screenWidth and
     * mImmersionBar are not declared in this class, so they come from BaseActivity.
     */
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        kindLayout = (LinearLayout) findViewById(R.id.searchcase_ll_top_kind);

        searchET = (EditText) findViewById(R.id.searchcase_et_top);
        searchTV = (TextView) findViewById(R.id.searchcase_tv_top_search);
        kindTV = (TextView) findViewById(R.id.searchcase_top_tv_kind);
        title_left = (ImageView) findViewById(R.id.searchcase_iv_top_left);

        tv_time = (TextView) findViewById(R.id.searchcase_tv_search_selecet_time);
        tv_hot = (TextView) findViewById(R.id.searchcase_tv_search_selecet_hot);
        ll_keyword = (LinearLayout) findViewById(R.id.searchcase_ll_search_selecet_keyword);
        hotwordTV = (TextView) findViewById(R.id.searchcase_tv_search_selecet_keyword);
        nothingTV = (TextView) findViewById(R.id.searchcase_tv_nothing);

        //点击时间,热度
        unitLength = screenWidth / 6;
        // The underline's left margin and width both equal unitLength, which places it under the
        // time tab at startup, matching state 0.
        view_line = findViewById(R.id.searchcase_view_search_selecet_line);
        LinearLayout.LayoutParams lp_line = (LinearLayout.LayoutParams) view_line.getLayoutParams();
        lp_line.setMargins(unitLength, 0, 0, 0);
        lp_line.width = unitLength;
        view_line.setLayoutParams(lp_line);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.searchcase_pl_search_video);
        recycleView = (PullableRecyclerView) findViewById(R.id.searchcase_recyclerview_search_video);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayout.VERTICAL);
        recycleView.setLayoutManager(mLayoutManager);
        recycleView.addItemDecoration(new ListDividerItemDecoration(this, 1));

        // The toast and loading dialog are created once and reused by onClick and the handler.
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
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

    /**
     * The adapter wraps the same listDatas instance that the handler later fills, so the list must
     * exist before any search reply arrives. The hot keyword request starts with SubjectId still
     * "-1".
     */
    @Override
    protected void initData() {
        listDatas = new ArrayList<MedicalRecordListBean>();
        adapter = new CollectMedicalRecordAdapter(this, listDatas);
        adapter.setPostOptionsListener(this);
        recycleView.setAdapter(adapter);
        listdatas = new ArrayList<String>();
        BeldaRenNetWorkUtils.getCaseHotKeywordListInfo(SubjectId, 3, handler);//获取热门关键词
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //进入动画
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_nothing);
        setContentView(R.layout.activity_searchcase_select);
        // initView must come before initData, which attaches the adapter to recycleView, and
        // before initListener, which registers listeners on the views found there.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchcase_iv_top_left:
                finish();
                break;
            case R.id.searchcase_ll_top_kind://选择科室
                Intent intent1 = new Intent(SearchCaseBySelecetActivity.this, DepartmentActivity.class);
                // Request code 2 is sent, but onActivityResult switches on the result code, not
                // this request code.
                startActivityForResult(intent1, 2);
                break;
            case R.id.searchcase_tv_top_search://搜索
                // A keyword that is empty after trimming only shows a toast; nothing is sent and
                // the current list stays.
                if (TextUtils.isEmpty(searchET.getText().toString().trim())) {
                    mMyToast.setLongMsg(R.string.input_content);
                    return;
                }
                // A new search starts again from page 1. The dialog is dismissed when message 145
                // arrives. The keyword area is hidden so the result list takes its place.
                PageIndex = 1;
                isLoadMore = false;
                mLoadingDialog.show();
                nothingTV.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                ll_keyword.setVisibility(View.GONE);
                hotwordTV.setVisibility(View.GONE);

                //请求网络加载内容
                BeldaRenNetWorkUtils.getCaseSearchListInfo(searchET.getText().toString().trim(), SubjectId, PageIndex, PageSize, SortType, handler);
                break;
            case R.id.searchcase_tv_search_selecet_time://时间
                // Runs only when the popularity tab is active. The animation moves the underline
                // from three units back to its layout position. setFillAfter keeps it drawn at the
                // end point, because a TranslateAnimation does not move the view's layout.
                if (state == 1) {
                    //移动下划线
                    state = 0;//修改状态
                    Animation animation1 = new TranslateAnimation(unitLength * 3, 0, 0, 0);
                    animation1.setFillAfter(true);
                    animation1.setDuration(300);
                    view_line.startAnimation(animation1);
                    //请求数据
                    PageIndex = 1;
                    isLoadMore = false;
                    SortType = 1;
                    // Unlike the search button, a sort switch empties the list right away, so rows
                    // from the old order are never shown under the new tab.
                    adapter.clearData();
                    mLoadingDialog.show();
                    nothingTV.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    ll_keyword.setVisibility(View.GONE);
                    hotwordTV.setVisibility(View.GONE);

                    BeldaRenNetWorkUtils.getCaseSearchListInfo(searchET.getText().toString().trim(), SubjectId, PageIndex, PageSize, SortType, handler);
                }
                break;
            case R.id.searchcase_tv_search_selecet_hot://热度
                // The mirror of the time tab: runs only when time sorting is active, moves the
                // underline three units right, and requests page 1 with SortType 2.
                if (state == 0) {
                    //移动下划线
                    state = 1;//修改状态
                    Animation animation2 = new TranslateAnimation(0, unitLength * 3, 0, 0);
                    animation2.setFillAfter(true);
                    animation2.setDuration(300);
                    view_line.startAnimation(animation2);
                    //请求数据
                    PageIndex = 1;
                    isLoadMore = false;
                    SortType = 2;
                    adapter.clearData();
                    mLoadingDialog.show();
                    nothingTV.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    ll_keyword.setVisibility(View.GONE);
                    hotwordTV.setVisibility(View.GONE);

                    BeldaRenNetWorkUtils.getCaseSearchListInfo(searchET.getText().toString().trim(), SubjectId, PageIndex, PageSize, SortType, handler);
                }
                break;
            default:
                break;
        }
    }

    //按屏幕宽度把热门关键词排成多行
    public void createLinelayout() {
        // Builds one horizontal row at a time under ll_keyword and moves chips from a copy of
        // listdatas into it until the next chip would not fit. A chip that overflows ends the row
        // and stays in the list for the next row, unless it is the row's first chip; then it is
        // placed alone so the loop cannot stall. The method only adds rows, so the caller clears
        // ll_keyword first.
        int margin15 = (int) getResources().getDimension(R.dimen.margin15);
        int margin10 = (int) getResources().getDimension(R.dimen.margin10);
        int margin5 = (int) getResources().getDimension(R.dimen.margin5);
        float textSize = Utils.px2sp(this, getResources().getDimension(R.dimen.textSize13));
        ArrayList<String> list = new ArrayList<String>();
        // A copy is used so that removing placed keywords leaves listdatas whole.
        list.addAll(listdatas);//添加全部项
        while (list.size() > 0) {//当前ＬＩＳＴ项大于０时
            //新建线性布局
            LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_layout.setMargins(margin15, margin10, margin5, 0);
            LinearLayout newLayout = new LinearLayout(this);
            newLayout.setOrientation(LinearLayout.HORIZONTAL);
            newLayout.setLayoutParams(lp_layout);
            ll_keyword.addView(newLayout);
            int width = 0;//宽
            //新建按钮布局
            LinearLayout.LayoutParams lp_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_text.setMargins(0, 0, margin10, 0);

            int num = 0;
            for (int i = 0; list.size() > 0; i++) {
                // After each placement the item at index i is removed and i is stepped back, so
                // each pass reads the new first item.
                final String str = list.get(i);
                TextView textView = new TextView(this);
                textView.setText(str);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a chip only fills the search box; the user still presses search.
                        searchET.setText(str);
                    }
                });
                textView.setTextSize(textSize);
                textView.setTextColor(getResources().getColor(R.color.bg_text_light_gray));
                textView.setPadding(margin15, margin5, margin15, margin5);
                textView.setBackgroundResource(R.drawable.shape_hotkey);
                textView.setLayoutParams(lp_text);
                // A chip's footprint is its text width plus margin15 padding on both sides plus
                // its margin10 right margin. For example, with margins 45, 30 and 15 px on a 1080
                // px screen, the limit is 1020. Chips of 300 each fit at 300, 600 and 900, and the
                // fourth reaches 1200 and moves to the next row.
                int length = (int) (textView.getPaint().measureText(str) + margin15 * 2 + margin10);//获取字的宽度
                width += length;
                num++;//个数
                if (width < screenWidth - margin15 - margin5) {//如果当前width小于屏幕的宽度
                    newLayout.addView(textView);
                    list.remove(i);
                    i--;
                } else {
                    // num is 1 only when the first chip of a row is too wide on its own.
                    if (num == 1) {//如果是当行只显示一个
                        newLayout.addView(textView);
                        list.remove(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 获得请求结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 2 carries the chosen DiseaseInfo under "result". It updates SubjectId
        // and the department label and fetches that department's hot keywords. The case list is
        // not searched again; the next search uses the new SubjectId.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 2:
                DiseaseInfo diseaseInfo = (DiseaseInfo) data.getExtras().getSerializable("result");
                SubjectId = diseaseInfo.getSubjectId() + "";
                kindTV.setText(diseaseInfo.getSubjectName());
                BeldaRenNetWorkUtils.getCaseHotKeywordListInfo(SubjectId, 3, handler);//通过科室ＩＤ获取热门关键字
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Repeats the current keyword, department and sort from page 1. No loading dialog is
        // shown, because the pull gesture gives its own feedback.
        PageIndex = 1;
        isLoadMore = false;
        BeldaRenNetWorkUtils.getCaseSearchListInfo(searchET.getText().toString().trim(), SubjectId, PageIndex, PageSize, SortType, handler);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is advanced before the request, so the reply is page PageIndex and is appended.
        isLoadMore = true;
        PageIndex++;
        BeldaRenNetWorkUtils.getCaseSearchListInfo(searchET.getText().toString().trim(), SubjectId, PageIndex, PageSize, SortType, handler);
    }

    /**
     * 点赞、取消点赞、评论
     */
    @Override
    public void PostOptions(View view, final int position, String optionType) {
        // Only the latest position is kept; the handler reads it when the praise reply arrives to
        // update that row.
        currentOptionsPosition = position;
        if(loginInfo != null){
            Integer.parseInt(loginInfo.getUserId());
        }
        final MedicalRecordListBean data = listDatas.get(position);
        // "praise" and "undoPraise" send the same request with the last argument true or false.
        // "comment" opens the comment screen with the case id as text. Any other value does
        // nothing.
        if (optionType.equals("praise")) {
            //点赞
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getCaseID()), AppConstants.PRAISE_TYPE_BINGAN, true, handler);
        } else if (optionType.equals("undoPraise")) {
            //取消点赞
            BeldaRenNetWorkUtils.Praise(Integer.parseInt(data.getCaseID()), AppConstants.PRAISE_TYPE_BINGAN, false, handler);
        } else if (optionType.equals("comment")) {
            //评论
            Intent mIntent = new Intent(mContext, AllCommentActivity.class);
            mIntent.putExtra("caseId", data.getCaseID());
            startActivity(mIntent);
        }
    }

    private int currentOptionsPosition;

    /**
     * A Handler made with no Looper binds to the thread that constructs the activity, so every
     * branch below can touch views directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // An empty page on load-more only ends the loading gesture and keeps the rows
                // already shown. On any other request it empties the list and shows nothingTV.
                case MessageCode.MESSAGE_GETCASESEARCHLISTINFO_SUCCESS:
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        //病例列表数据
                        resultListBean = (ListResultBean<MedicalRecordListBean>) msg.obj;
                        if (resultListBean.getData().size() == 0) {//如果病例列表数量等于0
                            if (isLoadMore) {//如果是加载更多
                                refreshLayout.loadmoreFinish(0);
                            } else {
                                adapter.clearData();
                                nothingTV.setVisibility(View.VISIBLE);
                                refreshLayout.refreshFinish(0);
                            }
                            return;
                        }
                        // A refresh, new search or sort switch replaces the rows; a load-more
                        // reply is appended after them.
                        if (!isLoadMore) {
                            listDatas.clear();
                        }
                        if (resultListBean.getData() != null && resultListBean.getData().size() > 0) {
                            for (int i = 0; i < resultListBean.getData().size(); i++) {
                                MedicalRecordListBean bean1 = resultListBean.getData().get(i);//取出病例列表
                                listDatas.add(bean1);
                            }
                            // setData gets the same listDatas instance the adapter was built with.
                            adapter.setData(listDatas);
                        }
                        if (isLoadMore) {
                            refreshLayout.loadmoreFinish(0);
                        } else {
                            refreshLayout.refreshFinish(0);
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GETCASEKEYHOTWORDLISTINFO_SUCCESS://获取热门关键词
                    if (msg.obj != null) {
                        // Old chips are removed before the rows are rebuilt; otherwise
                        // createLinelayout would stack the new rows under the old ones. An empty
                        // keyword list leaves listdatas cleared, so no chips are drawn.
                        listdatas.clear();
                        ll_keyword.removeAllViews();
                        stringListBean = (ListResultBean<String>) msg.obj;
                        if (stringListBean.getData() != null && stringListBean.getData().size() > 0) {
                            listdatas = (ArrayList<String>) stringListBean.getData();
                        }
                    }
                    if (listdatas != null && listdatas.size() > 0) {
                        //调用创建ＬＩＮＥＬＡＹＯＵＴ方法
                        createLinelayout();
                    }
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_SUCCESS://点赞或取消点赞
                    // The row is toggled locally instead of being fetched again. For example, an
                    // unpraised row with count 5 becomes praised with 6, and a praised row with
                    // count 5 becomes unpraised with 4.
                    int count = listDatas.get(currentOptionsPosition).getPraiseCount();
                    if (listDatas.get(currentOptionsPosition).isIsPraise()) {
                        listDatas.get(currentOptionsPosition).setIsPraise(false);
                        listDatas.get(currentOptionsPosition).setPraiseCount(count - 1);
                    } else {
                        listDatas.get(currentOptionsPosition).setIsPraise(true);
                        listDatas.get(currentOptionsPosition).setPraiseCount(count + 1);
                    }
                    adapter.notifyItemChanged(currentOptionsPosition);
                    break;
                case MessageCode.MESSAGE_DOCTORCOMMUNITY_PRAISE_FAILURE:
                    // The failure text is shown only when the message carries a non-empty string.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
