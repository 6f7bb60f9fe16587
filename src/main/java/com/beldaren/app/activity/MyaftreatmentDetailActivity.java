/*
 * Shows the detail of one placed treatment order and the actions allowed on it. initData sends two
 * requests at once, one for reference data (hospitals, districts, diseases, enums) and one for the
 * order detail, and both replies arrive on mHandler. The reference reply is cached in
 * StorageManager, and the detail reply decides which action buttons, progress steps and
 * doctor/price sections are visible, then fills the text from the order and from local lookups.
 * Clicks lead to cancel, change or accept an appointment time, pay, finish or refund, mostly
 * through a confirm dialog or another activity. Each network result comes back to mHandler, and
 * most successes close the screen. The fields resultBean, statusId, confirmed, dealtime, isAdd and
 * updateTime carry state between the handler, the dialogs and onClick.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.PhotoSelectAdapter;
import com.beldaren.app.beans.BasicDataDiseaseBean;
import com.beldaren.app.beans.BasicDataDistrictBean;
import com.beldaren.app.beans.BasicDataHospitalBean;
import com.beldaren.app.beans.BasicDataResultBean;
import com.beldaren.app.beans.BasicDataSystemEnumsBean;
import com.beldaren.app.beans.DiseaseInfo;
import com.beldaren.app.beans.DoctorInfo;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.InsuranceInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OrderDetailInfo;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//下单后订单详情页面
public class MyaftreatmentDetailActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleview;
    private TextView orderCodeTV, medicalbehaviorTV, subjectTV, subjectcatTV, addressTV, hospitalTV, detailTV, instructionTV,
            isdirectionalTV, statusTV, publicTimeTV, updateTimeTV, doctorNameTV, sexTV, firstpracticeTV, goodatTV,
            practicetimeokTV, titleTV, phonenumberTV, practicetimeTV, priceTV, remarkTV, steadpayment_tv_phonenumber;
    private ImageView phonenumberIv, steadpayment_phonenumber;
    private LinearLayout doctorInfoLayout, dealtimePriceLayout, insuranceLayout, ll_steadpayment;

    private RecyclerView recyclerView;
    private PhotoSelectAdapter photoAdapter;
    /**
     * Backing list handed to photoAdapter in initView, so it must exist before initView runs. The
     * detail handler appends server photos to it directly, and the whole list is passed to the
     * big-image viewer.
     */
    private List<PhotoInfo> photodatas;
    /**
     * Scratch holder reused by the photo loop in the detail handler; each iteration assigns a
     * fresh PhotoInfo to it.
     */
    private PhotoInfo info;
    /**
     * Placeholder item, built in initData with pictureFrom 0. It is inserted at index 0 first,
     * then moved to the end of the list once server photos are loaded.
     */
    private PhotoInfo photoAddInfo;
    /**
     * Order key read from the "id" intent extra, or 0 when the extra is absent. It is sent with
     * the detail, cancel, finish, refund, time-change and pay requests.
     */
    private int id = 0;
    /**
     * Sent along with id in the cancel and finish requests; stays 0 unless the "doctorId" extra is
     * present.
     */
    private int doctorId = 0;
    /**
     * Raw amount string from the order detail, passed unparsed to PayWaysActivity. It stays empty
     * unless the doctor section of the detail handler runs.
     */
    private String paymoney = "";
    private String orderId = "";      //订单编号
    /**
     * Deal time in seconds as a string. It is written only when the order has a doctor and a
     * status in the doctor-section list, so for statuses 0 to 2 it stays "". cancelOrder and the
     * btnPay finish path compare it with the current time.
     */
    private String dealtime = "";     //成交时间
    /**
     * Server status code, set by the detail handler. It selects both the progress step and the
     * buttons there, and it routes cancelOrder and btnPay.
     */
    private int statusId = 0;        //订单状态ID
    private String price = "";      //价格
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    private StorageManager storageManager;
    private NoticeDialog noticeDialog3, completeDialog;
    /**
     * Latest order detail reply. The reference-data case reads it, so the subject and speciality
     * text can be refreshed whichever reply arrives second.
     */
    private ObjectResultBean<OrderDetailInfo> resultBean;
    private LinearLayout changeTimeLayout;//变更预约时间布局
    private LinearLayout optionLayout;    //按钮布局
    private TextView tips;            //提示框
    private TextView changeDate, changeTime;      //变更的日期和效果时间
    private TextView btnChange, btnConfirm, btnCancel, btnPay;
    private ImageView status1, status2, status3, status4, status5;
    private ImageView current1, current2, current3, current4, current5;
    private View titleBarView;    //标题栏
    /**
     * Proposed appointment time in seconds, as a string, taken from ChooseDoctorTimeActivity in
     * onActivityResult and sent by updatePracticeTime.
     */
    private String updateTime = "";
    /**
     * Set to true by btnChange, where the user proposes a new time, and to false by btnConfirm,
     * where the user accepts a proposal. updatePracticeTime demands a chosen updateTime only when
     * it is true.
     */
    private boolean isAdd = false;                 //是否增加变更预约时间函数
    private NoticeDialog cancelDialog;
    /**
     * Boxed, so a missing server value can stay null; every comparison below pairs a null test
     * with the equality check.
     */
    private Integer confirmed=1;//用于标识医生时间变更的状态(1:正常状态、2:时间变更请求、3:同意时间变更、4拒绝时间变更)


    /**
     * Receives every network reply on the main thread. Each message first dismisses the loading
     * dialog, even for replies that did not open it. So with two requests in flight, the dialog
     * closes as soon as the first reply arrives.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;

                case MessageCode.MESSAGE_GET_BASIC_DATA_SUCCESS://基础数据更新结果
                    BasicDataResultBean resultData = (BasicDataResultBean) msg.obj;
                    if (resultData != null) {
                        List<BasicDataHospitalBean> Hospitals = resultData.getData().getHospitals();//医院list
                        List<BasicDataDistrictBean> Districts = resultData.getData().getDistricts();//区域list
                        List<BasicDataDiseaseBean> Diseases = resultData.getData().getDiseases();   //疾病专科list
                        List<BasicDataSystemEnumsBean> SystemEnums = resultData.getData().getSystemEnums();  //系统枚举list

                        //存入数据库
                        if (Hospitals != null && Hospitals.size() > 0) {
                            storageManager.updateBasicDataHospital(Hospitals);
                        }
                        if (Districts != null && Districts.size() > 0) {
                            storageManager.upadteBasicDataDistrict(Districts);
                        }
                        if (Diseases != null && Diseases.size() > 0) {
                            storageManager.updateBasicDataDisease(Diseases);
                        }
                        if (SystemEnums != null && SystemEnums.size() > 0) {
                            storageManager.updateBasicDataSystemenums(SystemEnums);
                        }
                    }
                    //把当天日期保存为最新的获取基础数据的时间
                    Calendar mCalendar = Calendar.getInstance();
                    // Builds the cached "last update" stamp from today's date at midnight.
                    // Calendar.MONTH is zero-based, hence the +1: month index 2 becomes 3. No zero
                    // padding is added, so single digits are written as one character.
                    int year;
                    int month;
                    int day;
                    StringBuffer sb = new StringBuffer();
                    year = mCalendar.get(Calendar.YEAR);
                    month = mCalendar.get(Calendar.MONTH) + 1;
                    day = mCalendar.get(Calendar.DAY_OF_MONTH);
                    sb.append(year).append("/").append(month).append("/").append(day).append(" 00:00:00");
                    // initData reads this key on the next visit and sends it to getBasicDatas as
                    // the since-time, so later requests ask only for newer reference data.
                    ShareDataUtils.setSharedStringData(mContext, "beldaren_sp",
                            "basicDataUpdateTime", sb.toString());

                    // Basic data (21) and the order detail (263) are requested together in
                    // initData, and their replies can arrive in either order. If this reply comes
                    // last, it refreshes subjectcatTV with the order's subject, as the detail
                    // handler does. It also overwrites goodatTV.
                    String subjectName = "";
                    // The subject name is looked up only with login info present, as in the detail
                    // case. Before the detail reply, resultBean is null, so the subject is cleared
                    // and the early return below clears goodatTV too.
                    if (loginInfo != null && resultBean != null && resultBean.getData() != null) {
                        //根据id取疾病专科name
                        DiseaseInfo diseaseInfo = storageManager.getDiseaseInfoById(resultBean.getData().getSubjectId() + "");
                        if (diseaseInfo != null && !TextUtils.isEmpty(diseaseInfo.getSubjectName())) {
                            subjectName = diseaseInfo.getSubjectName();
                        }
                    }
                    subjectcatTV.setText(subjectName);
                    // These returns leave handleMessage at once. Nothing follows the switch, so
                    // they act like the break at the end of the case.
                    if (resultBean == null) {
                        goodatTV.setText("");
                        return;
                    }
                    OrderDetailInfo orderDetailInfo = resultBean.getData();
                    if (orderDetailInfo == null) {
                        goodatTV.setText("");
                        return;
                    }
                    DoctorInfo doctorInfo = orderDetailInfo.getDoctor();
                    if (doctorInfo == null) {
                        goodatTV.setText("");
                        return;
                    }
                    // Looked up against the tables just stored above, so a speciality added by
                    // this reply can be resolved here.
                    String goodat = storageManager.findGoodatById(doctorInfo.getSpecialityId() + "");
                    if (!TextUtils.isEmpty(goodat)) {
                        goodatTV.setText(goodat);
                    } else {
                        goodatTV.setText("");
                    }
                    break;

                case MessageCode.MESSAGE_GETORDERDETAILINFO_SUCCESS://订单详情获取成功
                    // The unchecked cast relies on the network utility posting an
                    // ObjectResultBean<OrderDetailInfo> under this code.
                    if (msg.obj != null) {
                        resultBean = (ObjectResultBean<OrderDetailInfo>) msg.obj;
                        // Refreshes login info from storage. The subject lookup and the comparison
                        // of who requested a time change further down both depend on it.
                        loginInfo = storageManager.getUserLoginInfo();
                        if (resultBean.getData() != null) {
                            statusId = resultBean.getData().getStatusId();
                            //隐藏底部操作栏依赖属性
                            btnChange.setVisibility(View.GONE);
                            btnConfirm.setVisibility(View.GONE);
                            btnCancel.setVisibility(View.GONE);
                            btnPay.setVisibility(View.GONE);
                            tips.setVisibility(View.GONE);
                            //仅在预约时间变更时显示，默认隐藏变更日期和时间行
                            changeTimeLayout.setVisibility(View.GONE);
                            //默认隐藏装底部操作栏父布局
                            optionLayout.setVisibility(View.GONE);

                            // Status 3 and above covers every later status, 100 included. For
                            // example, status 3 with confirmed 1 shows the change button and tips
                            // here, and the status 3 branch then adds cancel and pay. Status 7
                            // with confirmed 1 also sets the change button visible, but its branch
                            // hides the whole bar again.
                            if (statusId >= 3) {
                                //根据不通的客户者身份和医生点击的不同的按钮来控制底部操作栏以及提示的显示(优先级高于全局)
                                confirmed = resultBean.getData().getConfirmed();
                                //此状态为订单正常状态
                                if (confirmed != null && confirmed == 1) {
                                    changeTimeLayout.setVisibility(View.GONE);
                                    optionLayout.setVisibility(View.VISIBLE);
                                    btnChange.setVisibility(View.VISIBLE);
                                    tips.setVisibility(View.VISIBLE);
                                //此状态为预约时间变更请求中
                                } else if (confirmed != null && confirmed == 2) {
                                    //获取当前登录信息
                                    loginInfo = storageManager.getUserLoginInfo();
                                    // Identifies the party that asked for the time change, and
                                    // decides below whether this user may accept it.
                                    Integer alterCustomerId = resultBean.getData().getAlterCustomerId();
                                    //在预约时间变更布局中显示数据
                                    changeTimeLayout.setVisibility(View.VISIBLE);
                                    //显示底部的操作栏
                                    optionLayout.setVisibility(View.VISIBLE);
                                    //隐藏更改预约医生时间按钮
                                    btnChange.setVisibility(View.GONE);
                                    //显示提示
                                    tips.setVisibility(View.VISIBLE);
                                    // Proposed time in seconds, as a string; showPracticeDate adds
                                    // "000" to turn it into milliseconds.
                                    String changeDate = resultBean.getData().getPracticeDateOnUtc();
                                    //显示预约时间的详情
                                    if (!TextUtils.isEmpty(changeDate)){
                                       showPracticeDate(changeDate);
                                    }
                                    //有开启更改预约时间，但是 不是当前用户发起的请求
                                    if (alterCustomerId != null && loginInfo != null && !loginInfo.getUserId().equals(alterCustomerId + "")) {
                                        btnConfirm.setVisibility(View.VISIBLE);
                                    }
                                //此状态为时间变更已被同意或拒绝
                                } else if (confirmed != null && (confirmed == 3 || confirmed ==4)) {
                                    //隐藏时间变更布局
                                    changeTimeLayout.setVisibility(View.GONE);
                                    //隐藏底部操作栏
                                    optionLayout.setVisibility(View.GONE);
                                }
                            }

                            //待确定：等待代理代下单
                            if (statusId == 0) {
                                //更新订单状态
                                updateOrderStatus(1);
                                // Status 0 maps to progress step 1: step 1 done, step 2 current.
                                // Only cancel is offered.
                                optionLayout.setVisibility(View.VISIBLE);
                                btnCancel.setVisibility(View.VISIBLE);

                                //已确定：需求已确定尚未付款
                            } else if (statusId == 1) {
                                //更新订单状态
                                updateOrderStatus(2);
                                // Status 1 maps to step 2: steps 1 and 2 done, step 3 current.
                                // Again only cancel is offered.
                                optionLayout.setVisibility(View.VISIBLE);
                                btnCancel.setVisibility(View.VISIBLE);

                            } else if (statusId == 2) {
                                //已支付（未预约）：此状态已弃用

                                //已预约：已确定就诊时间并支付费用
                            } else if (statusId == 3) {
                                //更新订单状态
                                updateOrderStatus(3);
                                // Status 3 maps to step 3, offers cancel and pay, and shows the
                                // doctor and price sections, which the doctor block further down
                                // fills in.
                                optionLayout.setVisibility(View.VISIBLE);
                                btnCancel.setVisibility(View.VISIBLE);
                                btnPay.setVisibility(View.VISIBLE);
                                //详情页面医生信息及价格布局可见
                                doctorInfoLayout.setVisibility(View.VISIBLE);
                                dealtimePriceLayout.setVisibility(View.VISIBLE);
                                // When both an agent customer id and an agent phone are present,
                                // the pay button is hidden again and cancel remains.
                                if (resultBean.getData().getAgentCustomerId() != 0 && resultBean.getData().getAgentPhone() != null) {
                                    optionLayout.setVisibility(View.VISIBLE);
                                    btnPay.setVisibility(View.GONE);
                                }
                                //已履约：已就诊
                            } else if (statusId == 4) {
                                //更新订单状态
                                updateOrderStatus(4);
                                // Status 4 maps to step 4, with step 5 current. btnPay is
                                // relabelled so that in onClick it opens the finish dialog instead
                                // of payment.
                                optionLayout.setVisibility(View.VISIBLE);
                                btnCancel.setVisibility(View.VISIBLE);
                                btnPay.setVisibility(View.VISIBLE);
                                btnPay.setText(mContext.getResources().getString(R.string.treatment_finished_text));
                                //详情页面医生信息及价格布局可见
                                doctorInfoLayout.setVisibility(View.VISIBLE);
                                dealtimePriceLayout.setVisibility(View.VISIBLE);
                                //平台已支付：订单已完成
                            } else if (statusId == 5 || statusId == 6) {
                                //更新订单状态
                                updateOrderStatus(5);
                                // Statuses 5 and 6, like the terminal ones below, mark all five
                                // steps done and hide the action bar.
                                optionLayout.setVisibility(View.GONE);
                                //详情页面医生信息及价格布局可见
                                doctorInfoLayout.setVisibility(View.VISIBLE);
                                dealtimePriceLayout.setVisibility(View.VISIBLE);
                                //已取消：已放弃
                            } else if (statusId == 7) {
                                //更新订单状态
                                updateOrderStatus(5);
                                optionLayout.setVisibility(View.GONE);
                                //详情页面医生信息及价格布局可见
                                doctorInfoLayout.setVisibility(View.VISIBLE);
                                dealtimePriceLayout.setVisibility(View.VISIBLE);
                                //超时
                            } else if (statusId == 100) {
                                //更新订单状态
                                updateOrderStatus(5);
                                optionLayout.setVisibility(View.GONE);
                                //详情页面医生信息及价格布局可见
                                doctorInfoLayout.setVisibility(View.VISIBLE);
                                dealtimePriceLayout.setVisibility(View.VISIBLE);
                            } else if (statusId == 9) {//退款申请中
                                //更新订单状态
                                updateOrderStatus(5);
                                // Refund-pending orders keep the bar, and btnPay is relabelled; in
                                // onClick, status 9 sends the refund request instead of opening
                                // payment.
                                optionLayout.setVisibility(View.VISIBLE);
                                btnPay.setVisibility(View.VISIBLE);
                                btnPay.setText(mContext.getResources().getString(R.string.apply_for_refund_text));
                                //详情页面医生信息及价格布局可见
                                doctorInfoLayout.setVisibility(View.VISIBLE);
                                dealtimePriceLayout.setVisibility(View.VISIBLE);
                            } else if (statusId == 10) {//已退款
                                //更新订单状态
                                updateOrderStatus(5);
                                optionLayout.setVisibility(View.GONE);
                                //详情页面医生信息及价格布局可见
                                doctorInfoLayout.setVisibility(View.VISIBLE);
                                dealtimePriceLayout.setVisibility(View.VISIBLE);
                            } else if (statusId == 11) {//已评价
                                //更新订单状态
                                updateOrderStatus(5);
                                optionLayout.setVisibility(View.GONE);
                                //详情页面医生信息及价格布局可见
                                doctorInfoLayout.setVisibility(View.VISIBLE);
                                dealtimePriceLayout.setVisibility(View.VISIBLE);
                            } else if (statusId == 12) {
                                //更新订单状态
                                updateOrderStatus(5);
                                optionLayout.setVisibility(View.GONE);
                                //详情页面医生信息及价格布局可见
                                doctorInfoLayout.setVisibility(View.VISIBLE);
                                dealtimePriceLayout.setVisibility(View.VISIBLE);
                            }


                            // The agent phone row and its dial icon appear only when the order
                            // carries a non-empty agent phone.
                            if (TextUtils.isEmpty(resultBean.getData().getAgentPhone())) {
                                ll_steadpayment.setVisibility(View.GONE);
                            } else {
                                ll_steadpayment.setVisibility(View.VISIBLE);
                                steadpayment_tv_phonenumber.setText(resultBean.getData().getAgentPhone());
                            }
                            orderCodeTV.setText(resultBean.getData().getOrderNumber());
                            subjectTV.setText(resultBean.getData().getTitle());
                            // Any other behaviour id leaves the text as it is in the layout.
                            if (resultBean.getData().getMedicalBehaviorId() == AppConstants.PRACTICE_TYPE_TREAT) {//就诊
                                medicalbehaviorTV.setText(mContext.getResources().getString(R.string.treatment_text));
                            } else if (resultBean.getData().getMedicalBehaviorId() == AppConstants.PRACTICE_TYPE_OPERATION) {//手术
                                medicalbehaviorTV.setText(mContext.getResources().getString(R.string.operation_text));
                            } else if (resultBean.getData().getMedicalBehaviorId() == AppConstants.PRACTICE_TYPE_TEACHING) {//教学
                                medicalbehaviorTV.setText(mContext.getResources().getString(R.string.teaching_text));
                            }

                            //--------------专科设置开始
                            String subjectName2 = "";
                            if (loginInfo != null) {
                                //根据id取疾病专科name
                                DiseaseInfo diseaseInfo = storageManager.getDiseaseInfoById(resultBean.getData().getSubjectId() + "");
                                if (diseaseInfo != null && !TextUtils.isEmpty(diseaseInfo.getSubjectName())) {
                                    subjectName2 = diseaseInfo.getSubjectName();
                                }
                            }
                            subjectcatTV.setText(subjectName2);
                            //--------------专科设置结束

                            //--------------地址设置开始
                            String address = storageManager.findHospitalAddressById(resultBean.getData().getHospitalId());
                            String districtId = storageManager.findDistrictIdById(resultBean.getData().getHospitalId());
                            String fullname = !TextUtils.isEmpty(districtId) ? storageManager.findDistrictNameById(Integer.parseInt(districtId)) : "";
                            if (address != null) {
                                addressTV.setText(fullname + address);
                            } else {
                                addressTV.setText(fullname + "");
                            }
                            //--------------地址设置结束

                            //--------------医院设置开始
                            String hospitalName = storageManager.findHospitalNameById(resultBean.getData().getHospitalId());
                            if (hospitalName != null) {
                                hospitalTV.setText(hospitalName);
                            } else {
                                hospitalTV.setText("");
                            }
                            //--------------医院设置结束

                            detailTV.setText(resultBean.getData().getDescription());
                            //--------------照片设置开始

                            List<FileUploadResultBean.FileUploadInfo> idImageArray = resultBean.getData().getOrderPicArray();
                            // With server photos, the placeholder at index 0 is removed, each URL
                            // is appended as a PhotoInfo with pictureFrom 7, and the placeholder
                            // goes back at the end while the adapter holds fewer than 9 items.
                            // With no photos, the placeholder stays where initData put it.
                            if (idImageArray != null && idImageArray.size() > 0) {
                                photoAdapter.removePhoto(0);
                                for (int i = 0; i < idImageArray.size(); i++) {
                                    info = new PhotoInfo();
                                    info.setUrlPath(idImageArray.get(i).getUrl());
                                    info.setType(1);
                                    info.setUploadKind(1);
                                    info.setPictureFrom(7);
                                    photodatas.add(info);
                                }
                                if (photoAdapter.getItemCount() < 9) {
                                    photoAdapter.setAddPhoto(photoAddInfo, photoAdapter.getItemCount());
                                }
                            }
                            //--------------照片设置结束

                            instructionTV.setText(resultBean.getData().getSpecialDesc());
                            // Shows the yes/no label for the directive flag of the order.
                            if (resultBean.getData().isDirective()) {
                                isdirectionalTV.setText(mContext.getResources().getString(R.string.yes_text));
                            } else {
                                isdirectionalTV.setText(mContext.getResources().getString(R.string.no_text));
                            }
                            statusTV.setText(resultBean.getData().getStatus());
                            statusId = resultBean.getData().getStatusId();
                            // Created and updated times are formatted by Tools.timeStamp2Date with
                            // the pattern given.
                            publicTimeTV.setText(Tools.timeStamp2Date(resultBean.getData().getCreatedTime(), "yyyy-MM-dd HH:mm:ss"));
                            updateTimeTV.setText(Tools.timeStamp2Date(resultBean.getData().getUpdatedTime(), "yyyy-MM-dd HH:mm:ss"));
                            //--------------保险开始
                            List<InsuranceInfo>insurances = resultBean.getData().getInsurances();
                            // Only the first insurance entry is shown. setInsurancesInfoLayout
                            // appends a row to insuranceLayout and does not clear it first.
                            if(insurances !=null && insurances.size()>0){
                                        setInsurancesInfoLayout(insuranceLayout,0,insurances.get(0));
                            }
                            //--------------保险结束

                            if (statusId == 3 || statusId == 4 || statusId == 7 || statusId == 5 || statusId == 6 ||
                                    statusId == 100 || statusId == 9 || statusId == 10 || statusId == 11 || statusId == 12) {

                                if (resultBean.getData().getDoctor() != null) {
                                    doctorNameTV.setText(resultBean.getData().getDoctor().getName());
                                    // Gender 0 shows the male label; any other value shows the
                                    // female label.
                                    if (resultBean.getData().getDoctor().getGender() == 0) {//男
                                        sexTV.setText(mContext.getResources().getString(R.string.male_text));
                                    } else {//女
                                        sexTV.setText(mContext.getResources().getString(R.string.female_text));
                                    }
                                    //--------------所在医院设置开始
                                    String Hospitalname = storageManager.findHospitalNameById(resultBean.getData().getDoctor().getHospitalId());
                                    if (Hospitalname == null || "".equals(Hospitalname)) {
                                        firstpracticeTV.setText("");
                                    } else {
                                        firstpracticeTV.setText(Hospitalname);
                                    }
                                    //--------------所在医院设置结束

                                    //--------------医生专长设置开始
                                    String specialname = storageManager.findGoodatById(resultBean.getData().getDoctor().getSpecialityId() + "");
                                    if (specialname == null || "".equals(specialname)) {
                                        goodatTV.setText("");
                                    } else {
                                        goodatTV.setText(specialname);
                                    }
                                    //--------------医生专长设置结束

                                    //--------------职称设置开始
                                    titleTV.setText(resultBean.getData().getDoctor().getTitle());
                                    //--------------职称设置结束

                                    //--------------坐诊时间设置开始

                                    List<String> TimeArray = resultBean.getData().getDoctor().getTimeArray();
                                    StringBuffer timeStr = new StringBuffer("");
                                    if (TimeArray != null && TimeArray.size() > 0) {
                                        for (int i = 0; i < TimeArray.size(); i++) {
                                            String timeItem = Tools.timeStamp2Date(TimeArray.get(i), "yyyy-MM-dd HH:mm");
                                            if (i == TimeArray.size() - 1) {
                                                timeStr.append(timeItem);
                                            } else {
                                                timeStr.append(timeItem + "; ");
                                            }
                                        }
                                    }
                                    practicetimeokTV.setText(timeStr.toString());

                                    //--------------坐诊时间设置结束
                                    remarkTV.setText(resultBean.getData().getDoctor().getRemark());

                                    //--------------手机号设置开始

                                    phonenumberTV.setText(resultBean.getData().getDoctor().getMobile());

                                    //--------------手机号设置结束

                                    //成交时间及成交价
                                    dealtime = resultBean.getData().getDealTime();
                                    // The values "0", "" and the text "null" all leave the deal
                                    // time blank; anything else is formatted as a timestamp.
                                    if (dealtime.equals("0") || TextUtils.isEmpty(dealtime) || dealtime.equals("null")) {
                                        practicetimeTV.setText("");
                                    } else {
                                        practicetimeTV.setText(Tools.timeStamp2Date(dealtime, "yyyy-MM-dd HH:mm"));
                                    }
                                    // The amount is parsed as a double, formatted by
                                    // Tools.getDoublePriceAfter and followed by the currency
                                    // label. paymoney keeps the raw string for the pay screen.
                                    priceTV.setText(Tools.getDoublePriceAfter(Double.parseDouble(resultBean.getData().getAmount())) + mContext.getResources().getString(R.string.rmb_text));
                                    paymoney = resultBean.getData().getAmount();
                                } else {
                                    //隐藏医生信息布局
                                    doctorInfoLayout.setVisibility(View.GONE);
                                    //隐藏医生信息布局下的一些需要费用信息内容
                                    dealtimePriceLayout.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                    break;
                // Without order data there is nothing to show, so the screen closes.
                case MessageCode.MESSAGE_GETORDERDETAILINFO_FAILURE:
                    finish();
                    break;

                case MessageCode.MESSAGE_GETORDERCANCELINFO_SUCCESS://取消订单成功
                    // The toast needs a non-null payload, but the screen closes on success either
                    // way.
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.cancel_order_success_text));
                    }
                    finish();
                    break;
                // On failure the screen stays open and shows the server's message, if one was
                // sent.
                case MessageCode.MESSAGE_GETORDERCANCELINFO_FAILURE:
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(msg.obj.toString());
                    }
                    break;
                case MessageCode.MESSAGE_GETORDERREFUNDAPPLYINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(msg.obj.toString());
                    }
                    break;
                case MessageCode.MESSAGE_UPDATE_PRACTICETIME_FAILURE://变更预约时间失败
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.change_appointment_time_failure_try_it_again_text));
                    break;
                // A successful time change closes the screen rather than reloading the detail.
                case MessageCode.MESSAGE_UPDATE_PRACTICETIME_SUCCESS://变更预约时间成功
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.change_appointment_time_success_text));
                    finish();
                    break;
                case MessageCode.MESSAGE_GETORDERREFUNDAPPLYINFO_SUCCESS://申请退款成功
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(
                                mContext.getResources().getString(R.string.apply_refund_success_text));
                    }
                    finish();
                    break;
                // Like cancel and refund, a successful finish shows its toast only with a payload
                // and always closes the screen.
                case MessageCode.MESSAGE_GETORDERFINISHINFO_SUCCESS://完成订单成功
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(R.string.order_finish);
                    }
                    finish();
                    break;
                case MessageCode.MESSAGE_GETORDERFINISHINFO_FAILURE://完成订单失败
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(R.string.order_finish_wrong);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // storageManager and photodatas are created before initView and initData, because the
        // adapter is built on the list and the handler writes to storage.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_treatmentdetail_layout);

        storageManager = StorageManager
                .getInstance(mContext);

        photodatas = new ArrayList<>();

        initView();
        initListener();
        initData();

    }

    /**
     * Finds every view, wires the photo strip and its click handler, and builds the toast, loading
     * dialog and contact dialog. All of these must exist before any handler reply, because each
     * reply uses them.
     */
    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        // Applies the status-bar setup to the white title bar with dark status text.
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        titleview = findViewById(R.id.treatmentdetail_title_view);
        // The title view is given this activity as its listener; onClick finishes the screen on
        // img_top_left and opens the contact dialog on tv_top_right.
        titleview.setLeftImage(R.drawable.btn_back, this);
        titleview.setMiddleText(mContext.getResources().getString(R.string.detail_page_text), this);
        titleview.setRightText(getResources().getString(R.string.contact_us), this);
        titleview.setRightTextColor(getResources().getColor(R.color.bg_text_main_blue));
        orderCodeTV = findViewById(R.id.treatmentdetail_tv_ordercode);
        subjectTV = findViewById(R.id.treatmentdetail_tv_subject);
        medicalbehaviorTV = findViewById(R.id.treatmentdetail_tv_medicalbehavior);
        subjectcatTV = findViewById(R.id.treatmentdetail_tv_subjectcat);
        addressTV = findViewById(R.id.treatmentdetail_tv_address);
        hospitalTV = findViewById(R.id.treatmentdetail_tv_hospital);
        detailTV = findViewById(R.id.treatmentdetail_tv_detail);
        instructionTV = findViewById(R.id.treatmentdetail_tv_instruction);
        isdirectionalTV = findViewById(R.id.treatmentdetail_tv_isdirectional);
        statusTV = findViewById(R.id.treatmentdetail_tv_status);
        publicTimeTV = findViewById(R.id.treatmentdetail_tv_publictime);
        updateTimeTV = findViewById(R.id.treatmentdetail_tv_updatetime);
        doctorNameTV = findViewById(R.id.treatmentdetail_tv_doctorname);
        sexTV = findViewById(R.id.treatmentdetail_tv_sex);
        firstpracticeTV = findViewById(R.id.treatmentdetail_tv_firstpractice);
        goodatTV = findViewById(R.id.treatmentdetail_tv_goodat);
        titleTV = findViewById(R.id.treatmentdetail_tv_title);
        practicetimeokTV = findViewById(R.id.treatmentdetail_tv_practicetime);
        remarkTV = findViewById(R.id.treatmentdetail_tv_remark);
        phonenumberTV = findViewById(R.id.treatmentdetail_tv_phonenumber);
        phonenumberIv = findViewById(R.id.treatmentdetail_iv_phonenumber);
        doctorInfoLayout = findViewById(R.id.treatmentdetail_layout_doctorinfo);
        practicetimeTV = findViewById(R.id.treatmentdetail_tv_time);
        priceTV = findViewById(R.id.treatmentdetail_tv_price);
        dealtimePriceLayout = findViewById(R.id.treatmentdetail_layout_dealtimeandprice);
        insuranceLayout = findViewById(R.id.dealaftermentdetail_layout_insurance);
        ll_steadpayment = findViewById(R.id.ll_steadpayment);
        steadpayment_tv_phonenumber = findViewById(R.id.steadpayment_tv_phonenumber);
        steadpayment_phonenumber = findViewById(R.id.steadpayment_phonenumber);

        recyclerView = findViewById(R.id.treatmentdetail_recyclerview);
        // One row laid out horizontally, so the order photos scroll as a single strip.
        CustomStaggeredGridLayoutManager identityManager = new CustomStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(identityManager);
        photoAdapter = new PhotoSelectAdapter(mContext, photodatas);
        recyclerView.setAdapter(photoAdapter);

        photoAdapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only items of view type 1 with a URL path open the viewer. The full list and the
                // tapped position are passed, so the viewer can page through every photo.
                if (photoAdapter.getItemViewType(position) == 1 && photodatas.get(position).getUrlPath() != null) {//点击照片查看大图
                    Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                    // The cast is valid because photodatas is the ArrayList created in onCreate.
                    intent.putExtra("PhotoDatas", (Serializable) photodatas);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });

        mMyToast = new MyToast(mContext);
        // Toast text is set to opaque white.
        mMyToast.getMsgText().setTextColor(0xFFFFFFFF);
        mLoadingDialog = new LoadingDialog(mContext);
        // The contact dialog and the progress views are set up here, so the handler and onClick
        // can use them at once.
        initNoticeDialog3();
        initOrderStatusInfo();
    }

    @Override
    protected void initListener() {
        practicetimeTV.setOnClickListener(this);
        phonenumberIv.setOnClickListener(this);
        steadpayment_phonenumber.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Missing extras leave the defaults: id 0, doctorId 0 and orderId "".
        if (getIntent().hasExtra("id")) {
            id = getIntent().getIntExtra("id", 0);
        }
        if (getIntent().hasExtra("doctorId")) {
            doctorId = getIntent().getIntExtra("doctorId", 0);
        }
        if (getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");

        }
        // The placeholder goes in before any server photo. The detail handler removes it from
        // index 0 and appends it again after the loaded photos.
        photoAddInfo = new PhotoInfo();
        photoAddInfo.setType(1);
        photoAddInfo.setUploadKind(1);
        photoAddInfo.setPictureFrom(0);
        photoAdapter.insertPhoto(photoAddInfo, 0);

        // Reads the time of the last reference-data update. When nothing has been saved yet, a
        // fixed default timestamp is used, so the first request asks for everything after it.
        String basicDataUpdateTime = ShareDataUtils.getSharedStringData(mContext, "beldaren_sp",
                "basicDataUpdateTime");
        if (TextUtils.isEmpty(basicDataUpdateTime)) {
            basicDataUpdateTime = "2017/01/11 00:00:00";
        }

        // Both requests run at the same time and their replies can arrive in either order. The
        // handler copes with both orders through resultBean.
        BeldaRenNetWorkUtils.getBasicDatas(basicDataUpdateTime, 0, mHandler);
        BeldaRenNetWorkUtils.getOrderDetailInfo(id, mHandler);
        mLoadingDialog.show();
    }

    /**
     * Each of the five progress steps has a state icon and a "current" marker. All icons start as
     * not started and all markers as invisible. INVISIBLE keeps their space, so the row does not
     * shift when one appears.
     */
    private void initOrderStatusInfo() {
        changeTimeLayout = findViewById(R.id.changeTimeLayout);
        optionLayout = findViewById(R.id.optionLayout);

        status1 = findViewById(R.id.status1);
        status2 = findViewById(R.id.status2);
        status3 = findViewById(R.id.status3);
        status4 = findViewById(R.id.status4);
        status5 = findViewById(R.id.status5);
        current1 = findViewById(R.id.current1);
        current2 = findViewById(R.id.current2);
        current3 = findViewById(R.id.current3);
        current4 = findViewById(R.id.current4);
        current5 = findViewById(R.id.current5);
        changeDate = findViewById(R.id.changeDate);
        changeTime = findViewById(R.id.changeTime);
        btnChange = findViewById(R.id.btnChange);
        btnConfirm = findViewById(R.id.btnConfirm);
        btnCancel = findViewById(R.id.btnCancel);
        btnPay = findViewById(R.id.btnPay);
        tips = findViewById(R.id.tips);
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

    /**
     * Splits a time in seconds into date and time text for the change row. Appending "000" turns
     * seconds into milliseconds; for example, "1500000000" becomes 1500000000000. Both formatters
     * use the device's default time zone.
     */
    private void showPracticeDate(String utcDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(Long.valueOf(utcDate + "000"));
        String dataStr = dateFormat.format(date);
        String timeStr = timeFormat.format(date);

        changeDate.setText(TextUtils.isEmpty(dataStr) ? "" : dataStr);
        changeTime.setText(TextUtils.isEmpty(timeStr) ? "" : timeStr);
    }


    /**
     * Resets all steps, then marks the steps before the given number as completed and step
     * status+1 as current, with its marker. For example, 2 gives steps 1 and 2 completed and step
     * 3 current. 5 completes all five with no marker, and any other value leaves all five
     * unstarted.
     */
    private void updateOrderStatus(int status) {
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
        switch (status) {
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
            default:
                break;
        }
    }

    private NoticeDialog timeConfirmDialog;

    /**
     * Built once on first use; each later call replaces only the message. OK dismisses the dialog
     * and sends the time change.
     */
    private void showTimeConfirmDialog(String confirmMsg) {
        if (timeConfirmDialog == null) {
            timeConfirmDialog = new NoticeDialog(mContext);
            timeConfirmDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            timeConfirmDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            timeConfirmDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeConfirmDialog.dismiss();
                }
            });
            timeConfirmDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            timeConfirmDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeConfirmDialog.dismiss();
                    updatePracticeTime();
                }
            });
        }
        timeConfirmDialog.getMsgText().setText(confirmMsg);
        timeConfirmDialog.show();
    }

    private void updatePracticeTime() {
        // A new-time request needs a chosen time. Accepting another party's request (isAdd false)
        // skips this check and sends whatever updateTime holds.
        if (isAdd && TextUtils.isEmpty(updateTime)) {
            mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_select_changed_appointment_time_text));
            return;
        }
        mLoadingDialog.show();
        // The reply arrives as MESSAGE_UPDATE_PRACTICETIME_SUCCESS or
        // MESSAGE_UPDATE_PRACTICETIME_FAILURE on mHandler.
        BeldaRenNetWorkUtils.updatePracticeTime(id, updateTime, isAdd, mHandler);
    }

    /**
     * Contact-us dialog shown from the title's right text. OK dials the service number saved in
     * shared preferences under "ServiceTel".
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
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission at
                // runtime.
                Intent clientIntent = new Intent(Intent.ACTION_CALL); //直接拨号，无需点击拨号按钮
                String tel = ShareDataUtils.getSharedStringData(mContext, "beldaren_sp", "ServiceTel");
                clientIntent.setData(Uri.parse("tel:" + tel));
                startActivity(clientIntent);
            }
        });
    }

    /**
     * Built once on first use, with the finish request wired to OK; each later call updates only
     * the title and message. The time sent is in seconds and is formatted by Tools.timeStamp2Date
     * before sending.
     */
    private void showCompleteDialog(String title, String msg, final long currenttime) {
        if (completeDialog == null) {
            completeDialog = new NoticeDialog(mContext);
            completeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            completeDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    completeDialog.dismiss();
                }
            });
            completeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            completeDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    completeDialog.dismiss();
                    BeldaRenNetWorkUtils.getOrderFinishInfo(doctorId, id, Tools.timeStamp2Date(String.valueOf(currenttime), "yyyy-MM-dd HH:mm:ss"), mHandler);
                    mLoadingDialog.show();
                }
            });
        }
        completeDialog.getTitleText().setText(title);
        completeDialog.getMsgText().setText(msg);
        completeDialog.show();
    }

    /**
     * Same lazy pattern as the other dialogs. OK runs cancelOrder, which decides whether a cancel
     * request is sent at all.
     */
    private void showCancelDialog(String message) {
        if (cancelDialog == null) {
            cancelDialog = new NoticeDialog(mContext);
            cancelDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            cancelDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            cancelDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                }
            });
            cancelDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            cancelDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    cancelOrder();
                }
            });
        }
        cancelDialog.getMsgText().setText(message);
        cancelDialog.show();
    }

    /**
     * Routes by status. For 10 and 7 nothing happens and no feedback is shown. Status 4 cancels
     * without checking a deadline. Every other status checks the deadline against dealtime. The
     * time sent is the current local time formatted to seconds.
     */
    private void cancelOrder() {
        Date date = new Date();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(date);
        if (statusId == 10) {//已退款订单不能取消
        } else if (statusId == 4) {
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getOrderCancelInfo(doctorId, id, time, mHandler);
        } else if (statusId == 7) {//已取消订单不能再取消
        } else {
            // Seconds, to match dealtime. For example, dealtime "1000" and a current time of 1001
            // refuse the cancel, while a current time of 1000 still allows it.
            long currenttime = System.currentTimeMillis() / 1000;
            if ("".equals(dealtime)) {
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.getOrderCancelInfo(doctorId, id, time, mHandler);
                return;
            }
            // dealtime and currenttime are both in seconds. An empty dealtime means the doctor
            // section never set it, and the check above sends the cancel with no deadline. A value
            // of "0" parses to 0, so any current time exceeds it and the cancel is refused. A
            // non-numeric value is treated like an empty one.
            long endtime;
            try {
                endtime = Long.parseLong(dealtime);
            } catch (NumberFormatException e) {
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.getOrderCancelInfo(doctorId, id, time, mHandler);
                return;
            }
            if (currenttime > endtime) {
                mMyToast.setLongMsg(getResources().getString(R.string.overtime_not_cancel));
                return;
            }
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.getOrderCancelInfo(doctorId, id, time, mHandler);
        }
    }

    /**
     * Branches on resultCode, not requestCode, so any child that returns 1 closes this screen, as
     * the pay screen started with request 1 can.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case 1://支付成功
                finish();
                break;
            case 2://已选择变更的预约时间
                // Only the time picker started by btnChange with request code 2 is handled, and
                // only when it returns data.
                if (requestCode == 2 && data != null) {
                    updateTime = data.getStringExtra("TimeMillis");
                    // The "TimeMillis" extra is compared with the current time divided by 1000, so
                    // it is treated as seconds here.
                    long updateDate = Long.parseLong(updateTime);
                    long currentDate = Calendar.getInstance().getTimeInMillis() / 1000;
                    // A chosen time equal to now or earlier is rejected with a toast.
                    if (currentDate >= updateDate) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.appointment_should_be_more_than_current_time_text));
                        return;
                    }
                    // 3 × 30 × 24 × 60 × 60 = 7,776,000, which is 90 days in the seconds used
                    // here. A time 100,000 s ahead passes, while one 8,000,000 s ahead is
                    // rejected.
                    long monthMillis = 3 * 30 * 24 * 60 * 60;
                    if (updateDate - currentDate > monthMillis) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.sorry_it_cannot_be_more_than_three_months_text));
                        return;
                    }
                    // Shows the chosen time to the minute in the confirm text. Confirming calls
                    // updatePracticeTime with isAdd still true from btnChange.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    Date date = new Date(Long.valueOf(updateTime + "000"));
                    String dataStr = dateFormat.format(date);
                    showTimeConfirmDialog(mContext.getResources().getString(R.string.change_appointment_time_into_text) + dataStr);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Opens the practice time screen without waiting for a result.
            case R.id.treatmentdetail_tv_time:
                intent = new Intent(mContext, PracticeTimeActivity.class);
                startActivity(intent);
                break;

            // Dials whatever number the doctor phone text view currently shows.
            case R.id.treatmentdetail_iv_phonenumber:
                Intent phoneIntent = new Intent(Intent.ACTION_CALL); //直接拨号，无需点击拨号按钮
                phoneIntent.setData(Uri.parse("tel:" + phonenumberTV.getText().toString()));
                startActivity(phoneIntent);
                break;
            // Dials the agent phone that the detail handler put in the agent row.
            case R.id.steadpayment_phonenumber:
                Intent agentPhoneIntent = new Intent(Intent.ACTION_CALL); //直接拨号，无需点击拨号按钮
                agentPhoneIntent.setData(Uri.parse("tel:" + steadpayment_tv_phonenumber.getText().toString()));
                startActivity(agentPhoneIntent);
                break;
            case R.id.btnCancel:
                showCancelDialog(getString(R.string.cancel_order_dialog_message));
                break;
            case R.id.btnConfirm:
                // Accepting sends the request at once, with no confirm dialog.
                isAdd = false;
                updatePracticeTime();
                break;
            case R.id.btnChange:
                // Marks this flow as proposing a new time. The choice comes back through
                // onActivityResult with request code 2.
                isAdd = true;
                Intent mIntent = new Intent(mContext, ChooseDoctorTimeActivity.class);
                startActivityForResult(mIntent, 2);

                break;
            case R.id.btnPay:
                // Status 4 means btnPay was relabelled as finish. If dealtime is not numeric,
                // endtime stays 0, so any current time counts as past the deadline. Both branches
                // open the same dialog and send the same finish request, and only the message
                // differs.
                if (statusId == 4) {
                    long currenttime = System.currentTimeMillis() / 1000;
                    long endtime = 0;
                    try {
                        endtime = Long.parseLong(dealtime);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (currenttime > endtime) {//大于成交时间  超时
                        showCompleteDialog(mContext.getResources().getString(R.string.tip_text),
                                mContext.getResources().getString(R.string.the_platform_will_pay_do_you_confirm_that_the_scheduled_visit_has_been_completed_text),
                                currenttime);
                        return;
                    } else {//没超时
                        showCompleteDialog(mContext.getResources().getString(R.string.tip_text),
                                mContext.getResources().getString(R.string.the_platform_will_pay_do_you_confirm_that_the_scheduled_visit_has_been_completed_ahead_of_time_text),
                                currenttime);
                    }
                } else if (statusId == 9) {
                    //申请退款
                    BeldaRenNetWorkUtils.getOrderRefundApplyInfo(id, mHandler);
                } else {
                    // Payment is blocked while a time change is pending (confirmed 2).
                    if (confirmed != null && confirmed == 2) {
                        mMyToast.setLongMsg(R.string.order_detail_toast_time_changed);
                        return;
                    }
                    // Opens payment with request code 1; a result code of 1 then closes this
                    // screen in onActivityResult.
                    Intent payIntent = new Intent(mContext, PayWaysActivity.class);
                    payIntent.putExtra("id", id);
                    payIntent.putExtra("orderId", orderId);
                    payIntent.putExtra("paymoney", paymoney);
                    startActivityForResult(payIntent, 1);
                }
                break;
            case R.id.img_top_left:
                finish();
                break;
            case R.id.tv_top_right:
                noticeDialog3.show();
                break;
        }
    }

    /**
     * Inflates one insurance row with attachToRoot false, so the parent's layout parameters apply,
     * then appends it to the given layout. Only the insurance name is filled in.
     */
    private void setInsurancesInfoLayout(LinearLayout layout,int position,InsuranceInfo insuranceInfo){
        View view = getLayoutInflater().inflate(R.layout.item_insurance_layout,layout,false);
        TextView insuranceName = view.findViewById(R.id.item_insurance_name);
        insuranceName.setText(insuranceInfo.getName());
        layout.addView(view);
    }

}
