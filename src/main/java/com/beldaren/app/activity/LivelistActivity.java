/*
 * Shows a paged, searchable list of live streams and lets the user open one or sign up for it,
 * paying first when the stream costs something. BeldaRenNetWorkUtils sends its replies to the
 * single handler. The handler stops the loading and pull indicators, then fills datas and tells
 * the adapter. PageIndex, keyWords, statusId, userID and orderMode form the shared query state;
 * refresh, load-more and the search box change it before calling getLiveListInfo. A sign-up click
 * stores its item in clickLiveInfo, which later replies read, so it must be set before any apply,
 * pay or status request is made.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.LiveMultipleItemAdapter;
import com.beldaren.app.beans.LiveMultipleItemInfo;
import com.beldaren.app.beans.MyPointsInfo;
import com.beldaren.app.beans.ResultLiveListInfoBean;
import com.beldaren.app.beans.UserLivePayInfo;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LivelistActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Dialog kinds for showTipsDialog(String, int): LOGIN opens LoginActivity on OK, RECHARGE
     * opens PointsPayActivity, and NORMAL only closes the dialog.
     */
    private static final int TIPS_DIALOG_TYPE_NORMAL = 0;
    private static final int TIPS_DIALOG_TYPE_LOGIN = 1;
    private static final int TIPS_DIALOG_TYPE_RECHARGE = 2;
    public static final String TAG = LivelistActivity.class.getSimpleName();
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private View titleBarView;
    private TitleView title;
    private View emptyview;
    private TextView tv_emptyview;

    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    /**
     * Tells the handler which pull indicator to stop. onRefresh and onLoadMore set it, and it
     * keeps its last value for every later reply, payment replies included.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;

    /**
     * One-based page number sent with each list request. Refresh, search and a successful sign-up
     * reset it to 1; load-more adds one.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    private int userID;
    private int CreateCustomerId;

    /**
     * Chooses between the user's own streams (getMyLiveStreams) and the general list
     * (getLiveStreams). It is also passed to the adapter in initData.
     */
    private boolean isSelf = false;
    /**
     * Search text sent with every list request. It starts empty and is replaced only by a
     * non-empty search.
     */
    private String keyWords = "";
    /**
     * Sort mode sent only with getLiveStreams. It defaults to 1 unless the intent carries
     * OrderMode.
     */
    private int orderMode = 1;
    private String workRoomName = "";
    private YPLiveInfoBean liveInfo;
    private MyPointsInfo pointsInfo;
    /**
     * Runs on the main thread, which makes it the one place where list and dialog state change
     * after a network call.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every reply closes the loading dialog, including reply kinds the switch ignores.
            mLoadingDialog.dismiss();

            // The finish call matches loadType. With LOAD_TYPE_NONE, as on first load or after a
            // search that follows no pull, neither indicator is touched.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }

            switch (msg.what) {
                case MessageCode.MESSAGE_GET_LIVESTREAMS_SUCCESS://获取应拼管播列表
                    ResultLiveListInfoBean liveresult = (ResultLiveListInfoBean) msg.obj;
                    List<YPLiveInfoBean> data = liveresult != null ? liveresult.getData() : null;
                    // An empty first page clears the list, so a search with no hits shows nothing
                    // instead of the old results.
                    if (PageIndex == 1 && data != null && data.size() == 0) {
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    } else if (PageIndex != 1 && data != null && data.size() == 0) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_more_results_text));
                    } else if (data != null) {
                        if (PageIndex == 1) {
                            datas.clear();
                        }
                        for (YPLiveInfoBean liveInfo : data) {
                            if (loginInfo != null && liveInfo != null && liveInfo.getWorkRoom() != null) {
                                // The user id is a String, so the creator id is turned into text
                                // first. For example, user "42" and creator 42 compare as "42"
                                // equals "42", and the stream is marked not applicable.
                                if (loginInfo.getUserId().equals("" + liveInfo.getWorkRoom().getCreateCustomerId())) {
                                    liveInfo.setIsApply(false);
                                }
                            }
                            // datatype comes from the intent and tells the adapter how to lay out
                            // each row.
                            LiveMultipleItemInfo liveMutipleItemInfo = new LiveMultipleItemInfo(datatype, liveInfo);
                            datas.add(liveMutipleItemInfo);
                        }
                        // Load-more stays on only while the server says another page exists.
                        if (!liveresult.getHasNextPage()) {
                            recyclerView.setCanLoadMore(false);
                        } else {
                            recyclerView.setCanLoadMore(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // A non-empty reply replaces the list for page 1, is appended for a later page,
                // and marks every item not applicable. An empty reply leaves the list as it was.
                case MessageCode.MESSAGE_GET_MY_LIVESTREAMS_SUCCESS://获取应拼管播列表
                    ResultLiveListInfoBean myliveresult = (ResultLiveListInfoBean) msg.obj;
                    List<YPLiveInfoBean> mydata = myliveresult != null ? myliveresult.getData() : null;
                    if (mydata != null && mydata.size() != 0) {
                        if (PageIndex == 1) {
                            datas.clear();
                        }
                        for (YPLiveInfoBean liveInfo : mydata) {
                            liveInfo.setIsApply(false);
                            LiveMultipleItemInfo liveMutipleItemInfo = new LiveMultipleItemInfo(datatype, liveInfo);
                            datas.add(liveMutipleItemInfo);
                        }
                        if (!myliveresult.getHasNextPage()) {
                            recyclerView.setCanLoadMore(false);
                        } else {
                            recyclerView.setCanLoadMore(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 624://获取支付状态
                    mLoadingDialog.dismiss();
                    // A reply of true leads to a pay-info request for clickLiveInfo; any other
                    // reply ends here.
                    if (msg.obj != null) {
                        Boolean paymentStatus = (Boolean) msg.obj;
                        if (paymentStatus) {
                            getUserPayStatus();
                        }
                    }
                    break;
                // Mode 3 is an appointment and mode 0 a registration. Success is reported only
                // when the matching expense is marked paid. The reload starts again from page 1
                // with statusId and keyWords.
                case 535:
                    UserLivePayInfo payInfo = (UserLivePayInfo) msg.obj;
                    // With non-null pay info the list reloads from page 1 even when neither toast
                    // matched. A null reply does nothing beyond closing the dialog.
                    if (payInfo != null) {
                        if (clickLiveInfo.getLiveStreamModeId() == 3 && payInfo.isPayApplyExpense()) {
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_success));
                        } else if (clickLiveInfo.getLiveStreamModeId() == 0 && payInfo.isPayAppointmentExpense()) {
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_success));
                        }
                        mLoadingDialog.show();
                        PageIndex = 1;
                        if (isSelf) {
                            BeldaRenNetWorkUtils.getMyLiveStreams(PageIndex, PageSize, loginInfo.getWorkRoomTypeId(), userID, keyWords, statusId, handler);
                        } else {
                            BeldaRenNetWorkUtils.getLiveStreams(PageIndex, PageSize, statusId, userID, orderMode, keyWords, handler);
                        }
                    }
                    break;
                // Both reply codes show the failure toast that fits the clicked stream's mode.
                // Modes other than 3 and 0 get no toast.
                case 536:
                case 625:
                    if (clickLiveInfo.getLiveStreamModeId() == 3) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_failure));
                    } else if (clickLiveInfo.getLiveStreamModeId() == 0) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_failure));
                    }
                    break;
                case MessageCode.MESSAGE_GETAPPOINTMENTLIVESTREAM_SUCCESS:
                    // Expects msg.obj to be a non-null Boolean. On true it reloads from page 1 as
                    // the pay-info case does; on false it shows only the failure toast.
                    Boolean isSuccessed = (Boolean) msg.obj;
                    if (isSuccessed) {
                        if (clickLiveInfo.getLiveStreamModeId() == 3) {
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_success));
                        } else if (clickLiveInfo.getLiveStreamModeId() == 0) {
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_success));
                        }
                        mLoadingDialog.show();
                        PageIndex = 1;
                        if (isSelf) {
                            BeldaRenNetWorkUtils.getMyLiveStreams(PageIndex, PageSize, loginInfo.getWorkRoomTypeId(), userID, keyWords, statusId, handler);
                        } else {
                            BeldaRenNetWorkUtils.getLiveStreams(PageIndex, PageSize, statusId, userID, orderMode, keyWords, handler);
                        }
                    } else {
                        if (clickLiveInfo.getLiveStreamModeId() == 3) {
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_failure));
                        } else if (clickLiveInfo.getLiveStreamModeId() == 0) {
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_failure));
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Built once in initData over datas. The handler changes datas and then calls
     * notifyDataSetChanged.
     */
    private LiveMultipleItemAdapter adapter;
    /**
     * Rows shown in the list, rebuilt from page 1 or added to for later pages.
     */
    private List<LiveMultipleItemInfo> datas;
    private ImageView iv_call;
    private TextView tv_call;
    private EditText et_keywords;
    private int datatype;
    /**
     * Status filter from the intent, sent with every list request.
     */
    private int statusId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livelist);
        // loginInfo must be read before initData, because getLiveListInfo and the handler read it.
        // initView must run before initListener and initData, since both use its views.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        // Lays the status bar over the title bar view and switches it to dark icons.
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        title = findViewById(R.id.title_aboutyipong);
        title.setLeftImage(R.drawable.btn_back, this);
        title.setMiddleText(R.string.app_name, null);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        et_keywords = findViewById(R.id.searchText);

        // Each extra is read only when present, so an absent one keeps the field's default value.
        if (getIntent().hasExtra("userID")) {
            userID = getIntent().getIntExtra("userID", -2);
        }
        if (getIntent().hasExtra("StatusId")) {
            statusId = getIntent().getIntExtra("StatusId", -2);
        }

        if (getIntent().hasExtra("datatype")) {
            datatype = getIntent().getIntExtra("datatype", -2);
        }
        if (getIntent().hasExtra("title")) {
            // The title extra is a string resource id, not text. It overrides the app name set
            // just above.
            int titletext = getIntent().getIntExtra("title", -1);
            title.setMiddleText(titletext, null);
        }
        if (getIntent().hasExtra("isSelf")) {
            isSelf = getIntent().getBooleanExtra("isSelf", false);
        }
        if (getIntent().hasExtra("CreateCustomerId")) {
            CreateCustomerId = getIntent().getIntExtra("CreateCustomerId", 0);
        }
        if (getIntent().hasExtra("OrderMode")) {
            orderMode = getIntent().getIntExtra("OrderMode", 1);
        }
        if (getIntent().hasExtra("workRoomName")) {
            workRoomName = getIntent().getStringExtra("workRoomName");
        }


        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
        emptyview = View.inflate(mContext, R.layout.view_emptyview, null);
        tv_emptyview = emptyview.findViewById(R.id.emptyview_text);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        // Searching replaces keyWords and reloads from page 1. The adapter is built in initData,
        // which runs before any user can type.
        et_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search or done action, or a hardware Enter. event is null
                // for keyboard actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    String input = et_keywords.getText().toString().trim();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_keywords.getWindowToken(), 0); //强制隐藏键盘
                    // An empty keyword keeps the current results and search, and only shows a toast.
                    if (TextUtils.isEmpty(input)) {
                        mMyToast.setLongMsg(R.string.beldaren_live_search_empty_keyword);
                    } else {
                        // The list is cleared before the request, so old results vanish even if
                        // the reply is slow.
                        keyWords = input;
                        if (datas != null) {
                            datas.clear();
                            adapter.notifyDataSetChanged();
                        }
                        PageIndex = 1;
                        getLiveListInfo();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The null checks keep the existing list and adapter if initData runs again.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new LiveMultipleItemAdapter(mContext, datas);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // With no item animator, notifyDataSetChanged redraws the rows without animating them.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setIsSelf(isSelf);
        adapter.setWorkRoomName(workRoomName);

        getLiveListInfo();
    }

    public void getLiveListInfo() {
        // The user's own list needs both isSelf and a login, because it sends the login's work
        // room type. Without a login it falls back to the general list.
        if (loginInfo != null && isSelf) {
            BeldaRenNetWorkUtils.getMyLiveStreams(PageIndex, PageSize, loginInfo.getWorkRoomTypeId(), userID, keyWords, statusId, handler);
        } else {
            BeldaRenNetWorkUtils.getLiveStreams(PageIndex, PageSize, statusId, userID, orderMode, keyWords, handler);
        }
        // The dialog is shown right after the request starts. The handler closes it when any reply
        // arrives.
        mLoadingDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The back arrow closes the screen and also hides the keyboard that the search box may
            // have opened.
            case R.id.img_top_left:
                finish();
                //隐藏键盘
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(et_keywords.getWindowToken(), 0); //强制隐藏键盘
                break;
        }
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // Sets the indicator the handler will stop, then fetches page 1 again.
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        getLiveListInfo();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // Moves to the next page, so after page 1 this asks for page 2, with the same filters and
        // keywords.
        PageIndex++;
        getLiveListInfo();
    }

    /**
     * The stream whose sign-up button was last tapped. Handler cases 535, 536, 625 and the
     * appointment reply read its mode, and getUserPayStatus reads its id.
     */
    private YPLiveInfoBean clickLiveInfo;

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes datas directly, so it must match the adapter's rows.
        LiveMultipleItemInfo itemInfo = datas.get(position);
        switch (view.getId()) {
            // The history row, the upcoming row and its play button all open LiveDetailsActivity
            // with the stream id.
            case R.id.studiodetail_myhistorylive_layout:
                YPLiveInfoBean historyLiveInfo = itemInfo.getLiveInfo();
                Intent mHistoryIntent = new Intent(mContext, LiveDetailsActivity.class);
                mHistoryIntent.putExtra("liveId", historyLiveInfo.getId());
                startActivity(mHistoryIntent);
                break;
            case R.id.studiodetail_myprelive_layout:
                YPLiveInfoBean liveInfo1 = itemInfo.getLiveInfo();
                Intent mIntent1 = new Intent(mContext, LiveDetailsActivity.class);
                mIntent1.putExtra("liveId", liveInfo1.getId());
                startActivity(mIntent1);
                break;
            case R.id.studiodetail_myprelive_tv_startplay:
                YPLiveInfoBean liveInfo2 = itemInfo.getLiveInfo();
                Intent mIntent2 = new Intent(mContext, LiveDetailsActivity.class);
                mIntent2.putExtra("liveId", liveInfo2.getId());
                startActivity(mIntent2);
                break;
            case R.id.studiodetail_myprelive_tv_reserve:
                if (itemInfo != null) {
                    // Mode 3 counts as full only when applyCount is non-zero and reaches
                    // maxAudienceCount. With 50 of 50 it is full; with 0 of 0 it is not.
                    clickLiveInfo = itemInfo.getLiveInfo();
                    //如果是预约
                    if (clickLiveInfo.getLiveStreamModeId() == 3) {
                        //判断如果预约人数达到最大值，那么提示不能预约
                        if ((clickLiveInfo.getApplyCount() != 0 && clickLiveInfo.getApplyCount() >= clickLiveInfo.getMaxAudienceCount())) {
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.the_number_of_appoint_is_full_text));
                        } else {
                            // Mode 3 goes on only when isIsApply is true and isApplyed is false;
                            // otherwise the tap does nothing.
                            if (clickLiveInfo.isIsApply() && !clickLiveInfo.isApplyed()) {
                                liveAppoint();
                            }
                        }
                    } else if (clickLiveInfo.getLiveStreamModeId() == 0) {//如果是报名
                        // Mode 0 goes on only when isAppoint is true and isAppointed is false.
                        if (clickLiveInfo.isAppoint() && !clickLiveInfo.isAppointed()) {
                            liveApply();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returns false for every view, the clicks above included.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    /**
     * 获取用户支付状态
     */
    private void getUserPayStatus() {
        // Without a login nothing is sent, and the loading dialog stays closed.
        if (loginInfo != null) {
            mLoadingDialog.show();
            // The stored user id must be a decimal integer string, since Integer.parseInt throws
            // NumberFormatException on anything else.
            BeldaRenNetWorkUtils.getUserLivePayInfo(Integer.parseInt(loginInfo.getUserId()), clickLiveInfo.getId(), handler);
        }
    }


    /**
     * Needs clickLiveInfo to be set. Without a login it asks the user to log in; otherwise it
     * chooses between free and paid sign-up.
     */
    private void liveApply() {
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login));
        } else {
            // Only a price of exactly zero skips payment. With 0.0 the appointment request goes
            // out at once; with 9.9 the charge dialog appears.
            if (clickLiveInfo.getTicketExpense().doubleValue() == 0) {
                BeldaRenNetWorkUtils.getAppointmentLiveStream(clickLiveInfo.getId() + "", handler);
            } else {
                showChargeDialog(AppConstants.CHARGE_TYPE_LIVE_APPLY, clickLiveInfo.getTicketExpense().doubleValue(), clickLiveInfo.getId());
            }
        }
    }

    /**
     * Unlike liveApply, this shows the charge dialog whenever the user is logged in, whatever the
     * price.
     */
    private void liveAppoint() {
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login));
        } else {
            showChargeDialog(AppConstants.CHARGE_TYPE_LIVE_APPOINT, clickLiveInfo.getTicketExpense().doubleValue(), clickLiveInfo.getId());
        }
    }


    /**
     * Builds the dialog's title and buttons once. The OK action and message are set on every call,
     * so each call carries its own type, price and stream id.
     */
    private void showChargeDialog(int changeTypeId, double expense, final int reforToId) {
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
        }

        // Replaced on each call, so OK pays for the values passed this time, not those of an
        // earlier tap.
        chargeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeDialog.dismiss();
                Intent intent = new Intent(mContext, PayActivity.class);
                intent.putExtra("reforToId", reforToId);
                intent.putExtra("userId", loginInfo.getUserId());
                intent.putExtra("amount", Double.valueOf(expense));
                intent.putExtra("changeTypeId", changeTypeId);
                intent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_NONE);
                // Request code 101 is what onActivityResult waits for to start the payment-status
                // check.
                startActivityForResult(intent, 101);
            }
        });

        // Only the two live charge types set the message. Any other type leaves the text from the
        // last call.
        if (changeTypeId == AppConstants.CHARGE_TYPE_LIVE_APPOINT) {
            chargeDialog.getMsgText().setText(String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_appoint_live_text), expense + ""));
        } else if (changeTypeId == AppConstants.CHARGE_TYPE_LIVE_APPLY) {
            chargeDialog.getMsgText().setText(String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_live_text), expense + ""));
        }
        chargeDialog.show();
    }

    /**
     * Both showChargeDialog overloads share chargeDialog, and both showTipsDialog overloads share
     * tipsDialog, so whichever builds it first sets its shared title and buttons.
     */
    private NoticeDialog chargeDialog;
    private NoticeDialog tipsDialog;


    /**
     * Sets the OK action only when it builds the dialog. If the two-argument overload built it, OK
     * does what that caller last set.
     */
    private void showTipsDialog(String tips) {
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
            tipsDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        // The message is replaced on every call, while the buttons keep the labels from when the
        // dialog was built.
        tipsDialog.getMsgText().setText(tips);
        tipsDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from PayActivity, request 101, goes on; a cancel or other
        // result does nothing.
        if (resultCode == RESULT_OK && requestCode == 101) {
            // PaymentId defaults to 0 when absent. Its status goes to the handler, which closes
            // the loading dialog shown here.
            int paymentId = data.getIntExtra("PaymentId", 0);
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getCustomerPaymentStatus(paymentId + "", handler);
        }
    }

    /**
     * Takes the price as text. Without a login it shows the login-type tips dialog; otherwise it
     * shows the points charge dialog.
     */
    private void liveApply(String applyExpense) {
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
        } else {
            showChargeDialog(applyExpense);
        }
    }

    /**
     * Unlike the one-argument version, this resets the OK action on every call, so the type passed
     * this time decides what OK does.
     */
    private void showTipsDialog(String tips, final int type) {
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
                // NORMAL, or any type other than LOGIN and RECHARGE, only closes the dialog.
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
     * Sets the OK action, which fetches points info, only when it first builds the dialog. If the
     * other overload built it, OK keeps that overload's last action.
     */
    private void showChargeDialog(String applyExpense) {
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

        // The price text is inserted as given, with no number formatting.
        chargeDialog.getMsgText().setText(String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_live_text), applyExpense));
        chargeDialog.show();
    }

    /**
     * Shows the loading dialog and asks for the user's points info; the handler closes the dialog
     * when the reply arrives.
     */
    private void getUserScoreInfo() {
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getMyPointsInfo(handler);
    }
}
