/*
 * Shows a paged, searchable list of upcoming live streams and lets a signed-in user book one,
 * either free or through a paid flow. Every request goes through BeldaRenNetWorkUtils with
 * mHandler as the callback, and the handler switches on msg.what to fill the adapter, undo page
 * state after a failure and react to booking and payment results. loadType, PageIndex and keyWords
 * are shared by the refresh, load-more, search and EventBus paths. Callers must set them before
 * getPreLiveList, because the request reads them when it is sent and the handler reads them when
 * the reply arrives. A paid booking leaves for PayActivity and returns through onActivityResult,
 * which checks the payment status, then the user's pay status, then reloads page one.
 */
package com.beldaren.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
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
import com.beldaren.app.adapter.LiveMultiAdapter;
import com.beldaren.app.beans.LiveMultiInfo;
import com.beldaren.app.beans.ResultLiveListInfoBean;
import com.beldaren.app.beans.UserLivePayInfo;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.PayNoticeDialog;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预告直播列表
 */
public class PreviewLiveListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    private View titleBarView;
    private ImageView back;
    private TextView titleName;
    /**
     * Right-hand title-bar icon, used here as a share button that opens NewShareActivity.
     */
    private ImageView options;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView previewLiveList;
    /**
     * Wraps liveDatas directly, so every change to that list must be followed by a notify call on
     * this adapter.
     */
    private LiveMultiAdapter liveAdapter;
    /**
     * Backing list shared with liveAdapter; a page-one reply clears it and later pages append to
     * it.
     */
    private List<LiveMultiInfo> liveDatas;
    private EditText liveSearch;

    // 0：默认加载，1：下拉刷新，2：上拉加载更多
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    /**
     * 1-based page that the next list request asks for; search, pull refresh, EventBus reloads and
     * successful bookings reset it to 1, and load-more raises it.
     */
    private int PageIndex = 1;
    /**
     * Number of rows requested per page, sent unchanged with every list request.
     */
    private int PageSize = 20;
    private int userID = -1;
    /**
     * Search text sent with each list request; it stays empty until the user submits a non-empty
     * search, and it is then kept for later refreshes and pages.
     */
    private String keyWords = "";

    /**
     * Row last tapped in onItemChildClick; the booking dialogs and the handler's booking and
     * payment cases read its id, mode and fees, so it has to be set before any of them run.
     */
    private YPLiveInfoBean clickListInfo;
    /**
     * Shown before the first load, before booking requests and before payment checks; the handler
     * dismisses it on every message it receives.
     */
    private LoadingDialog mLoadingDialog;
    private MyToast mToast;

    /**
     * Sticky subscription on the main thread, so a login or logout event posted before this
     * activity registered is still delivered right after register in onCreate. Any message, not
     * only the two handled codes, resets paging and reloads page one; for other codes loginInfo is
     * left unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            switch (message.messageCode) {
                // 登录成功
                case 2019:
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    break;
                // 退出登录
                case 2020:
                    loginInfo = null;
                    break;
            }
            // 重新加载数据
            loadType = AppConstants.LOAD_TYPE_NONE;
            // The handler clears liveDatas when PageIndex is 1, so this reload replaces the rows
            // instead of appending to them.
            PageIndex = 1;
            getPreLiveList();
        }
    }

    /**
     * Unregisters before the superclass teardown, so EventBus stops delivering events to this
     * activity once it is being destroyed.
     */
    @Override
    protected void onDestroy() {
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_live);
        // 注册EventBus
        EventBus.getDefault().register(this);
        // initView must run first because initData and initListener use the views and dialogs it
        // creates; initData also sends the first list request.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();// 沉浸式状态栏
        back = findViewById(R.id.back);
        titleName = findViewById(R.id.titleName);
        options = findViewById(R.id.options);
        options.setImageResource(R.drawable.img_live_share);
        options.setVisibility(View.VISIBLE);
        refreshLayout = findViewById(R.id.refreshLayout);
        previewLiveList = findViewById(R.id.previewLiveList);
        titleName.setText(R.string.pre_live_title2);
        liveSearch = findViewById(R.id.liveSearch);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Passes the share title, text and URL for this preview list as extras that
        // NewShareActivity reads.
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewShareActivity.class);
                intent.putExtra("shareTitle", getString(R.string.wechat_share_title_live_yu_list));
                intent.putExtra("shareContent", getString(R.string.wechat_share_content_live_yu_list));
                intent.putExtra("shareUrl", UrlConfigAPI.getWechatShareLiveListYuUrl());
                // 不显示QQ/微博
                intent.putExtra("showQQ", false);
                intent.putExtra("showWeibo", false);
                // 不显示顶部右侧菜单
                intent.putExtra("showOptions", false);
                // 跳转分享界面
                startActivity(intent);
            }
        });
        // The search action, the done action and an Enter key event all run the same search.
        // Returning true consumes the event, while any other action returns false and is left to
        // the field.
        liveSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    // keyWords is stored only after the empty check. Clearing the box and
                    // pressing search shows the hint without reloading, and the current keyword
                    // stays in use for later refreshes and pages.
                    String input = liveSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        mToast.setLongMsg(R.string.input_keyword_search_live);
                    } else {
                        keyWords = input;
                        // LOAD_TYPE_NONE means the handler finishes no pull animation when this
                        // reply arrives.
                        loadType = AppConstants.LOAD_TYPE_NONE;
                        PageIndex = 1;
                        // Hides the soft keyboard before the request, so the keyboard does not
                        // cover the list when the result comes back.
                        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(liveSearch.getWindowToken(), 0);
                        getPreLiveList();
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
        if (liveDatas == null) {
            liveDatas = new ArrayList<>();
        }
        if (liveAdapter == null) {
            // Built with the screen width and with liveDatas as its backing list.
            liveAdapter = new LiveMultiAdapter(mContext, screenWidth, 1, liveDatas);
        }
        // A signed-out user is passed to the adapter as user id 0; parseInt throws
        // NumberFormatException if the stored id is not numeric.
        if (loginInfo == null) {
            liveAdapter.setUserId(0);
        } else {
            liveAdapter.setUserId(Integer.parseInt(loginInfo.getUserId()));
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        previewLiveList.setLayoutManager(mLayoutManager);
        // Removing the item animator makes inserted pages appear without item animations.
        previewLiveList.setItemAnimator(null);
        previewLiveList.setNestedScrollingEnabled(false);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recyclerview_divider_5px_gray));
        previewLiveList.addItemDecoration(divider);
        // Child-view clicks inside a row are routed to onItemChildClick, which reads the tapped
        // row from liveDatas by position.
        liveAdapter.setOnItemChildClickListener(this);
        previewLiveList.setAdapter(liveAdapter);
        // Only this first load and the booking and payment calls show the dialog; pull refresh and
        // load-more rely on the layout's own indicators.
        mLoadingDialog.show();
        getPreLiveList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:  //返回
                // 发送预告界面销毁事件
                EventBus.getDefault().post(new BaseEventMessage(2037, null));
                finish();
                break;
        }
    }

    /**
     * 获取预告直播列表
     */
    private void getPreLiveList() {
        // Reads PageIndex, PageSize, userID and keyWords at call time, so callers set the page and
        // load mode first; the fourth argument is always 0. The result comes back to mHandler.
        BeldaRenNetWorkUtils.getPreLiveInfoV2(PageIndex, PageSize, userID, 0, keyWords, mHandler);
    }

    /**
     * 显示预告直播列表
     *
     * @param preLiveList
     */
    private void setPreLiveList(List<YPLiveInfoBean> preLiveList) {
        // Appends after the rows already shown and notifies only the new range. For example, with
        // 20 rows present and 20 new beans, rows 20 to 39 are inserted. Each bean is wrapped with
        // item type 1, the only type that onItemChildClick acts on.
        int startPosition = liveAdapter.getItemCount();
        for (YPLiveInfoBean preLiveInfo : preLiveList) {
            liveDatas.add(new LiveMultiInfo(1, preLiveInfo));
        }
        liveAdapter.notifyItemRangeInserted(startPosition, preLiveList.size());
    }

    /**
     * 获取用户直播支付状况
     */
    private void getUserPayStatus() {
        // Does nothing when signed out. Otherwise it asks for the user's pay state for
        // clickListInfo, and the handler's case 535 reads the UserLivePayInfo in the reply.
        if (loginInfo != null) {
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getUserLivePayInfo(Integer.parseInt(loginInfo.getUserId()), clickListInfo.getId(), mHandler);
        }
    }

    /**
     * 按门票费用预约直播，免费时直接预约
     */
    private void liveApply() {
        // Used for mode-0 rows. A signed-out user gets the login prompt; a ticket fee of exactly 0
        // books after a confirmation dialog, and any other fee goes through PayActivity.
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login));
        } else {
            if (clickListInfo.getTicketExpense() == 0) {
                showFreeChargeDialog();
            } else {
                showChargeDialog(AppConstants.CHARGE_TYPE_LIVE_APPLY, clickListInfo.getTicketExpense(), clickListInfo.getId());
            }
        }
    }

    /**
     * Shared by the free and paid paths. Each show call replaces both listeners, so the OK button
     * does whatever the most recent call set up.
     */
    private PayNoticeDialog chargeDialog;

    private void showFreeChargeDialog() {
        if (chargeDialog == null) {
            chargeDialog = new PayNoticeDialog(mContext);
        }
        chargeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeDialog.dismiss();
            }
        });
        chargeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeDialog.dismiss();
                // A free booking skips payment and goes straight to the appointment request; its
                // reply arrives in the handler's appointment success or failure case.
                BeldaRenNetWorkUtils.getAppointmentLiveStream("" + clickListInfo.getId(), mHandler);
            }
        });
        chargeDialog.setContentText(mContext.getResources().getString(R.string.live_charge_free_text));
        chargeDialog.show();
    }

    /**
     * 按报名费用报名直播
     */
    private void liveAppoint() {
        // Used for mode-3 rows. It always charges the apply fee through PayActivity and has no
        // free shortcut, even when that fee is 0.
        if (loginInfo == null) {
            showTipsDialog(getString(R.string.tips_live_details_need_login));
        } else {
            showChargeDialog(AppConstants.CHARGE_TYPE_LIVE_APPOINT, clickListInfo.getApplyExpense(), clickListInfo.getId());
        }
    }

    /**
     * changeTypeId selects both the confirmation text and the charge type sent to PayActivity. The
     * fee and target id are captured as finals, so the OK listener uses the values from this call.
     * Request code 101 links the result back to onActivityResult.
     */
    private void showChargeDialog(final int changeTypeId, final double expense, final int reforToId) {
        if (chargeDialog == null) {
            chargeDialog = new PayNoticeDialog(mContext);
        }
        chargeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeDialog.dismiss();
            }
        });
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
                startActivityForResult(intent, 101);
            }
        });
        if (changeTypeId == AppConstants.CHARGE_TYPE_LIVE_APPOINT) {
            // The fee is inserted as text, so a double fee of 10 appears as "10.0".
            chargeDialog.setContentText(String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_appoint_live_text), expense + ""));
        } else if (changeTypeId == AppConstants.CHARGE_TYPE_LIVE_APPLY) {
            chargeDialog.setContentText(String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_live_text), expense + ""));
        }
        chargeDialog.show();
    }

    private NoticeDialog tipsDialog;

    /**
     * The dialog is built once, with a fixed title and buttons, and its OK button opens
     * LoginActivity; only the message text changes between calls.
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
        tipsDialog.getMsgText().setText(tips);
        tipsDialog.show();
    }

    /**
     * Created during field initialisation on the main thread, so replies posted to it run on the
     * UI thread and can update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever its code, first ends the pull animation that matches
            // loadType and hides the loading dialog. loadType is reset to 0 once a list result or a
            // failed page load has been handled.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0); //刷新成功
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0); //加载更多成功
            }
            mLoadingDialog.dismiss();
            switch (msg.what) {
                // A failed load-more undoes its page increment. For example, PageIndex 3 goes back
                // to 2, so the next pull asks for page 3 again.
                case 0:
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                        PageIndex--;
                        loadType = AppConstants.LOAD_TYPE_NONE;
                    }
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                // 用户直播支付状况获取成功
                case 535:
                    // The page-one reload runs only when the reply body is present, so the booked
                    // row shows its new state. Which toast appears depends on the row's mode and
                    // on the matching paid flag, and neither may be shown.
                    UserLivePayInfo livePayInfo = (UserLivePayInfo) msg.obj;
                    if (livePayInfo != null) {
                        if (clickListInfo.getLiveStreamModeId() == 3 && livePayInfo.isPayApplyExpense()) {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_success));
                        } else if (clickListInfo.getLiveStreamModeId() == 0 && livePayInfo.isPayAppointmentExpense()) {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_success));
                        }
                        mLoadingDialog.show();
                        PageIndex = 1;
                        getPreLiveList();
                    }
                    break;
                case 536:
                    if (clickListInfo.getLiveStreamModeId() == 3) {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_failure));
                    } else if (clickListInfo.getLiveStreamModeId() == 0) {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_failure));
                    }
                    break;
                // 支付状态查询成功
                case 624:
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        // A true payment status chains to getUserPayStatus, which shows the dialog
                        // again for that request; a false or null status ends the flow without a
                        // message.
                        Boolean paymentStatus = (Boolean) msg.obj;
                        if (paymentStatus) {
                            getUserPayStatus();
                        }
                    }
                    break;
                case 625:
                    if (clickListInfo.getLiveStreamModeId() == 3) {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_failure));
                    } else if (clickListInfo.getLiveStreamModeId() == 0) {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_failure));
                    }
                    break;
                // 免费预约结果
                case MessageCode.MESSAGE_GETAPPOINTMENTLIVESTREAM_SUCCESS:
                    // Here msg.obj says whether the booking went through. True shows the success
                    // toast for the row's mode and reloads page one, as a paid booking does; false
                    // shows the failure toast.
                    Boolean isSuccessed = (Boolean) msg.obj;
                    if (isSuccessed) {
                        if (clickListInfo.getLiveStreamModeId() == 3) {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_success));
                        } else if (clickListInfo.getLiveStreamModeId() == 0) {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_success));
                        }
                        mLoadingDialog.show();
                        PageIndex = 1;
                        getPreLiveList();
                    } else {
                        if (clickListInfo.getLiveStreamModeId() == 3) {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_failure));
                        } else if (clickListInfo.getLiveStreamModeId() == 0) {
                            mToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_failure));
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GETAPPOINTMENTLIVESTREAM_FAILURE:
                    if (clickListInfo.getLiveStreamModeId() == 3) {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_failure));
                    } else if (clickListInfo.getLiveStreamModeId() == 0) {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_failure));
                    }
                    break;
                // 预告直播列表获取成功
                case MessageCode.MESSAGE_V2_GET_PRE_LIVE_SUCCESS:
                    // On page 1 the list is cleared and redrawn before anything is appended, so
                    // refresh, search and reloads replace the rows. On later pages an empty or
                    // null data list leaves the rows unchanged. loadType then returns to NONE.
                    ResultLiveListInfoBean liveresult = (ResultLiveListInfoBean) msg.obj;
                    List<YPLiveInfoBean> preLiveList = liveresult.getData();
                    if (PageIndex == 1) {
                        liveDatas.clear();
                        liveAdapter.notifyDataSetChanged();
                    }
                    if (preLiveList != null && !preLiveList.isEmpty()) {
                        setPreLiveList(preLiveList);
                    }
                    loadType = AppConstants.LOAD_TYPE_NONE;
                    break;
            }
        }
    };

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only type-1 rows that carry a bean are handled. The row becomes clickListInfo, and then
        // the view id chooses between opening its details and booking it.
        LiveMultiInfo liveItem = liveDatas.get(position);
        if (liveItem != null && (liveItem == null || liveItem.getItemType() == 1)) {
            clickListInfo = liveItem.getLiveInfoBean();
            if (clickListInfo != null) {
                switch (view.getId()) {
                    case R.id.layoutPreLive:
                        Intent mIntent = new Intent(mContext, LiveDetailsActivity.class);
                        mIntent.putExtra("liveId", clickListInfo.getId());
                        startActivity(mIntent);
                        break;
                    case R.id.tvReserve:
                        // A mode-3 row counts as full when applyCount is nonzero and at least
                        // maxAudienceCount, for example 50 of 50. Otherwise it books only if it
                        // allows applying and is not yet applied. A mode-0 row books through
                        // liveApply only when it is appointable and not yet appointed; anything
                        // else does nothing.
                        if (clickListInfo.getLiveStreamModeId() == 3) {
                            if (clickListInfo.getApplyCount() != 0 && clickListInfo.getApplyCount() >= clickListInfo.getMaxAudienceCount()) {
                                mToast.setLongMsg(mContext.getResources().getString(R.string.the_number_of_appoint_is_full_text));
                            } else {
                                if (clickListInfo.isIsApply() && !clickListInfo.isApplyed()) {
                                    liveAppoint();
                                }
                            }
                        } else if (clickListInfo.getLiveStreamModeId() == 0 && clickListInfo.isAppoint() && !clickListInfo.isAppointed()) {
                            liveApply();
                        }
                        break;
                }
            }
        }
        return false;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // LOAD_TYPE_REFRESH makes the handler call refreshFinish on the reply, and page 1 makes it
        // clear the old rows.
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        getPreLiveList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // LOAD_TYPE_LOADMORE makes the handler call loadmoreFinish on the reply and undo the page
        // increment if the reply is case 0.
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // PageIndex is advanced before the request, and the handler moves it back when the
        // request fails.
        PageIndex++;
        getPreLiveList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 101 from the charge dialog is handled. The
        // payment id, 0 when the extra is absent, is sent as text, and the handler's case 624
        // continues the booking flow.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            int paymentId = data.getIntExtra("PaymentId", 0);
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getCustomerPaymentStatus("" + paymentId, mHandler);
        }
    }
}
