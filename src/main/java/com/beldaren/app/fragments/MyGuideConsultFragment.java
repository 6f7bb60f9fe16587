/*
 * Shows the signed-in user's online consults of one fixed type in a paged, searchable list, and
 * sends taps on each row to chat, payment, evaluation, ending, deletion or the studio page. Every
 * list load goes through getConsultList. Its network reply arrives in mHandler, as do the replies
 * of the delete, state-update and payment-status calls started from onActivityResult. The handler
 * closes the loading dialog and the pull state, then passes rows to setConsultInfo, which clears
 * the list whenever PageIndex is 1. PageIndex, keyWords, loadType and isLoadingMore are shared by
 * the search box, pull gestures, event bus and handler, so each reload path sets them before
 * calling getConsultList.
 */
package com.beldaren.app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.DeleteActivity;
import com.beldaren.app.activity.EndConsultActivity;
import com.beldaren.app.activity.EvaluationActivity;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.PayActivity;
import com.beldaren.app.activity.StudioDetailActivity;
import com.beldaren.app.adapter.HealthDocConsultAdapter;
import com.beldaren.app.beans.OnlineConsultInfoBean;
import com.beldaren.app.beans.OnlineConsultMultiInfo;
import com.beldaren.app.beans.OnlineConsultResultBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.emutils.SessionHelper;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the pull layout's listener, so a pull-down calls onRefresh and a pull-up calls
 * onLoadMore below.
 */
public class MyGuideConsultFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    private View view;
    private NoticeDialog tipsDialog;
    private MyToast mToast;
    private LoadingDialog mLoadingDialog;
    /**
     * Page number sent with each list request, starting at 1; the value 1 also tells
     * setConsultInfo to replace rows rather than append them.
     */
    private int PageIndex = 1;

    private int PageSize = 10;

    /**
     * 0:整体刷新；1：下拉刷新；2：加载更多
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;

    private EditText searchET;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;

    /**
     * Consult type sent with every list request and passed on to the evaluation screen; nothing
     * here changes it.
     */
    private int ConsultTypeId = AppConstants.CONSULTTYPE_HEALTH;
    /**
     * Backing list shared with the adapter; setConsultInfo changes it in place and then notifies
     * the adapter, so it must stay the same instance.
     */
    private List<OnlineConsultMultiInfo> datas;
    private HealthDocConsultAdapter adapter;
    private int currentPosition;
    /**
     * Row last tapped with a child click; openChat uses it after a successful payment reply.
     */
    private OnlineConsultInfoBean consultInfo;
    /**
     * Search text sent with every list request, where empty means no filter; a successful delete,
     * state update or payment resets it.
     */
    private String keyWords = "";
    /**
     * True only while a load-more request is pending, so that a failure reply knows to step
     * PageIndex back.
     */
    private boolean isLoadingMore;

    /**
     * Sticky subscription: a matching message posted before registration is still delivered on the
     * main thread when onCreate registers. Each listed code resets the search and reloads page 1.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            switch (message.messageCode) {
                case 2025:
                case 2042:
                case 2055:
                    keyWords = "";
                    PageIndex = 1;
                    // Before the view exists, initData loads the list once it is created.
                    if (mLoadingDialog != null) {
                        mLoadingDialog.show();
                        getConsultList();
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and released in onDestroy, so events keep arriving while the view
        // is destroyed and rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_consult_layout_guide, container, false);
        // These three calls must run in this order. initView finds the views and builds the
        // loading dialog that initData uses, and initData creates the adapter that initListener
        // attaches its click listeners to.
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        searchET = (EditText) view.findViewById(R.id.search);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (PullableRecyclerView) view.findViewById(R.id.recyclerView);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Done or an Enter key event each start a search, and returning true
                // consumes the action.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    // A new search always starts again at page 1 with the trimmed text.
                    keyWords = searchET.getText().toString().trim();
                    PageIndex = 1;
                    mLoadingDialog.show();
                    getConsultList();
                    return true;
                }
                return false;
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a stored login, any child tap only shows the login prompt.
                if (loginInfo == null) {
                    showTipsDialog(getString(R.string.tips_live_details_need_login));
                } else {
                    OnlineConsultMultiInfo itemInfo = datas.get(position);
                    // Only rows of item type 2 react, and setConsultInfo builds every row with
                    // that type.
                    if (itemInfo.getItemType() == 2) {
                        currentPosition = position;
                        consultInfo = itemInfo.getConsultInfoBean();
                        switch (view.getId()) {
                            // The row body opens chat only for paid consults. An unpaid consult
                            // with status 2 shows the pay-time-out message, and other unpaid ones
                            // do nothing.
                            case R.id.consultLayout:
                                if (consultInfo != null && !consultInfo.isPaid() && consultInfo.getOnlineConsultStatus() == 2) {
                                    mToast.setLongMsg(mContext.getResources().getString(R.string
                                            .consult_pay_time_out));
                                } else {
                                    if (consultInfo != null && consultInfo.isPaid()) {
                                        SessionHelper.startConsult(mContext, consultInfo.getDoctorNetEasyId(),
                                                consultInfo, false, true);
                                    }
                                }
                                break;
                            case R.id.option1:
                                // First button: a paid, unevaluated consult with status 2 goes to
                                // evaluation. An unpaid consult with a positive expense and a
                                // status other than 2 goes to the delete screen, whose result
                                // returns as request 101.
                                if (consultInfo.isPaid() && consultInfo.getOnlineConsultStatus() == 2 && !consultInfo.isEvaluated()) {
                                    consultEvaluat(consultInfo);
                                } else if (!consultInfo.isPaid() && consultInfo.getExpense() > 0 && consultInfo.getOnlineConsultStatus() != 2) {
                                    Intent delIntent = new Intent(mContext, DeleteActivity.class);
                                    delIntent.putExtra("Id", consultInfo.getId());
                                    startActivityForResult(delIntent, 101);
                                }
                                break;
                            case R.id.option2:
                                // Second button: an unpaid consult with a positive expense and a
                                // status other than 2 opens payment, whose result returns as
                                // request 102.
                                if (!consultInfo.isPaid() && consultInfo.getExpense() > 0 && consultInfo.getOnlineConsultStatus() != 2) {
                                    payConsult(consultInfo);
                                } else if ((!consultInfo.isPaid() && consultInfo.getExpense() != 0) || consultInfo.getOnlineConsultStatus() == 2) {
                                    if (consultInfo.getOnlineConsultStatus() == 2) {
                                        consultAgain(consultInfo);
                                    }
                                } else {
                                    finishConsult(consultInfo);
                                }
                                break;
                        }
                    }
                }
                return false;
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineConsultMultiInfo itemInfo = datas.get(position);
                OnlineConsultInfoBean consultInfo = itemInfo.getConsultInfoBean();
                // A long press offers deletion only for paid consults with status 2, through the
                // same request 101 as the first button.
                if (consultInfo != null && consultInfo.getOnlineConsultStatus() == 2 && consultInfo.isPaid()) {
                    Intent delIntent = new Intent(mContext, DeleteActivity.class);
                    delIntent.putExtra("Id", consultInfo.getId());
                    startActivityForResult(delIntent, 101);
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Login info is read once each time the view is created; getConsultList, payConsult and
        // the click handlers all read this field.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        // The list and the adapter outlive view recreation, so they are built only the first time
        // and then reattached to the new RecyclerView.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        LinearLayoutManager liveManager = new LinearLayoutManager(mContext);
        liveManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(liveManager);
        if (adapter == null) {
            adapter = new HealthDocConsultAdapter(mContext, 2, datas);
        }
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // Each new view reloads from page 1 with the current keyWords.
        PageIndex = 1;
        mLoadingDialog.show();
        getConsultList();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A pull-down reloads page 1, and loadType tells the handler to end the refresh animation.
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        getConsultList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // A pull-up asks for the next page; the handler steps PageIndex back if that request
        // fails.
        PageIndex++;
        isLoadingMore = true;
        getConsultList();
    }

    private void getConsultList() {
        // Without a login nothing is asked, and the -1 reply only closes the dialog and the pull. The
        // user id must parse as a decimal int; otherwise this call throws.
        if (loginInfo == null) {
            mHandler.sendEmptyMessage(-1);
            return;
        }
        BeldaRenNetWorkUtils.getCustomerOnlineConsults(ConsultTypeId, -1, Integer.parseInt(loginInfo.getUserId()),
                keyWords, -1, -1, PageIndex, PageSize, mHandler);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            switch (msg.what) {
                case MessageCode.MESSAGE_GETCUSTOMERONLINECONSULTS_SUCCESS:
                    isLoadingMore = false;
                    // The rows of the reply go to setConsultInfo, which replaces the list on page
                    // 1 and appends otherwise; a null result adds nothing and keeps PageIndex as
                    // it is.
                    OnlineConsultResultBean resultBean = (OnlineConsultResultBean) msg.obj;
                    if (resultBean != null) {
                        List<OnlineConsultInfoBean> onlineConsultInfoBeans = resultBean.getData();
                        setConsultInfo(onlineConsultInfoBeans);
                    }
                    break;

                // Code 0 shows the no-signal text and is then handled like a failed list load.
                case 0:
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    // falls through
                case MessageCode.MESSAGE_GETCUSTOMERONLINECONSULTS_FAILURE:
                    // A failed load-more steps the page back, so the next one asks for it again.
                    if (isLoadingMore && PageIndex > 1) {
                        // For example, a failed request for page 3 leaves PageIndex at 2, so the
                        // next pull-up asks for page 3 again.
                        PageIndex--;
                    }
                    isLoadingMore = false;
                    break;

                case MessageCode.MESSAGE_UPDATE_CONSULT_STATE_SUCCESS:
                    // A true reply reloads the first page without a search filter.
                    Boolean isSuccess = (Boolean) msg.obj;
                    if (isSuccess) {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.option_success));
                        keyWords = "";
                        PageIndex = 1;
                        mLoadingDialog.show();
                        getConsultList();
                    }
                    break;

                case MessageCode.MESSAGE_UPDATE_CONSULT_STATE_FAILURE:
                    mToast.setLongMsg(mContext.getResources().getString(R.string.option_failure));
                    break;

                case 624:
                    // Reply 624 carries a Boolean status. Null or false shows the payment-failure
                    // text and returns early, which skips the reload and the chat.
                    if (msg.obj == null) {
                        // 提示检测失败
                        mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_failure));
                        return;
                    }

                    Boolean paymentStatus = (Boolean) msg.obj;

                    if (!paymentStatus) {
                        mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_failure));

                        return;
                    }

                    // On success the list reloads from page 1, and chat opens for consultInfo.
                    // That is the row whose pay button started the payment, unless another row was
                    // tapped since.
                    mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_success));

                    keyWords = "";
                    PageIndex = 1;
                    mLoadingDialog.show();
                    getConsultList();
                    openChat();
                    break;

                case 625:
                    mToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_failure));
                    break;

                case MessageCode.MESSAGE_DELETECUSTOMERONLINECONSULT_SUCCESS:
                    // A delete success reloads page 1 without a search filter.
                    if (!TextUtils.isEmpty("" + msg.obj)) {
                        mToast.setLongMsg(R.string.delete_success);
                        keyWords = "";
                        PageIndex = 1;
                        mLoadingDialog.show();
                        getConsultList();
                    }
                    break;
                case MessageCode.MESSAGE_DELETECUSTOMERONLINECONSULT_FAILURE:
                    // The failure reply's object is shown as the message text.
                    if (!TextUtils.isEmpty("" + msg.obj)) {
                        mToast.setLongMsg("" + msg.obj);
                    }
                    break;

            }

        }
    };

    private void showTipsDialog(String tips) {
        // The dialog is built only once, and later calls only replace its message. OK dismisses it
        // and opens the login screen, while cancel only dismisses it.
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

    private void setConsultInfo(List<OnlineConsultInfoBean> consultList) {
        // Page 1 replaces the list: rows are cleared and the view scrolls to the top before the
        // new rows are added.
        if (PageIndex == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
        if (consultList != null && consultList.size() > 0) {
            // The insert range starts at the old count, read before any row is added. For example,
            // with 10 rows shown and 10 returned, positions 10 to 19 are announced as inserted.
            int startPosition = adapter.getItemCount();
            for (OnlineConsultInfoBean consultInfo : consultList) {
                datas.add(new OnlineConsultMultiInfo(2, consultInfo));
            }
            adapter.notifyItemRangeInserted(startPosition, consultList.size());
        }
    }

    private void consultEvaluat(OnlineConsultInfoBean infoBean) {
        Intent mIntent = new Intent(mContext, EvaluationActivity.class);
        mIntent.putExtra("advisoryId", infoBean.getId());
        mIntent.putExtra("workRoomId", infoBean.getWorkRoomId());
        mIntent.putExtra("ConsultTypeId", ConsultTypeId);
        mIntent.putExtra("canEdit", true);
        startActivity(mIntent);
    }

    private void finishConsult(OnlineConsultInfoBean infoBean) {
        Intent intent = new Intent(mContext, EndConsultActivity.class);
        intent.putExtra("Id", infoBean.getId());
        intent.putExtra("StatusId", infoBean.getOnlineConsultStatus());
        // The end screen's result returns with ENDCONSULT_REQUESTCODE, and onActivityResult then
        // sets that consult's state to 2.
        startActivityForResult(intent, AppConstants.ENDCONSULT_REQUESTCODE);
    }

    private void payConsult(OnlineConsultInfoBean consultInfo) {
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("reforToId", consultInfo.getId());
        // The pay screen's result returns as request 102, and onActivityResult sends its PaymentId
        // for a status check.
        intent.putExtra("userId", loginInfo.getUserId());
        intent.putExtra("amount", consultInfo.getExpense());
        intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_CONSULT_HEALTH);
        intent.putExtra("workroomId", consultInfo.getWorkRoomId());
        startActivityForResult(intent, 102);
    }

    private void consultAgain(OnlineConsultInfoBean infoBean) {
        Intent studioIntent = new Intent(mContext, StudioDetailActivity.class);
        studioIntent.putExtra("studioId", infoBean.getWorkRoomId());
        startActivity(studioIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each accepted result starts one network call whose reply arrives in mHandler; a missing
        // Id extra sends 0.
        if (resultCode == Activity.RESULT_OK && requestCode == 101 && data != null) {
            int id = data.getIntExtra("Id", 0);
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.deleteCustomerOnlineConsult(id, mHandler);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.ENDCONSULT_REQUESTCODE && data != null) {
            int id = data.getIntExtra("Id", 0);
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.updateConsultState(id, 2, mHandler);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            // The payment id is sent as its decimal string, and a missing extra gives 0.
            int paymentId = data.getIntExtra("PaymentId", 0);
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getCustomerPaymentStatus("" + paymentId, mHandler);
        }
    }

    private void openChat() {
        // consultInfo stays null until a row has been tapped, and then no chat opens.
        if (consultInfo != null) {
            SessionHelper.startConsult(mContext, consultInfo.getDoctorNetEasyId(), consultInfo, false, true);
        }
    }

}
