/*
 * Runs the operation-request screen, which has two forms in a ViewFlipper: non-directional at
 * child 0 and directional, with a chosen expert, at child 1. Each form has its own OrderInfo,
 * photo list, adapter, selected-position index and subject flag, and they share one Handler, one
 * popup and one pair of upload counters. On submit, a form's fields are checked in order and
 * copied into its order. If it has attachments, they are uploaded under a form tag; otherwise the
 * order is submitted at once. The Handler routes upload replies back to the right order by that
 * tag. Pictures come from the popup, then onFinished, then a camera or gallery activity;
 * onActivityResult builds a PhotoInfo and addPhotoToAdapter puts it in the list chosen by
 * pictureSelectItem.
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

//会诊----主动---手术申请
public class AskforOperationActivity extends BaseActivity implements PictureSelectPopupWindow.FinishListener {
    //导航栏
    private TitleView aftreatmentTitle;
    //导航栏---viewflipper
    private ViewFlipper viewFlipper;
    //导航栏---非定向
    private FrameLayout nondirectinalFrame;

    /**
     *当前被选中的图片RecyclerView的位置
     */
    private int currentSelectPic = 0;
    /**
     * Position tapped in the non-directional photo list; addPhotoToAdapter reads it when
     * pictureSelectItem is 1, and onActivityResult reads it for a removal while flipper child 0 is
     * shown.
     */
    private int currentNonSelectPic = 0;
    /**
     *选中上传图片的Item类型（0:定向 1：非定向）
     */
    private int pictureSelectItem = 0;

    /**
     *非定向附件选择adapter
     */
    private PhotoSelectAdapter nonphoto_adapter;

    /**
     *非定向中添加按钮用的图片
     */
    private PhotoInfo nonphotoAddInfo;
    /**
     *非定向上传的图片详情
     */
    private List<PhotoInfo> nonphoto_datas;

    //导航栏---非定向按钮
    private TextView nondirectinalTV;
    //导航栏---非定向底部按钮
    private View nondirectinalView;

    //非定向选择诊疗对象
    private EditText nontitleET;
    //非定向选择诊疗行为
    private EditText nonmedicalbehaviorET;
    //非定向选择科类
    private TextView nonsubjectcatTV;
    //非定向选择医院地址
    private TextView nonaddressTV;
    //非定向选择医院
    private TextView nonhospitalTV;
    //非定向求助内容摘要
    private EditText nonsummaryET;
    //非定向需要特别说明内容
    private EditText nonexplainationET;
    //非定向提交按钮
    private Button nondirectionalBtn;

    //导航栏---定向
    private FrameLayout directinalFrame;
    private TextView directinalTV;
    /**
     * Underline of the directional tab; it is shown when the flipper displays child 1 and hidden
     * when it displays child 0, opposite to nondirectinalView.
     */
    private View directinalView;

    //定向选择专家（包含搜索专家按钮）
    private TextView doctorTV;
    //定向选择诊疗对象
    private EditText titleET;
    //定向选择科类
    private TextView subjectcatTV;
    //定向选择诊疗行为
    private EditText medicalbehaviorET;
    //定向选择医院地址
    private TextView addressTV;
    //定向选择医院
    private TextView hospitalTV;
    //定向求助内容摘要
    private EditText summaryET;
    //定向需要特别说明内容
    private EditText explainationET;
    //定向提交按钮
    private Button directionalBtn;

    //定向选择专家
    private TextView searchDoctorTV;
    //附件选择
    private PhotoSelectAdapter photo_adapter;

    /**
     * Add-button entry (type 2) for the directional list; addPhotoToAdapter appends it again after
     * a photo fills the last slot.
     */
    private PhotoInfo photoAddInfo;
    /**
     * Backing list handed to photo_adapter in initView, so it must exist before initView runs.
     */
    private List<PhotoInfo> photo_datas;

    /**
     * Shown in initData and on each submit; most Handler branches dismiss it. initData starts two
     * requests, so whichever reply arrives first dismisses it.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * 用于记录照片或者视频选择时的临时变量
     */
    private PhotoInfo info;
    /**
     * Folder for captured and compressed files; it is assigned and created only in onFinished, and
     * the gallery branch of onActivityResult builds its output file under it.
     */
    private File cameraPath;
    /**
     * Target of a photo capture, or the compressed copy of a gallery picture; onActivityResult
     * reads it back and stores it in the new PhotoInfo.
     */
    private File cameraFile;
    /**
     * Timestamp-based name of cameraFile, for example the current milliseconds followed by ".jpg";
     * it is also stored as the PhotoInfo file name.
     */
    private String cameraFileName;
    //附件选择
    private RecyclerView recyclerView;
    /**
     * Photo strip of the non-directional form, set up the same way as recyclerView but backed by
     * nonphoto_datas.
     */
    private RecyclerView nonRecyclerView;

    /**
     * Bottom popup for choosing camera or gallery; this activity is its FinishListener, so the
     * user's choice comes back through onFinished.
     */
    private PictureSelectPopupWindow picSelect;
    //默认诊疗行为
    private String medicalbehavior = "";
    /**
     * Read from StorageManager in onCreate; its subject id seeds the subject of both orders and
     * must parse as an int, or Integer.parseInt throws.
     */
    private LoginInfo loginInfo;
    //当前登录用户是否更改专家
    private boolean isDoctorChoosed = false;
    //当前登录用户是否更改科类
    private boolean isSubjectChoosed = false;
    /**
     * Set when the non-directional subject comes from the login default or from
     * DepartmentActivity; the non-directional submit rejects non-empty subject text while this is
     * false.
     */
    private boolean isNonSubjectChoosed = false;
    //当前用户所在的医院
    private ObjectResultBean<HospitalInfo> hospitalInfo;

    /**
     * Toast wrapper given white text in initView; it carries validation and network messages.
     */
    private MyToast mMyToast;

    /*
     * 本次上传任务数量
     * */
    private int needUploadThread = 0;

    /*
     * 已经加载完成的任务数量
     * */
    private int finishUploadThread = 0;

    /**
     * Directional order, created once in onCreate and reused across submit attempts, so values set
     * by a failed attempt stay until they are overwritten.
     */
    private OrderInfo orderInfo;
    /**
     * Non-directional order; it has the same lifetime and reuse as orderInfo, and its directive
     * flag is set false on submit.
     */
    private OrderInfo nonorderInfo;

    /**
     * Passed to the immersion bar in initView as the view placed under the status bar.
     */
    private View titleBarView;

    /**
     * 消息处理Handler
     */
    private Handler mHandler = new Handler() {
        // Runs on the main thread for replies from every BeldaRenNetWorkUtils call made here. Both
        // forms share it, so the upload branch uses the reply's file tag to decide which order to
        // update and submit.
        @Override
        public void handleMessage(Message msg) {
            // Codes 20 and 22 are plain literals, while the other cases use MessageCode constants.
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    // A connection error ends any pending request; the form inputs stay as they
                    // are for a retry.
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                //文件上传
                case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS:
                    FileUploadResultBean result = (FileUploadResultBean) msg.obj;
                    List<FileUploadResultBean.FileUploadInfo> datas = result.getData();
                    if (datas != null && datas.size() > 0) {
                        // The tags compared here are the third argument each submit passes to
                        // FileUpload; an unknown tag updates neither order.
                        if(result.getFileFrom().equals("askforTreatment")){
                            orderInfo.setOrderPicArray(datas);

                        }
                        if(result.getFileFrom().equals("nonaskforTreatment")){
                            nonorderInfo.setOrderPicArray(datas);

                        }
                    }
                    // An empty or missing data list still counts as one finished upload, so the
                    // order is submitted without pictures.
                    setFinishUploadCount();

                    //判断上传任务是否全部完成
                    if (needUploadThread == finishUploadThread) {
                        if(result.getFileFrom().equals("askforTreatment")){
                            BeldaRenNetWorkUtils.submitOrderInfo(orderInfo, mHandler);

                        }
                        if(result.getFileFrom().equals("nonaskforTreatment")){
                            BeldaRenNetWorkUtils.submitOrderInfo(nonorderInfo, mHandler);

                        }

                    }
                    break;
                //文件上传失败
                case 20:
                    // Shows the failure text only when msg.obj is a non-empty string; in both
                    // cases the dialog closes and the order is not submitted.
                    if(!TextUtils.isEmpty((String)msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    }
                    mLoadingDialog.dismiss();
                    break;
                //获取系统基础数据
                case MessageCode.MESSAGE_GET_BASIC_DATA_SUCCESS:
                    mLoadingDialog.dismiss();
                    BasicDataResultBean resultData = (BasicDataResultBean) msg.obj;
                    if (resultData != null) {
                        // The fresh enums are saved first, so the subject-name lookup below can
                        // find names that were missing when initData ran the same lookup.
                        List<BasicDataSystemEnumsBean> SystemEnums = resultData.getData().getSystemEnums();
                        if (SystemEnums != null && SystemEnums.size() > 0)
                            StorageManager.getInstance(mContext).updateBasicDataSystemenums(SystemEnums);

                        if (loginInfo != null) {
                            String subjectName = "";
                            DiseaseInfo diseaseInfo = StorageManager.getInstance(mContext).getDiseaseInfoById(loginInfo.getSubjectId());
                            if (diseaseInfo != null && !TextUtils.isEmpty(diseaseInfo.getSubjectName())) {
                                subjectName = diseaseInfo.getSubjectName();
                            }
                            nonsubjectcatTV.setText(subjectName);
                            nonsubjectcatTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                            // This repeats the defaults from initData. If the reply comes after
                            // the user picked a subject, both forms go back to the login user's
                            // subject.
                            nonorderInfo.setSubjectId(Integer.parseInt(loginInfo.getSubjectId()));
                            isNonSubjectChoosed = true;
                            subjectcatTV.setText(subjectName);
                            subjectcatTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                            orderInfo.setSubjectId(Integer.parseInt(loginInfo.getSubjectId()));
                            isSubjectChoosed = true;
                        }
                    }
                    break;
                //获取系统基础数据失败
                case 22:
                    mLoadingDialog.dismiss();
                    break;
                //获取当前医院信息
                case MessageCode.MESSAGE_GETMYHOSPITALINFO_SUCCESS:
                    // Unchecked cast of the reply. The hospital id string is parsed with
                    // Integer.parseInt, so it must be numeric.
                    hospitalInfo = (ObjectResultBean<HospitalInfo>) msg.obj;
                    if (hospitalInfo != null) {
                        // The address and hospital fields are filled only here, and both submits
                        // reject them when empty, so a submit cannot pass until this reply
                        // arrives.
                        addressTV.setText(hospitalInfo.getData().getAddress());
                        hospitalTV.setText(hospitalInfo.getData().getName());
                        orderInfo.setHospitalId(Integer.parseInt(hospitalInfo.getData().getId()));

                        nonaddressTV.setText(hospitalInfo.getData().getAddress());
                        nonhospitalTV.setText(hospitalInfo.getData().getName());
                        nonorderInfo.setHospitalId(Integer.parseInt(hospitalInfo.getData().getId()));
                    }
                    mLoadingDialog.dismiss();
                    break;
                //获取当前医院信息失败
                case MessageCode.MESSAGE_GETMYHOSPITALINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    break;
                //提交医学诊治申请
                case MessageCode.MESSAGE_SUBMITORDERINFO_SUCCESS:
                    // The toast shows only when msg.obj is non-null, but navigation happens in
                    // every case: MyTreatmentActivity opens with fragid "2", and finish() drops
                    // this screen so Back does not return to the sent form.
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(R.string.aftreatment_order_success);
                    }
                    Intent intentAll;
                    intentAll = new Intent(AskforOperationActivity.this, MyTreatmentActivity.class);
                    intentAll.putExtra("fragid", "2");
                    startActivity(intentAll);
                    finish();
                    break;
                //提交医学诊治申请失败
                case MessageCode.MESSAGE_SUBMITORDERINFO_FAILURE:
                    // On failure the dialog closes and the filled order and form are kept for
                    // another try.
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(R.string.aftreatment_order_fail);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        // One listener serves the title bar, both tabs, the pickers and both submit buttons, and
        // dispatches on the view id.
        @Override
        public void onClick(View view) {
            Intent intent;
            switch (view.getId()) {
                //返回
                case R.id.img_top_left:
                    finish();
                    break;
                //跳转到我的诊疗申请界面
                case R.id.tv_top_right:
                    // Opens the same list as a successful submit does, but without finish(), so
                    // this form stays in the back stack.
                    Intent intentAll = new Intent(AskforOperationActivity.this, MyTreatmentActivity.class);
                    intentAll.putExtra("fragid", "2");
                    startActivity(intentAll);
                    break;
                //非定向
                case R.id.aftreatment_framelayout_nondirectional:
                    // Child index 0 is the non-directional form; onActivityResult uses the shown
                    // child to pick which list a deletion applies to.
                    viewFlipper.setDisplayedChild(0);
                    directinalView.setVisibility(View.INVISIBLE);
                    nondirectinalView.setVisibility(View.VISIBLE);
                    break;
                //定向
                case R.id.aftreatment_framelayout_directional:
                    viewFlipper.setDisplayedChild(1);
                    directinalView.setVisibility(View.VISIBLE);
                    nondirectinalView.setVisibility(View.INVISIBLE);
                    break;
                //指定专家
                case R.id.aftreatment_directional_tv_doctor:
                    // The pick is handled in onActivityResult by result code 1. That switch tests
                    // result codes, not request codes, so request code 1 is shared with
                    // DelPicActivity.
                    intent = new Intent(AskforOperationActivity.this, SearchDoctorActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                //选择科类
                case R.id.aftreatment_directional_tv_subjectcat:
                    intent = new Intent(AskforOperationActivity.this, DepartmentActivity.class);
                    // onActivityResult reads "isDirectional" from the returned extras; "2" updates
                    // the directional subject, and "1" the non-directional one.
                    intent.putExtra("isDirectional", "2");
                    startActivityForResult(intent, 2);
                    break;
                //提交定向咨询
                case R.id.aftreatment_directional_btn_submit:
                    String doctorname = doctorTV.getText().toString().trim();
                    String title = titleET.getText().toString().trim();
                    String medicalbehavior = medicalbehaviorET.getText().toString().trim();
                    String subjectcat = subjectcatTV.getText().toString().trim();
                    String address = addressTV.getText().toString().trim();
                    String hospital = hospitalTV.getText().toString().trim();
                    String summary = summaryET.getText().toString().trim();
                    String explaination = explainationET.getText().toString().trim();

                    // Typed doctor text without a pick from SearchDoctorActivity is rejected.
                    // Empty text passes and sets the sponsor name to "", because the else branch
                    // also runs when the name is empty.
                    if (!TextUtils.isEmpty(doctorname) && !isDoctorChoosed) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_searchdoctor));
                        return;
                    } else {
                        orderInfo.setSponsorName(doctorname);
                    }

                    if (TextUtils.isEmpty(title)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_inputtitle));
                        return;
                    } else {
                        orderInfo.setTitle(title);
                    }
                    // Only the presence of text is checked; whatever was typed, the stored
                    // behavior id is always PRACTICE_TYPE_OPERATION.
                    if (TextUtils.isEmpty(medicalbehavior)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_medicalbehavior));
                        return;
                    } else {
                        orderInfo.setMedicalBehaviorId(AppConstants.PRACTICE_TYPE_OPERATION);
                    }
                    //科类不为空时需已选择科类
                    if (!TextUtils.isEmpty(subjectcat) && !isSubjectChoosed) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_subjectcat));
                        return;
                    }

                    if (TextUtils.isEmpty(address)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_address));
                        return;
                    } else {
                        orderInfo.setHospitalAddress(address);

                    }

                    if (TextUtils.isEmpty(hospital)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_hospital));
                        return;
                    } else {
                        orderInfo.setHospitalName(hospital);
                    }

                    if (TextUtils.isEmpty(summary)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_inputsummary));
                        return;
                    } else {
                        orderInfo.setDescription(summary);
                    }

                    // The special note is optional; an empty one clears any earlier value on the
                    // reused order.
                    if (!TextUtils.isEmpty(explaination)) {
                        orderInfo.setSpecialDesc(explaination);
                    } else {
                        orderInfo.setSpecialDesc(null);
                    }

                    // True marks this order as directional; the non-directional submit sets false
                    // on its own order.
                    orderInfo.setDirective(true);
                    // Reset before counting, so counts from an earlier failed attempt cannot make
                    // the Handler submit too early or never.
                    needUploadThread=0;
                    finishUploadThread=0;

                    // A non-empty upload list means one FileUpload call, tagged "askforTreatment",
                    // and the order is submitted from the Handler. Otherwise the order is
                    // submitted at once.
                    List<PhotoInfo> photoList = photo_adapter.getUpLoadInfo();
                    if (photoList != null && photoList.size() > 0) {
                        if (photoList != null && photoList.size() > 0) {
                            setNeedUploadThread();
                            BeldaRenNetWorkUtils.FileUpload(photoList, mHandler, "askforTreatment");
                        }
                    } else {
                        BeldaRenNetWorkUtils.submitOrderInfo(orderInfo, mHandler);
                    }


                    // Shown after the request is started; the matching Handler branch dismisses
                    // it.
                    mLoadingDialog.show();
                    break;

                //选择科类
                case R.id.aftreatment_nondirectional_tv_subjectcat:
                    intent = new Intent(AskforOperationActivity.this, DepartmentActivity.class);
                    // "1" marks the non-directional form for the routing in onActivityResult.
                    intent.putExtra("isDirectional", "1");
                    startActivityForResult(intent, 2);
                    break;
                case R.id.aftreatment_nondirectional_btn_submit:
                    // The non-directional form has no doctor field, so its checks start with the
                    // title; otherwise they follow the same order as the directional ones.
                    String nontitle = nontitleET.getText().toString().trim();
                    String nonmedicalbehavior = nonmedicalbehaviorET.getText().toString().trim();
                    String nonsubjectcat = nonsubjectcatTV.getText().toString().trim();
                    String nonaddress = nonaddressTV.getText().toString().trim();
                    String nonhospital = nonhospitalTV.getText().toString().trim();
                    String nonsummary = nonsummaryET.getText().toString().trim();
                    String nonexplaination = nonexplainationET.getText().toString().trim();

                    if (TextUtils.isEmpty(nontitle)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_inputtitle));
                        return;
                    } else {
                        nonorderInfo.setTitle(nontitle);

                    }
                    if (TextUtils.isEmpty(nonmedicalbehavior)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_medicalbehavior));
                        return;
                    } else {
                        // As in the directional form, the typed behavior is only checked for
                        // presence and the id is fixed to PRACTICE_TYPE_OPERATION.
                        nonorderInfo.setMedicalBehaviorId(AppConstants.PRACTICE_TYPE_OPERATION);
                    }
                    //科类不为空时需已选择科类
                    if (!TextUtils.isEmpty(nonsubjectcat) && !isNonSubjectChoosed) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_subjectcat));
                        return;
                    }
                    if (TextUtils.isEmpty(nonaddress)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_address));
                        return;
                    } else {
                        nonorderInfo.setHospitalAddress(nonaddress);

                    }
                    if (TextUtils.isEmpty(nonhospital)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_hospital));
                        return;
                    } else {
                        nonorderInfo.setHospitalName(nonhospital);

                    }
                    if (TextUtils.isEmpty(nonsummary)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_inputsummary));
                        return;
                    } else {
                        nonorderInfo.setDescription(nonsummary);

                    }
                    // An empty note is written as null so that a note from an earlier attempt on
                    // the reused order is cleared.
                    if (!TextUtils.isEmpty(nonexplaination)) {
                        nonorderInfo.setSpecialDesc(nonexplaination);
                    } else {
                        nonorderInfo.setSpecialDesc(null);
                    }

                    nonorderInfo.setDirective(false);


                    // Counters are reset for this attempt, as in the directional submit.
                    needUploadThread=0;
                    finishUploadThread=0;

                    List<PhotoInfo> nonphotoList = nonphoto_adapter.getUpLoadInfo();
                    System.out.println("photoList===" + nonphotoList);
                    System.out.println("nonorderInfo===" + nonorderInfo);

                    // Uploads under the "nonaskforTreatment" tag, so the Handler stores the
                    // returned files on nonorderInfo and submits that order.
                    if (nonphotoList != null && nonphotoList.size() > 0) {
                        if (nonphotoList != null && nonphotoList.size() > 0) {
                            setNeedUploadThread();
                            BeldaRenNetWorkUtils.FileUpload(nonphotoList, mHandler, "nonaskforTreatment");
                        }
                    } else {
                        BeldaRenNetWorkUtils.submitOrderInfo(nonorderInfo, mHandler);
                    }


                    mLoadingDialog.show();
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order: the intent extra and both photo lists must exist before
        // initView, and both orders must exist before initData, which writes subject ids into
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askforoperation_layout);

        // Read before initData, which uses it for the default subject of both forms.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        if (getIntent().hasExtra("medicalbehavior")) {
            // Read before initView, which writes this value into both medical-behavior fields;
            // without the extra those fields start with "".
            medicalbehavior = getIntent().getStringExtra("medicalbehavior");

        }
        photo_datas = new ArrayList<>();
        nonphoto_datas = new ArrayList<>();
        //初始化咨询信息实体
        orderInfo = new OrderInfo();
        nonorderInfo = new OrderInfo();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {

        // Also gives the status-bar spacer view to the immersion bar below.
        titleBarView = findViewById(R.id.title_white_bar);
        aftreatmentTitle = (TitleView) findViewById(R.id.aftreatment_title_view);

        // Title and right text share clickListener, which tells them apart by the ids img_top_left
        // and tv_top_right.
        aftreatmentTitle.setMiddleText(getResources().getString(R.string.afoperation_title), clickListener);
        aftreatmentTitle.setRightText(getResources().getString(R.string.myafoperation), clickListener);
        aftreatmentTitle.setRightTextColor(getResources().getColor(R.color.bg_text_main_blue));
        aftreatmentTitle.setLeftImage(R.drawable.btn_back, clickListener);

        viewFlipper = (ViewFlipper) findViewById(R.id.askfortreatment_viewFlipper);

        nondirectinalFrame = (FrameLayout) findViewById(R.id.aftreatment_framelayout_nondirectional);
        nondirectinalTV = (TextView) findViewById(R.id.aftreatment_tv_nondirectional);
        nondirectinalView = findViewById(R.id.aftreatment_view_nondirectional);
        nontitleET = (EditText) findViewById(R.id.aftreatment_nondirectional_edt_title);

        nonmedicalbehaviorET = (EditText) findViewById(R.id.aftreatment_nondirectional_edt_medicalbehavior);
        nonmedicalbehaviorET.setText(medicalbehavior);

        nonsubjectcatTV = (TextView) findViewById(R.id.aftreatment_nondirectional_tv_subjectcat);
        nonaddressTV = (TextView) findViewById(R.id.aftreatment_nondirectional_tv_address);
        nonhospitalTV = (TextView) findViewById(R.id.aftreatment_nondirectional_tv_hospital);
        nonsummaryET = (EditText) findViewById(R.id.aftreatment_nondirectional_edt_summary);
        nonexplainationET = (EditText) findViewById(R.id.aftreatment_nondirectional_edt_explaination);
        nondirectionalBtn = (Button) findViewById(R.id.aftreatment_nondirectional_btn_submit);

        directinalFrame = (FrameLayout) findViewById(R.id.aftreatment_framelayout_directional);
        directinalTV = (TextView) findViewById(R.id.aftreatment_tv_directional);
        directinalView = findViewById(R.id.aftreatment_view_directional);
        doctorTV = (TextView) findViewById(R.id.aftreatment_directional_tv_doctor);
        titleET = (EditText) findViewById(R.id.aftreatment_directional_edt_title);

        medicalbehaviorET = (EditText) findViewById(R.id.aftreatment_directional_edt_medicalbehavior);
        medicalbehaviorET.setText(medicalbehavior);

        subjectcatTV = (TextView) findViewById(R.id.aftreatment_directional_tv_subjectcat);
        addressTV = (TextView) findViewById(R.id.aftreatment_directional_tv_address);
        hospitalTV = (TextView) findViewById(R.id.aftreatment_directional_tv_hospital);
        summaryET = (EditText) findViewById(R.id.aftreatment_directional_edt_summary);
        explainationET = (EditText) findViewById(R.id.aftreatment_directional_edt_explaination);

        recyclerView = (RecyclerView) findViewById(R.id.aftreatment_directional_recycler);
        // One-row horizontal staggered grid, so photos scroll sideways in a single strip.
        CustomStaggeredGridLayoutManager photoManager = new CustomStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(photoManager);
        recyclerView.addItemDecoration(new PhotoDividerItemDecoration(mContext, StaggeredGridLayoutManager.HORIZONTAL));
        photo_adapter = new PhotoSelectAdapter(this, photo_datas);
        recyclerView.setAdapter(photo_adapter);
        // Item type 2 (the add button) opens the picker popup, and type 1 (a chosen photo) opens
        // DelPicActivity. In both cases the tapped position is recorded for when the result comes
        // back.
        photo_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Utils.hideSoftInputFromWindow(AskforOperationActivity.this);
                // 2：添加按钮，1：已选图片
                if (photo_adapter.getItemViewType(position) == 2) {
                    showPicSelect(1);
                    currentSelectPic = position;
                    // Tells addPhotoToAdapter to put the next photo into the directional list. The
                    // delete path does not set this flag, because removal uses the shown flipper
                    // child instead.
                    pictureSelectItem=0;
                } else if (photo_adapter.getItemViewType(position) == 1) {
                    Intent intent = new Intent(AskforOperationActivity.this, DelPicActivity.class);
                    currentSelectPic = position;
                    startActivityForResult(intent, 1);
                }
            }

        });
        nonRecyclerView = (RecyclerView) findViewById(R.id.aftreatment_nondirectional_recycler);
        CustomStaggeredGridLayoutManager photoManager1 = new CustomStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        nonRecyclerView.setLayoutManager(photoManager1);
        nonRecyclerView.addItemDecoration(new PhotoDividerItemDecoration(mContext, StaggeredGridLayoutManager.HORIZONTAL));
        nonphoto_adapter = new PhotoSelectAdapter(this, nonphoto_datas);
        nonRecyclerView.setAdapter(nonphoto_adapter);
        nonphoto_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Hides the keyboard before the popup or DelPicActivity appears over the form.
                Utils.hideSoftInputFromWindow(AskforOperationActivity.this);
                if (nonphoto_adapter.getItemViewType(position) == 2) {
                    showPicSelect(1);
                    currentNonSelectPic = position;
                    // Routes the next captured or picked photo to the non-directional list.
                    pictureSelectItem=1;

                } else if (nonphoto_adapter.getItemViewType(position) == 1) {
                    Intent intent = new Intent(AskforOperationActivity.this, DelPicActivity.class);
                    currentNonSelectPic = position;
                    startActivityForResult(intent, 1);
                }
            }

        });

        directionalBtn = (Button) findViewById(R.id.aftreatment_directional_btn_submit);

        // initData hides this again when it selects the non-directional tab as the default.
        directinalView.setVisibility(View.VISIBLE);
        // Same view id as doctorTV, so both fields refer to one view, and its click opens
        // SearchDoctorActivity.
        searchDoctorTV = (TextView) findViewById(R.id.aftreatment_directional_tv_doctor);

        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        // Sized from the screenWidth and screenHeight inherited from BaseActivity; this activity
        // receives the choice as its FinishListener.
        picSelect = new PictureSelectPopupWindow(mContext,  screenWidth, screenHeight, this);

        // Dark status-bar icons suit the white title bar, and the bar spacer is titleBarView.
        mImmersionBar.
                statusBarView(titleBarView)
                .statusBarDarkFont(true, 0.2f)
                .init();


        // Created last, but before initData, which shows it right away.
        mLoadingDialog = new LoadingDialog(this);
    }

    /**
     * Both lists pass type 1. The popup is anchored at the bottom centre of the directional layout
     * root, which covers either form.
     */
    private void showPicSelect(int type) {
        picSelect.setType(type);
        picSelect.showAtLocation((View) findViewById(R.id.aftreatment_directional_layout_mian), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void initListener() {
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
        //默认选择非定向
        viewFlipper.setDisplayedChild(0);
        directinalView.setVisibility(View.INVISIBLE);
        nondirectinalView.setVisibility(View.VISIBLE);

        photoAddInfo = new PhotoInfo();
        // Type 2 matches the view type the item listeners treat as the add button.
        photoAddInfo.setType(2);
        photoAddInfo.setUploadKind(1); //图片
        photoAddInfo.setPictureFrom(4);
        // Each list starts with only the add button, so the first pick has position 0 equal to
        // itemCount - 1 and takes the append path in addPhotoToAdapter.
        photo_adapter.insertPhoto(photoAddInfo, 0);

        nonphotoAddInfo = new PhotoInfo();
        nonphotoAddInfo.setType(2);
        nonphotoAddInfo.setUploadKind(1); //图片
        nonphotoAddInfo.setPictureFrom(4);
        nonphoto_adapter.insertPhoto(nonphotoAddInfo, 0);

        //科类默认为登录用户患病的科类
        if (loginInfo != null) {
            String subjectName = "";
            DiseaseInfo diseaseInfo = StorageManager.getInstance(mContext).getDiseaseInfoById(loginInfo.getSubjectId());
            if (diseaseInfo != null && !TextUtils.isEmpty(diseaseInfo.getSubjectName())) {
                subjectName = diseaseInfo.getSubjectName();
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

        // Its reply arrives as MESSAGE_GET_BASIC_DATA_SUCCESS or code 22; both dismiss the loading
        // dialog.
        BeldaRenNetWorkUtils.getBasicDatas("2017/01/11 00:00:00", 4, mHandler);

        // Its reply fills the address and hospital fields of both forms, which the submits
        // require.
        BeldaRenNetWorkUtils.getMyHospitalInfo(mHandler);

        mLoadingDialog.show();

    }

    @Override
    protected void UpdateUi() {

    }

    private void setNeedUploadThread() {
        // Called once per submit that has attachments, right before its FileUpload call.
        needUploadThread++;
    }

    /**
     * 已完成的上传任务数加一
     */
    private void setFinishUploadCount() {
        // Called from the upload-success branch once per success message; the Handler then
        // compares it with needUploadThread.
        finishUploadThread++;
    }

    @Override
    public void onFinished(int options, int type) {
        // The folder is created before any file name is built under it. This is also where
        // cameraPath gets its value for the later gallery branch.
        cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
        if (!cameraPath.exists()) {
            cameraPath.mkdirs();
        }
        // options 1：拍摄，2：从相册选择；type 1：图片，2：视频
        if (options == 1) {
            if (type == 1) {
                Intent mIntent = new Intent();
                mIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full image to cameraFile, which
                // onActivityResult then compresses and decodes from that path.
                cameraFileName = System.currentTimeMillis() + ".jpg";
                cameraFile = new File(cameraPath, cameraFileName);
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                ((Activity) mContext).startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_PICTURE);
            } else if (type == 2) {
                Intent mIntent = new Intent();
                mIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                cameraFileName = System.currentTimeMillis() + ".mp4";
                cameraFile = new File(cameraPath, cameraFileName);
                // Quality 1 asks the camera app for high-quality video.
                mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                ((Activity) mContext).startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_VIDEO);
            }
        } else if (options == 2) {
            if (type == 1) {
                Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                ((Activity) mContext).startActivityForResult(mIntent, MessageCode.SELECT_PICTURE);
            } else if (type == 2) {
                Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                mIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                ((Activity) mContext).startActivityForResult(mIntent, MessageCode.SELECT_VIDEO);
            }
        }
    }

    private void addPhotoToAdapter(PhotoInfo info){

        switch (pictureSelectItem){

            case 0:
                if (currentSelectPic == photo_adapter.getItemCount() - 1) {
                    photo_adapter.insertOrUpdatePhoto(info, currentSelectPic);
                    if (photo_adapter.getItemCount()<9)
                        photo_adapter.setAddPhoto(photoAddInfo, photo_adapter.getItemCount());
                } else {
                    // A tap on an earlier slot replaces or inserts at that slot without adding
                    // another add button.
                    photo_adapter.insertOrUpdatePhoto(info, currentSelectPic);
                }
                break;
            case 1:
                if (currentNonSelectPic == nonphoto_adapter.getItemCount() - 1) {
                    nonphoto_adapter.insertOrUpdatePhoto(info, currentNonSelectPic);
                    if(nonphoto_adapter.getItemCount()<9)
                        nonphoto_adapter.setAddPhoto(nonphotoAddInfo, nonphoto_adapter.getItemCount());
                } else {
                    nonphoto_adapter.insertOrUpdatePhoto(info, currentNonSelectPic);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:
                // Assumes data and its extras are present; a result code of 1 without them throws
                // here.
                DoctorInfo doctorInfo = (DoctorInfo) data.getExtras().getSerializable("doctorInfo");
                if (doctorInfo != null) {
                    doctorTV.setText(doctorInfo.getName());
                    doctorTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    // Only the directional order gets the receiver; isDoctorChoosed then lets the
                    // typed doctor name pass the submit check.
                    orderInfo.setReceiverId(doctorInfo.getId());
                    orderInfo.setReceiverName(doctorInfo.getName());
                    isDoctorChoosed = true;
                }
                break;
            case 2:
                Bundle departmentBundle = data.getExtras();
                DiseaseInfo diseaseInfo = (DiseaseInfo) departmentBundle.getSerializable("result");
                // The department screen's echo of "isDirectional" decides which form the chosen
                // subject updates; any other value changes nothing.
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
            case 3:
                // The deletion goes to the list of the tab shown now, at the position saved when
                // that list's photo was tapped.
                if (viewFlipper.getDisplayedChild() == 0) {
                    nonphoto_adapter.removePhotoByPosition(currentNonSelectPic);
                } else if (viewFlipper.getDisplayedChild() == 1) {
                    photo_adapter.removePhotoByPosition(currentSelectPic);
                }
                break;
            default:
                break;
        }

        switch (requestCode) {
            //拍照
            case MessageCode.TAKE_PHOTO_PICTURE:
                // Only a confirmed capture with mounted external storage adds a photo; a cancel
                // leaves the lists unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        if (cameraFile != null) {
                            // Compresses in place, since source and target are the same file,
                            // before the bitmap is decoded from it.
                            ImageVideoUtils.compressPicture(cameraFile,cameraFile);
                            Bitmap bitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                            info = new PhotoInfo();
                            info.setType(1);
                            info.setUploadKind(1);
                            if (bitmap != null) {
                                // The list shows a thumbnail scaled by
                                // ImageVideoUtils.resizeBitmap with 100, while the full file goes
                                // up on submit; if decoding fails, no bitmap is set but the file
                                // is still added.
                                info.setBitmap(ImageVideoUtils.resizeBitmap(bitmap, 100));
                            }
                            info.setFileName(cameraFileName);
                            info.setFile(cameraFile);
                            addPhotoToAdapter(info);
                        }
                    }
                }
                break;

            //从相册选择图片
            case MessageCode.SELECT_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getData() != null) {
                        Uri uri = data.getData();
                        if (uri != null) {

                            // A new timestamped file under cameraPath gets the compressed copy of
                            // the picked picture, and that copy is what gets uploaded.
                            cameraFileName = System.currentTimeMillis() + ".jpg";
                            cameraFile = new File(cameraPath, cameraFileName);

                            //先压缩图片
                            File file = new File(ImageVideoUtils.getImagePathForUri(uri, mContext));
                            ImageVideoUtils.compressPicture(file, cameraFile);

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
                }
                break;
            default:
                break;
        }
    }
}
