/*
 * Shows one order's details, fetched by the id passed in the Intent, and lets the user accept it
 * once two agreement toggles are on. initData starts two requests, one for basic dictionary data
 * and one for the order detail. Both replies arrive at mHandler on the main thread, in no fixed
 * order. The detail reply fills the text fields, the photo strip, the five-step progress bar and
 * the insurance row, and may instead hand off to MydwtreatmentDetailActivity or show a not-joined
 * toast, depending on status and receiver. Accepting opens DealTimeActivity with the order id and
 * the medicalBehaviorId recorded from that reply.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.PhotoSelectAdapter;
import com.beldaren.app.beans.BasicDataResultBean;
import com.beldaren.app.beans.BasicDataSystemEnumsBean;
import com.beldaren.app.beans.DiseaseInfo;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.InsuranceInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OrderDetailInfo;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.OrderUtils;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;
import com.beldaren.app.view.divideritemdecoration.PhotoDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理详情界面
 */
public class DealwithDetailActivity extends BaseActivity implements View.OnClickListener{
    private View titleBarView;
    private TitleView titleView;
    private TextView orderCodeTV;
    private  TextView subjectTV;
    private  TextView medicalbehaviorTV;
    private TextView subjectcatTV;
    private TextView addressTV;
    private TextView hospitalTV;
    private TextView detailTV;
    private LinearLayout detailLayout;
    private TextView changeTime,changeDate;
    private LinearLayout changeTimeLayout,optionLayout;
    private TextView instructionTV;
    private TextView isdirectionalTV;
    private TextView statusTV;
    private TextView createtimeTV;
    private TextView updatetimeTV;
    private TextView feeTV;
    private TextView btnChange,btnConfirm,btnCancel,btnPay;
    private Button agreeInsurance,agreeBtn,qiangdanBtn;
    /**
     * Built once in initNoticeDialog3 and shown from the title bar's right text; confirming it
     * dials the stored service number.
     */
    private NoticeDialog noticeDialog3;
    private LinearLayout insuranceLayout;
    private RecyclerView recyclerView;
    private PhotoSelectAdapter photoAdapter;
    /**
     * List handed to PhotoSelectAdapter at construction; the detail reply appends order pictures
     * to this list.
     */
    private List<PhotoInfo> photodatas;
    /**
     * photoAddInfo is the single add placeholder created in initData; info is reassigned to a new
     * PhotoInfo for each order picture in the detail reply.
     */
    private PhotoInfo photoAddInfo,info;
    private TextView insuranceDetail,healthStatement;
    /**
     * Toggle states for the insurance agreement and the medical behaviour statement; onClick
     * accepts the order only when both are true.
     */
    private boolean isAgreeInsurance = false;
    private boolean isAgree = false;
    /**
     * Order id from the Intent extra, 0 when the extra is absent; used for the detail request and
     * forwarded to DealTimeActivity.
     */
    private int id = 0;
    /**
     * Set by the detail reply only when the behaviour id matches one of the three practice
     * constants; otherwise it stays 0 and 0 is forwarded on accept.
     */
    private int medicalBehaviorId = 0;
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    /**
     * Latest order detail reply; null until it arrives, which the basic-data branch checks before
     * reading it.
     */
    private ObjectResultBean<OrderDetailInfo> resultBean;
    private ImageView status1,status2,status3,status4,status5;
    private ImageView current1,current2,current3,current4,current5;
    private StorageManager  storageManager;
    /**
     * Created in a field initializer, so it binds to the looper of the thread constructing the
     * activity, the main thread, which lets every branch touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, so with two requests in flight the loading dialog closes at
            // the first reply, whichever one that is.
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_GETORDERDETAILINFO_SUCCESS:
                    //订单详情
                    if(msg.obj!=null){
                        resultBean = (ObjectResultBean<OrderDetailInfo>) msg.obj;
                        loginInfo = storageManager.getUserLoginInfo();
                        // Status 1 or above calls updateOrderStatus(2): steps 1 and 2 completed,
                        // step 3 current. Anything below 1 calls updateOrderStatus(1): step 1
                        // completed, step 2 current.
                        if(resultBean.getData().getStatusId() >= 1){
                            updateOrderStatus(2);
                            if(resultBean.getData().getStatusId() >= 3){
                                // From status 3 up, the receiver id is turned into a string and
                                // compared with the stored user id. If they match, this screen is
                                // replaced by MydwtreatmentDetailActivity; finish() only schedules
                                // the close, so the views below are still filled.
                                if(loginInfo != null && loginInfo.getUserId().equals("" + resultBean.getData().getReceiverId())){
                                    //已接单订单
                                    Intent intent = new Intent(mContext, MydwtreatmentDetailActivity.class);
                                    intent.putExtra("id", resultBean.getData().getId());
                                    mContext.startActivity(intent);
                                    finish();
                                }else{
                                    mMyToast.setLongMsg(R.string.unjoin_order_toast);
                                }
                            }
                        }else{
                            updateOrderStatus(1);
                        }
                        // Status 7 with neither a doctor nor a receiver also shows the not-joined
                        // toast.
                        if(resultBean.getData().getStatusId() == 7
                                && resultBean.getData().getDoctor() == null
                                && resultBean.getData().getReceiverId() == 0){
                            mMyToast.setLongMsg(R.string.unjoin_order_toast);
                        }
                        // With no stored login the screen is finished, yet the rest of this branch
                        // still runs; with a login, OrderUtils decides the two remaining toasts.
                        if(loginInfo != null && resultBean!= null){
                            if(OrderUtils.isUnJoin(loginInfo,resultBean)){
                                mMyToast.setLongMsg(R.string.unjoin_order_toast);
                            }
                            // Toast when the order is not in status 0 or has no receiver, and
                            // OrderUtils.isConfrim also rejects it for this user.
                            if((resultBean.getData().getStatusId() != 0 || resultBean.getData().getReceiverId() == 0) &&
                                    !OrderUtils.isConfrim(loginInfo,resultBean)){
                                mMyToast.setLongMsg(R.string.unjoin_order_toast);
                            }
                        }else{
                            finish();
                        }
                        orderCodeTV.setText(resultBean.getData().getOrderNumber());
                        subjectTV.setText(resultBean.getData().getTitle());
                        // Picks the behaviour label and the accept button text, and records the
                        // behaviour id for the DealTimeActivity intent. An unmatched id leaves
                        // both texts at their layout values.
                        if(resultBean.getData().getMedicalBehaviorId() == AppConstants.PRACTICE_TYPE_TREAT){
                            medicalbehaviorTV.setText(mContext.getResources().getString(R.string.treatment_text));
                            qiangdanBtn.setText(mContext.getResources().getString(R.string.accept_treatment_text));
                            medicalBehaviorId = AppConstants.PRACTICE_TYPE_TREAT;
                        }else if(resultBean.getData().getMedicalBehaviorId() == AppConstants.PRACTICE_TYPE_OPERATION){
                            medicalbehaviorTV.setText(mContext.getResources().getString(R.string.operation_text));
                            qiangdanBtn.setText(mContext.getResources().getString(R.string.accept_operation_text));
                            medicalBehaviorId = AppConstants.PRACTICE_TYPE_OPERATION;
                        }else if(resultBean.getData().getMedicalBehaviorId() == AppConstants.PRACTICE_TYPE_TEACHING){
                            medicalbehaviorTV.setText(mContext.getResources().getString(R.string.teaching_text));
                            qiangdanBtn.setText(mContext.getResources().getString(R.string.accept_teaching_text));
                            medicalBehaviorId = AppConstants.PRACTICE_TYPE_TEACHING;
                        }
                        // The subject name comes from the local disease table and only when logged
                        // in; a missing entry or empty name shows an empty label.
                        String subjectName = "";
                        if(loginInfo != null){
                            DiseaseInfo diseaseInfo = storageManager.getDiseaseInfoById("" + resultBean.getData().getSubjectId());
                            if(diseaseInfo != null && !TextUtils.isEmpty(diseaseInfo.getSubjectName())){
                                subjectName = diseaseInfo.getSubjectName();
                            }
                        }
                        subjectcatTV.setText(subjectName);
                        // The address is the district name followed by the hospital address. Both
                        // come from local storage keyed by hospital id; the district id is a
                        // string, parsed only when non-empty. With a district "A" and address "B",
                        // the label reads "AB"; a null address shows the district name alone.
                        String address = storageManager.findHospitalAddressById(resultBean.getData().getHospitalId());
                        String districtId = storageManager.findDistrictIdById(resultBean.getData().getHospitalId());
                        String fullname= !TextUtils.isEmpty(districtId) ? storageManager.findDistrictNameById(Integer.parseInt(districtId)) : "";
                        if(address !=null ){
                            addressTV.setText(fullname + address);
                        }else{
                            addressTV.setText(""+fullname);
                        }
                        String hospitalName = storageManager.findHospitalNameById(resultBean.getData().getHospitalId());
                        if(hospitalName != null){
                            hospitalTV.setText(hospitalName);
                        }else{
                            hospitalTV.setText("");
                        }
                        detailTV.setText(resultBean.getData().getDescription());
                        // Each picture URL becomes a PhotoInfo marked with the same type, upload
                        // kind and picture source as the add placeholder.
                        List<FileUploadResultBean.FileUploadInfo> idImageArray = resultBean.getData().getOrderPicArray();
                        //订单图片
                        if(idImageArray !=null && idImageArray.size() >0){
                            // Removes the add placeholder that initData inserted at index 0, so it
                            // can be put back after the pictures.
                            photoAdapter.removePhoto(0);
                            for(int i=0;i<idImageArray.size();i++){
                                info = new PhotoInfo();
                                info.setUrlPath(idImageArray.get(i).getUrl());
                                info.setType(1);
                                info.setUploadKind(1);
                                info.setPictureFrom(6);
                                photodatas.add(info);
                            }
                            // The strip holds at most 9 tiles. With 3 pictures the count is 3, so
                            // the add tile goes in at position 3; with 9 pictures none is added.
                            if(photoAdapter.getItemCount()<9){
                                photoAdapter.setAddPhoto(photoAddInfo,photoAdapter.getItemCount());
                            }
                        }
                        instructionTV.setText(resultBean.getData().getSpecialDesc());
                        // A directive order shows the yes text, otherwise the no text.
                        if(resultBean.getData().isDirective()){
                            isdirectionalTV.setText(mContext.getResources().getString(R.string.yes_text));
                        }else{
                            isdirectionalTV.setText(mContext.getResources().getString(R.string.no_text));
                        }
                        statusTV.setText(resultBean.getData().getStatus());
                        // Created and updated timestamps are formatted by Tools.timeStamp2Date
                        // with the pattern shown.
                        createtimeTV.setText(Tools.timeStamp2Date(resultBean.getData().getCreatedTime(),"yyyy-MM-dd HH:mm:ss"));
                        updatetimeTV.setText(Tools.timeStamp2Date(resultBean.getData().getUpdatedTime(),"yyyy-MM-dd HH:mm:ss"));
                        // The amount is a string; parseDouble throws on null or non-numeric text.
                        // "0.00" parses to 0 and shows "0" plus the currency text; "12.5" is
                        // formatted by Tools.getDoublePriceAfter first.
                        if(Double.parseDouble(resultBean.getData().getAmount())==0){
                            feeTV.setText("0"+mContext.getResources().getString(R.string.rmb_text));
                        }else{
                            feeTV.setText(Tools.getDoublePriceAfter(Double.parseDouble(resultBean.getData().getAmount()))+mContext.getResources().getString(R.string.rmb_text));
                        }
                        // Only the first insurance entry is shown, appended as one inflated row
                        // into insuranceLayout.
                        if(resultBean.getData().getInsurances()!=null && resultBean.getData().getInsurances().size() >0){
                            setInsurancesInfoLayout(insuranceLayout,0,resultBean.getData().getInsurances().get(0));
                        }
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    //无网络
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                case MessageCode.MESSAGE_GET_BASIC_DATA_SUCCESS:
                    //获取系统枚举字典成功
                    BasicDataResultBean resultData = (BasicDataResultBean) msg.obj;
                    // The system enum dictionary is written to local storage only when the reply
                    // carries a non-empty list.
                    if(resultData !=null){
                        List<BasicDataSystemEnumsBean> SystemEnums = resultData.getData().getSystemEnums();
                        if(SystemEnums != null &&SystemEnums.size() >0){
                            //更新枚举字典到本地
                            storageManager.updateBasicDataSystemenums(SystemEnums);
                        }
                        // Both this reply and 263 write subjectcatTV, and both show the order's
                        // subject; before 263 has arrived this leaves it empty.
                        String subjectName = "";
                        if(loginInfo != null && resultBean != null){
                            DiseaseInfo diseaseInfo = storageManager.getDiseaseInfoById("" + resultBean.getData().getSubjectId());
                            if(diseaseInfo != null && !TextUtils.isEmpty(diseaseInfo.getSubjectName())){
                                subjectName = diseaseInfo.getSubjectName();
                            }
                        }
                        subjectcatTV.setText(subjectName);
                    }
                    break;
                // A failed detail request closes the screen.
                case MessageCode.MESSAGE_GETORDERDETAILINFO_FAILURE:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener, which attaches listeners to the views it finds,
        // and initData runs last because the replies to its requests write into those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealwith_detail_layout);
        storageManager = StorageManager.getInstance(this);
        // Created before initView, which passes this list to PhotoSelectAdapter.
        photodatas = new ArrayList<PhotoInfo>();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true,0.2f).init();
        titleView = (TitleView)findViewById(R.id.dealwithdetail_title_view);
        titleView.setLeftImage(R.drawable.btn_back,this);
        titleView.setMiddleText(getResources().getString(R.string.dealwith_detail_title),this);//处理详情
        titleView.setRightText(getResources().getString(R.string.contact_us),this);//联系我们
        titleView.setRightTextColor(getResources().getColor(R.color.bg_text_main_blue));
        orderCodeTV = (TextView) findViewById(R.id.dealwithdetail_tv_ordercode);
        subjectTV = (TextView) findViewById(R.id.dealwithdetail_tv_subject);
        medicalbehaviorTV = (TextView) findViewById(R.id.dealwithdetail_tv_medicalbehavior);
        subjectcatTV = (TextView) findViewById(R.id.dealwithdetail_tv_subjectcat);
        addressTV = (TextView) findViewById(R.id.dealwithdetail_tv_address);
        hospitalTV = (TextView) findViewById(R.id.dealwithdetail_tv_hospital);
        detailTV = (TextView) findViewById(R.id.dealwithdetail_tv_detail);
        detailLayout = (LinearLayout) findViewById(R.id.dealwithdetail_layout_detailimg);
        instructionTV = (TextView) findViewById(R.id.dealwithdetail_tv_instruction);
        isdirectionalTV = (TextView) findViewById(R.id.dealwithdetail_tv_isdirectional);
        statusTV = (TextView) findViewById(R.id.dealwithdetail_tv_status);
        createtimeTV = (TextView) findViewById(R.id.dealwithdetail_tv_createtime);
        updatetimeTV = (TextView) findViewById(R.id.dealwithdetail_tv_updatetime);
        feeTV = (TextView) findViewById(R.id.dealwithdetail_tv_fee);
        agreeInsurance = (Button) findViewById(R.id.agreeInsurance);
        insuranceDetail = (TextView) findViewById(R.id.insuranceDetail);
        agreeBtn = (Button) findViewById(R.id.dealwithdetail_btn_agree);
        healthStatement = (TextView) findViewById(R.id.healthStatement);
        qiangdanBtn = (Button) findViewById(R.id.dealwithdetail_btn_qiangdan);
        insuranceLayout = (LinearLayout) findViewById(R.id.dealwithdetail_layout_insurance);
        recyclerView=(RecyclerView) findViewById(R.id.dealwithdetail_recyclerview);
        // One row, scrolling horizontally, for the order's pictures.
        CustomStaggeredGridLayoutManager identityManager= new CustomStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(identityManager);
        recyclerView.addItemDecoration(new PhotoDividerItemDecoration(mContext,0));
        photoAdapter = new PhotoSelectAdapter(this,photodatas);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only tiles of view type 1 whose PhotoInfo has a URL path open the large viewer,
                // which gets the whole list and the tapped position.
                if(photoAdapter.getItemViewType(position) == 1){
                    if(photodatas.get(position).getUrlPath() !=null){
                        //查看大图
                        Intent intent = new Intent(mContext,ShowBigImageActivity.class);
                        intent.putExtra("PhotoDatas",(Serializable) photodatas);
                        intent.putExtra("position",position);
                        startActivity(intent);
                    }
                }

            }
        });
        // The toast and loading dialog must exist before initData shows the dialog and before any
        // handler reply arrives.
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
        initNoticeDialog3();
        // Sets the progress bar to its all-unstarted state until the detail reply picks a step.
        initOrderStatusInfo();
    }

    /**
     * On confirm, the dialog reads the service number stored under "ServiceTel" in the
     * "beldaren_sp" preferences and starts a call to it.
     */
    private void initNoticeDialog3() {
        noticeDialog3 = new NoticeDialog(mContext);
        noticeDialog3.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
        noticeDialog3.getMsgText().setText(mContext.getResources().getString(R.string.contact_us_text));
        noticeDialog3.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
        noticeDialog3.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noticeDialog3.dismiss();
            }
        });
        noticeDialog3.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
        noticeDialog3.setOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noticeDialog3.dismiss();
                // The standard call action dials at once, without the dialer's confirmation step;
                // the platform requires the call-phone permission for it.
                Intent clientIntent = new Intent("android.intent.action.CALL");
                String tel = ShareDataUtils.getSharedStringData(mContext,"beldaren_sp","ServiceTel");
                clientIntent.setData(Uri.parse("tel:" + tel));
                startActivity(clientIntent);
            }
        });
    }
    /**
     * The title bar's left image and right text were given this activity as listener in initView;
     * these five buttons join them in onClick.
     */
    @Override
    protected void initListener() {
        agreeInsurance.setOnClickListener(this);
        insuranceDetail.setOnClickListener(this);
        agreeBtn.setOnClickListener(this);
        healthStatement.setOnClickListener(this);
        qiangdanBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without the extra, id stays 0 and the detail request is made for id 0.
        if(getIntent().hasExtra("id")){
            id = getIntent().getIntExtra("id",0);
        }
        // The add placeholder goes in at index 0 before any reply, so the detail reply can remove
        // it by that index.
        photoAddInfo = new PhotoInfo();
        photoAddInfo.setType(1);
        photoAddInfo.setUploadKind(1);
        photoAddInfo.setPictureFrom(6);
        photoAdapter.insertPhoto(photoAddInfo,0);
        // Both requests report to mHandler; their replies can come in either order, which is why
        // the basic-data branch checks for resultBean.
        BeldaRenNetWorkUtils.getBasicDatas("2017/01/11 00:00:00",4,mHandler);
        BeldaRenNetWorkUtils.getOrderDetailInfo(id, mHandler);
        // Shown after both requests start; the first message to reach mHandler dismisses it.
        mLoadingDialog.show();
    }

    /**
     * Opens MainFragmentActivity1 with 2 under "currentFragment" and closes this screen.
     */
    private void IntentToPractice(){
        startActivity(new Intent(mContext,MainFragmentActivity1.class).putExtra("currentFragment", 2));
        finish();
    }

    /**
     * Hides the change-time and option rows and resets all five steps to unstarted with no current
     * marker.
     */
    private void initOrderStatusInfo() {
        changeTimeLayout = (LinearLayout) findViewById(R.id.changeTimeLayout);
        optionLayout = (LinearLayout) findViewById(R.id.optionLayout);
        status1 = (ImageView) findViewById(R.id.status1);
        status2 = (ImageView) findViewById(R.id.status2);
        status3 = (ImageView) findViewById(R.id.status3);
        status4 = (ImageView) findViewById(R.id.status4);
        status5 = (ImageView) findViewById(R.id.status5);
        current1 = (ImageView) findViewById(R.id.current1);
        current2 = (ImageView) findViewById(R.id.current2);
        current3 = (ImageView) findViewById(R.id.current3);
        current4 = (ImageView) findViewById(R.id.current4);
        current5 = (ImageView) findViewById(R.id.current5);
        changeTimeLayout.setVisibility(View.GONE);
        optionLayout.setVisibility(View.GONE);
        status1.setImageResource(R.drawable.img_order_detail_status_unstart);
        status2.setImageResource(R.drawable.img_order_detail_status_unstart);
        status3.setImageResource(R.drawable.img_order_detail_status_unstart);
        status4.setImageResource(R.drawable.img_order_detail_status_unstart);
        status5.setImageResource(R.drawable.img_order_detail_status_unstart);
        current1.setVisibility(View.INVISIBLE);
        current2.setVisibility(View.INVISIBLE);
        current3.setVisibility(View.INVISIBLE);
        current4.setVisibility(View.INVISIBLE);
        current5.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets all five steps, then marks steps before index+1 as completed and step index+1 as
     * current, with its marker shown. For example, index 3 completes steps 1 to 3 and makes step 4
     * current; index 5 completes all five with no marker.
     */
    private void updateOrderStatus(int index){
        status1.setImageResource(R.drawable.img_order_detail_status_unstart);
        status2.setImageResource(R.drawable.img_order_detail_status_unstart);
        status3.setImageResource(R.drawable.img_order_detail_status_unstart);
        status4.setImageResource(R.drawable.img_order_detail_status_unstart);
        status5.setImageResource(R.drawable.img_order_detail_status_unstart);
        current1.setVisibility(View.INVISIBLE);
        current2.setVisibility(View.INVISIBLE);
        current3.setVisibility(View.INVISIBLE);
        current4.setVisibility(View.INVISIBLE);
        current5.setVisibility(View.INVISIBLE);
        // Any index outside 1 to 5 leaves every step unstarted.
        switch (index){
            case 1:
                status1.setImageResource(R.drawable.img_order_detail_status_completed);
                status2.setImageResource(R.drawable.img_order_detail_status_current);
                current2.setVisibility(View.VISIBLE);
                break;
            case 2:
                status1.setImageResource(R.drawable.img_order_detail_status_completed);
                status2.setImageResource(R.drawable.img_order_detail_status_completed);
                status3.setImageResource(R.drawable.img_order_detail_status_current);
                current3.setVisibility(View.VISIBLE);
                break;
            case 3:
                status1.setImageResource(R.drawable.img_order_detail_status_completed);
                status2.setImageResource(R.drawable.img_order_detail_status_completed);
                status3.setImageResource(R.drawable.img_order_detail_status_completed);
                status4.setImageResource(R.drawable.img_order_detail_status_current);
                current4.setVisibility(View.VISIBLE);
                break;
            case 4:
                status1.setImageResource(R.drawable.img_order_detail_status_completed);
                status2.setImageResource(R.drawable.img_order_detail_status_completed);
                status3.setImageResource(R.drawable.img_order_detail_status_completed);
                status4.setImageResource(R.drawable.img_order_detail_status_completed);
                status5.setImageResource(R.drawable.img_order_detail_status_current);
                current5.setVisibility(View.VISIBLE);
                break;
            case 5:
                status1.setImageResource(R.drawable.img_order_detail_status_completed);
                status2.setImageResource(R.drawable.img_order_detail_status_completed);
                status3.setImageResource(R.drawable.img_order_detail_status_completed);
                status4.setImageResource(R.drawable.img_order_detail_status_completed);
                status5.setImageResource(R.drawable.img_order_detail_status_completed);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Each tap flips the flag and swaps the background to the selected or unselected image
            // to match.
            case R.id.agreeInsurance:
                if(isAgreeInsurance){
                    agreeInsurance.setBackgroundResource(R.drawable.btn_weixuanze_zhifu);
                    isAgreeInsurance = false;
                }else{
                    agreeInsurance.setBackgroundResource(R.drawable.btn_xuanze_zhifu);
                    isAgreeInsurance = true;
                }
                break;
            // Opens InsuranceActivity with the insurance page URL and hasDetails set; the health
            // statement case below sends its own URL without hasDetails.
            case R.id.insuranceDetail:
                Intent mIntent1 = new Intent(mContext, InsuranceActivity.class);
                mIntent1.putExtra("insuranceName",mContext.getResources().getString(R.string.doctor_multipoint_practice_comprehensive_insurance_text));
                mIntent1.putExtra("hasDetails",true);
                mIntent1.putExtra("detailUrl", UrlConfigAPI.getInsurancePicUrl());
                startActivity(mIntent1);
                break;
            case R.id.dealwithdetail_btn_agree:
                if(isAgree){
                    agreeBtn.setBackgroundResource(R.drawable.btn_weixuanze_zhifu);
                    isAgree = false;
                }else{
                    agreeBtn.setBackgroundResource(R.drawable.btn_xuanze_zhifu);
                    isAgree = true;
                }
                break;
            case R.id.healthStatement:
                Intent mIntent = new Intent(mContext, InsuranceActivity.class);
                mIntent.putExtra("insuranceName",mContext.getResources().getString(R.string.medical_behavior_statement_text));
                mIntent.putExtra("detailUrl", UrlConfigAPI.getMultiplePracticeUrl());
                startActivity(mIntent);
                break;
            case R.id.dealwithdetail_btn_qiangdan:
                // The insurance agreement is checked first, so with both toggles off only the
                // insurance tip is shown.
                if(!isAgreeInsurance){
                    mMyToast.setLongMsg(R.string.mytreatment_accept_submit_tips_insurance);
                }else if(!isAgree){
                    mMyToast.setLongMsg(R.string.mytreatment_accept_submit_tips);
                }else{
                    // Passes the behaviour id recorded by the detail reply and the order id, then
                    // closes this screen.
                    Intent intent = new Intent(this, DealTimeActivity.class);
                    intent.putExtra("medicalBehaviorId",medicalBehaviorId);
                    intent.putExtra("id",id);
                    startActivity(intent);
                    finish();
                }
                break;
            // These two ids close the screen and show the contact dialog.
            case R.id.img_top_left:
                finish();
                break;
            case R.id.tv_top_right:
                noticeDialog3.show();
                break;
        }
    }

    /**
     * Inflates one insurance row showing the insurance name and appends it to the given layout;
     * each call adds another row.
     */
    private void setInsurancesInfoLayout(LinearLayout layout,int position,InsuranceInfo insuranceInfo){
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // addView then attaches it.
        View view = getLayoutInflater().inflate(R.layout.item_insurance_layout,layout,false);
        TextView insuranceName = (TextView) view.findViewById(R.id.item_insurance_name);
        insuranceName.setText(insuranceInfo.getName());
        layout.addView(view);
    }
}
