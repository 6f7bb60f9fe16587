/*
 * Shows one visit appointment, fetched by the id passed in the launching intent. onCreate binds
 * the views, then initData either finishes at once when the id is missing or asks the network
 * helper for the details, handing it mHandler. The reply arrives as a Message on mHandler, which
 * stores the bean in visitDetails and fills the screen through initViewData. visitDetails stays
 * null until that reply succeeds, and the phone click checks it, so a tap before loading does
 * nothing.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.AppointmentVisitDetailsBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

/**
 * 类 名：就诊预约详情页
 */
public class AppointmentVisitDetailsActivity extends BaseActivity implements View.OnClickListener {
    // 标题栏占位View
    private View titleBarView;
    // 返回
    private ImageView back;
    // 显示标题
    private TextView titleName;
    // 工作室名称
    private TextView studioTitle;
    // 预约状态
    private TextView appointmentState;
    // 就诊人
    private TextView customerName;
    // 就诊医生
    private TextView doctorName;
    // 预约时间
    private TextView appointmentDate;
    // 预约支付信息
    private TextView appointmentPayInfo;
    // 预约描述
    private TextView appointmentDesc;
    // 就诊联系人信息
    private LinearLayout visitInfoLayout;
    // 就诊联系人
    private TextView visitContactUser;
    // 就诊联系人电话
    private TextView visitContactPhone;
    // 预约备注信息
    private LinearLayout appointmentRemarkLayout;
    // 预约备注信息内容
    private TextView appointmentRemark;
    // Tips显示
    private MyToast mMyToast;
    // Loading提示
    private LoadingDialog mLoadingDialog;
    // 就诊预约详情实体
    private AppointmentVisitDetailsBean visitDetails;

    // 异步回调线程Handler
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        // Runs on the main thread that created the Handler, so it can touch views directly;
        // msg.what selects the outcome and msg.obj carries the payload for each case.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before the switch, so any reply, whatever its code, closes the loading
            // dialog.
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:// 网络错误
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_APPOINTMENT_VISIT_DETAILS_SUCCESS:// 获取就诊预约详情成功
                    // Kept in a field rather than a local because onClick later reads the phone
                    // number from it.
                    visitDetails = (AppointmentVisitDetailsBean) msg.obj;
                    if (visitDetails != null) {
                        initViewData(visitDetails);
                    }
                    break;
                case MessageCode.MESSAGE_APPOINTMENT_VISIT_DETAILS_FAILURE:// 获取就诊预约详情失败
                    // The failure payload is cast to String, and a null or empty message shows no
                    // toast at all.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_diagnosis_details);
        // Views are bound before initData sends the request, since the reply path writes into
        // them.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        // 找到标题栏占位View，并设置沉浸式状态栏
        titleBarView = findViewById(R.id.title_blue_bar);
        // Must run after titleBarView is found, because that view is passed to the status bar
        // setup.
        mImmersionBar.statusBarView(titleBarView).init();
        // 返回
        back = (ImageView) findViewById(R.id.back);
        // 显示标题
        titleName = (TextView) findViewById(R.id.titleName);
        titleName.setText(R.string.appointment_details_title);
        // 工作室名称
        studioTitle = (TextView) findViewById(R.id.studioTitle);
        // 预约状态
        appointmentState = (TextView) findViewById(R.id.appointmentState);
        // 就诊人
        customerName = (TextView) findViewById(R.id.customerName);
        // 就诊医生
        doctorName = (TextView) findViewById(R.id.doctorName);
        // 预约时间
        appointmentDate = (TextView) findViewById(R.id.appointmentDate);
        // 预约支付信息
        appointmentPayInfo = (TextView) findViewById(R.id.appointmentPayInfo);
        // 预约描述
        appointmentDesc = (TextView) findViewById(R.id.appointmentDesc);
        // 就诊联系人信息
        visitInfoLayout = (LinearLayout) findViewById(R.id.visitInfoLayout);
        // 就诊联系人
        visitContactUser = (TextView) findViewById(R.id.visitContactUser);
        // 就诊联系人电话
        visitContactPhone = (TextView) findViewById(R.id.visitContactPhone);
        // 预约备注信息
        appointmentRemarkLayout = (LinearLayout) findViewById(R.id.appointmentRemarkLayout);
        // 预约备注信息内容
        appointmentRemark = (TextView) findViewById(R.id.appointmentRemark);
        // Tips
        mMyToast = new MyToast(this.mContext);
        // White text is set on the toast's message view once here, so every later setLongMsg uses
        // it.
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        // Loading
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        visitContactPhone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 获取预约编号
        int VisitId = getIntent().getIntExtra("VisitId", -1);
        // -1 is the default given to getIntExtra, so it means the extra was absent; returning
        // stops a request from being sent with -1.
        if (VisitId == -1) {// 预约编号不存在，结束当前页面
            finish();
            return;
        }
        // 获取就诊预约详情
        BeldaRenNetWorkUtils.getSubscribeOutTreatDetails(VisitId, mHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:// 返回
                finish();
                break;
            case R.id.visitContactPhone:// 就诊联系人电话
                if (visitDetails != null) {
                    if (!TextUtils.isEmpty(visitDetails.getVisitPhone())) {
                        // ACTION_DIAL only opens the dialer with the number filled in, and the
                        // user still places the call; a phone of 12345 gives the URI tel:12345.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + visitDetails.getVisitPhone()));
                        // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Fills the screen from one details bean; text fields are only overwritten when the bean value
     * is non-empty, so empty values keep whatever the layout already shows.
     */
    public void initViewData(AppointmentVisitDetailsBean data) {
        // 显示预约状态
        String appointmentStateStr = "";
        // Statuses 1 to 4 map to fixed strings; any other value leaves the empty string, which
        // clears the status view.
        switch (data.getVisitStatus()) {
            case 1:
                appointmentStateStr = getString(R.string.create_studio_make_appointment);
                break;
            case 2:
                appointmentStateStr = getString(R.string.appointment_options_success);
                break;
            case 3:
                appointmentStateStr = getString(R.string.create_studio_make_appointment_failure);
                break;
            case 4:
                appointmentStateStr = getString(R.string.create_studio_been_cancelled);
                break;
        }
        appointmentState.setText(appointmentStateStr);
        // 显示预约日期
        appointmentDate.setText(data.getVisitDate());
        // 不显示预约支付信息
        appointmentPayInfo.setVisibility(View.GONE);
        // 显示工作室名称
        if (!TextUtils.isEmpty(data.getWorkRoomTitle())) {
            studioTitle.setText(data.getWorkRoomTitle());
        }
        // 显示就诊人
        if (!TextUtils.isEmpty(data.getUserName())) {
            customerName.setText(data.getUserName());
        }
        // 显示就诊医生
        if (!TextUtils.isEmpty(data.getWorkRoomName())) {
            // The resource string is used as a format pattern with the name as its single
            // argument.
            doctorName.setText(String.format(getResources().getString(R.string.appointment_details_doctor_name), data.getWorkRoomName()));
        }
        // 显示就诊描述
        if (!TextUtils.isEmpty(data.getDescription())) {
            appointmentDesc.setText(data.getDescription());
        }
        // 状态2显示就诊联系人信息以及就诊备注；状态3只显示就诊备注
        if (data.getVisitStatus() == 2) {
            visitInfoLayout.setVisibility(View.VISIBLE);
            appointmentRemarkLayout.setVisibility(View.VISIBLE);
            visitContactUser.setText(data.getVisitName());
            visitContactPhone.setText(data.getVisitPhone());
            appointmentRemark.setText(data.getRemarks());
        } else if (data.getVisitStatus() == 3) {
            appointmentRemarkLayout.setVisibility(View.VISIBLE);
            appointmentRemark.setText(data.getRemarks());
        } else {
            visitInfoLayout.setVisibility(View.GONE);
            appointmentRemarkLayout.setVisibility(View.GONE);
        }
    }
}
