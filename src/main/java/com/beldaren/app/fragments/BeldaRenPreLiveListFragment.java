/*
 * Shows a short vertical list of upcoming live streams for either the signed-in user or another
 * user, and handles signing up for or booking them. A host calls getPreLiveListInfo or
 * getOtherPreLiveListInfo after onActivityCreated has run, because the replies arrive as Messages
 * on the shared handler, which uses the adapter, the datas list, the toast and the loading dialog
 * built in initData and initListener. The handler replaces the contents of datas with each reply
 * and redraws the adapter. Sign-up and booking clicks store the chosen stream in liveInfo, then
 * either request a free appointment, open a confirmation dialog leading to PayActivity, or ask the
 * user to log in. The handler also handles points-balance and points-payment replies that read the
 * same liveInfo.
 */
package com.beldaren.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.LivelistActivity;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.PayActivity;
import com.beldaren.app.activity.PointsPayActivity;
import com.beldaren.app.activity.StartLiveActivity;
import com.beldaren.app.adapter.LiveMultipleItemAdapter;
import com.beldaren.app.beans.LiveMultipleItemInfo;
import com.beldaren.app.beans.MyPointsInfo;
import com.beldaren.app.beans.MyPointsInfoBean;
import com.beldaren.app.beans.ResultLiveListInfoBean;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.interfaces.OnDataCompleteListener;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.LiveScorePayParam;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预告
 */
public class BeldaRenPreLiveListFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Passed to showTipsDialog to choose what its OK button does: NORMAL only dismisses, LOGIN
     * opens LoginActivity and RECHARGE opens PointsPayActivity.
     */
    private static final int TIPS_DIALOG_TYPE_NORMAL = 0;//正常
    private static final int TIPS_DIALOG_TYPE_LOGIN = 1;//登录
    private static final int TIPS_DIALOG_TYPE_RECHARGE = 2;//充值

    private View view;
    public static final String TAG = BeldaRenPreLiveListFragment.class.getSimpleName();
    /**
     * PageIndex and PageSize stay at 1 and 3 here, so each load asks only for the first three
     * streams. StatusId records which loader ran last (1 for the user's own streams, 0 for another
     * user's) so that a successful appointment reloads the same way. loadType is passed back to
     * dataCompleteListener with every handler message.
     */
    private int PageIndex = 1, PageSize = 3, loadType = AppConstants.LOAD_TYPE_NONE, StatusId, userID, CreateCustomerId;
    /**
     * Set to true by getPreLiveListInfo and forwarded to LivelistActivity by the "more" link.
     */
    private boolean isSelf = false;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;

    private TextView small_title;
    private TextView small_more;
    private PullableRecyclerView recyclerview;
    private MyPointsInfo pointsInfo;
    /**
     * Stream chosen by the last sign-up or booking click; the PayActivity intent, the points check
     * and the points-payment success case all read it.
     */
    private YPLiveInfoBean liveInfo;
    private NoticeDialog tipsDialog;
    private LiveMultipleItemAdapter adapter;
    private List<LiveMultipleItemInfo> datas;
    private View emptyview;
    private TextView tv_emptyview;
    private OnDataCompleteListener dataCompleteListener;
    /**
     * Built once and reused; showChargeDialog replaces its OK listener on every call.
     */
    private NoticeDialog chargeDialog;
    private int changeTypeId;
    /**
     * Kept by getPreLiveListInfo so that the reload after a successful appointment sends the same
     * customer type.
     */
    private int customerTypeId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in a field because initView finds its child widgets later, from
        // onActivityCreated.
        view = inflater.inflate(R.layout.fragment_live_list, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView finds the widgets that initData configures, and initListener
        // creates the toast and loading dialog that the handler uses.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        small_title = (TextView) view.findViewById(R.id.tv_small_title);
        small_more = (TextView) view.findViewById(R.id.tv_small_more);
        recyclerview = (PullableRecyclerView) view.findViewById(R.id.recyclerview);
        // Inflated without a parent because the adapter attaches it itself and shows it while
        // datas is empty.
        emptyview = View.inflate(getContext(), R.layout.view_emptyview, null);
        tv_emptyview = (TextView) emptyview.findViewById(R.id.emptyview_text);
    }

    @Override
    protected void initListener() {
        small_more.setOnClickListener(this);
        // The handler dismisses mLoadingDialog and may show mMyToast on any message, so both must
        // exist before a load is requested.
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initData() {
        // These guards keep the same list and adapter if initData runs again, so the handler's
        // in-place clear and add still change the list the adapter draws.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new LiveMultipleItemAdapter(mContext, datas);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        // Removing the item animator makes notifyDataSetChanged redraw without change animations.
        // Turning off nested scrolling makes the short list scroll with its enclosing container.
        recyclerview.setItemAnimator(null);
        recyclerview.setNestedScrollingEnabled(false);
        adapter.setEmptyView(emptyview);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recyclerview.setAdapter(adapter);
        small_title.setText(R.string.prepare_live);
        tv_emptyview.setText(R.string.label_empty_layout_no_data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_small_more:
                // Opens the full list with the same user, status and creator as the current load.
                // The title is passed as a string resource id, not as text.
                Intent mIntent = new Intent(mContext, LivelistActivity.class);
                mIntent.putExtra("userID", userID);
                mIntent.putExtra("StatusId", StatusId);
                mIntent.putExtra("title", R.string.prepare_live);
                mIntent.putExtra("datatype", 0);
                mIntent.putExtra("isSelf", isSelf);
                mIntent.putExtra("CreateCustomerId", CreateCustomerId);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public boolean onItemChildClick(final BaseQuickAdapter adater, View view, final int position) {
        switch (view.getId()) {
            case R.id.liveSignUp://报名
                // The cast holds because the handler only adds LiveMultipleItemInfo entries to the
                // adapter's data.
                LiveMultipleItemInfo liveMultipleItemInfo1 = (LiveMultipleItemInfo) adater.getData().get(position);
                if (liveMultipleItemInfo1 != null && liveMultipleItemInfo1.getLiveInfo() != null) {
                    liveInfo = liveMultipleItemInfo1.getLiveInfo();
                    // Sign-up goes ahead only when the stream takes appointments, the user has not
                    // already made one, and the appointment count is zero or below the audience
                    // maximum. For example, a count of 5 with a maximum of 5 blocks it, while a
                    // count of 0 passes whatever the maximum is. The ticket expense is the amount
                    // charged.
                    if ((liveInfo.getAppointCount() == 0 || liveInfo.getAppointCount() < liveInfo.getMaxAudienceCount()) && liveInfo.isAppoint() && !liveInfo.isAppointed()) {
                        liveApply(AppConstants.CHARGE_TYPE_LIVE_APPLY, liveMultipleItemInfo1.getLiveInfo().getTicketExpense() + "");
                    }
                }
                break;
            case R.id.appoint_tv://预约
                LiveMultipleItemInfo liveMultipleItemInfo = (LiveMultipleItemInfo) adater.getData().get(position);
                if (liveMultipleItemInfo != null && liveMultipleItemInfo.getLiveInfo() != null) {
                    liveInfo = liveMultipleItemInfo.getLiveInfo();
                    // The booking button checks the apply counters and flags and charges the apply
                    // expense with the APPOINT charge type. Streams whose apply flag the handler
                    // has cleared never pass this check.
                    if (((liveInfo.getApplyCount() == 0 || liveInfo.getApplyCount() < liveInfo.getMaxAudienceCount()) && liveInfo.isIsApply()) && !liveInfo.isApplyed()) {
                        liveApply(AppConstants.CHARGE_TYPE_LIVE_APPOINT, liveMultipleItemInfo.getLiveInfo().getApplyExpense() + "");
                    }
                }

                break;
        }

        return false;
    }

    /**
     * There are three outcomes: a null loginInfo is treated as signed out and shows the login tip.
     * A sign-up with a ticket expense of exactly 0.0 books directly. Everything else, including a
     * booking whose expense is zero, goes to the charge dialog. For example, a ticket expense of
     * 12.5 opens the dialog showing "12.5".
     */
    private void liveApply(int type, String applyExpense) {
        //判断用户是否登录
        if (loginInfo == null) {
            // OK on this dialog opens LoginActivity.
            showTipsDialog(getString(R.string.tips_live_details_need_login), TIPS_DIALOG_TYPE_LOGIN);
        } else if (type == AppConstants.CHARGE_TYPE_LIVE_APPLY && this.liveInfo.getTicketExpense().doubleValue() == 0.0) {//不需要去付费报名
            // The reply arrives in the handler as MESSAGE_GETAPPOINTMENTLIVESTREAM_SUCCESS or
            // _FAILURE.
            BeldaRenNetWorkUtils.getAppointmentLiveStream(liveInfo.getId() + "", handler);
        } else {
            showChargeDialog(type, applyExpense);
        }
    }

    private void showChargeDialog(final int changeTypeId, final String applyExpense) {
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
        // The listener is replaced on each call so that it captures this call's charge type and
        // amount, not those of the first call that built the dialog.
        chargeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeDialog.dismiss();
                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("reforToId", liveInfo.getId());
                intent.putExtra("userId", loginInfo.getUserId());
                // applyExpense was built from a number by string concatenation, so Double.valueOf
                // parses it back. Request code 101 is matched again in onActivityResult.
                intent.putExtra("amount", Double.valueOf(applyExpense));
                intent.putExtra("changeTypeId", changeTypeId);
                intent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_NONE);
                startActivityForResult(intent, 101);
            }
        });
        // Only the two known charge types set the message; any other type would keep the text from
        // the previous show.
        if (changeTypeId == AppConstants.CHARGE_TYPE_LIVE_APPOINT) {
            chargeDialog.getMsgText().setText(String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_appoint_live_text), applyExpense));
        } else if (changeTypeId == AppConstants.CHARGE_TYPE_LIVE_APPLY) {
            chargeDialog.getMsgText().setText(String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_live_text), applyExpense));
        }
        chargeDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (resultCode == Activity.RESULT_OK && requestCode == 101) {
                // PaymentId falls back to 0 when the result intent does not carry it. The loading
                // dialog stays up until the handler receives its next message.
                int paymentId = data.getIntExtra("PaymentId", 0);
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.getCustomerPaymentStatus(paymentId + "", handler);
            }
        }
    }

    /**
     * Asks for the points balance; the GETMYPOINTSINFO cases in the handler compare it with the
     * chosen stream's apply expense.
     */
    private void getUserScoreInfo() {
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getMyPointsInfo(handler);
    }

    /**
     * The dialog is built once. Only its OK listener and message change per call, so the type
     * captured by the latest call decides the OK action.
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
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment. Every message first closes the loading dialog and reports loadType,
     * so the host's refresh state ends on failures as well as on successes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingDialog.dismiss();
            if (dataCompleteListener != null) {
                dataCompleteListener.isComplete(loadType);
            }
            switch (msg.what) {
                // What 0 signals is a network failure, reported with a toast.
                case 0:
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
                case MessageCode.MESSAGE_GET_LIVESTREAMS_SUCCESS:
                    ResultLiveListInfoBean liveresult = (ResultLiveListInfoBean) msg.obj;
                    if (liveresult != null) {
                        List<YPLiveInfoBean> data = liveresult.getData();
                        if (data != null) {
                            // The list is cleared in place instead of appended to, so each load
                            // shows only the latest page while the adapter keeps the same list
                            // reference.
                            datas.clear();
                            for (YPLiveInfoBean liveInfo : data) {
                                // When the signed-in user created these streams, the apply flag is
                                // cleared so the booking check always fails for them. For example,
                                // userId "42" and CreateCustomerId 42 compare equal as "42".
                                if (loginInfo != null && loginInfo.getUserId().equals(CreateCustomerId + "")) {
                                    liveInfo.setIsApply(false);
                                }
                                // Each entry is built with item type 0.
                                LiveMultipleItemInfo liveMutipleItemInfo = new LiveMultipleItemInfo(0, liveInfo);
                                datas.add(liveMutipleItemInfo);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GET_MY_LIVESTREAMS_SUCCESS:
                    ResultLiveListInfoBean myliveresult = (ResultLiveListInfoBean) msg.obj;
                    if (myliveresult != null) {
                        List<YPLiveInfoBean> mydata = myliveresult.getData();
                        if (mydata != null) {
                            datas.clear();
                            for (YPLiveInfoBean liveInfo : mydata) {
                                // For the user's own streams, the apply flag is cleared on every
                                // entry without any check.
                                liveInfo.setIsApply(false);
                                LiveMultipleItemInfo liveMutipleItemInfo = new LiveMultipleItemInfo(0, liveInfo);
                                datas.add(liveMutipleItemInfo);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GETMYPOINTSINFO_FAILURE:
                    showTipsDialog(getString(R.string.tips_live_details_score_get_failure), TIPS_DIALOG_TYPE_NORMAL);
                    break;
                case MessageCode.MESSAGE_GETMYPOINTSINFO_SUCCESS:
                    MyPointsInfoBean pointsResult = (MyPointsInfoBean) msg.obj;
                    if (pointsResult == null) {
                        showTipsDialog(getString(R.string.tips_live_details_score_get_failure), TIPS_DIALOG_TYPE_NORMAL);
                    } else {
                        pointsInfo = pointsResult.getData();
                        if (pointsInfo == null) {
                            showTipsDialog(getString(R.string.tips_live_details_score_get_failure), TIPS_DIALOG_TYPE_NORMAL);
                        } else {//积分足够 去付积分
                            // The apply expense is compared with the points balance parsed as an
                            // int. For example, an expense of 50 with "30" points opens the
                            // recharge tip, while "80" points goes on to pay with points.
                            if (liveInfo != null && liveInfo.getApplyExpense() > Integer.parseInt(pointsInfo.getScorePoints())) {
                                showTipsDialog(getString(R.string.tips_live_details_score_not_enough), TIPS_DIALOG_TYPE_RECHARGE);
                            } else {
                                LiveScorePayParam payParam = new LiveScorePayParam();
                                payParam.setScoreAmount(liveInfo.getApplyExpense());
                                payParam.setChangeTypeId(821);
                                payParam.setRefertoId(liveInfo.getId());
                                // The loading dialog is shown again because the handler closed it
                                // on arrival. The payment reply comes back through this same
                                // handler.
                                mLoadingDialog.show();
                                BeldaRenNetWorkUtils.liveScorePay(payParam, handler);
                            }

                        }
                    }
                    break;
                case MessageCode.MESSAGE_LIVE_SCORE_PAY_SUCCESS:
                    mMyToast.setLongMsg(R.string.tips_live_score_pay_success);
                    // Marks the chosen stream as applied and redraws the list so that its item
                    // reflects the new state.
                    liveInfo.setApplyed(true);
                    adapter.notifyDataSetChanged();
                    break;
                case MessageCode.MESSAGE_LIVE_SCORE_PAY_FAILURE:
                    // The server's own message is shown when present and non-empty; otherwise a
                    // generic failure text is shown.
                    if (msg.obj != null && !TextUtils.isEmpty(msg.obj + "")) {
                        mMyToast.setLongMsg(msg.obj + "");
                    } else {
                        mMyToast.setLongMsg(R.string.tips_live_score_pay_failure);
                    }
                    break;
                case MessageCode.MESSAGE_GETAPPOINTMENTLIVESTREAM_SUCCESS:
                    Boolean isSuccessed = (Boolean) msg.obj;
                    // On success, the list is reloaded with the same arguments as the last load.
                    if (isSuccessed) {
                        // StatusId chooses between the own-stream request and the other-user
                        // request, matching the loader that ran last.
                        if (StatusId == 1) {
                            BeldaRenNetWorkUtils.getMyLiveStreams(PageIndex, PageSize, customerTypeId, userID, "", 1, handler);
                        } else {
                            BeldaRenNetWorkUtils.getLiveStreams(PageIndex, PageSize, 0, userID, 1, "", handler);
                        }
                    }
                    break;

                case 624://获取订单支付状态
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        Boolean paymentStatus = (Boolean) msg.obj;
                        if (paymentStatus) {
                        }
                    }
                    break;
                // These replies only close the loading dialog; no message is shown to the user.
                case 625:
                case MessageCode.MESSAGE_GETAPPOINTMENTLIVESTREAM_FAILURE:
                    mLoadingDialog.dismiss();
                    break;

            }
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from datas, the list the adapter draws, so the clicked position maps to the same
        // entry. Tapping the item opens StartLiveActivity with that stream's id.
        LiveMultipleItemInfo itemInfo = datas.get(position);
        if (itemInfo != null) {
            YPLiveInfoBean liveInfo = itemInfo.getLiveInfo();
            if (liveInfo != null) {
                Intent mIntent = new Intent(mContext, StartLiveActivity.class);
                mIntent.putExtra("liveId", liveInfo.getId());
                startActivity(mIntent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads another user's upcoming streams. StatusId 0 makes a later reload use the same request,
     * and CreateCustomerId lets the handler clear apply flags when the viewer created the stream.
     */
    public void getOtherPreLiveListInfo(int userID, int loadType, int CreateCustomerId) {
        this.loadType = loadType;
        this.userID = userID;
        this.CreateCustomerId = CreateCustomerId;
        this.StatusId = 0;
        BeldaRenNetWorkUtils.getLiveStreams(PageIndex, PageSize, 0, userID, 1, "", handler);
    }

    /**
     * Loads the signed-in user's own streams. It sets StatusId to 1 and isSelf to true, and keeps
     * customerTypeId for reloads; CreateCustomerId is left unchanged.
     */
    public void getPreLiveListInfo(int customerTypeId, int userID, int loadType) {
        this.loadType = loadType;
        this.userID = userID;
        this.StatusId = 1;
        this.isSelf = true;
        this.customerTypeId = customerTypeId;
        BeldaRenNetWorkUtils.getMyLiveStreams(PageIndex, PageSize, customerTypeId, userID, "", 1, handler);
    }

    /**
     * The listener is called with the current loadType on every handler message, whether the
     * request succeeded or failed.
     */
    public void setDataCompleteListener(OnDataCompleteListener dataCompleteListener) {
        this.dataCompleteListener = dataCompleteListener;
    }
}
