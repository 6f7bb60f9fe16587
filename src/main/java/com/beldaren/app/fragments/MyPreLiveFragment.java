/*
 * Shows a list of upcoming live streams, either the signed-in user's own or another user's, and
 * lets the viewer reserve one, paying first when needed. A host calls getPreLiveListInfo or
 * getOtherPreLiveListInfo once the view exists. Each network result comes back through the single
 * handler, which rebuilds liveDatas in place and refreshes the adapter. Tapping a reserve button
 * stores the item in clickLiveInfo. A free item is then requested directly; otherwise the charge
 * dialog opens PayActivity (request 101). onActivityResult asks for the payment status, then the
 * pay info, then reloads the list. Sticky EventBus codes reload the list or clear loginInfo.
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
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.LiveDetailsActivity;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.PayActivity;
import com.beldaren.app.adapter.MyLiveMultiAdapter;
import com.beldaren.app.beans.MyLiveMultiInfo;
import com.beldaren.app.beans.ResultLiveListInfoBean;
import com.beldaren.app.beans.UserLivePayInfo;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.interfaces.OnDataCompleteListener;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPreLiveFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Root view inflated in onCreateView; initView looks up the RecyclerView inside it, so it must
     * be set first.
     */
    private View view;
    private RecyclerView liveList;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    /**
     * Backing list shared with liveAdapter; the handler clears and refills this same instance, so
     * the adapter never needs a new list reference.
     */
    private List<MyLiveMultiInfo> liveDatas;
    private MyLiveMultiAdapter liveAdapter;
    /**
     * PageIndex stays 1 and PageSize 1000, so every request asks for a single page of up to 1000
     * items.
     */
    private int PageIndex=1;
    private int PageSize=1000;
    /**
     * Set to 1 by getPreLiveListInfo and to 0 by getOtherPreLiveListInfo.
     */
    private int StatusId;
    private int loadType=AppConstants.LOAD_TYPE_NONE;
    /**
     * User whose list was last requested; the handler reuses it to reload after a reservation or
     * payment succeeds.
     */
    private int userID;
    /**
     * Compared with the signed-in user's id string when another user's list arrives, to decide
     * whether isApply is cleared.
     */
    private int CreateCustomerId;
    /**
     * Set true only in getPreLiveListInfo and set nowhere else in this class, so once true it
     * stays true; it picks getMyLiveStreams or getLiveStreams on reload.
     */
    private boolean isSelf=false;
    /**
     * Item whose reserve button was tapped last; the handler's reservation, payment and pay-info
     * branches read it, so they rely on a tap having come first.
     */
    private YPLiveInfoBean clickLiveInfo;
    /**
     * Both dialogs are created lazily on first use and then reused.
     */
    private NoticeDialog chargeDialog;
    private NoticeDialog tipsDialog;
    private OnDataCompleteListener dataCompleteListener;

    /**
     * Sticky, so the last matching event already posted is delivered as soon as onCreate
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            switch (message.messageCode) {

                // Codes 2019 and 2021 reload login info from storage and refetch the own list;
                // parseInt throws NumberFormatException if the stored user id is not numeric.
                case 2019:
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    BeldaRenNetWorkUtils.getMyLiveStreams(PageIndex, PageSize, loginInfo.getWorkRoomTypeId(), Integer.parseInt(loginInfo.getUserId()), "", 1, handler);
                    break;
                case 2021:
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    BeldaRenNetWorkUtils.getMyLiveStreams(PageIndex, PageSize, loginInfo.getWorkRoomTypeId(), Integer.parseInt(loginInfo.getUserId()), "", 1, handler);
                    break;
                // Unlike 2019 and 2021, this refetch uses the current loginInfo without reloading
                // it, so loginInfo must be non-null here.
                case 2035:
                    BeldaRenNetWorkUtils.getMyLiveStreams(PageIndex, PageSize, loginInfo.getWorkRoomTypeId(), Integer.parseInt(loginInfo.getUserId()), "", 1, handler);
                    break;
                // After this, liveApply and liveAppoint treat the user as signed out and show the
                // login prompt.
                case 2020:
                    loginInfo = null;
                    break;
                default:
                    break;
            }
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // Every message dismisses the loading dialog first, whether it reports success or
            // failure.
            mLoadingDialog.dismiss();
            switch (msg.what){
                // What 0 means is a network failure, shown as a long toast.
                case 0:
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
                // Own list: every item's isApply is forced false before wrapping it as a type-1
                // MyLiveMultiInfo. A null result or null data leaves the current list untouched.
                case MessageCode.MESSAGE_GET_MY_LIVESTREAMS_SUCCESS://我的直播
                    ResultLiveListInfoBean myliveresult= (ResultLiveListInfoBean) msg.obj;
                    if(myliveresult!=null){
                        List<YPLiveInfoBean> mydata=myliveresult.getData();
                        if(mydata!=null){
                            liveDatas.clear();
                            for (YPLiveInfoBean liveInfo:mydata){
                                liveInfo.setIsApply(false);
                                MyLiveMultiInfo liveMutipleItemInfo=new MyLiveMultiInfo(1,liveInfo);
                                liveDatas.add(liveMutipleItemInfo);
                            }
                            liveAdapter.notifyDataSetChanged();
                        }
                    }

                    break;

                // Another user's list: isApply is cleared only when the signed-in id equals
                // CreateCustomerId as a string. For example, id "42" with CreateCustomerId 42
                // gives ""+42 = "42", so it is cleared; otherwise the server value is kept.
                case MessageCode.MESSAGE_GET_LIVESTREAMS_SUCCESS:
                    ResultLiveListInfoBean liveresult= (ResultLiveListInfoBean) msg.obj;
                    if(liveresult!=null){
                        List<YPLiveInfoBean> data=liveresult.getData();
                        if(data!=null){
                            liveDatas.clear();
                            for (YPLiveInfoBean liveInfo:data){
                                if((loginInfo!=null)&&(loginInfo.getUserId().equals(""+CreateCustomerId))){
                                    liveInfo.setIsApply(false);
                                }
                                MyLiveMultiInfo liveMutipleItemInfo=new MyLiveMultiInfo(1,liveInfo);
                                liveDatas.add(liveMutipleItemInfo);
                            }
                            liveAdapter.notifyDataSetChanged();
                        }

                    }
                    break;
                case MessageCode.MESSAGE_GETAPPOINTMENTLIVESTREAM_SUCCESS:
                    // Unboxing a null obj here would throw a NullPointerException.
                    Boolean isSuccessed= (Boolean) msg.obj;
                    if(isSuccessed){
                        // The toast wording follows the mode: 3 uses the appoint strings and 0 the
                        // apply strings; any other mode shows no toast.
                        if(clickLiveInfo.getLiveStreamModeId()==3){
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_success));
                        }else if(clickLiveInfo.getLiveStreamModeId()==0){
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_success));
                        }

                        // On success, reloads the list the same way it was first loaded, choosing
                        // the method by isSelf.
                        mLoadingDialog.show();
                        if(isSelf){
                            BeldaRenNetWorkUtils.getMyLiveStreams(PageIndex, PageSize, loginInfo.getWorkRoomTypeId(), userID, "", 1, handler);
                        }else{
                            BeldaRenNetWorkUtils.getLiveStreams(PageIndex, PageSize, 0, userID,1,"", handler);
                        }
                    }else{
                        if(clickLiveInfo.getLiveStreamModeId()==3){
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_failure));
                        }else if(clickLiveInfo.getLiveStreamModeId()==0){
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_failure));
                        }
                    }
                    break;
                // Both 536 and 625 only show the mode-specific failure toast.
                case 536:
                    if(clickLiveInfo.getLiveStreamModeId()==3){
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_failure));
                    }else if(clickLiveInfo.getLiveStreamModeId()==0){
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_failure));
                    }
                    break;
                // A true payment status leads to a pay-info request for clickLiveInfo, whose
                // answer comes back as 535. A false or null status does nothing further.
                case 624://判断用户是否支付成功
                    mLoadingDialog.dismiss();
                    if(msg.obj!=null){
                        Boolean paymentStatus= (Boolean) msg.obj;
                        if(paymentStatus){
                            getUserPayStatus();
                        }

                    }
                    break;
                case 625://判断用户是否支付成功
                    if(clickLiveInfo.getLiveStreamModeId()==3){
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_failure));
                    }else if(clickLiveInfo.getLiveStreamModeId()==0){
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_failure));
                    }
                    break;
                // Mode 3 checks isPayApplyExpense and mode 0 checks isPayAppointmentExpense before
                // the success toast. The list reloads whenever the info is non-null, whether or
                // not either flag is set.
                case 535:
                    UserLivePayInfo livePayInfo= (UserLivePayInfo) msg.obj;
                    if(livePayInfo!=null){
                        if((clickLiveInfo.getLiveStreamModeId()==3)&&livePayInfo.isPayApplyExpense()){
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_appoint_success));
                        }else if((clickLiveInfo.getLiveStreamModeId()==0)&&livePayInfo.isPayAppointmentExpense()){
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.live_apply_success));
                        }
                        mLoadingDialog.show();
                        if(isSelf){
                            BeldaRenNetWorkUtils.getMyLiveStreams(PageIndex, PageSize, loginInfo.getWorkRoomTypeId(), userID, "", 1, handler);
                        }else{
                            BeldaRenNetWorkUtils.getLiveStreams(PageIndex, PageSize, 0, userID,1,"", handler);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events still arrive while the
        // view is destroyed and rebuilt.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy(){
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initView sets liveList, initData builds liveAdapter on it, and
        // initListener needs that adapter.
        super.onCreateView(inflater,container, savedInstanceState);
        view=inflater.inflate(R.layout.fragment_myprelive_layout,container,false);
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initView() {

        liveList=(RecyclerView)view.findViewById(R.id.studiodetail_myprelive_recyclerview);
        // mContext is inherited from BaseFragment.
        mMyToast=new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog=new LoadingDialog(mContext);
    }

    private void initMyPreLiveAdapter() {

        // The null checks keep the same list and adapter when the view is recreated; only the new
        // RecyclerView is rebound.
        if(liveDatas==null)
            liveDatas= new ArrayList<>();
        if(liveAdapter==null)
            liveAdapter=new MyLiveMultiAdapter(mContext,screenWidth,1,liveDatas);

        LinearLayoutManager studioManager = new LinearLayoutManager(mContext);
        studioManager.setOrientation(LinearLayoutManager.VERTICAL);
        liveList.setLayoutManager(studioManager);
        // Removing the item animator means refreshes redraw without animations. Turning off nested
        // scrolling leaves scrolling to an enclosing scroll parent.
        liveList.setItemAnimator(null);
        liveList.setNestedScrollingEnabled(false);
        liveList.setAdapter(liveAdapter);
    }

    @Override
    protected void initListener() {
        liveAdapter.setOnItemClickListener(this);
        liveAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Must run after onCreateView, because it uses liveAdapter. customerTypeId goes in the same
     * argument slot that the event reloads fill with the workroom type id.
     */
    public void getPreLiveListInfo(int customerTypeId,String workRoomName,int userID,int loadType){
        this.loadType=loadType;
        this.userID=userID;
        StatusId=1;
        isSelf=true;
        liveAdapter.setIsSelf(isSelf);
        liveAdapter.setWorkRoomName(workRoomName);
        BeldaRenNetWorkUtils.getMyLiveStreams(PageIndex, PageSize, customerTypeId, userID, "", 1, handler);
    }

    /**
     * Passes 0 in that slot, and hands the adapter whatever isSelf already holds, so a fragment
     * that once loaded its own list still reports true.
     */
    public void getOtherPreLiveListInfo(int userID,int loadType,int CreateCustomerId){
        this.loadType=loadType;
        this.userID=userID;
        this.CreateCustomerId=CreateCustomerId;
        StatusId=0;
        liveAdapter.setIsSelf(isSelf);
        BeldaRenNetWorkUtils.getLiveStreams(PageIndex, PageSize, 0, userID,1,"", handler);
    }

    @Override
    protected void initData() {
        initMyPreLiveAdapter();
    }

    /**
     * Does nothing when signed out; clickLiveInfo must already be set, and the response arrives as
     * 535.
     */
    private void getUserPayStatus() {
        if(loginInfo!=null){
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getUserLivePayInfo(Integer.parseInt(loginInfo.getUserId()),clickLiveInfo.getId(),handler);
        }
    }

    //预申请，付款
    private void liveApply(){
        // Signed out: shows the login prompt. A ticket expense of exactly 0 books directly, with
        // the result in MESSAGE_GETAPPOINTMENTLIVESTREAM_SUCCESS. Any other amount, such as 9.9,
        // opens the charge dialog as a live apply.
        if(loginInfo==null){
            //去登录
            showTipsDialog(getString(R.string.tips_live_details_need_login));
        }else{
            if(clickLiveInfo.getTicketExpense().doubleValue()==0){
                BeldaRenNetWorkUtils.getAppointmentLiveStream(""+clickLiveInfo.getId(),handler);
            }else{
                showChargeDialog(AppConstants.CHARGE_TYPE_LIVE_APPLY,clickLiveInfo.getTicketExpense(),clickLiveInfo.getId());
            }
        }
    }

    //预约，付款
    private void liveAppoint(){
        // Unlike liveApply, there is no free branch: any signed-in user gets the charge dialog,
        // even when the expense is 0.
        if(loginInfo==null){
            //去登录
            showTipsDialog(getString(R.string.tips_live_details_need_login));
        }else{
            showChargeDialog(AppConstants.CHARGE_TYPE_LIVE_APPOINT,clickLiveInfo.getTicketExpense(),clickLiveInfo.getId());
        }
    }


    /**
     * The dialog shell is built once, but the OK listener is replaced on each call because it
     * captures this call's type, amount and id. A second call for id 7 overwrites the listener
     * from an earlier call for id 5.
     */
    private void showChargeDialog(final int changeTypeId, final double expense,final int reforToId){
        if(chargeDialog==null){
            chargeDialog=new NoticeDialog(mContext);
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

        chargeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeDialog.dismiss();
                Intent intent=new Intent(mContext, PayActivity.class);

                intent.putExtra("reforToId",reforToId);
                // loginInfo is read when OK is tapped, not when the dialog opens.
                intent.putExtra("userId",loginInfo.getUserId());
                intent.putExtra("amount",Double.valueOf(expense));
                intent.putExtra("changeTypeId",changeTypeId);
                intent.putExtra("reforToTypeId",AppConstants.REWARD_TYPE_NONE);
                // Request code 101 is the one onActivityResult checks.
                startActivityForResult(intent, 101);
            }
        });

        // The message string is chosen by charge type; ""+expense renders 9.9 as "9.9" and 10 as
        // "10.0". Other types keep the previous text.
        if(changeTypeId==AppConstants.CHARGE_TYPE_LIVE_APPOINT){
            chargeDialog.getMsgText().setText(String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_appoint_live_text),""+expense));
        }else if(changeTypeId==AppConstants.CHARGE_TYPE_LIVE_APPLY){
            chargeDialog.getMsgText().setText(String.format(mContext.getResources().getString(R.string.are_you_sure_to_pay_for_the_live_text),""+expense));
        }

        chargeDialog.show();
    }

    private void showTipsDialog(String tips) {
        // Its listeners do not depend on the arguments, so the dialog is set up once and only the
        // message changes per call.
        if(tipsDialog==null){
            tipsDialog=new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));

            tipsDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipsDialog.dismiss();
                    Intent intent=new Intent(mContext,LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        tipsDialog.getMsgText().setText(tips);
        tipsDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 101 counts. A missing PaymentId becomes 0, and the status
        // response is handled as 624.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            int paymentId=data.getIntExtra("PaymentId",0);
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getCustomerPaymentStatus(""+paymentId,handler);
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes liveDatas directly, because the adapter displays this same list.
        MyLiveMultiInfo itemInfo=liveDatas.get(position);
        Intent mIntent;
        switch (view.getId()){
            // The card and the start-play button both open LiveDetailsActivity with the item's
            // live id.
            case R.id.studiodetail_myprelive_layout:
                final YPLiveInfoBean liveInfo=itemInfo.getLiveInfoBean();
                mIntent=new Intent(mContext, LiveDetailsActivity.class);
                mIntent.putExtra("liveId",liveInfo.getId());
                startActivity(mIntent);

                break;
            case R.id.studiodetail_myprelive_tv_startplay:
                final YPLiveInfoBean liveInfo1=itemInfo.getLiveInfoBean();
                mIntent=new Intent(mContext, LiveDetailsActivity.class);
                mIntent.putExtra("liveId",liveInfo1.getId());
                startActivity(mIntent);
                break;
            // Mode 3 counts as full when applyCount is non-zero and at least maxAudienceCount,
            // e.g. 20 of 20. Otherwise it goes to liveAppoint only if isIsApply is true and
            // isApplyed is false. Mode 0 goes to liveApply only if isAppoint is true and
            // isAppointed is false.
            case R.id.studiodetail_myprelive_tv_reserve:
                if(itemInfo!=null){
                    clickLiveInfo=itemInfo.getLiveInfoBean();
                    if(clickLiveInfo.getLiveStreamModeId()==3){
                        if(clickLiveInfo.getApplyCount()!=0&&clickLiveInfo.getApplyCount()>=clickLiveInfo.getMaxAudienceCount()){
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.the_number_of_appoint_is_full_text));
                        }else{
                            if(clickLiveInfo.isIsApply()){
                                if(!clickLiveInfo.isApplyed())
                                    liveAppoint();
                            }
                        }
                    }else if(clickLiveInfo.getLiveStreamModeId()==0){
                        if(clickLiveInfo.isAppoint()){
                            if(!clickLiveInfo.isAppointed())
                                liveApply();
                        }
                    }



                }
                break;
            default:
                break;
        }

        // Always returns false, whichever view was tapped.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
