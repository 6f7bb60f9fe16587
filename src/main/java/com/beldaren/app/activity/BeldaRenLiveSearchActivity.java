/*
 * Searches live streams by a typed keyword, shows the results page by page, and lets the user sign
 * up for an upcoming stream by paying with points. The search button and the keyboard action both
 * store the keyword, clear the list, reset to page 1 and call searchLive. Pull-to-refresh and
 * load-more change PageIndex and loadType before calling it. Every network reply arrives at
 * mHandler. It first finishes the indicator named by loadType and hides the loading dialog, then
 * handles the reply by its message code. Sign-up runs as a chain of dialogs and requests, with the
 * liveInfo field carrying the chosen stream from one step to the next.
 */
package com.beldaren.app.activity;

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
import com.beldaren.app.adapter.LiveMultipleItemAdapter;
import com.beldaren.app.beans.LiveMultipleItemInfo;
import com.beldaren.app.beans.MyPointsInfo;
import com.beldaren.app.beans.MyPointsInfoBean;
import com.beldaren.app.beans.ResultLiveListInfoBean;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.LiveScorePayParam;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BeldaRenLiveSearchActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener,BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private View titleBarView;
    private EditText searchText;
    private TextView search;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private LiveMultipleItemAdapter adapter;
    private List<LiveMultipleItemInfo> datas;
    private TitleView title;
    /**
     * The stream picked by the last sign-up tap. The points and payment replies read this field
     * later, so a new tap before they arrive changes which stream is charged.
     */
    private YPLiveInfoBean liveInfo;
    private NoticeDialog chargeDialog;
    private LoadingDialog mLoadingDialog;
    private MyPointsInfo pointsInfo;
    private NoticeDialog tipsDialog;
    private MyToast mMyToast;
    /**
     * These are the tip dialog types. OK only dismisses for NORMAL, opens LoginActivity for LOGIN,
     * and opens PointsPayActivity for RECHARGE.
     */
    private static final int TIPS_DIALOG_TYPE_NORMAL = 0;
    private static final int TIPS_DIALOG_TYPE_LOGIN = 1;
    private static final int TIPS_DIALOG_TYPE_RECHARGE = 2;
    /**
     * Records which gesture started the pending search, so the handler knows whether to end the
     * refresh or the load-more indicator. It goes back to NONE once a search reply or a load-more
     * error is handled.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    private String keyWords = "";
    /**
     * The 1-based page number sent with each search. PageSize asks for 15 items per page.
     */
    private int PageIndex = 1;
    private int PageSize = 15;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beldaren_live_search);
        // initView must run first, because initListener and initData both use the views it looks
        // up.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        title = findViewById(R.id.title_aboutyipong);
        title.setLeftImage(R.drawable.btn_back,this);
        title.setMiddleText(mContext.getResources().getString(R.string.live_search_text),null);
        searchText = findViewById(R.id.searchText);
        search = findViewById(R.id.search);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        search.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the search or done action, or a hardware Enter key event. Returning true
                // consumes the event, so the editor takes no default action.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    String input = searchText.getText().toString().trim();
                    InputMethodManager imm = (InputMethodManager) getSystemService(mContext.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);// 强制隐藏键盘
                    // A blank or whitespace-only keyword only shows a toast and sends no request;
                    // the last search stays in use.
                    if (TextUtils.isEmpty(input)) {
                        mMyToast.setLongMsg(R.string.beldaren_live_search_empty_keyword);
                    } else {
                        keyWords = input;
                        // Clearing before the request keeps results for the new keyword from being
                        // added after the old ones. The list view redraws when the search reply is
                        // handled.
                        if (datas != null){
                            datas.clear();
                        }
                        PageIndex = 1;
                        mLoadingDialog.show();
                        searchLive();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        if(datas==null) {
            datas = new ArrayList<>();
        }
        if(adapter==null) {
            adapter = new LiveMultipleItemAdapter(mContext,datas);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back arrow set up in initView with this as its listener.
            case R.id.img_top_left:
                finish();
                InputMethodManager im = (InputMethodManager) getSystemService(mContext.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(searchText.getWindowToken(), 0);// 强制隐藏键盘
                break;
            // Does the same steps as the keyboard search action.
            case R.id.search:
                String input = searchText.getText().toString().trim();
                InputMethodManager imm = (InputMethodManager) getSystemService(mContext.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);// 强制隐藏键盘
                if (TextUtils.isEmpty(input)) {
                    mMyToast.setLongMsg(R.string.beldaren_live_search_empty_keyword);
                } else {
                    keyWords = input;
                    if (datas != null){
                        datas.clear();
                    }
                    PageIndex = 1;
                    mLoadingDialog.show();
                    searchLive();
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clears the list and notifies the adapter at once, so the old results disappear before
        // the reply comes in.
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        if (datas != null){
            datas.clear();
        }
        adapter.notifyDataSetChanged();
        searchLive();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // The page number goes up before the request. The handler moves it back if the request
        // fails or the page comes back empty.
        PageIndex++;
        searchLive();
    }


    private void searchLive(){

        // Always sends the stored keyWords, so refresh and load-more repeat the last accepted
        // search. The reply is delivered to mHandler.
        BeldaRenNetWorkUtils.getLiveStreams(PageIndex,PageSize,-1,-1,1,keyWords,mHandler);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.liveSignUp:
                LiveMultipleItemInfo liveMultipleItemInfo = (LiveMultipleItemInfo) adapter.getData().get(position);
                if (liveMultipleItemInfo != null && liveMultipleItemInfo.getLiveInfo() != null) {
                    liveInfo = liveMultipleItemInfo.getLiveInfo();
                    //判断观众数量报名人数是否已经满
                    if (liveInfo.getApplyCount() != 0 && liveInfo.getApplyCount() >= liveInfo.getMaxAudienceCount()) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.the_number_of_enrolment_is_full_text));
                    } else {
                        // Only streams that take applications and that the user has not yet
                        // applied to go on to payment. Otherwise the tap does nothing.
                        if (liveInfo.isIsApply()) {
                            if (!liveInfo.isApplyed()) {
                                liveApply(liveMultipleItemInfo.getLiveInfo().getApplyExpense() + "");
                            }
                        }
                    }

                }
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Reads from datas by position. This is the same list the adapter was built with in
            // initData.
            LiveMultipleItemInfo itemInfo = datas.get(position);
            if (itemInfo != null) {
                YPLiveInfoBean liveInfo = itemInfo.getLiveInfo();
                if(liveInfo != null){
                    Intent mIntent = new Intent(mContext, StartLiveActivity.class);
                    mIntent.putExtra("liveId",liveInfo.getId());
                    startActivity(mIntent);
                }
        }
    }

    /**
     * 报名
     */
    private void liveApply(String applyExpense) {
        // A null loginInfo means nobody is signed in, so a login tip is shown instead of the
        // price.
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login),TIPS_DIALOG_TYPE_LOGIN);
        } else {
            showChargeDialog(applyExpense);
        }
    }

    /**
     * 显示提示Dialog
     * type 1 用户未登陆，点击确定，跳转到登录页面
     * type 2 支付失败，精彩豆余额不足，点击确定，跳转到充值页面
     * @param tips
     */
    private void showTipsDialog(String tips, final int type) {
        // The dialog is built once and then reused. The OK listener is replaced on every show
        // because it captures this call's type.
        if (tipsDialog == null) {
            tipsDialog = new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipsDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
        }
        tipsDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                if (type == TIPS_DIALOG_TYPE_LOGIN) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else if (type == TIPS_DIALOG_TYPE_RECHARGE) {
                    Intent intent = new Intent(mContext, PointsPayActivity.class);
                    startActivity(intent);
                }
            }
        });
        tipsDialog.getMsgText().setText(tips);
        tipsDialog.show();
    }

    /**
     * The message is reformatted with the current expense on each show. Cancel only dismisses,
     * and OK dismisses and checks the user's points.
     */
    private void showChargeDialog(String applyExpense) {
        // Built once. Both listeners are set only here because neither depends on the expense,
        // which is written into the message on each show.
        if (chargeDialog == null) {
            chargeDialog = new NoticeDialog(mContext);
            chargeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            chargeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            chargeDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chargeDialog.dismiss();
                }
            });
            chargeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            chargeDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chargeDialog.dismiss();
                    getUserScoreInfo();
                }
            });
        }
        chargeDialog.getMsgText().setText(String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_live_text), applyExpense + ""));
        chargeDialog.show();
    }

    private void getUserScoreInfo() {
        // The loading dialog stays up until mHandler handles the points reply.
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getMyPointsInfo(mHandler);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message, including the points and payment replies, before the message
            // code is checked.
            if(loadType == AppConstants.LOAD_TYPE_REFRESH){
                refreshLayout.refreshFinish(0);
            }else if(loadType == AppConstants.LOAD_TYPE_LOADMORE){
                refreshLayout.loadmoreFinish(0);
            }
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    // A failed load-more steps the page back, so the next one asks for it again.
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                        // For example, if page 3 fails the page goes back to 2, so the next
                        // load-more asks for page 3 again.
                        PageIndex--;
                        loadType = AppConstants.LOAD_TYPE_NONE;
                    }
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
                case MessageCode.MESSAGE_GET_LIVESTREAMS_SUCCESS:
                    ResultLiveListInfoBean liveresult = (ResultLiveListInfoBean) msg.obj;
                    List<YPLiveInfoBean> data = liveresult.getData();
                    // An empty page, including one past the last result, shows the no-match
                    // toast and refreshes the list. An empty later page steps the page back.
                    if (data == null || data.isEmpty()) {
                        if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                            PageIndex--;
                        }
                        loadType = AppConstants.LOAD_TYPE_NONE;
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_matched_live_results_text));
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    // Only the pre-live, live and history states are kept, as adapter item types
                    // 0, 1 and 2. Items that are null or in any other state are dropped.
                    for (YPLiveInfoBean liveInfo : data
                            ) {
                        if(liveInfo != null){
                            if(liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_PRE){
                                // The work room creator's id is made into a string to compare with
                                // the user id. For example, creator 42 matches user id "42", and
                                // the user's own upcoming stream then loses its sign-up option.
                                if(loginInfo!=null && liveInfo.getWorkRoom()!=null && loginInfo.getUserId().equals(liveInfo.getWorkRoom().getCreateCustomerId()+"")) {
                                    liveInfo.setIsApply(false);
                                }
                                LiveMultipleItemInfo liveMutipleItemInfo = new LiveMultipleItemInfo(0,liveInfo);
                                datas.add(liveMutipleItemInfo);
                            }else if(liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_ING){
                                LiveMultipleItemInfo liveMutipleItemInfo = new LiveMultipleItemInfo(1,liveInfo);
                                datas.add(liveMutipleItemInfo);
                            }else if(liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_HISTORY){
                                LiveMultipleItemInfo liveMutipleItemInfo = new LiveMultipleItemInfo(2,liveInfo);
                                datas.add(liveMutipleItemInfo);
                            }
                        }
                    }
                    // New items are added to the end. For a new search or a refresh, datas was
                    // cleared earlier, so the list ends up holding only this page.
                    adapter.notifyDataSetChanged();
                    loadType = AppConstants.LOAD_TYPE_NONE;
                    break;
                case MessageCode.MESSAGE_GETMYPOINTSINFO_SUCCESS:
                    MyPointsInfoBean pointsResult = (MyPointsInfoBean)msg.obj;
                    // A null reply body or a null data object both give the same "could not get
                    // points" tip as a failed request.
                    if (pointsResult == null){
                        showTipsDialog(getString(R.string.tips_live_details_score_get_failure),TIPS_DIALOG_TYPE_NORMAL);
                        return;
                    }
                    pointsInfo = pointsResult.getData();
                    if (pointsInfo == null){
                        showTipsDialog(getString(R.string.tips_live_details_score_get_failure),TIPS_DIALOG_TYPE_NORMAL);
                        return;
                    }
                    // The points balance arrives as a string and is parsed to an int. With an
                    // expense of 30 and a balance of "20" the recharge tip appears. With an
                    // expense of 20 and a balance of "20" the payment goes ahead.
                    if (liveInfo != null && liveInfo.getApplyExpense() > Integer.parseInt(pointsInfo.getScorePoints())) {
                        showTipsDialog(getString(R.string.tips_live_details_score_not_enough),TIPS_DIALOG_TYPE_RECHARGE);
                        return;
                    }
                    LiveScorePayParam payParam = new LiveScorePayParam();
                    payParam.setScoreAmount(liveInfo.getApplyExpense());
                    payParam.setChangeTypeId(821);
                    // The payment refers to the stream by its id.
                    payParam.setRefertoId(liveInfo.getId());
                    mLoadingDialog.show();
                    // The payment reply also comes back to this handler, which hides the loading
                    // dialog again.
                    BeldaRenNetWorkUtils.liveScorePay(payParam, mHandler);

                    break;
                case MessageCode.MESSAGE_GETMYPOINTSINFO_FAILURE:
                    showTipsDialog(getString(R.string.tips_live_details_score_get_failure),TIPS_DIALOG_TYPE_NORMAL);
                    break;
                case MessageCode.MESSAGE_LIVE_SCORE_PAY_SUCCESS:
                    mMyToast.setLongMsg(R.string.tips_live_score_pay_success);
                    // Marks the stream from the last sign-up tap as applied and redraws the list,
                    // so a second tap on it does nothing.
                    liveInfo.setApplyed(true);
                    adapter.notifyDataSetChanged();
                    break;
                case MessageCode.MESSAGE_LIVE_SCORE_PAY_FAILURE:
                    // The text form of the reply object is shown when it is not empty. Otherwise a
                    // default failure message is used.
                    if (!TextUtils.isEmpty(msg.obj+"")) {
                        mMyToast.setLongMsg(msg.obj + "");
                    } else {
                        mMyToast.setLongMsg(R.string.tips_live_score_pay_failure);
                    }
                    break;

            }
        }
    };
}
