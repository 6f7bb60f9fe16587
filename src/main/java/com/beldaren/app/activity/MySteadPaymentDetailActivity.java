/*
 * Shows one order's details, fetched by the "id" extra, and lets the user either pay for it or
 * refuse it. onCreate builds the views, wires the clicks and then starts two network requests:
 * basic data and the order detail. Their replies, the refuse reply and the later payment-status
 * reply all reach the single mHandler, which branches on msg.what. The order-detail reply fills
 * every field and stores the amount in paymoney, which the pay button parses before opening
 * PayActivity. PayActivity's result returns through onActivityResult, which asks the server for
 * the payment status.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.PhotoSelectAdapter;
import com.beldaren.app.beans.BasicDataResultBean;
import com.beldaren.app.beans.BasicDataSystemEnumsBean;
import com.beldaren.app.beans.DiseaseInfo;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OrderDetailInfo;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

// 我的代约付款的详情页
public class MySteadPaymentDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private TitleView titleview;
    private TextView orderCodeTV;        //就诊ID编号
    private TextView subjectTV;          //标题
    private TextView subjectcatTV;       //疾病种类
    private LinearLayout buttonsLayout;  //代约预约的两个按钮布局
    private Button payBtn;               //付款按钮
    private Button cancelBtn;            //取消按钮
    private TextView addressTV;          //地址
    private TextView hospitalTV;         //医院
    private TextView detailTV;           //就诊详情
    private LinearLayout detailLayout;   //图片布局
    private TextView instructionTV;      //特殊说明
    private TextView isdirectionalTV;    //是否指定个人
    private TextView statusTV;           //状态
    private TextView publicTimeTV;       //发布时间
    private TextView practicetimeTV;     //期望时间
    private TextView updateTimeTV;       //更新时间
    private TextView priceTV;            //总价
    private LinearLayout dealtimePriceLayout;     //代约成功价格和时间布局
    private TextView medicalbehaviorTV;   //手术方式

    /**
     * Order id from the "id" extra, or 0 if absent; it keys the detail request and the refuse
     * request, and is passed to PayActivity as "reforToId".
     */
    private int id = 0;
    private int doctorId = 0;
    /**
     * Amount string copied from the detail reply; it stays "" until that reply arrives, so an
     * early tap on pay parses nothing, keeps the amount at 0 and shows the zero-amount toast
     * instead of opening the payment screen.
     */
    private String paymoney = "";
    private String orderId = "";
    private String dealtime = "";
    /**
     * Order status id set by the detail reply; the handler uses it to decide whether the pay and
     * refuse buttons are shown.
     */
    private int statusId = 0;  //订单状态
    private String price = "";
    private View titleBarView;  //沉浸式状态栏占位
    private RecyclerView recyclerView;          //图片列表
    private List<PhotoInfo> photoDatas;         //图片
    private PhotoSelectAdapter photoAdapter;    //图片
    /**
     * Scratch entry, replaced with a new PhotoInfo on each pass of the picture loop.
     */
    private PhotoInfo info;    //图片Info
    /**
     * Placeholder entry inserted at position 0 before the detail arrives, removed when the order
     * has pictures, then appended after them while the adapter holds fewer than 9 items.
     */
    private PhotoInfo photoAddInfo;    //添加图片的Info
    private StorageManager storageManager;  //数据库
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;   //LoadingDialog
    /**
     * Kept in a field so the basic-data branch can read the subject id when the detail reply
     * arrived first; it stays null until then.
     */
    private ObjectResultBean<OrderDetailInfo> resultBean;
    /**
     * Request code for PayActivity; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_PAY = 1000001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysteadpaymentdetail);
        // Storage and the photo list are created before initView because the adapter built there
        // takes photoDatas, and initData runs last because it inserts into that adapter and sends
        // requests whose replies write into the views.
        storageManager = StorageManager.getInstance(this);
        photoDatas = new ArrayList<>();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        // Sizes the placeholder view to the status bar and switches the status bar to dark icons.
        mImmersionBar.statusBarView(titleBarView)
                .statusBarDarkFont(true, 0.2f).init();
        titleview = (TitleView) findViewById(R.id.treatmentdetail_title_view);
        titleview.setLeftImage(R.drawable.btn_back, this);
        titleview.setMiddleText(
                mContext.getResources().getString(R.string.detail_page_text),
                this);
        orderCodeTV = (TextView) findViewById(R.id.treatmentdetail_tv_ordercode);
        subjectTV = (TextView) findViewById(R.id.treatmentdetail_tv_subject);
        medicalbehaviorTV = (TextView) findViewById(R.id.treatmentdetail_tv_medicalbehavior);
        subjectcatTV = (TextView) findViewById(R.id.treatmentdetail_tv_subjectcat);
        addressTV = (TextView) findViewById(R.id.treatmentdetail_tv_address);
        hospitalTV = (TextView) findViewById(R.id.treatmentdetail_tv_hospital);
        detailTV = (TextView) findViewById(R.id.treatmentdetail_tv_detail);
        detailLayout = (LinearLayout) findViewById(R.id.treatmentdetail_layout_detailimg);
        instructionTV = (TextView) findViewById(R.id.treatmentdetail_tv_instruction);
        isdirectionalTV = (TextView) findViewById(R.id.treatmentdetail_tv_isdirectional);
        statusTV = (TextView) findViewById(R.id.treatmentdetail_tv_status);
        publicTimeTV = (TextView) findViewById(R.id.treatmentdetail_tv_publictime);
        updateTimeTV = (TextView) findViewById(R.id.treatmentdetail_tv_updatetime);
        practicetimeTV = (TextView) findViewById(R.id.treatmentdetail_tv_time);
        priceTV = (TextView) findViewById(R.id.treatmentdetail_tv_price);
        dealtimePriceLayout = (LinearLayout) findViewById(R.id.treatmentdetail_layout_dealtimeandprice);
        buttonsLayout = (LinearLayout) findViewById(R.id.treatmentdetail_layout_buttons);
        payBtn = (Button) findViewById(R.id.treatmentdetail_btn_pay);
        cancelBtn = (Button) findViewById(R.id.treatmentdetail_btn_cancel);
        recyclerView = (RecyclerView) findViewById(R.id.treatmentdetail_recyclerview);
        // One span laid out horizontally, so the pictures scroll as a single row.
        CustomStaggeredGridLayoutManager identityManager = new CustomStaggeredGridLayoutManager(
                1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(identityManager);
        photoAdapter = new PhotoSelectAdapter(mContext, photoDatas);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Only items whose view type is 1 and whose entry has a URL open the full-size
                // viewer; the placeholder built in initData is never given a URL, so tapping it
                // does nothing.
                if (photoAdapter.getItemViewType(position) == 1) {
                    if(photoDatas.get(position).getUrlPath()!=null) {
                        Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                        intent.putExtra("remoteUrl", photoDatas.get(position).getUrlPath());
                        startActivity(intent);
                    }
                }
            }
        });
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        practicetimeTV.setOnClickListener(this);
        payBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Each extra is read only when present, so a missing one keeps the field's default (0 or
        // "").
        if (getIntent().hasExtra("id")) {
            id = getIntent().getIntExtra("id", 0);
        }
        if (getIntent().hasExtra("doctorId")) {
            doctorId = getIntent().getIntExtra("doctorId", 0);
        }
        if (getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");
        }
        photoAddInfo = new PhotoInfo();
        photoAddInfo.setType(1);
        photoAddInfo.setUploadKind(1);
        photoAddInfo.setPictureFrom(0);
        // The placeholder sits at position 0 until the detail reply decides the picture list.
        photoAdapter.insertPhoto(photoAddInfo, 0);
        // Both requests run at the same time and their replies can arrive in either order, so each
        // branch that needs the other's data checks for it.
        BeldaRenNetWorkUtils.getBasicDatas("2017/01/11 00:00:00", 4, mHandler);
        BeldaRenNetWorkUtils.getOrderDetailInfo(id, mHandler);
        // Any single reply dismisses this dialog, so it is hidden as soon as the first of the two
        // replies arrives.
        mLoadingDialog.show();

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Dismissed for every message code, including codes this switch ignores.
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case 0: // 没有网络
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                case 624: // 付款状态查询成功
                    // A null object counts as a failed payment; only true shows success and closes
                    // the screen.
                    Boolean paymentStatus = (Boolean) msg.obj;
                    if (paymentStatus != null && paymentStatus) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_success));
                        finish();
                    } else {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_failure));
                    }
                    break;
                case 625: // 付款状态查询失败
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.default_payment_failure));
                    break;
                // Hides the buttons before closing so they cannot be tapped again while the screen
                // finishes.
                case MessageCode.MESSAGE_REJECTORDERAGENT_SUCCESS: // 拒绝代约成功
                    mMyToast.setLongMsg(mContext.getResources().getString(
                            R.string.refuse_payment_success_text));
                    buttonsLayout.setVisibility(View.GONE);
                    finish();
                    break;
                case 261: // 拒绝代约失败
                    // The server's error text is shown when present; a null or empty one falls
                    // back to the default refusal-failure text.
                    String err = (String) msg.obj;
                    if (!TextUtils.isEmpty(err)) {
                        mMyToast.setLongMsg(msg.obj.toString());
                    } else {
                        mMyToast.setLongMsg(mContext.getResources().getString(
                                R.string.refuse_payment_failure_text));
                    }
                    break;
                case MessageCode.MESSAGE_GETORDERDETAILINFO_SUCCESS: // 获取订单详情成功
                    // A reply with a null object changes nothing on screen.
                    if (msg.obj != null) {
                        resultBean = (ObjectResultBean<OrderDetailInfo>) msg.obj;
                        //读取状态并显示不同的按钮布局
                        statusId = resultBean.getData().getStatusId();
                        // Statuses 0, 1 and 2, and any id not listed below, leave the button
                        // layout as the layout file defines it; only 3 makes the buttons visible.
                        if(statusId != 0 && statusId != 1 && statusId != 2){
                            if(statusId == 3){
                                buttonsLayout.setVisibility(View.VISIBLE);
                            }else if(statusId ==4){
                                buttonsLayout.setVisibility(View.GONE);
                                payBtn.setVisibility(View.GONE);//hide pay button if the status is 4
                            }else if( statusId == 5 || statusId ==6){
                                buttonsLayout.setVisibility(View.GONE);
                            }else if( statusId ==7){
                                buttonsLayout.setVisibility(View.GONE);
                            }else if( statusId ==100){
                                buttonsLayout.setVisibility(View.GONE);
                            }
                        }
                        //显示就诊ID编号
                        orderCodeTV.setText(resultBean.getData().getOrderNumber());
                        //显示标题
                        subjectTV.setText(resultBean.getData().getTitle());
                        //显示手术方式
                        if(resultBean.getData().getMedicalBehaviorId() == AppConstants.PRACTICE_TYPE_TREAT){
                            // A medical behaviour id that matches none of the three constants
                            // leaves this text as it was.
                            medicalbehaviorTV.setText(mContext.getResources().getString(R.string.treatment_text));
                        }else if(resultBean.getData().getMedicalBehaviorId() == AppConstants.PRACTICE_TYPE_OPERATION){
                            medicalbehaviorTV.setText(mContext.getResources().getString(R.string.operation_text));
                        }else if(resultBean.getData().getMedicalBehaviorId() == AppConstants.PRACTICE_TYPE_TEACHING){
                            medicalbehaviorTV.setText(mContext.getResources().getString(R.string.teaching_text));
                        }
                        //显示疾病种类
                        String subjectName = "";
                        // The disease category comes from the order's subject id, and stays empty
                        // without a login or a stored name.
                        if (loginInfo != null) {
                            // The subject id is turned into a string because the disease lookup is
                            // keyed by string.
                            DiseaseInfo diseaseInfo = storageManager.getDiseaseInfoById(resultBean.getData().getSubjectId() + "");
                            if (diseaseInfo != null && !TextUtils.isEmpty(diseaseInfo.getSubjectName())) {
                                subjectName = diseaseInfo.getSubjectName();
                            }
                        }
                        subjectcatTV.setText(subjectName);
                        //显示地址信息
                        String address = storageManager.findHospitalAddressById(resultBean.getData().getHospitalId());
                        // The district is found through the hospital id and its name is looked up
                        // by parsing that id to int; an empty district id gives an empty prefix.
                        String districtId = storageManager.findDistrictIdById(resultBean.getData().getHospitalId());
                        String fullname = !TextUtils.isEmpty(districtId) ? storageManager.findDistrictNameById(Integer.parseInt(districtId)) : "";
                        // District name and address are joined with no separator; if the address
                        // is null, only the district name is shown.
                        if(address!=null) {
                            addressTV.setText(fullname + address);
                        }else{
                            addressTV.setText("" + fullname);
                        }
                        // A hospital missing from local storage shows an empty name rather than
                        // leaving the old text.
                        String hospitalName = storageManager.findHospitalNameById(resultBean.getData().getHospitalId());
                        if(hospitalName!=null) {
                            hospitalTV.setText(hospitalName);
                        }else{
                            hospitalTV.setText("");
                        }

                        //显示就诊详情
                        detailTV.setText(resultBean.getData().getDescription());
                        // 显示图片
                        List<FileUploadResultBean.FileUploadInfo> idImageArray =
                                resultBean.getData().getOrderPicArray();

                        // Example: with 3 picture URLs, the placeholder is removed, 3 entries are
                        // added, the count of 3 is under 9, and the placeholder is appended at
                        // index 3, giving 4 items; with 9 URLs no placeholder is appended.
                        if (idImageArray != null && idImageArray.size() > 0) {
                            photoAdapter.removePhoto(0);//将添加按钮去掉
                            for (int i = 0; i < idImageArray.size(); i++) {
                                info = new PhotoInfo();
                                info.setUrlPath(idImageArray.get(i).getUrl());
                                info.setType(1);
                                info.setUploadKind(1);
                                // Picture source 7 marks these entries as coming from the server
                                // reply rather than from a local pick.
                                info.setPictureFrom(7);
                                photoDatas.add(info);
                            }
                            // The count is the adapter's own, read after the loop, so it includes
                            // the newly added pictures.
                            if(photoAdapter.getItemCount()<9) {
                                photoAdapter.setAddPhoto(photoAddInfo, photoAdapter.getItemCount());
                            }
                        }
                        //显示特殊说明
                        instructionTV.setText(resultBean.getData().getSpecialDesc());
                        //显示是否指定个人
                        if (resultBean.getData().isDirective()) {
                            isdirectionalTV.setText(mContext.getResources()
                                    .getString(R.string.yes_text));
                        } else {
                            isdirectionalTV.setText(mContext.getResources()
                                    .getString(R.string.no_text));
                        }
                        //显示状态
                        statusTV.setText(resultBean.getData().getStatus());
                        statusId = resultBean.getData().getStatusId();
                        //显示发布时间
                        publicTimeTV.setText(Tools.timeStamp2Date(resultBean
                                .getData().getCreatedTime(),
                                "yyyy-MM-dd HH:mm"));
                        //显示更新时间
                        updateTimeTV.setText(Tools.timeStamp2Date(resultBean.getData().getUpdatedTime(),
                                "yyyy-MM-dd HH:mm"));

                        //显示治疗时间 显示到多少时
                        practicetimeTV.setText(Tools.timeStamp2Date(resultBean.getData().getDealTime(), "yyyy-MM-dd HH") + ":00");
                        // Kept as the raw value from the reply, while the screen shows it
                        // formatted and cut to the hour.
                        dealtime = resultBean.getData().getDealTime();
                        //显示付款金额
                        priceTV.setText(Tools.getDoublePriceAfter(Double.parseDouble(resultBean.getData().getAmount())) + mContext.getResources().getString(R.string.rmb_text));
                        paymoney = resultBean.getData().getAmount();      //应付金额

                    }
                    break;
                // System enums are written to storage only when the list is non-empty, so an empty
                // reply keeps what was stored before.
                case MessageCode.MESSAGE_GET_BASIC_DATA_SUCCESS: // 获取基础数据成功
                    BasicDataResultBean resultData = (BasicDataResultBean) msg.obj;
                    if (resultData != null) {
                        List<BasicDataSystemEnumsBean> SystemEnums = resultData.getData().getSystemEnums();
                        if (SystemEnums != null && SystemEnums.size() > 0) {
                            storageManager.updateBasicDataSystemenums(SystemEnums);
                        }
                        //显示病种类型
                        String subjectName = "";
                        // Repeats the category lookup from the detail branch, guarded by
                        // resultBean, so whichever of the two replies arrives second fills the
                        // category.
                        if (loginInfo != null && resultBean != null && resultBean.getData() != null) {
                            DiseaseInfo diseaseInfo = storageManager.getDiseaseInfoById(resultBean.getData().getSubjectId() + "");
                            if (diseaseInfo != null && !TextUtils.isEmpty(diseaseInfo.getSubjectName())) {
                                subjectName = diseaseInfo.getSubjectName();
                            }
                        }
                        subjectcatTV.setText(subjectName);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 控件的点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the time screen with no extras and waits for no result.
            case R.id.treatmentdetail_tv_time:
                Intent intent = new Intent(mContext, PracticeTimeActivity.class);
                startActivity(intent);
                break;
            case R.id.treatmentdetail_btn_cancel://拒绝代约
                // The dialog stays until the refuse reply arrives, either the success code or 261.
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.rejectOrderAgent(id, mHandler);
                break;
            case R.id.treatmentdetail_btn_pay://付款
                // Example: "" or "abc" fails to parse and leaves 0, "-5" parses negative, and both
                // stop at the toast; "120.5" passes and opens the payment screen with that amount.
                double dMoney = 0;
                try {
                    dMoney = Double.parseDouble(paymoney);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (dMoney <= 0) {
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.mypoints_zero_paymoney));
                    return;
                }
                Intent payIntent = new Intent(mContext, PayActivity.class);
                payIntent.putExtra("reforToId", id);
                // The user id comes from loginInfo, kept by the base activity.
                payIntent.putExtra("userId", loginInfo.getUserId());
                payIntent.putExtra("amount", dMoney);
                payIntent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_WORK);
                payIntent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_NONE);//不设置
                // The result comes back to onActivityResult tagged with REQUEST_PAY.
                startActivityForResult(payIntent, REQUEST_PAY);
                break;
            // The title view's left image was given this listener in initView, so the back arrow
            // lands here.
            case R.id.img_top_left://返回
                finish();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled payment, or a result for any other request code, does nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PAY) {
            // The payment id defaults to 0 and is sent as a string; the status reply comes back as
            // 624 or 625 in the handler.
            int paymentId  = data.getIntExtra("PaymentId", 0);
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getCustomerPaymentStatus(paymentId + "", mHandler);
        }

    }

}
