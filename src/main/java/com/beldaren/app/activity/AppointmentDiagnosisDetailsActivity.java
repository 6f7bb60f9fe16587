/*
 * Loads one booking's details from the server and fills a read-only screen with them. The booking
 * id arrives as the "SubscribeId" intent extra; initData passes it to getSubscribeTreatDetails
 * along with mHandler. The reply comes back as a Message to mHandler on the main thread. On
 * success, initViewData maps the numeric booking and refund statuses to strings and shows or hides
 * the optional sections. The back button is the only listener and closes the screen.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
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
import com.beldaren.app.beans.AppointmentDiagnosisDetailsBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

/**
 * 预约问诊->预约待支付、预约问诊详情
 */
public class AppointmentDiagnosisDetailsActivity extends BaseActivity implements View.OnClickListener{
    private View titleBarView;
    private ImageView back;
    private TextView titleName;

    private TextView studioTitle;
    private TextView appointmentState;

    private TextView customerName;
    private TextView doctorName;
    private TextView appointmentDate;
    private TextView appointmentPayInfo;
    private TextView appointmentDesc;

    private LinearLayout appointmentApplyTimeLayout;
    private TextView appointmentApplyTime;

    private LinearLayout appointmentAddressLayout;
    private TextView appointmentAddress;

    private LinearLayout appointmentRemarkLayout;
    private TextView appointmentRemark;

    private LinearLayout refoundLayout;
    private LinearLayout refoundHandleLayout;
    private TextView refoundState;
    private TextView refoundRequestTime;
    private TextView refoundHandleTime;
    private TextView refoundAmount;

    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views in the
        // inflated content; initView must run before initData so the fields exist when the reply
        // arrives.
        setContentView(R.layout.activity_appointment_diagnosis_details);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        // Aligns the blue title bar under the status bar through the immersion helper held by the
        // base class.
        mImmersionBar.statusBarView(titleBarView).init();

        back = (ImageView) findViewById(R.id.back);
        titleName = (TextView) findViewById(R.id.titleName);
        titleName.setText(R.string.appointment_details_title);

        studioTitle = (TextView) findViewById(R.id.studioTitle);
        appointmentState = (TextView) findViewById(R.id.appointmentState);

        customerName = (TextView) findViewById(R.id.customerName);
        doctorName = (TextView) findViewById(R.id.doctorName);
        appointmentDate = (TextView) findViewById(R.id.appointmentDate);
        appointmentPayInfo = (TextView) findViewById(R.id.appointmentPayInfo);
        appointmentDesc = (TextView) findViewById(R.id.appointmentDesc);

        appointmentApplyTimeLayout = (LinearLayout) findViewById(R.id.appointmentApplyTimeLayout);
        appointmentApplyTime = (TextView) findViewById(R.id.appointmentApplyTime);

        appointmentAddressLayout = (LinearLayout) findViewById(R.id.appointmentAddressLayout);
        appointmentAddress= (TextView) findViewById(R.id.appointmentAddress);

        appointmentRemarkLayout = (LinearLayout) findViewById(R.id.appointmentRemarkLayout);
        appointmentRemark = (TextView) findViewById(R.id.appointmentRemark);

        refoundLayout = (LinearLayout) findViewById(R.id.refoundLayout);
        refoundHandleLayout = (LinearLayout) findViewById(R.id.refoundHandleLayout);
        refoundState = (TextView) findViewById(R.id.refoundState);
        refoundRequestTime = (TextView) findViewById(R.id.refoundRequestTime);
        refoundHandleTime = (TextView) findViewById(R.id.refoundHandleTime);
        refoundAmount = (TextView) findViewById(R.id.refoundAmount);

        // The toast shows failure text and the no-signal message; its text colour is forced to
        // white here rather than in the layout.
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // -1 is the default when the caller put no "SubscribeId" extra; the screen then closes at
        // once so no request is sent with an invalid id.
        int SubscribeId = getIntent().getIntExtra("SubscribeId",-1);
        if(SubscribeId == -1){
            finish();
            return;
        }
        //获取预约详情数据
        BeldaRenNetWorkUtils.getSubscribeTreatDetails(SubscribeId, mHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage, and every view update it triggers, runs on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_APPOINTMENT_DIAGNOSIS_DETAILS_SUCCESS:
                    // A null bean is skipped, which leaves every view with its layout defaults.
                    AppointmentDiagnosisDetailsBean detailsBean = (AppointmentDiagnosisDetailsBean)msg.obj;
                    if(detailsBean!=null){
                        initViewData(detailsBean);
                    }
                    break;
                case MessageCode.MESSAGE_APPOINTMENT_DIAGNOSIS_DETAILS_FAILURE:
                    // On failure, msg.obj is treated as the server's error text and shown only
                    // when non-empty.
                    if(!TextUtils.isEmpty((String)msg.obj)){
                        mMyToast.setLongMsg((String)msg.obj);
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 设置预约问诊详情数据
     */
    public void initViewData(AppointmentDiagnosisDetailsBean data){
        String appointmentStateStr = "";
        // Statuses 1 to 6 each pick a label; any other value leaves the label empty. The
        // paid-amount line is set only for statuses 2 to 5, and only when the price is positive;
        // for example, price 30 at status 3 shows the formatted "paid" text, while price 0 leaves
        // the view untouched.
        switch (data.getSubscribeStatus()){
            case 1:
                appointmentStateStr = getString(R.string.create_studio_be_paid);
                break;
            case 2:
                appointmentStateStr = getString(R.string.create_studio_make_appointment);
                if(data.getPrice() > 0){
                    appointmentPayInfo.setText(String.format(getResources().getString(R.string.appointment_details_paied),
                            Tools.getDoublePrice(data.getPrice())));
                }
                break;
            case 3:
                appointmentStateStr = getString(R.string.create_studio_diagnosis_treatment);
                if(data.getPrice() > 0){
                    appointmentPayInfo.setText(String.format(getResources().getString(R.string.appointment_details_paied),
                            Tools.getDoublePrice(data.getPrice())));
                }
                break;
            case 4:
                appointmentStateStr = getString(R.string.create_studio_make_appointment_failure);
                if(data.getPrice() > 0){
                    appointmentPayInfo.setText(String.format(getResources().getString(R.string.appointment_details_paied),
                            Tools.getDoublePrice(data.getPrice())));
                }
                break;
            case 5:
                appointmentStateStr = getString(R.string.create_studio_been_completed);
                if(data.getPrice() > 0){
                    appointmentPayInfo.setText(String.format(getResources().getString(R.string.appointment_details_paied),
                            Tools.getDoublePrice(data.getPrice())));
                }
                break;
            // A cancelled booking gets a label but no paid-amount line, even when it has a price.
            case 6:
                appointmentStateStr = getString(R.string.create_studio_been_cancelled);
                break;
        }
        appointmentState.setText(appointmentStateStr);
        // The requested date is set unconditionally, unlike the text fields below, which keep
        // their layout text when the bean value is null or empty.
        appointmentDate.setText(data.getSubscribeDate());

        if(!TextUtils.isEmpty(data.getWorkRoomTitle())){
            studioTitle.setText(data.getWorkRoomTitle());
        }
        if(!TextUtils.isEmpty(data.getUserName())){
            customerName.setText(data.getUserName());
        }
        if(!TextUtils.isEmpty(data.getWorkRoomName())){
            doctorName.setText(String.format(getResources().getString(R.string.appointment_details_doctor_name),
                    data.getWorkRoomName()));
        }
        if(!TextUtils.isEmpty(data.getDescription())){
            appointmentDesc.setText(data.getDescription());
        }

        // Statuses 3 and 5 reveal the confirmed time, address and remark sections together.
        if(data.getSubscribeStatus()==3 ||
                data.getSubscribeStatus()==5){
            appointmentApplyTimeLayout.setVisibility(View.VISIBLE);
            appointmentAddressLayout.setVisibility(View.VISIBLE);
            appointmentRemarkLayout.setVisibility(View.VISIBLE);
            appointmentApplyTime.setText(data.getSubscribeDateConfirm());
            appointmentAddress.setText(data.getSubscribeAddress());
            appointmentRemark.setText(data.getRemarks());
        }else if(data.getSubscribeStatus()==4){
            appointmentRemarkLayout.setVisibility(View.VISIBLE);
            appointmentRemark.setText(data.getRemarks());
        }else{
            appointmentApplyTimeLayout.setVisibility(View.GONE);
            appointmentAddressLayout.setVisibility(View.GONE);
            appointmentRemarkLayout.setVisibility(View.GONE);
        }

        String refoundStateStr = "";
        // Refund status 0 hides the whole refund block. Status 1 shows the block but hides the
        // handling rows. Statuses 2 and 3 show both. Any other value leaves the visibility
        // unchanged and the label empty.
        switch (data.getRefoundStatus()){
            case 0:
                //没有退款记录
                refoundLayout.setVisibility(View.GONE);
                break;
            case 1:
                //待处理
                refoundStateStr = getString(R.string.appointment_options_refund_ing);
                refoundLayout.setVisibility(View.VISIBLE);
                refoundHandleLayout.setVisibility(View.GONE);
                break;
            case 2:
                //退款成功
                refoundStateStr = getString(R.string.appointment_options_refund_success);
                refoundLayout.setVisibility(View.VISIBLE);
                refoundHandleLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                //退款失败
                refoundStateStr = getString(R.string.appointment_options_refund_failure);
                refoundLayout.setVisibility(View.VISIBLE);
                refoundHandleLayout.setVisibility(View.VISIBLE);
                break;
        }

        // The refund texts are written even when the block is hidden, so a block shown later never
        // carries stale text.
        refoundState.setText(refoundStateStr);
        refoundRequestTime.setText(data.getRefoundRequestTime());
        refoundHandleTime.setText(data.getRefoundConfirmTime());
        // The amount arrives as a string. A string that does not parse, such as "abc", falls back
        // to 0 and is shown as a zero amount; "12.5" is shown as 12.5 formatted by getDoublePrice.
        // Null or empty skips the line entirely.
        if(!TextUtils.isEmpty(data.getRefoundAmount())){
            double amount = 0;
            try{
                amount = Double.parseDouble(data.getRefoundAmount());
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            refoundAmount.setText(String.format(getResources().getString(R.string.appointment_details_refound_money),
                    Tools.getDoublePrice(amount)));
        }
    }
}
