/*
 * Lets a user fill in and submit one of two treatment-order forms, shown as page 0 (the "non"
 * form) and page 1 (the directional form with a doctor search) of a ViewFlipper. Each form keeps
 * its own OrderInfo, its own photo strip and adapter, and its own subject-chosen flag. Submitting
 * checks the fields in a fixed order and copies them into that form's OrderInfo. If the form has
 * photos, they are uploaded first, and the Handler submits the order once the upload reply
 * arrives; otherwise the order is submitted directly. onActivityResult brings back the chosen
 * doctor, subject, photo deletions and camera or gallery pictures, while onCreate must create the
 * lists and orders before the views and data are set up.
 */
package com.beldaren.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.PhotoSelectAdapter;
import com.beldaren.app.beans.BasicDataResultBean;
import com.beldaren.app.beans.BasicDataSystemEnumsBean;
import com.beldaren.app.beans.DiseaseInfo;
import com.beldaren.app.beans.DoctorInfo;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.HospitalInfo;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OrderInfo;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.PictureSelectPopupWindow;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;
import com.beldaren.app.view.divideritemdecoration.PhotoDividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AskforTreatmentActivity extends BaseActivity implements PictureSelectPopupWindow.FinishListener {


    private View titleBarView;
    private TitleView aftreatmentTitle;
    private ViewFlipper viewFlipper;
    private FrameLayout nondirectinalFrame;
    private TextView nondirectinalTV;
    private View nondirectinalView;
    private EditText nontitleET;
    private EditText nonmedicalbehaviorET;
    private TextView nonsubjectcatTV;
    private TextView nonaddressTV;
    private TextView nonhospitalTV;
    private EditText nonsummaryET;
    private EditText nonexplainationET;
    private Button nondirectionalBtn;
    private PictureSelectPopupWindow picSelect;
    private FrameLayout directinalFrame;
    private TextView directinalTV;
    private View directinalView;
    private TextView searchDoctorTV;
    private TextView doctorTV;
    private EditText titleET;
    private EditText medicalbehaviorET;
    private TextView subjectcatTV;
    private TextView addressTV;
    private TextView hospitalTV;
    private EditText summaryET;
    private EditText explainationET;
    private RecyclerView recyclerView;
    private RecyclerView nonRecyclerView;
    private Button directionalBtn;
    private PhotoSelectAdapter photo_adapter;
    private List<PhotoInfo> photo_datas;
    private PhotoSelectAdapter nonphoto_adapter;
    private List<PhotoInfo> nonphoto_datas;
    private PhotoInfo photoAddInfo;
    private PhotoInfo nonphotoAddInfo;
    private PhotoInfo info;
    /**
     * File and name of the current camera or gallery image. They are set just before the camera
     * launches or while a gallery pick is handled, and onActivityResult reads them afterwards.
     */
    private File cameraFile;
    private String cameraFileName;
    /**
     * Storage folder for captured and copied images. It is assigned in onFinished, which runs
     * before either picker is launched, so the gallery branch of onActivityResult can rely on it.
     */
    private File cameraPath;
    /**
     * Adapter positions last clicked in the page-1 and page-0 photo strips. addPhotoToAdapter uses
     * them to decide where a new picture goes, and the delete result uses them to decide which
     * item to remove.
     */
    private int currentSelectPic = 0;
    private int currentNonSelectPic = 0;
    /**
     * Which strip the next picked picture belongs to: 0 for the page-1 strip and 1 for the page-0
     * strip. It is set when the add tile is clicked and read in addPhotoToAdapter.
     */
    private int pictureSelectItem = 0;
    private OrderInfo orderInfo;
    private OrderInfo nonorderInfo;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    /**
     * Optional intent extra that pre-fills both medical-behavior edit texts in initView, so
     * onCreate must read it before initView runs.
     */
    private String medicalbehavior = "";// 就诊行为
    /**
     * These flags are set only when a value is actually picked or prefilled. The submit checks
     * reject non-empty doctor or subject text while the matching flag is still false.
     */
    private boolean isDoctorChoosed = false;// 是否已选择医生
    private boolean isSubjectChoosed = false;// 是否已选择科目
    private boolean isNonSubjectChoosed = false;// 是否已选择科目
    private ObjectResultBean<HospitalInfo> hospitalInfo;
    private LoginInfo loginInfo;
    /**
     * Created during activity construction with the no-argument Handler constructor, so it is
     * bound to the main looper and every network reply below updates views on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                case MessageCode.MESSAGE_GET_BASIC_DATA_SUCCESS:
                    mLoadingDialog.dismiss();
                    BasicDataResultBean resultData = (BasicDataResultBean) msg.obj;
                    if (resultData != null) {
                        // Assumes a non-null resultData has a non-null data part.
                        List<BasicDataSystemEnumsBean> SystemEnums = resultData.getData().getSystemEnums();
                        // Only a non-empty enum list is written to storage, so an empty reply
                        // leaves the stored values as they were.
                        if (SystemEnums != null && SystemEnums.size() > 0) {
                            StorageManager.getInstance(mContext).updateBasicDataSystemenums(SystemEnums);
                        }

                        // Runs the same subject prefill as initData again, now after the storage
                        // update. The subject id must be a decimal integer string, because
                        // Integer.parseInt throws on anything else.
                        if (loginInfo != null) {
                            String subjectName = "";
                            DiseaseInfo diseaseInfo = StorageManager.getInstance(mContext).getDiseaseInfoById(loginInfo.getSubjectId());
                            if (diseaseInfo != null) {
                                if (!TextUtils.isEmpty(diseaseInfo.getSubjectName())) {
                                    subjectName = diseaseInfo.getSubjectName();
                                }
                            }
                            nonsubjectcatTV.setText(subjectName);
                            nonsubjectcatTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                            nonorderInfo.setSubjectId(Integer.parseInt(loginInfo.getSubjectId()));
                            isNonSubjectChoosed = true;

                            subjectcatTV.setText(subjectName);
                            subjectcatTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                            orderInfo.setSubjectId(Integer.parseInt(loginInfo.getSubjectId()));
                            isSubjectChoosed = true;
                        }
                    }
                    break;
                // Reply code 22 only closes the loading dialog.
                case 22:
                    mLoadingDialog.dismiss();
                    break;

                // The user's own hospital fills the address and hospital fields of both forms and
                // sets the hospital id on both orders. The id string must parse as an int.
                case MessageCode.MESSAGE_GETMYHOSPITALINFO_SUCCESS:
                    hospitalInfo = (ObjectResultBean<HospitalInfo>) msg.obj;
                    if (hospitalInfo != null) {
                        addressTV.setText(hospitalInfo.getData().getAddress());
                        hospitalTV.setText(hospitalInfo.getData().getName());
                        orderInfo.setHospitalId(Integer.parseInt(hospitalInfo.getData().getId()));
                        nonaddressTV.setText(hospitalInfo.getData().getAddress());
                        nonhospitalTV.setText(hospitalInfo.getData().getName());
                        nonorderInfo.setHospitalId(Integer.parseInt(hospitalInfo.getData().getId()));
                    }
                    // initData sends two requests but shows a single dialog, so whichever reply
                    // arrives first dismisses it.
                    mLoadingDialog.dismiss();
                    break;
                case MessageCode.MESSAGE_GETMYHOSPITALINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    break;
                case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS:
                    // The fileFrom tag is the third argument passed to FileUpload on submit, and
                    // it tells which of the two orders the returned picture list belongs to.
                    FileUploadResultBean result = (FileUploadResultBean) msg.obj;
                    List<FileUploadResultBean.FileUploadInfo> datas = result.getData();
                    if (datas != null && datas.size() > 0) {
                        if (result.getFileFrom().equals("askforTreatment")) {
                            orderInfo.setOrderPicArray(datas);
                        }
                        if (result.getFileFrom().equals("nonaskforTreatment")) {
                            nonorderInfo.setOrderPicArray(datas);
                        }

                    }

                    // Each upload reply adds one to the finished count, and the order is submitted
                    // only when it equals the needed count. A submit click resets both counts to 0
                    // and raises needed once, so the first reply gives 1 == 1 and submits. An
                    // empty data list still submits, just without pictures.
                    setFinishUploadCount();
                    if (needUploadThread == finishUploadThread) {
                        if (result.getFileFrom().equals("askforTreatment")) {
                            BeldaRenNetWorkUtils.submitOrderInfo(orderInfo, mHandler);
                        }

                        if (result.getFileFrom().equals("nonaskforTreatment")) {
                            BeldaRenNetWorkUtils.submitOrderInfo(nonorderInfo, mHandler);
                        }

                    }
                    break;
                // Reply code 20 shows the text carried in msg.obj, if there is any, and closes the
                // dialog.
                case 20:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    }
                    mLoadingDialog.dismiss();
                    break;
                // On success, the screen hands over to MyTreatmentActivity with fragid "2" and
                // closes itself, so the user cannot return to the filled form.
                case MessageCode.MESSAGE_SUBMITORDERINFO_SUCCESS:
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(R.string.aftreatment_order_success);
                    }
                    Intent intent = new Intent(AskforTreatmentActivity.this, MyTreatmentActivity.class);
                    intent.putExtra("fragid", "2");
                    startActivity(intent);
                    finish();
                    break;
                // On failure, the activity stays open and the OrderInfo keeps its fields, so
                // pressing submit again resends them.
                case MessageCode.MESSAGE_SUBMITORDERINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(R.string.aftreatment_order_fail);
                    }
                    break;
            }
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tab clicks switch the flipper page and move the underline view. Page 0 is the
                // non-directional form and page 1 is the directional form.
                case R.id.aftreatment_framelayout_nondirectional:// 无创方案点击事件
                    viewFlipper.setDisplayedChild(0);
                    directinalView.setVisibility(View.INVISIBLE);
                    nondirectinalView.setVisibility(View.VISIBLE);
                    break;
                case R.id.aftreatment_framelayout_directional:// 直通方案点击事件
                    viewFlipper.setDisplayedChild(1);
                    directinalView.setVisibility(View.VISIBLE);
                    nondirectinalView.setVisibility(View.INVISIBLE);
                    break;
                // Request code 0x1 is shared with the photo-delete screen. onActivityResult tells
                // them apart by the result code each screen returns.
                case R.id.aftreatment_directional_tv_doctor:// 搜索医生点击事件
                    Intent intent = new Intent(AskforTreatmentActivity.this, SearchDoctorActivity.class);
                    startActivityForResult(intent, 0x1);
                    break;
                case R.id.aftreatment_directional_tv_subjectcat:// 科目选择点击事件
                    Intent departmentIntent = new Intent(AskforTreatmentActivity.this, DepartmentActivity.class);
                    // "2" marks the directional form. onActivityResult reads this key back from
                    // the returned bundle to decide which form receives the subject.
                    departmentIntent.putExtra("isDirectional", "2");//判断是直通还是无创
                    startActivityForResult(departmentIntent, 0x2);
                    break;

                // Checks run in screen order: doctor, title, behavior, subject, address, hospital,
                // summary. The first failure shows a toast and breaks out, leaving the fields
                // already copied on orderInfo.
                case R.id.aftreatment_directional_btn_submit://直通按钮提交
                    String doctorname = doctorTV.getText().toString().trim();
                    String title = titleET.getText().toString().trim();
                    String medicalbehavior = medicalbehaviorET.getText().toString().trim();
                    String subjectcat = subjectcatTV.getText().toString().trim();
                    String address = addressTV.getText().toString().trim();
                    String hospital = hospitalTV.getText().toString().trim();
                    String summary = summaryET.getText().toString().trim();
                    String explaination = explainationET.getText().toString().trim();

                    System.out.println(isDoctorChoosed);
                    // An empty doctor field is allowed. Text in it is accepted only after a doctor
                    // was picked through the search screen. The sponsor name is set to the field
                    // text, which can be empty.
                    if (!TextUtils.isEmpty(doctorname) && (!isDoctorChoosed)) {
                        System.out.println("System.out.println(isDoctorChoosed)===" + isDoctorChoosed);
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_searchdoctor));
                        break;
                    } else {
                        orderInfo.setSponsorName(doctorname);
                    }

                    if (TextUtils.isEmpty(title)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_inputtitle));
                        break;
                    }
                    orderInfo.setTitle(title);

                    // This local variable hides the field of the same name. The typed behavior
                    // text is only checked for emptiness; the order always gets the constant
                    // PRACTICE_TYPE_TREAT.
                    if (TextUtils.isEmpty(medicalbehavior)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_medicalbehavior));
                        break;
                    }
                    orderInfo.setMedicalBehaviorId(AppConstants.PRACTICE_TYPE_TREAT);

                    // Empty subject text passes. The subject id itself was already set by the
                    // prefill or the picker, not taken from this text.
                    if (!TextUtils.isEmpty(subjectcat) && (!isSubjectChoosed)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_subjectcat));
                        break;
                    }

                    if (TextUtils.isEmpty(address)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_address));
                        break;
                    }
                    // Address and hospital name are sent as typed, while the hospital id on the
                    // order came from getMyHospitalInfo.
                    orderInfo.setHospitalAddress(address);

                    if (TextUtils.isEmpty(hospital)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_hospital));
                        break;
                    }
                    orderInfo.setHospitalName(hospital);

                    if (TextUtils.isEmpty(summary)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_inputsummary));
                        break;
                    }
                    orderInfo.setDescription(summary);

                    // The same OrderInfo is reused across clicks, so an empty field clears any
                    // earlier explanation on the order.
                    if (!TextUtils.isEmpty(explaination)) {
                        orderInfo.setSpecialDesc(explaination);
                    } else {
                        orderInfo.setSpecialDesc(null);
                    }

                    // true marks this order as a directional order; the non-directional submit
                    // sets false.
                    orderInfo.setDirective(true);
                    // Without the reset, counts left over from an earlier attempt could make
                    // needed and finished never match, or match too early.
                    needUploadThread = 0;//每次点击都将其清0
                    finishUploadThread = 0;

                    // With no photos, the order is submitted at once. Otherwise, the needed count
                    // goes up once and all photos go in a single FileUpload call tagged
                    // "askforTreatment", which the Handler matches to submit orderInfo.
                    List<PhotoInfo> photoList = photo_adapter.getUpLoadInfo();
                    if (photoList != null && photoList.size() > 0) {

                    } else {
                        BeldaRenNetWorkUtils.submitOrderInfo(orderInfo, mHandler);
                    }

                    if (photoList != null && photoList.size() > 0) {
                        setNeedUploadThread();
                        BeldaRenNetWorkUtils.FileUpload(photoList, mHandler, "askforTreatment");
                    }
                    // Shown on both paths. It is dismissed by the connection error handler, the
                    // submit success or failure handler, or the code 20 handler.
                    mLoadingDialog.show();
                    break;

                case R.id.aftreatment_nondirectional_tv_subjectcat:// 无创科目选择点击事件
                    Intent nonDepartmentIntent = new Intent(AskforTreatmentActivity.this, DepartmentActivity.class);
                    // "1" marks the non-directional form when the department result comes back.
                    nonDepartmentIntent.putExtra("isDirectional", "1");//判断是直通还是无创
                    startActivityForResult(nonDepartmentIntent, 0x2);
                    break;

                // Same check order and rules as the directional submit, minus the doctor step, and
                // written to nonorderInfo.
                case R.id.aftreatment_nondirectional_btn_submit://无创按钮提交
                    String nontitle = nontitleET.getText().toString().trim();
                    String nonmedicalbehavior = nonmedicalbehaviorET.getText().toString().trim();
                    String nonsubjectcat = nonsubjectcatTV.getText().toString().trim();
                    String nonaddress = nonaddressTV.getText().toString().trim();
                    String nonhospital = nonhospitalTV.getText().toString().trim();
                    String nonsummary = nonsummaryET.getText().toString().trim();
                    String nonexplaination = nonexplainationET.getText().toString().trim();
                    if (TextUtils.isEmpty(nontitle)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_inputtitle));
                        break;
                    }
                    nonorderInfo.setTitle(nontitle);

                    if (TextUtils.isEmpty(nonmedicalbehavior)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_medicalbehavior));
                        break;
                    }
                    nonorderInfo.setMedicalBehaviorId(AppConstants.PRACTICE_TYPE_TREAT);

                    if (!TextUtils.isEmpty(nonsubjectcat) && (!isNonSubjectChoosed)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_subjectcat));
                        break;
                    }

                    if (TextUtils.isEmpty(nonaddress)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_address));
                        break;
                    }
                    nonorderInfo.setHospitalAddress(nonaddress);

                    if (TextUtils.isEmpty(nonhospital)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_hospital));
                        break;
                    }
                    nonorderInfo.setHospitalName(nonhospital);

                    if (TextUtils.isEmpty(nonsummary)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_inputsummary));
                        break;
                    }
                    nonorderInfo.setDescription(nonsummary);

                    if (!TextUtils.isEmpty(nonexplaination)) {
                        nonorderInfo.setSpecialDesc(nonexplaination);
                    } else {
                        nonorderInfo.setSpecialDesc(null);
                    }

                    nonorderInfo.setDirective(false);
                    needUploadThread = 0;
                    finishUploadThread = 0;
                    List<PhotoInfo> nonphotoList = nonphoto_adapter.getUpLoadInfo();
                    // Photos in the page-0 strip are uploaded under the tag "nonaskforTreatment",
                    // so the Handler submits nonorderInfo after the reply.
                    if (nonphotoList != null && nonphotoList.size() > 0) {

                    } else {
                        BeldaRenNetWorkUtils.submitOrderInfo(nonorderInfo, mHandler);
                    }
                    if (nonphotoList != null && nonphotoList.size() > 0) {
                        setNeedUploadThread();
                        BeldaRenNetWorkUtils.FileUpload(nonphotoList, mHandler, "nonaskforTreatment");
                    }
                    mLoadingDialog.show();
                    break;

                // The title bar's back image and right text reach this listener through the
                // TitleView setters in initView, not through initListener.
                case R.id.img_top_left:
                    AskforTreatmentActivity.this.finish();
                    break;
                case R.id.tv_top_right:
                    // Unlike a successful submit, this opens the order list without finishing, so
                    // back returns to the form.
                    Intent intent1 = new Intent(AskforTreatmentActivity.this, MyTreatmentActivity.class);
                    intent1.putExtra("fragid", "2");
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
    };
    private int needUploadThread = 0;
    private int finishUploadThread = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askfortreatment_layout);//设置layout
        // Login info, the lists and the two OrderInfos must exist before initView and initData,
        // because the adapters wrap the lists and initData writes to the orders.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        if (getIntent().hasExtra("medicalbehavior")) {
            medicalbehavior = getIntent().getStringExtra("medicalbehavior");
        }

        photo_datas = new ArrayList<>();
        nonphoto_datas = new ArrayList<>();
        orderInfo = new OrderInfo();
        nonorderInfo = new OrderInfo();
        initView();
        initListener();
        initData();

    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        aftreatmentTitle = findViewById(R.id.aftreatment_title_view);
        aftreatmentTitle.setMiddleText(getResources().getString(R.string.aftreatment_title), clickListener);
        aftreatmentTitle.setRightText(getResources().getString(R.string.myaftreatment), clickListener);
        aftreatmentTitle.setRightTextColor(getResources().getColor(R.color.bg_text_main_blue));
        aftreatmentTitle.setLeftImage(R.drawable.btn_back, clickListener);

        viewFlipper = findViewById(R.id.askfortreatment_viewFlipper);

        nondirectinalFrame = findViewById(R.id.aftreatment_framelayout_nondirectional);//无创布局控件
        nondirectinalTV = findViewById(R.id.aftreatment_tv_nondirectional);
        nondirectinalView = findViewById(R.id.aftreatment_view_nondirectional);
        nontitleET = findViewById(R.id.aftreatment_nondirectional_edt_title);
        nonmedicalbehaviorET = findViewById(R.id.aftreatment_nondirectional_edt_medicalbehavior);
        nonmedicalbehaviorET.setText(medicalbehavior);
        nonsubjectcatTV = findViewById(R.id.aftreatment_nondirectional_tv_subjectcat);
        nonaddressTV = findViewById(R.id.aftreatment_nondirectional_tv_address);
        nonhospitalTV = findViewById(R.id.aftreatment_nondirectional_tv_hospital);
        nonsummaryET = findViewById(R.id.aftreatment_nondirectional_edt_summary);
        nonexplainationET = findViewById(R.id.aftreatment_nondirectional_edt_explaination);
        nondirectionalBtn = findViewById(R.id.aftreatment_nondirectional_btn_submit);

        directinalFrame = findViewById(R.id.aftreatment_framelayout_directional);//直通布局控件
        directinalTV = findViewById(R.id.aftreatment_tv_directional);
        directinalView = findViewById(R.id.aftreatment_view_directional);

        doctorTV = findViewById(R.id.aftreatment_directional_tv_doctor);
        titleET = findViewById(R.id.aftreatment_directional_edt_title);
        medicalbehaviorET = findViewById(R.id.aftreatment_directional_edt_medicalbehavior);
        medicalbehaviorET.setText(medicalbehavior);
        subjectcatTV = findViewById(R.id.aftreatment_directional_tv_subjectcat);
        addressTV = findViewById(R.id.aftreatment_directional_tv_address);
        hospitalTV = findViewById(R.id.aftreatment_directional_tv_hospital);
        summaryET = findViewById(R.id.aftreatment_directional_edt_summary);
        explainationET = findViewById(R.id.aftreatment_directional_edt_explaination);

        recyclerView = findViewById(R.id.aftreatment_directional_recycler);
        // A one-row horizontal staggered grid lays each photo strip out as a single scrolling
        // line.
        CustomStaggeredGridLayoutManager photoManager = new CustomStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(photoManager);
        recyclerView.addItemDecoration(new PhotoDividerItemDecoration(mContext, 0));//设置每个item的Decoration
        photo_adapter = new PhotoSelectAdapter(this, photo_datas);
        recyclerView.setAdapter(photo_adapter);
        photo_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Utils.hideSoftInputFromWindow(AskforTreatmentActivity.this);
                // View type 2 is the add tile created in initData, and type 1 is a real photo
                // built in onActivityResult. Tapping the tile opens the picker in image mode and
                // records the position and the page-1 strip. Tapping a photo opens the delete
                // screen.
                if (photo_adapter.getItemViewType(position) == 2) {
                    showPicSelect(1);
                    currentSelectPic = position;
                    pictureSelectItem = 0;
                } else if (photo_adapter.getItemViewType(position) == 1) {
                    Intent intent = new Intent(AskforTreatmentActivity.this, DelPicActivity.class);
                    currentSelectPic = position;
                    // The delete screen's answer is recognised in onActivityResult by result code
                    // 0x3, which removes the item at currentSelectPic.
                    startActivityForResult(intent, 0x1);
                }
            }
        });

        nonRecyclerView = findViewById(R.id.aftreatment_nondirectional_recycler);
        CustomStaggeredGridLayoutManager nonPhotoManager = new CustomStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        nonRecyclerView.setLayoutManager(nonPhotoManager);
        nonRecyclerView.addItemDecoration(new PhotoDividerItemDecoration(mContext, 0));//设置每个item的Decoration
        nonphoto_adapter = new PhotoSelectAdapter(this, nonphoto_datas);
        nonRecyclerView.setAdapter(nonphoto_adapter);
        nonphoto_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Utils.hideSoftInputFromWindow(AskforTreatmentActivity.this);
                // Mirrors the page-1 strip but records currentNonSelectPic and sets
                // pictureSelectItem to 1, so the picture lands in the page-0 strip.
                if (nonphoto_adapter.getItemViewType(position) == 2) {
                    showPicSelect(1);
                    currentNonSelectPic = position;
                    pictureSelectItem = 1;
                } else if (nonphoto_adapter.getItemViewType(position) == 1) {
                    Intent intent = new Intent(AskforTreatmentActivity.this, DelPicActivity.class);
                    currentNonSelectPic = position;
                    startActivityForResult(intent, 0x1);
                }
            }
        });

        directionalBtn = findViewById(R.id.aftreatment_directional_btn_submit);
        // initData hides this view again and shows page 0, so the screen opens on the
        // non-directional form.
        directinalView.setVisibility(View.VISIBLE);
        searchDoctorTV = findViewById(R.id.aftreatment_directional_tv_doctor);
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        // 初始化图片选择器弹框
        picSelect = new PictureSelectPopupWindow(mContext, screenWidth, screenHeight, this);
        mImmersionBar
                .statusBarView(titleBarView)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mLoadingDialog = new LoadingDialog(this);

    }

    /**
     * 显示图片选择框
     */
    private void showPicSelect(int type) {
        // The type is passed to the popup, and it is shown at bottom centre of the page-1 layout
        // root for both strips.
        picSelect.setType(type);
        picSelect.showAtLocation((View) findViewById(R.id.aftreatment_directional_layout_mian), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void initListener() {
        // Only the tabs, doctor search, subject pickers and submit buttons are wired here. The
        // address and hospital views get no click handler and are filled from the hospital reply.
        nondirectinalFrame.setOnClickListener(clickListener);
        directinalFrame.setOnClickListener(clickListener);
        searchDoctorTV.setOnClickListener(clickListener);
        subjectcatTV.setOnClickListener(clickListener);
        directionalBtn.setOnClickListener(clickListener);

        nonsubjectcatTV.setOnClickListener(clickListener);
        nondirectionalBtn.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        // Starts on page 0 with its underline shown.
        viewFlipper.setDisplayedChild(0);
        directinalView.setVisibility(View.INVISIBLE);
        nondirectinalView.setVisibility(View.VISIBLE);

        // Each strip starts holding only an add tile at position 0. The same object is re-appended
        // later by addPhotoToAdapter whenever room is left.
        photoAddInfo = new PhotoInfo();
        photoAddInfo.setType(2);
        photoAddInfo.setUploadKind(1);
        photoAddInfo.setPictureFrom(4);
        photo_adapter.insertPhoto(photoAddInfo, 0);

        nonphotoAddInfo = new PhotoInfo();
        nonphotoAddInfo.setType(2);
        nonphotoAddInfo.setUploadKind(1);
        nonphotoAddInfo.setPictureFrom(4);
        nonphoto_adapter.insertPhoto(nonphotoAddInfo, 0);

        // Prefills both forms with the logged-in user's subject and marks both as chosen, so the
        // subject check passes without opening the picker. The subject id must parse as an int.
        if (loginInfo != null) {
            String subjectName = "";
            DiseaseInfo diseaseInfo = StorageManager.getInstance(mContext).getDiseaseInfoById(loginInfo.getSubjectId());
            if (diseaseInfo != null) {
                if (!TextUtils.isEmpty(diseaseInfo.getSubjectName())) {
                    subjectName = diseaseInfo.getSubjectName();
                }
            }
            nonsubjectcatTV.setText(subjectName);
            nonsubjectcatTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
            nonorderInfo.setSubjectId(Integer.parseInt(loginInfo.getSubjectId()));
            isNonSubjectChoosed = true;

            subjectcatTV.setText(subjectName);
            subjectcatTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
            orderInfo.setSubjectId(Integer.parseInt(loginInfo.getSubjectId()));
            isSubjectChoosed = true;
        }
        // Requests basic data and the user's hospital together. Their replies fill the subject and
        // hospital fields through the Handler.
        BeldaRenNetWorkUtils.getBasicDatas("2017/01/11 00:00:00", 4, mHandler);
        BeldaRenNetWorkUtils.getMyHospitalInfo(mHandler);
        mLoadingDialog.show();
    }

    @Override
    protected void UpdateUi() {

    }

    /**
     * These two counters form the upload gate checked in the Handler's upload-success case.
     */
    private void setNeedUploadThread() {
        needUploadThread++;
    }

    private void setFinishUploadCount() {
        finishUploadThread++;
    }

    /**
     * options 1 launches the camera and 2 launches the gallery picker; type 1 means image and 2
     * means video. The folder is created first, so a captured file has somewhere to be written.
     */
    @Override
    public void onFinished(int options, int type) {
        cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
        if (!cameraPath.exists()) {
            cameraPath.mkdirs();
        }

        if (options == 1) {
            if (type == 1) {
                Intent mIntent = new Intent();
                mIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // The name is the current time in milliseconds, and the camera writes the full
                // image to that file through EXTRA_OUTPUT. onActivityResult later compresses it in
                // place.
                cameraFileName = System.currentTimeMillis() + ".jpg";
                cameraFile = new File(cameraPath, cameraFileName);
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                ((Activity) mContext).startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_PICTURE);
            } else if (type == 2) {
                Intent mIntent = new Intent();
                mIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                cameraFileName = System.currentTimeMillis() + ".mp4";
                cameraFile = new File(cameraPath, cameraFileName);
                // The video capture intent carries only the quality extra, and no output file is
                // passed to the camera.
                mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                ((Activity) mContext).startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_VIDEO);
            }
        } else if (options == 2) {
            if (type == 1) {
                Intent mIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The image picker is limited to image content. Its result comes back under
                // SELECT_PICTURE.
                mIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                ((Activity) mContext).startActivityForResult(mIntent, MessageCode.SELECT_PICTURE);
            } else if (type == 2) {
                Intent mIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                mIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                ((Activity) mContext).startActivityForResult(mIntent, MessageCode.SELECT_VIDEO);
            }
        }
    }

    // 设置图片和视频
    private void addPhotoToAdapter(PhotoInfo info) {
        // If the clicked position is the last item, which is the add tile, the photo goes there
        // and the tile is re-appended at the end while the count stays under 9. For example, [add]
        // with a click at 0 becomes [photo, add]. Once the count reaches 9, no add tile is
        // offered.
        switch (pictureSelectItem) {
            case 0:
                if (currentSelectPic == photo_adapter.getItemCount() - 1) {
                    photo_adapter.insertOrUpdatePhoto(info, currentSelectPic);
                    if (photo_adapter.getItemCount() < 9) {
                        photo_adapter.setAddPhoto(photoAddInfo,
                                photo_adapter.getItemCount());
                    }
                } else {
                    // A click on any earlier position updates that slot in place, without touching
                    // the add tile.
                    photo_adapter.insertOrUpdatePhoto(info, currentSelectPic);
                }
                break;
            case 1:
                if (currentNonSelectPic == nonphoto_adapter.getItemCount() - 1) {
                    nonphoto_adapter.insertOrUpdatePhoto(info, currentNonSelectPic);
                    if (nonphoto_adapter.getItemCount() < 9) {
                        nonphoto_adapter.setAddPhoto(nonphotoAddInfo,
                                nonphoto_adapter.getItemCount());
                    }
                } else {
                    nonphoto_adapter.insertOrUpdatePhoto(info, currentNonSelectPic);
                }
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This switch uses the result code the child screen returns: 0x1 for a doctor, 0x2 for a
        // department, 0x3 for a delete. RESULT_OK (-1) and RESULT_CANCELED (0) match none of
        // these, so camera and gallery results pass through to the request-code switch below.
        switch (resultCode) {
            case 0x1:
                Bundle doctorbundle = data.getExtras();
                DoctorInfo doctorInfo = (DoctorInfo) doctorbundle.getSerializable("doctorInfo");
                // Choosing a doctor sets the receiver on orderInfo and the chosen flag, which lets
                // non-empty doctor text pass the submit check.
                if (doctorInfo != null) {
                    doctorTV.setText(doctorInfo.getName());
                    doctorTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    orderInfo.setReceiverId(doctorInfo.getId());
                    orderInfo.setReceiverName(doctorInfo.getName());
                    isDoctorChoosed = true;
                }

                break;
            case 0x2:
                Bundle departmentBundle = data.getExtras();
                DiseaseInfo diseaseInfo = (DiseaseInfo) departmentBundle.getSerializable("result");
                // The "isDirectional" value sent to DepartmentActivity comes back in the bundle.
                // "1" updates the page-0 form and "2" updates the page-1 form.
                if ("1".equals(departmentBundle.getCharSequence("isDirectional"))) {
                    nonsubjectcatTV.setText(diseaseInfo.getSubjectName());
                    nonsubjectcatTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    nonorderInfo.setSubjectId(diseaseInfo.getSubjectId());
                    isNonSubjectChoosed = true;
                } else if ("2".equals(departmentBundle.getCharSequence("isDirectional"))) {
                    subjectcatTV.setText(diseaseInfo.getSubjectName());
                    subjectcatTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    orderInfo.setSubjectId(diseaseInfo.getSubjectId());
                    isSubjectChoosed = true;
                }

                break;
            case 0x3:
                // The visible flipper page decides which strip loses the item, using that strip's
                // last clicked position.
                if (viewFlipper.getDisplayedChild() == 0) {
                    nonphoto_adapter.removePhotoByPosition(currentNonSelectPic);
                } else if (viewFlipper.getDisplayedChild() == 1) {
                    photo_adapter.removePhotoByPosition(currentSelectPic);
                }
                break;
        }

        switch (requestCode) {
            case MessageCode.TAKE_PHOTO_PICTURE:
                // Needs both a successful capture and mounted external storage. The captured file
                // is compressed over itself before a 100-size thumbnail is decoded for the strip.
                if (resultCode == RESULT_OK && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (cameraFile != null) {
                        ImageVideoUtils.compressPicture(cameraFile, cameraFile);
                        Bitmap bitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                        // 创建缩略图发送
                        info = new PhotoInfo();
                        info.setType(1);
                        info.setUploadKind(1);
                        // If decoding fails, the photo is still added with its file, just without
                        // a thumbnail.
                        if (bitmap != null) {
                            info.setBitmap(ImageVideoUtils.resizeBitmap(bitmap, 100));
                        }
                        info.setFileName(cameraFileName);
                        info.setFile(cameraFile);
                        addPhotoToAdapter(info);
                    }
                }
                break;
            case MessageCode.SELECT_PICTURE:
                if (resultCode == RESULT_OK && data.getData() != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // The gallery image is resolved to a file path and compressed into a new
                        // time-named copy in cameraPath. The copy is what gets uploaded and shown
                        // as the thumbnail.
                        cameraFileName = System.currentTimeMillis() + ".jpg";
                        cameraFile = new File(cameraPath, cameraFileName);
                        File file = new File(ImageVideoUtils.getImagePathForUri(uri, mContext));
                        ImageVideoUtils.compressPicture(file, cameraFile);
                        // 创建缩略图发送
                        Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                        info = new PhotoInfo();
                        info.setType(1);
                        info.setUploadKind(1);
                        if (mBitmap != null) {
                            info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
                        }
                        info.setFileName(cameraFileName);
                        info.setFile(cameraFile);
                        addPhotoToAdapter(info);
                    } else {
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                    }
                }
                break;
        }
    }


}
