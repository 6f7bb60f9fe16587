/*
 * Shows one order's detail screen. onCreate builds the views, then initData starts two requests,
 * basic enum data and the order detail, and both are given mHandler, whose message codes cover
 * their replies. The detail reply either hands off to SteadPaymentActivity or fills the text
 * fields, the photo strip, the insurance row and a five-step progress bar drawn by
 * updateOrderStatus from the order's status id. Depending on the order's confirmed flag, the user
 * can pick a new appointment time (btnChange, then ChooseDoctorTimeActivity and onActivityResult)
 * or accept the pending time (btnConfirm). Both paths end in updatePracticeTime and share the
 * isAdd and updateTime fields, while other clicks open insurance pages or place phone calls.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OrderDetailInfo;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * My Issued Treatment Details 我发布的治疗
 */
public class MydwtreatmentDetailActivity extends BaseActivity implements View.OnClickListener {
    private View titleBarView;
    private TitleView titleview;
    private ImageView phonenumberIv;
    private TextView healthStatement;
    private TextView insuranceDetail;
    private TextView orderCodeTV;
    private TextView subjectTV;
    private TextView medicalbehaviorTV;
    private TextView subjectcatTV;
    private TextView addressTV;
    private TextView hospitalTV;
    private TextView detailTV;
    private TextView instructionTV;
    private TextView isdirectionalTV;
    private TextView publicTimeTV;
    private TextView updateTimeTV;
    private TextView contractfeeTV;
    private TextView practicetimeokTV;
    private TextView remarkTV;
    private TextView phonenumberTV;
    private TextView practicetimeTV;
    private TextView statusTV;
    /**
     * info is overwritten for each order picture in the detail reply. photoAddInfo is the single
     * add-photo placeholder: initData inserts it at position 0, the detail handler removes it once
     * real pictures arrive and re-appends it at the end when fewer than 9 items remain.
     */
    private PhotoInfo info, photoAddInfo;
    private RecyclerView recyclerView;
    private LinearLayout dealtimemobileLayout;
    /**
     * Backing list handed to PhotoSelectAdapter in initView and passed whole to
     * ShowBigImageActivity on a photo tap. It must be created in onCreate before initView builds
     * the adapter.
     */
    private List<PhotoInfo> photodatas;
    private PhotoSelectAdapter photoAdapter;
    /**
     * Last order-detail reply. It stays null until MESSAGE_GETORDERDETAILINFO_SUCCESS arrives,
     * which is why the basic-data branch checks it before reading the subject id.
     */
    private ObjectResultBean<OrderDetailInfo> resultBean;
    /**
     * id is the order id read from the launching intent's "id" extra, 0 if absent, and is sent
     * with both the detail request and the practice-time update. statusId holds the status id from
     * the last detail reply.
     */
    private int id = 0, doctorId = 0, statusId = 0;
    /**
     * updateTime holds the picked appointment time as a seconds string from
     * ChooseDoctorTimeActivity. It stays empty until a time is picked and is sent unchanged by
     * updatePracticeTime.
     */
    private String orderId = "", price = "", updateTime = "";
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    /**
     * noticeDialog3 is built once in initView and offers to call the service number.
     * timeConfirmDialog is built on first use by showTimeConfirmDialog and then reused with a new
     * message each time.
     */
    private NoticeDialog noticeDialog3, timeConfirmDialog;
    private StorageManager storageManager;
    private LoginInfo loginInfo;
    /**
     * changeTimeLayout shows the proposed date and time, and optionLayout holds the action
     * buttons. Both are hidden at the start of each detail render and reopened only by the
     * confirmed-flag branches. insuranceLayout receives one inflated row per
     * setInsurancesInfoLayout call.
     */
    private LinearLayout changeTimeLayout, optionLayout, insuranceLayout;
    /**
     * Five step markers (status1 to status5) and five current-step pointers (current1 to
     * current5). updateOrderStatus resets all ten before marking the steps for a given stage.
     */
    private ImageView current1, current2, current3, current4, current5, status1, status2,
            status3, status4, status5;
    private TextView tips, changeDate, changeTime, btnChange, btnConfirm, btnCancel, btnPay;
    /**
     * Tells updatePracticeTime which action is running. It is true after btnChange, when a new
     * time is proposed and updateTime must be set. It is false after btnConfirm, when the pending
     * time is accepted. It is also passed to the server request.
     */
    private boolean isAdd = false;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread running the field
     * initializer, the thread that creates the activity. That is why every branch below can update
     * views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // request failed
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    // Closes the loading dialog shown by initData or updatePracticeTime, whichever
                    // request failed with this code.
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                // order detail loaded
                case MessageCode.MESSAGE_GETORDERDETAILINFO_SUCCESS:
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        resultBean = (ObjectResultBean<OrderDetailInfo>) msg.obj;
                        // An order with status id 3, a nonzero agent customer id and an agent
                        // phone is not rendered here at all. The screen starts
                        // SteadPaymentActivity and finishes, so none of the fields below are
                        // filled.
                        if (resultBean.getData().getStatusId() == 3 && resultBean.getData()
                                .getAgentCustomerId() != 0 && resultBean.getData().getAgentPhone() != null) {
                            Intent mIntent = new Intent();
                            mIntent.setClass(MydwtreatmentDetailActivity.this, SteadPaymentActivity.class);
                            startActivity(mIntent);
                            finish();
                        } else {
                            statusId = resultBean.getData().getStatusId();
                            // Reset before each render: the four action buttons and both option
                            // layouts are hidden, so only the branches below decide what is shown.
                            // btnCancel and btnPay are not made visible anywhere in this class.
                            btnChange.setVisibility(View.GONE);
                            btnConfirm.setVisibility(View.GONE);
                            btnCancel.setVisibility(View.GONE);
                            btnPay.setVisibility(View.GONE);
                            changeTimeLayout.setVisibility(View.GONE);
                            optionLayout.setVisibility(View.GONE);
                            // The confirmed flag only matters from status id 3 upward. Value 1
                            // offers btnChange to propose a time. Value 2 shows the pending time
                            // in changeTimeLayout and may offer btnConfirm. Values 3 and 4, null
                            // or any other value leave both layouts hidden.
                            if (statusId >= 3) {
                                Integer confirm = resultBean.getData().getConfirmed();
                                if (confirm != null && confirm == 1) {
                                    changeTimeLayout.setVisibility(View.GONE);
                                    btnChange.setVisibility(View.VISIBLE);
                                    optionLayout.setVisibility(View.VISIBLE);
                                    tips.setVisibility(View.VISIBLE);
                                } else if (confirm != null && confirm == 2) {
                                    // Login info is read again from storage here, so this branch
                                    // uses the user currently stored even if onCreate found none.
                                    loginInfo = storageManager.getUserLoginInfo();
                                    Integer alterCustomerId = resultBean.getData().getAlterCustomerId();
                                    changeTimeLayout.setVisibility(View.VISIBLE);
                                    optionLayout.setVisibility(View.VISIBLE);
                                    btnChange.setVisibility(View.GONE);
                                    tips.setVisibility(View.VISIBLE);
                                    String practiceDateOnUtc = resultBean.getData().getPracticeDateOnUtc();
                                    if (!TextUtils.isEmpty(practiceDateOnUtc)) {
                                        showPracticeDate(practiceDateOnUtc);
                                    }
                                    // btnConfirm appears only when the logged-in user is not the
                                    // one who proposed the change. The user id string is compared
                                    // with alterCustomerId turned into text; for example, user
                                    // "15" and alterCustomerId 15 match, so the button stays
                                    // hidden. With no login info or no alterCustomerId it also
                                    // stays hidden.
                                    if (alterCustomerId != null && (loginInfo != null && !loginInfo.getUserId().equals(alterCustomerId + ""))) {
                                        btnConfirm.setVisibility(View.VISIBLE);
                                    }
                                } else if (confirm != null && (confirm == 3 || confirm == 4)) {
                                    changeTimeLayout.setVisibility(View.GONE);
                                    optionLayout.setVisibility(View.GONE);
                                }
                            }
                            // Maps status id to a progress stage: 0 to 1, 1 to 2, 3 to 3, 4 to 4,
                            // and both 5 and 7 to 5, where all steps are complete. Status 2 and
                            // any other value call nothing, so the bar keeps what
                            // initOrderStatusInfo or an earlier call drew. The deal-time and
                            // mobile row is hidden for 0 to 2 and shown for 3, 5 and 7.
                            if (statusId == 0) {
                                dealtimemobileLayout.setVisibility(View.GONE);
                                updateOrderStatus(1);
                            } else if (statusId == 1) {
                                dealtimemobileLayout.setVisibility(View.GONE);
                                updateOrderStatus(2);
                            } else if (statusId == 2) {
                                dealtimemobileLayout.setVisibility(View.GONE);
                            } else if (statusId == 3) {
                                dealtimemobileLayout.setVisibility(View.VISIBLE);
                                updateOrderStatus(3);
                            } else if (statusId == 4) {
                                updateOrderStatus(4);
                            } else if (statusId == 5) {
                                dealtimemobileLayout.setVisibility(View.VISIBLE);
                                updateOrderStatus(5);
                            } else if (statusId == 7) {
                                dealtimemobileLayout.setVisibility(View.VISIBLE);
                                updateOrderStatus(5);
                            }
                            orderCodeTV.setText(resultBean.getData().getOrderNumber());
                            subjectTV.setText(resultBean.getData().getTitle());
                            // Only the three practice-type constants set a label. Any other id
                            // leaves medicalbehaviorTV with its previous text.
                            if (resultBean.getData().getMedicalBehaviorId() == AppConstants.PRACTICE_TYPE_TREAT) {
                                medicalbehaviorTV.setText(mContext.getResources().getString(R.string.treatment_text));
                            } else if (resultBean.getData().getMedicalBehaviorId() == AppConstants.PRACTICE_TYPE_OPERATION) {
                                medicalbehaviorTV.setText(mContext.getResources().getString(R.string.operation_text));
                            } else if (resultBean.getData().getMedicalBehaviorId() == AppConstants.PRACTICE_TYPE_TEACHING) {
                                medicalbehaviorTV.setText(mContext.getResources().getString(R.string.teaching_text));
                            }
                            String subjectText = "";
                            // The subject name is looked up in local storage by the order's
                            // subject id, and only when login info is present. A missing entry or
                            // a blank name shows an empty string.
                            if (loginInfo != null) {
                                DiseaseInfo diseaseInfo = storageManager.getDiseaseInfoById(resultBean.getData().getSubjectId() + "");
                                if (diseaseInfo != null && !TextUtils.isEmpty(diseaseInfo.getSubjectName())) {
                                    subjectText = diseaseInfo.getSubjectName();
                                }
                            }
                            subjectcatTV.setText(subjectText);
                            // Address, district and hospital name all come from local storage
                            // keyed by the order's hospital id, not from the reply. The district
                            // name is prefixed to the address with no separator, so district "A"
                            // and address "B" show "AB", and a null address shows the district
                            // name alone.
                            String address = storageManager.findHospitalAddressById(resultBean.getData().getHospitalId());
                            String districtId = storageManager.findDistrictIdById(resultBean.getData().getHospitalId());
                            // A hospital missing from storage has no district id, and no district name.
                            String fullname = !TextUtils.isEmpty(districtId) ? storageManager.findDistrictNameById(Integer.parseInt(districtId)) : "";
                            if (address != null) {
                                addressTV.setText(fullname + address);
                            } else {
                                addressTV.setText(fullname + "");
                            }
                            String hospitalName = storageManager.findHospitalNameById(resultBean.getData().getHospitalId());
                            if (hospitalName != null) {
                                hospitalTV.setText(hospitalName);
                            } else {
                                hospitalTV.setText("");
                            }
                            detailTV.setText(resultBean.getData().getDescription());
                            List<FileUploadResultBean.FileUploadInfo> idImageArray = resultBean.getData().getOrderPicArray();
                            if (idImageArray != null && idImageArray.size() > 0) {
                                // Drops the placeholder that initData put at position 0, so it
                                // does not sit in front of the order's pictures. Each picture then
                                // gets the same type, upload kind and source values as the
                                // placeholder.
                                photoAdapter.removePhoto(0);
                                for (int i = 0; i < idImageArray.size(); i++) {
                                    info = new PhotoInfo();
                                    info.setUrlPath(idImageArray.get(i).getUrl());
                                    info.setType(1);
                                    info.setUploadKind(1);
                                    info.setPictureFrom(8);
                                    photodatas.add(info);
                                }
                                // The placeholder is re-added at the end only while the adapter
                                // holds fewer than 9 items. For example, 3 pictures give 3 items
                                // and the placeholder goes to position 3, while 9 pictures leave
                                // it out. With no pictures this block is skipped and the
                                // placeholder stays at position 0.
                                if (photoAdapter.getItemCount() < 9) {
                                    photoAdapter.setAddPhoto(photoAddInfo, photoAdapter.getItemCount());
                                }
                            }
                            instructionTV.setText(resultBean.getData().getSpecialDesc());
                            if (resultBean.getData().isDirective()) {
                                isdirectionalTV.setText(mContext.getResources().getString(R.string.yes_text));
                            } else {
                                isdirectionalTV.setText(mContext.getResources().getString(R.string.no_text));
                            }
                            // The server's status text is shown first, then replaced by local
                            // strings for status id 1 and for ids 9 to 12.
                            statusTV.setText(resultBean.getData().getStatus());
                            statusId = resultBean.getData().getStatusId();
                            if (statusId == 1) {
                                statusTV.setText(mContext.getResources().getString(R.string.order_accepted_text));
                            }
                            if (statusId == 9 || statusId == 10 || statusId == 11 || statusId == 12) {
                                statusTV.setText(mContext.getResources().getString(R.string.order_canceled_text));
                            }
                            publicTimeTV.setText(Tools.timeStamp2Date(resultBean.getData().getCreatedTime(), "yyyy-MM-dd HH:mm:ss"));
                            updateTimeTV.setText(Tools.timeStamp2Date(resultBean.getData().getUpdatedTime(), "yyyy-MM-dd HH:mm:ss"));
                            // The amount arrives as text, is parsed to a double, formatted by
                            // Tools.getDoublePriceAfter and followed by the currency label string.
                            contractfeeTV.setText(Tools.getDoublePriceAfter(Double.parseDouble(resultBean.getData().getAmount())) + mContext.getResources().getString(R.string.rmb_text));
                            if (resultBean.getData().getDoctor() != null) {
                                // The doctor's times are joined with "; " between entries and
                                // nothing after the last. Three times t1, t2 and t3 give "t1; t2;
                                // t3", and a null or empty list shows an empty string.
                                StringBuffer sb = new StringBuffer("");
                                List<String> timeArray = resultBean.getData().getDoctor().getTimeArray();
                                if (timeArray != null && timeArray.size() > 0) {
                                    for (int i = 0; i < timeArray.size(); i++) {
                                        String s = Tools.timeStamp2Date(timeArray.get(i), "yyyy-MM-dd HH:mm");
                                        if (i == timeArray.size() - 1) {
                                            sb.append(s);
                                        } else {
                                            sb.append(s + "; ");
                                        }
                                    }
                                }
                                practicetimeokTV.setText(sb.toString());
                                remarkTV.setText(resultBean.getData().getDoctor().getRemark());
                            }
                            // Only the first insurance in the list is added to insuranceLayout.
                            if (resultBean.getData().getInsurances() != null
                                    && resultBean.getData().getInsurances().size() > 0) {
                                setInsurancesInfoLayout(insuranceLayout, 0, resultBean.getData().getInsurances().get(0));
                            }
                            String dealTime = resultBean.getData().getDealTime();
                            // A deal time that is empty, "0" or the text "null" shows nothing. Any
                            // other value is formatted down to minutes.
                            if (TextUtils.isEmpty(dealTime) || dealTime.equals("0") || dealTime.equals("null")) {
                                practicetimeTV.setText("");
                            } else {
                                practicetimeTV.setText(Tools.timeStamp2Date(dealTime, "yyyy-MM-dd HH:mm"));
                            }
                            phonenumberTV.setText(resultBean.getData().getMobile());
                            // With no mobile number the deal-time and mobile row is hidden, even
                            // when the status branch above made it visible.
                            if (resultBean.getData().getMobile() == null) {
                                dealtimemobileLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GETORDERDETAILINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    // A failed detail load closes the screen, since there is nothing to show.
                    finish();
                    break;
                // basic data (system enums) loaded
                case MessageCode.MESSAGE_GET_BASIC_DATA_SUCCESS:
                    // The enum list is saved to local storage only when it is non-empty, before
                    // the subject label is refreshed from that storage. This branch does not close
                    // the loading dialog.
                    BasicDataResultBean dictbean = (BasicDataResultBean) msg.obj;
                    if (dictbean != null) {
                        List<BasicDataSystemEnumsBean> mList = dictbean.getData().getSystemEnums();
                        if (mList != null && mList.size() > 0) {
                            storageManager.updateBasicDataSystemenums(mList);
                        }
                        // Both this branch and the order-detail branch set subjectcatTV. The two
                        // requests are sent together, so the text shown comes from whichever
                        // response is handled last. This branch uses the order's subject
                        // id only once the order detail has arrived, so both show the order's subject.
                        String subjectText = "";
                        if (loginInfo != null && resultBean != null) {
                            DiseaseInfo d = storageManager.getDiseaseInfoById(resultBean.getData().getSubjectId() + "");
                            if (d != null && !TextUtils.isEmpty(d.getSubjectName())) {
                                subjectText = d.getSubjectName();
                            }
                        }
                        subjectcatTV.setText(subjectText);
                    }
                    break;
                // practice time changed
                case MessageCode.MESSAGE_UPDATE_PRACTICETIME_SUCCESS:
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.change_appointment_time_success_text));
                    // After a successful time change the screen closes instead of reloading the
                    // detail.
                    finish();
                    break;
                // practice time change failed
                case MessageCode.MESSAGE_UPDATE_PRACTICETIME_FAILURE:
                    mLoadingDialog.dismiss();
                    // On failure the screen stays open, so the user can pick or confirm again.
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.change_appointment_time_failure_try_it_again_text));
                    break;
            }
        }
    };

    /**
     * Opens the main screen on fragment 2.
     */
    private void IntentToPractice() {
        // Passes currentFragment 2 as an int extra, and finish removes this detail screen so Back
        // does not return to it.
        Intent mIntent = new Intent(mContext, MainFragmentActivity.class).putExtra("currentFragment", 2);
        startActivity(mIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dwtreatmentdetail_layout);
        storageManager = StorageManager.getInstance(this);
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        photodatas = new ArrayList<PhotoInfo>();
        // storageManager, loginInfo and photodatas must exist before initView, which builds the
        // adapter on photodatas. initData must follow initView because it uses photoAdapter and
        // mLoadingDialog and starts the requests whose replies touch these views.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        titleview = (TitleView) findViewById(R.id.dwtreatmentdetail_title_view);
        // The activity is passed as click listener for the title's left image, middle text and
        // right text. In onClick, img_top_left finishes the screen and tv_top_right shows
        // noticeDialog3.
        titleview.setLeftImage(R.drawable.btn_back, this);
        titleview.setMiddleText(mContext.getResources().getString(R.string.detail_page_text), this);
        titleview.setRightText(getResources().getString(R.string.contact_us), this);
        titleview.setRightTextColor(getResources().getColor(R.color.bg_text_main_blue));
        orderCodeTV = (TextView) findViewById(R.id.dwtreatmentdetail_tv_ordercode);
        subjectTV = (TextView) findViewById(R.id.dwtreatmentdetail_tv_subject);
        medicalbehaviorTV = (TextView) findViewById(R.id.dwtreatmentdetail_tv_medicalbehavior);
        subjectcatTV = (TextView) findViewById(R.id.dwtreatmentdetail_tv_subjectcat);
        addressTV = (TextView) findViewById(R.id.dwtreatmentdetail_tv_address);
        hospitalTV = (TextView) findViewById(R.id.dwtreatmentdetail_tv_hospital);
        detailTV = (TextView) findViewById(R.id.dwtreatmentdetail_tv_detail);
        instructionTV = (TextView) findViewById(R.id.dwtreatmentdetail_tv_instruction);
        isdirectionalTV = (TextView) findViewById(R.id.dwtreatmentdetail_tv_isdirectional);
        statusTV = (TextView) findViewById(R.id.dwtreatmentdetail_tv_status);
        publicTimeTV = (TextView) findViewById(R.id.dwtreatmentdetail_tv_publictime);
        updateTimeTV = (TextView) findViewById(R.id.dwtreatmentdetail_tv_updatetime);
        practicetimeokTV = (TextView) findViewById(R.id.dwtreatmentdetail_tv_practicetimeok);
        remarkTV = (TextView) findViewById(R.id.dwtreatmentdetail_tv_remark);
        phonenumberTV = (TextView) findViewById(R.id.dwtreatmentdetail_tv_phonenumber);
        phonenumberIv = (ImageView) findViewById(R.id.dwtreatmentdetail_iv_phonenumber);
        practicetimeTV = (TextView) findViewById(R.id.dwtreatmentdetail_tv_dealtime);
        insuranceDetail = (TextView) findViewById(R.id.insuranceDetail);
        healthStatement = (TextView) findViewById(R.id.healthStatement);
        insuranceLayout = (LinearLayout) findViewById(R.id.dwtreatmentdetail_layout_insurance);
        contractfeeTV = (TextView) findViewById(R.id.dwtreatmentdetail_tv_contractfee);
        dealtimemobileLayout = (LinearLayout) findViewById(R.id.dwtreatmentdetail_layout_dealtimeandmobile);
        recyclerView = (RecyclerView) findViewById(R.id.dwtreatmentdetail_recyclerview);
        // one row, horizontal orientation
        CustomStaggeredGridLayoutManager manager = new CustomStaggeredGridLayoutManager(1, 0);
        recyclerView.setLayoutManager(manager);
        photoAdapter = new PhotoSelectAdapter(this, photodatas);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Show Big Image 显示大图
                if (photoAdapter.getItemViewType(position) == 1 && photodatas.get(position).getUrlPath() != null) {
                    Intent mIntent = new Intent(mContext, ShowBigImageActivity.class);
                    mIntent.putExtra("PhotoDatas", (Serializable) photodatas);
                    mIntent.putExtra("position", position);
                    startActivity(mIntent);
                }
            }
        });
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(android.graphics.Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
        initNoticeDialog3();
        // Runs inside initView, so the step views and buttons exist before any handler message can
        // reach them.
        initOrderStatusInfo();
    }

    @Override
    protected void initListener() {
        phonenumberIv.setOnClickListener(this);
        healthStatement.setOnClickListener(this);
        insuranceDetail.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without an "id" extra, id stays 0 and is still sent with the detail request.
        if (getIntent().hasExtra("id")) {
            id = getIntent().getIntExtra("id", 0);
        }
        photoAddInfo = new PhotoInfo();
        photoAddInfo.setType(1);
        photoAddInfo.setUploadKind(1);
        photoAddInfo.setPictureFrom(8);
        // Inserted before the requests start, so the detail handler can remove it at position 0.
        photoAdapter.insertPhoto(photoAddInfo, 0);
        BeldaRenNetWorkUtils.getBasicDatas("2017/01/11 00:00:00", 4, mHandler);
        BeldaRenNetWorkUtils.getOrderDetailInfo(id, mHandler);
        // The loading dialog is closed by the detail reply or by a connection error, not by the
        // basic-data reply.
        mLoadingDialog.show();
    }

    /**
     * Looks up the progress and action views, sends the four buttons' clicks to onClick, and draws
     * the empty progress bar: five unstarted steps and no current pointer.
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
        changeDate = (TextView) findViewById(R.id.changeDate);
        changeTime = (TextView) findViewById(R.id.changeTime);
        btnChange = (TextView) findViewById(R.id.btnChange);
        btnConfirm = (TextView) findViewById(R.id.btnConfirm);
        btnCancel = (TextView) findViewById(R.id.btnCancel);
        btnPay = (TextView) findViewById(R.id.btnPay);
        tips = (TextView) findViewById(R.id.tips);
        btnChange.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnPay.setOnClickListener(this);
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

    private void showPracticeDate(String utc) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        // utc is treated as seconds: appending "000" turns it into milliseconds as text, so "1000"
        // becomes 1000000 ms. Both formats use the device's default time zone, so the date and
        // time shown are local rather than UTC.
        Date date = new Date(Long.valueOf(utc + "000"));
        String dateUtc = dateFormat.format(date);
        String timeUtc = timeFormat.format(date);
        changeDate.setText(TextUtils.isEmpty(dateUtc) ? "" : dateUtc);
        changeTime.setText(TextUtils.isEmpty(timeUtc) ? "" : timeUtc);
    }

    /**
     * Resets the five steps and pointers first, so calls do not add up. Stage n from 1 to 4 marks
     * steps 1 to n completed, makes step n+1 current and shows pointer n+1; stage 2, for example,
     * completes steps 1 and 2 and points at step 3. Stage 5 completes all five with no pointer,
     * and any other value leaves everything unstarted.
     */
    private void updateOrderStatus(int id) {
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
        switch (id) {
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

    private void showTimeConfirmDialog(String message) {
        // The dialog and its listeners are built once. Later calls only replace the message, so OK
        // runs updatePracticeTime with whatever isAdd and updateTime hold at that moment.
        if (timeConfirmDialog == null) {
            timeConfirmDialog = new NoticeDialog(mContext);
            timeConfirmDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            timeConfirmDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            timeConfirmDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timeConfirmDialog.dismiss();
                }
            });
            timeConfirmDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            timeConfirmDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissed before the request starts, so the loading dialog shown by
                    // updatePracticeTime appears alone.
                    timeConfirmDialog.dismiss();
                    updatePracticeTime();
                }
            });
        }
        timeConfirmDialog.getMsgText().setText(message);
        timeConfirmDialog.show();
    }

    private void updatePracticeTime() {
        // A change (isAdd true) needs a picked time. A confirm (isAdd false) is sent even when
        // updateTime is empty. The loading dialog is closed by the handler's practice-time success
        // or failure branch.
        if (isAdd && TextUtils.isEmpty(updateTime)) {
            mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_select_changed_appointment_time_text));
        } else {
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.updatePracticeTime(id, updateTime, isAdd, mHandler);
        }
    }

    private void initNoticeDialog3() {
        // Built once from initView and shown by the title's right text.
        noticeDialog3 = new NoticeDialog(mContext);
        noticeDialog3.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
        noticeDialog3.getMsgText().setText(mContext.getResources().getString(R.string.contact_us_text));
        noticeDialog3.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
        noticeDialog3.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeDialog3.dismiss();
            }
        });
        noticeDialog3.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
        noticeDialog3.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeDialog3.dismiss();
                // call the stored service phone number
                Intent intent = new Intent(Intent.ACTION_CALL);
                // The service number is read from shared preferences when OK is pressed, not when
                // the dialog is built, so the latest stored value is used. ACTION_CALL places the
                // call directly instead of opening the dialer.
                String data = ShareDataUtils.getSharedStringData(mContext,
                        "beldaren_sp", "ServiceTel");
                intent.setData(Uri.parse("tel:" + data));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 2, the btnChange launch, result code 2 and non-null data
        // are handled. Any other result is ignored.
        if (resultCode == 2 && requestCode == 2 && data != null) {
            updateTime = data.getStringExtra("TimeMillis");
            // The TimeMillis value is compared with currentTime in seconds, so it is read as
            // seconds. The picked value is stored in updateTime before the checks below run.
            long time = Long.parseLong(updateTime);
            long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
            //The appointment time should be more than the current time
            if (currentTime >= time) {
                mMyToast.setLongMsg(mContext.getResources().getString(R.string.appointment_should_be_more_than_current_time_text));
                //Sorry, it cannot be more than three months
            } else if ((time - currentTime) > 90 * 24 * 60 * 60) {
                mMyToast.setLongMsg(mContext.getResources().getString(R.string.sorry_it_cannot_be_more_than_three_months_text));
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                // Same seconds-to-milliseconds step as showPracticeDate, formatted in the default
                // time zone. The request itself starts only when the user presses OK in the
                // dialog.
                Date date = new Date(Long.valueOf(updateTime + "000"));
                String dateUtc = dateFormat.format(date);
                showTimeConfirmDialog(mContext.getResources().getString(R.string.change_appointment_time_into_text) + dateUtc);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.insuranceDetail:
                Intent mIntent1 = new Intent(mContext, InsuranceActivity.class);
                mIntent1.putExtra("insuranceName", mContext.getResources().getString(R.string.doctor_multipoint_practice_comprehensive_insurance_text));
                // Both insurance links open InsuranceActivity with a title and a URL, but only
                // this one passes hasDetails true.
                mIntent1.putExtra("hasDetails", true);
                mIntent1.putExtra("detailUrl", UrlConfigAPI.getInsurancePicUrl());
                startActivity(mIntent1);
                break;
            case R.id.healthStatement:
                Intent mIntent = new Intent(mContext, InsuranceActivity.class);
                mIntent.putExtra("insuranceName", mContext.getResources().getString(R.string.medical_behavior_statement_text));
                mIntent.putExtra("detailUrl", UrlConfigAPI.getMultiplePracticeUrl());
                startActivity(mIntent);
                break;
            case R.id.dwtreatmentdetail_iv_phonenumber:
                Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                // Dials the text currently in phonenumberTV, which the detail handler sets to the
                // order's mobile number.
                phoneIntent.setData(Uri.parse("tel:" + phonenumberTV.getText().toString()));
                startActivity(phoneIntent);
                break;
            case R.id.btnConfirm:
                // btnConfirm accepts the pending time at once, with no dialog, sending the current
                // updateTime.
                isAdd = false;
                updatePracticeTime();
                break;
            case R.id.btnChange:
                // isAdd is set before launching, so the later OK in the confirm dialog sends a
                // change. Request code 2 must match the check in onActivityResult.
                isAdd = true;
                Intent intent = new Intent(this, ChooseDoctorTimeActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.img_top_left:
                finish();
                break;
            case R.id.tv_top_right:
                noticeDialog3.show();
                break;
        }
    }

    private void setInsurancesInfoLayout(final LinearLayout mLayout, int mPLeft, InsuranceInfo insurancesBean) {
        // Inflated with mLayout as parent for its layout params but not attached, then added
        // explicitly. Each call appends one more row showing the insurance name.
        View mView = getLayoutInflater().inflate(R.layout.item_insurance_layout, mLayout, false);
        TextView insuranceName = (TextView) mView.findViewById(R.id.item_insurance_name);
        insuranceName.setText(insurancesBean.getName());
        mLayout.addView(mView);
    }
}
